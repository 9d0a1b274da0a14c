/*
 * Computes one Indice: the percentage of declared costs over declared compensation, for the study
 * codes listed in its table. The constructor first fills the table, whose keys are study code plus
 * modelloDichiarazione and whose values are method names. It then looks up the name for the
 * current calcolo, finds that private method by reflection and invokes it. formula1 writes the
 * inherited valoreCalcolato and sets segno, coerente and calcolabile against the inherited min and
 * max.
 */
package zallavo.IDTE.studi2009.gericomotore.calcolo;

import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;
import zallavo.IDTE.studi2009.utility.MetodiUtili;

import java.lang.reflect.Method;
import java.util.Hashtable;

public class IncCosComp extends Indice {

	/** tabella formule di calcolo **/
	private Hashtable tabellaFormule = new Hashtable();


	public IncCosComp(Calcolo calcolo)
	{
		super(calcolo);
		
		this.caricaTabellaFormule();
		
		try
		{
			// Class.toString() yields "class " followed by the class name, so substring(6) leaves
			// the bare name for Class.forName.
			Class classe = Class.forName(this.getClass().toString().substring(6));
			
			//richiama la formula della classe
			Method metodo = classe.getDeclaredMethod((String)tabellaFormule.get(calcolo.getCodiceStudio()+modelloDichiarazione));
			// An unregistered study code fails the lookup, and that failure ends the run.
			metodo.invoke(this);
							
		}catch(Exception eccezione){
			//registra l'eccezione
			MetodiUtili.logEccezioni(eccezione);
		}
	}
	
	/**
	 * Every entry maps to formula1, registered once per declaration model (_740 and _750), so both
	 * models of a study compute the same value.
	 */
	private void caricaTabellaFormule(){
		tabellaFormule.put("TK24U"+_740, "formula1");    
		tabellaFormule.put("TK24U"+_750, "formula1");
		tabellaFormule.put("TK23U"+_740, "formula1");
		tabellaFormule.put("TK23U"+_750, "formula1");     
		tabellaFormule.put("TK25U"+_740, "formula1");        
		tabellaFormule.put("TK25U"+_750, "formula1");          
		tabellaFormule.put("SG99U"+_740, "formula1");        
		tabellaFormule.put("SG99U"+_750, "formula1");          
		tabellaFormule.put("SK30U"+_740, "formula1");        
		tabellaFormule.put("SK30U"+_750, "formula1"); 
		tabellaFormule.put("UK02U"+_740, "formula1");        
		tabellaFormule.put("UK02U"+_750, "formula1");        
		tabellaFormule.put("UK06U"+_740, "formula1");        
		tabellaFormule.put("UK06U"+_750, "formula1");           
		tabellaFormule.put("UK17U"+_740, "formula1");        
		tabellaFormule.put("UK17U"+_750, "formula1");          
		tabellaFormule.put("UK03U"+_740, "formula1");        
		tabellaFormule.put("UK03U"+_750, "formula1");
		tabellaFormule.put("UK04U"+_740, "formula1");        
		tabellaFormule.put("UK04U"+_750, "formula1");           
		tabellaFormule.put("UK05U"+_740, "formula1");        
		tabellaFormule.put("UK05U"+_750, "formula1");          
		tabellaFormule.put("UK18U"+_740, "formula1");        
		tabellaFormule.put("UK18U"+_750, "formula1");
	}
	
	/** calcolo incidenza Compensi */
	private void formula1() throws Exception	
	{
		// Example: costs 30000 over compensation 120000 give 30000*100/120000 = 25. Zero
		// compensation makes the quotient infinite, or NaN when the costs are also zero, and that
		// counts as not computable.
		try{
			
				//incidenza costi sui compensi = CostiDeducibili/ CompensiDichiarati
				valoreCalcolato = (CalcoliUtili.getSpeseLavDipG(calcolo.getPosizione()) + CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione()) + CalcoliUtili.getCompensiTerziG(calcolo.getPosizione()) +
								CalcoliUtili.getConsumiG(calcolo.getPosizione()) + CalcoliUtili.getAltreSpeseG(calcolo.getPosizione()))	* 100 / CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione());		
				//valutazione di calcolabilità
				if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
					
					throw new ArithmeticException();
				
				//controllo per capire in che segno è l'indice
				if (valoreCalcolato < 0)
					
					segno = 1;
				
				//controllo congruità
				if (valoreCalcolato < min || valoreCalcolato > max)

					coerente = 1;
					
			}catch (ArithmeticException ae)
				{
				// A value that cannot be computed is reported as 0, flagged not computable and not
				// congruent.
				valoreCalcolato = 0;
				calcolabile = 1;
				coerente = 1;
				}
			
	}

		
	/**
	 * descrizione da restituire al modulo di output 
	 */
	@Override
	public String getDescrizione() {
		// Fixed label returned for this index whichever formula ran.
		return "Incidenza dei costi sui compensi";
	}
}
