/*
 * Builds the inputs for one Calcolo subclass: nine group descriptions, an 18-element AD vector and
 * a 20-element regression vector, all read from the posizione table held by the superclass. Values
 * come from single fields, from sums over local units, or from loops over the multiple frames
 * through getNumeroQuadriMultipli and getDoubleValueQuadroMultiplo. getRegressione drives the
 * helpers below it: the seasonal day count from getSommaUnitaLocaliRegressione scales several
 * entries through min(pond, days/365), and getFattoreCorrezione weights the local-unit count by an
 * averaged structure weight. The two vector builders log exceptions through MetodiUtili and return
 * whatever they had added so far.
 */
package zallavo.IDTE.studi2009.gericomotore.calcolo;

import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;
import zallavo.IDTE.studi2009.utility.MetodiUtili;

import java.util.Hashtable;
import java.util.Vector;

public class CalcoloUG58U extends Calcolo{

	/**
	 * Only hands the table to Calcolo; fields are read when each builder runs, not here.
	 */
	public CalcoloUG58U(Hashtable posizione) {
		super(posizione);
	}

	public String[] getDescrizioniGruppiOmogenei(){

		// The initializer creates a new array on every call, so a caller can change the result
		// without affecting later calls.
		String[] ret = {"Villaggi turistici",
						"Villaggi turistici con servizio di pensione completa e/o di mezza pensione",
						"Camping village",
						"Campeggi con prevalente utenza a forfait",
						"Campeggi di medie dimensioni",
						"Campeggi con servizi accessori a gestione diretta",
						"Campeggi di transito",
						"Campeggi di grandi dimensioni",
						"Campeggi di piccole dimensioni"
						};
		return ret;
	}

	/**
	 * Each element's position in the vector is its identity for the consumer, so adding, removing
	 * or reordering elements shifts every later variable. If an exception occurs, the run ends.
	 */
	public Vector getAD(){
		Vector vettAD = new Vector();
		try{
			double pond = getPonderazioneMesi();
			// The month weight both selects the NumeroAddetti instance and is passed again to
			// calcola.
			NumeroAddetti numAdd = NumeroAddetti.getInstance(pond);
			double NUM_ADD = 0;
			// The formula depends only on isCodFisc: FORMULA_3 when it is true, FORMULA_8
			// otherwise.
			if(isCodFisc())
				NUM_ADD = numAdd.calcola(numAdd.FORMULA_3,posizione,pond);
			else
				NUM_ADD = numAdd.calcola(numAdd.FORMULA_8,posizione,pond);
			vettAD.addElement(new Double(NUM_ADD));										// NUM_ADD
			vettAD.addElement(new Double(getSommaUnitaLocali("B01301")));
			vettAD.addElement(new Double(getSommaUnitaLocali("B01401")));
			// Element 4 adds B01901 and B02001 summed over local units;
			// getSommaUnitaLocaliRegressione7 uses the same pair per frame, scaled by the seasonal
			// factor.
			vettAD.addElement(new Double(getSommaUnitaLocali("B01901")+getSommaUnitaLocali("B02001")));

			// Element 5 totals six fields that getSommaUnitaLocaliRegressione3 also sums,
			// weighted, per frame.
			vettAD.addElement(new Double(
					getSommaUnitaLocali("B02401")+
					getSommaUnitaLocali("B02402")+
					getSommaUnitaLocali("B02501")+
					getSommaUnitaLocali("B02502")+
					getSommaUnitaLocali("B02601")+
					getSommaUnitaLocali("B02602")));

			vettAD.addElement(new Double(getSommaUnitaLocali("B02701")));
			vettAD.addElement(new Double(getSommaUnitaLocali("B02801")));
			vettAD.addElement(new Double(getSommaUnitaLocali("B02901")));
			// Ten single D fields follow, copied as read, bringing the vector to 18 elements.
			vettAD.addElement(new Double(getDoubleValue("D00101")));
			vettAD.addElement(new Double(getDoubleValue("D00201")));
			vettAD.addElement(new Double(getDoubleValue("D00301")));
			vettAD.addElement(new Double(getDoubleValue("D00401")));
			vettAD.addElement(new Double(getDoubleValue("D00601")));
			vettAD.addElement(new Double(getDoubleValue("D00701")));
			vettAD.addElement(new Double(getDoubleValue("D00801")));
			vettAD.addElement(new Double(getDoubleValue("D01201")));
			vettAD.addElement(new Double(getDoubleValue("D01301")));
			vettAD.addElement(new Double(getDoubleValue("D01601")));
		} catch (Exception e) { MetodiUtili.logEccezioni(e); }
		// After an exception the vector holds only the elements added before it, so it can be
		// shorter than 18.
		return vettAD;
	}

	/**
	 * As in getAD, elements are identified by position only, and an exception ends the run.
	 */
	public Vector getRegressione(){
		Vector vettREG = new Vector();
		try{
			// The MaggiorVBS field is added to the movable-asset value; the total is floored at
			// 1500 further down before use.
			double vbs = CalcoliUtili.getBeniStrumentaliMobili(posizione) + getDoubleValue("MaggiorVBS");

			double FattoreCorrezione = getFattoreCorrezione();
			double variabileRegressione = getSommaUnitaLocaliRegressione();
			double variabileRegressione7 =getSommaUnitaLocaliRegressione7();
			double variabileRegressione3 = getSommaUnitaLocaliRegressione3();
			double CvProd;
			// A KNNUCV string equal to -1 in any case switches to getCvProdDeltaArt93, floored at
			// zero; any other value, or a missing key, goes through getDoubleValue.
			if(posizione.get("KNNUCV") != null && ( (String) posizione.get("KNNUCV")).equalsIgnoreCase("-1") )
				CvProd = max(0.0,CalcoliUtili.getCvProdDeltaArt93(posizione));
			else
				CvProd = getDoubleValue("KNNUCV");
			double numLocali = getSommaUnitaLocali("B00401");

			double pond = getPonderazioneMesi();
			// pond_stag is a day count of at most 365, so pond_stag/365 is a fraction of a year;
			// elements 16, 19 and 20 scale by min(pond, pond_stag/365).
			double pond_stag = variabileRegressione;

			double QF_CST_CANONE_NOLO_EURO =CalcoliUtili.getCostoGodBeniTerLocazione(getPosizione());
			double ALTRI_CST_SERV = CalcoliUtili.getAltriCostiServizi(posizione) + CalcoliUtili.getOneriGiornaliOmaggio(posizione);
			// ALTRI_COSTI is element 1 and is reused in elements 2, 17 and 18, so it has to be
			// computed before them.
			double ALTRI_COSTI = QF_CST_CANONE_NOLO_EURO + ALTRI_CST_SERV;
			vettREG.addElement(new Double(ALTRI_COSTI));

			double QF_SERVIZI_EURO = CalcoliUtili.getSpeseAcquistiServizi(posizione);
			double QF_SPS_DIP_EURO = CalcoliUtili.calcolaAbbattimentoF12(posizione);
			vettREG.addElement(new Double(QF_SERVIZI_EURO + ALTRI_COSTI + QF_SPS_DIP_EURO));
			vettREG.addElement(new Double(variabileRegressione3));
			vettREG.addElement(new Double(numLocali));
			vettREG.addElement(new Double(CvProd));
			// Element 6 scales the local-unit count by D01301 divided by 100: 2000 units with
			// D01301 = 25 give 500.
			vettREG.addElement(new Double(numLocali * getDoubleValue("D01301")/100));

			vettREG.addElement(new Double(variabileRegressione7));
			// Elements 8 to 11 cap the same count at 10000, 30000, 40000 and 5000 in that order; a
			// count of 12000 yields 10000, 12000, 12000 and 5000.
			vettREG.addElement(new Double(Math.min(numLocali,10000)));
			vettREG.addElement(new Double(Math.min(numLocali,30000)));
			vettREG.addElement(new Double(Math.min(numLocali,40000)));
			vettREG.addElement(new Double(Math.min(numLocali,5000)));
			// Element 12 uses getFattoreCorrezione, which is 1 when no frame qualifies, leaving
			// the count unchanged.
			vettREG.addElement(new Double(numLocali * FattoreCorrezione));
			vettREG.addElement(new Double(QF_SERVIZI_EURO));
			vettREG.addElement(new Double(QF_SPS_DIP_EURO));
			// getSociFam computes a value only for argument 3 and returns 0 for any other.
			vettREG.addElement(new Double(getSociFam(3)));		// SOCI_FAM
			// Example: vbs 10000, pond 1 and pond_stag 182.5 give sqrt(10000) * min(1, 0.5) = 50;
			// any vbs below 1500 counts as 1500, about 38.73 before the factor.
			double reg16 = Math.pow(Math.max(vbs, 1500.0), 0.5) * Math.min(pond, pond_stag / 365);
			vettREG.addElement(new Double(reg16));	// voce #16
			vettREG.addElement(new Double(QF_SERVIZI_EURO+ALTRI_COSTI));

			// The same product without the square root; with the numbers above it is 5000.
			double VBS_1500 = Math.max(vbs, 1500.0) * Math.min(pond, pond_stag / 365);
			vettREG.addElement(new Double(CvProd + QF_SERVIZI_EURO + ALTRI_COSTI + QF_SPS_DIP_EURO));
			vettREG.addElement(new Double(VBS_1500));
			// The last of the 20 elements repeats VBS_1500 when controlloCampo accepts B01101 with
			// 1 or with 2, and is 0 otherwise, so the length does not depend on the branch.
			if (controlloCampo("B01101",1) || controlloCampo("B01101",2))
				vettREG.addElement(new Double(VBS_1500));
			else
				vettREG.addElement(new Double(0));
		}catch (Exception e) { MetodiUtili.logEccezioni(e); }

		return vettREG;
	}
	/**
	 * Rounds half up to two decimals; the small nudge lets a value whose binary form lies just
	 * under a half step, such as 2.345, round to 2.35 rather than 2.34.
	 */
	private double round2(double i){
		i += 0.000001;
		i *= 100;
		i = Math.round(i);
		return i/100;
	}

	// media, pesata sui valori B00401, del peso di struttura dei quadri con almeno un gruppo B030-B040 compilato
	private double getFattoreCorrezione(){
		// TOT_PRES sums B00401 over exactly the frames that the second loop weights, so the shares
		// B00401/TOT_PRES of those frames add up to 1.
		double TOT_PRES = 0;
		int numeroQuadri = getNumeroQuadriMultipli();

		// A frame qualifies when B00401 is positive and at least one of the eleven four-field
		// groups has a positive sum.
		for (int i=0 ; i < numeroQuadri ; i++ )
			if( getDoubleValueQuadroMultiplo("B00401",i) > 0)
				if ( 	getDoubleValueQuadroMultiplo("B03001",i)+getDoubleValueQuadroMultiplo("B03002",i)+getDoubleValueQuadroMultiplo("B03003",i)+getDoubleValueQuadroMultiplo("B03004",i) > 0 ||	// ADULME
						getDoubleValueQuadroMultiplo("B03101",i)+getDoubleValueQuadroMultiplo("B03102",i)+getDoubleValueQuadroMultiplo("B03103",i)+getDoubleValueQuadroMultiplo("B03104",i) > 0 ||	// TENDME
						getDoubleValueQuadroMultiplo("B03201",i)+getDoubleValueQuadroMultiplo("B03202",i)+getDoubleValueQuadroMultiplo("B03203",i)+getDoubleValueQuadroMultiplo("B03204",i) > 0 ||	// ROULME
						getDoubleValueQuadroMultiplo("B03301",i)+getDoubleValueQuadroMultiplo("B03302",i)+getDoubleValueQuadroMultiplo("B03303",i)+getDoubleValueQuadroMultiplo("B03304",i) > 0 ||	// CAMPME
						getDoubleValueQuadroMultiplo("B03401",i)+getDoubleValueQuadroMultiplo("B03402",i)+getDoubleValueQuadroMultiplo("B03403",i)+getDoubleValueQuadroMultiplo("B03404",i) > 0 ||	// AFROME
						getDoubleValueQuadroMultiplo("B03501",i)+getDoubleValueQuadroMultiplo("B03502",i)+getDoubleValueQuadroMultiplo("B03503",i)+getDoubleValueQuadroMultiplo("B03504",i) > 0 ||   // AFTUME
						getDoubleValueQuadroMultiplo("B03601",i)+getDoubleValueQuadroMultiplo("B03602",i)+getDoubleValueQuadroMultiplo("B03603",i)+getDoubleValueQuadroMultiplo("B03604",i) > 0 ||   // AFMOME
						getDoubleValueQuadroMultiplo("B03701",i)+getDoubleValueQuadroMultiplo("B03702",i)+getDoubleValueQuadroMultiplo("B03703",i)+getDoubleValueQuadroMultiplo("B03704",i) > 0 ||	// AFBIME
						getDoubleValueQuadroMultiplo("B03801",i)+getDoubleValueQuadroMultiplo("B03802",i)+getDoubleValueQuadroMultiplo("B03803",i)+getDoubleValueQuadroMultiplo("B03804",i) > 0 ||	// FTENME
						getDoubleValueQuadroMultiplo("B03901",i)+getDoubleValueQuadroMultiplo("B03902",i)+getDoubleValueQuadroMultiplo("B03903",i)+getDoubleValueQuadroMultiplo("B03904",i) > 0 ||	// FROUME
						getDoubleValueQuadroMultiplo("B04001",i)+getDoubleValueQuadroMultiplo("B04002",i)+getDoubleValueQuadroMultiplo("B04003",i)+getDoubleValueQuadroMultiplo("B04004",i) > 0)	// FAROME
					TOT_PRES += getDoubleValueQuadroMultiplo("B00401",i);

		// The eleven averages are reassigned for every qualifying frame, so nothing carries over
		// from an earlier frame.
		double ADULME = 0;
		double TENDME = 0;
		double ROULME = 0;
		double CAMPME = 0;
		double AFROME = 0;
		double AFTUME = 0;
		double AFMOME = 0;
		double AFBIME = 0;
		double FTENME = 0;
		double FROUME = 0;
		double FAROME = 0;

		double Peso_struttura = 0.0;
		double FattoreCorrezione = 0.0;

		for (int i=0 ; i < numeroQuadri ; i++ )
			if( getDoubleValueQuadroMultiplo("B00401",i) > 0)
				if ( 	getDoubleValueQuadroMultiplo("B03001",i)+getDoubleValueQuadroMultiplo("B03002",i)+getDoubleValueQuadroMultiplo("B03003",i)+getDoubleValueQuadroMultiplo("B03004",i) > 0 ||	// ADULME
						getDoubleValueQuadroMultiplo("B03101",i)+getDoubleValueQuadroMultiplo("B03102",i)+getDoubleValueQuadroMultiplo("B03103",i)+getDoubleValueQuadroMultiplo("B03104",i) > 0 ||	// TENDME
						getDoubleValueQuadroMultiplo("B03201",i)+getDoubleValueQuadroMultiplo("B03202",i)+getDoubleValueQuadroMultiplo("B03203",i)+getDoubleValueQuadroMultiplo("B03204",i) > 0 ||	// ROULME
						getDoubleValueQuadroMultiplo("B03301",i)+getDoubleValueQuadroMultiplo("B03302",i)+getDoubleValueQuadroMultiplo("B03303",i)+getDoubleValueQuadroMultiplo("B03304",i) > 0 ||	// CAMPME
						getDoubleValueQuadroMultiplo("B03401",i)+getDoubleValueQuadroMultiplo("B03402",i)+getDoubleValueQuadroMultiplo("B03403",i)+getDoubleValueQuadroMultiplo("B03404",i) > 0 ||	// AFROME
						getDoubleValueQuadroMultiplo("B03501",i)+getDoubleValueQuadroMultiplo("B03502",i)+getDoubleValueQuadroMultiplo("B03503",i)+getDoubleValueQuadroMultiplo("B03504",i) > 0 ||   // AFTUME
						getDoubleValueQuadroMultiplo("B03601",i)+getDoubleValueQuadroMultiplo("B03602",i)+getDoubleValueQuadroMultiplo("B03603",i)+getDoubleValueQuadroMultiplo("B03604",i) > 0 ||   // AFMOME
						getDoubleValueQuadroMultiplo("B03701",i)+getDoubleValueQuadroMultiplo("B03702",i)+getDoubleValueQuadroMultiplo("B03703",i)+getDoubleValueQuadroMultiplo("B03704",i) > 0 ||	// AFBIME
						getDoubleValueQuadroMultiplo("B03801",i)+getDoubleValueQuadroMultiplo("B03802",i)+getDoubleValueQuadroMultiplo("B03803",i)+getDoubleValueQuadroMultiplo("B03804",i) > 0 ||	// FTENME
						getDoubleValueQuadroMultiplo("B03901",i)+getDoubleValueQuadroMultiplo("B03902",i)+getDoubleValueQuadroMultiplo("B03903",i)+getDoubleValueQuadroMultiplo("B03904",i) > 0 ||	// FROUME
						getDoubleValueQuadroMultiplo("B04001",i)+getDoubleValueQuadroMultiplo("B04002",i)+getDoubleValueQuadroMultiplo("B04003",i)+getDoubleValueQuadroMultiplo("B04004",i) > 0)	// FAROME
				 {
					// ADULME
					ADULME = round2((getDoubleValueQuadroMultiplo("B03001",i)+getDoubleValueQuadroMultiplo("B03002",i) / 100.0 + getDoubleValueQuadroMultiplo("B03003",i)+getDoubleValueQuadroMultiplo("B03004",i) / 100.0) / 2);

					// TENDME
					TENDME = round2((getDoubleValueQuadroMultiplo("B03101",i)+getDoubleValueQuadroMultiplo("B03102",i) / 100.0 + getDoubleValueQuadroMultiplo("B03103",i)+getDoubleValueQuadroMultiplo("B03104",i) / 100.0) / 2);

					// ROULME
					ROULME = round2((getDoubleValueQuadroMultiplo("B03201",i)+getDoubleValueQuadroMultiplo("B03202",i) / 100.0 + getDoubleValueQuadroMultiplo("B03203",i)+getDoubleValueQuadroMultiplo("B03204",i) / 100.0) / 2);

					// CAMPME
					CAMPME = round2((getDoubleValueQuadroMultiplo("B03301",i)+getDoubleValueQuadroMultiplo("B03302",i) / 100.0 + getDoubleValueQuadroMultiplo("B03303",i)+getDoubleValueQuadroMultiplo("B03304",i) / 100.0) / 2);

					// AFROME
					AFROME = round2((getDoubleValueQuadroMultiplo("B03401",i)+getDoubleValueQuadroMultiplo("B03402",i) / 100.0 + getDoubleValueQuadroMultiplo("B03403",i)+getDoubleValueQuadroMultiplo("B03404",i) / 100.0) / 2);

					// AFTUME
					AFTUME = round2((getDoubleValueQuadroMultiplo("B03501",i)+getDoubleValueQuadroMultiplo("B03502",i) / 100.0 + getDoubleValueQuadroMultiplo("B03503",i)+getDoubleValueQuadroMultiplo("B03504",i) / 100.0) / 2);

					// AFMOME
					AFMOME = round2((getDoubleValueQuadroMultiplo("B03601",i)+getDoubleValueQuadroMultiplo("B03602",i) / 100.0 + getDoubleValueQuadroMultiplo("B03603",i)+getDoubleValueQuadroMultiplo("B03604",i) / 100.0) / 2);

					// AFBIME
					AFBIME = round2((getDoubleValueQuadroMultiplo("B03701",i)+getDoubleValueQuadroMultiplo("B03702",i) / 100.0 + getDoubleValueQuadroMultiplo("B03703",i)+getDoubleValueQuadroMultiplo("B03704",i) / 100.0) / 2);

					// FTENME
					FTENME = round2((getDoubleValueQuadroMultiplo("B03801",i)+getDoubleValueQuadroMultiplo("B03802",i) / 100.0 + getDoubleValueQuadroMultiplo("B03803",i)+getDoubleValueQuadroMultiplo("B03804",i) / 100.0) / 2);

					// FROUME
					FROUME = round2((getDoubleValueQuadroMultiplo("B03901",i)+getDoubleValueQuadroMultiplo("B03902",i) / 100.0 + getDoubleValueQuadroMultiplo("B03903",i)+getDoubleValueQuadroMultiplo("B03904",i) / 100.0) / 2);

					// FAROME
					FAROME = round2((getDoubleValueQuadroMultiplo("B04001",i)+getDoubleValueQuadroMultiplo("B04002",i) / 100.0 + getDoubleValueQuadroMultiplo("B04003",i)+getDoubleValueQuadroMultiplo("B04004",i) / 100.0) / 2);

					// Each average above divides only the second and fourth fields by 100 before
					// halving: 30, 50, 40 and 50 give (30 + 0.5 + 40 + 0.5) / 2 = 35.5. den counts
					// the averages that stay positive after rounding, so the weight is a mean over
					// those groups only.
					int den = 0;
					if(ADULME > 0) den++;
					if(TENDME > 0) den++;
					if(ROULME > 0) den++;
					if(CAMPME > 0) den++;
					if(AFROME > 0) den++;
					if(AFTUME > 0) den++;
					if(AFMOME > 0) den++;
					if(AFBIME > 0) den++;
					if(FTENME > 0) den++;
					if(FROUME > 0) den++;
					if(FAROME > 0) den++;
					// Each ratio is capped at 1; with only ADULME = 20, den is 1 and
					// Peso_struttura is 20/40 = 0.5.
					Peso_struttura = (min(1.0,ADULME/40) + min(1.0,TENDME/30) + min(1.0,ROULME/35) + min(1.0,CAMPME/35) + min(1.0,AFROME/94) + min(1.0,AFTUME/118) + min(1.0,AFMOME/610) + min(1.0,AFBIME/785) + min(1.0,FTENME/1995) + min(1.0,FROUME/1800) + min(1.0,FAROME/3300)) / den;
					// Example: two frames with B00401 of 100 and 300 and weights 1 and 0.5 give
					// TOT_PRES 400 and a factor of 0.25 + 0.375 = 0.625.
					FattoreCorrezione += Peso_struttura * getDoubleValueQuadroMultiplo("B00401",i) / TOT_PRES;
				}

		// With no qualifying frame, or all weights zero, the factor becomes 1, so element 12 of
		// getRegressione equals the plain local-unit count.
		if(FattoreCorrezione == 0)
			FattoreCorrezione = 1;

		return FattoreCorrezione;
	}
	/**
	 *	Restituisce il massimo, tra i quadri multipli, di B00901 (limitato a 365) meno B01001.
	 *	Variabile necessaria per getRegressione();
	 */
	protected double getSommaUnitaLocaliRegressione(){
		// max starts at 0, so the result is never negative and is 0 when there are no frames.
		// Example: B00901 400 and B01001 30 give 365 - 30 = 335.
		double max = 0.0;
		double val = 0.0;
		double pond_stag = 0.0;
		double appo_B00901 = 0.0;
		int nNumeroQuadri = getNumeroQuadriMultipli();
		try{
			for(int i=0; i<nNumeroQuadri; i++){
				if(getDoubleValueQuadroMultiplo("B00901",i)> 365){
					appo_B00901=365;
				}
				else appo_B00901 = getDoubleValueQuadroMultiplo("B00901",i);

				val = appo_B00901 - getDoubleValueQuadroMultiplo("B01001",i);
				if (val > max)	max = val;
			}
			pond_stag = max;
			return pond_stag;
		}catch (Exception e) { MetodiUtili.logEccezioni(e); 	pond_stag = 0; }
		return pond_stag;
	}

	/**
	 * Sums B01901 + B02001 over every frame, each times the same factor min(pond, pond_stag/365),
	 * with pond_stag taken from getSommaUnitaLocaliRegressione. Example: fields totalling 80 with
	 * pond 1 and pond_stag 182.5 give 40.
	 */
	protected double getSommaUnitaLocaliRegressione7(){

		double somma = 0.0;
		int nNumeroQuadri = getNumeroQuadriMultipli();
		double pond = getPonderazioneMesi();
		// The day count is computed again here, so its value must not depend on call order with
		// getRegressione.
		double pond_stag = getSommaUnitaLocaliRegressione();

		try{
			for(int i=0;i<nNumeroQuadri;i++){
				somma = somma +
					(
						(
							getDoubleValueQuadroMultiplo("B01901",i) + getDoubleValueQuadroMultiplo("B02001",i)
						)
					*
						Math.min(pond,(pond_stag/365))
					);
			}
			return somma;
		}catch (Exception e) { MetodiUtili.logEccezioni(e); 	}
		return somma;
	}

	/**
	 * Same pattern as getSommaUnitaLocaliRegressione7 over the six fields B02401, B02402, B02501,
	 * B02502, B02601 and B02602; frames whose fields are zero add nothing.
	 */
	protected double getSommaUnitaLocaliRegressione3(){

		double somma = 0.0;
		int nNumeroQuadri = getNumeroQuadriMultipli();
		double pond = getPonderazioneMesi();
		double pond_stag = getSommaUnitaLocaliRegressione();

		try{
			for(int i=0;i<nNumeroQuadri;i++){

				somma = somma +
				(
					(
						getDoubleValueQuadroMultiplo("B02401",i) + getDoubleValueQuadroMultiplo("B02402",i)+
						getDoubleValueQuadroMultiplo("B02501",i) + getDoubleValueQuadroMultiplo("B02502",i)+
						getDoubleValueQuadroMultiplo("B02601",i) + getDoubleValueQuadroMultiplo("B02602",i)

					)
					*
						Math.min(pond,(pond_stag/365))
				);
			}
			return somma;
		}catch (Exception e) { MetodiUtili.logEccezioni(e);	}
		return somma;

	}

	@Override
	protected double getSociFam(int mattone) throws Exception{
		double sociFam = 0.0;
		double soci = 0.0;
		double associati = 0.0;
		double fam = 0.0;
		double pond = getPonderazioneMesi();

		try{
			switch(mattone){
				case 3:
					// 	SOCI_FAM
					soci = getDoubleValue("A01102")+getDoubleValue("A01202");
					associati = getDoubleValue("A00902")+getDoubleValue("A01002");
					fam = getDoubleValue("A00702")+getDoubleValue("A00802");
					// With no soci the month weight is not subtracted; otherwise it comes off
					// soci/100, floored at zero, before associati and fam are added. Example: soci
					// 150, associati 50, fam 0 and pond 1 give 0.5 + 0.5 = 1.0; soci 50 gives 0 +
					// 0.5.
					if(soci == 0)
						sociFam = (fam / 100) + (associati / 100);
					else
						sociFam = max(0.0,(soci / 100) - pond) + (associati / 100) + (fam / 100);

					break;

				default:
					break;

			}
		} catch (Exception e) { MetodiUtili.logEccezioni(e); }
		return sociFam;
	}

}
