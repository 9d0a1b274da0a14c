/*
 * Computes one percentage margin for the position held by a Calcolo, choosing the formula from its
 * study code and declaration model. The constructor fills a table that maps each key to the name
 * of a private formula method, builds the key, finds that method by reflection and invokes it on
 * this instance. Every formula reads amounts for calcolo.getPosizione() from CalcoliUtili, divides
 * a margin by a revenue figure and scales it by 100. It then stores the result and the segno,
 * coerente and calcolabile flags in inherited fields, checked against the inherited min and max
 * bounds.
 */
package zallavo.IDTE.studi2009.gericomotore.calcolo;

import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;
import zallavo.IDTE.studi2009.utility.MetodiUtili;

import java.lang.reflect.Method;
import java.util.Hashtable;

public class MolVen extends Indice
{
    /**
     * Raw Hashtable from key strings (study code followed by the model constant) to formula method
     * names. Its initializer runs right after super(calcolo) returns, so the table exists before
     * caricaTabellaFormule fills it.
     */
    private Hashtable tabellaFormule = new Hashtable();

    /**
     * All the work happens during construction, so the inherited result fields are filled by the
     * time new returns. Class.toString() yields "class " plus the qualified name, and substring(6)
     * strips that prefix so Class.forName receives a plain class name. Only methods declared on
     * the resolved class are found.
     */
    public MolVen(Calcolo calcolo)
    {
        // Must stay first. The lookup that follows reads calcolo and modelloDichiarazione, which
        // are inherited and presumably set up by this call.
        super(calcolo);
        // Carico nella tabella le formule previste per ogni tipo di dichiarazione.
        caricaTabellaFormule();
        // Any failure in lookup or invocation ends the run.
        try
        {
            // Recupero la classe con riflessione e la chiave corretta per l'accesso alla tabella.
            Class c = Class.forName(this.getClass().toString().substring(6));
            // The key is the study code with the declaration model appended, as in "TD36U" + _740.
            // If no entry matches, get returns null and getDeclaredMethod throws
            // NullPointerException, which the catch below turns into the end of the run.
            Method m = c.getDeclaredMethod(
                    (String)tabellaFormule.get("" + this.calcolo.getCodiceStudio() + this.modelloDichiarazione));
            // Effettuo la chiamata alla formula.
            m.invoke(this);
        }
        catch(Exception e)
        {
            // Catches ClassNotFoundException, NoSuchMethodException, the NullPointerException from
            // a missing key, and any exception a formula throws, which reflection wraps in
            // InvocationTargetException. Nothing is rethrown, so the result fields keep whatever
            // values they held when the failure happened.
            MetodiUtili.logEccezioni(e);
        }
    }

    /**
     * Must run before the lookup in the constructor. Each study code is registered for both _740
     * and _750, and both map to the same method. A new study code needs both entries, or the lookup
     * for one model fails and ends the run.
     */
    private void caricaTabellaFormule()
    {
        // The leading "" in the constructor's key build forces string concatenation, so a stored
        // key must be spelled exactly as code plus model, for example "TD36U" + _740.
        tabellaFormule.put("TD36U" + _740, "formula3_740");
        tabellaFormule.put("TD36U" + _750, "formula3_740");
        tabellaFormule.put("TD29U" + _740, "formula3_740");
        tabellaFormule.put("TD29U" + _750, "formula3_740");
        tabellaFormule.put("TD25U" + _740, "formula3_740");
        tabellaFormule.put("TD25U" + _750, "formula3_740");
        tabellaFormule.put("TM37U" + _740, "formula4_740");
        tabellaFormule.put("TM37U" + _750, "formula4_740");
        tabellaFormule.put("TD22U" + _740, "formula3_740");
        tabellaFormule.put("TD22U" + _750, "formula3_740");
        tabellaFormule.put("TD37U" + _740, "formula3_740");
        tabellaFormule.put("TD37U" + _750, "formula3_740");
        tabellaFormule.put("TM11U" + _740, "formula4_740");
        tabellaFormule.put("TM11U" + _750, "formula4_740");
        tabellaFormule.put("TM36U" + _740, "formula4_740");
        tabellaFormule.put("TM36U" + _750, "formula4_740");
        tabellaFormule.put("TD05U" + _740, "formula5_740");
        tabellaFormule.put("TD05U" + _750, "formula5_740");
        tabellaFormule.put("TD11U" + _740, "formula5_740");
        tabellaFormule.put("TD11U" + _750, "formula5_740");
        tabellaFormule.put("TD31U" + _740, "formula5_740");
        tabellaFormule.put("TD31U" + _750, "formula5_740");
        tabellaFormule.put("TD15U" + _740, "formula5_740");
        tabellaFormule.put("TD15U" + _750, "formula5_740");
        tabellaFormule.put("TD17U" + _740, "formula5_740");
        tabellaFormule.put("TD17U" + _750, "formula5_740");
        tabellaFormule.put("TM23U" + _740, "formula6_740");
        tabellaFormule.put("TM23U" + _750, "formula6_740");
        tabellaFormule.put("TM24U" + _740, "formula6_740");
        tabellaFormule.put("TM24U" + _750, "formula6_740");
        tabellaFormule.put("TD23U" + _740, "formula7_740");
        tabellaFormule.put("TD23U" + _750, "formula7_740");
        tabellaFormule.put("TG82U" + _740, "formula5_740");
        tabellaFormule.put("TG82U" + _750, "formula5_740");
        tabellaFormule.put("TM46U" + _740, "formula6_740");
        tabellaFormule.put("TM46U" + _750, "formula6_740");
        tabellaFormule.put("TD30U" + _740, "formula5_740");
        tabellaFormule.put("TD30U" + _750, "formula5_740");
        tabellaFormule.put("TG38U" + _740, "formula5_740");
        tabellaFormule.put("TG38U" + _750, "formula5_740");
        tabellaFormule.put("TM31U" + _740, "formula6_740");
        tabellaFormule.put("TM31U" + _750, "formula6_740");
        tabellaFormule.put("TM34U" + _740, "formula6_740");
        tabellaFormule.put("TM34U" + _750, "formula6_740");
        tabellaFormule.put("SK30U" + _740, "formula7_740");
        tabellaFormule.put("SK30U" + _750, "formula7_740");
        tabellaFormule.put("SM88U" + _740, "formula8_740");
        tabellaFormule.put("SM88U" + _750, "formula8_740");
        tabellaFormule.put("TM33U" + _740, "formula6_740");
        tabellaFormule.put("TM33U" + _750, "formula6_740");
        // From here on, codes starting with U (and TG57U) go to formula9_740, whose denominator
        // adds the net aggi revenue instead of using revenues alone.
        tabellaFormule.put("TG57U" + _740, "formula9_740");
        tabellaFormule.put("TG57U" + _750, "formula9_740");
        tabellaFormule.put("UD04A" + _740, "formula9_740");
        tabellaFormule.put("UD04A" + _750, "formula9_740");
        tabellaFormule.put("UD04B" + _740, "formula9_740");
        tabellaFormule.put("UD04B" + _750, "formula9_740");
        tabellaFormule.put("UD09A" + _740, "formula9_740");
        tabellaFormule.put("UD09A" + _750, "formula9_740");
        tabellaFormule.put("UD09B" + _740, "formula9_740");
        tabellaFormule.put("UD09B" + _750, "formula9_740");
        tabellaFormule.put("UM19U" + _740, "formula9_740");
        tabellaFormule.put("UM19U" + _750, "formula9_740");
        tabellaFormule.put("UM22A" + _740, "formula9_740");
        tabellaFormule.put("UM22A" + _750, "formula9_740");
        tabellaFormule.put("UD03U" + _740, "formula9_740");
        tabellaFormule.put("UD03U" + _750, "formula9_740");
        tabellaFormule.put("UD16U" + _740, "formula9_740");
        tabellaFormule.put("UD16U" + _750, "formula9_740");
        tabellaFormule.put("UD19U" + _740, "formula9_740");
        tabellaFormule.put("UD19U" + _750, "formula9_740");
        tabellaFormule.put("UD20U" + _740, "formula9_740");
        tabellaFormule.put("UD20U" + _750, "formula9_740");
        tabellaFormule.put("UD21U" + _740, "formula9_740");
        tabellaFormule.put("UD21U" + _750, "formula9_740");
        tabellaFormule.put("UD24U" + _740, "formula9_740");
        tabellaFormule.put("UD24U" + _750, "formula9_740");
        tabellaFormule.put("UD26U" + _740, "formula9_740");
        tabellaFormule.put("UD26U" + _750, "formula9_740");
        tabellaFormule.put("UD27U" + _740, "formula9_740");
        tabellaFormule.put("UD27U" + _750, "formula9_740");
        tabellaFormule.put("UD28U" + _740, "formula9_740");
        tabellaFormule.put("UD28U" + _750, "formula9_740");
        tabellaFormule.put("UD32U" + _740, "formula9_740");
        tabellaFormule.put("UD32U" + _750, "formula9_740");
        tabellaFormule.put("UD33U" + _740, "formula9_740");
        tabellaFormule.put("UD33U" + _750, "formula9_740");
        tabellaFormule.put("UD35U" + _740, "formula9_740");
        tabellaFormule.put("UD35U" + _750, "formula9_740");
        tabellaFormule.put("UD38U" + _740, "formula9_740");
        tabellaFormule.put("UD38U" + _750, "formula9_740");
        tabellaFormule.put("UD47U" + _740, "formula9_740");
        tabellaFormule.put("UD47U" + _750, "formula9_740");
        tabellaFormule.put("UG31U" + _740, "formula9_740");
        tabellaFormule.put("UG31U" + _750, "formula9_740");
        // This group goes to formula10_740, which shares formula9_740's denominator but builds the
        // numerator from individual cost items.
        tabellaFormule.put("TD44U" + _740, "formula10_740");
        tabellaFormule.put("TD44U" + _750, "formula10_740");
        tabellaFormule.put("UD10B" + _740, "formula10_740");
        tabellaFormule.put("UD10B" + _750, "formula10_740");
        tabellaFormule.put("UD06U" + _740, "formula10_740");
        tabellaFormule.put("UD06U" + _750, "formula10_740");
        tabellaFormule.put("UD14U" + _740, "formula10_740");
        tabellaFormule.put("UD14U" + _750, "formula10_740");
        tabellaFormule.put("UD18U" + _740, "formula10_740");
        tabellaFormule.put("UD18U" + _750, "formula10_740");
        tabellaFormule.put("UD07A" + _740, "formula10_740");
        tabellaFormule.put("UD07A" + _750, "formula10_740");
        tabellaFormule.put("TD39U" + _740, "formula10_740");
        tabellaFormule.put("TD39U" + _750, "formula10_740");
        tabellaFormule.put("TD40U" + _740, "formula10_740");
        tabellaFormule.put("TD40U" + _750, "formula10_740");
        tabellaFormule.put("UD34U" + _740, "formula10_740");
        tabellaFormule.put("UD34U" + _750, "formula10_740");
        tabellaFormule.put("TD49U" + _740, "formula10_740");
        tabellaFormule.put("TD49U" + _750, "formula10_740");
        tabellaFormule.put("TD46U" + _740, "formula10_740");
        tabellaFormule.put("TD46U" + _750, "formula10_740");
        tabellaFormule.put("UD08U" + _740, "formula10_740");
        tabellaFormule.put("UD08U" + _750, "formula10_740");
        tabellaFormule.put("TD41U" + _740, "formula10_740");
        tabellaFormule.put("TD41U" + _750, "formula10_740");
        tabellaFormule.put("TD42U" + _740, "formula10_740");
        tabellaFormule.put("TD42U" + _750, "formula10_740");
        tabellaFormule.put("TD43U" + _740, "formula10_740");
        tabellaFormule.put("TD43U" + _750, "formula10_740");
        tabellaFormule.put("TD45U" + _740, "formula10_740");
        tabellaFormule.put("TD45U" + _750, "formula10_740");
        tabellaFormule.put("UD07B" + _740, "formula10_740");
        tabellaFormule.put("UD07B" + _750, "formula10_740");
        tabellaFormule.put("UD13U" + _740, "formula10_740");
        tabellaFormule.put("UD13U" + _750, "formula10_740");
        tabellaFormule.put("TM41U" + _740, "formula10_740");
        tabellaFormule.put("TM41U" + _750, "formula10_740");
        tabellaFormule.put("TM83U" + _740, "formula10_740");
        tabellaFormule.put("TM83U" + _750, "formula10_740");
        tabellaFormule.put("UD12U" + _740, "formula10_740");
        tabellaFormule.put("UD12U" + _750, "formula10_740");
        tabellaFormule.put("TM82U" + _740, "formula10_740");
        tabellaFormule.put("TM82U" + _750, "formula10_740");
        tabellaFormule.put("UG66U" + _740, "formula10_740");
        // Hashtable.put replaces the value of a key that is already present, so if a code were
        // listed twice, the later line would decide its formula.
        tabellaFormule.put("UG66U" + _750, "formula10_740");
    }

    /**
     * Margin from getValoreAggiunto minus calcolaAbbattimentoF12, as a percentage of getRicavi.
     */
    private void formula1_740() throws Exception
    {
        try
        {
            // Double division does not throw on a zero divisor. With ricavi 0 the result is
            // Infinity, or NaN when the numerator is also 0, which is why the finiteness check
            // follows.
            valoreCalcolato = (CalcoliUtili.getValoreAggiunto(calcolo.getPosizione()) -
                    CalcoliUtili.calcolaAbbattimentoF12(calcolo.getPosizione()))
                    * 100 / CalcoliUtili.getRicavi(calcolo.getPosizione());

            // Se mi trovo qui non ho avuto errori, per cui:
            if(Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
                throw new ArithmeticException();

            // Risultato minore di 0 viene considerato negativo.
            if(valoreCalcolato < 0)
                segno = 1;

            // Se calcolabile, verifico se dentro la soglia di riferimento
            if((valoreCalcolato < min) || (valoreCalcolato > max))
                coerente = 1;
        }
        catch (ArithmeticException ae)
        {
            // Reached through the exception thrown for a non-finite result. segno is left
            // untouched, while the value is zeroed and both flags are set to 1.
            valoreCalcolato = 0;
            calcolabile = 1;
            coerente = 1;
        }
    }

    /**
     * Like formula1_740, but the amount getDoubleValue reads for field D04301 is added to both the
     * numerator and the denominator.
     */
    private void formula2_740() throws Exception
    {
        try
        {
            // Because D04301 sits in the denominator too, a zero getRicavi still gives a finite
            // result whenever that amount is not zero.
            valoreCalcolato = (CalcoliUtili.getValoreAggiunto(calcolo.getPosizione()) +
                    getDoubleValue("D04301") -
                    CalcoliUtili.calcolaAbbattimentoF12(calcolo.getPosizione())) *
                    100 / (CalcoliUtili.getRicavi(calcolo.getPosizione()) + getDoubleValue("D04301"));

            // Se mi trovo qui non ho avuto errori, per cui:
            if(Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
                throw new ArithmeticException();

            // Risultato minore di 0 viene considerato negativo.
            if(valoreCalcolato < 0)
                segno = 1;

            // Se calcolabile, verifico se dentro la soglia di riferimento
            if((valoreCalcolato < min) || (valoreCalcolato > max))
                coerente = 1;
        }
        catch (ArithmeticException ae)
        {
            valoreCalcolato = 0;
            calcolabile = 1;
            coerente = 1;
        }
    }

    /**
     * Uses getValoreAggiunto2005 in place of getValoreAggiunto, with the same abatement and
     * divisor.
     */
    private void formula3_740() throws Exception
    {
        try
        {
            // Worked example: value added 40000, abatement 10000, ricavi 100000 gives 30000 * 100
            // / 100000 = 30. With min 10 and max 25 that sets coerente to 1. A result exactly
            // equal to min or max is not flagged, because both comparisons are strict.
            valoreCalcolato = (CalcoliUtili.getValoreAggiunto2005(calcolo.getPosizione()) -
                    CalcoliUtili.calcolaAbbattimentoF12(calcolo.getPosizione()))
                    * 100 / CalcoliUtili.getRicavi(calcolo.getPosizione());

            // Se mi trovo qui non ho avuto errori, per cui:
            if(Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
                throw new ArithmeticException();

            // Risultato minore di 0 viene considerato negativo.
            if(valoreCalcolato < 0)
                segno = 1;

            // Se calcolabile, verifico se dentro la soglia di riferimento
            if((valoreCalcolato < min) || (valoreCalcolato > max))
                coerente = 1;
        }
        catch (ArithmeticException ae)
        {
            // Same fallback as the other formulas: the result becomes 0 and calcolabile and
            // coerente are both set to 1.
            valoreCalcolato = 0;
            calcolabile = 1;
            coerente = 1;
        }
    }

    /**
     * Builds the margin from revenues rather than from a value-added helper, subtracting
     * getCvCond, purchased services and production-service costs.
     */
    private void formula4_740() throws Exception
    {
        try
        {
            // getRicavi is called twice, once in the numerator and once as the divisor. Example:
            // 100000 - 20000 - 15000 - 5000 - 30000 = 30000, which gives 30.
            valoreCalcolato = (CalcoliUtili.getRicavi(calcolo.getPosizione()) -
                    CalcoliUtili.getCvCond(calcolo.getPosizione()) -
                    CalcoliUtili.getSpeseAcquistiServizi(calcolo.getPosizione()) -
                    CalcoliUtili.getCostoProduzioneServizi(calcolo.getPosizione()) -
                    CalcoliUtili.calcolaAbbattimentoF12(calcolo.getPosizione()))
                    * 100 / CalcoliUtili.getRicavi(calcolo.getPosizione());

            // Se mi trovo qui non ho avuto errori, per cui:
            if(Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
                throw new ArithmeticException();

            // Risultato minore di 0 viene considerato negativo.
            if(valoreCalcolato < 0)
                segno = 1;

            // Se calcolabile, verifico se dentro la soglia di riferimento
            if((valoreCalcolato < min) || (valoreCalcolato > max))
                coerente = 1;
        }
        catch (ArithmeticException ae)
        {
            // A non-finite result lands here. Exceptions other than ArithmeticException propagate
            // through throws Exception to the reflective call in the constructor.
            valoreCalcolato = 0;
            calcolabile = 1;
            coerente = 1;
        }
    }

    /**
     * Subtracts getCvProdCond and getAltriCostiServizi, where formula4_740 uses getCvCond and
     * production-service costs.
     */
    private void formula5_740() throws Exception
    {
        try
        {
            double ricavi = CalcoliUtili.getRicavi(calcolo.getPosizione());
            double cvProdCond = CalcoliUtili.getCvProdCond(calcolo.getPosizione());
            double speseAcqSer = CalcoliUtili.getSpeseAcquistiServizi(calcolo.getPosizione());
            // The local speseLavDip holds the result of calcolaAbbattimentoF12, the same amount
            // the other formulas subtract directly.
            double speseLavDip = CalcoliUtili.calcolaAbbattimentoF12(calcolo.getPosizione());
            double altriCostiServ = CalcoliUtili.getAltriCostiServizi(calcolo.getPosizione());

            // Example: ricavi 200000, cvProdCond 80000, speseAcqSer 30000, altriCostiServ 20000,
            // speseLavDip 40000 gives 30000 * 100 / 200000 = 15.
            double numeratore = (ricavi - cvProdCond - speseAcqSer - altriCostiServ - speseLavDip) * 100;
            valoreCalcolato = numeratore / ricavi;

            // Se mi trovo qui non ho avuto errori, per cui:
            if(Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
                throw new ArithmeticException();

            // Risultato minore di 0 viene considerato negativo.
            if(valoreCalcolato < 0)
                segno = 1;

            // Se calcolabile, verifico se dentro la soglia di riferimento
            if((valoreCalcolato < min) || (valoreCalcolato > max))
                coerente = 1;

        }
        catch (ArithmeticException ae)
        {
            // Leaves segno as it was. Only the value and the two flags are reset.
            valoreCalcolato = 0;
            calcolabile = 1;
            coerente = 1;
        }
    }

    /**
     * Same terms as formula4_740 plus getAltriCostiServizi.
     */
    private void formula6_740() throws Exception
    {
        try
        {
            // Example: ricavi 100000 minus 20000, 15000, 5000, 30000 and 10000 leaves 20000, so
            // the result is 20. Costs above revenues give a negative value, which sets segno to 1.
            valoreCalcolato = (CalcoliUtili.getRicavi(calcolo.getPosizione()) -
                    CalcoliUtili.getCvCond(calcolo.getPosizione()) -
                    CalcoliUtili.getSpeseAcquistiServizi(calcolo.getPosizione()) -
                    CalcoliUtili.getCostoProduzioneServizi(calcolo.getPosizione()) -
                    CalcoliUtili.calcolaAbbattimentoF12(calcolo.getPosizione()) -
                    CalcoliUtili.getAltriCostiServizi(calcolo.getPosizione()))
                    * 100 / CalcoliUtili.getRicavi(calcolo.getPosizione());

            // Se mi trovo qui non ho avuto errori, per cui:
            if(Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
                throw new ArithmeticException();

            // Risultato minore di 0 viene considerato negativo.
            if(valoreCalcolato < 0)
                segno = 1;

            // Se calcolabile, verifico se dentro la soglia di riferimento
            if((valoreCalcolato < min) || (valoreCalcolato > max))
                coerente = 1;
        }
        catch (ArithmeticException ae)
        {
            // A zero revenue with a non-zero cost total gives negative Infinity and ends up here.
            valoreCalcolato = 0;
            calcolabile = 1;
            coerente = 1;
        }
    }

    /**
     * Sums the cost items first and subtracts the total from revenues in one step.
     */
    private void formula7_740() throws Exception
    {
        try
        {
            double ricavi = CalcoliUtili.getRicavi(calcolo.getPosizione());

            // Example: ricavi 50000 and costs totalling 60000 give -10000 * 100 = -1000000.
            double num = (ricavi - (
                CalcoliUtili.getCvProdCond(calcolo.getPosizione()) +
                CalcoliUtili.getSpeseAcquistiServizi(calcolo.getPosizione()) +
                CalcoliUtili.getAltriCostiServizi(calcolo.getPosizione()) +
                CalcoliUtili.calcolaAbbattimentoF12(calcolo.getPosizione()))) * 100;

            // Continuing the example, -1000000 / 50000 = -20, which sets segno to 1 and, with a
            // min above -20, also coerente.
            valoreCalcolato = num / ricavi;

            // Se mi trovo qui non ho avuto errori, per cui:
            if(Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
                throw new ArithmeticException();

            // Risultato minore di 0 viene considerato negativo.
            if(valoreCalcolato < 0)
                segno = 1;

            // Se calcolabile, verifico se dentro la soglia di riferimento
            if((valoreCalcolato < min) || (valoreCalcolato > max))
                coerente = 1;
        }
        catch (ArithmeticException ae)
        {
            // Reached only through a non-finite value here, since double arithmetic raises no
            // ArithmeticException by itself.
            valoreCalcolato = 0;
            calcolabile = 1;
            coerente = 1;
        }
    }

    /**
     * Applies the same six terms as formula6_740 over getRicavi.
     */
    private void formula8_740() throws Exception
    {
        try
        {
            // Every CalcoliUtili helper receives the same calcolo.getPosizione(), so all amounts
            // refer to one position.
            valoreCalcolato = (CalcoliUtili.getRicavi(calcolo.getPosizione()) -
                    CalcoliUtili.getCvCond(calcolo.getPosizione()) -
                    CalcoliUtili.getSpeseAcquistiServizi(calcolo.getPosizione()) -
                    CalcoliUtili.getCostoProduzioneServizi(calcolo.getPosizione()) -
                    CalcoliUtili.calcolaAbbattimentoF12(calcolo.getPosizione()) -
                    CalcoliUtili.getAltriCostiServizi(calcolo.getPosizione()))
                    * 100 / CalcoliUtili.getRicavi(calcolo.getPosizione());

            // Se mi trovo qui non ho avuto errori, per cui:
            if(Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
                throw new ArithmeticException();

            // Risultato minore di 0 viene considerato negativo.
            if(valoreCalcolato < 0)
                segno = 1;

            // Se calcolabile, verifico se dentro la soglia di riferimento
            if((valoreCalcolato < min) || (valoreCalcolato > max))
                coerente = 1;
        }
        catch (ArithmeticException ae)
        {
            // Zeroing the value keeps downstream code from reading Infinity or NaN.
            valoreCalcolato = 0;
            calcolabile = 1;
            coerente = 1;
        }
    }

    /**
     * Uses getValoreAggiunto2007 and getSpeseLavDip, not calcolaAbbattimentoF12, in the numerator.
     */
    private void formula9_740() throws Exception
    {
        try
        {
            double numeratore = (CalcoliUtili.getValoreAggiunto2007(calcolo.getPosizione()) -
                CalcoliUtili.getSpeseLavDip(calcolo.getPosizione())) * 100;

            // The denominator is revenues plus aggi revenues net of their cost (getRicaviAggi
            // minus getCvAggi).
            double denominatore = CalcoliUtili.getRicavi(calcolo.getPosizione()) +
                (CalcoliUtili.getRicaviAggi(calcolo.getPosizione()) -
                CalcoliUtili.getCvAggi(calcolo.getPosizione()));

            // Example: value added 50000 and staff cost 20000 give 3000000. Ricavi 90000 + (15000
            // - 5000) = 100000, so the result is 30.
            valoreCalcolato = numeratore / denominatore;

            // Se mi trovo qui non ho avuto errori, per cui:
            if(Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
                throw new ArithmeticException();

            // Risultato minore di 0 viene considerato negativo.
            if(valoreCalcolato < 0)
                segno = 1;

            // Se calcolabile, verifico se dentro la soglia di riferimento
            if((valoreCalcolato < min) || (valoreCalcolato > max))
                coerente = 1;
        }
        catch (ArithmeticException ae)
        {
            // If getCvAggi equals ricavi plus getRicaviAggi, the denominator is 0 and the value
            // lands here.
            valoreCalcolato = 0;
            calcolabile = 1;
            coerente = 1;
        }
    }

    /**
     * The numerator starts from the same revenue-plus-net-aggi total as the denominator, then
     * subtracts production costs, services, third-party asset use, the abatement, sundry charges
     * and the negative components.
     */
    private void formula10_740() throws Exception
    {
        try
        {
            // Math.max floors the production-cost figure at 0. A value of -3000 becomes 0 and so
            // cannot increase the margin.
            double cvProd = Math.max(0, CalcoliUtili.getCvProdDeltaArt93(calcolo.getPosizione()));

            // Example: a 100000 total minus costs of 10000, 20000, 10000, 5000, 20000, 3000 and
            // 2000 leaves 30000, times 100.
            double numeratore = (
                CalcoliUtili.getRicavi(calcolo.getPosizione()) +
                (CalcoliUtili.getRicaviAggi(calcolo.getPosizione()) -
                CalcoliUtili.getCvAggi(calcolo.getPosizione())) -
                cvProd -
                CalcoliUtili.getSpeseAcquistiServizi(calcolo.getPosizione()) -
                CalcoliUtili.getAltriCostiServizi(calcolo.getPosizione()) -
                CalcoliUtili.getCostoGodBeniTer(calcolo.getPosizione()) -
                CalcoliUtili.calcolaAbbattimentoF12(calcolo.getPosizione()) -
                CalcoliUtili.getOneriDiversi(calcolo.getPosizione()) - 
                CalcoliUtili.getComponentiNegativeNettoUtili(calcolo.getPosizione())
            ) * 100;

            // Recomputes the same total used at the start of the numerator, so with no costs the
            // result is exactly 100.
            double denominatore = CalcoliUtili.getRicavi(calcolo.getPosizione()) +
                (CalcoliUtili.getRicaviAggi(calcolo.getPosizione()) -
                CalcoliUtili.getCvAggi(calcolo.getPosizione()));

            // Continuing the example, 3000000 / 100000 = 30.
            valoreCalcolato = numeratore / denominatore;

            // Se mi trovo qui non ho avuto errori, per cui:
            if(Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
                throw new ArithmeticException();

            // Risultato minore di 0 viene considerato negativo.
            if(valoreCalcolato < 0)
                segno = 1;

            // Se calcolabile, verifico se dentro la soglia di riferimento
            if((valoreCalcolato < min) || (valoreCalcolato > max))
                coerente = 1;
        }
        catch (ArithmeticException ae)
        {
            // Same fallback as the other formulas: the result becomes 0 and calcolabile and
            // coerente are both set to 1.
            valoreCalcolato = 0;
            calcolabile = 1;
            coerente = 1;
        }
    }

    /**
     * Returns a fixed label, the same whichever formula the constructor ran.
     */
    @Override
    public String getDescrizione()
    {
        String descrizione = "Margine operativo lordo sulle vendite (in %)";
        return descrizione;
    }
}
