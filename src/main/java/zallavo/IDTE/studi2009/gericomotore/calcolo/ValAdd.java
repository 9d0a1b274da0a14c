/*
 * Computes a value-added-per-worker index for one study and declaration model, and stores the
 * outcome in state inherited from Indice. The constructor first fills a table that maps a study
 * code plus a model constant to the name of a private formula method. It then looks that name up
 * and invokes the method by reflection on this object. Each formula builds a numerator from the
 * position's fields, mostly through CalcoliUtili, and divides it by a worker count from
 * NumeroAddetti times 1000. It then sets valoreCalcolato and the flags segno, coerente and
 * calcolabile, which the caller reads once construction returns.
 */
package zallavo.IDTE.studi2009.gericomotore.calcolo;

import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;
import zallavo.IDTE.studi2009.utility.MetodiUtili;

import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.Hashtable;

public class ValAdd extends Indice {

	/**
	 * Maps the study code joined with a model constant (_740 or _750) to the exact name of a
	 * private, no-argument method of this class. caricaTabellaFormule fills it once during
	 * construction, and only the reflective lookup that follows reads it. A misspelt name
	 * therefore shows up as NoSuchMethodException at run time, not as a compile error.
	 */
	private Hashtable<String, String> tabellaFormule = new Hashtable<String, String>();

	/**
	 * The constructor runs the whole calculation, so the inherited result fields already hold the
	 * outcome when it returns and no further call is needed. The study code comes from calcolo and
	 * the model from the inherited modelloDichiarazione.
	 */
	public ValAdd(Calcolo calcolo) {
		// super(calcolo) must come first, as Java requires. The formula methods reach the study
		// data only through the inherited calcolo reference, never through this constructor
		// parameter.
		super(calcolo);

		// The table has to be filled before the lookup below. With an empty table every key misses
		// and no formula runs.
		caricaTabellaFormule();

		// getClass().toString() yields "class " followed by the fully qualified name, so
		// substring(6) drops that six-character prefix and Class.forName loads the class again by
		// name. getDeclaredMethod is needed because every formula is private, which getMethod
		// would not find. invoke is allowed without setAccessible because the call comes from the
		// declaring class itself. The Hashtable lookup is case-sensitive, so the study code must
		// match the upper-case codes used in the table.
		try {
			// invoca per riflessione la formula associata a studio e modello
			Class c = Class.forName(this.getClass().toString().substring(6));
			// The key is study code plus model code. If no entry matches, get returns null and
			// getDeclaredMethod fails, and the catch below ends the run.
			Method m = c.getDeclaredMethod(tabellaFormule.get(calcolo
					.getCodiceStudio()
					+ this.modelloDichiarazione));
			// Formula methods are private and take no arguments. A failure inside one reaches the
			// catch wrapped in InvocationTargetException and ends the run.
			m.invoke(this);
		}catch(Exception e){
			// Any failure in loading the class, finding the method or running it is passed to
			// MetodiUtili.logEccezioni, and the constructor then returns normally. The result
			// fields keep whatever values were assigned before the failure.
			MetodiUtili.logEccezioni(e);
		}

	}

	/**
	 * Each study gets two entries. One is keyed with _740 and names a method ending in _740; the
	 * other is keyed with _750 and names the matching method ending in _760. Several studies share
	 * one method, so the table is many-to-one. A later put with a key already present replaces the
	 * earlier name. In these entries every repeated key maps to the same name again, so the
	 * repeats leave the table unchanged.
	 */
	private void caricaTabellaFormule() {

		// inizializzazione formule ULG
		tabellaFormule.put("UG68U"+_740, "formulaA01_740");
		// The key uses _750 but the method name ends in _760. Searching the method names for
		// "_750" finds nothing; look for the _760 twin instead.
		tabellaFormule.put("UG68U"+_750, "formulaA01_760");
		// UG58U and UG60U each have their own method pair because their worker count uses a
		// seasonal ponderation, taken from getPondStag for UG58U and from getMaxVBS for UG60U.
		tabellaFormule.put("UG58U"+_740, "formulaUG58U_740");
		tabellaFormule.put("UG58U"+_750, "formulaUG58U_760");
		tabellaFormule.put("UG60U"+_740, "formulaUG60U_740");
		tabellaFormule.put("UG60U"+_750, "formulaUG60U_760");
		tabellaFormule.put("UM25A"+_740, "formulaA03_740");
		tabellaFormule.put("UM25A"+_750, "formulaA03_760");
		tabellaFormule.put("UM25B"+_740, "formulaA03_740");
		tabellaFormule.put("UM25B"+_750, "formulaA03_760");
		// The formulaA08 pair divides the 2007 value added by NumeroAddetti formulas 25 and 26.
		// The TD41U-TD49U studies and many UD studies share it.
		tabellaFormule.put("TD44U"+_740, "formulaA08_740");
		tabellaFormule.put("TD44U"+_750, "formulaA08_760");
		// TM80U and TM85U are the only studies mapped to formula10. That method computes both
		// numerator and worker count on the position merged with the values without aggi.
		tabellaFormule.put("TM80U"+_740, "formula10_740");
		tabellaFormule.put("TM80U"+_750, "formula10_760");
		tabellaFormule.put("UD12U"+_740, "formulaA05_740");
		tabellaFormule.put("UD12U"+_750, "formulaA05_760");
		tabellaFormule.put("TM85U"+_740, "formula10_740");
		tabellaFormule.put("TM85U"+_750, "formula10_760");
		tabellaFormule.put("TD46U"+_740, "formulaA08_740");
		tabellaFormule.put("TD46U"+_750, "formulaA08_760");
		tabellaFormule.put("TG92U"+_740, "formulaA03_740");
		tabellaFormule.put("TG92U"+_750, "formulaA03_760");
		// TG93U and UD02U have dedicated methods because they apply a floor at the month
		// ponderation to the worker count after calling NumeroAddetti.
		tabellaFormule.put("TG93U"+_740, "formulaTG93U_740");
		tabellaFormule.put("TG93U"+_750, "formulaTG93U_760");
		tabellaFormule.put("UD02U"+_740, "formulaUD02U_740");
		tabellaFormule.put("UD02U"+_750, "formulaUD02U_760");
		tabellaFormule.put("TM41U"+_740, "formulaA03_740");
		tabellaFormule.put("TM41U"+_750, "formulaA03_760");
		tabellaFormule.put("TM86U"+_740, "formulaA03_740");
		tabellaFormule.put("TM86U"+_750, "formulaA03_760");
		
		// formulaA07 serves UD03U, UD10B, UD06U, UD07A, UD07B, UD08U, UD04A, UD04B, UD09A and
		// UD09B. Its _740 variant calls calcola without a ponderation argument, while the _760
		// variant passes one.
		tabellaFormule.put("UD03U"+_740, "formulaA07_740");
		tabellaFormule.put("UD03U"+_750, "formulaA07_760");
		tabellaFormule.put("UD10B"+_740, "formulaA07_740");
		tabellaFormule.put("UD10B"+_750, "formulaA07_760");
		tabellaFormule.put("UD06U"+_740, "formulaA07_740");
		tabellaFormule.put("UD06U"+_750, "formulaA07_760");
		tabellaFormule.put("UD14U"+_740, "formulaA08_740");
		tabellaFormule.put("UD14U"+_750, "formulaA08_760");
		tabellaFormule.put("UD18U"+_740, "formulaA02_740");
		tabellaFormule.put("UD18U"+_750, "formulaA02_760");
		// UG61H is entered here and again further down with the same two method names. The second
		// put replaces the first with an identical value.
		tabellaFormule.put("UG61H" +_740, "formulaA03_740");
		tabellaFormule.put("UG61H" +_750, "formulaA03_760");
		tabellaFormule.put("UM15A" +_740, "formulaA03_740");
		tabellaFormule.put("UM15A" +_750, "formulaA03_760");
		tabellaFormule.put("TG95U" +_740, "formulaA03_740");
		tabellaFormule.put("TG95U" +_750, "formulaA03_760");
		tabellaFormule.put("UD07A" +_740, "formulaA07_740");
		tabellaFormule.put("UD07A" +_750, "formulaA07_760");
		tabellaFormule.put("UD34U" +_740, "formulaA02_740");
		tabellaFormule.put("UD34U" +_750, "formulaA02_760");
		tabellaFormule.put("TD39U" +_740, "formulaA08_740");
		tabellaFormule.put("TD39U" +_750, "formulaA08_760");
		tabellaFormule.put("TD40U" +_740, "formulaA08_740");
		tabellaFormule.put("TD40U" +_750, "formulaA08_760");
		tabellaFormule.put("UG61G" +_740, "formulaA03_740");
		tabellaFormule.put("UG61G" +_750, "formulaA03_760");
		tabellaFormule.put("TG90U" +_740, "formulaA03_740");
		tabellaFormule.put("TG90U" +_750, "formulaA03_760");
		tabellaFormule.put("UD01U" +_740, "formulaA03_740");
		tabellaFormule.put("UD01U" +_750, "formulaA03_760");
		tabellaFormule.put("TD49U" +_740, "formulaA08_740");
		tabellaFormule.put("TD49U" +_750, "formulaA08_760");

		// inizializzazione formule TLG
		tabellaFormule.put("TG41U" + _740, "formulaPERSONALE16_740");
		// TG41U and TG91U are the only studies mapped to formulaPERSONALE16, which divides by
		// NumeroAddetti formulas 65 and 66.
		tabellaFormule.put("TG41U" + _750, "formulaPERSONALE16_760");
		tabellaFormule.put("TG91U" + _740, "formulaPERSONALE16_740");
		tabellaFormule.put("TG91U" + _750, "formulaPERSONALE16_760");
		// formulaA06, which uses worker-count formulas 5 and 10, is shared by TK26U, TG94U and
		// UK16U.
		tabellaFormule.put("TK26U" + _740, "formulaA06_740");
		tabellaFormule.put("TK26U" + _750, "formulaA06_760");
		tabellaFormule.put("TG94U" + _740, "formulaA06_740");
		tabellaFormule.put("TG94U" + _750, "formulaA06_760");
		tabellaFormule.put("TM83U" + _740, "formulaA03_740");
		tabellaFormule.put("TM83U" + _750, "formulaA03_760");
		tabellaFormule.put("UD08U" + _740, "formulaA07_740");
		tabellaFormule.put("UD08U" + _750, "formulaA07_760");
		tabellaFormule.put("TM84U" + _740, "formulaA03_740");
		tabellaFormule.put("TM84U" + _750, "formulaA03_760");

		// inizializzazione formule ULG
		tabellaFormule.put("UG61A" + _740, "formulaA03_740");
		tabellaFormule.put("UG61A" + _750, "formulaA03_760");
		tabellaFormule.put("UG61B" + _740, "formulaA03_740");
		tabellaFormule.put("UG61B" + _750, "formulaA03_760");
		tabellaFormule.put("UG61C" + _740, "formulaA03_740");
		tabellaFormule.put("UG61C" + _750, "formulaA03_760");
		tabellaFormule.put("UG61D" + _740, "formulaA03_740");
		tabellaFormule.put("UG61D" + _750, "formulaA03_760");
		tabellaFormule.put("UG61E" + _740, "formulaA03_740");
		tabellaFormule.put("UG61E" + _750, "formulaA03_760");
		tabellaFormule.put("UG61F" + _740, "formulaA03_740");
		tabellaFormule.put("UG61F" + _750, "formulaA03_760");
		tabellaFormule.put("UG61H" + _740, "formulaA03_740");
		tabellaFormule.put("UG61H" + _750, "formulaA03_760");
		tabellaFormule.put("UG67U" + _740, "formulaA03_740");
		tabellaFormule.put("UG67U" + _750, "formulaA03_760");
		// formulaA04, which uses worker-count formulas 4 and 9, is mapped only for UG74U and
		// UK08U.
		tabellaFormule.put("UG74U" + _740, "formulaA04_740");
		tabellaFormule.put("UG74U" + _750, "formulaA04_760");
		tabellaFormule.put("UM01U" + _740, "formulaA03_740");
		tabellaFormule.put("UM01U" + _750, "formulaA03_760");
		tabellaFormule.put("UM02U" + _740, "formulaA03_740");
		tabellaFormule.put("UM02U" + _750, "formulaA03_760");
		tabellaFormule.put("UM27A" + _740, "formulaA03_740");
		tabellaFormule.put("UM27A" + _750, "formulaA03_760");
		tabellaFormule.put("UM05U" + _740, "formulaA03_740");
		tabellaFormule.put("UM05U" + _750, "formulaA03_760");
		tabellaFormule.put("UM07U" + _740, "formulaA03_740");
		tabellaFormule.put("UM07U" + _750, "formulaA03_760");
		tabellaFormule.put("TD41U" + _740, "formulaA08_740");
		tabellaFormule.put("TD41U" + _750, "formulaA08_760");
		tabellaFormule.put("TD42U" + _740, "formulaA08_740");
		tabellaFormule.put("TD42U" + _750, "formulaA08_760");
		tabellaFormule.put("TD43U" + _740, "formulaA08_740");
		tabellaFormule.put("TD43U" + _750, "formulaA08_760");
		tabellaFormule.put("UM27B" + _740, "formulaA03_740");
		tabellaFormule.put("UM27B" + _750, "formulaA03_760");
		tabellaFormule.put("UM40A" + _740, "formulaA03_740");
		tabellaFormule.put("UM40A" + _750, "formulaA03_760");

		tabellaFormule.put("TD45U" + _740, "formulaA08_740");
		tabellaFormule.put("TD45U" + _750, "formulaA08_760");
		tabellaFormule.put("TM82U" + _740, "formulaA03_740");
		tabellaFormule.put("TM82U" + _750, "formulaA03_760");
		tabellaFormule.put("UD07B" + _740, "formulaA07_740");
		tabellaFormule.put("UD07B" + _750, "formulaA07_760");
		tabellaFormule.put("UD13U" + _740, "formulaA08_740");
		tabellaFormule.put("UD13U" + _750, "formulaA08_760");
		tabellaFormule.put("UG44U" + _740, "formulaA03_740");
		tabellaFormule.put("UG44U" + _750, "formulaA03_760");
		tabellaFormule.put("UM28U" + _740, "formulaA03_740");
		tabellaFormule.put("UM28U" + _750, "formulaA03_760");
		// UG61F already appears above with the same method names, so these two puts change
		// nothing.
		tabellaFormule.put("UG61F" + _740, "formulaA03_740");
		tabellaFormule.put("UG61F" + _750, "formulaA03_760");

		// UG66U and UG39U share formulaA01 with UG68U, UG31U, UG33U and UG34U.
		tabellaFormule.put("UG66U" + _740, "formulaA01_740");
		tabellaFormule.put("UG66U" + _750, "formulaA01_760");
		tabellaFormule.put("UG39U" + _740, "formulaA01_740");
		tabellaFormule.put("UG39U" + _750, "formulaA01_760");

		// inizializzazione formule IDTE
		tabellaFormule.put("TD36U" + _740, "formula1I_740");
		// TD36U, TD25U, TD29U, TD22U and TD37U map to formula1I. Its numerator is
		// CalcoliUtili.getValoreAggiunto2005 rather than the getValoreAggiunto2007 used by the
		// A-series formulas.
		tabellaFormule.put("TD36U" + _750, "formula1I_760");
		tabellaFormule.put("TD25U" + _740, "formula1I_740");
		tabellaFormule.put("TD25U" + _750, "formula1I_760");
		tabellaFormule.put("TM36U" + _740, "formula1P_740");
		// TM36U and TM37U map to formula1P, which subtracts costs field by field from getRicavi
		// instead of using a value-added helper.
		tabellaFormule.put("TM36U" + _750, "formula1P_760");
		tabellaFormule.put("TM17U" + _740, "formula1R_740");
		// TM17U and TM11U map to formula1R. Its numerator has the same terms as formula1P's,
		// written as a single expression.
		tabellaFormule.put("TM17U" + _750, "formula1R_760");

		tabellaFormule.put("TD29U" + _740, "formula1I_740");
		tabellaFormule.put("TD29U" + _750, "formula1I_760");
		tabellaFormule.put("TM37U" + _740, "formula1P_740");
		tabellaFormule.put("TM37U" + _750, "formula1P_760");
		tabellaFormule.put("UG72B" + _740, "formula1Q_740");
		// UG72B is the only study on formula1Q. That method's _740 variant builds its worker count
		// directly from declared fields.
		tabellaFormule.put("UG72B" + _750, "formula1Q_760");

		tabellaFormule.put("TD22U" + _740, "formula1I_740");
		tabellaFormule.put("TD22U" + _750, "formula1I_760");
		tabellaFormule.put("TD37U" + _740, "formula1I_740");
		tabellaFormule.put("TD37U" + _750, "formula1I_760");
		tabellaFormule.put("TM11U" + _740, "formula1R_740");
		tabellaFormule.put("TM11U" + _750, "formula1R_760");

		// formula1X serves TM23U, TM24U, TM34U, TM46U, TM31U, SM88U, TM43U and TM33U.
		tabellaFormule.put("TM23U" + _740, "formula1X_740");
		tabellaFormule.put("TM23U" + _750, "formula1X_760");
		tabellaFormule.put("TM24U" + _740, "formula1X_740");
		tabellaFormule.put("TM24U" + _750, "formula1X_760");
		tabellaFormule.put("TM34U" + _740, "formula1X_740");
		tabellaFormule.put("TM34U" + _750, "formula1X_760");
		// formula15 is shared by many studies. Inside it, the study code picks which NumeroAddetti
		// formula supplies the worker count.
		tabellaFormule.put("TD05U" + _740, "formula15_740");
		tabellaFormule.put("TD05U" + _750, "formula15_760");

		tabellaFormule.put("TD23U" + _740, "formula15_740");
		tabellaFormule.put("TD23U" + _750, "formula15_760");
		tabellaFormule.put("TD11U" + _740, "formula15_740");
		tabellaFormule.put("TD11U" + _750, "formula15_760");
		tabellaFormule.put("TG79U" + _740, "formula15_740");
		tabellaFormule.put("TG79U" + _750, "formula15_760");
		tabellaFormule.put("TD31U" + _740, "formula15_740");
		tabellaFormule.put("TD31U" + _750, "formula15_760");
		tabellaFormule.put("TD15U" + _740, "formula15_740");
		tabellaFormule.put("TD15U" + _750, "formula15_760");

		// TD17U is the only study mapped to formula1T. That method also tests for this code to
		// subtract one more cost item.
		tabellaFormule.put("TD17U" + _740, "formula1T_740");
		tabellaFormule.put("TD17U" + _750, "formula1T_760");
		tabellaFormule.put("TG52U" + _740, "formula15_740");
		tabellaFormule.put("TG52U" + _750, "formula15_760");
		tabellaFormule.put("TG85U" + _740, "formula15_740");
		tabellaFormule.put("TG85U" + _750, "formula15_760");
		tabellaFormule.put("TG81U" + _740, "formula15_740");
		tabellaFormule.put("TG81U" + _750, "formula15_760");

		tabellaFormule.put("TG88U" + _740, "formula15_740");
		tabellaFormule.put("TG88U" + _750, "formula15_760");
		tabellaFormule.put("TG87U" + _740, "formula15_740");
		tabellaFormule.put("TG87U" + _750, "formula15_760");
		// TM13U is the only study on formula16, which works on the position overlaid with the
		// values without aggi when those exist.
		tabellaFormule.put("TM13U" + _740, "formula16_740");
		tabellaFormule.put("TM13U" + _750, "formula16_760");
		tabellaFormule.put("TG76U" + _740, "formula15_740");
		tabellaFormule.put("TG76U" + _750, "formula15_760");

		tabellaFormule.put("TG73B" + _740, "formula15_740");
		tabellaFormule.put("TG73B" + _750, "formula15_760");
		tabellaFormule.put("TG73A" + _740, "formula15_740");
		tabellaFormule.put("TG73A" + _750, "formula15_760");
		tabellaFormule.put("TG53U" + _740, "formula15_740");
		tabellaFormule.put("TG53U" + _750, "formula15_760");

		// TK23U is the only study on formula17.
		tabellaFormule.put("TK23U" + _740, "formula17_740");
		tabellaFormule.put("TK23U" + _750, "formula17_760");
		tabellaFormule.put("TM46U" + _740, "formula1X_740");
		tabellaFormule.put("TM46U" + _750, "formula1X_760");
		tabellaFormule.put("TG38U" + _740, "formula15_740");
		tabellaFormule.put("TG38U" + _750, "formula15_760");
		tabellaFormule.put("TG83U" + _740, "formula15_740");
		tabellaFormule.put("TG83U" + _750, "formula15_760");

		tabellaFormule.put("TD30U" + _740, "formula15_740");
		tabellaFormule.put("TD30U" + _750, "formula15_760");
		// TG42U is the only study on formula18, which also subtracts field D40BISNV.
		tabellaFormule.put("TG42U" + _740, "formula18_740");
		tabellaFormule.put("TG42U" + _750, "formula18_760");

		tabellaFormule.put("TG89U" + _740, "formula15_740");
		tabellaFormule.put("TG89U" + _750, "formula15_760");
		tabellaFormule.put("SG98U" + _740, "formula15_740");
		tabellaFormule.put("SG98U" + _750, "formula15_760");
		// TG40U is the only study on formula19. That method passes a literal ponderation of 1 to
		// the worker count.
		tabellaFormule.put("TG40U" + _740, "formula19_740");
		tabellaFormule.put("TG40U" + _750, "formula19_760");
		tabellaFormule.put("TG77U" + _740, "formula15_740");
		tabellaFormule.put("TG77U" + _750, "formula15_760");

		tabellaFormule.put("TM31U" + _740, "formula1X_740");
		tabellaFormule.put("TM31U" + _750, "formula1X_760");
		tabellaFormule.put("SM88U" + _740, "formula1X_740");
		tabellaFormule.put("SM88U" + _750, "formula1X_760");
		tabellaFormule.put("SG99U" + _740, "formula15_740");
		tabellaFormule.put("SG99U" + _750, "formula15_760");
		// TG69U is the only study on formula20.
		tabellaFormule.put("TG69U" + _740, "formula20_740");
		tabellaFormule.put("TG69U" + _750, "formula20_760");

		tabellaFormule.put("TM43U" + _740, "formula1X_740");
		tabellaFormule.put("TM43U" + _750, "formula1X_760");
		tabellaFormule.put("TG78U" + _740, "formula15_740");
		tabellaFormule.put("TG78U" + _750, "formula15_760");
		tabellaFormule.put("TG48U" + _740, "formula15_740");
		tabellaFormule.put("TG48U" + _750, "formula15_760");
		tabellaFormule.put("TM33U" + _740, "formula1X_740");
		tabellaFormule.put("TM33U" + _750, "formula1X_760");

		tabellaFormule.put("TG54U" + _740, "formula15_740");
		tabellaFormule.put("TG54U" + _750, "formula15_760");
		// TM81U has its own pair, which adds field D04301 to the 2007 value added.
		tabellaFormule.put("TM81U" + _740, "formulaTM81U_740");
		tabellaFormule.put("TM81U" + _750, "formulaTM81U_760");

		tabellaFormule.put("TG96U" + _740, "formulaA03_740");
		tabellaFormule.put("TG96U" + _750, "formulaA03_760");
		tabellaFormule.put("UD04A" + _740, "formulaA07_740");
		tabellaFormule.put("UD04A" + _750, "formulaA07_760");
		tabellaFormule.put("UD04B" + _740, "formulaA07_740");
		tabellaFormule.put("UD04B" + _750, "formulaA07_760");
		tabellaFormule.put("UD09A" + _740, "formulaA07_740");
		tabellaFormule.put("UD09A" + _750, "formulaA07_760");
		tabellaFormule.put("UD09B" + _740, "formulaA07_740");
		tabellaFormule.put("UD09B" + _750, "formulaA07_760");
		// formulaA09 is used by UG50U, UG51U, UG70U, UG72A and UG75U. It floors the worker count
		// at the month ponderation.
		tabellaFormule.put("UG50U" + _740, "formulaA09_740");
		tabellaFormule.put("UG50U" + _750, "formulaA09_760");
		tabellaFormule.put("UG51U" + _740, "formulaA09_740");
		tabellaFormule.put("UG51U" + _750, "formulaA09_760");
		tabellaFormule.put("UG70U" + _740, "formulaA09_740");
		tabellaFormule.put("UG70U" + _750, "formulaA09_760");
		tabellaFormule.put("UG72A" + _740, "formulaA09_740");
		tabellaFormule.put("UG72A" + _750, "formulaA09_760");
		tabellaFormule.put("UG75U" + _740, "formulaA09_740");
		tabellaFormule.put("UG75U" + _750, "formulaA09_760");
		tabellaFormule.put("UM08U" + _740, "formulaA03_740");
		tabellaFormule.put("UM08U" + _750, "formulaA03_760");
		tabellaFormule.put("UM09A" + _740, "formulaA03_740");
		tabellaFormule.put("UM09A" + _750, "formulaA03_760");
		tabellaFormule.put("UM21A" + _740, "formulaA03_740");
		tabellaFormule.put("UM21A" + _750, "formulaA03_760");
		tabellaFormule.put("UM21B" + _740, "formulaA03_740");
		tabellaFormule.put("UM21B" + _750, "formulaA03_760");
		tabellaFormule.put("UM21C" + _740, "formulaA03_740");
		tabellaFormule.put("UM21C" + _750, "formulaA03_760");
		tabellaFormule.put("UM21D" + _740, "formulaA03_740");
		tabellaFormule.put("UM21D" + _750, "formulaA03_760");
		tabellaFormule.put("UM21E" + _740, "formulaA03_740");
		tabellaFormule.put("UM21E" + _750, "formulaA03_760");
		tabellaFormule.put("UM15B" + _740, "formulaA03_740");
		tabellaFormule.put("UM15B" + _750, "formulaA03_760");
		tabellaFormule.put("UM06A" + _740, "formulaA03_740");
		tabellaFormule.put("UM06A" + _750, "formulaA03_760");
		tabellaFormule.put("UM06B" + _740, "formulaA03_740");
		tabellaFormule.put("UM06B" + _750, "formulaA03_760");
		tabellaFormule.put("UM09B" + _740, "formulaA03_740");
		tabellaFormule.put("UM09B" + _750, "formulaA03_760");
		tabellaFormule.put("UM10U" + _740, "formulaA03_740");
		tabellaFormule.put("UM10U" + _750, "formulaA03_760");
		tabellaFormule.put("UM16U" + _740, "formulaA03_740");
		tabellaFormule.put("UM16U" + _750, "formulaA03_760");
		tabellaFormule.put("UM18A" + _740, "formulaA03_740");
		tabellaFormule.put("UM18A" + _750, "formulaA03_760");
		tabellaFormule.put("UM18B" + _740, "formulaA03_740");
		tabellaFormule.put("UM18B" + _750, "formulaA03_760");
		tabellaFormule.put("UM19U" + _740, "formulaA03_740");
		tabellaFormule.put("UM19U" + _750, "formulaA03_760");
		tabellaFormule.put("UM20U" + _740, "formulaA03_740");
		tabellaFormule.put("UM20U" + _750, "formulaA03_760");
		tabellaFormule.put("UM22A" + _740, "formulaA03_740");
		tabellaFormule.put("UM22A" + _750, "formulaA03_760");
		tabellaFormule.put("UM22B" + _740, "formulaA03_740");
		tabellaFormule.put("UM22B" + _750, "formulaA03_760");
		tabellaFormule.put("UM22C" + _740, "formulaA03_740");
		tabellaFormule.put("UM22C" + _750, "formulaA03_760");
		tabellaFormule.put("UM29U" + _740, "formulaA03_740");
		tabellaFormule.put("UM29U" + _750, "formulaA03_760");
		tabellaFormule.put("UM32U" + _740, "formulaA03_740");
		tabellaFormule.put("UM32U" + _750, "formulaA03_760");
		tabellaFormule.put("UM35U" + _740, "formulaA03_740");
		tabellaFormule.put("UM35U" + _750, "formulaA03_760");
		// formulaA02, with worker-count formulas 2 and 7, is used by UD16U, UD18U and UD34U.
		tabellaFormule.put("UD16U" + _740, "formulaA02_740");
		tabellaFormule.put("UD16U" + _750, "formulaA02_760");
		tabellaFormule.put("UD19U" + _740, "formulaA08_740");
		tabellaFormule.put("UD19U" + _750, "formulaA08_760");
		tabellaFormule.put("UD20U" + _740, "formulaA08_740");
		tabellaFormule.put("UD20U" + _750, "formulaA08_760");
		tabellaFormule.put("UD21U" + _740, "formulaA08_740");
		tabellaFormule.put("UD21U" + _750, "formulaA08_760");
		tabellaFormule.put("UD24U" + _740, "formulaA08_740");
		tabellaFormule.put("UD24U" + _750, "formulaA08_760");
		tabellaFormule.put("UD26U" + _740, "formulaA08_740");
		tabellaFormule.put("UD26U" + _750, "formulaA08_760");
		tabellaFormule.put("UD27U" + _740, "formulaA08_740");
		tabellaFormule.put("UD27U" + _750, "formulaA08_760");
		tabellaFormule.put("UD28U" + _740, "formulaA08_740");
		tabellaFormule.put("UD28U" + _750, "formulaA08_760");
		tabellaFormule.put("UD32U" + _740, "formulaA08_740");
		tabellaFormule.put("UD32U" + _750, "formulaA08_760");
		tabellaFormule.put("UD33U" + _740, "formulaA08_740");
		tabellaFormule.put("UD33U" + _750, "formulaA08_760");
		tabellaFormule.put("UD35U" + _740, "formulaA08_740");
		tabellaFormule.put("UD35U" + _750, "formulaA08_760");
		tabellaFormule.put("UD38U" + _740, "formulaA08_740");
		tabellaFormule.put("UD38U" + _750, "formulaA08_760");
		tabellaFormule.put("UD47U" + _740, "formulaA08_740");
		tabellaFormule.put("UD47U" + _750, "formulaA08_760");
		tabellaFormule.put("UG55U" + _740, "formulaA03_740");
		tabellaFormule.put("UG55U" + _750, "formulaA03_760");
		tabellaFormule.put("UG31U" + _740, "formulaA01_740");
		tabellaFormule.put("UG31U" + _750, "formulaA01_760");
		tabellaFormule.put("UG33U" + _740, "formulaA01_740");
		tabellaFormule.put("UG33U" + _750, "formulaA01_760");
		tabellaFormule.put("UG34U" + _740, "formulaA01_740");
		tabellaFormule.put("UG34U" + _750, "formulaA01_760");
		tabellaFormule.put("UG36U" + _740, "formulaA03_740");
		tabellaFormule.put("UG36U" + _750, "formulaA03_760");
		tabellaFormule.put("UK08U" + _740, "formulaA04_740");
		tabellaFormule.put("UK08U" + _750, "formulaA04_760");
		tabellaFormule.put("UK16U" + _740, "formulaA06_740");
		tabellaFormule.put("UK16U" + _750, "formulaA06_760");
		tabellaFormule.put("TM47U" + _740, "formulaA03_740");
		tabellaFormule.put("TM47U" + _750, "formulaA03_760");
		tabellaFormule.put("UG37U" + _740, "formulaA03_740");
		tabellaFormule.put("UG37U" + _750, "formulaA03_760");
		tabellaFormule.put("UM30U" + _740, "formulaA03_740");
		tabellaFormule.put("UM30U" + _750, "formulaA03_760");
		// UM04U has its own pair. It removes one worker when D00101 is 1 or 2 and then floors the
		// count at the month ponderation.
		tabellaFormule.put("UM04U" + _740, "formulaUM04U_740");
		tabellaFormule.put("UM04U" + _750, "formulaUM04U_760");

	}

	/**
	 * Valore aggiunto calcolato sui campi senza aggi / addetti con formula 3
	 */
	private void formula10_740() throws Exception {
		// Every formula in this class follows the pattern shown here. The division runs in double
		// arithmetic, so a zero worker count gives Infinity, or NaN when the numerator is also
		// zero, instead of throwing. The explicit check below turns both into ArithmeticException,
		// so the catch can mark the index as not computable. Exceptions of any other type are not
		// caught and leave through throws Exception.
		try {
			// The numerator and the worker count below both read this merged table, built by
			// CalcoliUtili.mergeHashtable from the position and the values without aggi, and not
			// the raw position.
			Hashtable posizioneSenzaAggi = CalcoliUtili.mergeHashtable(calcolo
					.getPosizione(), calcolo.getValoriCampiSenzaAggi());

			// This is the class's own getValoreAggiunto2007, which takes a table argument. It is
			// not the CalcoliUtili static method of the same name that most other formulas call.
			double numeratore = getValoreAggiunto2007(posizioneSenzaAggi);

			// getInstance and calcola both receive the month ponderation. The _740 variant asks
			// for NumeroAddetti formula 3, and formula10_760 asks for formula 8.
			NumeroAddetti numeroAddetti = NumeroAddetti
					.getInstance(calcolo.getPonderazioneMesi());
			double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_3,
					posizioneSenzaAggi, calcolo.getPonderazioneMesi());

			// Dividing by numAdd * 1000 gives the result in thousands per worker. For example, a
			// numerator of 150000 with numAdd 2.5 gives 150000 / 2500 = 60.
			valoreCalcolato = numeratore / (numAdd * 1000);
			
			// CONTROLLO ECCEZIONI
			if ((Double.isNaN(valoreCalcolato))
					|| (Double.isInfinite(valoreCalcolato)))
				throw new ArithmeticException();

			// segno is only ever set to 1 here and is never cleared, so it records that the value
			// was negative. A negative value still goes through the range check below.
			if (valoreCalcolato < 0)
				segno = 1;

			// min and max are the inherited acceptance bounds, and both are inclusive: a value
			// equal to either passes. An out-of-range value stays in valoreCalcolato but is
			// flagged through coerente.
			if (valoreCalcolato < min || valoreCalcolato > max)
				coerente = 1;

		} catch (ArithmeticException ae) {
			// On failure the value is reset to 0 and both calcolabile and coerente are set, so a
			// caller cannot take the 0 for a real result. segno is untouched on this path, because
			// every throw comes before the sign test.
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}
	}

	/**
	 * Valore aggiunto calcolato sui campi senza aggi / addetti con formula 8
	 */
	private void formula10_760() throws Exception {
		// The steps match formula10_740. Only the worker count changes, to NumeroAddetti formula
		// 8, still computed on the merged table without aggi.
		try {
			Hashtable posizioneSenzaAggi = CalcoliUtili.mergeHashtable(calcolo
					.getPosizione(), calcolo.getValoriCampiSenzaAggi());

			double numeratore = getValoreAggiunto2007(posizioneSenzaAggi);

			NumeroAddetti numeroAddetti = NumeroAddetti
					.getInstance(calcolo.getPonderazioneMesi());
			double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_8,
					posizioneSenzaAggi, calcolo.getPonderazioneMesi());

			// With numAdd 0 and a positive numerator the quotient is Infinity, and with a zero
			// numerator it is NaN. Either way the check below throws and the catch marks the index
			// as not computable.
			valoreCalcolato = numeratore / (numAdd * 1000);
			// CONTROLLO ECCEZIONI
			if ((Double.isNaN(valoreCalcolato))
					|| (Double.isInfinite(valoreCalcolato)))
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
	 * Protocollo della formula numero 13 personalizzata
	 */
	private void formula13_740() throws Exception {
		// The value added from CalcoliUtili.getValoreAggiunto is divided by 1000 first and then by
		// the worker count from NumeroAddetti formula 11. This matches dividing by count * 1000
		// apart from rounding. This variant calls calcola without a ponderation argument.
		try {
			NumeroAddetti numeroAddetti = NumeroAddetti
					.getInstance(calcolo.getPonderazioneMesi());
			// For example, a value added of 90000 and a count of 3 give (90000 / 1000) / 3 = 30.
			valoreCalcolato = (CalcoliUtili.getValoreAggiunto(calcolo
					.getPosizione()) / 1000)
					/ numeroAddetti.calcola(numeroAddetti.FORMULA_11, calcolo
							.getPosizione());

			// CONTROLLO ECCEZIONI
			if ((Double.isNaN(valoreCalcolato))
					|| (Double.isInfinite(valoreCalcolato)))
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
	 * Protocollo della formula numero 13 personalizzata
	 */
	private void formula13_760() throws Exception {
		// The steps match formula13_740, with worker-count formula 12 and the month ponderation
		// passed to calcola.
		try {
			NumeroAddetti numeroAddetti = NumeroAddetti
					.getInstance(calcolo.getPonderazioneMesi());
			valoreCalcolato = (CalcoliUtili.getValoreAggiunto(calcolo
					.getPosizione()) / 1000)
					/ numeroAddetti.calcola(numeroAddetti.FORMULA_12, calcolo
							.getPosizione(), calcolo.getPonderazioneMesi());
			// CONTROLLO ECCEZIONI
			if ((Double.isNaN(valoreCalcolato))
					|| (Double.isInfinite(valoreCalcolato)))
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
	 * FORMULA14 personalizzata con numero addetti tg44u
	 */
	private void formula14_740() throws Exception {
		// The worker count comes from the inherited helper getNumAdd740_tg44u rather than
		// NumeroAddetti, and the numerator is the plain CalcoliUtili.getValoreAggiunto. A zero
		// count reaches the catch through the Infinity/NaN check.
		try {
			valoreCalcolato = CalcoliUtili.getValoreAggiunto(calcolo
					.getPosizione())
					/ (getNumAdd740_tg44u() * 1000);

			// CONTROLLO ECCEZIONI
			if ((Double.isNaN(valoreCalcolato))
					|| (Double.isInfinite(valoreCalcolato)))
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
	 * Protocollo della formula numero 14 personalizzata
	 */
	private void formula14_760() throws Exception {
		// The steps match formula14_740, but the count comes from the inherited helper
		// getNumAdd750760_tg44u.
		try {
			valoreCalcolato = CalcoliUtili.getValoreAggiunto(calcolo
					.getPosizione())
					/ (getNumAdd750760_tg44u() * 1000);

			// CONTROLLO ECCEZIONI
			if ((Double.isNaN(valoreCalcolato))
					|| (Double.isInfinite(valoreCalcolato)))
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
	 * Protocollo della formula numero 1E personalizzata
	 */
	private void formula1E_740() throws Exception {
		// This has the same shape as formula13_740, with the value added divided by 1000 before
		// dividing by the count. Here the count is NumeroAddetti formula 13, called without a
		// ponderation argument.
		try {
			NumeroAddetti numeroAddetti = NumeroAddetti
					.getInstance(calcolo.getPonderazioneMesi());

			valoreCalcolato = (CalcoliUtili.getValoreAggiunto(calcolo
					.getPosizione()) / 1000)
					/ numeroAddetti.calcola(numeroAddetti.FORMULA_13, calcolo
							.getPosizione());

			// CONTROLLO ECCEZIONI
			if ((Double.isNaN(valoreCalcolato))
					|| (Double.isInfinite(valoreCalcolato)))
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
	 * Protocollo della formula numero 1E personalizzata
	 */
	private void formula1E_760() throws Exception {
		// The count is NumeroAddetti formula 14, and calcola receives the month ponderation,
		// unlike in formula1E_740.
		try {
			NumeroAddetti numeroAddetti = NumeroAddetti
					.getInstance(calcolo.getPonderazioneMesi());

			valoreCalcolato = (CalcoliUtili.getValoreAggiunto(calcolo
					.getPosizione()) / 1000)
					/ numeroAddetti.calcola(numeroAddetti.FORMULA_14, calcolo
							.getPosizione(), calcolo.getPonderazioneMesi());
			// CONTROLLO ECCEZIONI
			if ((Double.isNaN(valoreCalcolato))
					|| (Double.isInfinite(valoreCalcolato)))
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
	 * Valore aggiunto / addetti con formula 13
	 */
	private void formula2_740() throws Exception {
		// This uses the same count as formula1E_740 (formula 13, no ponderation argument) but
		// divides by count * 1000 in one step. For example, 60000 over a count of 2 gives 60000 /
		// 2000 = 30.
		try {
			NumeroAddetti numeroAddetti = NumeroAddetti
					.getInstance(calcolo.getPonderazioneMesi());

			valoreCalcolato = CalcoliUtili.getValoreAggiunto(calcolo
					.getPosizione())
					/ (numeroAddetti.calcola(numeroAddetti.FORMULA_13, calcolo
							.getPosizione()) * 1000);
			// CONTROLLO ECCEZIONI
			if ((Double.isNaN(valoreCalcolato))
					|| (Double.isInfinite(valoreCalcolato)))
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
	 * Valore aggiunto / addetti con formula 14
	 */
	private void formula2_760() throws Exception {
		// The count is NumeroAddetti formula 14 with the month ponderation. The numerator is the
		// undated CalcoliUtili.getValoreAggiunto.
		try {
			NumeroAddetti numeroAddetti = NumeroAddetti
					.getInstance(calcolo.getPonderazioneMesi());

			valoreCalcolato = CalcoliUtili.getValoreAggiunto(calcolo
					.getPosizione())
					/ (numeroAddetti.calcola(numeroAddetti.FORMULA_14, calcolo
							.getPosizione(), calcolo.getPonderazioneMesi()) * 1000);

			// CONTROLLO ECCEZIONI
			if ((Double.isNaN(valoreCalcolato))
					|| (Double.isInfinite(valoreCalcolato)))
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
	 * Formula6 con indice 17
	 */
	private void formula6_740() throws Exception {
		// The worker count comes from NumeroAddetti formula 17, with no ponderation argument
		// passed to calcola.
		try {
			NumeroAddetti numeroAddetti = NumeroAddetti
					.getInstance(calcolo.getPonderazioneMesi());
			valoreCalcolato = CalcoliUtili.getValoreAggiunto(calcolo
					.getPosizione())
					/ (numeroAddetti.calcola(numeroAddetti.FORMULA_17, calcolo
							.getPosizione()) * 1000);
			// CONTROLLO ECCEZIONI
			if ((Double.isNaN(valoreCalcolato))
					|| (Double.isInfinite(valoreCalcolato)))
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
	 * Formula6 con indice 18
	 */
	private void formula6_760() throws Exception {
		// The worker count comes from NumeroAddetti formula 18, and calcola receives the month
		// ponderation.
		try {
			NumeroAddetti numeroAddetti = NumeroAddetti
					.getInstance(calcolo.getPonderazioneMesi());

			valoreCalcolato = CalcoliUtili.getValoreAggiunto(calcolo
					.getPosizione())
					/ (numeroAddetti.calcola(numeroAddetti.FORMULA_18, calcolo
							.getPosizione(), calcolo.getPonderazioneMesi()) * 1000);
			// CONTROLLO ECCEZIONI
			if ((Double.isNaN(valoreCalcolato))
					|| (Double.isInfinite(valoreCalcolato)))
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
	 * Protocollo della formula numero 1F personalizzata
	 */
	private void formula1F_740() throws Exception {
		// The numerator is the 2005 value added from CalcoliUtili.getValoreAggiunto2005, divided
		// by 1000, then by the count from formula 1 computed without a ponderation argument.
		try {
			NumeroAddetti numeroAddetti = NumeroAddetti
					.getInstance(calcolo.getPonderazioneMesi());
			valoreCalcolato = (CalcoliUtili.getValoreAggiunto2005(calcolo
					.getPosizione()) / 1000)
					/ numeroAddetti.calcola(numeroAddetti.FORMULA_1, calcolo
							.getPosizione());

			// CONTROLLO ECCEZIONI
			if ((Double.isNaN(valoreCalcolato))
					|| (Double.isInfinite(valoreCalcolato)))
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
	 * Protocollo della formula numero 1F personalizzata
	 */
	private void formula1F_760() throws Exception {
		// The steps match formula1F_740, with worker-count formula 6 and the month ponderation
		// passed to calcola.
		try {
			NumeroAddetti numeroAddetti = NumeroAddetti
					.getInstance(calcolo.getPonderazioneMesi());
			valoreCalcolato = (CalcoliUtili.getValoreAggiunto2005(calcolo
					.getPosizione()) / 1000)
					/ numeroAddetti.calcola(numeroAddetti.FORMULA_6, calcolo
							.getPosizione(), calcolo.getPonderazioneMesi());
			// CONTROLLO ECCEZIONI
			if ((Double.isNaN(valoreCalcolato))
					|| (Double.isInfinite(valoreCalcolato)))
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
	 * Protocollo della formula numero 1G personalizzata
	 */
	private void formula1G_740() throws Exception {
		// This uses the same 2005 numerator as formula1F but the worker count from formula 3. The
		// count call has no ponderation argument.
		try {
			NumeroAddetti numeroAddetti = NumeroAddetti
					.getInstance(calcolo.getPonderazioneMesi());
			valoreCalcolato = (CalcoliUtili.getValoreAggiunto2005(calcolo
					.getPosizione()) / 1000)
					/ numeroAddetti.calcola(numeroAddetti.FORMULA_3, calcolo
							.getPosizione());

			// CONTROLLO ECCEZIONI
			if ((Double.isNaN(valoreCalcolato))
					|| (Double.isInfinite(valoreCalcolato)))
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
	 * Protocollo della formula numero 1G personalizzata
	 */
	private void formula1G_760() throws Exception {
		// The 2005 value added is divided by the count from formula 8, which receives the month
		// ponderation.
		try {
			NumeroAddetti numeroAddetti = NumeroAddetti
					.getInstance(calcolo.getPonderazioneMesi());
			valoreCalcolato = (CalcoliUtili.getValoreAggiunto2005(calcolo
					.getPosizione()) / 1000)
					/ numeroAddetti.calcola(numeroAddetti.FORMULA_8, calcolo
							.getPosizione(), calcolo.getPonderazioneMesi());
			// CONTROLLO ECCEZIONI
			if ((Double.isNaN(valoreCalcolato))
					|| (Double.isInfinite(valoreCalcolato)))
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
	 * Protocollo della formula numero 1H personalizzata
	 */
	private void formula1H_740() throws Exception {
		// This differs from formula1G_740 only in its numerator, the undated
		// CalcoliUtili.getValoreAggiunto instead of getValoreAggiunto2005. The count is formula 3.
		try {
			NumeroAddetti numeroAddetti = NumeroAddetti
					.getInstance(calcolo.getPonderazioneMesi());
			valoreCalcolato = (CalcoliUtili.getValoreAggiunto(calcolo
					.getPosizione()) / 1000)
					/ numeroAddetti.calcola(numeroAddetti.FORMULA_3, calcolo
							.getPosizione());

			// CONTROLLO ECCEZIONI
			if ((Double.isNaN(valoreCalcolato))
					|| (Double.isInfinite(valoreCalcolato)))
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
	 * Protocollo della formula numero 1H personalizzata
	 */
	private void formula1H_760() throws Exception {
		// The undated value added is divided by the formula 8 count, computed with the month
		// ponderation.
		try {
			NumeroAddetti numeroAddetti = NumeroAddetti
					.getInstance(calcolo.getPonderazioneMesi());
			valoreCalcolato = (CalcoliUtili.getValoreAggiunto(calcolo
					.getPosizione()) / 1000)
					/ numeroAddetti.calcola(numeroAddetti.FORMULA_8, calcolo
							.getPosizione(), calcolo.getPonderazioneMesi());
			// CONTROLLO ECCEZIONI
			if ((Double.isNaN(valoreCalcolato))
					|| (Double.isInfinite(valoreCalcolato)))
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
	 * Formula1I con indice 2
	 */
	private void formula1I_740() throws Exception {
		// The 2005 value added is divided by 1000 and then by the count from formula 2, which is
		// called without a ponderation argument.
		try {
			NumeroAddetti numeroAddetti = NumeroAddetti
					.getInstance(calcolo.getPonderazioneMesi());
			valoreCalcolato = (CalcoliUtili.getValoreAggiunto2005(calcolo
					.getPosizione()) / 1000)
					/ numeroAddetti.calcola(numeroAddetti.FORMULA_2, calcolo
							.getPosizione());

			// CONTROLLO ECCEZIONI
			if ((Double.isNaN(valoreCalcolato))
					|| (Double.isInfinite(valoreCalcolato)))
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
	 * Protocollo della formula numero 1I con indice 7
	 */
	private void formula1I_760() throws Exception {
		// This variant's count is formula 7, with the month ponderation passed to calcola. The
		// numerator is the 2005 value added, as in formula1I_740.
		try {
			NumeroAddetti numeroAddetti = NumeroAddetti
					.getInstance(calcolo.getPonderazioneMesi());
			valoreCalcolato = (CalcoliUtili.getValoreAggiunto2005(calcolo
					.getPosizione()) / 1000)
					/ numeroAddetti.calcola(numeroAddetti.FORMULA_7, calcolo
							.getPosizione(), calcolo.getPonderazioneMesi());
			// CONTROLLO ECCEZIONI
			if ((Double.isNaN(valoreCalcolato))
					|| (Double.isInfinite(valoreCalcolato)))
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
	 * Protocollo della formula numero 1M normale personalizzata
	 */
	private void formula1M_740() throws Exception {
		// The worker count is computed on the values without aggi when they exist, and otherwise
		// on the raw position, so calcola never receives a null table.
		try {

			NumeroAddetti numeroAddetti = NumeroAddetti
					.getInstance(calcolo.getPonderazioneMesi());
			Hashtable campi = calcolo.getValoriCampiSenzaAggi();
			if (calcolo.getValoriCampiSenzaAggi() == null)
				campi = calcolo.getPosizione();

			// The numerator comes from two inherited helpers, getValoreAggiunto2005Aggi and
			// getAggi, which take no table argument. Only the worker count depends on which table
			// campi holds.
			valoreCalcolato = (getValoreAggiunto2005Aggi() + getAggi())
					/ (numeroAddetti.calcola(numeroAddetti.FORMULA_3, campi) * 1000);
			// CONTROLLO ECCEZIONI
			if ((Double.isNaN(valoreCalcolato))
					|| (Double.isInfinite(valoreCalcolato)))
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
	 * Protocollo della formula numero 1M personalizzata
	 */
	private void formula1M_760() throws Exception {
		// The steps match formula1M_740, with worker-count formula 8 and the month ponderation.
		try {
			NumeroAddetti numeroAddetti = NumeroAddetti
					.getInstance(calcolo.getPonderazioneMesi());
			Hashtable campi = calcolo.getValoriCampiSenzaAggi();
			if (calcolo.getValoriCampiSenzaAggi() == null)
				campi = calcolo.getPosizione();

			valoreCalcolato = (getValoreAggiunto2005Aggi() + getAggi())
					/ (numeroAddetti.calcola(numeroAddetti.FORMULA_8, campi,
							calcolo.getPonderazioneMesi()) * 1000);
			// CONTROLLO ECCEZIONI
			if ((Double.isNaN(valoreCalcolato))
					|| (Double.isInfinite(valoreCalcolato)))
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
	 * Protocollo della formula numero 1N personalizzata
	 */
	private void formula1N_740() throws Exception {
		// Building revenue from getRicaviEdilizia that is zero or below is rejected up front.
		// Throwing ArithmeticException sends it to the same catch as a zero divisor, so the index
		// reads as not computable with value 0.
		try {
			NumeroAddetti numeroAddetti = NumeroAddetti
					.getInstance(calcolo.getPonderazioneMesi());

			if (CalcoliUtili.getRicaviEdilizia(calcolo.getPosizione()) <= 0)
				throw new ArithmeticException();
			// par is getCvProd plus getEsistenzeUltraArt93 minus getRimanenzeUltraArt93, and the
			// whole of it is subtracted from the building revenue below.
			double par = CalcoliUtili.getCvProd(calcolo.getPosizione())
					+ CalcoliUtili.getEsistenzeUltraArt93(calcolo.getPosizione())
					- CalcoliUtili.getRimanenzeUltraArt93(calcolo.getPosizione());
			// For example, revenue 200000, par 80000, purchases of services 20000 and a count of 2
			// give (200000 - 80000 - 20000) / 2000 = 50. The formula 1 count is computed without a
			// ponderation argument.
			valoreCalcolato = (CalcoliUtili.getRicaviEdilizia(calcolo
					.getPosizione())
					- par - CalcoliUtili.getSpeseAcquistiServizi(calcolo
					.getPosizione()))
					/ (numeroAddetti.calcola(numeroAddetti.FORMULA_1, calcolo
							.getPosizione()) * 1000);

			// CONTROLLO ECCEZIONI
			if ((Double.isNaN(valoreCalcolato))
					|| (Double.isInfinite(valoreCalcolato)))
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
	 * Protocollo della formula numero 1N con indice 6
	 */
	private void formula1N_760() throws Exception {
		try {
			NumeroAddetti numeroAddetti = NumeroAddetti
					.getInstance(calcolo.getPonderazioneMesi());

			// The same revenue gate and par as formula1N_740 apply here, with the count from
			// formula 6 and the month ponderation.
			if (CalcoliUtili.getRicaviEdilizia(calcolo.getPosizione()) <= 0)
				throw new ArithmeticException();
			double par = CalcoliUtili.getCvProd(calcolo.getPosizione())
					+ CalcoliUtili.getEsistenzeUltraArt93(calcolo.getPosizione())
					- CalcoliUtili.getRimanenzeUltraArt93(calcolo.getPosizione());
			valoreCalcolato = (CalcoliUtili.getRicaviEdilizia(calcolo
					.getPosizione())
					- par - CalcoliUtili.getSpeseAcquistiServizi(calcolo
					.getPosizione()))
					/ (numeroAddetti.calcola(numeroAddetti.FORMULA_6, calcolo
							.getPosizione(), calcolo.getPonderazioneMesi()) * 1000);

			// CONTROLLO ECCEZIONI
			if ((Double.isNaN(valoreCalcolato))
					|| (Double.isInfinite(valoreCalcolato)))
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
	 * Protocollo della formula numero 1P normale personalizzata
	 */
	private void formula1P_740() throws Exception {
		// The numerator is revenue minus par minus purchases of services. The count is formula 3
		// with no ponderation argument.
		try {
			NumeroAddetti numeroAddetti = NumeroAddetti
					.getInstance(calcolo.getPonderazioneMesi());

			// Only getCv goes through the max helper with 0. getCostoProduzioneServizi is added to
			// par exactly as returned.
			double par = max(CalcoliUtili.getCv(calcolo.getPosizione()), 0)
					+ CalcoliUtili.getCostoProduzioneServizi(calcolo.getPosizione());

			// For example, revenue 300000, getCv 100000, production services 20000, purchases
			// 30000 and a count of 3 give (300000 - 120000 - 30000) / 3000 = 50.
			valoreCalcolato = (CalcoliUtili.getRicavi(calcolo.getPosizione())
					- par - CalcoliUtili.getSpeseAcquistiServizi(calcolo
					.getPosizione()))
					/ (numeroAddetti.calcola(numeroAddetti.FORMULA_3, calcolo
							.getPosizione()) * 1000);
			// CONTROLLO ECCEZIONI
			if ((Double.isNaN(valoreCalcolato))
					|| (Double.isInfinite(valoreCalcolato)))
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
	 * Protocollo della formula numero 1P personalizzata
	 */
	private void formula1P_760() throws Exception {
		// The same numerator as formula1P_740 is divided by the count from formula 8, computed
		// with the month ponderation.
		try {
			NumeroAddetti numeroAddetti = NumeroAddetti
					.getInstance(calcolo.getPonderazioneMesi());
			double par = max(CalcoliUtili.getCv(calcolo.getPosizione()), 0)
					+ CalcoliUtili.getCostoProduzioneServizi(calcolo.getPosizione());
			valoreCalcolato = (CalcoliUtili.getRicavi(calcolo.getPosizione())
					- par - CalcoliUtili.getSpeseAcquistiServizi(calcolo
					.getPosizione()))
					/ (numeroAddetti.calcola(numeroAddetti.FORMULA_8, calcolo
							.getPosizione(), calcolo.getPonderazioneMesi()) * 1000);
			// CONTROLLO ECCEZIONI
			if ((Double.isNaN(valoreCalcolato))
					|| (Double.isInfinite(valoreCalcolato)))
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
	 * Protocollo della formula numero 1Q normale personalizzata
	 */
	private void formula1Q_740() throws Exception {
		try {
			// This variant does not use NumeroAddetti for its count. It builds the denominator
			// from declared fields: pond, the sum of A00101-A00801 divided by 312, A00901 times
			// pond, and the sum of A01102-A01402 divided by 100.
			double pond = calcolo.getPonderazioneMesi();
			NumeroAddetti.getInstance(pond);

			// Field D01401 is added to the 2007 value added to form the numerator.
			double numeratore = CalcoliUtili.getValoreAggiunto2007(calcolo
					.getPosizione())
					+ getDoubleValue("D01401");
			// Only the two parenthesised sums are divided, and the other terms are added as they
			// stand. For example, pond 1, A00101 = 624, A00901 = 1, A01102 = 50 and all else 0
			// give 1 + 624/312 + 1 + 50/100 = 4.5.
			double denominatore = 1.0
					* pond
					+ (getDoubleValue("A00101") + getDoubleValue("A00201")
							+ getDoubleValue("A00301")
							+ getDoubleValue("A00401")
							+ getDoubleValue("A00501")
							+ getDoubleValue("A00601")
							+ getDoubleValue("A00701") + getDoubleValue("A00801"))
					/ 312
					+ getDoubleValue("A00901")
					* pond
					+ (getDoubleValue("A01102") + getDoubleValue("A01202")
							+ getDoubleValue("A01302") + getDoubleValue("A01402"))
					/ 100;
			// The floor at pond keeps the count from falling below the month ponderation. When
			// pond is above zero, the divisor cannot be zero even if every field is empty.
			if (denominatore < pond)
				denominatore = pond;
			// Continuing the example, a numerator of 90000 gives 90000 / (4.5 * 1000) = 20.
			valoreCalcolato = numeratore / (denominatore * 1000);

			// CONTROLLO ECCEZIONI
			if ((Double.isNaN(valoreCalcolato))
					|| (Double.isInfinite(valoreCalcolato)))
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
	 * Protocollo della formula numero 1Q normale personalizzata
	 */
	private void formula1Q_760() throws Exception {
		// Unlike formula1Q_740, the count here comes from NumeroAddetti formula 6 and is then
		// floored at pond in the same way. The numerator again adds D01401 to the 2007 value
		// added.
		try {
			double pond = calcolo.getPonderazioneMesi();
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(pond);

			double numeratore = CalcoliUtili.getValoreAggiunto2007(calcolo
					.getPosizione())
					+ getDoubleValue("D01401");
			double denominatore = numeroAddetti.calcola(numeroAddetti.FORMULA_6,
					calcolo.getPosizione(), calcolo.getPonderazioneMesi());
			if (denominatore < pond)
				denominatore = pond;
			valoreCalcolato = numeratore / (denominatore * 1000);

			// CONTROLLO ECCEZIONI
			if ((Double.isNaN(valoreCalcolato))
					|| (Double.isInfinite(valoreCalcolato)))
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
	 * Protocollo della formula numero 1R normale personalizzata
	 */
	private void formula1R_740() throws Exception {
		// The numerator subtracts the max helper of getCv and 0, the production-services cost and
		// purchases of services from revenue. The count is formula 3 without a ponderation
		// argument.
		try {
			NumeroAddetti numeroAddetti = NumeroAddetti
					.getInstance(calcolo.getPonderazioneMesi());
			// For example, revenue 250000, getCv 90000, production services 10000 and purchases
			// 30000 give par 120000. With a count of 2 the result is 120000 / 2000 = 60.
			double par = CalcoliUtili.getRicavi(calcolo.getPosizione())
					- max(CalcoliUtili.getCv(calcolo.getPosizione()), 0)
					
					- CalcoliUtili.getCostoProduzioneServizi(calcolo.getPosizione())
					- CalcoliUtili.getSpeseAcquistiServizi(calcolo.getPosizione());
			valoreCalcolato = (par)
					/ (numeroAddetti.calcola(numeroAddetti.FORMULA_3, calcolo
							.getPosizione()) * 1000);
			// CONTROLLO ECCEZIONI
			if ((Double.isNaN(valoreCalcolato))
					|| (Double.isInfinite(valoreCalcolato)))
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
	 * Protocollo della formula numero 1R personalizzata
	 */
	private void formula1R_760() throws Exception {
		// The same par as formula1R_740 is divided by the count from formula 8 with the month
		// ponderation.
		try {
			NumeroAddetti numeroAddetti = NumeroAddetti
					.getInstance(calcolo.getPonderazioneMesi());
			double par = CalcoliUtili.getRicavi(calcolo.getPosizione())
					- max(CalcoliUtili.getCv(calcolo.getPosizione()), 0)
					
					- CalcoliUtili.getCostoProduzioneServizi(calcolo.getPosizione())
					- CalcoliUtili.getSpeseAcquistiServizi(calcolo.getPosizione());
			valoreCalcolato = (par)
					/ (numeroAddetti.calcola(numeroAddetti.FORMULA_8, calcolo
							.getPosizione(), calcolo.getPonderazioneMesi()) * 1000);
			// CONTROLLO ECCEZIONI
			if ((Double.isNaN(valoreCalcolato))
					|| (Double.isInfinite(valoreCalcolato)))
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
	 * Protocollo della formula numero 1T con indice 25
	 */
	private void formula1T_740() throws Exception {
		// For TD17U the numerator also subtracts getAltriCostiServizi. Any other study code gets
		// revenue minus the conditional production cost minus purchases of services. The
		// comparison ignores case, so the upper-case table code matches "td17u".
		try {
			NumeroAddetti numeroAddetti = NumeroAddetti
					.getInstance(calcolo.getPonderazioneMesi());
			double par;
			if (calcolo.getCodiceStudio().equalsIgnoreCase("td17u")) {
				par = CalcoliUtili.getRicavi(calcolo.getPosizione())
						- CalcoliUtili.getCvProdCond(calcolo.getPosizione())
						
						- CalcoliUtili.getSpeseAcquistiServizi(calcolo.getPosizione())
						- CalcoliUtili.getAltriCostiServizi(calcolo.getPosizione());
			} else {
				par = CalcoliUtili.getRicavi(calcolo.getPosizione())
						- CalcoliUtili.getCvProdCond(calcolo.getPosizione())
						
						- CalcoliUtili.getSpeseAcquistiServizi(calcolo.getPosizione());
			}
			// The count is formula 25, called without a ponderation argument. A count of 0 leads
			// to Infinity or NaN and ends in the catch.
			double numadd = numeroAddetti.calcola(numeroAddetti.FORMULA_25,
					calcolo.getPosizione());
			valoreCalcolato = (par) / (numadd * 1000);
			// CONTROLLO ECCEZIONI
			if ((Double.isNaN(valoreCalcolato))
					|| (Double.isInfinite(valoreCalcolato)))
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
	 * Protocollo della formula numero 1T con indice 26
	 */
	private void formula1T_760() throws Exception {
		// The same TD17U branch as formula1T_740 applies here, with the count from formula 26
		// computed with the month ponderation.
		try {
			NumeroAddetti numeroAddetti = NumeroAddetti
					.getInstance(calcolo.getPonderazioneMesi());
			double par;
			if (calcolo.getCodiceStudio().equalsIgnoreCase("td17u")) {
				par = CalcoliUtili.getRicavi(calcolo.getPosizione())
						- CalcoliUtili.getCvProdCond(calcolo.getPosizione())
						
						- CalcoliUtili.getSpeseAcquistiServizi(calcolo.getPosizione())
						- CalcoliUtili.getAltriCostiServizi(calcolo.getPosizione());
			} else {
				par = CalcoliUtili.getRicavi(calcolo.getPosizione())
						- CalcoliUtili.getCvProdCond(calcolo.getPosizione())
						
						- CalcoliUtili.getSpeseAcquistiServizi(calcolo.getPosizione());
			}
			double numadd = numeroAddetti.calcola(numeroAddetti.FORMULA_26,
					calcolo.getPosizione(), calcolo.getPonderazioneMesi());
			valoreCalcolato = (par) / (numadd * 1000);

			// CONTROLLO ECCEZIONI
			if ((Double.isNaN(valoreCalcolato))
					|| (Double.isInfinite(valoreCalcolato)))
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
	 * Protocollo della formula numero 1U normale personalizzata
	 */
	private void formula1U_740() throws Exception {
		try {
			// The count is built from declared fields. It scales by getPonderazione() / 365.0, not
			// by the month ponderation that the NumeroAddetti-based formulas use.
			double numAdd = 0;

			// For example, with getPonderazione() 365 the factor is 1. Then A00101 = 312 gives
			// 312/312 = 1, and A00501 = 1 with no percentages gives (1 + 1 + 0) * 1 = 2, for a
			// total count of 3.
			numAdd = (getDoubleValue("A00101") + getDoubleValue("A00201")
					+ getDoubleValue("A00301") + getDoubleValue("A00401"))
					/ 312
					+ (1 + getDoubleValue("A00501") + (getDoubleValue("A00702")
							+ getDoubleValue("A00802") + getDoubleValue("A00902") + getDoubleValue("A01002"))
							/ 100)
					* (calcolo.getPonderazione() / 365.0);
			// The count is floored at getPonderazione() / 365.0. For example, a ponderation of
			// 182.5 gives a minimum of 0.5 worker.
			if (numAdd < (calcolo.getPonderazione() / 365.0))
				numAdd = (calcolo.getPonderazione() / 365.0);

			// The numerator is the 2005 value added. Continuing the example, 90000 / (3 * 1000) =
			// 30.
			valoreCalcolato = CalcoliUtili.getValoreAggiunto2005(calcolo
					.getPosizione())
					/ (numAdd * 1000);

			// CONTROLLO ECCEZIONI
			if ((Double.isNaN(valoreCalcolato))
					|| (Double.isInfinite(valoreCalcolato)))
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
	 * Protocollo della formula numero 1U personalizzata
	 */
	private void formula1U_760() throws Exception {
		try {
			// This count differs from formula1U_740. It has no leading 1 in the weighted part, it
			// takes the percentages from A00802-A01202, and it adds A01301 inside the weighted
			// sum.
			double numAdd = 0;
			// For example, with getPonderazione() 365, A00501 = 1, A01301 = 1, A00802 = 50 and all
			// else 0, the count is (1 + 50/100 + 1) * 1 = 2.5.
			numAdd = (getDoubleValue("A00101") + getDoubleValue("A00201")
					+ getDoubleValue("A00301") + getDoubleValue("A00401"))
					/ 312
					+ (getDoubleValue("A00501") + (getDoubleValue("A00802")
							+ getDoubleValue("A00902") + getDoubleValue("A01002") + getDoubleValue("A01102") + getDoubleValue("A01202"))
							/ 100 + getDoubleValue("A01301")) * (calcolo.getPonderazione() / 365.0);
			// The same floor as in formula1U_740 applies, at getPonderazione() / 365.0.
			if (numAdd < (calcolo.getPonderazione() / 365.0))
				numAdd = (calcolo.getPonderazione() / 365.0);
			valoreCalcolato = CalcoliUtili.getValoreAggiunto2005(calcolo
					.getPosizione())
					/ (numAdd * 1000);
			// CONTROLLO ECCEZIONI
			if ((Double.isNaN(valoreCalcolato))
					|| (Double.isInfinite(valoreCalcolato)))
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

	/*
	 * * Protocollo della formula numero 1X normale personalizzata
	 */
	private void formula1X_740() throws Exception {
		try {
			// The count is formula 3, here passed the month ponderation. The numerator subtracts
			// five cost terms from revenue, including the conditional cost getCvCond.
			double numAdd = 0;
			NumeroAddetti numeroAddetti = NumeroAddetti
					.getInstance(calcolo.getPonderazioneMesi());
			numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_3,
					calcolo.getPosizione(), calcolo.getPonderazioneMesi());

			// For example, revenue 400000 minus getCvCond 150000, production services 20000,
			// purchases 50000 and other services 30000 leaves 150000. With a count of 3 that gives
			// 150000 / 3000 = 50.
			double par = CalcoliUtili.getRicavi(calcolo.getPosizione())
					- CalcoliUtili.getCvCond(calcolo.getPosizione())
					- CalcoliUtili.getCostoProduzioneServizi(calcolo.getPosizione())
					- CalcoliUtili.getSpeseAcquistiServizi(calcolo.getPosizione())
					- CalcoliUtili.getAltriCostiServizi(calcolo.getPosizione());

			valoreCalcolato = (par) / (numAdd * 1000);

			// CONTROLLO ECCEZIONI
			if ((Double.isNaN(valoreCalcolato))
					|| (Double.isInfinite(valoreCalcolato)))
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

	/*
	 * * Protocollo della formula numero 1X normale personalizzata
	 */
	private void formula1X_760() throws Exception {
		try {
			// The count here is formula 8 with the month ponderation.
			double numAdd = 0;
			NumeroAddetti numeroAddetti = NumeroAddetti
					.getInstance(calcolo.getPonderazioneMesi());
			numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_8, calcolo
					.getPosizione(), calcolo.getPonderazioneMesi());

			
			// Unlike formula1X_740, this variant uses getCv through the max helper with 0 instead
			// of getCvCond. The other four terms are the same.
			double par = CalcoliUtili.getRicavi(calcolo.getPosizione())
					- max(CalcoliUtili.getCv(calcolo.getPosizione()), 0)
					- CalcoliUtili.getCostoProduzioneServizi(calcolo.getPosizione())
					- CalcoliUtili.getSpeseAcquistiServizi(calcolo.getPosizione())
					- CalcoliUtili.getAltriCostiServizi(calcolo.getPosizione());

			valoreCalcolato = (par) / (numAdd * 1000);

			// CONTROLLO ECCEZIONI
			if ((Double.isNaN(valoreCalcolato))
					|| (Double.isInfinite(valoreCalcolato)))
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

	/*
	 * Protocollo della formula numero 15 normale personalizzata
	 */
	private void formula15_740() throws Exception {
		try {
			// Every study gets the same numerator: revenue minus conditional production cost,
			// other service costs and purchases of services. Only the worker-count formula depends
			// on the study code.
			double par = CalcoliUtili.getRicavi(calcolo.getPosizione())
					- CalcoliUtili.getCvProdCond(calcolo.getPosizione())
					- CalcoliUtili.getAltriCostiServizi(calcolo.getPosizione())
					- CalcoliUtili.getSpeseAcquistiServizi(calcolo.getPosizione());

			NumeroAddetti numeroAddetti = NumeroAddetti
					.getInstance(calcolo.getPonderazioneMesi());
			// The initial 1 is replaced in every branch, including the final else.
			double n = 1;
			// The codes are compared ignoring case, and the first matching branch wins. Each
			// branch pairs with one in formula15_760: formula 3 with 8, 61 with 62, 52 with 53, 2
			// with 7 (for both TD31U and TG52U), 4 with 9, 65 with 66, 1 with 6, 30 with 31, and
			// the fallback 51 with 50.
			if (calcolo.getCodiceStudio().equalsIgnoreCase("tg38u")
					|| calcolo.getCodiceStudio().equalsIgnoreCase("tg83u")
					|| calcolo.getCodiceStudio().equalsIgnoreCase("sg98u")
					|| calcolo.getCodiceStudio().equalsIgnoreCase("tg85u")
					|| calcolo.getCodiceStudio().equalsIgnoreCase("tg76u")
					|| calcolo.getCodiceStudio().equalsIgnoreCase("tg54u")
					|| calcolo.getCodiceStudio().equalsIgnoreCase("tg78u")
					|| calcolo.getCodiceStudio().equalsIgnoreCase("tg88u")
					|| calcolo.getCodiceStudio().equalsIgnoreCase("tg48u")) {
				n = numeroAddetti.calcola(numeroAddetti.FORMULA_3, calcolo
						.getPosizione(), calcolo.getPonderazioneMesi());
			} else if (calcolo.getCodiceStudio().equalsIgnoreCase("td30u")) {
				n = numeroAddetti.calcola(numeroAddetti.FORMULA_61, calcolo
						.getPosizione(), calcolo.getPonderazioneMesi());
			} else if (calcolo.getCodiceStudio().equalsIgnoreCase("td11u")
					|| calcolo.getCodiceStudio().equalsIgnoreCase("td05u")
					|| calcolo.getCodiceStudio().equalsIgnoreCase("td15u")
					|| calcolo.getCodiceStudio().equalsIgnoreCase("td23u")) {
				n = numeroAddetti.calcola(numeroAddetti.FORMULA_52, calcolo
						.getPosizione(), calcolo.getPonderazioneMesi());
			} else if (calcolo.getCodiceStudio().equalsIgnoreCase("td31u")) {
				n = numeroAddetti.calcola(numeroAddetti.FORMULA_2, calcolo
						.getPosizione(), calcolo.getPonderazioneMesi());
			} else if (calcolo.getCodiceStudio().equalsIgnoreCase("tg73b")
					|| calcolo.getCodiceStudio().equalsIgnoreCase("sg99u")) {
				n = numeroAddetti.calcola(numeroAddetti.FORMULA_4, calcolo
						.getPosizione(), calcolo.getPonderazioneMesi());
			} else if (calcolo.getCodiceStudio().equalsIgnoreCase("tg52u")) {
				n = numeroAddetti.calcola(numeroAddetti.FORMULA_2, calcolo
						.getPosizione(), calcolo.getPonderazioneMesi());
			} else if (calcolo.getCodiceStudio().equalsIgnoreCase("tg87u")
					|| calcolo.getCodiceStudio().equalsIgnoreCase("tg53u")) {
				n = numeroAddetti.calcola(numeroAddetti.FORMULA_65, calcolo
						.getPosizione(), calcolo.getPonderazioneMesi());
			} else if (calcolo.getCodiceStudio().equalsIgnoreCase("tg77u")
					|| calcolo.getCodiceStudio().equalsIgnoreCase("tg79u")
					|| calcolo.getCodiceStudio().equalsIgnoreCase("tg81u")
					|| calcolo.getCodiceStudio().equalsIgnoreCase("tg89u")) {
				n = numeroAddetti.calcola(numeroAddetti.FORMULA_1, calcolo
						.getPosizione(), calcolo.getPonderazioneMesi());
			} else if (calcolo.getCodiceStudio().equalsIgnoreCase("tg73a")) {
				n = numeroAddetti.calcola(numeroAddetti.FORMULA_30, calcolo
						.getPosizione(), calcolo.getPonderazioneMesi());
			} else {
				// A study code matching none of the branches above gets NumeroAddetti formula 51.
				n = numeroAddetti.calcola(numeroAddetti.FORMULA_51, calcolo
						.getPosizione(), calcolo.getPonderazioneMesi());
			}

			// For example, par 120000 and n 4 give 120000 / 4000 = 30.
			valoreCalcolato = (par) / (n * 1000);
			// CONTROLLO ECCEZIONI
			if ((Double.isNaN(valoreCalcolato))
					|| (Double.isInfinite(valoreCalcolato)))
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

	/*
	 * * Protocollo della formula 15 personalizzata
	 */
	private void formula15_760() throws Exception {
		try {
			// The numerator matches formula15_740. The else-if chain below picks the _760
			// worker-count formulas for the same study groups.
			double par = CalcoliUtili.getRicavi(calcolo.getPosizione())
					- CalcoliUtili.getCvProdCond(calcolo.getPosizione())
					- CalcoliUtili.getAltriCostiServizi(calcolo.getPosizione())
					- CalcoliUtili.getSpeseAcquistiServizi(calcolo.getPosizione());
			NumeroAddetti numeroAddetti = NumeroAddetti
					.getInstance(calcolo.getPonderazioneMesi());
			double n = 1;
			if (calcolo.getCodiceStudio().equalsIgnoreCase("tg38u")
					|| calcolo.getCodiceStudio().equalsIgnoreCase("tg83u")
					|| calcolo.getCodiceStudio().equalsIgnoreCase("sg98u")
					|| calcolo.getCodiceStudio().equalsIgnoreCase("tg85u")
					|| calcolo.getCodiceStudio().equalsIgnoreCase("tg76u")
					|| calcolo.getCodiceStudio().equalsIgnoreCase("tg54u")
					|| calcolo.getCodiceStudio().equalsIgnoreCase("tg78u")
					|| calcolo.getCodiceStudio().equalsIgnoreCase("tg88u")
					|| calcolo.getCodiceStudio().equalsIgnoreCase("tg48u")) {
				n = numeroAddetti.calcola(numeroAddetti.FORMULA_8, calcolo
						.getPosizione(), calcolo.getPonderazioneMesi());
			} else if (calcolo.getCodiceStudio().equalsIgnoreCase("td30u")) {
				n = numeroAddetti.calcola(numeroAddetti.FORMULA_62, calcolo
						.getPosizione(), calcolo.getPonderazioneMesi());
			} else if (calcolo.getCodiceStudio().equalsIgnoreCase("td11u")
					|| calcolo.getCodiceStudio().equalsIgnoreCase("td05u")
					|| calcolo.getCodiceStudio().equalsIgnoreCase("td15u")
					|| calcolo.getCodiceStudio().equalsIgnoreCase("td23u")) {
				n = numeroAddetti.calcola(numeroAddetti.FORMULA_53, calcolo
						.getPosizione(), calcolo.getPonderazioneMesi());
			} else if (calcolo.getCodiceStudio().equalsIgnoreCase("td31u")) {
				n = numeroAddetti.calcola(numeroAddetti.FORMULA_7, calcolo
						.getPosizione(), calcolo.getPonderazioneMesi());
			} else if (calcolo.getCodiceStudio().equalsIgnoreCase("tg73b")
					|| calcolo.getCodiceStudio().equalsIgnoreCase("sg99u")) {
				n = numeroAddetti.calcola(numeroAddetti.FORMULA_9, calcolo
						.getPosizione(), calcolo.getPonderazioneMesi());
			} else if (calcolo.getCodiceStudio().equalsIgnoreCase("tg52u")) {
				n = numeroAddetti.calcola(numeroAddetti.FORMULA_7, calcolo
						.getPosizione(), calcolo.getPonderazioneMesi());
			} else if (calcolo.getCodiceStudio().equalsIgnoreCase("tg87u")
					|| calcolo.getCodiceStudio().equalsIgnoreCase("tg53u")) {
				n = numeroAddetti.calcola(numeroAddetti.FORMULA_66, calcolo
						.getPosizione(), calcolo.getPonderazioneMesi());
			} else if (calcolo.getCodiceStudio().equalsIgnoreCase("tg77u")
					|| calcolo.getCodiceStudio().equalsIgnoreCase("tg79u")
					|| calcolo.getCodiceStudio().equalsIgnoreCase("tg81u")
					|| calcolo.getCodiceStudio().equalsIgnoreCase("tg89u")) {
				n = numeroAddetti.calcola(numeroAddetti.FORMULA_6, calcolo
						.getPosizione(), calcolo.getPonderazioneMesi());
			} else if (calcolo.getCodiceStudio().equalsIgnoreCase("tg73a")) {
				n = numeroAddetti.calcola(numeroAddetti.FORMULA_31, calcolo
						.getPosizione(), calcolo.getPonderazioneMesi());
			} else {
				// The fallback here is formula 50, whose number is lower than the 51 used by the
				// _740 fallback. Every other pair runs the other way.
				n = numeroAddetti.calcola(numeroAddetti.FORMULA_50, calcolo
						.getPosizione(), calcolo.getPonderazioneMesi());
			}

			valoreCalcolato = (par) / (n * 1000);

			// CONTROLLO ECCEZIONI
			if ((Double.isNaN(valoreCalcolato))
					|| (Double.isInfinite(valoreCalcolato)))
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
	 * Protocollo della formula numero 16 personalizzata
	 */
	private void formula16_740() throws Exception {
		try {
			// Every term is computed either on a copy of the position overlaid with the values
			// without aggi, or on the raw position when no such values exist. Both branches
			// compute the same six terms, each on its own table.
			double numadd, ricavi, cv, f15, ricaviAggi, finali;

			NumeroAddetti numeroAddetti = NumeroAddetti
					.getInstance(calcolo.getPonderazioneMesi());
			if (calcolo.getValoriCampiSenzaAggi() != null) {
				// The overlay keeps exactly the position's keys, and for each one the value
				// without aggi wins when present. Keys found only among the values without aggi
				// are not copied. For example, position {A=1, B=2} with values {B=5, C=9} gives
				// {A=1, B=5}.
				Hashtable posSenzaAggi = new Hashtable<String, String>(
						calcolo.getPosizione().size());
				Enumeration en = calcolo.getPosizione().keys();
				while (en.hasMoreElements()) {
					String key = (String) en.nextElement();
					if (calcolo.getValoriCampiSenzaAggi().containsKey(key))
						posSenzaAggi.put(key, calcolo.getValoriCampiSenzaAggi()
								.get(key));
					else
						posSenzaAggi.put(key, calcolo.getPosizione().get(key));

				}
				// The worker count uses the overlaid table too, so values without aggi also reach
				// NumeroAddetti formula 3.
				numadd = numeroAddetti.calcola(numeroAddetti.FORMULA_3,
						posSenzaAggi, calcolo.getPonderazioneMesi());

				ricavi = CalcoliUtili.getRicavi(posSenzaAggi);
				cv = CalcoliUtili.getCvCond(posSenzaAggi);
				f15 = CalcoliUtili.getRicaviAggi(posSenzaAggi);
				// ricaviAggi holds the aggi purchases plus opening stock minus closing stock,
				// passed through the max helper with 0, and it is subtracted. f15 holds
				// getRicaviAggi and is added.
				ricaviAggi = max(CalcoliUtili.getAcquistiAggi(posSenzaAggi)
						+ CalcoliUtili.getEsistenzeAggi(posSenzaAggi)
						- CalcoliUtili.getRimanenzeAggi(posSenzaAggi), 0);
				finali = CalcoliUtili.getSpeseAcquistiServizi(posSenzaAggi)
						+ CalcoliUtili.getCostoProduzioneServizi(posSenzaAggi)
						+ CalcoliUtili.getAltriCostiServizi(posSenzaAggi);

			} else {
				// When there are no values without aggi, the same terms are computed directly on
				// the raw position.
				numadd = numeroAddetti.calcola(numeroAddetti.FORMULA_3, calcolo
						.getPosizione(), calcolo.getPonderazioneMesi());

				ricavi = CalcoliUtili.getRicavi(calcolo.getPosizione());
				cv = CalcoliUtili.getCvCond(calcolo.getPosizione());
				f15 = CalcoliUtili.getRicaviAggi(calcolo.getPosizione());
				ricaviAggi = max(CalcoliUtili.getAcquistiAggi(calcolo.getPosizione())
						+ CalcoliUtili.getEsistenzeAggi(calcolo.getPosizione())
						- CalcoliUtili.getRimanenzeAggi(calcolo.getPosizione()), 0);
				finali = CalcoliUtili.getSpeseAcquistiServizi(calcolo.getPosizione())
						+ CalcoliUtili.getCostoProduzioneServizi(calcolo
								.getPosizione())
						+ CalcoliUtili.getAltriCostiServizi(calcolo.getPosizione());
			}

			// For example, ricavi 200000, cv 60000, f15 10000, ricaviAggi 8000, finali 22000 and
			// numadd 2 give (200000 - 60000 + 10000 - 8000 - 22000) / 2000 = 60.
			valoreCalcolato = (ricavi - cv + f15 - ricaviAggi - finali)
					/ (numadd * 1000);

			// CONTROLLO ECCEZIONI
			if ((Double.isNaN(valoreCalcolato))
					|| (Double.isInfinite(valoreCalcolato)))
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
	 * Protocollo della formula numero 16 personalizzata
	 */
	private void formula16_760() throws Exception {
		// This variant uses the same overlay and terms as formula16_740, with NumeroAddetti
		// formula 8 in both branches.
		try {
			double numadd, ricavi, cv, f15, ricaviAggi, finali;

			NumeroAddetti numeroAddetti = NumeroAddetti
					.getInstance(calcolo.getPonderazioneMesi());
			if (calcolo.getValoriCampiSenzaAggi() != null) {
				// This overlay is built exactly as in formula16_740: the position's keys only,
				// with values without aggi taking precedence.
				Hashtable posSenzaAggi = new Hashtable<String, String>(
						calcolo.getPosizione().size());
				Enumeration en = calcolo.getPosizione().keys();
				while (en.hasMoreElements()) {
					String key = (String) en.nextElement();
					if (calcolo.getValoriCampiSenzaAggi().containsKey(key))
						posSenzaAggi.put(key, calcolo.getValoriCampiSenzaAggi()
								.get(key));
					else
						posSenzaAggi.put(key, calcolo.getPosizione().get(key));

				}
				numadd = numeroAddetti.calcola(numeroAddetti.FORMULA_8,
						posSenzaAggi, calcolo.getPonderazioneMesi());

				ricavi = CalcoliUtili.getRicavi(posSenzaAggi);
				cv = CalcoliUtili.getCvCond(posSenzaAggi);
				f15 = CalcoliUtili.getRicaviAggi(posSenzaAggi);
				ricaviAggi = max(CalcoliUtili.getAcquistiAggi(posSenzaAggi)
						+ CalcoliUtili.getEsistenzeAggi(posSenzaAggi)
						- CalcoliUtili.getRimanenzeAggi(posSenzaAggi), 0);
				finali = CalcoliUtili.getSpeseAcquistiServizi(posSenzaAggi)
						+ CalcoliUtili.getCostoProduzioneServizi(posSenzaAggi)
						+ CalcoliUtili.getAltriCostiServizi(posSenzaAggi);

			} else {
				numadd = numeroAddetti.calcola(numeroAddetti.FORMULA_8, calcolo
						.getPosizione(), calcolo.getPonderazioneMesi());

				ricavi = CalcoliUtili.getRicavi(calcolo.getPosizione());
				cv = CalcoliUtili.getCvCond(calcolo.getPosizione());
				f15 = CalcoliUtili.getRicaviAggi(calcolo.getPosizione());
				ricaviAggi = max(CalcoliUtili.getAcquistiAggi(calcolo.getPosizione())
						+ CalcoliUtili.getEsistenzeAggi(calcolo.getPosizione())
						- CalcoliUtili.getRimanenzeAggi(calcolo.getPosizione()), 0);
				finali = CalcoliUtili.getSpeseAcquistiServizi(calcolo.getPosizione())
						+ CalcoliUtili.getCostoProduzioneServizi(calcolo
								.getPosizione())
						+ CalcoliUtili.getAltriCostiServizi(calcolo.getPosizione());
			}

			valoreCalcolato = (ricavi - cv + f15 - ricaviAggi - finali)
					/ (numadd * 1000);

			// CONTROLLO ECCEZIONI
			if ((Double.isNaN(valoreCalcolato))
					|| (Double.isInfinite(valoreCalcolato)))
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
	 * Protocollo della formula numero 17 personalizzata
	 */
	private void formula17_740() throws Exception {
		try {
			// ricavi combines getRicaviArt85ab and getAltriProventi, minus the getAltriProventi85F
			// share.
			double ricavi = CalcoliUtili.getRicaviArt85ab(calcolo.getPosizione())
					+ CalcoliUtili.getAltriProventi(calcolo.getPosizione())
					- CalcoliUtili.getAltriProventi85F(calcolo.getPosizione());
			double variazioneRimanenze = CalcoliUtili
					.getRimanenzeUltra(calcolo.getPosizione())
					- CalcoliUtili.getEsistenzeUltra(calcolo.getPosizione());
			// D06401 and D06301 enter here as a difference and again with opposite signs inside
			// costi. When costi is not clamped at 0 they cancel out, so they change the result
			// only when the clamp applies.
			double variazioneProdFin = calcolo.getDoubleValue("D06401")
					- calcolo.getDoubleValue("D06301");
			// For example, non-ultra opening stock 100, D06301 30, non-ultra closing stock 80,
			// D06401 20, purchases 50 and production services 0 give 100 - 30 - (80 - 20) + 50 =
			// 60. A negative sum becomes 0 through Math.max.
			double costi = Math
					.max(
							CalcoliUtili.getEsistenzeNonUltra(calcolo.getPosizione())
									- calcolo.getDoubleValue("D06301")
									- (CalcoliUtili
											.getRimanenzeNonUltra(calcolo
													.getPosizione()) - calcolo
											.getDoubleValue("D06401"))
									+ CalcoliUtili.getAcquisti(calcolo.getPosizione())
									+ CalcoliUtili.getCostoProduzioneServizi(calcolo
											.getPosizione()), 0);
			double spese = CalcoliUtili.getSpeseAcquistiServizi(calcolo.getPosizione());

			double altri = CalcoliUtili.getAltriCostiServizi(calcolo.getPosizione());

			NumeroAddetti numeroAddetti = NumeroAddetti
					.getInstance(calcolo.getPonderazioneMesi());
			// The count is formula 5, computed with the month ponderation.
			double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_5, calcolo
					.getPosizione(), calcolo.getPonderazioneMesi());

			valoreCalcolato = (ricavi + variazioneRimanenze + variazioneProdFin
					- costi - spese - altri)
					/ (numAdd * 1000);

			// CONTROLLO ECCEZIONI
			if ((Double.isNaN(valoreCalcolato))
					|| (Double.isInfinite(valoreCalcolato)))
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
	 * Protocollo della formula numero 17 personalizzata
	 */
	private void formula17_760() throws Exception {
		try {
			// The numerator terms match formula17_740, including the cancelling D06401/D06301
			// pair.
			double ricavi = CalcoliUtili.getRicaviArt85ab(calcolo.getPosizione())
					+ CalcoliUtili.getAltriProventi(calcolo.getPosizione())
					- CalcoliUtili.getAltriProventi85F(calcolo.getPosizione());
			double variazioneRimanenze = CalcoliUtili
					.getRimanenzeUltra(calcolo.getPosizione())
					- CalcoliUtili.getEsistenzeUltra(calcolo.getPosizione());
			double variazioneProdFin = calcolo.getDoubleValue("D06401")
					- calcolo.getDoubleValue("D06301");
			double costi = Math
					.max(
							CalcoliUtili.getEsistenzeNonUltra(calcolo.getPosizione())
									- calcolo.getDoubleValue("D06301")
									- (CalcoliUtili
											.getRimanenzeNonUltra(calcolo
													.getPosizione()) - calcolo
											.getDoubleValue("D06401"))
									+ CalcoliUtili.getAcquisti(calcolo.getPosizione())
									+ CalcoliUtili.getCostoProduzioneServizi(calcolo
											.getPosizione()), 0);
			double spese = CalcoliUtili.getSpeseAcquistiServizi(calcolo.getPosizione());
			double altri = CalcoliUtili.getAltriCostiServizi(calcolo.getPosizione());

			NumeroAddetti numeroAddetti = NumeroAddetti
					.getInstance(calcolo.getPonderazioneMesi());
			// The count is formula 10, computed with the month ponderation.
			double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_10, calcolo
					.getPosizione(), calcolo.getPonderazioneMesi());

			valoreCalcolato = (ricavi + variazioneRimanenze + variazioneProdFin
					- costi - spese - altri)
					/ (numAdd * 1000);
			// CONTROLLO ECCEZIONI
			if ((Double.isNaN(valoreCalcolato))
					|| (Double.isInfinite(valoreCalcolato)))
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

	/*
	 * * Protocollo della formula numero 18 personalizzata
	 */
	private void formula18_740() throws Exception {
		try {
			// Math.max stops getCvProd from going below 0 before it is subtracted, while D40BISNV
			// is subtracted as read. For example, revenue 100000, getCvProd -5000 (which becomes
			// 0), other services 10000, purchases 20000 and D40BISNV 5000 give par 65000.
			double par = CalcoliUtili.getRicavi(calcolo.getPosizione())
					-
					Math.max(
							CalcoliUtili.getCvProd(calcolo.getPosizione()),
							0) - CalcoliUtili.getAltriCostiServizi(calcolo.getPosizione())
					- CalcoliUtili.getSpeseAcquistiServizi(calcolo.getPosizione())
					-
					calcolo.getDoubleValue("D40BISNV");

			NumeroAddetti numeroAddetti = NumeroAddetti
					.getInstance(calcolo.getPonderazioneMesi());

			// The initial 1 is always overwritten by formula 3. Continuing the example, with n 2.5
			// the result is 65000 / 2500 = 26.
			double n = 1;
			n = numeroAddetti.calcola(numeroAddetti.FORMULA_3, calcolo
					.getPosizione(), calcolo.getPonderazioneMesi());
			valoreCalcolato = (par) / (n * 1000);
			// CONTROLLO ECCEZIONI
			if ((Double.isNaN(valoreCalcolato))
					|| (Double.isInfinite(valoreCalcolato)))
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
	 * Protocollo della formula numero 18 personalizzata
	 */
	private void formula18_760() throws Exception {
		try {
			// The numerator matches formula18_740.
			double par = CalcoliUtili.getRicavi(calcolo.getPosizione())
					-
					Math.max(
							CalcoliUtili.getCvProd(calcolo.getPosizione()),
							0) - CalcoliUtili.getAltriCostiServizi(calcolo.getPosizione())
					- CalcoliUtili.getSpeseAcquistiServizi(calcolo.getPosizione())
					-
					calcolo.getDoubleValue("D40BISNV");

			NumeroAddetti numeroAddetti = NumeroAddetti
					.getInstance(calcolo.getPonderazioneMesi());

			double n = 1;
			// The count is formula 8, computed with the month ponderation.
			n = numeroAddetti.calcola(numeroAddetti.FORMULA_8, calcolo
					.getPosizione(), calcolo.getPonderazioneMesi());
			valoreCalcolato = (par) / (n * 1000);
			// CONTROLLO ECCEZIONI
			if ((Double.isNaN(valoreCalcolato))
					|| (Double.isInfinite(valoreCalcolato)))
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
	 * Protocollo della formula numero 19 personalizzata
	 */
	private void formula19_740() throws Exception {
		try {
			// Ric1 is getRicaviArt85ab plus closing minus opening stock.
			double Ric1 = CalcoliUtili.getRicaviArt85ab(calcolo.getPosizione())
					+ (CalcoliUtili.getRimanenze(calcolo.getPosizione()) - CalcoliUtili
							.getEsistenze(calcolo.getPosizione()));

			// Ric1 serves as a gate: zero or below makes the index not computable. Ric1 itself
			// does not enter the numerator.
			if (Ric1 <= 0)
				throw new ArithmeticException();

			double varRim = CalcoliUtili.getRimanenzeUltra(calcolo.getPosizione())
					- CalcoliUtili.getEsistenzeUltra(calcolo.getPosizione());
			// For example, D08101 40 and MD02501 10 minus D08001 30 and MD02401 5 give a change of
			// 15. This change is added to the numerator and also to getCvProd inside costi.
			double varRimProdFin = getDoubleValue("D08101")
					+ getDoubleValue("MD02501") - getDoubleValue("D08001")
					- getDoubleValue("MD02401");

			// max(CV prod + var rimanenze prod finite, 0)
			double costi = max(CalcoliUtili.getCvProd(calcolo.getPosizione())
					+ varRimProdFin, 0);

			// The revenue in the numerator is getRicavoDichiarato, not the getRicaviArt85ab total
			// used for the gate.
			double ricavi = CalcoliUtili.getRicavoDichiarato(calcolo.getPosizione());

			/*
			 * numeratore = + ricavi totali + variazione rimanenze + variazione
			 * prod. fin. - max(CV prod + variazione rimanenze prod finite, 0) -
			 * spese x acquisti e servizi - altri costi per servizi
			 */
			double numeratore = ricavi + varRim + varRimProdFin - costi
					- CalcoliUtili.getSpeseAcquistiServizi(calcolo.getPosizione())
					- CalcoliUtili.getAltriCostiServizi(calcolo.getPosizione());

			NumeroAddetti numeroAddetti = NumeroAddetti
					.getInstance(calcolo.getPonderazioneMesi());
			// The ponderation argument to calcola is the literal 1, even though getInstance
			// received the month ponderation. The count is formula 1.
			double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_1, calcolo
					.getPosizione(), 1);

			valoreCalcolato = numeratore / (numAdd * 1000);

			// CONTROLLO ECCEZIONI
			if ((Double.isNaN(valoreCalcolato))
					|| (Double.isInfinite(valoreCalcolato)))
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
	 * Protocollo della formula numero 19 personalizzata
	 */
	private void formula19_760() throws Exception {
		try {
			// The gate and numerator match formula19_740.
			double Ric1 = CalcoliUtili.getRicaviArt85ab(calcolo.getPosizione())
					+ (CalcoliUtili.getRimanenze(calcolo.getPosizione()) - CalcoliUtili
							.getEsistenze(calcolo.getPosizione()));
			if (Ric1 <= 0)
				throw new ArithmeticException();

			double varRim = CalcoliUtili.getRimanenzeUltra(calcolo.getPosizione())
					- CalcoliUtili.getEsistenzeUltra(calcolo.getPosizione());
			double varRimProdFin = getDoubleValue("D08101")
					+ getDoubleValue("MD02501") - getDoubleValue("D08001")
					- getDoubleValue("MD02401");

			// max(CV prod + var rimanenze prod finite, 0)
			double costi = max(CalcoliUtili.getCvProd(calcolo.getPosizione())
					+ varRimProdFin, 0);

			double ricavi = CalcoliUtili.getRicavoDichiarato(calcolo.getPosizione());

			/*
			 * numeratore = + ricavi totali + variazione rimanenze + variazione
			 * prod. fin. - max(CV prod + variazione rimanenze prod finite, 0) -
			 * spese x acquisti e servizi - altri costi per servizi
			 */
			double numeratore = ricavi + varRim + varRimProdFin - costi
					- CalcoliUtili.getSpeseAcquistiServizi(calcolo.getPosizione())
					- CalcoliUtili.getAltriCostiServizi(calcolo.getPosizione());

			NumeroAddetti numeroAddetti = NumeroAddetti
					.getInstance(calcolo.getPonderazioneMesi());
			// As in formula19_740, calcola gets a literal ponderation of 1. The count here is
			// formula 6.
			double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_6, calcolo
					.getPosizione(), 1);

			valoreCalcolato = numeratore / (numAdd * 1000);

			// CONTROLLO ECCEZIONI
			if ((Double.isNaN(valoreCalcolato))
					|| (Double.isInfinite(valoreCalcolato)))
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
	 * Protocollo della formula numero 20 personalizzata
	 */
	private void formula20_740() throws Exception {
		try {
			double numeratore = 0;
			// ricavi adds getAltriProventi to getRicaviArt85ab and removes the getAltriProventi85F
			// share.
			double ricavi = CalcoliUtili.getRicaviArt85ab(calcolo.getPosizione())
					+ CalcoliUtili.getAltriProventi(calcolo.getPosizione())
					- CalcoliUtili.getAltriProventi85F(calcolo.getPosizione());
			double variazioneRimanenze = CalcoliUtili
					.getRimanenzeUltra(calcolo.getPosizione())
					- CalcoliUtili.getEsistenzeUltra(calcolo.getPosizione());
			// This is the change in finished and semi-finished products: closing D05601 and D03101
			// minus opening D05501 and D03001.
			double variazioeProdFinSemilavotati = getDoubleValue("D05601")
					+ getDoubleValue("D03101") - getDoubleValue("D05501")
					- getDoubleValue("D03001");
			/*
			 * CV prod - D05501 - D03001 + D05601 + D03101
			 */
			double sommaCosti = Math.max(CalcoliUtili.getCvProd(calcolo.getPosizione())
					- getDoubleValue("D05501") - getDoubleValue("D03001") + getDoubleValue("D05601")
					+ getDoubleValue("D03101"), 0);

			// sommaCosti equals Math.max(getCvProd + the same change, 0), so when the clamp does
			// not apply the change cancels out. For example, getCvProd 50000 and change 2000 give
			// +2000 - 52000. With getCvProd -10000 the clamp gives 0, and the +2000 remains.
			numeratore = ricavi + variazioneRimanenze + variazioeProdFinSemilavotati
					- sommaCosti
					- CalcoliUtili.getSpeseAcquistiServizi(calcolo.getPosizione())
					- CalcoliUtili.getAltriCostiServizi(calcolo.getPosizione());
			NumeroAddetti numeroAddetti = NumeroAddetti
					.getInstance(calcolo.getPonderazioneMesi());
			// The count is formula 1, computed with the month ponderation.
			double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_1, calcolo
					.getPosizione(), calcolo.getPonderazioneMesi());

			valoreCalcolato = numeratore / (numAdd * 1000);

			// CONTROLLO ECCEZIONI
			if ((Double.isNaN(valoreCalcolato))
					|| (Double.isInfinite(valoreCalcolato)))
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
	 * Protocollo della formula numero 20 personalizzata
	 */
	private void formula20_760() throws Exception {
		try {
			double numeratore = 0;
			// The numerator terms match formula20_740, including the change that cancels unless
			// the Math.max clamp applies.
			double ricavi = CalcoliUtili.getRicaviArt85ab(calcolo.getPosizione())
					+ CalcoliUtili.getAltriProventi(calcolo.getPosizione())
					- CalcoliUtili.getAltriProventi85F(calcolo.getPosizione());
			double variazioneRimanenze = CalcoliUtili
					.getRimanenzeUltra(calcolo.getPosizione())
					- CalcoliUtili.getEsistenzeUltra(calcolo.getPosizione());
			double variazioeProdFinSemilavotati = getDoubleValue("D05601")
					+ getDoubleValue("D03101") - getDoubleValue("D05501")
					- getDoubleValue("D03001");
			/*
			 * CV prod - D05501 - D03001 + D05601 + D03101
			 */
			double sommaCosti = Math.max(CalcoliUtili.getCvProd(calcolo.getPosizione())
					- getDoubleValue("D05501") - getDoubleValue("D03001") + getDoubleValue("D05601")
					+ getDoubleValue("D03101"), 0);

			numeratore = ricavi + variazioneRimanenze + variazioeProdFinSemilavotati
					- sommaCosti
					- CalcoliUtili.getSpeseAcquistiServizi(calcolo.getPosizione())
					- CalcoliUtili.getAltriCostiServizi(calcolo.getPosizione());
			NumeroAddetti numeroAddetti = NumeroAddetti
					.getInstance(calcolo.getPonderazioneMesi());
			// The count is formula 6, computed with the month ponderation.
			double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_6, calcolo
					.getPosizione(), calcolo.getPonderazioneMesi());

			valoreCalcolato = numeratore / (numAdd * 1000);

			// CONTROLLO ECCEZIONI
			if ((Double.isNaN(valoreCalcolato))
					|| (Double.isInfinite(valoreCalcolato)))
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
	 * Valore aggiunto per addetto - utilizza indice 25
	 */
	private void formulaA08_740() throws Exception {
		// The 2007 value added is divided by the count from formula 25. No floor is applied, so a
		// zero count ends in the catch.
		try {
			double numeratore = CalcoliUtili.getValoreAggiunto2007(calcolo
					.getPosizione());
			NumeroAddetti numeroAddetti = NumeroAddetti
					.getInstance(calcolo.getPonderazioneMesi());
			double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_25, calcolo
					.getPosizione(), calcolo.getPonderazioneMesi());

			valoreCalcolato = numeratore / (numAdd * 1000);

			// CONTROLLO ECCEZIONI
			if ((Double.isNaN(valoreCalcolato))
					|| (Double.isInfinite(valoreCalcolato)))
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
	 * Valore aggiunto per addetto - utilizza indice 26
	 */
	private void formulaA08_760() throws Exception {
		// This is the formulaA08_740 calculation with the count from formula 26.
		try {
			double numeratore = CalcoliUtili.getValoreAggiunto2007(calcolo
					.getPosizione());
			NumeroAddetti numeroAddetti = NumeroAddetti
					.getInstance(calcolo.getPonderazioneMesi());
			double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_26, calcolo
					.getPosizione(), calcolo.getPonderazioneMesi());

			valoreCalcolato = numeratore / (numAdd * 1000);

			// CONTROLLO ECCEZIONI
			if ((Double.isNaN(valoreCalcolato))
					|| (Double.isInfinite(valoreCalcolato)))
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

	private void formulaA03_740() throws Exception {
		// This is the formula most often named in the table. It divides the 2007 value added by
		// the formula 3 count with the month ponderation, and applies no floor.
		try {
			// valore aggiunto
			double numeratore = CalcoliUtili.getValoreAggiunto2007(calcolo
					.getPosizione());

			NumeroAddetti numeroAddetti = NumeroAddetti
					.getInstance(calcolo.getPonderazioneMesi());
			double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_3, calcolo
					.getPosizione(), calcolo.getPonderazioneMesi());

			valoreCalcolato = numeratore / (numAdd * 1000);

			// CONTROLLO ECCEZIONI
			if ((Double.isNaN(valoreCalcolato))
					|| (Double.isInfinite(valoreCalcolato)))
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

	private void formulaA03_760() throws Exception {
		// The count here is formula 8. For example, 180000 over a count of 3 gives 180000 / 3000 =
		// 60.
		try {
			// valore aggiunto
			double numeratore = CalcoliUtili.getValoreAggiunto2007(calcolo
					.getPosizione());

			NumeroAddetti numeroAddetti = NumeroAddetti
					.getInstance(calcolo.getPonderazioneMesi());
			double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_8, calcolo
					.getPosizione(), calcolo.getPonderazioneMesi());

			valoreCalcolato = numeratore / (numAdd * 1000);

			// CONTROLLO ECCEZIONI
			if ((Double.isNaN(valoreCalcolato))
					|| (Double.isInfinite(valoreCalcolato)))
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
	 * Valore aggiunto per addetto - utilizza indice 61
	 */
	private void formulaA05_740() throws Exception {
		// This pair is mapped only for UD12U. The count here is formula 61, computed with the
		// month ponderation.
		try {
			// valore aggiunto
			double numeratore = CalcoliUtili.getValoreAggiunto2007(calcolo
					.getPosizione());

			NumeroAddetti numeroAddetti = NumeroAddetti
					.getInstance(calcolo.getPonderazioneMesi());
			double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_61, calcolo
					.getPosizione(), calcolo.getPonderazioneMesi());

			valoreCalcolato = numeratore / (numAdd * 1000);

			// CONTROLLO ECCEZIONI
			if ((Double.isNaN(valoreCalcolato))
					|| (Double.isInfinite(valoreCalcolato)))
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
	 * Valore aggiunto per addetto - utilizza indice 62
	 */
	private void formulaA05_760() throws Exception {
		// The count here is formula 62.
		try {
			// valore aggiunto
			double numeratore = CalcoliUtili.getValoreAggiunto2007(calcolo
					.getPosizione());

			NumeroAddetti numeroAddetti = NumeroAddetti
					.getInstance(calcolo.getPonderazioneMesi());
			double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_62, calcolo
					.getPosizione(), calcolo.getPonderazioneMesi());

			valoreCalcolato = numeratore / (numAdd * 1000);

			// CONTROLLO ECCEZIONI
			if ((Double.isNaN(valoreCalcolato))
					|| (Double.isInfinite(valoreCalcolato)))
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
	 * Valore aggiunto per addetto - utilizza indice 34
	 */
	private void formulaTG93U_740() throws Exception {
		// The 2007 value added is divided by the formula 34 count, using the month ponderation
		// held in pond for both the call and the floor below.
		try {
			// valore aggiunto
			double numeratore = CalcoliUtili.getValoreAggiunto2007(calcolo
					.getPosizione());

			NumeroAddetti numeroAddetti = NumeroAddetti
					.getInstance(calcolo.getPonderazioneMesi());
			double pond = calcolo.getPonderazioneMesi();
			double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_34, calcolo
					.getPosizione(), pond);

			// The replacement runs only when numAdd is below pond. It goes through the inherited
			// max helper on the two values, whereas formulaA09 assigns pond directly.
			if (numAdd < pond)
				numAdd=max(numAdd,pond);

			valoreCalcolato = numeratore / (numAdd * 1000);

			// CONTROLLO ECCEZIONI
			if ((Double.isNaN(valoreCalcolato))
					|| (Double.isInfinite(valoreCalcolato)))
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
	 * Valore aggiunto per addetto - utilizza indice 35
	 */
	private void formulaTG93U_760() throws Exception {
		// This matches formulaTG93U_740, with worker-count formula 35.
		try {
			// valore aggiunto
			double numeratore = CalcoliUtili.getValoreAggiunto2007(calcolo
					.getPosizione());

			NumeroAddetti numeroAddetti = NumeroAddetti
					.getInstance(calcolo.getPonderazioneMesi());
			double pond = calcolo.getPonderazioneMesi();
			double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_35, calcolo
					.getPosizione(), pond);

			if (numAdd < pond)
				numAdd=max(numAdd,pond);
				

			valoreCalcolato = numeratore / (numAdd * 1000);

			// CONTROLLO ECCEZIONI
			if ((Double.isNaN(valoreCalcolato))
					|| (Double.isInfinite(valoreCalcolato)))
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
	 * Valore aggiunto per addetto - utilizza indice 1
	 */
	private void formulaUD02U_740() throws Exception {
		// The formula 1 count is subject to the same conditional max-helper step at pond as in
		// formulaTG93U_740.
		try {
			// valore aggiunto
			double numeratore = CalcoliUtili.getValoreAggiunto2007(calcolo
					.getPosizione());

			NumeroAddetti numeroAddetti = NumeroAddetti
					.getInstance(calcolo.getPonderazioneMesi());
			double pond = calcolo.getPonderazioneMesi();
			double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_1, calcolo
					.getPosizione(), pond);

			if (numAdd < pond)
				numAdd=max(numAdd,pond);
				

			valoreCalcolato = numeratore / (numAdd * 1000);

			// CONTROLLO ECCEZIONI
			if ((Double.isNaN(valoreCalcolato))
					|| (Double.isInfinite(valoreCalcolato)))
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
	 * Valore aggiunto per addetto - utilizza indice 6
	 */
	private void formulaUD02U_760() throws Exception {
		// This matches formulaUD02U_740, with worker-count formula 6.
		try {
			// valore aggiunto
			double numeratore = CalcoliUtili.getValoreAggiunto2007(calcolo
					.getPosizione());

			NumeroAddetti numeroAddetti = NumeroAddetti
					.getInstance(calcolo.getPonderazioneMesi());
			double pond = calcolo.getPonderazioneMesi();
			double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_6, calcolo
					.getPosizione(), pond);

			if (numAdd < pond)
				numAdd=max(numAdd,pond);
				
			valoreCalcolato = numeratore / (numAdd * 1000);

			// CONTROLLO ECCEZIONI
			if ((Double.isNaN(valoreCalcolato))
					|| (Double.isInfinite(valoreCalcolato)))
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
	 * Valore aggiunto per addetto - utilizza indice 1
	 */
	private void formulaA01_740() throws Exception {
		// The count is formula 1, computed with the month ponderation and no floor.
		try {
			// valore aggiunto
			double numeratore = CalcoliUtili.getValoreAggiunto2007(calcolo
					.getPosizione());

			NumeroAddetti numeroAddetti = NumeroAddetti
					.getInstance(calcolo.getPonderazioneMesi());
			double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_1, calcolo
					.getPosizione(), calcolo.getPonderazioneMesi());

			valoreCalcolato = numeratore / (numAdd * 1000);

			// CONTROLLO ECCEZIONI
			if ((Double.isNaN(valoreCalcolato))
					|| (Double.isInfinite(valoreCalcolato)))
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
	 * Valore aggiunto per addetto - utilizza indice 6
	 */
	private void formulaA01_760() throws Exception {
		// The count is formula 6, computed with the month ponderation and no floor.
		try {
			// valore aggiunto
			double numeratore = CalcoliUtili.getValoreAggiunto2007(calcolo
					.getPosizione());

			NumeroAddetti numeroAddetti = NumeroAddetti
					.getInstance(calcolo.getPonderazioneMesi());
			double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_6, calcolo
					.getPosizione(), calcolo.getPonderazioneMesi());

			valoreCalcolato = numeratore / (numAdd * 1000);

			// CONTROLLO ECCEZIONI
			if ((Double.isNaN(valoreCalcolato))
					|| (Double.isInfinite(valoreCalcolato)))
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
	 * Valore aggiunto per addetto - utilizza indice 42
	 */
	private void formulaA07_740() throws Exception {
		// This variant calls calcola for formula 42 without a ponderation argument.
		try {
			// valore aggiunto
			double numeratore = CalcoliUtili.getValoreAggiunto2007(calcolo
					.getPosizione());

			NumeroAddetti numeroAddetti = NumeroAddetti
					.getInstance(calcolo.getPonderazioneMesi());
			double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_42, calcolo
					.getPosizione());

			valoreCalcolato = numeratore / (numAdd * 1000);

			// CONTROLLO ECCEZIONI
			if ((Double.isNaN(valoreCalcolato))
					|| (Double.isInfinite(valoreCalcolato)))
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
	 * Valore aggiunto per addetto - utilizza indice 43
	 */
	private void formulaA07_760() throws Exception {
		// The count here is formula 43, and calcola receives the month ponderation.
		try {
			// valore aggiunto
			double numeratore = CalcoliUtili.getValoreAggiunto2007(calcolo
					.getPosizione());

			NumeroAddetti numeroAddetti = NumeroAddetti
					.getInstance(calcolo.getPonderazioneMesi());
			double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_43, calcolo
					.getPosizione(), calcolo.getPonderazioneMesi());

			valoreCalcolato = numeratore / (numAdd * 1000);

			// CONTROLLO ECCEZIONI
			if ((Double.isNaN(valoreCalcolato))
					|| (Double.isInfinite(valoreCalcolato)))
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
	 * Valore aggiunto per addetto - utilizza indice 2
	 */
	private void formulaA02_740() throws Exception {
		// The count is formula 2, computed with the month ponderation.
		try {
			// valore aggiunto
			double numeratore = CalcoliUtili.getValoreAggiunto2007(calcolo
					.getPosizione());

			NumeroAddetti numeroAddetti = NumeroAddetti
					.getInstance(calcolo.getPonderazioneMesi());
			double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_2, calcolo
					.getPosizione(), calcolo.getPonderazioneMesi());

			valoreCalcolato = numeratore / (numAdd * 1000);

			// CONTROLLO ECCEZIONI
			if ((Double.isNaN(valoreCalcolato))
					|| (Double.isInfinite(valoreCalcolato)))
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
	 * Valore aggiunto per addetto - utilizza indice 7
	 */
	private void formulaA02_760() throws Exception {
		// The count is formula 7, computed with the month ponderation.
		try {
			// valore aggiunto
			double numeratore = CalcoliUtili.getValoreAggiunto2007(calcolo
					.getPosizione());

			NumeroAddetti numeroAddetti = NumeroAddetti
					.getInstance(calcolo.getPonderazioneMesi());
			double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_7, calcolo
					.getPosizione(), calcolo.getPonderazioneMesi());

			valoreCalcolato = numeratore / (numAdd * 1000);

			// CONTROLLO ECCEZIONI
			if ((Double.isNaN(valoreCalcolato))
					|| (Double.isInfinite(valoreCalcolato)))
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
	 * Valore aggiunto per addetto - utilizza indice 65
	 */
	private void formulaPERSONALE16_740() throws Exception {
		// The count is formula 65, computed with the month ponderation.
		try {
			// valore aggiunto
			double numeratore = CalcoliUtili.getValoreAggiunto2007(calcolo
					.getPosizione());

			NumeroAddetti numeroAddetti = NumeroAddetti
					.getInstance(calcolo.getPonderazioneMesi());
			double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_65, calcolo
					.getPosizione(), calcolo.getPonderazioneMesi());

			valoreCalcolato = numeratore / (numAdd * 1000);

			// CONTROLLO ECCEZIONI
			if ((Double.isNaN(valoreCalcolato))
					|| (Double.isInfinite(valoreCalcolato)))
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
	 * Valore aggiunto per addetto - utilizza indice 66
	 */
	private void formulaPERSONALE16_760() throws Exception {
		// The count is formula 66, computed with the month ponderation.
		try {
			// valore aggiunto
			double numeratore = CalcoliUtili.getValoreAggiunto2007(calcolo
					.getPosizione());

			NumeroAddetti numeroAddetti = NumeroAddetti
					.getInstance(calcolo.getPonderazioneMesi());
			double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_66, calcolo
					.getPosizione(), calcolo.getPonderazioneMesi());

			valoreCalcolato = numeratore / (numAdd * 1000);

			// CONTROLLO ECCEZIONI
			if ((Double.isNaN(valoreCalcolato))
					|| (Double.isInfinite(valoreCalcolato)))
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
	 * Valore aggiunto per addetto - utilizza indice 5
	 */
	private void formulaA06_740() throws Exception {
		// The count is formula 5, computed with the month ponderation.
		try {
			// valore aggiunto
			double numeratore = CalcoliUtili.getValoreAggiunto2007(calcolo
					.getPosizione());

			NumeroAddetti numeroAddetti = NumeroAddetti
					.getInstance(calcolo.getPonderazioneMesi());
			double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_5, calcolo
					.getPosizione(), calcolo.getPonderazioneMesi());

			valoreCalcolato = numeratore / (numAdd * 1000);

			// CONTROLLO ECCEZIONI
			if ((Double.isNaN(valoreCalcolato))
					|| (Double.isInfinite(valoreCalcolato)))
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
	 * Valore aggiunto per addetto - utilizza indice 10
	 */
	private void formulaA06_760() throws Exception {
		// The count is formula 10, computed with the month ponderation.
		try {
			// valore aggiunto
			double numeratore = CalcoliUtili.getValoreAggiunto2007(calcolo
					.getPosizione());

			NumeroAddetti numeroAddetti = NumeroAddetti
					.getInstance(calcolo.getPonderazioneMesi());
			double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_10, calcolo
					.getPosizione(), calcolo.getPonderazioneMesi());

			valoreCalcolato = numeratore / (numAdd * 1000);

			// CONTROLLO ECCEZIONI
			if ((Double.isNaN(valoreCalcolato))
					|| (Double.isInfinite(valoreCalcolato)))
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
	 * Valore aggiunto per addetto - utilizza indice 4
	 */
	private void formulaA04_740() throws Exception {
		// The count is formula 4, computed with the month ponderation and no floor.
		try {
			// valore aggiunto
			double numeratore = CalcoliUtili.getValoreAggiunto2007(calcolo
					.getPosizione());

			NumeroAddetti numeroAddetti = NumeroAddetti
					.getInstance(calcolo.getPonderazioneMesi());
			double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_4, calcolo
					.getPosizione(), calcolo.getPonderazioneMesi());

			valoreCalcolato = numeratore / (numAdd * 1000);

			// CONTROLLO ECCEZIONI
			if ((Double.isNaN(valoreCalcolato))
					|| (Double.isInfinite(valoreCalcolato)))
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
	 * Valore aggiunto per addetto - utilizza indice 1, minimo pari alla ponderazione
	 */
	private void formulaA09_740() throws Exception {
		// The formula 1 count is floored at the month ponderation before dividing.
		try {
			// valore aggiunto
			double numeratore = CalcoliUtili.getValoreAggiunto2007(calcolo
					.getPosizione());

			NumeroAddetti numeroAddetti = NumeroAddetti
					.getInstance(calcolo.getPonderazioneMesi());
			double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_1, calcolo
					.getPosizione(), calcolo.getPonderazioneMesi());
			double pond = calcolo.getPonderazioneMesi();
			// For example, a count of 0.3 with pond 0.5 becomes 0.5, and a numerator of 20000 then
			// gives 20000 / 500 = 40. With pond 0 and a zero count, the floor does not help and
			// the catch applies.
			if (numAdd < pond)
				numAdd = pond;

			valoreCalcolato = numeratore / (numAdd * 1000);

			// CONTROLLO ECCEZIONI
			if ((Double.isNaN(valoreCalcolato))
					|| (Double.isInfinite(valoreCalcolato)))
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
	 * Valore aggiunto per addetto - utilizza indice 9
	 */
	private void formulaA04_760() throws Exception {
		// The count is formula 9, computed with the month ponderation and no floor.
		try {
			// valore aggiunto
			double numeratore = CalcoliUtili.getValoreAggiunto2007(calcolo
					.getPosizione());

			NumeroAddetti numeroAddetti = NumeroAddetti
					.getInstance(calcolo.getPonderazioneMesi());
			double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_9, calcolo
					.getPosizione(), calcolo.getPonderazioneMesi());

			valoreCalcolato = numeratore / (numAdd * 1000);

			// CONTROLLO ECCEZIONI
			if ((Double.isNaN(valoreCalcolato))
					|| (Double.isInfinite(valoreCalcolato)))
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
	 * Valore aggiunto per addetto - utilizza indice 6, minimo pari alla ponderazione
	 */
	private void formulaA09_760() throws Exception {
		// This matches formulaA09_740 with the formula 6 count, floored at the month ponderation
		// in the same way.
		try {
			// valore aggiunto
			double numeratore = CalcoliUtili.getValoreAggiunto2007(calcolo
					.getPosizione());

			NumeroAddetti numeroAddetti = NumeroAddetti
					.getInstance(calcolo.getPonderazioneMesi());
			double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_6, calcolo
					.getPosizione(), calcolo.getPonderazioneMesi());
			double pond = calcolo.getPonderazioneMesi();
			if (numAdd < pond)
				numAdd = pond;

			valoreCalcolato = numeratore / (numAdd * 1000);

			// CONTROLLO ECCEZIONI
			if ((Double.isNaN(valoreCalcolato))
					|| (Double.isInfinite(valoreCalcolato)))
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
	
	private void formulaUG58U_740() throws Exception {
		// The ponderation used for the count is the smaller of the month ponderation and the
		// seasonal one from getPondStag.
		try{
			// gestione personale stagionale
			double pond=calcolo.getPonderazioneMesi();
			double pond_stag = getPondStag();
			// For example, pond 1 and a seasonal value of 0.4 give nuovoPond 0.4. If getPondStag
			// failed and returned 0, nuovoPond is 0 for any non-negative pond.
			double nuovoPond=Math.min(pond,pond_stag);

			// valore aggiunto
			double numeratore = CalcoliUtili.getValoreAggiunto2007(calcolo.getPosizione());
			// getInstance, calcola and the floor below all use nuovoPond, so the reduced
			// ponderation applies throughout the count.
			NumeroAddetti numeroAddetti = NumeroAddetti
					.getInstance(nuovoPond);
			double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_3, calcolo.getPosizione(),nuovoPond);
			
			// The count is floored at nuovoPond. When nuovoPond is 0 this floor cannot keep the
			// divisor above zero.
			if(numAdd<nuovoPond)
				numAdd=nuovoPond;

			valoreCalcolato = numeratore / (numAdd * 1000);
		
			// CONTROLLO ECCEZIONI
			if ((Double.isNaN(valoreCalcolato)) || (Double.isInfinite(valoreCalcolato)))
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
	
	
	private void formulaUG58U_760() throws Exception {
		// This matches formulaUG58U_740, with worker-count formula 8 on nuovoPond.
		try{
			// gestione personale stagionale
			double pond=calcolo.getPonderazioneMesi();
			double pond_stag = getPondStag();
			double nuovoPond=Math.min(pond, pond_stag);

			// valore aggiunto
			double numeratore = CalcoliUtili.getValoreAggiunto2007(calcolo.getPosizione());
			NumeroAddetti numeroAddetti = NumeroAddetti
					.getInstance(nuovoPond);
			double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_8, calcolo.getPosizione(),nuovoPond
					);
			if(numAdd<nuovoPond)
				numAdd=nuovoPond;

			
			valoreCalcolato = numeratore / (numAdd*1000);
			
			// CONTROLLO ECCEZIONI
			if ((Double.isNaN(valoreCalcolato)) || (Double.isInfinite(valoreCalcolato)))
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
	
	// ponderazione del personale stagionale (giorni B00901, al massimo 365)
	protected double getPondStag (){
		// getMaxUnitaLocali is called with B00901 as both arguments. Its result is capped at 365
		// and divided by 365, so 146 gives 0.4 and 500 gives 1.0. A negative result would pass
		// through the cap unchanged.
		double val=0;
		double pond_stag = 0.0;
		
		try{
			 val=Math.min(calcolo.getMaxUnitaLocali("B00901","B00901"),365.0);
			 pond_stag=val/365.0;	
		}catch (Exception e){
			MetodiUtili.logEccezioni(e);
			// On any exception the fraction is 0. Callers then take Math.min(pond, 0), which
			// shrinks their ponderation to 0 for any non-negative pond.
			pond_stag= 0.0;
		}
		
		return pond_stag;
		
	}

	private void formulaUG60U_740() throws Exception {
		// The seasonal ponderation comes from getMaxVBS rather than getPondStag. The largest frame
		// value is used as a day count when it is at most 365, otherwise 365 is used.
		try{
			// gestione personale stagionale
			double pond=calcolo.getPonderazioneMesi();

			double MAX_DAYS=365.0;
			double MAX_VBS=getMaxVBS();
			// For example, a largest value of 200 gives 200/365, about 0.548, and 400 keeps
			// MAX_DAYS at 365, giving 1. With no multiple frames getMaxVBS returns 0, so pond_stag
			// is 0.
			if(MAX_VBS<=365.0)
				MAX_DAYS=MAX_VBS;
			
			double pond_stag=MAX_DAYS/365.0;
		  
			// This variant spells the numerator out term by term. formulaUG60U_760 instead uses
			// getValoreAggiunto2007.
			double nuovoPond=Math.min(pond,pond_stag);

			// valore aggiunto
			double numeratore = 	CalcoliUtili.getRicaviArt85ab(calcolo.getPosizione())
					+ max(CalcoliUtili.getAltriProventi(calcolo.getPosizione()) - CalcoliUtili.getAltriProventi85F(calcolo.getPosizione()), 0)
					+ max(CalcoliUtili.getRimanenze(calcolo.getPosizione()), 0)
					- max(CalcoliUtili.getEsistenze(calcolo.getPosizione()), 0)
					+ CalcoliUtili.getRicaviAggi(calcolo.getPosizione())
					- max(0, CalcoliUtili.getEsistenzeAggi(calcolo.getPosizione())
							+ CalcoliUtili.getAcquistiAggi(calcolo.getPosizione())
							- CalcoliUtili.getRimanenzeAggi(calcolo.getPosizione()))
	
					- max(CalcoliUtili.getAcquisti(calcolo.getPosizione())
					+ CalcoliUtili.getEsistenzeNonUltra(calcolo.getPosizione())
					+ CalcoliUtili.getEsistenzeUltraArt93(calcolo.getPosizione())
					- CalcoliUtili.getRimanenzeNonUltra(calcolo.getPosizione())
					- CalcoliUtili.getRimanenzeUltraArt93(calcolo.getPosizione())
					+ CalcoliUtili.getCostoProduzioneServizi(calcolo.getPosizione())
					,
					0)
					- CalcoliUtili.getSpeseAcquistiServizi(calcolo.getPosizione())
					- CalcoliUtili.getAltriCostiServizi(calcolo.getPosizione())
					- CalcoliUtili.getCostoGodBeniTer(calcolo.getPosizione())
					- CalcoliUtili.getOneriDiversi(calcolo.getPosizione())
					- CalcoliUtili.getComponentiNegativeNettoUtili(calcolo
							.getPosizione());
			
			// The numerator above adds aggi revenue and subtracts aggi costs, and clamps several
			// terms through the max helper with 0. It then subtracts third-party assets, sundry
			// charges and getComponentiNegativeNettoUtili. getInstance and calcola both receive
			// nuovoPond.
			NumeroAddetti numeroAddetti = NumeroAddetti
					.getInstance(nuovoPond);
			double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_3, calcolo.getPosizione(),nuovoPond
					);

			// The count is floored at nuovoPond. If getMaxVBS gave 0, the floor is 0 as well.
			if(numAdd<nuovoPond)
				numAdd=nuovoPond;

			
			valoreCalcolato = numeratore / (numAdd*1000);
			
			// CONTROLLO ECCEZIONI
			if ((Double.isNaN(valoreCalcolato)) || (Double.isInfinite(valoreCalcolato)))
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
	
	
	private void formulaUG60U_760() throws Exception {
		// The seasonal ponderation is derived from getMaxVBS exactly as in formulaUG60U_740. The
		// numerator here is the 2007 value added, and the count is formula 8.
		try{
			// gestione personale stagionale
			double pond=calcolo.getPonderazioneMesi();

			double MAX_DAYS=365.0;
			double MAX_VBS=getMaxVBS();
			if(MAX_VBS<=365.0)
				MAX_DAYS=MAX_VBS;
			
			double pond_stag=MAX_DAYS/365.0;
			double nuovoPond=Math.min(pond,pond_stag);

			// valore aggiunto
			double numeratore = CalcoliUtili.getValoreAggiunto2007(calcolo.getPosizione());
			NumeroAddetti numeroAddetti = NumeroAddetti
					.getInstance(nuovoPond);
			double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_8, calcolo.getPosizione(),nuovoPond
						);
			if(numAdd<nuovoPond)
				numAdd=nuovoPond;

			
			valoreCalcolato = numeratore / (numAdd*1000);
			
			// CONTROLLO ECCEZIONI
			if ((Double.isNaN(valoreCalcolato)) || (Double.isInfinite(valoreCalcolato)))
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
	
	
	  // massimo, sui quadri multipli, tra B02901+B02902, B02501 e B02801
	  protected double getMaxVBS ()throws Exception {
          // Returns the largest value over all multiple frames, or 0 with no frames; a failed read
          // ends the run. Because of ">=", a tie still updates the value.
          double val=0;
          // Frames are indexed from 0 to getNumeroQuadriMultipli() - 1. Each frame contributes the
          // max helper's result over B02901 + B02902, B02501 and B02801.
          try {

                  
                  // max starts at 0.0, so a frame whose combined value is negative never passes
                  // the >= test. If every frame is negative the result stays 0.
                  double max=0.0;
                  double maxTemp=0.0;
                  int nNumeroQuadri=calcolo.getNumeroQuadriMultipli();
                  for(int i=0; i<nNumeroQuadri; i++) {
                                         
                                         double maxB02901 = calcolo.getDoubleValueQuadroMultiplo("B02901", i);
                                         double maxB02902 = calcolo.getDoubleValueQuadroMultiplo("B02902", i);
                                         // For example, B02901 120 plus B02902 30 gives 150, which
                                         // is then compared with B02501 100 and B02801 140.
                                         double maxB29 = maxB02901+maxB02902;
                                         double maxB02501 = calcolo.getDoubleValueQuadroMultiplo("B02501", i);
                                         double maxB02801 = calcolo.getDoubleValueQuadroMultiplo("B02801", i);
                                         maxTemp=max(max(maxB29, maxB02501) , maxB02801);

                                         // The chained assignment updates the running maximum and
                                         // the returned value together.
                                         if(maxTemp>=max)
                                                 val=max=maxTemp;
                                                 
                                  }
              }catch(Exception e) {
                      
                      // If a read throws partway, the failure is logged and the loop stops. val
                      // keeps the largest value found in the frames read before it.
                      MetodiUtili.logEccezioni(e);
                      
              }
          return val;
          
  }
	
	private void formulaUM04U_740() throws Exception {
		try{
			// The numerator is revenue plus aggi revenue minus getCvAggi. Then the production cost
			// plus art. 93 opening minus closing stock minus D05401, clamped through the max
			// helper with 0, is subtracted, followed by five further cost items.
			double numeratore = CalcoliUtili.getRicavi(calcolo.getPosizione())
						+ CalcoliUtili.getRicaviAggi(calcolo.getPosizione())
						- CalcoliUtili.getCvAggi(calcolo.getPosizione())
						- max(0, CalcoliUtili.getCvProd(calcolo.getPosizione())
						+ CalcoliUtili.getEsistenzeUltraArt93(calcolo.getPosizione())
						- CalcoliUtili.getRimanenzeUltraArt93(calcolo.getPosizione())
						- CalcoliUtili.getDoubleValue("D05401", calcolo.getPosizione())
						)
					- CalcoliUtili.getSpeseAcquistiServizi(calcolo.getPosizione())
					- CalcoliUtili.getAltriCostiServizi(calcolo.getPosizione())
					- CalcoliUtili.getCostoGodBeniTer(calcolo.getPosizione())
					- CalcoliUtili.getOneriDiversi(calcolo.getPosizione())
					- CalcoliUtili.getComponentiNegativeNettoUtili(calcolo.getPosizione());
					
			
			// The count is formula 3 with the month ponderation. It is adjusted for D00101 before
			// the floor.
			NumeroAddetti numeroAddetti = NumeroAddetti
					.getInstance(calcolo.getPonderazioneMesi());
			double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_3, calcolo
					.getPosizione(), calcolo.getPonderazioneMesi());
			// con D00101 pari a 1 o 2 si toglie un addetto
			if((CalcoliUtili.getDoubleValue("D00101", calcolo.getPosizione())==1.0) || (CalcoliUtili.getDoubleValue("D00101", calcolo.getPosizione())==2.0))
				numAdd--;
			
			// The floor comes after the decrement. For example, a count of 1.5 with D00101 = 1
			// becomes 0.5, and pond 1 raises it back to 1.
			if(numAdd<calcolo.getPonderazioneMesi())
				numAdd=calcolo.getPonderazioneMesi();
			
			valoreCalcolato = numeratore / (numAdd * 1000);

			// CONTROLLO ECCEZIONI
			if ((Double.isNaN(valoreCalcolato)) || (Double.isInfinite(valoreCalcolato)))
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
	
	
	private void formulaUM04U_760() throws Exception {
		try{
			// The numerator matches formulaUM04U_740, including D05401 inside the clamped cost
			// term.
			double numeratore = CalcoliUtili.getRicavi(calcolo.getPosizione())
						+ CalcoliUtili.getRicaviAggi(calcolo.getPosizione())
						- CalcoliUtili.getCvAggi(calcolo.getPosizione())
						- max(0, CalcoliUtili.getCvProd(calcolo.getPosizione())
						+ CalcoliUtili.getEsistenzeUltraArt93(calcolo.getPosizione())
						- CalcoliUtili.getRimanenzeUltraArt93(calcolo.getPosizione())
						- CalcoliUtili.getDoubleValue("D05401", calcolo.getPosizione())
						)
					- CalcoliUtili.getSpeseAcquistiServizi(calcolo.getPosizione())
					- CalcoliUtili.getAltriCostiServizi(calcolo.getPosizione())
					- CalcoliUtili.getCostoGodBeniTer(calcolo.getPosizione())
					- CalcoliUtili.getOneriDiversi(calcolo.getPosizione())
					- CalcoliUtili.getComponentiNegativeNettoUtili(calcolo.getPosizione())
					;
					
			
			// The count here is formula 8, with the same D00101 decrement and the same floor at
			// the month ponderation.
			NumeroAddetti numeroAddetti = NumeroAddetti
					.getInstance(calcolo.getPonderazioneMesi());
			double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_8, calcolo
					.getPosizione(), calcolo.getPonderazioneMesi());
			
			// con D00101 pari a 1 o 2 si toglie un addetto
			if((CalcoliUtili.getDoubleValue("D00101", calcolo.getPosizione())==1.0) || (CalcoliUtili.getDoubleValue("D00101", calcolo.getPosizione())==2.0))
				numAdd--;
			
			if(numAdd<calcolo.getPonderazioneMesi())
				numAdd=calcolo.getPonderazioneMesi();
			
			valoreCalcolato = numeratore / (numAdd * 1000);

			// CONTROLLO ECCEZIONI
			if ((Double.isNaN(valoreCalcolato)) || (Double.isInfinite(valoreCalcolato)))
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
	
	private void formulaTM81U_740() throws Exception {
	// Field D04301 is added to the 2007 value added, and the sum is divided by the formula 3 count
	// with no floor.
	try{
		double numeratore = CalcoliUtili.getValoreAggiunto2007(calcolo.getPosizione())+ getDoubleValue("D04301");
		NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());
		double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_3, calcolo.getPosizione(),
				calcolo.getPonderazioneMesi());

		valoreCalcolato = numeratore / (numAdd * 1000);
		// CONTROLLO ECCEZIONI
		if ((Double.isNaN(valoreCalcolato))|| (Double.isInfinite(valoreCalcolato)))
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

	private void formulaTM81U_760() throws Exception {
		// This matches formulaTM81U_740, with worker-count formula 8.
		try{
			
			double numeratore = CalcoliUtili.getValoreAggiunto2007(calcolo.getPosizione())+ getDoubleValue("D04301");
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());
			double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_8, calcolo.getPosizione(),
					calcolo.getPonderazioneMesi());

			valoreCalcolato = numeratore / (numAdd * 1000);
			// CONTROLLO ECCEZIONI
			if ((Double.isNaN(valoreCalcolato))|| (Double.isInfinite(valoreCalcolato)))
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
	 * The label is fixed and does not depend on the study or model that selected the formula.
	 */
	@Override
	public String getDescrizione() {
		return "Valore aggiunto per addetto";
	}

}
