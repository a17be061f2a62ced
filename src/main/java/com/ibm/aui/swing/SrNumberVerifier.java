package com.ibm.aui.swing;

import com.ibm.aui.DataException;
import com.ibm.aui.Renderer;
import com.ibm.aui.shared.CmDataElement;
import com.ibm.aui.shared.CmDataItemElement;
import com.ibm.aui.shared.CmDataTags;
import com.ibm.aui.shared.CmNumberElement;
import com.ibm.aui.shared.CmValidValueElement;

import java.math.BigDecimal;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JRootPane;

/**
 * InputVerifier for a number data element. It checks the mandatory flag, the valid values, that
 * the value is a number, the minimum/maximum bounds and the fraction digits the precision allows.
 * It then hands the value to the renderer's change listeners, and their result decides whether
 * focus may leave.
 */
public class SrNumberVerifier extends InputVerifier
{
   CmDataElement m_wde;
   Renderer      m_renderer;
   boolean       m_force = false;

   public SrNumberVerifier(CmDataElement wde, Renderer renderer)
   {
      m_wde=wde;
      m_renderer=renderer;
   }

   public void setDataElement(CmDataElement wde){m_wde=wde;}

   /**
    * Sets m_force so verify skips the isNotifyComplete shortcut and runs every check. The flag is
    * cleared again afterwards.
    */
   public boolean verifyForce(JComponent c)
   {
      m_force=true;
      boolean ret=verify(c);
      m_force=false;
      return ret;
   }

   public boolean verify(JComponent input)
   {
      // Hidden or disabled components always pass, so they never hold focus.
      if(SrStringVerifier.anyParentNotVisible(input))return true;
      if (!input.isEnabled()) return true;

      SrComponentDescriptor cd = (SrComponentDescriptor) m_wde.getUserObject();

      // Clears any earlier error shown on the container before checking again.
      if(cd.m_componentContainer!=null && cd.m_componentContainer instanceof ISrStatus)
         ((ISrStatus)cd.m_componentContainer).setError(false);

      String oldValue=null;
      if(m_wde.isOfType(CmDataTags.DATA_ITEM))
         oldValue=((CmDataItemElement)m_wde).getValue();

      JRootPane root=input.getRootPane();
      // A component that is not yet (or no longer) in a root pane passes unchecked.
      if(root==null)return true;

      String value = null;
      // A DataException leaves value null, which the mandatory check below treats as blank.
      try {value=m_renderer.getDataDefinition().getValue(m_wde);} catch (DataException e){}

      // Unless forced, an element whose notification is not complete skips every check and goes
      // straight to the listeners.
      if(!m_force && m_wde instanceof CmDataItemElement && !((CmDataItemElement)m_wde).isNotifyComplete())
         return ((SrSwingRenderer)m_renderer).callRendererChangeListeners((CmDataItemElement)m_wde,value, oldValue);

      String title = m_wde.getCaptionText();
      int titleInputType = SrStringVerifier.TITLE_INPUT_CAPTION;
      // With no caption the error paths use the entered value as the title.
      if (title == null) { titleInputType=SrStringVerifier.TITLE_INPUT_VALUE; }

      if (((CmDataItemElement)m_wde).isMandatory() && (value == null || value.trim().equals("")))
      {
         SrStringVerifier.putUpError(title, SrSystemResourceFinder.format("nonblankrequired"), input,cd,m_renderer,titleInputType);
         return false;
      }

      // A value equal to one of the valid values is accepted without number or range checks.
      if(m_wde instanceof CmNumberElement)
      {
         CmValidValueElement[] vals=((CmNumberElement)m_wde).getValidValues();
         if(vals!=null)
         {
            for(int i = 0; i < vals.length; i++)
            {
               if (vals[i].getValue() != null && vals[i].getValue().equals(value))
                  return ((SrSwingRenderer)m_renderer).callRendererChangeListeners((CmDataItemElement)m_wde,value, oldValue);
            }
         }
      }

      // Blank, non-mandatory values pass without any number check.
      if(value!= null && !value.trim().equals("") && m_wde instanceof CmNumberElement)
      {
         CmNumberElement numberElement = (CmNumberElement)m_wde;
         if (title==null) title = value;

         BigDecimal number;
         try
         {
            number = new BigDecimal(value.trim());
         }
         catch (NumberFormatException e)
         {
            String[] args = { value };
            SrStringVerifier.putUpError(title, SrSystemResourceFinder.format("numbermisformatted", args), input,cd,m_renderer,titleInputType);
            return false;
         }

         // Both bounds are inclusive; an unset bound is an infinity and never fails.
         double min = numberElement.getMin();
         double max = numberElement.getMax();
         double d = number.doubleValue();
         if (d < min || d > max)
         {
            String key;
            String[] args;
            if (min != Double.NEGATIVE_INFINITY && max != Double.POSITIVE_INFINITY)
            {
               key = "numberoutofrangeboth";
               args = new String[] { value, boundString(min), boundString(max) };
            }
            else if (min != Double.NEGATIVE_INFINITY)
            {
               key = "numberoutofrangemin";
               args = new String[] { value, boundString(min) };
            }
            else
            {
               key = "numberoutofrangemax";
               args = new String[] { value, boundString(max) };
            }
            SrStringVerifier.putUpError(title, SrSystemResourceFinder.format(key, args), input,cd,m_renderer,titleInputType);
            return false;
         }

         // Trailing zeros do not count: with precision "5.2", "1.50" passes and "1.505" fails.
         int allowed = SrUtility.getFractionDigits(numberElement);
         if (allowed >= 0 && number.stripTrailingZeros().scale() > allowed)
         {
            String[] args = { value, String.valueOf(allowed) };
            SrStringVerifier.putUpError(title, SrSystemResourceFinder.format("numbertoomanydecimals", args), input,cd,m_renderer,titleInputType);
            return false;
         }
      }

      return ((SrSwingRenderer) m_renderer).callRendererChangeListeners(
         (CmDataItemElement) m_wde,value, oldValue);
   }

   /**
    * A bound as the user would type it: 5.0 gives "5", 2.5 gives "2.5".
    */
   private static String boundString(double bound)
   {
      return BigDecimal.valueOf(bound).stripTrailingZeros().toPlainString();
   }
}
