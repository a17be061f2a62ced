package com.ibm.aui.swing;

import com.ibm.aui.DataException;
import com.ibm.aui.Renderer;
import com.ibm.aui.shared.CmDataElement;
import com.ibm.aui.shared.CmDataItemElement;
import com.ibm.aui.shared.CmDataTags;
import com.ibm.aui.shared.CmDateTimeElement;
import com.ibm.aui.shared.CmElement;
import com.ibm.aui.shared.CmGroupElement;
import com.ibm.aui.shared.CmNumberElement;
import com.ibm.aui.shared.CmRowElement;
import com.ibm.aui.shared.CmRowStructureElement;
import com.ibm.aui.shared.CmStringElement;
import com.ibm.aui.shared.CmTableElement;
import com.ibm.aui.shared.CmValidValueElement;

import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Point;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.InputVerifier;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

/**
 * Input verifier for one data element's component. It checks mandatory and length rules for string
 * elements and hands number and date-time elements to their own verifiers. When a value is
 * accepted, the renderer's change listeners decide the final result.
 */
public class SrStringVerifier extends InputVerifier 
{
    CmDataElement m_wde = null;
    Renderer m_renderer = null;
    /**
     * Set only by verifyForce and cleared right after it. While true, validation runs even when
     * the element's notify-complete flag is off.
     */
    boolean m_force = false;

    public SrStringVerifier(CmDataElement wde, Renderer renderer)
    {
        m_wde = wde;
        m_renderer = renderer;
    }

    public void setDataElement(CmDataElement wde)
    {
        m_wde = wde;
    }

    /**
     * Returns true if any parent container is not visible.
     * Also returns true if this component is not visible.
     * A false return value means that the component is visible and the entire parent hierarchy is visible.
     */
    public static boolean anyParentNotVisible(JComponent component)
    {
        // A hidden component counts as not visible even when every parent is shown.
        if (!component.isVisible())
        {
            return true;
        }

		Container con;
		Component child = component;

		con = component.getParent();
        while (con != null)
        {
            LayoutManager l = con.getLayout();
            // Only a child placed directly in a CardLayout container is tested. A card that is not
            // the one on show is invisible even though its container is visible.
            if (l instanceof CardLayout)
            {
                if (!child.isVisible())
                {
                    return true;
                }
            }
			child = con;
			con = con.getParent();
        }

        return false;
    }
    
	public boolean verifyForce(JComponent component) 
	{
		//force through validation regardless of notifyComplete state...
	    m_force = true;
	    boolean result = verify(component);
	    // Cleared after the call so ordinary focus-change verification again honours
	    // notify-complete.
	    m_force = false;
	    return result;
	}

    //This method is intended to perform literal data validation not command validation
	public boolean verify(JComponent component) 
	{
        //only attempt to validate if all parent components are visible
        if (anyParentNotVisible(component))
        {
            // Hidden component: accept without validating or calling listeners, so focus can leave
            // fields on cards or tabs that are not on show.
            return true;
        }

        if (!component.isEnabled())
        {
            return true;
        }

        // The element's user object must be an SrComponentDescriptor and the renderer an
        // SrSwingRenderer, otherwise these casts throw ClassCastException.
        SrComponentDescriptor cd = (SrComponentDescriptor)m_wde.getUserObject();

        SrSwingRenderer swingRenderer = (SrSwingRenderer)m_renderer;
        
        //turn off error 
        if (cd.m_componentContainer != null && cd.m_componentContainer instanceof ISrStatus)
        {
            ((ISrStatus)cd.m_componentContainer).setError(false);
        }
		// Comes after the error marker was cleared, so a component already removed from its window
		// still loses its error state.
		if (component != null && component.getRootPane() == null)
        {
            //can't continue if the component has been removed.
            return true;
        }
        
        // Only data items (DATA_ITEM) supply a stored old value; for the rest oldValue stays null
        // when passed to the listeners.
        String oldValue = null;

        if (m_wde.isOfType(CmDataTags.DATA_ITEM))
        {
            oldValue = ((CmDataItemElement)m_wde).getValue();
        }
        String value = null;

        try
        {
            // A DataException leaves value null. The mandatory check then treats the field as
            // blank, and the length checks are skipped.
            value = m_renderer.getDataDefinition().getValue(m_wde);
        }
        catch (DataException e)
        {
        }

        //check the notifyComplete flag to see if validation should take place or not,
		//unless validation is being forced.
        if (!m_force && m_wde instanceof CmDataItemElement && !((CmDataItemElement)m_wde).isNotifyComplete())
        {
            // Notify-complete off and not forced: no validation at all, but listeners still see
            // the change and their answer becomes the result.
            return swingRenderer.callRendererChangeListeners((CmDataItemElement)m_wde, value, oldValue);
        }

        if (m_wde.isOfType(CmDataTags.DATA_ITEM))
        {
            // Whitespace-only text counts as blank. With no caption the title stays null and shows
            // as an empty name.
            if(((CmDataItemElement)m_wde).isMandatory() && (value == null || value.trim().equals("")))
            {
                String title = m_wde.getCaptionText();
                //If caption is null then we used the name to get the display value
                            //We will need to signify this...  Additionally, we will need to tell putUpError that we
                            //actually have a raw value
                int titleInputType = TITLE_INPUT_CAPTION;
                  
                if(title == null)
                {
                               titleInputType = TITLE_INPUT_VALUE;
                }
                // putUpError only queues the dialog; returning false keeps focus in the failing
                // component.
                putUpError(title, SrSystemResourceFinder.format("nonblankrequired"), component, cd, m_renderer, titleInputType);
                return false;
            }

            if (m_wde instanceof CmStringElement)
            {
                CmValidValueElement[] vals = ((CmStringElement)m_wde).getValidValues();
                if (vals != null)
                {
                    for (int i = 0; i < vals.length; i++)
                    {
                        // A value equal to one of the valid values is accepted at once, bypassing
                        // the length limits. A null value never matches here.
                        if (vals[i].getValue().equals(value))
                        {
                            return swingRenderer.callRendererChangeListeners((CmDataItemElement)m_wde, value, oldValue);
                        }
                    }
                }
                CmStringElement stringElement = (CmStringElement)m_wde;
                int minLength = stringElement.getMinLength();
                int maxLength = stringElement.getMaxLength();

                //Check if this string element is inside of a table and 
                //if so, see if the minLength & maxLength values are unset (-1)
                //if so borrow the column's values
                CmStringElement columnElement = findColumnForCell(m_wde);
                if (columnElement != null)
                {
                    if (minLength == -1)
                    {
                        minLength = columnElement.getMinLength();
                    }
                    if (maxLength == -1)
                    {
                        maxLength = columnElement.getMaxLength();
                    }
                }
                
                if (value == null)
                {
                    return swingRenderer.callRendererChangeListeners((CmDataItemElement)m_wde, value, oldValue);
                }

                // A negative minLength can never fail, and a negative maxLength means no upper
                // limit. Example: min 2, max 5 rejects "a" and "abcdef" and accepts "abc".
                if (value.length() < minLength || (value.length() > maxLength && maxLength >= 0))
                {
                    String title = m_wde.getCaptionText();
                    //If caption is null then we used the name to get the display value
                    //We will need to signify this...  Additionally, we will need to tell putUpError that we
                    //actually have a raw value
                    int titleInputType = TITLE_INPUT_CAPTION;
                          
                    if(title == null)
                    {
                        titleInputType = TITLE_INPUT_VALUE;
                        // With no caption, the title is built from the entered value, masked when
                        // the element is obscured.
                        title = translateValue(value);
                    }

                    // Reaching here with an empty value implies minLength of at least 1, so blank
                    // is reported even for a non-mandatory field.
                    if (value.length() == 0)
                    {
                        putUpError(title, SrSystemResourceFinder.format("nonblankrequired"), component, cd, m_renderer, titleInputType);
                        return false;
                    }
                    else if (minLength >= 0 && maxLength >= 0)
                    {
                        String[] list = new String[3];
                        list[0] = translateValue(value);
                        list[1] = String.valueOf(minLength);
                        list[2] = String.valueOf(maxLength);
                        putUpError(title, SrSystemResourceFinder.format("badstringlengthboth", list), component, cd, m_renderer,titleInputType);
                        return false;
                    }
                    else if (minLength >= 0)
                    {
                        String[] list = new String[2];
                        list[0] = translateValue(value);
                        list[1] = String.valueOf(minLength);
                        putUpError(title, SrSystemResourceFinder.format("badstringlengthmin", list), component, cd, m_renderer,titleInputType);
                        return false;
                    }
                    else
                    {
                        String[] list = new String[2];
                        list[0] = translateValue(value);
                        list[1] = String.valueOf(maxLength);
                        putUpError(title, SrSystemResourceFinder.format("badstringlengthmax", list), component, cd, m_renderer,titleInputType);
                        return false;
                    }
                }
            }
            else if (m_wde instanceof CmNumberElement)
            {
                // Number and date-time elements return their own verifier's result; the change
                // listeners are not called from here.
                return new SrNumberVerifier(m_wde, m_renderer).verify(component);

            }
            else if (m_wde instanceof CmDateTimeElement)
            {
                //We are going to delegate off to the DateTime Element verifier!
               return new SrDateTimeVerifier(m_wde, m_renderer).verify(component);
            }
        }
        
        // validation passed, notify the change listeners
        return swingRenderer.callRendererChangeListeners((CmDataItemElement)m_wde, value, oldValue);
    }
    
    
    /**
     * For error text only. When the OBSCURED attribute equals "true" in any case, each character
     * becomes '*', so "abc" gives "***". Any other attribute value, and null or empty input, is
     * returned unchanged.
     */
    private String translateValue(String value)
    {
        
        if(value != null && value.length() != 0)
        {
            String masked = m_wde.getAttribute("OBSCURED"); 
            if(masked == null)
            {
               return value;
            }
            else if(masked.equalsIgnoreCase("true"))
            {
               StringBuffer buf = new StringBuffer(value.length());
               for(int i = 0; i < value.length(); i++)
               {
                   buf.append('*');
               }
               return buf.toString();
            }
            else
            {
               return value;
                   
            }
        }
        else
        {
            return value;
        }
    }
    
    /**
     * Utility method which returns a CmStringElement which
     * corresponds to the Column which the passed in
     * StringElement is part of.  
     * This is required so we can examine the min & max
     * attributes as these are defined on the Column's StringElement
     * not on the cell's StringElement.
     */
    private CmStringElement findColumnForCell(CmDataElement cell)
    {
        // A cell's parent is a row and the row's parent a table. Column definitions are the
        // children of the table's first row-structure element, in the same order as the cells.
        CmElement row = cell.getParentElement();
        if(!(row instanceof CmRowElement))
        {
            return null;
        }
        Vector children = row.getChildren();
        int col = -1;
        for(int i = 0; i < children.size(); i++)
        {
            // Identity comparison: the cell object itself is looked up, not an equal one.
            if(children.elementAt(i) == cell)
            {
                col = i;
                break;
            }
        }   
        if(col == -1)
        {
            return null;
        }  
        
        CmElement table = row.getParentElement();
        if(!(table instanceof CmTableElement))
        {
            return null;
        }
        
        Vector kids = table.getChildren();
        CmRowStructureElement rowStruct = null;
        for(int i = 0; i < kids.size(); i++)
        {
            if(kids.elementAt(i) instanceof CmRowStructureElement)
            {
                rowStruct = (CmRowStructureElement)kids.elementAt(i);
                break;
            }
        }
        
        if(rowStruct == null)
        {
            return null;
        }
        
        Vector cols = rowStruct.getChildren();
        // The row structure must have at least as many children as the row, otherwise elementAt
        // throws ArrayIndexOutOfBoundsException.
        CmElement colElem = (CmElement)cols.elementAt(col);
        
        //if it's not a StringElement, then give up...
        if(!(colElem instanceof CmStringElement))
        {
            return null;
        }
        else
        {
            return (CmStringElement)colElem;
        }
    }
                 
    
    /**
     * Shared by every verifier. The modal dialog still dispatches events, so other queued errors
     * may run while it is open; they are dropped rather than stacked.
     */
    private static boolean notDisplayingOtherDialogs = true;
    
    /** Constant used to control how the title of the error message dialog is put together. */
    public static final int TITLE_INPUT_CAPTION = 0;
    /** Constant used to control how the title of the error message dialog is put together. */
    public static final int TITLE_INPUT_VALUE = 1;
    /** Constant used to control how the title of the error message dialog is put together. */
    public static final int TITLE_INPUT_MSGID = 2;
    /** Constant used to control how the title of the error message dialog is put together. */
    public static final int TITLE_INPUT_TEXT = 3;
    
    /**
     * Builds and shows the modal error dialog; must run on the event dispatch thread.
     */
    static class InvokeError implements Runnable
    {
        String m_msg, m_title;
        JComponent m_comp;
        
        public InvokeError(String msg, String title, JComponent component)
        {
            m_msg = msg;
            m_title = title;
            m_comp = component;
        }
        
        public void run()
        {
            if(notDisplayingOtherDialogs)
            {   
                notDisplayingOtherDialogs = false;
                int columns = 25;
                
                if(m_msg != null)
                {
                    // Messages over 120 characters or titles over 40 widen the text from 25 to 40
                    // columns. The title must be non-null whenever the message is.
                    if(m_msg.length() > 120 || m_title.length() > 40)
                    {
                        columns = 40;
                    }
                }
                
                //HTML messages are shown in a label, plain text in a wrapping text area
                JScrollPane mypane = null;
                
                // The length check above 5 keeps substring(0,6) in range.
                if(m_msg != null && m_msg.trim().length() > 5 && m_msg.trim().substring(0,6).equalsIgnoreCase("<html>"))
                {
                    JLabel textLabel = new JLabel(m_msg);
                    mypane = new JScrollPane(textLabel);
                }
                else
                {
                    
                    JTextArea textArea =
                        new JTextArea(m_msg)
                        {
                            public boolean isFocusTraversable()
                            {
                                return false;
                            }
                        };
                    // Focusing the message text must not trigger input verification again.
                    textArea.setVerifyInputWhenFocusTarget(false);
                
                    textArea.setLineWrap(true);
                    textArea.setWrapStyleWord(true);
                    textArea.setColumns(columns);
                
                    textArea.setEditable(false);
                
                    textArea.setMargin(new Insets(7, 7, 5, 0));
                
                    //Set the text area font to a known value
                    JLabel jlTemp = new JLabel();
                    Font f = jlTemp.getFont();
                    Font font = new Font(f.getName(), f.getStyle(), f.getSize());
                    textArea.setFont(font);
                    
                    //Get the font metrics for the text area font
                    FontMetrics fmPane = textArea.getFontMetrics(font);
                    //This shouldn't be necessary but just for safety.
                    if(m_msg != null)
                    {
                        // Estimated rows: text width over the width of `columns` 'm' characters,
                        // plus one, plus the explicit line count. Example: 600 px text, 8 px 'm',
                        // 25 columns gives 600/200 + 1 + 1 = 5 rows.
                        textArea.setRows(fmPane.stringWidth(m_msg) / (fmPane.charWidth('m') * columns) + 1 + textArea.getLineCount());
                    }
                    
                    textArea.setBackground(UIManager.getColor("Panel.background"));
                    
                    mypane = new JScrollPane(textArea);
                    
                }
                mypane.setBorder(null);
                
                JOptionPane.showMessageDialog(m_comp.getRootPane(), mypane, m_title, JOptionPane.ERROR_MESSAGE);
                // Re-armed only after the modal dialog has been closed.
                notDisplayingOtherDialogs = true;
            }
        }
    }

    /**
     * Brings the tab or wizard card holding a failing component to the front, then moves focus to
     * the component.
     */
    static class InvokeSwitch implements Runnable
    {
        Container m_pane;
        Container m_comp;
        JComponent m_item;
        Renderer m_renderer;
        
        public InvokeSwitch(Container pane, Container component, JComponent item, Renderer renderer)
        {
            m_pane = pane;
            m_comp = component;
            m_item = item;
            m_renderer = renderer;
        }
        
        public void run()
        {
            // A tabbed-pane ancestor takes precedence; wizard cards are switched only when there
            // is none.
            if (!findTabbedPane(m_pane, m_comp))
            {
                if (m_renderer instanceof SrWizardRenderer)
                {
                    // The card name must match a wizard group's name. All groups are deselected
                    // and the match selected; if none matches, displayPage receives null.
                    CardLayout layout = (CardLayout)m_comp.getParent().getLayout();
                    layout.show(m_pane, m_comp.getName());

                    Vector wdeGroups = ((SrWizardRenderer)m_renderer).m_dgWizard.getLogicalChildren();
                    CmGroupElement elm = null;

                    for (int i = 0; i < wdeGroups.size(); i++)
                    {
                         CmGroupElement wdeGroup = (CmGroupElement)wdeGroups.elementAt(i);
                         if (wdeGroup.isSelected())
                         {
                             wdeGroup.setSelected(false);
                         }
                         if (wdeGroup.getName().equals(m_comp.getName()))
                         {
                             elm = wdeGroup;
                             wdeGroup.setSelected(true);
                         }
                    }
                    ((SrWizardRenderer)m_renderer).displayPage(elm);
                }
            }
            // Verification is off during the grab so the current focus owner's verifier does not
            // run and bounce focus back. An item that already has it off gets no focus here.
            if (m_item.getVerifyInputWhenFocusTarget())
            {
                m_item.setVerifyInputWhenFocusTarget(false);
                m_item.grabFocus();
                //Ensure that the editor component
                //of the comboBox gets focus.
                if(m_item instanceof JComboBox &&
                    ((JComboBox)m_item).isEditable())
                {
                    ((JComponent)((JComboBox)m_item).getEditor().getEditorComponent()).grabFocus();
                }
                m_item.setVerifyInputWhenFocusTarget(true);
            }
            
        }
    }
    
    /**
     * Walks pane and comp upward in step, so `last` stays one level below `parent`. When `parent`
     * reaches a JTabbedPane, `last` is its tab page. Returns false if no tabbed pane lies above.
     */
    private static boolean findTabbedPane(Container pane, Container comp)
    {
        //first is pane itself a tabbedPane ?
        if (pane instanceof JTabbedPane)
        {
            ((JTabbedPane)pane).setSelectedComponent(comp);
            return true;
        }
        else
        {
            Container parent = pane;
            Container last = comp;
            while (!(parent instanceof JTabbedPane) && parent != null)
            {
                parent = parent.getParent();
                last = last.getParent();
            }
            
            if (parent instanceof JTabbedPane)
            {
                ((JTabbedPane)parent).setSelectedComponent(last);
                return true;
            }
            else
            {
                return false;
            }
        }
    }

    /**
     * Method to put up error message in a message dialog.
     * @param name name of program name item.
     * @param msg message text for error dialog.
     * @param component the component causing the error.
     */
    public static void putUpError(String name, String msg, JComponent component, SrComponentDescriptor cd, Renderer renderer, int titleInput)
    {
        //Put up the error message later, as part of the Java event
        //dispatch queue. Otherwise there can be task collision when error dialogs
        //are put up while Swing is in the middle of doing an operation on the
        //screen.
        SwingUtilities.invokeLater(new PutUpErrorDialog(name, msg, component, cd, renderer, titleInput, true));
    }
    
    //If we want to just set the focus on a failing component without displaying the
    //message dialog, we can call this method
    public static void setFocusOnFailingComponent(JComponent component, SrComponentDescriptor cd, Renderer renderer)
    {
        // With showMessage false, the name and title input are ignored and only focus and the
        // error marker change.
        SwingUtilities.invokeLater(new PutUpErrorDialog(null, null, component, cd, renderer, 0, false));
    }
    
    static class PutUpErrorDialog implements Runnable
    {
        String name, msg;
        JComponent component;
        SrComponentDescriptor cd;
        Renderer renderer;
        int titleInput;
        boolean showMessage;
        
        public PutUpErrorDialog(String name, String msg, JComponent component, SrComponentDescriptor cd, Renderer renderer, int titleInput, boolean showMessage)
        {
            this.name = name;
            this.msg = msg;
            this.component = component;
            this.cd = cd;
            this.renderer = renderer;
            this.titleInput = titleInput;
            this.showMessage = showMessage;
        }
        
        /**
         * Order matters: the modal dialog blocks first, then the error marker is set, then the
         * page is switched and focus moved.
         */
        public void run()
        {
            //we need to fetch the rootpane in case the component passed in has been removed
            //from it's containing panel!
            JRootPane root = component.getRootPane();
            
            if(root == null)
            {
                root = ((JComponent)cd.m_component).getRootPane();
            }
            
            if(showMessage)
            {
                String[] args = new String[1];
                args[0] = name;
                
                // A null name becomes "" for the caption and value title formats.
                if(args[0] == null)
                {
                    args[0] = "";
                }
                
                // A titleInput outside the four constants leaves the title empty.
                String title = "";
                if(titleInput == TITLE_INPUT_CAPTION)
                {
                    title = SrSystemResourceFinder.format("baddatatitle2", args);
                }
                else if(titleInput == TITLE_INPUT_VALUE)
                {
                    title = SrSystemResourceFinder.format("baddatatitle3", args);
                }
                else if(titleInput == TITLE_INPUT_MSGID)
                {
                    title = SrSystemResourceFinder.format(name);
                }
                else if(titleInput == TITLE_INPUT_TEXT)
                {
                    //the name is used as the title text as it is
                    title = name;
                }
                    
                InvokeError iError = new InvokeError(msg, title, component);
                // Run directly, not queued, because this already runs on the event thread and must
                // wait for the dialog.
                iError.run();
            }

            if (cd.m_componentContainer != null && cd.m_componentContainer instanceof ISrStatus)
            {
                ((ISrStatus)cd.m_componentContainer).setError(true);
            }

            Container c = component;
            // Climbs until the parent is a JTabbedPane or has CardLayout, or the top is reached.
            while (c != null && !(c.getParent() instanceof JTabbedPane) && c.getParent() != null && !(c.getParent().getLayout() instanceof CardLayout))
            {
                c = c.getParent();
            }

            if (c instanceof JPanel || c instanceof Box)
            {
                //JPanel found in parent tree
                if (c.getParent().getLayout() instanceof CardLayout)
                {
                    Container p = c.getParent();
                    InvokeSwitch iSwitch = new InvokeSwitch(p, c, component, renderer);
                    iSwitch.run();                        
                }
                else
                {
                    if (c.getParent() instanceof JTabbedPane)
                    {
                        JTabbedPane pane = (JTabbedPane)c.getParent();
                        InvokeSwitch iSwitch = new InvokeSwitch(pane, c, component, renderer);
                        iSwitch.run();
                    }
                    else
                    {
                        component.grabFocus();
                    }
                }
            }
            else
            {
                //no panel below a tabbed pane or card layout in the parent tree
                if (component instanceof JComboBox)
                {
                    ((JTextField)((JComboBox)component).getEditor().getEditorComponent()).grabFocus();
                }
                else    //tables have special way of doing focus
                if (cd.m_component != null && cd.m_componentType == 116)
                {
                    // Descriptors of type 116 hold a JTable in m_component.
                    JTable jt = (JTable)cd.m_component;
                    int row = -1;
                    int col = -1;
                    if (jt.isEditing())
                    {
                        row = jt.getEditingRow();
                        col = jt.getEditingColumn();
                    }
                    else
                    {
                        Point cellPos = null;
                        if (cd.m_tableCellItemDescriptor != null)
                        {
                            cellPos = SrUtility.getDataElementPositionInTableModel(cd.m_tableCellItemDescriptor.getName(), jt);                            
                        }                            
                        
                        if (cellPos != null)
                        {
                            // The returned Point carries the model row in x and the model column in y.
                            row = jt.convertRowIndexToView(cellPos.x);
                            col = jt.convertColumnIndexToView(cellPos.y);
                        }                          
                    }

                    // With no editing cell and no known position, the table gets no focus at all.
                    if (row >= 0 && col >= 0)
                    {                       
                        // Editing starts first because getEditorComponent returns null unless a
                        // cell is being edited.
                        jt.editCellAt(row, col);
                        JComponent editor = (JComponent) jt.getEditorComponent();
                        
                        if (editor instanceof JComboBox)    //if the editor is a combobox, request focus on the combo's editor
                        {
                            ((JTextField)((JComboBox)editor).getEditor().getEditorComponent()).requestFocus();
                        }
                        else if (editor != null)
                        {
                            editor.requestFocus();
                        }
                        
                        //now select the whole row
                        jt.clearSelection();
                        // Selection is reset to just the failing row.
                        jt.addRowSelectionInterval(row, row);
                    }
                }
                else
                {
                    component.grabFocus();
                }
            }
        }
    }
    
    private static String getCopyright()
    {
        return("(C)Copyright Example Corp. 2000, 2001, 2002");
    }
}
