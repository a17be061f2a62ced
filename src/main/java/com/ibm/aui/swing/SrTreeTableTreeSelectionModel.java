package com.ibm.aui.swing;

import javax.swing.DefaultListSelectionModel;
import javax.swing.JTable;
import javax.swing.tree.DefaultTreeSelectionModel;

/**
 * Wrapped treeSelectionModel.
 */
public class SrTreeTableTreeSelectionModel extends DefaultTreeSelectionModel
{
    private JTable m_table;

    public SrTreeTableTreeSelectionModel( JTable table, DefaultListSelectionModel listModel)
    {
        // Copy the necessary JTable and list selection model from the constructor
        // parameters.
        m_table = table;
        // This replaces the inherited listSelectionModel, so the row selection this tree model
        // keeps is written into the given model. Passing the table's model keeps both in step.
        listSelectionModel = listModel;
    }

    //Get the wrapped list selection model.
    public DefaultListSelectionModel getListSelectionModel()
    {
        return listSelectionModel;
    }

    //Get the wrapped JTable.
    public JTable getTable()
    {
        return m_table;
    }

    //Set the table.
    public void setTable( JTable table)
    {
        m_table = table;
    }

    private static java.lang.String getCopyright()
    {
        return "(C)Copyright Example Corp. 2000, 2001, 2002";
    }
}
