/*
 * Lays out three panels in one row under SrGridBagLayout with its compression flag on or off,
 * hides the middle panel, and checks where the third panel lands and how wide the parent's
 * preferred size comes out.
 */
package com.ibm.aui.swing;

import static org.junit.Assert.assertEquals;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JPanel;

import org.junit.Test;

/**
 * A row of three components, the middle one hidden: compressed it takes no space, otherwise it
 * keeps its cell.
 */
public class SrGridBagLayoutTest {

	private JPanel[] layOutRow(boolean hiddenCompressed) {
		JPanel parent = new JPanel(new SrGridBagLayout(hiddenCompressed));
		JPanel[] row = new JPanel[3];
		for (int i = 0; i < 3; i++) {
			row[i] = new JPanel();
			// Widths are 40, 50 and 60 by index, all 20 high, so every expected x and total below
			// is a sum of these.
			row[i].setPreferredSize(new Dimension(40 + 10 * i, 20));
			parent.add(row[i], new SrGridBagConstraints(i, 0, 1, 1, 0.0, 0.0,
					GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		}
		row[1].setVisible(false);
		parent.setSize(parent.getPreferredSize());
		parent.doLayout();
		return row;
	}

	@Test
	public void hiddenComponentGetsNoSpaceWhenCompressed() {
		JPanel[] row = layOutRow(true);
		// Compressed, the hidden 50-wide cell counts for nothing: the third panel starts at 40 and
		// the row is 40 + 60 wide, against 90 and 150 when the cell is kept.
		assertEquals(40, row[2].getX());
		assertEquals(new Dimension(40 + 60, 20), row[0].getParent().getPreferredSize());
	}

	@Test
	public void hiddenComponentKeepsItsCellWhenNotCompressed() {
		JPanel[] row = layOutRow(false);
		assertEquals(40 + 50, row[2].getX());
		assertEquals(new Dimension(40 + 50 + 60, 20), row[0].getParent().getPreferredSize());
	}
}
