package zallavo.IDTE.studi2009.controlli;

import zallavo.IDTE.studi2009.anomalie.NonCoerenzaException;
import zallavo.IDTE.studi2009.campi.CodFiscModel;
import zallavo.IDTE.studi2009.campi.GericoModel;

import java.util.Hashtable;
import java.util.StringTokenizer;

/**
 * Implementa le modalita' di controllo del tipo CodiciFiscali-CAF indicati nei
 * controlli del programma. I dati necessari al controllo sono recuperati dagli
 * appositi modelli all'inizio dell'istanza; La costruzione dell istanza prevede
 * la lettura dei dati del controllo da eseguire, e il recupero del modello
 * utilizzato dal controllo. Inoltre viene assegnato <i>spec_line</i> il nome
 * del quadro di appartenenza per una piu' immediata identificazione della posizione sul
 * programma del campo che ha provocato l'errore.Definito il tipo di controllo,
 * se implementato, e il risultato verificato viene poi richiesto il messaggio
 * di errore in caso di non corrispondenza al controllo.
 */
public class ControlloCF extends GericoControllo {

    // Indici per Ricavare il Codice Fiscale CAF dal messaggio di Errore
    private final int CODICE_FISCALE_CAF = 0;

    /**
     * CODICE_FISCALE_CAF and OMOCODICE_CAF are positions in listaModel, in the order the models
     * are listed in spec_line.
     */
    private final int OMOCODICE_CAF = 1;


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
    ControlloCF(String spec_line, Hashtable componentiModel, String nomeQuadro) {
        GericoModel modelTemp;
        StringTokenizer strTok;
        StringTokenizer strTok2;
        this.nomeQuadro = nomeQuadro;
        // spec_line has the form "<type>*<model>*<model>%<code>&<field>*...". The part before '%'
        // lists the models, and the part after it carries the error code and the message fields.
        strTok = new StringTokenizer(spec_line, "%");
        /* splitta attraverso l'operatore logico */
        strTok2 = new StringTokenizer(strTok.nextToken(), "*");
        /* splitta i singoli modelli usati nel controllo */
        strTok2.nextToken();
        while (strTok2.hasMoreTokens()) {
            modelTemp = (GericoModel) componentiModel.get(strTok2.nextToken());
            /* li assegna ai models del controllo */
            addModel(modelTemp);

        }

        // se esiste il messaggio ne recupera il codice di errore e il campo

        try {
            // A missing or malformed message part is swallowed by the catch below, which leaves
            // codErrore and campiMsg unset.
            strTok2 = new StringTokenizer(strTok.nextToken(), "&");

            this.codErrore = Integer.parseInt(strTok2.nextToken());
            /* prendo fino all'errore */

            StringTokenizer strTok3 = new StringTokenizer(strTok2.nextToken(), "*");

            // Only the first token is stored; the other slots in the array stay null.
            String[] campiMsg = new String[strTok3.countTokens()];
            campiMsg[0] = strTok3.nextToken();

            this.campiMsg.addElement(campiMsg);

        } catch (Exception e) {
        }

        // verifica() runs during construction, so both models must already be present in
        // componentiModel.
        verifica();
    }


    /**
     * Costruisce il messaggio di errore che questo componente diagnostico
     * comunica, in seguito al controllo che non e' stato superato.
     */
    protected void creaMessaggioErrore() {

        // No message is built when no message part was parsed, because campiMsg is then empty.
        if (campiMsg.size() == 0)
            return;
        String[] campi = (String[]) campiMsg.elementAt(0);

        if (codErrore == 113) {
            messaggio = "-- Il campo " + campi[0] + " non e' corretto. ";

        }

    }


    /**
     * Restituisce l'array dei campi ( sotto forma di stringhe ) che vengono
     * controllati da questo componente diagnostico.
     */
    public String[] getCampiControllati() {

        if (listaModel.size() == 0)
            return null;

        return new String[] { ((GericoModel) listaModel.elementAt(0)).getCode() };
    }


    /** Memorizza l'eventuale errore commesso da questo componente diagnostico. */
    protected void impostaErrore() {

        gravitaErrore = "anomalia";

        errore = String.valueOf(codErrore);

    }


    /**
     * Esegue la verifica del codice fiscale restituendo il valore logico
     * dell'esito. Se il codice fiscale e' vuoto la verifica e' positiva, altrimenti si avvale della funzione
     * <I>codiceValido(String)</I> della classe <B>CodFiscModel</B> per
     * effettuare l'operazione di controllo.
     * 
     * @return Il valore logico <B>true</B> se l'esito della verifica e'
     *         positivo.
     *         <BR>
     *         Restituisce <B>false</B> se l'esito della verifica e' negativo.
     */
    public boolean verifica() {
        CodFiscModel cfcaf = null;
        GericoModel bm = null;
        // Requires at least two models, with the first one a CodFiscModel; otherwise elementAt or
        // the cast throws.
        cfcaf = (CodFiscModel) listaModel.elementAt(CODICE_FISCALE_CAF);
        bm = (GericoModel) listaModel.elementAt(OMOCODICE_CAF);

        bm.getValue();

        try {
            // The first model is switched to omocodice mode before validating, and a coherence
            // exception is ignored.
            cfcaf.setOmoCodice(true);
        } catch (NonCoerenzaException nEx) {
        }

        // A blank value, even one made only of spaces, passes. Otherwise codiceValido decides.
        esito = ((cfcaf.getValue().trim().length() == 0) ? true : cfcaf.codiceValido(cfcaf.getValue()));

        if (!esito) {
            impostaErrore();
            creaMessaggioErrore();
        }

        return esito;

    }

}
