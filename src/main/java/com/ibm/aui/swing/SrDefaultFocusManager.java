package com.ibm.aui.swing;

import com.ibm.aui.shared.CmDataElement;

import java.awt.Component;
import java.awt.Container;

import javax.swing.DefaultFocusManager;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

/**
 * This class implements a focus manager for the SrSwingRenderer.  The focus manager
 * overrides the functionality of DefaultFocusManager.  When the focus is moved to the next or previous 
 * component, the focus manager will move the focus using the following algorithm.  The focus manager will
 * look for the focusable component on the renderer with the lowest TABORDER that has a higher TABORDER value
 * as the focus moves forward and a lower TABORDER value as the focus moves backwards. 
 * If the forward is shift is hit and currently the focus is at the last component in the tab order, then the
 * focus manager will move the focus to the first component in the tab order.  If the back shift is hit when
 * the current focus is at the first component in the tab order, then the focus manager will move the focus
 * to the last component in the tab order.
 */

public class SrDefaultFocusManager extends DefaultFocusManager
{
    SrSwingRenderer m_renderer;

    /** 
     * Public constructor of SrDefaultFocusManager
     */
    public SrDefaultFocusManager(SrSwingRenderer renderer)
    {
	super();
	m_renderer = renderer;
    }

    /** 
     * Overrides DefaultFocusManager.focusNextComponent.  Will move the focus forwards to the next focusable
     * component as defined by the algorithm above.
     */
    public void focusNextComponent(Component aComponent) 
    {   
	// With no current component, focus jumps to the lowest TABORDER. If nothing has one, the
	// default traversal applies.
	if (aComponent == null)
        {
            if (focusFirstInTabOrder())
	        return;
        }
        else
        {
	    CmDataElement dataElement = getDataElement(aComponent);

            if (dataElement != null)
            {
               // A TABORDER of -1 (the default) means the element takes no part in ordered
               // traversal.
               int tabOrder = dataElement.getIntStyleProperty("TABORDER", -1);
               if (tabOrder >= 0)
               {
		  // At the last ordered component, a wizard moves to its first enabled button and a
		  // property sheet to its first enabled button. Any other renderer wraps to the first
		  // ordered component.
		  Component nextComponent = getNextFocusTraversableElement(tabOrder, true);
		  if (nextComponent != null)
		  {
	              nextComponent.requestFocus();
         	      return;
                  }else if (m_renderer instanceof SrWizardRenderer) {
                            ((SrWizardRenderer)m_renderer).getFirstEnabledWizardButton().requestFocus();
			    return;
                  }else if (m_renderer instanceof SrPropertySheetRenderer) {
                            ((SrPropertySheetRenderer)m_renderer).getFirstEnabledPropertySheetButton().requestFocus();
			    return;
                  } else
                     if (focusFirstInTabOrder())
		        return;
               }
	       else
	       {
		  // A tab pane with no TABORDER passes focus into the first ordered component.
		  if (aComponent instanceof JTabbedPane)
		  {
		     if (focusFirstInTabOrder())
		        return;
                  }
	       }		
	    }
	    else if (m_renderer instanceof SrWizardRenderer)
            {
                // Leaving the wizard's last enabled button wraps around to the first ordered
                // component.
                if (aComponent.equals(((SrWizardRenderer)m_renderer).getLastEnabledWizardButton()) && focusFirstInTabOrder())
                   return;
	    }
        }
    // Every case not handled above falls back to the standard focus order.
    super.focusNextComponent(aComponent);
    }

    /**
     * Overrides DefaultFocusManager.focusPreviousComponent.  Will move the focus backwards to the previous focusable
     * component as defined by the algorithm above.
     */ 
    public void focusPreviousComponent(Component aComponent) 
    {   
	if (aComponent == null)
	{
		if (focusLastInTabOrder())
 		        return;
	}
	else
	{
	    CmDataElement dataElement = getDataElement(aComponent);

	    if (dataElement != null)
            {
               int tabOrder = dataElement.getIntStyleProperty("TABORDER", -1);
               if (tabOrder >= 0) 
               {
	          // Mirrors the forward case: wizard and property sheet go to their last enabled
	          // button, and anything else wraps to the highest TABORDER.
	          Component nextComponent = getNextFocusTraversableElement(tabOrder, false);
		  if (nextComponent != null) {
		     nextComponent.requestFocus();
		     return;
		  }else if (m_renderer instanceof SrWizardRenderer) {
			    ((SrWizardRenderer)m_renderer).getLastEnabledWizardButton().requestFocus();
			    return;
		  }else if (m_renderer instanceof SrPropertySheetRenderer) {
			    ((SrPropertySheetRenderer)m_renderer).getLastEnabledPropertySheetButton().requestFocus();
			    return;
		  }else {
			  if (focusLastInTabOrder())
			     return;
		  }
               }
               else if (m_renderer instanceof SrPropertySheetRenderer)
               {
		  // Only property sheets wrap backwards from a tab pane or from their first enabled
		  // button.
		  if (aComponent instanceof JTabbedPane) 
                  {
		      if (focusLastInTabOrder())
		         return;
		  }
                  else
	             if (aComponent.equals(((SrPropertySheetRenderer)m_renderer).getFirstEnabledPropertySheetButton()) && focusLastInTabOrder())
	                return;
	       }
            }
	    else if (m_renderer instanceof SrWizardRenderer)
	    {
		// Moving back from the wizard's first enabled button wraps to the highest TABORDER.
		if (aComponent.equals(((SrWizardRenderer)m_renderer).getFirstEnabledWizardButton()) && focusLastInTabOrder())
		   return;
	    }
        }
    super.focusPreviousComponent(aComponent);
    }

    /**
     * Determines the next focusable component that has the closest TABORDER to current tabOrder parameter.
     * A boolean is specified if we are looking for a component with a higher or lower TABORDER.
     * If forward, look for a component with a higher TABORDER.
     * If false, look for a component with a lower TABORDER.
     *
     * @param currentTabOrder stores the current tabOrder of the focused component
     * @param forward and boolean term to specify if we are searching for a component with a TABORDER higher or lower than the
     * current tabOrder parameter.  If forward = true, then we search for a component with a higher TABORDER.
     * @return the next focusable component as defined by the specified algorithm
     */
    private Component getNextFocusTraversableElement(int currentTabOrder, boolean forward)
    {
	// One-element array so the recursive search can replace the best candidate found so far.
	Component[] closestComponent = new Component[1];
	searchForNextFocus(m_renderer.getWindow(), currentTabOrder, closestComponent, forward);
	return closestComponent[0];
    }

    /**
     * Helper method for getNextFocusTraversableElement.  Performs a recursive search for focusable 
     * components with the lowest TABORDER as defined by the algorithm in getNextFocusTraversableElement.
     *
     * @param containerElement the container whose components are are searching through for the next 
     * focusable component
     * @param tabOrderToBeat the parameter used to base comparisons on for TABORDER.  It is initially
     * set to the TABORDER that has focus.
     * @param closestComponent a return parameter.  Used for passing storing the currently determined
     * focusable component with the lowest TABORDER.  
     * @param forward boolean parameter to determine if we are searching for a component with a TABORDER
     * higher or lower than the tabOrderToBeat component
     */
    private void searchForNextFocus(Container containerElement, int tabOrderToBeat, Component[] closestComponent, 
                                       boolean forward)
    {
	if (containerElement == null)
	   return;
        Component[] components = containerElement.getComponents();

	for (int i = 0; i < components.length; i++)
        {
	    // A candidate must be traversable, visible and enabled, and have a TABORDER of 0 or more
	    // strictly beyond the bound. Example: forward from 3 over orders 7, 5, 9 picks 5. On equal
	    // orders the first one found is kept.
	    if (components[i].isFocusTraversable() && components[i].isVisible() && components[i].isEnabled() )
            {
		CmDataElement currentElement = getDataElement(components[i]);
                if (currentElement != null)
                {
                    int currentElementTabOrder = currentElement.getIntStyleProperty("TABORDER", -1);
                    if (currentElementTabOrder >= 0 && 
		       (forward && currentElementTabOrder > tabOrderToBeat ||
			!forward && currentElementTabOrder < tabOrderToBeat)      )
		    {
			if (closestComponent[0] == null)
	                {
                            closestComponent[0] = components[i];
			}
                        else
			{
			    // The stored candidate was set only after its own element lookup returned an
			    // element.
			    CmDataElement closestElement = getDataElement(closestComponent[0]);
			    int closestElementTabOrder = closestElement.getIntStyleProperty("TABORDER", -1);
                            if (forward && currentElementTabOrder < closestElementTabOrder || 
			        !forward && currentElementTabOrder > closestElementTabOrder)
                                closestComponent[0] = components[i];
                        }
                    }          
		}
	    }
	    // Recurses into every visible, enabled container, even one that is not focusable itself.
	    // Hidden or disabled subtrees are skipped entirely.
	    if (components[i] instanceof Container && components[i].isVisible() && components[i].isEnabled() )
                searchForNextFocus((Container)components[i], tabOrderToBeat, closestComponent, forward);
	}
    }

    /**
     * Looks for the first focusable component on the renderer with a TABORDER >= 0.
     *
     * @return true if a focusable was found, false otherwise.
     */
    private boolean focusFirstInTabOrder()
    {
	// A bound of -1 lets every TABORDER of 0 or more qualify, so the smallest one wins.
	Component nextComponent = getNextFocusTraversableElement(-1, true);
        if (nextComponent != null)
        {
	    nextComponent.requestFocus();
	    return true;
        }
        return false;
    }

    /**
     * Looks for the last focusable component on the renderer with the largest TABORDER.
     * 
     * @return true if a focusable component was found, false otherwise.
     */
    private boolean focusLastInTabOrder()
    {
	// A bound of Integer.MAX_VALUE lets every smaller TABORDER qualify, so the largest wins. A
	// TABORDER equal to MAX_VALUE is never chosen.
	Component nextComponent = getNextFocusTraversableElement(Integer.MAX_VALUE, false);
        if (nextComponent != null)
        {
	    nextComponent.requestFocus();
	    return true;
        }
        return false;
    }

    /**
     * Helper method that returns the data element that correlates to the specified component.
     *
     * @param component that specific component for which the correlating data element is queried for.
     * @return the correlating data element, or null if no data element is assocated the specified component.
     */
    private CmDataElement getDataElement(Component component)
    {
        CmDataElement currentElement = null;
        // A caption component named "age.CAPTION" maps to the caption element of element "age".
        // The name is cut at the first ".CAPTION".
        if (component.getName() != null && component.getName().endsWith(".CAPTION"))
        {
	    String name = component.getName().substring(0, component.getName().indexOf(".CAPTION"));
            CmDataElement wde = (CmDataElement) m_renderer.m_sdd.getElement(name);
            if (wde != null)
               currentElement = wde.getCaptionElement();
        }
	else if (component.getName() == null && component instanceof JTextField && component.getParent() != null)
	   // an unnamed text field, the field of a spinner, stands for its owner
	   currentElement = getDataElement(component.getParent());
	else 
           currentElement = (CmDataElement)m_renderer.m_sdd.getElement(component.getName());

        return currentElement;
    }

    /**
     * Sets the renderer that the focus manager corresponds to.
     *
     * @param swingRenderer the renderer that the focus manager is associated with
     */
    public void setRenderer(SrSwingRenderer swingRenderer)
    {
       m_renderer = swingRenderer;
    } 

    public SrSwingRenderer getRenderer()
    {
	    return m_renderer;
    }

private static String getCopyright() {
   return "(C)Copyright Example Corp. 2000, 2001, 2002";
}
}
