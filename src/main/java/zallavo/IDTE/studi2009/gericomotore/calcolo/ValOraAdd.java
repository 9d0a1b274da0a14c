package zallavo.IDTE.studi2009.gericomotore.calcolo;

import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;
import zallavo.IDTE.studi2009.utility.MetodiUtili;

import java.lang.reflect.Method;
import java.util.Hashtable;

public class ValOraAdd extends Indice{



	private Hashtable tabellaFormule=new Hashtable();
	
	public ValOraAdd(Calcolo calcolo){
		
		super(calcolo);
	    caricaTabellaFormule();
	    
	    try{
	    	// Tramite reflection si risale al metodo di formula il cui nome è registrato in tabellaFormule
		    // con chiave codice studio + modello di dichiarazione
			Class c=Class.forName(this.getClass().toString().substring(6));
		    // The key is the study code followed by the declaration model, as built in
		    // caricaTabellaFormule. If that combination is not registered, get returns null and
		    // getDeclaredMethod throws, and the catch below ends the run.
		    Method m=c.getDeclaredMethod((String)tabellaFormule.get(calcolo.getCodiceStudio()+modelloDichiarazione));
		    // invocazione del metodo associato  all'indice istanziato per lo studio in oggetto
		    
			m.invoke(this);
	    }catch (Exception e){
	    	// Every reflection failure ends here, including an exception thrown inside the invoked
	    	// formula, and the run ends.
	    	MetodiUtili.logEccezioni(e);
	    }
	    
	}
	
	
	/**
	 * Each study code is registered with both the _740 and the _750 model. A study added here also
	 * needs a private no-argument method of the same name in this class, because the lookup is by
	 * exact name.
	 */
	private void caricaTabellaFormule(){
		
		// Chiave: codice dello studio seguito dal modello di dichiarazione; valore: nome del metodo di formula
		
		tabellaFormule.put("TG46U"+_740,"formula10_740");
		// Under the _750 key the name given is a _760 method. Only the string matters to the
		// lookup, and it must match an existing method name exactly.
		tabellaFormule.put("TG46U"+_750,"formula10_760");
		
		
		
		tabellaFormule.put("TK19U"+_740,"formula12_740");
		tabellaFormule.put("TK19U"+_750,"formula12_760");
		
		
		
		tabellaFormule.put("TG82U"+_740,"formula15_740");
		tabellaFormule.put("TG82U"+_750,"formula15_750");
		
		
		// Several studies share formula15. That method tells them apart by study code when it
		// picks the count of addetti.
		tabellaFormule.put("SK30U"+_740,"formula15_740");
		tabellaFormule.put("SK30U"+_750,"formula15_750");
		
		
		tabellaFormule.put("UK21U"+_740,"formula15_740");
		tabellaFormule.put("UK21U"+_750,"formula15_750");
		
		
	}
	
	/**
	 * The denominator is hours worked: addetti × 312 days × 8 hours. For example, a value added of
	 * 249600 with 2 addetti gives 249600 / (2 × 2496) = 50.
	 */
	private void formula3_740() throws Exception{
		
		try{
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());
			// The value is assigned only for tipoReddito 1. The checks that follow still run on
			// whatever valoreCalcolato already holds.
			if (calcolo.tipoReddito==1){
				valoreCalcolato = CalcoliUtili.getValoreAggiunto(calcolo.getPosizione()) / (numeroAddetti.calcola(numeroAddetti.FORMULA_11, calcolo.getPosizione()) * 312 * 8);
			}
			
					
			// Division of doubles by zero never throws. It yields Infinity, or NaN for 0/0, so the
			// check is made here and sent to the same handler as any other arithmetic failure.
			if(Double.isNaN(valoreCalcolato)||Double.isInfinite(valoreCalcolato)) throw new ArithmeticException();
			// A negative result is still kept and still checked against the range. It is only
			// flagged through segno.
			if (valoreCalcolato<0) {
				segno= 1;
				}
			// The range test is strict, so a value exactly equal to min or max counts as coherent.
			if(valoreCalcolato<min||valoreCalcolato>max) {
				coerente=1;
			}
				
		}catch(java.lang.ArithmeticException ae){

			valoreCalcolato=0; // Annullo comunque l'ultimo risultato del calcolo precedente
			
			// A value that cannot be computed is marked both as not calculable and as not
			// coherent, and its value is set to 0.
			calcolabile=1;
			coerente=1;
		}

		
	}
	
	
	/**
	 * This uses the same formula as formula3_740, but the count of addetti comes from the
	 * three-argument calcola, which also receives the month weighting.
	 */
	private void formula3_760() throws Exception{
		
		try{
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());
			if (calcolo.tipoReddito==1){
				valoreCalcolato = CalcoliUtili.getValoreAggiunto(calcolo.getPosizione()) / (numeroAddetti.calcola(numeroAddetti.FORMULA_12, calcolo.getPosizione(), calcolo.getPonderazioneMesi()) * 312 * 8);
			}
			
					
			if(Double.isNaN(valoreCalcolato)||Double.isInfinite(valoreCalcolato)) throw new ArithmeticException();
			if (valoreCalcolato<0) {
				segno= 1;
				}
			if(valoreCalcolato<min||valoreCalcolato>max) {
				coerente=1;
			}
				
		}catch(java.lang.ArithmeticException ae){

			valoreCalcolato=0; // Annullo comunque l'ultimo risultato del calcolo precedente
			
			calcolabile=1;
			coerente=1;
		}

		
	}
	
	
	/**
	 * Services costs are subtracted from revenue before dividing by hours. A result below zero
	 * sets segno and does not make the value uncomputable.
	 */
	private void formula6_740() throws Exception{
		// (Ricavi - Cv - costi per prestazioni di servizi - spese per acquisti di servizi) / (n. addetti * 312 * 8)
		
		try{
			
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());
			valoreCalcolato = (CalcoliUtili.getRicavi(calcolo.getPosizione()) - CalcoliUtili.getCv(calcolo.getPosizione()) 
					- CalcoliUtili.getCostoProduzioneServizi(calcolo.getPosizione()) - CalcoliUtili.getSpeseAcquistiServizi(calcolo.getPosizione())) / (numeroAddetti.calcola(numeroAddetti.FORMULA_13, calcolo.getPosizione()) * 312 * 8);
			
					
			if(Double.isNaN(valoreCalcolato)||Double.isInfinite(valoreCalcolato)) throw new ArithmeticException();
			if (valoreCalcolato<0) {
				segno= 1;
				}
			if(valoreCalcolato<min||valoreCalcolato>max) {
				coerente=1;
			}
				
		}catch(java.lang.ArithmeticException ae){

			valoreCalcolato=0; // Annullo comunque l'ultimo risultato del calcolo precedente
			
			calcolabile=1;
			coerente=1;
		}

		
	}
	
	private void formula6_760() throws Exception{
		// (Ricavi - Cv - costi per prestazioni di servizi - spese per acquisti di servizi) / (n. addetti ponderato * 312 * 8)
		
		
		try{
			
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());
			valoreCalcolato = (CalcoliUtili.getRicavi(calcolo.getPosizione()) - CalcoliUtili.getCv(calcolo.getPosizione()) 
					- CalcoliUtili.getCostoProduzioneServizi(calcolo.getPosizione()) - CalcoliUtili.getSpeseAcquistiServizi(calcolo.getPosizione())) / (numeroAddetti.calcola(numeroAddetti.FORMULA_14, calcolo.getPosizione(), calcolo.getPonderazioneMesi()) * 312 * 8);
			
					
			if(Double.isNaN(valoreCalcolato)||Double.isInfinite(valoreCalcolato)) throw new ArithmeticException();
			if (valoreCalcolato<0) {
				segno= 1;
				}
			if(valoreCalcolato<min||valoreCalcolato>max) {
				coerente=1;
			}
				
		}catch(java.lang.ArithmeticException ae){

			valoreCalcolato=0; // Annullo comunque l'ultimo risultato del calcolo precedente
			
			calcolabile=1;
			coerente=1;
		}

		
	}
	
	
	/**
	 * The checks sit inside the tipoReddito test here, so for any other income type nothing is
	 * assigned or flagged, and valoreCalcolato, segno and coerente are left untouched.
	 */
	private void formula7_740() throws Exception{
		// Come formula6, calcolata solo per tipo reddito 1
				
		
		try{
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());
			if (calcolo.tipoReddito==1){
				valoreCalcolato = (CalcoliUtili.getRicavi(calcolo.getPosizione()) - CalcoliUtili.getCv(calcolo.getPosizione()) 
					- CalcoliUtili.getCostoProduzioneServizi(calcolo.getPosizione()) - CalcoliUtili.getSpeseAcquistiServizi(calcolo.getPosizione())) / (numeroAddetti.calcola(numeroAddetti.FORMULA_19, calcolo.getPosizione()) * 312 * 8);
		
					
				if(Double.isNaN(valoreCalcolato)||Double.isInfinite(valoreCalcolato)) throw new ArithmeticException();
				if (valoreCalcolato<0) {
					segno= 1;
					}
				if(valoreCalcolato<min||valoreCalcolato>max) {
					coerente=1;
				}
			}
				
		}catch(java.lang.ArithmeticException ae){

			valoreCalcolato=0; // Annullo comunque l'ultimo risultato del calcolo precedente
			
			calcolabile=1;
			coerente=1;
		}

		
	}
	
	private void formula7_760() throws Exception{
		// Come formula6, calcolata solo per tipo reddito 1
				
		
		try{
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());
			if (calcolo.tipoReddito==1){
				valoreCalcolato = (CalcoliUtili.getRicavi(calcolo.getPosizione()) - CalcoliUtili.getCv(calcolo.getPosizione()) 
					- CalcoliUtili.getCostoProduzioneServizi(calcolo.getPosizione()) - CalcoliUtili.getSpeseAcquistiServizi(calcolo.getPosizione())) / (numeroAddetti.calcola(numeroAddetti.FORMULA_20, calcolo.getPosizione(), calcolo.getPonderazioneMesi()) * 312 * 8);
		
					
				if(Double.isNaN(valoreCalcolato)||Double.isInfinite(valoreCalcolato)) throw new ArithmeticException();
				if (valoreCalcolato<0) {
					segno= 1;
					}
				if(valoreCalcolato<min||valoreCalcolato>max) {
					coerente=1;
				}
			}
				
		}catch(java.lang.ArithmeticException ae){

			valoreCalcolato=0; // Annullo comunque l'ultimo risultato del calcolo precedente
			
			calcolabile=1;
			coerente=1;
		}

		
	}
	
	
	private void formula8_740() throws Exception{
		// Valore aggiunto / (n. addetti * 312 * 8)
		
		try{	
			
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());
			valoreCalcolato = CalcoliUtili.getValoreAggiunto(calcolo.getPosizione()) / (numeroAddetti.calcola(numeroAddetti.FORMULA_16, calcolo.getPosizione()) * 312 * 8);
		
					
			if(Double.isNaN(valoreCalcolato)||Double.isInfinite(valoreCalcolato)) throw new ArithmeticException();
			if (valoreCalcolato<0) {
				segno= 1;
				}
			if(valoreCalcolato<min||valoreCalcolato>max) {
				coerente=1;
			}
				
		}catch(java.lang.ArithmeticException ae){

			valoreCalcolato=0; // Annullo comunque l'ultimo risultato del calcolo precedente
			
			calcolabile=1;
			coerente=1;
		}
	}
	
	
	private void formula8_760() throws Exception{
		// Valore aggiunto / (n. addetti ponderato * 312 * 8)
		
		try{	
			
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());
			valoreCalcolato = CalcoliUtili.getValoreAggiunto(calcolo.getPosizione()) / (numeroAddetti.calcola(numeroAddetti.FORMULA_27, calcolo.getPosizione(), calcolo.getPonderazioneMesi()) * 312 * 8);
		
					
			if(Double.isNaN(valoreCalcolato)||Double.isInfinite(valoreCalcolato)) throw new ArithmeticException();
			if (valoreCalcolato<0) {
				segno= 1;
				}
			if(valoreCalcolato<min||valoreCalcolato>max) {
				coerente=1;
			}
				
		}catch(java.lang.ArithmeticException ae){

			valoreCalcolato=0; // Annullo comunque l'ultimo risultato del calcolo precedente
			
			calcolabile=1;
			coerente=1;
		}
	}
	
	
	/**
	 * This matches formula6 except that revenue comes from getRicaviArt85ab rather than getRicavi.
	 */
	private void formula9_740() throws Exception{
		// (Ricavi art. 85 a,b - costi per prestazioni di servizi - spese per acquisti di servizi - Cv) / (n. addetti * 312 * 8)
		
		
		try{
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());
			valoreCalcolato = (CalcoliUtili.getRicaviArt85ab(calcolo.getPosizione()) - CalcoliUtili.getCostoProduzioneServizi(calcolo.getPosizione()) 
					- CalcoliUtili.getSpeseAcquistiServizi(calcolo.getPosizione()) - CalcoliUtili.getCv(calcolo.getPosizione())) 
					/ (numeroAddetti.calcola(numeroAddetti.FORMULA_19, calcolo.getPosizione()) * 312 * 8);
			
				
			if(Double.isNaN(valoreCalcolato)||Double.isInfinite(valoreCalcolato)) throw new ArithmeticException();
			if (valoreCalcolato<0) {
				segno= 1;
				}
			if(valoreCalcolato<min||valoreCalcolato>max) {
				coerente=1;
			}
		}catch(java.lang.ArithmeticException ae){

			valoreCalcolato=0; // Annullo comunque l'ultimo risultato del calcolo precedente
			
			calcolabile=1;
			coerente=1;
		}
	}
	
	
	private void formula9_760() throws Exception{

		try{	
			// (Ricavi art. 85 a,b - costi per prestazioni di servizi - spese per acquisti di servizi - Cv) / (n. addetti ponderato * 312 * 8)
			
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());
			valoreCalcolato = (CalcoliUtili.getRicaviArt85ab(calcolo.getPosizione()) - CalcoliUtili.getCostoProduzioneServizi(calcolo.getPosizione()) 
					- CalcoliUtili.getSpeseAcquistiServizi(calcolo.getPosizione()) - CalcoliUtili.getCv(calcolo.getPosizione())) / (numeroAddetti.calcola(numeroAddetti.FORMULA_20, calcolo.getPosizione(), calcolo.getPonderazioneMesi()) * 312 * 8);
			
				
			if(Double.isNaN(valoreCalcolato)||Double.isInfinite(valoreCalcolato)) throw new ArithmeticException();
			if (valoreCalcolato<0) {
				segno= 1;
			}
			if(valoreCalcolato<min||valoreCalcolato>max) {
				coerente=1;
			}
					
		}catch(java.lang.ArithmeticException ae){

			valoreCalcolato=0; // Annullo comunque l'ultimo risultato del calcolo precedente
			
			calcolabile=1;
			coerente=1;
		}
	}
	
	private void formula10_740() throws Exception{
		// Valore aggiunto 2005 / (n. addetti * 312 * 8)
		
		
		try{	
			
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());
			valoreCalcolato = CalcoliUtili.getValoreAggiunto2005(calcolo.getPosizione()) / (numeroAddetti.calcola(numeroAddetti.FORMULA_1, calcolo.getPosizione()) * 312 * 8);
		
				
			if(Double.isNaN(valoreCalcolato)||Double.isInfinite(valoreCalcolato)) throw new ArithmeticException();
			if (valoreCalcolato<0) {
				segno= 1;
		    }
			if(valoreCalcolato<min||valoreCalcolato>max) {
				coerente=1;
			}
				
		}catch(java.lang.ArithmeticException ae){
			
			valoreCalcolato=0; // Annullo comunque l'ultimo risultato del calcolo precedente
			
			calcolabile=1;
			coerente=1;
		}
	}
	
	
	
	private void formula10_760() throws Exception{
		// Valore aggiunto 2005 / (n. addetti ponderato * 312 * 8)
		
		try{	
			
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());
			valoreCalcolato = CalcoliUtili.getValoreAggiunto2005(calcolo.getPosizione()) / (numeroAddetti.calcola(numeroAddetti.FORMULA_6, calcolo.getPosizione(), calcolo.getPonderazioneMesi()) * 312 * 8);
		
					
			if(Double.isNaN(valoreCalcolato)||Double.isInfinite(valoreCalcolato)) throw new ArithmeticException();
			if (valoreCalcolato<0) {
				segno= 1;
				}
			if(valoreCalcolato<min||valoreCalcolato>max) {
				coerente=1;
			}
				
		}catch(java.lang.ArithmeticException ae){

			valoreCalcolato=0; // Annullo comunque l'ultimo risultato del calcolo precedente
			
			calcolabile=1;
			coerente=1;
		}
	}
	
	
	private void formula11_740() throws Exception{
		// Valore aggiunto 2005 / (n. addetti * 312 * 8)
		
		
		try{	
			
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());
			valoreCalcolato = CalcoliUtili.getValoreAggiunto2005(calcolo.getPosizione()) / (numeroAddetti.calcola(numeroAddetti.FORMULA_4, calcolo.getPosizione()) * 312 * 8);
		
					
			if(Double.isNaN(valoreCalcolato)||Double.isInfinite(valoreCalcolato)) throw new ArithmeticException();
			if (valoreCalcolato<0) {
				segno= 1;
				}
			if(valoreCalcolato<min||valoreCalcolato>max) {
				coerente=1;
			}
				
		}catch(java.lang.ArithmeticException ae){
			
			valoreCalcolato=0; // Annullo comunque l'ultimo risultato del calcolo precedente
			
			calcolabile=1;
			coerente=1;
		}
	}
	
	private void formula11_760() throws Exception{
		// Valore aggiunto 2005 / (n. addetti ponderato * 312 * 8)
		
		
		try{	
			
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());
			valoreCalcolato = CalcoliUtili.getValoreAggiunto2005(calcolo.getPosizione()) / (numeroAddetti.calcola(numeroAddetti.FORMULA_9, calcolo.getPosizione(), calcolo.getPonderazioneMesi()) * 312 * 8);
		
					
			if(Double.isNaN(valoreCalcolato)||Double.isInfinite(valoreCalcolato)) throw new ArithmeticException();
			if (valoreCalcolato<0) {
				segno= 1;
				}
			if(valoreCalcolato<min||valoreCalcolato>max) {
				coerente=1;
			}
				
		}catch(java.lang.ArithmeticException ae){
			
			valoreCalcolato=0; // Annullo comunque l'ultimo risultato del calcolo precedente
			
			calcolabile=1;
			coerente=1;
		}
	}
	
	private void formula12_740() throws Exception{
		// Valore aggiunto 2005 / (n. addetti * 312 * 8)
		
		
		try{	
			
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());
			valoreCalcolato = CalcoliUtili.getValoreAggiunto2005(calcolo.getPosizione()) / (numeroAddetti.calcola(numeroAddetti.FORMULA_5, calcolo.getPosizione()) * 312 * 8);
		
					
			if(Double.isNaN(valoreCalcolato)||Double.isInfinite(valoreCalcolato)) throw new ArithmeticException();
			if (valoreCalcolato<0) {
				segno= 1;
				}
			if(valoreCalcolato<min||valoreCalcolato>max) {
				coerente=1;
			}
				
		}catch(java.lang.ArithmeticException ae){
			
			valoreCalcolato=0; // Annullo comunque l'ultimo risultato del calcolo precedente
			
			calcolabile=1;
			coerente=1;
		}
	}
	
	
	private void formula12_760() throws Exception{
		// Valore aggiunto 2005 / (n. addetti ponderato * 312 * 8)
		
		
		try{	
			
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());
			valoreCalcolato = CalcoliUtili.getValoreAggiunto2005(calcolo.getPosizione()) / (numeroAddetti.calcola(numeroAddetti.FORMULA_10, calcolo.getPosizione(), calcolo.getPonderazioneMesi()) * 312 * 8);
		
					
			if(Double.isNaN(valoreCalcolato)||Double.isInfinite(valoreCalcolato)) throw new ArithmeticException();
			if (valoreCalcolato<0) {
				segno= 1;
				}
			if(valoreCalcolato<min||valoreCalcolato>max) {
				coerente=1;
			}
				
		}catch(java.lang.ArithmeticException ae){
			
			valoreCalcolato=0; // Annullo comunque l'ultimo risultato del calcolo precedente
			
			calcolabile=1;
			coerente=1;
		}
	}
	
	
	private void formula13_740() throws Exception{
		// Valore aggiunto 2005 / (n. addetti * 312 * 8)
		
		
		try{	
			
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());
			valoreCalcolato = CalcoliUtili.getValoreAggiunto2005(calcolo.getPosizione()) / (numeroAddetti.calcola(numeroAddetti.FORMULA_3, calcolo.getPosizione()) * 312 * 8);
		
					
			if(Double.isNaN(valoreCalcolato)||Double.isInfinite(valoreCalcolato)) throw new ArithmeticException();
			if (valoreCalcolato<0) {
				segno= 1;
				}
			if(valoreCalcolato<min||valoreCalcolato>max) {
				coerente=1;
			}
				
		}catch(java.lang.ArithmeticException ae){
			
			valoreCalcolato=0; // Annullo comunque l'ultimo risultato del calcolo precedente
			
			calcolabile=1;
			coerente=1;
		}
	}
	
	
	/**
	 * The divisor is the larger of the count of addetti and the month weighting. A count of
	 * addetti that is zero therefore no longer gives Infinity as long as the weighting is
	 * positive.
	 */
	private void formula13_760() throws Exception{
		// Valore aggiunto 2005 / (max tra n. addetti e ponderazione mesi * 312 * 8)
		
		
		try{	
			
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());
			valoreCalcolato = CalcoliUtili.getValoreAggiunto2005(calcolo.getPosizione()) / (calcolo.max(numeroAddetti.calcola(numeroAddetti.FORMULA_8, calcolo.getPosizione()), calcolo.getPonderazioneMesi()) * 312 * 8);
		
					
			if(Double.isNaN(valoreCalcolato)||Double.isInfinite(valoreCalcolato)) throw new ArithmeticException();
			if (valoreCalcolato<0) {
				segno= 1;
				}
			if(valoreCalcolato<min||valoreCalcolato>max) {
				coerente=1;
			}
				
		}catch(java.lang.ArithmeticException ae){
			
			valoreCalcolato=0; // Annullo comunque l'ultimo risultato del calcolo precedente
			
			calcolabile=1;
			coerente=1;
		}
	}
	
	
	/**
	 * Zero or negative revenue skips the calculation and gives the same result as an arithmetic
	 * failure: value 0, calcolabile and coerente set to 1.
	 */
	private void formula14_740() throws Exception{
		// Calcolabile solo con ricavi positivi
		
		
		try{	
			
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());
			double Ric1=CalcoliUtili.getRicavi(calcolo.getPosizione());
			if (Ric1>0){
				// Production cost is adjusted by stock: esistenze are added and rimanenze
				// subtracted. For example, CvProd 1000 with esistenze 300 and rimanenze 100
				// removes 1200 from revenue.
				valoreCalcolato = (Ric1 - (CalcoliUtili.getCvProd(calcolo.getPosizione()) + CalcoliUtili.getEsistenzeUltraArt93(calcolo.getPosizione()) 
						 - CalcoliUtili.getRimanenzeUltraArt93(calcolo.getPosizione())) - CalcoliUtili.getSpeseAcquistiServizi(calcolo.getPosizione()) ) / (numeroAddetti.calcola(numeroAddetti.FORMULA_1, calcolo.getPosizione()) * 312 * 8);
			
					
				if(Double.isNaN(valoreCalcolato)||Double.isInfinite(valoreCalcolato)) throw new ArithmeticException();
				if (valoreCalcolato<0) {
					segno= 1;
					}
				if(valoreCalcolato<min||valoreCalcolato>max) {
					coerente=1;
				}
				
			}else{
				
				valoreCalcolato=0;
			
				calcolabile=1;
				coerente=1;	
			}
				
				
		}catch(java.lang.ArithmeticException ae){
			
			valoreCalcolato=0; // Annullo comunque l'ultimo risultato del calcolo precedente
			
			calcolabile=1;
			coerente=1;
		}
	}
	
	
	private void formula14_760() throws Exception{
		// Calcolabile solo con ricavi positivi
		
		
		try{	
			
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());
			double Ric1=CalcoliUtili.getRicavi(calcolo.getPosizione());
			if (Ric1>0){
				valoreCalcolato = (Ric1 - (CalcoliUtili.getCvProd(calcolo.getPosizione()) + CalcoliUtili.getEsistenzeUltraArt93(calcolo.getPosizione())  
						- CalcoliUtili.getRimanenzeUltraArt93(calcolo.getPosizione())  ) - CalcoliUtili.getSpeseAcquistiServizi(calcolo.getPosizione()) ) / (numeroAddetti.calcola(numeroAddetti.FORMULA_6, calcolo.getPosizione(), calcolo.getPonderazioneMesi()) * 312 * 8);
			
					
				if(Double.isNaN(valoreCalcolato)||Double.isInfinite(valoreCalcolato)) throw new ArithmeticException();
				if (valoreCalcolato<0) {
					segno= 1;
					}
				if(valoreCalcolato<min||valoreCalcolato>max) {
					coerente=1;
				}
			}else{	
				valoreCalcolato=0; // Annullo comunque l'ultimo risultato del calcolo precedente
				
				calcolabile=1;
				coerente=1;	
			}
				
		}catch(java.lang.ArithmeticException ae){
			
			valoreCalcolato=0; // Annullo comunque l'ultimo risultato del calcolo precedente
			
			calcolabile=1;
			coerente=1;
		}
	}
	
	private void formula15_740() throws Exception{
		// (Ricavi - max(Cv + costi per prestazioni di servizi, 0) - spese per acquisti di servizi - altri costi) / (n. addetti * 312 * 8)
		// Il numero di addetti dipende dallo studio; per gli altri studi vale 1
		
		
		
		try{	
			// numadd starts at 1, so for a study code not matched below the result is the margin
			// divided by 2496 hours alone.
			double cv_cprod=0;
			double altri_costi=0;
			double numadd=1;
			double ricavi=0;
			double spese=0;
			
			calcolo.getTipoReddito();
			
			ricavi = CalcoliUtili.getRicavi(calcolo.getPosizione());
			double cv = CalcoliUtili.getCv(calcolo.getPosizione());
			double cprod = CalcoliUtili.getCostoProduzioneServizi(calcolo.getPosizione());
			// The sum of Cv and production costs is floored at 0, so negative combined costs
			// cannot raise the margin. For example, cv -500 and cprod 200 give 0, not -300.
			cv_cprod = max(cv+cprod,0); 
			
			spese = CalcoliUtili.getSpeseAcquistiServizi(calcolo.getPosizione());
			 altri_costi = CalcoliUtili.getAltriCostiServizi(calcolo.getPosizione());
			
				
			   NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());
			   
			   
			   // The study codes are compared without regard to case. Each branch overwrites
			   // numadd, so at most one of them applies for a given code.
			   if (calcolo.getCodiceStudio().equalsIgnoreCase("uk21u")){
				   numadd=numeroAddetti.calcola(numeroAddetti.FORMULA_5, calcolo.getPosizione());
			   }  
			   if (calcolo.getCodiceStudio().equalsIgnoreCase("tg82u")){
				   numadd=numeroAddetti.calcola(numeroAddetti.FORMULA_54, calcolo.getPosizione());
			   } 
			   if (calcolo.getCodiceStudio().equalsIgnoreCase("sk30u")){
				   numadd=numeroAddetti.calcola(numeroAddetti.FORMULA_4, calcolo.getPosizione());
			   }  
			   
			   // For example, ricavi 100000, cv_cprod 40000, spese 5000 and altri_costi 5000 with
			   // numadd 2 give 50000 / 4992 ≈ 10.02.
			   valoreCalcolato = (ricavi - cv_cprod - spese - altri_costi) / (numadd * 312 * 8);
			   
				if(Double.isNaN(valoreCalcolato)||Double.isInfinite(valoreCalcolato)) throw new ArithmeticException();
				if (valoreCalcolato<0) {
					segno= 1;
				}
				if(valoreCalcolato<min||valoreCalcolato>max) {
					coerente=1;
				}
			
			   
				
		}catch(java.lang.ArithmeticException ae){
			
			valoreCalcolato=0; // Annullo comunque l'ultimo risultato del calcolo precedente
			
			calcolabile=1;
			coerente=1;
		}
	}
	
	
	/**
	 * Unlike formula15_740, the cost term comes ready from getCvProdCond with no floor applied
	 * here, and the addetti formulas receive the month weighting.
	 */
	private void formula15_750() throws Exception{
		// (Ricavi - Cv/costi di produzione - spese per acquisti di servizi - altri costi) / (n. addetti ponderato * 312 * 8)
		// Il numero di addetti dipende dallo studio; per gli altri studi vale 1
		
		
		
		try{	
			double cv_cprod=0;
			double altri_costi=0;
			double numadd=1;
			double ricavi=0;
			double spese=0;
			
			calcolo.getTipoReddito();
			
			ricavi = CalcoliUtili.getRicavi(calcolo.getPosizione());
			cv_cprod = CalcoliUtili.getCvProdCond(calcolo.getPosizione());
			
			spese = CalcoliUtili.getSpeseAcquistiServizi(calcolo.getPosizione());
			 altri_costi = CalcoliUtili.getAltriCostiServizi(calcolo.getPosizione());
			
				
			   NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());
			   
			   
			   if (calcolo.getCodiceStudio().equalsIgnoreCase("uk21u")){
				   numadd=numeroAddetti.calcola(numeroAddetti.FORMULA_10, calcolo.getPosizione(), calcolo.getPonderazioneMesi());
			   }  
			   if (calcolo.getCodiceStudio().equalsIgnoreCase("tg82u")){
				   numadd=numeroAddetti.calcola(numeroAddetti.FORMULA_56, calcolo.getPosizione(), calcolo.getPonderazioneMesi());
			   } 
			   if (calcolo.getCodiceStudio().equalsIgnoreCase("sk30u")){
				   numadd=numeroAddetti.calcola(numeroAddetti.FORMULA_9, calcolo.getPosizione(), calcolo.getPonderazioneMesi());
			   }  
			   valoreCalcolato = (ricavi - cv_cprod - spese - altri_costi) / (numadd * 312 * 8);
			   
				if(Double.isNaN(valoreCalcolato)||Double.isInfinite(valoreCalcolato)) throw new ArithmeticException();
				if (valoreCalcolato<0) {
					segno= 1;
				}
				if(valoreCalcolato<min||valoreCalcolato>max) {
					coerente=1;
				}
			
			   
				
		}catch(java.lang.ArithmeticException ae){
			
			valoreCalcolato=0; // Annullo comunque l'ultimo risultato del calcolo precedente
			
			calcolabile=1;
			coerente=1;
		}
	}
	
	
	/**
	 * This label is the only text this index exposes, and it is the same for every study and
	 * model.
	 */
	@Override
	public String getDescrizione() {
		return "Valore aggiunto orario per addetto";
	}
	
}
