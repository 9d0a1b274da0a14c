/*
 * Turns the field values of one position into two ordered vectors of derived variables, and
 * supplies a fixed list of nineteen group descriptions. getAD adds 24 values built from raw fields
 * and field sums. getRegressione first works out a correction factor FC and a weight PESO_TA. It
 * then adds 35 values, many of them costs scaled by FC and PESO_TA, with help from CalcoliUtili on
 * getPosizione(). In both vectors the order of the addElement calls fixes each value's index.
 */
package zallavo.IDTE.studi2009.gericomotore.calcolo;

import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;
import zallavo.IDTE.studi2009.utility.MetodiUtili;

import java.util.Hashtable;
import java.util.Vector;

public class CalcoloTG40U extends Calcolo {

	/**
	 * Passes the position table on to the Calcolo constructor; the methods below hand
	 * getPosizione() to the CalcoliUtili helpers.
	 */
	public CalcoloTG40U(Hashtable posizione) {
		super(posizione);
	}

	/**
	 * On success the vector holds exactly 24 elements in a fixed order, one per addElement call
	 * below.
	 */
	public Vector getAD() throws Exception 	{
		Vector<Double> variabiliAD = new Vector<Double>();
		// Any exception ends the run.
		try{
			variabiliAD.addElement(new Double(getDoubleValue("D00201")));
			variabiliAD.addElement(new Double(getDoubleValue("D00301")));
			variabiliAD.addElement(new Double(getDoubleValue("D00401")));
			variabiliAD.addElement(new Double(getDoubleValue("D00601")));
			variabiliAD.addElement(new Double(getDoubleValue("D00701")));
			variabiliAD.addElement(new Double(getDoubleValue("D00801")));
			variabiliAD.addElement(new Double(getDoubleValue("D00901")));
			variabiliAD.addElement(new Double(getDoubleValue("D01001")));
			variabiliAD.addElement(new Double(getDoubleValue("D01101")));
			variabiliAD.addElement(new Double(getDoubleValue("D05201")));
			
			/* D00501 al netto di D05201, se quest'ultimo e' presente */
			double variabile = Math.max(0,getDoubleValue("D00501")-getDoubleValue("D05201"));
			// The net value is used only when D05201 is positive, so D00501 passes through
			// unchanged when D05201 is zero or negative; e.g. D00501=100 and D05201=30 give 70,
			// while D05201=150 gives max(0,-50)=0.
			if (getDoubleValue("D05201")>0)
				variabiliAD.addElement(new Double(variabile));
			else
				variabiliAD.addElement(new Double(getDoubleValue("D00501")));

			// Sums the 01, 03, 05 and 07 columns of rows D013 to D016 plus the 01 column of rows
			// D019 to D022; VEN_GEN is reused in the all-zero test further down.
			double VEN_GEN = getDoubleValue("D01301")+getDoubleValue("D01303")+getDoubleValue("D01305")+getDoubleValue("D01307")+
	    	            	 (getDoubleValue("D01401")+getDoubleValue("D01403")+getDoubleValue("D01405")+getDoubleValue("D01407"))+
	    	            	 (getDoubleValue("D01501")+getDoubleValue("D01503")+getDoubleValue("D01505")+getDoubleValue("D01507"))+
	    	            	 (getDoubleValue("D01601")+getDoubleValue("D01603")+getDoubleValue("D01605")+getDoubleValue("D01607"))+
	    	            	 getDoubleValue("D01901")+getDoubleValue("D02001")+getDoubleValue("D02101")+getDoubleValue("D02201");
			variabiliAD.addElement(new Double(VEN_GEN));
			
			// One element holding the sum of the D017 columns and D02301, which the conditional
			// element below can also carry on its own.
			variabiliAD.addElement(new Double(getDoubleValue("D01701")+getDoubleValue("D01703")+
					                          getDoubleValue("D01705")+getDoubleValue("D01707")+
					                          getDoubleValue("D02301")));

			// VENALTER is added here and also feeds the all-zero test below, as do LOCABI, LOCCOM,
			// LOCUFF, LOCTER and LOCATER.
			double VENALTER = getDoubleValue("D01801")+getDoubleValue("D01803")+getDoubleValue("D01805")+getDoubleValue("D01807")+getDoubleValue("D02401");
			variabiliAD.addElement(new Double(VENALTER)); /* Ricavi cessioni alternativa IVA  */
			  
			double LOCABI = getDoubleValue("D02601")+getDoubleValue("D03001");
		    variabiliAD.addElement(new Double(LOCABI)); /* Ricavi locazioni abitativi  */

		    double LOCCOM = getDoubleValue("D02602")+getDoubleValue("D03101");
		    variabiliAD.addElement(new Double(LOCCOM)); /* Ricavi locazioni commerciali  */

		    double LOCUFF = getDoubleValue("D02603")+getDoubleValue("D03201");
		    variabiliAD.addElement(new Double(LOCUFF)); /* Ricavi locazioni uffici  */

		    double LOCTER = getDoubleValue("D02801")+getDoubleValue("D03401");  /* Ricavi locazioni terreni  */
		    variabiliAD.addElement(new Double(LOCTER)); 

		    double LOCATER = getDoubleValue("D02901")+getDoubleValue("D02903")+getDoubleValue("D02905")+getDoubleValue("D02907")+getDoubleValue("D03501");
		    variabiliAD.addElement(new Double(LOCATER)); /* Ricavi locazioni alternativa  */

		    variabiliAD.addElement(new Double(getDoubleValue("D05301")));

			// Takes the 02 column of rows D019 to D022, matching the 01 column those rows add to
			// VEN_GEN.
			double RicAttParti = getDoubleValue("D01902")+getDoubleValue("D02002")+getDoubleValue("D02102")+getDoubleValue("D02202");
			variabiliAD.addElement(new Double(RicAttParti));
			
			// Mirrors VEN_GEN with the even columns 02, 04, 06 and 08 of rows D013 to D016.
			double Fabbricati_Generici = getDoubleValue("D01302") + getDoubleValue("D01304") + getDoubleValue("D01306") + getDoubleValue("D01308") + 
										(getDoubleValue("D01402") + getDoubleValue("D01404") + getDoubleValue("D01406") + getDoubleValue("D01408")) +
										(getDoubleValue("D01502") + getDoubleValue("D01504") + getDoubleValue("D01506") + getDoubleValue("D01508")) +
										(getDoubleValue("D01602") + getDoubleValue("D01604") + getDoubleValue("D01606") + getDoubleValue("D01608"));
			variabiliAD.addElement(new Double(Fabbricati_Generici));

			/* D02301 solo se tutti gli altri ricavi sono nulli */
			if (getDoubleValue("D00101") + getDoubleValue("D00201") + getDoubleValue("D00301") + getDoubleValue("D00401") +
				getDoubleValue("D00501") + getDoubleValue("D00601") + getDoubleValue("D00701") + getDoubleValue("D00801") +
				getDoubleValue("D00901") + getDoubleValue("D01001") + getDoubleValue("D01101") + getDoubleValue("D01201") == 0
				 									&&
			    getDoubleValue("D02301") > 0 && VEN_GEN + VENALTER + LOCABI + LOCCOM + LOCUFF + getDoubleValue("D02604") +
			    getDoubleValue("D03301") + LOCTER + LOCATER == 0	)		                     
			      variabiliAD.addElement(new Double(getDoubleValue("D02301")));
			else
			      variabiliAD.addElement(new Double(0.0));	
			// Product of two field sums divided by 100; e.g. (D00101+D00201+D00301)=50 and the
			// second sum 40 give 50*40/100 = 20.
			variabiliAD.addElement(new Double((getDoubleValue("D00101")+getDoubleValue("D00201")+getDoubleValue("D00301")) * 
					                         (getDoubleValue("D00401")+getDoubleValue("D00501")+getDoubleValue("D00601")+getDoubleValue("D00701")+
					                         getDoubleValue("D00801")+getDoubleValue("D00901"))/100));
			
		}catch(Exception e) {
			// The exception is logged and not rethrown, so the caller gets the vector with only
			// the elements added before the failure, which may be fewer than 24.
			MetodiUtili.logEccezioni(e);			
		}
		return variabiliAD;	
	}
	
	/**
	 * Each call builds a new 19-element array, because Java evaluates the array initializer on
	 * every call; the order of the labels is the group order.
	 */
	public String[] getDescrizioniGruppiOmogenei() 
	{
		
		final String gruppiOmogeneiTG40[] = {  "Imprese di locazione specializzate in fabbricati ad uso commerciale/industriale",
				                               "Imprese grandi di compravendita e/o valorizzazione immobiliare",
				                               "Imprese che effettuano prevalentemente affitto di terreni",
				                               "Imprese specializzate in sviluppo di progetti immobiliari, stime, valutazioni e studi di fattibilita'",
				                               "Imprese medio-piccole di compravendita e/o valorizzazione immobiliare",
				                               "Imprese di locazione di medie dimensioni specializzate in immobili residenziali",
				                               "Imprese di locazione di centri commerciali",
				                               "Grandi imprese di locazione specializzate in immobili residenziali",
				                               "Imprese di compravendita di aree edificabili e/o valorizzazione immobiliare",
				                               "Imprese medio-grandi di compravendita e/o valorizzazione immobiliare",
				                               "Imprese che locano fabbricati ad altro uso",
				                               "Imprese che effettuano compravendita di terreni non agricoli",
				                               "Imprese di locazione",
				                               "Imprese di locazione specializzate in fabbricati ad uso ufficio",
				                               "Imprese che affittano terreni agricoli",
				                               "Piccole imprese di locazione specializzate in immobili residenziali",
				                               "Piccole imprese di compravendita e/o valorizzazione immobiliare",
				                               "Imprese che locano immobili commerciali/industriali quasi esclusivamente al cliente principale",
				                               "Imprese con attivita' mista di compravendita e locazione" };

		return(gruppiOmogeneiTG40);
	}

	/**
	 * On success the vector holds 35 elements in the fixed order of the addElement calls.
	 */
	public Vector getRegressione() throws Exception 	{
		Vector<Double> variabiliReg = new Vector<Double>();
		try {
			String[] campiObbligatori = {"B00101"};
			// costiTotali is used only as the denominator of the computed FC below.
			double costiTotali = CalcoliUtili.getCvProse(getPosizione())+getDoubleValue("D08101")+getDoubleValue("MD02501")-getDoubleValue("D08001")-getDoubleValue("MD02401")+
	                  CalcoliUtili.getAltriCostiServizi(getPosizione())+(CalcoliUtili.getCostoGodBeniTer(getPosizione())-CalcoliUtili.getCostoGodBeniTerCanoni(getPosizione()))+
	                  CalcoliUtili.calcolaAbbattimentoF12(getPosizione()) + CalcoliUtili.getAmmortamentiMobStrum(getPosizione()) + CalcoliUtili.getIntOneriFin(getPosizione());
			// costiRettificati is the negation of the expression inside DRF_COST, so DRF_COST
			// equals max(-costiRettificati,0)*PESO_TA.
			double costiRettificati=getDoubleValue("D08101") + CalcoliUtili.getRimanenzeUltraArt93(getPosizione()) + getDoubleValue("MD02501")-
							  (getDoubleValue("D08001") + CalcoliUtili.getEsistenzeUltraArt93(getPosizione())+getDoubleValue("MD02401"));

			double DRF_COST, WCVPROD,FC;  /*Fattore di correzione: calcolato se X99901 vale -1, altrimenti letto da X99901*/

			// The value -1 in X99901 asks for FC to be computed; any other value is taken as FC
			// directly.
			if (getDoubleValue("X99901") == -1)
			{
				// Zero total costs give FC=1, which avoids a division by zero. Adjusted costs
				// above the total give FC=0, and negative adjusted costs count as 0, so FC=1 in
				// that case. For example, costiTotali=200 and costiRettificati=50 give FC =
				// 1-50/200 = 0.75.
				if (costiTotali == 0)
					FC = 1;
				else if (costiRettificati > costiTotali)
					FC = 0;
				else
				    FC=1-Math.max(costiRettificati,0)/costiTotali;
			}
			else
				FC = getDoubleValue("X99901");
			
			// The weight is D00801 taken as a percentage and complemented; e.g. D00801=20 gives
			// PESO_TA = 0.8.
			double PESO_TA =  (100-getDoubleValue("D00801"))/100;
			// Stores four CalcoliUtili results under the names CvProd, CostoProdSer, SpeseLavDip
			// and SpeseAcqSer through setValueInGericoModel.
			setValueInGericoModel ("CvProd",CalcoliUtili.getCvProd(getPosizione()));
			setValueInGericoModel ("CostoProdSer",CalcoliUtili.getCostoProduzioneServizi(getPosizione()));
			setValueInGericoModel ("SpeseLavDip",CalcoliUtili.calcolaAbbattimentoF12(getPosizione()));
			setValueInGericoModel ("SpeseAcqSer",CalcoliUtili.getSpeseAcquistiServizi(getPosizione()));
			
			// Assigns the inherited field terrCoerenza from getCluster on sgprovtr.txt, with
			// B00101 as the only required field.
			terrCoerenza = getCluster("sgprovtr.txt",  campiObbligatori,true,true,2,5);
			
			// Clamped at zero and weighted by PESO_TA, but not scaled by FC, unlike the cost
			// variables that follow.
			DRF_COST = Math.max((getDoubleValue("D08001") + getDoubleValue("MD02401") + CalcoliUtili.getEsistenzeUltraArt93(getPosizione()) - getDoubleValue("D08101") - getDoubleValue("MD02501") - CalcoliUtili.getRimanenzeUltraArt93(getPosizione())),0)*PESO_TA;
			variabiliReg.addElement(new Double(DRF_COST)); /*Delta rimanenze*/
			
			double CV_PROD = 0;
			WCVPROD = 0;
			CV_PROD = CalcoliUtili.getCvProd(getPosizione()) ;
			// FC and PESO_TA scale the sum before the clamp at zero. The Ultra Art93 terms that
			// costiRettificati includes are left out here.
			WCVPROD = Math.max(0,(CV_PROD - getDoubleValue("D08001") - getDoubleValue("MD02401") + getDoubleValue("D08101") + getDoubleValue("MD02501"))*FC*PESO_TA) ;	
			variabiliReg.addElement(new Double(WCVPROD)); /*Costi di produzione*/
			
			variabiliReg.addElement(new Double(DRF_COST+WCVPROD)); /*Delta rimanenze e costi di produzione*/
	
			double WESERVIZ = CalcoliUtili.getSpeseAcquistiServizi(getPosizione())*FC*PESO_TA;
			variabiliReg.addElement(new Double(WESERVIZ)); /*Costi per acquisti servizi*/
			
			variabiliReg.addElement(new Double(CalcoliUtili.getAltriCostiServizi(getPosizione())*FC*PESO_TA)); /*Altri costi per servizi*/
			
			double WESPSDIP = CalcoliUtili.calcolaAbbattimentoF12(getPosizione())*FC*PESO_TA;
			variabiliReg.addElement(new Double(WESPSDIP)); /*Spese per lavoro dipendente per F12*/
	
			// Total of the four weighted cost components DRF_COST, WCVPROD, WESERVIZ and WESPSDIP.
			variabiliReg.addElement(new Double(WCVPROD+DRF_COST + WESERVIZ + WESPSDIP));
			
	
			double W_STOCKL = 0;
			// The base-10 log is taken only for values of at least 1, so a value between 0 and 1
			// never adds a negative log; e.g. 1000 gives 3 before scaling, and anything below 1
			// leaves 0.
			if (CalcoliUtili.getBeniStrumentaliMobili(getPosizione()) >= 1)
			    W_STOCKL = Math.log(CalcoliUtili.getBeniStrumentaliMobili(getPosizione()))/Math.log(10)*FC*PESO_TA;
			variabiliReg.addElement(new Double(W_STOCKL));
			setValueInGericoModel ("Beni",CalcoliUtili.getStock(getPosizione()));
	
			double WRADST04 = 0;
			// The three power terms, with exponents 0.4, 0.5 and 0.7, are computed only for a
			// positive amount of movable capital goods and are 0 otherwise.
			if (CalcoliUtili.getBeniStrumentaliMobili(getPosizione()) > 0) 
			   WRADST04 = CalcoliUtili.getBeniStrumMobiliElevatoA(0.4,getPosizione())*FC*PESO_TA;
			variabiliReg.addElement(new Double(WRADST04));
	
			double WRADSTOC = 0;
			if (CalcoliUtili.getBeniStrumentaliMobili(getPosizione()) > 0) 
			    WRADSTOC = CalcoliUtili.getBeniStrumMobiliElevatoA(0.5,getPosizione())*FC*PESO_TA;
			variabiliReg.addElement(new Double(WRADSTOC));
	
			double WRADST07 = 0;
			if (CalcoliUtili.getBeniStrumentaliMobili(getPosizione()) > 0) 
			    WRADST07 = CalcoliUtili.getBeniStrumMobiliElevatoA(0.7,getPosizione())*FC*PESO_TA;
			variabiliReg.addElement(new Double(WRADST07));
			variabiliReg.addElement(new Double(getSociFam(1)*FC*PESO_TA));
	
			// Unweighted versions of WCVPROD and DRF_COST, each clamped at zero, feed the capped
			// sum below.
			double costoMat_costoProd = Math.max(CV_PROD - getDoubleValue("D08001") - getDoubleValue("MD02401") + getDoubleValue("D08101") + getDoubleValue("MD02501"),0);
			double Delta_rimanenze = Math.max(getDoubleValue("D08001") + getDoubleValue("MD02401") + CalcoliUtili.getEsistenzeUltraArt93(getPosizione()) - getDoubleValue("D08101") - getDoubleValue("MD02501")-CalcoliUtili.getRimanenzeUltraArt93(getPosizione()),0);
			
			// The sum is capped at 40000 before scaling; e.g. a sum of 55000 with FC=0.75 and
			// PESO_TA=0.8 gives 40000*0.75*0.8 = 24000.
			variabiliReg.addElement(new Double(Math.min(costoMat_costoProd + Delta_rimanenze + CalcoliUtili.calcolaAbbattimentoF12(getPosizione())+ CalcoliUtili.getSpeseAcquistiServizi(getPosizione()),40000)*FC*PESO_TA));
	
			// From here on the values are raw fields or field sums with no FC or PESO_TA applied,
			// except the two MD fields below.
			variabiliReg.addElement(new Double(getDoubleValue("D02504")));
			variabiliReg.addElement(new Double(getDoubleValue("D02603")));
			variabiliReg.addElement(new Double(getDoubleValue("D02602")));
			variabiliReg.addElement(new Double(getDoubleValue("D02601")));
			variabiliReg.addElement(new Double(getDoubleValue("D02604")));
			variabiliReg.addElement(new Double(getDoubleValue("D02502")+getDoubleValue("D02504")));
			variabiliReg.addElement(new Double(getDoubleValue("D02506")+getDoubleValue("D02508")));
			variabiliReg.addElement(new Double(getDoubleValue("D02504")+getDoubleValue("D02506")+getDoubleValue("D02508")));
			variabiliReg.addElement(new Double(getDoubleValue("D02501")+getDoubleValue("D02503")+getDoubleValue("D02505")+getDoubleValue("D02507")));
			variabiliReg.addElement(new Double(getDoubleValue("D02502")+getDoubleValue("D02504")+getDoubleValue("D02506")+getDoubleValue("D02508")));
			variabiliReg.addElement(new Double(getDoubleValue("D02701")+getDoubleValue("D02703")));
			variabiliReg.addElement(new Double(getDoubleValue("D02702")+getDoubleValue("D02704")));
			variabiliReg.addElement(new Double(getDoubleValue("D02701")+getDoubleValue("D02702")+getDoubleValue("D02703")+getDoubleValue("D02704")));
			variabiliReg.addElement(new Double(getDoubleValue("D04701")));
			variabiliReg.addElement(new Double(getDoubleValue("D04801")));
			// MD00701 and MD01101 are the only raw fields in this tail that are scaled by FC and
			// PESO_TA.
			variabiliReg.addElement(new Double(getDoubleValue("MD00701")*FC*PESO_TA));
			variabiliReg.addElement(new Double(getDoubleValue("MD01101")*FC*PESO_TA));
	
			variabiliReg.addElement(new Double(getDoubleValue("D02901")+getDoubleValue("D02903")+getDoubleValue("D02905")+getDoubleValue("D02907")));
			variabiliReg.addElement(new Double(getDoubleValue("D02506")));
			variabiliReg.addElement(new Double(getDoubleValue("D02508")));
			variabiliReg.addElement(new Double(getDoubleValue("D02502")));
			variabiliReg.addElement(new Double(getDoubleValue("D02902")+getDoubleValue("D02904")+getDoubleValue("D02906")+getDoubleValue("D02908")));
		
			
		}catch(Exception e) {
				 // As in getAD, the exception is logged and not rethrown, so the caller may get
				 // fewer than 35 elements.
				 MetodiUtili.logEccezioni(e);
		}
		return variabiliReg;	
	}
	
}
