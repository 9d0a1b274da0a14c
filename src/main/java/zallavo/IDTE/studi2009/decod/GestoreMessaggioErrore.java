/*
 * Turns one diagnostic record into display lines. interpretaRecordsDGN parses the record with
 * InterpreteRecordDGN and decodes the severity. It builds a study/activity/progressive line and
 * fills the message template found by error code. getErrori loads the templates once from a
 * classpath table into errori, and creaMappaCodiceDescrizione caches K-code descriptions per study
 * in mappaStudioCodiciDescr. All fields are static: v_str and arr_str are rebuilt on every
 * interpretaRecordsDGN call, while the two caches persist for the life of the class.
 */
package zallavo.IDTE.studi2009.decod;

import zallavo.IDTE.studi2009.utility.MetodiUtili;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.Vector;

public class GestoreMessaggioErrore {

	private static StringBuffer diagnostici = null;

	/**
	 * Stays null until the first getErrori call fills it; once set it is never reloaded.
	 */
	private static Hashtable errori = null;

	private static String[] arr_str = null;

	/**
	 * Rebuilt on each interpretaRecordsDGN call; arr_str is the returned array, so a new call
	 * replaces the field but not arrays already handed out.
	 */
	private static Vector v_str = null;

	//nella variabile mappaStudioCodiciDescr viene memorizzata per ogni studio (chiave) una mappa
	//(valore) i cui elementi sono:
	//-il codice (chiave)
	//-la descrizione associata al codice (valore)
	private static Map<String, Map<String, String>> mappaStudioCodiciDescr = new Hashtable<String, Map<String,String>>();

	private static String decodificaGravitaErrore(String str) {
		// parseInt throws NumberFormatException on a non-numeric severity; any number other than
		// 4, 8, 14 or 16 maps to null.
		int gravitaErrore = Integer.parseInt(str);

		switch (gravitaErrore) {
		case (4):
			return "(*)";
		case (8):
			return "(**)";
		case (14):
			return "(***C)";
		case (16):
			return "(***)";
		default:
			return null;
		}
	}

	private static String decodificaToken(String code, String value) {

		// Characters 1 to 3 of the error code choose the wording, so the code must be at least
		// four characters long, and only a value of exactly 0 or 1 is translated; e.g. code
		// characters 167 with value 1 give Non calcolabile, value 0 gives Calcolabile, value 2
		// comes back as 2.
		if ((code.substring(1, 4).equals("167") || code.substring(1, 4).equals("188"))
				&& (value.equals("0") || value.equals("1"))) {
			return (toBoolean(value) ? "Non calcolabile" : "Calcolabile");
		} else if ((code.substring(1, 4).equals("168") || code.substring(1, 4).equals("189"))
				&& (value.equals("0") || value.equals("1"))) {
			return (toBoolean(value) ? "Non coerente" : "Coerente");
		} else if ((code.substring(1, 4).equals("169") || code.substring(1, 4).equals("190"))
				&& (value.equals("0") || value.equals("1"))) {
			return (toBoolean(value) ? "Negativo" : "Positivo");
		} else {
			return value;
		}
	}

	private static String formattaMessaggio(String codiceStudio, String messaggio, String[] gruppiCampi, String codiceErrore) {

		// A code with no template yields this fixed text rather than null.
		if (messaggio == null) {
			return "Mancata corrispondenza fra il codice dell'errore ed il messaggio associato.";
		}

		int numeroTokens = 0;
		String[] tokens = new String[] { "##", "@@", "$$", "&&", "%%", "\u00B0\u00B0" };
		int[] indiciTokens = new int[6];

		// Conta i segnaposto presenti nel messaggio
		for (int i=0; i<tokens.length; i++) {
			// Each token counts once however often it appears; e.g. "Campo ## vale @@ o ##" has
			// two tokens, so exactly two field groups are required.
			int indice = messaggio.indexOf(tokens[i]);
			if (indice != -1) {
				numeroTokens++;
				indiciTokens[i] = indice;
			}
		}

		if (numeroTokens == 0) {
			return messaggio;
		}

		// A count mismatch returns a fixed text instead of filling the template partly.
		if (numeroTokens != gruppiCampi.length) { return "Incongruenza tra il numero di parametri presenti nel messaggio e i parametri presenti sul record del file DGN."; }
		// A first group starting with K is overwritten in the caller's array by its study
		// description plus the code in brackets, e.g. K01 described as Addetti becomes "Addetti
		// (K01)"; a code with no description stays as it is.
		if (gruppiCampi[0].startsWith("K")) {
			Map<String, String> mappaCodiceDescrizione = creaMappaCodiceDescrizione(codiceStudio);
			String code2Descrizione = mappaCodiceDescrizione.get(gruppiCampi[0]);
			if (code2Descrizione  != null) {
				        StringBuffer sbTemp = new StringBuffer(code2Descrizione).append(" (").append(gruppiCampi[0]).append(")");
				        gruppiCampi[0] = sbTemp.toString();
			}
		}

		// Tokens are taken from the front of the list, so a message using "@@" without "##" keeps
		// its "@@" unreplaced; messages must use tokens in order.
		for (int i=0; i<numeroTokens; i++) {
			// Every occurrence of the token is replaced by the matching group, trimmed and passed
			// through decodificaToken.
			messaggio = replaceString(messaggio, tokens[i], decodificaToken(codiceErrore, gruppiCampi[i].trim()));
		}

		return messaggio;
	}
	
	private static Map<String, String> creaMappaCodiceDescrizione(String  codiceStudio) {
		Map<String, String> mappaCodiceDescrizione = mappaStudioCodiciDescr.get(codiceStudio);
		if (mappaCodiceDescrizione == null) {
			List<String> righeTabella = zallavo.IDTE.studi2009.libreria.common.MetodiUtili.leggiFile(MetodiUtili.getPathFileStudio(codiceStudio));
			mappaCodiceDescrizione = new Hashtable<String, String>();
			String code = null;
			String descrizione = null;
			String rigaTabella ;
			StringTokenizer stRigaTabella;
			for (Iterator<String> iter = righeTabella.iterator(); iter.hasNext(); ) {
				rigaTabella = iter.next();
				// StringTokenizer merges consecutive asterisks, so an empty field shifts the
				// following fields left.
				stRigaTabella = new StringTokenizer(rigaTabella, "*");
				// Rows with fewer than three fields are skipped; the first field is ignored and
				// the second is the code.
				if (stRigaTabella.countTokens() >= 3) {
					stRigaTabella.nextToken();
					code = stRigaTabella.nextToken();
					if (code.startsWith("K")){
						descrizione = stRigaTabella.nextToken();
						// The description is cut at its first colon and then at #O, e.g. "Addetti:
						// totale" becomes "Addetti".
						int indiceDuePunti = descrizione.indexOf(":");
						if (indiceDuePunti != -1) {
							descrizione = descrizione.substring(0, indiceDuePunti);
						}
						int indiceCancellettoO = descrizione.indexOf("#O");
						if (indiceCancellettoO != -1) {
							descrizione = descrizione.substring(0, indiceCancellettoO);
						}	
						mappaCodiceDescrizione.put(code, descrizione);
					}
				} 
			}
			// The map is cached even when empty, so a study with no K rows is not read again.
			mappaStudioCodiciDescr.put(codiceStudio, mappaCodiceDescrizione);
			return mappaCodiceDescrizione;
		}
		return mappaCodiceDescrizione;
	}

	private static Hashtable getErrori() {
		String FILE_ANOMALIE_ERRORI = "/zallavo/IDTE/studi2009/decod/erroristudi.txt";
		if (errori == null) {
			try {
				BufferedReader raf = new BufferedReader(
						(new InputStreamReader(GestoreMessaggioErrore.class.getResourceAsStream(FILE_ANOMALIE_ERRORI))));
				StringTokenizer st;
				// errori is assigned before reading, so after an IOException the partly filled
				// table stays and is not reloaded.
				errori = new Hashtable();
				String record = raf.readLine();
				String errorMsg, errorCode;
				while (record != null) {
					// Each line needs at least two asterisk-separated fields, or nextToken throws
					// NoSuchElementException; a repeated code keeps the later message.
					st = new StringTokenizer(record, "*");
					errorCode = st.nextToken();
					errorMsg = st.nextToken();
					errori.put(errorCode, errorMsg);
					record = raf.readLine();
				}
				raf.close();
			} catch (IOException ioe) {
				ioe.printStackTrace();
			}
		}
		return errori;
	}

	public static String[] interpretaRecordsDGN(String recordDGN, boolean isControlli) {

		diagnostici = new StringBuffer();
		v_str = new Vector();

		InterpreteRecordDGN ir = new InterpreteRecordDGN(recordDGN);

		String tipoErrore = ir.getTipoErrore();

		// tipoErrore must hold at least 17 characters: index 3 is the record type, 4 to 8 the
		// study, 9 to 14 the activity, 15 to 16 the progressive.
		String record = tipoErrore.substring(3, 4).trim();
		String codiceStudio = tipoErrore.substring(4, 9).trim();
		String codiceAttivita =tipoErrore.substring(9, 15).trim();
		String progressivo = tipoErrore.substring(15, 17).trim();
		String gravitaErrore = decodificaGravitaErrore(ir.getGravitaErrore());
		String codiceErrore = ir.getCodiceErrore();

		// The severity marker leads the array only in control mode.
		if (isControlli)
			v_str.addElement(gravitaErrore);

		v_str.addElement("Record tipo " + record);

		boolean flag = false;
		String str = "";
		// Non-empty parts are joined with " - " and the line is added only if at least one exists,
		// e.g. study UNI09 and progressive 01 with no activity give "Studio UNI09 - Progressivo
		// 01".
		if (codiceStudio != null && codiceStudio.trim().length() > 0) {
			flag = true;
			str = "Studio " + codiceStudio;
		}

		if (codiceAttivita != null && codiceAttivita.trim().length() > 0) {
			if (flag) {
				str += " - ";
			}
			flag = true;
			str += "Attivita\' " + codiceAttivita;
		}

		if (progressivo != null && progressivo.trim().length() > 0) {
			if (flag) {
				str += " - ";
			}
			flag = true;
			str += "Progressivo " + progressivo;
		}
		if (flag) {
			v_str.addElement(str);
		}

		String messaggio = formattaMessaggio(codiceStudio, (String)getErrori().get(codiceErrore)
				, ir.getGruppiCampiErrati(), codiceErrore);

		if (messaggio != null) {
			v_str.addElement(messaggio);
		}
		// A newline element closes every record's group of lines.
		v_str.addElement("\n");

		arr_str = new String[v_str.size()];
		for (int i=0; i<v_str.size(); i++) {
			arr_str[i] = (String)v_str.elementAt(i);
		}

		return arr_str;

	}

	private static String replaceString(String src, String oldValue, String newValue) {

		// Scans left to right and resumes after each match, so a replacement that contains
		// oldValue is not replaced again; with no match the content of src is returned.
		int start = 0;
		int end = src.indexOf(oldValue);
		StringBuffer sb = new StringBuffer();

		while (end != -1) {
			sb.append(src.substring(start, end)).append(newValue);
			start = end + oldValue.length();
			end = src.indexOf(oldValue, end + oldValue.length());
		}

		sb.append(src.substring(start));

		return sb.toString();
	}

	public static boolean stringToBoolean(String str) {

		// Only the exact string 1 is true; null, 0 and " 1" are false.
		if (str != null && str.equals("1")) {
			return true;
		}
		return false;

	}
	
	public static boolean toBoolean(String str) {
		return GestoreMessaggioErrore.stringToBoolean(str);
	}
}
