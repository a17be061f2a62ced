package com.ibm.aui.shared;

import java.util.Vector;

/**
 * A data item that may offer valid values (STRING, NUMBER, DATE, TIME).
 */
public class CmEnumerationElement extends CmDataItemElement {

	public CmEnumerationElement(int type) {
		super(type);
	}

	/**
	 * @return 0 open (free text allowed), 1 closed (a valid value only), 2 not an enumeration.
	 * Attribute ENUMERATION; unset, 1 when there are valid values and 2 otherwise.
	 */
	public int getEnumeration() {
		return CmDataTags.getCode(CmDataTags.ENUMERATIONS, getAttribute("ENUMERATION"),
			getFirstChild(35) != null ? 1 : 2);
	}

	/** @return The VALID-VALUE children. */
	public CmValidValueElement[] getValidValues() {
		Vector v = new Vector();
		for (int i = 0; i < m_children.size(); i++) {
			if (m_children.get(i) instanceof CmValidValueElement) {
				v.add(m_children.get(i));
			}
		}
		CmValidValueElement[] a = new CmValidValueElement[v.size()];
		v.copyInto(a);
		return a;
	}
}
