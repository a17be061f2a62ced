package com.ibm.aui.swing;

import com.ibm.aui.DataException;
import com.ibm.aui.Renderer;
import com.ibm.aui.shared.CmChoiceElement;
import com.ibm.aui.shared.CmDataElement;
import com.ibm.aui.shared.CmDataItemElement;
import com.ibm.aui.shared.CmDataTags;
import com.ibm.aui.shared.CmElement;
import com.ibm.aui.shared.CmSelectable;
import com.ibm.aui.shared.CmValidValueElement;
import com.ibm.aui.shared.CmWhenElement;
import com.ibm.ui.util.UtTrace;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/** Class for Dependency Handling */
class SrDependencyItemListener implements java.awt.event.ItemListener, javax.swing.event.ListSelectionListener
{
  /**
   * Debug output appears only when this flag is set. debug() checks it again, so the guards at
   * call sites only save building the message strings.
   */
  private boolean m_showDebug = false;
  private Renderer          m_renderer = null;

  /**
   * Selects all text in a combo box editor. It is queued with invokeLater so it runs after the
   * current item event has been handled.
   */
  class ComboBoxTextSelect implements Runnable {
    JTextField m_editor;
    public ComboBoxTextSelect(JTextField editor) {m_editor=editor;}
    public void run() {m_editor.selectAll();}
  } // inner class ComboBoxTextSelect

  /** Constructor for the dependency listener */
  public SrDependencyItemListener(Renderer renderer)
  {
    // The renderer maps component names to data elements. It must be an SrSwingRenderer, because
    // listener notification casts it to that class.
    this.m_renderer = renderer;
  }

  /** Implements the action listener for a JList */
  public void valueChanged(javax.swing.event.ListSelectionEvent e)
  {
    // Only JList sources are handled; other sources are ignored.
    if(e.getSource() instanceof JList)
    { // process JList
      JList list = (JList)e.getSource();
      // An unnamed list cannot be matched to a data element. Events with getValueIsAdjusting()
      // true are skipped, so conditions run once when a drag or key sequence ends.
      if(list.getName()!=null && !e.getValueIsAdjusting())
      {
        // find the registered data definition element
        CmDataElement wdie = (CmDataElement)this.m_renderer.getDataDefinition().getElement(list.getName());
        if(wdie!=null)
        {
          // collect the logical children of the list element
          Vector v = wdie.getLogicalChildren();
          // List row j is processed as logical child j, so the rows must be in the same order as
          // the children.
          CmElement wdieChildren[] = new CmElement[v.size()];
          v.copyInto(wdieChildren);
          boolean selected;
          // if multiple selection is allowed, the event only contains boundaries
          if(list.getSelectionMode()!=ListSelectionModel.SINGLE_SELECTION)
          { // need to check all items between first and last to see if they are selected
            // Example: first index 2 and last index 5 recheck rows 2 to 5. Each of these children
            // must be a CmValidValueElement, or the cast throws ClassCastException.
            for(int j=e.getFirstIndex(); j<=e.getLastIndex(); j++)
            {
              selected = list.isSelectedIndex(j);
              SrUtility.processWhenConditions((CmValidValueElement)wdieChildren[j], selected, this.m_renderer);
            }
          }
          else
          { // only one item can be selected
            // In single selection the bounds are the old and new selected rows. Moving from row 4
            // to row 1 gives first 1 and last 4, so the deselected row is processed with false.
            selected = list.isSelectedIndex(e.getFirstIndex());
            SrUtility.processWhenConditions((CmValidValueElement)wdieChildren[e.getFirstIndex()], selected, this.m_renderer);
            selected = list.isSelectedIndex(e.getLastIndex());
            // The last index is processed only when it lies inside the child array.
            if(e.getLastIndex()<wdieChildren.length)
            { // check the last element as well if it is within the list
              SrUtility.processWhenConditions((CmValidValueElement)wdieChildren[e.getLastIndex()], selected, this.m_renderer);
            }
          }
          // True when any row is selected. When children run their changes only when this matches
          // their condition, so a false condition fires on clearing the selection.
          boolean selectedState = list.getSelectedIndex()!=-1;

          // now process when statements with a list as the controller (the model keeps them out
          // of the logical children)
          wdieChildren = wdie.getChildElements();
          for(int i=0; i<wdieChildren.length; i++)
          {
            if(wdieChildren[i] instanceof CmWhenElement)
            {
              CmWhenElement wdieWhenElement = (CmWhenElement)wdieChildren[i];
              if(selectedState==wdieWhenElement.getCondition())
              { // process changes if selectedState matches the condition
                SrUtility.processChanges(wdieWhenElement, this.m_renderer);
              }
            }
          } // process "when" statements
          // Stays null when nothing is selected. Listeners then get null as the new value and the
          // element's stored value as the old value.
          String value = null;
          if(list.getSelectedValue() != null){
            // the value of the chosen valid value (its shown title may be masked)
            value = ((SrSwingRenderer)this.m_renderer).m_sdd.getItemValue((SrItemDescriptorSw)list.getSelectedValue());
          }
          ((SrSwingRenderer)this.m_renderer).callRendererChangeListeners(
            (CmDataItemElement)wdie, value, ((CmDataItemElement)wdie).getValue());
        }
      }
    } // process JList
  } // valueChanged()

  /** Implements the action listener for an ItemSelectable object. The event can
      be fired from a JRadioButton, a JCheckBox, a JCheckBoxMenuItem or a JComboBox.
   * @param e java.awt.event.ItemEvent
   */
  public void itemStateChanged(java.awt.event.ItemEvent e)
  {
    // Buttons are handled first and the method returns after repainting.
    if(e.getItemSelectable() instanceof JRadioButton
       || e.getItemSelectable() instanceof JCheckBox
       || e.getItemSelectable() instanceof JCheckBoxMenuItem)
    { // process JRadioButtons and JCheckBoxes
      boolean selected;
      AbstractButton rb = (AbstractButton)e.getItemSelectable();
      // DESELECTED maps to false. A radio group switch delivers a deselect for one button and a
      // select for the other, and both are processed.
      selected = e.getStateChange() == java.awt.event.ItemEvent.SELECTED;
      if(this.m_showDebug)
      {
        debug("IN RADIO BUTTON LISTENER, e.StateChange="+ e.getStateChange());
        debug("IN RADIO BUTTON LISTENER, COMPONENT="+ rb.getName() + ",SELECTED=" +  selected);
      }
      if(rb.getName()!=null)
      {
        // find the registered data definition element
        String componentName = rb.getName();
        // A caption component named "opt1.CAPTION" is looked up as "opt1", so it shares that
        // element's data.
        if(componentName.endsWith(".CAPTION"))
        { // remove the caption extension
          componentName = componentName.substring(0, componentName.indexOf(".CAPTION"));
        }
        // The registered element must implement CmSelectable, or the cast throws
        // ClassCastException.
        CmSelectable wselectable = (CmSelectable)this.m_renderer.getDataDefinition().getElement(componentName);
        if(wselectable!=null)
        {
          if(this.m_showDebug)
          {
            debug("IN RADIO BUTTON LISTENER, processing component " + componentName);
          }
          // store old state
          boolean oldSelected = wselectable.isSelected();
          // These stay null for radio buttons; only checkboxes fill them.
          String newValue = null, oldValue = null;
          if(e.getItemSelectable() instanceof JRadioButton)
          { // set selected attribute
            // The element is marked dirty only when the state really changed, so a repeated select
            // event does not mark it.
            wselectable.setSelected(selected);
            // mark the element dirty if its state changed
            if(oldSelected != selected)
              SrUtility.setSelectableDirty(wselectable, true);
          }
          else if(e.getItemSelectable() instanceof JCheckBox
                  || e.getItemSelectable() instanceof JCheckBoxMenuItem)
          { // set the selected attribute
            // The checkbox value is stored as "true" or "false".
            wselectable.setSelected(selected);
            // also set the value for a checkbox
            if(wselectable instanceof CmDataItemElement)
            { // value attribute for check box items
              oldValue = ((CmDataItemElement)wselectable).getValue();
              newValue = String.valueOf(selected);
              ((CmDataItemElement)wselectable).setValue(newValue);
            }
          }
          // Tests the unstripped component name, so only caption components save the caption
          // state.
          if(rb.getName().endsWith(".CAPTION"))
          { // save the caption state
            SrUtility.setSelectedState((CmDataElement)wselectable, wselectable.isSelected());
          }
          if(wselectable instanceof CmDataItemElement)
          { // process When statements
            // After this, only a JCheckBox calls change listeners; a JCheckBoxMenuItem does not.
            // For a CmChoiceElement parent, a radio button sends the selection event only when
            // selected, so a group switch notifies once. Checkboxes send it on both states.
            SrUtility.processWhenConditions((CmDataItemElement)wselectable, selected, this.m_renderer);
          }
          // notify change listeners if the event came from a checkbox
          if(e.getItemSelectable() instanceof JCheckBox && wselectable instanceof CmDataItemElement)
          {
              ((SrSwingRenderer)this.m_renderer).callRendererChangeListeners(
                  (CmDataItemElement)wselectable, newValue, oldValue);
          }
          // determine whether this is part of a choice definition
          if(((CmDataElement)wselectable).getParentElement() instanceof CmChoiceElement)
          {
            // and if it is the selected part
            if(!(rb instanceof JRadioButton) || wselectable.isSelected())
              this.sendSelectionEvent(this.m_renderer, (CmChoiceElement)((CmDataElement)wselectable).getParentElement());
          }
        }
      }
      ((SrSwingRenderer)this.m_renderer).getContainer().repaint();
      // The repaint happens even when no element matched the component name.
      return;
    } // process JRadioButtons and JCheckBoxes
    else if(e.getItemSelectable() instanceof JComboBox)
    { // process combo box
      // cast to appropriate class
      JComboBox cb = (JComboBox)e.getItemSelectable();
      // Items that are not SrChoiceDescriptor are ignored.
      if (!(e.getItem() instanceof SrChoiceDescriptor))
        return;
      // A combo box fires DESELECTED for the old item and SELECTED for the new one. Each event
      // updates only the valid value that the item stands for.
      boolean selectedState = e.getStateChange() == java.awt.event.ItemEvent.SELECTED;
      if(this.m_showDebug)
      {
        debug("IN COMBOBOX LISTENER, COMPONENT="+ cb.getName() + ",SELECTED=" +  e.getItem());
      }
      if(cb.getName()!=null)
      {
        // find the registered data definition element
        CmDataElement wdie = (CmDataElement)this.m_renderer.getDataDefinition().getElement(cb.getName());
        if(wdie!=null)
        {
          // try to find a CMELEMENT_VALID element in the choice list
          // all children: the model keeps when elements out of the logical children
          Vector wdeChoices = wdie.getChildren();
          CmValidValueElement wdieEnumElement;
          CmWhenElement       wdieWhenElement;
          String              label = null;
          // When children run on both events: condition true on SELECTED, condition false on
          // DESELECTED.
          for(int i=0; i<wdeChoices.size(); i++)
          {
            if(wdeChoices.elementAt(i) instanceof CmValidValueElement)
            { // found valid element
              wdieEnumElement = (CmValidValueElement)wdeChoices.elementAt(i);
              label = wdieEnumElement.getValue();
              // is this the selected item ?
              if(wdieEnumElement.getName().equals( ((SrChoiceDescriptor)e.getItem()).getName() ))
              {
                debug("Combobox handler: this is the selected item:  " + label);
                wdieEnumElement.setSelected(selectedState);
                // process when statements and changes
                SrUtility.processWhenConditions(wdieEnumElement, selectedState, this.m_renderer);
              }
              else
              {
                debug("Combobox handler: this is NOT the selected item:  " + label);
              }
            }
            else if(wdeChoices.elementAt(i) instanceof CmWhenElement)
            {
              wdieWhenElement = (CmWhenElement)wdeChoices.elementAt(i);
              if(selectedState==wdieWhenElement.getCondition())
              { // only process changes elements if the state matches the condition
                SrUtility.processChanges(wdieWhenElement, this.m_renderer);
              }
            }
          }
          String value = null;

          // The value comes from the combo box's current selection, not from the event item.
          Object selectedItem = cb.getSelectedItem();
          if (selectedItem != null) {
            if( selectedItem instanceof SrChoiceDescriptor ) {
              value = ((SrChoiceDescriptor)selectedItem).getTitle();
            }
            else if (selectedItem instanceof String ) {
              value = (String)selectedItem;
            }
            else {
              UtTrace.logWarning("SrDependencyItemListener:itemStateChanged -- Strange object type in combo box");
            }
            // For an editable combo box the editor component must be a JTextField. Its text is
            // replaced now, and the select-all is deferred until after the event.
            if ( cb.isEditable() ) {
              // Select all text on selection change
              JTextField textField = (JTextField) cb.getEditor().getEditorComponent();
              textField.setText(value);
              ComboBoxTextSelect select = new ComboBoxTextSelect(textField);
              SwingUtilities.invokeLater(select);
            }
          }
          // A chosen valid value sends its own value (its shown title may be masked). Typed date
          // and time text is converted to the AUIML format; on DataException it is left as read.
          if (selectedItem instanceof SrChoiceDescriptor)
            value = ((SrSwingRenderer)this.m_renderer).m_sdd.getItemValue((SrChoiceDescriptor)selectedItem);
          else if (wdie.getTagName().equalsIgnoreCase(CmDataTags.AUIMLTags[27])
            || wdie.getTagName().equalsIgnoreCase(CmDataTags.AUIMLTags[28])){
            try{
              value = SrUtility.getAUIMLDateTimeFormatForElementValue(wdie, value);
            } catch(DataException e1){}
          }
          // do not notify on deselection
          if(e.getStateChange() == java.awt.event.ItemEvent.SELECTED)
            ((SrSwingRenderer)this.m_renderer).callRendererChangeListeners(
              (CmDataItemElement)wdie, value, ((CmDataItemElement)wdie).getValue());
        }
      }
    } // process combo box
  } // itemStateChanged()

  /**
  * Sends the event to the selection listener.
  */
  private void sendSelectionEvent(Renderer renderer, CmChoiceElement element)
  {
    // The choice element must also be a CmListElement. Listeners are called only when
    // notifySelection is set, with its binding.
    if (element.isNotifySelection())
      ((SrSwingRenderer)renderer).callRendererSelectionListeners(element, element.getBinding());
  }

  private void debug(String s)
  {
    if (this.m_showDebug)
      System.out.println("SrDependencyItemListener: " + s);
  }

  private static String getCopyright() {return "(C)Copyright Sample Software Ltd. 2000, 2001, 2002";}
} // class SrDependencyItemListener
