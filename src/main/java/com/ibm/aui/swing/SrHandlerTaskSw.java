package com.ibm.aui.swing;

/**
 * This class encapsulates one Swing handler task.
 */
public class SrHandlerTaskSw extends SrHandlerTask {

    /** Display view of an item */
    public static final int DISPLAY = 100;

    /**
     * Constructs a new SrHandlerTaskSw object for the specified handler task type.
     *
     * @param type the handler task type
     * @see #getType()
     */
    public SrHandlerTaskSw(int type) {
        // Accepts DISPLAY as well as the SrHandlerTask types; no value is checked.
        super(type);
    }
    
    /**
     * Gets the array of components specified for this handler task.
     *
     * @return The array of components. Returns a zero-length array if no components
     * have been specified.
     */
    public String[] getComponents() {
        // Same array as getElements, empty rather than null when nothing is set.
        return super.getElements();
    }

    /**
     * Sets the array of components for this handler task.
     *
     * @param components The array of components
     */
    public void setComponents(String[] components) {
        super.setElements(components);
    }     
    private static String getCopyright() {
        return "(C)Copyright Example Corp. 2000, 2001, 2002";
    }
}
