package com.ibm.aui.swing;

/**
 * Base of the renderers that show one of several pages at a time: SrWizardRenderer and
 * SrPropertySheetRenderer.
 */
public abstract class SrMultiPanelRenderer extends SrSwingRenderer {

	protected SrMultiPanelRenderer() {
	}
}
