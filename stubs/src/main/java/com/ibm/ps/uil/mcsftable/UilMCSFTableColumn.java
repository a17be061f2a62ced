/*
 * Stand-in for the outside sortable-table library (com.ibm.ps.uil.mcsftable), which cannot be
 * had here: a table column that holds its filter, comparator and sort direction.
 */
package com.ibm.ps.uil.mcsftable;

import java.util.Comparator;

import javax.swing.table.TableColumn;

/**
 * A column of a UilMCSFTableBean. The bean reads the filter, comparator and direction each time
 * it sorts or filters.
 */
public class UilMCSFTableColumn extends TableColumn {

	private IUilMCSFTableFilter m_filter;
	private Comparator m_comparator;
	private boolean m_sortedAscending = true;

	public UilMCSFTableColumn(int modelIndex) {
		super(modelIndex);
	}

	public void setFilter(IUilMCSFTableFilter filter) {
		m_filter = filter;
	}

	/**
	 * @return the filter, or null when the column cannot be filtered
	 */
	public IUilMCSFTableFilter getFilter() {
		return m_filter;
	}

	/**
	 * @param comparator compares raw model values of the column; null sorts by their text
	 */
	public void setComparator(Comparator comparator) {
		m_comparator = comparator;
	}

	public Comparator getComparator() {
		return m_comparator;
	}

	/**
	 * @return the direction the column sorts in when it is one of the sorted columns
	 */
	public boolean isSortedAscending() {
		return m_sortedAscending;
	}

	public void setSortedAscending(boolean ascending) {
		m_sortedAscending = ascending;
	}
}
