/*
 * Turns one set of declared values, read by field code through inherited getters, into two ordered
 * numeric vectors and a list of sixteen group descriptions. getAD combines fields directly into 26
 * values. getRegressione first stores a cluster result in the inherited terrCoerenza and loads a
 * table of provincial minima. It then builds 34 regression variables from per-service fees, each
 * raised to its provincial minimum. Both methods catch and log any exception and return the vector
 * built up to that point. The position of each element is its meaning, so order must be kept.
 */
package zallavo.IDTE.studi2009.gericomotore.calcolo;

import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;
import zallavo.IDTE.studi2009.utility.MetodiUtili;

import java.util.Hashtable;

/**
 * Declares no fields of its own: input comes through the Hashtable given to Calcolo and the
 * inherited field posizione, and its only write to shared state is terrCoerenza in getRegressione.
 */
public class CalcoloUK03U extends Calcolo {

	/**
	 * Passes the caller's Hashtable straight to Calcolo; nothing is checked or copied here.
	 */
	public CalcoloUK03U(Hashtable posizione) {
		super( posizione );
	}

	/**
	 * Builds a new array on each call; index i holds the description of group i+1, as the trailing
	 * numbers show, so inserting or reordering entries shifts every later group.
	 */
	public String[] getDescrizioniGruppiOmogenei() {
		return new String[] {
				"Geometri specializzati in attivita' di consulenza tecnica",//1
				"Geometri specializzati in perizie per banche e compagnie di assicurazione",//2
				"Geometri specializzati nell'area edile/recupero per imprenditori e societa'",//3
				"Geometri specializzati nell'area edile/recupero per clientela privata",//4
				"Studi di medio-grandi dimensioni",//5
				"Geometri specializzati in attivita' catastali",//6
				"Geometri che operano prevalentemente nell'area sicurezza/prevenzione incendi e calamita'",//7
				"Geometri che collaborano con studi tecnici",//8
				"Geometri che operano prevalentemente nell'area topografia, rilievo, misurazioni",//9
				"Studi di geometri di medie dimensioni",//10
				"Geometri specializzati nelle aree edile/recupero e catasto per clientela privata",//11
				"Studi di geometri specializzati nelle amministrazioni varie per condomini",//12
				"Geometri con attivita' diversificata che operano prevalentemente per imprenditori e societa'",//13
				"Geometri specializzati in stime e valutazioni per una clientela differenziata",//14
				"Geometri specializzati nell'area edile/recupero per imprese edili",//15
				"Geometri che operano prevalentemente per enti pubblici"};//16
	}

	/**
	 * Builds the 26 values in the order shown by the trailing comments. Any exception ends the run.
	 */
	public java.util.Vector getAD() {
		// Elements are appended by position, so the vector's index is the only link between a
		// value and its meaning; inserting a line renumbers everything after it.
		java.util.Vector vettAD = new java.util.Vector();
		try{
			// Every value is wrapped in a Double because Vector holds objects; callers must unwrap
			// them in the same order.
			vettAD.addElement(new Double(getDoubleValue("A00101") + getDoubleValue("A00201")));//1
			vettAD.addElement(new Double(getDoubleValue("A00502")));//2
			vettAD.addElement(new Double(getSommaUnitaLocali("B00501")));//3
			// Applies the D04201 percentage to the sum of two fields, e.g. D00102+D00202 = 60 and
			// D04201 = 50 give 60 * 50 / 100 = 30.
			vettAD.addElement(new Double((getDoubleValue("D00102") + getDoubleValue("D00202")) * getDoubleValue("D04201") / 100.));//4
			vettAD.addElement(new Double(getDoubleValue("D00302")));//5
			vettAD.addElement(new Double(getDoubleValue("D00502")));//6
			// Keeps the part of D01002 not covered by the D04001 percentage, e.g. D01002 = 40 and
			// D04001 = 25 give 40 * 75 / 100 = 30.
			vettAD.addElement(new Double(getDoubleValue("D01002") * ( 100. - getDoubleValue("D04001") ) / 100.));//7
			vettAD.addElement(new Double(getDoubleValue("D01102") + getDoubleValue("D01202")));//8

			// Scales the three-field sum down by the same cubic term that element 19 adds on its
			// own, e.g. D03201 = 10 gives 1000 / 10000 = 0.1, so the factor is (100 - 0.1) / 100 =
			// 0.999.
			vettAD.addElement(new Double((getDoubleValue("D01302") + getDoubleValue("D01402")
					+ getDoubleValue("D01502")) * ( 100. - Math.pow(getDoubleValue("D03201"), 3) / 10000. ) / 100.));//9
			vettAD.addElement(new Double(getDoubleValue("D01602") + getDoubleValue("D01702") + getDoubleValue("D01802")));//10
			vettAD.addElement(new Double(getDoubleValue("D01902") + getDoubleValue("D02002") ));//11
			// Uses the same four-field sum as element 20, weighted by the D02201 percentage; keep
			// both lists of codes in step when editing either.
			vettAD.addElement(new Double(getDoubleValue("D02201") * (getDoubleValue("D03301") + getDoubleValue("D03701") + getDoubleValue("D03801") + getDoubleValue("D04101")) / 100.));//12
			vettAD.addElement(new Double(getDoubleValue("D02301")));//13
			vettAD.addElement(new Double(getDoubleValue("D02401")));//14
			// Squares D02501, divides by 100, then keeps the share not covered by D04001, e.g.
			// D02501 = 10 and D04001 = 20 give 100 / 100 * 80 / 100 = 0.8.
			vettAD.addElement(new Double(Math.pow(getDoubleValue("D02501"), 2) / 100. * ( 100. - getDoubleValue("D04001") ) / 100.));//15
			// Holds the complementary D04001 share of D02501, e.g. 10 * 20 / 100 = 2, so elements
			// 15 and 16 split D02501 on the same percentage.
			vettAD.addElement(new Double(getDoubleValue("D02501") * getDoubleValue("D04001") / 100.));//16
			
			vettAD.addElement(new Double(getDoubleValue("D02901")));//17
			vettAD.addElement(new Double(getDoubleValue("D03001")));//18
			// Same cube-over-10000 term used inside element 9, e.g. D03201 = 10 gives 0.1.
			vettAD.addElement(new Double(Math.pow(getDoubleValue("D03201"), 3) / 10000.));//19
			vettAD.addElement(new Double(getDoubleValue("D03301") + getDoubleValue("D03701") + getDoubleValue("D03801") + getDoubleValue("D04101")));//20
			vettAD.addElement(new Double(getDoubleValue("D03401") + getDoubleValue("D03501")));//21
			vettAD.addElement(new Double(getDoubleValue("D03601")));//22
			vettAD.addElement(new Double(getDoubleValue("D03901")));//23
			// D04001 squared over 100, e.g. 20 gives 400 / 100 = 4.
			vettAD.addElement(new Double(Math.pow(getDoubleValue("D04001"), 2) / 100.));//24
			
			vettAD.addElement(new Double(getDoubleValue("D04201")));//25
			// The only element that comes from a helper rather than a direct field read. If it
			// throws, the run ends.
			vettAD.addElement(new Double(CalcoliUtili.getSpeseCoCoCoG(posizione)));//26
		}catch(Exception e){
			// After logging, execution falls through to the return, so a failure at element k
			// yields a vector of only the k-1 elements already added rather than an exception.
			MetodiUtili.logEccezioni(e);
		}
		// The size of the result is 26 only when no step failed; callers that index by position
		// should check the size.
		return vettAD;
	}

	/**
	 * Builds the 34 regression variables. Every exception inside the try ends the run, so although
	 * the method declares throws Exception, it never throws from there.
	 */
	public java.util.Vector getRegressione() throws Exception{
		// Filled strictly in the order of the numbered blocks below; every block must add exactly
		// one element to keep positions 1 to 34 aligned.
		java.util.Vector variabiliReg = new java.util.Vector();
		// Starts as null so that a failed load leaves it null; any later dereference then raises
		// an exception that the catch logs.
		double[] minimiProvincialiD = null;
		try{
			java.lang.String[] campiObbligatori = {"B00101"};
			// Runs before the minima are read and writes the inherited terrCoerenza, so that field
			// is set even if a later step fails.
			this.terrCoerenza = getCluster("sgprovtr.txt", campiObbligatori, true, true, 2, 5);
			// The array is indexed from 0 to 20 below. If it has fewer than 21 entries, the
			// resulting index exception ends the run.
			minimiProvincialiD = getMinimiProvincialiQuadroMultiplo("uk03uminimiprov.txt", "B00101", campiObbligatori);
			// Indices 0 to 20 are unpacked once into named minima. Each one is the floor used by
			// exactly one pair of D fields, e.g. index 0 with D00101/D00102. The second
			// declaration precomputes the same per-service formula as the numbered blocks with
			// fixed divisors 50, 280, 318 or 336 instead of each item's own divisor, for reuse in
			// the sums from 22 onward. A zero count yields 0 before any division by that count.
			double
				manute_minimo_provinciale = minimiProvincialiD[0],
				ristru_minimo_provinciale = minimiProvincialiD[1],
				pubamm_minimo_provinciale = minimiProvincialiD[2],
				dirlav_minimo_provinciale = minimiProvincialiD[3],
				catast_minimo_provinciale = minimiProvincialiD[4],
				collau_minimo_provinciale = minimiProvincialiD[5],
				tabmil_minimo_provinciale = minimiProvincialiD[6],
				fasfab_minimo_provinciale = minimiProvincialiD[7],
				calami_minimo_provinciale = minimiProvincialiD[8],
				altper_minimo_provinciale = minimiProvincialiD[9],
				rilgps_minimo_provinciale = minimiProvincialiD[10],
				altril_minimo_provinciale = minimiProvincialiD[11],
				consul_minimo_provinciale = minimiProvincialiD[12],
				conuff_minimo_provinciale = minimiProvincialiD[13],
				arbitr_minimo_provinciale = minimiProvincialiD[14],
				ambeni_minimo_provinciale = minimiProvincialiD[15],
				dicred_minimo_provinciale = minimiProvincialiD[16],
				dicsuc_minimo_provinciale = minimiProvincialiD[17],
				redsic_minimo_provinciale = minimiProvincialiD[18],
				coosic_minimo_provinciale = minimiProvincialiD[19],
				altatt_minimo_provinciale = minimiProvincialiD[20];
			// compenso medio per prestazione (non inferiore al minimo provinciale) rapportato al divisore, per il numero di prestazioni
			double
				altat50  =  (getDoubleValue("D02101") == 0  ?  0  :    Math.max(  CalcoliUtili.getCompensiDichiaratiG(posizione)    *    getDoubleValue("D02102")    /    100    /    getDoubleValue("D02101"),    altatt_minimo_provinciale)        /    50    *    getDoubleValue("D02101")),
				redsi50  =  (getDoubleValue("D01901") == 0  ?  0  :    Math.max(  CalcoliUtili.getCompensiDichiaratiG(posizione)    *    getDoubleValue("D01902")    /    100    /    getDoubleValue("D01901"),    redsic_minimo_provinciale)    /    50    *    getDoubleValue("D01901")),
				fasfa50  =  (getDoubleValue("D00801") == 0  ?  0  :    Math.max(  CalcoliUtili.getCompensiDichiaratiG(posizione)    *    getDoubleValue("D00802")    /    100    /    getDoubleValue("D00801"),    fasfab_minimo_provinciale)    /    50    *    getDoubleValue("D00801")),
				arbit50  =  (getDoubleValue("D01501") == 0  ?  0  :    Math.max(  CalcoliUtili.getCompensiDichiaratiG(posizione)    *    getDoubleValue("D01502")    /    100    /    getDoubleValue("D01501"),    arbitr_minimo_provinciale)    /    50    *    getDoubleValue("D01501")),
				coosi50  =  (getDoubleValue("D02001") == 0  ?  0  :    Math.max(  CalcoliUtili.getCompensiDichiaratiG(posizione)    *    getDoubleValue("D02002")    /    100    /    getDoubleValue("D02001"),    coosic_minimo_provinciale)    /    50    *    getDoubleValue("D02001")),
				dicsu50  =  (getDoubleValue("D01801") == 0  ?  0  :    Math.max(  CalcoliUtili.getCompensiDichiaratiG(posizione)    *    getDoubleValue("D01802")    /    100    /    getDoubleValue("D01801"),    dicsuc_minimo_provinciale)    /    50    *    getDoubleValue("D01801")),
				altri50  =  (getDoubleValue("D01201") == 0  ?  0  :    Math.max(  CalcoliUtili.getCompensiDichiaratiG(posizione)    *    getDoubleValue("D01202")    /    100    /    getDoubleValue("D01201"),    altril_minimo_provinciale)    /    50    *    getDoubleValue("D01201")),
				pubam50  =  (getDoubleValue("D00301") == 0  ?  0  :    Math.max(  CalcoliUtili.getCompensiDichiaratiG(posizione)    *    getDoubleValue("D00302")    /    100    /    getDoubleValue("D00301"),    pubamm_minimo_provinciale)    /    50    *    getDoubleValue("D00301")),
				rilgp50  =  (getDoubleValue("D01101") == 0  ?  0  :    Math.max(  CalcoliUtili.getCompensiDichiaratiG(posizione)    *    getDoubleValue("D01102")    /    100    /    getDoubleValue("D01101"),    rilgps_minimo_provinciale)    /    50    *    getDoubleValue("D01101")),
				tabmi50  =  (getDoubleValue("D00701") == 0  ?  0  :    Math.max(  CalcoliUtili.getCompensiDichiaratiG(posizione)    *    getDoubleValue("D00702")    /    100    /    getDoubleValue("D00701"),    tabmil_minimo_provinciale)    /    50    *    getDoubleValue("D00701")),
				amben50  =  (getDoubleValue("D01601") == 0  ?  0  :    Math.max(  CalcoliUtili.getCompensiDichiaratiG(posizione)    *    getDoubleValue("D01602")    /    100    /    getDoubleValue("D01601"),    ambeni_minimo_provinciale)    /    50    *    getDoubleValue("D01601")),
				colla50  =  (getDoubleValue("D00601") == 0  ?  0  :    Math.max(  CalcoliUtili.getCompensiDichiaratiG(posizione)    *    getDoubleValue("D00602")    /    100    /    getDoubleValue("D00601"),    collau_minimo_provinciale)    /    50    *    getDoubleValue("D00601")),
				consu50  =  (getDoubleValue("D01301") == 0  ?  0  :    Math.max(  CalcoliUtili.getCompensiDichiaratiG(posizione)    *    getDoubleValue("D01302")    /    100    /    getDoubleValue("D01301"),    consul_minimo_provinciale)    /    50    *    getDoubleValue("D01301")),
				manut50  =  (getDoubleValue("D00101") == 0  ?  0  :    Math.max(  CalcoliUtili.getCompensiDichiaratiG(posizione)    *    getDoubleValue("D00102")    /    100    /    getDoubleValue("D00101"),    manute_minimo_provinciale)    /    50    *    getDoubleValue("D00101")),
				ristr50  =  (getDoubleValue("D00201") == 0  ?  0  :    Math.max(  CalcoliUtili.getCompensiDichiaratiG(posizione)    *    getDoubleValue("D00202")    /    100    /    getDoubleValue("D00201"),    ristru_minimo_provinciale)    /    50    *    getDoubleValue("D00201")),
				catas50  =  (getDoubleValue("D00501") == 0  ?  0  :    Math.max(  CalcoliUtili.getCompensiDichiaratiG(posizione)    *    getDoubleValue("D00502")    /    100    /    getDoubleValue("D00501"),    catast_minimo_provinciale)    /    50    *    getDoubleValue("D00501")),
				altat280 = (double)(getDoubleValue("D02101") == 0  ?  0  :    Math.max(  (double)CalcoliUtili.getCompensiDichiaratiG(posizione)    *    getDoubleValue("D02102")    /    100    /    getDoubleValue("D02101"),    altatt_minimo_provinciale)    /  280  *    getDoubleValue("D02101")),
				consu280 = (double)(getDoubleValue("D01301") == 0  ?  0  :    Math.max(  (double)CalcoliUtili.getCompensiDichiaratiG(posizione)    *    getDoubleValue("D01302")    /    100    /    getDoubleValue("D01301"),    consul_minimo_provinciale)    /  280  *    getDoubleValue("D01301")),
				calam280 = (double)(getDoubleValue("D00901") == 0  ?  0  :    Math.max(  (double)CalcoliUtili.getCompensiDichiaratiG(posizione)    *    getDoubleValue("D00902")    /    100    /    getDoubleValue("D00901"),    calami_minimo_provinciale)    /  280  *    getDoubleValue("D00901")),
				colla280 = (double)(getDoubleValue("D00601") == 0  ?  0  :    Math.max(  (double)CalcoliUtili.getCompensiDichiaratiG(posizione)    *    getDoubleValue("D00602")    /    100    /    getDoubleValue("D00601"),    collau_minimo_provinciale)    /  280  *    getDoubleValue("D00601")),
				arbit280 = (double)(getDoubleValue("D01501") == 0  ?  0  :    Math.max(  (double)CalcoliUtili.getCompensiDichiaratiG(posizione)    *    getDoubleValue("D01502")    /    100    /    getDoubleValue("D01501"),    arbitr_minimo_provinciale)    /  280  *    getDoubleValue("D01501")),
				altat318 = (double)(getDoubleValue("D02101") == 0  ?  0  :    Math.max(  (double)CalcoliUtili.getCompensiDichiaratiG(posizione)    *    getDoubleValue("D02102")    /    100    /    getDoubleValue("D02101"),    altatt_minimo_provinciale)    /  318  *    getDoubleValue("D02101")),
				arbit318 = (double)(getDoubleValue("D01501") == 0  ?  0  :    Math.max(  (double)CalcoliUtili.getCompensiDichiaratiG(posizione)    *    getDoubleValue("D01502")    /    100    /    getDoubleValue("D01501"),    arbitr_minimo_provinciale)    /  318  *    getDoubleValue("D01501")),
				calam318 = (double)(getDoubleValue("D00901") == 0  ?  0  :    Math.max(  (double)CalcoliUtili.getCompensiDichiaratiG(posizione)    *    getDoubleValue("D00902")    /    100    /    getDoubleValue("D00901"),    calami_minimo_provinciale)    /  318  *    getDoubleValue("D00901")),
				colla336 = (double)(getDoubleValue("D00601") == 0  ?  0  :    Math.max(  (double)CalcoliUtili.getCompensiDichiaratiG(posizione)    *    getDoubleValue("D00602")    /    100    /    getDoubleValue("D00601"),    collau_minimo_provinciale)    /  336  *    getDoubleValue("D00601")),
				calam336 = (double)(getDoubleValue("D00901") == 0  ?  0  :    Math.max(  (double)CalcoliUtili.getCompensiDichiaratiG(posizione)    *    getDoubleValue("D00902")    /    100    /    getDoubleValue("D00901"),    calami_minimo_provinciale)    /  336  *    getDoubleValue("D00901")),
				rilgp336 = (double)(getDoubleValue("D01101") == 0  ?  0  :    Math.max(  (double)CalcoliUtili.getCompensiDichiaratiG(posizione)    *    getDoubleValue("D01102")    /    100    /    getDoubleValue("D01101"),    rilgps_minimo_provinciale)    /  336  *    getDoubleValue("D01101")),
				amben336 = (double)(getDoubleValue("D01601") == 0  ?  0  :    Math.max(  (double)CalcoliUtili.getCompensiDichiaratiG(posizione)    *    getDoubleValue("D01602")    /    100    /    getDoubleValue("D01601"),    ambeni_minimo_provinciale)    /  336  *    getDoubleValue("D01601")),
				consu336 = (double)(getDoubleValue("D01301") == 0  ?  0  :    Math.max(  (double)CalcoliUtili.getCompensiDichiaratiG(posizione)    *    getDoubleValue("D01302")    /    100    /    getDoubleValue("D01301"),    consul_minimo_provinciale)    /  336  *    getDoubleValue("D01301")),
				conuf336 = (double)(getDoubleValue("D01401") == 0  ?  0  :    Math.max(  (double)CalcoliUtili.getCompensiDichiaratiG(posizione)    *    getDoubleValue("D01402")    /    100    /    getDoubleValue("D01401"),    conuff_minimo_provinciale)    /  336  *    getDoubleValue("D01401"));
			// 1
			if (getDoubleValue("D00101") == 0){
				// A count of zero adds 0 and skips the formula, which divides by that count. A
				// negative count matches neither branch, so no element is added and every later
				// position shifts down by one.
				variabiliReg.addElement(new Double(0.0));
			}else if (getDoubleValue("D00101") > 0) {
				// Fee per service is declared fees times the D00102 percentage divided by the
				// count, raised to the minimum, divided by 736, then multiplied back by the count.
				// E.g. fees 100000, 20 percent, count 4: 5000 per service, above a minimum of
				// 3000, gives 5000 / 736 * 4 ≈ 27.17.
				variabiliReg.addElement(new Double( (double)((Math.max((double)CalcoliUtili.getCompensiDichiaratiG(posizione) * getDoubleValue("D00102") / 100 / getDoubleValue("D00101"), (double)manute_minimo_provinciale    )     /     736.) * getDoubleValue("D00101"))));
			}
			// 2
			if (getDoubleValue("D00201") == 0){
				variabiliReg.addElement(new Double(0.0));
			}else if (getDoubleValue("D00201") > 0) {
				variabiliReg.addElement(new Double( (double)((Math.max((double)CalcoliUtili.getCompensiDichiaratiG(posizione) * getDoubleValue("D00202") / 100 / getDoubleValue("D00201"), (double)ristru_minimo_provinciale    )     /     800.) * getDoubleValue("D00201"))));
			}
			// 3
			if (getDoubleValue("D00301") == 0){
				variabiliReg.addElement(new Double(0.0));
			}else if (getDoubleValue("D00301") > 0) {
				// Each item pairs one count field, one percentage field, one minimum and one
				// divisor of its own; changing any of the four for an item means changing it here
				// and in any precomputed variant that uses the same fields.
				variabiliReg.addElement(new Double( (double)((Math.max((double)CalcoliUtili.getCompensiDichiaratiG(posizione) * getDoubleValue("D00302") / 100 / getDoubleValue("D00301"), (double)pubamm_minimo_provinciale    )     /     1078.) * getDoubleValue("D00301"))));
			}
			// 4
			if (getDoubleValue("D00401") == 0){
				variabiliReg.addElement(new Double(0.0));
			}else if (getDoubleValue("D00401") > 0) {
				// The D00401/D00402 pair and its minimum appear only here; none of the precomputed
				// variants or sums from 22 onward include them.
				variabiliReg.addElement(new Double( (double)((Math.max((double)CalcoliUtili.getCompensiDichiaratiG(posizione) * getDoubleValue("D00402") / 100 / getDoubleValue("D00401"), (double)dirlav_minimo_provinciale    )     /     976.) * getDoubleValue("D00401"))));
			}
			// 5
			if (getDoubleValue("D00501") == 0){
				variabiliReg.addElement(new Double(0.0));
			}else if (getDoubleValue("D00501") > 0) {
				// D00501 with divisor 360 is used here; its divisor-50 form catas50 enters only
				// the sum at position 33.
				variabiliReg.addElement(new Double( (double)((Math.max((double)CalcoliUtili.getCompensiDichiaratiG(posizione) * getDoubleValue("D00502") / 100 / getDoubleValue("D00501"), (double)catast_minimo_provinciale    )     /     360.) * getDoubleValue("D00501"))));
			}
			// 6
			if (getDoubleValue("D00601") == 0){
				variabiliReg.addElement(new Double(0.0));
			}else if (getDoubleValue("D00601") > 0) {
				variabiliReg.addElement(new Double( (double)((Math.max((double)CalcoliUtili.getCompensiDichiaratiG(posizione) * getDoubleValue("D00602") / 100 / getDoubleValue("D00601"), (double)collau_minimo_provinciale    )     /     421.) * getDoubleValue("D00601"))));
			}
			// 7
			double tabmil_w = getDoubleValue("D00701") == 0 ? 0.0 : (double)((Math.max((double)CalcoliUtili.getCompensiDichiaratiG(posizione) * getDoubleValue("D00702") / 100 / getDoubleValue("D00701"),(double)tabmil_minimo_provinciale    )     /    280 ) * getDoubleValue("D00701"));
			// Written as a ternary, so exactly one element is added for any count, including a
			// negative one. The divisor 280 matches the *280 variants, so this value is reused in
			// the sums at positions 25 and 26.
			variabiliReg.addElement(new Double( tabmil_w ));
			// 8	
			double fasfab_w = getDoubleValue("D00801") == 0 ? 0.0 : (double)((Math.max((double)CalcoliUtili.getCompensiDichiaratiG(posizione) * getDoubleValue("D00802") / 100 / getDoubleValue("D00801"),(double)fasfab_minimo_provinciale    )     /    318 ) * getDoubleValue("D00801"));
			// Divisor 318 matches the *318 variants, so this value also feeds the sums at
			// positions 27 and 32.
			variabiliReg.addElement(new Double( fasfab_w ));
			// 9
			if (getDoubleValue("D00901") == 0){
				variabiliReg.addElement(new Double(0.0));
			}else if (getDoubleValue("D00901") > 0) {
				variabiliReg.addElement(new Double( (double)((Math.max((double)CalcoliUtili.getCompensiDichiaratiG(posizione) * getDoubleValue("D00902") / 100 / getDoubleValue("D00901"), (double)calami_minimo_provinciale    )     /     357.) * getDoubleValue("D00901"))));
			}
			// 10
			if (getDoubleValue("D01001") == 0){
				variabiliReg.addElement(new Double(0.0));
			}else if (getDoubleValue("D01001") > 0) {
				// The D01001/D01002 pair appears only here and in none of the sums that follow.
				variabiliReg.addElement(new Double( (double)((Math.max((double)CalcoliUtili.getCompensiDichiaratiG(posizione) * getDoubleValue("D01002") / 100 / getDoubleValue("D01001"), (double)altper_minimo_provinciale    )     /     323.) * getDoubleValue("D01001"))));
			}
			// 11
			if (getDoubleValue("D01101") == 0){
				variabiliReg.addElement(new Double(0.0));
			}else if (getDoubleValue("D01101") > 0) {
				variabiliReg.addElement(new Double( (double)((Math.max((double)CalcoliUtili.getCompensiDichiaratiG(posizione) * getDoubleValue("D01102") / 100 / getDoubleValue("D01101"), (double)rilgps_minimo_provinciale    )     /     627.) * getDoubleValue("D01101"))));
			}
			// 12
			if (getDoubleValue("D01201") == 0){
				variabiliReg.addElement(new Double(0.0));
			}else if (getDoubleValue("D01201") > 0) {
				variabiliReg.addElement(new Double( (double)((Math.max((double)CalcoliUtili.getCompensiDichiaratiG(posizione) * getDoubleValue("D01202") / 100 / getDoubleValue("D01201"), (double)altril_minimo_provinciale    )     /     493.) * getDoubleValue("D01201"))));
			}
			// 13
			if (getDoubleValue("D01301") == 0){
				variabiliReg.addElement(new Double(0.0));
			}else if (getDoubleValue("D01301") > 0) {
				variabiliReg.addElement(new Double( (double)((Math.max((double)CalcoliUtili.getCompensiDichiaratiG(posizione) * getDoubleValue("D01302") / 100 / getDoubleValue("D01301"), (double)consul_minimo_provinciale    )     /     394.) * getDoubleValue("D01301"))));
			}
			// 14
			if (getDoubleValue("D01401") == 0){
				variabiliReg.addElement(new Double(0.0));
			}else if (getDoubleValue("D01401") > 0) {
				variabiliReg.addElement(new Double( (double)((Math.max((double)CalcoliUtili.getCompensiDichiaratiG(posizione) * getDoubleValue("D01402") / 100 / getDoubleValue("D01401"), (double)conuff_minimo_provinciale    )     /     560.) * getDoubleValue("D01401"))));
			}
			// 15
			if (getDoubleValue("D01501") == 0){
				variabiliReg.addElement(new Double(0.0));
			}else if (getDoubleValue("D01501") > 0) {
				variabiliReg.addElement(new Double( (double)((Math.max((double)CalcoliUtili.getCompensiDichiaratiG(posizione) * getDoubleValue("D01502") / 100 / getDoubleValue("D01501"), (double)arbitr_minimo_provinciale    )     /     590.) * getDoubleValue("D01501"))));
			}
			// 16
			if (getDoubleValue("D01601") == 0){
				variabiliReg.addElement(new Double(0.0));
			}else if (getDoubleValue("D01601") > 0) {
				variabiliReg.addElement(new Double( (double)((Math.max((double)CalcoliUtili.getCompensiDichiaratiG(posizione) * getDoubleValue("D01602") / 100 / getDoubleValue("D01601"), (double)ambeni_minimo_provinciale    )     /     483.) * getDoubleValue("D01601"))));
			}
			// 17
			double dicred_w = getDoubleValue("D01701") == 0 ? 0.0 : (double) (( (double)((Math.max((double)CalcoliUtili.getCompensiDichiaratiG(posizione) * getDoubleValue("D01702") / 100 / getDoubleValue("D01701"),(double)dicred_minimo_provinciale    )     /    50 ) * getDoubleValue("D01701"))));
			// Uses divisor 50, the same as every *50 variant, which lets it head each divisor-50
			// sum (22 to 24, 28 to 30 and 33).
			variabiliReg.addElement(new Double( dicred_w ));
			// 18
			if (getDoubleValue("D01801") == 0){
				variabiliReg.addElement(new Double(0.0));
			}else if (getDoubleValue("D01801") > 0) {
				variabiliReg.addElement(new Double( (double)((Math.max((double)CalcoliUtili.getCompensiDichiaratiG(posizione) * getDoubleValue("D01802") / 100 / getDoubleValue("D01801"), (double)dicsuc_minimo_provinciale    )     /     314.) * getDoubleValue("D01801"))));
			}
			// 19
			if (getDoubleValue("D01901") == 0){
				variabiliReg.addElement(new Double(0.0));
			}else if (getDoubleValue("D01901") > 0) {
				variabiliReg.addElement(new Double( (double)((Math.max((double)CalcoliUtili.getCompensiDichiaratiG(posizione) * getDoubleValue("D01902") / 100 / getDoubleValue("D01901"), (double)redsic_minimo_provinciale    )     /     554.) * getDoubleValue("D01901"))));
			}
			// 20
			if (getDoubleValue("D02001") == 0){
				variabiliReg.addElement(new Double(0.0));
			}else if (getDoubleValue("D02001") > 0) {
				variabiliReg.addElement(new Double( (double)((Math.max((double)CalcoliUtili.getCompensiDichiaratiG(posizione) * getDoubleValue("D02002") / 100 / getDoubleValue("D02001"), (double)coosic_minimo_provinciale    )     /     614.) * getDoubleValue("D02001"))));
			}
			// 21
			double altatt_w = getDoubleValue("D02101") == 0 ? 0.0 : (double)((Math.max((double)CalcoliUtili.getCompensiDichiaratiG(posizione) * getDoubleValue("D02102") / 100 / getDoubleValue("D02101"),(double)altatt_minimo_provinciale    )     /     336 ) * getDoubleValue("D02101"));
			// Divisor 336 matches the *336 variants, so this value is reused in positions 31 and
			// 34. Each sum from 22 to 34 adds terms that share a single divisor; mixing divisors
			// within one sum would change that scale.
			variabiliReg.addElement(new Double( altatt_w ));
			// 22
			variabiliReg.addElement(new Double( dicred_w + altat50 + redsi50));
			// 23
			variabiliReg.addElement(new Double( dicred_w + altat50 + fasfa50 + arbit50 + coosi50 + dicsu50 + altri50 + pubam50 + rilgp50 +
					redsi50 + tabmi50 + amben50 + colla50 + consu50 + manut50 + ristr50));
			// 24
			variabiliReg.addElement(new Double( dicred_w + altat50 + redsi50 + arbit50 + amben50 + consu50));
			// 25
			variabiliReg.addElement(new Double( tabmil_w + altat280 + consu280 + colla280 + arbit280 ));
			// 26
			variabiliReg.addElement(new Double( tabmil_w + altat280 + consu280 + calam280 + arbit280 ));
			// 27
			variabiliReg.addElement(new Double( fasfab_w + altat318 + arbit318 ));
			// 28
			variabiliReg.addElement(new Double( dicred_w + altat50 ));
			// 29
			variabiliReg.addElement(new Double( dicred_w + altat50 + arbit50 + coosi50 + dicsu50 ));
			// 30
			variabiliReg.addElement(new Double( dicred_w + altat50 + arbit50 ));
			// 31
			variabiliReg.addElement(new Double( altatt_w + colla336 + calam336 ));
			// 32
			variabiliReg.addElement(new Double( fasfab_w + altat318 + arbit318 + calam318 ));
			// 33
			variabiliReg.addElement(new Double( dicred_w + altat50 + redsi50 + fasfa50 + arbit50 + coosi50 + dicsu50 +colla50 + catas50));
			// 34
			variabiliReg.addElement(new Double( altatt_w + rilgp336 + amben336 + consu336 + conuf336 ));
		}catch(Exception e){
			// Missing fields, a bad minima table and division problems all end the run here.
			MetodiUtili.logEccezioni(e);
		}
		// Holds 34 entries only when every step succeeded and no item was skipped for a negative
		// count; otherwise it is shorter, and positions after the gap are shifted.
		return variabiliReg;
	}
}
