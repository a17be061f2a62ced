package com.ibm.aui.swing;

import javax.swing.ImageIcon;
import javax.swing.SwingConstants;

/**
 * This class encapsulates one set of descriptive properties for an item.
 */
public class SrItemDescriptorSw extends SrItemDescriptor implements SwingConstants {

    // Member fields

    private int m_iconPosition = SwingConstants.LEFT;
    /**
     * Defaults are LEFT and CENTER, used unless the hPos/vPos constructor or a setter changes
     * them.
     */
    private int m_vIconPosition = SwingConstants.CENTER;
	/**
	 * Public, so callers may change it directly; isMasked only reads it.
	 */
	public boolean m_masked = false;
	/**
	 * Defaults to true. Only the full constructor or a direct write makes it false.
	 */
	public boolean m_enabled = true;
    /**
     * Null unless given by the full constructor; nothing here sets it afterwards.
     */
    SrChoiceDescriptor[] m_choiceDescriptors;
    /**
     * Null unless set by the full constructor or setCaptionText.
     */
    String m_captionText;

    // Constructors

    /**
     * Constructs a new SrItemDescriptorSw object without any parameters.
     */
    public SrItemDescriptorSw() {
        // Does nothing
    }

    /**
     * Constructs a SrItemDescriptorSw object for the specified name and title
     * of an item.
     *
     * @param name the name of the item to which this descriptor corresponds
     * @param title the title of this item
     *
     * @see SrItemDescriptor#getName()
     * @see SrItemDescriptor#getTitle()
     */
    public SrItemDescriptorSw(String name, String title) {
        // Leaves hint text, choices and caption null, masked false and enabled true.
        super(name, title);
    }
    
    /**
     * Constructs a SrItemDescriptorSw object for the specified name, title, image icon,
     * image source and hint text.
     *
     * @param name the name of the item to which this descriptor corresponds
     * @param title the title of this item
     * @param imgIcon the image icon of this item
     * @param imgSrc the URI of the image for this item
     * @param hintText the hint text of this item
     *
     * @see SrItemDescriptor#getName()
     * @see SrItemDescriptor#getTitle()
     * @see SrItemDescriptor#getImageIcon()
     * @see SrItemDescriptor#getImageSrc()
     * @see SrItemDescriptor#getHintText()
     */
    public SrItemDescriptorSw(String name, String title, ImageIcon imgIcon,
                              String imgSrc, String hintText) {
        super(name, title, imgIcon, imgSrc);
        // Hint text is stored in SrItemDescriptor; this class keeps no copy.
        super.setHintText(hintText);
    }

    /**
     * Constructs a SrItemDescriptorSw object with the specified information about an item.
     *
     * @param name The name of the item
     * @param title The title (or label) of the item
     * @param imgIcon The image icon of this item
     * @param imgSrc The image source of this item
     * @param hintText The hint text of this item
     * @param masked <code>true</code> if the item's value is masked;
     *               <code>false</code> otherwise
     * @param choices The array of choice descriptors of this item
     * @param captionText The column heading of this item
     * @param enabled <code>true</code> if the item is enabled; <code>false</code> otherwise
     */
    public SrItemDescriptorSw(String name, String title, ImageIcon imgIcon,
                              String imgSrc, String hintText,
                              boolean masked, SrChoiceDescriptor[] choices,
                              String captionText, boolean enabled) {
        // Icon and source go to SrItemDescriptor, which prefers the icon in getImageIcon.
        super(name, title, imgIcon, imgSrc);
		m_masked = masked;
        m_choiceDescriptors = choices;
        m_captionText = captionText;
        m_enabled = enabled;
        super.setHintText(hintText);
    }
     
    /**
     * Constructs a new SrItemDescriptorSw object for the specified name, title, image icon,
     * image source, hint text and values for the horizontal and vertical position of the icon
     * relative to the text.
     *
     * @param name the name of the item
     * @param title the title (or label) of item
     * @param imgIcon the image icon of this item
     * @param imgSrc the image source of this item
     * @param hPos the horizontal position of this icon relative to its text. The possible values are:
     *              <ul>
     *              <li> LEADING
     *              <li> TRAILING
     *              <li> LEFT
     *              <li> CENTER
     *              <li> RIGHT
     *              </ul>
     * @param vPos the vertical position of this icon relative to its label. The possible values are:
     *              <ul>
     *              <li> TOP
     *              <li> CENTER
     *              <li> BOTTOM
     *              </ul>
     * @param hintText the hint text of this item.
     *
     * @see SwingConstants
     * @see SrItemDescriptor#getName()
     * @see SrItemDescriptor#getTitle()
     * @see SrItemDescriptor#getImageIcon()
     * @see SrItemDescriptor#getImageSrc()
     * @see SrItemDescriptor#getHintText()
     */
    public SrItemDescriptorSw(String name, String title, ImageIcon imgIcon,
			      String imgSrc, int hPos, int vPos, String hintText) {
        super(name, title, imgIcon, imgSrc);
        // Values are stored unchecked; they should be the SwingConstants values listed above.
        m_iconPosition = hPos;
        m_vIconPosition = vPos;
        super.setHintText(hintText);
    }
	// Methods

	/**
	 * Tells if entered text is to be masked for item.
	 * 
	 * @return <code>true</code> if the item's value is masked;
	 * <code>false</code> otherwise
	 */          
	 public boolean isMasked() {
        return m_masked;
	}

	/**
	 * Tells if the item is enabled or not.
	 * 
	 * @return <code>true</code> if the item is enabled; <code>false</code> otherwise
	 */          
	 public boolean isEnabled() {
        return m_enabled;
	}

    /**
     * Gets the array of choice descriptors of this item.
	 * @return The array of choice descriptors
     *
     * @see SrChoiceDescriptor
     */
    public SrChoiceDescriptor[] getChoiceDescriptors() {
        // Returns the stored array itself, so changes to it affect this descriptor.
        return m_choiceDescriptors;
    }

    /**
     * Gets the image file name of this item.
     *
     * @return the image file name
     */
    public String getImageFile() {
        // Alias for getImageSrc.
        return super.getImageSrc();
    }

    /**
     * Sets the image file name of this item.
     *
     * @param imageFile the new name
     */
    public void setImageFile(String imageFile) {
        // Goes through setImageSrc, so the icon is reloaded from the new file name.
        super.setImageSrc(imageFile);
    }
    
    /**
     * Gets the hint text of this item.
     *
     * @return the hint text
     */
    public String getHintText() {
        // Only delegates; the value lives in SrItemDescriptor.
        return super.getHintText();
    }

    /**
     * Sets the hint text of this item.
     *
     * @param hintText the new hint text
     */
    public void setHintText(String hintText) {
        super.setHintText(hintText);
    }
    
    /**
     * Gets the column heading of this item.
     *
     * @return the column heading
     */
    public String getCaptionText() {
        return m_captionText;
    }

    /**
     * Sets the column heading of this item.
     *
     * @param captionText the new column heading
     */
    public void setCaptionText(String captionText) {
        m_captionText = captionText;
    }
    
    /**
     * Gets the horizontal position of this icon relative to its text.
     *
     * @return the horizontal position constant
     *
     * @see SwingConstants
     */
    public int getHorizontalIconPosition() {
        return m_iconPosition;
    }

    /**
     * Sets the horizontal position of this icon relative to its text.
     *
     * @param hPos The possible values for the horizontal position are:
     *              <ul>
     *              <li> LEADING
     *              <li> TRAILING
     *              <li> LEFT
     *              <li> CENTER
     *              <li> RIGHT
     *              </ul>
     *
     * @see SwingConstants
     */
    public void setHorizontalIconPosition(int hPos) {
        // Stored without validation.
        m_iconPosition = hPos;
    }

    /**
     * Gets the vertical position of this icon relative to its label.
     *
     * @return the vertical position constant
     *
     * @see SwingConstants
     */
    public int getVerticalIconPosition() {
        return m_vIconPosition;
    }

    /**
     * Sets the vertical position of this icon relative to its label.
     *
     * @param vPos The possible values for the vertical position are:
     *              <ul>
     *              <li> TOP
     *              <li> CENTER
     *              <li> BOTTOM
     *              </ul>
     * @see SwingConstants
     */
    public void setVerticalIconPosition(int vPos) {
        m_vIconPosition = vPos;
    }  
    private static String getCopyright() {
        return "(C)Copyright Example Corp. 2000, 2001, 2002";
    }
}
