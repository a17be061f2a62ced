/*
 * Tests for the example wizard and property sheet renderers, each run as a Step through onEdt on
 * the Swing event thread and torn down with disposeAll. Each test reads a definition from
 * example/wizard.xml or example/sheet.xml, sometimes with pairs of strings that alter it, builds
 * the renderer for a data group and calls invoke before driving it. The tests click buttons,
 * switch tabs or dispatch WINDOW_CLOSING, then check three things: the values written back into
 * the definition, the event log in m_events (cleared with setLength(0) before the step under
 * test), and where the buttons sit in m_mainButtonBox. record chooses the listeners, and leaving
 * the action listener off changes how Cancel and closing behave.
 */
package com.ibm.aui.swing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ibm.aui.RendererChangeEvent;
import com.ibm.aui.RendererChangeListener;
import com.ibm.aui.RendererException;
import com.ibm.aui.shared.CmDataDefinition;
import com.ibm.aui.shared.CmDataItemElement;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

/**
 * Jobs 18-20: running the example wizard (example/wizard.xml, data groups "order" and
 * "quickOrder") and the example property sheet (example/sheet.xml, "settings"), and changing
 * their buttons from code.
 */
public class WizardAndSheetJobsTest extends SwingTestSupport {

	/**
	 * Runs after every test so that windows opened by one test are gone before the next one
	 * starts.
	 */
	@After
	public void tearDown() throws Exception {
		disposeAll();
	}

	// job 18: run a wizard

	@Test
	public void wizardNextAndBackStoreTheirPageAndFinishCompletes() throws Exception {
		// onEdt runs the step on the event dispatch thread, where Swing components must be created
		// and changed.
		onEdt(new Step() {
			public void run() throws Exception {
				CmDataDefinition cdd = read("example/wizard.xml");
				SrWizardRenderer wizard = new SrWizardRenderer(cdd, "order", Locale.US, null);
				// The action listener is attached so that Finish can be seen as the "action order
				// COMPLETE null" entry checked at the end.
				record(wizard, true);
				wizard.invoke();
				Container c = wizard.getContainer();
				JLabel caption = (JLabel) find(c, JLabel.class, "123 Wizard Caption Element");
				assertEquals("Contact", caption.getText());
				assertTrue(caption.isShowing());
				// later pages are built when first shown
				assertNull(find(c, Component.class, "deliveryDate"));

				((JTextField) find(c, JTextField.class, "customer")).setText("Grace Hopper");
				// The log is emptied here so that the compare below sees only what Next fired: a
				// data-complete for the page it leaves, "contact", after the customer text was
				// stored.
				m_events.setLength(0);
				wizard.getNextButton().doClick();
				assertEquals("Grace Hopper", value(cdd, "customer"));
				assertEquals("complete contact\n", m_events.toString());
				assertNotNull(find(c, Component.class, "deliveryDate"));
				// The window title names the page now shown, here Delivery after one Next.
				assertEquals("Order wizard - Delivery", ((Frame) wizard.getWindow()).getTitle());

				// A second Next reaches the page with the "terms" check box, which is also the
				// page Back returns from below.
				wizard.getNextButton().doClick();
				// Back stores the page it leaves, without a data-complete event
				((JCheckBox) find(c, JCheckBox.class, "terms")).setSelected(false);
				m_events.setLength(0);
				// Back writes the unchecked box into the definition as "false", yet the log stays
				// empty, unlike Next.
				wizard.getBackButton().doClick();
				assertEquals("false", value(cdd, "terms"));
				assertEquals("", m_events.toString());
				assertEquals("Order wizard - Delivery", ((Frame) wizard.getWindow()).getTitle());
				// On the middle page Next is enabled and Finish is not.
				assertTrue(wizard.getNextButton().isEnabled());
				assertFalse(wizard.getFinishButton().isEnabled());

				wizard.getNextButton().doClick();
				m_events.setLength(0);
				// Finish on the last page fires the data-complete for the whole group "order" and
				// then the COMPLETE action, in that order.
				wizard.getFinishButton().doClick();
				assertEquals("complete order\naction order COMPLETE null\n", m_events.toString());
			}
		});
	}

	@Test
	public void wizardButtonsActOnThePageDisplayedByName() throws Exception {
		onEdt(new Step() {
			public void run() throws Exception {
				// READ-ONLY="TRUE" is dropped from the definition so that the summary field
				// accepts the text set below.
				CmDataDefinition cdd = read("example/wizard.xml", " READ-ONLY=\"TRUE\"/>", "/>");
				SrWizardRenderer wizard = new SrWizardRenderer(cdd, "order", Locale.US, null);
				record(wizard, true);
				wizard.invoke();
				// display jumps straight to the named page without Next. Finish and Back then act
				// on that page: Finish stores summary and Back goes to Delivery.
				wizard.display("confirm");
				((JTextField) find(wizard.getContainer(), JTextField.class, "summary")).setText("Ring twice");
				wizard.getFinishButton().doClick();
				assertEquals("Ring twice", value(cdd, "summary"));
				wizard.getBackButton().doClick();
				assertEquals("Order wizard - Delivery", ((Frame) wizard.getWindow()).getTitle());
			}
		});
	}

	@Test
	public void wizardCancelAndWindowCloseFireCancel() throws Exception {
		onEdt(new Step() {
			public void run() throws Exception {
				SrWizardRenderer wizard = new SrWizardRenderer(read("example/wizard.xml"), "order", Locale.US, null);
				// no action listener: the wizard disposes of itself
				record(wizard, false);
				wizard.invoke();
				// The closing event is dispatched directly, so no native window is needed for it
				// to fire cancel.
				wizard.getWindow().dispatchEvent(new WindowEvent(wizard.getWindow(), WindowEvent.WINDOW_CLOSING));
				assertEquals("cancel order\n", m_events.toString());
				assertFalse(wizard.getWindow().isDisplayable());
				// Cancel still fires a second cancel event after the window is no longer
				// displayable.
				wizard.getCancelButton().doClick();
				assertEquals("cancel order\ncancel order\n", m_events.toString());
			}
		});
	}

	@Test
	public void wizardLastActionGroupBecomesTheButtonRow() throws Exception {
		onEdt(new Step() {
			public void run() throws Exception {
				// quickOrder ends in a group of actions that becomes the button row, so the wizard
				// has no Finish or Cancel button of its own.
				SrWizardRenderer wizard = new SrWizardRenderer(read("example/wizard.xml"), "quickOrder", Locale.US, null);
				record(wizard, true);
				wizard.invoke();
				assertNull(wizard.getFinishButton());
				assertNull(wizard.getCancelButton());
				JButton done = (JButton) find(wizard.getContainer(), JButton.class, "quickDone");
				assertSame(wizard.m_mainButtonBox, done.getParent());
				assertSame(wizard.m_mainButtonBox, find(wizard.getContainer(), JButton.class, "quickCancel").getParent());

				// the button group is not a page
				wizard.getNextButton().doClick();
				// One Next reaches Amount and Next is then disabled, so the button group that
				// follows is not counted as a third page.
				assertEquals("Quick order - Amount", ((Frame) wizard.getWindow()).getTitle());
				assertFalse(wizard.getNextButton().isEnabled());
				// display throws RendererException both for the button group and for a name that
				// matches no page.
				try {
					wizard.display("quickButtons");
					fail("the button group was shown as a page");
				}
				catch (RendererException expected) {
				}
				try {
					wizard.display("noSuchPage");
					fail("an unknown page was shown");
				}
				catch (RendererException expected) {
				}
				// A real page can still be displayed by name after the two failures.
				wizard.display("quickItem");
				assertEquals("Quick order - Item", ((Frame) wizard.getWindow()).getTitle());

				m_events.setLength(0);
				done.doClick();
				// recorded looks for the one entry rather than comparing the whole log, and the
				// log is passed as the failure message.
				assertTrue(m_events.toString(), recorded("action quickDone COMPLETE null"));
				// the Cancel action of the row cancels on close, and only it
				m_events.setLength(0);
				wizard.getWindow().dispatchEvent(new WindowEvent(wizard.getWindow(), WindowEvent.WINDOW_CLOSING));
				assertEquals("cancel quickCancel\n", m_events.toString());
			}
		});
	}

	@Test
	public void wizardButtonGroupThatCannotBeBuiltFailsConstruction() throws Exception {
		onEdt(new Step() {
			public void run() throws Exception {
				try {
					// A SIZE property of "wide" on the Done caption makes the button row
					// impossible to build, and the constructor must throw RendererException.
					new SrWizardRenderer(read("example/wizard.xml", "<CAPTION TEXT=\"Done\"/>",
						"<CAPTION TEXT=\"Done\"/><PROPERTY NAME=\"SIZE\" VALUE=\"wide\"/>"), "quickOrder", Locale.US, null);
					fail("a wizard was built without its button row");
				}
				catch (RendererException expected) {
				}
			}
		});
	}

	// job 19: property sheet

	@Test
	public void sheetTabChangeStoresTheOldPageAndOkStoresAll() throws Exception {
		onEdt(new Step() {
			public void run() throws Exception {
				CmDataDefinition cdd = read("example/sheet.xml");
				SrPropertySheetRenderer sheet = new SrPropertySheetRenderer(cdd, "settings", Locale.US, null);
				record(sheet, true);
				// Collects the element name of every change event so that the test can count
				// checks per element; the listener always returns true.
				final List changes = new ArrayList();
				sheet.addRendererChangeListener(new RendererChangeListener() {
					public boolean valueChanged(RendererChangeEvent e) {
						changes.add(e.getElement().getName());
						return true;
					}
				});
				sheet.invoke();
				Container c = sheet.getContainer();
				((JTextField) find(c, JTextField.class, "user")).setText("grace");
				m_events.setLength(0);
				// Switching to the second tab stores the first page and fires its data-complete.
				// After that the new page "advanced" gets a selection event and an ACTIVATED
				// action.
				sheet.getTabbedPane().setSelectedIndex(1);
				assertEquals("grace", value(cdd, "user"));
				assertEquals("complete general\nselection advanced advanced\naction advanced ACTIVATED advanced\n", m_events.toString());

				((JTextField) find(c, JTextField.class, "folder")).setText("/var");
				m_events.setLength(0);
				changes.clear();
				// OK stores the fields of every page, then fires the data-complete for the whole
				// "settings" group and the COMPLETE action.
				sheet.pressButton(SrPropertySheetRenderer.OK_BUTTON);
				assertEquals("/var", value(cdd, "folder"));
				// the combo box of logLevel's valid values is checked once
				assertEquals(1, Collections.frequency(changes, "logLevel"));
				assertEquals("complete settings\naction settings COMPLETE null\n", m_events.toString());
			}
		});
	}

	@Test
	public void sheetCancelAndWindowCloseFireCancel() throws Exception {
		onEdt(new Step() {
			public void run() throws Exception {
				SrPropertySheetRenderer sheet = new SrPropertySheetRenderer(read("example/sheet.xml"), "settings", Locale.US, null);
				// Without the action listener, Cancel makes the sheet's window undisplayable.
				record(sheet, false);
				sheet.invoke();
				sheet.pressButton(SrPropertySheetRenderer.CANCEL_BUTTON);
				assertEquals("cancel settings\n", m_events.toString());
				assertFalse(sheet.getWindow().isDisplayable());
				// Closing the window after Cancel fires a second cancel event.
				sheet.getWindow().dispatchEvent(new WindowEvent(sheet.getWindow(), WindowEvent.WINDOW_CLOSING));
				assertEquals("cancel settings\ncancel settings\n", m_events.toString());
			}
		});
	}

	@Test
	public void sheetWithACancelActionFiresOneCancelOnClose() throws Exception {
		onEdt(new Step() {
			public void run() throws Exception {
				// Adds a group with a CANCEL action named quit just before the data group ends.
				// Closing then reports that action, once, in place of the sheet's own name.
				SrPropertySheetRenderer sheet = new SrPropertySheetRenderer(read("example/sheet.xml", "</DATA-GROUP>",
					"<GROUP NAME=\"buttons\"><ACTION NAME=\"quit\" ACTION-TYPE=\"CANCEL\"/></GROUP></DATA-GROUP>"),
					"settings", Locale.US, null);
				record(sheet, true);
				sheet.invoke();
				sheet.getWindow().dispatchEvent(new WindowEvent(sheet.getWindow(), WindowEvent.WINDOW_CLOSING));
				assertEquals("cancel quit\n", m_events.toString());
			}
		});
	}

	// job 20: change the buttons from code

	@Test
	public void wizardButtonsChangedFromCode() throws Exception {
		onEdt(new Step() {
			public void run() throws Exception {
				SrWizardRenderer wizard = new SrWizardRenderer(read("example/wizard.xml"), "order", Locale.US, null);
				wizard.invoke();
				Container row = wizard.m_mainButtonBox;

				// Button flags are bits combined with |. Removing a button detaches it, and Help
				// is detached as the whole m_buttonHelpPanel.
				wizard.removeButtons(SrWizardRenderer.BACK_BUTTON | SrWizardRenderer.HELP_BUTTON);
				assertNull(wizard.getBackButton().getParent());
				assertNull(wizard.m_buttonHelpPanel.getParent());
				wizard.addButtons(SrWizardRenderer.BACK_BUTTON);
				// Back is put back in its place ahead of Next, not appended at the end of the row.
				assertTrue(index(row, wizard.getBackButton()) < index(row, wizard.getNextButton()));

				// Enabling Cancel afterwards leaves Next disabled, so each call touches only the
				// flagged buttons.
				wizard.disableButtons(SrWizardRenderer.NEXT_BUTTON | SrWizardRenderer.CANCEL_BUTTON);
				assertFalse(wizard.getNextButton().isEnabled());
				wizard.enableButtons(SrWizardRenderer.CANCEL_BUTTON);
				assertTrue(wizard.getCancelButton().isEnabled());
				assertFalse(wizard.getNextButton().isEnabled());

				// A one-element array lets the anonymous listener count presses.
				final int[] pressed = new int[1];
				wizard.addUserButton("extra", "Extra", new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						pressed[0]++;
					}
				}, null);
				JButton extra = wizard.getUserButton("extra");
				// User buttons go after Cancel in the row.
				assertTrue(index(row, extra) > index(row, wizard.getCancelButton()));
				// help stays removed when the row is rebuilt
				assertNull(wizard.m_buttonHelpPanel.getParent());
				// A repeated id and a null id are both rejected with IllegalArgumentException.
				try {
					wizard.addUserButton("extra", "Again", new Pressed(), null);
					fail("duplicate id accepted");
				}
				catch (IllegalArgumentException expected) {
				}
				try {
					wizard.addUserButton(null, "None", new Pressed(), null);
					fail("null id accepted");
				}
				catch (IllegalArgumentException expected) {
				}
				wizard.disableUserButton("extra");
				assertFalse(extra.isEnabled());
				wizard.enableUserButton("extra");
				// Once the button is enabled again, one click runs the listener once.
				extra.doClick();
				assertEquals(1, pressed[0]);

				wizard.removeUserButton("extra");
				assertNull(extra.getParent());
				// After removal, looking up the id throws rather than returning null.
				try {
					wizard.getUserButton("extra");
					fail("removed button still found");
				}
				catch (IllegalArgumentException expected) {
				}
			}
		});
	}

	@Test
	public void sheetButtonsChangedFromCode() throws Exception {
		onEdt(new Step() {
			public void run() throws Exception {
				SrPropertySheetRenderer sheet = new SrPropertySheetRenderer(read("example/sheet.xml"), "settings", Locale.US, null);
				sheet.invoke();
				Container row = sheet.m_mainButtonBox;

				// Help is removed first so the test can check that adding a user button, which
				// rebuilds the row, does not bring it back.
				sheet.removeButtons(SrPropertySheetRenderer.HELP_BUTTON);
				assertNull(sheet.m_buttonHelpPanel.getParent());
				sheet.addUserButton("apply", "Apply", new Pressed(), null);
				JButton apply = sheet.getUserButton("apply");
				assertTrue(index(row, apply) > index(row, sheet.m_buttonCancel));
				// help stays removed when the row is rebuilt
				assertNull(sheet.m_buttonHelpPanel.getParent());
				try {
					sheet.addUserButton("apply", "Apply", new Pressed(), null);
					fail("duplicate id accepted");
				}
				catch (IllegalArgumentException expected) {
				}

				// Cancel is removed and then added back together with Help. The asserts check that
				// standard buttons return to fixed places around the user button, in the order
				// Cancel, apply, Help.
				sheet.removeButtons(SrPropertySheetRenderer.CANCEL_BUTTON);
				assertNull(sheet.m_buttonCancel.getParent());
				sheet.addButtons(SrPropertySheetRenderer.CANCEL_BUTTON | SrPropertySheetRenderer.HELP_BUTTON);
				assertTrue(index(row, sheet.m_buttonCancel) < index(row, apply));
				assertTrue(index(row, apply) < index(row, sheet.m_buttonHelpPanel));
				// a user button wider than the others keeps its width when the row is rebuilt
				String text = "Restore all the default settings";
				sheet.addUserButton("restore", text, new Pressed(), null);
				assertTrue(sheet.getUserButton("restore").getPreferredSize().width >= new JButton(text).getPreferredSize().width);

				// OK_BUTTON acts on the m_buttonFinish field.
				sheet.disableButtons(SrPropertySheetRenderer.OK_BUTTON);
				assertFalse(sheet.m_buttonFinish.isEnabled());
				sheet.enableButtons(SrPropertySheetRenderer.OK_BUTTON);
				assertTrue(sheet.m_buttonFinish.isEnabled());
				sheet.disableUserButton("apply");
				assertFalse(apply.isEnabled());
				sheet.removeUserButton("apply");
				assertNull(apply.getParent());
			}
		});
	}

	@Test
	public void buttonGroupRowsChangedFromCode() throws Exception {
		onEdt(new Step() {
			public void run() throws Exception {
				SrWizardRenderer wizard = new SrWizardRenderer(read("example/wizard.xml"), "quickOrder", Locale.US, null);
				wizard.invoke();
				Container row = wizard.m_mainButtonBox;
				// the wizard has no Finish, Cancel or Help of its own here
				wizard.disableButtons(SrWizardRenderer.BACK_BUTTON | SrWizardRenderer.FINISH_BUTTON
					| SrWizardRenderer.CANCEL_BUTTON | SrWizardRenderer.HELP_BUTTON);
				assertFalse(wizard.getBackButton().isEnabled());
				wizard.addUserButton("extra", "Extra", new Pressed(), null);
				// The user button joins the same row that holds the group's buttons, and quickDone
				// stays after Next.
				assertSame(row, wizard.getUserButton("extra").getParent());
				// the row keeps the buttons of its group
				assertTrue(index(row, find(row, JButton.class, "quickDone")) > index(row, wizard.getNextButton()));
				assertSame(row, find(wizard.getContainer(), JButton.class, "quickCancel").getParent());

				// A sheet with a button group of its own likewise keeps quit and the new user
				// button in one row.
				SrPropertySheetRenderer sheet = new SrPropertySheetRenderer(read("example/sheet.xml", "</DATA-GROUP>",
					"<GROUP NAME=\"buttons\"><ACTION NAME=\"quit\" ACTION-TYPE=\"CANCEL\"/></GROUP></DATA-GROUP>"),
					"settings", Locale.US, null);
				sheet.invoke();
				sheet.addUserButton("apply", "Apply", new Pressed(), null);
				assertSame(sheet.m_mainButtonBox, sheet.getUserButton("apply").getParent());
				assertSame(sheet.m_mainButtonBox, find(sheet.getContainer(), JButton.class, "quit").getParent());
			}
		});
	}

	@Test
	public void wizardMadeModalToASheetStillCancelsOnClose() throws Exception {
		onEdt(new Step() {
			public void run() throws Exception {
				// The wizard is never invoked here. setModalRelativeTo alone gives it a modal
				// JDialog owned by the sheet's window, titled for the first page and holding the
				// wizard's container.
				SrPropertySheetRenderer sheet = new SrPropertySheetRenderer(read("example/sheet.xml"), "settings", Locale.US, null);
				sheet.invoke();
				SrWizardRenderer wizard = new SrWizardRenderer(read("example/wizard.xml"), "order", Locale.US, null);
				record(wizard, true);
				wizard.setModalRelativeTo(sheet);
				JDialog dialog = (JDialog) wizard.getWindow();
				assertTrue(dialog.isModal());
				assertSame(sheet.getWindow(), dialog.getOwner());
				assertEquals("Order wizard - Contact", dialog.getTitle());
				assertTrue(SwingUtilities.isDescendingFrom(wizard.getContainer(), dialog));
				// Closing this dialog must still reach the wizard's cancel handling.
				dialog.dispatchEvent(new WindowEvent(dialog, WindowEvent.WINDOW_CLOSING));
				assertEquals("cancel order\n", m_events.toString());
			}
		});
	}

	// helpers

	/** Records the renderer's events in m_events; the action listener only when asked. */
	private void record(SrSwingRenderer renderer, boolean actions) {
		if (actions)
			recordActions(renderer);
		recordCancels(renderer);
		recordCompletes(renderer);
		recordSelections(renderer);
	}

	/**
	 * An empty listener for buttons whose presses the tests do not check.
	 */
	private static class Pressed implements ActionListener {
		public void actionPerformed(ActionEvent e) {
		}
	}

	/**
	 * Reads the value stored in the definition rather than the component, so it shows what the
	 * renderer wrote back, such as "false" for an unchecked box.
	 */
	private static String value(CmDataDefinition cdd, String name) {
		return ((CmDataItemElement) cdd.getElement(name)).getValue();
	}

	/** The position of the component in the container, or -1. */
	private static int index(Container c, Component child) {
		// Looks only at the container's direct children, so a button that has been detached or
		// sits in a nested panel gives -1.
		return Arrays.asList(c.getComponents()).indexOf(child);
	}
}
