/*
 * Checks movable-asset depreciation against a percentage of those assets' historical value.
 * isApplicabile reads the percentage for the study code from a file. isCoerente computes the ratio
 * and the allowed maximum. determinaMaggiorRicavo reads a coefficient from a second file and turns
 * the excess over the maximum into extra revenue. The calls depend on this order, since amm_MAX
 * and ammortamentiBeniStrum are set only by isCoerente.
 */
package zallavo.IDTE.studi2009.gericomotore.calcolo;

import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;
import zallavo.IDTE.studi2009.gericomotore.modelEntity.GestisciIndiciSet;
import zallavo.IDTE.studi2009.utility.MetodiUtili;

import java.util.Hashtable;

public class GestoreAmmortamentoBeni extends Normalita {
    public static String codiceIndice = "RappAmmBeniNE";
    private double ammortamentiBeniStrum;
    private double amm_MAX;
    private double coefficiente;

    public GestoreAmmortamentoBeni(Hashtable hashCampi, Calcolo calcolo) {
        super(hashCampi, calcolo);
        nomeIndice = "Rapporto Ammortamenti sul valore storico dei beni strumentali mobili";
    }

    public boolean isApplicabile() {
        // A study with no percentage in the file is marked neither computable nor coherent.
        double valore = GestisciIndiciSet.leggiValoreDaFile("ne_ammben_s.txt", getCodiceStudio());
        if (valore != GestisciIndiciSet.VALORE_NON_TROVATO) {
            valoreRiferimento = valore;
            return true;
        } else {
            calcolabilita = false;
            coerenza = false;
            return false;
        }
    }

    public boolean isCoerente() {
        double valBeniStrumMobili = 0;
        try {
            ammortamentiBeniStrum = CalcoliUtili.getAmmortamentiMobStrumG(hashCampi);

            // Asset value excludes the leased part and is scaled by the month weighting that
            // Calcolo provides.
            valBeniStrumMobili = CalcoliUtili.getValBeniStrumMobG(hashCampi) -
                    CalcoliUtili.getValBeniStrumMobLocazioneG(hashCampi);
            double ponderazioneMesi = calcolo.getPonderazioneMesi();
            valBeniStrumMobili = valBeniStrumMobili * ponderazioneMesi;

            // With zero value, coerenza is set false, and valoreIndice and amm_MAX keep their
            // earlier values.
            if (valBeniStrumMobili == 0) {
                coerenza = false;
            } else {
                // A weighted value of 100000 at 20 percent gives amm_MAX 20000; depreciation of
                // 25000 is not coherent, and the index is 25.0.
                amm_MAX = valBeniStrumMobili * valoreRiferimento / 100;
                valoreNormale = amm_MAX;
                coerenza = ammortamentiBeniStrum <= amm_MAX;

                if (valBeniStrumMobili > 0) {
                    valoreIndice = ammortamentiBeniStrum * 100 / valBeniStrumMobili;
                } else {
                    valoreIndice = 0;
                }
                // Rounds to two decimals: 12.3456 becomes 1235 / 100.0, which is 12.35.
                valoreIndice = Math.round(valoreIndice * 100) / 100.0;
            }
        } catch (Exception e) {
            MetodiUtili.logEccezioni(e);
        }
        return coerenza;
    }

    public double determinaMaggiorRicavo() {
        double valore = GestisciIndiciSet.leggiValoreDaFile("ne_ammben_c.txt", getCodiceStudio());
        // When the coefficient is missing, it is only logged, and coefficiente keeps its previous
        // value (0 if never set), which yields zero extra revenue.
        if (valore == GestisciIndiciSet.VALORE_NON_TROVATO) {
            MetodiUtili.logEccezioni(new Exception("Coefficiente dell'indicatore " + codiceIndice +
                    "non trovato per il codice studio " + getCodiceStudio()));
        } else {
            coefficiente = valore;
            this.coeffMR = valore;
        }

        // Excess times coefficient, rounded and floored at 0: (25000 − 20000) × 0.5 gives 2500.
        maggiorRicavo = Math.max(0, Math.round((ammortamentiBeniStrum - amm_MAX) * coefficiente));
        return maggiorRicavo;
    }

    public String getNomeFileHelp() {
        return "RappAmmBeniNE.html";
    }
}
