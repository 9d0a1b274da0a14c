package zallavo.IDTE.studi2009.modelSession;

import java.util.Vector;

public class FiltraTrasferimento extends AbstractFiltraListe {
    
	/** costruttore della classe */
	public FiltraTrasferimento(Vector elencoRiga){
		super(elencoRiga);
	}
	
	/**
	 * Restituisce le liste di scelta: ogni elemento contiene la descrizione
	 * del filtro e gli eventuali valori selezionabili.
	 */
	public Object[][] getListeScelta(){
		// Same {label, values} layout with only two filters. Index 1 carries the activity codes.
		Object[][] liste = new Object[2][];
		liste[0] = new Object[]{"Tutte le posizioni", null};
		liste[1] = new Object[]{"Per codice attivit\u00e0", getCodiciAttivita()};
		return liste;
	}
}
