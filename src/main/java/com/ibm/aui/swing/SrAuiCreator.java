package com.ibm.aui.swing;

import com.ibm.aui.RendererException;
import com.ibm.aui.shared.CmActionElement;
import com.ibm.aui.shared.CmChoiceElement;
import com.ibm.aui.shared.CmDataElement;
import com.ibm.aui.shared.CmDataItemElement;
import com.ibm.aui.shared.CmElement;
import com.ibm.aui.shared.CmEnumerationElement;
import com.ibm.aui.shared.CmGroupElement;
import com.ibm.aui.shared.CmItemEventElement;
import com.ibm.aui.shared.CmMetaElement;
import com.ibm.aui.shared.CmStringElement;
import com.ibm.spinner.Spinner;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.Point;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

/**
 * This class is a helper class.
 */
 public class SrAuiCreator {
	boolean m_showDebug = false;
	boolean m_showVisualDebug = false;
	static final int PROMOTED_TITLE = 1;
    SrSwingRenderer m_renderer;
    SrAuiActionCreator m_actionCreator = null;
	SrAuiBooleanCreator m_booleanCreator = null;
    SrAuiChoiceCreator m_choiceCreator = null;
    SrAuiDateTimeCreator m_dateTimeCreator = null;
    SrAuiDataGroupCreator m_dataGroupCreator = null;
    SrAuiGroupCreator m_groupCreator = null;
    SrAuiImageCreator m_imageCreator = null;
    SrAuiNumberCreator m_numberCreator = null;
    SrAuiStringCreator m_stringCreator = null;
    SrAuiTableCreator m_tableCreator = null;
    SrAuiTreeCreator m_treeCreator = null;
	SrAuiAudioCreator m_audioCreator = null;
    SrAuiEnumCreator m_enumCreator = null;
	SrAuiCustomCreator m_customCreator = null;
	// data used by static methods
	static SrSystemResourceFinder m_loader = null;
    static { 
		m_loader = new SrSystemResourceFinder("com.ibm.aui.swing.SrMRI");
    }
	/**
     * SrAuiCreator
     * Constructor
     * @param renderer The renderer this helper class is working for.
     */
    public SrAuiCreator(SrSwingRenderer renderer) {
    	m_renderer = renderer;
    }
    /**
     * createComponents
     * Create the User Inteface from the User Interface Model.
     * @see com.ibm.aui.shared.CmDataElement
     * @see com.ibm.aui.shared.CmElement
     * @see javax.swing.JComponent
     * @param wde The data element to process.
     * @param glm The layout manager used to calculate positions.
     * @throws RendererException Error in the builder.
     */
    public Component createComponent(CmDataElement wde, SrGroupLayoutManager glm) throws RendererException {
    	SrUtility.setBiDiProperty(wde);
        SrComponentDescriptor cd = (SrComponentDescriptor)wde.getUserObject();

		debug("createComponents processing "+cd.m_element+" "+cd.m_name+" Tag: "+wde.getTagName()+
			" Name: "+wde.getName());

        JComponent c = null;
        // Non-enumeration elements keep the value 2 and fall through to tag dispatch. Any other
        // enumeration value goes to the enum creator whatever the tag.
        int enumType = 2;
        if (wde instanceof CmEnumerationElement)
          enumType = ((CmEnumerationElement)wde).getEnumeration();
        // Each creator is built on first use and then reused for later elements of this renderer.
        if (enumType != 2)  {
            if (m_enumCreator == null)
                m_enumCreator = new SrAuiEnumCreator(m_renderer);
            c = m_enumCreator.create(wde, cd, glm);
        }
        else if (wde.getTagName().equalsIgnoreCase("ACTION")) {
            if (m_actionCreator == null)
            	m_actionCreator = new SrAuiActionCreator(m_renderer);
            c = m_actionCreator.create(wde, cd, glm);
            // Only the first action of type 0 that yields an SrJButton becomes the default. Later
            // ones see a non-null default button and leave it.
            if ((((CmActionElement)wde).getActionType() == 0) && (c instanceof SrJButton) && (m_renderer.getDefaultButton() == null)) {
				// treat the first button of action type 0 as the default button
                m_renderer.setDefaultButton((SrJButton)c);
            }
        }
		else if (wde.getTagName().equalsIgnoreCase("ACTION-GROUP")) {
			// No component is created for this tag.
			debug("Found the ACTION-GROUP tag!!");
        }
		else if (wde.getTagName().equalsIgnoreCase("BOOLEAN")) {
			if (m_booleanCreator == null)
				m_booleanCreator = new SrAuiBooleanCreator(m_renderer);
			c = m_booleanCreator.create(wde, cd, glm);
        }
        else if (wde.getTagName().equalsIgnoreCase("CHOICE")) {
            if (m_choiceCreator == null)
                m_choiceCreator = new SrAuiChoiceCreator(m_renderer);
            c = m_choiceCreator.create(wde, cd, glm);
        }
		else if (wde.getTagName().equalsIgnoreCase("DATE") ||
               wde.getTagName().equalsIgnoreCase("TIME"))  {
            if (m_dateTimeCreator == null)
            	m_dateTimeCreator = new SrAuiDateTimeCreator(m_renderer);
            c = m_dateTimeCreator.create(wde, cd, glm);
        }
		else if (wde.getTagName().equalsIgnoreCase("DATA-GROUP")) {
            if (m_dataGroupCreator == null)
				m_dataGroupCreator = new SrAuiDataGroupCreator(m_renderer);
            c = m_dataGroupCreator.create(wde, cd, glm);
        }
        else if (wde.getTagName().equalsIgnoreCase("GROUP"))  {
        	String styleProp = wde.getStyleProperty("STYLE");
            // The STYLE value must be exactly "CUSTOM", case-sensitive.
            if (styleProp != null && styleProp.equals("CUSTOM")) {
                if (m_customCreator == null)
                    m_customCreator = new SrAuiCustomCreator(m_renderer);
                c = m_customCreator.create(wde, cd, glm);
            } 
			else {
                if (m_groupCreator == null)
					m_groupCreator = new SrAuiGroupCreator(m_renderer);
                c = m_groupCreator.create(wde, cd, glm);
            }
        }
		else if (wde.getTagName().equalsIgnoreCase("IMAGE"))  {
            if (m_imageCreator == null)
				m_imageCreator = new SrAuiImageCreator(m_renderer);
            c = m_imageCreator.create(wde, cd, glm);
        }
		else if (wde.getTagName().equalsIgnoreCase("NUMBER")) {
            if (m_numberCreator == null)
            	m_numberCreator = new SrAuiNumberCreator(m_renderer);
            c = m_numberCreator.create(wde, cd, glm);
        }
		else if (wde.getTagName().equalsIgnoreCase("STRING")) {
            if (m_stringCreator == null)
            	m_stringCreator = new SrAuiStringCreator(m_renderer);
            c = m_stringCreator.create(wde, cd, glm);
        }
		else if (wde.getTagName().equalsIgnoreCase("TABLE"))  {
            if (m_tableCreator == null)
            	m_tableCreator = new SrAuiTableCreator(m_renderer);
            c = m_tableCreator.create(wde, cd, glm);
        }
		// a TREE with CONTROL-TYPE TREETABLE is built by the table creator
		else if (wde.getTagName().equalsIgnoreCase("TREE"))  {
            // TREETABLE trees share the table creator with TABLE elements.
            if (wde.getStyleProperty("CONTROL-TYPE") != null && 
				wde.getStyleProperty("CONTROL-TYPE").equals("TREETABLE")) {
                if (m_tableCreator == null)
				    m_tableCreator = new SrAuiTableCreator(m_renderer);
                c = m_tableCreator.create(wde, cd, glm);
            } 
			else {
                if (m_treeCreator == null)
					m_treeCreator = new SrAuiTreeCreator(m_renderer);
                c = m_treeCreator.create(wde, cd, glm);
            }
        }
		else if (wde.getTagName().equalsIgnoreCase("AUDIO"))  {
			if (m_audioCreator == null)
				m_audioCreator = new SrAuiAudioCreator(m_renderer);
			c = m_audioCreator.create(wde, cd, glm);
		}
		// Set property based upon DISPLAY-STATE
		SrUtility.setDisplayState(wde);
		// This hiding comes after setDisplayState, so it is the last visibility change made here.
		// CONSOLE-CONTRIBUTION must be exactly "TRUE".
		if (m_renderer.m_tivoliMode) {
			if (wde.getStyleProperty("CONSOLE-CONTRIBUTION") != null && wde.getStyleProperty("CONSOLE-CONTRIBUTION").equals("TRUE")) {
				// an ACTION-GROUP or an unknown tag has no component
				if (c != null)
					c.setVisible(false);
				// its caption label goes with it
				Object cdCaption = wde.getCaptionElement() == null ? null : wde.getCaptionElement().getUserObject();
				if (cdCaption instanceof SrComponentDescriptor && ((SrComponentDescriptor)cdCaption).m_component != null)
					((SrComponentDescriptor)cdCaption).m_component.setVisible(false);
			}
			if ((wde instanceof CmActionElement) && (((CmActionElement)wde).getActionType() == 4))
				c.setVisible(false);
		}
		// Set proper Orientation
		SrUtility.setComponentOrientation(wde);
		// return the component
        return cd.m_component;
    }
    /**
     * create
     * Create the User Inteface from the User Interface Model.
     * Base implementation for the element creators; returns null here.
     * @see com.ibm.aui.shared.CmDataElement
     * @see com.ibm.aui.shared.CmElement
     * @see javax.swing.JComponent
     * @param wde The data element to process.
     * @param cd Component description
     * @param glm The layout manager used to calculate positions.
     * @throws RendererException Error in the builder.
     */
    public JComponent create(CmDataElement wde, SrComponentDescriptor cd, SrGroupLayoutManager glm) throws RendererException {
        return null;
    }
    private String getPropertyValue(CmDataElement cmDataElement, String tok) {
		return cmDataElement.getStyleProperty(tok);
    }
    /**
     * processCaptionPosition
     * Map the CAPTION-POSITION style to the layout code of the descriptor.
     */
    void processCaptionPosition(CmDataElement wde, SrComponentDescriptor cd) throws RendererException {
        String captionPosition;
        // Matching is case-insensitive. An absent or unknown position leaves m_layout unchanged.
        if ((captionPosition = wde.getStyleProperty("CAPTION-POSITION")) != null) {
            if (captionPosition.equalsIgnoreCase("TOP"))
                cd.m_layout = 603;
            else if (captionPosition.equalsIgnoreCase("BOTTOM"))
                cd.m_layout = 606;
            else if (captionPosition.equalsIgnoreCase("LEADING"))
                cd.m_layout = 601;
            else if (captionPosition.equalsIgnoreCase("TRAILING"))
                cd.m_layout = 605;
        }
    }
    /**
     * processPresentation
     * Set size, location, wrap and oriention on any component
     */
    void processPresentation(JComponent jc, CmDataElement wde) throws RendererException
	{
        String strSize;
        String strPos;

        // A SIZE of "-1,-1" is skipped. Otherwise the requested size only acts as a lower bound
        // per axis. Example: SIZE "200,20" on a component preferring 120x22 becomes 200x22.
        if ((strSize = wde.getStyleProperty("SIZE")) != null && !strSize.equals("-1,-1")) {
            Dimension size = SrUtility.parseDimension(strSize);
            // include the size of the internal components as required by
            // their layout before setting their size to the explicitly requested value.
			Dimension adjustedSize = new Dimension(Math.max(size.width, jc.getPreferredSize().width),
					                               Math.max(size.height, jc.getPreferredSize().height));
            // The requested width won, so the text column count is cleared and cannot compete with
            // the preferred width set below.
            if (size.width == adjustedSize.width) {
               if (jc instanceof JTextField) 
                  ((JTextField) jc).setColumns(0);
               else if (jc instanceof JTextArea) 
                  ((JTextArea) jc).setColumns(0);
            }
            // Both preferred and current size are set, so the value holds whether or not a layout
            // manager sizes the component.
            jc.setPreferredSize(adjustedSize);
            jc.setSize(adjustedSize);
        }

        // LOCATION is applied independently of SIZE.
        if ((strPos = wde.getStyleProperty("LOCATION")) != null) {
            Point p = SrUtility.parsePoint(strPos);
            jc.setLocation(p);
        }
		// Apply the spinner wrap when one is found.
        if (getPresentationElementType(wde) == 114) {
            // Any WRAP value other than FALSE, in any case, turns wrap on.
            String strWrap = wde.getStyleProperty("WRAP");
            if (strWrap != null) {
				if (strWrap.equalsIgnoreCase("FALSE"))
                  ((Spinner)jc).setWrap(false);
				else
                  ((Spinner)jc).setWrap(true);
            }
            // Spinner orientation from the ORIENTATION style
			String strOrient = wde.getStyleProperty("ORIENTATION");
			// HORIZONTAL, in any case, selects orientation 1. Every other value selects 0.
			if (strOrient != null) {
			  if (strOrient.equalsIgnoreCase("HORIZONTAL"))
				((Spinner)jc).setOrientation(1);
			  else
				((Spinner)jc).setOrientation(0);
			}
        }
    }
	/**
	 * getPresentationElementType
	 */
	int getPresentationElementType(CmDataElement wde) {
	  String typeString = wde.getStyleProperty("CONTROL-TYPE");
          return intTypeFromString(typeString);
	}
	/**
	 * intTypeFromString
	 */
	int intTypeFromString(String typeString)
	{
	  // Matching here is case-sensitive, unlike the tag checks in createComponent. Null or unknown
	  // names give -1.
	  if (typeString == null) return -1;
          if (typeString.equals("BUTTON")) return 100;
          if (typeString.equals("CHECKBOX")) return 101;
          if (typeString.equals("COLUMN")) return 102;
          if (typeString.equals("COMBOBOX")) return 103;
          if (typeString.equals("CUSTOM")) return 104;
          if (typeString.equals("IMAGE")) return 105;
          if (typeString.equals("GROUPBOX")) return 106;
          if (typeString.equals("LABEL")) return 107;
          if (typeString.equals("LIST")) return 108;
          if (typeString.equals("MENU")) return 109;
          if (typeString.equals("PANEL")) return 110;
          if (typeString.equals("PROGRESSBAR")) return 111;
          if (typeString.equals("RADIOBUTTON")) return 112;
          if (typeString.equals("SLIDER")) return 113;
          if (typeString.equals("SPINNER")) return 114;
          if (typeString.equals("TABLE")) return 115;
          if (typeString.equals("TABLECELL")) return 116;
          if (typeString.equals("TEXTAREA")) return 117;
          if (typeString.equals("TEXTFIELD")) return 118;
          if (typeString.equals("TREE")) return 119;
          if (typeString.equals("TREENODE")) return 120;
          if (typeString.equals("CHOICEITEM")) return 121;
          if (typeString.equals("MENUITEM")) return 122;
          if (typeString.equals("MENUBAR")) return 123;
          if (typeString.equals("SPLITPANE")) return 124;
          if (typeString.equals("TOOLBAR")) return 125;
          if (typeString.equals("POPUPMENU")) return 126;
          if (typeString.equals("TABBEDPANE")) return 127;
          if (typeString.equals("BORDER")) return 128;
          if (typeString.equals("DECKPANE")) return 129;
		  return -1;
	}
    /**
     * setCaptionComponent
     * Put the reference of the caption component in the caption element.
     * @param wde Data element to put Swing component into
     * @param component Swing component to put into the element
     * @param componentType Swing component type
     */
    public static void setCaptionComponent(CmDataElement wde, Component component, int componentType) {
        // The caption's descriptor is created on first use.
        CmMetaElement caption = wde.getCaptionElement();
        if (caption != null) {
            if (caption.getUserObject() == null)
                caption.setUserObject(new SrComponentDescriptor());
            ((SrComponentDescriptor)caption.getUserObject()).m_component = component;
            ((SrComponentDescriptor)caption.getUserObject()).m_componentType = componentType;
        }
    }
    /**
     * createLabel
     */
    SrComponentDescriptor createLabel(CmDataElement cde) throws RendererException {
        SrComponentDescriptor cdCaption = null;
        JComponent jl = null;
		int type = 107;
		// The parent element must be non-null, since its tag is read unconditionally.
		boolean isRadio = cde.getParentElement().getTagName().equalsIgnoreCase("CHOICE");
		// Booleans outside a choice get no separate caption here.
        if (!isRadio && cde.getTagName().equalsIgnoreCase("BOOLEAN")) return null;
		String caption = cde.getCaptionText();
		// Choice items always get a button, so a missing caption becomes "" and is written back to
		// the element.
		if (isRadio && caption == null) {
			caption = "";
			cde.setCaptionText(caption);
		}
        String audioSrc = cde.getCaptionAudioSrc();
        ImageIcon img = SrSystemResourceFinder.getCaptionImageIcon(cde);

        // A label is built only when there is caption text, audio, an image, or the item is in a
        // choice. Otherwise null is returned.
        if ((caption != null && caption.length() > 0) || (audioSrc != null && audioSrc.length() > 0) || (img != null) || isRadio) {
			if (isRadio) {
				// Selection policy 0 gives a radio button and any other policy a check box. The
				// action command is the element name.
				if (((CmChoiceElement)cde.getParentElement()).getSelectionPolicy() == 0) {
					jl = new JRadioButton(caption);
					((JRadioButton)jl).setActionCommand(cde.getName());
					type = 112;
				} 
				else {
					jl = new JCheckBox(caption);
					((JCheckBox)jl).setActionCommand(cde.getName());
					type = 101;
				}
				// Check to see if our caption contains HTML with <BR> or <P> tag.
				// Alter the vertical text position for the button.
				if (caption.toUpperCase().indexOf("<BR>") != -1 || caption.toUpperCase().indexOf("<P>") != -1)
					((AbstractButton)jl).setVerticalTextPosition(AbstractButton.TOP);
				// Remove the trailing margin.
				Insets ins = ((AbstractButton)jl).getMargin();
				((AbstractButton)jl).setMargin(new Insets(ins.top,ins.left,ins.bottom,0));
                ((AbstractButton)jl).setMnemonic(cde.getCaptionMnemonic());
				// Elements of type 31 show no button text
				if (cde.getType() == 31) {
				  ((AbstractButton)jl).setText(null);
				}
			} 
			// Plain label for items outside a choice.
			else {
				jl = new JLabel(caption);
				// This label has to be associated to its component for the mnemonics to work.
				SrComponentDescriptor cdeCD = (SrComponentDescriptor)cde.getUserObject();
				// The mnemonic link needs the element's own component to exist already; if it is
				// not built yet, the label is created without setLabelFor.
				if (cdeCD != null && cdeCD.m_component != null) {
				  ((JLabel)jl).setLabelFor(cdeCD.m_component);
				}
                ((JLabel)jl).setDisplayedMnemonic(cde.getCaptionMnemonic());
			}
            jl.setToolTipText(cde.getHintText());
			jl.addKeyListener(m_renderer.m_contextHelpHandler);
            // Without a caption element the label is still built but never stored, and the method
            // returns null.
            if (cde.getCaptionElement() != null) {
                if ((cdCaption = ((SrComponentDescriptor)cde.getCaptionElement().getUserObject())) == null) {
                    cdCaption = new SrComponentDescriptor();
                    cde.getCaptionElement().setUserObject(cdCaption);
                }
                cdCaption.m_component = jl;
                cdCaption.m_componentType = type;
                cdCaption.m_presentationName = cde.getPresentationName()+".CAPTION";
                // Example: element "addr" with an unnamed caption gives "addr.CAPTION", and with a
                // caption named "lbl" gives "addr.lbl". The presentation name always ends in
                // ".CAPTION".
                if (cde.getCaptionElement().getName() == null)
                    jl.setName(cde.getName()+".CAPTION");
                else
                    jl.setName(cde.getName()+"."+cde.getCaptionElement().getName());
                if (img != null) {
					if (isRadio)
                       ((AbstractButton)jl).setIcon(img);
					else
                       ((JLabel)jl).setIcon(img);
                }
                // audio needs a play button
                if (audioSrc != null && audioSrc.length() > 0) {
                    JButton jb = new JButton("->");
                    jb.setMargin(new Insets(0, 0, 0, 0));
                    jb.setHorizontalTextPosition(AbstractButton.RIGHT);
                    jb.setVerticalTextPosition(AbstractButton.CENTER);
                    SrAudioActionListener listener = new SrAudioActionListener(audioSrc);
                    cdCaption.m_audioActionListener = listener;
                    jb.addActionListener(listener);
                    JPanel panel = new JPanel(new BorderLayout());
					// The button goes to the east of a choice button and to the west of a plain
					// label. The panel becomes the caption's container.
					if (isRadio)
                       panel.add(jb, "East");
					else
                       panel.add(jb, "West");
                    panel.add(jl, "Center");
                    cdCaption.m_componentContainer = panel;
                }
				// If the component is mandatory and the bold indicator
				// mode is set, change the label to be bold.
                if (cde instanceof CmDataItemElement) {
                    // Bold marking applies only when the renderer's indicator mode is 2.
                    if ((((CmDataItemElement)cde).isMandatory()) && (m_renderer.m_requiredIndicatorMode == 2))
						setBoldFont(jl); 
                } 
				// Caption of a group is bold if it has a mandatory child,
				// except for choices.
				else if (cde instanceof CmGroupElement && !isRadio && m_renderer.m_requiredIndicatorMode == 2)
					{
					// Only direct children are checked, and the first mandatory one ends the
					// search.
					Enumeration enumeration = cde.elements();
					while (enumeration.hasMoreElements()) {
						CmElement child = (CmElement)enumeration.nextElement();
						if (child instanceof CmDataItemElement && ((CmDataItemElement)child).isMandatory()) {
							setBoldFont(jl);						
							break;
						}
					}
				}
	            // The minimum is pinned to the preferred size before processPresentation runs, so
	            // a SIZE on the caption element does not change the minimum.
	            jl.setMinimumSize(jl.getPreferredSize());
                // Presentation styles are read from the caption element, not from cde.
                processPresentation(jl, cde.getCaptionElement()); 
            }
        }
		// Return cdCaption for all
        return cdCaption;
    }
    /**
     * Mark the font of this component bold.
     * @param comp Component to have label set to bold
     **/
    public static void setBoldFont(JComponent comp) {
      Font f = comp.getFont();
      comp.setFont(f.deriveFont(Font.BOLD));
    }

    /**
     * Verify existence of a WHEN-SELECTED child holding a CHANGE-ITEM
     * with enable action 0 or 1.
     **/
    public static boolean containsWhenEvents(CmDataElement wde)
    {
      // Every child must be a CmDataElement, and every child of WHEN-SELECTED must be a
      // CmItemEventElement, or the cast fails. The first matching CHANGE-ITEM returns true.
      Enumeration kids = wde.elements();
      while (kids.hasMoreElements()) {
        CmDataElement wdeKid = (CmDataElement)kids.nextElement();
        if ((wdeKid.getTagName() != null) && wdeKid.getTagName().equalsIgnoreCase("WHEN-SELECTED")) {
          Enumeration enumeration = wdeKid.elements();
          while (enumeration.hasMoreElements()) {
            CmItemEventElement item = (CmItemEventElement)enumeration.nextElement();
  				  if (item.getTagName().equalsIgnoreCase("CHANGE-ITEM")) {
  					  if (item.getEnableAction() == 1 || item.getEnableAction() == 0)
                return true;
            }
          }
  		  }
      }
	  return false;
    }

	/**
     * isFixed
     * Checks whether the first logical child, or its caption,
     * has a LOCATION style.
     * @param cge children will be searched.
     * @param renderer not used.
     * @return If the first child has a descriptor and it or its caption
     * has a LOCATION property.
     */
    public static boolean isFixed(CmDataElement cge, SrSwingRenderer renderer) {

       boolean bReturn = false;
       // Only the first logical child is examined. With no children, or a first child without a
       // descriptor, the result is false even if LOCATION is set.
       Vector wdeChoices = cge.getLogicalChildren();
       if (wdeChoices.size() > 0) {
		   SrComponentDescriptor cd =(SrComponentDescriptor)((CmDataElement)wdeChoices.elementAt(0)).getUserObject();
           if (cd != null) {
             if (((CmDataElement)wdeChoices.elementAt(0)).getStyleProperty("LOCATION") != null) { 
               bReturn = true;
             } 
             else {
               CmDataElement caption = ((CmDataElement)wdeChoices.elementAt(0)).getCaptionElement();
               if (caption != null && caption.getStyleProperty("LOCATION") != null)
  			      bReturn = true;
             }
           }
       }
       return bReturn;
     }
    /**
     * getOrient
     * Determines the grid bag fill for a container.
     * @param specifiedOrientation the requested orientation
     * @param intent if false, -1 is returned
     */
    public static int getOrient(int specifiedOrientation, boolean intent) {
        // When intent is false, -1 is returned whatever the orientation.
        if (intent == false) {
            return -1;
        } else if (specifiedOrientation == SwingConstants.VERTICAL) {
            return GridBagConstraints.VERTICAL;
        } else {
            return GridBagConstraints.HORIZONTAL;
        }
    }
    /**
     * Whether the child sits in the given column, has no SIZE style nor
     * optimum length or size, and is one of the given control types.
     **/
    private static boolean typeMatch(int[] controlType, 
				SrComponentDescriptor cdChild,
				CmDataElement wdeChild,
                int col, 
				SrGridBagLayout layout) {
		// Without a layout every child counts as column 0.
		int childColumn = 0;
		if (layout != null)
		  childColumn = layout.getConstraints(cdChild.m_component).gridx;
		// Only children in this column.
		if (childColumn != col) return false;
		// Extra check to remove all components that have a SIZE parameter.
		if (wdeChild.getStyleProperty("SIZE") != null)
			return false;
		// Extra check to not process any component with OPTIMUM-LENGTH or OPTIMUM-SIZE set.
		if (wdeChild instanceof CmStringElement) {
			// Strings with a positive optimum length or size keep their own size.
			if (((CmStringElement)wdeChild).getOptimumLength() > 0 || 
				((CmStringElement)wdeChild).getOptimumSize() > 0)
				return false;
		}
		for (int j = 0; j < controlType.length; j++) {
		  if (cdChild.m_componentType == controlType[j])
			 return true;
		}
		return false;
    }
	/**
	 * countGridBagColumns
	 * Returns the number of columns for the given parent
	 */
	public static int countGridBagColumns(CmDataElement wdeParent) {
		// The result is the highest gridx plus one. Example: children at gridx 0 and 2 give 3. A
		// parent without an SrGridBagLayout gives 1. Every logical child must have a descriptor
		// here.
		int cols = 0;
	    Vector wdeChildren = wdeParent.getLogicalChildren();
		SrComponentDescriptor cdParent = (SrComponentDescriptor)wdeParent.getUserObject();
		Container pContainer = (Container)cdParent.m_component;
		SrGridBagLayout layout = null;
		if (pContainer.getLayout() instanceof SrGridBagLayout) {
			layout = (SrGridBagLayout)pContainer.getLayout();
			for (int i = 0; i < wdeChildren.size(); i++) {
				CmDataElement wdeChild = (CmDataElement)wdeChildren.elementAt(i);
				SrComponentDescriptor cdChild =(SrComponentDescriptor)wdeChild.getUserObject();
				//
				// For uniformSiblingSize we have to get the column for GridBag, and cannot
				// depend upon the logical row.  So get the constraints for this container
				// and then this component, and use the grid_x position for determining the
				// column.
				//
				Component c = cdChild.m_component;
				SrGridBagConstraints con = layout.getConstraints(c);
	            // Get the right most column
				if (con.gridx > cols)
					cols = con.gridx;
			  }
		}
		cols++;
		return cols;
	}
	/**
	 * uniformSiblingSize
	 * For each column, gives the matching children the largest preferred
	 * size found in that column below the thresholds.
	 * @param wdeParent to normalize.
	 * @param controlType use for determining with this component should be normalized
	 * @param widthThreshhold only set widths less than this.
	 * @param heightThreshhold only set heights less than this.
	 * @param cols number of columns for the given parent
	 */
	public static void uniformSiblingSize(CmDataElement wdeParent, 
		int[] controlType, int widthThreshhold, int heightThreshhold, int cols) {
	    Vector wdeChildren = wdeParent.getLogicalChildren();
		SrComponentDescriptor cdParent = (SrComponentDescriptor)wdeParent.getUserObject();
		Container pContainer = (Container)cdParent.m_component;
		SrGridBagLayout layout = null;
		if (pContainer.getLayout() instanceof SrGridBagLayout)
			layout = (SrGridBagLayout)pContainer.getLayout();
		// Each column takes two passes: the first finds the largest matching preferred size below
		// the thresholds, the second applies it. Children at or above a threshold are left out of
		// the maximum but still get resized. Example: widths 60, 90 and 300 with a threshold of
		// 200 give 90, and all three become 90 wide. If no match is below a threshold, that
		// dimension stays 0 and 0 is applied.
		for (int col = 0; col < cols; col++) {
			// Reset flags for each column
			int maxHeight = 0;
			int maxWidth = 0;
			// Walk through each column
			for (int i = 0; i < wdeChildren.size(); i++) {
				CmDataElement wdeChild = (CmDataElement)wdeChildren.elementAt(i);
				SrComponentDescriptor cdChild =(SrComponentDescriptor)wdeChild.getUserObject (); 
				if (cdChild == null) continue;
				// Is this component a valid type for affecting its entire column ?
				if (typeMatch(controlType, cdChild, wdeChild, col, layout)) {
					Dimension dim = ((JComponent)cdChild.m_component).getPreferredSize();
					// Track the largest size below the thresholds.
					if (maxHeight < dim.height &&
						dim.height < heightThreshhold) {
				 		 maxHeight = dim.height;
					}
					if (maxWidth < dim.width &&
						dim.width < widthThreshhold) {
				 		 maxWidth = dim.width;
					}
				}
			}
			// Reset all fields that match this column
			for (int i = 0; i < wdeChildren.size(); i++) {
				CmDataElement wdeChild = (CmDataElement)wdeChildren.elementAt(i);
				SrComponentDescriptor cdChild =(SrComponentDescriptor)wdeChild.getUserObject (); 
				if (cdChild == null) continue;
				// Is this component a valid type for affecting its entire column ?
				if (typeMatch(controlType, cdChild, wdeChild, col, layout)) {
					((JComponent)cdChild.m_component).setPreferredSize(new Dimension(maxWidth, maxHeight));
					((JComponent)cdChild.m_component).setMinimumSize(new Dimension(maxWidth, maxHeight));
				}
			}
		}
	}
	public boolean isBuilderMode() {
        // Any value of @BufferGroups, even an empty one, means builder mode.
        String bufferGroups = (String) m_renderer.m_sdd.getRendererProperty("@BufferGroups");
        if (bufferGroups == null) return false;
		return true;
	}
    /**
     * isHiddenCompressed
     * @param wde element whose ancestors are searched
     * @return true unless the nearest enclosing element of type 14
     * has the COMPRESS-HIDDEN style set to FALSE
     */
    static boolean isHiddenCompressed(CmDataElement wde) {
        // The search starts at wde itself and stops at the nearest element of type 14. If there is
        // none, hidden elements count as compressed.
        boolean isCompressed = true;
        while (wde != null && 
               wde.getType() != 14)
            wde = (CmDataElement)wde.getParentElement();
        if (wde != null) {
            String compress = wde.getStyleProperty("COMPRESS-HIDDEN");
            if (compress != null && compress.equalsIgnoreCase("FALSE"))
                isCompressed = false;
        }
        return isCompressed;
    }
    /**
     * debug
     * @param s to print if debugging
     */
	void debug(String s) {
		// Output goes to standard output only when m_showDebug is set, and it is false by default.
		if (m_showDebug)
			System.out.println("SrAuiCreator: "+s);
    }

    private static String getCopyright() {
		return "(C)Copyright Example Corp. 2000, 2001, 2002";  
    }
}
