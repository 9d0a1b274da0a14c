/*
 * Supplies the inputs of a four-group calculation variant on Calcolo, all read from the posizione
 * hashtable given to the constructor. Its AD vector has 18 positional values taken straight from
 * keyed fields, with no computed first element, and one field is reduced to a 0 or 1 flag. Its
 * regression vector has 7 terms: a floored CVPROD, SOCI_COL, the abatement value, a single
 * combined services sum, and three powers of a floored base. If any step throws, the exception is
 * logged and the partial Vector is returned.
 */
package zallavo.IDTE.studi2009.gericomotore.calcolo;

import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;
import zallavo.IDTE.studi2009.utility.MetodiUtili;

import java.util.Hashtable;
import java.util.Vector;

/**
 * The class holds no fields of its own, so all three methods are read-only views of the inherited
 * hashtable.
 */
public class CalcoloTD42U extends Calcolo{

	public CalcoloTD42U(Hashtable posizione) {
		super(posizione);
	}

	/* (non-Javadoc)
	 * @see zallavo.IDTE.studi2009.gericomotore.calcolo.Calcolo#getDescrizioniGruppiOmogenei()
	 */
	public String[] getDescrizioniGruppiOmogenei() {
		// A new array on each call, with four entries.
		String [] arr={ "Imprese integrate che producono articoli ottici, prevalentemente in conto proprio",	
			            "Imprese specializzate nella lavorazione delle lenti",
					    "Imprese che effettuano manutenzione e riparazione di articoli ottici per imprese ed enti pubblici/privati",
					    "Imprese specializzate nella manutenzione/riparazione di macchine ed attrezzature fotografiche e cinematografiche"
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
			 VariabiliAD.addElement(new Double(getDoubleValue("C00601")));
			 VariabiliAD.addElement(new Double(getDoubleValue("C00701")));
			 
			double NUM_COM1=getDoubleValue("C00901");
			// Only an exact 1 survives. For example, 1 stays 1, while 2 or 0.5 become 0.
			NUM_COM1=NUM_COM1==1?NUM_COM1:0;
			 VariabiliAD.addElement(new Double(NUM_COM1));
			 VariabiliAD.addElement(new Double(getDoubleValue("C02001")));
			 VariabiliAD.addElement(new Double(getDoubleValue("C02501")));
			 VariabiliAD.addElement(new Double(getDoubleValue("C02801")));
			 VariabiliAD.addElement(new Double(getDoubleValue("D00301")));
			 VariabiliAD.addElement(new Double(getDoubleValue("D00401")));
			 VariabiliAD.addElement(new Double(getDoubleValue("D00901")));
			 VariabiliAD.addElement(new Double(getDoubleValue("D01401")));
			 // The _NEW keys are read through a reused temporary, one slot per key in this order.
			 double app=getDoubleValue("D02201_NEW");
			 
			 VariabiliAD.addElement(new Double(app));
			 
			 app=getDoubleValue("D02301_NEW");
			 VariabiliAD.addElement(new Double(app));
			 app=getDoubleValue("D02601_NEW");
			 VariabiliAD.addElement(new Double(app));
			 app=getDoubleValue("D02701_NEW");
			 VariabiliAD.addElement(new Double(app));
			 app=getDoubleValue("D02801_NEW");
			 VariabiliAD.addElement(new Double(app));
			 app=getDoubleValue("D02901_NEW");
			 VariabiliAD.addElement(new Double(app));
			 app=getDoubleValue("D03301_NEW");
			 VariabiliAD.addElement(new Double(app));
			 // On success this is the 18th and last element.
			 VariabiliAD.addElement(new Double(getDoubleValue("D04401")));
			 
		} catch (Exception e) {
			// The exception is logged, not rethrown, and the elements added so far are returned.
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
			double SOCI_COL=0;
			double Stk1000=0;
			double CV_COMPRI=0;
			double ALTRISER=0;
			double Servizi3=0;
			
			
			// Negative results are floored to 0, and no RF_CRISI_1 override is applied in this
			// variant.
			CVPROD=max(CalcoliUtili.getCvProdDeltaArt93(posizione),0);
			variabiliReg.addElement(new Double(CVPROD)); 
			SOCI_COL=getSociFam(8);
			variabiliReg.addElement(new Double(SOCI_COL));
			double QF_SPS_DIP_EURO=CalcoliUtili.calcolaAbbattimentoF12(posizione);
			variabiliReg.addElement(new Double(QF_SPS_DIP_EURO));
			// The three service helpers go into one slot here, not into separate terms.
			Servizi3=CalcoliUtili.getSpeseAcquistiServizi(posizione)+CalcoliUtili.getAltriCostiServizi(posizione)+CalcoliUtili.getCostoGodBeniTerLocazione(posizione);
			variabiliReg.addElement(new Double(Servizi3));					
			// The floor of 1000 keeps the bases of the three powers at or above 1000. For example,
			// 300 becomes 1000.
			Stk1000=max(CalcoliUtili.getBeniStrumentaliMobili(posizione),1000);
			variabiliReg.addElement(new Double(Math.pow(Stk1000,0.3)));					
			variabiliReg.addElement(new Double(Math.pow(Stk1000,0.5)));
			variabiliReg.addElement(new Double(Math.pow(Stk1000,0.55)));
			}
			catch (Exception e){
			MetodiUtili.logEccezioni(e);
		}
						
			// On success there are 7 elements.
			return variabiliReg;
	}

}
