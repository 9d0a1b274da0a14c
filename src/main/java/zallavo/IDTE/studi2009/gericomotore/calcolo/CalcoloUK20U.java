/*
 * Builds the input data for one sector's calculation from a position table passed to the
 * constructor, reading raw answers through the inherited getters of Calcolo.
 * getDescrizioniGruppiOmogenei supplies twelve group labels, getAD returns 23 raw values and
 * getRegressione returns 12 derived regression variables. Each result is a positional Vector, so
 * the order of the addElement calls fixes the index of every variable. Both vector builders catch
 * any exception, log it and return whatever was added before the failure. getRegressione also
 * writes the non-agreement weight into the model under KNPSSN as a side effect.
 */
package zallavo.IDTE.studi2009.gericomotore.calcolo;

import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;
import zallavo.IDTE.studi2009.utility.MetodiUtili;

import java.util.Hashtable;
import java.util.Vector;

public class CalcoloUK20U extends Calcolo {

	/**
	 * Hands the table to Calcolo, which keeps it as the posizione field read by CalcoliUtili
	 * below.
	 */
	public CalcoloUK20U(Hashtable posizione) {
		super(posizione);
	}

	/**
	 * Index i of the array holds the label of group GOAG(i+1), as the inline tags show, so
	 * inserting or reordering entries shifts every later group.
	 */
	public String[] getDescrizioniGruppiOmogenei() {
		return new String[] {
		// GOAG01
				"Psicologi specializzati in psicoterapia individuale operanti in studi ad uso promiscuo con l'abitazione",
				// GOAG02
				"Studi specializzati in psicoterapia individuale",
				// GOAG03
				"Psicologi specializzati in sperimentazione e ricerca",
				// GOAG04
				"Studi specializzati in psicologia clinica",
				// GOAG05
				"Psicologi che operano in prevalenza con societa' ed enti sportivi",
				// GOAG06
				"Psicologi che operano in prevalenza con associazioni e cooperative sociali",
				// GOAG07
				"Psicologi specializzati prevalentemente in formazione e didattica",
				// GOAG08
				"Psicologi che operano in prevalenza con strutture sanitarie private",
				// GOAG09
				"Studi specializzati in psicoterapia individuale, familiare e di gruppo",
				// GOAG10
				"Psicologi che operano prevalentemente per enti ed amministrazioni pubbliche",
				// GOAG11
				"Psicologi che operano prevalentemente con strutture sanitarie pubbliche",
				// GOAG12
				"Studi specializzati prevalentemente in psicologia del lavoro e delle organizzazioni"

		};

	}

	public Vector getAD() {

		Vector<Double> vettAD = new Vector<Double>();

		// If any read throws, the remaining values are skipped and a shorter vector comes back, so
		// callers indexing past the failure point will not find their value.
		try {

			// The two surface values are summed across all local units with getSommaUnitaLocali,
			// while every other field is a single getDoubleValue read.
			double CUM_ATT_MQ = this.getSommaUnitaLocali("B00501");
			vettAD.addElement(new Double(CUM_ATT_MQ));

			double CUM_ABI_MQ = this.getSommaUnitaLocali("B00601");
			vettAD.addElement(new Double(CUM_ABI_MQ));

			double QCD_COMP_VACAZ_P = this.getDoubleValue("D00201");
			vettAD.addElement(new Double(QCD_COMP_VACAZ_P));

			double MODATT_CONSULENZA_CLINIC_P = this
					.getDoubleValue("D00802");
			vettAD
					.addElement(new Double(
							MODATT_CONSULENZA_CLINIC_P));

			double MODATT_PSICOTERAPIA_P = this.getDoubleValue("D00501");
			vettAD.addElement(new Double(MODATT_PSICOTERAPIA_P));

			double MODATT_SPERIMENTAZ_P = this.getDoubleValue("D00902");
			vettAD.addElement(new Double(MODATT_SPERIMENTAZ_P));

			double MODATT_PSICOLOG_PREVENT_P = this
					.getDoubleValue("D01002");
			vettAD.addElement(new Double(MODATT_PSICOLOG_PREVENT_P));

			double MODATT_ORGANIZ_P = this.getDoubleValue("D01102");
			vettAD.addElement(new Double(MODATT_ORGANIZ_P));

			double MODATT_FORMAZ_P = this.getDoubleValue("D01202");
			vettAD.addElement(new Double(MODATT_FORMAZ_P));

			double MODATT_PSICOLOG_SPORT_P = this
					.getDoubleValue("D01302");
			vettAD.addElement(new Double(MODATT_PSICOLOG_SPORT_P));

			double MODATT_PSICOLOG_GIURID_P = this
					.getDoubleValue("D01402");
			vettAD.addElement(new Double(MODATT_PSICOLOG_GIURID_P));

			double MODATT_PSICOTER_FAMIL_N = this.getDoubleValue("D00701");
			vettAD.addElement(new Double(MODATT_PSICOTER_FAMIL_N ));

			double MODATT_PSICOTER_INDIV_N = this.getDoubleValue("D00601");
			vettAD.addElement(new Double(MODATT_PSICOTER_INDIV_N));

			double TIPCLI_SANITA_PUBB_P = this.getDoubleValue("D01701");
			vettAD.addElement(new Double(TIPCLI_SANITA_PUBB_P));

			double TIPCLI_SANITA_PRIV_P = this.getDoubleValue("D01801");
			vettAD.addElement(new Double(TIPCLI_SANITA_PRIV_P));

			double TIPCLI_SCUOLA_P = this.getDoubleValue("D01901");
			vettAD.addElement(new Double(TIPCLI_SCUOLA_P));

			double TIPCLI_ENTI_P = this.getDoubleValue("D02201");
			vettAD.addElement(new Double(TIPCLI_ENTI_P));

			double TIPCLI_COOP_SOCIALE_P = this.getDoubleValue("D02301");
			vettAD.addElement(new Double(TIPCLI_COOP_SOCIALE_P));

			double TIPCLI_SOC_SPORT_P = this.getDoubleValue("D02401");
			vettAD.addElement(new Double(TIPCLI_SOC_SPORT_P));

			double TIPCLI_IMPRESA_P = this.getDoubleValue("D02501");
			vettAD.addElement(new Double(TIPCLI_IMPRESA_P));

			double QCD_RICAVI_COMMIT_PRINC_P = this
					.getDoubleValue("D02801");
			vettAD.addElement(new Double(QCD_RICAVI_COMMIT_PRINC_P));

			double QCD_SPS_FORMAZ_EURO = this.getDoubleValue("D03001");
			vettAD.addElement(new Double(QCD_SPS_FORMAZ_EURO));

			double QCD_RICAVI_CONVENZ_P = this
					.getDoubleValue("D03501");
			vettAD.addElement(new Double(QCD_RICAVI_CONVENZ_P));

		} catch (Exception e) {
			MetodiUtili.logEccezioni(e);
		}

		return vettAD;

	}

	/**
	 * The seven activity variables follow the same pattern, each with its own floor and divisor.
	 * The three cost variables and their two totals are all scaled by the same PESO_SSN.
	 */
	public Vector getRegressione() {

		Vector<Double> variabiliReg = new Vector<Double>();

		try {

			// Declared fees are the base for every per-activity amount computed below.
			double compensiDichiarati = (double) CalcoliUtili
					.getCompensiDichiaratiG(posizione);

			// Third-party fees are reduced by X00101 and by 30% of (B00401 + B00301 − X00101),
			// then clamped at zero. Example: fees 10000, X00101 1000, local sums 5000 give 10000 −
			// 1000 − 0.30·4000 = 7800.
			double G04abbattuto = this.max(0,
					CalcoliUtili.getCompensiTerziG(posizione)
							- this.getDoubleValue("X00101")
							- 0.30
							* (this.getSommaUnitaLocali("B00401")
									+ this.getSommaUnitaLocali("B00301") - this
									.getDoubleValue("X00101")));

			// Quota dei compensi non derivanti da convenzioni (D03501)
			double PESO_SSN = (100 - this.getDoubleValue("D03501")) / 100;
			// PESO_SSN is 1 when D03501 is 0, 0.6 when it is 40, and 0 when it is 100. Values of
			// D03501 above 100 would make it negative, since nothing clamps it.
			this.setValueInGericoModel("KNPSSN", PESO_SSN);

			// Each cost variable below is multiplied by PESO_SSN, so all costs shrink in the same
			// proportion as the agreement share grows.
			double QG_CONS_EUROSSN = CalcoliUtili.getConsumiG(posizione)
					* PESO_SSN;
			variabiliReg.addElement(new Double(QG_CONS_EUROSSN));

			double QG_ALTRO_SPS_EUROSSN = CalcoliUtili.getAltreSpeseG(
					posizione)
					* PESO_SSN;
			variabiliReg.addElement(new Double(QG_ALTRO_SPS_EUROSSN));

			// Employee, co-worker and reduced third-party costs are summed before weighting, so
			// G04abbattuto enters here only.
			double DIP_COCO_TERSSN = (CalcoliUtili.getSpeseLavDipG(posizione)
					+ CalcoliUtili.getSpeseCoCoCoG(posizione) + G04abbattuto)
					* PESO_SSN;
			variabiliReg.addElement(new Double(DIP_COCO_TERSSN));

			// For psychotherapy the count is the sum of D00601 and D00701, and the share is
			// D00501.
			double app1 = this.getDoubleValue("D00601")
					+ this.getDoubleValue("D00701");
			double app2 = this.getDoubleValue("D00501");
			double MODATT_PSICOTERAPIA_WSSN = 0.;
			// The app1 > 0 guard avoids dividing by zero, and the variable stays 0. Example: fees
			// 50000, share 40, count 20 give 50000/100·40/20 = 1000, max(1000,53)/1891 ≈ 0.529,
			// then 20·0.6·0.529 ≈ 6.35 with PESO_SSN 0.6.
			if (app1 > 0)
				MODATT_PSICOTERAPIA_WSSN = app1
						* PESO_SSN
						* min(
								1,
								max(compensiDichiarati / 100. * app2 / app1, 53)
										/ 1891);
			variabiliReg.addElement(new Double(MODATT_PSICOTERAPIA_WSSN));

			// The same formula repeats for each activity using its own count/share pair (xxx01,
			// xxx02). Only the floor and the divisor constants differ, so the ratio is capped at 1
			// once the per-unit amount reaches the divisor.
			app1 = this.getDoubleValue("D00801");
			app2 = this.getDoubleValue("D00802");
			double MODATT_CONSULENZA_CLINIC_WSSN = 0.;
			if (app1 > 0)
				MODATT_CONSULENZA_CLINIC_WSSN = app1
						* PESO_SSN
						* min(
								1,
								max(compensiDichiarati / 100. * app2 / app1, 43)
										/ 18188);
			variabiliReg.addElement(new Double(MODATT_CONSULENZA_CLINIC_WSSN));

			app1 = this.getDoubleValue("D01001");
			app2 = this.getDoubleValue("D01002");
			double MODATT_PSICOLOG_PREVENT_WSSN = 0.;
			if (app1 > 0)
				MODATT_PSICOLOG_PREVENT_WSSN = app1
						* PESO_SSN
						* min(
								1,
								max(compensiDichiarati / 100. * app2 / app1, 418)
										/ 21866);
			variabiliReg.addElement(new Double(MODATT_PSICOLOG_PREVENT_WSSN));

			app1 = this.getDoubleValue("D01101");
			app2 = this.getDoubleValue("D01102");
			double MODATT_ORGANIZ_WSSN = 0.;
			if (app1 > 0)
				MODATT_ORGANIZ_WSSN = app1 * PESO_SSN
						* min(1, max(compensiDichiarati / 100. * app2 / app1, 499)
								/ 22640);
			variabiliReg.addElement(new Double(MODATT_ORGANIZ_WSSN));

			app1 = this.getDoubleValue("D01201");
			app2 = this.getDoubleValue("D01202");
			double MODATT_FORMAZ_WSSN = 0.;
			if (app1 > 0)
				MODATT_FORMAZ_WSSN = app1 * PESO_SSN
						* min(1, max(compensiDichiarati / 100. * app2 / app1, 499)
								/ 8954);
			variabiliReg.addElement(new Double(MODATT_FORMAZ_WSSN));

			app1 = this.getDoubleValue("D01401");
			app2 = this.getDoubleValue("D01402");
			double MODATT_PSICOLOG_GIURID_WSSN = 0.;
			if (app1 > 0)
				MODATT_PSICOLOG_GIURID_WSSN = app1
						* PESO_SSN
						* min(
								1,
								max(compensiDichiarati / 100. * app2 / app1, 284)
										/ 16751);
			variabiliReg.addElement(new Double(MODATT_PSICOLOG_GIURID_WSSN));

			app1 = this.getDoubleValue("D00901");
			app2 = this.getDoubleValue("D00902");
			double MODATT_SPERIMENTAZ_WSSN = 0.;
			if (app1 > 0)
				MODATT_SPERIMENTAZ_WSSN = app1
						* PESO_SSN
						* min(
								1,
								max(compensiDichiarati / 100. * app2 / app1, 846)
										/ 19833);
			variabiliReg.addElement(new Double(MODATT_SPERIMENTAZ_WSSN));

			// Both totals reuse the already weighted components, so PESO_SSN is not applied a
			// second time.
			double TOT_COSTISSN = QG_CONS_EUROSSN + QG_ALTRO_SPS_EUROSSN
					+ DIP_COCO_TERSSN;
			variabiliReg.addElement(new Double(TOT_COSTISSN));

			double CONASPSSN = QG_CONS_EUROSSN + QG_ALTRO_SPS_EUROSSN;
			variabiliReg.addElement(new Double(CONASPSSN));

		} catch (Exception e) {
			// As in getAD, a failure truncates the vector instead of padding it.
			MetodiUtili.logEccezioni(e);
		}

		return variabiliReg;

	}

}
