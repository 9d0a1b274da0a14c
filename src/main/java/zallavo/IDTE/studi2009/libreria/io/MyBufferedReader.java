package zallavo.IDTE.studi2009.libreria.io;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;
import java.util.Vector;

/**
 * BufferedReader that can read all the remaining lines at once.
 */
public class MyBufferedReader extends BufferedReader {

	public MyBufferedReader(Reader in) {
		super(in);
	}

	/**
	 * Reads the remaining lines, without their terminators, up to the end of the stream. The
	 * reader is not closed.
	 */
	public String[] readLines() throws IOException {
		// An empty stream gives an empty array, never null.
		Vector<String> righe = new Vector<String>();
		// readLine accepts "\n", "\r" or "\r\n" and still returns a last line that has no
		// terminator.
		String riga = readLine();
		while (riga != null) {
			righe.addElement(riga);
			riga = readLine();
		}
		return righe.toArray(new String[righe.size()]);
	}
}
