/*
 * Computes a capital productivity index for study code UG68U. The constructor looks up the formula
 * name in tabellaFormule by study code plus model suffix and invokes it by reflection. The one
 * formula divides revenue plus net aggi by the value of movable capital goods weighted by the
 * months factor, then sets the inherited result and flag fields.
 */
package zallavo.IDTE.studi2009.gericomotore.calcolo;

import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;
import zallavo.IDTE.studi2009.utility.MetodiUtili;

import java.lang.reflect.Method;
import java.util.Hashtable;

public class ProdCap extends Indice{
	
	private Hashtable<String,String> tabellaFormule = new Hashtable<String,String>();	//Tabella delle formule usate nel calcolo dell'indice
	
	/**
	 * costruttore
	 */
	public ProdCap(Calcolo calcolo){
		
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
		
		// Both model keys name formula1, so the model suffix does not change the result for this
		// study.
		tabellaFormule.put("UG68U"+_740, "formula1");
		tabellaFormule.put("UG68U"+_750, "formula1");
		
	}
	
	/***********************************************************************************************
	 * FORMULA 1
	 */
	private void formula1() throws Exception{
		
		try{
			
			double ricavi = CalcoliUtili.getRicavi(calcolo.getPosizione());
			// Net aggi are aggi revenue minus the aggi cost; for example 20000 - 5000 = 15000.
			double aggi = CalcoliUtili.getRicaviAggi(calcolo.getPosizione()) - CalcoliUtili.getCvAggi(calcolo.getPosizione());
			double valBeniMob = CalcoliUtili.getBeniStrumentaliMobili(calcolo.getPosizione());
			double pond = calcolo.getPonderazioneMesi();
			
			// Revenue 100000 plus net aggi 15000, over goods worth 50000 with weighting 1, gives
			// 2.3; goods worth 0 give Infinity, so the value is marked not computable.
			valoreCalcolato = (ricavi + aggi) / (valBeniMob * pond);
			
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
				throw new ArithmeticException();
			
			if (valoreCalcolato < 0)
				segno = 1;
			
			if (valoreCalcolato < min || valoreCalcolato > max)
				coerente = 1;
			
		} catch (ArithmeticException ae) {
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}
	
	}
	
	@Override
	public String getDescrizione(){ 
		
		// A fixed label returned whichever formula ran.
		return "Produttivita' del capitale";
		
	}

}
