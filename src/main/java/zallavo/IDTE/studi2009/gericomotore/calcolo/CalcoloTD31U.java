/*
 * Produces, for one position held in a Hashtable, the ordered inputs of two models. getAD mixes
 * raw fields, sums of field pairs and 0/1 flags. getRegressione derives amounts and powers of
 * movable assets, and it pushes intermediate figures into the shared model with
 * setValueInGericoModel. A caught exception is passed to MetodiUtili.logEccezioni, and the partly
 * built vector is returned.
 */
package zallavo.IDTE.studi2009.gericomotore.calcolo;

import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;
import zallavo.IDTE.studi2009.utility.MetodiUtili;

import java.util.Hashtable;
import java.util.Vector;

public class CalcoloTD31U extends Calcolo {

	public CalcoloTD31U(Hashtable posizione) {
		super(posizione);
	}

	/**
	 * Positional output. If any step throws, the run ends.
	 */
	public Vector getAD() throws Exception {
		Vector variabiliAD = new Vector();
		double n = 0;

		try {

			// Element 0 is the staff count, using FORMULA_51 when isCodFisc holds and FORMULA_50
			// otherwise.
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1.0);

			if (isCodFisc()) {
				n = numeroAddetti.calcola(numeroAddetti.FORMULA_51, getPosizione());
				variabiliAD.addElement(new Double(n));
			} else {
				n = numeroAddetti.calcola(numeroAddetti.FORMULA_50, getPosizione());
				variabiliAD.addElement(new Double(n));
			}

			variabiliAD.addElement(new Double(getSommaUnitaLocali("B00401")));

			variabiliAD.addElement(new Double(getSommaUnitaLocali("B00701")));

			// Some positions combine two fields into one element; this one and the C01401/C01501
			// element are plain sums.
			n = getDoubleValue("C00301") + getDoubleValue("C00401");
			variabiliAD.addElement(new Double(n));

			n = getDoubleValue("C00701");
			variabiliAD.addElement(new Double(n));

			n = getDoubleValue("C00801");
			variabiliAD.addElement(new Double(n));

			n = getDoubleValue("C01001");
			variabiliAD.addElement(new Double(n));

			n = getDoubleValue("C01401") + getDoubleValue("C01501");
			variabiliAD.addElement(new Double(n));

			n = getDoubleValue("C01701");
			variabiliAD.addElement(new Double(n));

			// A flag is set only when the sum is strictly positive, so a zero or negative total
			// gives 0.0.
			n = getDoubleValue("C01901") + getDoubleValue("C02001");
			if (n > 0)
				variabiliAD.addElement(new Double(1.0));
			else
				variabiliAD.addElement(new Double(0.0));

			n = getDoubleValue("D00301");
			variabiliAD.addElement(new Double(n));

			n = getDoubleValue("D00601");
			variabiliAD.addElement(new Double(n));

			n = getDoubleValue("D01001");
			variabiliAD.addElement(new Double(n));

			n = getDoubleValue("D01201");
			variabiliAD.addElement(new Double(n));

			n = getDoubleValue("D01701");
			variabiliAD.addElement(new Double(n));

			n = getDoubleValue("D01801_NEW");
			variabiliAD.addElement(new Double(n));

			n = getDoubleValue("D01901_NEW");
			variabiliAD.addElement(new Double(n));

			n = getDoubleValue("D02001_NEW");
			variabiliAD.addElement(new Double(n));

			n = getDoubleValue("D02101_NEW");
			variabiliAD.addElement(new Double(n));

			n = getDoubleValue("D02301_NEW");
			variabiliAD.addElement(new Double(n));

			n = getDoubleValue("D02701_NEW");
			variabiliAD.addElement(new Double(n));

			n = getDoubleValue("D02801_NEW");
			variabiliAD.addElement(new Double(n));

			n = getDoubleValue("D02901_NEW");
			variabiliAD.addElement(new Double(n));

			n = getDoubleValue("D03001_NEW");
			variabiliAD.addElement(new Double(n));

			n = getDoubleValue("D02303_NEW");
			variabiliAD.addElement(new Double(n));

			n = getDoubleValue("D02903_NEW");
			variabiliAD.addElement(new Double(n));

			n = getDoubleValue("D03401");
			variabiliAD.addElement(new Double(n));

			n = getDoubleValue("D03501");
			variabiliAD.addElement(new Double(n));

			n = getDoubleValue("D03801");
			variabiliAD.addElement(new Double(n));

			n = getDoubleValue("D04101");
			variabiliAD.addElement(new Double(n));

			n = getDoubleValue("D04301");
			variabiliAD.addElement(new Double(n));

			n = getDoubleValue("D04601");
			variabiliAD.addElement(new Double(n));

			n = getDoubleValue("D04701");
			variabiliAD.addElement(new Double(n));

			n = getDoubleValue("D04901");
			variabiliAD.addElement(new Double(n));

			n = getDoubleValue("D05301");
			variabiliAD.addElement(new Double(n));

			n = getDoubleValue("D05401");
			variabiliAD.addElement(new Double(n));

			n = getDoubleValue("D05701");
			variabiliAD.addElement(new Double(n));

			n = getDoubleValue("D05801");
			variabiliAD.addElement(new Double(n));

			n = getDoubleValue("D06301");
			variabiliAD.addElement(new Double(n));

			n = getDoubleValue("E00301");
			variabiliAD.addElement(new Double(n));

			n = getDoubleValue("E00501");
			variabiliAD.addElement(new Double(n));

			n = getDoubleValue("E00901");
			variabiliAD.addElement(new Double(n));

			n = getDoubleValue("E01601");
			variabiliAD.addElement(new Double(n));

			n = getDoubleValue("E01701");
			variabiliAD.addElement(new Double(n));

			n = getDoubleValue("E01801");
			variabiliAD.addElement(new Double(n));

			// E02001 and then E00401 are turned into 0/1 flags with the same strict "> 0" test.
			// Their order in the vector is the order written here.
			n = getDoubleValue("E02001");
			if (n > 0)
				variabiliAD.addElement(new Double(1.0));
			else
				variabiliAD.addElement(new Double(0.0));

			n = getDoubleValue("E00401");
			if (n > 0)
				variabiliAD.addElement(new Double(1.0));
			else
				variabiliAD.addElement(new Double(0.0));

			n = getDoubleValue("Z00301");
			variabiliAD.addElement(new Double(n));

			n = getDoubleValue("Z00401");
			variabiliAD.addElement(new Double(n));

			n = getDoubleValue("Z00501");
			variabiliAD.addElement(new Double(n));

			n = getDoubleValue("Z00801");
			variabiliAD.addElement(new Double(n));

		} catch (Exception e) {
			// Once the exception is caught, the loop of additions stops. The caller receives only
			// the elements added before the failure.
			MetodiUtili.logEccezioni(e);
		}

		return variabiliAD;
	}

	/**
	 * Returns a new 7-element array on each call, in fixed order.
	 */
	public String[] getDescrizioniGruppiOmogenei() {

		String des1 = "Imprese che producono prevalentemente creme ed altri prodotti cosmetici";
		String des2 = "Imprese operanti in conto terzi";
		String des3 = "Imprese che producono detergenti e prodotti per la casa";
		String des4 = "Imprese che realizzano prodotti per capelli";
		String des5 = "Imprese che realizzano detergenti e prodotti per industrie e comunita'";
		String des6 = "Imprese di piccole dimensioni operanti in conto proprio, con commercializzazione di prodotti di terzi";
		String des7 = "Imprese di piu' grandi dimensioni";

		final String[] descrizioni = { des1, des2, des3, des4, des5, des6, des7 };

		return descrizioni;

	}

	/**
	 * Regression variables in a fixed order. Errors end the run.
	 */
	public Vector getRegressione() throws Exception {
		Vector variabiliReg = new Vector();
		double CV_PROD = 0;
		double CV_COMPR = 0;
		double m = 0.0;
		try {

			// CV_PROD is element 0 and the base of CV_COMPR. It is also stored as "CvProd".
			CV_PROD = CalcoliUtili.getCvProdCond(getPosizione());
			variabiliReg.addElement(new Double(CV_PROD));
			setValueInGericoModel("CvProd", CV_PROD);
			setValueInGericoModel("CostoProdSer", CalcoliUtili.getCostoProduzioneServizi(getPosizione()));

			// C01001 is treated as a percentage of CV_PROD. For example, CV_PROD 80000 with C01001
			// = 30 gives 24000.
			CV_COMPR = CV_PROD * getDoubleValue("C01001") / 100;
			variabiliReg.addElement(new Double(CV_COMPR));

			// ST03 is always computed but only emitted when the raw movable assets are positive.
			// Otherwise 0.0 takes its place.
			double ST03 = CalcoliUtili.getBeniStrumMobiliElevatoA(0.3, getPosizione());
			m = CalcoliUtili.getBeniStrumentaliMobili(getPosizione());
			if (m > 0)
				variabiliReg.addElement(new Double(ST03));
			else
				variabiliReg.addElement(new Double(0.0));
			setValueInGericoModel("Beni", CalcoliUtili.getStock(getPosizione()));

			// m is fetched again before each power because the previous branch overwrote it with
			// the powered value. For example, m = 10000 yields about 39.81, 100 and 251.19 for
			// exponents 0.4, 0.5 and 0.6.
			m = CalcoliUtili.getBeniStrumentaliMobili(getPosizione());
			if (m > 0) {
				m = Math.pow(m, 0.4);
				variabiliReg.addElement(new Double(m));
			} else
				variabiliReg.addElement(new Double(0.0));

			m = CalcoliUtili.getBeniStrumentaliMobili(getPosizione());
			if (m > 0) {
				m = Math.pow(m, 0.5);
				variabiliReg.addElement(new Double(m));
			} else
				variabiliReg.addElement(new Double(0.0));

			m = CalcoliUtili.getBeniStrumentaliMobili(getPosizione());
			if (m > 0) {
				m = Math.pow(m, 0.6);
				variabiliReg.addElement(new Double(m));
			} else
				variabiliReg.addElement(new Double(0.0));

			// m is reused here for the reduction. The same figure goes into the vector and into
			// the model as "SpeseLavDip".
			m = CalcoliUtili.calcolaAbbattimentoF12(getPosizione());
			variabiliReg.addElement(new Double(m));
			setValueInGericoModel("SpeseLavDip", m);

			// The purchase amount is fetched twice, once for the vector and once for the model
			// value "SpeseAcqSer".
			variabiliReg.addElement(new Double(CalcoliUtili.getSpeseAcquistiServizi(getPosizione())));
			setValueInGericoModel("SpeseAcqSer", CalcoliUtili.getSpeseAcquistiServizi(getPosizione()));

			variabiliReg.addElement(new Double(CalcoliUtili.getAltriCostiServizi(getPosizione())));

			// The last three elements come from inherited helpers, and all three are passed the
			// same argument, 8.
			m = getSociNew(8);
			variabiliReg.addElement(new Double(m));

			m = getColNew(8);
			variabiliReg.addElement(new Double(m));

			m = getSociFam(8);
			variabiliReg.addElement(new Double(m));

		} catch (Exception e) {
			MetodiUtili.logEccezioni(e);
		}

		return variabiliReg;
	}

}
