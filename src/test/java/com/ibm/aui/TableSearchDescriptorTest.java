/*
 * Checks how a TableSearchDescriptor decides whether a cell's text matches, across four location
 * modes and a case flag; each descriptor is built with a null first argument and queried only
 * through matches.
 */
package com.ibm.aui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The table find bar selects a row when its cell text matches the search descriptor.
 */
public class TableSearchDescriptorTest {

	@Test
	public void matchLocations() {
		// The third argument sets where the text must occur: 0 to 3 are exact, contains,
		// starts-with and ends-with, as these asserts show. True makes the comparison
		// case-sensitive.
		TableSearchDescriptor exact = new TableSearchDescriptor(null, "Blue", 0, true);
		assertTrue(exact.matches("Blue"));
		assertFalse(exact.matches("Blue sky"));

		TableSearchDescriptor contains = new TableSearchDescriptor(null, "lu", 1, true);
		assertTrue(contains.matches("Blue"));
		assertFalse(contains.matches("Red"));

		TableSearchDescriptor startsWith = new TableSearchDescriptor(null, "Bl", 2, true);
		assertTrue(startsWith.matches("Blue"));
		assertFalse(startsWith.matches("A Blue"));

		TableSearchDescriptor endsWith = new TableSearchDescriptor(null, "ue", 3, true);
		assertTrue(endsWith.matches("Blue"));
		assertFalse(endsWith.matches("Bluer"));

		// A null cell never matches, even in contains mode.
		assertFalse(contains.matches(null));
	}

	@Test
	public void caseModes() {
		// With the flag false, case is ignored in every mode, so "bL" still begins "Blue".
		assertFalse(new TableSearchDescriptor(null, "blue", 0, true).matches("BLUE"));
		assertTrue(new TableSearchDescriptor(null, "blue", 0, false).matches("BLUE"));
		assertTrue(new TableSearchDescriptor(null, "LU", 1, false).matches("Blue"));
		assertTrue(new TableSearchDescriptor(null, "bL", 2, false).matches("Blue"));
		assertTrue(new TableSearchDescriptor(null, "UE", 3, false).matches("Blue"));
	}
}
