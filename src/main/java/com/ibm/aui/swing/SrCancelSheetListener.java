package com.ibm.aui.swing;

import com.ibm.aui.Renderer;
import com.ibm.aui.shared.CmDataGroupElement;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Sheet closing listener.
 *
 */
public class SrCancelSheetListener implements ActionListener {
	/**
	 * Cancel listeners get the group element with a null binding. When no renderer action
	 * listeners are registered, the whole renderer is disposed, not just the sheet.
	 */
	private Renderer m_renderer;

	private CmDataGroupElement m_dataGroupElement;

	/**
	 * Construct and initialize a cancel sheet listener
	 *
	 * @param r	Renderer driving this sheet listener.
	 * @param dge	Data group element represented.
	 */
	public SrCancelSheetListener(Renderer r, CmDataGroupElement dge) {
		m_renderer = r;
		m_dataGroupElement = dge;
	}

	/**
	 * Handle an action event.
	 *
	 * @param e	Event
	 */
	public void actionPerformed(ActionEvent e) {
		// Let the renderer call any external cancel listeners.
		//
		((SrSwingRenderer)m_renderer).callRendererCancelListeners(m_dataGroupElement, null, null);

		// If nothing is hooked up to the renderer action listeners, then
		// dispose the renderer.
		//
		if (((SrSwingRenderer)m_renderer).m_rendererActionListeners.size() == 0)
			((SrSwingRenderer)m_renderer).dispose();
	}


	private static String getCopyright() {
		return "(C)Copyright Example Corp. 2000, 2001, 2002";
	}
}
