/*
 * Drives a shown example panel through the DataDefinition its renderer returns, the way a calling
 * program would, and checks that each call reaches the Swing components and that edits in the
 * components reach the model. Each test calls open(), which builds an SrSwingRenderer for the
 * "panel" group and keeps its data definition in m_dd. e() looks elements up by name in m_dd, and
 * c() and caption() reach the component kept in each element's user object. The work runs inside
 * Steps passed to onEdt, or inside renderer action listeners that button clicks set off. setUp
 * swaps the context class loader, and tearDown puts it back, clears gauge.swing and disposes the
 * windows.
 */
package com.ibm.aui.swing;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ibm.aui.DataDefinition;
import com.ibm.aui.DataElement;
import com.ibm.aui.DataException;
import com.ibm.aui.RendererActionEvent;
import com.ibm.aui.RendererActionListener;
import com.ibm.aui.shared.CmDataDefinition;
import com.ibm.aui.shared.CmDataElement;
import com.ibm.aui.shared.CmStringElement;

import java.awt.Component;
import java.awt.KeyboardFocusManager;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.io.StringWriter;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.Enumeration;
import java.util.Locale;

import javax.swing.AbstractButton;
import javax.swing.DefaultCellEditor;
import javax.swing.DefaultListCellRenderer;
import javax.swing.Icon;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.ListCellRenderer;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;
import javax.swing.table.DefaultTableCellRenderer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The run-time data definition (jobs 30-35) driven as a calling program drives it: through
 * getDataDefinition() of a shown panel of example/panel.xml, from the event thread or from an
 * action listener.
 */
public class DataDefinitionJobsTest extends SwingTestSupport {

	/**
	 * The data definition of the renderer that open() built last. Every helper looks elements up
	 * through it, so a second open() in a test replaces it.
	 */
	private DataDefinition m_dd;
	/**
	 * The context class loader found in setUp. tearDown puts it back so later tests see the thread
	 * as it was.
	 */
	private ClassLoader m_loader;

	@Before
	public void setUp() throws Exception {
		// the example program puts the document's folder on the class path, for its images
		m_loader = Thread.currentThread().getContextClassLoader();
		// The new loader has the test's own loader as its parent, so project classes still load.
		// It adds the example folder, so relative resources such as images/logo.png resolve
		// against that folder.
		Thread.currentThread().setContextClassLoader(new URLClassLoader(
			new URL[] { new File("example").toURI().toURL() }, getClass().getClassLoader()));
	}

	@After
	public void tearDown() throws Exception {
		Thread.currentThread().setContextClassLoader(m_loader);
		// job35 sets this property before its second open(). Clearing it here keeps the custom
		// gauge renderer out of later tests.
		System.clearProperty("gauge.swing");
		disposeAll();
	}

	// ---- job 30: read and set values

	@Test
	public void job30SetValueShowsInComponentsAndGetValueReadsThem() throws Exception {
		open("example/panel.xml");
		// from another thread the component follows on the event thread
		m_dd.setValue(e("name"), "Grace Hopper");
		// The element's value is read straight from the model, so it can be checked here before
		// the event thread has updated the text field.
		assertEquals("Grace Hopper", ((CmStringElement) e("name")).getValue());
		onEdt(new Step() {
			public void run() throws Exception {
				assertEquals("Grace Hopper", ((JTextField) c("name")).getText());
				// setValue always takes a string, whatever the component: "true" selects the check
				// box, "400" and "40" become the slider's and spinner's ints, and a combo box or
				// list entry is picked by its valid value's text.
				m_dd.setValue(e("id"), "B-2");
				m_dd.setValue(e("newsletter"), "true");
				m_dd.setValue(e("volume"), "400");
				m_dd.setValue(e("age"), "40");
				m_dd.setValue(e("country"), "Italy");
				m_dd.setValue(e("languages"), "German");
				// r1.name is the name cell of row r1, which the table shows at row 1, column 0.
				m_dd.setValue(e("r1.name"), "Charlie");
				assertEquals("B-2", ((JLabel) c("id")).getText());
				assertTrue(((AbstractButton) c("newsletter")).isSelected());
				assertEquals(400, ((JSlider) c("volume")).getValue());
				assertEquals(40, ((SrNumericSpinner) c("age")).getValue());
				assertEquals("Italy", ((JComboBox) c("country")).getSelectedItem().toString());
				assertEquals("German", ((JList) c("languages")).getSelectedValue().toString());
				assertEquals("Charlie", ((JTable) c("people")).getValueAt(1, 0).toString());

				((JTextField) c("name")).setText("Typed");
				((JSlider) c("volume")).setValue(100);
				// Text typed into a component is read back through getValue as a string, "100" for
				// the slider for example, and the element's stored value matches it.
				assertEquals("Typed", m_dd.getValue(e("name")));
				assertEquals("Typed", ((CmStringElement) e("name")).getValue());
				assertEquals("100", m_dd.getValue(e("volume")));
				// Elements that hold no value of their own, such as a table or an action, make
				// getValue and setValue throw DataException.
				try {
					m_dd.getValue(e("people"));
					fail("a table has no value");
				}
				catch (DataException expected) {
				}
				try {
					m_dd.setValue(e("ok"), "x");
					fail("an action has no value");
				}
				catch (DataException expected) {
				}
			}
		});
		// a masked box and list are set by their valid values' values, not by the stars shown
		open(read("example/panel.xml", "\"France\" ENUMERATION=\"CLOSED\"", "\"France\" ENUMERATION=\"CLOSED\" OBSCURED=\"TRUE\"",
			"\"languages\"", "\"languages\" OBSCURED=\"TRUE\"").getURI());
		// The listener runs on the renderer's action events, here the refresh click, and adds
		// Spain after the UK valid value. actionPerformed cannot throw a checked exception, so
		// DataException is wrapped.
		m_renderer.addRendererActionListener(new RendererActionListener() {
			public void actionPerformed(RendererActionEvent event) {
				try {
					m_dd.createValidValueAfter(e("country"), e("country.uk"), "country.es", "Spain");
				}
				catch (DataException ex) {
					throw new IllegalStateException(ex);
				}
			}
		});
		onEdt(new Step() {
			public void run() throws Exception {
				// refreshed with no valid value chosen, the read-only box keeps the first one's value
				((AbstractButton) c("refresh")).doClick();
				assertEquals("France", ((CmStringElement) e("country")).getValue());
				m_dd.setValue(e("country"), "Italy");
				m_dd.setValue(e("languages"), "German");
				// Italy and German are checked by index because the obscured components show
				// masked text. Spain is added at the end, so the indices of the earlier valid
				// values are unchanged.
				assertEquals(1, ((JComboBox) c("country")).getSelectedIndex());
				assertEquals("Italy", ((CmStringElement) e("country")).getValue());
				assertEquals(2, ((JList) c("languages")).getSelectedIndex());
			}
		});
	}

	// ---- job 31: attributes, styles and selection

	@Test
	public void job31AttributesStylesAndSelectionChangeTheComponents() throws Exception {
		open("example/panel.xml");
		onEdt(new Step() {
			public void run() throws Exception {
				// SHOWN=FALSE also hides the element's caption, which has a component of its own,
				// reached through caption().
				m_dd.setAttribute(e("email"), "SHOWN", "FALSE");
				assertFalse(c("email").isVisible());
				assertFalse(caption("email").isVisible());
				m_dd.setAttribute(e("email"), "ENABLED", "TRUE");
				assertTrue(c("email").isEnabled());
				JTextField name = (JTextField) c("name");
				// MAX-LENGTH limits text entered afterwards: setting "abcdefgh" keeps only the
				// first four characters, "abcd".
				m_dd.setAttribute(e("name"), "MAX-LENGTH", "4");
				name.setText("abcdefgh");
				assertEquals("abcd", name.getText());
				m_dd.setAttribute(e("name"), "READ-ONLY", "TRUE");
				assertFalse(name.isEditable());
				// Lowering MAX below the current value pulls the spinner's value down to the new
				// maximum of 20.
				m_dd.setAttribute(e("age"), "MAX", "20");
				assertEquals(20, ((SrNumericSpinner) c("age")).getValue());
				m_dd.setAttribute(e("people"), "SELECTION-POLICY", "MULTIPLE");
				// Mode 2 is ListSelectionModel.MULTIPLE_INTERVAL_SELECTION, the mode that MULTIPLE
				// maps to.
				assertEquals(2, ((JTable) c("people")).getSelectionModel().getSelectionMode());
				m_dd.setAttribute(e("refresh"), "DEFAULT", "TRUE");
				// DEFAULT=TRUE makes the button the default button of the window's root pane.
				assertSame(c("refresh"), ((JFrame) m_renderer.getWindow()).getRootPane().getDefaultButton());
				m_dd.setAttribute(e("cancel"), "MNEMONIC", "C");
				assertEquals('C', ((AbstractButton) c("cancel")).getMnemonic());
				Icon logo = ((JLabel) c("logo")).getIcon();
				m_dd.setAttribute(e("logo"), "SRC", "images/none.png");
				assertNotSame(logo, ((JLabel) c("logo")).getIcon());
				JTree files = (JTree) c("files");
				// Expanding docs is checked on tree row 1. Collapsing release is checked through
				// the tasks table, which then shows a single row.
				m_dd.setAttribute(e("docs"), "STATE", "EXPANDED");
				assertTrue(files.isExpanded(files.getPathForRow(1)));
				m_dd.setAttribute(e("release"), "STATE", "COLLAPSED");
				assertEquals(1, ((JTable) c("tasks")).getRowCount());

				// setSelected selects the node in the file tree, the toggle button that serves as
				// sugar's caption, and a table row named by its row element.
				m_dd.setSelected(e("photo"), true);
				assertEquals("photo.png", files.getSelectionPath().getLastPathComponent().toString());
				m_dd.setSelected(e("sugar"), true);
				assertTrue(((AbstractButton) caption("sugar")).isSelected());
				m_dd.setSelected(e("r2"), true);
				JTable people = (JTable) c("people");
				assertArrayEquals(new int[] { 2 }, people.getSelectedRows());
				// SELECTED-ROWS takes "first last;" ranges: "0 1;3 3;" selects rows 0 to 1 and row
				// 3, giving {0, 1, 3}. LAST-FOUND-ROW then replaces the whole selection with that
				// one row.
				m_dd.setStyleProperty(e("people"), "SELECTED-ROWS", "0 1;3 3;");
				assertArrayEquals(new int[] { 0, 1, 3 }, people.getSelectedRows());
				m_dd.setStyleProperty(e("people"), "LAST-FOUND-ROW", "2");
				assertArrayEquals(new int[] { 2 }, people.getSelectedRows());
				// ROW-TO-MAKE-VISIBLE is used up once it is applied and reads back as "-1".
				m_dd.setStyleProperty(e("people"), "ROW-TO-MAKE-VISIBLE", "3");
				assertEquals("-1", m_dd.getStyleProperty(e("people"), "ROW-TO-MAKE-VISIBLE"));
				// Only r2, the row that LAST-FOUND-ROW left selected, is reported as a selected
				// element.
				Enumeration selected = m_dd.selectedElements(e("people"));
				assertEquals("r2", ((DataElement) selected.nextElement()).getName());
				assertFalse(selected.hasMoreElements());
				// size has three selectable children, counted from 0, so index 2 is the last one,
				// large.
				assertEquals(3, m_dd.getSelectableElementCount(e("size")));
				assertEquals("large", m_dd.getSelectableElementAt(e("size"), 2).getName());

				// Selecting a page element makes its tab current. tablePage is the third tab,
				// index 2.
				m_dd.setSelected(e("tablePage"), true);
				assertEquals(2, ((JTabbedPane) c("tabs")).getSelectedIndex());
				// FOCUSED=TRUE only asks for the focus. It is checked after the step ends, off the
				// event thread, so the focus events can be delivered meanwhile.
				m_dd.setAttribute(e("people"), "FOCUSED", "TRUE");
			}
		});
		// the window gets the focus after it is shown: wait for the focus to reach the table
		for (int i = 0; i < 50 && focusOwner() != c("people"); i++)
			Thread.sleep(100);
		// After at most 50 waits of 100 ms, about five seconds, the table must own the focus.
		assertSame(c("people"), focusOwner());
	}

	// ---- job 32: captions, hints, help and icons

	@Test
	public void job32CaptionsHintsAndStateCaptionsReachTheComponents() throws Exception {
		open("example/panel.xml");
		onEdt(new Step() {
			public void run() throws Exception {
				// setCaptionText reaches whichever component shows the caption: a separate label,
				// a button's own text, a choice's toggle, a titled border, a tab title, a column
				// header, the frame title or a tree node.
				m_dd.setCaptionText(e("name"), "Full name:");
				m_dd.setCaptionText(e("ok"), "Done");
				m_dd.setCaptionText(e("medium"), "Mid");
				m_dd.setCaptionText(e("size"), "Sizes");
				m_dd.setCaptionText(e("fields"), "Entry");
				m_dd.setCaptionText(e("people.age"), "Years");
				m_dd.setCaptionText(e("panel"), "New title");
				m_dd.setCaptionText(e("home"), "house");
				m_dd.setHintText(e("name"), "Who you are");
				assertEquals("Full name:", ((JLabel) caption("name")).getText());
				assertEquals("Done", ((AbstractButton) c("ok")).getText());
				assertEquals("Mid", ((AbstractButton) caption("medium")).getText());
				// trim() allows for spaces around the title text in the border.
				assertEquals("Sizes", ((TitledBorder) ((JPanel) c("size")).getBorder()).getTitle().trim());
				assertEquals("Entry", ((JTabbedPane) c("tabs")).getTitleAt(0));
				// people.age is column 1 of the table, so its header shows the new caption.
				assertEquals("Years", ((JTable) c("people")).getColumnModel().getColumn(1).getHeaderValue());
				assertEquals("New title", ((JFrame) m_renderer.getWindow()).getTitle());
				JTree files = (JTree) c("files");
				assertEquals("house", files.getPathForRow(0).getLastPathComponent().toString());
				assertEquals("Who you are", ((JTextField) c("name")).getToolTipText());

				// per state: the opened caption shows while the node is expanded
				m_dd.setCaptionTextForState(e("home"), "OPENED", "house (open)");
				// home is the root at row 0. The renderer is asked with expanded=true, so it
				// returns the OPENED caption.
				Object home = files.getPathForRow(0).getLastPathComponent();
				assertEquals("house (open)", ((JLabel) files.getCellRenderer().getTreeCellRendererComponent(
					files, home, false, true, false, 0, false)).getText());
				// Only known state names are accepted. An unknown one such as HALF-OPEN throws
				// DataException.
				try {
					m_dd.setCaptionImageSourceForState(e("home"), "HALF-OPEN", "images/logo.png");
					fail("no such state");
				}
				catch (DataException expected) {
				}
			}
		});
	}

	// ---- job 33: add and remove elements

	@Test
	public void job33ElementsAddedAndRemovedInAListenerAreShown() throws Exception {
		open("example/panel.xml");
		// A one-element array lets the anonymous listener count clicks, since it can only capture
		// a final local. The first refresh click builds the new elements; the second removes
		// fields2 and adds row r5.
		final int[] clicks = { 0 };
		m_renderer.addRendererActionListener(new RendererActionListener() {
			public void actionPerformed(RendererActionEvent event) {
				// Every action event reaches this listener, so actions other than refresh are
				// skipped by name.
				if (!"refresh".equals(event.getElement().getName()))
					return;
				try {
					if (clicks[0]++ == 0) {
						m_dd.createValidValueAfter(e("country"), e("country.uk"), "country.es", "Spain");
						m_dd.createValidValueBefore(e("languages"), e("lang.en"), "lang.la", "Latin");
						// createRowElementAfter returns the new row. Its name cell, r4.name, is
						// then created inside it with null as the sibling.
						DataElement row = m_dd.createRowElementAfter(e("people"), e("r3"), "r4");
						m_dd.setValue(m_dd.createStringElementAfter(row, null, "r4.name"), "Alan");
						// r0 is destroyed after r4 is added: one row goes and one comes, so the
						// table keeps four rows with the former r1 first.
						m_dd.destroyDataElement(e("r0"));
						DataElement[] columns = m_dd.getChildElements(e("people.columns"));
						// The new column is placed after the current last column, found from
						// getChildElements of people.columns.
						DataElement column = m_dd.createStringElementAfter(e("people.columns"), columns[columns.length - 1], "people.note");
						m_dd.setCaptionText(column, "Note");
						m_dd.setCaptionText(m_dd.createNodeElementAfter(e("home"), e("photo"), "music"), "music");
						m_dd.setCaptionText(m_dd.createNodeElementAfter(e("cheese"), e("brie"), "gouda"), "Gouda");
						m_dd.setCaptionText(m_dd.createActionElementAfter(e("viewMenu"), e("reload"), "zoom"), "Zoom");
						// The new group becomes a tab captioned Fields 2, whose children carry the
						// fields2 prefix, such as fields2.name, as checked below.
						m_dd.setCaptionText(m_dd.createGroupElementAfter(e("tabs"), e("browse"), e("fields"), "fields2"), "Fields 2");
					}
					else {
						m_dd.destroyDataElement(e("fields2"));
						m_dd.setValue(m_dd.createStringElementAfter(m_dd.createRowElementAfter(e("people"), e("r4"), "r5"), null, "r5.name"), "Grace");
					}
				}
				catch (DataException ex) {
					throw new IllegalStateException(ex);
				}
			}
		});
		onEdt(new Step() {
			public void run() throws Exception {
				JTabbedPane tabs = (JTabbedPane) c("tabs");
				int tabCount = tabs.getTabCount();
				// Selection events are recorded, so count() can show that the table reports a
				// selection only when the selected element changes.
				recordSelections(m_renderer);
				((JTable) c("people")).changeSelection(2, 1, false, false); // Mary's row clicked
				// photo is selected before refresh so the check below can show that its selection
				// survives the music node inserted after it.
				m_dd.setSelected(e("photo"), true);
				((AbstractButton) c("refresh")).doClick();

				JComboBox country = (JComboBox) c("country");
				assertEquals("Spain", country.getItemAt(country.getItemCount() - 1).toString());
				assertEquals("Latin", ((JList) c("languages")).getModel().getElementAt(0).toString());
				JTable people = (JTable) c("people");
				assertEquals(4, people.getRowCount());
				assertEquals("Charles", people.getValueAt(0, 0).toString());
				assertEquals("Alan", people.getValueAt(3, 0).toString());
				assertEquals("Note", people.getColumnModel().getColumn(people.getColumnCount() - 1).getHeaderValue());
				// The selection follows the row element, not the index: Mary's row was row 2 and
				// is row 1 once r0 is gone.
				assertArrayEquals(new int[] { 1 }, people.getSelectedRows());
				assertEquals(1, count("selection people"));
				JTree files = (JTree) c("files");
				// music comes after photo at row 3, and photo stays selected at row 2.
				assertEquals("music", files.getPathForRow(3).getLastPathComponent().toString());
				assertEquals(2, files.getRowForPath(files.getSelectionPath()));
				assertEquals("Gouda", ((JTree) c("toppings")).getPathForRow(3).getLastPathComponent().toString());
				// The new zoom action becomes the last item of the first menu, view.
				JMenu view = ((JFrame) m_renderer.getWindow()).getJMenuBar().getMenu(0);
				assertEquals("Zoom", view.getItem(view.getItemCount() - 1).getText());
				assertEquals(tabCount + 1, tabs.getTabCount());
				int index = tabs.indexOfTab("Fields 2");
				assertTrue(index > 0);
				assertTrue(SwingUtilities.isDescendingFrom(c("fields2.name"), tabs.getComponentAt(index)));

				// Row 1 is the row element already selected, so no second selection event is
				// counted.
				people.changeSelection(1, 1, false, false); // Mary's row clicked again
				((AbstractButton) c("refresh")).doClick();
				// The second refresh removes fields2, bringing the tab count back, and adds r5,
				// giving five rows with the selection still on row 1.
				assertEquals(tabCount, tabs.getTabCount());
				assertEquals(5, people.getRowCount());
				assertArrayEquals(new int[] { 1 }, people.getSelectedRows());
				assertEquals(1, count("selection people"));
				assertEquals(-1, tabs.indexOfTab("Fields 2"));
			}
		});
	}

	// ---- job 34: write the model out

	@Test
	public void job34WriteXmlAndSerializeHoldTheValuesTypedIntoTheWindow() throws Exception {
		// The document is copied to a temporary folder so that serialize() writes into the copy.
		Path folder = Files.createTempDirectory("panel");
		final Path copy = folder.resolve("panel.xml");
		Files.copy(new File("example/panel.xml").toPath(), copy, StandardCopyOption.REPLACE_EXISTING);
		open(copy.toString());
		onEdt(new Step() {
			public void run() throws Exception {
				((JTextField) c("name")).setText("Typed Name");
				JTable people = (JTable) c("people");
				// Column 3 is r0.member's boolean cell. The click on its editor makes it false,
				// and stopCellEditing commits the edit before storeAllValues copies every
				// component's content into the model.
				people.editCellAt(0, 3);
				((AbstractButton) people.getEditorComponent()).doClick();
				people.getCellEditor().stopCellEditing();
				m_renderer.storeAllValues();

				StringWriter out = new StringWriter();
				m_dd.writeXML(out);
				// (?s) lets . cross line breaks, and (?is) also ignores letter case.
				assertTrue(out.toString().matches("(?s).*<STRING NAME=\"name\"[^>]* VALUE=\"Typed Name\".*"));
				assertTrue(out.toString().matches("(?is).*<BOOLEAN NAME=\"r0.member\" VALUE=\"false\".*"));

				// serialize writes back to the copied file, which a fresh CmDataDefinition then
				// reads.
				m_dd.serialize();
				CmDataDefinition reread = new CmDataDefinition(copy.toString());
				assertEquals("Typed Name", ((CmStringElement) reread.getElement("name")).getValue());
			}
		});
	}

	// ---- job 35: custom element renderer

	@Test
	public void job35CustomGroupsShowTheirElementRendererOrTheBrokenImage() throws Exception {
		open("example/panel.xml");
		onEdt(new Step() {
			public void run() throws Exception {
				// badge: renderer property badge.ELEMENTRENDERER; gauge: none registered
				assertTrue(((JLabel) c("badge")).getText().contains("BadgeRenderer for badge"));
				// gauge has no element renderer, so its label has no text but still has an icon,
				// the broken image.
				assertEquals("", ((JLabel) c("gauge")).getText());
				assertTrue(((JLabel) c("gauge")).getIcon() != null);
			}
		});
		// the custom-loader registry: the system property <name>.swing names the class
		System.setProperty("gauge.swing", "example.BadgeRenderer");
		open("example/panel.xml");
		onEdt(new Step() {
			public void run() throws Exception {
				assertTrue(((JLabel) c("gauge")).getText().contains("BadgeRenderer for gauge"));
			}
		});
		// RENDERER and EDITOR name the caller's Swing classes; a name that cannot be loaded leaves the default
		String property = "<CAPTION TEXT=\"%s\"/><PROPERTY NAME=\"%s\" VALUE=\"com.ibm.aui.swing.DataDefinitionJobsTest$%s\"/>";
		// System.err is redirected to catch the error logged for Missing. The finally block puts
		// it back even if open() throws.
		ByteArrayOutputStream log = new ByteArrayOutputStream();
		PrintStream err = System.err;
		System.setErr(new PrintStream(log, true));
		try {
			open(read("example/panel.xml", "<CAPTION TEXT=\"Languages (list):\"/>", String.format(property, "Languages", "RENDERER", "BracketRenderer"),
				"<CAPTION TEXT=\"Name\"/>", String.format(property, "Name", "RENDERER", "BracketRenderer"),
				"<CAPTION TEXT=\"PIN\"/>", String.format(property, "PIN", "EDITOR", "UpperCaseEditor"),
				"<CAPTION TEXT=\"Role\"/>", String.format(property, "Role", "EDITOR", "Missing")).getURI());
		}
		finally {
			System.setErr(err);
		}
		// The log doubles as the assertion message, so a failure shows what was written.
		assertTrue(log.toString(), log.toString().contains("[ERROR] com.ibm.aui.swing.DataDefinitionJobsTest$Missing"));
		onEdt(new Step() {
			public void run() throws Exception {
				JList languages = (JList) c("languages");
				// BracketRenderer wraps each value in brackets: English shows as "[English]", and
				// Ada in column 0 as "[Ada]".
				assertEquals("[English]", ((JLabel) languages.getCellRenderer().getListCellRendererComponent(languages,
					languages.getModel().getElementAt(0), 0, false, false)).getText());
				JTable people = (JTable) c("people");
				assertEquals("[Ada]", ((JLabel) people.prepareRenderer(people.getCellRenderer(0, 0), 0, 0)).getText());
				// Column 5 is the PIN cell, whose editor is UpperCaseEditor, so "ab12" is stored
				// as "AB12". Role's editor class cannot be loaded, so column 4 keeps the default
				// combo box editor.
				assertTrue(people.editCellAt(0, 5));
				((JTextField) people.getEditorComponent()).setText("ab12");
				people.getCellEditor().stopCellEditing();
				assertEquals("AB12", m_dd.getValue(e("r0.pin")));
				assertTrue(people.editCellAt(0, 4));
				assertTrue(people.getCellEditor() instanceof SrComboBoxTableCellEditor);
			}
		});
	}

	/** A caller's renderer of list items and table cells, named by RENDERER. */
	public static class BracketRenderer extends DefaultTableCellRenderer implements ListCellRenderer {
		/**
		 * List items go to a plain DefaultListCellRenderer, since this class is itself a table
		 * cell renderer.
		 */
		private final DefaultListCellRenderer m_list = new DefaultListCellRenderer();

		public Component getListCellRendererComponent(JList list, Object value, int index, boolean selected, boolean focus) {
			return m_list.getListCellRendererComponent(list, "[" + value + "]", index, selected, focus);
		}

		/**
		 * DefaultTableCellRenderer calls this for each cell. A null value shows as "[null]".
		 */
		protected void setValue(Object value) {
			setText("[" + value + "]");
		}
	}

	/** A caller's editor, named by EDITOR: its value is the typed text in upper case. */
	public static class UpperCaseEditor extends DefaultCellEditor {
		public UpperCaseEditor() {
			super(new JTextField());
		}

		public Object getCellEditorValue() {
			// Editing stops with the typed text upper-cased, so the model receives the converted
			// text.
			return ((String) super.getCellEditorValue()).toUpperCase();
		}
	}

	// ---- helpers

	/** Reads the document and shows its data group "panel". */
	private void open(final String document) throws Exception {
		onEdt(new Step() {
			public void run() throws Exception {
				// The renderer is built, shown by invoke() and asked for its data definition in
				// the same step, so m_renderer and m_dd belong to the same window.
				m_renderer = new SrSwingRenderer(new CmDataDefinition(document), "panel", Locale.US, null);
				m_renderer.invoke();
				m_dd = m_renderer.getDataDefinition();
			}
		});
	}

	private DataElement e(String name) {
		return m_dd.getElement(name);
	}

	/** The component of the element. */
	private Component c(String name) {
		// The element's user object is its SrComponentDescriptor, whose m_component is the Swing
		// component shown for it.
		return ((SrComponentDescriptor) ((CmDataElement) e(name)).getUserObject()).m_component;
	}

	/** The component of the element's caption. */
	private Component caption(String name) {
		// A caption is an element in its own right and carries its own descriptor.
		return ((SrComponentDescriptor) ((CmDataElement) e(name)).getCaptionElement().getUserObject()).m_component;
	}

	private static Component focusOwner() {
		// Read on the calling thread, so a test can poll it while focus events run on the event
		// thread.
		return KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
	}
}
