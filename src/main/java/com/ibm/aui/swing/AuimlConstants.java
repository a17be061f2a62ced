/*
 * Gathers the Swing renderer's layout defaults into one final class made only of static final
 * fields. These cover start sizes per control kind, padding and indent, default visible row
 * counts, GridBag anchors, alignment codes and combo/list item counts. A minimum area size and GIF
 * bytes are included too; SrAudioTableCellEditor turns the bytes into a placeholder icon when a
 * caption image cannot be found. The int fields are compile-time constants, so Java copies their
 * values into every class that reads them. After changing one, each such class must be recompiled
 * or it keeps the old value.
 */
package com.ibm.aui.swing;

import java.awt.Dimension;
import java.awt.GridBagConstraints;

/**
 * This class contains Constants that can be used to style the GUI build
 * by Swingx.
 *
 */

public final class AuimlConstants
{
  /*
   * Initial sizes of the controls.
   */
  public final static int INITIAL_BUTTON_SIZE_WIDTH = 80;
  /**
   * Together with the width just above, a button starts at 80 by 25, and each control kind below
   * has the same matching WIDTH and HEIGHT pair.
   */
  public final static int INITIAL_BUTTON_SIZE_HEIGHT = 25;

  /**
   * Widths are written as multiples of ten, so 9*10 is 90; checkbox, combobox, progress bar, radio
   * button, spinner and text field all start at 90 by 20.
   */
  public final static int INITIAL_CHECKBOX_SIZE_WIDTH = 9*10;
  public final static int INITIAL_CHECKBOX_SIZE_HEIGHT = 20;

  public final static int INITIAL_COMBOBOX_SIZE_WIDTH = 9*10;
  public final static int INITIAL_COMBOBOX_SIZE_HEIGHT = 20;

  public final static int INITIAL_LISTBOX_SIZE_WIDTH = 9*10;
  /**
   * At 80 high the list box is four times the height of a 20-high single-line control, with the
   * same 90 width.
   */
  public final static int INITIAL_LISTBOX_SIZE_HEIGHT = 8*10;

  /**
   * Panels start at 400 by 200, far larger than any single control here; the next largest width is
   * the 200 of the table and the full date spinner.
   */
  public final static int INITIAL_PANEL_SIZE_WIDTH = 40*10;
  public final static int INITIAL_PANEL_SIZE_HEIGHT = 20*10;

  public final static int INITIAL_PROGRESSBAR_SIZE_WIDTH = 9*10;
  public final static int INITIAL_PROGRESSBAR_SIZE_HEIGHT = 20;

  public final static int INITIAL_RADIOBUTTON_SIZE_WIDTH = 9*10;
  public final static int INITIAL_RADIOBUTTON_SIZE_HEIGHT = 20;

  public final static int INITIAL_SMALL_SLIDER_SIZE_WIDTH = 9*10;
  public final static int INITIAL_SMALL_SLIDER_SIZE_HEIGHT = 25;

  /**
   * The large slider grows both ways over the small one: 120 by 45 against 90 by 25.
   */
  public final static int INITIAL_LARGE_SLIDER_SIZE_WIDTH = 12*10;
  public final static int INITIAL_LARGE_SLIDER_SIZE_HEIGHT = 45;

  /**
   * The vertical small slider swaps the axes, 25 wide and 100 high, so its thickness equals the
   * horizontal small slider's height of 25.
   */
  public final static int INITIAL_SMALL_SLIDER_VERTICAL_SIZE_WIDTH = 25;
  public final static int INITIAL_SMALL_SLIDER_VERTICAL_SIZE_HEIGHT = 10*10;

  public final static int INITIAL_LARGE_SLIDER_VERTICAL_SIZE_WIDTH = 8*10;
  public final static int INITIAL_LARGE_SLIDER_VERTICAL_SIZE_HEIGHT = 12*10;

  public final static int INITIAL_SPINNER_SIZE_WIDTH = 9*10;
  public final static int INITIAL_SPINNER_SIZE_HEIGHT = 20;

  /**
   * Date spinners widen with the format: medium 110, long 150, full 200, all kept at the plain
   * spinner's height of 20.
   */
  public final static int INITIAL_DATE_MEDIUM_SPINNER_SIZE_WIDTH = 11*10;
  public final static int INITIAL_DATE_MEDIUM_SPINNER_SIZE_HEIGHT = 20;

  public final static int INITIAL_DATE_LONG_SPINNER_SIZE_WIDTH = 15*10;
  public final static int INITIAL_DATE_LONG_SPINNER_SIZE_HEIGHT = 20;

  public final static int INITIAL_DATE_FULL_SPINNER_SIZE_WIDTH = 20*10;
  public final static int INITIAL_DATE_FULL_SPINNER_SIZE_HEIGHT = 20;

  public final static int INITIAL_TEXTAREA_SIZE_WIDTH = 9*10;
  public final static int INITIAL_TEXTAREA_SIZE_HEIGHT = 7*10;

  public final static int INITIAL_TEXTFIELD_SIZE_WIDTH = 9*10;
  public final static int INITIAL_TEXTFIELD_SIZE_HEIGHT = 20;

  public final static int INITIAL_TABLE_SIZE_WIDTH = 20*10;
  public final static int INITIAL_TABLE_SIZE_HEIGHT = 5*10;

  /**
   * Unlike its neighbours this pair is named MINIMUM rather than INITIAL, so code refers to
   * MINIMUM_TREE_SIZE_WIDTH and MINIMUM_TREE_SIZE_HEIGHT; it is 120 by 80.
   */
  public final static int MINIMUM_TREE_SIZE_WIDTH = 12*10;
  public final static int MINIMUM_TREE_SIZE_HEIGHT = 8*10;

  public final static int INITIAL_AUDIO_BUTTON_SIZE_WIDTH = 11*10;
  public final static int INITIAL_AUDIO_BUTTON_SIZE_HEIGHT = 25;

  public final static int INITIAL_MULTILINE_SIZE_WIDTH = 9*10;
  /**
   * The multiline height of 52 is not a multiple of ten like the other multi-row heights, so it
   * cannot be written in the n*10 form used around it.
   */
  public final static int INITIAL_MULTILINE_SIZE_HEIGHT = 52;

  public final static int INITIAL_CHOICE_SIZE_WIDTH = 9*10;
  /**
   * Choice and custom controls share the same start size of 90 by 40.
   */
  public final static int INITIAL_CHOICE_SIZE_HEIGHT = 4*10;

  public final static int INITIAL_CUSTOM_SIZE_WIDTH = 9*10;
  public final static int INITIAL_CUSTOM_SIZE_HEIGHT = 4*10;

  /*
   * Indent and spacing between controls.
   */
  public final static int INDENT_UNDER_CHOICE = 7;
  /**
   * Padding is the same 7 on all four sides and equals the indent under a choice; only radio
   * buttons inside a choice group sit closer, at 4.
   */
  public final static int SPACING_LEFT        = 7;
  public final static int SPACING_RIGHT       = 7;
  public final static int SPACING_TOP         = 7;
  public final static int SPACING_BOTTOM      = 7;
  public final static int SPACING_RADIO_BUTTONS = 4; /* Inter Radiobutton spacing in a choice group */

  /*
   * These are the default row sizes for certain controls.
   */
  public final static int DEFAULT_TEXTAREA_ROWS = 3;
  /**
   * Text areas and combo boxes default to 3 rows, list boxes and trees to 4.
   */
  public final static int DEFAULT_COMBOBOX_ROWS = 3;
  public final static int DEFAULT_LISTBOX_ROWS = 4;
  public final static int DEFAULT_TREE_ROWS = 4;

  /*
   * These are the default canonical alignments.
   */
  public final static int DEFAULT_LABEL_ANCHOR = GridBagConstraints.WEST;
  /**
   * Both anchors are GridBagConstraints.WEST, so labels and controls sit at the left of their grid
   * cells, centred vertically, and line up down a column.
   */
  public final static int DEFAULT_CONTROL_ANCHOR = GridBagConstraints.WEST;

  /*
   * These are the default canonical button alignments.
   */
  public final static int DEFAULT_BUTTON_HORZ_ALIGN  = 0;
  /**
   * These are plain int codes: horizontal and vertical alignment and horizontal text position all
   * default to 0, and only the vertical text position differs, at 3.
   */
  public final static int DEFAULT_BUTTON_VERT_ALIGN  = 0;
  public final static int DEFAULT_BUTTON_HORZ_TEXT_POS  = 0;
  public final static int DEFAULT_BUTTON_VERT_TEXT_POS  = 3;


  /*
   * These are the default alignments for data controls.
   */
  public final static int DEFAULT_STRING_DATA_HORZ_ALIGN = 2;
  /**
   * Strings use code 2 while numbers, dates and times share code 4, so text data and numeric or
   * date/time data get different default horizontal alignment.
   */
  public final static int DEFAULT_NUMBER_DATA_HORZ_ALIGN = 4;
  public final static int DEFAULT_DATE_DATA_HORZ_ALIGN = 4;
  public final static int DEFAULT_TIME_DATA_HORZ_ALIGN = 4;

  /*
   * Item counts used when choosing between combobox and listbox controls.
   */
  public final static int CHOOSE_COMBOBOX_ITEMS = 4;
  public final static int CHOOSE_LISTBOX_ITEMS = 10;

  /**
   * Constant containing the minimum size for the component within
   * the area.
   */
  public final static Dimension MINIMUM_AREA_SIZE = new Dimension(15,15);

  /**
   * broken image gif data
   */
  public final static byte[] BROKEN_IMAGE = { (byte)71, (byte)73, (byte)70, (byte)56, (byte)57, (byte)97, (byte)20, (byte)0, (byte)22, (byte)0, (byte)194, (byte)0, (byte)0, (byte)255, (byte)255, (byte)255, (byte)204, (byte)255, (byte)255, (byte)153, (byte)153, (byte)153, (byte)51, (byte)51, (byte)51, (byte)0, (byte)0, (byte)0, (byte)0, (byte)0, (byte)0, (byte)0, (byte)0, (byte)0, (byte)0, (byte)0, (byte)0, (byte)33, (byte)254, (byte)78, (byte)84, (byte)104, (byte)105, (byte)115, (byte)32, (byte)97, (byte)114, (byte)116, (byte)32, (byte)105, (byte)115, (byte)32, (byte)105, (byte)110, (byte)32, (byte)116, (byte)104, (byte)101, (byte)32, (byte)112, (byte)117, (byte)98, (byte)108, (byte)105, (byte)99, (byte)32, (byte)100, (byte)111, (byte)109, (byte)97, (byte)105, (byte)110, (byte)46, (byte)32, (byte)75, (byte)101, (byte)118, (byte)105, (byte)110, (byte)32, (byte)72, (byte)117, (byte)103, (byte)104, (byte)101, (byte)115, (byte)44, (byte)32, (byte)107, (byte)101, (byte)118, (byte)105, (byte)110, (byte)104, (byte)64, (byte)101, (byte)105, (byte)116, (byte)46, (byte)99, (byte)111, (byte)109, (byte)44, (byte)32, (byte)83, (byte)101, (byte)112, (byte)116, (byte)101, (byte)109, (byte)98, (byte)101, (byte)114, (byte)32, (byte)49, (byte)57, (byte)57, (byte)53, (byte)0, (byte)33, (byte)249, (byte)4, (byte)1, (byte)0, (byte)0, (byte)1, (byte)0, (byte)44, (byte)0, (byte)0, (byte)0, (byte)0, (byte)20, (byte)0, (byte)22, (byte)0, (byte)0, (byte)3, (byte)106, (byte)56, (byte)186, (byte)188, (byte)241, (byte)48, (byte)12, (byte)64, (byte)171, (byte)157, (byte)35, (byte)190, (byte)105, (byte)59, (byte)207, (byte)17, (byte)215, (byte)85, (byte)34, (byte)184, (byte)141, (byte)215, (byte)5, (byte)137, (byte)40, (byte)49, (byte)184, (byte)240, (byte)137, (byte)82, (byte)68, (byte)109, (byte)19, (byte)242, (byte)76, (byte)9, (byte)188, (byte)128, (byte)75, (byte)58, (byte)75, (byte)239, (byte)199, (byte)10, (byte)2, (byte)124, (byte)167, (byte)226, (byte)104, (byte)130, (byte)148, (byte)188, (byte)74, (byte)36, (byte)192, (byte)179, (byte)89, (byte)11, (byte)184, (byte)164, (byte)215, (byte)39, (byte)46, (byte)102, (byte)133, (byte)196, (byte)190, (byte)222, (byte)223, (byte)227, (byte)39, (byte)22, (byte)119, (byte)207, (byte)86, (byte)64, (byte)217, (byte)155, (byte)54, (byte)19, (byte)42, (byte)91, (byte)117, (byte)27, (byte)238, (byte)181, (byte)188, (byte)105, (byte)163, (byte)166, (byte)82, (byte)167, (byte)55, (byte)10, (byte)137, (byte)3, (byte)61, (byte)130, (byte)131, (byte)60, (byte)47, (byte)17, (byte)55, (byte)136, (byte)137, (byte)63, (byte)9, (byte)0, (byte)59};

}
