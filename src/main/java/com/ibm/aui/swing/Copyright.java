package com.ibm.aui.swing;

/**
 * Holds the notice text that each class also returns from its own getCopyright.
 */
class Copyright
{
  final static String copyright = "(C)Copyright IBM Corp. 2000, 2001, 2002";
} // End of Copyright class
