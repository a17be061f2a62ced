/*
 * Password field that shows the text field background only while it is both enabled and editable,
 * and the panel background otherwise. setEnabled and setEditable each recompute the color from
 * both states.
 */
package com.ibm.aui.swing;

import java.awt.Color;

import javax.swing.JPasswordField;
import javax.swing.UIManager;
import javax.swing.text.Document;

class SrJPasswordField extends JPasswordField
{
	/**
	 * Read once, when the class loads, from the look and feel current then.
	 */
	static Color m_disabledBackgroundColor = UIManager.getColor("Panel.background");
	static Color m_enabledBackgroundColor = UIManager.getColor("TextField.background");
	
	public SrJPasswordField()
	{
		super();
	}
	
	public SrJPasswordField(String text)
	{
		super(text);
	}

	public SrJPasswordField(int columns)
	{
		super(columns);
	}

	public SrJPasswordField(String text, int columns)
	{
		super(text, columns);
	}

	public SrJPasswordField(Document doc, String text, int columns)
	{
		super(doc, text, columns);
	}

	public void setEnabled(boolean b) 
	{
		super.setEnabled(b);

		// A read-only field keeps the disabled color even when enabled: after setEditable(false),
		// setEnabled(true) still leaves the panel background.
		if (isEditable()) {
			setBackground( b ? m_enabledBackgroundColor : m_disabledBackgroundColor);
		}
		else {// to support multiple state
			setBackground(m_disabledBackgroundColor); 
		}
	}
	 
	public void setEditable(boolean b) 
	{
		super.setEditable(b);
		// A disabled field keeps the disabled color, as in setEnabled.
		setBackground(b && isEnabled() ? m_enabledBackgroundColor : m_disabledBackgroundColor);
	}
	
	private static String getCopyright() {
		return "(C)Copyright Sample Vendor 2000, 2001, 2002";
    }

	
}
