/*
 * Stand-in for the outside sortable-table library (com.ibm.ps.uil.mcsftable), which cannot be
 * had here: a JTable with a multi-column sort and per-column filters.
 */
package com.ibm.ps.uil.mcsftable;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.RowFilter;
import javax.swing.RowSorter;
import javax.swing.SortOrder;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

/**
 * A JTable whose rows can be sorted by several columns in priority order and filtered by the
 * filters of its columns. Sorting and filtering only map view rows to model rows, so getModel()
 * returns the model as set; getOriginalRowIndex and getViewRowIndex convert between the two.
 * Column arguments are view column indices. The columns are UilMCSFTableColumn objects, which
 * hold each column's filter, comparator and sort direction.
 */
public class UilMCSFTableBean extends JTable {

	/**
	 * Lets the user type the sorted columns, in priority order.
	 */
	public Action editSortAction = new EditSortAction();

	private boolean m_showFilterHeader = false;
	// Sorted columns, highest priority first.
	private Vector m_sortColumns = new Vector();
	// Columns whose filter is set and active, as of the last refresh.
	private UilMCSFTableColumn[] m_filterColumns = new UilMCSFTableColumn[0];

	/**
	 * Installs a new sorter for the model. The sort is cleared.
	 */
	public void setModel(TableModel model) {
		if (model != getModel()) {
			setRowSorter(null);
		}
		super.setModel(model);
		if (getRowSorter() == null || getRowSorter().getModel() != model) {
			setRowSorter(new ColumnSorter(model));
		}
	}

	/**
	 * Builds a UilMCSFTableColumn for each model column. The sort is cleared.
	 */
	public void createDefaultColumnsFromModel() {
		TableModel model = getModel();
		if (model != null) {
			TableColumnModel cm = getColumnModel();
			while (cm.getColumnCount() > 0) {
				cm.removeColumn(cm.getColumn(0));
			}
			for (int i = 0; i < model.getColumnCount(); i++) {
				addColumn(new UilMCSFTableColumn(i));
			}
		}
		// The JTable constructor gets here before the fields are set.
		if (m_sortColumns != null) {
			m_sortColumns.clear();
			refresh();
		}
	}

	public UilMCSFTableColumn getMCSFTableColumn(int col) {
		return (UilMCSFTableColumn) getColumnModel().getColumn(col);
	}

	/**
	 * @return the model row shown at the view row
	 */
	public int getOriginalRowIndex(int viewRow) {
		return convertRowIndexToModel(viewRow);
	}

	/**
	 * @return the view row of the model row, or -1 when the filters hide it
	 */
	public int getViewRowIndex(int modelRow) {
		return convertRowIndexToView(modelRow);
	}

	public int[] getSelectedModelRows() {
		int[] rows = getSelectedRows();
		for (int i = 0; i < rows.length; i++) {
			rows[i] = convertRowIndexToModel(rows[i]);
		}
		return rows;
	}

	public boolean getShowFilterHeader() {
		return m_showFilterHeader;
	}

	/**
	 * Shows or hides the header row that shows the column filters.
	 */
	public void setShowFilterHeader(boolean show) {
		m_showFilterHeader = show;
		JTableHeader header = getTableHeader();
		if (header != null) {
			header.resizeAndRepaint();
		}
	}

	/**
	 * @return the view indices of the sorted columns, highest priority first
	 */
	public int[] getSortedColumns() {
		int[] cols = new int[m_sortColumns.size()];
		int n = 0;
		for (int i = 0; i < m_sortColumns.size(); i++) {
			int view = viewIndexOf((TableColumn) m_sortColumns.elementAt(i));
			if (view >= 0) {
				cols[n++] = view;
			}
		}
		if (n < cols.length) {
			int[] shown = new int[n];
			System.arraycopy(cols, 0, shown, 0, n);
			return shown;
		}
		return cols;
	}

	/**
	 * Adds the column to the sort with the lowest priority, or only changes its direction when it
	 * is sorted already, and sorts the rows.
	 */
	public void addSortedColumn(int col, boolean ascending) {
		UilMCSFTableColumn column = getMCSFTableColumn(col);
		column.setSortedAscending(ascending);
		if (!m_sortColumns.contains(column)) {
			m_sortColumns.addElement(column);
		}
		refresh();
	}

	/**
	 * Takes the column out of the sort and sorts the rows by the columns left.
	 */
	public void removeSortedColumn(int col) {
		m_sortColumns.removeElement(getMCSFTableColumn(col));
		refresh();
	}

	/**
	 * Empties the sort.
	 * @param resort true to show the rows unsorted now; false when columns are added next
	 */
	public void clearSortedColumns(boolean resort) {
		m_sortColumns.clear();
		if (resort) {
			refresh();
		}
	}

	/**
	 * @return the column's filter, or null when it has none
	 */
	public IUilMCSFTableFilter getFilterForColumn(int col) {
		return getMCSFTableColumn(col).getFilter();
	}

	/**
	 * @return the criteria of the column's filter as text, or null when no filter is set
	 */
	public String getFilterStringRepresentation(int col) {
		IUilMCSFTableFilter filter = getFilterForColumn(col);
		if (filter == null || !filter.isFilterSet()) {
			return null;
		}
		return filter.getFilterString();
	}

	/**
	 * Sets the criteria of the column's filter, makes the filter active and filters the rows.
	 * @param criteria see IUilMCSFTableFilter.setFilterString; null or blank clears the filter
	 * @exception IllegalArgumentException the column has no filter, or the criteria cannot be read
	 */
	public void setColumnFilter(int col, String criteria) {
		IUilMCSFTableFilter filter = getFilterForColumn(col);
		if (filter == null) {
			throw new IllegalArgumentException("Column " + col + " has no filter");
		}
		filter.setFilterString(criteria);
		filter.setActive(true);
		refresh();
	}

	/**
	 * Applies or suspends the column's filter without changing its criteria.
	 */
	public void setColumnFilterActive(int col, boolean active) {
		IUilMCSFTableFilter filter = getFilterForColumn(col);
		if (filter != null) {
			filter.setActive(active);
			refresh();
		}
	}

	/**
	 * Asks the user for the criteria of the column's filter. Does nothing when the column has no
	 * filter.
	 */
	public void editFilterForColumn(int col) {
		if (getFilterForColumn(col) == null) {
			return;
		}
		Object text = JOptionPane.showInputDialog(this,
			"Filter for " + getColumnName(col) + " (an operator =, !=, <, <=, >, >= and a value; empty clears):",
			"Edit filter", JOptionPane.PLAIN_MESSAGE, null, null, getFilterStringRepresentation(col));
		if (text == null) {
			return;
		}
		try {
			setColumnFilter(col, text.toString());
		} catch (IllegalArgumentException e) {
			JOptionPane.showMessageDialog(this, e.getMessage(), "Edit filter", JOptionPane.ERROR_MESSAGE);
		}
	}

	/**
	 * Hands the sort, the comparators and the filters to the sorter, which sorts and filters the
	 * rows again.
	 */
	private void refresh() {
		RowSorter rs = getRowSorter();
		if (!(rs instanceof ColumnSorter)) {
			return;
		}
		ColumnSorter sorter = (ColumnSorter) rs;
		int modelColumns = ((TableModel) sorter.getModel()).getColumnCount();
		TableColumnModel cm = getColumnModel();
		List filters = new ArrayList();
		for (int i = 0; i < cm.getColumnCount(); i++) {
			if (!(cm.getColumn(i) instanceof UilMCSFTableColumn)) {
				continue;
			}
			UilMCSFTableColumn column = (UilMCSFTableColumn) cm.getColumn(i);
			if (column.getModelIndex() < modelColumns) {
				sorter.setComparator(column.getModelIndex(), column.getComparator());
			}
			IUilMCSFTableFilter filter = column.getFilter();
			if (filter != null && filter.isFilterSet() && filter.isActive()) {
				filters.add(column);
			}
		}
		List keys = new ArrayList();
		for (int i = 0; i < m_sortColumns.size(); i++) {
			UilMCSFTableColumn column = (UilMCSFTableColumn) m_sortColumns.elementAt(i);
			if (column.getModelIndex() < modelColumns) {
				keys.add(new RowSorter.SortKey(column.getModelIndex(),
					column.isSortedAscending() ? SortOrder.ASCENDING : SortOrder.DESCENDING));
			}
		}
		m_filterColumns = (UilMCSFTableColumn[]) filters.toArray(new UilMCSFTableColumn[filters.size()]);
		sorter.setSortKeys(keys);
		// Sorts again, also when only comparators or filter criteria have changed.
		sorter.setRowFilter(filters.isEmpty() ? null : new ColumnFilter());
		JTableHeader header = getTableHeader();
		if (header != null) {
			header.repaint();
		}
	}

	private int viewIndexOf(TableColumn column) {
		TableColumnModel cm = getColumnModel();
		for (int i = 0; i < cm.getColumnCount(); i++) {
			if (cm.getColumn(i) == column) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * The sort keys change only through the bean: a click on the header, which the header UI
	 * passes to the sorter, is ignored here.
	 */
	private class ColumnSorter extends TableRowSorter {
		ColumnSorter(TableModel model) {
			super(model);
			setMaxSortKeys(Integer.MAX_VALUE);
		}

		public void toggleSortOrder(int column) {
		}
	}

	/**
	 * Keeps the rows whose value in each filtered column matches that column's filter.
	 */
	private class ColumnFilter extends RowFilter {
		public boolean include(Entry entry) {
			for (int i = 0; i < m_filterColumns.length; i++) {
				Object value = entry.getValue(m_filterColumns[i].getModelIndex());
				if (!m_filterColumns[i].getFilter().matches(value)) {
					return false;
				}
			}
			return true;
		}
	}

	/**
	 * Asks for the sorted columns as column names in priority order, separated by commas; a
	 * leading "-" sorts that column descending.
	 */
	private class EditSortAction extends AbstractAction {
		EditSortAction() {
			super("Edit sort...");
		}

		public void actionPerformed(ActionEvent e) {
			int[] sorted = getSortedColumns();
			StringBuffer current = new StringBuffer();
			for (int i = 0; i < sorted.length; i++) {
				if (i > 0) {
					current.append(", ");
				}
				if (!getMCSFTableColumn(sorted[i]).isSortedAscending()) {
					current.append('-');
				}
				current.append(getColumnName(sorted[i]));
			}
			Object text = JOptionPane.showInputDialog(UilMCSFTableBean.this,
				"Columns to sort by, highest priority first, separated by commas (a leading - sorts descending):",
				"Edit sort", JOptionPane.PLAIN_MESSAGE, null, null, current.toString());
			if (text == null) {
				return;
			}
			List cols = new ArrayList();
			List ascending = new ArrayList();
			StringTokenizer st = new StringTokenizer(text.toString(), ",");
			while (st.hasMoreTokens()) {
				String name = st.nextToken().trim();
				boolean asc = !name.startsWith("-");
				if (!asc) {
					name = name.substring(1).trim();
				}
				if (name.length() == 0) {
					continue;
				}
				int col = -1;
				for (int i = 0; i < getColumnCount() && col < 0; i++) {
					if (name.equals(getColumnName(i))) {
						col = i;
					}
				}
				if (col < 0) {
					JOptionPane.showMessageDialog(UilMCSFTableBean.this, "No column " + name, "Edit sort",
						JOptionPane.ERROR_MESSAGE);
					return;
				}
				cols.add(new Integer(col));
				ascending.add(Boolean.valueOf(asc));
			}
			if (getCellEditor() != null) {
				getCellEditor().stopCellEditing();
			}
			m_sortColumns.clear();
			for (int i = 0; i < cols.size(); i++) {
				UilMCSFTableColumn column = getMCSFTableColumn(((Integer) cols.get(i)).intValue());
				column.setSortedAscending(((Boolean) ascending.get(i)).booleanValue());
				if (!m_sortColumns.contains(column)) {
					m_sortColumns.addElement(column);
				}
			}
			refresh();
		}
	}
}
