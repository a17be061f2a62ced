package com.ibm.aui.swing;

import com.ibm.aui.RendererException;
import com.ibm.aui.shared.CmDataElement;
import com.ibm.aui.shared.CmElement;
import com.ibm.aui.shared.CmGroupElement;

import java.awt.Dimension;
import java.awt.event.ComponentEvent;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * JComponent creators
 */
public class SrAuiDataGroupCreator extends SrAuiCreator
{
    public SrAuiDataGroupCreator(SrSwingRenderer renderer)
    {
        super(renderer);
    }

    public JComponent create(CmDataElement wde, SrComponentDescriptor cd, SrGroupLayoutManager glm)
        throws RendererException
    {
        // - get the style
        String style = wde.getStyleProperty("STYLE");
        debug("Style attribute is >"+ style + "<");

          // - assume frames for frames and dialogs
          cd.m_element = 9;

        // - only the renderer's own data group is the frame, a nested one is a group in it
        if(wde == m_renderer.m_subtreeRootElement)
            SrAuiCreator.setCaptionComponent(wde, m_renderer.getWindow(), 133);

	    // - then let the specific creator create the component
        JComponent c = null;
        // STYLE is compared case-insensitively. A missing or unrecognised value falls through to a
        // single panel.
        if(style != null && style.equalsIgnoreCase("DUAL"))
            c = createDual  (wde, cd, glm);
        else if(style != null && style.equalsIgnoreCase("SELECTABLE"))
            c = createSelectable(wde, cd, glm);
        else if(style != null && style.equalsIgnoreCase("SERIAL"))
            c = createSerial (wde, cd, glm);
        else
            c = createSingle (wde, cd, glm);

        return c;
    }

    /**
     * creates a 2 pane container
     * NOTE: if one pane only, that one should be contained in pane zero
     */
    protected JComponent createDual  (CmDataElement wde, SrComponentDescriptor cd, SrGroupLayoutManager glm)
        throws RendererException
    {
        // - create a split pane
        JSplitPane jsp = new JSplitPane();

        // - set the name for support processing
        jsp.setName(wde.getName());

        // - set the component type
        cd.m_layout        = 602;
        cd.m_component     = jsp;
        cd.m_componentType = 124;

        // - set one touch expandable
        jsp.setOneTouchExpandable(true);

        // - set the divider size
        jsp.setDividerSize(8);

        JComponent c = jsp;

        // - orientation, if horizontal should be left and right panes
        // - if vertical should be top and bottom panes.
        String orientation = wde.getStyleProperty("ORIENTATION");

        // - vertical is default
        if(orientation == null)
            orientation = "VERTICAL";

        // - set SplitPane orientation
        if(orientation.equalsIgnoreCase("HORIZONTAL"))
            jsp.setOrientation(JSplitPane.HORIZONTAL_SPLIT); // left/right panes
        else if(orientation.equalsIgnoreCase("VERTICAL"))
            jsp.setOrientation(JSplitPane.VERTICAL_SPLIT);  // top/bottom panes

        // - get the logical children
        Vector wdeChoices = wde.getLogicalChildren();

        // - try to restore registry location
        String propName = "SplitPane." + wde.getName();

        // - if registry node is not null
        if(m_renderer.m_registryNode != null)
        {
            // -1 marks "not stored". A stored divider location of -1 cannot be told apart from
            // that, and the divider keeps its JSplitPane default.
            int divLoc = m_renderer.m_registryNode.getIntValue(propName, -1);

            if(divLoc != -1)
                jsp.setDividerLocation(divLoc);
        }

        // - if hint text is there, use it as tooltip
        if(wde.getHintText() != null)
            jsp.setToolTipText(wde.getHintText());

        // - create the left and right panels
        JPanel leftPanel = new JPanel();
        JPanel rightPanel = new JPanel();

        // - create glmLeft and glmRight
        SrGroupLayoutManager glmLeft = new SrGroupLayoutManager(leftPanel,
            SrAuiCreator.getOrient(((CmGroupElement)wde).getOrientation(), !isFixed(wde, m_renderer)), 0, m_renderer);
        SrGroupLayoutManager glmRight = new SrGroupLayoutManager(rightPanel,
            SrAuiCreator.getOrient(((CmGroupElement)wde).getOrientation(), !isFixed(wde, m_renderer)), 0, m_renderer);

        // - set the left component
        if(wdeChoices.size() > 0)
        {
            // - create the left component
            JComponent cLeft = (JComponent) createComponent((CmDataElement) wdeChoices.elementAt(0), glmLeft);

            // - set presentation attributes
            processPresentation(cLeft,(CmDataElement) wdeChoices.elementAt(0));

            // - if the left component is a window then add the component event
            if(((CmDataElement)wdeChoices.elementAt(0)).isOfType(15))
            {
                // - generate an invoke event to initialize the window
                m_renderer.m_invokeEvent.add(new ComponentEvent(cLeft, 0));
            }

            // - set the left component
            if(cLeft instanceof JScrollPane)
            {
                // - set the left component from the created component
                jsp.setLeftComponent(cLeft);
            }

            // - check for and use the SCROLL attribute
            else
            {
                String scroll = ((CmDataElement)wdeChoices.elementAt(0)).getStyleProperty("SCROLL");

                // With SCROLL "false" (any case), the child goes straight into the split. Its
                // 20x20 minimum lets the divider shrink it, because JSplitPane does not move the
                // divider past a component's minimum size.
                if(scroll != null && scroll.equalsIgnoreCase("false"))
                {
                    jsp.setLeftComponent(cLeft);
                    cLeft.setMinimumSize(new Dimension(20, 20));
                }
                else
                {
                    // Otherwise the child is wrapped in a borderless scroll pane. The pane takes
                    // the child's preferred size, so the wrapper does not change the initial
                    // split.
                    JScrollPane spLeft = new JScrollPane(cLeft);
                    spLeft.setBorder(null);

                    // - set the preferred size of the scroll pane to the size of its child
                    spLeft.setPreferredSize(cLeft.getPreferredSize());

                    // - set the left component
                    jsp.setLeftComponent(spLeft);
                }
            }
        }

        // - no children, just set to leftPanel (an empty JPanel)
        else
            jsp.setLeftComponent(leftPanel); // JSplitPane.LEFT_COMPONENT

        // - set the right component
        if(wdeChoices.size() > 1)
        {
            // - create right component
            JComponent cRight = (JComponent) createComponent((CmDataElement) wdeChoices.elementAt(1), glmRight);

            // - set presentation attributes
            processPresentation(cRight, (CmDataElement) wdeChoices.elementAt(1));

            // - if the right component is a window then add the component event
            if(((CmDataElement)wdeChoices.elementAt(1)).isOfType(15))
            {
                // - generate an invoke event to initialize the window
                m_renderer.m_invokeEvent.add(new ComponentEvent(cRight, 0));
            }

            // - if already a scroll pane
            if(cRight instanceof JScrollPane)
            {
                // - set the right component from the created component
                jsp.setRightComponent(cRight);
            }

            // - check for and use the SCROLL attribute
            else
            {
                String scroll = ((CmDataElement)wdeChoices.elementAt(1)).getStyleProperty("SCROLL");

                if(scroll != null && scroll.equalsIgnoreCase("false"))
                {
                    jsp.setRightComponent(cRight);
                    cRight.setMinimumSize(new Dimension(20, 20));
                }
                else
                {
                    JScrollPane spRight = new JScrollPane(cRight);
                    spRight.setBorder(null);

                    // - set the preferred size of the ScrollPane to the size of it's container
                    spRight.setPreferredSize(cRight.getPreferredSize());

                    jsp.setRightComponent(spRight);
                }
            }
        }

        // - no children, just set to rightPanel (an empty JPanel)
        else
           jsp.setRightComponent(rightPanel);  // JSplitPane.RIGHT_COMPONENT

        // - setup component orientation
        SrUtility.setComponentOrientation(jsp.getRightComponent(), wde);
        // This runs after both sides are set because the left and right components may be the
        // scroll-pane wrappers or the empty panels, not the created children.
        SrUtility.setComponentOrientation(jsp.getLeftComponent(),  wde);

        // - add component
        glm.addComponent(cd, wde, null, cd.m_layout, 1);

        // set the size only if the LOCATION (absolute) value was defined
        if(wde.getStyleProperty("LOCATION") != null)
            jsp.setSize(jsp.getPreferredSize());

        // - set presentation attributes
        processPresentation(c, wde);

        // - return the component
        return c;
    }

    /**
     * Keeps the previously selected page so that only one tab page group is marked selected at a
     * time.
     */
    class TabbedPaneChangeListener implements ChangeListener
    {

        SrSwingRenderer m_renderer;

        public TabbedPaneChangeListener(SrSwingRenderer renderer)
        {
            m_renderer = renderer;
        }

        CmGroupElement m_oldPage = null;

        public void stateChanged(ChangeEvent e)
        {
            // get the source as a JTabbedPane
            JTabbedPane pane = (JTabbedPane) e.getSource();

            // get selected panel
            JPanel panel = (JPanel) pane.getSelectedComponent();

            // No tab is selected, for example when the pane has no tabs left.
            if(panel == null)
                return;

            // get the wde
            String name = panel.getName();

            // - get the wde
            CmDataElement wde = (CmDataElement) m_renderer.m_sdd.getElement(name);

            // - window has just been created so send an event to initialize panes
            if(m_renderer.m_isActive == false)
            {
                // Before the renderer is active the event is only queued for later. The page is
                // recorded as the old page but is not marked selected, and no ACTIVATED call is
                // made.
                if(wde instanceof CmGroupElement)
                    m_oldPage = (CmGroupElement) wde;

                m_renderer.m_invokeEvent.add(e);
                return;
            }

            // if the wde is a tab page
            if(wde != null && wde instanceof CmGroupElement)
            {
                // - deselect the old page and select the new one
                if (m_oldPage != null)
                    m_oldPage.setSelected(false);

                ((CmGroupElement)wde).setSelected(true);
                // Remembered so the next change can deselect this page.
                m_oldPage = (CmGroupElement) wde;

                // - activate the tab change
                if(((CmGroupElement) wde).getInitialBinding() != null)
                    m_renderer.callRendererActionListeners(wde, "ACTIVATED", ((CmGroupElement) wde).getInitialBinding(), null);
            }
        }
    }

    /**
     * creates a tabbed pane container
     */
    protected JComponent createSelectable(CmDataElement wde, SrComponentDescriptor cd, SrGroupLayoutManager glm)
        throws RendererException
    {

        // - create the jtabbed pane
        JTabbedPane jtp = new JTabbedPane();

        // - set tab placement
        String placement = wde.getStyleProperty("TAB-PLACEMENT");

        // - if placement is defined
        if(placement != null)
        {
            // Placement is compared case-sensitively, unlike the other style values. An unknown
            // value keeps JTabbedPane's default TOP.
            if(placement.equals("TOP"))
                jtp.setTabPlacement(JTabbedPane.TOP);
            else if(placement.equals("BOTTOM"))
                jtp.setTabPlacement(JTabbedPane.BOTTOM);
            else if(placement.equals("LEFT"))
                jtp.setTabPlacement(JTabbedPane.LEFT);
            else if(placement.equals("RIGHT"))
                jtp.setTabPlacement(JTabbedPane.RIGHT);
        }

        // - add a change listener
        jtp.addChangeListener(new TabbedPaneChangeListener(m_renderer));

        // - set the name for support processing
        jtp.setName(wde.getName());

        // - set the component type
        cd.m_layout        = 602;
        cd.m_component     = jtp;
        cd.m_componentType = 127;

        JComponent c = jtp;

        // - if hint text is there set the tool tip
        if(wde.getHintText() != null)
            jtp.setToolTipText(wde.getHintText());

        // - get children panes to make
        CmElement[] wdePanes = wde.getChildElements();

        // - pane counter
        int cnt = 0;

        // - build tab panes
        for(int iPane = 0; iPane < wdePanes.length; iPane++)
        {
            // Only children of type 15 become tabs. cnt keeps tab positions contiguous: children
            // of types 15, 9, 15 give positions 0 and 1.
            if(wdePanes[iPane].isOfType(15))
			{
                createPane(jtp, cnt, (CmDataElement)wdePanes[iPane]);
                cnt++;
            }
        }

        // set the size only if the LOCATION (absolute) value was defined
        if(wde.getStyleProperty("LOCATION") != null)
            jtp.setSize(jtp.getPreferredSize());

        // - add the component
        glm.addComponent(cd, wde, null, cd.m_layout, 1);

        // - set presentation attributes
        c = jtp;
        processPresentation(jtp, wde);

        // - return the component
        return c;
    }

    /**
     * create and initialize a tab pane
     */
    public void createPane(JTabbedPane jtp, int position, CmDataElement wde)
        throws RendererException
    {
        // - create the pane
        JPanel jp = new JPanel();

        // - set the name for support processing
        jp.setName(wde.getName());

        // - save if property sheet
        if(m_renderer instanceof SrPropertySheetRenderer == true)
            ((SrPropertySheetRenderer)this.m_renderer).addToPropertySheetHashTable(wde.getName(), (CmGroupElement)wde);

        // - set the layout
        jp.setLayout(new SrGridBagLayout(SrAuiCreator.isHiddenCompressed(wde)));

        // - create glm
        SrGroupLayoutManager glmPane = new SrGroupLayoutManager(jp, 2, m_renderer);

        // - get the pane header
        String title = " ";
        // The title defaults to a single space, so a tab never gets an empty title. A null hint
        // leaves that tab without a tooltip.
        String hint  = wde.getHintText();

        if(wde.getCaptionText() != null)
            title = wde.getCaptionText();

        // - promote caption
        SrComponentDescriptor cd = (SrComponentDescriptor) wde.getUserObject();
        // This must be set before createComponent. A single-panel child then skips its titled
        // border, because its caption is already shown on the tab. The element's user object must
        // be a SrComponentDescriptor.
        cd.m_promotedTitle = true;

        createComponent(wde, glmPane);

        // - add glue
        SrGroupLayoutManager.addBuffer(jp, true);

        // - presentation attribs
        processPresentation(jp, wde);

        // - add the pane
        jtp.add(jp, position);
        // The title, tooltip and icon are set by position, so this must follow jtp.add at the same
        // position.
        jtp.setTitleAt(position, title);
        jtp.setToolTipTextAt(position, hint);
        ImageIcon img = SrSystemResourceFinder.getCaptionImageIcon(wde);

        // - if icon then set it
        if(img != null)
            jtp.setIconAt(position, img);

        // this stops automatic validation and stops bad effects when selecting a different page
        jp.setVerifyInputWhenFocusTarget(false);

        // - register this component
        SrAuiCreator.setCaptionComponent(wde, jtp, 127);
    }

    /**
     * serial containers are not supported
     */
    protected JComponent createSerial   (CmDataElement wde, SrComponentDescriptor cd, SrGroupLayoutManager glm)

        throws RendererException
    {
        return null;
    }

    /**
     * creates a single panel container and its children
     */
    protected JComponent createSingle   (CmDataElement wde, SrComponentDescriptor cd, SrGroupLayoutManager glm)
        throws RendererException
    {
        JPanel jp = new JPanel();

        // - set the name for support processing
        jp.setName(wde.getName());

        // - initialize the tooltip text
        jp.setToolTipText(wde.getHintText());

        // - indicate created component
        cd.m_layout        = 602;
        cd.m_component     = jp;
        cd.m_componentType = 110;

        // - get the root component to add to
        JComponent c       = jp;

        // - set presentation attributes
        // - set fixed layout if fixed
        if(isFixed(wde, m_renderer) == true)
        {
            // - set layout to null
            jp.setLayout(null);

            // - set presentation attributes
            processPresentation(jp, wde);

            // - if the parent is not fixed, host the container in a scroll pane
            if(wde.getParentElement() != null && !isFixed((CmDataElement)wde.getParentElement(), m_renderer))
            {
                // - create the scroll pane
                JScrollPane sp = new JScrollPane(jp, ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
                                                 ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);

                // - set the minimum size
                sp.setMinimumSize(jp.getSize());

                // - set the location
                sp.setLocation(jp.getLocation());

                // - set decorations
                sp.setBorder(null);

                // - set the container descriptor
                cd.m_componentContainer = sp;
            }
        }

        // - else use grid bag layout
        else
        {
            // - set the grid bag layout
            jp.setLayout(new SrGridBagLayout(SrAuiCreator.isHiddenCompressed(wde)));

            // - set presentation attributes
            processPresentation(jp, wde);
        }

        // - check to see if in a radio button
        boolean isRadio = false;

        // - if the parent is not null
        if(wde.getParentElement() != null)
        {
            // - if the parent is a choice
            if(wde.getParentElement().getTagName().equalsIgnoreCase("CHOICE"))
                isRadio = true;
        }

        // - add popup menu listener
        if(wde instanceof CmGroupElement && ((CmGroupElement)wde).getActionGroup() != null)
            cd.m_component.addMouseListener(new SrContextMenu(m_renderer, ((CmGroupElement)wde).getActionGroup()));

        // - get a group layout manager for the JPanel
        SrGroupLayoutManager glmPanel = null;

        // - if a group element use its orientation, else the default orientation
        if(wde instanceof CmGroupElement == true)
        {
            glmPanel = new SrGroupLayoutManager(jp, SrAuiCreator.getOrient(((CmGroupElement)wde).getOrientation(),
                                            !isFixed(wde, m_renderer)), glm.getMode(), m_renderer);
        }
        else
        {
            glmPanel = new SrGroupLayoutManager(jp, SrAuiCreator.getOrient(0,
                                            !isFixed(wde, m_renderer)), glm.getMode(), m_renderer);
        }

        // - check if all children are buttons
        boolean allButtons = SrUtility.isAllChildButtons(wde);

        int captionWidth = 0;
        String title = wde.getCaptionText();

        // A caption that is blank or only whitespace counts as no caption.
        if(title != null && title.trim().length() > 0)
        {
            // - if promoted then don't use a border
            if(cd.m_element == 9 && wde == m_renderer.m_subtreeRootElement)
            {
                // - set the frame title
                if(m_renderer.getWindow() instanceof JDialog)
                    ((JDialog)m_renderer.getWindow()).setTitle(SrUtility.stripHTML(title, true));
                else if(m_renderer.getWindow() instanceof JFrame)
                    ((JFrame) m_renderer.getWindow()).setTitle(SrUtility.stripHTML(title, true));

                // - if getting activity name then set name
                if(m_renderer.getToolBar() != null)
                    m_renderer.getToolBar().setName(title);
            }

            // - if the window is not promoted then use border
            else if(cd.m_promotedTitle == false && isRadio == false)
            {
                 String border = wde.getStyleProperty("BORDER");

                if(border != null && border.equalsIgnoreCase("FALSE"))
                    jp.setBorder(m_renderer.m_componentFactory.createTitledBorderNoLine(title));
                else
                    jp.setBorder(m_renderer.m_componentFactory.createTitledBorder(" " + title + " "));

                // - measure caption text
                JLabel cLabel = new JLabel(title);
                JLabel sLabel = new JLabel("-----");
                // The caption width plus the width of "-----" gives room for the border's inset.
                // For example, a caption 80 px wide plus 20 px of dashes gives 100. If the panel's
                // preferred width is 90, its minimum and preferred widths both become 100.
                captionWidth =  (int) cLabel.getPreferredSize().getWidth() + (int) sLabel.getPreferredSize().getWidth();

				// - register this component
                SrAuiCreator.setCaptionComponent(wde, jp, 128);
            }
        }

        // - else this is just a visual debugging container so display dummy caption
        else if(m_showVisualDebug == true)
        {
            // - get the debug title
            title = wde.getName();

            // - if this is an horizontal panel
            if(glmPanel.getOrientation() == 3)
                title += " (horz)";
            else
                title += " (vert)";

            // - set the debug title
            jp.setBorder(BorderFactory.createTitledBorder(title));

            // - measure caption text
            JLabel cLabel = new JLabel(title);
            JLabel sLabel = new JLabel("-----");
            captionWidth =  (int) cLabel.getPreferredSize().getWidth() + (int) sLabel.getPreferredSize().getWidth();
        }

        // - get children for group creator
        CmElement[] wdeEls = wde.getChildElements();

        // - for each child: create and add the components
        for(int i=0; i < wdeEls.length; i++)
        {
            // - create and add the component
            createComponent((CmDataElement)wdeEls[i], glmPanel);
        }

        // - add column to fill space
        if(allButtons == false)
            SrGroupLayoutManager.addBuffer(glmPanel.getContainer());

        // - add to parent group
        if(isRadio == false)
            glm.addComponent(cd, wde, null, cd.m_layout, 1);
        else
        {
            // - add caption
            cd.m_layout = 601;
            glm.addComponent(cd, wde, createLabel(wde), cd.m_layout, 1);
        }

        // - this will end a section that only has buttons (rows = 0 when all buttons for example)
        if(glmPanel.m_rows == 0 && isFixed(wde, m_renderer) == false && allButtons == true)
        {
            if(((CmGroupElement)wde).getOrientation() == 1)
            {
                // - do this only if it is a grid bag layout
                if(glm.getContainer().getLayout() instanceof SrGridBagLayout)
                {
                    // - anchor the group and let it keep its size
                    SrGridBagLayout gb  = (SrGridBagLayout) glm.getContainer().getLayout();
                    SrGridBagConstraints gbc = gb.getConstraints(jp);
                    gbc.anchor               = 13;
                    gbc.fill                 = 0;
                    gbc.weightx              = 0.0;
                    gbc.weighty              = 0.0;
                    gb.setConstraints(jp, gbc);
                }
            }

            else if(((CmGroupElement)wde).getOrientation() == 0)
            {
                // - do this only if it is a grid bag layout
                if(glm.getContainer().getLayout() instanceof SrGridBagLayout)
                {
                    // - anchor the group and let it keep its size
                    SrGridBagLayout gb  = (SrGridBagLayout) glm.getContainer().getLayout();
                    SrGridBagConstraints gbc = gb.getConstraints(jp);
                    gbc.anchor               = 11;
                    gbc.fill                 = 0;
                    gbc.weightx              = 0.0;
                    gbc.weighty              = 0.0;
                    gb.setConstraints(jp, gbc);

                    // The children are read again to set the anchor on each child's descriptor.
                    // Every child's user object must be a SrComponentDescriptor.
                    wdeEls = wde.getChildElements();

                    // - set the anchor of each child component
                    for(int j=0; j < wdeEls.length; j++)
                        ((SrComponentDescriptor)((CmDataElement)wdeEls[j]).getUserObject()).m_componentAnchor = 10;
                }
            }
        }

        // - fill empty "holes" in the grid bag layout
        glmPanel.fillEmptyCells(wde, false);

        // - resize the group box to match sibling group boxes
        int cols = SrAuiCreator.countGridBagColumns(wde);
        int[] typeSet;
        typeSet = new int[]{100};
        SrAuiCreator.uniformSiblingSize(wde, typeSet, 400, 200, cols);
        typeSet = new int[]{108};
        SrAuiCreator.uniformSiblingSize(wde, typeSet, 400, 400, cols);
        typeSet = new int[]{103, 114, 118};
        SrAuiCreator.uniformSiblingSize(wde, typeSet, 400, 100, cols);

        // - set the minimum and preferred size
        int width = (int) jp.getPreferredSize().getWidth();

        // A caption wider than the content widens the panel so the border title is not clipped.
        // Otherwise the preferred size becomes the minimum, so the panel never shrinks below it.
        if(captionWidth > width)
        {
            jp.setMinimumSize(new Dimension(captionWidth, (int)jp.getPreferredSize().getHeight()));
            jp.setPreferredSize(jp.getMinimumSize());
        }
        else
            jp.setMinimumSize(jp.getPreferredSize());

        // - set the size only if the LOCATION (absolute) value was defined
        if(wde.getStyleProperty("LOCATION") != null)
            jp.setSize(jp.getPreferredSize());

        // - return the component
        return c;
    }


	private static String getCopyright()
	{
		return "(C)Copyright Sample Software Ltd. 2000, 2001, 2002";
	}

}
