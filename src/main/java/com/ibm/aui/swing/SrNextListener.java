package com.ibm.aui.swing;

import com.ibm.aui.DataException;
import com.ibm.aui.shared.CmDataGroupElement;
import com.ibm.aui.shared.CmGroupElement;
import com.ibm.ui.util.UtTrace;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

/**
 * The wizard's Next button: checks and stores the values of the page shown, then shows the next
 * page that is shown and enabled.
 */
class SrNextListener implements ActionListener {

	private final SrWizardRenderer m_renderer;
	private final CmDataGroupElement m_dgWizard;

	SrNextListener(SrWizardRenderer renderer, CmDataGroupElement dgWizard) {
		m_renderer = renderer;
		m_dgWizard = dgWizard;
	}

	public void actionPerformed(ActionEvent e) {
		turnPage(m_renderer, m_dgWizard, true);
	}

	/**
	 * Moves to the next (or previous) page that is shown and enabled; the button group at the end
	 * is never a page. Going forward, the values of the page left must be valid, and the data
	 * complete listeners are told about it; going back, they are stored as they are. The page
	 * reached is selected, activated, and displayed, which updates the buttons.
	 */
	static void turnPage(SrWizardRenderer renderer, CmDataGroupElement dgWizard, boolean forward) {
		CmGroupElement oldPage = SrUtility.getSelectedGroup(dgWizard);
		CmGroupElement buttonPanel = SrWizardRenderer.checkForButtonPanel(dgWizard);
		Vector pages = dgWizard.getLogicalChildren();
		int step = forward ? 1 : -1;
		CmGroupElement newPage = null;
		for (int i = pages.indexOf(oldPage) + step; newPage == null && i >= 0 && i < pages.size(); i += step) {
			CmGroupElement page = (CmGroupElement) pages.elementAt(i);
			if (page != buttonPanel && page.isShown() && page.isEnabled())
				newPage = page;
		}
		if (newPage == null)
			return;

		try {
			renderer.storeValue(oldPage, forward);
		}
		catch (DataException de) {
			// an SrDataException has been shown to the user already
			if (!(de instanceof SrDataException))
				UtTrace.logError(de.toString());
			return;
		}

		oldPage.setSelected(false);
		newPage.setSelected(true);
		if (forward)
			renderer.callRendererDataCompleteListeners(oldPage, oldPage.getInitialBinding(), null);
		if (newPage.isNotifySelection())
			renderer.callRendererSelectionListeners(newPage, newPage.getInitialBinding());
		if (newPage.getInitialBinding() != null)
			renderer.callRendererActionListeners(newPage, "ACTIVATED", newPage.getInitialBinding(), null);
		renderer.displayPage(newPage);
	}
}
