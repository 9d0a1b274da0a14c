/*
 * Computes average revenue per device for study TG54U: revenue times the D01001 percentage,
 * divided by the device count E00101 weighted by months. Construction loads the table, resolves
 * formula1_740 by reflection and runs it, leaving the outcome in the inherited result and flag
 * fields.
 */
package zallavo.IDTE.studi2009.gericomotore.calcolo;

import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;
import zallavo.IDTE.studi2009.utility.MetodiUtili;

import java.lang.reflect.Method;
import java.util.Hashtable;

/**
 * DEFINIZIONE:
 * Ricavo medio presunto di gestione per apparecchio o congegno con vincita in denaro.
 * 
 * FORMULA PER LA VALORIZZAZIONE:
 * ( (RC01 * (D1001 / 100)) / E101 )
 */
public class RicMedAppVin extends Indice
{
      private Hashtable tabellaFormule = new Hashtable();

      public RicMedAppVin(Calcolo calcolo)
      {
            super(calcolo);

            caricaTabellaFormule();
            try
            {
                  Class c = Class.forName(this.getClass().toString().substring(6));
                  // Only TG54U is listed. Any other study makes the lookup fail, and the failure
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
            tabellaFormule.put(new String("TG54U" + _740), "formula1_740");
            tabellaFormule.put(new String("TG54U" + _750), "formula1_740");
      }

      private void formula1_740() throws Exception
      {
            try
            {

                  // The percentage field becomes a share of revenue. Example: 80000 × 25 / 100
                  // gives 20000.
                  double ricaviApp = (CalcoliUtili.getRicavi(calcolo.getPosizione()) * getDoubleValue("D01001")/100);
                  
                  double numeroApp = getDoubleValue("E00101"); 
                  
                  // Example: 20000 / (4 × 1.0) gives 5000. There is no zero test beforehand, so a
                  // zero count or weighting yields Infinity or NaN, which the check below catches.
                  valoreCalcolato = (ricaviApp / (numeroApp * calcolo.getPonderazioneMesi()));

                  if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
                  {
                        throw new ArithmeticException();
                  }

                  if (valoreCalcolato < 0)
                  {
                        segno = 1;
                  }
                  // A value outside the inclusive min–max range sets coerente but keeps the
                  // computed result.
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
            return "Ricavo medio per apparecchio con vincita in denaro";
      }
}
