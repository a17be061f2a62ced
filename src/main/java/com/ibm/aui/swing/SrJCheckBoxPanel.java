/*
 * Combines a checkbox and a separate label in one left-aligned row, so the label's text and icon
 * are set apart from the box. Selection goes to the checkbox, text and icon go to the label, and
 * opacity, tooltip, font and colors go to the panel and both children.
 */
package com.ibm.aui.swing;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;

import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

class SrJCheckBoxPanel extends JPanel
{
    private JCheckBox m_checkbox = new JCheckBox();
    private JLabel m_label = new JLabel();
	
    public SrJCheckBoxPanel()
    {
		super();
	
		// The cast relies on JPanel's default FlowLayout; a zero horizontal gap keeps the label
		// right against the box.
		FlowLayout flowLayout = (FlowLayout)getLayout();		
		flowLayout.setAlignment(FlowLayout.LEFT);
		flowLayout.setHgap(0);
		flowLayout.setVgap(-1);
		add(m_checkbox);	
		add(m_label);
    }
    
	public void setText(String text)
	{
		m_label.setText(text);
	}
	
	public void setSelected(boolean b)
	{
		m_checkbox.setSelected(b);
	}
	
	public void setIcon(Icon icon)
	{
		m_label.setIcon(icon);
	}
	
	public void setOpaque(boolean isOpaque)
	{
		super.setOpaque(isOpaque);
		// The JPanel constructor can call these overridden setters before the child fields are
		// assigned, so while they are still null only the panel itself is updated.
		if(m_checkbox != null && m_label != null)
		{			
			m_checkbox.setOpaque(isOpaque);	
			m_label.setOpaque(isOpaque);
		}
	}
	
	public void setToolTipText(String text)
	{
		super.setToolTipText(text);
		if(m_checkbox != null && m_label != null)
		{			
			m_checkbox.setToolTipText(text);	
			m_label.setToolTipText(text);
		}
	}
	
	public void setFont(Font f)
	{
		super.setFont(f);
		if(m_checkbox != null && m_label != null)
		{			
			m_checkbox.setFont(f);	
			m_label.setFont(f);
		}
	}
	
	public void setForeground(Color c)
	{
		super.setForeground(c);
		if(m_checkbox != null && m_label != null)
		{			
			m_checkbox.setForeground(c);	
			m_label.setForeground(c);
		}
	}
	
	public void setBackground(Color c)
	{
		super.setBackground(c);
		if(m_checkbox != null && m_label != null)
		{			
			m_checkbox.setBackground(c);	
			m_label.setBackground(c);
		}
	}
	
	private static String getCopyright() {
		return "(C)Copyright Sample Vendor 2000, 2001, 2002";
    }

}
