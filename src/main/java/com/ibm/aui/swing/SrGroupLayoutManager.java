/*
 * Places caption and component pairs into a Swing container with SrGridBagLayout constraints,
 * working in one of two ways. When the parent element has ROWS, or the first element added has a
 * CELL style, addComponent works in grid mode: positions, spans, insets and weights come from
 * style properties through getGridConstraints. Otherwise it assigns cells from the running m_row
 * and m_col counters, according to the orientation and a caption placement code. The first call to
 * addComponent or fillEmptyCells reads m_rows, m_cols and m_gridMode from the parent element, and
 * both methods then share those values. After components are added, fillEmptyCells pads unused
 * grid cells with blank labels and the static addBuffer appends a weighted invisible filler, so
 * spare space is not spread over the real components.
 */
package com.ibm.aui.swing;

import com.ibm.aui.RendererException;
import com.ibm.aui.shared.CmDataElement;
import com.ibm.aui.shared.CmDataItemElement;
import com.ibm.ui.util.UtTrace;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Point;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDesktopPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.JViewport;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

/**
 * Handles the placement of sub-components within the group box and
 * the RCT_GROUP layout style.
 * <p><code>
 * The grid layout used in RCT_GRID is handled by this class also.
 * As we traverse the children we keep track of what row we are on
 * according to the certain group type based on whether it is caption
 * above or caption beside.
 * </code></p>
 */
class SrGroupLayoutManager 
{
    /**
     * Next free row when laying out vertically. Each addComponent call in row/column mode with
     * ORIENT_VERT advances it once at the end, and layouts that stack caption and component
     * advance it once more.
     */
    int m_row = 0;
    /**
     * Next free column when laying out horizontally. It is advanced once for each column an
     * element occupies; the upper half of a stacked pair reuses the current column.
     */
    int m_col = 0;

    // Modes.
    public static final int MODE_STANDARD = 0;	// Standard-size layout
    /**
     * In MODE_WIDE the caption layouts are skipped and only the component is placed. In vertical
     * orientation it spans both columns of its row, and the caption is not added.
     */
    public static final int MODE_WIDE = 1;	// Layout made up of very wide components - 1 per row


    // Orientations.
    public static final int ORIENT_NONE = -1;	// No orientation
    /**
     * With ORIENT_VERT, addComponent gives each element its own row or rows over two columns. Any
     * value other than ORIENT_VERT or ORIENT_HORZ, such as ORIENT_NONE, makes addComponent add
     * children with no constraints at all.
     */
    public static final int ORIENT_VERT = 2;	// Vertical orientation - laying out in rows
    /**
     * With ORIENT_HORZ, elements go side by side in row 1. Row 0 holds only the upper item of
     * caption-above or caption-below pairs.
     */
    public static final int ORIENT_HORZ = 3;	// Horizontal orientation - laying out in columns

    /**
     * Default inset on every side for grid cells whose element is not a CmDataItemElement, and for
     * RCT_STD components of element type 127.
     */
    public static final int DEFAULT_GROUP_INSET = 4;
    public static final int DEFAULT_COMPONENT_INSET = 5;

    // The container this layout manager is handling.
    Container m_container;

    // The orientation of the container.
    int m_orientation;

    // The mode.
    int m_mode;

    // The insetBuffer for the Group surrounding padlabels.
    int m_groupInsetBuffer = -1;

    // Grid properties
    int m_cols = -1;
    /**
     * -1 means the ROWS and COLUMNS properties have not been read yet; after reading, 0 means the
     * property was absent. isGrid treats both -1 and positive values as a grid.
     */
    int m_rows = -1;
    /**
     * Set once, on the first addComponent call: true if the parent has ROWS or that first element
     * has a CELL property. Later elements do not change it.
     */
    boolean m_gridMode = false;

    /**
     * When true, addBuffer adds a yellow 5x5 panel instead of the zero-size label, so the filler
     * can be seen.
     */
    private static boolean m_debugBuffer = false;

    SrSwingRenderer m_renderer;

  /**
   * Create a group layout manager.
   */
    public SrGroupLayoutManager(Container container, int orientation, int mode, SrSwingRenderer renderer)
    {
	m_container = container;
	m_orientation = orientation;
	m_mode = mode;
	m_renderer = renderer;

	// @BufferGroups gives the pixel size of filler cells and the buffer insets for element types
	// 11 and 9. If it is absent, the value stays -1 and fillEmptyCells does nothing; if it is not
	// numeric, 5 is used.
	String sInset = (String)m_renderer.m_sdd.getRendererProperty("@BufferGroups");
	if (sInset != null)
	{
	    try
  	    {
	        m_groupInsetBuffer = Integer.parseInt(sInset);
	    }
	    catch (NumberFormatException ne)
	    {
		m_groupInsetBuffer = DEFAULT_COMPONENT_INSET;
	    }
	}
    }

  /**
   * Create a group layout manager.
   */
    public SrGroupLayoutManager(Container container, int orientation, SrSwingRenderer renderer)
    {
	// This constructor does not read @BufferGroups, so m_groupInsetBuffer stays -1 and
	// fillEmptyCells returns at once for managers built this way.
	m_container = container;
	m_orientation = orientation;
	m_mode = MODE_STANDARD;
	m_renderer = renderer;
    }
    
    public int getOrientation()
    {
	return m_orientation;
    }
    
    public Container getContainer()
    {
    	return m_container;	
    }
    
    public int getMode() {
    	return m_mode;
    }
    
    private int calculateCaptionAnchor(Component comp, int defaultAnchor)
    {
    	// Chooses how a grid-mode caption sits against its component's cell. Multiline labels put
    	// the caption at the top left, and single-line inputs and labels centre it vertically on
    	// the left edge. A null component matches no instanceof test and falls through to
    	// defaultAnchor. getAnchor can still override the result with an ANCHOR property.
    	int captionAnchor = 0;
    	
	 if (comp instanceof SrMultilineLabel)
	 {
	 	captionAnchor = GridBagConstraints.NORTHWEST;
	 }
	 else
	 if (comp instanceof JTextField || comp instanceof JComboBox || 
	        comp instanceof SrNumericSpinner || comp instanceof SrDateSpinner || 
	        comp instanceof SrTimeSpinner || comp instanceof JLabel)
	 {
	 	captionAnchor = GridBagConstraints.WEST;
	 }
	 else
	 {
	     captionAnchor = defaultAnchor;
	 }
		
	return captionAnchor;
    }

    
    /**
     * Calculate the component weight for the component.
     * If it is a scrollpane that contains a text area it does not want the 
     * full weight.
     */
    public static double getCompWeight(Component comp)
    {
	// addComponent uses this value as both weightx and weighty, so a component that should stretch
	// grows both ways. Spinners and most simple widgets return 0, while scroll panes, tabbed,
	// split and desktop panes and card panels return 0.9. A null component returns 0.0 because
	// every instanceof test fails.
	if (comp instanceof SrNumericSpinner ||
	        comp instanceof SrTimeSpinner ||
	        comp instanceof SrDateSpinner)
		return 0.0;
	else if (comp instanceof JScrollPane)
	{
	    // Only the viewport's first child is checked. A scroll pane wrapping an SrJTextArea gets
	    // 0, while any other scrolled content, or an empty viewport, gets 0.9.
	    JViewport port = ((JScrollPane)comp).getViewport();
    	    Component c[] = port.getComponents();
    	    if (c.length > 0)
    	    {
    		if (c[0] instanceof SrJTextArea) return 0;
    	    }	    
	    return 0.9;
	}
	else if (comp instanceof JPanel)
	{
	    if (((JPanel)comp).getLayout() instanceof CardLayout)
	        return 0.9;
        else if (!(((JPanel)comp).getLayout() instanceof SrGridBagLayout))
            return 0.0;
        else
        {
            // A nested SrGridBagLayout panel takes the largest weighty among its children, so a
            // group is only as stretchy as its heaviest child. For example, children with weighty
            // 0, 0.1 and 0.9 give 0.9, and a panel with no children gives 0.
            int i;
            double w = 0;
            SrGridBagLayout l = (SrGridBagLayout)((JPanel)comp).getLayout();
    	        Component children[] = ((JPanel)comp).getComponents();
    	        for (i = 0; i < children.length; i++)
                {
                    SrGridBagConstraints con = l.getConstraints(children[i]);
                    if (con.weighty > w)
                        w = con.weighty;
                }
                return w;
        }
	}
	else if (comp instanceof JTabbedPane)
	{
	    return 0.9;
	}
	else if (comp instanceof JSplitPane)
	{
	    return 0.9;
	}
	else if (comp instanceof JDesktopPane)
	{
	    return 0.9;
	}
	else
	{
	    return 0.0;
	}
    }

    /**
     * Get the grid gridbagconstraints from the wde.
     *
     */
    private SrGridBagConstraints getGridConstraints(CmDataElement wde, double compWeightx, double compWeighty,
						    int defaultAnchor, int defaultFill, int extraInset)
    {
	// CELL is parsed as a point with x as the column and y as the row; for example, a value parsed
	// to x=2, y=1 gives gridx 2, gridy 1. If parsing fails, the RendererException is swallowed and
	// the cell stays at 0,0.
	String prop = wde.getStyleProperty("CELL");
	int row = 0;
	int col = 0;
	int colSpan = 1;
	int rowSpan = 1;
	if (prop != null)
	{
	    try {
		Point p = SrUtility.parsePoint(prop);
		row = p.y;
		col = p.x;
	    } catch (RendererException e) {
	    }
	}

	// A span of 0 is turned into REMAINDER, so the cell runs to the end of its row or column. A
	// non-numeric COLSPAN or ROWSPAN throws NumberFormatException out of this method.
	prop = wde.getStyleProperty("COLSPAN");
	if (prop != null)
	{
	    colSpan = Integer.parseInt(prop);
	    if (colSpan == 0)
		colSpan = GridBagConstraints.REMAINDER;
	}
	prop = wde.getStyleProperty("ROWSPAN");
	if (prop != null)
	{
	    rowSpan = Integer.parseInt(prop);
	    if (rowSpan == 0)
		rowSpan = GridBagConstraints.REMAINDER;
	}
	
	// The descriptor may be null. getAnchor and getFill then return the caller's defaults and
	// ignore the ANCHOR and FILL properties.
	SrComponentDescriptor cd = (SrComponentDescriptor)wde.getUserObject();
	Insets insets = null;
	// Item elements get 5 pixels on every side and other elements 4. The type checks below can
	// replace these values, and INSET* properties then override single sides.
	if (wde instanceof CmDataItemElement)
	    insets = new Insets(DEFAULT_COMPONENT_INSET, DEFAULT_COMPONENT_INSET, 
				DEFAULT_COMPONENT_INSET, DEFAULT_COMPONENT_INSET);
	else
	    insets = new Insets(DEFAULT_GROUP_INSET, DEFAULT_GROUP_INSET, 
				DEFAULT_GROUP_INSET, DEFAULT_GROUP_INSET);

	// For an element of type 15 inside a type 16 parent, only the right inset is kept, at 4
	// pixels.
	if (wde.getType() == 15 &&
	    wde.getParentElement().getType() == 16)
	    // Set the left inset to be a bit less for nice caption formatting with none border groups
	    insets = new Insets(0, 0, 0, DEFAULT_GROUP_INSET);
	// This check runs after the one above, so a type 15 element styled SERIAL ends with zero
	// insets even inside a type 16 parent.
	if (wde.getType() == 15 &&
	    wde.getStyleProperty("STYLE") != null &&
	    wde.getStyleProperty("STYLE").equalsIgnoreCase("SERIAL"))
	    insets = new Insets(0, 0, 0, 0);
	    
	// Each INSET* property replaces one side only, keeping the others. For example, INSETLEFT=0 on
	// an item element gives insets 5,0,5,5 (top, left, bottom, right). extraInset is then added on
	// top of whatever left value results.
	prop = wde.getStyleProperty("INSETLEFT");
	if (prop != null)
	{
	    insets.left = Integer.parseInt(prop);
	}
	prop = wde.getStyleProperty("INSETRIGHT");
	if (prop != null)
	{
	    insets.right = Integer.parseInt(prop);
	}
	prop = wde.getStyleProperty("INSETTOP");
	if (prop != null)
	{
	    insets.top = Integer.parseInt(prop);
	}
	prop = wde.getStyleProperty("INSETBOTTOM");
	if (prop != null)
	{
	    insets.bottom = Integer.parseInt(prop);
	}
	// Extra left indent requested by the caller.
	insets.left += extraInset;

	// Weights come straight from the caller at this point; the FILL property below may still
	// overwrite them.
	SrGridBagConstraints con = SrUtility.getSrGridBagConstraints(col, row, colSpan, rowSpan, compWeightx, compWeighty,
						       getAnchor(cd, defaultAnchor, wde), 
						       getFill(cd, defaultFill, wde), insets, 0, 0);

	// Components directly inside a group do not keep the small default weight.
	if (wde.getType() == 15 &&
	    wde.getParentElement().getType() == 16)
        {
	    if (con.weightx == 0.1)
		con.weightx = 0;
	    if (con.weighty == 0.1)
		con.weighty = 0;
	}

	// Handle fill
	prop = wde.getStyleProperty("FILL");
	// Without a FILL property, the weights passed in or adjusted above stand. With one, FILL
	// decides both weights: 0.9 along each direction it names and 0 otherwise. An unrecognised
	// value leaves the weights unchanged, while getFill has already chosen the matching fill
	// constant.
	if (prop == null)
	    return con;
	if (prop.equals("HORIZONTAL"))
	{
	    con.weightx = 0.9;
	    con.weighty = 0;
	}
	else if (prop.equals("VERTICAL"))
	{
	    con.weightx = 0;
	    con.weighty = 0.9;
	}
	else if (prop.equals("NONE"))
	{
	    con.weightx = 0;
	    con.weighty = 0;
	}
	else if (prop.equals("BOTH"))
	{
	    con.weightx = 0.9;
	    con.weighty = 0.9;
	}
	return con;
    }

    
    /**
     * Fill in any blank grid cells with an invisible label 
     * component with a buffer of m_groupInsetBuffer.
     */
    public void fillEmptyCells(CmDataElement parent, boolean needWeight)
    {
	// A buffer of -1 means @BufferGroups was not configured, and no filler cells are made.
	if (m_groupInsetBuffer == -1) return;

	// This is the same lazy read of ROWS and COLUMNS as in addComponent, but it does not set
	// m_gridMode. Whichever method runs first fixes the values for both.
	if (parent != null && m_rows == -1)
	{
	    m_rows = 0;
	    m_cols = 0;
	    if (parent != null)
	    {
		String rows = parent.getStyleProperty("ROWS");
		if (rows != null)
		{
		    m_rows = Integer.parseInt(rows);
		}	
		String cols = parent.getStyleProperty("COLUMNS");
		if (cols != null)
		{
		    m_cols = Integer.parseInt(cols);
		}
	    }
	}
	
	// Only parents with a positive ROWS count get filler cells.
	if (m_rows <= 0)
	    return;

	LayoutManager l = m_container.getLayout();
	if (!(l instanceof SrGridBagLayout))
	    return;
	SrGridBagLayout layout = (SrGridBagLayout)l;

	// Everything is set-up and initialized.  Fill in the blanks!
	// Go through the whole table, and mark every unused cell.
	int max_rows = 0;
	int max_cols = 0;
	Component components[] = m_container.getComponents();
	for (int i = 0; i < components.length; i++)
	{
	    Component c = components[i];
	    SrGridBagConstraints con = layout.getConstraints(c);
	    // A span counts one less so that the maximum is the last occupied index, not one past it.
	    // Components at (0,0) and (2,1), both 1x1, give max_cols 2 and max_rows 1.
	    int width = con.gridwidth;
	    // REMAINDER (0) and RELATIVE (-1) spans are left alone, so such a component counts only
	    // its starting column or row toward the maximum.
	    if (width >= 1)
		width--;
	    int height = con.gridheight;
	    if (height >= 1)
		height--;
	    if (con.gridy + height > max_rows)
		max_rows = con.gridy + height;
	    if (con.gridx + width > max_cols)
		max_cols = con.gridx + width;
	}

	// If the ROWS or COLUMNS property asks for more cells, use that instead
	max_rows++;
	if (m_rows > max_rows)
	    max_rows = m_rows;

	max_cols++;
	
	if (m_cols > max_cols)
	    max_cols = m_cols;
	
	int table[][] = new int[max_rows][max_cols];
	for (int i = 0; i < max_rows; i++)
	{
	    for (int j = 0; j < max_cols; j++)
	    {
		table[i][j] = 0;
	    }
	}

	boolean isEmpty = true;
	// Marks every cell each component covers. A REMAINDER span of 0 is counted as a single cell.
	// isEmpty stays true only when the container has no children at all.
	for (int i = 0; i < components.length; i++)
	{
	    Component c = components[i];
	    SrGridBagConstraints con = layout.getConstraints(c);
	    int width = con.gridwidth;
	    if (width == 0)
		width = 1;
	    int height = con.gridheight;
	    if (height == 0)
		height = 1;
	    for (int j = 0; j < width; j++)
	    {
		for (int k = 0; k < height; k++)
		{
		    table[con.gridy + k][con.gridx + j] = 1;
		    isEmpty = false;
		}
	    }
	}

	double weight = 0;
	if (needWeight && isEmpty)
	    // If it is a grid cell in a group box which is a grid cell,
	    // we need to have weight to look like the other grid cells.
	    weight = 0.1;
	    
	// Each unmarked cell gets a blank label sized m_groupInsetBuffer square. For example, with
	// ROWS=2 and one component at (0,0) spanning 2 columns, row 0 is marked and labels go into
	// (0,1) and (1,1) as (column,row). A repeated call finds these labels occupying their cells,
	// so it adds no second copies.
	for (int i = 0; i < max_rows; i++)
	{
	    for (int j = 0; j < max_cols; j++)
	    {
		if (table[i][j] == 0)
		{
		    JLabel label = new JLabel(" ");
		    label.setName("777_EMPTY_GRID_CELL");
		    label.setPreferredSize(new Dimension(m_groupInsetBuffer, m_groupInsetBuffer));
		    label.setMinimumSize(new Dimension(m_groupInsetBuffer, m_groupInsetBuffer));
		    SrGridBagConstraints constraints =
			SrUtility.getSrGridBagConstraints(j, i, 1, 1,
							  weight, weight, GridBagConstraints.NORTHWEST,
							  GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0);
		    m_container.add(label, constraints);
		}
	    }
	}
    }

    private boolean needRequiredIndicator(CmDataElement wde, Component comp)
    {
		// An indicator is shown only when the renderer's indicator mode is 1, the element is an
		// item element of a type other than 23, 30 or 31, and the component is not a JLabel or
		// SrMultilineLabel.
		if (m_renderer.m_requiredIndicatorMode != 1)
		    return false;
		if (!(wde instanceof CmDataItemElement))
		    return false;

		switch (wde.getType())
		{
		    /* These element types never show a required indicator */
		    case 23:
		    case 30:
		    case 31:
	    	    return false;
		}

		if (comp instanceof JLabel)
	    	    return false;

		// Note that a multi-line label will not show a required indicator
		if (comp instanceof SrMultilineLabel)
		    return false; 

		return true;
    }	
	
    public boolean isGridMode()
    {
        return m_gridMode;
    }
    
    /**
     * Add a component and a caption to a group box.
     * layout is the layout style code.
     */
    public void addComponent(SrComponentDescriptor cdComponent, CmDataElement wde, SrComponentDescriptor cdCaption, int layout, int gridFill)
    {
		// Places one element and its optional caption. Grid mode returns early with cells taken
		// from style properties; otherwise the caption placement code `layout` and the orientation
		// choose cells relative to m_row and m_col. Either cdComponent or cdCaption may be null,
		// and each missing side is skipped.
		CmDataElement cwde;
		Component caption;
		Component component = null;
		double compWeightx;
		double compWeighty;

		// The component descriptor will contain the Componentcontainer as the actual componet 
		// in the group box if there is required indicator, if not then it will be just the 
		// component.
		if (cdComponent != null)
		{		    	
		    if (cdComponent.m_componentContainer != null)
		    	component = cdComponent.m_componentContainer;
		    else
		    	component = cdComponent.m_component;
		}	
	
		// cwde is the caption's own element. Its ANCHOR and FILL properties drive the caption's
		// placement in row/column mode.
		cwde = wde.getCaptionElement();
		caption = null;
		if (cdCaption != null)
	  	{
	    	   if (cdCaption.m_componentContainer != null)
	    		caption = cdCaption.m_componentContainer;
	    	   else
	    		caption = cdCaption.m_component;
	   	}    
	
		CmDataElement parent = (CmDataElement) wde.getParentElement();
		// Runs only on the first call. The parent's ROWS and COLUMNS are cached, and grid mode is
		// decided from ROWS, or from the first element's CELL when ROWS is absent.
		if (m_rows == -1)
		{
		    m_rows = 0;
		    m_cols = 0;
		    if (parent != null)
		    {
			String rows = parent.getStyleProperty("ROWS");
			if (rows != null)
			{
			    m_rows = Integer.parseInt(rows);
			    m_gridMode = true;
			}
			else
			{
			    if (wde.getStyleProperty("CELL") != null)
			    	m_gridMode = true;
			}
			String cols = parent.getStyleProperty("COLUMNS");
			if (cols != null)
			{
			    m_cols = Integer.parseInt(cols);
			}
		    }
		}
	
		// The component's weight is used for both axes. For example, a JTabbedPane gives 0.9 wide
		// and 0.9 tall.
		compWeightx = getCompWeight(component);
		compWeighty = compWeightx;
	
		if (m_gridMode)
		{
		    // Grid cells normally go into this manager's container. When the parent element has no
		    // CELL of its own and the grandparent's component is a Container using
		    // SrGridBagLayout, the cells are added to that outer container, so they share the
		    // outer grid.
		    Container currentContainer = m_container;
		    if (parent != null)
		    {
			// If we are a grid cell then we need to give the container the
			// cell dimensions as well.  So we need to make sure the parent,
			// i.e. the group box has this grid cell info.
			String parentProp = parent.getStyleProperty("CELL");
			if (parentProp == null)
			{
			    CmDataElement grandParent = (CmDataElement)parent.getParentElement();			    			    	
			    if (grandParent != null)
			    {
					SrComponentDescriptor gParentcd = (SrComponentDescriptor)grandParent.getUserObject();
					if (gParentcd.m_component instanceof Container &&
				    	    ((Container)gParentcd.m_component).getLayout() != null &&
				    	    ((Container)gParentcd.m_component).getLayout() instanceof SrGridBagLayout)
				    currentContainer = (Container)gParentcd.m_component;
			    }
			}
		    }

 		    /* A caption above a component can be considered a single cell
 		    	This is often combined with a label and spinner box 
 		    	This is a special case where the general area is to be filled
 		    	and then the caption and components are placed relative to this
 		    	area
			 */
 		    if (component != null && caption != null)
 		    {
 		        // A component with a CELL, whose caption has the same CELL or none, is wrapped in
 		        // one nested panel placed at that cell. Inside the panel the caption goes in row 0
 		        // with no fill and no weight, and the component in row 1.
 		        String comProp = wde.getStyleProperty("CELL");
 		        String capProp = wde.getCaptionElement().getStyleProperty("CELL");
 		        if ((comProp != null          && capProp != null        && comProp.equals(capProp)) ||  /* Same cell defined for caption and component */
 		            (comProp != null          && capProp == null))                                      /* Only component specified */
 		        {
			    // This is a combination of a caption above a component, treat it as 1 component
			    JPanel panel = new JPanel();
			    panel.setName("CAPTION_ABOVE_CONTAINER NAME");
			    panel.setLayout(new SrGridBagLayout(false));
			    SrGridBagConstraints con = getGridConstraints(wde,
									  compWeightx, compWeighty,
									  GridBagConstraints.NORTHWEST,
									  gridFill, 0);
			    currentContainer.add(panel, con);
			    // The inner placements reuse the element's constraints with only the position,
			    // anchor, fill and weights changed, so its insets and spans also apply inside the
			    // panel.
			    con.gridx = 0;
			    con.gridy = 1;
			    panel.add(component, con);
			    con.anchor = GridBagConstraints.NORTHWEST;
			    con.fill = GridBagConstraints.NONE;
			    // do not want the text fill to take up extra space, just to be nice
			    con.weightx = 0;
			    con.weighty = 0;
			    con.gridy = 0;
			    panel.add(caption, con);
			    return;
 		        }
 		    }
 		     
 		     
 		    // Indent radio button and check box captions in borderless captioned groups
 		    int extraInset = 0;
 		    // Radio button and check box captions get a 15 pixel left indent when the parent is a
 		    // type 16 element with BORDER=FALSE that has its own caption. The indent is passed as
 		    // extraInset to getGridConstraints.
 		    if ((caption instanceof JRadioButton || caption instanceof JCheckBox) && 
 		    	parent.getType() == 16)
	    	    {
 			String border = parent.getStyleProperty("BORDER");
 			if (border != null && border.equals("FALSE") &&
 			    ((CmDataElement)wde.getParentElement()).getCaptionElement() != null)
 	    		{
 			    extraInset = 15;		
	    		}
 		    }
 		    
			if (component != null)				// Component
 		    {
				SrGridBagConstraints con = getGridConstraints(wde, compWeightx, compWeighty, 
								  GridBagConstraints.NORTHWEST, gridFill,0);

				// Is the required field indicator needed?
				// If not it is handled as usual
				if (needRequiredIndicator(wde, component))
				{
		    		    // create a Panel, put the component in the center
	    			    // add the required indicator to the left of it
				    JPanel panel = new JPanel(new BorderLayout());
				    // With a required indicator, the panel rather than the bare component goes
				    // into the grid cell. BorderLayout keeps the indicator at its preferred width
				    // on the left with a 2 pixel gap, while the component takes the centre.
				    BorderLayout blayout = (BorderLayout)panel.getLayout();
				    blayout.setHgap(2);
				    blayout.setVgap(0);
				    
				    // The indicator starts with the element's mandatory flag; its colour follows
				    // only after setEnabled is called on it.
				    JLabel req = new IndicatorLabel(((CmDataItemElement)wde).isMandatory());

				    // Remember in component descriptor it is the 
				    // component that is named that needs the required
				    // field actions
				    cdComponent.m_requiredIndicator = req;

				    panel.add(req, BorderLayout.WEST);
				    panel.add(component, BorderLayout.CENTER);
					currentContainer.add(panel, con);
				}
				else
				{
				    // just add the component up, no required field stuff
				    currentContainer.add(component, con);	
				}    
	    		    
 			}

 			if (caption != null)				// Caption
 	    		{
				// The caption uses its own element's CELL and insets, no fill and no weight. Its
				// default anchor comes from the component's class through calculateCaptionAnchor.
				int captionAnchor = calculateCaptionAnchor(component, GridBagConstraints.NORTHWEST);
				
				currentContainer.add(caption, getGridConstraints(wde.getCaptionElement(), 
								 0, 0, captionAnchor, GridBagConstraints.NONE,
								 extraInset));
			}
	
			// Grid mode never touches m_row or m_col, so placement depends only on the CELL
			// properties.
			return;
		}

	    // Everything below this point is when we are in row/column mode.
		// bidi is always false, so only the first branch below is used.
		boolean bidi = false;
	
		if (!bidi)
		{
		    // Vertical layout uses two columns: column 0 for captions and column 1 for components,
		    // or one item spanning both columns.
		    if (m_orientation == ORIENT_VERT)
		    {
				// RCT_STD (602) and MODE_WIDE both skip caption placement and fall to the
				// component-only branch below.
				if (layout != 602 /*RCT_STD*/ && m_mode != MODE_WIDE)
				{
					if (layout == 601 /*RCT_CAPTIONBESIDE*/)
					{
						// Caption and component are handled as a pair of
						// columns in one row.
						if (caption instanceof JRadioButton && 
							((JRadioButton)caption).getText().trim().length() == 0
							&& caption != null && null != component)
						{
						    m_container.add(cdCaption.m_component, SrUtility.getSrGridBagConstraints(0, m_row, 2, 1, 0, 0,
													 getAnchor(cdCaption, GridBagConstraints.NORTHWEST, cwde), 
													 getFill(cdCaption, GridBagConstraints.NONE, cwde),
													 new Insets(4, 7, 2, 0), // Kluge to make caption look better
													 0, 0));
						    ((JComponent)cdCaption.m_component).setOpaque(false);

						    m_container.add(cdComponent.m_component, SrUtility.getSrGridBagConstraints(0, m_row, 2, 1, 
													compWeightx, compWeighty,
													getAnchor(cdComponent, GridBagConstraints.NORTHWEST, wde), 
													getFill(cdComponent, gridFill, wde),
													new Insets(0, 23, 2, 0), 
													0, 0));
						}
						else
						{
							if (caption != null)				// Caption
							{
								// For a GROUP element, a radio caption takes a full-width row of
								// its own and m_row is advanced, so the component goes on the next
								// row, indented 20 pixels. Other radio captions sit in column 0
								// beside the component.
								if (caption instanceof JRadioButton)
								{
								    if (wde.getTagName().equals("GROUP"))
								    {
									m_container.add(caption, SrUtility.getSrGridBagConstraints(0, m_row++, 2, 1,
														     0, 0, getAnchor(cdCaption, GridBagConstraints.NORTHWEST, cwde),
														     getFill(cdCaption, gridFill, cwde), new Insets(2, 7, 2, 0), 0, 0));
								    }
								    else
								    {
									m_container.add(caption, SrUtility.getSrGridBagConstraints(0, m_row, 1, 1, 0, 0,
														     getAnchor(cdCaption, GridBagConstraints.NORTHWEST, cwde),
														     getFill(cdCaption, gridFill, cwde), new Insets(2, 7, 2, 0), 0, 0));
								    }
								}
								else
								{
									// An EAST caption gets horizontal weight equal to the
									// component's, or 0.01 when that is 0. The caption column can
									// then grow and the caption is pushed right against the
									// component. Other anchors give the caption no weight.
									int anchor = getAnchor(cdCaption, GridBagConstraints.NORTHWEST, cwde);
									double wX = 0.0;
									if (anchor == GridBagConstraints.EAST)
									{
										wX = compWeightx;
										if (wX == 0.0)
											wX += .01;
									}	
					
									m_container.add(caption, SrUtility.getSrGridBagConstraints(0, m_row, 1, 1, 
													     wX, 0,
													     anchor,
													     getFill(cdCaption, GridBagConstraints.NONE, cwde),
													     new Insets(7, 7, 7, 7),
													     0, 0));
								}
							}
							if (component != null)				// Component
							{
							    if (caption instanceof JRadioButton)
							    {
								if (wde.getTagName().equals("GROUP"))
								{
								    m_container.add(component, SrUtility.getSrGridBagConstraints(0, m_row, 2, 1, 
																compWeightx, compWeighty, 
																getAnchor(cdComponent, GridBagConstraints.NORTHWEST, wde), 
																getFill(cdComponent, gridFill, wde),
																new Insets(2, 20, 2, 0), 
																0, 0));
								}
								else
								{
								    m_container.add(component, SrUtility.getSrGridBagConstraints(1, m_row, 1, 1, compWeightx, compWeighty,
																getAnchor(cdComponent, GridBagConstraints.NORTHWEST, wde), 
																getFill(cdComponent, gridFill, wde),
																new Insets(2, 7, 2, 0), 
																0, 0));
								}
							    }
							    else
							    {
								// Without a caption, the component starts at column 0 and spans
								// both columns instead of sitting in column 1.
								int pos = 1;
								int span = 1;
								if (caption == null)
								{
								    pos = 0;
								    span = 2;
								}
								m_container.add(component, SrUtility.getSrGridBagConstraints(pos, m_row, span, 1,
										  compWeightx, compWeighty, getAnchor(cdComponent, GridBagConstraints.NORTHWEST, wde),
										  getFill(cdComponent, gridFill, wde),
										  new Insets(7, 7, 7, 7),
										  0, 0));
							    }
							}
						}
					}
					else if (layout == 605 /*RCT_COMPONENTBESIDECAPTION*/)
					{
						// RCT_COMPONENTBESIDECAPTION mirrors caption beside: component in column
						// 0, caption in column 1, both in the same row.
						if (component != null)					// Component
						{	
							m_container.add(component, SrUtility.getSrGridBagConstraints(0, m_row, 1, 1,
								  compWeightx, compWeighty, getAnchor(cdComponent, GridBagConstraints.NORTHWEST, wde), 
								  getFill(cdComponent, gridFill, wde),
								  new Insets(7, 7, 7, 7),
								  0, 0));
						}
		    	
						if (caption != null)				// Caption
						{
							m_container.add(caption, SrUtility.getSrGridBagConstraints(1, m_row, 1, 1, 
										  0, 0, getAnchor(cdCaption, GridBagConstraints.NORTHWEST, cwde),
										  getFill(cdCaption, GridBagConstraints.NONE, cwde),
										  new Insets(7, 7, 7, 7),
										  0, 0));
						}
					}
					else if (layout == 603 /* RCT_CAPTIONABOVE */)
					{
						// The caption uses row m_row and increments it, so the component lands on
						// the next row. Together with the increment after the branch, each element
						// uses two rows; for example, m_row 3 gives caption row 3, component row
						// 4, and m_row ends at 5.
						if (caption != null)				// Caption
						{
							m_container.add(caption, SrUtility.getSrGridBagConstraints(0, m_row++, 2, 1, 
											  0, 0, getAnchor(cdCaption, GridBagConstraints.NORTHWEST, cwde),
											  getFill(cdCaption, GridBagConstraints.NONE, cwde),
											  new Insets(7, 7, 7, 7),
											  0, 0));
						}
						if (component != null)					// Component
						{
							m_container.add(component, SrUtility.getSrGridBagConstraints(0, m_row, 2, 1,
												  compWeightx, compWeighty,
												  getAnchor(cdComponent, GridBagConstraints.NORTHWEST, wde), 
												  getFill(cdComponent, gridFill, wde),
												  new Insets(4, 7, 2, 5),               
												  0, 0));
						}
					}
					else if (layout == 604 /* RCT_COMPONENTABOVE */)
					{
						// The component takes the full-width row first, and the caption goes below
						// it in column 0. An EAST or CENTER caption gets 0.01 horizontal weight so
						// its anchor has spare width to act on.
						if (component != null)					// Component
						{
							m_container.add(component, SrUtility.getSrGridBagConstraints(0, m_row++, 2, 1, 
												   compWeightx, compWeighty,
												   getAnchor(cdComponent, GridBagConstraints.NORTHWEST, wde), 
												   getFill(cdComponent, gridFill, wde),
												   new Insets(0, 0, 0, 0), 0, 0));
						}
						if (caption != null)				// Caption
						{
							int anchor = getAnchor(cdCaption, GridBagConstraints.NORTHWEST, cwde);
							double wX = 0.0;
							if (anchor == GridBagConstraints.EAST || anchor == GridBagConstraints.CENTER)
								wX = .01;
								
							m_container.add(caption, SrUtility.getSrGridBagConstraints(0, m_row, 1, 1, 
											  wX, 0, getAnchor(cdCaption, GridBagConstraints.NORTHWEST, cwde),
											  getFill(cdCaption, GridBagConstraints.NONE, cwde),
											  new Insets(7, 7, 7, 7),
											  0, 0));
						}
					}
					else if (layout == 606 /* RCT_CAPTIONBELOW */)
					{
						// RCT_CAPTIONBELOW stacks the component and then the caption, each
						// spanning both columns.
						if (component != null)					// Component
						{
							m_container.add(component, SrUtility.getSrGridBagConstraints(0, m_row++, 2, 1,
												  compWeightx, compWeighty, getAnchor(cdComponent, GridBagConstraints.NORTHWEST, wde), 
												  getFill(cdComponent, gridFill, wde),
												  new Insets(7, 7, 7, 7),
												  0, 0));
						}
						if (caption != null)				// Caption
						{
							m_container.add(caption, SrUtility.getSrGridBagConstraints(0, m_row, 2, 1,
											  0, 0, getAnchor(cdCaption, GridBagConstraints.NORTHWEST, cwde),
											  getFill(cdCaption, GridBagConstraints.NONE, cwde),
											  new Insets(7, 7, 7, 7),
											  0, 0));
						}
					}
					else
					{
					    // For an unrecognised layout code nothing is added, but m_row is still
					    // advanced after this branch.
					    UtTrace.logWarning("SrGroupLayoutManager: Unknown layout " + layout + " for component " + component.getName());
					}
				}
				else if (component != null)
				{
					// Descriptors of component type 127 use the group inset on the top and sides
					// and none at the bottom. Element kinds 11 and 9 use m_groupInsetBuffer above
					// and below with no side insets, and everything else uses 7 on every side.
					if (cdComponent.m_componentType == 127)
					{
						m_container.add(component, SrUtility.getSrGridBagConstraints(0, m_row, 2, 1, compWeightx, compWeighty, 
										  getAnchor(cdComponent, GridBagConstraints.NORTHWEST, wde), 
										  getFill(cdComponent, gridFill, wde),
										  new Insets(DEFAULT_GROUP_INSET, DEFAULT_GROUP_INSET, 0, DEFAULT_GROUP_INSET),
										  0, 0));
					}
					else if (cdComponent.m_element != 11 && cdComponent.m_element != 9)
					{
						m_container.add(component, SrUtility.getSrGridBagConstraints(0, m_row, 2, 1, compWeightx, compWeighty, 
										   getAnchor(cdComponent, GridBagConstraints.NORTHWEST, wde), 
										   getFill(cdComponent, gridFill, wde),
										   new Insets(7, 7, 7, 7),
										   0, 0));
					}
					else
					{
						m_container.add(component, SrUtility.getSrGridBagConstraints(0, m_row, 2, 1, compWeightx, compWeighty, 
										   getAnchor(cdComponent, GridBagConstraints.NORTHWEST, wde), 
										   getFill(cdComponent, gridFill, wde),
										   new Insets(m_groupInsetBuffer, 0, m_groupInsetBuffer, 0),
										   0, 0));
					}
				}
				// Runs once for every vertical call, even when nothing was placed, so such a call
				// leaves an empty row.
				m_row++;
		    }
		    else if (m_orientation == ORIENT_HORZ)
		    {
				// Horizontal layout lines elements up in row 1. A stacked pair puts its upper item
				// in row 0 without advancing m_col, then the lower item in row 1 advances it. For
				// example, caption above with m_col 2 gives caption (2,0), component (2,1), and
				// m_col becomes 3.
				if (layout != 602 /*RCT_STD*/ && m_mode != MODE_WIDE)
				{
					if (layout == 601 /*RCT_CAPTIONBESIDE*/)
					{
						// Caption beside uses two columns in row 1, caption first; for example,
						// m_col 0 gives caption at column 0, component at column 1, and m_col ends
						// at 2. An EAST caption gets weight as in the vertical layout.
						if (caption != null)
						{
							int anchor = getAnchor(cdCaption, GridBagConstraints.NORTHWEST, cwde);
							double wX = 0.0;
							if (anchor == GridBagConstraints.EAST)
							{
								wX = compWeightx;
								if (wX == 0.0)
									wX += .01;
							}
							m_container.add(caption, SrUtility.getSrGridBagConstraints(m_col++, 1, 1, 1, 
									   wX, 0.0,
									   getAnchor(cdCaption, GridBagConstraints.NORTHWEST, cwde), 
									   getFill(cdCaption, GridBagConstraints.NONE, cwde),
									   new Insets(7, 7, 7, 7),
									   0, 0));
						}
						if (component != null)
						{
							m_container.add(component, SrUtility.getSrGridBagConstraints(m_col++, 1, 1, 1,
									   compWeightx, compWeighty,
									   getAnchor(cdComponent, GridBagConstraints.NORTHWEST, wde), 
									   getFill(cdComponent, gridFill, wde),
									   new Insets(7, 7, 7, 7),
									   0, 0));
						}
					}
					else if (layout == 605 /*RCT_COMPONENTBESIDECAPTION*/)
					{
						if (component != null)
						{
							m_container.add(component, SrUtility.getSrGridBagConstraints(m_col++, 1, 1, 1,
									   compWeightx, compWeighty,
									   getAnchor(cdComponent, GridBagConstraints.NORTHWEST, wde), 
									   getFill(cdComponent, gridFill, wde),
									   new Insets(7, 7, 7, 7),
									   0, 0));
						}
						if (caption != null)
						{
							m_container.add(caption, SrUtility.getSrGridBagConstraints(m_col++, 1, 1, 1, 
									   0.0, 0.0,
									   getAnchor(cdCaption, GridBagConstraints.NORTHWEST, cwde), 
									   getFill(cdCaption, GridBagConstraints.NONE, cwde),
									   new Insets(7, 7, 7, 7),
									   0, 0));
						}
					}
					else if (layout == 603 /* RCT_CAPTIONABOVE */)
					{
						if (caption != null)
						{
							m_container.add(caption, SrUtility.getSrGridBagConstraints(m_col, 0, 1, 1, 
									   0.0, 0.0,
									   getAnchor(cdCaption, GridBagConstraints.NORTHWEST, cwde), 
									   getFill(cdCaption, GridBagConstraints.NONE, cwde),
									   new Insets(7, 7, 7, 7),
									   0, 0));
						}
						if (component != null)
						{
							m_container.add(component, SrUtility.getSrGridBagConstraints(m_col++, 1, 1, 1,
									   compWeightx, compWeighty,
									   getAnchor(cdComponent, GridBagConstraints.NORTHWEST, wde), 
									   getFill(cdComponent, gridFill, wde),
									   new Insets(7, 7, 7, 7),
									   0, 0));
						}
					}
					else if (layout == 606 /* RCT_CAPTIONBELOW */)
					{
						if (component != null)
						{
							m_container.add(component, SrUtility.getSrGridBagConstraints(m_col, 0, 1, 1,
									   compWeightx, compWeighty,
									   getAnchor(cdComponent, GridBagConstraints.NORTHWEST, wde), 
									   getFill(cdComponent, gridFill, wde),
									   new Insets(7, 7, 7, 7),
									   0, 0));
						}
						if (caption != null)
						{
							m_container.add(caption, SrUtility.getSrGridBagConstraints(m_col++, 1, 1, 1, 
									   0.0, 0.0,
									   getAnchor(cdCaption, GridBagConstraints.NORTHWEST, cwde), 
									   getFill(cdCaption, GridBagConstraints.NONE, cwde),
									   new Insets(7, 7, 7, 7),
									   0, 0));
						}
					}
					else if (layout == 604 /*RCT_COMPONENTABOVE*/)
					{	
						// Component above builds a nested panel holding the descriptor's bare
						// component on top and the caption centred below it. The panel is stored
						// as the descriptor's m_componentContainer and fills one column of row 1
						// with the component's weight and anchor.
						JPanel jp = new JPanel();
						jp.setLayout(new SrGridBagLayout());
						cdComponent.m_componentContainer = jp;
		
						if (component != null && cdComponent.m_component != null)
						{
							jp.add(cdComponent.m_component,SrUtility.getSrGridBagConstraints(0, 0, 1, 1, 
												     0.0, 0.0,
												     GridBagConstraints.CENTER, 
												     GridBagConstraints.NONE,
												     new Insets(0,0,0,0),
												     0, 0));
						}
		
						if (caption != null)
						{
							jp.add(caption,SrUtility.getSrGridBagConstraints(0, 1, 1, 1,
														     0.0, 0.0,
														     GridBagConstraints.CENTER,
														     GridBagConstraints.NONE,
														     new Insets(7, 7, 7, 7),
															 0, 0));
						}
						 
						m_container.add(jp,SrUtility.getSrGridBagConstraints(m_col++, 1, 1, 1, 
											compWeightx, compWeighty,
											getAnchor(cdComponent, GridBagConstraints.NORTHWEST, wde), 
											getFill(cdComponent, gridFill, wde),
											new Insets(10, 30, 0, 5), 0, 0));
					}
				}
				else if (component != null)
				{
					// Standard or wide horizontal placement puts only the component in the next
					// column of row 1. Element kinds 11 and 9 get m_groupInsetBuffer on the left
					// and right instead of the 7/7/3/7 insets.
					if (cdComponent.m_element != 11 && cdComponent.m_element != 9)
					  m_container.add(component, SrUtility.getSrGridBagConstraints(m_col++, 1, 1, 1, 
							       compWeightx, compWeighty, getAnchor(cdComponent, GridBagConstraints.NORTHWEST, wde), 
							       getFill(cdComponent, gridFill, wde),
							       new Insets(7, 7, 3, 7),
							       0, 0));
					else
					  m_container.add(component, SrUtility.getSrGridBagConstraints(m_col++, 1, 1, 1, 
									   compWeightx, compWeighty, getAnchor(cdComponent, GridBagConstraints.NORTHWEST, wde),
									   getFill(cdComponent, gridFill, wde),
									   new Insets(0, m_groupInsetBuffer, 0, m_groupInsetBuffer), 0, 0));
				}
		    }
		    else
		    {
				// Any other orientation: add without constraints.
				if (component != null) /*Component*/
				{
				    // Without constraints, the container's own layout decides positions from
				    // insertion order, so the component is added before the caption.
				    m_container.add(component);
				}
				if (caption != null)	/*Caption*/
				{
				    m_container.add(caption);
				}
		    }
		}
		else if (m_orientation == ORIENT_VERT)
		{
			if (layout != 602 /*RCT_STD*/ && m_mode != MODE_WIDE)
			{
				if (layout == 601 /*RCT_CAPTIONBESIDE */)
				{
					if (caption != null)
					{
						m_container.add(caption, SrUtility.getSrGridBagConstraints(1, m_row, 1, 1, 0, 0,
											  getAnchor(cdCaption, GridBagConstraints.EAST, cwde), 
											  getFill(cdCaption, gridFill, cwde), new Insets(7, 7, 7, 7), 0, 0));
					}
					if (component != null)
					{
						m_container.add(component, SrUtility.getSrGridBagConstraints(0, m_row, 1, 1, 0.5, 0.0,
											  getAnchor(cdComponent, GridBagConstraints.EAST, wde), 
											  getFill(cdComponent, gridFill, wde),
											  new Insets(7, 7, 7, 7), 0, 0));
					}
				}
				else if (layout == 603 /* RCT_CAPTIONABOVE */)
				{
					if (caption != null)	/*Caption*/
					{
						m_container.add(caption, SrUtility.getSrGridBagConstraints(0, m_row++, 1, 1, 0, 0, getAnchor(
												       cdCaption, GridBagConstraints.NORTHWEST, cwde), 
											       getFill(cdCaption, gridFill, cwde), 
											       new Insets(10, 10, 0 ,0), 0, 0));
					}
					if (component != null) /*Component*/
					{
						m_container.add(component, SrUtility.getSrGridBagConstraints(0, m_row, 2, 1, 0.5, 0.0, 
											   getAnchor(cdComponent, GridBagConstraints.NORTHWEST, wde), 
											   getFill(cdComponent, gridFill, wde), new Insets(10, 30, 0, 5), 0, 0));
					}
				}
				else if (layout == 604 /*RCT_COMPONENTABOVE */)
				{
					if (component != null)
					{
						m_container.add(component, SrUtility.getSrGridBagConstraints(0, m_row++, 2, 1,
											 0.5, 0.0, getAnchor(cdComponent, GridBagConstraints.NORTHWEST, wde),
											 getFill(cdComponent, gridFill, wde), new Insets(0, 0, 0, 0), 0, 0));
					}
					if (caption != null)
					{
						m_container.add(caption, SrUtility.getSrGridBagConstraints(0, m_row, 1, 1,
											  0, 0, getAnchor(cdCaption, GridBagConstraints.NORTHWEST, cwde), 
											  getFill(cdCaption, gridFill, cwde), new Insets(0, 0, 0, 0), 0, 0));
					}
				}
				else
				{
				    UtTrace.logWarning("SrGroupLayoutManager: Unknown layout " + layout + " for component " + component.getName());
				}
			}
			else if (component != null)
			{
				if (cdComponent.m_element != 11 && cdComponent.m_element != 9)
				{
					m_container.add(component, SrUtility.getSrGridBagConstraints(0, m_row, 2, 1, 0.5, 0.0,
										getAnchor(cdComponent, GridBagConstraints.NORTHEAST, wde), 
										getFill(cdComponent, gridFill, wde),
										new Insets(7, 7, 7, 7), 0, 0));
				}
				else
				{
					m_container.add(component, SrUtility.getSrGridBagConstraints(0, m_row, 2, 1, 0.5, 0.0,
										getAnchor(cdComponent, GridBagConstraints.NORTHEAST, wde), 
										getFill(cdComponent, gridFill, wde),
										new Insets(0, 0, 0, 0), 0, 0));
				}
			}
			m_row++;
		}
		else if (m_orientation == ORIENT_HORZ)
		{
			if (layout != 602 /*RCT_STD*/ && m_mode != MODE_WIDE)
			{
				if (layout == 601 /*RCT_CAPTIONBESIDE*/)
				{
					if (caption != null)
					{		
					  m_container.add(caption, SrUtility.getSrGridBagConstraints(m_col++, 1, 1, 1, 
									   0.0, 0.0,
									   getAnchor(cdCaption, GridBagConstraints.NORTHWEST, cwde), 
									   getFill(cdCaption, gridFill, cwde),
									   new Insets(7, 7, 7, 7),
									   0, 0));
					}
					if (component != null)
					{
					  m_container.add(component, SrUtility.getSrGridBagConstraints(m_col++, 1, 1, 1,
									   0.5, 0.0,
									   getAnchor(cdComponent, GridBagConstraints.NORTHWEST, wde), 
									   getFill(cdComponent, gridFill, wde),
									   new Insets(7, 7, 7, 7),
									   0, 0));
					}
				}
				else if (layout == 603 /* RCT_CAPTIONABOVE */)
				{
					if (caption != null)
					{
				      m_container.add(caption, SrUtility.getSrGridBagConstraints(m_col, 0, 1, 1, 
									   0.0, 0.0,
									   getAnchor(cdCaption, GridBagConstraints.NORTHWEST, cwde), 
									   getFill(cdCaption, gridFill, cwde),
									   new Insets(10, 10, 0, 0),
									   0, 0));
					}
					if (component != null)
					{
				      m_container.add(component, SrUtility.getSrGridBagConstraints(m_col++, 1, 1, 1,
									   0.5, 0.0,
									   getAnchor(cdComponent, GridBagConstraints.NORTHWEST, wde), 
									   getFill(cdComponent, gridFill, wde),
									   new Insets(10, 30, 0, 5),
									   0, 0));
					}
				}
				else if (layout == 604 /*RCT_COMPONENTABOVE*/)
				{	
					JPanel jp = new JPanel();
					jp.setLayout(new SrGridBagLayout());
					cdComponent.m_componentContainer = jp;
	
					if (component != null)
					{
						jp.add(component,SrUtility.getSrGridBagConstraints(0, 0, 1, 1, 
											     0.0, 0.0,
											     GridBagConstraints.CENTER, 
											     GridBagConstraints.NONE,
											     new Insets(0,0,0,0),
											     0, 0));
					}
	
					if (caption != null)
					{
						jp.add(caption,SrUtility.getSrGridBagConstraints(0, 1, 1, 1,
													     0.0, 0.0,
													     GridBagConstraints.CENTER,
													     GridBagConstraints.NONE,
													     new Insets(0,0,0,0),
														 0, 0));
					}
					 
					m_container.add(jp,SrUtility.getSrGridBagConstraints(m_col++, 1, 1, 1, 
										0.5, 0.0,
										getAnchor(cdComponent, GridBagConstraints.NORTHWEST, wde), 
										getFill(cdComponent, gridFill, wde),
										new Insets(10, 30, 0, 5), 0, 0));
				}
			}
			else if (component != null)
			{
				if (cdComponent.m_element != 11 && cdComponent.m_element != 9)
				  m_container.add(component, SrUtility.getSrGridBagConstraints(m_col++, 1, 1, 1, 
						       0.5, 0.0, getAnchor(cdComponent, GridBagConstraints.NORTHWEST, wde), 
						       getFill(cdComponent, gridFill, wde),
						       new Insets(7, 7, 7, 7),
						       0, 0));
				else
				  m_container.add(component, SrUtility.getSrGridBagConstraints(m_col++, 1, 1, 1, 
						       0.5, 0.0, getAnchor(cdComponent, GridBagConstraints.NORTHWEST, wde),
						       getFill(cdComponent, gridFill, wde),
						       new Insets(0, 0, 0, 0), 0, 0));
			}
		}
		else
		{
			// Any other orientation: add without constraints.
			if (caption != null)	/*Caption*/
			{
			    m_container.add(caption);
			}
			if (component != null) /*Component*/
			{
			    m_container.add(component);
			}
		}
    }

  private int getAnchor(SrComponentDescriptor cd, int defaultAnchor, CmDataElement wde)
  {
    // Resolves an anchor in this order: the element's ANCHOR, then for a CAPTION element without
    // one its parent's ANCHOR, then the descriptor's m_componentAnchor if it is above -99, then
    // defaultAnchor. Because of the parent fallback, a component with ANCHOR=EAST also anchors its
    // unstyled caption EAST. A null descriptor always gives defaultAnchor.
    if (cd != null)
      {
		CmDataElement elementToGetAnchorFrom = wde; // it may need to be changed for the caption element
		String strAnchor = elementToGetAnchorFrom.getStyleProperty("ANCHOR");
		
		if (wde.getTagName().equals("CAPTION") && 
			(strAnchor == null))
		{
			CmDataElement parentElement = (CmDataElement)wde.getParentElement();
			if (parentElement != null )
			{
				elementToGetAnchorFrom = parentElement;
				strAnchor = elementToGetAnchorFrom.getStyleProperty("ANCHOR");
			}
		}
		
		if (strAnchor != null)
		{
			if (strAnchor == null)
				return defaultAnchor;
			// Names are matched regardless of case. An unrecognised ANCHOR value gives
			// defaultAnchor, not the descriptor's stored anchor.
			if (strAnchor.equalsIgnoreCase("CENTER")) 
				return GridBagConstraints.CENTER;
			if (strAnchor.equalsIgnoreCase("WEST")) 
				return GridBagConstraints.WEST;
			if (strAnchor.equalsIgnoreCase("NORTHWEST")) 
				return GridBagConstraints.NORTHWEST;
			if (strAnchor.equalsIgnoreCase("NORTH")) 
				return GridBagConstraints.NORTH;
			if (strAnchor.equalsIgnoreCase("NORTHEAST")) 
				return GridBagConstraints.NORTHEAST;
			if (strAnchor.equalsIgnoreCase("EAST")) 
				return GridBagConstraints.EAST;
			if (strAnchor.equalsIgnoreCase("SOUTHEAST")) 
				return GridBagConstraints.SOUTHEAST;
			if (strAnchor.equalsIgnoreCase("SOUTH")) 
				return GridBagConstraints.SOUTH;
			if (strAnchor.equalsIgnoreCase("SOUTHWEST")) 
				return GridBagConstraints.SOUTHWEST;

			return defaultAnchor;
		}
		// If no anchor value specified, return the anchor
		// already assigned to the component.
		if (cd.m_componentAnchor > -99)
		    	return cd.m_componentAnchor;
      } 
      return defaultAnchor;
  }

  private int getFill(SrComponentDescriptor cd, int defaultFill, CmDataElement wde)
  {
    // Resolves a fill from the element's own FILL property only, with no parent fallback. NONE,
    // HORIZONTAL, VERTICAL and BOTH are matched regardless of case, and any other value gives
    // defaultFill. Without FILL, the descriptor's m_componentFill is used if it is above -99,
    // otherwise defaultFill.
    if (cd != null)
    {
		String strFill = wde.getStyleProperty("FILL");
	    
		if (strFill == null)
		{
			if (cd.m_componentFill > -99)
			    return cd.m_componentFill;
		}
		else
		{
			if (strFill.equalsIgnoreCase("NONE"))
			{
			    return GridBagConstraints.NONE;
			}
			if (strFill.equalsIgnoreCase("HORIZONTAL"))
			{
			    return GridBagConstraints.HORIZONTAL;
			}
			if (strFill.equalsIgnoreCase("VERTICAL"))
			{
			    return GridBagConstraints.VERTICAL;
			}
			if (strFill.equalsIgnoreCase("BOTH"))
			{
			    return GridBagConstraints.BOTH;
			}
		}
    }
    return defaultFill;
  }
    
  public boolean isGrid()
  {
	// True unless the ROWS lookup found nothing; it is also true before that lookup has run, while
	// m_rows is still -1.
	if (m_rows == 0)
	    return false;
	return true;
  }
  
  public static void addBuffer(Container c)
  {
    // Adds the filler with the lighter 0.1 weight.
    addBuffer(c, false);
  }
  
  public static void addBuffer(Container c, boolean higherWeight)
  {
	// Adds a filler below the existing children to soak up spare space. Nothing is done unless the
	// container uses SrGridBagLayout, or when any child already has weighty above 0.1. Filler
	// labels from fillEmptyCells, weighted at most 0.1, do not block it.
	Component children[] = c.getComponents();

    // Give up if any child already has a non-negligible vertical weight
    if (!(c.getLayout() instanceof SrGridBagLayout)) return;
    SrGridBagLayout l = (SrGridBagLayout)c.getLayout();
    for (int i = 0; i < children.length; i++)
    {
    	SrGridBagConstraints con = l.getConstraints(children[i]);
		if (con.weighty > 0.1)
	    return;
    }
                
    // There are no heavy components on this dialog.
    // Add an invisible buffer component at the bottom.
    SrGridBagConstraints constraints, lastCon;
    constraints = new SrGridBagConstraints();
    // The 0.4 weight makes the filler take a larger share of spare space against other lightly
    // weighted children.
    if (higherWeight)
    {
        constraints.weightx = 0.4;
        constraints.weighty = 0.4;
    }
    else
    {
        constraints.weightx = 0.1;
        constraints.weighty = 0.1;
    }
    constraints.gridx = 0;
    
    constraints.gridheight = GridBagConstraints.REMAINDER;
    
    int i;
    int lastRow;
    Component lastComp;
    
    lastRow = -1;
    lastComp = null;
    lastCon = null;
    // Finds the child with the highest gridy. Ties keep the first child found, and with no
    // children lastRow stays -1, so the filler lands in row 0.
    for (i = 0; i < children.length; i++)
    {
    	SrGridBagConstraints con = l.getConstraints(children[i]);
		if (con.gridy > lastRow)
	    {
            lastRow = con.gridy;
            lastComp = children[i];
            lastCon = con;
	    }
    }
    // A south-anchored JPanel in the last row is moved down one row and the filler takes its old
    // row, one cell high, so spare height sits above the panel and keeps it at the bottom. For
    // example, a panel at row 4 moves to row 5 and the filler takes row 4. Otherwise the filler
    // goes in the row after the last one and spans to the bottom.
    if (lastCon != null && lastComp instanceof JPanel &&
	(lastCon.anchor == GridBagConstraints.SOUTH ||
	 lastCon.anchor == GridBagConstraints.SOUTHEAST ||
	 lastCon.anchor == GridBagConstraints.SOUTHWEST))
    {
		lastCon.gridy = lastRow+1;
		l.setConstraints(lastComp, lastCon);
		constraints.gridheight = 1;
		constraints.gridy = lastRow;
    }
    else
		constraints.gridy = lastRow + 1;
    
    constraints.anchor = GridBagConstraints.CENTER;
    // The filler spans every remaining column and fills its cell in both directions, so its weight
    // claims the spare space across the full width.
    constraints.gridwidth = GridBagConstraints.REMAINDER;
    constraints.fill = GridBagConstraints.BOTH;

 	if (m_debugBuffer)
 	{
    	JPanel bufferLabel = new JPanel();
      bufferLabel.setName("123 INVISIBLE_BUFFER_COMPONENT");
      bufferLabel.setBackground(Color.yellow);
      bufferLabel.setPreferredSize(new Dimension(5, 5));
 		c.add(bufferLabel, constraints);
 	}
 	else
 	{
    	JLabel bufferLabel = new JLabel("");
      bufferLabel.setName("123 INVISIBLE_BUFFER_COMPONENT");
		bufferLabel.setPreferredSize(new Dimension(0, 0));
		c.add(bufferLabel, constraints);
	}
	    
  }	
  
  /**
   * Colours are read from UIManager once, when the class loads. A look-and-feel change after that
   * does not alter them.
   */
  private static final Color m_notRequiredColor = UIManager.getColor("Label.background");
  private static final Color m_requiredColor = UIManager.getColor("Label.foreground");
  private static final Color m_inactiveColor = UIManager.getColor("TextField.inactiveForeground");
  
  /**
   * Marker placed to the left of a component that can show a required indicator. Its text and
   * tooltip come from the system resources, and its colour reflects whether the field is required
   * and enabled.
   */
  class IndicatorLabel extends JLabel
  {
  	  boolean m_required;
  	  boolean m_enabled;
  	  
  	  public IndicatorLabel(boolean req)
  	  {
  	  	  m_required = req;		  	  	
  	  	  setText(SrSystemResourceFinder.format("requiredindicatorchar"));
  	  	  setToolTipText(SrSystemResourceFinder.format("requiredindicatorhint"));
		  setVerticalAlignment(SwingConstants.TOP);
		  m_enabled = true;
  	  }
  	  
  	  /**
  	   * When not required, the marker is painted in the label background colour, so it blends in
  	   * whatever the enabled state. When required, it uses the label foreground colour if enabled
  	   * and the inactive text colour if not.
  	   */
  	  public void setEnabled(boolean enabled)
  	  {
  	  	m_enabled = enabled;		  	  	
  	  	if (!m_required)
  	  	{
			setForeground(m_notRequiredColor);
			return;
  	  	}
  	  	
  	  	if (enabled)
  	  		setForeground(m_requiredColor);
	  	else
	  		setForeground(m_inactiveColor);
  	  }
  	  
  	  /**
  	   * Only stores the flag; the colour changes on the next setEnabled call.
  	   */
  	  public void setRequired(boolean req)
  	  {
  		  m_required = req;
  	  }

  	  /**
  	   * Always reports enabled, so the label's look-and-feel does not apply its own disabled-text
  	   * styling over the colours chosen in setEnabled. isReallyEnabled gives the stored state.
  	   */
  	  public boolean isEnabled()
  	  {
		  return true;
  	  }
  	  
  	  public boolean isReallyEnabled()
  	  {
  		  return m_enabled;
  	  }
  }
  	  
  private static String getCopyright()
  {
    return ("(C)Copyright Sample Vendor 2000, 2001, 2002");
  }
}
