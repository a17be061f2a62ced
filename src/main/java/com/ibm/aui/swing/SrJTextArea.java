package com.ibm.aui.swing;

import java.awt.Color;
import java.awt.KeyboardFocusManager;
import java.awt.event.KeyEvent;

import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.UIManager;

/**
 * The renderer's text area. It shows the panel background while it is disabled or read-only,
 * and it can leave Tab and Enter to the window (see setIngoreTabEnter).
 */
class SrJTextArea extends JTextArea
{
	/**
	 * Read once, when the class loads; later look and feel changes are not reflected.
	 */
	static Color m_disabledBackgroundColor = UIManager.getColor("Panel.background");
	static Color m_enabledBackgroundColor = UIManager.getColor("TextArea.background");

	public SrJTextArea(String text)
	{
		super(text);
	}

	/**
	 * Stops Tab and Enter from going into the text. Tab and Shift+Tab then move the focus like in
	 * any other field, and Enter reaches the window, where it presses the default button.
	 * (The name is kept as the callers spell it.)
	 */
	public void setIngoreTabEnter()
	{
		// null: use the traversal keys of the focus manager (Tab, Shift+Tab) instead of the
		// text area's own Ctrl+Tab.
		setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, null);
		setFocusTraversalKeys(KeyboardFocusManager.BACKWARD_TRAVERSAL_KEYS, null);
		// A binding with no action lets the key go on to the ancestors and the root pane.
		getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "none");
	}

	public void setEnabled(boolean b)
	{
		super.setEnabled(b);

		// A non-editable area keeps the disabled color even while enabled.
		if (isEditable()) {
			setBackground(b ? m_enabledBackgroundColor : m_disabledBackgroundColor);
		}
		else {
			setBackground(m_disabledBackgroundColor);
		}
	}

	public void setEditable(boolean b)
	{
		super.setEditable(b);
		setBackground(b && isEnabled() ? m_enabledBackgroundColor : m_disabledBackgroundColor);
	}
}
