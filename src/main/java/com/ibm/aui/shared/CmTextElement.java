package com.ibm.aui.shared;

/**
 * The text of a caption, hint or help.
 */
public class CmTextElement extends CmAliasableDataElement {

	CmTextElement(CmMetaElement meta) {
		super(3);
		m_parent = meta;
	}
}
