package zallavo.IDTE.studi2009.gericomotore.calcolo;

import zallavo.IDTE.studi2009.utility.MetodiUtili;

import java.lang.reflect.Method;
import java.util.Hashtable;

/**
 * The formula table is left empty, so the constructor's method lookup always fails and the
 * exception ends the run.
 */
public class ProdTeo extends Indice{
	
	private Hashtable tabellaFormule = new Hashtable();		//Tabella delle formule usate nel calcolo dell'indice
	
	/**
	 * costruttore
	 */
	public ProdTeo(Calcolo calcolo){
		
		super(calcolo);
		
		caricaTabellaFormule();
		
		try{
			/**
			 *  Istanza l'oggetto associato al nome della formula preso con la tecnica del reflection 
			 *  e invocazione del metodo che contiene la formula da invocare 
			 */
			Class c = Class.forName(this.getClass().toString().substring(6));
		
			Method m = c.getDeclaredMethod((String) tabellaFormule.get(calcolo.getCodiceStudio()+modelloDichiarazione)); 
			m.invoke(this);
		}catch(Exception e){
			MetodiUtili.logEccezioni(e);
		}
		
	}
	
	/**
	 *  Metodo che carica la tablella delle formule (nessuna formula registrata per questo indice)
	 */
	private void caricaTabellaFormule(){
		
}
	
	@Override
	public String getDescrizione(){ 
		
		return "Produttivita' Teorica Annuale per Addetto";
		
	}

}
