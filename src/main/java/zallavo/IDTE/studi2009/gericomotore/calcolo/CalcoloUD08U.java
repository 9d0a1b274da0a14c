/*
 * Turns the field values in the Hashtable given to the constructor into three outputs: a fixed
 * list of 28 group descriptions, a long vector of values read mostly one per field code (getAD),
 * and a vector of derived variables built from costs, movable assets, field D08601 and a
 * territorial table (getRegressione). Every value is read through Calcolo's accessors over that
 * one Hashtable, so all methods see the same data. Both builders append Doubles in a fixed order,
 * so each element's meaning is its index, and adding, removing or reordering an addElement call
 * shifts every later element. In either builder an exception is logged and the vector built so far
 * is returned.
 */
package zallavo.IDTE.studi2009.gericomotore.calcolo;

import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;
import zallavo.IDTE.studi2009.utility.MetodiUtili;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Declares no fields of its own; the only state is what Calcolo keeps for the Hashtable passed in,
 * including the posizione field used directly in getRegressione.
 */
public class CalcoloUD08U extends Calcolo {


	/**
	 * Hands the field map to Calcolo; every getDoubleValue, getPosizione and CalcoliUtili call
	 * below reads from it, so it must be filled before getAD or getRegressione is called.
	 */
	public CalcoloUD08U(Hashtable posizione) {
		super(posizione);
	}
	
	/**
	 * Builds a new array of 28 labels on every call, so a caller may change its copy without
	 * affecting later calls; the order of the strings is fixed by this literal.
	 */
	public String[] getDescrizioniGruppiOmogenei() {
		return new String[] {"Imprese specializzate nella fabbricazione di calzature in legno e/o sughero",
		"Imprese di grandi dimensioni che producono calzature per donna",
		"Imprese specializzate nella fabbricazione di mocassini",
		"Imprese che producono calzature da uomo con parziale esternalizzazione della lavorazione della tomaia",
		"Suolifici",
		"Imprese che producono calzature da uomo con lavorazione interna della tomaia",
		"Trancerie di piccole dimensioni",
		"Produttori di calzature con forte affidamento della lavorazione della tomaia prevalentemente ad imprese estere",
		"Terzisti monocommittenti specializzati nella lavorazione della tomaia",
		"Imprese specializzate nella produzione di calzature tecnico-sportive",
		"Terzisti specializzati nella lavorazione del tacco e del salvatacco",
		"Imprese specializzate nella produzione di calzature per bambino",
		"Imprese operanti in conto terzi specializzate nella produzione di fondi iniettati",
		"Produttori di calzature da donna con forte esternalizzazione delle fasi di lavorazione",
		"Imprese specializzate nella produzione di pantofole",
		"Produttori di calzature da donna con lavorazione della tomaia svolta internamente",
		"Imprese che fabbricano prevalentemente calzature per donna e con ciclo di produzione fortemente integrato",
		"Imprese in conto terzi specializzate nella produzione e/o lavorazione di accessori ed altri componenti della calzatura",
		"Imprese in conto terzi specializzate nella produzione di calzature da donna",
		"Imprese in conto terzi specializzate nel taglio automatico", "Imprese in conto terzi specializzate nel montaggio",
		"Imprese in conto terzi specializzate nella lavorazione del fondo",
		"Solettifici",
		"Produttori di calzature da donna in pelle sintetica",
		"Tacchifici",
		"Terzisti di piu' grandi dimensioni specializzati nelle lavorazioni di giunteria/orlatura",
		"Terzisti specializzati nelle lavorazioni di giunteria/orlatura",
		"Produttori di calzature da donna con parziale esternalizzazione della lavorazione della tomaia"};
	}
	
	public Vector getAD() {
		// Filled in a fixed order, so each element is identified by its index; a missing field
		// still yields an element as long as getDoubleValue returns a number rather than throwing.
		Vector variabiliAD = new Vector();

		// Any exception ends the run.
		try {
			// The instance is created with 1.0 and asked for the count tied to argument 8,
			// computed over this same field map.
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1.0);
			double numDip = numeroAddetti.calcola(numeroAddetti.getDipendenti(8), getPosizione());
			// Subtracts from that count the sum of A00901 and A01801 divided by 312; for example a
			// count of 5 with A00901 = 312 and A01801 = 624 gives 5 - 936 / 312 = 2.
			variabiliAD.addElement(new Double(numDip - (getDoubleValue("A00901") + getDoubleValue("A01801")) / 312));
			variabiliAD.addElement(new Double(getDoubleValue("A01102")));

			double nSommaB04 = 0;
			double nSommaB05 = 0;
			double nSommaB07 = 0;
			// Fields B00401, B00501 and B00701 appear once per repeated section, so each is summed
			// across sections 0 to nNumeroQuadri - 1; with no sections all three sums stay 0 and
			// are still appended.
			int nNumeroQuadri = getNumeroQuadriMultipli();

			for (int i = 0; i < nNumeroQuadri; i++) {
				nSommaB04 += getDoubleValueQuadroMultiplo("B00401", i);
				nSommaB05 += getDoubleValueQuadroMultiplo("B00501", i);
				nSommaB07 += getDoubleValueQuadroMultiplo("B00701", i);
			} //for

			variabiliAD.addElement(new Double(nSommaB04));
			variabiliAD.addElement(new Double(nSommaB05));
			variabiliAD.addElement(new Double(nSommaB07));

			variabiliAD.addElement(new Double(getDoubleValue("C00201")));

			variabiliAD.addElement(new Double(getDoubleValue("C00401")));

			// C00601 is turned into two 0/1 flags rather than passed as a number: code 1 sets this
			// one, code 3 sets the next one, and any other code, including 0 or 2, leaves both at
			// 0.
			double elem8 = (getDoubleValue("C00601") == 1) ? 1 : 0;

			variabiliAD.addElement(new Double(elem8));

			double elem9 = (getDoubleValue("C00601") == 3) ? 1 : 0;

			variabiliAD.addElement(new Double(elem9));

			variabiliAD.addElement(new Double(getDoubleValue("C00701")));
			variabiliAD.addElement(new Double(getDoubleValue("C00801")));
			variabiliAD.addElement(new Double(getDoubleValue("C01001")));
			variabiliAD.addElement(new Double(getDoubleValue("D08801")));

			// Same flag technique: C02001 equal to 1 or 2 yields 1, any other value yields 0, so a
			// single element covers both codes.
			if ( (getDoubleValue("C02001") == 1) || (getDoubleValue("C02001") == 2)) {
				variabiliAD.addElement(new Double(1));
			}
			else {
				variabiliAD.addElement(new Double(0));
			}

			variabiliAD.addElement(new Double(getDoubleValue("C02101")));
			variabiliAD.addElement(new Double(getDoubleValue("C02201")));
			variabiliAD.addElement(new Double(getDoubleValue("C02301")));
			variabiliAD.addElement(new Double(getDoubleValue("C02501")));
			variabiliAD.addElement(new Double(getDoubleValue("C02601")));
			variabiliAD.addElement(new Double(getDoubleValue("C02701")));
			variabiliAD.addElement(new Double(getDoubleValue("C02801")));
			variabiliAD.addElement(new Double(getDoubleValue("C02901")));
			variabiliAD.addElement(new Double(getDoubleValue("C03401")));
			variabiliAD.addElement(new Double(getDoubleValue("D00101")));
			variabiliAD.addElement(new Double(getDoubleValue("D00201")));
			variabiliAD.addElement(new Double(getDoubleValue("D00301")));
			variabiliAD.addElement(new Double(getDoubleValue("D00401")));
			variabiliAD.addElement(new Double(getDoubleValue("D00501")));
			variabiliAD.addElement(new Double(getDoubleValue("D00701")));
			variabiliAD.addElement(new Double(getDoubleValue("D00901")));
			variabiliAD.addElement(new Double(getDoubleValue("D01001")));
			variabiliAD.addElement(new Double(getDoubleValue("D01101")));
			variabiliAD.addElement(new Double(getDoubleValue("D01201")));
			variabiliAD.addElement(new Double(getDoubleValue("D01301")));
			variabiliAD.addElement(new Double(getDoubleValue("D01701")));
			variabiliAD.addElement(new Double(getDoubleValue("D01801")));
			variabiliAD.addElement(new Double(getDoubleValue("D01901")));
			variabiliAD.addElement(new Double(getDoubleValue("D02001")));
			variabiliAD.addElement(new Double(getDoubleValue("D02101")));
			variabiliAD.addElement(new Double(getDoubleValue("D02201")));
			variabiliAD.addElement(new Double(getDoubleValue("D02301")));
			variabiliAD.addElement(new Double(getDoubleValue("D02303")));
			variabiliAD.addElement(new Double(getDoubleValue("D02401")));
			variabiliAD.addElement(new Double(getDoubleValue("D02501")));
			variabiliAD.addElement(new Double(getDoubleValue("D02503")));
			variabiliAD.addElement(new Double(getDoubleValue("D02601")));
			variabiliAD.addElement(new Double(getDoubleValue("D02701")));
			variabiliAD.addElement(new Double(getDoubleValue("D02702")));
			variabiliAD.addElement(new Double(getDoubleValue("D02703")));
			variabiliAD.addElement(new Double(getDoubleValue("D02801")));
			variabiliAD.addElement(new Double(getDoubleValue("D02802")));
			variabiliAD.addElement(new Double(getDoubleValue("D02803")));
			variabiliAD.addElement(new Double(getDoubleValue("D02901")));
			variabiliAD.addElement(new Double(getDoubleValue("D02902")));
			variabiliAD.addElement(new Double(getDoubleValue("D02903")));
			variabiliAD.addElement(new Double(getDoubleValue("D03001")));
			variabiliAD.addElement(new Double(getDoubleValue("D03002")));
			variabiliAD.addElement(new Double(getDoubleValue("D03003")));
			variabiliAD.addElement(new Double(getDoubleValue("D03101")));
			variabiliAD.addElement(new Double(getDoubleValue("D03102")));
			variabiliAD.addElement(new Double(getDoubleValue("D03103")));
			variabiliAD.addElement(new Double(getDoubleValue("D03201")));
			variabiliAD.addElement(new Double(getDoubleValue("D03202")));
			variabiliAD.addElement(new Double(getDoubleValue("D03203")));
			variabiliAD.addElement(new Double(getDoubleValue("D03301")));
			variabiliAD.addElement(new Double(getDoubleValue("D03302")));
			variabiliAD.addElement(new Double(getDoubleValue("D03303")));
			variabiliAD.addElement(new Double(getDoubleValue("D03401")));
			variabiliAD.addElement(new Double(getDoubleValue("D03402")));
			variabiliAD.addElement(new Double(getDoubleValue("D03501")));
			variabiliAD.addElement(new Double(getDoubleValue("D03502")));
			variabiliAD.addElement(new Double(getDoubleValue("D03503")));
			variabiliAD.addElement(new Double(getDoubleValue("D03601")));
			variabiliAD.addElement(new Double(getDoubleValue("D03701")));
			variabiliAD.addElement(new Double(getDoubleValue("D03702")));
			variabiliAD.addElement(new Double(getDoubleValue("D03801")));
			variabiliAD.addElement(new Double(getDoubleValue("D03802")));
			variabiliAD.addElement(new Double(getDoubleValue("D03803")));
			variabiliAD.addElement(new Double(getDoubleValue("D03901")));
			variabiliAD.addElement(new Double(getDoubleValue("D03902")));
			variabiliAD.addElement(new Double(getDoubleValue("D03903")));
			variabiliAD.addElement(new Double(getDoubleValue("D04001")));
			variabiliAD.addElement(new Double(getDoubleValue("D04002")));
			variabiliAD.addElement(new Double(getDoubleValue("D04003")));
			variabiliAD.addElement(new Double(getDoubleValue("D04101")));
			variabiliAD.addElement(new Double(getDoubleValue("D04102")));
			variabiliAD.addElement(new Double(getDoubleValue("D04201")));
			variabiliAD.addElement(new Double(getDoubleValue("D04202")));
			variabiliAD.addElement(new Double(getDoubleValue("D04203")));
			variabiliAD.addElement(new Double(getDoubleValue("D04204")));
			variabiliAD.addElement(new Double(getDoubleValue("D04301")));
			variabiliAD.addElement(new Double(getDoubleValue("D04302")));
			variabiliAD.addElement(new Double(getDoubleValue("D04401")));
			variabiliAD.addElement(new Double(getDoubleValue("D04402")));
			variabiliAD.addElement(new Double(getDoubleValue("D04403")));
			variabiliAD.addElement(new Double(getDoubleValue("D04404")));
			variabiliAD.addElement(new Double(getDoubleValue("D04501")));
			variabiliAD.addElement(new Double(getDoubleValue("D04502")));
			variabiliAD.addElement(new Double(getDoubleValue("D04601")));
			variabiliAD.addElement(new Double(getDoubleValue("D04602")));
			variabiliAD.addElement(new Double(getDoubleValue("D04603")));
			variabiliAD.addElement(new Double(getDoubleValue("D04801")));
			variabiliAD.addElement(new Double(getDoubleValue("D04802")));
			variabiliAD.addElement(new Double(getDoubleValue("D04803")));
			variabiliAD.addElement(new Double(getDoubleValue("D04901")));
			variabiliAD.addElement(new Double(getDoubleValue("D04902")));
			variabiliAD.addElement(new Double(getDoubleValue("D04903")));
			variabiliAD.addElement(new Double(getDoubleValue("D05001")));
			variabiliAD.addElement(new Double(getDoubleValue("D05101")));
			variabiliAD.addElement(new Double(getDoubleValue("D05601")));
			variabiliAD.addElement(new Double(getDoubleValue("D05701")));
			variabiliAD.addElement(new Double(getDoubleValue("D05702")));
			variabiliAD.addElement(new Double(getDoubleValue("D05901")));
			variabiliAD.addElement(new Double(getDoubleValue("D06001")));
			variabiliAD.addElement(new Double(getDoubleValue("D06002")));
			variabiliAD.addElement(new Double(getDoubleValue("D06101")));
			variabiliAD.addElement(new Double(getDoubleValue("D06102")));
			variabiliAD.addElement(new Double(getDoubleValue("D06201")));
			variabiliAD.addElement(new Double(getDoubleValue("D06301")));
			variabiliAD.addElement(new Double(getDoubleValue("D06401")));
			variabiliAD.addElement(new Double(getDoubleValue("D06501")));
			variabiliAD.addElement(new Double(getDoubleValue("D06601")));
			// These four fields are summed into one element instead of four, so a change here
			// alters the vector's length and every later index.
			variabiliAD.addElement(new Double(getDoubleValue("D06701") + getDoubleValue("D06901") +
										   getDoubleValue("Z01201") + getDoubleValue("Z01301")));
			variabiliAD.addElement(new Double(getDoubleValue("D07001")));
			variabiliAD.addElement(new Double(getDoubleValue("D07301")));
			variabiliAD.addElement(new Double(getDoubleValue("D07401")));
			variabiliAD.addElement(new Double(getDoubleValue("D07501")));
			variabiliAD.addElement(new Double(getDoubleValue("D07601")));
			variabiliAD.addElement(new Double(getDoubleValue("D07701")));
			variabiliAD.addElement(new Double(getDoubleValue("D07801")));
			variabiliAD.addElement(new Double(getDoubleValue("D07901")));
			variabiliAD.addElement(new Double(getDoubleValue("D08001")));
			variabiliAD.addElement(new Double(getDoubleValue("D08201")));
			variabiliAD.addElement(new Double(getDoubleValue("D08301")));
			variabiliAD.addElement(new Double(getDoubleValue("D08401")));
			variabiliAD.addElement(new Double(getDoubleValue("D08501")));
			variabiliAD.addElement(new Double(getDoubleValue("D08601")));
			variabiliAD.addElement(new Double(getDoubleValue("E00101")));
			variabiliAD.addElement(new Double(getDoubleValue("E00201")));
			variabiliAD.addElement(new Double(getDoubleValue("E00301")));
			variabiliAD.addElement(new Double(getDoubleValue("E00401")));
			variabiliAD.addElement(new Double(getDoubleValue("E00501")));
			variabiliAD.addElement(new Double(getDoubleValue("E00601")));
			variabiliAD.addElement(new Double(getDoubleValue("E00701")));
			variabiliAD.addElement(new Double(getDoubleValue("E00801")));
			variabiliAD.addElement(new Double(getDoubleValue("E00901")));
			variabiliAD.addElement(new Double(getDoubleValue("E01001")));
			variabiliAD.addElement(new Double(getDoubleValue("E01101")));
			variabiliAD.addElement(new Double(getDoubleValue("E01201")));
			variabiliAD.addElement(new Double(getDoubleValue("E01301")));
			variabiliAD.addElement(new Double(getDoubleValue("E01401")));
			variabiliAD.addElement(new Double(getDoubleValue("E01501")));
			variabiliAD.addElement(new Double(getDoubleValue("E01801")));
			variabiliAD.addElement(new Double(getDoubleValue("E01901")));
			variabiliAD.addElement(new Double(getDoubleValue("E02001")));
			variabiliAD.addElement(new Double(getDoubleValue("E02101")));
			variabiliAD.addElement(new Double(getDoubleValue("E02201")));
			variabiliAD.addElement(new Double(getDoubleValue("E02301")));
			variabiliAD.addElement(new Double(getDoubleValue("E02401")));
			variabiliAD.addElement(new Double(getDoubleValue("E02501")));
			variabiliAD.addElement(new Double(getDoubleValue("E02601")));
			variabiliAD.addElement(new Double(getDoubleValue("E02701")));
			variabiliAD.addElement(new Double(getDoubleValue("E02801")));
			variabiliAD.addElement(new Double(getDoubleValue("E02901")));
			variabiliAD.addElement(new Double(getDoubleValue("E03001")));
			variabiliAD.addElement(new Double(getDoubleValue("E03101")));
			variabiliAD.addElement(new Double(getDoubleValue("E03201")));
			variabiliAD.addElement(new Double(getDoubleValue("E03301")));
			variabiliAD.addElement(new Double(getDoubleValue("E03401")));
			variabiliAD.addElement(new Double(getDoubleValue("E03501")));
			variabiliAD.addElement(new Double(getDoubleValue("E03601")));
			variabiliAD.addElement(new Double(getDoubleValue("E03701")));
			variabiliAD.addElement(new Double(getDoubleValue("E03801")));
			variabiliAD.addElement(new Double(getDoubleValue("E03901")));
			variabiliAD.addElement(new Double(getDoubleValue("E04001")));
			variabiliAD.addElement(new Double(getDoubleValue("E04201")));
			variabiliAD.addElement(new Double(getDoubleValue("E04301")));
			variabiliAD.addElement(new Double(getDoubleValue("E04501")));
			variabiliAD.addElement(new Double(getDoubleValue("E04601")));

			// On success the full vector is returned here; the return after the catch is reached
			// only when an exception was logged.
			return variabiliAD;
		}
		catch (Exception e) {
			// If logEccezioni returns, the caller receives only the elements added before the
			// failing call, so the vector is shorter than normal and later indices are missing.
			MetodiUtili.logEccezioni(e);
		}

		return variabiliAD;
	}
	
	/**
	 * Builds the regression variables in fixed order. As in getAD, an exception ends the run.
	 */
	public Vector getRegressione() {
		// Like getAD, elements are identified by their position in this vector.
		Vector vettREG = new Vector();

		try {

			
			// Adds the two inventory-related amounts from CalcoliUtili to the first one; a
			// negative total is clamped to 0, e.g. 100 + 20 - 150 = -30 becomes 0.
			double elem1 = CalcoliUtili.getCvProd(getPosizione()) +
				CalcoliUtili.getEsistenzeUltraArt93(getPosizione()) -
				CalcoliUtili.getRimanenzeUltraArt93(getPosizione());
			if (elem1 < 0) {
				elem1 = 0;
			}			
			vettREG.addElement(new Double(elem1));

			// Reads the inherited posizione field directly instead of getPosizione(); several
			// calls below do the same.
			vettREG.addElement(new Double(CalcoliUtili.calcolaAbbattimentoF12(posizione)));

			double elem3 = CalcoliUtili.getSpeseAcquistiServizi(getPosizione());
			vettREG.addElement(new Double(elem3));

			// elem3 and elem4 are appended separately and then once more as their sum, so the
			// third element always equals elem3 + elem4.
			double elem4 = CalcoliUtili.getAltriCostiServizi(posizione) + CalcoliUtili.getCostoGodBeniTerLocazione(posizione);
			vettREG.addElement(new Double(elem4));

			vettREG.addElement(new Double(elem3 + elem4));
			
			// Values above 0 map to log10(value + 10), e.g. 90 gives log10(100) = 2; zero and
			// negatives get 1, which is what the formula gives at 0, and the logarithm of a
			// non-positive argument is never taken.
			double beniStrMob = CalcoliUtili.getBeniStrumentaliMobili( posizione);

				if (beniStrMob > 0){
					vettREG.addElement(new Double(Math.log10(beniStrMob + 10)));
				}else {
					vettREG.addElement(new Double(1)); 
				} 

			// Values below 1000 are raised to 1000 before each power, so every power term has a
			// floor; e.g. an amount of 400 gives 1000^0.3 ≈ 7.94 and 1000^0.4 ≈ 15.85.
			double maxBeniStrMob1000 = Math.max(beniStrMob,1000.0);
			vettREG.addElement(new Double(Math.pow(maxBeniStrMob1000,0.3)));
			double elem8 = Math.pow(maxBeniStrMob1000,0.4); 
			vettREG.addElement(new Double(elem8));
			// The denominator is at least 1000, so this never divides by zero; e.g. D08601 = 150
			// and beniStrMob = 500000 give 150000 / 500000 = 0.3.
			double kw_stock = getDoubleValue("D08601") * 1000 / Math.max(beniStrMob,1000.0);
			// Each of these branch pairs computes base * min(kw_stock / limit, 1): below the limit
			// the term is scaled down, e.g. kw_stock 150 with limit 300 gives half of elem8, and
			// at or above the limit it equals the base.
			if(kw_stock < 300.0){
				vettREG.addElement(new Double(elem8 * kw_stock/300.0));
			}else {
				vettREG.addElement(new Double(elem8)); 
			} 
			// Same scaling of elem8, with a limit of 700 instead of 300.
			if(kw_stock < 700.0){
				vettREG.addElement(new Double(elem8 * kw_stock/700.0));
			}else {
				vettREG.addElement(new Double(elem8)); 
			} 
			final String nomeTabella = "sd08ter.txt";
			String[] nomiVariabile = new String[] {"B00101"};
			final boolean isIstatELabelPartiro = false;
			final boolean isIstatECodiceComune = false;
			// Loads territorial weights from table sd08ter.txt keyed on field B00101, with both
			// ISTAT-related options turned off.
			double TERPOND[] = getClustersTerritoriali(nomeTabella, nomiVariabile, isIstatELabelPartiro, isIstatECodiceComune);		
			
			// The same weights are handed to impostaTerrPonderata before the rest of the vector is
			// built, and are also used directly below.
			impostaTerrPonderata(TERPOND);

			// Counts how many of the five local-unit field codes listed are filled in; the result
			// divides the territorial term below.
			double n = getUnitaLocaliCompilate(new String[] {
					"B00401", "B00501", "B00601", "B00701", "B00801"});
			// With no filled local units the term is set to 0 instead of dividing by zero.
			if (n != 0) {
				// Uses entries 3 and 6 of TERPOND, so the table must return at least seven weights.
				// A shorter array throws, and the catch below ends the run.
				vettREG.addElement(new Double(elem8 * (TERPOND[3] + TERPOND[6]) / n));
			} else {
				vettREG.addElement(new Double(0)); 
			} 
			// Powers of the floored amount continue in a fixed sequence (0.5, 0.6, 0.65, 0.7, 0.8,
			// 0.9), some followed by kw_stock-scaled copies with their own limits.
			double elem12 = Math.pow(maxBeniStrMob1000,0.5); 
			vettREG.addElement(new Double(elem12));
			// elem12 is scaled with limit 700, e.g. kw_stock 350 gives half of elem12.
			if(kw_stock < 700.0){
				vettREG.addElement(new Double(elem12 * kw_stock/700.0));
			}else {
				vettREG.addElement(new Double(elem12)); 
			} 
			double elem14 = Math.pow(maxBeniStrMob1000,0.6); 
			vettREG.addElement(new Double(elem14));
			
			// elem14 gets two scaled copies, limits 500 and 600; for kw_stock 300 they are 0.6 and
			// 0.5 of elem14.
			if(kw_stock < 500.0){
				vettREG.addElement(new Double(elem14 * kw_stock/500.0));
			}else {
				vettREG.addElement(new Double(elem14)); 
			} 
			if(kw_stock < 600.0){
				vettREG.addElement(new Double(elem14 * kw_stock/600.0));
			}else {
				vettREG.addElement(new Double(elem14)); 
			} 
			
			// This power term has no scaled copy and is not kept in a variable.
			vettREG.addElement(new Double(Math.pow(maxBeniStrMob1000,0.65)));
			
			double elem16 = Math.pow(maxBeniStrMob1000,0.7);
			vettREG.addElement(new Double(elem16));
			
			// elem16 is scaled with limit 300, matching the first scaling of elem8.
			if(kw_stock < 300.0){
				vettREG.addElement(new Double(elem16 * kw_stock/300.0));
			}else {
				vettREG.addElement(new Double(elem16)); 
			} 
			
			double elem18 = Math.pow(maxBeniStrMob1000,0.8);
			vettREG.addElement(new Double(elem18));
			// elem18 is scaled with limit 500.
			if(kw_stock < 500.0){
				vettREG.addElement(new Double(elem18 * kw_stock/500.0));
			}else {
				vettREG.addElement(new Double(elem18)); 
			} 
			double elem19 = Math.pow(maxBeniStrMob1000,0.9);
			vettREG.addElement(new Double(elem19));
			// The last three elements come from getColNew and getSociNew with argument 7, and then
			// their sum, computed by calling each method again.
			vettREG.addElement(getColNew(7));
			vettREG.addElement(getSociNew(7));
			vettREG.addElement(getColNew(7) + getSociNew(7));					
			

		}
		catch (Exception e) {
			// After logging, the vector holds only the elements appended before the failure, so a
			// consumer cannot rely on its usual length.
			MetodiUtili.logEccezioni(e);
		}

		return vettREG;
	}
}
