/*
 * Turns one position, held in a Hashtable of coded values, into two numeric vectors of fixed
 * layout and also supplies a list of group descriptions. getAD reads the D-codes and appends raw
 * values, sums, 0/1 flags, products and 0–4 percentage classes. getRegressione works out hour and
 * week weights, an age in years, territorial weights and expense totals, then appends terms mostly
 * scaled by the share (100 - D05501)/100. In both vectors an element's meaning comes only from its
 * position, and some later elements read earlier ones back by index. So appends must keep their
 * order. An exception is logged and the vector is returned with only the elements appended before
 * it.
 */
package zallavo.IDTE.studi2009.gericomotore.calcolo;

import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;
import zallavo.IDTE.studi2009.utility.MetodiUtili;

import java.util.Hashtable;
import java.util.Vector;

/**
 * A Calcolo that fills the getAD and getRegressione vectors with this model's own codes,
 * thresholds and element layout.
 */
public class CalcoloTK10U extends Calcolo {

	/**
	 * Hands the Hashtable to Calcolo; getRegressione later passes the same posizione field to the
	 * CalcoliUtili helpers.
	 */
	public CalcoloTK10U(Hashtable posizione) {
		super(posizione);
	}

	/**
	 * Builds and returns a new array of 36 descriptions on every call, so a caller can change the
	 * array without affecting later calls.
	 */
	public String[] getDescrizioniGruppiOmogenei() {
		return new String[] {
				"Medici operanti principalmente presso strutture sanitarie private",
				"Medici operanti prevalentemente nell'ambito della guardia medica/emergenza sanitaria territoriale nella maggior parte dei casi per strutture sanitarie private",
				"Studi medici operanti prevalentemente nell'ambito della medicina legale e assicurativa che si rivolgono soprattutto a privati",
				"Medici specializzati in dietologia, endocrinologia e diabetologia",
				"Studi medici specializzati in ostetricia e ginecologia",
				"Medici che presentano quale clientela principale le strutture sanitarie pubbliche",
				"Medici operanti nell'ambito della medicina fiscale",
				"Studi medici specializzati in pediatria",
				"Studi di medici generici in convenzione con il SSN",
				"Medici specializzati in neurologia",
				"Medici specializzati in urologia e andrologia",
				"Studi medici specializzati in medicina alternativa",
				"Medici specializzati in pneumologia, allergologia e immunologia",
				"Studi medici specializzati in odontoiatria",
				"Studi medici operanti prevalentemente per il SSN per attivita' in convenzione",
				"Medici specializzati in psichiatria operanti prevalentemente presso strutture private",
				"Studi medici specializzati in dermatologia",
				"Medici specializzati in oncologia, radioterapia e medicina nucleare",
				"Medici specializzati in chirurgia che svolgono prevalentemente visite specialistiche",
				"Studi medici specializzati in psichiatria che si rivolgono prevalentemente ai privati",
				"Medici specializzati in fisiatria",
				"Medici specializzati in cardiochirurgia",
				"Studi medici specializzati in cardiologia",
				"Radiologi operanti prevalentemente presso strutture sanitarie private",
				"Studi medici specializzati in oculistica",
				"Medici specializzati in ortopedia che svolgono prevalentemente interventi chirurgici",
				"Studi medici specializzati in radiodiagnostica per immagini che presentano come clientela prevalente soggetti privati",
				"Medici operanti prevalentemente nell'ambito della guardia medica/emergenza sanitaria territoriale convenzionata con il SSN",
				"Studi medici specializzati in ortopedia che svolgono prevalentemente visite specialistiche",
				"Studi medici che operano nell'ambito della medicina legale e assicurativa con clientela compagnie di assicurazione",
				"Medici specializzati in chirurgia che svolgono prevalentemente interventi chirurgici",
				"Medici operanti prevalentemente nell'ambito della medicina generica",
				"Studi medici che operano nell'ambito della medicina del lavoro",
				"Medici specializzati in otorinolaringoiatria",
				"Medici specializzati in anestesia e rianimazione",
				"Medici specializzati in angiologia" };
	}

	/**
	 * Every branch below appends one Double, and reads use getDoubleValue on the position's codes.
	 * Indices 15, 18 and 20 are plain sums that the class steps further down read back with
	 * elementAt. Every append before index 21 is unconditional, so those indices hold as long as
	 * nothing is inserted ahead of them. When every class step matches, the full vector has 62
	 * elements, indices 0 to 61.
	 */
	public Vector getAD() {
		// Vector rather than array, because the length is only known at the end: a class step that
		// matches no branch appends nothing.
		Vector vettAD = new Vector();

		// Any exception from getDoubleValue or a cast lands in the catch below, which leaves
		// vettAD holding only what was appended so far.
		try {
			// Index 0, a 0/1 flag that needs D00202 above 70 and the seven codes D01601 to D02201
			// summed above 70. Both comparisons are strict, so exactly 70 gives 0. Index 61 at the
			// end reuses the same test.
			if (getDoubleValue("D00202") > 70
					&& getDoubleValue("D01601") + getDoubleValue("D01701")
							+ getDoubleValue("D01801")
							+ getDoubleValue("D01901")
							+ getDoubleValue("D02001")
							+ getDoubleValue("D02101")
							+ getDoubleValue("D02201") > 70)
				vettAD.addElement(new Double(1.0));
			else
				vettAD.addElement(new Double(0.0));
			// Index 1: the same seven-code sum, but with D00402 above 70 and a higher sum
			// threshold of 80.
			if (getDoubleValue("D00402") > 70
					&& getDoubleValue("D01601") + getDoubleValue("D01701")
							+ getDoubleValue("D01801")
							+ getDoubleValue("D01901")
							+ getDoubleValue("D02001")
							+ getDoubleValue("D02101")
							+ getDoubleValue("D02201") > 80)
				vettAD.addElement(new Double(1.0));
			else
				vettAD.addElement(new Double(0.0));

			// Index 2: flag for D00202 above 60 together with D03801 above 80.
			if (getDoubleValue("D00202") > 60
					&& getDoubleValue("D03801") > 80)
				vettAD.addElement(new Double(1.0));
			else
				vettAD.addElement(new Double(0.0));
			// Index 3: the D00402 counterpart of index 2. Index 33 repeats this test and stores a
			// product instead of 1.
			if (getDoubleValue("D00402") > 60
					&& getDoubleValue("D03801") > 80)
				vettAD.addElement(new Double(1.0));
			else
				vettAD.addElement(new Double(0.0));

			// Indices 4 to 14 are raw single codes, one element each, in the order written. D04001
			// reappears later in the remainder formulas and in its own class at index 53.
			vettAD.addElement(new Double(getDoubleValue("D04001")));

			vettAD.addElement(new Double(getDoubleValue("D01201")));
			vettAD.addElement(new Double(getDoubleValue("D04301")));

			vettAD.addElement(new Double(getDoubleValue("D04601")));

			vettAD.addElement(new Double(getDoubleValue("D04201")));
			vettAD.addElement(new Double(getDoubleValue("D03901")));
			vettAD.addElement(new Double(getDoubleValue("D01401")));

			vettAD.addElement(new Double(getDoubleValue("D01501")));
			vettAD.addElement(new Double(getDoubleValue("D03501")));

			vettAD.addElement(new Double(getDoubleValue("D02301")));
			vettAD.addElement(new Double(getDoubleValue("D03401")));
			vettAD
					.addElement(new Double(getDoubleValue("D03701")
							+ getDoubleValue("D04401")
							+ getDoubleValue("D04501")));

			vettAD.addElement(new Double(getDoubleValue("D02901")));
			vettAD.addElement(new Double(getDoubleValue("D02701")));

			vettAD.addElement(new Double(getDoubleValue("D04101")
					+ getDoubleValue("D04701")));

			// Index 19 is D01001 alone. Its 0–4 class is appended separately at index 41.
			vettAD.addElement(new Double(getDoubleValue("D01001")));

			vettAD
					.addElement(new Double(getDoubleValue("D02401")
							+ getDoubleValue("D02501")
							+ getDoubleValue("D02601")));

			// Index 21 is D03601. The class chain just after it gives D01301 its 0–4 class at
			// index 22.
			vettAD.addElement(new Double(getDoubleValue("D03601")));

			// Classe 0-4 della percentuale: 0, (0,25], (25,50], (50,75], >75
			if (getDoubleValue("D01301") == 0)
				vettAD.addElement(new Double(0));
			else if (getDoubleValue("D01301") > 0
					&& getDoubleValue("D01301") <= 25)
				vettAD.addElement(new Double(1));
			else if (getDoubleValue("D01301") > 25
					&& getDoubleValue("D01301") <= 50)
				vettAD.addElement(new Double(2));
			else if (getDoubleValue("D01301") > 50
					&& getDoubleValue("D01301") <= 75)
				vettAD.addElement(new Double(3));
			else if (getDoubleValue("D01301") > 75)
				vettAD.addElement(new Double(4));

			// Indices 23 to 25 are raw D00701, D01101 and D00801.
			vettAD.addElement(new Double(getDoubleValue("D00701")));
			vettAD.addElement(new Double(getDoubleValue("D01101")));

			vettAD.addElement(new Double(getDoubleValue("D00801")));

			// Index 26 holds D00202 itself when D05501 is under 50 and D00901 is over 80. Since
			// D00901 is then positive, the product test passes only for a positive D00202.
			// Example: D05501=30, D00901=90, D00202=40 gives 36 > 0, so 40 is stored.
			if (getDoubleValue("D05501") < 50
					&& getDoubleValue("D00901") > 80
					&& getDoubleValue("D00901")
							* getDoubleValue("D00202") / 100 > 0)
				vettAD.addElement(new Double(getDoubleValue("D00202")));
			else
				vettAD.addElement(new Double(0));

			// Indices 27 and 28 are raw D03201 and D05901.
			vettAD.addElement(new Double(getDoubleValue("D03201")));
			vettAD.addElement(new Double(getDoubleValue("D05901")));

			// Index 29: flag for D05701 above 60. The raw D05701 value goes to index 52.
			if (getDoubleValue("D05701") > 60)
				vettAD.addElement(new Double(1));
			else
				vettAD.addElement(new Double(0));

			// Index 30 stores D05601 when the remainder 100 - (D00701 + D00901 + D04001 + D05301),
			// times D05601 / 100, is positive, else 0. Example: 20+30+10+0 leaves 40, and
			// D05601=50 gives 20 > 0, so 50 is stored. A zero remainder or a zero D05601 gives 0.
			if ((100 - (getDoubleValue("D00701")
					+ getDoubleValue("D00901") + getDoubleValue("D04001") + getDoubleValue("D05301")))
					* getDoubleValue("D05601") / 100 > 0)

				vettAD.addElement(new Double(getDoubleValue("D05601")));
			else
				vettAD.addElement(new Double(0));

			// Index 31 is raw D06001.
			vettAD.addElement(new Double(getDoubleValue("D06001")));

			// Index 32: flag that needs both D05501 and D00901 above 80. Index 44 stores their
			// product under the same test.
			if (getDoubleValue("D05501") > 80 && getDoubleValue("D00901") > 80)
				vettAD.addElement(new Double(1));
			else
				vettAD.addElement(new Double(0));

			// Index 33: the index 3 condition, but storing D03801 * D00402 / 100. Example:
			// D00402=80 and D03801=90 give 72.
			if (getDoubleValue("D00402") > 60
					&& getDoubleValue("D03801") > 80)
				vettAD
						.addElement(new Double(getDoubleValue("D03801")
								* getDoubleValue("D00402") / 100));
			else
				vettAD.addElement(new Double(0));

			// Index 34 is raw D06101.
			vettAD.addElement(new Double(getDoubleValue("D06101")));

			// Index 35: under the same test as index 26, stores the product D00901 * D00202 / 100
			// rather than D00202. Example: 90 and 40 give 36.
			if (getDoubleValue("D05501") < 50
					&& getDoubleValue("D00901") > 80)
				vettAD.addElement(new Double(getDoubleValue("D00901")
						* getDoubleValue("D00202") / 100));
			else
				vettAD.addElement(new Double(0));

			// Index 36: like index 30, but the remainder is weighted by D05501 and D05501 is
			// stored when the product is positive.
			if ((100 - (getDoubleValue("D00701")
					+ getDoubleValue("D00901") + getDoubleValue("D04001") + getDoubleValue("D05301")))
					* getDoubleValue("D05501") / 100 > 0)

				vettAD.addElement(new Double(getDoubleValue("D05501")));
			else
				vettAD.addElement(new Double(0));

			// Index 37, the 0–4 class of D03601: 0 for exactly 0, then (0,25], (25,50], (50,75]
			// and above 75. In this and every class chain, a negative or NaN value matches no
			// branch and appends nothing, and every later index then moves down by one.
			if (getDoubleValue("D03601") == 0)
				vettAD.addElement(new Double(0));

			else if (getDoubleValue("D03601") > 0
					&& getDoubleValue("D03601") <= 25)
				vettAD.addElement(new Double(1));

			else if (getDoubleValue("D03601") > 25
					&& getDoubleValue("D03601") <= 50)
				vettAD.addElement(new Double(2));

			else if (getDoubleValue("D03601") > 50
					&& getDoubleValue("D03601") <= 75)
				vettAD.addElement(new Double(3));

			else if (getDoubleValue("D03601") > 75)
				vettAD.addElement(new Double(4));

			// Index 38 is raw D01301, whose class is already at index 22.
			vettAD.addElement(new Double(getDoubleValue("D01301")));

			// Index 39 classes the sum stored at index 18, reading it back from the vector instead
			// of re-summing the codes.
			if (((Double) vettAD.elementAt(18)).doubleValue() == 0)
				vettAD.addElement(new Double(0));
			else if (((Double) vettAD.elementAt(18)).doubleValue() > 0
					&& ((Double) vettAD.elementAt(18)).doubleValue() <= 25)
				vettAD.addElement(new Double(1));

			else if (((Double) vettAD.elementAt(18)).doubleValue() > 25
					&& ((Double) vettAD.elementAt(18)).doubleValue() <= 50)
				vettAD.addElement(new Double(2));

			else if (((Double) vettAD.elementAt(18)).doubleValue() > 50
					&& ((Double) vettAD.elementAt(18)).doubleValue() <= 75)
				vettAD.addElement(new Double(3));

			else if (((Double) vettAD.elementAt(18)).doubleValue() > 75)
				vettAD.addElement(new Double(4));

			// Index 40 is the remainder weighted by D05501, with no positivity test, so it can be
			// negative. Example: D00701=20, D00901=30, D04001=10, D05301=0 and D05501=50 give
			// 40*50/100 = 20.
			vettAD.addElement(new Double((100 - getDoubleValue("D00701")
					- getDoubleValue("D00901") - getDoubleValue("D04001")-getDoubleValue("D05301"))
					* getDoubleValue("D05501") / 100));

			// Index 41 is the class of D01001, whose raw value sits at index 19.
			if (getDoubleValue("D01001") == 0)
				vettAD.addElement(new Double(0));
			else if (getDoubleValue("D01001") > 0
					&& getDoubleValue("D01001") <= 25)
				vettAD.addElement(new Double(1));
			else if (getDoubleValue("D01001") > 25
					&& getDoubleValue("D01001") <= 50)
				vettAD.addElement(new Double(2));
			else if (getDoubleValue("D01001") > 50
					&& getDoubleValue("D01001") <= 75)
				vettAD.addElement(new Double(3));
			else if (getDoubleValue("D01001") > 75)
				vettAD.addElement(new Double(4));

			// Index 42 classes the three-code sum stored at index 20.
			if (((Double) vettAD.elementAt(20)).doubleValue() == 0)
				vettAD.addElement(new Double(0));
			else if (((Double) vettAD.elementAt(20)).doubleValue() > 0
					&& ((Double) vettAD.elementAt(20)).doubleValue() <= 25)
				vettAD.addElement(new Double(1));

			else if (((Double) vettAD.elementAt(20)).doubleValue() > 25
					&& ((Double) vettAD.elementAt(20)).doubleValue() <= 50)
				vettAD.addElement(new Double(2));

			else if (((Double) vettAD.elementAt(20)).doubleValue() > 50
					&& ((Double) vettAD.elementAt(20)).doubleValue() <= 75)
				vettAD.addElement(new Double(3));

			else if (((Double) vettAD.elementAt(20)).doubleValue() > 75)
				vettAD.addElement(new Double(4));

			// Index 43: the same remainder as index 40, weighted by D05601 instead of D05501.
			vettAD.addElement(new Double((100 - getDoubleValue("D00701")
					- getDoubleValue("D00901") - getDoubleValue("D04001")-getDoubleValue("D05301"))
					* getDoubleValue("D05601") / 100));

			// Index 44 stores D00901 * D05501 / 100 under the index 32 condition. Example: 90 and
			// 85 give 76.5.
			if (getDoubleValue("D05501") > 80
					&& getDoubleValue("D00901") > 80)
				vettAD.addElement(new Double(getDoubleValue("D00901")
						* getDoubleValue("D05501") / 100));
			else
				vettAD.addElement(new Double(0));

			// Indices 45 to 50 are the 0–4 classes of D03401, D01501, D03901, D01201, D02301 and
			// D04601, in that order.
			if (getDoubleValue("D03401") == 0)
				vettAD.addElement(new Double(0));

			else if (getDoubleValue("D03401") > 0
					&& getDoubleValue("D03401") <= 25)
				vettAD.addElement(new Double(1));

			else if (getDoubleValue("D03401") > 25
					&& getDoubleValue("D03401") <= 50)
				vettAD.addElement(new Double(2));

			else if (getDoubleValue("D03401") > 50
					&& getDoubleValue("D03401") <= 75)
				vettAD.addElement(new Double(3));

			else if (getDoubleValue("D03401") > 75)
				vettAD.addElement(new Double(4));

			if (getDoubleValue("D01501") == 0)
				vettAD.addElement(new Double(0));

			else if (getDoubleValue("D01501") > 0
					&& getDoubleValue("D01501") <= 25)
				vettAD.addElement(new Double(1));

			else if (getDoubleValue("D01501") > 25
					&& getDoubleValue("D01501") <= 50)
				vettAD.addElement(new Double(2));

			else if (getDoubleValue("D01501") > 50
					&& getDoubleValue("D01501") <= 75)
				vettAD.addElement(new Double(3));

			else if (getDoubleValue("D01501") > 75)
				vettAD.addElement(new Double(4));

			if (getDoubleValue("D03901") == 0)
				vettAD.addElement(new Double(0));
			else if (getDoubleValue("D03901") > 0
					&& getDoubleValue("D03901") <= 25)
				vettAD.addElement(new Double(1));
			else if (getDoubleValue("D03901") > 25
					&& getDoubleValue("D03901") <= 50)
				vettAD.addElement(new Double(2));
			else if (getDoubleValue("D03901") > 50
					&& getDoubleValue("D03901") <= 75)
				vettAD.addElement(new Double(3));
			else if (getDoubleValue("D03901") > 75)
				vettAD.addElement(new Double(4));

			if (getDoubleValue("D01201") == 0)
				vettAD.addElement(new Double(0));
			else if (getDoubleValue("D01201") > 0
					&& getDoubleValue("D01201") <= 25)
				vettAD.addElement(new Double(1));
			else if (getDoubleValue("D01201") > 25
					&& getDoubleValue("D01201") <= 50)
				vettAD.addElement(new Double(2));
			else if (getDoubleValue("D01201") > 50
					&& getDoubleValue("D01201") <= 75)
				vettAD.addElement(new Double(3));
			else if (getDoubleValue("D01201") > 75)
				vettAD.addElement(new Double(4));

			if (getDoubleValue("D02301") == 0)
				vettAD.addElement(new Double(0));

			else if (getDoubleValue("D02301") > 0
					&& getDoubleValue("D02301") <= 25)
				vettAD.addElement(new Double(1));

			else if (getDoubleValue("D02301") > 25
					&& getDoubleValue("D02301") <= 50)
				vettAD.addElement(new Double(2));

			else if (getDoubleValue("D02301") > 50
					&& getDoubleValue("D02301") <= 75)
				vettAD.addElement(new Double(3));

			else if (getDoubleValue("D02301") > 75)
				vettAD.addElement(new Double(4));

			if (getDoubleValue("D04601") == 0)
				vettAD.addElement(new Double(0));

			else if (getDoubleValue("D04601") > 0
					&& getDoubleValue("D04601") <= 25)
				vettAD.addElement(new Double(1));

			else if (getDoubleValue("D04601") > 25
					&& getDoubleValue("D04601") <= 50)
				vettAD.addElement(new Double(2));

			else if (getDoubleValue("D04601") > 50
					&& getDoubleValue("D04601") <= 75)
				vettAD.addElement(new Double(3));

			else if (getDoubleValue("D04601") > 75)
				vettAD.addElement(new Double(4));

			// Index 51 classes the sum kept at index 15.
			if (((Double) vettAD.elementAt(15)).doubleValue() == 0)
				vettAD.addElement(new Double(0));

			else if (((Double) vettAD.elementAt(15)).doubleValue() > 0
					&& ((Double) vettAD.elementAt(15)).doubleValue() <= 25)
				vettAD.addElement(new Double(1));

			else if (((Double) vettAD.elementAt(15)).doubleValue() > 25
					&& ((Double) vettAD.elementAt(15)).doubleValue() <= 50)
				vettAD.addElement(new Double(2));

			else if (((Double) vettAD.elementAt(15)).doubleValue() > 50
					&& ((Double) vettAD.elementAt(15)).doubleValue() <= 75)
				vettAD.addElement(new Double(3));

			else if (((Double) vettAD.elementAt(15)).doubleValue() > 75)
				vettAD.addElement(new Double(4));

			// Index 52 is raw D05701. Indices 53 to 60 follow as the classes of D04001, D04201,
			// D02701, D03501, D00701, D02901, D04301 and D01401.
			vettAD.addElement(new Double(getDoubleValue("D05701")));
			if (getDoubleValue("D04001") == 0)
				vettAD.addElement(new Double(0));

			else if (getDoubleValue("D04001") > 0
					&& getDoubleValue("D04001") <= 25)
				vettAD.addElement(new Double(1));

			else if (getDoubleValue("D04001") > 25
					&& getDoubleValue("D04001") <= 50)
				vettAD.addElement(new Double(2));

			else if (getDoubleValue("D04001") > 50
					&& getDoubleValue("D04001") <= 75)
				vettAD.addElement(new Double(3));

			else if (getDoubleValue("D04001") > 75)
				vettAD.addElement(new Double(4));

			if (getDoubleValue("D04201") == 0)
				vettAD.addElement(new Double(0));

			else if (getDoubleValue("D04201") > 0
					&& getDoubleValue("D04201") <= 25)
				vettAD.addElement(new Double(1));

			else if (getDoubleValue("D04201") > 25
					&& getDoubleValue("D04201") <= 50)
				vettAD.addElement(new Double(2));

			else if (getDoubleValue("D04201") > 50
					&& getDoubleValue("D04201") <= 75)
				vettAD.addElement(new Double(3));

			else if (getDoubleValue("D04201") > 75)
				vettAD.addElement(new Double(4));

			if (getDoubleValue("D02701") == 0)
				vettAD.addElement(new Double(0));
			else if (getDoubleValue("D02701") > 0
					&& getDoubleValue("D02701") <= 25)
				vettAD.addElement(new Double(1));
			else if (getDoubleValue("D02701") > 25
					&& getDoubleValue("D02701") <= 50)
				vettAD.addElement(new Double(2));
			else if (getDoubleValue("D02701") > 50
					&& getDoubleValue("D02701") <= 75)
				vettAD.addElement(new Double(3));
			else if (getDoubleValue("D02701") > 75)
				vettAD.addElement(new Double(4));

			if (getDoubleValue("D03501") == 0)
				vettAD.addElement(new Double(0));
			else if (getDoubleValue("D03501") > 0
					&& getDoubleValue("D03501") <= 25)
				vettAD.addElement(new Double(1));
			else if (getDoubleValue("D03501") > 25
					&& getDoubleValue("D03501") <= 50)
				vettAD.addElement(new Double(2));
			else if (getDoubleValue("D03501") > 50
					&& getDoubleValue("D03501") <= 75)
				vettAD.addElement(new Double(3));
			else if (getDoubleValue("D03501") > 75)
				vettAD.addElement(new Double(4));

			if (getDoubleValue("D00701") == 0)
				vettAD.addElement(new Double(0));
			else if (getDoubleValue("D00701") > 0
					&& getDoubleValue("D00701") <= 25)
				vettAD.addElement(new Double(1));
			else if (getDoubleValue("D00701") > 25
					&& getDoubleValue("D00701") <= 50)
				vettAD.addElement(new Double(2));
			else if (getDoubleValue("D00701") > 50
					&& getDoubleValue("D00701") <= 75)
				vettAD.addElement(new Double(3));
			else if (getDoubleValue("D00701") > 75)
				vettAD.addElement(new Double(4));

			if (getDoubleValue("D02901") == 0)
				vettAD.addElement(new Double(0));
			else if (getDoubleValue("D02901") > 0
					&& getDoubleValue("D02901") <= 25)
				vettAD.addElement(new Double(1));
			else if (getDoubleValue("D02901") > 25
					&& getDoubleValue("D02901") <= 50)
				vettAD.addElement(new Double(2));
			else if (getDoubleValue("D02901") > 50
					&& getDoubleValue("D02901") <= 75)
				vettAD.addElement(new Double(3));
			else if (getDoubleValue("D02901") > 75)
				vettAD.addElement(new Double(4));

			if (getDoubleValue("D04301") == 0)
				vettAD.addElement(new Double(0));
			else if (getDoubleValue("D04301") > 0
					&& getDoubleValue("D04301") <= 25)
				vettAD.addElement(new Double(1));
			else if (getDoubleValue("D04301") > 25
					&& getDoubleValue("D04301") <= 50)
				vettAD.addElement(new Double(2));
			else if (getDoubleValue("D04301") > 50
					&& getDoubleValue("D04301") <= 75)
				vettAD.addElement(new Double(3));
			else if (getDoubleValue("D04301") > 75)
				vettAD.addElement(new Double(4));

			if (getDoubleValue("D01401") == 0)
				vettAD.addElement(new Double(0));
			else if (getDoubleValue("D01401") > 0
					&& getDoubleValue("D01401") <= 25)
				vettAD.addElement(new Double(1));
			else if (getDoubleValue("D01401") > 25
					&& getDoubleValue("D01401") <= 50)
				vettAD.addElement(new Double(2));
			else if (getDoubleValue("D01401") > 50
					&& getDoubleValue("D01401") <= 75)
				vettAD.addElement(new Double(3));
			else if (getDoubleValue("D01401") > 75)
				vettAD.addElement(new Double(4));

			// Index 61, the last element, stores D00202 times the seven-code sum / 100 under the
			// index 0 test. Example: D00202=80 and a sum of 90 give 72.
			if (getDoubleValue("D00202") > 70
					&& getDoubleValue("D01601") + getDoubleValue("D01701")
							+ getDoubleValue("D01801")
							+ getDoubleValue("D01901")
							+ getDoubleValue("D02001")
							+ getDoubleValue("D02101")
							+ getDoubleValue("D02201") > 70)
				vettAD
						.addElement(new Double(getDoubleValue("D00202")
								* (getDoubleValue("D01601")
										+ getDoubleValue("D01701")
										+ getDoubleValue("D01801")
										+ getDoubleValue("D01901")
										+ getDoubleValue("D02001")
										+ getDoubleValue("D02101") + getDoubleValue("D02201")) / 100));
			else
				vettAD.addElement(new Double(0));

		}

		catch (Exception e) {
			// Any exception ends the run.
			MetodiUtili.logEccezioni(e);
		}
		// The caller gets whatever was appended before any exception, so its length can be below
		// 62.
		return vettAD;

	}

	/**
	 * Sets the territorial state first, then derives the weights. It appends 49 elements, indices
	 * 0 to 48, when nothing throws. Indices 16 to 48 copy or scale index 15, so index 15 must be
	 * in place before any of them.
	 */
	public Vector getRegressione() {
		Vector vettREG = new Vector();
		try {

			// Assigns the inherited terrCoerenza field from sgprovtr.txt keyed on B00101. Nothing
			// else in this method reads it.
			terrCoerenza = getCluster("sgprovtr.txt",
					new String[] { "B00101" }, true, true, 2, 5);

			// TERPOND is read at indices 1 to 4 below, so the array returned must have at least
			// five entries or an exception ends the run. impostaTerrPonderata receives the same
			// array.
			double TERPOND[] = getClustersTerritoriali("gentr.txt",
					new String[] { "B00101" }, true, false);

			impostaTerrPonderata(TERPOND);

			double AbbG00401;
			double CompTot;

			double CorAss2008;
			double CorInd2008;

			double PesoOre2008;
			double PesoSett2008;
			double PesoOre2005;
			double PesoSett2005;

			double EtaP;
			double PESO_SSN;

			double SpeseLavDip;
			double SpeseColl;
			double Beni;

			// Nix counts compiled local units keyed on B00101. It is the divisor of the
			// territorial terms, and zero switches them to a fallback.
			double Nix = getUnitaLocaliCompilate(new String[] { "B00101" });

			// Both 2005 weights divide by A00501, so a zero A00501 gives a weight of 0 instead of
			// a division error. Example: D06701=2000 and A00501=50 give a per-unit value of 40,
			// capped at 50, then 40/50 = 0.8. The cap keeps each weight at or below 1.
			if (getDoubleValue("A00501") == 0)
				PesoOre2005 = 0;

			else
				PesoOre2005 = Math.min(50, getDoubleValue("D06701")
						/ getDoubleValue("A00501")) / 50;

			if (getDoubleValue("A00501") == 0)
				PesoSett2005 = 0;

			else
				PesoSett2005 = Math.min(48, getDoubleValue("D06801")
						/ getDoubleValue("A00501")) / 48;

			// The 2008 weights take D06701 and D06801 whole, capped at 50 and 48 and divided by
			// them. For example, 2400 hours gives 1.
			PesoOre2008 = min(50.0, getDoubleValue("D06701")) / 50;
			PesoSett2008 = min(48.0, getDoubleValue("D06801")) / 48;

			// CorInd2008 feeds index 15 when isCodFisc is true, and CorAss2008 when it is false.
			CorInd2008 = PesoOre2008 * PesoSett2008;
			CorAss2008 = PesoOre2005 * PesoSett2005;

			// AbbG00401 subtracts X00101 and 30% of (B00301 + B00401 totals - X00101) from the
			// third-party compensation, floored at 0. Example: 10000 - 2000 - 0.3*(5000+3000-2000)
			// = 6200.
			CompTot = CalcoliUtili.getCompensiTerziG(posizione);
			AbbG00401 = Math.max(CompTot
					- getDoubleValue("X00101")
					- 0.3
					* (getSommaUnitaLocali("B00301")
							+ getSommaUnitaLocali("B00401") - getDoubleValue("X00101")),
					0);

			// EtaP is 2008 minus the later of AnnoIscriz and AnnoInizioAtt, minus AnnoInter,
			// floored at 0. Example: 2000, 2003 and 0 give 5. It is never negative, and when
			// isCodFisc is false it is 0. Every age window below also checks isCodFisc.
			if (isCodFisc())
				EtaP = Math.max(
						(2008 - Math.max(getDoubleValue("AnnoIscriz"),
								getDoubleValue("AnnoInizioAtt")) - getDoubleValue("AnnoInter")),
						0);

			else
				EtaP = 0;

			// PESO_SSN is the share outside D05501. Example: D05501=40 gives 0.6. A D05501 above
			// 100 makes it negative, and every scaled term then turns negative.
			PESO_SSN = (100 - getDoubleValue("D05501")) / 100;

			// The four VAR values come from poptk.txt under TK10U keys. Only a value of exactly 1
			// switches on the matching element at indices 41 to 44.
			double VAR42 = LeggiPopTk("poptk.txt", "TK10U_VAR42");
			double VAR43 = LeggiPopTk("poptk.txt", "TK10U_VAR43");
			double VAR44 = LeggiPopTk("poptk.txt", "TK10U_VAR44");
			double VAR45 = LeggiPopTk("poptk.txt", "TK10U_VAR45");

			// SpeseLavDip and Beni are stored into the model via setValueInGericoModel, as well as
			// being used here.
			SpeseLavDip = CalcoliUtili.getSpeseLavDipG(posizione);

			setValueInGericoModel("SpeseLavDip", SpeseLavDip);

			SpeseColl = CalcoliUtili.getSpeseCoCoCoG(posizione);
			Beni = CalcoliUtili.getValBeniStrumMobG(posizione);

			setValueInGericoModel("Beni", Beni);

			// ------------ Inizio Regressioni

			vettREG
					.addElement(new Double(CalcoliUtili.getSpeseLavDipG(posizione)
							* PESO_SSN));

			vettREG.addElement(new Double(SpeseColl * PESO_SSN));

			vettREG.addElement(new Double(AbbG00401 * PESO_SSN));

			vettREG
					.addElement(new Double(CalcoliUtili.getConsumiG(posizione)
							* PESO_SSN));

			vettREG.addElement(new Double(CalcoliUtili
					.getAltreSpeseG(posizione)
					* PESO_SSN));

			vettREG.addElement(new Double(getDoubleValue("D06401") * PESO_SSN));

			vettREG.addElement(new Double(getDoubleValue("D00401") * PESO_SSN));

			vettREG.addElement(new Double(Beni * PESO_SSN));

			vettREG.addElement(new Double(getDoubleValue("D07701") * PESO_SSN));

			vettREG.addElement(new Double(getDoubleValue("D07801") * PESO_SSN));

			vettREG.addElement(new Double(getDoubleValue("D06501") * PESO_SSN));

			vettREG.addElement(new Double(
					(CalcoliUtili.getSpeseLavDipG(posizione) + SpeseColl)
							* PESO_SSN));

			vettREG.addElement(new Double(
					(CalcoliUtili.getConsumiG(posizione) + CalcoliUtili
							.getAltreSpeseG(posizione))
							* PESO_SSN));

			vettREG.addElement(new Double((CalcoliUtili
					.getSpeseLavDipG(posizione)
					+ SpeseColl + AbbG00401)
					* PESO_SSN));

			vettREG.addElement(new Double(
					(CalcoliUtili.getSpeseLavDipG(posizione) + SpeseColl
							+ AbbG00401 + CalcoliUtili.getConsumiG(posizione) + CalcoliUtili
							.getAltreSpeseG(posizione))
							* PESO_SSN));

			// Elemento 15: base usata dalle regressioni seguenti
			if (isCodFisc())
				vettREG
						.addElement(new Double(CorInd2008 * PESO_SSN * 50 * 48));
			else
				vettREG.addElement(new Double(CorAss2008
						* PESO_SSN
						* 50
						* 48
						* getDoubleValue("A00501")));

			// Indices 16 to 19 scale index 15 by TERPOND[1..4] / Nix. Example: base 1152,
			// TERPOND[1]=1.5 and Nix=2 give 864. When Nix is 0, the base is copied whole if that
			// weight is positive, else 0 is stored. A negative Nix falls through to 0.
			if (Nix > 0)
				vettREG
						.addElement(new Double(((Double) vettREG.elementAt(15))
								.doubleValue()
								* TERPOND[1] / Nix));

			else if (Nix == 0
					&& TERPOND[1] > 0)

				vettREG.addElement(new Double(((Double) vettREG
						.elementAt(15)).doubleValue()));
			else
				vettREG.addElement(new Double(0));

			if (Nix > 0)
				vettREG.addElement(new Double(((Double) vettREG
						.elementAt(15)).doubleValue()
						* TERPOND[2] / Nix));

			else if (Nix == 0 && TERPOND[2] > 0)
				vettREG.addElement(new Double(((Double) vettREG
						.elementAt(15)).doubleValue()));

			else
				vettREG.addElement(new Double(0));

			if (Nix > 0)

				vettREG.addElement(new Double(((Double) vettREG
						.elementAt(15)).doubleValue()
						* TERPOND[3] / Nix));

			else if (Nix == 0 && TERPOND[3] > 0)
				vettREG.addElement(new Double(((Double) vettREG
						.elementAt(15)).doubleValue()));

			else
				vettREG.addElement(new Double(0));

			if (Nix > 0)

				vettREG.addElement(new Double(((Double) vettREG
						.elementAt(15)).doubleValue()
						* TERPOND[4] / Nix));

			else if (Nix == 0 && TERPOND[4] > 0)
				vettREG.addElement(new Double(((Double) vettREG
						.elementAt(15)).doubleValue()));
			else
				vettREG.addElement(new Double(0));

			// Index 20 uses the combined weight TERPOND[1] + TERPOND[4]. With Nix 0 it copies the
			// base if either weight is positive.
			if (Nix > 0)
				vettREG.addElement(new Double(((Double) vettREG
						.elementAt(15)).doubleValue()
						* (TERPOND[1] + TERPOND[4]) / Nix));

			else if (Nix == 0 && (TERPOND[1] > 0 || TERPOND[4] > 0))
				vettREG.addElement(new Double(((Double) vettREG
						.elementAt(15)).doubleValue()));

			else
				vettREG.addElement(new Double(0));

			// The non-short-circuit & binds tighter than &&, so each test reads isCodFisc() &&
			// (low <= EtaP <= high), with both ends inclusive. Indices 21 to 30 hold the base for
			// EtaP up to 1, 2 and so on up to 10. Example: EtaP=5 sets indices 25 to 30 and zeroes
			// indices 21 to 24.
			if (isCodFisc() && EtaP >= 0 & EtaP <= 1)
				vettREG.addElement(new Double(((Double) vettREG
						.elementAt(15)).doubleValue()));
			else
				vettREG.addElement(new Double(0));

			if (isCodFisc() && EtaP >= 0 & EtaP <= 2)
				vettREG.addElement(new Double(((Double) vettREG
						.elementAt(15)).doubleValue()));
			else
				vettREG.addElement(new Double(0));

			if (isCodFisc() && EtaP >= 0 & EtaP <= 3)
				vettREG.addElement(new Double(((Double) vettREG
						.elementAt(15)).doubleValue()));
			else
				vettREG.addElement(new Double(0));

			if (isCodFisc() && EtaP >= 0 & EtaP <= 4)
				vettREG.addElement(new Double(((Double) vettREG
						.elementAt(15)).doubleValue()));
			else
				vettREG.addElement(new Double(0));

			if (isCodFisc() && EtaP >= 0 & EtaP <= 5)
				vettREG.addElement(new Double(((Double) vettREG
						.elementAt(15)).doubleValue()));
			else
				vettREG.addElement(new Double(0));

			if (isCodFisc() && EtaP >= 0 & EtaP <= 6)
				vettREG.addElement(new Double(((Double) vettREG
						.elementAt(15)).doubleValue()));
			else
				vettREG.addElement(new Double(0));

			if (isCodFisc() && EtaP >= 0 & EtaP <= 7)
				vettREG.addElement(new Double(((Double) vettREG
						.elementAt(15)).doubleValue()));
			else
				vettREG.addElement(new Double(0));

			if (isCodFisc() && EtaP >= 0 & EtaP <= 8)
				vettREG.addElement(new Double(((Double) vettREG
						.elementAt(15)).doubleValue()));
			else
				vettREG.addElement(new Double(0));

			if (isCodFisc() && EtaP >= 0 & EtaP <= 9)
				vettREG.addElement(new Double(((Double) vettREG
						.elementAt(15)).doubleValue()));
			else
				vettREG.addElement(new Double(0));

			if (isCodFisc() && EtaP >= 0 & EtaP <= 10)
				vettREG.addElement(new Double(((Double) vettREG
						.elementAt(15)).doubleValue()));
			else
				vettREG.addElement(new Double(0));

			// Indices 31 to 40 are bounded windows: 2–7, 2–10, 2–11, 4–10, 5–10, 5–11, 6–12, 7–12,
			// 8–12 and 9–13. With EtaP=5, indices 31 to 36 hold the base and 37 to 40 hold 0.
			if (isCodFisc() && EtaP >= 2 & EtaP <= 7)
				vettREG.addElement(new Double(((Double) vettREG
						.elementAt(15)).doubleValue()));
			else
				vettREG.addElement(new Double(0));

			if (isCodFisc() && EtaP >= 2 & EtaP <= 10)
				vettREG.addElement(new Double(((Double) vettREG
						.elementAt(15)).doubleValue()));
			else
				vettREG.addElement(new Double(0));

			if (isCodFisc() && EtaP >= 2 & EtaP <= 11)
				vettREG.addElement(new Double(((Double) vettREG
						.elementAt(15)).doubleValue()));
			else
				vettREG.addElement(new Double(0));

			if (isCodFisc() && EtaP >= 4 & EtaP <= 10)
				vettREG.addElement(new Double(((Double) vettREG
						.elementAt(15)).doubleValue()));
			else
				vettREG.addElement(new Double(0));

			if (isCodFisc() && EtaP >= 5 & EtaP <= 10)
				vettREG.addElement(new Double(((Double) vettREG
						.elementAt(15)).doubleValue()));
			else
				vettREG.addElement(new Double(0));

			if (isCodFisc() && EtaP >= 5 & EtaP <= 11)
				vettREG.addElement(new Double(((Double) vettREG
						.elementAt(15)).doubleValue()));
			else
				vettREG.addElement(new Double(0));

			if (isCodFisc() && EtaP >= 6 & EtaP <= 12)
				vettREG.addElement(new Double(((Double) vettREG
						.elementAt(15)).doubleValue()));
			else
				vettREG.addElement(new Double(0));

			if (isCodFisc() && EtaP >= 7 & EtaP <= 12)
				vettREG.addElement(new Double(((Double) vettREG
						.elementAt(15)).doubleValue()));
			else
				vettREG.addElement(new Double(0));

			if (isCodFisc() && EtaP >= 8 & EtaP <= 12)
				vettREG.addElement(new Double(((Double) vettREG
						.elementAt(15)).doubleValue()));
			else
				vettREG.addElement(new Double(0));

			if (isCodFisc() && EtaP >= 9 & EtaP <= 13)
				vettREG.addElement(new Double(((Double) vettREG
						.elementAt(15)).doubleValue()));
			else
				vettREG.addElement(new Double(0));

			// Indices 41 to 44 copy the base when VAR42 to VAR45 respectively equal exactly 1.
			if (VAR42 == 1)
				vettREG.addElement(new Double(((Double) vettREG
						.elementAt(15)).doubleValue()));
			else
				vettREG.addElement(new Double(0));

			if (VAR43 == 1)
				vettREG.addElement(new Double(((Double) vettREG
						.elementAt(15)).doubleValue()));
			else
				vettREG.addElement(new Double(0));

			if (VAR44 == 1)
				vettREG.addElement(new Double(((Double) vettREG
						.elementAt(15)).doubleValue()));
			else
				vettREG.addElement(new Double(0));

			if (VAR45 == 1)
				vettREG.addElement(new Double(((Double) vettREG
						.elementAt(15)).doubleValue()));
			else
				vettREG.addElement(new Double(0));

			// Index 45 is the B00501 and B00701 local-unit totals, summed and scaled by PESO_SSN,
			// rather than a copy of the base.
			vettREG
					.addElement(new Double((getSommaUnitaLocali("B00501") + getSommaUnitaLocali(
							"B00701"))
							* PESO_SSN));

			// Indices 46 and 47 copy the base when LavDipPieno or Pensionato is exactly 1.
			if (getDoubleValue("LavDipPieno") == 1)
				vettREG.addElement(new Double(((Double) vettREG
						.elementAt(15)).doubleValue()));
			else
				vettREG.addElement(new Double(0));

			if (getDoubleValue("Pensionato") == 1)
				vettREG.addElement(new Double(((Double) vettREG
						.elementAt(15)).doubleValue()));
			else
				vettREG.addElement(new Double(0));

			// Index 48 copies the base only for D07001 codes 1, 2, 3, 5, 8 or 9. Any other value,
			// including 4, 6 and 7, gives 0.
			if (getDoubleValue("D07001") == 1
					|| getDoubleValue("D07001") == 2
					|| getDoubleValue("D07001") == 3
					|| getDoubleValue("D07001") == 5
					|| getDoubleValue("D07001") == 8
					|| getDoubleValue("D07001") == 9)
				vettREG.addElement(new Double(((Double) vettREG
						.elementAt(15)).doubleValue()));

			else
				vettREG.addElement(new Double(0));
		}

		catch (Exception e) {
			// As in getAD, a failure ends the run.
			MetodiUtili.logEccezioni(e);
		}
		// After an exception the vector ends at the last completed append, so callers relying on
		// 49 elements receive fewer.
		return vettREG;

	}
}
