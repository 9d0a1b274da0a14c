/*
 * Builds the group-assignment and regression vectors that one model reads by position from the
 * record held in the base class, and returns eight fixed group labels. getAD appends raw D-fields,
 * one sum and one ratio. getRegressione first loads territorial weights with
 * getClustersTerritoriali and passes them to impostaTerrPonderata. It then appends cost, asset,
 * capped and weighted amounts, and also stores several of them under fixed names with
 * setValueInGericoModel. Both vector methods catch and log any exception and return the entries
 * appended up to that point.
 */
package zallavo.IDTE.studi2009.gericomotore.calcolo;

import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;
import zallavo.IDTE.studi2009.utility.MetodiUtili;

import java.util.Hashtable;
import java.util.Vector;

public class CalcoloTM42U extends Calcolo {
	
	public CalcoloTM42U(Hashtable posizione) {
		super(posizione);
	}

	/**
	 * Returns the vector of group-assignment variables, whose order is fixed by position. Errors
	 * end the run.
	 */
	public Vector getAD() throws Exception
	{
	    Vector variabiliAD = new Vector();

		try
		{
			// n is a scratch value, reset before it is reused for the ratio.
			double n = 0;

			variabiliAD.addElement(new Double(getDoubleValue("D00101")));
			variabiliAD.addElement(new Double(getDoubleValue("D00201")));
			variabiliAD.addElement(new Double(getDoubleValue("D00301")));
			variabiliAD.addElement(new Double(getDoubleValue("D00401")));
			variabiliAD.addElement(new Double(getDoubleValue("D00501")));
			variabiliAD.addElement(new Double(getDoubleValue("D00801")));
			variabiliAD.addElement(new Double(getDoubleValue("D00901")));
			variabiliAD.addElement(new Double(getDoubleValue("D01001")));
			variabiliAD.addElement(new Double(getDoubleValue("D01401")));
			variabiliAD.addElement(new Double(getDoubleValue("D01501")));
			variabiliAD.addElement(new Double(getDoubleValue("D01601")));
			variabiliAD.addElement(new Double(getDoubleValue("D01701")));
			// The same field is read again in getRegressione.
			variabiliAD.addElement(new Double(getDoubleValue("D01503"))); // D15 C, the sum of the former D01801, D01901, D02001 and D02101
			variabiliAD.addElement(new Double(getDoubleValue("D03001")));
			variabiliAD.addElement(new Double(getDoubleValue("D03201")));
			// D03201 appears twice: on its own in the previous entry, and here added to D03301.
			variabiliAD.addElement(new Double(getDoubleValue("D03201") + getDoubleValue("D03301")));
			n = 0;
			// D04501 as a percentage of getRicaviArt85ab. For example, 5000 of 20000 gives 25. The
			// guard leaves 0 when the denominator is zero or negative, which avoids a division by
			// zero.
			if(CalcoliUtili.getRicaviArt85ab(getPosizione()) > 0)
				n = getDoubleValue("D04501") * 100 / CalcoliUtili.getRicaviArt85ab(getPosizione());
			variabiliAD.addElement(new Double(n));
		}
		catch (Exception e)
		{
			MetodiUtili.logEccezioni(e);
		}

		// When nothing throws, the vector holds 17 entries.
		return variabiliAD;
	} // end getAD
	
    public String[] getDescrizioniGruppiOmogenei(){
        return new String[] {
        		 "Punti vendita con offerta orientata ai prodotti per l'infanzia"
        		,"Punti vendita specializzati in ausili uditivi"
        		,"Punti vendita specializzati in articoli ortopedici di serie"
        		,"Punti vendita specializzati in articoli ortopedici che effettuano anche l'attivita' di fabbricazione e/o lavorazione/personalizzazione di dispositivi su misura e/o di serie"
        		,"Punti vendita con offerta rivolta in larga prevalenza a soggetti riconosciuti con spesa a carico del Servizio Sanitario Nazionale"
        		,"Punti vendita con offerta estesa ad una ampia gamma di categorie merceologiche"
        		,"Punti vendita con offerta rivolta in larga prevalenza a strutture sanitarie pubbliche e private"
        		,"Punti vendita orientati alla vendita prevalente di articoli medicali"
         };
      }

       public Vector getRegressione() throws Exception { 
	     Vector variabiliReg = new Vector();     


		try
		{
			double n=0;
			// The same array is passed to getClustersTerritoriali and later to
			// getUnitaLocaliCompilate, so the weights and the unit count refer to the same fields.
			String[] campiObbligatori = {"B00201","B00501"};
			double TERPOND[] = getClustersTerritoriali("comtr.txt", "B00201", campiObbligatori, false, false);
			// The weights are set before any entry is added. TERPOND is read directly later at
			// indices 0, 2, 3 and 4, so it must have at least five elements, or the exception ends
			// the vector early.
			impostaTerrPonderata(TERPOND);

			variabiliReg.addElement(new Double(getSociFam(3)));
			// The regression entry is the sum of the two service amounts, while the model receives
			// each part separately under its own name.
			variabiliReg.addElement(new Double(CalcoliUtili.getCostoProduzioneServizi(getPosizione()) + 
					                           CalcoliUtili.getSpeseAcquistiServizi(getPosizione())));
			setValueInGericoModel("CostoProdSer", CalcoliUtili.getCostoProduzioneServizi(getPosizione()));
			setValueInGericoModel("SpeseAcqSer", CalcoliUtili.getSpeseAcquistiServizi(getPosizione()));
			variabiliReg.addElement(new Double(CalcoliUtili.calcolaAbbattimentoF12(getPosizione())));
			setValueInGericoModel("SpeseLavDip", CalcoliUtili.calcolaAbbattimentoF12(getPosizione()));
			// Z00101 is subtracted from the other service costs, floored at zero. For example,
			// 3000 - 5000 gives 0.
			n = Math.max(CalcoliUtili.getAltriCostiServizi(getPosizione()) - getDoubleValue("Z00101"), 0);
			variabiliReg.addElement(new Double(n));
			variabiliReg.addElement(new Double(Math.max(CalcoliUtili.getBeniStrumentaliMobili(getPosizione()), 0)));
			// "Beni" is stored from getStock, not from the asset value appended just above.
			setValueInGericoModel("Beni", CalcoliUtili.getStock(getPosizione()));
			double CV = CalcoliUtili.getCvCond(getPosizione());
			variabiliReg.addElement(new Double(CV));
			setValueInGericoModel("Cv", CV);
			// Four capped copies of CV. With CV = 90000 they are 60000, 80000, 90000 and 90000.
			variabiliReg.addElement(new Double(min(CV, 60000)));
			variabiliReg.addElement(new Double(min(CV, 80000)));
			variabiliReg.addElement(new Double(min(CV, 115000)));
			variabiliReg.addElement(new Double(min(CV, 155000)));
			// Each of the three fields scales CV as a percentage. D01503 is the field also read in
			// getAD.
			variabiliReg.addElement(new Double(CV * getDoubleValue("D01401") / 100));
			variabiliReg.addElement(new Double(CV * getDoubleValue("D01503") / 100));
			variabiliReg.addElement(new Double(CV * getDoubleValue("D04801") / 100));
			// CV times the sum of weights 0 and 3, divided by the number of filled units. For
			// example, CV 100000, weights 0.2 and 0.3, and n = 2 give 25000. When n is 0, a 0 is
			// appended instead of dividing.
			n = getUnitaLocaliCompilate(campiObbligatori);
			if (n == 0) {
				variabiliReg.addElement(new Double(0));
			} else {
				variabiliReg.addElement(new Double(CV * (TERPOND[0] + TERPOND[3]) / n));
			}
			// The count is taken again with the same fields; this entry uses weights 2 and 4
			// instead.
			n = getUnitaLocaliCompilate(campiObbligatori);
			if (n == 0) {
				variabiliReg.addElement(new Double(0));
			} else {
				variabiliReg.addElement(new Double(CV * (TERPOND[2] + TERPOND[4]) / n));
			}
		}
		catch (Exception e)
		{
			MetodiUtili.logEccezioni(e);
		}

	    // When nothing throws, the vector holds 15 entries.
	    return variabiliReg;   
     
    }
}
