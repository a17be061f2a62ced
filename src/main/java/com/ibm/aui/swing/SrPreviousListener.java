package com.ibm.aui.swing;

import com.ibm.aui.shared.CmDataGroupElement;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The wizard's Back button: stores the values of the page shown as they are, then shows the
 * previous page that is shown and enabled.
 */
class SrPreviousListener implements ActionListener {

	private final SrWizardRenderer m_renderer;
	private final CmDataGroupElement m_dgWizard;

	SrPreviousListener(SrWizardRenderer renderer, CmDataGroupElement dgWizard) {
		m_renderer = renderer;
		m_dgWizard = dgWizard;
	}

	public void actionPerformed(ActionEvent e) {
		SrNextListener.turnPage(m_renderer, m_dgWizard, false);
	}
}
