/*
 * Builds the vectors of a calculation for one position table, reading through inherited Calcolo
 * helpers and CalcoliUtili and appending Doubles in a fixed order. Here getRegressione computes no
 * territorial clusters, and the cost caps apply to CV_PROD rather than CVPROSE. getRegressione
 * still writes CvProd, CostoProdSer, SpeseAcqSer, SpeseLavDip and Beni into the model. As in
 * CalcoloTG88U, an exception is logged and the vector is returned holding only what was appended
 * before it.
 */
package zallavo.IDTE.studi2009.gericomotore.calcolo;

import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;
import zallavo.IDTE.studi2009.utility.MetodiUtili;

import java.util.Hashtable;
import java.util.Vector;

public class CalcoloTG89U extends Calcolo{
	
	public CalcoloTG89U(Hashtable posizione){
		super(posizione);
	}

	/**
	 * When no step throws, this returns nine elements: AD, the B00301 sum, a 0/1 flag, and six D
	 * and E values.
	 */
	public Vector getAD() throws Exception
	{	Vector variabiliAD = new Vector();
		Double elemento;
		try {
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1);
			double AD;
			// FORMULA_1 is used with isCodFisc() and FORMULA_6 otherwise, neither taking an extra
			// argument.
			if(isCodFisc())
				AD = numeroAddetti.calcola(
						numeroAddetti.FORMULA_1, getPosizione());
			else
				AD = numeroAddetti.calcola(
						numeroAddetti.FORMULA_6, getPosizione());
			// AD = 0.4 becomes 1, while 2.5 stays 2.5.
			if (AD < 1) AD = 1; //****SE MINORE DI UNO FORZA A UNO****///
			elemento = new Double(AD);
			variabiliAD.addElement(elemento);
			elemento = new Double(
					getSommaUnitaLocali("B00301"));
			variabiliAD.addElement(elemento);
			// The flag is 1 when controlloCampoMagZero accepts B00601 against B00301 with argument
			// 1, and 0 otherwise.
			if(controlloCampoMagZero("B00601",1,"B00301"))
				elemento = new Double(1);
			else
				elemento = new Double(0);
			variabiliAD.addElement(elemento);
			elemento = new Double(getDoubleValue("D00101"));
			variabiliAD.addElement(elemento);
			// D00401 and D00501 are pushed as one summed element.
			elemento = new Double(getDoubleValue("D00401") +
					getDoubleValue("D00501"));
			variabiliAD.addElement(elemento);
			elemento = new Double(getDoubleValue("D02001"));
			variabiliAD.addElement(elemento);
			elemento = new Double(getDoubleValue("D02301"));
			variabiliAD.addElement(elemento);
			elemento = new Double(getDoubleValue("E00101"));
			variabiliAD.addElement(elemento);
			elemento = new Double(getDoubleValue("E00201"));
			variabiliAD.addElement(elemento);

		}catch(Exception e){
			MetodiUtili.logEccezioni(e);
		}
		return variabiliAD;
	}

	public String[] getDescrizioniGruppiOmogenei()
	{	return new String[] {"Copisterie di piccole dimensioni",
			"Copisterie di medie dimensioni",
			"Copisterie specializzate nel servizio a professionisti e studi professionali",
			"Imprese specializzate nella trascrizione da nastri o da dischi",
			"Centri stampa di grandi dimensioni",
			"Copisterie localizzate in zona universitaria/polo scolastico",
			"Copisterie con vendita di articoli di cartoleria, per ufficio, ecc.",
			"Imprese specializzate nei servizi di dattilografia, impaginazione, fotocomposizione"};
	}

	public Vector getRegressione() throws Exception
	{	Vector variabiliReg = new Vector();
		Double elemento;
		try {
			double CV_PROD = CalcoliUtili.getCvProdCond(getPosizione());
			elemento = new Double(CV_PROD);
			variabiliReg.addElement(elemento);
			setValueInGericoModel("CvProd",CV_PROD);
			setValueInGericoModel("CostoProdSer", CalcoliUtili.getCostoProduzioneServizi(getPosizione()));
			double E_SERVIZ =CalcoliUtili.getSpeseAcquistiServizi(getPosizione());
			elemento = new Double(E_SERVIZ);
			variabiliReg.addElement(elemento);
			setValueInGericoModel("SpeseAcqSer",CalcoliUtili.getSpeseAcquistiServizi(getPosizione()));

			// CVPROSE always comes from getCvProse, so CVSEDIP never includes the purchase-cost
			// substitute. The negative-CvProd case is handled only by the two branches that push
			// values.
			double CVPROSE = CalcoliUtili.getCvProse(getPosizione());
			if(CalcoliUtili.getCvProd(getPosizione()) < 0){
				elemento = new Double(CalcoliUtili.getSpeseAcquistiServizi(getPosizione()));
				variabiliReg.addElement(elemento);
			} else {
				elemento = new Double(CVPROSE);
				variabiliReg.addElement(elemento);
			}
			double E_SERVAL=CalcoliUtili.getAltriCostiServizi(getPosizione());
			elemento= new Double(E_SERVAL);
			variabiliReg.addElement(elemento);
			double E_SPSDIP= CalcoliUtili.calcolaAbbattimentoF12(getPosizione());
			elemento = new Double(E_SPSDIP);
			variabiliReg.addElement(elemento);
			setValueInGericoModel("SpeseLavDip", E_SPSDIP);
			double CVSEDIP = CVPROSE + E_SPSDIP;

			// With getCvProd negative, this pushes E_SPSDIP plus service purchases instead of
			// CVSEDIP, so the two branches can differ.
			if(CalcoliUtili.getCvProd(getPosizione())<0) {
				elemento = new Double(E_SPSDIP + CalcoliUtili.getSpeseAcquistiServizi(getPosizione()));
				variabiliReg.addElement(elemento);
			} else {
				elemento = new Double(CVSEDIP);
				variabiliReg.addElement(elemento);
			}

			double STR;
			// Negative or zero capital pushes 0 rather than letting Math.pow return NaN. For
			// example, 10000 gives 100 at 0.5 and ≈ 630.96 at 0.7.
			if(CalcoliUtili.getBeniStrumentaliMobili(getPosizione()) > 0){
				STR= Math.pow(CalcoliUtili.getBeniStrumentaliMobili(getPosizione()), 0.5);
				elemento = new Double(STR);
				variabiliReg.addElement(elemento);
			}else{
				elemento = new Double(0);
				variabiliReg.addElement(elemento);
			}

			// As in CalcoloTG88U, Beni in the model comes from getStock, while the powers use
			// getBeniStrumentaliMobili.
			setValueInGericoModel("Beni", CalcoliUtili.getStock(getPosizione()));
			double ST07;
			if(CalcoliUtili.getBeniStrumentaliMobili(getPosizione()) > 0){
				ST07 = Math.pow(CalcoliUtili.getBeniStrumentaliMobili(getPosizione()), 0.7);
				elemento = new Double(ST07);
				variabiliReg.addElement(elemento);
			}else{
				elemento = new Double(0);
				variabiliReg.addElement(elemento);
			}
			double ST08;
			if(CalcoliUtili.getBeniStrumentaliMobili(getPosizione()) > 0){
				ST08 = Math.pow(CalcoliUtili.getBeniStrumentaliMobili(getPosizione()), 0.8);
				elemento = new Double(ST08);
				variabiliReg.addElement(elemento);
			}else{
				elemento = new Double(0);
				variabiliReg.addElement(elemento);
			}
			double ST09;
			if(CalcoliUtili.getBeniStrumentaliMobili(getPosizione()) > 0){
				ST09 = Math.pow(CalcoliUtili.getBeniStrumentaliMobili(getPosizione()), 0.9);
				elemento = new Double(ST09);
				variabiliReg.addElement(elemento);
			}else{
				elemento = new Double(0);
				variabiliReg.addElement(elemento);
			}

			// A01102 plus A01202, divided by 100, so 30 and 20 give 0.5.
			elemento = new Double((getDoubleValue("A01102")+getDoubleValue("A01202"))/100);
			variabiliReg.addElement(elemento);
			double SOCI_NEW ;
			SOCI_NEW = getSociNew(1);
			elemento = new Double(SOCI_NEW);
			variabiliReg.addElement(elemento);
			double SOCI_COL ;
			SOCI_COL = getSociFam(1);
			elemento= new Double(SOCI_COL);
			variabiliReg.addElement(elemento);
			// All four caps apply to CV_PROD. For example, 3200 gives 3000, 3200, 3200 and 3200.
			double CVPMIN3 = min(CV_PROD, 3000);
			elemento= new Double(CVPMIN3);
			variabiliReg.addElement(elemento);
			double CVPMIN3B = min(CV_PROD, 3500);
			elemento= new Double(CVPMIN3B);
			variabiliReg.addElement(elemento);
			double CVPMIN10 = min(CV_PROD, 10000);
			elemento= new Double(CVPMIN10);
			variabiliReg.addElement(elemento);
			double CVPMIN15 = min(CV_PROD, 15000);
			elemento = new Double(CVPMIN15);
			variabiliReg.addElement(elemento);
		}catch(Exception e){
			MetodiUtili.logEccezioni(e);
		}
		return variabiliReg;
	}

}
