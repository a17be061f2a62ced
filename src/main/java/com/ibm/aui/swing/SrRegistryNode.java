package com.ibm.aui.swing;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

/**
 * The sizes the calling program keeps for a panel, in the user preferences node
 * /com/ibm/aui/swing/&lt;panel name&gt;: the divider location of a split pane under
 * "SplitPane.&lt;name&gt;" (an int) and the column widths of a table under
 * "TableColumnWidth.&lt;name&gt;" (a serialized Integer[], stored with putByteArray).
 */
class SrRegistryNode {

	private final Preferences m_node;

	private SrRegistryNode(Preferences node) {
		m_node = node;
	}

	/**
	 * @return The node of the panel, or null when the calling program keeps nothing for it.
	 */
	static SrRegistryNode forPanel(String panelName) {
		String path = "/com/ibm/aui/swing/" + panelName;
		try {
			if (Preferences.userRoot().nodeExists(path))
				return new SrRegistryNode(Preferences.userRoot().node(path));
		}
		catch (BackingStoreException e) {
		}
		catch (IllegalArgumentException e) {
			// not a valid node name
		}
		return null;
	}

	int getIntValue(String key, int def) {
		return m_node.getInt(key, def);
	}

	Object getObjectValue(String key, Object def) {
		byte[] bytes = m_node.getByteArray(key, null);
		if (bytes == null)
			return def;
		try {
			ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes));
			try {
				return in.readObject();
			}
			finally {
				in.close();
			}
		}
		catch (IOException e) {
			return def;
		}
		catch (ClassNotFoundException e) {
			return def;
		}
	}
}
