package com.ibm.aui.swing;

import com.ibm.aui.DataDefinition;
import com.ibm.aui.DataElement;
import com.ibm.aui.DataException;
import com.ibm.aui.Renderer;
import com.ibm.aui.RendererActionEvent;
import com.ibm.aui.RendererActionListener;
import com.ibm.aui.RendererCancelEvent;
import com.ibm.aui.RendererCancelListener;
import com.ibm.aui.RendererChangeEvent;
import com.ibm.aui.RendererChangeListener;
import com.ibm.aui.RendererContainer;
import com.ibm.aui.RendererDataCompleteEvent;
import com.ibm.aui.RendererDataCompleteListener;
import com.ibm.aui.RendererDataEvent;
import com.ibm.aui.RendererDataListener;
import com.ibm.aui.RendererException;
import com.ibm.aui.RendererHelpEvent;
import com.ibm.aui.RendererHelpListener;
import com.ibm.aui.RendererSelectionEvent;
import com.ibm.aui.RendererSelectionListener;
import com.ibm.aui.TableSearchDescriptor;
import com.ibm.aui.shared.CmActionElement;
import com.ibm.aui.shared.CmActionGroupElement;
import com.ibm.aui.shared.CmDataDefinition;
import com.ibm.aui.shared.CmDataElement;
import com.ibm.aui.shared.CmDataGroupElement;
import com.ibm.aui.shared.CmDataItemElement;
import com.ibm.aui.shared.CmGroupElement;
import com.ibm.aui.shared.CmListElement;
import com.ibm.aui.shared.CmTableElement;
import com.ibm.aui.shared.CmValueContainer;
import com.ibm.ui.util.UtTrace;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Enumeration;
import java.util.IdentityHashMap;
import java.util.Locale;
import java.util.Vector;

import javax.help.BadIDException;
import javax.swing.ButtonGroup;
import javax.swing.FocusManager;
import javax.swing.InputVerifier;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JRootPane;
import javax.swing.JTabbedPane;
import javax.swing.JToolBar;
import javax.swing.RootPaneContainer;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Swing renderer of one data group of a UI-description document. It builds the panel into a
 * window of its own, or into the calling program's container, and reports what the user does to
 * the listeners registered through the Renderer interface. SrWizardRenderer and
 * SrPropertySheetRenderer extend it through SrMultiPanelRenderer.
 */
public class SrSwingRenderer implements Renderer {

	/** The run-time data definition over the document. */
	SrSwingDataDefinition m_sdd = null;

	/** The renderer's own window, or null when it is hosted in the caller's container. */
	Window m_window = null;

	/** The empty panel, inside a JRootPane, that the user interface is built into. */
	Container m_container = null;

	/** The data group this renderer shows, the one named by m_panelName at construction. */
	CmDataElement m_subtreeRootElement = null;

	/** The name of the panel (or page) shown. */
	String m_panelName = null;

	/** The help root at first, then the resource name of the panel (or page) shown. */
	String m_baseName = null;

	/** The ORIGINALNAME style of the panel (or page) shown; it names the panel's help page. */
	String m_originalName = null;

	Locale m_locale = null;

	String m_uri = null;

	/** In console mode help and console contributions are hidden. */
	boolean m_tivoliMode = false;

	SrAbstractComponentFactory m_componentFactory = null;

	/** F1 and Escape handling, added to every focusable component. */
	SrContextHelpHandler m_contextHelpHandler = null;

	/** Panel help (help buttons). */
	ActionListener m_helpListener = null;

	/** Complete actions (action type 0). */
	ActionListener m_completeListener = null;

	/** Cancel actions (action type 1). */
	ActionListener m_cancelListener = null;

	/** Open actions (action type 2). */
	ActionListener m_openListener = null;

	/** Every other action. */
	ActionListener m_actionListenerFW = null;

	/** Reports the value of a notify-complete slider when it loses the focus. */
	FocusListener m_notifyCompleteListener = null;

	/** Set once something has taken charge of closing the window. */
	boolean m_closingAdapterSet = false;

	/** The help viewer, or null when the panel has no help set. */
	SrHelpViewer m_helpViewer = null;

	/** The default help set. */
	String m_helpSetString = null;

	/** A help id that replaces the page names built from the component names, or null. */
	String m_helpIdString = null;

	/** The calling program's listeners; while any action listener is registered, it disposes the panel. */
	Vector m_rendererActionListeners = new Vector();
	Vector m_rendererCancelListeners = new Vector();
	Vector m_rendererDataCompleteListeners = new Vector();
	Vector m_rendererSelectionListeners = new Vector();
	/** May be null for a while: SrSwingDataDefinition suspends the change listeners during model updates. */
	Vector m_rendererChangeListeners = new Vector();
	Vector m_rendererDataListeners = new Vector();
	Vector m_rendererHelpListeners = new Vector();

	/** False until invoke: events raised while building are queued in m_invokeEvent. */
	boolean m_isActive = false;

	/** ComponentEvents and ChangeEvents raised before invoke, replayed by it. */
	Vector m_invokeEvent = new Vector();

	/** The sizes the calling program stored for this panel (split dividers, column widths), or null. */
	SrRegistryNode m_registryNode = null;

	/**
	 * 1 shows an indicator next to mandatory fields, 2 shows their caption in bold, anything else
	 * neither; from the renderer property @RequiredIndicatorMode.
	 */
	int m_requiredIndicatorMode = 0;

	private JButton m_defaultButton = null;
	private JMenuBar m_menuBar = null;
	private JToolBar m_toolBar = null;
	private boolean m_focusLostProcessing = true;
	private boolean m_exitOnClose = false;
	/** Set for the plain renderer: a new window from setModalRelativeTo gets a ClosingAdapter. */
	private boolean m_ownClosing = false;

	private static boolean m_eventQueuePushed = false;

	/**
	 * For subclasses, which set the fields and call initCommon themselves.
	 */
	protected SrSwingRenderer() {
	}

	/**
	 * Creates a renderer of the named data group.
	 *
	 * @param cdd The document.
	 * @param dataGroupName The name of the data group to show.
	 * @param locale The locale of the help.
	 * @param rendererContainer The container to build into, or null for a window of its own.
	 * @throws RendererException If the data group is not found or cannot be built.
	 */
	public SrSwingRenderer(CmDataDefinition cdd, String dataGroupName, Locale locale,
		RendererContainer rendererContainer) throws RendererException {

		m_baseName = (String) cdd.getRendererProperty("@HelpRoot");
		m_panelName = dataGroupName;
		m_locale = locale;
		m_sdd = new SrSwingDataDefinition(cdd, this);
		initCommon(rendererContainer);

		build();

		// Unless a cancel action took charge of it, closing the window cancels the panel.
		m_ownClosing = true;
		if (m_window != null && !m_closingAdapterSet) {
			m_window.addWindowListener(new ClosingAdapter());
			m_closingAdapterSet = true;
		}

		// As the subclasses do for their first page; without a resource name the help root stays.
		m_originalName = m_subtreeRootElement.getStyleProperty("ORIGINALNAME");
		if (m_subtreeRootElement.getResourceName() != null)
			m_baseName = m_subtreeRootElement.getResourceName();
		startHelp();
	}

	/**
	 * Creates a renderer of the named data group of the document read from the given URI.
	 */
	public SrSwingRenderer(CmDataDefinition cdd, String uri, String dataGroupName, Locale locale,
		RendererContainer rendererContainer) throws RendererException {

		this(cdd, dataGroupName, locale, rendererContainer);
		m_uri = uri;
	}

	/**
	 * Finds the data group named m_panelName, makes the window (or the root pane in the caller's
	 * container) and the empty m_container, and wires the listeners. m_sdd, m_panelName,
	 * m_baseName and m_locale must be set.
	 */
	void initCommon(RendererContainer rendererContainer) throws RendererException {
		m_subtreeRootElement = (CmDataElement) m_sdd.getElement(m_panelName);
		if (m_subtreeRootElement == null) {
			Object[] args = { m_panelName };
			throw new RendererException(SrSystemResourceFinder.format("panelnotfound", args));
		}

		// The document chooses how mandatory fields are marked: renderer property
		// @RequiredIndicatorMode, 1 (indicator) or 2 (bold caption).
		String mode = (String) m_sdd.getRendererProperty("@RequiredIndicatorMode");
		if (mode != null) {
			try {
				m_requiredIndicatorMode = Integer.parseInt(mode.trim());
			}
			catch (NumberFormatException nfe) {
				m_requiredIndicatorMode = 0;
			}
		}

		m_componentFactory = new SrComponentFactory(this);
		m_contextHelpHandler = new SrContextHelpHandler(this);
		m_helpListener = new PanelHelpListener();
		m_completeListener = new SrCompleteListener(this);
		m_cancelListener = new SrCancelListener(this);
		m_openListener = new ActionElementListener("OPEN");
		m_actionListenerFW = new ActionElementListener("ACTION");
		m_notifyCompleteListener = new NotifyCompleteListener();

		JRootPane rootPane;
		if (rendererContainer == null) {
			JFrame frame = new JFrame();
			// Closing goes through the cancel listeners, which dispose only when nobody else will.
			frame.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
			m_window = frame;
			rootPane = frame.getRootPane();
		}
		else {
			// A root pane of its own gives the panel a default button and a menu bar inside the
			// caller's container.
			rootPane = new JRootPane();
			rendererContainer.getContainer().add(rootPane);
		}
		// The content pane holds the tool bar (north) and m_container (center).
		JPanel content = new JPanel(new BorderLayout());
		rootPane.setContentPane(content);
		m_container = new JPanel(new SrGridBagLayout());
		content.add(m_container, BorderLayout.CENTER);

		m_registryNode = SrRegistryNode.forPanel(m_panelName);

		// Input verifiers run before a mouse press moves the focus.
		synchronized (SrSwingRenderer.class) {
			if (!m_eventQueuePushed) {
				Toolkit.getDefaultToolkit().getSystemEventQueue().push(new SrEventQueue());
				m_eventQueuePushed = true;
			}
		}
		setUpFocusManager();
	}

	/**
	 * (Re)builds the user interface of m_subtreeRootElement into the empty m_container.
	 */
	void build() throws RendererException {
		m_defaultButton = null;
		CmDataElement root = m_subtreeRootElement;
		int orientation = root instanceof CmGroupElement ? ((CmGroupElement) root).getOrientation() : 0;
		SrGroupLayoutManager glm = new SrGroupLayoutManager(m_container,
			SrAuiCreator.getOrient(orientation, !SrAuiCreator.isFixed(root, this)), this);
		new SrAuiCreator(this).createComponent(root, glm);

		// An action group of the data group becomes its tool bar when its CONTROL-TYPE says so,
		// and its menu bar otherwise.
		Enumeration children = root.elements();
		while (children.hasMoreElements()) {
			Object child = children.nextElement();
			if (child instanceof CmActionGroupElement) {
				CmActionGroupElement ag = (CmActionGroupElement) child;
				if ("TOOLBAR".equals(ag.getStyleProperty("CONTROL-TYPE")))
					createToolbar(ag);
				else
					createMenuBar(ag);
			}
		}
	}

	/**
	 * Marks the renderer active, replays the events queued while building, and shows the window.
	 */
	public void invoke() {
		m_isActive = true;

		Object[] events = m_invokeEvent.toArray();
		m_invokeEvent.clear();
		for (int i = 0; i < events.length; i++) {
			if (events[i] instanceof ChangeEvent) {
				// a tab change: deliver it again to the tab pane's listeners
				ChangeEvent ce = (ChangeEvent) events[i];
				ChangeListener[] listeners = ((JTabbedPane) ce.getSource()).getChangeListeners();
				for (int j = 0; j < listeners.length; j++)
					listeners[j].stateChanged(ce);
			}
			else if (events[i] instanceof ComponentEvent) {
				// a pane shown first: activate its group
				String name = ((Component) ((ComponentEvent) events[i]).getSource()).getName();
				CmDataElement wde = (CmDataElement) m_sdd.getElement(name);
				if (wde instanceof CmGroupElement && ((CmGroupElement) wde).getInitialBinding() != null)
					callRendererActionListeners(wde, "ACTIVATED", ((CmGroupElement) wde).getInitialBinding(), null);
			}
		}

		// the elements the calling program created or destroyed before showing the panel
		m_sdd.refreshComplexTypes();
		if (m_window != null) {
			m_window.pack();
			m_window.setVisible(true);
		}
	}

	/**
	 * Brings the named panel or element to the front: every tab and card that holds it is selected.
	 *
	 * @param name The name of the panel or element, or a qualified name "page.element".
	 * @throws RendererException If no element has that name.
	 */
	public void display(String name) throws RendererException {
		CmDataElement wde = (CmDataElement) m_sdd.getElement(name);
		// a qualified name, "page.element", names the element after the last period
		if (wde == null && name.lastIndexOf('.') >= 0)
			wde = (CmDataElement) m_sdd.getElement(name.substring(name.lastIndexOf('.') + 1));
		if (wde == null) {
			Object[] args = { name };
			throw new RendererException(SrSystemResourceFinder.format("panelnotfound", args));
		}
		Component c = ((SrComponentDescriptor) wde.getUserObject()).m_component;
		for (Component p = c; p != null && p.getParent() != null; p = p.getParent()) {
			Container parent = p.getParent();
			if (parent instanceof JTabbedPane)
				((JTabbedPane) parent).setSelectedComponent(p);
			else if (parent.getLayout() instanceof CardLayout && p.getName() != null)
				((CardLayout) parent.getLayout()).show(parent, p.getName());
		}
	}

	/**
	 * Destroys the window (or takes the panel out of the caller's container).
	 */
	public void dispose() {
		m_isActive = false;
		if (m_window != null) {
			m_window.dispose();
		}
		else {
			JRootPane rootPane = SwingUtilities.getRootPane(m_container);
			Container host = rootPane.getParent();
			if (host != null) {
				host.remove(rootPane);
				host.validate();
				host.repaint();
			}
		}
		if (m_exitOnClose)
			System.exit(0);
	}

	public Window getWindow() {
		return m_window;
	}

	public Container getContainer() {
		return m_container;
	}

	public DataDefinition getDataDefinition() {
		return m_sdd;
	}

	/**
	 * Makes this renderer modal to the given one while it is visible: its panel moves into a modal
	 * dialog owned by the parent's window. With null it moves back into a frame. A renderer hosted
	 * in the caller's container is left alone.
	 */
	public void setModalRelativeTo(SrSwingRenderer parentSwingRenderer) {
		if (m_window == null || (parentSwingRenderer == null && m_window instanceof JFrame))
			return;

		Window old = m_window;
		Window owner = parentSwingRenderer == null ? null : parentSwingRenderer.getWindow();
		Window w;
		if (owner != null) {
			JDialog d = new JDialog(owner, Dialog.ModalityType.DOCUMENT_MODAL);
			d.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
			w = d;
		}
		else {
			JFrame f = new JFrame();
			f.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
			w = f;
		}
		String title = windowTitle(old);
		JRootPane oldRoot = ((RootPaneContainer) old).getRootPane();
		JRootPane newRoot = ((RootPaneContainer) w).getRootPane();
		newRoot.setContentPane(oldRoot.getContentPane());
		newRoot.setJMenuBar(oldRoot.getJMenuBar());
		newRoot.setDefaultButton(oldRoot.getDefaultButton());
		w.setIconImages(old.getIconImages());
		m_window = w;
		setWindowTitle(w, title);
		old.dispose();

		// Subclasses add their own window listener to the new window.
		if (m_ownClosing)
			m_window.addWindowListener(new ClosingAdapter());
	}

	/**
	 * @return The title of the window, or null without one.
	 */
	public String getTitle() {
		return windowTitle(m_window);
	}

	/**
	 * Sets the title of the window.
	 */
	public void setTitle(String title) {
		setWindowTitle(m_window, title);
	}

	private static String windowTitle(Window w) {
		if (w instanceof Dialog)
			return ((Dialog) w).getTitle();
		if (w instanceof Frame)
			return ((Frame) w).getTitle();
		return null;
	}

	private static void setWindowTitle(Window w, String title) {
		if (w instanceof Dialog)
			((Dialog) w).setTitle(title);
		else if (w instanceof Frame)
			((Frame) w).setTitle(title);
	}

	/**
	 * Sets the caption of the named panel (that of the renderer's own data group is the window title).
	 */
	public void setTitle(String title, String pageName) {
		try {
			m_sdd.setCaptionText(m_sdd.getElement(pageName), title);
		}
		catch (DataException de) {
			UtTrace.logError(de);
		}
	}

	/**
	 * Lays out and repaints the component of the named element.
	 */
	public void refreshComponent(String qualifiedName) {
		CmDataElement wde = (CmDataElement) m_sdd.getElement(qualifiedName);
		if (wde != null && wde.getUserObject() instanceof SrComponentDescriptor) {
			Component c = ((SrComponentDescriptor) wde.getUserObject()).m_component;
			if (c != null) {
				c.invalidate();
				c.validate();
				c.repaint();
			}
		}
	}

	/**
	 * Whether dispose ends the program.
	 */
	public void setExitOnClose(boolean exit) {
		m_exitOnClose = exit;
	}

	public boolean getExitOnClose() {
		return m_exitOnClose;
	}

	/**
	 * Turns the reporting of values on focus loss off (while a cancel or help button is pressed)
	 * and on again.
	 */
	public void setFocusLostProcessing(boolean on) {
		m_focusLostProcessing = on;
	}

	/**
	 * Makes an SrDefaultFocusManager for this renderer the current focus manager.
	 */
	void setUpFocusManager() {
		FocusManager fm = FocusManager.getCurrentManager();
		if (fm instanceof SrDefaultFocusManager)
			((SrDefaultFocusManager) fm).setRenderer(this);
		else
			FocusManager.setCurrentManager(new SrDefaultFocusManager(this));
	}

	/**
	 * Looks for the help set of the panel shown (its HELPSET style, else the last part of its
	 * resource name) in a thread of its own. When the thread ends, m_helpViewer holds a viewer of
	 * it, or null when there is no such help set.
	 */
	Thread startHelp() {
		final CmDataElement panel = (CmDataElement) m_sdd.getElement(m_panelName);
		final Locale locale = m_locale;
		Thread t = new Thread(new Runnable() {
			public void run() {
				String name = helpSetName(panel);
				if (name != null && SrHelpViewer.exists(name, locale)) {
					SrHelpViewer viewer = new SrHelpViewer(locale);
					viewer.setHelpSet(name);
					m_helpSetString = name;
					m_helpViewer = viewer;
				}
			}
		}, "SrSwingRenderer help");
		t.start();
		return t;
	}

	/*
	 * The help set of a panel: its HELPSET style, else the last part of its resource name.
	 */
	private static String helpSetName(CmDataElement panel) {
		if (panel == null)
			return null;
		String name = panel.getStyleProperty("HELPSET");
		if (name == null) {
			name = panel.getResourceName();
			if (name != null)
				name = name.substring(name.lastIndexOf('.') + 1);
		}
		return name;
	}

	////////////////////////////////////////////////////////////////////////////////////
	// default button, menu bar, tool bar
	////////////////////////////////////////////////////////////////////////////////////

	public JButton getDefaultButton() {
		return m_defaultButton;
	}

	/**
	 * Makes the button the one that Enter presses.
	 */
	public void setDefaultButton(JButton b) {
		m_defaultButton = b;
		JRootPane rootPane = SwingUtilities.getRootPane(m_container);
		if (rootPane != null)
			rootPane.setDefaultButton(b);
	}

	/**
	 * Presses the default button, if there is an enabled one.
	 */
	public void executeDefaultAction() {
		if (m_defaultButton != null && m_defaultButton.isEnabled())
			m_defaultButton.doClick();
	}

	public JMenuBar getMenuBar() {
		return m_menuBar;
	}

	public JToolBar getToolBar() {
		return m_toolBar;
	}

	/**
	 * Makes the menu bar of the action group, replacing the old one: its action groups become
	 * menus and its actions menu items.
	 */
	public void createMenuBar(CmActionGroupElement ag) throws RendererException {
		m_menuBar = new JMenuBar();
		m_menuBar.setName(ag.getName());
		SrComponentDescriptor cd = (SrComponentDescriptor) ag.getUserObject();
		cd.m_component = m_menuBar;
		cd.m_componentType = 123;

		ButtonGroup group = ag.getSelectionPolicy() == 0 ? new ButtonGroup() : null;
		Vector items = ag.getLogicalChildren();
		for (int i = 0; i < items.size(); i++)
			processMenuItems((CmDataElement) items.elementAt(i), new ActionTypeListener(), group);

		SwingUtilities.getRootPane(m_container).setJMenuBar(m_menuBar);
	}

	/**
	 * Makes the tool bar of the action group, replacing the old one: a button for each action.
	 */
	public void createToolbar(CmActionGroupElement ag) {
		Container content = m_container.getParent();
		if (m_toolBar != null)
			content.remove(m_toolBar);
		m_toolBar = new JToolBar();
		m_toolBar.setName(ag.getName());
		SrComponentDescriptor cd = (SrComponentDescriptor) ag.getUserObject();
		cd.m_component = m_toolBar;
		cd.m_componentType = 125;

		Vector items = ag.getLogicalChildren();
		for (int i = 0; i < items.size(); i++) {
			CmDataElement item = (CmDataElement) items.elementAt(i);
			if (!(item instanceof CmActionElement))
				continue;
			JButton b = new JButton(item.getCaptionText(), SrSystemResourceFinder.getCaptionImageIcon(item));
			b.setName(item.getName());
			b.setToolTipText(item.getHintText());
			b.addActionListener(new ActionTypeListener());
			b.addKeyListener(m_contextHelpHandler);
			SrComponentDescriptor itemCD = (SrComponentDescriptor) item.getUserObject();
			itemCD.m_component = b;
			itemCD.m_componentType = 100;
			m_toolBar.add(b);
		}
		content.add(m_toolBar, BorderLayout.NORTH);
		content.validate();
	}

	/**
	 * Adds the menu item of an action, or the menu of an action group, to the component of the
	 * parent element (a popup menu, menu bar or menu). Items are named after their elements.
	 *
	 * @param item The action or action group.
	 * @param l The listener of the actions.
	 * @param g The button group of a single-selection group, or null.
	 */
	public void processMenuItems(CmDataElement item, ActionListener l, ButtonGroup g) throws RendererException {
		Container menu = (Container) ((SrComponentDescriptor) ((CmDataElement) item.getParentElement()).getUserObject()).m_component;
		SrComponentDescriptor cd = (SrComponentDescriptor) item.getUserObject();

		JMenuItem mi;
		if (item instanceof CmActionGroupElement) {
			mi = new JMenu(item.getCaptionText());
			cd.m_component = mi;
			cd.m_componentType = 109;
			ButtonGroup childGroup = ((CmActionGroupElement) item).getSelectionPolicy() == 0 ? new ButtonGroup() : null;
			Vector items = item.getLogicalChildren();
			for (int i = 0; i < items.size(); i++)
				processMenuItems((CmDataElement) items.elementAt(i), l, childGroup);
		}
		else if (item instanceof CmActionElement) {
			mi = g != null ? new JRadioButtonMenuItem(item.getCaptionText()) : new JMenuItem(item.getCaptionText());
			mi.addActionListener(l);
			if (g != null)
				g.add(mi);
			cd.m_component = mi;
			cd.m_componentType = 122;
		}
		else {
			throw new RendererException("Not a menu item: " + item.getName());
		}
		mi.setName(item.getName());
		mi.setMnemonic(item.getCaptionMnemonic());
		mi.setIcon(SrSystemResourceFinder.getCaptionImageIcon(item));
		mi.setToolTipText(item.getHintText());
		SrUtility.setComponentOrientation(mi, item);
		menu.add(mi);
	}

	////////////////////////////////////////////////////////////////////////////////////
	// tabs added and removed in place
	////////////////////////////////////////////////////////////////////////////////////

	/**
	 * Adds the tab of a new group after the tab of the sibling (first when the sibling is null).
	 */
	public void insertGroupElementAfter(CmDataElement parent, DataElement sibling, CmDataElement group) {
		JTabbedPane jtp = (JTabbedPane) ((SrComponentDescriptor) parent.getUserObject()).m_component;
		insertTab(jtp, sibling == null ? 0 : tabIndex(jtp, sibling.getName()) + 1, group);
	}

	/**
	 * Adds the tab of a new group before the tab of the sibling (last when the sibling is null).
	 */
	public void insertGroupElementBefore(CmDataElement parent, DataElement sibling, CmDataElement group) {
		JTabbedPane jtp = (JTabbedPane) ((SrComponentDescriptor) parent.getUserObject()).m_component;
		insertTab(jtp, sibling == null ? jtp.getTabCount() : tabIndex(jtp, sibling.getName()), group);
	}

	/**
	 * Removes the tab of a group.
	 */
	public void deleteGroupElement(CmDataElement parent, CmDataElement group) {
		JTabbedPane jtp = (JTabbedPane) ((SrComponentDescriptor) parent.getUserObject()).m_component;
		int index = tabIndex(jtp, group.getName());
		if (index >= 0)
			jtp.removeTabAt(index);
	}

	private void insertTab(JTabbedPane jtp, int index, CmDataElement group) {
		try {
			new SrAuiDataGroupCreator(this).createPane(jtp, Math.max(index, 0), group);
		}
		catch (RendererException re) {
			UtTrace.logError(re);
		}
		jtp.revalidate();
	}

	private static int tabIndex(JTabbedPane jtp, String name) {
		for (int i = 0; i < jtp.getTabCount(); i++) {
			if (name.equals(jtp.getComponentAt(i).getName()))
				return i;
		}
		return -1;
	}

	////////////////////////////////////////////////////////////////////////////////////
	// storing values
	////////////////////////////////////////////////////////////////////////////////////

	/**
	 * Stores the values of every component of the panel into the document, after checking each.
	 *
	 * @throws DataException SrDataException when a value is not valid (the user has been told).
	 */
	public void storeAllValues() throws DataException {
		storeValue(m_subtreeRootElement, true);
	}

	/**
	 * Stores the values of the components of one page, after checking each.
	 */
	public void storeAllValues(CmGroupElement page) throws DataException {
		storeValue(page, true);
	}

	/**
	 * Stores the values of the components of an element and of everything below it.
	 *
	 * @param wde The element.
	 * @param verify Whether each component's input verifier must accept its value first.
	 * @throws DataException SrDataException when a value is not valid.
	 */
	public void storeValue(CmDataElement wde, boolean verify) throws DataException {
		try {
			store(wde, verify, new IdentityHashMap());
		}
		finally {
			m_sdd.finishedWrite();
		}
	}

	private void store(CmDataElement wde, boolean verify, IdentityHashMap verified) throws DataException {
		Object o = wde.getUserObject();
		if (o instanceof SrComponentDescriptor) {
			SrComponentDescriptor cd = (SrComponentDescriptor) o;
			// a component shared by several elements (a table and its rows and cells, a combo box
			// and its valid values) is checked once
			if (verify && cd.m_component instanceof JComponent && cd.m_componentType != 116
				&& verified.put(cd.m_component, cd) == null
				&& !verifyForce((JComponent) cd.m_component))
				throw new SrDataException(wde.getName());
			if (wde instanceof CmValueContainer && cd.m_component != null)
				m_sdd.getValue(wde);
		}
		Enumeration children = wde.elements();
		while (children.hasMoreElements())
			store((CmDataElement) children.nextElement(), verify, verified);
	}

	/*
	 * Runs the component's input verifier even where the element does not ask to be notified.
	 */
	private static boolean verifyForce(JComponent c) {
		InputVerifier iv = c.getInputVerifier();
		if (iv instanceof SrStringVerifier)
			return ((SrStringVerifier) iv).verifyForce(c);
		if (iv instanceof SrNumberVerifier)
			return ((SrNumberVerifier) iv).verifyForce(c);
		if (iv instanceof SrDateTimeVerifier)
			return ((SrDateTimeVerifier) iv).verifyForce(c);
		if (iv instanceof SrTableVerifier)
			return ((SrTableVerifier) iv).verifyForce(c);
		return iv == null || iv.verify(c);
	}

	/**
	 * Tells the selection listeners about the lists, tables, trees and choices under the element
	 * whose selection changed and that do not report it at once (notify selection off).
	 */
	public void notifySelectionChanged(DataElement root) throws DataException {
		CmDataElement wde = (CmDataElement) root;
		if (wde instanceof CmListElement && isSelectionDirty(wde) && !((CmListElement) wde).isNotifySelection())
			callRendererSelectionListeners(wde, ((CmListElement) wde).getBinding());
		Enumeration children = wde.elements();
		while (children.hasMoreElements())
			notifySelectionChanged((CmDataElement) children.nextElement());
	}

	/*
	 * Whether the element or one of its items was marked changed; the marks are cleared.
	 */
	private static boolean isSelectionDirty(CmDataElement wde) {
		boolean dirty = false;
		Vector items = new Vector(wde.getLogicalChildren());
		items.add(wde);
		for (int i = 0; i < items.size(); i++) {
			Object o = ((CmDataElement) items.elementAt(i)).getUserObject();
			if (o instanceof SrComponentDescriptor && ((SrComponentDescriptor) o).m_dirty) {
				((SrComponentDescriptor) o).m_dirty = false;
				dirty = true;
			}
		}
		return dirty;
	}

	////////////////////////////////////////////////////////////////////////////////////
	// the calling program's listeners
	////////////////////////////////////////////////////////////////////////////////////

	public void addRendererActionListener(RendererActionListener l) {
		m_rendererActionListeners.add(l);
	}

	public void removeRendererActionListener(RendererActionListener l) {
		m_rendererActionListeners.remove(l);
	}

	public void addRendererCancelListener(RendererCancelListener l) {
		m_rendererCancelListeners.add(l);
	}

	public void removeRendererCancelListener(RendererCancelListener l) {
		m_rendererCancelListeners.remove(l);
	}

	public void addRendererDataCompleteListener(RendererDataCompleteListener l) {
		m_rendererDataCompleteListeners.add(l);
	}

	public void removeRendererDataCompleteListener(RendererDataCompleteListener l) {
		m_rendererDataCompleteListeners.remove(l);
	}

	public void addRendererSelectionListener(RendererSelectionListener l) {
		m_rendererSelectionListeners.add(l);
	}

	public void removeRendererSelectionListener(RendererSelectionListener l) {
		m_rendererSelectionListeners.remove(l);
	}

	public void addRendererChangeListener(RendererChangeListener l) {
		m_rendererChangeListeners.add(l);
	}

	public void removeRendererChangeListener(RendererChangeListener l) {
		m_rendererChangeListeners.remove(l);
	}

	public void addRendererDataListener(RendererDataListener l) {
		m_rendererDataListeners.add(l);
	}

	public void removeRendererDataListener(RendererDataListener l) {
		m_rendererDataListeners.remove(l);
	}

	public void addRendererHelpListener(RendererHelpListener l) {
		m_rendererHelpListeners.add(l);
	}

	public void removeRendererHelpListener(RendererHelpListener l) {
		m_rendererHelpListeners.remove(l);
	}

	/**
	 * @param e The action, group or data group.
	 * @param action "COMPLETE", "OPEN", "ACTION" or "ACTIVATED".
	 * @param binding The binding of the element, or null.
	 * @param current The element the action applies to, or null.
	 */
	public void callRendererActionListeners(DataElement e, String action, String binding, DataElement current) {
		RendererActionEvent event = new RendererActionEvent(this, e, action, binding, current);
		Object[] listeners = m_rendererActionListeners.toArray();
		for (int i = 0; i < listeners.length; i++)
			((RendererActionListener) listeners[i]).actionPerformed(event);
		applyChanges(listeners.length);
	}

	public void callRendererCancelListeners(DataElement e, String binding, DataElement current) {
		RendererCancelEvent event = new RendererCancelEvent(this, e, binding, current);
		Object[] listeners = m_rendererCancelListeners.toArray();
		for (int i = 0; i < listeners.length; i++)
			((RendererCancelListener) listeners[i]).cancelPerformed(event);
		applyChanges(listeners.length);
	}

	public void callRendererDataCompleteListeners(DataElement e, String binding, DataElement current) {
		RendererDataCompleteEvent event = new RendererDataCompleteEvent(this, e, binding, current);
		Object[] listeners = m_rendererDataCompleteListeners.toArray();
		for (int i = 0; i < listeners.length; i++)
			((RendererDataCompleteListener) listeners[i]).dataComplete(event);
		applyChanges(listeners.length);
	}

	public void callRendererSelectionListeners(DataElement e, String binding) {
		RendererSelectionEvent event = new RendererSelectionEvent(this, e, binding);
		Object[] listeners = m_rendererSelectionListeners.toArray();
		for (int i = 0; i < listeners.length; i++)
			((RendererSelectionListener) listeners[i]).selectionChanged(event);
		applyChanges(listeners.length);
	}

	/**
	 * Asks the change listeners about a new value.
	 *
	 * @return false if a listener vetoes the change; true with no (or suspended) listeners.
	 */
	public boolean callRendererChangeListeners(CmDataItemElement e, String newValue, String oldValue) {
		Vector v = m_rendererChangeListeners;
		if (v == null)
			return true;
		RendererChangeEvent event = new RendererChangeEvent(this, e, newValue, oldValue);
		Object[] listeners = v.toArray();
		boolean accepted = true;
		for (int i = 0; i < listeners.length && accepted; i++)
			accepted = ((RendererChangeListener) listeners[i]).valueChanged(event);
		applyChanges(listeners.length);
		return accepted;
	}

	/**
	 * Asks the data listeners for rows of a large table, whose rows the calling program holds.
	 *
	 * @param startIndex The first row wanted (0-based, over all rows).
	 * @param rowCount The number of rows wanted.
	 * @return false if no listener is registered or one failed.
	 */
	public boolean callRendererDataListenersForLargeTable(CmTableElement t, String binding, int startIndex, int rowCount) {
		RendererDataEvent event = new RendererDataEvent(this, t, binding, startIndex, rowCount);
		Object[] listeners = m_rendererDataListeners.toArray();
		try {
			for (int i = 0; i < listeners.length; i++)
				((RendererDataListener) listeners[i]).dataRequested(event);
		}
		catch (RuntimeException e) {
			UtTrace.logError(e);
			return false;
		}
		applyChanges(listeners.length);
		return listeners.length > 0;
	}

	/**
	 * Asks the data listeners to find a row of a large table, whose rows the calling program holds.
	 *
	 * @param columnNames The columns to search, or null for all.
	 * @param matchLocation 0 exact match, 1 contains, 2 starts with, 3 ends with.
	 */
	public void callRendererDataListenersForLargeTableSearch(CmTableElement t, String binding, String[] columnNames,
		String text, int matchLocation, boolean caseSensitive, int startIndex, boolean forward) {
		RendererDataEvent event = new RendererDataEvent(this, t, binding,
			new TableSearchDescriptor(columnNames, text, matchLocation, caseSensitive), startIndex, forward);
		Object[] listeners = m_rendererDataListeners.toArray();
		for (int i = 0; i < listeners.length; i++)
			((RendererDataListener) listeners[i]).dataRequested(event);
		applyChanges(listeners.length);
	}

	/*
	 * Applies to the user interface the elements the listeners created or destroyed in the data
	 * definition (rows, nodes, valid values, groups).
	 */
	private void applyChanges(int listenersCalled) {
		if (listenersCalled > 0)
			m_sdd.refreshComplexTypes();
	}

	////////////////////////////////////////////////////////////////////////////////////
	// listeners of the panel
	////////////////////////////////////////////////////////////////////////////////////

	/**
	 * Open and general actions: reported with the action element named like the source component.
	 */
	private class ActionElementListener implements ActionListener {
		private final String m_action;

		ActionElementListener(String action) {
			m_action = action;
		}

		public void actionPerformed(ActionEvent e) {
			CmActionElement cae = (CmActionElement) m_sdd.getElement(((Component) e.getSource()).getName());
			callRendererActionListeners(cae, m_action, cae.getBinding(), null);
		}
	}

	/**
	 * Menu bar and tool bar items: passed on to the listener of the action's type, as for buttons.
	 */
	private class ActionTypeListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			CmActionElement cae = (CmActionElement) m_sdd.getElement(((Component) e.getSource()).getName());
			switch (cae.getActionType()) {
				case 0:
					m_completeListener.actionPerformed(e);
					break;
				case 1:
					m_cancelListener.actionPerformed(e);
					break;
				case 2:
					m_openListener.actionPerformed(e);
					break;
				case 4:
					m_helpListener.actionPerformed(e);
					break;
				default:
					m_actionListenerFW.actionPerformed(e);
			}
		}
	}

	/**
	 * Help button: help on the panel shown. The help listeners may take it over by consuming the
	 * event; otherwise the panel's page is shown in the help viewer.
	 */
	private class PanelHelpListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			CmDataElement panel = (CmDataElement) m_sdd.getElement(m_panelName);
			RendererHelpEvent rhe = new RendererHelpEvent(SrSwingRenderer.this, panel.getOwningDataGroup(), panel,
				SrCustomHelpEvent.PANEL_HELP_REQUESTED);
			Object[] listeners = m_rendererHelpListeners.toArray();
			for (int i = 0; i < listeners.length && !rhe.isConsumed(); i++)
				((RendererHelpListener) listeners[i]).helpRequested(rhe);
			if (rhe.isConsumed())
				return;
			rhe.consume();

			if (m_helpViewer == null) {
				if (listeners.length == 0)
					UtTrace.logWarning(SrSystemResourceFinder.formatNonNLS("nohelpavailable"));
				return;
			}
			String helpSet = helpSetName(panel);
			if (helpSet != null)
				m_helpViewer.setHelpSet(helpSet);
			String page = m_helpIdString != null ? m_helpIdString
				: m_baseName + "/" + (m_originalName != null ? m_originalName : m_panelName);
			try {
				Object[] args = { page };
				UtTrace.logInformation(SrSystemResourceFinder.formatNonNLS("displayinghelp", args));
				m_helpViewer.showPage(page);
			}
			catch (BadIDException ex) {
				UtTrace.logInformation("Help resource " + page + " not found.");
			}
		}
	}

	/**
	 * Sliders that notify completion report their value when they lose the focus.
	 */
	private class NotifyCompleteListener extends FocusAdapter {
		public void focusLost(FocusEvent e) {
			if (!m_focusLostProcessing)
				return;
			DataElement de = m_sdd.getElement(((Component) e.getSource()).getName());
			if (!(de instanceof CmDataItemElement) || !((CmDataItemElement) de).isNotifyComplete())
				return;
			CmDataItemElement wde = (CmDataItemElement) de;
			String oldValue = wde.getValue();
			try {
				callRendererChangeListeners(wde, m_sdd.getValue(wde), oldValue);
			}
			catch (DataException ex) {
				UtTrace.logError(ex);
			}
		}
	}

	/**
	 * Closing the window of a panel without a cancel action cancels it.
	 */
	private class ClosingAdapter extends WindowAdapter {
		public void windowClosing(WindowEvent e) {
			setFocusLostProcessing(false);
			CmDataElement root = m_subtreeRootElement;
			String binding = root instanceof CmDataGroupElement ? ((CmDataGroupElement) root).getInitialBinding() : null;
			callRendererCancelListeners(root, binding, null);
			if (m_rendererActionListeners.size() == 0)
				dispose();
		}
	}
}
