/*
 * Turns the inherited `posizione` table into ordered vectors of Double for a tailoring sector
 * model, plus 10 group labels. getAD gathers a month-weighted staff count, raw field values,
 * product-line percentages and area sums over local units. getRegressione builds operating-cost
 * totals, capital values raised to fractional powers and weighted by months, partner counts, area
 * terms and territorially scaled variants. The month weight from getPonderazioneMesi feeds both
 * methods. getRegressione also hands the territorial cluster array to impostaTerrPonderata, which
 * changes inherited state. On any exception, each method logs it and returns the vector filled so
 * far.
 */
package zallavo.IDTE.studi2009.gericomotore.calcolo;

import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;
import zallavo.IDTE.studi2009.utility.MetodiUtili;

import java.util.Hashtable;
import java.util.Vector;

public class CalcoloUD16U extends Calcolo {

	public CalcoloUD16U(Hashtable posizione) {
		super(posizione);
	}

	public Vector getAD() {
		Vector vettAD = new Vector();
		try {

			// definisco le lettere di comodo
			double NUM_ADD = 0.0, QCD_CICLO_COMPL_P, QCD_RIPARAZ_P, QCD_SARTORIA_U_P, QCD_SARTORIA_D_P, QCD_FIERE_DAYS_N,
					QE_CUCIRE_NORM_PIUAGHI_N, QE_TAGLIACUCI_N, QE_STIRATURA_N, QE_ACCESSORIA_N,

			QZ_TIPCLI_PRIV_P, MAGLIERIA_PERC, DIVISA_PERC, CAMICERIA_PERC, SPOSA_PERC, CERIMONIA_PERC, app, enti_negozi, mq_proY, mq_magY,
					mq_espY, mq_venY;

			// The month weight is passed both when getting the NumeroAddetti instance and to each
			// calcola call.
			double pond = getPonderazioneMesi();
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(pond);
			if (isCodFisc())
				NUM_ADD = numeroAddetti.calcola(numeroAddetti.FORMULA_2, posizione, pond);
			else
				NUM_ADD = numeroAddetti.calcola(numeroAddetti.FORMULA_7, posizione, pond);
			vettAD.addElement(new Double(NUM_ADD));
			QCD_FIERE_DAYS_N = getDoubleValue("C00201");
			vettAD.addElement(new Double(QCD_FIERE_DAYS_N));
			QCD_SARTORIA_U_P = getDoubleValue("D00101");
			vettAD.addElement(new Double(QCD_SARTORIA_U_P));
			QCD_SARTORIA_D_P = getDoubleValue("D00201");
			vettAD.addElement(new Double(QCD_SARTORIA_D_P));

			// app is one hundredth of the total of seven fields, so each field divided by app is
			// its percent of that total. For example, a total of 200 gives app = 2, and D00501 =
			// 50 yields 25. D00401 and D00801 count toward the total but get no variable here.
			app = (getDoubleValue("D00401") + getDoubleValue("D00501") + getDoubleValue("D00601") + getDoubleValue("D00701")
					+ getDoubleValue("D00801") + getDoubleValue("D00901") + getDoubleValue("D01001")) / 100;

			// When the total is not positive, each percentage is 0, so no division by zero occurs.
			CAMICERIA_PERC = app > 0 ? getDoubleValue("D00501") / app : 0.0;
			vettAD.addElement(new Double(CAMICERIA_PERC));

			MAGLIERIA_PERC = app > 0 ? getDoubleValue("D00601") / app : 0.0;
			vettAD.addElement(new Double(MAGLIERIA_PERC));
			DIVISA_PERC = app > 0 ? getDoubleValue("D00701") / app : 0.0;
			vettAD.addElement(new Double(DIVISA_PERC));

			SPOSA_PERC = app > 0 ? getDoubleValue("D00901") / app : 0.0;
			vettAD.addElement(new Double(SPOSA_PERC));
			CERIMONIA_PERC = app > 0 ? getDoubleValue("D01001") / app : 0.0;
			vettAD.addElement(new Double(CERIMONIA_PERC));

			QCD_CICLO_COMPL_P = getDoubleValue("D01101");
			vettAD.addElement(new Double(QCD_CICLO_COMPL_P));

			QCD_RIPARAZ_P = getDoubleValue("D01301");
			vettAD.addElement(new Double(QCD_RIPARAZ_P));

			QE_CUCIRE_NORM_PIUAGHI_N = getDoubleValue("E00101");
			vettAD.addElement(new Double(QE_CUCIRE_NORM_PIUAGHI_N));
			QE_TAGLIACUCI_N = getDoubleValue("E00201");
			vettAD.addElement(new Double(QE_TAGLIACUCI_N));
			QE_STIRATURA_N = getDoubleValue("E00301");
			vettAD.addElement(new Double(QE_STIRATURA_N));
			QE_ACCESSORIA_N = getDoubleValue("E00401");
			vettAD.addElement(new Double(QE_ACCESSORIA_N));
			QZ_TIPCLI_PRIV_P = getDoubleValue("Z00101");
			vettAD.addElement(new Double(QZ_TIPCLI_PRIV_P));

			// The two Z fields enter the model as one sum.
			enti_negozi = getDoubleValue("Z00201") + getDoubleValue("Z00401");
			vettAD.addElement(new Double(enti_negozi));
			// Each area variable is summed over all local units.
			mq_proY = getSommaUnitaLocali("B00301");
			vettAD.addElement(new Double(mq_proY));
			mq_magY = getSommaUnitaLocali("B00401");
			vettAD.addElement(new Double(mq_magY));
			mq_espY = getSommaUnitaLocali("B00501");
			vettAD.addElement(new Double(mq_espY));
			mq_venY = getSommaUnitaLocali("B00601");
			vettAD.addElement(new Double(mq_venY));

		} catch (Exception e) {
			MetodiUtili.logEccezioni(e);
		}
		return vettAD;
	}

	public String[] getDescrizioniGruppiOmogenei() {
		return new String[] { "Laboratori di produzione e riparazione di maglieria", "Laboratori specializzati nella sartoria femminile",
				"Sartorie specializzate nella confezione di abiti da sposa", "Laboratori di riparazione",
				"Sartorie di piu' grandi dimensioni specializzate nella produzione di abiti da sposa e da cerimonia",
				"Piccole sartorie che effettuano riparazioni e confezione per societa', associazioni o enti",
				"Laboratori specializzati nella sartoria maschile", "Camicerie",
				"Sartorie di piu' grandi dimensioni che realizzano capi per societa', associazioni o enti",
				"Sartorie specializzate nella confezione e riparazione di divise" };
	}

	public Vector getRegressione() {

		Vector VariabiliReg = new Vector();
		try {
			// variabili J
			double pond = getPonderazioneMesi();
			// vbs adds the MaggiorVBS field to the capital value. vbs100 floors it at 100 for the
			// power terms, while the log term below uses vbs + 10 without a floor.
			double vbs = CalcoliUtili.getBeniStrumentaliMobili(posizione) + getDoubleValue("MaggiorVBS");
			double vbs100 = max(100, vbs);

			double cvProd = 0;
			// When KNNUCV holds the string "-1", the cost is computed from getCvProdDeltaArt93 and
			// floored at 0. Otherwise the field's numeric value is used directly.
			if (posizione.get("KNNUCV") != null && ((String) posizione.get("KNNUCV")).equalsIgnoreCase("-1")) {
				cvProd = max(0, CalcoliUtili.getCvProdDeltaArt93(posizione));
			} else
				cvProd = getDoubleValue("KNNUCV");

			// Only the second and fifth entries of the cluster array are used below. n counts the
			// local units filled in for the same four area fields.
			double[] TERPOND = getClustersTerritoriali("gentr.txt", new String[] { "B00301", "B00401", "B00501", "B00601" }, false, false);
			double n2 = TERPOND[1];
			double n5 = TERPOND[4];

			double n = this.getUnitaLocaliCompilate(new String[] { "B00301", "B00401", "B00501", "B00601" });

			// Hands the cluster array to inherited state before any regression variable is added.
			this.impostaTerrPonderata(TERPOND);

			// Intermediate costs are the sum of five figures, and the total adds the F12 value,
			// which is computed again for the fourth element.
			double COSTI_OPERATIVI_INTERMEDI = cvProd + CalcoliUtili.getSpeseAcquistiServizi(posizione)
					+ CalcoliUtili.getAltriCostiServizi(posizione) + CalcoliUtili.getCostoGodBeniTerLocazione(posizione)
					+ CalcoliUtili.getOneriGiornaliOmaggio(posizione);

			double COSTI_OPERATIVI_TOTALI = COSTI_OPERATIVI_INTERMEDI + CalcoliUtili.calcolaAbbattimentoF12(posizione);

			VariabiliReg.addElement(new Double(COSTI_OPERATIVI_TOTALI));
			VariabiliReg.addElement(new Double(COSTI_OPERATIVI_INTERMEDI));

			// Caps the total at 25000; for example 40000 becomes 25000.
			double costiMIN_25000 = min(COSTI_OPERATIVI_TOTALI, 25000);
			VariabiliReg.addElement(new Double(costiMIN_25000));
			VariabiliReg.addElement(new Double(CalcoliUtili.calcolaAbbattimentoF12(posizione)));

			// Example: vbs100 = 100000 gives 100000^0.2 = 10, and a month weight of 0.5 turns that
			// into 5.
			double vbs100_2_p = Math.pow(vbs100, 0.2) * pond;

			double vbs100_25_p = Math.pow(vbs100, 0.25) * pond;

			double vbs100_3_p = Math.pow(vbs100, 0.3) * pond;

			double vbsL10_p = log10(vbs + 10) * pond;

			VariabiliReg.addElement(new Double(vbs100_2_p));
			VariabiliReg.addElement(new Double(vbs100_25_p));
			VariabiliReg.addElement(new Double(vbs100_3_p));
			VariabiliReg.addElement(new Double(vbsL10_p));

			// variabili L
			double soci_new = getSociNew();
			// Uses the no-argument getSociNew defined below, while collaborators come from
			// getColNew(2). soci_col is the sum of the two.
			VariabiliReg.addElement(new Double(soci_new));
			double col_new = getColNew(2);
			VariabiliReg.addElement(new Double(col_new));
			double soci_col = soci_new + col_new;
			VariabiliReg.addElement(new Double(soci_col));

			// variabili M
			double pro_mag_pond = (getSommaCondizionataUnitaLocali("B00301", "B00101") + getSommaCondizionataUnitaLocali("B00401", "B00101"))
					* pond;
			// Production and storage areas summed over local units, each conditioned on B00101,
			// then weighted by months. The next variable adds exhibition and sales areas in the
			// same way.
			VariabiliReg.addElement(new Double(pro_mag_pond));

			double pro_mag_ven_esp_pond = pro_mag_pond + (getSommaCondizionataUnitaLocali("B00501", "B00101") + getSommaCondizionataUnitaLocali(
					"B00601", "B00101"))
					* pond;
			VariabiliReg.addElement(new Double(pro_mag_ven_esp_pond));

			// Variabili T
			double vbs100_2_p_gen25 = n > 0 ? vbs100_2_p * (n2 + n5) / n : 0.0;
			// Each T variable scales its base by (n2 + n5) / n. For example n = 4 and n2 + n5 = 1
			// keep a quarter of it, and n = 0 gives 0.
			double vbs100_25_p_gen25 = n > 0 ? vbs100_25_p * (n2 + n5) / n : 0.0;
			double vbsL10_p_gen25 = n > 0 ? vbsL10_p * (n2 + n5) / n : 0.0;

			VariabiliReg.addElement(new Double(vbs100_2_p_gen25));
			VariabiliReg.addElement(new Double(vbs100_25_p_gen25));
			VariabiliReg.addElement(new Double(vbsL10_p_gen25));

		} catch (Exception e) {
			MetodiUtili.logEccezioni(e);
		}

		return VariabiliReg;
	}

	/**
	 * Partners (A01602 + A01702) are converted to units by dividing by 100, reduced by the month
	 * weight and floored at 0, and associates (A01402 + A01502) / 100 are added in full. For
	 * example 150, weight 1 and 100 give 0.5 + 1 = 1.5. An error from getPonderazioneMesi
	 * propagates, while a failure inside the try returns 0 because sociCol is only assigned at the
	 * end.
	 */
	protected double getSociNew() throws Exception {
		double sociCol = 0;
		double soci = 0;
		double associati = 0;
		double pond = this.getPonderazioneMesi();
		try {
			soci = getDoubleValue("A01602") + getDoubleValue("A01702");
			associati = getDoubleValue("A01402") + getDoubleValue("A01502");
			sociCol = max(0, soci / 100 - pond) + associati / 100;
		} catch (Exception e) {
			MetodiUtili.logEccezioni(e);
		}
		return sociCol;
	}
}
