/*
 * Stand-in for the outside spinner library (com.ibm.spinner), which cannot be had here.
 * An int spinner: steps by the increment within minimum and maximum.
 */
package com.ibm.spinner;

public class NumericSpinner extends Spinner {

	private int m_value = 0;
	private int m_minimum = Integer.MIN_VALUE;
	private int m_maximum = Integer.MAX_VALUE;
	private int m_increment = 1;

	public NumericSpinner() {
		updateView();
	}

	/** A value below the new minimum is raised to it. */
	public void setMinimum(int minimum) {
		if (minimum > m_maximum)
			throw new IllegalArgumentException("minimum " + minimum + " > maximum " + m_maximum);
		m_minimum = minimum;
		if (m_value < minimum)
			m_value = minimum;
		updateView();
	}

	/** A value above the new maximum is lowered to it. */
	public void setMaximum(int maximum) {
		if (maximum < m_minimum)
			throw new IllegalArgumentException("maximum " + maximum + " < minimum " + m_minimum);
		m_maximum = maximum;
		if (m_value > maximum)
			m_value = maximum;
		updateView();
	}

	public void setIncrement(int increment) {
		if (increment < 1)
			throw new IllegalArgumentException("increment " + increment);
		m_increment = increment;
	}

	public void setValue(int value) {
		if (value < m_minimum || value > m_maximum)
			throw new IllegalArgumentException("value " + value + " not in [" + m_minimum + "," + m_maximum + "]");
		boolean changed = value != m_value;
		m_value = value;
		updateView();
		if (changed)
			fireValueChanged(0);
	}

	public int getValue() {
		if (commitText())
			fireValueChanged(0);
		return m_value;
	}

	public void updateView() {
		m_textField.setText(String.valueOf(m_value));
	}

	protected boolean commitText() {
		int value;
		try {
			value = Integer.parseInt(m_textField.getText().trim());
		} catch (NumberFormatException e) {
			return false;
		}
		if (value == m_value || value < m_minimum || value > m_maximum)
			return false;
		m_value = value;
		return true;
	}

	protected boolean step(int direction) {
		long next = (long) m_value + (long) direction * m_increment;
		if (next > m_maximum || next < m_minimum) {
			if (!m_wrap)
				return false;
			next = direction > 0 ? m_minimum : m_maximum;
		}
		m_value = (int) next;
		return true;
	}
}
