package com.ibm.aui.shared;

/**
 * A NODE (21) of a tree: nested nodes and, in a tree table, cells.
 */
public class CmNodeElement extends CmAliasableDataElement implements CmSelectable, CmActionGroupContainer {

	public CmNodeElement() {
		super(21);
	}

	/**
	 * @return Attribute STATE: 0 collapsed, 1 expanded, 2 leaf. Unset, 0 if the node has
	 * nodes below it and 2 otherwise.
	 */
	public int getState() {
		return CmDataTags.getCode(CmDataTags.NODE_STATES, getAttribute("STATE"), getFirstChild(21) != null ? 0 : 2);
	}

	public void setState(int state) {
		setAttribute("STATE", CmDataTags.NODE_STATES[state]);
	}

	public boolean isSelected() {
		return getBooleanAttribute("SELECTED", false);
	}

	public void setSelected(boolean selected) {
		setAttribute("SELECTED", selected ? "TRUE" : "FALSE");
	}

	public CmActionGroupElement getActionGroup() {
		return (CmActionGroupElement) getFirstChild(22);
	}
}
