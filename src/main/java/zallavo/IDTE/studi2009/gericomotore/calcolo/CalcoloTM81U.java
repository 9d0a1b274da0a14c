/*
 * Builds two ordered vectors of doubles from the position Hashtable handed to the Calcolo
 * superclass: getAD collects seven values read from, or summed over, position fields, and
 * getRegressione derives four regression variables, one of which comes from getSociCol. The order
 * of the addElement calls fixes the index of each value. Any exception is logged and the vector
 * built so far is returned. scorporaValoriQuadroAF is overridden as an empty method, so that
 * superclass step does nothing for this class.
 */
package zallavo.IDTE.studi2009.gericomotore.calcolo;

import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;
import zallavo.IDTE.studi2009.utility.MetodiUtili;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Calcolo del TM81U
 */
public class CalcoloTM81U extends Calcolo {
	public CalcoloTM81U(Hashtable posizione){
		super(posizione);
	}
	
	/**
	 * On an exception the vector keeps only the elements added before the failure, so it can hold
	 * fewer than seven values.
	 */
	public Vector getAD() {
		Vector vettAD = new Vector();
		try {
			double MERCE_BENZINA_P = 0;
			MERCE_BENZINA_P = getDoubleValue("D00701");
			vettAD.addElement(new Double(MERCE_BENZINA_P)); // [1]
			double MERCE_GASOLIO_AUTOTR_P = 0;
			// Elements two to four come from getSommaUnitaLocali instead of a single
			// getDoubleValue read.
			MERCE_GASOLIO_AUTOTR_P = getSommaUnitaLocali("D00801");
			vettAD.addElement(new Double(MERCE_GASOLIO_AUTOTR_P)); // [2]
			double MERCE_GASOLIO_RISC_P = 0;
			MERCE_GASOLIO_RISC_P = getSommaUnitaLocali("D00901");
			vettAD.addElement(new Double(MERCE_GASOLIO_RISC_P)); // [3]
			double MERCE_GPL_P = 0;
			MERCE_GPL_P = getSommaUnitaLocali("D01401");
			vettAD.addElement(new Double(MERCE_GPL_P)); // [4]
			double MERCE_LUBRIFICANTE_P = 0;
			MERCE_LUBRIFICANTE_P = getDoubleValue("D01601");
			vettAD.addElement(new Double(MERCE_LUBRIFICANTE_P)); // [5]
			double MERCE_CARBOLEGNA_P = 0;
			// Two fields are added together into one element, so the vector still has one slot for
			// this pair.
			MERCE_CARBOLEGNA_P = getDoubleValue("D02001")
														+ getDoubleValue("D02101");
			vettAD.addElement(new Double(MERCE_CARBOLEGNA_P)); // [6]
			double QZ_TIPCLI_DISTRIB_CARBUR_P = 0;
			QZ_TIPCLI_DISTRIB_CARBUR_P = getDoubleValue("Z00101");
			vettAD.addElement(new Double(QZ_TIPCLI_DISTRIB_CARBUR_P)); // [7]
		}
		catch (Exception e) {
			MetodiUtili.logEccezioni(e);
		}
		return vettAD;
	}
	
	public String[] getDescrizioniGruppiOmogenei() {
		return new String[] {
			"Grossisti specializzati nel commercio di combustibili solidi"
			,"Grossisti despecializzati"
			,"Grossisti specializzati nel commercio di gasolio"
			,"Grossisti specializzati nel commercio di lubrificanti"
			,"Grossisti specializzati nel commercio di GPL"
			,"Grossisti che riforniscono la rete"
 		};
	}

	public Vector getRegressione(){
		Vector VariabiliReg = new Vector();
		try {
			// The same weight scales the instrumental goods value below, and it is read again
			// inside getSociCol.
			double pond = getPonderazioneMesi();
			double vbs = CalcoliUtili.getBeniStrumentaliMobili(posizione)
																	+ getDoubleValue("MaggiorVBS");
			double cv = 0;
			// A KNNUCV of "-1" means the value is derived by getCvDeltaArt93 and clamped at zero,
			// so a result of -500 becomes 0. Any other value, including a missing one, is read as
			// a number.
			if (posizione.get("KNNUCV") != null &&
											((String) posizione.get("KNNUCV")).equalsIgnoreCase("-1")) {
				cv=max(0, CalcoliUtili.getCvDeltaArt93(posizione));
			}
			else {
				cv=getDoubleValue("KNNUCV");
			}
			// coeffSc stays 1 unless all three conditions hold, in which case calcolaCoefficente
			// is subtracted from it. A coefficient of 0.2 gives 0.8, so 10000 of costs becomes
			// 8000. It scales elements two to four but not cv.
			double coeffSc = 1;
			if (CalcoliUtili.getRicaviAggi(posizione) > 0 &&
						CalcoliUtili.getCvSenzaMagMag(posizione)
							<= CalcoliUtili.getRicaviArt85ab(posizione) &&
					  CalcoliUtili.getCvAggi(posizione)
							< CalcoliUtili.getRicaviAggi(posizione)) {
				coeffSc -= CalcoliUtili.calcolaCoefficente(posizione);
			}
			VariabiliReg.addElement(new Double(cv)); // [1]
			double SOCI_COL_AGGI = getSociCol() * coeffSc;
			VariabiliReg.addElement(new Double(SOCI_COL_AGGI)); // [2]
			double ALTRI_COSTI_AGGI =
					(CalcoliUtili.getCostoProduzioneServizi(posizione)
					 + CalcoliUtili.getSpeseAcquistiServizi(posizione)
					 + CalcoliUtili.getAltriCostiServizi(posizione)
					 + CalcoliUtili.getCostoGodBeniTerLocazione(posizione)
					 + CalcoliUtili.getOneriGiornaliOmaggio(posizione)
					 + CalcoliUtili.calcolaAbbattimentoF12(posizione)
					 ) * coeffSc;
			VariabiliReg.addElement(new Double(ALTRI_COSTI_AGGI)); // [3]
			double VBS_POND_AGGI = vbs * pond * coeffSc;
			VariabiliReg.addElement(new Double(VBS_POND_AGGI)); // [4]
		}
		catch (Exception e) {
			MetodiUtili.logEccezioni(e);
		}
		return VariabiliReg;
	}

	/**
	 * The fields are percentages divided by 100, and only the partner term is reduced by the month
	 * weight and clamped at zero. With partners 150, pond 1, associates 50 and family 0, the
	 * result is max(0, 1.5 - 1) + 0.5 + 0 = 1.0. getPonderazioneMesi is called outside the try, so
	 * its exception reaches the caller.
	 */
	protected double getSociCol() throws Exception {
		double sociCol = 0;
		double soci = 0;
		double associati = 0;
		double familiari = 0;
		double pond = getPonderazioneMesi();
		try {
			soci = getDoubleValue("A01102") + getDoubleValue("A01202");
			associati = getDoubleValue("A00902") + getDoubleValue("A01002");
			familiari =
					getDoubleValue("A00702") + getDoubleValue("A00802");
			sociCol = max(0, soci / 100 - pond) + associati / 100 + familiari / 100;
		}
		catch (Exception e) {
			MetodiUtili.logEccezioni(e);
		}
		return sociCol;
	}

	@Override
	protected void scorporaValoriQuadroAF(double coeff_sc){
		return;
	}
}
