package com.ibm.aui;

import java.util.EventListener;

/**
 * Told when the selection of a list, table, tree, choice or page changes.
 */
public interface RendererSelectionListener extends EventListener {

	void selectionChanged(RendererSelectionEvent e);
}
