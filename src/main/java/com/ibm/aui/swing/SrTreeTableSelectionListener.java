/*
 * Copies a tree table's row selection onto the node elements behind its tree, and notifies
 * selection listeners when that changes anything. Column selection events and row selection events
 * both reach sendSelectionNotification, but only after adjusting has finished. Row events also
 * mark the tree element's component descriptor dirty. The notification compares each visible tree
 * row with the selected model rows and sets or clears the node flags. It calls the renderer's
 * listeners only if some flag changed, the tree asks for notification and the selection policy is
 * not 3.
 */
package com.ibm.aui.swing;

import com.ibm.aui.Renderer;
import com.ibm.aui.shared.CmNodeElement;
import com.ibm.aui.shared.CmTreeElement;

import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.ListSelectionModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.event.TableColumnModelListener;
import javax.swing.tree.TreePath;

/**
 * Wrapped table Selection Listener.
 */
class SrTreeTableSelectionListener implements TableColumnModelListener, ListSelectionListener
{
    private Renderer m_renderer;
    private JTable m_table;
    private CmTreeElement m_cmTree;
    private int m_minCol= -1;
    private int m_maxCol= -1;
    private int m_minRow= -1;
    private int m_maxRow= -1;

    /**
     * Constant false, so debug output is switched off when this class is compiled.
     */
    private static final boolean m_showDebug = false;
    
    public SrTreeTableSelectionListener( Renderer r, CmTreeElement treeElement, JTable table)
    {
        m_renderer = r;
        m_cmTree = treeElement;
        m_table = table;
    }
    
    // Implementation of the TableColumnModelListener interface:

    public void columnAdded( TableColumnModelEvent e) 
    {
    }
    
    public void columnMarginChanged(ChangeEvent e) 
    {
    }
    
    public void columnMoved(TableColumnModelEvent e) 
    {
    }
    
    public void columnRemoved(TableColumnModelEvent e) 
    {
    }
    
    public void columnSelectionChanged( ListSelectionEvent e) 
    {
        
        ListSelectionModel lsm = (ListSelectionModel) e.getSource();     
                
        // Waits until adjusting stops, so a drag gives one notification rather than one per step.
        if ( !lsm.getValueIsAdjusting() )
        {
            sendSelectionNotification( e);
        }
    }
            
    // Implementation of the ListSelectionListener interface:
    
    public void valueChanged(ListSelectionEvent e) 
    {
        ListSelectionModel lsm = (ListSelectionModel) e.getSource();     
                
        Object userObject=m_cmTree.getUserObject();
        // The instanceof test already rules out null; the dirty mark is set before the adjusting
        // check, so every event sets it.
        if(userObject != null && userObject instanceof SrComponentDescriptor)
        {
            ((SrComponentDescriptor)userObject).m_dirty=true;
        }

        if ( !lsm.getValueIsAdjusting() )
        {
            sendSelectionNotification( e);
        }
    }
            
    /**
     * sendSelectionNotification
     * Copy the table row selection to the tree nodes and notify the listeners
     * when it has changed.
     *
     * @param event the selection event
     */
    private void sendSelectionNotification(  ListSelectionEvent event)
    {
            // Model row indices, compared further down directly with visible tree row indices.
            int[] iRows = ( (SrJTable)m_table).getSelectedModelRows();
            int[] iCols = m_table.getSelectedColumns();
            
            debug( " Cell selection enabled = " + m_table.getCellSelectionEnabled());
            debug( " Row  selection enabled = " + m_table.getRowSelectionAllowed());
            debug( " Col. selection enabled = " + m_table.getColumnSelectionAllowed());

            int curMinCol = -1;
            int curMaxCol = -1;
            int curMinRow = Integer.MAX_VALUE;
            int curMaxRow = -1;
            
            // For every selected cell, determine leftmost/rightmost, top/bottom cell.
            
            if( iRows.length == 0 ) { iRows = new int[]{ -1 }; }
            // Empty arrays are replaced by a single -1 so that index 0 is always valid; -1 matches
            // no tree row, so an empty selection clears every visible node.
            if( iCols.length == 0 ) { iCols = new int[]{ -1 }; }

            for ( int i=0; i< iRows.length; i++)
            {         
                // For example, rows {4,1,7} give a minimum of 1 and a maximum of 7; the {-1}
                // placeholder gives -1 for both.
                if ( iRows[i] > curMaxRow ) 
                {
                    curMaxRow = iRows[i]; 
                }
                
                if ( iRows[i] < curMinRow ) 
                {
                    curMinRow = iRows[i]; 
                }
            }
            
            if ( m_table.getCellSelectionEnabled() )  
            {
                // getSelectedColumns returns indices in ascending order, so its first and last
                // entries are the extremes.
                curMinCol = iCols[0];
                curMaxCol = iCols[iCols.length-1];
            } 
            else if ( m_table.getColumnSelectionAllowed() ) 
            {
                curMinCol = iCols[0];
                curMaxCol = iCols[iCols.length-1];
                curMinRow = 0;
                // Column selection covers every row of the table.
                curMaxRow = m_table.getRowCount()-1;
            } 
            else if ( m_table.getRowSelectionAllowed() ) 
            {        
                curMinCol = 0;
                curMaxCol = m_table.getColumnCount()-1;
            }
                        
            // If the selection has changed, then
            // notify the listeners and update their wrapped elements:
            
            boolean selectionChanged = false;
            JTree tree = ((SrJTable)m_table).getTree();
            // Only visible tree rows are visited, so nodes under collapsed parents keep their
            // flags.
            for (int i=0; i<tree.getRowCount(); i++) {
            	//get the corresponding node from the table row, and mark it selected
            	TreePath path = tree.getPathForRow(i);
            	SrPanelTreeNode treeNode = (SrPanelTreeNode)path.getLastPathComponent();
            	SrNodeDescriptorSw nodeDesc = (SrNodeDescriptorSw)treeNode.getUserObject();
    	        // Looks the node up by its descriptor's name in the renderer's m_sdd; a row whose
    	        // name finds nothing is skipped.
    	        CmNodeElement node = (CmNodeElement)((SrSwingRenderer)m_renderer).m_sdd.getElement( nodeDesc.getName());
    	        if (node != null) {
                	boolean isRowSelected = false;
                	// Linear search through the selected rows for each tree row.
                	for (int j=0; j<iRows.length; j++) {
                		if (i == iRows[j]) {
                			isRowSelected = true;
                			break;
                		}
                	}
                	if (isRowSelected) {
                		//this row is selected
                		if (!node.isSelected()) {
                			// A flag is written only when it differs, so selectionChanged is true
                			// only for a real change.
                			selectionChanged = true;
                			node.setSelected(true);
                		}
                	} 
                	else {
                		//this row is not selected
                		if (node.isSelected()) {
                			selectionChanged = true;
                			node.setSelected(false);
                		}
                	}
    	        }
            }
            
            //only fire the callbacks if the selection has actually changed
            if( selectionChanged == true) {
                // Notification needs both the tree's notify flag and a selection policy other than
                // 3.
                if (m_cmTree.isNotifySelection() && 
                	m_cmTree.getSelectionPolicy() != 3) {
                   ((SrSwingRenderer)m_renderer).callRendererSelectionListeners( m_cmTree,
                                                                      m_cmTree.getBinding());
                }
            }
    }
    
    private void debug (String s)
    {
        if (m_showDebug)
        {
            // Debug output goes to standard error.
            System.err.println ("SrPanelTableSelectionListener: " + s);
        }
    }
    
    private static java.lang.String getCopyright()
    {
        return "(C)Copyright Example Corp. 2000, 2001, 2002";
    }
}
