package com.ibm.aui.swing;

import java.awt.AWTEvent;

/**
* The <code>SrCustomHelpEvent</code> is fired when "help" is
* requested for a control.
**/
public class SrCustomHelpEvent extends AWTEvent {

   /**
    * Indicates custom panel help was requested.
    **/
   public static final int PANEL_HELP_REQUESTED = 2000;

   /**
    * Indicates custom context help was requested.
    **/
   public static final int CONTEXT_HELP_REQUESTED = 2001;

   /* IDs for the SrCustomHelpEvent class are constrained to this range. */

   /**
    * The ID for the first of the range of possible help events.
    */
   public static final int HELP_FIRST = PANEL_HELP_REQUESTED;

   /**
    * The ID for the last of the range of possible help events.
    */
   public static final int HELP_LAST = CONTEXT_HELP_REQUESTED;

   /**
    * AWTEvent reserves ids up to RESERVED_ID_MAX (1999), so this event's ids 2000 and 2001 start
    * just above the reserved range. HELP_FIRST and HELP_LAST bound them inclusively.
    */
   private String m_panelName = null;
   private String m_controlName = null;

/**
* <KEY> ((Object) SrCustomHelpEvent) = <p>
*
*    @param    source
*    @param    id
*    @param    panelName
*    @param    controlName
*</KEY>
*/
   public SrCustomHelpEvent(Object source, int id, String panelName, String controlName) {
       super(source, id);
       m_panelName = panelName;
       m_controlName = controlName;
   }

/**
* <KEY> ((Object) setPanelName) = <p>
*
*    @param    panelName
*</KEY>
*/
   public void setPanelName(String panelName) {
       this.m_panelName = panelName;
   }

/**
* <KEY> ((Object) setControlName) = <p>
*
*    @param    controlName
*</KEY>
*/
   public void setControlName(String controlName) {
       this.m_controlName = controlName;
   }

/**
* <KEY> ((Object) getPanelName) = returns the panel name <p>
*</KEY>
*/
   public String getPanelName() {

       return m_panelName;
   }

/**
* <KEY> ((Object) getControlName) = returns the control name <p>
*</KEY>
*/
   public String getControlName() {

       return m_controlName;
   }

private static String getCopyright() {
    return "(C)Copyright Example Corp. 2000, 2001, 2002";
  }

/**
* <KEY> ((Object) toString) = Returns a String that gives some basic information about the help event<p>
* </KEY>
*<p>
*    @return   String
*/
   public String toString() {
       String idString;
       // Ids outside the two help ids print as UNKNOWN_ID. Null names print as "null".
       switch (id) {
       case PANEL_HELP_REQUESTED:
           idString = "PANEL_HELP_REQUESTED";
           break;
       case CONTEXT_HELP_REQUESTED:
           idString = "CONTEXT_HELP_REQUESTED";
           break;
       default:
           idString = "UNKNOWN_ID";
           break;
       }
       return getClass().getName() + " : " +
           idString + " : " +
           m_panelName + " : " +
           m_controlName;
   }
}
