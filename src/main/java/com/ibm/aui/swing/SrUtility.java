package com.ibm.aui.swing;

import com.ibm.aui.DataDefinition;
import com.ibm.aui.DataElement;
import com.ibm.aui.DataException;
import com.ibm.aui.Renderer;
import com.ibm.aui.RendererException;
import com.ibm.aui.WhenElement;
import com.ibm.aui.shared.CmActionElement;
import com.ibm.aui.shared.CmDataElement;
import com.ibm.aui.shared.CmDataGroupElement;
import com.ibm.aui.shared.CmDataTags;
import com.ibm.aui.shared.CmDateTimeElement;
import com.ibm.aui.shared.CmElement;
import com.ibm.aui.shared.CmEnumerationElement;
import com.ibm.aui.shared.CmGroupElement;
import com.ibm.aui.shared.CmItemEventElement;
import com.ibm.aui.shared.CmNumberElement;
import com.ibm.aui.shared.CmSelectable;
import com.ibm.aui.shared.CmWhenElement;
import com.ibm.ui.util.UtTrace;

import java.awt.CardLayout;
import java.awt.Component;
import java.awt.ComponentOrientation;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.KeyboardFocusManager;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DateFormat;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.table.TableModel;

/**
 * Static helpers shared by the creators, verifiers, listeners and renderers: AUIML date and time
 * conversions, grid-bag constraints, right-to-left orientation, display state and the processing
 * of &lt;when&gt; conditions.
 * <p>
 * AUIML keeps a DATE value as the integer string <code>yyyymmdd</code> and a TIME value as
 * <code>HHMMSS</code> (for example "20020131" and "143045"). On screen they are shown with a
 * <code>java.text.DateFormat</code> style (0 FULL, 1 LONG, 2 MEDIUM, 3 SHORT). A time is always
 * placed on 1 January 1970, local time, so times compare by their time of day.
 */
public class SrUtility
{
	/** Value of the BIDIRECTIONAL style for right-to-left elements. */
	static final String BIDI_RTL = "RTL";
	/** Value of the BIDIRECTIONAL style for left-to-right elements. */
	static final String BIDI_LTR = "LTR";

	/** Machine forms of dates and times also accepted when parsing. */
	private static final String ISO_DATE = "yyyy-MM-dd";
	private static final String[] ISO_TIMES = { "HH:mm:ss", "HH:mm" };
	/** The DateFormat styles tried, in order, when a display string is parsed. */
	private static final int[] STYLES = { DateFormat.SHORT, DateFormat.MEDIUM, DateFormat.LONG, DateFormat.FULL };

	private SrUtility()
	{
	}

	// ------------------------------------------------------------------------------------------
	// Dates and times
	// ------------------------------------------------------------------------------------------

	/**
	 * Normalises an AUIML date or time value to its integer form. Digits are returned as they
	 * are; a date or time in another form (display format, "yyyy-mm-dd", "hh:mm:ss") becomes
	 * <code>yyyymmdd</code> or <code>HHMMSS</code>. A string that is neither is returned unchanged,
	 * so the caller's <code>Integer.parseInt</code> rejects it.
	 */
	public static String getIntStringFromDateTimeString(String value)
	{
		if (value == null)
			return null;
		String s = value.trim();
		if (isDigits(s))
			return s;
		// A colon points to a time; try that reading first.
		boolean timeFirst = s.indexOf(':') >= 0;
		for (int i = 0; i < 2; i++)
		{
			try
			{
				if (timeFirst == (i == 0))
					return getTimeForElementValue(toCalendar(parseTime(s)));
				return getDateForElementValue(toCalendar(parseDate(s)));
			}
			catch (DataException e)
			{
			}
		}
		return value;
	}

	/**
	 * @param yyyymmdd A date in integer form.
	 * @param elementName Name of the element, for the warning about a date that does not exist.
	 * @return The date at midnight. A date that does not exist (month 13, 31 April) is logged and
	 * rolled over leniently, so the result is never null.
	 */
	public static Calendar getCalDate(int yyyymmdd, String elementName)
	{
		Calendar cal = auimlDate(yyyymmdd, true);
		if (cal == null)
		{
			Object[] args = { Integer.toString(yyyymmdd), elementName };
			UtTrace.logWarning(SrSystemResourceFinder.format("badauimldateortime", args));
			cal = auimlDate(yyyymmdd, false);
		}
		return cal;
	}

	/**
	 * @param HHMMSS A time in integer form.
	 * @return The time of day on 1 January 1970. Out-of-range fields roll over, so the result is
	 * never null.
	 */
	public static Calendar getCalTime(int HHMMSS)
	{
		return timeCalendar(HHMMSS / 10000, (HHMMSS / 100) % 100, HHMMSS % 100, true);
	}

	/**
	 * The DateFormat style used to show and edit the element: the FORMAT style (FULL, LONG,
	 * MEDIUM or SHORT, or the style number) if given, else MEDIUM, which keeps four-digit years
	 * and seconds so that a value survives being shown and read back.
	 */
	public static int getJavaDateFormatToUse(CmDateTimeElement element)
	{
		String format = element.getStyleProperty("FORMAT");
		if (format != null)
		{
			format = format.trim();
			if (format.equalsIgnoreCase("FULL"))
				return DateFormat.FULL;
			if (format.equalsIgnoreCase("LONG"))
				return DateFormat.LONG;
			if (format.equalsIgnoreCase("MEDIUM"))
				return DateFormat.MEDIUM;
			if (format.equalsIgnoreCase("SHORT"))
				return DateFormat.SHORT;
			try
			{
				int style = Integer.parseInt(format);
				if (style >= DateFormat.FULL && style <= DateFormat.SHORT)
					return style;
			}
			catch (NumberFormatException e)
			{
			}
		}
		return DateFormat.MEDIUM;
	}

	/**
	 * AUIML date value to display string. Null, blank and values that are not dates come back
	 * unchanged.
	 */
	public static String getFormattedStringForDateElementValue(int style, String value)
	{
		Calendar cal = getCalendarForDateElementValue(value);
		if (cal == null)
			return value;
		return DateFormat.getDateInstance(style).format(cal.getTime());
	}

	/**
	 * AUIML time value to display string. Null, blank and values that are not times come back
	 * unchanged.
	 */
	public static String getFormattedStringForTimeElementValue(int style, String value)
	{
		Calendar cal = getCalendarForTimeElementValue(value);
		if (cal == null)
			return value;
		return DateFormat.getTimeInstance(style).format(cal.getTime());
	}

	/**
	 * The text shown for a value of the element: a DATE or TIME value in the element's display
	 * format, anything else unchanged.
	 * @return The display string; null only for a null value.
	 */
	public static String getTextHandlingDateTimeFormat(CmDataElement element, String value)
	{
		String tag = element.getTagName();
		int style = element instanceof CmDateTimeElement ?
			getJavaDateFormatToUse((CmDateTimeElement)element) : DateFormat.MEDIUM;
		if (CmDataTags.AUIMLTags[27].equalsIgnoreCase(tag))
			return getFormattedStringForDateElementValue(style, value);
		if (CmDataTags.AUIMLTags[28].equalsIgnoreCase(tag))
			return getFormattedStringForTimeElementValue(style, value);
		return value;
	}

	/**
	 * The AUIML value for what the user entered in a DATE or TIME element: any display style or
	 * the AUIML form itself. Other elements, null and blank values come back unchanged.
	 * @exception DataException The text is not a date or time.
	 */
	public static String getAUIMLDateTimeFormatForElementValue(CmDataElement element, String value) throws DataException
	{
		if (value == null || value.trim().length() == 0)
			return value;
		String tag = element.getTagName();
		if (CmDataTags.AUIMLTags[27].equalsIgnoreCase(tag))
			return getDateForElementValue(toCalendar(parseDate(value)));
		if (CmDataTags.AUIMLTags[28].equalsIgnoreCase(tag))
			return getTimeForElementValue(toCalendar(parseTime(value)));
		return value;
	}

	/**
	 * Parses a date: the AUIML form <code>yyyymmdd</code>, "yyyy-mm-dd", or a display string in any
	 * DateFormat style of the default locale. Dates that do not exist are rejected.
	 * @return The date at midnight.
	 * @exception DataException The text is not a date ("datemisformatted").
	 */
	public static Date parseDate(String value) throws DataException
	{
		if (value != null)
		{
			String s = value.trim();
			if (isDigits(s))
			{
				if (s.length() <= 8)
				{
					Calendar cal = auimlDate(Integer.parseInt(s), true);
					if (cal != null)
						return cal.getTime();
				}
			}
			else
			{
				Date d = parseFully(new SimpleDateFormat(ISO_DATE), s);
				for (int i = 0; d == null && i < STYLES.length; i++)
					d = parseFully(DateFormat.getDateInstance(STYLES[i]), s);
				if (d != null)
					return d;
			}
		}
		Object[] args = { value };
		throw new DataException(SrSystemResourceFinder.format("datemisformatted", args));
	}

	/**
	 * Parses a time: the AUIML form <code>HHMMSS</code>, "hh:mm:ss", "hh:mm", or a display string
	 * in any DateFormat style of the default locale.
	 * @return The time of day on 1 January 1970.
	 * @exception DataException The text is not a time ("timemisformatted").
	 */
	public static Date parseTime(String value) throws DataException
	{
		if (value != null)
		{
			String s = value.trim();
			if (isDigits(s))
			{
				if (s.length() <= 6)
				{
					int n = Integer.parseInt(s);
					Calendar cal = timeCalendar(n / 10000, (n / 100) % 100, n % 100, false);
					if (cal != null)
						return cal.getTime();
				}
			}
			else
			{
				Date d = null;
				for (int i = 0; d == null && i < ISO_TIMES.length; i++)
					d = parseFully(new SimpleDateFormat(ISO_TIMES[i]), s);
				for (int i = 0; d == null && i < STYLES.length; i++)
					d = parseFully(DateFormat.getTimeInstance(STYLES[i]), s);
				if (d != null)
					return d;
			}
		}
		Object[] args = { value };
		throw new DataException(SrSystemResourceFinder.format("timemisformatted", args));
	}

	/**
	 * AUIML date value (or any form parseDate takes) to a Calendar at midnight; null when the
	 * value is null or not a date.
	 */
	public static Calendar getCalendarForDateElementValue(String value)
	{
		try
		{
			return toCalendar(parseDate(value));
		}
		catch (DataException e)
		{
			return null;
		}
	}

	/**
	 * AUIML time value (or any form parseTime takes) to a Calendar on 1 January 1970; null when
	 * the value is null or not a time.
	 */
	public static Calendar getCalendarForTimeElementValue(String value)
	{
		try
		{
			return toCalendar(parseTime(value));
		}
		catch (DataException e)
		{
			return null;
		}
	}

	/**
	 * @return The AUIML value <code>yyyymmdd</code> of the calendar's date.
	 */
	public static String getDateForElementValue(Calendar cal)
	{
		return Integer.toString(cal.get(Calendar.YEAR) * 10000 +
			(cal.get(Calendar.MONTH) + 1) * 100 + cal.get(Calendar.DAY_OF_MONTH));
	}

	/**
	 * @return The AUIML value <code>HHMMSS</code> of the calendar's time of day.
	 */
	public static String getTimeForElementValue(Calendar cal)
	{
		return new java.text.DecimalFormat("000000").format(cal.get(Calendar.HOUR_OF_DAY) * 10000 +
			cal.get(Calendar.MINUTE) * 100 + cal.get(Calendar.SECOND));
	}

	private static boolean isDigits(String s)
	{
		if (s.length() == 0)
			return false;
		for (int i = 0; i < s.length(); i++)
		{
			if (!Character.isDigit(s.charAt(i)))
				return false;
		}
		return true;
	}

	/**
	 * Strict parse that must use the whole text; null when it does not.
	 */
	private static Date parseFully(DateFormat format, String s)
	{
		format.setLenient(false);
		ParsePosition pos = new ParsePosition(0);
		Date d = format.parse(s, pos);
		if (d == null || pos.getIndex() != s.length())
			return null;
		return d;
	}

	private static Calendar toCalendar(Date d)
	{
		Calendar cal = new GregorianCalendar();
		cal.setTime(d);
		return cal;
	}

	/**
	 * @return The date yyyymmdd at midnight, or null if strict and the date does not exist.
	 */
	private static Calendar auimlDate(int yyyymmdd, boolean strict)
	{
		Calendar cal = new GregorianCalendar();
		cal.clear();
		cal.setLenient(!strict);
		cal.set(yyyymmdd / 10000, (yyyymmdd / 100) % 100 - 1, yyyymmdd % 100);
		try
		{
			cal.getTimeInMillis();
		}
		catch (IllegalArgumentException e)
		{
			return null;
		}
		cal.setLenient(true);
		return cal;
	}

	/**
	 * @return The time on 1 January 1970, or null if not lenient and a field is out of range.
	 */
	private static Calendar timeCalendar(int hour, int minute, int second, boolean lenient)
	{
		if (!lenient && (hour > 23 || minute > 59 || second > 59))
			return null;
		Calendar cal = new GregorianCalendar();
		cal.clear();
		cal.set(1970, Calendar.JANUARY, 1, hour, minute, second);
		cal.getTimeInMillis();
		return cal;
	}

	// ------------------------------------------------------------------------------------------
	// Numbers
	// ------------------------------------------------------------------------------------------

	/**
	 * The number of fraction digits the element's precision allows: "5.2" gives 2, "5" and "5.0"
	 * give 0.
	 * @return -1 when the element has no precision (no limit).
	 */
	static int getFractionDigits(CmNumberElement element)
	{
		String precision = element.getPrecision();
		if (precision == null || precision.trim().length() == 0)
			return -1;
		int index = precision.indexOf('.');
		if (index == -1)
			return 0;
		try
		{
			return Integer.parseInt(precision.substring(index + 1).trim());
		}
		catch (NumberFormatException e)
		{
			return -1;
		}
	}

	/**
	 * Shows a number with exactly the fraction digits of its precision: with "5.2", "3.5" becomes
	 * "3.50" and "2.345" becomes "2.35". A value that is not a number, or an element with no
	 * precision, keeps the value unchanged.
	 */
	public static String formatNumberValueConsideringPrecision(CmNumberElement element, String value)
	{
		int digits = getFractionDigits(element);
		if (value == null || digits < 0)
			return value;
		try
		{
			return new BigDecimal(value.trim()).setScale(digits, RoundingMode.HALF_UP).toPlainString();
		}
		catch (NumberFormatException e)
		{
			return value;
		}
	}

	// ------------------------------------------------------------------------------------------
	// Layout
	// ------------------------------------------------------------------------------------------

	/**
	 * A new constraints object with these values, in GridBagConstraints constructor order. The
	 * insets are copied, so callers may share one Insets object.
	 */
	public static SrGridBagConstraints getSrGridBagConstraints(int gridx, int gridy, int gridwidth, int gridheight,
		double weightx, double weighty, int anchor, int fill, Insets insets, int ipadx, int ipady)
	{
		return new SrGridBagConstraints(gridx, gridy, gridwidth, gridheight, weightx, weighty, anchor, fill,
			insets == null ? new Insets(0, 0, 0, 0) : (Insets)insets.clone(), ipadx, ipady);
	}

	/**
	 * Parses a LOCATION or CELL style "x,y".
	 * @exception RendererException The value is not two integers.
	 */
	public static Point parsePoint(String value) throws RendererException
	{
		int[] pair = parseIntPair(value);
		return new Point(pair[0], pair[1]);
	}

	/**
	 * Parses a SIZE style "width,height".
	 * @exception RendererException The value is not two integers.
	 */
	public static Dimension parseDimension(String value) throws RendererException
	{
		int[] pair = parseIntPair(value);
		return new Dimension(pair[0], pair[1]);
	}

	private static int[] parseIntPair(String value) throws RendererException
	{
		if (value != null)
		{
			int comma = value.indexOf(',');
			if (comma >= 0)
			{
				try
				{
					return new int[] { Integer.parseInt(value.substring(0, comma).trim()),
						Integer.parseInt(value.substring(comma + 1).trim()) };
				}
				catch (NumberFormatException e)
				{
				}
			}
		}
		Object[] args = { value };
		throw new RendererException(SrSystemResourceFinder.format("badintegerpair", args));
	}

	/**
	 * The panel of a help button: child 0 is the help button, child 1 a "?" button that shows the
	 * context help of the component that has the focus, like F1. Enabling or disabling the panel
	 * does the same to both buttons. The panel is given its preferred size, which callers read
	 * back with getSize().
	 * @param container The window or panel the help is for.
	 * @param help The help button.
	 * @param element The element that owns the buttons (its orientation is used).
	 * @param renderer The renderer that shows the help.
	 */
	public static JPanel createQuestionMarkHelpPanel(final Container container, final JButton help,
		CmDataElement element, final SrSwingRenderer renderer)
	{
		final JButton question = new JButton(SrAuiActionCreator.DEFAULT_CONTEXTBUTTON_LABEL);
		question.setMargin(new Insets(2, 5, 2, 5));
		// Not focusable, so that the field the user is in keeps the focus and gets the help.
		question.setFocusable(false);
		question.setVerifyInputWhenFocusTarget(false);
		question.setEnabled(help.isEnabled());
		question.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				Component target = KeyboardFocusManager.getCurrentKeyboardFocusManager().getPermanentFocusOwner();
				if (target == null || (container != null && !SwingUtilities.isDescendingFrom(target, container)))
					target = help;
				SrContextHelpHandler.doContextHelpForComponent(renderer, target);
			}
		});

		JPanel panel = new JPanel()
		{
			public void setEnabled(boolean enabled)
			{
				super.setEnabled(enabled);
				help.setEnabled(enabled);
				question.setEnabled(enabled);
			}
		};
		panel.setLayout(new BoxLayout(panel, BoxLayout.X_AXIS));
		panel.setOpaque(false);
		panel.add(help);
		panel.add(question);
		setContainerOrientation(panel, element);
		panel.setSize(panel.getPreferredSize());
		return panel;
	}

	/**
	 * @return True if a component on the page belongs to an element with a TABORDER style of 0 or
	 * more.
	 */
	public static boolean isTabOrderSet(Container page, SrSwingRenderer renderer)
	{
		Component[] children = page.getComponents();
		for (int i = 0; i < children.length; i++)
		{
			String name = children[i].getName();
			if (name != null)
			{
				CmDataElement element;
				if (name.endsWith(".CAPTION"))
				{
					element = (CmDataElement)renderer.m_sdd.getElement(name.substring(0, name.indexOf(".CAPTION")));
					if (element != null)
						element = element.getCaptionElement();
				}
				else
					element = (CmDataElement)renderer.m_sdd.getElement(name);
				if (element != null && element.getIntStyleProperty("TABORDER", -1) >= 0)
					return true;
			}
			if (children[i] instanceof Container && isTabOrderSet((Container)children[i], renderer))
				return true;
		}
		return false;
	}

	/**
	 * Finds the table model cell whose descriptor has the given name.
	 * @return x = model row, y = model column; null if no cell has that name.
	 */
	public static Point getDataElementPositionInTableModel(String cellName, JTable table)
	{
		TableModel model = table.getModel();
		for (int row = 0; row < model.getRowCount(); row++)
		{
			for (int col = 0; col < model.getColumnCount(); col++)
			{
				Object o = model.getValueAt(row, col);
				if (o instanceof SrAbstractDescriptor && cellName.equals(((SrAbstractDescriptor)o).getName()))
					return new Point(row, col);
			}
		}
		return null;
	}

	// ------------------------------------------------------------------------------------------
	// Elements
	// ------------------------------------------------------------------------------------------

	/**
	 * @return The first selected group among the data group's logical children, or null.
	 */
	public static CmGroupElement getSelectedGroup(CmDataGroupElement dataGroup)
	{
		Vector children = dataGroup.getLogicalChildren();
		for (int i = 0; i < children.size(); i++)
		{
			Object child = children.elementAt(i);
			if (child instanceof CmGroupElement && ((CmGroupElement)child).isSelected())
				return (CmGroupElement)child;
		}
		return null;
	}

	/**
	 * @return True if the element has children and every one is an ACTION.
	 */
	public static boolean isAllChildButtons(CmDataElement element)
	{
		Vector children = element.getLogicalChildren();
		if (children.size() == 0)
			return false;
		for (int i = 0; i < children.size(); i++)
		{
			if (!(children.elementAt(i) instanceof CmActionElement))
				return false;
		}
		return true;
	}

	/**
	 * @return True when no free text may be typed: the enumeration is closed or the element is
	 * read-only.
	 */
	public static boolean isEnumerationReadOnly(CmEnumerationElement element)
	{
		return element.getEnumeration() == 1 || element.isReadOnly();
	}

	/**
	 * Marks the element's descriptor dirty or clean.
	 */
	public static void setSelectableDirty(CmSelectable selectable, boolean dirty)
	{
		SrComponentDescriptor cd = (SrComponentDescriptor)((CmDataElement)selectable).getUserObject();
		if (cd != null)
			cd.m_dirty = dirty;
	}

	/**
	 * Makes the element's button (its own component or, for choice items, its caption) show the
	 * selected state. No event fires when the button already shows it.
	 */
	public static void setSelectedState(CmDataElement element, boolean selected)
	{
		AbstractButton button = null;
		SrComponentDescriptor cd = (SrComponentDescriptor)element.getUserObject();
		if (cd != null && cd.m_component instanceof AbstractButton)
			button = (AbstractButton)cd.m_component;
		else if (element.getCaptionElement() != null)
		{
			SrComponentDescriptor cdCaption = (SrComponentDescriptor)element.getCaptionElement().getUserObject();
			if (cdCaption != null && cdCaption.m_component instanceof AbstractButton)
				button = (AbstractButton)cdCaption.m_component;
		}
		if (button != null && button.isSelected() != selected)
			button.setSelected(selected);
	}

	/**
	 * Set property based upon DISPLAY-STATE: shows or hides and enables or disables the element's
	 * component, its container, caption and required indicator from the SHOWN and ENABLED
	 * attributes. An element is enabled only if it and every ancestor are, so the enabled state of
	 * the elements below is brought up to date as well (their visibility follows from the
	 * element's). Windows and popup menus are left alone; a pane of a card deck is brought to the
	 * front when it is explicitly SHOWN. Elements that share their parent's component (rows, cells,
	 * columns, tree nodes, valid values) are skipped with everything below them.
	 */
	public static void setDisplayState(CmDataElement element)
	{
		applyDisplayState(element, true);
	}

	private static void applyDisplayState(CmDataElement element, boolean visibility)
	{
		SrComponentDescriptor cd = (SrComponentDescriptor)element.getUserObject();
		if (cd != null && cd.m_component != null)
		{
			// Rows, cells, columns, nodes and valid values share their parent's component.
			CmElement parentElement = element.getParentElement();
			if (parentElement instanceof CmDataElement)
			{
				SrComponentDescriptor cdParent = (SrComponentDescriptor)((CmDataElement)parentElement).getUserObject();
				if (cdParent != null && cdParent.m_component == cd.m_component)
					return;
			}
		}
		if (cd != null && cd.m_component != null && !(cd.m_component instanceof Window)
			&& !(cd.m_component instanceof JPopupMenu))
		{
			String shownAttribute = element.getAttribute("SHOWN");
			boolean shown = CmDataTags.isAttributeTrue(shownAttribute, true);
			boolean enabled = isEnabledInModel(element);
			Component c = cd.m_component;
			Container parent = c.getParent();

			if (parent instanceof JTabbedPane)
			{
				int index = ((JTabbedPane)parent).indexOfComponent(c);
				if (index >= 0)
					((JTabbedPane)parent).setEnabledAt(index, enabled);
			}
			else if (visibility && parent != null && parent.getLayout() instanceof CardLayout)
			{
				// CardLayout owns the visibility of its cards.
				if (shown && shownAttribute != null)
					((CardLayout)parent.getLayout()).show(parent, c.getName());
			}
			else if (visibility)
			{
				c.setVisible(shown);
				if (cd.m_componentContainer != null)
					cd.m_componentContainer.setVisible(shown);
			}
			c.setEnabled(enabled);
			if (cd.m_componentContainer != null)
				cd.m_componentContainer.setEnabled(enabled);
			if (c instanceof JComponent)
			{
				Border border = ((JComponent)c).getBorder();
				if (border instanceof SrTitledBorder)
				{
					((SrTitledBorder)border).setEnabled(enabled);
					c.repaint();
				}
			}

			if (element.getCaptionElement() != null)
			{
				SrComponentDescriptor cdCaption = (SrComponentDescriptor)element.getCaptionElement().getUserObject();
				if (cdCaption != null && cdCaption.m_component != null && cdCaption.m_component != c)
				{
					if (visibility)
						cdCaption.m_component.setVisible(shown);
					cdCaption.m_component.setEnabled(enabled);
				}
			}
			if (cd.m_requiredIndicator != null)
			{
				if (visibility)
					cd.m_requiredIndicator.setVisible(shown);
				cd.m_requiredIndicator.setEnabled(enabled);
			}
		}

		Enumeration kids = element.elements();
		while (kids.hasMoreElements())
		{
			Object kid = kids.nextElement();
			if (!(kid instanceof CmWhenElement) && !(kid instanceof CmItemEventElement))
				applyDisplayState((CmDataElement)kid, false);
		}
	}

	/**
	 * @return False if the element or an ancestor has ENABLED false.
	 */
	private static boolean isEnabledInModel(CmDataElement element)
	{
		for (CmElement e = element; e instanceof CmDataElement; e = e.getParentElement())
		{
			if (!CmDataTags.isAttributeTrue(((CmDataElement)e).getAttribute("ENABLED"), true))
				return false;
		}
		return true;
	}

	// ------------------------------------------------------------------------------------------
	// When conditions
	// ------------------------------------------------------------------------------------------

	/**
	 * Runs the changes of every &lt;when&gt; of the element whose condition equals the new
	 * selected state (WHEN-SELECTED on selection, WHEN-DESELECTED on deselection), in priority
	 * order.
	 * @param element The element whose selection changed; null does nothing.
	 * @param selected Its new selected state.
	 * @param renderer The renderer whose data definition applies the changes.
	 */
	public static void processWhenConditions(CmDataElement element, boolean selected, Renderer renderer)
	{
		if (element == null)
			return;
		WhenElement[] whens;
		try
		{
			whens = renderer.getDataDefinition().getWhenElements(element);
		}
		catch (DataException e)
		{
			UtTrace.logError(e.getMessage());
			return;
		}
		for (int i = 0; i < whens.length; i++)
		{
			CmWhenElement when = (CmWhenElement)whens[i];
			if (when.getCondition() == selected)
				processChanges(when, renderer);
		}
	}

	/**
	 * Applies the CHANGE-ITEM children of a &lt;when&gt;: each enables or disables, shows or hides,
	 * selects or deselects its TARGET element, or gives it a VALUE. The changes go through the
	 * renderer's data definition, which updates the model and then the UI. A target that does not
	 * exist is logged and skipped.
	 */
	public static void processChanges(CmWhenElement when, Renderer renderer)
	{
		DataDefinition dd = renderer.getDataDefinition();
		Enumeration items = when.elements();
		while (items.hasMoreElements())
		{
			Object o = items.nextElement();
			if (!(o instanceof CmItemEventElement))
				continue;
			CmItemEventElement item = (CmItemEventElement)o;
			DataElement target = item.getTarget() == null ? null : dd.getElement(item.getTarget());
			if (target == null)
			{
				UtTrace.logWarning("CHANGE-ITEM of " + when.getParentElement() + ": no element " + item.getTarget());
				continue;
			}
			try
			{
				// 0 enable / show / select, 1 disable / hide / deselect, -1 not given
				if (item.getEnableAction() != -1)
					dd.setAttribute(target, "ENABLED", item.getEnableAction() == 0 ? "TRUE" : "FALSE");
				if (item.getShowAction() != -1)
					dd.setAttribute(target, "SHOWN", item.getShowAction() == 0 ? "TRUE" : "FALSE");
				if (item.getSelectAction() != -1)
					dd.setSelected(target, item.getSelectAction() == 0);
				if (item.getValue() != null)
					dd.setValue(target, item.getValue());
			}
			catch (DataException e)
			{
				UtTrace.logError(e.getMessage());
			}
		}
	}

	// ------------------------------------------------------------------------------------------
	// Right-to-left orientation
	// ------------------------------------------------------------------------------------------

	/**
	 * Makes sure the element has the BIDIRECTIONAL style ("RTL" or "LTR"): an element without one
	 * takes its parent's, and a root takes the orientation of the default locale.
	 */
	public static void setBiDiProperty(CmDataElement element)
	{
		if (element.getStyleProperty("BIDIRECTIONAL") == null)
			element.setStyleProperty("BIDIRECTIONAL", isRightToLeft(element) ? BIDI_RTL : BIDI_LTR);
	}

	/**
	 * Applies the element's orientation to its component and component container. For a group or
	 * data group only the panel itself is set, since the elements inside have their own
	 * orientation; any other component is set with all its parts.
	 */
	public static void setComponentOrientation(CmDataElement element)
	{
		SrComponentDescriptor cd = (SrComponentDescriptor)element.getUserObject();
		if (cd == null)
			return;
		boolean holdsElements = element instanceof CmGroupElement || element instanceof CmDataGroupElement;
		ComponentOrientation o = getComponentOrientation(element);
		Component[] parts = { cd.m_component, cd.m_componentContainer };
		for (int i = 0; i < parts.length; i++)
		{
			if (parts[i] == null)
				continue;
			if (holdsElements)
				parts[i].setComponentOrientation(o);
			else
				parts[i].applyComponentOrientation(o);
		}
	}

	/**
	 * Applies the element's left-to-right or right-to-left orientation to the component (not to
	 * its children). A null component is ignored.
	 */
	public static void setComponentOrientation(Component component, CmDataElement element)
	{
		if (component != null)
			component.setComponentOrientation(getComponentOrientation(element));
	}

	/**
	 * Applies the element's orientation to the container and everything in it.
	 */
	public static void setContainerOrientation(Container container, CmDataElement element)
	{
		if (container != null)
			container.applyComponentOrientation(getComponentOrientation(element));
	}

	/**
	 * Swaps LEFT and RIGHT for a right-to-left element; other alignments are unchanged.
	 */
	public static int swapAlignment(CmDataElement element, int alignment)
	{
		if (isRightToLeft(element))
		{
			if (alignment == SwingConstants.LEFT)
				return SwingConstants.RIGHT;
			if (alignment == SwingConstants.RIGHT)
				return SwingConstants.LEFT;
		}
		return alignment;
	}

	private static ComponentOrientation getComponentOrientation(CmDataElement element)
	{
		return isRightToLeft(element) ? ComponentOrientation.RIGHT_TO_LEFT : ComponentOrientation.LEFT_TO_RIGHT;
	}

	/**
	 * The BIDIRECTIONAL style of the element or its nearest ancestor that has one ("RTL" or "TRUE"
	 * mean right-to-left); the default locale's orientation when none has it.
	 */
	static boolean isRightToLeft(CmDataElement element)
	{
		for (CmElement e = element; e instanceof CmDataElement; e = e.getParentElement())
		{
			String bidi = ((CmDataElement)e).getStyleProperty("BIDIRECTIONAL");
			if (bidi != null)
				return bidi.trim().equalsIgnoreCase(BIDI_RTL) || bidi.trim().equalsIgnoreCase("TRUE");
		}
		return !ComponentOrientation.getOrientation(Locale.getDefault()).isLeftToRight();
	}

	// ------------------------------------------------------------------------------------------
	// Text
	// ------------------------------------------------------------------------------------------

	/**
	 * Removes HTML markup: every tag goes, and with decodeEntities the entities &amp;lt; &amp;gt;
	 * &amp;amp; &amp;quot; &amp;apos; &amp;nbsp; and &amp;#n; become their characters.
	 * @return null for null.
	 */
	public static String stripHTML(String text, boolean decodeEntities)
	{
		if (text == null)
			return null;
		StringBuffer out = new StringBuffer(text.length());
		int i = 0;
		while (i < text.length())
		{
			char ch = text.charAt(i);
			if (ch == '<')
			{
				int end = text.indexOf('>', i);
				if (end == -1)
				{
					out.append(text.substring(i));
					break;
				}
				i = end + 1;
				continue;
			}
			if (ch == '&' && decodeEntities)
			{
				int end = text.indexOf(';', i);
				if (end != -1)
				{
					String decoded = decodeEntity(text.substring(i + 1, end));
					if (decoded != null)
					{
						out.append(decoded);
						i = end + 1;
						continue;
					}
				}
			}
			out.append(ch);
			i++;
		}
		return out.toString();
	}

	private static String decodeEntity(String name)
	{
		if (name.equalsIgnoreCase("lt")) return "<";
		if (name.equalsIgnoreCase("gt")) return ">";
		if (name.equalsIgnoreCase("amp")) return "&";
		if (name.equalsIgnoreCase("quot")) return "\"";
		if (name.equalsIgnoreCase("apos")) return "'";
		if (name.equalsIgnoreCase("nbsp")) return " ";
		if (name.startsWith("#") && name.length() > 1)
		{
			try
			{
				int code = name.charAt(1) == 'x' || name.charAt(1) == 'X' ?
					Integer.parseInt(name.substring(2), 16) : Integer.parseInt(name.substring(1));
				return String.valueOf((char)code);
			}
			catch (NumberFormatException e)
			{
			}
		}
		return null;
	}

	/**
	 * Replaces every literal occurrence of from by to.
	 * @return null for null.
	 */
	public static String replace(String text, String from, String to)
	{
		return text == null ? null : text.replace(from, to);
	}
}
