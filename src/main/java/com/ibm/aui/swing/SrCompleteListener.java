/*
 * Handles a complete action. It stores all rendered values, announces a selection change from the
 * root element, then finds the action element by the source component's name and tells the
 * data-complete and action listeners about its owning data group. Any DataException ends the
 * handler before the notifications; an SrDataException ends it silently, and any other is logged
 * first. When no action listeners are registered, the renderer disposes itself.
 */
package com.ibm.aui.swing;

import com.ibm.aui.DataException;
import com.ibm.aui.Renderer;
import com.ibm.aui.shared.CmActionElement;
import com.ibm.aui.shared.CmDataGroupElement;
import com.ibm.ui.util.UtTrace;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class SrCompleteListener implements ActionListener
{
    private Renderer m_renderer;
    static SrSystemResourceFinder m_loader = null;
    
    static {
      // The static block creates one resource finder over the SrMRI bundle when the class is
      // loaded, and all instances share it.
      m_loader = new SrSystemResourceFinder("com.ibm.aui.swing.SrMRI");
    }

    public SrCompleteListener(Renderer r)
    {
        m_renderer = r;
    }

    public void actionPerformed(ActionEvent e)
    {
        // The renderer passed in must be an SrSwingRenderer, or this cast throws.
        SrSwingRenderer swingRenderer = (SrSwingRenderer)m_renderer;
        try {
            // Store all rendered values.
            m_renderer.storeAllValues();
            
        }
        catch (DataException de) {
            // Both branches stop here, so a failed store never reaches the listeners; only
            // non-SrDataException failures are logged.
            if (de instanceof SrDataException)
            {
                return;
            }
            else 
            {
                UtTrace.logError(de.toString());
                return;
            }
        }

        try {
            // Notify a selection change starting at the root element.
            swingRenderer.notifySelectionChanged(
                swingRenderer.m_sdd.getRootElement());
        }
        catch (DataException de) {
            UtTrace.logError(de.toString());
            return;
        }

        // The source component's name must be the name of an action element, because its owning
        // data group is read from it without a null check.
        CmActionElement cae = (CmActionElement)swingRenderer.m_sdd.getElement(((Component)e.getSource()).getName());
        CmDataGroupElement dge = cae.getOwningDataGroup();

		// notify the data complete listeners
        swingRenderer.callRendererDataCompleteListeners(dge, dge.getInitialBinding(), null);
        // notify the action listeners of the complete action
        swingRenderer.callRendererActionListeners(cae,
            "COMPLETE", cae.getBinding(), null);   

        // With no action listeners left to handle the completion, the renderer is disposed;
        // otherwise it stays open.
        if (swingRenderer.m_rendererActionListeners.size() == 0) {
           swingRenderer.dispose();
        }
    }

   private static String getCopyright()
   {
      return "(C)Copyright Example Vendor 2000, 2001, 2002";
   }
}
