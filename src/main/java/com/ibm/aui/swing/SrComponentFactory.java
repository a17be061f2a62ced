package com.ibm.aui.swing;

/**
 * The component factory of the renderer: the standard Swing components of SrAbstractComponentFactory.
 */
class SrComponentFactory extends SrAbstractComponentFactory {

	SrComponentFactory(SrSwingRenderer renderer) {
		super(renderer);
	}

	/**
	 * When the document asks for mandatory fields to be marked (@RequiredIndicatorMode), wraps a
	 * text field in a status component, which marks it while it is required and while its value
	 * is not accepted. Otherwise the field stands alone: null.
	 */
	public ISrStatus createStatusComponent(javax.swing.JComponent component) {
		if (m_renderer.m_requiredIndicatorMode == 0)
			return null;
		return new SrStatusComponent(component);
	}
}
