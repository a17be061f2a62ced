package com.ibm.aui.swing;

import com.ibm.aui.shared.CmElement;
import com.ibm.aui.shared.CmRowElement;
import com.ibm.aui.shared.CmTableElement;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.event.TableColumnModelListener;

/**
 * Table Selection Listener. Writes the row selection of the JTable into the selected flags of
 * the table's row elements and, when they changed, notifies the renderer's selection listeners.
 * SrSwingDataDefinition.refreshTableSelection does the reverse and detaches this listener while
 * it runs.
 */
class SrPanelTableSelectionListener implements TableColumnModelListener, ListSelectionListener
{
    private SrSwingRenderer m_renderer;
    private JTable m_table;
    private CmTableElement m_cmTable;

    public SrPanelTableSelectionListener( SrSwingRenderer renderer, CmTableElement table, JTable jTable)
    {
        m_renderer = renderer;
        m_cmTable = table;
        m_table = jTable;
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

        // Only the final, non-adjusting event notifies, so a drag causes one notification.
        if ( !lsm.getValueIsAdjusting() )
        {
            sendSelectionNotification();
        }
    }

    // Implementation of the ListSelectionListener interface:

    public void valueChanged(ListSelectionEvent e)
    {
        ListSelectionModel lsm = (ListSelectionModel) e.getSource();

        // The dirty flag is set on every event, including adjusting ones.
        Object userObject=m_cmTable.getUserObject();
        if(userObject != null && userObject instanceof SrComponentDescriptor)
        {
            ((SrComponentDescriptor)userObject).m_dirty=true;
        }

        if ( !lsm.getValueIsAdjusting() )
        {
            sendSelectionNotification();
        }
    }

    /**
     * sendSelectionNotification
     * Copy the table row selection to the row elements and notify the listeners
     * when it has changed.
     */
    private void sendSelectionNotification()
    {
        // Model rows, so a sorted or filtered view selects the right elements.
        int[] iRows = ((SrJTable)m_table).getSelectedModelRows();

        boolean selectionChanged = false;
        // Model row n is the n-th row child of the table, counted as refreshTableSelection counts
        // them.
        CmElement[] children = m_cmTable.getChildElements();
        int rowNumber = -1;
        for (int i=0; i<children.length; i++) {
            if (!(children[i] instanceof CmRowElement)) {
                continue;
            }
            rowNumber++;
            CmRowElement row = (CmRowElement)children[i];
            boolean isRowSelected = false;
            for (int j=0; j<iRows.length; j++) {
                if (iRows[j] == rowNumber) {
                    isRowSelected = true;
                    break;
                }
            }
            if (row.isSelected() != isRowSelected) {
                selectionChanged = true;
                row.setSelected(isRowSelected);
            }
        }

        //only fire the callbacks if the selection has actually changed
        if( selectionChanged == true) {
            // Listeners are called only on a real change, and never when the selection policy
            // is 3.
            if (m_cmTable.isNotifySelection() &&
                m_cmTable.getSelectionPolicy() != 3) {
                m_renderer.callRendererSelectionListeners( m_cmTable,
                                                           m_cmTable.getBinding());
            }
        }
    }
}
