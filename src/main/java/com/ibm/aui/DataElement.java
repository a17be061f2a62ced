package com.ibm.aui;

/**
 * An element of a UI-description document, as seen by the calling program.
 */
public interface DataElement {

	/** @return The element's unique name, or null. */
	String getName();

	/** @return The element's tag, e.g. "STRING" or "DATA-GROUP". */
	String getTagName();
}
