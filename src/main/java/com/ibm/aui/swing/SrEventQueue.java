/*
 * Dispatches events by hand so that a mouse press on a window can be vetoed by the focus owner's
 * input verifier. Both the focus owner and the pressed component are first mapped to the component
 * that really takes focus. For a combo box this is its editor, reached from the combo itself, its
 * arrow button, or the list in its popup. Active events go to the default dispatch. Other
 * component events are sent straight to their source component.
 */
package com.ibm.aui.swing;

import java.awt.AWTEvent;
import java.awt.ActiveEvent;
import java.awt.Component;
import java.awt.EventQueue;
import java.awt.MenuComponent;
import java.awt.Window;
import java.awt.event.InvocationEvent;
import java.awt.event.MouseEvent;

import javax.swing.InputVerifier;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JViewport;
import javax.swing.plaf.basic.BasicArrowButton;
import javax.swing.plaf.basic.BasicComboPopup;

/** Event queue that runs the input verifier of the focused component before a
 *  mouse press moves the focus to another component.
 */
public class SrEventQueue extends EventQueue
{
  /**
   * Dispatches an event. Mouse presses on a window first ask the input verifier of the
   * current focus owner whether the focus may move to the pressed component; if not,
   * the event is dropped.
   */
  protected void dispatchEvent(AWTEvent event){
    Object src = event.getSource();
    // Runnables posted with invokeLater arrive here. The default dispatch runs them, and any
    // exception they stored is then printed.
    if (event instanceof ActiveEvent) {
      super.dispatchEvent(event);
      // report exceptions thrown by invoked runnables
      if (event instanceof InvocationEvent && ((InvocationEvent)event).getException() != null )
        ((InvocationEvent)event).getException().printStackTrace();
    }
    else if (src instanceof Component ){
      if (event instanceof MouseEvent && event.getID() == MouseEvent.MOUSE_PRESSED &&  src instanceof Window ){
        Window  window = (Window)src;
          JComponent lastFocus = null;
          if( window.getFocusOwner() instanceof JComponent )
            lastFocus = (JComponent)window.getFocusOwner();
          // Mapped to the editor so that a press inside the same combo box compares equal and does
          // not trigger verification.
          if( lastFocus instanceof JComboBox )
            lastFocus = (JComponent)((JComboBox)lastFocus).getEditor().getEditorComponent();
          Component c = window.findComponentAt( ((MouseEvent)event).getX(), ((MouseEvent)event).getY() );
          if( c instanceof JComponent  ){
            // A combo's arrow button has the combo box as its parent, so it is treated as the
            // combo itself.
            if( c instanceof BasicArrowButton )
              c = (JComponent)c.getParent();
            if( c instanceof JComboBox )
              c = (JComponent)((JComboBox)c).getEditor().getEditorComponent();
            else if( c instanceof JList 
                    && c.getParent() instanceof JViewport
                    && c.getParent().getParent() instanceof JScrollPane
                    && c.getParent().getParent().getParent() instanceof BasicComboPopup
                    && ((BasicComboPopup)c.getParent().getParent().getParent()).getInvoker() instanceof JComboBox )
              c = (JComponent)((JComboBox)((BasicComboPopup)c.getParent().getParent().getParent()).getInvoker()).getEditor().getEditorComponent();
            // No verification is run when the press is on the focused component itself, on a
            // panel, or on a component that shares the focus owner's parent.
            if( lastFocus != null 
                && c != null 
                && c != lastFocus 
                && !( c instanceof JPanel ) 
                && c.getParent() != lastFocus.getParent() )
            {
              if( !c.hasFocus() ){
                InputVerifier iv  = lastFocus == null ? null : lastFocus.getInputVerifier();
                // The target can opt out of verification through its verifyInputWhenFocusTarget
                // flag, as Swing's own focus handling allows.
                if( ((JComponent)c).getVerifyInputWhenFocusTarget() && iv != null ){
                  boolean shouldYield = iv.shouldYieldFocus(lastFocus);
                  // The table verifier is told to skip its next verification, whether or not focus
                  // may move.
                  if (iv instanceof SrTableVerifier)
                    ((SrTableVerifier)iv).setSkipNextVerify();
                  // Returning drops the press completely, so the target never receives it and
                  // focus stays where it was.
                  if (!shouldYield)
                    // veto change of focus
                    return;
                }
              }
            }
          }
      }
      ((Component)src).dispatchEvent(event);
    }
    else if (src instanceof MenuComponent){
      super.dispatchEvent(event);
    } else
      super.dispatchEvent(event);
  } // dispatchEvent()

  private static String getCopyright() {return "(C)Copyright Sample Software Ltd. 2000, 2001, 2002";}
} // class SrEventQueue
