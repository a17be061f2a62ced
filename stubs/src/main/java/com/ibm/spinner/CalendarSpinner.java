/*
 * Stand-in for the outside spinner library (com.ibm.spinner), which cannot be had here.
 * A Calendar spinner: shows the value with a DateFormat style and steps the calendar field
 * under the caret by one, within an optional minimum and maximum (null = open). Only the
 * value fields of the subclass (date or time of day) are compared, taken from typed text or
 * taken from a bound when wrapping.
 */
package com.ibm.spinner;

import java.text.AttributedCharacterIterator;
import java.text.CharacterIterator;
import java.text.DateFormat;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;

public abstract class CalendarSpinner extends Spinner {

	private Calendar m_calendar = Calendar.getInstance();
	private Calendar m_minimum = null;
	private Calendar m_maximum = null;
	private DateFormat m_format;
	/** The field stepped when the caret is on no field; -1 = the first field of the format. */
	private int m_caretField = -1;

	public CalendarSpinner() {
		setFormattingStyle(DateFormat.DEFAULT);
	}

	/** The DateFormat of the given style (FULL, LONG, MEDIUM, SHORT). */
	protected abstract DateFormat createFormat(int style);

	/** The calendar fields that make up the value, most significant first. */
	protected abstract int[] valueFields();

	public void setFormattingStyle(int style) {
		m_format = createFormat(style);
		m_format.setLenient(false);
		updateView();
	}

	/** A value below the new minimum is raised to it. */
	public void setMinimum(Calendar minimum) {
		m_minimum = minimum == null ? null : (Calendar) minimum.clone();
		if (m_minimum != null && compare(m_calendar, m_minimum) < 0)
			m_calendar = merge(m_minimum);
		updateView();
	}

	/** A value above the new maximum is lowered to it. */
	public void setMaximum(Calendar maximum) {
		m_maximum = maximum == null ? null : (Calendar) maximum.clone();
		if (m_maximum != null && compare(m_calendar, m_maximum) > 0)
			m_calendar = merge(m_maximum);
		updateView();
	}

	public void setCalendar(Calendar calendar) {
		if (calendar == null || !inRange(calendar))
			throw new IllegalArgumentException("calendar out of range");
		boolean changed = compare(calendar, m_calendar) != 0;
		m_calendar = (Calendar) calendar.clone();
		updateView();
		if (changed)
			fireValueChanged(0);
	}

	public Calendar getCalendar() {
		if (commitText())
			fireValueChanged(0);
		return (Calendar) m_calendar.clone();
	}

	/** Selects the field the arrows step; IllegalArgumentException when the format lacks it. */
	public void setCaretPos(int calendarField) {
		int[] run = findRun(calendarField);
		if (run == null)
			throw new IllegalArgumentException("field " + calendarField + " not in the format");
		m_caretField = calendarField;
		m_textField.setCaretPosition(run[0]);
	}

	/** Also puts the caret back at the start of the selected field. */
	public void updateView() {
		m_textField.setText(m_format.format(m_calendar.getTime()));
		int[] run = m_caretField < 0 ? null : findRun(m_caretField);
		if (run != null)
			m_textField.setCaretPosition(run[0]);
	}

	protected boolean commitText() {
		String text = m_textField.getText().trim();
		if (text.equals(m_format.format(m_calendar.getTime())))
			return false;
		Date date;
		try {
			date = m_format.parse(text);
		} catch (ParseException e) {
			return false;
		}
		Calendar parsed = (Calendar) m_calendar.clone();
		parsed.setTime(date);
		parsed = merge(parsed);
		if (compare(parsed, m_calendar) == 0 || !inRange(parsed))
			return false;
		m_calendar = parsed;
		return true;
	}

	protected boolean step(int direction) {
		int field = fieldAt(m_textField.getCaretPosition());
		if (field < 0)
			field = m_caretField;
		if (field < 0) {
			int[] first = findRun(-1);
			if (first == null)
				return false;
			field = first[1];
		}
		m_caretField = field;
		Calendar next = (Calendar) m_calendar.clone();
		next.add(field, direction);
		if (!inRange(next)) {
			Calendar other = direction > 0 ? m_minimum : m_maximum;
			if (!m_wrap || other == null)
				return false;
			next = merge(other);
		}
		m_calendar = next;
		return true;
	}

	private boolean inRange(Calendar c) {
		return (m_minimum == null || compare(c, m_minimum) >= 0)
				&& (m_maximum == null || compare(c, m_maximum) <= 0);
	}

	private int compare(Calendar a, Calendar b) {
		int[] fields = valueFields();
		for (int i = 0; i < fields.length; i++) {
			int d = a.get(fields[i]) - b.get(fields[i]);
			if (d != 0)
				return d;
		}
		return 0;
	}

	/** The current value with the value fields of c. */
	private Calendar merge(Calendar c) {
		Calendar result = (Calendar) m_calendar.clone();
		int[] fields = valueFields();
		for (int i = 0; i < fields.length; i++)
			result.set(fields[i], c.get(fields[i]));
		result.getTimeInMillis();
		return result;
	}

	/** The calendar field of the text at pos (or just before it), -1 if none. */
	private int fieldAt(int pos) {
		int before = -1;
		AttributedCharacterIterator it = m_format.formatToCharacterIterator(m_calendar.getTime());
		for (char c = it.first(); c != CharacterIterator.DONE; c = it.setIndex(it.getRunLimit())) {
			int field = calendarField(it);
			if (field < 0)
				continue;
			if (it.getRunStart() <= pos && pos < it.getRunLimit())
				return field;
			if (it.getRunLimit() == pos)
				before = field;
		}
		return before;
	}

	/** {start, calendar field} of the first run of the field (-1 = any field), or null. */
	private int[] findRun(int calendarField) {
		AttributedCharacterIterator it = m_format.formatToCharacterIterator(m_calendar.getTime());
		for (char c = it.first(); c != CharacterIterator.DONE; c = it.setIndex(it.getRunLimit())) {
			int field = calendarField(it);
			if (field >= 0 && (calendarField < 0 || field == calendarField))
				return new int[] { it.getRunStart(), field };
		}
		return null;
	}

	/** The calendar field of the current run; h and k, which DateFormat.Field leaves at -1, map to HOUR and HOUR_OF_DAY. */
	private static int calendarField(AttributedCharacterIterator it) {
		Iterator keys = it.getAttributes().keySet().iterator();
		while (keys.hasNext()) {
			Object key = keys.next();
			if (key == DateFormat.Field.HOUR1)
				return Calendar.HOUR;
			if (key == DateFormat.Field.HOUR_OF_DAY1)
				return Calendar.HOUR_OF_DAY;
			if (key instanceof DateFormat.Field)
				return ((DateFormat.Field) key).getCalendarField();
		}
		return -1;
	}
}
