package com.ibm.aui.shared;

/**
 * A ROW-STRUCTURE (18): its children describe the columns of a table or tree table.
 */
public class CmRowStructureElement extends CmAliasableDataElement {

	public CmRowStructureElement() {
		super(18);
	}
}
