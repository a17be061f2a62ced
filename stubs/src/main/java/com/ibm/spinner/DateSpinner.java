/*
 * Stand-in for the outside spinner library (com.ibm.spinner), which cannot be had here.
 * A CalendarSpinner over a date (year, month, day), shown with DateFormat.getDateInstance.
 */
package com.ibm.spinner;

import java.text.DateFormat;
import java.util.Calendar;

public class DateSpinner extends CalendarSpinner {

	private static final int[] FIELDS = { Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH };

	protected DateFormat createFormat(int style) {
		return DateFormat.getDateInstance(style);
	}

	protected int[] valueFields() {
		return FIELDS;
	}
}
