package com.ibm.aui.swing;

import com.ibm.ui.util.UtTrace;

import java.net.URL;
import java.util.Locale;

import javax.help.HelpBroker;
import javax.help.HelpSet;
import javax.help.HelpSetException;

/**
 * The help viewer of a renderer: shows pages of a JavaHelp help set found by name on the class
 * path of the calling program.
 */
class SrHelpViewer {

	private final Locale m_locale;
	private String m_helpSetName = null;
	private HelpBroker m_broker = null;

	SrHelpViewer(Locale locale) {
		m_locale = locale;
	}

	/**
	 * Whether a help set of that name (name.hs, for the locale or a more general one) exists.
	 */
	static boolean exists(String name, Locale locale) {
		return find(name, locale) != null;
	}

	private static URL find(String name, Locale locale) {
		return HelpSet.findHelpSet(loader(), name, locale != null ? locale : Locale.getDefault());
	}

	private static ClassLoader loader() {
		ClassLoader cl = Thread.currentThread().getContextClassLoader();
		return cl != null ? cl : SrHelpViewer.class.getClassLoader();
	}

	/**
	 * Switches to the named help set. A help set that does not exist or cannot be read leaves the
	 * current one.
	 */
	void setHelpSet(String name) {
		if (name.equals(m_helpSetName))
			return;
		URL url = find(name, m_locale);
		if (url == null) {
			UtTrace.logWarning("Help set " + name + " not found.");
			return;
		}
		try {
			m_broker = new HelpSet(loader(), url).createHelpBroker();
			m_helpSetName = name;
		}
		catch (HelpSetException e) {
			UtTrace.logError(e);
		}
	}

	/**
	 * Shows the page with that map id.
	 *
	 * @throws javax.help.BadIDException If the help set has no such id.
	 */
	void showPage(String id) {
		m_broker.setCurrentID(id);
		m_broker.setDisplayed(true);
	}
}
