package com.ibm.aui.swing;

import javax.swing.AbstractListModel;

/**
 * The model of the JList of an enumeration: its valid values as SrItemDescriptorSw.
 */
public class SrPanelListModel extends AbstractListModel {

	private SrItemDescriptorSw[] m_list = new SrItemDescriptorSw[0];

	/**
	 * Replaces the items. The list is told that its contents changed, so it is refreshed in place
	 * and keeps its selection indexes.
	 */
	public void setList(SrItemDescriptorSw[] list) {
		int oldSize = m_list.length;
		m_list = list;
		int changed = Math.max(oldSize, m_list.length);
		if (changed > 0)
			fireContentsChanged(this, 0, changed - 1);
	}

	public int getSize() {
		return m_list.length;
	}

	public Object getElementAt(int index) {
		return m_list[index];
	}
}
