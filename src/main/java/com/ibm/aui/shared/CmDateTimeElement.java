package com.ibm.aui.shared;

/**
 * A DATE (27, value yyyymmdd) or TIME (28, value HHMMSS).
 */
public class CmDateTimeElement extends CmEnumerationElement {

	public CmDateTimeElement(int type) {
		super(type);
	}

	/** @return Attribute EARLIEST, or null. */
	public String getEarliest() {
		return getAttribute("EARLIEST");
	}

	/** @return Attribute LATEST, or null. */
	public String getLatest() {
		return getAttribute("LATEST");
	}
}
