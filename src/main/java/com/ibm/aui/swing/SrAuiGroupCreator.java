package com.ibm.aui.swing;

import com.ibm.aui.RendererException;
import com.ibm.aui.shared.CmDataElement;
import com.ibm.aui.shared.CmDataGroupElement;
import com.ibm.aui.shared.CmElement;
import com.ibm.aui.shared.CmGroupElement;
import com.ibm.aui.shared.CmMetaElement;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * <P>
 * This is the creator class for a group element.  Depending on the
 * <I>STYLE</I> style property it builds a dual, selectable, serial
 * or single group.  It also builds wizard pages.
 *
 * @see SrAuiCreator for common behavior
 */
public class SrAuiGroupCreator extends SrAuiDataGroupCreator
{
  
   
/**
 * The constructor.
 *
 * @param  renderer The renderer for this instance.
 *
 * @see SrAuiCreator#m_renderer  The renderer for this instance.
 */
public SrAuiGroupCreator(SrSwingRenderer renderer)
{
   super(renderer);
}
   
/**
 * <P>
 * This creates the component for the group.  The <I>STYLE</I> style
 * property selects how the group is built: <CODE>DUAL</CODE>,
 * <CODE>SELECTABLE</CODE> and <CODE>SERIAL</CODE> have their own
 * creators, any other value creates a single group.
 * <P>
 * The context help key listener is added to the created component.
 *
 * @param  wde The element being added.
 * @param  cd The component descriptor for this element.
 * @param glm The <CODE>GroupLayoutManager</CODE> to receive the addition.
 * @exception RendererException If AUIML tags are malformed or incomplete.
 * @see <CODE>SrAuiDataGroupCreator</CODE> for details on other parameters.
 */
public JComponent create(CmDataElement wde,
		    SrComponentDescriptor cd,
		    SrGroupLayoutManager glm) throws RendererException
{
   JComponent c;
   
   // A null or unrecognised STYLE falls through to createSingle. The comparisons ignore case, so
   // "dual" and "Dual" also select createDual.
   String style = wde.getStyleProperty("STYLE");
   debug("Style attribute is >" + style + "<");
   
   // This is set before dispatching, so whichever creator runs sees it already set on the
   // descriptor.
   cd.m_element = 11;
   if (style != null && style.equalsIgnoreCase("DUAL"))
   {
      c = createDual(wde, cd, glm);
   }
   else if (style != null && style.equalsIgnoreCase("SELECTABLE"))
   {
      c = createSelectable(wde, cd, glm);
   }
   else if (style != null && style.equalsIgnoreCase("SERIAL"))
   {
      c = createSerial(wde, cd, glm);
   }
   else
   {
      c = createSingle(wde, cd, glm);
   }
   
   // Each branch must return a non-null component, or this line throws. The listener is added
   // whichever way the group was built.
   c.addKeyListener(m_renderer.m_contextHelpHandler);

   return c;
}

protected JComponent createSerial(CmDataElement wde, SrComponentDescriptor cd, SrGroupLayoutManager glm) throws RendererException{
   JComponent c = null;
   JPanel jp = new JPanel();
   jp.setName(wde.getName());
   cd.m_layout = 602;
   cd.m_component = jp;
   cd.m_componentType= 129;
   c = jp;
   if(wde.getHintText() != null){
      jp.setToolTipText(wde.getHintText());
   }
    CardLayout cl = new CardLayout();
    jp.setLayout(cl);
   CmElement[] wdePanes = wde.getChildElements();
   boolean added = false;
   for (int iPane=0; iPane < wdePanes.length ; iPane++)  	
   {
   	// Only children of type 15 become cards. Other children are skipped, and if none match, the
   	// deck is empty and no event is queued.
   	if(wdePanes[iPane].isOfType(15)){
   		JPanel panePanel = new JPanel();
   		panePanel.setName(wdePanes[iPane].getName());
   		SrGroupLayoutManager glmPane = new SrGroupLayoutManager(panePanel, SrAuiCreator.getOrient(((CmGroupElement)wdePanes[iPane]).getOrientation(), !SrAuiCreator.isFixed((CmDataElement)wdePanes[iPane], m_renderer)), m_renderer);
		// The listener looks up the element by the shown component's name, so the component added
		// here must carry its element's name. The card key comes from that same name.
		Component  cc = createComponent((CmDataElement)wdePanes[iPane], glmPane);
		cc.addComponentListener(new DeckPaneListener(m_renderer));
   		jp.add(cc, wdePanes[iPane].getName());
		// only the first pane gets the initial event
		if(!added){
            // This queues an event for the first card only, the one CardLayout shows initially.
            // Later cards get their activation through componentShown when switched in.
            m_renderer.m_invokeEvent.add(new ComponentEvent(cc,0));
			added = true;
		}
   	} 
   } 
   // The deck is handed to the parent layout only after every card has been added.
   glm.addComponent(cd, wde, null, cd.m_layout, 1);
   processPresentation(jp,wde);
   return c;
}
static class DeckPaneListener extends ComponentAdapter {
	SrSwingRenderer m_renderer;
	public DeckPaneListener(SrSwingRenderer renderer){
		m_renderer = renderer;
	}
	public void componentShown(ComponentEvent e) {
		JComponent c = (JComponent)e.getSource();
		String name = c.getName();
		// An unknown name yields null, and nothing fires. The action fires only for group elements
		// that have an initial binding.
		CmDataElement wde = (CmDataElement)m_renderer.m_sdd.getElement(name);
		if(wde!=null && wde instanceof CmGroupElement && ((CmGroupElement)wde).getInitialBinding()!=null){
			m_renderer.callRendererActionListeners(wde,"ACTIVATED",((CmGroupElement)wde).getInitialBinding(),null);
		}
	}
	
}

/*
 * Create wizard page
 */
public Component createWizardPage(CmDataElement wde, SrGroupLayoutManager glm) throws RendererException
{
   // The page uses absolute positions inside 600x420. The header spans the full width at 72 high.
   // The work area runs from x 77 to 528 and y 104 to 419, just inside the page height. The brand
   // image at x 500 with width 100 ends at the right edge, 600.
   Dimension pageSize = new Dimension(600, 420);

   Dimension captionSize = new Dimension(479, 16);
   Point captionLocation = new Point(21, 14);

   Dimension summarySize = new Dimension(459, 48);
   Point summaryLocation = new Point(41, 30);

   Dimension headerSize = new Dimension(600, 72);
   Point headerLocation = new Point(0, 0);

   Dimension stepImageSize = new Dimension(48, 48);
   // The step image sits on the page, below the 72-high header, not inside it.
   Point stepImageLocation = new Point(21, 84);

   Dimension brandImageSize = new Dimension(100, 72);
   Point brandImageLocation = new Point(500, 0);

   Dimension workAreaSize = new Dimension(451, 315);
   Point workAreaLocation = new Point(77, 104);

   // only used for its default font
   JLabel backgroundLabel = new JLabel();

   JPanel wPage = new JPanel();
   wPage.setName(wde.getName());
   // With a null layout nothing sizes the children, so every child below gets both setSize and
   // setLocation. Without setSize it would stay 0x0 and not show.
   wPage.setLayout(null);
   wPage.setPreferredSize(pageSize);
   wPage.setSize(pageSize);
   SrUtility.setComponentOrientation(wPage, wde);

   JPanel wHeader = new JPanel();
   wHeader.setLayout(null);
   wHeader.setPreferredSize(headerSize);
   wHeader.setSize(headerSize);
   wHeader.setBackground(Color.white);
   wPage.add(wHeader);
   SrUtility.setComponentOrientation(wHeader, wde);

   JLabel wCaption = new JLabel();
   wCaption.setText(wde.getCaptionText());
   wCaption.setName("123 Wizard Caption Element");
 
 // Make sure a caption element exists before placing the caption component.
   if (wde.getCaptionElement() == null)
   	wde.setCaptionElement(new CmMetaElement(0));
   
   SrAuiCreator.setCaptionComponent(wde, wCaption, 107);
   SrUtility.setComponentOrientation(wCaption, wde);
   wCaption.setPreferredSize(captionSize);
   wCaption.setSize(captionSize);
   wCaption.setLocation(captionLocation);
   // Make the caption bold.
   // The same font name and size are kept; only the style changes to bold.
   wCaption.setFont(new Font(wCaption.getFont().getName(), Font.BOLD, wCaption.getFont().getSize()));
   wHeader.add(wCaption);

   JTextArea wSummary = new JTextArea();
   // Converting html commands for new lines to the line.separator character
   // sequence.
   String hint = wde.getHintText();
   if (hint != null)
     {
       // Paragraph tags become line separators before stripHTML runs, so the summary keeps its
       // paragraph breaks.
       hint = SrUtility.replace(hint, "<P>", System.getProperty("line.separator"));
       wSummary.setText(SrUtility.stripHTML(hint, true));
     }
   wSummary.setPreferredSize(summarySize);
   wSummary.setSize(summarySize);
   wSummary.setLocation(summaryLocation);
   wSummary.setEditable(false); 
   wSummary.setLineWrap(true);
   wSummary.setWrapStyleWord(true);
   wSummary.setFont(backgroundLabel.getFont());
   wHeader.add(wSummary);
   SrUtility.setComponentOrientation(wSummary, wde);

   ImageIcon img = SrSystemResourceFinder.getCaptionImageIcon(wde);

   if (img != null)
    {
      JLabel wStepImage = new JLabel(img);
      wStepImage.setPreferredSize(stepImageSize);
      wStepImage.setSize(stepImageSize);
      wStepImage.setLocation(stepImageLocation);
      wPage.add(wStepImage);
      SrUtility.setComponentOrientation(wStepImage, wde);
    }

   // The brand image is the caption image of the parent element.
   CmDataGroupElement wdeParent = (CmDataGroupElement)wde.getParentElement();
   ImageIcon imgBrand = SrSystemResourceFinder.getCaptionImageIcon(wdeParent);
   

   if (imgBrand != null)
    {
      JLabel wBrandImage = new JLabel(imgBrand);
      wBrandImage.setPreferredSize(stepImageSize);
      wBrandImage.setSize(brandImageSize);
      wBrandImage.setLocation(brandImageLocation);
      wHeader.add(wBrandImage);
      SrUtility.setComponentOrientation(wBrandImage, wde);
    }

   // Work area
   Vector wdeGroups = wde.getLogicalChildren();
   if (0 < wdeGroups.size())
     {
       // The work area renders this same element as a group, not one of its children, so wde must
       // be a CmGroupElement. It is built only when there are logical children.
       CmGroupElement wdeSubPage = (CmGroupElement) wde;

       // The element's user object must be its SrComponentDescriptor. If it is null, the
       // assignment below throws.
       SrComponentDescriptor cdSubPage = (SrComponentDescriptor)wdeSubPage.getUserObject();
       debug("wdeSubPage: " + wdeSubPage.getName() + " selected [" + wdeSubPage.isSelected() + "]");
   
       JPanel wWork = new JPanel();
       wWork.setPreferredSize(workAreaSize);
       wWork.setSize(workAreaSize);
       wWork.setLocation(workAreaLocation);
       wWork.setLayout(new SrGridBagLayout(SrAuiCreator.isHiddenCompressed(wdeSubPage)));

       // One group creator is created lazily and reused by later pages.
       if (m_groupCreator == null)
          m_groupCreator = new SrAuiGroupCreator(m_renderer);
       SrGroupLayoutManager glmWork = new SrGroupLayoutManager(wWork, SrAuiCreator.getOrient(wdeSubPage.getOrientation(), ! SrAuiCreator.isFixed(wdeSubPage, m_renderer)), m_renderer);
   
       cdSubPage.m_layout = 602;
       // This goes back through create, so the STYLE dispatch applies to the page content too.
       cdSubPage.m_component = m_groupCreator.create(wdeSubPage, (SrComponentDescriptor) wdeSubPage.getUserObject(), glmWork);
       // clear the border type set in creating group
       if (cdSubPage.m_component instanceof JPanel)
        {
          ((JPanel) cdSubPage.m_component).setBorder(null);
        }

       // This overwrites the component type that create set on the same descriptor.
       cdSubPage.m_componentType = 110;

       glmWork.addComponent(cdSubPage, wde, null, cdSubPage.m_layout, 1);

       // For buffering if need
       SrGroupLayoutManager.addBuffer(wWork, true);

       wPage.add(wWork);
       SrUtility.setComponentOrientation(wWork, wde);
     }

   return wPage;
}

public Component createWizardPageStyle2(CmDataElement wde) throws RendererException
   {
      // This variant lays out with boxes instead of fixed coordinates. Seven-pixel struts separate
      // the image column, the content column and the edges.
      Box wPage = Box.createHorizontalBox();
      wPage.add(Box.createHorizontalStrut(7)); // TODO - make this into a constant
      
      wPage.setName(wde.getName());
      SrUtility.setComponentOrientation(wPage, wde);
      
      Box iBox = Box.createVerticalBox();
      
      // This is a 20-pixel gap above the step image. The glue below pushes the image to the top of
      // its column.
      iBox.add(Box.createVerticalStrut(20)); // TODO - make this into a constant
      
      ImageIcon img = SrSystemResourceFinder.getCaptionImageIcon(wde);

      if (img != null)
        {
          JLabel wStepImage = new JLabel(img);
          SrUtility.setComponentOrientation(wStepImage, wde);
          iBox.add(wStepImage);
        }
      
      iBox.add(Box.createVerticalGlue());
      wPage.add(iBox);
      wPage.add(Box.createHorizontalStrut(7)); // TODO - make this into a constant

      Box rightSide = Box.createVerticalBox();
   
      wPage.add(rightSide);
      wPage.add(Box.createHorizontalStrut(7)); // TODO - make this into a constant
                        
         JLabel wCaption = new JLabel();
         wCaption.setText(wde.getCaptionText());
         wCaption.setName("123 Wizard Caption Element");
       
       // Make sure a caption element exists before placing the caption component.
         if (wde.getCaptionElement() == null)
         	wde.setCaptionElement(new CmMetaElement(0));
         
         SrAuiCreator.setCaptionComponent(wde, wCaption, 107);
         SrUtility.setComponentOrientation(wCaption, wde);
         // Make the caption bold.
         wCaption.setFont(new Font(wCaption.getFont().getName(), Font.BOLD, wCaption.getFont().getSize()));
             
         rightSide.add(Box.createVerticalStrut(5)); // TODO - make this into a constant
         Box cBox = Box.createHorizontalBox();
         cBox.add(wCaption);
         cBox.add(Box.createHorizontalGlue());
         rightSide.add(cBox);
         
         String hint = wde.getHintText();
         // The summary area exists only when there is hint text, so the content column may start
         // directly with the work area.
         if (hint != null)
           {
            JTextArea wSummary = new JTextArea();
            SrUtility.setComponentOrientation(wSummary, wde);
            wSummary.setRequestFocusEnabled(false);
            // Converting html commands for new lines to the line.separator character
            // sequence.
            if (hint != null)
            {
               hint = SrUtility.replace(hint, "<P>", System.getProperty("line.separator"));
               wSummary.setText(SrUtility.stripHTML(hint, true));
            }
            wSummary.setEditable(false); 
            wSummary.setLineWrap(true);
            wSummary.setWrapStyleWord(true);
            // The summary takes the caption label's background, so the read-only text does not
            // look like an input field.
            wSummary.setBackground(wCaption.getBackground());
            Box tBox = Box.createHorizontalBox();
            tBox.add(wSummary);
            tBox.add(Box.createHorizontalGlue());
            rightSide.add(tBox);
            rightSide.add(Box.createVerticalStrut(5)); // TODO - make this into a constant
            SrUtility.setContainerOrientation(tBox, wde);
          }  
         
         // Work area
         Vector wdeGroups = wde.getLogicalChildren();
         if (0 < wdeGroups.size())
           {
            CmGroupElement wdeSubPage = (CmGroupElement) wde;

            SrComponentDescriptor cdSubPage = (SrComponentDescriptor)wdeSubPage.getUserObject();
            debug("wdeSubPage: " + wdeSubPage.getName() + " selected [" + wdeSubPage.isSelected() + "]");
         
            JPanel wWork = new JPanel();
            wWork.setLayout(new SrGridBagLayout(SrAuiCreator.isHiddenCompressed(wdeSubPage)));
      
            if (m_groupCreator == null)
             m_groupCreator = new SrAuiGroupCreator(m_renderer);

            SrGroupLayoutManager glmWork = new SrGroupLayoutManager(wWork, SrAuiCreator.getOrient(wdeSubPage.getOrientation(), ! SrAuiCreator.isFixed(wdeSubPage, m_renderer)), m_renderer);
            cdSubPage.m_layout = 602;
            cdSubPage.m_component = m_groupCreator.create(wdeSubPage, (SrComponentDescriptor) wdeSubPage.getUserObject(), glmWork);
            // clear the border type set in creating group
            if (cdSubPage.m_component instanceof JPanel)
             {
               ((JPanel) cdSubPage.m_component).setBorder(null);
             }
            
            cdSubPage.m_componentType = 110;
           
            glmWork.addComponent(cdSubPage, wde, null, cdSubPage.m_layout, 1);
            // For buffering if need
            SrGroupLayoutManager.addBuffer(wWork, true);
          
            rightSide.add(wWork);
            SrUtility.setComponentOrientation(wWork, wde);
           }

         SrUtility.setContainerOrientation(rightSide, wde);
         SrUtility.setContainerOrientation(iBox, wde);
         // The whole page is wrapped in a scroll pane, so content wider or taller than the window
         // can be scrolled. The border is dropped so only the page shows.
         JScrollPane sp = new JScrollPane(wPage);
         sp.setBorder(null);
SrUtility.setContainerOrientation(sp, wde);   
       return sp;
   }

private static String getCopyright() 
{
    return "(C)Copyright Example Corp. 2000, 2001, 2002";
}
}
