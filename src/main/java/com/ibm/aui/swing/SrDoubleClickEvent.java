package com.ibm.aui.swing;

import java.awt.Component;
import java.util.EventObject;

/**
 * The MOUSECLICKED event for double clicks in a tree, list, or table. Holds the name of the list, tree, or table,
 * and the item which is double clicked. If a tree was double clicked, the item is the tree
 * node.  If a list or table was double clicked, the item is an item descriptor.
 */
public class SrDoubleClickEvent extends java.util.EventObject
{
   /**
    * For a tree this is the tree node; for a list or table it is an item descriptor.
    */
   private Object m_item;

   /**
   * Constructs a SrDoubleClickEvent with an item (tree, table, list)
   * and an item which is double clicked.
   *
   * @param source  the tree, table, or list which was double clicked.
   * @param item  the item double clicked.
   */
   public SrDoubleClickEvent(Component source, Object item) {
     // The source component is kept as the event source.
     super(source);
     m_item = item;
   }

  /**
  * Returns the item which was double clicked.
  */
  public Object getItem() { return m_item; }

  private static String getCopyright() {return "(C)Copyright Sample Software Ltd. 2000, 2001, 2002";}

}
