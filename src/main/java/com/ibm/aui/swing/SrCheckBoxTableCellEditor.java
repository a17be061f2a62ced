/*
 * A JCheckBox that acts as its own table cell editor for cells holding SrItemDescriptor values
 * whose title reads "TRUE" or "FALSE". getTableCellEditorComponent records the table and
 * descriptor, sets the check from the value's text and shows its caption. stopCellEditing writes
 * the check state back into the descriptor's title and removes the editor from the table. The
 * listener and cancel methods do nothing, so stopCellEditing is the only path that ends an edit,
 * and it relies on fields set by the earlier getTableCellEditorComponent call.
 */
package com.ibm.aui.swing;

import java.awt.Color;
import java.awt.Component;
import java.util.EventObject;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.event.CellEditorListener;
import javax.swing.table.TableCellEditor;

public class SrCheckBoxTableCellEditor extends JCheckBox implements TableCellEditor
{
   
   private Color m_unselectedForeground;
   private Color m_unselectedBackground;

   /**
    * The focus border is shown while the cell is being edited, and stopCellEditing swaps in the
    * empty 1/2-pixel inset border.
    */
   private Border m_focusBorder = UIManager.getBorder("Table.focusCellHighlightBorder");
   private Border m_noFocusBorder = BorderFactory.createEmptyBorder(1, 2, 1, 2);
   private SrSwingRenderer m_renderer = null;
	private int m_row = -1;
	private int m_column = -1;
	private SrItemDescriptor m_value;
	private JTable m_table;
   /**
    * This listener is attached only after the stored state has been loaded, so it reacts to user
    * toggles and not to the initial setSelected call.
    */
   private SrDependencyItemListener m_dependencyItemListener;

   public SrCheckBoxTableCellEditor(int alignment, SrSwingRenderer renderer) {
		setBorderPainted(true);
      m_renderer = renderer;
      setHorizontalAlignment(alignment);
      m_dependencyItemListener = new SrDependencyItemListener(m_renderer);
	}

	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
		m_row = row;
		m_column = column;
		// A non-null value must be an SrItemDescriptor, or this cast throws ClassCastException.
		m_value = (SrItemDescriptor)value;
		m_table = table;

		setBorder(m_focusBorder);
		
      // setSelected fires an item event when the state changes, so the dependency listener is
      // detached while the stored value is loaded and then attached again.
      removeItemListener(m_dependencyItemListener);
		// A value whose text equals "true" in any case checks the box; null or any other text
		// leaves it unchecked.
		setSelected((value != null && ((value.toString().equalsIgnoreCase("TRUE"))) ? true : false));
	   addItemListener(m_dependencyItemListener);
		
		setForeground(table.getSelectionForeground());
		setBackground(table.getSelectionBackground());

		// The component is reused for every edited cell, so the text is cleared first; a plain
		// SrItemDescriptor would otherwise keep the caption of the previous cell.
		setText(null);
		if (m_value != null) {
			if (m_value instanceof SrItemDescriptorSw) {
            setText(((SrItemDescriptorSw)m_value).getCaptionText());
         }
         setName(m_value.getName());
		}
		return this;
	}

	public void cancelCellEditing() {
	}

	public void removeCellEditorListener(CellEditorListener l) {
	}

	// called when control leaves the cell; a cell without a descriptor has nowhere to store the
	// state
	public boolean stopCellEditing() {
		if (m_value != null) {
			// The title is stored in upper case, in the same form that getCellEditorValue returns.
			m_value.setTitle((isSelected())?"TRUE":"FALSE");
		}

		setBorder(m_noFocusBorder);
		
		// m_table is null until getTableCellEditorComponent has run at least once.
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
		// A checked box gives "true", which is upper-cased to "TRUE".
		return new Boolean(isSelected()).toString().toUpperCase();
	}

	
   private static String getCopyright()
   {
      return "(C)Copyright Example Vendor 2000, 2001, 2002";
   }

}
