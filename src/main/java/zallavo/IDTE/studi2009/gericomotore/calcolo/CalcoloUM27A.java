package zallavo.IDTE.studi2009.gericomotore.calcolo;

import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;
import zallavo.IDTE.studi2009.utility.MetodiUtili;

import java.util.Hashtable;
import java.util.Vector;

/**
 *  Classe di Calcolo per studi di settore UM27A
 */

public class CalcoloUM27A extends Calcolo {

	/**
	 *  Costruttore parametrico che richiama il costruttore della classe padre.
	 *  @param posizione
	 */

	public CalcoloUM27A(Hashtable posizione) {
		// Keeps the position data in the parent class, which every getter used below reads.
		super(posizione);
	}

	/**
	 *  Questo metodo restituisce tutte le descrizioni dei princiapli gruppi
	 *  omogeni dello studio preso in esame.
	 */

	public String[] getDescrizioniGruppiOmogenei() {
		// The order of these descriptions is the order of the homogeneous groups, so keep the
		// array order intact.
		return new String[] {
				"Punti vendita localizzati su area pubblica",
				"Punti vendita localizzati in supermercati o ipermercati",
				"Punti vendita di frutta, verdura e prodotti confezionati",
				"Punti vendita tradizionali",
				"Punti vendita con assortimento ampio",
				"Punti vendita con apertura stagionale",
				"Punti vendita di medie dimensioni",
				"Punti vendita di grandi dimensioni" };
	}

	/**
	 * Calcolo dei vettori ADj
	 */

	public Vector getAD() {
		// Elements are appended in a fixed order, and that order is the layout of the returned
		// vector. If any step throws, the run ends.
		Vector vettoreAD = new Vector();
		double tmp = 0;
		try {
			/* Adiattesi */
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1);
			double numAdd = 0;

			/* F.3 - F.8 */
			if (isCodFisc()) // Ditta Individuale
				numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_3, getPosizione());
			else
				numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_8, getPosizione());
			// Expected staff (Adiattesi) is floored at 1. For example, 0.4 from the formula is
			// stored as 1, while 2.3 is stored unchanged.
			if (numAdd < 1)
				vettoreAD.addElement(new Double(1));
			else
				vettoreAD.addElement(new Double(numAdd)); // Adiattesi (m)

			// Total of B00401 across all local units (nUNLOC).
			vettoreAD.addElement(new Double(getSommaUnitaLocali("B00401"))); // nUNLOC

			// Both fields are summed over the local units before being added together.
			vettoreAD.addElement(new Double(getSommaUnitaLocali("B00501") + getSommaUnitaLocali("B13101"))); // C_ASS_C

			// Counts the local units with B00401 filled in. The three flags below can only be 1
			// when exactly one unit is filled in.
			double numB04 = getUnitaLocaliCompilate(new String[] { "B00401" }); // mono1
			// Flag set only for a single unit whose B00901 on the first multiple frame is in the
			// range (0, 186] and whose B01101 is 1 or 2. A value of 0 fails the size test.
			if (numB04 == 1 && (getDoubleValueQuadroMultiplo("B00901", 0) > 0 && getDoubleValueQuadroMultiplo("B00901", 0) <= 186)
					&& (getDoubleValueQuadroMultiplo("B01101", 0) == 1 || getDoubleValueQuadroMultiplo("B01101", 0) == 2))
				vettoreAD.addElement(new Double(1)); // C_STA_1
			else
				vettoreAD.addElement(new Double(0));

			// A missing key makes the getter throw, which ends the run.
			if (numB04 == 1 && (getDoubleValueQuadroMultiplo("B01201", 0) == 1)) // Prodotti_freschi
				vettoreAD.addElement(new Double(1)); // C_TRA_1
			else
				vettoreAD.addElement(new Double(0));

			// Same single-unit rule, applied to the first multiple frame only.
			if (numB04 == 1 && getDoubleValueQuadroMultiplo("B01302", 0) == 1) // SSC_1
				vettoreAD.addElement(new Double(1)); // C_SUP_1
			else
				vettoreAD.addElement(new Double(0));

			// Valori relativi ai canali di vendita
			vettoreAD.addElement(new Double(getDoubleValue("D00301"))); // MKG_DGP
			// Channel percentages are copied as read, with no scaling.
			vettoreAD.addElement(new Double(getDoubleValue("D00401"))); // MKG_NCD
			vettoreAD.addElement(new Double(getDoubleValue("D00501"))); // MKG_PCL
			vettoreAD.addElement(new Double(getDoubleValue("D00601"))); // MKG_PCA
			vettoreAD.addElement(new Double(getDoubleValue("D00701"))); // MKG_ACF
			vettoreAD.addElement(new Double(getDoubleValue("D00801"))); // MKG_ACR
		} catch (Exception e) {
			// Any exception ends the run.
			MetodiUtili.logEccezioni(e);
		}
		return vettoreAD;
	}

	/**
	 *  Calcolo dei vettori Grj
	 */

	public Vector getRegressione() {
		// The order of the appended elements defines the regression vector layout. An exception
		// ends the run.
		Vector variabiliReg = new Vector();
		double tmp = 0;
		try {
			double CVPROD = 0, QF_SERVIZI_EURO = 0, QF_CST_SERVIZIO_EURO = 0, QF_CST_CANONE_NOLO_EURO = 0,
					NOLO_SERV = 0, CST_QF = 0, T_COSTI_LOG = 0,
					QF_SPS_DIP_EURO = CalcoliUtili.calcolaAbbattimentoF12(getPosizione()),
					VBS = 0, COL_NEW = 0, SOCI_NEW = 0, SOCI_COL = 0, CVPALTRO = 0, CVPFATT = 0,
					CVPGROSS = 0, CVP_AFVE = 0, CVP_COP35 = 0, COSTIL_CO14 = 0;

			// Impostiamo il vettore dei cluster territoriali
			terrCoerenza = getCluster("comtr.txt", new String[] { "B00401" }, false, false, 1, 4);// Utilizzato nella
																									// calcola della
																									// logica
																									// "ZonaCoerenza"
			double[] TERPOND = getClustersTerritoriali("comtr.txt", new String[] { "B00401" }, false, false);
			// The weighted territorial vector must be set before the getColNew and getSociNew
			// calls below, which run in this same object.
			impostaTerrPonderata(TERPOND);

			/* Calcolo CVPROD = RF13-RF14-RF15+ESIMM_93+ES3_93-RT13-RT15-PIMM_93-RIM3_93 */
			CVPROD = CalcoliUtili.getCvProd(getPosizione()) + CalcoliUtili.getEsistenzeUltraArt93(getPosizione())
					- CalcoliUtili.getRimanenzeUltraArt93(getPosizione());
			// Negative production cost is clamped to 0, so every product of CVPROD below is
			// non-negative whenever its factor is non-negative.
			if (CVPROD < 0)
				CVPROD = 0;
			variabiliReg.addElement(new Double(CVPROD));

			/* Calcolo QF_SERVIZI_EURO = RE20 */
			QF_SERVIZI_EURO = CalcoliUtili.getSpeseAcquistiServizi(getPosizione());
			variabiliReg.addElement(new Double(QF_SERVIZI_EURO));

			/* Calcolo QF_CST_SERVIZIO_EURO = RE21 */
			QF_CST_SERVIZIO_EURO = CalcoliUtili.getAltriCostiServizi(getPosizione());
			variabiliReg.addElement(new Double(QF_CST_SERVIZIO_EURO));

			/* Calcolo QF_CST_CANONE_NOLO_EURO = RE22 */
			QF_CST_CANONE_NOLO_EURO = CalcoliUtili.getCostoGodBeniTerLocazione(getPosizione());
			variabiliReg.addElement(new Double(QF_CST_CANONE_NOLO_EURO));

			/* Calcolo NOLO_SERV = QF_CST_SERVIZIO_EURO + QF_CST_CANONE_NOLO_EURO */
			NOLO_SERV = QF_CST_SERVIZIO_EURO + QF_CST_CANONE_NOLO_EURO;
			variabiliReg.addElement(new Double(NOLO_SERV));

			/* Calcolo CST_QF = QF_SERVIZI_EURO + NOLO_SERV */
			CST_QF = QF_SERVIZI_EURO + NOLO_SERV;
			variabiliReg.addElement(new Double(CST_QF));

			/*
			 * Calcolo T_COSTI_LOG= LOG10 (CVPROD + QF_SERVIZI_EURO + NOLO_SERV +
			 * QF_SPS_DIP_EURO + 10)
			 */
			tmp = CVPROD + QF_SERVIZI_EURO + NOLO_SERV + QF_SPS_DIP_EURO + 10;
			// The +10 keeps the log argument at least 10 when all the terms are zero, which gives
			// 1.0. For example, total costs of 990 give log10(1000) = 3.
			T_COSTI_LOG = Math.log10(tmp);
			variabiliReg.addElement(new Double(T_COSTI_LOG));

			/* Calcolo QF_SPS_DIP_EURO = RE13C + RE13A + RE13LK */
			variabiliReg.addElement(new Double(QF_SPS_DIP_EURO));

			/* Calcolo VBS = max(0, RF17+RF18-PIMM_91- PIMM_85-PIMM_86-PIMM_87) */
			VBS = Math.max(CalcoliUtili.getBeniStrumentaliMobili(getPosizione()), 0);
			// Negative capital goods value is clamped to 0.
			variabiliReg.addElement(new Double(VBS));

			/* Calcolo COL_NEW = F12* COL_COEF */
			COL_NEW = getColNew(3);
			// The argument 3 is passed unchanged to the parent helper.
			variabiliReg.addElement(new Double(COL_NEW));

			/* Calcolo SOCI_NEW = FTCO_COEF* T_COSTI_LOG */
			SOCI_NEW = getSociNew(3);
			variabiliReg.addElement(new Double(SOCI_NEW));

			/* Calcolo SOCI_COL = SOCI_NEW + COL_NEW */
			SOCI_COL = COL_NEW + SOCI_NEW;
			variabiliReg.addElement(new Double(SOCI_COL));

			/* Calcolo min(CVPROD,25000) */
			variabiliReg.addElement(new Double(Math.min(CVPROD, 25000)));

			/* Calcolo CVPALTRO = CVPROD*(D04+D07)/100 */
			CVPALTRO = CVPROD * (getDoubleValue("D00401") + getDoubleValue("D00701")) / 100;
			variabiliReg.addElement(new Double(CVPALTRO));

			/* Calcolo CVPFATT = CVPROD*min(1,(D13/RF85ab)) */
			tmp = CalcoliUtili.getRicaviArt85ab(getPosizione());
			// The ratio is used only when the revenue is positive; otherwise 0 is appended so the
			// vector keeps its position. The ratio is capped at 1, so CVPFATT never exceeds
			// CVPROD.
			if (tmp > 0) {
				CVPFATT = CVPROD * Math.min(1, (getDoubleValue("D01301") / tmp));
				variabiliReg.addElement(new Double(CVPFATT));
			} else
				variabiliReg.addElement(new Double(0));

			/* Calcolo CVPGROSS = CVPROD*(D14+D15+D16)/100 */
			CVPGROSS = CVPROD * (getDoubleValue("D01401")
					+ getDoubleValue("D01501")
					+ getDoubleValue("D01601")) / 100;
			variabiliReg.addElement(new Double(CVPGROSS));

			// Calcolo AFVE
			double DF_AFVE = getProdottoDifferenzialiComunali("diffcomcanaffloc.txt", "B00101", new String[] { "B00401" },
					"B00401");
			final double sommaCampoB04Comp = getSommaUnitaLocali("B00401");
			// Turns the sum of weighted municipal differentials into a per-unit average. It is
			// then rounded to 4 decimals, so CVP_AFVE uses the rounded value.
			DF_AFVE = (sommaCampoB04Comp != 0) ? DF_AFVE / sommaCampoB04Comp : 1;
			DF_AFVE = CalcoliUtili.roundSas8(DF_AFVE, 4);

			CVP_AFVE = CVPROD * DF_AFVE;
			variabiliReg.addElement(new Double(CVP_AFVE));

			// CVP_COP35 = CVPROD*(sommaCOP35/sommaCampoB04);
			tmp = getSommaUnitaLocali("B00401");
			// Share of local units in territorial clusters 3 to 5 of the whole B00401 total. For
			// example, 2 of 4 units gives CVPROD × 0.5.
			CVP_COP35 = (tmp != 0) ? CVPROD * (getSommaUnitaLocaliTerritoriale("comtr.txt", "B00401", 3, 5) / tmp) : 0;
			variabiliReg.addElement(new Double(CVP_COP35));

			// COSTIL_CO14 = T_COSTI_LOG*(sommaCO14/sommaCampoB04);
			COSTIL_CO14 = (tmp != 0) ? T_COSTI_LOG * (getSommaUnitaLocaliTerritoriale("comtr.txt", "B00401", 1, 4) / tmp) : 0;
			variabiliReg.addElement(new Double(COSTIL_CO14));
		} catch (Exception e) {
			MetodiUtili.logEccezioni(e);
		}
		return variabiliReg;
	}

	/**
	 *  Override dei metodi per il calcolo di clusterTerritoriali
	 *  @return double[]
	 */

	@Override
	public double[] getClustersTerritoriali() {
		try {
			// Computed once and cached. Later calls return the same array, even if the position
			// has changed since.
			if (this.clustersTerritoriali == null) {
				String Comn = "";
				double n1 = 0.0, n2 = 0.0, n3 = 0.0, n4 = 0.0, n5 = 0.0, n6 = 0.0, n7 = 0.0;
				final int numQ = this.getNumeroQuadriMultipli();

				for (int i = 0; i < numQ; i++) {
					// Only units with a non-blank municipality code and a positive B00401 are
					// counted.
					Comn = this.getStringValueQuadroMultiplo("B00101", i);
					if (Comn != "" && !Comn.trim().equals("") && this.getDoubleValueQuadroMultiplo("B00401", i) > 0) {
						// Cluster codes 1 to 7 each increment their own counter. Any other code is
						// ignored, so the seven counts can sum to fewer units than were counted.
						final int clusterGen = this.getClusterTerritoriale("comtr.txt", Comn, 0);
						n1 = clusterGen == 1 ? n1 + 1 : n1;
						n2 = clusterGen == 2 ? n2 + 1 : n2;
						n3 = clusterGen == 3 ? n3 + 1 : n3;
						n4 = clusterGen == 4 ? n4 + 1 : n4;
						n5 = clusterGen == 5 ? n5 + 1 : n5;
						n6 = clusterGen == 6 ? n6 + 1 : n6;
						n7 = clusterGen == 7 ? n7 + 1 : n7;
					}
				}
				this.clustersTerritoriali = new double[] { n1, n2, n3, n4, n5, n6, n7 };
			}
		} catch (Exception ex) {
			// On failure the field may stay null, and null is then returned.
			ex.printStackTrace();
		}
		return this.clustersTerritoriali;
	}

}
