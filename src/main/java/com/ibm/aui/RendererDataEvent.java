package com.ibm.aui;

import java.util.EventObject;

/**
 * A request for rows of a large table, whose rows the calling program supplies: either a range of
 * rows to load, or a search. The listener answers through the data definition (it adds the rows,
 * or selects the row found).
 */
public class RendererDataEvent extends EventObject {

	private final DataElement m_element;
	private final String m_binding;
	private final TableSearchDescriptor m_search;
	private final int m_startIndex;
	private final int m_rowCount;
	private final boolean m_forward;

	/**
	 * A request for rowCount rows from startIndex on.
	 *
	 * @param source The renderer.
	 * @param element The table.
	 * @param binding Its binding, or null.
	 * @param startIndex The first row wanted (0-based, over all rows).
	 * @param rowCount The number of rows wanted.
	 */
	public RendererDataEvent(Renderer source, DataElement element, String binding, int startIndex, int rowCount) {
		this(source, element, binding, null, startIndex, rowCount, true);
	}

	/**
	 * A search.
	 *
	 * @param source The renderer.
	 * @param element The table.
	 * @param binding Its binding, or null.
	 * @param search What to look for.
	 * @param startIndex The row at which the search starts.
	 * @param forward Whether to search down (true) or up.
	 */
	public RendererDataEvent(Renderer source, DataElement element, String binding, TableSearchDescriptor search, int startIndex, boolean forward) {
		this(source, element, binding, search, startIndex, 0, forward);
	}

	private RendererDataEvent(Renderer source, DataElement element, String binding, TableSearchDescriptor search, int startIndex, int rowCount, boolean forward) {
		super(source);
		m_element = element;
		m_binding = binding;
		m_search = search;
		m_startIndex = startIndex;
		m_rowCount = rowCount;
		m_forward = forward;
	}

	public DataElement getElement() {
		return m_element;
	}

	public String getBinding() {
		return m_binding;
	}

	/** @return What to look for, or null when rows are requested. */
	public TableSearchDescriptor getSearch() {
		return m_search;
	}

	public int getStartIndex() {
		return m_startIndex;
	}

	/** @return The number of rows requested (0 for a search). */
	public int getRowCount() {
		return m_rowCount;
	}

	public boolean isForward() {
		return m_forward;
	}
}
