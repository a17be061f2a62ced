package com.ibm.aui.swing;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeSelectionModel;

/**
 * The tree of a tree element (and, through SrTreeTableCellRenderer, of a tree table). Cell
 * selection can be turned off, for selection policy 3.
 */
public class SrJTree extends JTree {

	private boolean m_allowCellSelection = true;

	/**
	 * Turns cell selection off or on. Turned off, the tree drops its selection and ignores every
	 * later attempt to select a node (its selection model becomes JTree's empty one); turned on
	 * again, it gets a new, empty selection model.
	 */
	public void allowCellSelection(boolean allow) {
		if (allow == m_allowCellSelection)
			return;
		m_allowCellSelection = allow;
		if (allow)
			setSelectionModel(new DefaultTreeSelectionModel());
		else
			setSelectionModel(null);
	}
}
