package com.ibm.aui;

import java.util.EventObject;

/**
 * The user cancelled the panel.
 */
public class RendererCancelEvent extends EventObject {

	private final DataElement m_element;
	private final String m_binding;
	private final DataElement m_currentElement;

	/**
	 * @param source The renderer.
	 * @param element The cancel action or the data group cancelled.
	 * @param binding Its binding, or null.
	 * @param currentElement The element the cancel applies to, or null.
	 */
	public RendererCancelEvent(Renderer source, DataElement element, String binding, DataElement currentElement) {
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
