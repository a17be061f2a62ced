/*
 * Builds the Swing button for an action element, picks its click listener from the action type,
 * and adds an optional icon and audio listener before passing the result to the group layout
 * manager. create fills the component descriptor (type, layout, component) first and only then
 * calls glm.addComponent, so the descriptor is complete when the layout manager reads it. For
 * action type 1 it also adds a CloseWindowAdapter to the renderer's frame or dialog, so closing
 * the window runs the cancel path. getStandardSize rounds a preferred size up to a fixed grid.
 */
package com.ibm.aui.swing;

import com.ibm.aui.RendererException;
import com.ibm.aui.shared.CmActionElement;
import com.ibm.aui.shared.CmDataElement;
import com.ibm.aui.shared.CmDataGroupElement;
import com.ibm.aui.shared.CmGroupElement;
import com.ibm.aui.shared.CmMetaElement;
import com.ibm.aui.shared.CmTextElement;
import com.ibm.ui.util.UtTrace;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.MissingResourceException;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class SrAuiActionCreator extends SrAuiCreator
{
    protected static final String DEFAULT_CONTEXTBUTTON_LABEL = "?";

    /**
     * SrAui CTOR
     */
    public SrAuiActionCreator(SrSwingRenderer renderer)
    {
        super(renderer);
    }

    /**
     * creates a visual component from a CmElement object
     * 
     * @param wde
     *            the action element to render
     * @return 
     *               JComponent
     * @exception 
     *                RendererException
     */
    public JComponent create(CmDataElement wde, SrComponentDescriptor cd,
        SrGroupLayoutManager glm) throws RendererException
    {
        JComponent c = null;

        // A result of -1 means there is no presentation override. Any other value replaces the
        // descriptor type here, but the type is set again below to 100 or 134.
        int presType = getPresentationElementType(wde);
        if (presType != -1)
            cd.m_componentType = presType;

        // Create the Action Component itself
        String caption = wde.getCaptionText();
        SrJButton jb = new SrJButton(caption);
        jb.setMnemonic(wde.getCaptionMnemonic());

        // The action type picks one listener: 0 gets the complete listener, 1 the cancel listener,
        // 4 the help listener, 2 the open listener, and any other value the generic
        // m_actionListenerFW.
        if (((CmActionElement) wde).getActionType() == 0)
        {
            jb.addActionListener(m_renderer.m_completeListener);
        }
        else if (((CmActionElement) wde).getActionType() == 1)
        {
            // Cancel buttons turn off focus checking, and their verify flag is cleared below.
            // Swing then does not run the focus owner's InputVerifier before this button takes
            // focus, so a field with invalid input cannot block a cancel.
            jb.setFocusChecking(false);
            jb.setRenderer(m_renderer);
            jb.addActionListener(m_renderer.m_cancelListener);

            // Catch the window closing event so that the cancel listener
            // gets called.
            if (m_renderer.getWindow() instanceof JFrame)
            {
                // The adapter keeps only the element name and looks the element up again when the
                // window closes.
                CloseWindowAdapter adapter = new CloseWindowAdapter(
                    wde.getName());
                ((JFrame) m_renderer.getWindow()).addWindowListener(adapter);
                // remember that a closing adapter is registered
                m_renderer.m_closingAdapterSet = true;
            }
            else if (m_renderer.getWindow() instanceof JDialog)
            {
                CloseWindowAdapter adapter = new CloseWindowAdapter(
                    wde.getName());
                ((JDialog) m_renderer.getWindow()).addWindowListener(adapter);
                // remember that a closing adapter is registered
                m_renderer.m_closingAdapterSet = true;
            }

            jb.setVerifyInputWhenFocusTarget(false);
        }
        else if (((CmActionElement) wde).getActionType() == 4)
        {
            // Help buttons get the same focus and verifier relaxation as cancel buttons, so help
            // can be opened while a field holds invalid input.
            jb.setFocusChecking(false);
            jb.setRenderer(m_renderer);
            jb.addActionListener(m_renderer.m_helpListener);
            jb.setVerifyInputWhenFocusTarget(false);
        }
        else if (((CmActionElement) wde).getActionType() == 2)
        {
            jb.addActionListener(m_renderer.m_openListener);
        }
        else
        {
            jb.addActionListener(m_renderer.m_actionListenerFW);
        }

        CmTextElement metaText = null;
        String captionText = null;

        // Get the caption element
        CmMetaElement metaEl = wde.getCaptionElement();

        // img stays null when there is no caption element or no image source. If the image source
        // cannot be found, a broken-image placeholder is used, so the button still gets an icon.
        ImageIcon img = null;

        // Handling image (and icon) and Audio
        if (metaEl != null)
        {
            metaText = metaEl.getMetaTextElement();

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

            // Handling image ends

            String soundSrc = metaEl.getAudioSrc();

            if (soundSrc != null)
            {
                // The audio listener is stored in the descriptor and added as a second action
                // listener, so it runs together with the action-type listener on each click.
                SrAudioActionListener listener = new SrAudioActionListener(
                    soundSrc);
                cd.m_audioActionListener = listener;
                jb.addActionListener(listener);
            }
        }

        // Set the name of the component
        jb.setName(wde.getName());

        if (((CmActionElement) wde).isDefaultAction())
        {
            // Only actions flagged as default become the renderer's default button.
            m_renderer.setDefaultButton(jb);
        }

        // adjust margin so image and text show up
        jb.setMargin(new Insets(0, 0, 0, 0));
        // Default placement puts the text centered below the icon. The ICON* style properties
        // below change it only when an icon is set.
        jb.setHorizontalTextPosition(SwingConstants.CENTER);
        jb.setVerticalTextPosition(SwingConstants.BOTTOM);
        jb.setHorizontalAlignment(SwingConstants.CENTER);
        jb.setVerticalAlignment(SwingConstants.CENTER);

        // icons
        if (img != null)
        {
            jb.setIcon(img);

            // The style names the side the icon is on, so the text goes to the opposite side: LEFT
            // puts the text RIGHT. An unrecognised horizontal value leaves CENTER. An absent value
            // is treated as CENTER for the vertical choice.
            String iconHPosition = wde.getStyleProperty("ICONHPOSITION");
            String iconVPosition = wde.getStyleProperty("ICONVPOSITION");

            if (iconHPosition != null)
            {
                if (iconHPosition.equalsIgnoreCase("LEFT"))
                    jb.setHorizontalTextPosition(SwingConstants.RIGHT);
                else if (iconHPosition.equalsIgnoreCase("CENTER"))
                    jb.setHorizontalTextPosition(SwingConstants.CENTER);
                else if (iconHPosition.equalsIgnoreCase("RIGHT"))
                    jb.setHorizontalTextPosition(SwingConstants.LEFT);
            }
            else
                iconHPosition = "CENTER";

            if (iconVPosition != null)
            {

                // With the icon centered horizontally, the text goes opposite the icon vertically.
                // For example, ICONVPOSITION=TOP with no ICONHPOSITION gives text BOTTOM, so the
                // icon sits above. With the icon beside the text, including an unrecognised
                // horizontal value, TOP and BOTTOM align the text to that same edge.
                if (iconVPosition.equalsIgnoreCase("CENTER"))
                    jb.setVerticalTextPosition(SwingConstants.CENTER);
                else if (iconHPosition.equalsIgnoreCase("CENTER"))
                {
                    if (iconVPosition.equalsIgnoreCase("TOP"))
                        jb.setVerticalTextPosition(SwingConstants.BOTTOM);
                    else if (iconVPosition.equalsIgnoreCase("BOTTOM"))
                        jb.setVerticalTextPosition(SwingConstants.TOP);
                }
                else
                {

                    if (iconVPosition.equalsIgnoreCase("TOP"))
                        jb.setVerticalTextPosition(SwingConstants.TOP);
                    else if (iconVPosition.equalsIgnoreCase("BOTTOM"))
                        jb.setVerticalTextPosition(SwingConstants.BOTTOM);
                }
            }
        }

        if (wde.getHintText() != null)
        {
            jb.setToolTipText(wde.getHintText());
        }

        // Create question mark help button if needed.
        JPanel questionMarkHelpPanel = null;
        // Only help actions (type 4) are wrapped in a question-mark help panel built by SrUtility.
        // Every other type keeps the plain button.
        if (((CmActionElement) wde).getActionType() == 4)
        {
            questionMarkHelpPanel = SrUtility.createQuestionMarkHelpPanel(
                m_renderer.getWindow(), jb, wde, m_renderer);
        }

        cd.m_layout = 602;

        // The final descriptor type is 100 for a plain button or 134 for the help panel, whatever
        // presType set earlier.
        if (questionMarkHelpPanel == null)
        {
            // Normal action button
            cd.m_componentType = 100;
            cd.m_component = jb;
            c = jb;
        }
        else
        {
            // "?" Help button
            cd.m_componentType = 134;
            cd.m_component = questionMarkHelpPanel;
            c = questionMarkHelpPanel;

            // The button itself also needs the key handler.
            jb.addKeyListener(m_renderer.m_contextHelpHandler);
        }

        // For example, if the preferred height is 5 pixels above the initial button height,
        // getStandardSize adds one 10-pixel step, so the final height is initial + 10.
        c.setPreferredSize(getStandardSize(c.getPreferredSize()));
        // keep the size when an explicit location is given
        if (wde.getStyleProperty("LOCATION") != null)
        {
            // With an explicit LOCATION the current size is also set to the standardized preferred
            // size, so the component does not start with zero size.
            c.setSize(c.getPreferredSize());
        }

        // Setting the minimum to the preferred size stops layouts from shrinking the button below
        // its grid size. The help panel is also capped at that size, so it cannot grow.
        c.setMinimumSize(c.getPreferredSize());

        if (c == questionMarkHelpPanel)
        {
            c.setMaximumSize(c.getPreferredSize());
        }

        // handle focus (F1)
        c.addKeyListener(m_renderer.m_contextHelpHandler);

        // process style attributes here

        processPresentation(c, wde);

        // No caption label is created for actions

        glm.addComponent(cd, wde, null, cd.m_layout, 0);
        return c;
    }

    /**
     * returns the size of the button, rounded up from 80x25 in steps of
     * 40 (width) and 10 (height)
     * 
     * @param 
     *            Dimension dim
     * @return 
     *               Dimension
     */
    static Dimension getStandardSize(Dimension dim)
    {
        // Starts from the initial button constants and adds 10 to the height and 40 to the width
        // until each is at least the requested value. The result is never smaller than the initial
        // size. For example, a width need of initial + 50 takes two steps to initial + 80. A new
        // Dimension is returned and dim is left unchanged.
        Dimension size = new Dimension(AuimlConstants.INITIAL_BUTTON_SIZE_WIDTH, AuimlConstants.INITIAL_BUTTON_SIZE_HEIGHT);

        while (size.height < dim.height)
            size.height += 10;
        while (size.width < dim.width)
            size.width += 40;

        return size;
    }

    private static String getCopyright()
    {
        return "(C)Copyright Sample Software Ltd. 2000, 2001, 2002";
    }

    // Calls the cancel listener when the window is closed.
    class CloseWindowAdapter
        extends WindowAdapter
    {
        /**
         * Name of the action element. windowClosing looks it up in m_sdd to find the button's
         * descriptor.
         */
        String m_name;

        public CloseWindowAdapter(String name)
        {
            m_name = name;
        }

        /**
         * Closing a disabled window does nothing. Otherwise focus-lost processing is turned off
         * first, so closing does not start field validation.
         */
        public void windowClosing(WindowEvent e)
        {
            // check if the component is disabled. If so do nothing
            if (!e.getComponent().isEnabled())
                return;

            // disable focus lost processing while cancelling
            m_renderer.setFocusLostProcessing(false);

            SrCancelListener listener = new SrCancelListener(m_renderer);
            // If the element is still registered, a synthetic ACTION_PERFORMED event with command
            // "CANCEL" is sent, with the button's component as source, just as a click would.
            CmDataElement elem = (CmDataElement) m_renderer.m_sdd
                .getElement(m_name);
            if (elem != null)
            {
                SrComponentDescriptor cd = (SrComponentDescriptor) elem
                    .getUserObject();
                listener.actionPerformed(new ActionEvent(cd.m_component,
                    ActionEvent.ACTION_PERFORMED, "CANCEL"));
            }
            else
            {
                // If the element is not found, the cancel listeners get the root element and its
                // initial binding. The binding is null unless the root is a group or data group
                // element.
                CmDataElement wde = (CmDataElement) m_renderer
                    .getDataDefinition().getRootElement();
                String binding = null;

                if (wde instanceof CmGroupElement)
                {
                    binding = ((CmGroupElement) wde).getInitialBinding();
                }
                else if (wde instanceof CmDataGroupElement)
                {
                    binding = ((CmDataGroupElement) wde).getInitialBinding();
                }

                m_renderer.callRendererCancelListeners(wde, binding, null);
                // The renderer disposes itself only when no renderer action listeners are
                // registered. Otherwise the window is left for those listeners to handle.
                if (m_renderer.m_rendererActionListeners.size() == 0)
                {
                    m_renderer.dispose();
                }
            }
        }
    }
}
