/*
 * Models an audio clip whose source, selection flag and context menu live in its attributes and
 * children.
 */
package com.ibm.aui.shared;

/**
 * An AUDIO (31) clip.
 */
public class CmAudioElement extends CmAliasableDataElement implements CmActionGroupContainer, CmSelectable {

	public CmAudioElement() {
		super(31);
	}

	/** @return Attribute SRC, or null. */
	public String getSrc() {
		return getAttribute("SRC");
	}

	public CmActionGroupElement getActionGroup() {
		// Type code 22 is ACTION-GROUP, so only the first such child counts.
		return (CmActionGroupElement) getFirstChild(22);
	}

	public boolean isSelected() {
		// A missing SELECTED attribute reads as not selected.
		return getBooleanAttribute("SELECTED", false);
	}

	public void setSelected(boolean selected) {
		setAttribute("SELECTED", selected ? "TRUE" : "FALSE");
	}
}
