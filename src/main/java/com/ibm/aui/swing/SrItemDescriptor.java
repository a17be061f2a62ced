package com.ibm.aui.swing;

import javax.swing.ImageIcon;

/**
 * This class encapsulates one set of descriptive properties for an item.
 */
public class SrItemDescriptor extends SrAbstractDescriptor {

    /**
     * When set, this takes precedence over m_imageSrc in getImageIcon.
     */
    private ImageIcon m_imageIcon;
    private String m_imageSrc;
    private String m_hintText = null;

    // Constructors

    /**
     * Constructs a new SrItemDescriptor object without any parameters.
     */
    public SrItemDescriptor() {
        // Does nothing
    }

    /**
     * Constructs a SrItemDescriptor object for the specified name and title
     * of an item.
     *
     * @param name the name of the item to which this descriptor corresponds
     * @param title the title of this item
     *
     * @see #getName()
     * @see #getTitle()
     */
    public SrItemDescriptor(String name, String title) {
        super(name, title);
    }

    /**
     * Constructs a SrItemDescriptor object for the specified name, title, image icon
     * and image source.
     *
     * @param name the name of the item to which this descriptor corresponds
     * @param title the title of this item
     * @param imgIcon the image icon of this item
     * @param imgSrc the URI of the image for this item
     *
     * @see #getName()
     * @see #getTitle()
     * @see #getImageIcon()
     * @see #getImageSrc()
     */
    public SrItemDescriptor(String name, String title, ImageIcon imgIcon, String imgSrc) {
        super(name, title);
        // Both are kept as given. getImageIcon prefers the icon, so a source that does not match
        // it shows only through getImageSrc.
        m_imageIcon = imgIcon;
        m_imageSrc = imgSrc;
    }

    /**
     * Constructs a SrItemDescriptor object for the specified name, title, and handler
     * tasks.
     *
     * @param name the name of the item to which this descriptor corresponds
     * @param title the title of this item
     * @param tasks The array of handler tasks of this item
     *
     * @see #getName()
     * @see #getTitle()
     * @see #getHandlerTasks()
     */
    public SrItemDescriptor(String name, String title, SrHandlerTask[] tasks) {
        super(name, title, tasks);
    }

    /**
     * Constructs a SrItemDescriptor object for the specified name, title, image icon,
     * image source and handler tasks.
     *
     * @param name the name of the item to which this descriptor corresponds
     * @param title the title of this item
     * @param imgIcon the image icon of this item
     * @param imgSrc the URI of the image for this item
     * @param tasks The array of handler tasks of this item
     *
     * @see #getName()
     * @see #getTitle()
     * @see #getImageIcon()
     * @see #getImageSrc()
     * @see #getHandlerTasks()
     */
    public SrItemDescriptor(String name, String title, ImageIcon imgIcon,
                            String imgSrc, SrHandlerTask[] tasks) {
        super(name, title, tasks);
        m_imageIcon = imgIcon;
        m_imageSrc = imgSrc;
    }

    // Methods
    /**
     * Gets the image icon of this item.
     *
     * @return the image icon
     */
    public ImageIcon getImageIcon(){
        // Without a stored icon, the source is resolved on every call and the result is not kept.
        if (m_imageIcon == null) {
            return SrSystemResourceFinder.getIconFromSrc(m_imageSrc);
        }
        else {
            return m_imageIcon;
        }
    }

    /**
     * Sets the image icon of this item.
     *
     * @param imgIcon the new image icon
     */
    public void setImageIcon(ImageIcon imgIcon) {
        m_imageIcon = imgIcon;
    }

    /**
     * Gets the image url string of this item.
     *
     * @return the image url string
     */
    public String getImageSrc(){
        return m_imageSrc;
    }

    /**
     * Sets the URI of the image to retrieve for this item and
     *  loads the image icon from it.
     *
     * @param imgSrc the new URI
     */
    public void setImageSrc(String imgSrc) {
        m_imageSrc = imgSrc;
        // Unlike setImageIcon, this loads eagerly and replaces any icon set before.
        m_imageIcon = SrSystemResourceFinder.getIconFromSrc(imgSrc);
    }

    /**
     * Gets the hint text of this item.
     *
     * @return the hint text
     */
    public String getHintText(){
        return m_hintText;
    }

    /**
     * Sets the hint text of this item.
     *
     * @param hintText the new hint text
     */
    public void setHintText(String hintText) {
        m_hintText = hintText;
    }
    private static String getCopyright() {
        return "(C)Copyright Example Corp. 2000, 2001, 2002";
    }
}
