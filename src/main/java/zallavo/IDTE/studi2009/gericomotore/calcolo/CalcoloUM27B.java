package zallavo.IDTE.studi2009.gericomotore.calcolo;

import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;
import zallavo.IDTE.studi2009.utility.MetodiUtili;

import java.util.Hashtable;
import java.util.Vector;

/**
 *  Classe di Calcolo per studi di settore UM27B
 */

public class CalcoloUM27B extends Calcolo {

	/**
	 *  Costruttore parametrico che richiama il costruttore della classe padre.
	 */

	public CalcoloUM27B(Hashtable posizione) {
		// Keeps the position data in the parent class, which every getter used below reads.
		super(posizione);
	}

	/**
	 *  Questo metodo restituisce tutte le descrizioni dei princiapli gruppi
	 *  omogeni dello studio preso in esame.
	 */

	public String[] getDescrizioniGruppiOmogenei() {
		// The order of these descriptions is the order of the homogeneous groups.
		return new String[] {
				"Punti vendita tradizionali",
				"Punti vendita che acquistano da produttori e/o cooperative",
				"Punti vendita localizzati in supermercati o ipermercati",
				"Punti vendita localizzati in centri commerciali al dettaglio",
				"Punti vendita di grandi dimensioni",
				"Punti vendita di medie dimensioni",
				"Punti vendita di prodotti freschi e surgelati",
				"Punti vendita stagionali" };
	}

	/**
	 * Calcolo dei vettori ADj
	 */

	public Vector getAD() {
		// Appended in a fixed order, which is the vector layout. An exception ends the run.
		Vector vettoreAD = new Vector();
		try {
			/* Adiattesi */
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1);
			double numAdd = 0;

			/* F.3 - F.8 */
			if (isCodFisc()) // Ditta Individuale
				numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_3, getPosizione());
			else
				numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_8, getPosizione());
			// Expected staff is floored at 1.
			if (numAdd < 1)
				vettoreAD.addElement(new Double(1));
			else
				vettoreAD.addElement(new Double(numAdd)); // Adiattesi (m)

			vettoreAD.addElement(new Double(getSommaUnitaLocali("B00401"))); // nUNLOC

			// Unlike the B00501 sum, B14101 is read as a single value and not summed across units.
			vettoreAD.addElement(new Double(getSommaUnitaLocali("B00501") + getDoubleValue("B14101"))); // C_ASS_C

			// Flag set only for a single point of sale whose B01001 is in the range (0, 186] and
			// whose B01201 is 1 or 2. All values are read from the first multiple frame.
			if (isMonopunto(new String[] { "B00401" })
					&& ((getDoubleValueQuadroMultiplo("B01001", 0) <= 186) && (getDoubleValueQuadroMultiplo("B01001", 0) > 0))
					&& ((getDoubleValueQuadroMultiplo("B01201", 0) == 1) || (getDoubleValueQuadroMultiplo("B01201", 0) == 2)))
				vettoreAD.addElement(new Double(1)); // C_STA_1
			else
				vettoreAD.addElement(new Double(0));

			// The two flags below come from the same field: value 2 sets C_SGL_1 and value 3 sets
			// C_SUP_1, so at most one of them is 1.
			if (isMonopunto(new String[] { "B00401" }) && (getDoubleValueQuadroMultiplo("B01301", 0) == 2))
				vettoreAD.addElement(new Double(1)); // C_SGL_1
			else
				vettoreAD.addElement(new Double(0));

			if (isMonopunto(new String[] { "B00401" }) && (getDoubleValueQuadroMultiplo("B01301", 0) == 3))
				vettoreAD.addElement(new Double(1)); // C_SUP_1
			else
				vettoreAD.addElement(new Double(0));

			// Valori relativi ai canali di vendita
			vettoreAD.addElement(new Double(getDoubleValue("D01001"))); // MKG_SUR
			vettoreAD.addElement(new Double(getDoubleValue("D01501"))); // MKG_PFP
		} catch (Exception e) {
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
					VBS = 0, COL_NEW = 0, SOCI_NEW = 0, SOCI_COL = 0,
					CVPSURG = 0, CVPRIST = 0;

			// Impostiamo il vettore dei cluster territoriali
			double[] TERPOND = getClustersTerritoriali("comtr.txt", new String[] { "B00401" }, false, false);
			impostaTerrPonderata(TERPOND);

			/* Calcolo CVPROD = RF13-RF14-RF15+ESIMM_93+ES3_93-RT13-RT15-PIMM_93-RIM3_93 */
			CVPROD = CalcoliUtili.getCvProd(getPosizione()) + CalcoliUtili.getEsistenzeUltraArt93(getPosizione())
					- CalcoliUtili.getRimanenzeUltraArt93(getPosizione());
			// Negative production cost is clamped to 0.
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
			tmp = CVPROD + QF_SERVIZI_EURO + QF_CST_SERVIZIO_EURO + QF_CST_CANONE_NOLO_EURO
					+ QF_SPS_DIP_EURO + 10;
			// The +10 gives a log argument of at least 10 when all the costs are zero.
			T_COSTI_LOG = Math.log10(tmp);
			variabiliReg.addElement(new Double(T_COSTI_LOG));

			/* QF_SPS_DIP_EURO = RE13C + RE13A + RE13LK */
			variabiliReg.addElement(new Double(QF_SPS_DIP_EURO));

			/* Calcolo VBS = max(0, RF17+RF18-PIMM_91- PIMM_85-PIMM_86-PIMM_87) */
			VBS = Math.max(CalcoliUtili.getBeniStrumentaliMobili(getPosizione()), 0);
			variabiliReg.addElement(new Double(VBS));

			/* Calcolo COL_NEW = F12* COL_COEF */
			COL_NEW = getColNew(3);
			variabiliReg.addElement(new Double(COL_NEW));

			/* Calcolo SOCI_NEW = FTCO_COEF* T_COSTI_LOG */
			SOCI_NEW = getSociNew(3);
			variabiliReg.addElement(new Double(SOCI_NEW));

			/* Calcolo SOCI_COL = SOCI_NEW + COL_NEW */
			SOCI_COL = COL_NEW + SOCI_NEW;
			variabiliReg.addElement(new Double(SOCI_COL));

			// Caloclo CVPSURG = CVPROD * (D10 /100)
			CVPSURG = CVPROD * (getDoubleValue("D01001") / 100);
			variabiliReg.addElement(new Double(CVPSURG));

			// The Z fields are percentages. Their sum, divided by 100, scales CVPROD.
			CVPRIST = CVPROD * (getDoubleValue("Z00301") + getDoubleValue("Z00401")) / 100;// Ristorazione
																							// Tradizionale +
																							// Ristorazione Veloce
			variabiliReg.addElement(new Double(CVPRIST));

			// Calcoliamo DF_AFVE
			double DF_AFVE = getProdottoDifferenzialiComunali("diffcomcanaffloc.txt", "B00101", new String[] { "B00401" },
					"B00401");
			final double sommaCampoB04Comp = getSommaUnitaLocali("B00401");
			// Average differential per local unit, rounded to 4 decimals before use.
			DF_AFVE = (sommaCampoB04Comp != 0) ? DF_AFVE / sommaCampoB04Comp : 1;
			DF_AFVE = CalcoliUtili.roundSas8(DF_AFVE, 4);

			// Calcoliamo la nuova variabile CVP_AFVE come
			// CVPROD*DF_AFVE
			final double CVP_AFVE = CVPROD * DF_AFVE;
			variabiliReg.addElement(new Double(CVP_AFVE));

			// When no unit has B00401 filled in, the three territorial values below are replaced
			// by 0 but still keep their positions in the vector.
			final double cum_ven = getUnitaLocaliCompilate(new String[] { "B00401" }) ;

			// Caloclo CVP_COP14 = CVPROD * (sommaCO14/sommaCampoB04)
			tmp = getSommaUnitaLocali("B00401");
			// Share of units in clusters 1 to 4 over the B00401 total, applied to CVPROD.
			final double CVP_COP14 = CVPROD * (getSommaUnitaLocaliTerritoriale("comtr.txt", "B00401", 1, 4) / tmp);
			if (cum_ven != 0)
				variabiliReg.addElement(new Double(CVP_COP14));
			else
				variabiliReg.addElement(new Double(0));

			// Caloclo CVP_COP35 = CVPROD * (sommaCO35/sommaCampoB04)
			tmp = getSommaUnitaLocali("B00401");
			// The same ratio, using clusters 3 to 5.
			final double CVP_COP35 = CVPROD * (getSommaUnitaLocaliTerritoriale("comtr.txt", "B00401", 3, 5) / tmp);
			if (cum_ven != 0)
				variabiliReg.addElement(new Double(CVP_COP35));
			else
				variabiliReg.addElement(new Double(0));

			// COSTIL_CO14 = T_COSTI_LOG * (sommaCO14/sommaCampoB04)
			tmp = getSommaUnitaLocali("B00401");
			// T_COSTI_LOG weighted by the clusters 1 to 4 share.
			final double COSTIL_CO14 = T_COSTI_LOG * (getSommaUnitaLocaliTerritoriale("comtr.txt", "B00401", 1, 4) / tmp);
			if (cum_ven != 0)
				variabiliReg.addElement(new Double(COSTIL_CO14));
			else
				variabiliReg.addElement(new Double(0));

		} catch (Exception e) {
			// The exception ends the run.
			MetodiUtili.logEccezioni(e);
		}
		return variabiliReg;
	}

}
