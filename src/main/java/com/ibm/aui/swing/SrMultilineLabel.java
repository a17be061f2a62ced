package com.ibm.aui.swing;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Insets;

import javax.swing.JTextArea;
import javax.swing.UIManager;
import javax.swing.text.View;

/**
 * A read-only label that wraps its text at word boundaries and keeps the line breaks it is
 * given.
 * The column count is a wrap limit, not a width: the label is as wide as its longest line, but
 * no wider than the columns allow, and it is as high as the wrapped text needs. Callers that set
 * no limit pass a very large count (65000). A row count, if set, fixes the height.
 */
public class SrMultilineLabel extends JTextArea
{
	public SrMultilineLabel(String text)
	{
		super(text);
		setEditable(false);
		setFocusable(false);
		setLineWrap(true);
		setWrapStyleWord(true);
		setOpaque(false);
		setBorder(null);
		setForeground(UIManager.getColor("Label.foreground"));
	}

	/**
	 * The width of the longest line, limited by the column count; the height of the text
	 * wrapped at that width, or of the rows if a row count is set.
	 */
	public Dimension getPreferredSize()
	{
		if (isPreferredSizeSet()) {
			return super.getPreferredSize();
		}
		Insets insets = getInsets();
		FontMetrics fm = getFontMetrics(getFont());

		int width = 0;
		String text = getText();
		if (text != null) {
			int start = 0;
			while (start <= text.length()) {
				int end = text.indexOf('\n', start);
				if (end < 0) {
					end = text.length();
				}
				width = Math.max(width, fm.stringWidth(text.substring(start, end)));
				start = end + 1;
			}
		}
		if (getColumns() > 0) {
			width = Math.min(width, getColumns() * getColumnWidth());
		}
		// at least one character wide, so that an empty label still has a size
		width = Math.max(width, getColumnWidth());

		int height;
		if (getRows() > 0) {
			height = getRows() * getRowHeight();
		}
		else {
			View root = getUI().getRootView(this);
			root.setSize(width, Integer.MAX_VALUE);
			height = (int)Math.ceil(root.getPreferredSpan(View.Y_AXIS));
			// Painting sets the view to the real size again.
		}
		// One pixel more: the text UI keeps a pixel for the caret, and the text must still fit
		// in what is left.
		return new Dimension(width + 1 + insets.left + insets.right, height + insets.top + insets.bottom);
	}

	/**
	 * The preferred size, as for a JLabel. (The text area's own minimum depends on the width
	 * the text was last wrapped at.)
	 */
	public Dimension getMinimumSize()
	{
		if (isMinimumSizeSet()) {
			return super.getMinimumSize();
		}
		return getPreferredSize();
	}
}
