package com.ibm.aui.shared;

/**
 * An element that can own an action group (its context menu).
 */
public interface CmActionGroupContainer {

	/** @return The first ACTION-GROUP child, or null. */
	CmActionGroupElement getActionGroup();
}
