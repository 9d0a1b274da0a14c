/*
 * Builds the group-assignment and regression vectors that one model reads by position from the
 * record held in the base class, and returns nine fixed group labels. getAD starts with one value
 * evaluated from an expression string, followed by D-fields and B-field totals. getRegressione
 * loads territorial weights first, stores several amounts with setValueInGericoModel, and appends
 * CV, its capped and percentage-scaled copies, asset variants, head counts, costs and one weighted
 * entry. In both vector methods an exception is caught and logged, and the vector returned holds
 * only the elements appended before it.
 */
package zallavo.IDTE.studi2009.gericomotore.calcolo;

import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;
import zallavo.IDTE.studi2009.gericomotore.common.GestisciFormule;
import zallavo.IDTE.studi2009.utility.MetodiUtili;

import java.util.Hashtable;
import java.util.Vector;

public class CalcoloTM43U extends Calcolo{

	
	public CalcoloTM43U(Hashtable posizione) {
		super(posizione);
	}
	
	/**
	 * Returns the group-assignment vector, whose meaning is fixed by position. An exception ends
	 * the run.
	 */
	public Vector getAD()
	{
	    Vector variabiliAD = new Vector();

		try
		{
			double n=0;

			// The first entry is computed by GestisciFormule.calcolaEspressione from the given
			// expression over four A-fields, evaluated against the current record.
			n = GestisciFormule.calcolaEspressione("(A00101+A00201+A00301+A00401)/312", getPosizione());
			variabiliAD.addElement(new Double(n));
			// The nineteen D-field entries that follow are raw values, with no sums or scaling.
			variabiliAD.addElement(new Double(getDoubleValue("D00101")));
			variabiliAD.addElement(new Double(getDoubleValue("D00201")));
			variabiliAD.addElement(new Double(getDoubleValue("D00301")));
			variabiliAD.addElement(new Double(getDoubleValue("D00501")));
			variabiliAD.addElement(new Double(getDoubleValue("D00601")));
			variabiliAD.addElement(new Double(getDoubleValue("D00901")));
			variabiliAD.addElement(new Double(getDoubleValue("D01001")));
			variabiliAD.addElement(new Double(getDoubleValue("D01101")));
			variabiliAD.addElement(new Double(getDoubleValue("D01201")));
			variabiliAD.addElement(new Double(getDoubleValue("D01401")));
			variabiliAD.addElement(new Double(getDoubleValue("D01601")));
			variabiliAD.addElement(new Double(getDoubleValue("D01801")));
			variabiliAD.addElement(new Double(getDoubleValue("D01901")));
			variabiliAD.addElement(new Double(getDoubleValue("D02401")));
			variabiliAD.addElement(new Double(getDoubleValue("D03401")));
			variabiliAD.addElement(new Double(getDoubleValue("D04001")));
			variabiliAD.addElement(new Double(getDoubleValue("D04101")));
			variabiliAD.addElement(new Double(getDoubleValue("D04602")));
			variabiliAD.addElement(new Double(getDoubleValue("D04802")));
			// Five getSommaUnitaLocali totals close the vector. When nothing throws, the vector
			// holds 25 entries.
			variabiliAD.addElement(new Double(getSommaUnitaLocali("B00501")));
			variabiliAD.addElement(new Double(getSommaUnitaLocali("B00601")));
			variabiliAD.addElement(new Double(getSommaUnitaLocali("B00701")));
			variabiliAD.addElement(new Double(getSommaUnitaLocali("B00801")));
			variabiliAD.addElement(new Double(getSommaUnitaLocali("B00901")));
		}
		catch (Exception e)
		{
			MetodiUtili.logEccezioni(e);
		}

		return variabiliAD;
	} // end getAD
	
    public String[] getDescrizioniGruppiOmogenei(){
        return new String[] {
        		 "Imprese che vendono prevalentemente macchine e attrezzature usate"
        		,"Imprese di piu' grandi dimensioni che vendono prodotti vari per agricoltura, giardinaggio e zootecnia"
        		,"Imprese che vendono prevalentemente ricambi e macchine e attrezzature agricole nuove"
        		,"Imprese che vendono prevalentemente trattori e macchine ed attrezzature agricole nuove"
        		,"Imprese di piu' grandi dimensioni che vendono prevalentemente macchine ed attrezzature per il giardinaggio nuove"
        		,"Imprese che vendono macchine ed attrezzature varie per agricoltura e giardinaggio"
        		,"Imprese di piccole dimensioni che vendono prodotti vari per agricoltura, giardinaggio e zootecnia"
        		,"Imprese specializzate nella vendita di concimi, fertilizzanti e agrofarmaci"
        		,"Imprese di piu' piccole dimensioni che vendono prevalentemente macchine ed attrezzature per il giardinaggio nuove"
         };
      }

    public Vector getRegressione()  { 
	     Vector variabiliReg = new Vector();     


		try
		{
			// All locals start at 0, so any value not reached before an exception is simply never
			// appended.
			double n=0, CV = 0, ST03=0, ST04=0, STR=0, SOCI_NEW=0, COL_NEW=0, SOCI_COL=0;

			// Only one field is required here, and the same array is reused for the unit count at
			// the end.
			String[] campiObbligatori = {"B00201"};
			// TERPOND is read later at indices 0 and 3, so it must have at least four elements.
			double TERPOND[] = getClustersTerritoriali("comtr.txt", "B00201", campiObbligatori, false, false);
			impostaTerrPonderata(TERPOND);
			
			// Computed once and reused both for the "SpeseLavDip" store and for a regression entry
			// further down.
			double speseLavDip = CalcoliUtili.calcolaAbbattimentoF12(getPosizione());

			
			//Variabili
			CV = CalcoliUtili.getCvCond(getPosizione());
			variabiliReg.addElement(new Double(CV));
			setValueInGericoModel("Cv", CV);
			setValueInGericoModel("CostoProdSer", CalcoliUtili.getCostoProduzioneServizi(getPosizione()));
			setValueInGericoModel("SpeseAcqSer", CalcoliUtili.getSpeseAcquistiServizi(getPosizione()));
			setValueInGericoModel("SpeseLavDip", speseLavDip);
			setValueInGericoModel("Beni", CalcoliUtili.getStock(getPosizione()));
			// Five capped copies of CV. With CV = 120000 they are 40000, 60000, 110000, 120000 and
			// 120000.
			variabiliReg.addElement(new Double(Math.min(CV,
					40000)));
			variabiliReg.addElement(new Double(Math.min(CV,
					60000)));
			variabiliReg.addElement(new Double(Math.min(CV,
					110000)));
			variabiliReg.addElement(new Double(Math.min(CV,
					130000)));
			variabiliReg.addElement(new Double(Math.min(CV,
					160000)));
			// Each of the three fields scales CV as a percentage. For example, CV 120000 with a
			// value of 15 gives 18000. All three fields also appear in getAD.
			n = CV * getDoubleValue("D01101") / 100;
			variabiliReg.addElement(new Double(n));
			n = CV * getDoubleValue("D01001") / 100;
			variabiliReg.addElement(new Double(n));
			n = CV * getDoubleValue("D00201") / 100;
			variabiliReg.addElement(new Double(n));
			// One CalcoliUtili method called with 0.3, 0.4 and 0.5 gives three consecutive
			// entries.
			ST03 = CalcoliUtili.getBeniStrumMobiliElevatoA(0.3, getPosizione());
			variabiliReg.addElement(new Double(ST03));
			ST04 = CalcoliUtili.getBeniStrumMobiliElevatoA(0.4, getPosizione());
			variabiliReg.addElement(new Double(ST04));
			STR = CalcoliUtili.getBeniStrumMobiliElevatoA(0.5, getPosizione());
			variabiliReg.addElement(new Double(STR));
			// Three head-count entries, each computed with the argument 3.
			SOCI_NEW = getSociNew(3);
			variabiliReg.addElement(new Double(SOCI_NEW));
			COL_NEW = getColNew(3);
			variabiliReg.addElement(new Double(COL_NEW));
			SOCI_COL = getSociFam(3);
			variabiliReg.addElement(new Double(SOCI_COL));
			variabiliReg.addElement(new Double(speseLavDip));
			// The same production-plus-purchase service sum is stored in the model as two separate
			// parts.
			n = CalcoliUtili.getCostoProduzioneServizi(getPosizione()) + CalcoliUtili
					.getSpeseAcquistiServizi(getPosizione());
			variabiliReg.addElement(new Double(n));
			variabiliReg.addElement(new Double(CalcoliUtili
					.getAltriCostiServizi(getPosizione())));
			// CV times the sum of weights 0 and 3, divided by the number of filled units. When
			// that number is 0, a 0 is appended instead.
			n = getUnitaLocaliCompilate(campiObbligatori);
			if (n == 0) {
				variabiliReg.addElement(new Double(0));
			} else {
				variabiliReg.addElement(new Double(CV * (TERPOND[0] + TERPOND[3]) / n));
			}
		}
		catch (Exception e)
		{
			MetodiUtili.logEccezioni(e);
		}

	    // When nothing throws, the vector holds 19 entries.
	    return variabiliReg;   
     
    }
}
