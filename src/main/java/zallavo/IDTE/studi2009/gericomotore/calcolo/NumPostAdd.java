/*
 * Computes the seats-per-worker index for the study codes registered in its formula table. The
 * constructor fills the table, then uses reflection to pick the private formula method keyed by
 * study code plus declaration model and invokes it. Each formula writes valoreCalcolato and the
 * segno, coerente and calcolabile flags. Any exception raised while finding or running the formula
 * is passed to MetodiUtili.logEccezioni.
 */
package zallavo.IDTE.studi2009.gericomotore.calcolo;

import zallavo.IDTE.studi2009.utility.MetodiUtili;

import java.lang.reflect.Method;
import java.util.Hashtable;

/**	
 * 
 * METODO DEL NUMERO DI POSTI PER ADDETTO
 *
 */	


public class NumPostAdd extends Indice {

	/**
	 * Maps study code concatenated with the declaration-model constant to the name of the formula
	 * method to invoke.
	 */
	private Hashtable tabellaFormule = new Hashtable();

	public NumPostAdd(Calcolo calcolo) {
		super(calcolo);
		caricaTabellaFormule();
		try {
			// recupero per riflessione la formula associata al codice studio
			// e al modello di dichiarazione e la invoco
			String nomeClasse	= this.getClass().toString().substring("class ".length());
			Class classeIndice = Class.forName(nomeClasse);
			// For a pair not in the table the lookup returns null, and getDeclaredMethod then
			// throws NullPointerException, which the catch below logs.
			Method metodoFormula = classeIndice.getDeclaredMethod((String) tabellaFormule.get(calcolo.getCodiceStudio() + modelloDichiarazione));
			metodoFormula.invoke(this);
		} catch (Exception e){
			MetodiUtili.logEccezioni(e);
		}
	}

	private void caricaTabellaFormule() {
    tabellaFormule.put("UG36U" + _740, "formula1_740");
    tabellaFormule.put("UG36U" + _750, "formula1_750");
	}	

	// Formula di default 740
	private void formula1_740() throws Exception{
		try {			
			double pond = calcolo.getPonderazioneMesi(); 
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(pond);
			// Seats of one kind plus a quarter of the other, summed over local units; for example
			// 10 and 20 give 10 + 0.25*20 = 15.
			double postiTot=	(calcolo.getSommaUnitaLocali("B01201") + 0.25 * calcolo.getSommaUnitaLocali("B01301")); 
			postiTot = max(postiTot,calcolo.getSommaUnitaLocali("B01301"));
			valoreCalcolato = postiTot * pond / (numeroAddetti.calcola(numeroAddetti.FORMULA_3, calcolo.getPosizione(), pond));
			// Double division by zero yields Infinity or NaN rather than throwing, so this check
			// turns it into the not-computable branch below.
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) throw new ArithmeticException();
			if (valoreCalcolato < 0) segno = 1;
			if (valoreCalcolato < min || valoreCalcolato > max) coerente = 1;
		} catch(ArithmeticException ae) {
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}
	}

	// Formula di default 750 codstudio UG36U
		private void formula1_750() throws Exception{
			try {			
				double pond = calcolo.getPonderazioneMesi(); 
				NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(pond);
				double postiTot=	(calcolo.getSommaUnitaLocali("B01201") + 0.25 * calcolo.getSommaUnitaLocali("B01301")); 
				postiTot = max(postiTot,calcolo.getSommaUnitaLocali("B01301"));
				// Same as the 740 formula except that the worker count uses FORMULA_8.
				valoreCalcolato = postiTot * pond / (numeroAddetti.calcola(numeroAddetti.FORMULA_8, calcolo.getPosizione(), pond));
				if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) throw new ArithmeticException();
				if (valoreCalcolato < 0) segno = 1;
				if (valoreCalcolato < min || valoreCalcolato > max) coerente = 1;
			} catch(ArithmeticException ae) {
				valoreCalcolato = 0;
				calcolabile = 1;
				coerente = 1;
			}
		}
	
	@Override
	public String getDescrizione() {
		return "Numero Posti per addetto";
	}
	
	
}
