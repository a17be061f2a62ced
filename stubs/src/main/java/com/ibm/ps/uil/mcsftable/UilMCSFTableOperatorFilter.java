/*
 * Stand-in for the outside sortable-table library (com.ibm.ps.uil.mcsftable), which cannot be
 * had here: the shared part of the default filters, which compare a cell value with one
 * criterion through an operator.
 */
package com.ibm.ps.uil.mcsftable;

abstract class UilMCSFTableOperatorFilter implements IUilMCSFTableFilter {

	// Two-character operators first, so "<=" is not read as "<".
	private static final String[] OPERATORS = { "<=", ">=", "!=", "<", ">", "=" };

	private boolean m_active = true;
	private String m_operator;
	private Comparable m_criterion;
	private String m_criterionText;

	/**
	 * @return the criterion read from the text, never null
	 * @exception IllegalArgumentException the text cannot be read
	 */
	protected abstract Comparable parseCriterion(String text);

	/**
	 * @return the value in the criterion's type, or null when the value is null or of another type
	 */
	protected abstract Comparable toComparable(Object value);

	public boolean isFilterSet() {
		return m_operator != null;
	}

	public boolean isActive() {
		return m_active;
	}

	public void setActive(boolean active) {
		m_active = active;
	}

	public void setFilterString(String criteria) {
		if (criteria == null || criteria.trim().length() == 0) {
			m_operator = null;
			m_criterion = null;
			m_criterionText = null;
			return;
		}
		String text = criteria.trim();
		String operator = "=";
		for (int i = 0; i < OPERATORS.length; i++) {
			if (text.startsWith(OPERATORS[i])) {
				operator = OPERATORS[i];
				text = text.substring(operator.length()).trim();
				break;
			}
		}
		Comparable criterion = parseCriterion(text);
		m_operator = operator;
		m_criterion = criterion;
		m_criterionText = text;
	}

	public String getFilterString() {
		if (m_operator == null) {
			return null;
		}
		return m_operator + m_criterionText;
	}

	public boolean matches(Object value) {
		if (m_operator == null) {
			return true;
		}
		Comparable v = toComparable(value);
		if (v == null) {
			return false;
		}
		int c = v.compareTo(m_criterion);
		if (m_operator.equals("=")) {
			return c == 0;
		} else if (m_operator.equals("!=")) {
			return c != 0;
		} else if (m_operator.equals("<")) {
			return c < 0;
		} else if (m_operator.equals("<=")) {
			return c <= 0;
		} else if (m_operator.equals(">")) {
			return c > 0;
		} else {
			return c >= 0;
		}
	}
}
