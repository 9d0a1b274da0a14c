/*
 * Derives the inputs of the UG60U sector calculation from one position map: getAD fills an ordered
 * vector of staff figures, unit totals and declared amounts, and getRegressione fills an ordered
 * vector of revenue, cost, asset and staff regression terms. Both use the month weighting from
 * getPonderazioneMesi and read per-unit values either summed over all units or unit by unit.
 * getRegressione relies on getFattoreCorrezione, which weights staff presence by the equipment
 * each unit reports, and on getMaxVBS, whose day count scales the asset terms. Errors inside
 * either builder are logged and the vector filled so far is returned.
 */
package zallavo.IDTE.studi2009.gericomotore.calcolo;

import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;
import zallavo.IDTE.studi2009.utility.MetodiUtili;

import java.util.Hashtable;
import java.util.Vector;

/**
 * E' l'implementazione degli algoritmi per il settore UG60U.
 *
 */
public class CalcoloUG60U extends Calcolo {
	/**
	 * Costruttore per la classe.
	 * @param posizione: posizione coinvolta nel calcolo.
	 */
	public CalcoloUG60U(Hashtable posizione){
		super(posizione);
	}

	/**
	 * Metodo che conterr&agrave; la formula per il calcolo di numeroAddetti o AD per il settore
	 * UG60U
	 * @return vettore delle variabili AD
	 */
	public Vector getAD() throws Exception{
		// Values are appended in a fixed order, so each one is identified by its index; inserting
		// or moving an entry shifts every later index.
		Vector<Double> vettAD = new Vector<Double>();
		try {
			double pond = getPonderazioneMesi();

			NumeroAddetti numeroAddetti= NumeroAddetti.getInstance(pond);
			double NUM_ADD = 0;
			// The staff count uses FORMULA_3 when isCodFisc() is true and FORMULA_8 otherwise,
			// both evaluated on the same position map.
			if (isCodFisc()) {
				NUM_ADD = numeroAddetti.calcola(numeroAddetti.FORMULA_3, posizione);
			} else {
				NUM_ADD = numeroAddetti.calcola(numeroAddetti.FORMULA_8, posizione);
			}

			// Floors the staff count at the month weighting: with pond 0.5 and a computed 0.3, the
			// vector gets 0.5.
			if ( NUM_ADD < pond ){

				NUM_ADD = pond;

			}
			vettAD.addElement(new Double(NUM_ADD));
			vettAD.addElement(new Double(getSommaUnitaLocali("B00501")
										+getSommaUnitaLocali("B00601")));
			vettAD.addElement(new Double(getSommaUnitaLocali("B00901")));
			// B01101 goes into one of two slots by the unit total of B01501: the first when that
			// total is positive, the second when it is exactly zero; a negative total leaves both
			// slots at 0.
			vettAD.addElement(new Double((getSommaUnitaLocali("B01501")>0?
										 getSommaUnitaLocali("B01101"):0)));
			vettAD.addElement(new Double((getSommaUnitaLocali("B01501")==0?
										 getSommaUnitaLocali("B01101"):0)));
			vettAD.addElement(new Double(getSommaUnitaLocali("B01201")));
			vettAD.addElement(new Double(getSommaUnitaLocali("B01701")));
			vettAD.addElement(new Double(getSommaUnitaLocali("B01801")
										+getSommaUnitaLocali("B01901")));
			vettAD.addElement(new Double(getSommaUnitaLocali("B02201")
										+getSommaUnitaLocali("B02301")));
			vettAD.addElement(new Double(getSommaUnitaLocali("B02202")
										+getSommaUnitaLocali("B02302")));
			vettAD.addElement(new Double(getSommaUnitaLocali("B02602")));
			vettAD.addElement(new Double(getDoubleValue("D00301")));
			// D00601 is split between two slots by the same B01501 test used for B01101 above.
			vettAD.addElement(new Double((getSommaUnitaLocali("B01501")>0?
										 getDoubleValue("D00601"):0)));
			vettAD.addElement(new Double((getSommaUnitaLocali("B01501")==0?
										 getDoubleValue("D00601"):0)));
			vettAD.addElement(new Double(getDoubleValue("D00701")));
			// Applies the D01502 percentage to D00301 plus D00401; values 200 and 100 with 25 give
			// 75.
			vettAD.addElement(new Double(((getDoubleValue("D00301")+
										  getDoubleValue("D00401"))

										 *getDoubleValue("D01502")) / 100));
			// A flag, not an amount: 1 when D01801 plus D01802 is positive, else 0, since + binds
			// tighter than > and the sum is what gets compared.
			vettAD.addElement(new Double(
										(getDoubleValue("D01801")+
										getDoubleValue("D01802")>0 ? 1:0 )));
			vettAD.addElement(new Double(getDoubleValue("D02901")));
			vettAD.addElement(new Double(getDoubleValue("D03201")));

		} catch(Exception e){
			// On failure, the exception ends the run.
			MetodiUtili.logEccezioni(e);
		}
		return vettAD;
	}

	public Vector getRegressione() throws Exception {
		Vector<Double> vettREG = new Vector<Double>();

		// Read outside the try block, so a failure here reaches the caller instead of being
		// logged.
		double pond = getPonderazioneMesi();

		try {
			double CVPROD = 0;
			// A KNNUCV of -1 replaces the stored value with the computed CV value floored at 0;
			// any other value is used as read.
			if (posizione.get("KNNUCV") != null&&

		       ((String)posizione.get("KNNUCV")).equalsIgnoreCase("-1")) {
				CVPROD = max(0,CalcoliUtili.getCvProdDeltaArt93(posizione));
			} else {
				CVPROD = getDoubleValue("KNNUCV");
			}

			// The first term clamps CVPROD at 0 while the second only caps it at 50000, so a
			// negative value passes through there; 72000 gives 72000 and 50000.
			vettREG.addElement(new Double(CVPROD < 0?0:CVPROD));
		    vettREG.addElement(new Double(
				Math.min( CVPROD, 50000)));
			vettREG.addElement(CalcoliUtili.getSpeseAcquistiServizi(posizione));
			// Cost terms: this one omits purchases of services, the next adds them, and the F12
			// abatement follows alone; the last entry of the vector adds all five items.
			vettREG.addElement(new Double(
				( CalcoliUtili.getAltriCostiServizi(posizione)+
				  CalcoliUtili.getCostoGodBeniTerLocazione(posizione)+
				  CalcoliUtili.getOneriGiornaliOmaggio(posizione) )));
			vettREG.addElement(new Double(
				( CalcoliUtili.getSpeseAcquistiServizi(posizione)+
				  CalcoliUtili.getAltriCostiServizi(posizione)+
				  CalcoliUtili.getCostoGodBeniTerLocazione(posizione)+
				  CalcoliUtili.getOneriGiornaliOmaggio(posizione) )));
			vettREG.addElement(new Double(
				(CalcoliUtili.calcolaAbbattimentoF12(posizione))));
			// Only the part of (A01102+A01202)/100 above the month weighting counts, never below
			// 0, plus (A00902+A01002)/100; sums 150 and 50 with pond 0.5 give 1.0 + 0.5 = 1.5.
			vettREG.addElement(new Double(
				(Math.max((getDoubleValue("A01102")+
						getDoubleValue("A01202"))/100-1*pond, 0) +
				 (getDoubleValue("A00902")+
				  getDoubleValue("A01002"))/100)));
			vettREG.addElement(new Double(((getDoubleValue("A00702")+
					getDoubleValue("A00802"))/100)));
			// Sum of the two previous terms, recomputed from the same fields.
			vettREG.addElement(new Double(
				(Math.max((getDoubleValue("A01102")+
						getDoubleValue("A01202"))/100-1*pond, 0) +
				 (getDoubleValue("A00902")+
				  getDoubleValue("A01002"))/100+
				 (getDoubleValue("A00702")+
				  getDoubleValue("A00802"))/100)));

			// valore dei beni strumentali comprensivo della variabile MaggiorVBS
			double MAGG_VBS = getDoubleValue("MaggiorVBS");
			// Negative movable assets count as 0 before MaggiorVBS is added.
			double VBS= Math.max( CalcoliUtili.getBeniStrumentaliMobili(posizione),0) + MAGG_VBS;
		    // The day count from getMaxVBS is capped at 365 and turned into a season share; 146
		    // days gives 0.4, and 0 days makes both asset terms 0.
		    double MAX_DAYS = getMaxVBS()>365? 365:getMaxVBS();
		    double pond_stag = MAX_DAYS/365;
			// Assets are raised to at least 1500 and scaled by the smaller of month weighting and
			// season share: VBS 1000, pond 1 and share 0.4 give 600; the next term takes the
			// square root first, so VBS 10000 gives 100 × 0.4 = 40.
			vettREG.addElement(new Double(max(VBS,1500)*min(pond, pond_stag)));
			vettREG.addElement(new Double(Math.pow(max(VBS,1500),.5)*min(pond, pond_stag)));

			// Staff presence summed over all units and scaled by the month weighting; the next
			// term multiplies it by the equipment factor.
			double CUM_SDLE = (getSommaUnitaLocali("B01801")+
								getSommaUnitaLocali("B01901"))*pond;
			vettREG.addElement(new Double(CUM_SDLE));
			double FattoreCorrezione = getFattoreCorrezione();
			vettREG.addElement(new Double(CUM_SDLE*FattoreCorrezione));

			int numeroQuadri = getNumeroQuadriMultipli();
			double app = 0;
			for (int i = 0; i < numeroQuadri; i++ ){
			  // Only units whose Z00301 equals 2 add their own B01801+B01901, weighted by pond.
			  double NORM_VOC = (getDoubleValueQuadroMultiplo("Z00301",i)==2?1:0);
			  app += (getDoubleValueQuadroMultiplo("B01801",i) +
					  getDoubleValueQuadroMultiplo("B01901",i))*pond * NORM_VOC;
			}
			vettREG.addElement(new Double(app));
			vettREG.addElement( CalcoliUtili.getSpeseAcquistiServizi(posizione)+
					 CalcoliUtili.getAltriCostiServizi(posizione)+
					 CalcoliUtili.getCostoGodBeniTerLocazione(posizione)+
					 CalcoliUtili.calcolaAbbattimentoF12(posizione) +
					 CalcoliUtili.getOneriGiornaliOmaggio(posizione));

			// If an exception occurs, it ends the run.
			return vettREG;
		}catch(Exception e){
			MetodiUtili.logEccezioni(e);
		}
		// Reached only after an exception, returning the terms appended before it.
		return vettREG;
	}


    /**
     * Averages, over qualifying units, each unit's equipment weight, using the unit's share of
     * total presence as its weight; units with presence 30 and 10 and weights 0.75 and 0.5 give
     * 0.75·30/40 + 0.5·10/40 = 0.6875.
     */
    private double getFattoreCorrezione() {
        // First pass: total presence of the qualifying units, the denominator of each unit's share
        // in the second pass.
        double TOT_PRES=0;
        int numeroQuadri = getNumeroQuadriMultipli();
        for (int i = 0; i < numeroQuadri; i++ ) {
            // A unit qualifies when B01801+B01901 is positive and at least one of the ten
            // equipment pairs has a positive sum; the second loop must keep the same test so that
            // the shares of the qualifying units add up to 1.
            if (getDoubleValueQuadroMultiplo("B01801",i) +
                getDoubleValueQuadroMultiplo("B01901",i)>0 &&
                (getDoubleValueQuadroMultiplo("B03001",i)+
                 getDoubleValueQuadroMultiplo("B03002",i)>0 ||
                 getDoubleValueQuadroMultiplo("B03101",i)+
                 getDoubleValueQuadroMultiplo("B03102",i)>0 ||
                 getDoubleValueQuadroMultiplo("B03201",i)+
                 getDoubleValueQuadroMultiplo("B03202",i)>0 ||
                 getDoubleValueQuadroMultiplo("B03301",i)+
                 getDoubleValueQuadroMultiplo("B03302",i)>0 ||
                 getDoubleValueQuadroMultiplo("B03401",i)+
                 getDoubleValueQuadroMultiplo("B03402",i)>0 ||
                 getDoubleValueQuadroMultiplo("B03501",i)+
                 getDoubleValueQuadroMultiplo("B03502",i)>0 ||
                 getDoubleValueQuadroMultiplo("B03601",i)+
                 getDoubleValueQuadroMultiplo("B03602",i)>0 ||
                 getDoubleValueQuadroMultiplo("B03701",i)+
                 getDoubleValueQuadroMultiplo("B03702",i)>0 ||
                 getDoubleValueQuadroMultiplo("B03801",i)+
                 getDoubleValueQuadroMultiplo("B03802",i)>0 ||
                 getDoubleValueQuadroMultiplo("Z00601",i)+
                 getDoubleValueQuadroMultiplo("Z00602",i)>0)) {
                TOT_PRES += getDoubleValueQuadroMultiplo("B01801",i) +
                    getDoubleValueQuadroMultiplo("B01901",i);
            }
        }
        // Declared outside the loop but reassigned for every qualifying unit before use, so
        // nothing carries over between units.
        double INGRME=0,CABIME=0,LETTME=0,OMBRME=0;
        double TENDME=0,SDRAME=0,GIORME=0,SETTME=0,MENSME=0,CMENME=0;
        double Peso_struttura=0;
        double FattoreCorrezione=0;
        for (int i = 0; i < numeroQuadri; i++ ) {
            if (getDoubleValueQuadroMultiplo("B01801",i) +
                getDoubleValueQuadroMultiplo("B01901",i)>0 &&
                (getDoubleValueQuadroMultiplo("B03001",i)+
                 getDoubleValueQuadroMultiplo("B03002",i)>0 ||
                 getDoubleValueQuadroMultiplo("B03101",i)+
                 getDoubleValueQuadroMultiplo("B03102",i)>0 ||
                 getDoubleValueQuadroMultiplo("B03201",i)+
                 getDoubleValueQuadroMultiplo("B03202",i)>0 ||
                 getDoubleValueQuadroMultiplo("B03301",i)+
                 getDoubleValueQuadroMultiplo("B03302",i)>0 ||
                 getDoubleValueQuadroMultiplo("B03401",i)+
                 getDoubleValueQuadroMultiplo("B03402",i)>0 ||
                 getDoubleValueQuadroMultiplo("B03501",i)+
                 getDoubleValueQuadroMultiplo("B03502",i)>0 ||
                 getDoubleValueQuadroMultiplo("B03601",i)+
                 getDoubleValueQuadroMultiplo("B03602",i)>0 ||
                 getDoubleValueQuadroMultiplo("B03701",i)+
                 getDoubleValueQuadroMultiplo("B03702",i)>0 ||
                 getDoubleValueQuadroMultiplo("B03801",i)+
                 getDoubleValueQuadroMultiplo("B03802",i)>0 ||
                 getDoubleValueQuadroMultiplo("Z00601",i)+
                 getDoubleValueQuadroMultiplo("Z00602",i)>0)) {
                // Each equipment figure is the mean of its two fields, rounded to two decimals.
                INGRME = round2 ((getDoubleValueQuadroMultiplo("B03001",i) +
           		                  getDoubleValueQuadroMultiplo("B03002",i) )/2);
                CABIME = round2 ((getDoubleValueQuadroMultiplo("B03101",i) +
 		                          getDoubleValueQuadroMultiplo("B03102",i) )/2);
                LETTME = round2 ((getDoubleValueQuadroMultiplo("B03201",i) +
                 		          getDoubleValueQuadroMultiplo("B03202",i) )/2);
                OMBRME = round2 ((getDoubleValueQuadroMultiplo("B03301",i) +
                                  getDoubleValueQuadroMultiplo("B03302",i) )/2);
                TENDME = round2 ((getDoubleValueQuadroMultiplo("Z00601",i) +
                                  getDoubleValueQuadroMultiplo("Z00602",i) )/2);
                SDRAME = round2 ((getDoubleValueQuadroMultiplo("B03401",i) +
                                  getDoubleValueQuadroMultiplo("B03402",i) )/2);
                GIORME = round2 ((getDoubleValueQuadroMultiplo("B03501",i) +
                                  getDoubleValueQuadroMultiplo("B03502",i) )/2);
                SETTME = round2 ((getDoubleValueQuadroMultiplo("B03601",i) +
                                  getDoubleValueQuadroMultiplo("B03602",i) )/2);
                MENSME = round2 ((getDoubleValueQuadroMultiplo("B03701",i) +
                                  getDoubleValueQuadroMultiplo("B03702",i) )/2);
                CMENME = round2 ((getDoubleValueQuadroMultiplo("B03801",i) +
                                  getDoubleValueQuadroMultiplo("B03802",i) )/2);
                // den counts only the equipment kinds with a positive mean, so kinds a unit lacks
                // do not lower its weight.
                int den=0;
                if (INGRME>0) den++;
                if (CABIME>0) den++;
                if (LETTME>0) den++;
                if (OMBRME>0) den++;
                if (TENDME>0) den++;
                if (SDRAME>0) den++;
                if (GIORME>0) den++;
                if (SETTME>0) den++;
                if (MENSME>0) den++;
                if (CMENME>0) den++;

   		        // Each mean is divided by its own reference size and capped at 1, then the ten
   		        // terms are averaged over den: INGRME 42 and CABIME 14 with all others 0 give (1 +
   		        // 0.5)/2 = 0.75.
   		        Peso_struttura=(
						min(1	,	INGRME	/	21	)+
						min(1	,	CABIME	/	28	)+
						min(1	,	LETTME	/	13	)+
						min(1	,	OMBRME	/	30	)+
						min(1	,	TENDME	/	90	)+
						min(1	,	SDRAME	/	10	)+
						min(1	,	GIORME	/	38	)+
						min(1	,	SETTME	/	230	)+
						min(1	,	MENSME	/	795	)+
						min(1	,	CMENME	/	1175)
						)/den;

            FattoreCorrezione+=Peso_struttura*
                (getDoubleValueQuadroMultiplo("B01801",i) +
                 getDoubleValueQuadroMultiplo("B01901",i))/TOT_PRES ;
            }
        }
        // A zero result, as when no unit qualifies, becomes 1 so the corrected presence equals the
        // uncorrected one.
        if (FattoreCorrezione==0) FattoreCorrezione = 1;
        return FattoreCorrezione;
    }
    private double round2(double i){
        // Adds 0.000001 before scaling and Math.round, which rounds halves up, so a value like
        // 2.345 that binary may store just below its decimal form still gives 2.35.
        i += 0.000001; i*=100; i=Math.round(i); return i/100;
    }
	/**
	 * Massimo, sui quadri multipli, tra B02901+B02902, B02501 e B02801.
	 * @return valore massimo trovato
	 */
	protected double getMaxVBS() throws Exception {
		double val =0;
		try {
			// Starting from 0, a unit replaces the maximum only when its own largest figure is at
			// least as big, so negative figures leave the result at 0.
			double max=0,maxTemp=0;
			int nNumeroQuadri = getNumeroQuadriMultipli();
			for (int i = 0; i < nNumeroQuadri; i++) 	{
				double maxB02901 = getDoubleValueQuadroMultiplo("B02901",i);
				double maxB02902 = getDoubleValueQuadroMultiplo("B02902",i);
				double maxB29=maxB02901 + maxB02902;
			    double maxB02501 = getDoubleValueQuadroMultiplo("B02501",i);
			    double maxB02801 = getDoubleValueQuadroMultiplo("B02801",i);
				// A unit's figure is the largest of B02901+B02902, B02501 and B02801; units with
				// 120, 200, 90 and with 300, 0, 0 give 300.
				maxTemp=max(max(maxB29,maxB02501),maxB02801);
				if (maxTemp>=max) {
					max = maxTemp;
					val = maxTemp;
				}
			}
		}catch(Exception e){
		   MetodiUtili.logEccezioni(e);
		}

		// Returns 0 when there are no units; an exception while reading a unit ends the run.
		return val;
	}


 /**
	 * Descrizioni gruppi omogenei
	 * @return descrizioni dei gruppi omogenei
	 */
	public  String[] getDescrizioniGruppiOmogenei() {
		// Builds a new nine-entry array on each call, so a caller that changes it affects no other
		// caller.
		return new String[]{"Stabilimenti di grandi dimensioni con soli servizi di spiaggia",
					 		"Stabilimenti di grandi dimensioni con bar a gestione diretta",
			 				"Stabilimenti con piscina",
			 				"Stabilimenti con bar e/o servizio di ristorazione a gestione indiretta",
			 				"Piccoli bar con servizi di spiaggia",
			 				"Stabilimenti di piccole dimensioni con soli servizi di spiaggia",
			 				"Stabilimenti con bar e servizio di ristorazione a gestione diretta",
			 				"Stabilimenti che operano prevalentemente con abbonamenti stagionali",
			 				"Stabilimenti di piccole dimensioni con bar a gestione diretta"};
	}

}
