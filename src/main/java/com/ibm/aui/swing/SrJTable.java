package com.ibm.aui.swing;

import com.ibm.aui.ColumnFilterDescriptor;
import com.ibm.aui.ColumnSortDescriptor;
import com.ibm.aui.DataException;
import com.ibm.aui.shared.CmTableElement;
import com.ibm.ps.uil.mcsftable.IUilMCSFTableFilter;
import com.ibm.ps.uil.mcsftable.UilMCSFTableBean;
import com.ibm.ui.util.UtTrace;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.JViewport;
import javax.swing.ListSelectionModel;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.RowSorterEvent;
import javax.swing.event.TableModelEvent;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableModel;

/**
 * The table of a rendered TABLE or tree-table element: the sortable and filterable table bean,
 * plus the actions of the header's popup menu, the find bar, a status line, the tree of a tree
 * table and the row requests of a large table.
 *
 * A large table holds only the rows the calling program last supplied, starting at the row that
 * the scroll position shows. It sits in a FlowLayout panel that is the viewport view; the panel is
 * as tall as all rows together and the layout's vertical gap moves the table to the scrolled
 * position. Sort and filter changes of a large table are written to the table element and the rows
 * are asked for again, since only the calling program holds all of them.
 */
public class SrJTable extends UilMCSFTableBean
{
    // Actions of the header popup menu (SrJGroupingTableHeader). They act on the header's active
    // column: the one last right-clicked, or for a menu key the column of the lead cell.
    Action m_editSortAction;
    Action m_sortAscendingAction;
    Action m_sortDescendingAction;
    Action m_sortClearAction;
    Action m_clearAllSortsAction;
    Action m_showFilterRowAction;
    Action m_hideFilterRowAction;
    Action m_editFilterAction;
    Action m_applyFilterAction;
    Action m_unapplyFilterAction;
    Action m_clearAllFiltersAction;
    Action m_showStatusAction;
    Action m_hideStatusAction;
    Action m_showFindBarAction;
    Action m_hideFindBarAction;

    private static final int EDIT_SORT = 0;
    private static final int SORT_ASCENDING = 1;
    private static final int SORT_DESCENDING = 2;
    private static final int SORT_CLEAR = 3;
    private static final int CLEAR_ALL_SORTS = 4;
    private static final int SHOW_FILTER_ROW = 5;
    private static final int HIDE_FILTER_ROW = 6;
    private static final int EDIT_FILTER = 7;
    private static final int APPLY_FILTER = 8;
    private static final int UNAPPLY_FILTER = 9;
    private static final int CLEAR_ALL_FILTERS = 10;
    private static final int SHOW_STATUS = 11;
    private static final int HIDE_STATUS = 12;
    private static final int SHOW_FIND_BAR = 13;
    private static final int HIDE_FIND_BAR = 14;

    private CmTableElement m_tableElement = null;
    private SrSwingRenderer m_renderer = null;
    private JTree m_tree = null;
    private SrTableSearchPanel m_searchBarPanel = null;
    private boolean m_showStatusBorder = false;
    /**
     * Foreground, selection foreground, selection background and grid colour, kept while the
     * table is painted in its background colour; null otherwise.
     */
    private Color[] m_normalColors = null;
    /**
     * Scroll position (pixels) of the last large-table row request.
     */
    private int m_largeTableScrollValue = 0;
    /**
     * Set while sort or filter criteria are applied in one go, so a large table asks for rows
     * once at the end, or not at all when the criteria came from the data definition.
     */
    private boolean m_applyingCriteria = false;

    public SrJTable()
    {
        super();
        m_editSortAction = new TableAction("sorteditsort", EDIT_SORT);
        m_sortAscendingAction = new TableAction("sortascending", SORT_ASCENDING);
        m_sortDescendingAction = new TableAction("sortdescending", SORT_DESCENDING);
        m_sortClearAction = new TableAction("sortclear", SORT_CLEAR);
        m_clearAllSortsAction = new TableAction("sortclearall", CLEAR_ALL_SORTS);
        m_showFilterRowAction = new TableAction("filtershowrow", SHOW_FILTER_ROW);
        m_hideFilterRowAction = new TableAction("filterhiderow", HIDE_FILTER_ROW);
        m_editFilterAction = new TableAction("filteredit", EDIT_FILTER);
        m_applyFilterAction = new TableAction("filterapply", APPLY_FILTER);
        m_unapplyFilterAction = new TableAction("filterunapply", UNAPPLY_FILTER);
        m_clearAllFiltersAction = new TableAction("filterclearall", CLEAR_ALL_FILTERS);
        m_showStatusAction = new TableAction("statusshow", SHOW_STATUS);
        m_hideStatusAction = new TableAction("statushide", HIDE_STATUS);
        m_showFindBarAction = new TableAction("searchshowfindbar", SHOW_FIND_BAR);
        m_hideFindBarAction = new TableAction("searchhidefindbar", HIDE_FIND_BAR);
    }

    /**
     * Row selection goes through an SrPanelTableSelectionModel, whose listeners
     * SrSwingDataDefinition.refreshTableSelection detaches while it rebuilds the selection.
     */
    protected ListSelectionModel createDefaultSelectionModel()
    {
        return new SrPanelTableSelectionModel();
    }

    /**
     * A tree table gets no sorter: its rows follow the visible rows of the tree
     * (SrTreeTableModel), whose number changes without table events when the tree gets a new
     * model, and the tree column is drawn in tree order.
     */
    public void setModel(TableModel model)
    {
        super.setModel(model);
        if (model instanceof SrTreeTableModel) {
            setRowSorter(null);
        }
    }

    public void setTableElement(CmTableElement tableElement)
    {
        m_tableElement = tableElement;
    }

    /**
     * The renderer whose data listeners supply the rows of a large table.
     */
    public void setSwingRenderer(SrSwingRenderer renderer)
    {
        m_renderer = renderer;
    }

    /**
     * The tree that draws column 0 of a tree table; null for a plain table.
     */
    public void setTree(JTree tree)
    {
        m_tree = tree;
    }

    public JTree getTree()
    {
        return m_tree;
    }

    /**
     * The find bar, shown and hidden by the find bar actions.
     */
    public void setSearchBarPanel(SrTableSearchPanel searchBarPanel)
    {
        m_searchBarPanel = searchBarPanel;
    }

    public boolean isLargeTable()
    {
        return m_tableElement != null && m_tableElement.isLargeTable();
    }

    /**
     * The ListSelectionModel mode, e.g. ListSelectionModel.SINGLE_INTERVAL_SELECTION.
     */
    public int getSelectionMode()
    {
        return getSelectionModel().getSelectionMode();
    }

    /**
     * The resize mode the table starts with. Once the user drags a column edge the table stops
     * resizing columns itself (see columnResizing).
     */
    public void setPreferredResizeMode(int mode)
    {
        setAutoResizeMode(mode);
    }

    /**
     * Called by the header while the user drags a column edge: from then on the columns keep the
     * widths the user gives them and the table grows or shrinks with them.
     */
    public void columnResizing()
    {
        if (getAutoResizeMode() != AUTO_RESIZE_OFF) {
            setAutoResizeMode(AUTO_RESIZE_OFF);
        }
    }

    //////////////////////////////////////////////////////////////////////////////////////////
    //
    // Sort and filter
    //
    //////////////////////////////////////////////////////////////////////////////////////////

    public void addSortedColumn(int col, boolean ascending)
    {
        super.addSortedColumn(col, ascending);
        largeTableCriteriaChanged();
    }

    public void removeSortedColumn(int col)
    {
        super.removeSortedColumn(col);
        largeTableCriteriaChanged();
    }

    /**
     * @param resort true when the sort is removed now; false when columns are added next, which
     *               then reports the change
     */
    public void clearSortedColumns(boolean resort)
    {
        super.clearSortedColumns(resort);
        if (resort) {
            largeTableCriteriaChanged();
        }
    }

    public void setColumnFilter(int col, String criteria)
    {
        super.setColumnFilter(col, criteria);
        largeTableCriteriaChanged();
    }

    public void setColumnFilterActive(int col, boolean active)
    {
        super.setColumnFilterActive(col, active);
        largeTableCriteriaChanged();
    }

    /**
     * Sorts by the named columns, in the order given; an empty array removes the sort. Names that
     * match no column are skipped.
     */
    public void setSortCriteria(ColumnSortDescriptor[] criteria)
    {
        m_applyingCriteria = true;
        try {
            clearSortedColumns(criteria == null || criteria.length == 0);
            if (criteria != null) {
                for (int i = 0; i < criteria.length; i++) {
                    int col = getViewColumn(criteria[i].getColumnName());
                    if (col >= 0) {
                        addSortedColumn(col, criteria[i].isAscending());
                    }
                }
            }
        } finally {
            m_applyingCriteria = false;
        }
    }

    /**
     * Sets the filter of each named column to the given criteria (see
     * IUilMCSFTableFilter.setFilterString) and clears the filters of the other columns. Criteria
     * that a column cannot take are logged and skipped.
     */
    public void setFilterCriteria(ColumnFilterDescriptor[] criteria)
    {
        m_applyingCriteria = true;
        try {
            for (int col = 0; col < getColumnCount(); col++) {
                if (getFilterForColumn(col) == null) {
                    continue;
                }
                String value = null;
                String name = String.valueOf(getColumnModel().getColumn(col).getIdentifier());
                for (int i = 0; criteria != null && i < criteria.length; i++) {
                    if (name.equals(criteria[i].getColumnName())) {
                        value = criteria[i].getValue();
                    }
                }
                try {
                    setColumnFilter(col, value);
                } catch (IllegalArgumentException e) {
                    UtTrace.logError(e.getMessage());
                }
            }
        } finally {
            m_applyingCriteria = false;
        }
    }

    /**
     * The view column whose identifier (the column element's name) is the given name, or -1.
     */
    private int getViewColumn(String name)
    {
        for (int col = 0; col < getColumnCount(); col++) {
            if (name != null && name.equals(getColumnModel().getColumn(col).getIdentifier())) {
                return col;
            }
        }
        return -1;
    }

    /**
     * After a sort or filter change by the user, a large table writes the new criteria to its
     * element and asks the calling program for the rows again.
     */
    private void largeTableCriteriaChanged()
    {
        if (m_applyingCriteria || !isLargeTable() || m_renderer == null) {
            return;
        }
        int[] sorted = getSortedColumns();
        ColumnSortDescriptor[] sorts = new ColumnSortDescriptor[sorted.length];
        for (int i = 0; i < sorted.length; i++) {
            sorts[i] = new ColumnSortDescriptor(String.valueOf(getColumnModel().getColumn(sorted[i]).getIdentifier()),
                                                getMCSFTableColumn(sorted[i]).isSortedAscending());
        }
        Vector filters = new Vector();
        for (int col = 0; col < getColumnCount(); col++) {
            IUilMCSFTableFilter filter = getFilterForColumn(col);
            if (filter != null && filter.isFilterSet() && filter.isActive()) {
                filters.add(new ColumnFilterDescriptor(String.valueOf(getColumnModel().getColumn(col).getIdentifier()),
                                                       filter.getFilterString()));
            }
        }
        ColumnFilterDescriptor[] filterArray = new ColumnFilterDescriptor[filters.size()];
        filters.copyInto(filterArray);
        try {
            m_renderer.m_sdd.m_cdd.setSortCriteria(m_tableElement, sorts);
            m_renderer.m_sdd.m_cdd.setFilterCriteria(m_tableElement, filterArray);
        } catch (DataException e) {
            UtTrace.logError(e);
        }
        requestLargeTableData(m_largeTableScrollValue);
    }

    /**
     * The header's active column (the one last right-clicked, or the lead cell's for a key), or -1.
     */
    private int getActiveColumn()
    {
        JTableHeader header = getTableHeader();
        if (header instanceof SrJGroupingTableHeader) {
            int col = ((SrJGroupingTableHeader) header).getActiveColumn();
            if (col < getColumnCount()) {
                return col;
            }
        }
        return -1;
    }

    /**
     * Enables the popup menu actions that make sense for the header's active column.
     */
    public void setActionStates()
    {
        int col = getActiveColumn();
        int[] sorted = getSortedColumns();
        boolean colSorted = false;
        for (int i = 0; i < sorted.length; i++) {
            if (sorted[i] == col) {
                colSorted = true;
            }
        }
        boolean anyFilterSet = false;
        for (int i = 0; i < getColumnCount(); i++) {
            if (getFilterStringRepresentation(i) != null) {
                anyFilterSet = true;
            }
        }
        IUilMCSFTableFilter filter = col >= 0 ? getFilterForColumn(col) : null;
        boolean filterSet = filter != null && filter.isFilterSet();
        boolean findBarShown = m_searchBarPanel != null && m_searchBarPanel.isVisible();

        m_sortAscendingAction.setEnabled(col >= 0);
        m_sortDescendingAction.setEnabled(col >= 0);
        m_sortClearAction.setEnabled(colSorted);
        m_clearAllSortsAction.setEnabled(sorted.length > 0);
        m_showFilterRowAction.setEnabled(!getShowFilterHeader());
        m_hideFilterRowAction.setEnabled(getShowFilterHeader());
        m_editFilterAction.setEnabled(filter != null);
        m_applyFilterAction.setEnabled(filterSet && !filter.isActive());
        m_unapplyFilterAction.setEnabled(filterSet && filter.isActive());
        m_clearAllFiltersAction.setEnabled(anyFilterSet);
        m_showStatusAction.setEnabled(!m_showStatusBorder);
        m_hideStatusAction.setEnabled(m_showStatusBorder);
        m_showFindBarAction.setEnabled(m_searchBarPanel != null && !findBarShown);
        m_hideFindBarAction.setEnabled(findBarShown);
    }

    /**
     * One action of the header popup menu; its name comes from the message bundle.
     */
    private class TableAction extends AbstractAction
    {
        private int m_id;

        TableAction(String key, int id)
        {
            super(SrSystemResourceFinder.format(key));
            m_id = id;
        }

        public void actionPerformed(ActionEvent e)
        {
            // A pending edit is committed before the rows move.
            if (getCellEditor() != null) {
                getCellEditor().stopCellEditing();
            }
            int col = getActiveColumn();
            switch (m_id) {
            case EDIT_SORT:
                // The bean's dialog sets the sort without going through addSortedColumn.
                editSortAction.actionPerformed(e);
                largeTableCriteriaChanged();
                break;
            case SORT_ASCENDING:
            case SORT_DESCENDING:
                if (col >= 0) {
                    addSortedColumn(col, m_id == SORT_ASCENDING);
                }
                break;
            case SORT_CLEAR:
                if (col >= 0) {
                    removeSortedColumn(col);
                }
                break;
            case CLEAR_ALL_SORTS:
                clearSortedColumns(true);
                break;
            case SHOW_FILTER_ROW:
            case HIDE_FILTER_ROW:
                setShowFilterHeader(m_id == SHOW_FILTER_ROW);
                break;
            case EDIT_FILTER:
                if (col >= 0) {
                    editFilterForColumn(col);
                }
                break;
            case APPLY_FILTER:
            case UNAPPLY_FILTER:
                if (col >= 0) {
                    setColumnFilterActive(col, m_id == APPLY_FILTER);
                }
                break;
            case CLEAR_ALL_FILTERS:
                m_applyingCriteria = true;
                try {
                    for (int i = 0; i < getColumnCount(); i++) {
                        if (getFilterStringRepresentation(i) != null) {
                            setColumnFilter(i, null);
                        }
                    }
                } finally {
                    m_applyingCriteria = false;
                }
                largeTableCriteriaChanged();
                break;
            case SHOW_STATUS:
            case HIDE_STATUS:
                setShowStatusBorder(m_id == SHOW_STATUS);
                break;
            case SHOW_FIND_BAR:
            case HIDE_FIND_BAR:
                if (m_searchBarPanel != null) {
                    m_searchBarPanel.setVisible(m_id == SHOW_FIND_BAR);
                    m_searchBarPanel.getParent().validate();
                    m_searchBarPanel.getParent().repaint();
                }
                break;
            default:
            }
        }
    }

    //////////////////////////////////////////////////////////////////////////////////////////
    //
    // Status line
    //
    //////////////////////////////////////////////////////////////////////////////////////////

    /**
     * Shows or hides the status line under the rows: rows shown, rows in all, rows selected.
     */
    public void setShowStatusBorder(boolean show)
    {
        m_showStatusBorder = show;
        updateStatusBorder();
    }

    /**
     * Brings the status line up to date with the rows and the selection. It is drawn as the
     * viewport border of the enclosing scroll pane, so nothing happens before the table is in one.
     */
    public void updateStatusBorder()
    {
        JViewport viewport = getViewport();
        if (viewport == null || !(viewport.getParent() instanceof JScrollPane)) {
            return;
        }
        JScrollPane scrollPane = (JScrollPane) viewport.getParent();
        if (!m_showStatusBorder) {
            if (scrollPane.getViewportBorder() != null) {
                scrollPane.setViewportBorder(null);
                scrollPane.revalidate();
            }
            return;
        }
        int shown = getRowCount();
        int total = getModel().getRowCount();
        if (isLargeTable()) {
            shown = m_tableElement.getTotalRows();
            total = shown;
        }
        String text = SrSystemResourceFinder.format("tablestatus",
                                                    new Object[] { new Integer(shown), new Integer(total),
                                                                   new Integer(getSelectedRowCount()) });
        scrollPane.setViewportBorder(new TitledBorder(BorderFactory.createEmptyBorder(), text,
                                                      TitledBorder.LEADING, TitledBorder.BOTTOM));
        scrollPane.revalidate();
        scrollPane.repaint();
    }

    public void valueChanged(ListSelectionEvent e)
    {
        super.valueChanged(e);
        if (!e.getValueIsAdjusting()) {
            updateStatusBorder();
        }
    }

    public void tableChanged(TableModelEvent e)
    {
        super.tableChanged(e);
        updateStatusBorder();
    }

    public void sorterChanged(RowSorterEvent e)
    {
        super.sorterChanged(e);
        updateStatusBorder();
    }

    //////////////////////////////////////////////////////////////////////////////////////////
    //
    // Visible rows
    //
    //////////////////////////////////////////////////////////////////////////////////////////

    /**
     * The enclosing viewport, or null. A large table sits in a panel inside it, so this is not
     * always the direct parent.
     */
    public JViewport getViewport()
    {
        Container c = getParent();
        while (c != null && !(c instanceof JViewport)) {
            c = c.getParent();
        }
        return (JViewport) c;
    }

    /**
     * Scrolls the row into view. For a large table the row counts from the first row of all rows,
     * and scrolling there asks for its rows.
     */
    public void ensureIndexIsVisible(int row)
    {
        if (isLargeTable()) {
            JViewport viewport = getViewport();
            if (viewport != null && !isIndexVisible(row)) {
                Dimension extent = viewport.getExtentSize();
                int y = Math.min(row * getRowHeight(),
                                 Math.max(0, viewport.getView().getHeight() - extent.height));
                viewport.setViewPosition(new java.awt.Point(viewport.getViewPosition().x, y));
            }
        } else if (row >= 0 && row < getRowCount()) {
            scrollRectToVisible(getCellRect(row, 0, true));
        }
    }

    /**
     * Whether the row is wholly inside the visible area; for a large table the row counts from
     * the first row of all rows.
     */
    public boolean isIndexVisible(int row)
    {
        if (isLargeTable()) {
            JViewport viewport = getViewport();
            if (viewport == null) {
                return false;
            }
            int top = viewport.getViewPosition().y;
            int y = row * getRowHeight();
            return y >= top && y + getRowHeight() <= top + viewport.getExtentSize().height;
        }
        if (row < 0 || row >= getRowCount()) {
            return false;
        }
        Rectangle visible = getVisibleRect();
        Rectangle cell = getCellRect(row, 0, true);
        return cell.y >= visible.y && cell.y + cell.height <= visible.y + visible.height;
    }

    /**
     * The first row at least partly visible (0 when none); for a large table counted from the
     * first row of all rows.
     */
    public int getFirstVisibleRow()
    {
        if (isLargeTable()) {
            JViewport viewport = getViewport();
            return viewport == null ? 0 : viewport.getViewPosition().y / getRowHeight();
        }
        int row = rowAtPoint(getVisibleRect().getLocation());
        return row < 0 ? 0 : row;
    }

    //////////////////////////////////////////////////////////////////////////////////////////
    //
    // Large table
    //
    //////////////////////////////////////////////////////////////////////////////////////////

    /**
     * Asks the calling program, through the renderer's data listeners, for the rows that fill the
     * viewport at the scroll position. The rows arrive later through the data definition.
     *
     * @param scrollValue vertical scroll position in pixels
     * @return false when the request failed
     */
    public boolean requestLargeTableData(int scrollValue)
    {
        m_largeTableScrollValue = scrollValue;
        if (m_renderer == null || m_tableElement == null) {
            return false;
        }
        JViewport viewport = getViewport();
        int height = viewport == null ? getHeight() : viewport.getExtentSize().height;
        int firstRow = scrollValue / getRowHeight();
        int rowCount = height / getRowHeight() + 1;
        return m_renderer.callRendererDataListenersForLargeTable(m_tableElement,
                                                                 m_tableElement.getBinding(),
                                                                 firstRow, rowCount);
    }

    /**
     * Makes the enclosing panel (the viewport view) as tall as all rows together, so the scroll
     * range covers them, and moves the table down to the position of the rows it holds.
     */
    public void updateLargeTableParentPreferredSize()
    {
        if (!(getParent() instanceof JPanel) || m_tableElement == null) {
            return;
        }
        JPanel tablePanel = (JPanel) getParent();
        if (tablePanel.getLayout() instanceof FlowLayout) {
            ((FlowLayout) tablePanel.getLayout()).setVgap(m_largeTableScrollValue);
        }
        tablePanel.setPreferredSize(new Dimension(getPreferredSize().width,
                                                  m_tableElement.getTotalRows() * getRowHeight()));
        tablePanel.revalidate();
        tablePanel.repaint();
    }

    /**
     * Paints every row in the background colour, while the rows held do not match the scroll
     * position.
     */
    public void setAllColorsToBackground()
    {
        if (m_normalColors == null) {
            m_normalColors = new Color[] { getForeground(), getSelectionForeground(),
                                           getSelectionBackground(), getGridColor() };
        }
        Color background = getBackground();
        setForeground(background);
        setSelectionForeground(background);
        setSelectionBackground(background);
        setGridColor(background);
    }

    /**
     * Brings back the colours setAllColorsToBackground replaced.
     */
    public void setAllColorsToNormal()
    {
        if (m_normalColors != null) {
            setForeground(m_normalColors[0]);
            setSelectionForeground(m_normalColors[1]);
            setSelectionBackground(m_normalColors[2]);
            setGridColor(m_normalColors[3]);
            m_normalColors = null;
        }
    }
}
