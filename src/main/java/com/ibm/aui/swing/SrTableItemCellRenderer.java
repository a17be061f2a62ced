package com.ibm.aui.swing;

import java.awt.Component;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;

/*
 * Renders table cells with an optional icon, title and hint text.
 */
public class SrTableItemCellRenderer extends DefaultTableCellRenderer
{
    private Vector m_errorList = new Vector ();

    /**
     * These are shared by all instances, and every constructor overwrites them with its own
     * default positions.
     */
    private static int dftHTextPosition; // default horizontal text position.
    private static int dftVTextPosition; // default vertical text position.

    private SrSwingRenderer m_renderer;

    public SrTableItemCellRenderer (SrSwingRenderer renderer, 
                                    int alignment)
    {
        super();
        // Captured before any cell changes them, so cells without an icon fall back to these
        // defaults.
        dftHTextPosition = getHorizontalTextPosition();
        dftVTextPosition = getVerticalTextPosition();
        m_renderer = renderer;
        setHorizontalAlignment(alignment);
    }

    /**
     * Sets up the icon, text positions, text, border and colors of this
     * renderer for the given cell value.
     */
    public Component getTableCellRendererComponent(JTable table,
                                                   Object value,
                                                   boolean isSelected,
                                                   boolean hasFocus,
                                                   int row, int column)
    {
        // Any other value gets no changes and returns the renderer as the previous cell left it.
        if (value instanceof SrItemDescriptorSw)
        {
            // Set default graphic positions.
            ImageIcon icon = null;
            int hTP = dftHTextPosition;
            int vTP = dftVTextPosition;

            SrItemDescriptorSw id = (SrItemDescriptorSw) value;

            // Get value and set icon and position and default..
            icon = id.getImageIcon();

            if( icon != null )
            {
                // Use specified horizontal, vertical icon positions.
                // And their matching horizontal and vertical label positions.
                int hIP = id.getHorizontalIconPosition();

                int vIP = id.getVerticalIconPosition();

                // Text goes on the side opposite the icon: an icon at RIGHT puts the text at LEFT,
                // and the reverse. Any other value keeps the default.
                if( hIP == SwingConstants.RIGHT )
                    hTP = SwingConstants.LEFT;
                else if( hIP == SwingConstants.LEFT )
                    hTP = SwingConstants.RIGHT;
                else if( hIP == SwingConstants.CENTER )
                    hTP = SwingConstants.CENTER;

                // Only a centered icon stacks with the text: an icon at TOP puts the text at
                // BOTTOM, and the reverse. Otherwise the text takes the icon's vertical position.
                if (hIP == SwingConstants.CENTER && vIP == SwingConstants.TOP)
                    vTP = SwingConstants.BOTTOM;
                else if (hIP == SwingConstants.CENTER &&
                         vIP == SwingConstants.BOTTOM)
                    vTP = SwingConstants.TOP;
                else
                    vTP = vIP;
            }

            // Sets the image and text positions.
            setText( id.getTitle() );

            String tableName = table.getName();
            // Masking applies only in named tables and keeps the length, so "abc" is shown as
            // "***".
            if (tableName != null &&
                id.getTitle() != null && id.isMasked())
            {
                // mask the title with one asterisk per character
                StringBuffer buff = new StringBuffer();
                for (int i = 0; i < id.getTitle().length(); i++)
                    buff.append ("*");
                setText(buff.toString());
            }

            setIcon( icon );
            setHorizontalTextPosition (hTP);
            setVerticalTextPosition(vTP);

            setToolTipText(id.getHintText());

            // determine if drawing the header or not
            boolean drawingHeader = true;
            // A column whose header renderer has neither text nor icon counts as having no header.
            // With no header component at all, or a column drawn by the header's default renderer,
            // drawingHeader stays true.
            if (table.getTableHeader() != null)
            {
               // text and icons are empty in the header, check both
               DefaultTableCellRenderer cr = (DefaultTableCellRenderer)table.
                                               getColumnModel().getColumn(column).
                                               getHeaderRenderer();
               if (cr != null && ((cr.getText() == null ||
                     cr.getText().equals("")) &&
                     cr.getIcon() == null))
                 drawingHeader = false;
            }
            if (hasFocus)
            {
                if (drawingHeader)
                {
                  // Header-style cells keep 1,4,1,3 padding inside the focus border, matching the
                  // unfocused padding so the text does not shift.
                  setBorder(BorderFactory.createCompoundBorder(
                            UIManager.
                              getBorder("Table.focusCellHighlightBorder"),
                            BorderFactory.createEmptyBorder(1, 4, 1, 3)));
                }
                else
                {
                  setBorder(UIManager.
                              getBorder("Table.focusCellHighlightBorder"));
                }
            }
            else
            {
                if (drawingHeader)
                {
                  setBorder(BorderFactory.createEmptyBorder(1, 4, 1, 3));
                }
                else
                {
                  setBorder(null);
                }
            }

            setEnabled( id.isEnabled() );
            if (isSelected)
            {
                setForeground(table.getSelectionForeground());
                setBackground(table.getSelectionBackground());
            }
            else
            {
               // Null clears the colors a selected cell left on this shared renderer.
               setForeground(null);
               setBackground(null);
            }
        }
        return this;
    }

    private static String getCopyright() {
         return "(C)Copyright Example Corp. 2000, 2001, 2002";
    } // getCopyright


}
