package zallavo.IDTE.studi2009.controlli;

import zallavo.IDTE.studi2009.anomalie.NonCoerenzaException;

import java.util.Hashtable;

/**
 * Implementa le modalita' di controllo del tipo Simbolico indicati nei
 * controlli del programma. I dati necessari al controllo sono recuperati dagli
 * appositi modelli all'inizio dell'istanza; La costruzione dell istanza prevede
 * la lettura dei dati del controllo da eseguire, e il recupero del modello
 * utilizzato dal controllo. Definito il tipo di controllo, se implementato, e
 * il risultato verificato viene poi richiesto il messaggio di errore in caso di
 * non corrispondenza al controllo.
 */
public class ControlloCondizionato2 extends ControlloCondizionato {

    /** Costruttore. */

    ControlloCondizionato2(String spec_line, Hashtable componentiModel, String nomeQuadro)
            throws NonCoerenzaException {

        super(spec_line, componentiModel, nomeQuadro);

    }


    /**
     * Restituisce l'array dei campi controllati dal controllo
     * @return l'array dei campi controllati nella verifica
     */
    public String[] getCampiControllati() {

        // Reports only the fields of the consequent (gc_Then), not those of the condition.
        return gc_Then.getCampiControllati();
    }

}
