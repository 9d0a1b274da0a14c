/*
 * Computes revenue per unit of area for study TG40U: revenue from getRicaviArt85ab scaled by four
 * percentage fields, divided by four area fields weighted by months. Construction loads the
 * study-to-method table, resolves formula1 by reflection and invokes it, and the method stores the
 * result and flags in inherited fields.
 */
package zallavo.IDTE.studi2009.gericomotore.calcolo;

import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;
import zallavo.IDTE.studi2009.utility.MetodiUtili;

import java.lang.reflect.Method;
import java.util.Hashtable;

/**
 * DEFINIZIONE:
 * Ricavi per metri quadrati dei soggetti che svolgono attivita' immobiliare per conto terzi.
 * 
 * FORMULA PER LA VALORIZZAZIONE:
 * (((RCa1 * (((D401 + D501 + D601 + D701)/100))) / ((D2502 + D2504 + D2506 + D2508))))
 */
public class RicMqLocato extends Indice
{
      private Hashtable tabellaFormule = new Hashtable();

      public RicMqLocato(Calcolo calcolo)
      {
            super(calcolo);

            caricaTabellaFormule();
            try
            {
                  Class c = Class.forName(this.getClass().toString().substring(6));
                  // Only TG40U is listed. Any other study fails the lookup and ends the run.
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
            tabellaFormule.put(new String("TG40U" + _740), "formula1");
            tabellaFormule.put(new String("TG40U" + _750), "formula1");
      }

      private void formula1() throws Exception
      {
            try
            {
                  // Areas come from fields D02502, D02504, D02506 and D02508, multiplied by the
                  // months weighting. Example: a total of 200 with weighting 1.0 gives 200.
                  double TotMq = (getDoubleValue("D02502") + getDoubleValue("D02504") + getDoubleValue("D02506") + getDoubleValue("D02508"))* calcolo.getPonderazioneMesi();
                  
                 // A zero area is rejected before revenue is read, so control goes straight to the
                 // fallback.
                 if(TotMq == 0)
                 {
                       throw new ArithmeticException(); 
                 }
                  
                  // Uses getRicaviArt85ab rather than the getRicavi read by the other revenue
                  // indices here.
                  double ricavi = CalcoliUtili.getRicaviArt85ab(calcolo.getPosizione());
                  
                  double percSuiRic = (getDoubleValue("D00401") + getDoubleValue("D00501") + getDoubleValue("D00601") + getDoubleValue("D00701"));
                  
                  // Example: revenue 120000 with percentages adding to 50 gives 60000, and 60000 /
                  // 200 gives 300.
                  double numeratore = ((ricavi * percSuiRic)/ 100);
                  
                   valoreCalcolato = (numeratore / TotMq);

                  // Still needed after the zero test, since a NaN or infinite input would pass
                  // that test.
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
                  // Fallback: result 0 with calcolabile and coerente set to 1.
                  valoreCalcolato = 0;
                  calcolabile = 1;
                  coerente = 1;
            }
      }      

      public String getDescrizione()
      {
            return "Ricavi per metro quadro locato";
      }
}
