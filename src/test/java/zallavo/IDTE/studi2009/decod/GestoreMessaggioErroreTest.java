/*
 * Checks that GestoreMessaggioErrore turns a diagnostic record into readable text. Each case first
 * runs ModSettore on a sample file so that it fills the shared static Diagnostici.records, then
 * decodes the first record it wrote.
 */
package zallavo.IDTE.studi2009.decod;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;

import zallavo.IDTE.generale2009.Diagnostici;
import zallavo.IDTE.generale2009.Esempio;
import zallavo.IDTE.studi2009.studi.ModSettore;

/** A diagnostic record that ModSettore wrote, turned into its message. */
public class GestoreMessaggioErroreTest {

	/**
	 * Clears the static record list before the run, so that index 0 below is this sample's first
	 * diagnostic and not one left over from another test.
	 */
	static String[] decodifica(String esempio) throws Exception {
		Diagnostici.records.clear();
		new ModSettore().liquidaRecord(Esempio.leggi("stubs/esempi/" + esempio));
		// Decodes only the first record, with the flag false; the result is an array of message
		// lines.
		return GestoreMessaggioErrore.interpretaRecordsDGN(Diagnostici.records.get(0), false);
	}

	/**
	 * Expects exactly four lines: the record type, the study and activity header, the message with
	 * both amounts formatted in euros, and a final newline.
	 */
	@Test
	public void ricavoPuntualeConIValoriNelMessaggio() throws Exception {
		assertEquals(Arrays.asList("Record tipo T", "Studio TD23U - Attivita' 162940 - Progressivo 01",
				"Il ricavo puntuale indicato (€ 80.000) non corrisponde a quello calcolato (€ 85.625)", "\n"),
				Arrays.asList(decodifica("td23u_kgrist.txt")));
	}

	/**
	 * Index 2 is the message line; the declared row value and the study field value each land in
	 * their own placeholder.
	 */
	@Test
	public void ogniGruppoDiCampiAlSuoSegnaposto() throws Exception {
		assertEquals("Il valore del rigo RG26 Col.2 della dichiarazione (7700) non corrisponde a quello del campo F02801 dello studio di settore (4700)",
				decodifica("td23u_quadroF.txt")[2]);
	}
}
