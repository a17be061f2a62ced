package com.ibm.aui.swing;

import com.ibm.aui.RendererException;
import com.ibm.aui.shared.CmDataElement;
import com.ibm.aui.shared.CmImageElement;
import com.ibm.ui.util.UtTrace;

import java.util.MissingResourceException;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;

/**
 * <P>
 * This is the creator class for an image element.
 * It will convert the referenced image in the element,
 * into a <CODE>JLabel</CODE>.  Behavior common to all
 * components is inherited from the superclass.
 *
 * @see SrAuiCreator for common behavior
 */
public class SrAuiImageCreator extends SrAuiCreator
{
/**
 * The constructor.
 *
 * @param  renderer The renderer for this instance.
 *
 * @see SrAuiCreator#m_renderer The renderer for this instance.
 */
public SrAuiImageCreator(SrSwingRenderer renderer)
{
   super(renderer);
}
   
/**
 * <P>
 * This creates the image from the AUIML element.  A
 * <CODE>JLabel</CODE> is created.  The <I>src</I> attribute
 * is used to retrieve the image; a broken image is shown if it
 * cannot be found.  If the element has an action group, a mouse
 * listener displays its context menu.
 * The <CODE>JLabel</CODE> is added to the given <CODE>GroupLayoutManager</CODE>.
 *
 * @param  wde    The element being added.
 * @param  cd     The component descriptor for this element.
 * @param  glm    The <CODE>GroupLayoutManager</CODE> to receive the addition.
 * @exception RendererException If AUIML tags are malformed or incomplete.
 * @see <CODE>SrAuiCreator</CODE> for details on superclass constructor parameters.
 */
public JComponent create(CmDataElement wde,
		    SrComponentDescriptor cd,
		    SrGroupLayoutManager glm) throws RendererException
{
   JComponent c = null;
   // This is the default type. A presentation element type other than -1 replaces it.
   cd.m_componentType = 105;
   int presType = getPresentationElementType(wde);
   if (presType != -1)
      cd.m_componentType = presType;

   ImageIcon img = null;
   try
   {
      // The element must be a CmImageElement. A missing resource does not fail the render: it is
      // logged and the broken image is shown instead.
      img = SrSystemResourceFinder.getImageResource(((CmImageElement)wde).getSrc());
   }
   catch (MissingResourceException mre)
   {
      UtTrace.logError(mre.getMessage());
      img = new ImageIcon(AuimlConstants.BROKEN_IMAGE);
   }
   JLabel jl = new JLabel(img);
   jl.setToolTipText(wde.getHintText());   // Add the hint text;
   jl.setName(wde.getName());

   if(((CmImageElement)wde).getActionGroup() != null){
      jl.addMouseListener(new SrContextMenu(m_renderer, ((CmImageElement)wde).getActionGroup()));
   }

   cd.m_layout = 604;
   processCaptionPosition(wde, cd);
   cd.m_component = jl;
   c = jl;
   
   // The context help listener is attached before layout, whichever image was loaded.
   c.addKeyListener(m_renderer.m_contextHelpHandler);
   
   processPresentation(jl,wde);
   
   // size the label to its preferred size when an explicit location is set
   if (wde.getStyleProperty("LOCATION") != null){ 
	   // A new JLabel is 0x0. When placed at an explicit location, nothing else gives it a size,
	   // so it would not appear.
	   jl.setSize(jl.getPreferredSize());
   }
   // The caption label is created here and added together with the image.
   glm.addComponent(cd, wde,createLabel(wde), cd.m_layout, 0);
   return c;
}

private static String getCopyright() 
{
   return "(C)Copyright Example Corp. 2000, 2001, 2002";
}
}
