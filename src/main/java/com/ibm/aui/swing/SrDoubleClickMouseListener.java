/*
 * On a double click on an enabled list, table or tree, works out which data element was clicked
 * and reports it to the renderer's action listeners as an "OPEN" action, together with the element
 * named after the clicked component and the binding given at construction. A list item is found by
 * its index in the enumeration's logical children. A table cell is found through its row's logical
 * children. A tree node is found by walking the tree path down the data definition. If nothing is
 * under the pointer, the action is still sent with a null current element.
 */
package com.ibm.aui.swing;

import com.ibm.aui.DataElement;
import com.ibm.aui.Renderer;
import com.ibm.aui.shared.CmDataElement;
import com.ibm.aui.shared.CmEnumerationElement;
import com.ibm.aui.shared.CmRowElement;
import com.ibm.aui.shared.CmTableElement;
import com.ibm.aui.shared.CmTreeElement;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.tree.TreePath;

class SrDoubleClickMouseListener  extends MouseAdapter
{
  private Renderer m_renderer;
  /**
   * Passed unchanged as the binding argument of every "OPEN" action this listener sends.
   */
  private String m_binding;

  public SrDoubleClickMouseListener(Renderer r, String binding)
  {
    m_renderer = r;
    m_binding = binding;
  }

  public void mouseClicked(MouseEvent e)
  {
    // A triple click reports a count of 3, so it does not send a second action.
    if(e.getClickCount()==2)
    { // Could be a double click
      // Only handle if component is enabled.
      if (!((Component)e.getSource()).isEnabled()) return;
      DataElement currentDataElement=null;
      // Found by the component's name, so the component must be named after its data element.
      DataElement reportingDataElement = m_renderer.getDataDefinition().getElement(((Component)e.getSource()).getName());
      if(e.getSource() instanceof javax.swing.JList)
      { // Selector
        javax.swing.JList jl = (javax.swing.JList)e.getSource();
        int index = jl.locationToIndex(e.getPoint());
        // locationToIndex gives the nearest cell, or -1 when the list is empty. With -1 the
        // current element stays null.
        if(index!=-1)
        {
          // List rows map one to one onto the valid values. For example, index 2 gives the third
          // logical child.
          Vector validValues = ((CmEnumerationElement)reportingDataElement).getLogicalChildren();
          currentDataElement = (DataElement)validValues.elementAt(index);
        }
      }
      else if(e.getSource() instanceof javax.swing.JTable)
      { // Grid element
        javax.swing.JTable jt = (javax.swing.JTable)e.getSource();
        int row = jt.rowAtPoint(e.getPoint());
        int column = jt.columnAtPoint(e.getPoint());
        if(row!=-1 && column!=-1 && reportingDataElement instanceof CmTreeElement)
        { // A tree-table row shows the node of the tree's row.
          // For a tree-table, the tree's row is found from the model row, and the node's own data
          // element is taken.
          TreePath path = ((SrJTable)jt).getTree().getPathForRow(jt.convertRowIndexToModel(row));
          currentDataElement = ((SrPanelTreeNode)path.getLastPathComponent()).m_dataElement;
        }
        else if(row!=-1 && column!=-1)
        {
          Vector rows = ((CmTableElement)reportingDataElement).getLogicalChildren();
          // The view row and column are converted to the model's, so the cell follows its row
          // through sorting, filtering and column moves.
          Vector columns = ((CmRowElement)rows.elementAt(jt.convertRowIndexToModel(row))).getLogicalChildren();
          currentDataElement = (DataElement)columns.elementAt(jt.convertColumnIndexToModel(column));
        }
      } else if(e.getSource() instanceof JTree)
      { // Tree element
        JTree jt = (JTree)e.getSource();
        CmTreeElement treeElement = (CmTreeElement)m_renderer.getDataDefinition().getElement(jt.getName());
        TreePath path = jt.getPathForLocation(e.getX(), e.getY());
        if(path!=null)
        {
          Object paths[] = path.getPath();
          currentDataElement=treeElement;
          // Index 0 is the root, which stands for the tree element itself. Each later path node is
          // matched among the children of the element found so far. If no child matches, the walk
          // stays at the last matched level.
          for(int i=1; i<paths.length; i++)
          {
            SrPanelTreeNode pathCompNode = ((SrPanelTreeNode)path.getPathComponent(i));
            DataElement childrenElements[] = m_renderer.getDataDefinition().getChildElements(currentDataElement);
            for(int j=0; j<childrenElements.length; j++)
            {
              SrComponentDescriptor cd = (SrComponentDescriptor)((CmDataElement)childrenElements[j]).getUserObject();
              if(cd.m_node.equals(pathCompNode))
              {
                currentDataElement=childrenElements[j];
                break;
              } // node matches
            } // cycle through children
          } // for each node
        } // path not null
      }
      ((SrSwingRenderer)m_renderer).callRendererActionListeners((CmDataElement)reportingDataElement, "OPEN", m_binding, currentDataElement);
    } // clicked twice
  } // mouseClicked()


  private void debug(String s)
  {
    System.out.println("SrDoubleClickMouseListener: " + s);
  }

  private static String getCopyright() {return "(C)Copyright Sample Software Ltd. 2000, 2001, 2002";}
}
