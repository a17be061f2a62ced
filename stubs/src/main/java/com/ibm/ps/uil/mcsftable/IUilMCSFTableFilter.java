/*
 * Stand-in for the outside sortable-table library (com.ibm.ps.uil.mcsftable), which cannot be
 * had here: the filter a table column holds.
 */
package com.ibm.ps.uil.mcsftable;

/**
 * A filter on the values of one table column. The table shows a row only when every column
 * filter that is set and active matches the row's model value in that column.
 */
public interface IUilMCSFTableFilter {

	/**
	 * @return true when criteria are set.
	 */
	boolean isFilterSet();

	/**
	 * @return true when the filter, once set, is applied to the rows.
	 */
	boolean isActive();

	void setActive(boolean active);

	/**
	 * @param value the raw model value of the cell, possibly null or of any type
	 * @return true when the value meets the criteria, or when no criteria are set
	 */
	boolean matches(Object value);

	/**
	 * Sets the criteria from text: an optional operator (=, !=, &lt;, &lt;=, &gt;, &gt;=; default =)
	 * followed by a value. Null or blank text clears the criteria.
	 * @exception IllegalArgumentException the value cannot be read
	 */
	void setFilterString(String criteria);

	/**
	 * @return the criteria as text, such as "&gt;=5", or null when not set
	 */
	String getFilterString();
}
