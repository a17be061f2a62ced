package com.ibm.aui.shared;

/**
 * A data item: a value holder (BOOLEAN here; STRING, NUMBER, DATE and TIME in subclasses).
 */
public class CmDataItemElement extends CmAliasableDataElement
	implements CmValueContainer, CmSelectable, CmActionGroupContainer {

	public CmDataItemElement(int type) {
		super(type);
	}

	/** @return The value (attribute VALUE), or null. */
	public String getValue() {
		return getAttribute("VALUE");
	}

	public void setValue(String value) {
		setAttribute("VALUE", value);
	}

	/** @return The BINDING attribute, or null. */
	public String getBinding() {
		return getAttribute("BINDING");
	}

	public CmActionGroupElement getActionGroup() {
		return (CmActionGroupElement) getFirstChild(22);
	}

	/** @return Attribute MANDATORY, default false. */
	public boolean isMandatory() {
		return getBooleanAttribute("MANDATORY", false);
	}

	/** @return Attribute NOTIFY-COMPLETE, default false. */
	public boolean isNotifyComplete() {
		return getBooleanAttribute("NOTIFY-COMPLETE", false);
	}

	/** @return Attribute READ-ONLY, default false. */
	public boolean isReadOnly() {
		return getBooleanAttribute("READ-ONLY", false);
	}

	/** @return Whether READ-ONLY is set at all. */
	public boolean isReadOnlySet() {
		return getAttribute("READ-ONLY") != null;
	}

	public boolean isSelected() {
		return getBooleanAttribute("SELECTED", false);
	}

	public void setSelected(boolean selected) {
		setAttribute("SELECTED", selected ? "TRUE" : "FALSE");
	}
}
