package com.ibm.aui;

/**
 * A toolkit renderer of a data group of a UI-description document.
 */
public interface Renderer {

	/** @return The run-time view of the rendered document. */
	DataDefinition getDataDefinition();

	/** Copies what the user entered in every component into the model. */
	void storeAllValues() throws DataException;

	/** Shows the user interface. */
	void invoke();
}
