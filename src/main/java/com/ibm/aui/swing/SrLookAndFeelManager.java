package com.ibm.aui.swing;

import com.ibm.ui.util.UtTrace;

import javax.swing.UIManager;

/**
 * Installs the look and feel of the platform.
 */
class SrLookAndFeelManager {

	static void setLookAndFeel() {
		try {
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		}
		catch (Exception e) {
			UtTrace.logError(e);
		}
	}
}
