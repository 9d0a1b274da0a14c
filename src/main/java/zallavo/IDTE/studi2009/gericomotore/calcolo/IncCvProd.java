package zallavo.IDTE.studi2009.gericomotore.calcolo;

import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;
import zallavo.IDTE.studi2009.utility.MetodiUtili;

import java.lang.reflect.Method;
import java.util.Hashtable;

/**
 * Index of the cost of goods sold, including service production costs, over revenues, used by the
 * three studies registered below.
 */
public class IncCvProd extends Indice {

	/** tabella formule di calcolo **/
	private Hashtable tabellaFormule = new Hashtable();
	
	public IncCvProd(Calcolo calcolo){
		
		super(calcolo);
		
		this.caricaTabellaFormule();
		
		try {
			
			// The "class " prefix is dropped so that Class.forName receives the bare qualified
			// name.
			Class classe = Class.forName(this.getClass().toString().substring(6));
			//richiama la formula appropriata
			Method metodo = classe.getDeclaredMethod((String)tabellaFormule.get(calcolo.getCodiceStudio()+modelloDichiarazione));
			
			metodo.invoke(this);
			
		} catch (Exception eccezione) {
			MetodiUtili.logEccezioni(eccezione);
		}
	}
	
	private void caricaTabellaFormule(){
		
		tabellaFormule.put("TG57U"+_740, "formula1");
		tabellaFormule.put("TG57U"+_750, "formula1");
		tabellaFormule.put("UG55U"+_740, "formula1");
		tabellaFormule.put("UG55U"+_750, "formula1");
		tabellaFormule.put("UG75U"+_740, "formula1");
		tabellaFormule.put("UG75U"+_750, "formula1");
	}
	
	
	/** calcolo incidenza costo del venduto e costi per la produzione di servizi sui ricavi */
	private void formula1() throws Exception{
		//costo del venduto e per la prod di servizi
		double cv;
		//ricavi
		double ricavi;
		
		// Both inputs are read outside the try, so an ArithmeticException thrown by these helpers
		// is not converted into the not-computable state. It reaches the constructor and ends the
		// run.
		cv = CalcoliUtili.getCvProdDeltaArt93(calcolo.posizione);
		ricavi = CalcoliUtili.getRicavi(calcolo.getPosizione());
		
		try{
			
			//incidenza costo del venduto e costi per produzione di servizi sui ricavi
			//= costoVenduto (RE13) / ricavi (RE1)
			valoreCalcolato = (cv*100)/ricavi;
			
			//valutazione di calcolabilità
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
				
				throw new ArithmeticException();
			
			//controllo per capire in che segno è l'indice
			if (valoreCalcolato < 0)
				
				segno = 1;
			
			//controllo congruità
			if (valoreCalcolato < min || valoreCalcolato > max)

				coerente = 1;
			
		} catch (ArithmeticException ae) {
			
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
		
		return "Incidenza del Costo del Venduto e del Costo per la produzione di servizi sui ricavi";
		
	}
	
}
