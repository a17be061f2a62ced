/*
 * For every painted cell it finds the table's or tree's row structure through the table name. The
 * column's enumeration element decides whether the combo is editable. It loads the value's choices
 * and either selects the one matching the title or shows the title as text. Because one component
 * is reused, any setting a call does not reach keeps the state left by the previously painted
 * cell.
 */
package com.ibm.aui.swing;

import com.ibm.aui.shared.CmElement;
import com.ibm.aui.shared.CmEnumerationElement;
import com.ibm.aui.shared.CmRowStructureElement;
import com.ibm.aui.shared.CmTableElement;
import com.ibm.aui.shared.CmTreeElement;

import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.table.TableCellRenderer;

/**
 * Renderer counterpart of the combo editor. It repeats the same editability and choice lookup for
 * every painted cell; the descriptor's title is left as it is.
 */
class SrComboBoxTableCellRenderer extends JComboBox implements TableCellRenderer
{

  private Border m_noFocusBorder;
	private SrSwingDataDefinition m_sdd;

	public SrComboBoxTableCellRenderer(int alignment, SrSwingRenderer renderer) {
		setOpaque(true);
		m_noFocusBorder = BorderFactory.createEmptyBorder(1, 2, 1, 2);
		setBorder(m_noFocusBorder);
		// The renderer must already hold its data definition when this renderer is constructed.
		m_sdd = renderer.m_sdd;
		((JTextField)getEditor().getEditorComponent()).setHorizontalAlignment(alignment);
	}

	public Component getTableCellRendererComponent(JTable t, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		// A null value skips all setup, and the component is returned with the model, text and
		// colours of the previous cell.
		if (value != null) {
  			SrItemDescriptorSw valueDesc = (SrItemDescriptorSw)value;

			String tableName = t.getName();
			if (tableName != null) {
				CmRowStructureElement rowStructure = null;
      		// The model index keeps the row-structure lookup correct after the user reorders
      		// columns.
      		int modelColumn = t.getColumnModel().getColumn(column).getModelIndex();

				CmEnumerationElement enumerationElement = null;
				
				if (m_sdd.getElement(tableName) instanceof CmTableElement) {
					CmTableElement tableElement = (CmTableElement)m_sdd.getElement(tableName);
					rowStructure = tableElement.getRowStructure();
				}
				else {
					CmTreeElement treeElement = (CmTreeElement)m_sdd.getElement(tableName);
					rowStructure = treeElement.getRowStructure();
					// the tree column is not part of the row structure
					modelColumn--;
				}


				if (rowStructure != null) {
					CmElement[] elements = rowStructure.getChildElements();
					// The length check stops a column beyond the row structure from indexing past
					// its children; in that case the enumeration element stays null.
					if (elements != null && elements.length > 0 && modelColumn < elements.length) {
						enumerationElement = (CmEnumerationElement)elements[modelColumn];
					}
				}

				
				// With no enumeration element, editability stays as the previous cell set it.
				if (enumerationElement != null) {
					if (enumerationElement.getEnumeration() == 0) {
						setEditable(true);
					}
					else {
						setEditable(false);
					}
				}
			
				SrChoiceDescriptor[] cds = valueDesc.getChoiceDescriptors();
				// A new model is built on every paint, so each cell shows only its own
				// descriptor's choices.
				setModel(new DefaultComboBoxModel(cds));
				SrChoiceDescriptor choice = null;

				boolean isAValidValueSelected = false;
				// Every choice is compared, so if titles repeat, the last matching index stays
				// selected.
				for (int i = 0; i < cds.length; i++) {
					choice = cds[i];
					if (valueDesc != null && valueDesc.getTitle() != null && valueDesc.getTitle().equals(choice.getTitle())) {
						setSelectedIndex(i);
						isAValidValueSelected = true;
						valueDesc.setTitle(choice.getTitle());
					}
				}
				if (!isAValidValueSelected) {
					if (!isEditable()) {
						if (cds != null && cds.length > 0) {
							// A fixed-list cell whose title matches no choice shows the first
							// choice; its title is kept until the user picks one.
							setSelectedIndex(0);
						}
					}
					else {
						String title = valueDesc.getTitle();
						setSelectedItem(null);
						((JTextField)getEditor().getEditorComponent()).setText(title);
						valueDesc.setTitle(title);
					}
				}
			}

			// The tooltip and enabled state are set for every non-null value, even when the table
			// has no name.
			setToolTipText(valueDesc.getHintText());
         setEnabled(valueDesc.isEnabled());
			if (isSelected) {
				setForeground(t.getSelectionForeground());
				setBackground(t.getSelectionBackground());
				// The editor's text field is coloured as well, because it is what shows the value
				// when the combo is editable.
				getEditor().getEditorComponent().setForeground(t.getSelectionForeground());
				getEditor().getEditorComponent().setBackground(t.getSelectionBackground());
			}
			else {
				setForeground(null);
				setBackground(null);
				getEditor().getEditorComponent().setForeground(null);
				getEditor().getEditorComponent().setBackground(null);
			}
		}
		return this;
	}	
	
   private static String getCopyright()
   {
      return "(C)Copyright Example Vendor 2000, 2001, 2002";
   }

}
