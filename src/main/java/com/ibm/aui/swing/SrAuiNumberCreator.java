package com.ibm.aui.swing;

import com.ibm.aui.DataException;
import com.ibm.aui.RendererException;
import com.ibm.aui.shared.CmDataElement;
import com.ibm.aui.shared.CmDataItemElement;
import com.ibm.aui.shared.CmNumberElement;
import com.ibm.spinner.NumericSpinner;
import com.ibm.ui.util.UtTrace;

import java.awt.Dimension;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

/**
 * The Swing version of the class used to create AUI number components.  This
 * class creates spinners, sliders, progress bars, labels or text fields.
 */
public class SrAuiNumberCreator extends SrAuiCreator {
    //------------------------------------------------------------------------
    // Constructors
    //------------------------------------------------------------------------
    /**
     * Class constructor.
     */
    public SrAuiNumberCreator(SrSwingRenderer rend) {
        super(rend);
    }

    //------------------------------------------------------------------------
    // Overridden methods
    //------------------------------------------------------------------------

    /**
     * Create a component appropriate for the specified number element.
     * @param wde             The data element to use
     * @param cd              A SrComponentDescriptor instance
     * @param glm             A SrGroupLayoutManager instance
     * @return a component created from the data element.
     * @throws RendererException if the component could not be created
     */
    public JComponent create(
            CmDataElement wde,
            SrComponentDescriptor cd,
            SrGroupLayoutManager glm)
            throws RendererException {
        JComponent jc = null;
        // Only the text-field branch sets a container, and only when a status component is
        // created.
        cd.m_componentContainer = null;

        // allow for different types than the simple spinner.  This includes
        // slider and selectable labels.
        int index = -1;
        // The element must be a CmNumberElement, a CmDataItemElement and a CmElement; the casts
        // throw ClassCastException otherwise.
        String precision = ((CmNumberElement)wde).getPrecision();
        if(precision != null)
            index = precision.indexOf(".");
        String fraction = null;
        if(index != -1)
            fraction = precision.substring(index+1);
        // Precision "5.2" yields fraction "2" and a text field; "5.0" counts as no fraction, and a
        // precision with no dot has none either.
        if(fraction != null && fraction.equals("0"))
            fraction = null;

        // The parent tag is matched case-insensitively; a read-only number under CHOICE becomes a
        // label (107) before any other rule applies.
        boolean isRadio =
            wde.getParentElement().getTagName().
                equalsIgnoreCase("CHOICE");

        // check to see if we should only be a label
        if(isRadio && ((CmDataItemElement)wde).isReadOnly())
        {
            cd.m_componentType = 107;
        }
        // if it has a fraction, then use a text box
        else if(fraction != null)
        {
            cd.m_componentType = 118;
        }
        // check for readonly and range
        else if((((CmNumberElement)wde).isReadOnly()) && (((CmNumberElement)wde).getMin() != Double.NEGATIVE_INFINITY) &&
            (((CmNumberElement)wde).getMax() != Double.POSITIVE_INFINITY))
        {
            // Read-only with both bounds set gives a progress bar (111).
            cd.m_componentType = 111;
        }
        // check for readonly and no range AND no increment
        else if((((CmNumberElement)wde).isReadOnly()) && (((CmNumberElement)wde).getMin() == Double.NEGATIVE_INFINITY) &&
            (((CmNumberElement)wde).getMax() == Double.POSITIVE_INFINITY) && (((CmNumberElement)wde).getIncrement() == -1))
        {
            // Read-only, unbounded and without an increment falls to the text-field branch (118).
            cd.m_componentType = 118;
        }
        // check for writable and range AND increment
        else if((!((CmNumberElement)wde).isReadOnly()) && (((CmNumberElement)wde).getMin() != Double.NEGATIVE_INFINITY) &&
                (((CmNumberElement)wde).getMax() != Double.POSITIVE_INFINITY) &&
                (((CmNumberElement)wde).getIncrement() != -1))
        {
            // we have a range, so do we do a slider?
            double value = (((CmNumberElement)wde).getMax() - ((CmNumberElement)wde).getMin())
                                / ((CmNumberElement)wde).getIncrement();
            // The ratio counts steps across the range: 0..500 by 1 is 500 steps and picks the
            // slider (113), while 0..50 by 5 is 10 steps and picks the spinner (114).
            if(value > 100)
                cd.m_componentType = 113;
            else           // we'll do a spinner
                cd.m_componentType = 114;
        }
        else if(fraction == null)
            cd.m_componentType = 114;

        // allow user to identify presentation element type
        int presType = getPresentationElementType(wde);
        // if a presentation name was specified use it otherwise
        // defer to the style property or spinner
        if (presType != -1)
            cd.m_componentType = presType;

        // These bounds are used only for an unbounded end; a finite bound replaces them, truncated
        // toward zero, so 2.9 becomes 2.
        int iMin = -1047483647;
        int iMax = 1047483646;
        int iNcr = 1;
        // we're only supporting ints
        if(((CmNumberElement)wde).getMin() != Double.NEGATIVE_INFINITY)
            iMin = new Double(((CmNumberElement)wde).getMin()).intValue();
        // we're only supporting ints
        if(((CmNumberElement)wde).getMax() != Double.POSITIVE_INFINITY)
            iMax = new Double(((CmNumberElement)wde).getMax()).intValue();
        // An increment of -1 is treated as absent here and in the checks above, so the step stays
        // 1.
        if(((CmNumberElement)wde).getIncrement() > -1.0)
            iNcr = new Double(((CmNumberElement)wde).getIncrement()).intValue();

        // is there a value set? If not, keep the default within range
        int iValue = 0;
        // A given value is truncated toward zero ("7.9" gives 7) and is not clamped; only the
        // default of 0 is pulled into [iMin, iMax]. A non-numeric string throws
        // NumberFormatException.
        if (((CmNumberElement)wde).getValue() != null && ((CmNumberElement)wde).getValue().trim().length() > 0)
            iValue = new Double(((CmDataItemElement)wde).getValue()).intValue();
        else if(iValue < iMin)
            iValue = iMin;
        else if(iValue > iMax)
            iValue = iMax;

        // A presentation type from getPresentationElementType overrides the choice above, so any
        // branch can be reached whatever the bounds. A type with no branch of its own ends in the
        // text-field branch.
        if(cd.m_componentType == 114)
        {
            jc = new SrNumericSpinner(m_renderer);
            jc.setPreferredSize(new Dimension(AuimlConstants.INITIAL_SPINNER_SIZE_WIDTH, AuimlConstants.INITIAL_SPINNER_SIZE_HEIGHT));
            jc.setMinimumSize(new Dimension(AuimlConstants.INITIAL_SPINNER_SIZE_WIDTH, AuimlConstants.INITIAL_SPINNER_SIZE_HEIGHT));
            ((SrNumericSpinner)jc).setTextFieldHorizontalAlignment(SwingConstants.RIGHT);
            // Only with a LOCATION style is the size fixed here; otherwise sizing is left to the
            // layout manager.
            if (wde.getStyleProperty("LOCATION") != null)
                jc.setSize(jc.getPreferredSize());
            processPresentation(jc, wde);

            // set min, max values
            try
            {
                ((NumericSpinner)jc).setMinimum(iMin);
            }
            catch (IllegalArgumentException ex)
            {
                Object[] args = { new Integer(iMin), wde.getName() };
                // Each spinner setter's IllegalArgumentException is rethrown as a
                // RendererException naming the value and the element. The value is set last, after
                // its bounds and increment.
                throw new RendererException(ex, SrSystemResourceFinder.format("badminimum", args));
            }
            try
            {
                ((NumericSpinner)jc).setMaximum(iMax);
            }
            catch (IllegalArgumentException ex)
            {
                Object[] args = { new Integer(iMax), wde.getName() };
                throw new RendererException(ex, SrSystemResourceFinder.format("badmaximum", args));
            }

            // set increment
            try
            {
                ((NumericSpinner)jc).setIncrement(iNcr);
            }
            catch (IllegalArgumentException ex)
            {
                Object[] args = { new Integer(iNcr), wde.getName() };
                throw new RendererException(ex, SrSystemResourceFinder.format("badincrement", args));
            }
            // set value
            try
            {
                ((NumericSpinner)jc).setValue(iValue);
            }
            catch (IllegalArgumentException ex)
            {
                Object[] args = { new Integer(iValue), wde.getName() };
                throw new RendererException(ex, SrSystemResourceFinder.format("badvalue", args));
            }
            ((NumericSpinner)jc).setEditable(!((CmDataItemElement)wde).isReadOnly());
        }
        else if(cd.m_componentType == 111)
        {
            JProgressBar pb = new JProgressBar();
            pb.setPreferredSize(new Dimension(AuimlConstants.INITIAL_PROGRESSBAR_SIZE_WIDTH, AuimlConstants.INITIAL_PROGRESSBAR_SIZE_HEIGHT));
            pb.setMinimumSize(new Dimension(AuimlConstants.INITIAL_PROGRESSBAR_SIZE_WIDTH, AuimlConstants.INITIAL_PROGRESSBAR_SIZE_HEIGHT));
            if (wde.getStyleProperty("LOCATION") != null)
                pb.setSize(pb.getPreferredSize());
            processPresentation(pb, wde);
            // set min, max if they are infinity
            if(((CmNumberElement)wde).getMin() == Double.NEGATIVE_INFINITY)
                iMin = 0;
            if(((CmNumberElement)wde).getMax() == Double.POSITIVE_INFINITY)
                iMax = 100;

            // maintain the difference of the range if possible
            if((iMin > iMax) && (((CmNumberElement)wde).getMin() == Double.NEGATIVE_INFINITY))
                iMin = iMax - 100;
            // With no maximum and a minimum of 200, iMax becomes 300; with no minimum and a
            // maximum of -20, the line above makes iMin -120.
            if((iMin >= iMax) && (((CmNumberElement)wde).getMax() == Double.POSITIVE_INFINITY))
                iMax = iMin + 100;
            // Only an unbounded side is widened to take in the value, e.g. no maximum and a value
            // of 250 moves iMax from 100 to 250.
            if((iMin > iValue) && (((CmNumberElement)wde).getMin() == Double.NEGATIVE_INFINITY))
                iMin = iValue;
            if((iMax < iValue) && (((CmNumberElement)wde).getMax() == Double.POSITIVE_INFINITY))
                iMax = iValue;

            // keep the range non-empty
            if (iMax == iMin)
                iMax++;

            // Bounds go in before the value, since JProgressBar clamps a value to its current range
            // and the default is 0..100. Without a non-blank value the bar keeps its default value.
            pb.setMinimum(iMin);
            pb.setMaximum(iMax);
            if (((CmNumberElement)wde).getValue() != null && ((CmNumberElement)wde).getValue().trim().length() > 0)
                pb.setValue(iValue);
            jc = pb;
        }
        else if(cd.m_componentType == 113)
        {
            JSlider js = new JSlider();
            // VERTICAL is matched case-insensitively; any other non-null orientation is applied as
            // horizontal.
            String strOrient = wde.getStyleProperty("ORIENTATION");
            if(strOrient != null && strOrient.equalsIgnoreCase("VERTICAL"))
            {
                js.setPreferredSize(new Dimension(AuimlConstants.INITIAL_LARGE_SLIDER_VERTICAL_SIZE_WIDTH, AuimlConstants.INITIAL_LARGE_SLIDER_VERTICAL_SIZE_HEIGHT));
                js.setMinimumSize(new Dimension(AuimlConstants.INITIAL_LARGE_SLIDER_VERTICAL_SIZE_WIDTH, AuimlConstants.INITIAL_LARGE_SLIDER_VERTICAL_SIZE_HEIGHT));
            }
            else
            {
                js.setPreferredSize(new Dimension(AuimlConstants.INITIAL_LARGE_SLIDER_SIZE_WIDTH, AuimlConstants.INITIAL_LARGE_SLIDER_SIZE_HEIGHT));
                js.setMinimumSize(new Dimension(AuimlConstants.INITIAL_LARGE_SLIDER_SIZE_WIDTH, AuimlConstants.INITIAL_LARGE_SLIDER_SIZE_HEIGHT));
            }
            if (wde.getStyleProperty("LOCATION") != null)
                js.setSize(js.getPreferredSize());
            processPresentation(js, wde);
             // set min, max if they are infinity
            if(((CmNumberElement)wde).getMin() == Double.NEGATIVE_INFINITY)
                iMin = 0;
            if(((CmNumberElement)wde).getMax() == Double.POSITIVE_INFINITY)
                iMax = 100;

            // maintain the difference of the range if possible
            if((iMin > iMax) && (((CmNumberElement)wde).getMin() == Double.NEGATIVE_INFINITY))
                iMin = iMax - 100;
            if((iMin >= iMax) && (((CmNumberElement)wde).getMax() == Double.POSITIVE_INFINITY))
                iMax = iMin + 100;
            if((iMin > iValue) && (((CmNumberElement)wde).getMin() == Double.NEGATIVE_INFINITY))
                iMin = iValue;
            if((iMax < iValue) && (((CmNumberElement)wde).getMax() == Double.POSITIVE_INFINITY))
                iMax = iValue;

            // keep the range non-empty
            if (iMax == iMin)
                iMax++;

            // Bounds go in before the value, since JSlider clamps a value to its current range and
            // the default is 0..100.
            js.setMinimum(iMin);
            js.setMaximum(iMax);
            if (((CmNumberElement)wde).getValue() != null && ((CmNumberElement)wde).getValue().trim().length() > 0)
                js.setValue(iValue);

            if(strOrient != null)
                js.setOrientation(strOrient.equalsIgnoreCase("VERTICAL") ? SwingConstants.VERTICAL : SwingConstants.HORIZONTAL);
            String strMajorTicks = wde.getStyleProperty("MAJORTICKS");
            js.setPaintTicks(true);
            js.setPaintLabels(true);
            js.setSnapToTicks(false);
            if(strMajorTicks != null)
            {
                // A non-numeric MAJORTICKS throws NumberFormatException out of this method.
                int majorTics = Integer.parseInt(strMajorTicks);
                // Zero or negative switches ticks and labels off and uses a smaller size.
                if(majorTics <= 0)  // no ticks...so no labels
                {
                    js.setPaintTicks(false);
                    js.setPaintLabels(false);
                    if(strOrient != null && strOrient.equalsIgnoreCase("VERTICAL"))
                    {
                        js.setPreferredSize(new Dimension(AuimlConstants.INITIAL_SMALL_SLIDER_VERTICAL_SIZE_WIDTH, AuimlConstants.INITIAL_SMALL_SLIDER_VERTICAL_SIZE_HEIGHT));
                        js.setMinimumSize(new Dimension(AuimlConstants.INITIAL_SMALL_SLIDER_VERTICAL_SIZE_WIDTH, AuimlConstants.INITIAL_SMALL_SLIDER_VERTICAL_SIZE_HEIGHT));
                    }
                    else
                    {
                        js.setPreferredSize(new Dimension(AuimlConstants.INITIAL_SMALL_SLIDER_SIZE_WIDTH, AuimlConstants.INITIAL_SMALL_SLIDER_SIZE_HEIGHT));
                        js.setMinimumSize(new Dimension(AuimlConstants.INITIAL_SMALL_SLIDER_SIZE_WIDTH, AuimlConstants.INITIAL_SMALL_SLIDER_SIZE_HEIGHT));
                    }
                    if (wde.getStyleProperty("LOCATION") != null)
                        js.setSize(js.getPreferredSize());
                }
                else
                {
                    // Snapping to ticks is enabled only when a positive MAJORTICKS is given.
                    js.setMajorTickSpacing(majorTics);
                    String strMinorTicks = wde.getStyleProperty("MINORTICKS");
                    if(strMinorTicks != null)
                        js.setMinorTickSpacing(Integer.parseInt(strMinorTicks));
                    js.setPaintTicks(true);
                    js.setPaintLabels(true);
                    js.setSnapToTicks(true);
                    // add labels
                    js.setLabelTable(js.createStandardLabels(js.getMajorTickSpacing()));
                }
            }
            else
            {
                // Ticks come from the range by integer division: 0..500 gives major ticks every
                // 50, minor every 25 and labels every 250.
                int mt = (iMax - iMin)/10;
                js.setMajorTickSpacing(mt);
                js.setLabelTable(js.createStandardLabels((iMax-iMin)/2));
                js.setMinorTickSpacing(mt/2);
            }

            if (((CmNumberElement)wde).getValue() != null && ((CmNumberElement)wde).getValue().trim().length() > 0)
                js.setValue(iValue);
            jc = js;
        }
        else if(cd.m_componentType == 107)
        {
            // text box without editing
            jc = new JLabel(" ");
            // if we are a radio button, then defer to caption;
            // only fill in the value for empty captions
            if(!isRadio || wde.getCaptionText() == null || wde.getCaptionText().trim().length() == 0)
                if(((CmDataItemElement) wde).getValue() != null)
                    ((JLabel)jc).setText(((CmDataItemElement)wde).getValue());
            jc.setPreferredSize(new Dimension(90, 20));
            jc.setMinimumSize(new Dimension(90, 20));
            ((JLabel)jc).setHorizontalAlignment(SwingConstants.RIGHT);
            if (wde.getStyleProperty("LOCATION") != null)
                jc.setSize(jc.getPreferredSize());
            processPresentation(jc, wde);
        }
        else
        {
            // text field
            jc = new SrJTextField(((CmDataItemElement)wde).getValue());
            jc.setPreferredSize(new Dimension(AuimlConstants.INITIAL_TEXTFIELD_SIZE_WIDTH, AuimlConstants.INITIAL_TEXTFIELD_SIZE_HEIGHT));
            jc.setMinimumSize(new Dimension(AuimlConstants.INITIAL_TEXTFIELD_SIZE_WIDTH, AuimlConstants.INITIAL_TEXTFIELD_SIZE_HEIGHT));
            ((JTextField)jc).setHorizontalAlignment(SwingConstants.RIGHT);
            if (wde.getStyleProperty("LOCATION") != null)
                jc.setSize(jc.getPreferredSize());
            processPresentation(jc, wde);
            // for now, let's save the type
            cd.m_componentType = 118;

            // editable state
            ((JTextField)jc).setEditable(!((CmDataItemElement)wde).isReadOnly());
            // check for mandatory fields
            ISrStatus iStatus = m_renderer.m_componentFactory.createStatusComponent(jc);
            // With no status component there is no container, and MANDATORY has no effect.
            if(iStatus != null)
            {
                cd.m_componentContainer = (JComponent)iStatus;
                // Check for mandatory.
                String mandatory = wde.getAttribute("MANDATORY");
                // TRUE is matched case-insensitively; the monitor follows every edit to the
                // field's document.
                if ((mandatory != null) && (mandatory.equalsIgnoreCase("TRUE")))
                {
                    // show mandatory
                    iStatus.setRequired(true);
                    // add the listener
                    ((JTextField)jc).getDocument().addDocumentListener(new SrMandatoryMonitor((JTextField)jc, iStatus));
                }
            }
        }

        // generic interface processing
        jc.setName(wde.getName());

        // if the action group is specified, attach a context menu
        if(((CmDataItemElement)wde).getActionGroup() != null)
            jc.addMouseListener(
                new SrContextMenu(m_renderer, ((CmDataItemElement)wde).getActionGroup()));

        // handle notifications
        if(cd.m_componentType == 113)
        {
            // attach a completion handler
            jc.addFocusListener(m_renderer.m_notifyCompleteListener);
        }
        else
            jc.setInputVerifier(new SrNumberVerifier(wde, m_renderer));
        // set the tooltip text
        if (wde.getHintText() != null)
            jc.setToolTipText(wde.getHintText());
        // even if there is no caption yet, tell caption processing we want
        // a layout of value
        cd.m_layout = 601;
        processCaptionPosition(wde, cd);
        // get the component
        cd.m_component = jc;
        // force the display
        try
        {
            // The returned value is not used. A DataException is only logged, so the component is
            // still placed.
            m_renderer.m_sdd.getValue(wde);
        }
        catch (DataException ex)
        {
            UtTrace.logError(ex.getMessage());
        }
        // attach the context help handler
        jc.addKeyListener(m_renderer.m_contextHelpHandler);
        // clear the dirty flag
        cd.m_dirty = false;
        // and place the component
        glm.addComponent(cd,
                           wde,
                           createLabel(wde),
                           cd.m_layout,
                           0);
        return jc;
    }
    private static String getCopyright() {
        return "(C)Copyright Example Corp. 2000, 2001, 2002";
    }
}
