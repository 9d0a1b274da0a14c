/*
 * Computes a productivity-per-worker index. The constructor fills tabellaFormule with keys made of
 * study code plus model suffix, finds the name of a private formula method there and invokes it on
 * this object by reflection. Each formula divides revenue by the worker count from NumeroAddetti
 * times 1000, then sets the inherited fields valoreCalcolato, segno, coerente and calcolabile. The
 * 740 variants pass only the position to NumeroAddetti.calcola; the 750 and 760 variants also pass
 * the monthly weighting. A NaN or infinite result becomes 0, with calcolabile and coerente set to
 * 1.
 */
package zallavo.IDTE.studi2009.gericomotore.calcolo;

import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;
import zallavo.IDTE.studi2009.utility.MetodiUtili;

import java.lang.reflect.Method;
import java.util.Hashtable;

/**
 * Only the formula method named in tabellaFormule for the current study code and model runs, and
 * it runs once, inside the constructor.
 */
public class ProdAdd extends Indice{
	
	/**
	 * A raw table whose values are method names; the lookup below casts each one back to String,
	 * so only String values may be stored.
	 */
	private Hashtable tabellaFormule = new Hashtable();		//Tabella delle formule usate nel calcolo dell'indice
	
	/**
	 * costruttore
	 */
	public ProdAdd(Calcolo calcolo){
		
		super(calcolo);
		
		// The table must be filled before the reflection lookup below; if the lookup ran first, it
		// would find no name for any key.
		caricaTabellaFormule();
		
		// Class.toString() returns "class " followed by the full name, so substring(6) strips that
		// six-character prefix to leave a name that Class.forName accepts.
		try{
			/**
			 *  Istanza l'oggetto associato al nome della formula preso con la tecnica del reflection 
			 *  e invocazione del metodo che contiene la formula da invocare 
			 */
			Class c = Class.forName(this.getClass().toString().substring(6));
			// The key is study code plus model suffix; a code not in the table gives a null name,
			// getDeclaredMethod then throws, and the exception ends the run.
			Method m = c.getDeclaredMethod((String) tabellaFormule.get(calcolo.getCodiceStudio()+modelloDichiarazione)); 
			// An exception from the formula body other than the ArithmeticException it handles
			// itself reaches the catch below wrapped in InvocationTargetException.
			m.invoke(this);
		}catch(Exception e){
			// The error is only logged and the constructor still returns normally, so callers get
			// an object whose result fields no formula may have set.
			MetodiUtili.logEccezioni(e);
		}
		
	}
	
	/**
	 *  Metodo che carica la tablella delle formule
	 */
	private void caricaTabellaFormule(){
		
		// Each key is the study code joined to the inherited model suffix _740 or _750; for
		// example "TM11U"+_740 selects formula12_740, and the value must match a declared method
		// name exactly.
		tabellaFormule.put("TM11U"+_740, "formula12_740");
		tabellaFormule.put("TM11U"+_750, "formula12_750");
		tabellaFormule.put("TM12U"+_740, "formula13_740");
		tabellaFormule.put("TM12U"+_750, "formula13_750");
		// From TM48U down to SM87U, every study code shares formula 16: its _740 key selects
		// formula16_740 and its _750 key selects formula16_760.
		tabellaFormule.put("TM48U"+_740, "formula16_740");
		tabellaFormule.put("TM48U"+_750, "formula16_760");
		tabellaFormule.put("TM44U"+_740, "formula16_740");
		tabellaFormule.put("TM44U"+_750, "formula16_760");
		tabellaFormule.put("TM42U"+_740, "formula16_740");
		tabellaFormule.put("TM42U"+_750, "formula16_760");
		tabellaFormule.put("TM40B"+_740, "formula16_740");
		tabellaFormule.put("TM40B"+_750, "formula16_760");
		tabellaFormule.put("TM39U"+_740, "formula16_740");
		tabellaFormule.put("TM39U"+_750, "formula16_760");
		tabellaFormule.put("TM45U"+_740, "formula16_740");
		tabellaFormule.put("TM45U"+_750, "formula16_760");
		tabellaFormule.put("SM87U"+_740, "formula16_740");
		tabellaFormule.put("SM87U"+_750, "formula16_760");
		
}
	
	/***********************************************************************************************
	 * FORMULA 1E per il modello 740
	 */
	private void formula1E_740() throws Exception{
		
		try {
			// The NumeroAddetti instance is obtained with the monthly weighting, and the worker
			// count is then computed from the position's fields.
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());

			double ricavi = CalcoliUtili.getRicavi(calcolo.getPosizione());
			// This 740 variant uses FORMULA_13 and passes only the position.
			double addetti = numeroAddetti.calcola(numeroAddetti.FORMULA_13,calcolo.getPosizione());
			
			// Dividing by workers times 1000 expresses revenue in thousands per worker: revenue
			// 300000 with 2 workers gives 300000/2000 = 150. With 0 workers, positive revenue
			// gives Infinity and zero revenue gives NaN.
			valoreCalcolato = ricavi/(addetti*1000);
			
			// Double division never throws, so this check turns NaN and Infinity into an
			// ArithmeticException and the catch below handles them.
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
				throw new ArithmeticException();
			
			// segno marks a negative result; the range check below can still set coerente for the
			// same value.
			if (valoreCalcolato < 0)
				segno = 1;
			
			// Values strictly outside the inherited bounds min and max are marked not coherent; a
			// value equal to a bound passes.
			if (valoreCalcolato < min || valoreCalcolato > max)
				coerente = 1;
			
		} catch (ArithmeticException ae) {
			// A value that cannot be computed is stored as 0 and marked both not computable and
			// not coherent.
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}
		
	}
	
	/***********************************************************************************************
	 * FORMULA 1E per il modello 750
	 */
	private void formula1E_760() throws Exception{
		
		try {
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());
			
			double ricavi = CalcoliUtili.getRicavi(calcolo.getPosizione());
			// Unlike the 740 variant, this call also passes the monthly weighting, and it uses
			// FORMULA_14.
			double addetti = numeroAddetti.calcola(numeroAddetti.FORMULA_14,calcolo.getPosizione(),calcolo.getPonderazioneMesi());
			
			valoreCalcolato = ricavi/(addetti*1000);
			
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
	
	/***********************************************************************************************
	 * FORMULA 7E per il modello 740
	 */
	private void formula7E_740() throws Exception{
		
		try {
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());
			
			double ricavi = CalcoliUtili.getRicavi(calcolo.getPosizione());
			// Same as formula 1E for the 740 model, except that the worker count comes from
			// FORMULA_17.
			double addetti = numeroAddetti.calcola(numeroAddetti.FORMULA_17,calcolo.getPosizione());
			
			valoreCalcolato = (ricavi/(addetti*1000));
			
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
	
	/***********************************************************************************************
	 * FORMULA 7E per il modello 750
	 */
	private void formula7E_760() throws Exception{
		
		try {
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());

			double ricavi = CalcoliUtili.getRicavi(calcolo.getPosizione());
			// The 750 worker count for this formula uses FORMULA_18 together with the monthly
			// weighting.
			double addetti = numeroAddetti.calcola(numeroAddetti.FORMULA_18,calcolo.getPosizione(),calcolo.getPonderazioneMesi());
		
			valoreCalcolato = (ricavi/(addetti*1000));
			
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
	
	/***********************************************************************************************
	 * FORMULA 12 per il modello 740
	 */
	private void formula12_740() throws Exception{
		
		try {
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());
			
			double ricavi = CalcoliUtili.getRicavi(calcolo.getPosizione());
			// Formula 12 for the 740 model counts workers with FORMULA_3, the rule that formulas
			// 13, 15 and 16 for 740 also use.
			double addetti = numeroAddetti.calcola(numeroAddetti.FORMULA_3,calcolo.getPosizione());
			
			valoreCalcolato = (ricavi/(addetti*1000));
			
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
	
	/***********************************************************************************************
	 * FORMULA 12 per il modello 750
	 */
	private void formula12_750() throws Exception{
		
		try {
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());

			double ricavi = CalcoliUtili.getRicavi(calcolo.getPosizione());
			// For the 750 model, FORMULA_8 with the weighting replaces FORMULA_3; formulas 13, 15
			// and 16 for 750 or 760 use it too.
			double addetti = numeroAddetti.calcola(numeroAddetti.FORMULA_8,calcolo.getPosizione(),calcolo.getPonderazioneMesi());
		
			valoreCalcolato = (ricavi/(addetti*1000));
			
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
	
	/***********************************************************************************************
	 * FORMULA 13 per il modello 740
	 */
	private void formula13_740() throws Exception{
		
		Hashtable campi;
		
		try {
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());

			// The worker count is taken from the field values without aggi when the calcolo object
			// provides them, and from the full position otherwise.
			campi = calcolo.getValoriCampiSenzaAggi();
		    if (calcolo.getValoriCampiSenzaAggi() == null) {
		        campi = calcolo.getPosizione();
		    }
		    
			// Revenue is always read from the full position, even when the worker count uses the
			// values without aggi.
			double ricavi = CalcoliUtili.getRicavi(calcolo.getPosizione());
			double aggi = getAggi();
			double addetti = numeroAddetti.calcola(numeroAddetti.FORMULA_3,campi);
			// The aggi are added to revenue before dividing; for example revenue 200000 plus aggi
			// 40000 over 3 workers gives 240000/3000 = 80.
			double ricaviTotale = ricavi + aggi;
			
			valoreCalcolato = ricaviTotale/(addetti*1000);
			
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
	
	/***********************************************************************************************
	 * FORMULA 13 per il modello 750
	 */
	private void formula13_750() throws Exception{
		
		Hashtable campi;
		
		try{
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());
			
			campi = calcolo.getValoriCampiSenzaAggi();
		    if (calcolo.getValoriCampiSenzaAggi() == null) {
		        campi = calcolo.getPosizione();
		    }
		    
			double ricavi = CalcoliUtili.getRicavi(calcolo.getPosizione());
			double aggi = getAggi();
			// Same fallback as the 740 variant, but the worker count uses FORMULA_8 and the
			// monthly weighting.
			double addetti = numeroAddetti.calcola(numeroAddetti.FORMULA_8,campi,calcolo.getPonderazioneMesi());
			double ricaviTotale = ricavi + aggi;
			
			valoreCalcolato = ricaviTotale/(addetti*1000);
			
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
	
	/***********************************************************************************************
	 * FORMULA 14 per il modello 740
	 */
	private void formula14_740() throws Exception{
		
		try{
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());
			
			double ricaviEdilizia = CalcoliUtili.getRicaviEdilizia(calcolo.getPosizione());
			
			// Zero or negative building revenue ends the formula before the worker count is read,
			// so this formula never sets segno.
			if(ricaviEdilizia <= 0)
				throw new ArithmeticException();
			
			// The 740 worker count for building revenue uses FORMULA_1; the 750 variant below uses
			// FORMULA_6 with the weighting.
			double addetti = numeroAddetti.calcola(numeroAddetti.FORMULA_1,calcolo.getPosizione());
			
			valoreCalcolato = ricaviEdilizia/(addetti*1000);
			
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
	
	/***********************************************************************************************
	 * FORMULA 14 per il modello 750
	 */
	private void formula14_750() throws Exception{
		
		try{
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());
			
			double ricaviEdilizia = CalcoliUtili.getRicaviEdilizia(calcolo.getPosizione());
			
			if(ricaviEdilizia <= 0)
				throw new ArithmeticException();
			
			double addetti = numeroAddetti.calcola(numeroAddetti.FORMULA_6,calcolo.getPosizione(),calcolo.getPonderazioneMesi());
			
			valoreCalcolato = ricaviEdilizia/(addetti*1000);
			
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
	
	/***********************************************************************************************
	 * FORMULA 15 per il modello 740
	 */
	private void formula15_740() throws Exception{
		
		try{
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());
			
			double ricavi = CalcoliUtili.getRicavi(calcolo.getPosizione());
			double addetti = numeroAddetti.calcola(numeroAddetti.FORMULA_3,calcolo.getPosizione());
			
			// When field D00101 is 1 or 2, one worker is subtracted; for example 3 workers become
			// 2, so revenue 300000 gives 150 instead of 100.
			if(getDoubleValue("D00101")==1 || getDoubleValue("D00101")==2)
				addetti -= 1;
			
			// The divisor calls the method max with 1, not the field max that the range check
			// uses.
			valoreCalcolato = ricavi/(max(addetti,1)*1000);
			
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
	
	/***********************************************************************************************
	 * FORMULA 15 per il modello 750
	 */
	private void formula15_750() throws Exception{
		
		try{
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());
			
			double ricavi = CalcoliUtili.getRicavi(calcolo.getPosizione());
			double addetti = numeroAddetti.calcola(numeroAddetti.FORMULA_8,calcolo.getPosizione(),calcolo.getPonderazioneMesi());
			
			// The same adjustment for D00101 as the 740 variant, applied to the FORMULA_8 worker
			// count.
			if(getDoubleValue("D00101")==1 || getDoubleValue("D00101")==2)
				addetti -= 1;
			
			valoreCalcolato = ricavi/(max(addetti,1)*1000);
			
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

	/***********************************************************************************************
	 * FORMULA 16 per il modello 740
	 */
	private void formula16_740() throws Exception{
		
		try{
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());
			
			double ricavi = CalcoliUtili.getRicavi(calcolo.getPosizione());
			// Formula 16 for the 740 model is the plain ratio of revenue to FORMULA_3 workers,
			// shared by every study code from TM48U down to SM87U.
			double addetti = numeroAddetti.calcola(numeroAddetti.FORMULA_3,calcolo.getPosizione());
				
			valoreCalcolato = ricavi/(addetti*1000);
			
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
	
	/***********************************************************************************************
	 * FORMULA 16 per il modello 760
	 */
	private void formula16_760() throws Exception{
		
		try{
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());
			
			double ricavi = CalcoliUtili.getRicavi(calcolo.getPosizione());
			// Both 16_740 and 16_760 are reached through the _750 keys of those same study codes,
			// and this one uses FORMULA_8 with the weighting.
			double addetti = numeroAddetti.calcola(numeroAddetti.FORMULA_8,calcolo.getPosizione(),calcolo.getPonderazioneMesi());
		
			valoreCalcolato = ricavi/(addetti*1000);
			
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
		
		// A fixed label describing the index, returned whichever formula ran.
		return "Produttivita' per addetto";
		
	}

}
