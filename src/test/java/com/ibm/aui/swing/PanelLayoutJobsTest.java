package com.ibm.aui.swing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.util.Locale;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;

import org.junit.After;
import org.junit.Test;

/**
 * Jobs 1-4 of the panel renderer on the example document example/panel.xml: the panel in its
 * window, tabs, card deck and split pane, the layout styles, and the marks of mandatory fields.
 */
public class PanelLayoutJobsTest extends SwingTestSupport {

	@After
	public void tearDown() throws Exception {
		disposeAll();
	}

	/**
	 * Job 1: the data group's caption is the window title, a group's or a nested data group's
	 * caption its titled border (without a line for BORDER FALSE).
	 */
	@Test
	public void dataGroupIsAPanelInItsWindow() throws Exception {
		onEdt(new Step() {
			public void run() throws Exception {
				open("<IMAGE NAME=\"logo\"", "<DATA-GROUP NAME=\"inner\"><CAPTION TEXT=\"Inner\"/>"
					+ "<STRING NAME=\"innerText\" VALUE=\"x\"/></DATA-GROUP><IMAGE NAME=\"logo\"");
				assertEquals("AUI Swing example", m_renderer.getTitle());
				assertEquals(" Inner ", ((TitledBorder) ((JComponent) component("inner")).getBorder()).getTitle());
				assertSame(m_renderer.getWindow(), SwingUtilities.getWindowAncestor(m_renderer.getContainer()));
				TitledBorder border = (TitledBorder) ((JComponent) component("card1")).getBorder();
				assertEquals(" Card 1 of a deck (STYLE SERIAL) ", border.getTitle());
				assertNotNull(find(component("card1"), JTextField.class, "card1.text"));
				// BORDER FALSE: the caption without the line
				border = (TitledBorder) ((JComponent) component("card2")).getBorder();
				assertEquals("Card 2 of a deck (BORDER FALSE)", border.getTitle());
				assertTrue(border.getBorder() instanceof EmptyBorder);
			}
		});
	}

	/** Job 2: a tab or card shown fires ACTIVATED with its binding; DUAL is a one-touch split pane. */
	@Test
	public void tabsCardDeckAndSplitPane() throws Exception {
		onEdt(new Step() {
			public void run() throws Exception {
				open();
				JTabbedPane tabs = (JTabbedPane) component("tabs");
				tabs.setSelectedIndex(4);
				assertTrue(recorded("action layout ACTIVATED layoutShown"));
				assertTrue(component("card1").isVisible());
				m_renderer.display("card2");
				assertTrue(component("card2").isVisible());
				assertFalse(component("card1").isVisible());
				JSplitPane split = (JSplitPane) component("browse");
				assertEquals(JSplitPane.HORIZONTAL_SPLIT, split.getOrientation());
				assertTrue(split.isOneTouchExpandable());
			}
		});
		// the card's componentShown event comes through the event queue
		onEdt(new Step() {
			public void run() {
				assertTrue(recorded("action card2 ACTIVATED card2Shown"));
			}
		});
	}

	/** Job 3: caption beside or above, grid cells, spans, insets, size and location. */
	@Test
	public void captionPositionCellsSpansInsetsAndSize() throws Exception {
		onEdt(new Step() {
			public void run() throws Exception {
				open();
				// rows: a caption beside its field, a text area's caption above it
				Container fields = (Container) component("fields");
				SrGridBagConstraints nameCaption = constraints(fields, find(fields, JLabel.class, "name.CAPTION"));
				SrGridBagConstraints name = constraints(fields, component("name"));
				assertEquals(0, nameCaption.gridx);
				assertEquals(1, name.gridx);
				assertEquals(nameCaption.gridy, name.gridy);
				SrGridBagConstraints notesCaption = constraints(fields, find(fields, JLabel.class, "notes.CAPTION"));
				SrGridBagConstraints notes = constraints(fields, component("notes"));
				assertEquals(notesCaption.gridy + 1, notes.gridy);
				assertEquals(notesCaption.gridx, notes.gridx);

				// grid: CELL of caption and field, caption above in one cell, inset, span, size
				Container grid = (Container) component("layout");
				assertCell(0, 0, constraints(grid, find(grid, JLabel.class, "street.CAPTION")));
				assertCell(1, 0, constraints(grid, component("street")));
				SrGridBagConstraints city = constraints(grid, component("city"));
				assertCell(0, 1, city);
				Container cityCell = (Container) outermost(grid, component("city"));
				assertEquals(0, constraints(cityCell, find(cityCell, JLabel.class, "city.CAPTION")).gridy);
				assertEquals(1, constraints(cityCell, component("city")).gridy);
				assertEquals(160, component("city").getPreferredSize().width);
				SrGridBagConstraints zip = constraints(grid, component("zip"));
				assertCell(1, 1, zip);
				assertEquals(30, zip.insets.left);
				SrGridBagConstraints deck = constraints(grid, component("deck"));
				assertCell(0, 2, deck);
				assertEquals(2, deck.gridwidth);
				// LOCATION: a group without layout manager, its fields where they were asked to be
				assertEquals(new Point(150, 50), outermost(component("fixed"), component("right")).getLocation());
			}
		});
	}

	/**
	 * Job 4: with @RequiredIndicatorMode 1, a mandatory field in a grid gets the indicator, and a
	 * mandatory text field's status wrapper shows its mark while the field is blank, from the start.
	 */
	@Test
	public void mandatoryFieldsAreMarked() throws Exception {
		onEdt(new Step() {
			public void run() throws Exception {
				open();
				assertEquals(1, m_renderer.m_requiredIndicatorMode);
				JLabel indicator = descriptor("street").m_requiredIndicator;
				assertEquals("*", indicator.getText());
				assertSame(outermost(component("layout"), component("street")), indicator.getParent());

				JComponent status = descriptor("name").m_componentContainer;
				assertTrue(status instanceof ISrStatus);
				JLabel mark = (JLabel) status.getComponent(1);
				JTextField name = (JTextField) component("name");
				assertEquals("", mark.getText()); // holds a value from the start
				name.setText("");
				assertEquals("*", mark.getText());
				name.setText("Ada");
				assertEquals("", mark.getText());
			}
		});
	}

	/**
	 * Builds and shows the example panel, each pair of strings replaced first; action events are
	 * recorded.
	 */
	private void open(String... replace) throws Exception {
		m_renderer = new SrSwingRenderer(read("example/panel.xml", replace), "panel", Locale.US, null);
		recordActions(m_renderer);
		m_renderer.invoke();
	}

	private static void assertCell(int x, int y, SrGridBagConstraints con) {
		assertEquals(x, con.gridx);
		assertEquals(y, con.gridy);
	}

	/** The constraints of the container's child that holds the component. */
	private static SrGridBagConstraints constraints(Container parent, Component c) {
		return ((SrGridBagLayout) parent.getLayout()).getConstraints(outermost(parent, c));
	}

	/** The container's child that holds the component (or the component itself). */
	private static Component outermost(Component parent, Component c) {
		while (c.getParent() != parent)
			c = c.getParent();
		return c;
	}
}
