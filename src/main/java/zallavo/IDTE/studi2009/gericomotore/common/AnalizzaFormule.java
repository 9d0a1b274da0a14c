/*
 * Static helpers over the Integer-to-String formula table held by Formule. They copy the table
 * through a normalisation step, print it with aligned keys, and drop formulas whose text repeats
 * another's. eliminaFormuleUguali calls normalizza and then keeps one formula per distinct text,
 * leaving the table passed in unchanged. main is a console demo that prints formulas built by
 * NumeroAddetti and any formula numbers given as arguments.
 */
package zallavo.IDTE.studi2009.gericomotore.common;

import zallavo.IDTE.studi2009.gericomotore.calcolo.Formule;
import zallavo.IDTE.studi2009.gericomotore.calcolo.NumeroAddetti;
import zallavo.IDTE.studi2009.libreria.gerico.GericoConstants;

import java.util.Enumeration;
import java.util.Hashtable;

public class AnalizzaFormule implements GericoConstants {

	/**
	 * Returns its input unchanged, so the normalised table holds exactly the same strings as the
	 * source.
	 */
	private static String normalizzaFormula(String formula) {
		String formulaNormalizzata = formula;
		return formulaNormalizzata;
	}
	
	/**
	 * Scans every key and returns the first one whose value equals the formula, or null when none
	 * does. Keys must be Integer and values String, otherwise the casts throw ClassCastException.
	 */
	private static Integer getChiave(Hashtable ht,String formula) {
		Enumeration enumeration = ht.keys();
		Integer chiave;
		String formulaHt;
		while(enumeration.hasMoreElements()) {
			chiave = (Integer)enumeration.nextElement();
			formulaHt = (String)ht.get(chiave);
			if(formulaHt.equals(formula))
				return chiave;
		}
		return null;
	}
	
	/**
	 * Builds a new table with the same keys, so callers can change the result without touching the
	 * table inside Formule.
	 */
	public static Hashtable normalizza(Formule formule) {
		Hashtable htNormalizzato = new Hashtable();
		Hashtable htformule = formule.getHtFormule();
		Enumeration enumeration = htformule.keys();
		while(enumeration.hasMoreElements()) {
			Integer chiave = (Integer)enumeration.nextElement();
			String formula = (String)htformule.get(chiave);
			htNormalizzato.put(chiave, normalizzaFormula(formula));
		}
		return (htNormalizzato);
	}
	
	public static void stampaFormule(Formule formule) {
		Hashtable htformule = formule.getHtFormule();
		stampaFormule(htformule);
	}

	public static void stampaFormule(Hashtable htformule) {
		
		Enumeration enumeration = htformule.keys();
		while(enumeration.hasMoreElements()) {
			Integer chiave = (Integer)enumeration.nextElement();
			String formula = (String)htformule.get(chiave);
			// Right-aligns the key to four characters. Key 7 gets three spaces and key 1234 gets
			// none. Keys of five or more characters match no case and print with no padding.
			int lunghezza = chiave.toString().length();
			String spazi = "";
			switch(lunghezza) {
				case 1 : 
					spazi = "   ";
					break;
				case 2 :
					spazi = "  ";
					break;
				case 3 : 
					spazi = " ";
					break;
				case 4 : 
					spazi = "";
				
			}
			System.out.println("Chiave : " +spazi+chiave+"   formula : " +formula);
		}
		
	}

	/**
	 * Restituisce le formule normalizzate senza i doppioni: per ogni formula
	 * uguale ad una gia' presente viene stampato un messaggio e la formula
	 * non viene aggiunta.
	 * @param formule le formule da normalizzare
	 * @return una Hashtable con le formule diverse
	 */
	public static Hashtable eliminaFormuleUguali(Formule formule) {
		Hashtable htformuleNormalizzate = normalizza(formule);
		Hashtable htformuleDiverse = new Hashtable();
		Enumeration enumeration = htformuleNormalizzate.keys();
		while(enumeration.hasMoreElements()) {
			Integer chiave = (Integer)enumeration.nextElement();
			String formula = (String)htformuleNormalizzate.get(chiave);
			// The formula kept for a given text is the one met first in Hashtable key enumeration
			// order, not necessarily the smallest key. containsValue and getChiave each scan the
			// whole table, so the cost grows with the square of the number of formulas.
			if (htformuleDiverse.containsValue(formula)) {
				Integer chiaveDoppione = getChiave(htformuleDiverse,formula);
				System.out.println("la formula "+formula+" con chiave "+chiave+" è già contenuta nelle formule con chiave : "+chiaveDoppione);
			}
			else 
				htformuleDiverse.put(chiave, formula);
		}
		return htformuleDiverse;
	}
	
	public static void main(String[] args) {
		Hashtable hashCampi = new Hashtable();

		hashCampi.put("A00101","111");
		hashCampi.put("A00201","111");
		hashCampi.put("A00301","111");
		hashCampi.put("A00401","111");
		hashCampi.put("A00501","111");
		hashCampi.put("A00601","111");
		hashCampi.put("A00701","111");
		hashCampi.put("A00801","111");
		hashCampi.put("A00901","111");
		hashCampi.put("A01001","111");

		hashCampi.put("A01101","222");
		hashCampi.put("A01201","222");
		hashCampi.put("A01301","222");
		hashCampi.put("A01401","222");
		hashCampi.put("A01501","222");
		hashCampi.put("A01601","222");
		hashCampi.put("A01701","222");
		hashCampi.put("A01801","222");
		hashCampi.put("A01901","222");

		hashCampi.put("A00302","11");
		hashCampi.put("A00402","11");
		hashCampi.put("A00502","11");
		hashCampi.put("A00602","11");
		hashCampi.put("A00702","11");
		hashCampi.put("A00802","11");
		hashCampi.put("A00902","11");
		hashCampi.put("A01002","11");

		hashCampi.put("A01102","22");
		hashCampi.put("A01202","22");
		hashCampi.put("A01302","22");
		hashCampi.put("A01402","22");
		hashCampi.put("A01502","22");
		hashCampi.put("A01602","22");
		hashCampi.put("A01702","22");
		hashCampi.put("A01802","22");
		hashCampi.put("A01902","22");
		
		hashCampi.put("CodiceStudio","XX00U");
		
		String formula = "";
		
		NumeroAddetti numAdd = NumeroAddetti.getInstance(0.5);
		formula = numAdd.formulaGenerale(1,numAdd.PNF);
		
		System.out.println("La formula generale è "+formula);
		
		formula = numAdd.formulaSenzaPercentuali(1,numAdd.PNF);
		
		System.out.println("La formula senza percentuali è "+formula);
		
		formula = numAdd.formulaGeneraleAD(1,numAdd.PNF);

		System.out.println("La formula usata spesso in AD è "+formula);
		
		
		
		System.out.println("La formula di numero addetti è "+numAdd.getFormula(numAdd.FORMULA_13));
		// Each argument is parsed as an Integer formula number, so a non-numeric argument throws
		// NumberFormatException out of main.
		if (args.length!=0) {
			for (int j = 0; j < args.length ;j++) {
				Integer integer = new Integer(args[j]);
				formula = numAdd.getFormula(integer);
				System.out.println("La formula "+args[j]+" e': " + (formula));
			}
		}
		
		
	}
	
}
