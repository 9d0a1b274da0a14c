/*
 * Computes one index for a calculation. The index is a quantity from CalcoliUtili.getGm, sometimes
 * raised by half the sum of two further stock amounts, divided by a cost or revenue figure and
 * multiplied by 365, so the result reads as days within a year. The constructor fills two lookup
 * tables, then picks a private formula method by study code plus declaration model and runs it by
 * reflection. Each formula writes the result and the inherited flags segno, calcolabile and
 * coerente, comparing the result with the inherited min and max bounds. A second table, keyed by
 * study code alone, holds a stock-to-revenue threshold that formula5 uses to decide whether an
 * above-max result counts as incoherent.
 */
package zallavo.IDTE.studi2009.gericomotore.calcolo;

import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;
import zallavo.IDTE.studi2009.utility.MetodiUtili;

import java.lang.reflect.Method;
import java.util.Hashtable;

/**
 * The formulas read calcolo, min, max and the result fields without declaring them here, and they
 * run inside this class's constructor, so whatever the superclass constructor has left in those
 * fields is what the range checks use.
 */
public class DuScorte extends Indice {

    /**
     * Key is the study code concatenated with a model constant, value is the name of a private
     * no-argument formula method; the raw Hashtable stores Objects, so the name is cast back to
     * String on lookup. Hashtable keeps one entry per key, so a repeated put replaces the earlier
     * value.
     */
    private Hashtable tabellaFormule = new Hashtable();
    /**
     * Keyed by the bare study code with no model suffix, so one threshold covers both declaration
     * models of a study; values are Double fractions.
     */
    private Hashtable tabellaControlloExtra = new Hashtable();

    /**
     * Field initializers run after super(calcolo) returns, so both tables exist here; they must be
     * filled before the reflective lookup, because the lookup reads tabellaFormule and formula5
     * reads tabellaControlloExtra during the same call.
     */
    public DuScorte(Calcolo calcolo) {
        super(calcolo);
        this.caricaTabellaFormule();
        this.caricaTabellaControlloExtra();
        try {
            Class classe = Class.forName(this.getClass().toString().substring(6));  //serve ad eliminare l'output della stampa della classe "class "
            // The key is the study code followed by the model constant, for example "UD02U" + _740.
            // If the pair is not in the table, get returns null and getDeclaredMethod throws, and
            // the exception ends the run.
            Method metodo = classe.getDeclaredMethod(((String)this.tabellaFormule.get(calcolo.getCodiceStudio() + this.modelloDichiarazione)));
            // The formula methods are private, but the call comes from inside this class, so invoke
            // can reach them. A checked exception thrown by a formula arrives wrapped and ends the
            // run in the same catch.
            metodo.invoke(this);
        } catch (Exception e) {
            // No exception leaves the constructor: an unknown key, a reflection failure, or a
            // non-arithmetic exception raised inside a formula (delivered as
            // InvocationTargetException) is only logged, and the object is still built with
            // whatever result and flag values were set before the failure.
            MetodiUtili.logEccezioni(e);
        }
    }

    /**
     * Most studies use formula5. The exceptions are UM04U (formula6), TM40B (formula1), TG46U
     * (formula3), TG52U, TG85U, TG76U and SG98U (formula4), and a group of TD codes plus TG38U
     * (formula2). A new study needs a pair for each model it can be run with; a missing pair makes
     * the lookup fail and only a log entry is produced.
     */
    private void caricaTabellaFormule() {
        this.tabellaFormule.put("UD02U" + _740, "formula5");
        this.tabellaFormule.put("UD02U" + _750, "formula5");
        this.tabellaFormule.put("TD44U" + _740, "formula5");
        this.tabellaFormule.put("TD44U" + _750, "formula5");
        this.tabellaFormule.put("UD12U" + _740, "formula5");
        this.tabellaFormule.put("UD12U" + _750, "formula5");
        this.tabellaFormule.put("TM41U" + _740, "formula5");
        this.tabellaFormule.put("TM41U" + _750, "formula5");
        this.tabellaFormule.put("TM84U" + _740, "formula5");
        this.tabellaFormule.put("TM84U" + _750, "formula5");
        this.tabellaFormule.put("TM86U" + _740, "formula5");
        this.tabellaFormule.put("TM86U" + _750, "formula5");
        this.tabellaFormule.put("UD10B" + _740, "formula5");
        this.tabellaFormule.put("UD10B" + _750, "formula5");
        this.tabellaFormule.put("UD06U" + _740, "formula5");
        this.tabellaFormule.put("UD06U" + _750, "formula5");
        this.tabellaFormule.put("UD14U" + _740, "formula5");
        this.tabellaFormule.put("UD14U" + _750, "formula5");
        this.tabellaFormule.put("UD18U" + _740, "formula5");
        this.tabellaFormule.put("UD18U" + _750, "formula5");
        this.tabellaFormule.put("UM03D" + _740, "formula5");
        this.tabellaFormule.put("UM03D" + _750, "formula5");
        this.tabellaFormule.put("UM03C" + _740, "formula5");
        this.tabellaFormule.put("UM03C" + _750, "formula5");
        this.tabellaFormule.put("UM15A" + _740, "formula5");
        this.tabellaFormule.put("UM15A" + _750, "formula5");
        this.tabellaFormule.put("UD07A" + _740, "formula5");
        this.tabellaFormule.put("UD07A" + _750, "formula5");
        this.tabellaFormule.put("TD40U" + _740, "formula5");
        this.tabellaFormule.put("TD40U" + _750, "formula5");
        this.tabellaFormule.put("TD49U" + _740, "formula5");
        this.tabellaFormule.put("TD49U" + _750, "formula5");
        // UD18U is entered a second time here with the same method name; because the later put
        // wins, changing only the earlier pair for this code would have no effect.
        this.tabellaFormule.put("UD18U" + _740, "formula5");
        this.tabellaFormule.put("UD18U" + _750, "formula5");
        this.tabellaFormule.put("UD01U" + _740, "formula5");
        this.tabellaFormule.put("UD01U" + _750, "formula5");
        this.tabellaFormule.put("TD39U" + _740, "formula5");
        this.tabellaFormule.put("TD39U" + _750, "formula5");
        this.tabellaFormule.put("UD34U" + _740, "formula5");
        this.tabellaFormule.put("UD34U" + _750, "formula5");
        this.tabellaFormule.put("TD46U" + _740, "formula5");
        this.tabellaFormule.put("TD46U" + _750, "formula5");
        this.tabellaFormule.put("TM83U" + _740, "formula5");
        this.tabellaFormule.put("TM83U" + _750, "formula5");
        this.tabellaFormule.put("UD08U" + _740, "formula5");
        this.tabellaFormule.put("UD08U" + _750, "formula5");
        this.tabellaFormule.put("UG67U" + _740, "formula5");
        this.tabellaFormule.put("UG67U" + _750, "formula5");
        this.tabellaFormule.put("UM01U" + _740, "formula5");
        this.tabellaFormule.put("UM01U" + _750, "formula5");
        this.tabellaFormule.put("UM02U" + _740, "formula5");
        this.tabellaFormule.put("UM02U" + _750, "formula5");
        this.tabellaFormule.put("UM27A" + _740, "formula5");
        this.tabellaFormule.put("UM27A" + _750, "formula5");
        this.tabellaFormule.put("UM03B" + _740, "formula5");
        this.tabellaFormule.put("UM03B" + _750, "formula5");
        this.tabellaFormule.put("UM05U" + _740, "formula5");
        this.tabellaFormule.put("UM05U" + _750, "formula5");
        this.tabellaFormule.put("UM07U" + _740, "formula5");
        this.tabellaFormule.put("UM07U" + _750, "formula5");
        this.tabellaFormule.put("TD41U" + _740, "formula5");
        this.tabellaFormule.put("TD41U" + _750, "formula5");
        this.tabellaFormule.put("TD42U" + _740, "formula5");
        this.tabellaFormule.put("TD42U" + _750, "formula5");
        this.tabellaFormule.put("TD43U" + _740, "formula5");
        this.tabellaFormule.put("TD43U" + _750, "formula5");
        this.tabellaFormule.put("UM27B" + _740, "formula5");
        this.tabellaFormule.put("UM27B" + _750, "formula5");
        this.tabellaFormule.put("UM40A" + _740, "formula5");
        this.tabellaFormule.put("UM40A" + _750, "formula5");
        this.tabellaFormule.put("TD45U" + _740, "formula5");
        this.tabellaFormule.put("TD45U" + _750, "formula5");
        this.tabellaFormule.put("TM82U" + _740, "formula5");
        this.tabellaFormule.put("TM82U" + _750, "formula5");
        this.tabellaFormule.put("UD07B" + _740, "formula5");
        this.tabellaFormule.put("UD07B" + _750, "formula5");
        this.tabellaFormule.put("UD13U" + _740, "formula5");
        this.tabellaFormule.put("UD13U" + _750, "formula5");
        this.tabellaFormule.put("UG44U" + _740, "formula5");
        this.tabellaFormule.put("UG44U" + _750, "formula5");
        this.tabellaFormule.put("UM03A" + _740, "formula5");
        this.tabellaFormule.put("UM03A" + _750, "formula5");
        // UM04U is the only study routed to formula6, which also subtracts the field D05401 from
        // the cost denominator.
        this.tabellaFormule.put("UM04U" + _740, "formula6");
        this.tabellaFormule.put("UM04U" + _750, "formula6");
        this.tabellaFormule.put("UM28U" + _740, "formula5");
        this.tabellaFormule.put("UM28U" + _750, "formula5");
        // UD02U is entered again here; this later pair overrides the first one for this code, so
        // both must be kept in step.
        this.tabellaFormule.put("UD02U" + _740, "formula5");
        this.tabellaFormule.put("UD02U" + _750, "formula5");
        this.tabellaFormule.put("TD36U" + _740, "formula2");
        this.tabellaFormule.put("TD36U" + _750, "formula2");
        this.tabellaFormule.put("TD29U" + _740, "formula2");
        this.tabellaFormule.put("TD29U" + _750, "formula2");
        this.tabellaFormule.put("TD25U" + _740, "formula2");
        this.tabellaFormule.put("TD25U" + _750, "formula2");
        this.tabellaFormule.put("TD22U" + _740, "formula2");
        this.tabellaFormule.put("TD22U" + _750, "formula2");
        this.tabellaFormule.put("TD37U" + _740, "formula2");
        this.tabellaFormule.put("TD37U" + _750, "formula2");
        // TG46U is the only study using formula3, whose denominator comes from getCvProdCond.
        this.tabellaFormule.put("TG46U" + _740, "formula3");
        this.tabellaFormule.put("TG46U" + _750, "formula3");
        this.tabellaFormule.put("TD05U" + _740, "formula2");
        this.tabellaFormule.put("TD05U" + _750, "formula2");
        this.tabellaFormule.put("TD23U" + _740, "formula2");
        this.tabellaFormule.put("TD23U" + _750, "formula2");
        this.tabellaFormule.put("TD11U" + _740, "formula2");
        this.tabellaFormule.put("TD11U" + _750, "formula2");
        // TM40B is the only study using formula1, whose denominator comes from getCv.
        this.tabellaFormule.put("TM40B" + _740, "formula1");
        this.tabellaFormule.put("TM40B" + _750, "formula1");
        this.tabellaFormule.put("TD31U" + _740, "formula2");
        this.tabellaFormule.put("TD31U" + _750, "formula2");
        // The formula4 studies divide by getCvProd instead of a revenue figure.
        this.tabellaFormule.put("TG52U" + _740, "formula4");
        this.tabellaFormule.put("TG52U" + _750, "formula4");
        this.tabellaFormule.put("TG85U" + _740, "formula4");
        this.tabellaFormule.put("TG85U" + _750, "formula4");
        this.tabellaFormule.put("TG76U" + _740, "formula4");
        this.tabellaFormule.put("TG76U" + _750, "formula4");
        this.tabellaFormule.put("TG38U" + _740, "formula2");
        this.tabellaFormule.put("TG38U" + _750, "formula2");
        this.tabellaFormule.put("SG98U" + _740, "formula4");
        this.tabellaFormule.put("SG98U" + _750, "formula4");
        this.tabellaFormule.put("TD15U" + _740, "formula2");
        this.tabellaFormule.put("TD15U" + _750, "formula2");
        this.tabellaFormule.put("TD17U" + _740, "formula2");
        this.tabellaFormule.put("TD17U" + _750, "formula2");
        this.tabellaFormule.put("TM81U" + _740, "formula5");
        this.tabellaFormule.put("TM81U" + _750, "formula5");
        this.tabellaFormule.put("UM08U" + _740, "formula5");
        this.tabellaFormule.put("UM08U" + _750, "formula5");
        this.tabellaFormule.put("UM09A" + _740, "formula5");
        this.tabellaFormule.put("UM09A" + _750, "formula5");
        this.tabellaFormule.put("UM21A" + _740, "formula5");
        this.tabellaFormule.put("UM21A" + _750, "formula5");
        this.tabellaFormule.put("UM21B" + _740, "formula5");
        this.tabellaFormule.put("UM21B" + _750, "formula5");
        this.tabellaFormule.put("UM21C" + _740, "formula5");
        this.tabellaFormule.put("UM21C" + _750, "formula5");
        this.tabellaFormule.put("UM21D" + _740, "formula5");
        this.tabellaFormule.put("UM21D" + _750, "formula5");
        this.tabellaFormule.put("UM21E" + _740, "formula5");
        this.tabellaFormule.put("UM21E" + _750, "formula5");
        this.tabellaFormule.put("UM15B" + _740, "formula5");
        this.tabellaFormule.put("UM15B" + _750, "formula5");
        this.tabellaFormule.put("UM06A" + _740, "formula5");
        this.tabellaFormule.put("UM06A" + _750, "formula5");
        this.tabellaFormule.put("UM06B" + _740, "formula5");
        this.tabellaFormule.put("UM06B" + _750, "formula5");
        this.tabellaFormule.put("UM09B" + _740, "formula5");
        this.tabellaFormule.put("UM09B" + _750, "formula5");
        this.tabellaFormule.put("UD03U" + _740, "formula5");
        this.tabellaFormule.put("UD03U" + _750, "formula5");
        this.tabellaFormule.put("UD04B" + _740, "formula5");
        this.tabellaFormule.put("UD04B" + _750, "formula5");
        this.tabellaFormule.put("UD09A" + _740, "formula5");
        this.tabellaFormule.put("UD09A" + _750, "formula5");
        this.tabellaFormule.put("UD09B" + _740, "formula5");
        this.tabellaFormule.put("UD09B" + _750, "formula5");


        this.tabellaFormule.put("TM47U" + _740, "formula5");
        this.tabellaFormule.put("TM47U" + _750, "formula5");
        this.tabellaFormule.put("UM19U" + _740, "formula5");
        this.tabellaFormule.put("UM19U" + _750, "formula5");
        this.tabellaFormule.put("UM20A" + _740, "formula5");
        this.tabellaFormule.put("UM20A" + _750, "formula5");
        this.tabellaFormule.put("UM22A" + _740, "formula5");
        this.tabellaFormule.put("UM22A" + _750, "formula5");
        this.tabellaFormule.put("UM22B" + _740, "formula5");
        this.tabellaFormule.put("UM22B" + _750, "formula5");
        this.tabellaFormule.put("UM22C" + _740, "formula5");
        this.tabellaFormule.put("UM22C" + _750, "formula5");
        this.tabellaFormule.put("UM32U" + _740, "formula5");
        this.tabellaFormule.put("UM32U" + _750, "formula5");
        this.tabellaFormule.put("UM20U" + _740, "formula5");
        this.tabellaFormule.put("UM20U" + _750, "formula5");
        this.tabellaFormule.put("UM25A" + _740, "formula5");
        this.tabellaFormule.put("UM25A" + _750, "formula5");
        this.tabellaFormule.put("UM25B" + _740, "formula5");
        this.tabellaFormule.put("UM25B" + _750, "formula5");

        this.tabellaFormule.put("UD16U" + _740, "formula5");
        this.tabellaFormule.put("UD16U" + _750, "formula5");
        this.tabellaFormule.put("UD19U" + _740, "formula5");
        this.tabellaFormule.put("UD19U" + _750, "formula5");
        this.tabellaFormule.put("UD20U" + _740, "formula5");
        this.tabellaFormule.put("UD20U" + _750, "formula5");
        this.tabellaFormule.put("UD21U" + _740, "formula5");
        this.tabellaFormule.put("UD21U" + _750, "formula5");
        this.tabellaFormule.put("UD24U" + _740, "formula5");
        this.tabellaFormule.put("UD24U" + _750, "formula5");
        this.tabellaFormule.put("UD26U" + _740, "formula5");
        this.tabellaFormule.put("UD26U" + _750, "formula5");
        this.tabellaFormule.put("UD27U" + _740, "formula5");
        this.tabellaFormule.put("UD27U" + _750, "formula5");
        this.tabellaFormule.put("UD28U" + _740, "formula5");
        this.tabellaFormule.put("UD28U" + _750, "formula5");
        this.tabellaFormule.put("UD32U" + _740, "formula5");
        this.tabellaFormule.put("UD32U" + _750, "formula5");
        this.tabellaFormule.put("UD33U" + _740, "formula5");
        this.tabellaFormule.put("UD33U" + _750, "formula5");
        this.tabellaFormule.put("UD35U" + _740, "formula5");
        this.tabellaFormule.put("UD35U" + _750, "formula5");
        this.tabellaFormule.put("UD38U" + _740, "formula5");
        this.tabellaFormule.put("UD38U" + _750, "formula5");
        this.tabellaFormule.put("UD47U" + _740, "formula5");
        this.tabellaFormule.put("UD47U" + _750, "formula5");
        this.tabellaFormule.put("UM10U" + _740, "formula5");
        this.tabellaFormule.put("UM10U" + _750, "formula5");
        this.tabellaFormule.put("UM16U" + _740, "formula5");
        this.tabellaFormule.put("UM16U" + _750, "formula5");
        this.tabellaFormule.put("UM18A" + _740, "formula5");
        this.tabellaFormule.put("UM18A" + _750, "formula5");
        this.tabellaFormule.put("UM18B" + _740, "formula5");
        this.tabellaFormule.put("UM18B" + _750, "formula5");
        this.tabellaFormule.put("UM29U" + _740, "formula5");
        this.tabellaFormule.put("UM29U" + _750, "formula5");
        this.tabellaFormule.put("UM35U" + _740, "formula5");
        this.tabellaFormule.put("UM35U" + _750, "formula5");


        this.tabellaFormule.put("UG55U" + _740, "formula5");
        this.tabellaFormule.put("UG55U" + _750, "formula5");
        this.tabellaFormule.put("UG31U" + _740, "formula5");
        this.tabellaFormule.put("UG31U" + _750, "formula5");
        this.tabellaFormule.put("UG33U" + _740, "formula5");
        this.tabellaFormule.put("UG33U" + _750, "formula5");
        this.tabellaFormule.put("UG34U" + _740, "formula5");
        this.tabellaFormule.put("UG34U" + _750, "formula5");
        this.tabellaFormule.put("UG36U" + _740, "formula5");
        this.tabellaFormule.put("UG36U" + _750, "formula5");
        this.tabellaFormule.put("UG58U" + _740, "formula5");
        this.tabellaFormule.put("UG58U" + _750, "formula5");

        this.tabellaFormule.put("UM30U" + _740, "formula5");
        this.tabellaFormule.put("UM30U" + _750, "formula5");

        this.tabellaFormule.put("UG37U" + _740, "formula5");
        this.tabellaFormule.put("UG37U" + _750, "formula5");

    }

    /**
     * Every study listed here is mapped to formula5 in tabellaFormule, so each threshold takes
     * effect there; formula6 only tests the table for absence and never reads a value.
     */
    private void caricaTabellaControlloExtra() {
        this.tabellaControlloExtra.put("UD10B", new Double(0.14));
        this.tabellaControlloExtra.put("UD14U", new Double(0.12));
        this.tabellaControlloExtra.put("UD06U", new Double(0.12));
        this.tabellaControlloExtra.put("UD13U", new Double(0.12));
        this.tabellaControlloExtra.put("UD08U", new Double(0.10));
        this.tabellaControlloExtra.put("TD41U", new Double(0.10));
        this.tabellaControlloExtra.put("UD07B", new Double(0.10));

        this.tabellaControlloExtra.put("UD04B", new Double(0.14));
        this.tabellaControlloExtra.put("UD20U", new Double(0.12));
        this.tabellaControlloExtra.put("UD21U", new Double(0.10));
        this.tabellaControlloExtra.put("UD24U", new Double(0.10));
        this.tabellaControlloExtra.put("UD27U", new Double(0.10));
        this.tabellaControlloExtra.put("UD32U", new Double(0.12));
        this.tabellaControlloExtra.put("UD33U", new Double(0.14));



    }

    /**
     * Result is getGm divided by getCv, times 365. Example: gm 20000 and cv 73000 give 20000 /
     * 73000 * 365 = 100.
     */
    private void formula1() throws Exception {
        try {
            double gm = CalcoliUtili.getGm(this.calcolo.getPosizione());
            double cv = CalcoliUtili.getCv(this.calcolo.getPosizione());
            this.valoreCalcolato = (gm / cv) * 365;
            // Dividing doubles by zero does not throw in Java; it yields Infinity for a nonzero
            // numerator or NaN for 0/0. This test turns both into an ArithmeticException so the
            // catch below marks the index as not computable.
            if (Double.isNaN(this.valoreCalcolato) || Double.isInfinite(this.valoreCalcolato)) {
                throw new ArithmeticException();

            } else if (this.valoreCalcolato < 0) {
                // A negative result only sets segno; the value is kept and still goes through the
                // range check, so one below min is also marked incoherent.
                this.segno = 1;
            }

            // The bounds are inclusive: a result equal to min or max leaves coerente unchanged.
            if (this.valoreCalcolato < min || this.valoreCalcolato > max) {
                this.coerente = 1;
            }


        } catch (ArithmeticException ae) {
            // On failure the result is forced to 0 and both calcolabile and coerente are set, so a
            // value that cannot be computed also reads as incoherent; segno is not touched here.
            this.valoreCalcolato = 0d;
            this.calcolabile = 1;
            this.coerente = 1;
        }
    }

    /**
     * Same steps as formula1 with getRicavi as denominator. Example: gm 5000 and revenue 36500
     * give 5000 / 36500 * 365 = 50.
     */
    private void formula2() throws Exception {
        try {
            // All three inputs come from the same calcolo position, so each getter must resolve
            // against the position of the current calculation.
            this.valoreCalcolato = (CalcoliUtili.getGm(this.calcolo.getPosizione()) / CalcoliUtili.getRicavi(this.calcolo.getPosizione())) * 365;
            if (Double.isNaN(this.valoreCalcolato) || Double.isInfinite(this.valoreCalcolato)) {
                throw new ArithmeticException();
            } else if (this.valoreCalcolato < 0) {
                this.segno = 1;
            }

            if (this.valoreCalcolato < min || this.valoreCalcolato > max) {
                this.coerente = 1;
            }
        } catch (ArithmeticException ae) {
            this.valoreCalcolato = 0d;
            this.calcolabile = 1;
            this.coerente = 1;
        }
    }

    /**
     * Same steps as formula1, dividing by getCvProdCond.
     */
    private void formula3() throws Exception {
        try {
            this.valoreCalcolato = (CalcoliUtili.getGm(this.calcolo.getPosizione()) / CalcoliUtili.getCvProdCond(this.calcolo.getPosizione())) * 365;
            if (Double.isNaN(this.valoreCalcolato) || Double.isInfinite(this.valoreCalcolato)) {
                throw new ArithmeticException();
            } else if (this.valoreCalcolato < 0) {
                this.segno = 1;
            }

            if (this.valoreCalcolato < min || this.valoreCalcolato > max) {
                this.coerente = 1;
            }
        } catch (ArithmeticException ae) {
            this.valoreCalcolato = 0d;
            this.calcolabile = 1;
            this.coerente = 1;
        }
    }

    /**
     * Same steps as formula1, dividing by getCvProd.
     */
    private void formula4() throws Exception {
        try {
            this.valoreCalcolato = (CalcoliUtili.getGm(this.calcolo.getPosizione()) / CalcoliUtili.getCvProd(this.calcolo.getPosizione())) * 365;
            if (Double.isNaN(this.valoreCalcolato) || Double.isInfinite(this.valoreCalcolato)) {
                throw new ArithmeticException();
            } else if (this.valoreCalcolato < 0) {
                this.segno = 1;
            }

            if (this.valoreCalcolato < min || this.valoreCalcolato > max) {
                this.coerente = 1;
            }
        } catch (ArithmeticException ae) {
            this.valoreCalcolato = 0d;
            this.calcolabile = 1;
            this.coerente = 1;
        }
    }

    /**
     * Numerator is getGm plus the average of two stock amounts; the denominator is
     * getCvProdDeltaArt93. When the study has a threshold in tabellaControlloExtra, an above-max
     * result is marked incoherent only if the stock-to-revenue ratio also exceeds that threshold.
     */
    private void formula5() throws Exception {
        try {
            double cvProd = CalcoliUtili.getCvProdDeltaArt93(this.calcolo.getPosizione());
            // The division by 2 applies only to the bracketed sum, which is then added to getGm.
            // Example: gm 10000, esistenze 2000, rimanenze 4000 give 10000 + 6000 / 2 = 13000.
            double gm = CalcoliUtili.getGm(this.calcolo.getPosizione()) + (CalcoliUtili.getEsistenzeUltraArt93(this.calcolo.getPosizione()) + CalcoliUtili.getRimanenzeUltraArt93(this.calcolo.getPosizione())) / 2;
            // Continuing the example, cvProd 47450 gives 13000 / 47450 * 365 = 100.
            this.valoreCalcolato = (gm / cvProd) * 365;
            if (Double.isNaN(this.valoreCalcolato) || Double.isInfinite(this.valoreCalcolato)) {
                throw new ArithmeticException();
            } else if (this.valoreCalcolato < 0) {
                this.segno = 1;
            }

            // Studies without a threshold get the plain range check.
            if (this.tabellaControlloExtra.get(calcolo.getCodiceStudio()) == null) {
                // && binds tighter than ||, and the null test is already true inside this branch,
                // so the condition reduces to a result below min or above max.
                if (this.valoreCalcolato < min || this.valoreCalcolato > max && this.tabellaControlloExtra.get(calcolo.getCodiceStudio()) == null) {
                    this.coerente = 1;

                }
            } else {
                // The cast holds because caricaTabellaControlloExtra only stores Double values.
                double soglia = ((Double) tabellaControlloExtra.get(calcolo.getCodiceStudio())).doubleValue();
                // Control value is total stock (non-ultra plus ultra) over getRicaviArt85ab. It is
                // not checked like the main result: zero revenue with positive stock gives
                // Infinity, which exceeds any threshold, while 0/0 gives NaN, for which the
                // comparison below is false; neither reaches the catch.
                double valoreControllo = (CalcoliUtili.getRimanenzeNonUltra(this.calcolo.getPosizione()) + CalcoliUtili.getRimanenzeUltraArt93(this.calcolo.getPosizione())) / CalcoliUtili.getRicaviArt85ab(this.calcolo.getPosizione());
                // Because && groups first, a result below min is always marked incoherent, but one
                // above max only when the control value exceeds the threshold. Example for UD10B
                // (0.14): stock 5000 + 1000 over revenue 40000 is 0.15, so an above-max result is
                // marked; with revenue 50000 the ratio is 0.12 and it is not.
                if (this.valoreCalcolato < min || this.valoreCalcolato > max && valoreControllo > soglia) {
                    this.coerente = 1;
                }
            }

        } catch (ArithmeticException ae) {
            // Same reset as the other formulas; it also skips the threshold check entirely.
            this.valoreCalcolato = 0d;
            this.calcolabile = 1;
            this.coerente = 1;
        }
    }

    /**
     * Same numerator as formula5, but the denominator is getCvProdDeltaArt93 minus the inherited
     * getDoubleValue("D05401"). Example: 50000 minus 2550 is 47450, and with a numerator of 13000
     * the result is 100. If the subtraction gives 0 the catch resets the index; a negative
     * denominator gives a negative result and sets segno.
     */
    private void formula6() throws Exception {
        try {
            double cvProd = CalcoliUtili.getCvProdDeltaArt93(this.calcolo.getPosizione()) - getDoubleValue("D05401");
            double gm = CalcoliUtili.getGm(this.calcolo.getPosizione()) + (CalcoliUtili.getEsistenzeUltraArt93(this.calcolo.getPosizione()) + CalcoliUtili.getRimanenzeUltraArt93(this.calcolo.getPosizione())) / 2;
            this.valoreCalcolato = (gm / cvProd) * 365;
            if (Double.isNaN(this.valoreCalcolato) || Double.isInfinite(this.valoreCalcolato)) {
                throw new ArithmeticException();
            } else if (this.valoreCalcolato < 0) {
                this.segno = 1;
            }

            // && groups first; UM04U, the only study mapped here, has no entry in
            // tabellaControlloExtra, so the test reduces to a result below min or above max.
            if (this.valoreCalcolato < min || this.valoreCalcolato > max && this.tabellaControlloExtra.get(calcolo.getCodiceStudio()) == null) {
                this.coerente = 1;
            }
        } catch (ArithmeticException ae) {
            this.valoreCalcolato = 0d;
            this.calcolabile = 1;
            this.coerente = 1;
        }
    }

    /**
     * Returns one fixed label whichever formula was selected.
     */
    @Override
    public String getDescrizione() {
        return "Durata delle scorte";
    }
}
