package com.ibm.aui;

import java.util.EventObject;

/**
 * An action of the user on an element: "COMPLETE", "OPEN", "ACTION" or "ACTIVATED".
 */
public class RendererActionEvent extends EventObject {

	private final DataElement m_element;
	private final String m_action;
	private final String m_binding;
	private final DataElement m_currentElement;

	/**
	 * @param source The renderer.
	 * @param element The action, group or data group the action belongs to.
	 * @param action The kind of action.
	 * @param binding The binding of the element, or null.
	 * @param currentElement The element the action applies to (such as the owner of a context menu), or null.
	 */
	public RendererActionEvent(Renderer source, DataElement element, String action, String binding, DataElement currentElement) {
		super(source);
		m_element = element;
		m_action = action;
		m_binding = binding;
		m_currentElement = currentElement;
	}

	public DataElement getElement() {
		return m_element;
	}

	public String getAction() {
		return m_action;
	}

	public String getBinding() {
		return m_binding;
	}

	public DataElement getCurrentElement() {
		return m_currentElement;
	}
}
