package zallavo.IDTE.studi2009.gericomotore.modelEntity;

import zallavo.IDTE.studi2009.libreria.common.MetodiUtili;
import zallavo.IDTE.studi2009.libreria.gerico.GericoConstants;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Date;
import java.util.Vector;

/**
 * Butto fuori un elenco di operazioni
 */
public class CorrettiviSet implements GericoConstants {

	/**
	 * Scrivo le righe nel file <code>nomeFile</code> sotto <code>PATH_INIZIALE</code>.
	 * @param append indica se aprire il file in modalità append (true) o overwrite (false);
	 */
	public static boolean scriviTrace(Vector<?> righe, String nomeFile, boolean append) {
    	// Any IOException while opening or writing ends with false after logging; a writer already
    	// opened is then left unclosed.
    	try {
	    	String riga=null;
			// The name is concatenated directly onto PATH_INIZIALE, so any separator has to be
			// part of one of the two strings.
			FileWriter outf = new FileWriter(  PATH_INIZIALE +nomeFile, append );      
			BufferedWriter out = new BufferedWriter( outf );
			//intestazione con la data solo quando il file viene sovrascritto
			if (!append) {
				Date d = new Date();
				riga = MetodiUtili.dataAStringa(d);
				out.write(riga);
				out.newLine();
				out.newLine();
			}
			for (int i = 0; i < righe.size(); i++) {
				riga = String.valueOf(righe.elementAt(i));
				out.write(riga);
				out.newLine();
	    	}
			out.close();
	    	outf.close();
	    	return(true);
    	} catch (IOException ioe) {
    		MetodiUtili.logEccezioni(ioe);  	
    		return(false);
    	}
    }
}
