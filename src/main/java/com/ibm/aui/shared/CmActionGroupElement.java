package com.ibm.aui.shared;

/**
 * An ACTION-GROUP (22): a menu bar, tool bar or context menu of ACTIONs and nested groups.
 */
public class CmActionGroupElement extends CmAliasableDataElement {

	public CmActionGroupElement() {
		super(22);
	}

	/** @return Attribute SELECTION-POLICY: 0 single (radio items), ..., 3 none (default). */
	public int getSelectionPolicy() {
		return CmDataTags.getCode(CmDataTags.SELECTION_POLICIES, getAttribute("SELECTION-POLICY"), 3);
	}
}
