package com.ibm.aui.swing;

import com.ibm.aui.shared.CmDataElement;

/**
 * One cell of the Table that SrFlatten builds: the item placed there (a component element or its
 * caption element, null for none) and how many rows and columns it spans.
 */
class Cell {

	CmDataElement m_item = null;
	int m_rowSpan;
	int m_colSpan;
}
