package com.ibm.aui.swing;

// information about a grouping of components
class SrGroupDescriptor
{
	String m_name = "";			// name id for this group
	int m_numberOfColumns;

	/**
	 * The constructor always overwrites the empty default name, even with null.
	 */
	SrGroupDescriptor( String name, int numberOfColumns )
	{
		m_name = name;
		m_numberOfColumns = numberOfColumns;
	}


	public String toString()
	{
		return "SrGroupDescriptor["+m_name+","+m_numberOfColumns+"]";
	}

	private static String getCopyright() { return "(C)Copyright Example Corp. 2000, 2001, 2002"; }

}
