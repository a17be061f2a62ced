package com.ibm.aui.swing;

import com.ibm.aui.RendererException;
import com.ibm.aui.shared.CmDataElement;
import com.ibm.aui.shared.CmDataItemElement;
import com.ibm.aui.shared.CmStringElement;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Insets;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.border.BevelBorder;

/**
 * String creator
 *
 */
public class SrAuiStringCreator extends SrAuiCreator {
	public static int DEFAULT_MAX_WIDTH_FOR_LABEL = 65000;

	/**
	 * Constructor
	 *
	 * @param renderer	Renderer
	 */
	public SrAuiStringCreator(SrSwingRenderer renderer) {
		super(renderer);
	}

	/**
	 * Create a component to represent this input element
	 *
	 * @param wde	Abstract data element
	 * @param cd	Descriptor containing swing-specific new component info
	 * @param glm	Layout manager the component is added to
	 * @return JComponent
	 * @throws RendererException
	 */
	public JComponent create(CmDataElement wde, SrComponentDescriptor cd, SrGroupLayoutManager glm) throws RendererException 	{
		return create(wde, cd, glm, true);	// true --> add
	}

	/**
	 * Builds the component for a string element. wde is cast to both CmStringElement and
	 * CmDataItemElement without checks, so it must be both. With doAdd false the component is
	 * still built, but no caption, layout code or adding to glm happens. The return value is
	 * cd.m_component, so a text area comes back without its scroll pane.
	 */
	public JComponent create(CmDataElement wde, SrComponentDescriptor cd, SrGroupLayoutManager glm, boolean doAdd) throws RendererException {
		JComponent c = null;

		cd.m_componentContainer = null;	// so far

		// bTall needs three things: a SIZE height over 22, that height over 2.5 font lines, and a
		// value of at least 65 characters. With a 16-pixel line the limit is 40, so a height of 50
		// and a 70-character value set it. A 64-character value never does.
		String strSize = wde.getStyleProperty("SIZE");
		boolean bTall = false;

		if (strSize != null) {
			Dimension d = SrUtility.parseDimension(strSize);

			if (d.height > 22) {
				JLabel	jl = new JLabel(" ");
				FontMetrics fm = jl.getFontMetrics(jl.getFont());

				int nHeight = fm.getHeight();

				if (d.height > (fm.getHeight() * 2.5)) {
					if (((CmStringElement)wde).getValue() != null) {
						if (((CmStringElement)wde).getValue().length() >= 65)
							bTall = true;
					}
				}
			}
		}

		// A missing or non-positive optimum length becomes 65000, so nearly any read-only value is
		// shorter and becomes a plain label.
		int optWidth = ((CmStringElement)wde).getOptimumLength();
		if (optWidth <= 0)
			optWidth = DEFAULT_MAX_WIDTH_FOR_LABEL;

		// The order of these checks matters. Tall comes first, then a null value, then text
		// starting with "<html>", then values shorter than optWidth. The length-over-5 test keeps
		// substring(0, 6) from throwing. Only what is left becomes a multiline label.
		if ( ((CmStringElement)wde).isReadOnly() ) {
			// Read-only strings are displayed as labels.

			if (bTall)		// Is it a multiline label?
				cd.m_componentType = 130;
			else if ( ((CmStringElement)wde).getValue() == null )		// A readonly string with a null value is displayed as a regular label
				cd.m_componentType = 107;
			else if ( ((CmStringElement)wde).getValue() != null
				   && ((CmStringElement)wde).getValue().trim().length() > 5
				   && ((CmStringElement)wde).getValue().trim().substring(0, 6).equalsIgnoreCase("<html>") )		// start of html tag
				cd.m_componentType = 107;
			else if ( ((CmStringElement)wde).getValue() != null
				   && ((CmStringElement)wde).getValue().length() < optWidth )	// If the actual string is shorter than the "optimum length" as defined in model then display as a regular label.
				cd.m_componentType = 107;
			else			// default is a multiline label for a readonly field
				cd.m_componentType = 130;
		} else {	// Default for non-readonly strings is to display text-box.

		    cd.m_componentType = 118;

			// Any of these gives 117: more than one optimum row, a tall size, a value over 40
			// characters, or an optimum length over 40. So a 41-character value gives 117 even
			// with an optimum length of 10.
			if ( ((CmStringElement)wde).getOptimumSize() > 1 || bTall ) // need to handle if Height is bigger than 1 line.
				cd.m_componentType = 117;
			else {
				if ( ((CmStringElement)wde).getValue() != null && ((CmStringElement)wde).getValue().length() > 40 )
					cd.m_componentType = 117;

				else {
					// If no OPTIMUM_LENGTH is specified, then default to a single-line field, otherwise look at the optimum width
					if (((CmStringElement)wde).getOptimumLength() <= 40)
						cd.m_componentType = 118;
					else
						cd.m_componentType = 117;
				}
			}
		}

		// look at presentation to figure out type
		//
		int presType = getPresentationElementType(wde);

		// If there is a presentation element, then use its
		// value, unless it would turn a multiline label into
		// a plain label.
		//
		if (presType != -1
			   && (!(presType == 107 && cd.m_componentType == 130))
		)
			cd.m_componentType = presType;

		// Fill passed to the layout manager; text boxes keep 0.
		int fill = 0;

		if (cd.m_componentType == 118) {	// TEXTBOX

			// We need to create a TextField component for this
			// string item.
			//
			String masked = wde.getAttribute("OBSCURED");

			JTextField jt;

			if (masked != null && masked.equalsIgnoreCase("TRUE")) {
				jt = new SrJPasswordField(((CmDataItemElement)wde).getValue());
			} else
				jt = new SrJTextField(((CmDataItemElement)wde).getValue());

			jt.setHorizontalAlignment(JTextField.LEFT);
            jt.setPreferredSize(new Dimension(AuimlConstants.INITIAL_TEXTFIELD_SIZE_WIDTH, AuimlConstants.INITIAL_TEXTFIELD_SIZE_HEIGHT));

			if (wde.getStyleProperty("LOCATION") != null)
				jt.setSize(jt.getPreferredSize());

			jt.setMinimumSize(new Dimension(AuimlConstants.INITIAL_TEXTFIELD_SIZE_WIDTH, AuimlConstants.INITIAL_TEXTFIELD_SIZE_HEIGHT));

			if ( ((CmStringElement)wde).getOptimumLength() > 0)
				jt.setColumns(((CmStringElement)wde).getOptimumLength());

			// A negative maximum length is never passed on; the document gets 0 instead.
			if ( ((CmStringElement)wde).getMaxLength() < 0 )
				jt.setDocument(new SrTextDocument(0, jt));
			else
				jt.setDocument(new SrTextDocument(((CmStringElement)wde).getMaxLength(), jt));

			if (wde.getHintText() != null) {
				jt.setToolTipText(wde.getHintText());
			}

			jt.setEditable(!((CmDataItemElement)wde).isReadOnly());

			cd.m_component = jt;
			c = jt;

			// Without a status component, m_componentContainer stays null as set at the start.
			ISrStatus iStatus = m_renderer.m_componentFactory.createStatusComponent(jt);
			if (iStatus != null) {
				// We obtained a status component. This means the renderer wants to insert
				// a component next to the component to provide some subtle status information.
				//
				cd.m_componentContainer = (JComponent)iStatus;

                // Check to see if we should display an obligatory field indicator.
                String mandatory = wde.getAttribute("MANDATORY");
                // The listener must go on the document installed above. setDocument replaced the
                // field's first document, so a listener added earlier would watch one that is no
                // longer used. Only a field with a status component gets the mandatory indicator.
                if ( mandatory != null && mandatory.equalsIgnoreCase("TRUE") )
                {
                    iStatus.setRequired(true);
                    // Install a listener on the document model to update the status indicator
                    jt.getDocument().addDocumentListener(new SrMandatoryMonitor(jt, iStatus));
                }
			}

			c = jt;

		} else if (cd.m_componentType == 107) { // LABEL

			// We need to create a Label component for this
			// string item.
			//
		    JLabel jl;
		    if (((CmDataItemElement)wde).getValue() != null && ((CmDataItemElement)wde).getValue().length() >= 1) {
			    jl = new JLabel(((CmDataItemElement)wde).getValue());
				jl.setVerifyInputWhenFocusTarget(false);
		        fill = 1;
		    } else {
		    	// A null or empty value still shows four spaces at 90x20, so the label keeps a
		    	// visible size.
		    	jl = new JLabel("    ");			// be sure to display something for an empty string
		    	jl.setVerifyInputWhenFocusTarget(false);
		    	jl.setPreferredSize(new Dimension(90, 20));
		        fill = 1;
		    }

			jl.setHorizontalAlignment(JLabel.LEFT);

			// With an optimum length, the preferred size comes from a text field of that many
			// columns and replaces the 90x20 set above.
			if ( ((CmStringElement)wde).getOptimumLength() > 0) {
				JTextField jt = new JTextField(" ");	// use a textfield to derive the size...
				jt.setColumns(((CmStringElement)wde).getOptimumLength());
				jl.setPreferredSize(jt.getPreferredSize());
			}

			// FILL NONE pins minimum and maximum to the preferred size, so it must follow all
			// sizing above.
			String strFill = wde.getStyleProperty("FILL");
			if (strFill != null) {
				if (strFill.equalsIgnoreCase("NONE")) {
					jl.setMaximumSize(jl.getPreferredSize());
					jl.setMinimumSize(jl.getPreferredSize());
				}
			}

			if (wde.getHintText() != null) {
				jl.setToolTipText(wde.getHintText());
		    }

			c = jl;
			cd.m_component = jl;
		} else if (cd.m_componentType == 130) { // MULTI-LINE LABEL

			SrMultilineLabel ml = new SrMultilineLabel(SrUtility.stripHTML(((CmDataItemElement)wde).getValue(), true));
			ml.setVerifyInputWhenFocusTarget(false);
			JLabel jlTemp = new JLabel();
			Font f = jlTemp.getFont();
			Font n = new Font(f.getName(), f.getStyle(), f.getSize());
			ml.setFont(n);

			// fill ends as 1 with neither optimum value, 2 with rows only, 3 with columns only,
			// and 0 with both. With neither, 65000 columns are set.
			fill = 1;
			ml.setName(wde.getName());
			if (((CmStringElement)wde).getOptimumSize() > 0) {
				ml.setRows(((CmStringElement)wde).getOptimumSize());
				fill = 2;
			}
			if (((CmStringElement)wde).getOptimumLength() > 0) {
				ml.setColumns(((CmStringElement)wde).getOptimumLength());

				fill = 3;
				if (((CmStringElement)wde).getOptimumSize() > 0)
					fill = 0;	// can't expand both horiz and vert
			}

			if (((CmStringElement)wde).getOptimumSize() <= 0 && ((CmStringElement)wde).getOptimumLength() <= 0) {
				ml.setColumns(DEFAULT_MAX_WIDTH_FOR_LABEL);
			}

			if (wde.getHintText() != null)
				ml.setToolTipText(wde.getHintText());

			c = ml;
			cd.m_componentFill = fill;
			cd.m_component = ml;
		} else {	// TEXTAREA

		    // We need to create a textarea component for this
			// string item.
			//
			JTextArea ta = new SrJTextArea(((CmDataItemElement)wde).getValue());
            ta.setMinimumSize(new Dimension(90, 20));
			ta.setRows(4);
			ta.setLineWrap(true);
			ta.setWrapStyleWord(true); // wrap at word boundaries

			JTextField temp = new JTextField();	// get the font for a text-field to use for the text-area.
			Font f = temp.getFont();
			ta.setFont(f);

			// The optimum size replaces the default of 4 rows set above.
			if (((CmStringElement)wde).getOptimumSize() > 0)
				ta.setRows(((CmStringElement)wde).getOptimumSize());

			if (((CmStringElement)wde).getOptimumLength() > 0)
				ta.setColumns(((CmStringElement)wde).getOptimumLength());

			String ignoreTabs = wde.getStyleProperty("IGNORE-TABS");
			if (ignoreTabs != null) {
				if (ignoreTabs.equalsIgnoreCase("true"))
					((SrJTextArea)ta).setIngoreTabEnter();
			}

			if ( ((CmStringElement)wde).getMaxLength() < 0 )
				ta.setDocument(new SrTextDocument(0, ta));
			else
				ta.setDocument(new SrTextDocument(((CmStringElement)wde).getMaxLength(), ta));

			ta.setName(wde.getName());

			if (wde.getHintText() != null) {
				ta.setToolTipText(wde.getHintText());
		    }

			ta.setEditable(!((CmDataItemElement)wde).isReadOnly());

			// If it's a textarea, wrap a scroll-pane around it.

            c = ta;
			JScrollPane sp = new JScrollPane(ta);
			sp.setOpaque(true);

			sp.setBackground(ta.getBackground());

			// Make a read-only textarea and its scrollpane match the panel background.
			//
			if (!ta.isEditable()) {
				ta.setBackground(UIManager.getColor("Panel.background"));
				sp.getViewport().setBackground(UIManager.getColor("Panel.background"));
			}

			sp.setBorder(new BevelBorder(BevelBorder.LOWERED));

			// Give the scrollpane the same name as the data element.
			//
			sp.setName(wde.getName());
			c = sp;

			// Set preferred size to size needed + borders/bevels of scroll pane.
			Insets insets = sp.getBorder().getBorderInsets(ta);
			// This must run after rows, columns and font are set. It is the text area's preferred
			// size plus the bevel insets; 200x64 with 2-pixel insets gives 204x68.
			Dimension d = new Dimension(ta.getPreferredSize().width, ta.getPreferredSize().height);
			d.width = d.width + insets.left + insets.right;
			d.height = d.height + insets.top + insets.bottom;
			sp.setPreferredSize(d);
			cd.m_componentFill = 1;

			cd.m_component = ta;
			cd.m_componentContainer = sp;
		}


		// Set the name of the component
		c.setName(wde.getName());



		// Process presentation data for the component.
		//
		processPresentation(c, wde);

	 	SrComponentDescriptor cdCaption = null;
		// Before processCaptionPosition runs, 603 is chosen only when there is a caption and the
		// type is 117. Every other case, including no caption, gets 601.
		if (doAdd) {
			// Determine if a caption is required.
			//
			cdCaption = createLabel(wde);
			if (cdCaption == null) {
				cd.m_layout = 601;
			}
			else {
				if (cd.m_componentType == 117)
					cd.m_layout = 603;
			    else
					cd.m_layout = 601;
			}

			processCaptionPosition(wde, cd);
		}

		if ( ((CmDataItemElement)wde).getActionGroup() != null)
			cd.m_component.addMouseListener(new SrContextMenu( m_renderer,((CmDataItemElement)wde).getActionGroup() ));
		cd.m_component.addKeyListener(m_renderer.m_contextHelpHandler);
		// Only types 117 and 118 get an input verifier; labels get none.
		if (cd.m_componentType == 117 || cd.m_componentType == 118)
			((JComponent)cd.m_component).setInputVerifier(new SrStringVerifier(wde, m_renderer));	// a string in a text-box or text-area only.

		// The descriptor starts clean once the component is fully built.
		cd.m_dirty = false;

		if (doAdd)
			glm.addComponent(cd, wde, cdCaption /* may be null */, cd.m_layout, fill);

		return (JComponent)cd.m_component;
	}

	private static String getCopyright() {
		return "(C)Copyright Example Corp. 2000, 2001, 2002";
	}
}
