package com.ibm.aui.swing;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Insets;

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

	private final JComponent m_field;
	private final JLabel m_mark;

	SrStatusComponent(JComponent field) {
		super(new BorderLayout(2, 0));
		m_field = field;
		m_mark = new JLabel(SrSystemResourceFinder.format("requiredindicatorchar"));
		m_mark.setVerticalAlignment(SwingConstants.TOP);
		// the mark keeps its width while it is blank, so the field does not move
		m_mark.setPreferredSize(new Dimension(m_mark.getPreferredSize()));
		add(field, BorderLayout.CENTER);
		add(m_mark, BorderLayout.EAST);
		setRequired(false);
		setError(false);
	}

	/**
	 * In a group laid out by LOCATION (no layout manager) nothing places the wrapper: it takes
	 * the place given to the field, widened by the mark.
	 */
	public void addNotify() {
		super.addNotify();
		if (getParent().getLayout() == null && getWidth() == 0) {
			Insets insets = getInsets();
			setBounds(m_field.getX(), m_field.getY(),
				m_field.getWidth() + insets.left + insets.right + 2 + m_mark.getPreferredSize().width,
				m_field.getHeight() + insets.top + insets.bottom);
		}
	}

	public void setRequired(boolean required) {
		m_mark.setText(required ? SrSystemResourceFinder.format("requiredindicatorchar") : "");
		m_mark.setToolTipText(required ? SrSystemResourceFinder.format("requiredindicatorhint") : null);
	}

	public void setError(boolean error) {
		setBorder(error ? BorderFactory.createLineBorder(Color.red) : BorderFactory.createEmptyBorder(1, 1, 1, 1));
	}
}
