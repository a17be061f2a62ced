package com.ibm.aui.swing;

import com.ibm.aui.DataException;
import com.ibm.aui.shared.CmDataItemElement;
import com.ibm.spinner.DateSpinner;
import com.ibm.spinner.ValueChangedListener;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.FocusEvent;

import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.event.ChangeEvent;

/**
 * Extends DateSpinner for functionality in AUI.
 * @see com.ibm.spinner.DateSpinner
 */

class SrDateSpinner extends DateSpinner implements ValueChangedListener
{
  /**
   * Both colors are read once, at class load, from the look and feel current at that time.
   */
  static Color m_disabledBackgroundColor = UIManager.getColor("Panel.background");
  static Color m_enabledBackgroundColor = UIManager.getColor("TextField.background");

  SrSwingRenderer m_renderer = null;
  boolean m_ignoreFocus = false;
/**
*<KEY> ((Object)SrDateSpinner) = Creates an <code>SrDateSpinner</code>.<p>
*     Sets the enabled background color and registers itself as change listener<p>
*      @param sr  The renderer that owns this spinner
*</KEY>
*/
  public SrDateSpinner(SrSwingRenderer sr)
  {
    super();
    m_renderer = sr;
    setBackground(m_enabledBackgroundColor);
    addChangeListener(this);
  }
/**
*<KEY> ((Object)setEnabled) = enables the date spinner<p>
* The background only changes while the field is editable.
*<p>
*      @param b  if true the datespinner will be enabled, if false it will not.
*</KEY>
*/
  public void setEnabled (boolean b)
  {
    super.setEnabled(b);
   // The background changes only while the spinner is editable. setEditable applies the mirror
   // rule only while it is enabled.
   if ( isEditable() )
   {
        setBackground(b ? m_enabledBackgroundColor : m_disabledBackgroundColor);
   }
  } //end setEnabled method
/**
*<KEY> ((Object)setEditable) = makes the DateSpinner editable or uneditable. <p>
*      @param b  if true makes it editable, false will make it uneditable
*</KEY>
*/
  public void setEditable(boolean b)
  {
     super.setEditable(b);

     if ( isEnabled() )
             setBackground(b ? m_enabledBackgroundColor : m_disabledBackgroundColor);
  }
  /**
  *<KEY> ((Object)setTextFieldHorizontalAlignment) = set the horizontal alignment of the text field<p>
  *      @param alignment  Used to set the horizontal (left to right) alignment
  *                        for the Date Spinner class.
  *</KEY>
  */
  public void setTextFieldHorizontalAlignment(int alignment)
  {
    // The first child is assumed to be the text field. Otherwise the alignment is silently
    // ignored.
    Component c = getComponent(0);
    if (c instanceof JTextField)
    {
      ((JTextField)c).setHorizontalAlignment(alignment);
    }
  }

  /**
  *<KEY> ((Object)setTextFieldInputVerifier) = set the input verifier of the text field<p>
  *      @param dateTimeVerifier  a verifier to help evaluate whether the field can be modified
  *                        for the Date Spinner class.
  *                        @see com.ibm.aui.swing.SrDateTimeVerifier
  *</KEY>
  */
  public void setTextFieldInputVerifier(SrDateTimeVerifier dateTimeVerifier)
  {
    Component c = getComponent(0);
    if (c instanceof JTextField)
    {
      ((JTextField)c).setInputVerifier(dateTimeVerifier);
    }
  }

  public void focusLost(FocusEvent e)
  {
    // Changes are reported only on permanent focus loss, and never while an arrow click has raised
    // m_ignoreFocus.
    if(!m_ignoreFocus && !e.isTemporary())
    {
      CmDataItemElement cde = (CmDataItemElement)m_renderer.m_sdd.getElement(getName( ));
      SrComponentDescriptor cd = (SrComponentDescriptor)cde.getUserObject();
      // Listeners are told only about dirty elements that request notify-complete. The dirty flag
      // is not cleared here.
      if (cd != null && cd.m_dirty && cde.isNotifyComplete())
      {
          String oldValue = cde.getValue();
          try
          {
                String value = m_renderer.m_sdd.getValue(cde);
                m_renderer.callRendererChangeListeners(cde, value, oldValue);
          }

          // a value that cannot be read is not reported as a change
          catch (DataException de)
          {
          }
      }
    }
    super.focusLost(e);
  }

  public void stateChanged(ChangeEvent e)
  {
    super.stateChanged(e);
  }

  public void increased(ChangeEvent e)
  {
    commonChange(e);
  }
  public void decreased(ChangeEvent e)
  {
    commonChange(e);
  }
  private void commonChange(ChangeEvent e)
  {
    String name = ((Component)e.getSource()).getName();
    if(name!=null)
    {
      CmDataItemElement cde = (CmDataItemElement)m_renderer.m_sdd.getElement(name);
      if(cde!=null)
      {
        // The flag is raised only around requestFocus. Focus changes made during that call do not
        // report the value.
        m_ignoreFocus = true;
        SrComponentDescriptor cd = (SrComponentDescriptor)cde.getUserObject();
        if(cd!=null)
          cd.m_dirty = true;
        requestFocus();
        m_ignoreFocus = false;
      }
    }
  }

   private static String getCopyright(){
      return "(C)Copyright Example Corp. 2000, 2001, 2002";
   }
}
