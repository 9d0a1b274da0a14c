/*
 * Computes days of stock for the spare-parts and accessories business of study UM09B. Reflection
 * selects the formula method from the study code and model, as in the other index classes. The
 * result and the flags segno, coerente and calcolabile are set on the inherited fields.
 */
package zallavo.IDTE.studi2009.gericomotore.calcolo;

import zallavo.IDTE.studi2009.utility.MetodiUtili;

import java.lang.reflect.Method;
import java.util.Hashtable;

public class DuScorteRicambi extends Indice {

    private Hashtable tabellaFormule = new Hashtable();

    public DuScorteRicambi(Calcolo c) {
        super(c);

        caricaTabellaFormule();

        try {
            // toString() restituisce "class <nome>": si toglie il prefisso e si invoca la formula dello studio
            Class classe = Class.forName(this.getClass().toString().substring(6));
            Method method = classe.getDeclaredMethod((String) tabellaFormule.get(c.getCodiceStudio() + modelloDichiarazione));
            method.invoke(this);
        } catch (Exception e) {
            MetodiUtili.logEccezioni(e);
        }
    }

    private void caricaTabellaFormule() {
        tabellaFormule.put("UM09B" + _740, "formula1");
        tabellaFormule.put("UM09B" + _750, "formula1");
    }

    private void formula1() throws Exception {
        try {
            // Average stock is the mean of D02301 and D02401. The cost base is D02501 − D02601 +
            // D02301 − D02401. For example, 40000 and 20000 give 30000; with D02501 200000 and
            // D02601 0 the base is 220000, and 30000 / 220000 × 365 gives about 49.77 days.
            double gmRicambi = (getDoubleValue("D02301") + getDoubleValue("D02401")) / 2;
            double cvRicambi = getDoubleValue("D02501") - getDoubleValue("D02601") +
                    getDoubleValue("D02301") - getDoubleValue("D02401");

            valoreCalcolato = (gmRicambi / cvRicambi) * 365;

            // A zero cost base yields Infinity or NaN, which ends in the not-computable fallback.
            if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
                throw new ArithmeticException();
            }

            if (valoreCalcolato < 0) {
                segno = 1;
            }

            if ((valoreCalcolato < min) || (valoreCalcolato > max)) {
                coerente = 1;
            }
        } catch (ArithmeticException ae) {
            valoreCalcolato = 0;
            calcolabile = 1;
            coerente = 1;
        }
    }

    public String getDescrizione() {
        return "Durata delle scorte relativa all'attivita' di vendita di ricambi e accessori";
    }
}
