package com.ibm.aui;

import java.util.EventObject;

/**
 * A request for help on a data group or on one of its elements.
 */
public class RendererHelpEvent extends EventObject {

	private final DataElement m_dataGroup;
	private final DataElement m_element;
	private final int m_id;
	private boolean m_consumed = false;

	public RendererHelpEvent(Renderer source, DataElement dataGroup, DataElement element, int id) {
		super(source);
		m_dataGroup = dataGroup;
		m_element = element;
		m_id = id;
	}

	public DataElement getDataGroup() {
		return m_dataGroup;
	}

	public DataElement getElement() {
		return m_element;
	}

	public int getID() {
		return m_id;
	}

	public boolean isConsumed() {
		return m_consumed;
	}

	public void consume() {
		m_consumed = true;
	}
}
