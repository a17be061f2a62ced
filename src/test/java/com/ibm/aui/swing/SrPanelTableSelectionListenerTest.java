/*
 * Reads a four-row table whose row r0 is marked SELECTED and builds a one-column SrPanelTableModel
 * whose rows carry the item descriptors v0 to v3. An SrPanelTableSelectionListener is attached to
 * an SrJTable bound to that table element. The test sorts the table descending, selects two view
 * rows, and lists the row elements whose selected flag is then set.
 */
package com.ibm.aui.swing;

import static org.junit.Assert.assertEquals;

import java.util.Vector;

import org.junit.Test;

import com.ibm.aui.shared.CmDataDefinition;
import com.ibm.aui.shared.CmElement;
import com.ibm.aui.shared.CmRowElement;
import com.ibm.aui.shared.CmTableElement;

/**
 * Rows selected in the table set the selected flags of exactly those row elements, also when
 * the table is sorted so view and model rows differ.
 */
public class SrPanelTableSelectionListenerTest {

	private static CmTableElement readTable() throws Exception {
		CmDataDefinition cdd = SwingTestSupport.readText("<AUIML><DATA-GROUP NAME=\"dg\"><GROUP NAME=\"page\">"
			+ "<TABLE NAME=\"t\" SELECTION-POLICY=\"MULTIPLE\"><ROW-STRUCTURE><STRING NAME=\"c\"/></ROW-STRUCTURE>"
			+ "<ROW NAME=\"r0\" SELECTED=\"TRUE\"><STRING NAME=\"v0\" VALUE=\"a\"/></ROW>"
			+ "<ROW NAME=\"r1\"><STRING NAME=\"v1\" VALUE=\"b\"/></ROW>"
			+ "<ROW NAME=\"r2\"><STRING NAME=\"v2\" VALUE=\"c\"/></ROW>"
			+ "<ROW NAME=\"r3\"><STRING NAME=\"v3\" VALUE=\"d\"/></ROW>"
			+ "</TABLE></GROUP></DATA-GROUP></AUIML>");
		// Rows r0 to r3 are the children of this element, in document order.
		return (CmTableElement) cdd.getElement("t");
	}

	@Test
	public void selectedViewRowsSetTheFlagsOfTheirModelRows() throws Exception {
		CmTableElement table = readTable();
		SrColumnDescriptor column = new SrColumnDescriptor();
		column.m_title = "c";
		Vector columns = new Vector();
		columns.add(column);
		SrPanelTableModel model = new SrPanelTableModel(columns);
		String[] values = { "a", "b", "c", "d" };
		for (int i = 0; i < values.length; i++) {
			Vector row = new Vector();
			row.add(new SrItemDescriptorSw("v" + i, values[i]));
			model.addRow(row);
		}
		SrJTable jt = new SrJTable();
		jt.setModel(model);
		jt.setTableElement(table);
		jt.getSelectionModel().addListSelectionListener(new SrPanelTableSelectionListener(null, table, jt));

		// descending: view rows 0..3 show model rows 3..0
		jt.addSortedColumn(0, false);
		// View row 0 shows model row 3 and view row 2 shows model row 1, so r3 and r1 are
		// expected; the expected text leaves out r0, so its flag from the document is cleared.
		jt.setRowSelectionInterval(0, 0);
		jt.addRowSelectionInterval(2, 2);

		CmElement[] rows = ((CmElement) table).getChildElements();
		// Names are collected in child order, each followed by a space, so r1 comes before r3
		// whatever order the rows were selected in.
		StringBuffer selected = new StringBuffer();
		for (int i = 0; i < rows.length; i++) {
			if (rows[i] instanceof CmRowElement && ((CmRowElement) rows[i]).isSelected()) {
				selected.append(rows[i].getName()).append(' ');
			}
		}
		assertEquals("r1 r3 ", selected.toString());
	}
}
