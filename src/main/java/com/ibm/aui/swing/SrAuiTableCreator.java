/*
 * Builds the Swing component for a table or tree-table data element. create turns the element's
 * style properties and child rows into a configured JTable, wraps it in a scroll pane, and places
 * that scroll pane, plus an optional search panel, in a grid-bag panel. It then records the result
 * on the element's component descriptor and registers it with the group layout manager.
 * getModelDefinition makes one SrColumnDescriptor per column, and doWorkOnColumns applies those
 * descriptors to the table's column model, so the model must already be on the table when columns
 * are configured. Static helpers answer per-cell questions (choices, masking, maximum length) by
 * combining the row-structure column with the cell element, with the cell's own setting winning.
 * Nested listeners keep a large table's panel sized to its columns and fetch data as scrolling or
 * resizing happens, and comparators order number, date and time columns by parsing their text.
 */
package com.ibm.aui.swing;

import com.ibm.aui.DataException;
import com.ibm.aui.RendererException;
import com.ibm.aui.shared.CmAudioElement;
import com.ibm.aui.shared.CmDataElement;
import com.ibm.aui.shared.CmDataItemElement;
import com.ibm.aui.shared.CmElement;
import com.ibm.aui.shared.CmEnumerationElement;
import com.ibm.aui.shared.CmRowElement;
import com.ibm.aui.shared.CmRowStructureElement;
import com.ibm.aui.shared.CmStringElement;
import com.ibm.aui.shared.CmTableElement;
import com.ibm.aui.shared.CmTreeElement;
import com.ibm.aui.shared.CmValidValueElement;
import com.ibm.aui.shared.CmWhenElement;
import com.ibm.ps.uil.mcsftable.UilDefaultMCSFTableBooleanFilter;
import com.ibm.ps.uil.mcsftable.UilDefaultMCSFTableDateFilter;
import com.ibm.ps.uil.mcsftable.UilDefaultMCSFTableNumberFilter;
import com.ibm.ps.uil.mcsftable.UilMCSFTableColumn;
import com.ibm.ui.util.UtTrace;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.FontMetrics;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.lang.reflect.Constructor;
import java.util.Comparator;
import java.util.Date;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.JViewport;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.BevelBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.event.TableColumnModelListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.tree.DefaultTreeModel;

/**
 * Relies on the inherited m_renderer for the component factory, registry node, context help
 * handler and selection refresh used throughout creation.
 */
public class SrAuiTableCreator extends SrAuiCreator {
    /**
    * Constructor
    *
    * @param sr    SrSwingRenderer
    */
    public SrAuiTableCreator(SrSwingRenderer sr) {
        super(sr);
    }

    /**
    * Creates a table using the renderer.
    *
    * @param wde    CmDataElement
    * @param cd    SrComponentDescriptor
    * @param glm    SrGroupLayoutManager
    * @return JComponent
    * @throws RendererException
    */
    @Override
    public JComponent create(CmDataElement wde, SrComponentDescriptor cd, SrGroupLayoutManager glm)
                          throws RendererException {
        // The element's class alone decides tree table versus plain table, and every later branch
        // tests this flag. Any element that is not a CmTreeElement is cast to CmTableElement
        // below, so it must be one.
        boolean treeTable = false;

        if (wde instanceof CmTreeElement) {
            treeTable = true;
        }
        if (treeTable) {
            // Records a component type code on the descriptor according to the table kind; a
            // presentation element type, when the element has one, replaces it just below.
            cd.m_componentType = 135;
        } else {
            cd.m_componentType = 115;
        }
        // a presentation element type overrides the component type
        int presType = getPresentationElementType(wde);
        // -1 is the "no presentation type" result, so the table-kind code is kept in that case.
        if (presType != -1) {
            cd.m_componentType = presType;
        }
        // The factory's table is cast to SrJTable further down without a check, so the factory
        // must return that class.
        JTable jt = m_renderer.m_componentFactory.createTableComponent();
        jt.setOpaque(true);
        JTree tree = null;
        if (treeTable) {
            boolean changed = false;
            // A CONNECTION-LINES value of "FALSE" (any case) hides the tree's connecting lines by
            // making them the table background colour.
            String conLines = wde.getStyleProperty("CONNECTION-LINES");
            // The global "Tree.hash" default is swapped only around the tree renderer's
            // construction and restored right after. Other trees created later therefore keep the
            // normal line colour.
            Object oldColor = UIManager.get("Tree.hash");
            if (conLines != null && conLines.equalsIgnoreCase("FALSE")) {
                UIManager.put("Tree.hash", jt.getBackground());
                changed = true;
            }
            tree = new SrTreeTableCellRenderer(m_renderer, jt);
            if (changed) {
                UIManager.put("Tree.hash", oldColor);
            }
        }
        if (treeTable) {
            // Tree tables start with no gap between cells. The grid settings below widen the gap
            // to one pixel only in the directions where lines are drawn.
            jt.setIntercellSpacing(new Dimension(0, 0));
        }

        boolean showGrid = false;
        String lines = wde.getStyleProperty("LINES");
        if (lines != null) {
            // TRUE, BOTH, VERTICAL and HORIZONTAL (any case) all switch the grid on; VERTICAL and
            // HORIZONTAL then turn off the other direction. For example, "vertical" shows the
            // grid, hides horizontal lines and gives a tree table spacing (1, 0). Any other value,
            // or none, leaves no grid.
            if ((lines.equalsIgnoreCase("TRUE")) || (lines.equalsIgnoreCase("BOTH")) || (lines.equalsIgnoreCase("VERTICAL")) ||
                (lines.equalsIgnoreCase("HORIZONTAL"))) {
                showGrid = true;
            }
        }
        jt.setShowGrid(showGrid);
        if (showGrid && treeTable) {
            jt.setIntercellSpacing(new Dimension(1, 1));
        }
        if (lines != null && (lines.equalsIgnoreCase("VERTICAL"))) {
            jt.setShowHorizontalLines(false);
            if (treeTable) {
                jt.setIntercellSpacing(new Dimension(1, 0));
            }
        }
        if (lines != null && (lines.equalsIgnoreCase("HORIZONTAL"))) {
            jt.setShowVerticalLines(false);
            if (treeTable) {
                jt.setIntercellSpacing(new Dimension(0, 1));
            }
        }

        jt.setVisible(true);
        jt.setName(wde.getName());
        TableColumnModel tcm = jt.getColumnModel();
        // The grouping header is built on the same column model the table already uses, so header
        // cells track column moves and resizes.
        jt.setTableHeader(new SrJGroupingTableHeader(tcm, wde));
        ((SrJTable) jt).setShowFilterHeader(false);
        ((SrJTable) jt).setShowStatusBorder(false);
        // The verifier is tied to the element and renderer, so focus leaving the table is checked
        // against the element's data.
        jt.setInputVerifier(new SrTableVerifier(wde, m_renderer));
        // A DOUBLECLICK style property names a binding that the mouse listener receives; without
        // the property no double-click handling is added.
        String binding = wde.getStyleProperty("DOUBLECLICK");
        if (binding != null) {
            jt.addMouseListener(new SrDoubleClickMouseListener(m_renderer, binding));
        }

        CmElement[] rows = wde.getChildElements();
        int firstROW = -1;
        // Scans for the first child of element type 19 or 18; columns are taken from that child.
        // If no child matches, the loop leaves firstROW equal to rows.length. For example,
        // children of types [x, 18, 19] give firstROW = 1.
        for (firstROW = 0; firstROW < rows.length; firstROW++) {
            if (rows[firstROW].isOfType(19) || rows[firstROW].isOfType(18)) {
                break;
            }
        }
        CmElement[] cols = null;
        // No matching child: the table gets an empty model and a fixed 200 by 50 preferred size,
        // and cols stays null for the rest of create.
        if (firstROW >= rows.length) {
            jt.setPreferredSize(new Dimension(200, 50));
            if (treeTable) {
                jt.setModel(new SrTreeTableModel(new Vector(), tree, (SrJTable) jt));
            } else {
                jt.setModel(new SrPanelTableModel(new Vector()));
            }
        } else // rows.length > 0
        {
            // Column elements are the children of the first matching child, and every column
            // descriptor is built from them in order.
            cols = rows[firstROW].getChildElements();
            Vector modelDefinition = getModelDefinition(m_renderer, rows[firstROW], cols, jt, wde);
            SrPanelTableModel model = null;
            if (treeTable) {
                jt.setModel(new SrTreeTableModel(modelDefinition, tree, (SrJTable) jt));
            } else {
                model = new SrPanelTableModel(modelDefinition);
                jt.setModel(model);
            }

            // Column k of the table's column model is looked up for each descriptor. The model set
            // just above must therefore expose one column per descriptor before this call.
            doWorkOnColumns(this, m_renderer, jt, modelDefinition, cols, wde);

            // Rows
            if (!treeTable) {
                // The row structure supplies, by position, the column element that each cell's
                // item descriptor is built against.
                CmRowStructureElement rowStruct = ((CmTableElement) wde).getRowStructure();
                Enumeration rowEnum = wde.elements();
                while (rowEnum.hasMoreElements()) {
                    // Every child is given a row descriptor that points at this table, but only
                    // children of type 19 add a row to the model.
                    CmDataElement wdeRow = (CmDataElement) rowEnum.nextElement();
                    SrComponentDescriptor cdRow = (SrComponentDescriptor) wdeRow.getUserObject();
                    cdRow.m_componentType = 131;
                    cdRow.m_component = jt;
                    if (wdeRow.isOfType(19)) {
                        Vector tableRow = new Vector();
                        // Columns
                        int column = -1;
                        Enumeration colEnum = wdeRow.elements();
                        while (colEnum.hasMoreElements()) {
                            CmElement wdeColumnItem = (CmElement) colEnum.nextElement();
                            // CmWhenElement children are skipped before the counter moves, so
                            // column numbers count data cells only. For example, children [cell,
                            // when, cell] map to columns 0 and 1.
                            if ((wdeColumnItem instanceof CmWhenElement)) {
                                continue;
                            }
                            column++;
                            SrComponentDescriptor cdColumnItem = (SrComponentDescriptor) ((CmDataElement) wdeColumnItem).getUserObject();
                            cdColumnItem.m_componentType = 116;
                            cdColumnItem.m_component = jt;
                            cdColumnItem.m_tableCellItemDescriptor = SrSwingDataDefinition.createTableCellItemDescriptor((CmDataElement) rowStruct.getChildElements()[column], (CmDataElement) wdeColumnItem, wde, column);
                            tableRow.add(cdColumnItem.m_tableCellItemDescriptor);
                        }
                        // model is non-null here because rows are only added in the non-tree
                        // branch, where the SrPanelTableModel was created.
                        model.addRow(tableRow);
                        // readonly handling
                        int iCol = 0;
                        // Read after addRow, so the row just added has index iRow - 1.
                        int iRow = model.getRowCount();
                        Enumeration colEnum2 = wdeRow.elements();
                        boolean editable;
                        while (colEnum2.hasMoreElements()) {
                            CmElement wdeColumnItem = (CmElement) colEnum2.nextElement();
                            if ((wdeColumnItem instanceof CmWhenElement)) {
                                continue;
                            }
                            // An item's own read-only setting beats the column's editability.
                            // Either branch must advance iCol so the index stays aligned with the
                            // numbering used when the cells were added.
                            if (wdeColumnItem instanceof CmDataItemElement &&
                                ((CmDataItemElement) wdeColumnItem).isReadOnlySet()) {
                                editable = !((CmDataItemElement) wdeColumnItem).isReadOnly();
                                model.setCellEditable(editable, iRow - 1, iCol);
                                iCol++;
                                continue; // readonly on item takes precedence over column's editability

                            }
                            // Uses the descriptor at the same position, so the table must have at
                            // least as many column descriptors as the row has non-when cells.
                            SrColumnDescriptor co = (SrColumnDescriptor) modelDefinition.elementAt(iCol);
                            model.setCellEditable(co.m_editable, iRow - 1, iCol);
                            iCol++;
                        }

                    }
                }
            }
        }
        // keyboard listener added
        jt.addKeyListener(m_renderer.m_contextHelpHandler);
        // The table always gets a context-menu listener, even when the action group is null; the
        // scroll pane below gets one only for a non-null group.
        if (treeTable) {
            jt.addMouseListener(new SrContextMenu(m_renderer, ((CmTreeElement) wde).getActionGroup(), wde));
        } else {
            jt.addMouseListener(new SrContextMenu(m_renderer, ((CmTableElement) wde).getActionGroup(), wde));
        }

        // The tooltip falls back to the caption when there is no hint text.
        if (wde.getHintText() != null) {
            jt.setToolTipText(wde.getHintText());
        } else {
            jt.setToolTipText(wde.getCaptionText());

        }
        if (!treeTable) {
            ((SrJTable) jt).setTableElement((CmTableElement) wde);
        }
        JScrollPane sp = null;
        if (!treeTable) {
            // A large table sits inside a left-aligned FlowLayout panel with zero gaps, and that
            // panel is the viewport's view. Because the table is not the direct viewport view,
            // JTable does not install its header automatically, so the header is set as the column
            // header view by hand. LargeTableListener later moves the table inside the panel
            // through the layout's vertical gap.
            if (((CmTableElement) wde).isLargeTable()) {
                ((SrJTable) jt).setSwingRenderer(m_renderer);
                JPanel tablePanel = new JPanel();
                FlowLayout flowLayout = new FlowLayout(FlowLayout.LEFT, 0, 0);
                tablePanel.setLayout(flowLayout);
                tablePanel.add(jt);
                sp = new JScrollPane();
                JViewport vp = sp.getViewport();
                vp.add(tablePanel);
                tablePanel.setBackground(jt.getBackground());
                sp.setColumnHeaderView(jt.getTableHeader());
                // One listener instance watches both the vertical scrollbar's value and the scroll
                // pane's size, and both trigger data requests for the current scroll position.
                LargeTableListener listener = new LargeTableListener(m_renderer, ((CmTableElement) wde), ((SrJTable) jt));
                sp.getVerticalScrollBar().addAdjustmentListener(listener);
                sp.addComponentListener(listener);
                // The flow panel does not stretch the table to the viewport. This listener resizes
                // the table and panel when column widths change.
                jt.getColumnModel().addColumnModelListener(new MyTableColumnModelListener(((SrJTable) jt)));
            } else {
                sp = new JScrollPane(jt);
            }
        } else {
            sp = new JScrollPane(jt);
        }
        if (treeTable) {
            if (((CmTreeElement) wde).getActionGroup() != null) {
                sp.addMouseListener(new SrContextMenu(m_renderer, ((CmTreeElement) wde).getActionGroup(), wde));
            }
        } else {
            if (((CmTableElement) wde).getActionGroup() != null) {
                sp.addMouseListener(new SrContextMenu(m_renderer, ((CmTableElement) wde).getActionGroup(), wde));
            }
        }
        sp.setOpaque(true);
        // The viewport is painted white, whatever the table's background.
        sp.getViewport().setBackground(Color.white);
        sp.setBorder(new BevelBorder(BevelBorder.LOWERED));
        sp.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        sp.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
        sp.setName(wde.getName());
        if (treeTable) {
            int selectionPolicy = ((CmTreeElement) wde).getSelectionPolicy();
            switch (selectionPolicy) {
            case 0:
                jt.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
                jt.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
                break;

            case 2:
                jt.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
                break;

            // Policies other than 0 and 2 turn off both row and column selection for a tree table.
            default:
                jt.setRowSelectionAllowed(false);
                jt.setColumnSelectionAllowed(false);
                break;
            }
        } else {
            // Table policies 2, 1, 0 and 3 map to multiple-interval, single-interval, single and
            // no selection. Any other value leaves the JTable default.
            if (((CmTableElement) wde).getSelectionPolicy() == 2) {
                jt.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
            } else if (((CmTableElement) wde).getSelectionPolicy() == 1) {
                jt.setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
            } else if (((CmTableElement) wde).getSelectionPolicy() == 0) {
                jt.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
            } else if (((CmTableElement) wde).getSelectionPolicy() == 3) {
                jt.setRowSelectionAllowed(false);
                jt.setColumnSelectionAllowed(false);
            }
        }

        if (!treeTable) {
            // The listener hears both selection and column-model events, and the descriptor keeps
            // it so other code can reach it later.
            SrPanelTableSelectionListener ptsListener = new SrPanelTableSelectionListener(m_renderer, (CmTableElement) wde, jt);
            ListSelectionModel lsm = jt.getSelectionModel();
            lsm.addListSelectionListener(ptsListener);
            cd.m_tableSelectionListener = ptsListener;
            tcm.addColumnModelListener(ptsListener);
        } else { //treeTable
            SrTreeTableSelectionListener treeListener =
                new SrTreeTableSelectionListener(m_renderer, (CmTreeElement) wde, jt);
            ListSelectionModel lsm = jt.getSelectionModel();
            lsm.addListSelectionListener(treeListener);
            cd.m_tableSelectionListener = treeListener;
            tcm.addColumnModelListener(treeListener);
            // The two selection models link table rows and tree paths. The table's selection model
            // is then replaced by the tree model's list selection model, which is not the model
            // the listener was just added to.
            SrTreeTableTableSelectionModel tableSelectModel =
                new SrTreeTableTableSelectionModel(jt, tree);
            SrTreeTableTreeSelectionModel treeSelectModel =
                new SrTreeTableTreeSelectionModel(jt, tableSelectModel);
            tree.setSelectionModel(treeSelectModel);
            jt.setSelectionModel(treeSelectModel.getListSelectionModel());
            // Tree rows take the table's row height so each node lines up with its table row.
            tree.setRowHeight(jt.getRowHeight());
            if (jt.getColumnModel().getColumnCount() > 0) {
                // Column 0 renders and edits through the tree itself. This is done only when the
                // column model has at least one column, so a tree table with no columns gets no
                // tree column.
                jt.getColumnModel().getColumn(0).setCellRenderer((TableCellRenderer) tree);
                jt.getColumnModel().getColumn(0).setCellEditor(new SrTreeTableCellEditor(tree, jt));
            }
            tree.setOpaque(true);
            tree.setRootVisible(false);
            ((SrJTable) jt).setTree(tree);
            jt.getTableHeader().setReorderingAllowed(false);
            tree.setCellRenderer(new SrTreeRenderer(tree));
            // The root is a synthetic non-leaf node, hidden by setRootVisible(false) above, so
            // only its children show. The node is built from the element and its binding, and the
            // descriptor must already point at the table before it is made.
            SrNodeDescriptorSw nd = new SrNodeDescriptorSw("ROOT",
                                                          "root",
                                                          null,
                                                          null,
                                                          null);
            nd.setLeaf(false);
            // the nodes the tree loads below take the tree-table as their component
            cd.m_component = jt;
            cd.m_node =
                new SrPanelTreeNode(nd, wde, ((CmTreeElement) wde).getBinding(),
                                m_renderer);
            tree.setModel(new DefaultTreeModel(cd.m_node));
            // Runs only after the model is set, so there is a node structure to walk.
            SrAuiTreeCreator.walkTreeAndExpand(tree, wde);
        }
        // add search ability to table
        SrTableSearchPanel searchPanel = null;
        int searchPanelPreferredWidth = 0;
        int searchPanelPreferredHeight = 0;
        if (!treeTable) {
            // A search panel is made when the table allows searching or the header reports at
            // least one searchable column. Its preferred size is kept to enlarge the viewport
            // below.
            if (((CmTableElement) wde).isAllowSearching() ||
                areAnyColumnsSearchable(((SrJTable) jt), ((CmTableElement) wde))) {
                searchPanel = new SrTableSearchPanel(m_renderer, ((CmTableElement) wde), ((SrJTable) jt));
                searchPanelPreferredWidth = (int) searchPanel.getPreferredSize().getWidth();
                searchPanelPreferredHeight = (int) searchPanel.getPreferredSize().getHeight();
            }
        }
        Dimension viewSize = new Dimension();
        // OPTIMUM-LENGTH is in characters and becomes pixels through a text field of that many
        // columns. A non-numeric value throws NumberFormatException out of create.
        String optString = wde.getStyleProperty("OPTIMUM-LENGTH");
        if (optString != null) {
            int optLen = Integer.parseInt(optString);
            JTextField widthField = new SrAuiEnumCreator.BetterWidthTextField("");
            widthField.setColumns(optLen);
            viewSize.width = (int) widthField.getPreferredSize().getWidth();
        }
        double compw = .9;
        int optimumSize = -1;
        if (treeTable) {
            optimumSize = ((CmTreeElement) wde).getOptimumSize();
        } else {
            optimumSize = ((CmTableElement) wde).getOptimumSize();
        }
        // Height comes from a throwaway JTable with one row more than the optimum size; an optimum
        // of 5 measures a 6-row table. Without an optimum, the row count is the child count plus
        // one, capped at 12: 3 children measure 4 rows, 20 children measure 12. All children are
        // counted, not only row elements.
        if (optimumSize > -1) {
            JTable tempTable = new JTable(optimumSize+1, 1);
            viewSize.height = tempTable.getPreferredSize().height;
        } else {
            int maxRows = 12;
            if (rows.length < 12) {
                maxRows = rows.length+1;
            }
            JTable tempTable = new JTable(maxRows, 1);
            viewSize.height = tempTable.getPreferredSize().height;
        }
        // use whichever width is bigger {search panel or jtable}
        if (viewSize.width < searchPanelPreferredWidth) {
            viewSize.width = searchPanelPreferredWidth;
        }
        // With no search panel, both preferred sizes are still 0, so this adds nothing.
        viewSize.height += searchPanelPreferredHeight;
        jt.setPreferredScrollableViewportSize(viewSize);
        JPanel jp = new JPanel();
        // Scroll pane preferred and minimum sizes are 100 by 50, while the panel takes the larger
        // of 100 by 50 and the viewport size. A viewport of (300, 40) gives a panel of (300, 50).
        sp.setPreferredSize(new Dimension(100, 50));
        Dimension panelSize = new Dimension(100, 50);
        // use the larger of the minimum size and the preferred scrollable viewport size
        if (jt.getPreferredScrollableViewportSize().width > panelSize.width) {
            panelSize.width = jt.getPreferredScrollableViewportSize().width;
        }
        if (jt.getPreferredScrollableViewportSize().height > panelSize.height) {
            panelSize.height = jt.getPreferredScrollableViewportSize().height;
        }
        jp.setPreferredSize(panelSize);
        sp.setMinimumSize(new Dimension(100, 50));
        jp.setName(wde.getName());
        jp.setBackground(jt.getBackground());
        jp.setLayout(new SrGridBagLayout());
        // Without a search panel, the scroll pane fills cell (0, 0) with weight .9. With one, the
        // search panel takes (0, 0) with no fill or weight and the scroll pane moves to (0, 1).
        // The search panel starts hidden and is handed to the table so it can be shown later.
        if (searchPanel == null) {
            jp.add(sp, SrUtility.getSrGridBagConstraints(0, 0, 1, 1, compw, compw, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        } else {
            ((SrJTable) jt).setSearchBarPanel(searchPanel);
            searchPanel.setVisible(false);
            jp.setBackground(searchPanel.getBackground());
            jp.add(searchPanel,
                   SrUtility.getSrGridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
            jp.add(sp, SrUtility.getSrGridBagConstraints(0, 1, 1, 1, compw, compw, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        }
        cd.m_layout = 603;
        // The descriptor's component is the table, while its container is the returned panel;
        // callers that need the JTable read m_component.
        cd.m_component = jt;
        cd.m_componentContainer = jp;

        // A tree table selects the rows of its selected nodes; that also joins its selection
        // listener to the selection model that the rows now use.
        if (treeTable) {
            SrAuiTreeCreator.refreshTreeSelection(wde);
        } else {
            m_renderer.m_sdd.refreshTableSelection(wde);
        }
        processCaptionPosition(wde, cd);
        // Any LOCATION property gives the panel an explicit 200 by 50 size before presentation
        // processing.
        if (wde.getStyleProperty("LOCATION") != null) {
            jp.setSize(200, 50);
        }

        processPresentation(jp, wde);

        // Caption position and presentation have been applied to the descriptor and panel before
        // the layout manager receives them with the element's label.
        glm.addComponent(cd, wde, createLabel(wde), cd.m_layout, 1);

        return jp;
    }

    /**
     * Builds the column descriptors of a table or tree table.
     *
     * @param renderer      SrSwingRenderer
     * @param rowStructure  row structure element
     * @param cols          column elements
     * @param jt            JTable
     * @param treeOrTable   table or tree element
     * @return Vector of SrColumnDescriptor
     */
    public static Vector getModelDefinition(SrSwingRenderer renderer, CmElement rowStructure, CmElement[] cols, JTable jt, CmDataElement treeOrTable) {
        // Widths are measured in units of the width of "A" in the table's font.
        Vector modelDefinition = new Vector();
        FontMetrics fm = jt.getFontMetrics(jt.getFont());
        int charWidth = SwingUtilities.computeStringWidth(fm, "A");
        Integer[] savedColWidths = null;
        // Saved widths are looked up under the table's name, so the table must be named first, as
        // create does. With no registry node, saved widths stay null and are ignored.
        if (renderer.m_registryNode != null) {
            savedColWidths = (Integer[]) renderer.m_registryNode.getObjectValue("TableColumnWidth." + jt.getName(), null);
        }
        // A tree table gets an extra first descriptor built from the tree element itself, marked
        // editable and as the tree column. Data columns then shift one place: with two column
        // elements, the descriptors are [tree, c0, c1], and c0 reads saved width 1.
        if (treeOrTable instanceof CmTreeElement) { // treetable work
            SrColumnDescriptor treeColDesc = buildColumnDescriptor(treeOrTable, 0, charWidth, savedColWidths);
            treeColDesc.m_editable = true;
            treeColDesc.m_treeColumn = true;
            modelDefinition.add(treeColDesc);
            SrComponentDescriptor treeCD = (SrComponentDescriptor) treeOrTable.getUserObject();
            // The tree element's descriptor keeps its tree-column descriptor for later use.
            treeCD.m_treeTableColumnDescriptor = treeColDesc;
            for (int j = 0; j < cols.length; j++) {
                CmDataElement wdeColumnItem = (CmDataElement) cols[j];
                SrColumnDescriptor colDesc = buildColumnDescriptor(wdeColumnItem, j + 1, charWidth, savedColWidths);
                SrComponentDescriptor cdColumnItem     = (SrComponentDescriptor) wdeColumnItem.getUserObject();
                // Each column element's descriptor is marked with a column component type code and
                // pointed at the table, so later lookups from the column element reach this
                // JTable.
                cdColumnItem.m_componentType = 102;
                cdColumnItem.m_component = jt;
                modelDefinition.add(colDesc);
            }
            return modelDefinition;
        }
        // else continue
        for (int j = 0; j < cols.length; j++) {
            CmDataElement wdeColumnItem = (CmDataElement) cols[j];
            SrColumnDescriptor colDesc = buildColumnDescriptor(wdeColumnItem, j, charWidth, savedColWidths);

            SrComponentDescriptor cdColumnItem     = (SrComponentDescriptor) wdeColumnItem.getUserObject();
            cdColumnItem.m_componentType = 102;
            cdColumnItem.m_component = jt;
            modelDefinition.add(colDesc);
        }
        return modelDefinition;
    } // end getModelDefinition

    /**
     * Builds the descriptor of one column.
     *
     * @param wdeColumnItem   column element
     * @param j               column index
     * @param charWidth       width of one character
     * @param savedColWidths  saved column widths, may be null
     * @return SrColumnDescriptor
     */
    private static SrColumnDescriptor buildColumnDescriptor(CmDataElement wdeColumnItem, int j, int charWidth, Integer[] savedColWidths) {
        // Width rules apply in order, and each later one overrides: string optimum length times
        // charWidth, then DEFAULTWIDTH characters times charWidth, then a saved pixel width. With
        // charWidth 7, an optimum of 10 gives 70, DEFAULTWIDTH "5" gives 35, and a saved value of
        // 120 gives 120. -1 means no width was given.
        SrColumnDescriptor colDesc = new SrColumnDescriptor();
        colDesc.m_name       = wdeColumnItem.getName();
        colDesc.m_title      = wdeColumnItem.getCaptionText();
        colDesc.m_imageIcon  = SrSystemResourceFinder.getCaptionImageIcon(wdeColumnItem);
        colDesc.m_hintText   = wdeColumnItem.getHintText();
        // The header tooltip falls back to the caption title when there is no hint.
        if (colDesc.m_hintText == null) {
            colDesc.m_hintText = colDesc.m_title;
        }
        // Only type 25 elements are cast to CmStringElement here, and a zero or negative optimum
        // length leaves the width at 0.
        if (wdeColumnItem.getType() == 25 &&
            ((CmStringElement) wdeColumnItem).getOptimumLength() > 0) {
            colDesc.m_defaultWidth = ((CmStringElement) wdeColumnItem).getOptimumLength() * charWidth;
        }
        String defaultWidth = wdeColumnItem.getStyleProperty("DEFAULTWIDTH"); // defaultWidth is in characters
        if (defaultWidth != null) {
            colDesc.m_defaultWidth = charWidth * (Integer.parseInt(defaultWidth));
        } else if (colDesc.m_defaultWidth == 0) {
            // Only an unset width becomes -1. DEFAULTWIDTH "0" keeps 0, which still counts as set
            // when doWorkOnColumns decides on auto-resize.
            colDesc.m_defaultWidth = -1;
        }
        if (savedColWidths != null && j < savedColWidths.length &&
            savedColWidths[j] != null) {
            colDesc.m_defaultWidth = savedColWidths[j];
        }
        // An EDITOR property marks the column editable, but for data items the read-only check
        // below reassigns m_editable, so the item's setting wins.
        colDesc.m_cellEditor = wdeColumnItem.getStyleProperty("EDITOR");
        if (colDesc.m_cellEditor != null) {
            colDesc.m_editable = true;
        }
        colDesc.m_cellRenderer  = wdeColumnItem.getStyleProperty("RENDERER");
        colDesc.m_headerAlignment = wdeColumnItem.getStyleProperty("HEADERALIGNMENT");
        // Headers default to CENTER and cells to LEFT, so both alignments are always non-null
        // after this method.
        if (colDesc.m_headerAlignment == null) {
            colDesc.m_headerAlignment = "CENTER";
        }
        colDesc.m_alignment = wdeColumnItem.getStyleProperty("ALIGNMENT");
        if (colDesc.m_alignment == null) {
            colDesc.m_alignment = "LEFT";
        }
        // Only "TRUE" (any case) marks a tree column; any other value or none clears the flag.
        String treeColumn = wdeColumnItem.getStyleProperty("TREECOLUMN");
        if (treeColumn != null && treeColumn.equalsIgnoreCase("TRUE")) {
            colDesc.m_treeColumn = true;
        } else {
            colDesc.m_treeColumn = false;
        }
        // A data item is editable unless it has an explicit read-only setting of true, and its
        // binding becomes the column's data class. Audio elements are always editable.
        if (wdeColumnItem instanceof CmDataItemElement) {
            CmDataItemElement wdeColumnItemDataItem      = (CmDataItemElement) wdeColumnItem;
            if (wdeColumnItemDataItem.isReadOnlySet()) {
                colDesc.m_editable = !wdeColumnItemDataItem.isReadOnly();
            } else {
                colDesc.m_editable = true;
            }
            colDesc.m_dataClass = wdeColumnItemDataItem.getBinding();
        } else if (wdeColumnItem instanceof CmAudioElement) {
            colDesc.m_editable = true;
        }
        return colDesc;
    } // end buildColumnDescriptor

    /**
     * Do work on columns. This includes creating editors, renderer, etc for those columns.
     *
     * @param source    source
     * @param renderer  SrSwingRenderer
     * @param jt        JTable
     * @param modelDefinition    Vector
     * @param cols    CmElement[]
     * @param wde    CmDataElement
     */

public static void doWorkOnColumns(Object source, SrSwingRenderer renderer, JTable jt, Vector modelDefinition, CmElement[] cols, CmDataElement wde) {
        boolean searchable = false;
        boolean sortable = false;
        boolean filterable = false;

        // Table-level ALLOW-SEARCHING, ALLOW-SORTING and ALLOW-FILTERING turn on only for the
        // exact, case-sensitive value "TRUE". They set the defaults for every column.
        String prop = wde.getStyleProperty("ALLOW-SEARCHING");
        if ((prop != null) && prop.equals("TRUE")) {
            searchable = true;
        }

        prop = wde.getStyleProperty("ALLOW-SORTING");
        if ((prop != null) && prop.equals("TRUE")) {
            sortable = true;
        }

        prop = wde.getStyleProperty("ALLOW-FILTERING");
        if ((prop != null) && prop.equals("TRUE")) {
            filterable = true;
        }

        ((SrJTable) jt).setPreferredResizeMode(JTable.AUTO_RESIZE_OFF);
        boolean treeTable = false;
        if (wde instanceof CmTreeElement) {
            treeTable = true;
        }
        // Stays true only when every column's width is -1. The table then switches from
        // AUTO_RESIZE_OFF to AUTO_RESIZE_LAST_COLUMN at the end.
        boolean autoResize = true;
        TableColumn tc;

        for (int k = 0; k < modelDefinition.size(); k++) {
            boolean drawingHeader = true;
            SrColumnDescriptor co = (SrColumnDescriptor) modelDefinition.elementAt(k);
            // A header with neither text nor icon counts as not drawn, so such a column gets its
            // maximum width fixed when a width is given.
            if ((co.m_title == null || co.m_title.equals("")) && co.m_imageIcon == null) {
                // no header text or icon
                drawingHeader = false;
            }
            // Column k of the column model is paired with descriptor k, and its identifier is set
            // to the column name so it can be found by name.
            tc = jt.getColumnModel().getColumn(k);
            tc.setIdentifier(co.m_name);
            co.m_searchable = searchable;
            co.m_filterable = filterable;
            co.m_sortable = sortable;

            // In a tree table, the descriptor index is one ahead of the column element index. The
            // tree column at k = 0 gets -1 and must not index cols.
            int dataElementIndex = k;
            if (treeTable) {
                dataElementIndex--; // the first column has the tree in it
            }

            if (cols != null) {
                CmDataElement wdeColumnItem = null;
                // For tree tables, the per-column overrides are read from the tree element for
                // every column, not from the column elements.
                if (treeTable) {
                    wdeColumnItem = wde;
                } else {
                    wdeColumnItem = (CmDataElement) cols[dataElementIndex];
                }
                String colProp = wdeColumnItem.getStyleProperty("ALLOW-SEARCHING");
                // At column level, any value other than the exact string "FALSE" enables the
                // feature. For example, "false" in lower case turns searching on.
                if (colProp != null) {
                    if (colProp.equals("FALSE")) {
                        co.m_searchable = false;
                    } else {
                        co.m_searchable = true;
                    }
                }

                colProp = wdeColumnItem.getStyleProperty("ALLOW-SORTING");
                if (colProp != null) {
                    if (colProp.equals("FALSE")) {
                        co.m_sortable = false;
                    } else {
                        co.m_sortable = true;
                    }
                }

                colProp = wdeColumnItem.getStyleProperty("ALLOW-FILTERING");
                if (colProp != null) {
                    if (colProp.equals("FALSE")) {
                        co.m_filterable = false;
                    } else {
                        co.m_filterable = true;
                    }
                }

                // Element types 31 and 30 are never sortable or filterable, whatever the style
                // properties say.
                if (wdeColumnItem.getType() == 31 || wdeColumnItem.getType() == 30) {
                    // not sortable or filterable
                    co.m_sortable = false;
                    co.m_filterable = false;
                }
            }

            // Cell alignment maps LEFT, CENTER and RIGHT to Swing constants, with unknown text
            // treated as LEFT, then passes through swapAlignment with the table element.
            int alignment = SwingConstants.LEFT;
            if (co.m_alignment != null) {
                if (co.m_alignment.equals("LEFT")) {
                    alignment = SwingConstants.LEFT;
                } else if (co.m_alignment.equals("CENTER")) {
                    alignment = SwingConstants.CENTER;
                } else if (co.m_alignment.equals("RIGHT")) {
                    alignment = SwingConstants.RIGHT;
                }
                alignment = SrUtility.swapAlignment(wde, alignment);
            }

            CmDataElement wdeColumnItem = null;
            int maxLength = 0;
            // Only non-tree columns get type filters, comparators and the default editor and
            // renderer; the tree column keeps the tree renderer and editor set in create. The
            // column is cast to UilMCSFTableColumn, so the table's columns must be of that class.
            if (!co.m_treeColumn) {
                if (cols != null) {
                    wdeColumnItem = (CmDataElement) cols[dataElementIndex];
                    if (wdeColumnItem.getType() == 29) {
                        ((UilMCSFTableColumn) tc).setFilter(new UilDefaultMCSFTableBooleanFilter() {
                            @Override
                            public boolean matches(Object matchTest) {
                                if (matchTest instanceof SrItemDescriptor) {
                                    // A cell's title of "true" in any case becomes Boolean.TRUE
                                    // and any other title FALSE before the standard boolean filter
                                    // compares it.
                                    boolean test =
                                        ((SrItemDescriptor) matchTest).getTitle().equalsIgnoreCase("TRUE");
                                    matchTest = new Boolean(test);
                                }
                                return super.matches(matchTest);
                            }
                        });
                    } else if (wdeColumnItem.getType() == 26) {
                        ((UilMCSFTableColumn) tc).setFilter(new UilDefaultMCSFTableNumberFilter() {
                            @Override
                            public boolean matches(Object matchTest) {
                                if (matchTest instanceof SrItemDescriptor) {
                                    try {
                                        // The title is parsed as a double, so "3.5" becomes 3.5.
                                        // Text that does not parse makes the row fail the filter
                                        // instead of throwing.
                                        matchTest = new Double(((SrItemDescriptor) matchTest).getTitle());
                                    } catch (NumberFormatException e) {
                                        return false;
                                    }
                                }
                                return super.matches(matchTest);
                            }
                        });
                        ((UilMCSFTableColumn) tc).setComparator(new NumberComparator());
                    } else if (wdeColumnItem.getType() == 27) {
                        ((UilMCSFTableColumn) tc).setFilter(new UilDefaultMCSFTableDateFilter() {
                            @Override
                            public boolean matches(Object matchTest) {
                                // Null values and null titles reach the date filter unchanged. A
                                // title that parseDate rejects makes the row fail the filter.
                                if (matchTest != null) {
                                    if (matchTest instanceof SrItemDescriptor) {
                                        try {
                                            String value = ((SrItemDescriptor) matchTest).getTitle();
                                            if (value != null) {
                                                matchTest = SrUtility.parseDate(value);
                                            }
                                        } catch (DataException e) {
                                            return false;
                                        }
                                    }
                                }
                                return super.matches(matchTest);
                            }
                        });
                        ((UilMCSFTableColumn) tc).setComparator(new DateComparator());
                    } else if (wdeColumnItem.getType() == 28) {
                        ((UilMCSFTableColumn) tc).setFilter(new UilDefaultMCSFTableDateFilter() {
                            @Override
                            public boolean matches(Object matchTest) {
                                // Same as the date filter, but titles are parsed with parseTime
                                // and sorted by TimeComparator.
                                if (matchTest != null) {
                                    if (matchTest instanceof SrItemDescriptor) {
                                        try {
                                            String value = ((SrItemDescriptor) matchTest).getTitle();
                                            if (value != null) {
                                                matchTest = SrUtility.parseTime(value);
                                            }
                                        } catch (DataException e) {
                                            return false;
                                        }
                                    }
                                }
                                return super.matches(matchTest);
                            }
                        });
                        ((UilMCSFTableColumn) tc).setComparator(new TimeComparator());
                    }
                    // Only string columns carry a maximum length; a negative value is clamped to 0
                    // just below. The text editor and item renderer set here may be replaced by
                    // the custom or type-specific ones further down.
                    if (wdeColumnItem instanceof CmStringElement) {
                        maxLength = ((CmStringElement) wdeColumnItem).getMaxLength();
                    }
                }
                SrJTextField textField = new SrJTextField();
                if (maxLength < 0) {
                    maxLength = 0;
                }
                textField.setDocument(new SrTextDocument(maxLength, textField));

                tc.setCellEditor(new SrTableCellEditor(textField, renderer));
                tc.setCellRenderer(new SrTableItemCellRenderer(renderer, alignment));
                SrUtility.setComponentOrientation(textField, wde);
            }
            // now dims and editors and renderers
            if (co.m_defaultWidth != -1) {
                autoResize = false;
            }
            if (co.m_defaultWidth > 0)
            {
                tc.setPreferredWidth(co.m_defaultWidth);
                // The boolean check is skipped when there are no column elements or for the tree
                // column at index -1. Boolean columns get equal minimum and maximum widths, which
                // fixes their width; headerless columns only get the maximum.
                boolean isBoolean = (cols != null && dataElementIndex >= 0) ?
                    ((CmDataElement) cols[dataElementIndex]).getType() == 29 : false;
                if (!drawingHeader || isBoolean) {
                    tc.setMaxWidth(co.m_defaultWidth);
                }
                if (isBoolean) {
                    tc.setMinWidth(co.m_defaultWidth);
                }
            }

            // default header renderer

            if (co.m_headerAlignment != null) {
                // For descriptors from buildColumnDescriptor, the header alignment is never null,
                // so every such column gets its own header renderer here. Unrecognised alignment
                // text stays CENTER before the swap.
                DefaultTableCellRenderer columnRenderer = new SrDefaultTableHeaderRenderer(null);
                SrUtility.setComponentOrientation(columnRenderer, wde);
                tc.setHeaderRenderer(columnRenderer);
                int halignment = SwingConstants.CENTER;
                if (co.m_headerAlignment.equals("LEFT")) {
                    halignment = SwingConstants.LEFT;
                } else if (co.m_headerAlignment.equals("CENTER")) {
                    halignment = SwingConstants.CENTER;
                } else if (co.m_headerAlignment.equals("RIGHT")) {
                    halignment = SwingConstants.RIGHT;
                }
                halignment = SrUtility.swapAlignment(wde, halignment);
                columnRenderer.setHorizontalAlignment(halignment);
            }

            // A RENDERER value is passed with the renderer to a class loaded by name through its
            // (String, SrSwingRenderer) constructor. Any failure is only logged, and the renderer
            // set earlier stays. The cause's message is preferred because newInstance wraps
            // constructor failures in InvocationTargetException.
            if (co.m_cellRenderer != null && (!co.m_treeColumn)) {
                try {
                    Class[] handlerParmClasses =
                        { String.class, SrSwingRenderer.class };
                    Constructor con =
                        Class.forName("com.ibm.ui.framework.swing.SwTableCellRenderer").getConstructor(handlerParmClasses);
                    Object[] handlerParms =
                        { co.m_cellRenderer, renderer };
                    Object cellRenderer = con.newInstance(handlerParms);
                    tc.setCellRenderer((TableCellRenderer) cellRenderer);
                } catch (Exception e) {
                    UtTrace.logError(e.getCause() != null ? e.getCause().getMessage() : e.getMessage());
                }
            }

            // Makes sure a header renderer exists, because the cast to DefaultTableCellRenderer
            // and the icon and tooltip settings below require one.
            if (tc.getHeaderRenderer() == null) {
                DefaultTableCellRenderer columnRenderer = new SrDefaultTableHeaderRenderer(null);
                SrUtility.setComponentOrientation(columnRenderer, wde);
                tc.setHeaderRenderer(columnRenderer);
            }
            DefaultTableCellRenderer cr = (DefaultTableCellRenderer) tc.getHeaderRenderer();

            if (co.m_imageIcon != null) {
                cr.setIcon(co.m_imageIcon);
            }
            if (co.m_hintText != null) {
                cr.setToolTipText(co.m_hintText);
            }

            boolean usedCustom = false;
            // EDITOR works the same way by reflection. usedCustom becomes true only when
            // construction succeeds, so a failed custom editor falls back to the type-based
            // editors below.
            if (co.m_cellEditor != null) {
                try {
                    Class[] handlerParmClasses =
                        { String.class, SrSwingRenderer.class };
                    Constructor con =
                        Class.forName("com.ibm.ui.framework.swing.SwTableCellEditor").getConstructor(handlerParmClasses);
                    Object[] handlerParms =
                        { co.m_cellEditor, renderer };
                    Object cellEditor = con.newInstance(handlerParms);
                    tc.setCellEditor((TableCellEditor) cellEditor);
                    usedCustom = true;
                } catch (Exception e) {
                    UtTrace.logError(e.getCause() != null ? e.getCause().getMessage() : e.getMessage());
                }
            }
            // Type-based defaults depend on the element. Type 29 gets a check box editor and
            // renderer. An enumeration whose getEnumeration is 0 or 1 gets a combo box. Type 31
            // gets an audio editor and renderer, and type 30 gets only an image renderer. Other
            // editable columns get a fresh text editor. Columns matching none keep the text editor
            // set earlier, and per-cell editability is held by the model.
            if (!usedCustom && (!co.m_treeColumn)) {
                TableCellEditor cellEditor = null;
                TableCellRenderer cellRenderer = null;
                // add editors for enum, basic types (primitives)

                if (wdeColumnItem.getType() == 29) {
                    tc.setCellEditor(cellEditor = new SrCheckBoxTableCellEditor(alignment, renderer));
                    tc.setCellRenderer(cellRenderer = new SrCheckBoxTableCellRenderer(alignment));
                } else if (wdeColumnItem instanceof CmEnumerationElement && (((CmEnumerationElement) wdeColumnItem).getEnumeration() == 1 || ((CmEnumerationElement) wdeColumnItem).getEnumeration() == 0)) {
                    tc.setCellEditor(cellEditor = new SrComboBoxTableCellEditor(alignment, renderer));
                    tc.setCellRenderer(cellRenderer = new SrComboBoxTableCellRenderer(alignment, renderer));
                    // The row height is set for the whole table from the combo box's preferred
                    // height, so every row grows to fit the combo columns.
                    jt.setRowHeight(((JComboBox) cellRenderer).getPreferredSize().height); // row height fits the combo box
                } else if (wdeColumnItem.getType() == 31) {
                    tc.setCellEditor(cellEditor = new SrAudioTableCellEditor(alignment, renderer));
                    tc.setCellRenderer(cellRenderer = new SrAudioTableCellRenderer(alignment, renderer));
                } else if (wdeColumnItem.getType() == 30) {
                    tc.setCellRenderer(cellRenderer = new SrImageTableCellRenderer(alignment, renderer));
                } else if (co.m_editable) {
                    // default text editor
                    SrJTextField tf = new SrJTextField();
                    tf.setDocument(new SrTextDocument(maxLength, tf));

                    tc.setCellEditor(new SrTableCellEditor(tf, renderer));
                    // now need to set the horiz orientation
                    SrUtility.setComponentOrientation(tf, wde);
                }
                // component orientation change to renderer
                if (cellRenderer != null) {
                    // The renderer and editor are cast to Component, so every class chosen above
                    // must be a Swing component for the orientation to be applied.
                    SrUtility.setComponentOrientation((Component) cellRenderer, wde);
                }
                if (cellEditor != null) {
                    SrUtility.setComponentOrientation((Component) cellEditor, wde);
                }
            }
        }
        if (autoResize) {
            ((SrJTable) jt).setPreferredResizeMode(JTable.AUTO_RESIZE_LAST_COLUMN);
        }
    } // end doWorkOnColumns

    void debug(String s) {
        // Prints only when the inherited m_showDebug flag is set, with the class name as prefix.
        if (m_showDebug) {
            System.out.println("SrAuiTableCreator: " + s);
        }
    }

/**
 * This method builds the choice descriptors of a table cell
 *
 * @param    tableElement
 * @param    column
 * @param    cellDataElement
 *
 * @return
 */
    public static SrChoiceDescriptor[] buildChoiceDescriptorArray(
                                                 CmTableElement tableElement,
                                                 int column,
                                                        CmDataItemElement cellDataElement)
    {
        // Both typed overloads delegate to the CmDataElement version, which chooses the row
        // structure by the element's runtime class.
        return buildChoiceDescriptorArray((CmDataElement)tableElement, column, cellDataElement);
    }

/**
 * This method builds the choice descriptors of a tree table cell
 *
 * @param    treeElement
 * @param    column
 * @param    cellDataElement
 *
 * @return
 */

    public static SrChoiceDescriptor[] buildChoiceDescriptorArray(CmTreeElement treeElement,
                                                                  int column,
                                                                  CmDataItemElement cellDataElement) {
        return buildChoiceDescriptorArray((CmDataElement)treeElement, column, cellDataElement);
    }

    /**
     * column indexes the row structure's children. A column that is not an enumeration returns
     * null, not an empty array. Otherwise the result lists the column's valid values first and
     * then the cell's. For example, 3 column values and 2 cell values give 5 descriptors, with the
     * column's at indexes 0 to 2.
     */
    public static SrChoiceDescriptor[] buildChoiceDescriptorArray(CmDataElement tableElement,
                                                                  int column,
                                                                  CmDataItemElement cellDataElement) {
        // choices are stored in rowstructure
        CmRowStructureElement rowStructure = null;
        if (tableElement instanceof CmTableElement) {
            rowStructure = ((CmTableElement) tableElement).getRowStructure();
        } else {
            rowStructure = ((CmTreeElement) tableElement).getRowStructure();
        }
        // Any element that is not a CmTableElement was treated as a tree element above, so its row
        // structure must exist for this index to work.
        if (!(rowStructure.getChildElements()[column] instanceof CmEnumerationElement)) {
            return null;
        }
        CmEnumerationElement columnElement = (CmEnumerationElement) rowStructure.getChildElements()[column];
        CmValidValueElement[] colValues = null;
        int size = 0;
        if (columnElement != null) {
            colValues = columnElement.getValidValues();
            size += colValues.length;
        }
        CmValidValueElement[] cellValues = null;
        if (cellDataElement != null &&
            cellDataElement instanceof CmEnumerationElement) {
            cellValues = ((CmEnumerationElement) cellDataElement).getValidValues();
            size += cellValues.length;
        }
        SrChoiceDescriptor[] cds = new SrChoiceDescriptor[size];
        int cnt = 0;
        if (columnElement != null) {
            for (int i = 0; i < colValues.length; i++) {
                // Each choice takes the valid value's name and value, no third argument, and the
                // LISTICON style property as its icon.
                SrChoiceDescriptor chd = new SrChoiceDescriptor(colValues[i].getName(),
                                                                colValues[i].getValue(),
                                                                null,
                                                                colValues[i].getStyleProperty("LISTICON"));
                cds[cnt] = chd;
                cnt++;
            }
        }

        if (cellValues != null) {
            for (int i = 0; i < cellValues.length; i++) {
                SrChoiceDescriptor chd = new SrChoiceDescriptor(cellValues[i].getName(),
                                                                cellValues[i].getValue(),
                                                                null,
                                                                cellValues[i].getStyleProperty("LISTICON"));
                cds[cnt] = chd;
                cnt++;
            }
            return cds;
        }
        return cds;
    }
/*
 *
 * @param    treeElement
 * @param    column
 * @param    cellDataElement
 *
 * @return
 */

    public static boolean isTableCellMasked(CmTreeElement treeElement,
                                        int column,
                                        CmDataItemElement cellDataElement) {
        CmRowStructureElement rowStruct = treeElement.getRowStructure();
        // Reads the column element at this index of the row structure, so column must be within
        // its children.
        CmElement columnElement = rowStruct.getChildElements()[column];
        boolean masked = false;

        String maskedString = null;
        // The column's OBSCURED attribute set to "true" masks the cell. A string cell's own
        // OBSCURED attribute, when present, then decides either way. Column "true" with cell
        // "false" is unmasked; no column attribute with cell "TRUE" is masked.
        if (columnElement instanceof CmStringElement) {
            maskedString = ((CmStringElement) columnElement).getAttribute("OBSCURED");
        }
        if (maskedString != null) {
            if (maskedString.equalsIgnoreCase("true")) {
                masked = true;
            }
        }
        // When the cell is not a string element, maskedString still holds the column's value, so
        // the test below repeats the column's decision.
        if (cellDataElement instanceof CmStringElement) {
            maskedString = ((CmStringElement) cellDataElement).getAttribute("OBSCURED");
        }
        if (maskedString != null) {
            if (maskedString.equalsIgnoreCase("true")) {
                masked = true;
            } else {
                masked = false;
            }
        }

        return masked;
    }

/*
 *
 * @param    treeElement
 * @param    column
 * @param    cellDataElement
 *
 * @return
 */

    public static int getTableCellMaxLength(CmTreeElement treeElement,
                                            int column,
                                            CmDataItemElement cellDataElement) {
        CmRowStructureElement rowStruct = treeElement.getRowStructure();
        CmElement columnElement = rowStruct.getChildElements()[column];
        int max = 0;

        // The column's maximum length is used unless the cell is a string with a positive maximum,
        // which replaces it. Column 20 with cell 0 gives 20, and cell 8 gives 8. Negative results
        // become 0.
        if (columnElement instanceof CmStringElement) {
            max = ((CmStringElement) columnElement).getMaxLength();
        }
        if ((cellDataElement instanceof CmStringElement) &&
            (((CmStringElement) cellDataElement).getMaxLength() > 0)) {

            max = ((CmStringElement) cellDataElement).getMaxLength();
        }

        if (max < 0) {
            max = 0;
        }
        return max;
    }

/*
 *
 * @param    tableElement
 * @param    column
 * @param    cellDataElement
 * @return
 */
    public static boolean isTableCellMasked(
                                CmTableElement tableElement,
                                int column,
                                CmDataItemElement cellDataElement) {
        // Same masking rules as the tree-table overload, using the table's row structure.
        CmRowStructureElement rowStruct = tableElement.getRowStructure();
        CmElement columnElement = rowStruct.getChildElements()[column];
        boolean masked = false;

        String maskedString = null;
        if (columnElement instanceof CmStringElement) {
            maskedString = ((CmStringElement) columnElement).getAttribute("OBSCURED");
        }
        if (maskedString != null) {
            if (maskedString.equalsIgnoreCase("true")) {
                masked = true;
            }
        }
        if (cellDataElement instanceof CmStringElement) {
            maskedString = ((CmStringElement) cellDataElement).getAttribute("OBSCURED");
        }
        if (maskedString != null) {
            if (maskedString.equalsIgnoreCase("true")) {
                masked = true;
            } else {
                masked = false;
            }
        }

        return masked;
    }

/**
 * This method tells whether the table cell at a view position is masked
 *
 *
 * @param    tableElement
 * @param    viewRow
 * @param    viewColumn
 * @return
 */
    public static boolean isTableCellMasked(
                                CmTableElement tableElement,
                                int viewRow,
                                int viewColumn) {
        // The table is reached through the element's descriptor, which create set to the SrJTable.
        // View coordinates are mapped to model ones: the row through getOriginalRowIndex and the
        // column through its model index.
        SrComponentDescriptor cd = (SrComponentDescriptor)tableElement.getUserObject();
        SrJTable table = (SrJTable) cd.m_component;
        int row = table.getOriginalRowIndex(viewRow);
        int column = table.getColumnModel().getColumn(viewColumn).getModelIndex();
        boolean masked = false;

        Vector rowElements = tableElement.getLogicalChildren();

        // A row index past the element's logical rows reports the cell as not masked instead of
        // failing.
        if (row >= rowElements.size())
        {
              return masked;
        }
        
        CmRowElement rowElement = (CmRowElement) rowElements.elementAt(row);
        Vector columnElements = rowElement.getLogicalChildren();
        // The cell is taken at the column's model index among the row's logical children, which
        // are cast to CmDataItemElement.
        CmDataItemElement cellDataElement = (CmDataItemElement) columnElements.elementAt(column);
        
        CmRowStructureElement rowStruct = tableElement.getRowStructure();
        CmElement columnElement = rowStruct.getChildElements()[column];
        String maskedString = null;
        
        if (columnElement instanceof CmStringElement) {
            maskedString = ((CmStringElement) columnElement).getAttribute("OBSCURED");
        }
        if (maskedString != null) {
            if (maskedString.equalsIgnoreCase("true")) {
                masked = true;
            }
        }

        if (cellDataElement instanceof CmStringElement) {
            maskedString = ((CmStringElement) cellDataElement).getAttribute("OBSCURED");
        }
        if (maskedString != null) {
            if (maskedString.equalsIgnoreCase("true")) {
                masked = true;
            } else {
                masked = false;
            }
        }

        return masked;
    }

/*
 *
 * @param    tableElement
 * @param    viewRow
 * @param    viewColumn
 *
 * @return
 */

    public static int getTableCellMaxLength(CmTableElement tableElement,
                                            int viewRow,
                                            int viewColumn) {
        // Uses the same view-to-model mapping as the view-based masking check, but without its row
        // range check, so the row must exist among the element's logical children.
        SrComponentDescriptor cd = (SrComponentDescriptor)tableElement.getUserObject();
        SrJTable table = (SrJTable) cd.m_component;
        int row = table.getOriginalRowIndex(viewRow);
        int column = table.getColumnModel().getColumn(viewColumn).getModelIndex();
        int max = 0;

        Vector rowElements = tableElement.getLogicalChildren();
        CmRowElement rowElement = (CmRowElement) rowElements.elementAt(row);
        Vector columnElements = rowElement.getLogicalChildren();
        CmDataItemElement cellDataElement = (CmDataItemElement) columnElements.elementAt(column);

        CmRowStructureElement rowStruct = tableElement.getRowStructure();
        CmElement columnElement = rowStruct.getChildElements()[column];

        if (columnElement instanceof CmStringElement) {
            max = ((CmStringElement) columnElement).getMaxLength();
        }
        if ((cellDataElement instanceof CmStringElement) &&
            (((CmStringElement) cellDataElement).getMaxLength() > 0))
        {
            max = ((CmStringElement) cellDataElement).getMaxLength();
        }
        if (max < 0) {
            max = 0;
        }
        return max;
    }

        /**
     * This method returns if at least one column is searchable or not.
     *
     * @param table
     * @param tableElement
     * @return
     */
    public boolean areAnyColumnsSearchable(SrJTable table, CmTableElement tableElement) {
        // Asks the grouping header about each row-structure column index. It returns false when
        // there is no row structure or no columns.
        CmRowStructureElement rowStruct = tableElement.getRowStructure();
        if (rowStruct != null) {
            CmElement[] columns = rowStruct.getChildElements();
            for (int i=0; i<columns.length; i++) {
                if (SrJGroupingTableHeader.isSearchable(table, i )){
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    private static String     getCopyright() {
        return "(C)Copyright Example Corp. 2000, 2001, 2002";
    }

    /**
     * Registered only for large tables, where the table's parent is the flow panel. Only margin
     * changes, which include width changes during a header drag, are handled.
     */
    protected class MyTableColumnModelListener implements TableColumnModelListener {
        private SrJTable m_table;

        public MyTableColumnModelListener(SrJTable table) {
            m_table = table;
        }

        public void columnAdded(TableColumnModelEvent e) {
        }

        public void columnRemoved(TableColumnModelEvent e) {
        }

        public void columnMoved(TableColumnModelEvent e) {
        }

        /**
         * resize table and panel when column margins change
         */
        public void columnMarginChanged(ChangeEvent e) {
            // the changed column resize
            TableColumn tableColumn = m_table.getTableHeader().getResizingColumn();
            // While a header drag is in progress, the dragged column's preferred width follows its
            // actual width. The table is sized to the header's width, and its preferred size is
            // cleared so it is computed again from the columns.
            if (tableColumn != null) {
                tableColumn.setPreferredWidth(tableColumn.getWidth());
                m_table.setSize(new Dimension((int)m_table.getTableHeader().
                                                              getPreferredSize().getWidth(),
                                                              (int)m_table.getPreferredSize().getHeight()));
                m_table.setPreferredSize(null);
            }

            // The flow panel's preferred width follows the table while its height is kept, so the
            // scroll pane's view grows or shrinks with the columns. The cast needs the parent to
            // be a JPanel.
            JPanel tablePanel = (JPanel)m_table.getParent();
            tablePanel.setPreferredSize(new Dimension((int) m_table.getPreferredSize().getWidth(),
                                                      (int) tablePanel.getPreferredSize().getHeight()));
        }

        public void columnSelectionChanged(ListSelectionEvent e) {
        }
    } // end MyTableColumnModelListener class definition

    private static class TimeComparator implements Comparator {
        public TimeComparator() {
            super();
        }

        /**
         * Both values are parsed from their text with parseTime, and one that fails stays null.
         * Unparsable values sort before every valid time, and two unparsable values compare equal.
         * For example, "x" against a valid time gives -1.
         */
        public int compare(final Object o1, final Object o2) {
            Date o1Val = null;
            Date o2Val = null;
            try {
                o1Val = SrUtility.parseTime(o1.toString());
            } catch (DataException ex) {
            }
            try {
                o2Val = SrUtility.parseTime(o2.toString());
            } catch (DataException ex) {
            }

            if (o1Val == null && o2Val == null) {
                return 0;
            } else if (o1Val == null) {
                return -1;
            } else if (o2Val == null) {
                return 1;
            } else if (o1Val.before(o2Val)) {
                return -1;
            } else if (o1Val.after(o2Val)) {
                return 1;
            } else {
                return 0;
            }

        }

        /**
         * Delegates to Object.equals, so only the same instance counts as equal.
         */
        public boolean equals(Object obj) {
            return super.equals(obj);
        }
    } // end TimeComparator class definition

    private static class DateComparator implements Comparator {
        public DateComparator() {
            super();
        }

        /**
         * Same ordering as TimeComparator, but values are parsed with parseDate, so unparsable
         * dates come first.
         */
        public int compare(final Object o1, final Object o2) {
            Date o1Val = null;
            Date o2Val = null;
            try {
                o1Val = SrUtility.parseDate(o1.toString());
            } catch (DataException ex) {
            }
            try {
                o2Val = SrUtility.parseDate(o2.toString());
            } catch (DataException ex) {
            }

            if (o1Val == null && o2Val == null) {
                return 0;
            } else if (o1Val == null) {
                return -1;
            } else if (o2Val == null) {
                return 1;
            } else if (o1Val.before(o2Val)) {
                return -1;
            } else if (o1Val.after(o2Val)) {
                return 1;
            } else {
                return 0;
            }

        }

        public boolean equals(Object obj) {
            return super.equals(obj);
        }
    } // end DateComparator class definition

    private static class NumberComparator implements Comparator {
        public NumberComparator() {
            super();
        }

        public int compare(final Object o1, final Object o2) {
            // Empty text sorts before any number, and two empty values are equal. Other values
            // compare as doubles, so "10" against "9" gives 1, not the -1 that text order would
            // give.
            if (o1.toString().equals("") && o2.toString().equals("")) {
                return 0;
            } else if (o1.toString().equals("")) {
                return -1;
            } else if (o2.toString().equals("")) {
                return 1;
            } else {
                double o1Val = new Double(o1.toString()).doubleValue();
                double o2Val = new Double(o2.toString()).doubleValue();

                if (o1Val < o2Val) {
                    return -1;
                } else if (o1Val == o2Val) {
                    return 0;
                } else {
                    return 1;
                }
            }
        }

        public boolean equals(Object obj) {
            return super.equals(obj);
        }
    } // end NumberComparator class definition

/**
 * listener that checks if the values for the scrollbar and size values have changed
 * in either case, it requests more table data
 *
 */
    private class LargeTableListener
        implements AdjustmentListener, ComponentListener
    {
        /**
         * oldValue is the scroll position whose data was last loaded successfully; currentValue is
         * the position from the latest scrollbar event.
         */
        private int oldValue = 0;
        private int currentValue = 0;
        private CmTableElement m_tableElement = null;
        private SrJTable m_jTable = null;
        private SrSwingRenderer m_swingRenderer = null;
        /**
         * oldSize is the last scroll pane size that triggered a data request. It is null until the
         * first resize event.
         */
        Dimension oldSize = null;
        boolean initialPass = true;

        /**
         * initialize the listener
         *
         * @param swingRenderer swing renderer
         * @param tableElement  table element
         * @param jTable        swing renderer JTable
         */
        protected LargeTableListener(SrSwingRenderer swingRenderer,
                                     CmTableElement tableElement,
                                     SrJTable jTable)
        {
            m_swingRenderer = swingRenderer;
            m_tableElement = tableElement;
            m_jTable = jTable;
        }

        private boolean initial = true;

        /**
         *
         * @param e adjustment event
         */
        public void adjustmentValueChanged(AdjustmentEvent e)
        {
            final AdjustmentListener thisListener = this;
            // The value is stored immediately, but the work is deferred with invokeLater so it
            // runs after the event finishes and sees the scrollbar's adjusting state at that time.
            currentValue = e.getValue();
            final JScrollBar eventScrollbar = (JScrollBar)e.getSource();
            SwingUtilities.invokeLater(new Runnable()
            {
                public void run()
                {
                    // While the user drags, or when the value has not changed, no data is fetched.
                    // Colours switch to the background while the position differs from the loaded
                    // one and back to normal when it matches. The panel's vertical gap is set to
                    // the scroll value so the table stays in the visible part of the viewport. For
                    // example, dragging from 0 to 300 sets a gap of 300; on release, data is
                    // requested at 300, and on success oldValue becomes 300.
                    if( eventScrollbar.getValueIsAdjusting() || oldValue == currentValue )
                    {
                        if( oldValue != currentValue )
                        {
                            m_jTable.setAllColorsToBackground();
                        }
                        else
                        {
                            m_jTable.setAllColorsToNormal();
                        }

                        JPanel tablePanel = (JPanel)m_jTable.getParent();
                        ((FlowLayout)tablePanel.getLayout()).setVgap(currentValue);
                        tablePanel.doLayout();
                    }
                    else if( m_jTable.requestLargeTableData(currentValue) )
                    {
                        oldValue = currentValue;
                    }
                    else
                    { // the data request failed, so replace the scrollbar with a new one
                        // When the data request fails, the vertical scrollbar is replaced with a
                        // new one that has the same range, returned to the last loaded position.
                        // The listener is attached only after setValue, so restoring the position
                        // does not start another request. Nothing is done if the table has no
                        // viewport.
                        JViewport viewPort = m_jTable.getViewport();
                        if (viewPort != null)
                        {
                            JScrollPane scrollPane = (JScrollPane)viewPort.getParent();
                            eventScrollbar.removeAdjustmentListener(thisListener);
                            JScrollBar newScrollbar = new JScrollBar(JScrollBar.VERTICAL);
                            scrollPane.setVerticalScrollBar(newScrollbar);
                            newScrollbar.setMinimum(eventScrollbar.getMinimum());
                            newScrollbar.setMaximum(eventScrollbar.getMaximum());
                            newScrollbar.setValue(oldValue);
                            newScrollbar.addAdjustmentListener(thisListener);
                        }
                    }
                }
            });
        }

        /**
         *
         * @param e component event
         */
        public void componentResized(ComponentEvent e)
        {
            // The source is the scroll pane. Data is requested at the current scroll value only
            // when its size really changes, and the first resize always requests because oldSize
            // starts null.
            Dimension newSize = ((JComponent)e.getSource()).getSize();
            if (oldSize == null ||
                (oldSize.getHeight() != newSize.getHeight() ||
                 oldSize.getWidth() != newSize.getWidth()))
            {
                oldSize = newSize;
                SwingUtilities.invokeLater(new Runnable()
                {
                    public void run()
                    {
                        m_jTable.requestLargeTableData(currentValue);
                    }
                });
            }
        }

        /**
         *
         * @param e componentEvent
         */
        public void componentHidden(ComponentEvent e) {}
        /**
         *
         * @param e component event
         */
        public void componentMoved(ComponentEvent e) {}
        /**
         *
         * @param e component event
         */
        public void componentShown(ComponentEvent e) {}
    }

} // end SrAuiTableCreator Class Definition
