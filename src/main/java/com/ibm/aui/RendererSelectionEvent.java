package com.ibm.aui;

import java.util.EventObject;

/**
 * The selection in an element changed; the selected elements are read from the data definition.
 */
public class RendererSelectionEvent extends EventObject {

	private final DataElement m_element;
	private final String m_binding;

	/**
	 * @param source The renderer.
	 * @param element The element whose selection changed.
	 * @param binding Its binding, or null.
	 */
	public RendererSelectionEvent(Renderer source, DataElement element, String binding) {
		super(source);
		m_element = element;
		m_binding = binding;
	}

	public DataElement getElement() {
		return m_element;
	}

	public String getBinding() {
		return m_binding;
	}
}
