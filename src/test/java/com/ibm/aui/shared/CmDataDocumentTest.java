package com.ibm.aui.shared;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.Iterator;
import java.util.TreeMap;

import org.junit.Test;

/**
 * A definition read from a document, written with writeXML and read again, is the same
 * definition; serialize() writes back to the document it came from.
 */
public class CmDataDocumentTest {

	static CmDataDefinition sample() throws Exception {
		return new CmDataDefinition(CmDataDocumentTest.class.getResource("sample.xml").toString());
	}

	/** A readable dump of the whole tree: tags, names, attributes, styles, captions and children. */
	static String dump(CmDataDefinition def) {
		StringBuffer b = new StringBuffer(new TreeMap(def.getRendererProperties()).toString()).append('\n');
		dump((CmElement) def.getRootElement(), "", b);
		return b.toString();
	}

	private static void dump(CmElement e, String indent, StringBuffer b) {
		b.append(indent).append(e.getTagName()).append(' ').append(e.getName()).append(' ').append(e.m_attributes);
		if (e instanceof CmDataElement) {
			CmDataElement d = (CmDataElement) e;
			b.append(" style").append(d.m_styles);
			for (int k = 0; k < 3; k++) {
				if (d.m_meta[k] != null) {
					b.append(" meta").append(k).append(d.m_meta[k].m_attributes).append(d.m_meta[k].m_states);
				}
			}
		}
		b.append('\n');
		for (Iterator it = e.getChildren().iterator(); it.hasNext();) {
			dump((CmElement) it.next(), indent + " ", b);
		}
	}

	private static CmDataDefinition reread(CmDataDefinition def) throws Exception {
		File f = File.createTempFile("model", ".xml");
		f.deleteOnExit();
		Writer w = new OutputStreamWriter(new FileOutputStream(f), "UTF-8");
		def.writeXML(w);
		w.close();
		return new CmDataDefinition(f.getPath());
	}

	@Test
	public void writeAndReadGivesTheSameDefinition() throws Exception {
		CmDataDefinition def = sample();
		// values, attributes, styles, captions per state and renderer properties all come through
		CmStringElement name = (CmStringElement) def.getElement("name");
		assertEquals("Ada & Bob", name.getValue());
		assertEquals("Your\nfull name", name.getHintText());
		assertEquals("help/Sample", def.getRendererProperty("@HelpRoot"));
		assertEquals("open.gif", def.getCaptionImageSourceForState(def.getElement("root"), "OPENED"));
		assertEquals("Root", def.getCaptionTextForState(def.getElement("root"), "CLOSED"));

		// changes made through the API survive the round trip too
		def.setCaptionTextForState(def.getElement("leaf"), "OPENED", "Open <leaf>");
		def.setStyleProperty(def.getElement("age"), "SIZE", "4\t\"x\"");
		((CmDataItemElement) def.getElement("born")).setValue("20001231");
		def.getRendererProperties().put("@Extra", "1");
		// rows selected by SELECTED-ROWS, then one deselected and one removed: they stay so
		def.setStyleProperty(def.getElement("people"), "SELECTED-ROWS", "0 1;");
		def.setSelected(def.getElement("r1"), false);
		def.destroyDataElement(def.getElement("r0"));

		String before = dump(def);
		CmDataDefinition again = reread(def);
		assertEquals(before, dump(again));
		assertEquals("20001231", ((CmDataItemElement) again.getElement("born")).getValue());
		assertEquals("Open <leaf>", again.getCaptionTextForState(again.getElement("leaf"), "OPENED"));
	}

	@Test
	public void serializeWritesBackToTheDocument() throws Exception {
		CmDataDefinition copy = reread(sample());
		copy.setHelpText(copy.getElement("age"), "Years");
		copy.destroyDataElement(copy.getElement("page2"));
		copy.serialize();

		CmDataDefinition again = new CmDataDefinition(copy.getURI());
		assertEquals(dump(copy), dump(again));
		assertEquals("Years", again.getHelpText(again.getElement("age")));
		assertEquals(null, again.getElement("people"));
	}
}
