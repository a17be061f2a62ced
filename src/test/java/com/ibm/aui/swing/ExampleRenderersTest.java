package com.ibm.aui.swing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.ibm.aui.shared.CmDataDefinition;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.util.Locale;

import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

/**
 * The three renderers open the example program's data groups (example/*.xml, read from the
 * project folder) with the components the documents describe.
 */
public class ExampleRenderersTest {

	@After
	public void tearDown() throws Exception {
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				Window[] windows = Window.getWindows();
				for (int i = 0; i < windows.length; i++)
					windows[i].dispose();
			}
		});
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
				assertEquals(5, tabs.getTabCount());
				assertEquals("Table", tabs.getTitleAt(2));
				assertEquals("Ada Lovelace", ((JTextField) find(c, JTextField.class, "name")).getText());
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
				assertEquals("Order wizard - Contact", ((Frame) wizard.getWindow()).getTitle());
				assertFalse(wizard.getBackButton().isEnabled());
				assertFalse(wizard.getFinishButton().isEnabled());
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
				assertEquals(2, tabs.getTabCount());
				assertEquals("General", tabs.getTitleAt(0));
				assertEquals("Advanced", tabs.getTitleAt(1));
				assertNotNull(find(tabs, JTextField.class, "user"));
			}
		});
	}

	private static CmDataDefinition read(String path) throws Exception {
		return new CmDataDefinition(path);
	}

	/** The first component of that class and name in the container, or null. */
	private static Component find(Container c, Class type, String name) {
		Component[] children = c.getComponents();
		for (int i = 0; i < children.length; i++) {
			if (type.isInstance(children[i]) && name.equals(children[i].getName()))
				return children[i];
			if (children[i] instanceof Container) {
				Component found = find((Container) children[i], type, name);
				if (found != null)
					return found;
			}
		}
		return null;
	}

	private interface Step {
		void run() throws Exception;
	}

	/** Runs the step on the event dispatch thread and rethrows what it threw. */
	private static void onEdt(final Step step) throws Exception {
		final Throwable[] thrown = new Throwable[1];
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				try {
					step.run();
				}
				catch (Throwable t) {
					thrown[0] = t;
				}
			}
		});
		if (thrown[0] instanceof Exception)
			throw (Exception) thrown[0];
		if (thrown[0] != null)
			throw (Error) thrown[0];
	}
}
