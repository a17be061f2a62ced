/*
 * Stand-in for the outside spinner library (com.ibm.spinner), which cannot be had here.
 * A CalendarSpinner over a time of day, shown with DateFormat.getTimeInstance.
 */
package com.ibm.spinner;

import java.text.DateFormat;
import java.util.Calendar;

public class TimeSpinner extends CalendarSpinner {

	private static final int[] FIELDS = { Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND,
			Calendar.MILLISECOND };

	protected DateFormat createFormat(int style) {
		return DateFormat.getTimeInstance(style);
	}

	protected int[] valueFields() {
		return FIELDS;
	}
}
