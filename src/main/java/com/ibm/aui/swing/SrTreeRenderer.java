/*
 * One JLabel renders every tree cell: getTreeCellRendererComponent loads it with one cell's text,
 * icon and tooltip, records its selection and focus state and returns itself, and paint then draws
 * the highlight and focus rectangle before the label content. SrPanelTreeNode cells take their
 * title, images and hint from the node's descriptor and data element; other values use the tree's
 * own text and tooltip.
 */
package com.ibm.aui.swing;

import com.ibm.aui.shared.CmDataElement;
import com.ibm.ui.util.UtTrace;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.util.MissingResourceException;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.tree.TreeCellRenderer;

/**
 * A custom Renderer for rendering Nodes within the Tree
 */
class SrTreeRenderer extends JLabel implements TreeCellRenderer {

	private boolean	m_bSelected;
	private boolean	m_bHasFocus;
	private JTree	m_tree;
    /**
     * Names of image files already found missing; it is never cleared, so it grows by one entry
     * per distinct file.
     */
    private Vector m_errorList = new Vector();


public SrTreeRenderer(JTree tree) {
	super();

	m_tree = tree;
}

public Component getTreeCellRendererComponent(	JTree tree,
            										Object value,
													boolean bSelected,
            										boolean bExpanded,
            										boolean bLeaf,
            										int row,
            										boolean bHasFocus) {

	Icon icon = null;
	String stringValue = null;

	// Do the toolTipText stuff.
	
	if (value instanceof SrPanelTreeNode) {
		
		SrPanelTreeNode ptn = (SrPanelTreeNode) value;
        SrNodeDescriptorSw nd = (SrNodeDescriptorSw) ptn.getUserObject();

		// An expanded branch prefers its expanded title, falling back to the plain title when none
		// is set; leaves and collapsed nodes use the plain title.
		if (!bLeaf && bExpanded) {
			stringValue = nd.getExpandedTitle();
		}
	
		if (stringValue == null) {
			stringValue = nd.getTitle();
		}

		String imageFile;
		if (!bLeaf && bExpanded) {	// expanded branch node
			imageFile = nd.getExpandedImageFile();
		} else {					// other, collapsed
			imageFile = nd.getImageFile();
		}

		if (imageFile != null) {

			try {
				icon = SrSystemResourceFinder.getImageResource(imageFile);
			}
			catch (MissingResourceException e) {
                   // Log each missing image only once.
				if (!m_errorList.contains(imageFile)) {
					UtTrace.logError(e.getMessage());
					m_errorList.addElement(imageFile);
                   }
				// A missing image shows the broken-image icon rather than the default tree icon.
				icon = new ImageIcon(AuimlConstants.BROKEN_IMAGE);
			}
		}
		if (((CmDataElement) ptn.m_dataElement).getHintText() != null) {
			setToolTipText(((CmDataElement) ptn.m_dataElement).getHintText());
		} else {
			setToolTipText(tree.getToolTipText());
		}
	} else {
		stringValue = tree.convertValueToText(value, bSelected,
					bExpanded, bLeaf, row, bHasFocus);
		// For now use the same tooltip as for others.
		setToolTipText(tree.getToolTipText());
	}

	// Use default icons for leaf, closed and open nodes.
	if (icon == null) {
		// Reached when no node image was set, or for other values; the look and feel's leaf, open
		// or closed icon is chosen from the cell's state.
		if (bLeaf) {
			icon = UIManager.getIcon("Tree.leafIcon");
		} else if (bExpanded) {
			icon = UIManager.getIcon("Tree.openIcon");
		} else {
			icon = UIManager.getIcon("Tree.closedIcon");
		}
	}

	setIcon(icon);
	setFont(tree.getFont());
	setText(stringValue);

	// Kept for paint, since the same label is reused and only these fields carry the current
	// cell's state.
	m_bSelected = bSelected;
	m_bHasFocus = bHasFocus;

	return this;
}

/**
 * Display the panel (label)
 */
public void paint(Graphics g) {
	
	Icon icon = getIcon();
	Color bColor;

	if (m_bSelected) {
		bColor = UIManager.getColor("Tree.selectionBackground");
		setForeground(UIManager.getColor("Tree.selectionForeground"));
	}
	else {
		bColor = m_tree.getBackground();
		setForeground(UIManager.getColor("Tree.textForeground"));
	}

	g.setColor( bColor );

	if (icon != null && getText() != null) {
		// Starts the fill after the icon and its gap so only the text is highlighted, e.g. a
		// 16-pixel icon with a 4-pixel gap fills from x = 20.
		int offset = (icon.getIconWidth() + getIconTextGap());
		g.fillRect(offset, 0, getWidth() - 1 - offset, getHeight() - 1);
	} else {
		g.fillRect(0, 0, getWidth() - 1, getHeight() - 1);
	}

	if (m_bHasFocus) {
		g.setColor(UIManager.getColor("Tree.selectionBorderColor"));
		g.drawRect(0, 0, getWidth() - 1, getHeight() - 1);
	}

	// Drawn last so the icon and text appear over the fill and focus rectangle.
	super.paint(g);
}
  	private static String getCopyright() { return ( "(C)Copyright Example Corp. 2000, 2001, 2002" ); }
}
