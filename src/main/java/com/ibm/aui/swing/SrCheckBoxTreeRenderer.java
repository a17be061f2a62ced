package com.ibm.aui.swing;

import com.ibm.aui.shared.CmDataElement;
import com.ibm.aui.shared.CmSelectable;
import com.ibm.ui.util.UtTrace;

import java.awt.Component;
import java.awt.FlowLayout;
import java.util.MissingResourceException;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.tree.TreeCellRenderer;

/**
 * The renderer of a tree with selection policy 2: each node shows a check box before its icon and
 * title. The box shows whether the node's element is selected in the model (CmSelectable), not
 * the tree selection; SrTreeSelectionListener toggles the element on a click and repaints. Titles,
 * images and tooltips are taken as SrTreeRenderer takes them.
 */
class SrCheckBoxTreeRenderer extends JPanel implements TreeCellRenderer {

	private JTree		m_tree;
	private JCheckBox	m_checkBox = new JCheckBox();
	private JLabel		m_label = new JLabel();
	/**
	 * Image files already reported missing, so each failure is logged once per renderer.
	 */
	private Vector m_errorList = new Vector();

public SrCheckBoxTreeRenderer(JTree tree) {
	super(new FlowLayout(FlowLayout.LEADING, 0, 0));
	m_tree = tree;
	setOpaque(false);
	m_checkBox.setOpaque(false);
	m_label.setOpaque(true);
	add(m_checkBox);
	add(m_label);
}

/**
 * One panel is reused for every cell, so each call resets the box, icon, text, colours and
 * tooltip.
 */
public Component getTreeCellRendererComponent(	JTree tree,
													Object value,
													boolean bSelected,
													boolean bExpanded,
													boolean bLeaf,
													int row,
													boolean bHasFocus) {

	Icon icon = null;
	String stringValue = null;
	boolean checked = false;

	if (value instanceof SrPanelTreeNode) {
		SrPanelTreeNode ptn = (SrPanelTreeNode) value;
		SrNodeDescriptorSw nd = (SrNodeDescriptorSw) ptn.getUserObject();

		if (ptn.m_dataElement instanceof CmSelectable) {
			checked = ((CmSelectable) ptn.m_dataElement).isSelected();
		}

		// Expanded branches prefer their expanded title and image, as in SrTreeRenderer.
		if (!bLeaf && bExpanded) {
			stringValue = nd.getExpandedTitle();
		}
		if (stringValue == null) {
			stringValue = nd.getTitle();
		}

		String imageFile;
		if (!bLeaf && bExpanded) {
			imageFile = nd.getExpandedImageFile();
		} else {
			imageFile = nd.getImageFile();
		}
		if (imageFile != null) {
			try {
				icon = SrSystemResourceFinder.getImageResource(imageFile);
			}
			catch (MissingResourceException e) {
				if (!m_errorList.contains(imageFile)) {
					UtTrace.logError(e.getMessage());
					m_errorList.addElement(imageFile);
				}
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
		setToolTipText(tree.getToolTipText());
	}

	if (icon == null) {
		if (bLeaf) {
			icon = UIManager.getIcon("Tree.leafIcon");
		} else if (bExpanded) {
			icon = UIManager.getIcon("Tree.openIcon");
		} else {
			icon = UIManager.getIcon("Tree.closedIcon");
		}
	}

	m_checkBox.setSelected(checked);
	m_checkBox.setEnabled(tree.isEnabled());
	m_label.setIcon(icon);
	m_label.setFont(tree.getFont());
	m_label.setText(stringValue);
	if (bSelected) {
		m_label.setBackground(UIManager.getColor("Tree.selectionBackground"));
		m_label.setForeground(UIManager.getColor("Tree.selectionForeground"));
	} else {
		m_label.setBackground(m_tree.getBackground());
		m_label.setForeground(UIManager.getColor("Tree.textForeground"));
	}

	return this;
}
}
