package com.ibm.aui;

/**
 * A container supplied by the calling program that hosts a renderer's user interface
 * instead of a window of the renderer's own.
 */
public interface RendererContainer {
}
