/*
 * Stand-in for the outside spinner library (com.ibm.spinner), which cannot be had here.
 * A spinner listener hears each change (stateChanged) and, for an arrow step, its direction.
 */
package com.ibm.spinner;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public interface ValueChangedListener extends ChangeListener {

	/** The value was stepped up; the source is the spinner. */
	void increased(ChangeEvent e);

	/** The value was stepped down; the source is the spinner. */
	void decreased(ChangeEvent e);
}
