package zallavo.IDTE.studi2009.studi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.Before;
import org.junit.Test;

import zallavo.IDTE.generale2009.ColloquioUnico;
import zallavo.IDTE.generale2009.Diagnostici;
import zallavo.IDTE.generale2009.Esempio;

/** ModSettore.liquidaRecord as the host calls it, on the sample declarations of stubs/esempi. */
public class ModSettoreTest {

	static ColloquioUnico esempio(String nome) throws Exception {
		return Esempio.leggi("stubs/esempi/" + nome);
	}

	/** Runs the module on a sample and returns the error codes of its diagnostic records. */
	static Vector<String> codici(AreaColloquioStudi area) {
		Vector<String> codici = new Vector<String>();
		for (String dgn : Diagnostici.records)
			codici.add(dgn.substring(20, 23));
		return codici;
	}

	@Before
	public void azzera() {
		Diagnostici.records.clear();
	}

	@Test
	public void senzaRecordDaSoloLAnomalia816() throws Exception {
		AreaColloquioStudi area = new ModSettore().liquidaRecord(new ColloquioUnico());
		assertEquals("[816]", codici(area).toString());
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
		assertEquals("[908]", codici(area).toString());
		assertEquals(14, area.getMaxLivelloErrore());
	}
}
