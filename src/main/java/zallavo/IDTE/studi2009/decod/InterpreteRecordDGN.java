package zallavo.IDTE.studi2009.decod;

import java.util.regex.Pattern;

/**
 * Splits a diagnostic record, as built by anomalie.Anomalia.getRecordDgn, into its fixed-width
 * parts:
 *
 * <pre>
 * [0]        "1"
 * [1,17)     codice fiscale, padded with spaces
 * [17,19)    gravita' errore, 2 digits (04, 08, 14, 16)
 * [19,23)    codice errore, "8" + 3 digits
 * [23,40)    tipo errore: "YYZ" + tipo record (1) + studio (5) + attivita' (6) + progressivo (2)
 * [40,100)   campi errati: groups separated by "*", fields in a group separated by ","
 * [100,105)  numero del record di partenza
 * </pre>
 *
 * A record shorter than 105 characters reads as if padded with spaces.
 */
public class InterpreteRecordDGN {

	/**
	 * Each field runs from its own start to the next constant's start, so moving one offset
	 * resizes two fields.
	 */
	private static final int INIZIO_GRAVITA = 17;
	private static final int INIZIO_CODICE_ERRORE = 19;
	private static final int INIZIO_TIPO_ERRORE = 23;
	private static final int INIZIO_CAMPI_ERRATI = 40;
	private static final int INIZIO_START_REC = 100;

	private static final String SEPARATORE_GRUPPI = "*";

	/**
	 * Kept as given; a null record makes every getter throw NullPointerException from campo.
	 */
	private String recordDGN;

	public InterpreteRecordDGN(String recordDGN) {
		this.recordDGN = recordDGN;
	}

	public String getGravitaErrore() {
		return campo(INIZIO_GRAVITA, INIZIO_CODICE_ERRORE);
	}

	public String getCodiceErrore() {
		return campo(INIZIO_CODICE_ERRORE, INIZIO_TIPO_ERRORE);
	}

	/**
	 * The 17-character key: "YYZ", record type, study, activity and progressive number.
	 */
	public String getTipoErrore() {
		return campo(INIZIO_TIPO_ERRORE, INIZIO_CAMPI_ERRATI);
	}

	/**
	 * The groups of the wrong-field text, split on "*", in order. The padding after the last group
	 * is dropped; a blank text gives no groups. For example "K001A,1*0   " gives {"K001A,1", "0"}.
	 */
	public String[] getGruppiCampiErrati() {
		String campi = campo(INIZIO_CAMPI_ERRATI, INIZIO_START_REC);
		int fine = campi.length();
		// Only trailing spaces are dropped, so a leading blank stays in the first group.
		while (fine > 0 && campi.charAt(fine - 1) == ' ') {
			fine--;
		}
		campi = campi.substring(0, fine);
		if (campi.length() == 0) {
			return new String[0];
		}
		// The negative limit keeps empty groups, so each "*" always separates two groups.
		return campi.split(Pattern.quote(SEPARATORE_GRUPPI), -1);
	}

	/**
	 * Characters [inizio, fine) of the record, padded with spaces where the record is shorter.
	 */
	private String campo(int inizio, int fine) {
		// The result always has exactly fine - inizio characters, e.g. campo(17, 19) is always 2
		// long.
		StringBuffer sb = new StringBuffer(fine - inizio);
		// A start at or past the end appends nothing, so the field comes back all spaces instead
		// of substring throwing.
		if (inizio < recordDGN.length()) {
			sb.append(recordDGN.substring(inizio, Math.min(fine, recordDGN.length())));
		}
		while (sb.length() < fine - inizio) {
			sb.append(' ');
		}
		return sb.toString();
	}
}
