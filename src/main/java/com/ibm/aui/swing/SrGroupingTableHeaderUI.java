package com.ibm.aui.swing;

import com.ibm.ps.uil.mcsftable.IUilMCSFTableFilter;
import com.ibm.ps.uil.mcsftable.UilMCSFTableBean;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.Enumeration;
import java.util.MissingResourceException;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.event.MouseInputListener;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicTableHeaderUI;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * The UI delegate for a SrJGroupingTableHeader object.
 * <p>
 * You should not directly use this class; it is provided only to implement
 * a pluggable UI.
 */
public class SrGroupingTableHeaderUI extends BasicTableHeaderUI {

    /**
     * Set to true by any constructor call on a runtime whose version reads 1.2 or lower. Nothing
     * here resets it, and being static it is shared by every header.
     */
    private static boolean includeMargin = false; 
    /**
     * One renderer, shared by every paint, for the filler cell to the right of the last column.
     */
    private TableCellRenderer m_emptyRenderer = new EmptyTableHeaderRenderer(this);
    private ImageIcon m_enabledIcon;
    private ImageIcon m_disabledIcon;

    // Initialize resource loader
    public static SrSystemResourceFinder m_loader = null;
    static {
        // Static initialisers run in text order, so this one runs before m_noFilterString below is
        // formatted.
        m_loader = new SrSystemResourceFinder("com.ibm.aui.swing.SrMRI");
    }
    public static String m_noFilterString = SrSystemResourceFinder.format("nofilter");
  
    /**
     * Creates a new SrGroupingTableHeaderUI object
     */
    public SrGroupingTableHeaderUI() {

        // Major and minor are taken from java.version. "1.2.2" gives 1 and 2 and sets
        // includeMargin. "1.8.0_281" gives 1 and 8 and leaves it. "11.0.2" gives 11 and 0 and
        // leaves it. A value with no dot is skipped.
        String versionTmp = System.getProperty("java.version");
        int idx = versionTmp.indexOf(".");
        if (idx >= 0) {
            String majorTmp = versionTmp.substring(0, idx);
            versionTmp = versionTmp.substring(idx + 1);
            idx = versionTmp.indexOf(".");
            String minorTmp = idx >= 0 ? versionTmp.substring(0, idx) : versionTmp;
            int major = (new Integer(majorTmp)).intValue();
            int minor = (new Integer(minorTmp)).intValue();
            if (major <= 1 && minor <= 2) {
                includeMargin = true;
            }
        }

        // A missing icon is only printed. The field stays null, and the filter label is then shown
        // without that icon.
        try {
            m_enabledIcon = SrSystemResourceFinder.getImageResource("com/ibm/aui/swing/filter_enabled.gif");
            m_disabledIcon = SrSystemResourceFinder.getImageResource("com/ibm/aui/swing/filter_disabled.gif");
        }
        catch (MissingResourceException e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates the UI delegate for the given component.
     */
    public static ComponentUI createUI(JComponent c) {
        debug ("createUI called!");
        return new SrGroupingTableHeaderUI();
    }

    // Implements javax.swing.plaf.ComponentUI
    public Dimension getMinimumSize(JComponent c) {
        Dimension size = super.getMinimumSize(c);
        // The minimum grows past one row only when groups exist. A filter row alone leaves the
        // minimum at the base height.
        if (((SrJGroupingTableHeader)header).getGroups().length > 0) {
            size.height *= getNumberOfRows();
        }
        return size;
    }

    // Implements javax.swing.plaf.ComponentUI
    public Dimension getPreferredSize(JComponent c) {
        // The preferred height always scales by the row count. For example, a 20-pixel base with
        // both filter and groups gives 60.
        Dimension size = super.getPreferredSize(c);
        size.height *= getNumberOfRows();
        return size;
    }

    // Implements javax.swing.plaf.ComponentUI
    public Dimension getMaximumSize(JComponent c) {
        // Same rule as the minimum size: scaled only when groups exist.
        Dimension size = super.getMaximumSize(c);
        if (((SrJGroupingTableHeader)header).getGroups().length > 0) {
            size.height *= getNumberOfRows();
        }
        return size;
    }

    /**
     * Returns 1 to 3: the title row, plus one for the filter row, plus one when groups exist. The
     * table must be an SrJTable, or the cast throws.
     */
    private int getNumberOfRows() {
        SrJGroupingTableHeader groupingHeader =
            (SrJGroupingTableHeader) header;
        SrJTable table =
            (SrJTable)groupingHeader.getTable();
        int rowsInHeader = 1;
        if (table.getShowFilterHeader()) {
            rowsInHeader++;
        }
        if (((SrJGroupingTableHeader)header).getGroups().length > 0) {
            rowsInHeader++;
        }
        return rowsInHeader;
    }

    /**
     * Same cast precondition as getNumberOfRows.
     */
    private boolean showingFilter() {
        SrJGroupingTableHeader groupingHeader =
            (SrJGroupingTableHeader) header;
        SrJTable table =
            (SrJTable)groupingHeader.getTable();
        return table.getShowFilterHeader();
    }

    /**
     *
     * Paint the grouping headers first, then the column headers, the filter
     * row and an empty cell filling the remaining width.
     *
     */
    public void paint(Graphics g, JComponent c) {

       SrJGroupingTableHeader groupingHeader = (SrJGroupingTableHeader) header;
       SrJTable table = (SrJTable) groupingHeader.getTable();
       if (table == null) {
           return;
       }

       Rectangle clipBounds = g.getClipBounds();

       if( header.getColumnModel() == null ) {
          return;
       }
    
       int column = 0;

       //
       // Support for Filter Field...
       //
       int rowsInHeader = getNumberOfRows();
    
       //
       // Support for Dragging columns
       //
       boolean done = false;
       int cIndex = -1;
       Rectangle dragRect = null;
       Rectangle filterDragRect = null;
    
       Dimension size = header.getSize();
       // Each band is an equal share of the header height. With height 60 and 3 rows, every band
       // is 20 high: groups at y 0, titles at y 20 and the filter row at y 40.
       Rectangle cellRect = new Rectangle(0, 0, 0, size.height / rowsInHeader);

       SrGroupDescriptor[] groups = ((SrJGroupingTableHeader)header).getGroups();
       Enumeration columns = header.getColumnModel().getColumns();

       // Groups take their columns from the enumeration in order. The sum of m_numberOfColumns
       // must not exceed the column count, or nextElement throws.
       for (int loop = 0; loop < groups.length; loop++) {
           for (int i = 0; i < groups[loop].m_numberOfColumns; i++) {
               TableColumn aColumn =
                  (TableColumn) columns.nextElement();
               cellRect.width += aColumn.getWidth();
           }
           if (cellRect.intersects(clipBounds)) {
               paintGroup(g, cellRect, groups[loop].m_name);
           }
           cellRect.x += cellRect.width;
           cellRect.width = 0;
       }

       if (groups.length > 0) {
           // With groups, the title row sits one band down, below the group row.
           cellRect.setBounds(new Rectangle(0, size.height / rowsInHeader, size.width, size.height / rowsInHeader));
       }
       else {
           cellRect.setBounds(new Rectangle(0, 0, size.width, size.height / rowsInHeader));
       }

       Rectangle topRect = null;
       // The filter row is always the last band. Without it topRect is empty, and an empty
       // rectangle never intersects the clip, so no filter cell is painted.
       if (showingFilter()) {
           topRect = new Rectangle(0, (size.height * (rowsInHeader - 1)) /
                        rowsInHeader, size.width, size.height / rowsInHeader);
       }
       else {
           topRect = new Rectangle(0, 0, 0, 0);
       }
       // A fresh enumeration is needed because the group loop above has already consumed the first
       // one.
       columns = header.getColumnModel().getColumns();
    
       while (columns.hasMoreElements()) {
    
           TableColumn aColumn = (TableColumn) columns.nextElement();
    
           cellRect.width = aColumn.getWidth();
           topRect.width = aColumn.getWidth();
      
           if (cellRect.intersects(clipBounds)) {

               // The dragged column's slot is blanked here and drawn later at its offset, so it
               // ends up on top of its neighbours.
               if (aColumn != header.getDraggedColumn()) {
                   paintCell(g, cellRect, column);
               }
               else {
                   g.setColor(header.getParent().getBackground());
                   g.fillRect(cellRect.x, cellRect.y, cellRect.width, cellRect.height);
                   dragRect = new Rectangle(cellRect);
                   cIndex = column;
               }
           } 
           else {
               if (done) {
                   break;
               }
           }

           if (topRect.intersects(clipBounds)) {
                   
               if (aColumn != header.getDraggedColumn()) {
                   paintFilterCell(g, topRect, column, false);
               }
               else {
                   g.setColor(header.getParent().getBackground());
                   g.fillRect(topRect.x, topRect.y, topRect.width, topRect.height);
                   filterDragRect = new Rectangle(topRect);
               }
           }
           cellRect.x += cellRect.width;
           // Advances by the same column width, which keeps each filter cell under its title.
           topRect.x += cellRect.width;
           column++;
       }

       /* If we're dragging a column, lets paint it so that
          * it follows the cursor, otherwise dragRect will be null
          */
       TableColumn draggedColumnObject = header.getDraggedColumn();

       // Drawn after every other column so the moving cell covers whatever it is dragged over.
       if (draggedColumnObject != null && dragRect != null) {
           dragRect.x += header.getDraggedDistance();
           paintCell(g, dragRect, cIndex);
       }

       if (draggedColumnObject != null && filterDragRect != null) {
           filterDragRect.x += header.getDraggedDistance();

           // paintFilterCell with dragging true clears its rectangle before drawing.
           if (showingFilter()) {
               Rectangle rect = new Rectangle(filterDragRect.x, 
                                              ((size.height * (rowsInHeader - 1)) /
                                                rowsInHeader),
                                              filterDragRect.width,
                                              size.height / rowsInHeader);
               paintFilterCell(g, rect, cIndex, true);
           }
       }

       /* Draw an empty header column after the last column to fill up the space */
       Dimension tablesize = table.getParent().getSize();
       // cellRect.x is now the right edge of the last column. The filler spans from there to the
       // width of the table's parent, over all bands. For example, columns totalling 300 in a
       // 400-wide parent give a 100-wide filler.
       if (cellRect.x < tablesize.width) {
           Rectangle emptyRect = new Rectangle(cellRect.x, 0, 
                                               tablesize.width - cellRect.x, 
                                               size.height);
           paintEmptyCell(g, emptyRect);
       }

       // The cell components were added to the renderer pane only to be painted. Filter labels and
       // group labels are new on every paint, so they are taken out again and do not pile up.
       rendererPane.removeAll();
    } 
    
    private void paintCell(Graphics g, Rectangle cellRect, int columnIndex) {
    
        // A column without a header renderer gets the default one installed for good, so later
        // paints find it.
        TableColumn aColumn = header.getColumnModel().getColumn(columnIndex);
        TableCellRenderer renderer = aColumn.getHeaderRenderer();
    
        if( renderer == null ) {
      
            // No renderer set for this column, so force the default renderer.
            renderer = new SrDefaultTableHeaderRenderer(null);
            aColumn.setHeaderRenderer( renderer );
        }

        /* Now we have a proper renderer, paint the header cell */

        boolean hasFocus = false;
        int row = -1;

        Component component =
            renderer.getTableCellRendererComponent(
            header.getTable(),
            aColumn.getHeaderValue(),
            false,
            hasFocus,
            row,
            columnIndex);
    
        rendererPane.add(component);
        rendererPane.paintComponent(g,
                                    component,
                                    header,
                                    cellRect.x,
                                    cellRect.y,
                                    cellRect.width,
                                    cellRect.height,
                                    true );
    } 

    public ImageIcon getFilterEnabledIcon() {
        return m_enabledIcon;
    }

    private void paintFilterCell(Graphics g, Rectangle cellRect, int columnIndex,
                                 boolean dragging) {

        if (dragging) {
            g.setColor(header.getParent().getBackground());
            g.fillRect(cellRect.x, cellRect.y,
                       cellRect.width, cellRect.height);
        }
        SrJTable table = (SrJTable) header.getTable();
        if (table.getShowFilterHeader()) {
            // We use a regular JLabel for the time being
            JLabel label = new JLabel();

            // A new label is built for every filter cell on every paint. Null text from the bean
            // means no filter: filterable columns then show m_noFilterString, and others stay
            // blank.
            label.setText(table.getFilterStringRepresentation(columnIndex));
            if (label.getText() == null) {
                // Check whether this column is filterable
                if (SrJGroupingTableHeader.isFilterable(table, 
                                                        columnIndex)) {
                    label.setText(m_noFilterString);
                }
                else {
                    label.setText("");
                }
            }
            /*
             * If this column is already filtered, show the icon matching
             *  whether the filter is active.
             */
            else {
                // The icon appears only when a filter is set: the enabled icon when it is active,
                // the disabled icon otherwise.
                IUilMCSFTableFilter filter = table.getFilterForColumn(columnIndex);
                if (filter != null && filter.isFilterSet()) {
                    if (filter.isActive()) {
                        label.setIcon(m_enabledIcon);
                    }
                    else {
                        label.setIcon(m_disabledIcon);
                    }

                    // Place text on the leading side of the icon
                    label.setHorizontalTextPosition(JLabel.LEADING);
                }
            }
      
            if (header != null) {
                label.setForeground(header.getForeground());
                label.setBackground(header.getBackground());
                label.setFont(header.getFont());
            }
      
            // The cell border comes from the look and feel, padded 2 pixels left and right.
            Border cellBorder = UIManager.getBorder("TableHeader.cellBorder");
      
            // Add padding to the border to keep the text off the border
            Border borderpad = new EmptyBorder(0, 2, 0, 2);
            label.setBorder(new CompoundBorder(cellBorder, borderpad));

            // Align label in center of cell.  Otherwise the label is to
            // the left of the cell, which is less than ideal if that causes
            // a row of text to be longer than the header.
            label.setHorizontalAlignment(JLabel.CENTER);
            rendererPane.add(label);
            rendererPane.paintComponent(g,
                                        label,
                                        header,
                                        cellRect.x,
                                        cellRect.y,
                                        cellRect.width,
                                        cellRect.height,
                                        true );
        }
    }

    private void paintEmptyCell( Graphics g, Rectangle cellRect) {
        Component component =
            m_emptyRenderer.getTableCellRendererComponent(
                                                              header.getTable(),
                                                              null,
                                                              false,
                                                              false,
                                                              -1,
                                                              -1 );
        rendererPane.add(component);
        rendererPane.paintComponent( g,
                                     component,
                                     header,
                                     cellRect.x,
                                     cellRect.y,
                                     cellRect.width,
                                     cellRect.height,
                                     true );
    }

    private void paintGroup(Graphics g, Rectangle groupCellRect, String text) {
        // Group cells borrow column 0's header renderer, so that renderer sets the look of every
        // group cell. Groups paint before the column cells, so a column 0 without one gets the
        // default one here, as in paintCell.
        TableColumn aColumn = header.getColumnModel().getColumn(0);
        TableCellRenderer renderer = aColumn.getHeaderRenderer();
    
        if( renderer == null ) {
            renderer = new SrDefaultTableHeaderRenderer(null);
            aColumn.setHeaderRenderer( renderer );
        }

        Component component =
            renderer.getTableCellRendererComponent(
            header.getTable(),
            text,
            false,
            false,
            -2,
            0 );
    
        rendererPane.add(component);
        rendererPane.paintComponent(g,
                                    component,
                                    header,
                                    groupCellRect.x,
                                    groupCellRect.y,
                                    groupCellRect.width,
                                    groupCellRect.height,
                                    true );
    }

    protected MouseInputListener createMouseInputListener() {
        return new GroupMouseHandler(this, header);
    }
        
    public static class GroupMouseHandler extends MouseInputHandler {
        JTableHeader m_header;

        public GroupMouseHandler( SrGroupingTableHeaderUI headerUI, JTableHeader header) {
            // MouseInputHandler is an inner class of BasicTableHeaderUI, so its constructor needs
            // the enclosing UI instance, supplied this way.
            headerUI.super();
            m_header = header;
        }

        public void mousePressed( MouseEvent e) {
            // Without groups, every press goes to the default handling.
            if (((SrJGroupingTableHeader)m_header).getGroups().length <= 0) {
                 super.mousePressed( e );
                 return;
            }

            Point p = e.getPoint();
            // A press on a column boundary always reaches the default handling, so resizing works
            // in every band.
            if (getResizingColumn(p) != -1) {
                 super.mousePressed( e );
                 return;
            }

            Dimension size = m_header.getSize();
            // Only presses below the group row reach the default handling. Other presses in the
            // group row are dropped, so no drag starts there. The group row is the top band: a
            // third of the height when the filter row shows too, otherwise half.
            if (p.y >= size.height/ (((UilMCSFTableBean) m_header.getTable()).getShowFilterHeader() ? 3 : 2)) {
                 super.mousePressed( e );
                 return;
            }
        }

        /**
         * Returns the column that should be resized when resizing
         * iff it is on the boundary between two columns.
         *
         * @param p the location <code>Point</code> to check
         */
        private int getResizingColumn(Point p) {
            // Returns the index of the column to the left of the boundary under p, or -1.
            int c = 0;
            // r is a 6-pixel zone centred on each boundary. Widths 100 and 80 put the zones at x
            // 97 up to 103 and 177 up to 183. The margin is added only where a column's width
            // leaves it out (includeMargin).
            Rectangle r = new Rectangle(-3, 0, 6, m_header.getSize().height);
            int columnMargin = m_header.getColumnModel().getColumnMargin();

            Enumeration columns = m_header.getColumnModel().getColumns();
            while( columns.hasMoreElements() ) {
                TableColumn aColumn = (TableColumn)columns.nextElement();
                r.x = r.x + aColumn.getWidth() + (includeMargin ? columnMargin : 0);
                // Zones run left to right, so once one starts past p, no later zone can contain
                // it.
                if (r.x > p.x) {
                    break;
                }
                if (r.contains(p)) {
                    return c;
                }
                c++;
            }
            return -1;
        }
    }

    /**
     * Paints the filler cell with the header's colours, font and cell border.
     */
    static class EmptyTableHeaderRenderer extends DefaultTableCellRenderer {
        EmptyTableHeaderRenderer( SrGroupingTableHeaderUI headerUI) {
            super();
        }

        public Component getTableCellRendererComponent(JTable table,
                                                       Object value,
                                                       boolean isSelected,
                                                       boolean hasFocus,
                                                       int row,
                                                       int column) {
            super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

            // Without a table or header, the label keeps its DefaultTableCellRenderer colours.
            if( table != null ) {
                JTableHeader header = table.getTableHeader();
                if( header != null ) {
                    setForeground(header.getForeground());
                    setBackground(header.getBackground());
                    setFont(header.getFont());
                }
            }

            setBorder(UIManager.getBorder("TableHeader.cellBorder"));

            return this;
        }
    }

    private static boolean dbgFlag = false;

    /* temporary debug method */
    private static void debug(String str) {
        // Output appears only when dbgFlag is set, and it is initialised false.
        if (dbgFlag) {
            System.out.println("SrGroupingTableHeaderUI" + 
                               (": ") +
                               str);
        }
    }

    private static String getCopyright() {
        return "(C)Copyright Example Corp. 2000, 2001, 2002";
    }
}
