/*
 * Builds two numeric input vectors for one group from the posizione table, and
 * getDescrizioniGruppiOmogenei lists ten fixed group labels. getAD returns fifteen structure
 * values, three of them threshold flags. getRegressione returns fourteen cost and revenue values,
 * including five capped copies of CvProd. Values are appended in a fixed order, so each value's
 * position identifies it. Both vector methods catch any exception, log it and return the partly
 * filled vector, and getRegressione stores some figures in the model by key while it runs.
 */
package zallavo.IDTE.studi2009.gericomotore.calcolo;

import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;
import zallavo.IDTE.studi2009.utility.MetodiUtili;

import java.util.Hashtable;
import java.util.Vector;

public class CalcoloTG48U extends Calcolo {

	public CalcoloTG48U(Hashtable posizione) {
		super(posizione);
	}
	

	/**
	 * The throws clause is declared, but exceptions raised in the body end the run instead.
	 */
	public Vector getAD() throws Exception{
		
		Vector variabiliAD = new Vector();

		// The first three values are 0/1 flags using strict comparisons: D02101 above 70; D04001
		// above 60; and D04201 above 60 together with D06201 above 0. A value exactly at 70 or 60
		// gives 0. The raw D02101, D04001 and D04201 are appended later, as Var51, Var48 and
		// Var49.
		try {

			// Var37
			if (getDoubleValue("D02101") > 70)
				variabiliAD.addElement(new Double(1.0));
			else
				variabiliAD.addElement(new Double(0.0));

			// Var38
			if (getDoubleValue("D04001") > 60)
				variabiliAD.addElement(new Double(1.0));
			else
				variabiliAD.addElement(new Double(0.0));

			// Var39
			if ((getDoubleValue("D04201") > 60) && (getDoubleValue("D06201") > 0))
				variabiliAD.addElement(new Double(1.0));
			else
				variabiliAD.addElement(new Double(0.0));

			// Var40
			variabiliAD.addElement(new Double(getDoubleValue("D01101")));

			// Var41
			variabiliAD.addElement(new Double(getDoubleValue("D00101")));

			// Var42
			variabiliAD.addElement(new Double(getDoubleValue("D03201")));

			// The staff count for Var43 uses FORMULA_3 when isCodFisc holds and FORMULA_8
			// otherwise, both over the same posizione with argument 1.0.
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1.0);
			
			// Var43
            if (this.isCodFisc()){
            	double n = numeroAddetti.calcola(numeroAddetti.FORMULA_3, this.getPosizione(), 1.0);
            	variabiliAD.addElement(new Double(n));
            } else {
            	double n = numeroAddetti.calcola(numeroAddetti.FORMULA_8, this.getPosizione(), 1.0);
            	variabiliAD.addElement(new Double(n));
            }

			// Var44
			variabiliAD.addElement(new Double(getSommaUnitaLocali("B00401")));

			// Var45
			variabiliAD.addElement(new Double(getSommaUnitaLocali("B00501")));

			// Var46
			variabiliAD.addElement(new Double(getDoubleValue("D02601")));

			// Var47
			variabiliAD.addElement(new Double(getSommaUnitaLocali("B00601")));

			// Var48
			variabiliAD.addElement(new Double(getDoubleValue("D04001")));

			// Var49
			variabiliAD.addElement(new Double(getDoubleValue("D04201")));

			// Var50
			variabiliAD.addElement(new Double(getSommaUnitaLocali("B00701")));

			// Var51
			variabiliAD.addElement(new Double(getDoubleValue("D02101")));

		} catch (Exception e) {
			// The exception is logged and not rethrown, so a caller receives a vector shorter than
			// fifteen rather than an exception.
			MetodiUtili.logEccezioni(e);
		}

		return variabiliAD;


	}

	public String[] getDescrizioniGruppiOmogenei() {

		return new String[] {
					"Centri Autorizzati di Assistenza Tecnica",
					"Riparatori di medie dimensioni di elettrodomestici bianchi",
					"Riparatori di grandi dimensioni di elettrodomestici bianchi",
					"Riparatori con abbinata la vendita di accessori e ricambi",
					"Riparatori di piccole dimensioni di apparecchiature elettroniche",
					"Riparatori di medie dimensioni di apparecchiature elettroniche e di telefonia",
					"Riparatori generici",
					"Imprese specializztae nell'installazione di antenne terrestri e satellitari",
					"Riparatori di piccole dimensioni di elettrodomestici bianchi",
					"Riparatori di piccoli elettrodomestici" };
	}

	public Vector getRegressione() throws Exception{

		Vector variabiliReg = new Vector();

		
		try {

			// CV
			double CV_PROD = CalcoliUtili.getCvProdCond(getPosizione());
			// Var25
			variabiliReg.addElement(new Double(CV_PROD));
			setValueInGericoModel("CvProd", CV_PROD);
			
			// CostoProdSer is only stored in the model; it does not take a position in the vector.
			setValueInGericoModel("CostoProdSer", CalcoliUtili.getCostoProduzioneServizi(getPosizione()));

			// E_SPSDIP
			double E_SPSDIP = CalcoliUtili.calcolaAbbattimentoF12(getPosizione());
			// Var26
			variabiliReg.addElement(new Double(E_SPSDIP));

			// Var33 later sums CV_PROD, E_SPSDIP and E_SERVIZ, so these three locals must be set
			// before it.
			setValueInGericoModel("SpeseLavDip", E_SPSDIP);

			// E_SERVIZ
			double E_SERVIZ = CalcoliUtili.getSpeseAcquistiServizi(getPosizione());
			// Var27
			variabiliReg.addElement(new Double(E_SERVIZ));
			setValueInGericoModel("SpeseAcqSer", E_SERVIZ);
			
			// Altri costi Servizi
			// Var28
			variabiliReg.addElement(new Double(CalcoliUtili.getAltriCostiServizi(getPosizione())));
			
			// W_STOCK5
			double W_STOCK5 = 0;
			// W_STOCK5 stays 0 unless getBeniStrumentaliMobili is positive, so a zero or negative
			// total appends 0 without calling getBeniStrumMobiliElevatoA.
			if (CalcoliUtili.getBeniStrumentaliMobili(getPosizione()) > 0)
				W_STOCK5 =  CalcoliUtili.getBeniStrumMobiliElevatoA(0.5,getPosizione());
			// Var29
			variabiliReg.addElement(new Double(W_STOCK5));
			// The model's Beni entry holds getStock, not the W_STOCK5 value appended just before
			// it.
			setValueInGericoModel("Beni", CalcoliUtili.getStock(getPosizione()));
			// Soci e familiari
			// Var30
			variabiliReg.addElement(new Double(getSociFam(3)));

			// Soci quota di partecipazione
			// Var31
			variabiliReg.addElement(new Double(getSociNew(3)));
			
			// Collaboratori
			// Var32
			variabiliReg.addElement(new Double(getColNew(3)));
			
			// Ricavi conosciuti
			// Var33
			variabiliReg.addElement(new Double(CV_PROD + E_SPSDIP + E_SERVIZ));
			
			// CvProd<10000
			// Var34
			variabiliReg.addElement(new Double(Math.min(CV_PROD, 10000)));

			// CvProd<15000
			// Var35
			variabiliReg.addElement(new Double(Math.min(CV_PROD, 15000)));

			// CvProd<40000
			// Var36
			variabiliReg.addElement(new Double(Math.min(CV_PROD, 40000)));

			// CvProd<55000
			// Var37
			variabiliReg.addElement(new Double(Math.min(CV_PROD, 55000)));

			// CvProd<155000
			// Var38
			variabiliReg.addElement(new Double(Math.min(CV_PROD, 155000)));


		} catch (Exception e) {

			// Var34..Var38 cap CV_PROD at 10000, 15000, 40000, 55000 and 155000. For example,
			// CV_PROD 30000 gives 10000, 15000, 30000, 30000 and 30000. A negative CV_PROD passes
			// through all five caps unchanged. A failure anywhere is logged here and leaves a
			// vector shorter than fourteen.
			MetodiUtili.logEccezioni(e);
		}

		return variabiliReg;

	}


}
