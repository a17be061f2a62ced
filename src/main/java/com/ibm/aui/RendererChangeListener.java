package com.ibm.aui;

import java.util.EventListener;

/**
 * Asked when the user changes the value of an element.
 */
public interface RendererChangeListener extends EventListener {

	/**
	 * @return false to veto the change: the user is kept in the field.
	 */
	boolean valueChanged(RendererChangeEvent e);
}
