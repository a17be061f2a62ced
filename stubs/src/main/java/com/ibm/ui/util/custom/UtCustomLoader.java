/*
 * Stand-in for the custom-class registry of the outside UI utility library
 * (com.ibm.ui.util.custom), which cannot be had here. The registry is the system properties:
 * "<elementName>.<platform>" names an ElementRenderer class, which is instantiated.
 */
package com.ibm.ui.util.custom;

import com.ibm.aui.ElementRenderer;

public final class UtCustomLoader {

	private UtCustomLoader() {
	}

	/**
	 * @return A new instance of the renderer class registered for the element on the
	 *         platform, or null when none is registered.
	 */
	public static ElementRenderer loadElementRenderer(String elementName, String platform) throws Exception {
		String className = System.getProperty(elementName + "." + platform);
		if (className == null)
			return null;
		return (ElementRenderer) Class.forName(className.trim()).newInstance();
	}
}
