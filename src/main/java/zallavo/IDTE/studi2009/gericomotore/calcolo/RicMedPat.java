/*
 * Computes an average revenue for study TG88U: revenue times the sum of percentage fields D00101
 * and D00201, divided by the count in D07101, without months weighting. The constructor loads the
 * table, resolves formula1 by reflection and invokes it, and formula1 writes the inherited result
 * and flag fields.
 */
package zallavo.IDTE.studi2009.gericomotore.calcolo;

import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;
import zallavo.IDTE.studi2009.utility.MetodiUtili;

import java.lang.reflect.Method;
import java.util.Hashtable;

/**
 * DEFINIZIONE:
 * Ricavo medio presunto di gestione per ciascuna patente.
 * 
 * FORMULA PER LA VALORIZZAZIONE:
 * (RC01 * ((D001 + D002) / 100) / D071)
 */
public class RicMedPat extends Indice
{
      private Hashtable tabellaFormule = new Hashtable();

      public RicMedPat(Calcolo calcolo)
      {
            super(calcolo);

            caricaTabellaFormule();
            try
            {
                  Class c = Class.forName(this.getClass().toString().substring(6));
                  // Only TG88U is listed. An unknown study leaves the method unresolved, and the
                  // failure ends the run.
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
            tabellaFormule.put(new String("TG88U" + _740), "formula1");
            tabellaFormule.put(new String("TG88U" + _750), "formula1");
      }

      private void formula1() throws Exception
      {
            try
            {
                  double ricavi = CalcoliUtili.getRicavi(calcolo.getPosizione());
                  
                  // The multiplication comes first, then /100, then the division by D07101.
                  // Example: 90000 × (30 + 20) / 100 gives 45000, and 45000 / 3 gives 15000.
                  // D07101 at zero gives Infinity or NaN, which is sent to the fallback below.
                  valoreCalcolato = (ricavi*(getDoubleValue("D00101") + getDoubleValue("D00201"))/100) / getDoubleValue("D07101");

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
                  // The fallback zeroes the result and sets calcolabile and coerente; any earlier
                  // segno value is not cleared here.
                  valoreCalcolato = 0;
                  calcolabile = 1;
                  coerente = 1;
            }
      }      

      public String getDescrizione()
      {
            return "Ricavo medio per patente";
      }
}
