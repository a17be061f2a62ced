package com.ibm.aui.shared;

import java.util.StringTokenizer;
import java.util.Vector;

import com.ibm.aui.DataException;

/**
 * A TABLE (17): a ROW-STRUCTURE (the columns) and ROWs. The style SELECTED-ROWS
 * ("first last;" pairs of row indexes) selects the rows it names and deselects the others.
 */
public class CmTableElement extends CmListElement implements CmActionGroupContainer {

	public CmTableElement() {
		super(17);
	}

	/** @return Attribute LARGE-TABLE (rows held by the application), default false. */
	public boolean isLargeTable() {
		return getBooleanAttribute("LARGE-TABLE", false);
	}

	/** @return Style ALLOW-SEARCHING, default false. */
	public boolean isAllowSearching() {
		return CmDataTags.isAttributeTrue(getStyleProperty("ALLOW-SEARCHING"), false);
	}

	/** @return Attribute TOTAL-ROWS, else the number of ROW children. */
	public int getTotalRows() {
		return getIntAttribute("TOTAL-ROWS", getRows().size());
	}

	/** @return The first row index named by SELECTED-ROWS, or -1. */
	public int getLargeTableFirstSelectedRowIndex() throws DataException {
		int[] r = parseRanges(getStyleProperty("SELECTED-ROWS"));
		int first = -1;
		for (int i = 0; i < r.length; i += 2) {
			if (first < 0 || r[i] < first) {
				first = r[i];
			}
		}
		return first;
	}

	/** Removes SELECTED-ROWS and deselects every row. */
	public void clearLargeTableSelectedRows() throws DataException {
		setStyleProperty("SELECTED-ROWS", null);
	}

	/** Sets a style property; SELECTED-ROWS also sets the rows' selected flags. */
	public void setStyleProperty(String key, String value) {
		super.setStyleProperty(key, value);
		if ("SELECTED-ROWS".equals(key)) {
			applySelectedRows();
		}
	}

	/** Sets the rows' selected flags from SELECTED-ROWS. */
	void applySelectedRows() {
		int[] r = parseRanges(getStyleProperty("SELECTED-ROWS"));
		Vector rows = getRows();
		for (int i = 0; i < rows.size(); i++) {
			boolean sel = false;
			for (int j = 0; j < r.length && !sel; j += 2) {
				sel = i >= r[j] && i <= r[j + 1];
			}
			((CmRowElement) rows.get(i)).setSelected(sel);
		}
	}

	/** @return The ROW children. */
	Vector getRows() {
		Vector v = new Vector();
		for (int i = 0; i < m_children.size(); i++) {
			if (m_children.get(i) instanceof CmRowElement) {
				v.add(m_children.get(i));
			}
		}
		return v;
	}

	/** @return The pairs of "first last;" (a single number is a one-row range); empty for null. */
	static int[] parseRanges(String s) {
		if (s == null) {
			return new int[0];
		}
		Vector v = new Vector();
		StringTokenizer pairs = new StringTokenizer(s, ";");
		while (pairs.hasMoreTokens()) {
			StringTokenizer t = new StringTokenizer(pairs.nextToken());
			try {
				if (t.hasMoreTokens()) {
					int first = Integer.parseInt(t.nextToken());
					int last = t.hasMoreTokens() ? Integer.parseInt(t.nextToken()) : first;
					v.add(new Integer(first));
					v.add(new Integer(last));
				}
			} catch (NumberFormatException e) {
			}
		}
		int[] a = new int[v.size()];
		for (int i = 0; i < a.length; i++) {
			a[i] = ((Integer) v.get(i)).intValue();
		}
		return a;
	}
}
