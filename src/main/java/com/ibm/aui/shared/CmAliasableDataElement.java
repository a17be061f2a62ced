package com.ibm.aui.shared;

/**
 * A data element that may carry an ALIAS attribute and the renderer's user object: the base of
 * every element a document describes except the root, when elements and change items.
 */
public abstract class CmAliasableDataElement extends CmDataElement {

	protected CmAliasableDataElement(int type) {
		super(type);
	}
}
