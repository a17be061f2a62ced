package com.ibm.aui.shared;

/**
 * A GROUP (15): a page or a panel of items.
 */
public class CmGroupElement extends CmDataGroupElement
	implements CmSelectable, CmValueContainer, CmActionGroupContainer {

	public CmGroupElement() {
		super(15);
	}

	public CmActionGroupElement getActionGroup() {
		return (CmActionGroupElement) getFirstChild(22);
	}

	/** @return Attribute ORIENTATION: 0 horizontal, 1 vertical (default). */
	public int getOrientation() {
		return CmDataTags.getCode(CmDataTags.ORIENTATIONS, getAttribute("ORIENTATION"), 1);
	}

	/** @return Attribute NOTIFY-SELECTION, default false. */
	public boolean isNotifySelection() {
		return getBooleanAttribute("NOTIFY-SELECTION", false);
	}

	public boolean isSelected() {
		return getBooleanAttribute("SELECTED", false);
	}

	public void setSelected(boolean selected) {
		setAttribute("SELECTED", selected ? "TRUE" : "FALSE");
	}

	/** @return Attribute SHOWN, default true. */
	public boolean isShown() {
		return getBooleanAttribute("SHOWN", true);
	}

	public String getValue() {
		return getAttribute("VALUE");
	}

	public void setValue(String value) {
		setAttribute("VALUE", value);
	}
}
