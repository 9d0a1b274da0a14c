/*
 * Computes the Ricarico index as a ratio of revenue (CalcoliUtili.getRicavi) to a variable-cost
 * measure, with the formula chosen per study code and declaration model. The constructor fills
 * tabellaFormule with key-to-method-name pairs. It builds the key from calcolo.getCodiceStudio()
 * plus the inherited modelloDichiarazione, then invokes the named private formula method on this
 * instance by reflection. Each formula method reads figures for calcolo.getPosizione() through
 * CalcoliUtili or getDoubleValue. It writes its result into the inherited fields valoreCalcolato,
 * segno, coerente and calcolabile, checking against the inherited bounds min and max.
 */
package zallavo.IDTE.studi2009.gericomotore.calcolo;

import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;
import zallavo.IDTE.studi2009.utility.MetodiUtili;

import java.lang.reflect.Method;
import java.util.Hashtable;

/**
 * Indice ricarico/rivendita
 */
public class Ricarico extends Indice
{
	/**
	 * Maps a key of study code plus declaration-model suffix to the name of a no-argument formula
	 * method; values are cast to String on lookup, so only method-name strings belong here.
	 */
	private Hashtable tabellaFormule = new Hashtable();
	
	/**
	 * Costruttore dell'indice: applica la formula associata allo studio e al modello
	 * @param calcolo
	 */
	public Ricarico(Calcolo calcolo)
	{				
		// super(calcolo) must come first by language rule; this field's initializer runs after it
		// returns, so tabellaFormule already exists when caricaTabellaFormule runs on the next
		// line.
		super(calcolo);			
		// The table has to be filled before the lookup in the try block, otherwise every key would
		// miss.
		caricaTabellaFormule();		
		
		try
		{
			// Class.toString() yields "class " followed by the fully qualified name, so
			// substring(6) strips that prefix and Class.forName gets the runtime class back.
			Class c = Class.forName(this.getClass().toString().substring(6));
			// The key is the study code concatenated with modelloDichiarazione, for example "TM17U"
			// + _740. A pair absent from the table makes get return null, the lookup throws, and
			// the catch below ends the run.
			Method m = c.getDeclaredMethod((String)tabellaFormule.get(calcolo.getCodiceStudio() + modelloDichiarazione));
			// Invoked with no arguments on this instance; access to the private method is allowed
			// because the call comes from inside Ricarico. An exception thrown by the formula
			// reaches the catch wrapped in InvocationTargetException.
			m.invoke(this);
		}
		catch(Exception e)
		{
			// Any failure in lookup or invocation ends the run.
			MetodiUtili.logEccezioni(e);				
		}
	}	
		
	
	/**
	 * Funzione che popola la tabella delle formule dei calcoli da applicare
	 */
	private void caricaTabellaFormule()
	{
		// Each study code is entered twice, once with _740 and once with _750, both naming the
		// same formula, so either declaration model picks the same calculation.
		tabellaFormule.put("TM17U" + _740, "formula1");
		tabellaFormule.put("TM17U" + _750, "formula1");
		tabellaFormule.put("TM11U" + _740, "formula1");
		tabellaFormule.put("TM11U" + _750, "formula1");
		tabellaFormule.put("TM12U" + _740, "formula1");
		tabellaFormule.put("TM12U" + _750, "formula1");
		tabellaFormule.put("TM48U" + _740, "formula1");
		tabellaFormule.put("TM48U" + _750, "formula1");
		tabellaFormule.put("TM24U" + _740, "formula1");
		tabellaFormule.put("TM24U" + _750, "formula1");
		tabellaFormule.put("TM34U" + _740, "formula1");
		tabellaFormule.put("TM34U" + _750, "formula1");
		tabellaFormule.put("TM44U" + _740, "formula1");
		tabellaFormule.put("TM44U" + _750, "formula1");
		tabellaFormule.put("TM42U" + _740, "formula1");
		tabellaFormule.put("TM42U" + _750, "formula1");
		tabellaFormule.put("TM40B" + _740, "formula1");
		tabellaFormule.put("TM40B" + _750, "formula1");
		tabellaFormule.put("TD23U" + _740, "formula1");
		tabellaFormule.put("TD23U" + _750, "formula1");
		tabellaFormule.put("TM39U" + _740, "formula1");
		tabellaFormule.put("TM39U" + _750, "formula1");
		tabellaFormule.put("TD30U" + _740, "formula1");
		tabellaFormule.put("TD30U" + _750, "formula1");
		tabellaFormule.put("TM45U" + _740, "formula1");
		tabellaFormule.put("TM45U" + _750, "formula1");
		tabellaFormule.put("SM87U" + _740, "formula1");
		tabellaFormule.put("SM87U" + _750, "formula1");
		tabellaFormule.put("TM43U" + _740, "formula1");
		tabellaFormule.put("TM43U" + _750, "formula1");
		tabellaFormule.put("TM33U" + _740, "formula1");
		tabellaFormule.put("TM33U" + _750, "formula1");
		// TM84U is the only study code mapped to formula9, the one formula that clamps a negative
		// denominator to zero.
		tabellaFormule.put("TM84U" + _740, "formula9");
		tabellaFormule.put("TM84U" + _750, "formula9");
		tabellaFormule.put("TM86U" + _740, "formula6");
		tabellaFormule.put("TM86U" + _750, "formula6");
		tabellaFormule.put("UM03D" + _740, "formula6");
		tabellaFormule.put("UM03D" + _750, "formula6");
		tabellaFormule.put("UM15A" + _740, "formula6");
		tabellaFormule.put("UM15A" + _750, "formula6");
		tabellaFormule.put("UD01U" + _740, "formula6");
		tabellaFormule.put("UD01U" + _750, "formula6");
		tabellaFormule.put("UD02U" + _740, "formula6");
		tabellaFormule.put("UD02U" + _750, "formula6");
		tabellaFormule.put("UM01U" + _740, "formula6");
		tabellaFormule.put("UM01U" + _750, "formula6");
		tabellaFormule.put("UM02U" + _740, "formula6");
		tabellaFormule.put("UM02U" + _750, "formula6");
		tabellaFormule.put("UM03B" + _740, "formula6");
		tabellaFormule.put("UM03B" + _750, "formula6");
		tabellaFormule.put("UM05U" + _740, "formula6");
		tabellaFormule.put("UM05U" + _750, "formula6");
		tabellaFormule.put("UM27B" + _740, "formula6");
		tabellaFormule.put("UM27B" + _750, "formula6");
		tabellaFormule.put("UM40A" + _740, "formula6");
		tabellaFormule.put("UM40A" + _750, "formula6");
		tabellaFormule.put("UM03A" + _740, "formula6");
		tabellaFormule.put("UM03A" + _750, "formula6");
		tabellaFormule.put("UM07U" + _740, "formula6");
		tabellaFormule.put("UM07U" + _750, "formula6");
		tabellaFormule.put("UM28U" + _740, "formula6");
		tabellaFormule.put("UM28U" + _750, "formula6");
		// TM80U appears in two identical pairs of puts; Hashtable.put replaces the value under an
		// equal key, so the second pair leaves the table unchanged.
		tabellaFormule.put("TM80U" + _740, "formula7");
		tabellaFormule.put("TM80U" + _750, "formula7");
		tabellaFormule.put("TM80U" + _740, "formula7");
		tabellaFormule.put("TM80U" + _750, "formula7");
		// UM04U is the only study code mapped to formula8, which adjusts both numerator and
		// denominator with the fields D03201 and D05401.
		tabellaFormule.put("UM04U" + _740, "formula8");
		tabellaFormule.put("UM04U" + _750, "formula8");
		tabellaFormule.put("UM03C" + _740, "formula6");
		tabellaFormule.put("UM03C" + _750, "formula6");
		tabellaFormule.put("TM85U" + _740, "formula7");
		tabellaFormule.put("TM85U" + _750, "formula7");
		tabellaFormule.put("UM27A" + _740, "formula6");
		tabellaFormule.put("UM27A" + _750, "formula6");
		// TM81U is the only study code mapped to formula10.
		tabellaFormule.put("TM81U" + _740, "formula10");
		tabellaFormule.put("TM81U" + _750, "formula10");
		tabellaFormule.put("UG36U" + _740, "formula6");
		tabellaFormule.put("UG36U" + _750, "formula6");
		tabellaFormule.put("UM08U" + _740, "formula6");
		tabellaFormule.put("UM08U" + _750, "formula6");
		tabellaFormule.put("UM09A" + _740, "formula6");
		tabellaFormule.put("UM09A" + _750, "formula6");
		tabellaFormule.put("UM21A" + _740, "formula6");
		tabellaFormule.put("UM21A" + _750, "formula6");
		tabellaFormule.put("UM21B" + _740, "formula6");
		tabellaFormule.put("UM21B" + _750, "formula6");
		tabellaFormule.put("UM21C" + _740, "formula6");
		tabellaFormule.put("UM21C" + _750, "formula6");
		tabellaFormule.put("UM21D" + _740, "formula6");
		tabellaFormule.put("UM21D" + _750, "formula6");
		tabellaFormule.put("UM21E" + _740, "formula6");
		tabellaFormule.put("UM21E" + _750, "formula6");
		tabellaFormule.put("UM15B" + _740, "formula6");
		tabellaFormule.put("UM15B" + _750, "formula6");
		tabellaFormule.put("UM06A" + _740, "formula6");
		tabellaFormule.put("UM06A" + _750, "formula6");
		tabellaFormule.put("UM06B" + _740, "formula6");
		tabellaFormule.put("UM06B" + _750, "formula6");
		tabellaFormule.put("UM09B" + _740, "formula6");
		tabellaFormule.put("UM09B" + _750, "formula6");
		tabellaFormule.put("UM10U" + _740, "formula6");
		tabellaFormule.put("UM10U" + _750, "formula6");
		tabellaFormule.put("UM16U" + _740, "formula6");
		tabellaFormule.put("UM16U" + _750, "formula6");
		tabellaFormule.put("UM18A" + _740, "formula6");
		tabellaFormule.put("UM18A" + _750, "formula6");
		tabellaFormule.put("UM18B" + _740, "formula6");
		tabellaFormule.put("UM18B" + _750, "formula6");
		tabellaFormule.put("UM20U" + _740, "formula6");
		tabellaFormule.put("UM20U" + _750, "formula6");
		tabellaFormule.put("UM22B" + _740, "formula6");
		tabellaFormule.put("UM22B" + _750, "formula6");
		tabellaFormule.put("UM22C" + _740, "formula6");
		tabellaFormule.put("UM22C" + _750, "formula6");
		tabellaFormule.put("UM25A" + _740, "formula6");
		tabellaFormule.put("UM25A" + _750, "formula6");
		tabellaFormule.put("UM25B" + _740, "formula6");
		tabellaFormule.put("UM25B" + _750, "formula6");
		tabellaFormule.put("UM29U" + _740, "formula6");
		tabellaFormule.put("UM29U" + _750, "formula6");
		tabellaFormule.put("UM35U" + _740, "formula6");
		tabellaFormule.put("UM35U" + _750, "formula6");
		tabellaFormule.put("UM32U" + _740, "formula6");
		tabellaFormule.put("UM32U" + _750, "formula6");
		tabellaFormule.put("TM47U" + _740, "formula6");
		tabellaFormule.put("TM47U" + _750, "formula6");
		tabellaFormule.put("UG37U" + _740, "formula6");
		tabellaFormule.put("UG37U" + _750, "formula6");
		tabellaFormule.put("UM30U" + _740, "formula6");
		tabellaFormule.put("UM30U" + _750, "formula6");

	}	
	
	/**
	 * Ricavi / Cv
	 */
	private void formula1() throws Exception
	{
		// Double division never throws ArithmeticException, so the only route into the catch is
		// the explicit throw after the NaN/infinity test; any other exception from CalcoliUtili
		// propagates through the throws clause to the reflective call.
		try
		{
			//Calcolo valore
			valoreCalcolato = CalcoliUtili.getRicavi(calcolo.getPosizione()) / 
								CalcoliUtili.getCv(calcolo.getPosizione());	
			
			// Example: Ricavi 150000 over Cv 100000 gives 1.5 and passes; Cv 0 gives Infinity, or
			// NaN when Ricavi is also 0, and either is turned into the not-calculable case.
			if(Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
				throw new ArithmeticException();
			
			//Verifica segno
			if(valoreCalcolato < 0)		segno = 1;
			
			//Verifica coerenza
			if(valoreCalcolato < min || valoreCalcolato > max)
			    coerente = 1;
		}
		catch(ArithmeticException ae)
		{
			// In the failure case the value is zeroed and both calcolabile and coerente are set to
			// 1; segno is never set on this path, so it keeps whatever it held before.
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}	    
	}
	
	
	/**
	 * Ricavi / Costi variabili di produzione
	 */
	private void formula2() throws Exception
	{
		// Same steps as formula1, with the production variable cost from CalcoliUtili.getCvProd as
		// denominator.
		try
		{
			//Calcolo valore
			valoreCalcolato = CalcoliUtili.getRicavi(calcolo.getPosizione()) / CalcoliUtili.getCvProd(calcolo.getPosizione());	
			
			if(Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
				throw new ArithmeticException();
			
			//Verifica segno
			if(valoreCalcolato < 0)		segno = 1;
			
			//Verifica coerenza
			if(valoreCalcolato < min || valoreCalcolato > max)
			    coerente = 1;
		}
		catch(ArithmeticException ae)
		{
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}	    
	}
	
	
	/**
	 * Ricavi / CvProdCond
	 */
	private void formula4() throws Exception
	{
		// Same steps as formula1, with CalcoliUtili.getCvProdCond as denominator.
		try
		{
			//Calcolo valore
			valoreCalcolato = CalcoliUtili.getRicavi(calcolo.getPosizione()) / CalcoliUtili.getCvProdCond(calcolo.getPosizione());	
			
			if(Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
				throw new ArithmeticException();
			
			//Verifica segno
			if(valoreCalcolato < 0)		segno = 1;
			
			//Verifica coerenza
			if(valoreCalcolato < min || valoreCalcolato > max)
			    coerente = 1;
		}
		catch(ArithmeticException ae)
		{
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}	    
	}
	
	
	/**
	 * Ricavi / (CV - D05601)
	 */
	private void formula5() throws Exception
	{	
		// The D05601 value read through getDoubleValue is subtracted from Cv before dividing; if
		// it equals Cv the denominator is 0 and the NaN/infinity test sends the run to the catch.
		try
		{
			//Calcolo valore
			valoreCalcolato = CalcoliUtili.getRicavi(calcolo.getPosizione()) / 
								(CalcoliUtili.getCv(calcolo.getPosizione()) - this.getDoubleValue("D05601"));	
			
			if(Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
				throw new ArithmeticException();
			
			//Verifica segno
			if(valoreCalcolato < 0)		segno = 1;
			
			//Verifica coerenza
			if(valoreCalcolato < min || valoreCalcolato > max)
			    coerente = 1;
		}
		catch(ArithmeticException ae)
		{
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}	    
	}
	
	
	/**
	 * Ricavi / (CvProd + Esistenze Ultra Art. 93 - Rimanenze Ultra Art. 93)
	 */
	private void formula6() throws Exception
	{
		try
		{
			// Denominator example: CvProd 80000 + Esistenze 5000 - Rimanenze 3000 = 82000; with
			// Ricavi 123000 the index is 1.5. A denominator that sums to exactly zero yields
			// Infinity or NaN and ends in the catch.
			double cvProd = CalcoliUtili.getCvProd(calcolo.getPosizione()) + 
							CalcoliUtili.getEsistenzeUltraArt93(calcolo.getPosizione()) -
							CalcoliUtili.getRimanenzeUltraArt93(calcolo.getPosizione());
			
			//Calcolo valore
			valoreCalcolato = CalcoliUtili.getRicavi(calcolo.getPosizione()) / cvProd;	
			
			if(Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
				throw new ArithmeticException();
			
			//Verifica segno
			if(valoreCalcolato < 0)		segno = 1;
			
			//Verifica coerenza
			if(valoreCalcolato < min || valoreCalcolato > max)
			    coerente = 1;
		}
		catch(ArithmeticException ae)
		{
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}	    
	}
	
	
	/**
	 * Ricavi / (CV + Esistenze Ultra Art. 93 - Rimanenze Ultra Art. 93)
	 */
	private void formula7() throws Exception
	{
		try
		{
			// Same adjustment as formula6 but built on Cv rather than CvProd; a negative sum gives
			// a negative ratio, which sets segno.
			double cv = CalcoliUtili.getCv(calcolo.getPosizione()) + 
						CalcoliUtili.getEsistenzeUltraArt93(calcolo.getPosizione()) -
						CalcoliUtili.getRimanenzeUltraArt93(calcolo.getPosizione());
			
			//Calcolo valore
			valoreCalcolato = CalcoliUtili.getRicavi(calcolo.getPosizione()) / cv;	
			
			if(Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
				throw new ArithmeticException();
			
			//Verifica segno
			if(valoreCalcolato < 0)		segno = 1;
			
			//Verifica coerenza
			if(valoreCalcolato < min || valoreCalcolato > max)
			    coerente = 1;
		}
		catch(ArithmeticException ae)
		{
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}	    
	}
	
	
	/**
	 * (Ricavi - D03201) 
	 * --------------------------------------------------------------------- 
	 * {CVProd + Esistenze Ult. Art. 93  - Rimanenze Ult. Art. 93 - D05401 }
	 */
	private void formula8() throws Exception
	{
		try
		{
			// Example: Ricavi 100000 - D03201 10000 = 90000; CvProd 70000 + 5000 - 3000 - D05401
			// 12000 = 60000; the index is 1.5.
			double ricavi = CalcoliUtili.getRicavi(calcolo.getPosizione()) - this.getDoubleValue("D03201");
			double cvProd = CalcoliUtili.getCvProd(calcolo.getPosizione()) + 
							CalcoliUtili.getEsistenzeUltraArt93(calcolo.getPosizione()) -
							CalcoliUtili.getRimanenzeUltraArt93(calcolo.getPosizione()) - this.getDoubleValue("D05401");
			
			//Calcolo valore
			valoreCalcolato = ricavi / cvProd;	
			
			if(Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
				throw new ArithmeticException();
			
			//Verifica segno
			if(valoreCalcolato < 0)		segno = 1;
			
			//Verifica coerenza
			if(valoreCalcolato < min || valoreCalcolato > max)
			    coerente = 1;
		}
		catch(ArithmeticException ae)
		{
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}	    
	}
	
	
	/**
	 * Ricavi / max(CvProd + Esistenze Ultra Art. 93 - Rimanenze Ultra Art. 93, 0)
	 */
	private void formula9() throws Exception
	{
		try
		{
			// Math.max(cvProd, 0) turns a negative denominator into 0, so instead of a negative
			// ratio the division yields Infinity, -Infinity or NaN and the catch zeroes the value.
			// Example: CvProd 10000 + 0 - 15000 = -5000, clamped to 0; Ricavi 50000 / 0 =
			// Infinity, so calcolabile becomes 1.
			double cvProd = CalcoliUtili.getCvProd(calcolo.getPosizione()) + 
							CalcoliUtili.getEsistenzeUltraArt93(calcolo.getPosizione()) -
							CalcoliUtili.getRimanenzeUltraArt93(calcolo.getPosizione());
			
			//Calcolo valore
			valoreCalcolato = CalcoliUtili.getRicavi(calcolo.getPosizione()) / Math.max(cvProd,0);	
			
			if(Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
				throw new ArithmeticException();
			
			//Verifica segno
			if(valoreCalcolato < 0)		segno = 1;
			
			//Verifica coerenza
			if(valoreCalcolato < min || valoreCalcolato > max)
			    coerente = 1;
		}
		catch(ArithmeticException ae)
		{
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}	    
	}
	
	
	/**
	 * (Ricavi + D04301)
	 * ----------------------------------------------------------
	 * [CvProd + Esistenze Ult. Art. 93 - Rimanenze Ult. Art. 93]
	 */
	private void formula10() throws Exception
	{
		try
		{
			// Same denominator as formula6, but D04301 is added to Ricavi in the numerator: Ricavi
			// 100000 + 20000 over a denominator of 80000 gives 1.5.
			double cvProd = CalcoliUtili.getCvProd(calcolo.getPosizione()) + 
							CalcoliUtili.getEsistenzeUltraArt93(calcolo.getPosizione()) -
							CalcoliUtili.getRimanenzeUltraArt93(calcolo.getPosizione());
			
			//Calcolo valore
			valoreCalcolato = (CalcoliUtili.getRicavi(calcolo.getPosizione()) + 
							   this.getDoubleValue("D04301")) / cvProd;
			
			if(Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
				throw new ArithmeticException();
			
			//Verifica segno
			if(valoreCalcolato < 0)		segno = 1;
			
			//Verifica coerenza
			if(valoreCalcolato < min || valoreCalcolato > max)
			    coerente = 1;
		}
		catch(ArithmeticException ae)
		{
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}	    
	}

	
	/**
	 * Fixed label for this index, the same whichever formula was chosen.
	 */
	@Override
	public String getDescrizione()
	{			
		return "Ricarico";
	}				
}
