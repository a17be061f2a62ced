package com.ibm.aui.swing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.ibm.aui.shared.CmDataDefinition;
import com.ibm.aui.shared.CmDataElement;

import java.awt.Component;
import java.awt.KeyboardFocusManager;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowEvent;
import java.util.Locale;

import javax.swing.FocusManager;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

/**
 * Buttons, keys, tab order, media, console mode and right-to-left layout on the example panel
 * (example/panel.xml) and property sheet (example/sheet.xml).
 */
public class PanelActionJobsTest extends SwingTestSupport {

	@After
	public void tearDown() throws Exception {
		disposeAll();
	}

	/** Builds and shows the example panel with the style set on the named elements first. */
	private void open(String style, String[] namesAndValues) throws Exception {
		final CmDataDefinition cdd = read("example/panel.xml");
		for (int i = 0; i < namesAndValues.length; i += 2)
			((CmDataElement) cdd.getElement(namesAndValues[i])).setStyleProperty(style, namesAndValues[i + 1]);
		onEdt(new Step() {
			public void run() throws Exception {
				panel(cdd).invoke();
			}
		});
	}

	/** Gives the component the focus and waits until it has it. */
	private static void focus(final Component c) throws Exception {
		for (int i = 0; i < 40 && KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner() != c; i++) {
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
					SwingUtilities.getWindowAncestor(c).toFront();
					c.requestFocus();
				}
			});
			Thread.sleep(50);
		}
		assertSame(c, KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner());
	}

	private static void press(Component c, int keyCode) {
		KeyEvent e = new KeyEvent(c, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, keyCode, KeyEvent.CHAR_UNDEFINED);
		KeyListener[] listeners = c.getKeyListeners();
		for (int i = 0; i < listeners.length; i++)
			listeners[i].keyPressed(e);
	}

	// job 9: a click elsewhere cannot leave a blank mandatory field; Help and Cancel still work
	@Test
	public void pressCannotLeaveAnInvalidFieldButHelpAndCancelWork() throws Exception {
		final CmDataDefinition cdd = read("example/panel.xml");
		((CmDataElement) cdd.getElement("name")).setAttribute("NOTIFY-COMPLETE", "TRUE");
		onEdt(new Step() {
			public void run() throws Exception {
				panel(cdd).invoke();
				((JTextField) component("name")).setText("");
			}
		});
		focus(component("name"));
		JTabbedPane tabs = (JTabbedPane) component("tabs");
		Rectangle choices = tabs.getBoundsAt(1);
		click(tabs, new Point(choices.x + choices.width / 2, choices.y + choices.height / 2));
		assertTrue(closeDialog()); // "A value is required."
		assertEquals(0, tabs.getSelectedIndex());
		click(find(m_renderer.getContainer(), JButton.class, "help"));
		assertEquals(1, count("help panel 2000"));
		assertFalse(closeDialog());
		click(component("cancel"));
		assertEquals(1, count("cancel cancel"));
	}

	// job 14: OK stores each value once and completes; Cancel, closing and Esc in a dialog cancel
	@Test
	public void okCompletesAndCancelCloseAndEscapeCancel() throws Exception {
		onEdt(new Step() {
			public void run() throws Exception {
				panel(read("example/panel.xml")).invoke();
				assertSame(component("ok"), m_renderer.getWindow() == null ? null
					: ((javax.swing.RootPaneContainer) m_renderer.getWindow()).getRootPane().getDefaultButton());
				((JButton) component("ok")).doClick();
				assertEquals(1, count("complete panel"));
				assertEquals(1, count("action ok COMPLETE"));
				assertEquals(1, count("change country"));
				assertTrue(m_events.indexOf("complete panel") < m_events.indexOf("action ok COMPLETE"));

				((JButton) component("cancel")).doClick();
				assertEquals(1, count("cancel cancel"));
				Window w = m_renderer.getWindow();
				w.dispatchEvent(new WindowEvent(w, WindowEvent.WINDOW_CLOSING));
				assertEquals(2, count("cancel cancel"));

				SrSwingRenderer owner = m_renderer;
				panel(read("example/panel.xml")).setModalRelativeTo(owner);
				assertTrue(m_renderer.getWindow() instanceof JDialog);
				press(component("name"), KeyEvent.VK_ESCAPE);
				assertEquals(3, count("cancel")); // the document's root element is reported
			}
		});
	}

	// job 21: Tab and Shift-Tab follow TABORDER, wrapping, also from inside the age spinner
	@Test
	public void tabKeysFollowTheTabOrder() throws Exception {
		open("TABORDER", new String[] { "name", "2", "password", "3", "age", "1" });
		focus(component("name"));
		FocusManager fm = FocusManager.getCurrentManager();
		fm.focusNextComponent(component("name"));
		focus(component("password"));
		fm.focusNextComponent(component("password"));
		Component ageField = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
		for (int i = 0; i < 40 && !SwingUtilities.isDescendingFrom(ageField, component("age")); i++) {
			Thread.sleep(50);
			ageField = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
		}
		assertTrue(SwingUtilities.isDescendingFrom(ageField, component("age")));
		fm.focusNextComponent(ageField);
		focus(component("name"));
		fm.focusPreviousComponent(component("name"));
		flush();
		assertTrue(SwingUtilities.isDescendingFrom(KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner(), component("age")));
	}

	// job 36: a missing image shows the broken-image icon; caption audio gets a play button
	@Test
	public void missingImageIsShownBrokenAndCaptionAudioGetsAPlayButton() throws Exception {
		onEdt(new Step() {
			public void run() throws Exception {
				panel(read("example/panel.xml", new String[] {
					"SRC=\"images/logo.png\"", "SRC=\"images/missing.png\"",
					"<CAPTION TEXT=\"Name:\" MNEMONIC=\"N\"/>", "<CAPTION TEXT=\"Name:\" MNEMONIC=\"N\" AUDIO=\"images/hello.wav\"/>" })).invoke();
				ImageIcon broken = (ImageIcon) ((JLabel) component("logo")).getIcon();
				assertEquals(20, broken.getIconWidth());
				assertEquals(22, broken.getIconHeight());
				JButton play = (JButton) find(find(m_renderer.getContainer(), JLabel.class, "name.CAPTION").getParent(), JButton.class, null);
				assertEquals("->", play.getText());
				SrAudioActionListener audio = (SrAudioActionListener) play.getActionListeners()[0];
				assertEquals("images/hello.wav", audio.getAudioSrc());
				play.doClick(); // not found: a warning, nothing plays
			}
		});
	}

	// job 39: console mode hides console contributions with their captions, the Help button and F1;
	// a contributed action group, which has no component of its own, does not stop the page
	@Test
	public void consoleModeHidesContributionsAndHelp() throws Exception {
		onEdt(new Step() {
			public void run() throws Exception {
				CmDataDefinition cdd = read("example/sheet.xml", "<STRING NAME=\"folder\"", "<ACTION-GROUP NAME=\"folderMenu\">"
					+ "<PROPERTY NAME=\"CONSOLE-CONTRIBUTION\" VALUE=\"TRUE\"/><ACTION NAME=\"browse\" ACTION-TYPE=\"GENERAL\"><CAPTION TEXT=\"Browse\"/></ACTION>"
					+ "</ACTION-GROUP><STRING NAME=\"folder\"");
				((CmDataElement) cdd.getElement("folder")).setStyleProperty("CONSOLE-CONTRIBUTION", "TRUE");
				SrPropertySheetRenderer sheet = new SrPropertySheetRenderer(cdd, null, "settings", Locale.US, null, true);
				listen(sheet).invoke();
				sheet.getTabbedPane().setSelectedIndex(1);
				assertFalse(component("folder").isVisible());
				assertFalse(find(sheet.getTabbedPane(), JLabel.class, "folder.CAPTION").isVisible());
				assertTrue(component("logLevel").isVisible());
				assertFalse(sheet.m_buttonHelp.isShowing());
				press(component("user"), KeyEvent.VK_F1);
				assertEquals(0, count("help"));
			}
		});
	}

	// job 40: BIDIRECTIONAL=RTL mirrors the panel: captions right of their fields
	@Test
	public void rightToLeftMirrorsThePanel() throws Exception {
		open("BIDIRECTIONAL", new String[] { "panel", "RTL" });
		onEdt(new Step() {
			public void run() throws Exception {
				Component name = component("name");
				Component caption = find(m_renderer.getContainer(), JLabel.class, "name.CAPTION");
				assertFalse(name.getComponentOrientation().isLeftToRight());
				assertTrue(caption.getX() > name.getX() + name.getWidth());
				JTabbedPane tabs = (JTabbedPane) component("tabs");
				assertTrue(tabs.getBoundsAt(0).x > tabs.getBoundsAt(1).x);
			}
		});
	}
}
