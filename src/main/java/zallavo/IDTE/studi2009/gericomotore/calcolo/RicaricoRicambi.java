package zallavo.IDTE.studi2009.gericomotore.calcolo;

import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;
import zallavo.IDTE.studi2009.utility.MetodiUtili;

import java.lang.reflect.Method;
import java.util.Hashtable;

/**
 * Ricarico relativo all'attivita' di vendita di ricambi e accessori
 */
public class RicaricoRicambi extends Indice
{	
	/**
	 * Only study UM09B is mapped, in both declaration models, and both entries name formula1.
	 */
	private Hashtable tabellaFormule = new Hashtable();

	
	/**
	 * Costruttore dell'indice: applica la formula associata allo studio e al modello
	 * @param calcolo
	 */
	public RicaricoRicambi(Calcolo calcolo)
	{				
		super(calcolo);			
		
		caricaTabellaFormule();
		
		try
		{
			// substring(6) strips the "class " prefix that Class.toString() puts before the name.
			Class c = Class.forName(this.getClass().toString().substring(6));
			// An unmapped key makes get return null and the lookup throws; the catch below ends the
			// run.
			Method m = c.getDeclaredMethod((String)tabellaFormule.get(calcolo.getCodiceStudio() + modelloDichiarazione));
			m.invoke(this);
		}
		catch(Exception e)
		{
			MetodiUtili.logEccezioni(e);				
		}		
	}

	
	/**
	 * Funzione che popola la tabella delle formule dei calcoli da applicare
	 */
	private void caricaTabellaFormule()
	{
		tabellaFormule.put("UM09B" + _740, "formula1");
		tabellaFormule.put("UM09B" + _750, "formula1");
	}	

	
	/**
	 * (Ricavi * D00301 / 100) / Cv dei ricambi
	 */
	private void formula1() throws Exception
	{
		// Example: Ricavi 10000 with D00301 equal to 20 gives ricaviRicambi 2000; with cvRicambi
		// 1000 the ratio is 2.0.
		try
		{
			//Ricavi dei ricambi
			double ricaviRicambi = (CalcoliUtili.getRicavi(calcolo.getPosizione()) * this.getDoubleValue("D00301")) / 100;
			//Cv dei ricambi
			double cvRicambi =  this.getDoubleValue("D02501") - this.getDoubleValue("D02601") + 
								this.getDoubleValue("D02301") - this.getDoubleValue("D02401");
			
			//Se i Ricavi e il Cv sono zero il valore e gli indicatori vengono azzerati
			if(ricaviRicambi == 0 && cvRicambi == 0)
			{
				// When both parts are exactly 0 the index is reported as 0, calculable and
				// coherent, instead of treating 0/0 as an error.
				valoreCalcolato = 0;
				calcolabile = 0;
				coerente = 0;				
			}			
			else
			{
				//Calcolo valore
				valoreCalcolato = ricaviRicambi / cvRicambi;	
				
				// Only cvRicambi 0 with a non-zero numerator reaches here as Infinity and becomes
				// not calculable.
				if(Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
					throw new ArithmeticException();
				
				//Verifica segno
				if(valoreCalcolato < 0)		segno = 1;
				
				//Verifica coerenza
				if(valoreCalcolato < min || valoreCalcolato > max)
				    coerente = 1;
			}
		}
		catch(ArithmeticException ae)
		{
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}			
	}
			
	
	@Override
	public String getDescrizione()
	{			
		return "Ricarico relativo all'attivita' di vendita di ricambi e accessori";
	}				
}
