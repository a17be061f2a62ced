/*
 * Stand-in for the outside sortable-table library (com.ibm.ps.uil.mcsftable), which cannot be
 * had here: the filter for Boolean cell values.
 */
package com.ibm.ps.uil.mcsftable;

/**
 * Matches Boolean values against "true" or "false" (any case). Null and other types never
 * match a set filter.
 */
public class UilDefaultMCSFTableBooleanFilter extends UilMCSFTableOperatorFilter {

	protected Comparable parseCriterion(String text) {
		if (text.equalsIgnoreCase("true")) {
			return Boolean.TRUE;
		} else if (text.equalsIgnoreCase("false")) {
			return Boolean.FALSE;
		}
		throw new IllegalArgumentException("Not true or false: " + text);
	}

	protected Comparable toComparable(Object value) {
		return (value instanceof Boolean) ? (Boolean) value : null;
	}
}
