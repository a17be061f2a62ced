/*
 * Builds a Swing control for an enumerated data element from its valid-value children: a scrolled
 * JList when the control type ends up 108, or a combo box when it ends up 103. create reads the
 * element's attributes and style properties to pick the control type. It then builds one display
 * entry per usable child, masking labels if asked, and chooses an initial selection. It wires
 * listeners, verifiers and renderers, stores the component on the element's descriptor and on each
 * child's descriptor, and finally hands it to the group layout manager. ListKeyListener handles
 * Enter and first-letter navigation, and ListListener re-scrolls a list to its matching item once,
 * after the first resize.
 */
package com.ibm.aui.swing;

import com.ibm.aui.DataException;
import com.ibm.aui.RendererException;
import com.ibm.aui.shared.CmDataElement;
import com.ibm.aui.shared.CmDataItemElement;
import com.ibm.aui.shared.CmElement;
import com.ibm.aui.shared.CmEnumerationElement;
import com.ibm.aui.shared.CmNumberElement;
import com.ibm.aui.shared.CmStringElement;
import com.ibm.aui.shared.CmValidValueElement;
import com.ibm.ui.util.UtTrace;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.lang.reflect.Constructor;
import java.util.Vector;

import javax.swing.ComboBoxEditor;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListCellRenderer;
import javax.swing.ListModel;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;

public class SrAuiEnumCreator extends SrAuiCreator
{
    public SrAuiEnumCreator(SrSwingRenderer sr)
    {
        super(sr);
    }
    /**
     * Text field whose column width is the width of 'n' plus one pixel, so setColumns(n) makes the
     * preferred width about n times that plus the insets; it is only used to measure the STRING
     * optimum length below.
     */
    static class BetterWidthTextField extends JTextField
    {
        public BetterWidthTextField(String val)
        { super(val); }
        protected int getColumnWidth()
        {
            // column width based on the width of 'n' plus one pixel
            return getFontMetrics(getFont()).charWidth('n') + 1;
        }
    }
    
    /**
     * Returns the component that is laid out: the JScrollPane around the list, or the combo box
     * itself. It returns null, with nothing added to the layout, when the control type is neither
     * 103 nor 108. It also fills in cd (component, container, layout code, dependency listener)
     * and the descriptors of the child elements.
     */
    public JComponent create( CmDataElement wde, SrComponentDescriptor cd, SrGroupLayoutManager glm )
    throws RendererException
    {
        JComponent jc = null;
        CmEnumerationElement element = (CmEnumerationElement) wde;
        int               ii;
        SrItemDescriptorSw[] idChoices;
      	SrChoiceDescriptor[] cdChoices;
        int               cnt;
        int               enumType     = element.getEnumeration();
        // Index, in the trimmed list of kept choices, of the choice whose value equals the
        // element's current value; -1 when none. It is shared by both branches and passed to
        // ListListener.
        int               match        = -1;
        int               selected;
        // Logical children may include elements that are not valid values; those are skipped when
        // building entries but still get component references in the later loops.
        Vector            wdeChoices   = wde.getLogicalChildren();
        String            optimum      = wde.getStyleProperty("OPTIMUM-SIZE");
        // Obscured fields...
        String            obs          = wde.getAttribute("OBSCURED");
        boolean           maskAllValues = false;
    
        // Only an OBSCURED attribute equal to TRUE, in any letter case, masks labels; a missing or
        // other value shows them as they are.
        if (obs != null)
        {
            if (obs.equalsIgnoreCase("TRUE"))
            {
                maskAllValues = true;
            }
        }

        // Visible row count defaults to the number of children, non-valid-value ones included; an
        // OPTIMUM-SIZE other than "-1" replaces it, e.g. "5" shows five rows, and a non-numeric
        // value makes parseInt throw NumberFormatException.
        int opt = wdeChoices.size();
        if ( optimum != null && !optimum.equals("-1") )
        { opt = Integer.parseInt(optimum); }
       
        boolean           editable;
        // Stays NONE for the combo box; only the list branch changes it to BOTH so the scroll pane
        // stretches.
        int               fill = GridBagConstraints.NONE;
         
        // Read-only status decides only whether the editor field gets a verifier and name at the
        // end of the combo branch; the editability of the combo box itself follows enumType
        // instead.
        editable = !SrUtility.isEnumerationReadOnly(element);
        //
        // Default for enumeration is combo box
        //
        if (wde.getTagName().equalsIgnoreCase("STRING"))
        {
            editable = !SrUtility.isEnumerationReadOnly(element);
            if (enumType == 1)
            {
                if (SrUtility.isEnumerationReadOnly(element))
                { cd.m_componentType = 103; }
                else
                { cd.m_componentType = 103; }
            }
            else
            { cd.m_componentType = 103; }
        }
        else if ( wde.getTagName().equalsIgnoreCase("DATE"))
        {
            cd.m_componentType = 103;
        }
        else if ( wde.getTagName().equalsIgnoreCase("TIME"))
        {
            cd.m_componentType = 103;
        }
        else if ( wde.getTagName().equalsIgnoreCase("NUMBER"))
        {
            cd.m_componentType = 103;
        }
        else
        { debug("Unexpected tag name for enumeration = " + wde.getTagName()); }
        //
        // Upgrade to list if allow multiple selection or specify list style
        //
        String selectionPolicy = wde.getAttribute("SELECTION-POLICY");
        // These checks run after the tag-based choice, so a MULTIPLE selection policy or a LIST
        // control type always wins and switches to the list; both compare case-sensitively.
        if (selectionPolicy != null && selectionPolicy.equals("MULTIPLE"))
            cd.m_componentType = 108;
        String override = wde.getStyleProperty("CONTROL-TYPE");
        if (override != null && override.equals("LIST"))
            cd.m_componentType = 108;

        //
        // measure optimum width with a temporary text field
        //
        JTextField jt;
        // Zero means no optimum length, and both branches treat zero as "measure or use defaults".
        int iOptimumLength = 0; // for string types, length in pixels of data format
          
        // For a STRING with a positive optimum length, that many columns are measured in pixels;
        // e.g. if 'n' is 7 px wide, each column is 8 px, so 10 columns give 80 px plus the field's
        // insets.
        if (wde.getTagName().equalsIgnoreCase("STRING") && ((CmStringElement)wde).getOptimumLength() > 0)
        {
            jt = new BetterWidthTextField("");
            jt.setColumns(((CmStringElement)wde).getOptimumLength());
            iOptimumLength = (int)( jt.getPreferredSize().getWidth());
        }

        switch (cd.m_componentType)
        {
        case 108:
            idChoices = new SrItemDescriptorSw[wdeChoices.size()];
            String        value = ((CmDataItemElement)wde).getValue();
            selected = -1;
            for (ii = cnt = 0; ii < wdeChoices.size(); ii++)
            {
                if (wdeChoices.elementAt(ii) instanceof CmValidValueElement)
                {
                    SrComponentDescriptor cdChoice = (SrComponentDescriptor)
                        ((CmDataElement)wdeChoices.elementAt(ii)).getUserObject();
                    
                    cdChoice.m_componentType = 121;
                    // The display text is the value passed through the date/time formatting
                    // helper, falling back to the raw value when that returns null. A child whose
                    // label is still null is dropped, so cnt can end up below the child count.
                    String labela = ((CmValidValueElement)wdeChoices.elementAt(ii)).getValue();

                    String label = SrUtility.getTextHandlingDateTimeFormat( wde, labela );
                    if( label == null )
                    {
                        label     = labela;
                    }
                    if (label != null)
                    {
                        // Masking keeps the length and hides the characters, e.g. "abc" becomes
                        // "***".
                        if (maskAllValues == true)
                        {
                            StringBuffer buff = new StringBuffer();
                            for (int enumCnter = 0; enumCnter < label.length(); enumCnter++)
                            {
                                buff.append("*");
                            }
                            label = new String(buff);
                        }
                    
                        idChoices[cnt] =
                            new SrItemDescriptorSw(((CmValidValueElement)wdeChoices.elementAt(ii)).getName(),
                                                   label, null,
                                                   ((CmValidValueElement)wdeChoices.elementAt(ii)).getStyleProperty("LISTICON"),
                                                   ((CmValidValueElement)wdeChoices.elementAt(ii)).getHintText());
                        // Indices here are positions among kept entries, not in wdeChoices. If
                        // several children are marked selected or match the value, the last one
                        // wins, because each later hit overwrites the earlier one.
                        if (((CmValidValueElement)wdeChoices.elementAt(ii)).isSelected() == true)
                        { selected = cnt; }
                        if (((CmValidValueElement)wdeChoices.elementAt(ii)).getValue().equals(value) == true)
                        { match = cnt; }
                        cnt++;
                    }
                }
            }
            //
            // Create ListModel
            //
            SrPanelListModel plm = new SrPanelListModel();
            // formulate in to an array
            SrItemDescriptorSw[] newidChoices = new SrItemDescriptorSw[cnt];
            // The exact-size copy keeps null slots out of the model when children were skipped.
            for (ii = 0; ii < cnt; ii++) newidChoices[ii] = idChoices[ii];
            plm.setList(newidChoices);
            
            JList list = new JList(plm);
            list.setVisibleRowCount(opt);
            list.setName(wde.getName());
            list.addKeyListener(m_renderer.m_contextHelpHandler);
            // The list is what cd.m_component refers to, but the scroll pane is what gets the
            // border and sizing, is laid out, and is returned.
            jc = new JScrollPane(list);
            jc.setAutoscrolls(true);

            // Selection mode
            if (selectionPolicy != null && selectionPolicy.equals("MULTIPLE"))
            { list.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION); }
            else
            {
                list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
            }

            // Every child, valid value or not, is pointed at the same list and scroll pane; this
            // relies on each child's user object being an SrComponentDescriptor, since the cast
            // would fail otherwise.
            for (ii = 0; ii < wdeChoices.size(); ii++)
            {
                SrComponentDescriptor cdChoice = (SrComponentDescriptor)
                    ((CmDataElement)wdeChoices.elementAt(ii)).getUserObject();
                cdChoice.m_component          = list;
                cdChoice.m_componentContainer = jc;
            }
            
            // The default list box size applies only without OPTIMUM-SIZE. A measured STRING
            // optimum width then replaces the preferred width while keeping the current height.
            if( wde.getStyleProperty("OPTIMUM-SIZE") == null )
            {
                jc.setMinimumSize(new Dimension(AuimlConstants.INITIAL_LISTBOX_SIZE_WIDTH, AuimlConstants.INITIAL_LISTBOX_SIZE_HEIGHT));
                jc.setPreferredSize(new Dimension(AuimlConstants.INITIAL_LISTBOX_SIZE_WIDTH, AuimlConstants.INITIAL_LISTBOX_SIZE_HEIGHT));
            }
            if( iOptimumLength > 0 )
            {
                Dimension currentSize = jc.getPreferredSize();
                jc.setPreferredSize( new  Dimension ( iOptimumLength, (int)(currentSize.getHeight())) );
            }
            
            // With a LOCATION style property, the size is fixed to the preferred size at creation
            // rather than left to the layout manager.
            if (wde.getStyleProperty("LOCATION") != null)
            { jc.setSize((jc.getPreferredSize())); }
            jc.setBorder(new BevelBorder(BevelBorder.LOWERED));
            cd.m_layout = 603;
            // A child marked selected takes precedence over one matching the element value; with
            // neither, the list starts with no selection.
            if (selected != -1)
            {
                // init. list to selected item
                list.setSelectedIndex(selected);
                list.ensureIndexIsVisible(selected);
            }
            else if (match != -1)
            {
                // init. list to matching item
                list.setSelectedIndex(match);
                list.ensureIndexIsVisible(match);
            }
            
            // The listener is given match, not selected, so on first resize it scrolls to the
            // matching item even when a different item was selected above.
            list.addComponentListener(new ListListener(this, match));
            list.addKeyListener(new ListKeyListener(this, cd, element));
            // Add the dependency - item listener.
            cd.m_dependencyItemListener = new SrDependencyItemListener(m_renderer);
            // The same listener instance is kept on cd so selection changes can be routed through
            // the renderer's dependency handling.
            list.addListSelectionListener(cd.m_dependencyItemListener);

            //
            // Add popup menu, if one exists
            //
            if (((CmDataItemElement)wde).getActionGroup() != null)
            { 
                list.addMouseListener( new SrContextMenu(m_renderer, ((CmDataItemElement)wde).getActionGroup())); 
            }
            //
            // Add double click, if one exists
            //
            String binding = wde.getStyleProperty("DOUBLECLICK");
            if (binding != null)
            { list.addMouseListener(new SrDoubleClickMouseListener(m_renderer, binding)); }

            // A RENDERER style names an argument for a renderer class loaded by name with a
            // (String, SrSwingRenderer) constructor. Any failure, including the cast to
            // ListCellRenderer inside the try, falls back to SrListItemCellRenderer and logs both
            // the underlying cause and a formatted message.
            String cellRenderer = wde.getStyleProperty("RENDERER");
            if( cellRenderer != null )
            {
                try
                {
                    Class[] handlerParmClasses = { String.class, SrSwingRenderer.class };
                    Constructor con = Class.forName("com.ibm.ui.framework.swing.SwListCellRenderer").getConstructor(handlerParmClasses);
                    Object[] handlerParms    = { cellRenderer, m_renderer };
                    Object   cr = con.newInstance(handlerParms);
                    
                    list.setCellRenderer((ListCellRenderer)cr);
                }
                catch( Exception e )
                {
                    list.setCellRenderer( new SrListItemCellRenderer() );
                    UtTrace.logError( e.getCause() != null ? e.getCause().getMessage() : e.getMessage() );
                    Object[] theArgs = { cellRenderer };
                    UtTrace.logError( SrSystemResourceFinder.formatNonNLS("renderercreationerror", theArgs) );
                }
            }
            else
            {
                list.setCellRenderer( new SrListItemCellRenderer() );
            }

            // Orientation can only be applied when the renderer is a Component; a NUMBER list also
            // right-aligns its items when the renderer is a JLabel.
            if( list.getCellRenderer() instanceof Component )
            {
                SrUtility.setComponentOrientation( (Component)list.getCellRenderer(), wde );
            }                

            if( wde instanceof CmNumberElement && list.getCellRenderer() instanceof JLabel )
            {
                ((JLabel)list.getCellRenderer()).setHorizontalAlignment( SwingConstants.RIGHT );
            }
            
            jc.addKeyListener(m_renderer.m_contextHelpHandler);
            fill = GridBagConstraints.BOTH;
            // Add the tooltip
            list.setToolTipText(wde.getHintText());
            // ListKeyListener reads cd.m_component to tell a list from a combo box, so it must
            // hold the JList here, not the scroll pane.
            cd.m_component          = list;
            cd.m_componentContainer = jc;
            break;
        case 103:
            cdChoices = new SrChoiceDescriptor[wdeChoices.size()];
            // the valid value of each kept entry, at the entry's index
            CmValidValueElement[] cdValues = new CmValidValueElement[wdeChoices.size()];
            value       = ((CmDataItemElement)wde).getValue();
            selected    = -1;
            // Widest label width in pixels, measured with a throwaway JLabel, and only when no
            // optimum length was measured.
            int width = 0;
            for (ii = cnt = 0; ii < wdeChoices.size(); ii++)
            {
                if (wdeChoices.elementAt(ii) instanceof CmValidValueElement)
                {
                    SrComponentDescriptor cdChoice = (SrComponentDescriptor)
                        ((CmDataElement)wdeChoices.elementAt(ii)).getUserObject();
                    
                    cdChoice.m_componentType = 121;
                    String labela = ((CmValidValueElement)wdeChoices.elementAt(ii)).getValue();
                    String label = SrUtility.getTextHandlingDateTimeFormat( wde, labela );
                    if( label == null )
                    {
                        label     = labela;
                    }
                    // set up choice descriptor
                    if (label != null)
                    {
                        if (maskAllValues == true)
                        {
                            StringBuffer buff = new StringBuffer();
                            for (int enumCnter = 0; enumCnter < label.length(); enumCnter++)
                            {
                                buff.append("*");
                            }
                            label = new String(buff);
                        }
                        
                        SrChoiceDescriptor choiceCd = new SrChoiceDescriptor( ((CmElement)wdeChoices.elementAt(ii)).getName(),
                                                                              label, null,
                                                                              ((CmValidValueElement)wdeChoices.elementAt(ii)).getStyleProperty("LISTICON"));
                        cdChoices[cnt] = choiceCd;
                        cdValues[cnt] = (CmValidValueElement)wdeChoices.elementAt(ii);
                        
                        if (((CmValidValueElement)wdeChoices.elementAt(ii)).isSelected() == true)
                        { selected = cnt; }
                        if (((CmValidValueElement)wdeChoices.elementAt(ii)).getValue().equals(value) == true)
                        { match = cnt; }
                        // E.g. labels measuring 40, 95 and 60 px leave width at 95.
                        if (iOptimumLength == 0)
                        {
                            JLabel item = new JLabel(label);
                            if (item.getPreferredSize().getWidth() > width)
                            { width = (int)(item.getPreferredSize().getWidth()); }
                        }
                        
                        cnt++;
                    }
                }
            }
            // A measured optimum length replaces the widest-label width entirely.
            if( iOptimumLength > 0 )
            {
                width = iOptimumLength;
            }
            
            // The code below casts this to JComboBox and its editor component to JTextField, so
            // the factory's component must fit both casts.
            jc = m_renderer.m_componentFactory.createComboBoxComponent();
            SrChoiceDescriptor[] newcdChoices = new SrChoiceDescriptor[cnt];
            for (ii = 0; ii < cnt; ii++) newcdChoices[ii] = cdChoices[ii];
            ((JComboBox)jc).setModel(new DefaultComboBoxModel(newcdChoices));
            // Children get only the component reference here; unlike the list branch, no container
            // is set.
            for (ii = 0; ii < wdeChoices.size(); ii++)
            {
                SrComponentDescriptor cdChoice = (SrComponentDescriptor)
                    ((CmDataElement)wdeChoices.elementAt(ii)).getUserObject();
                cdChoice.m_component          = jc;
            }
            // define size for intitial drawing
            jc.setPreferredSize(new Dimension(AuimlConstants.INITIAL_COMBOBOX_SIZE_WIDTH, AuimlConstants.INITIAL_COMBOBOX_SIZE_HEIGHT));
            jc.setMinimumSize(new Dimension(AuimlConstants.INITIAL_COMBOBOX_SIZE_WIDTH, AuimlConstants.INITIAL_COMBOBOX_SIZE_HEIGHT));
            // With an optimum length the width gets 20 px and always applies. Otherwise 24 px is
            // added and used only above 90, e.g. a 50 px label gives 74 and keeps the initial
            // constants, while a 100 px label gives 124 and is applied. The height is fixed at 20
            // in both cases.
            if( iOptimumLength > 0 )
            {
                width += 20;
                jc.setMinimumSize(new Dimension(width,20));
                jc.setPreferredSize(new Dimension(width,20));
            }
            else
            {
                width += 24;  // JComboBox seems to be sized to 24 more than width needed for text
                if( width > 90 )
                {
                    jc.setMinimumSize(new Dimension(width,20));
                    jc.setPreferredSize(new Dimension(width,20));
                }
            }
            
            if (wde.getStyleProperty("LOCATION") != null)
            { jc.setSize((jc.getPreferredSize())); }

            if (enumType == 1)
            { ((JComboBox)jc).setEditable(false); }
            else
            { ((JComboBox)jc).setEditable(true); }
            
            // Initial choice order: a child marked selected, then a value match. With neither, an
            // editable box with a value shows that formatted value in the editor and uses -1 so
            // nothing is written back; an editable box without a value, and any non-editable box,
            // fall to the first entry.
            int selItem = selected;
            if (selected > -1)
            {
                ((JComboBox)jc).setSelectedIndex(selected);
            }
            else if (match > -1)
            {
                ((JComboBox)jc).setSelectedIndex(match);
                selItem = match;
            }
            else if ( ((JComboBox)jc).isEditable() )
            {
                // If the combo box is editable, then select the item contained in the
                // data item. We assume that the item is editable and therefore
                // may not be one of the enumeration items.
                if( value != null )
                {
                    String valueForBox = SrUtility.getTextHandlingDateTimeFormat( wde, value );
                    ((JComboBox)jc).getEditor().setItem( valueForBox );
                    selItem = -1;
                }
                else
                {
                    selItem = 0;
                }
            }
            else
            { selItem = 0; }

            // this code to first item assumes useful data in choices field, not blank
            // should possibly be determined by ITEM logical children.
            if (selItem != -1 && cnt > selItem)
            {
                // This writes the chosen entry's raw value back into the data element, so creating
                // the control can change the element's value, e.g. a non-editable box with three
                // entries and no selection or match sets the first entry's value. The editor then
                // shows the raw rather than the formatted value.
                value = cdValues[selItem].getValue();
                ((CmDataItemElement)wde).setValue(value);
                ((JComboBox)jc).setSelectedIndex(selItem);

                // If the combo box is editable set the editor to the value
                if( ((JComboBox)jc).isEditable() )
                {
                    if( value != null )
                    {
                        ((JComboBox)jc).getEditor().setItem( value );
                    }
                }
            }
            else if( !((JComboBox)jc).isEditable() )
            {
                ((JComboBox)jc).setSelectedIndex(-1);
            }
            
            // Item events from the combo box reach the renderer's dependency handling through this
            // listener, which is also stored on cd.
            cd.m_dependencyItemListener = new SrDependencyItemListener(m_renderer);
            ((JComboBox)jc).addItemListener(cd.m_dependencyItemListener);
            cd.m_layout = 601;
            ((JComboBox)jc).setRenderer( new SrListItemCellRenderer() );

            SrUtility.setComponentOrientation( (Component)((JComboBox)jc).getRenderer(), wde );
            
            jc.addKeyListener(m_renderer.m_contextHelpHandler);
            jc.setToolTipText(wde.getHintText());
            cd.m_component          = jc;
            // The combo box is laid out directly, so there is no separate container.
            cd.m_componentContainer = null;

            // The editor's text field gets its own orientation, help and key listeners, because
            // keystrokes typed into it go to it rather than to the combo box.
            ComboBoxEditor editor = ((JComboBox)jc).getEditor();
            JTextField jTextField = (JTextField)editor.getEditorComponent();
            SrUtility.setComponentOrientation( jTextField, wde );

            jTextField.addKeyListener(m_renderer.m_contextHelpHandler);
            // STRING text is left-aligned, while NUMBER, DATE and TIME right-align both the editor
            // and the drop-down renderer; each tag gets the matching input verifier on the combo
            // box.
            if (wde.getTagName().equalsIgnoreCase("STRING"))
            {
                jTextField.setHorizontalAlignment(SwingConstants.LEFT);
                jc.setInputVerifier(new SrStringVerifier(wde, m_renderer));
            }
            else if (wde.getTagName().equalsIgnoreCase("NUMBER"))
            {
                jTextField.setHorizontalAlignment(SwingConstants.RIGHT);
                ((JLabel)((JComboBox)jc).getRenderer()).setHorizontalAlignment(SwingConstants.RIGHT);
                jc.setInputVerifier(new SrNumberVerifier(wde, m_renderer));
            }
            else if (wde.getTagName().equalsIgnoreCase("DATE"))
            {
                jTextField.setHorizontalAlignment(SwingConstants.RIGHT);
                ((JLabel)((JComboBox)jc).getRenderer()).setHorizontalAlignment(SwingConstants.RIGHT);
                jc.setInputVerifier(new SrDateTimeVerifier(wde, m_renderer));
            }
            else if (wde.getTagName().equalsIgnoreCase("TIME"))
            {
                jTextField.setHorizontalAlignment(SwingConstants.RIGHT);
                ((JLabel)((JComboBox)jc).getRenderer()).setHorizontalAlignment(SwingConstants.RIGHT);
                jc.setInputVerifier(new SrDateTimeVerifier(wde, m_renderer));
            }
            
            // Attached to the editor field, so Enter in the field runs the default action and
            // letter keys reach the combo box search.
            jTextField.addKeyListener(new ListKeyListener(this, cd, element));
            //
            // Add the context menu if one exists
            //
            if (((CmDataItemElement)wde).getActionGroup() != null)
            {
                ((JTextField)(editor.getEditorComponent())).addMouseListener( new SrContextMenu( m_renderer, ((CmDataItemElement)wde).getActionGroup()));
            }

            // The value is read once here; a DataException is only logged and creation continues.
            try
            {
                m_renderer.m_sdd.getValue(wde);
            }
            catch (DataException de)
            {
                UtTrace.logError(de.getMessage());
            }

            // For a non-read-only element the editor field gets the same verifier as the combo box
            // and the element's name; an unknown tag gets neither.
            if (editable == true)
            {
                if (wde.getTagName().equalsIgnoreCase("STRING"))
                {
                    ((JTextField)(editor.getEditorComponent())).setInputVerifier(new SrStringVerifier(wde, m_renderer));
                    editor.getEditorComponent().setName(wde.getName());
                }
                else if (wde.getTagName().equalsIgnoreCase("NUMBER"))
                {
                    ((JTextField)(editor.getEditorComponent())).setInputVerifier(new SrNumberVerifier(wde, m_renderer));
                    editor.getEditorComponent().setName(wde.getName());
                }
                else if ( wde.getTagName().equalsIgnoreCase("DATE"))
                {
                    ((JTextField)(editor.getEditorComponent())).setInputVerifier(new SrDateTimeVerifier(wde, m_renderer));
                    editor.getEditorComponent().setName(wde.getName());
                }
                else if ( wde.getTagName().equalsIgnoreCase("TIME"))
                {
                    ((JTextField)(editor.getEditorComponent())).setInputVerifier(new SrDateTimeVerifier(wde, m_renderer));
                    editor.getEditorComponent().setName(wde.getName());
                }
            }
            break;
        default:
            // Only the two known control types produce a component.
            return null;
        }
        // Common tail for both branches: cd.m_layout and fill must already be set by the branch,
        // because addComponent uses them to place the component and its label.
        jc.setName(wde.getName());
        processPresentation(jc, wde);
        processCaptionPosition(wde, cd);
        //            
        // create label and add to layout
        //
        glm.addComponent(cd, wde, createLabel(wde), cd.m_layout, fill);
        return( jc );
    }

    /**
     * Key handling shared by both controls. Enter runs the renderer's default action. In a list, a
     * typed character selects the first item whose title starts with it, ignoring case. In a combo
     * box, selection by character is allowed at any time when read-only, but only while the popup
     * is open when editable, so plain typing in the editor is left alone.
     */
    static class ListKeyListener extends KeyAdapter
    {
        SrComponentDescriptor cd;
        CmEnumerationElement wde;
        private final SrAuiEnumCreator enumCreator;

        ListKeyListener(SrAuiEnumCreator enumCreator, SrComponentDescriptor descriptor, CmEnumerationElement elem)
        {
          this.enumCreator = enumCreator;
          cd = descriptor;
          wde = elem;
        }
      
        public void keyTyped(final KeyEvent e) {
          final char ch = e.getKeyChar();
          // The typed character as a one-letter string, so it can be compared case-insensitively
          // with each title's first letter.
          final StringBuffer chBuffer = new StringBuffer();
          chBuffer.append(ch);
          final String chString = chBuffer.toString();
          // Enter arrives as '\n' in keyTyped.
          if(ch == '\n')
          {
            enumCreator.m_renderer.executeDefaultAction();
            return;
          }
        	else
          {
            if( !(cd.m_component instanceof JComboBox)){
              final JList list = (JList)cd.m_component;
              final ListModel listModel = list.getModel();
              // The search always starts at index 0, so typing the same letter again stays on the
              // first hit, e.g. with "Apple" and "Avocado", pressing 'a' twice selects Apple both
              // times. Empty titles are skipped so substring(0,1) is never called on them.
              for(int i = 0 ; i < listModel.getSize() ; i++){
                final SrItemDescriptorSw item = (SrItemDescriptorSw)listModel.getElementAt(i);
                if(item.getTitle().length() > 0 && chString.equalsIgnoreCase(item.getTitle().substring(0,1))){
                  list.setSelectedIndex(i);
                  list.ensureIndexIsVisible(i);
                  return;
                }
              }
            } else {
            	final JComboBox box = (JComboBox)cd.m_component;

              // If the combo box is readonly, then allow selectWithKeyChar to process.
              // If it is not readonly then only allow selectWithKeyChar if the
              // popup is visible
              if( SrUtility.isEnumerationReadOnly(wde) )
              {
                // The event is consumed only when the combo box actually changed its selection, so
                // other keys pass on.
                if( box.selectWithKeyChar(ch) )
                { e.consume(); }
              }
              else
              {              
                if( box.isPopupVisible() )
                {
                  if( box.selectWithKeyChar(ch) )
                  { e.consume(); }
                }
              }
            }
          }
        }
    }

    /**
     * One-shot helper: it scrolls the list to a given index on the first resize and then does
     * nothing on later resizes.
     */
    static class ListListener extends ComponentAdapter
    {

        int match = -1;
        ListListener(SrAuiEnumCreator enumCreator, int matchIndex)
        { match = matchIndex; }
        public void componentResized(ComponentEvent e)
        {
            // this makes sure that the correct list item is centered,
            // for cases where the item was set selected before the view opened
            if (match != -1)
            { ((JList)e.getSource()).ensureIndexIsVisible(match); }
            
            match = -1;     // after initial resize, set to do nothing
        }
    }
    
    /**
     * Returns a fixed notice string.
     */
    static private String getCopyright()
    {
        return "(C)Copyright Example Corp. 2000, 2001, 2002";
    }

};
