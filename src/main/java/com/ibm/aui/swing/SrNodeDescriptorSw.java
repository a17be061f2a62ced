package com.ibm.aui.swing;

/**
 * The user object of an SrPanelTreeNode: the node element's name, its title and image file, the
 * title and image file it shows when expanded, and whether it is a leaf. The image files are
 * resolved by the tree renderers. In a tree table it is also the value of column 0.
 */
public class SrNodeDescriptorSw extends SrItemDescriptorSw {

	/** Null means the plain title is shown when expanded too. */
	private String m_expandedTitle;
	private String m_expandedImageFile;
	private boolean m_leaf = false;

	/**
	 * @param name the name of the node element
	 * @param title the title (collapsed)
	 * @param expandedTitle the title when expanded, or null
	 * @param imageFile the image file (collapsed), or null
	 * @param expandedImageFile the image file when expanded, or null
	 */
	public SrNodeDescriptorSw(String name, String title, String expandedTitle,
							  String imageFile, String expandedImageFile) {
		super(name, title, null, imageFile, null);
		m_expandedTitle = expandedTitle;
		m_expandedImageFile = expandedImageFile;
	}

	public String getExpandedTitle() {
		return m_expandedTitle;
	}

	public void setExpandedTitle(String expandedTitle) {
		m_expandedTitle = expandedTitle;
	}

	public String getExpandedImageFile() {
		return m_expandedImageFile;
	}

	public void setExpandedImageFile(String expandedImageFile) {
		m_expandedImageFile = expandedImageFile;
	}

	/**
	 * Whether the node is a leaf (a node element of state 2). Read by SrPanelTreeNode.isLeaf.
	 */
	public boolean isLeaf() {
		return m_leaf;
	}

	public void setLeaf(boolean leaf) {
		m_leaf = leaf;
	}
}
