package com.ibm.aui.shared;

import com.ibm.aui.ColumnFilterDescriptor;
import com.ibm.aui.ColumnSortDescriptor;

/**
 * An element whose children can be selected: CHOICE, TABLE, TREE.
 */
public abstract class CmListElement extends CmAliasableDataElement {

	/** Sort and filter criteria set by the application (tables and trees). */
	ColumnSortDescriptor[] m_sortCriteria;
	ColumnFilterDescriptor[] m_filterCriteria;

	protected CmListElement(int type) {
		super(type);
	}

	/** @return The BINDING attribute, or null. */
	public String getBinding() {
		return getAttribute("BINDING");
	}

	/** @return Attribute SELECTION-POLICY: 0 single (default), 1 single interval, 2 multiple, 3 none. */
	public int getSelectionPolicy() {
		return CmDataTags.getCode(CmDataTags.SELECTION_POLICIES, getAttribute("SELECTION-POLICY"), 0);
	}

	/** @return Attribute NOTIFY-SELECTION, default false. */
	public boolean isNotifySelection() {
		return getBooleanAttribute("NOTIFY-SELECTION", false);
	}

	/** @return The ROW-STRUCTURE child, or null. */
	public CmRowStructureElement getRowStructure() {
		return (CmRowStructureElement) getFirstChild(18);
	}

	/** @return The first ACTION-GROUP child, or null. */
	public CmActionGroupElement getActionGroup() {
		return (CmActionGroupElement) getFirstChild(22);
	}

	/** @return Style OPTIMUM-SIZE (visible rows); -1 if unset. */
	public int getOptimumSize() {
		return getIntStyleProperty("OPTIMUM-SIZE", -1);
	}
}
