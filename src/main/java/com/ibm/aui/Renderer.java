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

	/**
	 * Registers a listener for user actions. While one is registered, the renderer leaves the
	 * disposing of its panel to the calling program.
	 */
	void addRendererActionListener(RendererActionListener l);

	void removeRendererActionListener(RendererActionListener l);

	void addRendererCancelListener(RendererCancelListener l);

	void removeRendererCancelListener(RendererCancelListener l);

	void addRendererDataCompleteListener(RendererDataCompleteListener l);

	void removeRendererDataCompleteListener(RendererDataCompleteListener l);

	void addRendererSelectionListener(RendererSelectionListener l);

	void removeRendererSelectionListener(RendererSelectionListener l);

	void addRendererChangeListener(RendererChangeListener l);

	void removeRendererChangeListener(RendererChangeListener l);

	void addRendererDataListener(RendererDataListener l);

	void removeRendererDataListener(RendererDataListener l);

	/** Registers a listener that may show help itself by consuming the help event. */
	void addRendererHelpListener(RendererHelpListener l);

	void removeRendererHelpListener(RendererHelpListener l);
}
