package com.ibm.aui.swing;

import com.ibm.aui.DataElement;
import com.ibm.aui.Renderer;
import com.ibm.aui.RendererContainer;
import com.ibm.aui.RendererException;
import com.ibm.aui.shared.CmDataDefinition;
import com.ibm.aui.shared.CmDataElement;
import com.ibm.aui.shared.CmDataGroupElement;
import com.ibm.aui.shared.CmGroupElement;
import com.ibm.ui.util.UtTrace;

import java.awt.CardLayout;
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
import javax.swing.FocusManager;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JSeparator;

public class SrWizardRenderer
	extends SrMultiPanelRenderer
	implements Renderer{

	////////////////////////////////////////////////////////////////////////////////////
	// CONSTANTS (buttons flags)
	////////////////////////////////////////////////////////////////////////////////////

	/**
	 * Constant whose value is an int flag specifying that the Back button should be added.
	 */
	public static final int BACK_BUTTON				= 1;

	/**
	 * Constant whose value is an int flag specifying that the Next button should be added.
	 */
	public static final int NEXT_BUTTON				= 2;

	/**
	 * Constant whose value is an int flag specifying that the Finish button should be added.
	 */
	public static final int FINISH_BUTTON		= 4;

	/**
	 * Constant whose value is an int flag specifying that the Cancel button should be added.
	 */
	public static final int CANCEL_BUTTON			= 8;

	/**
	 * Constant whose value is an int flag specifying that the Help button should be added.
	 */
	public static final int HELP_BUTTON				= 16;

	////////////////////////////////////////////////////////////////////////////////////
	// PRIVATE
	////////////////////////////////////////////////////////////////////////////////////

	// CmDataGroupElement for this wizard
	CmDataGroupElement m_dgWizard = null;

	// the group creator
	SrAuiGroupCreator m_groupCreator = null;

	// Hashtable of all wizard pages (keyed by name)
	Hashtable m_wizardPages = new Hashtable();

	// Help Button Panel
	JPanel m_buttonHelpPanel = null;

	// help button
	JButton m_buttonHelp = null;

	// back button
	JButton m_buttonBack = null;

	// next button
	JButton m_buttonNext = null;

	// cancel button
	JButton m_buttonCancel = null;

	// finish button
	JButton m_buttonFinish = null;

	// The button panel
	Box m_buttonPanel = null;

	// The main button Box
	Box m_mainButtonBox = null;

	// List of user-defined buttons
	Vector m_userButtons = new Vector();

	// The maximum size of any standard (default) button
	Dimension m_maxButtonSize = null;

	// The buttons of the wizard's own button group, kept when the button row is rebuilt
	Vector m_groupButtons = new Vector();

	////////////////////////////////////////////////////////////////////////////////////
	// PRIVATE realized as constants
	////////////////////////////////////////////////////////////////////////////////////

	private static final int HELP_BUTTON_HORIZONTAL_POS					= 7;				// left position of the help button in px
	private static final int BACK_BUTTON_HORIZONTAL_POS				= 344;			// left position of the back button in px
	private static final int NEXT_BUTTON_HORIZONTAL_POS				= 426;			// left position of the next button in px
	private static final int FINISH_BUTTON_HORIZONTAL_POS			= 426;			// left position of the finish button in px
	private static final int CANCEL_BUTTON_HORIZONTAL_POS			= 513;			// left position of the cancel button in px
	/**
	 * Height of the gaps above and below the button row.
	 */
	private static final int BUTTON_VERTICAL_POS								= 7;				// top position of the buttons in px
	private static final int USER_BUTTON_GAP										= 5;

	boolean m_showDebug = false;
	private SrCancelSheetListener m_cancelSheetListener = null;

	private CmGroupElement m_firstPage = null;
	/**
	 * Non-null only when the last logical child holds only ACTION elements. That group is never a
	 * page and is left out of page counts.
	 */
	private CmGroupElement m_wizardButtonPanel = null;

	////////////////////////////////////////////////////////////////////////////////////
	// Constructor
	////////////////////////////////////////////////////////////////////////////////////

	public SrWizardRenderer(CmDataDefinition cdd, String dataGroupName, Locale locale,
		RendererContainer rendererContainer)
		throws RendererException {

		this.construct(cdd, dataGroupName, locale, rendererContainer);
	}

	///////////////////////////////////////////////////////////////////////
	// Special constructor for "Tivoli Mode"
	///////////////////////////////////////////////////////////////////////
	protected SrWizardRenderer(CmDataDefinition cdd, String uri, String dataGroupName, Locale locale,
		RendererContainer rendererContainer, boolean tivoliMode)
		throws RendererException {

		// Set before construct because constructWizardFrame reads the mode flag to hide the help
		// panel. m_uri is set only after construction completes.
		m_tivoliMode = tivoliMode;
		this.construct(cdd, dataGroupName, locale, rendererContainer);
		m_uri = uri;
	}

	private void construct(CmDataDefinition cdd, String dataGroupName, Locale locale,
		RendererContainer rendererContainer)
		throws RendererException {
		m_baseName = (String) cdd.getRendererProperty("@HelpRoot");
		m_panelName = dataGroupName;
		m_locale = locale;

		m_sdd = new SrSwingDataDefinition(cdd, this);
		initCommon(rendererContainer);
		m_dgWizard = (CmDataGroupElement) m_subtreeRootElement;

		SrUtility.setBiDiProperty(m_dgWizard);

		// This must run before the page search below, because it sets m_wizardButtonPanel, and
		// that decides how many children are real pages.
		this.constructWizardFrame();

		// set the orientation for the renderer after the buttons panel and back etc and next etc have been created
		// Don't use SwingRenderer.setComponentOrientation, need to set wizard's orientation
		SrUtility.setComponentOrientation(m_dgWizard);

		// Start on the selected PAGE
		CmGroupElement wdePage = SrUtility.getSelectedGroup(m_dgWizard);
		// check if a page gets initially selected, if no page is selected then the first page in the wizard will be selected
		if (wdePage == null) {
			Vector wdePages = m_dgWizard.getLogicalChildren();
			int max = 0;
			// the wizard buttons may be specified by a group at the end
			if (m_wizardButtonPanel != null) {
				// When the last child is the button group, the wizard needs at least two children
				// before a page can be picked. A lone button group is never selected as a page.
				max = 1;
			}
			if (wdePages.size() > max) {
				wdePage = (CmGroupElement) wdePages.elementAt(0);
				wdePage.setSelected(true);
			}
		}

		// The panel, original and base names are switched to the starting page before startHelp,
		// so help starts against that page rather than the wizard root from @HelpRoot.
		m_panelName = wdePage.getName();
		m_originalName = wdePage.getStyleProperty("ORIGINALNAME");
		m_baseName = wdePage.getResourceName();

		// Start the Help Thread
		Thread t = startHelp();

		// Waits until the help thread ends before the first page is shown. displayPage reads
		// m_helpViewer to decide whether the help panel is visible. An interrupt only ends the
		// wait, and construction goes on.
		if (t != null) {
			try {
				t.join();
			}
			catch (InterruptedException e) {
			}
		}

		// Display the selected Wizard/WPage
		displayPage(wdePage);
		m_firstPage = wdePage;

	}

	public SrWizardRenderer(CmDataDefinition cdd, String uri, String dataGroupName, Locale locale,
		RendererContainer rendererContainer)
		throws RendererException {

		this(cdd, dataGroupName, locale, rendererContainer);

		m_uri = uri;

	}

	/*
	 * constructWizardFrame
	 *
	 * Constructs the content of the panel.
	 * The renderer panel is filled with layout cards and the button panel
	 *
	 * There are two ways of constructing the wizard, the drawing of the pages is the same !
	 * 1) Construction by wizard extensions
	 *
	 * The last group of the wizard contains only actions; it represents the buttons
	 * of the wizard and is added next to the back and next buttons.
	 *
	 * 2) Construction without wizard extensions
	 *
	 * The button panel is drawn seperately from the other panels, with the standard
	 * help, back, next, finish and cancel buttons.
	 */
	void constructWizardFrame() throws RendererException {

		SrGroupLayoutManager glm = new SrGroupLayoutManager(m_container, 3, this);
		// get the descriptor of the UIGroup -> it's the stack panel
		SrComponentDescriptor cd = (SrComponentDescriptor) m_dgWizard.getUserObject();

		/* window title been constructed */
		if (m_window != null) {

			// Any window that is not a Dialog is cast to Frame.
			if (m_window instanceof Dialog)
				((Dialog)m_window).setTitle(SrUtility.stripHTML(m_dgWizard.getCaptionText(), true) );
			else
				((Frame)m_window).setTitle(SrUtility.stripHTML(m_dgWizard.getCaptionText(), true) );

			SrUtility.setComponentOrientation(m_window, m_dgWizard);  // set the orientation for the window
		}

		/* icon image been constructed */
		ImageIcon img = SrSystemResourceFinder.getCaptionImageIcon(m_dgWizard);

		// The caption icon is applied only to a JFrame.
		if (img != null)
			if (m_window instanceof JFrame)
				((JFrame)m_window).setIconImage(img.getImage());

		m_wizardButtonPanel = SrWizardRenderer.checkForButtonPanel(m_dgWizard);

		JPanel jp = new JPanel();
		jp.setName(m_dgWizard.getName());

		// The wizard's descriptor now holds the deck panel. addPage and displayPage read
		// cd.m_component as that JPanel, and putFocusOnFirstComponent expects it to be the
		// container's first child.
		cd.m_layout = 602;
		cd.m_componentType = 129;
		cd.m_component = jp;

		// The deck is added first, at grid cell (0,0), and takes the extra space. The button panel
		// goes in the row below it with zero weight.
		glm.getContainer().add(jp, SrUtility.getSrGridBagConstraints(0, 0, 1, 1, 0.9, 0.9, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

		// button panel
		Box jpButton = Box.createVerticalBox();
		// The button column, top to bottom: a 10 px gap, a separator, a gap, the button row, and
		// another gap.
		jpButton.add(Box.createVerticalStrut(10));
		jpButton.add(new JSeparator(JSeparator.HORIZONTAL));
		jpButton.add(Box.createVerticalStrut(SrWizardRenderer.BUTTON_VERTICAL_POS));

		Box bBox = Box.createHorizontalBox();

		jpButton.add(bBox);
		jpButton.add(Box.createVerticalStrut(SrWizardRenderer.BUTTON_VERTICAL_POS));
		m_buttonPanel = jpButton;
		m_mainButtonBox = bBox;

		// Back and Next buttons - step1: create and add the listeners
		m_buttonBack = new SrJButton(SrSystemResourceFinder.format("back"));
		m_buttonNext = new SrJButton(SrSystemResourceFinder.format("next"));

		// Every standard button uses Back's preferred height and is at least 80 px wide.
		int buttonHeight = (int) m_buttonBack.getPreferredSize().getHeight();
		SrWizardRenderer.adjustButtonSize(m_buttonBack, 80, buttonHeight);
		SrWizardRenderer.adjustButtonSize(m_buttonNext, 80, buttonHeight);

		m_buttonNext.addActionListener(new SrNextListener(this, m_dgWizard));
		m_buttonBack.addActionListener(new SrPreviousListener(this, m_dgWizard));

		// In this mode, help, finish and cancel are never created. m_buttonHelp, m_buttonFinish,
		// m_buttonCancel and m_buttonHelpPanel stay null.
		if (m_wizardButtonPanel != null) {
			SrAuiCreator creator = new SrAuiCreator(this);
			// The leading glue pushes Back, Next and the extension buttons to the trailing edge.
			bBox.add(Box.createHorizontalGlue());
			bBox.add(Box.createHorizontalStrut(SrWizardRenderer.HELP_BUTTON_HORIZONTAL_POS));
			bBox.add(m_buttonBack);
			bBox.add(m_buttonNext);

			JPanel p = new JPanel();
			Component c = null;
			try {
				// The button group is rendered into a scratch panel, and its children are then
				// moved into bBox.
				c = creator.createComponent(m_wizardButtonPanel, new SrGroupLayoutManager(p, 3, this));
			}
			catch (RendererException ex) {
				UtTrace.logError(ex.getMessage());
				throw ex;
			}
			Container cont = (Container) c;
			// getComponents returns an array, so moving each child into bBox, which takes it out
			// of p, does not disturb this loop.
			Component[] childs = cont.getComponents();
			for (int i = 0; i < childs.length; i++) {
				if (!"123 INVISIBLE_BUFFER_COMPONENT".equals(childs[i].getName())) {
					bBox.add(childs[i]);
					m_groupButtons.addElement(childs[i]);

					// Each kept extension button is widened to at least 80 px and made at least as
					// tall as Back. For example, 60x20 with buttonHeight 24 becomes 80x24, and
					// 95x30 stays 95x30.
					Dimension d = childs[i].getPreferredSize();
					if (d.width < 80) {
						d.width = 80;
					}
					if (d.height < buttonHeight) {
						d.height = buttonHeight;
					}
					((JComponent) childs[i]).setPreferredSize(d);
					((JComponent) childs[i]).setMinimumSize(d);
					childs[i].setSize(d);
					// a HELP action is a help panel, not a button
					if (childs[i] instanceof JButton)
						((JButton) childs[i]).setMargin(new Insets(2,0,2,0) );
				}
			}
			// user buttons are sized like the buttons of the group
			m_maxButtonSize = new Dimension(80, buttonHeight);

			bBox.add(Box.createHorizontalStrut(SrWizardRenderer.HELP_BUTTON_HORIZONTAL_POS));
			glm.getContainer().add(jpButton, SrUtility.getSrGridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
			// This listener is not attached to any button here. The window-closing handler still
			// calls it.
			m_cancelSheetListener = new SrCancelSheetListener(this, m_dgWizard);
		}
		else {
			m_buttonHelp = new SrJButton(SrSystemResourceFinder.format("help"));
			m_buttonFinish = new SrJButton(SrSystemResourceFinder.format("finish"));
			m_buttonCancel = new SrJButton(SrSystemResourceFinder.format("cancel"));

			// The Help Button is a special case whose size depends on the accelerator
			// key.  We will create it by passing in m_buttonHelp because we won't be
			// able to find it based on its name (it's not in the dpl).
			m_buttonHelpPanel = SrUtility.createQuestionMarkHelpPanel(m_container, m_buttonHelp, m_dgWizard, this);
			// The help button sits inside a panel, so adjustButtonSize will not set this margin
			// for it.
			m_buttonHelp.setMargin(new Insets(2,5,2,5));
			SrWizardRenderer.adjustButtonSize(m_buttonHelpPanel, 80, buttonHeight);
			SrWizardRenderer.adjustButtonSize(m_buttonFinish, 80, buttonHeight);
			SrWizardRenderer.adjustButtonSize(m_buttonCancel, 80, buttonHeight);

			// This is the help panel's current size, not its preferred size. addUserButton uses it
			// as the minimum size for user buttons.
			m_maxButtonSize = m_buttonHelpPanel.getSize();

			// determineButtonVisibility later reads this box to learn which standard buttons are
			// present.
			bBox.add(Box.createHorizontalStrut(SrWizardRenderer.HELP_BUTTON_HORIZONTAL_POS));
			bBox.add(m_buttonHelpPanel);
			bBox.add(Box.createHorizontalStrut(SrWizardRenderer.HELP_BUTTON_HORIZONTAL_POS));
			bBox.add(Box.createHorizontalGlue());
			bBox.add(m_buttonBack);
			bBox.add(m_buttonNext);
			bBox.add(m_buttonFinish);
			bBox.add(Box.createHorizontalStrut(SrWizardRenderer.HELP_BUTTON_HORIZONTAL_POS));
			bBox.add(m_buttonCancel);
			bBox.add(Box.createHorizontalStrut(SrWizardRenderer.HELP_BUTTON_HORIZONTAL_POS));

			m_buttonFinish.addActionListener(new SrCompleteSheetListener(this, m_dgWizard));

			m_cancelSheetListener = new SrCancelSheetListener(this, m_dgWizard);
			m_buttonCancel.addActionListener(m_cancelSheetListener);
			m_buttonHelp.addActionListener(m_helpListener);

			((SrJButton) m_buttonCancel).setFocusChecking(false);
			((SrJButton) m_buttonCancel).setRenderer(this);
			((SrJButton) m_buttonHelp).setFocusChecking(false);
			((SrJButton) m_buttonHelp).setRenderer(this);
			m_buttonCancel.setVerifyInputWhenFocusTarget(false);
			m_buttonHelp.setVerifyInputWhenFocusTarget(false);

			glm.getContainer().add(jpButton, SrUtility.getSrGridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

			// hide help button if "Tivoli" mode
			if (m_tivoliMode) {
				m_buttonHelpPanel.setVisible(false);
			}

		}
		// The deck starts empty. Pages are added as cards named after their groups.
		CardLayout cl = new CardLayout();
		jp.setLayout(cl);

		// set the orientations for the button panels
		SrUtility.setContainerOrientation(jpButton, m_dgWizard);
		if (bBox != null) {
			SrUtility.setContainerOrientation(bBox, m_dgWizard);

		}
		// set the orientation for the renderer container
		SrUtility.setComponentOrientation(m_container, m_dgWizard);

		// The closing and focus listener is attached only when the renderer has its own window.
		if (m_window != null) {
			m_window.addWindowListener(new OurWindowListener(this));
		}
	} // end constructWizardFrame

	/*
	 * Method to adjust the size of a button if the button label is less than
	 * the given width
	 */
	public static void adjustButtonSize(JComponent c, int width, int height) {

		// The help panel is not a JButton, so its button's margin has to be set by the caller.
		if( c instanceof JButton )
			((JButton)c).setMargin(new Insets(2,5,2,5));

		// The margin is set first because it changes the preferred width this test measures. A
		// component up to the given width is fixed at exactly width x height, for example 60 wide
		// becomes 80x24. A wider one keeps its preferred width and only has its minimum and
		// maximum height set, for example 95 becomes 95x24.
		if (c.getPreferredSize().width <= width) {
			c.setPreferredSize(new Dimension(width, height));
			c.setMaximumSize(new Dimension(width, height));
			c.setMinimumSize(new Dimension(width, height));
		} else {
			// set minimum height only
			c.setMaximumSize(new Dimension(c.getPreferredSize().width, height));
			c.setMinimumSize(new Dimension(c.getPreferredSize().width, height));
		}	
	}

	/*
	 * Check if the wizard has a buttonPanel (specified by wizard extensions)
	 * The last group is a buttonPanel if all of its children are actions
	 */
	public static CmGroupElement checkForButtonPanel(CmDataGroupElement dataGroup) {
		Vector children = dataGroup.getLogicalChildren();
		if (children.size() <= 0) {
			return null;
		}
		CmDataElement elem = (CmDataElement) children.elementAt(children.size() - 1);
		children = elem.getChildren();
		for (int i = 0; i < children.size(); i++) {
			CmDataElement child = (CmDataElement) children.elementAt(i);
			if (!child.getTagName().equalsIgnoreCase("ACTION")) {
				return null;
			}
		}
		return (CmGroupElement) elem;
	}

	///////////////////////////////////////////////////////////////////
	// invoke
	///////////////////////////////////////////////////////////////////
	public void invoke() {
		CmGroupElement wdePage = SrUtility.getSelectedGroup(m_dgWizard);

		if (wdePage != null)
			// call the listener for activating the page
			callRendererActionListeners(wdePage, "ACTIVATED", wdePage.getInitialBinding(), null);

		// ...and then actually show the panel
		super.invoke();
	}

	///////////////////////////////////////////////////////////////////
	// getTitle
	///////////////////////////////////////////////////////////////////
	public String getTitle() {
		// the title is not set here
		// it is done by calling setWizardTitle method,
		// our overriding of setTitle does not set the title
		return "";
	}

	///////////////////////////////////////////////////////////////////
	// setTitle
	///////////////////////////////////////////////////////////////////
	public void setTitle(String title) {
		// not supported
	}

	///////////////////////////////////////////////////////////////////
	// setTitle
	///////////////////////////////////////////////////////////////////
	public void setTitle(String title, String pageName) {
		// not supported
	}

	///////////////////////////////////////////////////////////////////
	// RefreshComponent
	///////////////////////////////////////////////////////////////////
	public void refreshComponent(String qualifiedName) {
		// not supported
	}

	/**
	 * Add a listener to be used by the "Back" button.
	 * 
	 * @param listener the listener to associate with the "Back" button
	 * 
	 */
	public void addBackListener(ActionListener listener) {
		if (m_buttonBack != null) {
			m_buttonBack.addActionListener(listener);
		}
	}

	/**
	 * Programatically add buttons that exist on the wizard base, but
	 * are not currently displayed.  You must retrieve the constants for 
	 * each type of button and optionally "Or" them together.
	 * 
	 * @param flags	Either BACK_BUTTON, NEXT_BUTTON, FINISH_BUTTON,
	 * 				CANCEL_BUTTON, or HELP_BUTTON or any combination thereof.  
	 * 				To "Or" the buttons together to add, use flags = BACK_BUTTON|NEXT_BUTTON. 
	 * 
	 */
	public void addButtons(int flags) {

		// The flags are added to the buttons already present, and the whole row is rebuilt.
		int buttonsToDraw = determineButtonVisibility(flags);

		populateButtonPanel(buttonsToDraw);

	}

	/**
	 * Remove buttons that programatically exist from the wizard.  You must retrieve 
	 * the constants for each type of button and optionally "Or" them together.
	 * 
	 * @param flags	Either BACK_BUTTON, NEXT_BUTTON, FINISH_BUTTON,
	 * 				CANCEL_BUTTON, or HELP_BUTTON or any combination thereof.  
	 * 				To "Or" the buttons together to remove, use flags = BACK_BUTTON|NEXT_BUTTON. 
	 * 
	 */
	public void removeButtons(int flags) {

		// Clears only the flags given. Standard buttons not currently in the box stay absent.
		int buttonsToDraw = determineButtonVisibility(0);

		buttonsToDraw = buttonsToDraw & ~flags;

		populateButtonPanel(buttonsToDraw);

	}

	/**
	 * Enable buttons that exist on the wizard.  You must retrieve the 
	 * constants for each type of button and optionally "Or" them together.
	 * 
	 * @param flags	Either BACK_BUTTON, NEXT_BUTTON, FINISH_BUTTON,
	 * 				CANCEL_BUTTON, or HELP_BUTTON or any combination thereof.  
	 * 				To "Or" the buttons together, use flags = BACK_BUTTON|NEXT_BUTTON. 
	 * 
	 */
	public void enableButtons(int flags) {

		setButtonsEnablement(flags, true);

	}

	/**
	 * Disable buttons that exist programatically, if that button is 
	 * currently on the wizard.  You must retrieve the 
	 * constants for each type of button and optionally "Or" them together.
	 * 
	 * @param flags	Either BACK_BUTTON, NEXT_BUTTON, FINISH_BUTTON,
	 * 				CANCEL_BUTTON, or HELP_BUTTON or any combination thereof.  
	 * 				To "Or" the buttons together, use flags = BACK_BUTTON|NEXT_BUTTON. 
	 * 
	 */
	public void disableButtons(int flags) {

		setButtonsEnablement(flags, false);

	}

	/**
	 * Programatically add buttons to the standard buttons used
	 * in a wizard.  Note that every button added on this method
	 * is placed in the same order they were added.  
	 * 
	 * Because of the order in which the buttons are added on the
	 * button panel, every additional button added in this fashion
	 * is placed to the right of the buttons that are there by default.
	 * 
	 * @param buttonId		The ID of the new button.
	 * @param text			The text to display on the button.
	 * @param listener		the associated action listener.  
	 * @param imageIcon		an optional icon for the button.
	 * 
	 * @throws IllegalArgumentException if an argument is null or you
	 * 		attempt to add a button with the same ID as one that
	 * 		programmatically was provided on this wizard.
	 */
	public void addUserButton(String buttonId, String text, ActionListener listener, 
		ImageIcon imageIcon)
		throws IllegalArgumentException {

		if( listener == null || buttonId == null || text == null )
			throw new IllegalArgumentException();

		// make sure they aren't trying to create a button 
		// that exist before
		int index = findUserButtonIndex(buttonId);

		// Button IDs are matched by component name, and a second button with the same ID is
		// rejected.
		if( index != -1 )
			throw new IllegalArgumentException();

		JButton userButton = null;

		if( imageIcon != null )
			userButton = new JButton( text, imageIcon );
		else
			userButton = new JButton( text );

		userButton.setName(buttonId);
		userButton.addActionListener(listener);
		Dimension userButtonSize = userButton.getPreferredSize();
		// User buttons take the help panel's height and are at least as wide (80 wide and Back's
		// height with a button group). With an 80x24 help panel, a 60x20 button becomes 80x24 and
		// a 120x20 button becomes 120x24.
		userButtonSize.height = m_maxButtonSize.height;

		if( m_maxButtonSize.width > userButtonSize.width ) 
			userButtonSize.width = m_maxButtonSize.width;

		userButton.setPreferredSize(userButtonSize);
		userButton.setSize(userButton.getPreferredSize());

		// add the button to list of user-defined buttons
		m_userButtons.addElement(userButton);

		// determine what defaults are already there
		int buttonsToDraw = determineButtonVisibility(0);

		// repopulate the button bar give the defaults
		populateButtonPanel(buttonsToDraw);

	}

	/**
	 * Remove a user-defined button.
	 * 
	 * @param buttonId		The ID of the button to remove
	 * 
	 * @throws IllegalArgumentException if the button doesn't exist
	 * 
	 */
	public void removeUserButton(String buttonId) throws IllegalArgumentException {

		int index = findUserButtonIndex(buttonId);

		// A null or unknown ID throws IllegalArgumentException.
		if( index > -1 ) {

			// remove the button from the list of user-defined buttons
			m_userButtons.removeElementAt(index);

			// determine what defaults are already there
			int buttonsToDraw = determineButtonVisibility(0);

			// repopulate the button bar give the defaults
			populateButtonPanel(buttonsToDraw);

		}

		else 
			throw new IllegalArgumentException();

	}

	/**
	 * Get a user-defined button.
	 * 
	 * @param buttonId		The ID of the button to get
	 * 
	 * @return	a JButton belonging to the user-defined button
	 * 
	 * @throws IllegalArgumentException if the button doesn't exist
	 * 
	 */
	public JButton getUserButton(String buttonId) throws IllegalArgumentException {

		int index = findUserButtonIndex(buttonId);

		if( index > -1 ) {
			return (JButton) m_userButtons.elementAt(index);
		}
		else
			throw new IllegalArgumentException();
	}

	/**
	 * Enable a user-defined button.
	 * 
	 * @param buttonId		The ID of the button to enable
	 * 
	 * @throws IllegalArgumentException if the button doesn't exist
	 * 
	 */
	public void enableUserButton(String buttonId) throws IllegalArgumentException {

		setUserButtonEnablement(buttonId, true);

	}

	/**
	 * Disable a user-defined button.
	 * 
	 * @param buttonId		The ID of the button to disable
	 * 
	 * @throws IllegalArgumentException if the button doesn't exist
	 * 
	 */
	public void disableUserButton(String buttonId) throws IllegalArgumentException {

		setUserButtonEnablement(buttonId, false);

	}

	/**
	 * Get the back button.
	 * @return the back button
	 */
	public JButton getBackButton() {

		return m_buttonBack;

	}

	/**
	 * Get the next button.
	 * @return the next button
	 */
	public JButton getNextButton() {

		return m_buttonNext;

	}

	/**
	 * Get the cancel button.
	 * @return the cancel button
	 */
	public JButton getCancelButton() {

		return m_buttonCancel;

	}

	/**
	 * Get the finish button.
	 * @return the finish button
	 */
	public JButton getFinishButton() {

		return m_buttonFinish;

	}

	public void setExitOnClose(boolean exit) {
		// The argument is ignored, and getExitOnClose always reports true.
	}

	public boolean getExitOnClose() {
		return true;
	}

	/**
	 * Get the Window for this SrSwingRenderer.
	 * @return the window for this SrSwingRenderer
	 */
	public Window getWindow() {
		return m_window;
	}

	/**
	 * The listener is added after the superclass call, so it is attached to m_window as that call
	 * leaves it.
	 */
	public void setModalRelativeTo(SrSwingRenderer parentSwingRenderer) {
		super.setModalRelativeTo(parentSwingRenderer);

		if (m_window != null) {
			// a closing adapter of a cancel action stayed with the old window
			m_closingAdapterSet = false;
			m_window.addWindowListener(new OurWindowListener(this));
		}
	}

	/**
	 * Method to pre-load all the wizard pages to the underlying Swing JPanel
	 *
	 * Call this method to enhance the load time of pages during wizard processing
	 */
	public void preloadPages() {

		Vector wdePages = m_dgWizard.getLogicalChildren();
		// skip first page, it's already been built
		int offset = 0;
		// the wizard buttons may be specified by a group at the end
		if (m_wizardButtonPanel != null) {
			offset++;
		}
		// Starts at index 1 and leaves out the trailing button group. Groups that are hidden or
		// disabled are not built here.
		for (int iPage = 1; iPage < wdePages.size() - offset; iPage++) {
			CmGroupElement wdeAddPage = (CmGroupElement) wdePages.elementAt(iPage);
			UtTrace.logDiagnostic("adding page to wizard: group " + wdeAddPage.getName() + " selected [" + wdeAddPage.isSelected() + "]");
			// need to check the visible properties of the group
			if (wdeAddPage.isShown() && wdeAddPage.isEnabled()) {
				addPage(wdeAddPage);
			}
		}
	}

	/**
	 * Add the page to the stack panel
	 */
	public void addPage(CmGroupElement wdePage) {

		SrUtility.setBiDiProperty(wdePage);

		Component page;
		// get the Descriptor of the Stack panel .. wizard ..
		SrComponentDescriptor cd = (SrComponentDescriptor) m_dgWizard.getUserObject();
		JPanel jpDeck = (JPanel) cd.m_component;

		if (m_groupCreator == null)
			m_groupCreator = new SrAuiGroupCreator(this);

		try {
			debug("Adding page to Deck " + wdePage.getName());
			// The DETAILED style on the parent builds the page with its own layout manager. Any
			// other style, or none, uses createWizardPageStyle2.
			String wStyle = ((CmDataElement) wdePage.getParentElement()).getStyleProperty("WIZARD-STYLE");
			if (wStyle != null && wStyle.equals("DETAILED")) {
				JPanel jp = new JPanel();
				SrGroupLayoutManager glmPane = new SrGroupLayoutManager(jp, SrAuiCreator.getOrient(wdePage.getOrientation(), !SrAuiCreator.isFixed(wdePage, this)), this);
				page = m_groupCreator.createWizardPage(wdePage, glmPane);
			}
			else
				page = m_groupCreator.createWizardPageStyle2(wdePage);

			// add the page to the deck under its name
			jpDeck.add(page, wdePage.getName());
		}
		catch (RendererException re) {
			// catch it here, this is now a runtime exception
			debug("PROBLEM.. catch it here... this is now a runtime exception");
			UtTrace.logDiagnostic("PROBLEM.. catch it here... this is now a runtime exception");
		}

		// set the orientation for the page
		SrUtility.setComponentOrientation(wdePage);

		// The page is recorded even when its creation failed, so later displays will not try to
		// build it again. The key is the group name, which must match the card name used by
		// cl.show.
		m_wizardPages.put(wdePage.getName(), wdePage);

	}

	/**
	 * Display the selected page
	 */
	public void displayPage(CmGroupElement wdePage) {

		if (wdePage == m_wizardButtonPanel)
			// the buttonPanel is never displayed as a page
			return;

		debug("Display page " + wdePage.getName());

		m_panelName = wdePage.getName();
		m_originalName = wdePage.getStyleProperty("ORIGINALNAME");
		m_baseName = wdePage.getResourceName();

		// get the descriptor of the wizard frame
		// SrComponent Descriptor is for this wizard deck
		SrComponentDescriptor cd = (SrComponentDescriptor) m_dgWizard.getUserObject();
		// CardLayout of this deck
		CardLayout cl = (CardLayout) ((JPanel) cd.m_component).getLayout();

		// Pages are built lazily. A page that preloadPages skipped or did not reach is created the
		// first time it is displayed.
		if (!m_wizardPages.containsKey(wdePage.getName())) {
			debug("Adding page " + wdePage.getName());
			addPage(wdePage);
		}

		debug("Showing page " + wdePage.getName());

		// display this page
		cl.show((JPanel) cd.m_component, wdePage.getName());

		setWizardTitle(wdePage.getCaptionText());

		// add the captionImage and explanationImage (wizard) to the scroller.. delete old ones if not used anymore
		SrAuiCreator.setCaptionComponent(wdePage, m_window, 133);

		boolean bFirst = isFirstPage(wdePage);

		boolean bLast = isLastPage(wdePage);

		// On the last page, Next is off and Finish is on. On every other page it is the reverse.
		// Finish exists only in the standard mode.
		if (bLast) {
			m_buttonNext.setEnabled(false);
			if (m_buttonFinish != null)
				m_buttonFinish.setEnabled(true);
		}
		else {
			m_buttonNext.setEnabled(true);
			if (m_buttonFinish != null)
				m_buttonFinish.setEnabled(false);
		}

		// Help panel visibility follows m_helpViewer each time a page is displayed; in console
		// mode it stays hidden.
		if (m_buttonHelpPanel != null) {
			if( m_helpViewer != null && !m_tivoliMode )
				m_buttonHelpPanel.setVisible(true);
			else
				m_buttonHelpPanel.setVisible(false);
		}

		if (bFirst)
			m_buttonBack.setEnabled(false);
		else
			m_buttonBack.setEnabled(true);

		// put focus on first enabled component by Wizard Guidlines
		putFocusOnFirstComponent();

		JButton defaultButton = getDefaultButton();

		// The default button is replaced only when there is none or it is Next or Finish, so a
		// default set to some other button survives page changes. Next wins over Finish when both
		// are visible and enabled.
		if( defaultButton == null || 
			defaultButton == m_buttonNext || 
			defaultButton == m_buttonFinish ) {

			if (m_buttonNext.isVisible() &&
				m_buttonNext.isEnabled() ) 
				setDefaultButton(m_buttonNext);
			else if (m_buttonFinish != null &&
				m_buttonFinish.isVisible() &&
				m_buttonFinish.isEnabled() ) 
				setDefaultButton(m_buttonFinish);
		}

	}

	/*
	 * Sets the wizard's caption to represent the given page caption
	 */
	protected void setWizardTitle(String panelTitle) {

		// With wizard caption "Setup" and page caption "Step 1", the title is "Setup - Step 1". An
		// empty page caption gives "Setup", and an empty wizard caption gives the page caption
		// alone.
		String title = SrUtility.stripHTML(panelTitle, true);
		String wizardTitle = SrUtility.stripHTML(m_dgWizard.getCaptionText(), true);
		String result = "";

		if (wizardTitle != null)
			result = wizardTitle;

		if (result.length() > 0) {
			if (title != null && title.length() > 0)
				result = result + " - " + title;
		}
		else
			result = title;

		// set the wizard title
		if (m_window instanceof JDialog)
			((JDialog) m_window).setTitle(result);
		else if (m_window instanceof JFrame)
			((JFrame) m_window).setTitle(result);
	}

	/*
	 * Method that finds the Window object which owns the given component.
	 */
	private Window getParentWindow(Component c) {
		Component p = c;
		while ((p != null) && !(p instanceof Window)) {
			p = p.getParent();
		}
		return p instanceof Window ? (Window) p : null;
	}

	/*
	 * Put focus on first component of the current page.
	 */
	private void putFocusOnFirstComponent() {
		FocusManager focusManager = FocusManager.getCurrentManager();
		if (focusManager instanceof SrDefaultFocusManager) {
			SrDefaultFocusManager defaultFocusManager = (SrDefaultFocusManager) focusManager;
			// Index 0 is the deck added first in constructWizardFrame.
			Component component = m_container.getComponent(0);
			if (component instanceof JPanel) {
				JPanel panel = (JPanel) component;
				CmDataElement pageElement = (CmDataElement) m_sdd.getElement(m_panelName);
				JComponent pagePanel = (JPanel) ((SrComponentDescriptor) pageElement.getUserObject()).m_component;
				if (SrUtility.isTabOrderSet(pagePanel, this)) {
					// If tab order has been specified on the page, focus on the first
					// component on the tab order.
					defaultFocusManager.focusNextComponent(null);
				}
				else {
					// No tab order specified on page.  Now focus on the first component
					// This is all a hack.  I'm using internal methods to put focus on the first
					// component, so any change in the API will break this.
					defaultFocusManager.focusNextComponent(defaultFocusManager.getFirstComponent(panel));
				}
				// Above hack doesn't work for the helps button (puts focus on this, while it
				// should put it on next button if that is available.)  If focus owner is
				// helps button set the focus to next or finish if that are not visible.
				Component focus = null;
				if (getWindow() != null) {
					focus = getWindow().getFocusOwner();
				}
				else {
					// Maybe this panel is shown without its own window.
					Window w = getParentWindow(panel);
					if (w != null) {
						focus = w.getFocusOwner();
					}
				}
				// If focus ended up on Help, it is moved to Next, or to Finish when Next is
				// hidden.
				if (focus != null && focus.equals(m_buttonHelp)) {
					if (m_buttonNext.isVisible()) {
						m_buttonNext.requestFocus();
					}
					else if (m_buttonFinish.isVisible()) {
						m_buttonFinish.requestFocus();
					}
				}
			}
		}
	}

	/**
	 * Displays the named panel in a visible page.
	 *
	 * @param	name The title of the panel
	 */
	public void display(String name)
		throws RendererException {

		// display the given panel, also change the wizard page
		display(name, true);

	}

	public void display(String name, boolean switchWizardPage)
		throws RendererException {

		super.display(name);

		if (switchWizardPage) {
			// get the name of the dataGroup on the wizardPage
			String panelName;
			// A qualified name such as "page.field" selects the page "page". A name with no
			// period, or one whose only period is at index 0, is used whole.
			int periodIndex = name.indexOf(".");
			if (periodIndex > 0) {
				// qualified name, use the part before the period
				panelName = name.substring(0, periodIndex);
			}
			else {
				// acceptable name
				panelName = name;
			}

			DataElement dataElement = m_sdd.m_cdd.getElement(panelName);

			// The button group is reported as not found, so it can never be shown as a page.
			if ( dataElement == m_wizardButtonPanel ) 
				dataElement = null;

			if (dataElement == null) {
				Object[] args = { panelName };
				throw new RendererException(SrSystemResourceFinder.format("panelnotfound", args));
			}

			if (dataElement instanceof CmGroupElement) {
				// the page shown becomes the selected one, which Back, Next and Finish act on
				SrUtility.getSelectedGroup(m_dgWizard).setSelected(false);
				((CmGroupElement) dataElement).setSelected(true);
				displayPage((CmGroupElement) dataElement);
			}
		}
		else {
			// Re-displays the current page by name through display(name), which does switch the
			// wizard page.
			display(m_panelName);
		}

	}

	/*
	 * Returns if the given page is the last page in the wizard
	 */

	boolean isLastPage(CmGroupElement wdePage) {

		Vector wdeGroups = m_dgWizard.getLogicalChildren();
		int offset = 1;
		// the wizard buttons may be specified by a group at the end
		if (m_wizardButtonPanel != null)
			offset++;
		// Scans backward from the last real page and skips the button group when there is one.
		// With 5 children and a button group, the scan starts at index 3. The first shown and
		// enabled group is the last page. If none qualifies, the result is false.
		for (int i = wdeGroups.size() - offset; i >= 0; i--) {
			CmGroupElement wdeGroup = (CmGroupElement) wdeGroups.elementAt(i);
			UtTrace.logDiagnostic("getSelectedGroup: group " + wdeGroup.getName() + " selected [" + wdeGroup.isSelected() + "]");
			if (wdeGroup.isShown() && wdeGroup.isEnabled()) {
				return wdeGroup.getName().equals(wdePage.getName());
			}
		}
		return false;
	}

	/*
	 * Returns if the given page is the first page in the wizard
	 */
	boolean isFirstPage(CmGroupElement wdePage) {

		Vector wdeGroups = m_dgWizard.getLogicalChildren();
		// The first shown and enabled child counts as the first page. The button group is last, so
		// it is reached only when no earlier group qualifies.
		for (int i = 0; i < wdeGroups.size(); i++) {
			CmGroupElement wdeGroup = (CmGroupElement) wdeGroups.elementAt(i);
			UtTrace.logDiagnostic("getSelectedGroup: group " + wdeGroup.getName() + " selected [" + wdeGroup.isSelected() + "]");
			if (wdeGroup.isShown() && wdeGroup.isEnabled()) {
				return wdeGroup.getName().equals(wdePage.getName());
			}
		}
		return false;

	}

	/*
	 * Enables or disables the standard buttons given by the flags
	 */
	private void setButtonsEnablement(int buttonFlags, boolean state) {

		if( (buttonFlags & BACK_BUTTON) == BACK_BUTTON )
			m_buttonBack.setEnabled(state);

		if( (buttonFlags & NEXT_BUTTON) == NEXT_BUTTON )
			m_buttonNext.setEnabled(state);

		// (finish, cancel and help are null when a button group of the wizard replaces them)
		if( (buttonFlags & FINISH_BUTTON) == FINISH_BUTTON && m_buttonFinish != null )
			m_buttonFinish.setEnabled(state);

		if( (buttonFlags & CANCEL_BUTTON) == CANCEL_BUTTON && m_buttonCancel != null )
			m_buttonCancel.setEnabled(state);

		if( (buttonFlags & HELP_BUTTON) == HELP_BUTTON && m_buttonHelp != null ) {
			m_buttonHelp.setEnabled(state);
			// also the second component of the help panel
			m_buttonHelpPanel.getComponent(1).setEnabled(state);
		}

	}

	/*
	 * Method to repopulate the button panel given a set of
	 * standard buttons
	 */
	private void populateButtonPanel(int buttonsToAdd) {

		// The row is rebuilt from scratch. The order is help, glue (only when Back, Next or Finish
		// is present), Back, Next, Finish, the wizard's button group, Cancel, then user buttons in
		// the order they were added. Help, Finish and Cancel are left out when a button group
		// replaces them.
		m_mainButtonBox.removeAll();

		// For the Help button, always pad on the left
		if( (buttonsToAdd & HELP_BUTTON) == HELP_BUTTON && m_buttonHelpPanel != null ) {
			m_mainButtonBox.add(Box.createHorizontalStrut(SrWizardRenderer.HELP_BUTTON_HORIZONTAL_POS));
			m_mainButtonBox.add(m_buttonHelpPanel);
		}

		// If any other types of buttons exist, add some blank space
		if( (buttonsToAdd & SrWizardRenderer.BACK_BUTTON) == SrWizardRenderer.BACK_BUTTON || 
			(buttonsToAdd & SrWizardRenderer.NEXT_BUTTON) == SrWizardRenderer.NEXT_BUTTON || 	
			(buttonsToAdd & SrWizardRenderer.FINISH_BUTTON) == SrWizardRenderer.FINISH_BUTTON ) {

			// pad on the left
			m_mainButtonBox.add(Box.createHorizontalStrut(SrWizardRenderer.HELP_BUTTON_HORIZONTAL_POS));
			m_mainButtonBox.add(Box.createHorizontalGlue());
		}

		// Back, next, and finish buttons are placed side by side

		if( (buttonsToAdd & SrWizardRenderer.BACK_BUTTON) == SrWizardRenderer.BACK_BUTTON ) {
			m_mainButtonBox.add(m_buttonBack);
		}

		if( (buttonsToAdd & SrWizardRenderer.NEXT_BUTTON) == SrWizardRenderer.NEXT_BUTTON ) {
			m_mainButtonBox.add(m_buttonNext);
		}

		if( (buttonsToAdd & SrWizardRenderer.FINISH_BUTTON) == SrWizardRenderer.FINISH_BUTTON && m_buttonFinish != null ) {
			m_mainButtonBox.add(m_buttonFinish);
		}

		for( int i = 0; i < m_groupButtons.size(); i++ )
			m_mainButtonBox.add((Component) m_groupButtons.elementAt(i));

		// Always pad the cancel button on the left
		if( (buttonsToAdd & SrWizardRenderer.CANCEL_BUTTON) == SrWizardRenderer.CANCEL_BUTTON && m_buttonCancel != null ) {
			// pad on the left
			m_mainButtonBox.add(Box.createHorizontalStrut(SrWizardRenderer.HELP_BUTTON_HORIZONTAL_POS));
			m_mainButtonBox.add(m_buttonCancel);
		}

		// pad on the right
		m_mainButtonBox.add(Box.createHorizontalStrut(HELP_BUTTON_HORIZONTAL_POS));

		if( m_userButtons.isEmpty() == false ) {

			// place all the buttons on the frame
			for( int i = 0; i < m_userButtons.size(); i++ ) {

				JButton userButton = (JButton) m_userButtons.elementAt(i);

				m_mainButtonBox.add(userButton);

			}

			m_mainButtonBox.add(Box.createHorizontalStrut(HELP_BUTTON_HORIZONTAL_POS));

		}

		// The box changes after it is on screen, so it is validated and repainted here.
		m_buttonPanel.validate();
		m_buttonPanel.repaint();

	}

	/*
	 * Determines what buttons are active on the main 
	 * button panel
	 */
	private int determineButtonVisibility(int buttonFlags) {

		// The set of standard buttons is read back from what is currently in the box rather than
		// kept as separate state. buttonFlags is OR'd into the result.
		Component[] buttons = m_mainButtonBox.getComponents();
		int buttonVisibility = buttonFlags;

		for( int i = 0; i < buttons.length; i++ ) {

			if( buttons[i] instanceof JButton ) {

				JButton jb = (JButton) buttons[i];

				if( jb.equals(m_buttonBack) )
					buttonVisibility |= BACK_BUTTON;

				else if( jb.equals(m_buttonNext) )
					buttonVisibility |= NEXT_BUTTON;

				else if( jb.equals(m_buttonFinish) )
					buttonVisibility |= FINISH_BUTTON;

				else if( jb.equals(m_buttonCancel) )
					buttonVisibility |= CANCEL_BUTTON;

				else if( jb.equals(m_buttonHelp) )
					buttonVisibility |= HELP_BUTTON;
			}

			// Help Button Panel is the only panel added
			// to the button box
			else if( buttons[i] instanceof JPanel )
				buttonVisibility |= HELP_BUTTON;

		}

		return buttonVisibility;

	}

	/*
	 * Method to find a user-defined button and return,
	 * for the caller's uses, its index in the list
	 */
	private int findUserButtonIndex(String buttonId) {

		int buttonIndex = -1;

		if( m_userButtons.isEmpty() == false && buttonId != null ) {

			// search the user-defined buttons
			for( int i = 0; i < m_userButtons.size(); i++ ) {

				JButton userButton = (JButton) m_userButtons.elementAt(i);

				// The first button whose name matches wins. A null ID or an empty list gives -1.
				if( userButton.getName().equals(buttonId) ) {

					buttonIndex = i;
					break;

				}

			}

		}

		return buttonIndex;

	}

	/*
	 * Method to find a user-defined button and enable or disable based
	 * on parameter
	 * 
	 * @param buttonId			the button to find
	 * @param state				boolean whether to enable or disable
	 * 
	 * @throws IllegalArgumentException if the button isn't found on the wizard
	 */
	private void setUserButtonEnablement(String buttonId, boolean state)
		throws IllegalArgumentException {

		int index = findUserButtonIndex(buttonId);

		if( index > -1 ) {

			JButton userButton = (JButton) m_userButtons.elementAt(index);
			userButton.setEnabled(state);

		}
		else
			throw new IllegalArgumentException();

	}

	protected void debug(String s) {
		// Output goes to standard output only when m_showDebug is set.
		if (m_showDebug)
			System.out.println("SrWizardRenderer: " + s);
	}

	//////////////////////////////////////////////////////////////////////////////////////////
	// window listener
	//////////////////////////////////////////////////////////////////////////////////////////

	static class OurWindowListener
		extends WindowAdapter {

		private final SrWizardRenderer renderer;

		OurWindowListener(SrWizardRenderer renderer) {
			this.renderer = renderer;
		}

		public void windowClosing(WindowEvent e) {

			// Closing the window is handled as if Cancel were pressed. It sends the cancel
			// listener an ACTION_PERFORMED event with the command "CANCEL", unless a cancel
			// action's closing adapter does so. Both wizard modes create m_cancelSheetListener
			// before this listener is added.
			if (!renderer.m_closingAdapterSet)
				renderer.m_cancelSheetListener.actionPerformed(
					new ActionEvent(e.getSource(), ActionEvent.ACTION_PERFORMED, "CANCEL"));

		} // end windowClosing

		/**
		 *	Method that puts focus on the first component in the panel when
		 *	the window opens.
		 *
		 *	@param		e		The window event that caused the window to open
		 */
		public void windowOpened(WindowEvent e) {

			// Setup focus manager first!
			renderer.setUpFocusManager();
			// putFocusOnFirstComponent does nothing unless the current FocusManager is an
			// SrDefaultFocusManager, so the focus manager has to be set up before this call.
			renderer.putFocusOnFirstComponent();
		} // end windowOpened

		/**
		 *	Method that sets up the focus manager when the window
		 *	is activated.
		 *
		 *	@param		e		The window event that occurred to activate
		 *						the window.
		 */
		public void windowActivated(WindowEvent e) {

			renderer.setUpFocusManager();
		} // end windowActivated

	} // end OurWindowListener class

	/**
	 * Search order is help, back, next, finish, cancel, then user buttons in the order added. Help
	 * counts only when both its panel and the button are visible.
	 */
	protected JButton getFirstEnabledWizardButton() {

		// order of precedence is as follows: help, back, next, finish, cancel, user-defined
		// (help, finish and cancel are null when a button group of the wizard replaces them)
		if( m_buttonHelpPanel != null && m_buttonHelpPanel.isVisible() && m_buttonHelp.isVisible() && m_buttonHelp.isEnabled() ) 
			return m_buttonHelp;
		else if( m_buttonBack.isVisible() && m_buttonBack.isEnabled() ) 
			return m_buttonBack;
		else if( m_buttonNext.isVisible() && m_buttonNext.isEnabled() ) 
			return m_buttonNext;
		else if( m_buttonFinish != null && m_buttonFinish.isVisible() && m_buttonFinish.isEnabled() )
			return m_buttonFinish;
		else if( m_buttonCancel != null && m_buttonCancel.isVisible() && m_buttonCancel.isEnabled() )
			return m_buttonCancel;

		for( int i = 0; i < m_userButtons.size(); i++ ) {

			JButton button = (JButton) m_userButtons.elementAt(i);

			if( button.isVisible() && button.isEnabled() )
				return button;

		}

		return null;
	}

	/**
	 * Search order is the reverse of getFirstEnabledWizardButton.
	 */
	protected JButton getLastEnabledWizardButton() {

		// order of precedence is as follows: user-defined (last first), cancel, finish, next, back, help
		for( int i = m_userButtons.size()-1; i >= 0; i-- ) { 
			JButton button = (JButton) m_userButtons.elementAt(i);

			if( button.isVisible() && button.isEnabled() )
				return button;

		}

		if( m_buttonCancel != null && m_buttonCancel.isVisible() && m_buttonCancel.isEnabled() )
			return m_buttonCancel;
		else if( m_buttonFinish != null && m_buttonFinish.isVisible() && m_buttonFinish.isEnabled() )
			return m_buttonFinish;
		else if( m_buttonNext.isVisible() && m_buttonNext.isEnabled() ) 
			return m_buttonNext;
		else if( m_buttonBack.isVisible() && m_buttonBack.isEnabled() ) 
			return m_buttonBack;
		else if( m_buttonHelpPanel != null && m_buttonHelpPanel.isVisible() && m_buttonHelp.isVisible() && m_buttonHelp.isEnabled() ) 
			return m_buttonHelp;

		return null;

	}

	private static String getCopyright() {
		return "(C)Copyright IBM Corp. 2000, 2001, 2002";
	} // end getCopyright 

}
