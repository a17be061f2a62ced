/*
 * Builds a Swing button for an audio element: an optional caption icon, an SrAudioActionListener
 * for the element's source, an optional context menu, and a caption label only when the parent's
 * type is 16. The descriptor's type, layout and component are filled in before glm.addComponent,
 * which receives the button and the label, or null if there is no label.
 */
package com.ibm.aui.swing;

import com.ibm.aui.RendererException;
import com.ibm.aui.shared.CmAudioElement;
import com.ibm.aui.shared.CmDataElement;
import com.ibm.aui.shared.CmMetaElement;
import com.ibm.ui.util.UtTrace;

import java.util.MissingResourceException;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.SwingConstants;

public class SrAuiAudioCreator extends SrAuiCreator
{
    /**
     * SrAui CTOR
     */
    public SrAuiAudioCreator(SrSwingRenderer renderer)
    {
        super(renderer);
    }

    /**
     * creates a visual component from a CmElement object
     * 
     * @param wde
     *            the audio element to render
     * @return 
     *               JComponent
     * @exception 
     *                RendererException
     */
    public JComponent create(CmDataElement wde, SrComponentDescriptor cd,
        SrGroupLayoutManager glm) throws RendererException
    {
        JComponent c = null;
        // 132 is the default type for audio buttons and is replaced by any presentation type other
        // than -1.
        cd.m_componentType = 132;

        int presType = getPresentationElementType(wde);
        if (presType != -1)
            cd.m_componentType = presType;

        // Create the Action Component itself
        String caption = wde.getCaptionText();
        JButton jb = new SrJButton(caption);
        jb.setMnemonic(wde.getCaptionMnemonic());
        CmMetaElement metaEl = wde.getCaptionElement();

        // if we've got an icon use it.
        if (metaEl != null)
        {
            ImageIcon img = null;
            // An image source that cannot be found is replaced with the broken-image placeholder.
            // Any icon that is set puts the text to its right, vertically centered.
            if (metaEl.getImageSrc() != null)
            {
                try
                {
                    img = SrSystemResourceFinder
                        .getImageResource(metaEl.getImageSrc());

                }
                catch (MissingResourceException e)
                {
                    UtTrace.logError(e.getMessage());
                    img = new ImageIcon(AuimlConstants.BROKEN_IMAGE);
                }

                if (img != null)
                {
                    jb.setIcon(img);
                    jb.setHorizontalTextPosition(SwingConstants.RIGHT);
                    jb.setVerticalTextPosition(SwingConstants.CENTER);
                }
            }
        }

        // add the Audio action listener
        String soundSrc = ((CmAudioElement) wde).getSrc();
        // Every audio button gets its source listener, whether or not a caption image exists. The
        // listener is also kept in the descriptor.
        SrAudioActionListener listener = new SrAudioActionListener(soundSrc);
        cd.m_audioActionListener = listener;
        jb.addActionListener(listener);

        jb.setToolTipText(wde.getHintText());
        jb.setName(wde.getName());

        // A right-click context menu is added only when the element has an action group.
        if (((CmAudioElement) wde).getActionGroup() != null)
        {
            jb.addMouseListener(new SrContextMenu(m_renderer,
                ((CmAudioElement) wde).getActionGroup()));
        }

        cd.m_layout = 602;
        cd.m_component = jb;
        c = jb;

        // handle focus (F1)
        c.addKeyListener(m_renderer.m_contextHelpHandler);
        // save size
        if (wde.getStyleProperty("LOCATION") != null)
            jb.setSize(AuimlConstants.INITIAL_AUDIO_BUTTON_SIZE_WIDTH, AuimlConstants.INITIAL_AUDIO_BUTTON_SIZE_HEIGHT);

        // The minimum size is set to the preferred size, so layouts cannot shrink the button. The
        // fixed audio size is applied only when a LOCATION style is present.
        jb.setMinimumSize(jb.getPreferredSize());

        // process style attributes here
        processPresentation(jb, wde);

        SrComponentDescriptor cdCaption = null;

        // only a parent of type 16 gets a separate caption label
        if (wde.getParentElement().getType() == 16)
        {
            // A separate caption label is created only for a parent of type 16. Otherwise null
            // goes to the layout manager and no label is shown.
            cdCaption = createLabel(wde);
        }

        glm.addComponent(cd, wde, cdCaption, cd.m_layout, 0);
        return c;
    }

    private static String getCopyright()
    {
        return "(C)Copyright Sample Software Ltd. 2000, 2001, 2002";
    }
}
