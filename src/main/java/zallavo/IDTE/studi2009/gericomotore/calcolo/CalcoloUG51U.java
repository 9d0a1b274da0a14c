package zallavo.IDTE.studi2009.gericomotore.calcolo;

import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;
import zallavo.IDTE.studi2009.utility.MetodiUtili;

import java.util.Hashtable;
import java.util.Vector;

public class CalcoloUG51U extends Calcolo {

	public CalcoloUG51U(Hashtable posizione) {
		super(posizione);
	}

	public Vector getAD() {
		// Position in the vector is the AD index (AD0..AD8), so insertion order must match the
		// model.
		Vector<Double> vettAD = new Vector<Double>();
		try {
			double pond = getPonderazioneMesi();
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(pond);

			double NUM_ADD = numeroAddetti.calcola(isCodFisc() ? numeroAddetti.FORMULA_1 : numeroAddetti.FORMULA_6,
					posizione, pond);
			vettAD.addElement(new Double(NUM_ADD)); // AD0

			double QCD_STORICO_P = getDoubleValue("D00201");
			vettAD.addElement(new Double(QCD_STORICO_P)); // AD1

			double QCD_OPERE_IMMOB_P = getDoubleValue("D00401");
			vettAD.addElement(new Double(QCD_OPERE_IMMOB_P)); // AD2

			double TIPSPE_TELA_P = getDoubleValue("D00701");
			vettAD.addElement(new Double(TIPSPE_TELA_P)); // AD3

			double TIPSPE_LIGNEE_P = getDoubleValue("D00901");
			vettAD.addElement(new Double(TIPSPE_LIGNEE_P)); // AD4

			double TIPSPE_MURALI_P = getDoubleValue("D01101");
			vettAD.addElement(new Double(TIPSPE_MURALI_P)); // AD5

			double TIPSPE_MOBILE_P = getDoubleValue("D02701");
			vettAD.addElement(new Double(TIPSPE_MOBILE_P)); // AD6

			double QE_F25823EURO_N = getDoubleValue("E00201");
			vettAD.addElement(new Double(QE_F25823EURO_N)); // AD7

			double QE_O25823EURO_N = getDoubleValue("E00301");
			vettAD.addElement(new Double(QE_O25823EURO_N)); // AD8

		} catch (Exception e) {
			MetodiUtili.logEccezioni(e);
		}
		// An exception ends the run in the catch above.
		return vettAD;
	}

	public String[] getDescrizioniGruppiOmogenei() {
		return new String[] { "Imprese di conservazione e restauro di beni tutelati",
				"Imprese specializzate nel restauro di dipinti su tela e tavola non tutelati",
				"Imprese specializzate nel restauro di dipinti su tela e tavola tutelati",
				"Imprese di conservazione e restauro di beni non tutelati",
				"Imprese specializzate nel restauro di opere lignee",
				"Imprese di conservazione e restauro di beni immobili tutelati",
				"Imprese specializzate nel restauro di mobili e/o oggetti di arredamento",
				"Imprese di conservazione e restauro di piu' grandi dimensioni" };
	}

	public Vector getRegressione() {
		// The order of addElement calls is the order of the regression variables. Inserting or
		// moving one shifts every later coefficient.
		Vector<Double> VariabiliReg = new Vector<Double>();
		try {

			// Ponder12
			double pond = getPonderazioneMesi();

			// Impostiamo VBSPROS
			double vbs = CalcoliUtili.getBeniStrumentaliMobili(posizione) + getDoubleValue("MaggiorVBS");
			// VBS has a floor of 1000 before weighting, so VBS_1000 is never below 1000 * pond
			// (e.g. vbs 400, pond 0.5 gives 500).
			double vbs1000 = max(1000, vbs);

			// Impostiamo KNNUCV, KNNUCV se non valorizzato e' pari a -1. KNNCV diventa 0 se
			// negativo
			double cvProd = 0.0;
			// KNNUCV is read as a String here; the sentinel "-1" means not filled in, so the value
			// is derived from the art. 93 production cost and clamped at 0. Any other value is
			// taken as given.
			if (posizione.get("KNNUCV") != null && ((String) posizione.get("KNNUCV")).equalsIgnoreCase("-1")) {
				cvProd = max(0, CalcoliUtili.getCvProdDeltaArt93(posizione));
			} else {
				cvProd = getDoubleValue("KNNUCV");
			}

			// Calcolo KTGENE
			int TERGEN = getClusterAnagrafico("gentr.txt", "comunale");
			// The cluster must be stored in the model before getModel reads it back for the
			// territorial description.
			setValueInGericoModel("KTGENE", TERGEN);
			addTerr(getModel("KTGENE", "Territorialita' comunale"));

			// Calcolo KTS001
			int TERSPEC1 = getClusterAnagrafico("sgprovtr.txt", "provinciale");
			setValueInGericoModel("KTS001", TERSPEC1);
			addTerr(getModel("KTS001", "Territorialita' provinciale"));

			// Calcolo KTS002
			int TERSPEC2 = getClusterAnagrafico("sg50treg.txt", "regionale");
			setValueInGericoModel("KTS002", TERSPEC2);
			addTerr(getModel("KTS002", "Territorialita' regionale"));

			// cvProd
			VariabiliReg.addElement(new Double(cvProd));

			// "Spese per acquisto di servizi vari (Cod. F)
			double QF_SERVIZI_EURO = CalcoliUtili.getSpeseAcquistiServizi(posizione);
			VariabiliReg.addElement(new Double(QF_SERVIZI_EURO));

			// CVPROSE
			double CVPROSE = cvProd + QF_SERVIZI_EURO;
			VariabiliReg.addElement(new Double(CVPROSE));

			// ALTRI_CST_SERV
			double ALTRI_CST_SERV = CalcoliUtili.getAltriCostiServizi(posizione)
					+ CalcoliUtili.getOneriGiornaliOmaggio(posizione);
			VariabiliReg.addElement(new Double(ALTRI_CST_SERV));

			// QF_CST_CANONE_NOLO_EURO
			// Canoni di noleggio o di godimento di beni di terzi (Cod. G)
			double QF_CST_CANONE_NOLO_EURO = CalcoliUtili.getCostoGodBeniTerLocazione(posizione);
			VariabiliReg.addElement(new Double(QF_CST_CANONE_NOLO_EURO));

			// ALTRI_COSTI = ALTRI_CST_SERV + QF_CST_CANONE_NOLO_EURO
			double ALTRI_COSTI = ALTRI_CST_SERV + QF_CST_CANONE_NOLO_EURO;
			VariabiliReg.addElement(new Double(ALTRI_COSTI));

			// SERV_ALTR_CST = ALTRI_COSTI + QF_SERVIZI_EURO
			double SERV_ALTR_CST = ALTRI_COSTI + QF_SERVIZI_EURO;
			VariabiliReg.addElement(new Double(SERV_ALTR_CST));

			// QF_SPS_DIP_EURO
			double QF_SPS_DIP_EURO = CalcoliUtili.calcolaAbbattimentoF12(posizione);
			VariabiliReg.addElement(new Double(QF_SPS_DIP_EURO));

			// T_COSTI_LOG = log10(max(1, cvProd + SERV_ALTR_CST + QF_SPS_DIP_EURO))
			double T_COSTI_LOG = log10(max(1, cvProd + SERV_ALTR_CST + QF_SPS_DIP_EURO));
			VariabiliReg.addElement(new Double(T_COSTI_LOG));

			// VBS_1000
			double VBS_1000 = vbs1000 * pond;
			VariabiliReg.addElement(new Double(VBS_1000));

			// COL_NEW
			double COL_NEW = getColNew(1);
			VariabiliReg.addElement(new Double(COL_NEW));

			// SOCI_NEW
			double SOCI_NEW = getSociNew();
			VariabiliReg.addElement(new Double(SOCI_NEW));

			// SOCI_COL
			double SOCI_COL = COL_NEW + SOCI_NEW;
			VariabiliReg.addElement(new Double(SOCI_COL));

			// TCOSTIL_ESTERO: T_COSTI_LOG pesato con le percentuali D03301 e D03401
			double TCOSTIL_ESTERO = T_COSTI_LOG * (getDoubleValue("D03301") + getDoubleValue("D03401")) / 100.0;
			VariabiliReg.addElement(new Double(TCOSTIL_ESTERO));

			// TCOSTIL_SUBAPP: T_COSTI_LOG pesato con le percentuali D03601, D03801 e D04001
			double TCOSTIL_SUBAPP = T_COSTI_LOG
					* (getDoubleValue("D03601") + getDoubleValue("D03801") + getDoubleValue("D04001")) / 100.0;
			VariabiliReg.addElement(new Double(TCOSTIL_SUBAPP));

			// VAL_AUTOVEIC_MOB: E00901 considerato solo se non supera i beni strumentali mobili
			double VAL_AUTOVEIC_MOB = getDoubleValue("E00901") <= CalcoliUtili.getBeniStrumentaliMobili(posizione)
					? getDoubleValue("E00901") * pond
					: 0.0;
			VariabiliReg.addElement(new Double(VAL_AUTOVEIC_MOB));

			// TCOSTIL_T25
			double TCOSTIL_T25 = 0.0;
			// Each territorial cluster contributes its own percentage only when that cluster is 2
			// or 5; the three contributions add up.
			if (TERGEN == 2 || TERGEN == 5) {
				TCOSTIL_T25 += T_COSTI_LOG * getDoubleValue("D03001") / 100.0;
			}
			if (TERSPEC1 == 2 || TERSPEC1 == 5) {
				TCOSTIL_T25 += T_COSTI_LOG * getDoubleValue("D03101") / 100.0;
			}
			if (TERSPEC2 == 2 || TERSPEC2 == 5) {
				TCOSTIL_T25 += T_COSTI_LOG * getDoubleValue("D03201") / 100.0;
			}
			VariabiliReg.addElement(new Double(TCOSTIL_T25));

		} catch (Exception e) {
			MetodiUtili.logEccezioni(e);
		}
		// An exception ends the run in the catch above.
		return VariabiliReg;
	}

	/**
	 * Calcola la variabile SOCI_NEW: soci (in centesimi) oltre la ponderazione,
	 * piu' gli associati (in centesimi)
	 * 
	 * @return il numero soci e associati
	 */
	protected double getSociNew() throws Exception {
		// An exception ends the run.
		double sociCol = 0;
		double soci = 0;
		double associati = 0;
		double pond = getPonderazioneMesi();
		try {
			// Soci
			soci = getDoubleValue("A01502") + getDoubleValue("A01602");

			// Associati in partecipazione
			associati = getDoubleValue("A01302") + getDoubleValue("A01402");

			// Values are in hundredths: soci 250 with pond 1 gives max(0, 2.5 - 1) = 1.5, plus
			// associati/100.
			sociCol = max(0.0, (soci / 100.0) - pond) + (associati / 100.0);
		} catch (Exception e) {
			MetodiUtili.logEccezioni(e);
		}
		return sociCol;
	}
}
