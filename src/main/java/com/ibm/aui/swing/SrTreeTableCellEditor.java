package com.ibm.aui.swing;

import java.awt.Component;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.EventObject;

import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.table.TableCellEditor;

/**
 * Editor of the tree column (column 0) of a tree table. The column is drawn by the tree, and
 * this editor never really edits: it passes mouse events on to the tree, so clicks on a handle
 * expand or collapse the node, and then refuses the edit.
 */
public class SrTreeTableCellEditor extends AbstractCellEditor implements TableCellEditor
{
    private JTree m_tree;
    private JTable m_table;

    /**
     * @param tree  the tree that renders column 0
     * @param table the tree table
     */
    public SrTreeTableCellEditor(JTree tree, JTable table)
    {
        m_tree = tree;
        m_table = table;
    }

    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column)
    {
        return m_tree;
    }

    public Object getCellEditorValue()
    {
        return null;
    }

    /**
     * Re-sends a mouse event to the tree, shifted from table to tree coordinates. The tree spans
     * the whole table height (SrTreeTableCellRenderer.setBounds), so only x moves by the left edge
     * of the tree column. Always false, so the table never installs an editor.
     */
    public boolean isCellEditable(EventObject e)
    {
        if (e instanceof MouseEvent) {
            MouseEvent me = (MouseEvent) e;
            int column = m_table.columnAtPoint(me.getPoint());
            if (column != -1) {
                Rectangle cell = m_table.getCellRect(0, column, true);
                MouseEvent treeEvent = new MouseEvent(m_tree, me.getID(), me.getWhen(), me.getModifiers(),
                                                      me.getX() - cell.x, me.getY(), me.getClickCount(),
                                                      me.isPopupTrigger());
                m_tree.dispatchEvent(treeEvent);
            }
        }
        return false;
    }
}
