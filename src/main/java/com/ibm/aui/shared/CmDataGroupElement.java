package com.ibm.aui.shared;

/**
 * A DATA-GROUP (14): a panel, wizard or property sheet; its logical children are its pages.
 */
public class CmDataGroupElement extends CmAliasableDataElement {

	public CmDataGroupElement() {
		super(14);
	}

	protected CmDataGroupElement(int type) {
		super(type);
	}

	/** @return The BINDING attribute, or null. */
	public String getInitialBinding() {
		return getAttribute("BINDING");
	}
}
