package com.ibm.aui.shared;

/**
 * A STRING (25).
 */
public class CmStringElement extends CmEnumerationElement {

	public CmStringElement() {
		super(25);
	}

	/** @return Attribute MAX-LENGTH; -1 (unlimited) if unset. */
	public int getMaxLength() {
		return getIntAttribute("MAX-LENGTH", -1);
	}

	/** @return Attribute MIN-LENGTH; -1 (none) if unset. */
	public int getMinLength() {
		return getIntAttribute("MIN-LENGTH", -1);
	}

	/** @return Style OPTIMUM-LENGTH (width in characters); -1 if unset. */
	public int getOptimumLength() {
		return getIntStyleProperty("OPTIMUM-LENGTH", -1);
	}

	/** @return Style OPTIMUM-SIZE (rows); -1 if unset. */
	public int getOptimumSize() {
		return getIntStyleProperty("OPTIMUM-SIZE", -1);
	}
}
