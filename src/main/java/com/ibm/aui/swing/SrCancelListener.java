package com.ibm.aui.swing;

import com.ibm.aui.Renderer;
import com.ibm.aui.shared.CmActionElement;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Renderer window-closing and OK/CANCEL/etc listener
 *
 */
public class SrCancelListener implements ActionListener {
	/**
	 * The source component's name is the key into the renderer's m_sdd, so each cancel button must
	 * carry its action element's name. The renderer is disposed only when no renderer action
	 * listeners are registered.
	 */
	private Renderer m_renderer;

	/**
	 * Constructor
	 *
	 * @param r	Renderer instance that this is attached to.
	 */
	public SrCancelListener(Renderer r) {
		m_renderer = r;
	}

	/**
	 * Handle event from "CANCEL" or similar action button
	 * of the renderer.
	 *
	 * @param e	Event
	 */
	public void actionPerformed(ActionEvent e) {
		// Look up the corresponding action in the renderer action table.
		//
		CmActionElement cae = (CmActionElement)
			((SrSwingRenderer)m_renderer).m_sdd.getElement(  ((Component)e.getSource()).getName()  );

		// Let the renderer call any external cancel listeners.
		//
		((SrSwingRenderer)m_renderer).callRendererCancelListeners(cae, cae.getBinding(), null);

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
