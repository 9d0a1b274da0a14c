/*
 * Builds numeric input vectors for a sector model from one position map of field codes to values.
 * Every figure is read through getDoubleValue and the helpers of Calcolo and CalcoliUtili.
 * getDescrizioniGruppiOmogenei supplies ten fixed group labels, getAD returns fourteen values and
 * getRegressione returns twenty-two, each in a fixed order that serves as the layout. Both vector
 * builders catch any exception, log it and return whatever elements were added before the failure,
 * so a short vector signals an error.
 */
package zallavo.IDTE.studi2009.gericomotore.calcolo;

import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;
import zallavo.IDTE.studi2009.utility.MetodiUtili;

import java.util.Hashtable;
import java.util.Vector;

public class CalcoloUG72B  extends Calcolo {


	/**
	 * Hands the position map to Calcolo, whose getDoubleValue and posizione the two builders read.
	 */
	public CalcoloUG72B(Hashtable posizione) {
		super(posizione);
	}

    /**
     * Builds a new ten-element array on each call, so callers may change it without affecting
     * later calls; the position of each label is its index.
     */
    public String[] getDescrizioniGruppiOmogenei() {
		
		String[] vettDescizioniGruppi = new String[] {
			"Trasporto regolare specializzato",
			"Noleggio con conducente e trasporto pubblico di linea",
			"Servizi di noleggio con conducente erogati da imprese di grandi dimensioni",
			"Servizi di noleggio con conducente e trasporto pubblico di linea erogati da imprese di grandi dimensioni",
			"Trasporto a mezzo di impianti a fune",
			"Trasporto pubblico di linea in ambito prevalentemente interurbano",
			"Noleggio con conducente di autobus",
			"Noleggio con conducente di autovetture",
			"Servizi di trasporto pubblico di linea erogati da imprese di grandi dimensioni",
			"Trasporto pubblico di linea in ambito urbano e/o suburbano"
		};

		return vettDescizioniGruppi;
	}

	public Vector getAD() {
		Vector vettAD = new Vector();
		// Any exception ends the run.
		try {
			double cf=0;
			double pond = getPonderazioneMesi();
			if(this.isCodFisc()){
				// When isCodFisc holds, pond itself is added once more. For example, with pond 1,
				// the A00101..A00801 sum 624, A00901 0 and A01102..A01402 summing 50, cf is 1 +
				// 624/312 + 0 + 50/100 = 3.5.
				cf= 1* pond + 
				    (getDoubleValue("A00101")+
				     getDoubleValue("A00201")+
				     getDoubleValue("A00301")+
				     getDoubleValue("A00401")+
				     getDoubleValue("A00501")+
				     getDoubleValue("A00601")+
				     getDoubleValue("A00701")+
				     getDoubleValue("A00801"))/312 +
				     getDoubleValue("A00901")*pond+
				     (getDoubleValue("A01102")+
					  getDoubleValue("A01202")+
					  getDoubleValue("A01302")+
					  getDoubleValue("A01402"))/100;
			}else{
				// The other branch sums a different set of A0..02 codes and adds A01701 weighted
				// by pond.
				cf=
				    (getDoubleValue("A00101")+
				     getDoubleValue("A00201")+
				     getDoubleValue("A00301")+
				     getDoubleValue("A00401")+
				     getDoubleValue("A00501")+
				     getDoubleValue("A00601")+
				     getDoubleValue("A00701")+
				     getDoubleValue("A00801"))/312 +
				     getDoubleValue("A00901")*pond+
				     (getDoubleValue("A01202")+
					  getDoubleValue("A01302")+
					  getDoubleValue("A01402")+
					  getDoubleValue("A01502")+
					  getDoubleValue("A01602"))/100+getDoubleValue("A01701")*pond;
			}
			cf = max(pond,cf);
			vettAD.addElement(new Double(cf));
			// The next two values are percentages of D00101 (and of D00301), hence the division by
			// 100.
			vettAD.addElement(new Double((getDoubleValue("D01601")*getDoubleValue("D00101")/100)));
			vettAD.addElement(new Double(((getDoubleValue("D01701")*getDoubleValue("D00101")) +
										  ((getDoubleValue("D01801")+getDoubleValue("D01901"))*getDoubleValue("D00301")))/100));
			vettAD.addElement(new Double(getDoubleValue("D00101")));
			vettAD.addElement(new Double(getDoubleValue("D00501")));
			vettAD.addElement(new Double(getDoubleValue("D00601")));
			vettAD.addElement(new Double(getDoubleValue("D00701")));
			vettAD.addElement(new Double(getDoubleValue("D00801")));
			vettAD.addElement(new Double(getDoubleValue("D02101")));
			vettAD.addElement(new Double(getDoubleValue("D02201")));
			vettAD.addElement(new Double(getDoubleValue("D02801")));
			vettAD.addElement(new Double(getDoubleValue("D03101")));
			vettAD.addElement(new Double(getDoubleValue("E00101")));
			// Clamped at zero: E00201 5 with D02101 8 gives 0, not -3.
			vettAD.addElement(new Double(Math.max(getDoubleValue("E00201") - getDoubleValue("D02101"),0)));
			
		} catch (Exception e) {
			MetodiUtili.logEccezioni(e);
		}
		return vettAD;
	}

	public Vector getRegressione() {
		Vector vettREG = new Vector();
		try {			
			// TERPOND is read at indexes 1 and 4 further down, so it must have at least five
			// entries.
			double[] TERPOND = getClustersTerritoriali("sgprovtr.txt",new String[]{"B00101"},true,true);
			// Runs before the other reads, so the weighted territory is set first.
			impostaTerrPonderata(TERPOND);
			// n is used as a divisor below; zero and negative values take separate branches there.
			double n = getUnitaLocaliCompilate(new String[]{"B00101",
					                                        "B00301",
					                                        "B00501"});			
			double CvProd;
			// "-1" indica che il valore va ricalcolato
			if(posizione.get("KNNUCV") != null &&
		      ((String)posizione.get("KNNUCV")).equalsIgnoreCase("-1"))
			  CvProd = CalcoliUtili.getCvProdDeltaArt93(posizione);
			else
			  CvProd = getDoubleValue("KNNUCV");
			double QF_SERVIZI_EURO = CalcoliUtili.getSpeseAcquistiServizi(posizione);
			double CVPROSE =  CvProd + QF_SERVIZI_EURO;
			// For example, CVPROSE 50000 with D03601 20000 gives 30000, and subtracting D03801
			// 10000 on the next line gives CV_TERZI 20000; both are floored at 0.
			double CVPROSE2 = Math.max(0,CVPROSE - getDoubleValue("D03601"));
			double CV_TERZI = Math.max(0,CVPROSE - getDoubleValue("D03601") - getDoubleValue("D03801"));			
			double QF_CST_CANONE_NOLO_EURO = CalcoliUtili.getCostoGodBeniTerLocazione(getPosizione());
			double ALTRI_CST_SERV = CalcoliUtili.getAltriCostiServizi(posizione)+CalcoliUtili.getOneriGiornaliOmaggio(posizione);
			vettREG.addElement(new Double(CVPROSE2));
			// Capped copies: CVPROSE2 40000 yields 40000, 30000, 35000 and 40000 across these four
			// elements.
			vettREG.addElement(new Double(Math.min(CVPROSE2,30000)));	
			vettREG.addElement(new Double(Math.min(CVPROSE2,35000)));
			vettREG.addElement(new Double(Math.min(CVPROSE2,150000)));		
			vettREG.addElement(new Double(CV_TERZI));	
			double QF_SPS_DIP_EURO = CalcoliUtili.calcolaAbbattimentoF12(posizione);
			vettREG.addElement(new Double(QF_SPS_DIP_EURO));
			double ALTRI_COSTI = QF_CST_CANONE_NOLO_EURO+ALTRI_CST_SERV;
			vettREG.addElement(new Double(ALTRI_COSTI));
			double ALTRI_COSTI_DIP = ALTRI_COSTI + QF_SPS_DIP_EURO  ;
			vettREG.addElement(new Double(ALTRI_COSTI_DIP)); 
			double rf_crisi = 0;
            // A missing RF_CRISI_1 key gives 0 without calling getDoubleValue.
            if(!posizione.containsKey("RF_CRISI_1")){
            	rf_crisi = 0;
            } else {
            	rf_crisi = getDoubleValue("RF_CRISI_1");
            }
			double T_COSTI ;
            // If rf_crisi exceeds CVPROSE, QF_SERVIZI_EURO takes the place of the negative
            // difference. For example, CVPROSE 1000 with rf_crisi 3000 gives ALTRI_COSTI_DIP +
            // QF_SERVIZI_EURO.
            if((CVPROSE-rf_crisi)<0){
            	T_COSTI = ALTRI_COSTI_DIP+QF_SERVIZI_EURO;
            	vettREG.addElement(new Double(T_COSTI));
            } else {
			   T_COSTI = (CVPROSE-rf_crisi) + ALTRI_COSTI_DIP;
			   vettREG.addElement(new Double(T_COSTI));
            }
			// Scaled square, so T_COSTI 2000 gives 4.
			vettREG.addElement(new Double((T_COSTI * T_COSTI)/1000000));
				
			double pond = getPonderazioneMesi();
			// Only the A01502+A01602 part has pond subtracted and is floored at 0: a sum of 150
			// with pond 1 contributes 0.5.
			vettREG.addElement(new Double(Math.max((getDoubleValue("A01502")+
					                   getDoubleValue("A01602"))/100-pond,0)+
					                   (getDoubleValue("A01302")+
						                getDoubleValue("A01402"))/100+
						                (getDoubleValue("A01102")+
				                         getDoubleValue("A01202"))/100));
			
		    double QCD_CST_CARBURANTE_EURO = getDoubleValue("D03601");
		    // Unlike the capped copies that follow, this fuel value has rf_crisi subtracted and
		    // may be negative.
		    vettREG.addElement(new Double(QCD_CST_CARBURANTE_EURO) - rf_crisi);
		    vettREG.addElement(new Double(Math.min(QCD_CST_CARBURANTE_EURO,10000)));
		    vettREG.addElement(new Double(Math.min(QCD_CST_CARBURANTE_EURO,15000)));
		    vettREG.addElement(new Double(Math.min(QCD_CST_CARBURANTE_EURO,35000)));
		    vettREG.addElement(new Double(Math.min(QCD_CST_CARBURANTE_EURO,60000)));
		    vettREG.addElement(new Double(Math.min(QCD_CST_CARBURANTE_EURO,70000)));
		    vettREG.addElement(new Double(getDoubleValue("D03801"))); //QF_SPS_ACQ_TRASP_EURO
		    double TOT_KM = getDoubleValue("D01501")+ getDoubleValue("D02001");
		    vettREG.addElement(new Double(TOT_KM));
		    vettREG.addElement(new Double((getDoubleValue("E00101") + getDoubleValue("E00201") +getDoubleValue("E00301"))* pond));
		    // With n above 0, TOT_KM is scaled by (TERPOND[1]+TERPOND[4])/n, so 1000 km with both
		    // entries 1 and n 3 gives about 666.67. With n 0 and either entry positive, the full
		    // value is used; otherwise 0.
		    if(n > 0){
		    	vettREG.addElement(new Double(TOT_KM * (TERPOND[1]+TERPOND[4]) / n));
		    } else if (n == 0 && (TERPOND[1] > 0 || TERPOND[4] > 0) ){
		    	vettREG.addElement(new Double(TOT_KM));
			} else {
		    	vettREG.addElement(new Double(0));
			}
			
			// Same three-way rule as above, applied to the fuel cost.
			if(n > 0){
		      vettREG.addElement(new Double(QCD_CST_CARBURANTE_EURO * (TERPOND[1]+TERPOND[4]) / n));
			} else if (n == 0 && (TERPOND[1] > 0 || TERPOND[4] > 0) ){
			  vettREG.addElement(new Double(QCD_CST_CARBURANTE_EURO));
			} else {
			  vettREG.addElement(new Double(0));
			}
			    
		} catch (Exception e) {
			MetodiUtili.logEccezioni(e);
		}
		return vettREG;
	}
}
