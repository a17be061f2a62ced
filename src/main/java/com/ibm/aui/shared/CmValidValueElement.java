package com.ibm.aui.shared;

/**
 * A VALID-VALUE (35) of an enumeration.
 */
public class CmValidValueElement extends CmAliasableDataElement implements CmSelectable {

	public CmValidValueElement() {
		super(35);
	}

	/** @return Attribute VALUE, or null. */
	public String getValue() {
		return getAttribute("VALUE");
	}

	public boolean isSelected() {
		return getBooleanAttribute("SELECTED", false);
	}

	public void setSelected(boolean selected) {
		setAttribute("SELECTED", selected ? "TRUE" : "FALSE");
	}
}
