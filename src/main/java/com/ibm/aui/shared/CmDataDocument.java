package com.ibm.aui.shared;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;
import java.io.Writer;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Reads and writes the document of a data definition.
 * <p>
 * The document element is AUIML. Every model element is an XML element named by its tag
 * (CmDataTags.AUIMLTags), with its name in NAME and its other attributes as XML attributes.
 * A caption, hint or help is a CAPTION, HINT or HELP child with attributes TEXT, IMAGE and AUDIO,
 * and a STATE child (NAME="OPENED", ...) per state with the same three attributes.
 * A style property is a PROPERTY child (NAME, VALUE). A renderer property is a RENDERER-PROPERTY
 * child of AUIML with NAME and either VALUE (a String) or CLASS (an object made with the class's
 * no-argument constructor, e.g. an ElementRenderer).
 */
public class CmDataDocument {

	/**
	 * Reads a document into def (its root, names and renderer properties).
	 */
	static void read(CmDataDefinition def, InputStream in, String systemId) throws IOException {
		Element doc;
		try {
			DocumentBuilder b = DocumentBuilderFactory.newInstance().newDocumentBuilder();
			InputSource src = new InputSource(in);
			src.setSystemId(systemId);
			doc = b.parse(src).getDocumentElement();
		} catch (ParserConfigurationException e) {
			throw new IOException(e.getMessage());
		} catch (SAXException e) {
			throw new IOException(systemId + ": " + e.getMessage());
		}
		if (!doc.getTagName().equalsIgnoreCase("AUIML")) {
			throw new IOException(systemId + ": the document element must be AUIML.");
		}
		CmDataElement root = new CmDataElement(4);
		readAttributes(doc, root);
		readChildren(def, doc, root);
		def.setRoot(root);
	}

	private static void readAttributes(Element xml, CmElement e) {
		NamedNodeMap a = xml.getAttributes();
		for (int i = 0; i < a.getLength(); i++) {
			String name = a.item(i).getNodeName().toUpperCase();
			if (name.equals("NAME")) {
				e.m_name = a.item(i).getNodeValue();
			} else {
				e.m_attributes.put(name, a.item(i).getNodeValue());
			}
		}
	}

	private static void readChildren(CmDataDefinition def, Element xml, CmElement parent) throws IOException {
		for (Node n = xml.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n.getNodeType() != Node.ELEMENT_NODE) {
				continue;
			}
			Element x = (Element) n;
			String tag = x.getTagName().toUpperCase();
			int type = CmDataTags.getIndex(CmDataTags.AUIMLTags, tag);
			if (type == 9 && parent instanceof CmDataElement) { // PROPERTY
				((CmDataElement) parent).m_styles.put(x.getAttribute("NAME"), x.getAttribute("VALUE"));
			} else if (type == 10 && parent.m_type == 4) { // RENDERER-PROPERTY
				def.m_rendererProperties.put(x.getAttribute("NAME"), readRendererProperty(x));
			} else if (type == 8 && parent instanceof CmMetaElement) { // STATE
				String state = x.getAttribute("NAME");
				String[] parts = { CmMetaElement.TEXT, CmMetaElement.IMAGE, CmMetaElement.AUDIO };
				for (int i = 0; i < parts.length; i++) {
					if (x.hasAttribute(parts[i])) {
						((CmMetaElement) parent).setPart(state, parts[i], x.getAttribute(parts[i]));
					}
				}
			} else if (type >= 0 && type <= 2 && parent instanceof CmDataElement) { // CAPTION, HINT, HELP
				CmMetaElement meta = new CmMetaElement(type);
				readAttributes(x, meta);
				readChildren(def, x, meta);
				((CmDataElement) parent).setMetaElement(type, meta);
			} else {
				CmElement e = type < 0 || type == 4 ? null : CmDataDefinition.newElement(type);
				if (e == null || parent instanceof CmMetaElement) {
					throw new IOException("Unexpected element " + tag + " in " + parent.getTagName());
				}
				readAttributes(x, e);
				e.m_parent = parent;
				parent.m_children.add(e);
				readChildren(def, x, e);
				// SELECTED-ROWS selects only in a table whose rows have no SELECTED of their own (written ones have)
				if (e instanceof CmTableElement && ((CmTableElement) e).getStyleProperty("SELECTED-ROWS") != null
					&& !hasSelectedFlags((CmTableElement) e)) {
					((CmTableElement) e).applySelectedRows();
				}
			}
		}
	}

	private static boolean hasSelectedFlags(CmTableElement t) {
		Vector rows = t.getRows();
		for (int i = 0; i < rows.size(); i++) {
			if (((CmElement) rows.get(i)).getAttribute("SELECTED") != null) {
				return true;
			}
		}
		return false;
	}

	private static Object readRendererProperty(Element x) throws IOException {
		if (!x.hasAttribute("CLASS")) {
			return x.getAttribute("VALUE");
		}
		try {
			return Class.forName(x.getAttribute("CLASS")).newInstance();
		} catch (Exception e) {
			throw new IOException("Cannot make renderer property " + x.getAttribute("NAME") + ": " + e);
		}
	}

	/**
	 * Writes def as a document.
	 */
	static void write(CmDataDefinition def, Writer w) throws IOException {
		w.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
		writeElement(def, def.m_root, w, "");
		w.flush();
	}

	private static void writeElement(CmDataDefinition def, CmElement e, Writer w, String indent) throws IOException {
		w.write(indent + "<" + e.getTagName());
		if (e.m_name != null) {
			writeAttribute(w, "NAME", e.m_name);
		}
		writeAttributes(w, e.m_attributes);
		String in = indent + "\t";
		StringWriter sw = new StringWriter();
		if (e.m_type == 4) {
			for (Iterator it = def.m_rendererProperties.entrySet().iterator(); it.hasNext();) {
				Map.Entry p = (Map.Entry) it.next();
				sw.write(in + "<RENDERER-PROPERTY");
				writeAttribute(sw, "NAME", String.valueOf(p.getKey()));
				if (p.getValue() instanceof String) {
					writeAttribute(sw, "VALUE", (String) p.getValue());
				} else {
					writeAttribute(sw, "CLASS", p.getValue().getClass().getName());
				}
				sw.write("/>\n");
			}
		}
		if (e instanceof CmMetaElement) {
			for (Iterator it = ((CmMetaElement) e).m_states.entrySet().iterator(); it.hasNext();) {
				Map.Entry s = (Map.Entry) it.next();
				sw.write(in + "<STATE");
				writeAttribute(sw, "NAME", (String) s.getKey());
				writeAttributes(sw, (Map) s.getValue());
				sw.write("/>\n");
			}
		}
		if (e instanceof CmDataElement) {
			CmDataElement d = (CmDataElement) e;
			if (!(e instanceof CmMetaElement)) {
				for (int k = 0; k < 3; k++) {
					if (d.m_meta[k] != null) {
						writeElement(def, d.m_meta[k], sw, in);
					}
				}
			}
			for (Iterator it = d.m_styles.entrySet().iterator(); it.hasNext();) {
				Map.Entry s = (Map.Entry) it.next();
				sw.write(in + "<PROPERTY");
				writeAttribute(sw, "NAME", (String) s.getKey());
				writeAttribute(sw, "VALUE", (String) s.getValue());
				sw.write("/>\n");
			}
		}
		for (Enumeration en = e.m_children.elements(); en.hasMoreElements();) {
			writeElement(def, (CmElement) en.nextElement(), sw, in);
		}
		if (sw.getBuffer().length() == 0) {
			w.write("/>\n");
		} else {
			w.write(">\n");
			w.write(sw.toString());
			w.write(indent + "</" + e.getTagName() + ">\n");
		}
	}

	private static void writeAttributes(Writer w, Map attributes) throws IOException {
		for (Iterator it = attributes.entrySet().iterator(); it.hasNext();) {
			Map.Entry a = (Map.Entry) it.next();
			writeAttribute(w, (String) a.getKey(), (String) a.getValue());
		}
	}

	private static void writeAttribute(Writer w, String name, String value) throws IOException {
		w.write(" " + name + "=\"");
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			switch (c) {
				case '&': w.write("&amp;"); break;
				case '<': w.write("&lt;"); break;
				case '>': w.write("&gt;"); break;
				case '"': w.write("&quot;"); break;
				case '\n': w.write("&#10;"); break;
				case '\r': w.write("&#13;"); break;
				case '\t': w.write("&#9;"); break;
				default: w.write(c);
			}
		}
		w.write("\"");
	}
}
