/*
 * Builds the input vectors for another sector's estimate from the position values, and supplies
 * its 15 group labels. getAD returns 24 values: a threshold flag on D00402, two sums of D fields
 * and single D fields, in a fixed order. getRegressione yields two values, a cost aggregate and
 * worked days. The inherited tipoReddito field picks which cost formula is used. Exceptions are
 * logged, and whatever was already added is returned.
 */
package zallavo.IDTE.studi2009.gericomotore.calcolo;

import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;
import zallavo.IDTE.studi2009.utility.MetodiUtili;

import java.util.Hashtable;
import java.util.Vector;

public class CalcoloTK28U extends Calcolo {

	public CalcoloTK28U(Hashtable posizione) {
		super(posizione);
	}

	/**
	 * The order of these entries is significant to the caller. An exception ends the run.
	 */
	public Vector getAD() {
		Vector<Double> VariabiliAD = new Vector<Double>();
		try {
			// The flag is 1 only when D00402 exceeds 60; the raw D00402 value is still added as
			// the last entry.
			if (getDoubleValue("D00402")>60) {
	            VariabiliAD.addElement(new Double(1));
			}
			else {
				VariabiliAD.addElement(new Double(0));
			}
			VariabiliAD.addElement(new Double(getDoubleValue("D03302")));
			// Two aggregated entries: the sum of four D fields, then the sum of six.
			VariabiliAD.addElement(new Double(getDoubleValue("D00902") + getDoubleValue("D01102") + getDoubleValue("D01302")+getDoubleValue("D01502")));
			VariabiliAD.addElement(new Double(getDoubleValue("D00302") + getDoubleValue("D01002") + getDoubleValue("D01202")+getDoubleValue("D01402")+getDoubleValue("D01602")+getDoubleValue("D02002")));
			VariabiliAD.addElement(new Double(getDoubleValue("D04002")));
			VariabiliAD.addElement(new Double(getDoubleValue("D00502")));
			VariabiliAD.addElement(new Double(getDoubleValue("D02602")));
			VariabiliAD.addElement(new Double(getDoubleValue("D01902")));
			VariabiliAD.addElement(new Double(getDoubleValue("D03002")));
			VariabiliAD.addElement(new Double(getDoubleValue("D03702")));
			VariabiliAD.addElement(new Double(getDoubleValue("D03102")));
			VariabiliAD.addElement(new Double(getDoubleValue("D02502")));
			VariabiliAD.addElement(new Double(getDoubleValue("D02302")));
			VariabiliAD.addElement(new Double(getDoubleValue("D02402")));
			VariabiliAD.addElement(new Double(getDoubleValue("D02202")));
			VariabiliAD.addElement(new Double(getDoubleValue("D01702")));
			VariabiliAD.addElement(new Double(getDoubleValue("D00202")));
			VariabiliAD.addElement(new Double(getDoubleValue("D00102")));
			VariabiliAD.addElement(new Double(getDoubleValue("D00802")));
			VariabiliAD.addElement(new Double(getDoubleValue("D02802")));
			VariabiliAD.addElement(new Double(getDoubleValue("D00702")));
			VariabiliAD.addElement(new Double(getDoubleValue("D02902")));
			VariabiliAD.addElement(new Double(getDoubleValue("D04701")));
			VariabiliAD.addElement(new Double(getDoubleValue("D00402")));
		} catch (Exception e) {
			MetodiUtili.logEccezioni(e);
		}
		return VariabiliAD;
	}

	public String[] getDescrizioniGruppiOmogenei() {
		return new String[]{
			"Regista di teatro e direzione artistica teatrale",
			"Attore di teatro con ruolo di protagonista o co-protagonista",
			"Attore di teatro con ruolo secondario",
			"Regista di fiction, spot pubblicitari, videoclip, corto e lungometraggi",
			"Attore di cinema e fiction con ruolo di protagonista o co-protagonista",
			"Attore di cinema e fiction con ruolo secondario",
			"Regista di spettacoli o programmi televisivi",
			"Presentatore di spettacoli, programmi o trasmissioni televisive",
			"Cabarettista",
			"Aiuto regista",
			"Artista specializzato nell'attivita' di doppiaggio",
			"Autore di sceneggiature, dialoghi e soggetti",
			"Creazioni nel campo letterario, musicale e artistico",
			"Insegnante",
			"Contribuenti despecializzati"
		};
	}

	public Vector getRegressione() {

		Vector<Double> VariabiliReg = new Vector<Double>();

		double app = 0;
		double app1 = 0;
		double app2 = 0;

		try {
			// Only tipoReddito 2 takes this branch; any other value uses the cost-of-production
			// formula. Both branches add exactly two values.
			if (tipoReddito == 2) {

				// Third-party fees minus X00201 and 30% of the unit-level B00301+B00401 excess
				// over it, with no floor at zero. Fees 50000, X00201 10000 and B sums 30000 give
				// 34000; small fees give a negative figure.
				double compensiTerzi = CalcoliUtili.getCompensiTerziG(posizione) - getDoubleValue("X00201")-0.3d*(getSommaUnitaLocali("B00301")+getSommaUnitaLocali("B00401") - getDoubleValue("X00201"));
				app = CalcoliUtili.getSpeseLavDipG(posizione) + CalcoliUtili.getSpeseCoCoCoG(posizione) + compensiTerzi + CalcoliUtili.getConsumiG(posizione) + CalcoliUtili.getAltreSpeseG(posizione);
				VariabiliReg.addElement(new Double(app));

				// Days come from D06101 plus any extra days worked, and are not capped.
				double QCD_DAYS_N = getDoubleValue("D06101");
				QCD_DAYS_N += getDoubleValue("MaggiorGiornateLavorateAnno");
				VariabiliReg.addElement(new Double(QCD_DAYS_N));

			} else {
				// The same X00201 and 30% deduction is applied to the production service cost,
				// here too without a floor.
				double costiProdServ = CalcoliUtili.getCostoProduzioneServizi(getPosizione())-getDoubleValue("X00201")-0.3d*(getSommaUnitaLocali("B00301")+getSommaUnitaLocali("B00401") - getDoubleValue("X00201"));
				// Only this combined figure is floored at zero, so a large deduction cannot push
				// it negative.
				double cvProse = Math.max(0, CalcoliUtili.getCv(posizione) + CalcoliUtili.getEsistenzeUltraArt93(posizione) - CalcoliUtili.getRimanenzeUltraArt93(posizione) +costiProdServ);
				double E_serNol = CalcoliUtili.getAltriCostiServizi(posizione) + CalcoliUtili.getCostoGodBeniTerLocazione(posizione) + CalcoliUtili.getSpeseAcquistiServizi(posizione) ;
				double QF_SPS_DIP_EURO = CalcoliUtili.getSpeseLavDip(posizione);
				// The cost value is the floored product cost plus service, rental and purchase
				// costs plus staff cost.
				VariabiliReg.addElement( new Double(cvProse + E_serNol + QF_SPS_DIP_EURO) );

				double QCD_DAYS_N = getDoubleValue("D06101");
				QCD_DAYS_N += getDoubleValue("MaggiorGiornateLavorateAnno");
				VariabiliReg.addElement( new Double(QCD_DAYS_N) );

			}
		} catch (Exception e) {
			// After a failure the vector may hold none or only one of its two values.
			MetodiUtili.logEccezioni(e);
		}


		return VariabiliReg;
	}

}
