/*
 * Stand-in for the outside sortable-table library (com.ibm.ps.uil.mcsftable), which cannot be
 * had here: the filter for numeric cell values.
 */
package com.ibm.ps.uil.mcsftable;

/**
 * Compares Number values, as doubles, with a number. Null and other types never match a set
 * filter.
 */
public class UilDefaultMCSFTableNumberFilter extends UilMCSFTableOperatorFilter {

	protected Comparable parseCriterion(String text) {
		try {
			return Double.valueOf(text);
		} catch (NumberFormatException e) {
			throw new IllegalArgumentException("Not a number: " + text);
		}
	}

	protected Comparable toComparable(Object value) {
		return (value instanceof Number) ? Double.valueOf(((Number) value).doubleValue()) : null;
	}
}
