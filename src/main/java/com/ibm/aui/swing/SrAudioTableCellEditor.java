/*
 * Acts as both the editor and the editing component for audio cells in a table. One button is
 * reconfigured for each cell from the data element found by taking the table's name into the
 * renderer's data definition, then walking by model row and column. Each setup swaps in a fresh
 * SrAudioActionListener for that cell's sound source, so a click plays that cell's clip. No value
 * is produced and editor listeners are ignored. stopCellEditing only removes the editor from the
 * table that last requested this component.
 */
package com.ibm.aui.swing;

import com.ibm.aui.shared.CmAudioElement;
import com.ibm.aui.shared.CmDataElement;
import com.ibm.aui.shared.CmMetaElement;
import com.ibm.aui.shared.CmRowElement;
import com.ibm.aui.shared.CmTableElement;
import com.ibm.ui.util.UtTrace;

import java.awt.Color;
import java.awt.Component;
import java.util.MissingResourceException;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.table.TableCellEditor;

/**
 * Editor for Audio controls within a table
 *
 */

//------------------------------------------------------------------------
public class SrAudioTableCellEditor extends SrJButton implements TableCellEditor
{

    /** The color used to draw the cell foreground if it's not selected. */
    private Color m_unselectedForeground;
    /** The color used to draw the cell background if it's not selected.*/
    private Color m_unselectedBackground;
    private Border m_focusBorder = UIManager.getBorder("Table.focusCellHighlightBorder");
    private Border m_noFocusBorder = BorderFactory.createEmptyBorder(1, 2, 1, 2);

    private int m_row = -1;

    private int m_column = -1;

    private JTable m_table;
    private SrSwingDataDefinition m_sdd;
    private SrSwingRenderer m_renderer;

    SrAudioActionListener  m_lastListenerAdded = null;

   public SrAudioTableCellEditor(int alignment, SrSwingRenderer renderer)
   {
      super();
      m_renderer = renderer;
      // The data definition is copied from the renderer once, here; a null renderer throws
      // NullPointerException at this line.
      m_sdd = renderer.m_sdd;

      setHorizontalAlignment(alignment);
   }

   public Component getTableCellEditorComponent(JTable jTable, Object value, boolean isSelected, int row, int column)
   {
      // Remembered so stopCellEditing can remove the editor from this table; it stays null until
      // the first call.
      m_table = jTable;

      String tableName = jTable.getName();
      // A table with no name skips all setup, and the button is returned exactly as the previous
      // cell left it, listener included.
      if(tableName != null)
      {
         // The table's name is the key into the data definition, and the element found must be a
         // CmTableElement or the cast throws ClassCastException.
         CmTableElement tableElem = (CmTableElement)m_sdd.getElement(tableName);

         Vector children = tableElem.getLogicalChildren();

         // row and column are converted to the model's, then index the logical children. An
         // index out of range throws ArrayIndexOutOfBoundsException, and an unexpected element
         // type throws ClassCastException.
         CmRowElement rowElem = (CmRowElement)children.elementAt(jTable.convertRowIndexToModel(row));

         children = rowElem.getLogicalChildren();

         CmDataElement dataElem = (CmDataElement)children.elementAt(jTable.convertColumnIndexToModel(column));

         // Set the caption
         String captionText = dataElem.getCaptionText();
         setText(captionText);
         setMnemonic(dataElem.getCaptionMnemonic());
         // Cleared first, so a cell without a caption image does not show the previous cell's.
         setIcon(null);

         String imageSrc;
         CmMetaElement metaElement = dataElem.getCaptionElement();
         if(metaElement != null)
         {
           ImageIcon img = null;
           imageSrc = metaElement.getImageSrc();
           if(imageSrc != null)
           {
             try
             {
               img = SrSystemResourceFinder.getImageResource(imageSrc);
             }
             catch(MissingResourceException mre)
             {
               UtTrace.logError(mre.getMessage());
               img = new ImageIcon(AuimlConstants.BROKEN_IMAGE);
             }
             if(img != null)
             {
               this.setIcon(img);
               setHorizontalTextPosition(SwingConstants.RIGHT);
               setVerticalTextPosition(SwingConstants.CENTER);
             }
           }
         }

         // The cast assumes every data element in an audio column is a CmAudioElement; any other
         // element type throws ClassCastException.
         String soundSrc = ((CmAudioElement)dataElem).getSrc();
         SrAudioActionListener listener = new SrAudioActionListener(soundSrc);
         // The previous cell's listener is removed first so one click does not play several clips;
         // on the first call it is null, which removeActionListener ignores.
         this.removeActionListener(m_lastListenerAdded);
         this.addActionListener(listener);
         m_lastListenerAdded = listener;

		 setToolTipText(dataElem.getHintText());
      }

      return this;

   }

   public void cancelCellEditing()
   {
   }

   public void removeCellEditorListener(javax.swing.event.CellEditorListener cellEditorListener)
   {
   }

   public boolean stopCellEditing()
   {
      // Removes the editor from the table of the last getTableCellEditorComponent call; before any
      // such call m_table is null and this throws NullPointerException.
      m_table.removeEditor();
      return true;
   }

   public void addCellEditorListener(javax.swing.event.CellEditorListener cellEditorListener)
   {
   }

   public boolean shouldSelectCell(java.util.EventObject eventObject)
   {
      return true;
   }

   public boolean isCellEditable(java.util.EventObject eventObject)
   {
      // Any event, a single mouse click included, is accepted as starting an edit, so the live
      // button replaces the rendered one.
      return true;
   }

   public Object getCellEditorValue()
   {
      // Clicking only plays audio and changes no cell data, so the table is handed null.
      return null;
   }

   private static String getCopyright()
   {
      return "(C)Copyright IBM Corp. 2000, 2001, 2002";
   }

} // End of SrAudioTableCellEditor class
