package com.ibm.aui.shared;

/**
 * An IMAGE (30).
 */
public class CmImageElement extends CmAliasableDataElement implements CmActionGroupContainer {

	public CmImageElement() {
		super(30);
	}

	/** @return Attribute SRC, or null. */
	public String getSrc() {
		return getAttribute("SRC");
	}

	/** @return The text shown with the image: its caption text, or null. */
	public String getText() {
		return getCaptionText();
	}

	public CmActionGroupElement getActionGroup() {
		return (CmActionGroupElement) getFirstChild(22);
	}
}
