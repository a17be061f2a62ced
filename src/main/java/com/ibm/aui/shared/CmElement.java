package com.ibm.aui.shared;

import com.ibm.aui.DataElement;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Vector;

/**
 * An element of the model: a type code (its index in <code>CmDataTags.AUIMLTags</code>), an optional
 * unique name, a parent, ordered children and attributes.
 */
public abstract class CmElement implements DataElement {

	/** Type code, the index of the tag in CmDataTags.AUIMLTags. */
	protected int m_type;
	/** Unique name, or null. */
	protected String m_name;
	/** Parent, null for the root (and for an element not yet linked). */
	protected CmElement m_parent;
	/** Children in document order (CmDataElements). */
	protected Vector m_children = new Vector();
	/** Attributes by upper-case name, in the order they were set. */
	protected Map m_attributes = new LinkedHashMap();
	/** The definition the element belongs to, null while detached. */
	protected CmDataDefinition m_definition;

	protected CmElement(int type) {
		m_type = type;
	}

	/** @see com.ibm.aui.DataElement#getName() */
	public String getName() {
		return m_name;
	}

	/** @see com.ibm.aui.DataElement#getTagName() */
	public String getTagName() {
		return (m_type >= 0 && m_type < CmDataTags.AUIMLTags.length) ? CmDataTags.AUIMLTags[m_type] : null;
	}

	/**
	 * Renames the element; <code>CmDataDefinition.getElement</code> follows the new name.
	 */
	public void setName(String name) {
		if (m_definition != null) {
			m_definition.unregister(this);
		}
		m_name = name;
		if (m_definition != null) {
			m_definition.register(this);
		}
	}

	/** @return The type code (the index of the tag in CmDataTags.AUIMLTags). */
	public int getType() {
		return m_type;
	}

	/**
	 * @param type A type code, or CmDataTags.DATA_ITEM (200) for any data item.
	 * @return Whether this element is of that type.
	 */
	public boolean isOfType(int type) {
		if (type == CmDataTags.DATA_ITEM) {
			return this instanceof CmDataItemElement;
		}
		return m_type == type;
	}

	/** @return The parent, or null for the root. */
	public CmElement getParentElement() {
		return m_parent;
	}

	/** @return All direct children (including when elements and a row structure). */
	public CmElement[] getChildElements() {
		CmElement[] a = new CmElement[m_children.size()];
		m_children.copyInto(a);
		return a;
	}

	/** @return All direct children, as a new Vector. */
	public Vector getChildren() {
		return new Vector(m_children);
	}

	/**
	 * @return The data children only: no when elements, no row structure and no action group
	 * (except inside an action group, whose children are its actions and sub-groups).
	 */
	public Vector getLogicalChildren() {
		Vector v = new Vector();
		for (Iterator it = m_children.iterator(); it.hasNext();) {
			CmElement e = (CmElement) it.next();
			if (e instanceof CmWhenElement || e instanceof CmItemEventElement || e instanceof CmRowStructureElement) {
				continue;
			}
			if (e instanceof CmActionGroupElement && !(this instanceof CmActionGroupElement)) {
				continue;
			}
			v.add(e);
		}
		return v;
	}

	/**
	 * Sets an attribute; a null value removes it. Typed getters read the attributes.
	 */
	public void setAttribute(String name, String value) {
		name = name.toUpperCase();
		if (name.equals("NAME")) {
			setName(value);
		} else if (value == null) {
			m_attributes.remove(name);
		} else {
			m_attributes.put(name, value);
		}
	}

	/** @return The attribute's value, or null if it is not set. */
	public String getAttribute(String name) {
		if (name.equalsIgnoreCase("NAME")) {
			return m_name;
		}
		return (String) m_attributes.get(name.toUpperCase());
	}

	/** @return The attribute's value, or dflt if it is not set. */
	public String getAttribute(String name, String dflt) {
		String v = getAttribute(name);
		return v == null ? dflt : v;
	}

	/** @return The attribute as a boolean, dflt if not set. */
	boolean getBooleanAttribute(String name, boolean dflt) {
		return CmDataTags.isAttributeTrue(getAttribute(name), dflt);
	}

	/** @return The attribute as an int, dflt if not set or not a number. */
	int getIntAttribute(String name, int dflt) {
		String v = getAttribute(name);
		if (v != null) {
			try {
				return Integer.parseInt(v.trim());
			} catch (NumberFormatException e) {
			}
		}
		return dflt;
	}

	/** @return The first child of the type, or null. */
	CmElement getFirstChild(int type) {
		for (Iterator it = m_children.iterator(); it.hasNext();) {
			CmElement e = (CmElement) it.next();
			if (e.m_type == type) {
				return e;
			}
		}
		return null;
	}

	public String toString() {
		return getTagName() + (m_name != null ? " " + m_name : "");
	}
}
