package com.ibm.aui.shared;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.ImageIcon;

/**
 * A caption (type 0), hint (1) or help (2) of an element: text, image source and audio source,
 * each also per state ("OPENED", "CLOSED"). A state without its own part uses the default one.
 */
public class CmMetaElement extends CmAliasableDataElement {

	/** Attribute names of the parts. */
	static final String TEXT = "TEXT", IMAGE = "IMAGE", AUDIO = "AUDIO";

	/** Parts per state: state name to a Map of part name to value. */
	Map m_states = new LinkedHashMap();
	/** Icon set by the application, used before the image source. */
	ImageIcon m_icon;
	/** The text element, made on first request. */
	private CmTextElement m_textElement;

	/**
	 * Creates an empty meta element.
	 * @param type 0 caption, 1 hint, 2 help.
	 */
	public CmMetaElement(int type) {
		super(type);
	}

	/** @return The text, or null. */
	public String getText() {
		return getPart(null, TEXT);
	}

	/** @return The image source, or null. */
	public String getImageSrc() {
		return getPart(null, IMAGE);
	}

	/** @return The audio source, or null. */
	public String getAudioSrc() {
		return getPart(null, AUDIO);
	}

	/** @return The element holding the text. */
	public CmTextElement getMetaTextElement() {
		if (m_textElement == null) {
			m_textElement = new CmTextElement(this);
		}
		return m_textElement;
	}

	/** @return The icon set by the application, else the one of the image source, or null. */
	ImageIcon getImageIcon() {
		return m_icon != null ? m_icon : loadIcon(getImageSrc());
	}

	/**
	 * @param state A state name, or null for the default part.
	 * @param part TEXT, IMAGE or AUDIO.
	 * @return The part for the state, else the default part, or null.
	 */
	String getPart(String state, String part) {
		if (state != null) {
			Map m = (Map) m_states.get(state.toUpperCase());
			if (m != null && m.get(part) != null) {
				return (String) m.get(part);
			}
		}
		return (String) m_attributes.get(part);
	}

	/** Sets a part for a state (null: the default part). A null value removes it. */
	void setPart(String state, String part, String value) {
		Map m = m_attributes;
		if (state != null) {
			m = (Map) m_states.get(state.toUpperCase());
			if (m == null) {
				m_states.put(state.toUpperCase(), m = new LinkedHashMap());
			}
		}
		if (value == null) {
			m.remove(part);
		} else {
			m.put(part, value);
		}
		if (IMAGE.equals(part) && state == null) {
			m_icon = null;
		}
	}

	/** @return A copy of this meta element (parts, states and styles). */
	CmMetaElement copy() {
		CmMetaElement c = new CmMetaElement(m_type);
		c.m_attributes.putAll(m_attributes);
		c.m_styles.putAll(m_styles);
		for (Iterator it = m_states.entrySet().iterator(); it.hasNext();) {
			Map.Entry e = (Map.Entry) it.next();
			c.m_states.put(e.getKey(), new LinkedHashMap((Map) e.getValue()));
		}
		c.m_icon = m_icon;
		return c;
	}
}
