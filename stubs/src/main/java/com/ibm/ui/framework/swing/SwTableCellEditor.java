/*
 * Stand-in for the table cell editor adapter of the outside UI framework
 * (com.ibm.ui.framework.swing), which cannot be had here. The EDITOR style property of a table
 * column names a javax.swing.table.TableCellEditor class of the calling program; it is created
 * with its no-argument constructor and every call is handed to it, so the value it gives when
 * editing stops goes to the table's model.
 */
package com.ibm.ui.framework.swing;

import com.ibm.aui.swing.SrSwingRenderer;

import java.awt.Component;
import java.util.EventObject;

import javax.swing.JTable;
import javax.swing.event.CellEditorListener;
import javax.swing.table.TableCellEditor;

public class SwTableCellEditor implements TableCellEditor {

	private final TableCellEditor m_editor;

	/**
	 * @throws Exception when the named class cannot be loaded or created, or is no
	 *         TableCellEditor.
	 */
	public SwTableCellEditor(String className, SrSwingRenderer renderer) throws Exception {
		m_editor = (TableCellEditor) Class.forName(className.trim()).newInstance();
	}

	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row,
			int column) {
		return m_editor.getTableCellEditorComponent(table, value, isSelected, row, column);
	}

	public Object getCellEditorValue() {
		return m_editor.getCellEditorValue();
	}

	public boolean isCellEditable(EventObject anEvent) {
		return m_editor.isCellEditable(anEvent);
	}

	public boolean shouldSelectCell(EventObject anEvent) {
		return m_editor.shouldSelectCell(anEvent);
	}

	public boolean stopCellEditing() {
		return m_editor.stopCellEditing();
	}

	public void cancelCellEditing() {
		m_editor.cancelCellEditing();
	}

	public void addCellEditorListener(CellEditorListener l) {
		m_editor.addCellEditorListener(l);
	}

	public void removeCellEditorListener(CellEditorListener l) {
		m_editor.removeCellEditorListener(l);
	}
}
