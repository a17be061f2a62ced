/*
 * Search bar shown with a table: the user types text and picks a match kind, direction, case
 * sensitivity and column, then presses find next. actionPerformed works out a start row from the
 * selection and turns the combo choices into a match code and a column filter. Large tables pass
 * the search to the renderer's data listeners. Small tables are scanned row by row here with
 * TableSearchDescriptor, and the match is selected or a no-match dialog is shown. updateColumnList
 * rebuilds the column choices and enables or disables the controls. The find button's state is
 * kept in step by a document listener on the search box and by setAllComponentsEnabled.
 */
package com.ibm.aui.swing;

import com.ibm.aui.DataException;
import com.ibm.aui.TableSearchDescriptor;
import com.ibm.aui.shared.CmDataItemElement;
import com.ibm.aui.shared.CmElement;
import com.ibm.aui.shared.CmRowStructureElement;
import com.ibm.aui.shared.CmTableElement;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class SrTableSearchPanel
   extends JPanel
   implements ActionListener
{

   //////////////////////////////////////////////////////////////////////////////////////////
   //
   // Private TableSearchPanel instance variables
   //
   //////////////////////////////////////////////////////////////////////////////////////////

   private SrSwingRenderer m_renderer;
   /**
    * Supplies the row structure for the column list, the large-table flag and binding, and the
    * total row count.
    */
   private CmTableElement m_tableElement;
   /**
    * The visible table; the small-table search reads cell values and sets the selection on it.
    */
   private SrJTable m_table;

   private JLabel m_searchForLabel;
   private SrJTextField m_searchBox;
   private JButton m_searchButton;
   private JComboBox m_locationComboBox;
   private JCheckBox m_caseSensitiveCheckBox;
   private JLabel m_directionLabel;
   private JComboBox m_directionComboBox;
   private JLabel m_columnLabel;
   private JComboBox m_columnComboBox;


   //////////////////////////////////////////////////////////////////////////////////////////
   //
   // TableSearchPanel constructor methods
   //
   //////////////////////////////////////////////////////////////////////////////////////////

    /**
     * Protected constructor.
     *
     * @param renderer the renderer
     * @param tableElement the table element to search
     * @param table the JTable instance
     */
    protected SrTableSearchPanel(SrSwingRenderer renderer,
                                 CmTableElement tableElement,
                                 SrJTable table)
    {
        m_renderer = renderer;
        m_tableElement = tableElement;
        m_table = table;

        // Control texts come from resource keys. actionPerformed compares selected combo text with
        // the same formatted strings, so the keys used here and there must stay the same.
        m_searchForLabel = new JLabel(SrSystemResourceFinder.format("searchfor"));
        m_searchBox = new SrJTextField();
        m_searchBox.setPreferredSize(new Dimension(90, 20));
        m_searchBox.setMinimumSize(new Dimension(90, 20));
        // Keeps the find button enabled only while the box holds text.
        m_searchBox.getDocument().addDocumentListener(new DocumentChangeListener());
        m_searchForLabel.setLabelFor(m_searchBox);
        m_locationComboBox = new JComboBox();
        // The order of these entries does not matter to the search, because actionPerformed maps
        // them by their text, not by their index.
        m_locationComboBox.addItem(SrSystemResourceFinder.format("searchcontains"));
        m_locationComboBox.addItem(SrSystemResourceFinder.format("searchexactmatch"));
        m_locationComboBox.addItem(SrSystemResourceFinder.format("searchstartswith"));
        m_locationComboBox.addItem(SrSystemResourceFinder.format("searchendswith"));
        m_searchButton = new JButton(SrSystemResourceFinder.format("searchfindnext"));
        // Starts disabled because the search box is empty.
        m_searchButton.setEnabled(false);
        m_searchButton.addActionListener(this);
        m_directionLabel = new JLabel(SrSystemResourceFinder.format("searchdirectioncolon"));
        m_directionComboBox = new JComboBox();
        m_directionComboBox.addItem(SrSystemResourceFinder.format("searchdown"));
        m_directionComboBox.addItem(SrSystemResourceFinder.format("searchup"));
        m_directionLabel.setLabelFor(m_directionComboBox);
        m_caseSensitiveCheckBox = new JCheckBox(SrSystemResourceFinder.format("searchmatchcase"));
        m_columnLabel = new JLabel(SrSystemResourceFinder.format("searchcolumn"));
        m_columnComboBox = new JComboBox();
        // Must follow the creation of every control, because it ends by calling
        // setAllComponentsEnabled, which touches all of them.
        updateColumnList();
        m_columnLabel.setLabelFor(m_columnComboBox);

        // Row 0 holds the search label, box, match-location combo and button; row 1 holds the
        // direction label and combo, the case box, and the column label and combo in grid column
        // 4.
        this.setLayout(new SrGridBagLayout());
        this.add(m_searchForLabel,
                 SrUtility.getSrGridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.WEST,
                                                   GridBagConstraints.NONE, new Insets(1, 1, 1, 1), 0, 0));
        this.add(m_searchBox,
                 SrUtility.getSrGridBagConstraints(1, 0, 1, 1, 1.0, 1.0, GridBagConstraints.WEST,
                                                   GridBagConstraints.NONE, new Insets(1, 1, 1, 1), 0, 0));
        this.add(m_locationComboBox,
                 SrUtility.getSrGridBagConstraints(2, 0, 1, 1, 1.0, 1.0, GridBagConstraints.WEST,
                                                   GridBagConstraints.NONE, new Insets(1, 1, 1, 1), 0, 0));
        this.add(m_searchButton,
                 SrUtility.getSrGridBagConstraints(3, 0, 1, 1, 1.0, 1.0, GridBagConstraints.WEST,
                                                   GridBagConstraints.NONE, new Insets(1, 1, 1, 1), 0, 0));
        this.add(m_directionLabel,
                 SrUtility.getSrGridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.WEST,
                                                   GridBagConstraints.NONE, new Insets(1, 1, 1, 1), 0, 0));
        this.add(m_directionComboBox,
                 SrUtility.getSrGridBagConstraints(1, 1, 1, 1, 1.0, 1.0, GridBagConstraints.WEST,
                                                   GridBagConstraints.NONE, new Insets(1, 1, 1, 1), 0, 0));
        this.add(m_caseSensitiveCheckBox,
                 SrUtility.getSrGridBagConstraints(2, 1, 1, 1, 1.0, 1.0, GridBagConstraints.WEST,
                                                   GridBagConstraints.NONE, new Insets(1, 1, 1, 1), 0, 0));
        this.add(m_columnLabel,
                 SrUtility.getSrGridBagConstraints(3, 1, 1, 1, 1.0, 1.0, GridBagConstraints.WEST,
                                                   GridBagConstraints.NONE, new Insets(1, 1, 1, 1), 0, 0));
        this.add(m_columnComboBox,
                 SrUtility.getSrGridBagConstraints(4, 1, 1, 1, 1.0, 1.0, GridBagConstraints.WEST,
                                                   GridBagConstraints.NONE, new Insets(1, 1, 1, 1), 0, 0));
    }
    

    
    //////////////////////////////////////////////////////////////////////////////////////////
    //
    // Public TableSearchPanel instance methods
    //
    //////////////////////////////////////////////////////////////////////////////////////////
    
   /**
    * Updates the column combo box to reflect the table.
    */
   public void updateColumnList()
   {
      // The previous selection is kept so the same column, matched by name, can be selected again
      // after the list is rebuilt.
      SrChoiceDescriptor selectedChoice = (SrChoiceDescriptor) m_columnComboBox.getSelectedItem();
      m_columnComboBox.removeAllItems();

      CmRowStructureElement rowStruct = m_tableElement.getRowStructure();
      // Without a row structure the combo stays empty and the controls keep their current enabled
      // state.
      if (rowStruct != null)
      {
         CmElement[] columns = rowStruct.getChildElements();
         for(int i = 0; i < columns.length; i++)
         {
            // Only columns that the grouping header marks searchable and that are data items are
            // offered; the row-structure position i is used as the table column index.
            if (SrJGroupingTableHeader.isSearchable(m_table, i) && columns[i] instanceof CmDataItemElement)
            {
               CmDataItemElement column = (CmDataItemElement) columns[i];
               SrChoiceDescriptor newChoice = new SrChoiceDescriptor(column.getName(), column.getCaptionText());
               m_columnComboBox.addItem(newChoice);
               if (selectedChoice != null && selectedChoice.getName().equals(newChoice.getName()))
               {
                  m_columnComboBox.setSelectedItem(newChoice);
               }
            }
         }
         // Add an "All" or "All Searchable" SrChoiceDescriptor entry
         if (m_columnComboBox.getItemCount() > 1)
         {
            SrChoiceDescriptor allChoice = null;
            // The count is taken before the "all" entry is inserted, so it equals columns.length
            // only when every column was offered. For example, 3 of 5 columns give "all
            // searchable" and 5 of 5 give "all".
            if (m_columnComboBox.getItemCount() != columns.length)
            {
               allChoice = new SrChoiceDescriptor(SrSystemResourceFinder.format("searchcolumnsallsearchable"),
                                                  SrSystemResourceFinder.format("searchcolumnsallsearchable"));
            }
            else
            {
               allChoice = new SrChoiceDescriptor(SrSystemResourceFinder.format("searchcolumnsall"),
                                                  SrSystemResourceFinder.format("searchcolumnsall"));
            }
            m_columnComboBox.insertItemAt(allChoice, 0);
            // The "all" entry is selected when nothing was selected before or an "all" entry was;
            // otherwise the column restored in the loop stays selected.
            if (selectedChoice == null ||
                selectedChoice.getName().equals(SrSystemResourceFinder.format("searchcolumnsall")) ||
                selectedChoice.getName().equals(SrSystemResourceFinder.format("searchcolumnsallsearchable")))
            {
               m_columnComboBox.setSelectedIndex(0);
            }
         }
         // The controls are disabled while no column is searchable, and enabled again once one is.
         setAllComponentsEnabled(m_columnComboBox.getItemCount() > 0);
      }
   }


   
   //////////////////////////////////////////////////////////////////////////////////////////
   //
   // Other TableSearchPanel instance methods
   //
   //////////////////////////////////////////////////////////////////////////////////////////
   
    /**
    * Responds to when the search button is clicked.
    * 
    * @param e the ActionEvent.
    */
   public void actionPerformed(ActionEvent e)
   {

      // Determine Direction
      boolean searchForward = true;
      // Direction is read from the combo's text: "up" searches backward and anything else searches
      // forward.
      if (m_directionComboBox.getSelectedItem().toString().equals(SrSystemResourceFinder.format("searchup")))
      {
         searchForward = false;
      }

      // Starts from the table's selected row. Large tables replace it with the element's own first
      // selected index, and if that lookup throws, the table's selection is kept.
      int firstSelectedIndex = m_table.getSelectedRow();

      if (m_tableElement.isLargeTable())
      {
         try
         {
            firstSelectedIndex = m_tableElement.getLargeTableFirstSelectedRowIndex();
         }
         catch (DataException ex)
         {
            // ignore
         }
      }

      int startIndex = 0;
      // The search starts next to a visible selection; with none, it starts at the first visible
      // row. For example, a selection on row 7 gives 8 going down and 6 going up.
      if (firstSelectedIndex != -1 && m_table.isIndexVisible(firstSelectedIndex))
      {
         if (searchForward)
         {
            // The guard keeps a forward start from being negative.
            startIndex = firstSelectedIndex + 1 < 0 ? 0 : firstSelectedIndex + 1;
         }
         else
         {
            // A backward start is capped at the element's total row count.
            startIndex = firstSelectedIndex - 1 > m_tableElement.getTotalRows() ?
                         m_tableElement.getTotalRows() : firstSelectedIndex - 1;         
         }
      }
      else
      {
         startIndex = m_table.getFirstVisibleRow();
      }
      
      // 0 = exact match, 1 = contains, 2 = starts with, 3 = ends with
      int matchLocation = 0;
      // Exact match stays as the default code 0 when none of the other three texts matches.
      String selectedItem = (String) m_locationComboBox.getSelectedItem();
      if (selectedItem.equals(SrSystemResourceFinder.format("searchcontains")))
      {
         matchLocation = 1;
      }
      else if (selectedItem.equals(SrSystemResourceFinder.format("searchstartswith")))
      {
         matchLocation = 2;
      }
      else if (selectedItem.equals(SrSystemResourceFinder.format("searchendswith")))
      {
         matchLocation = 3;
      }

      // A null array means every column is searched; a single name limits the search to that
      // column.
      String[] columnNames = null;
      SrChoiceDescriptor selectedChoice = (SrChoiceDescriptor) m_columnComboBox.getSelectedItem();
      if (selectedChoice != null &&
          !selectedChoice.getName().equals(SrSystemResourceFinder.format("searchcolumnsall")) &&
          !selectedChoice.getName().equals(SrSystemResourceFinder.format("searchcolumnsallsearchable")))
      {
         columnNames = new String[1];
         columnNames[0] = selectedChoice.getName();
      }

      /**************** LARGE TABLE ******************/
      if (m_tableElement.isLargeTable())
      {
         // Large tables are searched by the renderer's data listeners with the element's binding;
         // no result is handled in this panel.
         m_renderer.callRendererDataListenersForLargeTableSearch(m_tableElement,
                                                                 m_tableElement.getBinding(),
                                                                 columnNames,
                                                                 m_searchBox.getText(),
                                                                 matchLocation,
                                                                 m_caseSensitiveCheckBox.isSelected(),
                                                                 startIndex,
                                                                 searchForward);
      }

      /**************** SMALL TABLE ******************/
      else
      {
         // Find the next row that matches the searched criteria
         int row = startIndex;
         boolean found = false;
         // The descriptor holds the text, match code and case flag, and matches() tests each cell
         // title against them.
         TableSearchDescriptor tableSearchDescriptor =
            new TableSearchDescriptor(null, m_searchBox.getText(), matchLocation, m_caseSensitiveCheckBox.isSelected());
         // The scan stops at either end of the table without wrapping. For example, searching up
         // from row 0 moves to -1, ends the loop and shows the no-match dialog.
         while (row < m_table.getRowCount() && row >= 0 && !found)
         {
            // Columns are visited in view order, and the first matching cell ends both loops.
            for (int col = 0; col<m_table.getColumnCount() && !found; col++)
            {
               // A chosen column is found by its name, which is the table column's identifier.
               if (columnNames == null || columnNames[0].equals(m_table.getColumnModel().getColumn(col).getIdentifier())) 
               {
                  // Cell values are read as SrItemDescriptor; empty cells are skipped and titles
                  // that are null never match.
                  SrItemDescriptor itemDesc = (SrItemDescriptor) 
                     m_table.getValueAt(row, col);

                  if (itemDesc == null)
                    continue;

                  String val = itemDesc.getTitle();
    
                  if (val != null)
                     found = tableSearchDescriptor.matches(val);
               }
            }
            // The row moves only while nothing is found, so after the loop row holds the matching
            // row.
            if (searchForward && !found)
            {
               row++;
            } else if (!found)
            {
               row--;
            }
         }

         // If found, scroll to and select that row
         if (found)
         {
            // Scrolls the match into view, then makes it the only selected row.
            m_table.ensureIndexIsVisible(row);
            m_table.clearSelection();
            m_table.addRowSelectionInterval(row, row);
         } else {
            showNoMatchesFoundDialog(m_renderer);
         }

      }

   }
   
   /**
    * Static and needing only the renderer, whose window becomes the dialog's parent.
    */
   public static final void showNoMatchesFoundDialog(SrSwingRenderer renderer)
   {
      JOptionPane.showMessageDialog(renderer.getWindow(),
         SrSystemResourceFinder.format("searchnomatchesfound"),
         SrSystemResourceFinder.format("searchfind"), JOptionPane.INFORMATION_MESSAGE);
   }
   
   /**
    * The find button is enabled only while the search box also holds text.
    */
   private void setAllComponentsEnabled(boolean enabled)
   {
      m_searchForLabel.setEnabled(enabled);
      m_searchBox.setEnabled(enabled);
      // The find button needs both an enabled panel and some text in the search box.
      m_searchButton.setEnabled(enabled && !m_searchBox.getText().equals(""));
      m_locationComboBox.setEnabled(enabled);
      m_caseSensitiveCheckBox.setEnabled(enabled);
      m_directionLabel.setEnabled(enabled);
      m_directionComboBox.setEnabled(enabled);
      m_columnLabel.setEnabled(enabled);
      m_columnComboBox.setEnabled(enabled);
   }
   
   /**
    * Listener class for detecting when the document has been changed.
    */
   private class DocumentChangeListener
      implements DocumentListener
   {
      /**
       * Responds when the Document has changed in some form.
       * 
       * @param e the DocumentEvent.
       */
      public void changedUpdate(DocumentEvent e)
      {
      }
      
      /**
       * Responds when the Document has been inserted into.
       * 
       * @param e the DocumentEvent.
       */
      public void insertUpdate(DocumentEvent e)
      {
         // Typing enables the button once the box has text, and removal disables it only when the
         // box becomes empty; attribute changes are ignored.
         if (!m_searchBox.getText().equals(""))
         {
            m_searchButton.setEnabled(true);
         }
      }
      
      /**
       * Responds when the Document has been removed from.
       * 
       * @param e the DocumentEvent.
       */
      public void removeUpdate(DocumentEvent e)
      {
         if (m_searchBox.getText().equals(""))
         {
            m_searchButton.setEnabled(false);
         }
      }
   }
   
   /**
    * Sets whether or not this component is visible.  Also resets the focus to be on the JTable if 
    * the search panel is hidden while one of its components has the focus.
    *
    * @param b whether or not to make this component visible.
    */
   public void setVisible(boolean b)
   {
      // When the panel is hidden while one of its controls has focus, focus moves back to the
      // table so it does not remain on a hidden control.
      super.setVisible(b);
      if (!b)
      {
         if (m_searchBox.hasFocus() || m_searchButton.hasFocus() ||
             m_locationComboBox.hasFocus() || m_caseSensitiveCheckBox.hasFocus() ||
             m_directionComboBox.hasFocus() || m_columnComboBox.hasFocus())
         {
            m_table.requestFocus();
         }
      }
   }
}
