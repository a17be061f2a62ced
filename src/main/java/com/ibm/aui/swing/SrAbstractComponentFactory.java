/*
 * Base factory the Swing renderer uses to build its controls. The table, tree, combo box and popup
 * menu methods and the two titled-border methods return ready Swing objects, while the other
 * create methods return null for subclasses to override. A static initializer creates one resource
 * finder that every instance shares, and a renderer passed to the constructor is stored in
 * m_renderer.
 */
package com.ibm.aui.swing;

import java.awt.Insets;

import javax.swing.BorderFactory;

/**
 *
 * Abstract class for widget creation.
 */

public abstract class SrAbstractComponentFactory
{
  boolean m_showDebug = false;
  boolean m_showVisualDebug = false;
  /**
   * Stays null when the no-argument constructor is used, so any code reading it must allow for
   * that.
   */
  SrSwingRenderer  m_renderer = null;
  static SrSystemResourceFinder m_loader = null;

  /**
   * Runs once when the class is loaded, before any constructor, so m_loader is already set for
   * every instance.
   */
  static
  {
    m_loader = new SrSystemResourceFinder ("com.ibm.aui.swing.SrMRI");
  }

  public SrAbstractComponentFactory()
  {
    /*
     * No renderer is set by this constructor.
     */
  }

  public SrAbstractComponentFactory(SrSwingRenderer renderer)
  {
    m_renderer = renderer;
  }

  public void setPluggableLookAndFeel()
  {
    SrLookAndFeelManager.setLookAndFeel();
  }

  public javax.swing.JList createListComponent()
  {
    return null;
  }

  public javax.swing.border.AbstractBorder createTitledBorder(String title)
  {
    return BorderFactory.createTitledBorder( title );
  }

  public javax.swing.border.AbstractBorder createTitledBorderNoLine(String title)
  {
    javax.swing.border.Border    newBorder = BorderFactory.createTitledBorder( BorderFactory.createEmptyBorder(), title );

    // A titled border over an empty border is measured against a throwaway panel, because its
    // insets are needed to offset the border built below.
    Insets insets = newBorder.getBorderInsets( new javax.swing.JPanel() );

    // Negative left and right insets pull the title and content outward: with a measured left
    // inset of 5, left becomes -2*5+1 = -9 and right -10, and the +1 leaves the left side one
    // pixel less negative.
    return BorderFactory.createTitledBorder( BorderFactory.createEmptyBorder( 0, -2 * insets.left + 1, 0, -2 * insets.right ), title );
  }

  public ISrStatus createStatusComponent(javax.swing.JComponent component)
  {
    return null;
  }

  public javax.swing.JPanel createBorderedGroupComponent( String borderTitle )
  {
    return null;
  }

  public javax.swing.JTable createTableComponent()
  {
    SrJTable tableBean = new SrJTable();

    return tableBean;
  }

  public javax.swing.JTree createTreeComponent()
  {
    return new javax.swing.JTree();
  }

  public javax.swing.JComboBox createComboBoxComponent()
  {
    return new SrJComboBox();
  }

  public javax.swing.JCheckBox createCheckBoxComponent()
  {
    return null;
  }

  public javax.swing.JTextField createTextField()
  {
    return null;
  }

  public javax.swing.JTextArea createTextArea()
  {
    return null;
  }

  public javax.swing.JComponent createIntegerComponent()
  {
    return null;
  }

  public javax.swing.JTextField createIntegerField()
  {
    return null;
  }

  public javax.swing.JTextField createNumberField()
  {
    return null;
  }

  public javax.swing.JComponent createTimeComponent()
  {
    return null;
  }

  public javax.swing.JTextField createTimeField()
  {
    return null;
  }

  public javax.swing.JComponent createDateComponent()
  {
    return null;
  }

  public javax.swing.JTextField createDateField()
  {
    return null;
  }

  public javax.swing.JPopupMenu createPopupMenuComponent()
  {
    return new javax.swing.JPopupMenu();
  }

  void debug(String msg)
  {
    // Messages print only while m_showDebug is true; it starts false and nothing here sets it.
    if(m_showDebug)
    {
      System.out.println("SrAuiCreator: " + msg);
    }
  }

  private static String getCopyright()
  {
    return "(C)Copyright IBM Corp. 2000, 2001, 2002";
  }

} // End of SrAbstractComponentFactory class
