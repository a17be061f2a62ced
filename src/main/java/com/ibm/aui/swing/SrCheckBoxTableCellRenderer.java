/*
 * Paints boolean cells with one reused JCheckBox. Each call sets the check from the value's "TRUE"
 * text, takes the enabled state from an SrItemDescriptorSw, and applies selection colours, the
 * hint tooltip and the caption.
 */
package com.ibm.aui.swing;

import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.border.Border;
import javax.swing.table.TableCellRenderer;

class SrCheckBoxTableCellRenderer extends JCheckBox implements TableCellRenderer {
  private Border m_noFocusBorder;

  public SrCheckBoxTableCellRenderer(int alignment) {
    setOpaque(true);
    m_noFocusBorder = BorderFactory.createEmptyBorder(1, 2, 1, 2);
    setBorder(m_noFocusBorder);
    setHorizontalAlignment(alignment);
  }

  public Component getTableCellRendererComponent(JTable t, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
    // Null or any text other than "true" (in any case) paints unchecked.
    setSelected((value != null && ((value.toString().equalsIgnoreCase("TRUE"))) ? true : false));

    boolean isEnabled = true;

    if (value instanceof SrItemDescriptorSw) {
      isEnabled = ((SrItemDescriptorSw)value).isEnabled();
    }
    setEnabled(isEnabled);

    if (isSelected) {
      setForeground(t.getSelectionForeground());
      setBackground(t.getSelectionBackground());
    }
    else {
      // Null colours make the component inherit its parent's colours again, undoing the selection
      // colours left by a previously painted row.
      setForeground(null);
      setBackground(null);
    }

    // From here on, a non-null value must be an SrItemDescriptorSw.
    SrItemDescriptorSw id = (SrItemDescriptorSw)value;

    setToolTipText(id != null ? id.getHintText() : null);

    setText(id != null ? id.getCaptionText() : null);

    return this;
  }

  private static String getCopyright() {
    return "(C)Copyright Example Vendor 2000, 2001, 2002";
  }
}
