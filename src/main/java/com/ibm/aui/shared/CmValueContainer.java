package com.ibm.aui.shared;

/**
 * An element that holds a value (data items and groups).
 */
public interface CmValueContainer {

	/** @return The value, or null if none. */
	String getValue();

	/** Sets the value. */
	void setValue(String value);
}
