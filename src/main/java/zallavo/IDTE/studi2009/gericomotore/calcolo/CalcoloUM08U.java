/*
 * Supplies a calculator's inputs from the field map held by the superclass: a list of fifteen
 * group descriptions, a 29-value vector from getAD and a 22-value regression vector from
 * getRegressione. getRegressione first sets the territorial weighting, then builds cost aggregates
 * from CalcoliUtili and a CVPROD value. It appends that value raw, capped at several thresholds,
 * weighted and scaled, together with getColNew(3) and the getSociNew(3) override defined here.
 * Both vector builders log any exception and return the elements added up to that point, so later
 * positions can be missing.
 */
package zallavo.IDTE.studi2009.gericomotore.calcolo;

import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;
import zallavo.IDTE.studi2009.utility.MetodiUtili;

import java.util.Hashtable;
import java.util.Vector;

public class CalcoloUM08U extends Calcolo {

	public CalcoloUM08U(Hashtable posizione) {
		super(posizione);
	}

	 
	/**
	 * The position of each string in the array lines up with the V tag in its trailing comment,
	 * matching the group index.
	 */
	public String[] getDescrizioniGruppiOmogenei(){
	 	return new String[]{
	 			"Negozi di articoli sportivi con assortimento orientato a prodotti per la montagna (alpinismo e roccia), lo sci ed altri sport invernali",									//	 V0
	 			"Negozi con offerta prevalente di articoli per la scuola, per feste, per carnevale o addobbi natalizi",																										//	 V1
	 			"Negozi di biciclette e accessori",																																										//	 V2
	 			"Negozi di modellismo",																																																														//	 V3
	 			"Negozi con apertura stagionale",																																													//	 V4
	 			"Negozi di giochi e giocattoli",																																													//	 V5
	 			"Commercianti di prodotti tecnico-sportivi per varie discipline che si riforniscono all'ingrosso",																									//	 V6
	 			"Negozi in franchising o in affiliazione commerciale",																																								//	 V7
	 			"Punti vendita multispecializzati con approvvigionamento da commercianti all'ingrosso",																															//	 V8
	 			"Commercianti di armi, munizioni, prodotti tecnico-sportivi per la caccia, la pesca e le attivit\u00e0 subacquee che si approvvigionano prevalentemente da ditte produttrici",				//	 V9
	 			"Grandi superfici multispecializzate",																																																				//   V10
	 			"Commercianti  di prodotti tecnico-sportivi per la caccia, la pesca e le attivit\u00e0 subacquee che si approvvigionano all'ingrosso",											 					//   V11
	 			"Punti vendita multispecializzati con approvvigionamento da ditte produttrici",																																					//   V12
	 			"Negozi orientati a prodotti tecnico-sportivi per varie discipline con approvvigionamento da ditte produttrici",																									//   V13
	 			"Negozi di videogiochi e accessori"																																																				//   V14
	 	};
	}

	 
	/**
	 * Builds the V0-V28 values in a fixed order, so the position in the Vector is the only index.
	 * Any exception ends the run.
	 */
	public Vector getAD(){
	 	Vector vettAD = new Vector();
	 	try{
	 		vettAD.addElement(new Double(getSommaUnitaLocali("B00401")));																																						//    V0
	 		vettAD.addElement(new Double(getSommaUnitaLocali("B00601")));																																						//	  V1
	 		// V2 adds two separate local-unit sums into a single element.
	 		vettAD.addElement(new Double(getSommaUnitaLocali("B00901")+getSommaUnitaLocali("B01001")));																																			//    V2
	 		vettAD.addElement(new Double(getMaxUnitaLocaliPrimo("B00401","B01201")));																																		//	  V3
	 		// V4 collapses the inherited maximum into a 0/1 flag: a result of 3 gives 1, while 0
	 		// or a negative value gives 0.
	 		double app = (getMaxUnitaLocaliPrimo("B00401","B01301") >0) ? 1:0;
	 		vettAD.addElement(new Double(app));																																													//    V4
	 		vettAD.addElement(new Double(getDoubleValue("D00401")+getDoubleValue("D01301")));																															//	  V5
	 		vettAD.addElement(new Double(getDoubleValue("D00501")));																																													//    V6
	 		vettAD.addElement(new Double(getDoubleValue("D00801")));																																													//	  V7
	 		vettAD.addElement(new Double(getDoubleValue("D00901")));																																													//    V8
	 		vettAD.addElement(new Double(getDoubleValue("D01001")));																																													//	  V9
	 		vettAD.addElement(new Double(getDoubleValue("D01101")));																																													//	  V10
	 		vettAD.addElement(new Double(getDoubleValue("D01201")));																																													//	  V11
	 		vettAD.addElement(new Double(getDoubleValue("D01401")));																																													//	  V12
	 		vettAD.addElement(new Double(getDoubleValue("D01501")));																																											 		//	  V13
	 		vettAD.addElement(new Double(getDoubleValue("D01601"))); 																																										 		//	  V14
	 		vettAD.addElement(new Double(getDoubleValue("D01701"))); 																																										 		//	 V15
	 		vettAD.addElement(new Double(getDoubleValue("D01801"))); 																																										 		//	 V16
	 		vettAD.addElement(new Double(getDoubleValue("D01901"))); 																																										 		//	 V17
	 		vettAD.addElement(new Double(getDoubleValue("D02001"))); 																																										 		//	 V18
	 		vettAD.addElement(new Double(getDoubleValue("D02101"))); 																																										 		//	 V19
	 		vettAD.addElement(new Double(getDoubleValue("D02201"))); 																																										 		//	 V20
	 		vettAD.addElement(new Double(getDoubleValue("D02301"))); 																																										 		//	 V21
	 		// V22 is the sum of five fields, so it occupies only one position in the vector.
	 		vettAD.addElement(new Double(getDoubleValue("D02501")+getDoubleValue("D02601")+getDoubleValue("D02701")+getDoubleValue("D02801")+getDoubleValue("D02901"))); 																										//	 V22
	 		vettAD.addElement(new Double(getDoubleValue("D03801"))); 																																										 		//	 V23
	 		vettAD.addElement(new Double(getDoubleValue("D03901"))); 																																										 		//	 V24
	 		vettAD.addElement(new Double(getDoubleValue("D04001"))); 																																										 		//	 V25
	 		// V26 is 1 when either field equals exactly 1. For example, 0 and 1 give 1, while 2
	 		// and 0 give 0.
	 		app = (getDoubleValue("D04201") != 1 && getDoubleValue("D04301") != 1) ? 0 : 1;
	 		vettAD.addElement(new Double(app));															 																																		//	 V26
	 		vettAD.addElement(new Double(getDoubleValue("D04401"))); 																																										 		//	 V27
	 		vettAD.addElement(new Double(getDoubleValue("D04501"))); 																																										 		//	 V28
	 	}catch (Exception e){
	 		// After logging, the caller receives only the elements added before the failure, so
	 		// the vector is shorter than 29 and the positions after the failure are absent.
	 		MetodiUtili.logEccezioni(e);
	 	}
	 	return vettAD;
	}

	 
	/**
	 * Builds V0-V21 in fixed order. impostaTerrPonderata must run before the values that depend on
	 * the territorial weighting. An exception ends the run.
	 */
	public Vector getRegressione(){
		Vector vettREG = new Vector();
		try{
			// TERPOND is kept locally because V16 reads its indices 2 and 4 after the weighting
			// has been set.
			double [] TERPOND = getClustersTerritoriali("comtr.txt", new String[]{"B00401"}, false, false);
		    impostaTerrPonderata(TERPOND);

	    	double MAGG_VBS = getDoubleValue("MaggiorVBS");
	    	// n counts the compiled local units; when it is zero, V16 is forced to 0 instead of
	    	// dividing.
	    	double n = getUnitaLocaliCompilate(new String[]{"B00401"});
	    	double pond = getPonderazioneMesi();

	    	double QF_SPS_DIP_EURO  = CalcoliUtili.calcolaAbbattimentoF12(posizione);
	    	double QF_SERVIZI_EURO  = CalcoliUtili.getSpeseAcquistiServizi(posizione);
	    	double ALTRI_COSTI      = CalcoliUtili.getAltriCostiServizi(posizione) + CalcoliUtili.getCostoGodBeniTerLocazione(posizione) + CalcoliUtili.getOneriGiornaliOmaggio(posizione);

	    	// V0, V1 and V2 are nested sums: all three parts, then services plus other costs, then
	    	// other costs alone.
	    	double COSTI_INTERMEDI_SPS_DIP = QF_SPS_DIP_EURO + QF_SERVIZI_EURO + ALTRI_COSTI;

			vettREG.addElement(new Double(COSTI_INTERMEDI_SPS_DIP));																			//V0
			vettREG.addElement(new Double(QF_SERVIZI_EURO + ALTRI_COSTI)); 																		//V1
			vettREG.addElement(new Double(ALTRI_COSTI));																						//V2

			// V3 caps the total at 200000, so 250000 becomes 200000 while 150000 stays unchanged.
			vettREG.addElement(new Double(min(COSTI_INTERMEDI_SPS_DIP,200000)));																//V3
			vettREG.addElement(new Double(QF_SERVIZI_EURO)); 																					//V4
			vettREG.addElement(new Double(QF_SPS_DIP_EURO)); 																					//V5

			double CVPROD = 0d;
			// The literal "-1" in KNNUCV triggers a recomputation through getCvProdDeltaArt93,
			// clamped at zero. Any other stored value is read directly as a number.
			if(posizione.get("KNNUCV") != null && ((String)posizione.get("KNNUCV")).equalsIgnoreCase("-1")){
				CVPROD = max(0d,CalcoliUtili.getCvProdDeltaArt93(posizione));;
			}else{
				CVPROD = getDoubleValue("KNNUCV");
			}

			vettREG.addElement(new Double(CVPROD));																						//V6
			// V7 to V15 apply caps that are not in ascending order, and their positions must be
			// kept. With CVPROD 50000 they yield 50000, 25000, 30000, 35000, 40000, 45000, 50000,
			// 50000 and 50000.
			vettREG.addElement(new Double( min(CVPROD,100000)));					 																//V7
			vettREG.addElement(new Double( min(CVPROD,25000)));					 																//V8
			vettREG.addElement(new Double( min(CVPROD,30000)));																					//V9
			vettREG.addElement(new Double( min(CVPROD,35000)));																					//V10
			vettREG.addElement(new Double( min(CVPROD,40000)));							  														//V11
			vettREG.addElement(new Double( min(CVPROD,45000)));																					//V12
			vettREG.addElement(new Double( min(CVPROD,55000)));																					//V13
			vettREG.addElement(new Double( min(CVPROD,60000)));									 												//V14
			vettREG.addElement(new Double(min(CVPROD,80000))); 																					//V15
			// Example: CVPROD 60000, TERPOND[2] 0.5, TERPOND[4] 0.25 and n 3 give 60000 × 0.75 / 3
			// = 15000.
			double app = (n == 0) ? 0 : (CVPROD*(TERPOND[2]+TERPOND[4]))/n;
			vettREG.addElement(new Double(app));																								//V16

			double sommaCampoB04=getSommaUnitaLocali("B00401");
			// The default of 1 makes V17 equal to CVPROD whenever the B00401 sum is not positive.
			double DF2AFVE = 1;

			if(sommaCampoB04>0){
				double sommaDifferenziali=getProdottoDifferenzialiComunali("diffcomcanaffloc.txt","B00101",new String[]{"B00401"},"B00401");
				// The ratio is the differential product divided by the B00401 sum. For example,
				// 180 over 200 gives 0.9, which is then passed to roundSas8 with argument 4.
				DF2AFVE = (sommaDifferenziali/sommaCampoB04);
				DF2AFVE = CalcoliUtili.roundSas8(DF2AFVE, 4);
			}

	    	vettREG.addElement(new Double(CVPROD*DF2AFVE));																//V17

			// Argument 3 is the only case handled by the getSociNew override below; the same
			// argument is passed to getColNew.
			double COL_NEW=getColNew(3);
			vettREG.addElement(new Double(COL_NEW));																							//V18
			double SOCI_NEW=getSociNew(3);
			vettREG.addElement(SOCI_NEW);																										//V19


			vettREG.addElement(new Double(SOCI_NEW+COL_NEW));																//V20
			// Movable assets are clamped at zero before MaggiorVBS is added. For example, −500 and
			// 1000 give 1000, which becomes 500 with a month weighting of 0.5.
			double VBS = (max(0d,CalcoliUtili.getBeniStrumentaliMobili(posizione))+MAGG_VBS);
	    	vettREG.addElement(new Double(VBS*pond));																							//V21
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
		          	sociFam = max(0.0,((soci/100)-pond)) +associati/100 ;
		          }
		          break;
	        }
	    }catch(Exception e){
	      MetodiUtili.logEccezioni(e);
	    }
	    return sociFam;
	}

}
