package com.ibm.aui.swing;

import com.ibm.aui.shared.CmDataElement;
import com.ibm.ps.uil.mcsftable.IUilMCSFTableFilter;
import com.ibm.ps.uil.mcsftable.UilMCSFTableColumn;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.UIManager;
import javax.swing.plaf.TableHeaderUI;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumnModel;

/**
 * Is a JTableHeader capable of having group headers associated with logical groups
 * of columns.
 * @see SrJTable
 */
public class SrJGroupingTableHeader
	   extends JTableHeader
{
	/**
	 * Key under which updateUI registers the custom UI delegate with UIManager.
	 */
	private static final String uiClassID = "SrGroupingTableHeaderUI";
	/**
	 * Pixels the release may drift from the press on either axis and still count as a click.
	 */
	static final int CLICK_TOLERANCE = 2;
	private Vector m_groups = new Vector();
	/**
	 * Columns not yet claimed by a group. setGroup lowers it and resetGroups restores the full
	 * column count. The no-argument constructor leaves it at 0, so setGroup throws there until
	 * resetGroups runs.
	 */
	private int m_columnsRemaining;
	private int m_x;
	private int m_y;
	/**
	 * Built when the header is first shown and reused afterwards, until it is given another table.
	 */
	private JPopupMenu m_popup = null;
	private SrJTable m_table = null;
	private int m_column;
	private JMenu m_sortMenu;
	private JMenu m_filterMenu;
	private JMenu m_findBarMenu;
	private CmDataElement m_dataElement;
	
	// listener added to the table to reset the groups when
	// a new table model is set
	private ColumnModelListener m_modelListener = new ColumnModelListener();

	public static SrSystemResourceFinder m_loader = new SrSystemResourceFinder("com.ibm.aui.swing.SrMRI");

	/** Constructor without a column model; column reordering is allowed.
	 */
	SrJGroupingTableHeader()
	{
		super();
		setReorderingAllowed(true);
		
		debug("ctor1 returning!");
	}
	
	public SrJGroupingTableHeader(TableColumnModel cm, CmDataElement wde)
	{
		super(cm);
		
		setReorderingAllowed(true);
		m_columnsRemaining = getColumnModel().getColumnCount();
		m_dataElement = wde;
	
		debug("ctor2 returning!");
	}

	/**
	 * Gives you the ability to set up a new logical group of headers with a
	 * a title that spans at least one column and, by setting numberOfColumns
	 * greater than one, spans several.
	 * @param groupName the title of the group
	 * @param numberOfColumns the number of columns that have the group title
	 * in common.
	 */
	public void setGroup(String groupName, int numberOfColumns)
	{
		// Each call claims numberOfColumns of the remaining columns. With 5 columns,
		// setGroup("A",2) then setGroup("B",3) leaves 0, so any further call throws.
		if (numberOfColumns < 1) {
			throw new IllegalArgumentException("Number of columns must be >= 1");
		} else if (numberOfColumns > getColumnModel().getColumnCount()) {
			throw new IllegalArgumentException("Number of columns exceeds column count: " +
												numberOfColumns + " > " + columnModel.getColumnCount());
		} else if (numberOfColumns > m_columnsRemaining) {
			throw new IllegalArgumentException("Number of columns exceeds columns remaining: " +
												numberOfColumns + " > " + m_columnsRemaining);
		}
		m_groups.add(new SrGroupDescriptor(groupName, numberOfColumns));
		m_columnsRemaining -= numberOfColumns;
				
		// Reordering stays off while any group exists; resetGroups turns it back on.
		setReorderingAllowed(false);
		resizeAndRepaint();
	}
	

	public void resetGroups()
	{
		m_groups.clear();
		m_columnsRemaining = getColumnModel().getColumnCount();
		
		setReorderingAllowed(true);
		resizeAndRepaint();
	}
	
	
	/**
	 * Returns an array of group descriptors.
	 */
	SrGroupDescriptor[] getGroups()
	{
		// Returns a copy, so callers cannot change the stored groups through the array.
		SrGroupDescriptor[] groups = new SrGroupDescriptor[m_groups.size()];
		m_groups.copyInto(groups);
		return groups;
	}
	
	/**
	 * LAF override
	 * @return LAF UI
	 */
	public TableHeaderUI getUI()
	{
		debug("getUI called!");

		return (SrGroupingTableHeaderUI) ui;
	}
	
	/**
	 * LAF override
	 * @param ui LAF UI
	 */
	public void setUI(SrGroupingTableHeaderUI ui)
	{
		debug("setUI called!");

		super.setUI(ui);
	}
	
	/**
	 * LAF override
	 */
	public void updateUI()
	{
		debug("updateUI called!");

		try {
			// Registers both the name mapping and the class itself, so UIManager.getUI finds the
			// delegate without loading it by name.
			UIManager.put(uiClassID, "com.ibm.aui.swing.SrGroupingTableHeaderUI");
			UIManager.put("com.ibm.aui.swing.SrGroupingTableHeaderUI", Class.forName("com.ibm.aui.swing.SrGroupingTableHeaderUI"));
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
			// If loading fails, no new delegate is installed and the header keeps its current UI.
			return;
		}
	
		setUI((SrGroupingTableHeaderUI) UIManager.getUI(this));
		resizeAndRepaint();
		invalidate();
	}
	
	/**
	 * LAF override
	 * @return the name of UI
	 */
	public String getUIClassID()
	{
		debug("getUIClassID called!");

		return uiClassID;
	}

	public void setTable(JTable table)
	{
		debug("setTable called: "+table);
		
		// Moves the model listener from the old table to the new one, so only the current table's
		// model changes reset the groups. Setting the same table again adds no second listener.
		if (getTable() != null && !getTable().equals(table)) {
			getTable().removePropertyChangeListener("model", m_modelListener);
			if (table != null) {
				table.addPropertyChangeListener("model", m_modelListener);
			}
		} else if (getTable() == null && table != null) {
			table.addPropertyChangeListener("model", m_modelListener);
		}
		// The popup's items act on the table it was built for, so another table gets a new one.
		if (table != null && table != m_table) {
			m_popup = null;
		}
		
		super.setTable(table);
	}
	
	private class ColumnModelListener implements PropertyChangeListener
	{
		public void propertyChange(PropertyChangeEvent e)
		{
			debug("property change: "+e);
			
			// Setting a new table model drops all groups and re-enables reordering, so groups must
			// be set again afterwards.
			if (e.getPropertyName().equals("model")) {
				resetGroups();
			}
		}
	}

	private static boolean m_dbg = false;
	private static void debug(String s)
	{
		if (m_dbg)
			System.out.println("SrJGroupingTableHeader: " + s );
	}
    private static String getCopyright() {
        return "(C)Copyright Sample Vendor 2000, 2001, 2002";
    }

	public int getActiveColumn()
	{
		return m_column;
	}

	/**
	 * Builds the popup menu once the header is shown with its table, so the keys that its items
	 * show work from the table before the first right click.
	 */
	public void addNotify()
	{
		super.addNotify();
		m_table = (SrJTable)getTable();
		createPopUp();
	}

	protected void processMouseEvent(MouseEvent e)
	{
		if(e.getID() == MouseEvent.MOUSE_PRESSED )
		{
			// The press position is kept so the release can tell a click from a drag.
			m_x = e.getX();
			m_y = e.getY();
			super.processMouseEvent(e);
		}
		else if(e.getID() == MouseEvent.MOUSE_RELEASED )
		{
			// Press at (10,5) and release at (13,5) differ by 3 > 2, so it counts as a drag and is
			// passed on unchanged.
			if((Math.abs(e.getX() -m_x) > CLICK_TOLERANCE) ||
			   (Math.abs(e.getY() - m_y) > CLICK_TOLERANCE ))
			{ 	//You've released the mouse at a different
				//position than when you pressed it, just pass it along
				super.processMouseEvent(e);
			}
			else{ //really did release in the same place.

				SrJGroupingTableHeader header = (SrJGroupingTableHeader) e.getSource();
				// Assumes the header's table is an SrJTable.
				m_table = (SrJTable)header.getTable();
				
				//popup menu case
				if((e.getModifiers() & InputEvent.BUTTON3_MASK) == InputEvent.BUTTON3_MASK)
				{
					m_column = header.columnAtPoint(e.getPoint());
					
					// A right click outside every column shows no popup and is not passed on.
					// m_column then stays -1 for getActiveColumn.
					if(m_column == -1)
						return;
						
					// Must run before turnOnOffOptions, because the menus it shows or hides exist
					// only once the popup is built.
					createPopUp();
					
					turnOnOffOptions(m_column);
					m_table.setActionStates();
							
					m_popup.show(header, e.getX(), e.getY());
					super.processMouseEvent(e);
				}
				//singled click sort case
				else if((e.getModifiers() & InputEvent.BUTTON1_MASK) == InputEvent.BUTTON1_MASK)
				{
					int [] scols = m_table.getSortedColumns();
					boolean colSorted = false;
					int column = header.columnAtPoint(e.getPoint());
					if(column == -1){	
						super.processMouseEvent(e);
						return;
					}
					Dimension headerSize = header.getSize();
					// Header height is split evenly among the rows: the sort row, an optional
					// group row above it and an optional filter row below it. Height 60 with both
					// gives rows=3, a group row at y<20 and a filter row at y>40.
					int rows = 1;
					if(getGroups().length > 0)
						rows++;
					if(m_table.getShowFilterHeader())
						rows++;
					if(getGroups().length > 0 &&
						 e.getY() < (headerSize.height/rows))
					{	//if we have multiple header rows, but
						//the user clicked on the first one, (the group headers)
						//then, we should pass the event along to the super.
						super.processMouseEvent(e);
						return;
					}
					
					boolean clickInSort = true;
					if(m_table.getShowFilterHeader() && 
						 e.getY() > (headerSize.height*(rows-1)/rows))
						//they clicked on a row with filters in it.						
						clickInSort = false;
					if(clickInSort)	//Here we'll deal with sorting
					{
						if(!isSortable(m_table, column))
						{
							super.processMouseEvent(e);
							return;
						}
						for(int i=0;i<scols.length;i++)
						{
							if (scols[i] == column) {
								colSorted = true; 
								break;
							}
						}

						// 1 = sort ascending, 2 = sort descending, 3 = clear sort
						int ascending = 1;
				
						if (colSorted) {
							UilMCSFTableColumn col = 
								m_table.getMCSFTableColumn(column);
							if (col.isSortedAscending()) {
								ascending = 2;
							} else {
								ascending = 3;
							}
						}
						
						// Stops editing first, so a pending edit is committed before the rows are
						// reordered.
						TableCellEditor editor = m_table.getCellEditor();
						if (editor != null) 
							editor.stopCellEditing();

						if (ascending == 3) {
							m_table.clearSortedColumns(true);
							super.processMouseEvent(e);
						} else if (ascending == 2) {
							m_table.clearSortedColumns(false);
							m_table.addSortedColumn(column, false);
							super.processMouseEvent(e);
						} else {
							m_table.clearSortedColumns(false);
							m_table.addSortedColumn(column, true);
							super.processMouseEvent(e);
						}
					} else //Here we'll deal with filtering
					{
						//need to figure out if they clicked on the 
						//icon
						if(!isFilterable(m_table, column)){
							super.processMouseEvent(e);
							return;
						}
						IUilMCSFTableFilter filter = m_table.getFilterForColumn(column);
						if (filter == null) {
							super.processMouseEvent(e);
							return;
						}
						// Without a string representation there is no icon position to test, so
						// any click opens the filter editor.
						if (m_table.getFilterStringRepresentation(column) == null) {
							m_table.editFilterForColumn(column);
							super.processMouseEvent(e);
							return;
						}
						//
						// Work out where the filter icon is drawn within the column.
						//
						UilMCSFTableColumn col = m_table.getMCSFTableColumn(column);
						JLabel label = new JLabel(m_table.getFilterStringRepresentation(column));

						label.setFont(header.getFont());
						ImageIcon icon = ((SrGroupingTableHeaderUI)header.getUI()).getFilterEnabledIcon();
						
						// The label and icon are centred together, with the icon after the text.
						// If they do not fit, the icon sits 6 pixels in from the right edge.
						// Column 100, label 50, icon 16: width 66, so iconPos = 17+50 = 67.
						int width = label.getPreferredSize().width + icon.getIconWidth();
						int iconPos;
						if (width > col.getWidth()) {
							iconPos = col.getWidth() - icon.getIconWidth() - 6;
						} else {
							iconPos = (col.getWidth()-width)/2 + label.getPreferredSize().width;
						}
						
						//
						// The mouse click is relative to the whole header, so shift
						// the icon position by the widths of the preceding columns.
						//
						for (int i=0;i <column;i++) {
							iconPos += m_table.getMCSFTableColumn(i).getWidth();
						}
						
						// A click on the icon toggles the filter's active state; a click elsewhere
						// in the cell opens the editor.
						if (e.getX() >= iconPos && e.getX() <= iconPos + icon.getIconWidth()) {
							if (filter.isActive()) {
								m_table.setColumnFilterActive(column, false);
							} else {
								m_table.setColumnFilterActive(column, true);
							}
						} else {
							m_table.editFilterForColumn(column);
						}
						super.processMouseEvent(e);
					}
				}
				else{
					super.processMouseEvent(e);
				}
				
			}
		}
		else
			super.processMouseEvent(e);
		
	}
	
	
	/**
	 * Maps the view column to its model index, because the descriptors are stored in model order.
	 * The column must be a valid view index or getColumn throws.
	 */
	public static boolean isFilterable(SrJTable table, int column) {
		SrPanelTableModel tableModel = (SrPanelTableModel)table.getModel();
		TableColumnModel columnModel = table.getColumnModel();
		int modelIndex = columnModel.getColumn(column).getModelIndex();
		SrColumnDescriptor cd = (SrColumnDescriptor)tableModel.m_tableColumns.elementAt(modelIndex);
		return cd.m_filterable;
	}
	
	public static boolean isSortable(SrJTable table, int column) {
		SrPanelTableModel tableModel = (SrPanelTableModel)table.getModel();
		TableColumnModel columnModel = table.getColumnModel();
		int modelIndex = columnModel.getColumn(column).getModelIndex();
		SrColumnDescriptor cd = (SrColumnDescriptor)tableModel.m_tableColumns.elementAt(modelIndex);
		return cd.m_sortable;
	}
	
	public static boolean isSearchable(SrJTable table, int column) {
		SrPanelTableModel tableModel = (SrPanelTableModel)table.getModel();
		TableColumnModel columnModel = table.getColumnModel();
		int modelIndex = columnModel.getColumn(column).getModelIndex();
		SrColumnDescriptor cd = (SrColumnDescriptor)tableModel.m_tableColumns.elementAt(modelIndex);
		return cd.m_searchable;
	}


	/*
	 * Changes the state of sort, filter, find options, depending on what column
	 * is clicked.
	 */
	private void turnOnOffOptions(int column)
	{
		// Options the column does not support are hidden rather than disabled.
		m_sortMenu.setVisible(isSortable(m_table, column));
		m_filterMenu.setVisible(isFilterable(m_table, column));
		m_findBarMenu.setVisible(isSearchable(m_table, column));		
	}
	/*
	 * Creates the popup menu that will be displayed when a right
	 * click occurs.
	 */
	private void createPopUp()
	{
		// Built once per table: setTable drops it when the header is given another table.
		if(m_popup != null) return; //no need to re-create
		m_popup = new JPopupMenu();	
		SrUtility.setComponentOrientation(m_popup, m_dataElement);
		m_sortMenu = new JMenu(SrSystemResourceFinder.format("sort"));
		SrUtility.setComponentOrientation(m_sortMenu, m_dataElement);
		m_sortMenu.setMnemonic('S');
		m_sortMenu.setVerifyInputWhenFocusTarget(false);
		m_filterMenu = new JMenu(SrSystemResourceFinder.format("filter"));
		SrUtility.setComponentOrientation(m_filterMenu, m_dataElement);
		m_filterMenu.setMnemonic('F');
		m_filterMenu.setVerifyInputWhenFocusTarget(false);
		JMenu statusMenu = new JMenu(SrSystemResourceFinder.format("status"));
		SrUtility.setComponentOrientation(statusMenu, m_dataElement);
		statusMenu.setMnemonic('T');
		statusMenu.setVerifyInputWhenFocusTarget(false);
		m_findBarMenu = new JMenu(SrSystemResourceFinder.format("searchfindbar"));
		SrUtility.setComponentOrientation(m_findBarMenu, m_dataElement);
		m_findBarMenu.setMnemonic('I');
		m_findBarMenu.setVerifyInputWhenFocusTarget(false);			
			
		m_popup.add(m_sortMenu);
		m_popup.add(m_filterMenu);
		m_popup.add(m_findBarMenu);
		m_popup.add(statusMenu);
		
		//Alright, populate these menus.
		if (m_table.isLargeTable()) {
			m_sortMenu.add(createMenuItem(null, 'E', m_table.m_editSortAction));
		} else {
			m_sortMenu.add(createMenuItem(null, 'E', m_table.editSortAction));
		}
		m_sortMenu.add(createMenuItem(KeyStroke.getKeyStroke('S', InputEvent.CTRL_MASK), 'A', m_table.m_sortAscendingAction));
		m_sortMenu.add(createMenuItem(KeyStroke.getKeyStroke('S', InputEvent.CTRL_MASK | InputEvent.SHIFT_MASK), 'T', m_table.m_sortDescendingAction));
		m_sortMenu.add(createMenuItem(KeyStroke.getKeyStroke('T', InputEvent.CTRL_MASK), 'R', m_table.m_sortClearAction));
		m_sortMenu.add(createMenuItem(KeyStroke.getKeyStroke('Q', InputEvent.CTRL_MASK), 'C', m_table.m_clearAllSortsAction));
		
		m_filterMenu.add(createMenuItem(KeyStroke.getKeyStroke('R', InputEvent.CTRL_MASK), 'S', m_table.m_showFilterRowAction));
		m_filterMenu.add(createMenuItem(KeyStroke.getKeyStroke('R', InputEvent.CTRL_MASK | InputEvent.SHIFT_MASK), 'H', m_table.m_hideFilterRowAction));
		m_filterMenu.add(new JSeparator());
		m_filterMenu.add(createMenuItem(KeyStroke.getKeyStroke('E', InputEvent.CTRL_MASK), 'E', m_table.m_editFilterAction));
		m_filterMenu.add(createMenuItem(KeyStroke.getKeyStroke('U', InputEvent.CTRL_MASK | InputEvent.SHIFT_MASK), 'A', m_table.m_applyFilterAction));
		m_filterMenu.add(createMenuItem(KeyStroke.getKeyStroke('U', InputEvent.CTRL_MASK), 'U', m_table.m_unapplyFilterAction));
		m_filterMenu.add(createMenuItem(KeyStroke.getKeyStroke('K', InputEvent.CTRL_MASK), 'C', m_table.m_clearAllFiltersAction));
		
		statusMenu.add(createMenuItem(KeyStroke.getKeyStroke('L', InputEvent.CTRL_MASK), 'S', m_table.m_showStatusAction));
		statusMenu.add(createMenuItem(KeyStroke.getKeyStroke('L', InputEvent.CTRL_MASK | InputEvent.SHIFT_MASK), 'H', m_table.m_hideStatusAction));
		
		m_findBarMenu.add(createMenuItem(KeyStroke.getKeyStroke('F', InputEvent.CTRL_MASK), 'S', m_table.m_showFindBarAction));
		m_findBarMenu.add(createMenuItem(KeyStroke.getKeyStroke('F', InputEvent.CTRL_MASK | InputEvent.SHIFT_MASK), 'H', m_table.m_hideFindBarAction));
	}

	private JMenuItem createMenuItem(KeyStroke acc, int mnem, final Action act)
	{
		JMenuItem item = new JMenuItem();
		SrUtility.setComponentOrientation(item, m_dataElement);
		// Choosing an item does not first run the input verifier of the component that has focus.
		item.setVerifyInputWhenFocusTarget(false);
		item.setAction(act);
		item.setAccelerator(acc);
		item.setMnemonic(mnem);
		if (acc != null)
		{
			// The key works from the focused table as well, on the column of its lead cell.
			m_table.getInputMap().put(acc, act);
			m_table.getActionMap().put(act, new AbstractAction()
			{
				public void actionPerformed(ActionEvent e)
				{
					m_column = m_table.getColumnModel().getSelectionModel().getLeadSelectionIndex();
					m_table.setActionStates();
					if (act.isEnabled())
						act.actionPerformed(e);
				}
			});
		}
		return item;
	}

	/*
	 * Notifies the table while a column is being resized.
	 */
	protected void processMouseMotionEvent(MouseEvent e)
	{
		// A resizing column is set only during a resize drag, so the table is told on every motion
		// event of the drag, before the header handles it.
		if(getResizingColumn() != null)
			((SrJTable) getTable()).columnResizing();
		super.processMouseMotionEvent(e);
	}

}
