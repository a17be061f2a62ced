package com.ibm.aui.swing;

/**
 * This class encapsulates one Swing handler task.
 */
public class SrHandlerTask {

    /**
     *  Task constants
     */

    /** Enable component(s) */
    public static final int ENABLE = 1;
    /** Disable component(s) */
    public static final int DISABLE = 2;
    /** Refresh component(s) */
    public static final int REFRESH = 3;
    /** Show component(s) */
    public static final int SHOW = 4;
    /** Hide component(s) */
    public static final int HIDE = 5;
    /** Select item(s) */
    public static final int SELECT = 6;
    /** Deselect item(s) */
    public static final int DESELECT = 7;
    /** Set focus */
	public static final int ACTIVATE = 8;
    /** Do nothing */
	public static final int DO_NOTHING = 9;

    // Member fields

    private int m_type;
    /**
     * Null until elements are given. getElements hides that by returning an empty array.
     */
    private String[] m_elements;

    /**
     * Constructs a new SrHandlerTask object for the specified handler task type.
     *
     * @param type the handler task type
     * @see #getType()
     */
    public SrHandlerTask(int type) {
        // Leaves the elements null, so getElements returns an empty array.
        m_type = type;
    }
    
    /**
     * Constructs a new SrHandlerTask object for the specified handler task type
     * and the specified array of elements (or Swing components).
     *
     * @param type the handler task type
     * @param names the array of elements or components provided for this handler task
     * @see #getType()
     * @see #getElements()
     */
    public SrHandlerTask(int type, String[] names) {
        m_type = type;
        // The array is stored as passed, not copied, so later changes by the caller show through.
        m_elements = names;
    }
    
    // Methods

    /**
     * Gets the type of this handler task.
     *
     *<p>
     * The possible values for the type of a handler task are:
     *  <ul>
     *  <li> ENABLE         = 1
     *  <li> DISABLE        = 2
     *  <li> REFRESH        = 3
     *  <li> SHOW		    = 4
     *  <li> HIDE	        = 5
     *  <li> SELECT	        = 6
     *  <li> DESELECT		= 7
     *  <li> ACTIVATE		= 8
	 *  <li> DO_NOTHING     = 9
     *  </ul>
     *</p>
     *
     * @return The current type for this handler task
     */
    public int getType() {
        return m_type;
    }

    /**
     * Gets the array of elements (or components) specified for this handler task.
     *
     * @return The array of elements (or components). Returns a zero-length array if no elements
     * have been specified.
     */
    public String[] getElements() {
        // Returns a new empty array on every call when none are set; otherwise the stored array
        // itself.
        if (m_elements != null)
            return m_elements;
        else
            return new String[0];
    }

    /**
     * Sets the array of elements (or components) for this handler task.
     *
     * @param elements The array of elements (or components)
     */
    public void setElements(String[] elements) {
        m_elements = elements;
    }
     
    /**
     * Provides a string representation of the object, containing the task type.
     * 
     * @return a String
     */
    public String toString() {
        String sType = "";
        // Names are matched by literal value and must track the constants above. Any other type,
        // such as SrHandlerTaskSw.DISPLAY, prints an empty name.
        switch (m_type) {
            case 1: sType = "ENABLE"; break;
            case 2: sType = "DISABLE"; break;
            case 3: sType = "REFRESH"; break;
            case 4: sType = "SHOW"; break;
            case 5: sType = "HIDE"; break;
            case 6: sType = "SELECT"; break;
            case 7: sType = "DESELECT"; break;
            case 8: sType = "ACTIVATE"; break;
            case 9: sType = "DO_NOTHING"; break;
        }

        // getClass gives the runtime class, so a subclass prints its own name.
        return this.getClass().getName() + "[type=" + sType + "]";
    }
    private static String getCopyright() {
        return "(C)Copyright Example Corp. 2000, 2001, 2002";
    }
}
