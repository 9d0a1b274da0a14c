package zallavo.IDTE.generale2009;

import java.util.Vector;

/**
 * Stand-in for the host program's TestInvisibile (package generale2009, not part of this module):
 * it collects the diagnostic records of the invisible test mode.
 */
public class TestInvisibile {
	public static Vector<String> records = new Vector<String>();

	public static void scriviDiagnostici(String recordDgn) {
		records.addElement(recordDgn);
	}
}
