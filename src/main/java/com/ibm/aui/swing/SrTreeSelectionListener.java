/*
 * Keeps the selected flag of the data elements behind a Swing tree in step with what the user
 * does. As a tree selection listener, it clears the flag on the node of the old lead path and sets
 * it on the new one. It then notifies the renderer's selection listeners if the tree element asks
 * for that, and runs the when conditions of the nodes whose selection changed. As a mouse
 * listener, it toggles the flag of the clicked row's node. A node that becomes selected also
 * selects its ancestors up to the tree element, and the new state spreads to every descendant.
 * Both paths share the renderer, tree element and JTree given to the constructor.
 */
package com.ibm.aui.swing;

import com.ibm.aui.DataElement;
import com.ibm.aui.Renderer;
import com.ibm.aui.shared.CmDataElement;
import com.ibm.aui.shared.CmElement;
import com.ibm.aui.shared.CmSelectable;
import com.ibm.aui.shared.CmTreeElement;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * TreeSelectionListener and MouseListener for both SrPanelTrees and SrJDialog Trees
 */

class SrTreeSelectionListener extends MouseAdapter implements TreeSelectionListener
{
    /**
     * The same instance listens to tree selection and to mouse clicks on m_tree, so both paths write
     * selection into the data elements behind the nodes.
     */
    private Renderer m_renderer;
    /**
     * The tree whose click locations mouseClicked maps to rows; valueChanged works on the event's
     * source instead.
     */
    private JTree m_tree;
    /**
     * Its notify flag decides whether selection listeners run after a change, and its binding is
     * handed to them.
     */
    private CmTreeElement m_cmTree;

    /**
     * Fixed at false, so debug prints nothing unless this is changed.
     */
    private boolean m_showDebug = false;

    public SrTreeSelectionListener( Renderer r, CmTreeElement cmTreeElement, JTree tree )
    {
        m_renderer = r;
        m_cmTree = cmTreeElement;
        m_tree = tree;
    }

    /**
     * Called when a tree node is selected
     */
    public void valueChanged( TreeSelectionEvent e )
    {
        // The source tree's name is used further down to look up its data element.
        debug("TreeSelection Source: "+ e.getSource());
        JTree tree = (JTree) e.getSource();

        // Deselect the old lead selection path

        TreePath leadPath = e.getOldLeadSelectionPath();
        if ( leadPath != null ) {
            // Only lead paths are flagged here, so in a multi-selection the other changed paths
            // keep their flags; only their when conditions run below.
            setCellSelection( m_cmTree, leadPath, false );
            debug("Old Selection path deselected : "+ leadPath);
        }

        //Select the new lead selection path

        leadPath = e.getNewLeadSelectionPath();
        if ( leadPath != null ) {
            setCellSelection( m_cmTree, leadPath, true );
            debug("Selection path selected : " + leadPath);
        }

        // Now that selection has changed call the selectionListeners

        if (m_cmTree.isNotifySelection()) {
            ((SrSwingRenderer)m_renderer).callRendererSelectionListeners( m_cmTree,
                                                                        m_cmTree.getBinding());
        }

        // If the tree's name has no data element, the when conditions are skipped entirely,
        // although the flags and listeners above have already run.
        CmDataElement treeDataElement = ( CmDataElement) m_renderer.getDataDefinition().getElement( tree.getName());
        // process the when conditions of the nodes whose selection changed

        if( treeDataElement != null) {

            // In multi-selection modes, getPaths gives every path whose selection changed, and
            // isAddedPath is true for those added and false for those removed.
            if (( tree.getSelectionModel().getSelectionMode()) != TreeSelectionModel.SINGLE_TREE_SELECTION) {
               // Get structure to match selected path
                TreePath [] paths = e.getPaths();

                for ( int i = 0; i < paths.length; i++) {
                   boolean isSelected = e.isAddedPath( paths[i]);

                    // The casts assume each node is an SrPanelTreeNode carrying an
                    // SrNodeDescriptorSw; any other node type throws ClassCastException.
                    SrPanelTreeNode treeNode = ( SrPanelTreeNode) paths[i].getLastPathComponent();
                    SrNodeDescriptorSw nodeDesc = ( SrNodeDescriptorSw) treeNode.getUserObject();

                    CmDataElement nodeElement = ( CmDataElement) m_renderer.getDataDefinition().getElement( nodeDesc.getName());
                    SrUtility.processWhenConditions( nodeElement, isSelected, m_renderer);
                }
            } else { // Single Selection
                // In single selection, the old lead is handled first and isAddedPath is false for
                // it once it was removed; the new lead follows with true.
                if( e.getOldLeadSelectionPath() != null)
                {
                    boolean isSelected = e.isAddedPath( e.getOldLeadSelectionPath());

                    SrPanelTreeNode treeNode = ( SrPanelTreeNode) e.getOldLeadSelectionPath().getLastPathComponent();
                    SrNodeDescriptorSw nodeDesc = ( SrNodeDescriptorSw) treeNode.getUserObject();

                    CmDataElement nodeElement = ( CmDataElement) m_renderer.getDataDefinition().getElement( nodeDesc.getName());
                    SrUtility.processWhenConditions( nodeElement, isSelected, m_renderer);
                }

                if( e.getNewLeadSelectionPath() != null)
                {
                    boolean isSelected = e.isAddedPath( e.getNewLeadSelectionPath());

                    SrPanelTreeNode treeNode = ( SrPanelTreeNode) e.getNewLeadSelectionPath().getLastPathComponent();
                    SrNodeDescriptorSw nodeDesc = ( SrNodeDescriptorSw) treeNode.getUserObject();

                    CmDataElement nodeElement = ( CmDataElement) m_renderer.getDataDefinition().getElement( nodeDesc.getName());
                    SrUtility.processWhenConditions( nodeElement, isSelected, m_renderer);
                }
            }
        }
    }

    /**
     * Handle mouse clicking in the tree node. If click within checkbox, then select.
     * Note this works for a multiselection tree also.
     */
    static public void checkCheckBoxNode( JTree tree, TreePath path, SrSwingRenderer renderer, CmTreeElement cmTree) {

        // A click outside any row gives a null path, which skips the toggle, but listeners are
        // still notified further down.
        if( path != null) {
            SrPanelTreeNode treeNode = (SrPanelTreeNode)path.getLastPathComponent();
            // Nodes whose data element is not CmSelectable are left unchanged, though the tree is
            // still repainted.
            if( (treeNode.m_dataElement instanceof CmSelectable) ) {
                boolean selected = ((CmSelectable)treeNode.m_dataElement).isSelected();

                // For example, a node that was selected becomes false: ancestors are then left
                // alone, and every descendant is deselected.
                selected = !selected;

                ((CmSelectable)treeNode.m_dataElement).setSelected( selected);

                //selectAll descendants and ancestors depending on new selection state:
                SrTreeSelectionListener.selectAncestors(treeNode.m_dataElement, selected, renderer );
                // The first level of children comes from the renderer's m_sdd, while
                // selectChildren recurses through getDataDefinition.
                SrTreeSelectionListener.selectChildren( renderer.m_sdd.getChildElements(treeNode.m_dataElement), selected, renderer);

                // Get structure to match selected path
                SrNodeDescriptorSw nodeDesc = ( SrNodeDescriptorSw) treeNode.getUserObject();

                CmDataElement nodeElement = ( CmDataElement) renderer.getDataDefinition().getElement( nodeDesc.getName());
                SrUtility.processWhenConditions( nodeElement, selected, renderer);
            }
            // Repaints so the node's new check state is drawn.
            tree.repaint();
         }
         // Runs on every click, including clicks outside rows and on non-selectable nodes.
         if( cmTree.isNotifySelection() ) {
            renderer.callRendererSelectionListeners( cmTree,
                                                             cmTree.getBinding());
        }
    }

    public void mouseClicked( MouseEvent e)
    {
        int x = e.getX();
        int y = e.getY();
        // getRowForLocation gives -1 when the point is on no row, and the path for that row comes
        // back null.
        int row = m_tree.getRowForLocation( x, y);
        TreePath path = m_tree.getPathForRow( row);

        checkCheckBoxNode( m_tree, path, ( SrSwingRenderer) m_renderer, m_cmTree);
    }

    /**
     * Set the cell selection.
     */
    private void setCellSelection( CmTreeElement table, TreePath path, boolean selected) {
        // Only CmSelectable data elements are flagged; other nodes are silently skipped.
        SrPanelTreeNode treeNode = (SrPanelTreeNode)path.getLastPathComponent();
        if( treeNode.m_dataElement instanceof CmSelectable) {
            ((CmSelectable)treeNode.m_dataElement).setSelected( selected);
        }
    }

    /**
     * Select the ancestors up to the tree element when the element
     * becomes selected.
     */
    static private void selectAncestors( DataElement dataElement, boolean newSelected, SrSwingRenderer renderer)
    {
        // Deselection leaves ancestors untouched, so a parent stays selected after its last child
        // is cleared.
        if( newSelected)
        {
            CmElement ancestor = ( (CmDataElement)dataElement).getParentElement();
            // Climbs the parent chain and stops at the tree element, which itself is never
            // flagged.
            while( !(ancestor instanceof CmTreeElement))
            {
                if( ancestor instanceof CmSelectable)
                {
                    ((CmSelectable)ancestor).setSelected( true);
                }
                // When conditions run for each ancestor, whether or not it is selectable.
                SrUtility.processWhenConditions( (CmDataElement)ancestor, true, renderer);
                ancestor = ancestor.getParentElement();
            }
        }
    }

    /**
     * Depth-first walk that sets every descendant to the same state; null entries are skipped, and
     * each non-null child is cast to CmSelectable.
     */
    static private void selectChildren(DataElement[] children, boolean newSelected, SrSwingRenderer renderer)
    {
        if( children != null)
        {
            for( int i = 0; i < children.length; i++)
            {
                if( children[i] != null)
                {
                    ((CmSelectable)children[i]).setSelected( newSelected);
                    SrUtility.processWhenConditions( (CmDataElement)children[i], newSelected, renderer);
                    // The recursion goes as deep as the subtree does.
                    selectChildren( renderer.getDataDefinition().getChildElements(children[i]), newSelected, renderer);
                }
            }
        }
    }

    private void debug(String s)
    {
        // Output is prefixed with a fixed tag and goes to standard output.
        if ( m_showDebug ) {
            System.out.println( "SrPanelTreeSelectionListener: "+ s);
        }
    }

    private static java.lang.String getCopyright()
    {
        return "(C)Copyright Example Corp. 2000, 2001, 2002";
    }
}
