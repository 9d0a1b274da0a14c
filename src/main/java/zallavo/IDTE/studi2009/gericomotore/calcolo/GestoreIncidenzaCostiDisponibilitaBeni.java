/*
 * Checks availability costs of movable assets (depreciation plus the lease or rental cost field)
 * against a percentage of their month-weighted value. It follows the same file-threshold,
 * coherence and extra-revenue sequence as the depreciation check, and determinaMaggiorRicavo
 * relies on values set by isCoerente. Unlike that check, the maximum is rounded to whole units,
 * and a zero asset value also marks the index not computable.
 */
package zallavo.IDTE.studi2009.gericomotore.calcolo;

import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;
import zallavo.IDTE.studi2009.gericomotore.modelEntity.GestisciIndiciSet;
import zallavo.IDTE.studi2009.utility.MetodiUtili;

import java.util.Hashtable;

public class GestoreIncidenzaCostiDisponibilitaBeni extends Normalita {
    public static String codiceIndice = "IncCosDispNE";
    private double costiDisponibilitaBeniStrumMobili = 0;
    private double amm_MAX = 0;
    private double coefficiente;

    public GestoreIncidenzaCostiDisponibilitaBeni(Hashtable hashCampi, Calcolo calcolo) {
        super(hashCampi, calcolo);
        nomeIndice = "Incidenza dei costi di disponibilita' dei beni strumentali mobili rispetto al valore storico degli stessi";
    }

    public boolean isApplicabile() {
        // calcolabilita is set explicitly on both paths and returned as the result.
        double valore = GestisciIndiciSet.leggiValoreDaFile("ne_inccosdisben_s.txt", getCodiceStudio());
        if (valore == GestisciIndiciSet.VALORE_NON_TROVATO) {
            calcolabilita = false;
            coerenza = false;
        } else {
            calcolabilita = true;
            valoreRiferimento = valore;
        }
        return calcolabilita;
    }

    public boolean isCoerente() {

        double valBeniStrumMobili = 0;
        try {
            costiDisponibilitaBeniStrumMobili = CalcoliUtili.getDoubleValue("AMMORTAMENTI_MOB_STRUM",
                    hashCampi) +
                    CalcoliUtili.getDoubleValue("CONT_COSTO_GOD_BENI_TER_LOC_FIN", hashCampi);

            valBeniStrumMobili = CalcoliUtili.getBeniStrumentaliMobili(hashCampi);
            double ponderazioneMesi = calcolo.getPonderazioneMesi();
            valBeniStrumMobili = valBeniStrumMobili * ponderazioneMesi;

            // The maximum is computed even when the value is zero, giving 0. For example, 80000 ×
            // 15 / 100 gives 12000; costs of 14000 are not coherent, and the index is 17.5.
            amm_MAX = Math.round(valBeniStrumMobili * valoreRiferimento / 100);

            valoreNormale = amm_MAX;

            coerenza = costiDisponibilitaBeniStrumMobili <= amm_MAX;

            // A zero value overrides the coherence just computed, making both flags false; a
            // negative value still divides and gives a negative index.
            if (valBeniStrumMobili != 0) {
                valoreIndice = costiDisponibilitaBeniStrumMobili * 100 / valBeniStrumMobili;
            } else {
                valoreIndice = 0;
                calcolabilita = false;
                coerenza = false;
            }
            valoreIndice = Math.round(valoreIndice * 100) / 100.0;
        } catch (Exception e) {
            MetodiUtili.logEccezioni(e);
        }

        return coerenza;
    }

    public double determinaMaggiorRicavo() {
        double valore = GestisciIndiciSet.leggiValoreDaFile("ne_inccosdisben_c.txt", getCodiceStudio());
        // A missing coefficient is only logged, and the previous coefficiente (0 if never set) is
        // used.
        if (valore == GestisciIndiciSet.VALORE_NON_TROVATO) {
            MetodiUtili.logEccezioni(new Exception("Coefficiente dell'indicatore " + codiceIndice +
                    "non trovato per il codice studio " + getCodiceStudio()));
        } else {
            coefficiente = valore;
            this.coeffMR = valore;
        }

        // (14000 − 12000) × 0.3 gives 600; a negative excess yields 0.
        maggiorRicavo = Math.max(0, Math.round((costiDisponibilitaBeniStrumMobili - amm_MAX) * coefficiente));
        return maggiorRicavo;
    }

    public String getNomeFileHelp() {
        return "IncCosDispNE.html";
    }
}
