package com.ibm.aui.swing;

import com.ibm.aui.BaseDataDefinition;
import com.ibm.aui.ColumnFilterDescriptor;
import com.ibm.aui.ColumnSortDescriptor;
import com.ibm.aui.DataDefinition;
import com.ibm.aui.DataElement;
import com.ibm.aui.DataException;
import com.ibm.aui.RendererException;
import com.ibm.aui.WhenElement;
import com.ibm.aui.shared.CmActionGroupElement;
import com.ibm.aui.shared.CmDataDefinition;
import com.ibm.aui.shared.CmDataElement;
import com.ibm.aui.shared.CmDataGroupElement;
import com.ibm.aui.shared.CmDataItemElement;
import com.ibm.aui.shared.CmDataTags;
import com.ibm.aui.shared.CmDateTimeElement;
import com.ibm.aui.shared.CmElement;
import com.ibm.aui.shared.CmEnumerationElement;
import com.ibm.aui.shared.CmGroupElement;
import com.ibm.aui.shared.CmImageElement;
import com.ibm.aui.shared.CmNodeElement;
import com.ibm.aui.shared.CmNumberElement;
import com.ibm.aui.shared.CmRowElement;
import com.ibm.aui.shared.CmRowStructureElement;
import com.ibm.aui.shared.CmStringElement;
import com.ibm.aui.shared.CmTableElement;
import com.ibm.aui.shared.CmTreeElement;
import com.ibm.aui.shared.CmValidValueElement;
import com.ibm.aui.shared.CmValueContainer;
import com.ibm.aui.shared.CmWhenElement;
import com.ibm.spinner.CalendarSpinner;
import com.ibm.spinner.DateSpinner;
import com.ibm.spinner.NumericSpinner;
import com.ibm.spinner.Spinner;
import com.ibm.spinner.TimeSpinner;
import com.ibm.ui.util.UtTrace;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.io.IOException;
import java.io.Writer;
import java.lang.reflect.InvocationTargetException;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.MissingResourceException;
import java.util.Properties;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JRadioButton;
import javax.swing.JRootPane;
import javax.swing.JSlider;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.ListModel;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableColumnModelListener;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.text.JTextComponent;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * Swing implementation of the <a href="{@docRoot}/com/ibm/aui/DataDefinition.html">DataDefinition</a> interface.
 */
public class SrSwingDataDefinition extends BaseDataDefinition implements DataDefinition {

	/**
	 * Resource finder and creator.
	 */
	static public SrSystemResourceFinder m_loader = null;

	static {
		m_loader = new SrSystemResourceFinder("com.ibm.aui.swing.SrMRI");
	}

	private static String getCopyright() {
		return ("(C)Copyright Example Corp. 2000, 2001, 2002");
	}

	protected CmDataGroupElement root = null;
	protected CmDataDefinition m_cdd = null;
	protected SrSwingRenderer m_renderer;
	/**
	 * The element queues below are Hashtables used as sets: each element is both key and value.
	 */
	private Hashtable m_elements = new Hashtable();
	private Hashtable m_enumerations = new Hashtable();
	private Hashtable m_tables = new Hashtable();
	private Hashtable m_syncTables = new Hashtable();
	private Hashtable m_tableHeaders = new Hashtable();
	private Hashtable m_trees = new Hashtable();
	private Hashtable m_actionGroups = new Hashtable();
	/**
	 * Set when a change cannot be applied in place. The next refresh then rebuilds the whole UI.
	 */
	private boolean m_rebuild = false;


	/**
	 * Constructor taking a data definition and a renderer.
	 *
	 * @param cdd The
	 *        <a href="{@docRoot}/com/ibm/aui/shared/CmDataDefinition.html">CmDataDefinition</a>
	 *        for this
	 *        <a href="{@docRoot}/com/ibm/aui/DataDefinition.html">DataDefinition</a>.
	 * @param renderer The
	 *        <a href="{@docRoot}/com/ibm/aui/swing/SrSwingRenderer.html">SrSwingRenderer</a>
	 *        for this
	 *        <a href="{@docRoot}/com/ibm/aui/swing/SrSwingDataDefinition.html">SrSwingDataDefinition</a>.
	 */
	public SrSwingDataDefinition(CmDataDefinition cdd, SrSwingRenderer renderer) {
		m_cdd = cdd;
		m_renderer = renderer;

		addComponentDescriptors((CmDataElement) m_cdd.getRootElement());
	}

	/**
	 * Gets the underlying
	 * <a href="{@docRoot}/com/ibm/aui/shared/CmDataDefinition.html">CmDataDefinition</a>.
	 * @return The underlying
	 *         <a href="{@docRoot}/com/ibm/aui/shared/CmDataDefinition.html">CmDataDefinition</a>.
	 */
	public CmDataDefinition getDataDefinition() {
		return (m_cdd);
	}

	/**
	 * Add a component descriptor for every CmDataElement in this data definition
	 * doing a depth-first traversal.
	 *
	 * @param elm The top of the tree to process.
	 *
	 */
	private void addComponentDescriptors(CmDataElement elm) {

		if (elm.getUserObject() == null) {
			elm.setUserObject(new SrComponentDescriptor());
		}

		if (((SrComponentDescriptor) elm.getUserObject()).m_presentationName == null)
			((SrComponentDescriptor) elm.getUserObject()).m_presentationName = elm.getPresentationName();

		Enumeration enumeration = elm.elements();
		while (enumeration.hasMoreElements()) {
			addComponentDescriptors((CmDataElement) enumeration.nextElement());
		}
	}

	/**
	 * Gets the root element.
	 * @return The root element in this data definition.
	 * @see com.ibm.aui.DataElement
	 * @see com.ibm.aui.DataDefinition#getRootElement()
	 */
	public DataElement getRootElement() {
		return (m_cdd.getRootElement());
	}

	/**
	 * Gets the parent element.
	 * @param element Element whose parent is required.
	 * @return The parent of the specified element, or null if the element is the root element.
	 * @see com.ibm.aui.DataElement
	 * @see com.ibm.aui.DataDefinition#getParentElement(com.ibm.aui.DataElement)
	 */
	public DataElement getParentElement(DataElement element) {
		return (m_cdd.getParentElement(element));
	}

	/**
	 * Gets an array of child elements.
	 * @param element Element whose children are required.
	 * @return An array of child elements; or an empty array if there are no child elements.
	 * @see com.ibm.aui.DataElement
	 * @see com.ibm.aui.DataDefinition#getChildElements(com.ibm.aui.DataElement)
	 */
	public DataElement[] getChildElements(DataElement element) {
		return (m_cdd.getChildElements(element));
	}

	/**
	 * Gets an array of when elements.
	 * @param element Element with <when> sub-elements.
	 * @return An array of when elements ordered by priority; or an empty array if there are no when elements.
	 * @see com.ibm.aui.DataElement
	 * @see com.ibm.aui.DataDefinition#getWhenElements(com.ibm.aui.DataElement)
	 */
	public WhenElement[] getWhenElements(DataElement element) throws DataException {
		return (m_cdd.getWhenElements(element));
	}

	/**
	 * Gets an element with the specified name.
	 * @param name Name of the element to return.
	 * @return Element with the specified name, or null.
	 * @see com.ibm.aui.DataElement
	 * @see com.ibm.aui.DataDefinition#getElement(java.lang.String)
	 */
	public DataElement getElement(String name) {
		return (m_cdd.getElement(name));
	}

	/**
	 * Attaches a new component descriptor to a newly created element and marks it as modified.
	 *
	 * @param elm The newly created element.
	 * @return The newly created element.
	 */
	private DataElement processNewElement(DataElement elm) throws DataException {
		if (elm != null) {
			SrComponentDescriptor cd = new SrComponentDescriptor();
			((CmDataElement) elm).setUserObject(cd);

			elm = markAsModified(elm);

			return(elm);
		}

		return(elm);
	}

	/**
	 * Like processNewElement but without queuing. The action group creators queue the parent
	 * themselves.
	 */
	private DataElement processNewElementNoMark(DataElement elm) throws DataException {
		if (elm != null) {
			SrComponentDescriptor cd = new SrComponentDescriptor();
			((CmDataElement) elm).setUserObject(cd);

			return(elm);
		}

		return(elm);
	}

	/**
	 * Queues the table, tree, enumeration or action group that owns a changed element, so
	 * RefreshComplexTypes later rebuilds only those views. Each queue is a Hashtable keyed and
	 * valued by the same element, so queuing an element twice keeps one entry. Returns the element
	 * unchanged.
	 */
	private DataElement markAsModified(DataElement elm) {
		if (elm != null) {
			CmDataElement wpar = (CmDataElement) m_cdd.getParentElement(elm); // up one
			SrComponentDescriptor cd = (SrComponentDescriptor) wpar.getUserObject();
			if (wpar != null) {
				// A parent of type 20 or 21 has its loaded flag cleared, so its children are
				// reloaded from the model on the next refresh.
				if (wpar.getType() == 21 || wpar.getType() == 20) {
					// remove cache of whatever we were
					SrComponentDescriptor wparCD = (SrComponentDescriptor) wpar.getUserObject();
					if (wparCD != null) {
						if (wparCD.m_node != null) {
							wparCD.m_node.m_isLoaded = false;
						}
					}

					// Walk up until we're the tree
					while (!(wpar instanceof CmTreeElement)) {
						wpar = (CmDataElement) getParentElement(wpar);
					}

					SrComponentDescriptor elmCD = (SrComponentDescriptor) ((CmDataElement) elm).getUserObject();
					wparCD = (SrComponentDescriptor) wpar.getUserObject();

					elmCD.m_componentType = 120;
					elmCD.m_component = wparCD.m_component;

					if (m_trees.contains(wpar) == false) {
						m_trees.put(wpar, wpar);
					}
				} else if (wpar.getType() == 18) {
					// Under a parent of type 18, the header queue gets the grandparent when the
					// grandparent is of type 20. Otherwise it gets the nearest type-17 ancestor.
					if (wpar.getParentElement().getType() != 20) {
						while (wpar.getType() != 17) {
							wpar = (CmDataElement) wpar.getParentElement();
						}
					} else {
						wpar = (CmDataElement) wpar.getParentElement();
					}

					if (!m_tableHeaders.contains(wpar)) { // don't add repeats to the queue
						m_tableHeaders.put(wpar, wpar);
					}

				} else if (((CmElement) elm).getType() == 35) {
					SrComponentDescriptor elmCD = (SrComponentDescriptor) ((CmDataElement) elm).getUserObject();
					elmCD.m_componentType = 121;
					elmCD.m_component = cd.m_component;

					if (!m_enumerations.contains(wpar)) { // don't add repeats to the queue
						m_enumerations.put(wpar, wpar);
					}
				} else if (wpar.getType() == 22) {
					SrComponentDescriptor elmCD = (SrComponentDescriptor) ((CmDataElement) elm).getUserObject();
					elmCD.m_componentType = 122;
					// walk up to the outermost action group
					while (!(wpar.getType() == 22 && (wpar.getParentElement() == null ||
						(wpar.getParentElement().getType() != 22)))) {
						wpar = (CmDataElement) wpar.getParentElement();
					}
					if (!m_actionGroups.containsValue(wpar)) { // don't add repeats to the queue
						m_actionGroups.put(wpar, wpar);
					}

					// Returns early, so action items never reach the table fallback below.
					return (elm);
				} else {
					// Fallback: finds the nearest type-17 ancestor. If there is none, nothing is
					// queued.
					while (wpar != null) {
						if (wpar.getType() == 17) {
							break;
						}
						wpar = (CmDataElement) wpar.getParentElement();
					}

					// Row elements keep their own descriptor. Every other cell shares the table
					// component so later updates reach the JTable.
					if (!(elm instanceof CmRowElement) && wpar != null) {
						SrComponentDescriptor elmCD = (SrComponentDescriptor) ((CmDataElement) elm).getUserObject();
						if (elmCD != null) {
							SrComponentDescriptor wparCD = (SrComponentDescriptor) wpar.getUserObject();
							elmCD.m_componentType = 116;
							elmCD.m_component = wparCD.m_component;
						}
					}

					if (wpar != null && !m_tables.contains(wpar)) { // don't add repeats to the queue
						m_tables.put(wpar, wpar);
						Object userObject = wpar.getUserObject();
						// The dirty flag is set only the first time the table is queued in this
						// cycle.
						if (userObject != null && userObject instanceof SrComponentDescriptor) {
							((SrComponentDescriptor) userObject).m_dirty = true;

						}
					}
				}
			}
		}
		return (elm);
	}

	/**
	 * Create a string element after the specified element.
	 * @param parent Parent of the element to create, or null if the parent
	 * is the root element.
	 * @param siblingToInsertAfter Sibling to insert after, or null if the
	 * element should be inserted at the beginning of the parent.
	 * @param name Name of the new element.  Name must be unique in the data definition.
	 * @return The new element.
	 * @see com.ibm.aui.DataDefinition#createStringElementAfter(com.ibm.aui.DataElement,
	 * com.ibm.aui.DataElement, java.lang.String)
	 */
	public DataElement createStringElementAfter(DataElement parent, DataElement siblingToInsertAfter,
		String name) throws DataException {

		return (processNewElement(m_cdd.createStringElementAfter(parent, siblingToInsertAfter, name)));

	}

	/**
	 * Create a string element before the specified element.
	 * @param parent Parent of the element to create, or null if the parent
	 * is the root element.
	 * @param siblingToInsertBefore Sibling to insert before, or null if the
	 * element should be inserted at the end of the parent.
	 * @param name Name of the new element.  Name must be unique in the data definition.
	 * @return The new element.
	 * @see com.ibm.aui.DataDefinition#createStringElementBefore(com.ibm.aui.DataElement,
	 * com.ibm.aui.DataElement, java.lang.String)
	 */
	public DataElement createStringElementBefore(DataElement parent, DataElement siblingToInsertBefore,
		String name) throws DataException {

		return (processNewElement(m_cdd.createStringElementBefore(parent, siblingToInsertBefore, name)));

	}

	/**
	 * Create a number element after the specified element.
	 * @param parent Parent of the element to create, or null if the parent
	 * is the root element.
	 * @param siblingToInsertAfter Sibling to insert after, or null if the
	 * element should be inserted at the beginning of the parent.
	 * @param name Name of the new element.  Name must be unique in the data definition.
	 * @return The new element.
	 * @see com.ibm.aui.DataDefinition#createNumberElementAfter(com.ibm.aui.DataElement,
	 * com.ibm.aui.DataElement, java.lang.String)
	 */
	public DataElement createNumberElementAfter(DataElement parent, DataElement siblingToInsertAfter,
		String name) throws DataException {

		return (processNewElement(m_cdd.createNumberElementAfter(parent, siblingToInsertAfter, name)));

	}

	/**
	 * Create a number element before the specified element.
	 * @param parent Parent of the element to create, or null if the parent
	 * is the root element.
	 * @param siblingToInsertBefore Sibling to insert before, or null if the
	 * element should be inserted at the end of the parent.
	 * @param name Name of the new element.  Name must be unique in the data definition.
	 * @return The new element.
	 * @see com.ibm.aui.DataDefinition#createNumberElementBefore(com.ibm.aui.DataElement,
	 * com.ibm.aui.DataElement, java.lang.String)
	 */
	public DataElement createNumberElementBefore(DataElement parent, DataElement siblingToInsertBefore,
		String name) throws DataException {

		return (processNewElement(m_cdd.createNumberElementBefore(parent, siblingToInsertBefore, name)));

	}

	/**
	 * Create a date element after the specified element.
	 * @param parent Parent of the element to create, or null if the parent
	 * is the root element.
	 * @param siblingToInsertAfter Sibling to insert after, or null if the
	 * element should be inserted at the beginning of the parent.
	 * @param name Name of the new element.  Name must be unique in the data definition.
	 * @return The new element.
	 * @see com.ibm.aui.DataDefinition#createDateElementAfter(com.ibm.aui.DataElement,
	 * com.ibm.aui.DataElement, java.lang.String)
	 */
	public DataElement createDateElementAfter(DataElement parent, DataElement siblingToInsertAfter,
		String name) throws DataException {

		return (processNewElement(m_cdd.createDateElementAfter(parent, siblingToInsertAfter, name)));

	}

	/**
	 * Create a date element before the specified element.
	 * @param parent Parent of the element to create, or null if the parent
	 * is the root element.
	 * @param siblingToInsertBefore Sibling to insert before, or null if the
	 * element should be inserted at the end of the parent.
	 * @param name Name of the new element.  Name must be unique in the data definition.
	 * @return The new element.
	 * @see com.ibm.aui.DataDefinition#createDateElementBefore(com.ibm.aui.DataElement,
	 * com.ibm.aui.DataElement, java.lang.String)
	 */
	public DataElement createDateElementBefore(DataElement parent, DataElement siblingToInsertBefore,
		String name) throws DataException {

		return (processNewElement(m_cdd.createDateElementBefore(parent, siblingToInsertBefore, name)));

	}

	/**
	 * Create a time element after the specified element.
	 * @param parent Parent of the element to create, or null if the parent
	 * is the root element.
	 * @param siblingToInsertAfter Sibling to insert after, or null if the
	 * element should be inserted at the beginning of the parent.
	 * @param name Name of the new element.  Name must be unique in the data definition.
	 * @return The new element.
	 * @see com.ibm.aui.DataDefinition#createTimeElementAfter(com.ibm.aui.DataElement,
	 * com.ibm.aui.DataElement, java.lang.String)
	 */
	public DataElement createTimeElementAfter(DataElement parent, DataElement siblingToInsertAfter,
		String name) throws DataException {

		return (processNewElement(m_cdd.createTimeElementAfter(parent, siblingToInsertAfter, name)));

	}

	/**
	 * Create a time element before the specified element.
	 * @param parent Parent of the element to create, or null if the parent
	 * is the root element.
	 * @param siblingToInsertBefore Sibling to insert before, or null if the
	 * element should be inserted at the end of the parent.
	 * @param name Name of the new element.  Name must be unique in the data definition.
	 * @return The new element.
	 * @see com.ibm.aui.DataDefinition#createTimeElementBefore(com.ibm.aui.DataElement,
	 * com.ibm.aui.DataElement, java.lang.String)
	 */
	public DataElement createTimeElementBefore(DataElement parent, DataElement siblingToInsertBefore,
		String name) throws DataException {

		return (processNewElement(m_cdd.createTimeElementBefore(parent, siblingToInsertBefore, name)));

	}

	/**
	 * Create a boolean element after the specified element.
	 * @param parent Parent of the element to create, or null if the parent
	 * is the root element.
	 * @param siblingToInsertAfter Sibling to insert after, or null if the
	 * element should be inserted at the beginning of the parent.
	 * @param name Name of the new element.  Name must be unique in the data definition.
	 * @return The new element.
	 * @see com.ibm.aui.DataDefinition#createBooleanElementAfter(com.ibm.aui.DataElement,
	 * com.ibm.aui.DataElement, java.lang.String)
	 */
	public DataElement createBooleanElementAfter(DataElement parent, DataElement siblingToInsertAfter,
		String name) throws DataException {

		return (processNewElement(m_cdd.createBooleanElementAfter(parent, siblingToInsertAfter, name)));

	}

	/**
	 * Create a boolean element before the specified element.
	 * @param parent Parent of the element to create, or null if the parent
	 * is the root element.
	 * @param siblingToInsertBefore Sibling to insert before, or null if the
	 * element should be inserted at the end of the parent.
	 * @param name Name of the new element.  Name must be unique in the data definition.
	 * @return The new element.
	 * @see com.ibm.aui.DataDefinition#createBooleanElementBefore(com.ibm.aui.DataElement,
	 * com.ibm.aui.DataElement, java.lang.String)
	 */
	public DataElement createBooleanElementBefore(DataElement parent, DataElement siblingToInsertBefore,
		String name) throws DataException {

		return (processNewElement(m_cdd.createBooleanElementBefore(parent, siblingToInsertBefore, name)));

	}

	/**
	 * Create an image element after the specified element.
	 * @param parent Parent of the element to create, or null if the parent
	 * is the root element.
	 * @param siblingToInsertAfter Sibling to insert after, or null if the
	 * element should be inserted at the beginning of the parent.
	 * @param name Name of the new element.  Name must be unique in the data definition.
	 * @return The new element.
	 * @see com.ibm.aui.DataDefinition#createImageElementAfter(com.ibm.aui.DataElement,
	 * com.ibm.aui.DataElement, java.lang.String)
	 */
	public DataElement createImageElementAfter(DataElement parent, DataElement siblingToInsertAfter,
		String name) throws DataException {

		return (processNewElement(m_cdd.createImageElementAfter(parent, siblingToInsertAfter, name)));

	}

	/**
	 * Create an image element before the specified element.
	 * @param parent Parent of the element to create, or null if the parent
	 * is the root element.
	 * @param siblingToInsertBefore Sibling to insert before, or null if the
	 * element should be inserted at the end of the parent.
	 * @param name Name of the new element.  Name must be unique in the data definition.
	 * @return The new element.
	 * @see com.ibm.aui.DataDefinition#createImageElementBefore(com.ibm.aui.DataElement,
	 * com.ibm.aui.DataElement, java.lang.String)
	 */
	public DataElement createImageElementBefore(DataElement parent, DataElement siblingToInsertBefore,
		String name) throws DataException {

		return (processNewElement(m_cdd.createImageElementBefore(parent, siblingToInsertBefore, name)));

	}

	/**
	 * Create an audio element after the specified element.
	 * @param parent Parent of the element to create, or null if the parent
	 * is the root element.
	 * @param siblingToInsertAfter Sibling to insert after, or null if the
	 * element should be inserted at the beginning of the parent.
	 * @param name Name of the new element.  Name must be unique in the data definition.
	 * @return The new element.
	 * @see com.ibm.aui.DataDefinition#createAudioElementAfter(com.ibm.aui.DataElement,
	 * com.ibm.aui.DataElement, java.lang.String)
	 */
	public DataElement createAudioElementAfter(DataElement parent, DataElement siblingToInsertAfter,
		String name) throws DataException {

		return (processNewElement(m_cdd.createAudioElementAfter(parent, siblingToInsertAfter, name)));

	}

	/**
	 * Create an audio element before the specified element.
	 * @param parent Parent of the element to create, or null if the parent
	 * is the root element.
	 * @param siblingToInsertBefore Sibling to insert before, or null if the
	 * element should be inserted at the end of the parent.
	 * @param name Name of the new element.  Name must be unique in the data definition.
	 * @return The new element.
	 * @see com.ibm.aui.DataDefinition#createAudioElementBefore(com.ibm.aui.DataElement,
	 * com.ibm.aui.DataElement, java.lang.String)
	 */
	public DataElement createAudioElementBefore(DataElement parent, DataElement siblingToInsertBefore,
		String name) throws DataException {

		return (processNewElement(m_cdd.createAudioElementBefore(parent, siblingToInsertBefore, name)));

	}

	/**
	 * Create a row element after the specified element.
	 * @param parent Parent of the element to create, or null if the parent
	 * is the root element.
	 * @param siblingToInsertAfter Sibling to insert after, or null if the
	 * element should be inserted at the beginning of the parent.
	 * @param name Name of the new element.  Name must be unique in the data definition.
	 * @return The new element.
	 * @see com.ibm.aui.DataDefinition#createRowElementAfter(com.ibm.aui.DataElement,
	 * com.ibm.aui.DataElement, java.lang.String)
	 */
	public DataElement createRowElementAfter(DataElement parent, DataElement siblingToInsertAfter,
		String name) throws DataException {

		return (processNewElement(m_cdd.createRowElementAfter(parent, siblingToInsertAfter, name)));
	}

	/**
	 * Create a row element before the specified element.
	 * @param parent Parent of the element to create, or null if the parent
	 * is the root element.
	 * @param siblingToInsertBefore Sibling to insert before, or null if the
	 * element should be inserted at the end of the parent.
	 * @param name Name of the new element.  Name must be unique in the data definition.
	 * @return The new element.
	 * @see com.ibm.aui.DataDefinition#createRowElementBefore(com.ibm.aui.DataElement,
	 * com.ibm.aui.DataElement, java.lang.String)
	 */
	public DataElement createRowElementBefore(DataElement parent, DataElement siblingToInsertBefore,
		String name) throws DataException {

		return (processNewElement(m_cdd.createRowElementBefore(parent, siblingToInsertBefore, name)));
	}

	/**
	 * Create a row structure element inside the specified element.
	 * @param parent Parent of the element to create.
	 * @return The new element.
	 * @see com.ibm.aui.DataDefinition#createRowStructureElement(com.ibm.aui.DataElement)
	 */
	public DataElement createRowStructureElement(DataElement parent) throws DataException {

		return (processNewElement(m_cdd.createRowStructureElement(parent)));
	}

	/**
	 * Create a node element after the specified element.
	 * @param parent Parent of the element to create.
	 * @param siblingToInsertAfter Sibling to insert after, or null if the
	 * element should be inserted at the beginning of the parent.
	 * @param name Name of the new element.  Name must be unique in the data definition.
	 * @return The new element.
	 * @see com.ibm.aui.DataDefinition#createNodeElementAfter(com.ibm.aui.DataElement,
	 * com.ibm.aui.DataElement, java.lang.String)
	 */
	public DataElement createNodeElementAfter(DataElement parent, DataElement siblingToInsertAfter,
		String name) throws DataException {

		return (processNewElement(m_cdd.createNodeElementAfter(parent, siblingToInsertAfter, name)));

	}

	/**
	 * Create a node element before the specified element.
	 * @param parent Parent of the element to create.
	 * @param siblingToInsertBefore Sibling to insert before, or null if the
	 * element should be inserted at the end of the parent.
	 * @param name Name of the new element.  Name must be unique in the data definition.
	 * @return The new element.
	 * @see com.ibm.aui.DataDefinition#createNodeElementBefore(com.ibm.aui.DataElement,
	 * com.ibm.aui.DataElement, java.lang.String)
	 */
	public DataElement createNodeElementBefore(DataElement parent, DataElement siblingToInsertBefore,
		String name) throws DataException {

		return (processNewElement(m_cdd.createNodeElementBefore(parent, siblingToInsertBefore, name)));

	}

	/**
	 * Create an action element after the specified element.
	 * @param parent Parent of the element to create.
	 * @param siblingToInsertAfter Sibling to insert after, or null if the
	 * element should be inserted at the beginning of the parent.
	 * @param name Name of the new element.  Name must be unique in the data definition.
	 * @return The new element.
	 * @see com.ibm.aui.DataDefinition#createActionElementAfter(com.ibm.aui.DataElement,
	 * com.ibm.aui.DataElement, java.lang.String)
	 */
	public DataElement createActionElementAfter(DataElement parent, DataElement siblingToInsertAfter,
		String name) throws DataException {

		return (processNewElement(m_cdd.createActionElementAfter(parent, siblingToInsertAfter, name)));
	}

	/**
	 * Create an action element before the specified element.
	 * @param parent Parent of the element to create.
	 * @param siblingToInsertBefore Sibling to insert before, or null if the
	 * element should be inserted at the end of the parent.
	 * @param name Name of the new element.  Name must be unique in the data definition.
	 * @return The new element.
	 * @see com.ibm.aui.DataDefinition#createActionElementBefore(com.ibm.aui.DataElement,
	 * com.ibm.aui.DataElement, java.lang.String)
	 */
	public DataElement createActionElementBefore(DataElement parent, DataElement siblingToInsertBefore,
		String name) throws DataException {

		return (processNewElement(m_cdd.createActionElementBefore(parent, siblingToInsertBefore, name)));
	}

	/**
	 * Create an action group element after the specified element.
	 * @param parent Parent of the element to create.
	 * @param siblingToInsertAfter Sibling to insert after, or null if the
	 * element should be inserted at the beginning of the parent.
	 * @param name Name of the new element.  Name must be unique in the data definition.
	 * @return The new element.
	 * @see com.ibm.aui.DataDefinition#createActionGroupElementAfter(com.ibm.aui.DataElement,
	 * com.ibm.aui.DataElement, java.lang.String)
	 */
	public DataElement createActionGroupElementAfter(DataElement parent, DataElement siblingToInsertAfter,
		String name) throws DataException {

		// A new group inside an action group queues its parent directly, so the menu or toolbar is
		// recreated on the next refresh.
		if (parent instanceof CmActionGroupElement) {
			if (m_actionGroups.containsValue(parent) == false) {
				m_actionGroups.put(parent, parent);
			}
		}
		return (processNewElementNoMark(m_cdd.createActionGroupElementAfter(parent, siblingToInsertAfter, name)));
	}

	/**
	 * Create an action group element before the specified element.
	 * @param parent Parent of the element to create.
	 * @param siblingToInsertBefore Sibling to insert before, or null if the
	 * element should be inserted at the end of the parent.
	 * @param name Name of the new element.  Name must be unique in the data definition.
	 * @return The new element.
	 * @see com.ibm.aui.DataDefinition#createActionGroupElementBefore(com.ibm.aui.DataElement,
	 * com.ibm.aui.DataElement, java.lang.String)
	 */
	public DataElement createActionGroupElementBefore(DataElement parent, DataElement siblingToInsertBefore,
		String name) throws DataException {

		if (parent instanceof CmActionGroupElement) {
			if (m_actionGroups.containsValue(parent) == false) {
				m_actionGroups.put(parent, parent);
			}
		}
		return (processNewElementNoMark(m_cdd.createActionGroupElementBefore(parent, siblingToInsertBefore, name)));
	}

	/**
	 * Create a group element.
	 * @param parent Parent of the element to create.
	 * @param siblingToInsertAfter Sibling to insert after, or null if the
	 * element should be inserted at the beginning of the parent.
	 * @param templateElement Template to use when inserting a new structure instance.
	 * @param name Name of element to create.  Name must be unique in the data definition.
	 * @return The new element.
	 * @see com.ibm.aui.DataDefinition#createGroupElementAfter(com.ibm.aui.DataElement,
	 * com.ibm.aui.DataElement, com.ibm.aui.DataElement, java.lang.String)
	 */
	public DataElement createGroupElementAfter(DataElement parent, DataElement siblingToInsertAfter,
		DataElement templateElement, String name) throws DataException {

		// The new group's children come from the template, so descriptors are added for the whole
		// subtree. Under a SELECTABLE parent the renderer inserts the group in place. Otherwise,
		// and also when creation returned null, the next refresh rebuilds the whole UI.
		DataElement de = processNewElement(m_cdd.createGroupElementAfter(parent, siblingToInsertAfter, templateElement, name));

		// Build out the children
		if (de instanceof CmDataElement) {
			addComponentDescriptors((CmDataElement) de);

			if (parent instanceof CmDataElement) {
				String style = ((CmDataElement) parent).getStyleProperty("STYLE");
				if (style != null && style.equalsIgnoreCase("SELECTABLE")) {
					m_renderer.insertGroupElementAfter((CmDataElement) parent, siblingToInsertAfter, (CmDataElement) de);
					return (de);
				}
			}
		}

		// otherwise the whole UI is rebuilt
		m_rebuild = true;

		return (de);
	}

	/**
	 * Create a group element.
	 * @param parent Parent of the element to create.
	 * @param siblingToInsertBefore Sibling to insert before, or null if the
	 * element should be inserted at the end of the parent.
	 * @param templateElement Template to use when inserting a new structure
	 * instance.
	 * @param name Name of element to create.  Name must be unique in the data definition.
	 * @return The new element.
	 * @see com.ibm.aui.DataDefinition#createGroupElementBefore(com.ibm.aui.DataElement,
	 * com.ibm.aui.DataElement, com.ibm.aui.DataElement, java.lang.String)
	 */
	public DataElement createGroupElementBefore(DataElement parent, DataElement siblingToInsertBefore,
		DataElement templateElement, String name) throws DataException {

		DataElement de = processNewElement(m_cdd.createGroupElementBefore(parent, siblingToInsertBefore, templateElement, name));

		// Build out the children
		if (de instanceof CmDataElement) {
			addComponentDescriptors((CmDataElement) de);

			if (parent instanceof CmDataElement) {
				String style = ((CmDataElement) parent).getStyleProperty("STYLE");
				if (style != null && style.equalsIgnoreCase("SELECTABLE")) {
					m_renderer.insertGroupElementBefore((CmDataElement) parent, siblingToInsertBefore, (CmDataElement) de);
					return (de);
				}
			}
		}

		// otherwise the whole UI is rebuilt
		m_rebuild = true;

		return (de);
	}

	/**
	 * Create a valid value element before the specified element.
	 * @param parent Enumeration element that will contain the new <valid-value> element.
	 * @param siblingToInsertBefore Sibling to insert before, or null if the
	 * element should be inserted at the end of the parent.
	 * @param name Element Name (internal name reference)
	 * @param value Value of the <valid-value> element.
	 * @return The new <valid-value> element.
	 * @see com.ibm.aui.DataDefinition#createValidValueBefore(com.ibm.aui.DataElement,
	 *      com.ibm.aui.DataElement, java.lang.String, java.lang.String)
	 */
	public DataElement createValidValueBefore(DataElement parent, DataElement siblingToInsertBefore,
		String name, String value) throws DataException {
		/* check for parent other than a <enumeration> */
		if (parent == null) {
			throw new DataException(SrSystemResourceFinder.format("parentnull"));
		} else if ((parent instanceof CmEnumerationElement) == false) {
			throw new DataException(SrSystemResourceFinder.format("parentnotenumeration"));
		} else if (siblingToInsertBefore != null) { /* check for sibling is not <valid-value> */
			if ((siblingToInsertBefore instanceof CmValidValueElement) == false) {
				throw new DataException(SrSystemResourceFinder.format("siblingnotvalid"));
			}
		}

		DataElement retVal = processNewElement(m_cdd.createValidValueBefore(parent, siblingToInsertBefore, name, value));

		// After the new value is added, any edit in progress on the enumeration's table is ended.
		SrComponentDescriptor cd = (SrComponentDescriptor) ((CmEnumerationElement) parent).getUserObject();
		if (cd.m_component instanceof JTable) {
			JTable table = (JTable) cd.m_component;
			if (table.getCellEditor() != null) {
				TableCellEditor editor = table.getCellEditor();
				if (editor != null) {
					editor.stopCellEditing();
				}
			}
		}

		return (retVal);
	}

	/**
	 * Create a valid value element after the specified element.
	 * @param parent Enumeration element that will contain the new <valid-value> element.
	 * @param siblingToInsertAfter Sibling to insert after, or null if the
	 * element should be inserted at the beginning of the parent.
	 * @param name Element Name (internal name reference)
	 * @param value Value of the <valid-value> element.
	 * @return The new <valid-value> element.
	 * @see com.ibm.aui.DataDefinition#createValidValueAfter
	 * (com.ibm.aui.DataElement, com.ibm.aui.DataElement, java.lang.String, java.lang.String)
	 */
	public DataElement createValidValueAfter(DataElement parent, DataElement siblingToInsertAfter,
		String name, String value) throws DataException {
		/* check for parent other than a <enumeration> */
		if (parent == null) {
			throw new DataException("parentnull");
		} else if ((parent instanceof CmEnumerationElement) == false) {
			throw new DataException("parentnotenumeration");
		} else if (siblingToInsertAfter != null) { /* check for sibling is not <valid-value> */
			if ((siblingToInsertAfter instanceof CmValidValueElement) == false) {
				throw new DataException("siblingnotvalid");
			}
		}

		DataElement retVal = processNewElement(m_cdd.createValidValueAfter(parent, siblingToInsertAfter, name, value));

		SrComponentDescriptor cd = (SrComponentDescriptor) ((CmEnumerationElement) parent).getUserObject();
		if (cd.m_component instanceof JTable) {
			JTable table = (JTable) cd.m_component;
			if (table.getCellEditor() != null) {
				TableCellEditor editor = table.getCellEditor();
				if (editor != null) {
					editor.stopCellEditing();
				}
			}
		}

		return (retVal);
	}

	/**
	 * Gets the row structure element associated with the specified element.
	 * @param element Element whose row structure element will be returned.
	 * @return The row structure element, or null if none exists.
	 * @throws com.ibm.aui.DataException If the specified element is not
	 * a table element, tree element, or row element.
	 * @see com.ibm.aui.DataElement
	 * @see com.ibm.aui.DataDefinition#getRowStructureElement(com.ibm.aui.DataElement)
	 */
	public DataElement getRowStructureElement(DataElement element) throws DataException {
		return (m_cdd.getRowStructureElement(element));
	}

	/**
	 * Destroy an element.
	 * @param element Element to destroy.
	 * @see com.ibm.aui.DataElement
	 * @see com.ibm.aui.DataDefinition#destroyDataElement(com.ibm.aui.DataElement)
	 */
	public void destroyDataElement(DataElement element) throws DataException {

		// A group under a SELECTABLE parent is removed from the UI directly. Any other group sets
		// the full-rebuild flag.
		if (element instanceof CmGroupElement) {

			DataElement parent = ((CmDataElement) element).getParentElement();

			if (parent instanceof CmDataElement) {
				String style = ((CmDataElement) parent).getStyleProperty("STYLE");
				if (style != null && style.equalsIgnoreCase("SELECTABLE")) {
					m_renderer.deleteGroupElement((CmDataElement) parent, (CmDataElement) element);
					// Queuing runs before the model destroy, because markAsModified walks up from
					// the element's parent.
					markAsModified(element);
					m_cdd.destroyDataElement(element);

					return;
				}
			}
			m_rebuild = true;
		} else {
			// this element may have a visual descriptor for a table cell
			// which needs to be invalidated
			SrComponentDescriptor cd = (SrComponentDescriptor) ((CmDataElement) element).getUserObject();
			if (cd != null && cd.m_component != null) {
				if (cd.m_componentType == 116) {
					// A table-cell element has its descriptor's title and name cleared, so the
					// cell shows blank until the table refresh rebuilds it.
					if (cd.m_tableCellItemDescriptor != null) {
						cd.m_tableCellItemDescriptor.setTitle(null);
						cd.m_tableCellItemDescriptor.setName(null);
					}
				}
			}
		}

		markAsModified(element);
		m_cdd.destroyDataElement(element);
	}

	/**
	 * Creates and returns a <when> element.
	 * @param element Parent of the when element in the data definition.
	 * @return The new <when> element.
	 * @exception com.ibm.aui.DataException The specified element cannot have
	 * a <when> child.
	 * @see com.ibm.aui.DataDefinition#createWhenElement(com.ibm.aui.DataElement)
	 */
	public WhenElement createWhenElement(DataElement element) throws DataException {

		// When a <when> is created, a dependency item listener is attached once to the element's
		// button, or else to its caption's button. The null check prevents a second listener.
		WhenElement whenElement = m_cdd.createWhenElement(element);

		if (whenElement != null) {
			SrComponentDescriptor cd = (SrComponentDescriptor) ((CmDataElement) element).getUserObject();

			if (cd != null && cd.m_component != null) {

				// Add item listener for check boxes and radio buttons.
				if (cd.m_component instanceof AbstractButton) {
					if (cd.m_dependencyItemListener == null) {
						cd.m_dependencyItemListener = new SrDependencyItemListener(m_renderer);
						((AbstractButton) cd.m_component).addItemListener(cd.m_dependencyItemListener);
					}
				} else { // the caption may be the button
					CmDataElement cmDataElement = ((CmDataElement) element).getCaptionElement();
					SrComponentDescriptor captionCD = null;

					if (cmDataElement != null) {
						captionCD = (SrComponentDescriptor) cmDataElement.getUserObject();

						if (captionCD != null && captionCD.m_component != null) {
							if (captionCD.m_component instanceof AbstractButton) {
								if (captionCD.m_dependencyItemListener == null) {
									captionCD.m_dependencyItemListener = new SrDependencyItemListener(m_renderer);
									((AbstractButton) captionCD.m_component).addItemListener(captionCD.m_dependencyItemListener);
								}
							}
						}
					}
				}
			}
		}

		return (whenElement);
	}

	/**
	 * Destroys a <when> element.
	 * @param whenElement <when> element.
	 * @see com.ibm.aui.DataDefinition#destroyWhenElement(com.ibm.aui.WhenElement)
	 */
	public void destroyWhenElement(WhenElement whenElement) {
		m_cdd.destroyWhenElement(whenElement);
	}

	private void checkThread(String text) {
		if (SwingUtilities.isEventDispatchThread()) {
			System.out.println("==== Is main UI thread for " + text);
		} else {
			System.out.println("**** Is NOT main UI thread " + text);
		}
	}

	/**
	 * Sets a label.
	 * @param element Element whose <presentation> element will be updated.
	 * @param text Text for the <caption> of the element's <presentation> element.
	 * @see com.ibm.aui.DataDefinition#setCaptionText(com.ibm.aui.DataElement, java.lang.String)
	 */
	public void setCaptionText(DataElement element, String text) throws DataException {

		// The model is updated first, then the UI on the event dispatch thread, either directly or
		// later.
		m_cdd.setCaptionText(element, text);

		SetCaptionText setMethod = new SetCaptionText(m_cdd, element, element.getName(), text);
		if (SwingUtilities.isEventDispatchThread()) {
			setMethod.run();
		} else {
			SwingUtilities.invokeLater(setMethod);
		}
	}

	class SetCaptionText implements Runnable {
		private CmDataDefinition m_cdd;
		private DataElement element;
		private String text;
		private String elementName;

		SetCaptionText(CmDataDefinition m_cdd, DataElement element, String name, String text) {
			this.m_cdd = m_cdd;
			this.element = element;
			this.text = text;
			this.elementName = name; // column name, if applicable
		}

		/**
		 * A caption component, when there is one, takes the text. Otherwise the element's own
		 * component does. The root element's text becomes the window title. Unsupported types are
		 * logged.
		 */
		public void run() {
			CmDataElement cmDataElement = ((CmDataElement) element).getCaptionElement();
			SrComponentDescriptor captionCD = null;

			if (cmDataElement != null) {
				captionCD = (SrComponentDescriptor) cmDataElement.getUserObject();
			}

			SrComponentDescriptor cd = (SrComponentDescriptor) ((CmDataElement) element).getUserObject();

			if (captionCD != null && captionCD.m_component != null) {
				switch (captionCD.m_componentType) {

					case 101:
						((JCheckBox) captionCD.m_component).setText(text);
						packComponents();
						break;
					case 107:
						((JLabel) captionCD.m_component).setText(text);

						if (captionCD.m_component.getName().equals("123 Wizard Caption Element")) { // don't localize
							Component c = m_renderer.m_window; // top level only
							if (element instanceof CmGroupElement) {
								if (((CmGroupElement) element).isSelected()) {
									String title = SrUtility.stripHTML(text, true);
									String wizardTitle = SrUtility.stripHTML(((CmDataElement) ((CmGroupElement) element).getParentElement()).getCaptionText(), true);
									// The window title is "wizard - page", for example "Setup" and
									// "Step 2" give "Setup - Step 2". With no wizard title, the
									// page title alone is used.
									String result = "";
									if (wizardTitle != null) {
										result = wizardTitle;
									}
									if (result.length() > 0) {
										if (title != null && title.length() > 0) {
											result += " - " + title;
										}
									} else {
										result = title;
									}
									if (c instanceof javax.swing.JFrame) {
										((javax.swing.JFrame) c).setTitle(result);
									} else if (c instanceof javax.swing.JDialog) {
										((javax.swing.JDialog) c).setTitle(result);
									}
								}
							}
						}

						packComponents();
						break;
					case 112:
						((JRadioButton) captionCD.m_component).setText(text);
						packComponents();
						break;
					case 127: { // create a scope
						JTabbedPane tabbedPane = (JTabbedPane) captionCD.m_component;
						int indexOfTab = tabbedPane.indexOfComponent(cd.m_component.getParent());
						if (indexOfTab >= 0) {
							tabbedPane.setTitleAt(indexOfTab, text);
						}
						packComponents();
						break;
					}
					case 128: { // create a scope
						JPanel panel = (JPanel) captionCD.m_component;
						TitledBorder titledBorder = (TitledBorder) panel.getBorder();
						if (titledBorder != null) {
							titledBorder.setTitle(text);
							packComponents();
						}
						break;
					}
					case 130:
						((JTextArea) cd.m_component).setText(text);
						packComponents();
						break;
					case 133: { // create a scope
						if (m_renderer instanceof SrWizardRenderer) {
							((SrWizardRenderer) m_renderer).setWizardTitle(text);
						} else if (captionCD.m_component instanceof javax.swing.JFrame) {
							((javax.swing.JFrame) captionCD.m_component).setTitle(SrUtility.stripHTML(text, true));
						} else if (captionCD.m_component instanceof javax.swing.JDialog) {
							((javax.swing.JDialog) captionCD.m_component).setTitle(SrUtility.stripHTML(text, true));
						}
						break;
					}
					default:
						UtTrace.logError("Cannot set caption on this element " + element + " text value = " + text);
						break;
				}
			} else if (cd != null && cd.m_component != null) {
				switch (cd.m_componentType) {

					case 100: {  // create a scope
						// Clearing the preferred size lets the width follow the new text. The old
						// height is kept, so 80x25 with new text preferring 120x23 becomes 120x25.
						Dimension oldSize = ((JButton) cd.m_component).getPreferredSize();
						((JButton) cd.m_component).setPreferredSize(null);
						((JButton) cd.m_component).setText(text);
						Dimension newSize = ((JButton) cd.m_component).getPreferredSize();
						if (oldSize != null) {
							newSize.height = (int) oldSize.getHeight();
							((JButton) cd.m_component).setPreferredSize(newSize);
						}

						packComponents();
						break;
					}
					case 101:
						((JCheckBox) cd.m_component).setText(text);
						packComponents();
						break;
					case 102: { // create a scope
						JTable jTable = (JTable) cd.m_component;
						TableColumnModel tableColumnModel = jTable.getColumnModel();
						for (int i = 0; i < tableColumnModel.getColumnCount(); i++) {
							TableColumn column = tableColumnModel.getColumn(i);
							// Header columns are matched by identifier against the element name.
							// The identifier is assumed to be a String.
							if (((String) column.getIdentifier()).equals(elementName)) {
								column.setHeaderValue(text);
								break;
							}
						}
						break;
					}
					case 107:
						((JLabel) cd.m_component).setText(text);
						packComponents();
						break;
					case 109:
						((JMenu) cd.m_component).setText(text);
						break;
					case 112:
						((JRadioButton) cd.m_component).setText(text);
						packComponents();
						break;
					case 116:
						setItemDescriptorTitleInTable(element, elementName, text);
						break;
					case 120:
						try {
							if (element instanceof CmNodeElement) { // create a scope
								if (cd.m_component != null) {
									JTree jt = null;
									if (cd.m_component instanceof JTree) {
										jt = (JTree) cd.m_component;
									} else if (cd.m_component instanceof JTable) {
										jt = ((SrJTable) cd.m_component).getTree();
									}

									CmNodeElement node = (CmNodeElement) element;

									if (cd.m_node != null) {
										TreePath treePath = new TreePath(cd.m_node.getPath());

										// Both state titles are set. The node is then toggled and
										// returned to its current state, so the tree redraws the
										// new text without changing expansion.
										if (node.getState() == 1) {
											setCaptionTextForState(element, CLOSED_STATE, text); // set the other state too
											setCaptionTextForState(element, OPENED_STATE, text); // collapse and expand to redraw the text

											jt.collapsePath(treePath);
											jt.expandPath(treePath);
										} else {
											setCaptionTextForState(element, OPENED_STATE, text); // set the other state too
											setCaptionTextForState(element, CLOSED_STATE, text);

											jt.expandPath(treePath);
											jt.collapsePath(treePath);
										}
									}
								}
							} else {
								if (cd.m_node != null) {
									SrNodeDescriptorSw nodeDescriptor = (SrNodeDescriptorSw) cd.m_node.getUserObject();
									nodeDescriptor.setTitle(text);
								}
							}
						} catch (DataException ex) {
							UtTrace.logError(ex.getMessage());
						}
						break;
					case 121:
						if (cd.m_component instanceof JRadioButton) {
							((JRadioButton) cd.m_component).setText(text);
						} else {
							setItemDescriptorTitleInListOrComboBox(element, elementName, text);
						}
						packComponents();
						break;
					case 122:
						((JMenuItem) cd.m_component).setText(text);
						break;
					case 130:
						((JTextArea) cd.m_component).setText(text);
						packComponents();
						break;
					case 134: { // create a scope
						// The first child of the panel is the button that takes the text.
						JButton helpButton = (JButton) ((JPanel) cd.m_component).getComponent(0);
						Dimension oldSize = helpButton.getPreferredSize();

						helpButton.setPreferredSize(null);
						helpButton.setText(text);

						Dimension newSize = helpButton.getPreferredSize();
						if (oldSize != null) {
							newSize.height = (int) oldSize.getHeight();
							helpButton.setPreferredSize(newSize);
						}

						packComponents();
						break;
					}
					default:
						if (element == m_cdd.getRootElement()) {
							Component c = m_renderer.m_window; // top level only
							if (c instanceof JFrame) {
								((JFrame) c).setTitle(SrUtility.stripHTML(text, true));
							} else if (c instanceof JDialog) {
								((JDialog) c).setTitle(SrUtility.stripHTML(text, true));
							}
						} else {
							UtTrace.logError("Cannot set caption on this element " + element + " text value = " + text);
						}
						break;
				}
			}
		}
	}

	protected static final String CLOSED_STATE = "CLOSED";
	protected static final String OPENED_STATE = "OPENED";

	/**
	 * Sets a label.
	 * @param element Element whose <presentation> element will be updated.
	 * @param state State of the <caption> to update in the <presentation> element.
	 * @param text Text for the <caption> of the element's <presentation> element.
	 * @see com.ibm.aui.DataDefinition#setCaptionTextForState(com.ibm.aui.DataElement, java.lang.String, java.lang.String)
	 */
	public void setCaptionTextForState(DataElement element, String state, String text) throws DataException {

		m_cdd.setCaptionTextForState(element, state, text);

		SetCaptionTextForState setMethod = new SetCaptionTextForState(element, state, text);
		if (SwingUtilities.isEventDispatchThread()) {
			setMethod.run();
		} else {
			SwingUtilities.invokeLater(setMethod);
		}
	}

	class SetCaptionTextForState implements Runnable {
		private DataElement element;
		private String state;
		private String text;

		public SetCaptionTextForState(DataElement element, String state, String text) {
			this.element = element;
			this.state = state;
			this.text = text;
		}

		/**
		 * Only CLOSED and OPENED are accepted. Any other state is logged and ignored, whereas
		 * setCaptionImageSourceForState throws for it.
		 */
		public void run() {
			SrComponentDescriptor cd = (SrComponentDescriptor) ((CmDataElement) element).getUserObject();

			if (cd != null && cd.m_node != null) {
				SrNodeDescriptorSw nodeDescriptor = (SrNodeDescriptorSw) cd.m_node.getUserObject();

				if (state.equals(CLOSED_STATE)) {
					nodeDescriptor.setTitle(text);
				} else if (state.equals(OPENED_STATE)) {
					nodeDescriptor.setExpandedTitle(text);
				} else {
					UtTrace.logError("Specified state is invalid");
				}
			}
		}
	}

	/**
	 * Gets a label.
	 * @param element Element whose <presentation> caption will be returned.
	 * @return Text from the caption of the element's <presentation> element; or null if there is not a <caption>.
	 * @see com.ibm.aui.DataDefinition#getCaptionText(com.ibm.aui.DataElement)
	 */
	public String getCaptionText(DataElement element) throws DataException {
		return (m_cdd.getCaptionText(element));
	}

	/**
	 * Gets a label.
	 * @param element Element whose <presentation> caption will be returned.
	 * @param state State whose Caption is of interest.
	 * @return Text from the caption of the element's <presentation> element; or null if there is not a <caption>.
	 * @see com.ibm.aui.DataDefinition#getCaptionTextForState(com.ibm.aui.DataElement, java.lang.String)
	 */
	public String getCaptionTextForState(DataElement element, String state) throws DataException {
		return (m_cdd.getCaptionTextForState(element, state));
	}

	/**
	 * Sets a caption image source.
	 * @param element Element whose <presentation> caption image source will be set.
	 * @param uri <presentation> element caption image source value.
	 * @see com.ibm.aui.DataDefinition#setCaptionImageSource(com.ibm.aui.DataElement, java.lang.String)
	 */
	public void setCaptionImageSource(DataElement element, String uri) throws DataException {
		m_cdd.setCaptionImageSource(element, uri);

		CmDataElement cmDataElement = ((CmDataElement) element).getCaptionElement();
		SrComponentDescriptor captionCD = null;

		if (cmDataElement != null) {
			captionCD = (SrComponentDescriptor) cmDataElement.getUserObject();
		}

		// A caption component takes the image. Otherwise a table cell uses the element's icon, a
		// tree node gets its closed-state image, and any other component gets the image itself.
		if (captionCD != null && captionCD.m_component != null) {
			// We are modifying the caption
			setComponentDescriptorImageSource(cmDataElement, captionCD, uri);
		} else {
			// We are modifying the element itself. (As in the case of a JLabel)
			SrComponentDescriptor cd = (SrComponentDescriptor) ((CmDataElement) element).getUserObject();

			if (cd != null && cd.m_component != null) {
				if (cd.m_componentType == 116) {
					setItemDescriptorImageInTable(element);
				} else if ((cd.m_componentType == 120) && (element instanceof CmNodeElement)) {
					setCaptionImageSourceForState(element, CLOSED_STATE, uri);
				} else {
					setComponentDescriptorImageSource((CmDataElement) element, cd, uri);
				}
			}
		}
	}

	/**
	 * Sets a caption image source.
	 * @param element Element whose <presentation> caption image source will be set.
	 * @param state State whose Caption image source is of interest.
	 * @param uri <presentation> element caption image source value.
	 * @see com.ibm.aui.DataDefinition#setCaptionImageSourceForState(com.ibm.aui.DataElement, java.lang.String, java.lang.String)
	 */
	public void setCaptionImageSourceForState(DataElement element, String state, String uri) throws DataException {
		m_cdd.setCaptionImageSourceForState(element, state, uri);

		SrComponentDescriptor cd = (SrComponentDescriptor) ((CmDataElement) element).getUserObject();

		if (cd != null && cd.m_node != null) {
			SrNodeDescriptorSw nodeDescriptor = (SrNodeDescriptorSw) cd.m_node.getUserObject();

			if (state.equals(CLOSED_STATE)) {
				nodeDescriptor.setImageFile(uri);
			} else if (state.equals(OPENED_STATE)) {
				nodeDescriptor.setExpandedImageFile(uri);
			} else {
				throw new DataException("Specified state is invalid");
			}
		}
	}

	/**
	 * Gets a caption image source.
	 * @param element Element whose <presentation> caption image source will be
	 * returned.
	 * @return Image source from the caption of the element's <presentation> element; or null.
	 * @see com.ibm.aui.DataDefinition#getCaptionImageSource(com.ibm.aui.DataElement)
	 */
	public String getCaptionImageSource(DataElement element) throws DataException {
		return (m_cdd.getCaptionImageSource(element));
	}

	/**
	 * Sets a caption audio source.
	 * @param element Element whose <presentation> caption audio source will be set.
	 * @param uri <presentation> element caption audio source value.
	 * @see com.ibm.aui.DataDefinition#setCaptionAudioSource(com.ibm.aui.DataElement, java.lang.String)
	 */
	public void setCaptionAudioSource(DataElement element, String uri) throws DataException {
		m_cdd.setCaptionAudioSource(element, uri);

		// Succeeds only when the caption already has an audio listener. Otherwise it throws, after
		// the model has already been updated.
		CmDataElement cmDataElement = ((CmDataElement) element).getCaptionElement();
		SrComponentDescriptor captionCD = null;

		if (cmDataElement != null) {
			captionCD = (SrComponentDescriptor) cmDataElement.getUserObject();

			if (captionCD != null && captionCD.m_audioActionListener != null) {
				captionCD.m_audioActionListener.setAudioSrc(uri);
				return; // return immediately if source set
			}
		}

		throw new DataException("Cannot set caption audio source on element + " + element.getName());
	}

	/**
	 * Sets a caption audio source.
	 * @param element Element whose <presentation> caption audio source will be set.
	 * @param state State whose Caption audio source is of interest.
	 * @param uri <presentation> element caption audio source value.
	 * @see com.ibm.aui.DataDefinition#setCaptionAudioSourceForState(com.ibm.aui.DataElement, java.lang.String, java.lang.String)
	 */
	public void setCaptionAudioSourceForState(DataElement element, String state, String uri) throws DataException {
		m_cdd.setCaptionAudioSourceForState(element, state, uri);
	}

	/**
	 * Gets a caption audio source.
	 * @param element Element whose <presentation> caption audio source will be
	 * returned.
	 * @return Audio source from the caption of the element's <presentation> element; or null.
	 * @see com.ibm.aui.DataDefinition#getCaptionAudioSource(com.ibm.aui.DataElement)
	 */
	public String getCaptionAudioSource(DataElement element) throws DataException {
		return (m_cdd.getCaptionAudioSource(element));
	}

	public String getCaptionAudioSourceForState(DataElement element, String state) throws DataException {
		return (m_cdd.getCaptionAudioSourceForState(element, state));
	}

	/**
	 * Gets a caption image source.
	 * @param element Element whose <presentation> caption image source will be
	 * returned.
	 * @param state State whose Caption image source is of interest.
	 * @return Image source from the caption of the element's <presentation> element; or null
	 * if the element is not a node.
	 * @see com.ibm.aui.DataDefinition#getCaptionImageSourceForState(com.ibm.aui.DataElement, java.lang.String)
	 */
	public String getCaptionImageSourceForState(DataElement element, String state) throws DataException {
		if (element instanceof CmNodeElement) {
			return (m_cdd.getCaptionImageSourceForState(element, state));
		}

		return null;
	}

	/**
	 * Sets a hint.
	 * @param element Element whose <presentation> element will be updated.
	 * @param text Text for the <hint> of the element's <presentation> element.
	 * @see com.ibm.aui.DataDefinition#setHintText(com.ibm.aui.DataElement, java.lang.String)
	 */
	public void setHintText(DataElement element, String text) throws DataException {
		m_cdd.setHintText(element, text);

		SetHintText textMethod = new SetHintText(element, text);
		if (SwingUtilities.isEventDispatchThread()) {
			textMethod.run();
		} else {
			SwingUtilities.invokeLater(textMethod);
		}
	}

	class SetHintText implements Runnable {
		private DataElement element;
		private String text;

		public SetHintText(DataElement element, String text) {
			this.element = element;
			this.text = text;
		}

		public void run() {

			SrComponentDescriptor cd = (SrComponentDescriptor) ((CmDataElement) element).getUserObject();

			// Components of the excluded types get no tooltip. For type 134 the tooltip goes on
			// the panel's first child.
			if (cd != null && cd.m_componentType != 99 && cd.m_componentType != 128
				&& cd.m_componentType != 102 && cd.m_componentType != 104
				&& cd.m_componentType != 116 && cd.m_componentType != 121) {

				JComponent jComponent = (JComponent) cd.m_component;

				if (cd.m_componentType == 134) {
					JPanel panel = (JPanel) cd.m_component;
					jComponent = (JComponent) panel.getComponent(0);
				}

				if (jComponent != null) {
					jComponent.setToolTipText(text);
				}
			}
		}
	}

	/**
	 * Sets a hint.
	 * @param element Element whose <presentation> element will be updated.
	 * @param state State whose text is of interest.
	 * @param text Text for the <hint> of the element's <presentation> element.
	 * @see com.ibm.aui.DataDefinition#setHintTextForState(com.ibm.aui.DataElement, java.lang.String, java.lang.String)
	 */
	public void setHintTextForState(DataElement element, String state, String text) throws DataException {
		m_cdd.setHintTextForState(element, state, text);
	}

	/**
	 * Gets a hint.
	 * @param element Element whose <presentation> element will be retrieved.
	 * @return Text from the hint of the element's <presentation> element; or null if there is not a <hint>.
	 * @see com.ibm.aui.DataDefinition#getHintText(com.ibm.aui.DataElement)
	 */
	public String getHintText(DataElement element) throws DataException {
		return (m_cdd.getHintText(element));
	}

	/**
	 * Gets a hint.
	 * @param element Element whose <presentation> element will be retrieved.
	 * @param state State whose text is of interest.
	 * @return Text from the hint of the element's <presentation> element; or null if there is not a <hint>.
	 * @see com.ibm.aui.DataDefinition#getHintTextForState(com.ibm.aui.DataElement, java.lang.String)
	 */
	public String getHintTextForState(DataElement element, String state) throws DataException {
		return (m_cdd.getHintTextForState(element, state));
	}

	/**
	 * Sets a hint image source.
	 * @param element Element whose <presentation> hint image source will be set.
	 * @param uri <presentation> element image source hint value.
	 * @see com.ibm.aui.DataDefinition#setHintImageSource(com.ibm.aui.DataElement, java.lang.String)
	 */
	public void setHintImageSource(DataElement element, String uri) throws DataException {
		m_cdd.setHintImageSource(element, uri);

		CmDataElement cmDataElement = ((CmDataElement) element).getHintElement();
		SrComponentDescriptor hintCD = null;

		if (cmDataElement != null) {
			hintCD = (SrComponentDescriptor) cmDataElement.getUserObject();
		}

		if (hintCD != null && hintCD.m_component != null) {
			setComponentDescriptorImageSource(cmDataElement, hintCD, uri);
		}
	}

	/**
	 * Sets a hint image source.
	 * @param element Element whose <presentation> hint image source will be set.
	 * @param state State whose Hint image source is of interest.
	 * @param uri <presentation> element image source hint value.
	 * @see com.ibm.aui.DataDefinition#setHintImageSourceForState(com.ibm.aui.DataElement, java.lang.String, java.lang.String)
	 */
	public void setHintImageSourceForState(DataElement element, String state, String uri) throws DataException {
		m_cdd.setHintImageSourceForState(element, state, uri);
	}

	/**
	 * Gets a hint image source.
	 * @param element Element whose <presentation> hint image source will be returned.
	 * @return Image source from the hint of the element's <presentation> element; or null if there is not a <hint>.
	 * @see com.ibm.aui.DataDefinition#getHintImageSource(com.ibm.aui.DataElement)
	 */
	public String getHintImageSource(DataElement element) throws DataException {
		return (m_cdd.getHintImageSource(element));
	}

	/**
	 * Gets a hint image source.
	 * @param element Element whose <presentation> hint image source will be returned.
	 * @param state State whose Hint image source is of interest.
	 * @return Image source from the hint of the element's <presentation> element; or null if there is not a <hint>.
	 * @see com.ibm.aui.DataDefinition#getHintImageSourceForState(com.ibm.aui.DataElement, java.lang.String)
	 */
	public String getHintImageSourceForState(DataElement element, String state) throws DataException {
		return (m_cdd.getHintImageSourceForState(element, state));
	}

	/**
	 * Sets a hint audio source.
	 * @param element Element whose <presentation> hint audio source will be set.
	 * @param uri <presentation> element audio source hint value.
	 * @see com.ibm.aui.DataDefinition#setHintAudioSource(com.ibm.aui.DataElement, java.lang.String)
	 */
	public void setHintAudioSource(DataElement element, String uri) throws DataException {
		m_cdd.setHintAudioSource(element, uri);
	}

	/**
	 * Sets a hint audio source.
	 * @param element Element whose <presentation> hint audio source will be set.
	 * @param state State whose Hint audio source is of interest.
	 * @param uri <presentation> element audio source hint value.
	 * @see com.ibm.aui.DataDefinition#setHintAudioSourceForState(com.ibm.aui.DataElement, java.lang.String, java.lang.String)
	 */
	public void setHintAudioSourceForState(DataElement element, String state, String uri) throws DataException {
		m_cdd.setHintAudioSourceForState(element, state, uri);
	}

	/**
	 * Gets a hint audio source.
	 * @param element Element whose <presentation> hint audio source will be returned.
	 * @return Audio source from the hint of the element's <presentation> element; or null if there is not a <hint>.
	 * @see com.ibm.aui.DataDefinition#getHintAudioSource(com.ibm.aui.DataElement)
	 */
	public String getHintAudioSource(DataElement element) throws DataException {
		return (m_cdd.getHintAudioSource(element));
	}

	/**
	 * Gets a hint audio source.
	 * @param element Element whose <presentation> hint audio source will be returned.
	 * @param state State whose Hint audio source is of interest.
	 * @return Hint audio source of the element's <presentation> element; or null if there is not a <hint>.
	 * @see com.ibm.aui.DataDefinition#getHintAudioSourceForState(com.ibm.aui.DataElement, java.lang.String)
	 */
	public String getHintAudioSourceForState(DataElement element, String state) throws DataException {
		return (m_cdd.getHintAudioSourceForState(element, state));
	}

	/**
	 * Sets Help Text
	 * @param element Element whose Help Text will be saved.
	 * @param text Help Text to Store.
	 * @see com.ibm.aui.DataDefinition#setHelpText(com.ibm.aui.DataElement, java.lang.String)
	 */
	public void setHelpText(DataElement element, String text) throws DataException {

		m_cdd.setHelpText(element, text);

	}

	/**
	 * Sets Help Text
	 * @param element Element whose Help Text will be saved.
	 * @param state State whose Help Text is of interest.
	 * @param text Help Text to Store.
	 * @see com.ibm.aui.DataDefinition#setHelpTextForState(com.ibm.aui.DataElement, java.lang.String, java.lang.String)
	 */
	public void setHelpTextForState(DataElement element, String state, String text) throws DataException {

		m_cdd.setHelpTextForState(element, state, text);

	}

	/**
	 * Gets Help Text
	 * @param element Element whose Help Text will be retrieved.
	 * @return The help text; or null if there is no <help>
	 * @see com.ibm.aui.DataDefinition#getHelpText(com.ibm.aui.DataElement)
	 */
	public String getHelpText(DataElement element) throws DataException {
		return (m_cdd.getHelpText(element));
	}

	/**
	 * Gets Help Text for a state
	 * @param element Element whose Help Text will be retrieved.
	 * @param state State whose Help Text is of interest.
	 * @return The help text; or null if there is no <help>
	 * @see com.ibm.aui.DataDefinition#getHelpTextForState(com.ibm.aui.DataElement, java.lang.String)
	 */
	public String getHelpTextForState(DataElement element, String state) throws DataException {

		return m_cdd.getHelpTextForState(element, state);
	}

	/**
	 * Sets a help image source.
	 * @param element Element whose <help> image source will be set.
	 * @param uri <help> image source.
	 * @see com.ibm.aui.DataDefinition#setHelpImageSource(com.ibm.aui.DataElement, java.lang.String)
	 */
	public void setHelpImageSource(DataElement element, String uri) throws DataException {
		m_cdd.setHelpImageSource(element, uri);
	}

	/**
	 * Sets a help image source.
	 * @param element Element whose <help> image source will be set.
	 * @param state State whose image source is of interest.
	 * @param uri <help> image source.
	 * @see com.ibm.aui.DataDefinition#setHelpImageSourceForState(com.ibm.aui.DataElement, java.lang.String, java.lang.String)
	 */
	public void setHelpImageSourceForState(DataElement element, String state, String uri) throws DataException {
		m_cdd.setHelpImageSourceForState(element, state, uri);
	}

	/**
	 * Gets a help image source.
	 * @param element Element whose <help> image source will be returned.
	 * @return Image source of the element's <help> element; or null if there is not a <help>.
	 * @see com.ibm.aui.DataDefinition#getHelpImageSource(com.ibm.aui.DataElement)
	 */
	public String getHelpImageSource(DataElement element) throws DataException {
		return (m_cdd.getHelpImageSource(element));
	}

	/**
	 * Gets a help image source.
	 * @param element Element whose <help> image source will be returned.
	 * @param state State whose image source is of interest.
	 * @return Image source of the element's <help> element; or null if there is not a <help>.
	 * @see com.ibm.aui.DataDefinition#getHelpImageSourceForState(com.ibm.aui.DataElement, java.lang.String)
	 */
	public String getHelpImageSourceForState(DataElement element, String state) throws DataException {
		return (m_cdd.getHelpImageSourceForState(element, state));
	}

	/**
	 * Sets a help audio source.
	 * @param element Element whose <help> audio source will be set.
	 * @param uri <help> element audio source value.
	 * @see com.ibm.aui.DataDefinition#setHelpAudioSource(com.ibm.aui.DataElement, java.lang.String)
	 */
	public void setHelpAudioSource(DataElement element, String uri) throws DataException {
		m_cdd.setHelpAudioSource(element, uri);
	}

	/**
	 * Sets a help audio source.
	 * @param element Element whose <help> audio source will be set.
	 * @param state State whose audio source is of interest.
	 * @param uri <help> element audio source value.
	 * @see com.ibm.aui.DataDefinition#setHelpAudioSourceForState(com.ibm.aui.DataElement, java.lang.String, java.lang.String)
	 */
	public void setHelpAudioSourceForState(DataElement element, String state, String uri) throws DataException {
		m_cdd.setHelpAudioSourceForState(element, state, uri);
	}

	/**
	 * Gets a help audio source.
	 * @param element Element whose <help> audio source will be returned.
	 * @return Audio source of the element's <help> element; or null if there is not a <help>.
	 * @see com.ibm.aui.DataDefinition#getHelpAudioSource(com.ibm.aui.DataElement)
	 */
	public String getHelpAudioSource(DataElement element) throws DataException {
		return (m_cdd.getHelpAudioSource(element));
	}

	/**
	 * Gets a help audio source.
	 * @param element Element whose <help> audio source will be returned.
	 * @param state State whose audio source is of interest.
	 * @return Audio source of the element's <help> element; or null if there is not a <help>.
	 * @see com.ibm.aui.DataDefinition#getHelpAudioSourceForState(com.ibm.aui.DataElement, java.lang.String)
	 */
	public String getHelpAudioSourceForState(DataElement element, String state) throws DataException {
		return (m_cdd.getHelpAudioSourceForState(element, state));
	}

	/**
	 * Sets a value.
	 * @param element Element whose value will be set.
	 * @param value Value to set in value attribute of the <item> element.
	 * @see com.ibm.aui.DataDefinition#setValue(com.ibm.aui.DataElement, java.lang.String)
	 */
	public void setValue(DataElement element, String value) throws DataException {
		SrComponentDescriptor cd = (SrComponentDescriptor) ((CmDataElement) element).getUserObject();
		if (element instanceof CmDataItemElement) {
			((CmDataItemElement) element).setValue(value);
		} else if (element instanceof CmGroupElement) {
			((CmGroupElement) element).setValue(value);
		} else {
			Object[] args = { ((CmElement) element).getTagName() };
			throw new DataException(SrSystemResourceFinder.format("cantHaveValue", args));
		}

		SetValue valueMethod = new SetValue(element, value);
		if (SwingUtilities.isEventDispatchThread()) {
			valueMethod.run();
		} else {
			SwingUtilities.invokeLater(valueMethod);
		}
	}

	/**
	 * For a label, a value shorter than the optimum length is set directly. A longer one may
	 * replace the label with the component the string creator builds for it. The length check uses
	 * the stored value, which setValue has already updated.
	 */
	private void setTextOnLabel(CmDataItemElement wde, SrComponentDescriptor cd, String value) {

		// Build a new component if required.
		int optWidth = ((CmStringElement) wde).getOptimumLength();
		if (optWidth <= 0) {
			optWidth = SrAuiStringCreator.DEFAULT_MAX_WIDTH_FOR_LABEL;
		}

		if (((CmStringElement) wde).getValue() != null && ((CmStringElement) wde).getValue().length() < optWidth) {
			((JLabel) cd.m_component).setText(value);
			return;
		}
		SrAuiStringCreator creator = new SrAuiStringCreator(m_renderer);

		SrGroupLayoutManager glm = new SrGroupLayoutManager(cd.m_component.getParent(), 3, m_renderer);
		try {
			SrComponentDescriptor newCd = new SrComponentDescriptor();

			// store old caption settings, then create the string component
			SrComponentDescriptor oldCaptionCd = null;
			if (wde.getCaptionElement() != null) {
				oldCaptionCd = (SrComponentDescriptor) wde.getCaptionElement().getUserObject();
			}
			JComponent newComp = creator.create(wde, newCd, glm, false);
			if (wde.getCaptionElement() != null) {
				wde.getCaptionElement().setUserObject(oldCaptionCd);
			}

			Container parent = cd.m_component.getParent();
			// When the creator builds the same component class, the existing label is kept and
			// only its text changes.
			if (newComp.getClass().equals(cd.m_component.getClass())) {
				((JLabel) cd.m_component).setText(value);
				return;
			}
			// The new component takes the old one's grid-bag constraints and descriptor slot. The
			// caption is anchored north-west to line up with the possibly taller component.
			SrGridBagLayout layout = (SrGridBagLayout) parent.getLayout();
			SrGridBagConstraints con = layout.getConstraints(cd.m_component);
			parent.remove(cd.m_component);
			parent.add(newComp, con);
			cd.m_component = newComp;
			cd.m_componentType = newCd.m_componentType;
			cd.m_componentFill = newCd.m_componentFill;
			if (oldCaptionCd != null && oldCaptionCd.m_component != null) {
				con = layout.getConstraints(oldCaptionCd.m_component);
				con.anchor = GridBagConstraints.NORTHWEST;
				layout.setConstraints(oldCaptionCd.m_component, con);
			}
			return;
		} catch (com.ibm.aui.RendererException re) {
			UtTrace.logError(re);
		}
		((JLabel) cd.m_component).setText(value);
	}

	class SetValue implements Runnable {
		private DataElement element;
		private String value;

		public SetValue(DataElement element, String value) {
			this.element = element;
			this.value = value;
		}

		public void run() {
			try {

				CmDataItemElement wde = null;
				if (element instanceof CmDataItemElement) {
					wde = (CmDataItemElement) element;
				}

				SrComponentDescriptor cd = (SrComponentDescriptor) ((CmDataElement) element).getUserObject();

				if (cd.m_componentType != 118 && cd.m_componentType != 117) {
					if (cd.m_componentType == 107) {
						setTextOnLabel(wde, cd, value);
					} else if (cd.m_componentType == 130) {
						((SrMultilineLabel) cd.m_component).setText(value);
					} else if (cd.m_componentType == 101
						|| cd.m_componentType == 112) {
						boolean oldValue = ((AbstractButton) cd.m_component).isSelected();
						if (oldValue != value.equalsIgnoreCase("TRUE")) {
							((AbstractButton) cd.m_component).setSelected(value.equalsIgnoreCase("TRUE"));
						}
					} else if (cd.m_componentType == 111) {
						((JProgressBar) cd.m_component).setValue(Integer.valueOf(value).intValue());
					} else if (cd.m_componentType == 113) {
						// Slider and numeric spinner values are parsed as doubles and truncated,
						// so "7.9" becomes 7. The progress bar uses Integer.valueOf, so "7.5"
						// throws and is logged by the outer catch.
						int sliderValue = Double.valueOf(value).intValue();
						((JSlider) cd.m_component).setValue(sliderValue);
					} else if (cd.m_componentType == 114) {
						if (((CmElement) element).getType() == 26) {
							((NumericSpinner) cd.m_component).updateView();
							((NumericSpinner) cd.m_component).setValue(Double.valueOf(value).intValue());
						} else if (((CmElement) element).getType() == 27) {
							DateSpinner ds = (DateSpinner) cd.m_component;
							Calendar cal = SrUtility.getCalendarForDateElementValue(value);
							ds.updateView();
							ds.setCalendar(cal);
						} else if (((CmElement) element).getType() == 28) {
							TimeSpinner ts = (TimeSpinner) cd.m_component;
							Calendar cal = SrUtility.getCalendarForTimeElementValue(value);
							ts.updateView();
							ts.setCalendar(cal);
						}
					} else if (cd.m_componentType == 116) {
						setItemDescriptorTitleInTable(element, element.getName(), value);
					} else if (cd.m_componentType == 121) {
						if (cd.m_component instanceof JRadioButton) {
							((AbstractButton) cd.m_component).setSelected(value.equalsIgnoreCase("TRUE"));
						} else {
							setItemDescriptorTitleInListOrComboBox(element, element.getName(), value);
						}
					} else if (cd.m_componentType == 103) {
						ListModel listModel = ((JComboBox) cd.m_component).getModel();
						boolean wasSelected = false;
						// Combo choices are matched by their valid values' values (the titles may be
						// masked). With no match, an editable box is cleared and shows the raw
						// value. A read-only box falls back to its first choice, logs a warning and
						// writes that choice's value back to the element. An empty read-only list
						// keeps the value.
						for (int i = 0; i < listModel.getSize(); i++) {
							SrChoiceDescriptor choice = (SrChoiceDescriptor) listModel.getElementAt(i);
							if (getItemValue(choice).equals(value)) {
								((JComboBox) cd.m_component).setSelectedIndex(i);
								wasSelected = true;
								break;
							}
						}

						if (wasSelected == false) {
							if (((JComboBox) cd.m_component).isEditable() == true) {
								((JComboBox) cd.m_component).setSelectedIndex(-1); // deselect
								if (value != null) {
									((JComboBox) cd.m_component).setSelectedItem(value);
									((JComboBox) cd.m_component).getEditor().setItem(value);
								}
								return;
							} else {
								if (listModel.getSize() > 0) { // select the first item

									// retrieve the component name else revert to default element name
									String name = wde.getCaptionText();
									if (name == null) {
										name = wde.getName();
									}
									UtTrace.logWarning("'" + value + "' is an invalid value for ComboBox " + name + " using first valid value instead.");

									((JComboBox) cd.m_component).setSelectedIndex(0);
									wde.setValue(getItemValue((SrChoiceDescriptor) listModel.getElementAt(0)));
								} else {
									wde.setValue(value);
								}
							}
						}
					} else if (cd.m_componentType == 108) {
						ListModel listModel = ((JList) cd.m_component).getModel();
						// List items are matched by their valid values' values (the titles may be
						// masked). The first match is selected, scrolled into view and scrolled
						// again on the next resize.
						for (int i = 0; i < listModel.getSize(); i++) {
							SrItemDescriptorSw item = (SrItemDescriptorSw) listModel.getElementAt(i);
							if (getItemValue(item).equals(value)) {
								((JList) cd.m_component).setSelectedIndex(i);
								((JList) cd.m_component).ensureIndexIsVisible(i);
								addListListener((JList) cd.m_component, i);
								return;
							}
						}
					}
				} else {
					// Text components show dates, times and numbers in display format; any other
					// value is shown as is.
					if (element.getTagName().equalsIgnoreCase(CmDataTags.AUIMLTags[27])) {
						String initialValue = SrUtility.getFormattedStringForDateElementValue(SrUtility.getJavaDateFormatToUse((CmDateTimeElement) wde), value);
						((JTextComponent) cd.m_component).setText(initialValue);
					} else if (element.getTagName().equalsIgnoreCase(CmDataTags.AUIMLTags[28])) {
						String initialValue = SrUtility.getFormattedStringForTimeElementValue(SrUtility.getJavaDateFormatToUse((CmDateTimeElement) wde), value);
						((JTextComponent) cd.m_component).setText(initialValue);
					} else if (element.getTagName().equalsIgnoreCase(CmDataTags.AUIMLTags[26])) {
						String initialValue = SrUtility.formatNumberValueConsideringPrecision((CmNumberElement) element, value);
						((JTextComponent) cd.m_component).setText(initialValue);
					} else {
						((JTextComponent) cd.m_component).setText(value);
					}
				}
			} catch (Exception e) {
				UtTrace.logError(e.getMessage());
			}
		}
	}

	/**
	 * One-shot listener: on the first resize it scrolls the saved index into view, then resets the
	 * index to -1 and stays inert.
	 */
	class ListListener extends ComponentAdapter {
		int match = -1;

		ListListener(int index) {
			match = index;
		}

		public void componentResized(ComponentEvent e) {
			if (match != -1) {
				((JList) e.getSource()).ensureIndexIsVisible(match);
			}
			match = -1;
		}
	}

	/**
	 * Scrolls the index into view again on the list's next resize; a listener still waiting from
	 * an earlier call is removed first, so they do not pile up.
	 */
	void addListListener(JList list, int index) {
		ComponentListener[] listeners = list.getComponentListeners();
		for (int i = 0; i < listeners.length; i++) {
			if (listeners[i] instanceof ListListener) {
				list.removeComponentListener(listeners[i]);
			}
		}
		list.addComponentListener(new ListListener(index));
	}

	/**
	 * Copies the current component state into the element's value and returns it. Any failure is
	 * rethrown as a DataException carrying the original message.
	 */
	public String getValue(DataElement element) throws DataException {

		if ((element instanceof CmValueContainer) == false) {
			throw new DataException("Element cannot have a Value");
		}

		CmValueContainer wvc = (CmValueContainer) element;
		try {
			SrComponentDescriptor cd = (SrComponentDescriptor) ((CmDataElement) element).getUserObject();

			if (cd.m_componentType != 118 && cd.m_componentType != 117) {
				if (cd.m_componentType == 107) {
					wvc.setValue(((JLabel) cd.m_component).getText());
				} else if (cd.m_componentType == 101
					|| cd.m_componentType == 112) {
					wvc.setValue(String.valueOf(((AbstractButton) cd.m_component).isSelected()));
				} else if (cd.m_componentType == 111) {
					wvc.setValue(String.valueOf(((JProgressBar) cd.m_component).getValue()));
				} else if (cd.m_componentType == 113) {
					wvc.setValue(String.valueOf(((JSlider) cd.m_component).getValue()));
				} else if (cd.m_componentType == 114) {
					if (element.getTagName().equalsIgnoreCase(CmDataTags.AUIMLTags[26])) {
						wvc.setValue(String.valueOf(((NumericSpinner) cd.m_component).getValue()));
					} else if (element.getTagName().equalsIgnoreCase(CmDataTags.AUIMLTags[27])) {
						Calendar cal = ((CalendarSpinner) cd.m_component).getCalendar();
						wvc.setValue(SrUtility.getDateForElementValue(cal));
					} else if (element.getTagName().equalsIgnoreCase(CmDataTags.AUIMLTags[28])) {
						Calendar cal = ((CalendarSpinner) cd.m_component).getCalendar();
						wvc.setValue(SrUtility.getTimeForElementValue(cal));
					}
				} else if (cd.m_componentType == 116) {
					// A table cell first syncs its table's model back into the elements.
					// m_syncTables limits this to once per write cycle, until finishedWrite or a
					// refresh clears it.
					CmDataElement tableElm = (CmDataElement) ((CmDataElement) wvc).getParentElement().getParentElement();
					if (m_syncTables.contains(tableElm) == false) {
						syncTable(tableElm);
						m_syncTables.put(tableElm, tableElm);
					}
					SrJTable jTable = (SrJTable) cd.m_component;
					// A cell being edited has its editor value copied into the descriptor, but
					// only when the edited model cell is this element's descriptor.
					if (jTable.isEditing()) { // sync the item descriptor
						int rowIndex = jTable.getEditingRow();
						int colIndex = jTable.getEditingColumn();
						Object o = jTable.getModel().getValueAt(jTable.getOriginalRowIndex(rowIndex), jTable.getColumnModel().getColumn(colIndex).getModelIndex());
						if (o != null) {
							if (o.equals(cd.m_tableCellItemDescriptor)) {
								// row and column are right
								cd.m_tableCellItemDescriptor.setTitle(jTable.getCellEditor().getCellEditorValue().toString());
							}
						}
					}
					if (cd.m_tableCellItemDescriptor != null) {
						setValueContainerValueHandlingDateTime(element, wvc, cd.m_tableCellItemDescriptor.getTitle());
					}

				} else if (cd.m_componentType == 103) {
					if (((JComboBox) cd.m_component).isEditable()) {
						String text = ((JTextField) ((JComboBox) cd.m_component).getEditor().getEditorComponent()).getText();
						Object chosen = ((JComboBox) cd.m_component).getSelectedItem();
						if (chosen instanceof SrChoiceDescriptor && text.equals(((SrChoiceDescriptor) chosen).getTitle())) {
							// the editor shows the chosen item's title (it may be masked): its valid value's value
							wvc.setValue(getItemValue((SrChoiceDescriptor) chosen));
						} else {
							setValueContainerValueHandlingDateTime(element, wvc, text);
						}
					} else if (((JComboBox) cd.m_component).getSelectedItem() instanceof SrChoiceDescriptor) {
						// a read-only box stores the value of the chosen valid value (its shown title may be masked)
						wvc.setValue(getItemValue((SrChoiceDescriptor) ((JComboBox) cd.m_component).getSelectedItem()));
					}

				} else if (cd.m_componentType == 108) { //get the selected index
					JList jList = (JList) cd.m_component;
					SrItemDescriptorSw itemDesc = (SrItemDescriptorSw) jList.getSelectedValue();
					// With no list selection the value becomes the empty string.
					if (itemDesc == null) {
						setValueContainerValueHandlingDateTime(element, wvc, "");
						return "";
					}
					// the value of the chosen valid value (its shown title may be masked)
					wvc.setValue(getItemValue(itemDesc));
				}
			} else {
				String text = ((JTextComponent) cd.m_component).getText();

				// Date and time values are converted to the AUIML format.
				setValueContainerValueHandlingDateTime(element, wvc, text);
			}
			return (wvc.getValue());
		} catch (Exception e) {
			throw new DataException(e.getMessage());
		}
	}

	/**
	 * The value of the valid value that a combo box or list item stands for; the item's title
	 * may be masked.
	 */
	String getItemValue(SrAbstractDescriptor item) {
		return ((CmValidValueElement) getElement(item.getName())).getValue();
	}

	/**
	 * Date and time text is converted to the AUIML format. If conversion fails, the raw text is
	 * stored unchanged.
	 */
	private void setValueContainerValueHandlingDateTime(DataElement element, CmValueContainer wvc, String value) {
		if (element.getTagName().equalsIgnoreCase(CmDataTags.AUIMLTags[27])
			|| element.getTagName().equalsIgnoreCase(CmDataTags.AUIMLTags[28])) {

			try {
				wvc.setValue(SrUtility.getAUIMLDateTimeFormatForElementValue((CmDataElement) element, value));
			} catch (DataException e) {
				wvc.setValue(value);
			}

		} else {
			wvc.setValue(value);
		}

	}

	/**
	 * Sets an attribute in the data definition and updates the UI.
	 * @param element Element to change.
	 * @param attribute Attribute to change.
	 * @param value Value of attribute.
	 * @see com.ibm.aui.DataDefinition#setAttribute(com.ibm.aui.DataElement, java.lang.String, java.lang.String)
	 */
	public void setAttribute(DataElement element, String attribute, String value) throws DataException {
		if (element instanceof CmDataElement) {
			int attributeIndex = CmDataTags.getIndex(CmDataTags.AUIMLAttribs, attribute);

			if (attributeIndex == 6 || attributeIndex == 9) {
				boolean state = CmDataTags.isAttributeTrue(value, false);
				if (attributeIndex == 6) {
					setSelected(element, state);
				} else {
					setValid(element, state);
				}
				return;
			}

			((CmDataElement) element).setAttribute(attribute, value);

			SetAttribute setMethod = new SetAttribute(element, attribute, value);
			if (SwingUtilities.isEventDispatchThread()) {
				setMethod.run();
			} else {
				SwingUtilities.invokeLater(setMethod);
			}
		}
	}

	class SetAttribute implements Runnable {
		private DataElement element;
		private String attribute;
		private String value;

		public SetAttribute(DataElement element, String attribute, String value) {
			this.element = element;
			this.attribute = attribute;
			this.value = value;
		}

		/**
		 * Applies one attribute change to the UI, on the event dispatch thread. The index comes
		 * from the CmDataTags attribute table.
		 */
		public void run() {
			int attributeIndex = CmDataTags.getIndex(CmDataTags.AUIMLAttribs, attribute);

			// FOCUSED is not in the attribute table, so it arrives with index -1 and only requests
			// focus.
			if (attributeIndex == -1 && attribute.equals("FOCUSED")) {
				SrComponentDescriptor cd = (SrComponentDescriptor) ((CmDataElement) element).getUserObject();
				cd.m_component.requestFocus();
				return;
			}
			SrComponentDescriptor cd = (SrComponentDescriptor) ((CmDataElement) element).getUserObject();

			// this may be an element in a table
			if (((CmDataElement) element).getParentElement() instanceof CmRowElement) {
				if (cd.m_component instanceof JTable) {
					if (cd.m_tableCellItemDescriptor != null) {
						SrItemDescriptorSw desc = cd.m_tableCellItemDescriptor;
						boolean repaintRequired = false;

						switch (attributeIndex) {
							case 5:
								desc.m_enabled = Boolean.valueOf(value).booleanValue();
								repaintRequired = true;
								break;

							case 26:
								desc.m_masked = Boolean.valueOf(value).booleanValue();
								repaintRequired = true;
								break;

							default:
								break;
						}
						if (repaintRequired) {
							if (((JTable) cd.m_component).isEditing()) {
								((JTable) cd.m_component).getCellEditor().stopCellEditing();
							}
							((JTable) cd.m_component).repaint();
							return; // done here
						}
					}
				}
			}
			switch (attributeIndex) {
				case 0:
					if (element instanceof CmNodeElement) {
						CmNodeElement node = (CmNodeElement) element;
						SrComponentDescriptor cdt = (SrComponentDescriptor) node.getUserObject();
						if (cdt.m_node != null) {
							JTree tree;
							if (cd.m_component instanceof SrJTable) {
								tree = ((SrJTable) cd.m_component).getTree();
							} else {
								tree = (JTree) cd.m_component;
							}

							TreePath treePath = new TreePath(cdt.m_node.getPath());
							// Node state 1 expands the path; any other state collapses it.
							if (node.getState() == 1) {
								tree.expandPath(treePath);
							} else {
								tree.collapsePath(treePath);
							}
						}
					}
					break;
				case 7:
				case 35:
					UtTrace.logError("Not allowed to set attribute '" + attribute + "'.");
					break;

				case 1:
					if (cd.m_componentType == 132) {
						JButton jb = (JButton) cd.m_component;
						jb.removeActionListener(cd.m_audioActionListener);
						SrAudioActionListener listener = new SrAudioActionListener(value);
						cd.m_audioActionListener = listener;
						jb.addActionListener(listener);
					} else if (cd.m_componentType == 105) {
						ImageIcon img = null;
						try {
							img = SrSystemResourceFinder.getImageResource(value);
						} catch (MissingResourceException e) { // fall back to the broken image
							UtTrace.logError(e.getMessage());
							img = new ImageIcon(AuimlConstants.BROKEN_IMAGE);
						}
						((JLabel) cd.m_component).setPreferredSize(null);
						((JLabel) cd.m_component).setIcon(img);
					}
					break;

				case 4:
				case 5:
					// refresh the display state of the children, except for a table header caption
					if (!(element instanceof CmStringElement) ||
						!(((CmDataElement) element).getParentElement() instanceof CmRowStructureElement)) {
						Enumeration kids = ((CmDataElement) element).elements();
						while (kids.hasMoreElements()) {
							CmDataElement wdeKid = (CmDataElement) kids.nextElement();
							if (wdeKid instanceof CmWhenElement == false) {
								SrUtility.setDisplayState(wdeKid);
							}
						}
					}

					SrUtility.setDisplayState((CmDataElement) element);

					// If the value is true and the parent holds panes,
					//     hide the other shown panes.
					if (CmDataTags.isAttributeTrue(value, false)) {
						CmDataElement parent = (CmDataElement) ((CmDataElement) element).getParentElement();
						if (parent != null) {
							SrComponentDescriptor parentCD = (SrComponentDescriptor) parent.getUserObject();
							if (parentCD != null && (parentCD.m_componentType == 129)) {
								try {
									CmElement[] wdePanes = parent.getChildElements();
									for (int iPane = 0; iPane < wdePanes.length; iPane++) {
										CmDataElement wdeKid = (CmDataElement) wdePanes[iPane];
										if (wdeKid.isOfType(15)) {
											if (wdeKid.getName().equals(element.getName()) == false) {
												if (CmDataTags.isAttributeTrue(getAttribute(wdeKid, "SHOWN"), false) == true) {
													setAttribute(wdeKid, attribute, "FALSE");
												}
											}
										}
									}
								} catch (DataException de) {
									UtTrace.logError(de);
								}
							}
						}
					}

					break;

				case 15:
					if (cd.m_component != null && cd.m_component instanceof SrJTree) {
						int selectionPolicy = ((CmTreeElement) element).getSelectionPolicy();
						SrJTree jt = (SrJTree) cd.m_component;
						// Tree policy 0 maps to SINGLE_TREE_SELECTION (1) and policy 2 to
						// DISCONTIGUOUS_TREE_SELECTION (4). Policy 3 turns off cell selection, and
						// policy 1 leaves the mode unchanged.
						if (selectionPolicy == 0) {
							jt.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
						} else if (selectionPolicy == 2) {
							jt.getSelectionModel().setSelectionMode(TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION);
						} else if (selectionPolicy == 3) {
							jt.allowCellSelection(false);
						}
					} else if (cd.m_component != null && cd.m_component instanceof JTable) {
						JTable jt = (JTable) cd.m_component;
						// Table policies 0, 1 and 2 map directly to the ListSelectionModel modes
						// single, single-interval and multiple-interval. Policy 3 turns off both
						// row and column selection.
						if (((CmTableElement) element).getSelectionPolicy() == 2) {
							jt.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
						} else if (((CmTableElement) element).getSelectionPolicy() == 1) {
							jt.setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
						} else if (((CmTableElement) element).getSelectionPolicy() == 0) {
							jt.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
						} else if (((CmTableElement) element).getSelectionPolicy() == 3) {
							jt.setRowSelectionAllowed(false);
							jt.setColumnSelectionAllowed(false);
						}
					}
					break;

				case 17: { // create a scope
						// walk up to the root pane and set the default push button
						if (cd.m_componentType == 100) {
							Component c = cd.m_component;
							// A button not yet placed under a JRootPane does not become the
							// default button.
							while (c != null && !(c instanceof JRootPane)) {
								c = c.getParent();
							}
							if (c != null && cd.m_component instanceof JButton) {
								((JRootPane) c).setDefaultButton((JButton) cd.m_component);
							}
						}
					}
					break;

				case 18:
				case 19: {
						if (cd.m_component != null && cd.m_component instanceof AbstractButton) {
							((AbstractButton) cd.m_component).setMnemonic(((CmDataElement) element).getCaptionMnemonic());
						}
					}
					break;

				case 20: {
						// The value is inverted: TRUE makes the component non-editable.
						boolean readOnly = Boolean.valueOf(value).booleanValue();
						if (cd != null && cd.m_component != null) {
							if (cd.m_component instanceof JTextComponent) {
								((JTextComponent) cd.m_component).setEditable(!readOnly);
							} else if (cd.m_component instanceof JComboBox) {
								((JComboBox) cd.m_component).setEditable(!readOnly);
							} else if (cd.m_component instanceof JTree) {
								((JTree) cd.m_component).setEditable(!readOnly);
							} else if (cd.m_component instanceof Spinner) {
								((Spinner) cd.m_component).setEditable(!readOnly);
							}
						}
					}
					break;

				case 24: {
						int newLength = 0;
						try {
							// A non-integer length is logged and the current maximum length is
							// kept.
							newLength = Integer.parseInt(value);
						} catch (NumberFormatException nf) {
							UtTrace.logError("Value '" + value + "' is not a valid integer for attribute '" + attribute + "'.");
							break;
						}

						// set the max length of this field
						if (cd.m_component instanceof JTextComponent) {
							SrTextDocument srTextDocument = (SrTextDocument) ((JTextComponent) cd.m_component).getDocument();
							srTextDocument.setMaxLength(newLength);
						}
					}
					break;
				case 27:
				case 28:
				case 29: {
						if (cd.m_componentType == 114) {
							int num;
							try {
								num = Integer.parseInt(value);
							} catch (NumberFormatException ex) {
								UtTrace.logError(ex.getMessage());
								break;
							}
							NumericSpinner spinner = (NumericSpinner) cd.m_component;
							if (attributeIndex == 27) {
								spinner.setMinimum(num);
							} else if (attributeIndex == 28) {
								spinner.setMaximum(num);
							} else if (attributeIndex == 29) {
								spinner.setIncrement(num);
							}
						}
					}
					break;

				case 31:
				case 32: {
						if (cd.m_componentType == 114) {
							Date date;
							try {
								// A DATE tag is parsed as a date and any other tag as a time.
								// Index 31 sets the minimum and 32 sets the maximum. A parse
								// failure is logged and leaves the spinner unchanged.
								date = element.getTagName().equalsIgnoreCase("DATE") ?
									SrUtility.parseDate(value) : SrUtility.parseTime(value);
							} catch (DataException ex) {
								UtTrace.logError(ex.getMessage());
								break;
							}

							Calendar cal = Calendar.getInstance();
							cal.setTime(date);
							CalendarSpinner spinner = (CalendarSpinner) cd.m_component;

							if (attributeIndex == 31) {
								spinner.setMinimum(cal);
							} else {
								spinner.setMaximum(cal);
							}
						}
					}

					break;

				default:
					break;
			}
		}
	}

	/**
	 * Gets the attribute of the specified element.
	 * @param element <a href="{@docRoot}/com/ibm/aui/DataElement.html">DataElement</a> whose attribute will be returned.
	 * @param attribute Name of attribute to return.
	 * @return Value of the attribute. null indicates no such attribute.
	 * @see com.ibm.aui.DataDefinition#getAttribute(com.ibm.aui.DataElement, java.lang.String)
	 */
	public String getAttribute(DataElement element, String attribute) throws DataException {
		return (m_cdd.getAttribute(element, attribute));
	}

	/**
	 * Sets selected state of specified element.
	 * @param element <a href="{@docRoot}/com/ibm/aui/DataElement.html">DataElement</a> whose selected state will be set.
	 * @param selected State to set for selected attribute.
	 * @see com.ibm.aui.DataDefinition#setSelected(com.ibm.aui.DataElement, boolean)
	 */
	public void setSelected(DataElement element, boolean selected) throws DataException {
		m_cdd.setSelected(element, selected);

		// the renderer change listeners are suspended so the UI update raises no change events
		Vector savedListeners = m_renderer.m_rendererChangeListeners;
		m_renderer.m_rendererChangeListeners = null;
		SetSelected setMethod = new SetSelected(element, selected);
		setMethod.run();
		m_renderer.m_rendererChangeListeners = savedListeners; // put it back
	}

	class SetSelected implements Runnable {
		private DataElement element;
		private boolean selected;

		public SetSelected(DataElement element, boolean selected) {
			this.element = element;
			this.selected = selected;
		}

		/**
		 * Applies a selected state to the matching UI piece: a table cell or row reselects its
		 * table, a tree node reselects its tree, a tab page selects its tab, and otherwise a check
		 * box or radio button caption is toggled.
		 */
		public void run() {
			SrComponentDescriptor cd = (SrComponentDescriptor) ((CmDataElement) element).getUserObject();
			DataElement parent = getParentElement(element);

			SrComponentDescriptor parentCd = null;
			if (parent != null) {
				parentCd = (SrComponentDescriptor) ((CmDataElement) parent).getUserObject();	// Parent may be the window
			}

			if (cd.m_componentType == 116) {
				try {
					// Sets the model again before reselecting the table that is this element's
					// parent.
					m_cdd.setSelected(element, selected);
				} catch (DataException ex) {
					UtTrace.logError(ex.getMessage());
					return;
				}

				refreshTableSelection(parent);
			}

			if (element instanceof CmRowElement) {
				try {
					m_cdd.setSelected(element, selected);
				} catch (DataException ex) {
					UtTrace.logError(ex.getMessage());
					return;
				}

				refreshTableSelection(parent);
			} else if (cd.m_componentType == 120) {
				SrAuiTreeCreator.refreshTreeSelection(element);
			} else if ((cd.m_componentType == 110) && (parentCd != null) &&
				(parentCd.m_componentType == 127)) {
				JTabbedPane tabbedPane = (JTabbedPane) parentCd.m_component;
				// The tab is found by its caption text, so two tabs with the same caption resolve
				// to the first. Deselecting a tab changes nothing.
				int index = tabbedPane.indexOfTab(((CmGroupElement) element).getCaptionText());
				if (index != -1 && selected) {
					tabbedPane.setSelectedIndex(index);
				}
			} else {
				CmDataElement cmDataElement = ((CmDataElement) element).getCaptionElement();
				SrComponentDescriptor captionCD = null;

				if (cmDataElement != null) {
					captionCD = (SrComponentDescriptor) cmDataElement.getUserObject();
					if (captionCD != null) {
						if (captionCD.m_componentType == 101 ||
							captionCD.m_componentType == 112) {
							((AbstractButton) captionCD.m_component).setSelected(selected);
						}
					}
				}
			}
		}
	}

	/**
	 * Gets selected state of specified element.
	 * @param element <a href="{@docRoot}/com/ibm/aui/DataElement.html">DataElement</a> whose selected state will be returned.
	 * @return If selected is true, it returns true; if not, it returns false.
	 * @see com.ibm.aui.DataDefinition#isSelected(com.ibm.aui.DataElement)
	 */
	public boolean isSelected(DataElement element) throws DataException {
		return (m_cdd.isSelected(element));
	}

	/**
	 * Sets validated state of specified element in the data definition.  This
	 * method only sets the state in the data definition, it does not update the UI.
	 * @param element <a href="{@docRoot}/com/ibm/aui/DataElement.html">DataElement</a> whose validation state will be set.
	 * @param valid If validated, it should be true, and if not, it should be false.
	 * @see com.ibm.aui.DataDefinition#setValid(com.ibm.aui.DataElement, boolean)
	 */
	public void setValid(DataElement element, boolean valid) throws DataException {
		m_cdd.setValid(element, valid);
	}

	/**
	 * Gets validated state of specified element.
	 * @param element <a href="{@docRoot}/com/ibm/aui/DataElement.html">DataElement</a> whose validated state will be returned.
	 * @return If validated is true, it returns true; if not, it returns false.
	 * @see com.ibm.aui.DataDefinition#isValid(com.ibm.aui.DataElement)
	 */
	public boolean isValid(DataElement element) throws DataException {
		return (m_cdd.isValid(element));
	}

	/**
	 * Gets the value of a style property.
	 * @param element <a href="{@docRoot}/com/ibm/aui/DataElement.html">DataElement</a> whose style property value will be returned.
	 * @param key Name of the style property.
	 * @return Value of the style property.
	 * @see com.ibm.aui.DataDefinition#getStyleProperty(com.ibm.aui.DataElement, java.lang.String)
	 */
	public String getStyleProperty(DataElement element, String key) {
		return (m_cdd.getStyleProperty(element, key));
	}

	/**
	 * Sets the value of a style property.
	 * @param element <a href="{@docRoot}/com/ibm/aui/DataElement.html">DataElement</a> whose style property value will be set.
	 * @param key Name of the style property.
	 * @param value Value of the style property.
	 * @see com.ibm.aui.DataDefinition#setStyleProperty(com.ibm.aui.DataElement, java.lang.String, java.lang.String)
	 */
	public void setStyleProperty(DataElement element, String key, String value) throws DataException {
		// The style is stored first. For tables, a few keys then act immediately on the JTable.
		m_cdd.setStyleProperty(element, key, value);

		// Special case styles
		if (element instanceof CmTableElement) {
			if (key.equalsIgnoreCase("ROW-TO-MAKE-VISIBLE")) {
				int rowToMakeVisible = ((CmTableElement) element).getIntStyleProperty("ROW-TO-MAKE-VISIBLE", -1);
				if (rowToMakeVisible >= 0) {
					// retrieve the Element description
					SrComponentDescriptor cd = (SrComponentDescriptor) ((CmTableElement) element).getUserObject();

					if (cd.m_component != null && cd.m_component instanceof SrJTable) {
						((SrJTable) cd.m_component).ensureIndexIsVisible(rowToMakeVisible);
					}
				}
				// get rid of the style once it has been applied
				m_cdd.setStyleProperty(element, key, "-1");
			} else if (key.equalsIgnoreCase("LAST-FOUND-ROW")) {
				int foundRow = ((CmTableElement) element).getIntStyleProperty("LAST-FOUND-ROW", -1);
				if (foundRow >= 0) {
					// retrieve the Element description
					SrComponentDescriptor cd = (SrComponentDescriptor) ((CmTableElement) element).getUserObject();

					if (cd.m_component != null && cd.m_component instanceof SrJTable) {
						// A found row selects itself through SELECTED-ROWS as "first last;", so
						// row 5 gives "5 5;", and is scrolled into view. Exactly -1 shows the
						// no-matches dialog. Other negative values do nothing.
						setStyleProperty(element, "SELECTED-ROWS", String.valueOf(foundRow) + " " + String.valueOf(foundRow) + ";");

						((SrJTable) cd.m_component).ensureIndexIsVisible(foundRow);
					}
				} else if (foundRow == -1) {
					SrTableSearchPanel.showNoMatchesFoundDialog(m_renderer);
				}
			} else if (key.equalsIgnoreCase("SELECTED-ROWS")) {
				refreshTableSelection(element);
			}
		}
	}

	/**
	 * Gets all the style property names.
	 * @param element <a href="{@docRoot}/com/ibm/aui/DataElement.html">DataElement</a> whose style property values will be returned.
	 * @return An enumeration of the names of the style properties.
	 * @see com.ibm.aui.DataDefinition#getStylePropertyNames(com.ibm.aui.DataElement)
	 */
	public Enumeration getStylePropertyNames(DataElement element) {
		return (m_cdd.getStylePropertyNames(element));
	}

	/**
	 * Rebuilds the JTable selection from the selected flags of the row elements. All selection
	 * listeners are detached during the rebuild, so the programmatic changes fire no events back
	 * into the model.
	 */
	public void refreshTableSelection(DataElement tableElement) {
		SrComponentDescriptor cdTable = (SrComponentDescriptor) ((CmDataElement) tableElement).getUserObject();
		if (cdTable.m_component instanceof SrJTable) {
			SrJTable table = (SrJTable) cdTable.m_component;

			ListSelectionModel lsm = table.getSelectionModel();
			lsm.removeListSelectionListener(cdTable.m_tableSelectionListener);

			TableColumnModel columnModel = table.getColumnModel();
			columnModel.removeColumnModelListener((TableColumnModelListener) cdTable.m_tableSelectionListener);

			ListSelectionListener[] listeners = null;
			if (lsm instanceof SrPanelTableSelectionModel) {
				listeners = ((SrPanelTableSelectionModel) lsm).getListSelectionListeners();
				for (int i = 0; i < listeners.length; i++) {
					if (listeners[i] != null) {
						lsm.removeListSelectionListener(listeners[i]);
					}
				}
			}

			table.clearSelection();

			int rowNumber = -1;
			CmElement[] rows = ((CmDataElement) tableElement).getChildElements();
			int first = -1;
			int startOfContiguousBlock = -1;

			for (int i = 0; i < rows.length; i++) {
				if (rows[i] instanceof CmRowElement) {
					// rowNumber counts only row children, so other children do not shift the
					// index. Selected rows at or beyond the table's row count are ignored.
					rowNumber++;
					if (((CmRowElement) rows[i]).isSelected()) {
						if (rowNumber < table.getRowCount()) {
							int viewRowNumber = rowNumber;
							// Large tables use the model row number as the view row. Other tables
							// convert it through the current sort.
							if (!((CmTableElement) tableElement).isLargeTable()) {
								viewRowNumber = table.getViewRowIndex(rowNumber);
							}
							// A row the filter hides has no view row: it stays selected in the model only.
							if (viewRowNumber < 0) {
								continue;
							}
							if (table.getSelectionMode() == ListSelectionModel.SINGLE_INTERVAL_SELECTION) { // single interval
								// In single-interval mode, each selected row extends an interval
								// that starts at the first row of its contiguous run. Rows 2, 3
								// and 4 add [2,2], then [2,3], then [2,4]. An unselected row ends
								// the run.
								if (startOfContiguousBlock < 0) {
									startOfContiguousBlock = viewRowNumber;
								}
								table.addRowSelectionInterval(startOfContiguousBlock, viewRowNumber);
							} else {
								table.addRowSelectionInterval(viewRowNumber, viewRowNumber);
							}

							if (first == -1)
								first = rowNumber;
						}
					} else {
						startOfContiguousBlock = -1;
					}
				}
			}

			// Scrolls to the first selected row, except in large tables.
			if (first != -1) { // do we have anything set?
				if (!((CmTableElement) tableElement).isLargeTable()) {
					table.ensureIndexIsVisible(first);
				}
			}

			// Listeners are reattached in the same order they were removed.
			if (listeners != null) {
				for (int i = 0; i < listeners.length; i++) {
					if (listeners[i] != null) {
						lsm.addListSelectionListener(listeners[i]);
					}
				}
			}

			lsm.addListSelectionListener(cdTable.m_tableSelectionListener);
			columnModel.addColumnModelListener((TableColumnModelListener) cdTable.m_tableSelectionListener);

			table.updateStatusBorder();
		}
	}

	/**
	 * Gets selected elements.
	 * @param element Element whose selected elements will be returned.
	 * @exception com.ibm.aui.DataException The specified element cannot
	 * have selected elements.
	 * @see com.ibm.aui.DataElement
	 * @see com.ibm.aui.DataDefinition#selectedElements(com.ibm.aui.DataElement)
	 */
	public Enumeration selectedElements(DataElement element) throws DataException {
		return (m_cdd.selectedElements(element));
	}

	/**
	 * Gets count of selected elements.
	 * @param element Element whose count of selected elements will be returned.
	 * @return The count of selected elements.
	 * @exception com.ibm.aui.DataException The specified element cannot
	 * have selected elements.
	 * @see com.ibm.aui.DataElement
	 * @see com.ibm.aui.DataDefinition#getSelectedElementCount(com.ibm.aui.DataElement)
	 */
	public int getSelectedElementCount(DataElement element) throws DataException {
		return (m_cdd.getSelectedElementCount(element));
	}

	/**
	 * Returns an enumeration of selectable elements within the specified element.
	 * @param element Element whose selectable elements will be returned.
	 * @see com.ibm.aui.DataElement
	 * @see com.ibm.aui.DataDefinition#selectableElements(com.ibm.aui.DataElement)
	 */
	public Enumeration selectableElements(DataElement element) throws DataException {
		return (m_cdd.selectableElements(element));
	}

	/**
	 * Get count of selectable elements.
	 * @param element Element whose count of selectable elements will be returned.
	 * @return The count of selectable elements.
	 * @exception com.ibm.aui.DataException The specified element cannot
	 * have selectable elements.
	 * @see com.ibm.aui.DataElement
	 * @see com.ibm.aui.DataDefinition#getSelectableElementCount(com.ibm.aui.DataElement)
	 */
	public int getSelectableElementCount(DataElement element) throws DataException {
		return (m_cdd.getSelectableElementCount(element));
	}

	/**
	 * Get a selectable element by index.
	 * @param element Element whose selectable child will be returned.
	 * @param index The 0-based index of the element in the set of selectable elements to be returned.
	 * @exception com.ibm.aui.DataException The specified element cannot have selectable elements.
	 * @see com.ibm.aui.DataElement
	 * @see com.ibm.aui.DataDefinition#getSelectableElementAt(com.ibm.aui.DataElement, int)
	 */
	public DataElement getSelectableElementAt(DataElement element, int index) throws DataException {
		return (m_cdd.getSelectableElementAt(element, index));
	}

	/**
	 * Get sort criteria.
	 * @param element Element whose sort criteria will be returned.
	 * @return The array of sort criteria.
	 * @exception com.ibm.aui.DataException
	 * The specified element is not a table or tree.
	 * @see com.ibm.aui.DataElement
	 * @see com.ibm.aui.DataDefinition#getSortCriteria(com.ibm.aui.DataElement)
	 */
	public ColumnSortDescriptor[] getSortCriteria(DataElement element) throws DataException {
		return (m_cdd.getSortCriteria(element));
	}

	/**
	 * Set sort criteria, and sort the list of records.
	 * @param element Element whose sort criteria will be set.
	 * @param criteria The array of sort criteria.
	 * @exception com.ibm.aui.DataException The specified element is not a table or tree.
	 * @see com.ibm.aui.DataElement
	 * @see com.ibm.aui.DataDefinition#setSortCriteria
	 * (com.ibm.aui.DataElement, com.ibm.aui.ColumnSortDescriptor[])
	 */
	public void setSortCriteria(DataElement element, ColumnSortDescriptor[] criteria) throws DataException {
		m_cdd.setSortCriteria(element, criteria);

		SetSortCriteria setMethod = new SetSortCriteria(element, criteria);
		if (SwingUtilities.isEventDispatchThread()) {
			setMethod.run();
		} else {
			SwingUtilities.invokeLater(setMethod);
		}
	}

	class SetSortCriteria implements Runnable {
		private DataElement element;
		private ColumnSortDescriptor[] criteria;

		public SetSortCriteria(DataElement element, ColumnSortDescriptor[] criteria) {
			this.element = element;
			this.criteria = criteria;
		}

		public void run() {
			SrComponentDescriptor cd = (SrComponentDescriptor) ((CmDataElement) element).getUserObject();

			if (cd != null && cd.m_componentType == 115) {
				((SrJTable) cd.m_component).setSortCriteria(criteria);
			}
		}
	}

	/**
	 * Get filter criteria.
	 * @param element Element whose filter criteria will be returned.
	 * @return The array of filter criteria.
	 * @exception com.ibm.aui.DataException
	 * The specified element is not a table or tree.
	 * @see com.ibm.aui.DataElement
	 * @see com.ibm.aui.DataDefinition#getFilterCriteria(com.ibm.aui.DataElement)
	 */
	public ColumnFilterDescriptor[] getFilterCriteria(DataElement element) throws DataException {
		return (m_cdd.getFilterCriteria(element));
	}

	/**
	 * Set filter criteria, and filter the list of records.
	 * @param element Element whose filter criteria will be set.
	 * @param criteria The array of filter criteria.
	 * @exception com.ibm.aui.DataException The specified element is not a table or tree.
	 * @see com.ibm.aui.DataElement
	 * @see com.ibm.aui.DataDefinition#setFilterCriteria(com.ibm.aui.DataElement, com.ibm.aui.ColumnFilterDescriptor[])
	 */
	public void setFilterCriteria(DataElement element, ColumnFilterDescriptor[] criteria) throws DataException {
		m_cdd.setFilterCriteria(element, criteria);

		SetFilterCriteria setMethod = new SetFilterCriteria(element, criteria);
		if (SwingUtilities.isEventDispatchThread()) {
			setMethod.run();
		} else {
			SwingUtilities.invokeLater(setMethod);
		}
	}

	class SetFilterCriteria implements Runnable {
		private DataElement element;
		private ColumnFilterDescriptor[] criteria;

		public SetFilterCriteria(DataElement element, ColumnFilterDescriptor[] criteria) {
			this.element = element;
			this.criteria = criteria;
		}

		public void run() {
			SrComponentDescriptor cd = (SrComponentDescriptor) ((CmDataElement) element).getUserObject();

			if (cd != null && cd.m_componentType == 115) {
				((SrJTable) cd.m_component).setFilterCriteria(criteria);
			}
		}
	}

	/**
	 * Writes the data definition to the supplied output stream as XML.
	 * @param output XML output stream.
	 * @exception java.io.IOException An I/O error has occured.
	 * @see com.ibm.aui.DataDefinition#writeXML(java.io.Writer)
	 */
	public void writeXML(Writer output) throws IOException {
		m_cdd.writeXML(output);
	}

	/**
	 * Serialize the data definition.
	 * @exception java.io.IOException Thrown if a serialization error occurs.
	 * @see com.ibm.aui.DataDefinition#serialize
	 */
	public void serialize() throws IOException {
		m_cdd.serialize();
	}

	/**
	 * Gets the tag name of the element.
	 * @param elm Element whose tag name will be returned.
	 * @return The tag name of the element.
	 * @see com.ibm.aui.DataDefinition#getTagName
	 */
	public String getTagName(DataElement elm) {
		return (m_cdd.getTagName(elm));
	}

	/**
	 * Get the set of renderer specific property names and values.
	 * @see com.ibm.aui.DataDefinition#getRendererProperties
	 */
	public Properties getRendererProperties() {
		return (m_cdd.getRendererProperties());
	}

	/**
	 * Get a renderer specific property value by key.
	 * @param key Key of the property to get.
	 * @return Property value, or null if there is no such property.
	 * @see com.ibm.aui.DataDefinition#getRendererProperty
	 */
	public Object getRendererProperty(String key) {
		return (m_cdd.getRendererProperty(key));
	}

	/**
	 * Clears the table, tree, header and sync queues at the end of a write. Enumerations, action
	 * groups and the rebuild flag are left for the next refresh.
	 */
	void finishedWrite() {
		m_tables.clear();
		m_trees.clear();
		m_tableHeaders.clear();
		m_syncTables.clear();
	}

	/**
	 * Runs the refresh on the event dispatch thread and waits for it to finish. Failures are
	 * logged and interruption is ignored.
	 */
	void refreshComplexTypes() {

		// invokeAndWait if not in main UI thread
		RefreshComplexTypes refreshMethod = new RefreshComplexTypes();
		if (SwingUtilities.isEventDispatchThread()) {
			refreshMethod.run();
		} else {
			try {
				SwingUtilities.invokeAndWait(refreshMethod);
			} catch (InvocationTargetException iex) {
				UtTrace.logError(iex.getMessage());
			} catch (InterruptedException ix) { // do nothing
			}
		}
	}

	/**
	 * Applies all changes queued by markAsModified and by the group create and destroy methods. A
	 * pending full rebuild replaces the whole UI and discards every queue. Otherwise the
	 * enumerations, table headers, trees, tables and action groups are refreshed in that order.
	 */
	class RefreshComplexTypes implements Runnable {
		public void run() {
			// Wizard renderers are never rebuilt here. If build fails, the error is logged and the
			// incremental refresh below runs instead.
			if (m_rebuild && !(m_renderer instanceof SrWizardRenderer)) {
				try {
					Container c = m_renderer.getContainer();

					if (c != null) {
						c.removeAll();
					}

					m_renderer.build();
					packComponents();

					// After a rebuild every queued view is part of the new UI, so the queues are
					// cleared.
					m_rebuild = false;
					m_enumerations.clear();
					m_tables.clear();
					m_tableHeaders.clear();
					m_trees.clear();
					m_syncTables.clear();

					return;
				} catch (RendererException e) {
					UtTrace.logError(e);
				}
			}

			m_rebuild = false;

			Enumeration enumeration = m_enumerations.elements();
			while (enumeration.hasMoreElements()) {
				CmDataElement elm = (CmDataElement) enumeration.nextElement();
				String masked = elm.getAttribute("OBSCURED");
				boolean maskAllValues = false;
				if (masked != null) {
					if (masked.equalsIgnoreCase("TRUE")) {
						maskAllValues = true;
					}
				}

				SrComponentDescriptor cd = (SrComponentDescriptor) elm.getUserObject();
				if (cd.m_component == null) {
					// Stops at the first queued enumeration that has no component yet. The entries
					// not yet reached are dropped by the clear after the loop.
					break; // too far
				}

				if (cd.m_componentType == 103) {
					JComboBox jc = (JComboBox) cd.m_component;
					Vector children = elm.getLogicalChildren();
					SrChoiceDescriptor[] cds = new SrChoiceDescriptor[children.size()];
					SrChoiceDescriptor[] cdsByChild = new SrChoiceDescriptor[children.size()]; // null for a child with no choice
					int cnt = 0;
					int width = 0;
					int iOptimumLength = 0;

					// A STRING element with a positive optimum length is sized from a text field
					// with that many columns. Otherwise it is sized from the widest label.
					if (elm.getTagName().equalsIgnoreCase("STRING")) {
						if (((CmStringElement) elm).getOptimumLength() > 0) {
							JTextField jt = new SrAuiEnumCreator.BetterWidthTextField("");
							jt.setColumns(((CmStringElement) elm).getOptimumLength());
							iOptimumLength = (int) jt.getPreferredSize().getWidth();
						}
					}

					for (int i = 0; i < children.size(); i++) {
						if (children.elementAt(i) instanceof CmValidValueElement) {
							CmValidValueElement childElement = (CmValidValueElement) children.elementAt(i);
							String rawLabel = childElement.getValue();
							String label = SrUtility.getTextHandlingDateTimeFormat(elm, rawLabel);

							if (label == null) {
								label = rawLabel;
							}

							if (label != null) { // don't add any empty nodes
								if (maskAllValues) {
									// Each masked label becomes one asterisk per character, so
									// "abc" shows as "***" and keeps its length.
									StringBuffer buff = new StringBuffer();
									for (int j = 0; j < label.length(); j++) {
										buff.append("*");
									}
									label = new String(buff);
								}
								if (iOptimumLength == 0) {
									JLabel item = new JLabel(label);
									if (item.getPreferredSize().getWidth() > width) {
										width = (int) item.getPreferredSize().getWidth();
									}
								}
								cds[cnt] = new SrChoiceDescriptor(childElement.getName(), label, null, childElement.getStyleProperty("LISTICON"));
								cdsByChild[i] = cds[cnt];
								cnt++;
							}
						}
					}
					// With an optimum length the width is the text field width plus 20, for
					// example 150 becomes 170. Otherwise it is the widest label plus 24, and it is
					// applied only above 90: a 70-pixel label gives 94 and is set, a 60-pixel
					// label gives 84 and the default size is kept.
					if (iOptimumLength > 0) {
						width = iOptimumLength;
					}

					if (iOptimumLength > 0) {
						width += 20;
						jc.setMinimumSize(new Dimension(width, 20));
						jc.setPreferredSize(new Dimension(width, 20));
					} else {
						width += 24;
						if (width > 90) {
							jc.setMinimumSize(new Dimension(width, 20));
							jc.setPreferredSize(new Dimension(width, 20));
						}
					}

					SrChoiceDescriptor[] choices = new SrChoiceDescriptor[cnt];
					for (int i = 0; i < cnt; i++) {
						choices[i] = cds[i]; // reduce the tail, copy the head
					}
					jc.setModel(new DefaultComboBoxModel(choices));
					// The dependency listener is detached while the model and selection are
					// replaced, so these programmatic changes do not reach it. It is reattached at
					// the end of the branch.
					jc.removeItemListener(cd.m_dependencyItemListener);

					boolean isAValidValueSelected = false;
					for (int i = 0; i < children.size(); i++) {
						if (children.elementAt(i) instanceof CmValidValueElement) {
							if (((CmValidValueElement) children.elementAt(i)).isSelected()) {
								isAValidValueSelected = true;
								jc.setSelectedItem(cdsByChild[i]);
								m_enumerations.remove(elm);
								// When conditions for the selected valid value are processed
								// explicitly, because the listener was detached.
								SrUtility.processWhenConditions((CmValidValueElement) children.elementAt(i), true, m_renderer);
								if (jc.isEditable()) {
									jc.getEditor().setItem(cdsByChild[i]);
								}
								break;
							}
						}
					}

					// No valid value is selected: a read-only combo box selects the first choice,
					// an editable one shows the element value.
					if (!isAValidValueSelected) {
						boolean readOnly = !((JComboBox) cd.m_component).isEditable();
						// A read-only box with no selected valid value shows the first choice and
						// writes its value back to the element. An empty list leaves the element
						// value alone.
						if (readOnly) {
							if (choices.length > 0) { // handle an empty list
								jc.setSelectedItem(choices[0]);
								((CmDataItemElement) elm).setValue(getItemValue(choices[0]));
							}
						} else {
							String rawValue = ((CmDataItemElement) elm).getValue();
							String value = SrUtility.getTextHandlingDateTimeFormat(elm, rawValue);

							if (value == null) {
								value = rawValue;
							}

							// An editable box is cleared first and then shows the element's value,
							// formatted for dates and times when possible, even if it matches no
							// choice.
							jc.setSelectedIndex(-1); // deselect
							if (value != null) {
								jc.setSelectedItem(value);
								jc.getEditor().setItem(value);
							}
						}
					}
					jc.addItemListener(cd.m_dependencyItemListener);
				} else if (cd.m_componentType == 108) {
					JList jl = (JList) cd.m_component;
					SrPanelListModel plm = (SrPanelListModel) jl.getModel();
					Vector children = elm.getLogicalChildren();
					SrItemDescriptorSw[] ids = new SrItemDescriptorSw[children.size()];
					int selectedIndex = -1;
					jl.setPreferredSize(null);
					int cnt = 0;
					for (int i = 0; i < children.size(); i++) {
						if (children.elementAt(i) instanceof CmValidValueElement) {
							CmValidValueElement childElement = (CmValidValueElement) children.elementAt(i);
							String rawLabel = childElement.getValue();
							String label = SrUtility.getTextHandlingDateTimeFormat(elm, rawLabel);

							if (label == null) {
								label = rawLabel;
							}

							if (label != null) { // don't add any empty nodes
								if (maskAllValues) {
									StringBuffer buff = new StringBuffer();
									for (int j = 0; j < label.length(); j++) {
										buff.append("*");
									}
									label = new String(buff);
								}
								ids[cnt] = new SrItemDescriptorSw(childElement.getName(), label, null, childElement.getStyleProperty("LISTICON"), childElement.getHintText());
								if (childElement.isSelected()) { // select the last one
									selectedIndex = cnt;
								}

								cnt++;
							}
						}
					}
					SrItemDescriptorSw[] choices = new SrItemDescriptorSw[cnt];
					for (int i = 0; i < cnt; i++) {
						choices[i] = ids[i]; // reduce the tail, copy the head
					}
					plm.setList(choices);
					if (selectedIndex != -1) {
						jl.setSelectedIndex(selectedIndex);
						jl.ensureIndexIsVisible(selectedIndex);
						// The selected row is scrolled into view again on the first resize, in
						// case the list had no size yet when ensureIndexIsVisible ran.
						addListListener(jl, selectedIndex);
					}
				}

				if (cd.m_component != null) {
					((JComponent) cd.m_component).revalidate();
				}
			}
			m_enumerations.clear();

			// refresh headers
			Enumeration queuedHeaders = m_tableHeaders.elements();

			while (queuedHeaders.hasMoreElements()) {
				CmDataElement elm = (CmDataElement) queuedHeaders.nextElement();
				SrComponentDescriptor cd = (SrComponentDescriptor) elm.getUserObject();
				JComponent c = (JComponent) cd.m_component;
				if (c == null) {
					// Stops at the first queued header with no component. The header queue is
					// cleared afterwards either way.
					break; // too far
				}

				// walk down the tree to find a JTable
				while (!(c instanceof JTable)) {
					c = (JComponent) c.getComponent(0);
				}

				JTable jt = (JTable) c;

				CmRowStructureElement rs = null;
				JTree tree = null;
				boolean treeTable = false;
				if (elm instanceof CmTreeElement) {
					rs = ((CmTreeElement) elm).getRowStructure();
					treeTable = true;
					tree = ((SrJTable) jt).getTree();
				} else {
					rs = ((CmTableElement) elm).getRowStructure();
				}

				CmElement[] headers = rs.getChildElements();

				Vector modelDefinition = SrAuiTableCreator.getModelDefinition(m_renderer, rs, headers, jt, elm);

				// A tree table gets a model bound to its tree, and column 0 is given the tree as
				// its renderer and a tree cell editor. The new model's emptied selection, of rows and
				// of columns, must not deselect the rows in the model, so the listener is detached
				// from the selection model and the column model. Once a tree table's columns are
				// made, refreshTreeSelection selects its rows from the nodes' flags and attaches the
				// list listener again, and the column listener follows; a table's column listener is
				// attached again by refreshTableSelection in the table refresh below.
				jt.getSelectionModel().removeListSelectionListener(cd.m_tableSelectionListener);
				jt.getColumnModel().removeColumnModelListener((TableColumnModelListener) cd.m_tableSelectionListener);
				if (treeTable) {
					jt.setModel(new SrTreeTableModel(modelDefinition, tree, (SrJTable) jt));
				} else {
					SrPanelTableModel model = new SrPanelTableModel(modelDefinition);
					jt.setModel(model);
					jt.getSelectionModel().addListSelectionListener(cd.m_tableSelectionListener);
					// the new model has no rows: the table refresh below fills them
					m_tables.put(elm, elm);
				}

				SrAuiTableCreator.doWorkOnColumns(this, m_renderer, jt, modelDefinition, headers, elm);

				if (treeTable && (jt.getColumnModel().getColumnCount() > 0)) {
					jt.getColumnModel().getColumn(0).setCellRenderer((TableCellRenderer) tree);
					jt.getColumnModel().getColumn(0).setCellEditor(new SrTreeTableCellEditor(tree, jt));
				}
				if (treeTable) {
					SrAuiTreeCreator.refreshTreeSelection(elm);
					jt.getColumnModel().addColumnModelListener((TableColumnModelListener) cd.m_tableSelectionListener);
				}

				// Columns are laid out again only while the window is visible.
				if (m_renderer.getWindow().isVisible()) {
					jt.doLayout();
				}
			}
			m_tableHeaders.clear();

			Enumeration queuedTrees = m_trees.elements();
			while (queuedTrees.hasMoreElements()) {

				// after the setModel we should re-expand all nodes
				// as a way of keeping the modifications around
				CmDataElement elm = (CmDataElement) queuedTrees.nextElement();
				SrComponentDescriptor cd = (SrComponentDescriptor) elm.getUserObject();

				m_trees.remove(elm);

				if (cd.m_component == null) {
					break; // too far
				}

				JTree jt = null;
				JTable table = null;
				Vector newRows = null;
				SrPanelTableModel ptm = null;

				if (cd.m_component instanceof JTable) {
					jt = ((SrJTable) cd.m_component).getTree();
					table = (JTable) cd.m_component;
					table.setPreferredSize(null);
					if (table.getModel() instanceof SrPanelTableModel == false) {
						table.setModel(new SrTreeTableModel(new Vector(), jt, (SrJTable) table));
					}
					ptm = (SrPanelTableModel) table.getModel();
					newRows = new Vector();
				} else {
					jt = (JTree) cd.m_component;
				}

				TreePath[] selectionPaths = jt.getSelectionPaths();
				if (cd.m_treeSelectionListener != null) {
					jt.removeTreeSelectionListener(cd.m_treeSelectionListener);
				}

				// A tree whose root was never loaded, or whose cache markAsModified cleared, is
				// rebuilt from the element's logical children. Each child's descriptor is pointed
				// at its new tree node.
				if (((SrPanelTreeNode) jt.getModel().getRoot()).m_isLoaded == false) {
					CmElement[] children = new CmElement[elm.getLogicalChildren().size()];
					elm.getLogicalChildren().copyInto(children);

					SrNodeDescriptorSw rootDescriptor = new SrNodeDescriptorSw("ROOT", "root", (String) null, (String) null, (String) null);
					SrPanelTreeNode rootNode = new SrPanelTreeNode(rootDescriptor, elm, ((CmTreeElement) elm).getBinding(), m_renderer);
					SrComponentDescriptor rootNodeCD = (SrComponentDescriptor) elm.getUserObject();
					rootNodeCD.m_node = rootNode;

					for (int i = 0; i < children.length; i++) {
						if (children[i] instanceof CmDataElement) {
							// set each child into the tree
							String openIcon = null;
							String openedTitle = null;
							String closedTitle = null;
							try {
								openIcon = getCaptionImageSourceForState(children[i], OPENED_STATE);
								openedTitle = getCaptionTextForState(children[i], OPENED_STATE);
								closedTitle = getCaptionTextForState(children[i], CLOSED_STATE);
							} catch (DataException e) {
							}
							SrNodeDescriptorSw nd = new SrNodeDescriptorSw(
								children[i].getName(),
								closedTitle,
								openedTitle,
								((CmDataElement) children[i]).getCaptionImageSrc(),
								openIcon);

							if (children[i] instanceof CmNodeElement && ((CmNodeElement) children[i]).getState() == 2) {
								nd.setLeaf(true);
							}

							// tree
							SrPanelTreeNode newTreeNode = new SrPanelTreeNode(nd, children[i], ((CmTreeElement) elm).getBinding(), m_renderer);
							rootNode.insert(newTreeNode, i);
							SrComponentDescriptor newTreeNodeCD = (SrComponentDescriptor) ((CmDataElement) children[i]).getUserObject();
							newTreeNodeCD.m_node = newTreeNode;

							// table
							if (table != null) { // only for a tree table
								// Each tree-table row is the node descriptor followed by one
								// descriptor per cell, skipping types 0 and 21, then padded with
								// blanks to the column count. With 3 columns and 1 cell the row is
								// node, cell, blank, blank.
								Vector v = new Vector();
								CmElement[] cells = children[i].getChildElements();

								v.add(nd);
								CmRowStructureElement rowStruct = ((CmTreeElement) elm).getRowStructure();
								int numColumns = rowStruct.getChildElements().length;
								int added = 0;
								for (int j = 0; j < cells.length; j++) {
									if ((cells[j].getType() != 0) &&
										(cells[j].getType() != 21))
									{
										SrComponentDescriptor cellCD = (SrComponentDescriptor) ((CmDataElement) cells[j]).getUserObject();

										cellCD.m_tableCellItemDescriptor = createTableCellItemDescriptor((CmDataElement) rowStruct.getChildElements()[added], (CmDataElement) cells[j], elm, added);
										v.add(cellCD.m_tableCellItemDescriptor); // tree model
										added++;
									}
								}
								for (int j = added; j < numColumns; j++) { // fill the remaining columns with blanks
									v.add(new SrItemDescriptorSw("", "", null, null, null, false, new SrChoiceDescriptor[0], null, true)); // table model
								}

								newRows.add(v); // queue a row for addition
							}

						}
					}
					rootNode.m_isLoaded = true;
					if (table != null) {
						Vector[] vs = new Vector[newRows.size()];
						newRows.copyInto(vs);
						// we need to stop listening to selections, of rows and of columns (new rows
						// clear both); refreshTableSelection attaches the column listener again.
						ListSelectionModel lsm = table.getSelectionModel();
						lsm.removeListSelectionListener(cd.m_tableSelectionListener);
						table.getColumnModel().removeColumnModelListener((TableColumnModelListener) cd.m_tableSelectionListener);
						ptm.setRows(vs);
						lsm.addListSelectionListener(cd.m_tableSelectionListener);
						refreshTableSelection(elm);

						// Sets the visible height from the optimum size. Above 15 rows, 4 rows are
						// subtracted: 20 becomes 16, and 10 stays 10.
						if (((CmTreeElement) elm).getOptimumSize() > -1) {
							int fudge = 0;
							if (((CmTreeElement) elm).getOptimumSize() > 15) {
								fudge = 4;
							}
							JTable tempTable = new JTable(((CmTreeElement) elm).getOptimumSize() - fudge, 1);
							table.setPreferredScrollableViewportSize(tempTable.getPreferredSize());
							table.setMinimumSize(tempTable.getPreferredSize());
						}
					}
					jt.setModel(new DefaultTreeModel(rootNode));

					if (rootNode.children().hasMoreElements()) {
						SrPanelTreeNode firstNode = (SrPanelTreeNode) rootNode.children().nextElement();
						if (((CmNodeElement) firstNode.m_dataElement).getState() == 0) {
							TreePath treePath = new TreePath(firstNode.getPath());
							jt.expandPath(treePath);
							jt.collapsePath(treePath);
						}
					}
					SrAuiTreeCreator.walkTreeAndExpand(jt, elm);

					if (table != null) {
						SrAuiTreeCreator.refreshTreeSelection(elm);
					} else {
						jt.setSelectionPaths(selectionPaths); // put it back
					}

					if (cd.m_treeSelectionListener != null) {
						jt.addTreeSelectionListener(cd.m_treeSelectionListener);
					}

					continue;
				}

				// For a plain tree, the model is set to null and then back to the same model, so
				// the tree rebuilds its rows from the existing nodes. A tree table's model tells the
				// tree and rebuilds the table rows; the new rows clear the table's selection, so its
				// listener is detached from the selection model and the column model meanwhile.
				TreeModel model = jt.getModel(); // save a reference
				if (table == null) {
					jt.setModel(null);
					jt.setModel(model);
				} else {
					table.getSelectionModel().removeListSelectionListener(cd.m_tableSelectionListener);
					table.getColumnModel().removeColumnModelListener((TableColumnModelListener) cd.m_tableSelectionListener);
					((SrTreeTableModel) ptm).treeNodesChanged();
				}
				SrAuiTreeCreator.walkTreeAndExpand(jt, elm);
				// The selection is taken from the model again: the nodes below a reloaded node are
				// new, so the paths captured before the refresh are stale. A tree table's rows are
				// selected from the nodes' flags, and refreshTreeSelection attaches its list
				// listener again; the column listener follows.
				if (table == null) {
					jt.clearSelection();
				}
				SrAuiTreeCreator.refreshTreeSelection(elm);
				if (table != null) {
					table.getColumnModel().addColumnModelListener((TableColumnModelListener) cd.m_tableSelectionListener);
				}
				if (cd.m_treeSelectionListener != null) {
					jt.addTreeSelectionListener(cd.m_treeSelectionListener);
				}
			}

			// correct the table selection

			Enumeration queuedTables = m_tables.elements();
			while (queuedTables.hasMoreElements()) {
				CmDataElement elm = (CmDataElement) queuedTables.nextElement();
				SrComponentDescriptor cd = (SrComponentDescriptor) elm.getUserObject();

				m_tables.remove(elm);

				// Stops at the first queued table with no component. Any tables not reached stay
				// queued.
				JComponent c = (JComponent) cd.m_component;
				if (c == null) {
					break; // too far
				}

				// walk down the tree to find a JTable
				while (!(c instanceof JTable)) {
					c = (JComponent) c.getComponent(0);
				}

				JTable jt = (JTable) c;

				// walk the children and create a vector of vectors
				jt.setPreferredSize(null);
				if (jt.getModel() instanceof SrPanelTableModel == false) {
					jt.setModel(new SrPanelTableModel(new Vector()));
				}

				SrPanelTableModel ptm = (SrPanelTableModel) jt.getModel();

				// Rebuilds the table rows from children of type 19. Cells are mapped by position
				// and short rows are padded with blanks, so 4 columns with 2 cells adds 2 blanks.
				CmElement[] rows = elm.getChildElements();
				Vector newRows = new Vector(rows.length, 2);
				for (int i = 0; i < rows.length; i++) {
					if (rows[i].getType() == 19) {
						Vector v = new Vector();
						CmRowStructureElement rowStruct = ((CmTableElement) elm).getRowStructure();

						int numColumns = rowStruct.getChildElements().length;
						int added = 0;
						CmElement[] cells = rows[i].getChildElements();
						for (int j = 0; j < cells.length; j++) {
							// we always need these mapped
							SrComponentDescriptor cellCD = (SrComponentDescriptor) ((CmDataElement) cells[j]).getUserObject();

							cellCD.m_tableCellItemDescriptor = createTableCellItemDescriptor((CmDataElement) rowStruct.getChildElements()[added], (CmDataElement) cells[j], elm, added);

							v.add(cellCD.m_tableCellItemDescriptor);
							added++;
						}
						for (int j = added; j < numColumns; j++) { // fill the remaining columns with blanks
							v.add(new SrItemDescriptorSw("", "", null, null, null, false, new SrChoiceDescriptor[0], null, true));
						}

						newRows.add(v); // queue a row for addition
					}
				}
				Vector[] vs = new Vector[newRows.size()];
				newRows.copyInto(vs);
				// we need to stop listening to selections, of rows and of columns (new rows
				// clear both); refreshTableSelection attaches the column listener again.
				ListSelectionModel lsm = jt.getSelectionModel();
				lsm.removeListSelectionListener(cd.m_tableSelectionListener);
				jt.getColumnModel().removeColumnModelListener((TableColumnModelListener) cd.m_tableSelectionListener);
				ptm.setRows(vs);
				lsm.addListSelectionListener(cd.m_tableSelectionListener);
				refreshTableSelection(elm);
				// Large tables also reset row colours, parent preferred size and status border
				// after the rows change.
				if (((CmTableElement) elm).isLargeTable()) {
					((SrJTable) jt).setAllColorsToNormal();
					((SrJTable) jt).updateLargeTableParentPreferredSize();
					((SrJTable) jt).updateStatusBorder();
				}
				jt.repaint(); // always redraw the table
			}
			m_syncTables.clear();

			Enumeration queuedActionGroups = m_actionGroups.elements();
			while (queuedActionGroups.hasMoreElements()) {
				Object o = queuedActionGroups.nextElement();
				// Stops at the first queued entry that is not an action group, or that has no
				// component yet.
				if (o instanceof CmActionGroupElement == false) {
					break;
				}
				CmActionGroupElement ag = (CmActionGroupElement) o;

				SrComponentDescriptor cd = (SrComponentDescriptor) ag.getUserObject();
				if (cd == null || cd.m_component == null) {
					break; // too far
				}

				if (cd != null && cd.m_componentType == 123) {
					try {
						// A menu bar or toolbar is recreated from the group, replacing the
						// previous one. A RendererException from the menu bar is logged.
						m_renderer.createMenuBar(ag); // it will replace the old menubar
						m_renderer.getMenuBar().revalidate();
					} catch (RendererException re) {
						UtTrace.logError(re);
					}
				} else if (cd.m_componentType == 125) {
					m_renderer.createToolbar(ag);
					m_renderer.getToolBar().revalidate();
				}
			}

			m_actionGroups.clear();
		}
	}

	/**
	 * Builds the table-model descriptor for one cell. Data items carry their formatted value,
	 * icon, hint, masking, choices, caption and enabled state. Images carry their text and source.
	 * Any other element gives a blank descriptor.
	 */
	public static SrItemDescriptorSw createTableCellItemDescriptor(CmDataElement columnElement, CmDataElement cell, CmDataElement tableOrTree, int row) {
		if (cell instanceof CmDataItemElement) {
			boolean isMasked = false;
			if (tableOrTree instanceof CmTableElement) {
				isMasked = SrAuiTableCreator.isTableCellMasked((CmTableElement) tableOrTree, row, (CmDataItemElement) cell);
			} else {
				isMasked = SrAuiTableCreator.isTableCellMasked((CmTreeElement) tableOrTree, row, (CmDataItemElement) cell);
			}

			return new SrItemDescriptorSw(cell.getName(),
				SrUtility.getTextHandlingDateTimeFormat(columnElement, ((CmDataItemElement) cell).getValue()),
				SrSystemResourceFinder.getCaptionImageIcon(cell),
				cell.getCaptionImageSrc(),
				cell.getHintText(),
				isMasked,
				SrAuiTableCreator.buildChoiceDescriptorArray(tableOrTree, row, (CmDataItemElement) cell), // choices for a choice in a table cell
				cell.getCaptionText(),
				cell.isEnabled());

		} else if (cell instanceof CmImageElement) {
			return new SrItemDescriptorSw(cell.getName(),
				((CmImageElement) cell).getText(),
				SrSystemResourceFinder.getCaptionImageIcon(cell),
				((CmImageElement) cell).getSrc(),
				cell.getHintText(),
				false, // not masked
				new SrChoiceDescriptor[0], // 0 choice descriptors
				cell.getCaptionText(),
				cell.isEnabled());
		} else {
			return new SrItemDescriptorSw("", "", null, null, null, false, new SrChoiceDescriptor[0], null, true); // nothing
		}
	}

	/**
	 * Makes the table element's rows match the JTable model, then copies each cell descriptor's
	 * title and name into the matching cell element. With 5 model rows and 3 row elements, two
	 * rows are created; with 2 model rows, the last row element is destroyed.
	 */
	private void syncTable(CmDataElement table) throws DataException {

		Vector rowElms = table.getLogicalChildren(); // returns CmDataElements

		SrComponentDescriptor cd = (SrComponentDescriptor) table.getUserObject();
		JComponent c = (JComponent) cd.m_component;

		// walk down the tree to find a JTable
		while (!(c instanceof JTable)) {
			c = (JComponent) c.getComponent(0);
		}
		JTable jt = (JTable) c;

		SrPanelTableModel ptm = (SrPanelTableModel) jt.getModel();
		int rowCount = ptm.getRowCount();

		while (rowCount > rowElms.size()) {
			// A null sibling inserts at the end of the table.
			createRowElementBefore(table, null, null);
			rowElms = table.getLogicalChildren();
		}

		while (rowCount < rowElms.size()) {
			destroyDataElement((DataElement) rowElms.elementAt(rowElms.size() - 1)); // remove the last one
			rowElms = table.getLogicalChildren();
		}
		// now we are synced, copy the values in from the item descriptors in each cell vector

		Vector[] tableCells = ptm.getRows();
		for (int i = 0; i < tableCells.length; i++) {

			Vector row = tableCells[i]; // column descriptors
			CmElement rowElm = (CmElement) rowElms.elementAt(i); // value elements
			for (int j = 0; j < row.size(); j++) {
				Object cell = row.elementAt(j);
				SrItemDescriptor id = null;

				if (cell instanceof SrItemDescriptor) {
					id = (SrItemDescriptor) cell;
				} else {
					// A model cell that is not an item descriptor uses its string form as both
					// name and title.
					id = new SrItemDescriptorSw(cell.toString(), cell.toString());
				}

				CmElement[] cellElms = rowElm.getChildElements();
				// Model columns beyond the row element's children are skipped.
				if (j < cellElms.length) { // if they're there
					if (cellElms[j] instanceof CmDataItemElement) {
						CmDataItemElement wdie = (CmDataItemElement) cellElms[j];
						setValueContainerValueHandlingDateTime(wdie, wdie, id.getTitle());
						wdie.setName(id.getName());
					}
				}
			}
		}
	}

	private void syncTree(CmDataElement treeElm) throws DataException {
	}

	private void syncChoice(CmDataElement choiceElm) throws DataException {
		SrComponentDescriptor cd = (SrComponentDescriptor) choiceElm.getUserObject();

		CmElement[] choices = choiceElm.getChildElements();

		if (cd.m_componentType == 108) {
			JList jl = (JList) cd.m_component;
			int[] selectedIndices = jl.getSelectedIndices();
			for (int i = 0; i < choices.length; i++) {
				choices[i].setAttribute("SELECTED", "FALSE");
			}
			for (int i = 0; i < selectedIndices.length; i++) {
				choices[selectedIndices[i]].setAttribute("SELECTED", "FALSE");
			}
		} else if (cd.m_componentType == 103 ||
			cd.m_componentType == 106) {
		}
	}

	private void setComponentDescriptorImageSource(CmDataElement elem, SrComponentDescriptor cd, String uri) throws DataException {
		SetComponentDescriptorImageSource setMethod = new SetComponentDescriptorImageSource(elem, cd, uri);
		if (SwingUtilities.isEventDispatchThread()) {
			setMethod.run();
		} else {
			SwingUtilities.invokeLater(setMethod);
		}
	}

	class SetComponentDescriptorImageSource implements Runnable {
		private SrComponentDescriptor cd;
		private String uri;
		private CmDataElement elem;

		public SetComponentDescriptorImageSource(CmDataElement elem, SrComponentDescriptor cd, String uri) {
			this.cd = cd;
			this.uri = uri;
			this.elem = elem;
		}

		public void run() {
			ImageIcon imageIcon = null;
			// A null or blank uri leaves the icon null, which removes it. A missing resource shows
			// the broken-image icon.
			if (uri != null && !uri.trim().equals("")) {

				try {
					imageIcon = SrSystemResourceFinder.getImageResource(uri);
				} catch (MissingResourceException e) {	// If it fails, use the broken image
					UtTrace.logError(e.getMessage());
					imageIcon = new ImageIcon(AuimlConstants.BROKEN_IMAGE);
				}
			}
			switch (cd.m_componentType) {

				case 100:
				case 132: // both use JButton
					((JButton) cd.m_component).setPreferredSize(null); // reset the preferred size so it is recomputed
					((JButton) cd.m_component).setIcon(imageIcon);
					packComponents(); // recalculate because we've just updated the size of an image/text field
					break;

				case 101:
					((JCheckBox) cd.m_component).setIcon(imageIcon);
					packComponents();
					break;

				case 107:
					((JLabel) cd.m_component).setIcon(imageIcon);
					packComponents();
					break;

				case 109:
					((JMenu) cd.m_component).setIcon(imageIcon);
					break;

				case 112:
					((JRadioButton) cd.m_component).setIcon(imageIcon);
					packComponents();
					break;

				case 120: { // the tree image is not changed here
						if (cd.m_component instanceof JTree) {
							SrJTree tree = (SrJTree) cd.m_component;
						} else { // it's the table
							SrJTable table = (SrJTable) cd.m_component;
						}
					}
					break;

				case 121:
					if (cd.m_component instanceof JRadioButton) {
						((JRadioButton) cd.m_component).setIcon(imageIcon);
						packComponents();
					} else {
						UtTrace.logError("Cannot set image on this element");
					}
					break;

				case 122:
					((JMenuItem) cd.m_component).setIcon(imageIcon);
					break;

				case 133:
					if (cd.m_component instanceof javax.swing.JFrame) {
						((JFrame) cd.m_component).setIconImage(imageIcon == null ? null : imageIcon.getImage());
					} else {
						UtTrace.logError("Cannot set image on this element");
					}

					break;

				case 134: { // create a scope
						JButton helpButton = (JButton) ((JPanel) cd.m_component).getComponent(0);
						helpButton.setPreferredSize(null); // reset the preferred size so it is recomputed
						helpButton.setIcon(imageIcon);
						packComponents(); // recalculate because we've just updated the size of an image/text field
					}
					break;

				default:
					if (elem == m_cdd.getRootElement()) {
						Component c = m_renderer.m_window;
						if (c instanceof javax.swing.JFrame) {
							((JFrame) c).setIconImage(imageIcon == null ? null : imageIcon.getImage());
						}
					} else {
						UtTrace.logError("Cannot set image on this element");
					}
					break;
			}
		}
	}

	/**
	 * Packing always happens on the event dispatch thread; off it, the work is deferred to a later
	 * dispatch cycle.
	 */
	private void packComponents() {
		if (SwingUtilities.isEventDispatchThread()) {
			packComponentsNow();
		} else {
			SwingUtilities.invokeLater(new Runnable() {
				public void run() { // run on the next event dispatch cycle
					packComponentsNow();
				}
			});
		}
	}

	/**
	 * A JFrame is laid out again at its current size. Any other window is packed to its preferred
	 * size.
	 */
	final void packComponentsNow() {
		if (m_renderer.m_window != null) {
			if (m_renderer.m_window instanceof javax.swing.JFrame) {
				JFrame f = (JFrame) m_renderer.m_window;
				f.getLayout().layoutContainer(f);
				f.validate();
			} else {
				m_renderer.m_window.pack();
			}
		}
	}

	private void setItemDescriptorTitleInTable(DataElement element, String elementName, String text) {
		SrComponentDescriptor cd = (SrComponentDescriptor) ((CmDataElement) element).getUserObject();
		if (cd.m_tableCellItemDescriptor != null) {
			cd.m_tableCellItemDescriptor.setTitle(SrUtility.getTextHandlingDateTimeFormat((CmDataElement) element, text));
		}
	}

	private void setItemDescriptorImageInTable(DataElement element) throws DataException {
		SrComponentDescriptor cd = (SrComponentDescriptor) ((CmDataElement) element).getUserObject();
		if (cd.m_tableCellItemDescriptor != null) {
			cd.m_tableCellItemDescriptor.setImageIcon(((CmDataElement) element).getCaptionImageIcon());
		}
	}

	/**
	 * Finds the first choice whose name equals elementName and renames it. Components other than a
	 * combo box or list are logged.
	 */
	private void setItemDescriptorTitleInListOrComboBox(DataElement element, String elementName, String text) {
		SrComponentDescriptor cd = (SrComponentDescriptor) ((CmDataElement) element).getUserObject();
		if (cd.m_component instanceof JComboBox) {
			ListModel listModel = ((JComboBox) cd.m_component).getModel();
			for (int i = 0; i < listModel.getSize(); i++) {
				SrChoiceDescriptor choice = (SrChoiceDescriptor) listModel.getElementAt(i);
				if (choice.getName().equals(elementName)) {
					choice.setTitle(text);
					return;
				}
			}
		} else if (cd.m_component instanceof JList) {
			ListModel listModel = ((JList) cd.m_component).getModel();
			for (int i = 0; i < listModel.getSize(); i++) {
				SrItemDescriptorSw item = (SrItemDescriptorSw) listModel.getElementAt(i);
				if (item.getName().equals(elementName)) {
					item.setTitle(text);
					return;
				}
			}
		} else {
			UtTrace.logError("Invalid element for setItemDescriptorTitleInListOrComboBox");
		}
	}

	/**
	 * Get the caption image icon.
	 * @param element Element whose caption image icon will be returned.
	 * @return The image icon or null if it couldn't be found.
	 * @see com.ibm.aui.DataDefinition#getCaptionImageIcon
	 */
	public ImageIcon getCaptionImageIcon(DataElement element) throws DataException {
		return (m_cdd.getCaptionImageIcon(element));
	}

	/**
	 * Set the caption image icon.
	 * @param element Element whose caption image icon will be set.
	 * @param image The image icon to set.
	 * @see com.ibm.aui.DataDefinition#setCaptionImageIcon
	 */
	public void setCaptionImageIcon(DataElement element, ImageIcon image) throws DataException {
		m_cdd.setCaptionImageIcon(element, image);
	}

	/**
	 * Set the error message for an element.
	 * @param element Element whose error message will be set.
	 * @param message New error message.
	 * @see com.ibm.aui.DataDefinition#setErrorMessage
	 */
	public void setErrorMessage(DataElement element, String message) throws DataException {
		m_cdd.setErrorMessage(element, message);
	}
}
