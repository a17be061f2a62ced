package com.ibm.aui.swing;

import java.util.Vector;

import javax.swing.JTree;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

/**
 * Table model whose rows follow the visible rows of a tree.
 */
public class SrTreeTableModel extends SrPanelTableModel implements TreeExpansionListener, TreeModelListener, TreeWillExpandListener {
  JTree m_tree;
  SrJTable m_table;
  DefaultTreeModel m_treeModel;

  public SrTreeTableModel( Vector tableColumns, JTree tree, SrJTable table) {
    super(tableColumns);
	m_tree = tree;
	m_table = table;
	// Registers itself for expansion events and model events. The tree's model must be a
	// DefaultTreeModel, or the cast below throws.
	m_tree.addTreeWillExpandListener(this);
    m_tree.addTreeExpansionListener(this);

	m_treeModel = (DefaultTreeModel) tree.getModel();
	m_treeModel.addTreeModelListener(this);
  }

  //  One table row per visible tree row
  public int getRowCount() {
    // Rows follow the expanded tree, so nodes under collapsed parents have no table row.
    return m_tree.getRowCount();
  }

  public Object getValueAt(int row, int col) {
    return super.getValueAt(getFullModelRow(row), col);
  }

  // Map a visible tree row to the row of its node in the full model data
  public int getFullModelRow(int row) {
    // A row with no tree path, such as one out of range, maps to itself.
    TreePath path = m_tree.getPathForRow(row);
	if (path == null)
      return row;
	
	DefaultMutableTreeNode treeNode = (DefaultMutableTreeNode)path.getLastPathComponent();
    Object nd = treeNode.getUserObject();
	if (nd == null) return row;

	if (!(nd instanceof SrNodeDescriptorSw))
	  return row;

	// Linear identity search over the descriptors in column 0. When no descriptor matches, the
	// visible row is used unchanged.
	for (int i = 0; i < m_columnData[0].length; i++) {
	  if ((SrNodeDescriptorSw)m_columnData[0][i] == nd)
	    return i;
	}
    return row;
  }

  public boolean isCellEditable(int row, int column) {
    return super.isCellEditable(getFullModelRow(row), column);
  }

  /**
   * Expanding or collapsing changes the row count, so the whole table is refreshed.
   */
  public void treeExpanded(TreeExpansionEvent event) {
	fireTableDataChanged();
  }
    
  public void treeCollapsed(TreeExpansionEvent event) {
	fireTableDataChanged();
  }

  public void treeWillExpand(TreeExpansionEvent event) {
  }

  public void treeWillCollapse(TreeExpansionEvent event) {
  }

  // TreeModelListener impl.
  // called when the data in the tree model has changed
  public void treeNodesChanged(TreeModelEvent e) {
    // Changes under an SrPanelTreeNode go to updateTreeColumnData and reloadSecondaryColumns; only
    // other parents cause a table refresh.
    if (e.getTreePath().getLastPathComponent() instanceof SrPanelTreeNode) {
      updateTreeColumnData();
	  reloadSecondaryColumns();
	}
	else
	  fireTableDataChanged();
  }

  public void treeNodesInserted(TreeModelEvent e) {
    if (e.getTreePath().getLastPathComponent() instanceof SrPanelTreeNode) {
      updateTreeColumnData();
	  reloadSecondaryColumns();
	}
	else
	  fireTableDataChanged();
  }

  public void treeNodesRemoved(TreeModelEvent e) {
    if (e.getTreePath().getLastPathComponent() instanceof SrPanelTreeNode) {
      updateTreeColumnData();
	  reloadSecondaryColumns();
	}
	else
	  fireTableDataChanged();
  }

  public void treeStructureChanged(TreeModelEvent e) {
    if (e.getTreePath().getLastPathComponent() instanceof SrPanelTreeNode) {
      updateTreeColumnData();
	  reloadSecondaryColumns();
	}
	else
	  fireTableDataChanged();
  }

  public void treeNodesChanged() {
    // nodeStructureChanged also calls back into treeStructureChanged with the root's path, before
    // the two updates below run again.
    m_treeModel.nodeStructureChanged((TreeNode)m_treeModel.getRoot());
    updateTreeColumnData();
	reloadSecondaryColumns();
  }
  
  private void updateTreeColumnData() {
  }

  private void reloadSecondaryColumns() {
  }

  private static java.lang.String getCopyright()
  {
      return "(C)Copyright Example Corp. 2000, 2001, 2002";
  }
}
