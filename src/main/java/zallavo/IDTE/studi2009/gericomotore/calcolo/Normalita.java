package zallavo.IDTE.studi2009.gericomotore.calcolo;

import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;
import zallavo.IDTE.studi2009.libreria.gerico.GericoConstants;
import zallavo.IDTE.studi2009.libreria.gerico.UtilityGerico;
import zallavo.IDTE.studi2009.utility.MetodiUtili;

import java.util.Hashtable;

/**
 * Indicatore di normalita' economica per gli studi non migrati (metodologia 2007), guidato da
 * MotoreCtrl.calcolaNormalita2007. Per ogni indicatore il controller chiama isApplicabile,
 * isCoerente e, se non coerente, determinaMaggiorRicavo; poi gestisciNonApplico e
 * caricaHashcampi, che scrive i campi KN&lt;nnn&gt; del modello.
 *
 * Ogni sottoclasse dichiara il proprio codice in un campo statico pubblico "codiceIndice" (per
 * esempio "ResaOraNE"), che e' la chiave di UtilityGerico.getCodiceIndicatoreNormalita.
 *
 * Il corrispondente per gli studi migrati (2008) e' normalita.IndiceNormalitaNE.
 */
public abstract class Normalita {

    // Campi della posizione, condivisi con il calcolo di congruita'
    protected Hashtable hashCampi;
    protected Calcolo calcolo;
    protected String nomeIndice;

    // Esito dell'indicatore: calcolabile e coerente finche' una sottoclasse non dice il contrario
    protected boolean calcolabilita = true;
    /**
     * Both start true, so an indicator that never runs isApplicabile or isCoerente is reported as
     * computable and coherent.
     */
    protected boolean coerenza = true;

    protected double valoreIndice;          // KN<nnn>D
    protected double valoreRiferimento;     // KN<nnn>G
    protected double valoreNormale;         // KN<nnn>H
    protected double coeffMR = 1.0;         // KN<nnn>I
    protected double maggiorRicavo;         // KN<nnn>L
    /**
     * Maggior ricavo gia' determinato dagli indicatori precedenti, impostato dal controller prima
     * di isCoerente.
     */
    protected double maggiorRicavoIniziale;

    /**
     * 1 (applicato) o 2 (non applicato) quando il controller sceglie tra due indicatori
     * alternativi (resa oraria per addetto e del professionista: solo il maggior ricavo piu' alto
     * entra nel totale); 0 quando non e' stato impostato.
     */
    protected int applicato;

    /**
     * The table is kept by reference, so caricaHashcampi and azzera write straight into the
     * caller's position.
     */
    public Normalita(Hashtable hashCampi, Calcolo calcolo) {
        this.hashCampi = hashCampi;
        this.calcolo = calcolo;
    }

    /**
     * Verifica se l'indicatore si applica allo studio; se no, la sottoclasse imposta calcolabilita e
     * coerenza a false.
     */
    public abstract boolean isApplicabile();

    /**
     * Calcola valoreIndice e valoreRiferimento e ne ritorna la coerenza.
     */
    public abstract boolean isCoerente();

    /**
     * Determina (e memorizza in maggiorRicavo) il maggior ricavo dell'indicatore non coerente.
     */
    public abstract double determinaMaggiorRicavo();

    public abstract String getNomeFileHelp();

    /**
     * In ricalcolo, se l'utente ha indicato di non applicare l'indicatore (campo KR&lt;nnn&gt;M
     * uguale a "1"), l'indice viene azzerato e quindi non contribuisce al maggior ricavo.
     */
    public void gestisciNonApplico(boolean isRicalcolo) {
        if (isRicalcolo) {
            // The flag is read under the code built with true, while caricaHashcampi writes under
            // the code built with false.
            String flag = (String) hashCampi.get(UtilityGerico.getCodiceIndicatoreNormalita(getCodiceIndice(), true)
                    .concat(GericoConstants.SUFFISSO_FLAG_APPLICAZIONE));
            // The constant is the receiver, so a missing flag (null) leaves the indicator applied.
            if (GericoConstants.FLAG_INDICATORE_NON_APPLICATO.equals(flag)) {
                // Only the values are cleared here; the fields in hashCampi change only when
                // caricaHashcampi runs afterwards.
                azzeraIndice();
            }
        }
    }

    /**
     * Carica nella hashCampi i campi KN&lt;nnn&gt; dell'indicatore: A calcolabilita', B coerenza, C
     * segno ("0" vale si'/positivo, "1" no/negativo), D valore calcolato, L maggior ricavo. G, H, S
     * e I vengono scritti solo se il campo esiste gia' nella posizione.
     */
    public void caricaHashcampi(String codiceIndice) {
        String codice = UtilityGerico.getCodiceIndicatoreNormalita(codiceIndice, false);

        // The flags are inverted: "0" stands for true and "1" for false.
        hashCampi.put(codice + GericoConstants.SUFFISSO_FLAG_CALCOLABILE, calcolabilita ? "0" : "1");
        hashCampi.put(codice + GericoConstants.SUFFISSO_FLAG_COERENTE, coerenza ? "0" : "1");
        hashCampi.put(codice + GericoConstants.SUFFISSO_FLAG_SEGNO, getSegno());
        hashCampi.put(codice + GericoConstants.SUFFISSO_VALORE_CALCOLATO, MetodiUtili.trasformaComeDaSpecifica(valoreIndice));

        if (hashCampi.containsKey(codice + GericoConstants.SUFFISSO_VALORE_RIFERIMENTO)) {
            hashCampi.put(codice + GericoConstants.SUFFISSO_VALORE_RIFERIMENTO,
                    MetodiUtili.trasformaComeDaSpecifica(valoreRiferimento));
        }
        if (hashCampi.containsKey(codice + GericoConstants.SUFFISSO_VALORE_NORMALE)) {
            hashCampi.put(codice + GericoConstants.SUFFISSO_VALORE_NORMALE, MetodiUtili.trasformaComeDaSpecifica(valoreNormale));
            // The sign of the normal value is written only together with H, under the same
            // condition.
            hashCampi.put(codice + GericoConstants.SUFFISSO_FLAG_SEGNO_VALORE_NORMALE, valoreNormale >= 0 ? "0" : "1");
        }
        if (hashCampi.containsKey(codice + GericoConstants.SUFFISSO_COEFFICIENTE)) {
            hashCampi.put(codice + GericoConstants.SUFFISSO_COEFFICIENTE, MetodiUtili.trasformaComeDaSpecifica(coeffMR));
        }

        // Written with String.valueOf rather than trasformaComeDaSpecifica, so a result of 1234.5
        // is stored as "1234.5".
        hashCampi.put(codice + GericoConstants.SUFFISSO_MAGGIOR_RICAVO, String.valueOf(maggiorRicavo));
    }

    /**
     * Azzera l'indice e ricarica i campi in hashCampi.
     */
    public void azzera(String codiceIndice) {
        // Prima si azzera, poi si carica: in hashCampi vanno gli zeri, non i vecchi risultati.
        azzeraIndice();
        caricaHashcampi(codiceIndice);
    }

    /**
     * Azzera i valori derivati: l'indice torna calcolabile, coerente e positivo, senza maggior
     * ricavo. maggiorRicavoIniziale, che e' un dato in ingresso, non viene toccato.
     */
    public void azzeraIndice() {
        calcolabilita = true;
        coerenza = true;
        valoreIndice = 0;
        valoreRiferimento = 0;
        valoreNormale = 0;
        // Zero, not the initial 1.0.
        coeffMR = 0;
        maggiorRicavo = 0;
    }

    /**
     * Ritorna il campo statico "codiceIndice" della classe concreta.
     */
    public String getCodiceIndice() {
        try {
            // getField finds public fields declared in superclasses too, so a subclass without its
            // own codiceIndice inherits one from its parent. The field is static, so get takes
            // null.
            return (String) getClass().getField("codiceIndice").get(null);
        } catch (Exception e) {
            throw new IllegalStateException(getClass().getName() + " non dichiara public static String codiceIndice", e);
        }
    }

    public String getCodiceStudio() {
        return calcolo.getCodiceStudio();
    }

    /**
     * Valore numerico di un campo della posizione, per esempio il maggior ricavo KN&lt;nnn&gt;L di
     * un altro indicatore. Un campo assente o non numerico vale 0.
     */
    public double getDoubleValue(String code) {
        try {
            return CalcoliUtili.getDoubleValue(code, hashCampi);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Ricavo di riferimento del calcolo di congruita': il ricavo puntuale (stimato) o, se questo non
     * e' stato calcolato, il ricavo minimo; 0 se mancano entrambi.
     */
    public double getRicavoPuntualeOMinimo(Calcolo calcolo) {
        // NaN marks an estimate that was not computed; it is the only value that makes the code
        // fall back to the minimum.
        double ricavo = calcolo.getRicavoStimato();
        if (Double.isNaN(ricavo)) {
            ricavo = calcolo.getRicavoMinimo();
        }
        if (Double.isNaN(ricavo)) {
            ricavo = 0;
        }
        return ricavo;
    }

    public void setApplicato(int applicato) {
        this.applicato = applicato;
    }

    public void setMaggiorRicavoIniziale(double maggiorRicavoIniziale) {
        this.maggiorRicavoIniziale = maggiorRicavoIniziale;
    }

    public double getMaggiorRicavo() {
        return maggiorRicavo;
    }

    public boolean getCalcolabilita() {
        return calcolabilita;
    }

    public boolean getCoerenza() {
        return coerenza;
    }

    public String getNomeIndice() {
        return nomeIndice;
    }

    public void setNomeIndice(String nomeIndice) {
        this.nomeIndice = nomeIndice;
    }

    /**
     * "0" se il valore calcolato e' positivo o nullo, "1" se negativo (come il campo C).
     */
    public String getSegno() {
        // Zero counts as positive.
        return valoreIndice < 0 ? "1" : "0";
    }

    /**
     * Valore calcolato x 100 come nel campo D, preceduto da "-" se negativo.
     */
    public String getValoreIndiceConSegno() {
        return conSegno(valoreIndice);
    }

    /**
     * Valore di riferimento x 100 come nel campo G, preceduto da "-" se negativo.
     */
    public String getValoreRiferimentoConSegno() {
        return conSegno(valoreRiferimento);
    }

    private static String conSegno(double valore) {
        String cifre = MetodiUtili.trasformaComeDaSpecifica(valore);
        return valore < 0 ? "-" + cifre : cifre;
    }
}
