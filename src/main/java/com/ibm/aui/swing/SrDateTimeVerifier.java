/*
 * Checks a date or time value for a data element when Swing asks whether focus may leave its
 * component, and returns that verdict. Components that are hidden, disabled or not in a root pane
 * pass without checks. Otherwise the value is read from the renderer's data definition and checked
 * for being blank, matching a valid value, parsing, and falling within the earliest and latest
 * bounds. A failure shows an error through SrStringVerifier.putUpError and returns false. A value
 * that passes goes to the renderer's change listeners, whose result becomes the answer;
 * verifyForce sets m_force only around one verify call.
 */
package com.ibm.aui.swing;

import com.ibm.aui.DataException;
import com.ibm.aui.Renderer;
import com.ibm.aui.shared.CmDataElement;
import com.ibm.aui.shared.CmDataItemElement;
import com.ibm.aui.shared.CmDataTags;
import com.ibm.aui.shared.CmDateTimeElement;
import com.ibm.aui.shared.CmValidValueElement;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JRootPane;

public class SrDateTimeVerifier extends InputVerifier
{
   /**
    * The element whose value is checked; setDataElement swaps it so one verifier can serve another
    * element.
    */
   CmDataElement m_wde;
   Renderer      m_renderer;
   /**
    * True only while verifyForce runs; it makes verify skip the incomplete-notification shortcut
    * and run every check.
    */
   boolean       m_force = false;

   public SrDateTimeVerifier(CmDataElement wde, Renderer renderer)
   {
      m_wde=wde;
      m_renderer=renderer;
   }

   public void setDataElement(CmDataElement wde){m_wde=wde;}

   public boolean verifyForce(JComponent c)
   {
      m_force=true;
      boolean ret=verify(c);
      m_force=false;
      return ret;
   }

   public boolean verify(JComponent input)
   {

      // A field the user cannot see or edit is accepted at once, so it can never hold focus.
      if(SrStringVerifier.anyParentNotVisible(input))return true;
      if (!input.isEnabled()) return true;

      SrComponentDescriptor cd = (SrComponentDescriptor) m_wde.getUserObject();

	   // Clears any earlier error mark on the container first, so a check that passes leaves no
	   // stale error showing.
	   if(cd.m_componentContainer!=null && cd.m_componentContainer instanceof ISrStatus)
	     ((ISrStatus)cd.m_componentContainer).setError(false);


      String oldValue=null;
      // oldValue stays null unless the element is a DATA_ITEM.
      if(m_wde.isOfType(CmDataTags.DATA_ITEM))
         oldValue=((CmDataItemElement)m_wde).getValue();
     	
		 // A component with no root pane is not in a window, so there is nothing to check yet.
		 if(input!=null)
		 {
			JRootPane root=input.getRootPane();
			if(root==null)return true;
		 }
	
      String value = null;
	   // The value comes from the data definition, not from the component; a DataException leaves
	   // it null, which then counts as blank.
	   try {value=m_renderer.getDataDefinition().getValue(m_wde);} catch (DataException e){}
	 
      // While the element's notification is incomplete and not forced, the listeners alone decide
      // and no format or range check runs.
      if(!m_force && m_wde instanceof CmDataItemElement && !((CmDataItemElement)m_wde).isNotifyComplete())
         return ((SrSwingRenderer)m_renderer).callRendererChangeListeners((CmDataItemElement)m_wde,value, oldValue);
	 
      String title = m_wde.getCaptionText();
      // With no caption, the error is titled by the value instead; the error branches below set
      // title to that value.
      int titleInputType = SrStringVerifier.TITLE_INPUT_CAPTION;
      if (title == null) { titleInputType=SrStringVerifier.TITLE_INPUT_VALUE; }

      // Blank means null or only whitespace.
      if (((CmDataItemElement)m_wde).isMandatory() && (value == null || value.trim().equals(""))) {

         SrStringVerifier.putUpError(title, SrSystemResourceFinder.format("nonblankrequired"), input,cd,m_renderer,titleInputType );

         return false;
      }

      if(m_wde instanceof CmDateTimeElement)
      {
         // A value equal to one of the valid values is accepted as typed, with no parsing, no
         // range check and no AUIML conversion.
         CmValidValueElement[] vals=((CmDateTimeElement)m_wde).getValidValues();
         if(vals!=null)
         {
            for(int i = 0; i < vals.length; i++)
            {
               if (vals[i].getValue().equals(value))
               {
                  return ((SrSwingRenderer)m_renderer).callRendererChangeListeners(
                     (CmDataItemElement)m_wde,value, oldValue); 
               }
            }
         }
      }


		// Error checking
      if(value!= null && !value.trim().equals(""))
      {
         CmDateTimeElement dateTimeElement = (CmDateTimeElement) m_wde;
         String latest = dateTimeElement.getLatest();
         String earliest = dateTimeElement.getEarliest();
         Calendar valueCal, latestCal, earliestCal;
         DateFormat dateFormat;

         valueCal = latestCal = earliestCal = null;
         dateFormat = null;

         // A tag name of DATE, in any case, selects date parsing; every other tag is parsed as a
         // time.
         if (dateTimeElement.getTagName().equalsIgnoreCase("DATE"))//$NON-NLS$
         {
            // Check that value value is a date
            try 
            {
               // Any exception from parsing reports datemisformatted, with the entered text as the
               // message argument.
               Date valueDate = SrUtility.parseDate(value);
               valueCal = Calendar.getInstance();
               valueCal.setTime(valueDate);

            } catch(Exception e) {
               String[] args = new String[1];
               args[0] = value;
               if (title==null) title = value;
               SrStringVerifier.putUpError(title, SrSystemResourceFinder.format("datemisformatted", args), input,cd,m_renderer,titleInputType);
               return false;
            } 

            if (earliest != null && earliest != "")//$NON-NLS$
               earliestCal = SrUtility.getCalendarForDateElementValue(earliest);

            if (latest != null && latest != "")//$NON-NLS$
               latestCal = SrUtility.getCalendarForDateElementValue(latest);

         }
         else
         {
            try 
            {
               Date valueDate = SrUtility.parseTime(value);
               // setTime replaces every field, so only the parsed time remains in valueCal.
               valueCal = new GregorianCalendar(0,0,0,0,0,0);
               valueCal.setTime(valueDate);

            } catch(Exception e) {
               String[] args = new String[1];
               args[0] = value;
               if (title==null) title = value;
               SrStringVerifier.putUpError(title, SrSystemResourceFinder.format("timemisformatted", args), input,cd,m_renderer,titleInputType);
               return false;
            } 

            if (earliest != null && earliest != "")//$NON-NLS$
               earliestCal = SrUtility.getCalendarForTimeElementValue(earliest);

            if (latest != null && latest != "")//$NON-NLS$
               latestCal = SrUtility.getCalendarForTimeElementValue(latest);
         }

         // The bounds are inclusive because after and before are strict: with earliest 09:00, a
         // value of 09:00 passes and 08:59 fails.
         if (( latestCal != null && valueCal.after(latestCal) ) || 
            ( earliestCal != null && valueCal.before(earliestCal) ))
         {

            // Values in the message use the default-locale DateFormat style, not the format the
            // user typed.
            if (dateTimeElement.getTagName().equalsIgnoreCase("DATE"))//$NON-NLS$
               dateFormat = DateFormat.getDateInstance();
            else
               dateFormat = DateFormat.getTimeInstance();

            // The message key follows which bounds exist. The final else is reached only with
            // latestCal set, since an out-of-range value needs at least one bound.
            if (earliestCal != null && latestCal != null)
            {
               String[] args = new String[3];
               args[0] = dateFormat.format(valueCal.getTime());
               args[1] = dateFormat.format(earliestCal.getTime());
               args[2] = dateFormat.format(latestCal.getTime());

               if (title==null) title = args[0];
               SrStringVerifier.putUpError(title, SrSystemResourceFinder.format("dateoutofrangeboth", args), input,cd,m_renderer,titleInputType);
               return false;
            }
            else if (earliestCal != null)
            {
               String[] args = new String[2];
               args[0] = dateFormat.format(valueCal.getTime());
               args[1] = dateFormat.format(earliestCal.getTime());

               if (title==null) title = args[0];
               SrStringVerifier.putUpError(title, SrSystemResourceFinder.format("dateoutofrangeearly", args), input,cd,m_renderer,titleInputType);
               return false;
            }
            else
            {
               String[] args = new String[2];
               args[0] = dateFormat.format(valueCal.getTime());
               args[1] = dateFormat.format(latestCal.getTime());

               if (title==null) title = args[0];
               SrStringVerifier.putUpError(title, SrSystemResourceFinder.format("dateoutofrangelate", args), input,cd,m_renderer,titleInputType);
               return false;
            }

         }

		    // Call renderer with value in AUIML format in case it is a date or time
         if ( m_wde.getTagName().equalsIgnoreCase(CmDataTags.AUIMLTags[27]) ||
            m_wde.getTagName().equalsIgnoreCase(CmDataTags.AUIMLTags[28]))
         {
            try
            {
               value = SrUtility.getAUIMLDateTimeFormatForElementValue(m_wde, value);
			   }
            catch (DataException e) {}
      	}							
      	
      }

      // The listeners' result is the verdict, so they can still reject a value that passed every
      // check here.
      return ((SrSwingRenderer) m_renderer).callRendererChangeListeners(
         (CmDataItemElement) m_wde,value, oldValue); 
   }

private static String getCopyright() {
   return "(C)Copyright Example Corp. 2000, 2001, 2002";
}

}
