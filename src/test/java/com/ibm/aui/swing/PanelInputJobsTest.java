package com.ibm.aui.swing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.util.Locale;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPasswordField;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JSlider;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.LineBorder;

import org.junit.After;
import org.junit.Test;

/**
 * Jobs 5-8 of the panel renderer on the example document example/panel.xml: string, number, date
 * and time input, and the check of the input with its error dialog.
 */
public class PanelInputJobsTest extends SwingTestSupport {

	@After
	public void tearDown() throws Exception {
		disposeAll();
	}

	/** Job 5: field, password, text area, read-only label; max length while typing; length check. */
	@Test
	public void stringInput() throws Exception {
		final boolean[] accepted = new boolean[1];
		onEdt(new Step() {
			public void run() throws Exception {
				open();
				assertEquals("Ada Lovelace", ((JTextField) component("name")).getText());
				assertTrue(descriptor("notes").m_componentContainer instanceof JScrollPane);
				assertTrue(component("notes") instanceof JTextArea);
				assertEquals("A-1815", ((JLabel) component("id")).getText());
				JPasswordField password = (JPasswordField) component("password");
				password.replaceSelection("abcdefghijklmnop");
				assertEquals("abcdefghijkl", new String(password.getPassword()));

				JTextField name = (JTextField) component("name");
				name.setText("A");
				accepted[0] = verify(name);
			}
		});
		assertFalse(accepted[0]);
		assertEquals(SrSystemResourceFinder.format("badstringlengthboth", new String[] { "A", "2", "30" }), closeErrorDialog());
	}

	/**
	 * Job 6: spinner, slider, progress bar (its bounds outside 0..100) and text field; out of
	 * bounds and bad numbers rejected.
	 */
	@Test
	public void numberInput() throws Exception {
		final boolean[] accepted = new boolean[1];
		onEdt(new Step() {
			public void run() throws Exception {
				open("VALUE=\"40\" MIN=\"0\" MAX=\"100\"", "VALUE=\"300\" MIN=\"200\" MAX=\"500\"");
				JSlider volume = (JSlider) component("volume");
				assertEquals(250, volume.getValue());
				assertEquals(100, volume.getMajorTickSpacing());
				assertEquals(300, ((JProgressBar) component("progress")).getValue());
				SrNumericSpinner age = (SrNumericSpinner) component("age");
				((JTextField) find(age, JTextField.class, null)).setText("150");
				assertEquals("36", m_renderer.m_sdd.getValue(m_renderer.m_sdd.getElement("age")));

				JTextField price = (JTextField) component("price");
				assertEquals("19.99", price.getText());
				price.setText("abc");
				accepted[0] = verify(price);
			}
		});
		assertFalse(accepted[0]);
		assertEquals(SrSystemResourceFinder.format("numbermisformatted", new String[] { "abc" }), closeErrorDialog());
	}

	/** Job 7: date and time spinners and a date text field; bad and out-of-range dates rejected. */
	@Test
	public void dateAndTimeInput() throws Exception {
		final boolean[] accepted = new boolean[2];
		onEdt(new Step() {
			public void run() throws Exception {
				open();
				assertTrue(component("born") instanceof SrDateSpinner);
				assertEquals("18151210", m_renderer.m_sdd.getValue(m_renderer.m_sdd.getElement("born")));
				assertTrue(component("alarm") instanceof SrTimeSpinner);
				assertEquals("073000", m_renderer.m_sdd.getValue(m_renderer.m_sdd.getElement("alarm")));
				JTextField due = (JTextField) component("due");
				due.setText(due.getText().replaceAll("2027", "2030"));
				accepted[0] = verify(due);
			}
		});
		assertFalse(accepted[0]);
		assertTrue(closeErrorDialog().indexOf("2030") >= 0);
		onEdt(new Step() {
			public void run() throws Exception {
				JTextField due = (JTextField) component("due");
				due.setText("xyz");
				accepted[1] = verify(due);
			}
		});
		assertFalse(accepted[1]);
		assertEquals(SrSystemResourceFinder.format("datemisformatted", new String[] { "xyz" }), closeErrorDialog());
	}

	/**
	 * Job 8: a blank mandatory field fails when it loses the focus, and the OK button on another
	 * tab brings its tab forward; the status wrapper shows the error.
	 */
	@Test
	public void validationShowsErrorAndBringsFieldForward() throws Exception {
		final boolean[] accepted = new boolean[1];
		onEdt(new Step() {
			public void run() throws Exception {
				open();
				JTextField name = (JTextField) component("name");
				name.setText("");
				// what Swing asks when the focus leaves the field
				accepted[0] = name.getInputVerifier().shouldYieldFocus(name);
			}
		});
		assertFalse(accepted[0]);
		assertEquals(SrSystemResourceFinder.format("nonblankrequired"), closeErrorDialog());

		onEdt(new Step() {
			public void run() throws Exception {
				((JTabbedPane) component("tabs")).setSelectedIndex(1);
				((javax.swing.AbstractButton) component("ok")).doClick();
			}
		});
		assertEquals(SrSystemResourceFinder.format("nonblankrequired"), closeErrorDialog());
		flush(); // the handling after the dialog marks the field and brings its tab forward
		onEdt(new Step() {
			public void run() throws Exception {
				assertEquals(0, ((JTabbedPane) component("tabs")).getSelectedIndex());
				LineBorder border = (LineBorder) descriptor("name").m_componentContainer.getBorder();
				assertEquals(Color.red, border.getLineColor());
				assertTrue(m_renderer.getWindow().isDisplayable());
			}
		});
	}

	/** Builds and shows the example panel; each pair of strings replaces a piece of it first. */
	private void open(String... replace) throws Exception {
		m_renderer = new SrSwingRenderer(read("example/panel.xml", replace), "panel", Locale.US, null);
		m_renderer.invoke();
	}

	/** Runs the field's verifier as the OK button does. */
	private static boolean verify(JComponent c) {
		InputVerifier iv = c.getInputVerifier();
		if (iv instanceof SrStringVerifier)
			return ((SrStringVerifier) iv).verifyForce(c);
		if (iv instanceof SrNumberVerifier)
			return ((SrNumberVerifier) iv).verifyForce(c);
		return ((SrDateTimeVerifier) iv).verifyForce(c);
	}
}
