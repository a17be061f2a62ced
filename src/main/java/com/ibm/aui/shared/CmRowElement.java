package com.ibm.aui.shared;

/**
 * A ROW (19) of a table; its children are the cells, by column position.
 */
public class CmRowElement extends CmAliasableDataElement implements CmSelectable {

	public CmRowElement() {
		super(19);
	}

	public boolean isSelected() {
		return getBooleanAttribute("SELECTED", false);
	}

	public void setSelected(boolean selected) {
		setAttribute("SELECTED", selected ? "TRUE" : "FALSE");
	}
}
