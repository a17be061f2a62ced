package com.ibm.aui.swing;

import javax.swing.DefaultListSelectionModel;

/**
 * Row selection model of an SrJTable. It is a plain DefaultListSelectionModel; its type tells
 * SrSwingDataDefinition.refreshTableSelection that it may detach every listener
 * (getListSelectionListeners) while it rebuilds the selection from the row elements.
 */
public class SrPanelTableSelectionModel extends DefaultListSelectionModel
{
}
