package com.ibm.aui.swing;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.LayoutManager2;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Vector;

/**
 * The grid-bag layout of every group. It places components in a grid of rows and columns by their
 * SrGridBagConstraints, with the meaning of java.awt.GridBagLayout: a position of RELATIVE follows
 * the previous component, a span of REMAINDER reaches the last row or column and RELATIVE the one
 * before it, columns and rows take spare space in proportion to their weights, and insets, fill
 * and anchor place a component inside its cell. Grid indexes must stay below 512 (the size of the
 * SrGridBagLayoutInfo arrays).
 * <p>
 * Invisible components are left out when hidden components are compressed (the default), so the
 * rest close up. Otherwise they keep their cells and sizes, and the visible components do not
 * move when one is hidden.
 */
public class SrGridBagLayout implements LayoutManager2, Serializable, Cloneable {

	/** Lay out with the minimum sizes of the components. */
	protected static final int MINSIZE = 1;
	/** Lay out with the preferred sizes of the components. */
	protected static final int PREFERREDSIZE = 2;

	/**
	 * The layout's own copy of the constraints of each component. Components without an entry
	 * have the default constraints.
	 */
	protected HashMap m_comptable = new HashMap();

	/** The constraints of a component added without any. */
	protected SrGridBagConstraints m_defaultConstraints = new SrGridBagConstraints();

	/** true: invisible components take no space; false: they keep their cells. */
	protected boolean m_hiddenCompressed;

	/**
	 * A layout that compresses hidden components.
	 */
	public SrGridBagLayout() {
		this(true);
	}

	/**
	 * @param hiddenCompressed true to give invisible components no space, false to keep their
	 * cells
	 */
	public SrGridBagLayout(boolean hiddenCompressed) {
		m_hiddenCompressed = hiddenCompressed;
	}

	/**
	 * Sets the constraints of a component. A copy is kept, so the caller may change and reuse
	 * constraints afterwards.
	 */
	public void setConstraints(Component comp, SrGridBagConstraints constraints) {
		m_comptable.put(comp, constraints.clone());
	}

	/**
	 * Returns a copy of the constraints of a component, the defaults for a component this layout
	 * does not know. Never null.
	 */
	public SrGridBagConstraints getConstraints(Component comp) {
		return (SrGridBagConstraints)lookupConstraints(comp).clone();
	}

	/**
	 * The constraints this layout uses for a component (not a copy).
	 */
	protected SrGridBagConstraints lookupConstraints(Component comp) {
		SrGridBagConstraints con = (SrGridBagConstraints)m_comptable.get(comp);
		if (con == null)
			con = m_defaultConstraints;
		return con;
	}

	/**
	 * A copy of this layout with its own table of constraints, so it still knows them after the
	 * components were removed from the original.
	 */
	public Object clone() {
		try {
			SrGridBagLayout layout = (SrGridBagLayout)super.clone();
			layout.m_comptable = new HashMap(m_comptable);
			return layout;
		} catch (CloneNotSupportedException e) {
			throw new InternalError(e.toString());
		}
	}

	/**
	 * Called by Container.add(comp, constraints). constraints must be an SrGridBagConstraints or
	 * null (the component then has the defaults).
	 */
	public void addLayoutComponent(Component comp, Object constraints) {
		if (constraints instanceof SrGridBagConstraints)
			setConstraints(comp, (SrGridBagConstraints)constraints);
		else if (constraints != null)
			throw new IllegalArgumentException("cannot add to layout: constraints must be an SrGridBagConstraints");
	}

	public void addLayoutComponent(String name, Component comp) {
	}

	/**
	 * Forgets the constraints of the component.
	 */
	public void removeLayoutComponent(Component comp) {
		m_comptable.remove(comp);
	}

	public Dimension preferredLayoutSize(Container parent) {
		return getMinSize(parent, getLayoutInfo(parent, PREFERREDSIZE));
	}

	public Dimension minimumLayoutSize(Container parent) {
		return getMinSize(parent, getLayoutInfo(parent, MINSIZE));
	}

	public Dimension maximumLayoutSize(Container target) {
		return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
	}

	public float getLayoutAlignmentX(Container parent) {
		return 0.5f;
	}

	public float getLayoutAlignmentY(Container parent) {
		return 0.5f;
	}

	public void invalidateLayout(Container target) {
	}

	public void layoutContainer(Container parent) {
		arrangeGrid(parent);
	}

	/**
	 * The components this layout places: all of them, or only the visible ones when hidden
	 * components are compressed.
	 */
	private Component[] placedComponents(Container parent) {
		Component[] all = parent.getComponents();
		Vector placed = new Vector(all.length);
		for (int i = 0; i < all.length; i++) {
			if (!m_hiddenCompressed || all[i].isVisible())
				placed.addElement(all[i]);
		}
		Component[] comps = new Component[placed.size()];
		placed.copyInto(comps);
		return comps;
	}

	/**
	 * The size a component asks for, internal padding included, insets not.
	 */
	private static Dimension sizeOf(Component comp, SrGridBagConstraints con, int sizeflag) {
		Dimension d = (sizeflag == PREFERREDSIZE) ? comp.getPreferredSize() : comp.getMinimumSize();
		return new Dimension(d.width + con.ipadx, d.height + con.ipady);
	}

	/**
	 * Works out the cell of each component: cells[i] = {x, y, width, height}. Relative positions
	 * follow the previous component; REMAINDER and RELATIVE spans are resolved once the grid size
	 * is known, which is stored in info.
	 */
	private int[][] getCells(Component[] comps, SrGridBagLayoutInfo info) {
		int[][] cells = new int[comps.length][4];
		// first free row of each column, first free column of each row
		int[] colEnd = new int[info.minWidth.length];
		int[] rowEnd = new int[info.minHeight.length];
		int curRow = -1;
		int curCol = -1;
		info.width = 0;
		info.height = 0;
		for (int i = 0; i < comps.length; i++) {
			SrGridBagConstraints con = lookupConstraints(comps[i]);
			int x = con.gridx;
			int y = con.gridy;
			int w = (con.gridwidth <= 0) ? 1 : con.gridwidth;
			int h = (con.gridheight <= 0) ? 1 : con.gridheight;
			if (x < 0 && y < 0) {
				if (curRow >= 0)
					y = curRow;
				else if (curCol >= 0)
					x = curCol;
				else
					y = 0;
			}
			if (x < 0) {
				x = 0;
				for (int j = y; j < y + h; j++)
					x = Math.max(x, rowEnd[j]);
			} else if (y < 0) {
				y = 0;
				for (int j = x; j < x + w; j++)
					y = Math.max(y, colEnd[j]);
			}
			// A RELATIVE span leaves one more cell for the REMAINDER component after it.
			info.width = Math.max(info.width, x + w + (con.gridwidth == GridBagConstraints.RELATIVE ? 1 : 0));
			info.height = Math.max(info.height, y + h + (con.gridheight == GridBagConstraints.RELATIVE ? 1 : 0));
			for (int j = x; j < x + w; j++)
				colEnd[j] = y + h;
			for (int j = y; j < y + h; j++)
				rowEnd[j] = x + w;
			// The last one of a row (column) sends the next relative component to the next row
			// (column).
			if (con.gridwidth == GridBagConstraints.REMAINDER && con.gridheight == GridBagConstraints.REMAINDER) {
				curRow = -1;
				curCol = -1;
			}
			if (con.gridheight == GridBagConstraints.REMAINDER && curRow < 0)
				curCol = x + w;
			else if (con.gridwidth == GridBagConstraints.REMAINDER && curCol < 0)
				curRow = y + h;
			cells[i][0] = x;
			cells[i][1] = y;
			cells[i][2] = w;
			cells[i][3] = h;
		}
		for (int i = 0; i < comps.length; i++) {
			SrGridBagConstraints con = lookupConstraints(comps[i]);
			// REMAINDER (0) reaches the last column, RELATIVE (-1) the one before it.
			if (con.gridwidth <= 0)
				cells[i][2] = Math.max(1, info.width - cells[i][0] + con.gridwidth);
			if (con.gridheight <= 0)
				cells[i][3] = Math.max(1, info.height - cells[i][1] + con.gridheight);
		}
		return cells;
	}

	/**
	 * The grid of the parent: its size, and the minimum size and weight of each column and row.
	 * sizeflag is MINSIZE or PREFERREDSIZE.
	 */
	protected SrGridBagLayoutInfo getLayoutInfo(Container parent, int sizeflag) {
		synchronized (parent.getTreeLock()) {
			SrGridBagLayoutInfo info = new SrGridBagLayoutInfo();
			Component[] comps = placedComponents(parent);
			int[][] cells = getCells(comps, info);
			SrGridBagConstraints[] cons = new SrGridBagConstraints[comps.length];
			Dimension[] sizes = new Dimension[comps.length];
			int maxSpanX = 0;
			int maxSpanY = 0;
			for (int i = 0; i < comps.length; i++) {
				cons[i] = lookupConstraints(comps[i]);
				sizes[i] = sizeOf(comps[i], cons[i], sizeflag);
				maxSpanX = Math.max(maxSpanX, cells[i][2]);
				maxSpanY = Math.max(maxSpanY, cells[i][3]);
			}
			// Narrow spans first, so a wider span only adds what its columns still lack.
			for (int span = 1; span <= maxSpanX; span++) {
				for (int i = 0; i < comps.length; i++) {
					if (cells[i][2] != span)
						continue;
					Insets in = cons[i].insets;
					spread(info.weightX, info.minWidth, cells[i][0], span, cons[i].weightx,
						sizes[i].width + in.left + in.right);
				}
			}
			for (int span = 1; span <= maxSpanY; span++) {
				for (int i = 0; i < comps.length; i++) {
					if (cells[i][3] != span)
						continue;
					Insets in = cons[i].insets;
					spread(info.weightY, info.minHeight, cells[i][1], span, cons[i].weighty,
						sizes[i].height + in.top + in.bottom);
				}
			}
			return info;
		}
	}

	/**
	 * Makes the columns (rows) from start to start+span-1 weigh at least weight and be at least
	 * size together. What is missing goes to them in proportion to their weights, or to the last
	 * one when they weigh nothing.
	 */
	private static void spread(double[] weights, int[] mins, int start, int span, double weight, int size) {
		int end = start + span;
		double have = 0;
		for (int k = start; k < end; k++)
			have += weights[k];
		double weightDiff = weight - have;
		if (weightDiff > 0) {
			if (have > 0) {
				double[] old = new double[span];
				for (int k = start; k < end; k++)
					old[k - start] = weights[k];
				for (int k = start; k < end; k++)
					weights[k] += weightDiff * old[k - start] / have;
			} else {
				weights[end - 1] += weightDiff;
			}
		}
		int sizeHave = 0;
		double totalWeight = 0;
		for (int k = start; k < end; k++) {
			sizeHave += mins[k];
			totalWeight += weights[k];
		}
		int sizeDiff = size - sizeHave;
		if (sizeDiff > 0) {
			if (totalWeight > 0) {
				int given = 0;
				for (int k = start; k < end; k++) {
					int dx = (int)(sizeDiff * weights[k] / totalWeight);
					mins[k] += dx;
					given += dx;
				}
				sizeDiff -= given;
			}
			mins[end - 1] += sizeDiff;
		}
	}

	/**
	 * The size of the grid plus the insets of the parent.
	 */
	protected Dimension getMinSize(Container parent, SrGridBagLayoutInfo info) {
		Insets in = parent.getInsets();
		int w = in.left + in.right;
		int h = in.top + in.bottom;
		for (int k = 0; k < info.width; k++)
			w += info.minWidth[k];
		for (int k = 0; k < info.height; k++)
			h += info.minHeight[k];
		return new Dimension(w, h);
	}

	/**
	 * Sizes the columns and rows to the parent and places each component in its cell. The
	 * preferred sizes are used when the parent is large enough for them, the minimum sizes
	 * otherwise. Spare (or missing) space goes to the columns and rows by weight; without weights
	 * the grid is centred.
	 */
	protected void arrangeGrid(Container parent) {
		synchronized (parent.getTreeLock()) {
			Component[] comps = placedComponents(parent);
			if (comps.length == 0)
				return;
			int sizeflag = PREFERREDSIZE;
			SrGridBagLayoutInfo info = getLayoutInfo(parent, sizeflag);
			Dimension d = getMinSize(parent, info);
			if (parent.getWidth() < d.width || parent.getHeight() < d.height) {
				sizeflag = MINSIZE;
				info = getLayoutInfo(parent, sizeflag);
				d = getMinSize(parent, info);
			}
			Insets in = parent.getInsets();
			int[] colWidths = share(info.minWidth, info.weightX, info.width, parent.getWidth() - d.width);
			int[] rowHeights = share(info.minHeight, info.weightY, info.height, parent.getHeight() - d.height);
			info.startx = in.left + (parent.getWidth() - d.width - (sum(colWidths, 0, info.width) - sum(info.minWidth, 0, info.width))) / 2;
			info.starty = in.top + (parent.getHeight() - d.height - (sum(rowHeights, 0, info.height) - sum(info.minHeight, 0, info.height))) / 2;

			int[][] cells = getCells(comps, new SrGridBagLayoutInfo());
			for (int i = 0; i < comps.length; i++) {
				SrGridBagConstraints con = lookupConstraints(comps[i]);
				Insets ci = con.insets;
				int x = info.startx + sum(colWidths, 0, cells[i][0]) + ci.left;
				int y = info.starty + sum(rowHeights, 0, cells[i][1]) + ci.top;
				int w = sum(colWidths, cells[i][0], cells[i][0] + cells[i][2]) - ci.left - ci.right;
				int h = sum(rowHeights, cells[i][1], cells[i][1] + cells[i][3]) - ci.top - ci.bottom;

				Dimension size = sizeOf(comps[i], con, sizeflag);
				int anchor = con.anchor;
				boolean fillX = con.fill == GridBagConstraints.BOTH || con.fill == GridBagConstraints.HORIZONTAL;
				boolean fillY = con.fill == GridBagConstraints.BOTH || con.fill == GridBagConstraints.VERTICAL;
				if (!fillX && w > size.width) {
					int diff = w - size.width;
					w = size.width;
					if (anchor == GridBagConstraints.NORTHEAST || anchor == GridBagConstraints.EAST
							|| anchor == GridBagConstraints.SOUTHEAST)
						x += diff;
					else if (anchor != GridBagConstraints.NORTHWEST && anchor != GridBagConstraints.WEST
							&& anchor != GridBagConstraints.SOUTHWEST)
						x += diff / 2;
				}
				if (!fillY && h > size.height) {
					int diff = h - size.height;
					h = size.height;
					if (anchor == GridBagConstraints.SOUTHWEST || anchor == GridBagConstraints.SOUTH
							|| anchor == GridBagConstraints.SOUTHEAST)
						y += diff;
					else if (anchor != GridBagConstraints.NORTHWEST && anchor != GridBagConstraints.NORTH
							&& anchor != GridBagConstraints.NORTHEAST)
						y += diff / 2;
				}
				// right to left: the grid and each component's place in its cell are mirrored
				if (!parent.getComponentOrientation().isLeftToRight())
					x = parent.getWidth() - x - w;
				if (w <= 0 || h <= 0)
					comps[i].setBounds(0, 0, 0, 0);
				else
					comps[i].setBounds(x, y, w, h);
			}
		}
	}

	/**
	 * The sizes of count columns (rows) after diff pixels were shared out by weight. Nothing is
	 * shared when they weigh nothing; no size drops below 0.
	 */
	private static int[] share(int[] mins, double[] weights, int count, int diff) {
		int[] sizes = new int[count];
		double total = 0;
		for (int k = 0; k < count; k++) {
			sizes[k] = mins[k];
			total += weights[k];
		}
		if (diff != 0 && total > 0) {
			for (int k = 0; k < count; k++)
				sizes[k] = Math.max(0, sizes[k] + (int)(diff * weights[k] / total));
		}
		return sizes;
	}

	private static int sum(int[] values, int from, int to) {
		int s = 0;
		for (int k = from; k < to; k++)
			s += values[k];
		return s;
	}
}
