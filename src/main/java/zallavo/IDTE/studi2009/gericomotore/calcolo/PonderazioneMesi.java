/*
 * Scales selected regression coefficients by a month weighting. The positions to scale come from
 * the pondreg.txt row for the study code, which gets a "_2" suffix for autonomous income. When no
 * row exists, the coefficients are left unchanged.
 */
package zallavo.IDTE.studi2009.gericomotore.calcolo;

import zallavo.IDTE.studi2009.gericomotore.modelEntity.CalcoloSet;
import zallavo.IDTE.studi2009.libreria.gerico.GericoConstants;

import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Classe per la ponderazione dei mesi dei coefficienti di regressione
 * 
 *
 */
public class PonderazioneMesi implements GericoConstants {
	
	
	String codice;
	String riga;
	Vector elementi = new Vector();
	int lunghezza=0;
	boolean no_action=false;
	boolean isRedditoAutonomo = false;
	
	
	/**
	 * Costruttore
	 * @param codice studio
	 */
	public PonderazioneMesi(String codice, boolean isRedditoAutonomo) {
		this.codice = codice;
		this.isRedditoAutonomo = isRedditoAutonomo;
	}
	
	
	/**
	 * Carico elementi
	 */
	public void caricaElementi(){
		
		if(isRedditoAutonomo)
			codice = codice + "_2";
		
		riga = CalcoloSet.leggiRigaFile("pondreg.txt",codice);
		if (riga != null) {
			 	StringTokenizer st  = new StringTokenizer(riga,"*");
			 	int i=-1;
			 	while (st.hasMoreTokens()) {		 	 	
			 		// The first token is the row key and is skipped; the rest are 1-based
			 		// coefficient positions. For example "X*3*5" gives elements "3" and "5" and
			 		// length 2.
			 		if(i==-1) {
			 			st.nextToken();
			 		}
			 		else
			 		{
			 			String prova = st.nextToken().trim();
			 			elementi.add(i,prova);
			 		}
			 		i++;
			 	}
			 	lunghezza=i;
		}
		else
			no_action =true;
		}
	
	
	/**
	 * Pondera per mesi
	 * @param regressione
	 */
	public void ponderaPerMesi(Vector regressione, double ponderazione){
		caricaElementi();
		if(!no_action){
		for (int i=0;i<lunghezza;i++)
		{
        
			String prova = (String)elementi.get(i); 
        	// Converts to 0-based, so "3" scales index 2; remove then add at the same index
        	// replaces the value in place.
        	int posizione = Integer.valueOf(prova).intValue()-1;
        	double aux = ((Double) regressione.get(posizione)).doubleValue();
        	aux = aux * ponderazione;
        	regressione.remove(posizione);
        	regressione.add(posizione,new Double(aux));
        	}
		}	
	}	
}
