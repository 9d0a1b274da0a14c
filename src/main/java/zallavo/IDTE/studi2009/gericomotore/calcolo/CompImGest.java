/*
 * Computes the average compensation per managed unit as D02901 divided by D02601. A private
 * formula is chosen by reflection, keyed by study code plus modelloDichiarazione, as in
 * CompImAmmin. The result sets the inherited value and its sign, coherence and calculability
 * flags.
 */
package zallavo.IDTE.studi2009.gericomotore.calcolo;

import zallavo.IDTE.studi2009.utility.MetodiUtili;

import java.lang.reflect.Method;
import java.util.Hashtable;

public class CompImGest extends Indice {
  private Hashtable tabellaFormule = new Hashtable();

  public CompImGest(Calcolo calcolo) {
    super(calcolo);
    caricaTabellaFormule();
    try {
      // sceglie per riflessione la formula associata a studio e modello
      Class c = Class.forName(this.getClass().toString().substring(6));
      Method m = c.getDeclaredMethod((String)tabellaFormule.get(String.valueOf(calcolo.
          getCodiceStudio())
                                                                + this.modelloDichiarazione));
      m.invoke(this);
    }
    catch (Exception e) {
      MetodiUtili.logEccezioni(e);
    }
  }

  private void caricaTabellaFormule() {
    tabellaFormule.put("UK16U" + _740, "formula1");
    tabellaFormule.put("UK16U" + _750, "formula1");
  }

  private void formula1() throws Exception {
    try {
      double compensi = getDoubleValue("D02901");
      double unitaGest = getDoubleValue("D02601");
      // For example, 9000 / 30 = 300. D02601 = 0 gives Infinity or NaN and goes to the catch,
      // which stores 0 and marks the index as not calculable and not coherent.
      valoreCalcolato = compensi / unitaGest;
      if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
        throw new ArithmeticException();
      }
      if (valoreCalcolato < 0) {
        segno = 1;
      }
      if (valoreCalcolato < min || valoreCalcolato > max) {
        coerente = 1;
      }
    }
    catch (ArithmeticException ae) {
      valoreCalcolato = 0d;
      calcolabile = 1;
      coerente = 1;
    }
  }

  @Override
  public String getDescrizione() {
    return "Compenso o ricavo medio per unita' immobiliare gestita";
  }

}
