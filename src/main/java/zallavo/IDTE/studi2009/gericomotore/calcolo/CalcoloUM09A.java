/*
 * Supplies a calculator's inputs from the field map held by the superclass: fourteen group
 * descriptions, a 22-value vector from getAD and a 20-value regression vector from getRegressione.
 * getAD turns fields into percentages over shared denominators and into per-worker daily rates
 * over NUM_ADD and 312, returning 0 wherever a denominator is not positive. getRegressione sets
 * the territorial weighting first, derives CVPROD from KNNUCV, then appends caps, weighted shares,
 * cost aggregates and the getSociNew(3) override. Exceptions are logged and the partially built
 * vector is returned.
 */
package zallavo.IDTE.studi2009.gericomotore.calcolo;

import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;
import zallavo.IDTE.studi2009.utility.MetodiUtili;

import java.util.Hashtable;
import java.util.Vector;

public class CalcoloUM09A extends Calcolo {

	public CalcoloUM09A(Hashtable posizione) {
		super(posizione);
	}

	
	/**
	 * Each entry's index matches the V tag in its trailing comment.
	 */
	public String[] getDescrizioniGruppiOmogenei(){
	 	return new String[]{
	 			"Rivenditori di autoveicoli usati acquistati da privati",	 							  					 			//	 V0
	 			"Rivenditori di autoveicoli usati importati e/o acquistati all'interno della comunit\u00e0 europea",					//	 V1
	 			"Rivenditori di autoveicoli usati acquistati da concessionarie e/o altri commercianti di veicoli",	 			//	 V2
	 			"Commercianti di autoveicoli con particolare incidenza di servizi di assistenza post-vendita",					//	 V3
	 			"Intermediari del commercio (comprese le agenzie di compravendita) di autoveicoli usati",						//	 V4
	 			"Commercianti di autoveicoli importati e/o acquistati all'interno della comunit\u00e0 europea con servizi di assistenza post-vendita",												//	 V5
	 			"Intermediari del commercio (comprese le agenzie di compravendita) di autoveicoli sia nuovi che usati",						//   V6
	 			"Rivenditori di autoveicoli usati con servizi di assistenza post-vendita",										 				//   V7
	 			"Concessionarie",																																//   V8
	 			"Commercianti di autoveicoli che intermediano servizi di finanziamento, leasing, noleggio a lungo termine e/o di assicurazione",//	 V9
	 			"Concessionarie con servizi di assistenza post-vendita",				   																		//	 V10
	 			"Sub-concessionarie con servizi di assistenza post-vendita",														 					//	 V11
	 			"Sub-concessionarie",	 																														//	 V12
	 			"Concessionarie con vendita tramite sottorete e servizi post-vendita"																			//	 V13
	 	};
	}

	 
	/**
	 * The elements have no V tags; their order alone fixes the mapping. An exception ends the run.
	 */
	public Vector getAD(){
	 	Vector vettAD = new Vector();
	 	try{
	 		// app1 is the denominator for the percentage shares at positions 4, 14, 16 and 20,
	 		// counting from zero.
	 		double app1 = getDoubleValue("D00601")+getDoubleValue("D00701");
	 		// app2 is the denominator for the shares at positions 10 and 21.
	 		double app2 = CalcoliUtili.getAcquisti(posizione)+CalcoliUtili.getCostoProduzioneServizi(posizione);
	 		double ricaviArt85ab=CalcoliUtili.getRicaviArt85ab(posizione);
	 		double pond = getPonderazioneMesi();
	 		NumeroAddetti numeroAddetti=NumeroAddetti.getInstance(pond);
	 		double NUM_ADD  =0d;
	 		// The branch picks FORMULA_3 or FORMULA_8 depending on isCodFisc.
	 		if(isCodFisc())
	 			NUM_ADD = numeroAddetti.calcola(numeroAddetti.FORMULA_3, posizione);
	 		else
	 			NUM_ADD = numeroAddetti.calcola(numeroAddetti.FORMULA_8, posizione);

	 		// The worker count never falls below pond; for example, a formula result of 0.2 with
	 		// pond 0.5 gives 0.5.
	 		NUM_ADD = max(pond,NUM_ADD);
	 		vettAD.addElement(new Double(getDoubleValue("D00201")));
	 		vettAD.addElement(new Double(getDoubleValue("D01701")));
	 		// Position 2 is the complement to 100, so 30 becomes 70.
	 		vettAD.addElement(new Double(100-getDoubleValue("D02301")));
	 		vettAD.addElement(new Double(getDoubleValue("D00501")));
	 		// Example: D02501 20 and app1 80 give 25.
	 		double app = (app1 > 0) ? getDoubleValue("D02501")*100/app1 : 0;
	 		vettAD.addElement(new Double(app));
	 		app = (ricaviArt85ab > 0) ? getDoubleValue("Z00202")*100/ricaviArt85ab : 0;
	 		vettAD.addElement(new Double(app));
	 		vettAD.addElement(new Double(getDoubleValue("D01901")));
	 		vettAD.addElement(new Double(getDoubleValue("D00101")));

	 		app = (ricaviArt85ab > 0) ? getDoubleValue("Z00102")*100/ricaviArt85ab : 0;
	 		vettAD.addElement(new Double(app));


	 		// The value is expressed per worker and per 312 days. For example, D01301 624 with
	 		// NUM_ADD 2 gives 624 × 100 / 2 / 312 = 100.
	 		app = (NUM_ADD > 0) ? getDoubleValue("D01301")*100/NUM_ADD/312 : 0;
	 		vettAD.addElement(new Double(app));
	 		app = (app2 > 0) ? getDoubleValue("D03501")*100/app2 : 0;
	 		vettAD.addElement(new Double(app));
	 		// The denominator adds six local-unit sums and five direct fields. Position 11 is the
	 		// B00501 sum as a percentage of that total.
	 		app = getSommaUnitaLocali("B00301")+getSommaUnitaLocali("B00401")+getSommaUnitaLocali("B00501")+getSommaUnitaLocali("B00601")+getSommaUnitaLocali("B00701")+getSommaUnitaLocali("B00801")+getDoubleValue("B09101")+getDoubleValue("B09201")+getDoubleValue("B09301")+getDoubleValue("B09401")+getDoubleValue("B09501");
	 		app = (app > 0) ? getSommaUnitaLocali("B00501")*100/app : 0;
	 		vettAD.addElement(new Double(app));
	 		app = (NUM_ADD > 0) ? getDoubleValue("D01101")*100/NUM_ADD/312 : 0;
	 		vettAD.addElement(new Double(app));
	 		vettAD.addElement(new Double(getDoubleValue("D00401")));
	 		app = (app1 > 0) ? getDoubleValue("D00601")*100/app1 : 0;
	 		vettAD.addElement(new Double(app));
	 		// This rate adds a further division by 8. For example, D01401 4992 with NUM_ADD 2
	 		// gives 4992 × 100 / 2 / 8 / 312 = 100.
	 		app = (NUM_ADD > 0) ? getDoubleValue("D01401")*100/NUM_ADD/8/312 : 0;
	 		vettAD.addElement(new Double(app));
	 		app = (app1 > 0) ? getDoubleValue("D01501")*100/app1 : 0;
	 		vettAD.addElement(new Double(app));
	 		app = (NUM_ADD > 0) ? getDoubleValue("D01201")*100/NUM_ADD/312 : 0;
	 		vettAD.addElement(new Double(app));
	 		vettAD.addElement(new Double(getDoubleValue("D01801")));

	 		// The pair is summed and then scaled by D00301 as a percentage. For example, 10 + 30
	 		// with D00301 at 25 gives 10.
	 		vettAD.addElement(new Double((getDoubleValue("D02901")+getDoubleValue("D03001"))*getDoubleValue("D00301")/100));
	 		app = (app1 > 0) ? getDoubleValue("D00701")*100/app1 : 0;
	 		vettAD.addElement(new Double(app));
	 		app = (app2 > 0) ? getDoubleValue("D03201")*100/app2 : 0;
	 		vettAD.addElement(new Double(app));
	 	}catch (Exception e){
	 		// The vector returned after logging holds only the values added before the failure.
	 		MetodiUtili.logEccezioni(e);
	 	}
	 	return vettAD;
	}

	 
	/**
	 * Fixed-order V0-V19. The territorial weighting is set first, and a failure ends the run.
	 */
	public Vector getRegressione(){
		Vector vettREG = new Vector();
		try{
			// Here the weighting is keyed on B00101. Indices 0 and 3 feed V8, and indices 2, 4 and
			// 5 feed V9.
			double [] TERPOND = getClustersTerritoriali("comtr.txt", new String[]{"B00101"}, false, false);
		    impostaTerrPonderata(TERPOND);

	    	double MAGG_VBS = getDoubleValue("MaggiorVBS");
	    	double pond = getPonderazioneMesi();

	    	// A zero count makes V8 and V9 zero instead of dividing.
	    	double n = getUnitaLocaliCompilate(new String[]{"B00101"});

	    	double QF_SPS_DIP_EURO      = CalcoliUtili.calcolaAbbattimentoF12(posizione);
	    	double QF_SERVIZI_EURO      = CalcoliUtili.getSpeseAcquistiServizi(posizione);
	    	double ALTS_CAN_OMAG_LIB    = CalcoliUtili.getAltriCostiServizi(posizione) + CalcoliUtili.getCostoGodBeniTerLocazione(posizione) + CalcoliUtili.getOneriGiornaliOmaggio(posizione);

	    	double CVPROD = 0d;
			// The "-1" marker triggers the same recomputation, clamped at zero; any other value is
			// used as stored.
			if(posizione.get("KNNUCV") != null && ((String)posizione.get("KNNUCV")).equalsIgnoreCase("-1")){
				CVPROD = max(0d,CalcoliUtili.getCvProdDeltaArt93(posizione));;
			}else{
				CVPROD = getDoubleValue("KNNUCV");
			}

	    	vettREG.addElement(new Double(ALTS_CAN_OMAG_LIB));									//	 V0
	    	// The caps are not ascending, and V5 uses the smallest. CVPROD 400000 gives 250000,
	    	// 300000, 380000, 400000 and 60000.
	    	vettREG.addElement(new Double(min(CVPROD,250000)));									//   V1
	    	vettREG.addElement(new Double(min(CVPROD,300000)));						 				//	 V2
	    	vettREG.addElement(new Double(min(CVPROD,380000)));						 				//	 V3
	    	vettREG.addElement(new Double(min(CVPROD,500000))); 									//	 V4
	    	vettREG.addElement(new Double(min(CVPROD,60000)));						 				//	 V5

			double sommaCampoB03 = getSommaUnitaLocali("B00301");
			// DF_AFVE stays 1 unless the B00301 sum is positive. In that case it is the
			// differential product keyed on B00101 divided by that sum, passed to roundSas8 with
			// argument 4.
			double DF_AFVE = 1;
			if (sommaCampoB03 > 0){
				double sommaDifferenziali = getProdottoDifferenzialiComunali("diffcomcanaffloc.txt", "B00101",new String[]{"B00101"}, "B00301");
				DF_AFVE = sommaDifferenziali / sommaCampoB03;
				DF_AFVE = CalcoliUtili.roundSas8(DF_AFVE, 4);
			}

			vettREG.addElement(new Double(CVPROD*DF_AFVE));										// V6
			vettREG.addElement(new Double(CVPROD));												//	V7

			// Example: CVPROD 90000, TERPOND[0] 0.2, TERPOND[3] 0.1 and n 3 give 90000 × 0.3 / 3 =
			// 9000.
			double app = (n == 0) ? 0 : (CVPROD * (TERPOND[0]+TERPOND[3]))/ n;
			vettREG.addElement(new Double(app));															// V8
			app = (n == 0) ? 0 : (CVPROD * (TERPOND[2]+TERPOND[4]+TERPOND[5]))/ n;
			vettREG.addElement(new Double(app));															// V9
			// V10 applies D00401 as a percentage of CVPROD; for example, 50 on 80000 gives 40000.
			vettREG.addElement(new Double(CVPROD * getDoubleValue("D00401")/100));			// V10
			// V11 is floored at zero, so 100 − 300 + 50 = −150 becomes 0.
			vettREG.addElement(new Double(max(0d,(getDoubleValue("D03301")-getDoubleValue("D03401")+getDoubleValue("D03501")))));			// V11
			vettREG.addElement(new Double(getDoubleValue("D03201")));						// V12
			vettREG.addElement(new Double(getDoubleValue("D01501")));						// V13
			vettREG.addElement(new Double(QF_SERVIZI_EURO));										//	V14
			vettREG.addElement(new Double(QF_SPS_DIP_EURO));										//	V15
			vettREG.addElement(new Double((getColNew(3)+getSociNew(3))));						// V16
			vettREG.addElement(new Double((ALTS_CAN_OMAG_LIB+QF_SERVIZI_EURO)));	// 	V17
			// Movable assets are clamped at zero, MaggiorVBS is added, and the total is scaled by
			// the month weighting.
			double VBS = (max(0d,CalcoliUtili.getBeniStrumentaliMobili(posizione))+MAGG_VBS);
			vettREG.addElement(new Double(VBS*pond));									// 	V18
			vettREG.addElement(new Double((getDoubleValue("Z00101")+getDoubleValue("Z00201"))));	// 	V19
		}catch (Exception e){
			MetodiUtili.logEccezioni(e);
		}
		return vettREG;
	}
	
	@Override
	protected double getSociNew(int mattone) throws Exception {
	    double sociFam=0.0,soci=0.0,associati=0.0;
	    double pond = getPonderazioneMesi();
	    try{
	        switch(mattone){
		      case 3:
		          soci = getDoubleValue("A01102")+getDoubleValue("A01202");
		          associati = getDoubleValue("A00902")+getDoubleValue("A01002");
		          if (soci==0) sociFam = associati/100;
		          else {
		          	sociFam = max(0.0,((soci/100)-pond)) +(associati/100) ;
		          }
		          break;
	        }
	    }catch(Exception e){
	      // Errors are logged and not rethrown, so the value of sociFam reached so far is
	      // returned.
	      MetodiUtili.logEccezioni(e);
	    }
	    return sociFam;
	}


}
