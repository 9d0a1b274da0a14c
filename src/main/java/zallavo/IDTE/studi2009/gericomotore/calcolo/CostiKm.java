/*
 * Computes a fuel-cost-per-distance index for one declaration. The constructor fills a table that
 * maps study code plus declaration model to the name of a private formula method, then looks that
 * method up by reflection and invokes it on this object. Each formula reads two or three fields,
 * stores the result in the inherited valoreCalcolato, and raises the inherited flags segno,
 * coerente and calcolabile to 1 for a negative, out-of-range or non-computable result.
 */
package zallavo.IDTE.studi2009.gericomotore.calcolo;

import zallavo.IDTE.studi2009.utility.MetodiUtili;

import java.lang.reflect.Method;
import java.util.Hashtable;

public class CostiKm extends Indice {

    private Hashtable tabellaFormule = new Hashtable();

    public CostiKm(Calcolo c) {
        super(c);

        caricaTabellaFormule();

        try {
            // toString() restituisce "class <nome>": si toglie il prefisso e si invoca la formula dello studio
            Class classe = Class.forName(this.getClass().toString().substring(6));
            // A key with no entry makes get return null, and getDeclaredMethod then throws; the
            // catch only logs it, so no formula runs. Private formula methods can be invoked
            // because the caller is this same class.
            Method method = classe.getDeclaredMethod((String) tabellaFormule.get(c.getCodiceStudio() + modelloDichiarazione));
            method.invoke(this);
        } catch (Exception e) {
            MetodiUtili.logEccezioni(e);
        }
    }

    private void caricaTabellaFormule() {
        // Both declaration models map to the same method, so for these studies the model does not
        // change the result.
        tabellaFormule.put("UG72A" + _740, "formula1");
        tabellaFormule.put("UG72A" + _750, "formula1");

        tabellaFormule.put("UG68U" + _740, "formula2");
        tabellaFormule.put("UG68U" + _750, "formula2");

        tabellaFormule.put("UG72B" + _740, "formula3");
        tabellaFormule.put("UG72B" + _750, "formula3");
    }

    private void formula1() throws Exception {
        try {
            double carburanti = getDoubleValue("D01401");
            double percorrenza = getDoubleValue("D01001");

            // Cost per 100 distance units: 1200 of fuel over 24000 gives 5.
            valoreCalcolato = (carburanti * 100) / percorrenza;

            // Double division does not throw, so zero distance gives Infinity (or NaN for 0/0);
            // rethrowing sends both to the shared fallback below.
            if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
                throw new ArithmeticException();
            }

            if (valoreCalcolato < 0) {
                segno = 1;
            }

            // min and max are inherited bounds; any value outside them is flagged, but the value
            // is kept.
            if ((valoreCalcolato < min) || (valoreCalcolato > max)) {
                coerente = 1;
            }
        } catch (ArithmeticException ae) {
            // The fallback zeroes the value and marks it as both not computable and not coherent.
            valoreCalcolato = 0;
            calcolabile = 1;
            coerente = 1;
        }
    }

    private void formula2() throws Exception {
        try {
            double carburanti = getDoubleValue("D04501");
            double percorrenza = getDoubleValue("D05501");

            // Unlike formula1 there is no factor 100: 1200 over 24000 gives 0.05.
            valoreCalcolato = carburanti / percorrenza;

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

    private void formula3() throws Exception {
        try {
            // Fuel times 100 over the sum of two distance fields: 600 × 100 / (10000 + 2000) gives
            // 5.
            double carburanti = getDoubleValue("D03601") * 100;
            double percorrenza = getDoubleValue("D01501") + getDoubleValue("D02001");

            valoreCalcolato = carburanti / percorrenza;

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
        return "Costo carburante per chilometri percorsi";
    }
}
