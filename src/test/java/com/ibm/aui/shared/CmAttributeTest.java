/*
 * Runs against a sample definition from CmDataDocumentTest. Attribute text set through
 * setAttribute must show at once in the typed getters, and typed setters must write the text back.
 * It also checks the selection that the SELECTED-ROWS style and setSelected produce, read back as
 * a space-separated name list by a helper that walks selectedElements.
 */
package com.ibm.aui.shared;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Enumeration;

import org.junit.Test;

import com.ibm.aui.DataElement;

/**
 * Attributes and styles drive the typed getters and the selection.
 */
public class CmAttributeTest {

	@Test
	public void typedGettersFollowSetAttribute() throws Exception {
		// Each test builds a fresh sample, so edits made here do not reach the other tests.
		CmDataDefinition def = CmDataDocumentTest.sample();
		CmNodeElement root = (CmNodeElement) def.getElement("root");
		CmNodeElement leaf = (CmNodeElement) def.getElement("leaf");
		assertEquals(1, root.getState());
		assertEquals(2, leaf.getState());
		// Setting the attribute text changes the state number. setState(1) then writes back
		// "EXPANDED", so text and number agree both ways.
		root.setAttribute("STATE", "COLLAPSED");
		assertEquals(0, root.getState());
		root.setState(1);
		assertEquals("EXPANDED", def.getAttribute(root, "STATE"));

		CmTableElement table = (CmTableElement) def.getElement("people");
		assertEquals(2, table.getSelectionPolicy());
		table.setAttribute("SELECTION-POLICY", "NONE");
		assertEquals(3, table.getSelectionPolicy());

		CmNumberElement age = (CmNumberElement) def.getElement("age");
		assertEquals(150.0, age.getMax(), 0);
		// Clearing MAX leaves no upper bound, which getMax reports as positive infinity.
		age.setAttribute("MAX", null);
		assertEquals(Double.POSITIVE_INFINITY, age.getMax(), 0);
		age.setAttribute("MIN", "-5");
		assertEquals(-5.0, age.getMin(), 0);

		CmStringElement name = (CmStringElement) def.getElement("name");
		assertEquals('N', name.getCaptionMnemonic());
		// With the caption's own mnemonic cleared, the mnemonic is taken from the caption text at
		// MNEMONIC-INDEX: index 2 of "Name:" is 'm'.
		name.getCaptionElement().setAttribute("MNEMONIC", null);
		name.setAttribute("MNEMONIC-INDEX", "2");
		assertEquals('m', name.getCaptionMnemonic());
		// isReadOnlySet stays false while READ-ONLY has not been given; setting it to "true" then
		// makes isReadOnly true.
		assertFalse(name.isReadOnlySet());
		name.setAttribute("READ-ONLY", "true");
		assertTrue(name.isReadOnly());
		assertTrue(name.isOfType(200));
		assertFalse(def.getElement("logo") instanceof CmDataItemElement);

		CmStringElement color = (CmStringElement) def.getElement("color");
		assertEquals(1, color.getEnumeration());
		color.setAttribute("ENUMERATION", "OPEN");
		assertEquals(0, color.getEnumeration());
		// Changing color's ENUMERATION does not touch name, which still reports 2.
		assertEquals(2, name.getEnumeration());
	}

	@Test
	public void selectedRowsSelectTheRowsItNames() throws Exception {
		CmDataDefinition def = CmDataDocumentTest.sample();
		DataElement table = def.getElement("people");
		assertEquals("r1 r2", selected(def, table)); // from the document
		// Each pair in "0 0;2 2;" selects one row by index, here rows 0 and 2. They replace the r1
		// r2 selection the document started with.
		def.setStyleProperty(table, "SELECTED-ROWS", "0 0;2 2;");
		assertEquals("r0 r2", selected(def, table));
		assertEquals(0, ((CmTableElement) table).getLargeTableFirstSelectedRowIndex());
		((CmTableElement) table).clearLargeTableSelectedRows();
		assertEquals("", selected(def, table));
	}

	@Test
	public void selectingOneOfASingleSelectionDeselectsTheOthers() throws Exception {
		CmDataDefinition def = CmDataDocumentTest.sample();
		// Size, wizard and color each allow one selection, so after setSelected only the newly
		// chosen child is listed.
		def.setSelected(def.getElement("small"), true);
		assertEquals("small", selected(def, def.getElement("size")));
		def.setSelected(def.getElement("page2"), true);
		assertEquals("page2", selected(def, def.getElement("wizard")));
		def.setSelected(def.getElement("color.blue"), true);
		assertEquals("color.blue", selected(def, def.getElement("color")));
		def.setSelected(def.getElement("r0"), true); // a multiple-selection table keeps the others
		assertEquals("r0 r1 r2", selected(def, def.getElement("people")));
	}

	private static String selected(CmDataDefinition def, DataElement e) throws Exception {
		StringBuffer b = new StringBuffer();
		// Names are joined with single spaces, so an empty enumeration yields "".
		for (Enumeration en = def.selectedElements(e); en.hasMoreElements();) {
			b.append(b.length() == 0 ? "" : " ").append(((DataElement) en.nextElement()).getName());
		}
		return b.toString();
	}
}
