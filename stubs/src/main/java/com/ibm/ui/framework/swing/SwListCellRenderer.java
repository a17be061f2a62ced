/*
 * Stand-in for the list cell renderer adapter of the outside UI framework
 * (com.ibm.ui.framework.swing), which cannot be had here. The RENDERER style property of a list
 * names a javax.swing.ListCellRenderer class of the calling program; it is created with its
 * no-argument constructor and draws every item.
 */
package com.ibm.ui.framework.swing;

import com.ibm.aui.swing.SrSwingRenderer;

import java.awt.Component;

import javax.swing.JList;
import javax.swing.ListCellRenderer;

public class SwListCellRenderer implements ListCellRenderer {

	private final ListCellRenderer m_renderer;

	/**
	 * @throws Exception when the named class cannot be loaded or created, or is no
	 *         ListCellRenderer.
	 */
	public SwListCellRenderer(String className, SrSwingRenderer renderer) throws Exception {
		m_renderer = (ListCellRenderer) Class.forName(className.trim()).newInstance();
	}

	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
			boolean cellHasFocus) {
		return m_renderer.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
	}
}
