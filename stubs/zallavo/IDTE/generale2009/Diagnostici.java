package zallavo.IDTE.generale2009;

import java.util.Vector;

/**
 * Stand-in for the host program's Diagnostici (package generale2009, not part of this module):
 * it collects the diagnostic records that the module writes.
 */
public class Diagnostici {
	public static int numeroErroriRicevute = 0;
	public static long startRec = 0;
	public static Vector<String> records = new Vector<String>();

	public static void scriviDiagnostici(String recordDgn) {
		records.addElement(recordDgn);
	}
}
