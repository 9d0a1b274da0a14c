package zallavo.IDTE.studi2009.gericomotore.calcolo;

import zallavo.IDTE.studi2009.utility.MetodiUtili;

import java.lang.reflect.Method;
import java.util.Hashtable;

/**	
 * 
 * METODO DEL NUMERO DI SERVIZI PER ADDETTO
 *
 */	


public class NumServAdd extends Indice {

	private Hashtable tabellaFormule = new Hashtable();

	public NumServAdd(Calcolo calcolo) {
		super(calcolo);
		caricaTabellaFormule();
		try {
			// recupero per riflessione la formula associata al codice studio
			// e al modello di dichiarazione e la invoco
			String nomeClasse	= this.getClass().toString().substring("class ".length());
			Class classeIndice = Class.forName(nomeClasse);
			// The formula is chosen by study code plus declaration model. An unknown pair fails,
			// and the failure ends the run.
			Method metodoFormula = classeIndice.getDeclaredMethod((String) tabellaFormule.get(calcolo.getCodiceStudio() + modelloDichiarazione));
			metodoFormula.invoke(this);
		} catch (Exception e){
			MetodiUtili.logEccezioni(e);
		}
	}

	private void caricaTabellaFormule() {
    tabellaFormule.put("UG55U" + _740, "formula1_740");
    tabellaFormule.put("UG55U" + _750, "formula1_750");
	}	

	// Formula di default 740
	private void formula1_740() throws Exception{
		try {			
			// Services are the sum of D02901, D03001 and D03101. For example, 30 services with 3
			// staff give 10.
			double num_serv= getDoubleValue("D02901") + getDoubleValue("D03001") + getDoubleValue("D03101");
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());
			valoreCalcolato = num_serv / numeroAddetti.calcola(numeroAddetti.FORMULA_3, calcolo.getPosizione(), calcolo.getPonderazioneMesi());
			// Division by zero staff yields Infinity or NaN rather than throwing. It is converted
			// here so the catch marks the index not calculable.
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) throw new ArithmeticException();
			if (valoreCalcolato < 0) segno = 1;
			if (valoreCalcolato < min || valoreCalcolato > max) coerente = 1;
		} catch(ArithmeticException ae) {
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}
	}

	// Formula di default 750 codstudio UG55U
	private void formula1_750() throws Exception{
		try {			
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());
			double num_serv= getDoubleValue("D02901") + getDoubleValue("D03001") + getDoubleValue("D03101");
			// Differs from the 740 formula only in using FORMULA_8 for the staff count.
			valoreCalcolato = num_serv / numeroAddetti.calcola(numeroAddetti.FORMULA_8, calcolo.getPosizione(), calcolo.getPonderazioneMesi());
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
		return "Numero di servizi per addetto";
	}
	
	
}
