package com.ibm.aui.shared;

/**
 * An element that can be selected: a check box or radio button item, a valid value, a row,
 * a node or a page.
 */
public interface CmSelectable {

	/** @return Whether the element is selected (attribute SELECTED). */
	boolean isSelected();

	/** Sets the element's SELECTED attribute. */
	void setSelected(boolean selected);
}
