/*
 * Supplies the inputs of a four-group calculation variant on Calcolo, all read from the posizione
 * hashtable given to the constructor. Its AD vector has 24 positional values: a count computed
 * through NumeroAddetti with the formula chosen by isCodFisc, three values from
 * getSommaUnitaLocali, then 20 keyed fields. Its regression vector has 8 terms: a floored CVPROD,
 * the abatement value, services split into parts and then summed, two powers of a floored base,
 * and SOCI_COL. If any step throws, the exception is logged and the partial Vector is returned.
 */
package zallavo.IDTE.studi2009.gericomotore.calcolo;

import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;
import zallavo.IDTE.studi2009.utility.MetodiUtili;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Like the other variants, it only reads the inherited hashtable and keeps no state between calls.
 */
public class CalcoloTD43U extends Calcolo{

	public CalcoloTD43U(Hashtable posizione) {
		super(posizione);
	}

	/* (non-Javadoc)
	 * @see zallavo.IDTE.studi2009.gericomotore.calcolo.Calcolo#getDescrizioniGruppiOmogenei()
	 */
	public String[] getDescrizioniGruppiOmogenei() {
		// A new array on each call, with four entries.
		String [] arr={ "Imprese operanti in conto terzi",	
			            "Imprese di piu' grandi dimensioni operanti in conto proprio",
					    "Imprese operanti prevalentemente in conto proprio",
					    "Imprese in conto proprio specializzate nella produzione di protesi ortopediche ed ausili"
				           };
		return arr;
	}

	/* (non-Javadoc)
	 * @see zallavo.IDTE.studi2009.gericomotore.calcolo.Calcolo#getAD()
	 */
	public Vector getAD() {
		// Elements are positional. An exception ends the run.
		Vector VariabiliAD=new Vector();		
		
		try {
			NumeroAddetti numeroAddetti=NumeroAddetti.getInstance(1d);
			// The two branches differ only in FORMULA_51 or FORMULA_50. Each adds one value at
			// index 0, after subtracting the result for getGiornateSospensione(8).
			if (isCodFisc()) {
				double n2=numeroAddetti.calcola(numeroAddetti.FORMULA_51,this.getPosizione())-
						numeroAddetti.calcola(
								numeroAddetti.getGiornateSospensione(8),
								posizione);
				VariabiliAD.addElement(new Double(n2));
				
			}
			else {
				double n2=numeroAddetti.calcola(numeroAddetti.FORMULA_50,this.getPosizione())-
						numeroAddetti.calcola(
								numeroAddetti.getGiornateSospensione(8),
								posizione);
				VariabiliAD.addElement(new Double(n2));
			}

			 // Indices 1 to 3 come from getSommaUnitaLocali, not from getDoubleValue.
			 VariabiliAD.addElement(new Double(getSommaUnitaLocali("B00401")));
			 VariabiliAD.addElement(new Double(getSommaUnitaLocali("B00501")));			 
			 VariabiliAD.addElement(new Double(getSommaUnitaLocali("B00701")));
			
			 VariabiliAD.addElement(new Double(getDoubleValue("C00701")));
			 VariabiliAD.addElement(new Double(getDoubleValue("C02001")));
			 VariabiliAD.addElement(new Double(getDoubleValue("C02101")));
			 VariabiliAD.addElement(new Double(getDoubleValue("C02501")));
			 VariabiliAD.addElement(new Double(getDoubleValue("C02801")));
			 VariabiliAD.addElement(new Double(getDoubleValue("C03001")));
			 VariabiliAD.addElement(new Double(getDoubleValue("D02101")));
			 VariabiliAD.addElement(new Double(getDoubleValue("D02301")));
			 VariabiliAD.addElement(new Double(getDoubleValue("D02401")));
			 VariabiliAD.addElement(new Double(getDoubleValue("D02501")));
			 // These two keys carry the _NEW suffix and still go into fixed slots by position.
			 VariabiliAD.addElement(new Double(getDoubleValue("D03501_NEW")));
			 VariabiliAD.addElement(new Double(getDoubleValue("D03601_NEW")));
			 VariabiliAD.addElement(new Double(getDoubleValue("D05701")));
			 VariabiliAD.addElement(new Double(getDoubleValue("D05801")));
			 VariabiliAD.addElement(new Double(getDoubleValue("D06301")));
			 VariabiliAD.addElement(new Double(getDoubleValue("D06401")));
			 VariabiliAD.addElement(new Double(getDoubleValue("D06501")));
			 VariabiliAD.addElement(new Double(getDoubleValue("D06601")));
			 VariabiliAD.addElement(new Double(getDoubleValue("E01201")));
			 // On success this is element 24, the last.
			 VariabiliAD.addElement(new Double(getDoubleValue("E02101")));
			 			 
		} catch (Exception e) {
			// The exception is logged and swallowed, so the caller receives only the values added
			// before it.
			MetodiUtili.logEccezioni(e);
		} 

		
		return VariabiliAD ;
	}

	/* (non-Javadoc)
	 * @see zallavo.IDTE.studi2009.gericomotore.calcolo.Calcolo#getRegressione()
	 */
	public Vector getRegressione() {
		Vector variabiliReg =new Vector();
		try{
			double CVPROD=0;
			double QF_SERVIZI_EURO=0;
			double	E_AltserNol=0;
		
		
			// Negative results become 0, and no RF_CRISI_1 override is applied here.
			CVPROD=max(CalcoliUtili.getCvProdDeltaArt93(posizione),0);
		
			variabiliReg.addElement(new Double(CVPROD));
		
			double QF_SPS_DIP_EURO=CalcoliUtili.calcolaAbbattimentoF12(posizione);	
			variabiliReg.addElement(new Double(QF_SPS_DIP_EURO));
			QF_SERVIZI_EURO=CalcoliUtili.getSpeseAcquistiServizi(posizione);
			variabiliReg.addElement(new Double(QF_SERVIZI_EURO));
			// Other service costs and the rental cost form one term of their own.
			E_AltserNol=CalcoliUtili.getAltriCostiServizi(posizione)+CalcoliUtili.getCostoGodBeniTerLocazione(posizione);
			variabiliReg.addElement(new Double(E_AltserNol));
				
			// The combined slot comes after its two parts, which is the reverse of the order used
			// in CalcoloTD41U.
			double E_SerVizNol=QF_SERVIZI_EURO+E_AltserNol;
			variabiliReg.addElement(new Double(E_SerVizNol));

			// The floor of 1000 keeps the base of the 0.5 and 0.9 powers at or above 1000.
			double Stk1000=max(CalcoliUtili.getBeniStrumentaliMobili(posizione),1000);
			variabiliReg.addElement(new Double(Math.pow(Stk1000,0.5)));
			variabiliReg.addElement(new Double(Math.pow(Stk1000,0.9)));
			double SOCI_COL=getSociFam(8);
			variabiliReg.addElement(new Double(SOCI_COL));
			
		
			}
			catch (Exception e){
			// A failure ends the run.
			MetodiUtili.logEccezioni(e);
		}
						
			// On success there are 8 elements.
			return variabiliReg;
	}

}
