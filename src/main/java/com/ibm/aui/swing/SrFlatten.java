/*
 * Flattens a tree of nested groups into one grid-bag layout on the top group's container, so
 * components inside sub-groups become direct grid cells. flattenGroup measures the tree in grid
 * cells, then processGroup walks it recursively and records cells in a Table, where every
 * non-group element takes a two-by-two block. processGroup also gives each sub-group's descriptor
 * the shared layout, grid location and span. createFlattenedLayout then empties the container,
 * installs the shared layout and adds each cell's component, reusing constraints from the
 * component's earlier grid-bag layout where one exists.
 */
package com.ibm.aui.swing;

import com.ibm.aui.shared.CmDataElement;
import com.ibm.aui.shared.CmGroupElement;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.Enumeration;

public class SrFlatten
{
	/**
	 * The element must be a CmGroupElement, because it is cast to one both here and in
	 * getGroupDimension; the shared layout and table are created once and filled by the whole
	 * recursion.
	 */
	public static void flattenGroup ( CmDataElement wde )
	{
	    Table table = new Table();

		// This first measurement only feeds the debug message; the dimension actually used is
		// taken again after processing.
		Dimension s = getGroupDimension ( wde );
		debug(">>>> Pre Group Dimension of " + wde.getName() + " is: " + s );
	    SrGridBagLayout gbl = new SrGridBagLayout(false);
	    // Placement starts at the top-left grid cell, column 0 and row 0.
	    processGroup ( wde, 0, 0, table, gbl );
	    Dimension d = getGroupDimension ( wde );

		debug("Group Dimension of " + wde.getName() + " is: " + d );
		createFlattenedLayout( (CmGroupElement)wde, d, table, gbl );

	}

	// recursive call to figure out the cells and build the layout
	static void processGroup ( CmDataElement group, int x, int y, Table table, SrGridBagLayout gbl )
	{
 		SrComponentDescriptor cdGroup = (SrComponentDescriptor)group.getUserObject();
		Dimension span = getGroupDimension ( group );
		int height = span.height;
		int width = span.width;

	    // Orientation 1 lays elements out in a row; any other value stacks them in a column.
	    int orientation = ((CmGroupElement)group).getOrientation();
	    int itemNumber = 0;
 		Cell cell;
		CmDataElement item;
		SrComponentDescriptor cd;
   		for(Enumeration en = group.elements() ; en.hasMoreElements() ; ) // walk the group's elements
		{
			item = (CmDataElement)en.nextElement();
			cd = (SrComponentDescriptor)item.getUserObject();
	        if (orientation == 1) // LEFT TO RIGHT
        	{
				if (item instanceof CmGroupElement) // sub-group
				{
					Dimension itemSpan = getGroupDimension ( item );
					// Records on the sub-group's descriptor which layout it now lives in and which
					// grid rectangle it covers; the span matches what getGroupDimension counted
					// for it.
					cd.m_vGroupLayout = gbl;
					cd.m_vGroupGridLoc = new Dimension(x, y);
					cd.m_vGroupGridSpan = itemSpan;

					processGroup( item, x, y, table, gbl );

					// Example: a horizontal group holding a component and then a vertical
					// sub-group of three components places the component at columns 0-1, the
					// sub-group at columns 2-3 rows 0-5, and ends with x at 4.
					x += itemSpan.width;

        		}
				else // component element in a group
				{
        		    cell = new Cell();
					// Each layout code fills one two-by-two block. 603 and 604/606 use two
					// one-row, two-column cells at rows y and y+1; 601 and 605 use two two-row,
					// one-column cells at columns x and x+1; 602 uses a single cell covering the
					// whole block.
					if (cd.m_layout == 603 ) // caption over component
                    {
						cell.m_rowSpan = 1;
						cell.m_colSpan = 2;
						cell.m_item = item.getCaptionElement();
						table.setCell( x, y, cell );
						cell = new Cell();
						cell.m_rowSpan = 1;
						cell.m_colSpan = 2;
						cell.m_item = item;
						table.setCell( x, y+1, cell );
						x+=2;
					}
					else if (cd.m_layout == 601) // caption left of component
					{
						cell.m_rowSpan = 2;
						cell.m_colSpan = 1;
						cell.m_item = item.getCaptionElement();
						table.setCell( x, y, cell );
						cell = new Cell();
						cell.m_rowSpan = 2;
						cell.m_colSpan = 1;
						cell.m_item = item;
						table.setCell( x+1, y, cell );
						x+=2;
					}
					else if ( cd.m_layout == 602) // component fills all cells
					{
						cell.m_rowSpan = 2;
						cell.m_colSpan = 2;
						cell.m_item = item;
						table.setCell( x, y, cell );
						x+=2;
					}
					else if ( cd.m_layout == 604 ||
							  cd.m_layout == 606) // component over caption
					{
						cell.m_rowSpan = 1;
						cell.m_colSpan = 2;
						cell.m_item = item;
						table.setCell( x, y, cell );
						cell = new Cell();
						cell.m_rowSpan = 1;
						cell.m_colSpan = 2;
						cell.m_item = item.getCaptionElement();
						table.setCell( x, y+1, cell );
						x+=2;
					}
					else if (cd.m_layout == 605) // component left of caption
					{
						cell.m_rowSpan = 2;
						cell.m_colSpan = 1;
						cell.m_item = item;
						table.setCell( x, y, cell );
						cell = new Cell();
						cell.m_rowSpan = 2;
						cell.m_colSpan = 1;
						cell.m_item = item.getCaptionElement();
						table.setCell( x+1, y, cell );
						x+=2;
				    }
					else
					{
						// For an unrecognised code no cell is placed and x is not advanced.
						debug( "Missed layout for " + item.getName());
					}


				}
			}
			else // VERTICAL, TOP TO BOTTOM
			{
				if (item instanceof CmGroupElement) // sub-group
				{
					Dimension itemSpan = getGroupDimension ( item );
					cd.m_vGroupLayout = gbl;
   					cd.m_vGroupGridLoc = new Dimension(x, y);
					cd.m_vGroupGridSpan = itemSpan;

					processGroup( item, x, y, table, gbl );

					y += itemSpan.height;
				}
				else // component element in a group
				{
        		    cell = new Cell();
					// Cell placement here repeats the horizontal branch; only the cursor differs,
					// since y advances by 2 instead of x.
					if (cd.m_layout == 603 ) // caption over component
                    {
						cell.m_rowSpan = 1;
						cell.m_colSpan = 2;
						cell.m_item = item.getCaptionElement();
						table.setCell( x, y, cell );
						cell = new Cell();
						cell.m_rowSpan = 1;
						cell.m_colSpan = 2;
						cell.m_item = item;
						table.setCell( x, y+1, cell );
						y+=2;
					}
					else if (cd.m_layout == 601) // caption left of component
					{
						cell.m_rowSpan = 2;
						cell.m_colSpan = 1;
						cell.m_item = item.getCaptionElement();
						table.setCell( x, y, cell );
						cell = new Cell();
						cell.m_rowSpan = 2;
						cell.m_colSpan = 1;
						cell.m_item = item;
						table.setCell( x+1, y, cell );
						y+=2;
					}
					else if ( cd.m_layout == 602) // component fills all cells
					{
						cell.m_rowSpan = 2;
						cell.m_colSpan = 2;
						cell.m_item = item;
						table.setCell( x, y, cell );
						y+=2;
					}
					else if ( cd.m_layout == 604 ||
							  cd.m_layout == 606) // component over caption
					{
						cell.m_rowSpan = 1;
						cell.m_colSpan = 2;
						cell.m_item = item;
						table.setCell( x, y, cell );
						cell = new Cell();
						cell.m_rowSpan = 1;
						cell.m_colSpan = 2;
						cell.m_item = item.getCaptionElement();
						table.setCell( x, y+1, cell );
						y+=2;
					}
					else if (cd.m_layout == 605) // component left of caption
					{
						cell.m_rowSpan = 2;
						cell.m_colSpan = 1;
						cell.m_item = item;
						table.setCell( x, y, cell );
						cell = new Cell();
						cell.m_rowSpan = 2;
						cell.m_colSpan = 1;
						cell.m_item = item.getCaptionElement();
						table.setCell( x+1, y, cell );
						y+=2;
				    }
					else
					{
						debug( "Missed layout for " + item.getName());
					}
				}
			}

		}

	}

	/**
	 * Returns the group's size in grid cells. A row adds up the child widths and takes the tallest
	 * child; a column adds up the heights and takes the widest. Each component counts as 2 in both
	 * directions.
	 */
	static Dimension getGroupDimension ( CmDataElement group )
	{
		Dimension childSpan;
		Dimension d = new Dimension(0,0);
		int largestWidth, largestHeight;

		int orientation = ((CmGroupElement)group).getOrientation();
    	if (orientation == 1) // LEFT TO RIGHT
    	{
			// The starting value of 2 keeps a row of plain components one block tall. An empty
			// horizontal group therefore measures 0 wide by 2 high.
			largestHeight = 2;
    		for(Enumeration en = group.elements() ; en.hasMoreElements() ; ) // walk the group's elements
	    	{
	    		CmDataElement el = (CmDataElement)en.nextElement();
	    		if (el instanceof CmGroupElement)
	    		{
	    			childSpan = getGroupDimension( el );
	    			// Example: two components plus a vertical sub-group of three components give a
	    			// width of 2+2+2=6 and a height of 6, the sub-group's height.
	    			d.width += childSpan.width;
	    			if (childSpan.height > largestHeight )
	    			{
						largestHeight = childSpan.height;
					}
				}
				else
				{
				d.width+=2; // 2 cells for caption and component
				}


	    	}
	    	d.height = largestHeight;
	    }
	    else // VERTICAL
	    {
			largestWidth = 2;
    		for(Enumeration en = group.elements() ; en.hasMoreElements() ; ) // walk the group's elements
	    	{
	    		CmDataElement el = (CmDataElement)en.nextElement();
	    		if (el instanceof CmGroupElement)
	    		{
	    			childSpan = getGroupDimension( el );
	    			d.height += childSpan.height;
	    			if (childSpan.width > largestWidth )
	    			{
						largestWidth = childSpan.width;
					}
	    		}
				else
				{
					d.height+=2;
				}


	    	}
	    	d.width = largestWidth;
	    }
    	debug ( "Returning dimension of "+group.getName()+" as "+d);
    	return d;
	}

	static void createFlattenedLayout( CmGroupElement wde, Dimension d, Table table, SrGridBagLayout gbl )
	{
		SrComponentDescriptor cdContainer = (SrComponentDescriptor)wde.getUserObject();

		Container container = null;
		if (cdContainer.m_componentContainer != null )
		{
			container = cdContainer.m_componentContainer;
		}
		else
		{
			container = (Container)cdContainer.m_component;
		}
		SrGridBagLayout layout = null;
		if (container.getLayout() instanceof SrGridBagLayout)
		{
			// The old layout is cloned before the container is emptied and given the new layout,
			// so its constraints stay available as a fallback.
			layout = (SrGridBagLayout)((SrGridBagLayout)container.getLayout()).clone();
		}
		container.removeAll();
	    container.setLayout(gbl);

		debug("$$$$$$$$$$$ Creating gbl.  Dimensions:"+d);


		// Rows are walked in the outer loop and columns in the inner one, so components are added
		// in row-major order. Positions with no cell, or with a cell whose item is null, are
		// skipped.
		for (int i=0;i<d.height;i++)
		{
			for (int j=0;j<d.width;j++ )
			{
				Cell c = table.getCell( j, i );

				if (c != null && c.m_item !=null)
				{
					SrComponentDescriptor cdComponent = (SrComponentDescriptor)c.m_item.getUserObject();

					Component component = null;
					if (cdComponent.m_componentContainer != null)
					{
						component = cdComponent.m_componentContainer;
					}
					else
					{

						component = cdComponent.m_component;
					}
					debug ( "Adding Gridbag cell "+ j + ","+i + " span[" + c.m_colSpan+"," + c.m_rowSpan+"] is "+
 									   c.m_item.getName() );


					// Components that were direct children of this container have no parent after
					// removeAll, so they fall back to the cloned layout. Components still inside a
					// sub-group's panel take their constraints from that panel's grid-bag layout.
					Container p = component.getParent();
					SrGridBagLayout constraintsLayout = layout;
					if (p != null && p.getLayout() instanceof SrGridBagLayout)
					{
						constraintsLayout = (SrGridBagLayout)p.getLayout();
					}

					// Grid position and span come from the table. The weights, anchor, fill and
					// insets are defaults that stay in effect only when no earlier layout is
					// found.
					SrGridBagConstraints constraints = SrUtility.getSrGridBagConstraints( j, i, c.m_colSpan, c.m_rowSpan,
								0.5,0.5,GridBagConstraints.NORTHWEST,GridBagConstraints.BOTH,new Insets(5,5,5,5),0,0);
					// keep the constraints the component had in its previous layout
					if (constraintsLayout != null)
					{
						SrGridBagConstraints con = constraintsLayout.getConstraints(component);
						constraints.weightx = con.weightx;
						constraints.weighty = con.weighty;
						constraints.fill = con.fill;
						constraints.anchor = con.anchor;
						constraints.insets = con.insets;
					}

					container.add(component,constraints);
				}
			}

		}


		SrGroupLayoutManager.addBuffer(container);
	}

	/**
	 * Output goes to standard out only while m_showDebug is set, and it is false unless changed
	 * elsewhere.
	 */
	static void debug( String s )
	{
		if ( m_showDebug )
		{
			System.out.println("SrFlatten: "+s);
		}
	}

	static boolean m_showDebug = false;

	private static String getCopyright() { return "(C)Copyright Example Corp. 2000, 2001, 2002"; }
}
