package com.ibm.aui.swing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.ibm.aui.RendererHelpEvent;
import com.ibm.aui.RendererHelpListener;

import java.awt.Component;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Locale;

import javax.help.JHelp;
import javax.swing.JButton;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Context help on the example panel (example/panel.xml) with the example's help set
 * (example/help/Example.hs), found on the class path as the example program puts it there.
 */
public class PanelHelpJobsTest extends SwingTestSupport {

	private ClassLoader m_loader;

	private boolean m_consume = false;

	/** As the example program does, on the thread that builds the renderer. */
	@Before
	public void setUp() throws Exception {
		File folder = new File("example").getAbsoluteFile();
		final URL[] path = { folder.toURI().toURL(), new File(folder, "help").toURI().toURL() };
		onEdt(new Step() {
			public void run() {
				m_loader = Thread.currentThread().getContextClassLoader();
				Thread.currentThread().setContextClassLoader(new URLClassLoader(path, m_loader));
			}
		});
	}

	@After
	public void tearDown() throws Exception {
		onEdt(new Step() {
			public void run() {
				Thread.currentThread().setContextClassLoader(m_loader);
			}
		});
		disposeAll();
	}

	/** The id of the page the help viewer shows. */
	private static String page() {
		Window[] windows = Window.getWindows();
		for (int i = 0; i < windows.length; i++) {
			JHelp help = (JHelp) find(windows[i], JHelp.class, null);
			if (help != null && windows[i].isShowing())
				return help.getModel().getCurrentID().id;
		}
		return null;
	}

	// job 17: F1 shows the focused field's page, the Help button the panel's; a listener may take it
	@Test
	public void f1AndTheHelpButtonShowTheirPagesUnlessAListenerTakesThem() throws Exception {
		onEdt(new Step() {
			public void run() throws Exception {
				// a help text without an ALIAS keeps the element's own page; a field of a data group
				// without a name has a name without a dot, and its ALIAS is its whole page name
				panel(read("example/panel.xml", new String[] { "<HINT TEXT=\"Your full name (F1 shows help)\"/>",
					"<HINT TEXT=\"Your full name (F1 shows help)\"/><HELP TEXT=\"The name on your card.\"/>",
					"<IMAGE NAME=\"logo\"", "<DATA-GROUP><STRING NAME=\"aliased\" VALUE=\"x\"><HELP TEXT=\"Shared help.\" ALIAS=\"name\"/>"
						+ "</STRING></DATA-GROUP><IMAGE NAME=\"logo\"" })).invoke();
				m_renderer.addRendererHelpListener(new RendererHelpListener() {
					public void helpRequested(RendererHelpEvent e) {
						if (m_consume)
							e.consume();
					}
				});
			}
		});
		for (int i = 0; i < 100 && m_renderer.m_helpViewer == null; i++)
			Thread.sleep(50);
		assertNotNull(m_renderer.m_helpViewer);
		onEdt(new Step() {
			public void run() throws Exception {
				pressF1(component("name"));
				assertEquals(1, count("help name 2001"));
				assertEquals("example.Example/panel.name", page());

				JButton help = (JButton) find(m_renderer.getContainer(), JButton.class, "help");
				m_consume = true;
				help.doClick();
				assertEquals(1, count("help panel 2000"));
				assertEquals("example.Example/panel.name", page());
				m_consume = false;
				help.doClick();
				assertEquals("example.Example/panel", page());

				pressF1(component("aliased"));
				assertEquals(1, count("help aliased 2001"));
			}
		});
	}

	private static void pressF1(Component c) {
		KeyEvent f1 = new KeyEvent(c, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_F1, KeyEvent.CHAR_UNDEFINED);
		KeyListener[] listeners = c.getKeyListeners();
		for (int i = 0; i < listeners.length; i++)
			listeners[i].keyPressed(f1);
	}

	// job 39: a console-mode wizard shows no Help, even with a help set; a normal one does
	@Test
	public void consoleModeWizardHidesHelpOnEveryPage() throws Exception {
		onEdt(new Step() {
			public void run() throws Exception {
				SrWizardRenderer normal = new SrWizardRenderer(read("example/wizard.xml"), "order", Locale.US, null);
				SrWizardRenderer console = new SrWizardRenderer(read("example/wizard.xml"), null, "order", Locale.US, null, true);
				assertTrue(normal.m_buttonHelpPanel.isVisible());
				assertNotNull(console.m_helpViewer);
				assertFalse(console.m_buttonHelpPanel.isVisible());
				console.getNextButton().doClick();
				assertFalse(console.m_buttonHelpPanel.isVisible());
			}
		});
	}
}
