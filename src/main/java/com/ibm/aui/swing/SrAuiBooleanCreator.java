/*
 * Builds a JCheckBox for a boolean data item, with its initial state from the item's value, a
 * dependency item listener, an optional icon, audio and context menu, and the caption either as
 * the checkbox's own text or as a separate label. The layout code depends on that choice: 602 when
 * the checkbox keeps its text, and 601 when a separate caption label is passed to
 * glm.addComponent.
 */
package com.ibm.aui.swing;

import com.ibm.aui.DataException;
import com.ibm.aui.RendererException;
import com.ibm.aui.shared.CmDataElement;
import com.ibm.aui.shared.CmDataItemElement;
import com.ibm.aui.shared.CmMetaElement;
import com.ibm.aui.shared.CmTextElement;
import com.ibm.ui.util.UtTrace;

import java.awt.Dimension;
import java.util.MissingResourceException;

import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JComponent;

public class SrAuiBooleanCreator extends SrAuiCreator
{

    /**
     * SrAuiBooleanCreator Constructor.
     */
    public SrAuiBooleanCreator(SrSwingRenderer renderer)
    {
        super(renderer);
    }

    /**
     * creates a visual component from a CmElement object
     * 
     * @param 
     *            CmElement wde
     * @return 
     *               JComponent
     * @exception 
     *                RendererException
     */
    public JComponent create(CmDataElement wde, SrComponentDescriptor cd,
        SrGroupLayoutManager glm) throws RendererException
    {
        JComponent c = null;
        cd.m_componentContainer = null;
        // 101 is the default checkbox type; a presentation type other than -1 replaces it.
        cd.m_componentType = 101;

        int presType = getPresentationElementType(wde);
        if (presType != -1)
            cd.m_componentType = presType;
        JCheckBox cb = new JCheckBox();
        cb.setMinimumSize(new Dimension(AuimlConstants.INITIAL_CHECKBOX_SIZE_WIDTH, AuimlConstants.INITIAL_CHECKBOX_SIZE_HEIGHT));
        // With an explicit LOCATION the checkbox size is set to its preferred size, so it is not
        // placed with zero size.
        if (wde.getStyleProperty("LOCATION") != null)
        {
            cb.setSize(cb.getPreferredSize());
        }

        // The dependency listener is kept in the descriptor and reacts to every selection change
        // of the checkbox.
        cd.m_dependencyItemListener = new SrDependencyItemListener(m_renderer);
        cb.addItemListener(cd.m_dependencyItemListener);

        // handle focus (F1)
        cb.addKeyListener(m_renderer.m_contextHelpHandler);

        // additional properties
        cb.setToolTipText(wde.getHintText());

        // The checkbox is selected only when the value equals "TRUE", ignoring case. A null value
        // or any other text leaves it unselected.
        if (((CmDataItemElement) wde).getValue() != null
            && ((CmDataItemElement) wde).getValue()
                .equalsIgnoreCase("TRUE"))
        {
            cb.setSelected(true);
        }
        else
        {
            cb.setSelected(false);
        }

        String label = wde.getCaptionText();

        cb.setText(label);
        cb.setMnemonic(wde.getCaptionMnemonic());

        if (((CmDataItemElement) wde).getActionGroup() != null)
        {
            cb.addMouseListener(new SrContextMenu(m_renderer,
                ((CmDataItemElement) wde).getActionGroup()));
        }

        cb.setName(wde.getName());

        CmTextElement metaText = null;
        String captionText = null;

        // Get the caption element
        CmMetaElement metaEl = wde.getCaptionElement();

        ImageIcon img = null;

        // Handling image (and icon) and Audio
        if (metaEl != null)
        {
            metaText = metaEl.getMetaTextElement();

            // A missing image resource is logged and replaced with the broken-image placeholder.
            // Any image that is found replaces the checkbox's check icon.
            try
            {
                String imgSrc = metaEl.getImageSrc();
                if (imgSrc != null)
                {
                    img = SrSystemResourceFinder
                        .getImageResource(imgSrc);
                }
            }
            catch (MissingResourceException e)
            {
                debug("icon not found");
                UtTrace.logError(e.getMessage());
                img = new ImageIcon(AuimlConstants.BROKEN_IMAGE);
            }

            String soundSrc = metaEl.getAudioSrc();

            // The audio listener is an action listener, so it runs on each click of the checkbox,
            // and it is also kept in the descriptor.
            if (soundSrc != null)
            {
                SrAudioActionListener listener = new SrAudioActionListener(
                    soundSrc);
                cd.m_audioActionListener = listener;
                cb.addActionListener(listener);
            }
        }

        // icons
        if (img != null)
        {
            cb.setIcon(img);
        }

        cd.m_layout = 602;

        // Add the component to the descriptor before calling glm
        cd.m_component = cb;
        c = cb;

        // get button value
        try
        {
            // A DataException while reading the value is only logged, and creation continues.
            m_renderer.m_sdd.getValue(wde);
        }
        catch (DataException de)
        {
            UtTrace.logError(de.getMessage());
        }

        // important - process style attributes here.
        processPresentation(cb, wde);

        // adding caption
        SrComponentDescriptor cdCaption = createLabel(wde);

        // When createLabel returns a label, the caption is shown there. The checkbox text is then
        // cleared so the caption does not appear twice, and layout 601 is used.
        if (cdCaption == null)
        {
            cd.m_layout = 602;
        }
        else
        {
            cb.setText("");
            cd.m_layout = 601;

        }

        glm.addComponent(cd, wde, cdCaption, cd.m_layout, 0);
        return c;
    }

    private static String getCopyright()
    {
        return "(C)Copyright Sample Software Ltd. 2000, 2001, 2002";
    }
}
