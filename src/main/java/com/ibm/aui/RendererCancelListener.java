package com.ibm.aui;

import java.util.EventListener;

/**
 * Told when the user cancels a panel, by a cancel action, the Escape key or closing its window.
 */
public interface RendererCancelListener extends EventListener {

	void cancelPerformed(RendererCancelEvent e);
}
