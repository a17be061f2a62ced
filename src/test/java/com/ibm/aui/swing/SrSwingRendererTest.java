/*
 * Builds a renderer for a data group "Panel" holding a STRING "Name" with MIN-LENGTH 3 and a
 * COMPLETE action "Ok". It checks that change listeners can veto a value and that every change
 * passes once the listener list is null. It also checks that Complete with a value that is too
 * short neither reports data-complete nor closes the window, and that displaying an unknown panel
 * throws RendererException.
 */
package com.ibm.aui.swing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ibm.aui.RendererChangeEvent;
import com.ibm.aui.RendererChangeListener;
import com.ibm.aui.RendererDataCompleteEvent;
import com.ibm.aui.RendererDataCompleteListener;
import com.ibm.aui.RendererException;
import com.ibm.aui.shared.CmDataDefinition;
import com.ibm.aui.shared.CmDataItemElement;

import java.util.Locale;

import javax.swing.JButton;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The plain renderer: a panel with a text field of at least three characters and an OK button.
 */
public class SrSwingRendererTest extends SwingTestSupport {

	@Before
	public void setUp() throws Exception {
		CmDataDefinition cdd = readText("<AUIML><DATA-GROUP NAME=\"Panel\"><CAPTION TEXT=\"Panel\"/>"
			+ "<STRING NAME=\"Name\" MIN-LENGTH=\"3\"><CAPTION TEXT=\"Name\"/></STRING>"
			+ "<ACTION NAME=\"Ok\" ACTION-TYPE=\"COMPLETE\"><CAPTION TEXT=\"OK\"/></ACTION>"
			+ "</DATA-GROUP></AUIML>");
		m_renderer = new SrSwingRenderer(cdd, "Panel", Locale.US, null);
	}

	@After
	public void tearDown() throws Exception {
		// closes the renderer and any error dialog it put up
		disposeAll();
	}

	@Test
	public void changeListenersMayVetoAndMayBeSuspended() {
		CmDataItemElement name = (CmDataItemElement) m_renderer.m_sdd.getElement("Name");
		m_renderer.addRendererChangeListener(new RendererChangeListener() {
			public boolean valueChanged(RendererChangeEvent e) {
				return !"bad".equals(e.getNewValue());
			}
		});
		// callRendererChangeListeners returns the listeners' verdict: true for "good" and false
		// for "bad", since the listener vetoes only that exact text.
		assertTrue(m_renderer.callRendererChangeListeners(name, "good", null));
		assertFalse(m_renderer.callRendererChangeListeners(name, "bad", null));

		m_renderer.m_rendererChangeListeners = null;
		// With the list field set to null there is no listener left to veto, so even "bad" is
		// accepted.
		assertTrue(m_renderer.callRendererChangeListeners(name, "bad", null));
	}

	@Test
	public void completeWithAnInvalidFieldKeepsThePanelOpen() throws Exception {
		final int[] completes = { 0 };
		m_renderer.addRendererDataCompleteListener(new RendererDataCompleteListener() {
			public void dataComplete(RendererDataCompleteEvent e) {
				completes[0]++;
			}
		});
		final JTextField field = (JTextField) component("Name");
		final JButton ok = (JButton) component("Ok");
		// The text and the click run together on the event dispatch thread through invokeAndWait,
		// so the click's handling has finished when the assertions below run.
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				// "ab" is two characters, one short of MIN-LENGTH 3, so the count stays 0 and the
				// window stays displayable.
				field.setText("ab");
				ok.doClick();
			}
		});
		assertEquals(0, completes[0]);
		assertTrue(m_renderer.getWindow().isDisplayable());

		// once the value is valid, Complete stores it, reports it and closes the panel
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				field.setText("abc");
				ok.doClick();
			}
		});
		assertEquals(1, completes[0]);
		// value reads the data element, so "abc" there shows that Complete copied the field's text
		// into the model.
		assertEquals("abc", value("Name"));
		assertFalse(m_renderer.getWindow().isDisplayable());
	}

	@Test(expected = RendererException.class)
	public void displayOfAnUnknownPanelFails() throws Exception {
		m_renderer.display("NoSuchPanel");
	}
}
