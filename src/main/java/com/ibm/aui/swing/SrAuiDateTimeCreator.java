package com.ibm.aui.swing;

import com.ibm.aui.DataException;
import com.ibm.aui.RendererException;
import com.ibm.aui.shared.CmDataElement;
import com.ibm.aui.shared.CmDataItemElement;
import com.ibm.aui.shared.CmDateTimeElement;
import com.ibm.spinner.CalendarSpinner;
import com.ibm.ui.util.UtTrace;

import java.awt.Dimension;
import java.text.DateFormat;
import java.util.Calendar;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JTextField;

/**
 * Builds the component for a DATE or time element: a calendar spinner (type 114) by default, or a
 * text field (type 118) when a presentation sub-element picks another type. Either way it is added
 * to the group layout manager.
 */
public class SrAuiDateTimeCreator extends SrAuiCreator
{
	/**
	 * Min integer representation of a date.
	 */
	public static final int DATE_INT_MIN = 10101;
	/**
	 * Max integer representation of a date.
	 */
	public static final int DATE_INT_MAX = 99990101;
	/**
	 * Construct this with a SwingRenderer to create AUIML date/time.
	 */
    public SrAuiDateTimeCreator(SrSwingRenderer renderer)
    {
        super(renderer);
    }

    /**
     * Overrides method in abstract class to create Date/Time components.
     */
    public JComponent create(CmDataElement wde,
                             SrComponentDescriptor cd,
                             SrGroupLayoutManager glm) throws RendererException
    {
        JComponent c = null;
        cd.m_componentContainer = null; // There is no component container for a date spinner.

        cd.m_componentType = 114; // default is a spinner

		// possibly override type with a presentation sub-element
		int presType = getPresentationElementType(wde);

		// -1 means no presentation override, so the spinner default stays.
		if (presType != -1)
			cd.m_componentType = presType;

        // Create an appropriate AWT component.
        JComponent jc = null;
        if (cd.m_componentType == 114)
        {
	        // -1 marks a value that was not supplied. Any negative result, including a parsed
	        // negative, is later treated the same way and replaced by a default.
	        int intInitial = -1, intMin = -1, intMax = -1;

			// A null or all-blank value leaves intInitial at -1, so the current date or time is
			// used instead.
			if (((CmDataItemElement)wde).getValue() != null &&
			    ((CmDataItemElement)wde).getValue().trim().length() > 0)
	        {
	            // we have a initial value - get it.  note that it could be a
	            // non-integer String - AUIML allows any kind of String.
	            String initial = ((CmDataItemElement)wde).getValue();
	            // The converted string must parse as an int. If not, a RendererException naming
	            // the element is thrown.
	            initial = SrUtility.getIntStringFromDateTimeString(initial);
	            try
	            {
	                intInitial = Integer.parseInt(initial);
	            }
	            catch (NumberFormatException nfe)
	            {
	                Object[] args = { initial, wde.getName() };
	                throw(new RendererException(nfe,
	                    SrSystemResourceFinder.format("badauimldateortime",args)));
	            }
	        }

	        // get the earliest date as an integer
	        String earliest = ((CmDateTimeElement)wde).getEarliest();
	        if (earliest != null)
	        {
	            earliest = SrUtility.getIntStringFromDateTimeString(earliest);
	            try
	            {
	                intMin = Integer.parseInt(earliest);
	            }
	            catch (NumberFormatException nfe)
	            {
	                Object[] args = { earliest, wde.getName() };
	                throw(new RendererException(nfe,
	                    SrSystemResourceFinder.format("badauimldateortime",args)));
	            }
	        }

	        // get the latest date as an integer
	        String latest = ((CmDateTimeElement)wde).getLatest();
	        if (latest != null)
	        {
	            latest = SrUtility.getIntStringFromDateTimeString(latest);
	            try
	            {
	                intMax = Integer.parseInt(latest);
	            }
	            catch (NumberFormatException nfe)
	            {
	                Object[] args = { latest, wde.getName() };
	                throw(new RendererException(nfe,
	                    SrSystemResourceFinder.format("badauimldateortime",args)));
	            }
	        }

	        if (wde.getTagName().equalsIgnoreCase("DATE"))
	        {
	            if (intMin < 0) intMin = DATE_INT_MIN;  // earliest
	            if (intMax < 0) intMax = DATE_INT_MAX;  // latest
	            // For dates, 0 also counts as unset and is replaced by today. For times, the check
	            // below is "< 0", so 0 (midnight) is kept.
	            if (intInitial <= 0)
	            {
	                Calendar today = Calendar.getInstance();
	                // Encodes the date as yyyymmdd. MONTH is zero-based, hence the +1: month index
	                // 2, day 5 adds 3*100 + 5 = 305. DATE_INT_MIN (10101) and DATE_INT_MAX
	                // (99990101) follow the same scheme.
	                intInitial = today.get(Calendar.YEAR) * 10000 +
	                    (today.get(Calendar.MONTH) + 1) * 100 +
	                    today.get(Calendar.DAY_OF_MONTH);
	                // The default is used only if it falls within the range. Otherwise the
	                // earliest value is used.
	                if (intInitial < intMin || intInitial > intMax)
	                    intInitial = intMin;
	            }
	        }
	        else    // it's a time but maybe not spin-enabled
	        {
	            if (intMin < 0) intMin = 0;
	            // 235959 is 23:59:59 in the HHMMSS form built below.
	            if (intMax < 0) intMax = 235959;
	            if (intInitial < 0)
	            {
	                Calendar now = Calendar.getInstance();
	                // Encodes the time as HHMMSS, so 14:05:09 becomes 140509.
	                intInitial = now.get(Calendar.HOUR_OF_DAY) * 10000 +
	                    now.get(Calendar.MINUTE) * 100 +
	                    now.get(Calendar.SECOND);
	                if (intInitial < intMin || intInitial > intMax)
	                    intInitial = intMin;
	            }
	        }

	        // see if there's an input format
	        cd.m_spinFormatStyle = SrUtility.getJavaDateFormatToUse((CmDateTimeElement)wde);

	        CalendarSpinner spin = null;

	        // calculate some calendars for the min, max and initial times
	        Calendar calMin = null;
	        Calendar calMax = null;
	        Calendar calInit = null;

	        /*
	         *
	         *  Do Spin enablement here
	         *
	         */
	        // finally create the spinners...
	        if (wde.getTagName().equalsIgnoreCase("DATE"))
	        {
	            cd.m_incrementCaret = Calendar.DAY_OF_MONTH;
	            calMin = SrUtility.getCalDate(intMin, wde.getName());
	            calMax = SrUtility.getCalDate(intMax, wde.getName());
	            calInit = SrUtility.getCalDate(intInitial, wde.getName());
	            // make sure the initial value is within the date range
	            if (calInit.before(calMin) || calInit.after(calMax))
	            {
	                // An explicit initial value outside the range is only logged here. It is not
	                // changed, and it is still passed to the spinner and written back to the
	                // element.
	                DateFormat dateFormat = DateFormat.getDateInstance();
	                String[] args = { dateFormat.format(calInit.getTime()),
	                    dateFormat.format(calMin.getTime()),
	                    dateFormat.format(calMax.getTime()) };
	                UtTrace.logWarning(SrSystemResourceFinder.format("dateoutofrangeboth",args));
	            }
	            spin = new SrDateSpinner(m_renderer);
	            ((SrDateSpinner)spin).setTextFieldHorizontalAlignment(JTextField.RIGHT);
	        }
	        else    // time is easier...nothing to do but enable the spin
	        {
	            cd.m_incrementCaret = Calendar.HOUR;
	            calMin = SrUtility.getCalTime(intMin);
	            calMax = SrUtility.getCalTime(intMax);
	            calInit = SrUtility.getCalTime(intInitial);
	            // make sure the initial value is within the time range
	            if (calInit.before(calMin) || calInit.after(calMax))
	            {
	                DateFormat dateFormat = DateFormat.getTimeInstance();
	                String[] args = { dateFormat.format(calInit.getTime()),
	                    dateFormat.format(calMin.getTime()),
	                    dateFormat.format(calMax.getTime()) };
	                UtTrace.logWarning(SrSystemResourceFinder.format("dateoutofrangeboth",args));
	            }
	            spin = new SrTimeSpinner(m_renderer);
	            ((SrTimeSpinner)spin).setTextFieldHorizontalAlignment(JTextField.RIGHT);
	        }

	        // set format style for spinner
	        spin.setFormattingStyle(cd.m_spinFormatStyle);

	        // set the max and min values for the spinners; default to null
	        // if the attribute wasnt provided
	        debug("Time max: " + calMax);
	        // The spinner gets a limit only when the attribute was given. The defaults filled in
	        // above serve only the initial-value checks.
	        if (((CmDateTimeElement)wde).getLatest() == null)
	            spin.setMaximum(null);
	        else
	            spin.setMaximum(calMax);

	        debug("Time min: " + calMin);
	        if (((CmDateTimeElement)wde).getEarliest() == null)
	            spin.setMinimum(null);
	        else
	            spin.setMinimum(calMin);

	        debug("Time init: " + calInit);
	        // An IllegalArgumentException from setCalendar is ignored, so the component is still
	        // created.
	        try
	        {
	            spin.setCalendar(calInit);
	        }
	        catch (IllegalArgumentException iae)
	        {
	        }
	        // Set the init value back into the WDE should it save implicitly
	        ((CmDataItemElement)wde).setValue(new Integer(intInitial).toString());
	        // Set its preferred size
	        Dimension initSize = new Dimension(AuimlConstants.INITIAL_SPINNER_SIZE_WIDTH, AuimlConstants.INITIAL_SPINNER_SIZE_HEIGHT);
	        // Only dates are widened, according to format style 2, 1 or 0. Times and other styles
	        // keep 90x20.
	        if (wde.getTagName().equalsIgnoreCase("DATE") &&
	            cd.m_spinFormatStyle == 2)
	            initSize = new Dimension(AuimlConstants.INITIAL_DATE_MEDIUM_SPINNER_SIZE_WIDTH, AuimlConstants.INITIAL_DATE_MEDIUM_SPINNER_SIZE_HEIGHT);
	        else if (wde.getTagName().equalsIgnoreCase("DATE") &&
	            cd.m_spinFormatStyle == 1)
	            initSize = new Dimension(AuimlConstants.INITIAL_DATE_LONG_SPINNER_SIZE_WIDTH, AuimlConstants.INITIAL_DATE_LONG_SPINNER_SIZE_HEIGHT);
	        else if (wde.getTagName().equalsIgnoreCase("DATE") &&
	            cd.m_spinFormatStyle == 0)
	            initSize = new Dimension(AuimlConstants.INITIAL_DATE_FULL_SPINNER_SIZE_WIDTH, AuimlConstants.INITIAL_DATE_FULL_SPINNER_SIZE_HEIGHT);
	        spin.setPreferredSize(initSize);
	        spin.setMinimumSize(initSize);
	        if (wde.getStyleProperty("LOCATION") != null)
	            spin.setSize(spin.getPreferredSize());  // for absolute layout
	        try
	        {
	        	// Style 0 skips caret positioning entirely.
	        	if (cd.m_spinFormatStyle != 0)
	            	spin.setCaretPos(cd.m_incrementCaret); // Sets the caret position
	        }
	        catch (IllegalArgumentException iae)
	        {
	        	// if the value of increment caret was out of range for the format
	            if (cd.m_incrementCaret == Calendar.HOUR)
	            {	// Must be a Time thing
	                // If HOUR is out of range for the format, HOUR_OF_DAY is tried instead. Any
	                // other caret field's exception is rethrown.
	                spin.setCaretPos(Calendar.HOUR_OF_DAY);
	            }
	            else if (cd.m_incrementCaret == Calendar.DAY_OF_MONTH)
	            {	// Must be a Date thing
	                spin.setCaretPos(Calendar.DAY_OF_MONTH);
	            }
	            else
	                throw iae;                  // re-throw it up the stack
	        }
	        spin.setWrap(cd.m_wrap);

	        // A missing orientation is stored back into the descriptor as "vertical".
	        if (cd.m_orientation == null)
		        cd.m_orientation = "vertical";

	        // Any value other than "vertical" (case ignored) gives orientation 1.
	        if (cd.m_orientation.equalsIgnoreCase("vertical"))
	            spin.setOrientation(0);
	        else
	            spin.setOrientation(1);

	        jc = spin;
	        
	        ((CalendarSpinner)jc).setEditable(!((CmDataItemElement)wde).isReadOnly());        
        }
        else    // not a spinner
        {
            jc = new SrJTextField();		// a private modified JTextField
            // Get the value to put in the field
			String elementValue = ((CmDataItemElement)wde).getValue();
			
			int format = SrUtility.getJavaDateFormatToUse((CmDateTimeElement)wde);
			String initialValue = null;
			if (wde.getTagName().equalsIgnoreCase("DATE"))
			{
				((SrJTextField)jc).setHorizontalAlignment(JTextField.RIGHT);
				initialValue = SrUtility.getFormattedStringForDateElementValue(format, elementValue);
			}
			else
			{	//Time
				((SrJTextField)jc).setHorizontalAlignment(JTextField.RIGHT);
				initialValue = SrUtility.getFormattedStringForTimeElementValue(format, elementValue);
			}

			((SrJTextField)jc).setText(initialValue);
			// Recording type 118 makes this field receive the date/time input verifier below.
			cd.m_componentType = 118;

			((JTextField)jc).setEditable(!((CmDataItemElement)wde).isReadOnly());
            jc.setPreferredSize(new Dimension(AuimlConstants.INITIAL_TEXTFIELD_SIZE_WIDTH, AuimlConstants.INITIAL_TEXTFIELD_SIZE_HEIGHT));
            jc.setMinimumSize(new Dimension(AuimlConstants.INITIAL_TEXTFIELD_SIZE_WIDTH, AuimlConstants.INITIAL_TEXTFIELD_SIZE_HEIGHT));
            if (wde.getStyleProperty("LOCATION") != null)
                jc.setSize(jc.getPreferredSize());  // for absolute layout
            // When a status wrapper is returned, it becomes the component container. When null,
            // the field stands alone and MANDATORY is not applied.
            ISrStatus iStatus = m_renderer.m_componentFactory.createStatusComponent(jc);
            if (iStatus != null)        // build it if needed (e.g. if mandatory="true")
            {
				cd.m_componentContainer = (JComponent)iStatus;
				// is it mandatory?
				String mandatory = wde.getAttribute("MANDATORY");
				// Only "TRUE" (case ignored) makes the field required. A missing attribute means
				// not required.
				if (mandatory != null &&         // if unspecified, default is false
				    mandatory.equalsIgnoreCase("TRUE"))
            	{
                    iStatus.setRequired(true);
                    // add listener in case user blanks out field
                    ((JTextField)jc).getDocument().addDocumentListener(new SrMandatoryMonitor((JTextField)jc, iStatus));
            	}
            }
        }

        // Set the username
        jc.setName(wde.getName());

        // Non-spinner components need an Input Verifier class to validate time/date
        if (cd.m_componentType != 114)
        {
	        // Only non-spinner components get the verifier. A component of type 114 is skipped.
	        InputVerifier dtVerifier = new SrDateTimeVerifier(wde, m_renderer);
	        jc.setInputVerifier(dtVerifier);
        }

        if (((CmDataItemElement)wde).getActionGroup() != null)
            jc.addMouseListener(new SrContextMenu(m_renderer, ((CmDataItemElement)wde).getActionGroup()));

        if (wde.getHintText() != null)
            jc.setToolTipText(wde.getHintText());

        cd.m_layout = 601;
        cd.m_component = jc;
        c = jc;

        // A DataException here is only logged. Creation and layout still proceed.
        try
        {
            // update the data structure with the contents of the field
            m_renderer.m_sdd.getValue(wde);
        }
        catch (DataException de)
        {
            UtTrace.logError(de.getMessage());
        }
        // context help handling
        c.addKeyListener(m_renderer.m_contextHelpHandler);

        processCaptionPosition(wde, cd);
	    processPresentation(jc, wde);

        // Reset after all setup, including the write-back of the initial value into the element.
        cd.m_dirty = false;
        glm.addComponent(cd, wde, createLabel(wde),
                          cd.m_layout, 0);
        return c;
    }
    /**
     * Aid in debugging - turn debug on or off
     * @param s The String to send to stdout
     */
    void debug(String s)
    {
        // Output goes to stdout only while m_showDebug is set.
        if (m_showDebug)
            System.out.println("SrDateTimeCreator: " + s);
    }
}
