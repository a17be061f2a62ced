package com.ibm.aui.swing;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * The status wrapper of a field, made by SrComponentFactory.createStatusComponent: the field with
 * a mark after it. The mark shows the required indicator while the field is required; a field
 * whose value was not accepted gets a red line round it until it is checked again.
 */
class SrStatusComponent extends JPanel implements ISrStatus {

	private final JLabel m_mark;

	SrStatusComponent(JComponent field) {
		super(new BorderLayout(2, 0));
		m_mark = new JLabel(SrSystemResourceFinder.format("requiredindicatorchar"));
		m_mark.setVerticalAlignment(SwingConstants.TOP);
		// the mark keeps its width while it is blank, so the field does not move
		m_mark.setPreferredSize(new Dimension(m_mark.getPreferredSize()));
		add(field, BorderLayout.CENTER);
		add(m_mark, BorderLayout.EAST);
		setRequired(false);
		setError(false);
	}

	public void setRequired(boolean required) {
		m_mark.setText(required ? SrSystemResourceFinder.format("requiredindicatorchar") : "");
		m_mark.setToolTipText(required ? SrSystemResourceFinder.format("requiredindicatorhint") : null);
	}

	public void setError(boolean error) {
		setBorder(error ? BorderFactory.createLineBorder(Color.red) : BorderFactory.createEmptyBorder(1, 1, 1, 1));
	}
}
