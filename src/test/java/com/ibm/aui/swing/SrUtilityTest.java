/*
 * Tests the renderer's date and time conversions and a check box's WHEN-SELECTED and
 * WHEN-DESELECTED actions on panels built by render, which SrNumberVerifierTest also uses. The
 * default locale is switched to US for the whole class and restored afterwards, since expected
 * texts such as "Jan 31, 2002" depend on it. Each test's renderer is disposed on the event
 * dispatch thread.
 */
package com.ibm.aui.swing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ibm.aui.RendererException;
import com.ibm.aui.shared.CmDataDefinition;
import com.ibm.spinner.CalendarSpinner;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

import javax.swing.JCheckBox;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The AUIML date and time conversions as the renderer uses them (values of text fields and date
 * spinners), and &lt;when&gt; conditions run by a check box.
 */
public class SrUtilityTest extends SwingTestSupport
{
	/**
	 * Holds the default locale found before the class ran, so that restoreLocale can put it back.
	 */
	private static Locale s_locale;

	@BeforeClass
	public static void useUsLocale()
	{
		s_locale = Locale.getDefault();
		Locale.setDefault(Locale.US);
	}

	@AfterClass
	public static void restoreLocale()
	{
		Locale.setDefault(s_locale);
	}

	@After
	public void dispose() throws Exception
	{
		if (m_renderer != null)
			onEdt(new Step() { public void run() { m_renderer.dispose(); } });
	}

	/** Renders (without showing) a data group "panel" holding the given elements. */
	static SrSwingRenderer render(String elements) throws Exception
	{
		// The elements are wrapped in an AUIML document with one DATA-GROUP named "panel", the
		// name the renderer is then built for.
		final CmDataDefinition cdd = readText("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<AUIML><DATA-GROUP NAME=\"panel\">"
			+ elements + "</DATA-GROUP></AUIML>");
		final SrSwingRenderer[] r = new SrSwingRenderer[1];
		// The renderer is constructed on the event dispatch thread and handed back through the
		// array, since the Step cannot assign a local variable.
		onEdt(new Step() { public void run() throws Exception { r[0] = new SrSwingRenderer(cdd, "panel", Locale.US, null); } });
		return r[0];
	}

	@Test
	public void datesAndTimesGoBetweenAuimlValuesDisplayTextAndCalendars() throws Exception
	{
		m_renderer = render(
			"<DATE NAME=\"born\" VALUE=\"20020131\"><PROPERTY NAME=\"CONTROL-TYPE\" VALUE=\"TEXTFIELD\"/></DATE>"
			+ "<TIME NAME=\"alarm\" VALUE=\"143045\"><PROPERTY NAME=\"CONTROL-TYPE\" VALUE=\"TEXTFIELD\"/></TIME>"
			+ "<DATE NAME=\"due\" VALUE=\"20040229\"/>");
		onEdt(new Step()
		{
			public void run() throws Exception
			{
				JTextField born = (JTextField)component("born");
				JTextField alarm = (JTextField)component("alarm");
				// AUIML value -> display text, and back unchanged
				assertEquals("Jan 31, 2002", born.getText());
				assertEquals(DateFormat.getTimeInstance(DateFormat.MEDIUM).format(
					new GregorianCalendar(1970, 0, 1, 14, 30, 45).getTime()), alarm.getText());
				assertEquals("20020131", m_renderer.m_sdd.getValue(element("born")));
				assertEquals("143045", m_renderer.m_sdd.getValue(element("alarm")));

				// what the user types in another style is stored in the AUIML form
				born.setText("12/5/1899");
				alarm.setText("09:05");
				assertEquals("18991205", m_renderer.m_sdd.getValue(element("born")));
				assertEquals("090500", m_renderer.m_sdd.getValue(element("alarm")));

				// a date spinner holds a Calendar
				m_renderer.m_sdd.setValue(element("due"), "19000301");
				Calendar cal = ((CalendarSpinner)component("due")).getCalendar();
				assertEquals(1900, cal.get(Calendar.YEAR));
				assertEquals(Calendar.MARCH, cal.get(Calendar.MONTH));
				assertEquals(1, cal.get(Calendar.DAY_OF_MONTH));
				assertEquals("19000301", m_renderer.m_sdd.getValue(element("due")));
			}
		});
	}

	@Test
	public void aBadDateIsRejected() throws Exception
	{
		try
		{
			render("<DATE NAME=\"born\" VALUE=\"31st of Never\"/>");
			fail("a date that is not one was accepted");
		}
		catch (RendererException e)
		{
			// The message is also passed as the assertion text, so a failure shows which message
			// lacked the bad value.
			assertTrue(e.getMessage(), e.getMessage().indexOf("31st of Never") >= 0);
		}

		// a date typed wrong (30 February) is not turned into an AUIML value
		m_renderer = render("<DATE NAME=\"born\" VALUE=\"20020131\"><PROPERTY NAME=\"CONTROL-TYPE\" VALUE=\"TEXTFIELD\"/></DATE>");
		onEdt(new Step()
		{
			public void run() throws Exception
			{
				((JTextField)component("born")).setText("2/30/2004");
				// 2/30/2004 is no real date, so the model keeps the typed text as it is instead of
				// an eight-digit value.
				assertEquals("2/30/2004", m_renderer.m_sdd.getValue(element("born")));
			}
		});
	}

	@Test
	public void aWhenConditionEnablesDisablesShowsAndHidesItsTargets() throws Exception
	{
		m_renderer = render(
			"<BOOLEAN NAME=\"more\" VALUE=\"false\"><CAPTION TEXT=\"More\"/>"
			+ "<WHEN-SELECTED><CHANGE-ITEM TARGET=\"details\" ENABLE-ACTION=\"DISABLE\"/>"
			+ "<CHANGE-ITEM TARGET=\"extra\" SHOW-ACTION=\"SHOW\"/></WHEN-SELECTED>"
			+ "<WHEN-DESELECTED><CHANGE-ITEM TARGET=\"details\" ENABLE-ACTION=\"ENABLE\"/>"
			+ "<CHANGE-ITEM TARGET=\"extra\" SHOW-ACTION=\"HIDE\"/></WHEN-DESELECTED></BOOLEAN>"
			+ "<GROUP NAME=\"details\"><GROUP NAME=\"inner\">"
			+ "<STRING NAME=\"name\" VALUE=\"Ada\"><CAPTION TEXT=\"Name\"/></STRING></GROUP></GROUP>"
			+ "<STRING NAME=\"extra\" VALUE=\"\" SHOWN=\"FALSE\"><CAPTION TEXT=\"Extra\"/></STRING>");
		onEdt(new Step()
		{
			public void run() throws Exception
			{
				JCheckBox more = (JCheckBox)component("more");
				// "name" sits two groups deep inside "details" and starts enabled; "extra" starts
				// hidden because of SHOWN="FALSE".
				assertTrue(component("name").isEnabled());
				assertFalse(component("extra").isVisible());

				// The first click selects the box, so WHEN-SELECTED runs: disabling "details"
				// reaches "name" inside the nested group and sets the ENABLED attribute of
				// "details" to "FALSE", and "extra" is shown.
				more.doClick();
				assertFalse(component("name").isEnabled());
				assertEquals("FALSE", m_renderer.m_sdd.getAttribute(element("details"), "ENABLED"));
				assertTrue(component("extra").isVisible());

				// The second click deselects the box, and WHEN-DESELECTED undoes both changes.
				more.doClick();
				assertTrue(component("name").isEnabled());
				assertFalse(component("extra").isVisible());
			}
		});
	}
}
