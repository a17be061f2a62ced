package com.ibm.aui.swing;

import java.util.Vector;

/**
 *
 * Base class for descriptors with a name, a title and handler tasks.
 */

//------------------------------------------------------------------------
public abstract class SrAbstractDescriptor
{

  /**
   * Construct a SrAbstractDescriptor.
   */
  protected SrAbstractDescriptor()
  {
  }

  /**
   * Construct a SrAbstractDescriptor.
   */
  protected SrAbstractDescriptor(String name, String title)
  {
    m_name = name;
    m_title = title;
  }

  /**
   * Construct a SrAbstractDescriptor.
   */
  protected SrAbstractDescriptor(String name, String title, SrHandlerTask[] tasks)
  {
    m_name = name;
    m_title = title;

    // A null tasks array throws NullPointerException. Null entries are copied as they are, whereas
    // addHandlerTask drops nulls.
    m_handlerTasks = new Vector();
    for (int i = 0; i < tasks.length; i++)
      m_handlerTasks.addElement(tasks[i]);
  }


  /**
  * Return the name of this Descriptor
  */
  public String getName()
  {
    return m_name;
  }

  /**
  * Set the name of this Descriptor
  */
  public void setName(String name)
  {
    m_name = name;
  }

  /**
  * Return the title of this Descriptor
  */
  public String getTitle()
  {
    return m_title;
  }

  /**
  * Set the title of this Descriptor
  */
  public void setTitle(String title)
  {
    m_title = title;
  }


  /**
   * Add a handler to the handlerTasks of the descriptor
   */
  public void addHandlerTask(SrHandlerTask handlerTask)
  {
    if (handlerTask == null)
      return;
    // The list is created lazily, because the other constructors leave it null.
    if (m_handlerTasks == null) {
      m_handlerTasks = new Vector();
    }
    m_handlerTasks.addElement(handlerTask);
  }

  /**
   * Remove a handler from the handlerTasks of the descriptor
   */
  public void removeHandlerTask(SrHandlerTask handlerTask)
  {
    if (handlerTask == null)
      return;

    // Vector.removeElement removes only the first equal entry. addHandlerTask does not check for
    // duplicates, so a task added twice stays once.
    if (m_handlerTasks != null)
      m_handlerTasks.removeElement(handlerTask);
  }


  /**
   * Return the handlerTasks of the descriptor
   */
  public SrHandlerTask[] getHandlerTasks()
  {
    if (m_handlerTasks == null)
      return new SrHandlerTask[0];

    // Returns a copy, so changes to the array do not reach the descriptor. When there are no
    // tasks, the result is an empty array, never null.
    SrHandlerTask[] tasks = new SrHandlerTask[m_handlerTasks.size()];
    m_handlerTasks.copyInto(tasks);
    return tasks;
  }

  /**
   * Gets the userObject attribute of the descriptor.
   */
  public java.lang.Object getUserObject()
  {
    return m_userObject;
  }

  /**
   * Sets the userObject attribute of the descriptor.
   */
  public void setUserObject(java.lang.Object userObject)
  {
    m_userObject = userObject;
  }


  /**
   * Return the title of the descriptor, or an empty string if it has none
   */
  public String toString()
  {
    if (m_title==null) return "";
    return m_title;
  }

  private static String getCopyright()
  {
    return "(C)Copyright IBM Corp. 2000, 2001, 2002";
  }

  //private
  private  String m_element;
  private  String m_name;
  private  String m_title;
  private  Vector m_handlerTasks;
  private  Object m_userObject;

} // End of SrAbstractDescriptor class
