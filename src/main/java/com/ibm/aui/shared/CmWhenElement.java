package com.ibm.aui.shared;

import com.ibm.aui.WhenElement;

/**
 * A WHEN-SELECTED (5) or WHEN-DESELECTED (6) child of a selectable element: its CHANGE-ITEMs
 * apply when the element's selected state equals the condition.
 */
public class CmWhenElement extends CmDataElement implements WhenElement {

	public CmWhenElement(int type) {
		super(type);
	}

	/** @return true for WHEN-SELECTED, false for WHEN-DESELECTED. */
	public boolean getCondition() {
		return m_type == 5;
	}

	/** @return Attribute PRIORITY (lower first), 0 if unset. */
	public int getPriority() {
		return getIntAttribute("PRIORITY", 0);
	}
}
