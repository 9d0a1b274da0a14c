/*
 * Evaluates formula expressions through GestisciFormule.calcolaEspressione against a table of
 * field values. Subclasses fill htFormule, keyed by Integer, in caricaHtFormule. It starts as
 * null, so the key-based calcola overloads need that table loaded first; the String overloads
 * evaluate a given expression directly.
 */
package zallavo.IDTE.studi2009.gericomotore.calcolo;

import zallavo.IDTE.studi2009.gericomotore.common.GestisciFormule;

import java.util.Hashtable;

public abstract class Formule {

    protected Hashtable htFormule = null;

    public Hashtable getHtFormule() {
        return htFormule;
    }

    protected abstract void caricaHtFormule();

    public double calcola(Integer chiaveFormula, Hashtable hashCampi) {
        return GestisciFormule.calcolaEspressione((String) htFormule.get(chiaveFormula), hashCampi);
    }

    /**
     * Returns the larger of the parameter named max and the result, so it works as a floor: max 0
     * and a result of −5 give 0.
     */
    public double calcola(Integer chiaveFormula, Hashtable hashCampi, double max) {
        return Math.max(max, GestisciFormule.calcolaEspressione((String) htFormule.get(chiaveFormula), hashCampi));
    }

    public double calcola(String formula, Hashtable hashCampiformul) {
        return GestisciFormule.calcolaEspressione(formula, hashCampiformul);
    }

    public double calcola(String formula, Hashtable hashCampi, double max) {
        return Math.max(max, GestisciFormule.calcolaEspressione(formula, hashCampi));
    }
}
