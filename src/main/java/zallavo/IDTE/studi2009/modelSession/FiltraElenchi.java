package zallavo.IDTE.studi2009.modelSession;

import java.util.Vector;

public class FiltraElenchi extends AbstractFiltraListe {
    
	/** costruttore della classe */
	public FiltraElenchi(Vector elencoRiga){
		super(elencoRiga);
	}
	
	/**
	 * Restituisce le liste di scelta: ogni elemento contiene la descrizione
	 * del filtro e gli eventuali valori selezionabili.
	 */
	public Object[][] getListeScelta(){
		// Each entry is {label, values}. Only index 1, the activity-code filter, has values; the
		// others carry null.
		Object[][] liste = new Object[6][];
		liste[0] = new Object[]{"Tutte le posizioni", null};
		liste[1] = new Object[]{"Per codice attivita'", getCodiciAttivita()};
		liste[2] = new Object[]{"Posizioni congruenti", null};
		liste[3] = new Object[]{"Posizioni non congruenti", null};
		liste[4] = new Object[]{"Posizioni entro i limiti di marginalita'", null};
		liste[5] = new Object[]{"Posizioni al di fuori dei limiti di marginalita'", null};
		return liste;
	}
}
