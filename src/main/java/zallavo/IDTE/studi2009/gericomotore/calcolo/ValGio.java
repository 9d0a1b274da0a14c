/*
 * Computes one index value. The constructor fills a table that maps a study-plus-model key to a
 * formula method name, then calls the matching method by reflection; both TK28U keys map to
 * formula1. formula1 divides a value-added figure by field D06101 and sets the inherited fields
 * valoreCalcolato, calcolabile, coerente and segno. A zero divisor, a NaN result or an infinite
 * result each leave the value at 0, with calcolabile and coerente set to 1.
 */
package zallavo.IDTE.studi2009.gericomotore.calcolo;

import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;
import zallavo.IDTE.studi2009.utility.MetodiUtili;

import java.lang.reflect.Method;
import java.util.Hashtable;

public class ValGio extends Indice {
  private Hashtable tabellaFormule = new Hashtable();

  public ValGio(Calcolo calcolo) {
    super(calcolo);
    caricaTabellaFormule();
		
    try {
      // Class.toString() returns "class " followed by the qualified name, so cutting the first six
      // characters leaves a name that Class.forName accepts. The name is taken from the runtime
      // class.
      Class<?> cl = java.lang.Class.forName(this.getClass().toString().substring(6));
      // Looks up the formula method by name and invokes it reflectively; an unmapped study/model
      // pair gives a null name and the exception ends the run.
      Method m = cl.getDeclaredMethod((String)tabellaFormule.get(calcolo.getCodiceStudio() + modelloDichiarazione), new Class[0]);
      m.invoke(this, new Object[0]);

    } catch(Exception e) {
      // Any reflection or formula failure is only logged, so the object is still built with
      // whatever the index fields held at that moment.
      zallavo.IDTE.studi2009.utility.MetodiUtili.logEccezioni(e);
    }
  }

  private void caricaTabellaFormule() {
    tabellaFormule.put("TK28U" + _740, "formula1");
    tabellaFormule.put("TK28U" + _750, "formula1");
  }

  private void formula1() throws Exception { 
    try {
      // Adds the opening-stock term, subtracts the closing-stock term and floors the total at
      // zero, so a negative sum subtracts nothing from the numerator.
      double cvProd = Math.max(0, (CalcoliUtili.getCvProd(calcolo.getPosizione()) + 
                                   CalcoliUtili.getEsistenzeUltraArt93(calcolo.getPosizione()) - 
                                   CalcoliUtili.getRimanenzeUltraArt93(calcolo.getPosizione())));
			
      double numeratore = (CalcoliUtili.getRicavi (calcolo.getPosizione()) + 
                           (CalcoliUtili.getRicaviAggi(calcolo.getPosizione()) - 
                            CalcoliUtili.getCvAggi(calcolo.getPosizione())) -
                           cvProd -
                           CalcoliUtili.getSpeseAcquistiServizi(calcolo.getPosizione()) -
                           CalcoliUtili.getAltriCostiServizi(calcolo.getPosizione()) -
                           CalcoliUtili.getCostoGodBeniTer(calcolo.getPosizione()) -
                           CalcoliUtili.getOneriDiversi(calcolo.getPosizione()) -
                           CalcoliUtili.getComponentiNegativeNettoUtili(calcolo.getPosizione())

                           );
        
      double denominatore = getDoubleValue("D06101");

      // Example: a numerator of 90000 and a D06101 of 300 give 300. A D06101 of 0 skips the
      // division and sets the zero value and both flags directly.
      if (denominatore == 0d) {
        valoreCalcolato = 0d;
        calcolabile = 1;
        coerente = 1;
      } else {
        valoreCalcolato = numeratore / denominatore;
      }

			
      // A NaN getter value or an overflow would give a NaN or infinite result; either one goes to
      // the catch block below.
      if (
          (Double.isNaN(valoreCalcolato)) ||
          (Double.isInfinite(valoreCalcolato) )
          )
        throw new ArithmeticException();

      /*controllo se è negativo*/
      if (valoreCalcolato < 0d) segno = 1;

      /*controllo coerenza*/
      if (
          (valoreCalcolato < min) ||
          (valoreCalcolato > max) 
          ) 
        coerente = 1;
			

    } catch(ArithmeticException ae) {
      valoreCalcolato = 0d;
      calcolabile = 1;
      coerente = 1;
    }
		

  }
	
  public String getDescrizione() {
    return "Valore aggiunto giornaliero";
  }
}
