/*
 * Titled border whose painting can be turned off and whose title colour follows an enabled state,
 * while never reserving space around the component.
 */
package com.ibm.aui.swing;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

class SrTitledBorder extends TitledBorder {

	private boolean	m_bVisible;
	private boolean	m_bEnabled;

public SrTitledBorder(Border border, String title, int titleJust, int titlePos, Font font) {
	super(border, title, titleJust, titlePos, font);
	
	m_bVisible = true;
	m_bEnabled = true;
}

/**
 * Every inset is zeroed, so the component's layout is the same whether the border is shown or not.
 */
public Insets getBorderInsets(Component c, Insets borderInsets) {

	 borderInsets.top    = 0;
	 borderInsets.left   = 0;
	 borderInsets.bottom = 0;
	 borderInsets.right  = 0;
	 
	 return borderInsets;
}

public void setVisible(boolean bVisible) {
	m_bVisible = bVisible;
}

public boolean isVisible() {
	return m_bVisible;
}

public void setEnabled(boolean bEnabled) {
	// Disabled titles use the look and feel's inactive text colour, enabled ones the label colour.
	Color titleColor = UIManager.getColor( (bEnabled) ?
		"Label.foreground" :
		"TextField.inactiveForeground" );
	
	setTitleColor(titleColor);
	
	m_bEnabled = bEnabled;
}

public boolean isEnabled() {
	return m_bEnabled;
}

public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
	// A hidden border paints nothing at all, title included.
	if (isVisible() ) {
		super.paintBorder(c, g, x, y, width, height);
	}
}
private static String getCopyright() { return ( "(C)Copyright Example Corp. 2000, 2001, 2002" ); }
}
