package com.ibm.aui;

/**
 * Thrown when a renderer cannot build or show its user interface.
 */
public class RendererException extends Exception {

	public RendererException(String message) {
		super(message);
	}

	public RendererException(Throwable cause, String message) {
		super(message, cause);
	}
}
