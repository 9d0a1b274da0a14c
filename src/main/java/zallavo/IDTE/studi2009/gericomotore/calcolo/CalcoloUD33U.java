/*
 * Builds, for one position map, the input vectors of a sector model. getAD collects analysis
 * variables and getRegressione derives regression variables; each returns a Vector<Double> whose
 * index order is set by the sequence of addElement calls. Values come by field code through
 * inherited getters (getDoubleValue, getSommaUnitaLocali, getPonderazioneMesi) and through
 * CalcoliUtili. Most entries are copied straight from fields, while the rest are sums, 0/1 flags,
 * capped totals or power terms scaled by the month weighting pond. Both vector methods catch any
 * exception, log it and return whatever was added before the failure.
 */
package zallavo.IDTE.studi2009.gericomotore.calcolo;

import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;
import zallavo.IDTE.studi2009.utility.MetodiUtili;

import java.util.Hashtable;
import java.util.Vector;

public class CalcoloUD33U extends Calcolo
{
	/**
	 * The position map goes to Calcolo and is read back through this.posizione and the inherited
	 * getters; this class declares no fields of its own.
	 */
	public CalcoloUD33U(Hashtable posizione)
	{
		super(posizione);
	}

	@Override
	public Vector getAD()
	{
		Vector<Double> vettAD = new Vector<Double>();
		double NUM_ADD, mq_proY, mq_magY, mq_uffY, NUM_COM3;
		try
		{
			// pond is read once and reused, both as the NumeroAddetti argument and as the lower
			// bound for the worker count below.
			double pond = getPonderazioneMesi();
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(pond);
			// The first three entries are surface totals summed across local units, kept
			// unweighted here, unlike getRegressione, which multiplies two of them by pond.
			mq_proY = getSommaUnitaLocali("B00401");
			vettAD.addElement(new Double(mq_proY));
			mq_magY = getSommaUnitaLocali("B00501");
			vettAD.addElement(new Double(mq_magY));
			mq_uffY = getSommaUnitaLocali("B00601");
			vettAD.addElement(new Double(mq_uffY));
			// A 0/1 flag that is 1 only when C00401 is exactly 3; any other value, including 0 or
			// an unset field, gives 0.
			NUM_COM3 = getDoubleValue("C00401") == 3 ? 1 : 0;
			vettAD.addElement(new Double(NUM_COM3));
			NUM_ADD = 0.0;
			// Both branches subtract the same suspension-days term (argument 8) and differ only in
			// the base formula, FORMULA_52 or FORMULA_53, chosen by isCodFisc.
			if (isCodFisc())
			{
				NUM_ADD = numeroAddetti.calcola(numeroAddetti.FORMULA_52, this.posizione) -
								  numeroAddetti.calcola(numeroAddetti.getGiornateSospensione(8), this.posizione);
			} else
			{
				NUM_ADD = numeroAddetti.calcola(numeroAddetti.FORMULA_53, this.posizione) -
								  numeroAddetti.calcola(numeroAddetti.getGiornateSospensione(8), this.posizione);
			} 
			// The count is raised to at least pond, so a computed 0.4 with pond 1 becomes 1, and a
			// negative result after subtracting suspension days cannot reach the vector.
			NUM_ADD = max(pond, NUM_ADD);
			vettAD.addElement(new Double(NUM_ADD));

			// From here on most entries are single field values copied unchanged, so each field
			// code maps to exactly one index.
			double QCD_PROD_CP_P = getDoubleValue("C00101");
			vettAD.addElement(new Double(QCD_PROD_CP_P));
			double QCD_PROD_CT_P = getDoubleValue("C00201");
			vettAD.addElement(new Double(QCD_PROD_CT_P));
			double QCD_RICAVI_COMMIT_PRINC_P = getDoubleValue("C00501");
			vettAD.addElement(new Double(QCD_RICAVI_COMMIT_PRINC_P));
			double QCD_MAT_PRIME_PROPRIA_P = getDoubleValue("C00601");
			vettAD.addElement(new Double(QCD_MAT_PRIME_PROPRIA_P));
			double QCD_MAT_PRIME_TZ_P = getDoubleValue("C00801");
			vettAD.addElement(new Double(QCD_MAT_PRIME_TZ_P));
			double QCD_CST_LAVORAZ_AT_EURO = getDoubleValue("C01201");
			vettAD.addElement(new Double(QCD_CST_LAVORAZ_AT_EURO));
			double TIPCLI_INDUS_P = getDoubleValue("C01801");
			vettAD.addElement(new Double(TIPCLI_INDUS_P));
			double TIPCLI_ARTIGIANO_P = getDoubleValue("C01901");
			vettAD.addElement(new Double(TIPCLI_ARTIGIANO_P));
			double TIPCLI_GROS_P = getDoubleValue("C02301");
			vettAD.addElement(new Double(TIPCLI_GROS_P));
			double TIPCLI_DETT_P = getDoubleValue("C02401");
			vettAD.addElement(new Double(TIPCLI_DETT_P));
			double TIPCLI_PRIV_P = getDoubleValue("C02501");
			vettAD.addElement(new Double(TIPCLI_PRIV_P));
			double TIPCLI_EXPORT_P = getDoubleValue("C02701");
			vettAD.addElement(new Double(TIPCLI_EXPORT_P));

			double MATPROD_METALLO_P = getDoubleValue("D00101");
			vettAD.addElement(new Double(MATPROD_METALLO_P));
			double MATPROD_SEMILAV_P = getDoubleValue("D00201");
			vettAD.addElement(new Double(MATPROD_SEMILAV_P));
			double MATPROD_ORO_FINO_PROP_P = getDoubleValue("D00401");
			vettAD.addElement(new Double(MATPROD_ORO_FINO_PROP_P));
			double MATPROD_ORO_FINO_TZ_P = getDoubleValue("D00402");
			vettAD.addElement(new Double(MATPROD_ORO_FINO_TZ_P));
			double MATPROD_ARGENTO_FINO_PROP_P = getDoubleValue("D00501");
			vettAD.addElement(new Double(MATPROD_ARGENTO_FINO_PROP_P));
			double MATPROD_ARGENTO_FINO_TZ_P = getDoubleValue("D00502");
			vettAD.addElement(new Double(MATPROD_ARGENTO_FINO_TZ_P));
			double MATPROD_SEMILAV_ORO_PROP_P = getDoubleValue("D00801");
			vettAD.addElement(new Double(MATPROD_SEMILAV_ORO_PROP_P));
			double MATPROD_SEMILAV_ORO_TZ_P = getDoubleValue("D00802");
			vettAD.addElement(new Double(MATPROD_SEMILAV_ORO_TZ_P));
			double MATPROD_SEMILAV_ARGENTO_PROP_P = getDoubleValue("D00901");
			vettAD.addElement(new Double(MATPROD_SEMILAV_ARGENTO_PROP_P));
			double MATPROD_SEMILAV_ARGENTO_TZ_P = getDoubleValue("D00902");
			vettAD.addElement(new Double(MATPROD_SEMILAV_ARGENTO_TZ_P));
			double MATPROD_DIAMANTE_PROP_P = getDoubleValue("D01201");
			vettAD.addElement(new Double(MATPROD_DIAMANTE_PROP_P));
			double MATPROD_DIAMANTE_TZ_P = getDoubleValue("D01202");
			vettAD.addElement(new Double(MATPROD_DIAMANTE_TZ_P));
			double MATPROD_PIETRA_PREZ_PROP_P = getDoubleValue("D01301");
			vettAD.addElement(new Double(MATPROD_PIETRA_PREZ_PROP_P));
			double MATPROD_PIETRA_PREZ_TZ_P = getDoubleValue("D01302");
			vettAD.addElement(new Double(MATPROD_PIETRA_PREZ_TZ_P));
			double MATPROD_PIETRA_SEMIPREZ_PROP_P = getDoubleValue("D01401");
			vettAD.addElement(new Double(MATPROD_PIETRA_SEMIPREZ_PROP_P));
			double MATPROD_PIETRA_SEMIPREZ_TZ_P = getDoubleValue("D01402");
			vettAD.addElement(new Double(MATPROD_PIETRA_SEMIPREZ_TZ_P));
			double MATPROD_PIETRA_SINT_PROP_P = getDoubleValue("D01501");
			vettAD.addElement(new Double(MATPROD_PIETRA_SINT_PROP_P));
			double MATPROD_CORALLO_PROP_P = getDoubleValue("D01701");
			vettAD.addElement(new Double(MATPROD_CORALLO_PROP_P));
			double MATPROD_CORALLO_TZ_P = getDoubleValue("D01702");
			vettAD.addElement(new Double(MATPROD_CORALLO_TZ_P));
			double MATPROD_CONCHIGLIA_PROP_P = getDoubleValue("D01801");
			vettAD.addElement(new Double(MATPROD_CONCHIGLIA_PROP_P));
			double QCD_ORO_O750_P = getDoubleValue("D01901");
			vettAD.addElement(new Double(QCD_ORO_O750_P));
			double QCD_ORO_585_P = getDoubleValue("D02001");
			vettAD.addElement(new Double(QCD_ORO_585_P));
			double QCD_ORO_F585_P = getDoubleValue("D02101");
			vettAD.addElement(new Double(QCD_ORO_F585_P));
			double QCD_ARGENTO_O925_P = getDoubleValue("D02201");
			vettAD.addElement(new Double(QCD_ARGENTO_O925_P));
			double QCD_ARGENTO_800_P = getDoubleValue("D02301");
			vettAD.addElement(new Double(QCD_ARGENTO_800_P));
			double MERCE_SEMILAV_OREFICERIA_P = getDoubleValue("D02701");
			vettAD.addElement(new Double(MERCE_SEMILAV_OREFICERIA_P));
			double MERCE_OREFICERIA_P = getDoubleValue("D02702");
			vettAD.addElement(new Double(MERCE_OREFICERIA_P));
			double MERCE_SEMILAV_CATENA_MANO_P = getDoubleValue("D02901");
			vettAD.addElement(new Double(MERCE_SEMILAV_CATENA_MANO_P));
			double MERCE_CATENA_MANO_P = getDoubleValue("D02902");
			vettAD.addElement(new Double(MERCE_CATENA_MANO_P));
			double MERCE_SEMILAV_CAMMEO_P = getDoubleValue("D03101");
			vettAD.addElement(new Double(MERCE_SEMILAV_CAMMEO_P));
			double MERCE_CAMMEO_P = getDoubleValue("D03102");
			vettAD.addElement(new Double(MERCE_CAMMEO_P));
			double MERCE_SEMILAV_CORALLO_P = getDoubleValue("D03201");
			vettAD.addElement(new Double(MERCE_SEMILAV_CORALLO_P));
			double MERCE_CORALLO_P = getDoubleValue("D03202");
			vettAD.addElement(new Double(MERCE_CORALLO_P));
			// These three entries each add two field codes together, so each pair takes only one
			// index, unlike the single-field entries around them.
			double CATENA_MACC = getDoubleValue("D02801") + getDoubleValue("D02802");
			vettAD.addElement(new Double(CATENA_MACC));
			double OGGETTISTICA = getDoubleValue("D03401") + getDoubleValue("D03402");
			vettAD.addElement(new Double(OGGETTISTICA));
			double VASELLAME = getDoubleValue("D03301") + getDoubleValue("D03302");
			vettAD.addElement(new Double(VASELLAME));
			double QCD_PROD_PEZZO_P = getDoubleValue("D03601");
			vettAD.addElement(new Double(QCD_PROD_PEZZO_P));
			double QCD_VAL_F3EUROG_P = getDoubleValue("D04001");
			vettAD.addElement(new Double(QCD_VAL_F3EUROG_P));
			double QCD_VAL_F1_5EUROG_P = getDoubleValue("D04101");
			vettAD.addElement(new Double(QCD_VAL_F1_5EUROG_P));
			double QCD_VAL_F0_75EUROG_P = getDoubleValue("D04201");
			vettAD.addElement(new Double(QCD_VAL_F0_75EUROG_P));
			double QCD_VAL_F0_30EUROG_P = getDoubleValue("D04301");
			vettAD.addElement(new Double(QCD_VAL_F0_30EUROG_P));
			double FASE_INT_PROGETTAZ_SN = getDoubleValue("D04401");
			vettAD.addElement(new Double(FASE_INT_PROGETTAZ_SN));
			double FASE_INT_LAMINAZ_SN = getDoubleValue("D04601");
			vettAD.addElement(new Double(FASE_INT_LAMINAZ_SN));
			double FASE_INT_FUSIONE_SN = getDoubleValue("D04701");
			vettAD.addElement(new Double(FASE_INT_FUSIONE_SN));
			double FASE_INT_STAMPATURA_SN = getDoubleValue("D04901");
			vettAD.addElement(new Double(FASE_INT_STAMPATURA_SN));
			double FASE_INT_LAV_CANNA_SN = getDoubleValue("D05001");
			vettAD.addElement(new Double(FASE_INT_LAV_CANNA_SN));
			double FASE_INT_SALDATURA_SN = getDoubleValue("D05401");
			vettAD.addElement(new Double(FASE_INT_SALDATURA_SN));
			double FASE_INT_CESELLATURA_SN = getDoubleValue("D05501");
			vettAD.addElement(new Double(FASE_INT_CESELLATURA_SN));
			double FASE_INT_INCISIONE_SN = getDoubleValue("D05601");
			vettAD.addElement(new Double(FASE_INT_INCISIONE_SN));
			double FASE_INT_DIAMANTATURA_SN = getDoubleValue("D05701");
			vettAD.addElement(new Double(FASE_INT_DIAMANTATURA_SN));
			double FASE_INT_SMALTATURA_SN = getDoubleValue("D05801");
			vettAD.addElement(new Double(FASE_INT_SMALTATURA_SN));
			double FASE_INT_SATINATURA_SN = getDoubleValue("D05901");
			vettAD.addElement(new Double(FASE_INT_SATINATURA_SN));
			double FASE_INT_TAGLIO_PIETRA_SN = getDoubleValue("D06001");
			vettAD.addElement(new Double(FASE_INT_TAGLIO_PIETRA_SN));
			double FASE_INT_INCASTON_PIETRA_SN = getDoubleValue("D06101");
			vettAD.addElement(new Double(FASE_INT_INCASTON_PIETRA_SN));
			double FASE_INT_PULITURA_SN = getDoubleValue("D06201");
			vettAD.addElement(new Double(FASE_INT_PULITURA_SN));
			double FASE_INT_RODIATURA_SN = getDoubleValue("D06301");
			vettAD.addElement(new Double(FASE_INT_RODIATURA_SN));
			double FASE_INT_INFILA_PERLA_SN = getDoubleValue("D06401");
			vettAD.addElement(new Double(FASE_INT_INFILA_PERLA_SN));
			double FASE_INT_CONFEZION_SN = getDoubleValue("D06501");
			vettAD.addElement(new Double(FASE_INT_CONFEZION_SN));
			double QCD_RICAVI_SERV_RIPARAZ_P = getDoubleValue("D06601");
			vettAD.addElement(new Double(QCD_RICAVI_SERV_RIPARAZ_P));

			// The equipment counts close the vector; a failure in any earlier read means none of
			// these entries are added.
			double QE_FORNO_N = getDoubleValue("E00201");
			vettAD.addElement(new Double(QE_FORNO_N));
			double QE_LAMINATOIO_N = getDoubleValue("E00401");
			vettAD.addElement(new Double(QE_LAMINATOIO_N));
			double QE_TAGLIATRICE_N = getDoubleValue("E00501");
			vettAD.addElement(new Double(QE_TAGLIATRICE_N));
			double QE_STAMPAGGIO_N = getDoubleValue("E00601");
			vettAD.addElement(new Double(QE_STAMPAGGIO_N));
			double QE_CATENAME_N = getDoubleValue("E00701");
			vettAD.addElement(new Double(QE_CATENAME_N));
			double QE_DIAMANTATRICE_N = getDoubleValue("E00801");
			vettAD.addElement(new Double(QE_DIAMANTATRICE_N));
			double QE_FORNO_NASTRO_N = getDoubleValue("E00901");
			vettAD.addElement(new Double(QE_FORNO_NASTRO_N));
			double QE_SALDATRICE_N = getDoubleValue("E01001");
			vettAD.addElement(new Double(QE_SALDATRICE_N));
			double QE_TRATTAMENTO_CHIM_N = getDoubleValue("E01101");
			vettAD.addElement(new Double(QE_TRATTAMENTO_CHIM_N));
			double QE_PULITURA_N = getDoubleValue("E01401");
			vettAD.addElement(new Double(QE_PULITURA_N));
			double QE_CAPPA_N = getDoubleValue("E01601");
			vettAD.addElement(new Double(QE_CAPPA_N));
			double QE_MICROMOTORE_N = getDoubleValue("E01801");
			vettAD.addElement(new Double(QE_MICROMOTORE_N));
			double QE_PANTOGRAFO_N = getDoubleValue("E01901");
			vettAD.addElement(new Double(QE_PANTOGRAFO_N));
		} catch (Exception e)
		{
			// After logging, execution falls through to the return, so the caller gets a shorter
			// vector instead of an exception.
			MetodiUtili.logEccezioni(e);
		}
		return vettAD;
	}

	@Override
	public String[] getDescrizioniGruppiOmogenei()
	{
		return new String[]{"Imprese specializzate nella produzione di vasellame, oggettistica ed altri prodotti in argento",
						"Imprese di piu' grandi dimensioni produttrici di gioielleria ed oreficeria con ciclo di produzione parzialmente esternalizzato",
						"Imprese operanti in conto terzi specializzate nella produzione di gioielleria",
						"Imprese operanti in conto terzi specializzate nella produzione di catename a macchina soprattutto in argento",
						"Incastonatori", 
						"Imprese specializzate nella produzione e lavorazione di articoli in corallo e cammeo",
						"Laboratori di oreficeria con vendita a privati",
						"Imprese specializzate nella produzione di gioielli ed oreficeria ed argenteria di minor pregio",
						"Imprese operanti in conto proprio specializzate nella produzione di gioielli ed articoli di oreficeria",
						"Imprese operanti in conto terzi specializzate nell'assemblaggio di semilavorati",
						"Imprese specializzate nella produzione di gioielleria in argento ed argenteria"};
	}
	
	@Override
	public Vector getRegressione()
	{
		Vector<Double> VariabiliReg = new Vector<Double>();
		double COSTI_TOTALI,COSTIMIN_1_75000,COSTIMIN_2_2000000,COSTIMIN_3_20000,COSTIMIN_4_200000,COSTIMIN_5_60000,
				COSTIMIN_7_20000,COSTIMIN_8_50000,COSTIMIN_9_2500000,COSTIMIN_10_30000,COSTIMIN_11_50000,GUI_FORMULA,
				GUIVBS800_2_P,GUIVBS800_3_P,GUIVBS800_4_P,GUIVBS800_5_P,GUIVBS800_9_P,PROY_POND,UFFY_POND,cvProd,
				CT_COMMERCI,SOCI_COL;
		try
		{
			double pond = getPonderazioneMesi();
			// vbs is the mobile capital goods total plus the MaggiorVBS adjustment, and it feeds
			// both the floored value below and the GUI ratios.
			double vbs = CalcoliUtili.getBeniStrumentaliMobili(this.posizione) + getDoubleValue("MaggiorVBS");
			// Flooring at 800 keeps the power terms from shrinking for small or zero vbs: with vbs
			// 500, the square-root term uses 800, about 28.28.
			double vbs800 = max(800, vbs);
			
			
	        // A KNNUCV of "-1" (compared case-insensitively) means the value is recomputed through
	        // getCvProdDeltaArt93 and floored at 0; a missing key or any other value is read as a
	        // number. A non-String value here would throw a ClassCastException, which the outer
	        // catch logs and which leaves the vector empty.
	        if ( this.posizione.get("KNNUCV")!=null && ((String)this.posizione.get("KNNUCV")).equalsIgnoreCase("-1") )
	          cvProd = max(0, CalcoliUtili.getCvProdDeltaArt93(this.posizione));
	        else
	          cvProd = this.getDoubleValue("KNNUCV");		        
	        
			
			
	        // Both ratios are computed before the zero checks; in double arithmetic a zero divisor
	        // yields Infinity or NaN instead of an exception, and the test below then discards
	        // them.
	        double app67 = getDoubleValue("D06701") * 1000 / (vbs * pond);
	        double app68 = getDoubleValue("D06801") * 1000 / (vbs * pond);
	        // Either field at zero, vbs at zero, or a ratio above its cap sets GUI_FORMULA to 1.
	        // Otherwise it is the larger ratio share: with vbs 10000, pond 1, D06701 2000 and
	        // D06801 400, app67 is 200 and app68 is 40, giving max(0.571, 0.5) = 0.571.
	        if (getDoubleValue("D06701") == 0 || getDoubleValue("D06801") == 0 || vbs == 0 || app67 > 350 || app68 > 80) {
	            GUI_FORMULA = 1;
	        } else {
	            GUI_FORMULA = max(app67 / 350, app68 / 80);
	        }
			// The total cost is cvProd plus five cost aggregates from CalcoliUtili, including the
			// F12 abatement, and every capped and percentage entry below is derived from it.
			COSTI_TOTALI = cvProd + CalcoliUtili.getSpeseAcquistiServizi(this.posizione) + CalcoliUtili.getAltriCostiServizi(this.posizione) +
					       CalcoliUtili.getCostoGodBeniTerLocazione(this.posizione)+CalcoliUtili.getOneriGiornaliOmaggio(this.posizione) +
					       CalcoliUtili.calcolaAbbattimentoF12(this.posizione);
			VariabiliReg.addElement(new Double(COSTI_TOTALI));
			// Each cap keeps the total up to its threshold: with total costs of 100000, COSTIMIN_1
			// is 75000 while COSTIMIN_4 stays 100000.
			COSTIMIN_1_75000 = min(COSTI_TOTALI, 75000);
			VariabiliReg.addElement(new Double(COSTIMIN_1_75000));
			COSTIMIN_2_2000000 = min(COSTI_TOTALI, 2000000);
			VariabiliReg.addElement(new Double(COSTIMIN_2_2000000));
			COSTIMIN_3_20000 = min(COSTI_TOTALI, 20000);
			VariabiliReg.addElement(new Double(COSTIMIN_3_20000));
			COSTIMIN_4_200000 = min(COSTI_TOTALI, 200000);
			VariabiliReg.addElement(new Double(COSTIMIN_4_200000));
			COSTIMIN_5_60000 = min(COSTI_TOTALI, 60000);
			VariabiliReg.addElement(new Double(COSTIMIN_5_60000));
			// This cap repeats the 20000 of COSTIMIN_3, and COSTIMIN_11 repeats the 50000 of
			// COSTIMIN_8; each still takes its own index, so neither can be dropped without
			// shifting the entries after it.
			COSTIMIN_7_20000 = min(COSTI_TOTALI, 20000);
			VariabiliReg.addElement(new Double(COSTIMIN_7_20000));
			COSTIMIN_8_50000 = min(COSTI_TOTALI, 50000);
			VariabiliReg.addElement(new Double(COSTIMIN_8_50000));
			COSTIMIN_9_2500000 = min(COSTI_TOTALI, 2500000);
			VariabiliReg.addElement(new Double(COSTIMIN_9_2500000));
			COSTIMIN_10_30000 = min(COSTI_TOTALI, 30000);
			VariabiliReg.addElement(new Double(COSTIMIN_10_30000));
			COSTIMIN_11_50000 = min(COSTI_TOTALI, 50000);
			VariabiliReg.addElement(new Double(COSTIMIN_11_50000));
			// C00301 is applied as a percentage of total costs: 100000 with C00301 at 40 gives
			// 40000.
			CT_COMMERCI = COSTI_TOTALI * getDoubleValue("C00301") / 100;
			VariabiliReg.addElement(new Double(CT_COMMERCI));
			// The five power terms share the same base, pond and GUI_FORMULA and differ only in
			// the exponent (0.2, 0.3, 0.4, 0.5, 0.9), so a GUI_FORMULA of 1 leaves them as pure
			// powers of vbs800 scaled by pond.
			GUIVBS800_2_P = Math.pow(vbs800, 0.2) * pond * GUI_FORMULA;
			VariabiliReg.addElement(new Double(GUIVBS800_2_P));
			GUIVBS800_3_P = Math.pow(vbs800, 0.3) * pond * GUI_FORMULA;
			VariabiliReg.addElement(new Double(GUIVBS800_3_P));
			GUIVBS800_4_P = Math.pow(vbs800, 0.4) * pond * GUI_FORMULA;
			VariabiliReg.addElement(new Double(GUIVBS800_4_P));
			GUIVBS800_5_P = Math.pow(vbs800, 0.5) * pond * GUI_FORMULA;
			VariabiliReg.addElement(new Double(GUIVBS800_5_P));
			GUIVBS800_9_P = Math.pow(vbs800, 0.9) * pond * GUI_FORMULA;
			VariabiliReg.addElement(new Double(GUIVBS800_9_P));
			// These two surfaces are the same local-unit sums as the first and third entries of
			// getAD, here multiplied by pond.
			PROY_POND = getSommaUnitaLocali("B00401") * pond;
			VariabiliReg.addElement(new Double(PROY_POND));
			UFFY_POND = getSommaUnitaLocali("B00601") * pond;
			VariabiliReg.addElement(new Double(UFFY_POND));
			// SOCI_COL is the last entry; because getSociCol logs its own field-read failures,
			// only a failure in its pond read reaches this catch.
			SOCI_COL = this.getSociCol();
			VariabiliReg.addElement(new Double(SOCI_COL));
		} 
		catch (Exception e)
		{
			// On failure the vector keeps the entries added so far and no exception reaches the
			// caller.
			MetodiUtili.logEccezioni(e);
		}
		return VariabiliReg;

	}
	
	/**
	 * Returns a weighted count of partners, associates and family members, each pair of fields
	 * being read as percentages that are divided by 100.
	 */
	protected double getSociCol() throws Exception
	{
		double sociCol = 0.0;
		double soci = 0.0;
		double associati = 0.0;
		double familiari = 0.0;
		// pond is read outside the try, so a failure here propagates to the caller. Failures in the
		// field reads end the run.
		double pond = getPonderazioneMesi();
		try
		{
			// Each category adds two field codes before scaling, so the pairs A016/A017, A014/A015
			// and A012/A013 act as single totals.
			soci = getDoubleValue("A01602") + getDoubleValue("A01702");
			associati = getDoubleValue("A01402") + getDoubleValue("A01502");
			familiari = getDoubleValue("A01202") + getDoubleValue("A01302");
			// Only the partners term has pond subtracted and is floored at 0. With soci 150, pond
			// 1, associati 100 and familiari 50, the result is 0.5 + 1 + 0.5 = 2.0; with soci 80
			// the first term is max(0, -0.2) = 0.
			sociCol = max(0.0, soci / 100 - pond) + associati / 100 + familiari / 100;
		} catch (Exception e)
		{
			// sociCol is assigned only on the last line of the try block, so any logged failure
			// returns its initial 0.0.
			MetodiUtili.logEccezioni(e);
		}
		return (sociCol);
	}
	
}
