package com.ibm.aui;

import java.util.EventObject;

/**
 * The values of a data group or page are complete and stored.
 */
public class RendererDataCompleteEvent extends EventObject {

	private final DataElement m_element;
	private final String m_binding;
	private final DataElement m_currentElement;

	/**
	 * @param source The renderer.
	 * @param element The data group or page whose values are complete.
	 * @param binding Its initial binding, or null.
	 * @param currentElement The element the event applies to, or null.
	 */
	public RendererDataCompleteEvent(Renderer source, DataElement element, String binding, DataElement currentElement) {
		super(source);
		m_element = element;
		m_binding = binding;
		m_currentElement = currentElement;
	}

	public DataElement getElement() {
		return m_element;
	}

	public String getBinding() {
		return m_binding;
	}

	public DataElement getCurrentElement() {
		return m_currentElement;
	}
}
