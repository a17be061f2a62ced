/*
 * Renders a NUMBER element through SrUtilityTest.render, takes its text field and drives its input
 * verifier with three bad texts and one good one. Each rejection's dialog message is compared with
 * the resource text built from the same arguments, and a change listener collects what reaches the
 * renderer.
 */
package com.ibm.aui.swing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ibm.aui.RendererChangeEvent;
import com.ibm.aui.RendererChangeListener;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JTextField;

import org.junit.After;
import org.junit.Test;

/**
 * The verifier of a NUMBER text field: a bad value puts up the error dialog and keeps the focus,
 * a good one goes to the change listeners.
 */
public class SrNumberVerifierTest extends SwingTestSupport
{
	private JTextField m_field;
	private final List m_changes = new ArrayList();

	@After
	public void dispose() throws Exception
	{
		if (m_renderer != null)
			onEdt(new Step() { public void run() { m_renderer.dispose(); } });
	}

	/** Types the text and runs the field's verifier, as a focus change would. */
	private boolean enter(final String text) throws Exception
	{
		// The verifier runs on the event dispatch thread inside onEdt, so its answer comes back
		// through this one-element array, which the anonymous Step can write and which is read
		// after onEdt has waited.
		final boolean[] result = new boolean[1];
		onEdt(new Step()
		{
			public void run()
			{
				m_field.setText(text);
				result[0] = m_field.getInputVerifier().verify(m_field);
			}
		});
		return result[0];
	}

	@Test
	public void badNumbersAreRejectedAndAGoodOneGoesToTheListeners() throws Exception
	{
		// MIN 0, MAX 100 and PRECISION 5.2 give the three failures below: "12,5x" does not parse,
		// 100.5 lies above 100, and 12.345 has three decimals where the message names 2.
		m_renderer = SrUtilityTest.render(
			"<NUMBER NAME=\"amount\" VALUE=\"1.00\" MIN=\"0\" MAX=\"100\" PRECISION=\"5.2\" NOTIFY-COMPLETE=\"TRUE\">"
			+ "<CAPTION TEXT=\"Amount\"/></NUMBER>");
		m_field = (JTextField)component("amount");
		assertTrue(m_field.getInputVerifier() instanceof SrNumberVerifier);
		m_renderer.addRendererChangeListener(new RendererChangeListener()
		{
			public boolean valueChanged(RendererChangeEvent e)
			{
				m_changes.add(e.getNewValue());
				return true;
			}
		});

		assertFalse(enter("12,5x"));
		assertEquals(SrSystemResourceFinder.format("numbermisformatted", new Object[] { "12,5x" }), closeErrorDialog());

		assertFalse(enter("100.5"));
		assertEquals(SrSystemResourceFinder.format("numberoutofrangeboth", new Object[] { "100.5", "0", "100" }), closeErrorDialog());

		assertFalse(enter("12.345"));
		assertEquals(SrSystemResourceFinder.format("numbertoomanydecimals", new Object[] { "12.345", "2" }), closeErrorDialog());
		// No rejected text reached the listeners; only the accepted text does, as typed with its
		// trailing zero.
		assertTrue(m_changes.isEmpty());

		assertTrue(enter("12.50"));
		assertEquals(1, m_changes.size());
		assertEquals("12.50", m_changes.get(0));
	}
}
