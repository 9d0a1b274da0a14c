/*
 * Normalizes a field table in place for five KN indicators: for each key in the table that matches
 * one of the listed "A" codes and holds "1", it reads the sibling "L" row and, when that row is
 * zero, writes "0" into the sibling "B" row. The constructor copies the code array into a list
 * used for lookup. isDaApplicareTrasformazione reports whether a study code is one of three,
 * ignoring case, but trasforma does not check the code itself.
 */
package zallavo.IDTE.studi2009.gericomotore.calcolo.normalita.cablature;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 *
 * <p>Description: per i campi knXXXa (KN004A, KN013A, KN007A, KN002A, KN005A) che valgono "1",
 * se il corrispondente rigo knXXXL vale 0 il rigo knXXXB viene posto a "0".
 * La trasformazione si applica agli studi TG40U, TG69U e UG44U.</p>
 *
 *
 */

public class RendiNormaleINE2006TG40UoTG69UoUG44U {

	private String knXXXa = "";

  /**
   * Each code ends in "A"; trasforma drops that last character to build the sibling keys, so
   * KN004A leads to KN004L and KN004B.
   */
  private String[] listaKnXXXa = { "KN004A", "KN013A", "KN007A", "KN002A", "KN005A" };
  private List<String> vecListaKnXXXa;

  private String[] listaKnXXXb;

	public final String NON_CALCOLABILE = "1";
	public final int FLAG_CALCOLABILITA = 0;
	public final int FLAG_COERENZA = 1;

	public RendiNormaleINE2006TG40UoTG69UoUG44U() {

    vecListaKnXXXa = caricaVec(listaKnXXXa);

  }

  public void trasforma(Hashtable posizione) {

    Iterator<String> iteratorKeysCampiPosizione = posizione.keySet().iterator();

    while (iteratorKeysCampiPosizione.hasNext()) {
      String key = iteratorKeysCampiPosizione.next();
      // Keys outside the five listed codes are skipped.
      if (vecListaKnXXXa.indexOf(key) != -1) {
        String parteInizialeKey = key.substring(0, key.length() - 1);
        String valoreA = (String) posizione.get(key);
        if (valoreA.equals(NON_CALCOLABILE)) {
          // If the L row is absent, valoreL is null and parseDouble throws, which stops the pass.
          String valoreL = (String) posizione.get((new StringBuffer (parteInizialeKey)).append("L").toString());
          double dValoreL = Double.parseDouble(valoreL);
          if (dValoreL == 0) {
            // The value is stored as the string "0", matching the string values the table holds.
            posizione.put((new StringBuffer (parteInizialeKey)).append("B").toString(), "0");
          }
        }
      }
    }
  }

	public static boolean isDaApplicareTrasformazione(String codStudio) {
		if(codStudio.equalsIgnoreCase("TG40U") || codStudio.equalsIgnoreCase("TG69U") || codStudio.equalsIgnoreCase("UG44U")) {
			return true;
		} else {
			return false;
		}
	}

  private List<String> caricaVec(String[] listaKn) {

    List<String> vecListaKn = new Vector<String>();

    for (int i = 0; i < listaKn.length; i++) {
      vecListaKn.add(listaKn[i]);
    }

    return vecListaKn;
  }
}
