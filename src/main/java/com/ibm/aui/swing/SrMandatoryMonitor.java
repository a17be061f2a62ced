package com.ibm.aui.swing;

import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Keeps the required mark of a mandatory field up to date: it shows while the field is blank.
 */
class SrMandatoryMonitor implements DocumentListener {

	private final JTextField m_field;
	private final ISrStatus m_status;

	SrMandatoryMonitor(JTextField field, ISrStatus status) {
		m_field = field;
		m_status = status;
		update();
	}

	public void insertUpdate(DocumentEvent e) {
		update();
	}

	public void removeUpdate(DocumentEvent e) {
		update();
	}

	public void changedUpdate(DocumentEvent e) {
		update();
	}

	private void update() {
		m_status.setRequired(m_field.getText().trim().length() == 0);
	}
}
