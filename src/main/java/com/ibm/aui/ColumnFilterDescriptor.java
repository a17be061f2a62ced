package com.ibm.aui;

/**
 * One column of a table's or tree's filter criteria: the rows shown are those whose cell
 * in the column matches the filter value.
 */
public class ColumnFilterDescriptor {

	private final String m_columnName;
	private final String m_value;

	public ColumnFilterDescriptor(String columnName, String value) {
		m_columnName = columnName;
		m_value = value;
	}

	public String getColumnName() {
		return m_columnName;
	}

	public String getValue() {
		return m_value;
	}
}
