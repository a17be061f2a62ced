package com.ibm.aui.swing;

import com.ibm.aui.shared.CmDataElement;
import com.ibm.aui.shared.CmMetaElement;
import com.ibm.aui.shared.CmRowElement;
import com.ibm.aui.shared.CmTableElement;
import com.ibm.ui.util.UtTrace;

import java.awt.Color;
import java.awt.Component;
import java.util.MissingResourceException;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.table.TableCellRenderer;

/**
 * This Class is used to render Audio controls within a table.  It sets
 * the caption text, mnemonic, image and hint of the button from the
 * data element of the cell.
 *
 */

class SrAudioTableCellRenderer extends SrJButton implements TableCellRenderer
{

    private Border m_noFocusBorder;

    /** The color used to draw the cell foreground if it's not selected. */
    private Color m_unselectedForeground;
    /** The color used to draw the cell background if it's not selected.*/
    private Color m_unselectedBackground;

    private SrSwingRenderer m_renderer;
    private SrSwingDataDefinition m_sdd;

   /**
    * Same set-up as the editor, and renderer likewise must not be null.
    */
   public SrAudioTableCellRenderer(int alignment, SrSwingRenderer renderer)
   {
      // Create button with no text on it
      super("");
      m_renderer = renderer;
      m_sdd = renderer.m_sdd;

      setHorizontalAlignment(alignment);
   }

   /**
    * Uses the same lookup as the editor but adds no action listener, because this button only
    * paints and clicks reach the editor.
    */
   public Component getTableCellRendererComponent(JTable jTable, Object value, boolean isSelected, boolean hasFocus, int row, int column)
   {
      String tableName = jTable.getName();
      // Without a table name, the button is returned showing whatever the previous cell set.
      if(tableName != null)
      {
         CmTableElement tableElem = (CmTableElement)m_sdd.getElement(tableName);

         Vector children = tableElem.getLogicalChildren();

         // row and column are converted to the model's, so the cell follows its row through
         // sorting and filtering; a mismatch throws ArrayIndexOutOfBoundsException.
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
               // A missing image falls back to the built-in BROKEN_IMAGE bytes.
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
		 // The element's hint text becomes the tooltip.
		 setToolTipText(dataElem.getHintText());
      }
      return this;
   }

   private static String getCopyright()
   {
      return "(C)Copyright IBM Corp. 2000, 2001, 2002";
   }

} // End of SrAudioTableCellRenderer class
