package com.ibm.aui;

import java.util.EventListener;

/**
 * Told when the values of a data group or page have been stored into the data definition.
 */
public interface RendererDataCompleteListener extends EventListener {

	void dataComplete(RendererDataCompleteEvent e);
}
