package com.ibm.aui.shared;

/**
 * A TREE (20) of NODEs; with a ROW-STRUCTURE it is shown as a tree table.
 */
public class CmTreeElement extends CmListElement implements CmActionGroupContainer {

	public CmTreeElement() {
		super(20);
	}
}
