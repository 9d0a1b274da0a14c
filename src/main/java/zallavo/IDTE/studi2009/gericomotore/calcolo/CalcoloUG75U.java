/*
 * Builds the two input vectors for a sector calculation from the fields of the posizione table
 * handed to the constructor. getAD derives activity indicators: raw sums, percentage shares and
 * 0–4 size bands. getRegressione derives cost, asset and territorial regressors. Both read fields
 * through getDoubleValue and append in a fixed order, so an element's position is its meaning.
 * getRegressione first stores three territorial cluster values in the model through
 * setValueInGericoModel and then reuses them, and it calls the overridden getSociNew and
 * getSociFam for partner counts.
 */
package zallavo.IDTE.studi2009.gericomotore.calcolo;

import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;
import zallavo.IDTE.studi2009.utility.MetodiUtili;

import java.util.Hashtable;
import java.util.Vector;

public class CalcoloUG75U extends Calcolo {

	/**
	 * Passes the field table straight to Calcolo, which all later getDoubleValue lookups read.
	 */
	public CalcoloUG75U(Hashtable posizione) {
		super(posizione);

	}

	/**
	 * Builds a new array of 20 group descriptions on every call.
	 */
	public String[] getDescrizioniGruppiOmogenei() {
		return new String[] { "Imprese di piccole dimensioni specializzate in impianti idraulici/termico-sanitari",
				"Imprese specializzate nella posa in opera di arredi per negozi e di cucine su misura",
				"Imprese specializzate in impianti elettrici civili", "Imprese despecializzate",
				"Imprese di grandi dimensioni specializzate in sistemi di illuminazione esterna per infrastrutture",
				"Imprese specializzate in impianti idraulici/termico-sanitari operanti prevalentemente in appalto per enti pubblici",
				"Imprese specializzate in sistemi di delineatura e segnaletica stradale",
				"Imprese specializzate in sistemi di illuminazione esterna per infrastrutture",
				"Imprese specializzate nella posa in opera di infissi",
				"Imprese specializzate in impianti televisivi",
				"Imprese specializzate in impianti di ventilazione e condizionamento",
				"Imprese specializzate in impianti di elevazione",
				"Imprese specializzate nella manutenzione e riparazione di impianti di elevazione",
				"Imprese specializzate in impianti elettrici industriali",
				"Imprese specializzate in impianti di telefonia a centralino e trasmissione dati",
				"Imprese specializzate in impianti e sistemi di sicurezza",
				"Imprese che eseguono lavori in appalto per enti pubblici",
				"Imprese di medie dimensioni specializzate in impianti elettrici",
				"Imprese di medie dimensioni specializzate in impianti idraulici/termico-sanitari",
				"Imprese specializzate nella posa in opera di materiali isolanti e nel completamento di interni" };

	}

	@SuppressWarnings("unchecked")
	public Vector getAD() {

		// Inizializzazione variabili locali
		double IDRAULICO_APP;

		// Every addElement below fills the next position, so inserting, removing or reordering a
		// step shifts every later indicator.
		Vector vettAD = new Vector();

		// Any exception ends the run.
		try {

			// D01601
			vettAD.addElement(new Double(getDoubleValue("D01601")));

			// (D02501 + D02601) * % D00301
			vettAD.addElement(new Double(((getDoubleValue("D02501") + getDoubleValue("D02601")) * getDoubleValue("D00301")) / 100));

			// D01801 + D01901
			if ((getDoubleValue("D01801") + getDoubleValue("D01901")) == 0)
				// 0 lavoratori
				vettAD.addElement(new Double(0.0));
			else if ((getDoubleValue("D01801") + getDoubleValue("D01901")) > 0
					&& (getDoubleValue("D01801") + getDoubleValue("D01901")) <= 25)
				// da 1 a 25 lavoratori
				vettAD.addElement(new Double(1));
			else if ((getDoubleValue("D01801") + getDoubleValue("D01901")) > 25
					&& (getDoubleValue("D01801") + getDoubleValue("D01901")) <= 50)
				// da 26 a 50 lavoratori
				vettAD.addElement(new Double(2));
			else if ((getDoubleValue("D01801") + getDoubleValue("D01901")) > 50
					&& (getDoubleValue("D01801") + getDoubleValue("D01901")) <= 75)
				// da 51 a 75 lavoratori
				vettAD.addElement(new Double(3));
			else if ((getDoubleValue("D01801") + getDoubleValue("D01901")) > 75)
				// più di 75 lavoratori
				vettAD.addElement(new Double(4));

			// D01701 + D02201
			vettAD.addElement(new Double(getDoubleValue("D01701") + getDoubleValue("D02201")));

			// D02401 * % D00301
			vettAD.addElement(new Double((getDoubleValue("D02401") * getDoubleValue("D00301")) / 100));

			// Numero D01501 < 25 = 1; 25 - 50 = 2; 50 - 75 = 3; > 75 = 4
			if (getDoubleValue("D01501") == 0)
				vettAD.addElement(new Double(0));
			else if (getDoubleValue("D01501") > 0 && getDoubleValue("D01501") <= 25)
				vettAD.addElement(new Double(1));
			else if (getDoubleValue("D01501") > 25 && getDoubleValue("D01501") <= 50)
				vettAD.addElement(new Double(2));
			else if (getDoubleValue("D01501") > 50 && getDoubleValue("D01501") <= 75)
				vettAD.addElement(new Double(3));
			else if (getDoubleValue("D01501") > 75)
				vettAD.addElement(new Double(4));

			// D01101 * % D02901: < 25 = 1; 25 - 50 = 2; 50 - 75 = 3; > 75 = 4
			IDRAULICO_APP = (getDoubleValue("D01101") * getDoubleValue("D02901")) / 100;
			// The same 0–4 banding is applied to D01501 and to the sum D01801 + D01901: exactly 0
			// gives 0, (0,25] gives 1, (25,50] gives 2, (50,75] gives 3, above 75 gives 4.
			// Example: D01101 = 40 and D02901 = 50 give IDRAULICO_APP = 20, which is band 1.
			if (IDRAULICO_APP == 0)
				vettAD.addElement(new Double(0));
			else if (IDRAULICO_APP > 0 && IDRAULICO_APP <= 25)
				vettAD.addElement(new Double(1));
			else if (IDRAULICO_APP > 25 && IDRAULICO_APP <= 50)
				vettAD.addElement(new Double(2));
			else if (IDRAULICO_APP > 50 && IDRAULICO_APP <= 75)
				vettAD.addElement(new Double(3));
			else if (IDRAULICO_APP > 75)
				vettAD.addElement(new Double(4));

			// D02001 + D02101
			vettAD.addElement(new Double(getDoubleValue("D02001") + getDoubleValue("D02101")));

			// D00601 + D00701
			vettAD.addElement(new Double(getDoubleValue("D00601") + getDoubleValue("D00701")));

			// D00801 + D00901 + D01001
			vettAD.addElement(new Double(getDoubleValue("D00801") + getDoubleValue("D00901") + getDoubleValue("D01001")));

			// D00501
			vettAD.addElement(new Double(getDoubleValue("D00501")));

			// D00201
			vettAD.addElement(new Double(getDoubleValue("D00201")));

			// D01301
			vettAD.addElement(new Double(getDoubleValue("D01301")));

			// Y02910
			vettAD.addElement(new Double(Math.max((getDoubleValue("D02901") - IDRAULICO_APP), 0)));

			// Y02911
			vettAD.addElement(new Double(IDRAULICO_APP));

			// Y02912
			vettAD.addElement(new Double(getDoubleValue("D01501")));

			// Y02913 (D01801 + D01901)
			vettAD.addElement(new Double(getDoubleValue("D01801") + getDoubleValue("D01901")));

			// Y02914 (D01101)
			vettAD.addElement(new Double(getDoubleValue("D01101")));

			// Y02915 (D00101)
			vettAD.addElement(new Double(getDoubleValue("D00101")));

			// Y03010 (unita locali)
			vettAD.addElement(new Double(getSommaUnitaLocali("B00401")));

			// X00102
			double pond = getPonderazioneMesi();
			// X00102 is the sum of the A-field counts, with day counts divided by 312 and
			// percentage fields divided by 100. The two branches differ in which fields they
			// include and in whether a base of 1 * pond is added.
			double cf;
			if (isCodFisc())
				cf = (1 * pond) + ((getDoubleValue("A00101") + getDoubleValue("A00201") + getDoubleValue("A00301")
						+ getDoubleValue("A00401") + getDoubleValue("A00501") + getDoubleValue("A00601")
						+ getDoubleValue("A00701") + getDoubleValue("A00801")) / 312) + (getDoubleValue("A00901") * pond)
						+ ((getDoubleValue("A01102") + getDoubleValue("A01202") + getDoubleValue("A01302")
								+ getDoubleValue("A01402")) / 100);
			else {
				cf = ((getDoubleValue("A00101") + getDoubleValue("A00201") + getDoubleValue("A00301")
						+ getDoubleValue("A00401") + getDoubleValue("A00501") + getDoubleValue("A00601")
						+ getDoubleValue("A00701") + getDoubleValue("A00801")) / 312) + (getDoubleValue("A00901") * pond)
						+ ((getDoubleValue("A01202") + getDoubleValue("A01302") + getDoubleValue("A01402")
								+ getDoubleValue("A01502") + getDoubleValue("A01602")) / 100)
						+ (getDoubleValue("A01701") * pond);
			}

			// The result never drops below pond. Example: pond = 1 and cf = 0.8 push 1.
			if (cf < pond)
				vettAD.addElement(new Double(pond));
			else
				vettAD.addElement(new Double(cf));

			// X02710
			vettAD.addElement(new Double(getSommaUnitaLocali("B00301")));

		} catch (Exception e) {
			// The exception ends the run.
			MetodiUtili.logEccezioni(e);
		}

		// On an exception this returns only the elements added before the failure, so the vector
		// can be shorter than usual.
		return vettAD;
	}

	/**
	 * Reads the three territorial clusters and stores each one in the model before using it. The
	 * cluster values 2 and 5 then select which D034/D035/D036 shares feed the territorial
	 * regressors.
	 */
	public Vector getRegressione() {

		// Inizializzazione variabili locali
		double CvProd = 0.0;
		double app1, app2, app3;

		Vector vettREG = new Vector();

		try {

			// Y00501
			double TERGEN = getClusterAnagrafico("gentr.txt", "comunale");
			// The value is written into the model and then read back through getModel for addTerr,
			// so the set must come first.
			setValueInGericoModel("KTGENE", TERGEN);
			addTerr(getModel("KTGENE"));

			// Y00503
			double TERSPEC1 = getClusterAnagrafico("sgprovtr.txt", "provinciale");
			setValueInGericoModel("KTS001", TERSPEC1);
			addTerr(getModel("KTS001"));

			// Y00504
			double TERSPEC2 = getClusterAnagrafico("sg50treg.txt", "regionale");
			setValueInGericoModel("KTS002", TERSPEC2);
			addTerr(getModel("KTS002"));

			// The string "-1" in KNNUCV, compared without regard to case, switches to the computed
			// value floored at 0. Any other value is read as a number.
			if (posizione.get("KNNUCV") != null && ((String) posizione.get("KNNUCV")).equalsIgnoreCase("-1"))
				CvProd = max(0, CalcoliUtili.getCvProdDeltaArt93(posizione));
			else
				CvProd = getDoubleValue("KNNUCV");
			vettREG.addElement(new Double(CvProd));

			// KNNUF1
			double QF_SPS_DIP_EURO = CalcoliUtili.calcolaAbbattimentoF12(posizione);
			vettREG.addElement(new Double(QF_SPS_DIP_EURO));

			// KNNUF11
			vettREG.addElement(new Double(getSociNew(1)));

			// KNNUF13
			vettREG.addElement(new Double(getColNew(1)));

			// Y09201
			vettREG.addElement(new Double(getSociFam(1)));

			// KNNUF15
			double QF_SERVIZI_EURO = CalcoliUtili.getSpeseAcquistiServizi(posizione);
			vettREG.addElement(new Double(QF_SERVIZI_EURO));

			// KNNUF2
			double QF_CST_CANONE_NOLO_EURO = CalcoliUtili.getCostoGodBeniTerLocazione(getPosizione());

			// KNNUF292
			double ALTRI_CST_SERV = CalcoliUtili.getAltriCostiServizi(posizione)
					+ CalcoliUtili.getOneriGiornaliOmaggio(posizione);

			// KNNUF3A
			double ALTRI_COSTI = (QF_CST_CANONE_NOLO_EURO + ALTRI_CST_SERV);
			// ALTRI_COSTI and QF_SERVIZI_EURO are reused in the totals below, so these sums must
			// be computed before T_COSTI.
			vettREG.addElement(new Double(ALTRI_COSTI));

			// KNNUF3B
			double SERV_ALTR_CST = ALTRI_COSTI + QF_SERVIZI_EURO;
			vettREG.addElement(new Double(SERV_ALTR_CST));

			// KNNUF3
			double T_COSTI = CvProd + QF_SERVIZI_EURO + QF_SPS_DIP_EURO + ALTRI_COSTI;
			// T_COSTI is the sum of variable cost, services, staff cost and other costs. The five
			// capped copies that follow use ceilings of 400k, 500k, 700k, 1M and 200k, in that
			// positional order.
			vettREG.addElement(new Double(T_COSTI));

			// KNNUF3SAT1
			vettREG.addElement(new Double(Math.min(T_COSTI, 400000.0)));

			// KNNUF3SAT2
			vettREG.addElement(new Double(Math.min(T_COSTI, 500000.0)));

			// KNNUF3SAT3
			vettREG.addElement(new Double(Math.min(T_COSTI, 700000.0)));

			// KNNUF3SAT4
			vettREG.addElement(new Double(Math.min(T_COSTI, 1000000.0)));

			// KNNUF3SAT5
			vettREG.addElement(new Double(Math.min(T_COSTI, 200000.0)));

			// VBSREGL
			double VBS = CalcoliUtili.getBeniStrumentaliMobili(posizione) + getDoubleValue("MaggiorVBS");
			double pond = getPonderazioneMesi();
			// Example: VBS = 90 gives log10(100) = 2, so VBS_REGL = 2 * pond. The +10 keeps the
			// logarithm defined and non-negative when VBS is 0.
			double VBS_REGL = (Math.log10(VBS + 10)) * pond;

			vettREG.addElement(new Double(VBS_REGL));

			// Y03110 = DEF_TERR_MAX
			if (TERGEN == 2)
				app1 = (getDoubleValue("D03401") * VBS_REGL) / 100;
			else
				app1 = 0.0;

			if (TERSPEC1 == 2)
				app2 = (getDoubleValue("D03501") * VBS_REGL) / 100;
			else
				app2 = 0.0;

			if (TERSPEC2 == 2)
				app3 = (getDoubleValue("D03601") * VBS_REGL) / 100;
			else
				app3 = 0.0;

			// A cluster equal to 2 adds its D0x401 percentage of VBS_REGL. Example: TERGEN = 2,
			// D03401 = 30 and VBS_REGL = 2 add 0.6.
			vettREG.addElement(new Double(0.0 + app1 + app2 + app3));

			// Y03011 = DEF_TERR_MIN
			if (TERGEN == 5)
				app1 = (getDoubleValue("D03401") * VBS_REGL) / 100;
			else
				app1 = 0.0;

			if (TERSPEC1 == 5)
				app2 = (getDoubleValue("D03501") * VBS_REGL) / 100;
			else
				app2 = 0.0;

			if (TERSPEC2 == 5)
				app3 = (getDoubleValue("D03601") * VBS_REGL) / 100;
			else
				app3 = 0.0;

			// Same sum, built from the clusters equal to 5.
			vettREG.addElement(new Double(0.0 + app1 + app2 + app3));

			// Y03012 = COEFF_TERR
			if (TERGEN == 2 || TERGEN == 5)
				app1 = (getDoubleValue("D03401") * VBS_REGL) / 100;
			else
				app1 = 0.0;

			if (TERSPEC1 == 2 || TERSPEC1 == 5)
				app2 = (getDoubleValue("D03501") * VBS_REGL) / 100;
			else
				app2 = 0.0;

			if (TERSPEC2 == 2 || TERSPEC2 == 5)
				app3 = (getDoubleValue("D03601") * VBS_REGL) / 100;
			else
				app3 = 0.0;

			// Counts a cluster equal to either 2 or 5, so this value equals the sum of the two
			// previous ones.
			vettREG.addElement(new Double(0.0 + app1 + app2 + app3));

			// Z00701 is kept only when it does not exceed CvProd. Otherwise 0 is pushed.
			if (getDoubleValue("Z00701") <= CvProd)
				vettREG.addElement(new Double(getDoubleValue("Z00701")));
			else
				vettREG.addElement(new Double(0));

			// Coefficiente forfetario
			vettREG.addElement(new Double(T_COSTI * getDoubleValue("Z00101") / 100));

		} catch (Exception e) {
			MetodiUtili.logEccezioni(e);
		}

		return vettREG;
	}

	/**
	 * Only mattone 1 is computed. Any other value returns 0.
	 */
	@Override
	protected double getSociNew(int mattone) throws Exception {

		double sociNew = 0;
		double soci = 0;
		double associati = 0;
		double ps = 0;

		double pond = getPonderazioneMesi();

		try {
			switch (mattone) {
			case 1:
				soci = getDoubleValue("A01502") + getDoubleValue("A01602");
				associati = getDoubleValue("A01302") + getDoubleValue("A01402");
				if (soci == 0)
					sociNew = (associati / 100);
				else {
					// Partner percentages above one weighted unit (pond) count, and the first unit
					// is dropped. Example: soci = 200, pond = 1 and associati = 100 give max(0, 2
					// - 1) + 1 = 2.
					ps = max(0, (((soci / 100) - pond)));
					sociNew = ps + (associati / 100);
				}
				break;
			default:
				break;
			}

		} catch (Exception e) {

			// A failure inside the switch is logged, and whatever sociNew holds at that point is
			// returned.
			MetodiUtili.logEccezioni(e);
		}

		return sociNew;
	}

	/**
	 * Same rule as getSociNew, plus the family-member percentages (A01102 + A01202) divided by
	 * 100.
	 */
	@Override
	protected double getSociFam(int mattone) throws Exception {

		double sociFam = 0;
		double soci = 0;
		double associati = 0;
		double fam = 0;
		double ps = 0;

		double pond = getPonderazioneMesi();

		try {
			switch (mattone) {
			case 1:
				soci = getDoubleValue("A01502") + getDoubleValue("A01602");
				associati = getDoubleValue("A01302") + getDoubleValue("A01402");
				fam = getDoubleValue("A01102") + getDoubleValue("A01202");
				// With no partners, the pond deduction is skipped entirely. Example: fam = 100 and
				// associati = 0 give 1.
				if (soci == 0)
					sociFam = (fam / 100) + (associati / 100);
				else {
					ps = max(0, (((soci / 100) - pond)));
					sociFam = ps + (associati / 100) + (fam / 100);
				}

				break;
			default:
				break;
			}

		} catch (Exception e) {

			MetodiUtili.logEccezioni(e);
		}

		return sociFam;
	}
}
