package com.ibm.aui.swing;

/**
 * A component that wraps a field and shows its status next to it. Implementations are
 * JComponents, returned by SrAbstractComponentFactory.createStatusComponent.
 */
public interface ISrStatus {

	/** Shows or hides the mark of a field that must not be left blank. */
	void setRequired(boolean required);

	/** Shows or hides the mark of a field whose value was not accepted. */
	void setError(boolean error);
}
