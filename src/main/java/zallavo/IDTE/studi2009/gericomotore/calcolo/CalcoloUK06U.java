/*
 * Builds the numeric inputs of a sector study for accounting, tax and labour advisory practices
 * from one taxpayer position, held in the Hashtable given to the constructor. getAD reads amounts
 * and activity percentages and appends six band codes. getRegressione first stores a territorial
 * cluster and loads a table of provincial minimum fees, both keyed by field B00101, then builds
 * per-activity values and group sums from the declared fees. getDescrizioniGruppiOmogenei returns
 * fixed group texts. Each method returns a container without keys, so a value is identified only
 * by its position and the order of appends must be kept.
 */
package zallavo.IDTE.studi2009.gericomotore.calcolo;

import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;
import zallavo.IDTE.studi2009.utility.MetodiUtili;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Declares no fields, so it holds no state of its own. It reads everything through inherited
 * members: getDoubleValue, getSommaUnitaLocali, getPosizione, getCluster,
 * getMinimiProvincialiQuadroMultiplo, the max used by the group terms, and the field terrCoerenza.
 * This class only decides which fields are combined, with which constants, and in what order.
 */
public class CalcoloUK06U extends Calcolo {

	/**
	 * The Hashtable is handed straight to the Calcolo constructor and is not checked here. Later
	 * the data is reached only through getPosizione and getDoubleValue, so the fields named in
	 * this class must be readable through them before getAD or getRegressione is called.
	 */
	public CalcoloUK06U(Hashtable posizione) {
		super(posizione);
	}

	/**
	 * Returns eighteen descriptions, one for each homogeneous group. A description is matched to
	 * its group only by its index in the array.
	 */
	public String[] getDescrizioniGruppiOmogenei() {
		// The order of the entries is their only identity. Inserting a text in the middle
		// renumbers every description after it, so a new text belongs at the index its group uses.
		String[] descrizioni_UK06U =
			{
				"Studi che forniscono servizi contabili e consulenza fiscale e societaria, con remunerazione a forfait, ad imprese in contabilita' semplificata o ordinaria",
				"Studi che offrono una gamma di servizi ampia",
				"Studi individuali specializzati in collegi sindacali",
				"Studi individuali specializzati in consulenza contabile, bilancio e dichiarazioni fiscali, con remunerazione a forfait",
				"Studi che forniscono, con remunerazione a forfait, servizi contabili redazione di bilanci e dichiarazioni fiscali ad imprese in contabilita' ordinaria",
				"Studi che forniscono servizi contabili e consulenza fiscale e societaria, con remunerazione a forfait, ad imprese in contabilita' semplificata",
				"Studi che forniscono servizi contabili e consulenza fiscale e societaria, con remunerazione a forfait, ad imprese in contabilita' ordinaria",
				"Studi che forniscono servizi di assistenza e consulenza in materia del lavoro, con remunerazione a forfait",
				"Studi individuali che forniscono servizi di consulenza aziendale, organizzativa e finanziaria",
				"Studi che forniscono servizi contabili e dichiarazioni fiscali, con remunerazione a forfait, ad imprese in contabilita' separata",
				"Studi individuali che forniscono servizi di consulenza contabile, fiscale e societaria e contenzioso tributario",
				"Studi individuali di medi dimensioni specializzati in consulenza contabile, bilancio e dichiarazioni fiscali, con remunerazione a forfait",
				"Studi plurispecializzati di grandi dimensioni",
				"Studi di medie dimensioni che forniscono, con remunerazione a forfait, servizi contabili e fiscali alle imprese in contabilita' ordinaria o semplificata",
				"Studi che forniscono, con remunerazione a forfait, servizi contabili e consulenza fiscale, societaria e del lavoro alle imprese in contabilita' ordinaria o semplificata",
				"Studi individuali che forniscono servizi contabili e dichiarazioni fiscali",
				"Studi di medie dimensioni che forniscono, con remunerazione a forfait, servizi contabili e consulenza fiscale e societaria ad imprese in contabilita' ordinaria o semplificata",
				"Studi di medie dimensioni che forniscono servizi contabili e dichiarazioni fiscali" };
		// The array initializer is evaluated on each call. Each caller therefore gets a fresh
		// array, and changing its elements does not affect later calls.
		return descrizioni_UK06U;
	}

	/**
	 * When nothing fails, the vector holds 26 values: 20 amounts, then 6 class codes from 0 to 4.
	 * The third element subtracts the B00301 and B00401 unit totals from the third-party fees and
	 * clamps the result at 0: 1000 - 600 - 700 = -300 gives 0. Any exception ends the run.
	 */
	public Vector getAD() {
		// Declared before the try so that the final return can reach it. Elements carry no names:
		// inserting a value anywhere but at the end shifts the index of every later element.
		Vector vettAD = new Vector();

		// Every value below is read again from the position at the moment it is appended. Nothing
		// is cached, so the order of the appends is the only thing that fixes each value's index.
		try {
			// contabilita' ordinaria
			vettAD.addElement(new Double(this.getDoubleValue("A00101") + this.getDoubleValue("A00201")));

			// Element index 1. Index 0, just above, is the sum A00101 + A00201; for example 30000
			// + 5000 gives 35000. Indices 2, 3 and 4 that follow are the clamped third-party fees,
			// the staff costs from CalcoliUtili and the local-unit total of B00501.
			vettAD.addElement(new Double(this.getDoubleValue("A00502")));

			// compensi a terzi
			vettAD.addElement(
				new Double(
					Math.max(
						CalcoliUtili.getCompensiTerziG(getPosizione())
							- this.getSommaUnitaLocali("B00301")
							- this.getSommaUnitaLocali("B00401"),
						0)));

			// spese del personale + lavoro a progetto
			vettAD.addElement(new Double(CalcoliUtili.getSpeseCoCoCoG(getPosizione())));

			// sistemi gestionali
			vettAD.addElement(new Double(this.getSommaUnitaLocali("B00501")));

			// Element index 5 adds six activity percentages: D001, D002, D003, D004, D005 and
			// D007, in their 02 columns. For example 20 + 10 + 5 + 0 + 15 + 10 gives 60. D00602 is
			// left out here because it gets its own element at index 6.
			vettAD.addElement(
				new Double(
					this.getDoubleValue("D00102")
						+ this.getDoubleValue("D00202")
						+ this.getDoubleValue("D00302")
						+ this.getDoubleValue("D00402")
						+ this.getDoubleValue("D00502")
						+ this.getDoubleValue("D00702")));

			// Element index 6 holds D00602 on its own. It is kept apart from the sum at index 5,
			// even though its neighbours D00502 and D00702 are inside that sum.
			vettAD.addElement(new Double(this.getDoubleValue("D00602")));

			// Indices 7 to 10 copy D00802, D00902, D01002 and D01102 unchanged. D01202, and the
			// fields from D01402 to D02102, get no element in this vector.
			vettAD.addElement(new Double(this.getDoubleValue("D00802")));

			vettAD.addElement(new Double(this.getDoubleValue("D00902")));

			vettAD.addElement(new Double(this.getDoubleValue("D01002")));

			vettAD.addElement(new Double(this.getDoubleValue("D01102")));

			// collegi sindacali
			vettAD.addElement(new Double(this.getDoubleValue("D01302")));

			// Element index 12 holds the raw D02202. The same field is banded again at index 20 by
			// the first class block, so it appears twice in the result.
			vettAD.addElement(new Double(this.getDoubleValue("D02202")));

			// Element index 13 holds the raw D02302. Its band code lands at index 21.
			vettAD.addElement(new Double(this.getDoubleValue("D02302")));

			// Element index 14 holds D02402, and index 15 below holds D02502. These two
			// percentages are the only ones from D022 to D029 that get no band code.
			vettAD.addElement(new Double(this.getDoubleValue("D02402")));

			vettAD.addElement(new Double(this.getDoubleValue("D02502")));

			// Element index 16 holds D02602. Its band code is at index 22.
			vettAD.addElement(new Double(this.getDoubleValue("D02602")));

			// Element index 17 holds D02702. Its band code is at index 23.
			vettAD.addElement(new Double(this.getDoubleValue("D02702")));

			// Element index 18 holds D02802. Its band code is at index 24.
			vettAD.addElement(new Double(this.getDoubleValue("D02802")));

			// Element index 19 holds D02902, the last of the 20 amounts; its band code is at index
			// 25. In the band blocks that follow, each test reads the field again, and each band
			// includes its upper bound. For example: 25 gives 1, 25.5 gives 2, 50 gives 2, 75
			// gives 3, 80 gives 4.
			vettAD.addElement(new Double(this.getDoubleValue("D02902")));

			// classe percentuale D02202
			if (this.getDoubleValue("D02202") == 0)
				vettAD.addElement(new Double(0)); // 0 - 0%
			else if (this.getDoubleValue("D02202") > 0 && this.getDoubleValue("D02202") <= 25)
				vettAD.addElement(new Double(1)); // 1 - >0-25%
			else if (this.getDoubleValue("D02202") > 25 && this.getDoubleValue("D02202") <= 50)
				vettAD.addElement(new Double(2)); // 2 - >25-50%
			else if (this.getDoubleValue("D02202") > 50 && this.getDoubleValue("D02202") <= 75)
				vettAD.addElement(new Double(3)); // 3 - >50-75%
			else if (this.getDoubleValue("D02202") > 75)
				vettAD.addElement(new Double(4)); // 4 - >75%

			// classe percentuale D02302
			if (this.getDoubleValue("D02302") == 0)
				vettAD.addElement(new Double(0)); // 0 - 0%
			else if (this.getDoubleValue("D02302") > 0 && this.getDoubleValue("D02302") <= 25)
				vettAD.addElement(new Double(1)); // 1 - >0-25%
			else if (this.getDoubleValue("D02302") > 25 && this.getDoubleValue("D02302") <= 50)
				vettAD.addElement(new Double(2)); // 2 - >25-50%
			else if (this.getDoubleValue("D02302") > 50 && this.getDoubleValue("D02302") <= 75)
				vettAD.addElement(new Double(3)); // 3 - >50-75%
			else if (this.getDoubleValue("D02302") > 75)
				vettAD.addElement(new Double(4)); // 4 - >75%

			// classe percentuale D02602
			if (this.getDoubleValue("D02602") == 0)
				vettAD.addElement(new Double(0)); // 0 - 0%
			else if (this.getDoubleValue("D02602") > 0 && this.getDoubleValue("D02602") <= 25)
				vettAD.addElement(new Double(1)); // 1 - >0-25%
			else if (this.getDoubleValue("D02602") > 25 && this.getDoubleValue("D02602") <= 50)
				vettAD.addElement(new Double(2)); // 2 - >25-50%
			else if (this.getDoubleValue("D02602") > 50 && this.getDoubleValue("D02602") <= 75)
				vettAD.addElement(new Double(3)); // 3 - >50-75%
			else if (this.getDoubleValue("D02602") > 75)
				vettAD.addElement(new Double(4)); // 4 - >75%

			// classe percentuale D02702
			if (this.getDoubleValue("D02702") == 0)
				vettAD.addElement(new Double(0)); // 0 - 0%
			else if (this.getDoubleValue("D02702") > 0 && this.getDoubleValue("D02702") <= 25)
				vettAD.addElement(new Double(1)); // 1 - >0-25%
			else if (this.getDoubleValue("D02702") > 25 && this.getDoubleValue("D02702") <= 50)
				vettAD.addElement(new Double(2)); // 2 - >25-50%
			else if (this.getDoubleValue("D02702") > 50 && this.getDoubleValue("D02702") <= 75)
				vettAD.addElement(new Double(3)); // 3 - >50-75%
			else if (this.getDoubleValue("D02702") > 75)
				vettAD.addElement(new Double(4)); // 4 - >75%

			// classe percentuale D02802
			if (this.getDoubleValue("D02802") == 0)
				vettAD.addElement(new Double(0)); // 0 - 0%
			else if (this.getDoubleValue("D02802") > 0 && this.getDoubleValue("D02802") <= 25)
				vettAD.addElement(new Double(1)); // 1 - >0-25%
			else if (this.getDoubleValue("D02802") > 25 && this.getDoubleValue("D02802") <= 50)
				vettAD.addElement(new Double(2)); // 2 - >25-50%
			else if (this.getDoubleValue("D02802") > 50 && this.getDoubleValue("D02802") <= 75)
				vettAD.addElement(new Double(3)); // 3 - >50-75%
			else if (this.getDoubleValue("D02802") > 75)
				vettAD.addElement(new Double(4)); // 4 - >75%

			// classe percentuale D02902
			if (this.getDoubleValue("D02902") == 0)
				vettAD.addElement(new Double(0)); // 0 - 0%
			else if (this.getDoubleValue("D02902") > 0 && this.getDoubleValue("D02902") <= 25)
				vettAD.addElement(new Double(1)); // 1 - >0-25%
			else if (this.getDoubleValue("D02902") > 25 && this.getDoubleValue("D02902") <= 50)
				vettAD.addElement(new Double(2)); // 2 - >25-50%
			else if (this.getDoubleValue("D02902") > 50 && this.getDoubleValue("D02902") <= 75)
				vettAD.addElement(new Double(3)); // 3 - >50-75%
			else if (this.getDoubleValue("D02902") > 75)
				vettAD.addElement(new Double(4)); // 4 - >75%

		} catch (Exception e) {
			// The exception ends the run.
			MetodiUtili.logEccezioni(e);
		}

		// A band field below zero matches none of its five branches, so its block appends nothing.
		// The codes after it then sit one index lower than the order above. A value of zero or
		// more always appends exactly one code.
		return vettAD;

	}

	/**
	 * Builds 27 single-activity values (19 without forfait, then 8 with forfait), followed by 28
	 * group sums: 55 elements when nothing fails. Every value uses one pattern: the declared fees
	 * times the activity's D..02 percentage, divided by 100, then divided by the quantity D..01 +
	 * MaggiorD..01. That gives an amount per unit, which is raised to the provincial minimum if
	 * lower, divided by a constant, and multiplied back by the quantity. Example: fees 100000,
	 * percentage 30, quantity 10 gives 3000 per unit. With minimum 2000 and divisor 933 the result
	 * is 3000 / 933 * 10 = 32.15. With minimum 4000 it is 4000 / 933 * 10 = 42.87. Any exception
	 * ends the run.
	 */
	public Vector getRegressione() {
		// Indices 0 to 26 are single-activity values: 0 to 18 without forfait, 19 to 26 with
		// forfait. Indices 27 to 54 are the 28 group sums in comment order, so group n is at index
		// 26 + n. Every single-activity element is appended even when it stays 0, which keeps
		// these indices fixed.
		Vector variabiliReg = new Vector();
		// Declared outside the try but read only inside it. If the lookup throws, the null value
		// is never indexed.
		double[] minimiProvincialiD = null;
		try {
			// The one field B00101 drives both lookups below. The cluster and the minimum table
			// are therefore chosen by the same key.
			String[] campiObbligatori = { "B00101" };

			// The cluster result goes into the inherited field terrCoerenza, not into the vector,
			// so calling this method changes object state. It runs before the minimums are loaded;
			// an exception here skips the minimum lookup and every append.
			terrCoerenza = getCluster("sgprovtr.txt", campiObbligatori, true, true, 2, 5);

			// The array is read at indices 0 to 28, so it must hold at least 29 values in the order
			// of the names below. If it is null or shorter, the exception ends the run.
			minimiProvincialiD =
				getMinimiProvincialiQuadroMultiplo("uk06uminimiprov.txt", "B00101", campiObbligatori);

			// Each minimum is bound to a name once and reused by every term of its activity, so
			// the 29 table slots map to activities, not to output indices. For example, slot 1
			// feeds both contsem_noforf_w (divisor 423, element index 1) and contsem_noforf1_w
			// (divisor 49, used in group sums).
			double modatt_contord_noforf_minimo_provinciale = minimiProvincialiD[0];
			double modatt_contsem_noforf_minimo_provinciale = minimiProvincialiD[1];
			double modatt_unico_pf_noforf_minimo_provinciale = minimiProvincialiD[2];
			double modatt_unico_sp_noforf_minimo_provinciale = minimiProvincialiD[3];
			double modatt_unico_soc_cap_noforf_minimo_provinciale = minimiProvincialiD[4];
			double modatt_mod770_noforf_minimo_provinciale = minimiProvincialiD[5];
			double modatt_mod_iva_noforf_minimo_provinciale = minimiProvincialiD[6];
			double modatt_contenzioso_noforf_minimo_provinciale = minimiProvincialiD[7];
			double modatt_consul_fisc_noforf_minimo_provinciale = minimiProvincialiD[8];
			double modatt_redaz_bil_noforf_minimo_provinciale = minimiProvincialiD[9];
			double modatt_consul_fin_noforf_minimo_provinciale = minimiProvincialiD[10];
			double modatt_consul_strao_noforf_minimo_provinciale = minimiProvincialiD[11];
			double modatt_collegio_noforf_minimo_provinciale = minimiProvincialiD[12];
			double modatt_revisione_enti_noforf_minimo_provinciale = minimiProvincialiD[13];
			double modatt_revisione_noforf_minimo_provinciale = minimiProvincialiD[14];
			// Slot 15 has no single-activity element. It enters only the group terms
			// giudiziale_noforf1_w and giudiziale_noforf18_w. So from perizia onward, a no-forfait
			// element index is one less than its slot: perizia uses slot 16 and is element 15.
			double modatt_giudiziale_noforf_minimo_provinciale = minimiProvincialiD[15];
			double modatt_perizia_noforf_minimo_provinciale = minimiProvincialiD[16];
			double modatt_formaz_noforf_minimo_provinciale = minimiProvincialiD[17];
			double modatt_amminis_pers_noforf_minimo_provinciale = minimiProvincialiD[18];
			double modatt_lavoro_noforf_minimo_provinciale = minimiProvincialiD[19];
			// Slot 20, like slot 15, feeds only group terms: altra_prest_noforf1_w and
			// altra_prest_noforf18_w. The forfait single elements therefore start at index 19,
			// right after lavoro at 18.
			double modatt_altra_prest_noforf_minimo_provinciale = minimiProvincialiD[20];
			// Slots 21 to 28 are the eight forfait activities D022 to D029. They are in the same
			// order as elements 19 to 26.
			double modatt_contsem_consfisc_forf_minimo_provinciale = minimiProvincialiD[21];
			double modatt_contord_consfisc_forf_minimo_provinciale = minimiProvincialiD[22];
			double modatt_contsem_conslav_forf_minimo_provinciale = minimiProvincialiD[23];
			double modatt_contord_conslav_forf_minimo_provinciale = minimiProvincialiD[24];
			double modatt_contab_ord_bil_forf_minimo_provinciale = minimiProvincialiD[25];
			double modatt_contab_semp_bil_forf_minimo_provinciale = minimiProvincialiD[26];
			double modatt_consul_conta_bil_forf_minimo_provinciale = minimiProvincialiD[27];
			double modatt_consul_lav_forf_minimo_provinciale = minimiProvincialiD[28];

			// ----------------------------------------------------
			// modelli attivita'
			// ----------------------------------------------------
			// ----------------------------------------------------
			// modelli attivita' NO forfait
			// ----------------------------------------------------

			// contabilita' ordinaria
			double contord_noforf_w = 0;
			// The quantity is D00101 + MaggiorD00101, and the > 0 guard keeps it out of the
			// divisor when it is zero or negative. Example with divisor 933: fees 186600, D00102 =
			// 50, quantity 10. That gives 93300 / 10 = 9330 per unit. If the minimum is lower,
			// 9330 / 933 * 10 = 100. Whenever the per-unit amount wins, the quantity cancels out:
			// 186600 * 50 / 100 / 933 = 100.
			if ((getDoubleValue("D00101") + getDoubleValue("MaggiorD00101")) > 0) {
				contord_noforf_w =
					Math.max(
						CalcoliUtili.getCompensiDichiaratiG(getPosizione())
							* getDoubleValue("D00102")
							/ 100
							/ (getDoubleValue("D00101") + getDoubleValue("MaggiorD00101")),
						modatt_contord_noforf_minimo_provinciale)
						/ 933
						* (getDoubleValue("D00101") + getDoubleValue("MaggiorD00101"));
			}
			// Element index 0. It is appended whatever the guard decided, so a zero here never
			// shifts the later elements.
			variabiliReg.addElement(new Double(contord_noforf_w));

			// contabilita' semplificata
			double contsem_noforf_w = 0;
			// Divisor 423. Example where the minimum wins: fees 20000, D00202 = 10, quantity 4.
			// That gives 2000 / 4 = 500 per unit; with minimum 846, the result is 846 / 423 * 4 =
			// 8. In that case the result is minimum × quantity / divisor and does not depend on
			// the fees.
			if ((getDoubleValue("D00201") + getDoubleValue("MaggiorD00201")) > 0) {
				contsem_noforf_w =
					Math.max(
						CalcoliUtili.getCompensiDichiaratiG(getPosizione())
							* getDoubleValue("D00202")
							/ 100
							/ (getDoubleValue("D00201") + getDoubleValue("MaggiorD00201")),
						modatt_contsem_noforf_minimo_provinciale)
						/ 423
						* (getDoubleValue("D00201") + getDoubleValue("MaggiorD00201"));
			}
			// Element index 1.
			variabiliReg.addElement(new Double(contsem_noforf_w));

			// unico pf
			double unico_pf_noforf_w = 0;
			// Divisor 64. Example: fees 12800, D00302 = 25, quantity 10. That gives 3200 / 10 =
			// 320 per unit; with minimum 128, the result is 320 / 64 * 10 = 50.
			if ((getDoubleValue("D00301") + getDoubleValue("MaggiorD00301")) > 0) {
				unico_pf_noforf_w =
					Math.max(
						CalcoliUtili.getCompensiDichiaratiG(getPosizione())
							* getDoubleValue("D00302")
							/ 100
							/ (getDoubleValue("D00301") + getDoubleValue("MaggiorD00301")),
						modatt_unico_pf_noforf_minimo_provinciale)
						/ 64
						* (getDoubleValue("D00301") + getDoubleValue("MaggiorD00301"));
			}
			// Element index 2.
			variabiliReg.addElement(new Double(unico_pf_noforf_w));

			// unico sp
			double unico_sp_noforf_w = 0;
			// Divisor 190. D00402 is applied to the full declared fees, and no check here makes
			// the percentages of the different activities add up to 100. Each block takes its
			// share independently.
			if ((getDoubleValue("D00401") + getDoubleValue("MaggiorD00401")) > 0) {
				unico_sp_noforf_w =
					Math.max(
						CalcoliUtili.getCompensiDichiaratiG(getPosizione())
							* getDoubleValue("D00402")
							/ 100
							/ (getDoubleValue("D00401") + getDoubleValue("MaggiorD00401")),
						modatt_unico_sp_noforf_minimo_provinciale)
						/ 190
						* (getDoubleValue("D00401") + getDoubleValue("MaggiorD00401"));
			}
			// Element index 3.
			variabiliReg.addElement(new Double(unico_sp_noforf_w));

			// unico societa' capitali
			double unico_soc_cap_noforf_w = 0;
			// Divisor 252. getCompensiDichiaratiG is called again in every block rather than
			// stored once, so all terms depend on it returning the same figure for the same
			// position.
			if ((getDoubleValue("D00501") + getDoubleValue("MaggiorD00501")) > 0) {
				unico_soc_cap_noforf_w =
					Math.max(
						CalcoliUtili.getCompensiDichiaratiG(getPosizione())
							* getDoubleValue("D00502")
							/ 100
							/ (getDoubleValue("D00501") + getDoubleValue("MaggiorD00501")),
						modatt_unico_soc_cap_noforf_minimo_provinciale)
						/ 252
						* (getDoubleValue("D00501") + getDoubleValue("MaggiorD00501"));
			}
			// Element index 4.
			variabiliReg.addElement(new Double(unico_soc_cap_noforf_w));

			// mod 770
			double mod770_noforf_w = 0;
			// Divisor 61, element index 5. In the group sums the same activity is divided by 49
			// instead, through mod770_noforf1_w.
			if ((getDoubleValue("D00601") + getDoubleValue("MaggiorD00601")) > 0) {
				mod770_noforf_w =
					Math.max(
						CalcoliUtili.getCompensiDichiaratiG(getPosizione())
							* getDoubleValue("D00602")
							/ 100
							/ (getDoubleValue("D00601") + getDoubleValue("MaggiorD00601")),
						modatt_mod770_noforf_minimo_provinciale)
						/ 61
						* (getDoubleValue("D00601") + getDoubleValue("MaggiorD00601"));
			}
			variabiliReg.addElement(new Double(mod770_noforf_w));

			// mod iva
			double mod_iva_noforf_w = 0;
			// Divisor 49, element index 6. This is the same divisor as the group term
			// mod_iva_noforf1_w, but this block uses Math.max and a > 0 guard.
			if ((getDoubleValue("D00701") + getDoubleValue("MaggiorD00701")) > 0) {
				mod_iva_noforf_w =
					Math.max(
						CalcoliUtili.getCompensiDichiaratiG(getPosizione())
							* getDoubleValue("D00702")
							/ 100
							/ (getDoubleValue("D00701") + getDoubleValue("MaggiorD00701")),
						modatt_mod_iva_noforf_minimo_provinciale)
						/ 49
						* (getDoubleValue("D00701") + getDoubleValue("MaggiorD00701"));
			}
			variabiliReg.addElement(new Double(mod_iva_noforf_w));

			// contenzioso
			double contenzioso_noforf_w = 0;
			// Divisor 344, element index 7. Group sums use 49 for this activity
			// (contenzioso_noforf2_w) and 260 (contenzioso_noforf18_w).
			if ((getDoubleValue("D00801") + getDoubleValue("MaggiorD00801")) > 0) {
				contenzioso_noforf_w =
					Math.max(
						CalcoliUtili.getCompensiDichiaratiG(getPosizione())
							* getDoubleValue("D00802")
							/ 100
							/ (getDoubleValue("D00801") + getDoubleValue("MaggiorD00801")),
						modatt_contenzioso_noforf_minimo_provinciale)
						/ 344
						* (getDoubleValue("D00801") + getDoubleValue("MaggiorD00801"));
			}
			variabiliReg.addElement(new Double(contenzioso_noforf_w));

			// consulenza fiscale
			double consul_fisc_noforf_w = 0;
			// Divisor 709, element index 8. Group sums divide the same activity by 49 through
			// consul_fisc_noforf4_w.
			if ((getDoubleValue("D00901") + getDoubleValue("MaggiorD00901")) > 0) {
				consul_fisc_noforf_w =
					Math.max(
						CalcoliUtili.getCompensiDichiaratiG(getPosizione())
							* getDoubleValue("D00902")
							/ 100
							/ (getDoubleValue("D00901") + getDoubleValue("MaggiorD00901")),
						modatt_consul_fisc_noforf_minimo_provinciale)
						/ 709
						* (getDoubleValue("D00901") + getDoubleValue("MaggiorD00901"));
			}
			variabiliReg.addElement(new Double(consul_fisc_noforf_w));

			// redazione bilanci
			double redaz_bil_noforf_w = 0;
			// Divisor 403, element index 9.
			if ((getDoubleValue("D01001") + getDoubleValue("MaggiorD01001")) > 0) {
				redaz_bil_noforf_w =
					Math.max(
						CalcoliUtili.getCompensiDichiaratiG(getPosizione())
							* getDoubleValue("D01002")
							/ 100
							/ (getDoubleValue("D01001") + getDoubleValue("MaggiorD01001")),
						modatt_redaz_bil_noforf_minimo_provinciale)
						/ 403
						* (getDoubleValue("D01001") + getDoubleValue("MaggiorD01001"));
			}
			variabiliReg.addElement(new Double(redaz_bil_noforf_w));

			// consulenza finanziaria
			double consul_fin_noforf_w = 0;
			// Divisor 1145, element index 10.
			if ((getDoubleValue("D01101") + getDoubleValue("MaggiorD01101")) > 0) {
				consul_fin_noforf_w =
					Math.max(
						CalcoliUtili.getCompensiDichiaratiG(getPosizione())
							* getDoubleValue("D01102")
							/ 100
							/ (getDoubleValue("D01101") + getDoubleValue("MaggiorD01101")),
						modatt_consul_fin_noforf_minimo_provinciale)
						/ 1145
						* (getDoubleValue("D01101") + getDoubleValue("MaggiorD01101"));
			}
			variabiliReg.addElement(new Double(consul_fin_noforf_w));

			// consulenza stragiudiziale
			double consul_strao_noforf_w = 0;
			// Divisor 1208, element index 11.
			if ((getDoubleValue("D01201") + getDoubleValue("MaggiorD01201")) > 0) {
				consul_strao_noforf_w =
					Math.max(
						CalcoliUtili.getCompensiDichiaratiG(getPosizione())
							* getDoubleValue("D01202")
							/ 100
							/ (getDoubleValue("D01201") + getDoubleValue("MaggiorD01201")),
						modatt_consul_strao_noforf_minimo_provinciale)
						/ 1208
						* (getDoubleValue("D01201") + getDoubleValue("MaggiorD01201"));
			}
			variabiliReg.addElement(new Double(consul_strao_noforf_w));

			// collegio sindacale
			double collegio_noforf_w = 0;
			// Divisor 1305, element index 12. Example: fees 261000, D01302 = 10, quantity 2. That
			// gives 26100 / 2 = 13050 per unit; with a lower minimum, the result is 13050 / 1305 *
			// 2 = 20.
			if ((getDoubleValue("D01301") + getDoubleValue("MaggiorD01301")) > 0) {
				collegio_noforf_w =
					Math.max(
						CalcoliUtili.getCompensiDichiaratiG(getPosizione())
							* getDoubleValue("D01302")
							/ 100
							/ (getDoubleValue("D01301") + getDoubleValue("MaggiorD01301")),
						modatt_collegio_noforf_minimo_provinciale)
						/ 1305
						* (getDoubleValue("D01301") + getDoubleValue("MaggiorD01301"));
			}
			variabiliReg.addElement(new Double(collegio_noforf_w));

			// revisione enti
			double revisione_enti_noforf_w = 0;
			// Divisor 1555, element index 13.
			if ((getDoubleValue("D01401") + getDoubleValue("MaggiorD01401")) > 0) {
				revisione_enti_noforf_w =
					Math.max(
						CalcoliUtili.getCompensiDichiaratiG(getPosizione())
							* getDoubleValue("D01402")
							/ 100
							/ (getDoubleValue("D01401") + getDoubleValue("MaggiorD01401")),
						modatt_revisione_enti_noforf_minimo_provinciale)
						/ 1555
						* (getDoubleValue("D01401") + getDoubleValue("MaggiorD01401"));
			}
			variabiliReg.addElement(new Double(revisione_enti_noforf_w));

			// revisione conti
			double revisione_noforf_w = 0;
			// Divisor 991, element index 14. This is the last element whose index equals its
			// minimum slot.
			if ((getDoubleValue("D01501") + getDoubleValue("MaggiorD01501")) > 0) {
				revisione_noforf_w =
					Math.max(
						CalcoliUtili.getCompensiDichiaratiG(getPosizione())
							* getDoubleValue("D01502")
							/ 100
							/ (getDoubleValue("D01501") + getDoubleValue("MaggiorD01501")),
						modatt_revisione_noforf_minimo_provinciale)
						/ 991
						* (getDoubleValue("D01501") + getDoubleValue("MaggiorD01501"));
			}
			variabiliReg.addElement(new Double(revisione_noforf_w));

			// perizia
			double perizia_noforf_w = 0;
			// Divisor 1075, element index 15, minimum slot 16.
			if ((getDoubleValue("D01701") + getDoubleValue("MaggiorD01701")) > 0) {
				perizia_noforf_w =
					Math.max(
						CalcoliUtili.getCompensiDichiaratiG(getPosizione())
							* getDoubleValue("D01702")
							/ 100
							/ (getDoubleValue("D01701") + getDoubleValue("MaggiorD01701")),
						modatt_perizia_noforf_minimo_provinciale)
						/ 1075
						* (getDoubleValue("D01701") + getDoubleValue("MaggiorD01701"));
			}
			variabiliReg.addElement(new Double(perizia_noforf_w));

			// formazione
			double formaz_noforf_w = 0;
			// Divisor 569, element index 16, minimum slot 17.
			if ((getDoubleValue("D01801") + getDoubleValue("MaggiorD01801")) > 0) {
				formaz_noforf_w =
					Math.max(
						CalcoliUtili.getCompensiDichiaratiG(getPosizione())
							* getDoubleValue("D01802")
							/ 100
							/ (getDoubleValue("D01801") + getDoubleValue("MaggiorD01801")),
						modatt_formaz_noforf_minimo_provinciale)
						/ 569
						* (getDoubleValue("D01801") + getDoubleValue("MaggiorD01801"));
			}
			variabiliReg.addElement(new Double(formaz_noforf_w));

			// amministrazione personale
			double amminis_pers_noforf_w = 0;
			// Divisor 242, element index 17, minimum slot 18.
			if ((getDoubleValue("D01901") + getDoubleValue("MaggiorD01901")) > 0) {
				amminis_pers_noforf_w =
					Math.max(
						CalcoliUtili.getCompensiDichiaratiG(getPosizione())
							* getDoubleValue("D01902")
							/ 100
							/ (getDoubleValue("D01901") + getDoubleValue("MaggiorD01901")),
						modatt_amminis_pers_noforf_minimo_provinciale)
						/ 242
						* (getDoubleValue("D01901") + getDoubleValue("MaggiorD01901"));
			}
			variabiliReg.addElement(new Double(amminis_pers_noforf_w));

			// lavoro
			double lavoro_noforf_w = 0;
			// Divisor 338, element index 18, minimum slot 19. This is the last no-forfait single
			// value.
			if ((getDoubleValue("D02001") + getDoubleValue("MaggiorD02001")) > 0) {
				lavoro_noforf_w =
					Math.max(
						CalcoliUtili.getCompensiDichiaratiG(getPosizione())
							* getDoubleValue("D02002")
							/ 100
							/ (getDoubleValue("D02001") + getDoubleValue("MaggiorD02001")),
						modatt_lavoro_noforf_minimo_provinciale)
						/ 338
						* (getDoubleValue("D02001") + getDoubleValue("MaggiorD02001"));
			}
			variabiliReg.addElement(new Double(lavoro_noforf_w));

			// ----------------------------------------------------
			// modelli attivita' forfait
			// ----------------------------------------------------

			// contabilita' semplificata consulenza fiscale
			double contsem_consfisc_forf_w = 0;
			// Divisor 460, element index 19, the first forfait value; it uses D022 with minimum
			// slot 21.
			if ((getDoubleValue("D02201") + getDoubleValue("MaggiorD02201")) > 0) {
				contsem_consfisc_forf_w =
					Math.max(
						CalcoliUtili.getCompensiDichiaratiG(getPosizione())
							* getDoubleValue("D02202")
							/ 100
							/ (getDoubleValue("D02201") + getDoubleValue("MaggiorD02201")),
						modatt_contsem_consfisc_forf_minimo_provinciale)
						/ 460
						* (getDoubleValue("D02201") + getDoubleValue("MaggiorD02201"));
			}
			variabiliReg.addElement(new Double(contsem_consfisc_forf_w));

			// contabilita' ordinaria consulenza fiscale
			double contsem_consfisc_forf2_w = 0;
			// Despite its name, at this point the variable holds the D023 activity: divisor 1021
			// and minimum slot 22. That value becomes element 20. The same variable is overwritten
			// later with a D022 value for the group sums.
			if ((getDoubleValue("D02301") + getDoubleValue("MaggiorD02301")) > 0) {
				contsem_consfisc_forf2_w =
					Math.max(
						CalcoliUtili.getCompensiDichiaratiG(getPosizione())
							* getDoubleValue("D02302")
							/ 100
							/ (getDoubleValue("D02301") + getDoubleValue("MaggiorD02301")),
						modatt_contord_consfisc_forf_minimo_provinciale)
						/ 1021
						* (getDoubleValue("D02301") + getDoubleValue("MaggiorD02301"));
			}
			// Element index 20. The Double wraps the value it has now, so the later reassignment
			// of the variable does not change this element.
			variabiliReg.addElement(new Double(contsem_consfisc_forf2_w));

			// contabilita' semplificata consulenza del lavoro
			double contsem_conslav_forf_w = 0;
			// Divisor 589, element index 21.
			if ((getDoubleValue("D02401") + getDoubleValue("MaggiorD02401")) > 0) {
				contsem_conslav_forf_w =
					Math.max(
						CalcoliUtili.getCompensiDichiaratiG(getPosizione())
							* getDoubleValue("D02402")
							/ 100
							/ (getDoubleValue("D02401") + getDoubleValue("MaggiorD02401")),
						modatt_contsem_conslav_forf_minimo_provinciale)
						/ 589
						* (getDoubleValue("D02401") + getDoubleValue("MaggiorD02401"));
			}
			variabiliReg.addElement(new Double(contsem_conslav_forf_w));

			// contabilita' ordinaria consulenza del lavoro
			double contord_conslav_forf_w = 0;
			// Divisor 935, element index 22.
			if ((getDoubleValue("D02501") + getDoubleValue("MaggiorD02501")) > 0) {
				contord_conslav_forf_w =
					Math.max(
						CalcoliUtili.getCompensiDichiaratiG(getPosizione())
							* getDoubleValue("D02502")
							/ 100
							/ (getDoubleValue("D02501") + getDoubleValue("MaggiorD02501")),
						modatt_contord_conslav_forf_minimo_provinciale)
						/ 935
						* (getDoubleValue("D02501") + getDoubleValue("MaggiorD02501"));
			}
			variabiliReg.addElement(new Double(contord_conslav_forf_w));

			// contabilita' ordinaria redazione bilancio
			double contab_ord_bil_forf_w = 0;
			// Divisor 935, element index 23. This is the same constant as D025, but with its own
			// percentage, quantity and minimum slot 25.
			if ((getDoubleValue("D02601") + getDoubleValue("MaggiorD02601")) > 0) {
				contab_ord_bil_forf_w =
					Math.max(
						CalcoliUtili.getCompensiDichiaratiG(getPosizione())
							* getDoubleValue("D02602")
							/ 100
							/ (getDoubleValue("D02601") + getDoubleValue("MaggiorD02601")),
						modatt_contab_ord_bil_forf_minimo_provinciale)
						/ 935
						* (getDoubleValue("D02601") + getDoubleValue("MaggiorD02601"));
			}
			variabiliReg.addElement(new Double(contab_ord_bil_forf_w));

			// contabilita' semplificata redazione bilancio
			double contab_semp_bil_forf_w = 0;
			// Divisor 459, element index 24.
			if ((getDoubleValue("D02701") + getDoubleValue("MaggiorD02701")) > 0) {
				contab_semp_bil_forf_w =
					Math.max(
						CalcoliUtili.getCompensiDichiaratiG(getPosizione())
							* getDoubleValue("D02702")
							/ 100
							/ (getDoubleValue("D02701") + getDoubleValue("MaggiorD02701")),
						modatt_contab_semp_bil_forf_minimo_provinciale)
						/ 459
						* (getDoubleValue("D02701") + getDoubleValue("MaggiorD02701"));
			}
			variabiliReg.addElement(new Double(contab_semp_bil_forf_w));

			// consulenza contabile, fiscale e bilancio
			double consul_conta_bil_forf_w = 0;
			// Divisor 1188, element index 25.
			if ((getDoubleValue("D02801") + getDoubleValue("MaggiorD02801")) > 0) {
				consul_conta_bil_forf_w =
					Math.max(
						CalcoliUtili.getCompensiDichiaratiG(getPosizione())
							* getDoubleValue("D02802")
							/ 100
							/ (getDoubleValue("D02801") + getDoubleValue("MaggiorD02801")),
						modatt_consul_conta_bil_forf_minimo_provinciale)
						/ 1188
						* (getDoubleValue("D02801") + getDoubleValue("MaggiorD02801"));
			}
			variabiliReg.addElement(new Double(consul_conta_bil_forf_w));

			// consulenza del lavoro
			double consul_lav_forf_w = 0;
			// Divisor 481, element index 26, the last single value. After this append the vector
			// holds 27 elements.
			if ((getDoubleValue("D02901") + getDoubleValue("MaggiorD02901")) > 0) {
				consul_lav_forf_w =
					Math.max(
						CalcoliUtili.getCompensiDichiaratiG(getPosizione())
							* getDoubleValue("D02902")
							/ 100
							/ (getDoubleValue("D02901") + getDoubleValue("MaggiorD02901")),
						modatt_consul_lav_forf_minimo_provinciale)
						/ 481
						* (getDoubleValue("D02901") + getDoubleValue("MaggiorD02901"));
			}
			// The next append is group 1, at index 27.
			variabiliReg.addElement(new Double(consul_lav_forf_w));

			// ----------------------------------------------------------------------------------
			// 1 - contsem_noforf1_w, mod770_noforf1_w, mod_iva_noforf1_w, redaz_bil_noforf1_w,
			// consul_strao_noforf1_w,
			// revisione_enti_noforf1_w, revisione_noforf1_w, giudiziale_noforf1_w, perizia_noforf1_w,
			// formaz_noforf1_w, amminis_pers_noforf1_w, lavoro_noforf1_w, altra_prest_noforf1_w
			// ----------------------------------------------------------------------------------

			double contsem_noforf1_w = 0;
			// The group terms test == 0, not > 0. Exactly zero gives 0, but a negative quantity
			// still goes into the formula. They also call max rather than Math.max; max is not
			// declared in this class, so it is inherited.
			if ((getDoubleValue("D00201") + getDoubleValue("MaggiorD00201")) == 0)
				contsem_noforf1_w = 0;
			else {
				// Divisor 49, against 423 for element 1. Example: fees 98000, D00202 = 10,
				// quantity 4. That gives 9800 / 4 = 2450 per unit; with a lower minimum, the
				// result is 2450 / 49 * 4 = 200. This term is added into groups 1, 2, 4, 6, 8, 9,
				// 11, 13, 20 and 23.
				contsem_noforf1_w =
					max(
						CalcoliUtili.getCompensiDichiaratiG(getPosizione())
							* getDoubleValue("D00202")
							/ 100
							/ (getDoubleValue("D00201") + getDoubleValue("MaggiorD00201")),
						modatt_contsem_noforf_minimo_provinciale)
						/ 49
						* (getDoubleValue("D00201") + getDoubleValue("MaggiorD00201"));
			}

			// Divisor 49, against 61 for element 5. It is added into every group that lists
			// mod770_noforf1_w.
			double mod770_noforf1_w = 0;
			if ((getDoubleValue("D00601") + getDoubleValue("MaggiorD00601")) == 0)
				mod770_noforf1_w = 0;
			else {
				mod770_noforf1_w =
					max(
						CalcoliUtili.getCompensiDichiaratiG(getPosizione())
							* getDoubleValue("D00602")
							/ 100
							/ (getDoubleValue("D00601") + getDoubleValue("MaggiorD00601")),
						modatt_mod770_noforf_minimo_provinciale)
						/ 49
						* (getDoubleValue("D00601") + getDoubleValue("MaggiorD00601"));
			}

			double mod_iva_noforf1_w = 0;
			if ((getDoubleValue("D00701") + getDoubleValue("MaggiorD00701")) == 0)
				mod_iva_noforf1_w = 0;
			else {
				mod_iva_noforf1_w =
					max(
						CalcoliUtili.getCompensiDichiaratiG(getPosizione())
							* getDoubleValue("D00702")
							/ 100
							/ (getDoubleValue("D00701") + getDoubleValue("MaggiorD00701")),
						modatt_mod_iva_noforf_minimo_provinciale)
						/ 49
						* (getDoubleValue("D00701") + getDoubleValue("MaggiorD00701"));
			}

			// Divisor 49, against 403 for element 9.
			double redaz_bil_noforf1_w = 0;
			if ((getDoubleValue("D01001") + getDoubleValue("MaggiorD01001")) == 0)
				redaz_bil_noforf1_w = 0;
			else {
				redaz_bil_noforf1_w =
					max(
						CalcoliUtili.getCompensiDichiaratiG(getPosizione())
							* getDoubleValue("D01002")
							/ 100
							/ (getDoubleValue("D01001") + getDoubleValue("MaggiorD01001")),
						modatt_redaz_bil_noforf_minimo_provinciale)
						/ 49
						* (getDoubleValue("D01001") + getDoubleValue("MaggiorD01001"));
			}

			double consul_strao_noforf1_w = 0;
			if ((getDoubleValue("D01201") + getDoubleValue("MaggiorD01201")) == 0)
				consul_strao_noforf1_w = 0;
			else {
				consul_strao_noforf1_w =
					max(
						CalcoliUtili.getCompensiDichiaratiG(getPosizione())
							* getDoubleValue("D01202")
							/ 100
							/ (getDoubleValue("D01201") + getDoubleValue("MaggiorD01201")),
						modatt_consul_strao_noforf_minimo_provinciale)
						/ 49
						* (getDoubleValue("D01201") + getDoubleValue("MaggiorD01201"));
			}

			double revisione_enti_noforf1_w = 0;
			if ((getDoubleValue("D01401") + getDoubleValue("MaggiorD01401")) == 0)
				revisione_enti_noforf1_w = 0;
			else {
				revisione_enti_noforf1_w =
					max(
						CalcoliUtili.getCompensiDichiaratiG(getPosizione())
							* getDoubleValue("D01402")
							/ 100
							/ (getDoubleValue("D01401") + getDoubleValue("MaggiorD01401")),
						modatt_revisione_enti_noforf_minimo_provinciale)
						/ 49
						* (getDoubleValue("D01401") + getDoubleValue("MaggiorD01401"));
			}

			double revisione_noforf1_w = 0;
			if ((getDoubleValue("D01501") + getDoubleValue("MaggiorD01501")) == 0)
				revisione_noforf1_w = 0;
			else {
				revisione_noforf1_w =
					max(
						CalcoliUtili.getCompensiDichiaratiG(getPosizione())
							* getDoubleValue("D01502")
							/ 100
							/ (getDoubleValue("D01501") + getDoubleValue("MaggiorD01501")),
						modatt_revisione_noforf_minimo_provinciale)
						/ 49
						* (getDoubleValue("D01501") + getDoubleValue("MaggiorD01501"));
			}

			// The first use of D01601 and D01602. This activity has no single-activity element and
			// appears only in sums: here at divisor 49 and later at divisor 260.
			double giudiziale_noforf1_w = 0;
			if ((getDoubleValue("D01601") + getDoubleValue("MaggiorD01601")) == 0)
				giudiziale_noforf1_w = 0;
			else {
				giudiziale_noforf1_w =
					max(
						CalcoliUtili.getCompensiDichiaratiG(getPosizione())
							* getDoubleValue("D01602")
							/ 100
							/ (getDoubleValue("D01601") + getDoubleValue("MaggiorD01601")),
						modatt_giudiziale_noforf_minimo_provinciale)
						/ 49
						* (getDoubleValue("D01601") + getDoubleValue("MaggiorD01601"));
			}

			double perizia_noforf1_w = 0;
			if ((getDoubleValue("D01701") + getDoubleValue("MaggiorD01701")) == 0)
				perizia_noforf1_w = 0;
			else {
				perizia_noforf1_w =
					max(
						CalcoliUtili.getCompensiDichiaratiG(getPosizione())
							* getDoubleValue("D01702")
							/ 100
							/ (getDoubleValue("D01701") + getDoubleValue("MaggiorD01701")),
						modatt_perizia_noforf_minimo_provinciale)
						/ 49
						* (getDoubleValue("D01701") + getDoubleValue("MaggiorD01701"));
			}

			double formaz_noforf1_w = 0;
			if ((getDoubleValue("D01801") + getDoubleValue("MaggiorD01801")) == 0)
				formaz_noforf1_w = 0;
			else {
				formaz_noforf1_w =
					max(
						CalcoliUtili.getCompensiDichiaratiG(getPosizione())
							* getDoubleValue("D01802")
							/ 100
							/ (getDoubleValue("D01801") + getDoubleValue("MaggiorD01801")),
						modatt_formaz_noforf_minimo_provinciale)
						/ 49
						* (getDoubleValue("D01801") + getDoubleValue("MaggiorD01801"));
			}

			double amminis_pers_noforf1_w = 0;
			if ((getDoubleValue("D01901") + getDoubleValue("MaggiorD01901")) == 0)
				amminis_pers_noforf1_w = 0;
			else {
				amminis_pers_noforf1_w =
					max(
						CalcoliUtili.getCompensiDichiaratiG(getPosizione())
							* getDoubleValue("D01902")
							/ 100
							/ (getDoubleValue("D01901") + getDoubleValue("MaggiorD01901")),
						modatt_amminis_pers_noforf_minimo_provinciale)
						/ 49
						* (getDoubleValue("D01901") + getDoubleValue("MaggiorD01901"));
			}

			double lavoro_noforf1_w = 0;
			if ((getDoubleValue("D02001") + getDoubleValue("MaggiorD02001")) == 0)
				lavoro_noforf1_w = 0;
			else {
				lavoro_noforf1_w =
					max(
						CalcoliUtili.getCompensiDichiaratiG(getPosizione())
							* getDoubleValue("D02002")
							/ 100
							/ (getDoubleValue("D02001") + getDoubleValue("MaggiorD02001")),
						modatt_lavoro_noforf_minimo_provinciale)
						/ 49
						* (getDoubleValue("D02001") + getDoubleValue("MaggiorD02001"));
			}

			// The first use of D02101 and D02102. Like the D016 activity, it appears only in group
			// sums.
			double altra_prest_noforf1_w = 0;
			if ((getDoubleValue("D02101") + getDoubleValue("MaggiorD02101")) == 0) {
				altra_prest_noforf1_w = 0;
			} else {
				altra_prest_noforf1_w =
					max(
						CalcoliUtili.getCompensiDichiaratiG(getPosizione())
							* getDoubleValue("D02102")
							/ 100
							/ (getDoubleValue("D02101") + getDoubleValue("MaggiorD02101")),
						modatt_altra_prest_noforf_minimo_provinciale)
						/ 49
						* (getDoubleValue("D02101") + getDoubleValue("MaggiorD02101"));
			}

			// Group 1, at index 27. It is the plain sum of 13 terms, all at divisor 49; a term
			// whose quantity is zero adds 0. Every term must be assigned before this point, which
			// is why the terms are computed in the block above.
			variabiliReg.addElement(
				new Double(
					contsem_noforf1_w
						+ mod770_noforf1_w
						+ mod_iva_noforf1_w
						+ redaz_bil_noforf1_w
						+ consul_strao_noforf1_w
						+ revisione_enti_noforf1_w
						+ revisione_noforf1_w
						+ giudiziale_noforf1_w
						+ perizia_noforf1_w
						+ formaz_noforf1_w
						+ amminis_pers_noforf1_w
						+ lavoro_noforf1_w
						+ altra_prest_noforf1_w));

			// ----------------------------------------------------------------------------------
			// 2 - contsem_noforf1_w, unico_sp_noforf2_w, unico_soc_cap_noforf2_w, mod770_noforf1_w,
			// mod_iva_noforf1_w, contenzioso_noforf2_w, consul_fin_noforf2_w, collegio_noforf2_w,
			// revisione_noforf1_w, giudiziale_noforf1_w, altra_prest_noforf1_w
			// ----------------------------------------------------------------------------------

			double unico_sp_noforf2_w = 0;
			// The suffix does not pick the divisor: terms ending in noforf1, 2, 3, 4 and 8 all
			// divide by 49. Each variable is declared just before the first group that needs it,
			// so a group cannot be moved above the declarations of its terms.
			if ((getDoubleValue("D00401") + getDoubleValue("MaggiorD00401")) == 0)
				unico_sp_noforf2_w = 0;
			else {
				unico_sp_noforf2_w =
					max(
						CalcoliUtili.getCompensiDichiaratiG(getPosizione())
							* getDoubleValue("D00402")
							/ 100
							/ (getDoubleValue("D00401") + getDoubleValue("MaggiorD00401")),
						modatt_unico_sp_noforf_minimo_provinciale)
						/ 49
						* (getDoubleValue("D00401") + getDoubleValue("MaggiorD00401"));
			}

			double unico_soc_cap_noforf2_w = 0;
			if ((getDoubleValue("D00501") + getDoubleValue("MaggiorD00501")) == 0)
				unico_soc_cap_noforf2_w = 0;
			else {
				unico_soc_cap_noforf2_w =
					max(
						CalcoliUtili.getCompensiDichiaratiG(getPosizione())
							* getDoubleValue("D00502")
							/ 100
							/ (getDoubleValue("D00501") + getDoubleValue("MaggiorD00501")),
						modatt_unico_soc_cap_noforf_minimo_provinciale)
						/ 49
						* (getDoubleValue("D00501") + getDoubleValue("MaggiorD00501"));
			}

			// Divisor 49. The same activity is divided by 344 for element 7 and by 260 in group
			// 28.
			double contenzioso_noforf2_w = 0;
			if ((getDoubleValue("D00801") + getDoubleValue("MaggiorD00801")) == 0)
				contenzioso_noforf2_w = 0;
			else {
				contenzioso_noforf2_w =
					max(
						CalcoliUtili.getCompensiDichiaratiG(getPosizione())
							* getDoubleValue("D00802")
							/ 100
							/ (getDoubleValue("D00801") + getDoubleValue("MaggiorD00801")),
						modatt_contenzioso_noforf_minimo_provinciale)
						/ 49
						* (getDoubleValue("D00801") + getDoubleValue("MaggiorD00801"));
			}

			double consul_fin_noforf2_w = 0;
			if ((getDoubleValue("D01101") + getDoubleValue("MaggiorD01101")) == 0)
				consul_fin_noforf2_w = 0;
			else {
				consul_fin_noforf2_w =
					max(
						CalcoliUtili.getCompensiDichiaratiG(getPosizione())
							* getDoubleValue("D01102")
							/ 100
							/ (getDoubleValue("D01101") + getDoubleValue("MaggiorD01101")),
						modatt_consul_fin_noforf_minimo_provinciale)
						/ 49
						* (getDoubleValue("D01101") + getDoubleValue("MaggiorD01101"));
			}

			// Divisor 49 for the collegio activity. It is added into groups 2, 9, 11, 13, 18 and
			// 21.
			double collegio_noforf2_w = 0;
			if ((getDoubleValue("D01301") + getDoubleValue("MaggiorD01301")) == 0)
				collegio_noforf2_w = 0;
			else {
				collegio_noforf2_w =
					max(
						CalcoliUtili.getCompensiDichiaratiG(getPosizione())
							* getDoubleValue("D01302")
							/ 100
							/ (getDoubleValue("D01301") + getDoubleValue("MaggiorD01301")),
						modatt_collegio_noforf_minimo_provinciale)
						/ 49
						* (getDoubleValue("D01301") + getDoubleValue("MaggiorD01301"));
			}

			// la variabile viene riutilizzata per la contabilita' semplificata consulenza fiscale
			if ((getDoubleValue("D02201") + getDoubleValue("MaggiorD02201")) == 0)
				contsem_consfisc_forf2_w = 0;
			else {
				// Now D022 at divisor 460 with minimum slot 21. From here on, groups 3, 12, 17 and
				// 24 read the D022 value, while element 20 keeps the D023 value. Example: fees
				// 92000, D02202 = 25, quantity 10. That gives 23000 / 10 = 2300 per unit; with a
				// lower minimum, the result is 2300 / 460 * 10 = 50.
				contsem_consfisc_forf2_w =
					max(
						CalcoliUtili.getCompensiDichiaratiG(getPosizione())
							* getDoubleValue("D02202")
							/ 100
							/ (getDoubleValue("D02201") + getDoubleValue("MaggiorD02201")),
						modatt_contsem_consfisc_forf_minimo_provinciale)
						/ (460.0)
						* (getDoubleValue("D02201") + getDoubleValue("MaggiorD02201"));
			}

			// Contabilita' ordinaria consulenza fiscale
			double contord_consfisc_forf2_w = 0;
			// D023 at divisor 460. This is the D023 value the group sums use, unlike the 1021
			// scale of element 20. All five terms summed in group 3 share the 460 divisor.
			if ((getDoubleValue("D02301") + getDoubleValue("MaggiorD02301")) == 0)
				contord_consfisc_forf2_w = 0;
			else {
				contord_consfisc_forf2_w =
					max(
						CalcoliUtili.getCompensiDichiaratiG(getPosizione())
							* getDoubleValue("D02302")
							/ 100
							/ (getDoubleValue("D02301") + getDoubleValue("MaggiorD02301")),
						modatt_contord_consfisc_forf_minimo_provinciale)
						/ 460
						* (getDoubleValue("D02301") + getDoubleValue("MaggiorD02301"));
			}

			// Contabilita' semplificata consulenza del lavoro
			double contsem_conslav_forf2_w = 0;
			if ((getDoubleValue("D02401") + getDoubleValue("MaggiorD02401")) == 0)
				contsem_conslav_forf2_w = 0;
			else {
				contsem_conslav_forf2_w =
					max(
						CalcoliUtili.getCompensiDichiaratiG(getPosizione())
							* getDoubleValue("D02402")
							/ 100
							/ (getDoubleValue("D02401") + getDoubleValue("MaggiorD02401")),
						modatt_contsem_conslav_forf_minimo_provinciale)
						/ 460
						* (getDoubleValue("D02401") + getDoubleValue("MaggiorD02401"));
			}

			// Contabilita' ordinaria consulenza del lavoro
			double contord_conslav_forf2_w = 0;
			if ((getDoubleValue("D02501") + getDoubleValue("MaggiorD02501")) == 0)
				contord_conslav_forf2_w = 0;
			else {
				contord_conslav_forf2_w =
					max(
						CalcoliUtili.getCompensiDichiaratiG(getPosizione())
							* getDoubleValue("D02502")
							/ 100
							/ (getDoubleValue("D02501") + getDoubleValue("MaggiorD02501")),
						modatt_contord_conslav_forf_minimo_provinciale)
						/ 460
						* (getDoubleValue("D02501") + getDoubleValue("MaggiorD02501"));
			}

			// Contabilita' ordinaria redazione bilancio
			double contab_ord_bil_forf2_w = 0;
			if ((getDoubleValue("D02601") + getDoubleValue("MaggiorD02601")) == 0)
				contab_ord_bil_forf2_w = 0;
			else {
				contab_ord_bil_forf2_w =
					max(
						CalcoliUtili.getCompensiDichiaratiG(getPosizione())
							* getDoubleValue("D02602")
							/ 100
							/ (getDoubleValue("D02601") + getDoubleValue("MaggiorD02601")),
						modatt_contab_ord_bil_forf_minimo_provinciale)
						/ 460
						* (getDoubleValue("D02601") + getDoubleValue("MaggiorD02601"));
			}

			// Group 2, at index 28. Group 3 follows at index 29: it sums the five terms at divisor
			// 460, including the reassigned D022 value.
			variabiliReg.addElement(
				new Double(
					contsem_noforf1_w
						+ unico_sp_noforf2_w
						+ unico_soc_cap_noforf2_w
						+ mod770_noforf1_w
						+ mod_iva_noforf1_w
						+ contenzioso_noforf2_w
						+ consul_fin_noforf2_w
						+ collegio_noforf2_w
						+ revisione_noforf1_w
						+ giudiziale_noforf1_w
						+ altra_prest_noforf1_w));

			// ----------------------------------------------------------------------------------
			// 3 - contsem_consfisc_forf2_w + contord_consfisc_forf2_w + contsem_conslav_forf2_w +
			// contord_conslav_forf2_w + contab_ord_bil_forf2_w
			// ----------------------------------------------------------------------------------

			variabiliReg.addElement(
				new Double(
					contsem_consfisc_forf2_w
						+ contord_consfisc_forf2_w
						+ contsem_conslav_forf2_w
						+ contord_conslav_forf2_w
						+ contab_ord_bil_forf2_w));

			// ----------------------------------------------------------------
			// 4 - contord_noforf3_w + contsem_noforf1_w + unico_sp_noforf2_w + unico_soc_cap_noforf2_w
			// + mod770_noforf1_w + mod_iva_noforf1_w + contenzioso_noforf2_w + redaz_bil_noforf1_w
			// + consul_fin_noforf2_w + consul_strao_noforf1_w + revisione_enti_noforf1_w +
			// giudiziale_noforf1_w
			// + perizia_noforf1_w + formaz_noforf1_w + amminis_pers_noforf1_w + lavoro_noforf1_w +
			// altra_prest_noforf1_w
			// ----------------------------------------------------------------

			double contord_noforf3_w = 0;
			// Divisor 49 for the D001 activity, against 933 for element 0. It is first needed by
			// group 4.
			if ((getDoubleValue("D00101") + getDoubleValue("MaggiorD00101")) == 0)
				contord_noforf3_w = 0;
			else {
				contord_noforf3_w =
					max(
						CalcoliUtili.getCompensiDichiaratiG(getPosizione())
							* getDoubleValue("D00102")
							/ 100
							/ (getDoubleValue("D00101") + getDoubleValue("MaggiorD00101")),
						modatt_contord_noforf_minimo_provinciale)
						/ 49
						* (getDoubleValue("D00101") + getDoubleValue("MaggiorD00101"));
			}

			// Group 4, at index 30, with 17 terms. It reuses every divisor-49 term computed so
			// far, plus contord_noforf3_w.
			variabiliReg.addElement(
				new Double(
					contord_noforf3_w
						+ contsem_noforf1_w
						+ unico_sp_noforf2_w
						+ unico_soc_cap_noforf2_w
						+ mod770_noforf1_w
						+ mod_iva_noforf1_w
						+ contenzioso_noforf2_w
						+ redaz_bil_noforf1_w
						+ consul_fin_noforf2_w
						+ consul_strao_noforf1_w
						+ revisione_enti_noforf1_w
						+ giudiziale_noforf1_w
						+ perizia_noforf1_w
						+ formaz_noforf1_w
						+ amminis_pers_noforf1_w
						+ lavoro_noforf1_w
						+ altra_prest_noforf1_w));

			// ----------------------------------------------
			// 5 - contsem_consfisc_forf3_w + contsem_conslav_forf3_w + contord_conslav_forf3_w +
			// contab_ord_bil_forf3_w + contab_semp_bil_forf3_w + consul_lav_forf3_w
			// ----------------------------------------------

			double contsem_consfisc_forf3_w = 0;

			// The forf3 family divides by 459. Example: fees 91800, D02202 = 50, quantity 20. That
			// gives 45900 / 20 = 2295 per unit; with a lower minimum, the result is 2295 / 459 *
			// 20 = 100.
			if ((getDoubleValue("D02201") + getDoubleValue("MaggiorD02201")) == 0)
				contsem_consfisc_forf3_w = 0;
			else {
				contsem_consfisc_forf3_w =
					max(
						CalcoliUtili.getCompensiDichiaratiG(getPosizione())
							* getDoubleValue("D02202")
							/ 100
							/ (getDoubleValue("D02201") + getDoubleValue("MaggiorD02201")),
						modatt_contsem_consfisc_forf_minimo_provinciale)
						/ 459
						* (getDoubleValue("D02201") + getDoubleValue("MaggiorD02201"));
			}

			double contsem_conslav_forf3_w = 0;
			if ((getDoubleValue("D02401") + getDoubleValue("MaggiorD02401")) == 0)
				contsem_conslav_forf3_w = 0;
			else {
				contsem_conslav_forf3_w =
					max(
						CalcoliUtili.getCompensiDichiaratiG(getPosizione())
							* getDoubleValue("D02402")
							/ 100
							/ (getDoubleValue("D02401") + getDoubleValue("MaggiorD02401")),
						modatt_contsem_conslav_forf_minimo_provinciale)
						/ 459
						* (getDoubleValue("D02401") + getDoubleValue("MaggiorD02401"));
			}

			double contord_conslav_forf3_w = 0;
			if ((getDoubleValue("D02501") + getDoubleValue("MaggiorD02501")) == 0)
				contord_conslav_forf3_w = 0;
			else {
				contord_conslav_forf3_w =
					max(
						CalcoliUtili.getCompensiDichiaratiG(getPosizione())
							* getDoubleValue("D02502")
							/ 100
							/ (getDoubleValue("D02501") + getDoubleValue("MaggiorD02501")),
						modatt_contord_conslav_forf_minimo_provinciale)
						/ 459
						* (getDoubleValue("D02501") + getDoubleValue("MaggiorD02501"));
			}

			double contab_ord_bil_forf3_w = 0;
			if ((getDoubleValue("D02601") + getDoubleValue("MaggiorD02601")) == 0)
				contab_ord_bil_forf3_w = 0;
			else {
				contab_ord_bil_forf3_w =
					max(
						CalcoliUtili.getCompensiDichiaratiG(getPosizione())
							* getDoubleValue("D02602")
							/ 100
							/ (getDoubleValue("D02601") + getDoubleValue("MaggiorD02601")),
						modatt_contab_ord_bil_forf_minimo_provinciale)
						/ 459
						* (getDoubleValue("D02601") + getDoubleValue("MaggiorD02601"));
			}

			double contab_semp_bil_forf3_w = 0;
			if ((getDoubleValue("D02701") + getDoubleValue("MaggiorD02701")) == 0) {
				contab_semp_bil_forf3_w = 0;
			} else {
				contab_semp_bil_forf3_w =
					max(
						CalcoliUtili.getCompensiDichiaratiG(getPosizione())
							* getDoubleValue("D02702")
							/ 100
							/ (getDoubleValue("D02701") + getDoubleValue("MaggiorD02701")),
						modatt_contab_semp_bil_forf_minimo_provinciale)
						/ 459
						* (getDoubleValue("D02701") + getDoubleValue("MaggiorD02701"));
			}

			double consul_lav_forf3_w = 0;
			if ((getDoubleValue("D02901") + getDoubleValue("MaggiorD02901")) == 0)
				consul_lav_forf3_w = 0;
			else {
				consul_lav_forf3_w =
					max(
						CalcoliUtili.getCompensiDichiaratiG(getPosizione())
							* getDoubleValue("D02902")
							/ 100
							/ (getDoubleValue("D02901") + getDoubleValue("MaggiorD02901")),
						modatt_consul_lav_forf_minimo_provinciale)
						/ 459
						* (getDoubleValue("D02901") + getDoubleValue("MaggiorD02901"));
			}

			// Group 5, at index 31. It sums six terms, all at divisor 459.
			variabiliReg.addElement(
				new Double(
					contsem_consfisc_forf3_w
						+ contsem_conslav_forf3_w
						+ contord_conslav_forf3_w
						+ contab_ord_bil_forf3_w
						+ contab_semp_bil_forf3_w
						+ consul_lav_forf3_w));

			// ----------------------------------------------------------------
			// 6 - contord_noforf3_w + contsem_noforf1_w + unico_sp_noforf2_w + unico_soc_cap_noforf2_w
			// + mod770_noforf1_w + mod_iva_noforf1_w + contenzioso_noforf2_w + consul_fisc_noforf4_w
			// + redaz_bil_noforf1_w + consul_strao_noforf1_w + revisione_enti_noforf1_w +
			// revisione_noforf1_w
			// + giudiziale_noforf1_w + perizia_noforf1_w + formaz_noforf1_w + amminis_pers_noforf1_w
			// + lavoro_noforf1_w + altra_prest_noforf1_w
			// ----------------------------------------------------------------

			double consul_fisc_noforf4_w = 0;
			// Divisor 49, against 709 for element 8. It is first needed by group 6.
			if ((getDoubleValue("D00901") + getDoubleValue("MaggiorD00901")) == 0)
				consul_fisc_noforf4_w = 0;
			else {
				consul_fisc_noforf4_w =
					max(
						CalcoliUtili.getCompensiDichiaratiG(getPosizione())
							* getDoubleValue("D00902")
							/ 100
							/ (getDoubleValue("D00901") + getDoubleValue("MaggiorD00901")),
						modatt_consul_fisc_noforf_minimo_provinciale)
						/ 49
						* (getDoubleValue("D00901") + getDoubleValue("MaggiorD00901"));
			}

			// Group 6, at index 32. Groups 8 and 9, at indices 34 and 35, reuse the same terms
			// without new computation.
			variabiliReg.addElement(
				new Double(
					contord_noforf3_w
						+ contsem_noforf1_w
						+ unico_sp_noforf2_w
						+ unico_soc_cap_noforf2_w
						+ mod770_noforf1_w
						+ mod_iva_noforf1_w
						+ contenzioso_noforf2_w
						+ consul_fisc_noforf4_w
						+ redaz_bil_noforf1_w
						+ consul_strao_noforf1_w
						+ revisione_enti_noforf1_w
						+ revisione_noforf1_w
						+ giudiziale_noforf1_w
						+ perizia_noforf1_w
						+ formaz_noforf1_w
						+ amminis_pers_noforf1_w
						+ lavoro_noforf1_w
						+ altra_prest_noforf1_w));

			// -------------------------------------------------------------
			// 7 - contsem_conslav_forf4_w + contord_conslav_forf4_w + consul_lav_forf4_w
			// -------------------------------------------------------------

			double contsem_conslav_forf4_w = 0;
			// The forf4 family divides by 481. Example: fees 96200, D02402 = 10, quantity 2. That
			// gives 9620 / 2 = 4810 per unit; with a lower minimum, the result is 4810 / 481 * 2 =
			// 20.
			if ((getDoubleValue("D02401") + getDoubleValue("MaggiorD02401")) == 0)
				contsem_conslav_forf4_w = 0;
			else {
				contsem_conslav_forf4_w =
					max(
						CalcoliUtili.getCompensiDichiaratiG(getPosizione())
							* getDoubleValue("D02402")
							/ 100
							/ (getDoubleValue("D02401") + getDoubleValue("MaggiorD02401")),
						modatt_contsem_conslav_forf_minimo_provinciale)
						/ 481
						* (getDoubleValue("D02401") + getDoubleValue("MaggiorD02401"));
			}

			double contord_conslav_forf4_w = 0;
			if ((getDoubleValue("D02501") + getDoubleValue("MaggiorD02501")) == 0)
				contord_conslav_forf4_w = 0;
			else {
				contord_conslav_forf4_w =
					max(
						CalcoliUtili.getCompensiDichiaratiG(getPosizione())
							* getDoubleValue("D02502")
							/ 100
							/ (getDoubleValue("D02501") + getDoubleValue("MaggiorD02501")),
						modatt_contord_conslav_forf_minimo_provinciale)
						/ 481
						* (getDoubleValue("D02501") + getDoubleValue("MaggiorD02501"));
			}

			double consul_lav_forf4_w = 0;
			if ((getDoubleValue("D02901") + getDoubleValue("MaggiorD02901")) == 0)
				consul_lav_forf4_w = 0;
			else {
				consul_lav_forf4_w =
					max(
						CalcoliUtili.getCompensiDichiaratiG(getPosizione())
							* getDoubleValue("D02902")
							/ 100
							/ (getDoubleValue("D02901") + getDoubleValue("MaggiorD02901")),
						modatt_consul_lav_forf_minimo_provinciale)
						/ 481
						* (getDoubleValue("D02901") + getDoubleValue("MaggiorD02901"));
			}

			// Group 7, at index 33. It holds three terms at divisor 481; group 22 reuses two of
			// them.
			variabiliReg.addElement(
				new Double(contsem_conslav_forf4_w + contord_conslav_forf4_w + consul_lav_forf4_w));

			// --------------------------------------------------------------
			// 8 - contsem_noforf1_w + unico_sp_noforf2_w + unico_soc_cap_noforf2_w +
			// mod770_noforf1_w
			// + mod_iva_noforf1_w + contenzioso_noforf2_w + redaz_bil_noforf1_w +
			// consul_strao_noforf1_w
			// + revisione_enti_noforf1_w + revisione_noforf1_w + giudiziale_noforf1_w + perizia_noforf1_w
			// + formaz_noforf1_w + amminis_pers_noforf1_w + lavoro_noforf1_w + altra_prest_noforf1_w
			// --------------------------------------------------------------

			variabiliReg.addElement(
				new Double(
					contsem_noforf1_w
						+ unico_sp_noforf2_w
						+ unico_soc_cap_noforf2_w
						+ mod770_noforf1_w
						+ mod_iva_noforf1_w
						+ contenzioso_noforf2_w
						+ redaz_bil_noforf1_w
						+ consul_strao_noforf1_w
						+ revisione_enti_noforf1_w
						+ revisione_noforf1_w
						+ giudiziale_noforf1_w
						+ perizia_noforf1_w
						+ formaz_noforf1_w
						+ amminis_pers_noforf1_w
						+ lavoro_noforf1_w
						+ altra_prest_noforf1_w));

			// -------------------------------------------------------------------------------
			// 9 - contord_noforf3_w + contsem_noforf1_w + unico_sp_noforf2_w + unico_soc_cap_noforf2_w
			// + mod770_noforf1_w + mod_iva_noforf1_w + contenzioso_noforf2_w + consul_fisc_noforf4_w
			// + redaz_bil_noforf1_w + consul_fin_noforf2_w + consul_strao_noforf1_w +
			// collegio_noforf2_w + revisione_enti_noforf1_w
			// + revisione_noforf1_w + giudiziale_noforf1_w + perizia_noforf1_w + formaz_noforf1_w
			// + amminis_pers_noforf1_w + lavoro_noforf1_w + altra_prest_noforf1_w
			// -------------------------------------------------------------------------------

			variabiliReg.addElement(
				new Double(
					contord_noforf3_w
						+ contsem_noforf1_w
						+ unico_sp_noforf2_w
						+ unico_soc_cap_noforf2_w
						+ mod770_noforf1_w
						+ mod_iva_noforf1_w
						+ contenzioso_noforf2_w
						+ consul_fisc_noforf4_w
						+ redaz_bil_noforf1_w
						+ consul_fin_noforf2_w
						+ consul_strao_noforf1_w
						+ collegio_noforf2_w
						+ revisione_enti_noforf1_w
						+ revisione_noforf1_w
						+ giudiziale_noforf1_w
						+ perizia_noforf1_w
						+ formaz_noforf1_w
						+ amminis_pers_noforf1_w
						+ lavoro_noforf1_w
						+ altra_prest_noforf1_w));

			// ---------------------------------------------
			// 10 - contord_consfisc_forf6_w + contsem_conslav_forf3_w +
			// contord_conslav_forf3_w
			// + contab_ord_bil_forf3_w + contab_semp_bil_forf3_w + consul_conta_bil_forf6_w
			// + consul_lav_forf3_w
			// ---------------------------------------------

			double contord_consfisc_forf6_w = 0;
			// Divisor 459, the same scale as the forf3 terms, even though the suffix is 6.
			if ((getDoubleValue("D02301") + getDoubleValue("MaggiorD02301")) == 0)
				contord_consfisc_forf6_w = 0;
			else {
				contord_consfisc_forf6_w =
					max(
						CalcoliUtili.getCompensiDichiaratiG(getPosizione())
							* getDoubleValue("D02302")
							/ 100
							/ (getDoubleValue("D02301") + getDoubleValue("MaggiorD02301")),
						modatt_contord_consfisc_forf_minimo_provinciale)
						/ 459
						* (getDoubleValue("D02301") + getDoubleValue("MaggiorD02301"));
			}

			double consul_conta_bil_forf6_w = 0;
			if ((getDoubleValue("D02801") + getDoubleValue("MaggiorD02801")) == 0)
				consul_conta_bil_forf6_w = 0;
			else {
				consul_conta_bil_forf6_w =
					max(
						CalcoliUtili.getCompensiDichiaratiG(getPosizione())
							* getDoubleValue("D02802")
							/ 100
							/ (getDoubleValue("D02801") + getDoubleValue("MaggiorD02801")),
						modatt_consul_conta_bil_forf_minimo_provinciale)
						/ 459
						* (getDoubleValue("D02801") + getDoubleValue("MaggiorD02801"));
			}

			// Group 10, at index 36. Every term in it divides by 459. Group 11 follows at index
			// 37.
			variabiliReg.addElement(
				new Double(
					contord_consfisc_forf6_w
						+ contsem_conslav_forf3_w
						+ contord_conslav_forf3_w
						+ contab_ord_bil_forf3_w
						+ contab_semp_bil_forf3_w
						+ consul_conta_bil_forf6_w
						+ consul_lav_forf3_w));

			// -------------------------------------------------------------------------------
			// 11 - contord_noforf3_w + contsem_noforf1_w + unico_sp_noforf2_w + unico_soc_cap_noforf2_w
			// + mod770_noforf1_w + mod_iva_noforf1_w + contenzioso_noforf2_w + consul_fisc_noforf4_w
			// + redaz_bil_noforf1_w + consul_fin_noforf2_w + consul_strao_noforf1_w +
			// collegio_noforf2_w + revisione_enti_noforf1_w + revisione_noforf1_w + giudiziale_noforf1_w
			// + perizia_noforf1_w + formaz_noforf1_w + amminis_pers_noforf1_w + lavoro_noforf1_w +
			// altra_prest_noforf1_w
			// -------------------------------------------------------------------------------

			variabiliReg.addElement(
				new Double(
					contord_noforf3_w
						+ contsem_noforf1_w
						+ unico_sp_noforf2_w
						+ unico_soc_cap_noforf2_w
						+ mod770_noforf1_w
						+ mod_iva_noforf1_w
						+ contenzioso_noforf2_w
						+ consul_fisc_noforf4_w
						+ redaz_bil_noforf1_w
						+ consul_fin_noforf2_w
						+ consul_strao_noforf1_w
						+ collegio_noforf2_w
						+ revisione_enti_noforf1_w
						+ revisione_noforf1_w
						+ giudiziale_noforf1_w
						+ perizia_noforf1_w
						+ formaz_noforf1_w
						+ amminis_pers_noforf1_w
						+ lavoro_noforf1_w
						+ altra_prest_noforf1_w));

			// ---------------------------------------------
			// 12 - contsem_consfisc_forf2_w + contsem_conslav_forf2_w + contord_conslav_forf2_w +
			// consul_lav_forf7_w
			// ---------------------------------------------

			double consul_lav_forf7_w = 0;

			// Divisor 460 for D029. The forf3 term uses 459 and the forf4 term uses 481.
			if ((getDoubleValue("D02901") + getDoubleValue("MaggiorD02901")) == 0) {
				consul_lav_forf7_w = 0;
			} else {
				consul_lav_forf7_w =
					max(
						CalcoliUtili.getCompensiDichiaratiG(getPosizione())
							* getDoubleValue("D02902")
							/ 100
							/ (getDoubleValue("D02901") + getDoubleValue("MaggiorD02901")),
						modatt_consul_lav_forf_minimo_provinciale)
						/ 460
						* (getDoubleValue("D02901") + getDoubleValue("MaggiorD02901"));
			}

			// Group 12, at index 38. Its first term is the D022 value assigned after element 20
			// was appended.
			variabiliReg.addElement(
				new Double(
					contsem_consfisc_forf2_w
						+ contsem_conslav_forf2_w
						+ contord_conslav_forf2_w
						+ consul_lav_forf7_w));

			// -------------------------------------------------------------------------------
			// 13 - contord_noforf3_w + contsem_noforf1_w + unico_pf_noforf8_w + unico_sp_noforf2_w
			// + unico_soc_cap_noforf2_w + mod770_noforf1_w + mod_iva_noforf1_w + contenzioso_noforf2_w
			// + consul_fisc_noforf4_w + redaz_bil_noforf1_w + consul_fin_noforf2_w +
			// consul_strao_noforf1_w
			// + collegio_noforf2_w + revisione_enti_noforf1_w + revisione_noforf1_w + giudiziale_noforf1_w
			// + perizia_noforf1_w + formaz_noforf1_w + amminis_pers_noforf1_w + lavoro_noforf1_w +
			// altra_prest_noforf1_w
			// -------------------------------------------------------------------------------

			double unico_pf_noforf8_w = 0;
			// Divisor 49 for the D003 activity, against 64 for element 2. It is first needed by
			// group 13.
			if ((getDoubleValue("D00301") + getDoubleValue("MaggiorD00301")) == 0)
				unico_pf_noforf8_w = 0;
			else {
				unico_pf_noforf8_w =
					max(
						CalcoliUtili.getCompensiDichiaratiG(getPosizione())
							* getDoubleValue("D00302")
							/ 100
							/ (getDoubleValue("D00301") + getDoubleValue("MaggiorD00301")),
						modatt_unico_pf_noforf_minimo_provinciale)
						/ 49
						* (getDoubleValue("D00301") + getDoubleValue("MaggiorD00301"));
			}

			// Group 13, at index 39. Groups 14, 15 and 16 follow at indices 40 to 42.
			variabiliReg.addElement(
				new Double(
					contord_noforf3_w
						+ contsem_noforf1_w
						+ unico_pf_noforf8_w
						+ unico_sp_noforf2_w
						+ unico_soc_cap_noforf2_w
						+ mod770_noforf1_w
						+ mod_iva_noforf1_w
						+ contenzioso_noforf2_w
						+ consul_fisc_noforf4_w
						+ redaz_bil_noforf1_w
						+ consul_fin_noforf2_w
						+ consul_strao_noforf1_w
						+ collegio_noforf2_w
						+ revisione_enti_noforf1_w
						+ revisione_noforf1_w
						+ giudiziale_noforf1_w
						+ perizia_noforf1_w
						+ formaz_noforf1_w
						+ amminis_pers_noforf1_w
						+ lavoro_noforf1_w
						+ altra_prest_noforf1_w));

			// -------------------------------------------------------------------------------
			// 14 - contsem_consfisc_forf3_w + contord_consfisc_forf6_w + contsem_conslav_forf3_w
			// + contord_conslav_forf3_w + contab_ord_bil_forf3_w + contab_semp_bil_forf3_w +
			// consul_conta_bil_forf6_w
			// -------------------------------------------------------------------------------

			variabiliReg.addElement(
				new Double(
					contsem_consfisc_forf3_w
						+ contord_consfisc_forf6_w
						+ contsem_conslav_forf3_w
						+ contord_conslav_forf3_w
						+ contab_ord_bil_forf3_w
						+ contab_semp_bil_forf3_w
						+ consul_conta_bil_forf6_w));

			// ----------------------------------------------------------------
			// 15 - unico_pf_noforf8_w + unico_sp_noforf2_w + unico_soc_cap_noforf2_w + mod770_noforf1_w
			// + mod_iva_noforf1_w + contenzioso_noforf2_w + consul_strao_noforf1_w +
			// giudiziale_noforf1_w
			// + perizia_noforf1_w + amminis_pers_noforf1_w + lavoro_noforf1_w + altra_prest_noforf1_w
			// ----------------------------------------------------------------

			variabiliReg.addElement(
				new Double(
					unico_pf_noforf8_w
						+ unico_sp_noforf2_w
						+ unico_soc_cap_noforf2_w
						+ mod770_noforf1_w
						+ mod_iva_noforf1_w
						+ contenzioso_noforf2_w
						+ consul_strao_noforf1_w
						+ giudiziale_noforf1_w
						+ perizia_noforf1_w
						+ amminis_pers_noforf1_w
						+ lavoro_noforf1_w
						+ altra_prest_noforf1_w));

			// -----------------------------------------------------------
			// 16 - contsem_conslav_forf3_w + contord_conslav_forf3_w + contab_ord_bil_forf3_w
			// + contab_semp_bil_forf3_w + consul_lav_forf3_w
			// -----------------------------------------------------------

			variabiliReg.addElement(
				new Double(
					contsem_conslav_forf3_w
						+ contord_conslav_forf3_w
						+ contab_ord_bil_forf3_w
						+ contab_semp_bil_forf3_w
						+ consul_lav_forf3_w));

			// -------------------------------------------------------------------
			// 17 - contsem_consfisc_forf2_w + contord_consfisc_forf2_w + contsem_conslav_forf2_w +
			// contord_conslav_forf2_w
			// + contab_ord_bil_forf2_w + consul_conta_bil_forf10_w + consul_lav_forf7_w
			// -------------------------------------------------------------------

			double consul_conta_bil_forf10_w = 0;
			// Divisor 460 for D028, against 1188 for element 25 and 459 in the forf6 term.
			if ((getDoubleValue("D02801") + getDoubleValue("MaggiorD02801")) == 0)
				consul_conta_bil_forf10_w = 0;
			else {
				consul_conta_bil_forf10_w =
					max(
						CalcoliUtili.getCompensiDichiaratiG(getPosizione())
							* getDoubleValue("D02802")
							/ 100
							/ (getDoubleValue("D02801") + getDoubleValue("MaggiorD02801")),
						modatt_consul_conta_bil_forf_minimo_provinciale)
						/ 460
						* (getDoubleValue("D02801") + getDoubleValue("MaggiorD02801"));
			}

			// Group 17, at index 43. Groups 18 to 21 follow at indices 44 to 47.
			variabiliReg.addElement(
				new Double(
					contsem_consfisc_forf2_w
						+ contord_consfisc_forf2_w
						+ contsem_conslav_forf2_w
						+ contord_conslav_forf2_w
						+ contab_ord_bil_forf2_w
						+ consul_conta_bil_forf10_w
						+ consul_lav_forf7_w));

			// --------------------------------------------
			// 18 - unico_sp_noforf2_w + unico_soc_cap_noforf2_w + mod770_noforf1_w
			// + mod_iva_noforf1_w + collegio_noforf2_w + revisione_enti_noforf1_w +
			// revisione_noforf1_w
			// + giudiziale_noforf1_w + perizia_noforf1_w + formaz_noforf1_w + amminis_pers_noforf1_w
			// + lavoro_noforf1_w + altra_prest_noforf1_w
			// --------------------------------------------

			variabiliReg.addElement(
				new Double(
					unico_sp_noforf2_w
						+ unico_soc_cap_noforf2_w
						+ mod770_noforf1_w
						+ mod_iva_noforf1_w
						+ collegio_noforf2_w
						+ revisione_enti_noforf1_w
						+ revisione_noforf1_w
						+ giudiziale_noforf1_w
						+ perizia_noforf1_w
						+ formaz_noforf1_w
						+ amminis_pers_noforf1_w
						+ lavoro_noforf1_w
						+ altra_prest_noforf1_w));

			// ------------------------------------------------------------
			// 19 - contsem_consfisc_forf3_w + contord_consfisc_forf6_w + contsem_conslav_forf3_w
			// + contord_conslav_forf3_w + contab_ord_bil_forf3_w + contab_semp_bil_forf3_w +
			// consul_conta_bil_forf6_w + consul_lav_forf3_w
			// ------------------------------------------------------------

			variabiliReg.addElement(
				new Double(
					contsem_consfisc_forf3_w
						+ contord_consfisc_forf6_w
						+ contsem_conslav_forf3_w
						+ contord_conslav_forf3_w
						+ contab_ord_bil_forf3_w
						+ contab_semp_bil_forf3_w
						+ consul_conta_bil_forf6_w
						+ consul_lav_forf3_w));

			// -------------------------------------------------------------------------------
			// 20 - contord_noforf3_w + contsem_noforf1_w + unico_pf_noforf8_w + unico_sp_noforf2_w
			// + unico_soc_cap_noforf2_w + mod770_noforf1_w + mod_iva_noforf1_w + contenzioso_noforf2_w
			// + consul_fisc_noforf4_w + redaz_bil_noforf1_w + consul_fin_noforf2_w +
			// consul_strao_noforf1_w
			// + revisione_enti_noforf1_w + revisione_noforf1_w + giudiziale_noforf1_w + perizia_noforf1_w
			// + formaz_noforf1_w + amminis_pers_noforf1_w + lavoro_noforf1_w + altra_prest_noforf1_w
			// -------------------------------------------------------------------------------

			variabiliReg.addElement(
				new Double(
					contord_noforf3_w
						+ contsem_noforf1_w
						+ unico_pf_noforf8_w
						+ unico_sp_noforf2_w
						+ unico_soc_cap_noforf2_w
						+ mod770_noforf1_w
						+ mod_iva_noforf1_w
						+ contenzioso_noforf2_w
						+ consul_fisc_noforf4_w
						+ redaz_bil_noforf1_w
						+ consul_fin_noforf2_w
						+ consul_strao_noforf1_w
						+ revisione_enti_noforf1_w
						+ revisione_noforf1_w
						+ giudiziale_noforf1_w
						+ perizia_noforf1_w
						+ formaz_noforf1_w
						+ amminis_pers_noforf1_w
						+ lavoro_noforf1_w
						+ altra_prest_noforf1_w));

			// -------------------------------------------------------------------------------
			// 21 - contord_noforf3_w + unico_sp_noforf2_w + unico_soc_cap_noforf2_w + mod770_noforf1_w
			// + mod_iva_noforf1_w + contenzioso_noforf2_w + consul_fisc_noforf4_w + consul_strao_noforf1_w
			// + collegio_noforf2_w + revisione_enti_noforf1_w + revisione_noforf1_w + giudiziale_noforf1_w
			// + perizia_noforf1_w + formaz_noforf1_w + lavoro_noforf1_w + altra_prest_noforf1_w
			// -------------------------------------------------------------------------------

			variabiliReg.addElement(
				new Double(
					contord_noforf3_w
						+ unico_sp_noforf2_w
						+ unico_soc_cap_noforf2_w
						+ mod770_noforf1_w
						+ mod_iva_noforf1_w
						+ contenzioso_noforf2_w
						+ consul_fisc_noforf4_w
						+ consul_strao_noforf1_w
						+ collegio_noforf2_w
						+ revisione_enti_noforf1_w
						+ revisione_noforf1_w
						+ giudiziale_noforf1_w
						+ perizia_noforf1_w
						+ formaz_noforf1_w
						+ lavoro_noforf1_w
						+ altra_prest_noforf1_w));

			// ---------------------------------------------------------------------
			// 22 - contsem_conslav_forf4_w + contab_ord_bil_forf13_w + consul_conta_bil_forf13_w
			// + consul_lav_forf4_w
			// ---------------------------------------------------------------------

			double contab_ord_bil_forf13_w = 0;
			// Divisor 481 for D026, against 935 for element 23.
			if ((getDoubleValue("D02601") + getDoubleValue("MaggiorD02601")) == 0) {
				contab_ord_bil_forf13_w = 0;
			} else {
				contab_ord_bil_forf13_w =
					max(
						CalcoliUtili.getCompensiDichiaratiG(getPosizione())
							* getDoubleValue("D02602")
							/ 100
							/ (getDoubleValue("D02601") + getDoubleValue("MaggiorD02601")),
						modatt_contab_ord_bil_forf_minimo_provinciale)
						/ 481
						* (getDoubleValue("D02601") + getDoubleValue("MaggiorD02601"));
			}

			// Divisor 481 for D028. It is used only in group 22.
			double consul_conta_bil_forf13_w = 0;
			if ((getDoubleValue("D02801") + getDoubleValue("MaggiorD02801")) == 0) {
				consul_conta_bil_forf13_w = 0;
			} else {
				consul_conta_bil_forf13_w =
					max(
						CalcoliUtili.getCompensiDichiaratiG(getPosizione())
							* getDoubleValue("D02802")
							/ 100
							/ (getDoubleValue("D02801") + getDoubleValue("MaggiorD02801")),
						modatt_consul_conta_bil_forf_minimo_provinciale)
						/ 481
						* (getDoubleValue("D02801") + getDoubleValue("MaggiorD02801"));
			}

			// Group 22, at index 48. Groups 23 to 27 follow at indices 49 to 53, using terms
			// already computed.
			variabiliReg.addElement(
				new Double(
					contsem_conslav_forf4_w
						+ contab_ord_bil_forf13_w
						+ consul_conta_bil_forf13_w
						+ consul_lav_forf4_w));

			// ----------------------------------------------------------
			// 23 - contord_noforf3_w + contsem_noforf1_w + mod770_noforf1_w + mod_iva_noforf1_w
			// + contenzioso_noforf2_w + redaz_bil_noforf1_w + consul_fin_noforf2_w +
			// consul_strao_noforf1_w
			// + revisione_enti_noforf1_w + revisione_noforf1_w + giudiziale_noforf1_w + perizia_noforf1_w
			// + formaz_noforf1_w + amminis_pers_noforf1_w + lavoro_noforf1_w + altra_prest_noforf1_w
			// ----------------------------------------------------------

			variabiliReg.addElement(
				new Double(
					contord_noforf3_w
						+ contsem_noforf1_w
						+ mod770_noforf1_w
						+ mod_iva_noforf1_w
						+ contenzioso_noforf2_w
						+ redaz_bil_noforf1_w
						+ consul_fin_noforf2_w
						+ consul_strao_noforf1_w
						+ revisione_enti_noforf1_w
						+ revisione_noforf1_w
						+ giudiziale_noforf1_w
						+ perizia_noforf1_w
						+ formaz_noforf1_w
						+ amminis_pers_noforf1_w
						+ lavoro_noforf1_w
						+ altra_prest_noforf1_w));

			// ---------------------------------------------
			// 24 - contsem_consfisc_forf2_w + contsem_conslav_forf2_w + contord_conslav_forf2_w
			// ---------------------------------------------

			variabiliReg.addElement(
				new Double(
					contsem_consfisc_forf2_w
						+ contsem_conslav_forf2_w
						+ contord_conslav_forf2_w));

			// ----------------------------------------------------------
			// 25 - unico_sp_noforf2_w + unico_soc_cap_noforf2_w + mod770_noforf1_w
			// + mod_iva_noforf1_w + contenzioso_noforf2_w + consul_fisc_noforf4_w
			// + redaz_bil_noforf1_w + consul_fin_noforf2_w + consul_strao_noforf1_w
			// + revisione_enti_noforf1_w + revisione_noforf1_w + giudiziale_noforf1_w
			// + perizia_noforf1_w + formaz_noforf1_w + lavoro_noforf1_w + altra_prest_noforf1_w
			// ----------------------------------------------------------

			variabiliReg.addElement(
				new Double(
					unico_sp_noforf2_w
						+ unico_soc_cap_noforf2_w
						+ mod770_noforf1_w
						+ mod_iva_noforf1_w
						+ contenzioso_noforf2_w
						+ consul_fisc_noforf4_w
						+ redaz_bil_noforf1_w
						+ consul_fin_noforf2_w
						+ consul_strao_noforf1_w
						+ revisione_enti_noforf1_w
						+ revisione_noforf1_w
						+ giudiziale_noforf1_w
						+ perizia_noforf1_w
						+ formaz_noforf1_w
						+ lavoro_noforf1_w
						+ altra_prest_noforf1_w));

			// ------------------------------------------------------------
			// 26 - contsem_consfisc_forf3_w + contsem_conslav_forf3_w + contord_conslav_forf3_w
			// + contab_ord_bil_forf3_w + contab_semp_bil_forf3_w + consul_conta_bil_forf6_w +
			// consul_lav_forf3_w
			// ------------------------------------------------------------

			variabiliReg.addElement(
				new Double(
					contsem_consfisc_forf3_w
						+ contsem_conslav_forf3_w
						+ contord_conslav_forf3_w
						+ contab_ord_bil_forf3_w
						+ contab_semp_bil_forf3_w
						+ consul_conta_bil_forf6_w
						+ consul_lav_forf3_w));

			// --------------------------------------------------------
			// 27 - contsem_conslav_forf3_w + contord_conslav_forf3_w + contab_ord_bil_forf3_w
			// + contab_semp_bil_forf3_w + consul_conta_bil_forf6_w + consul_lav_forf3_w
			// --------------------------------------------------------

			variabiliReg.addElement(
				new Double(
					contsem_conslav_forf3_w
						+ contord_conslav_forf3_w
						+ contab_ord_bil_forf3_w
						+ contab_semp_bil_forf3_w
						+ consul_conta_bil_forf6_w
						+ consul_lav_forf3_w));

			// ------------------------------------------------------------------
			// 28 - contenzioso_noforf18_w + consul_strao_noforf18_w + collegio_noforf18_w
			// + revisione_enti_noforf18_w + revisione_noforf18_w + giudiziale_noforf18_w
			// + perizia_noforf18_w + formaz_noforf18_w + lavoro_noforf18_w + altra_prest_noforf18_w
			// ------------------------------------------------------------------

			double contenzioso_noforf18_w = 0;
			// The noforf18 family divides by 260. Example: fees 52000, D00802 = 10, quantity 2.
			// That gives 5200 / 2 = 2600 per unit; with a lower minimum, the result is 2600 / 260
			// * 2 = 20.
			if ((getDoubleValue("D00801") + getDoubleValue("MaggiorD00801")) == 0)
				contenzioso_noforf18_w = 0;
			else {
				contenzioso_noforf18_w =
					max(
						CalcoliUtili.getCompensiDichiaratiG(getPosizione())
							* getDoubleValue("D00802")
							/ 100
							/ (getDoubleValue("D00801") + getDoubleValue("MaggiorD00801")),
						modatt_contenzioso_noforf_minimo_provinciale)
						/ 260
						* (getDoubleValue("D00801") + getDoubleValue("MaggiorD00801"));
			}

			double consul_strao_noforf18_w = 0;
			if ((getDoubleValue("D01201") + getDoubleValue("MaggiorD01201")) == 0)
				consul_strao_noforf18_w = 0;
			else {
				consul_strao_noforf18_w =
					max(
						CalcoliUtili.getCompensiDichiaratiG(getPosizione())
							* getDoubleValue("D01202")
							/ 100
							/ (getDoubleValue("D01201") + getDoubleValue("MaggiorD01201")),
						modatt_consul_strao_noforf_minimo_provinciale)
						/ 260
						* (getDoubleValue("D01201") + getDoubleValue("MaggiorD01201"));
			}

			double collegio_noforf18_w = 0;
			if ((getDoubleValue("D01301") + getDoubleValue("MaggiorD01301")) == 0)
				collegio_noforf18_w = 0;
			else {
				collegio_noforf18_w =
					max(
						CalcoliUtili.getCompensiDichiaratiG(getPosizione())
							* getDoubleValue("D01302")
							/ 100
							/ (getDoubleValue("D01301") + getDoubleValue("MaggiorD01301")),
						modatt_collegio_noforf_minimo_provinciale)
						/ 260
						* (getDoubleValue("D01301") + getDoubleValue("MaggiorD01301"));
			}

			double revisione_enti_noforf18_w = 0;
			if ((getDoubleValue("D01401") + getDoubleValue("MaggiorD01401")) == 0)
				revisione_enti_noforf18_w = 0;
			else {
				revisione_enti_noforf18_w =
					max(
						CalcoliUtili.getCompensiDichiaratiG(getPosizione())
							* getDoubleValue("D01402")
							/ 100
							/ (getDoubleValue("D01401") + getDoubleValue("MaggiorD01401")),
						modatt_revisione_enti_noforf_minimo_provinciale)
						/ 260
						* (getDoubleValue("D01401") + getDoubleValue("MaggiorD01401"));
			}

			double revisione_noforf18_w = 0;
			if ((getDoubleValue("D01501") + getDoubleValue("MaggiorD01501")) == 0)
				revisione_noforf18_w = 0;
			else {
				revisione_noforf18_w =
					max(
						CalcoliUtili.getCompensiDichiaratiG(getPosizione())
							* getDoubleValue("D01502")
							/ 100
							/ (getDoubleValue("D01501") + getDoubleValue("MaggiorD01501")),
						modatt_revisione_noforf_minimo_provinciale)
						/ 260
						* (getDoubleValue("D01501") + getDoubleValue("MaggiorD01501"));
			}

			double giudiziale_noforf18_w = 0;
			if ((getDoubleValue("D01601") + getDoubleValue("MaggiorD01601")) == 0)
				giudiziale_noforf18_w = 0;
			else {
				giudiziale_noforf18_w =
					max(
						CalcoliUtili.getCompensiDichiaratiG(getPosizione())
							* getDoubleValue("D01602")
							/ 100
							/ (getDoubleValue("D01601") + getDoubleValue("MaggiorD01601")),
						modatt_giudiziale_noforf_minimo_provinciale)
						/ 260
						* (getDoubleValue("D01601") + getDoubleValue("MaggiorD01601"));
			}

			double perizia_noforf18_w = 0;
			if ((getDoubleValue("D01701") + getDoubleValue("MaggiorD01701")) == 0)
				perizia_noforf18_w = 0;
			else {
				perizia_noforf18_w =
					max(
						CalcoliUtili.getCompensiDichiaratiG(getPosizione())
							* getDoubleValue("D01702")
							/ 100
							/ (getDoubleValue("D01701") + getDoubleValue("MaggiorD01701")),
						modatt_perizia_noforf_minimo_provinciale)
						/ 260
						* (getDoubleValue("D01701") + getDoubleValue("MaggiorD01701"));
			}

			double formaz_noforf18_w = 0;
			if ((getDoubleValue("D01801") + getDoubleValue("MaggiorD01801")) == 0)
				formaz_noforf18_w = 0;
			else {
				formaz_noforf18_w =
					max(
						CalcoliUtili.getCompensiDichiaratiG(getPosizione())
							* getDoubleValue("D01802")
							/ 100
							/ (getDoubleValue("D01801") + getDoubleValue("MaggiorD01801")),
						modatt_formaz_noforf_minimo_provinciale)
						/ 260
						* (getDoubleValue("D01801") + getDoubleValue("MaggiorD01801"));
			}

			double lavoro_noforf18_w = 0;
			if ((getDoubleValue("D02001") + getDoubleValue("MaggiorD02001")) == 0)
				lavoro_noforf18_w = 0;
			else {
				lavoro_noforf18_w =
					max(
						CalcoliUtili.getCompensiDichiaratiG(getPosizione())
							* getDoubleValue("D02002")
							/ 100
							/ (getDoubleValue("D02001") + getDoubleValue("MaggiorD02001")),
						modatt_lavoro_noforf_minimo_provinciale)
						/ 260
						* (getDoubleValue("D02001") + getDoubleValue("MaggiorD02001"));
			}

			double altra_prest_noforf18_w = 0;
			if ((getDoubleValue("D02101") + getDoubleValue("MaggiorD02101")) == 0) {
				altra_prest_noforf18_w = 0;
			} else {
				altra_prest_noforf18_w =
					max(
						CalcoliUtili.getCompensiDichiaratiG(getPosizione())
							* getDoubleValue("D02102")
							/ 100
							/ (getDoubleValue("D02101") + getDoubleValue("MaggiorD02101")),
						modatt_altra_prest_noforf_minimo_provinciale)
						/ 260
						* (getDoubleValue("D02101") + getDoubleValue("MaggiorD02101"));
			}

			// Group 28, at index 54, the last element. This brings the total to 55.
			variabiliReg.addElement(
				new Double(
					contenzioso_noforf18_w
						+ consul_strao_noforf18_w
						+ collegio_noforf18_w
						+ revisione_enti_noforf18_w
						+ revisione_noforf18_w
						+ giudiziale_noforf18_w
						+ perizia_noforf18_w
						+ formaz_noforf18_w
						+ lavoro_noforf18_w
						+ altra_prest_noforf18_w));

		} catch (Exception e) {
			// The exception ends the run.
			MetodiUtili.logEccezioni(e);
		}

		// The vector is returned whether or not the try block completed, so its length shows how
		// far the appends got.
		return variabiliReg;

	}

}
