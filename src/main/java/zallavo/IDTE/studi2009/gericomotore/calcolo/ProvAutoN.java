package zallavo.IDTE.studi2009.gericomotore.calcolo;

import zallavo.IDTE.studi2009.utility.MetodiUtili;

import java.lang.reflect.Method;
import java.util.Hashtable;

/**
 * Commission percentage on new-vehicle sales; only study UM09A is mapped, for both models.
 */
public class ProvAutoN extends Indice{
	
	private Hashtable<String,String> tabellaFormule = new Hashtable<String,String>();	//Tabella delle formule usate nel calcolo dell'indice
	
	/**
	 * costruttore
	 */
	public ProvAutoN(Calcolo calcolo){
		
		super(calcolo);
		
		caricaTabellaFormule();
		
		try{
			/**
			 *  Istanza l'oggetto associato al nome della formula preso con la tecnica del reflection 
			 *  e invocazione del metodo che contiene la formula da invocare 
			 */
		
			Class c = Class.forName(this.getClass().toString().substring(6));
		
			Method m = c.getDeclaredMethod(tabellaFormule.get(calcolo.getCodiceStudio()+modelloDichiarazione)); 
			m.invoke(this);
		}catch(Exception e){
			MetodiUtili.logEccezioni(e);
		}
		
	}
	
	/**
	 *  Metodo che carica la tablella delle formule
	 */
	private void caricaTabellaFormule(){
		
		tabellaFormule.put("UM09A"+_740, "formula1");
		tabellaFormule.put("UM09A"+_750, "formula1");
		
	}
	
	/***********************************************************************************************
	 * FORMULA 1
	 */
	private void formula1() throws Exception{
		
		try{
				
			double valoreZ00102 = getDoubleValue("Z00102"); 
			double valoreZ00101 = getDoubleValue("Z00101");
			
			// Ratio of Z00102 to Z00101 as a percentage, e.g. 5000 / 100000 * 100 = 5; a zero
			// Z00101 gives Infinity or NaN and falls into the not-computable branch.
			valoreCalcolato = (valoreZ00102 / valoreZ00101) * 100;
			
			if(Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
				throw new ArithmeticException();
			
			if(valoreCalcolato < 0)
				segno = 1;
			
			if(valoreCalcolato < min || valoreCalcolato > max)
				coerente = 1;
			
		}catch(ArithmeticException ae){
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}
		
	}
	
	
	@Override
	public String getDescrizione(){ 
		
		return "Provvigioni sulle vendite di autoveicoli nuovi";
		
	}

}
