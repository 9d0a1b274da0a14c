/*
 * Builds the input vectors for a Gerico-style model from the position table given to the
 * constructor and held by the Calcolo base class. getAD reads values by code and appends 56
 * numbers in a fixed order, with the NumeroAddetti result raised to at least 1. getRegressione
 * first writes three territorial cluster values into the model. It then derives powers of the beni
 * strumentali mobili, regional structure shares and lease-adjusted E values, appending 29 entries,
 * some computed from entries already in the vector. Both builders log any exception and return
 * whatever they had appended by then.
 */
package zallavo.IDTE.studi2009.gericomotore.calcolo;

import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;
import zallavo.IDTE.studi2009.utility.MetodiUtili;

import java.util.Hashtable;
import java.util.Vector;

public class CalcoloUG66U extends Calcolo {

	/**
	 * Hands the position table to Calcolo, which every getDoubleValue, getStringValue and
	 * getPosizione call in this class then reads.
	 */
	public CalcoloUG66U(Hashtable posizione) {
		super(posizione);
		
	}

	/**
	 * Returns a new array of 24 labels on each call. The eleventh label is joined from two
	 * literals at compile time.
	 */
	public String[] getDescrizioniGruppiOmogenei() {
		return new String[]{
				"Realizzazione di software E.R.P.",
				"Outsourcing informatico",
				"Consulenza per la progettazione/riprogettazione del sistema informativo",
				"Imprese di grandi dimensioni",
				"Imprese che erogano corsi di formazione",
				"Realizzazione di software per il comparto editoriale",
				"Software house di medio-grandi dimensioni",
				"Centri di elaborazione dati di medie dimensioni",
				"Realizzazione di software per il comparto sanitario",
				"Realizzazione di software per il comparto finanziario",
				"Software house di piccole dimensioni specializzate nello sviluppo e personalizzazione " +
				 "nello sviluppo e personalizzazione di software applicativi",
				"Installazione, manutenzione e riparazione di hardware informatico",
				"Manutenzione di macchine per ufficio",
				"Centri elaborazione dati di piccole dimensioni",
				"Elaborazioni grafiche svolte con l'ausilio di mezzi informatici",
				"Manutenzione e riparazione di personal computer con commercializzazione di hardware informatico",
				"Acquisizione ed elaborazione di dati non contabili",
				"Centri Elaborazione Dati di grandi dimensioni",
				"Gestione di banche dati",
				"Realizzazione di software per le societa' manifatturiere",
				"Realizzazione di software per la pubblica amministrazione",
				"Realizzazione di software per il datawarehousing",
				"Centri specializzati nella manutenzione, riparazione e vendita di hardware informatico " +
				 "di medio-grandi dimensioni",
				"Internet Service Provider e servizi di connettivita'"
		};
	}
	
	
	/**
	 * Builds the input vector in a fixed positional order that the consumer reads by index, so the
	 * order of the appends must not change. If any step throws, the exception ends the run.
	 */
	public Vector getAD(){

		// On success holds 56 entries: the NumeroAddetti value, three getSommaUnitaLocali sums and
		// 52 D/E values. Several of those are sums of two or three codes. A failure at any append
		// goes to MetodiUtili.logEccezioni, and the shorter vector is still returned.
		Vector<Double> vettAD = new Vector<Double>();
		try {
			double n = 0.0;
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1.0);
			// isCodFisc() picks FORMULA_1 or FORMULA_6 for the same position; the result then goes
			// through the same floor.
			if(isCodFisc())
				n = numeroAddetti.calcola(numeroAddetti.FORMULA_1,getPosizione());
			else
				n = numeroAddetti.calcola(numeroAddetti.FORMULA_6,getPosizione());
			// Raises any result below 1, including zero or negatives, to 1.0; for example 0.4
			// becomes 1.0, while 3.2 stays 3.2.
			if(n< 1)
				n = 1.0; 
			vettAD.addElement(new Double(n));
			vettAD.addElement(new Double(getSommaUnitaLocali("B00301")));
			vettAD.addElement(new Double(getSommaUnitaLocali("B00401")));
			vettAD.addElement(new Double(getSommaUnitaLocali("B00601")));
			vettAD.addElement(new Double(getDoubleValue("D00101")));
			vettAD.addElement(new Double(getDoubleValue("D00301")));
			vettAD.addElement(new Double(getDoubleValue("D00401")));
			vettAD.addElement(new Double(getDoubleValue("D00501")));
			vettAD.addElement(new Double(getDoubleValue("D00901")));
			vettAD.addElement(new Double(getDoubleValue("D01101")));
			vettAD.addElement(new Double(getDoubleValue("D01201")));
			vettAD.addElement(new Double(getDoubleValue("D01401")));
			vettAD.addElement(new Double(getDoubleValue("D01501")));
			// D01601 and D01701 share one slot, so the entries after this point do not line up
			// one-to-one with the codes read.
			vettAD.addElement(new Double(getDoubleValue("D01601")+getDoubleValue("D01701")));
			vettAD.addElement(new Double(getDoubleValue("D02001")));
			vettAD.addElement(new Double(getDoubleValue("D02101")));
			vettAD.addElement(new Double(getDoubleValue("D02301")));
			vettAD.addElement(new Double(getDoubleValue("D02401")));
			vettAD.addElement(new Double(getDoubleValue("D02501")));
			vettAD.addElement(new Double(getDoubleValue("D02601")));
			vettAD.addElement(new Double(getDoubleValue("D02801")));
			vettAD.addElement(new Double(getDoubleValue("D02901")));
			vettAD.addElement(new Double(getDoubleValue("D03001")));
			vettAD.addElement(new Double(getDoubleValue("D05901")));
			vettAD.addElement(new Double(getDoubleValue("D06001")));
			vettAD.addElement(new Double(getDoubleValue("D06201")));
			vettAD.addElement(new Double(getDoubleValue("D06301")));
			vettAD.addElement(new Double(getDoubleValue("D06601")));
			vettAD.addElement(new Double(getDoubleValue("D07001")));
			vettAD.addElement(new Double(getDoubleValue("D07101")));
			vettAD.addElement(new Double(getDoubleValue("D07401")+getDoubleValue("D07501")));
			vettAD.addElement(new Double(getDoubleValue("D07701")));
			vettAD.addElement(new Double(getDoubleValue("D07801")));
			vettAD.addElement(new Double(getDoubleValue("D09601")));
			vettAD.addElement(new Double(getDoubleValue("D09701")));
			vettAD.addElement(new Double(getDoubleValue("D10601")));
			vettAD.addElement(new Double(getDoubleValue("D10701")));
			vettAD.addElement(new Double(getDoubleValue("D10901")));
			vettAD.addElement(new Double(getDoubleValue("D11401")));
			vettAD.addElement(new Double(getDoubleValue("D11601")+getDoubleValue("D11701")));
			// The pairs D12x01 and D12x02 each fill a single slot. The D124 pair comes before D120
			// to D123, so the slot order differs from numeric code order.
			vettAD.addElement(new Double(getDoubleValue("D12401")+getDoubleValue("D12402")));
			vettAD.addElement(new Double(getDoubleValue("D12001")+getDoubleValue("D12002")));
			vettAD.addElement(new Double(getDoubleValue("D12101")+getDoubleValue("D12102")));
			vettAD.addElement(new Double(getDoubleValue("D12201")+getDoubleValue("D12202")));
			vettAD.addElement(new Double(getDoubleValue("D12301")+getDoubleValue("D12302")));
			vettAD.addElement(new Double(getDoubleValue("D12501")+getDoubleValue("D12502"))); 
			vettAD.addElement(new Double(getDoubleValue("D03701"))); 
			vettAD.addElement(new Double(getDoubleValue("D08201")));
			vettAD.addElement(new Double(getDoubleValue("D08601")));
			vettAD.addElement(new Double(getDoubleValue("D08801")));
			vettAD.addElement(new Double(getDoubleValue("D09001")));
			vettAD.addElement(new Double(getDoubleValue("D09101")));  
			vettAD.addElement(new Double(getDoubleValue("D10001")));  
			vettAD.addElement(new Double(getDoubleValue("D10201")));  
			// Three codes are summed into one slot, leaving E00201 as the last entry at index 55.
			vettAD.addElement(new Double(getDoubleValue("D12701")+getDoubleValue("D12801")+getDoubleValue("D12901")));  
			vettAD.addElement(new Double(getDoubleValue("E00201")));  
			
		}catch(Exception e) {
			MetodiUtili.logEccezioni(e);
		}

		return vettAD;
	}
	
	/**
	 * Builds the regression vector positionally, like getAD. Later entries read earlier ones back
	 * by index, so the order of the appends is load-bearing. Each territorial cluster value is also
	 * stored into the model under KTGENE, KTS001 or KTS002 and registered through addTerr. An
	 * exception ends the run.
	 */
	public Vector getRegressione() {
		// On success the entries are: 0 to 7 cost and staff figures, 8 to 13 the ST_1 powers and
		// ST_1 itself, 14 to 18 the structure shares, 19 to 21 the weighted totals and 22 to 28
		// the VBS figures.
		Vector<Double> vettREG = new Vector<Double>();
		try {
			
			double CVPROD = 0;
			double QF_SPS_DIP_EURO = 0;
			double QF_SERVIZI_EURO = 0;
			double SERVAL_CANNOF = 0;
			double SERV_AL_CANNOF = 0;
			double TOTAL = 0;
			double TOTAL1 = 0;
			double TOTAL2 = 0;
			double ST_1 = 0;
			double STA_CEN_05 = 0;
			double ST_05_MILLE = 0;
			double STA_SUIS_03 = 0;
			double ST_03_MILLE = 0;
			double ST_04_MILLE = 0;
			double STA_SUIS_04 = 0;
			double STA_SUIS_05 = 0;
			double STA_SUIS_06 = 0;
			double ST_06_MILLE = 0;
			double SOMMAE = 0;
			double VBS_E8_9_04 = 0; 
			double VBS_E8_9_04_01 = 0;
			double VBS_E8_9_04_02 = 0;
			double VBS_E10_11_04 = 0; 
			double VBS_E10_12_04 = 0;
			double VBS_E12_04 = 0;
			double VBS_E10_E12_05 = 0;
			double VBS_E10_11_06 = 0;
			double VBS_E12_06 = 0;
	
			// The three cluster values are read before anything is appended. The TOTAL blocks
			// below test them against 2 and 5, and each one is also stored under its own model key
			// and passed to addTerr.
			double TERGEN = getClusterAnagrafico("gentr.txt","comunale");
			setValueInGericoModel("KTGENE", TERGEN);
			addTerr(getModel("KTGENE"));
			double TERSPEC = getClusterAnagrafico("sgprovtr.txt","provinciale");
			setValueInGericoModel("KTS001", TERSPEC);
			addTerr(getModel("KTS001"));
			double TERSPEC2 = getClusterAnagrafico("sg50treg.txt","regionale");
			setValueInGericoModel("KTS002", TERSPEC2);
			addTerr(getModel("KTS002"));
			
			// beni strumentali mobili, con un minimo di 1000
			ST_1 = Math.max(CalcoliUtili.getBeniStrumentaliMobili(getPosizione()),1000);
			// With ST_1 at its floor of 1000, the powers come to about 7.94, 15.85, 31.62 and
			// 63.10. These same values feed the structure shares and indexes 8 to 11.
			ST_03_MILLE = new Double(Math.pow(ST_1, 0.3)).doubleValue();
			ST_04_MILLE = new Double(Math.pow(ST_1, 0.4)).doubleValue();
			ST_05_MILLE = new Double(Math.pow(ST_1, 0.5)).doubleValue();
			ST_06_MILLE = new Double(Math.pow(ST_1, 0.6)).doubleValue();
			// SOMMAE is used only in the stock guards further down. Those zero every VBS entry
			// whenever these six E values together exceed the stock.
			SOMMAE = new Double(getDoubleValue("E00701")+getDoubleValue("E00801")+getDoubleValue("E00901")+
					getDoubleValue("E01001")+getDoubleValue("E01101")+getDoubleValue("E01201")).doubleValue();
			
			// descrizione:  strutture centrali;
			String cod = getStringValue("CodiceCatastale");
			String reg = getRegione(cod);

			// For these four regions, D04501, D04601 and D04701 join D05001. For example, a
			// combined 20 with ST_1 at 1000 gives 20 × 31.62 / 100 ≈ 6.32. Elsewhere only D05001
			// is scaled.
			if (reg.equals("LAZIO") || reg.equals("MARCHE") || reg.equals("TOSCANA") || reg.equals("UMBRIA") )
				STA_CEN_05 = (getDoubleValue("D04501")+ getDoubleValue("D04601") +  getDoubleValue("D04701")
						+ getDoubleValue("D05001")) * ST_05_MILLE / 100 ;
			else 
				STA_CEN_05 = (getDoubleValue("D05001"))* ST_05_MILLE / 100;
			// strutture sud e isole
			if (reg.equals("ABRUZZO") || reg.equals("BASILICATA") || reg.equals("CALABRIA") || reg.equals("CAMPANIA") || reg.equals("MOLISE") || reg.equals("PUGLIA") || reg.equals("SARDEGNA") || reg.equals("SICILIA") ) {
				// The same five-code base is scaled by each of the four powers. Outside the listed
				// regions, only D05101 and D05201 form the base.
				STA_SUIS_03 = (getDoubleValue("D04501")+ getDoubleValue("D04601") +  getDoubleValue("D04701")
						+ getDoubleValue("D05101")+ getDoubleValue("D05201")) * ST_03_MILLE / 100;			
				STA_SUIS_04 = (getDoubleValue("D04501")+ getDoubleValue("D04601") +  getDoubleValue("D04701")
						+ getDoubleValue("D05101")+ getDoubleValue("D05201")) * ST_04_MILLE / 100;			
				STA_SUIS_05 = (getDoubleValue("D04501")+ getDoubleValue("D04601") +  getDoubleValue("D04701")
						+ getDoubleValue("D05101")+ getDoubleValue("D05201")) * ST_05_MILLE / 100;			
				STA_SUIS_06 = (getDoubleValue("D04501")+ getDoubleValue("D04601") +  getDoubleValue("D04701")
						+ getDoubleValue("D05101")+ getDoubleValue("D05201")) * ST_06_MILLE / 100;	
			}
			else {
				STA_SUIS_03 = (getDoubleValue("D05101")+ getDoubleValue("D05201")) * ST_03_MILLE / 100;	
				STA_SUIS_04 = (getDoubleValue("D05101")+ getDoubleValue("D05201")) * ST_04_MILLE / 100;	
				STA_SUIS_05 = (getDoubleValue("D05101")+ getDoubleValue("D05201")) * ST_05_MILLE / 100;	
				STA_SUIS_06 = (getDoubleValue("D05101")+ getDoubleValue("D05201")) * ST_06_MILLE / 100;	
			}
			
			CVPROD = CalcoliUtili.getCvProd(getPosizione())+CalcoliUtili.getEsistenzeUltraArt93(getPosizione())-
			CalcoliUtili.getRimanenzeUltraArt93(getPosizione());		   
			// A negative CVPROD is appended as 0, so index 0 is never below zero.
			if (CVPROD >= 0) vettREG.addElement(new Double(CVPROD));
			else vettREG.addElement(new Double(0)); 
			
			QF_SPS_DIP_EURO = CalcoliUtili.calcolaAbbattimentoF12(getPosizione());
			vettREG.addElement(new Double(QF_SPS_DIP_EURO));
			QF_SERVIZI_EURO = CalcoliUtili.getSpeseAcquistiServizi(getPosizione());	
			vettREG.addElement(new Double(QF_SERVIZI_EURO));	
			SERVAL_CANNOF = CalcoliUtili.getAltriCostiServizi(getPosizione()) + CalcoliUtili.getCostoGodBeniTerLocazione(getPosizione());
			vettREG.addElement(new Double(SERVAL_CANNOF ));
			// Index 4 is index 3 plus a second call to getSpeseAcquistiServizi for the same
			// position.
			SERV_AL_CANNOF = SERVAL_CANNOF + CalcoliUtili.getSpeseAcquistiServizi(getPosizione());
			vettREG.addElement(new Double(SERV_AL_CANNOF));
			vettREG.addElement(new Double(getSociFam(1)));					
			vettREG.addElement(new Double(getDoubleValue("D09601")));
			vettREG.addElement(new Double(getDoubleValue("D09701")));
			vettREG.addElement(new Double(ST_03_MILLE));				
			vettREG.addElement(new Double(ST_04_MILLE));			
			vettREG.addElement(new Double(ST_05_MILLE));			
			vettREG.addElement(new Double(ST_06_MILLE));
			vettREG.addElement(new Double(Math.pow(ST_1, 0.7)));
			vettREG.addElement(new Double(ST_1));	
			vettREG.addElement(new Double(STA_SUIS_03));						
			vettREG.addElement(new Double(STA_SUIS_04));
			vettREG.addElement(new Double(STA_SUIS_05));							
			vettREG.addElement(new Double(STA_SUIS_06));				
			vettREG.addElement(new Double(STA_CEN_05));
	
			// quote D04501/D04601/D04701 pesate per i territori di tipo 2 o 5
			double app1;
			// elementAt(8) is ST_03_MILLE, appended above, so this block must stay after those
			// appends. Example: TERGEN 2, TERSPEC 1, TERSPEC2 5, D04501 30, D04701 10 and ST_1 at
			// 1000 give 2.38 + 0 + 0.79 ≈ 3.18.
			if (TERGEN == 2 || TERGEN == 5 ) app1 = getDoubleValue("D04501") * vettREG.elementAt(8).doubleValue()/100;
			else app1 = 0;
	
			double app2;
			if (TERSPEC == 2 || TERSPEC == 5 ) app2 = getDoubleValue("D04601") * vettREG.elementAt(8).doubleValue()/100;
			else app2 = 0;
	
			double app3;
			if (TERSPEC2 == 2 || TERSPEC2 == 5 )  app3 = getDoubleValue("D04701") * vettREG.elementAt(8).doubleValue()/100;
			else app3 = 0;
	
			TOTAL = app1 + app2 + app3;		
			vettREG.addElement(new Double(TOTAL));
	
			// Repeats the weighting with elementAt(9), ST_04_MILLE.
			if (TERGEN == 2 || TERGEN == 5 ) app1 = getDoubleValue("D04501") * vettREG.elementAt(9).doubleValue()/100;
			else app1 = 0;
	
			if (TERSPEC == 2 || TERSPEC == 5 ) app2 = getDoubleValue("D04601") * vettREG.elementAt(9).doubleValue()/100;
			else app2 = 0;
	
			if (TERSPEC2 == 2 || TERSPEC2 == 5 )  app3 = getDoubleValue("D04701") * vettREG.elementAt(9).doubleValue()/100;
			else app3 = 0;
	
			TOTAL1 = app1 + app2 + app3;		
			vettREG.addElement(new Double(TOTAL1));
			// Uses elementAt(11), ST_06_MILLE; index 10, the 0.5 power, is not used here.
			if (TERGEN == 2 || TERGEN == 5 ) app1 = getDoubleValue("D04501") * vettREG.elementAt(11).doubleValue()/100;
			else app1 = 0;
	
			if (TERSPEC == 2 || TERSPEC == 5 ) app2 = getDoubleValue("D04601") * vettREG.elementAt(11).doubleValue()/100;
			else app2 = 0;
	
			if (TERSPEC2 == 2 || TERSPEC2 == 5 )  app3 = getDoubleValue("D04701") * vettREG.elementAt(11).doubleValue()/100;
			else app3 = 0;
	
			TOTAL2 = app1 + app2 + app3;		
			vettREG.addElement(new Double(TOTAL2));
			
			// quota dei beni strumentali mobili in locazione sullo stock
			 double BENI = CalcoliUtili.getValBeniStrumMobLocazione(posizione)/CalcoliUtili.getStock(getPosizione());
			 // Math.max keeps each reduced value at or above zero before the fractional powers.
			 // For example, E00801 of 1000 with BENI 0.25 leaves 750, and 750^0.4 ≈ 14.13; a BENI
			 // above 1 yields 0.
			 VBS_E8_9_04_01 = new Double(Math.max(getDoubleValue("E00801")-getDoubleValue("E00801")*BENI,0)).doubleValue();
			 VBS_E8_9_04_02 = new Double(Math.max(getDoubleValue("E00901")-getDoubleValue("E00901")*BENI,0)).doubleValue();
			 // The same guard, a positive stock and SOMMAE not above it, decides each of the seven
			 // VBS entries; when it fails, each entry is 0.
			 if(CalcoliUtili.getStock(getPosizione())>0 && SOMMAE<=CalcoliUtili.getStock(getPosizione())){
				VBS_E8_9_04 = Math.pow(VBS_E8_9_04_01, 0.4)+Math.pow(VBS_E8_9_04_02, 0.4);
			 }
			 else
				VBS_E8_9_04 = 0;
			 vettREG.addElement(new Double (VBS_E8_9_04));
			 double VBS_E10_11_04_01 = new Double(Math.max(getDoubleValue("E01001")-getDoubleValue("E01001")*BENI,0)).doubleValue();
			 // Writes out the same ratio as BENI instead of reusing it.
			 double VBS_E10_11_04_02 = new Double(Math.max(getDoubleValue("E01101")-getDoubleValue("E01101")*CalcoliUtili.getValBeniStrumMobLocazione(posizione)/CalcoliUtili.getStock(getPosizione()),0)).doubleValue();
			 if(CalcoliUtili.getStock(getPosizione())>0 && SOMMAE<=CalcoliUtili.getStock(getPosizione()))
					VBS_E10_11_04 = Math.pow(VBS_E10_11_04_01, 0.4)+Math.pow(VBS_E10_11_04_02, 0.4);			
			else
				VBS_E10_11_04 = 0;
			vettREG.addElement(new Double (VBS_E10_11_04));			 
			 double VBS_E10_12_04_01 = new Double(Math.max(getDoubleValue("E01201")-getDoubleValue("E01201")*BENI,0)).doubleValue();
			
			if (CalcoliUtili.getStock(getPosizione())>0 && SOMMAE<=CalcoliUtili.getStock(getPosizione()))
				VBS_E10_12_04 = VBS_E10_11_04+ Math.pow(VBS_E10_12_04_01, 0.4);
			else
				VBS_E10_12_04 = 0;
			vettREG.addElement(new Double (VBS_E10_12_04));
			
			if(CalcoliUtili.getStock(getPosizione())>0 && SOMMAE<=CalcoliUtili.getStock(getPosizione()))
				VBS_E12_04 = new Double(Math.pow(VBS_E10_12_04_01, 0.4));			
			else
				VBS_E12_04 = 0;
			vettREG.addElement(new Double (VBS_E12_04));
			
			if(CalcoliUtili.getStock(getPosizione())>0 && SOMMAE<=CalcoliUtili.getStock(getPosizione()))
				VBS_E10_E12_05 = new Double(Math.pow(VBS_E10_11_04_01, 0.5))+Math.pow(VBS_E10_11_04_02, 0.5)+ Math.pow(VBS_E10_12_04_01, 0.5);
			else
				VBS_E10_E12_05 = 0;
			vettREG.addElement(new Double (VBS_E10_E12_05));
			
			if(CalcoliUtili.getStock(getPosizione())>0 && SOMMAE<=CalcoliUtili.getStock(getPosizione()))
				VBS_E10_11_06 = new Double(Math.pow(VBS_E10_11_04_01, 0.6))+Math.pow(VBS_E10_11_04_02, 0.6);
			else
				VBS_E10_11_06 = 0;
			vettREG.addElement(new Double (VBS_E10_11_06));
			
			if(CalcoliUtili.getStock(getPosizione())>0 && SOMMAE<=CalcoliUtili.getStock(getPosizione()))
				VBS_E12_06 = new Double(Math.pow(VBS_E10_12_04_01, 0.6));
			else
				VBS_E12_06 = 0;
			vettREG.addElement(new Double (VBS_E12_06));
		
		}catch(Exception e) {
			// A failure here also leaves a shorter vector, with only the entries appended before
			// it.
			MetodiUtili.logEccezioni(e);
		}

		return vettREG;
	}

}
