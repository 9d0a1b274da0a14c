/*
 * Computes one hourly-yield index for a declaration position. The constructor fills a table that
 * maps study code plus model constant to the name of a private method, looks up the entry for the
 * current Calcolo and invokes that method on this instance through reflection. Each formula takes
 * the declared amount from CalcoliUtili, subtracts the third-party amount and the co.co.co.
 * expenses (formula4 uses revenues instead), and divides by a worker count. It writes the
 * inherited valoreCalcolato and the flags segno, coerente and calcolabile, and records in ore,
 * settimane, soci and numAddNorm what it used, for the getters.
 */
package zallavo.IDTE.studi2009.gericomotore.calcolo;

import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;
import zallavo.IDTE.studi2009.utility.MetodiUtili;

import java.lang.reflect.Method;
import java.util.Hashtable;

/**
 * Questa classe implementa tutte le verifiche e le formule di resa oraria in
 * base al codice studio e al numero dichiarativo in esame. Tutti i parametri in
 * ingresso relativi al dichiarativo vengono letti dalla posizione del calcolo
 * in esame (vedi {@link Calcolo}).
 */
public class ResaOra extends Indice {

    /**
     * Maps the study code followed by the _740 or _750 model constant to the name of a formula
     * method in this class. The constructor reads it right after caricaTabellaFormule fills it, so
     * the fill must come first. Keys use upper-case codes and Hashtable lookup is case-sensitive,
     * unlike the equalsIgnoreCase tests inside the formulas, so the study code must arrive in
     * exactly that case to be found.
     */
    private Hashtable<String, String> tabellaFormule = new Hashtable<String, String>();

    /**
     * Identifier of a declaration value recorded by the formula that ran, returned by getOre. The
     * NumeroAddetti-based formulas also pass the same string as their first code argument. It
     * stays null when the chosen formula assigns nothing: formula4, formula6E and formula28 to
     * formula31 never do, and formula20 and formula23 assign it only for their listed study codes.
     */
    private String ore;
    
    /**
     * Second identifier recorded alongside ore and returned by getSettimane. It follows the same
     * null rule, because every formula that assigns ore also assigns this field in the same
     * branch.
     */
    private String settimane;
    
    /**
     * Identifier of the extra count passed as the third code argument in the 750/760 variants, for
     * example A00501 or A00601. The 740 variants pass an empty string instead and never assign
     * this field, so getSoci returns null after any 740 formula. It also stays null after the 760
     * variants that read their counts directly, such as formula28_760 to formula31_760.
     */
    private String soci;
    
    /**
     * Worker-count value exposed by getNumAddNorm. Where NumeroAddetti supplies the count, it is
     * that count and also the divisor. In formula6E, 20, 21 and 23 it is the computed count times
     * 40*45 or 50*48, which equals the 1800 or 2400 multiplier applied to the divisor. formula4
     * and formula28 to formula31 never assign it, so it keeps its default of 0.0.
     */
    private double numAddNorm;

    /**
     * The whole calculation happens here. The Calcolo goes to the superclass first, because every
     * formula reads the inherited calcolo field and the min and max limits. Then the table is
     * loaded and exactly one formula runs. Any exception from the lookup or from the formula is
     * logged and not rethrown, so construction always completes; after a failure, valoreCalcolato,
     * the flags and the four recorded fields keep whatever values they held.
     */
    public ResaOra(Calcolo calcolo) {
        super(calcolo);
        // The table starts empty, so this must run before the lookup below or every lookup would
        // miss.
        this.caricaTabellaFormule();
        try {
            // Class.toString returns the text "class " followed by the fully qualified name, so
            // skipping the first six characters leaves a name that Class.forName accepts. The
            // result is the runtime class of this object.
            Class c = Class.forName(this.getClass().toString().substring(6));
            // The key is the study code plus the declaration model constant. A combination missing
            // from the table makes get return null, getDeclaredMethod then throws, and the catch
            // below ends the run.
            Method m = c.getDeclaredMethod(tabellaFormule.get(calcolo.getCodiceStudio() + modelloDichiarazione));
            // The call is made from inside ResaOra, so the private formula methods are accessible
            // without setAccessible. An exception thrown inside a formula reaches the catch below
            // wrapped in InvocationTargetException.
            m.invoke(this);
        } catch (Exception e) {
            MetodiUtili.logEccezioni(e);
        }
    }

    /**
     * Registers one method per study code for the _740 model and one for the _750 model. Several
     * codes share a method: formula23 serves TK29U, TK19U, TK22U and UK56U; formula20 serves
     * TK10U, UK01U, UK16U and UK20U; formula26 serves TG53U, TK23U and TG87U. Those shared methods
     * test the study code again to pick their input codes. Each name is stored only as a string,
     * so it must match a declared method name exactly; a misspelling shows up only at run time, in
     * the log.
     */
    private void caricaTabellaFormule() {
        // TK26U and UK21U both use formula16; under the _750 key the target is the method whose
        // name ends in _760.
        tabellaFormule.put("TK26U" + _740, "formula16_740");
        tabellaFormule.put("TK26U" + _750, "formula16_760");
       
        // TG94U is the only code formula27 handles; any other code sent there would leave its
        // divisor at 0.
        tabellaFormule.put("TG94U" + _740, "formula27_740");
        tabellaFormule.put("TG94U" + _750, "formula27_760");        
       
        tabellaFormule.put("TK27U" + _740, "formula35_740");
        tabellaFormule.put("TK27U" + _750, "formula35_760");         
       
        tabellaFormule.put("UK02U" + _740, "formula32_740");
        tabellaFormule.put("UK02U" + _750, "formula32_760");
        
        tabellaFormule.put("UK06U" + _740, "formula33_740");
        tabellaFormule.put("UK06U" + _750, "formula33_760");
        
        tabellaFormule.put("UK17U" + _740, "formula34_740");
        tabellaFormule.put("UK17U" + _750, "formula34_760");
        
        // TK29U, TK19U, TK22U and UK56U share formula23, which sets ore and settimane from the
        // study code and divides by 1800 times the computed count.
        tabellaFormule.put("TK29U" + _740, "formula23_740");
        tabellaFormule.put("TK29U" + _750, "formula23_760");

        // TK10U is one of the four codes formula20 knows; formula20 records D06701 and D06801 for
        // it.
        tabellaFormule.put("TK10U" + _740, "formula20_740");
        tabellaFormule.put("TK10U" + _750, "formula20_760");        
        
        tabellaFormule.put("TK19U" + _740, "formula23_740");
        tabellaFormule.put("TK19U" + _750, "formula23_760");        
        
        tabellaFormule.put("TK22U" + _740, "formula23_740");
        tabellaFormule.put("TK22U" + _750, "formula23_760");
        
        // TK24U is the only code sent to formula15, which uses FORMULA_15 over D07001 and D07101
        // with 50 and 48.
        tabellaFormule.put("TK24U" + _740, "formula15_740");
        tabellaFormule.put("TK24U" + _750, "formula15_750");

        // TG82U matches the first branch of formula24, which selects FORMULA_55.
        tabellaFormule.put("TG82U" + _740, "formula24_740");
        tabellaFormule.put("TG82U" + _750, "formula24_750");

        // SK30U uses formula14, the FORMULA_64 variant over D09801 and D09901.
        tabellaFormule.put("SK30U" + _740, "formula14_740");
        tabellaFormule.put("SK30U" + _750, "formula14_750");

        tabellaFormule.put("UK01U" + _740, "formula20_740");
        tabellaFormule.put("UK01U" + _750, "formula20_760");

        // UK03U, UK04U, UK05U and UK18U each have their own formula (1, 2, 3 and 5). The four
        // share the FORMULA_15 pattern with 50 and 48 and differ only in the field codes.
        tabellaFormule.put("UK03U" + _740, "formula1_740");
        tabellaFormule.put("UK03U" + _750, "formula1_750");

        tabellaFormule.put("UK04U" + _740, "formula2_740");
        tabellaFormule.put("UK04U" + _750, "formula2_750");

        tabellaFormule.put("UK05U" + _740, "formula3_740");
        tabellaFormule.put("UK05U" + _750, "formula3_750");

        tabellaFormule.put("UK18U" + _740, "formula5_740");
        tabellaFormule.put("UK18U" + _750, "formula5_750");

        tabellaFormule.put("UK21U" + _740, "formula16_740");
        tabellaFormule.put("UK21U" + _750, "formula16_760");
        
        // TG73B matches no branch test in formula25, so it takes the else branch with MD04601 and
        // MD04701; SG99U takes the other branch.
        tabellaFormule.put("TG73B" + _740, "formula25_740");
        tabellaFormule.put("TG73B" + _750, "formula25_760");

        // TG53U, TK23U and TG87U share formula26. For TK23U that method switches to FORMULA_72
        // with 50 and 48; the other two use FORMULA_21 with 40 and 45.
        tabellaFormule.put("TG53U" + _740, "formula26_740");
        tabellaFormule.put("TG53U" + _750, "formula26_760");

        tabellaFormule.put("TK23U" + _740, "formula26_740");
        tabellaFormule.put("TK23U" + _750, "formula26_760");

        // TK25U and UK08U share formula22, which takes its divisor from NumeroAddetti for tk25u
        // and from the A-values for uk08u.
        tabellaFormule.put("TK25U" + _740, "formula22_740");
        tabellaFormule.put("TK25U" + _750, "formula22_760");

        tabellaFormule.put("SG99U" + _740, "formula25_740");
        tabellaFormule.put("SG99U" + _750, "formula25_760");

        tabellaFormule.put("TG87U" + _740, "formula26_740");
        tabellaFormule.put("TG87U" + _750, "formula26_760");

        // TG93U, TG41U, TG91U and UG74U map to formula28 to formula31. These compute the count
        // themselves from declaration values instead of calling NumeroAddetti.
        tabellaFormule.put("TG93U" + _740, "formula28_740");
        tabellaFormule.put("TG93U" + _750, "formula28_760");

        tabellaFormule.put("TG41U" + _740, "formula29_740");
        tabellaFormule.put("TG41U" + _750, "formula29_760");

        tabellaFormule.put("TG91U" + _740, "formula30_740");
        tabellaFormule.put("TG91U" + _750, "formula30_760");

        tabellaFormule.put("UG74U" + _740, "formula31_740");
        tabellaFormule.put("UG74U" + _750, "formula31_760");
        
        tabellaFormule.put("UK56U" + _740, "formula23_740");
        tabellaFormule.put("UK56U" + _750, "formula23_760");

        // UK08U reaches the second branch of formula22, where the divisor is the computed count
        // times 2400.
        tabellaFormule.put("UK08U" + _740, "formula22_740");
        tabellaFormule.put("UK08U" + _750, "formula22_760");
        
        tabellaFormule.put("UK16U" + _740, "formula20_740");
        tabellaFormule.put("UK16U" + _750, "formula20_760");
        
        tabellaFormule.put("UK20U" + _740, "formula20_740");
        tabellaFormule.put("UK20U" + _750, "formula20_760");
    }
    
    /**
     * Divides the declared amount minus the third-party amount minus co.co.co. expenses by a count
     * from NumeroAddetti. For tg82u it uses FORMULA_55 with 48 and 50; for tk23u and tk25u it uses
     * FORMULA_15 with 50 and 48. A study code matching no branch keeps numadd at 1.0, so the value
     * is the undivided difference. Example: 50000 - 5000 - 5000 with numadd 4 gives 10000.
     */
    private void formula24_740() throws Exception {
        try {
            double compensi_dich = CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione());
            double compensi_corr = CalcoliUtili.getCompensiTerziG(calcolo.getPosizione());
            double spese = CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione());
            
            // The count object is requested with 1.0; only formula4 passes
            // calcolo.getPonderazioneMesi() here instead.
            NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1.0);
            
            double numadd = 1.0;
            
            if (calcolo.getCodiceStudio().equalsIgnoreCase("tg82u"))
            {
            	numadd = numeroAddetti.calcolaProfessionisti(numeroAddetti.FORMULA_55, 
            			true, 48f, 50f, "D04701", "D04801", "", calcolo.getPosizione());
            	ore = "D04701";
            	settimane = "D04801";
            }
            else if (calcolo.getCodiceStudio().equalsIgnoreCase("tk23u"))
            {
            	numadd = numeroAddetti.calcolaProfessionisti(numeroAddetti.FORMULA_15, 
            			true, 50f, 48f, "D06101", "D06201", "", calcolo.getPosizione());
            	ore = "D06101";
            	settimane = "D06201";
            }
            else if (calcolo.getCodiceStudio().equalsIgnoreCase("tk25u"))
            {
            	numadd = numeroAddetti.calcolaProfessionisti(numeroAddetti.FORMULA_15, 
            			true, 50f, 48f, "D07101", "D07201", "", calcolo.getPosizione());
            	ore = "D07101";
            	settimane = "D07201";
            }
            
            // Stored before the division so getNumAddNorm reports the count even when the division
            // later fails.
            numAddNorm = numadd;
            
            // Dividing doubles never throws in Java: a zero numadd gives Infinity, and 0/0 gives
            // NaN. The check below turns both into an ArithmeticException so they take the
            // not-computable path.
            valoreCalcolato = (compensi_dich - compensi_corr - spese) / numadd;
            
            if ( Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
            	throw new ArithmeticException();
            
            // A negative result is marked in segno but still goes through the range test below, so
            // segno and coerente can both end up as 1.
            if (valoreCalcolato < 0) 
                segno = 1;
            
            // Both comparisons are strict, so a value exactly equal to min or max counts as
            // coherent. Example: with min 20 and max 80, results of 15 and 95 set coerente, while
            // 20 and 80 do not.
            if (valoreCalcolato < min || valoreCalcolato > max)
                coerente = 1;
        } catch (ArithmeticException ae) {
            // Failure path: the value becomes 0 and is marked both not computable and not
            // coherent. segno is untouched, because the exception is raised before the sign test
            // runs.
            valoreCalcolato = 0;
            calcolabile = 1;
            coerente = 1;
        }
    }
    /**
     * Same flow as formula24_740, but calls calcolaProfessionisti with false and a third code:
     * A01101 for tg82u, A00501 for tk23u and tk25u. That code is also stored in soci. With no
     * matching code, soci stays null and numadd stays 1.0.
     */
    private void formula24_750() throws Exception {
        try {
            double compensi_dich = CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione());
            double compensi_corr = CalcoliUtili.getCompensiTerziG(calcolo.getPosizione());
            double spese = CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione());
            
            NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1.0);
            
            double numadd = 1.0;
            
            if (calcolo.getCodiceStudio().equalsIgnoreCase("tg82u"))
            {
            	numadd = numeroAddetti.calcolaProfessionisti(numeroAddetti.FORMULA_55,
            			false, 48f, 50f, "D04701", "D04801", "A01101", calcolo.getPosizione());        	
            	ore = "D04701";
            	settimane = "D04801";
            	soci = "A01101";
            }
            else if (calcolo.getCodiceStudio().equalsIgnoreCase("tk23u"))
            {
            	numadd = numeroAddetti.calcolaProfessionisti(numeroAddetti.FORMULA_15,
            			false, 50f, 48f, "D06101", "D06201", "A00501", calcolo.getPosizione());
            	ore = "D06101";
            	settimane = "D06201";
            	soci = "A00501";
            }
            else if (calcolo.getCodiceStudio().equalsIgnoreCase("tk25u"))
            {
            	numadd = numeroAddetti.calcolaProfessionisti(numeroAddetti.FORMULA_15,
            			false, 50f, 48f, "D07101", "D07201", "A00501", calcolo.getPosizione());
            	ore = "D07101";
            	settimane = "D07201";
            	soci = "A00501";
            } 
            
            numAddNorm = numadd;
            
            valoreCalcolato = (compensi_dich - compensi_corr - spese) / numadd;
            
            if ( Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
            	throw new ArithmeticException();
            
            if (valoreCalcolato < 0) 
                segno = 1;
            
            if (valoreCalcolato < min || valoreCalcolato > max)
                coerente = 1;
        } catch (ArithmeticException ae) {
            valoreCalcolato = 0;
            calcolabile = 1;
            coerente = 1;
        }
    }
    /**
     * 740 formula for TK24U. It takes the count from FORMULA_15 with 50 and 48 over D07001 and
     * D07101, then divides the declared amount minus expenses minus the third-party amount by it.
     * The three amounts are the same ones formula24 uses, subtracted in a different order.
     */
    private void formula15_740() throws Exception {
        try {
            NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1.0);
            double numadd = numeroAddetti.calcolaProfessionisti(numeroAddetti.FORMULA_15, 
            			true, 50f, 48f, "D07001", "D07101", "", calcolo.getPosizione());
            
            numAddNorm = numadd;
            
            ore = "D07001";
            settimane = "D07101";
            
            // Each CalcoliUtili getter is called separately with the same position. Example:
            // declared 80000, expenses 8000 and third-party 12000 over a count of 3 gives 20000.
            valoreCalcolato = (CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione()) - CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione()) -
        	            CalcoliUtili.getCompensiTerziG(calcolo.getPosizione())) / numadd;
        	            	   
            if ( Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
            	throw new ArithmeticException();
            
            if (valoreCalcolato < 0) 
                segno = 1;
            
            if (valoreCalcolato < min || valoreCalcolato > max)
                coerente = 1;
        } catch (ArithmeticException ae) {
            valoreCalcolato = 0;
            calcolabile = 1;
            coerente = 1;
        }
    }

    /**
     * 750 variant for TK24U: the flag is false and A00501 is the third code, recorded in soci for
     * getSoci.
     */
    private void formula15_750() throws Exception {
        try {
            NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1.0);
            
            double numadd = numeroAddetti.calcolaProfessionisti(numeroAddetti.FORMULA_15, 
        			false, 50f, 48f, "D07001", "D07101", "A00501", calcolo.getPosizione());        
            
            numAddNorm = numadd;
            
            ore = "D07001";
            settimane = "D07101";
            soci = "A00501";
            
            valoreCalcolato = (CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione()) - CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione()) -
            	            CalcoliUtili.getCompensiTerziG(calcolo.getPosizione())) / numadd;
            	            	   
            if ( Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
            	throw new ArithmeticException();
            
            if (valoreCalcolato < 0) 
                segno = 1;
            
            if (valoreCalcolato < min || valoreCalcolato > max)
                coerente = 1;
        } catch (ArithmeticException ae) {
            valoreCalcolato = 0;
            calcolabile = 1;
            coerente = 1;
        }
    }

    /**
     * Shared by TK26U and UK21U under the 740 model. FORMULA_15 is called with 40 and 45 (not 50
     * and 48) over D05101 and D05201; the rest of the method follows the common pattern of divide,
     * reject non-finite results, then set flags.
     */
    private void formula16_740() throws Exception {    	
        try {
        	NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1.0);
            
            double numadd = numeroAddetti.calcolaProfessionisti(numeroAddetti.FORMULA_15, 
        			true, 40f, 45f, "D05101", "D05201", "", calcolo.getPosizione());
            
            numAddNorm = numadd;
            
            ore = "D05101";
            settimane = "D05201";
            
            valoreCalcolato = (CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione()) - CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione()) -
         	            CalcoliUtili.getCompensiTerziG(calcolo.getPosizione())) / numadd;
         	            	   
            if ( Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
            	throw new ArithmeticException();
            
            if (valoreCalcolato < 0) 
                segno = 1;
            
            if (valoreCalcolato < min || valoreCalcolato > max)
                coerente = 1;
        } catch (ArithmeticException ae) {
            valoreCalcolato = 0;
            calcolabile = 1;
            coerente = 1;
        }
        
    }

    /**
     * 750-model target for TK26U and UK21U, reached through the _750 key despite its _760 suffix.
     * It passes false and A00501 to NumeroAddetti.
     */
    private void formula16_760() throws Exception {
        try {            
        	NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1.0);
            
        	double numadd = numeroAddetti.calcolaProfessionisti(numeroAddetti.FORMULA_15, 
        				false, 40f, 45f, "D05101", "D05201", "A00501", calcolo.getPosizione());
                       
            numAddNorm = numadd;
            
            ore = "D05101";
            settimane = "D05201";
            soci = "A00501";
            
            valoreCalcolato = (CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione()) - CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione()) -
            CalcoliUtili.getCompensiTerziG(calcolo.getPosizione())) / numadd;
            	            	   
            if ( Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
            	throw new ArithmeticException();
            
            if (valoreCalcolato < 0) 
                segno = 1;
            
            if (valoreCalcolato < min || valoreCalcolato > max)
                coerente = 1;
        } catch (ArithmeticException ae) {
            valoreCalcolato = 0;
            calcolabile = 1;
            coerente = 1;
        }
    }

    /**
     * 740 formula for TK27U. It passes the identifiers OreLavSett and SettLav, not D-codes, to
     * FORMULA_15 with 40 and 45, and records the same two strings.
     */
    private void formula35_740() throws Exception {    
        try {
        	NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1.0);
            
            double numadd = numeroAddetti.calcolaProfessionisti(numeroAddetti.FORMULA_15, 
        			true, 40f, 45f, "OreLavSett", "SettLav", "", calcolo.getPosizione());
            
            numAddNorm = numadd;
            
            ore = "OreLavSett";
            settimane = "SettLav";
            
            valoreCalcolato = (CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione()) - CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione()) -
         	            CalcoliUtili.getCompensiTerziG(calcolo.getPosizione())) / numadd;
         	            	   
            if ( Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
            	throw new ArithmeticException();
            
            if (valoreCalcolato < 0) 
                segno = 1;
            
            if (valoreCalcolato < min || valoreCalcolato > max)
                coerente = 1;
        } catch (ArithmeticException ae) {
            valoreCalcolato = 0;
            calcolabile = 1;
            coerente = 1;
        }        
    }

    /**
     * 750-model target for TK27U: same identifiers as formula35_740, plus false and A00501.
     */
    private void formula35_760() throws Exception {
        try {            
        	NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1.0);
            
        	double numadd = numeroAddetti.calcolaProfessionisti(numeroAddetti.FORMULA_15, 
        				false, 40f, 45f, "OreLavSett", "SettLav", "A00501", calcolo.getPosizione());
                       
            numAddNorm = numadd;
            
            ore = "OreLavSett";
            settimane = "SettLav";
            soci = "A00501";
            
            valoreCalcolato = (CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione()) - CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione()) -
            CalcoliUtili.getCompensiTerziG(calcolo.getPosizione())) / numadd;
            	            	   
            if ( Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
            	throw new ArithmeticException();
            
            if (valoreCalcolato < 0) 
                segno = 1;
            
            if (valoreCalcolato < min || valoreCalcolato > max)
                coerente = 1;
        } catch (ArithmeticException ae) {
            valoreCalcolato = 0;
            calcolabile = 1;
            coerente = 1;
        }
    
    }

    /**
     * FORMULA_21 variant over D06601 and D06701 with 40 and 45. Apart from the count formula and
     * codes it is identical to formula16_740.
     */
    private void formula17_740() throws Exception {
        try {
        	NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1.0);
            
            double numadd = numeroAddetti.calcolaProfessionisti(numeroAddetti.FORMULA_21, 
        			true, 40f, 45f, "D06601", "D06701", "", calcolo.getPosizione());
            
            numAddNorm = numadd;
            
            ore = "D06601";
            settimane = "D06701";
            
            valoreCalcolato = (CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione()) - CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione()) -
         	            CalcoliUtili.getCompensiTerziG(calcolo.getPosizione())) / numadd;
         	            	   
            if ( Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
            	throw new ArithmeticException();
            
            if (valoreCalcolato < 0) 
                segno = 1;
            
            if (valoreCalcolato < min || valoreCalcolato > max)
                coerente = 1;
        } catch (ArithmeticException ae) {
            valoreCalcolato = 0;
            calcolabile = 1;
            coerente = 1;
        }
    }

    /**
     * Counterpart of formula17_740 with false and A00901 as the third code, which soci also
     * records.
     */
    private void formula17_760() throws Exception {
        try {
        	NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1.0);
        	
        	double numadd = numeroAddetti.calcolaProfessionisti(numeroAddetti.FORMULA_21, 
        			false, 40f, 45f, "D06601", "D06701", "A00901", calcolo.getPosizione());
                          
            numAddNorm = numadd;
            
            ore = "D06601";
            settimane = "D06701";
            soci = "A00901";
            
            valoreCalcolato = (CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione()) - CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione()) -
            CalcoliUtili.getCompensiTerziG(calcolo.getPosizione())) / numadd;
            	     
            if ( Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
            	throw new ArithmeticException();
            
            if (valoreCalcolato < 0) 
                segno = 1;
            
            if (valoreCalcolato < min || valoreCalcolato > max)
                coerente = 1;
        } catch (ArithmeticException ae) {
            valoreCalcolato = 0;
            calcolabile = 1;
            coerente = 1;
        }
    }

    /**
     * FORMULA_21 with 40 and 45 over OreLavSett and SettLav; ore and settimane are then assigned
     * separately from the call arguments.
     */
    private void formula18_740() throws Exception {
        try {
        	NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1.0);
            
            double numadd = numeroAddetti.calcolaProfessionisti(numeroAddetti.FORMULA_21, 
        			true, 40f, 45f, "OreLavSett", "SettLav", "", calcolo.getPosizione());
            
            numAddNorm = numadd;

            ore = "OreLavSett";
            settimane = "SettLavAnno";
            
            valoreCalcolato = (CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione()) - CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione()) -
         	            CalcoliUtili.getCompensiTerziG(calcolo.getPosizione())) / numadd;
         	            	   
            if ( Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
            	throw new ArithmeticException();
            
            if (valoreCalcolato < 0) 
                segno = 1;
            
            if (valoreCalcolato < min || valoreCalcolato > max)
                coerente = 1;
        } catch (ArithmeticException ae) {
            valoreCalcolato = 0;
            calcolabile = 1;
            coerente = 1;
        }
    }

    /**
     * Passes OreLavSett, SettLavAnno and A00901 with false, and records those three strings in
     * ore, settimane and soci.
     */
    private void formula18_760() throws Exception {
        try {
        	NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1.0);
        	
        	double numadd = numeroAddetti.calcolaProfessionisti(numeroAddetti.FORMULA_21, 
        			false, 40f, 45f, "OreLavSett", "SettLavAnno", "A00901", calcolo.getPosizione());
                          
            numAddNorm = numadd;
            
            ore = "OreLavSett";
            settimane = "SettLavAnno";
            soci = "A00901";
            
            valoreCalcolato = (CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione()) - CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione()) -
            CalcoliUtili.getCompensiTerziG(calcolo.getPosizione())) / numadd;
            	     
            if ( Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
            	throw new ArithmeticException();
            
            if (valoreCalcolato < 0) 
                segno = 1;
            
            if (valoreCalcolato < min || valoreCalcolato > max)
                coerente = 1;
        } catch (ArithmeticException ae) {
            valoreCalcolato = 0;
            calcolabile = 1;
            coerente = 1;
        }        
    }

    /**
     * FORMULA_22 variant over D04901 and D05001 with 40 and 45; otherwise the common pattern.
     */
    private void formula19_740() throws Exception {
        try {
        	NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1.0);
            
            double numadd = numeroAddetti.calcolaProfessionisti(numeroAddetti.FORMULA_22, 
        			true, 40f, 45f, "D04901", "D05001", "", calcolo.getPosizione());
            
            numAddNorm = numadd;
            
            ore = "D04901";
            settimane = "D05001";
            
            valoreCalcolato = (CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione()) - CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione()) -
         	            CalcoliUtili.getCompensiTerziG(calcolo.getPosizione())) / numadd;
         	            	   
            if ( Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
            	throw new ArithmeticException();
            
            if (valoreCalcolato < 0) 
                segno = 1;
            
            if (valoreCalcolato < min || valoreCalcolato > max)
                coerente = 1;
        } catch (ArithmeticException ae) {
            valoreCalcolato = 0;
            calcolabile = 1;
            coerente = 1;
        }
    }

    /**
     * 740 formula for SK30U. It takes the count from FORMULA_64 with 50 and 48 over D09801 and
     * D09901.
     */
    private void formula14_740() throws Exception {
        try {
            NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1.0);
            double numadd = numeroAddetti.calcolaProfessionisti(numeroAddetti.FORMULA_64, 
        			true, 50f, 48f, "D09801", "D09901", "", calcolo.getPosizione());
            
            numAddNorm = numadd;
            
            ore = "D09801";
            settimane = "D09901";
            
            valoreCalcolato = (CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione()) - CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione()) -
        	            CalcoliUtili.getCompensiTerziG(calcolo.getPosizione())) / numadd;
        	            	   
            if ( Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
            	throw new ArithmeticException();
            
            if (valoreCalcolato < 0) 
                segno = 1;
            
            if (valoreCalcolato < min || valoreCalcolato > max)
                coerente = 1;
        } catch (ArithmeticException ae) {
            valoreCalcolato = 0;
            calcolabile = 1;
            coerente = 1;
        }
    }

    /**
     * 750 formula for SK30U; the third code is A00601 rather than the A00501 most 750 variants
     * use.
     */
    private void formula14_750() throws Exception {
        try {
            NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1.0);
            
            double numadd = numeroAddetti.calcolaProfessionisti(numeroAddetti.FORMULA_64, 
        			false, 50f, 48f, "D09801", "D09901", "A00601", calcolo.getPosizione());

            numAddNorm = numadd;
            
            ore = "D09801";
            settimane = "D09901";
            soci = "A00601";
            
            valoreCalcolato = (CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione()) - CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione()) -
        	            CalcoliUtili.getCompensiTerziG(calcolo.getPosizione())) / numadd;
        	            	   
            if ( Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
            	throw new ArithmeticException();
            
            if (valoreCalcolato < 0) 
                segno = 1;
            
            if (valoreCalcolato < min || valoreCalcolato > max)
                coerente = 1;
        } catch (ArithmeticException ae) {
            valoreCalcolato = 0;
            calcolabile = 1;
            coerente = 1;
        }
    }

    /**
     * 740 formula for UK03U: FORMULA_15 with 50 and 48 over D05001 and D05101.
     */
    private void formula1_740() throws Exception {    
        try {
        	NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1.0);
            
            double numadd = numeroAddetti.calcolaProfessionisti(numeroAddetti.FORMULA_15, 
        			true, 50f, 48f, "D05001", "D05101", "", calcolo.getPosizione());
            
            numAddNorm = numadd;
            
            ore = "D05001";
            settimane = "D05101";
            
            valoreCalcolato = (CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione()) - CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione()) -
         	            CalcoliUtili.getCompensiTerziG(calcolo.getPosizione())) / numadd;
         	            	   
            if ( Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
            	throw new ArithmeticException();
            
            if (valoreCalcolato < 0) 
                segno = 1;
            
            if (valoreCalcolato < min || valoreCalcolato > max)
                coerente = 1;
        } catch (ArithmeticException ae) {
            valoreCalcolato = 0;
            calcolabile = 1;
            coerente = 1;
        }
    }

    /**
     * 750 formula for UK03U: same codes, false flag, and A00501 as the third code.
     */
    private void formula1_750() throws Exception {
        try {
        	NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1.0);
            
        	double numadd = numeroAddetti.calcolaProfessionisti(numeroAddetti.FORMULA_15, 
        				false, 50f, 48f, "D05001", "D05101", "A00501", calcolo.getPosizione());
                       
            numAddNorm = numadd;
            
            ore = "D05001";
            settimane = "D05101";
            soci = "A00501";
            
            valoreCalcolato = (CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione()) - CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione()) -
            CalcoliUtili.getCompensiTerziG(calcolo.getPosizione())) / numadd;
            	            	   
            if ( Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
            	throw new ArithmeticException();
            
            if (valoreCalcolato < 0) 
                segno = 1;
            
            if (valoreCalcolato < min || valoreCalcolato > max)
                coerente = 1;
        } catch (ArithmeticException ae) {
            valoreCalcolato = 0;
            calcolabile = 1;
            coerente = 1;
        }
    }

    /**
     * 740 formula for UK04U: FORMULA_15 with 50 and 48 over D04501 and D04601.
     */
    private void formula2_740() throws Exception {    
        try {
        	NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1.0);
            
            double numadd = numeroAddetti.calcolaProfessionisti(numeroAddetti.FORMULA_15, 
        			true, 50f, 48f, "D04501", "D04601", "", calcolo.getPosizione());
            
            numAddNorm = numadd;
            
            ore = "D04501";
            settimane = "D04601";
            
            valoreCalcolato = (CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione()) - CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione()) -
         	            CalcoliUtili.getCompensiTerziG(calcolo.getPosizione())) / numadd;
         	            	   
            if ( Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
            	throw new ArithmeticException();
            
            if (valoreCalcolato < 0) 
                segno = 1;
            
            if (valoreCalcolato < min || valoreCalcolato > max)
                coerente = 1;
        } catch (ArithmeticException ae) {
            valoreCalcolato = 0;
            calcolabile = 1;
            coerente = 1;
        }
    }

    /**
     * 750 formula for UK04U, adding A00501 as the third code.
     */
    private void formula2_750() throws Exception {
        try {
        	NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1.0);
            
        	double numadd = numeroAddetti.calcolaProfessionisti(numeroAddetti.FORMULA_15, 
        				false, 50f, 48f, "D04501", "D04601", "A00501", calcolo.getPosizione());
                       
            numAddNorm = numadd;
            
            ore = "D04501";
            settimane = "D04601";
            soci = "A00501";
            
            valoreCalcolato = (CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione()) - CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione()) -
            CalcoliUtili.getCompensiTerziG(calcolo.getPosizione())) / numadd;
            	            	   
            if ( Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
            	throw new ArithmeticException();
            
            if (valoreCalcolato < 0) 
                segno = 1;
            
            if (valoreCalcolato < min || valoreCalcolato > max)
                coerente = 1;
        } catch (ArithmeticException ae) {
            valoreCalcolato = 0;
            calcolabile = 1;
            coerente = 1;
        }
    }

    /**
     * 740 formula for UK05U: FORMULA_15 with 50 and 48 over D05301 and D05401.
     */
    private void formula3_740() throws Exception {
        try {
        	NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1.0);
            
            double numadd = numeroAddetti.calcolaProfessionisti(numeroAddetti.FORMULA_15, 
        			true, 50f, 48f, "D05301", "D05401", "", calcolo.getPosizione());
            
            numAddNorm = numadd;
            
            ore = "D05301";
            settimane = "D05401";
            
            valoreCalcolato = (CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione()) - CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione()) -
         	            CalcoliUtili.getCompensiTerziG(calcolo.getPosizione())) / numadd;
         	            	   
            if ( Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
            	throw new ArithmeticException();
            
            if (valoreCalcolato < 0) 
                segno = 1;
            
            if (valoreCalcolato < min || valoreCalcolato > max)
                coerente = 1;
        } catch (ArithmeticException ae) {
            valoreCalcolato = 0;
            calcolabile = 1;
            coerente = 1;
        }
    }

    /**
     * 750 formula for UK18U over D05401 and D05501 with A00501. It is declared before its 740
     * partner, which does not matter because methods are found by name.
     */
    private void formula5_750() throws Exception {
        try {
        	NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1.0);
            
        	double numadd = numeroAddetti.calcolaProfessionisti(numeroAddetti.FORMULA_15, 
        				false, 50f, 48f, "D05401", "D05501", "A00501", calcolo.getPosizione());
                       
            numAddNorm = numadd;
            
            ore = "D05401";
            settimane = "D05501";
            soci = "A00501";
            
            valoreCalcolato = (CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione()) - CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione()) -
            CalcoliUtili.getCompensiTerziG(calcolo.getPosizione())) / numadd;
            	            	   
            if ( Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
            	throw new ArithmeticException();
            
            if (valoreCalcolato < 0) 
                segno = 1;
            
            if (valoreCalcolato < min || valoreCalcolato > max)
                coerente = 1;
        } catch (ArithmeticException ae) {
            valoreCalcolato = 0;
            calcolabile = 1;
            coerente = 1;
        }
    }

    /**
     * 740 formula for UK18U. It shares D05401 with formula3's second code, but here D05401 is the
     * first code.
     */
    private void formula5_740() throws Exception {    
        try {
        	NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1.0);
            
            double numadd = numeroAddetti.calcolaProfessionisti(numeroAddetti.FORMULA_15, 
        			true, 50f, 48f, "D05401", "D05501", "", calcolo.getPosizione());
            
            numAddNorm = numadd;
            
            ore = "D05401";
            settimane = "D05501";
            
            valoreCalcolato = (CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione()) - CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione()) -
         	            CalcoliUtili.getCompensiTerziG(calcolo.getPosizione())) / numadd;
         	            	   
            if ( Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
            	throw new ArithmeticException();
            
            if (valoreCalcolato < 0) 
                segno = 1;
            
            if (valoreCalcolato < min || valoreCalcolato > max)
                coerente = 1;
        } catch (ArithmeticException ae) {
            valoreCalcolato = 0;
            calcolabile = 1;
            coerente = 1;
        }
    }

    /**
     * 750 formula for UK05U, adding A00501 as the third code.
     */
    private void formula3_750() throws Exception {
        try {
        	NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1.0);
            
        	double numadd = numeroAddetti.calcolaProfessionisti(numeroAddetti.FORMULA_15, 
        				false, 50f, 48f, "D05301", "D05401", "A00501", calcolo.getPosizione());
                       
            numAddNorm = numadd;
            
            ore = "D05301";
            settimane = "D05401";
            soci = "A00501";
            
            valoreCalcolato = (CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione()) - CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione()) -
            CalcoliUtili.getCompensiTerziG(calcolo.getPosizione())) / numadd;
            	            	   
            if ( Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
            	throw new ArithmeticException();
            
            if (valoreCalcolato < 0) 
                segno = 1;
            
            if (valoreCalcolato < min || valoreCalcolato > max)
                coerente = 1;
        } catch (ArithmeticException ae) {
            valoreCalcolato = 0;
            calcolabile = 1;
            coerente = 1;
        }
    }

    /**
     * Counterpart of formula19_740 with false and A00801 as the third code.
     */
    private void formula19_760() throws Exception {
        try {
        	NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1.0);
        	
        	double numadd = numeroAddetti.calcolaProfessionisti(numeroAddetti.FORMULA_22, 
        			false, 40f, 45f, "D04901", "D05001", "A00801", calcolo.getPosizione());
                          
            numAddNorm = numadd;
            
            ore = "D04901";
            settimane = "D05001";
            soci = "A00801";
            
            valoreCalcolato = (CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione()) - CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione()) -
            CalcoliUtili.getCompensiTerziG(calcolo.getPosizione())) / numadd;
            	            	   
            if ( Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
            	throw new ArithmeticException();
            
            if (valoreCalcolato < 0) 
                segno = 1;
            
            if (valoreCalcolato < min || valoreCalcolato > max)
                coerente = 1;
        } catch (ArithmeticException ae) {
            valoreCalcolato = 0;
            calcolabile = 1;
            coerente = 1;
        }
        
    }

    /**
     * Divides revenues by the FORMULA_1 worker count times 312 * 8 = 2496. Example: revenues of
     * 249600 with a count of 2 give 249600 / 4992 = 50. A zero count yields Infinity or NaN and
     * the not-computable path. This formula records no codes and never sets numAddNorm.
     */
    private void formula4_740() throws Exception {
        try {
            NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());
            valoreCalcolato = CalcoliUtili.getRicavi(calcolo.getPosizione()) / (numeroAddetti.calcola(numeroAddetti.FORMULA_1, calcolo.getPosizione()) * 312 * 8);
            if ( Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
            	throw new ArithmeticException();
            
            if (valoreCalcolato < 0) 
                segno = 1;
            
            if (valoreCalcolato < min || valoreCalcolato > max)
                coerente = 1;
        } catch (ArithmeticException ae) {
            valoreCalcolato = 0;
            calcolabile = 1;
            coerente = 1;
        }
    }

    /**
     * Like formula4_740, but uses FORMULA_6 and passes the month weighting both to getInstance and
     * to calcola.
     */
    private void formula4_760() throws Exception {
        try {
            NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());
            valoreCalcolato = CalcoliUtili.getRicavi(calcolo.getPosizione()) / (numeroAddetti.calcola(numeroAddetti.FORMULA_6, calcolo.getPosizione(), calcolo.getPonderazioneMesi()) * 312 * 8);
            if ( Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
            	throw new ArithmeticException();
            
            if (valoreCalcolato < 0) 
                segno = 1;
            
            if (valoreCalcolato < min || valoreCalcolato > max)
                coerente = 1;
        } catch (ArithmeticException ae) {
            valoreCalcolato = 0;
            calcolabile = 1;
            coerente = 1;
        }
    }
    
    /**
     * Builds the count directly: A00101 plus A00201, divided by 312, plus the correction from
     * fattoreCorrettivoProf740. The divisor is 1800 times that count, and numAddNorm gets the same
     * product as count*40*45. Example: 312 and 156 with a correction of 1 give 2.5, so the divisor
     * is 4500, and 60000 - 10000 - 5000 = 45000 yields 10.
     */
    private void formula6E_740() throws Exception {
        try {
            double numeroAddetti =
                (getDoubleValue("A00101") + getDoubleValue("A00201")) / 312. +
                this.fattoreCorrettivoProf740();
            numAddNorm = numeroAddetti * 40 * 45;
            valoreCalcolato = 
                (CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione()) - CalcoliUtili.getCompensiTerziG(calcolo.getPosizione()) -
                 CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione())) / (1800 * numeroAddetti);
            if ( Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
            	throw new ArithmeticException();
            
            if (valoreCalcolato < 0) 
                segno = 1;
		
            if (valoreCalcolato < min || valoreCalcolato > max)
                coerente = 1;
        } catch (ArithmeticException ae) {
            valoreCalcolato = 0;
            calcolabile = 1;
            coerente = 1;
        }
    }
    
    /**
     * The correction term is scaled by A00501, so a zero A00501 removes it. If A00101 and A00201
     * are also zero the count is 0 and the result is not computable.
     */
    private void formula6E_760() throws Exception {
        try {
            double numeroAddetti =
                (getDoubleValue("A00101") + getDoubleValue("A00201")) / 312. +
                this.fattoreCorrettivoProf750760() * getDoubleValue("A00501");
            numAddNorm = numeroAddetti * 40 * 45;
            valoreCalcolato = 
                (CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione()) - CalcoliUtili.getCompensiTerziG(calcolo.getPosizione()) -
                 CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione())) / (1800 * numeroAddetti);
            if ( Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
            	throw new ArithmeticException();
            
            if (valoreCalcolato < 0) 
                segno = 1;
		
            if (valoreCalcolato < min || valoreCalcolato > max)
                coerente = 1;
        } catch (ArithmeticException ae) {
            valoreCalcolato = 0;
            calcolabile = 1;
            coerente = 1;
        }
    }
    
    /**
     * Same count as formula6E_740 but normalised by 2400 = 50 * 48. Example: a count of 2.5 gives
     * a divisor of 6000, so 45000 becomes 7.5. ore and settimane are set only for uk01u, tk10u,
     * uk16u and uk20u; any other code leaves them as they were.
     */
    private void formula20_740() throws Exception {
        try {
            double numeroAddetti =
                (getDoubleValue("A00101") + getDoubleValue("A00201")) / 312. +
                this.fattoreCorrettivoProf740();
            numAddNorm = numeroAddetti * 50 * 48;
            // The recorded codes here are informational only; unlike the NumeroAddetti formulas,
            // they do not feed the count.
            if (calcolo.getCodiceStudio().equalsIgnoreCase("uk01u")) {
            	ore = "D02701";
                settimane = "D02801";
            } else if (calcolo.getCodiceStudio().equalsIgnoreCase("tk10u"))	{
            	ore = "D06701";
                settimane = "D06801";
            } else if (calcolo.getCodiceStudio().equalsIgnoreCase("uk16u"))	{
            	ore = "D07001";
                settimane = "D07101";
            } else if (calcolo.getCodiceStudio().equalsIgnoreCase("uk20u")) {
            	ore = "D04201";
                settimane = "D04301";
            }
            valoreCalcolato = 
                (CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione()) - CalcoliUtili.getCompensiTerziG(calcolo.getPosizione()) -
                 CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione())) / (2400 * numeroAddetti);
            if ( Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
            	throw new ArithmeticException();
            
            if (valoreCalcolato < 0) 
                segno = 1;
		
            if (valoreCalcolato < min || valoreCalcolato > max)
                coerente = 1;
        } catch (ArithmeticException ae) {
            valoreCalcolato = 0;
            calcolabile = 1;
            coerente = 1;
        }
    }

    /**
     * 760 counterpart of formula20_740: the correction is multiplied by A00501, and each
     * recognised code also records A00501 in soci.
     */
    private void formula20_760() throws Exception {
        try {
            double numeroAddetti =
                (getDoubleValue("A00101") + getDoubleValue("A00201")) / 312. +
                this.fattoreCorrettivoProf750760() * getDoubleValue("A00501");
            numAddNorm = numeroAddetti * 50 * 48;
           if (calcolo.getCodiceStudio().equalsIgnoreCase("uk01u")) {
        	   ore = "D02701";
               settimane = "D02801";
               soci = "A00501";
            } else if (calcolo.getCodiceStudio().equalsIgnoreCase("tk10u")) {
            	ore = "D06701";
                settimane = "D06801";
                soci = "A00501";
            } else if (calcolo.getCodiceStudio().equalsIgnoreCase("uk16u")) {
            	ore = "D07001";
                settimane = "D07101";
                soci = "A00501";
            } else if (calcolo.getCodiceStudio().equalsIgnoreCase("uk20u")) {
            	ore = "D04201";
                settimane = "D04301";
                soci = "A00501";
            }            
            valoreCalcolato = 
                (CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione()) - CalcoliUtili.getCompensiTerziG(calcolo.getPosizione()) -
                 CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione())) / (2400 * numeroAddetti);
            if ( Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
            	throw new ArithmeticException();
            
            if (valoreCalcolato < 0) 
                segno = 1;
		
            if (valoreCalcolato < min || valoreCalcolato > max)
                coerente = 1;
        } catch (ArithmeticException ae) {
            valoreCalcolato = 0;
            calcolabile = 1;
            coerente = 1;
        }
    }

    /**
     * Adds A00301 to the A-values before dividing by 312. The "* 1" mirrors formula21_760, where
     * A00601 takes its place. Example: 312, 0 and 312 with a correction of 1 give 3, so the
     * divisor is 5400.
     */
    private void formula21_740() throws Exception {
        try {
            double numeroAddetti =
                (getDoubleValue("A00101") + getDoubleValue("A00201") +
                 getDoubleValue("A00301")) / 312. +
                this.fattoreCorrettivoProf740() * 1;
            numAddNorm = numeroAddetti * 40 * 45;
            ore = "D08701";
            settimane = "D08801";
            valoreCalcolato = 
                (CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione()) - CalcoliUtili.getCompensiTerziG(calcolo.getPosizione()) -
                 CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione())) / (1800 * numeroAddetti);
            if ( Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
            	throw new ArithmeticException();
            
            if (valoreCalcolato < 0) 
                segno = 1;
		
            if (valoreCalcolato < min || valoreCalcolato > max)
                coerente = 1;
        } catch (ArithmeticException ae) {
            valoreCalcolato = 0;
            calcolabile = 1;
            coerente = 1;
        }
    }

    /**
     * 760 counterpart of formula21_740: the correction is scaled by A00601, which is also recorded
     * as soci.
     */
    private void formula21_760() throws Exception {
        try {
            double numeroAddetti =
                (getDoubleValue("A00101") + getDoubleValue("A00201") +
                 getDoubleValue("A00301")) / 312. +
                this.fattoreCorrettivoProf750760() * getDoubleValue("A00601");
            numAddNorm = numeroAddetti * 40 * 45;
            ore = "D08701";
            settimane = "D08801";
            soci = "A00601";
            valoreCalcolato = 
                (CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione()) - CalcoliUtili.getCompensiTerziG(calcolo.getPosizione()) -
                 CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione())) / (1800 * numeroAddetti);
            if ( Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
            	throw new ArithmeticException();
            
            if (valoreCalcolato < 0) 
                segno = 1;
		
            if (valoreCalcolato < min || valoreCalcolato > max)
                coerente = 1;
        } catch (ArithmeticException ae) {
            valoreCalcolato = 0;
            calcolabile = 1;
            coerente = 1;
        }
    }

    /**
     * For tk25u the NumeroAddetti count is itself the divisor. For uk08u the divisor is the
     * computed count times 2400, stored in numAddNorm. Because the division below uses numAddNorm,
     * any other code leaves the divisor at its prior value, 0 on a fresh instance, and the result
     * becomes not computable.
     */
    private void formula22_740() throws Exception {
        try {
        	NumeroAddetti numAdd = NumeroAddetti.getInstance(1.0);
        	// Left unassigned by the if/else, which compiles because it is read only inside the
        	// branches.
        	double numeroAddetti;
        	
            if (calcolo.getCodiceStudio().equalsIgnoreCase("tk25u")) {
               numeroAddetti = numAdd.calcolaProfessionisti(numAdd.FORMULA_15, 
            			true, 50f, 48f, "D07101", "D07201", "", calcolo.getPosizione());
               numAddNorm = numeroAddetti;
               ore = "D07101";
               settimane = "D07201";
            }
            else if (calcolo.getCodiceStudio().equalsIgnoreCase("uk08u")) {                 
            	numeroAddetti =
                    (getDoubleValue("A00101") + getDoubleValue("A00201") + getDoubleValue("A00301")) / 312. +
                    this.fattoreCorrettivoProf740() * 1;
                numAddNorm = numeroAddetti * 50 * 48;
                ore = "D03701";
                settimane = "D03801";
            }
            
             // numAddNorm, not the local count, is the divisor here, so both branches must assign
             // it.
             valoreCalcolato = 
                    (CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione()) - CalcoliUtili.getCompensiTerziG(calcolo.getPosizione()) -
                     CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione())) / numAddNorm;
             
             if ( Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
             	throw new ArithmeticException();
             
	            if (valoreCalcolato < 0) 
	                segno = 1;
			
	            if (valoreCalcolato < min || valoreCalcolato > max)
	                coerente = 1;
        } catch (ArithmeticException ae) {
            valoreCalcolato = 0;
            calcolabile = 1;
            coerente = 1;
        }
    }

    /**
     * 760 counterpart of formula22_740. tk25u passes false and A00501; uk08u scales the correction
     * by A00601. Each branch records its own third code in soci.
     */
    private void formula22_760() throws Exception {
        try {
        	NumeroAddetti numAdd = NumeroAddetti.getInstance(1.0);
        	double numeroAddetti;
        	
            if (calcolo.getCodiceStudio().equalsIgnoreCase("tk25u")) {
               numeroAddetti = numAdd.calcolaProfessionisti(numAdd.FORMULA_15, 
            			false, 50f, 48f, "D07101", "D07201", "A00501", calcolo.getPosizione());
               numAddNorm = numeroAddetti;
               ore = "D07101";
               settimane = "D07201";
               soci = "A00501";
            }
            else if (calcolo.getCodiceStudio().equalsIgnoreCase("uk08u")) {                 
            	numeroAddetti =
                    (getDoubleValue("A00101") + getDoubleValue("A00201") + getDoubleValue("A00301")) / 312. +
                    this.fattoreCorrettivoProf750760() * getDoubleValue("A00601");
                numAddNorm = numeroAddetti * 50 * 48;
                ore = "D03701";
                settimane = "D03801";
                soci = "A00601";
            }
            
             valoreCalcolato = 
                    (CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione()) - CalcoliUtili.getCompensiTerziG(calcolo.getPosizione()) -
                     CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione())) / numAddNorm;
             
             if ( Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
             	throw new ArithmeticException();
             
            if (valoreCalcolato < 0) 
                segno = 1;
		
            if (valoreCalcolato < min || valoreCalcolato > max)
                coerente = 1;
        } catch (ArithmeticException ae) {
            valoreCalcolato = 0;
            calcolabile = 1;
            coerente = 1;
        }
    }

    /**
     * Same count as formula6E_740 with the 1800 divisor. The four study-code branches only choose
     * the recorded ore and settimane. Example: uk56u records D02701 and D02801 but still divides
     * by 1800 times the count.
     */
    private void formula23_740() throws Exception {
        try {
            double numeroAddetti =
                (getDoubleValue("A00101") + getDoubleValue("A00201")) / 312. +
                this.fattoreCorrettivoProf740();
            numAddNorm = numeroAddetti * 40 * 45;
            if (calcolo.getCodiceStudio().equalsIgnoreCase("tk29u")) {
            	ore = "D04801";
            	settimane = "D04901";
            }
            else if (calcolo.getCodiceStudio().equalsIgnoreCase("tk19u")) {
            	ore = "D03901";
            	settimane = "D04001";
            }
            else if (calcolo.getCodiceStudio().equalsIgnoreCase("tk22u")) {
            	ore = "D04701";
            	settimane = "D04801";
            }
            else if (calcolo.getCodiceStudio().equalsIgnoreCase("uk56u")) {
            	ore = "D02701";
            	settimane = "D02801";
            }
            
            valoreCalcolato = (CalcoliUtili.getCompensiDichiaratiG(calcolo.
              getPosizione()) - CalcoliUtili.getCompensiTerziG(calcolo.
              getPosizione()) -
              CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione())) /
              (1800 * numeroAddetti);
            if ( Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
            	throw new ArithmeticException();
            
            if (valoreCalcolato < 0) 
                segno = 1;
		
            if (valoreCalcolato < min || valoreCalcolato > max)
                coerente = 1;
        } catch (ArithmeticException ae) {
            valoreCalcolato = 0;
            calcolabile = 1;
            coerente = 1;
        }
    }

    /**
     * 760 counterpart of formula23_740: the correction is scaled by A00501, and A00501 is recorded
     * as soci for every recognised code.
     */
    private void formula23_760() throws Exception {    
        try {
            double numeroAddetti =
                (getDoubleValue("A00101") + getDoubleValue("A00201")) / 312. +
                this.fattoreCorrettivoProf750760() * getDoubleValue("A00501");
            numAddNorm = numeroAddetti * 40 * 45;
            if (calcolo.getCodiceStudio().equalsIgnoreCase("tk29u")) {
            	ore = "D04801";
            	settimane = "D04901";
            	soci = "A00501";
            }
            else if (calcolo.getCodiceStudio().equalsIgnoreCase("tk19u")) {
            	ore = "D03901";
            	settimane = "D04001";
            	soci = "A00501";
            }
            else if (calcolo.getCodiceStudio().equalsIgnoreCase("tk22u")) {
            	ore = "D04701";
            	settimane = "D04801";
            	soci = "A00501";
            }
            else if (calcolo.getCodiceStudio().equalsIgnoreCase("uk56u")) {
            	ore = "D02701";
            	settimane = "D02801";
            	soci = "A00501";
            }
            
            valoreCalcolato = (CalcoliUtili.getCompensiDichiaratiG(calcolo.
              getPosizione()) - CalcoliUtili.getCompensiTerziG(calcolo.
              getPosizione()) -
              CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione())) /
              (1800 * numeroAddetti);
            if ( Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
            	throw new ArithmeticException();
            
            if (valoreCalcolato < 0) 
                segno = 1;
		
            if (valoreCalcolato < min || valoreCalcolato > max)
                coerente = 1;
        } catch (ArithmeticException ae) {
            valoreCalcolato = 0;
            calcolabile = 1;
            coerente = 1;
        }
    }

    /**
     * sg99u reads D04001 and D04101; every other code, TG73B in practice, reads MD04601 and
     * MD04701. Both branches use FORMULA_64 with 40 and 45, and the count is the divisor.
     */
    private void formula25_740() throws Exception {    
        try {
        	NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1.0);
        	double numAdd;
        	
            if (calcolo.getCodiceStudio().equalsIgnoreCase("sg99u")) {
               numAdd = numeroAddetti.calcolaProfessionisti(numeroAddetti.FORMULA_64, 
                		true, 40f, 45f, "D04001", "D04101", "", calcolo.getPosizione());
            	numAddNorm = numAdd;
            	ore = "D04001";
            	settimane = "D04101";
            }
            else {
               numAdd = numeroAddetti.calcolaProfessionisti(numeroAddetti.FORMULA_64, 
            			true, 40f, 45f, "MD04601", "MD04701", "", calcolo.getPosizione());
            	numAddNorm = numAdd;
            	ore = "MD04601";
            	settimane = "MD04701";
            }
            // The amounts are read after the count, so a failure inside NumeroAddetti happens
            // before any CalcoliUtili call.
            double compensi = CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione());
            double compensiTerzi = CalcoliUtili.getCompensiTerziG(calcolo.getPosizione());
            double spese = CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione());
            
            valoreCalcolato = (compensi - compensiTerzi - spese) / numAdd;
           
            if ( Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
            	throw new ArithmeticException();
            
            if (valoreCalcolato < 0) 
                segno = 1;
			
            if (valoreCalcolato < min || valoreCalcolato > max)
                coerente = 1;
        } catch (ArithmeticException ae) {
            valoreCalcolato = 0;
            calcolabile = 1;
            coerente = 1;
        }
    }

    /**
     * 760 counterpart of formula25_740 with false and A00601. Here numAddNorm and soci are
     * assigned after the amounts are read, not inside the branches.
     */
    private void formula25_760() throws Exception {
        try {
        	NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1.0);
        	double numAdd;
        	
            if (calcolo.getCodiceStudio().equalsIgnoreCase("sg99u")) {
               numAdd = numeroAddetti.calcolaProfessionisti(numeroAddetti.FORMULA_64, 
                		false, 40f, 45f, "D04001", "D04101", "A00601", calcolo.getPosizione());
            	ore = "D04001";
            	settimane = "D04101";
            }
            else {
               numAdd = numeroAddetti.calcolaProfessionisti(numeroAddetti.FORMULA_64, 
            			false, 40f, 45f, "MD04601", "MD04701", "A00601", calcolo.getPosizione());
            	ore = "MD04601";
            	settimane = "MD04701";
            }
            double compensi = CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione());
            double compensiTerzi = CalcoliUtili.getCompensiTerziG(calcolo.getPosizione());
            double spese = CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione());
            
            numAddNorm = numAdd;
            soci = "A00601";
            
            valoreCalcolato = (compensi - compensiTerzi - spese) / numAdd;
            
            if ( Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
            	throw new ArithmeticException();
            
            if (valoreCalcolato < 0) 
                segno = 1;
			
            if (valoreCalcolato < min || valoreCalcolato > max)
                coerente = 1;
        } catch (ArithmeticException ae) {
            valoreCalcolato = 0;
            calcolabile = 1;
            coerente = 1;
    } 
    }

    /**
     * Hours-style inputs default to 40 and 45 when zero and are capped there, so their weight is
     * at most 1. Example: MD04901 = 30 and MD05001 = 45 give 0.75 * 1 = 0.75. With A-values
     * summing to 624 the count is 2.75 and the divisor is 4950.
     */
    private void formula28_740() throws Exception {
        try {
            double md04901 = 40, md05001 = 45;
            if (getDoubleValue("MD04901") != 0) {
                md04901 = getDoubleValue("MD04901");
            }
            if (getDoubleValue("MD05001") != 0) {
                md05001 = getDoubleValue("MD05001");
            }
            // The five A-values are summed before the single division by 312, and the weight is
            // added once, for one person.
            double numAdd =
                (getDoubleValue("A00101") + getDoubleValue("A00201") +
                 getDoubleValue("A00301") + getDoubleValue("A00401") +
                 getDoubleValue("A00501")) / 312. +
                Math.min(40.0, md04901) / 40 *
                (Math.min(45.0, md05001) / 45);
            valoreCalcolato = (CalcoliUtili.getCompensiDichiaratiG(calcolo.
              getPosizione()) - CalcoliUtili.getCompensiTerziG(calcolo.
              getPosizione()) - CalcoliUtili.getSpeseCoCoCoG(calcolo.
              getPosizione())) / (1800. * numAdd);
            if ( Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
            	throw new ArithmeticException();
            
            if (valoreCalcolato < 0) 
                segno = 1;
			
            if (valoreCalcolato < min || valoreCalcolato > max)
                coerente = 1;
        } catch (ArithmeticException ae) {
            valoreCalcolato = 0;
            calcolabile = 1;
            coerente = 1;
        }
    }

    /**
     * The MD totals are divided by A00801, taken as 1 when zero to avoid dividing by zero, then
     * capped and scaled. A weight at or below 0 becomes 1. Example: A00801 = 2, MD04901 = 60 and
     * MD05001 = 90 give 0.75 and 1, so 0.75 * 1 * 2 = 1.5 is added.
     */
    private void formula28_760() throws Exception {
        try {
            double a00801 = getDoubleValue("A00801");
            if (a00801 == 0) {
                a00801 = 1;
            }
            double md04901 = getDoubleValue("MD04901") / a00801;
            double md05001 = getDoubleValue("MD05001") / a00801;
            md04901 = Math.min(md04901, 40.0) / 40;
            md05001 = Math.min(md05001, 45.0) / 45;
            // Zero totals therefore count as full weight, the same outcome as the 40 and 45
            // defaults in formula28_740.
            if (md04901 <= 0) {
                md04901 = 1;
            }
            if (md05001 <= 0) {
                md05001 = 1;
            }
            double numAdd =
                (getDoubleValue("A00101") + getDoubleValue("A00201") +
                 getDoubleValue("A00301") + getDoubleValue("A00401") +
                 getDoubleValue("A00501")) / 312. + md04901 * md05001 * a00801;
            valoreCalcolato = (CalcoliUtili.getCompensiDichiaratiG(calcolo.
              getPosizione()) - CalcoliUtili.getCompensiTerziG(calcolo.
              getPosizione()) - CalcoliUtili.getSpeseCoCoCoG(calcolo.
              getPosizione())) / (1800. * numAdd);
            if ( Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
            	throw new ArithmeticException();
            
            if (valoreCalcolato < 0) 
                segno = 1;
			
            if (valoreCalcolato < min || valoreCalcolato > max)
                coerente = 1;
        } catch (ArithmeticException ae) {
            valoreCalcolato = 0;
            calcolabile = 1;
            coerente = 1;
        }
    }

    /**
     * Same scheme as formula28_740, reading MD06601 and MD06701 and adding A00601 to the A-value
     * sum.
     */
    private void formula29_740() throws Exception {
        try {
            double md06601 = 40, md06701 = 45;
            if (getDoubleValue("MD06601") != 0) {
                md06601 = getDoubleValue("MD06601");
            }
            if (getDoubleValue("MD06701") != 0) {
                md06701 = getDoubleValue("MD06701");
            }
            double numAdd =
                (getDoubleValue("A00101") + getDoubleValue("A00201") +
                 getDoubleValue("A00301") + getDoubleValue("A00401") +
                 getDoubleValue("A00501") + getDoubleValue("A00601")) / 312. +
                Math.min(40.0, md06601) / 40 * (Math.min(45.0, md06701) / 45);
            valoreCalcolato = (CalcoliUtili.getCompensiDichiaratiG(calcolo.
              getPosizione()) - CalcoliUtili.getCompensiTerziG(calcolo.
              getPosizione()) - CalcoliUtili.getSpeseCoCoCoG(calcolo.
              getPosizione())) / (1800. * numAdd);
            if ( Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
            	throw new ArithmeticException();
            
            if (valoreCalcolato < 0) 
                segno = 1;
			
            if (valoreCalcolato < min || valoreCalcolato > max)
                coerente = 1;
        } catch (ArithmeticException ae) {
            valoreCalcolato = 0;
            calcolabile = 1;
            coerente = 1;
        }
    }

    /**
     * Per-person averages use A00901, taken as 1 when zero, and an average of zero falls back to
     * 40 or 45. The weighted term multiplies by A00901 as read, so a zero count adds nothing
     * there. Example: A00901 = 3, MD06601 = 90 and MD06701 = 0 give 0.75 * 1 * 3 = 2.25.
     */
    private void formula29_760() throws Exception {
        try {
            double a00901 = getDoubleValue("A00901");
            if (a00901 == 0) {
                a00901 = 1;
            }
            double md06601 = getDoubleValue("MD06601") / a00901;
            double md06701 = getDoubleValue("MD06701") / a00901;            
            if (md06601 == 0) {
                md06601 = 40;
            }
            if (md06701 == 0) {
                md06701 = 45;
            }
            double numAdd =
                (getDoubleValue("A00101") + getDoubleValue("A00201") +
                 getDoubleValue("A00301") + getDoubleValue("A00401") +
                 getDoubleValue("A00501") + getDoubleValue("A00601")) / 312. +
                getDoubleValue("A00901") * (Math.min(40.0, md06601) / 40) *
                (Math.min(45.0, md06701) / 45);
            valoreCalcolato = (CalcoliUtili.getCompensiDichiaratiG(calcolo.
              getPosizione()) - CalcoliUtili.getCompensiTerziG(calcolo.
              getPosizione()) - CalcoliUtili.getSpeseCoCoCoG(calcolo.
              getPosizione())) / (1800. * numAdd);
            if ( Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
            	throw new ArithmeticException();
            
            if (valoreCalcolato < 0) 
                segno = 1;
			
            if (valoreCalcolato < min || valoreCalcolato > max)
                coerente = 1;
        } catch (ArithmeticException ae) {
            valoreCalcolato = 0;
            calcolabile = 1;
            coerente = 1;
        }
    }

    /**
     * Same scheme as formula29_740 with OreLavSett and SettLav; a zero reading defaults to 40 or
     * 45 before capping.
     */
    private void formula30_740() throws Exception {
        try {
            double oreLavSet = 40, settLavAnno = 45;
            if (getDoubleValue("OreLavSett") != 0) {
                oreLavSet = getDoubleValue("OreLavSett");
            }
            if (getDoubleValue("SettLav") != 0) {
                settLavAnno = getDoubleValue("SettLav");
            }
            double numAdd =
                (getDoubleValue("A00101") + getDoubleValue("A00201") +
                 getDoubleValue("A00301") + getDoubleValue("A00401") +
                 getDoubleValue("A00501") + getDoubleValue("A00601")) / 312. +
                Math.min(40.0, oreLavSet) / 40 *
                (Math.min(45.0, settLavAnno) / 45);
            valoreCalcolato = (CalcoliUtili.getCompensiDichiaratiG(calcolo.
              getPosizione()) - CalcoliUtili.getCompensiTerziG(calcolo.
              getPosizione()) - CalcoliUtili.getSpeseCoCoCoG(calcolo.
              getPosizione())) / (1800. * numAdd);
            if ( Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
            	throw new ArithmeticException();
            
            if (valoreCalcolato < 0) 
                segno = 1;
			
            if (valoreCalcolato < min || valoreCalcolato > max)
                coerente = 1;
        } catch (ArithmeticException ae) {
            valoreCalcolato = 0;
            calcolabile = 1;
            coerente = 1;
        }
    }

    /**
     * Same per-person scheme as formula29_760 over OreLavSett and SettLav, including the
     * multiplication by A00901 as read.
     */
    private void formula30_760() throws Exception {
        try {
            double a00901 = getDoubleValue("A00901");
            if (a00901 == 0) {
                a00901 = 1;
            }
            double oreLavSet = getDoubleValue("OreLavSett") / a00901;
            double settLavAnno = getDoubleValue("SettLav") / a00901;
            if (oreLavSet == 0) {
                oreLavSet = 40;
            }
            if (settLavAnno == 0) {
                settLavAnno = 45;
            }
            double numAdd =
                (getDoubleValue("A00101") + getDoubleValue("A00201") +
                 getDoubleValue("A00301") + getDoubleValue("A00401") +
                 getDoubleValue("A00501") + getDoubleValue("A00601")) / 312. +
                getDoubleValue("A00901") * (Math.min(40.0, oreLavSet) / 40) *
                (Math.min(45.0, settLavAnno) / 45);
            valoreCalcolato = (CalcoliUtili.getCompensiDichiaratiG(calcolo.
              getPosizione()) - CalcoliUtili.getCompensiTerziG(calcolo.
              getPosizione()) - CalcoliUtili.getSpeseCoCoCoG(calcolo.
              getPosizione())) / (1800. * numAdd);
            if ( Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
            	throw new ArithmeticException();
            
            if (valoreCalcolato < 0) 
                segno = 1;
			
            if (valoreCalcolato < min || valoreCalcolato > max)
                coerente = 1;
        } catch (ArithmeticException ae) {
            valoreCalcolato = 0;
            calcolabile = 1;
            coerente = 1;
        }
    }

    /**
     * Chooses codes and count formula by study code: tg53u uses D09501/D09601 with FORMULA_21 and
     * 40/45; tk23u uses D06101/D06201 with FORMULA_72 and 50/48; tg87u uses MD05201/MD05301 with
     * FORMULA_21 and 40/45. An unmatched code keeps numAdd at 0, so the result is not computable.
     */
    private void formula26_740() throws Exception {    
        try {
        	NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1.0);
            
            double compensi = CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione());
            double compensiTerzi = CalcoliUtili.getCompensiTerziG(calcolo.getPosizione());
            double spese = CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione());
            double numAdd = 0;
        	
            if (calcolo.getCodiceStudio().equalsIgnoreCase("tg53u")) {
            	ore = "D09501";
            	settimane = "D09601";
            	// ore and settimane are assigned first because this call takes them as its code
            	// arguments; swapping the order would pass the previous values.
            	numAdd = numeroAddetti.calcolaProfessionisti(numeroAddetti.FORMULA_21, 
                		true, 40f, 45f, ore, settimane, "", calcolo.getPosizione());
            }
            else if  (calcolo.getCodiceStudio().equalsIgnoreCase("tk23u")) {
            	ore = "D06101";
            	settimane = "D06201";
            	numAdd = numeroAddetti.calcolaProfessionisti(numeroAddetti.FORMULA_72, 
                		true, 50f, 48f, ore, settimane, "", calcolo.getPosizione());
            }
            else if (calcolo.getCodiceStudio().equalsIgnoreCase("tg87u")) {
            	ore = "MD05201";
            	settimane = "MD05301";
            	numAdd = numeroAddetti.calcolaProfessionisti(numeroAddetti.FORMULA_21, 
                		true, 40f, 45f, ore, settimane, "", calcolo.getPosizione());
            }
            
            numAddNorm = numAdd;
            
            valoreCalcolato = (compensi - compensiTerzi - spese) / numAdd;
            
            if ( Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
            	throw new ArithmeticException();
            
            if (valoreCalcolato < 0) 
                segno = 1;
			
            if (valoreCalcolato < min || valoreCalcolato > max)
                coerente = 1;
        } catch (ArithmeticException ae) {
            valoreCalcolato = 0;
            calcolabile = 1;
            coerente = 1;
        }
    }
    
    /**
     * 760 counterpart of formula26_740. soci is assigned before the call that reads it: A00901 for
     * tg53u and tg87u, A00501 for tk23u.
     */
    private void formula26_760() throws Exception {
        try {
        	NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1.0);
            double compensi = CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione());
            double compensiTerzi = CalcoliUtili.getCompensiTerziG(calcolo.getPosizione());
            double spese = CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione());
            double numAdd = 0;
        	
            if (calcolo.getCodiceStudio().equalsIgnoreCase("tg53u")) {
            	ore = "D09501";
            	settimane = "D09601";
            	soci = "A00901";
            	numAdd = numeroAddetti.calcolaProfessionisti(numeroAddetti.FORMULA_21, 
                		false, 40f, 45f, ore, settimane, soci, calcolo.getPosizione());
            }
            else if  (calcolo.getCodiceStudio().equalsIgnoreCase("tk23u")) {
            	ore = "D06101";
            	settimane = "D06201";
            	soci = "A00501";
            	numAdd = numeroAddetti.calcolaProfessionisti(numeroAddetti.FORMULA_72, 
                		false, 50f, 48f, ore, settimane, soci, calcolo.getPosizione());
            }
            else if (calcolo.getCodiceStudio().equalsIgnoreCase("tg87u")) {
            	ore = "MD05201";
            	settimane = "MD05301";
            	soci = "A00901";
            	numAdd = numeroAddetti.calcolaProfessionisti(numeroAddetti.FORMULA_21, 
                		false, 40f, 45f, ore, settimane, soci, calcolo.getPosizione());
            }
            
            numAddNorm = numAdd;
            
            valoreCalcolato = (compensi - compensiTerzi - spese) / numAdd;
            
            if ( Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
            	throw new ArithmeticException();
            
            if (valoreCalcolato < 0) 
                segno = 1;
			
            if (valoreCalcolato < min || valoreCalcolato > max)
                coerente = 1;
        } catch (ArithmeticException ae) {
            valoreCalcolato = 0;
            calcolabile = 1;
            coerente = 1;
        }
    }

    /**
     * Handles only tg94u, through calcolaProfessionistiCondizionato with a trailing true; any
     * other code leaves numAdd at 0 and the result is not computable.
     */
    private void formula27_740() throws Exception {    
        try {
        	NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1.0);
            
            double compensi = CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione());
            double compensiTerzi = CalcoliUtili.getCompensiTerziG(calcolo.getPosizione());
            double spese = CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione());
            double numAdd = 0;
        	
            if (calcolo.getCodiceStudio().equalsIgnoreCase("tg94u")) {
            	ore = "D05801";
            	settimane = "D05901";
            	numAdd = numeroAddetti.calcolaProfessionistiCondizionato(numeroAddetti.FORMULA_15, 
                		true, 40f, 45f, ore, settimane, "", calcolo.getPosizione(), true);
            }
            
            numAddNorm = numAdd;
            
            valoreCalcolato = (compensi - compensiTerzi - spese) / numAdd;
            
            if ( Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
            	throw new ArithmeticException();
            
            if (valoreCalcolato < 0) 
                segno = 1;
			
            if (valoreCalcolato < min || valoreCalcolato > max)
                coerente = 1;
        } catch (ArithmeticException ae) {
            valoreCalcolato = 0;
            calcolabile = 1;
            coerente = 1;
        }
    }
    
    /**
     * Weights D08701 and D08801 by capping at 40 and 45 and scaling to at most 1; a zero weight
     * becomes 1. Example: D08701 = 20 and D08801 = 0 give 0.5 * 1 = 0.5. With A-values summing to
     * 624 the count is 2.5 and the divisor is 4500.
     */
    private void formula31_740() throws Exception {
        try {
            double d08701 = getDoubleValue("D08701");
            double d08801 = getDoubleValue("D08801");
            double peso_ore,
                peso_set;
            peso_ore = Math.min(d08701, 40);
            peso_set = Math.min(d08801, 45);
            peso_ore = peso_ore / 40;
            peso_set = peso_set / 45;
            if (peso_ore == 0) {
                peso_ore = 1;
            }
            if (peso_set == 0) {
                peso_set = 1;
            }
            double numAdd =
                (getDoubleValue("A00101") + getDoubleValue("A00201") +
                 getDoubleValue("A00301")) / 312. + peso_ore * peso_set;
            valoreCalcolato = (CalcoliUtili.getCompensiDichiaratiG(calcolo.
              getPosizione()) - CalcoliUtili.getCompensiTerziG(calcolo.
              getPosizione()) - CalcoliUtili.getSpeseCoCoCoG(calcolo.
              getPosizione())) / (1800. * numAdd);
            if ( Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
            	throw new ArithmeticException();
            
            if (valoreCalcolato < 0) 
                segno = 1;
			
            if (valoreCalcolato < min || valoreCalcolato > max)
                coerente = 1;
        } catch (ArithmeticException ae) {
            valoreCalcolato = 0;
            calcolabile = 1;
            coerente = 1;
        }
    }

    /**
     * Divides D08701 and D08801 by A00601, taken as 1 when zero, before capping. The guarded
     * A00601 is also the multiplier, so zero partners still count as one weighted person. Example:
     * A00601 = 2, D08701 = 60 and D08801 = 90 give 2 * 0.75 * 1 = 1.5.
     */
    private void formula31_760() throws Exception {
        try {
            double a00601 = getDoubleValue("A00601");
            if (a00601 == 0) {
                a00601 = 1;
            }
            double d08701 = getDoubleValue("D08701");
            double d08801 = getDoubleValue("D08801");
            double peso_ore,
                peso_set;
            peso_ore = d08701 / a00601;
            peso_set = d08801 / a00601;
            peso_ore = Math.min(40, peso_ore) / 40;
            peso_set = Math.min(45, peso_set) / 45;
            if (peso_ore == 0) {
                peso_ore = 1;
            }
            if (peso_set == 0) {
                peso_set = 1;
            }
            double numAdd =
                (getDoubleValue("A00101") + getDoubleValue("A00201") +
                 getDoubleValue("A00301")) / 312. + a00601 *
                (peso_ore * peso_set);
            valoreCalcolato = (CalcoliUtili.getCompensiDichiaratiG(calcolo.
              getPosizione()) - CalcoliUtili.getCompensiTerziG(calcolo.
              getPosizione()) - CalcoliUtili.getSpeseCoCoCoG(calcolo.
              getPosizione())) / (1800. * numAdd);
            if ( Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
            	throw new ArithmeticException();
            
            if (valoreCalcolato < 0) 
                segno = 1;
			
            if (valoreCalcolato < min || valoreCalcolato > max)
                coerente = 1;
        } catch (ArithmeticException ae) {
            valoreCalcolato = 0;
            calcolabile = 1;
            coerente = 1;
        }
    }

    /**
     * 760 counterpart of formula27_740. It uses plain calcolaProfessionisti with false and A00501,
     * not the conditioned variant.
     */
    private void formula27_760() throws Exception {
        try {
        	NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1.0);
            double compensi = CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione());
            double compensiTerzi = CalcoliUtili.getCompensiTerziG(calcolo.getPosizione());
            double spese = CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione());
            double numAdd = 0;
        	
            if (calcolo.getCodiceStudio().equalsIgnoreCase("tg94u")) {
            	ore = "D05801";
            	settimane = "D05901";
            	soci = "A00501";
            	numAdd = numeroAddetti.calcolaProfessionisti(numeroAddetti.FORMULA_15, 
                		false, 40f, 45f, ore, settimane, soci, calcolo.getPosizione());
            }
            
            numAddNorm = numAdd;
            
            valoreCalcolato = (compensi - compensiTerzi - spese) / numAdd;
            
            if ( Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
            	throw new ArithmeticException();
            
            if (valoreCalcolato < 0) 
                segno = 1;
			
            if (valoreCalcolato < min || valoreCalcolato > max)
                coerente = 1;
        } catch (ArithmeticException ae) {
            valoreCalcolato = 0;
            calcolabile = 1;
            coerente = 1;
        }
    }
    
    /**
     * 740 formula for UK02U: FORMULA_15 with 50 and 48 over D05801 and D05901, with the count as
     * the divisor.
     */
    private void formula32_740() throws Exception {    
        try {
        	NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1.0);
            
            double numadd = numeroAddetti.calcolaProfessionisti(numeroAddetti.FORMULA_15, 
        			true, 50f, 48f, "D05801", "D05901", "", calcolo.getPosizione());
            
            numAddNorm = numadd;
            
            ore = "D05801";
            settimane = "D05901";
            
            valoreCalcolato = (CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione()) - CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione()) -
         	            CalcoliUtili.getCompensiTerziG(calcolo.getPosizione())) / numadd;
         	            	   
            if ( Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
            	throw new ArithmeticException();
            
            if (valoreCalcolato < 0) 
                segno = 1;
            
            if (valoreCalcolato < min || valoreCalcolato > max)
                coerente = 1;
        } catch (ArithmeticException ae) {
            valoreCalcolato = 0;
            calcolabile = 1;
            coerente = 1;
        }
    }

    /**
     * 760 formula for UK02U with false and A00501, which soci records.
     */
    private void formula32_760() throws Exception {
        try {
        	NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1.0);
            
            double numadd = numeroAddetti.calcolaProfessionisti(numeroAddetti.FORMULA_15, 
        			false, 50f, 48f, "D05801", "D05901", "A00501", calcolo.getPosizione());
            
            numAddNorm = numadd;
            
            ore = "D05801";
            settimane = "D05901";
            soci = "A00501";
            
            valoreCalcolato = (CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione()) - CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione()) -
         	            CalcoliUtili.getCompensiTerziG(calcolo.getPosizione())) / numadd;
         	            	   
            if ( Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
            	throw new ArithmeticException();
            
            if (valoreCalcolato < 0) 
                segno = 1;
            
            if (valoreCalcolato < min || valoreCalcolato > max)
                coerente = 1;
        } catch (ArithmeticException ae) {
            valoreCalcolato = 0;
            calcolabile = 1;
            coerente = 1;
        }
    }

    /**
     * 740 formula for UK06U: FORMULA_15 with 50 and 48 over D05501 and D05601.
     */
    private void formula33_740() throws Exception {    
        try {
        	NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1.0);
            
            double numadd = numeroAddetti.calcolaProfessionisti(numeroAddetti.FORMULA_15, 
        			true, 50f, 48f, "D05501", "D05601", "", calcolo.getPosizione());
            
            numAddNorm = numadd;

            ore = "D05501";
            settimane = "D05601";
            
            valoreCalcolato = (CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione()) - CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione()) -
         	            CalcoliUtili.getCompensiTerziG(calcolo.getPosizione())) / numadd;
         	            	   
            if ( Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
            	throw new ArithmeticException();
            
            if (valoreCalcolato < 0) 
                segno = 1;
            
            if (valoreCalcolato < min || valoreCalcolato > max)
                coerente = 1;
        } catch (ArithmeticException ae) {
            valoreCalcolato = 0;
            calcolabile = 1;
            coerente = 1;
        }
    }

    /**
     * 760 formula for UK06U, adding A00501 as the third code.
     */
    private void formula33_760() throws Exception {
        try {
        	NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1.0);
            
            double numadd = numeroAddetti.calcolaProfessionisti(numeroAddetti.FORMULA_15, 
        			false, 50f, 48f, "D05501", "D05601", "A00501", calcolo.getPosizione());
            
            numAddNorm = numadd;

            ore = "D05501";
            settimane = "D05601";
            soci = "A00501";
            
            valoreCalcolato = (CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione()) - CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione()) -
         	            CalcoliUtili.getCompensiTerziG(calcolo.getPosizione())) / numadd;
         	            	   
            if ( Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
            	throw new ArithmeticException();
            
            if (valoreCalcolato < 0) 
                segno = 1;
            
            if (valoreCalcolato < min || valoreCalcolato > max)
                coerente = 1;
        } catch (ArithmeticException ae) {
            valoreCalcolato = 0;
            calcolabile = 1;
            coerente = 1;
        }
    }
    
    /**
     * 740 formula for UK17U: FORMULA_15 with 50 and 48 over D04301 and D04401.
     */
    private void formula34_740() throws Exception {    
        try {
        	NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1.0);
            
            double numadd = numeroAddetti.calcolaProfessionisti(numeroAddetti.FORMULA_15, 
        			true, 50f, 48f, "D04301", "D04401", "", calcolo.getPosizione());
            
            numAddNorm = numadd;
            
            ore = "D04301";
            settimane = "D04401";
            
            valoreCalcolato = (CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione()) - CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione()) -
         	            CalcoliUtili.getCompensiTerziG(calcolo.getPosizione())) / numadd;
         	            	   
            if ( Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
            	throw new ArithmeticException();
            
            if (valoreCalcolato < 0) 
                segno = 1;
            
            if (valoreCalcolato < min || valoreCalcolato > max)
                coerente = 1;
        } catch (ArithmeticException ae) {
            valoreCalcolato = 0;
            calcolabile = 1;
            coerente = 1;
        }
    }
    /**
     * 760 formula for UK17U, adding A00501 as the third code.
     */
    private void formula34_760() throws Exception {    
        try {
        	NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1.0);
            
            double numadd = numeroAddetti.calcolaProfessionisti(numeroAddetti.FORMULA_15, 
        			false, 50f, 48f, "D04301", "D04401", "A00501", calcolo.getPosizione());
            
            numAddNorm = numadd;
            
            ore = "D04301";
            settimane = "D04401";
            soci = "A00501";
            
            valoreCalcolato = (CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione()) - CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione()) -
         	            CalcoliUtili.getCompensiTerziG(calcolo.getPosizione())) / numadd;
         	            	   
            if ( Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
            	throw new ArithmeticException();
            
            if (valoreCalcolato < 0) 
                segno = 1;
            
            if (valoreCalcolato < min || valoreCalcolato > max)
                coerente = 1;
        } catch (ArithmeticException ae) {
            valoreCalcolato = 0;
            calcolabile = 1;
            coerente = 1;
        }
    }
 
    /**
     * FORMULA_15 with 50 and 48 over D02701 and D02801, following the common pattern of divide,
     * reject non-finite results, then set flags.
     */
    private void formula36_740() throws Exception {    
        try {
        	NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1.0);
            
            double numadd = numeroAddetti.calcolaProfessionisti(numeroAddetti.FORMULA_15, 
        			true, 50f, 48f, "D02701", "D02801", "", calcolo.getPosizione());
            
            numAddNorm = numadd;
            
            ore = "D02701";
            settimane = "D02801";
            
            valoreCalcolato = (CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione()) - CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione()) -
         	            CalcoliUtili.getCompensiTerziG(calcolo.getPosizione())) / numadd;
         	            	   
            if ( Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
            	throw new ArithmeticException();
            
            if (valoreCalcolato < 0) 
                segno = 1;
            
            if (valoreCalcolato < min || valoreCalcolato > max)
                coerente = 1;
        } catch (ArithmeticException ae) {
            valoreCalcolato = 0;
            calcolabile = 1;
            coerente = 1;
        }
    }

    /**
     * Counterpart of formula36_740 with false and A00501, which soci records.
     */
    private void formula36_760() throws Exception {    
        try {
        	NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1.0);
            
            double numadd = numeroAddetti.calcolaProfessionisti(numeroAddetti.FORMULA_15, 
        			false, 50f, 48f, "D02701", "D02801", "A00501", calcolo.getPosizione());
            
            numAddNorm = numadd;
            ore = "D02701";
            settimane = "D02801";
            soci = "A00501";
            
            valoreCalcolato = (CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione()) - CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione()) -
         	            CalcoliUtili.getCompensiTerziG(calcolo.getPosizione())) / numadd;
         	            	   
            if ( Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
            	throw new ArithmeticException();
            
            if (valoreCalcolato < 0) 
                segno = 1;
            
            if (valoreCalcolato < min || valoreCalcolato > max)
                coerente = 1;
        } catch (ArithmeticException ae) {
            valoreCalcolato = 0;
            calcolabile = 1;
            coerente = 1;
        }
    }   
    
    /**
     * A fixed label that does not depend on which formula the constructor ran.
     */
    @Override
    public String getDescrizione() {
        return "Resa oraria";
    }
    
    /**
     * Returns whatever the formula left here; see the field for its meaning per formula, including
     * the 0.0 left by formulas that never assign it.
     */
    public double getNumAddNorm() {
		return numAddNorm;
	}
    
    /**
     * Returns null when the formula that ran assigned no code.
     */
    public String getOre() {
    	return ore;
    }
    
    public String getSettimane() {
    	return settimane;
    }
    
    /**
     * Returns null after any 740 formula and after the 760 variants that compute their count from
     * A-values directly.
     */
    public String getSoci() {
    	return soci;
    }
}
