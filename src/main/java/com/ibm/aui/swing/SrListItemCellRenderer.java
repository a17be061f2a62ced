package com.ibm.aui.swing;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/**
 * Renders the items of lists (SrItemDescriptorSw) and combo boxes (SrChoiceDescriptor): the title
 * as text, with the item's icon and, for list items, its hint text as tooltip. Other values, such
 * as the text typed into an editable combo box, are shown as DefaultListCellRenderer shows them.
 */
public class SrListItemCellRenderer extends DefaultListCellRenderer {

	public Component getListCellRendererComponent(JList list, Object value, int index,
												  boolean isSelected, boolean cellHasFocus) {
		// The superclass sets colours, font, border and the text value.toString(), which is the
		// title for both kinds of descriptor.
		super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
		setToolTipText(null);
		if (value instanceof SrItemDescriptorSw) {
			SrItemDescriptorSw id = (SrItemDescriptorSw)value;
			setIcon(id.getImageIcon());
			setToolTipText(id.getHintText());
		} else if (value instanceof SrChoiceDescriptor) {
			setIcon(((SrChoiceDescriptor)value).getImageIcon());
		}
		return this;
	}
}
