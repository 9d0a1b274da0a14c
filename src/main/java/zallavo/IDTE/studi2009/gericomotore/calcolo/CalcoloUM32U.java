/*
 * Builds two numeric vectors from the inherited posizione table. getAD copies section D and Z
 * values plus four terms chosen by getMaxUnitaLocaliPrimo over B00301 and B01101. getRegressione
 * derives capped CVPROD values, cost totals, a territorially weighted CVPROD share, a partner and
 * collaborator count, and a weighted asset value. The count comes from the overridden getSociNew
 * and getColNew, each called with 3. Element order carries the meaning, and an exception is logged
 * with the elements added so far returned.
 */
package zallavo.IDTE.studi2009.gericomotore.calcolo;

import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;
import zallavo.IDTE.studi2009.utility.MetodiUtili;

import java.util.Hashtable;
import java.util.Vector;

public class CalcoloUM32U extends Calcolo {

	public CalcoloUM32U(Hashtable posizione) {
		super(posizione);
	}

	/**
	 * Element order is positional, so every branch adds exactly one element to keep later indexes
	 * aligned; an exception ends the run.
	 */
	public Vector getAD() throws Exception {
		// Without an exception the vector holds 23 elements: eight D values, seven Z values,
		// D02201 and D02301, one conditional term, D02501 and D02601, then three conditional
		// terms.
		Vector vettAD = new Vector();
		try {

			// SERIE D
			vettAD.addElement(new Double(getDoubleValue("D00101")));
			vettAD.addElement(new Double(getDoubleValue("D00201")));
			vettAD.addElement(new Double(getDoubleValue("D00301")));
			vettAD.addElement(new Double(getDoubleValue("D00401")));
			vettAD.addElement(new Double(getDoubleValue("D00501")));
			vettAD.addElement(new Double(getDoubleValue("D00701")));
			vettAD.addElement(new Double(getDoubleValue("D00801")));
			vettAD.addElement(new Double(getDoubleValue("D00901")));

			vettAD.addElement(new Double(getDoubleValue("Z00101")));
			vettAD.addElement(new Double(getDoubleValue("Z00201")));
			vettAD.addElement(new Double(getDoubleValue("Z00301")));
			vettAD.addElement(new Double(getDoubleValue("Z00401")));
			vettAD.addElement(new Double(getDoubleValue("Z00501")));
			vettAD.addElement(new Double(getDoubleValue("Z00601")));
			vettAD.addElement(new Double(getDoubleValue("Z00801")));

			vettAD.addElement(new Double(getDoubleValue("D02201")));
			vettAD.addElement(new Double(getDoubleValue("D02301")));

			// When the maximum is 0, D02401 is scaled by what D00701 and D00801 leave of 100. For
			// example, 200 with 30 and 20 gives 100.
			if (getMaxUnitaLocaliPrimo("B00301", "B01101") == 0)
				vettAD
						.addElement(new Double(
								(getDoubleValue("D02401") * (100.0 - getDoubleValue("D00701") - getDoubleValue("D00801")) / 100.0)));
			else
				vettAD.addElement(new Double(0));

			vettAD.addElement(new Double(getDoubleValue("D02501")));
			vettAD.addElement(new Double(getDoubleValue("D02601")));

			// These three terms are nonzero only when the maximum is exactly 1 and the value is
			// positive; for example, D03501 40 with D02401 200 gives 80. A maximum other than 0 or
			// 1 makes all four conditional terms 0.
			if (getMaxUnitaLocaliPrimo("B00301", "B01101") == 1
					&& (getDoubleValue("D03501")
							* getDoubleValue("D02401") / 100.0) > 0)
				vettAD.addElement(((getDoubleValue("D03501")
						* getDoubleValue("D02401") / 100.0)));
			else
				vettAD.addElement(new Double(0));
			if (getMaxUnitaLocaliPrimo("B00301", "B01101") == 1
					&& getDoubleValue("D03601") > 0)
				vettAD.addElement((getDoubleValue("D03601")));
			else
				vettAD.addElement(new Double(0));
			if (getMaxUnitaLocaliPrimo("B00301", "B01101") == 1
					&& getDoubleValue("D03701") > 0)
				vettAD.addElement(((getDoubleValue("D03701"))));
			else
				vettAD.addElement(new Double(0));

		} catch (Exception e) {
			MetodiUtili.logEccezioni(e);
		}
		return vettAD;
	}

	/**
	 * Element order is positional; an exception ends the run.
	 */
	public Vector getRegressione() throws Exception {
		Vector vettREG = new Vector();

		double pond;
		double MAGG_VBS;
		double[] TERPOND;
		double CVPROD;
		double TOTSER_CANOM_LIB;
		double QF_SPS_DIP_EURO;
		double AL_COSTI_SPS;
		double TOT_COSTI;
		double n;
		double app;
		double SOCI_REG;
		double COL_REG;
		double vbs;

		try {
			pond = getPonderazioneMesi();

			TERPOND = getClustersTerritoriali("comtr.txt",
					new String[] { "B00301" }, false, false);
			impostaTerrPonderata(TERPOND);

			MAGG_VBS = getDoubleValue("MaggiorVBS");

			// Only the first element below is floored at zero, and the capped copies take CVPROD
			// as it is. For example, 50000 gives 50000, 20000, 30000, 45000, then 50000 for the
			// higher caps.
			if (posizione.get("KNNUCV") != null
					&& ((String) posizione.get("KNNUCV"))
							.equalsIgnoreCase("-1"))
				CVPROD = max(0.0, CalcoliUtili.getCvProdDeltaArt93(posizione));
			else
				CVPROD = getDoubleValue("KNNUCV");

			// CVPROD_EURO
			vettREG.addElement(new Double(CVPROD < 0 ? 0 : CVPROD));
			// CVPROD_EURO_GRP1
			vettREG.addElement(new Double(min(CVPROD, 20000.0)));
			// CVPROD_EURO_GRP2
			vettREG.addElement(new Double(min(CVPROD, 30000.0)));
			// CVPROD_EURO_GRP3
			vettREG.addElement(new Double(min(CVPROD, 45000.0)));
			// CVPROD_EURO_GRP4
			vettREG.addElement(new Double(min(CVPROD, 75000.0)));
			// CVPROD_EURO_GRP5
			vettREG.addElement(new Double(min(CVPROD, 80000.0)));
			// CVPROD_EURO_GRP6
			vettREG.addElement(new Double(min(CVPROD, 100000.0)));
			// CVPROD_EURO_GRP7
			vettREG.addElement(new Double(min(CVPROD, 200000.0)));
			// CVPROD_EURO_GRP8
			vettREG.addElement(new Double(min(CVPROD, 300000.0)));

			// TOTSER_CANOM_LIB
			TOTSER_CANOM_LIB = CalcoliUtili.getSpeseAcquistiServizi(posizione)
					+ CalcoliUtili.getAltriCostiServizi(posizione) + CalcoliUtili
					.getCostoGodBeniTerLocazione(posizione)
					+ CalcoliUtili.getOneriGiornaliOmaggio(posizione);
			// QF_SPS_DIP_EURO

			QF_SPS_DIP_EURO = CalcoliUtili.calcolaAbbattimentoF12(posizione);
			// AL_COSTI_SPS
			AL_COSTI_SPS = TOTSER_CANOM_LIB + QF_SPS_DIP_EURO;
			// TOT_COSTI
			TOT_COSTI = AL_COSTI_SPS + CVPROD;

			// TOT_COSTIQ1Q2
			vettREG.addElement(new Double(min(TOT_COSTI, 100000.0)));

			// n counts the filled B00301 units. The share uses the weights at indexes 2 and 4 and
			// is 0 when n is 0.
			n = getUnitaLocaliCompilate(new String[] { "B00301" });

			// CVPROD_EURO_GCO

			app = (n != 0.0) ? CVPROD * (TERPOND[2] + TERPOND[4]) / n : 0.0;
			vettREG.addElement(new Double(app));
			// QF_SPS_DIP_EURO
			vettREG.addElement(new Double(QF_SPS_DIP_EURO));

			// The three totals build on each other: the services sum, then plus QF_SPS_DIP_EURO,
			// then plus the unfloored CVPROD.
			vettREG.addElement(new Double(TOTSER_CANOM_LIB));

			vettREG.addElement(new Double(AL_COSTI_SPS));

			vettREG.addElement(new Double(TOT_COSTI));
			// COL_SOCI
			SOCI_REG = getSociNew(3);
			COL_REG = getColNew(3);

			vettREG.addElement(new Double(SOCI_REG + COL_REG));
			// VBS
			vbs = CalcoliUtili.getBeniStrumentaliMobili(posizione) + MAGG_VBS;
			// For example, 10000 plus MaggiorVBS 2000 with pond 0.5 gives 6000.
			vettREG.addElement(new Double(vbs * pond));

		} catch (Exception e) {
			MetodiUtili.logEccezioni(e);
		}
		return vettREG;
	}

	@Override
	protected double getSociNew(int mattone) throws Exception {
		double sociFam = 0;
		double soci = 0, associati = 0;
		double pond = getPonderazioneMesi();
		try {
			switch (mattone) {
			case 3:
				soci = getDoubleValue("A01102") + getDoubleValue("A01202");
				associati = getDoubleValue("A00902") + getDoubleValue("A01002");

				if (soci == 0) {
					sociFam = (associati / 100.0);
				} else {
					sociFam = max(0.0, ((soci / 100.0) - pond))
							+ (associati / 100.0);
				}
				break;
			default:
			}
		} catch (Exception e) {
			MetodiUtili.logEccezioni(e);
		}
		return sociFam;
	}

	@Override
	protected double getColNew(int mattone) throws Exception {
		double colNew = 0.0;
		try {
			switch (mattone) {
			case 1:
			case 7:
				colNew = ((getDoubleValue("A01102") + getDoubleValue("A01202"))) / 100.0;
				break;

			case 2:
			case 8:
				colNew = ((getDoubleValue("A01202") + getDoubleValue("A01302"))) / 100.0;
				break;

			case 3:
			case 4:
			case 9:
				colNew = ((getDoubleValue("A00702") + getDoubleValue("A00802"))) / 100.0;
				break;
			default:
			}
		} catch (Exception e) {
			MetodiUtili.logEccezioni(e);
		}
		return colNew;
	}

	/**
	 * Fifteen descriptions in fixed order, built afresh on each call.
	 */
	public String[] getDescrizioniGruppiOmogenei() {
		return new String[] { "Negozi con vendita prevalente di arredi sacri, abiti talari, parametri sacri ed oggetti di culto",
				"Commercio al dettaglio di oggetti artistici non di culto di materiale prezioso",
				"Galleria d'arte contemporanea",
				"Commercio al dettaglio di oggetti d'antiquariato",
				"Negozi con vendita prevalente di bigiotteria e chincaglieria",
				"Negozi con vendita prevalente di articoli da regalo e casalinghi",
				"Commercio al dettaglio di oggetti e/o articoli di artigianato",
				"Commercio al dettaglio con offerta diversificata",
				"Negozi con vendita prevalente di oggetti di culto e souvenir",
				"Negozi con vendita prevalente di gadget e oggetti ricordo",
				"Negozi con vendita prevalente di mobili e arredi di antiquariato",
				"Negozi con vendita prevalente di bomboniere",
				"Gallerie d'arte",
				"Negozi con vendita prevalente di oggetti d'arte",
				"Punti vendita caratterizzati dalla realizzazione artigianale di oggetti" };
	}

}
