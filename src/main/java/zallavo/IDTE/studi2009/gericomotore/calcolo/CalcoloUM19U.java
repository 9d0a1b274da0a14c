/*
 * Builds the inputs for another sector's estimation from the field map given to the Calcolo
 * superclass: seventeen group labels, an indicator vector and a regression vector. getAD mixes
 * direct D-field percentages with values derived from the repeated local-unit frames, which two
 * helpers scan by index from 0 up to getNumeroQuadriMultipli. getRegressione folds production and
 * service costs into one total and appends it both whole and under nine caps. The append order is
 * the only key to each slot, and an exception is logged with the partial vector returned.
 */
package zallavo.IDTE.studi2009.gericomotore.calcolo;

import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;
import zallavo.IDTE.studi2009.utility.MetodiUtili;

import java.util.Hashtable;
import java.util.Vector;

public class CalcoloUM19U extends Calcolo {

	public CalcoloUM19U(Hashtable posizione) {
		super (posizione);
	}
		
	
	public String[] getDescrizioniGruppiOmogenei () {
		return new String[] {
				"Grossisti di tessuti e fodere per l'abbigliamento",
				"Grossisti di tessuti per usi specifici industriali ed altri impieghi",
				"Grossisti esportatori di tessuti per l'abbigliamento",
				"Grossisti di abbigliamento intimo con vendita al banco o a libero servizio",
				"Grossisti esportatori di abbigliamento esterno in tessuto",
				"Commercianti con vendita prevalente al dettaglio",
				"Grossisti di abbigliamento intimo con vendita sul territorio",
				"Grossisti di tessuti per l'arredamento interno/esterno e di biancheria e tessuti per la casa con vendita sul territorio",
				"Grossisti di filati e mercerie",
				"Grossisti di abbigliamento esterno in tessuto con vendita sul territorio",
				"Grossisti localizzati in centri o parchi commerciali all'ingrosso",
				"Grossisti di abbigliamento sportivo tecnico specializzato",
				"Grossisti di abbigliamento da lavoro tecnico specializzato",
				"Grossisti con marchio commerciale proprio",
				"Grossisti di accessori in tessuto o maglia",
				"Grossisti di abbigliamento esterno in tessuto con vendita al banco o a libero servizio",
				"Grossisti di tessuti per l'arredamento interno/esterno e di biancheria e tessuti per la casa con vendita al banco o a libero servizio"};
	}
	
	
	public Vector getAD() {

		Vector<Double> vettAD = new Vector<Double>();
		try {
			
			// pond
			double pond = this.getPonderazioneMesi();		
						
			// NUM_ADD
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(pond);
			double NUM_ADD = 0.0;
			// isCodFisc decides whether NumeroAddetti applies FORMULA_3 or FORMULA_8; both receive
			// the same posizione and pond.
			if (this.isCodFisc()) NUM_ADD = numeroAddetti.calcola (numeroAddetti.FORMULA_3, this.posizione, pond);
			else NUM_ADD = numeroAddetti.calcola (numeroAddetti.FORMULA_8, this.posizione, pond);
			vettAD.addElement(new Double(NUM_ADD)); 

			// QB_CENTROCOM_SN
			double maxB09 = getMaxUnitaLocaliUM19U();
			// The flag is 1 only when the unit chosen by getMaxUnitaLocaliUM19U has B00901 equal
			// to 2 or 3. With no units the helper returns 0, so the flag is 0.
			double QB_CENTROCOM_SN = ((maxB09 == 2 || maxB09 == 3) ? 1 : 0);
			vettAD.addElement(new Double(QB_CENTROCOM_SN)); 
			
			// ULV_SPS
			double ULV_SPS = getSommaCondizionataUnitaLocaliUM19U ("B01301", new String[]{"B00301","B00401","B00501"});
			vettAD.addElement(new Double(ULV_SPS)); 		
			
			// TIPVEN_SEDEFISSA_P
			double TIPVEN_SEDEFISSA_P = this.getDoubleValue("D00101") + this.getDoubleValue("D00201");	
			vettAD.addElement(new Double(TIPVEN_SEDEFISSA_P)); 
			
			// TIPVEN_TERR_P
			double TIPVEN_TERR_P = this.getDoubleValue("D00301");	
			vettAD.addElement(new Double(TIPVEN_TERR_P)); 
			
			// TIPVEN_DETT_P
			double TIPVEN_DETT_P = this.getDoubleValue("D00601");	
			vettAD.addElement(new Double(TIPVEN_DETT_P)); 
			
			// MERCE_TESSFODABB_P
			double MERCE_TESSFODABB_P = this.getDoubleValue("D00801_NEW");					// D00801_NEW
			vettAD.addElement(new Double(MERCE_TESSFODABB_P));
					
			// MERCE_TESSBIACASA_P
			double MERCE_TESSBIACASA_P = this.getDoubleValue("D00901_NEW");					// D00901_NEW
			vettAD.addElement(new Double(MERCE_TESSBIACASA_P));		

			// MERCE_TESSUTO_INDUS_P
			double MERCE_TESSUTO_INDUS_P = this.getDoubleValue("D01201");
			vettAD.addElement(new Double(MERCE_TESSUTO_INDUS_P));			
			
			// MERCE_FILATI_P
			double MERCE_FILATI_P = this.getDoubleValue("D01001_NEW") + this.getDoubleValue("D01401");		// MERCE_FILATI_P
			vettAD.addElement(new Double(MERCE_FILATI_P));
					
			// MERCE_ABB_LAVORO_P
			double MERCE_ABB_LAVORO_P = this.getDoubleValue("D01801");
			vettAD.addElement(new Double(MERCE_ABB_LAVORO_P));
			
			// MERCE_ABBESTERNO_P
			double MERCE_ABBESTERNO_P = this.getDoubleValue("D01901_NEW");						// MERCE_ABBESTERNO_P_NEW
			vettAD.addElement(new Double(MERCE_ABBESTERNO_P));
			
			// MERCE_SPORT_P
			double MERCE_SPORT_P = this.getDoubleValue("D02201");
			vettAD.addElement(new Double(MERCE_SPORT_P));
			
			// MERCE_ACCESSORI_TESSUTO_P
			double MERCE_ACCESSORI_TESSUTO_P = this.getDoubleValue("D02301");
			vettAD.addElement(new Double(MERCE_ACCESSORI_TESSUTO_P));
			
			// MERCE_ABBINTIMO_P
			double MERCE_ABBINTIMO_P = this.getDoubleValue("D02401_NEW");						// MERCE_ABBINTIMO_P_NEW
			vettAD.addElement(new Double(MERCE_ABBINTIMO_P));
			
			// TIPCLI_PRIV_P
			double TIPCLI_PRIV_P = this.getDoubleValue("D03901");
			vettAD.addElement(new Double(TIPCLI_PRIV_P));			
			
			// TIPCLI_EXPORT_P
			double TIPCLI_EXPORT_P = this.getDoubleValue("D04001");
			vettAD.addElement(new Double(TIPCLI_EXPORT_P));	
	
			// AREA_ESTERA
			double AREA_ESTERA = (this.getDoubleValue("D04801") == 1 || this.getDoubleValue("D04801") == 2 || this.getDoubleValue("D04801") == 3 ) ? 1 : 0;
			vettAD.addElement(new Double(AREA_ESTERA));
			
			// MARCHIO_PROPRIO_P_NEW
			double MARCHIO_PROPRIO_P  =(CalcoliUtili.getRicaviArt85ab(posizione) > 0) ? Math.round((this.getDoubleValue("D04601") * 100) / CalcoliUtili.getRicaviArt85ab(posizione)) : 0;
			MARCHIO_PROPRIO_P =  min (100, MARCHIO_PROPRIO_P);
			vettAD.addElement(new Double(MARCHIO_PROPRIO_P));	

			// QCD_CST_PROVV_VEN_EURO
			double QCD_CST_PROVV_VEN_EURO = this.getDoubleValue("D06301");
			vettAD.addElement(new Double(QCD_CST_PROVV_VEN_EURO));
			
		} catch (Exception e) {
			MetodiUtili.logEccezioni (e);
		}
		return vettAD;
	}
	
	
	public Vector getRegressione() {
		Vector<Double> vettREG = new Vector<Double>();
		try {	

			// vbs
			double vbs = CalcoliUtili.getBeniStrumentaliMobili(posizione) + this.getDoubleValue("MaggiorVBS");	

			// pond 
			double pond = this.getPonderazioneMesi();
								
			// CVPROD
			double CVPROD = 0.0;
			// A KNNUCV of "-1" switches to the getCvProdDeltaArt93 result floored at 0; otherwise
			// the field itself is read.
			if ((posizione.get("KNNUCV") != null) && (((String)posizione.get("KNNUCV")).equalsIgnoreCase("-1"))){
				CVPROD = max(0,CalcoliUtili.getCvProdDeltaArt93(posizione));
			} else 
				CVPROD = this.getDoubleValue("KNNUCV");
			
			// CVPROD is part of this total, so whichever production cost the branch above picked
			// shifts every COSTI cap below.
			double TOTALE_COSTI = 
						CVPROD 										// CVPROD
				  	  + CalcoliUtili.getAltriCostiServizi(posizione)				// ALTS_CAN_EURO
					  + CalcoliUtili.getSpeseAcquistiServizi(posizione)				// QF_SERVIZI_EURO
					  + CalcoliUtili.getCostoGodBeniTerLocazione(posizione)		// GODILIBTER_OMAG_EURO
					  + CalcoliUtili.getOneriGiornaliOmaggio(posizione)			// oneriGiornali
					  + CalcoliUtili.calcolaAbbattimentoF12(posizione); 			// QF_SPS_DIP_EURO
			vettREG.addElement(new Double(TOTALE_COSTI)); 	

			// VBS_POND
			double VBS_POND = vbs * pond;
			vettREG.addElement(new Double(VBS_POND)); 					
			
			// COSTI_100
			double COSTI_100 = min (TOTALE_COSTI, 100000.0);
			vettREG.addElement(new Double(COSTI_100)); 					

			// COSTI_150
			double COSTI_150 = min (TOTALE_COSTI, 150000.0);
			vettREG.addElement(new Double(COSTI_150)); 					

			// COSTI_250
			double COSTI_250 = min (TOTALE_COSTI, 250000.0);
			vettREG.addElement(new Double(COSTI_250)); 					

			// COSTI_300
			double COSTI_300 = min (TOTALE_COSTI, 300000.0);
			vettREG.addElement(new Double(COSTI_300)); 					

			// COSTI_450
			double COSTI_450 = min (TOTALE_COSTI, 450000.0);
			vettREG.addElement(new Double(COSTI_450)); 					

			// COSTI_500
			double COSTI_500 = min (TOTALE_COSTI, 500000.0);
			vettREG.addElement(new Double(COSTI_500)); 					

			// COSTI_700
			double COSTI_700 = min (TOTALE_COSTI, 700000.0);
			vettREG.addElement(new Double(COSTI_700)); 					

			// COSTI_750
			double COSTI_750 = min (TOTALE_COSTI, 750000.0);
			vettREG.addElement(new Double(COSTI_750)); 					

			// COSTI_1000
			double COSTI_1000 = min (TOTALE_COSTI, 1000000.0);
			vettREG.addElement(new Double(COSTI_1000)); 					

			// SOCI_COL = SOCIFAM2 + COL
			double SOCI_COL = getSociNew(3) + getColNew(3);
			vettREG.addElement(new Double(SOCI_COL)); 					

		} catch (Exception e) {
			MetodiUtili.logEccezioni (e);
		}
		return vettREG;
	}
	
	
	/**
	 * Handles mattone 3 alone, and any other value returns 0. When soci is 0 the result is
	 * associati/100. Otherwise soci/100 less pond is floored at 0 before associati/100 is added,
	 * so soci 80, associati 0 and pond 1 give max(0, 0.8 - 1) = 0. An exception from
	 * getPonderazioneMesi escapes, because it is called before the try.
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
	
	
    /**
     * Picks the local unit whose B00301 + B00401 + B00501 is largest and returns that unit's
     * B00901. The strict comparison keeps the first of tied units, so sums 5, 8, 8 return unit 1's
     * value. Starting max at -1 lets a first unit with sum 0 be chosen. With no units, or an
     * exception before any pick, the result is 0.
     */
    protected double getMaxUnitaLocaliUM19U() throws Exception{
    	double val = 0.0;
    	try{
			double max=-1;
			double maxTemp=0;
			
			int nNumeroQuadri = getNumeroQuadriMultipli();
			for(int i=0;i< nNumeroQuadri;i++){
                maxTemp = getDoubleValueQuadroMultiplo("B00301", i)
                		  + getDoubleValueQuadroMultiplo("B00401", i)
				          + getDoubleValueQuadroMultiplo("B00501", i);
                if (maxTemp > max){
                	val = getDoubleValueQuadroMultiplo("B00901", i);
                	max = maxTemp;
                }
	        }  
			return val;
			
    	} catch (Exception e) {
    		MetodiUtili.logEccezioni (e);
    	}
		return val;
    }
    
    
    /**
     * Sums campo over units where at least one condition field is non-zero. A non-numeric or null
     * condition string throws and ends the run.
     */
    protected double getSommaCondizionataUnitaLocaliUM19U(String campo, String[] condizioni){
	    double somma = 0.0;
		int nNumeroQuadri = getNumeroQuadriMultipli();
		// The catch wraps the outer loop as well, so after a failure the returned sum holds only
		// the units handled before the failing one.
		try{
			for(int i=0;i< nNumeroQuadri;i++){
				boolean cond = false;
				// The inner loop stops at the first non-zero condition, so each unit is added at
				// most once however many conditions hold.
				for (int k=0; k< condizioni.length; k++){
					String sVal = getStringValueQuadroMultiplo(condizioni[k],i);
					if (Double.parseDouble(sVal) != 0){
						cond = true;
						break;
					}
				}
				if (cond) somma += getDoubleValueQuadroMultiplo(campo,i);
	        }  	
		} catch (Exception e) {
			MetodiUtili.logEccezioni (e);
		}
		return somma;
	}
    

}
