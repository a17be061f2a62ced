package com.ibm.aui.swing;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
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

import com.ibm.aui.shared.CmDataElement;
import com.ibm.aui.shared.CmElement;
import com.ibm.aui.shared.CmListElement;

/**
 * Table model whose rows follow the visible rows of a tree.
 */
public class SrTreeTableModel extends SrPanelTableModel implements TreeExpansionListener, TreeModelListener, TreeWillExpandListener {
  JTree m_tree;
  SrJTable m_table;
  DefaultTreeModel m_treeModel;
  /** The tree node of each model row, in the order of m_columnData. */
  Vector m_nodes = new Vector();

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
	// The tree gets its node model after this table model is made: follow it to the new model.
	m_tree.addPropertyChangeListener(JTree.TREE_MODEL_PROPERTY, new PropertyChangeListener() {
	  public void propertyChange(PropertyChangeEvent e) {
	    m_treeModel.removeTreeModelListener(SrTreeTableModel.this);
	    m_treeModel = (DefaultTreeModel) m_tree.getModel();
	    m_treeModel.addTreeModelListener(SrTreeTableModel.this);
	    updateTreeColumnData();
	    reloadSecondaryColumns();
	  }
	});
	updateTreeColumnData();
	reloadSecondaryColumns();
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
    Object nodeDesc = treeNode.getUserObject();
	if (nodeDesc == null) return row;

	if (!(nodeDesc instanceof SrNodeDescriptorSw))
	  return row;

	// Linear identity search over the descriptors in column 0. When no descriptor matches, the
	// visible row is used unchanged.
	for (int i = 0; i < m_columnData[0].length; i++) {
	  if ((SrNodeDescriptorSw)m_columnData[0][i] == nodeDesc)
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
	updateTreeColumnData();
	reloadSecondaryColumns();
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
  
  /**
   * Makes one row per node under the root whose children are built or shown, in tree order. A
   * node that had a row keeps its cells; a new node's row holds only its descriptor.
   */
  private void updateTreeColumnData() {
    if (m_columnData.length == 0 || !(m_treeModel.getRoot() instanceof SrPanelTreeNode))
      return;
    Vector nodes = new Vector();
    addNodes((SrPanelTreeNode) m_treeModel.getRoot(), nodes);
    Vector[] rows = new Vector[nodes.size()];
    for (int r = 0; r < rows.length; r++) {
      Object nodeDesc = ((SrPanelTreeNode) nodes.elementAt(r)).getUserObject();
      rows[r] = new Vector();
      rows[r].add(nodeDesc);
      for (int old = 0; old < m_rowCount; old++) {
        if (m_columnData[0][old] == nodeDesc) {
          for (int c = 1; c < m_columnData.length; c++)
            rows[r].add(m_columnData[c][old]);
          break;
        }
      }
    }
    m_nodes = nodes;
    setRows(rows);
  }

  /** Adds the children of a node, each followed by its own, if the node is loaded or expanded. */
  private void addNodes(SrPanelTreeNode parent, Vector nodes) {
    if (!parent.m_isLoaded && parent.getParent() != null && !m_tree.isExpanded(new TreePath(parent.getPath())))
      return;
    for (int i = 0; i < parent.getChildCount(); i++) {
      SrPanelTreeNode child = (SrPanelTreeNode) parent.getChildAt(i);
      nodes.add(child);
      addNodes(child, nodes);
    }
  }

  /**
   * Fills the other columns of rows that have no cells yet from the node's cell elements (types
   * 0 and 21 skipped, as in the renderer's refresh); columns without a cell get a blank.
   */
  private void reloadSecondaryColumns() {
    if (m_columnData.length == 0 || !(m_treeModel.getRoot() instanceof SrPanelTreeNode))
      return;
    CmDataElement tree = (CmDataElement) ((SrPanelTreeNode) m_treeModel.getRoot()).m_dataElement;
    CmElement[] columns = ((CmListElement) tree).getRowStructure().getChildElements();
    for (int r = 0; r < m_rowCount && r < m_nodes.size(); r++) {
      if (m_columnData.length < 2 || m_columnData[1][r] != null)
        continue;
      CmElement[] cells = ((CmElement) ((SrPanelTreeNode) m_nodes.elementAt(r)).m_dataElement).getChildElements();
      int added = 0;
      for (int j = 0; j < cells.length && added + 1 < m_columnData.length; j++) {
        if (((CmDataElement) cells[j]).getType() != 0 && ((CmDataElement) cells[j]).getType() != 21) {
          SrComponentDescriptor cellCD = (SrComponentDescriptor) ((CmDataElement) cells[j]).getUserObject();
          cellCD.m_tableCellItemDescriptor = SrSwingDataDefinition.createTableCellItemDescriptor((CmDataElement) columns[added], (CmDataElement) cells[j], tree, added);
          m_columnData[added + 1][r] = cellCD.m_tableCellItemDescriptor;
          added++;
        }
      }
      for (int c = added + 1; c < m_columnData.length; c++)
        m_columnData[c][r] = new SrItemDescriptorSw("", "", null, null, null, false, new SrChoiceDescriptor[0], null, true);
    }
    fireTableDataChanged();
  }

  private static java.lang.String getCopyright()
  {
      return "(C)Copyright Example Corp. 2000, 2001, 2002";
  }
}
