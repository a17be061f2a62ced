package com.ibm.aui.shared;

/**
 * An ACTION (23): a button or menu item.
 */
public class CmActionElement extends CmAliasableDataElement implements CmSelectable {

	public CmActionElement() {
		super(23);
	}

	/** @return Attribute ACTION-TYPE: 0 complete, 1 cancel, 2 open, 3 general (default), 4 help. */
	public int getActionType() {
		return CmDataTags.getCode(CmDataTags.ACTION_TYPES, getAttribute("ACTION-TYPE"), 3);
	}

	/** @return The BINDING attribute, or null. */
	public String getBinding() {
		return getAttribute("BINDING");
	}

	/** @return Attribute DEFAULT, default false. */
	public boolean isDefaultAction() {
		return getBooleanAttribute("DEFAULT", false);
	}

	public boolean isSelected() {
		return getBooleanAttribute("SELECTED", false);
	}

	public void setSelected(boolean selected) {
		setAttribute("SELECTED", selected ? "TRUE" : "FALSE");
	}
}
