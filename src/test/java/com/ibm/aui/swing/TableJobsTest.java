package com.ibm.aui.swing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ibm.aui.ColumnFilterDescriptor;
import com.ibm.aui.ColumnSortDescriptor;
import com.ibm.aui.DataElement;
import com.ibm.aui.RendererChangeEvent;
import com.ibm.aui.RendererChangeListener;
import com.ibm.aui.RendererDataEvent;
import com.ibm.aui.RendererDataListener;
import com.ibm.aui.shared.CmDataDefinition;
import com.ibm.aui.shared.CmDataElement;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.util.Locale;
import java.util.prefs.Preferences;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.table.JTableHeader;

import org.junit.After;
import org.junit.Assume;
import org.junit.Test;

/**
 * The table jobs, run through the renderer on the example panel (example/panel.xml, tab "Table"):
 * show and edit, sort, filter, find, group header, large table, remembered sizes, flattening.
 */
public class TableJobsTest extends SwingTestSupport {

	@After
	public void tearDown() throws Exception {
		disposeAll();
	}

	// job 22: captions, grid, editors per type, an edit written to the model on OK
	@Test
	public void tableShowsItsColumnsAndOkWritesEditsToTheModel() throws Exception {
		onEdt(new Step() {
			public void run() throws Exception {
				JTable table = open();
				final StringBuffer born = new StringBuffer();
				m_renderer.addRendererChangeListener(new RendererChangeListener() {
					public boolean valueChanged(RendererChangeEvent e) {
						if (e.getElement() == element("r0.born"))
							born.append(e.getOldValue() + " -> " + e.getNewValue() + ";");
						return true;
					}
				});
				assertEquals("Name", table.getColumnName(0));
				assertEquals("Born", table.getColumnName(2));
				assertEquals("Dec 10, 1815", table.getValueAt(0, 2).toString());
				assertTrue(table.getShowHorizontalLines());
				assertFalse(table.isCellEditable(0, 0)); // READ-ONLY column
				assertTrue(table.editCellAt(1, 3));
				AbstractButton box = (AbstractButton) table.getEditorComponent();
				assertTrue(box instanceof SrCheckBoxTableCellEditor);
				box.doClick();
				table.getCellEditor().stopCellEditing();
				assertTrue(table.editCellAt(1, 4)); // Role: a combo of the column's valid values
				JComboBox roles = (JComboBox) table.getEditorComponent();
				assertEquals(3, roles.getItemCount());
				roles.setSelectedIndex(2);
				table.getCellEditor().stopCellEditing();
				assertEquals("****", ((JLabel) table.prepareRenderer(table.getCellRenderer(0, 5), 0, 5)).getText());
				assertTrue(table.editCellAt(0, 5)); // PIN: OBSCURED
				((JPasswordField) table.getEditorComponent()).setText("4242");
				table.getCellEditor().stopCellEditing();
				((JButton) componentOrContainer("ok")).doClick();
				assertEquals("true", value("r1.member").toLowerCase());
				assertEquals("Patron", value("r1.role"));
				assertEquals("4242", value("r0.pin"));
				assertEquals("18151210", value("r0.born"));
				assertTrue(born.toString(), born.toString().startsWith("18151210 -> 18151210;")); // no shown text
			}
		});
	}

	// job 22: a text cell is edited after a column move, a cell without an element is edited and
	// left, painting keeps a role that no choice matches, a yes/no cell may sit in a text column,
	// and a text cell paints in a table of the program's own
	@Test
	public void cellsAreEditedAndPaintedAsTheirDataSays() throws Exception {
		final CmDataDefinition cdd = read("example/panel.xml",
			"<STRING NAME=\"r1.pin\" VALUE=\"1791\"/>", "<BOOLEAN NAME=\"r1.pin\" VALUE=\"true\"/>",
			"<STRING NAME=\"r2.role\" VALUE=\"Author\"/>", "<STRING NAME=\"r2.role\" VALUE=\"Nobody\"/>",
			"<BOOLEAN NAME=\"r3.member\" VALUE=\"false\"/><STRING NAME=\"r3.role\" VALUE=\"Patron\"/><STRING NAME=\"r3.pin\" VALUE=\"1777\"/>", "");
		onEdt(new Step() {
			public void run() throws Exception {
				JTable table = open(cdd);
				table.prepareRenderer(table.getCellRenderer(2, 4), 2, 4);
				assertEquals("Nobody", ((SrItemDescriptor) table.getValueAt(2, 4)).getTitle());
				assertTrue(table.editCellAt(3, 3)); // Augustus has no Member cell
				((AbstractButton) table.getEditorComponent()).doClick();
				assertTrue(table.getCellEditor().stopCellEditing());
				assertFalse(table.isEditing());
				table.moveColumn(5, 1); // PIN before the read-only Age
				assertTrue(table.editCellAt(0, 1));
				assertTrue(table.getEditorComponent() instanceof JPasswordField);
				JTable own = new JTable(new Object[][] { { table.getValueAt(0, 0) } }, new Object[] { "Name" });
				own.getColumnModel().getColumn(0).setCellRenderer(table.getCellRenderer(0, 0));
				assertEquals("Ada", ((JLabel) own.prepareRenderer(own.getCellRenderer(0, 0), 0, 0)).getText());
			}
		});
	}

	// job 22: a cell without limits of its own is checked against its column's
	@Test
	public void cellIsCheckedAgainstItsColumnsMinimumLength() throws Exception {
		final CmDataDefinition cdd = read("example/panel.xml", "\"people.pin\"", "\"people.pin\" MIN-LENGTH=\"3\"");
		final boolean[] accepted = { true };
		onEdt(new Step() {
			public void run() throws Exception {
				JTable table = open(cdd);
				assertTrue(table.editCellAt(0, 5));
				JTextField pin = (JTextField) table.getEditorComponent();
				pin.setText("xy");
				accepted[0] = ((SrStringVerifier) pin.getInputVerifier()).verifyForce(pin);
			}
		});
		assertFalse(accepted[0]);
		assertEquals(SrSystemResourceFinder.format("badstringlengthmin", new String[] { "xy", "3" }), closeErrorDialog());
	}

	// job 8: a plain check of a table fails on a cell that fails its own check
	@Test
	public void tableCheckFailsOnAnInvalidCell() throws Exception {
		final CmDataDefinition cdd = read("example/panel.xml", "\"r0.name\" VALUE=\"Ada\"", "\"r0.name\" VALUE=\"Ada\" NOTIFY-COMPLETE=\"TRUE\" MIN-LENGTH=\"4\"");
		final boolean[] accepted = { true };
		onEdt(new Step() {
			public void run() throws Exception {
				JTable table = open(cdd);
				accepted[0] = table.getInputVerifier().verify(table);
			}
		});
		assertFalse(accepted[0]);
		assertEquals(SrSystemResourceFinder.format("badstringlengthmin", new String[] { "Ada", "4" }), closeErrorDialog());
	}

	// jobs 23 and 24: image, audio and text cells use their own row's element after a sort and a column move
	@Test
	public void cellsFollowTheirRows() throws Exception {
		String[] replace = { "</ROW-STRUCTURE>", "<IMAGE NAME=\"people.pic\"/><AUDIO NAME=\"people.voice\"/></ROW-STRUCTURE>",
			"1815\"/>", null, "1791\"/>", null, "1780\"/>", null, "1777\"/>", null };
		for (int r = 0; r < 4; r++)
			replace[3 + 2 * r] = replace[2 + 2 * r] + "<IMAGE NAME=\"r" + r + ".pic\" SRC=\"none.png\"><HINT TEXT=\"pic" + r
				+ "\"/></IMAGE><AUDIO NAME=\"r" + r + ".voice\"><CAPTION TEXT=\"voice" + r + (r == 0 ? "\" IMAGE=\"none.png" : "")
				+ "\"/></AUDIO>";
		final CmDataDefinition cdd = read("example/panel.xml", replace);
		onEdt(new Step() {
			public void run() throws Exception {
				JTable table = open(cdd);
				clickHeader(table.getTableHeader(), 1, InputEvent.BUTTON1_MASK); // by age: Ada, Augustus, ...
				table.moveColumn(7, 6); // audio before image
				assertEquals("pic3", ((JComponent) table.prepareRenderer(table.getCellRenderer(1, 7), 1, 7)).getToolTipText());
				assertNotNull(((AbstractButton) table.prepareRenderer(table.getCellRenderer(0, 6), 0, 6)).getIcon()); // Ada's
				AbstractButton voice = (AbstractButton) table.prepareRenderer(table.getCellRenderer(1, 6), 1, 6);
				assertEquals("voice3", voice.getText());
				assertNull(voice.getIcon());
				assertTrue(table.editCellAt(1, 5));
				assertEquals("r3.pin", ((SrStringVerifier) ((JComponent) table.getEditorComponent()).getInputVerifier()).m_wde.getName());
				assertTrue(table.editCellAt(0, 6));
				assertTrue(table.editCellAt(1, 6));
				assertEquals("voice3", ((AbstractButton) table.getEditorComponent()).getText());
				assertNull(((AbstractButton) table.getEditorComponent()).getIcon());
			}
		});
	}

	// job 25 (and 23): the keys the header menu shows work from the table, on the lead cell's column
	@Test
	public void headerMenuKeysWorkFromTheTable() throws Exception {
		onEdt(new Step() {
			public void run() throws Exception {
				JTable table = open();
				table.changeSelection(0, 1, false, false); // lead cell in Age
				press(table, KeyEvent.VK_S, InputEvent.CTRL_DOWN_MASK | InputEvent.SHIFT_DOWN_MASK);
				assertEquals("Mary", table.getValueAt(0, 0).toString());
				press(table, KeyEvent.VK_F, InputEvent.CTRL_DOWN_MASK);
				assertTrue(find(m_renderer.getContainer(), SrTableSearchPanel.class, null).isVisible());
			}
		});
	}

	// job 23: clicks on a header cycle ascending, descending, unsorted; setSortCriteria sorts dates
	@Test
	public void headerClicksCycleTheSortAndSortCriteriaSortDates() throws Exception {
		onEdt(new Step() {
			public void run() throws Exception {
				JTable table = open();
				JTableHeader header = table.getTableHeader();
				clickHeader(header, 1, InputEvent.BUTTON1_MASK);
				assertEquals("Ada", table.getValueAt(0, 0).toString());
				Component arrow = table.getColumnModel().getColumn(1).getHeaderRenderer().getTableCellRendererComponent(table, "Age", false, false, -1, 1);
				assertTrue(arrow instanceof JPanel); // label and sort arrow
				clickHeader(header, 1, InputEvent.BUTTON1_MASK);
				assertEquals("Mary", table.getValueAt(0, 0).toString());
				clickHeader(header, 1, InputEvent.BUTTON1_MASK);
				assertEquals("Ada", table.getValueAt(0, 0).toString());
				assertEquals(0, ((SrJTable) table).getSortedColumns().length);

				m_renderer.m_sdd.setSortCriteria(element("people"),
					new ColumnSortDescriptor[] { new ColumnSortDescriptor("people.born", true) });
				assertEquals("Augustus", table.getValueAt(0, 0).toString());
				assertEquals("Ada", table.getValueAt(3, 0).toString());
			}
		});
	}

	// job 24 and the filtered-out selection: filter, select a hidden row, unapply, clear
	@Test
	public void filterHidesRowsAndAHiddenRowMayBeSelected() throws Exception {
		onEdt(new Step() {
			public void run() throws Exception {
				SrJTable table = (SrJTable) open();
				table.m_showFilterRowAction.actionPerformed(null);
				assertTrue(table.getShowFilterHeader());
				m_renderer.m_sdd.setFilterCriteria(element("people"),
					new ColumnFilterDescriptor[] { new ColumnFilterDescriptor("people.age", ">50") });
				assertEquals(3, table.getRowCount());
				assertEquals(">50", table.getFilterStringRepresentation(1));
				m_renderer.m_sdd.setSelected(element("r0"), true); // Ada, hidden by the filter
				assertEquals(0, table.getSelectedRowCount());

				clickHeader(table.getTableHeader(), 1, InputEvent.BUTTON3_MASK); // makes Age the active column
				table.m_unapplyFilterAction.actionPerformed(null);
				assertEquals(4, table.getRowCount());
				table.m_applyFilterAction.actionPerformed(null);
				assertEquals(3, table.getRowCount());
				table.m_clearAllFiltersAction.actionPerformed(null);
				assertEquals(4, table.getRowCount());
			}
		});
	}

	// job 25: the find bar selects the next match and reports when there is none
	@Test
	public void findBarSelectsTheNextMatch() throws Exception {
		final JButton[] find = new JButton[1];
		final JTable[] table = new JTable[1];
		onEdt(new Step() {
			public void run() throws Exception {
				table[0] = open();
				((SrJTable) table[0]).m_showFindBarAction.actionPerformed(null);
				SrTableSearchPanel bar = (SrTableSearchPanel) find(m_renderer.getContainer(), SrTableSearchPanel.class, null);
				assertTrue(bar.isVisible());
				JTextField text = (JTextField) find(bar, JTextField.class, null);
				find[0] = (JButton) find(bar, JButton.class, null);
				assertFalse(find[0].isEnabled());
				text.setText("ar");
				assertTrue(find[0].isEnabled());
				table[0].setRowSelectionInterval(0, 0);
				find[0].doClick();
				assertEquals(1, table[0].getSelectedRow()); // Charles
				find[0].doClick();
				assertEquals(2, table[0].getSelectedRow()); // Mary
			}
		});
		// no further match: a message box, closed here
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				find[0].doClick();
			}
		});
		assertTrue(closeDialog());
		onEdt(new Step() {
			public void run() {
				assertEquals(2, table[0].getSelectedRow());
			}
		});
	}

	// job 25: the find bar searches the column chosen after one that is not searchable; with no
	// searchable column it is disabled, and once one is searchable again it is enabled
	@Test
	public void findBarSearchesTheChosenColumn() throws Exception {
		final CmDataDefinition cdd = read("example/panel.xml", "<CAPTION TEXT=\"Age\"/>", "<CAPTION TEXT=\"Age\"/><PROPERTY NAME=\"ALLOW-SEARCHING\" VALUE=\"FALSE\"/>");
		onEdt(new Step() {
			public void run() throws Exception {
				JTable table = open(cdd);
				((SrJTable) table).m_showFindBarAction.actionPerformed(null);
				SrTableSearchPanel bar = (SrTableSearchPanel) find(m_renderer.getContainer(), SrTableSearchPanel.class, null);
				JTextField text = (JTextField) find(bar, JTextField.class, null);
				((JComboBox) bar.getComponent(bar.getComponentCount() - 1)).setSelectedIndex(2); // All, Name, Born, ...
				text.setText("1");
				((JButton) find(bar, JButton.class, null)).doClick();
				assertEquals(0, table.getSelectedRow()); // Ada, born 1815 (not Mary, aged 91)

				m_renderer.m_sdd.setStyleProperty(element("people"), "ALLOW-SEARCHING", "FALSE");
				m_renderer.m_sdd.createStringElementAfter(element("people.columns"), element("people.pin"), "people.note");
				m_renderer.m_sdd.refreshComplexTypes();
				bar.updateColumnList();
				assertFalse(text.isEnabled());
				m_renderer.m_sdd.setStyleProperty(element("people.born"), "ALLOW-SEARCHING", "TRUE");
				m_renderer.m_sdd.createStringElementAfter(element("people.columns"), element("people.note"), "people.notes");
				m_renderer.m_sdd.refreshComplexTypes();
				bar.updateColumnList();
				assertTrue(text.isEnabled());
			}
		});
	}

	// job 26: a titled band over columns; bad counts are refused
	@Test
	public void groupHeaderSpansColumns() throws Exception {
		onEdt(new Step() {
			public void run() throws Exception {
				JTable table = open();
				SrJGroupingTableHeader header = (SrJGroupingTableHeader) table.getTableHeader();
				int height = header.getPreferredSize().height;
				header.setGroup("Person", 2);
				assertTrue(header.getPreferredSize().height > height);
				header.setGroup("Dates", 2);
				assertFalse(header.getReorderingAllowed());
				try {
					header.setGroup("Too many", 3);
					fail("3 of 2 remaining columns");
				}
				catch (IllegalArgumentException e) {
				}
				header.setGroup("Other", 2);

				// painted with the filter row and column 0 back on the header's default renderer;
				// the cells' labels do not pile up in the header
				((SrJTable) table).m_showFilterRowAction.actionPerformed(null);
				table.getColumnModel().getColumn(0).setHeaderRenderer(null);
				SwingUtilities.getWindowAncestor(header).validate();
				BufferedImage image = new BufferedImage(header.getWidth(), header.getHeight(), BufferedImage.TYPE_INT_RGB);
				for (int i = 0; i < 2; i++)
					header.paint(image.getGraphics());
				assertEquals(0, ((Container) header.getComponent(0)).getComponentCount());
			}
		});
	}

	// job 27: scrolling a large table asks the program for rows; the rows it answers appear
	@Test
	public void largeTableAsksForTheRowsItShows() throws Exception {
		final int[] asked = { -1 };
		onEdt(new Step() {
			public void run() throws Exception {
				m_renderer = new SrSwingRenderer(new CmDataDefinition("example/panel.xml"), "panel", Locale.US, null);
				m_renderer.addRendererDataListener(new RendererDataListener() {
					public void dataRequested(RendererDataEvent e) {
						asked[0] = e.getStartIndex();
						answer(e.getElement(), e.getStartIndex(), e.getRowCount());
					}
				});
				m_renderer.invoke();
				((JTabbedPane) find(m_renderer.getContainer(), JTabbedPane.class, null)).setSelectedIndex(2);
			}
		});
		flush(); // the first rows come on the first resize, then the scroll range grows to all rows
		onEdt(new Step() {
			public void run() {
				JScrollPane pane = (JScrollPane) SwingUtilities.getAncestorOfClass(JScrollPane.class, table("ledger"));
				pane.getVerticalScrollBar().setValue(10 * table("ledger").getRowHeight());
			}
		});
		flush();
		onEdt(new Step() {
			public void run() {
				assertEquals(10, asked[0]);
				assertEquals("Entry 10", table("ledger").getValueAt(0, 0).toString());
			}
		});
	}

	/** Gives the rows start .. start+count-1 of a ledger of 1000 entries. */
	private void answer(DataElement ledger, int start, int count) {
		try {
			CmDataElement[] rows = (CmDataElement[]) ((CmDataElement) ledger).getLogicalChildren().toArray(new CmDataElement[0]);
			for (int i = 0; i < rows.length; i++)
				if (rows[i].getTagName().equals("ROW"))
					m_renderer.m_sdd.destroyDataElement(rows[i]);
			for (int r = start; r < start + count; r++) {
				DataElement row = m_renderer.m_sdd.createRowElementBefore(ledger, null, "ledger." + r);
				DataElement cell = m_renderer.m_sdd.createStringElementAfter(row, null, "ledger." + r + ".entry");
				m_renderer.m_sdd.setValue(cell, "Entry " + r);
			}
		}
		catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	// job 37: the split divider and the column widths come back from the stored values
	@Test
	public void storedDividerAndColumnWidthsComeBack() throws Exception {
		final String path = "/com/ibm/aui/swing/panel";
		Assume.assumeFalse(Preferences.userRoot().nodeExists(path)); // never touch a real one
		Preferences node = Preferences.userRoot().node(path);
		try {
			node.putInt("SplitPane.browse", 123);
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			ObjectOutputStream out = new ObjectOutputStream(bytes);
			out.writeObject(new Integer[] { Integer.valueOf(150), Integer.valueOf(40), null, null });
			out.close();
			node.putByteArray("TableColumnWidth.people", bytes.toByteArray());
			node.flush();
			onEdt(new Step() {
				public void run() throws Exception {
					JTable table = open();
					assertEquals(150, table.getColumnModel().getColumn(0).getPreferredWidth());
					assertEquals(40, table.getColumnModel().getColumn(1).getPreferredWidth());
					assertEquals(123, ((JSplitPane) find(m_renderer.getContainer(), JSplitPane.class, null)).getDividerLocation());
				}
			});
		}
		finally {
			node.removeNode();
			Preferences.userRoot().flush();
		}
	}

	// job 38: a nested group laid out again as one grid, a caption beside its component
	@Test
	public void flattenedGroupIsOneGrid() throws Exception {
		onEdt(new Step() {
			public void run() throws Exception {
				open();
				Container fields = (Container) componentOrContainer("fields");
				Component name = (Component) componentOrContainer("name");
				Component password = (Component) componentOrContainer("password");
				SrFlatten.flattenGroup(element("fields"));
				SrGridBagLayout layout = (SrGridBagLayout) fields.getLayout();
				assertEquals(1, layout.getConstraints(name).gridx);
				assertEquals(0, layout.getConstraints(name).gridy);
				assertEquals(2, layout.getConstraints(password).gridy);
				assertTrue(name.getParent() == fields);
			}
		});
	}

	/** Opens the example panel and returns the table "people". */
	private JTable open() throws Exception {
		return open(new CmDataDefinition("example/panel.xml"));
	}

	/** Opens the panel of the document and returns the table "people". */
	private JTable open(CmDataDefinition cdd) throws Exception {
		m_renderer = new SrSwingRenderer(cdd, "panel", Locale.US, null);
		m_renderer.invoke();
		((JTabbedPane) find(m_renderer.getContainer(), JTabbedPane.class, null)).setSelectedIndex(2); // "Table"
		return table("people");
	}

	private JTable table(String name) {
		return (JTable) component(name);
	}

	/** The component of the element, or its container (a table's scroll pane) if it has one. */
	private Object componentOrContainer(String name) {
		SrComponentDescriptor cd = descriptor(name);
		return cd.m_componentContainer != null ? cd.m_componentContainer : cd.m_component;
	}

	/** A key press on the component. */
	private static void press(Component c, int key, int modifiers) {
		c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), modifiers, key, KeyEvent.CHAR_UNDEFINED));
	}

	/** A press and release at the middle of a header cell. */
	private static void clickHeader(JTableHeader header, int column, int button) {
		java.awt.Rectangle r = header.getHeaderRect(column);
		int x = r.x + r.width / 2;
		int y = r.y + r.height / 2;
		int[] ids = { MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED };
		for (int i = 0; i < ids.length; i++)
			header.dispatchEvent(new MouseEvent(header, ids[i], System.currentTimeMillis(), button, x, y, 1,
				button == InputEvent.BUTTON3_MASK, button == InputEvent.BUTTON3_MASK ? MouseEvent.BUTTON3 : MouseEvent.BUTTON1));
	}
}
