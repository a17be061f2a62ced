package com.ibm.aui.shared;

/**
 * The text of a caption, hint or help.
 */
public class CmTextElement extends CmAliasableDataElement {

	CmTextElement(CmMetaElement meta) {
		super(3);
		m_parent = meta;
	}

	/** @return The text of the owning meta element, or null. */
	public String getText() {
		return ((CmMetaElement) m_parent).getText();
	}
}
