package com.ibm.aui.swing;

import com.ibm.aui.DataElement;
import com.ibm.aui.RendererHelpEvent;
import com.ibm.aui.RendererHelpListener;
import com.ibm.aui.shared.CmDataElement;
import com.ibm.aui.shared.CmDataGroupElement;
import com.ibm.aui.shared.CmMetaElement;
import com.ibm.ui.util.UtTrace;

import java.awt.Component;
import java.awt.Window;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Enumeration;

import javax.help.BadIDException;
import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JTextField;
import javax.swing.plaf.basic.BasicArrowButton;
import javax.swing.table.JTableHeader;

/*
* Description:
*	SrContextHelpHandler
*/

class SrContextHelpHandler extends KeyAdapter
{
  static String ALIAS_ATTRIBUTE = "ALIAS";
  SrSwingRenderer m_renderer;

/**
*<KEY>  ((Object)m_renderer) = stores the parent of the SrContextHelpHandler class </KEY>
*<p>
*@param   renderer  The parent of the SrContextHelpHandler class that is to be stored.
*/
  SrContextHelpHandler(SrSwingRenderer renderer)
  {
       m_renderer = renderer;
  }
/**
*<KEY> ((Object) keyPressed) = F1 shows context help, Escape cancels a dialog <p>
*      @param e  The KeyEvent
*</KEY>
*/
  public void keyPressed (KeyEvent e)
  {
    if (e.getKeyCode() == KeyEvent.VK_F1)
    {
  	   doContextHelpForComponent(m_renderer, (Component)e.getSource());
    }
    else if(e.getKeyCode() == KeyEvent.VK_ESCAPE)
    {
       Window win = m_renderer.getWindow();
       if (win instanceof JDialog)
       {
           // Escape acts only in dialogs. Cancel listeners receive the root element and its
           // initial binding, which is null when the root is not a group.
           CmDataElement root = (CmDataElement)m_renderer.m_sdd.getRootElement();
           String binding = (root instanceof CmDataGroupElement) ? ((CmDataGroupElement)root).getInitialBinding() : null;
           m_renderer.callRendererCancelListeners (root, binding, (DataElement)null);
           // if we have no action listener - destroy frame (otherwise, it's up to the listener to destroy frame)
           if (m_renderer.m_rendererActionListeners.size() == 0)
               m_renderer.dispose();
       }
    }
  }
/**
*<KEY> ((Object)doContextHelpForComponent) = maps sub-components to their owning component and displays the help information for it <p>
*      @param  renderer
*      @param  component
*</KEY>
*/
  protected static void doContextHelpForComponent(SrSwingRenderer renderer, Component component)
  {
    // In Tivoli mode all context help is suppressed, including help listeners.
    if (renderer.m_tivoliMode)
    {
      return;
    }
    // Help needs a help viewer or at least one help listener. With neither, only a warning is
    // logged.
    if (renderer.m_helpViewer == null && renderer.m_rendererHelpListeners.size() <= 0)
    {
      UtTrace.logWarning(SrSystemResourceFinder.formatNonNLS("nohelpavailable"));
    }
    else
    {
      CmMetaElement helpElement = null;
      String aliasName = null;

      // If a menu is selected, do nothing
      if (component instanceof JMenu)
        return;

      Component parent = component.getParent();
      if ((component instanceof JTextField) &&
         ((parent instanceof SrTimeSpinner) ||
          (parent instanceof SrDateSpinner) ||
          (parent instanceof SrNumericSpinner)))
      {
        // If spinner is selected, set component to spinner
        component = component.getParent();
      }

      // The grandparent is taken from the original component's parent, so a field nested two
      // levels inside a spinner also resolves to that spinner. This can override the step above.
      Component grandParent = null;
      if (parent != null)
      {
        grandParent = parent.getParent();
      }
      if (grandParent != null &&
        ((grandParent instanceof SrTimeSpinner) ||
         (grandParent instanceof SrDateSpinner) ||
         (grandParent instanceof SrNumericSpinner)))
      {
        // If spinner is selected, set component to spinner
        component = grandParent;
      }

      // a table header gives help for its table
      if (component instanceof JTableHeader)
      {
         component = ((JTableHeader)component).getTable();
      }

      // an arrow button gives help for the component that owns it
      if (component instanceof BasicArrowButton)
      {
        component = component.getParent();
      }

      String componentName = component.getName();

		 if (componentName == null)
		 {
				UtTrace.logWarning("SrContextHelpHandler - Null componentName for component " + component.toString());
				return;
		 }

		// Only one suffix is stripped. For example, "Panel.Field.CAPTION" becomes "Panel.Field",
		// and a bare "$AUIMLTop" becomes an empty name.
		if(componentName.endsWith(".CAPTION"))
		{
			componentName = componentName.substring(0, componentName.lastIndexOf(".CAPTION"));
		}
		else if(componentName.endsWith(".$AUIMLTop"))
		{
			   componentName = componentName.substring(0, componentName.lastIndexOf(".$AUIMLTop"));
		}
		else if(componentName.equalsIgnoreCase("$AUIMLTop"))
		{
				componentName="";
		}

      // this will change the component name to the presentation name,
      // then look up the help element and see if an ALIAS attribute exists,
      // and change the component name to the ALIAS name

      CmDataElement dataElement = (CmDataElement)renderer.m_sdd.getElement(componentName);

      // From here on, the presentation name replaces the component name when building the resource
      // name, the help set panel and the short help id.
      if (dataElement != null && dataElement.getPresentationName() != null)
      {
        componentName = dataElement.getPresentationName();
      }

      if(dataElement != null && dataElement instanceof CmDataElement)
        helpElement = dataElement.getHelpElement();

      if (helpElement != null)
      {
        aliasName = helpElement.getAttribute(ALIAS_ATTRIBUTE, null);

        if (aliasName != null)
          aliasName = componentName.substring(0, componentName.lastIndexOf(".") + 1) + aliasName;
      }

      // For example, base "help" and name "Panel.Field" give "help/Panel.Field". An alias takes
      // the place of the name.
      String htmlResourceName = renderer.m_baseName+"/" + (aliasName != null ? aliasName : componentName);

      // create help event
      RendererHelpEvent rhe = null;
      if (dataElement != null)
      {
        rhe = new RendererHelpEvent(renderer, dataElement.getOwningDataGroup(), dataElement, SrCustomHelpEvent.CONTEXT_HELP_REQUESTED);

        // Allow the application to have the ultimate control over help
        boolean registeredHelpListeners = false;
        Enumeration enumeration = renderer.m_rendererHelpListeners.elements();
        if (enumeration.hasMoreElements())
        {
          registeredHelpListeners = true;

          // Listeners run in registration order. Once one consumes the event, the remaining
          // listeners are not called and the viewer is skipped.
          while (enumeration.hasMoreElements() && !rhe.isConsumed())
          {
            RendererHelpListener rhl = (RendererHelpListener)enumeration.nextElement();
            rhl.helpRequested(rhe);
          }
        }
      }

      // If no help listeners registered or the event wasn't consumed, then attempt to provide help
      if (rhe == null || (rhe != null && !rhe.isConsumed()))
      {
        // Consume the event since a listener did not consume the event
        if (rhe != null)
        {
          // The renderer consumes the event itself whenever it handles help.
          rhe.consume();
        }

        // Look for the standard help viewer
        if (renderer.m_helpViewer != null)
        {
          // Display the appropriate help set based on component name
          String helpSetForPanel = renderer.m_helpSetString;
          String panelName = (aliasName != null ? aliasName : componentName);

          // Get helpset name for panel
          if(panelName.indexOf(".")>0)
          {
            // The panel is the text before the first dot, so "Panel.Field" gives "Panel". A found
            // panel's HELPSET style replaces the renderer's help set, even when that style is
            // null.
            panelName = panelName.substring(0,panelName.indexOf("."));
            CmDataElement elem = (CmDataElement)renderer.m_sdd.getElement(panelName);
            if(elem!=null)
            {
              helpSetForPanel = elem.getStyleProperty("HELPSET");
            }
          }

          if (helpSetForPanel != null)
          {
            renderer.m_helpViewer.setHelpSet(helpSetForPanel);
          }
          else
          {
            // Without a help id, the resource file name is used as the help set
            if (renderer.m_helpIdString == null)
            {
              // the jar or zip file might be within an installed file path
              // get filename at the end of that path
              DataElement panelElement = renderer.m_sdd.getElement(renderer.m_panelName);
              String resourceName = ((CmDataElement)panelElement).getResourceName();
              // Keeps only the text after the last dot. For example, "com.x.Panel" becomes
              // "Panel", and a name without a dot is used whole.
              int loc = resourceName.indexOf('.');
              while ( loc != -1 )
              {
                resourceName = resourceName.substring(loc+1);
                loc = resourceName.indexOf('.');
              }
              // display the help for the new file name
              renderer.m_helpViewer.setHelpSet(resourceName);
            }
          }

          if (renderer.m_helpIdString == null)
          {
            try
            {
              Object[] args = {htmlResourceName};
              UtTrace.logInformation(SrSystemResourceFinder.formatNonNLS("displayinghelp", args));
              renderer.m_helpViewer.showPage(htmlResourceName);
            }
            catch (BadIDException ex)
            {
              // display message so we know no help found
              UtTrace.logInformation("Help resource "+ htmlResourceName + " not found.");
            }
          }
          else
          {
            String id = renderer.m_helpIdString;

            int loc = componentName.indexOf('.');
            // With no dot, loc is -1 and the whole name is kept. "Panel.Field" gives "Field".
            String compNameShort = componentName.substring(loc+1);

            // If the id names no .html file, the delimiter is "." plus alias or comp name,
            // else the delimiter is "#" plus alias or comp name
            if(id.indexOf(".html")==-1)
            {
              // For example, "topic" becomes "topic.Field", while "page.html" becomes
              // "page.html#Field".
              id = id + "." + (aliasName != null ? aliasName : compNameShort);
            }
            else
            {
              id = id + "#" + (aliasName != null ? aliasName : compNameShort);
            }

            try
            {
              Object[] args = {"help id = "+id};
              UtTrace.logInformation(SrSystemResourceFinder.formatNonNLS("displayinghelp", args));
              renderer.m_helpViewer.showPage(id);
            }
            catch (BadIDException ex)
            {
              String s = "Help id " + id + " not found.";

              UtTrace.logError(s);
            }
          }
        }

        else
        {
          // A warning is logged only when there are no listeners. Listeners that left the event
          // unconsumed produce no message.
          if (renderer.m_rendererHelpListeners.size() < 1)
          {
            UtTrace.logWarning(SrSystemResourceFinder.formatNonNLS("nohelpavailable"));
          }
        }
      }
    }
  }

private static String getCopyright() {
  return "(C)Copyright Example Corp. 2000, 2001, 2002";
}
}
