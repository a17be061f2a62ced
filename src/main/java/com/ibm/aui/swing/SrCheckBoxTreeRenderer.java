package com.ibm.aui.swing;

import com.ibm.aui.shared.CmSelectable;

import java.awt.Component;
import java.awt.FlowLayout;

import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.tree.TreeCellRenderer;

/**
 * The renderer of a tree with selection policy 2: each node shows a check box before its icon and
 * title. The box shows whether the node's element is selected in the model (CmSelectable), not
 * the tree selection; SrTreeSelectionListener toggles the element on a click and repaints. Titles,
 * images and tooltips come from an SrTreeRenderer.
 */
class SrCheckBoxTreeRenderer extends JPanel implements TreeCellRenderer {

	private JCheckBox	m_checkBox = new JCheckBox();
	private SrTreeRenderer	m_label;

public SrCheckBoxTreeRenderer(JTree tree) {
	super(new FlowLayout(FlowLayout.LEADING, 0, 0));
	m_label = new SrTreeRenderer(tree);
	setOpaque(false);
	m_checkBox.setOpaque(false);
	add(m_checkBox);
	add(m_label);
}

/**
 * One panel is reused for every cell, so each call resets the box, the label and the tooltip.
 */
public Component getTreeCellRendererComponent(	JTree tree,
													Object value,
													boolean bSelected,
													boolean bExpanded,
													boolean bLeaf,
													int row,
													boolean bHasFocus) {

	m_label.getTreeCellRendererComponent(tree, value, bSelected, bExpanded, bLeaf, row, bHasFocus);
	setToolTipText(m_label.getToolTipText());

	boolean checked = false;
	if (value instanceof SrPanelTreeNode && ((SrPanelTreeNode) value).m_dataElement instanceof CmSelectable) {
		checked = ((CmSelectable) ((SrPanelTreeNode) value).m_dataElement).isSelected();
	}
	m_checkBox.setSelected(checked);
	m_checkBox.setEnabled(tree.isEnabled());

	return this;
}
}
