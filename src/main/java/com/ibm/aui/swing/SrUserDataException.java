package com.ibm.aui.swing;

/**
 * This is the base class of exception
 * @aui.resources
 */
public class SrUserDataException extends java.lang.IllegalArgumentException
{

    private String m_taskElementName;

    /**
     * Unchecked, as it extends IllegalArgumentException. No constructor sets the failing element.
     */
    public SrUserDataException ()
    {
      super ();
    }

    public SrUserDataException( String message)
    {
      super (message);
    }
    
    /**
     * getFailingElement
     * Get the name of the failing element
     *
     * @return String
     */
    public String getFailingElement()
    {
        // This is null until setFailingElement is called.
        return m_taskElementName;
    }
    
    /**
     * setFailingElement
     * Store the name of the failing element
     *
     * @param name String
     */
    public void setFailingElement( String name)
    {
        m_taskElementName = name;
    }
    
    private static java.lang.String getCopyright()
    {
        return "(C)Copyright Example Corp. 2000, 2001, 2002";
    }
}
