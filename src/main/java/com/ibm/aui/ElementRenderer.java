package com.ibm.aui;

/**
 * Renders a custom element (a GROUP with STYLE=CUSTOM) for a toolkit.
 */
public interface ElementRenderer {

	/**
	 * @param elementName The name of the element to render.
	 * @param renderer The renderer that shows the element.
	 * @return The toolkit component that shows the element, or null.
	 */
	Object render(String elementName, Renderer renderer);
}
