package com.ibm.aui.swing;

/**
 * The component factory of the renderer: the standard Swing components of SrAbstractComponentFactory.
 */
class SrComponentFactory extends SrAbstractComponentFactory {

	SrComponentFactory(SrSwingRenderer renderer) {
		super(renderer);
	}
}
