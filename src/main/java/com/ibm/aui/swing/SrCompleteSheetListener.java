/*
 * Completes a single data group of a sheet. It stores every value when the renderer is a property
 * sheet, and only the selected group's values otherwise, then tells the data-complete and action
 * listeners about that group. Unlike the action-based complete, no selection change is announced,
 * and the action listeners receive the group with a null binding.
 */
package com.ibm.aui.swing;

import com.ibm.aui.DataException;
import com.ibm.aui.Renderer;
import com.ibm.aui.shared.CmDataGroupElement;
import com.ibm.ui.util.UtTrace;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class SrCompleteSheetListener implements ActionListener
{
    private Renderer m_renderer;
    private CmDataGroupElement m_dataGroupElement;

    /**
     * The constructor is package-private, so only classes in this package create these listeners,
     * each bound to one data group.
     */
    SrCompleteSheetListener(Renderer r, CmDataGroupElement dge)
    {
        m_renderer = r;
        m_dataGroupElement = dge;
    }


    public void actionPerformed(ActionEvent e)
    {
        SrSwingRenderer swingRenderer = (SrSwingRenderer)m_renderer;
        try {
            // Store all values for a property sheet, otherwise only those of the selected group.
            if (m_renderer instanceof SrPropertySheetRenderer) 
                swingRenderer.storeAllValues();
            else
                swingRenderer.storeAllValues(SrUtility.getSelectedGroup(m_dataGroupElement));
        }
        catch (DataException de) {
            // A failed store stops the handler before any listener is told; only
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

   
		// notify the data complete listeners
        swingRenderer.callRendererDataCompleteListeners(m_dataGroupElement, m_dataGroupElement.getInitialBinding(), null);
        // notify the action listeners of the complete action
        swingRenderer.callRendererActionListeners(m_dataGroupElement,
            "COMPLETE", null, null);   

        // With no action listeners registered, the renderer disposes itself once the completion
        // has been announced.
        if (swingRenderer.m_rendererActionListeners.size() == 0) {
           swingRenderer.dispose();
        }
    }

   private static String getCopyright()
   {
      return "(C)Copyright Example Vendor 2000, 2001, 2002";
   }
}
