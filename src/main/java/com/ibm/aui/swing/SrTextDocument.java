/*
 * Plain text document that caps how many characters can be inserted and, when built for a combo
 * box, lets in any insertion that keeps the text a case-insensitive prefix of one of the box's
 * items. All input, including text copied in by the constructors, passes through insertString,
 * where the prefix match is tried before the length cap.
 */
package com.ibm.aui.swing;

import java.awt.Toolkit;

import javax.swing.JComboBox;
import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.JTextComponent;
import javax.swing.text.PlainDocument;
import javax.swing.text.Segment;

/**
 * The Swing Renderer implementation of the Text Document.
 */

public class SrTextDocument extends PlainDocument {
	
	/**
	 * Upper bound on document length; zero or a negative value turns the cap off, because
	 * insertString checks m_maxLength > 0.
	 */
	private int m_maxLength;
	private JComboBox m_comboBox;
  	
	public SrTextDocument(int maxLength) {
		m_maxLength = maxLength;
		m_comboBox = null;
	}
	
	public SrTextDocument(int maxLength, JComboBox comboBox) {
		m_maxLength = maxLength;
		m_comboBox = comboBox;
		if ( m_comboBox == null ) return;
		AbstractDocument doc = (AbstractDocument)((JTextComponent)m_comboBox.getEditor().getEditorComponent()).getDocument();
		setDocumentProperties(doc.getDocumentProperties());
		try {
			// The copied text goes through this class's insertString, so it is cut to maxLength
			// unless it prefixes a combo item.
			insertString(0,doc.getText(0,doc.getLength()),null);
		} catch (BadLocationException ble) {
		}
	}
	
	public SrTextDocument(int maxLength, JTextComponent textComponent) {
		m_maxLength = maxLength;
		if ( textComponent == null ) return;
		AbstractDocument doc = (AbstractDocument)textComponent.getDocument();
		setDocumentProperties(doc.getDocumentProperties());
		try {
			insertString(0,doc.getText(0,doc.getLength()),null);
		} catch (BadLocationException ble) {
		}
	}

	public void insertString(int offset, String str, AttributeSet attr)
					throws BadLocationException {
                         
		if (str == null) return;

						 	// Handle auto filter.
		Segment contents = new Segment();
		getText(0,getLength(),contents);
		String content = contents.toString();
		// Builds the text as it would read after the insert, so the prefix test looks at the whole
		// result and not just the new characters.
		content = content.substring(0, offset)
						+ str
						+ content.substring(offset, content.length());
		content = content.toUpperCase();
		if ( m_comboBox != null ) {
			int count = m_comboBox.getItemCount();
			String item = null;
			Object o = null;
			for ( int i=0; i<count; i++ ) {
				o = m_comboBox.getItemAt(i);
				item = o.toString();
				item = item.toUpperCase();
				// A proposed text longer than an item can't be its prefix; the first matching item
				// lets the full string in, even past the cap.
				if ( content.length() <= item.length() ) {
					if ( content.equals(item.substring(0,content.length()))) {
						super.insertString(offset,str,attr);
						return;
					}
				}
			}
		}

							// Handle the max value on the text.
		if ((getLength() + str.length()) > m_maxLength && m_maxLength > 0) {
			if (getLength() < m_maxLength) {
				// Inserts only what fits, e.g. with cap 5 and length 3, inserting "abcd" keeps
				// "ab"; the beep below sounds whether or not anything was inserted.
				String substr = str.substring(0, (m_maxLength - getLength()));
				super.insertString(offset, substr, attr);
			}
			Toolkit.getDefaultToolkit().beep();
		} else {
			super.insertString(offset, str, attr);
		}
	}

	/**
	 * Has public access.
	 */
	public int getMaxLength() {return(m_maxLength);}

	/**
	 * Has public access.
	 */
	public void setMaxLength(int maxLength) { m_maxLength = maxLength;}
	private static String getCopyright() { return ( "(C)Copyright Example Corp. 2000, 2001, 2002" ); }
}
