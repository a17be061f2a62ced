package com.ibm.aui;

/**
 * One column of a table's or tree's sort criteria, in priority order.
 */
public class ColumnSortDescriptor {

	private final String m_columnName;
	private final boolean m_ascending;

	public ColumnSortDescriptor(String columnName, boolean ascending) {
		m_columnName = columnName;
		m_ascending = ascending;
	}

	public String getColumnName() {
		return m_columnName;
	}

	public boolean isAscending() {
		return m_ascending;
	}
}
