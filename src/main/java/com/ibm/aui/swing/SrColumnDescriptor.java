/*
 * A serializable holder of public, directly assigned column settings: title, name, alignments,
 * width, renderer and editor names, data class, item descriptors, icon, hint, and flags for
 * search, sort and filter. Its only behaviour is toString.
 */
package com.ibm.aui.swing;

import java.io.Serializable;
import java.util.Vector;

import javax.swing.ImageIcon;

public class SrColumnDescriptor  implements Serializable
{
   public  String       m_title             = null;
   public  String       m_name              = null;
   /**
    * Without an initializer this field starts as false, like m_editable.
    */
   public  boolean      m_primaryColumn     ;
   public  boolean      m_editable          = false;
   public  String       m_alignment         = null;
   public  String       m_headerAlignment   = null;
   public  int          m_defaultWidth      = 0;
   public  String       m_cellRenderer      = null;
   public  String       m_cellEditor        = null;
   public  String       m_dataClass         = null;
   public  String       m_attribute         = null;
   public  Vector       m_itemDescriptors   = null;
   public  boolean      m_treeColumn        = false;
   public  ImageIcon    m_imageIcon         = null;
   public  String       m_hintText          = null;
   public  boolean      m_searchable        = true;
   public  boolean      m_sortable          = true;
   public  boolean      m_filterable        = true;

   /**
    * Returning the title lets lists and combo boxes show the column by its title; the result is
    * null while m_title is unset.
    */
   public String toString()
   {
      return m_title;
   }

   /**
    * The fixed UID keeps streams written by earlier builds readable as long as the fields stay
    * compatible.
    */
   static final long serialVersionUID = 4452845003816439269L;

   private static String getCopyright()
   {
      return "(C)Copyright Example Vendor 2000, 2001, 2002";
   }

}
