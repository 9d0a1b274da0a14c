/*
 * Builds the readable dump of declaration records with the class that GestoreClasse names for the
 * UNI09 V pair, created by reflection and cast to EstraiValori, and looks for expected text in
 * that dump.
 */
package zallavo.IDTE.studi2009.studi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.Test;

import zallavo.IDTE.generale2009.Esempio;
import zallavo.IDTE.studi2009.generale.GestoreClasse;

/** The readable dump, through the class that GestoreClasse names, as the host finds it. */
public class EstraiValoriTest {

	/**
	 * Asserts the 1900-character record length that GestoreClasse reports, then loads the owner
	 * class by name and calls its no-argument constructor, so the test fails if that class is
	 * missing or is not an EstraiValori.
	 */
	static String visualizza(Vector records) throws Exception {
		GestoreClasse gc = new GestoreClasse("UNI09", "V");
		assertEquals(1900, gc.getLunghezza());
		Object estrai = Class.forName(gc.getOwner()).getDeclaredConstructor().newInstance();
		return ((EstraiValori) estrai).visualizzaValori(records).toString();
	}

	@Test
	public void datiPosizionaliECoppieDeiRecordSeT() throws Exception {
		// Both the fixed-position header data and the field-value pairs of the T records must show
		// up in the dump.
		String dump = visualizza(Esempio.leggi("stubs/esempi/td23u_ok.txt").getRecords());
		assertTrue(dump.contains("Codice Attivita' = 162940    Codice Studio = TD23U"));
		assertTrue(dump.contains("Codice catastale del comune del domicilio fiscale = <H501>"));
		assertTrue(dump.contains("F00101 = <      80000>"));
	}

	@Test
	public void attivitaSconosciutaDaErroreNelBlocco() throws Exception {
		// Works on the mutable Vector that the sample returns, so changing it here alters what is
		// passed to the dump.
		Vector records = Esempio.leggi("stubs/esempi/td23u_ok.txt").getRecords();
		String s = (String) records.get(0);
		// Overwrites the six characters from index 89 up to 95 with 999999, keeping the record
		// length the same.
		records.set(0, s.substring(0, 89) + "999999" + s.substring(95));
		String dump = visualizza(records);
		// The invalid code is reported, but the T record block heading is still printed, so the
		// dump goes on past the error.
		assertTrue(dump.contains("Codice Attivita' non valido"));
		assertTrue(dump.contains("Dati relativi agli Studi di Settore (Record di tipo T)"));
	}
}
