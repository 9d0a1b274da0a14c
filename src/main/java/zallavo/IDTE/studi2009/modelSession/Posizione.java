/*
 * Keeps one position as a table of field models (campi) built from specification lines, together
 * with the controls that validate those fields. It moves values between that table, stored
 * document hashtables, fixed-width S/U and T records, and the calculation engine. initialize
 * builds the head, model and frame fields and their controls; leggi, leggiRecords and
 * apriPosizione fill in values; eseguiControlliDocumento runs the controls into messaggioErrore;
 * calcola hands a flat copy of the fields to MotoreCtrl and records what comes back. Multiple
 * frames are laid out in quadroMultiplo as numeroMaxQuadri equal blocks of specs, and the current
 * frame count is read from the field named by codiceNumeroQM on every call, so changing that field
 * changes what every frame method sees. Control specs of later frames are derived from frame one's
 * by shifting their field codes by an offset.
 */
package zallavo.IDTE.studi2009.modelSession;

import zallavo.IDTE.studi2009.anomalie.Anomalia;
import zallavo.IDTE.studi2009.anomalie.ControlloFormaleException;
import zallavo.IDTE.studi2009.anomalie.NonCoerenzaException;
import zallavo.IDTE.studi2009.campi.AlfaNumericModel;
import zallavo.IDTE.studi2009.campi.AlfaNumericModelMultiLine;
import zallavo.IDTE.studi2009.campi.CodAttModel;
import zallavo.IDTE.studi2009.campi.CodCAFModel;
import zallavo.IDTE.studi2009.campi.CodFiscModel;
import zallavo.IDTE.studi2009.campi.CodStudioModel;
import zallavo.IDTE.studi2009.campi.CodiceCatastaleModel;
import zallavo.IDTE.studi2009.campi.ComboBoxCustomModel;
import zallavo.IDTE.studi2009.campi.ComboBoxFile;
import zallavo.IDTE.studi2009.campi.ComboBoxModel;
import zallavo.IDTE.studi2009.campi.DateModel;
import zallavo.IDTE.studi2009.campi.DecimaleModel;
import zallavo.IDTE.studi2009.campi.DefaultNumericModel;
import zallavo.IDTE.studi2009.campi.GericoModel;
import zallavo.IDTE.studi2009.campi.NumericModel;
import zallavo.IDTE.studi2009.campi.ProgressivoStudioModel;
import zallavo.IDTE.studi2009.campi.ProvinciaModel;
import zallavo.IDTE.studi2009.campi.RangeNumericModel;
import zallavo.IDTE.studi2009.campi.SettMercModel;
import zallavo.IDTE.studi2009.campi.SettMercModelAmb;
import zallavo.IDTE.studi2009.campi.SettMercModelBev;
import zallavo.IDTE.studi2009.campi.StringConstantModel;
import zallavo.IDTE.studi2009.campi.StringModel;
import zallavo.IDTE.studi2009.campi.ToggleButtonModel;
import zallavo.IDTE.studi2009.campi.UpperCaseLettersModel;
import zallavo.IDTE.studi2009.campi.ValutaNumericModel;
import zallavo.IDTE.studi2009.campi.ValutaNumericModelConSegno;
import zallavo.IDTE.studi2009.controlli.GericoControllo;
import zallavo.IDTE.studi2009.controlli.GericoWarning;
import zallavo.IDTE.studi2009.gericomotore.calcolo.Calcolo;
import zallavo.IDTE.studi2009.gericomotore.calcolo.normalita.cablature.RendiNormaleINE2006TG40UoTG69UoUG44U;
import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;
import zallavo.IDTE.studi2009.gericomotore.common.Log;
import zallavo.IDTE.studi2009.gericomotore.common.LogSystem;
import zallavo.IDTE.studi2009.gericomotore.common.fsm.FSMMotoreCalcolo;
import zallavo.IDTE.studi2009.gericomotore.common.fsm.StatoMotoreCalcolo;
import zallavo.IDTE.studi2009.gericomotore.controller.MotoreCtrl;
import zallavo.IDTE.studi2009.gericomotore.modelEntity.CalcoloSet;
import zallavo.IDTE.studi2009.libreria.gerico.GericoConstants;
import zallavo.IDTE.studi2009.libreria.gerico.UtilityGerico;
import zallavo.IDTE.studi2009.modelEntity.ModelloSet;
import zallavo.IDTE.studi2009.modelEntity.PosizioneSet;
import zallavo.IDTE.studi2009.utility.FiltroPosizione;
import zallavo.IDTE.studi2009.utility.MetodiUtili;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.Vector;

public final class Posizione implements GestioneQuadroMultiplo,
		GericoConstants {

	/**
	 * Record type that selects which spec files initialize loads: RECORD_S or RECORD_U.
	 * leggiRecords overwrites it with the first character of each record it reads, so afterwards
	 * it holds the type of the last record, for example "T".
	 */
	private String tipoRecord;

	/**
	 * Key of the position. The ChiaveStudio(String,int) constructor leaves it null, and
	 * completaChiave replaces it with a key rebuilt from the field values after a read.
	 */
	private ChiaveStudio chiave;

	/**
	 * Passed to every CodiceCatastaleModel that creaCodiceCatastaleModel builds, so it must be set
	 * before initialize runs.
	 */
	private boolean batchComune;

	private String codiceStudio;

	private int tipoReddito;

	/**
	 * Holds two kinds of element: GericoControllo instances for ordinary controls, and the frame
	 * name as a String, which marks where the per-frame controls kept in controlliQM are
	 * evaluated. eseguiControlliDocumento and getControlliQuadro branch on that instanceof check.
	 */
	private Vector controlli;

	private Vector controlliComuneProvincia;

	private Vector campiErrati;

	/**
	 * One Vector of control spec strings per frame. Element 0 receives frame one's lines in
	 * costruisciControllo, and aggiornaSpecificheControlliQM appends renumbered copies so that
	 * element i serves frame i+1.
	 */
	private Vector specificheControlliQM;

	/**
	 * One Vector of GericoControllo per frame that has controls. Element 0 is filled from the spec
	 * file; costruisciControlloQM appends further elements in frame order, and
	 * rimuoviQuadroMultiplo drops the last one.
	 */
	private Vector controlliQM;

	/**
	 * Signed-value models met while values are being set. Their companion sign fields are applied
	 * only after every value is in place, because a hashtable read gives no guarantee that the
	 * sign arrives after the value.
	 */
	private Vector vettoreSNM;

	/**
	 * Codes of the head fields in spec order. Records concatenate their formatted values in this
	 * order, and sezionaRecordPosizionale reads them back at the same offsets.
	 */
	private Vector vecTesta;

	/**
	 * Codes of fields flagged S or X, in spec order; they form the positional part of an S or U
	 * record.
	 */
	private Vector chiaviCampiPosizionali;

	/**
	 * Codes of T-flagged fields that start with "K". aggiornaCampiCalcolo copies engine results
	 * into them, and formattaAreaCalcolo resets them.
	 */
	private Vector chiaviCampiCalcolo;

	/**
	 * Codes written as code/value pairs into T records, in this order. initialize inserts every
	 * frame field code directly after the frame-count code.
	 */
	private Vector chiaviCampiNonPosizionali;

	/**
	 * Flat Vector of String[] field specs for every field of every possible frame, arranged as
	 * numeroMaxQuadri consecutive blocks of equal size, so a spec sits at frame * fieldsPerFrame +
	 * field. Element [0] is the model type and element [1] is the spec line, whose first six
	 * characters are the field code.
	 */
	private Vector quadroMultiplo;

	private Vector vecMsgErrori;
	private Vector vecMsgWarning;

	/**
	 * GericoWarning list that eseguiWarning scans, filtering by frame name.
	 */
	private Vector warning;

	/**
	 * Table from code to GericoModel, shared by every read, write, record build and control;
	 * GericoControllo.getIstanza receives it when controls are built.
	 */
	private Hashtable campi;

	/**
	 * Flat table from code to string that calcola last handed to the engine. Result keys such as
	 * KGRIST are read from it afterwards, and aggiornaCampiCalcolo copies K values back from it.
	 */
	private Hashtable hashCampiMotore;

	private Map<String, String> mappaSalvataggioCampiRicalcolo = new Hashtable<String, String>();
	private Hashtable<String, String> hashCampiMotoreRicalcolo;

	/**
	 * getFlagCalcolabile reports true as "0" and false as "1".
	 */
	private boolean flagCalcolabile;

	/**
	 * Set by calcola from Calcolo.studioCoerente; getFlagCoerente uses the same inverted "0"/"1"
	 * mapping.
	 */
	private boolean flagCoerente;

	/**
	 * Declared revenue as text, "0" after initialize. impostaRicavoDichiarato computes it from the
	 * accounting fields, and calcola replaces it with the engine's figure.
	 */
	private String ricavoDichiarato;

	private int inizioAreaCalcolo;

	/**
	 * Maximum number of frames, taken from the last '*' token of the NQ spec line. It stays zero
	 * until such a line is seen, and while it is zero getNumeroCampiMultiplo returns 0.
	 */
	private int numeroMaxQuadri;

	/**
	 * Code of the field holding the current frame count; it is "" until an NQ spec line sets it.
	 * creaSpecificaCE also uses its first character to tell frame field codes apart from other
	 * codes.
	 */
	private String codiceNumeroQM;

	/**
	 * Codes whose values were rejected while the frame section of a T record was open.
	 * sezionaRecordT uses it to decide, for each frame left at defaults, whether any of that
	 * frame's codes was rejected.
	 */
	private Hashtable codiciErratiQM = null;

	/**
	 * Anomalia objects collected by reads, coherence checks and controls. eseguiControlliDocumento
	 * appends to it without clearing it, and leggiRecords starts a new one.
	 */
	private Vector messaggioErrore;

	/**
	 * Non-null while sezionaRecordT is inside the frame section of a T record. The arrival of the
	 * count field creates it, and it is set back to null once the frame checks have been made.
	 */
	private Vector messaggioErroreQM;

	/**
	 * sezionaRecordT stops reading code/value pairs once 15 or fewer characters remain after the
	 * read position.
	 */
	private final int CODA_RECORD = 15;

	private final String RETURN = "\n";

	/**
	 * Offset at which sezionaRecordT starts reading pairs in a T record.
	 */
	private final int LUNGHEZZA_TESTA = 101;

	private final int MODEL_CODE = 0;

	private final int MODEL_ERRORDESCRIPTION = 1;

	private final int MODEL_LENGTH = 2;

	private final int MODEL_QUARTO_PARAMETRO = 3;

	private final String E_MODELLO_TIPO_REDD = "Il modello dichiarazione non e' coerente con il tipo reddito";

	private final String E_MOD_DICH_COD_STU = "Il modello dichiarazione non e' congruente con lo studio";

	private boolean isImpresa = false;

	public String nomeFile;

	/**
	 * Twelve-character trailer that closes each T record written by getRecordTabellari.
	 */
	private static final String CODA_T = "           A";

	/**
	 * Builds an S position from a study code and an income type alone; no key is set.
	 */
	public Posizione(String codice, int tipRedd) {
		this.codiceStudio = codice;
		this.tipoReddito = tipRedd;
		this.tipoRecord = RECORD_S;

		initialize();
	}

	/**
	 * The key supplies the study code and income type; tipoRecord selects the S or U spec files
	 * that initialize loads.
	 */
	public Posizione(ChiaveStudio chiaveStudio, String tipoRecord) {
		this.chiave = chiaveStudio;
		this.codiceStudio = chiave.getCodiceStudio();
		this.tipoReddito = chiave.getTipoReddito();

		this.tipoRecord = tipoRecord;
		initialize();
	}


	/**
	 * The flag is stored before initialize is called, because creaCodiceCatastaleModel reads it
	 * while the fields are being built.
	 */
	public Posizione(ChiaveStudio chiaveStudio, boolean comune) {
		this.chiave = chiaveStudio;
		this.codiceStudio = chiave.getCodiceStudio();
		this.tipoReddito = chiave.getTipoReddito();

		this.batchComune = comune;
		this.tipoRecord = RECORD_S;

		initialize();
	}


	public void aggiornaControlliModelQM(int indiceQM) {

	}

	/**
	 * Derives the control specs of frames 2 to numeroMaxQuadri from frame one's by rewriting each
	 * field code with an offset, and appends one Vector per frame to specificheControlliQM so that
	 * element i later feeds costruisciControlloQM(i). A spec has the form
	 * "<type>*<codes>%<text>&<refs>&...". The part before '%' is rebuilt by the helper for its
	 * type, the first '&' token after it is copied unchanged, and the remaining '&' tokens are
	 * message references that are shifted as well.
	 */
	private void aggiornaSpecificheControlliQM() {

		Vector descrizioniQM = new Vector();
		descrizioniQM = getQuadroMultiplo(0, 4);
		// The frame stride is the per-frame field count corrected by the two values that
		// verificaIncremento computes from frame one's specs.
		int inc = MetodiUtili.verificaIncremento(descrizioniQM)[0];
		int decr = MetodiUtili.verificaIncremento(descrizioniQM)[1];

		Vector specPrimoQM = (Vector) specificheControlliQM.firstElement();

		for (int i = 1; i <= getNumeroMaxQuadri() - 1; i++) {
			Vector specificheCtrlQ = new Vector();
			// For example, the third frame (i = 2), with 8 fields per frame and both corrections
			// 0, gets incremento 2 * 8 = 16.
			int incremento = i * (getNumeroCampiMultiplo() + inc - decr);
			for (int k = 0; k < specPrimoQM.size(); k++) {
				StringBuffer appo = new StringBuffer();
				StringTokenizer strTok = new StringTokenizer((String) specPrimoQM
						.elementAt(k), "%");
				String primaParte = strTok.nextToken();

				StringTokenizer strTok2 = new StringTokenizer(primaParte, "*");
				String tipoControllo = strTok2.nextToken();
				appo.append(tipoControllo);

				// Each helper returns the rebuilt code list, with each code preceded by '*', and
				// the list is appended after the type name. A type that none of these branches
				// handles keeps only its name before the '%'.
				if (tipoControllo.equalsIgnoreCase("CE")
						|| tipoControllo.equalsIgnoreCase("CEB")
						|| tipoControllo.equalsIgnoreCase("CP"))
					appo.append(creaSpecificaCE(strTok2, incremento));

				if (tipoControllo.equalsIgnoreCase("CUI"))
					appo.append(creaSpecificaCUI(strTok2, incremento));

				if (tipoControllo.equalsIgnoreCase("CR"))
					appo.append(creaSpecificaCR(strTok2, incremento));

				if (tipoControllo.equalsIgnoreCase("CT"))
					appo.append(creaSpecificaCT(primaParte, incremento));
				if (tipoControllo.equalsIgnoreCase("CT2"))
					appo.append(creaSpecificaCT(primaParte, incremento));

				if (tipoControllo.equalsIgnoreCase("C2"))
					appo.append(creaSpecificaC2(primaParte, incremento));

				appo.append("%");

				// The text between '%' and the first '&' is copied as it is; each later '&' token
				// is a reference group split on '*'.
				StringTokenizer strTok3 = new StringTokenizer(strTok.nextToken(),
						"&");
				appo.append(strTok3.nextToken());
				Vector descrizioni = new Vector();
				boolean chek = false;
				while (strTok3.hasMoreTokens()) {
					StringTokenizer strTok4 = new StringTokenizer(strTok3.nextToken(),
							"*");
					int numTok = strTok4.countTokens();
					String str = "";
					// For a CT control, only the first single-token reference takes this path.
					// When it contains '+', its codes are shifted one by one and written after a
					// single '&'; chek then closes this path for later groups.
					if (numTok == 1 && tipoControllo.equalsIgnoreCase("CT") && !chek)
						str = strTok4.nextToken();

					if (numTok == 1 && str.indexOf("+") != -1 && str.indexOf("*") == -1
							&& !chek) {
						StringTokenizer tok = new StringTokenizer(str, "+");
						String cod_descr = tok.nextToken();
						appo.append("&").append(creaCodCampoMsg(cod_descr, incremento))
								.append("+");

						while (tok.hasMoreTokens()) {
							String cod_desc = tok.nextToken();
							appo.append(creaCodCampoMsg(cod_desc, incremento));
						}

						chek = true;

					}
					else {
						// Every other group is kept as an array of its '*' tokens for the
						// rewriting loop below.
						if (numTok == 1 && tipoControllo.equalsIgnoreCase("CT") && !chek) {
							String[] campiMsg = new String[numTok];
							campiMsg[0] = str;
							descrizioni.addElement(campiMsg);
						} else {
							String[] campiMsg = new String[numTok];

							int size = campiMsg.length;
							for (int j = 0; j < size; j++)
								campiMsg[j] = strTok4.nextToken();
							descrizioni.addElement(campiMsg);
						}
					}
				}
				// Within each group, a token that contains a space is split into a code and the
				// text from the space onward. A token starting with a quote is literal text with
				// its first and last characters dropped, and any other token is a code shifted by
				// creaCodCampoMsg. Each group starts with '&' and its tokens are rejoined with
				// '*'; when there are no groups, a lone '&' ends the spec.
				if (!descrizioni.isEmpty()) {
					String descAggiornata = "";
					String descrizione = "";
					for (int y = 0; y < descrizioni.size(); y++) {
						appo.append("&");
						String campi[] = (String[]) descrizioni.elementAt(y);
						for (int z = 0; z < campi.length; z++) {
							if (campi[z].indexOf(" ") != -1 && !campi[z].startsWith("'")) {
								descrizione = campi[z].substring(campi[z].indexOf(" "));
								campi[z] = campi[z].substring(0, campi[z].indexOf(" "));
							}

							if (campi[z].startsWith("'")) {
								descAggiornata = campi[z].substring(1, campi[z].length() - 1);
							} else {
								descAggiornata = creaCodCampoMsg(campi[z], incremento);
							}
appo.append(descAggiornata);
							appo.append(descrizione);
							if (campi.length > 1 && z < campi.length - 1)
								appo.append("*");
						}
					}
				} else {
					appo.append("&");
				}
				specificheCtrlQ.addElement(appo.toString());
			}
			specificheControlliQM.addElement(specificheCtrlQ);
		}
	}

	/**
	 * Loads the stored document for the given key through PosizioneSet and, when one exists, fills
	 * the position through leggi; returns false when no document is found.
	 */
	public boolean apriPosizione(ChiaveStudio chiave) {
		PosizioneSet fileDocumento = new PosizioneSet();
		Hashtable hash = fileDocumento.apriDocumento(chiave);
		if (hash == null)
			return false;

		String omo = "0";
		if (chiave.getAnno() != 2008) {
			omo = "0";
		}

		return leggi(hash);
	}

	/**
	 * The engine works on a copy of the fields. The copy without zeroed extras is kept so that the
	 * result can report what the engine changed. Any exception ends the run (logEccezioni exits).
	 */
	public Calcolo calcola() {
		
		
		// The shared engine state machine must be in CALCOLO before the engine runs; the revenue
		// simulation below switches it away and then back.
		FSMMotoreCalcolo.getIstance().cambiaStatoCalcolo(StatoMotoreCalcolo.CALCOLO);
		
		
		
		// During the calculation, the static euro flag of ValutaNumericModel is the inverse of the
		// Euro field, and gestisciEuro later in this method restores it. Both flat copies are
		// therefore taken while the flag is inverted.
		impostaEuroCalcolo();
		
		try {

			Hashtable hashCampiMotoreIniziale = creaHashtablePerMotore(false);
			hashCampiMotore = creaHashtablePerMotore(true);

			// The filter is looked up by study code and frame-count code; null means the fields go
			// to the engine unfiltered.
			FiltroPosizione filtro = FiltroPosizione.getInstance(chiave.getCodiceStudio(), getCodiceNumeroQM());
			if (filtro != null) {
				
				hashCampiMotore = filtro.filtraCampi(hashCampiMotore);
				
				
				filtro.filtraCodeComune1Provincia1(hashCampiMotore);

			}

			
			// A log system with a normality log is registered before the engine is created.
			LogSystem logSystem = LogSystem.createLogSystem(1);
			Log logNormalita = new Log(1, LogSystem.LOG_NORMALITA);
			logSystem.addLog(logNormalita);
			
			MotoreCtrl motoreCtrl = new MotoreCtrl(hashCampiMotore);
			Calcolo calcolo = motoreCtrl.calcola();
			
			// These engine outputs are read as decimal strings; a missing key or non-numeric text
			// throws, and the exception ends in logEccezioni.
			double ricavoPuntualeCongruita = Double.parseDouble((String)hashCampiMotore.get("KGRIST"));
			double ricavoMinimo = Double.parseDouble((String) hashCampiMotore.get("KNRIMI"));
			double ricavoSoglia = 0.0;
			// For studies where isStudio2008 is false, the threshold is the larger of the minimum
			// revenue and the point revenue minus the anticrisis correctives, e.g. max(90000,
			// 100000 - 8000) = 92000. Studies where it is true take KARIST as it is.
			if(!UtilityGerico.isStudio2008(codiceStudio)){
				ricavoSoglia =	Math.max(ricavoMinimo, ricavoPuntualeCongruita - CalcoliUtili.getTotaleCorrettiviAnticrisi(hashCampiMotore));
			}
			else{
				ricavoSoglia = Double.parseDouble((String) hashCampiMotore.get("KARIST"));
			}
			double dRicavoDichiarato = calcolo.getRicavoDichiarato();
			// The ratio is computed only when declared revenue is non-zero and isStudio2009
			// rejects the study. With a threshold of 110000 and declared revenue of 100000 it is
			// 10000 / 100000 = 0.1, which reaches the limit and attaches the message.
			if(dRicavoDichiarato != 0.0 && !UtilityGerico.isStudio2009(calcolo.getCodiceStudio())){
				double adeguamento = (ricavoSoglia - dRicavoDichiarato) / dRicavoDichiarato;
				if(adeguamento >= 0.1){
					calcolo.setMessaggiRicavi(" (ATTENZIONE: e' dovuta la maggiorazione del 3% ai sensi dell'art.2, c.2-bis del D.P.R. n.195/1999)");
				}
			}
			
			// The position is congruous when KFCONG is "0" and normal when KNRIST and KGRIST hold
			// identical text.
			boolean flagCongruo = hashCampiMotore.get("KFCONG").equals("0");
			boolean flagNormale = ((String) hashCampiMotore.get("KNRIST")).equals((String)hashCampiMotore.get("KGRIST"));
			// When present, KSRIST and KSRIMI are reset so that they carry a figure only when the
			// simulation below provides one.
			if(hashCampiMotore.containsKey("KSRIST")){
				hashCampiMotore.put("KSRIST",String.valueOf("0.0"));
				hashCampiMotore.put("KSRIMI",String.valueOf("0.0"));
			}
			
			// Only for studies tg40u, tg69u and ug44u that are normal but not congruous, a second
			// engine run on a duplicate of the result table simulates the reductions under the
			// SIMULAZIONE_RICAVI state. The reduction is flagged not applicable when the simulated
			// point revenue is not lower: for example, 120000 against a simulated 125000. KSRIST
			// receives the smaller of the two, here 120000.
			if(!flagCongruo && flagNormale  && 
				(codiceStudio.equalsIgnoreCase("tg40u")||codiceStudio.equalsIgnoreCase("tg69u")||codiceStudio.equalsIgnoreCase("ug44u"))){
				Hashtable hashCampiDuplicata = MetodiUtili.duplicaHashtable(hashCampiMotore);
				MotoreCtrl motoreCtrlSimulaRiduzioni = new MotoreCtrl(hashCampiDuplicata);
				
				FSMMotoreCalcolo.getIstance().cambiaStatoCalcolo(StatoMotoreCalcolo.SIMULAZIONE_RICAVI);
				Calcolo calcoloConSimulazioneRiduzioni = motoreCtrlSimulaRiduzioni.calcola();
				
				double ricavoMinimoCongruita = Double.parseDouble((String) hashCampiMotore.get("KGRIMI"));
				double ricavoPuntualeCongruitaSimul = Double.parseDouble((String)hashCampiDuplicata.get("KGRIST"));
				double ricavoMinimoCongruitaSimul = Double.parseDouble((String) hashCampiDuplicata.get("KGRIMI"));
				if(ricavoPuntualeCongruita <= ricavoPuntualeCongruitaSimul){
					calcoloConSimulazioneRiduzioni.getCalcoloConRiduzione().setIsApplicabile(false);
				}
				// KSRIMI stays "0.0" unless isStudio2008 or isStudio2009 holds. In that case it
				// takes the smaller of the real and simulated minimum revenue, and a simulated
				// minimum that is not lower also marks the reduction not applicable.
				hashCampiMotore.put("KSRIMI", String.valueOf("0.0"));
				if(UtilityGerico.isStudio2008(codiceStudio) || UtilityGerico.isStudio2009(codiceStudio)){
					if(ricavoMinimoCongruita <= ricavoMinimoCongruitaSimul){
						calcoloConSimulazioneRiduzioni.getCalcoloConRiduzione().setIsApplicabile(false);
					} 
					double ricavoMinimoSimul = Math.min(ricavoMinimoCongruita, ricavoMinimoCongruitaSimul);
					hashCampiMotore.put("KSRIMI", String.valueOf(ricavoMinimoSimul));
				}
				double ricavoPuntualeSimul = Math.min(ricavoPuntualeCongruita, ricavoPuntualeCongruitaSimul);
				hashCampiMotore.put("KSRIST", String.valueOf(ricavoPuntualeSimul));
				
				
				calcolo.setCalcoloConRiduzioni(calcoloConSimulazioneRiduzioni.getCalcoloConRiduzione());
				FSMMotoreCalcolo.getIstance().cambiaStatoCalcolo(StatoMotoreCalcolo.CALCOLO);
			}
			
			
			// flagCoerente takes the engine's coherence verdict.
			flagCoerente = calcolo.studioCoerente();
			ricavoDichiarato = String.valueOf(Math.round(calcolo
					.getRicavoDichiarato()));
			gestisciEuro();
			
			// For studies accepted by isDaApplicareTrasformazione, the transformation is applied
			// to the engine's own position.
			if (RendiNormaleINE2006TG40UoTG69UoUG44U.isDaApplicareTrasformazione(codiceStudio)) {
				RendiNormaleINE2006TG40UoTG69UoUG44U rendiNormaleINE2006TG40UoTG69UoUG44U = new RendiNormaleINE2006TG40UoTG69UoUG44U();
				rendiNormaleINE2006TG40UoTG69UoUG44U.trasforma(calcolo.getPosizione());
			}
			
			// The engine result is compared against the copy taken before the extras were zeroed.
			calcolo.confrontaHashCampi(hashCampiMotoreIniziale);
			// Output lines and error messages accumulate across runs: these vectors are created on
			// first use and are not cleared here.
			if (calcolo.v_out != null) {
				if (v_out == null)
					v_out = new Vector();
				v_out.addAll(calcolo.v_out);
			}
			if (calcolo.messaggioErrore != null) {
				if (messaggioErrore == null)
					messaggioErrore = new Vector();
				messaggioErrore.addAll(calcolo.messaggioErrore);
			}
			// Stores the engine's declared revenue as double text, e.g. "100000.0".
			ricavoDichiarato = String.valueOf(calcolo.getRicavoDichiarato());

			return calcolo;
		} catch (Exception e) {
			MetodiUtili.logEccezioni(e);
		}

		return null;
	}

	/**
	 * Flattens campi into a table from code to trimmed text for the engine. Frame fields are
	 * renamed from their per-frame code to frame one's code plus a two-digit frame number, a
	 * QuadriMultipli entry carries the frame count, the first municipality or province field is
	 * named, and study-specific fixed keys are added. When azzeraMaggiorCV is true, the
	 * maggiorazione inputs listed below are overwritten with fixed values.
	 */
	private Hashtable creaHashtablePerMotore(boolean azzeraMaggiorCV) {
		GericoModel gm = null;

		String codice = null;
		String valore = null;

		Hashtable htPerMotore = new Hashtable();

		Enumeration enumeration = getCampi().keys();
		while (enumeration.hasMoreElements()) {
			codice = (String) enumeration.nextElement();
			gm = (GericoModel) getCampi().get(codice);
			valore = gm.getFormattedValue().trim();

			htPerMotore.put(codice, valore);
		}

		int nQuadMult = getNumeroQuadriMultipli();
		int nCampiMult = getNumeroCampiMultiplo();

		// With frames, frame one's types are scanned in field order, and the first CCM or PBM
		// field gives the code stored under comune1QuadroMultiplo or provincia1QuadroMultiplo; the
		// scan stops there, so at most one of the two keys is set.
		if (nQuadMult > 0) {
			
			String elemento = null;
			Vector vecModelQM = getQuadroMultiplo(0, 1);
			Vector vecCodiciQM = getQuadroMultiplo(0, 2);
			
			for (int i = 0;i<vecModelQM.size(); i++) {
				
				elemento = (String)vecModelQM.elementAt(i);
				if(elemento.equalsIgnoreCase("CCM")){
					htPerMotore.put("comune1QuadroMultiplo", vecCodiciQM.elementAt(i));
					break;
				}
				else if(elemento.equalsIgnoreCase("PBM")){
					htPerMotore.put("provincia1QuadroMultiplo", vecCodiciQM.elementAt(i));
					break;
				}	
			}
		}
		else{
			// Without frames, the T field codes that are six characters long and start with "B"
			// are scanned instead, for the first CodiceCatastaleModel or ProvinciaModel.
			for(int i = 0; i<chiaviCampiNonPosizionali.size(); i++){
				String codCampo = (String)chiaviCampiNonPosizionali.elementAt(i);
				if (codCampo.length() == 6 && codCampo.startsWith("B")) {
				gm = (GericoModel) getCampi().get(codCampo);
				if(gm != null){
					if(gm instanceof  CodiceCatastaleModel){
						htPerMotore.put("comune1QuadroMultiplo", codCampo);
						break;
					}
	          		else if (gm instanceof ProvinciaModel){
	          			htPerMotore.put("provincia1QuadroMultiplo", codCampo);
				    	break;
					}
				}
		}
	  }
			
		}
		

		// Example: with frame one's code "B00101", frame j = 2 gives "B0010103" and j = 9 gives
		// "B0010110". The frame's own code is then removed, so for frame one the unsuffixed entry
		// disappears.
		for (int i = 0; i < nCampiMult; i++) {
			String codiceRiferimento = (String) getQuadroMultiplo(0, 2)
					.elementAt(i);

			for (int j = 0; j < nQuadMult; j++) {
				StringBuffer sbCodice = new StringBuffer(codiceRiferimento);
				if (j < 9)
					sbCodice.append("0");

				sbCodice.append(j + 1);

				codice = (String) getQuadroMultiplo(j, 2).elementAt(i);
				gm = (GericoModel) getCampi().get(codice);
				valore = gm.getFormattedValue();
				
				// Frame values still at their default but not blank are sent as "0.0"; unlike the
				// plain fields, these values are not trimmed.
				if(gm.isDefaultValue() && !valore.trim().equals("")){
					valore = "0.0";
				}
				

				htPerMotore.put(sbCodice.toString(), valore);

				htPerMotore.remove(codice);

			}
		}

		htPerMotore.put("QuadriMultipli", Integer.toString(
				getNumeroQuadriMultipli(), 10));

		if (azzeraMaggiorCV) {
			htPerMotore.put("KNMACV", "0.0");

			htPerMotore.put("MaggiorKWH", "0.0");
			htPerMotore.put("MaggiorGiornate", "0.0");
			htPerMotore.put("MaggiorTempo", "0.0");
			htPerMotore.put("MaggiorGiornateLavorateAnno", "0.0");
			htPerMotore.put("MaggiorVBS", "0.0");

			htPerMotore.put("KNCARB", "0.0");

			htPerMotore.put("NEW_CARB", "-1");
			htPerMotore.put("MAGG_KM", "-1");

			htPerMotore.put("KNNUCV", "-1");
			htPerMotore.put("KNPSSN", "-1");
		}

		// Study codes are compared case-insensitively and only the first matching branch applies,
		// so the professional-study branch never runs for td40u, td41u, tg40u, tg69u or ug44u.
		if( codiceStudio.equalsIgnoreCase("td40u") || codiceStudio.equalsIgnoreCase("td41u") ) {
			htPerMotore.put("X99901", "0");
			htPerMotore.put("X99902", "0");
		} else
		if( codiceStudio.equalsIgnoreCase("tg40u") || codiceStudio.equalsIgnoreCase("tg69u")) {
			htPerMotore.put("X99901", "-1");
		} else
		if( codiceStudio.equalsIgnoreCase("ug44u")) {
			htPerMotore.put("X99901", "0");
		} else
		if ( UtilityGerico .isProfPrest(codiceStudio) && !codiceStudio.equalsIgnoreCase("TK29U")) {
			for ( int i = 4; i < 14; i++ ) {
				String indCampo = ( i <= 9 ) ? ( "0" ).concat( Integer.toString( i )) : Integer.toString( i );
				String codCampo = ( "D0" ).concat( indCampo ).concat( "01" );
				htPerMotore.put( "Maggior".concat( codCampo ), "0.0" );
			}
			
			if (codiceStudio.equalsIgnoreCase("uk02u")) {
				for ( int i = 14; i < 20; i++ ) {
					String indCampo = ( i <= 9 ) ? ( "0" ).concat( Integer.toString( i )) : Integer.toString( i );
					String codCampo = ( "D0" ).concat( indCampo ).concat( "01" );
					htPerMotore.put( "Maggior".concat( codCampo ), "0.0" );
				}
				return htPerMotore;
			} else if (codiceStudio.equalsIgnoreCase("uk17u")){
				for ( int i = 1; i < 4; i++ ) {
					String indCampo = ( i <= 9 ) ? ( "0" ).concat( Integer.toString( i )) : Integer.toString( i );
					String codCampo = ( "D0" ).concat( indCampo ).concat( "01" );
					htPerMotore.put( "Maggior".concat( codCampo ), "0.0" );
				}
				return htPerMotore;
			} else if (codiceStudio.equalsIgnoreCase("uk06u")){
				for ( int i = 1; i < 4; i++ ) {
					String indCampo = ( i <= 9 ) ? ( "0" ).concat( Integer.toString( i )) : Integer.toString( i );
					String codCampo = ( "D0" ).concat( indCampo ).concat( "01" );
					htPerMotore.put( "Maggior".concat( codCampo ), "0.0" );
				}
				for ( int i = 14; i < 30; i++ ) {
					String indCampo = ( i <= 9 ) ? ( "0" ).concat( Integer.toString( i )) : Integer.toString( i );
					String codCampo = ( "D0" ).concat( indCampo ).concat( "01" );
					htPerMotore.put( "Maggior".concat( codCampo ), "0.0" );
				}
				return htPerMotore;
			}
		}

		return htPerMotore;
	}

	/**
	 * Copies engine results from hashCampiMotore into the K fields of the calculation area.
	 * Numeric text is first rounded to a whole number, so "1234.5" becomes "1235"; non-numeric
	 * text is used unchanged. A rejected value is retried with its text before the first '.'. A
	 * missing key or any other failure is printed with the field code, and the loop moves on to
	 * the next field.
	 */
	private void aggiornaCampiCalcolo() {
		GericoModel gm = null;
		String codice = null;
		String valore = null;

		for (int i = 0; i < chiaviCampiCalcolo.size(); i++) {

			try {
				codice = (String) chiaviCampiCalcolo.elementAt(i);
				valore = ((String) getHashCampiMotore().get(codice)).trim();
				
				try{
					Double l = new Double(valore);
					valore = String.valueOf(Math.round(l));
				}catch(Exception e){}
				
				if (campi.containsKey(codice)) {
					gm = (GericoModel) getCampi().get(codice);
					try {
						gm.setValue(valore);
						campi.put(codice, gm);
					} catch (ControlloFormaleException e) {
						try {
							gm.setValue(valore.substring(0, valore.indexOf(".")));
						} catch (ControlloFormaleException e1) {
							e1.printStackTrace();
						}
						campi.put(codice, gm);
					}
				}
			} catch (Exception e) {
				System.out.println("codice = " + codice);
				e.printStackTrace();
			}
		}
	}

	/**
	 * Returns true when no stored document exists for the position's own key, as returned by
	 * getChiave.
	 */
	public boolean controllaPresenzaChiave(ChiaveStudio chiave) {
		PosizioneSet posizioneSet = new PosizioneSet();
		boolean esito = false;

		if (posizioneSet.getDocumento(getChiave()) == null)
			esito = true;

		return esito;
	}

	/**
	 * Returns {in current frames, frame field}. The result is {true, true} when the code belongs
	 * to a frame below the current count, {false, true} when it belongs only to a later possible
	 * frame, and {false, false} when it is not a frame field code. Every possible frame up to
	 * numeroMaxQuadri is searched.
	 */
	private boolean[] controllaValiditaCodice(String codice) {

		for (int i = 0; i < numeroMaxQuadri; i++) {
			Vector vecCodici = getQuadroMultiplo(i, 2);

			for (int j = 0; j < vecCodici.size(); j++)
				if (vecCodici.elementAt(j).equals(codice)) {

					if (i < getNumeroQuadriMultipli()) {
						return new boolean[] { true, true };
					} else
						return new boolean[] { false, true };
				}
		}

		return new boolean[2];
	}

	/**
	 * Builds one field model from a spec. [0] is the model type; [1] is the spec line, whose part
	 * before '#' split on '*' gives the code, error text, length and type-specific parameters; an
	 * optional [2] is the placement flag. A two-element spec comes from the head file and goes to
	 * vecTesta. With a flag, S or X makes the field positional, T or F makes it non-positional (a
	 * T field with a K code also joins the calculation area), NQ marks the frame-count field, and
	 * M adds it to no list. Any failure prints the line and logs it.
	 */
	private void costruisciCampo(String[] specificaCampo) {

		try {
			GericoModel gm = null;

			String type = specificaCampo[0];

			String spec_line = specificaCampo[1];
			Vector specif_lineVet = new Vector();

			StringTokenizer strTok = new StringTokenizer(spec_line, "#");
			String spec_block1 = strTok.nextToken();
			String spec_block2 = (strTok.hasMoreTokens()) ? strTok.nextToken() : null;

			strTok = new StringTokenizer(spec_block1, "*");
			while (strTok.hasMoreTokens())
				specif_lineVet.addElement(strTok.nextToken());

			gm = creaBeanModel(type, specif_lineVet);
			if (gm.getCode().equals("CodiceStudio"))
				gm.setValue(codiceStudio);
			campi.put(gm.getCode(), gm);

			if (specificaCampo.length == 2) {
				vecTesta.addElement((gm.getCode()));
			} else if (specificaCampo.length == 3) {

				if (specificaCampo[2].equalsIgnoreCase("S")
						|| specificaCampo[2].equalsIgnoreCase("X")) {
					chiaviCampiPosizionali.addElement(gm.getCode());
				} else if (specificaCampo[2].equalsIgnoreCase("T")) {
					chiaviCampiNonPosizionali.addElement(gm.getCode());
					if (gm.getCode().startsWith("K")) {
						chiaviCampiCalcolo.addElement(gm.getCode());
					}
				} else if( specificaCampo[2].equalsIgnoreCase( "M" )) {
				} else if( specificaCampo[ 2 ].equalsIgnoreCase( "NQ" )) {
					// estraiNumMaxQuadri reads the whole spec line, including any part after '#',
					// so the last '*' token of that line gives the maximum, e.g. "12" from a line
					// ending in "*12".
					codiceNumeroQM = gm.getCode();
					chiaviCampiNonPosizionali.addElement(codiceNumeroQM);
					numeroMaxQuadri = Integer
							.parseInt(estraiNumMaxQuadri(spec_line));
				} else if( specificaCampo[ 2 ].equalsIgnoreCase( "F" )) {
					chiaviCampiNonPosizionali.addElement(gm.getCode());
				}
			}

		} catch (Exception ex) {
			System.out.print("Riga errata: ");
			for (int i = 0; i < specificaCampo.length; i++)
				System.out.print(specificaCampo[i] + "*");
			System.out.println(" ");
			MetodiUtili.logEccezioni(ex);
		}

	}

	/**
	 * Builds one control from [0] the spec line, [1] the frame name and [2] a flag. Controls
	 * flagged M belong to frame one. The first such control creates element 0 of controlliQM and
	 * specificheControlliQM and leaves the frame name in controlli as the marker; every M control
	 * is named "<frame> 1" and its spec is kept for later renumbering. All other controls go
	 * straight into controlli. A failed instantiation prints the spec and is logged.
	 */
	private void costruisciControllo(String[] specificaControllo) {

		try {

			String[] specificaContr = new String[2];

			String spec_line = specificaControllo[0];
			String nomeQuadroControllo = specificaControllo[1];

			GericoControllo gc = null;

			specificaContr[0] = spec_line;
			specificaContr[1] = nomeQuadroControllo;

			try {
				gc = GericoControllo.getIstanza(specificaContr, campi);
			} catch (Exception e) {
				e.printStackTrace();
			}

			if (gc == null) {
				throw new Exception();
			} else {
				if (specificaControllo[2].equalsIgnoreCase("M")
						&& controlliQM.isEmpty()) {
					Vector primoMultiplo = new Vector();
					controlliQM.addElement(primoMultiplo);
					gc.setNomeQuadro(nomeQuadroControllo + " " + 1);
					((Vector) controlliQM.firstElement()).addElement(gc);
					controlli.addElement(nomeQuadroControllo);
					specificheControlliQM.addElement(new Vector());
					((Vector) specificheControlliQM.firstElement())
							.addElement(spec_line);
				} else if (specificaControllo[2].equalsIgnoreCase("M")) {
					gc.setNomeQuadro(nomeQuadroControllo + " " + 1);
					((Vector) controlliQM.firstElement()).addElement(gc);
					((Vector) specificheControlliQM.firstElement())
							.addElement(spec_line);
				} else {
					try {
						controlli.addElement(gc);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}

		} catch (Exception ex) {
			System.out.print("Riga errata: ");
			for (int i = 0; i < specificaControllo.length; i++)
				System.out.print(specificaControllo[i] + " ");
			System.out.println(" ");
			MetodiUtili.logEccezioni(ex);
		}
	}

	/**
	 * Builds the controls of frame indiceQuadro + 1 from element indiceQuadro of
	 * specificheControlliQM and appends them to controlliQM. Calls must therefore come in
	 * increasing order starting from 1, so that controlliQM's index matches the frame. The frame
	 * name is frame one's control name with its last two characters (" 1") cut off, then " " and
	 * the frame number. Nothing is built while frame one has no controls.
	 */
	public void costruisciControlloQM(int indiceQuadro) {
		try {
			Vector specificheSingoloQ = new Vector();
			GericoControllo gc = null;
			

			Vector appoggio = new Vector();
			if (!controlliQM.isEmpty()) {
				String nomePrimoQuadro = ((GericoControllo) ((Vector) controlliQM
						.firstElement()).firstElement()).getNomeQuadro();

				String nomeQuadro = nomePrimoQuadro.substring(0,
						nomePrimoQuadro.length() - 2);


				specificheSingoloQ = (Vector) specificheControlliQM
						.elementAt(indiceQuadro);
				for (int i = 0; i < specificheSingoloQ.size(); i++) {
					String[] specificaContr = new String[] {
							(String) specificheSingoloQ.elementAt(i),
							nomeQuadro + " " + (indiceQuadro + 1) };
					try {
						gc = GericoControllo.getIstanza(specificaContr, campi);
					} catch (Exception e) {
						e.printStackTrace();
					}
					if (gc == null)
						throw new Exception();
					appoggio.addElement(gc);
				}
				controlliQM.addElement(appoggio);
			}

		} catch (Exception ex) {
			System.out.println("GericoControllo su QM non e' stato istanziato ");
			MetodiUtili.logEccezioni(ex);
		}
	}

	/**
	 * Builds a single CT control that compares CodiceAttivita with the key's activity code, using
	 * "%999&" and the study code as its message part, and adds it to controlli.
	 */
	private void costruisciControlloQuestionario() {
		try {

			String[] specificaContr = new String[2];

			String codAtt = this.chiave.getCodiceAttivita();
			String codStudio = this.chiave.getCodiceStudio();
			String spec_line = "CT*+CodiceAttivita_!=_+" + codAtt + "%999&"
					+ codStudio;

			String nomeQuadroControllo = "";

			GericoControllo gc = null;

			specificaContr[0] = spec_line;
			specificaContr[1] = nomeQuadroControllo;

			try {
				gc = GericoControllo.getIstanza(specificaContr, campi);
			} catch (Exception e) {
				e.printStackTrace();
			}

			if (gc == null) {
				throw new Exception();
			} else {
				try {
					controlli.addElement(gc);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		} catch (Exception ex) {

			MetodiUtili.logEccezioni(ex);
		}
	}

	private GericoModel creaAlfaNumericModel(Vector v) {
		String codiceCampo = (String) v.elementAt(0);
		String descrErrore = (String) v.elementAt(1);
		int lunghezza = Integer.parseInt((String) v.elementAt(2));

		return new AlfaNumericModel(codiceCampo, descrErrore, lunghezza);
	}

	private GericoModel creaAlfaNumericModelMultiLine(Vector v) {
		String codiceCampo = (String) v.elementAt(0);
		String descrErrore = (String) v.elementAt(1);
		int lunghezza = Integer.parseInt((String) v.elementAt(2));

		return new AlfaNumericModelMultiLine(codiceCampo, descrErrore, lunghezza);
	}


	/**
	 * Maps the spec type to its factory. An unknown type yields null, which makes costruisciCampo
	 * fail on getCode and log the spec line.
	 */
	private GericoModel creaBeanModel(String type, Vector specif_lineVet) {
		GericoModel gm = null;
		if (type.equalsIgnoreCase("DNM"))
			gm = creaNumericModel(specif_lineVet);
		else if (type.equalsIgnoreCase("RNM"))
			gm = creaRangeModel(specif_lineVet);
		else if (type.equalsIgnoreCase("PSM"))
			gm = creaProgressivoModel(specif_lineVet);
		else if (type.equalsIgnoreCase("VNM"))
			gm = creaValutaModel(specif_lineVet);
		else if (type.equalsIgnoreCase("SM"))
			gm = creaStringModel(specif_lineVet);
		else if (type.equalsIgnoreCase("UCLM"))
			gm = creaUpperCaseLettersModel(specif_lineVet);
		else if (type.equalsIgnoreCase("AM"))
			gm = creaAlfaNumericModel(specif_lineVet);
		else if (type.equalsIgnoreCase("AMML"))
			gm = creaAlfaNumericModelMultiLine(specif_lineVet);
		else if (type.equalsIgnoreCase("CBM"))
			gm = creaComboModel(specif_lineVet);
		else if (type.equalsIgnoreCase("CBCM"))
			gm = creaComboCustomModel(specif_lineVet);
		else if (type.equalsIgnoreCase("PBM"))
			gm = creaProvinciaModel(specif_lineVet);
		else if (type.equalsIgnoreCase("TBM"))
			gm = creaToggleModel(specif_lineVet);
		else if (type.equalsIgnoreCase("CCM"))
			gm = creaCodiceCatastaleModel(specif_lineVet);
		else if (type.equalsIgnoreCase("SCM"))
			gm = creaStringaKModel(specif_lineVet);
		else if (type.equalsIgnoreCase("SMM"))
			gm = creaSettMercModel(specif_lineVet);
		else if (type.equalsIgnoreCase("SMA"))
			gm = creaSettMercModelAmb(specif_lineVet);
		else if (type.equalsIgnoreCase("SMB"))
			gm = creaSettMercModelBev(specif_lineVet);
		else if (type.equalsIgnoreCase("CFM"))
			gm = creaCodiceFiscaleModel(specif_lineVet);
		else if (type.equalsIgnoreCase("CAFM"))
			gm = creaCodiceCAFModel(specif_lineVet);
		else if (type.equalsIgnoreCase("CAM"))
			gm = creaCodiceAttivitaModel(specif_lineVet);
		else if (type.equalsIgnoreCase("CSM"))
			gm = creaCodiceStudioModel(specif_lineVet);
		else if (type.equalsIgnoreCase("DM"))
			gm = creaDataModel(specif_lineVet);
		else if (type.equalsIgnoreCase("DEM"))
			gm = creaDecimalModel(specif_lineVet);
		else if (type.equalsIgnoreCase("SNM"))
			gm = creaSegnoNumericModel(specif_lineVet);
		else if (type.equalsIgnoreCase("CBF"))
			gm = creaComboBoxModel(specif_lineVet);


		return gm;
	}

	/**
	 * Adds the offset to the number after the first character: "B10101" with incremento 16 becomes
	 * "B10117". Leading zeros of the number are not kept.
	 */
	private String creaCodCampoMsg(String codice, int incremento) {
		int num1 = Integer.parseInt(codice.substring(1, codice.length()));
		num1 = num1 + incremento;
		codice = codice.substring(0, 1) + num1;
		return codice;
	}

	private GericoModel creaCodiceAttivitaModel(Vector v) {
		String codiceCampo = (String) v.elementAt(0);
		String descrErrore = (String) v.elementAt(1);

		return new CodAttModel(codiceCampo, descrErrore, "S");
	}


	private GericoModel creaCodiceStudioModel(Vector v) {
		String codiceCampo = (String) v.elementAt(0);
		String descrErrore = (String) v.elementAt(1);
		return new CodStudioModel(codiceCampo, descrErrore);
	}


	/**
	 * Flag "0" builds the model with false and "1" with true; any other value returns null.
	 */
	private GericoModel creaCodiceCAFModel(Vector v) {
		String codiceCampo = (String) v.elementAt(0);
		String descrErrore = (String) v.elementAt(1);
		String flagobb = (String) v.elementAt(2);

		if (flagobb.equals("0"))
			return new CodCAFModel(codiceCampo, descrErrore, false);
		else if (flagobb.equals("1"))
			return new CodCAFModel(codiceCampo, descrErrore, true);

		return null;
	}

	private GericoModel creaCodiceCatastaleModel(Vector v) {
		String codiceCampo = (String) v.elementAt(0);
		String descrErrore = (String) v.elementAt(1);
		String fileTerritorialita = (String) v.elementAt(2);

		return new CodiceCatastaleModel(codiceCampo, descrErrore,
				fileTerritorialita, batchComune);

	}

	/**
	 * Same flag rule as creaCodiceCAFModel: "0" gives false, "1" gives true, and anything else
	 * gives null.
	 */
	private GericoModel creaCodiceFiscaleModel(Vector v) {
		String codiceCampo = (String) v.elementAt(0);
		String descrErrore = (String) v.elementAt(1);
		String flagobb = (String) v.elementAt(2);

		if (flagobb.equals("0"))
			return new CodFiscModel(codiceCampo, descrErrore, false);
		else if (flagobb.equals("1"))
			return new CodFiscModel(codiceCampo, descrErrore, true);

		return null;
	}

	/**
	 * The tokens after the length are split into two halves, labels first and values second. With
	 * nine tokens, numValori is 3, elements 3 to 5 become labels and elements 6 to 8 become
	 * values.
	 */
	private GericoModel creaComboCustomModel(Vector v) {
		String codiceCampo = (String) v.elementAt(0);
		String descrErrore = (String) v.elementAt(1);
		int lunghezza = Integer.parseInt((String) v.elementAt(2));

		int numValori = (v.size() - 3) / 2;

		Vector listaElementi = new Vector();

		for (int j = 3; j < v.size() - numValori; j++)
			listaElementi.addElement(v.elementAt(j));

		Vector listaValori = new Vector();

		for (int j = 3 + numValori; j < v.size(); j++)
			listaValori.addElement(v.elementAt(j));

		return new ComboBoxCustomModel(codiceCampo, descrErrore, lunghezza,
				listaElementi, listaValori);
	}

	/**
	 * Every token after the length becomes a list entry.
	 */
	private GericoModel creaComboModel(Vector v) {
		String codiceCampo = (String) v.elementAt(0);
		String descrErrore = (String) v.elementAt(1);
		int lunghezza = Integer.parseInt((String) v.elementAt(2));

		Vector lista = new Vector();
		for (int j = 3; j < v.size(); j++)
			lista.addElement(v.elementAt(j));

		return new ComboBoxModel(codiceCampo, descrErrore, lunghezza, lista);
	}

	private GericoModel creaDataModel(Vector v) {
		String codiceCampo = (String) v.elementAt(0);
		String descrErrore = (String) v.elementAt(1);

		return new DateModel(codiceCampo, descrErrore);
	}

	private GericoModel creaDecimalModel(Vector v) {
		String codiceCampo = (String) v.elementAt(0);
		String descrErrore = (String) v.elementAt(1);
		int lunghezza = Integer.parseInt((String) v.elementAt(2));

		return new DecimaleModel(codiceCampo, descrErrore, lunghezza);
	}

	/**
	 * Sets the count to 1 and then builds frames 2 to numeroQuadri one at a time, each call to
	 * getModelNuovoQuadroMultiplo raising the count by one. For numeroQuadri 3 the count ends at
	 * 3; for 0 or 1 it ends at 1.
	 */
	private void creaModelQM(int numeroQuadri) {

		setNumeroQuadriMultipli(1);
		for (int i = 1; i < numeroQuadri; i++) {
			getModelNuovoQuadroMultiplo();
		}
	}

	/**
	 * Builds models of the five supported types into a separate table keyed by code, leaving campi
	 * untouched. A spec of any other type is logged as an error and skipped.
	 */
	public Hashtable creaModelRiduzioni(Vector spec_model) {

		Hashtable componentiModelSconti = new Hashtable();
		Enumeration en_spec_campi = spec_model.elements();

		while (en_spec_campi.hasMoreElements()) {
			String[] spec_campo = (String[]) en_spec_campi.nextElement();
			Vector v = new Vector();

			v = elaboraSpecificheDiLinea(spec_campo[1]);

			GericoModel gm = null;

			String type = spec_campo[0];

			if (type.equalsIgnoreCase("DNM"))
				gm = creaNumericModel(v);
			else if (type.equalsIgnoreCase("RNM"))
				gm = creaRangeModel(v);
			else if (type.equalsIgnoreCase("VNM"))
				gm = creaValutaModel(v);
			else if (type.equalsIgnoreCase("DM"))
				gm = creaDataModel(v);
			else if (type.equalsIgnoreCase("TBM"))
				gm = creaToggleModel(v);
			if (gm == null)
				MetodiUtili.logEccezioni(new IOException("Errore in tabella: "
						+ spec_campo));

			if (gm != null)
				componentiModelSconti.put(gm.getCode(), gm);
		}
		return componentiModelSconti;
	}

	private GericoModel creaNumericModel(Vector v) {
		String codiceCampo = (String) v.elementAt(0);
		String descrErrore = (String) v.elementAt(1);
		int lunghezza = Integer.parseInt((String) v.elementAt(2));

		return new DefaultNumericModel(codiceCampo, descrErrore, lunghezza);
	}

	private GericoModel creaSegnoNumericModel(Vector v) {
		String codiceCampo = (String) v.elementAt(0);
		String descrErrore = (String) v.elementAt(1);
		int lunghezza = Integer.parseInt((String) v.elementAt(2));

		return new ValutaNumericModelConSegno(codiceCampo, descrErrore, lunghezza);
	}

	private GericoModel creaProgressivoModel(Vector v) {
		String codiceCampo = (String) v.elementAt(0);
		String descrErrore = (String) v.elementAt(1);
		int lunghezza = Integer.parseInt((String) v.elementAt(2));
		long valoreMinimo = Long.parseLong((String) v.elementAt(3));
		long valoreMassimo = Long.parseLong((String) v.elementAt(4));

		return new ProgressivoStudioModel(codiceCampo, descrErrore, lunghezza,
				valoreMinimo, valoreMassimo);
	}

	private GericoModel creaProvinciaModel(Vector v) {
		String codiceCampo = (String) v.elementAt(0);
		String descrErrore = (String) v.elementAt(1);
		int lunghezza = Integer.parseInt((String) v.elementAt(2));

		return new ProvinciaModel(codiceCampo, descrErrore, lunghezza);
	}

	private GericoModel creaRangeModel(Vector v) {
		String codiceCampo = (String) v.elementAt(0);
		String descrErrore = (String) v.elementAt(1);
		int lunghezza = Integer.parseInt((String) v.elementAt(2));
		long valoreMinimo = Long.parseLong((String) v.elementAt(3));
		long valoreMassimo = Long.parseLong((String) v.elementAt(4));

		return new RangeNumericModel(codiceCampo, descrErrore, lunghezza,
				valoreMinimo, valoreMassimo);
	}

	private GericoModel creaSettMercModel(Vector v) {
		String codiceCampo = (String) v.elementAt(0);
		String descrErrore = (String) v.elementAt(1);

		return new SettMercModel(codiceCampo, descrErrore);
	}

	private GericoModel creaSettMercModelAmb(Vector v) {
		String codiceCampo = (String) v.elementAt(0);
		String descrErrore = (String) v.elementAt(1);

		return new SettMercModelAmb(codiceCampo, descrErrore);
	}

	private GericoModel creaSettMercModelBev(Vector v) {
		String codiceCampo = (String) v.elementAt(0);
		String descrErrore = (String) v.elementAt(1);

		return new SettMercModelBev(codiceCampo, descrErrore);
	}

	/**
	 * The file name is the fourth token; the third token is not read.
	 */
	private GericoModel creaComboBoxModel(Vector v) {
		String codiceCampo = (String) v.elementAt(0);
		String descrErrore = (String) v.elementAt(1);
		String nomeFile = (String) v.elementAt(3);

		return new ComboBoxFile(codiceCampo, descrErrore, nomeFile);
	}


	/**
	 * A C2 spec chains several sub-controls separated by '^'. Each is rebuilt by the helper for
	 * its own type and prefixed with its type name, except the first C2, whose name the caller has
	 * already written. CU sub-controls are copied unchanged, and every sub-control is followed by
	 * '^'.
	 */
	private String creaSpecificaC2(String primaParte, int incremento) {
		StringBuffer appo = new StringBuffer();

		StringTokenizer strTok = new StringTokenizer(primaParte, "^");

		while (strTok.hasMoreElements()) {
			String controllo = strTok.nextToken();
			StringTokenizer strTok2 = new StringTokenizer(controllo, "*");
			String tipoControllo = strTok2.nextToken();

			if (tipoControllo.equalsIgnoreCase("C2")) {
				if (appo.length() > 0) {
					appo.append("C2");
				}
				appo.append(creaSpecificaCE(strTok2, incremento));
			}

			if (tipoControllo.equalsIgnoreCase("CE")
					|| tipoControllo.equalsIgnoreCase("CEB")
					|| tipoControllo.equalsIgnoreCase("CP"))
				appo.append(tipoControllo).append(creaSpecificaCE(strTok2, incremento));

			if (tipoControllo.equalsIgnoreCase("CR"))
				appo.append(tipoControllo).append(creaSpecificaCR(strTok2, incremento));

			if (tipoControllo.equalsIgnoreCase("CT"))
				appo.append(tipoControllo).append(creaSpecificaCT(controllo, incremento));
			if (tipoControllo.equalsIgnoreCase("CT2"))
				appo.append(tipoControllo).append(creaSpecificaCT(controllo, incremento));

			if (tipoControllo.equalsIgnoreCase("CUI"))
				appo.append(tipoControllo).append(creaSpecificaCUI(strTok2, incremento));

			if (tipoControllo.equalsIgnoreCase("CU")) {
				appo.append(controllo);
			}

			appo.append("^");
		}
		return appo.toString();
	}

	/**
	 * Takes all remaining tokens. A six-character code starting with the first letter of the
	 * frame-count code is shifted with MetodiUtili.creaCodice; a six-character code with another
	 * letter, and any longer token, is kept; a shorter token is dropped with a console message.
	 * Each kept token is preceded by '*'.
	 */
	private String creaSpecificaCE(StringTokenizer strTok, int incremento) {
		StringBuffer appo = new StringBuffer();
		Vector codici = new Vector();

		while (strTok.hasMoreTokens()) {
			codici.addElement(strTok.nextToken());
		}

		for (int x = 0; x < codici.size(); x++) {

			if (((String) codici.elementAt(x)).length() == 6) {
				String codAggiornato = (String) codici.elementAt(x);
				if (codAggiornato.startsWith(codiceNumeroQM.substring(0, 1))) {
					codAggiornato = MetodiUtili.creaCodice((String) codici.elementAt(x),
							incremento);
				}
				appo.append("*").append(codAggiornato);
			} else if (((String) codici.elementAt(x)).length() > 6) {
				appo.append("*").append((String) codici.elementAt(x));
			} else {
				System.out
						.println("Valore non corrispondente a codice di bean: lunghezza minore di 6!");
			}
		}
		return appo.toString();

	}

	/**
	 * Only the first token is treated as a code and shifted, with no length check; the remaining
	 * tokens are copied.
	 */
	private String creaSpecificaCR(StringTokenizer strTok, int incremento) {
		StringBuffer appo = new StringBuffer();
		String codAggiornato = MetodiUtili.creaCodice(strTok.nextToken(),
				incremento);
		appo.append("*").append(codAggiornato);

		while (strTok.hasMoreTokens()) {
			appo.append("*").append(strTok.nextToken());
		}
		return appo.toString();

	}

	/**
	 * A CT spec has three parts separated by '_': a left list after the type token, a middle
	 * operator such as "!=", and a right list. A seven-character token is a one-character prefix
	 * such as '+' followed by a six-character code, and only the code is shifted. Shorter tokens
	 * are copied as they are; longer ones are dropped with a console message. Right-side tokens
	 * are joined with '*' only when the left list has more than one token.
	 */
	private String creaSpecificaCT(String primaParte, int incremento) {
		StringBuffer appo = new StringBuffer();
		Vector codici1 = new Vector();
		Vector codici2 = new Vector();

		StringTokenizer strTok = new StringTokenizer(primaParte, "_");
		StringTokenizer strTok2 = new StringTokenizer(strTok.nextToken(), "*");

		strTok2.nextToken();
		while (strTok2.hasMoreTokens()) {
			codici1.addElement(strTok2.nextToken());
		}

		for (int x = 0; x < codici1.size(); x++) {
			if (((String) codici1.elementAt(x)).length() == 7) {
				String codAggiornato = (String) MetodiUtili.creaCodice(
						((String) codici1.elementAt(x)).substring(1, 7), incremento);
				appo.append("*").append(((String) codici1.elementAt(x)).substring(0, 1))
						.append(codAggiornato);
			} else if (((String) codici1.elementAt(x)).length() < 7) {
				appo.append("*").append((String) codici1.elementAt(x));
			} else {
				System.out
						.println("Valore non corrispondente a un codice di bean: lunghezza diversa da 7 !");
			}
		}

		appo.append("_").append(strTok.nextToken()).append("_");
		StringTokenizer strTok3 = new StringTokenizer(strTok.nextToken(), "*");

		while (strTok3.hasMoreTokens()) {
			codici2.addElement(strTok3.nextToken());
		}

		for (int x = 0; x < codici2.size(); x++) {
			if (((String) codici2.elementAt(x)).length() == 7) {
				appo.append(((String) codici2.elementAt(x)).substring(0, 1));
				String codAggiornato = (String) MetodiUtili.creaCodice(
						((String) codici2.elementAt(x)).substring(1, 7), incremento);
				appo.append(codAggiornato);
				if (codici1.size() > 1)
					appo.append("*");
			} else if (((String) codici2.elementAt(x)).length() < 7) {
				appo.append((String) codici2.elementAt(x));
			} else {
				System.out
						.println("Valore non corrispondente a un codice di bean: lunghezza diversa da 7 !");
			}
		}
		return appo.toString();

	}

	/**
	 * Only the first token is treated as a code: it is shifted when it has six characters, kept
	 * when longer, and dropped with a message when shorter. The remaining tokens are copied.
	 */
	private String creaSpecificaCUI(StringTokenizer strTok, int incremento) {
		StringBuffer appo = new StringBuffer();
		Vector codici = new Vector();
		codici.addElement(strTok.nextToken());

		for (int x = 0; x < codici.size(); x++) {
			if (((String) codici.elementAt(x)).length() == 6) {
				String codAggiornato = MetodiUtili.creaCodice(
						(String) codici.elementAt(x), incremento);
				appo.append("*").append(codAggiornato);
			} else if (((String) codici.elementAt(x)).length() > 6) {
				appo.append("*").append((String) codici.elementAt(x));
			} else {
				System.out
						.println("Valore non corrispondente a codice di bean: lunghezza minore di 6!");
			}
		}

		while (strTok.hasMoreTokens()) {
			appo.append("*").append(strTok.nextToken());
		}
		return appo.toString();

	}

	private GericoModel creaStringaKModel(Vector v) {
		String codiceCampo = (String) v.elementAt(0);
		String descrErrore = (String) v.elementAt(1);
		int lunghezza = Integer.parseInt((String) v.elementAt(2));
		String defValue = (String) v.elementAt(3);

		return new StringConstantModel(codiceCampo, descrErrore, lunghezza,
				defValue);
	}

	private GericoModel creaStringModel(Vector v) {
		String codiceCampo = (String) v.elementAt(0);
		String descrErrore = (String) v.elementAt(1);
		int lunghezza = Integer.parseInt((String) v.elementAt(2));

		return new StringModel(codiceCampo, descrErrore, lunghezza);
	}

	private GericoModel creaToggleModel(Vector v) {
		String codiceCampo = (String) v.elementAt(0);
		String descrErrore = (String) v.elementAt(1);

		return new ToggleButtonModel(codiceCampo, descrErrore);
	}

	private GericoModel creaUpperCaseLettersModel(Vector v) {
		String codiceCampo = (String) v.elementAt(0);
		String descrErrore = (String) v.elementAt(1);
		int lunghezza = Integer.parseInt((String) v.elementAt(2));

		return new UpperCaseLettersModel(codiceCampo, descrErrore, lunghezza);
	}

	private GericoModel creaValutaModel(Vector v) {
		String codiceCampo = (String) v.elementAt(0);
		String descrErrore = (String) v.elementAt(1);
		int lunghezza = Integer.parseInt((String) v.elementAt(2));

		return new ValutaNumericModel(codiceCampo, descrErrore, lunghezza);
	}

	/**
	 * Same split as costruisciCampo: the part before '#', broken on '*'.
	 */
	private Vector elaboraSpecificheDiLinea(String specLine) {

		Vector specLineVet = new Vector();

		StringTokenizer strTok = new StringTokenizer(specLine, "#");
		String spec_block1 = strTok.nextToken();

		strTok = new StringTokenizer(spec_block1, "*");
		while (strTok.hasMoreTokens())
			specLineVet.addElement(strTok.nextToken());

		return specLineVet;
	}

	/**
	 * Runs every control, records an Anomalia for each failure in messaggioErrore, and returns
	 * false if any control failed or the activity code is invalid. An activity code that is not
	 * six characters long, or is "000000", adds anomaly 012. At the frame-name marker in
	 * controlli, the controls of every frame in controlliQM run. A failing "Dati Anagrafici"
	 * control on a T position is reported with record type "S". campiErrati and vecMsgErrori are
	 * cleared first; messaggioErrore is not.
	 */
	public boolean eseguiControlliDocumento() {
		String nomeQuadro = "";
		int index = 0;
		boolean datiAnagPresente = false;
		GericoControllo gc;
		campiErrati.removeAllElements();
		vecMsgErrori.removeAllElements();
		boolean risultato = false;
		boolean ritorno = true;
		Anomalia anomalia = null;

		if (getCampo("CodiceAttivita").getValue().length() != 6
				|| getCampo("CodiceAttivita").getValue().equals("000000")) {
			anomalia = new Anomalia(chiave, tipoRecord,
					"scarto_confermabile", "012", "CodiceAttivita");
			this.messaggioErrore.addElement(anomalia);
			ritorno = false;
		}

		for (int cont = 0; cont < controlli.size(); cont++) {
			if (controlli.elementAt(cont) instanceof String) {
				for (int contQM = 0; contQM < controlliQM.size(); contQM++) {
					Vector vecSingoloQ = new Vector();
					vecSingoloQ = (Vector) controlliQM.elementAt(contQM);
					for (int contSingoloQ = 0; contSingoloQ < vecSingoloQ.size(); contSingoloQ++) {
						GericoControllo controlloQM = (GericoControllo) vecSingoloQ
								.elementAt(contSingoloQ);
						risultato = controlloQM.verifica();
						if (!risultato) {
							if (tipoRecord.equals("T")
									&& controlloQM.getNomeQuadro().equals("Dati Anagrafici"))
								anomalia = new Anomalia(chiave, "S", controlloQM);
							else
								anomalia = new Anomalia(chiave, tipoRecord, controlloQM);

							messaggioErrore.addElement(anomalia);
							ritorno = false;
						}
					}
				}
			} else {
				gc = (GericoControllo) controlli.elementAt(cont);
				risultato = gc.verifica();
				if (!risultato) {
					if (tipoRecord.equals("T")
							&& gc.getNomeQuadro().equals("Dati Anagrafici"))
						anomalia = new Anomalia(chiave, "S", gc);
					else
						anomalia = new Anomalia(chiave, tipoRecord, gc);

					messaggioErrore.addElement(anomalia);
					ritorno = false;
				}


			}

		}
		return ritorno;
	}

	/**
	 * Unless a file named no_perditaimpresaprof.txt exists in the working directory, compares the
	 * declared income with the recomputed one. When they differ, it adds a scarto anomaly: code
	 * 907 with the F formula when field F02801 exists, otherwise 902 with the G formula. Returns
	 * the incoming flag, or false when the anomaly is added.
	 */
	private boolean eseguiControlliSupplementari(boolean ritorno) {
		String err = "";
		String code = "";

		if (!(new File("no_perditaimpresaprof.txt").exists())) {

			if (verificaDisuguaglianzaCalcoloRedditoPerdita(this)) {

				if (getCampo("F02801") != null) {
					err = "907";
					code = "F02801*" + "F00101 + F00201 - F00202 + F00701 - F00702 - F00601 + F00602 + F00301 + F00801 - F00901 - F01101 + F01001 + F00202 + F00401 + F00501 + F02401 + F02601 - F02501 - F02701 - F01201 - F00602 + F01301 + F00702 - F01401 - F01501 - F01601 - F01701 - F01801 - F02201 - F02301 + F02302 - F01901 - F02001 - F02101 - F02302";
				} else {
					err = "902";
					code = "(G00101 + G00201 + G00301 + G00401 - G01001 - G00501)" + " - "
							+ "(G00601 + G00701 + G00801 + G00901 + G01101 + G01201)*G01301";
				}
				Anomalia anomalia = new Anomalia(this.chiave, this.getTipoRecord(),
						"scarto", err, code);
				this.messaggioErrore.addElement(anomalia);
				ritorno = false;
			}
		}
		return ritorno;
	}

	/**
	 * Recomputes income from the F fields when F02801 exists, otherwise from the G fields, and
	 * compares it with F02801 or G01301. A gap greater than 5 sets KFCALC and FlagAnomalie to "1"
	 * and returns true: computed 10000 against declared 10006 is a gap of 6 and counts, while
	 * 10005 does not.
	 */
	private boolean verificaDisuguaglianzaCalcoloRedditoPerdita(Posizione posizione) {

		long valoreCalcolato = 0;
		long valoreDichiarato = 0;

		CalcoloFormuleSincronizzatore m_kCalcoloFormule = new CalcoloFormuleSincronizzatore();

		if (posizione.getCampo("F02801") != null) {
			valoreCalcolato = m_kCalcoloFormule.calcolaValoreRedditoPerditaImpresa(
					posizione.getCampi());
			valoreDichiarato = Long.parseLong(posizione.getCampo("F02801").getValue());

		} else {
			valoreCalcolato = m_kCalcoloFormule.calcolaValoreRedditoPerditaProf(
					posizione.getCampi());
			valoreDichiarato = Long.parseLong(posizione.getCampo("G01301").getValue());
		}

		long differenza = Math.abs(valoreCalcolato - valoreDichiarato);

		if (differenza > 5) {
			try {
				posizione.getCampo("KFCALC").setValue("1");

				posizione.getCampo("FlagAnomalie").setValue("1");
			} catch (ControlloFormaleException cfe) {
				MetodiUtili.logEccezioni(cfe);
			}
			return true;
		}
		return false;
	}

	/**
	 * Checks the warnings of one frame, matched by name without regard to case, and returns true
	 * when none failed. vecMsgWarning is refilled with a "Quadro <name>:" header followed by each
	 * failing message; the header is added only before the first one.
	 */
	public boolean eseguiWarning(String nomeQuadro) {
		Vector vetWarning = new Vector();
		vetWarning = getWarning();
		boolean assenzaWarning = true;

		vecMsgWarning.removeAllElements();

		for (int i = 0; i < vetWarning.size(); i++) {
			GericoWarning gw = (GericoWarning) vetWarning.elementAt(i);
			if (nomeQuadro.equalsIgnoreCase(gw.getNomeQuadro())) {
				if (!gw.verifica()) {
					if (vecMsgWarning.size() == 0) {
						vecMsgWarning.addElement("Quadro " + nomeQuadro + ":");
					}
					vecMsgWarning.addElement(gw.getMessaggio());
					assenzaWarning = false;
				}
			}
		}
		return assenzaWarning;
	}

	/**
	 * Returns the last '*' token, e.g. "12" from "a*b*12"; a line without '*' is returned whole.
	 */
	private String estraiNumMaxQuadri(String specLine) {
		StringTokenizer st = new StringTokenizer(specLine, "*");
		int countTokens = st.countTokens();

		for (int i = 0; i < countTokens - 1; i++)
			st.nextToken();

		return st.nextToken();
	}

	/**
	 * Resets every calculation-area field to its default, except KFCALC and the other listed
	 * codes, which keep their values.
	 */
	public void formattaAreaCalcolo() {
		for (int j = 0; j < chiaviCampiCalcolo.size(); j++) {
			GericoModel gm = getCampo((String) chiaviCampiCalcolo.elementAt(j));
			if (!(gm.getCode().equals("CodiceStudio"))
					&& !(gm.getCode().equals("OmocodiceCAF2"))
					&& !(gm.getCode().equals("InizioCessazione"))
					&& !(gm.getCode().equals("MesiAttPerImp"))
					&& !(gm.getCode().equals("CodiceStudioRicavi"))
					&& !(gm.getCode().equals("CodiceStudioSecondario2"))
					&& !(gm.getCode().equals("CodiceStudioSecondario2Ricavi"))
					&& !(gm.getCode().equals("CodiceStudioSecondario3"))
					&& !(gm.getCode().equals("CodiceStudioSecondario3Ricavi"))
					&& !(gm.getCode().equals("CodiceStudioSecondario4"))
					&& !(gm.getCode().equals("CodiceStudioSecondario4Ricavi"))
					&& !(gm.getCode().equals("RicaviAltreAttStudi"))
					&& !(gm.getCode().equals("RicaviAltreAttNonStudi"))
					&& !(gm.getCode().equals("RicaviAggiFissi"))
					&& !(gm.getCode().equals("KFCALC"))) {
				gm.setValorePredefinito();
			}
		}
	}

	/**
	 * Sets the static euro flag shared by all ValutaNumericModel instances to the Euro field's
	 * value; the flag is set only when at least one such model exists. The Euro field must exist.
	 */
	public void gestisciEuro() {
		boolean euro = toBoolean(((GericoModel) getCampo("Euro")).getValue());
		Enumeration valore = campi.elements();
		while (valore.hasMoreElements()) {
			Object valoreInCampo = valore.nextElement();
			if (valoreInCampo instanceof ValutaNumericModel) {
				ValutaNumericModel model = (ValutaNumericModel) valoreInCampo;
				ValutaNumericModel.flagEuro = euro;

			}
		}
	}

	public Hashtable getCampi() {
		return campi;
	}

	public Vector getCampiErrati() {
		return campiErrati;
	}

	public GericoModel getCampo(String chiave) {
		GericoModel gm = (GericoModel) campi.get(chiave);
		return gm;
	}

	/**
	 * Returns an attribute of the spec at flat index indiceCampo of quadroMultiplo: 0 gives the
	 * model's value, 1 the model type, 2 the field code (the first six characters of the spec
	 * line), and 3 characters 7 to 9 of the spec line. Any other type gives null.
	 */
	private String getCampoMultiplo(int indiceCampo, int tipoCampo) {
		switch (tipoCampo) {
		case 0:
			return getCampo(getCampoMultiplo(indiceCampo, 2)).getValue();
		case 1:
			return ((String[]) quadroMultiplo.elementAt(indiceCampo))[0];
		case 2:
			return ((String[]) quadroMultiplo.elementAt(indiceCampo))[1].substring(0,
					6);
		case 3:
			return ((String[]) quadroMultiplo.elementAt(indiceCampo))[1].substring(7,
					10);
		default:
			return null;
		}
	}

	/**
	 * Converts a frame index and a field index into the flat index frame * fieldsPerFrame + field;
	 * for example, frame 2, field 3 with 8 fields per frame gives 19. Type 4 returns the raw spec
	 * array, type 5 the model from campi (null when that frame's models are not built), and any
	 * other type the attribute above.
	 */
	private Object getCampoMultiplo(int indiceCampo, int indiceQuadroMultiplo,
			int tipoCampo) {

		if (indiceCampo > getNumeroCampiMultiplo())
			throw new ArrayIndexOutOfBoundsException(indiceCampo);
		if (indiceQuadroMultiplo > numeroMaxQuadri)
			throw new ArrayIndexOutOfBoundsException(indiceQuadroMultiplo);


		int indice = indiceQuadroMultiplo * getNumeroCampiMultiplo() + indiceCampo;
		switch (tipoCampo) {
		case 4:
			return quadroMultiplo.elementAt(indice);
		case 5:
			return getCampo(getCampoMultiplo(indice, 2));
		default:
			return getCampoMultiplo(indice, tipoCampo);
		}
	}

	public ChiaveStudio getChiave() {
		return chiave;
	}

	/**
	 * Throws NumberFormatException when the field does not hold an integer.
	 */
	public int getModelloDichiarazione() {
		return Integer.parseInt(getCampo("ModelloDichiarazione").getValue());
	}

	public String getCodiceNumeroQM() {
		return codiceNumeroQM;
	}

	public Hashtable getHashCampiMotore() {
		return hashCampiMotore;
	}

	public Vector getControlliComuneProvincia() {
		return controlliComuneProvincia;
	}

	public Vector getControlliQM() {
		return controlliQM;
	}

	public Vector getControlliQM(int indice) {
		Vector vec = (Vector) controlliQM.elementAt(indice);
		return vec;
	}

	/**
	 * Collects the controls of one frame by name. Frame controls match when named "<nomeQuadro>
	 * <n>", where n is their position in controlliQM plus one, so the controls of every frame with
	 * that base name are returned.
	 */
	private Vector getControlliQuadro(String nomeQuadro) {
		GericoControllo gm = null;
		Vector controlliQuadroVet = new Vector();

		int cont = 0;
		int contQM = 0;
		if (controlli.size() == 0)
			return controlliQuadroVet;
		else {
			for (cont = 0; cont < controlli.size(); cont++) {
				if (controlli.elementAt(cont) instanceof String) {
					for (contQM = 0; contQM < controlliQM.size(); contQM++) {
						Vector vecSingoloQ = new Vector();
						vecSingoloQ = (Vector) controlliQM.elementAt(contQM);
						for (int contSingoloQ = 0; contSingoloQ < vecSingoloQ
								.size(); contSingoloQ++) {
							gm = (GericoControllo) vecSingoloQ.elementAt(contSingoloQ);
							if (gm.getNomeQuadro().equalsIgnoreCase(
									nomeQuadro + " " + (contQM + 1))) {
								controlliQuadroVet.addElement(gm);
							}
						}
					}
				} else {
					gm = (GericoControllo) controlli.elementAt(cont);
					if (gm.getNomeQuadro().equalsIgnoreCase(nomeQuadro))
						controlliQuadroVet.addElement(gm);
				}
			}
		}
		return controlliQuadroVet;
	}

	private String getFlagCalcolabile() {
		return flagCalcolabile ? "0" : "1";
	}

	private String getFlagCoerente() {
		return flagCoerente ? "0" : "1";
	}

	/**
	 * Returns the index of the first frame whose models are all at their defaults, or -1; frame 0
	 * is checked even when the count is 0.
	 */
	public int getIndiceAssenzaQM() {
		for (int i = 0; i < Math.max(getNumeroQuadriMultipli(), 1); i++) {
			if (isQuadroMultiploAssente(i))
				return i;
		}
		return -1;
	}

	public Vector getMessaggioErrore() {
		return messaggioErrore;
	}

	/**
	 * Builds the models of the next frame, at the 0-based index equal to the current count, from
	 * its block in quadroMultiplo. It returns them in field order and raises the count by one. The
	 * caller must keep the count below numeroMaxQuadri.
	 */
	public Vector getModelNuovoQuadroMultiplo() {
		
		int numeroQuadriMultipli = getNumeroQuadriMultipli();


		for (int i = 0; i < getNumeroCampiMultiplo(); i++) {

			String[] specifiche = (String[]) getCampoMultiplo(i, numeroQuadriMultipli, 4);
			costruisciCampo(specifiche);
		}

		Vector codici = getQuadroMultiplo(numeroQuadriMultipli, 2);
		Vector models = new Vector();
		for (int i = 0; i < codici.size(); i++) {

			String codice = (String) codici.elementAt(i);
			models.addElement(campi.get(codice));
		}

		numeroQuadriMultipli++;
		setNumeroQuadriMultipli(numeroQuadriMultipli);

		return models;
	}

	/**
	 * Fields per frame: 40 specs over 5 frames gives 8. Returns 0 when numeroMaxQuadri is 0 or
	 * quadroMultiplo is missing.
	 */
	private int getNumeroCampiMultiplo() {
		try {
			return quadroMultiplo.size() / numeroMaxQuadri;

		} catch (Exception e) {
		}

		return 0;
	}

	public int getNumeroMaxQuadri() {
		return numeroMaxQuadri;
	}

	/**
	 * Returns 0 when the count field is absent, empty or not an integer.
	 */
	public int getNumeroQuadriMultipli() {
		try {
			return Integer.parseInt(getCampo(codiceNumeroQM).getValue());
		} catch (Exception e) {
		}

		return 0;
	}

	/**
	 * One flag per current frame, true where isQuadroMultiploAssente holds.
	 */
	private boolean[] getQuadriMultipliAssenti() {
		boolean[] quadriAssenti = new boolean[getNumeroQuadriMultipli()];
		for (int i = 0; i < getNumeroQuadriMultipli(); i++)
			quadriAssenti[i] = isQuadroMultiploAssente(i);

		return quadriAssenti;
	}

	/**
	 * Returns one attribute, chosen by tipoCampo as in getCampoMultiplo, for each field of the
	 * given frame, in field order.
	 */
	public Vector getQuadroMultiplo(int indiceQuadro, int tipoCampo) {
		Vector riga = new Vector();

		for (int i = 0; i < getNumeroCampiMultiplo(); i++) {
			riga.addElement(getCampoMultiplo(i, indiceQuadro, tipoCampo));
		}

		return riga;
	}

	public Vector getQuadroMultiplo() {
		return quadroMultiplo;
	}

	/**
	 * Builds the S record: RECORD_S, then the head fields, then the positional fields except
	 * V00101, in list order. The six characters ending just before the last character are then
	 * overwritten with "010001": in a 500-character record, positions 493 to 498 change and
	 * position 499 keeps its character.
	 */
	public StringBuffer getRecordPosizionale() {

		StringBuffer recordS = new StringBuffer();
		GericoModel gm;

		for (int i = 0; i < vecTesta.size(); i++) {
			String chiave = (String) vecTesta.elementAt(i);
			gm = (GericoModel) campi.get(chiave);
			recordS.append(gm.getFormattedValue());
		}

		for (int i = 0; i < chiaviCampiPosizionali.size(); i++) {
			String chiave = (String) chiaviCampiPosizionali.elementAt(i);
			if (!chiave.equalsIgnoreCase("V00101")) {
				gm = (GericoModel) campi.get(chiave);
				recordS.append(gm.getFormattedValue());
			}
		}

		recordS.insert(0, RECORD_S);
		recordS.replace(recordS.length() - "010001".length() - 1, recordS.length() - 1,
				"010001");

		return recordS;

	}

	/**
	 * Builds the T records. Each starts with "T" and the head, followed by code/value pairs for
	 * non-positional fields whose value is not the default, each value padded to 11 characters.
	 * Municipality, province and custom-combo values pass 1 as the third argument of
	 * formattaStringa, and all others pass 0; combo values are first zero-filled to their model
	 * length. With a 100-character head, a full record is 1 + 100 + 105 * 17 + 12 = 1898
	 * characters.
	 */
	public Vector<StringBuffer> getRecordTabellari() {

		String chiave = "";
		String valore = "";
		int campiT = 0;
		GericoModel gm = null;

		Vector<StringBuffer> records = new Vector<StringBuffer>();
		StringBuffer recordT = new StringBuffer();
		StringBuffer testa = new StringBuffer();

		for (int i = 0; i < vecTesta.size(); i++) {
			chiave = (String) vecTesta.elementAt(i);
			gm = (GericoModel) campi.get(chiave);
			testa.append(gm.getFormattedValue());
		}

		recordT.append("T").append(testa);
		for (int i = 0; i < chiaviCampiNonPosizionali.size(); i++) {
			chiave = (String) chiaviCampiNonPosizionali.elementAt(i);
			gm = (GericoModel) campi.get(chiave);
			if (gm != null && !gm.isDefaultValue()) {

				// a record holds at most 105 fields: close it and start a new one
				if (++campiT == 106) {
					recordT.append(CODA_T);
					campiT = 1;
					records.addElement(recordT);
					recordT = new StringBuffer("T" + testa);
				}
				recordT.append(chiave);


				if (gm instanceof CodiceCatastaleModel
						|| gm instanceof ProvinciaModel) {
					valore = gm.getValue();
					recordT.append(MetodiUtili.formattaStringa(valore, 11,
							1, ' '));

				}

				else if (gm instanceof ComboBoxModel || gm instanceof SettMercModel
						|| gm instanceof SettMercModelAmb
						|| gm instanceof SettMercModelBev
						|| gm instanceof ComboBoxFile) {
					valore = gm.getFormattedValue();
					valore = MetodiUtili.formattaStringa(valore, gm.length(), 0, '0');
					recordT.append(MetodiUtili.formattaStringa(valore,
							11, 0, ' '));

				} else if (gm instanceof ComboBoxCustomModel) {
					valore = gm.getFormattedValue();
					valore = MetodiUtili.formattaStringa(valore, gm.length(), 1, '0');
					recordT.append(MetodiUtili.formattaStringa(valore,
							11, 1, ' '));

				} else {
					valore = gm.getFormattedValue();
					recordT.append(MetodiUtili.formattaStringa(valore,
							11, 0, ' '));
				}
			}
		}

		int tmpLength = recordT.length();

		// The loop adds 1898 - 12 - tmpLength spaces before the trailer, so a record of 1000
		// characters gets 886 spaces and ends at 1898 characters, the same length as a full
		// record.
		if (recordT != null && recordT.length() != 1900) {
			for (int j = 0; j < 1898 - (CODA_T.length() + tmpLength); j++)
				recordT.append(' ');

			recordT.append(CODA_T);
			records.addElement(recordT);
			return records;
		}
		return records;
	}

	private String getRicavoDichiarato() {
		return ricavoDichiarato;
	}

	public Vector getSpecificheControlliQM() {
		return specificheControlliQM;
	}

	/**
	 * Returns a fresh copy and replaces the field with it after emptying the old vector, so a
	 * vector returned by an earlier call ends up empty. An empty list is returned as it is.
	 */
	public Vector getVecMsgErrori() {
		if (!vecMsgErrori.isEmpty()) {
			Vector vec = new Vector();
			for (int i = 0; i < vecMsgErrori.size(); i++) {
				vec.addElement(vecMsgErrori.elementAt(i));
			}

			vecMsgErrori.removeAllElements();

			vecMsgErrori = vec;

		}
		return vecMsgErrori;
	}

	/**
	 * Same copy-and-clear behaviour as getVecMsgErrori.
	 */
	public Vector getVecMsgWarning() {
		if (!vecMsgWarning.isEmpty()) {
			Vector vec = new Vector();
			for (int i = 0; i < vecMsgWarning.size(); i++) {
				vec.addElement(vecMsgWarning.elementAt(i));
			}

			vecMsgWarning.removeAllElements();

			vecMsgWarning = vec;

		}
		return vecMsgWarning;
	}

	private Vector getWarning() {

		return warning;
	}

	/**
	 * Same loop as gestisciEuro, but sets the flag to the inverse of the Euro field for the
	 * duration of calcola.
	 */
	private void impostaEuroCalcolo() {
		boolean euro = toBoolean(((GericoModel) getCampo("Euro")).getValue());
		Enumeration valore = campi.elements();
		while (valore.hasMoreElements()) {
			Object valoreInCampo = valore.nextElement();
			if (valoreInCampo instanceof ValutaNumericModel) {
				ValutaNumericModel model = (ValutaNumericModel) valoreInCampo;
				ValutaNumericModel.flagEuro = !euro;
			}
		}
	}

	/**
	 * For ModelloDichiarazione 1, 4 or 8, the declared revenue is the declared compensi, with a
	 * floor of 0. Otherwise it is ricavi 85AB + altri proventi - proventi 85F + (rimanenze - their
	 * art. 93 part) - (esistenze - their art. 93 part), also with a floor of 0: 100000 + 5000 -
	 * 1000 + (20000 - 2000) - (15000 - 1000) = 108000. The field codes come from CalcoliUtili's
	 * mapping.
	 */
	public void impostaRicavoDichiarato() {
		if (getCampo("ModelloDichiarazione").getValue().equals("1")
				|| getCampo("ModelloDichiarazione").getValue().equals("4")
				|| getCampo("ModelloDichiarazione").getValue().equals("8")) {
			long ricavoDich = Math.max(
					0,
					((ValutaNumericModel) getCampo(CalcoliUtili
							.getCodiceCampoDaMappatura("G_COMPENSI_DICHIARATI")))
							.getNumericValue());
			ricavoDichiarato = String.valueOf(ricavoDich);

		} else {

			long esistenze = (((ValutaNumericModel) getCampo(CalcoliUtili
					.getCodiceCampoDaMappatura("ESISTENZE_ULTRA"))).getNumericValue() - ((ValutaNumericModel) getCampo(CalcoliUtili
					.getCodiceCampoDaMappatura("ESISTENZE_ULTRA_ART93")))
					.getNumericValue());
			long rimanenze = (((ValutaNumericModel) getCampo(CalcoliUtili
					.getCodiceCampoDaMappatura("RIMANENZE_ULTRA"))).getNumericValue() - ((ValutaNumericModel) getCampo(CalcoliUtili
					.getCodiceCampoDaMappatura("RIMANENZE_ULTRA_ART93")))
					.getNumericValue());
			long ricavoDich = Math.max(
					0,
					((ValutaNumericModel) getCampo(CalcoliUtili
							.getCodiceCampoDaMappatura("RICAVI_85AB")))
							.getNumericValue()
							+ ((ValutaNumericModel) getCampo(CalcoliUtili
									.getCodiceCampoDaMappatura("ALTRI_PROVENTI")))
									.getNumericValue()
							- ((ValutaNumericModel) getCampo(CalcoliUtili
									.getCodiceCampoDaMappatura("ALTRI_PROVENTI_85F")))
									.getNumericValue() + rimanenze - esistenze);
			ricavoDichiarato = String.valueOf(ricavoDich);
		}

	}


	/**
	 * "true" or "1", in any case, gives true; anything else gives false.
	 */
	private boolean toBoolean(String value) {
		if (value.equalsIgnoreCase("true") || value.equalsIgnoreCase("1"))
			return true;

		return false;

	}



	/**
	 * Copies the key's data into the head fields and then syncs the euro flag. A value rejected by
	 * its model stops the remaining assignments. TipRedd is set only when that field exists.
	 */
	private void valorizzaBean(ChiaveStudio chiave) {
		String codiceAttivita = chiave.getCodiceAttivita();

		GericoModel gm = null;
		try {
			gm = (GericoModel) campi.get("CodiceFiscale");
			gm.setValue(chiave.getCodiceFiscale());

			gm = (GericoModel) campi.get("CodiceAttivita");
			gm.setValue(codiceAttivita);

			gm = (GericoModel) campi.get("Progressivo");
			gm.setValue(String.valueOf(chiave.getProgressivo()));

			gm = (GericoModel) campi.get("ModelloDichiarazione");
			gm.setValue(chiave.getModelloDic());

			gm = (GericoModel) campi.get("Anno");
			gm.setValue(String.valueOf(chiave.getAnno()));

			gm = (GericoModel) campi.get("Euro");
			String euro = (chiave.getEuro()) ? "1" : "0";
			((ToggleButtonModel) gm).setValore(euro);

			gm = (GericoModel) campi.get("Omocodice");
			String omocodice = (chiave.getEuro()) ? "1" : "0";
			((ToggleButtonModel) gm).setValore(omocodice);

			gm = (GericoModel) campi.get("TipRedd");
			if (gm != null)
				gm.setValue(String.valueOf(chiave.getTipoReddito()));

			gestisciEuro();
		} catch (ControlloFormaleException e) {
			e.printStackTrace();
		}
	}

	public String getTipoRecord() {
		return tipoRecord;
	}

	/**
	 * Builds the whole position from the spec set chosen by tipoRecord: the head fields; then the
	 * study's model fields, or for U the parameter fields plus a CodiceStudio field fixed to
	 * "PARAM"; then the frame layout and the controls. isImpresa is false for autonomous-work
	 * studies and for dual-accounts studies with income type 2.
	 */
	private void initialize() {
		
		isImpresa = !UtilityGerico.isLavoroAutonomo(codiceStudio);
		if(UtilityGerico.hasDoppioQuadroContabile(codiceStudio) && tipoReddito == 2){
			isImpresa = false;
		}
		
		ModelloSet specifiche = new ModelloSet(tipoRecord);
		Vector vecSpecifiche = null;
		String[] strSpecifiche = new String[2];
		codiceNumeroQM = "";
		ricavoDichiarato = "0";

		campi = new Hashtable();
		chiaviCampiNonPosizionali = new Vector();
		chiaviCampiPosizionali = new Vector();
		chiaviCampiCalcolo = new Vector();
		vecTesta = new Vector();
		controlli = new Vector();
		controlliComuneProvincia = new Vector();
		warning = new Vector();
		campiErrati = new Vector();

		specificheControlliQM = new Vector();
		controlliQM = new Vector();

		messaggioErrore = new Vector();
		vecMsgErrori = new Vector();
		vecMsgWarning = new Vector();

		try {
			vecSpecifiche = specifiche.getTesta();
		} catch (IOException ioe) {
			// A missing head spec is reported as an IllegalArgumentException naming the expected
			// resource.
			if (tipoRecord.equalsIgnoreCase(RECORD_S))
				throw new IllegalArgumentException(
						"zallavo.IDTE.studi2009.dati_gerico.testa.txt");
			else if (tipoRecord.equalsIgnoreCase(RECORD_U))
				throw new IllegalArgumentException(
						"zallavo.IDTE.studi2009.dati_parametri.testa_parametri.txt");
		}

		for (int i = 0; i < vecSpecifiche.size(); i++) {
			strSpecifiche = (String[]) vecSpecifiche.elementAt(i);
			costruisciCampo(strSpecifiche);
		}

		strSpecifiche = new String[3];

		String tipoRedditoStringa = String.valueOf(tipoReddito);
		String fileName = "";
		
		try {
			// S positions load the study's own model file together with the income type; U
			// positions load the shared parameter file.
			if (tipoRecord.equalsIgnoreCase(RECORD_S)){
				vecSpecifiche = specifiche.getModel(MetodiUtili.getPathFileStudio(codiceStudio), true, tipoRedditoStringa);
			}else if (tipoRecord.equalsIgnoreCase(RECORD_U)){
				vecSpecifiche = specifiche.getModel(
						"zallavo.IDTE.studi2009.dati_parametri.parametri.txt", String
								.valueOf(tipoReddito));

				AlfaNumericModel gm_codStudio = new AlfaNumericModel(
						"CodiceStudio", "Codice Studio", 5);
			try {
				gm_codStudio.setValue("PARAM");
				campi.put("CodiceStudio", gm_codStudio);
			} catch (Exception e) {
			}
		}
		} catch (Exception e) {
			if (tipoRecord.equalsIgnoreCase(RECORD_S))
				throw new IllegalArgumentException(
						"zallavo.IDTE.studi2009.dati_gerico.testa.txt");
			else if (tipoRecord.equalsIgnoreCase(RECORD_U))
				throw new IllegalArgumentException(fileName);
		}

		quadroMultiplo = specifiche
				.getVectorMultipli(
);

		for (int i = 0; i < vecSpecifiche.size(); i++) {
			strSpecifiche = (String[]) vecSpecifiche.elementAt(i);
			costruisciCampo(strSpecifiche);
		}

		// the multiple-frame field codes follow the field holding their count
		int indexQM = chiaviCampiNonPosizionali.indexOf(codiceNumeroQM);
		// With the count field at index 4 and 16 frame codes, the codes land at indices 5 to 20 in
		// quadroMultiplo order. When the count code is missing, the index is -1 and the codes go
		// to the front.
		for (int i = 0; i < quadroMultiplo.size(); i++) {
			chiaviCampiNonPosizionali
					.insertElementAt(getCampoMultiplo(i, 2), indexQM + 1);
			indexQM++;
		}

		// Questionnaire positions, which are never U, skip all controls and keep no frame control
		// specs. For other positions, only specs not starting with 'W', plus those starting with
		// "WCV", become controls, and frame one's specs are then replicated for the other frames.
		isQuestionario = false;
		if (!tipoRecord.equalsIgnoreCase("U")){
			isQuestionario = verificaQuestionario();
		}

		strSpecifiche = new String[3];

		vecSpecifiche = specifiche.getControlli();


		if (!isQuestionario) {

			for (int i = 0; i < vecSpecifiche.size(); i++) {
				strSpecifiche = (String[]) vecSpecifiche.elementAt(i);
				if (strSpecifiche[0].toString().startsWith("WCV")
						|| strSpecifiche[0].charAt(0) != 'W') {
					costruisciControllo(strSpecifiche);
				}
			}
			if (!specificheControlliQM.isEmpty()) {
				aggiornaSpecificheControlliQM();
			}
		} else {
			specificheControlliQM.removeAllElements();
		}


	}

	/**
	 * True when no built model of the frame differs from its default; a frame whose models are not
	 * built counts as absent.
	 */
	public boolean isQuadroMultiploAssente(int indice) {
		Vector models = getQuadroMultiplo(indice, 5);
		for (int i = 0; i < models.size(); i++) {
			GericoModel gm = (GericoModel) models.elementAt(i);
			if (gm != null && !gm.isValorePredefinito())
				return false;
		}

		return true;
	}

	/**
	 * The order matters: values come first, then the key is rebuilt from them, the euro flag is
	 * synced, and controls are built for frames 2 onward, whose count is known only once the
	 * values are in.
	 */
	public boolean leggi(Hashtable hash) {
		boolean esitoLettura = leggiDatiPosizione(hash);
		completaChiave();
		gestisciEuro();
		setControlliQM();


		return esitoLettura;
	}

	/**
	 * The frame count is read first, because the models of frames 2 to n must exist before their
	 * values can be set. A count above the maximum number of frames adds anomaly 800 and stops; a
	 * non-numeric count returns false. Every other value is then set, and an unknown code or a
	 * rejected value makes the result false without stopping the loop.
	 */
	private boolean leggiDatiPosizione(Hashtable hash) {

				String value = (String) hash.get(codiceNumeroQM);

				if (value != null) {
					try {
						int n = Integer.parseInt(value);
						if (n > ((quadroMultiplo.size() / getNumeroCampiMultiplo())) ) {
							Anomalia anomalia = new Anomalia(chiave, tipoRecord,
									"scarto_confermabile", "800");
							messaggioErrore.addElement(anomalia);
							return false;
						}
						creaModelQM(n);
					} catch (NumberFormatException ex) {
						return false;
					}
				}

				String chiaveCampo = null;
				String valoreCampo = null;
				Enumeration chiavi = hash.keys();
				vettoreSNM = new Vector();
				boolean esito = true;
				while (chiavi.hasMoreElements()) {
					chiaveCampo = (String) chiavi.nextElement();

					valoreCampo = (String) hash.get(chiaveCampo);

					if (!setValoreCampo(chiaveCampo, valoreCampo))
						esito = false;
				}

				// a sign field (same prefix, suffix "02") set to "1" makes the value negative
				for (int i = 0; i < vettoreSNM.size(); i++) {
					String SNMCodice = ((ValutaNumericModelConSegno) vettoreSNM
							.elementAt(i)).getCode();
					String SNMValore = ((ValutaNumericModelConSegno) vettoreSNM
							.elementAt(i)).getValue();
					// Sign code example: "F00301" pairs with "F00302", and a sign of "1" turns
					// 1500 into -1500.
					String SNMSegno = SNMCodice.substring(0, 4) + "02";
					if (((GericoModel) campi.get(SNMSegno)).getValue().equals("1")) {
						long SNMValore1 = new Long(SNMValore).longValue() * -1;
						GericoModel gm = (GericoModel) campi.get(SNMCodice);
						try {
							gm.setValue(new Long(SNMValore1).toString());
						} catch (Exception e) {
							return false;
						}
						campi.remove(SNMCodice);
						campi.put(SNMCodice, gm);
					}

				}

				return esito;

	}

	/**
	 * Reloads only the stored values, without rebuilding the key or the frame controls.
	 */
	public boolean leggiEsito() {

		PosizioneSet fileDocumento = new PosizioneSet();
		Hashtable hash = fileDocumento.apriDocumento(chiave);
		if (hash == null)
			return false;

		return leggiDatiPosizione(hash);
	}

	/**
	 * The first record is the positional one; for U, only its first LUNGHEZZA_TESTA_PARAMETRI
	 * characters plus characters 1881 to 1897 are parsed positionally, and the coherence checks
	 * follow. Each record, the first included, is then parsed as code/value pairs when it starts
	 * with "T" (from LUNGHEZZA_TESTA) or "U" (from LUNGHEZZA_TESTA_PARAMETRI). Sign fields are
	 * applied and frame controls are built. Document controls run only when no anomaly was raised
	 * or the last record is U, and in that case false is returned; otherwise the result is true.
	 */
	public boolean leggiRecords(Vector records) {
		String recT = new String();
		boolean esito = true;
		messaggioErrore = new Vector();
		vettoreSNM = new Vector();

		String recS = (String) records.elementAt(0);

		if (tipoRecord.equalsIgnoreCase(RECORD_S)) {
			Hashtable componentiErrati = new Hashtable();
			componentiErrati = sezionaRecordPosizionale(recS,
					chiaviCampiPosizionali);

			impresa = 1;
			autonomo = 2;
			
			controlliCoerenza(componentiErrati);

		} else if (tipoRecord.equalsIgnoreCase(RECORD_U)) {

			Hashtable componentiErrati = new Hashtable();
			componentiErrati = sezionaRecordPosizionale(recS.substring(0,
					LUNGHEZZA_TESTA_PARAMETRI)
					+ recS.substring(1881, 1898),
							chiaviCampiPosizionali);

			impresa = 2;
			autonomo = 1; 
			controlliCoerenza(componentiErrati);

		}

		for (int i = 0; i < records.size(); i++) {
			recT = (String) records.elementAt(i);
			tipoRecord = recT.substring(0, 1);

			if (tipoRecord.equalsIgnoreCase("T"))
				sezionaRecordT(recT, LUNGHEZZA_TESTA);

			else if (tipoRecord.equalsIgnoreCase(RECORD_U))
				sezionaRecordT(recT, LUNGHEZZA_TESTA_PARAMETRI);
		}


		for (int i = 0; i < vettoreSNM.size(); i++) {
			String SNMCodice = ((ValutaNumericModelConSegno) vettoreSNM.elementAt(i))
					.getCode();
			String SNMValore = ((ValutaNumericModelConSegno) vettoreSNM.elementAt(i))
					.getValue();
			String SNMSegno = SNMCodice.substring(0, 4) + "02";
			if (((GericoModel) campi.get(SNMSegno)).getValue().equals("1")) {
				long SNMValore1 = new Long(SNMValore).longValue() * -1;
				GericoModel gm = (GericoModel) campi.get(SNMCodice);
				try {
					gm.setValue(new Long(SNMValore1).toString());
				} catch (Exception e) {
					return false;
				}
				campi.remove(SNMCodice);
				campi.put(SNMCodice, gm);
			}

		}


		int numeroQm = getNumeroQuadriMultipli();
		for (int i = 1; i < numeroQm; i++)
			costruisciControlloQM(i);
		
		
		if (messaggioErrore.isEmpty() || tipoRecord.equalsIgnoreCase(RECORD_U) ) {
			esito = false;
			eseguiControlliDocumento();
		}

		return esito;
	}

	public void rimuoviControlliMultiplo() {
	}

	/**
	 * Removes the models of one frame from campi; its codes stay in the lists.
	 */
	private void rimuoviModelQuadroMultiplo(int indice) {
		Vector codici = getQuadroMultiplo(indice, 2);
		for (int i = 0; i < codici.size(); i++) {
			campi.remove(codici.elementAt(i));
		}

	}

	/**
	 * With a single frame, its values are reset to defaults. Otherwise the last frame's controls
	 * are dropped, the values of each later frame move down one place, and the last frame's models
	 * are removed: removing index 0 of frames 0, 1 and 2 copies 1 into 0 and 2 into 1, then
	 * removes 2. The count falls by one either way, to 0 for a single frame. Rejected values are
	 * skipped without notice.
	 */
	public void rimuoviQuadroMultiplo(int indice) {
		int numeroQuadriMultipli = getNumeroQuadriMultipli();

		if (numeroQuadriMultipli == 1) {
			Vector models = getQuadroMultiplo(0, 5);
			for (int i = 0; i < models.size(); i++) {
				((GericoModel) models.elementAt(i)).setValorePredefinito();
			}
		} else {
			if (getControlliQM().size() > 0)
				getControlliQM().removeElementAt(getControlliQM().size() - 1);

			for (int i = indice; i < numeroQuadriMultipli - 1; i++) {

				Vector valori = getQuadroMultiplo(i + 1, 0);
				Vector models = getQuadroMultiplo(i, 5);
				for (int j = 0; j < valori.size(); j++) {
					try {
						GericoModel gm = (GericoModel) models.elementAt(j);
						gm.setValue((String) valori.elementAt(j));
					} catch (ControlloFormaleException cfe) {
					}
				}
			}
			rimuoviModelQuadroMultiplo(numeroQuadriMultipli - 1);
		}

		numeroQuadriMultipli--;
		setNumeroQuadriMultipli(numeroQuadriMultipli);
	}

	/**
	 * Frame one's controls come from the spec file, so building starts at index 1, the second
	 * frame.
	 */
	private void setControlliQM() {
		int numQ = getNumeroQuadriMultipli();

		for (int i = 1 ; i < numQ; i++)
			costruisciControlloQM(i);

	}

	/**
	 * A value that the count model rejects is ignored.
	 */
	public void setNumeroQuadriMultipli(int numero) {
		try {
			getCampo(codiceNumeroQM).setValue(String.valueOf(numero));
		} catch (ControlloFormaleException e) {
		}
	}

	/**
	 * Sets one value read from a stored document and returns false for an unknown code or a
	 * rejected value. A blank value for a code starting with "AM" is accepted without being set.
	 * Signed models are recorded for the later sign step, and for 2004 positions the sector codes
	 * 357, 358 and 359 are mapped to 400, 401 and 999.
	 */
	private boolean setValoreCampo(String chiave, String valore) {

		if (chiave.startsWith("AM") && valore.trim().equals(""))
			return true;

		GericoModel gm = (GericoModel) campi.get(chiave);

		if (gm != null) {
			try {
				if (gm instanceof ValutaNumericModelConSegno)
					vettoreSNM.addElement(gm);
				else if (gm instanceof SettMercModel && getChiave().getAnno() == 2004) {

					if (valore.trim().equals("357"))
						valore = "400";
					else if (valore.trim().equals("358"))
						valore = "401";
					else if (valore.trim().equals("359"))
						valore = "999";

				}
				gm.setValue(valore);
				return true;
			} catch (ControlloFormaleException cfe) {
				return false;
			}
		}
		return false;
	}

	private void setValoreCampoFornitura(String codice, String valore) {
		setValoreCampoFornitura(codice, valore, messaggioErrore,
				"Il campo " + codice + " e' inesistente" + RETURN);
	}

	/**
	 * Sets one value from a T record and records problems as Anomalia in messaggioErrore. An
	 * unknown code gives 809 and a model that already holds a non-default value gives 808, both
	 * naming the last six characters of the code; write-only models are skipped. The frame-count
	 * code opens the frame section and then builds the frames, or removes frame 0's models when
	 * the count is 0. A rejected value is noted in codiciErratiQM while the section is open.
	 */
	private void setValoreCampoFornitura(String codice, String valore,
			Vector messaggio, String msg) {

		Anomalia anomalia = null;
		GericoModel gm = (GericoModel) campi.get(codice);
		if (gm != null) {
			if (gm instanceof ValutaNumericModelConSegno) {
				vettoreSNM.addElement(gm);
			}

			if (!gm.isOnlyWrite()) {
				try {

					if (!gm.isValorePredefinito()) {
						if (gm.getCode().length() == 6)
							anomalia = new Anomalia(chiave, tipoRecord, "scarto", "808",
									gm.getCode());
						else {
							anomalia = new Anomalia(chiave, tipoRecord, "scarto", "808", gm
									.getCode().substring(gm.getCode().length() - 6,
											gm.getCode().length()));
						}
						messaggioErrore.addElement(anomalia);

					} else if (codice.equals(codiceNumeroQM)) {
						messaggioErroreQM = new Vector();
						codiciErratiQM = new Hashtable();
						try {
							gm.setValore(valore.trim());
							if (Integer.parseInt(valore.trim()) == 0)
								rimuoviModelQuadroMultiplo(0);
							else
								creaModelQM(Integer.parseInt(valore.trim()));
						} catch (ControlloFormaleException cfe) {
							rimuoviModelQuadroMultiplo(0);
							anomalia = new Anomalia(chiave, tipoRecord, gm);
							messaggioErrore.addElement(anomalia);
						}
					} else {
						gm.setValore(valore.trim());

					}
				} catch (ControlloFormaleException ex) {
					if (messaggioErroreQM != null)
						codiciErratiQM.put(codice, "");

					anomalia = new Anomalia(chiave, tipoRecord, gm);
					if (codice.length() == 6)
						;
					else
						;
					messaggioErrore.addElement(anomalia);

				}
			}
		} else {
			if (codice.length() == 6)
				anomalia = new Anomalia(chiave, tipoRecord, "scarto", "809", codice);
			else {
				anomalia = new Anomalia(chiave, tipoRecord, "scarto", "809", codice
						.substring(codice.length() - 6, codice.length()));
			}

			messaggioErrore.addElement(anomalia);

		}

	}

	/**
	 * Reads the positional part. Offset 0 holds the record type; after it, each head field and
	 * each positional field except V00101 occupies exactly its model length, so head lengths 16
	 * and 5 occupy positions 1 to 16 and 17 to 21. Rejected head values only add anomalies;
	 * rejected positional values are also returned, keyed by code, so the coherence checks can
	 * skip them. The euro flag is synced unless the record is U or Euro failed.
	 */
	private Hashtable sezionaRecordPosizionale(String recordS,
			Vector campiPosizionali) {

		String codice = new String();
		String risSub = new String();
		GericoModel gm = null;
		Anomalia anomalia = null;

		int inizio = 1;
		int lunghezza = 0;

		Hashtable componentiErrati = new Hashtable();

		for (int i = 0; i < vecTesta.size(); i++) {
			codice = (String) vecTesta.elementAt(i);
			gm = (GericoModel) campi.get(codice);
			lunghezza = gm.length();
			risSub = recordS.substring(inizio, inizio + lunghezza);
			inizio += lunghezza;

			if (!gm.isOnlyWrite()) {
				try {
					gm.setValue(risSub);

				} catch (ControlloFormaleException ex) {

					anomalia = new Anomalia(chiave, tipoRecord, gm);
					messaggioErrore.addElement(anomalia);
				}
			}

		}

		for (int i = 0; i < campiPosizionali.size(); i++) {
			codice = (String) campiPosizionali.elementAt(i);

			if (!codice.equalsIgnoreCase("V00101")) {

				gm = (GericoModel) campi.get(codice);
				lunghezza = gm.length();


				risSub = recordS.substring(inizio, inizio + lunghezza);

					inizio += lunghezza;

				if (!gm.isOnlyWrite()) {
					try {
						gm.setValore(risSub.trim());

					} catch (ControlloFormaleException ex) {
						componentiErrati.put(gm.getCode(), gm);
						anomalia = new Anomalia(chiave, tipoRecord, gm);
						messaggioErrore.addElement(anomalia);
					}
				}
			}
		}

		if (!recordS.substring(0, 1).equalsIgnoreCase(RECORD_U)
				&& !componentiErrati.containsKey("Euro")) {
			gestisciEuro();
		}

		return componentiErrati;
	}

	/**
	 * Checks are skipped for fields that failed to parse. With a readable model, the tax code is
	 * checked against it, then the income type (806), and for S records the study (807).
	 */
	private void controlliCoerenza(Hashtable componentiErrati) {

		Anomalia anomalia = null;

		if (!componentiErrati.containsKey("ModelloDichiarazione")) {

			int modelloDichiarazione = (int) ((NumericModel) getCampo("ModelloDichiarazione"))
					.getNumericValue();
			if (!componentiErrati.containsKey("CodiceFiscale")) {

				CodFiscModel cfm = (CodFiscModel) getCampo("CodiceFiscale");

				try {
					cfm.setModelloDichiarazione(modelloDichiarazione);
				} catch (NonCoerenzaException nce) {
					anomalia = new Anomalia(chiave, tipoRecord, cfm);
					messaggioErrore.addElement(anomalia);
				}

			}

			if (!componentiErrati.containsKey("TipRedd")) {
				if (!coerenzaModDichTipoReddito()) {
					anomalia = new Anomalia(chiave, tipoRecord,
							"scarto_confermabile", "806");
					messaggioErrore.addElement(anomalia);
				}
			}

		}

		if (!componentiErrati.containsKey("ModelloDichiarazione")) {
			if (tipoRecord.equalsIgnoreCase(RECORD_S))
				if (!coerenzaModDichCodiceStudio()) {
					anomalia = new Anomalia(chiave, tipoRecord,
							"scarto_confermabile", "807");
					messaggioErrore.addElement(anomalia);
				}
		}

	}


	/**
	 * Dual-accounts studies always pass. Models 1, 4 and 8 require an autonomous-work study, and
	 * every other model requires a study that is not one.
	 */
	private boolean coerenzaModDichCodiceStudio() {
		boolean coerente = true;
		boolean nonCoerrente = false;

		if (UtilityGerico.hasDoppioQuadroContabile(codiceStudio)) {
			return coerente;
		}


		int modello = Integer.parseInt(
				((GericoModel) getCampo("ModelloDichiarazione")).getValue());

		switch (modello) {
		case 1:
		case 4:
		case 8:

			if (UtilityGerico.isLavoroAutonomo(codiceStudio)) {
				return coerente;
			}
			else
				return nonCoerrente;
		default:
			if (UtilityGerico.isLavoroAutonomo(codiceStudio)) {
				return nonCoerrente;
			} else
				return coerente;
		}

	}

	/**
	 * For dual-accounts studies, TipRedd must equal the income type that the model maps to; other
	 * studies always pass.
	 */
	private boolean coerenzaModDichTipoReddito() {
		if (UtilityGerico.hasDoppioQuadroContabile(chiave.getCodiceStudio())) {
			int modello = Integer.parseInt(
					((GericoModel) getCampo("ModelloDichiarazione")).getValue());
			int tipoReddito = Integer.parseInt(
					((GericoModel) getCampo("TipRedd")).getValue());
			if (tipoReddito == UtilityGerico.modelloDichiarazioneToTipologiaReddito(
					modello)) {

				return true;
			} else {
				return false;
			}
		} else {
			return true;
		}
	}

	/**
	 * Reads code/value pairs from offset inizio, and a blank code ends the record. While the frame
	 * section is open, a code of an existing frame is set, a code of a frame beyond the count adds
	 * 800 and closes the section, and any other code closes it after checks: if some frame is
	 * entirely at defaults and none of its codes was rejected, 800 is added.
	 */
	private void sezionaRecordT(String record, int inizio) {
		String codice = new String();
		String valore = new String();

		Anomalia anomalia = null;
		boolean[] flag;

		// each field is a 6-character code followed by an 11-character value
		while (((record.length() - CODA_RECORD) > inizio)) {

			codice = record.substring(inizio, inizio + 6);
			inizio += 6;

			valore = record.substring(inizio, inizio + 11);
			inizio += 11;

			if (messaggioErroreQM != null) {

				flag = controllaValiditaCodice(codice);

				if (flag[0])
					setValoreCampoFornitura(codice, valore, messaggioErroreQM, "");
				else if (!flag[0] && flag[1]) {
					anomalia = new Anomalia(chiave, tipoRecord,
							"scarto_confermabile", "800");
					messaggioErrore.addElement(anomalia);
					setValoreCampoFornitura(codice, valore);
					messaggioErroreQM = null;
				}

				else {
					if (getIndiceAssenzaQM() == -1) {
						for (int i = 0; i < messaggioErroreQM.size(); i++)
							messaggioErrore.addElement(messaggioErroreQM.elementAt(i));
						messaggioErroreQM = null;
					} else {
						boolean trovatoErrato = false;
						boolean[] quadriAssenti = getQuadriMultipliAssenti();
						for (int i = 0; i < quadriAssenti.length; i++) {
							if (quadriAssenti[i]) {
								trovatoErrato = false;
								Vector codici = getQuadroMultiplo(i, 2);
								for (int j = 0; j < codici.size(); j++) {
									if (codiciErratiQM.get(codici.elementAt(j)) != null) {
										trovatoErrato = true;
										break;
									}
								}
								if (!trovatoErrato) {
									messaggioErroreQM = null;
									anomalia = new Anomalia(chiave, tipoRecord,
											"scarto_confermabile", "800");
									messaggioErrore.addElement(anomalia);
									break;
								}
							}
						}
						if (trovatoErrato) {
							for (int i = 0; i < messaggioErroreQM.size(); i++)
								messaggioErrore.addElement(messaggioErroreQM.elementAt(i));
							messaggioErroreQM = null;
						}
					}

					if (codice.trim().length() != 0)
						setValoreCampoFornitura(codice, valore);
				}

				if (codice.trim().length() == 0)
					break;

			}

			else {
				if (codice.trim().length() == 0)
					break;
				messaggioErroreQM = null;
				setValoreCampoFornitura(codice, valore);
			}
		}
	}

	/**
	 * Rebuilds the key from CodiceFiscale, Anno, CodiceAttivita, Progressivo and the study code,
	 * then copies in the model, the euro and omocodice flags, and the position's income type.
	 */
	private void completaChiave() {
		chiave = new ChiaveStudio(getCampo("CodiceFiscale").getValue(),
				Integer.parseInt(getCampo("Anno").getValue()), getCampo(
						"CodiceAttivita").getValue(), getCampo("Progressivo")
						.getValue(), codiceStudio);

		String modDic = getCampo("ModelloDichiarazione").getValue();
		boolean eu = false;

		boolean omo = false;

		if (getCampo("Euro").getValue().equalsIgnoreCase("1"))
			eu = true;

		if (getCampo("Omocodice").getValue().equalsIgnoreCase("1"))
			omo = true;

		chiave.setEuro(eu);
		chiave.setModelloDic(modDic);
		chiave.setOmocodice(omo);
		chiave.setTipoReddito(tipoReddito);
	}

	/**
	 * A position is a questionnaire when some line of grcquest.txt starts with the study code and
	 * contains the activity code anywhere in it.
	 */
	private boolean verificaQuestionario() {
		Vector<String> v_grcQuestionario = CalcoloSet.leggi("grcquest.txt");


		String codAtt = this.chiave.getCodiceAttivita();
		String codStudio = this.chiave.getCodiceStudio();

		for (int k = 0; k < v_grcQuestionario.size(); k++) {
			if (v_grcQuestionario.elementAt(k).startsWith(codStudio))
				if (v_grcQuestionario.elementAt(k).indexOf(codAtt) != -1) {

					isQuestionario = true;
					break;

				}
		}

		return isQuestionario;
	}


	/**
	 * Reset in initialize before verificaQuestionario can set it.
	 */
	private boolean isQuestionario = false;

	public static final String RECORD_S = "S";


	public boolean isQuestionario() {
		return isQuestionario;
	}

	public static final String RECORD_U = "U";

	/**
	 * Offset of the first code/value pair in U records, and length of the head part that is parsed
	 * positionally.
	 */
	public static final int LUNGHEZZA_TESTA_PARAMETRI = 657;

	private int impresa;
	private int autonomo;
	private static final String ANOMALIA = "anomalia";
	private static final String SCARTO = "scarto";
	private static final String ERR_INCONGRUENZA_QM = "ErroreMultiQuadro";
	private String progN = "";
	private Hashtable studiEuro = null;
	/**
	 * Collects Calcolo.v_out from each calcola run; it stays null until a run has output.
	 */
	public Vector v_out;

}
