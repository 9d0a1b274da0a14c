/*
 * Computes average hourly revenue for study UG70U: revenue divided by the hours recorded in twelve
 * D fields, without months weighting. The constructor fills the study-to-method table, looks up
 * formula1 by reflection and invokes it on this instance, which then sets the inherited result and
 * flag fields.
 */
package zallavo.IDTE.studi2009.gericomotore.calcolo;

import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;
import zallavo.IDTE.studi2009.utility.MetodiUtili;

import java.lang.reflect.Method;
import java.util.Hashtable;

/**
 * DEFINIZIONE:
 * Ricavi medi presunti di gestione per ora lavorata da parte del contribuente e di collaboratori.
 * 
 * FORMULA PER LA VALORIZZAZIONE:
 * (RC01 / (D001 + D002 + D003 + D004 + D005 + D006 + D007 + D008 + D009 + D010 + D011 + D012))
 */
public class RicMedOra extends Indice
{
      private Hashtable tabellaFormule = new Hashtable();

      public RicMedOra(Calcolo calcolo)
      {
            super(calcolo);

            caricaTabellaFormule();
            try
            {
                  Class c = Class.forName(this.getClass().toString().substring(6));
                  // Only UG70U is listed. Other studies fail the lookup, and that ends the run.
                  Method m = c.getDeclaredMethod((String) tabellaFormule.get(calcolo.getCodiceStudio() + modelloDichiarazione));
                  m.invoke(this);
            }
            catch (Exception e)
            {
                  MetodiUtili.logEccezioni(e);
            }
      }

      private void caricaTabellaFormule()
      {
            tabellaFormule.put(new String("UG70U" + _740), "formula1");
            tabellaFormule.put(new String("UG70U" + _750), "formula1");
      }

      private void formula1() throws Exception
      {
            try
            {
                  // Total hours over fields D00101 to D01201. Example: 1200 + 800 with the other
                  // ten at zero gives 2000.
                  double oreLav = getDoubleValue("D00101") + getDoubleValue("D00201") + getDoubleValue("D00301") +
                  getDoubleValue("D00401") + getDoubleValue("D00501") + getDoubleValue("D00601") +
                  getDoubleValue("D00701") + getDoubleValue("D00801") + getDoubleValue("D00901") +
                  getDoubleValue("D01001") + getDoubleValue("D01101") + getDoubleValue("D01201");
                  
                  
                  // Example: revenue 60000 / 2000 hours gives 30. Zero hours give Infinity, or NaN
                  // when revenue is also zero; both reach the fallback through the check below.
                  valoreCalcolato = (CalcoliUtili.getRicavi(calcolo.getPosizione()) / oreLav);

                  if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
                  {
                        throw new ArithmeticException();
                  }

                  if (valoreCalcolato < 0)
                  {
                        segno = 1;
                  }
                  // Uses the inherited min and max; a value equal to either bound counts as within
                  // range.
                  if (valoreCalcolato < min || valoreCalcolato > max)
                  {
                        coerente = 1;
                  }

            }
            catch (ArithmeticException ae)
            {
                  // Fallback result: 0 with calcolabile and coerente set, and segno left as it
                  // was.
                  valoreCalcolato = 0;
                  calcolabile = 1;
                  coerente = 1;
            }
      }      

      public String getDescrizione()
      {
            return "Ricavo medio orario";
      }
}
