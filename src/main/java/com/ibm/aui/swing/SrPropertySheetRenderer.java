package com.ibm.aui.swing;

import com.ibm.aui.DataException;
import com.ibm.aui.Renderer;
import com.ibm.aui.RendererContainer;
import com.ibm.aui.RendererException;
import com.ibm.aui.shared.CmDataDefinition;
import com.ibm.aui.shared.CmDataGroupElement;
import com.ibm.aui.shared.CmElement;
import com.ibm.aui.shared.CmGroupElement;
import com.ibm.ui.util.UtTrace;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * A renderer of type SrSwingRenderer for PropertySheet.
 *
 */
public class SrPropertySheetRenderer extends SrMultiPanelRenderer implements Renderer {
  // Button Config Identifiers
  public static final int OK_BUTTON     = 0x01;
  /**
   * Each identifier is a separate bit, so configurations combine with |. OK_BUTTON | CANCEL_BUTTON
   * is 0x03 and selects both.
   */
  public static final int CANCEL_BUTTON = 0x02;
  public static final int HELP_BUTTON   = 0x04;
  public static final int APPLY_BUTTON  = 0x08;

  // Implementation specific
  CmDataGroupElement      m_dgSheet           = null;
  SrAuiGroupCreator       m_groupCreator      = null;
  JTabbedPane             m_jtp;
  /**
   * The index of the tab shown before the latest change. It starts at 0, the first tab.
   */
  int                     m_oldIndex          = 0;
  java.util.Hashtable     m_sheetPages        = new java.util.Hashtable();

  // Sheet specific buttons
  JPanel                  m_buttonHelpPanel   = null;
  JButton                 m_buttonHelp        = null;
  JButton                 m_buttonCancel      = null;
  JButton                 m_buttonFinish      = null;
  Box                     m_buttonPanel       = null;
  Box                     m_mainButtonBox     = null;
  Vector                  m_userButtons       = new Vector();
  /**
   * The help panel's size, or 80 by 25 when the sheet has a button panel of its own.
   * addUserButton and populateButtonPanel both read it.
   */
  Dimension               m_maxButtonSize     = null;
  // The buttons of the sheet's own button panel, kept when the button row is rebuilt
  Vector                  m_groupButtons      = new Vector();
  private CmGroupElement m_sheetButtonPanel = null;
  
  private SrCancelSheetListener m_cancelSheetListener = null;
  
  /**
   * Creates a property sheet rendering the named data group.
   */
  public SrPropertySheetRenderer(CmDataDefinition cdd, String dataGroupName, Locale locale, RendererContainer rendererContainer) throws RendererException {
    construct(cdd, dataGroupName, locale, rendererContainer);
  }

  private void construct(CmDataDefinition cdd, String dataGroupName, Locale locale, RendererContainer rendererContainer) throws RendererException {
    // Initialize Instance Variables
    this.m_baseName    = (String)cdd.getRendererProperty("@HelpRoot");
    this.m_panelName   = dataGroupName;
    this.m_locale      = locale;
    this.m_sdd         = new SrSwingDataDefinition(cdd, this);

    //  Initialize Common Instance Variables
    initCommon(rendererContainer);

    //  Build Property Sheet
    this.m_dgSheet = (CmDataGroupElement)this.m_subtreeRootElement;

    constructSheet();

    // Do Common Stuff
    CmGroupElement wdePage = SrUtility.getSelectedGroup(m_dgSheet);
    // After the tabs are built, the selected page's names replace the sheet-level ones set above,
    // so help starts on that page.
    this.m_originalName = wdePage.getStyleProperty("ORIGINALNAME");
    this.m_panelName    = wdePage.getName();
    this.m_baseName     = wdePage.getResourceName();
    startHelp();

    if (wdePage == null) {
      Vector wdePages = m_dgSheet.getLogicalChildren();
      // No need to check firing of events prior to creation as there aren't any
      if (wdePages.size() > 0) {
        wdePage = (CmGroupElement)wdePages.elementAt(0);
        wdePage.setSelected(true);
      }
    }

    displayPage(wdePage);
  }

  /**
   * m_tivoliMode is set before construct because constructSheet reads it to hide the help panel.
   * m_uri is only assigned after construct returns, so nothing during construction sees it.
   */
  protected SrPropertySheetRenderer(CmDataDefinition cdd, String uri, String dataGroupName, Locale locale, RendererContainer rendererContainer, boolean tivoliMode) throws RendererException {
    super();
    //  Initialize Common Instance Variables
    this.m_tivoliMode = tivoliMode;
    construct(cdd, dataGroupName, locale, rendererContainer);
    this.m_uri = uri;
  }


  /**
   * Creates a property sheet rendering the named data group, with the given URI.
   */
  public SrPropertySheetRenderer(CmDataDefinition cdd, String uri, String dataGroupName, Locale locale, RendererContainer rendererContainer) throws RendererException {
    super();
    //  Initialize Common Instance Variables
    construct(cdd, dataGroupName, locale, rendererContainer);
    this.m_uri = uri;
  }

  void build() throws RendererException {
    //  Build Property Sheet
    constructSheet();
  }

  /**
   * Build the property sheet.
   */
  void constructSheet() throws RendererException {
    // Create Layout Manager
    new SrGroupLayoutManager(m_container, 2, this);

    // Set Title into Comp Descriptor
    SrComponentDescriptor cd = (SrComponentDescriptor)m_dgSheet.getUserObject();

    // Set Title into Dialog/Frame
    if (m_window != null) {
      // m_window must be a Dialog or a Frame, since anything else fails the Frame cast.
      if (m_window instanceof Dialog)
        ((Dialog)m_window).setTitle(SrUtility.stripHTML(m_dgSheet.getCaptionText(), true));
      else
        ((Frame)m_window).setTitle(SrUtility.stripHTML(m_dgSheet.getCaptionText(), true));
      SrUtility.setComponentOrientation(m_window, m_dgSheet);
    }

    // Set icon image into the window if it is a JFrame
    ImageIcon img = SrSystemResourceFinder.getCaptionImageIcon(this.m_dgSheet);
    // The caption icon is applied only to a JFrame; other windows keep their own icon.
    if (img != null) {
      if (m_window instanceof JFrame)
        ((JFrame)m_window).setIconImage(img.getImage());
    }

    // Look for a button panel defined in the sheet
    this.m_sheetButtonPanel = SrWizardRenderer.checkForButtonPanel(this.m_dgSheet);

    // Set caption
    SrAuiCreator.setCaptionComponent(this.m_dgSheet, m_window, 133);

    // Main Panel
    this.m_jtp = new JTabbedPane();
    SrUtility.setComponentOrientation(this.m_jtp, this.m_dgSheet);
    this.m_jtp.setName(m_dgSheet.getName());

    // Add listener
    m_jtp.addChangeListener(new TabbedPaneListener());
    cd.m_layout = 602;
    cd.m_component = m_jtp;
    cd.m_componentType = 127;
    // The tabs take grid row 1 with both weights at 1.0, while the buttons take row 2 with weighty
    // 0.0. Extra height on resize therefore goes only to the tabs.
    m_container.add(m_jtp, SrUtility.getSrGridBagConstraints(
            0, 1, 
            1, 1, 
            1.0, 1.0, 
            GridBagConstraints.WEST, 
            GridBagConstraints.BOTH, 
            new Insets(7, 5, 7, 5), 
            0, 
            0));

    // Come up with a tab for each WdePane contained in the PS
    Vector wdePages = m_dgSheet.getLogicalChildren();
    // Only the last logical child is dropped from the tab count. A sheet-defined button panel must
    // therefore be the last child, or a real page loses its tab while the button panel becomes
    // one.
    int limit = wdePages.size();
    
    //Button Panel in property sheet shall not become a tab
    if(this.m_sheetButtonPanel !=null) {
    	//Removing the button panel from array for propertysheet tabs
    	limit--;
    }
    
    // Create a JPanel for each WdePane for our tabbed pane
    for (int iPane = 0; iPane < limit; iPane++) {
      CmGroupElement wdePane = (CmGroupElement)wdePages.elementAt(iPane);
      SrUtility.setBiDiProperty(wdePane);
      SrComponentDescriptor cdPane = (SrComponentDescriptor)wdePane.getUserObject();
      wdePane.setSelected(true);

      JPanel jp = new JPanel();
      // Set each Tab, RTL, as needed
      SrUtility.setComponentOrientation(jp, wdePane);

      // Layout
      jp.setLayout(new SrGridBagLayout(SrAuiCreator.isHiddenCompressed(wdePane)));
      jp.setName(wdePane.getName());

      // Create the Tab & Set descriptor
      String hint  = wdePane.getHintText();
      // A page without a caption still gets a tab, with a single space as its title.
      String title = " ";
      if (wdePane.getCaptionText() != null)
        title = wdePane.getCaptionText();

      //  PS Specific
      cdPane.m_promotedTitle = true;

      // Store into Descriptor
      cdPane.m_component     = jp;
      cdPane.m_componentType = 110;

      // addPage casts the descriptor's m_component to JPanel, so it must come after that field is
      // set above.
      addPage(wdePane);

      // Add buffer
      SrGroupLayoutManager.addBuffer(jp, true);

      // Add tab and caption
      m_jtp.addTab(title, null, jp, hint);
      SrAuiCreator.setCaptionComponent(wdePane, m_jtp, 127);
    }


    // BUTTON CREATION AND LAYOUT
    // Make a button panel for this property Sheet and stick it in the bottom...
    Box jpButton = Box.createVerticalBox();
    Box bBox = Box.createHorizontalBox();
    jpButton.add(bBox);
    
    this.m_buttonPanel   = jpButton;
    this.m_mainButtonBox = bBox;
    // a rebuilt sheet drops the buttons of its old button panel
    this.m_groupButtons.removeAllElements();
    // The cancel listener is created in both branches because closing the window routes through
    // it, even when the sheet supplies its own buttons.
    this.m_cancelSheetListener = new SrCancelSheetListener(this, this.m_dgSheet);
    
    if (this.m_sheetButtonPanel != null) {
        //  Create a Buttoned Panel
        SrAuiCreator creator = new SrAuiCreator(this);

        //  Add Position Glue
        bBox.add(Box.createHorizontalGlue());
        bBox.add(Box.createHorizontalStrut(7));

        //  Create buttons from the button panel
        JPanel p = new JPanel();
        Component c = null;
        try {
          c = creator.createComponent          (m_sheetButtonPanel, new SrGroupLayoutManager(p, 3, this));
        } catch (RendererException ex) {
          UtTrace.logError(ex.getMessage());
          throw ex;
        }

        //  Move the created buttons into the button box
        Container cont = (Container)c;
        Component []childs = cont.getComponents();
        for (int i=0; i<childs.length; i++) {
               // getComponents returns a copy of the child array. Adding a child to bBox takes it
               // out of p, so this does not disturb the loop. The buffer children are left out.
               if ("123 INVISIBLE_BUFFER_COMPONENT".equals(childs[i].getName())) continue;
          else bBox.add(childs[i]);
               bBox.add(Box.createHorizontalStrut(7));
               m_groupButtons.addElement(childs[i]);

          // Every child kept here is a button, or the help panel of a HELP action. Sizes are
          // raised to at least 80 by 25, so a 64 by 21 button becomes 80 by 25 and a 95 by 30
          // button stays as it is.
          Dimension d = childs[i].getPreferredSize();
          if(d.width < 80) {
        	  d.width = 80;
          }
          if(d.height < 25) {
        	  d.height = 25;
          }
          
          // Set the UI defined preferred size to the preferred size
          ((JComponent)childs[i]).setPreferredSize(d);
          childs[i].setSize(d);

          if (childs[i] instanceof JButton) ((JButton)childs[i]).setMargin(new Insets(2, 0, 2, 0));
          
        }
        //  User buttons are sized like the buttons of the panel
        this.m_maxButtonSize = new Dimension(80, 25);
    } else {
    	
      //  Create default buttons
      m_buttonHelp   = new SrJButton(SrSystemResourceFinder.format("help"));
      ((SrJButton)m_buttonHelp).setFocusChecking(false);
      ((SrJButton)m_buttonHelp).setRenderer(this);
      m_buttonHelp.setVerifyInputWhenFocusTarget(false);
      m_buttonHelp.addKeyListener(m_contextHelpHandler);
      
      m_buttonHelp.setName(m_dgSheet.getName());

      // m_jtp must already sit under a JRootPane here, since it was added to m_container above;
      // otherwise getRootPane returns null. Making OK the default button lets Enter press it.
      m_buttonFinish = new SrJButton(SrSystemResourceFinder.format("ok"));
      m_buttonFinish.addKeyListener(m_contextHelpHandler);
      m_buttonFinish.setName(m_dgSheet.getName());
      //Setting the OK button as default button
      m_jtp.getRootPane().setDefaultButton(m_buttonFinish);      

      m_buttonCancel = new SrJButton(SrSystemResourceFinder.format("cancel"));
      ((SrJButton)m_buttonCancel).setFocusChecking(false);
      ((SrJButton)m_buttonCancel).setRenderer(this);
      m_buttonCancel.addKeyListener(m_contextHelpHandler);
      m_buttonCancel.setName(m_dgSheet.getName());
      // With input verification off, pressing Cancel does not run the focused field's
      // InputVerifier, so the sheet can be cancelled while a field holds invalid input.
      m_buttonCancel.setVerifyInputWhenFocusTarget(false);

      // Add Buttons to the Property Sheet
      m_buttonHelpPanel = SrUtility.createQuestionMarkHelpPanel(m_container, m_buttonHelp, m_dgSheet, this);

      m_buttonHelp.setMargin(new Insets(2, 5, 2, 5));
      
      SrWizardRenderer.adjustButtonSize(m_buttonHelpPanel, 80, 25);
      SrWizardRenderer.adjustButtonSize(m_buttonFinish, 80, 25);
      SrWizardRenderer.adjustButtonSize(m_buttonCancel, 80, 25);

      //  Store the Max Button Size for drawing
      this.m_maxButtonSize = m_buttonHelpPanel.getSize();
      
      // Leading glue pushes the buttons to the trailing edge. The order OK, Cancel, Help is the
      // one populateButtonPanel rebuilds, with user buttons placed between Cancel and Help.
      bBox.add(Box.createHorizontalGlue());
      bBox.add(m_buttonFinish);
      bBox.add(Box.createHorizontalStrut(7));
      bBox.add(m_buttonCancel);
      bBox.add(Box.createHorizontalStrut(7));
      bBox.add(m_buttonHelpPanel);
      bBox.add(Box.createHorizontalStrut(7));

      m_buttonFinish.addActionListener(new SrCompleteSheetListener(this, m_dgSheet));
      m_buttonCancel.addActionListener(this.m_cancelSheetListener);
      m_buttonHelp.addActionListener(m_helpListener);
      
      //  Hide the help button in tivoli mode
      if (this.m_tivoliMode) this.m_buttonHelpPanel.setVisible(false);
    } // end of not-button-panel

    // ADD BUTTONS TO CONTAINER
    JPanel jp = new JPanel();
    jp.setLayout(new BorderLayout());
    // LINE_END follows component orientation, so in a right-to-left sheet the buttons sit on the
    // left.
    jp.add(jpButton, BorderLayout.LINE_END);
    
    SrUtility.setContainerOrientation(bBox, this.m_dgSheet);
    SrUtility.setContainerOrientation(jpButton, this.m_dgSheet);
    SrUtility.setComponentOrientation(jp, this.m_dgSheet);
    SrUtility.setComponentOrientation(m_container, this.m_dgSheet);
    m_container.add(jp, SrUtility.getSrGridBagConstraints(0, 2, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 5, 0), 0, 0));

    // If top level, become the window close handler
    if (m_window != null) {
      m_window.addWindowListener(new OurWindowListener(this));
    }
  }

  /**
   * Window events are mapped onto sheet behaviour: closing cancels, and opening or activating
   * resets the focus manager.
   */
  static class OurWindowListener extends WindowAdapter {
    private final SrPropertySheetRenderer renderer;

    OurWindowListener(SrPropertySheetRenderer renderer) {
      this.renderer = renderer;
    }

    public void windowClosing(WindowEvent e) {
      // Closing the window is treated as pressing Cancel. The same listener gets an event with the
      // command "CANCEL" and the window as its source, unless a cancel action's closing adapter
      // already cancels.
      if (!renderer.m_closingAdapterSet) renderer.m_cancelSheetListener.actionPerformed(new ActionEvent(e.getSource(), ActionEvent.ACTION_PERFORMED, "CANCEL"));
    }


    public void windowOpened(WindowEvent e) {
      renderer.setUpFocusManager();
    }

    public void windowActivated(WindowEvent e) {
        renderer.setUpFocusManager();
    }
  }

  /**
   * The requested bits are ORed with the buttons already shown, so this only ever adds. With OK
   * and Cancel shown (0x03), addButtons(HELP_BUTTON) draws 0x07.
   */
  public void addButtons(int buttonConfiguration) {
    int buttonsToDraw = determineButtonVisibility(buttonConfiguration);
    populateButtonPanel(buttonsToDraw);
  }

  public void removeButtons(int buttonConfiguration) {
    // The buttons now shown, minus the given bits. With 0x07 shown, removeButtons(CANCEL_BUTTON)
    // gives 0x07 & ~0x02 = 0x05, which keeps OK and Help.
    int buttonsToDraw = determineButtonVisibility(0);

    // Do not draw the buttons represented by buttonConfiguration
    buttonsToDraw = buttonsToDraw & (~buttonConfiguration);

    populateButtonPanel(buttonsToDraw);
  }

  public void enableButtons(int buttonConfiguration) {
    setButtonsEnablement(buttonConfiguration, true);
  }

  public void disableButtons(int buttonConfiguration) {
    setButtonsEnablement(buttonConfiguration, false);
  }

  /**
   * A null id, text or listener, or an id already in use, throws IllegalArgumentException. The
   * button gets the height of m_maxButtonSize and at least its width. With a maximum of 85 by 27,
   * a 60 by 23 button becomes 85 by 27 and a 120 by 23 one becomes 120 by 27.
   */
  public void addUserButton(String userButtonId, String text, ActionListener listener, ImageIcon icon) throws IllegalArgumentException {
    // Check for null arguments and throw exception if necessary
    if (listener == null ||
        userButtonId == null ||
        text == null)
          throw new IllegalArgumentException();

    // Check for a duplicate userButtonId and throw the exception
    int buttonIndex = findUserButtonIndex(userButtonId);
    if (buttonIndex != -1)  throw new IllegalArgumentException();

    // Create the new button
    JButton userButton = null;
    if (icon != null)     userButton = new JButton(text, icon);
    else                  userButton = new JButton(text);

    userButton.setName(userButtonId);
    userButton.addActionListener(listener);

    // Force the new button to the existing button size
    Dimension userButtonSize = userButton.getPreferredSize();
    userButtonSize.height = this.m_maxButtonSize.height;
    if (this.m_maxButtonSize.width > userButtonSize.width)     userButtonSize.width  = this.m_maxButtonSize.width;
    userButton.setPreferredSize(userButtonSize);
    userButton.setSize(userButton.getPreferredSize());

    m_userButtons.addElement(userButton);

    int buttonsToDraw = determineButtonVisibility(0);
    populateButtonPanel(buttonsToDraw);
  }

  public void removeUserButton(String userButtonId) throws IllegalArgumentException {
    int buttonIndex = findUserButtonIndex(userButtonId);

    if (buttonIndex > -1) {
      m_userButtons.removeElementAt(buttonIndex);
      int buttonsToDraw = determineButtonVisibility(0);
      populateButtonPanel(buttonsToDraw);
    } else {
      throw new IllegalArgumentException();
    }
  }

  public JButton getUserButton(String userButtonId) throws IllegalArgumentException {
    int buttonIndex = findUserButtonIndex(userButtonId);
    if (buttonIndex > -1) {
      return (JButton)m_userButtons.elementAt(buttonIndex);
    } else {
      throw new IllegalArgumentException();
    }
  }

  public void enableUserButton(String userButtonId) throws IllegalArgumentException {
    setUserButtonEnablement(userButtonId, true);
  }

  public void disableUserButton(String userButtonId) throws IllegalArgumentException {
    setUserButtonEnablement(userButtonId, false);
  }

  public javax.swing.JTabbedPane getTabbedPane() {
    return m_jtp;
  }

  public Window getWindow() {
    return this.m_window;
  }

  /**
   * Only a single identifier is acted on. Combined bits or APPLY_BUTTON do nothing, and a button
   * that was never created is skipped.
   */
  public void pressButton(int buttonId) {
    if (buttonId == SrPropertySheetRenderer.OK_BUTTON) {
      if (m_buttonFinish != null) {
        m_buttonFinish.doClick();
      }
    } else if (buttonId == SrPropertySheetRenderer.CANCEL_BUTTON) {
      if (m_buttonCancel != null) {
        m_buttonCancel.doClick();
      }
    } else if (buttonId == SrPropertySheetRenderer.HELP_BUTTON) {
      if (m_buttonHelp != null) {
        m_buttonHelp.doClick();
      }
    }
  }

  /**
   * Set a non-null SrSwingRenderer which will be set modal to this panel
   * when this panel is visible.
   * <br>Passing a null SrSwingRenderer will ensure that no modal SrSwingRenderer is used.
   */
  public void setModalRelativeTo(SrSwingRenderer parentSwingRenderer) {
    super.setModalRelativeTo(parentSwingRenderer);
    // This must be done so that if the window is closed, the panel is fully canceled.
    if (this.m_window != null) {
      // a closing adapter of a cancel action stayed with the old window
      m_closingAdapterSet = false;
      m_window.addWindowListener(new OurWindowListener(this));
    }
  }

  /**
   * Fills the JPanel already stored in the page's descriptor. The group creator is made once and
   * reused for all pages. A RendererException is only logged, and the page is still recorded by
   * name, replacing any earlier entry.
   */
  public void addPage(CmGroupElement wdePage) {
    // Build the page contents into its panel
    SrComponentDescriptor cdPage = (SrComponentDescriptor)wdePage.getUserObject();
    JPanel   jpPage  = (JPanel)cdPage.m_component;

    SrGroupLayoutManager glmPane = new SrGroupLayoutManager(jpPage, SrAuiCreator.getOrient(wdePage.getOrientation(), !SrAuiCreator.isFixed(wdePage, this)), this);
    if (this.m_groupCreator == null) this.m_groupCreator = new SrAuiGroupCreator(this);

    try {
      Component c = this.m_groupCreator.createComponent(wdePage, glmPane);
      SrGroupLayoutManager.addBuffer((Container)c, true);
    } catch (RendererException re) { UtTrace.logWarning("PROBLEM.. catch it here... this is now a runtime exception");}
    // Record the page by name
    this.m_sheetPages.put(wdePage.getName(), wdePage);
  }
  /**
   * Here the first page registered under a name wins, and later ones are ignored.
   */
  public void addToPropertySheetHashTable(String name, CmGroupElement page)
  {
      if(m_sheetPages.containsKey(name))
         return;
      m_sheetPages.put(name,page);
  }

  //  called when a page is displayed
  public void displayPage(CmGroupElement wdePage) {

    // RESET COMMON STUFF HERE
    this.m_panelName   = wdePage.getName();
    // Help naming follows the displayed page. A page not yet recorded is built on first display.
    this.m_originalName = wdePage.getStyleProperty("ORIGINALNAME");
    this.m_baseName    = wdePage.getResourceName();

    // Check to ensure that the current sheet has actually been added to the hashtable...
    if (!this.m_sheetPages.containsKey(wdePage.getName())) {
      this.addPage(wdePage);
    }

  }

  /**
   * Tab changes that arrive while the renderer is inactive are queued in m_invokeEvent and not
   * handled now. When active, the steps run in a fixed order: store the old page, flip the
   * selection flags, report completion of the old page, record the new index, then fire selection
   * and activation for the new page. Listeners therefore already see the new page selected.
   */
  private void doStateChange(ChangeEvent e)
  {
    if (!m_isActive) {
      m_invokeEvent.add(e);
      return;
    }

    Component c = m_jtp.getSelectedComponent();
    int newIndex = m_jtp.getSelectedIndex();
    if (c == null)  return;
    String name = c.getName();
    // m_oldIndex must still be a valid tab index here, because getComponentAt throws for an index
    // out of range.
    String oldComponentName = m_jtp.getComponentAt(this.m_oldIndex).getName();

    UtTrace.logDiagnostic( "Tab change: selected component: " + name + " Old component: " + oldComponentName );

    // Get the new and old groups
    CmGroupElement wdePage    = (CmGroupElement)m_sdd.getElement(name);
    CmGroupElement wdePageOld = (CmGroupElement)m_sdd.getElement(oldComponentName);
    // If the tab clicked on is the current tab, then we really don't need to update the state...
    if (wdePage == wdePageOld) return;
    // The old page's values are stored before anything else changes. If storing fails, the
    // selection flags and m_oldIndex stay on the old page, even though the tabbed pane already
    // shows the new tab.
    try {
      storeValue(wdePageOld, false);
    } catch (DataException de) {
      UtTrace.logError("Failed to store value: "+de.getMessage());
      return;
    }

    wdePageOld.setSelected(false);
    wdePage.setSelected(true);

    // Notify completion of the old page
    callRendererDataCompleteListeners(wdePageOld, wdePageOld.getInitialBinding(), null);

    // Remember the current tab index
    this.m_oldIndex = newIndex;

    // Notify selection listeners if requested
    if (wdePage.isNotifySelection()) callRendererSelectionListeners(wdePage, wdePage.getInitialBinding());

    // Fire activation if the page has a binding
    if (wdePage.getInitialBinding() != null) callRendererActionListeners(wdePage, "ACTIVATED", wdePage.getInitialBinding(), null);

    // Display the new page
    UtTrace.logDiagnostic("Tab change: group is: " + wdePage);
    this.displayPage(wdePage);
  }

  private class TabbedPaneListener implements ChangeListener
  {
    public void stateChanged (ChangeEvent e)
    {
      doStateChange(e);
    }
  }

  /**
   * Each bit is tested on its own. Buttons that were never created, as with a sheet-defined button
   * panel, are skipped.
   */
  private void setButtonsEnablement(int buttonConfiguration, boolean state) {
    if ((buttonConfiguration & SrPropertySheetRenderer.OK_BUTTON) == SrPropertySheetRenderer.OK_BUTTON) {
      if (m_buttonFinish != null) {
        m_buttonFinish.setEnabled(state);
      }
    }

    if ((buttonConfiguration & SrPropertySheetRenderer.CANCEL_BUTTON) == SrPropertySheetRenderer.CANCEL_BUTTON) {
      if (m_buttonCancel != null) {
        m_buttonCancel.setEnabled(state);
      }
    }

    if ((buttonConfiguration & SrPropertySheetRenderer.HELP_BUTTON) == SrPropertySheetRenderer.HELP_BUTTON) {
      if (m_buttonHelp != null) {
        m_buttonHelp.setEnabled(state);
        //  Set HelpPanel Question Mark State
        m_buttonHelpPanel.getComponent(1).setEnabled(state);
      }
    }
  }

  private void setUserButtonEnablement(String userButtonId, boolean state) throws IllegalArgumentException {
    int buttonIndex = findUserButtonIndex(userButtonId);

    if (buttonIndex > -1) {
      JButton userButton = (JButton)m_userButtons.elementAt(buttonIndex);
      userButton.setEnabled(state);
    } else {
      throw new IllegalArgumentException();
    }
  }

  /**
   * Returns -1 for a null id, an empty list or no match. Otherwise it returns the first button
   * whose name equals the id.
   */
  private int findUserButtonIndex(String userButtonId) {
    int buttonIndex = -1;

    if (m_userButtons.isEmpty() == false && userButtonId != null) {
      for (int i = 0;
           i < m_userButtons.size();
           i++) {
        JButton holderButton = (JButton)m_userButtons.elementAt(i);
        if (holderButton.getName().equals(userButtonId)) {
          buttonIndex = i;
          break;
        }
      }
    }

    return buttonIndex;
  }

  /**
   * The help button lives inside m_buttonHelpPanel, which is not a JButton; the box's other
   * non-JButton children are glue and struts. User buttons match none of the checks, and
   * populateButtonPanel always re-adds them anyway.
   */
  private int determineButtonVisibility(int buttonConfiguration) {
    Component buttons[] = m_mainButtonBox.getComponents();

    int buttonVisibility = buttonConfiguration;

    for (int i = 0; i < buttons.length; i++) {
      if (buttons[i] instanceof JButton == false) {
	if (buttons[i] == m_buttonHelpPanel) buttonVisibility = buttonVisibility | HELP_BUTTON;
      } else {
        JButton jb = (JButton)buttons[i];
        if (jb.equals(m_buttonFinish) == true) {
          buttonVisibility = buttonVisibility | OK_BUTTON;
        } else if (jb.equals(m_buttonCancel) == true) {
          buttonVisibility = buttonVisibility | CANCEL_BUTTON;
        } else if (jb.equals(m_buttonHelp) == true) {
          buttonVisibility = buttonVisibility | HELP_BUTTON;
        }
      }
    }

    return buttonVisibility;
  }

  /**
   * The box is rebuilt from scratch, each button followed by a 7-pixel strut: the sheet's own
   * button panel, OK, Cancel, user buttons, Help. OK, Cancel and Help are left out when the sheet
   * has its own button panel. validate and repaint are needed because the children change after
   * the box may already be showing.
   */
  private void populateButtonPanel(int buttonsToAdd) {
    m_mainButtonBox.removeAll();

    m_mainButtonBox.add(Box.createHorizontalGlue());

    for (int i = 0; i < m_groupButtons.size(); i++) {
      m_mainButtonBox.add((Component)m_groupButtons.elementAt(i));
      m_mainButtonBox.add(Box.createHorizontalStrut(7));
    }

    if ((buttonsToAdd & OK_BUTTON) == OK_BUTTON && m_buttonFinish != null) {
      m_mainButtonBox.add(m_buttonFinish);
      m_mainButtonBox.add(Box.createHorizontalStrut(7));
    }

    if ((buttonsToAdd & CANCEL_BUTTON) == CANCEL_BUTTON && m_buttonCancel != null) {
      m_mainButtonBox.add(m_buttonCancel);
      m_mainButtonBox.add(Box.createHorizontalStrut(7));
    }

    if (m_userButtons.isEmpty() == false) {
      for (int i = 0;
           i < m_userButtons.size();
           i++) {
        JButton userButton = (JButton)m_userButtons.elementAt(i);
        // Each redraw gives every user button at least m_maxButtonSize's width, as addUserButton does.
        if (userButton.getPreferredSize().width < this.m_maxButtonSize.width) userButton.setPreferredSize(this.m_maxButtonSize);
        m_mainButtonBox.add(userButton);
        m_mainButtonBox.add(Box.createHorizontalStrut(7));
      }
    }

    if ((buttonsToAdd & HELP_BUTTON) == HELP_BUTTON && m_buttonHelpPanel != null) {
      m_mainButtonBox.add(m_buttonHelpPanel);
      m_mainButtonBox.add(Box.createHorizontalStrut(7));
    }

    m_container.validate();
    m_container.repaint();
  }

  /**
   * Checks in the order the buttons are laid out: OK, Cancel, user buttons, Help.
   */
  protected JButton getFirstEnabledPropertySheetButton(){
        // OK, Cancel and Help are null when a button group of the sheet replaces them
        if (m_buttonFinish != null && m_buttonFinish.isVisible() && m_buttonFinish.isEnabled())
            return m_buttonFinish;
        
        if (m_buttonCancel != null && m_buttonCancel.isVisible() && m_buttonCancel.isEnabled())
            return m_buttonCancel;
        
        for (int i = 0; i < m_userButtons.size(); i++) {
            JButton button = (JButton) m_userButtons.elementAt(i);
            if (button.isVisible() && button.isEnabled())
                return button;            
        }
        
        // Help counts only while its panel is shown, since Tivoli mode hides the panel rather than
        // the button.
        if (m_buttonHelpPanel != null && m_buttonHelpPanel.isVisible() && m_buttonHelp.isVisible() && m_buttonHelp.isEnabled()){
            return m_buttonHelp;           
        }
        
        return null;        
        
    }
    
    /**
     * The same order as the first-button search, walked in reverse.
     */
    protected JButton getLastEnabledPropertySheetButton(){
        if (m_buttonHelpPanel != null && m_buttonHelpPanel.isVisible() && m_buttonHelp.isVisible() && m_buttonHelp.isEnabled()){
            return m_buttonHelp;
        }
        
        for (int i = m_userButtons.size()-1; i >=0 ; i--) {
            JButton button = (JButton) m_userButtons.elementAt(i);
            if (button.isVisible() && button.isEnabled())
                return button;           
        }
        
        if (m_buttonCancel != null && m_buttonCancel.isVisible() && m_buttonCancel.isEnabled())
            return m_buttonCancel;
        
        if (m_buttonFinish != null && m_buttonFinish.isVisible() && m_buttonFinish.isEnabled())
            return m_buttonFinish;
        
        return null;        
        
    }
    
  private static String getCopyright() { return "(C)Copyright Example Corp. 2000, 2001, 2002"; }

}
