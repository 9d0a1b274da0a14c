/*
 * Builds the inputs of a scoring model from one filed return held in the Hashtable passed to the
 * constructor: a table of group descriptions, a vector of discriminant-analysis variables and a
 * vector of regression variables. getAD and getRegressione each read fields through helpers
 * inherited from Calcolo. They append one Double per variable in a fixed order, so a value's
 * meaning is its index. getRegressione first passes territorial weights to impostaTerrPonderata,
 * then builds costs, capped cost copies, partner counts and territorial terms, with getSociNew
 * supplying SOCI_REG. Both vector builders log an exception and return whatever was appended
 * before it.
 */
package zallavo.IDTE.studi2009.gericomotore.calcolo;

import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;
import zallavo.IDTE.studi2009.utility.MetodiUtili;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Holds no fields of its own; every method reads the return through the posizione Hashtable and
 * the helpers of Calcolo.
 */
public class CalcoloUG31U extends Calcolo{

	//CONSTRUCTOR
	public CalcoloUG31U(Hashtable posizione){
		// Hands the Hashtable to Calcolo; getRegressione later reads it directly as posizione, for
		// example for the KNNUCV key.
		super(posizione);
	}//-- end constructor --
	
	/**
	 * Index i holds the description of group UG31 number i+1, so index 0 is UG3101 and index 17 is
	 * UG3118. The array has 42 entries, and a lookup by group number must subtract one.
	 */
	public String[] getDescrizioniGruppiOmogenei(){
		String[] descrizioni = {
				"Officine indipendenti specializzate nell'assistenza ai veicoli commerciali o industriali", 															//UG3101
				"Elettrauti autorizzati/targati", 																																//UG3102
				"Gommisti di grandi dimensioni", 																																					//UG3103
				"Officine operanti con societ\u00e0 in convenzione/appalto",																																//UG3104
				"Gommisti di piccole dimensioni", 																																					//UG3105
				"Carrozzerie di medie dimensioni specializzate nell\u2019assistenza alle autovetture",																									//UG3106
				"Officine autorizzate/targate specializzate nell\u2019assistenza alle autovetture", 																									//UG3107
				"Officine specializzate nell\u2019assistenza a motocicli e ciclomotori", 																												//UG3108
				"Carrozzerie autorizzate/targate",																																//UG3109
				"Officine che servono flotte aziendali",																														//UG3110
				"Elettrauto connotati fortemente dalla vendita ed installazione di parti elettriche ed elettroniche",													//UG3111
				"Officine autorizzate/targate che effettuano revisioni", 																														//UG3112
				"Officine specializzate nella rettifica motori",
				"Officine specializzate nella riparazione e manutenzione di pompe diesel", 																										//UG3114
				"Carburatoristi",
				"Officine che effettuano revisioni",
				"Carrozzerie che effettuano interventi in garanzia",
				"Gruppo omogeneo 18",	//UG3118: its description is not held here; this entry keeps the later groups at their numbers
				"Officine specializzate nell'assistenza a motocicli e ciclomotori, con vendita di ricambi, accessori e abbigliamento tecnico", 													//UG3119
				"Officine autorizzate/targate specializzate nelle riparazione su veicoli commerciali o industriali",  																			//UG3120
				"Officine di piccole dimensioni specializzate nell\u2019assistenza alle autovetture", 																									//UG3121
				"Radiatoristi",
				"Carrozzerie di piccole dimensioni specializzate nell\u2019assistenza alle autovetture",					//UG3123
				"Elettrauto con vendita di parti elettriche ed elettroniche", 																													//UG3124
				"Elettrauto di piccola dimensione specializzati nella riparazione e manutenzione sui veicoli commerciali o industriali",																											//UG3125
				"Carrozzerie specializzate nell\u2019assistenza ai veicoli commerciali o industriali", 																									//UG3126
				"Officine di piccole dimensioni specializzate nell'assistenza ai veicoli commerciali o industriali",																											//UG3127
				"Gommisti di medie dimensioni", 																																													//UG3128
				"Officine indipendenti generaliste",																																									//UG3129
				"Elettrauto di piccole dimensioni",                                                                                                                                                                                                            //UG3130
				"Officine generiche con attivit\u00e0 di riparazione/manutenzione di carburatori e impianti a iniezione", 																//UG3131
				"Imprese specializzate nell'installazione/sostituzione cristalli", 																												//UG3132
				"Officine di grandi dimensioni specializzate nell'assistenza ai veicoli commerciali o industriali", 																									//UG3133
				"Officine autorizzate/targate specializzate nell'assistenza a motocicli e ciclomotori",                                                                                                 //UG3134
				"Carrozzerie che servono principalmente i commercianti di veicoli", 																															//UG3135
				"Centri revisioni", 																																								//UG3136
				"Officine specializzate nell'assistenza agli autoveicoli, con vendita di ricambi ed accessori",                                                                                         //UG3137
				"Officine che effettuano interventi in garanzia", 																																//UG3138
				"Carrozzerie di grandi dimensioni specializzate negli interventi sulle autovetture", 																									//UG3139
				"Officine che effettuano interventi in garanzia sui veicoli commerciali",                                                                                                               //UG3140
                "Officine specializzate nell\u2019assistenza corse", 
                "Officine specializzate nell'installazione e manutenzione di impianti a gas, GPL e metano"};
		// The initializer builds a new array on every call, so a caller that changes an entry does
		// not affect later calls.
		return descrizioni;		
	}//-- end getDescrizioniGruppiOmogenei() --
	
	/**
	 * Restituisce le variabili dell'analisi discriminante
	 */
	public Vector getAD(){
		// vettori interni
		Vector vettAD = new Vector();
		// Any exception ends the run at the first failing element.
		try{
            // The month weighting is read once and used twice: to build the NumeroAddetti
            // calculator and as the floor for NUM_ADD.
            double pond = getPonderazioneMesi();
            NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(pond);
			double NUM_ADD = 0;
			// isCodFisc chooses which staff-count formula runs on the same posizione data:
			// FORMULA_1 when it is true, FORMULA_6 otherwise.
			if(isCodFisc())
				NUM_ADD = numeroAddetti.calcola(numeroAddetti.FORMULA_1,posizione);
			else
				NUM_ADD = numeroAddetti.calcola(numeroAddetti.FORMULA_6,posizione);
			// Floors the staff count at the month weighting. With pond 0.5 and a formula result of
			// 0, NUM_ADD becomes 0.5; with a result of 3 it stays 3.
			NUM_ADD = max(pond, NUM_ADD);
			// Only values are stored, so the position of each element is its identity. Inserting,
			// removing or reordering a line shifts every later variable for whatever reads this
			// vector.
			vettAD.addElement(new Double(NUM_ADD)); 																																//ADD_ALTRI_ADD
			// getSommaUnitaLocali adds the named field over the local units of the return instead
			// of reading a single value.
			vettAD.addElement(new Double(getSommaUnitaLocali("B00501"))); 																											//ADD_ADD
			vettAD.addElement(new Double(getSommaUnitaLocali("B00701"))); 																											//ADD_SCA_FAT
			vettAD.addElement(new Double(getDoubleValue("D00101"))); 																												//ADD_AFNS
			// The sum of D00201 and D00301 is kept in a local because it feeds two elements: the
			// raw value and its banded copy below.
			double VEICCOMM = getDoubleValue("D00201") + getDoubleValue("D00301");
			vettAD.addElement(new Double(VEICCOMM)); 																																//ADD_VEICCOMM
			// Turns the count into bands of 25 capped at 4. For VEICCOMM 60, ceil(2.4) gives 3;
			// for 130, ceil(5.2) gives 6, which is cut to 4; 0 gives 0.
			vettAD.addElement(new Double(min(4, Math.ceil(VEICCOMM/25.d)))); 																										//ADD_VEICCOMM_25
			vettAD.addElement(new Double(getDoubleValue("D00501"))); 																												//ADD_VALAUT_PROPR
			vettAD.addElement(new Double(getDoubleValue("D00601"))); 																												//ADD_VALAUT_PERS
			vettAD.addElement(new Double(getDoubleValue("D01001"))); 																												//ADD_RAUT_PROPR
			vettAD.addElement(new Double(getDoubleValue("D01501"))); 																												//ADD_RAUT_DIP
			vettAD.addElement(new Double(getDoubleValue("D01601"))); 																												//ADD_RAUT_DIP_WEB
			vettAD.addElement(new Double(getDoubleValue("D01701"))); 																												//ADD_RMOC_PERS
			vettAD.addElement(new Double(getDoubleValue("D01801"))); 																												//ADD_RMOC_DIP_WEB
			vettAD.addElement(new Double(getDoubleValue("D02001"))); 																												//ADD_REVI_PERS
			vettAD.addElement(new Double(getDoubleValue("D02201"))); 																												//ADD_REVI_DIP
			vettAD.addElement(new Double(getDoubleValue("D02401"))); 																												//ADD_CAR_PROPR
			vettAD.addElement(new Double(getDoubleValue("D02501"))); 																												//ADD_CAR_DIP_PROPR
			vettAD.addElement(new Double(getDoubleValue("D02601"))); 																												//ADD_CAR_DIP_GEST_WEB
			vettAD.addElement(new Double(getDoubleValue("D02801"))); 																												//ADD_CMOC_PROPR
			vettAD.addElement(new Double(getDoubleValue("D02901"))); 																												//ADD_CMOC_DIP_PROPR
			vettAD.addElement(new Double(getDoubleValue("D03001"))); 																												//ADD_CMOC_DIP_GEST_WEB
			vettAD.addElement(new Double(getDoubleValue("D03101"))); 																												//ADD_CAT_VEI_CL
			// D03401 is read once because it is appended raw and then again as a band of 25 capped
			// at 4.
			double D034 = getDoubleValue("D03401");
			vettAD.addElement(new Double(D034)); 																																	//ADD_CAT_VEI_CL_DIP_PROPR
			vettAD.addElement(new Double(min(4, Math.ceil(D034/25.d)))); 																											//ADD_CAT_VEI_CL_DIP_PROPR_25
			vettAD.addElement(new Double(getDoubleValue("D03501"))); 																												//ADD_CAT_VEI_CL_WEB
			vettAD.addElement(new Double(getDoubleValue("D03601"))); 																												//ADD_IMP_GAS_PROPR
			vettAD.addElement(new Double(getDoubleValue("D03701"))); 																												//ADD_IMP_GAS_SUBFORN
			vettAD.addElement(new Double(getDoubleValue("D03801"))); 																												//ADD_CRIS_PROPR
			vettAD.addElement(new Double(getDoubleValue("D04501"))); 																												//ADD_CRIS_DIP_PROPR
			// Same pattern as D034: the raw D04701 value goes in first and its band follows, so
			// both positions must move together.
			double D047 = getDoubleValue("D04701");
			vettAD.addElement(new Double(D047));
			vettAD.addElement(new Double(min(4, Math.ceil(D047/25.d)))); 																											//ADD_CRIS_DIP_PROPR_25
			vettAD.addElement(new Double(getDoubleValue("D04801"))); 																												//ADD_REM_DIP_PROPR
			vettAD.addElement(new Double(getDoubleValue("D04901"))); 																												//ADD_GOM_DIP_PROPR
			vettAD.addElement(new Double(getDoubleValue("D05001"))); 																												//ADD_CRIS_MURATURA_PROPR
			vettAD.addElement(new Double(getDoubleValue("D05501"))); 																												//ADD_CAR_OFF_DIP_PROPR
			vettAD.addElement(new Double(getDoubleValue("D06201"))); 																												//ADD_CENTRO_REV_DIP_WEB
			vettAD.addElement(new Double(getDoubleValue("D06401"))); 																												//ADD_POS_REV_DIP_WEB
			vettAD.addElement(new Double(getDoubleValue("E00401"))); 																												//ADD_IMP_GOM_DIP_WEB
			vettAD.addElement(new Double(getDoubleValue("E01001"))); 																												//ADD_IMP_FRENO_PROPR
			vettAD.addElement(new Double(getDoubleValue("E01201"))); 																												//ADD_ELETTR_DIP_PROPR
			vettAD.addElement(new Double(getDoubleValue("E01301"))); 																												//ADD_ELETTR_DIP_WEB
			vettAD.addElement(new Double(getDoubleValue("E01401"))); 																												//ADD_REV_PROPR
			vettAD.addElement(new Double(getDoubleValue("E01701"))); 																												//ADD_CAR_DIP_GEST_INT
			vettAD.addElement(new Double(getDoubleValue("E01801"))); 																												//ADD_CAUT_DIP_WEB
			vettAD.addElement(new Double(getDoubleValue("E02001"))); 																												//ADD_CMOC_DIP_GEST_INT
			vettAD.addElement(new Double(getDoubleValue("E02101"))); 																												//ADD_CMOC_DIP_WEB
			vettAD.addElement(new Double(getDoubleValue("E02701"))); 																												//ADD_IMP_GOM_DIP_PROPR
			vettAD.addElement(new Double(getDoubleValue("E02801"))); 																												//ADD_IMP_FRENO_DIP_GEST_INT
			vettAD.addElement(new Double(getDoubleValue("E02901"))); 																												//ADD_IMP_GOM_3
			vettAD.addElement(new Double(getDoubleValue("E03301"))); 																												//ADD_FVCVE_DIP_WEB
			vettAD.addElement(new Double(getDoubleValue("E03401"))); 																												//ADD_FVMOT_DIP_PROPR
			vettAD.addElement(new Double(getDoubleValue("E03501"))); 																												//ADD_RMOC_PROPR
			vettAD.addElement(new Double(getDoubleValue("E03601"))); 																												//ADD_RAUT_PROPR
			vettAD.addElement(new Double(getDoubleValue("E04601"))); 																												//ADD_ELETTR_DIP_GEST_WEB
			vettAD.addElement(new Double(getDoubleValue("E04801"))); 																												//ADD_GOM_DIP_G
			// Last variable of the vector; a new variable added below it lands at the next index.
			vettAD.addElement(new Double(getDoubleValue("E05301")));                                                                                                                                	//ADD_IGAS_DIP_PROPR
		}
		catch(Exception e){
			// The vector is still returned after logging, so a failure shows up only as a vector
			// shorter than expected.
			MetodiUtili.logEccezioni(e);
		}				
		return vettAD;
	}//-- end getAD() --
		
	/**
	 * Restituisce le variabili della regressione
	 */
	public Vector getRegressione(){
		// The elements are positional like those of getAD; the trailing comments name each
		// position.
		Vector vettREG=new Vector();
		// As in getAD, a failure ends the run.
		try{

			// considera la terrtoriale come ponderata
			double[] TERPOND = getClustersTerritoriali("gentr.txt", new String[]{"B00501"}, false, false);
			// The weights are passed to impostaTerrPonderata before anything else reads them, so
			// any later computation that relies on that setting sees it.
			impostaTerrPonderata(TERPOND);

            // n is the divisor of every CLA_* term, which is why it is computed before them.
            double n = getUnitaLocaliCompilate(new String[]{"B00501"});

            // MaggiorVBS is added to the movable capital goods before the 500 floor is applied in
            // the VBS term.
            double MAGG_VBS = getDoubleValue("MaggiorVBS");

            // pond here multiplies only VBS; the staff and partner quantities read their own
            // weighting.
            double pond = getPonderazioneMesi();

			double CVPROD = 0;
            // KNNUCV equal to "-1" means no value was supplied, so CVPROD is derived from the art.
            // 93 delta and floored at 0; otherwise the given value is used as it is. A missing
            // KNNUCV key makes the cast return null and the call throws, which ends the run.
            if(((String)posizione.get("KNNUCV")).equalsIgnoreCase("-1")){
            	// The delta result is floored at 0, so a negative derived value becomes 0 before
            	// it enters the totals.
            	CVPROD = max(0,CalcoliUtili.getCvProdDeltaArt93(posizione));
			}
            else{
                CVPROD = getDoubleValue("KNNUCV");
			}

			vettREG.addElement(new Double(CVPROD));																						//CVPROD
																									
			// The service costs, employee-spend abatement and rental cost are each appended raw
			// and then reused in the sums that follow.
			double QF_SERVIZI_EURO = CalcoliUtili.getSpeseAcquistiServizi(posizione);
			vettREG.addElement(new Double(QF_SERVIZI_EURO));																			//QF_SERVIZI_EURO

			double QF_SPS_DIP_EURO = CalcoliUtili.calcolaAbbattimentoF12(posizione);						
			vettREG.addElement(new Double(QF_SPS_DIP_EURO));																			//QF_SPS_DIP_EURO
			double QF_CST_CANONE_NOLO_EURO = CalcoliUtili.getCostoGodBeniTerLocazione(posizione);
			vettREG.addElement(new Double(QF_CST_CANONE_NOLO_EURO));																	//QF_CST_CANONE_NOLO
			
			// ALTS_OMAG_LIB joins other service costs with gift and newspaper charges; it is
			// appended alone, then with the rental cost, and then inside the services total.
			double ALTS_OMAG_LIB = CalcoliUtili.getAltriCostiServizi(posizione) + 
										CalcoliUtili.getOneriGiornaliOmaggio(posizione);
			vettREG.addElement(new Double(ALTS_OMAG_LIB));																				//QF_ALT_COS_SER_EURO

			vettREG.addElement(new Double( ALTS_OMAG_LIB + QF_CST_CANONE_NOLO_EURO));													//QF_ALT_COS_SER_NOLO_EURO

			// TOTSER_CAN_OMAG_LIB is services plus other costs plus rental. For 10000, 2000 and
			// 3000 it is 15000.
			double TOTSER_CAN_OMAG_LIB = QF_SERVIZI_EURO + ALTS_OMAG_LIB + QF_CST_CANONE_NOLO_EURO;
			vettREG.addElement(new Double(TOTSER_CAN_OMAG_LIB));																		//TOTSER_CAN_OMAG_LIB		

			double CVPROD_TOTSER_CAN_OMAG_LIB = CVPROD + TOTSER_CAN_OMAG_LIB;
			vettREG.addElement(new Double(CVPROD_TOTSER_CAN_OMAG_LIB));																//CVPROD_TOTSER_CAN_OMAG_LIB		

			// AL_COSTI_SPS adds the employee-spend abatement to the services total; TOT_COSTI
			// below adds CVPROD to it.
			double AL_COSTI_SPS = QF_SPS_DIP_EURO + TOTSER_CAN_OMAG_LIB;
			vettREG.addElement(new Double(AL_COSTI_SPS));																				//AL_COSTI_SPS

			// The capital-goods value is floored at 500 before weighting. With goods of 300, no
			// increase and pond 0.5, the appended VBS is 500 × 0.5 = 250.
			double VBS = max(500, CalcoliUtili.getBeniStrumentaliMobili(posizione) + MAGG_VBS);
			vettREG.addElement(new Double(VBS * pond));																				//VBS

            // TOT_COSTI is CVPROD plus every cost term above, so a change to any of them moves all
            // the capped copies, the log and the cost products.
            double TOT_COSTI = CVPROD + AL_COSTI_SPS;
			// Sixteen copies follow, each capped at a rising threshold from 30000 to 1500000. With
			// TOT_COSTI 120000, the first four are 30000, 50000, 80000 and 100000, and every later
			// one is 120000.
			vettREG.addElement(new Double(min(TOT_COSTI, 30000)));
			vettREG.addElement(new Double(min(TOT_COSTI, 50000)));
			vettREG.addElement(new Double(min(TOT_COSTI, 80000)));
			vettREG.addElement(new Double(min(TOT_COSTI, 100000)));
			vettREG.addElement(new Double(min(TOT_COSTI, 150000)));
			vettREG.addElement(new Double(min(TOT_COSTI, 180000)));
			vettREG.addElement(new Double(min(TOT_COSTI, 200000)));
			vettREG.addElement(new Double(min(TOT_COSTI, 250000)));
			vettREG.addElement(new Double(min(TOT_COSTI, 280000)));
			vettREG.addElement(new Double(min(TOT_COSTI, 330000)));
			vettREG.addElement(new Double(min(TOT_COSTI, 350000)));
			vettREG.addElement(new Double(min(TOT_COSTI, 390000)));
			vettREG.addElement(new Double(min(TOT_COSTI, 550000)));
			vettREG.addElement(new Double(min(TOT_COSTI, 650000)));
			vettREG.addElement(new Double(min(TOT_COSTI, 1200000)));
			vettREG.addElement(new Double(min(TOT_COSTI, 1500000)));

			// getSociNew reads its weighting outside its own try, so a failure there reaches this
			// catch and ends the run here.
			double SOCI_REG = getSociNew();
			vettREG.addElement(new Double(SOCI_REG));																					//SOCI_REG

			// The argument 1 is passed to getColNew as it stands; its meaning lives in Calcolo.
			double COL_REG = getColNew(1);
			vettREG.addElement(new Double(COL_REG));																					//COL_REG

			// The combined term adds the two values just appended, so it always equals their sum.
			vettREG.addElement(new Double(COL_REG + SOCI_REG));																		//SOCI_COL_REG

			// The floor at 1 keeps the logarithm defined and non-negative: a TOT_COSTI of 0 or
			// less gives 0, and 1000 gives 3.
			double LOG_TOT_COSTI = log10(max(1, TOT_COSTI));

			vettREG.addElement(new Double(LOG_TOT_COSTI));																			//LOG_TOT_COSTI	
			// Every CLA_* term divides by n, the number of local units whose B00501 is filled in;
			// when n is 0 these terms are 0.
			vettREG.addElement(new Double(n == 0 ? 0 : (TERPOND[1] * LOG_TOT_COSTI)/n));															//CLA_TOT_COSTI_TRANSF
			vettREG.addElement(new Double(n == 0 ? 0 : (TERPOND[2] * LOG_TOT_COSTI)/n));															//CLA_TOT_COSTI_INTEGRATED
			vettREG.addElement(new Double(n == 0 ? 0 : (TERPOND[4] * LOG_TOT_COSTI)/n));															//CLA_TOT_COSTI_LOW
			vettREG.addElement(new Double(n == 0 ? 0 : (LOG_TOT_COSTI * (TERPOND[0] + TERPOND[2] + TERPOND[3]))/n));								//CLA_TOT_COSTI_HIGH_INTEGR_COST
			vettREG.addElement(new Double(n == 0 ? 0 : (LOG_TOT_COSTI * (TERPOND[1] + TERPOND[4]))/n));											//CLA_TOT_COSTI_TRANS_LOW
			// D05901 is appended as read, with no scaling.
			vettREG.addElement(new Double(getDoubleValue("D05901")));																	//F4PREZZI
			// The municipal differential comes from diffcomcanaffloc.txt, located through B00101
			// and summed over local units by B00501; it is used only as a multiplier of TOT_COSTI.
			double DF2AFVE = getSommaDifferenzialiComunali("diffcomcanaffloc.txt","B00101", new String[]{"B00501"});					 
			vettREG.addElement(new Double(TOT_COSTI * DF2AFVE));																		//DF2AFVE		
			// D02901 is treated as a percentage: with D02901 20 and TOT_COSTI 100000, the term is
			// 20000.
			vettREG.addElement(new Double(TOT_COSTI * getDoubleValue("D02901")/100));													//PERC_CAR_CONV
			// The same D06201 field also appears in the vector built by getAD, where it is read
			// independently.
			vettREG.addElement(new Double(getDoubleValue("D06201")));																	//CENTRO_REV_DIP_WEB			
		}
		catch(Exception e){
			MetodiUtili.logEccezioni(e);
		}
					
		// As in getAD, a failure leaves the elements appended so far, so the size of the vector
		// shows how far the run got.
		return vettREG;
	}//-- end getRegressione() --
	
	/**
	 * calcola la variabile SOCI_REG:
	 * 			(A01302 + A01402)/100 se A01502 + A01602 vale 0,
	 * 			altrimenti max(0, (A01502 + A01602)/100 - ponderazione mesi) + (A01302 + A01402)/100
	 */
	protected double getSociNew() throws Exception{
		// A failure reading a field ends the run.
		double sociNew = 0;
		// soci and associati start at 0, so a read failure inside the try returns the 0 in sociNew
		// instead of a partial value.
		double soci = 0;
		double associati = 0;
        // This call sits outside the try, so an exception here leaves the method through its
        // throws clause, not through the logging below.
        double pond = getPonderazioneMesi();

		try{
			
			// The A01502 and A01602 sum decides the branch. When it is exactly 0, only the A01302
			// and A01402 pair counts.
			soci = getDoubleValue("A01502")+getDoubleValue("A01602");
			associati = getDoubleValue("A01302")+getDoubleValue("A01402");
			// Worked case: with soci 150, associati 50 and pond 1, the result is max(0, 1.5 − 1) +
			// 0.5 = 1.0; with soci 0 and associati 200 it is 2.
			if(soci==0) 
				sociNew=associati/100;
			else
				sociNew = max(0,(soci/100-pond))+associati/100;
		}
		catch(Exception e){
			// After logging, the method returns sociNew as it stood, which is 0 if the failure
			// came before the assignment.
			MetodiUtili.logEccezioni(e);
		}

		return sociNew;
	}//-- end getSociNew() --
	
}//-------------------------------------------------- end CalcoloUG31U class --+
