package com.ibm.aui.swing;

import com.ibm.aui.DataDefinition;
import com.ibm.aui.DataElement;
import com.ibm.aui.DataException;
import com.ibm.aui.shared.CmDataElement;
import com.ibm.aui.shared.CmElement;
import com.ibm.aui.shared.CmNodeElement;
import com.ibm.aui.shared.CmTreeElement;

import java.util.Enumeration;
import java.util.Vector;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;

/**
 * A node of the tree of a tree element, over a node element (or, for the hidden root, the tree
 * element itself). Its user object is an SrNodeDescriptorSw.
 * <p>
 * The child nodes are built from the element's node children the first time they are asked for,
 * which sets m_isLoaded. Clearing m_isLoaded (as SrSwingDataDefinition does when the model below
 * a node changed) makes the next query build them again. Each child node is recorded in its
 * element's SrComponentDescriptor.m_node.
 */
public class SrPanelTreeNode extends DefaultMutableTreeNode {

	/** The element this node shows. */
	public DataElement m_dataElement;
	/** True while the child nodes match the element's children. */
	public boolean m_isLoaded = false;

	/** The binding of the tree, passed on to the child nodes. */
	private String m_binding;
	private SrSwingRenderer m_renderer;

	/**
	 * @param nd the descriptor, the node's user object
	 * @param de the element the node shows
	 * @param binding the binding of the tree element
	 * @param renderer the renderer, whose data definition gives the closed and expanded titles
	 *        and the expanded images
	 */
	public SrPanelTreeNode(SrNodeDescriptorSw nd, DataElement de, String binding, SrSwingRenderer renderer) {
		super(nd);
		m_dataElement = de;
		m_binding = binding;
		m_renderer = renderer;
	}

	/**
	 * Builds the child nodes unless they are loaded: one node per node element among the
	 * element's logical children, in order. A node element of state 2 gives a leaf.
	 */
	protected void loadChildren() {
		if (m_isLoaded)
			return;
		// Set first, because changing the children below queries them again.
		m_isLoaded = true;
		removeAllChildren();

		DataDefinition dd = m_renderer.getDataDefinition();
		Vector elements = ((CmElement)m_dataElement).getLogicalChildren();
		for (int i = 0; i < elements.size(); i++) {
			if (!(elements.elementAt(i) instanceof CmNodeElement))
				continue;
			CmDataElement child = (CmDataElement)elements.elementAt(i);
			String closedTitle = null;
			String openedTitle = null;
			String openedImage = null;
			try {
				closedTitle = dd.getCaptionTextForState(child, SrSwingDataDefinition.CLOSED_STATE);
				openedTitle = dd.getCaptionTextForState(child, SrSwingDataDefinition.OPENED_STATE);
				openedImage = dd.getCaptionImageSourceForState(child, SrSwingDataDefinition.OPENED_STATE);
			} catch (DataException e) {
			}
			SrNodeDescriptorSw nd = new SrNodeDescriptorSw(child.getName(),
														   closedTitle,
														   openedTitle,
														   child.getCaptionImageSrc(),
														   openedImage);
			if (((CmNodeElement)child).getState() == 2)
				nd.setLeaf(true);

			SrPanelTreeNode node = new SrPanelTreeNode(nd, child, m_binding, m_renderer);
			add(node);
			SrComponentDescriptor cd = (SrComponentDescriptor)child.getUserObject();
			cd.m_node = node;
			// A node shows in the component of its tree, as a node created at run time does.
			CmElement tree = (CmElement)m_dataElement;
			while (!(tree instanceof CmTreeElement))
				tree = tree.getParentElement();
			cd.m_componentType = 120;
			cd.m_component = ((SrComponentDescriptor)((CmDataElement)tree).getUserObject()).m_component;
		}
	}

	public int getChildCount() {
		loadChildren();
		return super.getChildCount();
	}

	public TreeNode getChildAt(int index) {
		loadChildren();
		return super.getChildAt(index);
	}

	public int getIndex(TreeNode child) {
		loadChildren();
		return super.getIndex(child);
	}

	public Enumeration children() {
		loadChildren();
		return super.children();
	}

	/**
	 * The descriptor's leaf flag, so the children need not be built to tell. The root is never a
	 * leaf.
	 */
	public boolean isLeaf() {
		return ((SrNodeDescriptorSw)getUserObject()).isLeaf();
	}
}
