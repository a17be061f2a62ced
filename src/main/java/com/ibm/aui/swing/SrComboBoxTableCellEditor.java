/*
 * A JComboBox that acts as its own table cell editor for descriptor cells with a list of choices.
 * For each edit it looks up the cell's data element, and the row structure of the table or tree,
 * in the renderer's data definition by name. The combo becomes editable when the column's
 * enumeration element reports 0; it then loads the choices, selects the one matching the title and
 * installs a verifier for the data type. stopCellEditing writes the chosen title or the typed text
 * back into the descriptor and also runs when the text field loses focus. The listener and cancel
 * methods do nothing.
 */
package com.ibm.aui.swing;

import com.ibm.aui.shared.CmDataItemElement;
import com.ibm.aui.shared.CmElement;
import com.ibm.aui.shared.CmEnumerationElement;
import com.ibm.aui.shared.CmRowStructureElement;
import com.ibm.aui.shared.CmTableElement;
import com.ibm.aui.shared.CmTreeElement;

import java.awt.Component;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.EventObject;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.event.CellEditorListener;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableModel;

public class SrComboBoxTableCellEditor extends JComboBox implements TableCellEditor
{
   private Border m_focusBorder = UIManager.getBorder("Table.focusCellHighlightBorder");
   private Border m_noFocusBorder = BorderFactory.createEmptyBorder(1, 2, 1, 2);
	private int m_row = -1;
	private int m_column = -1;
	private SrItemDescriptorSw m_value;
	private JTable m_table;
	private SrSwingDataDefinition m_sdd;
	private SrSwingRenderer m_renderer = null;

	public SrComboBoxTableCellEditor(int alignment, SrSwingRenderer renderer) {
		m_renderer = renderer;
		// The data definition is read from the renderer once, here, so the renderer must already
		// hold it when the editor is built.
		m_sdd = renderer.m_sdd;
		setBorder(m_focusBorder);
		((JTextField)getEditor().getEditorComponent()).setHorizontalAlignment(alignment);
		((JTextField)getEditor().getEditorComponent()).addFocusListener(new FocusAdapter() {
			// Committing on focus loss keeps typed text when the user clicks elsewhere without
			// pressing Enter.
			public void focusLost(FocusEvent e) {
				stopCellEditing();
			}
		});
	}

	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
		m_row = row;
		m_column = column;
		m_value = (SrItemDescriptorSw)value;
		m_table = table;

		setBorder(m_focusBorder);
		
		String tableName = table.getName();

		// An unnamed table skips every lookup; only the border and colours are set, and the model
		// from the previous cell stays.
		if (tableName != null) {
			CmRowStructureElement rowStructure = null;
   		// The view column is converted to a model index so that reordered columns still address
   		// the right row-structure entry.
   		int modelColumn = table.getColumnModel().getColumn(column).getModelIndex();
			
			CmDataItemElement cellDataElement = null;
			// On an SrJTable the view row is converted with getOriginalRowIndex before the model
			// is read; any other table uses the view row as it is.
			int modelRow = row;
			if (table instanceof SrJTable) {
   			modelRow = ((SrJTable)table).getOriginalRowIndex(row);
			}
			TableModel model = table.getModel();
         // The descriptor is read again from the model, and it must be non-null because its name
         // is used at once.
         SrItemDescriptorSw desc = (SrItemDescriptorSw)model.getValueAt(modelRow, modelColumn);
			cellDataElement = (CmDataItemElement)m_sdd.getElement(desc.getName());
			if (cellDataElement == null) {
				// A cell whose name has no data element gets no editor component at all.
				return null;
			}


			// Any element that is not a CmTableElement is cast to CmTreeElement.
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

			CmEnumerationElement enumerationElement = null;

			SrChoiceDescriptor[] cds = m_value.getChoiceDescriptors();

			if (rowStructure != null) {
				CmElement[] elements = rowStructure.getChildElements();
				if (elements != null && elements.length > 0) {
					// The adjusted model column indexes the row structure's children, and the
					// child must be a CmEnumerationElement. In a tree, model column 3 maps to
					// child 2.
					enumerationElement = (CmEnumerationElement)elements[modelColumn];
					// An enumeration of 0 allows free text; any other value restricts the cell to
					// the listed choices.
					if (enumerationElement.getEnumeration() == 0) {
						setEditable(true);
					}
					else {
						setEditable(false);
					}
				}
			}


			setModel(new DefaultComboBoxModel(cds));

			boolean isAValidValueSelected = false;
			// Every choice is checked, so if titles repeat, the last matching index stays
			// selected.
			for (int i = 0; i < cds.length; i++) {
				if (m_value != null && m_value.getTitle() != null && m_value.getTitle().equals(cds[i].getTitle())) {
					setSelectedIndex(i);
					isAValidValueSelected = true;
				}
			}
			if (!isAValidValueSelected) {
				// With no match, a fixed list falls back to the first choice, while an editable
				// combo clears the selection and shows the stored title as raw text.
				if (!isEditable()) {
					if (cds != null && cds.length > 0) 
						setSelectedIndex(0);
				}
				else {
					String title = m_value.getTitle();
					setSelectedItem(null);
					((JTextField)getEditor().getEditorComponent()).setText(title);
				}
			}


			JTextField jTextField = (JTextField)getEditor().getEditorComponent();
			// The tag name picks the alignment and verifier: STRING is left-aligned, while NUMBER,
			// DATE and TIME are right-aligned. Any other tag keeps whatever verifier and alignment
			// an earlier cell left.
			if (cellDataElement.getTagName().equalsIgnoreCase("STRING")) {
				jTextField.setHorizontalAlignment(JTextField.LEFT);
				setInputVerifier(new SrStringVerifier(cellDataElement, m_renderer));
			}
			else if (cellDataElement.getTagName().equalsIgnoreCase("NUMBER")) {
				jTextField.setHorizontalAlignment(JTextField.RIGHT);
				setInputVerifier(new SrNumberVerifier(cellDataElement, m_renderer));
			}
			else if (cellDataElement.getTagName().equalsIgnoreCase("DATE")) {
				jTextField.setHorizontalAlignment(JTextField.RIGHT);
				setInputVerifier(new SrDateTimeVerifier(cellDataElement, m_renderer));
			}
			else if (cellDataElement.getTagName().equalsIgnoreCase("TIME")) {
				jTextField.setHorizontalAlignment(JTextField.RIGHT);
				setInputVerifier(new SrDateTimeVerifier(cellDataElement, m_renderer));
			}

			// When the combo is editable, the same kind of verifier is also put on the text field
			// that receives the typing, and that field is named after the data element.
			if (isEditable()) {
				if (cellDataElement.getTagName().equalsIgnoreCase("STRING")) {
					((JTextField)getEditor().getEditorComponent()).setInputVerifier(new SrStringVerifier(cellDataElement, m_renderer));
					getEditor().getEditorComponent().setName(cellDataElement.getName());
				}
				else if (cellDataElement.getTagName().equalsIgnoreCase("NUMBER")) {
					((JTextField)getEditor().getEditorComponent()).setInputVerifier(new SrNumberVerifier(cellDataElement, m_renderer));
					getEditor().getEditorComponent().setName(cellDataElement.getName());
				}
				else if (cellDataElement.getTagName().equalsIgnoreCase("DATE")) {
					((JTextField)getEditor().getEditorComponent()).setInputVerifier(new SrDateTimeVerifier(cellDataElement, m_renderer));
					getEditor().getEditorComponent().setName(cellDataElement.getName());
				}
				else if (cellDataElement.getTagName().equalsIgnoreCase("TIME")) {
					((JTextField)getEditor().getEditorComponent()).setInputVerifier(new SrDateTimeVerifier(cellDataElement, m_renderer));
					getEditor().getEditorComponent().setName(cellDataElement.getName());
				}
			}

		}


		// Null colours outside the selection make the combo inherit its parent's colours again.
		if (isSelected) {
			setForeground(table.getSelectionForeground());
			setBackground(table.getSelectionBackground());
		}
		else {
			setForeground(null);
			setBackground(null);
		}
		return this;
	}

	public void cancelCellEditing() {
	}

	public void removeCellEditorListener(CellEditorListener l) {
	}

	// called when control leaves the cell
	public boolean stopCellEditing() {
		// m_value and m_table come from the last getTableCellEditorComponent call, so this must
		// not run before that call.
		m_value.setTitle((String)getCellEditorValue());

		setBorder(m_noFocusBorder);
		
		m_table.removeEditor();
		return true;
	}

	public void addCellEditorListener(CellEditorListener l) {
	}

	public boolean shouldSelectCell(EventObject e) {
		return true;
	}

	public boolean isCellEditable(EventObject e) {
		return true;
	}

	public Object getCellEditorValue() {
		// A fixed list yields the selected choice's title, or null if nothing is selected; an
		// editable combo yields the raw text, even when that text matches a choice.
		if (!isEditable()) {
			SrChoiceDescriptor choice = (SrChoiceDescriptor)getSelectedItem();
			if (choice != null) {
				return choice.getTitle();
			}
			else {
				return null;
			}
		}
		else {
			return ((JTextField)getEditor().getEditorComponent()).getText();
		}
	}

	
   private static String getCopyright()
   {
      return "(C)Copyright Example Vendor 2000, 2001, 2002";
   }

}
