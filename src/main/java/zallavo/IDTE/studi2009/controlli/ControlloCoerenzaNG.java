package zallavo.IDTE.studi2009.controlli;

import zallavo.IDTE.studi2009.campi.GericoModel;

/**
 * Controlla la coerenza tra il campo Natura Giuridica e il campo Modello
 * Dichiarazione. I dati necessari al controllo sono recuperati dagli appositi
 * modelli; in caso di non corrispondenza viene impostato il messaggio di
 * errore.
 */

public class ControlloCoerenzaNG extends GericoControllo {

    /**
     * Costruisce il messaggio di errore che questo componente diagnostico
     * comunica, in seguito al controllo che non e' stato superato.
     */
    protected void creaMessaggioErrore() {
        if (codErrore == 131)
            messaggio = "-- Il campo Natura Giuridica non e' coerente per il Modello Dichiarazione inserito.";
    }


    /** Memorizza l'eventuale errore commesso da questo componente diagnostico. */
    protected void impostaErrore() {
        gravitaErrore = "scarto_confermabile";

        errore = String.valueOf(codErrore);

    }


    /**
     * Verifica la classe relativa al controllo.
     * 
     * @return <B>true</B> se la verifica e' andata a buon fine, altrimenti
     *         <B>false</B>
     */
    public boolean verifica() {
        esito = true;
        GericoModel ng = (GericoModel) listaModel.elementAt(0);

        GericoModel md = (GericoModel) listaModel.elementAt(1);

        String modDichiarazioneStr = md.getValue();
        // Both values must be integer strings. An empty or non-numeric value throws
        // NumberFormatException.
        int modDichiarazione = Integer.parseInt(modDichiarazioneStr);
        String natGiurStr = ng.getValue();
        int natGiur = Integer.parseInt(natGiurStr);
        // Rules by declaration model: models 1-3 require 0; models 4-6 allow 0 or 23-29; model 7
        // excludes 23-29; models 8-10 exclude 23-29 and values above 37. Any other model always
        // passes.
        if ((modDichiarazione > 0) && (modDichiarazione < 4)) {
            if (natGiur != 0) {
                esito = false;
            }

        } else if ((modDichiarazione > 3) && (modDichiarazione < 7)) {
            if ((natGiur != 0) && (natGiur < 23 || natGiur > 29)) {
                esito = false;
            }
        } else if (modDichiarazione == 7) {
            if (natGiur != 0 && (natGiur > 22 && natGiur < 30)) {
                esito = false;
            }
        } else if ((modDichiarazione > 7) && (modDichiarazione < 11)) {
            if (natGiur != 0 && ((natGiur > 22 && natGiur < 30) || (natGiur > 37))) {
                esito = false;
            }
        }

        if (!esito) {
            impostaErrore();
            creaMessaggioErrore();
        }

        return esito;
    }

}
