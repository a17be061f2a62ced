package com.ibm.aui.swing;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

/**
 * Button that listens to its own mouse events. With focus checking off, hovering over it suspends
 * the renderer's focus lost processing until the pointer leaves.
 */
class SrJButton
	extends javax.swing.JButton
	implements MouseListener{
    
	//when false, entering and leaving the button toggles the renderer's
	//focus lost processing
	boolean m_focusChecking = true;
    
	SrSwingRenderer m_renderer = null;
    
	public SrJButton()
	{
		super();
		addMouseListener(this);
	}
	
	public SrJButton(String text)
	{
		super(text);
		addMouseListener(this);
	}
	
	public SrJButton(String text, javax.swing.Icon icon)
	{
		super(text, icon);
		addMouseListener(this);
	}
	
	public SrJButton(javax.swing.Icon icon)
	{
		super(icon);
		addMouseListener(this);
	}
	
	public void setFocusChecking(boolean check)
	{
		m_focusChecking = check;
	}

	public boolean isFocusChecking()
	{
		return m_focusChecking;
	}
	
	/**
	 * This method sets the renderer of this component
	 * @param renderer reference to renderer
	 */
	public void setRenderer(SrSwingRenderer renderer)
	{
		m_renderer = renderer;
	}
	
	/**
	 * This method returns the renderer of this component
	 * @return renderer reference to renderer
	 */
	public SrSwingRenderer getRenderer()
	{
		return m_renderer;
	}
	
	//mouse listener interface
	public void mousePressed(MouseEvent e)
	{}
	public void mouseReleased(MouseEvent e)
	{}
	
	/**
	 * Turn off the renderer's focus lost processing and unarm the button
	 */
	public void mouseEntered(MouseEvent e)
	{
		// Acts only when focus checking is off and a renderer is set. With checking on, hovering
		// leaves the renderer untouched.
		if(!m_focusChecking && m_renderer != null)
		{
			m_renderer.setFocusLostProcessing(false);		
		}
		// Entering always clears the armed state, so each hover starts unarmed.
		getModel().setArmed(false);
		getGraphics();
	}
	
	/**
	 * Turn the renderer's focus lost processing back on
	 */
	public void mouseExited(MouseEvent e)
	{
		// Mirrors mouseEntered, so leaving restores what entering turned off.
		if(!m_focusChecking && m_renderer != null)
		{
			m_renderer.setFocusLostProcessing(true);		
		}
		getGraphics();
	}
	
	/**
	 * Set the button to be unarm after mouse click
	 */
	public void mouseClicked(MouseEvent e)
	{
		getModel().setArmed(false);
		// Repaint so the unarmed look shows right after the click.
		repaint();
	}

	private static String getCopyright() {
		return "(C)Copyright Sample Vendor 2000, 2001, 2002";
	}
}
