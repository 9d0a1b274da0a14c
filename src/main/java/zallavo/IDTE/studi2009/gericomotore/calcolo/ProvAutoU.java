package zallavo.IDTE.studi2009.gericomotore.calcolo;

import zallavo.IDTE.studi2009.utility.MetodiUtili;

import java.lang.reflect.Method;
import java.util.Hashtable;

/**
 * Commission percentage on used-vehicle sales, same structure as the new-vehicle index but reading
 * the Z002 fields.
 */
public class ProvAutoU extends Indice{
	
	private Hashtable<String,String> tabellaFormule = new Hashtable<String,String>();		//Tabella delle formule usate nel calcolo dell'indice
	
	/**
	 * costruttore
	 */
	public ProvAutoU(Calcolo calcolo){
		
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
				
			double valoreZ00202 = getDoubleValue("Z00202");
			double valoreZ00201 = getDoubleValue("Z00201");
			
			// Ratio of Z00202 to Z00201 as a percentage, e.g. 3000 / 60000 * 100 = 5; a zero
			// Z00201 makes the index not computable.
			valoreCalcolato = (valoreZ00202 / valoreZ00201) * 100;
			
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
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
		
		return "Provvigioni sulle vendite di autoveicoli usati";
		
	}
		
}
