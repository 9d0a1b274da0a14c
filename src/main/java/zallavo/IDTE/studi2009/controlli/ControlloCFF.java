package zallavo.IDTE.studi2009.controlli;

import zallavo.IDTE.studi2009.campi.CodFiscModel;
import zallavo.IDTE.studi2009.campi.GericoModel;

import java.util.Hashtable;
import java.util.StringTokenizer;

/**
 * Implementa le modalita' di controllo del tipo CodiciFiscali indicati nei
 * controlli del programma. I dati necessari al controllo sono recuperati dagli
 * appositi modelli all'inizio dell'istanza; La costruzione dell istanza prevede
 * la lettura dei dati del controllo da eseguire, e il recupero del modello
 * utilizzato dal controllo. Inoltre viene assegnato <i>spec_line</i> il nome
 * del quadro di appartenenza per una piu' immediata identificazione della posizione sul
 * programma del campo che ha provocato l'errore.Definito il tipo di controllo,
 * se implementato, e il risultato verificato viene poi richiesto il messaggio
 * di errore in caso di non corrispondenza al controllo.
 */
public class ControlloCFF extends GericoControllo {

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
    ControlloCFF(String spec_line, Hashtable componentiModel, String nomeQuadro) {
        GericoModel modelTemp;
        StringTokenizer strTok;

        this.nomeQuadro = nomeQuadro;
        
        // spec_line has the form "<type>*<model>". Only the second token is read, and any later
        // tokens are ignored.
        strTok = new StringTokenizer(spec_line, "*");
        /* splitta i singoli modelli usati nel controllo */
        /* deve essere solo uno */
        strTok.nextToken();
        // When the code is not found in componentiModel, a null model is added and verifica then
        // throws.
        modelTemp = (GericoModel) componentiModel.get(strTok.nextToken());
        addModel(modelTemp);


    }


    /**
     * Costruisce il messaggio di errore che questo componente diagnostico
     * comunica, in seguito al controllo che non e' stato superato.
     */
    protected void creaMessaggioErrore() {
        // This never reads codErrore or campiMsg from spec_line, because the constructor does not
        // parse them. The message is produced only if they were set elsewhere.
        if (codErrore == 113)
            messaggio = "-- Il campo " + (String) campiMsg.elementAt(0) + " non e' corretto. ";
    }


    /** Memorizza l'eventuale errore commesso da questo componente diagnostico. */
    protected void impostaErrore() {

        gravitaErrore = "anomalia";

        errore = String.valueOf(codErrore);

    }


    /**
     * Esegue la verifica del codice fiscale restituendo il valore logico
     * dell'esito. Si avvale della funzione <I>isCodFisc()</I> della classe
     * <B>CodFiscModel</B>; un campo vuoto e' considerato corretto.
     * 
     * @return Il valore logico <B>true</B> se l'esito della verifica e'
     *         positivo.
     *         <BR>
     *         Restituisce <B>false</B> se l'esito della verifica e' negativo.
     */
    public boolean verifica() {

        esito = false;
        CodFiscModel cfcaf = null;
        cfcaf = (CodFiscModel) listaModel.elementAt(0);

        // An empty value is accepted, but unlike ControlloCF a value made only of spaces is not.
        esito = ((cfcaf.isCodFisc() || cfcaf.getValue().length() == 0) ? true : false);
        
        if (!esito) {
            impostaErrore();
            creaMessaggioErrore();
        }

        return esito;

    }

}
