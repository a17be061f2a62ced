/*
 * DataDefinition is the calling program's handle on a rendered document's live model; the program
 * reaches it through Renderer.getDataDefinition(). Listeners answer renderer events through it.
 * Example.giveRows answers a row request by removing a table's ROW children and building new rows
 * from the table's row-structure columns. A selection listener reads the chosen elements here,
 * since the selection event carries none. Presentation, value, attribute and selection calls work
 * on an element that navigation or a create call has returned. Methods that declare DataException
 * throw it when a request cannot be carried out.
 */
package com.ibm.aui;

import java.io.IOException;
import java.io.Writer;
import java.util.Enumeration;
import java.util.Properties;

import javax.swing.ImageIcon;

/**
 * The run-time view of a rendered UI-description document: navigation, creation and
 * destruction of elements, presentation (captions, hints, help), values, attributes,
 * styles, selection, sort and filter criteria, and output of the live model.
 */
public interface DataDefinition {

	DataElement getRootElement();
	DataElement getParentElement(DataElement element);
	/**
	 * giveRows destroys only the children whose tag is "ROW" and leaves every other child of the
	 * table in place.
	 */
	DataElement[] getChildElements(DataElement element);
	WhenElement[] getWhenElements(DataElement element) throws DataException;
	DataElement getElement(String name);
	/**
	 * Each typed create call comes as an After/Before pair that takes a parent, a sibling and a
	 * name. giveRows passes null as the sibling and builds the name from a column name and a row
	 * index: column "city" at row 3 gives "city.3".
	 */
	DataElement createStringElementAfter(DataElement parent, DataElement siblingToInsertAfter, String name) throws DataException;
	DataElement createStringElementBefore(DataElement parent, DataElement siblingToInsertBefore, String name) throws DataException;
	DataElement createNumberElementAfter(DataElement parent, DataElement siblingToInsertAfter, String name) throws DataException;
	DataElement createNumberElementBefore(DataElement parent, DataElement siblingToInsertBefore, String name) throws DataException;
	DataElement createDateElementAfter(DataElement parent, DataElement siblingToInsertAfter, String name) throws DataException;
	DataElement createDateElementBefore(DataElement parent, DataElement siblingToInsertBefore, String name) throws DataException;
	DataElement createTimeElementAfter(DataElement parent, DataElement siblingToInsertAfter, String name) throws DataException;
	DataElement createTimeElementBefore(DataElement parent, DataElement siblingToInsertBefore, String name) throws DataException;
	DataElement createBooleanElementAfter(DataElement parent, DataElement siblingToInsertAfter, String name) throws DataException;
	DataElement createBooleanElementBefore(DataElement parent, DataElement siblingToInsertBefore, String name) throws DataException;
	DataElement createImageElementAfter(DataElement parent, DataElement siblingToInsertAfter, String name) throws DataException;
	DataElement createImageElementBefore(DataElement parent, DataElement siblingToInsertBefore, String name) throws DataException;
	DataElement createAudioElementAfter(DataElement parent, DataElement siblingToInsertAfter, String name) throws DataException;
	DataElement createAudioElementBefore(DataElement parent, DataElement siblingToInsertBefore, String name) throws DataException;
	/**
	 * giveRows creates one row for each index from start to start+count-1. For a table "t", start
	 * 20 and count 10, it makes rows "t.20" through "t.29", each holding one string cell per
	 * column.
	 */
	DataElement createRowElementAfter(DataElement parent, DataElement siblingToInsertAfter, String name) throws DataException;
	DataElement createRowElementBefore(DataElement parent, DataElement siblingToInsertBefore, String name) throws DataException;
	/**
	 * Unlike the other create calls, this one takes only the parent, with no sibling or name.
	 */
	DataElement createRowStructureElement(DataElement parent) throws DataException;
	DataElement createNodeElementAfter(DataElement parent, DataElement siblingToInsertAfter, String name) throws DataException;
	DataElement createNodeElementBefore(DataElement parent, DataElement siblingToInsertBefore, String name) throws DataException;
	DataElement createActionElementAfter(DataElement parent, DataElement siblingToInsertAfter, String name) throws DataException;
	DataElement createActionElementBefore(DataElement parent, DataElement siblingToInsertBefore, String name) throws DataException;
	DataElement createActionGroupElementAfter(DataElement parent, DataElement siblingToInsertAfter, String name) throws DataException;
	DataElement createActionGroupElementBefore(DataElement parent, DataElement siblingToInsertBefore, String name) throws DataException;
	/**
	 * Group creation takes an extra template element beside the parent, the sibling and the name.
	 */
	DataElement createGroupElementAfter(DataElement parent, DataElement siblingToInsertAfter, DataElement templateElement, String name) throws DataException;
	DataElement createGroupElementBefore(DataElement parent, DataElement siblingToInsertBefore, DataElement templateElement, String name) throws DataException;
	/**
	 * Valid values take a value string as well as a name.
	 */
	DataElement createValidValueBefore(DataElement parent, DataElement siblingToInsertBefore, String name, String value) throws DataException;
	DataElement createValidValueAfter(DataElement parent, DataElement siblingToInsertAfter, String name, String value) throws DataException;
	/**
	 * giveRows treats the children of the returned element as the table's columns and creates one
	 * string cell per child in every new row.
	 */
	DataElement getRowStructureElement(DataElement element) throws DataException;
	/**
	 * giveRows destroys the old rows before it creates the requested range, so a table that is
	 * answered twice holds only the latest range of rows.
	 */
	void destroyDataElement(DataElement element) throws DataException;
	WhenElement createWhenElement(DataElement element) throws DataException;
	void destroyWhenElement(WhenElement whenElement);
	/**
	 * Caption, hint and help each have a text, an image-source and an audio-source setting. Each
	 * setting has a plain form and a ForState form that adds a state string. Image and audio
	 * sources are given as URIs.
	 */
	void setCaptionText(DataElement element, String text) throws DataException;
	void setCaptionTextForState(DataElement element, String state, String text) throws DataException;
	String getCaptionText(DataElement element) throws DataException;
	String getCaptionTextForState(DataElement element, String state) throws DataException;
	void setCaptionImageSource(DataElement element, String uri) throws DataException;
	void setCaptionImageSourceForState(DataElement element, String state, String uri) throws DataException;
	String getCaptionImageSource(DataElement element) throws DataException;
	void setCaptionAudioSource(DataElement element, String uri) throws DataException;
	void setCaptionAudioSourceForState(DataElement element, String state, String uri) throws DataException;
	String getCaptionAudioSource(DataElement element) throws DataException;
	String getCaptionAudioSourceForState(DataElement element, String state) throws DataException;
	String getCaptionImageSourceForState(DataElement element, String state) throws DataException;
	void setHintText(DataElement element, String text) throws DataException;
	void setHintTextForState(DataElement element, String state, String text) throws DataException;
	String getHintText(DataElement element) throws DataException;
	String getHintTextForState(DataElement element, String state) throws DataException;
	void setHintImageSource(DataElement element, String uri) throws DataException;
	void setHintImageSourceForState(DataElement element, String state, String uri) throws DataException;
	String getHintImageSource(DataElement element) throws DataException;
	String getHintImageSourceForState(DataElement element, String state) throws DataException;
	void setHintAudioSource(DataElement element, String uri) throws DataException;
	void setHintAudioSourceForState(DataElement element, String state, String uri) throws DataException;
	String getHintAudioSource(DataElement element) throws DataException;
	String getHintAudioSourceForState(DataElement element, String state) throws DataException;
	void setHelpText(DataElement element, String text) throws DataException;
	void setHelpTextForState(DataElement element, String state, String text) throws DataException;
	String getHelpText(DataElement element) throws DataException;
	String getHelpTextForState(DataElement element, String state) throws DataException;
	void setHelpImageSource(DataElement element, String uri) throws DataException;
	void setHelpImageSourceForState(DataElement element, String state, String uri) throws DataException;
	String getHelpImageSource(DataElement element) throws DataException;
	String getHelpImageSourceForState(DataElement element, String state) throws DataException;
	void setHelpAudioSource(DataElement element, String uri) throws DataException;
	void setHelpAudioSourceForState(DataElement element, String state, String uri) throws DataException;
	String getHelpAudioSource(DataElement element) throws DataException;
	String getHelpAudioSourceForState(DataElement element, String state) throws DataException;
	/**
	 * Values go in and out as strings; giveRows writes "Entry n" into every cell of row n.
	 */
	void setValue(DataElement element, String value) throws DataException;
	String getValue(DataElement element) throws DataException;
	void setAttribute(DataElement element, String attribute, String value) throws DataException;
	String getAttribute(DataElement element, String attribute) throws DataException;
	void setSelected(DataElement element, boolean selected) throws DataException;
	boolean isSelected(DataElement element) throws DataException;
	void setValid(DataElement element, boolean valid) throws DataException;
	boolean isValid(DataElement element) throws DataException;
	String getStyleProperty(DataElement element, String key);
	void setStyleProperty(DataElement element, String key, String value) throws DataException;
	Enumeration getStylePropertyNames(DataElement element);
	/**
	 * A RendererSelectionEvent names only the element whose selection changed, so its listener
	 * reads the selected elements here.
	 */
	Enumeration selectedElements(DataElement element) throws DataException;
	int getSelectedElementCount(DataElement element) throws DataException;
	Enumeration selectableElements(DataElement element) throws DataException;
	int getSelectableElementCount(DataElement element) throws DataException;
	/**
	 * getSelectableElementCount gives the number of elements reachable by index here.
	 */
	DataElement getSelectableElementAt(DataElement element, int index) throws DataException;
	/**
	 * Criteria come as an array of column name and ascending flag pairs, in priority order.
	 */
	ColumnSortDescriptor[] getSortCriteria(DataElement element) throws DataException;
	void setSortCriteria(DataElement element, ColumnSortDescriptor[] criteria) throws DataException;
	/**
	 * Each descriptor pairs a column with a value. The rows shown are those whose cell in that
	 * column matches the value.
	 */
	ColumnFilterDescriptor[] getFilterCriteria(DataElement element) throws DataException;
	void setFilterCriteria(DataElement element, ColumnFilterDescriptor[] criteria) throws DataException;
	/**
	 * These output methods write the live model and report failure as IOException rather than
	 * DataException; serialize takes no target.
	 */
	void writeXML(Writer output) throws IOException;
	void serialize() throws IOException;
	String getTagName(DataElement elm);
	/**
	 * BadgeRenderer's javadoc says it is named for a group in panel.xml under a renderer property
	 * of the form group.ELEMENTRENDERER.
	 */
	Properties getRendererProperties();
	Object getRendererProperty(String key);
	/**
	 * Swing ImageIcon counterpart of the URI-based caption image source.
	 */
	ImageIcon getCaptionImageIcon(DataElement element) throws DataException;
	void setCaptionImageIcon(DataElement element, ImageIcon image) throws DataException;
	void setErrorMessage(DataElement element, String message) throws DataException;
}
