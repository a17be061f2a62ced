package com.ibm.aui.swing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ibm.aui.ColumnSortDescriptor;
import com.ibm.aui.shared.CmDataDefinition;
import com.ibm.aui.shared.CmSelectable;

import java.awt.Component;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JTable;

import org.junit.After;
import org.junit.Test;

/**
 * Picking and choosing on the example panel (example/panel.xml, tab "Choices" and the table):
 * combo box and list, radio buttons and check boxes, the newsletter check box, when conditions,
 * double click and context menu.
 */
public class PanelSelectionJobsTest extends SwingTestSupport {

	@After
	public void tearDown() throws Exception {
		disposeAll();
	}

	private CmDataDefinition m_cdd;

	private void open(String... replace) throws Exception {
		m_cdd = read("example/panel.xml", replace);
		panel(m_cdd).invoke();
	}

	private AbstractButton button(String name) {
		return (AbstractButton) find(m_renderer.getContainer(), AbstractButton.class, name);
	}

	/** A typed key, given to the component's key listeners (the window need not have the focus). */
	private static void type(Component c, char ch) {
		KeyEvent e = new KeyEvent(c, KeyEvent.KEY_TYPED, System.currentTimeMillis(), 0, KeyEvent.VK_UNDEFINED, ch);
		KeyListener[] listeners = c.getKeyListeners();
		for (int i = 0; i < listeners.length; i++)
			listeners[i].keyTyped(e);
	}

	private static void mouse(Component c, int x, int y, int modifiers, int clicks) {
		c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), modifiers, x, y, clicks, false));
	}

	// job 10: a letter jumps in the list, the read-only combo box's choice is stored, Enter runs OK
	@Test
	public void listJumpsByLetterComboChoiceIsStoredAndEnterCompletes() throws Exception {
		onEdt(new Step() {
			public void run() throws Exception {
				open();
				JList list = (JList) component("languages");
				type(list, 'g');
				assertEquals(2, list.getSelectedIndex());
				((JComboBox) component("country")).setSelectedIndex(1);
				assertEquals("change country Italy\n", m_events.substring(m_events.indexOf("change country")));
				type(list, '\n');
				assertEquals(1, count("action ok COMPLETE"));
				assertEquals("German", value("languages"));
				assertEquals("Italy", value("country"));

				// an open box whose first valid value has no VALUE starts with its selected one
				open("\"France\" ENUMERATION=\"CLOSED\"", "\"France\" ENUMERATION=\"OPEN\"",
					"<VALID-VALUE NAME=\"country.fr\"", "<VALID-VALUE NAME=\"country.none\"/><VALID-VALUE NAME=\"country.fr\"",
					"VALUE=\"Italy\"/>", "VALUE=\"Italy\" SELECTED=\"TRUE\"/>");
				assertEquals("Italy", value("country"));
				assertEquals("Italy", m_renderer.m_sdd.getValue(element("country")));
			}
		});
	}

	// jobs 10 and 13: a masked read-only combo box and a masked list show stars; picks report,
	// select and store the chosen values, and run the chosen value's whens
	@Test
	public void maskedComboBoxAndListActOnTheChosenValues() throws Exception {
		onEdt(new Step() {
			public void run() throws Exception {
				open("\"France\" ENUMERATION=\"CLOSED\"", "\"France\" ENUMERATION=\"CLOSED\" OBSCURED=\"TRUE\"",
					"\"languages\"", "\"languages\" OBSCURED=\"TRUE\"",
					"<VALID-VALUE NAME=\"country.it\" VALUE=\"Italy\"/>", "<VALID-VALUE NAME=\"country.it\" VALUE=\"Italy\">"
						+ "<WHEN-SELECTED><CHANGE-ITEM TARGET=\"newsletter\" ENABLE-ACTION=\"DISABLE\"/></WHEN-SELECTED></VALID-VALUE>");
				assertEquals("English", m_renderer.m_sdd.getValue(element("languages")));
				JList list = (JList) component("languages");
				list.setSelectedIndex(2);
				assertEquals("******", list.getSelectedValue().toString());
				assertTrue(recorded("change languages German"));
				JComboBox country = (JComboBox) component("country");
				country.setSelectedIndex(1);
				assertEquals("*****", country.getSelectedItem().toString());
				assertEquals("change country Italy\n", m_events.substring(m_events.indexOf("change country")));
				assertTrue(((CmSelectable) element("country.it")).isSelected());
				assertFalse(component("newsletter").isEnabled());
				((AbstractButton) component("ok")).doClick();
				assertEquals("Italy", value("country"));
				assertEquals("German", value("languages"));
				// an OPEN masked box shows the stars after a pick; its value is the chosen one's
				open("\"France\" ENUMERATION=\"CLOSED\"", "\"France\" ENUMERATION=\"OPEN\" OBSCURED=\"TRUE\"");
				((JComboBox) component("country")).setSelectedIndex(1);
				assertEquals("Italy", m_renderer.m_sdd.getValue(element("country")));
			}
		});
	}

	// job 11: radio buttons are one group, check boxes independent; the model follows both
	@Test
	public void radioButtonsAndCheckBoxesWriteTheirSelectionToTheModel() throws Exception {
		onEdt(new Step() {
			public void run() throws Exception {
				open();
				button("large.CAPTION").doClick();
				button("sugar.CAPTION").doClick();
				assertFalse(button("medium.CAPTION").isSelected());
				assertTrue(((CmSelectable) element("large")).isSelected());
				assertFalse(((CmSelectable) element("medium")).isSelected());
				assertTrue(((CmSelectable) element("sugar")).isSelected());
				assertTrue(((CmSelectable) element("milk")).isSelected());
			}
		});
	}

	// job 12: the newsletter check box stores true/false and enables or disables the address
	@Test
	public void checkBoxStoresItsValueAndRunsItsWhens() throws Exception {
		onEdt(new Step() {
			public void run() throws Exception {
				open();
				AbstractButton newsletter = (AbstractButton) component("newsletter");
				assertFalse(component("email").isEnabled());
				newsletter.doClick();
				assertEquals("true", value("newsletter"));
				assertTrue(component("email").isEnabled());
				newsletter.doClick();
				assertEquals("false", value("newsletter"));
				assertFalse(component("email").isEnabled());
			}
		});
	}

	// job 13: whens on the list itself and on the combo box itself
	@Test
	public void whensOfAListAndOfAComboBoxRun() throws Exception {
		onEdt(new Step() {
			public void run() throws Exception {
				open(new String[] {
					"<VALID-VALUE NAME=\"lang.it\" VALUE=\"Italian\"/>",
					"<VALID-VALUE NAME=\"lang.it\" VALUE=\"Italian\"/>"
						+ "<WHEN-SELECTED><CHANGE-ITEM TARGET=\"id\" SHOW-ACTION=\"SHOW\"/></WHEN-SELECTED>"
						+ "<WHEN-DESELECTED><CHANGE-ITEM TARGET=\"id\" SHOW-ACTION=\"HIDE\"/></WHEN-DESELECTED>",
					"<VALID-VALUE NAME=\"country.uk\" VALUE=\"United Kingdom\"/>",
					"<VALID-VALUE NAME=\"country.uk\" VALUE=\"United Kingdom\"/>"
						+ "<WHEN-SELECTED><CHANGE-ITEM TARGET=\"newsletter\" ENABLE-ACTION=\"DISABLE\"/></WHEN-SELECTED>" });
				JList list = (JList) component("languages");
				list.clearSelection();
				assertFalse(component("id").isVisible());
				list.setSelectedIndex(3);
				assertTrue(component("id").isVisible());
				((JComboBox) component("country")).setSelectedIndex(2);
				assertFalse(component("newsletter").isEnabled());
			}
		});
	}

	// job 15: a double click on a list item, a cell of a sorted table with moved columns or a
	// tree-table row is an OPEN action on the item under the pointer
	@Test
	public void doubleClickOpensTheItemUnderThePointer() throws Exception {
		onEdt(new Step() {
			public void run() throws Exception {
				m_cdd = read("example/panel.xml");
				String[] names = { "languages", "people", "tasks" };
				for (int i = 0; i < names.length; i++)
					((com.ibm.aui.shared.CmDataElement) m_cdd.getElement(names[i])).setStyleProperty("DOUBLECLICK", "open");
				panel(m_cdd).invoke();
				JList list = (JList) component("languages");
				Rectangle german = list.getCellBounds(2, 2);
				mouse(list, german.x + 5, german.y + 2, InputEvent.BUTTON1_MASK, 1);
				assertEquals(0, count("action languages"));
				mouse(list, german.x + 5, german.y + 2, InputEvent.BUTTON1_MASK, 2);
				assertEquals("action languages OPEN open lang.de\n", m_events.substring(m_events.indexOf("action languages")));

				JTable table = (JTable) component("people");
				m_renderer.m_sdd.setSortCriteria(element("people"), new ColumnSortDescriptor[] { new ColumnSortDescriptor("people.age", false) });
				table.moveColumn(0, 1);
				Rectangle mary = table.getCellRect(0, 1, true);
				mouse(table, mary.x + 5, mary.y + 2, InputEvent.BUTTON1_MASK, 2);
				assertTrue(recorded("action people OPEN open r2.name"));

				JTable tasks = (JTable) component("tasks");
				Rectangle build = tasks.getCellRect(1, 1, true);
				mouse(tasks, build.x + 5, build.y + 2, InputEvent.BUTTON1_MASK, 2);
				assertTrue(recorded("action tasks OPEN open build"));
			}
		});
	}

	// job 16: a right click on a table row selects it and shows the row menu; an item is an ACTION
	@Test
	public void rightClickShowsTheMenuWhoseItemsAreActions() throws Exception {
		onEdt(new Step() {
			public void run() throws Exception {
				open();
				m_renderer.display("tablePage");
				JTable table = (JTable) component("people");
				Rectangle row = table.getCellRect(2, 0, true);
				mouse(table, row.x + 5, row.y + 2, InputEvent.BUTTON3_MASK, 1);
				assertEquals(2, table.getSelectedRow());
				JMenuItem remove = (JMenuItem) component("removePerson");
				assertTrue(remove.isShowing());
				remove.doClick();
				assertEquals(1, count("action removePerson ACTION"));
			}
		});
	}
}
