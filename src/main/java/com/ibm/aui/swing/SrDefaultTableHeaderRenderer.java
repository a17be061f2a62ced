/*
 * Builds the header cell for an SrJTable column. It starts from the DefaultTableCellRenderer
 * label, takes the table header's colours and font, and adds the look-and-feel cell border with
 * 2-pixel side padding. Row -2 yields a separate centred label. A column listed in the table's
 * sorted columns is wrapped in a panel, with an arrow label on its east side showing direction
 * and, when several columns are sorted, the sort priority. The two arrow icons are loaded once, in
 * the constructor.
 */
package com.ibm.aui.swing;

import com.ibm.ps.uil.mcsftable.UilMCSFTableColumn;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Font;
import java.util.MissingResourceException;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;

/**
 * Responsible for creating the component that gets inserted at the top
 * of a JTable containing column headings.
 */
class SrDefaultTableHeaderRenderer extends DefaultTableCellRenderer
{
	/**
	 * If an image is missing, the stack trace is printed and the icon stays null, so sorted
	 * columns then show no arrow.
	 */
	private ImageIcon m_upArrow;
	private ImageIcon m_dnArrow;

	/**
	 * When not null, this font replaces the table header's font, because it is set after it.
	 */
	Font m_headerFont;

	SrDefaultTableHeaderRenderer(Font font)
	{
		m_headerFont=font;
		try
		{
			m_upArrow = SrSystemResourceFinder.getImageResource("com/ibm/aui/swing/sort_up.gif");
			m_dnArrow = SrSystemResourceFinder.getImageResource("com/ibm/aui/swing/sort_down.gif");
		}
		catch (MissingResourceException e)
		{
			e.printStackTrace();
		}
	}

	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
	{
		JTableHeader th = null;
		if (table != null)
			th = table.getTableHeader();

		JLabel headerComp = (JLabel) super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

		if (th != null) {
			headerComp.setForeground(th.getForeground());
			headerComp.setBackground(th.getBackground());
			headerComp.setFont(th.getFont());
		}

		// Row -1 with no table header gets a bare label with no border.
		if (row == -1 && th == null)
		{
			headerComp.setBorder(null);
			return headerComp;
		}

		// A cell with no text and no icon is left borderless.
		if ((headerComp.getText() == null || headerComp.getText().equals("")) && headerComp.getIcon() == null)
		{
			headerComp.setBorder(null);
			return headerComp;
		}

		// Create border for cell in header
		Border cellBorder = UIManager.getBorder("TableHeader.cellBorder"); //$NON-NLS-1$
		Border padding = new EmptyBorder(0, 2, 0, 2);
		headerComp.setBorder(new CompoundBorder(cellBorder, padding));

		// The table must be an SrJTable here; col is read only for the sort direction further
		// down.
		UilMCSFTableColumn col = ((SrJTable) table).getMCSFTableColumn(column);

      if(m_headerFont!=null)
         headerComp.setFont(m_headerFont);

		// Row -2 gets a new centred label that copies the text, colours, font, border and
		// orientation, and has no sort indicator.
		if (row == -2)
		{
			JLabel groupLabel = new JLabel();

			groupLabel.setText(headerComp.getText());
			groupLabel.setForeground(headerComp.getForeground());
			groupLabel.setBackground(headerComp.getBackground());
			groupLabel.setFont(headerComp.getFont());
			groupLabel.setBorder(headerComp.getBorder());
			groupLabel.setHorizontalAlignment(JLabel.CENTER);
			groupLabel.setComponentOrientation(headerComp.getComponentOrientation());

			return groupLabel;
		}

		// The column's position in getSortedColumns is its 1-based priority: with sorted columns
		// {4, 1}, column 1 gets order 2.
		int[] scols = ((SrJTable) table).getSortedColumns();
		boolean colSorted = false;
		int order = -1;
		for (int i = 0; i < scols.length; i++)
		{
			if (scols[i] == column)
			{
				colSorted = true;
				order = i + 1;
				break;
			}
		}

		if (!colSorted)
		{
			return headerComp;
		}

		JPanel headerPanel = new JPanel(new BorderLayout());
		headerPanel.setComponentOrientation(headerComp.getComponentOrientation());
		((BorderLayout) headerPanel.getLayout()).setHgap(0);
		((BorderLayout) headerPanel.getLayout()).setVgap(0);

		headerPanel.add(headerComp, BorderLayout.CENTER);

		JLabel sortLabel = new JLabel();

		sortLabel.setComponentOrientation(headerComp.getComponentOrientation());

		sortLabel.setBorder(null);
		// The border moves from the label to the panel, so the arrow and the text share one cell
		// border.
		headerComp.setBorder(null);

		// With more than one sorted column, the priority number is drawn in a font 2 points
		// smaller than the header's, for example 12 to 10.
		if (scols.length > 1)
		{
			// If there is more than 1 sorted column, then put priority
			// on each sort block
			float size = th.getFont().getSize();
			size = size - 2;
			sortLabel.setFont(th.getFont().deriveFont(size));

			sortLabel.setText(Integer.toString(order));

		}
		if (col.isSortedAscending())
		{

			sortLabel.setIcon(m_upArrow);

		}
		else
		{
			sortLabel.setIcon(m_dnArrow);
		}
		// A gap of -2 overlaps the number and the arrow by 2 pixels.
		sortLabel.setIconTextGap(-2);

		headerPanel.add(sortLabel, BorderLayout.EAST);

		headerPanel.setBorder(new CompoundBorder(cellBorder, padding));
		headerPanel.setForeground(th.getForeground());
		headerPanel.setBackground(th.getBackground());

		return headerPanel;

	}
private static String getCopyright() {
   return "(C)Copyright Example Corp. 2000, 2001, 2002";
}
}
