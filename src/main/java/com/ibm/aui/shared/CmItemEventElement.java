package com.ibm.aui.shared;

/**
 * A CHANGE-ITEM (7) of a when element: what happens to the TARGET element.
 */
public class CmItemEventElement extends CmDataElement {

	public CmItemEventElement() {
		super(7);
	}

	/** @return Attribute TARGET, the name of the element to change, or null. */
	public String getTarget() {
		return getAttribute("TARGET");
	}

	/** @return Attribute ENABLE-ACTION: 0 enable, 1 disable, -1 none. */
	public int getEnableAction() {
		return CmDataTags.getCode(new String[] { "ENABLE", "DISABLE" }, getAttribute("ENABLE-ACTION"), -1);
	}

	/** @return Attribute SHOW-ACTION: 0 show, 1 hide, -1 none. */
	public int getShowAction() {
		return CmDataTags.getCode(new String[] { "SHOW", "HIDE" }, getAttribute("SHOW-ACTION"), -1);
	}

	/** @return Attribute SELECT-ACTION: 0 select, 1 deselect, -1 none. */
	public int getSelectAction() {
		return CmDataTags.getCode(new String[] { "SELECT", "DESELECT" }, getAttribute("SELECT-ACTION"), -1);
	}

	/** @return Attribute VALUE, a value to give the target, or null. */
	public String getValue() {
		return getAttribute("VALUE");
	}
}
