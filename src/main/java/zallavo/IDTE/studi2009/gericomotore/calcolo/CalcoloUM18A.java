/*
 * Builds the UM18A input vectors from the position table. getAD and getRegressione append one
 * Double per variable in a fixed order, reading answers through base-class getters and two helpers
 * defined here. getMaxUnitaLocali takes a value from the multiple-quadro record whose chosen
 * fields sum highest. getSociCol combines the A-section counts into the last regression element.
 * Exceptions are logged through MetodiUtili, and the vector built so far is returned.
 */
package zallavo.IDTE.studi2009.gericomotore.calcolo;

import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;
import zallavo.IDTE.studi2009.utility.MetodiUtili;

import java.util.Hashtable;
import java.util.Vector;

/**
 *
 * Class Calcolo svolti in UM18A
 */
public class CalcoloUM18A extends Calcolo {

	public CalcoloUM18A(Hashtable posizione) {
		super(posizione);
	}

	/* Array contenente le stringhe relative alle descrizioni delle tipologie omogenee */
	public String[] getDescrizioniGruppiOmogenei() {
		return new String[]{
				"Grossisti di fiori e piante che operano prevalentemente con vendita al banco",
				"Grossisti di piante ornamentali e piante da esterno",
				"Grossisti di fiori che vendono a commercianti al dettaglio tramite tentata vendita",
				"Grossisti di fiori e piante con vendita sul territorio a commercianti all’ingrosso",
				"Grossisti di piante con ampia offerta di servizi",
				"Grossisti di fiori titolari di posteggio presso mercati floreali o mercati generali",
				"Grossisti che commercializzano fiori e piante con vendita sul territorio prevalentemente a dettaglianti",
				"Grossisti di fiori e piante con presenza di vendita al dettaglio"
		};
	}

	/* Calcolo attivita' diverse*/
	public Vector getAD() {
		Vector<Double> vettAD = new Vector<>();
		try {
			vettAD.addElement(new Double(this.getSommaUnitaLocali("B00501")));
			vettAD.addElement(new Double(this.getSommaUnitaLocali("B00901")));

			// The third AD element is 1 only when the B01001 value of the record with the largest
			// B00401 to B00701 sum is exactly 4.
			double tmp = (this.getMaxUnitaLocali("B01001", "B00401", "B00501", "B00601", "B00701") == 4.) ? 1 : 0;

			vettAD.addElement(new Double(tmp));
			// tmp is reused: D00301 plus D00401 is squared and divided by 100, so 60 gives 3600 /
			// 100 = 36.
			tmp = this.getDoubleValue("D00301") + this.getDoubleValue("D00401");
			vettAD.addElement(new Double((Math.pow(tmp, 2.)) / 100.));
			vettAD.addElement(new Double(this.getDoubleValue("D01401")));
			vettAD.addElement(new Double(this.getDoubleValue("D01501")));
			vettAD.addElement(new Double(this.getDoubleValue("D02301")));
			vettAD.addElement(new Double(this.getDoubleValue("D02601")));
			vettAD.addElement(new Double(Math.pow(this.getDoubleValue("D04101"), 2.) / 100.));
			// D01801 splits D04201 by percentage between this element and the next, and the two
			// together equal D04201: 30 and 200 give 60 and 140.
			vettAD.addElement(new Double((this.getDoubleValue("D01801") * this.getDoubleValue("D04201")) / 100.));
			vettAD.addElement(new Double((100 - this.getDoubleValue("D01801")) * this.getDoubleValue("D04201") / 100.));
			vettAD.addElement(new Double(this.getDoubleValue("D04301")));
			vettAD.addElement(new Double(this.getDoubleValue("D04501")));
			vettAD.addElement(new Double(this.getDoubleValue("D05501")));
		} catch (Exception e) {
			MetodiUtili.logEccezioni(e);
		}
		return vettAD;
	}

	/* Calcolo Regressione */
	public Vector getRegressione() {
		Vector<Double> vettREG = new Vector<>();

		try {
			double CVPROD = 0.;
			if (this.posizione.get("KNNUCV") != null && ((String) this.posizione.get("KNNUCV")).equalsIgnoreCase("-1"))
				CVPROD = max(0., CalcoliUtili.getCvProdDeltaArt93(this.posizione));
			else
				CVPROD = this.getDoubleValue("KNNUCV");
			// CVPROD is pushed uncapped first and then capped at thresholds from 100000 to 400000
			// in ascending order. CVPROD 140000 gives 100000, 130000, 140000, 140000, 140000.
			vettREG.addElement(new Double(CVPROD));
			vettREG.addElement(new Double(Math.min(CVPROD, 100000)));
			vettREG.addElement(new Double(Math.min(CVPROD, 130000)));
			vettREG.addElement(new Double(Math.min(CVPROD, 150000)));
			vettREG.addElement(new Double(Math.min(CVPROD, 220000)));
			vettREG.addElement(new Double(Math.min(CVPROD, 400000)));


			double QF_SERVIZI_EURO = CalcoliUtili.getSpeseAcquistiServizi(this.posizione);
			vettREG.addElement(new Double(QF_SERVIZI_EURO));

			double QF_SPS_DIP_EURO = CalcoliUtili.calcolaAbbattimentoF12(this.posizione);
			vettREG.addElement(new Double(QF_SPS_DIP_EURO));

			double ALTSER_OMAG_LIB_NOL = CalcoliUtili.getAltriCostiServizi(this.posizione) +
					CalcoliUtili.getCostoGodBeniTerLocazione(this.posizione) +
					CalcoliUtili.getOneriGiornaliOmaggio(this.posizione);
			vettREG.addElement(new Double(ALTSER_OMAG_LIB_NOL));
			// These two totals extend ALTSER_OMAG_LIB_NOL, first by QF_SERVIZI_EURO and then also
			// by QF_SPS_DIP_EURO.
			vettREG.addElement(new Double(QF_SERVIZI_EURO + ALTSER_OMAG_LIB_NOL));
			vettREG.addElement(new Double(QF_SERVIZI_EURO + ALTSER_OMAG_LIB_NOL + QF_SPS_DIP_EURO));
			// D00201 is taken as a percentage of CVPROD.
			vettREG.addElement(new Double(CVPROD * this.getDoubleValue("D00201") / 100.));
			vettREG.addElement(new Double(this.getSociCol()));
		} catch (Exception e) {
			MetodiUtili.logEccezioni(e);
		}
		return vettREG;
	}


	/* Valore di codiceOut nel quadro multiplo con la somma massima dei codici codiciMax */
	protected double getMaxUnitaLocali(String codiceOut, String... codiciMax) throws Exception {

		// val stays 0 when getNumeroQuadriMultipli reports no records.
		double val = 0.;
		try {
			// max starts at -1, so the first record is taken whenever its sum is at least 0. The
			// strict > keeps the earliest record on a tie: sums 5, 9, 9 pick index 1.
			double	max = -1,
					maxTemp = 0.;
			int nNumeroQuadri = this.getNumeroQuadriMultipli();
			for (int i = 0; i < nNumeroQuadri; i++) {
				maxTemp = 0.;
				for (String codice : codiciMax)
					maxTemp += getDoubleValueQuadroMultiplo(codice, i);
				if (maxTemp > max) {
					val = getDoubleValueQuadroMultiplo(codiceOut, i);
					max = maxTemp;
				}
			}
			return val;
		} catch (Exception e) {
			// A failure is logged, and the value from the best record seen so far is returned.
			MetodiUtili.logEccezioni(e);
			return val;
		}
	}





	/* Calcolo Collaboratori + soci = sociFam */
	protected double getSociCol() throws Exception {
		// Same form as getSociNew in UM16U, but fam (A00702 plus A00802) over 100 is added in both
		// branches. With soci 0, fam 100 and associati 50 the result is 1.0 + 0.5 = 1.5. pond is
		// read before the try, so only its exception propagates.
		double sociFam = 0., soci = 0., associati = 0., fam = 0.;
		double pond = this.getPonderazioneMesi();
		try {
			soci = this.getDoubleValue("A01102") + this.getDoubleValue("A01202");
			associati = this.getDoubleValue("A00902") + this.getDoubleValue("A01002");
			fam = this.getDoubleValue("A00702") + this.getDoubleValue("A00802");
			if (soci == 0.)
				sociFam = fam / 100. + associati / 100.;
			else
				sociFam = max(0., (soci / 100.) - pond) + associati / 100. + fam / 100.;
		} catch (Exception e) {
			MetodiUtili.logEccezioni(e);
		}
		return sociFam;
	}
}
