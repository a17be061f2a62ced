package com.ibm.aui.swing;

import java.awt.Color;

import javax.swing.JTextField;
import javax.swing.UIManager;

/**
 * The renderer's text field. Like SrJPasswordField, it shows the panel background while it is
 * disabled or read-only.
 */
class SrJTextField extends JTextField
{
	/**
	 * Read once, when the class loads; later look and feel changes are not reflected.
	 */
	static Color m_disabledBackgroundColor = UIManager.getColor("Panel.background");
	static Color m_enabledBackgroundColor = UIManager.getColor("TextField.background");

	public SrJTextField()
	{
		super();
	}

	public SrJTextField(String text)
	{
		super(text);
	}

	public void setEnabled(boolean b)
	{
		super.setEnabled(b);

		// A non-editable field keeps the disabled color even while enabled.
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
