/*
 * Computes a ratio index for study TG78U: the sum of fields D00101 and D00201 divided by the sum
 * of D00501 and D00601, with no months weighting. The constructor loads the study-to-method table,
 * resolves the method by reflection and runs it, and that method sets the inherited result and
 * flag fields.
 */
package zallavo.IDTE.studi2009.gericomotore.calcolo;

import zallavo.IDTE.studi2009.utility.MetodiUtili;

import java.lang.reflect.Method;
import java.util.Hashtable;

/**
 * FORMULA PER LA VALORIZZAZIONE:
 * ((D001 + D002) / (D005 + D006))
 */
public class RicAttOrg extends Indice
{
      private Hashtable tabellaFormule = new Hashtable();
 
      public RicAttOrg(Calcolo calcolo)
      {
            super(calcolo);
            
            caricaTabellaFormule();
            try
            {
                  Class c = Class.forName(this.getClass().toString().substring(6));
                  // A study without an entry produces a null method name. The resulting exception
                  // ends the run.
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
            // Wrapping the key in new String has no effect on lookup, because Hashtable matches
            // keys by equals and hashCode.
            tabellaFormule.put(new String("TG78U" + _740), "formula1");
            tabellaFormule.put(new String("TG78U" + _750), "formula1");
      }

      private void formula1() throws Exception
      {
            try
            {
                  // Example: (30 + 10) / (20 + 0) gives 2.0. An all-zero denominator gives
                  // Infinity, or NaN when the numerator is also zero, and the check below routes
                  // either to the fallback.
                  valoreCalcolato = ((getDoubleValue("D00101") + getDoubleValue("D00201")) / (getDoubleValue("D00501") + getDoubleValue("D00601")));

                  if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
                  {
                        throw new ArithmeticException();
                  }

                  if (valoreCalcolato < 0)
                  {
                        segno = 1;
                  }
                  if (valoreCalcolato < min || valoreCalcolato > max)
                  {
                        coerente = 1;
                  }

            }
            catch (ArithmeticException ae)
            {
                  valoreCalcolato = 0;
                  calcolabile = 1;
                  coerente = 1;
            }
      }

      public String getDescrizione()
      {
            return "Ricarico per l'attivita' d'organizzazione";
      }
}
