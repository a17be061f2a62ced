package com.ibm.aui.swing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.ibm.aui.DataElement;
import com.ibm.aui.shared.CmDataDefinition;
import com.ibm.aui.shared.CmDataElement;

import org.junit.Test;

/**
 * A tree node builds its child nodes from the model when first asked, keeps them, and builds
 * them again once m_isLoaded is cleared.
 */
public class SrPanelTreeNodeTest {

	private static final String DOC =
		"<AUIML><DATA-GROUP NAME='dg'><TREE NAME='t'>"
		+ "<NODE NAME='a'><CAPTION TEXT='A'><STATE NAME='OPENED' TEXT='A open'/></CAPTION><NODE NAME='a1'/></NODE>"
		+ "<NODE NAME='b'><CAPTION TEXT='B'/></NODE>"
		+ "</TREE></DATA-GROUP></AUIML>";

	private static SrPanelTreeNode nodeOf(DataElement e) {
		return ((SrComponentDescriptor)((CmDataElement)e).getUserObject()).m_node;
	}

	@Test
	public void buildsChildrenOnceAndAgainAfterLoadedIsCleared() throws Exception {
		CmDataDefinition cdd = SwingTestSupport.readText(DOC);
		SrSwingRenderer r = new SrSwingRenderer() { };
		r.m_sdd = new SrSwingDataDefinition(cdd, r);
		DataElement tree = cdd.getElement("t");

		SrNodeDescriptorSw rootNd = new SrNodeDescriptorSw("ROOT", "root", (String)null, (String)null, (String)null);
		rootNd.setLeaf(false);
		SrPanelTreeNode root = new SrPanelTreeNode(rootNd, tree, null, r);

		assertEquals(2, root.getChildCount());
		SrPanelTreeNode a = (SrPanelTreeNode)root.getChildAt(0);
		SrNodeDescriptorSw nd = (SrNodeDescriptorSw)a.getUserObject();
		assertEquals("a", nd.getName());
		assertEquals("A", nd.getTitle());
		assertEquals("A open", nd.getExpandedTitle());
		assertSame(a, nodeOf(cdd.getElement("a")));
		assertFalse(a.isLeaf());
		assertTrue(root.getChildAt(1).isLeaf());
		// the next level is built when it is asked for
		assertEquals(1, a.getChildCount());
		assertSame(a.getChildAt(0), nodeOf(cdd.getElement("a1")));

		// a node added to the model shows only after the cache was cleared
		DataElement c = cdd.createNodeElementBefore(tree, null, "c");
		((CmDataElement)c).setUserObject(new SrComponentDescriptor());
		assertEquals(2, root.getChildCount());
		assertSame(a, root.getChildAt(0));

		root.m_isLoaded = false;
		assertEquals(3, root.getChildCount());
		assertNotSame(a, root.getChildAt(0));
		assertSame(root.getChildAt(0), nodeOf(cdd.getElement("a")));
		assertSame(root.getChildAt(2), nodeOf(c));
	}
}
