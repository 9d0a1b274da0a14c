/*
 * Builds two position-ordered vectors of doubles for one position table: assignment values in
 * getAD and regression values in getRegressione. It also supplies a fixed list of group
 * descriptions. Values are read by key through getDoubleValue, the CalcoliUtili helpers and
 * NumeroAddetti. getRegressione also writes a few unscaled totals into the model through
 * setValueInGericoModel. Consumers see only the order of elements, so inserting, removing or
 * reordering an element shifts every later one.
 */
package zallavo.IDTE.studi2009.gericomotore.calcolo;

import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;
import zallavo.IDTE.studi2009.gericomotore.common.GestisciFormule;
import zallavo.IDTE.studi2009.utility.MetodiUtili;

import java.util.Hashtable;
import java.util.Vector;

public class CalcoloTG69U extends Calcolo {

	/**
	 * The hashtable goes to Calcolo, and every later read in this class goes through the inherited
	 * accessors.
	 */
	public CalcoloTG69U(Hashtable posizione) {
		super(posizione);
	}

	/**
	 * Returns the assignment variables in fixed order; any exception ends the run.
	 */
	public Vector getAD() throws Exception {
		// On a normal run this holds 43 elements: the worker count, a derived share, then the raw
		// and derived values in the order appended below.
		Vector<Double> variabiliAD = new Vector<Double>();
		double valore = 0;
		try {
			double numAdd = 0;
			
			// The count formula depends on isCodFisc: FORMULA_1 when it is true, FORMULA_6
			// otherwise.
			NumeroAddetti n = NumeroAddetti.getInstance(1.0);
			if (isCodFisc()) {
				numAdd = n.calcola(n.FORMULA_1, getPosizione());
			} else {
				numAdd = n.calcola(n.FORMULA_6, getPosizione());
			}
			// The count is floored at 1, so a computed 0.4 becomes 1.0 and takes the equality
			// branch just below.
			numAdd = Math.max(numAdd, 1);
			variabiliAD.addElement(new Double(numAdd));

			// Only a count of exactly 1.0 keeps D03201 as a fraction, so D03201 = 40 gives 0.4.
			// Any larger count stores 0.
			if (numAdd == 1.0) {
				valore = getDoubleValue("D03201") / 100.0;
			} else if (numAdd > 1.0) {
				valore = 0;
			}
			variabiliAD.addElement(new Double(valore));

			variabiliAD.addElement(new Double(getDoubleValue("B00101")));

			variabiliAD.addElement(new Double(getDoubleValue("B00301")));

			variabiliAD.addElement(new Double(getDoubleValue("D00401")));

			variabiliAD.addElement(new Double(getDoubleValue("D00701")));

			variabiliAD.addElement(new Double(getDoubleValue("D00801")));

			// D00901 reduced by the percentage in D03901: 200 with 25 gives 150.
			valore = getDoubleValue("D00901")
					* (100.0 - getDoubleValue("D03901")) / 100.0;
			variabiliAD.addElement(new Double(valore));

			// D01001 is reduced by the sum of four percentages: 1000 with 10+5+0+5 gives 800. A
			// sum above 100 makes the result negative, since nothing clamps it.
			valore = getDoubleValue("D01001")
					* (100.0 - (getDoubleValue("D03801") + getDoubleValue("D04001")
					+ getDoubleValue("D04101") + getDoubleValue("D04201"))) / 100.0;
			variabiliAD.addElement(new Double(valore));

			// From here the values are appended unchanged. Several of them (D03201, D03601, D03801
			// to D04201) were already used in the derived values above.
			variabiliAD.addElement(new Double(getDoubleValue("D01101")));

			variabiliAD.addElement(new Double(getDoubleValue("D01201")));

			variabiliAD.addElement(new Double(getDoubleValue("D01301")));

			variabiliAD.addElement(new Double(getDoubleValue("D02101")));

			variabiliAD.addElement(new Double(getDoubleValue("D02201")));

			variabiliAD.addElement(new Double(getDoubleValue("D03201")));

			variabiliAD.addElement(new Double(getDoubleValue("D03501")));

			variabiliAD.addElement(new Double(getDoubleValue("D03601")));

			variabiliAD.addElement(new Double(getDoubleValue("D03801")));

			variabiliAD.addElement(new Double(getDoubleValue("D03901")));

			variabiliAD.addElement(new Double(getDoubleValue("D04001")));

			variabiliAD.addElement(new Double(getDoubleValue("D04101")));

			variabiliAD.addElement(new Double(getDoubleValue("D04201")));

			variabiliAD.addElement(new Double(getDoubleValue("D04301")));

			variabiliAD.addElement(new Double(getDoubleValue("D04401")));

			variabiliAD.addElement(new Double(getDoubleValue("D04501")));

			variabiliAD.addElement(new Double(getDoubleValue("D04601")));

			variabiliAD.addElement(new Double(getDoubleValue("D04701")));

			variabiliAD.addElement(new Double(getDoubleValue("D04801")));

			variabiliAD.addElement(new Double(getDoubleValue("D04901")));

			variabiliAD.addElement(new Double(getDoubleValue("D05001")));

			variabiliAD.addElement(new Double(getDoubleValue("D05101")));

			variabiliAD.addElement(new Double(getDoubleValue("D05301")));

			variabiliAD.addElement(new Double(getDoubleValue("E00101")));

			variabiliAD.addElement(new Double(getDoubleValue("E00201")));

			variabiliAD.addElement(new Double(getDoubleValue("E00301")));

			// Each E value is weighted by a D percentage: E00401 = 500 with D03601 = 30 gives 150.
			// Pairs share a percentage, for example D04801 for both E01801 and E02001.
			valore = getDoubleValue("E00401") * getDoubleValue("D03601") / 100.0;
			variabiliAD.addElement(new Double(valore));

			valore = getDoubleValue("E01101") * getDoubleValue("D05101") / 100.0;
			variabiliAD.addElement(new Double(valore));

			variabiliAD.addElement(new Double(getDoubleValue("E01301")));

			variabiliAD.addElement(new Double(getDoubleValue("E01501")));

			valore = getDoubleValue("E01801") * getDoubleValue("D04801") / 100.0;
			variabiliAD.addElement(new Double(valore));

			valore = getDoubleValue("E02001") * getDoubleValue("D04801") / 100.0;
			variabiliAD.addElement(new Double(valore));

			valore = getDoubleValue("E02401") * getDoubleValue("D04101") / 100.0;
			variabiliAD.addElement(new Double(valore));

			valore = getDoubleValue("E02501") * getDoubleValue("D04101") / 100.0;
			variabiliAD.addElement(new Double(valore));

			valore = getDoubleValue("E02901") * getDoubleValue("D01301") / 100.0;
			variabiliAD.addElement(new Double(valore));

			valore = getDoubleValue("E03101") * getDoubleValue("D01301") / 100.0;
			variabiliAD.addElement(new Double(valore));

			valore = getDoubleValue("E03201") * getDoubleValue("D03601") / 100.0;
			variabiliAD.addElement(new Double(valore));

		} catch (Exception e) {
			// The exception is only logged, so a failure part-way returns the elements appended so
			// far and later positions are missing.
			MetodiUtili.logEccezioni(e);
		}
		return variabiliAD;
	}
	
	/***
	 * Restituisce la descrizione del gruppo omogeneo del corrispondente studio di settore
	 * @return descrizione gruppo omogeneo corrispondente
	 */
	public String[] getDescrizioniGruppiOmogenei(){     
		// A new array of 39 descriptions is built on every call, so a caller can change its copy
		// without affecting later calls.
		String[] descGruppi =
		  		{"Imprese di piccole dimensioni che operano nell'edilizia abitativa privata acquisendo e realizzando i lavori in proprio"
				,"Imprese di medie dimensioni che operano nell'edilizia abitativa privata acquisendo e realizzando i lavori in proprio"
				,"Imprese di piccole dimensioni che operano nell'edilizia abitativa privata affidando a terzi i lavori"
				,"Imprese di piccole dimensioni che operano in appalto nell'edilizia abitativa privata"
				,"Imprese di medie dimensioni che operano in appalto nell'edilizia abitativa privata"
				,"Imprese di piccole dimensioni che operano in appalto nell'edilizia abitativa privata affidando a terzi i lavori"
				,"Imprese di piccole dimensioni che operano in subappalto nell'edilizia abitativa privata"
				,"Imprese di piccole dimensioni che operano nell'edilizia non abitativa privata realizzando i lavori in proprio"
				,"Imprese di piccole dimensioni che operano nell'edilizia non abitativa privata affidando a terzi la realizzazione dei lavori"
				,"Imprese di piccole dimensioni che acquisiscono e realizzano in proprio interventi di riqualificazione e recupero"
				,"Imprese di piccole dimensioni che operano in appalto nella riqualificazione e recupero"
				,"Imprese di piccole dimensioni che operano nell'edilizia abitativa pubblica"
				,"Imprese di medie dimensioni che operano in prevalenza nell'edilizia abitativa pubblica"
				,"Imprese di piccole dimensioni che operano nei lavori pubblici"
				,"Imprese di medie dimensioni che operano nei lavori pubblici"
				,"Imprese di piccole dimensioni specializzate nella costruzione di strade"
				,"Imprese di medie dimensioni specializzate nella costruzione di strade"
				,"Imprese di grandi dimensioni specializzate nella costruzione di strade"
				,"Imprese di piccole dimensioni specializzate nella costruzione di opere di ingegneria civile"
				,"Imprese di grandi dimensioni specializzate nella costruzione di opere di ingegneria civile"
				,"Imprese di piccolo-medie dimensioni specializzate nella costruzione di opere idrauliche"
				,"Imprese di piccole dimensioni specializzate nei lavori di trivellazione e perforazione"
				,"Imprese di piccole dimensioni che operano nelle attivita' ausiliari e preliminari"
				,"Imprese di piccole dimensioni specializzate nel movimento terra"
				,"Imprese di medie dimensioni specializzate nel movimento terra"
				,"Imprese di piccole dimensioni specializzate in lavori di fondazione e palificazione"
				,"Imprese di medie dimensioni specializzate in lavori di fondazione e palificazione"
				,"Imprese di piccole dimensioni specializzate nel montaggio di ponteggi"
				,"Imprese di piccole dimensioni specializzate nella costruzione ed impermeabilizzazione di tetti"
				,"Imprese di medie dimensioni specializzate nella costruzione ed impermeabilizzazione di tetti"
				,"Imprese di piccole dimensioni specializzate nell'impermeabilizzazione di tetti e di terrazze"
				,"Imprese di piccole dimensioni che operano in proprio nei lavori complementari"
				,"Imprese di piccole dimensioni che operano prevalentemente nei lavori complementari affidandone a terzi la realizzazione"
				,"Imprese di piccole dimensioni che operano in appalto nei lavori complementari"
				,"Imprese di piccole dimensioni specializzate nello scavo di pozzi d'acqua"
				,"Imprese di piccole dimensioni specializzate nell'installazione di opere prefabbricate"
				,"Imprese di piccole dimensioni specializzate nella costruzione di impianti sportivi"
				,"Imprese di piccolo-medie dimensioni specializzate nella produzione e distribuzione di calcestruzzo"
				,"Imprese con struttura di dimensioni molto grandi"};		  		
		return(descGruppi);		  		
	}

	/**
	 * Returns the regression variables in fixed order; an exception ends the run.
	 */
	public Vector getRegressione() throws Exception {
		// On a normal run this holds 17 elements. All of them except element 06 are multiplied by
		// FC.
		Vector<Double> variabiliReg = new Vector<Double>();
		double valore = 0;
		double WCVPROD = 0;
		double CVPROD = 0;
		double FC = 0;
		double FCDenominatore = 0;
		double FCNumeratore = 0;
		int eta=0;
		double speseLavDip=0;
		double DRF_COST=0;
		double beniStrum=0;
		try {
			
			// Computed once and reused in FCDenominatore, in element 04 and in the model value.
			speseLavDip = CalcoliUtili.calcolaAbbattimentoF12(getPosizione());
			
			CVPROD = CalcoliUtili.getCvProd(getPosizione());
			
			beniStrum = CalcoliUtili.getBeniStrumentaliMobili(getPosizione());
			// Negative values are clamped to 0 so the square root in element 07 is not NaN and the
			// log branches fall through to 0.
			beniStrum = Math.max(beniStrum, 0);
			
			// FCNumeratore is D05601, the ultra-art-93 rimanenze and D03101, minus D05501, the
			// ultra-art-93 esistenze and D03001. Element 06 uses exactly its negation.
			FCNumeratore = getDoubleValue("D05601") + CalcoliUtili.getRimanenzeUltraArt93(getPosizione()) + getDoubleValue("D03101") - (getDoubleValue("D05501") + CalcoliUtili.getEsistenzeUltraArt93(getPosizione()) + getDoubleValue("D03001"));
			
			FCDenominatore = CVPROD - getDoubleValue("D05501") - getDoubleValue("D03001") + getDoubleValue("D05601") + getDoubleValue("D03101") + 
			CalcoliUtili.getSpeseAcquistiServizi(getPosizione()) + CalcoliUtili.getAltriCostiServizi(getPosizione()) + 
			(CalcoliUtili.getCostoGodBeniTer(getPosizione()) - CalcoliUtili.getCostoGodBeniTerCanoni(getPosizione())) + 
			speseLavDip+ 
			CalcoliUtili.getAmmortamentiMobStrum(getPosizione()) + CalcoliUtili.getIntOneriFin(getPosizione());
			
			// A stored X99901 of -1.0 means FC must be computed here; any other stored value is
			// used as FC directly. A zero denominator gives 1.0, a numerator above the denominator
			// gives 0.0, and otherwise the result is 1 minus the clamped ratio. For example,
			// numerator 20 and denominator 100 give 0.8, and a numerator of -5 gives 1.0.
			if (getDoubleValue("X99901")==-1.0) {
				if (FCDenominatore==0) {
					FC = 1.0;
				}
				else if (FCNumeratore>FCDenominatore) {
					FC = 0.0;
				}
				else {
					FC = 1.0	- (Math.max(FCNumeratore,0.0) / FCDenominatore);
				}
			} else {
				FC = getDoubleValue("X99901");
			}
			
			if(super.isCodFisc()){
				// The age is floored at 0 and is only used by elements 16 and 17.
				eta = Math.max(0, this.calcolaEta(getCodiceFiscale()) );
			}
			else{
				eta = 0;
			}
			
			// With CVPROD 1000, D05501 100, D05601 150 and D03001 = D03101 = 0, this gives 1050.
			// After flooring at 0 and multiplying by an FC of 0.8, element 01 is 840.
			WCVPROD=CVPROD-getDoubleValue("D05501")+getDoubleValue("D05601")-getDoubleValue("D03001")+getDoubleValue("D03101");
			WCVPROD = Math.max(WCVPROD, 0);
			
			variabiliReg.addElement(new Double(WCVPROD * FC));
			
			// The model receives unscaled values, not multiplied by FC. An exception before this
			// point leaves the model untouched.
			setValueInGericoModel("CvProd", CVPROD); 
			setValueInGericoModel("CostoProdSer", CalcoliUtili.getCostoProduzioneServizi(getPosizione()));
			setValueInGericoModel("SpeseAcqSer", CalcoliUtili.getSpeseAcquistiServizi(getPosizione()));
			setValueInGericoModel("SpeseLavDip", speseLavDip);
			setValueInGericoModel("Beni", CalcoliUtili.getStock(getPosizione()));
			
			// ----------------------------------------- 02
			
			valore = CalcoliUtili.getSpeseAcquistiServizi(getPosizione());
			variabiliReg.addElement(new Double(valore * FC));
			
			// ----------------------------------------- 03
			
			valore = CalcoliUtili.getAltriCostiServizi(getPosizione());
			variabiliReg.addElement(new Double(valore * FC));
			
			// ----------------------------------------- 04
			
			variabiliReg.addElement(new Double(speseLavDip * FC));
						
			// ----------------------------------------- 05
			
			valore = CalcoliUtili.getCostoGodBeniTerLocazione(getPosizione());
			variabiliReg.addElement(new Double(valore * FC));
			
			// ----------------------------------------- 06
			
			DRF_COST = getDoubleValue("D05501") + getDoubleValue("D03001") + CalcoliUtili.getEsistenzeUltraArt93(getPosizione()) - getDoubleValue("D05601") - getDoubleValue("D03101") - CalcoliUtili.getRimanenzeUltraArt93(getPosizione());
			DRF_COST = Math.max(DRF_COST, 0.0);
	 		// DRF_COST is the negated stock difference floored at 0. This is the only element not
	 		// multiplied by FC.
	 		variabiliReg.addElement(new Double(DRF_COST));
		 	
		 	// ----------------------------------------- 07	
						
			variabiliReg.addElement(new Double(Math.sqrt(beniStrum) * FC));
			
			// ----------------------------------------- 08
			
			valore = beniStrum * FC;
			variabiliReg.addElement(new Double(valore));
			
			// ----------------------------------------- 09
			
			valore = (beniStrum>=1) ? log10(beniStrum) * FC : 0.0;
			variabiliReg.addElement(new Double(valore));
			
			// ----------------------------------------- 10
			
			valore = Math.max((getDoubleValue("A01502")+getDoubleValue("A01602"))/100.0 - 1.0, 0) + (getDoubleValue("A01302")+getDoubleValue("A01402"))/100.0;
			variabiliReg.addElement(new Double(valore * FC));
			
			// ----------------------------------------- 11
			
			valore = GestisciFormule.calcolaEspressione("(A01102+A01202)/100", getPosizione());
			// This value comes from evaluating the expression text against the position rather
			// than from getDoubleValue reads.
			variabiliReg.addElement(new Double(valore * FC));
			
			// ----------------------------------------- 12
			
			valore = Math.max((getDoubleValue("A01502")+getDoubleValue("A01602"))/100.0 - 1.0, 0) + (getDoubleValue("A01102")+getDoubleValue("A01202")+getDoubleValue("A01302")+getDoubleValue("A01402"))/100.0; 
			// This extends element 10's sum with A01102 and A01202, read directly.
			variabiliReg.addElement(new Double(valore * FC));
			
			// -----------------------------------------		13	
							
			valore = (beniStrum>=1) ? log10(beniStrum) * (getDoubleValue("D01601")+getDoubleValue("D01701")+getDoubleValue("D01801"))/100 : 0;		
			// The log is weighted by the share D01601+D01701+D01801. Element 14 uses D01601 alone
			// and element 15 uses the other two, so elements 14 and 15 add up to element 13.
			variabiliReg.addElement(new Double(valore * FC));			
								
			// ----------------------------------------- 14
			
			valore = (beniStrum>=1) ? log10(beniStrum) * getDoubleValue("D01601")/100 : 0;
			variabiliReg.addElement(new Double(valore * FC));
			
			// ----------------------------------------- 15
			
			valore = (beniStrum>=1) ? log10(beniStrum) * (getDoubleValue("D01701")+getDoubleValue("D01801"))/100 : 0;
			variabiliReg.addElement(new Double(valore * FC));
			
			// ----------------------------------------- 16
			
			valore =( isCodFisc() && eta>55 && beniStrum>=1 ) ?  log10(beniStrum) : 0;
			// The thresholds are strict: an age of 58 fills only element 16, while 62 fills both
			// 16 and 17.
			variabiliReg.addElement(new Double(valore * FC));
			
			// -----------------------------------------	17
			
			valore = ( isCodFisc() && eta>60 && beniStrum>=1 ) ? log10(beniStrum) : 0;
			variabiliReg.addElement(new Double(valore * FC));					

		} catch (Exception e) {
			// As in getAD, the exception is logged and the partly filled vector is returned.
			MetodiUtili.logEccezioni(e);
		}
		return variabiliReg;
	}
}
