/*
 * Runs ModSettore.liquidaRecord on the sample declarations and checks the diagnostic codes it
 * writes to the static Diagnostici.records list and the highest error level it returns. Helpers
 * turn on behaviour by creating switch files in the working directory, build edited copies of
 * samples through temporary files, and pull the three-character code out of each record. The
 * shared list is cleared before every test, and a few cases clear it again between two runs to
 * count only the second one.
 */
package zallavo.IDTE.studi2009.studi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Vector;

import org.junit.Before;
import org.junit.Test;

import zallavo.IDTE.generale2009.ColloquioUnico;
import zallavo.IDTE.generale2009.Diagnostici;
import zallavo.IDTE.generale2009.Esempio;
import zallavo.IDTE.generale2009.TestInvisibile;

/** ModSettore.liquidaRecord as the host calls it, on the sample declarations of stubs/esempi. */
public class ModSettoreTest {

	/**
	 * Samples are read from a path relative to the working directory, so tests must run from the
	 * project root.
	 */
	static ColloquioUnico esempio(String nome) throws Exception {
		return Esempio.leggi("stubs/esempi/" + nome);
	}

	/** The error codes of the diagnostic records written so far. */
	static Vector<String> codici() {
		Vector<String> codici = new Vector<String>();
		// The code is the three characters from index 20 up to 23; a record shorter than 23
		// characters would throw here.
		for (String dgn : Diagnostici.records)
			codici.add(dgn.substring(20, 23));
		return codici;
	}

	@Before
	public void azzera() {
		// Diagnostici.records is static and keeps growing across runs; without this, codes from
		// earlier tests would leak into codici().
		Diagnostici.records.clear();
	}

	/** Runs the sample with a switch file present in the working directory. */
	static AreaColloquioStudi conFile(String interruttore, ColloquioUnico cu) throws Exception {
		File f = new File(interruttore);
		// The return value is ignored, so a switch file that already exists still counts as
		// present and is deleted afterwards anyway.
		f.createNewFile();
		try {
			return new ModSettore().liquidaRecord(cu);
		} finally {
			// Deleted in finally so that one switch does not stay on for later tests when
			// liquidaRecord throws.
			f.delete();
		}
	}

	/** A copy of the sample with each pair old, new of the text replaced. */
	static ColloquioUnico modificato(String nome, String... sostituzioni) throws Exception {
		String testo = new String(Files.readAllBytes(Paths.get("stubs/esempi/" + nome)), "UTF-8");
		// Pairs are applied in order, each to the result of the one before, and every occurrence
		// is replaced; an odd argument count runs past the end of the array.
		for (int i = 0; i < sostituzioni.length; i += 2)
			testo = testo.replace(sostituzioni[i], sostituzioni[i + 1]);
		File f = File.createTempFile("esempio", ".txt");
		Files.write(f.toPath(), testo.getBytes("UTF-8"));
		try {
			// The temporary copy exists only while Esempio.leggi reads it and is removed once the
			// sample is built.
			return Esempio.leggi(f.getPath());
		} finally {
			f.delete();
		}
	}

	@Test
	public void td23uCongruitaENormalitaRicalcolateComeDichiarate() throws Exception {
		AreaColloquioStudi area = new ModSettore().liquidaRecord(esempio("td23u_ok.txt"));
		// A clean sample must give no diagnostics at all and error level 0.
		assertEquals("[]", codici().toString());
		assertEquals(0, area.getMaxLivelloErrore());
	}

	@Test
	public void tk28uRedditoProfessionaleENormalita2008() throws Exception {
		new ModSettore().liquidaRecord(esempio("tk28u.txt"));
		assertEquals("[]", codici().toString());
	}

	@Test
	public void ricavoPuntualeDichiaratoErratoDa165ConIlValoreCalcolato() throws Exception {
		AreaColloquioStudi area = new ModSettore().liquidaRecord(esempio("td23u_kgrist.txt"));
		// Exactly one code, 165, and its record carries the declared and computed amounts joined
		// by an asterisk: 80.000 declared against 85.625 computed.
		assertEquals("[165]", codici().toString());
		assertTrue(Diagnostici.records.get(0).contains("€ 80.000*€ 85.625"));
		// Code 165 raises the maximum level to 14, not to the 16 of a rejected record.
		assertEquals(14, area.getMaxLivelloErrore());
	}

	@Test
	public void ilRicavoStimatoSegueICampiDichiarati() throws Exception {
		// More services bought (F01601) with revenue raised by as much: the engine's estimate moves.
		new ModSettore().liquidaRecord(modificato("td23u_ok.txt",
				"F01601       6500", "F01601       9500", "F00101      80000", "F00101      83000",
				"RicaviAggi_unico=80000", "RicaviAggi_unico=83000", "RicaviDich_unico=80000", "RicaviDich_unico=83000"));
		Vector<String> codici = codici();
		int i = codici.indexOf("165");
		assertTrue(codici.toString(), i >= 0);
		// The declared estimate 85.625 now sits first, and what follows must differ from it, so
		// the engine's computed value moved with the edited fields.
		assertTrue(Diagnostici.records.get(i).contains("€ 85.625*€ "));
		assertTrue(!Diagnostici.records.get(i).contains("€ 85.625*€ 85.625"));
	}

	@Test
	public void annoDelModelloDiversoDa2009Scartato() throws Exception {
		AreaColloquioStudi area = new ModSettore().liquidaRecord(esempio("td23u_formale.txt"));
		assertEquals("[012]", codici().toString());
		// A model year other than 2009 gives 012 alone with level 16, the same level as the
		// no-records case.
		assertEquals(16, area.getMaxLivelloErrore());
	}

	@Test
	public void redditoDelQuadroFDiversoDalloStudioDa407() throws Exception {
		new ModSettore().liquidaRecord(esempio("td23u_quadroF.txt"));
		assertEquals("[407]", codici().toString());
		// The record holds declared value, field name and study value in that order, the same
		// triple that GestoreMessaggioErroreTest sees in the decoded message.
		assertTrue(Diagnostici.records.get(0).contains("7700*F02801*4700"));
	}

	@Test
	public void senzaNormalitaIRicaviNormaliDichiaratiNonTornano() throws Exception {
		// With normality turned off, the declared normal revenues no longer match what is
		// computed, which yields both 185 and 186.
		conFile("no_normalita.txt", esempio("td23u_ok.txt"));
		assertTrue(codici().contains("185"));
		assertTrue(codici().contains("186"));
	}

	@Test
	public void codiceCatastaleInBiancoEIlValorePredefinito() throws Exception {
		// The replacement blanks the four characters that follow the study code; the check is that
		// the blank does not cause 012, while 185 still appears because normality stays off.
		conFile("no_normalita.txt", modificato("td23u_ok.txt", "TD23UH501", "TD23U    "));
		assertTrue(codici().toString(), !codici().contains("012"));
		assertTrue(codici().contains("185"));
	}

	@Test
	public void ilCorrettivoAnticrisiCambiaLaSoglia() throws Exception {
		// Without the anti-crisis totals the declared results, which include them, no longer match.
		conFile("no_verificacrisi.txt", esempio("td23u_ok.txt"));
		assertTrue(codici().toString(), codici().contains("185"));
	}

	@Test
	public void traceXmlScrittaERiletta() throws Exception {
		File trace = new File("dati.tracelog.xml");
		// Deleted first so the count below covers only these four runs.
		trace.delete();
		conFile("si_logXml.txt", esempio("td23u_ok.txt"));
		conFile("si_logXml.txt", esempio("td23u_ok.txt"));
		conFile("si_logXml.txt", esempio("tk28u.txt"));
		conFile("si_logXml.txt", esempio("tk28u.txt"));
		String xml = new String(Files.readAllBytes(trace.toPath()), "UTF-8");
		trace.delete();
		// Read back each time: the same position's calculation is replaced, first or last, a new one is added.
		assertEquals(2, xml.split("<Posizione ").length - 1);
		// Four runs on two samples leave only two Calcolo entries, so a repeated run replaces the
		// one for that position rather than adding another.
		assertEquals(2, xml.split("<Calcolo ").length - 1);
		assertTrue(xml.contains("ricavoPuntualeC=\"85624.8"));
		assertTrue(xml.contains("IndiceNormalita nome=\"ValAddNE\""));
		assertTrue(xml.contains("IndiceNormalita nome=\"IncCnCompNE\""));
	}

	@Test
	public void modiDiProvaScrivonoICalcoliEIDiagnostici() throws Exception {
		// TestInvisibile.records is static as well, so it is cleared before counting.
		TestInvisibile.records.clear();
		new ModSettore().liquidaRecord_invisibile(esempio("td23u_kgrist.txt"), false, false, true, true, "prova.txt");
		assertEquals(1, TestInvisibile.records.size());
		// This mode writes OutputCalcolo.txt in the working directory, and that file is read back
		// right away.
		new ModSettore().liquidaRecord_test_2005(esempio("td23u_ok.txt"), true, false, true);
		String calcolo = new String(Files.readAllBytes(Paths.get("OutputCalcolo.txt")), "UTF-8");
		assertTrue(calcolo.contains("KGRIST Dichiarato : 85625 Calcolato : 85625"));
	}

	@Test
	public void senzaRecordDaSoloLAnomalia816() throws Exception {
		// A ColloquioUnico with no records gives only 816, at level 16.
		AreaColloquioStudi area = new ModSettore().liquidaRecord(new ColloquioUnico());
		assertEquals("[816]", codici().toString());
		assertEquals(16, area.getMaxLivelloErrore());
	}

	@Test
	public void parametriCorrettiNonDannoAnomalie() throws Exception {
		AreaColloquioStudi area = new ModSettore().liquidaRecord(esempio("parametri_ok.txt"));
		assertTrue(Diagnostici.records.isEmpty());
		assertEquals(0, area.getMaxLivelloErrore());
	}

	@Test
	public void attivitaParametriNonRaccordataDa908() throws Exception {
		AreaColloquioStudi area = new ModSettore().liquidaRecord(esempio("parametri_908.txt"));
		// The single code 908 sets level 14, as 165 does.
		assertEquals("[908]", codici().toString());
		assertEquals(14, area.getMaxLivelloErrore());
	}

	@Test
	public void ilControlloColDichiaratoTornaAllaChiamataSeguente() throws Exception {
		// One instance for both calls, to show that state from the first call does not carry into
		// the second.
		ModSettore modSettore = new ModSettore();
		// Exclusion cause 2 turns the declaration cross-checks off for this exchange only.
		modSettore.liquidaRecord(modificato("td23u_quadroF.txt", "#Regime_F=1", "#Regime_F=1\n#Flag_Esclusione_F=2"));
		// Drops the first call's records so that codici() reports only the second call.
		Diagnostici.records.clear();
		modSettore.liquidaRecord(esempio("td23u_quadroF.txt"));
		// The unedited sample gives 407 again, so the exclusion applied to the earlier exchange
		// only.
		assertEquals("[407]", codici().toString());
	}

	@Test
	public void senzaElencoDiRecordDaSoloLAnomalia816() throws Exception {
		AreaColloquioStudi area = new ModSettore().liquidaRecord(new ColloquioUnico() {
			// A null record list is handled like an empty one and gives the same single 816 at
			// level 16.
			public Vector getRecords() { return null; }
		});
		assertEquals("[816]", codici().toString());
		assertEquals(16, area.getMaxLivelloErrore());
	}

	@Test
	public void posizioneSenzaRecordSSegnalataUnaVolta() throws Exception {
		String testo = new String(Files.readAllBytes(Paths.get("stubs/esempi/td23u_ok.txt")), "UTF-8");
		String t = null;
		StringBuilder sb = new StringBuilder();
		for (String riga : testo.split("\n")) {
			// Every line that starts with S is dropped, so no position in the copy has S records.
			if (riga.startsWith("S"))
				continue;
			if (riga.startsWith("T"))
				t = riga;
			sb.append(riga).append("\n");
		}
		// Writing that T line again at the end adds a position with no S records, which must be
		// reported once, as a single 803.
		sb.append(t).append("\n");
		File f = File.createTempFile("esempio", ".txt");
		Files.write(f.toPath(), sb.toString().getBytes("UTF-8"));
		try {
			new ModSettore().liquidaRecord(Esempio.leggi(f.getPath()));
		} finally {
			f.delete();
		}
		assertEquals("[803]", codici().toString());
	}
}
