/*
 * Builds the inputs for one sector's estimation from the field map handed to the Calcolo
 * superclass. It yields six group labels, a vector of goods-mix percentages with a banded
 * foreign-purchase share, and a regression vector of cost subtotals, capped production cost and
 * weighted capital goods. Neither vector carries field names, so the append order alone fixes
 * which value sits in which slot. Both vector builders log any exception and return whatever was
 * appended before it.
 */
package zallavo.IDTE.studi2009.gericomotore.calcolo;

import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;
import zallavo.IDTE.studi2009.utility.MetodiUtili;

import java.util.Hashtable;
import java.util.Vector;

public class CalcoloUM18B extends Calcolo {

	public CalcoloUM18B (Hashtable posizione) {
		super (posizione);
	}

	
	public String[] getDescrizioniGruppiOmogenei () {
		return new String[] {
				"Grossisti di bovini che si approvvigionano prevalentemente all'estero",
				"Grossisti di suini",
				"Grossisti di pollame, conigli, cacciagione e animali selvatici da allevamento",
				"Grossisti di bovini che si approvvigionano prevalentemente sul mercato nazionale",
				"Grossisti di equini",
				"Grossisti di animali da affezione"};
	}
	
	
	public Vector getAD() {
		Vector<Double> vettAD = new Vector<Double>();		
		try { 	
			// MERCE_EQUINO_P
			double MERCE_EQUINO_P = this.getDoubleValue("D00701");		
			vettAD.addElement(new Double(MERCE_EQUINO_P)); 
			
			// MERCE_ANIMALE_P
			double MERCE_ANIMALE_P = this.getDoubleValue("D01401");		
			vettAD.addElement(new Double(MERCE_ANIMALE_P)); 			
			
			// MERCE_POCOCAUO_P
			double MERCE_POCOCAUO_P = this.getDoubleValue("D01101") + this.getDoubleValue("D01201") + this.getDoubleValue("D01301") + this.getDoubleValue("D01501");	
			vettAD.addElement(new Double(MERCE_POCOCAUO_P));

			// MERCE_SUINO_P
			double MERCE_SUINO_P = this.getDoubleValue("D00801");		
			vettAD.addElement(new Double(MERCE_SUINO_P)); 
			
			// MERCE_BOVINO_P
			double MERCE_BOVINO_P = this.getDoubleValue("D00901");		
			vettAD.addElement(new Double(MERCE_BOVINO_P)); 
			
			// MERCE_OVINO_P
			double MERCE_OVINO_P = this.getDoubleValue("D00601");		
			vettAD.addElement(new Double(MERCE_OVINO_P)); 
			
			// MERCE_CAPRINO_P
			double MERCE_CAPRINO_P = this.getDoubleValue("D01001");		
			vettAD.addElement(new Double(MERCE_CAPRINO_P)); 
			
			// MODACQ_E_P
			double MODACQ_E_P = this.getDoubleValue("D02901");		
			vettAD.addElement(new Double(MODACQ_E_P)); 	
			
			// PL_ACQ_EXT
			double PL_ACQ_EXT = 0;
			// Bands the foreign-purchase percentage with each upper bound inclusive: 0 or a
			// negative value gives 0, 25 gives 1, 30 gives 2, 75 gives 3 and 80 gives 4.
			if (MODACQ_E_P > 0 && MODACQ_E_P <= 25)
				PL_ACQ_EXT = 1;
			else if (MODACQ_E_P > 25 && MODACQ_E_P <= 50)
				PL_ACQ_EXT = 2;
			else if (MODACQ_E_P > 50 && MODACQ_E_P <= 75)
				PL_ACQ_EXT = 3;
			else if (MODACQ_E_P > 75)
				PL_ACQ_EXT = 4;
			vettAD.addElement(new Double(PL_ACQ_EXT)); 	

			
		} catch (Exception e) {
			MetodiUtili.logEccezioni (e);
		}
		return vettAD;
	}
	
	
	public Vector getRegressione(){
		Vector<Double> vettREG = new Vector<Double>();
		try {	
			// TERPOND
			double[] TERPOND = this.getClustersTerritoriali("sm21ter.txt",new String[]{"B00101"}, false,true);
			this.impostaTerrPonderata(TERPOND);
		
			double vbs = CalcoliUtili.getBeniStrumentaliMobili(posizione) + this.getDoubleValue("MaggiorVBS"); 	// vbs
			double n = this.getUnitaLocaliCompilate(new String[]{"B00101"});						// n
			double pond = this.getPonderazioneMesi();												// pond
			double CVPROD = 0.0; 																	// CVPROD

			// A KNNUCV of "-1" makes the production cost come from getCvProdDeltaArt93, floored at
			// 0. Any other value, or a missing key, is read through getDoubleValue. The null test
			// runs first so the cast and comparison never touch an absent entry.
			if ((posizione.get("KNNUCV") != null) && (((String)posizione.get("KNNUCV")).equalsIgnoreCase("-1"))){
				CVPROD = max(0,CalcoliUtili.getCvProdDeltaArt93(posizione));
			} else 
				CVPROD = this.getDoubleValue("KNNUCV");
			
			// This subtotal is appended on its own and then reused inside both AL_COSTI_SPS_EURO
			// and TOTSER_CAN_OMAG_LIB_EURO.
			double ALTS_CAN_OMAG_LIB_EURO = 
				  CalcoliUtili.getAltriCostiServizi(posizione)						// ALTS_CAN_EURO
				+ CalcoliUtili.getCostoGodBeniTerLocazione(posizione)				// GODILIBTER_OMAG_EURO
				+ CalcoliUtili.getOneriGiornaliOmaggio(posizione);					// oneriGiornali
			vettREG.addElement(new Double(ALTS_CAN_OMAG_LIB_EURO)); 		

			double AL_COSTI_SPS_EURO = 
				  CalcoliUtili.getSpeseAcquistiServizi(posizione)					// AL_SERVIZI_EURO
				+ ALTS_CAN_OMAG_LIB_EURO											// ALTS_CAN_OMAG_LIB_EURO
				+ CalcoliUtili.calcolaAbbattimentoF12(posizione);					// QF_SPS_DIP_EURO
			vettREG.addElement(new Double(AL_COSTI_SPS_EURO)); 	
	
			// CVPMIN
			double CVPMIN100 = min (CVPROD, 100000);	
			vettREG.addElement(new Double(CVPMIN100)); 	
			double CVPMIN200 = min (CVPROD, 200000);	
			vettREG.addElement(new Double(CVPMIN200)); 		
			double CVPMIN250 = min (CVPROD, 250000);	
			vettREG.addElement(new Double(CVPMIN250)); 	
			double CVPMIN300 = min (CVPROD, 300000);	
			vettREG.addElement(new Double(CVPMIN300)); 
			double CVPMIN500 = min (CVPROD, 500000);	
			vettREG.addElement(new Double(CVPMIN500)); 
			
			// CVP
			vettREG.addElement(new Double(CVPROD)); 	
			
			// CVP_CC35
			double CVP_CC35 = n != 0 ? CVPROD * (TERPOND[2] + TERPOND[4]) / n : 0;	
			vettREG.addElement(new Double(CVP_CC35)); 	
	
			// QF_SERVIZI_EURO
			double QF_SERVIZI_EURO = CalcoliUtili.getSpeseAcquistiServizi(posizione);
			vettREG.addElement(new Double(QF_SERVIZI_EURO)); 	
	
			// QF_SPS_DIP_EURO
			double QF_SPS_DIP_EURO = CalcoliUtili.calcolaAbbattimentoF12(posizione);
			vettREG.addElement(new Double(QF_SPS_DIP_EURO)); 	
			
			// SOCI_COL
			double SOCI_COL = getSociNew(3) + getColNew(3);
			vettREG.addElement(new Double(SOCI_COL)); 
			
			// TOTSER_CAN_OMAG_LIB_EURO
			double TOTSER_CAN_OMAG_LIB_EURO = 
				        QF_SERVIZI_EURO 			// QF_SERVIZI_EURO
					  + ALTS_CAN_OMAG_LIB_EURO; 	// ALTS_CAN_OMAG_LIB_EURO
			vettREG.addElement(new Double(TOTSER_CAN_OMAG_LIB_EURO)); 
			
			// VBS_POND_EURO
			double VBS_POND_EURO = vbs * pond;
			vettREG.addElement(new Double(VBS_POND_EURO)); 
							
	
		} catch (Exception e) {
			MetodiUtili.logEccezioni (e);
		}
		return vettREG;
	}
		
	
	
	/**
	 * Only mattone 3 is handled, and any other value returns 0. When soci is 0 the result is
	 * associati/100. Otherwise soci/100 minus pond is floored at 0 and then associati/100 is
	 * added, so soci 150, associati 50 and pond 1 give 0.5 + 0.5 = 1.0. getPonderazioneMesi runs
	 * before the try, so its exception leaves the method instead of being logged.
	 */
	@Override
	protected double getSociNew(int mattone) throws Exception{
    	double sociFam = 0.0;
    	double soci = 0.0;
    	double associati = 0.0;
		double pond = getPonderazioneMesi();
		try{
			switch(mattone){
			
				/**************************** SOCIFAM2******************************/
				case 3: 
					soci = getDoubleValue("A01102") + getDoubleValue("A01202");
					associati = getDoubleValue("A00902") + getDoubleValue("A01002");

					if(soci ==0)
						sociFam = associati/100;
					else
						sociFam = max(0, soci/100 - pond ) + (associati/100);
					break;
					
			}
			
		}
		catch (Exception e) {
			MetodiUtili.logEccezioni (e);
		}
		return sociFam;
  	}

}
