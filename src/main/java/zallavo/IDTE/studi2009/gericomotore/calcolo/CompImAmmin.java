/*
 * Computes an index value from administration fields: D compensation totals divided by D unit
 * totals. The constructor fills a table that maps the study code plus modelloDichiarazione to a
 * method name, then calls that private method by reflection. formula1 sets the inherited
 * valoreCalcolato and the segno, coerente and calcolabile flags. A key with no entry leaves those
 * fields as Indice set them, after logging the failure.
 */
package zallavo.IDTE.studi2009.gericomotore.calcolo;

import zallavo.IDTE.studi2009.utility.MetodiUtili;

import java.lang.reflect.Method;
import java.util.Hashtable;

public class CompImAmmin extends Indice {
  private Hashtable tabellaFormule = new Hashtable();

  public CompImAmmin(Calcolo calcolo) {
    super(calcolo);
    caricaTabellaFormule();
    try {
      // sceglie per riflessione la formula associata a studio e modello
      Class c = Class.forName(this.getClass().toString().substring(6));
      // A missing key makes the table return null, so getDeclaredMethod throws. The catch logs it,
      // and no formula runs.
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
      double compensi = getDoubleValue("D01701") +
          getDoubleValue("D01702") +
          getDoubleValue("D02501") +
          getDoubleValue("D02502");
      double unitaAmm = getDoubleValue("D01101") +
          getDoubleValue("D01102") +
          getDoubleValue("D01901") +
          getDoubleValue("D01902");
      // For example, 12000 / 40 = 300. A zero divisor produces Infinity or NaN, which leads to the
      // catch: the value becomes 0 and both calcolabile and coerente are set to 1.
      valoreCalcolato = compensi / unitaAmm;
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
    return "Compenso o ricavo medio per unita' immobiliare amministrata";
  }

}
