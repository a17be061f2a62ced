/*
 * Opens each example document on the event thread with one of the three renderers and checks that
 * the window shows the components the document describes, found by name with find. SrSwingRenderer
 * shows the panel group, SrWizardRenderer steps the order wizard, and SrPropertySheetRenderer lays
 * the settings out as tabs. tearDown disposes the windows after each test.
 */
package com.ibm.aui.swing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Container;
import java.awt.Frame;
import java.util.Locale;

import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTree;

import org.junit.After;
import org.junit.Test;

/**
 * The three renderers open the example program's data groups (example/*.xml, read from the
 * project folder) with the components the documents describe.
 */
public class ExampleRenderersTest extends SwingTestSupport {

	@After
	public void tearDown() throws Exception {
		disposeAll();
	}

	@Test
	public void panelShowsTabsFieldsTableTreeAndSplit() throws Exception {
		onEdt(new Step() {
			public void run() throws Exception {
				SrSwingRenderer panel = new SrSwingRenderer(read("example/panel.xml"), "panel", Locale.US, null);
				panel.invoke();
				assertEquals("AUI Swing example", panel.getTitle());
				Container c = panel.getContainer();
				JTabbedPane tabs = (JTabbedPane) find(c, JTabbedPane.class, "tabs");
				// The panel has five tabs, and the third, index 2, is titled Table.
				assertEquals(5, tabs.getTabCount());
				assertEquals("Table", tabs.getTitleAt(2));
				assertEquals("Ada Lovelace", ((JTextField) find(c, JTextField.class, "name")).getText());
				// The people table shows the document's four rows.
				assertEquals(4, ((JTable) find(c, JTable.class, "people")).getRowCount());
				assertNotNull(find(c, JTree.class, "files"));
				assertNotNull(find(c, JSplitPane.class, "browse"));
			}
		});
	}

	@Test
	public void wizardStepsToItsLastPage() throws Exception {
		onEdt(new Step() {
			public void run() throws Exception {
				SrWizardRenderer wizard = new SrWizardRenderer(read("example/wizard.xml"), "order", Locale.US, null);
				wizard.invoke();
				// The title joins the wizard caption and the current page. On the first page Back
				// and Finish are disabled.
				assertEquals("Order wizard - Contact", ((Frame) wizard.getWindow()).getTitle());
				assertFalse(wizard.getBackButton().isEnabled());
				assertFalse(wizard.getFinishButton().isEnabled());
				// Two Next clicks lead from Contact to Confirm, where Back and Finish are enabled.
				wizard.getNextButton().doClick();
				wizard.getNextButton().doClick();
				assertEquals("Order wizard - Confirm", ((Frame) wizard.getWindow()).getTitle());
				assertTrue(wizard.getBackButton().isEnabled());
				assertTrue(wizard.getFinishButton().isEnabled());
			}
		});
	}

	@Test
	public void propertySheetShowsOneTabPerGroup() throws Exception {
		onEdt(new Step() {
			public void run() throws Exception {
				SrPropertySheetRenderer sheet = new SrPropertySheetRenderer(read("example/sheet.xml"), "settings", Locale.US, null);
				sheet.invoke();
				assertEquals("Settings", sheet.getTitle());
				JTabbedPane tabs = sheet.getTabbedPane();
				// Each group gets a tab, General then Advanced, and user is found inside the
				// tabbed pane.
				assertEquals(2, tabs.getTabCount());
				assertEquals("General", tabs.getTitleAt(0));
				assertEquals("Advanced", tabs.getTitleAt(1));
				assertNotNull(find(tabs, JTextField.class, "user"));
			}
		});
	}
}
