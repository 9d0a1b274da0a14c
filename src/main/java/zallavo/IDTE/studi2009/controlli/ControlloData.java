package zallavo.IDTE.studi2009.controlli;

import zallavo.IDTE.studi2009.campi.GericoModel;

import java.util.Hashtable;
import java.util.StringTokenizer;

/**
 * Implementa le modalita' di controllo del tipo Data Indicati nei controlli del
 * programma. I dati necessari al controllo sono recuperati dagli appositi
 * modelli all'inizio dell'istanza; La costruzione dell istanza prevede la
 * lettura dei modelli usati del controllo e la loro corretta posizione
 * all'interno di una data (giorno mese anno).
 */

public class ControlloData extends GericoControllo {

    private static final String VAL_MODEL = "model";

    private static final String VAL_CONSTANT = "constant";

    private static final int INDICE_GIORNO = 0;

    private static final int INDICE_MESE = 1;

    private static final int INDICE_ANNO = 2;

    /**
     * This array is static and shared, and controllaData overwrites the February entry on every
     * run. Instances running concurrently can therefore see each other's February length.
     */
    private static final int[] GIORNI_MESE = { 31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31 };

    private Object[] token = new Object[3];

    private int limiteInfAnno = -1;

    private int limiteSupAnno = -1;


    /**
     * Costruttore
     * 
     * @param spec_line
     *            stringa contenente i dati dei controlli usaufruendo di apposti
     *            separatori
     * @param componentiModel
     *            la classe modello sulla quale si stanno effettuando i controlli
     * @param nomeQuadro
     *            il nome del quadro di appartenenza
     */
    ControlloData(String spec_line, Hashtable componentiModel, String nomeQuadro) {
        String primaParte = null;

        this.nomeQuadro = nomeQuadro;

        StringTokenizer strTok = new StringTokenizer(spec_line, "%");

        primaParte = strTok.nextToken();
        // An optional "_min-max" year range follows the first token. Without it, both limits stay
        // at -1 and the year is not range-checked.
        if (primaParte.indexOf("_") != -1) {
            StringTokenizer strTokTemp = new StringTokenizer(primaParte, "_");
            strTokTemp.nextToken();
            StringTokenizer strTokTemp2 = new StringTokenizer(strTokTemp.nextToken(), "-");
            // The second argument of parseInt is a radix; the limits are read in base 10.
            limiteInfAnno = Integer.parseInt(strTokTemp2.nextToken(), 10);
            limiteSupAnno = Integer.parseInt(strTokTemp2.nextToken(), 10);
        }
        // assegna il codice dei campi (giorno, mese, anno)
        StringTokenizer strTok2 = new StringTokenizer(primaParte, "*");
        strTok2.nextToken();

        // Exactly three tokens follow, in day, month, year order. A token that is not a model code
        // is treated as an integer constant.
        for (int i = 0; i < 3; i++) {
            String model = strTok2.nextToken();
            GericoModel gm = (GericoModel) componentiModel.get(model);

            if (gm != null) {
                addModel(gm);
                token[i] = gm;
            } else
                // assegna le costanti
                token[i] = model;
        }

        // Unlike the other checks, a missing message part is not caught here and makes the
        // constructor throw.
        StringTokenizer strTok3 = new StringTokenizer(strTok.nextToken(), "&");
        this.codErrore = Integer.parseInt(strTok3.nextToken());
        while (strTok3.hasMoreTokens()) {
            StringTokenizer strTok4 = new StringTokenizer(strTok3.nextToken(), "*");
            String[] campiMsg = new String[strTok4.countTokens()];
            for (int j = 0, size = campiMsg.length; j < size; j++)

                campiMsg[j] = strTok4.nextToken();

            this.campiMsg.addElement(campiMsg);
        }
        verifica();
    }


    /** Costruisce il messaggio di errore in seguito al controllo. */
    protected void creaMessaggioErrore() {
        StringBuffer appo = new StringBuffer();

        if (codErrore == 300) {
            String[] campi = (String[]) campiMsg.elementAt(0);
            appo.append("-- La data inserita nel campo ").append(campi[0]).append(" e' errata.");
        }
        messaggio = appo.toString();

    }


    /** Controlla la validita' della data. */
    public boolean verifica() {
        esito = controllaData();
        if (!esito) {
            impostaErrore();
            creaMessaggioErrore();
        }
        return esito;
    }


    /**
     * Controlla la validita' della data.
     * 
     * @return true se e' una data valida, false se e' errata
     */
    private boolean controllaData() {
        boolean isDefault = true;
        GericoModel gm = null;
        String valore = null;
        int valori[] = new int[3];

        for (int i = 0; i < valori.length; i++) {

            if (token[i] instanceof GericoModel) {

                gm = (GericoModel) token[i];
                // The date counts as default only if every model is at its default. Constants do
                // not affect this.
                if (isDefault && !gm.isValorePredefinito())
                    isDefault = false;

                valore = gm.getValue();

                // Each value must parse in base 10; an empty or non-numeric value throws.
                valori[i] = Integer.parseInt(valore, 10);

            } else
                // e' una costante
                valori[i] = Integer.parseInt((String) token[i], 10);
        }

        // se le date sono uguali al valore predefinito ritorna true
        if (isDefault)
            return true;

        int giorno = valori[INDICE_GIORNO];
        int mese = valori[INDICE_MESE];
        int anno = valori[INDICE_ANNO];

        // controlli sulla data

        if (giorno > 31 || giorno < 1)
            return false;

        if (mese > 12 || mese < 1)
            return false;

        // Se il limite inferiore dell'anno e' impostato

        if (limiteInfAnno != -1) {

            // Applied only when a lower limit was read; both limits are inclusive.
            if ((anno < limiteInfAnno) || (anno > limiteSupAnno))
                return false;
        }

        // se l'anno e' bisestile

        int resto = anno - anno / 4 * 4;

        if (resto == 0) {
            resto = anno - anno / 100 * 100;
            if (resto == 0) {
                resto = anno - anno / 400 * 400;
                if (resto == 0)
                    GIORNI_MESE[1] = 29;
                else
                    GIORNI_MESE[1] = 28;

            } else
                GIORNI_MESE[1] = 29;
        } else
            GIORNI_MESE[1] = 28;

        // mese has already been checked to be 1-12, so the index stays within the array.
        if (giorno > GIORNI_MESE[mese - 1])
            return false;

        return true;
    }


    /** Imposta la gravita' dell'errore. */
    protected void impostaErrore() {
        gravitaErrore = "scarto_confermabile";
        errore = String.valueOf(codErrore);
    }
}
