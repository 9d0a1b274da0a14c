package zallavo.IDTE.studi2009.gericomotore.calcolo;

import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;
import zallavo.IDTE.studi2009.utility.MetodiUtili;

import java.lang.reflect.Method;
import java.util.Hashtable;

/**
 * Index of expenses over declared fees; it uses the same inputs as IncCosComp, formula1, for the
 * studies registered here.
 */
public class IncSpeCom extends Indice{
	
	/** tabella formule di calcolo **/

	private Hashtable tabellaFormule = new Hashtable();

	public IncSpeCom(Calcolo calcolo) {
		
		super(calcolo);
		
		this.caricaTabellaFormule();
		
		try {
		
			// substring(6) removes the "class " prefix that Class.toString() adds.
			Class classe = Class.forName(this.getClass().toString().substring(6));
			
			//richiama la formula della classe
			Method metodo = classe.getDeclaredMethod((String)tabellaFormule.get(calcolo.getCodiceStudio()+modelloDichiarazione));
			
			// A missing table entry or a failure inside the formula ends the run.
			metodo.invoke(this);
			
		} catch (Exception eccezione) {
			MetodiUtili.logEccezioni(eccezione);
		}
	}
	
	
	private void caricaTabellaFormule() {

		//tabella formule di calcolo
		tabellaFormule.put("TG91U"+_740, "formula1");
		tabellaFormule.put("TG91U"+_750, "formula1");
		tabellaFormule.put("TK29U"+_740, "formula1");
		tabellaFormule.put("TK29U"+_750, "formula1");
		tabellaFormule.put("UK56U"+_740, "formula1");
		tabellaFormule.put("UK56U"+_750, "formula1");
	}

	
	private void formula1() throws Exception{

		try{
			
			//incidenza spese sui compensi dichiarati
			//= (TG-31_Rga1 25 + TG-31_Rga1 26 + TG-31_Rga1 27 + TG-31_Rga1 28 + TG-31_Rga1 29) 
			//			/
			//(TG-31_Rga1 30)
			double numeratore = CalcoliUtili.getSpeseLavDipG(calcolo.getPosizione()) + CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione()) + CalcoliUtili.getCompensiTerziG(calcolo.getPosizione()) + 
						CalcoliUtili.getConsumiG(calcolo.getPosizione()) + CalcoliUtili.getAltreSpeseG(calcolo.getPosizione());
			
			double denominatore = CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione());
			
			// Percentage result: an expense total of 45 over fees of 150 gives 30. Zero fees
			// produce Infinity, or NaN when the expenses are also 0, and both lead to the
			// not-computable branch.
			valoreCalcolato = (numeratore * 100)/denominatore;

			//valutazione di calcolabilità
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))

				throw new ArithmeticException();

			//controllo per capire in che segno è l'indice
			if (valoreCalcolato < 0)

				segno = 1;

			//controllo congruità
			if (valoreCalcolato < min || valoreCalcolato > max)

				coerente = 1;

		}catch (ArithmeticException ae) {

			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}
	}
	
	
	/**
	 * Restituisce la descrizione dell'indice
	 */
	@Override
	public String getDescrizione() {

		return "Incidenza delle spese sui compensi";

	}
	
}
