/*
 * Combo box whose editor component gets the look and feel's text field background while enabled
 * and its panel background while disabled.
 */
package com.ibm.aui.swing;

import java.awt.Color;
import java.util.Vector;

import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.UIManager;

public class SrJComboBox extends JComboBox
{
	/**
	 * Both colors are read once, when the class loads, from the look and feel current at that
	 * moment.
	 */
	static Color m_disabledBackgroundColor = UIManager.getColor("Panel.background");
	static Color m_enabledBackgroundColor = UIManager.getColor("TextField.background");
	
	public SrJComboBox()
	{
		super();
	}

	public SrJComboBox(Object[] items)
	{
		super(items);
	}

	public SrJComboBox(Vector items)
	{
		super(items);
	}

	public SrJComboBox(ComboBoxModel aModel)
	{
		super(aModel);
	}

	public void setEnabled(boolean b) 
	{
		super.setEnabled(b);

		getEditor().getEditorComponent().setBackground( b ? m_enabledBackgroundColor : m_disabledBackgroundColor);
	}	

	private static String getCopyright() {
		return "(C)Copyright Sample Vendor 2000, 2001, 2002";
    }
}
