package zallavo.IDTE.studi2009.gericomotore.calcolo;

import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;
import zallavo.IDTE.studi2009.utility.MetodiUtili;

import java.lang.reflect.Method;
import java.util.Hashtable;

/**
 * Index of costs over revenues; the constructor picks one formula per study code and declaration
 * model, then runs it by reflection.
 */
public class InCosRic extends Indice{
	
	/** tabella formule di calcolo **/
	private Hashtable tabellaFormule = new Hashtable();

	public InCosRic(Calcolo calcolo) {
		
		super(calcolo);
		
		this.caricaTabellaFormule();
        
		try {

			// Class.toString() yields "class " plus the qualified name, so substring(6) strips
			// that six-character prefix before loading.
			Class classe = Class.forName(this.getClass().toString().substring(6));
			
			//richiama la formula appropriata
			Method metodo = classe.getDeclaredMethod((String)tabellaFormule.get(calcolo.getCodiceStudio()+modelloDichiarazione));
			
			// If the key is absent from the table, get returns null, getDeclaredMethod fails, and
			// the exception ends the run.
			metodo.invoke(this);
			
		} catch (Exception eccezione) {
			// Every failure, including exceptions thrown inside the formula, ends the run here.
			MetodiUtili.logEccezioni(eccezione);
		}
	}
	
	/**
	 * Carica la tabella delle formule
	 */
	private void caricaTabellaFormule() {
		
		// Each study code is registered for both declaration models with the same formula; keys
		// are the code concatenated with the model suffix. Only formulas 2, 7, 8, 9 and 10 are
		// referenced here.
		tabellaFormule.put("TG46U"+_740, "formula2");
		tabellaFormule.put("TG46U"+_750, "formula2");
		
		tabellaFormule.put("TG76U"+_740, "formula7");
		tabellaFormule.put("TG76U"+_750, "formula7"); 
		
		tabellaFormule.put("TG73B"+_740, "formula8");
		tabellaFormule.put("TG73B"+_750, "formula8");
		
		tabellaFormule.put("SG98U"+_740, "formula8");
		tabellaFormule.put("SG98U"+_750, "formula8");
		
		tabellaFormule.put("TG89U"+_740, "formula8");
		tabellaFormule.put("TG89U"+_750, "formula8");
		
		tabellaFormule.put("TG85U"+_740, "formula7");
		tabellaFormule.put("TG85U"+_750, "formula7");
		
		tabellaFormule.put("TG77U"+_740, "formula8");
		tabellaFormule.put("TG77U"+_750, "formula8");
		
		tabellaFormule.put("SG99U"+_740, "formula8");
		tabellaFormule.put("SG99U"+_750, "formula8");
		
		tabellaFormule.put("TG78U"+_740, "formula8");
		tabellaFormule.put("TG78U"+_750, "formula8");
		
		tabellaFormule.put("TG48U"+_740, "formula7");
		tabellaFormule.put("TG48U"+_750, "formula7");
		
		tabellaFormule.put("TG54U"+_740, "formula8");
		tabellaFormule.put("TG54U"+_750, "formula8");
		
		tabellaFormule.put("TG91U"+_740, "formula9");
		tabellaFormule.put("TG91U"+_750, "formula9");
		
		tabellaFormule.put("UG60U"+_740, "formula10");
		tabellaFormule.put("UG60U"+_750, "formula10");
		
	}
	
	/**
	 * Calcolo Incidenza costo del venduto sui ricavi 
	 * @throws Exception 
	 *  
	 */
	private void formula1() throws Exception {
		// Shared pattern for every formula: a NaN or infinite result, for example from zero
		// revenues, becomes value 0 with calcolabile = 1 and coerente = 1; a negative result sets
		// segno = 1; a value outside [min, max] sets coerente = 1.
		try{
			
			//Incidenza costo del venduto sui ricavi = ce13 (Costi della produzione)/ ce1 (Ricavi)
			valoreCalcolato = (CalcoliUtili.getCvProse(calcolo.getPosizione()) * 100) /CalcoliUtili.getRicavi(calcolo.getPosizione());
			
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
			
			// Only ArithmeticException is caught; other exceptions from the helpers reach the
			// constructor's catch, which ends the run.
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}
	}
	
	/**
	 * Calcolo Incidenza costo del venduto sui ricavi 
	 * @throws Exception 
	 *  
	 */
	private void formula2() throws Exception {
		try{
			
			//Incidenza = ((BI14) consumi spese per materie +
			//				(BI15) consumi spese ausiliari +
			//              (BI8) spese acquistate da terzi) 
			//			  / (BI1) Ricavi
			valoreCalcolato = (CalcoliUtili.getCvProdCond(calcolo.getPosizione()) + CalcoliUtili.getSpeseAcquistiServizi(calcolo.getPosizione())) * 100 /CalcoliUtili.getRicavi(calcolo.getPosizione()); //BI1		
			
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
	 * Calcolo Incidenza costo del venduto sui ricavi 
	 * @throws Exception 
	 *  
	 */
	private void formula3() throws Exception {
		// Unlike formula2, this result is not multiplied by 100, so it is a ratio, not a
		// percentage: 30 over 100 gives 0.3, not 30.
		try{
			
			//Incidenza = ((BI14) consumi spese per materie +
			//				(BI15) consumi spese ausiliari +
			//              (BI8) spese acquistate da terzi) 
			//			  / (BI1) Ricavi
			valoreCalcolato = (CalcoliUtili.getCvProdCond(calcolo.getPosizione()) + CalcoliUtili.getSpeseAcquistiServizi(calcolo.getPosizione()))  /CalcoliUtili.getRicavi(calcolo.getPosizione()); //BI1		
			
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
	 * Calcolo Incidenza costo del venduto sui ricavi 
	 * @throws Exception 
	 *  
	 */
	private void formula4() throws Exception {
		
		try{
			
			// Zero or negative construction revenues are treated as not computable before the
			// division is attempted.
			if (CalcoliUtili.getRicaviEdilizia(calcolo.getPosizione()) <= 0){
				
				throw new ArithmeticException();
			
			}
			
			//Incidenza = ((BI14) - (RE13) + (RE14))
					
			//			  / (BI2_Edlizia) Ricavi
			valoreCalcolato = (CalcoliUtili.getCvProd(calcolo.getPosizione())+ 
						CalcoliUtili.getEsistenzeUltraArt93(calcolo.getPosizione()) - CalcoliUtili.getRimanenzeUltraArt93(calcolo.getPosizione()))/CalcoliUtili.getRicaviEdilizia(calcolo.getPosizione());
			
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
	 * Calcolo Incidenza costo del venduto sui ricavi 
	 * @throws Exception 
	 *  
	 */
	private void formula6() throws Exception {
		try{
			
			//Incidenza = ((BI14) consumi spese per materie +
			//				(BI15) consumi spese ausiliari +
			//              (BI8) spese acquistate da terzi) 
			//			  / (ricavi art. 85 a,b + D01401)
			valoreCalcolato = (CalcoliUtili.getCvProdCond(calcolo.getPosizione()) + CalcoliUtili.getSpeseAcquistiServizi(calcolo.getPosizione())) * 100 / 
							(CalcoliUtili.getRicaviArt85ab(calcolo.getPosizione()) + getDoubleValue("D01401"));
			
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
	
	
	private void formula7() throws Exception {
		try{
			
			//ricavi
			double ricavi = CalcoliUtili.getRicavi(calcolo.getPosizione());
			
			//costo del venduto
			double cvProd = CalcoliUtili.getCvProd(calcolo.getPosizione());
			
			//Incidenza = CostoVenduto * 100/Ricavi
			valoreCalcolato = (cvProd*100)/ricavi;
			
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
	
	
	private void formula8() throws Exception {
		try{
			
			// The factor 100 is applied to the numerator before dividing: costs of 40 and revenues
			// of 200 give 20.
			double prodsCV =  (CalcoliUtili.getCvProdCond(calcolo.getPosizione()) + 
					CalcoliUtili.getSpeseAcquistiServizi(calcolo.getPosizione()) + CalcoliUtili.getAltriCostiServizi(calcolo.getPosizione()))* 100; 
			valoreCalcolato =  prodsCV/CalcoliUtili.getRicavi(calcolo.getPosizione()); 
			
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
	
	
	private void formula9() throws Exception {
		try{
			
			// The adjusted cost of goods sold is floored at 0, so a surplus of closing stock
			// cannot make the cost negative.
			double cv = Math.max(0.0, (CalcoliUtili.getCvProd(calcolo.getPosizione()) + CalcoliUtili.getEsistenzeUltraArt93(calcolo.getPosizione()) - CalcoliUtili.getRimanenzeUltraArt93(calcolo.getPosizione())));
			
			valoreCalcolato = ((cv + CalcoliUtili.getSpeseAcquistiServizi(calcolo.getPosizione()) + 
					CalcoliUtili.getAltriCostiServizi(calcolo.getPosizione()) + CalcoliUtili.getCostoGodBeniTer(calcolo.getPosizione()) +
					CalcoliUtili.calcolaAbbattimentoF12(calcolo.getPosizione()) + CalcoliUtili.getOneriDiversi(calcolo.getPosizione()) +
					CalcoliUtili.getComponentiNegativeNettoUtili(calcolo.getPosizione())
					) * 100)
					/ 
					(CalcoliUtili.getRicavi(calcolo.getPosizione()) + (CalcoliUtili.getRicaviAggi(calcolo.getPosizione()) - CalcoliUtili.getCvAggi(calcolo.getPosizione())));
			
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
	
	
	private void formula10() throws Exception {
		try{
			
			double cv = Math.max(0.0, (CalcoliUtili.getCvProd(calcolo.getPosizione()) + CalcoliUtili.getEsistenzeUltraArt93(calcolo.getPosizione()) - CalcoliUtili.getRimanenzeUltraArt93(calcolo.getPosizione())));
			
			valoreCalcolato = ((cv + CalcoliUtili.getSpeseAcquistiServizi(calcolo.getPosizione())
					) * 100)
					/ 
					(CalcoliUtili.getRicaviArt85ab(calcolo.getPosizione()) + Math.max(CalcoliUtili.getAltriProventi(calcolo.getPosizione()) - CalcoliUtili.getAltriProventi85F(calcolo.getPosizione()), 
							0.00) + Math.max(CalcoliUtili.getRimanenze(calcolo.getPosizione()), 0.00) - Math.max(CalcoliUtili.getEsistenze(calcolo.getPosizione()), 0.00));
			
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
		
		return "Incidenza dei costi sui ricavi";
		
	}
	
}
