/*
 * Stand-in for the outside spinner library (com.ibm.spinner), which cannot be had here.
 * The visible part of a spinner: a panel whose child 0 is the text field, followed by a panel
 * with the up and down arrow buttons. The arrows and the up/down keys step through scrollUp and
 * scrollDown; typed text is parsed back (commitText) when it is read, stepped or focus leaves.
 */
package com.ibm.spinner;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.plaf.basic.BasicArrowButton;

public abstract class SpinnerGUI extends JPanel implements ChangeListener, FocusListener {

	protected JTextField m_textField = new JTextField();
	protected BasicArrowButton m_upButton = new BasicArrowButton(SwingConstants.NORTH);
	protected BasicArrowButton m_downButton = new BasicArrowButton(SwingConstants.SOUTH);
	private JPanel m_buttonPanel = new JPanel(new GridLayout(2, 1));
	private Vector<ValueChangedListener> m_listeners = new Vector<ValueChangedListener>();

	public SpinnerGUI() {
		super(new BorderLayout());
		add(m_textField, BorderLayout.CENTER);
		m_buttonPanel.add(m_upButton);
		m_buttonPanel.add(m_downButton);
		add(m_buttonPanel, BorderLayout.EAST);
		// The arrows never take the focus, so a click does not make the field lose it.
		m_upButton.setFocusable(false);
		m_downButton.setFocusable(false);
		m_upButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				scrollUp();
			}
		});
		m_downButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				scrollDown();
			}
		});
		m_textField.getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_UP, 0), "spinUp");
		m_textField.getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, 0), "spinDown");
		m_textField.getActionMap().put("spinUp", new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				if (m_textField.isEditable())
					scrollUp();
			}
		});
		m_textField.getActionMap().put("spinDown", new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				if (m_textField.isEditable())
					scrollDown();
			}
		});
		m_textField.addFocusListener(this);
	}

	/** Steps the value up. */
	public abstract void scrollUp();

	/** Steps the value down. */
	public abstract void scrollDown();

	/** Shows the current value in the text field. */
	public abstract void updateView();

	/** Takes a valid typed text as the value; returns true when the value changed. */
	protected abstract boolean commitText();

	public void addChangeListener(ValueChangedListener l) {
		m_listeners.addElement(l);
	}

	/**
	 * Tells the listeners of a change, the spinner being the source: first increased (direction
	 * > 0) or decreased (direction < 0), then stateChanged.
	 */
	protected void fireValueChanged(int direction) {
		ChangeEvent e = new ChangeEvent(this);
		Object[] listeners = m_listeners.toArray();
		for (int i = 0; i < listeners.length; i++) {
			ValueChangedListener l = (ValueChangedListener) listeners[i];
			if (direction > 0)
				l.increased(e);
			else if (direction < 0)
				l.decreased(e);
			l.stateChanged(e);
		}
	}

	/** A change of the value: the text field is redrawn. Fires nothing. */
	public void stateChanged(ChangeEvent e) {
		updateView();
	}

	public void focusGained(FocusEvent e) {
	}

	/** The text field lost the focus: typed text is taken, or replaced by the value if invalid. */
	public void focusLost(FocusEvent e) {
		boolean changed = commitText();
		updateView();
		if (changed)
			fireValueChanged(0);
	}

	public boolean isEditable() {
		return m_textField.isEditable();
	}

	public void setEditable(boolean b) {
		m_textField.setEditable(b);
		updateButtons();
	}

	public void setEnabled(boolean b) {
		super.setEnabled(b);
		m_textField.setEnabled(b);
		updateButtons();
	}

	private void updateButtons() {
		boolean on = isEnabled() && m_textField.isEditable();
		m_upButton.setEnabled(on);
		m_downButton.setEnabled(on);
	}

	/** Colours the panel and its text field; the field does not exist yet during construction. */
	public void setBackground(Color c) {
		super.setBackground(c);
		if (m_textField != null)
			m_textField.setBackground(c);
	}

	public void requestFocus() {
		m_textField.requestFocus();
	}

	/** Key listeners also hear the text field, which is the part that has the focus. */
	public synchronized void addKeyListener(KeyListener l) {
		super.addKeyListener(l);
		m_textField.addKeyListener(l);
	}

	/** 0 stacks the arrows (up above down), 1 puts them side by side (down left of up). */
	public void setOrientation(int orientation) {
		m_buttonPanel.removeAll();
		if (orientation == 1) {
			m_buttonPanel.setLayout(new GridLayout(1, 2));
			m_downButton.setDirection(SwingConstants.WEST);
			m_upButton.setDirection(SwingConstants.EAST);
			m_buttonPanel.add(m_downButton);
			m_buttonPanel.add(m_upButton);
		} else {
			m_buttonPanel.setLayout(new GridLayout(2, 1));
			m_downButton.setDirection(SwingConstants.SOUTH);
			m_upButton.setDirection(SwingConstants.NORTH);
			m_buttonPanel.add(m_upButton);
			m_buttonPanel.add(m_downButton);
		}
		revalidate();
		repaint();
	}
}
