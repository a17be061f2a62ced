package com.ibm.aui;

import java.util.EventListener;

/**
 * Told when the user asks for help; a listener that consumes the event shows the help itself.
 */
public interface RendererHelpListener extends EventListener {

	void helpRequested(RendererHelpEvent e);
}
