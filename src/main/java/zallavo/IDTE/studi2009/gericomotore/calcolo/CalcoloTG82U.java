/*
 * Builds the two input vectors for the TG82U model from one declaration, read through the Calcolo
 * helpers: getAD produces the structural variables and getRegressione the regression variables.
 * getRegressione loads the territorial clusters before anything else, then writes business values
 * when getTipoReddito returns 1 and professional values when it returns 2. Along the way it stores
 * several figures in the Gerico model through setValueInGericoModel. Both methods log any
 * exception and return whatever they have added so far, so callers can get a shorter vector. The
 * private soci_fam helper supplies the first business regression value.
 */
package zallavo.IDTE.studi2009.gericomotore.calcolo;

import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;
import zallavo.IDTE.studi2009.utility.MetodiUtili;

import java.util.Hashtable;
import java.util.Vector;

/**
 * The vectors have no names, so consumers match each value by its position; inserting, removing or
 * reordering an addElement shifts every later value.
 */
public class CalcoloTG82U extends Calcolo {
    	    
	 public CalcoloTG82U(Hashtable posizione) {
		super(posizione);
	}
    /*
    calcolo delle ADJF relativo al modello TG82U
    */
	@Override
	public Vector getAD() throws Exception {
		//sezione AD 
	    Vector variabiliAD = new Vector();			    	    
	    
	    // If a read fails partway, the catch below logs it and the vector is returned with only
	    // the elements added before the failure.
	    try {
	        // calcolo NDIP_PRE, TOT_DIPG
	        
			double NDIP_PRE=0.0;
			double FI, FCA, TOT_DIPG, FL_DIM, FL_CLI;
			double PER_CLI, PER_DIM, NDIP, i;
			double ULI_LAB, ULI_UFF;
			
			// TOT_DIPG is the plain sum of the eight A00101 to A00801 counts; it is later scaled
			// by FL_DIM for the first AD value.
			double TOT_DIPG1=getDoubleValue("A00101");
			double TOT_DIPG2=getDoubleValue("A00201");
			double TOT_DIPG3=getDoubleValue("A00301");
			double TOT_DIPG4=getDoubleValue("A00401");
			double TOT_DIPG5=getDoubleValue("A00501");
			double TOT_DIPG6=getDoubleValue("A00601");
			double TOT_DIPG7=getDoubleValue("A00701");
			double TOT_DIPG8=getDoubleValue("A00801");
			TOT_DIPG=TOT_DIPG1+TOT_DIPG2+TOT_DIPG3+TOT_DIPG4+TOT_DIPG5+TOT_DIPG6+TOT_DIPG7+TOT_DIPG8;
			

			// Only the tipo-reddito 1 branch reads NDIP; branch 2 sets it again on its own before
			// use.
			NDIP=1;
			
			// For any value other than 1 or 2, neither branch runs and NDIP_PRE stays 0.0, so the
			// second AD value is 0.
			i=getTipoReddito();
			
			if (i==1){
				if (isCodFisc()){
					// The last four fields are percentages, so they add fractions of a person; for
					// example A00901=2 with percentages summing to 150 gives 1+2+1.5=4.5.
					NDIP=1+getDoubleValue("A00901") + (getDoubleValue("A01202")+getDoubleValue("A01302")+getDoubleValue("A01402")+getDoubleValue("A01502"))/100;
				}
				else {
					NDIP=getDoubleValue("A00901")+(getDoubleValue("A01302")+getDoubleValue("A01402")+getDoubleValue("A01502")+ getDoubleValue("A01602")+getDoubleValue("A01702"))/100+
						 getDoubleValue("A01801");// soci iscritti alla CCIAA
				}
				// Floors the count at one: a computed NDIP of 0.4 or 0 becomes 1.0.
				NDIP_PRE=max(1.0, NDIP);			
			}

			
			// FI caps D04701 at 48 and D04801 at 50 and multiplies the two ratios; for example 24
			// and 60 give 24/48*50/50=0.5, and when either field is 0 FI is 0.
			if (i==2){
				//quando d47=d48=0 allora tutto è nullo
				
				FI=min(48, getDoubleValue("D04701"))/48*(min(50, getDoubleValue("D04801"))/50);


				if (isCodFisc()){
					// In this branch NDIP_PRE has no lower bound, so A00901=0 with FI=0 leaves it
					// at 0.
					NDIP_PRE=getDoubleValue("A00901")+FI;
				}
				else{
					// Divides by A01101; when A01101 is 0, FCA is taken as 0, so NDIP is
					// A00901 alone.
					FCA=(getDoubleValue("A01101")==0) ? 0.0 :
							min(48, getDoubleValue("D04701")/getDoubleValue("A01101"))/48*
							(min(50, getDoubleValue("D04801")/getDoubleValue("A01101"))/50);

					// With A01101=2, D04701=96 and D04801=100, each ratio is divided by 2 and then
					// capped, giving FCA=1, so NDIP=A00901+2.
					NDIP=getDoubleValue("A00901")+getDoubleValue("A01101")*FCA;
					
					// Unlike branch 1, only an exact zero is raised to 1.0; a value such as 0.5 is
					// kept.
					if (NDIP==0) NDIP_PRE=1.0;
					else NDIP_PRE=NDIP;					
					}
				}
				
			
				// These sums are read whatever the tipo-reddito value is and are scaled by FL_DIM
				// before they are added.
				ULI_LAB=getSommaUnitaLocali("B00501");
				ULI_UFF=getSommaUnitaLocali("B00701");

				// valore massimo tra le percentuali dei campi D e Z
				PER_DIM=
					max(
						getDoubleValue("D00101"),
						max(
							getDoubleValue("D00201"),
							max(
								getDoubleValue("D00301"),
								max(
									getDoubleValue("D00401")+getDoubleValue("D00501"),
									max(
										getDoubleValue("D00601")+getDoubleValue("D00701"),
										max(
											getDoubleValue("D00801"),
											max(
												getDoubleValue("D00901")+getDoubleValue("D01001"),
												max(
													getDoubleValue("D01101")+getDoubleValue("D01201"),
													max(
														getDoubleValue("D01301")+getDoubleValue("D01401")+getDoubleValue("D01501"),
														max(
															getDoubleValue("D01701")+getDoubleValue("D01801")+getDoubleValue("D01901"),
															max(
																getDoubleValue("D02001")+getDoubleValue("D02101")+getDoubleValue("D02201")+getDoubleValue("D02301"),
																max(
																	getDoubleValue("D02401")+getDoubleValue("D02501"),
																	max(
																		getDoubleValue("D02601")+getDoubleValue("D02701")+getDoubleValue("D03001"),
																		max(
																			getDoubleValue("D02801")+getDoubleValue("D02901"),
																			max(
																				getDoubleValue("D03201"),max(getDoubleValue("Z00101"),getDoubleValue("Z00501"))
																				)
																			)
																		)
																	)
																)
															)
														)
													)
												)
											)
										)
									)
								)
							)
						);
					// The share is squared, so PER_DIM=60 gives (1-0.6)^2=0.16 and PER_DIM=0
					// leaves the factor at 1; a value over 100, such as 120, still gives a
					// positive 0.04.
					FL_DIM=Math.pow(1-(PER_DIM/100),2);
					
					
					// Same nested maximum as PER_DIM, minus the two Z fields, so PER_CLI can be
					// lower when a Z percentage is the largest.
					PER_CLI=max(
							getDoubleValue("D00101"),
							max(
								getDoubleValue("D00201"),
								max(
									getDoubleValue("D00301"),
									max(
										getDoubleValue("D00401")+getDoubleValue("D00501"),
										max(
											getDoubleValue("D00601")+getDoubleValue("D00701"),
											max(
												getDoubleValue("D00801"),
												max(
													getDoubleValue("D00901")+getDoubleValue("D01001"),
													max(
														getDoubleValue("D01101")+getDoubleValue("D01201"),
														max(
															getDoubleValue("D01301")+getDoubleValue("D01401")+getDoubleValue("D01501"),
															max(
																getDoubleValue("D01701")+getDoubleValue("D01801")+getDoubleValue("D01901"),
																max(
																	getDoubleValue("D02001")+getDoubleValue("D02101")+getDoubleValue("D02201")+getDoubleValue("D02301"),
																	max(
																		getDoubleValue("D02401")+getDoubleValue("D02501"),
																		max(
																			getDoubleValue("D02601")+getDoubleValue("D02701")+getDoubleValue("D03001"),
																			max(
																				getDoubleValue("D02801")+getDoubleValue("D02901"),
																				getDoubleValue("D03201")
																				)
																			)
																		)
																	)
																)
															)
														)
													)
												)
											)
										)
									)
								)
						);
				// FL_CLI scales only the last two AD values, the Z00101 and Z00501 fields.
				FL_CLI=Math.pow(1-(PER_CLI/100),2);

				//TOT_DIPG: tot dipendenti 
				//NDIP_PRE: numero dipendenti che presenta servizi				
				variabiliAD.addElement(new Double(TOT_DIPG*FL_DIM));
				// The first four AD values are the employee count, the presenting-staff count and
				// the two unit-local sums, each multiplied by FL_DIM.
				variabiliAD.addElement(new Double(NDIP_PRE*FL_DIM));
				variabiliAD.addElement(new Double(ULI_LAB*FL_DIM));
				variabiliAD.addElement(new Double(ULI_UFF*FL_DIM));
			
				variabiliAD.addElement(new Double(getDoubleValue("D00101")));								
				i=getDoubleValue("D00101");
	
				double a_dim=0.0;					
				// The class is 0 for zero or negative input and otherwise banded by quarter:
				// D00101=30 gives 2, exactly 25 gives 1 and 80 gives 4.
				if (0.0<i && i<=25.0) a_dim=1.0;
				if (25.0<i && i<=50.0) a_dim=2.0;	
				if (50.0<i && i<=75.0)	a_dim=3.0;
				if (i>75.0) a_dim=4.0;// D00101>75

				variabiliAD.addElement(new Double(a_dim));
				variabiliAD.addElement(new Double(getDoubleValue("D00201")));
				variabiliAD.addElement(new Double(getDoubleValue("D00301")));
				// Some values are pair sums that repeat a part added separately just after, such
				// as D00401+D00501 followed by D00501 alone.
				variabiliAD.addElement(new Double(getDoubleValue("D00401")+getDoubleValue("D00501")));
				variabiliAD.addElement(new Double(getDoubleValue("D00501")));
				variabiliAD.addElement(new Double(getDoubleValue("D00601")));
				variabiliAD.addElement(new Double(getDoubleValue("D00701")));
				variabiliAD.addElement(new Double(getDoubleValue("D00801")));
				variabiliAD.addElement(new Double(getDoubleValue("D00901")+getDoubleValue("D01001")));
				variabiliAD.addElement(new Double(getDoubleValue("D01001")));
				variabiliAD.addElement(new Double(getDoubleValue("D01101")));
				variabiliAD.addElement(new Double(getDoubleValue("D01201")));
				variabiliAD.addElement(new Double(getDoubleValue("D01501")));
				variabiliAD.addElement(new Double(getDoubleValue("D01301")+getDoubleValue("D01401")+getDoubleValue("D01501")));
				variabiliAD.addElement(new Double(getDoubleValue("D01701")));
				variabiliAD.addElement(new Double(getDoubleValue("D01701")+getDoubleValue("D01801")+getDoubleValue("D01901")));
				variabiliAD.addElement(new Double(getDoubleValue("D02001")+getDoubleValue("D02101")+getDoubleValue("D02201")+getDoubleValue("D02301")));
				variabiliAD.addElement(new Double(getDoubleValue("D02201")));
				variabiliAD.addElement(new Double(getDoubleValue("D02401")));
				variabiliAD.addElement(new Double(getDoubleValue("D02501")));
				variabiliAD.addElement(new Double(getDoubleValue("D02701")));
				variabiliAD.addElement(new Double(getDoubleValue("D02801")));
				variabiliAD.addElement(new Double(getDoubleValue("D02901")));
				variabiliAD.addElement(new Double(getDoubleValue("D02601")+getDoubleValue("D02701")+getDoubleValue("D03001")));
				variabiliAD.addElement(new Double(getDoubleValue("D03201")));
				
				
				// These two are the final AD values; vector length and order must match what the
				// model expects.
				variabiliAD.addElement(new Double(FL_CLI*getDoubleValue("Z00101")));
				variabiliAD.addElement(new Double(FL_CLI*getDoubleValue("Z00501")));

			}
			catch(Exception e) {
				MetodiUtili.logEccezioni(e);
			}
			return variabiliAD;
			}
	@Override
	public String[] getDescrizioniGruppiOmogenei() {	    	
		String[] ddesc = {
			"Studi di consulenza strategica", // m00			    		
			"Studi di pianificazione e gestione media", // m01			    		
			"Studi specializzati nell'acquisto di spazi pubblicitari", // m02			    		
			"Studi specializzati nella creazione e realizzazione di campagne pubblicitarie", // m03			    		
			"Studi di pubblicita' specializzati nella creazione e realizzazione di cartellonistica", // m04
			"Studi di comunicazione specializzati nel canale web", // m05
			"Studi di comunicazione specializzati nella progettazione e realizzazione dell'immagine coordinata", // m06			    		
			"Studi specializzati nella progettazione e realizzazione editoriale", // m07
			"Studi di progettazione, costruzione ed allestimento di stand per fiere, mostre e congressi", // m08			    		
			"Studi specializzati nell'organizzazione e realizzazione di campagne promozionali e di servizi promopubblicitari", // m09			    		
			"Studi specializzati nell'organizzazione di eventi speciali", // m10
			"Studi specializzati nella progettazione e realizzazione di azioni di direct marketing", // m11			    		
			"Studi di pubbliche relazioni", // m12
			"Studi specializzati nella progettazione e realizzazione di interventi formativi", // m13
			"Studi pubblicitari che prestano servizi per agenzie di pubblicita'", // m14
			"Studi pubblicitari che prestano servizi per la Grande Distribuzione/Distribuzione Organizzata", // m15			    		
			"Studi di comunicazione e promozione pubblicitaria despecializzati di medie dimensioni", // m16
			"Studi di comunicazione e promozione pubblicitaria despecializzati di grandi dimensioni", // m17
			"Studi di comunicazione e promozione pubblicitaria despecializzati di piccole dimensioni" // m18
			};
		return ddesc;
	} 
	    
	 /**
	  * The vector's length and content depend on getTipoReddito: 1 gives fifteen business values,
	  * 2 gives thirteen professional values, and any other value gives an empty vector.
	  */
	 @Override
    public Vector getRegressione() throws Exception{
		 // find which class this contractor belongs

			//sezione REG 
		Vector variabiliReg=new Vector();
		 		    	    
	    try {
	    	
	    	String[] campiObbligatori = {"B00101"}; 		
			// The cluster call assigns the inherited terrCoerenza field, and TERPOND is registered
			// with impostaTerrPonderata; if either call throws, the catch logs it and the vector
			// comes back empty.
			terrCoerenza = getCluster("sgprovtr.txt", campiObbligatori,          
			   		   		   true, true,    
			                   2,5);
			double[] TERPOND = getClustersTerritoriali("sgprovtr.txt", campiObbligatori,          
			   		   		                   true, true);
			impostaTerrPonderata(TERPOND);
			
	    	
			double n, m, i, CV;
			double speseLavDipProf;
			double STR_A;
			double cvprod, cvprose;
			//' REG1 		SOCI-FAM  
			
			i=getTipoReddito();
			if (i==1){												   
				variabiliReg.addElement(new Double(soci_fam()));			
				// CV is kept because REG11 to REG15 are all shares of this same value.
				CV = CalcoliUtili.getCvProdCond(getPosizione());
				variabiliReg.addElement(new Double(CV));
				setValueInGericoModel("CvProd", CV);
				setValueInGericoModel("CostoProdSer", CalcoliUtili.getCostoProduzioneServizi(getPosizione()));
				
				/*
				' REG3		E_SERVIZ
			    */
				m = CalcoliUtili.getSpeseAcquistiServizi(getPosizione());
				variabiliReg.addElement(new Double(m));
				setValueInGericoModel("SpeseAcqSer", m);
				
				/*
				' REG4		CVPROSE - CVPROD   */
				
				cvprose=CalcoliUtili.getCvProse(getPosizione());
	            cvprod=CalcoliUtili.getCvProd(getPosizione());
	            // When getCvProd is negative, REG4 takes the service purchase spending instead of
	            // the CvProse value.
	            if (cvprod<0) cvprose=CalcoliUtili.getSpeseAcquistiServizi(getPosizione()); // E_SERVIZ
				variabiliReg.addElement(new Double(cvprose));
				
				/*
			   	'REG5 - REG6 - REG7 		Beni Strumentali A
			    */
				n = CalcoliUtili.getBeniStrumentaliMobili(getPosizione());
				// The same n feeds three powers in the order 0.6, 0.5 and 0.4; a value of zero or
				// less yields 0.0 for each, avoiding powers of negatives.
				if (n > 0) 
					variabiliReg.addElement(new Double(Math.pow(n, 0.6)));
				else
					variabiliReg.addElement(new Double(0.0));
				
				setValueInGericoModel("Beni", CalcoliUtili.getStock(getPosizione()));
				if (n > 0) 
					variabiliReg.addElement(new Double(Math.sqrt(n)));
				else
					variabiliReg.addElement(new Double(0.0));
					
				if (n > 0) 
					variabiliReg.addElement(new Double(Math.pow(n, 0.4)));
				else
					variabiliReg.addElement(new Double(0.0));
				
				/*
				' REG8		E_SPSDIP
				 */
				m = CalcoliUtili.calcolaAbbattimentoF12(getPosizione());
				variabiliReg.addElement(new Double(m));
				setValueInGericoModel("SpeseLavDip", m);
				
				//REG9 	ALTRI COSTI DEI SERVIZI  
				variabiliReg.addElement(new Double(CalcoliUtili.getAltriCostiServizi(getPosizione())));
				
				//REG10	SPESE ACQUISTO SERVIZI+ALTRI COSTI DEI SERVIZI                	    		    	
				variabiliReg.addElement(new Double(
							CalcoliUtili.getSpeseAcquistiServizi(getPosizione()) 
							+ CalcoliUtili.getAltriCostiServizi(getPosizione())));
				
				/* REG11 - REG14	quote di CV in base a D00501, D01201, D01801, D01901  */

				variabiliReg.addElement(new Double(CV*getDoubleValue("D00501")/100));
				variabiliReg.addElement(new Double(CV*getDoubleValue("D01201")/100));
				variabiliReg.addElement(new Double(CV*getDoubleValue("D01801")/100));
				variabiliReg.addElement(new Double(CV*getDoubleValue("D01901")/100));
				/*	REG15	Var. Territoriale Ponderata */
				n=getUnitaLocaliCompilate(campiObbligatori);
				// For example CV=1000, TERPOND[1]=0.5, TERPOND[4]=0.3 and two filled local units
				// give 1000*0.8/2=400; with no units but a positive weight, REG15 is CV itself.
				if(n > 0) 
					m = CV*(TERPOND[1] + TERPOND[4])/n; 
				else if (n == 0 && (TERPOND[1] > 0 || TERPOND[4] > 0))
					m = CV;
				else m=0.0;
				variabiliReg.addElement(new Double(m));
	    	    }
	    	    
				// The professional branch reads posizione directly rather than through
				// getPosizione().
				if (i==2){
					
					// Employee spending is adjusted by adding X00201 and subtracting X00101; the
					// result feeds REG4, REG8 and the SpeseLavDipProf model value.
					n=CalcoliUtili.getSpeseLavDipG(posizione)+getDoubleValue("X00201")-getDoubleValue("X00101"); 
					speseLavDipProf = n;
					
					/*
					'REG1 - REG2 - REG3 		Valore Beni Strumentali Classe A */
					STR_A = CalcoliUtili.getValBeniStrumMobG(posizione);
					
					if (STR_A > 0)
						variabiliReg.addElement(new Double(Math.sqrt(STR_A)));
					else
						variabiliReg.addElement(new Double(0));
						
					setValueInGericoModel("BeniProf", CalcoliUtili.getValBeniStrumMobG(posizione));
					
					if (STR_A > 0)
						variabiliReg.addElement(new Double(Math.pow(STR_A, 0.4)));
					else
						variabiliReg.addElement(new Double(0));
					
					if (STR_A > 0)
						variabiliReg.addElement(new Double(Math.pow(STR_A, 0.6)));
					else
						variabiliReg.addElement(new Double(0));
					
					// From here STR_A holds the first vector element, the square root computed
					// above or 0, so REG9 to REG13 scale that root rather than the raw value.
					STR_A = (Double)variabiliReg.get(0);
					
					/*REG4		Spese per il personale + Spese lav. Comm. + Spese lav. Terzi    */                	    		    	
					variabiliReg.addElement(new Double(
								speseLavDipProf + 
								CalcoliUtili.getSpeseCoCoCoG(posizione) + 
								CalcoliUtili.getCompensiTerziG(posizione)));
					setValueInGericoModel("SpeseLavDipProf", speseLavDipProf);
					
					/*REG5  */
					variabiliReg.addElement(new Double(CalcoliUtili.getConsumiG(posizione)));
					// REG6 and REG7 repeat getConsumiG and getAltreSpeseG, first separately and
					// then summed.
					variabiliReg.addElement(new Double(CalcoliUtili.getAltreSpeseG(posizione)));
					variabiliReg.addElement(new Double(
								CalcoliUtili.getConsumiG(posizione) + 
								CalcoliUtili.getAltreSpeseG(posizione)));
					variabiliReg.addElement(new Double(
								speseLavDipProf + 
								CalcoliUtili.getSpeseCoCoCoG(posizione) + 
								CalcoliUtili.getCompensiTerziG(posizione) + 
								CalcoliUtili.getAltreSpeseG(posizione)));
					/*'REG9 - REG10 - REG11 - REG12		quote di STR_A in base a D00501, D01001, D01801, D01901 */
					variabiliReg.addElement(new Double(STR_A*getDoubleValue("D00501")/100));
					variabiliReg.addElement(new Double(STR_A*getDoubleValue("D01001")/100));
					variabiliReg.addElement(new Double(STR_A*getDoubleValue("D01801")/100));
					variabiliReg.addElement(new Double(STR_A*getDoubleValue("D01901")/100));
					
					/*'REG13	Var. Territoriale Ponderata */
					n=getUnitaLocaliCompilate(campiObbligatori);
					// Same rule as REG15 of the business branch, applied to STR_A: spread over
					// filled local units, or the whole value when none are filled but a weight is
					// positive.
					if(n > 0) 
						m = STR_A*(TERPOND[1] + TERPOND[4])/n; 
						else if (n == 0 && (TERPOND[1] > 0 || TERPOND[4] > 0))
						m = STR_A;
						else m=0.0;
					variabiliReg.addElement(new Double(m));
					}
	    }
	    catch (Exception e){
	    	// Values already added stay in the returned vector, and setValueInGericoModel calls
	    	// already made remain set.
	    	MetodiUtili.logEccezioni(e);
	    }
	    return variabiliReg;
	}
	
	 /*
	  * metodo locale necessario per il calcolo di reg1
	  */
	private double soci_fam(){
		// Returns 0.0 if a field read throws, because the catch below only logs.
		double sociFam = 0.0;
        try{

	        double soci, associati, fam;
	        
			soci = getDoubleValue("A01602") + getDoubleValue("A01702");
			associati = getDoubleValue("A01402") + getDoubleValue("A01502");
			fam = getDoubleValue("A01202") + getDoubleValue("A01302");
			
			// Partner percentages beyond the first 100 count: soci=150 gives 0.5 plus the
			// associate and family shares, while soci=50 gives 0 for the partner part; with soci=0
			// only associates and family are counted.
			if (soci == 0)
				sociFam = fam / 100 + associati / 100;
			else
				sociFam = max(0.0, soci / 100 - 1) + associati	/ 100 + fam / 100;
        }
        catch(Exception e) {
        	// An error ends the run.
        	MetodiUtili.logEccezioni(e);
        }
        return sociFam;
	}	
}
