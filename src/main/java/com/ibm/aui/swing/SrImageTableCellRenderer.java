package com.ibm.aui.swing;

import com.ibm.aui.shared.CmDataElement;
import com.ibm.aui.shared.CmImageElement;
import com.ibm.aui.shared.CmRowElement;
import com.ibm.aui.shared.CmTableElement;
import com.ibm.ui.util.UtTrace;

import java.awt.Color;
import java.awt.Component;
import java.util.MissingResourceException;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.border.Border;
import javax.swing.table.TableCellRenderer;

/**
 * Shows the image element of each cell, looked up by table name in the data definition, with its
 * hint text as tooltip.
 */
class SrImageTableCellRenderer extends JLabel implements TableCellRenderer {

    private Border m_noFocusBorder;
    private Color m_unselectedForeground;
    private Color m_unselectedBackground;

    private SrSwingRenderer m_renderer;
    private SrSwingDataDefinition m_sdd;
    
    public SrImageTableCellRenderer(int alignment, SrSwingRenderer renderer) {
        m_renderer = renderer;
        // m_sdd is taken from the renderer once, at construction.
        m_sdd = m_renderer.m_sdd;
        setOpaque(true); //MUST do this for background to show up.
        m_noFocusBorder = BorderFactory.createEmptyBorder(1, 2, 1, 2);
        setBorder(m_noFocusBorder);
        setHorizontalAlignment(alignment);
    }

    /**
     *
     * overrides of superclass
     */

    /* Colors set from outside are remembered as the unselected colors.
     */
    public void setForeground(Color c) {
        // Only colours set from outside land here. getTableCellRendererComponent calls
        // super.setForeground, so selection colours are never remembered.
        super.setForeground(c);
        m_unselectedForeground = c;
    }

    public void setBackground(Color c) {
        super.setBackground(c);
        m_unselectedBackground = c;
    }

    public void updateUI() {
        super.updateUI();
        // Clears the remembered colours so the table's own colours apply after a look-and-feel
        // change. JLabel's constructor also calls updateUI, before this class's fields are
        // assigned.
        setForeground(null);
        setBackground(null);
    }

    /**
     *
     * implementation of TableCellRenderer interface
     */

   public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
                                                  boolean hasFocus, int row, int column) {

        // Without a table name, the icon and tooltip are left untouched.
        String tableName = table.getName();
        if (tableName != null) {
            // The table name must name a CmTableElement in m_sdd, and the cell at row and column
            // must be a CmImageElement. The view row and column are converted to the model's, so
            // the cell follows its row through sorting, filtering and column moves.
            CmTableElement table_element = (CmTableElement) m_sdd.getElement(tableName);
            Vector rows = table_element.getLogicalChildren();
            CmRowElement row_element = (CmRowElement) rows.elementAt(table.convertRowIndexToModel(row));
            Vector columns = row_element.getLogicalChildren();
            CmDataElement wde = (CmDataElement) columns.elementAt(table.convertColumnIndexToModel(column));
            // Set the image source and hint text.  We capture
            //   any exception if we can't find the resource.
            ImageIcon img = null;
            try {
                img = 
                    SrSystemResourceFinder.getImageResource(((CmImageElement) wde).getSrc());
            }
            catch (MissingResourceException e) {
                // A missing image is logged and replaced by the broken-image icon, so one bad
                // source does not stop the table painting.
                UtTrace.logError(e.getMessage());
                img = 
                    new ImageIcon(AuimlConstants.BROKEN_IMAGE);
            }
            setIcon(img);

            setToolTipText(wde.getHintText());
        }

        if (isSelected) {
            super.setForeground(table.getSelectionForeground());
            super.setBackground(table.getSelectionBackground());
        } else {
            super.setForeground((m_unselectedForeground != null) ?
                                m_unselectedForeground : table.getForeground());
            super.setBackground((m_unselectedBackground != null) ?
                                m_unselectedBackground : table.getBackground());
        }

        return this;
    }
    private static String getCopyright() {
        return "(C)Copyright Example Corp. 2000, 2001, 2002";
    }
}
