/*
 * Runs the main methods of LeggiRisorse and CalcoloAsSet and checks what they print to standard
 * output, which is captured through a temporary System.out redirection.
 */
package zallavo.IDTE.studi2009.modelEntity;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

/** The main methods of LeggiRisorse and CalcoloAsSet on the data files they read. */
public class RisorseMainTest {

	/**
	 * Swaps System.out for a UTF-8 stream over a buffer, runs the main method, then decodes the
	 * buffer with the same charset.
	 */
	static String stampa(Runnable main) throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buffer, true, "UTF-8"));
		try {
			main.run();
		} finally {
			// Restored in finally so a main that throws does not leave System.out pointing at the
			// buffer for later tests.
			System.setOut(out);
		}
		return buffer.toString("UTF-8");
	}

	@Test
	public void leggiRisorseStampaITipiDeiCampi() throws Exception {
		String s = stampa(() -> LeggiRisorse.main(new String[0]));
		// Passing the output as the message shows the whole printout when the check fails.
		assertTrue(s, s.startsWith("{") && s.contains("CFM="));
	}

	@Test
	public void calcoloAsSetStampaICoefficientiDeiDueStudi() throws Exception {
		String s = stampa(() -> CalcoloAsSet.main(new String[0]));
		assertTrue(s, s.startsWith("SD07B") && s.contains("SM03A"));
	}
}
