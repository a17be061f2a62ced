package com.ibm.aui;

import java.awt.Container;

/**
 * A container supplied by the calling program that hosts a renderer's user interface
 * instead of a window of the renderer's own.
 */
public interface RendererContainer {

	/** @return The container the renderer adds its user interface to. */
	Container getContainer();
}
