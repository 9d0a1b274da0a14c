/*
 * Builds, for one position table given to the constructor, the numeric vectors of a calculation.
 * getAD returns AD followed by location and D/E section values. getRegressione returns derived
 * cost, capital and territorial variables. Both methods read through the inherited helpers
 * getDoubleValue, getSommaUnitaLocali and getPosizione and through CalcoliUtili, then append
 * Double objects in a fixed order. Position in the vector is the only thing that identifies a
 * value, so inserting or removing an element shifts every later one. getRegressione also stores
 * territorial clusters and writes totals into the model each time it runs.
 */
package zallavo.IDTE.studi2009.gericomotore.calcolo;

import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;
import zallavo.IDTE.studi2009.utility.MetodiUtili;

import java.util.Hashtable;
import java.util.Vector;

public class CalcoloTG88U extends Calcolo{

	public CalcoloTG88U(Hashtable posizione){
		super(posizione);
	}

	/**
	 * Returns AD first, then 34 values numbered in the trailing comments. If any step throws, the
	 * run ends.
	 */
	public Vector getAD() throws Exception
	{	Vector variabiliAD = new Vector();
		Double elemento;
		try {
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1);
			double AD;
			// The formula depends on isCodFisc(): FORMULA_3 gets the position alone, otherwise
			// FORMULA_8 gets it with an extra argument 1. Unlike CalcoloTG89U, AD is not floored
			// at 1 here.
			if(isCodFisc())
				AD = numeroAddetti.calcola(
						numeroAddetti.FORMULA_3, getPosizione());
			else
				AD = numeroAddetti.calcola(
						numeroAddetti.FORMULA_8, getPosizione(), 1);
			elemento = new Double(AD);
			variabiliAD.addElement(elemento);
			double B301,B501,B701,B401,B1001;
			// Every branch below tests isMonopunto with this one field list. Items 1–3 are filled
			// only when it is true, items 4–6 only when it is false, so as long as the result does
			// not change between calls, one of the two triples is all zeros.
			String[] campi = new String[] {"B00301","B00501","B00701"} ;
			if(isMonopunto(campi))
				B301 = getSommaUnitaLocali("B00301");
			else
				B301 = 0;
			elemento = new Double(B301);	//1
			variabiliAD.addElement(elemento);
			if(isMonopunto(campi))
				B501 = getSommaUnitaLocali("B00401");
			else
				B501 = 0;
			elemento = new Double(B501);	//2
			variabiliAD.addElement(elemento);
			if(isMonopunto(campi))
				B701 = getSommaUnitaLocali("B01001");
			else
				B701 = 0;
			elemento = new Double(B701);	//3
			variabiliAD.addElement(elemento);
			if(! isMonopunto(campi))
				B301 = getSommaUnitaLocali("B00301");
			else
				B301 = 0;
			elemento = new Double(B301);	//4
			variabiliAD.addElement(elemento);
			if(! isMonopunto(campi))
				B401 = getSommaUnitaLocali("B00401");
			else
				B401 = 0;
			elemento = new Double(B401);	//5
			variabiliAD.addElement(elemento);
			if(! isMonopunto(campi))
				B1001 = getSommaUnitaLocali("B01001");
			else
				B1001 = 0;
			elemento = new Double(B1001);	//6
			variabiliAD.addElement(elemento);
			elemento = new Double(getDoubleValue("D00101"));	//7 SPESERAL
			variabiliAD.addElement(elemento);
			elemento = new Double(getDoubleValue("D00201"));	//8 PRDIF
			variabiliAD.addElement(elemento);
			elemento = new Double(getDoubleValue("D00601") +
					getDoubleValue("D00701") +
					getDoubleValue("D00801") +
					getDoubleValue("D00901") +
					getDoubleValue("D01001"));//9 RIMTOT (D.6+D.7+D.8+D.9+D.10)
			variabiliAD.addElement(elemento);
			elemento = new Double(getDoubleValue("D01201"));//10 PRAUT_DI
			variabiliAD.addElement(elemento);
			double PRAUT_F;
			// D06401 must be exactly 1 for D01201 to be copied; any other value gives 0.
			if(getDoubleValue("D06401") == 1){
				PRAUT_F = getDoubleValue("D01201");
			}else{
				PRAUT_F = 0;
			}
			elemento = new Double(PRAUT_F);//11 PRAUT_F
			variabiliAD.addElement(elemento);
			double PL_PRAF;
			// Bands PRAUT_F in steps of 25. For example, 0 gives 0, 10 gives 1, 30 gives 2, 60
			// gives 3 and 80 gives 4. A negative value matches no earlier test and also falls into
			// the last branch, giving 4.
			if(PRAUT_F == 0)PL_PRAF = 0;
			else if(PRAUT_F > 0 &&	PRAUT_F <= 25)	PL_PRAF = 1;
			else if(PRAUT_F > 25 && PRAUT_F <= 50)	PL_PRAF = 2;
			else if(PRAUT_F > 50 && PRAUT_F <=75)	PL_PRAF = 3;
			else PL_PRAF = 4;
			elemento = new Double(PL_PRAF);//12 PL_PRAF
			variabiliAD.addElement(elemento);
			elemento = new Double(getDoubleValue("D01401"));	//13 SPESACQS
			variabiliAD.addElement(elemento);
			elemento = new Double(getDoubleValue("D01901"));	//14 SPETRP
			variabiliAD.addElement(elemento);
			elemento = new Double(getDoubleValue("D02001"));	//15 SPELGIO
			variabiliAD.addElement(elemento);
			elemento = new Double(getDoubleValue("D03801"));	//16 SPFIT
			variabiliAD.addElement(elemento);
			elemento = new Double(getDoubleValue("D04201"));	//17 SPONER
			variabiliAD.addElement(elemento);
			elemento = new Double(getDoubleValue("D04301"));	//18 SPONEC
			variabiliAD.addElement(elemento);
			elemento = new Double(getDoubleValue("D04801"));	//19 NLSG
			variabiliAD.addElement(elemento);
			elemento = new Double(getDoubleValue("D04901"));	//20 AFFEC
			variabiliAD.addElement(elemento);
			elemento = new Double(getDoubleValue("D05101"));	//21 SPPUB
			variabiliAD.addElement(elemento);
			elemento = new Double(getDoubleValue("D05601"));	//22 SPCON
			variabiliAD.addElement(elemento);
			elemento = new Double(getDoubleValue("D05701"));	//23 SPTEL
			variabiliAD.addElement(elemento);
			elemento = new Double(getDoubleValue("D05803"));	//24 SPPOS
			variabiliAD.addElement(elemento);
			// D06401 is pushed raw here as well as being used above as the switch for PRAUT_F.
			elemento = new Double(getDoubleValue("D06401"));	//25 TIPOPA
			variabiliAD.addElement(elemento);
			elemento = new Double(getDoubleValue("D06501"));	//26 TIPOASL
			variabiliAD.addElement(elemento);
			elemento = new Double(getDoubleValue("D06601"));	//27 ASL
			variabiliAD.addElement(elemento);
			elemento = new Double(getDoubleValue("D06701"));	//28 ASLGEST
			variabiliAD.addElement(elemento);
			elemento = new Double(getDoubleValue("D06901"));	//29 NUVOSC
			variabiliAD.addElement(elemento);
			elemento = new Double(getDoubleValue("D07101"));	//30 NPAUT
			variabiliAD.addElement(elemento);
			elemento = new Double(getDoubleValue("D07201"));	//31 INDAUT
			variabiliAD.addElement(elemento);
			elemento = new Double(getDoubleValue("E00601"));	//32 PRCOMA_C
			variabiliAD.addElement(elemento);
			elemento = new Double(getDoubleValue("E01201"));	//33 PRSAL_M
			variabiliAD.addElement(elemento);
			elemento = new Double(getDoubleValue("E01301"));	//34 PRSAL_AS
			variabiliAD.addElement(elemento);
		}catch(Exception e){
			MetodiUtili.logEccezioni(e);
		}
		return variabiliAD;
	}

	/**
	 * Returns fourteen fixed labels in a fixed order, so each label's index is its only link to a
	 * group.
	 */
	public String[] getDescrizioniGruppiOmogenei()
	{	return new String[] {"Scuole nautiche",
			"Agenzie di disbrigo pratiche",
			"Autoscuole multi-specializzate",
			"Autoscuole multi-specializzate operanti in piu' sedi",
			"Autoscuole/scuole nautiche",
			"Autoscuole tradizionali operanti in piu' sedi",
			"Grandi agenzie di disbrigo pratiche automobilistiche",
			"Agenzie di disbrigo pratiche specializzate in visure camerali",
			"Piccole agenzie di disbrigo pratiche automobilistiche",
			"Agenzie specializzate in pratiche assicurative",
			"Grandi autoscuole operanti in piu' sedi",
			"Agenzie di disbrigo pratiche automobilistiche operanti in franchising",
			"Agenzie che si occupano prevalentemente di pratiche di tipo commerciale",
			"Autoscuole tradizionali"};
	}

	/**
	 * Fills the regression vector and also writes CvProd, CostoProdSer, SpeseAcqSer, SpeseLavDip
	 * and Beni into the model as side effects. An exception ends the run.
	 */
	public Vector getRegressione() throws Exception
	{	Vector variabiliReg = new Vector();
		Double elemento;
		try {
			//CALCOLO LE ZONE TERRITORIALI PONDERATA E DI COERENZA//
			String[] campiObbligatori = {"B00101"};
			double[] TERPOND = getClustersTerritoriali("gentr.txt", campiObbligatori,true,false);
			impostaTerrPonderata( TERPOND);
			terrCoerenza = getCluster("sgprovtr.txt", campiObbligatori,true,true,2,5);
			// niente is the zero pushed when the capital value is not positive.
			double niente = 0;

			// The same value goes into the vector and into the model under CvProd.
			double CV_PROD = CalcoliUtili.getCvProdCond(getPosizione());
			elemento = new Double(CV_PROD);
			variabiliReg.addElement(elemento);
			setValueInGericoModel("CvProd",CV_PROD);
			setValueInGericoModel("CostoProdSer", CalcoliUtili.getCostoProduzioneServizi(getPosizione()));
			double E_SERVIZ =CalcoliUtili.getSpeseAcquistiServizi(getPosizione());
			elemento = new Double(E_SERVIZ);
			variabiliReg.addElement(elemento);
			setValueInGericoModel("SpeseAcqSer",CalcoliUtili.getSpeseAcquistiServizi(getPosizione()));
			// When getCvProd is negative, CVPROSE takes the service purchase cost instead of
			// getCvProse, and the capped CVPMIN terms below inherit that choice.
			double CVPROSE= 0;
			if(CalcoliUtili.getCvProd(getPosizione()) < 0){
				CVPROSE= CalcoliUtili.getSpeseAcquistiServizi(getPosizione());
			}
			else {
				CVPROSE= CalcoliUtili.getCvProse(getPosizione());
			}
			elemento = new Double(CVPROSE);
			variabiliReg.addElement(elemento);
			double E_SERVAL=CalcoliUtili.getAltriCostiServizi(getPosizione());
			elemento= new Double(E_SERVAL);
			variabiliReg.addElement(elemento);
			double E_SPSDIP= CalcoliUtili.calcolaAbbattimentoF12(getPosizione());
			elemento = new Double(E_SPSDIP);
			variabiliReg.addElement(elemento);
			setValueInGericoModel("SpeseLavDip", E_SPSDIP);
			double CVSEDIP = CVPROSE + E_SPSDIP;

			// If getSpeseAcquistiServizi returns the same value it gave for CVPROSE, both branches
			// push the same sum as CVSEDIP.
			if(CalcoliUtili.getCvProd(getPosizione())<0)
			{
				elemento = new Double(E_SPSDIP + CalcoliUtili.getSpeseAcquistiServizi(getPosizione()));
				variabiliReg.addElement(elemento);
			}
			else {
				elemento = new Double(CVSEDIP);
				variabiliReg.addElement(elemento);
			}
			double STOCK_R = CalcoliUtili.getBeniStrumentaliMobili(getPosizione());
			// Floors the capital value at 1, so 0 or a negative value becomes 1 while 250 stays
			// 250.
			elemento = new Double(max(STOCK_R, 1));
			variabiliReg.addElement(elemento);
			double STR;
			// The positive test keeps Math.pow away from negative bases, where a fractional
			// exponent yields NaN, and from zero. For example, 10000 gives STR = 100 and ST04 ≈
			// 39.81. STR and ST04 are kept because the CO25 terms reuse them.
			if(CalcoliUtili.getBeniStrumentaliMobili(getPosizione())>0) {
				STR = Math.pow(CalcoliUtili.getBeniStrumentaliMobili(getPosizione()), 0.5);
				elemento = new Double(STR);
				variabiliReg.addElement(elemento);
			}
			else {
				STR = 0.0;
				elemento= new Double(STR);
				variabiliReg.addElement(elemento);
			}
			// Beni in the model comes from getStock, not from the getBeniStrumentaliMobili value
			// used for the powers.
			setValueInGericoModel("Beni", CalcoliUtili.getStock(getPosizione()));
			double ST04;
			if(CalcoliUtili.getBeniStrumentaliMobili(getPosizione()) > 0){
				ST04= Math.pow(CalcoliUtili.getBeniStrumentaliMobili(getPosizione()),0.4);
				elemento = new Double(ST04);
				variabiliReg.addElement(elemento);
			}
			else {
				ST04= 0.0;
				elemento = new Double(niente);
				variabiliReg.addElement(elemento);
			}

			// Exponents 0.6 to 0.9 follow the same rule, with zero when the base is not positive.
			// For example, 10000 gives ≈ 251.19 at 0.6 and ≈ 3981.07 at 0.9.
			if(CalcoliUtili.getBeniStrumentaliMobili(getPosizione()) > 0){
				double ST06;
				ST06= Math.pow(CalcoliUtili.getBeniStrumentaliMobili(getPosizione()),0.6);
				elemento = new Double(ST06);
				variabiliReg.addElement(elemento);
			}
			else {
				elemento = new Double(niente);
				variabiliReg.addElement(elemento);
			}

			if(CalcoliUtili.getBeniStrumentaliMobili(getPosizione()) > 0){
				double ST07;
				ST07= Math.pow(CalcoliUtili.getBeniStrumentaliMobili(getPosizione()),0.7);
				elemento = new Double(ST07);
				variabiliReg.addElement(elemento);
			}
			else {
				elemento = new Double(niente);
				variabiliReg.addElement(elemento);
			}
			if(CalcoliUtili.getBeniStrumentaliMobili(getPosizione()) > 0){
				double ST08;
				ST08= Math.pow(CalcoliUtili.getBeniStrumentaliMobili(getPosizione()),0.8);
				elemento = new Double(ST08);
				variabiliReg.addElement(elemento);
			}
			else {
				elemento = new Double(niente);
				variabiliReg.addElement(elemento);
			}
			if(CalcoliUtili.getBeniStrumentaliMobili(getPosizione()) > 0){
				double ST09;
				ST09= Math.pow(CalcoliUtili.getBeniStrumentaliMobili(getPosizione()),0.9);
				elemento = new Double(ST09);
				variabiliReg.addElement(elemento);
			}
			else {
				elemento = new Double(niente);
				variabiliReg.addElement(elemento);
			}
			// The two A fields are summed and divided by 100, so 40 and 60 give 1.0.
			elemento = new Double((getDoubleValue("A00702")+getDoubleValue("A00802"))/100);//variabile A.8 csunib/100
			variabiliReg.addElement(elemento);
			double SOCI_NEW ;
			// The argument 3 is passed to both getSociNew and getSociFam; CalcoloTG89U passes 1.
			SOCI_NEW = getSociNew(3)	;
			elemento = new Double(SOCI_NEW);
			variabiliReg.addElement(elemento);
			double SOCI_COL ;
			SOCI_COL = getSociFam(3);
			elemento= new Double(SOCI_COL);
			variabiliReg.addElement(elemento);
			// The caps trim large values and leave small ones untouched. CV_PROD = 75000 gives
			// 60000. CVPROSE = 4000 gives 4000 for all five CVPROSE caps, and 8000 gives 5000,
			// 6000, 7000, 8000 and 8000.
			double CVPMIN60m = min(CV_PROD, 60000);
			elemento= new Double(CVPMIN60m);
			variabiliReg.addElement(elemento);
			double CVPMIN5 = min(CVPROSE, 5000);
			elemento= new Double(CVPMIN5);
			variabiliReg.addElement(elemento);
			double CVPMIN6 = min(CVPROSE, 6000);
			elemento=new Double(CVPMIN6);
			variabiliReg.addElement(elemento);
			double CVPMIN7 = min(CVPROSE, 7000);
			elemento= new Double(CVPMIN7);
			variabiliReg.addElement(elemento);
			double CVPMIN10 = min(CVPROSE, 10000);
			elemento= new Double(CVPMIN10);
			variabiliReg.addElement(elemento);
			double CVPMIN15 = min(CVPROSE, 15000);
			elemento = new Double(CVPMIN15);
			variabiliReg.addElement(elemento);

			// These use B00301 and B00501 with no monopunto test, unlike items 1–6 of getAD.
			elemento = new Double(getSommaUnitaLocali("B00301"));
			variabiliReg.addElement(elemento);
			elemento = new Double(getSommaUnitaLocali("B00501"));
			variabiliReg.addElement(elemento);
			double N_PATAUT = getDoubleValue("D07101");
			elemento= new Double(N_PATAUT);
			variabiliReg.addElement(elemento);

			elemento = new Double(getDoubleValue("E00601"));
			variabiliReg.addElement(elemento);
			// E00601 is pushed alone just above and again as part of this sum with E00801.
			double PRAUT = getDoubleValue("E00601") + getDoubleValue("E00801");
			elemento= new Double(PRAUT);
			variabiliReg.addElement(elemento);
			double STR_CO25	= 0;
			// Scales STR by the share of units in TERPOND[1] and TERPOND[4]. For example, 1 + 1
			// over unCO25 = 4 with STR = 100 gives 50. With no compiled units but a positive
			// share, the full STR is used; otherwise the term is 0.
			double unCO25	= getUnitaLocaliCompilate(campiObbligatori);
			if(unCO25 == 0 && (TERPOND[1] > 0 || TERPOND[4] > 0)) STR_CO25 = STR;
			else if (unCO25 > 0) STR_CO25 = STR * (TERPOND[1] + TERPOND[4]) / unCO25;
			else STR_CO25 = 0;
			elemento = new Double(STR_CO25);
			variabiliReg.addElement(elemento);
			double ST4_CO25	= 0;
			// unCO25 is recomputed with the same argument before each of the three terms, and the
			// same rule is applied to ST04 and then to N_PATAUT.
			unCO25 = getUnitaLocaliCompilate(campiObbligatori);
			if(unCO25 == 0 && (TERPOND[1] > 0 || TERPOND[4] > 0)) ST4_CO25 = ST04;
			else if (unCO25 > 0) ST4_CO25 = ST04 * (TERPOND[1] + TERPOND[4]) / unCO25;
			else ST4_CO25 = 0;
			elemento	= new Double(ST4_CO25);
			variabiliReg.addElement(elemento);
			double NPA_CO25	= 0;
			unCO25 = getUnitaLocaliCompilate(campiObbligatori);
			if( unCO25 == 0 && (TERPOND[1] > 0 || TERPOND[4] > 0)) NPA_CO25 = N_PATAUT;
			else if (unCO25 > 0)	NPA_CO25 = N_PATAUT * (TERPOND[1] + TERPOND[4]) / unCO25;
			else NPA_CO25 = 0;
			elemento	= new Double(NPA_CO25);
			variabiliReg.addElement(elemento);
		}catch(Exception e){
			MetodiUtili.logEccezioni(e);
		}
		return variabiliReg;
	}

}
