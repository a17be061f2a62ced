/*
 * Time spinner tied to one data item, found by the component's name in m_renderer.m_sdd. Stepping
 * the value marks the item's descriptor dirty without notifying anyone; the renderer's change
 * listeners hear of it only on a later permanent focus loss, with the old and newly read values.
 * The m_ignoreFocus flag, set only inside commonChange, keeps that method's focus request from
 * sending the notice early.
 */
package com.ibm.aui.swing;

import com.ibm.aui.DataException;
import com.ibm.aui.shared.CmDataItemElement;
import com.ibm.spinner.SpinnerGUI;
import com.ibm.spinner.TimeSpinner;
import com.ibm.spinner.ValueChangedListener;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.event.FocusEvent;

import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.event.ChangeEvent;

/**
 * This class handles the time component.
 */

class SrTimeSpinner extends TimeSpinner implements ValueChangedListener {

       /**
        * Both colours are read once from the look and feel when the class loads, so a later
        * look-and-feel switch does not change them.
        */
       static Color m_disabledBackgroundColor =
               UIManager.getColor("Panel.background");
       static Color m_enabledBackgroundColor =
               UIManager.getColor("TextField.background");

	private SrSwingRenderer m_renderer;
    boolean m_ignoreFocus = false;

	/**
	 * Constructor
	 */
	public SrTimeSpinner(SrSwingRenderer sr) {
		super();
		m_renderer = sr;
        setBackground(m_enabledBackgroundColor);
        addChangeListener(this);
    }

    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // The background tracks the enabled flag only while editable; setEditable applies the
        // mirror rule, so the enabled colour needs both flags true.
        if (isEditable()) {
                setBackground((enabled) ? m_enabledBackgroundColor :
                                m_disabledBackgroundColor);
        }
    }

    public void setEditable(boolean editable) {
        super.setEditable(editable);
        if (isEnabled()) {
                setBackground((editable) ? m_enabledBackgroundColor :
                                m_disabledBackgroundColor);
        }
    }

	public void setTextFieldHorizontalAlignment(int alignment) {
        // Takes the first child as the text field; if it isn't a JTextField the call does nothing.
        Component c = getComponent(0);
        if (c instanceof JTextField) {
        	((JTextField) c).setHorizontalAlignment(alignment);
        }
    }

	public void setTextFieldInputVerifier(SrDateTimeVerifier dateTimeVerifier) {
        Component c = getComponent(0);
        if (c instanceof JTextField) {
        	((JTextField) c).setInputVerifier(dateTimeVerifier);
        }
    }

	/**
	 * Common focus lost for all listeners.
	 *
	 */
	public void focusLost(FocusEvent e) {
        // Skips temporary focus loss and any loss raised while commonChange moves focus. Listeners
        // hear of the change only for a dirty item that asks for completion notice, and not when
        // reading its value fails.
        if (!m_ignoreFocus && !e.isTemporary()) {
            CmDataItemElement cde = (CmDataItemElement)
                    (m_renderer.m_sdd.getElement(getName()));
            SrComponentDescriptor cd =
                    (SrComponentDescriptor) cde.getUserObject();
            if (cd != null && cd.m_dirty) {
                if (cde.isNotifyComplete()) {
                    String oldValue = cde.getValue();
                    try {
                        String value = m_renderer.m_sdd.getValue(cde);
                        m_renderer.callRendererChangeListeners(cde, value, oldValue);
                    } catch (DataException e2) {
                    }
                }
            }
        }
       // The superclass handler runs on every focus loss, including those skipped above.
       super.focusLost(e);
    }

	public void scrollUp() {
		// Any exception from the superclass step is discarded, so scrolling never throws to its
		// caller.
		try {
			super.scrollUp();
		} catch (Exception e) {
			//ignore
		}
	}

	public void scrollDown() {
		try {
			super.scrollDown();
		} catch (Exception e) {
			//ignore
		}
	}

	public void stateChanged(ChangeEvent e) {
		super.stateChanged(e);
	}

	public void increased(ChangeEvent e) {
		// Both directions are handled alike; only the dirty mark matters, not which way the value
		// moved.
		commonChange(e);
	}

	public void decreased(ChangeEvent e) {
		commonChange(e);
	}

    /**
     * 	Common code for the increased and decreased routines.
     * 	
     */
    private void commonChange(ChangeEvent e) {
        // The item is found by the source component's name; an unnamed source or an unknown name
        // leaves all state unchanged.
        String name = ((Component) e.getSource()).getName();
        if (name != null) {
            CmDataItemElement cde = (CmDataItemElement) m_renderer.m_sdd.getElement(name);
            if (cde != null) {
            	// Set before requestFocus and cleared after it, so focusLost on this spinner skips
            	// its notification for that window.
            	m_ignoreFocus = true;
                SrComponentDescriptor cd =
                    (SrComponentDescriptor) cde.getUserObject();
                if (cd != null) {
                		// Marking dirty is what lets the next permanent focus loss call the change
                		// listeners.
                		cd.m_dirty = true;
                		}
				requestFocus();
                m_ignoreFocus = false;
            }
        }
    }
  	private static String getCopyright() { return ( "(C)Copyright Example Corp. 2000, 2001, 2002" ); }
	}
