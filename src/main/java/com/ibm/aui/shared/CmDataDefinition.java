package com.ibm.aui.shared;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.URI;
import java.net.URL;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import javax.swing.ImageIcon;

import com.ibm.aui.ColumnFilterDescriptor;
import com.ibm.aui.ColumnSortDescriptor;
import com.ibm.aui.DataElement;
import com.ibm.aui.DataException;
import com.ibm.aui.WhenElement;

/**
 * A data definition: the tree of elements under a root (AUIML), found by unique name, read from
 * and written to a document (see CmDataDocument), and the renderer properties of the document.
 */
public class CmDataDefinition {

	/** The root element. */
	protected CmDataElement m_root;
	/** Named elements by name. */
	protected Hashtable m_names = new Hashtable();
	/** Renderer properties (@HelpRoot, @BufferGroups, &lt;name&gt;.ELEMENTRENDERER, ...). */
	protected Properties m_rendererProperties = new Properties();
	/** The URI the definition was read from and serializes to, or null. */
	protected String m_uri;

	/** Creates an empty definition (a root and nothing else). */
	public CmDataDefinition() {
		setRoot(new CmDataElement(4));
	}

	/**
	 * Reads a definition from a document.
	 * @param uri A URL, or the path of a file.
	 */
	public CmDataDefinition(String uri) throws IOException {
		m_uri = uri;
		InputStream in = toURL(uri).openStream();
		try {
			CmDataDocument.read(this, in, toURL(uri).toString());
		} finally {
			in.close();
		}
	}

	/** @return The URI the definition was read from (and serializes to), or null. */
	public String getURI() {
		return m_uri;
	}

	private static URL toURL(String uri) throws IOException {
		try {
			URI u = new URI(uri);
			if (u.getScheme() != null && u.getScheme().length() > 1) {
				return u.toURL();
			}
		} catch (Exception e) {
		}
		return new File(uri).toURI().toURL();
	}

	/** Sets the root and indexes the names below it. */
	void setRoot(CmDataElement root) {
		m_root = root;
		m_names.clear();
		registerTree(root);
	}

	// ---- names

	void register(CmElement e) {
		if (e.m_name != null) {
			m_names.put(e.m_name, e);
		}
	}

	void unregister(CmElement e) {
		if (e.m_name != null && m_names.get(e.m_name) == e) {
			m_names.remove(e.m_name);
		}
	}

	private void registerTree(CmElement e) {
		e.m_definition = this;
		register(e);
		for (int i = 0; i < e.m_children.size(); i++) {
			registerTree((CmElement) e.m_children.get(i));
		}
	}

	private void unregisterTree(CmElement e) {
		unregister(e);
		e.m_definition = null;
		for (int i = 0; i < e.m_children.size(); i++) {
			unregisterTree((CmElement) e.m_children.get(i));
		}
	}

	// ---- navigation

	public DataElement getRootElement() {
		return m_root;
	}

	/** @return The parent, null for the root. */
	public DataElement getParentElement(DataElement element) {
		return ((CmElement) element).getParentElement();
	}

	/** @return The logical (data) children; an empty array if none. */
	public DataElement[] getChildElements(DataElement element) {
		Vector v = ((CmElement) element).getLogicalChildren();
		DataElement[] a = new DataElement[v.size()];
		v.copyInto(a);
		return a;
	}

	/** @return The when elements of the element, by PRIORITY (lower first); empty if none. */
	public WhenElement[] getWhenElements(DataElement element) throws DataException {
		Vector v = new Vector();
		for (Enumeration e = ((CmDataElement) element).elements(); e.hasMoreElements();) {
			Object o = e.nextElement();
			if (o instanceof CmWhenElement) {
				v.add(o);
			}
		}
		CmWhenElement[] a = new CmWhenElement[v.size()];
		v.copyInto(a);
		Arrays.sort(a, new Comparator() {
			public int compare(Object a, Object b) {
				return ((CmWhenElement) a).getPriority() - ((CmWhenElement) b).getPriority();
			}
		});
		return a;
	}

	/** @return The element of that name, or null. */
	public DataElement getElement(String name) {
		return name == null ? null : (DataElement) m_names.get(name);
	}

	/** @return The element's tag. */
	public String getTagName(DataElement element) {
		return element.getTagName();
	}

	// ---- create and destroy

	/** @return A new element of the type code, or null for a code with no element. */
	static CmElement newElement(int type) {
		switch (type) {
			case 0: case 1: case 2: return new CmMetaElement(type);
			case 4: return new CmDataElement(4);
			case 5: case 6: return new CmWhenElement(type);
			case 7: return new CmItemEventElement();
			case 14: return new CmDataGroupElement();
			case 15: return new CmGroupElement();
			case 16: return new CmChoiceElement();
			case 17: return new CmTableElement();
			case 18: return new CmRowStructureElement();
			case 19: return new CmRowElement();
			case 20: return new CmTreeElement();
			case 21: return new CmNodeElement();
			case 22: return new CmActionGroupElement();
			case 23: return new CmActionElement();
			case 25: return new CmStringElement();
			case 26: return new CmNumberElement();
			case 27: case 28: return new CmDateTimeElement(type);
			case 29: return new CmDataItemElement(29);
			case 30: return new CmImageElement();
			case 31: return new CmAudioElement();
			case 35: return new CmValidValueElement();
			default: return null;
		}
	}

	/** @return Whether an element of the type may be a child of parent. */
	private static boolean isAllowedParent(int type, CmElement parent) {
		int p = parent.m_type;
		switch (type) {
			case 15: // GROUP
				return p == 4 || p == 14 || p == 15 || p == 16;
			case 19: // ROW
				return p == 17;
			case 21: // NODE
				return p == 20 || p == 21;
			case 23: // ACTION
				return p == 22 || p == 4 || p == 14 || p == 15;
			case 22: // ACTION-GROUP
				return p == 22 || p == 4 || p == 14 || parent instanceof CmActionGroupContainer;
			default: // data items, image, audio
				return p == 4 || p == 14 || p == 15 || p == 16 || p == 18 || p == 19 || p == 21;
		}
	}

	/**
	 * Creates an element and links it under parent.
	 * @param after true: after sibling (null: first); false: before sibling (null: last).
	 */
	private CmDataElement create(int type, DataElement parent, DataElement sibling, boolean after, String name)
		throws DataException {
		CmElement p = parent == null ? m_root : (CmElement) parent;
		if (!isAllowedParent(type, p)) {
			throw new DataException("A " + CmDataTags.AUIMLTags[type] + " cannot be a child of " + p);
		}
		CmDataElement e = (CmDataElement) newElement(type);
		e.m_name = name;
		insert(p, sibling, after, e);
		return e;
	}

	/** Links e under parent after or before sibling, after checking the sibling and the name. */
	private void insert(CmElement parent, DataElement sibling, boolean after, CmElement e) throws DataException {
		if (e.m_name != null && m_names.get(e.m_name) != null) {
			throw new DataException("The name " + e.m_name + " is not unique.");
		}
		int index;
		if (sibling == null) {
			index = after ? 0 : parent.m_children.size();
		} else {
			index = parent.m_children.indexOf(sibling);
			if (index < 0) {
				throw new DataException(sibling + " is not a child of " + parent);
			}
			if (after) {
				index++;
			}
		}
		e.m_parent = parent;
		parent.m_children.insertElementAt(e, index);
		registerTree(e);
	}

	public DataElement createStringElementAfter(DataElement parent, DataElement sibling, String name) throws DataException {
		return create(25, parent, sibling, true, name);
	}

	public DataElement createStringElementBefore(DataElement parent, DataElement sibling, String name) throws DataException {
		return create(25, parent, sibling, false, name);
	}

	public DataElement createNumberElementAfter(DataElement parent, DataElement sibling, String name) throws DataException {
		return create(26, parent, sibling, true, name);
	}

	public DataElement createNumberElementBefore(DataElement parent, DataElement sibling, String name) throws DataException {
		return create(26, parent, sibling, false, name);
	}

	public DataElement createDateElementAfter(DataElement parent, DataElement sibling, String name) throws DataException {
		return create(27, parent, sibling, true, name);
	}

	public DataElement createDateElementBefore(DataElement parent, DataElement sibling, String name) throws DataException {
		return create(27, parent, sibling, false, name);
	}

	public DataElement createTimeElementAfter(DataElement parent, DataElement sibling, String name) throws DataException {
		return create(28, parent, sibling, true, name);
	}

	public DataElement createTimeElementBefore(DataElement parent, DataElement sibling, String name) throws DataException {
		return create(28, parent, sibling, false, name);
	}

	public DataElement createBooleanElementAfter(DataElement parent, DataElement sibling, String name) throws DataException {
		return create(29, parent, sibling, true, name);
	}

	public DataElement createBooleanElementBefore(DataElement parent, DataElement sibling, String name) throws DataException {
		return create(29, parent, sibling, false, name);
	}

	public DataElement createImageElementAfter(DataElement parent, DataElement sibling, String name) throws DataException {
		return create(30, parent, sibling, true, name);
	}

	public DataElement createImageElementBefore(DataElement parent, DataElement sibling, String name) throws DataException {
		return create(30, parent, sibling, false, name);
	}

	public DataElement createAudioElementAfter(DataElement parent, DataElement sibling, String name) throws DataException {
		return create(31, parent, sibling, true, name);
	}

	public DataElement createAudioElementBefore(DataElement parent, DataElement sibling, String name) throws DataException {
		return create(31, parent, sibling, false, name);
	}

	public DataElement createRowElementAfter(DataElement parent, DataElement sibling, String name) throws DataException {
		return create(19, parent, sibling, true, name);
	}

	public DataElement createRowElementBefore(DataElement parent, DataElement sibling, String name) throws DataException {
		return create(19, parent, sibling, false, name);
	}

	public DataElement createNodeElementAfter(DataElement parent, DataElement sibling, String name) throws DataException {
		return create(21, parent, sibling, true, name);
	}

	public DataElement createNodeElementBefore(DataElement parent, DataElement sibling, String name) throws DataException {
		return create(21, parent, sibling, false, name);
	}

	public DataElement createActionElementAfter(DataElement parent, DataElement sibling, String name) throws DataException {
		return create(23, parent, sibling, true, name);
	}

	public DataElement createActionElementBefore(DataElement parent, DataElement sibling, String name) throws DataException {
		return create(23, parent, sibling, false, name);
	}

	public DataElement createActionGroupElementAfter(DataElement parent, DataElement sibling, String name) throws DataException {
		return create(22, parent, sibling, true, name);
	}

	public DataElement createActionGroupElementBefore(DataElement parent, DataElement sibling, String name) throws DataException {
		return create(22, parent, sibling, false, name);
	}

	/**
	 * Creates a group whose attributes, styles, caption, hint, help and children are copied from
	 * the template (if any). A copied child named c is named &lt;name&gt;.c.
	 */
	public DataElement createGroupElementAfter(DataElement parent, DataElement sibling, DataElement template, String name)
		throws DataException {
		return createGroup(parent, sibling, true, template, name);
	}

	/** @see #createGroupElementAfter(DataElement, DataElement, DataElement, String) */
	public DataElement createGroupElementBefore(DataElement parent, DataElement sibling, DataElement template, String name)
		throws DataException {
		return createGroup(parent, sibling, false, template, name);
	}

	private DataElement createGroup(DataElement parent, DataElement sibling, boolean after, DataElement template, String name)
		throws DataException {
		CmElement p = parent == null ? m_root : (CmElement) parent;
		if (!isAllowedParent(15, p)) {
			throw new DataException("A GROUP cannot be a child of " + p);
		}
		CmGroupElement g = new CmGroupElement();
		if (template != null) {
			copyContent((CmDataElement) template, g, name);
		}
		g.m_name = name;
		insert(p, sibling, after, g);
		return g;
	}

	/** Copies attributes, styles, meta elements and (renamed) children of src into dst. */
	private static void copyContent(CmDataElement src, CmDataElement dst, String prefix) {
		dst.m_attributes.putAll(src.m_attributes);
		dst.m_styles.putAll(src.m_styles);
		for (int k = 0; k < 3; k++) {
			if (src.m_meta[k] != null) {
				dst.setMetaElement(k, src.m_meta[k].copy());
			}
		}
		for (int i = 0; i < src.m_children.size(); i++) {
			CmDataElement c = (CmDataElement) src.m_children.get(i);
			CmDataElement d = (CmDataElement) newElement(c.m_type);
			d.m_name = (c.m_name == null || prefix == null) ? null : prefix + "." + c.m_name;
			copyContent(c, d, prefix);
			d.m_parent = dst;
			dst.m_children.add(d);
		}
	}

	/** Creates a valid value (attribute VALUE) of an enumeration. */
	public DataElement createValidValueAfter(DataElement parent, DataElement sibling, String name, String value)
		throws DataException {
		return createValidValue(parent, sibling, true, name, value);
	}

	/** Creates a valid value (attribute VALUE) of an enumeration. */
	public DataElement createValidValueBefore(DataElement parent, DataElement sibling, String name, String value)
		throws DataException {
		return createValidValue(parent, sibling, false, name, value);
	}

	private DataElement createValidValue(DataElement parent, DataElement sibling, boolean after, String name, String value)
		throws DataException {
		if (!(parent instanceof CmEnumerationElement)) {
			throw new DataException("The parent of a valid value must be an enumeration.");
		}
		if (sibling != null && !(sibling instanceof CmValidValueElement)) {
			throw new DataException("The sibling of a valid value must be a valid value.");
		}
		CmValidValueElement v = new CmValidValueElement();
		v.m_name = name;
		v.setAttribute("VALUE", value);
		insert((CmElement) parent, sibling, after, v);
		return v;
	}

	/** Creates the row structure of a table or tree (as its first child). */
	public DataElement createRowStructureElement(DataElement parent) throws DataException {
		if (!(parent instanceof CmTableElement || parent instanceof CmTreeElement)) {
			throw new DataException("Only a table or a tree has a row structure.");
		}
		if (((CmListElement) parent).getRowStructure() != null) {
			throw new DataException(parent + " already has a row structure.");
		}
		CmRowStructureElement r = new CmRowStructureElement();
		insert((CmElement) parent, null, true, r);
		return r;
	}

	/** @return The row structure of a table or tree, or of the table of a row; null if none. */
	public DataElement getRowStructureElement(DataElement element) throws DataException {
		if (element instanceof CmRowElement) {
			element = ((CmElement) element).getParentElement();
		}
		if (!(element instanceof CmTableElement || element instanceof CmTreeElement)) {
			throw new DataException(element + " is not a table, tree or row.");
		}
		return ((CmListElement) element).getRowStructure();
	}

	/** Creates a WHEN-SELECTED child of a selectable element. */
	public WhenElement createWhenElement(DataElement element) throws DataException {
		if (!(element instanceof CmSelectable)) {
			throw new DataException(element + " cannot have a when element.");
		}
		CmWhenElement w = new CmWhenElement(5);
		insert((CmElement) element, null, false, w);
		return w;
	}

	/** Removes an element and everything below it. */
	public void destroyDataElement(DataElement element) throws DataException {
		CmElement e = (CmElement) element;
		if (e == m_root || e.m_parent == null || e.m_definition != this) {
			throw new DataException(element + " cannot be destroyed.");
		}
		e.m_parent.m_children.remove(e);
		e.m_parent = null;
		unregisterTree(e);
	}

	public void destroyWhenElement(WhenElement whenElement) {
		CmElement e = (CmElement) whenElement;
		if (e.m_parent != null) {
			e.m_parent.m_children.remove(e);
			e.m_parent = null;
		}
	}

	// ---- caption, hint, help (kind 0, 1, 2; part TEXT, IMAGE, AUDIO)

	private static String getMeta(DataElement element, int kind, String state, String part) {
		CmMetaElement m = ((CmDataElement) element).getMetaElement(kind, false);
		return m == null ? null : m.getPart(state, part);
	}

	private static void setMeta(DataElement element, int kind, String state, String part, String value) {
		((CmDataElement) element).getMetaElement(kind, true).setPart(state, part, value);
	}

	public String getCaptionText(DataElement e) throws DataException { return getMeta(e, 0, null, CmMetaElement.TEXT); }
	public String getCaptionImageSource(DataElement e) throws DataException { return getMeta(e, 0, null, CmMetaElement.IMAGE); }
	public String getCaptionAudioSource(DataElement e) throws DataException { return getMeta(e, 0, null, CmMetaElement.AUDIO); }
	public String getHintText(DataElement e) throws DataException { return getMeta(e, 1, null, CmMetaElement.TEXT); }
	public String getHintImageSource(DataElement e) throws DataException { return getMeta(e, 1, null, CmMetaElement.IMAGE); }
	public String getHintAudioSource(DataElement e) throws DataException { return getMeta(e, 1, null, CmMetaElement.AUDIO); }
	public String getHelpText(DataElement e) throws DataException { return getMeta(e, 2, null, CmMetaElement.TEXT); }
	public String getHelpImageSource(DataElement e) throws DataException { return getMeta(e, 2, null, CmMetaElement.IMAGE); }
	public String getHelpAudioSource(DataElement e) throws DataException { return getMeta(e, 2, null, CmMetaElement.AUDIO); }

	public String getCaptionTextForState(DataElement e, String s) throws DataException { return getMeta(e, 0, s, CmMetaElement.TEXT); }
	public String getCaptionImageSourceForState(DataElement e, String s) throws DataException { return getMeta(e, 0, s, CmMetaElement.IMAGE); }
	public String getCaptionAudioSourceForState(DataElement e, String s) throws DataException { return getMeta(e, 0, s, CmMetaElement.AUDIO); }
	public String getHintTextForState(DataElement e, String s) throws DataException { return getMeta(e, 1, s, CmMetaElement.TEXT); }
	public String getHintImageSourceForState(DataElement e, String s) throws DataException { return getMeta(e, 1, s, CmMetaElement.IMAGE); }
	public String getHintAudioSourceForState(DataElement e, String s) throws DataException { return getMeta(e, 1, s, CmMetaElement.AUDIO); }
	public String getHelpTextForState(DataElement e, String s) throws DataException { return getMeta(e, 2, s, CmMetaElement.TEXT); }
	public String getHelpImageSourceForState(DataElement e, String s) throws DataException { return getMeta(e, 2, s, CmMetaElement.IMAGE); }
	public String getHelpAudioSourceForState(DataElement e, String s) throws DataException { return getMeta(e, 2, s, CmMetaElement.AUDIO); }

	public void setCaptionText(DataElement e, String v) throws DataException { setMeta(e, 0, null, CmMetaElement.TEXT, v); }
	public void setCaptionImageSource(DataElement e, String v) throws DataException { setMeta(e, 0, null, CmMetaElement.IMAGE, v); }
	public void setCaptionAudioSource(DataElement e, String v) throws DataException { setMeta(e, 0, null, CmMetaElement.AUDIO, v); }
	public void setHintText(DataElement e, String v) throws DataException { setMeta(e, 1, null, CmMetaElement.TEXT, v); }
	public void setHintImageSource(DataElement e, String v) throws DataException { setMeta(e, 1, null, CmMetaElement.IMAGE, v); }
	public void setHintAudioSource(DataElement e, String v) throws DataException { setMeta(e, 1, null, CmMetaElement.AUDIO, v); }
	public void setHelpText(DataElement e, String v) throws DataException { setMeta(e, 2, null, CmMetaElement.TEXT, v); }
	public void setHelpImageSource(DataElement e, String v) throws DataException { setMeta(e, 2, null, CmMetaElement.IMAGE, v); }
	public void setHelpAudioSource(DataElement e, String v) throws DataException { setMeta(e, 2, null, CmMetaElement.AUDIO, v); }

	public void setCaptionTextForState(DataElement e, String s, String v) throws DataException { setMeta(e, 0, s, CmMetaElement.TEXT, v); }
	public void setCaptionImageSourceForState(DataElement e, String s, String v) throws DataException { setMeta(e, 0, s, CmMetaElement.IMAGE, v); }
	public void setCaptionAudioSourceForState(DataElement e, String s, String v) throws DataException { setMeta(e, 0, s, CmMetaElement.AUDIO, v); }
	public void setHintTextForState(DataElement e, String s, String v) throws DataException { setMeta(e, 1, s, CmMetaElement.TEXT, v); }
	public void setHintImageSourceForState(DataElement e, String s, String v) throws DataException { setMeta(e, 1, s, CmMetaElement.IMAGE, v); }
	public void setHintAudioSourceForState(DataElement e, String s, String v) throws DataException { setMeta(e, 1, s, CmMetaElement.AUDIO, v); }
	public void setHelpTextForState(DataElement e, String s, String v) throws DataException { setMeta(e, 2, s, CmMetaElement.TEXT, v); }
	public void setHelpImageSourceForState(DataElement e, String s, String v) throws DataException { setMeta(e, 2, s, CmMetaElement.IMAGE, v); }
	public void setHelpAudioSourceForState(DataElement e, String s, String v) throws DataException { setMeta(e, 2, s, CmMetaElement.AUDIO, v); }

	/** @return The caption's icon (set, or loaded from its image source), or null. */
	public ImageIcon getCaptionImageIcon(DataElement element) throws DataException {
		return ((CmDataElement) element).getCaptionImageIcon();
	}

	/** Sets the caption's icon, creating the caption if there is none. */
	public void setCaptionImageIcon(DataElement element, ImageIcon image) throws DataException {
		((CmDataElement) element).getMetaElement(0, true).m_icon = image;
	}

	public void setErrorMessage(DataElement element, String message) throws DataException {
		((CmDataElement) element).setErrorMessage(message);
	}

	// ---- attributes, state and styles

	/** @return The attribute, or null if it is not set. */
	public String getAttribute(DataElement element, String attribute) throws DataException {
		return ((CmElement) element).getAttribute(attribute);
	}

	/**
	 * Selects or deselects a selectable element. Selecting one deselects the others when only one
	 * may be selected: in a choice, table, tree or action group of policy 0 (single), among the
	 * pages of a data group, and among the valid values of an enumeration.
	 */
	public void setSelected(DataElement element, boolean selected) throws DataException {
		if (!(element instanceof CmSelectable)) {
			throw new DataException(element + " cannot be selected.");
		}
		if (selected) {
			CmElement owner = ((CmElement) element).getParentElement();
			while (element instanceof CmNodeElement && owner instanceof CmNodeElement) {
				owner = owner.getParentElement();
			}
			boolean single = false;
			if (owner instanceof CmListElement) {
				single = ((CmListElement) owner).getSelectionPolicy() == 0;
			} else if (owner instanceof CmActionGroupElement) {
				single = ((CmActionGroupElement) owner).getSelectionPolicy() == 0;
			} else if (owner instanceof CmEnumerationElement || (owner != null && owner.m_type == 14)) {
				single = true;
			}
			if (single) {
				for (Enumeration e = selectables(owner).elements(); e.hasMoreElements();) {
					((CmSelectable) e.nextElement()).setSelected(false);
				}
			}
		}
		((CmSelectable) element).setSelected(selected);
	}

	public boolean isSelected(DataElement element) throws DataException {
		if (!(element instanceof CmSelectable)) {
			throw new DataException(element + " cannot be selected.");
		}
		return ((CmSelectable) element).isSelected();
	}

	/** Sets attribute VALID. */
	public void setValid(DataElement element, boolean valid) throws DataException {
		((CmElement) element).setAttribute("VALID", valid ? "TRUE" : "FALSE");
	}

	/** @return Attribute VALID, default true. */
	public boolean isValid(DataElement element) throws DataException {
		return ((CmElement) element).getBooleanAttribute("VALID", true);
	}

	public String getStyleProperty(DataElement element, String key) {
		return ((CmDataElement) element).getStyleProperty(key);
	}

	public void setStyleProperty(DataElement element, String key, String value) throws DataException {
		((CmDataElement) element).setStyleProperty(key, value);
	}

	public Enumeration getStylePropertyNames(DataElement element) {
		return ((CmDataElement) element).getStylePropertyNames();
	}

	// ---- selection

	/**
	 * @return The elements that can be selected in element: the items of a choice, the rows of a
	 * table, the nodes of a tree (depth first), the valid values of an enumeration, the pages of
	 * a data group or group, the actions of an action group.
	 */
	private Vector selectables(DataElement element) throws DataException {
		Vector v = new Vector();
		if (element instanceof CmTreeElement) {
			addNodes((CmElement) element, v);
			return v;
		}
		if (!(element instanceof CmChoiceElement || element instanceof CmTableElement || element instanceof CmEnumerationElement
			|| element instanceof CmDataGroupElement || element instanceof CmActionGroupElement)) {
			throw new DataException(element + " cannot have selected elements.");
		}
		Vector kids = ((CmElement) element).getLogicalChildren();
		for (int i = 0; i < kids.size(); i++) {
			Object o = kids.get(i);
			if (element instanceof CmChoiceElement ? o instanceof CmSelectable
				: element instanceof CmTableElement ? o instanceof CmRowElement
				: element instanceof CmEnumerationElement ? o instanceof CmValidValueElement
				: element instanceof CmDataGroupElement ? o instanceof CmGroupElement
				: o instanceof CmActionElement) {
				v.add(o);
			}
		}
		return v;
	}

	private static void addNodes(CmElement e, Vector v) {
		for (int i = 0; i < e.m_children.size(); i++) {
			Object o = e.m_children.get(i);
			if (o instanceof CmNodeElement) {
				v.add(o);
				addNodes((CmElement) o, v);
			}
		}
	}

	private Vector selected(DataElement element) throws DataException {
		Vector v = selectables(element);
		for (int i = v.size() - 1; i >= 0; i--) {
			if (!((CmSelectable) v.get(i)).isSelected()) {
				v.remove(i);
			}
		}
		return v;
	}

	public Enumeration selectedElements(DataElement element) throws DataException {
		return selected(element).elements();
	}

	public int getSelectedElementCount(DataElement element) throws DataException {
		return selected(element).size();
	}

	public Enumeration selectableElements(DataElement element) throws DataException {
		return selectables(element).elements();
	}

	public int getSelectableElementCount(DataElement element) throws DataException {
		return selectables(element).size();
	}

	/** @return The selectable element at the 0-based index. */
	public DataElement getSelectableElementAt(DataElement element, int index) throws DataException {
		Vector v = selectables(element);
		if (index < 0 || index >= v.size()) {
			throw new DataException("No selectable element at " + index + " in " + element);
		}
		return (DataElement) v.get(index);
	}

	// ---- sort and filter criteria (tables and trees)

	private static CmListElement tableOrTree(DataElement element) throws DataException {
		if (!(element instanceof CmTableElement || element instanceof CmTreeElement)) {
			throw new DataException(element + " is not a table or tree.");
		}
		return (CmListElement) element;
	}

	public ColumnSortDescriptor[] getSortCriteria(DataElement element) throws DataException {
		return tableOrTree(element).m_sortCriteria;
	}

	public void setSortCriteria(DataElement element, ColumnSortDescriptor[] criteria) throws DataException {
		tableOrTree(element).m_sortCriteria = criteria;
	}

	public ColumnFilterDescriptor[] getFilterCriteria(DataElement element) throws DataException {
		return tableOrTree(element).m_filterCriteria;
	}

	public void setFilterCriteria(DataElement element, ColumnFilterDescriptor[] criteria) throws DataException {
		tableOrTree(element).m_filterCriteria = criteria;
	}

	// ---- document and renderer properties

	/** Writes the definition as a document. */
	public void writeXML(Writer output) throws IOException {
		CmDataDocument.write(this, output);
	}

	/** Writes the definition back to the URI it was read from (a file). */
	public void serialize() throws IOException {
		if (m_uri == null) {
			throw new IOException("The data definition has no URI.");
		}
		URL url = toURL(m_uri);
		if (!"file".equals(url.getProtocol())) {
			throw new IOException("Cannot write to " + m_uri);
		}
		File f;
		try {
			f = new File(url.toURI());
		} catch (java.net.URISyntaxException e) {
			throw new IOException(e.getMessage());
		}
		Writer w = new OutputStreamWriter(new FileOutputStream(f), "UTF-8");
		try {
			writeXML(w);
		} finally {
			w.close();
		}
	}

	/** @return The renderer properties (never null; values are Strings or ElementRenderers). */
	public Properties getRendererProperties() {
		return m_rendererProperties;
	}

	/** @return A renderer property, or null. */
	public Object getRendererProperty(String key) {
		return m_rendererProperties.get(key);
	}
}
