/*
 * Stand-in for the outside spinner library (com.ibm.spinner), which cannot be had here.
 * A spinner over an ordered value: an arrow step takes a valid typed text first, then moves the
 * value (step) and tells the listeners. A step past a bound goes to the other bound when wrap
 * is on, and does nothing when it is off.
 */
package com.ibm.spinner;

public abstract class Spinner extends SpinnerGUI {

	protected boolean m_wrap = false;

	public void setWrap(boolean wrap) {
		m_wrap = wrap;
	}

	public void scrollUp() {
		scroll(1);
	}

	public void scrollDown() {
		scroll(-1);
	}

	private void scroll(int direction) {
		// The redraw after taking typed text must not move the caret off the field to step.
		int caret = m_textField.getCaretPosition();
		if (commitText()) {
			fireValueChanged(0);
			m_textField.setCaretPosition(Math.min(caret, m_textField.getDocument().getLength()));
		}
		if (step(direction)) {
			updateView();
			fireValueChanged(direction);
		}
	}

	/** Moves the value one step up (1) or down (-1); returns false when it stays. */
	protected abstract boolean step(int direction);
}
