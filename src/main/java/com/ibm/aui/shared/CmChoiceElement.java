package com.ibm.aui.shared;

/**
 * A CHOICE (16): items shown as radio buttons (policy 0) or check boxes.
 */
public class CmChoiceElement extends CmListElement {

	public CmChoiceElement() {
		super(16);
	}
}
