package com.ibm.aui.shared;

/**
 * A NUMBER (26).
 */
public class CmNumberElement extends CmEnumerationElement {

	public CmNumberElement() {
		super(26);
	}

	/** @return Attribute MIN; negative infinity if unset. */
	public double getMin() {
		return getDouble("MIN", Double.NEGATIVE_INFINITY);
	}

	/** @return Attribute MAX; positive infinity if unset. */
	public double getMax() {
		return getDouble("MAX", Double.POSITIVE_INFINITY);
	}

	/** @return Attribute INCREMENT; -1 if unset. */
	public double getIncrement() {
		return getDouble("INCREMENT", -1);
	}

	/** @return Attribute PRECISION ("digits.decimals", e.g. "5.2"), or null. */
	public String getPrecision() {
		return getAttribute("PRECISION");
	}

	private double getDouble(String name, double dflt) {
		String v = getAttribute(name);
		if (v != null) {
			try {
				return Double.parseDouble(v.trim());
			} catch (NumberFormatException e) {
			}
		}
		return dflt;
	}
}
