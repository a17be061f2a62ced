package com.ibm.aui.swing;

import com.ibm.aui.ElementRenderer;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TreeSelectionListener;

/**
 * What the renderer keeps about one element of the model: it is the element's user object.
 */
public class SrComponentDescriptor {

	/** The component that shows the element (a Window for a root data group). */
	public Component m_component = null;
	/** The kind of component (codes 100 to 134). */
	public int m_componentType;
	/** 601 value layout, 602 component layout. */
	public int m_layout;
	/** The wrapper (status panel, scroll pane or panel) that holds the component, if any. */
	public JComponent m_componentContainer = null;
	public boolean m_promotedTitle = false;
	/** 9 data group, 11 group. */
	public int m_element;
	public String m_name = null;
	public String m_presentationName = null;
	/** Anchor of the component; -99 or less means unset. */
	public int m_componentAnchor = -99;
	/** Fill of the component; -99 or less means unset. */
	public int m_componentFill = -99;
	public boolean m_dirty = false;
	public SrAudioActionListener m_audioActionListener = null;
	public SrDependencyItemListener m_dependencyItemListener = null;
	public ElementRenderer m_customRenderer = null;
	public SrPanelTreeNode m_node = null;
	public SrItemDescriptorSw m_tableCellItemDescriptor = null;
	public ListSelectionListener m_tableSelectionListener = null;
	public TreeSelectionListener m_treeSelectionListener = null;
	public SrColumnDescriptor m_treeTableColumnDescriptor = null;
	public JLabel m_requiredIndicator = null;
	/** A java.text.DateFormat style. */
	public int m_spinFormatStyle;
	/** The Calendar field the spinner arrows step. */
	public int m_incrementCaret;
	public String m_orientation = null;
	public boolean m_wrap = false;
	public SrGridBagLayout m_vGroupLayout = null;
	public Dimension m_vGroupGridLoc = null;
	public Dimension m_vGroupGridSpan = null;

	public SrComponentDescriptor() {
	}
}
