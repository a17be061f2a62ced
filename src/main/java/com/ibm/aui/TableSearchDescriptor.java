package com.ibm.aui;

/**
 * What the table find bar looks for: a text, where in a cell it must stand, and whether
 * case counts.
 */
public class TableSearchDescriptor {

	private static final int EXACT = 0;
	private static final int CONTAINS = 1;
	private static final int STARTS_WITH = 2;
	private static final int ENDS_WITH = 3;

	private final String[] m_columnNames;
	private final String m_searchText;
	private final int m_matchLocation;
	private final boolean m_caseSensitive;

	/**
	 * @param columnNames The columns to search, or null for all.
	 * @param searchText The text to find.
	 * @param matchLocation 0 exact match, 1 contains, 2 starts with, 3 ends with.
	 * @param caseSensitive Whether case counts.
	 */
	public TableSearchDescriptor(String[] columnNames, String searchText, int matchLocation, boolean caseSensitive) {
		m_columnNames = columnNames;
		m_searchText = searchText;
		m_matchLocation = matchLocation;
		m_caseSensitive = caseSensitive;
	}

	public String[] getColumnNames() {
		return m_columnNames;
	}

	/**
	 * @param value A cell's text.
	 * @return Whether the value holds the search text at the match location.
	 */
	public boolean matches(String value) {
		if (value == null || m_searchText == null)
			return false;
		String v = m_caseSensitive ? value : value.toLowerCase();
		String s = m_caseSensitive ? m_searchText : m_searchText.toLowerCase();
		switch (m_matchLocation) {
		case EXACT:
			return v.equals(s);
		case STARTS_WITH:
			return v.startsWith(s);
		case ENDS_WITH:
			return v.endsWith(s);
		default:
			return v.indexOf(s) >= 0;
		}
	}
}
