package com.ibm.aui.swing;

import com.ibm.aui.ElementRenderer;
import com.ibm.aui.RendererException;
import com.ibm.aui.shared.CmDataElement;
import com.ibm.ui.util.UtTrace;
import com.ibm.ui.util.custom.UtCustomLoader;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;

public class SrAuiCustomCreator extends SrAuiCreator
{
    public SrAuiCustomCreator(SrSwingRenderer renderer)
    {
        super(renderer);
    }

    /**
     * Placeholder used when no renderer is found or a renderer returns null, so create never
     * returns null and the calls on c below are always made on a component.
     */
    private JLabel createEmptyLabel(CmDataElement wde)
    {
        JLabel label = new JLabel("");
        label.setIcon(new ImageIcon(AuimlConstants.BROKEN_IMAGE));
        return label;
    }

    /**
     * The renderer is looked up in a fixed order: the one cached in cd, then the renderer
     * properties under "<name>.ELEMENTRENDERER", then UtCustomLoader for "swing". The result is
     * stored back in cd even when it is null, so a miss is looked up again on the next call.
     */
    public JComponent create(CmDataElement wde, SrComponentDescriptor cd, SrGroupLayoutManager glm)
        throws RendererException
    {
        // - initialize to null
        JComponent c                  = null;

        // - try to get the ElementRenderer from the associated component descriptor
        ElementRenderer renderer = cd.m_customRenderer;

        // - if renderer is still null
        if(renderer == null)
        {
            // The property value is cast outside the try block, so a value that is not an
            // ElementRenderer throws ClassCastException out of create.
            if(m_renderer.m_sdd.getRendererProperties() != null)
                renderer = (ElementRenderer) m_renderer.m_sdd.getRendererProperties().get(wde.getName() + ".ELEMENTRENDERER");

            // notify user
            if(renderer != null)
            {
                UtTrace.logInformation("Found element renderer for " +
                                        wde.getName() +
                                        ".ELEMENTRENDERER from the properties file.");
            }
        }

        // - if renderer is still null
        if(renderer == null)
        {
            // - try to get renderer from ui registry using element name.
            try
            {
                renderer = UtCustomLoader.loadElementRenderer(wde.getName(), "swing");

                // - log that custom class was found in registry
                if(renderer != null)
                    UtTrace.logInformation("Found element renderer for " +
                        wde.getName() +
                        " from registery.");
            }

            // if exception log the error
            catch(Exception ex)
            {
                // A loader failure is only logged. Creation goes on and falls back to the
                // broken-image label.
                UtTrace.logError(ex);
            }
        }

        // - log that couldn't find custom renderer
        if(renderer == null)
        {
            UtTrace.logDiagnostic("Couldn't find element renderer in registry or as a property for " +
                                   wde.getName() +
                                   ".ELEMENTRENDERER");

           c = createEmptyLabel(wde);
        }

        // - save in the component descriptor
        cd.m_customRenderer = renderer;

        // - if found renderer then use it
        if(renderer != null)
            c = (JComponent) renderer.render(wde.getName(), m_renderer);

        // - if component is still null
        if(c == null)
            c = createEmptyLabel(wde);

        // -  process the descriptor
        cd.m_componentType = 104;
        cd.m_component     = c;
        c.setName(wde.getName());
        cd.m_layout        = 601;

        // - register the context help key listener
            c.addKeyListener(m_renderer.m_contextHelpHandler);

	    // - set the size only if the LOCATION (absolute) value was defined
        if(wde.getStyleProperty("LOCATION") != null)
            c.setSize(AuimlConstants.INITIAL_CUSTOM_SIZE_WIDTH, AuimlConstants.INITIAL_CUSTOM_SIZE_HEIGHT);

        // - then set the minimum size as the preferred size
        // - this way if the panel is resized it will not go smaller than the preferred size
        c.setMinimumSize(c.getPreferredSize());

        // - set presentation attributes for component
        processPresentation(c,wde);

        // - add the component
        glm.addComponent(cd, wde, createLabel(wde), cd.m_layout, 1);

        // - return the component
        return c;
    }

	private static String getCopyright()
	{
		return "(C)Copyright Sample Software Ltd. 2000, 2001, 2002";
	}

}
