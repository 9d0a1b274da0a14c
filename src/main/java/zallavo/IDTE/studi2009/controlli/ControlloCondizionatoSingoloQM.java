package zallavo.IDTE.studi2009.controlli;

import zallavo.IDTE.studi2009.anomalie.NonCoerenzaException;
import zallavo.IDTE.studi2009.campi.GericoModel;
import zallavo.IDTE.studi2009.campi.NumericModel;

import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Implementa le modalita' di controllo del tipo Simbolico indicati nei
 * controlli del programma. I dati necessari al controllo sono recuperati dagli
 * appositi modelli all'inizio dell'istanza; La costruzione dell istanza prevede
 * la lettura dei dati del controllo da eseguire, e il recupero del modello
 * utilizzato dal controllo. Definito il tipo di controllo, se implementato, e
 * il risultato verificato viene poi richiesto il messaggio di errore in caso di
 * non corrispondenza al controllo.
 */
public class ControlloCondizionatoSingoloQM extends GericoControllo {

    private int numeroCampiQuadro = 0;

    private int numeroQuadriMultipli = 0;

    private Hashtable componentiModel = null;

    private Vector codiciQuadroMultiplo = null;

    /** operatore "se" */
    private String spec_if = "";

    /** operatore "allora" */
    private String spec_then = "";

    /** Controllo generico relativo alla condizione if */
    private GericoControllo gc_if;

    /** Controllo generico relativo alla condizione then */
    private GericoControllo gc_then;


    /**
     * The no-argument constructor leaves every field null or empty, so verifica() would throw on
     * an instance built this way.
     */
    ControlloCondizionatoSingoloQM() {
    }


    /** Costruttore. */
    ControlloCondizionatoSingoloQM(String spec_line, Hashtable componentiModel, String nomeQuadro)
            throws NonCoerenzaException {

        this.componentiModel = componentiModel;
        this.nomeQuadro = nomeQuadro;

        // Creo il vettore dei codici del quadro multiplo
        codiciQuadroMultiplo = new Vector();

        // spec_line has the form "<type>*<fieldsPerFrame>*<codes...>^<if>^<then>^<msg>". Each code
        // is "B" followed by three digits of position and a suffix.
        StringTokenizer strTok = new StringTokenizer(spec_line, "^");
        StringTokenizer strTok2 = new StringTokenizer(strTok.nextToken(), "*");

        // Salto il codice del Quadro Multiplo con il quale lavoro
        strTok2.nextToken();

        // Recupero, in seguito, il numero di campi di cui e' composto ogni quadro multiplo
        numeroCampiQuadro = Integer.parseInt(strTok2.nextToken());

        // Recupero il valore del campo indicante il numero di quadri multipli
        numeroQuadriMultipli = (int) ((NumericModel) this.componentiModel.get("B00001"))
                .getNumericValue();

        // Recupero gli operatori if e then
        spec_if = strTok.nextToken();
        spec_then = strTok.nextToken();

        // Recupero i codici dei campi corrispondenti ai quadri multipli per cui
        // si deve fare il controllo
        String tok = null;
        while (strTok2.hasMoreTokens()) {
            tok = strTok2.nextToken();
            codiciQuadroMultiplo.addElement(tok);
        }

        // Carico le Informazioni relative ai quadri multipli da controllare
        // Per ogni quadro multiplo
        for (int i = 0; i < numeroQuadriMultipli; i++) {

            // Per ogni codice di quadro multiplo da valutare (definito da un singolo campo)
            for (int j = 0; j < codiciQuadroMultiplo.size(); j++) {

                String app = "";

                // Recupero dal secondo al quarto carattere del codice del quadro multiplo in modo da ottenere
                // il numero del campo all'interno del quadro multiplo da trattare
                int pos = Integer.parseInt(((String) codiciQuadroMultiplo.elementAt(j))
                        .substring(1, 4)) + i * numeroCampiQuadro;

                // Pads the position to three digits; positions of 1000 or more come out with four.
                if (pos <= 9)
                    app = "00" + String.valueOf(pos);
                else if (pos <= 99)
                    app = "0" + String.valueOf(pos);
                else
                    app = String.valueOf(pos);

                // E costruisco la stringa contenente il reale codice del campo Model preso in considerazione
                app = "B" + app
                        + ((String) codiciQuadroMultiplo.elementAt(j)).substring(4, 5);

                // Aggiungo il gerico model al vettore listaModel
                listaModel.addElement((GericoModel) this.componentiModel.get(app));
            }
        }

        try {
            // This reads a fourth '^' part, and any failure is ignored, leaving codErrore at its
            // default.
            strTok = new StringTokenizer(strTok.nextToken(), "%");
            strTok2 = new StringTokenizer(strTok.nextToken(), "&");
            this.codErrore = Integer.parseInt(strTok2.nextToken());
            while (strTok2.hasMoreTokens()) {
                StringTokenizer strTok3 = new StringTokenizer(strTok2.nextToken(), "*");
                String[] campiMsg = new String[strTok3.countTokens()];
                for (int j = 0, size = campiMsg.length; j < size; j++)
                    campiMsg[j] = strTok3.nextToken();

                this.campiMsg.addElement(campiMsg);
            }
        } catch (Exception e) {
        }

    }


    protected void creaMessaggioErrore() {
        StringBuffer appo = new StringBuffer();

        // The message is always empty.
        messaggio = appo.toString();
    }


    /** Verifica il controllo condizionato su ciascun quadro multiplo compilato */
    public boolean verifica() {
        esito = false;
        // listaModel is rebuilt on every run, so it reflects the current number of frames in
        // B00001.
        listaModel.removeAllElements();

        // Ricalcolo il numero di quadri
        numeroQuadriMultipli = (int) ((NumericModel) componentiModel
                .get("B00001")).getNumericValue();

        // Per ogni quadro multiplo
        for (int i = 0; i < numeroQuadriMultipli; i++) {

            // Realizzo una copia delle rispettive specifiche, in modo tale da modificarle
            String spec_if_tmp = spec_if;
            String spec_then_tmp = spec_then;           

            // Per ogni codice di quadro multiplo da valutare (definito da un singolo campo)
            for (int j = 0; j < codiciQuadroMultiplo.size(); j++) {

                String app = "";

                // Recupero dal secondo al quarto carattere del codice del quadro multiplo da valutare in modo da ottenere
                // il numero del campo all'interno del quadro multiplo
                int pos = Integer.parseInt(((String) codiciQuadroMultiplo.elementAt(j))
                        .substring(1, 4)) + i * numeroCampiQuadro;

                if (pos <= 9)
                    app = "00" + String.valueOf(pos);
                else if (pos <= 99)
                    app = "0" + String.valueOf(pos);
                else
                    app = String.valueOf(pos);

                // E costruisco la stringa contenente il reale codice del campo Model preso in considerazione
                // Codice quadro + tre cifre (poszione nel quadro)
                app = "B" + app
                        + ((String) codiciQuadroMultiplo.elementAt(j)).substring(4, 6);

                // Aggiungo il gerico model al vettore listaModel
                listaModel.addElement((GericoModel) componentiModel.get(app));
                
                // Modifico la stringa delle condizioni if aggiungendo il codice del campo con il numero
                // del quadro multiplo
                spec_if_tmp = spec_if_tmp.replaceAll((String) codiciQuadroMultiplo
                        .elementAt(j), app);

                spec_then_tmp = spec_then_tmp.replaceAll((String) codiciQuadroMultiplo
                        .elementAt(j), app);
            }

            // Assegno alle classi gc_if e gc_then la verifica del controllo condizionato per il quadro
            // di riga i-esima
            try {
                // If either instance throws, this frame is skipped.
                gc_if = getIstanza(new String[] { spec_if_tmp, nomeQuadro }, componentiModel);
                gc_then = getIstanza(new String[] { spec_then_tmp, nomeQuadro }, componentiModel);
            } catch (NonCoerenzaException nEx) {
                nEx.printStackTrace();
                continue;
            }

            // Effettuo la verifica del controllo
            gc_if.verifica();
            // When the condition fails, esito stays false, so a frame counts as satisfying the
            // check only when both the condition and the consequent hold.
            if (gc_if.getEsito()) {
                gc_then.verifica();
                esito = gc_then.getEsito();
            }

            // Se l'esito ha valore positivo, blocco la ricerca
            if (esito == true) {
                // The first frame that satisfies the check ends the loop. The overall result is
                // true if any frame satisfies it.
                break;
            }
        }
        
        // Se non e' stato compilato alcun quadro multiplo
        if (numeroQuadriMultipli == 0) {
            // With no frames filled in, the check fails and the error is attached to B00001.
            esito = false;
            listaModel.addElement(componentiModel.get("B00001"));
        }

        if (!esito) {
            impostaErrore();
            creaMessaggioErrore();
        }

        return esito;
    }


    protected void impostaErrore() {
        gravitaErrore = "scarto_confermabile";
        errore = String.valueOf(codErrore);
    }

}
