/*
 * Computes, for a category of geologists, the labels of its homogeneous groups and two numeric
 * input vectors built from the declaration fields held in posizione, which the constructor passes
 * to the superclass. getAD works out a staff count from hours, weeks and headcount fields, then
 * appends activity values, two shares of a mixed amount and four banded classes. getRegressione
 * sets a coherence cluster and loads per-province minimums keyed by B00101, then turns each
 * activity's declared compensation into weighted amounts and subset sums. Both vectors are read by
 * position, so the order of the addElement calls is what callers depend on. In both methods any
 * Exception is logged and the vector built up to that point is returned.
 */
package zallavo.IDTE.studi2009.gericomotore.calcolo;

import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;
import zallavo.IDTE.studi2009.utility.MetodiUtili;

import java.util.Hashtable;
import java.util.Vector;

//Geologo SE
public class CalcoloTK29U  extends Calcolo{
	
	/**
	 * Passes the field map to the superclass; the posizione field used later is handed on to
	 * NumeroAddetti.calcola and CalcoliUtili.getCompensiDichiaratiG.
	 */
	public CalcoloTK29U(Hashtable posizione) {
		super(posizione);

	}
	
	    /**
		 * Restituisce un array di stringhe di descrizione dei gruppi omogenei per la categoria di
		 * attività in oggetto
		 *
		 * @return   The descrizioniGruppiOmogenei value
		 */
	@Override
	public String[] getDescrizioniGruppiOmogenei() {
		
		// A new array of 14 labels is built on each call, so a caller that changes an entry does
		// not affect later calls.
		String[] s = {
				"Geologi specializzati in indagini diagnostiche",
				"Geologi specializzati in rilevamento geologico di base e tematico",
				"Geologi specializzati in idrogeologia",
				"Geologi specializzati in geologia applicata all'ingegneria",
				"Geologi specializzati in geologia applicata all'ambiente",
				"Geologi specializzati in geofisica",
				"Geologi che collaborano con studi tecnici",
				"Geologi specializzati in geologia applicata alla pianificazione territoriale "+
						" e/o alla difesa del suolo",
				"Geologi che operano per enti pubblici",				
				"Geologi che operano per imprese di costruzione e/o societa' di ingegneria",
				"Geologi che operano per imprese di sfruttamento di georisorse",
				"Geologi che operano per clientela privata",
				"Geologi che svolgono attivita' diversificate",
				"Studi di geologia di medie dimensioni"
		};
	
		return s;
	}

	    /**
	     * Builds the group-model vector: element 0 is the staff count, then 13 activity values,
	     * the two shares ENTI_SUO and ENTI_ALT, and four class flags, giving 20 elements when no
	     * exception occurs and the inputs are ordinary non-negative numbers.
	     */
	    public Vector getAD(){

			Vector vettAD = new Vector();
		      try{
				  // pond configures the NumeroAddetti instance, caps the weeks below at 45*pond
				  // and is the fallback staff count.
				  double pond = getPonderazioneMesi();
				  NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(pond);
				  double pesoSetti = 0.0;
					double NUM_ADD=0.0;
					// In this branch hours (D04801) and weeks (D04901) are used as given, and the
					// correction added to the headcount is at most pond. Example with pond 1:
					// D04801=20 and D04901=30 give pesoOre 0.5 and pesoSetti about 0.667, adding
					// about 0.333.
					if (isCodFisc()){
						double pesoOre = Math.min(40.0,getDoubleValue("D04801"))/40.0;
						pesoSetti = Math.min(((double)45*pond),getDoubleValue("D04901"))/45.0;
						double FattCorr = pesoOre * pesoSetti;
						// The headcount comes from an expression formed by joining
						// getDipendenti(5) and getCoCoCoPrevImp(5) with "+", which calcola
						// evaluates against posizione.
						NUM_ADD = FattCorr+ numeroAddetti.calcola(numeroAddetti.getDipendenti(5)+"+"+
							numeroAddetti.getCoCoCoPrevImp(5),posizione);
					}else{
						
						// Hours and weeks are divided by A00501, so it is tested first to avoid
						// dividing by zero; the averaged correction is then multiplied back by
						// A00501. Example: D04801=60, D04901=90, A00501=2, pond=1 give pesoOre
						// min(40,30)/40=0.75 and pesoSetti min(45,45)/45=1, adding 0.75*2=1.5.
						if (getDoubleValue("A00501")!=0.0D){
							double pesoOre = Math.min(40.0,(getDoubleValue("D04801")/getDoubleValue("A00501")))/40.0;
							pesoSetti = Math.min(((double)45*pond),(getDoubleValue("D04901")/getDoubleValue("A00501")))/45.0;
							double FattCorr = pesoOre * pesoSetti;
							NUM_ADD =FattCorr*getDoubleValue("A00501") + numeroAddetti.calcola(numeroAddetti.getDipendenti(5)+"+"+
								numeroAddetti.getCoCoCoPrevImp(5),posizione);
						}else{
							// With A00501 at zero no hours and weeks correction is applied; only
							// the evaluated headcount counts.
							NUM_ADD =numeroAddetti.calcola(numeroAddetti.getDipendenti(5)+"+"+
								numeroAddetti.getCoCoCoPrevImp(5),posizione);
						}

					}
					/* in assenza di addetti si usa la ponderazione dei mesi */
					if (NUM_ADD==0.0){
						// The comparison is exact, so only a total of exactly zero is replaced;
						// element 0 then equals pond.
						NUM_ADD = pond;
					}

				    /* numero addetti */

				    vettAD.addElement(new Double(NUM_ADD));

				    /*indagini diagnostiche*/
				       vettAD.addElement(new Double(getDoubleValue("D00202")));

				    /*rilevamento geologico di base e tematico*/
				       vettAD.addElement(new Double(getDoubleValue("D00302")));

				    /*idrogeologia*/
				       vettAD.addElement(new Double(getDoubleValue("D00602")+getDoubleValue("D00702")));

				    /*geologia applicata all'ingegneria*/
				       vettAD.addElement(new Double(getDoubleValue("D01701")));

				    /*geologia applicata all'ambiente*/
				       vettAD.addElement(new Double(getDoubleValue("D01801")));

				    /*geofisica*/
				       vettAD.addElement(new Double(getDoubleValue("D02101")));

				    /*studi tecnici*/
				       vettAD.addElement(new Double(getDoubleValue("D02201")+getDoubleValue("D02301")));

				    /*geologia applicata difesa suolo*/
				       vettAD.addElement(new Double(getDoubleValue("D02401")));

				    /*enti pubblici*/
				       vettAD.addElement(new Double(getDoubleValue("D02601")));

				     /*imprese di costruzione e società di ingegneria*/
				       vettAD.addElement(new Double(getDoubleValue("D02901")));

				     /*imprese di sfruttamento di georisorse*/
				       vettAD.addElement(new Double(getDoubleValue("D03601")));

				     /*clientela privata*/
				       vettAD.addElement(new Double(getDoubleValue("D03801")));

				     /*Altre attivita'*/
				       vettAD.addElement(new Double(getDoubleValue("D03401")+getDoubleValue("D03501")));

				     /*Studi di medie dimensioni operanti per pubblica amministrazione*/
				     double ENTI_SUO = (getDoubleValue("D03101")+getDoubleValue("D03201")) *
				                       (getDoubleValue("D02201")+getDoubleValue("D02301"))/100;
				       // D03101+D03201 is split by the percentage in D02201+D02301: ENTI_SUO takes
				       // that share and ENTI_ALT the remainder, so the two add up to
				       // D03101+D03201. Example: 10+20 with 40 gives 12 here and 18 below.
				       vettAD.addElement(new Double(ENTI_SUO));
				     /*Studi di medie dimensioni operanti per pubblica amministrazione*/
				     double ENTI_ALT =  (getDoubleValue("D03101")+getDoubleValue("D03201")) *
				                        (100-getDoubleValue("D02201")-getDoubleValue("D02301"))/100;
				       // ENTI_ALT uses 100 minus the same percentage, so a percentage above 100
				       // makes it negative.
				       vettAD.addElement(new Double(ENTI_ALT));
				     /*studi tecnici pubbliche amministrazioni medie dimensioni*/
				       if (getDoubleValue("D02601")<=50){
				       	// The flag is 1 only when D02601 is above 50; exactly 50 gives 0. The same
				       	// field already appears unchanged earlier, as the enti pubblici value.
				       	vettAD.addElement(new Double(0));
				       }else if (getDoubleValue("D02601")>50){
				       	vettAD.addElement(new Double(1));
				       }

				     /*Imprese estrattive di medie dimensioni*/
				       if (getDoubleValue("D03601")<=50){
				       	// Same threshold as the flag above, here on D03601, which also appears
				       	// unchanged earlier as the georisorse value.
				       	vettAD.addElement(new Double(0));
				       }else if (getDoubleValue("D03601")>50){
				       	vettAD.addElement(new Double(1));
				       }
				       /*Studi tecnici, private amministrazioni medie dimensioni datore di lavoro*/
				       if (ENTI_SUO==0){
				       	// Bands ENTI_SUO: exactly 0 gives 0, up to 25 gives 1, up to 50 gives 2,
				       	// up to 75 gives 3 and above 75 gives 4, each upper bound included.
				       	// Example: 12 gives 1, 25 gives 1, 25.1 gives 2. A negative value matches
				       	// no branch, so no element is added and the ENTI_ALT class moves up one
				       	// position.
				       	vettAD.addElement(new Double(0));
				       }else if (ENTI_SUO>0 && ENTI_SUO <=25){
				       	vettAD.addElement(new Double(1));
				       }else if (ENTI_SUO>25 && ENTI_SUO <=50){
				       	vettAD.addElement(new Double(2));
				       }else  if (ENTI_SUO>50 && ENTI_SUO <=75){
				       	vettAD.addElement(new Double(3));
				       }else if (ENTI_SUO>75){
				       	vettAD.addElement(new Double(4));
				       }

				       /*Studi tecnici, private amministrazioni medie dimensioni datore di lavoro sempre di sola mandataria*/
				       if (ENTI_ALT==0){
				       	// Same bands for ENTI_ALT; 18 from the earlier example gives 1. A negative
				       	// value adds nothing, leaving the vector one element short.
				       	vettAD.addElement(new Double(0));
				       }else if (ENTI_ALT>0 && ENTI_ALT <=25){
				       	vettAD.addElement(new Double(1));
				       }else if (ENTI_ALT>25 && ENTI_ALT <=50){
				       	vettAD.addElement(new Double(2));
				       }else  if (ENTI_ALT>50 && ENTI_ALT <=75){
				       	vettAD.addElement(new Double(3));
				       }else if (ENTI_ALT>75){
				       	vettAD.addElement(new Double(4));
				       }
			}


		     catch (Exception e){
				// Any exception ends the run.
				MetodiUtili.logEccezioni(e);
			}

			// Never null; after a caught exception it holds only the elements added before the
			// failure.
			return vettAD;
		}

	    /**
	     * Builds 20 amounts when no exception occurs: 12 per-activity values, each scaled by its
	     * own divisor, then 8 sums over different subsets of the same activities scaled by 369.
	     */
	    public Vector getRegressione(){

			Vector vettREG = new Vector();
		      try{

		    	  String campiObbligatori[] = {"B00101"};
	  	    	// Sets the inherited terrCoerenza field from the sgprovtr.txt lookup on B00101
	  	    	// before any amount is computed.
	  	    	terrCoerenza = this.getCluster("sgprovtr.txt", new String[]{"B00101"},
	  	    																			true,true,2,5);
	  	    	 double minimiProvincialiD[] = null;
		    	  // The provincial minimums are read by position. Indices 0 to 15 follow the order
		    	  // listed in the comment below, so the table for the province in B00101 must
		    	  // supply at least 16 values. A missing table or a short array raises an
		    	  // exception, which ends the run.
		    	  minimiProvincialiD = this.getMinimiProvincialiQuadroMultiplo("tk29uminimiprov.txt",
		    			  																		"B00101",campiObbligatori);

		    	  //Relaz_geol;Indagin_geogno;Altri_rilev;Redaz_carte;Progettaz_direz;Consulenza_ambient;Impatto_ambient;Consulenza;Contenzioso;
		    	  // Arbitrato;Georisorsa;Piano_sicurezza;coord_sicurezza;direz_cave;Direz_laborat;Altro

		    	  double MODATT_RELAZ_GEOL_PR = minimiProvincialiD[0]; 
		    	  double MODATT_INDAGIN_GEOGNO_PR =minimiProvincialiD[1]; 
		    	  double MODATT_ALTRI_RILEV_PR = minimiProvincialiD[2];
		    	  double MODATT_REDAZ_CARTE_PR = minimiProvincialiD[3];
		    	  double MODATT_PROGETTAZ_DIREZ_PR = minimiProvincialiD[4];
		    	  double MODATT_CONSULENZA_AMBIENT_PR = minimiProvincialiD[5];
		    	  double MODATT_IMPATTO_AMBIENT_PR = minimiProvincialiD[6];
		    	  double MODATT_CONSULENZA_PR = minimiProvincialiD[7];
		    	  double MODATT_CONTENZIOSO_PR = minimiProvincialiD[8];

		    	  // The arbitrato, coord_sicurezza, direz_laborat and altro minimums reach the
		    	  // result only through the ALTRO sums, because those activities get no element of
		    	  // their own.
		    	  double MODATT_ARBITRATO_PR = minimiProvincialiD[9];
		    	  double MODATT_GEORISORSA_PR = minimiProvincialiD[10];
		    	  double MODATT_PIANO_SICUREZZA_PR = minimiProvincialiD[11];
		    	  double MODATT_COORD_SICUREZZA_PR = minimiProvincialiD[12];
		    	  double MODATT_DIREZ_CAVE_PR = minimiProvincialiD[13];
		    	  double MODATT_DIREZ_LABORAT_PR = minimiProvincialiD[14];
		    	  double MODATT_ALTRO_PR =  minimiProvincialiD[15];


				
			   // Each 1_W amount follows one pattern: for a positive count in a D0xx01 field, the
			   // declared compensation times the percentage in the matching D0xx02 field over 100
			   // gives the activity total. Dividing by the count gives a per-unit amount, passed
			   // with the provincial minimum to max; that result is divided by 369 and multiplied
			   // by the count again. Example: compensation 100000, D00402=30, D00401=10 give 3000
			   // per unit.
			   double REDAZ_CARTE1_W = 0.0;
		                  // The > 0 test keeps the division by the count from dividing by zero; a
		                  // zero or negative count leaves the amount at 0, so the ==0 assignment
		                  // changes nothing.
		                  if (getDoubleValue("D00401")==0)REDAZ_CARTE1_W =0;
		                  if (getDoubleValue("D00401")>0) REDAZ_CARTE1_W =
			       max((CalcoliUtili.getCompensiDichiaratiG(posizione)
			      * getDoubleValue("D00402")/100)/getDoubleValue("D00401"), MODATT_REDAZ_CARTE_PR)/369 * getDoubleValue("D00401");
			   double PROGETTAZ_DIREZ1_W = 0.0;
		                  if (getDoubleValue("D00501")==0)PROGETTAZ_DIREZ1_W =0;
		                  if (getDoubleValue("D00501")>0) PROGETTAZ_DIREZ1_W =
			       max((CalcoliUtili.getCompensiDichiaratiG(posizione)
			      * getDoubleValue("D00502")/100)/getDoubleValue("D00501"), MODATT_PROGETTAZ_DIREZ_PR)/369 * getDoubleValue("D00501");
			   double CONSULENZA_AMBIENT1_W = 0.0;
		                  if (getDoubleValue("D00601")==0)CONSULENZA_AMBIENT1_W =0;
		                  if (getDoubleValue("D00601")>0) CONSULENZA_AMBIENT1_W =
			       max((CalcoliUtili.getCompensiDichiaratiG(posizione)
			      * getDoubleValue("D00602")/100)/getDoubleValue("D00601"), MODATT_CONSULENZA_AMBIENT_PR)/369 * getDoubleValue("D00601");
			   double IMPATTO_AMBIENT1_W = 0.0;
		                  if (getDoubleValue("D00701")==0)IMPATTO_AMBIENT1_W =0;
		                  if (getDoubleValue("D00701")>0) IMPATTO_AMBIENT1_W =
			       max((CalcoliUtili.getCompensiDichiaratiG(posizione)
			      * getDoubleValue("D00702")/100)/getDoubleValue("D00701"), MODATT_IMPATTO_AMBIENT_PR)/369 * getDoubleValue("D00701");
			   double CONSULENZA1_W = 0.0;
		                  if (getDoubleValue("D00801")==0)CONSULENZA1_W =0;
		                  if (getDoubleValue("D00801")>0) CONSULENZA1_W =
			       max((CalcoliUtili.getCompensiDichiaratiG(posizione)
			      * getDoubleValue("D00802")/100)/getDoubleValue("D00801"), MODATT_CONSULENZA_PR)/369 * getDoubleValue("D00801");
			   double CONTENZIOSO1_W = 0.0;
		                  if (getDoubleValue("D00901")==0)CONTENZIOSO1_W =0;
		                  if (getDoubleValue("D00901")>0) CONTENZIOSO1_W =
			       max((CalcoliUtili.getCompensiDichiaratiG(posizione)
			      * getDoubleValue("D00902")/100)/getDoubleValue("D00901"), MODATT_CONTENZIOSO_PR)/369 * getDoubleValue("D00901");
			   double ARBITRATO1_W = 0.0;
		                  if (getDoubleValue("D01001")==0)ARBITRATO1_W =0;
		                  if (getDoubleValue("D01001")>0) ARBITRATO1_W =
			       max((CalcoliUtili.getCompensiDichiaratiG(posizione)
			      * getDoubleValue("D01002")/100)/getDoubleValue("D01001"), MODATT_ARBITRATO_PR)/369 * getDoubleValue("D01001");
			   double GEORISORSA1_W = 0.0;
		                  if (getDoubleValue("D01101")==0)GEORISORSA1_W =0;
		                  if (getDoubleValue("D01101")>0) GEORISORSA1_W =
			       max((CalcoliUtili.getCompensiDichiaratiG(posizione)
			      * getDoubleValue("D01102")/100)/getDoubleValue("D01101"), MODATT_GEORISORSA_PR)/369 * getDoubleValue("D01101");
			   double PIANO_SICUREZZA1_W = 0.0;
		                  if (getDoubleValue("D01201")==0)PIANO_SICUREZZA1_W =0;
		                  if (getDoubleValue("D01201")>0) PIANO_SICUREZZA1_W =
			       max((CalcoliUtili.getCompensiDichiaratiG(posizione)
			      * getDoubleValue("D01202")/100)/getDoubleValue("D01201"), MODATT_PIANO_SICUREZZA_PR)/369 * getDoubleValue("D01201");
			   double COORD_SICUREZZA1_W = 0.0;
		                  if (getDoubleValue("D01301")==0)COORD_SICUREZZA1_W =0;
		                  if (getDoubleValue("D01301")>0) COORD_SICUREZZA1_W =
			       max((CalcoliUtili.getCompensiDichiaratiG(posizione)
			      * getDoubleValue("D01302")/100)/getDoubleValue("D01301"), MODATT_COORD_SICUREZZA_PR)/369 * getDoubleValue("D01301");
			   double DIREZ_CAVE1_W = 0.0;
		                  if (getDoubleValue("D01401")==0)DIREZ_CAVE1_W =0;
		                  if (getDoubleValue("D01401")>0) DIREZ_CAVE1_W =
			       max((CalcoliUtili.getCompensiDichiaratiG(posizione)
			      * getDoubleValue("D01402")/100)/getDoubleValue("D01401"), MODATT_DIREZ_CAVE_PR)/369 * getDoubleValue("D01401");
			   
			   
			   double DIREZ_LABORAT1_W = 0.0;
		                  if (getDoubleValue("D01501")==0)DIREZ_LABORAT1_W =0;
		                  if (getDoubleValue("D01501")>0) DIREZ_LABORAT1_W =
			       max((CalcoliUtili.getCompensiDichiaratiG(posizione)
			      * getDoubleValue("D01502")/100)/getDoubleValue("D01501"), MODATT_DIREZ_LABORAT_PR)/369 * getDoubleValue("D01501");
			   // The altro activity has only this 369-scaled amount and reaches vettREG only
			   // inside the ALTRO sums.
			   double ALTRO_W = 0.0;
		                  if (getDoubleValue("D01601")==0)ALTRO_W =0;
		                  if (getDoubleValue("D01601")>0) ALTRO_W =
			       max((CalcoliUtili.getCompensiDichiaratiG(posizione)
			      * getDoubleValue("D01602")/100)/getDoubleValue("D01601"), MODATT_ALTRO_PR)/369 * getDoubleValue("D01601");
			   // The _w amounts repeat the pattern and inputs of the 1_W amounts but each has its
			   // own divisor, here 474 instead of 369, and each is appended at once, so vettREG
			   // positions follow statement order. Example: compensation 100000, D00102=30,
			   // D00101=10 give 3000 per unit; the max result is divided by 474 and multiplied by
			   // 10.
			   double RELAZ_GEOL_w = 0.0;
		                  if (getDoubleValue("D00101")==0)RELAZ_GEOL_w =0;
		                  if (getDoubleValue("D00101")>0) RELAZ_GEOL_w =
			       max((CalcoliUtili.getCompensiDichiaratiG(posizione)
			      * getDoubleValue("D00102")/100)/getDoubleValue("D00101"), MODATT_RELAZ_GEOL_PR)/474 * getDoubleValue("D00101");

		                  // Element 0 of vettREG.
		                  vettREG.addElement(new Double(RELAZ_GEOL_w)); 

			   double INDAGIN_GEOGNO_w = 0.0;
		                  if (getDoubleValue("D00201")==0)INDAGIN_GEOGNO_w =0;
		                  if (getDoubleValue("D00201")>0) INDAGIN_GEOGNO_w =
			       max((CalcoliUtili.getCompensiDichiaratiG(posizione)
			      * getDoubleValue("D00202")/100)/getDoubleValue("D00201"), MODATT_INDAGIN_GEOGNO_PR)/480 * getDoubleValue("D00201");
		                  vettREG.addElement(new Double(INDAGIN_GEOGNO_w));
			   double ALTRI_RILEV_w = 0.0;
		                  if (getDoubleValue("D00301")==0)ALTRI_RILEV_w =0;
		                  if (getDoubleValue("D00301")>0) ALTRI_RILEV_w =
			       max((CalcoliUtili.getCompensiDichiaratiG(posizione)
			      * getDoubleValue("D00302")/100)/getDoubleValue("D00301"), MODATT_ALTRI_RILEV_PR)/459 * getDoubleValue("D00301");
		                  vettREG.addElement(new Double(ALTRI_RILEV_w));
			   // Uses the same inputs as REDAZ_CARTE1_W, so for any positive count REDAZ_CARTE1_W
			   // equals this value times 559/369.
			   double REDAZ_CARTE_w = 0.0;
		                  if (getDoubleValue("D00401")==0)REDAZ_CARTE_w =0;
		                  if (getDoubleValue("D00401")>0) REDAZ_CARTE_w =
			       max((CalcoliUtili.getCompensiDichiaratiG(posizione)
			      * getDoubleValue("D00402")/100)/getDoubleValue("D00401"), MODATT_REDAZ_CARTE_PR)/559 * getDoubleValue("D00401");
		                  vettREG.addElement(new Double(REDAZ_CARTE_w));
			   double PROGETTAZ_DIREZ_w = 0.0;
		                  if (getDoubleValue("D00501")==0)PROGETTAZ_DIREZ_w =0;
		                  if (getDoubleValue("D00501")>0) PROGETTAZ_DIREZ_w =
			       max((CalcoliUtili.getCompensiDichiaratiG(posizione)
			      * getDoubleValue("D00502")/100)/getDoubleValue("D00501"), MODATT_PROGETTAZ_DIREZ_PR)/548 * getDoubleValue("D00501");
		                  vettREG.addElement(new Double(PROGETTAZ_DIREZ_w));
			   double CONSULENZA_AMBIENT_w = 0.0;
		                  if (getDoubleValue("D00601")==0)CONSULENZA_AMBIENT_w =0;
		                  if (getDoubleValue("D00601")>0) CONSULENZA_AMBIENT_w =
			       max((CalcoliUtili.getCompensiDichiaratiG(posizione)
			      * getDoubleValue("D00602")/100)/getDoubleValue("D00601"), MODATT_CONSULENZA_AMBIENT_PR)/897 * getDoubleValue("D00601");
		                  vettREG.addElement(new Double(CONSULENZA_AMBIENT_w));
			   double IMPATTO_AMBIENT_w = 0.0;
		                  if (getDoubleValue("D00701")==0)IMPATTO_AMBIENT_w =0;
		                  if (getDoubleValue("D00701")>0) IMPATTO_AMBIENT_w =
			       max((CalcoliUtili.getCompensiDichiaratiG(posizione)
			      * getDoubleValue("D00702")/100)/getDoubleValue("D00701"), MODATT_IMPATTO_AMBIENT_PR)/984 * getDoubleValue("D00701");
		                  vettREG.addElement(new Double(IMPATTO_AMBIENT_w));
			   double CONSULENZA_w = 0.0;
		                  if (getDoubleValue("D00801")==0)CONSULENZA_w =0;
		                  if (getDoubleValue("D00801")>0) CONSULENZA_w =
			       max((CalcoliUtili.getCompensiDichiaratiG(posizione)
			      * getDoubleValue("D00802")/100)/getDoubleValue("D00801"), MODATT_CONSULENZA_PR)/615 * getDoubleValue("D00801");
		                  vettREG.addElement(new Double(CONSULENZA_w));
			   double CONTENZIOSO_w = 0.0;
		                  if (getDoubleValue("D00901")==0)CONTENZIOSO_w =0;
		                  if (getDoubleValue("D00901")>0) CONTENZIOSO_w =
			       max((CalcoliUtili.getCompensiDichiaratiG(posizione)
			      * getDoubleValue("D00902")/100)/getDoubleValue("D00901"), MODATT_CONTENZIOSO_PR)/549 * getDoubleValue("D00901");
		                  vettREG.addElement(new Double(CONTENZIOSO_w));
			   // Arbitrato, D010xx, has no element of its own, so GEORISORSA follows CONTENZIOSO
			   // directly in the vector.
			   double GEORISORSA_w = 0.0;
		                  if (getDoubleValue("D01101")==0)GEORISORSA_w =0;
		                  if (getDoubleValue("D01101")>0) GEORISORSA_w =
			       max((CalcoliUtili.getCompensiDichiaratiG(posizione)
			      * getDoubleValue("D01102")/100)/getDoubleValue("D01101"), MODATT_GEORISORSA_PR)/509 * getDoubleValue("D01101");
		                  vettREG.addElement(new Double(GEORISORSA_w));
			   double PIANO_SICUREZZA_w = 0.0;
		                  if (getDoubleValue("D01201")==0)PIANO_SICUREZZA_w =0;
		                  if (getDoubleValue("D01201")>0) PIANO_SICUREZZA_w =
			       max((CalcoliUtili.getCompensiDichiaratiG(posizione)
			      * getDoubleValue("D01202")/100)/getDoubleValue("D01201"), MODATT_PIANO_SICUREZZA_PR)/573 * getDoubleValue("D01201");
		                  vettREG.addElement(new Double(PIANO_SICUREZZA_w));
			   // Coord_sicurezza also has no element of its own, so DIREZ_CAVE follows
			   // PIANO_SICUREZZA and closes the per-activity elements at position 11.
			   double DIREZ_CAVE_w = 0.0;
		                  if (getDoubleValue("D01401")==0)DIREZ_CAVE_w =0;
		                  if (getDoubleValue("D01401")>0) DIREZ_CAVE_w =
			       max((CalcoliUtili.getCompensiDichiaratiG(posizione)
			      * getDoubleValue("D01402")/100)/getDoubleValue("D01401"), MODATT_DIREZ_CAVE_PR)/1472 * getDoubleValue("D01401");
		                  vettREG.addElement(new Double(DIREZ_CAVE_w));
			   // ALTRO_1 sums all 13 amounts scaled by 369; each later ALTRO sum drops some
			   // activities from this full set, and appending them in turn fills positions 12 to
			   // 19.
			   double ALTRO_1 = REDAZ_CARTE1_W+PROGETTAZ_DIREZ1_W+CONSULENZA_AMBIENT1_W+IMPATTO_AMBIENT1_W+
		                        CONSULENZA1_W+CONTENZIOSO1_W+ARBITRATO1_W+GEORISORSA1_W+
		                        PIANO_SICUREZZA1_W+COORD_SICUREZZA1_W+DIREZ_CAVE1_W+DIREZ_LABORAT1_W+
		                        ALTRO_W;
		                  vettREG.addElement(new Double(ALTRO_1));
			   // ALTRO_2 leaves out progettaz_direz, consulenza_ambient and consulenza.
			   double ALTRO_2 = REDAZ_CARTE1_W+IMPATTO_AMBIENT1_W+CONTENZIOSO1_W+ARBITRATO1_W+
		                        GEORISORSA1_W+PIANO_SICUREZZA1_W+COORD_SICUREZZA1_W+DIREZ_CAVE1_W+
		                        DIREZ_LABORAT1_W+ALTRO_W;
		                  vettREG.addElement(new Double(ALTRO_2));
			   // ALTRO_3 leaves out redaz_carte, progettaz_direz, consulenza_ambient,
			   // impatto_ambient, consulenza and georisorsa.
			   double ALTRO_3 = CONTENZIOSO1_W+ARBITRATO1_W+PIANO_SICUREZZA1_W+COORD_SICUREZZA1_W+DIREZ_CAVE1_W+
		                        DIREZ_LABORAT1_W+ALTRO_W;
		                  vettREG.addElement(new Double(ALTRO_3));
			   // ALTRO_4 differs from ALTRO_3 by taking impatto_ambient in place of contenzioso.
			   double ALTRO_4 = IMPATTO_AMBIENT1_W+ARBITRATO1_W+PIANO_SICUREZZA1_W+COORD_SICUREZZA1_W+DIREZ_CAVE1_W+
		                        DIREZ_LABORAT1_W+ALTRO_W;
		                  vettREG.addElement(new Double(ALTRO_4));

		            // ALTRO_8 leaves out only redaz_carte and consulenza_ambient.
		            double ALTRO_8 = PROGETTAZ_DIREZ1_W+IMPATTO_AMBIENT1_W+CONSULENZA1_W+CONTENZIOSO1_W+ARBITRATO1_W+
		                             GEORISORSA1_W+PIANO_SICUREZZA1_W+COORD_SICUREZZA1_W+DIREZ_CAVE1_W+DIREZ_LABORAT1_W+
		                             ALTRO_W;
		                  vettREG.addElement(new Double(ALTRO_8));

			 // ALTRO_9 is ALTRO_3 without contenzioso.
			 double ALTRO_9 = ARBITRATO1_W+PIANO_SICUREZZA1_W+COORD_SICUREZZA1_W+DIREZ_CAVE1_W+DIREZ_LABORAT1_W+ALTRO_W;
		                  vettREG.addElement(new Double(ALTRO_9));

			   // ALTRO_12 leaves out only consulenza_ambient.
			   double ALTRO_12 = REDAZ_CARTE1_W+PROGETTAZ_DIREZ1_W+IMPATTO_AMBIENT1_W+CONSULENZA1_W+CONTENZIOSO1_W+ARBITRATO1_W+GEORISORSA1_W+
		                        PIANO_SICUREZZA1_W+COORD_SICUREZZA1_W+DIREZ_CAVE1_W+DIREZ_LABORAT1_W+ALTRO_W;
		                  vettREG.addElement(new Double(ALTRO_12));

			   // ALTRO_13 sums exactly the four activities that have no element of their own.
			   double ALTRO_13 = ARBITRATO1_W+COORD_SICUREZZA1_W+DIREZ_LABORAT1_W+ALTRO_W;
		                  vettREG.addElement(new Double(ALTRO_13));


			}


		     catch (Exception e){
				// As in getAD, errors end the run.
				MetodiUtili.logEccezioni(e);
			}


			// As in getAD, never null; a failure partway returns only the amounts appended before
			// it.
			return vettREG;
		}
	}
