package com.ibm.aui;

import java.util.EventListener;

/**
 * Asked for data the renderer does not hold: the rows of a large table that match a search.
 */
public interface RendererDataListener extends EventListener {

	void dataRequested(RendererDataEvent e);
}
