package com.ibm.aui.swing;

import javax.swing.DefaultListSelectionModel;
import javax.swing.JTable;
import javax.swing.JTree;

/**
 * Wrapped tableSelectionModel.
 */
public class SrTreeTableTableSelectionModel extends DefaultListSelectionModel
{
    private JTable m_table;
    private JTree m_tree;

    /**
     * Selection behaviour is inherited unchanged; this only carries the table and tree it belongs
     * to.
     */
    public SrTreeTableTableSelectionModel( JTable table, JTree tree)
    {
        // Copy the necessary JTable and JTree variables from the constructor
        // parameters.
        m_table = table;
        m_tree = tree;
    }

    //Get the wrapped JTable.
    public JTable getTable()
    {
        return m_table;
    }

    //Set the table.
    public void setTable( JTable table)
    {
        // Only the table can be replaced; the tree is fixed at construction.
        m_table = table;
    }

    //Get the wrapped JTree.
    public JTree getTree()
    {
        return m_tree;
    }

    private static java.lang.String getCopyright()
    {
        return "(C)Copyright Example Corp. 2000, 2001, 2002";
    }
}
