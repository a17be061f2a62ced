package com.ibm.aui;

import java.util.EventListener;

/**
 * Told when the user starts an action: a complete, open or general action, or the activation of a page.
 */
public interface RendererActionListener extends EventListener {

	void actionPerformed(RendererActionEvent e);
}
