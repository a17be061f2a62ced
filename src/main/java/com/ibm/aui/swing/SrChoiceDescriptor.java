/*
 * A single entry of a choice list. The superclass holds its name and title, and this class adds an
 * optional icon, given either directly or as a source string that SrSystemResourceFinder resolves.
 */
package com.ibm.aui.swing;

import javax.swing.ImageIcon;

public class SrChoiceDescriptor extends SrAbstractDescriptor
{    
    private ImageIcon m_imageIcon;
    private String m_imageSrc;

    public SrChoiceDescriptor()
    {
    }
    
    public SrChoiceDescriptor(String name, String title)
    {
        super(name, title);
    }


    public SrChoiceDescriptor(String name, String title, ImageIcon imageIcon, String uri)
    {
        super(name, title);
        m_imageIcon = imageIcon;
        m_imageSrc = uri;
    }


    public SrChoiceDescriptor(String name, String title, SrHandlerTask[] handlerTasks)
    {
        super(name, title, handlerTasks);
    }


    public SrChoiceDescriptor(String name, String title, ImageIcon imageIcon, String uri, SrHandlerTask[] handlerTasks)
    {
        super(name, title, handlerTasks);
        m_imageIcon = imageIcon;
        m_imageSrc = uri;
    }


    public ImageIcon getImageIcon()
    {
        // Without a held icon, the source is resolved again on every call, and the result is not
        // kept.
        if (m_imageIcon == null)
            return SrSystemResourceFinder.getIconFromSrc(m_imageSrc);
        else
            return m_imageIcon;
    }


    public void setImageIcon(ImageIcon imageIcon)
    {
        m_imageIcon = imageIcon;
        // Clearing the source makes the directly set icon the only image information held.
        m_imageSrc = null;
    }


    public String getImageSrc()
    {
        return m_imageSrc;
    }


    public void setImageSrc(String imageSrc)
    {
        m_imageSrc = imageSrc;
        // The icon is loaded at once, so later getImageIcon calls return the stored icon.
        m_imageIcon = SrSystemResourceFinder.getIconFromSrc(m_imageSrc);
    }

    
    private static String getCopyright()
    {
        return "(C)Copyright Example Vendor 2000, 2001, 2002";
    }

}
