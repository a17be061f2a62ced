/*
 * Builds a panel for a choice element and fills it with one component per logical child through
 * createComponent and an inner layout manager. It then sets up each child's caption button:
 * mnemonic, initial selection, shared ButtonGroup membership when the parent's selection policy is
 * 0, and a dependency item listener. A non-blank caption becomes the panel's titled border, and
 * the panel is widened to fit it; otherwise a separate caption label goes to glm.addComponent.
 * initializeChoiceSelected is a separate static pass that copies each child's selected flag to its
 * component.
 */
package com.ibm.aui.swing;

import com.ibm.aui.RendererException;
import com.ibm.aui.shared.CmChoiceElement;
import com.ibm.aui.shared.CmDataElement;
import com.ibm.aui.shared.CmGroupElement;
import com.ibm.aui.shared.CmSelectable;

import java.awt.Dimension;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToggleButton;

public class SrAuiChoiceCreator extends SrAuiCreator
{

    /**
     * SrAuiChoiceCreator Constructor.
     * 
     * @param renderer
     */
    public SrAuiChoiceCreator(SrSwingRenderer renderer)
    {
        super(renderer);
    }

    // create top-level component for a choice group.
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
        cd.m_componentType = 106;
        Vector wdeChoices = wde.getLogicalChildren();

        String optimum = wde.getStyleProperty("OPTIMUM-SIZE");

        boolean borderUsed = false;
        int opt = wdeChoices.size();

        // A non-numeric OPTIMUM-SIZE makes Integer.parseInt throw NumberFormatException. -1 or an
        // absent value keeps the child count.
        if (optimum != null && !optimum.equals("-1"))
            opt = Integer.parseInt(optimum);

        int captionWidth = 0;

        cd.m_componentType = 106;

        JComponent jc = new JPanel();
        cd.m_layout = 602;

        cd.m_component = jc;
        // A fixed element gets a null layout, so its children are placed by position. Otherwise a
        // SrGridBagLayout is used, which is told whether hidden children are compressed.
        if (SrAuiCreator.isFixed(wde, m_renderer))
        {
            jc.setLayout(null);
            processPresentation(jc, wde);
        }
        else
        {
            jc.setLayout(new SrGridBagLayout(
                SrAuiCreator.isHiddenCompressed(wde)));
        }
        jc.setMinimumSize(new Dimension(AuimlConstants.INITIAL_CHOICE_SIZE_WIDTH, AuimlConstants.INITIAL_CHOICE_SIZE_HEIGHT));

        // create border from caption
        String caption = wde.getCaptionText();

        // A caption that is only whitespace counts as no caption and gets no border. BORDER=FALSE,
        // ignoring case, gives a titled border without a line; any other value gives a lined
        // border with the caption padded by spaces.
        if (caption != null && caption.trim().length() > 0)
        {
            String border = wde.getStyleProperty("BORDER");

            if (border != null && border.equalsIgnoreCase("FALSE"))
                jc.setBorder(m_renderer.m_componentFactory
                    .createTitledBorderNoLine(caption));
            else
                jc.setBorder(m_renderer.m_componentFactory
                    .createTitledBorder(" " + caption + " "));

            JLabel cLabel = new JLabel(caption);

            JLabel sLabel = new JLabel("-----");

            // The caption width adds the width of a "-----" label to the caption label's width, to
            // leave room for the border's line around the title. It is used below as the panel's
            // minimum width.
            captionWidth = (int) cLabel.getPreferredSize().getWidth()
                + (int) sLabel.getPreferredSize().getWidth();

            borderUsed = true;

            // The full group becomes the component of this caption, with type 128.
            setCaptionComponent(wde, jc, 128);
        }

        if (wde instanceof CmGroupElement
            && ((CmGroupElement) wde).getActionGroup() != null)
        {
            cd.m_component
                .addMouseListener(new SrContextMenu(m_renderer, ((CmGroupElement) wde)
                    .getActionGroup()));
        }

        // The inner manager lays children into this panel, with an orientation that depends on
        // whether the element is fixed, and uses the outer manager's mode.
        SrGroupLayoutManager innerGlm = new SrGroupLayoutManager(jc, getOrient(
            0, !SrAuiCreator.isFixed(wde, m_renderer)),
            glm.getMode(), m_renderer);

        // The ButtonGroup is for mutual exclusion for radio buttons.
        ButtonGroup bg = new ButtonGroup();

        int selectedItem = -1;

        if (wdeChoices.size() != 0)
        {
            // create the members of the choice group.
            for (int k = 0; k < wdeChoices.size(); k++)
            {
                SrComponentDescriptor cdChild = (SrComponentDescriptor) ((CmDataElement) wdeChoices
                    .elementAt(k)).getUserObject();
                CmDataElement wdeChoice = (CmDataElement) wdeChoices
                    .elementAt(k);
                // The child component must exist before its caption's descriptor is read below;
                // createComponent fills the caption element's user object.
                createComponent(wdeChoice, innerGlm);
                debug("adding radio button: "
                    + wdeChoice.getName());

                if (wdeChoice.getCaptionElement() != null)
                {
                    SrComponentDescriptor cdCaption = (SrComponentDescriptor) wdeChoice
                        .getCaptionElement().getUserObject();

                    // Caption components are cast to AbstractButton, so each caption here must be
                    // a button.
                    if (cdCaption != null)
                    {
                        ((AbstractButton) cdCaption.m_component)
                            .setMnemonic(wdeChoice.getCaptionMnemonic());

                        // Set initial selected button from the item's
                        // selected state. Items are mutually exclusive
                        // only when the parent selection policy is 0.

                        if (((CmSelectable) wdeChoice).isSelected())
                        {
                            ((AbstractButton) cdCaption.m_component)
                                .setSelected(true);
                            // If several items are selected, selectedItem keeps the last index,
                            // but each of them has its button set selected.
                            selectedItem = k;
                        }

                        if (((CmChoiceElement) wdeChoice
                            .getParentElement()).getSelectionPolicy() == 0)
                        {
                            // Buttons are grouped only under policy 0, which makes them mutually
                            // exclusive. With any other policy each button toggles on its own.
                            bg.add((AbstractButton) cdCaption.m_component);
                        }

                        cdCaption.m_dependencyItemListener = new SrDependencyItemListener(
                            m_renderer);
                        ((AbstractButton) cdCaption.m_component)
                            .addItemListener(cdCaption.m_dependencyItemListener);
                    }
                }
            }

            // Under policy 0 with nothing selected, the first item is selected in both the model
            // and its toggle button. For example, three unselected items end with item 0 selected.
            if (selectedItem == -1)
            {
                // If there is no selected item and the selection policy
                // is 0, select the first item.
                if (((CmChoiceElement) wde).getSelectionPolicy() == 0)
                {
                    CmDataElement wdeItem = (CmDataElement) wdeChoices
                        .elementAt(0);
                    ((CmSelectable) wdeItem).setSelected(true);
                    SrComponentDescriptor cdCaption = (SrComponentDescriptor) wdeItem
                        .getCaptionElement().getUserObject();

                    // make sure that it is a toggle button
                    if (cdCaption.m_component instanceof JToggleButton)
                    {
                        ((JToggleButton) cdCaption.m_component)
                            .setSelected(true);
                    }
                }
            }

        }
        else
        {
            // A choice with no children still gets the initial preferred size, so the empty panel
            // stays visible.
            jc.setPreferredSize(new Dimension(AuimlConstants.INITIAL_CHOICE_SIZE_WIDTH, AuimlConstants.INITIAL_CHOICE_SIZE_HEIGHT));
        }

        int fill = 1;

        // Empty cells in the inner grid are filled before the panel's preferred size is read
        // below.
        innerGlm.fillEmptyCells(wde, true);

        jc.setToolTipText(wde.getHintText());

        cd.m_component = jc;
        cd.m_componentContainer = jc;

        jc.setName(wde.getName());

        // handle focus (F1) on the top-level panel
        jc.addKeyListener(m_renderer.m_contextHelpHandler);

        c = jc;

        processPresentation(jc, wde);

        // the panel must be at least as wide as its caption
        int width = (int) jc.getPreferredSize().getWidth();

        // For example, with a caption width of 150 and a preferred width of 120, both the minimum
        // and preferred sizes become 150 wide at the preferred height. Otherwise the minimum size
        // is the preferred size.
        if (captionWidth > width)
        {
            jc.setMinimumSize(new Dimension(captionWidth, (int) jc
                .getPreferredSize().getHeight()));
            jc.setPreferredSize(jc.getMinimumSize());
        }
        else
        {
            jc.setMinimumSize(jc.getPreferredSize());
        }

        // keep the size when an explicit location is given
        if (wde.getStyleProperty("LOCATION") != null)
        {
            jc.setSize(jc.getPreferredSize());
        }

        // Caption position is processed only when the descriptor type differs from 106 at this
        // point.
        if (cd.m_componentType != 106)
        {
            processCaptionPosition(wde, cd);
        }
        SrGroupLayoutManager.addBuffer(innerGlm.getContainer());

        // the caption is already shown in the border
        if (borderUsed)
        {
            glm.addComponent(cd, wde, null, cd.m_layout, fill);
        }
        else
        {
            glm.addComponent(cd, wde, createLabel(wde), cd.m_layout, fill);
        }

        return c;
    }

    /** initialize the radio/checkbox state */
    static void initializeChoiceSelected(CmDataElement wdeParent)
    {
        // Static pass with no layout effect: for each logical child, SrUtility.setSelectedState
        // gets that child's isSelected flag. Each child must implement CmSelectable or the cast
        // fails.
        Vector wdeChildren = wdeParent.getLogicalChildren();

        int maxHeight = 0;
        int maxWidth = 0;
        for (int i = 0; i < wdeChildren.size(); i++)
        {
            CmDataElement wdeChild = (CmDataElement) wdeChildren.elementAt(i);

            SrComponentDescriptor cdChild = (SrComponentDescriptor) wdeChild
                .getUserObject();
            // sync the component with the child's selected state
            SrUtility.setSelectedState(wdeChild, ((CmSelectable) wdeChild)
                .isSelected());
        }
    }

    void debug(String s)
    {
        // Prints with a class prefix only when m_showDebug is set.
        if (m_showDebug)
            System.out.println("SrAuiChoiceCreator: " + s);
    }

    private static String getCopyright()
    {
        return "(C)Copyright Sample Software Ltd. 2000, 2001, 2002";
    }
}
