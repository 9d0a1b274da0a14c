/*
 * Turns the field values in the inherited `posizione` table into two ordered vectors of Double for
 * one textile sector model, plus a fixed list of 17 group labels. getAD gathers raw field values,
 * sums over local units and 0/1 flags built from coded answers and employee counts. getRegressione
 * builds cost totals, partner and collaborator counts, and capital values raised to fractional
 * powers and scaled by shares. The values carry no keys, so each variable is known only by its
 * position, and any added, removed or reordered addElement shifts every later one. Each method
 * catches any exception, logs it through MetodiUtili and returns the vector as filled up to that
 * point.
 */
package zallavo.IDTE.studi2009.gericomotore.calcolo;

import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;
import zallavo.IDTE.studi2009.utility.MetodiUtili;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Reads its input only through members inherited from Calcolo, such as getDoubleValue,
 * getSommaUnitaLocali and isCodFisc, all of which work on the table passed to the constructor.
 */
public class CalcoloUD14U extends Calcolo {
	/**
	 * The table handed to the superclass is the single source that every later lookup reads.
	 */
	public CalcoloUD14U(Hashtable posizione) {
		super(posizione);
	}

	/**
	 * A new array is built on each call, and its 17 labels keep the order of the literal.
	 */
	public String[] getDescrizioniGruppiOmogenei() {
		return new String[] { "Imprese con prevalente lavorazione del rigenerato", "Imprese terziste specializzate nella filatura cardata",
				"Imprese operanti in conto proprio specializzate nella produzione di maglieria confezionata con vendita a privati",
				"Imprese operanti in conto proprio specializzate nella torcitura e roccatura",
				"Imprese di piu' grandi dimensioni operanti in conto proprio con focalizzazione della produzione sui tessuti per arredamento",
				"Imprese operanti in conto terzi specializzate nella produzione di ciniglia", "Converter",
				"Imprese in conto terzi specializzate nell'orditura",
				"Imprese specializzate nella produzione di filati in seta",
				"Imprese in conto terzi specializzate nella filatura pettinata",
				"Imprese operanti in conto terzi specializzate nella roccatura dei filati",
				"Piccole imprese operanti in conto terzi despecializzate",
				"Imprese operanti in conto terzi specializzate nella produzione di tessuti a maglia",
				"Imprese operanti in conto terzi specializzate nella tessitura di tessuti ortogonali",
				"Piccole imprese operanti in conto terzi specializzate nella tessitura di tessuti ortogonali",
				"Imprese terziste specializzate nella torcitura/ritorcitura",
				"Imprese terziste specializzate nella confezione di capi di maglieria" };
	}

	/**
	 * Any exception ends the run.
	 */
	public Vector getAD() {
		// If a lookup throws, this vector is returned with only the elements added before the
		// failure, so its size shows how far the run got.
		Vector vettAD = new Vector();
		try {
			// definisco le lettere di comodo
			double NO_DIPEN, ORT_NDIP, ORT_MAXI, TOT_DIPN1, TOT_DIPN2;

			// Uses a fixed weight of 1, while CalcoloUD16U passes the month weighting from
			// getPonderazioneMesi().
			NumeroAddetti num = NumeroAddetti.getInstance(1);
			// Employee figure from getDipendenti(8), minus the suspension figure from
			// getGiornateSospensione(8), both evaluated on the same table.
			TOT_DIPN1 = num.calcola(num.getDipendenti(8), posizione) - num.calcola(num.getGiornateSospensione(8), posizione);
			// Flag is 1 only when the difference is exactly 0; a negative difference gives 0.
			NO_DIPEN = (TOT_DIPN1 == 0) ? 1 : 0;
			vettAD.addElement(new Double(NO_DIPEN));

			// The two branches differ only in the staff formula, and both subtract the same
			// suspension term as TOT_DIPN1.
			if (isCodFisc())
				TOT_DIPN2 = num.calcola(num.FORMULA_51, posizione) - num.calcola(num.getGiornateSospensione(8), posizione);
			else
				TOT_DIPN2 = num.calcola(num.FORMULA_50, posizione) - num.calcola(num.getGiornateSospensione(8), posizione);

			// Example: TOT_DIPN1 = 0, TOT_DIPN2 = 2 and D03402 = 1 give ORT_NDIP = 1 and ORT_MAXI
			// = 0, while TOT_DIPN2 = 3 flips them. When D03402 is not 1 both are 0, and a negative
			// TOT_DIPN1 with TOT_DIPN2 <= 2 also leaves both at 0.
			ORT_NDIP = (TOT_DIPN1 == 0 && TOT_DIPN2 <= 2) && getDoubleValue("D03402") == 1 ? 1 : 0;

			vettAD.addElement(new Double(ORT_NDIP));
			ORT_MAXI = (TOT_DIPN1 > 0 || TOT_DIPN2 > 2) && getDoubleValue("D03402") == 1 ? 1 : 0;
			vettAD.addElement(new Double(ORT_MAXI));

			// Each of these values is summed across all local units, not read from a single field.
			vettAD.addElement(new Double(getSommaUnitaLocali("B00401")));
			vettAD.addElement(new Double(getSommaUnitaLocali("B00501")));
			vettAD.addElement(new Double(getSommaUnitaLocali("B00601")));

			vettAD.addElement(new Double(getDoubleValue("C00401")));
			vettAD.addElement(new Double(getDoubleValue("C00701")));
			// Two fields enter the model as one summed variable.
			vettAD.addElement(new Double(getDoubleValue("C00801") + getDoubleValue("C00901")));

			// Both flags test the same coded field C01001: the first is 1 for code 4 and the
			// second for codes 1 or 2, so at most one of them is 1.
			if (getDoubleValue("C01001") == 4)
				vettAD.addElement(new Double(1));
			else
				vettAD.addElement(new Double(0));
			if (getDoubleValue("C01001") == 1 || getDoubleValue("C01001") == 2)
				vettAD.addElement(new Double(1));
			else
				vettAD.addElement(new Double(0));

			// One flag that is 1 if either field equals 1.
			if (getDoubleValue("C01101") == 1 || getDoubleValue("C01201") == 1)
				vettAD.addElement(new Double(1));
			else
				vettAD.addElement(new Double(0));

			vettAD.addElement(new Double(getDoubleValue("C01301")));
			vettAD.addElement(new Double(getDoubleValue("C01401")));
			vettAD.addElement(new Double(getDoubleValue("C01501")));
			vettAD.addElement(new Double(getDoubleValue("C01701")));
			vettAD.addElement(new Double(getDoubleValue("C01901")));
			vettAD.addElement(new Double(getDoubleValue("C02001")));
			vettAD.addElement(new Double(getDoubleValue("C02201")));

			// Raw D values follow in a fixed sequence, and their order is their identity for
			// whatever reads the vector.
			vettAD.addElement(new Double(getDoubleValue("D00601")));
			vettAD.addElement(new Double(getDoubleValue("D01001")));
			vettAD.addElement(new Double(getDoubleValue("D01201")));
			vettAD.addElement(new Double(getDoubleValue("D01301")));
			vettAD.addElement(new Double(getDoubleValue("D01401")));
			vettAD.addElement(new Double(getDoubleValue("D01501")));
			vettAD.addElement(new Double(getDoubleValue("D01601")));
			vettAD.addElement(new Double(getDoubleValue("D01602")));
			vettAD.addElement(new Double(getDoubleValue("D01701")));
			vettAD.addElement(new Double(getDoubleValue("D01702")));
			vettAD.addElement(new Double(getDoubleValue("D01801")));
			vettAD.addElement(new Double(getDoubleValue("D01802")));
			vettAD.addElement(new Double(getDoubleValue("D01902")));
			vettAD.addElement(new Double(getDoubleValue("D02001")));
			vettAD.addElement(new Double(getDoubleValue("D02002")));
			vettAD.addElement(new Double(getDoubleValue("D02102")));
			vettAD.addElement(new Double(getDoubleValue("D02301")));
			vettAD.addElement(new Double(getDoubleValue("D02302")));
			vettAD.addElement(new Double(getDoubleValue("D02501")));
			vettAD.addElement(new Double(getDoubleValue("D02502")));
			vettAD.addElement(new Double(getDoubleValue("D03001")));
			vettAD.addElement(new Double(getDoubleValue("D03002")));
			vettAD.addElement(new Double(getDoubleValue("D03101")));
			vettAD.addElement(new Double(getDoubleValue("D03102")));
			vettAD.addElement(new Double(getDoubleValue("D03301")));
			vettAD.addElement(new Double(getDoubleValue("D03401")));
			vettAD.addElement(new Double(getDoubleValue("D03601")));
			vettAD.addElement(new Double(getDoubleValue("D03602")));
			vettAD.addElement(new Double(getDoubleValue("D03701")));
			vettAD.addElement(new Double(getDoubleValue("D03702")));
			vettAD.addElement(new Double(getDoubleValue("D03901")));
			vettAD.addElement(new Double(getDoubleValue("D03902")));
			vettAD.addElement(new Double(getDoubleValue("D04001")));
			vettAD.addElement(new Double(getDoubleValue("D04002")));
			vettAD.addElement(new Double(getDoubleValue("D04101")));
			vettAD.addElement(new Double(getDoubleValue("D04102")));

			// One flag covering 13 fields: it is 1 as soon as any of them equals exactly 1.
			if (getDoubleValue("D01603") == 1 || getDoubleValue("D01703") == 1 || getDoubleValue("D01803") == 1 || getDoubleValue("D01903") == 1
					|| getDoubleValue("D02003") == 1 || getDoubleValue("D02103") == 1 || getDoubleValue("D02303") == 1
					|| getDoubleValue("D02503") == 1 || getDoubleValue("D02603") == 1 || getDoubleValue("D02703") == 1
					|| getDoubleValue("D02803") == 1 || getDoubleValue("D02903") == 1 || getDoubleValue("D03003") == 1)
				vettAD.addElement(new Double(1));
			else
				vettAD.addElement(new Double(0));

			// Same rule over a second group of 5 fields.
			if (getDoubleValue("D03103") == 1 || getDoubleValue("D03203") == 1 || getDoubleValue("D03303") == 1 || getDoubleValue("D03403") == 1
					|| getDoubleValue("D03503") == 1)
				vettAD.addElement(new Double(1));
			else
				vettAD.addElement(new Double(0));

			// Same rule over a third group of 6 fields.
			if (getDoubleValue("D03603") == 1 || getDoubleValue("D03703") == 1 || getDoubleValue("D03803") == 1 || getDoubleValue("D03903") == 1
					|| getDoubleValue("D04003") == 1 || getDoubleValue("D04103") == 1)
				vettAD.addElement(new Double(1));
			else
				vettAD.addElement(new Double(0));

			vettAD.addElement(new Double(getDoubleValue("D04201")));
			vettAD.addElement(new Double(getDoubleValue("D04301")));
			vettAD.addElement(new Double(getDoubleValue("D04501")));
			vettAD.addElement(new Double(getDoubleValue("D04801")));
			vettAD.addElement(new Double(getDoubleValue("D05201")));
			vettAD.addElement(new Double(getDoubleValue("D05701")));
			vettAD.addElement(new Double(getDoubleValue("D05801")));
			// These two variables are each the sum of a pair of fields.
			vettAD.addElement(new Double(getDoubleValue("D05301") + getDoubleValue("D05401")));
			vettAD.addElement(new Double(getDoubleValue("D04601") + getDoubleValue("D04901")));
			vettAD.addElement(new Double(getDoubleValue("E00301")));
			vettAD.addElement(new Double(getDoubleValue("E00701")));
			vettAD.addElement(new Double(getDoubleValue("E00801")));
			vettAD.addElement(new Double(getDoubleValue("E00901")));
			vettAD.addElement(new Double(getDoubleValue("E01101")));
			vettAD.addElement(new Double(getDoubleValue("E01201")));
			vettAD.addElement(new Double(getDoubleValue("E01301")));
			vettAD.addElement(new Double(getDoubleValue("E01501")));
			vettAD.addElement(new Double(getDoubleValue("E01701")));
			vettAD.addElement(new Double(getDoubleValue("E01801")));
			vettAD.addElement(new Double(getDoubleValue("E02201")));
			vettAD.addElement(new Double(getDoubleValue("E02301")));
			vettAD.addElement(new Double(getDoubleValue("E02401")));
			vettAD.addElement(new Double(getDoubleValue("E02501")));

			// Flag for a small total across four fields. For example 2+2+1+1 = 6 gives 1, and a
			// total of 7 gives 0.
			if (getDoubleValue("E02601") + getDoubleValue("E02701") + getDoubleValue("E02801") + getDoubleValue("E02901") <= 6)
				vettAD.addElement(new Double(1));
			else
				vettAD.addElement(new Double(0));
			vettAD.addElement(new Double(getDoubleValue("E03201")));
			vettAD.addElement(new Double(getDoubleValue("E03301")));
			vettAD.addElement(new Double(getDoubleValue("E03501")));
			vettAD.addElement(new Double(getDoubleValue("E03601")));
		} catch (Exception e) {
			MetodiUtili.logEccezioni(e);
		}
		return vettAD;

	}

	/**
	 * Regression variables follow the same positional rule as getAD, and an exception ends the run.
	 */
	public Vector getRegressione() {
		// Positions here are fixed in the same way, and a failure returns only the elements
		// already added.
		Vector vettREG = new Vector();
		try {
			// Variabili A e C
			double cvProd = max(0, CalcoliUtili.getCvProd(posizione) + CalcoliUtili.getEsistenzeUltraArt93(posizione)
					- CalcoliUtili.getRimanenzeUltraArt93(posizione));
			// Production cost plus opening inventories minus closing inventories, floored at 0.
			// For example 10000 + 2000 - 15000 gives 0.
			vettREG.addElement(new Double(cvProd));

			double QF_SPS_DIP_EURO = CalcoliUtili.calcolaAbbattimentoF12(posizione);
			vettREG.addElement(new Double(QF_SPS_DIP_EURO));

			double QF_SERVIZI_EURO = CalcoliUtili.getSpeseAcquistiServizi(posizione);
			vettREG.addElement(new Double(QF_SERVIZI_EURO));
			double servizi2 = CalcoliUtili.getAltriCostiServizi(posizione) + CalcoliUtili.getCostoGodBeniTerLocazione(posizione);
			vettREG.addElement(new Double(servizi2));
			// The later service variables are running totals: servizi3 adds the two earlier
			// service figures, and servizi4 adds the F12 value on top of that.
			double servizi3 = QF_SERVIZI_EURO + servizi2;
			vettREG.addElement(new Double(servizi3));
			double servizi4 = QF_SPS_DIP_EURO + servizi3;
			vettREG.addElement(new Double(servizi4));

			// The inherited getSociNew, getColNew and getSociFam are called with the argument 8.
			double soci_new = getSociNew(8);
			vettREG.addElement(new Double(soci_new));
			double col_new = getColNew(8);
			vettREG.addElement(new Double(col_new));
			double soci_col = getSociFam(8);
			vettREG.addElement(new Double(soci_col));

			// Flooring at 1000 keeps ST positive for the powers and the divisions below. A value
			// of 400 becomes 1000, and 1000^0.35 is about 11.2.
			double ST = max(CalcoliUtili.getBeniStrumentaliMobili(posizione), 1000);
			double ST35 = Math.pow(ST, 0.35);
			vettREG.addElement(new Double(ST35));

			// st_elet is D05901 per 1000 of ST. For example ST = 50000 and D05901 = 100 give 2, so
			// the element is ST35 × 2/2700, with st_elet capped at 2700.
			double st_elet = 1000 / ST * getDoubleValue("D05901");
			vettREG.addElement(new Double(ST35 / 2700 * min(st_elet, 2700)));

			// app is the total of three E fields, and each share variable uses E03701's part of
			// it. For example 3, 1 and 0 scale the power by 0.75. A total that is 0 or negative
			// gives 0 instead of a division.
			double app = getDoubleValue("E03701") + getDoubleValue("E03801") + getDoubleValue("E03901");
			vettREG.addElement(new Double(app > 0 ? ST35 / app * getDoubleValue("E03701") : 0));

			double ST4 = Math.pow(ST, 0.40);
			vettREG.addElement(new Double(ST4));

			// Same construction as the ST35 term, but with the 0.40 power and a cap of 2500.
			vettREG.addElement(new Double(ST4 / 2500 * min(st_elet, 2500)));

			double ST5 = Math.pow(ST, 0.5);
			vettREG.addElement(new Double(ST5));
			vettREG.addElement(new Double(app > 0 ? ST5 / app * getDoubleValue("E03701") : 0));

			double ST6 = Math.pow(ST, 0.6);
			vettREG.addElement(new Double(ST6));
			vettREG.addElement(new Double(app > 0 ? ST6 / app * getDoubleValue("E03701") : 0));

			double ST7 = Math.pow(ST, 0.7);
			vettREG.addElement(new Double(ST7));
			vettREG.addElement(new Double(app > 0 ? ST7 / app * getDoubleValue("E03701") : 0));

			// The same share rule, but using the first two E fields together. For example 3 + 1
			// out of 4 keeps the whole ST7.
			vettREG
					.addElement(new Double(app > 0 ? ST7 / app * (getDoubleValue("E03701") + getDoubleValue("E03801")) : 0));
			// Same construction again, with the 0.7 power and a cap of 1000.
			vettREG.addElement(new Double(ST7 / 1000 * min(st_elet, 1000)));

		} catch (Exception e) {
			MetodiUtili.logEccezioni(e);
		}
		return vettREG;
	}

}
