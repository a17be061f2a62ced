package com.ibm.aui.swing;

import com.ibm.aui.DataException;

/**
* This class is an exception which is thrown by the swing specific implementation methods in SrDataDefinition
* 
* its constructors have the same input information as its parent
*/
public class SrDataException extends DataException {
      
   /**
    * This adds only its type to DataException and carries just the message.
    */
   public SrDataException(String s) {
      super(s);
   }
   
  private static String getCopyright() {
    return "(C)Copyright Example Corp. 2000, 2001, 2002";
  }
}
