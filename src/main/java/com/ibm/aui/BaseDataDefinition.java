package com.ibm.aui;

/**
 * Common base of the toolkit implementations of
 * <a href="{@docRoot}/com/ibm/aui/DataDefinition.html">DataDefinition</a>.
 */
public abstract class BaseDataDefinition {

	protected BaseDataDefinition() {
	}
}
