/*
 * Pairs a renderer component descriptor with the Swing component built for it, exposes both
 * through getters, and takes the place of a DataElement.
 */
package com.ibm.aui.swing;

import com.ibm.aui.DataElement;

import javax.swing.JComponent;

public class SrSwingComponentDescriptor implements DataElement 
{
    private SrComponentDescriptor m_componentDescriptor;
    private JComponent m_swingComponent;
    private String m_name;

    public SrSwingComponentDescriptor(SrComponentDescriptor cd, JComponent comp)
    {
        m_componentDescriptor = cd;
        m_swingComponent = comp;
        // The name is read once here, so later changes to cd.m_name do not reach this object.
        m_name = cd.m_name;
    }

    public JComponent getComponent()
    {
        return m_swingComponent;
    }

    public SrComponentDescriptor getComponentDescriptor()
    {
        return m_componentDescriptor;
    }

    // DataElement
    public String getName()
    {
        return null;
    }

    // DataElement
    public String getTagName()
    {
        return null;
    }
    private static String getCopyright()
    {
        return("(C)Copyright Example Corp. 2000, 2001, 2002");
    }
}
