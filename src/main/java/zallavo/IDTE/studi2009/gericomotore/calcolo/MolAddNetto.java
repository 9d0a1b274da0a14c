/*
 * Computes a margin per non-employee worker for study UM04U, divided by 1000. The constructor
 * resolves a formula name from study code plus declaration model and invokes it by reflection.
 * Both formulas build the same numerator from CalcoliUtili revenue and cost items and differ only
 * in how the worker count is formed. The result goes into the inherited valoreCalcolato, with the
 * segno, coerente and calcolabile flags.
 */
package zallavo.IDTE.studi2009.gericomotore.calcolo;

import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;
import zallavo.IDTE.studi2009.utility.MetodiUtili;

import java.lang.reflect.Method;
import java.util.Hashtable;

/**
 * 
 *
 * Mol (netto resi) per addetto non dipendente
 *
 */

public class MolAddNetto extends Indice {
	
	private Hashtable<String, String> tabellaFormule = new Hashtable<String, String>();

	/** Creates a new instance of MolAddNetto */
	public MolAddNetto(Calcolo calcolo) {
		super(calcolo);
		caricaTabellaFormule();
		try{
	    	Class classe = Class.forName(this.getClass().toString().substring(6));
	    	// Any study code other than UM04U finds no key, so getDeclaredMethod gets a null name
	    	// and throws. The catch only logs this.
	    	Method metodo = classe.getDeclaredMethod((String)tabellaFormule.get(calcolo.getCodiceStudio()+modelloDichiarazione));
	    	// Exceptions other than ArithmeticException escape the formula, reach this call
	    	// wrapped in InvocationTargetException, and are logged by the catch.
	    	metodo.invoke(this);
    	}catch(Exception e){
    		MetodiUtili.logEccezioni(e);
    	}
	}

	private void caricaTabellaFormule() {
		tabellaFormule.put("UM04U"+_740, "formula1_740");
		tabellaFormule.put("UM04U"+_750, "formula1_760");
	}
	
	private void formula1_740() throws Exception{
		try {
			// Revenues plus aggi revenues, minus aggi costs, minus the max(0, ...) term built from
			// getCvProd plus EsistenzeUltraArt93 minus RimanenzeUltraArt93 minus D05401. Then it
			// subtracts service purchases, other service costs, getCostoGodBeniTer,
			// getOneriDiversi, the negative components and the F12 reduction.
			double numeratore = CalcoliUtili.getRicavi(calcolo.getPosizione()) + CalcoliUtili.getRicaviAggi(calcolo.getPosizione()) - CalcoliUtili.getCvAggi(calcolo.getPosizione()) - 
				max(0,CalcoliUtili.getCvProd(calcolo.getPosizione()) + CalcoliUtili.getEsistenzeUltraArt93(calcolo.getPosizione()) - CalcoliUtili.getRimanenzeUltraArt93(calcolo.getPosizione()) - 
						CalcoliUtili.getDoubleValue("D05401", calcolo.getPosizione()))-CalcoliUtili.getSpeseAcquistiServizi(calcolo.getPosizione())-CalcoliUtili.getAltriCostiServizi(calcolo.getPosizione())-
						CalcoliUtili.getCostoGodBeniTer(calcolo.getPosizione())-CalcoliUtili.getOneriDiversi(calcolo.getPosizione())-CalcoliUtili.getComponentiNegativeNettoUtili(calcolo.getPosizione())-
						CalcoliUtili.calcolaAbbattimentoF12(calcolo.getPosizione());
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());
			// Here pond is the month weighting taken from calcolo, and the same value was passed
			// to NumeroAddetti.getInstance just above.
			double pond = calcolo.getPonderazioneMesi();
			double numNonAdd = 1 * pond + (CalcoliUtili.getDoubleValue("A00702", calcolo.getPosizione()) + CalcoliUtili.getDoubleValue("A00802",calcolo.getPosizione()) + 
					CalcoliUtili.getDoubleValue("A00902",calcolo.getPosizione()) + CalcoliUtili.getDoubleValue("A01002", calcolo.getPosizione()))/100;
			// D00101 pari a 1 o 2: un addetto in meno
			if(CalcoliUtili.getDoubleValue("D00101", calcolo.getPosizione())==1 || CalcoliUtili.getDoubleValue("D00101", calcolo.getPosizione())==2)
				numNonAdd-=1;
			// When the count falls below pond, it is replaced by the larger of itself and pond
			// minus the employee quantity that NumeroAddetti computes for category 3.
			if(numNonAdd < pond)
				numNonAdd = max(numNonAdd , pond - numeroAddetti.calcola(numeroAddetti.getDipendenti(3), calcolo.getPosizione()));
			// Subtracting one for D00101 can push the count below zero. Clamping keeps a negative
			// divisor from flipping the sign, and a zero count then divides to infinity or NaN,
			// which ends in the error branch.
			if(numNonAdd < 0) numNonAdd = 0;				
			// For example, numeratore 50000 with numNonAdd 2 gives 50000/2000 = 25.
			valoreCalcolato = numeratore/(numNonAdd * 1000);    
            if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
                throw new ArithmeticException();
            // The sign and range flags are set independently, so a negative value below min sets
            // both segno and coerente.
            if (valoreCalcolato < 0.0)
                this.segno = 1;
            if ((valoreCalcolato < min) || (valoreCalcolato > max))
                this.coerente = 1;
		}
		catch (ArithmeticException ae) {
            // error
			valoreCalcolato = 0.0;
            // In the error branch the result is zeroed and flagged both not computable and not
            // coherent.
            calcolabile = 1;
            coerente = 1;
        }
	}
	
	private void formula1_760() throws Exception{
		try {
			double numeratore = CalcoliUtili.getRicavi(calcolo.getPosizione()) + CalcoliUtili.getRicaviAggi(calcolo.getPosizione()) - CalcoliUtili.getCvAggi(calcolo.getPosizione()) - 
				max(0,CalcoliUtili.getCvProd(calcolo.getPosizione()) + CalcoliUtili.getEsistenzeUltraArt93(calcolo.getPosizione()) - CalcoliUtili.getRimanenzeUltraArt93(calcolo.getPosizione()) - 
						CalcoliUtili.getDoubleValue("D05401", calcolo.getPosizione()))-CalcoliUtili.getSpeseAcquistiServizi(calcolo.getPosizione())-CalcoliUtili.getAltriCostiServizi(calcolo.getPosizione())-
						CalcoliUtili.getCostoGodBeniTer(calcolo.getPosizione())-CalcoliUtili.getOneriDiversi(calcolo.getPosizione())-CalcoliUtili.getComponentiNegativeNettoUtili(calcolo.getPosizione())-
						CalcoliUtili.calcolaAbbattimentoF12(calcolo.getPosizione());
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());
			double pond = calcolo.getPonderazioneMesi();
			// Unlike formula1_740, the owner term is A01301 times pond, and the percentages run
			// from A00802 to A01202, leaving out A00702.
			double numNonAdd = CalcoliUtili.getDoubleValue("A01301", calcolo.getPosizione()) * pond + (CalcoliUtili.getDoubleValue("A00802", calcolo.getPosizione()) + CalcoliUtili.getDoubleValue("A00902",calcolo.getPosizione()) + 
					CalcoliUtili.getDoubleValue("A01002", calcolo.getPosizione()) + CalcoliUtili.getDoubleValue("A01102", calcolo.getPosizione()) + CalcoliUtili.getDoubleValue("A01202", calcolo.getPosizione()))/100; 
			// D00101 pari a 1 o 2: un addetto in meno
			if(CalcoliUtili.getDoubleValue("D00101", calcolo.getPosizione())==1 || CalcoliUtili.getDoubleValue("D00101", calcolo.getPosizione())==2) 
				numNonAdd-=1;
			if(numNonAdd < pond) 
				numNonAdd = max(numNonAdd , pond - numeroAddetti.calcola(numeroAddetti.getDipendenti(3), calcolo.getPosizione()));				
			if(numNonAdd < 0) numNonAdd = 0;
			valoreCalcolato = numeratore/(numNonAdd * 1000);    
            if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
                throw new ArithmeticException();
            if (valoreCalcolato < 0.0)
                this.segno = 1;
            if ((valoreCalcolato < min) || (valoreCalcolato > max))
                this.coerente = 1;
		}
		catch (ArithmeticException ae) {
            // error
			valoreCalcolato = 0.0;
            calcolabile = 1;
            coerente = 1;
        }
	}
	
	/*
	 * Getter-Setter
	 */
	@Override
	public String getDescrizione() {
		return "Mol (netto resi) per addetto non dipendente";
	}

}
