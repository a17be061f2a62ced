package com.ibm.aui.swing;

import java.awt.GridBagConstraints;
import java.awt.Insets;

/**
 * The constraints of one component in an SrGridBagLayout. Every field, constant and default is
 * the one of java.awt.GridBagConstraints (a span of 0 is REMAINDER, a position of -1 is
 * RELATIVE, insets start as 0,0,0,0), so callers may use the GridBagConstraints constants.
 * clone() copies the insets too.
 */
public class SrGridBagConstraints extends GridBagConstraints {

	public SrGridBagConstraints() {
		super();
	}

	public SrGridBagConstraints(int gridx, int gridy, int gridwidth, int gridheight,
			double weightx, double weighty, int anchor, int fill, Insets insets,
			int ipadx, int ipady) {
		super(gridx, gridy, gridwidth, gridheight, weightx, weighty, anchor, fill, insets,
				ipadx, ipady);
	}
}
