/*
 * Computes average revenue per device for study TG54U: revenue times the share given by ten
 * percentage fields, divided by the months-weighted count from ten E fields. The constructor loads
 * the study-to-method table, finds the private method by reflection and invokes it. The method
 * fills the inherited valoreCalcolato and the segno, coerente and calcolabile flags against the
 * inherited min and max.
 */
package zallavo.IDTE.studi2009.gericomotore.calcolo;

import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;
import zallavo.IDTE.studi2009.utility.MetodiUtili;

import java.lang.reflect.Method;
import java.util.Hashtable;

/**
 * DEFINIZIONE:
 * Ricavo medio presunto di gestione per apparecchio o congegno senza vincita in denaro.
 * 
 * FORMULA PER LA VALORIZZAZIONE:
 * ((RC01 * (D1101 + D1201 + D1301 + D1401 + D1501 + D1601 + D1701 + D1801 + D1901 + D2001)/100) / (E201 + E301 + E401 + E501 + E601 + E701 + E801 + E901 + E1001 + E1101))
 */
public class RicMedApp extends Indice
{
      private Hashtable tabellaFormule = new Hashtable();

      public RicMedApp(Calcolo calcolo)
      {
            super(calcolo);

            caricaTabellaFormule();
            try
            {
                  Class c = Class.forName(this.getClass().toString().substring(6));
                  // Both models map to formula1_740. Unlisted studies cause an exception that ends
                  // the run.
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
                  double e2 = getDoubleValue("E00201");
                  double e3 = getDoubleValue("E00301");
                  double e4 = getDoubleValue("E00401");
                  double e5 = getDoubleValue("E00501");
                  double e6 = getDoubleValue("E00601");
                  double e7 = getDoubleValue("E00701");
                  double e8 = getDoubleValue("E00801");
                  double e9 = getDoubleValue("E00901");
                  double e10 = getDoubleValue("E01001");
                  double e11 = getDoubleValue("E01101");
                  double pond = calcolo.getPonderazioneMesi();

                  // Sum of the ten counts E00201 to E01101, scaled by the months weighting.
                  // Example: 10 devices in total with weighting 1.0 give 10.
                  double sommaDen = (e2 + e3 + e4 + e5 + e6 + e7 + e8 + e9 + e10 + e11) * pond;

                  // Tested before the revenue and the D fields are read, so a zero denominator
                  // goes straight to the fallback without computing the rest.
                  if (sommaDen == 0)
                  {
                        throw new ArithmeticException();
                  }

                  // The ten percentages are summed and divided by 100 to form a fraction. Example:
                  // percentages adding to 40 give 0.4.
                  double ricaviVincita = (getDoubleValue("D01101") + getDoubleValue("D01201") + getDoubleValue("D01301") + 
                                                 getDoubleValue("D01401") + getDoubleValue("D01501") + getDoubleValue("D01601") + 
                                                 getDoubleValue("D01701") + getDoubleValue("D01801") + getDoubleValue("D01901") + 
                                                 getDoubleValue("D02001")) / 100;
                  
                  double ric = CalcoliUtili.getRicavi(calcolo.getPosizione());
                  
                  // Example: revenue 50000 × 0.4 / 10 gives 2000 per device. A negative revenue or
                  // percentage gives a negative value, which sets segno.
                  valoreCalcolato = ((ric*ricaviVincita) / sommaDen);

                  // Still needed after the zero test, since a NaN or infinite operand passes that
                  // test.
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
            return "Ricavo medio per apparecchio senza vincita in denaro";
      }
}
