/*
 * Stand-in for the table cell renderer adapter of the outside UI framework
 * (com.ibm.ui.framework.swing), which cannot be had here. The RENDERER style property of a table
 * column names a javax.swing.table.TableCellRenderer class of the calling program; it is created
 * with its no-argument constructor and draws every cell of the column.
 */
package com.ibm.ui.framework.swing;

import com.ibm.aui.swing.SrSwingRenderer;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public class SwTableCellRenderer implements TableCellRenderer {

	private final TableCellRenderer m_renderer;

	/**
	 * @throws Exception when the named class cannot be loaded or created, or is no
	 *         TableCellRenderer.
	 */
	public SwTableCellRenderer(String className, SrSwingRenderer renderer) throws Exception {
		m_renderer = (TableCellRenderer) Class.forName(className.trim()).newInstance();
	}

	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
			boolean hasFocus, int row, int column) {
		return m_renderer.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
	}
}
