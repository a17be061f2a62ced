package com.ibm.aui.swing;

import com.ibm.aui.DataElement;
import com.ibm.aui.RendererException;
import com.ibm.aui.shared.CmDataElement;
import com.ibm.aui.shared.CmElement;
import com.ibm.aui.shared.CmNodeElement;
import com.ibm.aui.shared.CmSelectable;
import com.ibm.aui.shared.CmTreeElement;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.ListSelectionModel;
import javax.swing.border.BevelBorder;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * Tree creator
 *
 */
public class SrAuiTreeCreator extends SrAuiCreator {
	/**
	 * Constructor
	 *
	 * @param renderer	Renderer
	 */
	public SrAuiTreeCreator(SrSwingRenderer renderer) {
		super(renderer);
	}

	/**
	 * Create a component to represent this tree element
	 *
	 * @param cde	Abstract data element
	 * @param cd	Descriptor containing swing-specific new component info
	 * @param glm	Layout manager the component is added to
	 * @return JComponent
	 * @throws RendererException
	 */
	public JComponent create(CmDataElement cde, SrComponentDescriptor cd, SrGroupLayoutManager glm) throws RendererException {
		// Builds a scrolled JTree for a CmTreeElement. Every node element met by the walks below
		// must carry an SrComponentDescriptor as its user object, since it is cast without checks.
		// The method returns the scroll pane, while cd.m_component holds the tree.
		// We need to create a JTree component for this tree.
		//
		cd.m_componentType = 119;

		// look at presentation to figure out type
		//
		int presType = getPresentationElementType(cde);

		// If there is a presentation element, then use its value.
		//
		if (presType != -1)
			cd.m_componentType = presType;

		// Create a root node and add the aui <DATA-TREE> element
		// to create the rest of the tree under this wrapper node.
		//
		SrNodeDescriptorSw nd = new SrNodeDescriptorSw("ROOT", "root", null, null, null);	// fake root node...
		// The wrapper root is a non-leaf and stays the model root. It is hidden, so only the
		// element's children show, and their expansion must be set by the walk below.
		nd.setLeaf(false);

		// create a wrapper node for root and push the data element the node represents
		//
		cd.m_node = new SrPanelTreeNode(nd, cde, ((CmTreeElement)cde).getBinding(), m_renderer);	// new root node - wrapper only. THIS is what is hooked up to JTree, its never removed

		// Create the JTree component.
		//
		SrJTree jt = new SrJTree();

		cd.m_component = jt;

		DefaultTreeModel dtm = new DefaultTreeModel(cd.m_node); // model built on the wrapper root node

		jt.setModel(dtm);
		jt.setOpaque(true);
		jt.setRootVisible(false);

		// Since the root is not visible, walk the tree and expand each node
		// that is marked as expanded.
		//
		walkTreeAndExpand(jt, cde);

		// If there is a selection -- other than root node --  set it
		//
		TreePath first = walkTreeAndSelect(jt, cde, null);

		// first is the first selected element in pre-order. Every selected element is added to the
		// selection, but only this one is scrolled into view.
		if (first != null) jt.scrollPathToVisible(first);

		// If an optimum size for the tree was specified, set it.
		//
		if ( ((CmTreeElement)cde).getOptimumSize() > -1)
			jt.setVisibleRowCount(((CmTreeElement)cde).getOptimumSize());

		// Set the selection policy and rendering doodads appropriately.
		//

		int selectionPolicy = ((CmTreeElement)cde).getSelectionPolicy();
		TreeCellRenderer cellRenderer = null;
		// Modes 1 and 4 are single and discontiguous selection in TreeSelectionModel. Policy 0
		// keeps its listener in cd so it can be toggled. Policy 2 listens to mouse clicks instead
		// and uses check boxes. Policy 3 turns off cell selection. Other values keep the default
		// renderer and get no orientation.
		switch (selectionPolicy)
		{
			case 0:
				jt.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);

                // Attach a selection handler
				SrTreeSelectionListener listener = new SrTreeSelectionListener(m_renderer, (CmTreeElement)cde, jt);
				cd.m_treeSelectionListener = listener;	// save listener so that it can be turned off and on.
				jt.addTreeSelectionListener(listener);
				cellRenderer = new SrTreeRenderer(jt);	// use this JTree's selection-coloring
				jt.setCellRenderer(cellRenderer);
				break;

			case 2:
				jt.getSelectionModel().setSelectionMode(TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION);

				// Set the check-box cell renderer.
				//
				jt.setCellRenderer(cellRenderer = new SrCheckBoxTreeRenderer(jt));
				jt.setShowsRootHandles(true);

				// Attach a selection handler
				jt.addMouseListener(new SrTreeSelectionListener(m_renderer, (CmTreeElement)cde, jt));

				break;

			case 3:
				jt.allowCellSelection(false);
				cellRenderer = new SrTreeRenderer(jt);	// use this JTree's selection-coloring
				jt.setCellRenderer(cellRenderer);
				break;

			default:
				break;
		}

		if (cellRenderer != null)
			SrUtility.setComponentOrientation((Component)cellRenderer, cde);

		// register an expansion listener so we can keep the node states
		// up to date as the tree expands and collapses
		//
		jt.addTreeExpansionListener(new TreeExpansionListener() {
			// Called whenever an item in the tree has been collapsed.
			//
			public void treeCollapsed(TreeExpansionEvent e)
			{
				// The state written here, 0 or 1, is the state walkTreeAndExpand reads, so a later
				// walk reopens what the user left open.
				TreePath tp = e.getPath();

				Object object = tp.getLastPathComponent();	// This should give me the SrPanelTreeNode that was just collapsed

				// Verify nodes identity
				if (object instanceof SrPanelTreeNode)
				{
					SrPanelTreeNode ptn = (SrPanelTreeNode) object;	// cast to expected type

					// Update the state of the corresponding node.
					//
					((CmNodeElement) ptn.m_dataElement).setState(0);	// collapsed
				}

			}

			// Called whenever an item in the tree has been expanded.
			//
			public void treeExpanded(TreeExpansionEvent e)
			{
				TreePath tp = e.getPath();

				Object object = tp.getLastPathComponent();	// This should give me the SrPanelTreeNode that was just expanded

				// Verify nodes identity
				if (object instanceof SrPanelTreeNode)
				{
					SrPanelTreeNode ptn = (SrPanelTreeNode) object;	// cast to expected type

					// Update the state of the corresponding node.
					if ( ptn.m_dataElement instanceof CmNodeElement)
					 ((CmNodeElement) ptn.m_dataElement).setState(1);	// expanded
				}

			}

		});

		// set the component's name
		//
		jt.setName(cde.getName());

		// Attach the context help key listener
		jt.addKeyListener(m_renderer.m_contextHelpHandler);
		// The context menu is attached whether or not an action group exists.
		jt.addMouseListener(new SrContextMenu(m_renderer, ((CmTreeElement)cde).getActionGroup(), cde));

		if (cde.getHintText() != null)
			jt.setToolTipText(cde.getHintText());

		String binding = cde.getStyleProperty("DOUBLECLICK");
		if (binding != null) {
			jt.addMouseListener(new SrDoubleClickMouseListener(m_renderer, binding));
		}

		// Create a scrollable display area.
		//
		JScrollPane sp = new JScrollPane(jt);

		// Set a min size for the scroll pane as a user convenience.
		//
		sp.setMinimumSize(new Dimension(120, 80));
		Dimension viewSize = new Dimension(120, 80);

		// OPTIMUM-LENGTH must be an integer string, or parseInt throws NumberFormatException. It
		// sets only the width, taken from a text field of that many columns. The height stays 80.
		String optString = cde.getStyleProperty("OPTIMUM-LENGTH");
		if (optString != null) {
			int optLen = Integer.parseInt(optString);

			// Derive the view width from the optimum length in columns.
			JTextField widthField = new SrAuiEnumCreator.BetterWidthTextField("");
			widthField.setColumns(optLen);	// Create a textfield temporarily to get the correct width for 'n' columns
			viewSize.width = (int)widthField.getPreferredSize().getWidth();
		}

		sp.setPreferredSize(viewSize);

		// Only with a LOCATION style does the pane get an explicit size equal to its preferred
		// size.
		if (cde.getStyleProperty("LOCATION") != null)
			sp.setSize(sp.getPreferredSize());

		sp.setOpaque(true);
		sp.setBackground(jt.getBackground());
		sp.setBorder(new BevelBorder(BevelBorder.LOWERED));

		SrAuiCreator.setCaptionComponent(cde, sp, 128);
		sp.setName(cde.getName());
		// Trees always use layout 603 and are added with fill 1.
		cd.m_layout = 603;
		cd.m_component = jt;
		cd.m_componentContainer = sp;

		// Process the caption position for this element.
		//
		processCaptionPosition(cde, cd);

		// Process presentation information
		//
		processPresentation(sp, cde);

		// Add the component with its caption to the layout
		//
		glm.addComponent(cd, cde, createLabel(cde), cd.m_layout, 1);

		return sp;
	}

	/**
	 * Dive down into the tree and expand any tree nodes that are
	 * marked as expanded.
	 *
	 * @param jt
	 * @param wde
	 */
	static void walkTreeAndExpand(final JTree jt, CmElement wde) {
		// Recursion goes only into CmNodeElement children, and into collapsed ones too. So an
		// expanded node under a collapsed one still gets expandPath, which in JTree also expands
		// its ancestors. Nodes whose descriptor has no tree node are skipped.
		CmElement child[] = wde.getChildElements();

		for (int i = 0; i < child.length; i++) {
			if (child[i] instanceof CmNodeElement) {
				CmNodeElement node = (CmNodeElement)child[i];
				if (node.getState() == 1) {
					/* Unwrap the panel tree node here */
					SrComponentDescriptor cdt = (SrComponentDescriptor)node.getUserObject();

					if (cdt.m_node != null) {
						TreePath tPath = new TreePath(cdt.m_node.getPath());
						jt.expandPath(tPath);
					}
				}

				walkTreeAndExpand(jt, child[i]);
			}
		}
	}

	/**
	 * Walk the tree and build up the selection set.
	 *
	 * @param jt
	 * @param wde
	 * @param first	first selected path found so far, or null
	 * @return the first selected path found, or null
	 */
	private static TreePath walkTreeAndSelect(JTree jt, CmElement wde, TreePath first) {
		// Each child is checked twice. Before recursion, its path may become first, giving
		// pre-order. After recursion, its path is added to the selection. Selection only grows
		// here; nothing is removed.
		CmElement child[] = wde.getChildElements();

		// Process the selected object.
		//
		for (int i = 0; i < child.length; i++) {
			// If this is a 'leaf' object -- the attached object of a tree node
			//

			if (child[i] instanceof CmSelectable) {
		    	CmSelectable cs = (CmSelectable)child[i];

				if (cs.isSelected() == true) {
					SrComponentDescriptor cdt = (SrComponentDescriptor)((CmDataElement) cs).getUserObject();
					if (cdt.m_node != null) {
						TreePath tPath = new TreePath(cdt.m_node.getPath());

						if (first == null) {
							first = tPath;
						}
					}
				}
			}

			if (child[i] instanceof CmNodeElement)
				first = walkTreeAndSelect(jt, child[i], first);

			// If this is a 'leaf' object -- the attached object of a tree node
			//

			if (child[i] instanceof CmSelectable) {
		    	CmSelectable cs = (CmSelectable)child[i];

				if (cs.isSelected() == true) {
					SrComponentDescriptor cdt = (SrComponentDescriptor)((CmDataElement) cs).getUserObject();
					if (cdt.m_node != null) {
						TreePath tPath = new TreePath(cdt.m_node.getPath());

						jt.addSelectionPath(tPath);
					}
				}
			}
		}

		return first;
	}

	/**
	 * Climbs from de to the nearest CmTreeElement and does nothing if none exists. The component
	 * may be an SrJTable that exposes a tree, or a JTree; anything else is ignored.
	 */
	static void refreshTreeSelection(DataElement de) {
		// Find the controlling JTree
		 CmElement dataElement = (CmElement)de;

		 while (dataElement != null && (dataElement instanceof CmTreeElement) == false)
		  dataElement = dataElement.getParentElement();

		 if (dataElement != null) {
		 	// We've found a tree. Recurse over this tree and
		 	// find any selected workspace objects listed as
		 	// leaf objects. Build the tree selection based
		 	// on that criteria.
		 	//
		 	SrComponentDescriptor cdTree = (SrComponentDescriptor)((CmDataElement)dataElement).getUserObject();
		 	JTree tree = null;
		 	SrJTable table = null;
		 	if (cdTree.m_component instanceof SrJTable) {
		 		table = (SrJTable)cdTree.m_component;
		 		tree = table.getTree();
		 	} else if (cdTree.m_component instanceof JTree) {
		 		tree = (JTree)cdTree.m_component;
		 	}
		 	if (tree != null) {
			 	ListSelectionModel lsm = null;
			 	if (table != null) {
			 		// The table's listener would write each step back into the nodes, so it is
			 		// detached while the selection is rebuilt from the nodes' flags.
			 		lsm = table.getSelectionModel();
			 		lsm.removeListSelectionListener(cdTree.m_tableSelectionListener);
			 		tree.clearSelection();
			 	}
			 	// If we're updating a selectable workspace
			 	// object, make sure to update its selection
			 	// as well.
			 	//
			 	if (de instanceof CmSelectable)
			 	{
			     	CmSelectable cs = (CmSelectable)de;

			 	 	// walkTreeAndSelect only adds paths, so a deselected element's path must be
			 	 	// removed here first.
			 	 	if (cs.isSelected() == false)
					{
				 		SrComponentDescriptor cdt = (SrComponentDescriptor)((CmDataElement) cs).getUserObject();
				 		if (cdt.m_node != null) {
					 		TreePath tPath = new TreePath(cdt.m_node.getPath());

							tree.removeSelectionPath(tPath);
				 		}
			 		}
			 	}
		 		TreePath first = walkTreeAndSelect(tree, dataElement, null);
		 		if (first != null) tree.scrollPathToVisible(first);
                if(table!=null)
                {
                    // The tree selection model selects the table rows; scroll to the first one.
                    //
                    int row = tree.getRowForPath(first);
                    if(row!=-1)
                    {
                        table.scrollRectToVisible(table.getCellRect(row,0, true));
                    }
                    lsm.addListSelectionListener(cdTree.m_tableSelectionListener);
                }
			}
		 }
	}


	private static String getCopyright() {
		return "(C)Copyright Example Corp. 2000, 2001, 2002";
	}
}
