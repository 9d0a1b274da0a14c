/*
 * Computes the net average hourly income of a professional as a single index value, picking one of
 * twelve formula variants by study code and declaration model. The constructor fills a map from
 * study code plus model constant to a private method name, then finds that method by reflection
 * and invokes it on this instance. Every variant subtracts the same six cost figures, read through
 * CalcoliUtili for the current position, from declared compensation. It then divides by worked
 * hours times worked weeks, set against limits of 40 and 45, and some variants first spread those
 * over a partner count. Each variant writes the inherited fields valoreCalcolato, segno, coerente
 * and calcolabile, so they hold the result only after construction ends, and formulas 1, 2 and 4
 * also record in ore, settimane and soci the field codes they read.
 */
package zallavo.IDTE.studi2009.gericomotore.calcolo;

import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;
import zallavo.IDTE.studi2009.utility.MetodiUtili;

import java.lang.reflect.Method;
import java.util.Hashtable;

/**
 * Calcola il Reddito orario medio netto del professionista
 */
public class RedOraProf extends Indice {
    // Tabella associativa tra coppia codice studio/modello e metodo
    private Hashtable<String, String> tabellaFormule = new Hashtable<String, String>();
    /**
     * Field code for weekly hours, set only by formula1, formula2 and formula4. The other variants
     * declare local variables with the same name, so after them this field keeps its default null.
     */
    private String ore;
    /**
     * Field code for worked weeks, following the same rule as ore: it is null unless formula1,
     * formula2 or formula4 ran.
     */
    private String settimane;
    /**
     * Field code for the partner count. The _740 variants of formulas 1, 2 and 4 read no partner
     * count and set it to the empty string; their _760 variants set it to A00501.
     */
    private String soci;
    
    
    /**
     * Runs the whole calculation at construction. super(calcolo) comes first, the table is loaded
     * before the lookup that needs it, and the chosen formula then fills the result fields of this
     * same instance.
     */
    public RedOraProf(Calcolo calcolo) {
    	super(calcolo);
    	caricaTabellaFormule();
        try {
            // toString() della classe inizia con "class ": si toglie il prefisso
            Class c = Class.forName(getClass().toString().substring(6));
            // The key is study code plus declaration model, and it must match an entry loaded just
            // above. If no entry matches, get returns null, the reflective lookup throws, and the
            // exception ends the run.
            Method m = c.getDeclaredMethod(tabellaFormule.get(String.valueOf(calcolo.getCodiceStudio())+modelloDichiarazione));
            // The method is private, but invoke accepts it because the call comes from inside the
            // declaring class. An exception thrown by the formula arrives here wrapped in
            // InvocationTargetException.
            m.invoke(this);
        } catch (Exception e) {
            // Every failure is caught here and only logged, so the constructor returns normally.
            // This covers a missing key and any exception other than ArithmeticException leaving a
            // formula, and the result fields then keep whatever values they already held.
            MetodiUtili.logEccezioni(e);
        }
    }
    
    /**
     * Each key joins a study code with one of the model constants _740 or _750, and the _750 keys
     * name the methods suffixed _760. A key put twice into the Hashtable would keep only the later
     * method name.
     */
    private void caricaTabellaFormule() {
        tabellaFormule.put(("TK26U"+_740),"formula2_740");
        tabellaFormule.put(("TK26U"+_750),"formula2_760");
        tabellaFormule.put(("TG94U"+_740),"formula4_740");
        tabellaFormule.put(("TG94U"+_750),"formula4_760");
        tabellaFormule.put(("TG93U"+_740),"formula5_740");
        tabellaFormule.put(("TG93U"+_750),"formula5_760");
        tabellaFormule.put(("TG41U"+_740),"formula6_740");
        tabellaFormule.put(("TG41U"+_750),"formula6_760");
        tabellaFormule.put(("TK27U"+_740),"formula1_740");
        tabellaFormule.put(("TK27U"+_750),"formula1_760");
        tabellaFormule.put(("UG74U"+_740),"formula16_740");
        tabellaFormule.put(("UG74U"+_750),"formula16_760");
    }

    
    // -- METODI ------------------------------------------------------------
    
	private void formula16_740() throws Exception{
    	// The try block catches only ArithmeticException, which the code below throws itself when
    	// the quotient is not a finite number.
    	try{
        	calcolo.getPonderazioneMesi();
        	double compLavAu = CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione());
			double spLDip = CalcoliUtili.getSpeseLavDipG(calcolo.getPosizione());
        	double spCoCoCo = CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione());
        	double compTerzi = CalcoliUtili.getCompensiTerziG(calcolo.getPosizione());
			double consumi = CalcoliUtili.getConsumiG(calcolo.getPosizione());
			double altreSpese = CalcoliUtili.getAltreSpeseG(calcolo.getPosizione());

			// Numerator shared by all twelve variants: declared compensation minus employee costs,
			// collaborator costs, third-party compensation, consumption and other expenses. A
			// negative result is still divided and later flagged through segno.
			double numeratore = compLavAu - spLDip -  spCoCoCo - compTerzi -consumi -altreSpese;

			// Hours and weeks come from the inherited getDoubleValue, not from the CalcoliUtili
			// overload that takes a position.
			double ore = getDoubleValue("D08701");
        	double settimane = getDoubleValue("D08801");
        	
        	// A zero reading falls back to the limit, so zero input never yields a zero
        	// denominator. Example: hours 50 and weeks 0 give min(40,50)*min(45,45) = 1800, and a
        	// numerator of 36000 gives 20.
        	if(ore==0.0) ore=40.0;
        	if(settimane == 0.0) settimane=45.0;
			double denominatore = Math.min(40.0,ore)*Math.min(45.0, settimane);

        	
        	valoreCalcolato=numeratore/denominatore;
        	// Division by a zero or NaN denominator yields Infinity or NaN instead of throwing, so
        	// this check turns those into the ArithmeticException handled below.
        	if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
                throw new ArithmeticException();
            }
            // segno records a negative result without stopping, so the range check below still
            // runs on it.
            if (valoreCalcolato<0d)
                segno=1;
            // Both comparisons are evaluated because the operator is a non-short-circuit |. A
            // value outside min..max marks the index as incoherent but keeps the computed value.
            if(valoreCalcolato<min | valoreCalcolato>max){
        		coerente=1;
            }    		
        }catch(java.lang.ArithmeticException ae){
            // In the non-numeric case the result is forced to 0 and flagged both as not calculable
            // and as incoherent.
            valoreCalcolato=0.0d;
            calcolabile = 1;
            coerente = 1;
        }
    }

    private void formula16_760() throws Exception{
    	try{
        	calcolo.getPonderazioneMesi();
        	double compLavAu = CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione());
			double spLDip = CalcoliUtili.getSpeseLavDipG(calcolo.getPosizione());
        	double spCoCoCo = CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione());
        	double compTerzi = CalcoliUtili.getCompensiTerziG(calcolo.getPosizione());
			double consumi = CalcoliUtili.getConsumiG(calcolo.getPosizione());
			double altreSpese = CalcoliUtili.getAltreSpeseG(calcolo.getPosizione());

			
			double numeratore = compLavAu - spLDip -  spCoCoCo - compTerzi -consumi -altreSpese;

			double ore = getDoubleValue("D08701");
        	double settimane = getDoubleValue("D08801");
        	// Partner count read from A00601. A zero count becomes 1 just below, so the
        	// per-partner divisions never divide by zero.
        	double soci = getDoubleValue("A00601");
        	
        	if(soci==0.0) {
        		soci=1.0d;
        	}
        	// Each weight is the per-partner value set against its limit, expressed as a fraction
        	// of that limit. A weight of 0 is then replaced by 1, which counts a zero reading as
        	// the full 40 hours or 45 weeks.
        	double pesoOre=Math.min(40.0,ore/soci)/40.0;
        	double pesoSett=Math.min(45.0, settimane/soci)/45.0;
        	if(pesoOre==0.0) {
        		pesoOre=1.0;
        	}
        	if(pesoSett==0.0){
        		pesoSett=1d;
        	}
			// pesoOre*40 restores the per-partner hours, so the denominator is partners times
			// per-partner hours times per-partner weeks. Example: 2 partners, 60 hours, 100 weeks
			// give 30/40 = 0.75 and min(45,50)/45 = 1, so 2*30*45 = 2700, and 54000 divided by it
			// gives 20.
			double denominatore = soci * (pesoOre*40.0) * (pesoSett*45.0);


        	
        	valoreCalcolato=numeratore/denominatore;
        	if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
                throw new ArithmeticException();
            }
            if (valoreCalcolato<0d)
                segno=1;
            if(valoreCalcolato<min | valoreCalcolato>max){
        		coerente=1;
            }    		
        }catch(java.lang.ArithmeticException ae){
            valoreCalcolato=0.0d;
            calcolabile = 1;
            coerente = 1;
        }
    }
    
	/**
	 * Reads hours and weeks through CalcoliUtili.getDoubleValue with the codes stored in the
	 * fields, so getOre and getSettimane later show which inputs were used.
	 */
	private void formula1_740() throws Exception{
    	try{
        	double compLavAu = CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione());
			double spLDip = CalcoliUtili.getSpeseLavDipG(calcolo.getPosizione());
        	double spCoCoCo = CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione());
        	double compTerzi = CalcoliUtili.getCompensiTerziG(calcolo.getPosizione());
			double consumi = CalcoliUtili.getConsumiG(calcolo.getPosizione());
			double altreSpese = CalcoliUtili.getAltreSpeseG(calcolo.getPosizione());

			double numeratore = compLavAu - spLDip -  spCoCoCo - compTerzi -consumi -altreSpese;
        	ore  = "OreLavSett";
        	settimane = "SettLav";
        	soci = "";
        	// Unlike formula16 and formulas 5 and 6, a zero reading gets no default here. A zero
        	// product makes the quotient infinite or NaN, and the check then ends in the
        	// not-calculable branch.
        	double pesoOre = min(40d, CalcoliUtili.getDoubleValue(ore, calcolo.getPosizione()));
        	double pesoSetti = min(45d, CalcoliUtili.getDoubleValue(settimane, calcolo.getPosizione()));

        	double oreLavProf = pesoOre * pesoSetti;
        	
        	valoreCalcolato= numeratore/oreLavProf;
        	if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
                throw new ArithmeticException();
            }
            if (valoreCalcolato<0d)
                segno=1;
            if(valoreCalcolato<min | valoreCalcolato>max){
        		coerente=1;
            }    		
        }catch(java.lang.ArithmeticException ae){
            valoreCalcolato=0.0d;
            calcolabile = 1;
            coerente = 1;
        }
    }

    /**
     * Partner-count version of formula1_740: hours and weeks are divided by the count read from
     * A00501 before the limits are applied.
     */
    private void formula1_760() throws Exception{
    	try{
        	double compLavAu = CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione());
			double spLDip = CalcoliUtili.getSpeseLavDipG(calcolo.getPosizione());
        	double spCoCoCo = CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione());
        	double compTerzi = CalcoliUtili.getCompensiTerziG(calcolo.getPosizione());
			double consumi = CalcoliUtili.getConsumiG(calcolo.getPosizione());
			double altreSpese = CalcoliUtili.getAltreSpeseG(calcolo.getPosizione());

			double numeratore = compLavAu - spLDip -  spCoCoCo - compTerzi -consumi -altreSpese;

        	ore  = "OreLavSett";
        	settimane = "SettLav";
        	soci = "A00501";
        	
        	// No zero guard on the partner count. With zero partners the denominator becomes a
        	// product with 0, or NaN, so the result falls into the not-calculable branch.
        	double numSoci = CalcoliUtili.getDoubleValue(soci, calcolo.getPosizione());
        	double pesoOre = min(40d, CalcoliUtili.getDoubleValue(ore,calcolo.getPosizione()) / numSoci);
        	double pesoSetti = min(45d, CalcoliUtili.getDoubleValue(settimane, calcolo.getPosizione()) / numSoci);
        	
        	// Multiplying by numSoci turns the per-partner hours times weeks back into a total for
        	// all partners.
        	double oreLavProf = pesoOre * pesoSetti * numSoci;
        	
        	valoreCalcolato= numeratore/oreLavProf;
        	if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
                throw new ArithmeticException();
            }
            if (valoreCalcolato<0d)
                segno=1;
            if(valoreCalcolato<min | valoreCalcolato>max){
        		coerente=1;
            }    		
        }catch(java.lang.ArithmeticException ae){
            valoreCalcolato=0.0d;
            calcolabile = 1;
            coerente = 1;
        }
    }
    
    
    
	
    /**
     * Same steps as formula1_740, but hours come from D05101 and weeks from D05201.
     */
    private void formula2_740() throws Exception{
    	try{
        	double compLavAu = CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione());
			double spLDip = CalcoliUtili.getSpeseLavDipG(calcolo.getPosizione());
        	double spCoCoCo = CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione());
        	double compTerzi = CalcoliUtili.getCompensiTerziG(calcolo.getPosizione());
			double consumi = CalcoliUtili.getConsumiG(calcolo.getPosizione());
			double altreSpese = CalcoliUtili.getAltreSpeseG(calcolo.getPosizione());

			double numeratore = compLavAu - spLDip -  spCoCoCo - compTerzi -consumi -altreSpese;
        	ore  = "D05101";
        	settimane = "D05201";
        	soci = "";
			
        	double pesoOre = min(40d, CalcoliUtili.getDoubleValue(ore, calcolo.getPosizione()));
        	double pesoSetti = min(45d, CalcoliUtili.getDoubleValue(settimane, calcolo.getPosizione()));

        	double oreLavProf = pesoOre * pesoSetti;
        	
        	valoreCalcolato= numeratore/oreLavProf;
        	if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
                throw new ArithmeticException();
            }
            if (valoreCalcolato<0d)
                segno=1;
            if(valoreCalcolato<min | valoreCalcolato>max){
        		coerente=1;
            }    		
        }catch(java.lang.ArithmeticException ae){
            valoreCalcolato=0.0d;
            calcolabile = 1;
            coerente = 1;
        }
    }

    /**
     * Same steps as formula1_760 with codes D05101 and D05201, and partner count A00501 with no
     * zero guard.
     */
    private void formula2_760() throws Exception{
    	try{
    		double compLavAu = CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione());
			double spLDip = CalcoliUtili.getSpeseLavDipG(calcolo.getPosizione());
        	double spCoCoCo = CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione());
        	double compTerzi = CalcoliUtili.getCompensiTerziG(calcolo.getPosizione());
			double consumi = CalcoliUtili.getConsumiG(calcolo.getPosizione());
			double altreSpese = CalcoliUtili.getAltreSpeseG(calcolo.getPosizione());

			double numeratore = compLavAu - spLDip -  spCoCoCo - compTerzi -consumi -altreSpese;

        	ore  = "D05101";
        	settimane = "D05201";
        	soci = "A00501";
        	double numSoci = CalcoliUtili.getDoubleValue(soci, calcolo.getPosizione());
        	double pesoOre = min(40d, CalcoliUtili.getDoubleValue(ore,calcolo.getPosizione()) / numSoci);
        	double pesoSetti = min(45d, CalcoliUtili.getDoubleValue(settimane, calcolo.getPosizione()) / numSoci);
        	double oreLavProf = pesoOre * pesoSetti * numSoci;

        	valoreCalcolato= numeratore/oreLavProf;
        	if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
                throw new ArithmeticException();
            }
            if (valoreCalcolato<0d)
                segno=1;
            if(valoreCalcolato<min | valoreCalcolato>max){
        		coerente=1;
            }    		
        }catch(java.lang.ArithmeticException ae){
            valoreCalcolato=0.0d;
            calcolabile = 1;
            coerente = 1;
        }
    }


    /**
     * Same steps as formula1_740, but hours come from D05801 and weeks from D05901.
     */
    private void formula4_740() throws Exception{
    	try{
        	double compLavAu = CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione());
			double spLDip = CalcoliUtili.getSpeseLavDipG(calcolo.getPosizione());
        	double spCoCoCo = CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione());
        	double compTerzi = CalcoliUtili.getCompensiTerziG(calcolo.getPosizione());
			double consumi = CalcoliUtili.getConsumiG(calcolo.getPosizione());
			double altreSpese = CalcoliUtili.getAltreSpeseG(calcolo.getPosizione());

			double numeratore = compLavAu - spLDip -  spCoCoCo - compTerzi -consumi -altreSpese;
        	ore  = "D05801";
        	settimane = "D05901";
        	soci = "";
        	
        	
        	double pesoOre = min(40d, CalcoliUtili.getDoubleValue(ore, calcolo.getPosizione()));
        	double pesoSetti = min(45d, CalcoliUtili.getDoubleValue(settimane, calcolo.getPosizione()));

        	double oreLavProf = pesoOre * pesoSetti;
        	valoreCalcolato= numeratore/oreLavProf;
        	
        	if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
                throw new ArithmeticException();
            }
            if (valoreCalcolato<0d)
                segno=1;
            if(valoreCalcolato<min | valoreCalcolato>max){
        		coerente=1;
            }    		
        }catch(java.lang.ArithmeticException ae){
            valoreCalcolato=0.0d;
            calcolabile = 1;
            coerente = 1;
        }
    }
    
    /**
     * Same steps as formula1_760 with codes D05801 and D05901 and partner count A00501.
     */
    private void formula4_760() throws Exception{
    	try{
        	double compLavAu = CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione());
			double spLDip = CalcoliUtili.getSpeseLavDipG(calcolo.getPosizione());
        	double spCoCoCo = CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione());
        	double compTerzi = CalcoliUtili.getCompensiTerziG(calcolo.getPosizione());
			double consumi = CalcoliUtili.getConsumiG(calcolo.getPosizione());
			double altreSpese = CalcoliUtili.getAltreSpeseG(calcolo.getPosizione());

			double numeratore = compLavAu - spLDip -  spCoCoCo - compTerzi -consumi -altreSpese;

        	ore  = "D05801";
        	settimane = "D05901";
        	soci = "A00501";
        	
        	double numSoci = CalcoliUtili.getDoubleValue(soci, calcolo.getPosizione());
        	double pesoOre = min(40d, CalcoliUtili.getDoubleValue(ore,calcolo.getPosizione()) / numSoci);
        	double pesoSetti = min(45d, CalcoliUtili.getDoubleValue(settimane, calcolo.getPosizione()) / numSoci);

        	double oreLavProf = pesoOre * pesoSetti * numSoci;

        	
        	valoreCalcolato= numeratore/oreLavProf;
        	if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
                throw new ArithmeticException();
            }
            if (valoreCalcolato<0d)
                segno=1;
            if(valoreCalcolato<min | valoreCalcolato>max){
        		coerente=1;
            }    		
        }catch(java.lang.ArithmeticException ae){
            valoreCalcolato=0.0d;
            calcolabile = 1;
            coerente = 1;
        }
    }

    private void formula5_740() throws Exception{
    	try{
        	// These locals shadow the String fields, so this variant leaves ore and settimane
        	// untouched.
        	double ore, settimane;
        	ore=40.0;
        	settimane=45.0;
        	// Only a nonzero reading replaces the default of 40 or 45, and each code is read a
        	// second time when it is used.
        	if(getDoubleValue("MD04901")!=0.0){
        		ore=getDoubleValue("MD04901");
        	}
        	if(getDoubleValue("MD05001")!=0.0){
        		settimane=getDoubleValue("MD05001");
        	}
        	// The six costs appear in a different order here, but they are subtracted from the
        	// same compensation. Example: MD04901 = 0 and MD05001 = 48 give 40 * min(45,48) =
        	// 1800.
        	valoreCalcolato=(CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione()) -
			CalcoliUtili.getSpeseLavDipG(calcolo.getPosizione()) -
			CalcoliUtili.getCompensiTerziG(calcolo.getPosizione()) -
			CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione()) -
			CalcoliUtili.getConsumiG(calcolo.getPosizione()) -
			CalcoliUtili.getAltreSpeseG(calcolo.getPosizione()))/
			(Math.min(40, ore) *  Math.min(45, settimane));
        	if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
                throw new ArithmeticException();
            }
            if (valoreCalcolato<0d)
                segno=1;
            if(valoreCalcolato<min | valoreCalcolato>max){
        		coerente=1;
            }    		
        }catch(java.lang.ArithmeticException ae){
            valoreCalcolato=0.0d;
            calcolabile = 1;
            coerente = 1;
        }
    }

    private void formula5_760() throws Exception{
    	try{
        	double ore, settimane, soci;
        	// Partner count read from A00801. A zero count is treated as one partner.
        	soci=getDoubleValue("A00801");
        	if(soci==0.0){
        		soci=1.0d;
        	}
        	// The division comes before the zero check, so a zero total still falls back to the
        	// per-partner defaults.
        	ore=getDoubleValue("MD04901")/soci;
        	settimane=getDoubleValue("MD05001")/soci;
        	if(ore==0.0){
        		ore=40.0d;
        	}
        	if(settimane==0.0){
        		settimane=45.0d;
        	}
        	// Example: 3 partners, MD04901 = 90 and MD05001 = 0 give 30 hours and the 45-week
        	// default, so the denominator is 3*30*45 = 4050, and a numerator of 81000 gives 20.
        	valoreCalcolato=(CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione()) -
			CalcoliUtili.getSpeseLavDipG(calcolo.getPosizione()) -
			CalcoliUtili.getCompensiTerziG(calcolo.getPosizione()) -
			CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione()) -
			CalcoliUtili.getConsumiG(calcolo.getPosizione()) -
			CalcoliUtili.getAltreSpeseG(calcolo.getPosizione()))/
			(soci*Math.min(40, ore) *  Math.min(45, settimane));
        	
        	if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
                throw new ArithmeticException();
            }
            if (valoreCalcolato<0d)
                segno=1;
            if(valoreCalcolato<min | valoreCalcolato>max){
        		coerente=1;
            }    		
        }catch(java.lang.ArithmeticException ae){
            valoreCalcolato=0.0d;
            calcolabile = 1;
            coerente = 1;
        }
    }

    
    /**
     * Same defaults as formula5_740, reading hours from MD06601 and weeks from MD06701.
     */
    private void formula6_740() throws Exception{
    	try{
        	double ore, settimane;
        	ore=40.0;
        	settimane=45.0;
        	if(getDoubleValue("MD06601")!=0.0){
        		ore=getDoubleValue("MD06601");
        	}
        	if(getDoubleValue("MD06701")!=0.0){
        		settimane=getDoubleValue("MD06701");
        	}
        	valoreCalcolato=(CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione()) -
			CalcoliUtili.getSpeseLavDipG(calcolo.getPosizione()) -
			CalcoliUtili.getCompensiTerziG(calcolo.getPosizione()) -
			CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione()) -
			CalcoliUtili.getConsumiG(calcolo.getPosizione())-
			CalcoliUtili.getAltreSpeseG(calcolo.getPosizione()))/
			(Math.min(40, ore) *  Math.min(45, settimane));
        	if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
                throw new ArithmeticException();
            }
            if (valoreCalcolato<0d)
                segno=1;
            if(valoreCalcolato<min | valoreCalcolato>max){
        		coerente=1;
            }    		
        }catch(java.lang.ArithmeticException ae){
            valoreCalcolato=0.0d;
            calcolabile = 1;
            coerente = 1;
        }
    }

    /**
     * Same steps as formula5_760, with the partner count read from A00901 and hours and weeks from
     * MD06601 and MD06701.
     */
    private void formula6_760() throws Exception{
    	try{
        	double ore, settimane, soci;
        	soci=getDoubleValue("A00901");
        	if(soci==0.0){
        		soci=1.0d;
        	}
        	ore=getDoubleValue("MD06601")/soci;
        	settimane=getDoubleValue("MD06701")/soci;
        	if(ore==0.0){
        		ore=40.0d;
        	}
        	if(settimane==0.0){
        		settimane=45.0d;
        	}
        	valoreCalcolato=(CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione()) -
			CalcoliUtili.getSpeseLavDipG(calcolo.getPosizione()) -
			CalcoliUtili.getCompensiTerziG(calcolo.getPosizione()) -
			CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione()) -
			CalcoliUtili.getConsumiG(calcolo.getPosizione()) -
			CalcoliUtili.getAltreSpeseG(calcolo.getPosizione()))/
			(soci*Math.min(40, ore) * Math.min(45, settimane));
        	if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
                throw new ArithmeticException();
            }
            if (valoreCalcolato<0d)
                segno=1;
            if(valoreCalcolato<min | valoreCalcolato>max){
        		coerente=1;
            }    		
        }catch(java.lang.ArithmeticException ae){
            valoreCalcolato=0.0d;
            calcolabile = 1;
            coerente = 1;
        }
    }

    
public String getDescrizione(){
    return "Redditività oraria del professionista";
}

/**
 * Returns the hours field code recorded by formulas 1, 2 and 4, or null after any other variant.
 */
public String getOre(){
    return this.ore;
}

public String getSettimane(){
    return this.settimane;
}

/**
 * Returns A00501, the empty string, or null, depending on which variant ran.
 */
public String getSoci(){
    return this.soci;
}

}
