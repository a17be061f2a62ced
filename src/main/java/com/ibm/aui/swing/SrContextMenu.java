/*
 * Shows a popup menu built from an action group when a component is right-clicked, or fires the
 * group's default actions on a double click. When built with a data element, the group comes from
 * the tree node or table cell under the pointer, and otherwise from the group given at
 * construction. Each menu item is built by the renderer's processMenuItems with an inner listener
 * that passes the chosen action element, and the action group's parent element, to the renderer's
 * action listeners. Before the popup is shown on a table with at most one selected row, the row
 * under the pointer is selected.
 */
package com.ibm.aui.swing;

import com.ibm.aui.DataElement;
import com.ibm.aui.DataException;
import com.ibm.aui.RendererException;
import com.ibm.aui.shared.CmActionElement;
import com.ibm.aui.shared.CmActionGroupContainer;
import com.ibm.aui.shared.CmActionGroupElement;
import com.ibm.aui.shared.CmDataElement;
import com.ibm.aui.shared.CmElement;
import com.ibm.aui.shared.CmRowStructureElement;
import com.ibm.aui.shared.CmTableElement;
import com.ibm.aui.shared.CmTreeElement;
import com.ibm.ui.util.UtTrace;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.table.TableModel;
import javax.swing.tree.TreePath;

/*
 * Description:
 *  SrContextMenu
 */

class SrContextMenu extends MouseAdapter
{
  private SrSwingRenderer m_sr = null;
  private CmActionGroupElement  m_actionGroup = null;
  /**
   * Tree or table element whose component is clicked; when null, m_actionGroup is always the group
   * used.
   */
  private CmDataElement m_wde = null;

  /**
   * Stays false unless changed here, so debug() prints nothing.
   */
  private static boolean m_showDebug = false;

/**
* <KEY> ((Object) SrContextMenu) = <p>
*
*    @param    sr
*    @param    cage
*</KEY>
*/
  public SrContextMenu(SrSwingRenderer sr, CmActionGroupElement cage)
  {
    m_sr = sr;
    m_actionGroup = cage;
  }
/**
* <KEY> ((Object) SrContextMenu) = <p>
*
*    @param    sr
*    @param    cage
*    @param    elem
*</KEY>
*/
  public SrContextMenu(SrSwingRenderer sr, CmActionGroupElement cage, CmDataElement elem)
  {
    m_sr = sr;
    m_actionGroup = cage;
    m_wde = elem;
  }
/**
*<KEY> ((Object)mouseClicked) = "catches" mouse inputs and sorts them as either double clicks or popup menu triggers <p>
*      @param e  The MouseEvent
*</KEY>
*/
  public void mouseClicked(MouseEvent e)
  {
    if(e.isPopupTrigger())
      debug("%%%%%%%%%%%%%%% PopUp TRIGGER!");
    // A right-button click or any double click gets past this check; isPopupTrigger above is only
    // logged.
    if((e.getModifiers() & MouseEvent.BUTTON3_MASK)==MouseEvent.BUTTON3_MASK || e.getClickCount()==2)
    {
      debug("%%%%%%%%%%%%%%% PopUp Menu!");
      // get the source and ask it if it's enabled
      if(!((Component)e.getSource()).isEnabled())
        return;
      CmActionGroupElement actionGroup = m_actionGroup;
      // The tree lookup runs first and the table lookup only if it returns null; a tree click on a
      // node without a group therefore yields null and no menu.
      if(m_wde!=null)
      {
        actionGroup = findNodeActionGroup(m_wde, e, m_actionGroup);
        if(actionGroup==null)
        {
          actionGroup = findTableCellActionGroup(m_wde, e, m_actionGroup);
        }
      }
      if(actionGroup==null)
        return;

      JPopupMenu popup = m_sr.m_componentFactory.createPopupMenuComponent();
      SrUtility.setBiDiProperty(actionGroup);
      SrUtility.setComponentOrientation(popup, actionGroup);
      // A new popup is built on every click and recorded as the group's component with its type
      // code, replacing any earlier one.
      SrComponentDescriptor cd = (SrComponentDescriptor)actionGroup.getUserObject();
      cd.m_component = popup;
      cd.m_componentType = 126;

      DataElement cur = actionGroup.getParentElement();
      Vector wdeActions;

      ButtonGroup childButtonGroup = null;
      // With selection policy 0 the items built below share one ButtonGroup; otherwise null is
      // passed and they are not grouped.
      if (actionGroup.getSelectionPolicy() == 0)
        childButtonGroup = new ButtonGroup();

      wdeActions = actionGroup.getLogicalChildren();
      for (int i=0; i<wdeActions.size(); i++)
      {
        try
        {
          // Each item gets its own listener bound to cur; a RendererException on one item is only
          // logged, so the rest are still built.
          m_sr.processMenuItems((CmDataElement)wdeActions.elementAt(i), new SrActionListenerCM(m_sr, cur) , childButtonGroup);
        }
        catch(RendererException re)
        {
          debug("Menu items cannot be processed. "+re);
        }
      }
      // a double click passes the event on to the default action
      if (e.getClickCount() == 2)
      {
        // Items are built before this check, but a double click never shows the popup; it only
        // fires the default actions.
        fireDefaultActions(wdeActions);
        return;
      }
      if ((e.getModifiers() & MouseEvent.BUTTON3_MASK)==MouseEvent.BUTTON3_MASK)
      {
        // make sure the row under the mouse is selected before showing the popup
        String elementName = ((Component)e.getSource()).getName();
        CmDataElement dataElement = (CmDataElement)m_sr.getDataDefinition().getElement(elementName);
        if (dataElement != null)
        {
          SrComponentDescriptor dataElementCD = (SrComponentDescriptor)dataElement.getUserObject();
          // Descriptors of type 115 with a component are cast to JTable here.
          if (dataElementCD.m_componentType == 115 &&
              dataElementCD.m_component != null)
          {
            JTable table = (JTable)dataElementCD.m_component;
            // A selection of two or more rows is left alone so the menu acts on all of them.
            if (table.getSelectedRowCount() <= 1)
            {
              int rowIndex = table.rowAtPoint(new Point(e.getX(), e.getY()));
              // rowAtPoint gives -1 below the last row, which skips the selection change.
              if (rowIndex >= 0 && !table.isRowSelected(rowIndex))
              {
                //
                // On a large table the popup menu is triggered off of the parent JScrollPane,
                // so clear the large table selection before selecting the row.
                //
                CmTableElement tableElement = (CmTableElement)dataElement;
                if (tableElement.isLargeTable())
                {
                  try
                  {
                    // A DataException while clearing is ignored and the row is selected anyway.
                    tableElement.clearLargeTableSelectedRows();
                  }
                  catch (DataException de)
                  {
                  }
                }
                // Add row to selection
                table.setRowSelectionInterval(rowIndex, rowIndex);
              }
            }
          }
        }
        // Shown at the pointer, in the coordinates of the component that got the click.
        popup.show(e.getComponent(), e.getX(), e.getY());
      }
      return;
    }
  }

  /**
  * Fire the default actions if it's a double click on a popup menu
  */
  private void fireDefaultActions(Vector wdeActions)
  {
    // Clicks each default action whose descriptor holds an AbstractButton and recurses into nested
    // groups through getChildren, so defaults at any depth fire in order.
    for (int i=0; i<wdeActions.size(); i++)
    {
      if (wdeActions.elementAt(i) instanceof CmActionElement&&
          ((CmActionElement)wdeActions.elementAt(i)).isDefaultAction())
      {
        SrComponentDescriptor actionCD = (SrComponentDescriptor)((CmActionElement)wdeActions.elementAt(i)).getUserObject();
        if (actionCD != null && actionCD.m_component!= null &&
           (actionCD.m_component instanceof AbstractButton))
        {
          ((AbstractButton)actionCD.m_component).doClick();
        }
      }
      else if (wdeActions.elementAt(i) instanceof CmActionGroupElement)
      {
        fireDefaultActions(((CmActionGroupElement)wdeActions.elementAt(i)).getChildren());
      }
    }
  }

  /**
  * Returns the actiongroup associated with the current tree node.
  */
  private CmActionGroupElement findNodeActionGroup(CmDataElement wde, MouseEvent e, CmActionGroupElement treeAction)
  {
    // Null for a non-tree element lets mouseClicked go on to the table lookup.
    if(!(wde instanceof CmTreeElement))
      return null;
    CmTreeElement treeElement = (CmTreeElement)wde;
    SrComponentDescriptor cd =  (SrComponentDescriptor)wde.getUserObject();
    JTree tree = null;
    // A tree shown inside an SrJTable is reached through that table's getTree.
    if(cd.m_component instanceof SrJTable)
      tree = ((SrJTable)cd.m_component).getTree();
    else
      tree = (JTree)cd.m_component;

    // find the node that was hit
    TreePath selPath = tree.getPathForLocation(e.getX(), e.getY());
    // A click away from any node falls back to the group passed in.
    if(selPath==null)
      return treeAction;
    SrPanelTreeNode node = (SrPanelTreeNode)selPath.getLastPathComponent();
    if(node==null)
      return null;
    // Find the data element that corresponds
    CmElement nodeElem = (CmElement)node.m_dataElement;

    if( nodeElem == null )
      return null;

    if(nodeElem instanceof CmActionGroupContainer)
    {
      CmActionGroupElement actionGroup = ((CmActionGroupContainer)nodeElem).getActionGroup();
      if(actionGroup==null)
        return null;
      // A group without BIDIRECTIONAL inherits the tree's value; if the tree has none too, a
      // warning is logged and null is stored.
      if(actionGroup.getStyleProperty("BIDIRECTIONAL")==null)
      {
        // take the bidirectional property from the tree
        String parentProp = treeElement.getStyleProperty("BIDIRECTIONAL");
        if(parentProp==null)
        {
          UtTrace.logWarning("Trying to set BiDi attribute and parent is null. This shouldn't happen.");
        }
        actionGroup.setStyleProperty("BIDIRECTIONAL", parentProp);
      }
      // Selects the clicked node so the chosen action applies to it.
      tree.setSelectionPath(selPath);
      return actionGroup;
    }
    return null;
  }

  /**
  * Returns the actiongroup associated with the current table cell.
  */
  private CmActionGroupElement findTableCellActionGroup(CmDataElement wde, MouseEvent e, CmActionGroupElement tableAction)
  {
    if(!(wde instanceof CmTableElement))
      return null;
    CmTableElement tableElement = (CmTableElement)wde;
    SrComponentDescriptor cd =  (SrComponentDescriptor)wde.getUserObject();
    SrJTable table = (SrJTable)cd.m_component;

    Point loc = new Point(e.getX(), e.getY());
    int col = table.columnAtPoint(loc);
    int row = table.rowAtPoint(loc);
    // A click outside any cell falls back to the group passed in.
    if(col==-1 || row==-1)
      return tableAction;

    // Get the original row index
    row = table.getOriginalRowIndex(row);

    // Get model index for column
    col = table.getColumnModel().getColumn(col).getModelIndex();

    TableModel model = table.getModel();
    // The cell value is an item descriptor whose name is the key of the cell's data element.
    SrItemDescriptorSw desc = (SrItemDescriptorSw)model.getValueAt(row,col);
    CmDataElement cellElem = (CmDataElement)m_sr.getDataDefinition().getElement(desc.getName());
    if(cellElem==null)
      return tableAction;
    // Get the action group
    CmActionGroupElement actionGroup = null;
    if(cellElem instanceof CmActionGroupContainer)
    {
      actionGroup = ((CmActionGroupContainer)cellElem).getActionGroup();
    }

    if(actionGroup==null)
    {
      // Not found, check for actiongroup associated with the row
      // structure element
      CmRowStructureElement rowStruct = tableElement.getRowStructure();
      // With no group on the cell, the row structure's child at the model column index is tried;
      // an index past its children falls back to the group passed in.
      CmElement[] columns = rowStruct.getChildElements();
      if(col>=columns.length)
        return tableAction;
      CmElement colElement = columns[col];
      if(colElement instanceof CmActionGroupContainer)
      {
        actionGroup = ((CmActionGroupContainer)colElement).getActionGroup();
      }
    }
    if(actionGroup==null)
    {
      return tableAction;
    }

    // Same BIDIRECTIONAL inheritance as for trees, taken from the table element.
    if(actionGroup.getStyleProperty("BIDIRECTIONAL")==null)
    {
      // take the bidirectional property from the table
      String parentProp = tableElement.getStyleProperty("BIDIRECTIONAL");
      if(parentProp==null)
      {
        UtTrace.logWarning("Trying to set BiDi attribute and parent is null. This shouldn't happen.");
      }
      actionGroup.setStyleProperty("BIDIRECTIONAL", parentProp);
    }
    return actionGroup;
  }

  /**
   * One instance per menu item, holding the element passed along with every action.
   */
  private class SrActionListenerCM implements ActionListener
  {
    private SrSwingRenderer m_renderer;
    private DataElement    m_curElement;

    private SrActionListenerCM(SrSwingRenderer r, DataElement cur)
    {
      m_renderer = r;
      m_curElement = cur;
    }

    public void actionPerformed(ActionEvent e)
    {
      // The element is found by the source component's name, so each menu item's name must be the
      // name of its action element.
      CmActionElement cae = (CmActionElement)m_renderer.m_sdd.getElement(((Component)e.getSource()).getName());

      // Reports the action as type "ACTION" with its binding and the stored element.
      m_renderer.callRendererActionListeners(cae, "ACTION", cae.getBinding(), m_curElement );
    }
  }

/**
* <KEY> ((Object) debug) = prints debug output when enabled <p>
*
*    @param    s
*</KEY>
*/
  private void debug(String s)
  {
    // The prefix is joined to the message with no separator.
    if(m_showDebug)
      System.out.println("SrContextMenu"+s);
  }

  private static String getCopyright() {
    return "(C)Copyright Example Corp. 2000, 2001, 2002";
  }
}
