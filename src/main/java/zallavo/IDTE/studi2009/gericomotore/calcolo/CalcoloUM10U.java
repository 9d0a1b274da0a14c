/*
 * Computes, for one tax position in the inherited posizione table, the inputs of a second sector
 * model: six group descriptions, thirteen indicators from getAD and sixteen regression variables
 * from getRegressione. getAD derives a worker count and a banded indicator from D01201 and five Z
 * shares. getRegressione combines production cost, service costs, capital goods, partner and
 * collaborator counts and a weighting from the comtr.txt clusters of municipality B00101. Both
 * builders log any exception and return the elements appended before it. getSociNew is overridden
 * with the same case-3 rule as in CalcoloUM09B, while getColNew is inherited.
 */
package zallavo.IDTE.studi2009.gericomotore.calcolo;

import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;
import zallavo.IDTE.studi2009.utility.MetodiUtili;

import java.util.Hashtable;
import java.util.Vector;

public class CalcoloUM10U extends Calcolo {
	
	public CalcoloUM10U(Hashtable posizione) {
		
		super(posizione);
		
	}

	/**
	 * The order of addElement calls fixes each indicator's index, as the AD_ labels mark. Unlike
	 * CalcoloUM09B, the worker count is not raised to the month weighting; the weighting is passed
	 * to calcola instead.
	 */
	public Vector getAD() throws Exception {

		Vector<Double> vettAD = new Vector<Double>();

		try{			
		
			double pond = getPonderazioneMesi();
			
			// numero addetti
			
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(pond);
			
			double NUM_ADD=0;
			if (isCodFisc()) 
				NUM_ADD = numeroAddetti.calcola(numeroAddetti.FORMULA_3,posizione,pond);
			else 
				NUM_ADD = numeroAddetti.calcola(numeroAddetti.FORMULA_8,posizione,pond);
			
						
			/*AD_01*/			vettAD.addElement(new Double(NUM_ADD));															
			/*AD_02*/			double QCD_SCAFF_M = getDoubleValue( "D01601" );  	
								vettAD.addElement(new Double(QCD_SCAFF_M));						
			/*AD_03*/		    double CUM_VEN = getSommaUnitaLocali("B00301");	
								vettAD.addElement(new Double(CUM_VEN));											
			/*AD_04*/			double MAG_TOT = getSommaUnitaLocali("B00401") + getDoubleValue ("B05101");		
								vettAD.addElement(new Double(MAG_TOT));			
			/*AD_05*/			double QZ_MERCE_GOMME_P = getDoubleValue ( "Z00101" );		
								vettAD.addElement(new Double(QZ_MERCE_GOMME_P));				
			/*AD_06*/			double QZ_MERCE_RICAMBI_MOTO_P = getDoubleValue ( "Z00401" ) ;		
								vettAD.addElement(new Double(QZ_MERCE_RICAMBI_MOTO_P));	
			/*AD_07*/			double QZ_MERCE_ACCESSORI_MOTO_P = getDoubleValue ( "Z00601" ) ;         
								vettAD.addElement(new Double(QZ_MERCE_ACCESSORI_MOTO_P));
			/*AD_08*/			double QZ_ABBIGL_TECN_P = getDoubleValue ( "Z00701" );           
							    vettAD.addElement(new Double(QZ_ABBIGL_TECN_P));		   
			/*AD_09*/			double QZ_MERCE_MOTO_NUOVO_P = getDoubleValue ( "Z00901" ) ;     
							    vettAD.addElement(new Double(QZ_MERCE_MOTO_NUOVO_P));							
			/*AD_10*/			double QZ_MERCE_MOTO_USATO_P = getDoubleValue ( "Z01001" );   
								vettAD.addElement(new Double(QZ_MERCE_MOTO_USATO_P));							
								// AUTO sums five Z shares and must be computed before AD_11,
								// because STR_DISTRIB scales D01201 by it: D01201 = 80 and AUTO =
								// 50 give 80 * 50 / 100 = 40.
								double AUTO = getDoubleValue ( "Z00201" ) + getDoubleValue ( "Z00301" ) + getDoubleValue ( "Z00501" ) + 
																getDoubleValue ( "Z00801" ) + getDoubleValue ( "Z01101" ) ;
			/*AD_11*/			double STR_DISTRIB = getDoubleValue ( "D01201" ) * AUTO / 100 ;
								vettAD.addElement(new Double(STR_DISTRIB));
			/*AD_12*/			vettAD.addElement( new Double (AUTO));		
			/*AD_13*/			double POLITAUTO = 0; 
											// Bands STR_DISTRIB in steps of 25: 0 for zero or
											// less, 1 below 25, 2 below 50, 3 below 75 and 4 from
											// 75 up. The value 40 above gives 2.
											if (STR_DISTRIB>0 && STR_DISTRIB<25)POLITAUTO=1;
											else if (STR_DISTRIB>=25 && STR_DISTRIB<50)POLITAUTO=2;
											else if (STR_DISTRIB>=50 && STR_DISTRIB<75)POLITAUTO=3;
											else if (STR_DISTRIB>=75)POLITAUTO=4;
								vettAD.addElement(new Double(POLITAUTO));	



		}catch (Exception e) {
			MetodiUtili.logEccezioni(e);
		}
		
		return vettAD;
		
	}

	/**
	 * Appends sixteen variables in a fixed order. Later ones are built from earlier locals, so
	 * T_COSTI needs CVPROD and T_ALTRI_COSTI to be computed first.
	 */
	public Vector getRegressione () {
		
		Vector<Double> vettREG = new Vector<Double>();
		
		try {
			
			double vbs 	= CalcoliUtili.getBeniStrumentaliMobili( posizione ) + getDoubleValue( "MaggiorVBS" );	
			
			double pond = getPonderazioneMesi();	
			
			// A KNNUCV of "-1", compared as text, takes the value from getCvProdDeltaArt93 floored
			// at 0. Anything else is read as a number.
			double CVPROD = 0;
			if (posizione.get("KNNUCV") != null
					&& ((String) posizione.get("KNNUCV"))
							.equalsIgnoreCase("-1")) {
				CVPROD = max(0.0, CalcoliUtili.getCvProdDeltaArt93(posizione));
			} else {
				CVPROD = getDoubleValue("KNNUCV");
			}
			
			// n counts compiled local units with B00101 and is the divisor of CVPING_CPC14. When n
			// is 0, CVPING_CPC14 is 0.
			double n = getUnitaLocaliCompilate(new String[] { "B00101" });
			
			
			// cluster territoriali del comune B00101
			double [] TERPOND = getClustersTerritoriali("comtr.txt",
														new String [] {"B00101"},
														false, false);
			   // Hands the cluster weights to impostaTerrPonderata. The same array is also read
			   // directly for CVPING_CPC14 at the end.
			   impostaTerrPonderata(TERPOND);
			   
			
			vettREG.addElement(new Double(CVPROD));												// CVPROD		

			double QF_SERVIZI_EURO = CalcoliUtili.getSpeseAcquistiServizi(posizione);
			vettREG.addElement		(new Double(QF_SERVIZI_EURO)); 								// QF_SERVIZI_EURO		

			double QF_SPS_DIP_EURO = CalcoliUtili.calcolaAbbattimentoF12(posizione);
			vettREG.addElement		(new Double(QF_SPS_DIP_EURO));  							// QF_SPS_DIP_EURO

			double ALTRI_COSTI = CalcoliUtili.getAltriCostiServizi( posizione ) + 
								 CalcoliUtili.getCostoGodBeniTerLocazione( posizione ) +
								 CalcoliUtili.getOneriGiornaliOmaggio( posizione );
			vettREG.addElement		(new Double (ALTRI_COSTI));
			
			// Services come from a second call to getSpeseAcquistiServizi rather than from
			// QF_SERVIZI_EURO, and are added to ALTRI_COSTI.
			double SERV_ALTR_CST = CalcoliUtili.getSpeseAcquistiServizi(posizione)+  ALTRI_COSTI ;					      	
			vettREG.addElement		(new Double (SERV_ALTR_CST)); 				  				// QF_SERVIZI_EURO + ALTRI_COSTI
						
			double T_ALTRI_COSTI = SERV_ALTR_CST + QF_SPS_DIP_EURO; 							// SERV_ALTR_CST + QF_SPS_DIP_EURO	
			vettREG.addElement		(new Double (T_ALTRI_COSTI)); 		  				

			double T_COSTI = CVPROD + T_ALTRI_COSTI;							
			vettREG.addElement		(new Double (T_COSTI));  								    // CVPROD + T_ALTRI_COSTI

			// Not floored at 0, so a negative capital-goods total stays negative here.
			double VBS_REG = vbs * pond;
			vettREG.addElement		(new Double(VBS_REG)); 									// VBS*PONDERAZIONE
						
			// getColNew is not overridden in this class, so case 3 runs the inherited version,
			// while getSociNew runs the override below.
			double COL_NEW = getColNew(3);
			vettREG.addElement		(new Double(COL_NEW)); 
			
			double SOCI_NEW = getSociNew( 3 );
			vettREG.addElement		(new Double(SOCI_NEW));
			
			double SOCI_COL = COL_NEW + SOCI_NEW;
			vettREG.addElement		(new Double(SOCI_COL));  								// COL_NEW+SOCI_NEW
			
			double CVPROD_MIN_100 = min(CVPROD, 100000);
			vettREG.addElement		(new Double(CVPROD_MIN_100));
			
			double CVPROD_MIN_150 = min(CVPROD, 150000);
			vettREG.addElement		(new Double(CVPROD_MIN_150)); 							// CVPROD_MINIMO 150

			double CVPROD_MIN_500 = min(CVPROD, 500000);
			vettREG.addElement		(new Double(CVPROD_MIN_500)); 			// CVPROD_MINIMO 500
			
			// For CVPROD 120000 and T_ALTRI_COSTI 50000, T_COSTI is 170000 and this cap gives
			// 150000.
			double T_COSTI_MIN_150 = min (T_COSTI, 150000);
			vettREG.addElement		(new Double(T_COSTI_MIN_150)); 							// T_COSTI_MIN_150
			
			// B00101: usiamo solo cluster 1 e cluster 4
			double CVPING_CPC14 = n != 0 ? (100 - getDoubleValue("D01001"))/100 * CVPROD * (TERPOND[0]+TERPOND[3]) / n : 0;							
			vettREG.addElement		(new Double(CVPING_CPC14)); 							

			
		} catch (Exception e) {
		
			MetodiUtili.logEccezioni(e);
			
		}
		
		return vettREG;
		
	}

	/**
	 * Builds a new array of the six descriptions on each call.
	 */
	public String[] getDescrizioniGruppiOmogenei() {
		
		String[] descrizioni = {	"Imprese di grandi dimensioni specializzate nella vendita di ricambi per auto",
									"Imprese specializzate nella vendita di ricambi per auto ad altre strutture distributive",
									"Imprese specializzate nella vendita abbigliamento e di ricambi/accessori per motocicli",
									"Imprese specializzate nella vendita di motocicli e ricambi per motocicli",
									"Imprese di piccole dimensioni specializzate nella vendita di ricambi per auto",
									"Imprese specializzate nella vendita di gomme e ruote" 
		
		
		};
		
		return descrizioni;
		
	}

	/**
	 * Only case 3 yields a value: partners minus the month weighting, floored at 0, plus
	 * associates, with each sum divided by 100. getPonderazioneMesi runs outside the try, so its
	 * exception reaches the caller.
	 */
	@Override
	protected double getSociNew (int mattone) throws Exception {
		
		double sociFam = 0.00 ;
		double soci = 0.00; 
		double associati = 0.00;
		
		double pond = getPonderazioneMesi();
		
		try {
			
			switch (mattone) {
			
				case 3:
	
					soci 	 	= getDoubleValue ("A01102") + getDoubleValue("A01202");					
					associati 	= getDoubleValue ("A00902") + getDoubleValue("A01002");
					
					if (soci==0) {
						sociFam = (associati/100) ;
					} else {
						sociFam = max(0.0, soci/100 - pond ) + (associati/100);
					}
					
					break ;
				
			}
			
		} catch (Exception e) {
			
			MetodiUtili.logEccezioni (e);
			
		}
		
		return sociFam;
		
	}	
	
}
