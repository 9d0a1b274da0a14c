/*
 * Builds, from the position in `posizione`, the 16 group descriptions, a `getAD` vector and a
 * `getRegressione` vector of Doubles, read by position. `getAD` pairs several percentage-like
 * fields with a 0/1 flag set when the value exceeds 70. `getRegressione` sets the territorial
 * weights first, then derives CVPROD, cost and asset values, partner and collaborator counts,
 * weighted CVPROD shares and capped CVPROD values. Any exception is logged and the partial vector
 * is returned.
 */
package zallavo.IDTE.studi2009.gericomotore.calcolo;

import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;
import zallavo.IDTE.studi2009.utility.MetodiUtili;

import java.util.Hashtable;
import java.util.Vector;

public class CalcoloUM22A extends Calcolo {

	public CalcoloUM22A(Hashtable posizione) {
		super(posizione);
	}

	public String[] getDescrizioniGruppiOmogenei() {
		return new String[] {
			"Grossisti di prodotti informatici",
			"Grossisti di elettrodomestici bianchi",
			"Grossisti di supporti audio-video",
			"Grossisti di apparecchi e materiale di illuminazione",
			"Grossisti di sistemi hi-fi e relativi accessori e di televisori, videoregistratori e lettori dvd",
			"Grossisti di materiale radioelettrico e televisivo",
			"Grossisti di telefonia",
			"Grossisti di materiale elettrico con vendita sul territorio",
			"Grossisti di materiale elettrico con vendita al banco",
			"Grossisti che rivolgono l'offerta alla Grande Distribuzione",
			"Grossisti di materiale elettrico con vendita sia sul territorio che al banco",
			"Grossisti con vendita sul territorio tramite agenti/rappresentanti",
			"Grossisti con vendita sul territorio",
			"Grossisti con vendita al banco",
			"Grossisti con vendita al dettaglio",
			"Grossisti con vendita a libero servizio"};
   }

	public Vector getAD() {
		Vector vettAD = new Vector();

		try {
			double pond = getPonderazioneMesi();
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(pond);

			double NUM_ADD=0;
			// FORMULA_3 is used when `isCodFisc()` is true and FORMULA_8 otherwise; the result is
			// then raised to at least `pond`.
			if (this.isCodFisc()) {
				NUM_ADD = numeroAddetti.calcola(numeroAddetti.FORMULA_3, posizione);
			} else {
				NUM_ADD = numeroAddetti.calcola(numeroAddetti.FORMULA_8, posizione);
			}

			NUM_ADD=this.max(pond,NUM_ADD);
			vettAD.addElement(new Double(NUM_ADD));
			
			vettAD.addElement(new Double(getSommaUnitaLocali("B00301")));
			vettAD.addElement(new Double(getSommaUnitaLocali("B00501")));
			vettAD.addElement(new Double(getDoubleValue("D00101")));
			vettAD.addElement(new Double(getDoubleValue("D00201")));
			vettAD.addElement(new Double(getDoubleValue("D00301")));
			vettAD.addElement(new Double(getDoubleValue("D00401")));
			
			double app = getDoubleValue("D00601_NEW");
			vettAD.addElement(new Double(app));
			
			// Strictly greater than 70: 80 gives 1, while exactly 70 gives 0. The same rule
			// applies to every flag below.
			app = (app>70.0)?  1 : 0;
			vettAD.addElement(new Double(app));
			
			app = getDoubleValue("D01001_NEW");
			vettAD.addElement(new Double(app));
			
			app = (app>70.0)?  1 : 0;
			vettAD.addElement(new Double(app));
			
			vettAD.addElement(new Double(getDoubleValue("D01501")));
			
			vettAD.addElement(new Double(getDoubleValue("D01201")));
			
			app = getDoubleValue("D01801");
			vettAD.addElement(new Double(app));
			
			app = (app>70.0)?  1 : 0;
			vettAD.addElement(new Double(app));		
			
			
			vettAD.addElement(new Double(getDoubleValue("D01601_NEW")));
						
			app = getDoubleValue("D01901");
			vettAD.addElement(new Double(app));
			
			app = (app>70.0)?  1 : 0;
			vettAD.addElement(new Double(app));	
			
						
			app = getDoubleValue("D02001");
			vettAD.addElement(new Double(app));
						
			app = (app>70.0)?  1 : 0;
			vettAD.addElement(new Double(app));	
			
			// The flag is computed from the sum of three fields, so 30 + 25 + 20 = 75 gives 1.
			app = getDoubleValue("D02101") + getDoubleValue("D02201") + getDoubleValue("D02301");
			vettAD.addElement(new Double(app));
			
			app = (app>70.0)?  1 : 0;
			vettAD.addElement(new Double(app));	
			
			vettAD.addElement(new Double(getDoubleValue("D03601")));
			vettAD.addElement(new Double(getDoubleValue("D03301")));
			vettAD.addElement(new Double(getDoubleValue("D04801")));
			
		} catch (Exception e) {
			MetodiUtili.logEccezioni(e);
		}
		return vettAD;
	}

	public Vector getRegressione() {
		Vector vettREG = new Vector();
		try {
			// Weights are taken over three fields, and indices 0, 2, 3 and 4 of the result are
			// read further down.
			double[] TERPOND = getClustersTerritoriali("sm21ter.txt",new String[] {"B00301", "B00401", "B00501"}, false, true);
			impostaTerrPonderata(TERPOND);
			
			double MAGG_VBS = getDoubleValue("MaggiorVBS");
			double n=getUnitaLocaliCompilate(new String[] {"B00301", "B00401", "B00501"});
			double pond = getPonderazioneMesi();

			double CVPROD=0;
			// "-1" selects CVPROD from `getCvProdDeltaArt93`, floored at 0; otherwise the stored
			// value is used.
			if(posizione.get("KNNUCV")!=null && ((String)posizione.get("KNNUCV")).equalsIgnoreCase("-1")) {
				CVPROD = max(0,CalcoliUtili.getCvProdDeltaArt93(posizione));
			}
			else {
				CVPROD = getDoubleValue("KNNUCV");
			}
			vettREG.addElement(new Double(CVPROD));

			// The asset value is floored at 0, MaggiorVBS is added, and the total is scaled by the
			// month weighting.
			double VBS=this.max(0,CalcoliUtili.getBeniStrumentaliMobili(posizione))+MAGG_VBS;
			vettREG.addElement(new Double(VBS*pond));

			double QF_SERVIZI_EURO=CalcoliUtili.getSpeseAcquistiServizi(posizione);
			vettREG.addElement(new Double(QF_SERVIZI_EURO));
			
			double QF_SPS_DIP_EURO=CalcoliUtili.calcolaAbbattimentoF12(posizione);
			vettREG.addElement(new Double(QF_SPS_DIP_EURO));
		
			double QF_CST_CANONE_NOLO_EURO=CalcoliUtili.getCostoGodBeniTerLocazione(posizione);
			vettREG.addElement(new Double(QF_CST_CANONE_NOLO_EURO));
		
			// The rental cost is emitted alone, and this sum is emitted both alone and with that
			// rental cost added.
			double ALTS_OMAG_LIB=CalcoliUtili.getAltriCostiServizi(posizione)+
				CalcoliUtili.getOneriGiornaliOmaggio(posizione);
			vettREG.addElement(new Double(ALTS_OMAG_LIB));
			
			vettREG.addElement(new Double(ALTS_OMAG_LIB+QF_CST_CANONE_NOLO_EURO));
			
			// Appended as the sum first, then partners, then collaborators.
			double SOCI_REG=getSociNew(3);
			double COL_REG=getColNew(3);
			vettREG.addElement(new Double(SOCI_REG+COL_REG));
			vettREG.addElement(new Double(SOCI_REG));
			vettREG.addElement(new Double(COL_REG));
			
			// Returns 0 when n is 0; otherwise CVPROD times a pair of weights, divided by n.
			double app = ((n!=0)?CVPROD*(TERPOND[0]+TERPOND[3])/n:0);
			vettREG.addElement(new Double(app));
			
			app = ((n!=0)?CVPROD*(TERPOND[2]+TERPOND[4])/n:0);
			vettREG.addElement(new Double(app));
			
			// Each element is CVPROD times the named field divided by 100; for example, 200000 at
			// 15 gives 30000.
			vettREG.addElement(new Double(CVPROD*getDoubleValue("D03701")/100));
			vettREG.addElement(new Double(CVPROD*getDoubleValue("D03601")/100));			
			vettREG.addElement(new Double(CVPROD*getDoubleValue("Z00501")/100));
			vettREG.addElement(new Double(CVPROD*getDoubleValue("D00201")/100));
				 
			// Caps CVPROD at rising thresholds: 300000 gives 175000, 200000, 250000, 290000, and
			// then 300000 for every higher cap.
			vettREG.addElement(new Double(Math.min(CVPROD, 175000)));
			vettREG.addElement(new Double(Math.min(CVPROD, 200000)));
			vettREG.addElement(new Double(Math.min(CVPROD, 250000)));
			vettREG.addElement(new Double(Math.min(CVPROD, 290000)));
			vettREG.addElement(new Double(Math.min(CVPROD, 375000)));
			vettREG.addElement(new Double(Math.min(CVPROD, 480000)));
			vettREG.addElement(new Double(Math.min(CVPROD, 550000)));
			vettREG.addElement(new Double(Math.min(CVPROD, 600000)));
			vettREG.addElement(new Double(Math.min(CVPROD, 1800000)));
			vettREG.addElement(new Double(Math.min(CVPROD, 2900000)));
				 
		}catch (Exception e) {
			MetodiUtili.logEccezioni(e);
		}
		return vettREG;
	}

	@Override
	protected double getSociNew(int mattone) throws Exception {
		double sociFam = 0;
		double soci = 0;
		double associati = 0;
		double pond = getPonderazioneMesi();

		try {
			switch (mattone) {
			case 3:
				soci = getDoubleValue("A01102") + getDoubleValue("A01202");
				associati = getDoubleValue("A00902") + getDoubleValue("A01002");
				if (soci == 0) {
					sociFam = associati / 100;
				} else {
					sociFam = max(0, soci / 100 - pond) + associati / 100;
				}
				break;
			}
		} catch (Exception e) {
			MetodiUtili.logEccezioni(e);
		}
		return sociFam;
	}
}
