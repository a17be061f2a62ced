/*
 * Drives CmDataDefinition's create, rename and destroy calls and checks the results through
 * getElement, getParentElement and each parent's logical children, listed by the names helper. The
 * tests cover the name lookup, where the After and Before variants insert, copying a group from a
 * template, and the parent, sibling and type rules. Breaking those rules makes a creation fail
 * with DataException.
 */
package com.ibm.aui.shared;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import java.util.Vector;

import org.junit.Test;

import com.ibm.aui.DataElement;
import com.ibm.aui.DataException;

/**
 * Creating, renaming and destroying elements: names, sibling order, templates and the
 * parent/type rules.
 */
public class CmDataDefinitionTest {

	private static String names(Vector v) {
		StringBuffer b = new StringBuffer();
		for (int i = 0; i < v.size(); i++) {
			// Each child is read as a CmElement, and the names are joined by single spaces, so an
			// empty vector gives "".
			b.append(i == 0 ? "" : " ").append(((CmElement) v.get(i)).getName());
		}
		return b.toString();
	}

	@Test
	public void getElementFollowsCreateRenameAndDestroy() throws Exception {
		CmDataDefinition def = CmDataDocumentTest.sample();
		DataElement page = def.getElement("page1");
		DataElement s = def.createStringElementAfter(page, null, "city");
		assertSame(s, def.getElement("city"));
		assertSame(page, def.getParentElement(s));

		((CmElement) s).setName("town");
		assertNull(def.getElement("city"));
		assertSame(s, def.getElement("town"));

		// Destroying size removes its children too, and page1's remaining children keep their old
		// order.
		def.destroyDataElement(def.getElement("size"));
		assertNull(def.getElement("size"));
		assertNull(def.getElement("large")); // the subtree goes too
		def.destroyDataElement(s);
		assertNull(def.getElement("town"));
		assertEquals("name age born alarm color", names(((CmElement) page).getLogicalChildren()));
	}

	@Test
	public void afterAndBeforeInsertWhereTheSiblingSays() throws Exception {
		CmDataDefinition def = new CmDataDefinition();
		DataElement g = def.createGroupElementAfter(null, null, null, "g");
		// Traced: b after nothing goes first; a also goes first, giving "a b". d before nothing
		// goes last, giving "a b d". Then c before d and e after d give "a b c d e".
		def.createStringElementAfter(g, null, "b");              // after nothing: first
		def.createStringElementAfter(g, null, "a");
		def.createNumberElementBefore(g, null, "d");             // before nothing: last
		def.createDateElementBefore(g, def.getElement("d"), "c");
		def.createBooleanElementAfter(g, def.getElement("d"), "e");
		assertEquals("a b c d e", names(((CmElement) g).getLogicalChildren()));
		assertEquals("g", names(((CmElement) def.getRootElement()).getLogicalChildren())); // null parent: the root
	}

	@Test
	public void groupFromTemplateCopiesItsStructure() throws Exception {
		CmDataDefinition def = CmDataDocumentTest.sample();
		// The copy of page1 is placed under wizard before page2. Its descendants get names
		// prefixed with "page1b.", so they stay unique beside the originals.
		DataElement copy = def.createGroupElementBefore(def.getElement("wizard"), def.getElement("page2"),
			def.getElement("page1"), "page1b");
		assertEquals("page1 page1b page2", names(((CmElement) def.getElement("wizard")).getLogicalChildren()));
		assertEquals("Person", def.getCaptionText(copy));
		CmStringElement name = (CmStringElement) def.getElement("page1b.name");
		assertSame(copy, name.getParentElement());
		assertEquals("Name:", name.getCaptionText());
		assertEquals(20, name.getMaxLength());
		assertSame(def.getElement("page1b.size"), ((CmElement) def.getElement("page1b.large")).getParentElement());
		// Editing the copy's caption leaves the original's caption unchanged.
		def.setCaptionText(name, "Other");
		assertEquals("Name:", def.getCaptionText(def.getElement("name"))); // a copy, not shared
	}

	@Test
	public void wrongParentOrTypeRaisesDataException() throws Exception {
		CmDataDefinition def = CmDataDocumentTest.sample();
		DataElement[] parents = { def.getElement("people"), def.getElement("page1"), def.getElement("name"),
			def.getElement("files"), def.getElement("page1") };
		// Each bad creation is run by its index, and reaching fail means that case threw no
		// DataException.
		for (int i = 0; i < parents.length; i++) {
			try {
				switch (i) {
					case 0: def.createStringElementAfter(parents[i], null, "x"); break;     // item in a table
					case 1: def.createRowElementAfter(parents[i], null, "x"); break;        // row outside a table
					case 2: def.createNodeElementBefore(parents[i], null, "x"); break;      // node in a string
					case 3: def.createValidValueAfter(parents[i], null, "x", "1"); break;   // valid value outside an enumeration
					// r0 is a row of the table, not a child of page1, so it cannot serve as the
					// sibling.
					case 4: def.createStringElementAfter(parents[i], def.getElement("r0"), "x"); break; // not a sibling
				}
				fail("case " + i + " accepted");
			} catch (DataException expected) {
			}
		}
		try {
			def.createStringElementAfter(null, null, "age"); // names are unique
			fail("duplicate name accepted");
		} catch (DataException expected) {
		}
		try {
			// Under color the sibling must itself be a valid value, and name is not one.
			def.createValidValueAfter(def.getElement("color"), def.getElement("name"), "x", "1");
			fail("a sibling that is not a valid value was accepted");
		} catch (DataException expected) {
		}
		try {
			def.getSortCriteria(def.getElement("name"));
			fail("sort criteria of a string");
		} catch (DataException expected) {
		}
		// None of the refused creations left an element named x behind.
		assertNull(def.getElement("x"));
	}
}
