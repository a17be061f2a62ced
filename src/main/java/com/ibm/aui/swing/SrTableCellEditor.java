/*
 * Edits table cells that hold SrItemDescriptor values in a text field, and swaps in a password
 * field for masked cells. getTableCellEditorComponent checks that the cell is editable and fills
 * the field from the descriptor's title. If the table has a name, it looks the table up in m_sdd
 * to get the cell's data element, its masking and its maximum length, and uses the element's tag
 * to choose alignment and an input verifier. stopCellEditing writes the edited text back into the
 * descriptor's title before the standard stop runs, and losing focus on either field triggers it.
 * getCellEditorValue reads from the password field while one is active.
 */
package com.ibm.aui.swing;

import com.ibm.aui.shared.CmDataItemElement;
import com.ibm.aui.shared.CmRowElement;
import com.ibm.aui.shared.CmTableElement;
import com.ibm.aui.shared.CmTreeElement;

import java.awt.Component;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.JPasswordField;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.TableModel;

class SrTableCellEditor extends DefaultCellEditor
{
    // internal variables
    private SrSwingDataDefinition m_sdd;
    private SrSwingRenderer       m_renderer;
    private JTextField            m_jTextField;
    private JPasswordField        m_jPasswordField;
    private JTable                m_table;
    /**
     * Descriptor of the cell now being edited, set by getTableCellEditorComponent; stopCellEditing
     * writes into it, so it relies on an edit having been started first.
     */
    SrItemDescriptor m_value;

    // construct a cell editor for the given text field
    SrTableCellEditor (JTextField jTextField, SrSwingRenderer renderer)
    {
        super(jTextField);
        m_renderer   = renderer;
        m_sdd        = renderer.m_sdd;
        m_jTextField = jTextField;
        // Leaving the field commits the edit, so text typed before clicking elsewhere still
        // reaches the descriptor's title.
        jTextField.addFocusListener(new FocusAdapter() 
                                         { public void focusLost(FocusEvent e)
                                               { stopCellEditing(); } });
    }

    // get the cell editor component
    public Component getTableCellEditorComponent (JTable table,
                                                  Object value,
                                                  boolean isSelected,
                                                  int row,
                                                  int column)
    {
        // check whether this particular cell is editable before setting it
        // up for editing
        TableModel model = table.getModel();
        // Editability is asked with model indices because view rows and columns can differ from
        // the model's after sorting or column moves; a non-editable cell gets null.
        if (model.isCellEditable(table.convertRowIndexToModel(row),
                                 table.convertColumnIndexToModel(column))) 
        {
          // The superclass loads the value into the shared delegate text field passed to the
          // constructor.
          JTextField editorField = 
             (JTextField)super.getTableCellEditorComponent(table, 
                                                           value, 
                                                           isSelected, 
                                                           row, 
                                                           column);
          String name = null;
          if (value instanceof SrItemDescriptor)
             name = ((SrItemDescriptor)value).getName();
          editorField.setName(name);
          // From here on the value is treated as an SrItemDescriptor, both by this cast and by the
          // title read below.
          m_value = (SrItemDescriptor) value;
          m_table = table;
          editorField.setText (((SrItemDescriptor)value).getTitle());

          // The table's component name is its key in m_sdd; with no name, none of the masking,
          // length limit or verifier setup below runs.
          String tableName = table.getName();

          // get the cell constraints
          if (tableName != null)
          {
             boolean masked = false;
             // Means no length limit until a branch below sets a value from the table element.
             int maxLength  = Integer.MAX_VALUE;
             CmDataItemElement cellDataElement = null;

             if (m_sdd.getElement(tableName) instanceof CmTreeElement)
             {
                CmTreeElement treeElement = 
                   (CmTreeElement) m_sdd.getElement(tableName);

                // In a tree table the cell's data element is found by the descriptor's name rather
                // than by position.
                cellDataElement = 
                   (CmDataItemElement) m_sdd.getElement(name);

                // The column's model index is passed so the tree element sees the same column even
                // after columns are reordered.
                int modelColumn = table.getColumnModel().getColumn(column).
                                        getModelIndex();

                masked = SrAuiTableCreator.isTableCellMasked(treeElement,
                                                             modelColumn,
                                                             cellDataElement);

                maxLength = SrAuiTableCreator.getTableCellMaxLength(treeElement,
                                                                    modelColumn,
                                                                    cellDataElement);
             }
             else
             {
                // For plain tables the cell element is found by position: the row element at the
                // row's model index, then its child at the column's.
                CmTableElement tableElement = (CmTableElement)
                                              m_sdd.getElement(tableName);

                Vector rowElements = tableElement.
                                              getLogicalChildren();

                CmRowElement rowElement = (CmRowElement)
                                          rowElements.elementAt(table.convertRowIndexToModel(row));

                Vector columnElements = rowElement.
                                                getLogicalChildren();

                cellDataElement = 
                   (CmDataItemElement)columnElements.elementAt(table.convertColumnIndexToModel(column));

                masked    = SrAuiTableCreator.isTableCellMasked(tableElement, 
                                                                row, 
                                                                column);

                maxLength = SrAuiTableCreator.getTableCellMaxLength(tableElement,
                                                  row, 
                                                  column);
             }

             // set the document for the editor component
             if (masked)
             {
    	        // Masked cells get a new password field each time, with its own focus listener
    	        // that commits on focus loss and the text field's orientation.
    	        SrJPasswordField jPasswordField = new SrJPasswordField();
                jPasswordField.addFocusListener(new FocusAdapter()
                                                     {public void focusLost(FocusEvent e)
                                                      {
                                                         stopCellEditing();
                                                      }
                                                     });

                jPasswordField.setComponentOrientation(m_jTextField.
                                                       getComponentOrientation());

                // The document limits input to maxLength characters. It is installed before
                // setText so the title goes into the limited document.
                jPasswordField.setDocument(new SrTextDocument(maxLength, 
                                                              jPasswordField));

                jPasswordField.setName(name);
                jPasswordField.setText (m_value.getTitle());
                // Remembering the password field makes getCellEditorValue read from it instead of
                // the text field.
                m_jPasswordField = jPasswordField;
                editorField = jPasswordField;
             }
             else
             {
                 // Clearing it makes getCellEditorValue fall back to the text field for this edit.
                 m_jPasswordField = null;
                 editorField.setDocument(new SrTextDocument(maxLength, 
                                                   m_jTextField));
             }

             // The tag name, matched without regard to case, sets alignment and verifier: STRING
             // is left-aligned; NUMBER, DATE and TIME are right-aligned with their own verifiers.
             // Any other tag sets neither.
             if (cellDataElement.getTagName().
                                              equalsIgnoreCase("STRING"))
             {
                 editorField.setHorizontalAlignment(JTextField.LEFT); 
                 editorField.setInputVerifier(new SrStringVerifier(cellDataElement,
                                                          m_renderer));
             }
             else if (cellDataElement.getTagName().
                                                   equalsIgnoreCase("NUMBER"))
             {
                 editorField.setHorizontalAlignment(JTextField.RIGHT);
                 editorField.setInputVerifier(new SrNumberVerifier(cellDataElement,
                                                          m_renderer));
             }
             else if (cellDataElement.getTagName().
                                                   equalsIgnoreCase("DATE"))
             {
                editorField.setHorizontalAlignment(JTextField.RIGHT);
                editorField.setInputVerifier(new SrDateTimeVerifier(cellDataElement,
                                                           m_renderer));
             }
             else if (cellDataElement.getTagName().
                                                   equalsIgnoreCase("TIME"))
             {
                editorField.setHorizontalAlignment(JTextField.RIGHT); 
                editorField.setInputVerifier(new SrDateTimeVerifier(cellDataElement,
                                                           m_renderer));
             }
          }
          // For a masked cell this is the new password field, otherwise the delegate text field.
          return editorField;
        }
        return null;
    }

    /**
     * Copies the editor text into the descriptor's title, then lets the superclass end the edit.
     * Both focus listeners call it.
     */
    public boolean stopCellEditing()
    {
        // set the value of the item title
        m_value.setTitle((String) getCellEditorValue());
        return super.stopCellEditing();
    }

    /**
     * Reads the password field's characters while a masked cell is being edited, otherwise the
     * text field's text.
     */
    public Object getCellEditorValue()
    {
        // return the text from the appropriate edit component
        return (null != m_jPasswordField ?
                     new String(m_jPasswordField.getPassword()) :
                     m_jTextField.getText());        
    }

     private static String getCopyright() { return "(C)Copyright Example Corp. 2000, 2001, 2002"; } 
}
