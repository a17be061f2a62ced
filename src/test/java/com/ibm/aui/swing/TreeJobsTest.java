package com.ibm.aui.swing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ibm.aui.DataElement;
import com.ibm.aui.shared.CmDataDefinition;
import com.ibm.aui.shared.CmNodeElement;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.Arrays;
import java.util.Collections;
import java.util.Locale;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTree;

import org.junit.After;
import org.junit.Test;

/**
 * The tree jobs, run through the renderer on the example panel (example/panel.xml): the tree
 * "files", the check-box tree "toppings" and the tree-table "tasks".
 */
public class TreeJobsTest extends SwingTestSupport {

	@After
	public void tearDown() throws Exception {
		disposeAll();
	}

	// job 28: OPENED caption, expansion mirrored to the node state, single selection reported
	@Test
	public void treeMirrorsExpansionAndReportsTheSelectedNode() throws Exception {
		onEdt(new Step() {
			public void run() throws Exception {
				open();
				JTree files = (JTree) component("files");
				assertEquals(3, files.getRowCount()); // home (expanded), docs, photo.png
				files.expandRow(1);
				assertEquals(1, node("docs").getState());
				assertEquals("docs (open)", text(files, 1));
				files.collapseRow(1);
				assertEquals(0, node("docs").getState());
				assertEquals("docs", text(files, 1));

				files.setSelectionRow(2);
				assertTrue(node("photo").isSelected());
				assertEquals(1, count("selection"));

				// a leaf added at the top stays a leaf when the tree is built again
				DataElement trash = m_renderer.m_sdd.createNodeElementAfter(m_renderer.m_sdd.getElement("files"), node("home"), "trash");
				m_renderer.m_sdd.setAttribute(trash, "STATE", "LEAF");
				m_renderer.m_sdd.refreshComplexTypes();
				Object root = files.getModel().getRoot();
				assertTrue(files.getModel().isLeaf(files.getModel().getChild(root, 1)));
			}
		});
	}

	// job 28: collapsed nodes show their CLOSED captions, at start and when the tree is built again
	@Test
	public void collapsedNodesShowTheirClosedCaptions() throws Exception {
		final CmDataDefinition cdd = read("example/panel.xml",
			"<CAPTION TEXT=\"home\"/>", "<CAPTION TEXT=\"home\"><STATE NAME=\"CLOSED\" TEXT=\"home (closed)\"/></CAPTION>",
			"<CAPTION TEXT=\"docs\">", "<CAPTION TEXT=\"docs\"><STATE NAME=\"CLOSED\" TEXT=\"docs (closed)\"/>");
		onEdt(new Step() {
			public void run() throws Exception {
				open(cdd);
				JTree files = (JTree) component("files");
				assertEquals("docs (closed)", text(files, 1));
				assertEquals("photo.png", text(files, 2)); // no CLOSED caption of its own
				files.collapseRow(0);
				m_renderer.m_sdd.createNodeElementAfter(element("files"), node("home"), "trash");
				m_renderer.m_sdd.refreshComplexTypes();
				assertEquals("home (closed)", text(files, 0));
			}
		});
	}

	// job 28: check boxes (policy 2): a checked node checks its ancestors, an unchecked one its children
	@Test
	public void checkBoxTreeCarriesTheCheckUpAndDown() throws Exception {
		onEdt(new Step() {
			public void run() throws Exception {
				open();
				JTree toppings = (JTree) component("toppings");
				click(toppings, 1); // Cheddar
				assertTrue(node("cheddar").isSelected());
				assertTrue(node("cheese").isSelected());
				assertFalse(node("brie").isSelected());
				click(toppings, 0); // Cheese
				assertFalse(node("cheese").isSelected());
				assertFalse(node("cheddar").isSelected());
				assertEquals(2, count("selection"));
			}
		});
	}

	// job 29: column 0 draws the tree, the other columns the node cells; rows follow expansion
	@Test
	public void treeTableRowsFollowTheTreeAndSelectTheirNodes() throws Exception {
		onEdt(new Step() {
			public void run() throws Exception {
				open();
				JTable tasks = (JTable) component("tasks");
				JTree tree = ((SrJTable) tasks).getTree();
				assertEquals(3, tasks.getRowCount()); // Release (EXPANDED), Build, Test
				assertEquals("Ann", tasks.getValueAt(0, 1).toString());
				assertEquals("Bob", tasks.getValueAt(1, 1).toString());
				tree.collapseRow(0);
				assertEquals(1, tasks.getRowCount());
				tree.expandRow(0);
				assertEquals("Cy", tasks.getValueAt(2, 1).toString());

				tasks.setRowSelectionInterval(2, 2);
				assertTrue(node("test").isSelected());
				assertFalse(node("release").isSelected());
				assertEquals(1, count("selection"));
			}
		});
	}

	// jobs 29 and 31: the node selected in the document is the selected row at start; the rows
	// still select nodes; selecting a node from code makes its row the only one selected
	@Test
	public void treeTableStartsWithTheSelectedNode() throws Exception {
		final CmDataDefinition cdd = read("example/panel.xml", "\"build\"", "\"build\" SELECTED=\"TRUE\"");
		onEdt(new Step() {
			public void run() throws Exception {
				open(cdd);
				JTable tasks = (JTable) component("tasks");
				assertEquals(1, tasks.getSelectedRow());
				m_renderer.m_sdd.setSelected(node("test"), true);
				assertSelectedRow(tasks, 2, "test");
				tasks.setRowSelectionInterval(0, 0);
				assertFalse(node("test").isSelected());
				assertEquals(1, count("selection"));
				m_renderer.m_sdd.setSelected(node("build"), true);
				assertSelectedRow(tasks, 1, "build");
				m_renderer.m_sdd.setSelected(node("build"), false);
				assertEquals(-1, tasks.getSelectedRow());
				assertFalse(m_renderer.m_sdd.selectedElements(element("tasks")).hasMoreElements());
				assertEquals(1, count("selection"));
				// nodes added under a node and at the top keep the selected node, set from code or
				// clicked, with no selection event
				m_renderer.m_sdd.setSelected(node("test"), true);
				m_renderer.m_sdd.setCaptionText(m_renderer.m_sdd.createNodeElementAfter(node("release"), node("build"), "deploy"), "Deploy");
				m_renderer.m_sdd.refreshComplexTypes();
				assertEquals("Deploy", String.valueOf(tasks.getValueAt(2, 0)));
				assertSelectedRow(tasks, 3, "test");
				tasks.changeSelection(tasks.getSelectedRow(), 1, false, false);
				m_renderer.m_sdd.setCaptionText(m_renderer.m_sdd.createNodeElementAfter(element("tasks"), node("release"), "ship"), "Ship");
				m_renderer.m_sdd.refreshComplexTypes();
				assertSelectedRow(tasks, 3, "test");
				// a node removed under a node loses its row; the clicked node keeps its own
				tasks.changeSelection(3, 1, false, false);
				m_renderer.m_sdd.destroyDataElement(node("deploy"));
				m_renderer.m_sdd.refreshComplexTypes();
				assertSelectedRow(tasks, 2, "test");
				// a column added keeps the clicked node
				tasks.changeSelection(2, 1, false, false);
				m_renderer.m_sdd.setCaptionText(m_renderer.m_sdd.createStringElementAfter(element("tasks.columns"), element("tasks.owner"), "tasks.note"), "Note");
				m_renderer.m_sdd.refreshComplexTypes();
				assertEquals(3, tasks.getColumnCount());
				assertEquals(4, tasks.getRowCount());
				assertSelectedRow(tasks, 2, "test");
				assertEquals(1, count("selection"));
			}
		});
	}

	/** The row is the table's only selected row, and its node the tree's only selected element. */
	private void assertSelectedRow(JTable table, int row, String node) throws Exception {
		assertEquals(row, table.getSelectedRow());
		assertEquals(1, table.getSelectedRowCount());
		assertEquals(Collections.list(m_renderer.m_sdd.selectedElements(element("tasks"))), Arrays.asList(node(node)));
	}

	private void open() throws Exception {
		open(new CmDataDefinition("example/panel.xml"));
	}

	private void open(CmDataDefinition cdd) throws Exception {
		m_renderer = new SrSwingRenderer(cdd, "panel", Locale.US, null);
		recordSelections(m_renderer);
		m_renderer.invoke();
	}

	private CmNodeElement node(String name) {
		return (CmNodeElement) m_renderer.m_sdd.getElement(name);
	}

	/** The text the tree's renderer shows for a row. */
	private static String text(JTree tree, int row) {
		Object node = tree.getPathForRow(row).getLastPathComponent();
		return ((JLabel) tree.getCellRenderer().getTreeCellRendererComponent(tree, node, false,
			tree.isExpanded(row), tree.getModel().isLeaf(node), row, false)).getText();
	}

	/** A mouse click on a row of the tree. */
	private static void click(JTree tree, int row) {
		Rectangle r = tree.getRowBounds(row);
		tree.dispatchEvent(new MouseEvent(tree, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(),
			MouseEvent.BUTTON1_MASK, r.x + 5, r.y + r.height / 2, 1, false, MouseEvent.BUTTON1));
	}
}
