/*
 * Stand-in for the outside sortable-table library (com.ibm.ps.uil.mcsftable), which cannot be
 * had here: the filter for date and time cell values.
 */
package com.ibm.ps.uil.mcsftable;

import java.text.DateFormat;
import java.text.ParsePosition;
import java.util.Date;

/**
 * Compares java.util.Date values with a date, a time or both, written in any DateFormat style
 * of the default locale. A time alone is read as that time on 1 January 1970. Null and other
 * types never match a set filter.
 */
public class UilDefaultMCSFTableDateFilter extends UilMCSFTableOperatorFilter {

	protected Comparable parseCriterion(String text) {
		// Date and time first, then date alone, then time alone; FULL to SHORT in each.
		for (int kind = 0; kind < 3; kind++) {
			for (int style = DateFormat.FULL; style <= DateFormat.SHORT; style++) {
				DateFormat f;
				if (kind == 0) {
					f = DateFormat.getDateTimeInstance(style, style);
				} else if (kind == 1) {
					f = DateFormat.getDateInstance(style);
				} else {
					f = DateFormat.getTimeInstance(style);
				}
				f.setLenient(false);
				ParsePosition pos = new ParsePosition(0);
				Date d = f.parse(text, pos);
				if (d != null && pos.getIndex() == text.length()) {
					return d;
				}
			}
		}
		throw new IllegalArgumentException("Not a date or time: " + text);
	}

	protected Comparable toComparable(Object value) {
		return (value instanceof Date) ? (Date) value : null;
	}
}
