package com.ibm.aui;

import java.util.EventObject;

/**
 * The user changed the value of an element.
 */
public class RendererChangeEvent extends EventObject {

	private final DataElement m_element;
	private final String m_newValue;
	private final String m_oldValue;

	/**
	 * @param source The renderer.
	 * @param element The element changed.
	 * @param newValue The value entered (dates and times in the document's format), or null.
	 * @param oldValue The value before, or null.
	 */
	public RendererChangeEvent(Renderer source, DataElement element, String newValue, String oldValue) {
		super(source);
		m_element = element;
		m_newValue = newValue;
		m_oldValue = oldValue;
	}

	public DataElement getElement() {
		return m_element;
	}

	public String getNewValue() {
		return m_newValue;
	}

	public String getOldValue() {
		return m_oldValue;
	}
}
