package zallavo.IDTE.studi2009.modelSession;

import java.util.Vector;

/**
 * Questa interfaccia seve per consentire l'accesso alle righe di un quadro multiplo.
 * Un quadro multiplo è formato da piu' gruppi di righe.<br>
 * Ogni singolo gruppo di righe può essere ottenuto in forma di Vector oppure in forma matriciale,
 * quest'ultima necessaria per la gestione della tabella di visualizzazione del quadro multiplo.
 */
public interface GestioneQuadroMultiplo{
	/**
	 * visualizza il valore dei campi di una riga
	 */
	public static final int VALORE_CAMPI        = 0;
	/**
	 * visualizza il tipo di model utilizzato dal campo
	 */
	public static final int TIPO_MODEL_CAMPI    = 1;
	/**
	 * visualizzza il codice del campo contenuto in una riga
	 */
	public static final int CODICE_CAMPI        = 2;
	/**
	 * visualizza la descrizione dei campi
	 */
	public static final int DESCRIZIONE_CAMPI   = 3;
	/**
	 * visualizza la specifica dei campi
	 */
	public static final int SPECIFICA_CAMPI     = 4;
	/**
	 * visualizza il model del campo
	 */
	public static final int MODEL_CAMPI         = 5;
	/**
	 * visualizza il valore del campo nella tabella di visualizzazione del quadro multiplo
	 */
	public static final int PRINT_VALUE_CAMPI   = 6;
	
	/**
	* Importa il numero di quadri multipli di un dato quadro
	* @return il numero di quadri multipli
	*/
	public int getNumeroQuadriMultipli();
	/**
	* Importa il quadro multiplo nella richiesta forma informazionale specificata da <code>tipoGestione</code>
	* @param idRigaQuadroMultiplo indice del quadro multiplo
	* @param tipoGestione struttura del vector di ritorno
	* @return un vettore avente una struttura che dipende da <code>tipoGestione</code>
	* @see #VALORE_CAMPI
	* @see #TIPO_MODEL_CAMPI
	* @see #CODICE_CAMPI
	* @see #DESCRIZIONE_CAMPI
	* @see #SPECIFICA_CAMPI
	* @see #MODEL_CAMPI
	* @see #PRINT_VALUE_CAMPI
	*/
	public Vector getQuadroMultiplo(int idRigaQuadroMultiplo,int tipoGestione);
}
