package com.ibm.aui.swing;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

/**
 * Table model of a rendered table. The columns are described by a Vector of SrColumnDescriptor,
 * the cells are kept column by column in m_columnData, indexed [column][row]. The cell objects
 * (item descriptors, and node descriptors in column 0 of a tree table) are stored by reference,
 * never copied, because callers find them again by identity.
 */
public class SrPanelTableModel extends AbstractTableModel
{
    /**
     * The column descriptors (SrColumnDescriptor) in model order.
     */
    Vector m_tableColumns;
    /**
     * The cells, column-major: m_columnData[column][row]. Every column array holds one entry per
     * row, so m_columnData[0].length is the row count.
     */
    Object[][] m_columnData;
    /**
     * Per-cell editability, same shape as m_columnData. A null entry means the column's
     * SrColumnDescriptor.m_editable applies.
     */
    Boolean[][] m_cellEditable;
    /**
     * Number of rows held. Kept apart from the arrays so a table without columns still counts its
     * rows. Internal code uses it, not getRowCount(), which subclasses override.
     */
    int m_rowCount = 0;

    /**
     * @param tableColumns Vector of SrColumnDescriptor, in model order; may be empty
     */
    public SrPanelTableModel(Vector tableColumns)
    {
        m_tableColumns = tableColumns;
        m_columnData = new Object[tableColumns.size()][0];
        m_cellEditable = new Boolean[tableColumns.size()][0];
    }

    public int getColumnCount()
    {
        return m_tableColumns.size();
    }

    public int getRowCount()
    {
        return m_rowCount;
    }

    /**
     * The title of the column descriptor; an empty title means no header text.
     */
    public String getColumnName(int column)
    {
        String title = ((SrColumnDescriptor) m_tableColumns.elementAt(column)).m_title;
        return title == null ? "" : title;
    }

    public Object getValueAt(int row, int column)
    {
        if (row < 0 || row >= m_rowCount) {
            return null;
        }
        return m_columnData[column][row];
    }

    /**
     * A value that is not a descriptor (an editor's value), for a cell that holds one, becomes
     * that descriptor's title; a null value leaves it as it is.
     */
    public void setValueAt(Object value, int row, int column)
    {
        if (row < 0 || row >= m_rowCount) {
            return;
        }
        if (value instanceof SrAbstractDescriptor ||
            !(m_columnData[column][row] instanceof SrAbstractDescriptor)) {
            m_columnData[column][row] = value;
        }
        else if (value != null) {
            ((SrAbstractDescriptor) m_columnData[column][row]).setTitle(value.toString());
        }
        fireTableCellUpdated(row, column);
    }

    /**
     * A cell flag set through setCellEditable wins; otherwise the column's m_editable applies.
     */
    public boolean isCellEditable(int row, int column)
    {
        if (row >= 0 && row < m_rowCount && m_cellEditable[column][row] != null) {
            return m_cellEditable[column][row].booleanValue();
        }
        return ((SrColumnDescriptor) m_tableColumns.elementAt(column)).m_editable;
    }

    /**
     * Sets the editability of one cell, overriding the column's default.
     */
    public void setCellEditable(boolean editable, int row, int column)
    {
        m_cellEditable[column][row] = Boolean.valueOf(editable);
    }

    /**
     * Appends a row. The Vector holds one cell object per column; missing cells stay null and
     * cells past the last column are ignored.
     */
    public void addRow(Vector cells)
    {
        int columns = m_columnData.length;
        for (int c = 0; c < columns; c++) {
            Object[] data = new Object[m_rowCount + 1];
            System.arraycopy(m_columnData[c], 0, data, 0, m_rowCount);
            data[m_rowCount] = c < cells.size() ? cells.elementAt(c) : null;
            m_columnData[c] = data;
            Boolean[] editable = new Boolean[m_rowCount + 1];
            System.arraycopy(m_cellEditable[c], 0, editable, 0, m_rowCount);
            m_cellEditable[c] = editable;
        }
        m_rowCount++;
        fireTableRowsInserted(m_rowCount - 1, m_rowCount - 1);
    }

    /**
     * Replaces all rows. Per-cell editability is dropped, so the column defaults apply again.
     */
    public void setRows(Vector[] rows)
    {
        int columns = m_columnData.length;
        m_columnData = new Object[columns][rows.length];
        m_cellEditable = new Boolean[columns][rows.length];
        for (int r = 0; r < rows.length; r++) {
            for (int c = 0; c < columns && c < rows[r].size(); c++) {
                m_columnData[c][r] = rows[r].elementAt(c);
            }
        }
        m_rowCount = rows.length;
        fireTableDataChanged();
    }

    /**
     * Returns every row as a new Vector of its cell objects (the objects themselves, not copies).
     */
    public Vector[] getRows()
    {
        Vector[] rows = new Vector[m_rowCount];
        for (int r = 0; r < m_rowCount; r++) {
            rows[r] = new Vector(m_columnData.length);
            for (int c = 0; c < m_columnData.length; c++) {
                rows[r].add(m_columnData[c][r]);
            }
        }
        return rows;
    }
}
