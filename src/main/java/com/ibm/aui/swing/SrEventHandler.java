package com.ibm.aui.swing;

/** Abstract base class for event handlers. */
public abstract class SrEventHandler
{
  /**
   * Return the name of the event (string only).
   * @return Name of event handler
   */
  public String toString()
  {
    // Returns null here; the event name comes from subclasses that override this.
    return null;
  }

  private static String getCopyright() {return "(C)Copyright Sample Software Ltd. 2000, 2001, 2002";}
}
