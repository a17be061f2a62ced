package com.ibm.aui.shared;

import java.io.File;
import java.net.URL;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.ImageIcon;

/**
 * An element of a data definition: children, style properties, a caption, a hint and a help
 * (meta elements, kept apart from the children) and a user object for the renderer.
 */
public class CmDataElement extends CmElement {

	/** Style properties by name, in the order they were set. */
	protected Map m_styles = new LinkedHashMap();
	/** The renderer's object (an SrComponentDescriptor). */
	protected Object m_userObject;
	/** Caption (0), hint (1) and help (2) meta elements, or null. */
	protected CmMetaElement[] m_meta = new CmMetaElement[3];
	/** Last error message set by the application, or null. */
	protected String m_errorMessage;

	protected CmDataElement(int type) {
		super(type);
	}

	/** @return All direct children (CmDataElements, including when elements). */
	public Enumeration elements() {
		return m_children.elements();
	}

	public Object getUserObject() {
		return m_userObject;
	}

	public void setUserObject(Object o) {
		m_userObject = o;
	}

	/**
	 * @return "&lt;data group&gt;.&lt;element&gt;": the name prefixed by the owning data group's name,
	 * the name alone for a data group or an element outside one.
	 */
	public String getPresentationName() {
		CmDataGroupElement dg = getOwningDataGroup();
		if (dg == null || dg == this || dg.getName() == null) {
			return getName();
		}
		return dg.getName() + "." + getName();
	}

	/** @return The RESOURCE attribute of this element or of its nearest ancestor having one, or null. */
	public String getResourceName() {
		for (CmElement e = this; e != null; e = e.m_parent) {
			String r = e.getAttribute("RESOURCE");
			if (r != null) {
				return r;
			}
		}
		return null;
	}

	/** @return The nearest DATA-GROUP, this element included, or null. */
	public CmDataGroupElement getOwningDataGroup() {
		for (CmElement e = this; e != null; e = e.m_parent) {
			if (e instanceof CmDataGroupElement && e.m_type == 14) {
				return (CmDataGroupElement) e;
			}
		}
		return null;
	}

	// ---- style properties

	/** @return The style property, or null if not set. */
	public String getStyleProperty(String key) {
		return (String) m_styles.get(key);
	}

	/** @return The style property as an int, dflt if not set or not a number. */
	public int getIntStyleProperty(String key, int dflt) {
		String v = getStyleProperty(key);
		if (v != null) {
			try {
				return Integer.parseInt(v.trim());
			} catch (NumberFormatException e) {
			}
		}
		return dflt;
	}

	/** Sets a style property; a null value removes it. */
	public void setStyleProperty(String key, String value) {
		if (value == null) {
			m_styles.remove(key);
		} else {
			m_styles.put(key, value);
		}
	}

	/** @return The names of the style properties set. */
	public Enumeration getStylePropertyNames() {
		return Collections.enumeration(m_styles.keySet());
	}

	// ---- caption, hint, help

	/** @return The caption, or null. */
	public CmMetaElement getCaptionElement() {
		return m_meta[0];
	}

	/** @return The hint, or null. */
	public CmMetaElement getHintElement() {
		return m_meta[1];
	}

	/** @return The help, or null. */
	public CmMetaElement getHelpElement() {
		return m_meta[2];
	}

	/** Sets the caption (null removes it). */
	public void setCaptionElement(CmMetaElement caption) {
		setMetaElement(0, caption);
	}

	/** Sets the caption (kind 0), hint (1) or help (2) meta element. */
	void setMetaElement(int kind, CmMetaElement meta) {
		m_meta[kind] = meta;
		if (meta != null) {
			meta.m_parent = this;
			meta.m_type = kind;
		}
	}

	/** @return The meta element of the kind, created when create is true and there is none. */
	CmMetaElement getMetaElement(int kind, boolean create) {
		if (m_meta[kind] == null && create) {
			setMetaElement(kind, new CmMetaElement(kind));
		}
		return m_meta[kind];
	}

	/** @return The caption text, or null. */
	public String getCaptionText() {
		return m_meta[0] == null ? null : m_meta[0].getText();
	}

	/** Sets the caption text, creating the caption if there is none. */
	public void setCaptionText(String text) {
		getMetaElement(0, true).setPart(null, CmMetaElement.TEXT, text);
	}

	/** @return The caption image source, or null. */
	public String getCaptionImageSrc() {
		return m_meta[0] == null ? null : m_meta[0].getImageSrc();
	}

	/** @return The caption audio source, or null. */
	public String getCaptionAudioSrc() {
		return m_meta[0] == null ? null : m_meta[0].getAudioSrc();
	}

	/** @return The caption's icon (set, or loaded from its image source), or null. */
	public ImageIcon getCaptionImageIcon() {
		return m_meta[0] == null ? null : m_meta[0].getImageIcon();
	}

	/**
	 * @return The caption mnemonic: the MNEMONIC attribute of the element or of its caption,
	 * else the caption character at MNEMONIC-INDEX; 0 if none.
	 */
	public char getCaptionMnemonic() {
		String m = getAttribute("MNEMONIC");
		if ((m == null || m.length() == 0) && m_meta[0] != null) {
			m = m_meta[0].getAttribute("MNEMONIC");
		}
		if (m != null && m.length() > 0) {
			return m.charAt(0);
		}
		int i = getIntAttribute("MNEMONIC-INDEX", -1);
		String text = getCaptionText();
		if (i >= 0 && text != null && i < text.length()) {
			return text.charAt(i);
		}
		return 0;
	}

	/** @return The hint text, or null. */
	public String getHintText() {
		return m_meta[1] == null ? null : m_meta[1].getText();
	}

	/** @return Whether the element is enabled (attribute ENABLED, default true). */
	public boolean isEnabled() {
		return getBooleanAttribute("ENABLED", true);
	}

	/** @return The error message last set by the application, or null. */
	public String getErrorMessage() {
		return m_errorMessage;
	}

	/** Sets the element's error message. */
	public void setErrorMessage(String message) {
		m_errorMessage = message;
	}

	/** @return An icon for an image source (a class-path resource, a URL or a file), or null. */
	static ImageIcon loadIcon(String src) {
		if (src == null || src.length() == 0) {
			return null;
		}
		URL url = CmDataElement.class.getClassLoader().getResource(src.startsWith("/") ? src.substring(1) : src);
		if (url == null) {
			try {
				url = new URL(src);
			} catch (java.net.MalformedURLException e) {
				File f = new File(src);
				if (!f.isFile()) {
					return null;
				}
				return new ImageIcon(f.getPath());
			}
		}
		return new ImageIcon(url);
	}
}
