/*
 * Computes one index value for a position. The constructor fills a table keyed by study code plus
 * a model constant, finds the name of one private formula method in it and runs that method by
 * reflection on this instance. Each formula divides a numerator built from CalcoliUtili amounts by
 * a headcount times 1000; the headcount comes from field sums, from NumeroAddetti formulas or from
 * both. The formulas write their result only to the inherited fields valoreCalcolato, segno,
 * calcolabile and coerente, and they read the inherited min and max as the accepted range. A NaN
 * or infinite quotient becomes a zero value flagged as neither computable nor coherent, and
 * getPondStag and getMaxVBS supply a reduced weighting for the UG58U and UG60U formulas.
 */
package zallavo.IDTE.studi2009.gericomotore.calcolo;

import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;
import zallavo.IDTE.studi2009.utility.MetodiUtili;

import java.lang.reflect.Method;
import java.util.Hashtable;

/**
 * Extends Indice and writes only inherited result fields; apart from the constructor,
 * getDescrizione is its only public member.
 */
public class MolAdd extends Indice {
	/**
	 * Maps a key, made of a study code followed by the text of _740 or _750, to the name of a
	 * private no-argument formula method of this class. A name that is not declared here fails the
	 * reflective lookup in the constructor.
	 */
	private Hashtable<String, String> tabellaFormule;

	/**
	 * The whole computation runs inside the constructor, so the inherited result fields already
	 * hold the index for calcolo when it returns. The formula therefore sees min, max and
	 * modelloDichiarazione as they stand once super(calcolo) has returned.
	 */
	public MolAdd(Calcolo calcolo) {
		super(calcolo);
		// The table has to be created before caricaTabellaFormule fills it and before the lookup
		// below reads it. In any other order those calls would meet a null field.
		tabellaFormule = new Hashtable<String, String>();
		caricaTabellaFormule();
		// Any failure here ends the run. This covers a study code or model missing from the table
		// (a null method name), a renamed method, or an exception thrown inside the formula.
		try {
			// richiama per riflessione la formula associata a codice studio e modello di dichiarazione
			Class c = Class.forName(this.getClass().toString().substring(6));
			// The key is built the same way as in caricaTabellaFormule. Example: a study code of
			// TD44U with modelloDichiarazione equal to _750 matches the entry put with "TD44U" and
			// _750, so formulaA08_760 is fetched. (Class[]) null asks for a method with no
			// parameters. The method is private, but invoke needs no setAccessible because the
			// calling class is the declaring class.
			Method m = c.getDeclaredMethod(tabellaFormule.get(new StringBuilder(String.valueOf(calcolo.getCodiceStudio())).append(
				this.modelloDichiarazione).toString()), (Class[]) null);
			// The formula runs on this instance, so it writes this object's result fields. A
			// checked exception thrown by the formula arrives wrapped in InvocationTargetException
			// and ends the run.
			m.invoke(this, (Object[]) null);
		} catch (Exception e) {
			MetodiUtili.logEccezioni(e);
		}
	}

	/**
	 * Registers two entries per study code, one keyed with _740 and one with _750. Most codes map
	 * _750 to the _760 twin of their _740 method. UG68U, UG66U, UG39U, UG31U, UG33U and UG34U
	 * instead pair formulaA07_740 with formulaA01_760. Every UM code except UM04U uses the
	 * formulaA03 pair. A later put with an equal key replaces the earlier entry.
	 */
	private void caricaTabellaFormule() {
		tabellaFormule.put(new StringBuilder("UG68U").append(_740).toString(), "formulaA07_740");
		tabellaFormule.put(new StringBuilder("UG68U").append(_750).toString(), "formulaA01_760");
		tabellaFormule.put(new StringBuilder("TD44U").append(_740).toString(), "formulaA08_740");
		tabellaFormule.put(new StringBuilder("TD44U").append(_750).toString(), "formulaA08_760");
		// TM80U and TM85U are the only codes routed to the SenzaAggi variants, which read a merged
		// table rather than the plain position.
		tabellaFormule.put(new StringBuilder("TM80U").append(_740).toString(), "formulaA03SenzaAggi_740");
		tabellaFormule.put(new StringBuilder("TM80U").append(_750).toString(), "formulaA03SenzaAggi_760");
		tabellaFormule.put(new StringBuilder("UD12U").append(_740).toString(), "formulaA05_740");
		tabellaFormule.put(new StringBuilder("UD12U").append(_750).toString(), "formulaA05_760");
		tabellaFormule.put(new StringBuilder("TM84U").append(_740).toString(), "formulaA03_740");
		tabellaFormule.put(new StringBuilder("TM84U").append(_750).toString(), "formulaA03_760");
		tabellaFormule.put(new StringBuilder("TM85U").append(_740).toString(), "formulaA03SenzaAggi_740");
		tabellaFormule.put(new StringBuilder("TM85U").append(_750).toString(), "formulaA03SenzaAggi_760");
		tabellaFormule.put(new StringBuilder("TG92U").append(_740).toString(), "formulaA03_740");
		tabellaFormule.put(new StringBuilder("TG92U").append(_750).toString(), "formulaA03_760");
		tabellaFormule.put(new StringBuilder("TM41U").append(_740).toString(), "formulaA03_740");
		tabellaFormule.put(new StringBuilder("TM41U").append(_750).toString(), "formulaA03_760");
		tabellaFormule.put(new StringBuilder("TM86U").append(_740).toString(), "formulaA03_740");
		tabellaFormule.put(new StringBuilder("TM86U").append(_750).toString(), "formulaA03_760");
		tabellaFormule.put(new StringBuilder("UD10B").append(_740).toString(), "formulaA07_740");
		tabellaFormule.put(new StringBuilder("UD10B").append(_750).toString(), "formulaA07_760");
		// UD02U, TG93U, TM81U, UG58U, UG60U, UG72B and UM04U each map to a method pair that no
		// other code uses.
		tabellaFormule.put(new StringBuilder("UD02U").append(_740).toString(), "formulaUD02U_740");
		tabellaFormule.put(new StringBuilder("UD02U").append(_750).toString(), "formulaUD02U_760");
		tabellaFormule.put(new StringBuilder("TG93U").append(_740).toString(), "formulaTG93U_740");
		tabellaFormule.put(new StringBuilder("TG93U").append(_750).toString(), "formulaTG93U_760");
		tabellaFormule.put(new StringBuilder("UD06U").append(_740).toString(), "formulaA07_740");
		tabellaFormule.put(new StringBuilder("UD06U").append(_750).toString(), "formulaA07_760");
		tabellaFormule.put(new StringBuilder("UD14U").append(_740).toString(), "formulaA08_740");
		tabellaFormule.put(new StringBuilder("UD14U").append(_750).toString(), "formulaA08_760");
		tabellaFormule.put(new StringBuilder("UD18U").append(_740).toString(), "formulaA02_740");
		tabellaFormule.put(new StringBuilder("UD18U").append(_750).toString(), "formulaA02_760");
		tabellaFormule.put(new StringBuilder("UM15A").append(_740).toString(), "formulaA03_740");
		tabellaFormule.put(new StringBuilder("UM15A").append(_750).toString(), "formulaA03_760");
		tabellaFormule.put(new StringBuilder("UD07A").append(_740).toString(), "formulaA07_740");
		tabellaFormule.put(new StringBuilder("UD07A").append(_750).toString(), "formulaA07_760");
		tabellaFormule.put(new StringBuilder("TD39U").append(_740).toString(), "formulaA08_740");
		tabellaFormule.put(new StringBuilder("TD39U").append(_750).toString(), "formulaA08_760");
		tabellaFormule.put(new StringBuilder("UD34U").append(_740).toString(), "formulaA02_740");
		tabellaFormule.put(new StringBuilder("UD34U").append(_750).toString(), "formulaA02_760");
		tabellaFormule.put(new StringBuilder("TG95U").append(_740).toString(), "formulaA03_740");
		tabellaFormule.put(new StringBuilder("TG95U").append(_750).toString(), "formulaA03_760");
		tabellaFormule.put(new StringBuilder("TG96U").append(_740).toString(), "formulaA03_740");
		tabellaFormule.put(new StringBuilder("TG96U").append(_750).toString(), "formulaA03_760");
		tabellaFormule.put(new StringBuilder("TD40U").append(_740).toString(), "formulaA08_740");
		tabellaFormule.put(new StringBuilder("TD40U").append(_750).toString(), "formulaA08_760");
		tabellaFormule.put(new StringBuilder("TK26U").append(_740).toString(), "formulaA06_740");
		tabellaFormule.put(new StringBuilder("TK26U").append(_750).toString(), "formulaA06_760");
		tabellaFormule.put(new StringBuilder("TG94U").append(_740).toString(), "formulaA06_740");
		tabellaFormule.put(new StringBuilder("TG94U").append(_750).toString(), "formulaA06_760");
		tabellaFormule.put(new StringBuilder("TG90U").append(_740).toString(), "formulaA03_740");
		tabellaFormule.put(new StringBuilder("TG90U").append(_750).toString(), "formulaA03_760");
		tabellaFormule.put(new StringBuilder("UD01U").append(_740).toString(), "formulaA03_740");
		tabellaFormule.put(new StringBuilder("UD01U").append(_750).toString(), "formulaA03_760");
		tabellaFormule.put(new StringBuilder("TD49U").append(_740).toString(), "formulaA08_740");
		tabellaFormule.put(new StringBuilder("TD49U").append(_750).toString(), "formulaA08_760");
		tabellaFormule.put(new StringBuilder("TG91U").append(_740).toString(), "formulaPERSONALE16_740");
		tabellaFormule.put(new StringBuilder("TG91U").append(_750).toString(), "formulaPERSONALE16_760");
		tabellaFormule.put(new StringBuilder("TG41U").append(_740).toString(), "formulaPERSONALE16_740");
		tabellaFormule.put(new StringBuilder("TG41U").append(_750).toString(), "formulaPERSONALE16_760");
		tabellaFormule.put(new StringBuilder("TD46U").append(_740).toString(), "formulaA08_740");
		tabellaFormule.put(new StringBuilder("TD46U").append(_750).toString(), "formulaA08_760");
		tabellaFormule.put(new StringBuilder("TM83U").append(_740).toString(), "formulaA03_740");
		tabellaFormule.put(new StringBuilder("TM83U").append(_750).toString(), "formulaA03_760");
		tabellaFormule.put(new StringBuilder("UD08U").append(_740).toString(), "formulaA07_740");
		tabellaFormule.put(new StringBuilder("UD08U").append(_750).toString(), "formulaA07_760");
		tabellaFormule.put(new StringBuilder("UG67U").append(_740).toString(), "formulaA03_740");
		tabellaFormule.put(new StringBuilder("UG67U").append(_750).toString(), "formulaA03_760");
		tabellaFormule.put(new StringBuilder("UG74U").append(_740).toString(), "formulaA04_740");
		tabellaFormule.put(new StringBuilder("UG74U").append(_750).toString(), "formulaA04_760");
		tabellaFormule.put(new StringBuilder("UM01U").append(_740).toString(), "formulaA03_740");
		tabellaFormule.put(new StringBuilder("UM01U").append(_750).toString(), "formulaA03_760");
		tabellaFormule.put(new StringBuilder("UM02U").append(_740).toString(), "formulaA03_740");
		tabellaFormule.put(new StringBuilder("UM02U").append(_750).toString(), "formulaA03_760");
		tabellaFormule.put(new StringBuilder("UM27A").append(_740).toString(), "formulaA03_740");
		tabellaFormule.put(new StringBuilder("UM27A").append(_750).toString(), "formulaA03_760");
		tabellaFormule.put(new StringBuilder("UM07U").append(_740).toString(), "formulaA03_740");
		tabellaFormule.put(new StringBuilder("UM07U").append(_750).toString(), "formulaA03_760");
		tabellaFormule.put(new StringBuilder("UM05U").append(_740).toString(), "formulaA03_740");
		tabellaFormule.put(new StringBuilder("UM05U").append(_750).toString(), "formulaA03_760");
		tabellaFormule.put(new StringBuilder("TD41U").append(_740).toString(), "formulaA08_740");
		tabellaFormule.put(new StringBuilder("TD41U").append(_750).toString(), "formulaA08_760");
		tabellaFormule.put(new StringBuilder("TD42U").append(_740).toString(), "formulaA08_740");
		tabellaFormule.put(new StringBuilder("TD42U").append(_750).toString(), "formulaA08_760");
		tabellaFormule.put(new StringBuilder("TD43U").append(_740).toString(), "formulaA08_740");
		tabellaFormule.put(new StringBuilder("TD43U").append(_750).toString(), "formulaA08_760");
		tabellaFormule.put(new StringBuilder("UM27B").append(_740).toString(), "formulaA03_740");
		tabellaFormule.put(new StringBuilder("UM27B").append(_750).toString(), "formulaA03_760");
		tabellaFormule.put(new StringBuilder("UM40A").append(_740).toString(), "formulaA03_740");
		tabellaFormule.put(new StringBuilder("UM40A").append(_750).toString(), "formulaA03_760");
		tabellaFormule.put(new StringBuilder("TD45U").append(_740).toString(), "formulaA08_740");
		tabellaFormule.put(new StringBuilder("TD45U").append(_750).toString(), "formulaA08_760");
		tabellaFormule.put(new StringBuilder("TM82U").append(_740).toString(), "formulaA03_740");
		tabellaFormule.put(new StringBuilder("TM82U").append(_750).toString(), "formulaA03_760");
		tabellaFormule.put(new StringBuilder("UD07B").append(_740).toString(), "formulaA07_740");
		tabellaFormule.put(new StringBuilder("UD07B").append(_750).toString(), "formulaA07_760");
		tabellaFormule.put(new StringBuilder("UD13U").append(_740).toString(), "formulaA08_740");
		tabellaFormule.put(new StringBuilder("UD13U").append(_750).toString(), "formulaA08_760");
		tabellaFormule.put(new StringBuilder("UG44U").append(_740).toString(), "formulaA03_740");
		tabellaFormule.put(new StringBuilder("UG44U").append(_750).toString(), "formulaA03_760");
		tabellaFormule.put(new StringBuilder("UM28U").append(_740).toString(), "formulaA03_740");
		tabellaFormule.put(new StringBuilder("UM28U").append(_750).toString(), "formulaA03_760");
		tabellaFormule.put(new StringBuilder("TM81U").append(_740).toString(), "formulaTM81U_740");
		tabellaFormule.put(new StringBuilder("TM81U").append(_750).toString(), "formulaTM81U_760");
		tabellaFormule.put(new StringBuilder("UG66U").append(_740).toString(), "formulaA07_740");
		tabellaFormule.put(new StringBuilder("UG66U").append(_750).toString(), "formulaA01_760");
		tabellaFormule.put(new StringBuilder("UG39U").append(_740).toString(), "formulaA07_740");
		tabellaFormule.put(new StringBuilder("UG39U").append(_750).toString(), "formulaA01_760");
		tabellaFormule.put(new StringBuilder("UD03U").append(_740).toString(), "formulaA07_740");
		tabellaFormule.put(new StringBuilder("UD03U").append(_750).toString(), "formulaA07_760");
		tabellaFormule.put(new StringBuilder("UD04A").append(_740).toString(), "formulaA07_740");
		tabellaFormule.put(new StringBuilder("UD04A").append(_750).toString(), "formulaA07_760");
		tabellaFormule.put(new StringBuilder("UD04B").append(_740).toString(), "formulaA07_740");
		tabellaFormule.put(new StringBuilder("UD04B").append(_750).toString(), "formulaA07_760");
		tabellaFormule.put(new StringBuilder("UD09A").append(_740).toString(), "formulaA07_740");
		tabellaFormule.put(new StringBuilder("UD09A").append(_750).toString(), "formulaA07_760");
		tabellaFormule.put(new StringBuilder("UD09B").append(_740).toString(), "formulaA07_740");
		tabellaFormule.put(new StringBuilder("UD09B").append(_750).toString(), "formulaA07_760");
		tabellaFormule.put(new StringBuilder("UM08U").append(_740).toString(), "formulaA03_740");
		tabellaFormule.put(new StringBuilder("UM08U").append(_750).toString(), "formulaA03_760");
		tabellaFormule.put(new StringBuilder("UM09A").append(_740).toString(), "formulaA03_740");
		tabellaFormule.put(new StringBuilder("UM09A").append(_750).toString(), "formulaA03_760");
		tabellaFormule.put(new StringBuilder("UM21A").append(_740).toString(), "formulaA03_740");
		tabellaFormule.put(new StringBuilder("UM21A").append(_750).toString(), "formulaA03_760");
		tabellaFormule.put(new StringBuilder("UM21B").append(_740).toString(), "formulaA03_740");
		tabellaFormule.put(new StringBuilder("UM21B").append(_750).toString(), "formulaA03_760");
		tabellaFormule.put(new StringBuilder("UM21C").append(_740).toString(), "formulaA03_740");
		tabellaFormule.put(new StringBuilder("UM21C").append(_750).toString(), "formulaA03_760");
		tabellaFormule.put(new StringBuilder("UM21D").append(_740).toString(), "formulaA03_740");
		tabellaFormule.put(new StringBuilder("UM21D").append(_750).toString(), "formulaA03_760");
		tabellaFormule.put(new StringBuilder("UM21E").append(_740).toString(), "formulaA03_740");
		tabellaFormule.put(new StringBuilder("UM21E").append(_750).toString(), "formulaA03_760");
		tabellaFormule.put(new StringBuilder("UM15B").append(_740).toString(), "formulaA03_740");
		tabellaFormule.put(new StringBuilder("UM15B").append(_750).toString(), "formulaA03_760");
		tabellaFormule.put(new StringBuilder("UM06A").append(_740).toString(), "formulaA03_740");
		tabellaFormule.put(new StringBuilder("UM06A").append(_750).toString(), "formulaA03_760");
		tabellaFormule.put(new StringBuilder("UM06B").append(_740).toString(), "formulaA03_740");
		tabellaFormule.put(new StringBuilder("UM06B").append(_750).toString(), "formulaA03_760");
		tabellaFormule.put(new StringBuilder("UM09B").append(_740).toString(), "formulaA03_740");
		tabellaFormule.put(new StringBuilder("UM09B").append(_750).toString(), "formulaA03_760");
		tabellaFormule.put(new StringBuilder("UM19U").append(_740).toString(), "formulaA03_740");
		tabellaFormule.put(new StringBuilder("UM19U").append(_750).toString(), "formulaA03_760");
		tabellaFormule.put(new StringBuilder("UM20U").append(_740).toString(), "formulaA03_740");
		tabellaFormule.put(new StringBuilder("UM20U").append(_750).toString(), "formulaA03_760");
		tabellaFormule.put(new StringBuilder("UM22A").append(_740).toString(), "formulaA03_740");
		tabellaFormule.put(new StringBuilder("UM22A").append(_750).toString(), "formulaA03_760");
		tabellaFormule.put(new StringBuilder("UM22B").append(_740).toString(), "formulaA03_740");
		tabellaFormule.put(new StringBuilder("UM22B").append(_750).toString(), "formulaA03_760");
		tabellaFormule.put(new StringBuilder("UM22C").append(_740).toString(), "formulaA03_740");
		tabellaFormule.put(new StringBuilder("UM22C").append(_750).toString(), "formulaA03_760");
		tabellaFormule.put(new StringBuilder("UM25A").append(_740).toString(), "formulaA03_740");
		tabellaFormule.put(new StringBuilder("UM25A").append(_750).toString(), "formulaA03_760");
		tabellaFormule.put(new StringBuilder("UM25B").append(_740).toString(), "formulaA03_740");
		tabellaFormule.put(new StringBuilder("UM25B").append(_750).toString(), "formulaA03_760");
		tabellaFormule.put(new StringBuilder("UM32U").append(_740).toString(), "formulaA03_740");
		tabellaFormule.put(new StringBuilder("UM32U").append(_750).toString(), "formulaA03_760");
		tabellaFormule.put(new StringBuilder("UD16U").append(_740).toString(), "formulaA02_740");
		tabellaFormule.put(new StringBuilder("UD16U").append(_750).toString(), "formulaA02_760");
		tabellaFormule.put(new StringBuilder("UD19U").append(_740).toString(), "formulaA08_740");
		tabellaFormule.put(new StringBuilder("UD19U").append(_750).toString(), "formulaA08_760");
		tabellaFormule.put(new StringBuilder("UD20U").append(_740).toString(), "formulaA08_740");
		tabellaFormule.put(new StringBuilder("UD20U").append(_750).toString(), "formulaA08_760");
		tabellaFormule.put(new StringBuilder("UD21U").append(_740).toString(), "formulaA08_740");
		tabellaFormule.put(new StringBuilder("UD21U").append(_750).toString(), "formulaA08_760");
		tabellaFormule.put(new StringBuilder("UD24U").append(_740).toString(), "formulaA08_740");
		tabellaFormule.put(new StringBuilder("UD24U").append(_750).toString(), "formulaA08_760");
		tabellaFormule.put(new StringBuilder("UD26U").append(_740).toString(), "formulaA08_740");
		tabellaFormule.put(new StringBuilder("UD26U").append(_750).toString(), "formulaA08_760");
		tabellaFormule.put(new StringBuilder("UD27U").append(_740).toString(), "formulaA08_740");
		tabellaFormule.put(new StringBuilder("UD27U").append(_750).toString(), "formulaA08_760");
		tabellaFormule.put(new StringBuilder("UD28U").append(_740).toString(), "formulaA08_740");
		tabellaFormule.put(new StringBuilder("UD28U").append(_750).toString(), "formulaA08_760");
		tabellaFormule.put(new StringBuilder("UD32U").append(_740).toString(), "formulaA08_740");
		tabellaFormule.put(new StringBuilder("UD32U").append(_750).toString(), "formulaA08_760");
		tabellaFormule.put(new StringBuilder("UD33U").append(_740).toString(), "formulaA08_740");
		tabellaFormule.put(new StringBuilder("UD33U").append(_750).toString(), "formulaA08_760");
		tabellaFormule.put(new StringBuilder("UD35U").append(_740).toString(), "formulaA08_740");
		tabellaFormule.put(new StringBuilder("UD35U").append(_750).toString(), "formulaA08_760");
		tabellaFormule.put(new StringBuilder("UD38U").append(_740).toString(), "formulaA08_740");
		tabellaFormule.put(new StringBuilder("UD38U").append(_750).toString(), "formulaA08_760");
		tabellaFormule.put(new StringBuilder("UD47U").append(_740).toString(), "formulaA08_740");
		tabellaFormule.put(new StringBuilder("UD47U").append(_750).toString(), "formulaA08_760");
		tabellaFormule.put(new StringBuilder("UM10U").append(_740).toString(), "formulaA03_740");
		tabellaFormule.put(new StringBuilder("UM10U").append(_750).toString(), "formulaA03_760");
		tabellaFormule.put(new StringBuilder("UM16U").append(_740).toString(), "formulaA03_740");
		tabellaFormule.put(new StringBuilder("UM16U").append(_750).toString(), "formulaA03_760");
		tabellaFormule.put(new StringBuilder("UM18A").append(_740).toString(), "formulaA03_740");
		tabellaFormule.put(new StringBuilder("UM18A").append(_750).toString(), "formulaA03_760");
		tabellaFormule.put(new StringBuilder("UM18B").append(_740).toString(), "formulaA03_740");
		tabellaFormule.put(new StringBuilder("UM18B").append(_750).toString(), "formulaA03_760");
		tabellaFormule.put(new StringBuilder("UM29U").append(_740).toString(), "formulaA03_740");
		tabellaFormule.put(new StringBuilder("UM29U").append(_750).toString(), "formulaA03_760");
		tabellaFormule.put(new StringBuilder("UM35U").append(_740).toString(), "formulaA03_740");
		tabellaFormule.put(new StringBuilder("UM35U").append(_750).toString(), "formulaA03_760");
		tabellaFormule.put(new StringBuilder("UG55U").append(_740).toString(), "formulaA03_740");
		tabellaFormule.put(new StringBuilder("UG55U").append(_750).toString(), "formulaA03_760");
		tabellaFormule.put(new StringBuilder("UG31U").append(_740).toString(), "formulaA07_740");
		tabellaFormule.put(new StringBuilder("UG31U").append(_750).toString(), "formulaA01_760");
		tabellaFormule.put(new StringBuilder("UG33U").append(_740).toString(), "formulaA07_740");
		tabellaFormule.put(new StringBuilder("UG33U").append(_750).toString(), "formulaA01_760");
		tabellaFormule.put(new StringBuilder("UG34U").append(_740).toString(), "formulaA07_740");
		tabellaFormule.put(new StringBuilder("UG34U").append(_750).toString(), "formulaA01_760");
		tabellaFormule.put(new StringBuilder("UG36U").append(_740).toString(), "formulaA03_740");
		tabellaFormule.put(new StringBuilder("UG36U").append(_750).toString(), "formulaA03_760");
		// The A09 pair serves UG50U, UG51U, UG70U, UG72A and UG75U, while UG72B has its own pair
		// further down.
		tabellaFormule.put(new StringBuilder("UG50U").append(_740).toString(), "formulaA09_740");
		tabellaFormule.put(new StringBuilder("UG50U").append(_750).toString(), "formulaA09_760");
		tabellaFormule.put(new StringBuilder("UG51U").append(_740).toString(), "formulaA09_740");
		tabellaFormule.put(new StringBuilder("UG51U").append(_750).toString(), "formulaA09_760");
		tabellaFormule.put(new StringBuilder("UG58U").append(_740).toString(), "formulaUG58U_740");
		tabellaFormule.put(new StringBuilder("UG58U").append(_750).toString(), "formulaUG58U_760");
		tabellaFormule.put(new StringBuilder("UG60U").append(_740).toString(), "formulaUG60U_740");
		tabellaFormule.put(new StringBuilder("UG60U").append(_750).toString(), "formulaUG60U_760");
		tabellaFormule.put(new StringBuilder("UG70U").append(_740).toString(), "formulaA09_740");
		tabellaFormule.put(new StringBuilder("UG70U").append(_750).toString(), "formulaA09_760");
		tabellaFormule.put(new StringBuilder("UG72A").append(_740).toString(), "formulaA09_740");
		tabellaFormule.put(new StringBuilder("UG72A").append(_750).toString(), "formulaA09_760");
		tabellaFormule.put(new StringBuilder("UG75U").append(_740).toString(), "formulaA09_740");
		tabellaFormule.put(new StringBuilder("UG75U").append(_750).toString(), "formulaA09_760");
		tabellaFormule.put(new StringBuilder("UK08U").append(_740).toString(), "formulaA04_740");
		tabellaFormule.put(new StringBuilder("UK08U").append(_750).toString(), "formulaA04_760");
		tabellaFormule.put(new StringBuilder("UK16U").append(_740).toString(), "formulaA06_740");
		tabellaFormule.put(new StringBuilder("UK16U").append(_750).toString(), "formulaA06_760");
		tabellaFormule.put(new StringBuilder("TM47U").append(_740).toString(), "formulaA03_740");
		tabellaFormule.put(new StringBuilder("TM47U").append(_750).toString(), "formulaA03_760");
		tabellaFormule.put(new StringBuilder("UG72B").append(_740).toString(), "formulaUG72B_740");
		tabellaFormule.put(new StringBuilder("UG72B").append(_750).toString(), "formulaUG72B_760");
		tabellaFormule.put(new StringBuilder("UM30U").append(_740).toString(), "formulaA03_740");
		tabellaFormule.put(new StringBuilder("UM30U").append(_750).toString(), "formulaA03_760");
		tabellaFormule.put(new StringBuilder("UG37U").append(_740).toString(), "formulaA03_740");
		tabellaFormule.put(new StringBuilder("UG37U").append(_750).toString(), "formulaA03_760");
		tabellaFormule.put(new StringBuilder("UM04U").append(_740).toString(), "formulaUM04U_740");
		tabellaFormule.put(new StringBuilder("UM04U").append(_750).toString(), "formulaUM04U_760");
	}

	/**
	 * Divides the numerator by a count from FORMULA_75. When that count is below the month
	 * weighting, the larger of it and the FORMULA_81 count is used, so FORMULA_81 can only raise
	 * the count. Example: pond 1.0, FORMULA_75 gives 0.6 and FORMULA_81 gives 0.9, so 0.9 is used;
	 * a numerator of 45000 then gives 45000 / 900 = 50.
	 */
	private void formulaA08_740() throws Exception {
		try {
			// Most formulas here share this numerator: getValoreAggiunto2007 less
			// calcolaAbbattimentoF12, both evaluated on calcolo.getPosizione().
			final double numeratore = CalcoliUtili.getValoreAggiunto2007(calcolo.getPosizione()) -
				CalcoliUtili.calcolaAbbattimentoF12(calcolo.getPosizione());
			// pond is used twice: as the threshold that triggers the fallback and as the argument
			// to NumeroAddetti.getInstance.
			final double pond = calcolo.getPonderazioneMesi();
			final NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(pond);
			// calcola takes a formula string exposed by NumeroAddetti together with the position
			// table and returns a double count.
			double numNonAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_75, calcolo.getPosizione());
			if (numNonAdd < pond) {
				numNonAdd = max(numNonAdd, numeroAddetti.calcola(numeroAddetti.FORMULA_81, calcolo.getPosizione()));
			}
			// Division on doubles never throws in Java. A zero count gives Infinity for a non-zero
			// numerator and NaN for a zero numerator, which is why the check below is needed.
			valoreCalcolato = numeratore / (numNonAdd * 1000.0);
			// Turning NaN and infinite results into an ArithmeticException sends them to the catch
			// block, which is the only place that marks the index as not computable.
			if ((Double.isNaN(valoreCalcolato)) || (Double.isInfinite(valoreCalcolato))) {
				throw new ArithmeticException();
			}
			// This class only ever sets segno to 1 and never clears it, so it keeps whatever value
			// it had before the formula ran.
			if (valoreCalcolato < 0) {
				segno = 1;
			}
			// The range test comes after the sign test, so a negative value outside [min, max]
			// gets both flags. A value exactly equal to min or max counts as in range.
			if ((valoreCalcolato < min) || (valoreCalcolato > max)) {
				coerente = 1;
			}
		} catch (ArithmeticException ae) {
			// Only ArithmeticException is caught here; any other exception from CalcoliUtili or
			// NumeroAddetti leaves through the throws clause. A non-computable result is stored as
			// 0 with both calcolabile and coerente set to 1.
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}
	}

	/**
	 * Follows the same steps as formulaA08_740, except that the primary count is FORMULA_76; both
	 * models share the FORMULA_81 fallback.
	 */
	private void formulaA08_760() throws Exception {
		try {
			final double numeratore = CalcoliUtili.getValoreAggiunto2007(calcolo.getPosizione()) -
				CalcoliUtili.calcolaAbbattimentoF12(calcolo.getPosizione());
			final double pond = calcolo.getPonderazioneMesi();
			final NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(pond);
			double numNonAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_76, calcolo.getPosizione());
			// The fallback runs only when the count is strictly under pond; a count equal to pond
			// is kept as it is.
			if (numNonAdd < pond) {
				numNonAdd = max(numNonAdd, numeroAddetti.calcola(numeroAddetti.FORMULA_81, calcolo.getPosizione()));
			}
			// Multiplying the count by 1000 scales the divisor. A count of 2.5, for example,
			// divides the numerator by 2500.
			valoreCalcolato = numeratore / (numNonAdd * 1000.0);
			if ((Double.isNaN(valoreCalcolato)) || (Double.isInfinite(valoreCalcolato))) {
				throw new ArithmeticException();
			}
			if (valoreCalcolato < 0) {
				segno = 1;
			}
			if ((valoreCalcolato < min) || (valoreCalcolato > max)) {
				coerente = 1;
			}
		} catch (ArithmeticException ae) {
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}
	}

	/**
	 * The count is pond plus the percentage fields A00702, A00802, A00902 and A01002 divided by
	 * 100, so it is at least pond whenever those fields sum to zero or more. Example: pond 0.5
	 * with fields 30 + 20 + 0 + 0 gives 0.5 + 0.5 = 1.0, and a numerator of 30000 then gives 30000
	 * / 1000 = 30.
	 */
	private void formulaA03_740() throws Exception {
		try {
			final double numeratore = CalcoliUtili.getValoreAggiunto2007(calcolo.getPosizione()) -
				CalcoliUtili.calcolaAbbattimentoF12(calcolo.getPosizione());
			final double pond = calcolo.getPonderazioneMesi();
			// The instance is only consulted inside the fallback branch below.
			final NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(pond);
			double numNonAdd = 1 * pond + (CalcoliUtili.getDoubleValue("A00702", calcolo.getPosizione())
				+ CalcoliUtili.getDoubleValue("A00802", calcolo.getPosizione()) + CalcoliUtili.getDoubleValue("A00902", calcolo.getPosizione())
				+ CalcoliUtili.getDoubleValue("A01002", calcolo.getPosizione())) / 100.0;
			// The count starts at pond plus the scaled sum, so this branch runs only when that sum
			// is negative; the alternative is then pond minus the getDipendenti(3) count. Example:
			// pond 1 with a sum of -40 gives 0.6; a getDipendenti(3) count of 0.2 makes the
			// alternative 0.8, which replaces 0.6.
			if (numNonAdd < pond) {
				numNonAdd = max(numNonAdd, pond - numeroAddetti.calcola(numeroAddetti.getDipendenti(3), calcolo.getPosizione()));
			}
			valoreCalcolato = numeratore / (numNonAdd * 1000.0);
			if ((Double.isNaN(valoreCalcolato)) || (Double.isInfinite(valoreCalcolato))) {
				throw new ArithmeticException();
			}
			if (valoreCalcolato < 0) {
				segno = 1;
			}
			if ((valoreCalcolato < min) || (valoreCalcolato > max)) {
				coerente = 1;
			}
		} catch (ArithmeticException ae) {
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}
	}
	
	/**
	 * Uses the same count as formulaA03_740. The only difference is that D04301, read through the
	 * inherited one-argument getDoubleValue, is added to the numerator. Example: 20000 - 5000 +
	 * 3000 = 18000 over a count of 1.2 gives 18000 / 1200 = 15.
	 */
	private void formulaTM81U_740() throws Exception {
		try {
			final double numeratore = CalcoliUtili.getValoreAggiunto2007(calcolo.getPosizione()) -
				CalcoliUtili.calcolaAbbattimentoF12(calcolo.getPosizione()) + getDoubleValue("D04301");
			final double pond = calcolo.getPonderazioneMesi();
			final NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(pond);
			double numNonAdd = 1 * pond + (CalcoliUtili.getDoubleValue("A00702", calcolo.getPosizione())
				+ CalcoliUtili.getDoubleValue("A00802", calcolo.getPosizione()) + CalcoliUtili.getDoubleValue("A00902", calcolo.getPosizione())
				+ CalcoliUtili.getDoubleValue("A01002", calcolo.getPosizione())) / 100.0;
			if (numNonAdd < pond) {
				numNonAdd = max(numNonAdd, pond - numeroAddetti.calcola(numeroAddetti.getDipendenti(3), calcolo.getPosizione()));
			}
			valoreCalcolato = numeratore / (numNonAdd * 1000.0);
			if ((Double.isNaN(valoreCalcolato)) || (Double.isInfinite(valoreCalcolato))) {
				throw new ArithmeticException();
			}
			if (valoreCalcolato < 0) {
				segno = 1;
			}
			if ((valoreCalcolato < min) || (valoreCalcolato > max)) {
				coerente = 1;
			}
		} catch (ArithmeticException ae) {
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}
	}

	/**
	 * Reads a table merged by CalcoliUtili.mergeHashtable from the position and
	 * getValoriCampiSenzaAggi(), so the numerator and the four percentage fields both come from
	 * that merge. There is no fallback branch, so a negative percentage sum can take the count
	 * below pond or to zero. Example: pond 1 with fields summing -100 gives a count of 0, and the
	 * index is not computable.
	 */
	private void formulaA03SenzaAggi_740() throws Exception {
		try {
			Hashtable posizioneSenzaAggi = CalcoliUtili.mergeHashtable(calcolo.getPosizione(), calcolo.getValoriCampiSenzaAggi());
			// This is the unqualified getValoreAggiunto2007, called with the merged table, whereas
			// the other formulas call CalcoliUtili.getValoreAggiunto2007 on the plain position.
			final double numeratore = getValoreAggiunto2007(posizioneSenzaAggi) - CalcoliUtili.calcolaAbbattimentoF12(posizioneSenzaAggi);
			final double pond = calcolo.getPonderazioneMesi();
			double numNonAdd = 1 * pond + (CalcoliUtili.getDoubleValue("A00702", posizioneSenzaAggi)
				+ CalcoliUtili.getDoubleValue("A00802", posizioneSenzaAggi) + CalcoliUtili.getDoubleValue("A00902", posizioneSenzaAggi)
				+ CalcoliUtili.getDoubleValue("A01002", posizioneSenzaAggi)) / 100.0;
			valoreCalcolato = numeratore / (numNonAdd * 1000.0);
			if ((Double.isNaN(valoreCalcolato)) || (Double.isInfinite(valoreCalcolato))) {
				throw new ArithmeticException();
			}
			if (valoreCalcolato < 0) {
				segno = 1;
			}
			if ((valoreCalcolato < min) || (valoreCalcolato > max)) {
				coerente = 1;
			}
		} catch (ArithmeticException ae) {
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}
	}

	/**
	 * The count is A01301 times pond plus the five fields A00802 to A01202 divided by 100. Because
	 * the pond term is scaled by a field, a zero A01301 makes the fallback reachable even with
	 * non-negative fields. Example: A01301 0, pond 1 and fields summing 50 give 0.5; a
	 * getDipendenti(3) count of 0.3 makes the alternative 0.7, so 0.7 is used.
	 */
	private void formulaA03_760() throws Exception {
		try {
			final double numeratore = CalcoliUtili.getValoreAggiunto2007(calcolo.getPosizione()) -
				CalcoliUtili.calcolaAbbattimentoF12(calcolo.getPosizione());
			// (coef *m+A080+A090+A100+A110+A120)/100 - dipendenti (numAggi = 3)
			final NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());
			final double pond = calcolo.getPonderazioneMesi();

			double numNonAdd = CalcoliUtili.getDoubleValue("A01301", calcolo.getPosizione()) * pond +
				(CalcoliUtili.getDoubleValue("A00802", calcolo.getPosizione()) +
					CalcoliUtili.getDoubleValue("A00902", calcolo.getPosizione()) +
					CalcoliUtili.getDoubleValue("A01002", calcolo.getPosizione()) +
					CalcoliUtili.getDoubleValue("A01102", calcolo.getPosizione()) +
					CalcoliUtili.getDoubleValue("A01202", calcolo.getPosizione())) / 100.0;
			if (numNonAdd < pond) {
				numNonAdd = max(numNonAdd, pond - numeroAddetti.calcola(numeroAddetti.getDipendenti(3), calcolo.getPosizione()));
			}
			valoreCalcolato = numeratore / (numNonAdd * 1000.0);
			if ((Double.isNaN(valoreCalcolato)) || (Double.isInfinite(valoreCalcolato))) {
				throw new ArithmeticException();
			}
			if (valoreCalcolato < 0) {
				segno = 1;
			}

			if ((valoreCalcolato < min) || (valoreCalcolato > max)) {
				coerente = 1;
			}
		} catch (ArithmeticException ae) {
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}
	}
	
	/**
	 * Computes formulaA03_760 with D04301, read through the inherited getDoubleValue, added to the
	 * numerator.
	 */
	private void formulaTM81U_760() throws Exception {
		try {
			final double numeratore = CalcoliUtili.getValoreAggiunto2007(calcolo.getPosizione()) -
				CalcoliUtili.calcolaAbbattimentoF12(calcolo.getPosizione()) + getDoubleValue("D04301");
			// (coef *m+A080+A090+A100+A110+A120)/100 - dipendenti (numAggi = 3)
			final NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());
			final double pond = calcolo.getPonderazioneMesi();

			double numNonAdd = CalcoliUtili.getDoubleValue("A01301", calcolo.getPosizione()) * pond +
				(CalcoliUtili.getDoubleValue("A00802", calcolo.getPosizione()) +
					CalcoliUtili.getDoubleValue("A00902", calcolo.getPosizione()) +
					CalcoliUtili.getDoubleValue("A01002", calcolo.getPosizione()) +
					CalcoliUtili.getDoubleValue("A01102", calcolo.getPosizione()) +
					CalcoliUtili.getDoubleValue("A01202", calcolo.getPosizione())) / 100.0;
			if (numNonAdd < pond) {
				numNonAdd = max(numNonAdd, pond - numeroAddetti.calcola(numeroAddetti.getDipendenti(3), calcolo.getPosizione()));
			}
			valoreCalcolato = numeratore / (numNonAdd * 1000.0);
			if ((Double.isNaN(valoreCalcolato)) || (Double.isInfinite(valoreCalcolato))) {
				throw new ArithmeticException();
			}
			if (valoreCalcolato < 0) {
				segno = 1;
			}

			if ((valoreCalcolato < min) || (valoreCalcolato > max)) {
				coerente = 1;
			}
		} catch (ArithmeticException ae) {
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}
	}
	
	/**
	 * Works like formulaA03_760, but the numerator, the five fields and the fallback's
	 * getDipendenti(3) count are all read from the merged table. The weighting still comes from
	 * calcolo.getPonderazioneMesi().
	 */
	private void formulaA03SenzaAggi_760() throws Exception {
		try {
			Hashtable posizioneSenzaAggi = CalcoliUtili.mergeHashtable(calcolo.getPosizione(), calcolo.getValoriCampiSenzaAggi());
			final double numeratore = getValoreAggiunto2007(posizioneSenzaAggi) - CalcoliUtili.calcolaAbbattimentoF12(posizioneSenzaAggi);
			// (coef *m+A080+A090+A100+A110+A120)/100 - dipendenti (numAggi = 3)
			final NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());
			final double pond = calcolo.getPonderazioneMesi();

			double numNonAdd = CalcoliUtili.getDoubleValue("A01301", posizioneSenzaAggi) * pond +
				(CalcoliUtili.getDoubleValue("A00802", posizioneSenzaAggi) +
					CalcoliUtili.getDoubleValue("A00902", posizioneSenzaAggi) +
					CalcoliUtili.getDoubleValue("A01002", posizioneSenzaAggi) +
					CalcoliUtili.getDoubleValue("A01102", posizioneSenzaAggi) +
					CalcoliUtili.getDoubleValue("A01202", posizioneSenzaAggi)) / 100.0;
			if (numNonAdd < pond) {
				// The fallback count is evaluated on posizioneSenzaAggi rather than
				// calcolo.getPosizione(), so it sees the same merged values as the sum above.
				numNonAdd = max(numNonAdd, pond - numeroAddetti.calcola(numeroAddetti.getDipendenti(3), posizioneSenzaAggi));
			}
			valoreCalcolato = numeratore / (numNonAdd * 1000.0);
			if ((Double.isNaN(valoreCalcolato)) || (Double.isInfinite(valoreCalcolato))) {
				throw new ArithmeticException();
			}
			if (valoreCalcolato < 0) {
				segno = 1;
			}

			if ((valoreCalcolato < min) || (valoreCalcolato > max)) {
				coerente = 1;
			}
		} catch (ArithmeticException ae) {
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}
	}
	/**
	 * Uses the primary count of formulaA03_740, but the fallback subtracts a field-based figure
	 * instead of a NumeroAddetti count: (A00101 + A00201 + A00301 + A00401 - A01401) / 312.
	 */
	private void formulaA05_740() throws Exception {
		try {
			final double numeratore = CalcoliUtili.getValoreAggiunto2007(calcolo.getPosizione()) -
				CalcoliUtili.calcolaAbbattimentoF12(calcolo.getPosizione());
			final double pond = calcolo.getPonderazioneMesi();
			final NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(pond);
			double numNonAdd = 1 * pond + (CalcoliUtili.getDoubleValue("A00702", calcolo.getPosizione())
				+ CalcoliUtili.getDoubleValue("A00802", calcolo.getPosizione()) + CalcoliUtili.getDoubleValue("A00902", calcolo.getPosizione())
				+ CalcoliUtili.getDoubleValue("A01002", calcolo.getPosizione())) / 100.0;
			// This branch is reachable only when the percentage sum is negative. Example: pond 1
			// with a sum of -50 gives 0.5; fields 100 + 50 + 0 + 6 - 0 = 156 give 156 / 312 = 0.5,
			// so the alternative is 0.5 and the count stays at 0.5.
			if (numNonAdd < pond) {
				numNonAdd = max(numNonAdd, pond - (CalcoliUtili.getDoubleValue("A00101", calcolo.getPosizione())
					+ CalcoliUtili.getDoubleValue("A00201", calcolo.getPosizione())
					+ CalcoliUtili.getDoubleValue("A00301", calcolo.getPosizione())
					+ CalcoliUtili.getDoubleValue("A00401", calcolo.getPosizione())
					- CalcoliUtili.getDoubleValue("A01401", calcolo.getPosizione())) / 312.0);
			}
			valoreCalcolato = numeratore / (numNonAdd * 1000.0);
			if ((Double.isNaN(valoreCalcolato)) || (Double.isInfinite(valoreCalcolato))) {
				throw new ArithmeticException();
			}
			if (valoreCalcolato < 0) {
				segno = 1;
			}
			if ((valoreCalcolato < min) || (valoreCalcolato > max)) {
				coerente = 1;
			}
		} catch (ArithmeticException ae) {
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}
	}

	/**
	 * Combines the primary count of formulaA03_760 with the fallback of formulaA05_740. Example:
	 * A01301 0, pond 1 and fields summing 60 give 0.6; fields 200 + 100 + 0 + 12 - 0 = 312 make
	 * the alternative 1 - 1 = 0, so 0.6 is kept.
	 */
	private void formulaA05_760() throws Exception {
		try {
			final double numeratore = CalcoliUtili.getValoreAggiunto2007(calcolo.getPosizione()) -
				CalcoliUtili.calcolaAbbattimentoF12(calcolo.getPosizione());
			// (coef *m+A080+A090+A100+A110+A120)/100 - (A001+A002+A003+A004-A014)/312
			final NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());
			final double pond = calcolo.getPonderazioneMesi();

			double numNonAdd = CalcoliUtili.getDoubleValue("A01301", calcolo.getPosizione()) * pond +
				(CalcoliUtili.getDoubleValue("A00802", calcolo.getPosizione()) +
					CalcoliUtili.getDoubleValue("A00902", calcolo.getPosizione()) +
					CalcoliUtili.getDoubleValue("A01002", calcolo.getPosizione()) +
					CalcoliUtili.getDoubleValue("A01102", calcolo.getPosizione()) +
					CalcoliUtili.getDoubleValue("A01202", calcolo.getPosizione())) / 100.0;
			if (numNonAdd < pond) {
				numNonAdd = max(numNonAdd, pond - (CalcoliUtili.getDoubleValue("A00101", calcolo.getPosizione())
					+ CalcoliUtili.getDoubleValue("A00201", calcolo.getPosizione())
					+ CalcoliUtili.getDoubleValue("A00301", calcolo.getPosizione())
					+ CalcoliUtili.getDoubleValue("A00401", calcolo.getPosizione())
					- CalcoliUtili.getDoubleValue("A01401", calcolo.getPosizione())) / 312.0);
			}
			valoreCalcolato = numeratore / (numNonAdd * 1000.0);
			if ((Double.isNaN(valoreCalcolato)) || (Double.isInfinite(valoreCalcolato))) {
				throw new ArithmeticException();
			}
			if (valoreCalcolato < 0) {
				segno = 1;
			}
			if ((valoreCalcolato < min) || (valoreCalcolato > max)) {
				coerente = 1;
			}
		} catch (ArithmeticException ae) {
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}
	}

	/**
	 * The count is pond plus the NumeroAddetti counts for the formula strings returned by
	 * getAssociati(15) and getAssociati(7), with a getDipendenti(7) fallback. The fallback runs
	 * only when those two counts sum below zero. Example: pond 1 with counts 0.5 and 0.25 gives
	 * 1.75, and a numerator of 35000 gives 35000 / 1750 = 20.
	 */
	private void formulaUD02U_740() throws Exception {
		try {
			final double numeratore = CalcoliUtili.getValoreAggiunto2007(calcolo.getPosizione()) -
				CalcoliUtili.calcolaAbbattimentoF12(calcolo.getPosizione());
			final NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());
			final double pond = calcolo.getPonderazioneMesi();
			String tg_ud_associati = numeroAddetti.getAssociati(15);
			String tg_associati = numeroAddetti.getAssociati(7);
			double numAdd = pond + numeroAddetti.calcola(tg_ud_associati, calcolo.getPosizione()) +
				numeroAddetti.calcola(tg_associati, calcolo.getPosizione());
			if (numAdd < pond) {
				numAdd = max(numAdd, pond - numeroAddetti.calcola(numeroAddetti.getDipendenti(7), calcolo.getPosizione()));
			}
			valoreCalcolato = numeratore / (numAdd * 1000.0);
			if ((Double.isNaN(valoreCalcolato)) || (Double.isInfinite(valoreCalcolato))) {
				throw new ArithmeticException();
			}
			if (valoreCalcolato < 0) {
				segno = 1;
			}
			if ((valoreCalcolato < min) || (valoreCalcolato > max)) {
				coerente = 1;
			}
		} catch (ArithmeticException ae) {
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}
	}

	/**
	 * The count is the sum of four NumeroAddetti counts. Only the last one, for getAmmNonSoci(7),
	 * is multiplied by pond, because * binds tighter than +. Example: counts 0.4, 0.3, 0.1 and 1
	 * with pond 0.5 give 0.4 + 0.3 + 0.1 + 0.5 = 1.3.
	 */
	private void formulaUD02U_760() throws Exception {
		try {
			final double numeratore = CalcoliUtili.getValoreAggiunto2007(calcolo.getPosizione()) -
				CalcoliUtili.calcolaAbbattimentoF12(calcolo.getPosizione());
			final NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());
			final double pond = calcolo.getPonderazioneMesi();
			String tk07_associati = numeroAddetti.getAssociati(12);
			String tk07_soci = numeroAddetti.getSoci(12);
			String th01_soci = numeroAddetti.getSociPrevImp(2);
			String ud02u_soci = numeroAddetti.getAmmNonSoci(7);
			// Unlike the _740 version there is no standalone pond term, so a position with all
			// four counts at zero starts at 0 and depends on the fallback. Example: pond 1 with a
			// getDipendenti(7) count of 0.4 gives 0.6.
			double numAdd = numeroAddetti.calcola(tk07_associati, calcolo.getPosizione()) +
				numeroAddetti.calcola(tk07_soci, calcolo.getPosizione()) +
				numeroAddetti.calcola(th01_soci, calcolo.getPosizione()) +
				numeroAddetti.calcola(ud02u_soci, calcolo.getPosizione()) * pond;
			if (numAdd < pond) {
				numAdd = max(numAdd, pond - numeroAddetti.calcola(numeroAddetti.getDipendenti(7), calcolo.getPosizione()));
			}
			valoreCalcolato = numeratore / (numAdd * 1000.0);
			if ((Double.isNaN(valoreCalcolato)) || (Double.isInfinite(valoreCalcolato))) {
				throw new ArithmeticException();
			}
			if (valoreCalcolato < 0) {
				segno = 1;
			}
			if ((valoreCalcolato < min) || (valoreCalcolato > max)) {
				coerente = 1;
			}
		} catch (ArithmeticException ae) {
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}
	}

	/**
	 * The numerator subtracts getSpeseLavDip instead of calcolaAbbattimentoF12. The count is pond
	 * plus the counts for getAssociati(4) and getAssociati(15), and the getDipendenti(15) fallback
	 * is reachable only when those two counts sum below zero.
	 */
	private void formulaTG93U_740() throws Exception {
		try {
			final double numeratore = CalcoliUtili.getValoreAggiunto2007(calcolo.getPosizione()) -
				CalcoliUtili.getSpeseLavDip(calcolo.getPosizione());
			final NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());
			final double pond = calcolo.getPonderazioneMesi();
			double numAdd = pond + numeroAddetti.calcola(numeroAddetti.getAssociati(4), calcolo.getPosizione()) +
				numeroAddetti.calcola(numeroAddetti.getAssociati(15), calcolo.getPosizione());
			if (numAdd < pond) {
				numAdd = max(numAdd, pond - numeroAddetti.calcola(numeroAddetti.getDipendenti(15), calcolo.getPosizione()));
			}
			valoreCalcolato = numeratore / (numAdd * 1000.0);
			if ((Double.isNaN(valoreCalcolato)) || (Double.isInfinite(valoreCalcolato))) {
				throw new ArithmeticException();
			}
			if (valoreCalcolato < 0) {
				segno = 1;
			}
			if ((valoreCalcolato < min) || (valoreCalcolato > max)) {
				coerente = 1;
			}
		} catch (ArithmeticException ae) {
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}
	}

	/**
	 * Sums four counts, from getSoci(14), getAssociati(12), getSociPrevImp(12) and
	 * getAmmNonSoci(15); as in formulaUD02U_760, only the last is scaled by pond. Example: pond 1
	 * with counts 0.2, 0.3, 0 and 0 gives 0.5; a getDipendenti(15) count of 0.1 makes the
	 * alternative 0.9, which replaces 0.5.
	 */
	private void formulaTG93U_760() throws Exception {
		try {
			final double numeratore = CalcoliUtili.getValoreAggiunto2007(calcolo.getPosizione()) -
				CalcoliUtili.getSpeseLavDip(calcolo.getPosizione());
			final NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());
			final double pond = calcolo.getPonderazioneMesi();
			String tg_soci = numeroAddetti.getSoci(14);
			String tg_associati = numeroAddetti.getAssociati(12);
			String tg_sociPrevImp = numeroAddetti.getSociPrevImp(12);
			String tg_amm = numeroAddetti.getAmmNonSoci(15);

			double numAdd = numeroAddetti.calcola(tg_soci, calcolo.getPosizione()) +
				numeroAddetti.calcola(tg_associati, calcolo.getPosizione()) +
				numeroAddetti.calcola(tg_sociPrevImp, calcolo.getPosizione()) +
				(numeroAddetti.calcola(tg_amm, calcolo.getPosizione()) * pond);
			if (numAdd < pond) {
				numAdd = max(numAdd, pond - numeroAddetti.calcola(numeroAddetti.getDipendenti(15), calcolo.getPosizione()));
			}
			valoreCalcolato = numeratore / (numAdd * 1000.0);
			if ((Double.isNaN(valoreCalcolato)) || (Double.isInfinite(valoreCalcolato))) {
				throw new ArithmeticException();
			}
			if (valoreCalcolato < 0) {
				segno = 1;
			}
			if ((valoreCalcolato < min) || (valoreCalcolato > max)) {
				coerente = 1;
			}
		} catch (ArithmeticException ae) {
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}
	}

	/**
	 * Uses the FORMULA_39 count as it is, with no fallback and no reference to pond, so a zero
	 * count goes straight to the not-computable branch. Example: a numerator of 24000 and a count
	 * of 0.8 give 24000 / 800 = 30.
	 */
	private void formulaA07_740() throws Exception {
		try {
			final double numeratore = CalcoliUtili.getValoreAggiunto2007(calcolo.getPosizione()) -
				CalcoliUtili.calcolaAbbattimentoF12(calcolo.getPosizione());
			final NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());
			double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_39, calcolo.getPosizione());
			valoreCalcolato = numeratore / (numAdd * 1000.0);
			if ((Double.isNaN(valoreCalcolato)) || (Double.isInfinite(valoreCalcolato))) {
				throw new ArithmeticException();
			}
			if (valoreCalcolato < 0) {
				segno = 1;
			}
			if ((valoreCalcolato < min) || (valoreCalcolato > max)) {
				coerente = 1;
			}
		} catch (ArithmeticException ae) {
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}
	}

	/**
	 * Takes the FORMULA_40 count, with FORMULA_41 as the alternative when that count is below
	 * pond. pond is read first because getInstance also needs it.
	 */
	private void formulaA07_760() throws Exception {
		try {
			final double pond = calcolo.getPonderazioneMesi();
			final double numeratore = CalcoliUtili.getValoreAggiunto2007(calcolo.getPosizione()) -
				CalcoliUtili.calcolaAbbattimentoF12(calcolo.getPosizione());
			final NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(pond);

			double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_40, calcolo.getPosizione());
			if (numAdd < pond) {
				numAdd = max(numAdd, numeroAddetti.calcola(numeroAddetti.FORMULA_41, calcolo.getPosizione()));
			}
			valoreCalcolato = numeratore / (numAdd * 1000.0);
			if ((Double.isNaN(valoreCalcolato)) || (Double.isInfinite(valoreCalcolato))) {
				throw new ArithmeticException();
			}
			if (valoreCalcolato < 0) {
				segno = 1;
			}
			if ((valoreCalcolato < min) || (valoreCalcolato > max)) {
				coerente = 1;
			}
		} catch (ArithmeticException ae) {
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}
	}

	/**
	 * The table pairs this method with formulaA07_740 for six UG codes. It has the shape of
	 * formulaA07_760 with FORMULA_44 as the alternative, which makes its computation the same as
	 * formulaA09_760's.
	 */
	private void formulaA01_760() throws Exception {
		try {
			final double pond = calcolo.getPonderazioneMesi();
			final double numeratore = CalcoliUtili.getValoreAggiunto2007(calcolo.getPosizione()) -
				CalcoliUtili.calcolaAbbattimentoF12(calcolo.getPosizione());
			final NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(pond);
			double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_40, calcolo.getPosizione());
			if (numAdd < pond) {
				numAdd = max(numAdd, numeroAddetti.calcola(numeroAddetti.FORMULA_44, calcolo.getPosizione()));
			}
			valoreCalcolato = numeratore / (numAdd * 1000.0);
			if ((Double.isNaN(valoreCalcolato)) || (Double.isInfinite(valoreCalcolato))) {
				throw new ArithmeticException();
			}
			if (valoreCalcolato < 0) {
				segno = 1;
			}
			if ((valoreCalcolato < min) || (valoreCalcolato > max)) {
				coerente = 1;
			}
		} catch (ArithmeticException ae) {
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}
	}

	/**
	 * Uses the FORMULA_75 count directly with no fallback; formulaA08_740 shares this primary
	 * count but adds a FORMULA_81 fallback.
	 */
	private void formulaA02_740() throws Exception {
		try {
			final double numeratore = CalcoliUtili.getValoreAggiunto2007(calcolo.getPosizione()) -
				CalcoliUtili.calcolaAbbattimentoF12(calcolo.getPosizione());
			final NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());
			final double numNonAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_75, calcolo.getPosizione());
			valoreCalcolato = numeratore / (numNonAdd * 1000.0);
			if ((Double.isNaN(valoreCalcolato)) || (Double.isInfinite(valoreCalcolato))) {
				throw new ArithmeticException();
			}
			if (valoreCalcolato < 0) {
				segno = 1;
			}
			if ((valoreCalcolato < min) || (valoreCalcolato > max)) {
				coerente = 1;
			}
		} catch (ArithmeticException ae) {
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}
	}

	/**
	 * FORMULA_76 is the primary count and FORMULA_77 the alternative; this differs from
	 * formulaA08_760 only in the alternative formula.
	 */
	private void formulaA02_760() throws Exception {
		try {
			final double numeratore = CalcoliUtili.getValoreAggiunto2007(calcolo.getPosizione()) -
				CalcoliUtili.calcolaAbbattimentoF12(calcolo.getPosizione());
			final NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());
			double numNonAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_76, calcolo.getPosizione());
			final double pond = calcolo.getPonderazioneMesi();
			// Example: pond 1 with FORMULA_76 at 0.4 and FORMULA_77 at 0.7 gives 0.7, while
			// FORMULA_76 at 1.0 skips the branch entirely.
			if (numNonAdd < pond) {
				numNonAdd = max(numNonAdd, numeroAddetti.calcola(numeroAddetti.FORMULA_77, calcolo.getPosizione()));
			}
			valoreCalcolato = numeratore / (numNonAdd * 1000.0);
			if ((Double.isNaN(valoreCalcolato)) || (Double.isInfinite(valoreCalcolato))) {
				throw new ArithmeticException();
			}
			if (valoreCalcolato < 0) {
				segno = 1;
			}
			if ((valoreCalcolato < min) || (valoreCalcolato > max)) {
				coerente = 1;
			}
		} catch (ArithmeticException ae) {
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}
	}

	/**
	 * Like the TG93U formulas, the numerator subtracts getSpeseLavDip. The count is FORMULA_45,
	 * used with no fallback.
	 */
	private void formulaA06_740() throws Exception {
		try {
			final double numeratore = CalcoliUtili.getValoreAggiunto2007(calcolo.getPosizione()) -
				CalcoliUtili.getSpeseLavDip(calcolo.getPosizione());
			final NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());
			final double numNonAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_45, calcolo.getPosizione());
			valoreCalcolato = numeratore / (numNonAdd * 1000.0);
			if ((Double.isNaN(valoreCalcolato)) || (Double.isInfinite(valoreCalcolato))) {
				throw new ArithmeticException();
			}
			if (valoreCalcolato < 0) {
				segno = 1;
			}
			if ((valoreCalcolato < min) || (valoreCalcolato > max)) {
				coerente = 1;
			}
		} catch (ArithmeticException ae) {
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}
	}

	/**
	 * Has the numerator of formulaA06_740, with FORMULA_46 as the count and FORMULA_47 as the
	 * alternative below pond.
	 */
	private void formulaA06_760() throws Exception {
		try {
			final double numeratore = CalcoliUtili.getValoreAggiunto2007(calcolo.getPosizione()) -
				CalcoliUtili.getSpeseLavDip(calcolo.getPosizione());
			final NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());
			double numNonAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_46, calcolo.getPosizione());
			final double pond = calcolo.getPonderazioneMesi();
			if (numNonAdd < pond) {
				numNonAdd = max(numNonAdd, numeroAddetti.calcola(numeroAddetti.FORMULA_47, calcolo.getPosizione()));
			}
			valoreCalcolato = numeratore / (numNonAdd * 1000.0);
			if ((Double.isNaN(valoreCalcolato)) || (Double.isInfinite(valoreCalcolato))) {
				throw new ArithmeticException();
			}
			if (valoreCalcolato < 0) {
				segno = 1;
			}
			if ((valoreCalcolato < min) || (valoreCalcolato > max)) {
				coerente = 1;
			}
		} catch (ArithmeticException ae) {
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}
	}

	/**
	 * The TG91U and TG41U entries lead here; the FORMULA_82 count is used as it is, with no
	 * fallback.
	 */
	private void formulaPERSONALE16_740() throws Exception {
		try {
			final double numeratore = CalcoliUtili.getValoreAggiunto2007(calcolo.getPosizione()) -
				CalcoliUtili.calcolaAbbattimentoF12(calcolo.getPosizione());
			final NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());
			final double numNonAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_82, calcolo.getPosizione());
			valoreCalcolato = numeratore / (numNonAdd * 1000.0);
			if ((Double.isNaN(valoreCalcolato)) || (Double.isInfinite(valoreCalcolato))) {
				throw new ArithmeticException();
			}
			if (valoreCalcolato < 0) {
				segno = 1;
			}
			if ((valoreCalcolato < min) || (valoreCalcolato > max)) {
				coerente = 1;
			}
		} catch (ArithmeticException ae) {
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}
	}

	/**
	 * Uses FORMULA_83 with FORMULA_84 as the alternative. Example: pond 1, FORMULA_83 at 0.7 and
	 * FORMULA_84 at 0.4 keep 0.7, because the alternative only wins when it is larger.
	 */
	private void formulaPERSONALE16_760() throws Exception {
		try {
			final double numeratore = CalcoliUtili.getValoreAggiunto2007(calcolo.getPosizione()) -
				CalcoliUtili.calcolaAbbattimentoF12(calcolo.getPosizione());
			final NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());
			double numNonAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_83, calcolo.getPosizione());
			final double pond = calcolo.getPonderazioneMesi();
			if (numNonAdd < pond) {
				numNonAdd = max(numNonAdd, numeroAddetti.calcola(numeroAddetti.FORMULA_84, calcolo.getPosizione()));
			}
			valoreCalcolato = numeratore / (numNonAdd * 1000.0);
			if ((Double.isNaN(valoreCalcolato)) || (Double.isInfinite(valoreCalcolato))) {
				throw new ArithmeticException();
			}
			if (valoreCalcolato < 0) {
				segno = 1;
			}
			if ((valoreCalcolato < min) || (valoreCalcolato > max)) {
				coerente = 1;
			}
		} catch (ArithmeticException ae) {
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}
	}

	/**
	 * Divides by the FORMULA_78 count directly; a zero count makes the index not computable.
	 */
	private void formulaA04_740() throws Exception {
		try {
			final double numeratore = CalcoliUtili.getValoreAggiunto2007(calcolo.getPosizione()) -
				CalcoliUtili.calcolaAbbattimentoF12(calcolo.getPosizione());
			final NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());
			final double numNonAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_78, calcolo.getPosizione());
			valoreCalcolato = numeratore / (numNonAdd * 1000.0);
			if ((Double.isNaN(valoreCalcolato)) || (Double.isInfinite(valoreCalcolato))) {
				throw new ArithmeticException();
			}
			if (valoreCalcolato < 0) {
				segno = 1;
			}
			if ((valoreCalcolato < min) || (valoreCalcolato > max)) {
				coerente = 1;
			}
		} catch (ArithmeticException ae) {
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}
	}

	/**
	 * Uses FORMULA_79, with FORMULA_80 as the alternative when the count is below pond.
	 */
	private void formulaA04_760() throws Exception {
		try {
			final double numeratore = CalcoliUtili.getValoreAggiunto2007(calcolo.getPosizione()) -
				CalcoliUtili.calcolaAbbattimentoF12(calcolo.getPosizione());
			final NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());
			double numNonAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_79, calcolo.getPosizione());
			final double pond = calcolo.getPonderazioneMesi();
			if (numNonAdd < pond) {
				numNonAdd = max(numNonAdd, numeroAddetti.calcola(numeroAddetti.FORMULA_80, calcolo.getPosizione()));
			}
			valoreCalcolato = numeratore / (numNonAdd * 1000.0);
			if ((Double.isNaN(valoreCalcolato)) || (Double.isInfinite(valoreCalcolato))) {
				throw new ArithmeticException();
			}
			if (valoreCalcolato < 0) {
				segno = 1;
			}
			if ((valoreCalcolato < min) || (valoreCalcolato > max)) {
				coerente = 1;
			}
		} catch (ArithmeticException ae) {
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}
	}

	/**
	 * The primary count is FORMULA_39, as in formulaA07_740. Below pond, the alternative is pond
	 * minus the FORMULA_44 count, not the FORMULA_44 count itself as in formulaA09_760. Example:
	 * pond 1, FORMULA_39 at 0.5 and FORMULA_44 at 0.3 make the alternative 0.7, so 0.7 is used.
	 */
	private void formulaA09_740() throws Exception {
		try {
			final double numeratore = CalcoliUtili.getValoreAggiunto2007(calcolo.getPosizione()) -
				CalcoliUtili.calcolaAbbattimentoF12(calcolo.getPosizione());
			final NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());
			double numNonAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_39, calcolo.getPosizione());
			final double pond = calcolo.getPonderazioneMesi();
			if (numNonAdd < pond) {
				numNonAdd = max(numNonAdd, 1 * pond - numeroAddetti.calcola(numeroAddetti.FORMULA_44, calcolo.getPosizione()));
			}
			valoreCalcolato = numeratore / (numNonAdd * 1000.0);
			if ((Double.isNaN(valoreCalcolato)) || (Double.isInfinite(valoreCalcolato))) {
				throw new ArithmeticException();
			}
			if (valoreCalcolato < 0) {
				segno = 1;
			}
			if ((valoreCalcolato < min) || (valoreCalcolato > max)) {
				coerente = 1;
			}
		} catch (ArithmeticException ae) {
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}
	}

	/**
	 * Uses FORMULA_40, with the FORMULA_44 count itself as the alternative. With the numbers from
	 * formulaA09_740, 0.5 against 0.3 keeps 0.5.
	 */
	private void formulaA09_760() throws Exception {
		try {
			final double numeratore = CalcoliUtili.getValoreAggiunto2007(calcolo.getPosizione()) -
				CalcoliUtili.calcolaAbbattimentoF12(calcolo.getPosizione());
			final NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());
			double numNonAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_40, calcolo.getPosizione());
			final double pond = calcolo.getPonderazioneMesi();
			if (numNonAdd < pond) {
				numNonAdd = max(numNonAdd, numeroAddetti.calcola(numeroAddetti.FORMULA_44, calcolo.getPosizione()));
			}
			valoreCalcolato = numeratore / (numNonAdd * 1000.0);
			if ((Double.isNaN(valoreCalcolato)) || (Double.isInfinite(valoreCalcolato))) {
				throw new ArithmeticException();
			}
			if (valoreCalcolato < 0) {
				segno = 1;
			}
			if ((valoreCalcolato < min) || (valoreCalcolato > max)) {
				coerente = 1;
			}
		} catch (ArithmeticException ae) {
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}
	}

	/**
	 * Uses the count of formulaA03_740, except that the weighting is the smaller of pond and
	 * getPondStag(), and NumeroAddetti is created with that value. Example: pond 1 with a largest
	 * B00901 of 146 gives 146 / 365 = 0.4; fields summing 20 give 0.4 + 0.2 = 0.6, and a numerator
	 * of 18000 gives 18000 / 600 = 30.
	 */
	private void formulaUG58U_740() throws Exception {
		try {
			final double numeratore = CalcoliUtili.getValoreAggiunto2007(calcolo.getPosizione()) -
				CalcoliUtili.calcolaAbbattimentoF12(calcolo.getPosizione());
			final double pond = calcolo.getPonderazioneMesi();
			final double pond_stag = getPondStag();
			// Math.min means the seasonal weighting can only lower pond; a getPondStag() of 1.0
			// leaves any pond up to 1.0 unchanged.
			final double nuovoPond = Math.min(pond, pond_stag);
			final NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(nuovoPond);
			double numNonAdd = 1 * nuovoPond + (CalcoliUtili.getDoubleValue("A00702", calcolo.getPosizione())
				+ CalcoliUtili.getDoubleValue("A00802", calcolo.getPosizione()) + CalcoliUtili.getDoubleValue("A00902", calcolo.getPosizione())
				+ CalcoliUtili.getDoubleValue("A01002", calcolo.getPosizione())) / 100.0;
			if (numNonAdd < nuovoPond) {
				numNonAdd = max(numNonAdd, nuovoPond - numeroAddetti.calcola(numeroAddetti.getDipendenti(3), calcolo.getPosizione()));
			}
			valoreCalcolato = numeratore / (numNonAdd * 1000.0);
			if ((Double.isNaN(valoreCalcolato)) || (Double.isInfinite(valoreCalcolato))) {
				throw new ArithmeticException();
			}
			if (valoreCalcolato < 0) {
				segno = 1;
			}
			if ((valoreCalcolato < min) || (valoreCalcolato > max)) {
				coerente = 1;
			}
		} catch (ArithmeticException ae) {
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}
	}

	/**
	 * Computes formulaA03_760 with nuovoPond in place of pond, both in the A01301 term and in the
	 * fallback.
	 */
	private void formulaUG58U_760() throws Exception {
		try {
			final double numeratore = CalcoliUtili.getValoreAggiunto2007(calcolo.getPosizione()) -
				CalcoliUtili.calcolaAbbattimentoF12(calcolo.getPosizione());
			//      (coef *m+A080+A090+A100+A110+A120)/100
			final double pond = calcolo.getPonderazioneMesi();
			final double pond_stag = getPondStag();
			final double nuovoPond = Math.min(pond, pond_stag);
			final NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(nuovoPond);
			double numAdd = CalcoliUtili.getDoubleValue("A01301", calcolo.getPosizione()) * nuovoPond +
				(CalcoliUtili.getDoubleValue("A00802", calcolo.getPosizione()) +
					CalcoliUtili.getDoubleValue("A00902", calcolo.getPosizione()) +
					CalcoliUtili.getDoubleValue("A01002", calcolo.getPosizione()) +
					CalcoliUtili.getDoubleValue("A01102", calcolo.getPosizione()) +
					CalcoliUtili.getDoubleValue("A01202", calcolo.getPosizione())) / 100.0;
			if (numAdd < nuovoPond) {
				numAdd = max(numAdd, nuovoPond - numeroAddetti.calcola(numeroAddetti.getDipendenti(3), calcolo.getPosizione()));
			}
			valoreCalcolato = numeratore / (numAdd * 1000.0);
			if ((Double.isNaN(valoreCalcolato)) || (Double.isInfinite(valoreCalcolato))) {
				throw new ArithmeticException();
			}
			if (valoreCalcolato < 0) {
				segno = 1;
			}
			if ((valoreCalcolato < min) || (valoreCalcolato > max)) {
				coerente = 1;
			}
		} catch (ArithmeticException ae) {
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}
	}

	/**
	 * The numerator adds D01401, read through the inherited getDoubleValue, before subtracting
	 * calcolaAbbattimentoF12. The count is FORMULA_39, with pond minus the getDipendenti(7) count
	 * as the alternative.
	 */
	private void formulaUG72B_740() throws Exception {
		try {
			final double pond = calcolo.getPonderazioneMesi();
			final double numeratore = CalcoliUtili.getValoreAggiunto2007(calcolo.getPosizione()) + getDoubleValue("D01401") -
				CalcoliUtili.calcolaAbbattimentoF12(calcolo.getPosizione());
			final NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(pond);
			double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_39, calcolo.getPosizione());
			if (numAdd < pond) {
				numAdd = max(numAdd, pond - numeroAddetti.calcola(numeroAddetti.getDipendenti(7), calcolo.getPosizione()));
			}
			valoreCalcolato = numeratore / (numAdd * 1000.0);
			if ((Double.isNaN(valoreCalcolato)) || (Double.isInfinite(valoreCalcolato))) {
				throw new ArithmeticException();
			}
			if (valoreCalcolato < 0) {
				segno = 1;
			}
			if ((valoreCalcolato < min) || (valoreCalcolato > max)) {
				coerente = 1;
			}
		} catch (ArithmeticException ae) {
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}
	}

	private void formulaUG72B_760() throws Exception {
		//(A120+A130+A140+A150+A160)/100+A170*m - (A001+A002+A003+A004+A005+A006+A007+A008)/312
		try {
			final double pond = calcolo.getPonderazioneMesi();
			final double numeratore = CalcoliUtili.getValoreAggiunto2007(calcolo.getPosizione()) + getDoubleValue("D01401") -
				CalcoliUtili.calcolaAbbattimentoF12(calcolo.getPosizione());
			final NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(pond);
			// Because * binds before +, the scaled sum and A01701 times pond are simply added;
			// A01701 = 1 with zero fields gives exactly pond. Example: A01701 0 with fields
			// summing 40 and pond 1 gives 0.4; A00101 to A00801 summing 156 make the alternative 1
			// - 0.5 = 0.5, so 0.5 is used.
			double numAdd = (getDoubleValue("A01202") + getDoubleValue("A01302") +
				getDoubleValue("A01402") + getDoubleValue("A01502") +
				getDoubleValue("A01602")) / 100.0 + getDoubleValue("A01701") * pond;
			if (numAdd < pond) {
				double numAdd2 = pond - (getDoubleValue("A00101") +
					getDoubleValue("A00201") + getDoubleValue("A00301") +
					getDoubleValue("A00401") + getDoubleValue("A00501") +
					getDoubleValue("A00601") + getDoubleValue("A00701") +
					getDoubleValue("A00801")) / 312.0;
				numAdd = max(numAdd, numAdd2);
			}
			valoreCalcolato = numeratore / (numAdd * 1000.0);
			if ((Double.isNaN(valoreCalcolato)) || (Double.isInfinite(valoreCalcolato))) {
				throw new ArithmeticException();
			}
			if (valoreCalcolato < 0) {
				segno = 1;
			}
			if ((valoreCalcolato < min) || (valoreCalcolato > max)) {
				coerente = 1;
			}
		} catch (ArithmeticException ae) {
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}
	}

	/**
	 * Returns the largest B00901 value across the local units, capped at 365 and divided by 365, so
	 * the result is in [0, 1] for non-negative input. Any exception ends the run. A 0 weighting can
	 * give a zero count and a not-computable index.
	 */
	protected double getPondStag() {
		double val = 0.0;
		double pond_stag = 0.0;
		try {
			// getMaxUnitaLocali receives the same field name for both arguments. Example: 73 gives
			// 73 / 365 = 0.2, while 400 is capped to 365 and gives 1.0.
			val = Math.min(calcolo.getMaxUnitaLocali("B00901", "B00901"), 365.0);
			pond_stag = val / 365.0;
		} catch (Exception e) {
			MetodiUtili.logEccezioni(e);
		}
		return pond_stag;
	}

	/**
	 * Like formulaUG58U_740, but the reduced weighting comes from getMaxVBS() capped at 365
	 * instead of getPondStag(). Example: getMaxVBS 200 gives 200 / 365 ≈ 0.548, so with pond 1
	 * nuovoPond is about 0.548, and fields summing 0 give the same count.
	 */
	private void formulaUG60U_740() throws Exception {
		try {
			final double numeratore = CalcoliUtili.getValoreAggiunto2007(calcolo.getPosizione()) -
				CalcoliUtili.calcolaAbbattimentoF12(calcolo.getPosizione());
			final double pond = calcolo.getPonderazioneMesi();
			// When the result is 365 or less, getMaxVBS() runs once for the comparison and again
			// for the value, reading every quadro twice. With no quadri it returns 0, so nuovoPond
			// is 0 for any non-negative pond and the count rests on the percentage fields alone.
			final double MAX_DAYS = ((getMaxVBS() > 365.0) ? 365.0 : getMaxVBS());
			final double pond_stag = MAX_DAYS / 365.0;
			final double nuovoPond = Math.min(pond, pond_stag);
			final NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(nuovoPond);
			double numNonAdd = 1.0 * nuovoPond + (CalcoliUtili.getDoubleValue("A00702", calcolo.getPosizione())
				+ CalcoliUtili.getDoubleValue("A00802", calcolo.getPosizione()) + CalcoliUtili.getDoubleValue("A00902", calcolo.getPosizione())
				+ CalcoliUtili.getDoubleValue("A01002", calcolo.getPosizione())) / 100.0;
			if (numNonAdd < nuovoPond) {
				numNonAdd = max(numNonAdd, nuovoPond - numeroAddetti.calcola(numeroAddetti.getDipendenti(3), calcolo.getPosizione()));
			}
			valoreCalcolato = numeratore / (numNonAdd * 1000.0);
			if ((Double.isNaN(valoreCalcolato)) || (Double.isInfinite(valoreCalcolato))) {
				throw new ArithmeticException();
			}
			if (valoreCalcolato < 0) {
				segno = 1;
			}
			if ((valoreCalcolato < min) || (valoreCalcolato > max)) {
				coerente = 1;
			}
		} catch (ArithmeticException ae) {
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}
	}

	/**
	 * Computes formulaA03_760 with the getMaxVBS-based nuovoPond in the A01301 term and in the
	 * fallback.
	 */
	private void formulaUG60U_760() throws Exception {
		try {
			final double numeratore = CalcoliUtili.getValoreAggiunto2007(calcolo.getPosizione()) -
				CalcoliUtili.calcolaAbbattimentoF12(calcolo.getPosizione());
			//      (coef *m+A080+A090+A100+A110+A120)/100
			final double pond = calcolo.getPonderazioneMesi();
			final double MAX_DAYS = ((getMaxVBS() > 365.0) ? 365.0 : getMaxVBS());
			final double pond_stag = MAX_DAYS / 365.0;
			final double nuovoPond = Math.min(pond, pond_stag);
			final NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(nuovoPond);
			double numNonAdd = CalcoliUtili.getDoubleValue("A01301", calcolo.getPosizione()) * nuovoPond +
				(CalcoliUtili.getDoubleValue("A00802", calcolo.getPosizione()) +
					CalcoliUtili.getDoubleValue("A00902", calcolo.getPosizione()) +
					CalcoliUtili.getDoubleValue("A01002", calcolo.getPosizione()) +
					CalcoliUtili.getDoubleValue("A01102", calcolo.getPosizione()) +
					CalcoliUtili.getDoubleValue("A01202", calcolo.getPosizione())) / 100.0;
			if (numNonAdd < nuovoPond) {
				numNonAdd = max(numNonAdd, nuovoPond - numeroAddetti.calcola(numeroAddetti.getDipendenti(3), calcolo.getPosizione()));
			}
			valoreCalcolato = numeratore / (numNonAdd * 1000.0);
			if ((Double.isNaN(valoreCalcolato)) || (Double.isInfinite(valoreCalcolato))) {
				throw new ArithmeticException();
			}
			if (valoreCalcolato < 0) {
				segno = 1;
			}
			if ((valoreCalcolato < min) || (valoreCalcolato > max)) {
				coerente = 1;
			}
		} catch (ArithmeticException ae) {
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}
	}

	/**
	 * For each multiple quadro, takes the largest of (B02901 + B02902), B02501 and B02801, and
	 * returns the largest of those across all quadri. It returns 0 when there are no quadri; an
	 * exception while reading ends the run.
	 */
	protected double getMaxVBS() throws Exception {
		double val = 0.0;
		try {
			// Inside this method the local max hides the inherited field max. The calls max(...)
			// below still resolve to the method, because Java keeps method and variable names
			// apart.
			double max = 0.0;
			double maxB29 = 0.0;
			double maxB25 = 0.0;
			double maxB28 = 0.0;
			double maxTemp = 0.0;
			int nNumeroQuadri = calcolo.getNumeroQuadriMultipli();
			for (int i = 0; i < nNumeroQuadri; i++) {
				double maxB02901 = calcolo.getDoubleValueQuadroMultiplo("B02901", i);
				double maxB02902 = calcolo.getDoubleValueQuadroMultiplo("B02902", i);
				maxB29 = maxB02901 + maxB02902;
				maxB25 = calcolo.getDoubleValueQuadroMultiplo("B02501", i);
				maxB28 = calcolo.getDoubleValueQuadroMultiplo("B02801", i);
				// Example: B02901 100 + B02902 50 = 150, B02501 120 and B02801 90 give 150 for
				// that quadro; a second quadro with 80, 0, 200 and 10 gives 200, which becomes the
				// result.
				maxTemp = max(max(maxB29, maxB25), maxB28);
				// max starts at 0.0, so a quadro whose largest figure is negative never replaces
				// it, and quadri that are all negative give 0. The >= lets an equal later quadro
				// overwrite, which changes nothing because val and max always match.
				if (maxTemp >= max) {
					max = maxTemp;
					val = maxTemp;
				}
			}
		} catch (Exception e) {
			MetodiUtili.logEccezioni(e);
		}
		return val;
	}

	/**
	 * Builds the numerator from revenue and cost helpers instead of getValoreAggiunto2007. The
	 * count is that of formulaA03_740, with two extra steps: a decrement of one and a floor at
	 * zero.
	 */
	private void formulaUM04U_740() throws Exception {
		try {
			// The bracket passed to max(0.0, ...) is floored at zero, so it can only lower the
			// numerator. Example: getCvProd 10000, esistenze 2000, rimanenze 3000 and D05401 12000
			// give -3000, which is floored to 0, so nothing is subtracted for the bracket.
			final double numeratore = CalcoliUtili.getRicavi(calcolo.getPosizione())
				+ CalcoliUtili.getRicaviAggi(calcolo.getPosizione())
				- CalcoliUtili.getCvAggi(calcolo.getPosizione())
				- max(0.0, CalcoliUtili.getCvProd(calcolo.getPosizione())
					+ CalcoliUtili.getEsistenzeUltraArt93(calcolo.getPosizione())
					- CalcoliUtili.getRimanenzeUltraArt93(calcolo.getPosizione())
					- CalcoliUtili.getDoubleValue("D05401", calcolo.getPosizione()))
				- CalcoliUtili.getSpeseAcquistiServizi(calcolo.getPosizione())
				- CalcoliUtili.getAltriCostiServizi(calcolo.getPosizione())
				- CalcoliUtili.getCostoGodBeniTer(calcolo.getPosizione())
				- CalcoliUtili.getOneriDiversi(calcolo.getPosizione())
				- CalcoliUtili.getComponentiNegativeNettoUtili(calcolo.getPosizione())
				- CalcoliUtili.calcolaAbbattimentoF12(calcolo.getPosizione());

			final NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());
			final double pond = calcolo.getPonderazioneMesi();

			double numNonAdd = 1 * pond + (CalcoliUtili.getDoubleValue("A00702", calcolo.getPosizione())
				+ CalcoliUtili.getDoubleValue("A00802", calcolo.getPosizione()) + CalcoliUtili.getDoubleValue("A00902", calcolo.getPosizione())
				+ CalcoliUtili.getDoubleValue("A01002", calcolo.getPosizione())) / 100.0;
			// A D00101 of exactly 1.0 or 2.0 lowers the count by one before the fallback; any
			// other value leaves the count unchanged.
			if ((CalcoliUtili.getDoubleValue("D00101", calcolo.getPosizione()) == 1.0) || (CalcoliUtili.getDoubleValue("D00101", calcolo.getPosizione()) == 2.0)) {
				numNonAdd -= 1;
			}
			// The decrement can make this branch reachable even with non-negative fields. Example:
			// pond 1, a sum of 0 and D00101 1 give 0; a getDipendenti(3) count of 1.2 makes the
			// alternative -0.2, so the larger value, 0, is kept.
			if (numNonAdd < pond) {
				numNonAdd = max(numNonAdd, pond - numeroAddetti.calcola(numeroAddetti.getDipendenti(3), calcolo.getPosizione()));
			}
			// A negative count would give a finite value with its sign flipped, and that value
			// would pass the NaN and infinity check. Setting it to 0 instead makes the quotient
			// Infinity or NaN, which leads to the not-computable branch.
			if (numNonAdd < 0) {
				numNonAdd = 0;
			}
			valoreCalcolato = numeratore / (numNonAdd * 1000.0);
			if ((Double.isNaN(valoreCalcolato)) || (Double.isInfinite(valoreCalcolato))) {
				throw new ArithmeticException();
			}
			if (valoreCalcolato < 0) {
				segno = 1;
			}
			if ((valoreCalcolato < min) || (valoreCalcolato > max)) {
				coerente = 1;
			}
		} catch (ArithmeticException ae) {
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}
	}

	/**
	 * Combines the numerator and adjustments of formulaUM04U_740 with the A01301-scaled count of
	 * formulaA03_760.
	 */
	private void formulaUM04U_760() throws Exception {
		try {
			final double numeratore = CalcoliUtili.getRicavi(calcolo.getPosizione())
				+ CalcoliUtili.getRicaviAggi(calcolo.getPosizione())
				- CalcoliUtili.getCvAggi(calcolo.getPosizione())
				- max(0.0, CalcoliUtili.getCvProd(calcolo.getPosizione())
					+ CalcoliUtili.getEsistenzeUltraArt93(calcolo.getPosizione())
					- CalcoliUtili.getRimanenzeUltraArt93(calcolo.getPosizione())
					- CalcoliUtili.getDoubleValue("D05401", calcolo.getPosizione()))
				- CalcoliUtili.getSpeseAcquistiServizi(calcolo.getPosizione())
				- CalcoliUtili.getAltriCostiServizi(calcolo.getPosizione())
				- CalcoliUtili.getCostoGodBeniTer(calcolo.getPosizione())
				- CalcoliUtili.getOneriDiversi(calcolo.getPosizione())
				- CalcoliUtili.getComponentiNegativeNettoUtili(calcolo.getPosizione())
				- CalcoliUtili.calcolaAbbattimentoF12(calcolo.getPosizione());
			//       (coef *m+A080+A090+A100+A110+A120)/100 - dipendenti (numAggi = 3)
			final NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());
			final double pond = calcolo.getPonderazioneMesi();

			double numNonAdd = CalcoliUtili.getDoubleValue("A01301", calcolo.getPosizione()) * pond +
				(CalcoliUtili.getDoubleValue("A00802", calcolo.getPosizione()) +
					CalcoliUtili.getDoubleValue("A00902", calcolo.getPosizione()) +
					CalcoliUtili.getDoubleValue("A01002", calcolo.getPosizione()) +
					CalcoliUtili.getDoubleValue("A01102", calcolo.getPosizione()) +
					CalcoliUtili.getDoubleValue("A01202", calcolo.getPosizione())) / 100.0;
			// Example: A01301 1, pond 0.5, fields summing 0 and D00101 2 give 0.5 - 1 = -0.5. A
			// getDipendenti(3) count of 0.2 then makes the alternative 0.3, which replaces -0.5,
			// so the floor below is not reached.
			if ((CalcoliUtili.getDoubleValue("D00101", calcolo.getPosizione()) == 1.0) || (CalcoliUtili.getDoubleValue("D00101", calcolo.getPosizione()) == 2.0)) {
				numNonAdd -= 1;
			}
			if (numNonAdd < pond) {
				numNonAdd = max(numNonAdd, pond - numeroAddetti.calcola(numeroAddetti.getDipendenti(3), calcolo.getPosizione()));
			}
			if (numNonAdd < 0) {
				numNonAdd = 0;
			}
			valoreCalcolato = numeratore / (numNonAdd * 1000.0);
			if ((Double.isNaN(valoreCalcolato)) || (Double.isInfinite(valoreCalcolato))) {
				throw new ArithmeticException();
			}
			if (valoreCalcolato < 0) {
				segno = 1;
			}

			if ((valoreCalcolato < min) || (valoreCalcolato > max)) {
				coerente = 1;
			}
		} catch (ArithmeticException ae) {
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}
	}

	/**
	 * Returns a fixed label, whichever formula the constructor ran.
	 */
	@Override
	public String getDescrizione() {
		return "Margine operativo lordo per addetto non dipendente";
	}
}
