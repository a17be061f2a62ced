/*
 * A JTree used as a table cell renderer, so each table row shows one row of the tree. The tree is
 * stretched to the table's full height. paint then shifts the graphics up by the rendered row
 * times the row height, so only that tree row falls inside the cell. getTableCellRendererComponent
 * records the row, column and focus state that paint uses. A key listener pins the tree's
 * selection to its lowest selected row and scrolls the table to show it.
 */
package com.ibm.aui.swing;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.plaf.BorderUIResource;
import javax.swing.table.TableCellRenderer;

/**
 * Renders the tree cell
 */
public class SrTreeTableCellRenderer extends SrJTree implements TableCellRenderer
{
    protected boolean m_hasFocus = false;
    /**
     * The row handed in by the last getTableCellRendererComponent call; paint uses it as the
     * vertical offset.
     */
    private int visibleRow;
    protected int m_column = 0;
    private SrSwingRenderer m_renderer = null;
    private JTable m_table = null;
    /**
     * Taken from the look-and-feel focus border; the cast assumes that UIManager entry is a
     * LineBorderUIResource.
     */
    protected Color m_color = ( (BorderUIResource.LineBorderUIResource)UIManager.get( "Table.focusCellHighlightBorder")).getLineColor();

    public SrTreeTableCellRenderer( SrSwingRenderer renderer, JTable table) {
       this.m_renderer = renderer;
       this.m_table = table;
       addMyKeyListener();
    }

    public void addMyKeyListener() {
       addKeyListener( new KeyListener() {
        // Field of the anonymous listener, overwritten on each key press.
        int selRow = 0;

        public void keyPressed( KeyEvent evnt) {
            switch( evnt.getKeyCode()) {
                case KeyEvent.VK_END:
                case KeyEvent.VK_HOME:
                case KeyEvent.VK_LEFT:
                case KeyEvent.VK_UP:
                case KeyEvent.VK_RIGHT:
                case KeyEvent.VK_DOWN:
                    // getMinSelectionRow is -1 when nothing is selected; otherwise the selection
                    // is reduced to that single row.
                    selRow = getMinSelectionRow();
                    if( selRow != -1) {
                        setSelectionRow( selRow);
                    }
                    break;
                case KeyEvent.VK_PAGE_DOWN:
                case KeyEvent.VK_PAGE_UP:
                    selRow = getMinSelectionRow();
                    if( selRow != -1) {
                       setSelectionRow( selRow);
                    }
                    // Page keys are also passed to the table so that it pages as well.
                    m_table.dispatchEvent( evnt);
                    break;
                default:
            }
        }

        public void keyReleased( KeyEvent evnt) {
            int selRow = 0;
            Rectangle selRect = null;

            switch( evnt.getKeyCode()) {
                case KeyEvent.VK_END:
                case KeyEvent.VK_HOME:
                case KeyEvent.VK_LEFT:
                case KeyEvent.VK_UP:
                case KeyEvent.VK_RIGHT:
                case KeyEvent.VK_DOWN:
                case KeyEvent.VK_PAGE_DOWN:
                case KeyEvent.VK_PAGE_UP:
                    selRow = getMinSelectionRow();
                    if( selRow != -1) {
                        // After the key is released, scrolls the table to the selected row's
                        // first-column cell, spacing included.
                        selRect = m_table.getCellRect( selRow, 0, true);
                        m_table.scrollRectToVisible( selRect);
                    }
                    break;
                default:
            }
        }

        public void keyTyped( KeyEvent evnt) {
        }
       });
    }

    public void setBounds( int x, int y , int w , int h ) {
        // The y and height arguments are ignored: the tree always starts at the top and spans the
        // whole table, so any row can be reached by translating.
        super.setBounds( x, 0, w, m_table.getHeight() );
    }

    public void paint( Graphics g) {
        // For example, row 3 with a row height of 20 translates by -60, so tree row 3 is drawn at
        // the top of the cell.
        g.translate( 0, -visibleRow * getRowHeight() );
        super.paint( g);
        if ( m_hasFocus ) {
            g.setColor( m_color);
            // The cell rectangle is in table coordinates, and the translation above brings its top
            // back to the cell's top when table and tree rows share one height.
            Rectangle r = m_table.getCellRect( visibleRow, m_column, true);
            g.drawRect( r.x, r.y, r.width - 1, r.height - 1);
        }
    }

    public Component getTableCellRendererComponent(JTable table,Object value,boolean isSelected,boolean hasFocus,int row,int column) {
        this.m_hasFocus = hasFocus;
        this.visibleRow = row;
        m_column = column;
        // The same instance is returned for every cell, so the fields set above hold only the
        // latest cell.
        return this;
    }

    private static java.lang.String getCopyright()
    {
        return "(C)Copyright Example Corp. 2000, 2001, 2002";
    }
}
