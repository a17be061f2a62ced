package com.ibm.aui.shared;

/**
 * The names of the model: element tags indexed by type code (<code>CmElement.getType()</code>)
 * and attribute names indexed as the renderer's attribute switch expects them.
 */
public class CmDataTags {

	/** Element tags. The index of a tag is the type code of its elements; null marks an unused code. */
	public static final String[] AUIMLTags = {
		"CAPTION",          // 0
		"HINT",             // 1
		"HELP",             // 2
		"TEXT",             // 3
		"AUIML",            // 4  the root of a definition
		"WHEN-SELECTED",    // 5
		"WHEN-DESELECTED",  // 6
		"CHANGE-ITEM",      // 7
		"STATE",            // 8  per-state part of a caption, hint or help (document only)
		"PROPERTY",         // 9  style property (document only)
		"RENDERER-PROPERTY",// 10 renderer property (document only)
		null, null, null,   // 11-13
		"DATA-GROUP",       // 14
		"GROUP",            // 15
		"CHOICE",           // 16
		"TABLE",            // 17
		"ROW-STRUCTURE",    // 18
		"ROW",              // 19
		"TREE",             // 20
		"NODE",             // 21
		"ACTION-GROUP",     // 22
		"ACTION",           // 23
		null,               // 24
		"STRING",           // 25
		"NUMBER",           // 26
		"DATE",             // 27
		"TIME",             // 28
		"BOOLEAN",          // 29
		"IMAGE",            // 30
		"AUDIO",            // 31
		null, null, null,   // 32-34
		"VALID-VALUE"       // 35
	};

	/** Category code accepted by <code>CmElement.isOfType</code>: any data item (a value holder). */
	public static final int DATA_ITEM = 200;

	/** Attribute names. The indexes are those the renderer switches on when an attribute changes. */
	public static final String[] AUIMLAttribs = {
		"STATE",            // 0  node state: COLLAPSED, EXPANDED, LEAF
		"SRC",              // 1  source of an image or audio element
		"BINDING",          // 2
		"VALUE",            // 3
		"SHOWN",            // 4
		"ENABLED",          // 5
		"SELECTED",         // 6
		"NAME",             // 7
		"MANDATORY",        // 8
		"VALID",            // 9
		"NOTIFY-COMPLETE",  // 10
		"NOTIFY-SELECTION", // 11
		"ENUMERATION",      // 12 OPEN, CLOSED, NONE
		"ORIENTATION",      // 13 HORIZONTAL, VERTICAL
		"ALIAS",            // 14
		"SELECTION-POLICY", // 15 SINGLE, SINGLE-INTERVAL, MULTIPLE, NONE
		"ACTION-TYPE",      // 16 COMPLETE, CANCEL, OPEN, GENERAL, HELP
		"DEFAULT",          // 17 default action (push button)
		"MNEMONIC",         // 18 mnemonic character
		"MNEMONIC-INDEX",   // 19 position of the mnemonic in the caption text
		"READ-ONLY",        // 20
		"PRIORITY",         // 21 order of when elements
		"ENABLE-ACTION",    // 22 ENABLE, DISABLE
		"TARGET",           // 23 element a change item acts on
		"MAX-LENGTH",       // 24
		"MIN-LENGTH",       // 25
		"OBSCURED",         // 26
		"MIN",              // 27
		"MAX",              // 28
		"INCREMENT",        // 29
		"PRECISION",        // 30
		"EARLIEST",         // 31
		"LATEST",           // 32
		"LARGE-TABLE",      // 33
		"TOTAL-ROWS",       // 34
		"RESOURCE"          // 35
	};

	/** Node states, the values of <code>CmNodeElement.getState()</code>. */
	static final String[] NODE_STATES = { "COLLAPSED", "EXPANDED", "LEAF" };
	/** Enumeration kinds, the values of <code>CmEnumerationElement.getEnumeration()</code>. */
	static final String[] ENUMERATIONS = { "OPEN", "CLOSED", "NONE" };
	/** Selection policies, the values of <code>getSelectionPolicy()</code>. */
	static final String[] SELECTION_POLICIES = { "SINGLE", "SINGLE-INTERVAL", "MULTIPLE", "NONE" };
	/** Action types, the values of <code>CmActionElement.getActionType()</code>. */
	static final String[] ACTION_TYPES = { "COMPLETE", "CANCEL", "OPEN", "GENERAL", "HELP" };
	/** Orientations, <code>SwingConstants.HORIZONTAL</code> (0) and <code>VERTICAL</code> (1). */
	static final String[] ORIENTATIONS = { "HORIZONTAL", "VERTICAL" };

	/**
	 * @return The index of name in table (case-insensitive), or -1 if absent.
	 */
	public static int getIndex(String[] table, String name) {
		if (name != null) {
			for (int i = 0; i < table.length; i++) {
				if (table[i] != null && table[i].equalsIgnoreCase(name)) {
					return i;
				}
			}
		}
		return -1;
	}

	/**
	 * @return Whether an attribute value means true ("TRUE" in any case); dflt for null.
	 */
	public static boolean isAttributeTrue(String value, boolean dflt) {
		if (value == null) {
			return dflt;
		}
		return value.trim().equalsIgnoreCase("TRUE");
	}

	/**
	 * Reads a coded attribute: a name from table or its index as a number.
	 * @return The code, or dflt when the value is null or unknown.
	 */
	static int getCode(String[] table, String value, int dflt) {
		if (value == null) {
			return dflt;
		}
		int i = getIndex(table, value.trim());
		if (i >= 0) {
			return i;
		}
		try {
			return Integer.parseInt(value.trim());
		} catch (NumberFormatException e) {
			return dflt;
		}
	}
}
