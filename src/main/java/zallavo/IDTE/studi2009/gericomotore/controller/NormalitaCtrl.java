package zallavo.IDTE.studi2009.gericomotore.controller;

import zallavo.IDTE.studi2009.gericomotore.calcolo.Calcolo;
import zallavo.IDTE.studi2009.gericomotore.calcolo.normalita.IndiceNE;
import zallavo.IDTE.studi2009.gericomotore.calcolo.normalita.IndiceNormalitaNE;
import zallavo.IDTE.studi2009.gericomotore.calcolo.normalita.LettoreCoeffNE;
import zallavo.IDTE.studi2009.gericomotore.calcolo.normalita.MaggiorRicavo;
import zallavo.IDTE.studi2009.gericomotore.calcolo.normalita.MappaturaNormalita;
import zallavo.IDTE.studi2009.gericomotore.calcolo.ventili.SogliaMinimaMassima;
import zallavo.IDTE.studi2009.gericomotore.calcolo.ventili.VentilatoreNormalita;
import zallavo.IDTE.studi2009.gericomotore.calcolo.ventili.VentilatoreUk;
import zallavo.IDTE.studi2009.libreria.gerico.GericoConstants;
import zallavo.IDTE.studi2009.libreria.gerico.UtilityGerico;
import zallavo.IDTE.studi2009.utility.MetodiUtili;

import java.lang.reflect.Constructor;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Classe che si occupa del calcolo della parte NE.
 */
public class NormalitaCtrl implements GericoConstants {

	/**
	 * Costruttore
	 */
	public NormalitaCtrl(Calcolo calcolo) {
		this.calcolo = calcolo;
	}

	/**
	 * Esegue il calcolo della normalita'
	 *
	 * @param codiceStudio Codice dello Studio
	 * @param tipoReddito tipo di reddito (1 = impresa)
	 * @param isRicalcolo true se si tratta di un ricalcolo
	 * @return il maggior ricavo totale
	 */
	protected double calcolaNormalita(String codiceStudio, int tipoReddito, boolean isRicalcolo) {

		boolean isPersonaFisica = false; // Variable che vale TRUE se ho un codice fiscale di un persona fisica
		// FALSE se ho un partita iva di una societa'.

		// Oggetti usati all'interno del ciclo
		String nomeIndicatore = null;
		String descrizioneIndicatore = null;

		Class classeIndice = null;
		Constructor costruttore = null;
		IndiceNE indiceNE = null;
		// Fine oggetti usati all'interno del ciclo

		// Cattura un eventuale eccezione sul codice fiscale inesistente
		try {
			// If reading the fiscal code fails, the run ends.
			isPersonaFisica = this.isCodFisc(calcolo.getStringValue("CodiceFiscale"));
		}
		catch (Exception e) {
			MetodiUtili.logEccezioni(e);
		}

		boolean isImpresa = false;
		// Se non e' di tipo Lavoro Autonomo
		if (!UtilityGerico.isLavoroAutonomo(codiceStudio)) {
			if (tipoReddito == 1) {
				isImpresa = true;
			}
			else {
				isImpresa = false;
			}
		}
		else { // Se e' lavoro autonomo.
			isImpresa = false;
		}

		// Recupero il Ventilatore e la Mappatura
		VentilatoreNormalita ventilatore = new VentilatoreNormalita(calcolo, codiceStudio, isImpresa);

		// Dovrà essere istanziato solo se ho uno studio di professioni-prestazioni (escluso TK29U)
		VentilatoreUk ventilatoreUk = null;
		// The UK ventilator is built only for professions-services studies other than TK29U;
		// otherwise a default reference threshold of 1 is used.
		if (UtilityGerico.isProfPrest(codiceStudio) && !codiceStudio.equalsIgnoreCase("TK29U")) {
			ventilatoreUk = new VentilatoreUk(calcolo, codiceStudio, false);
		}

		MappaturaNormalita mappatura = new MappaturaNormalita();

		// Recupero la lista dei Nomi degli indicatori della Normalita
		Vector<String> listaIndicatoriNorm = mappatura.getTabellaIndicatoriPerStudio(codiceStudio, isImpresa);

		// Inizializzo l'array degli indicatoriNormalita.
		indiciNormalita = new IndiceNE[listaIndicatoriNorm.size()];

		MaggiorRicavo beanMaggiorRicavo = new MaggiorRicavo(listaIndicatoriNorm.size());

		double sommaParzialeMaggiorRicavi = 0.0;

		// In questo ciclo calcolo tutti gli indicatori

		for (int i = 0; i < listaIndicatoriNorm.size(); i++) {
			// Calcolo cumulativo del maggior ricavo
			sommaParzialeMaggiorRicavi = beanMaggiorRicavo.calcolaSommaMaggiorRicavi(i);
			// Ricavo il nome classe, la formula di calcolo e la formula di coerenza dell'indicatore i
			nomeIndicatore = (String) listaIndicatoriNorm.elementAt(i);

			descrizioneIndicatore = mappatura.getDescrizione(codiceStudio, nomeIndicatore, isImpresa);

			String formulaCalcolo = mappatura.getFormula(codiceStudio, nomeIndicatore,
					1, isPersonaFisica, isImpresa);

			String formulaCoerenza = mappatura.getFormula(codiceStudio, nomeIndicatore,
					2, isPersonaFisica, isImpresa);

			String formulaMR = mappatura.getFormula(codiceStudio, nomeIndicatore, 3,
					isPersonaFisica, isImpresa);

			String coeffTmp;
			double coeffMR = 1.0;

			// Puo' valere un numero oppure il nome (senza estensione) di un file XML
			coeffTmp = mappatura.getCoefficienteMR(codiceStudio, nomeIndicatore, isPersonaFisica, isImpresa);
			try {
				// A non-numeric coefficient is treated as an XML file name with the ".xml"
				// extension added.
				coeffMR = Double.parseDouble(coeffTmp);
			}
			catch (NumberFormatException nex) {
				LettoreCoeffNE lettoreCoeff = new LettoreCoeffNE(coeffTmp + ".xml");
				coeffMR = lettoreCoeff.getCoeffPonderato(calcolo, codiceStudio);
			}

			// Recupero la ponderazione che dovrà essere passata al costruttore dell'indicatore
			double pondMesi = calcolo.getPonderazioneMesi();

			int progressivoIndicatore = i;

			boolean mrSeCalcolabile = mappatura.getMRSeCalcolabile(codiceStudio, nomeIndicatore, isImpresa);

			try {

				SogliaMinimaMassima smm;
				SogliaMinimaMassima sogliaIndRif;

				double indRiferimento;
				// PerformanceNE bypasses the ventilators with a fixed range 1–99999 and reference
				// 1.
				if (nomeIndicatore.equalsIgnoreCase("PerformanceNE")) {
					smm = new SogliaMinimaMassima(1.0, 99999.0);
					indRiferimento = 1;
				}
				else {
					// Recupero la soglia minima e la soglia massima dell' indicatore i.
					smm = ventilatore.individuaSoglie(nomeIndicatore);

					// Richiamo il ventilatore UK per recuperare la soglia di Rif.
					sogliaIndRif = null;

					if (ventilatoreUk != null) {
						sogliaIndRif = ventilatoreUk.individuaSoglie(nomeIndicatore);
					}
					else {
						sogliaIndRif = new SogliaMinimaMassima(1, 99999, 2);
					}

					indRiferimento = sogliaIndRif.getMinimo();

					// Checked after the reference threshold is read, so a missing partition still
					// ends the run through the catch below.
					if (smm == null) {
						throw new NullPointerException(
								"IN individuaSoglie() PER LA NORMALITA' NON E' STATO POSSIBILE INDIVIDUARE LA PARTIZIONE VENTILICA "
										+ "PER L'INDICATORE " + nomeIndicatore);
					}
				}

				// Package della classe dell'indicatore, specifico per gli indicatori UK02U, UK06U e UK17U
				String packag = "zallavo.IDTE.studi2009.gericomotore.calcolo.normalita.";
				if (nomeIndicatore.startsWith("UK02U")) {
					packag = "zallavo.IDTE.studi2009.gericomotore.calcolo.normalita.uk02u.";
				}
				else if (nomeIndicatore.startsWith("UK06U")) {
					packag = "zallavo.IDTE.studi2009.gericomotore.calcolo.normalita.uk06u.";
				}
				else if (nomeIndicatore.startsWith("UK17U")) {
					packag = "zallavo.IDTE.studi2009.gericomotore.calcolo.normalita.uk17u.";
				}

				// The indicator name must equal a class name in the chosen package, and that class
				// must expose exactly this 15-argument constructor; argument order must match.
				classeIndice = Class.forName(packag + nomeIndicatore);

				costruttore = classeIndice.getConstructor(new Class[] {
						String.class, String.class, Hashtable.class, double.class, MaggiorRicavo.class, String.class,
						String.class, String.class, double.class, double.class, double.class, double.class,
						double.class, int.class, boolean.class });
				indiceNE = (IndiceNE) costruttore.newInstance(new Object[] {
						nomeIndicatore, descrizioneIndicatore, calcolo.getPosizione(), sommaParzialeMaggiorRicavi,
						beanMaggiorRicavo, formulaCalcolo, formulaCoerenza, formulaMR, smm.getMinimo(),
						smm.getMassimo(), indRiferimento, coeffMR, pondMesi, progressivoIndicatore, mrSeCalcolabile });

				/**
				 * In ricalcolo, se per l'indicatore c'e' stato un Manual Input (campo M uguale a "1"),
				 * azzero l'indice e gli eventuali campi collegati.
				 */
				if (isRicalcolo) {

					// Field M equal to "1" marks manual input: the indicator is zeroed and, for
					// some indicators, a linked field is also reset.
					if (calcolo.getPosizione().get(
							UtilityGerico.getCodiceIndicatoreNormalita(nomeIndicatore, isRicalcolo).concat("M")) != null &&
							calcolo.getPosizione().get(
									UtilityGerico.getCodiceIndicatoreNormalita(nomeIndicatore, isRicalcolo).concat("M")).equals(
									"1")) {
						((IndiceNormalitaNE) indiceNE).azzeraIndice();
					}

					if (nomeIndicatore.equalsIgnoreCase("DuScorteNE")) {
						if (calcolo.getPosizione().get(
								UtilityGerico.getCodiceIndicatoreNormalita(nomeIndicatore, isRicalcolo).concat("M")) != null &&
								calcolo.getPosizione().get(
										UtilityGerico.getCodiceIndicatoreNormalita(nomeIndicatore, isRicalcolo).concat("M"))
										.equals("1")) {
							calcolo.getPosizione().put("KRMACV", "0.0");
						}
					}

					if (nomeIndicatore.equalsIgnoreCase("IncCvProdNE")) {
						if (calcolo.getPosizione().get(
								UtilityGerico.getCodiceIndicatoreNormalita(nomeIndicatore, isRicalcolo).concat("M")) != null &&
								calcolo.getPosizione().get(
										UtilityGerico.getCodiceIndicatoreNormalita(nomeIndicatore, isRicalcolo).concat("M"))
										.equals("1")) {
							calcolo.getPosizione().put("KRNUCV", "0.0");
						}
					}

					if (nomeIndicatore.equalsIgnoreCase("IncCosCarNE") || nomeIndicatore.equalsIgnoreCase("ConsumiGiorNE")) {

						if (calcolo.getPosizione().get(
								UtilityGerico.getCodiceIndicatoreNormalita(nomeIndicatore, isRicalcolo).concat("M")) != null &&
								calcolo.getPosizione().get(
										UtilityGerico.getCodiceIndicatoreNormalita(nomeIndicatore, isRicalcolo).concat("M"))
										.equals("1")) {
							calcolo.getPosizione().put("KRCARB", "0.0");
						}

					}

				}

				// Fine ricalcolo

				beanMaggiorRicavo.setMaggiorRicavo(indiceNE.getMaggiorRicavo(), i);
				this.caricaHashcampi(indiceNE);

				this.indiciNormalita[i] = indiceNE;

				calcolo.addIndiceNormalitaNE(indiciNormalita[i]);
			}
			catch (Exception e) {
				MetodiUtili.logEccezioni(e);
			}

		}

		// Per gli studi di professioni-prestazioni riformatto come da specifica
		// i campi P (e L per RendOraPrestNE)
		if (UtilityGerico.isProfPrest(codiceStudio)) {
			Hashtable<String, String> hashCampi = calcolo.getPosizione();
			String nomeBean = null;
			for (int i = 0; i < listaIndicatoriNorm.size(); i++) {
				nomeIndicatore = (String) listaIndicatoriNorm.elementAt(i);

				nomeBean = new StringBuffer(UtilityGerico.getCodiceIndicatoreNormalita(nomeIndicatore, isRicalcolo))
						.append("P").toString();
				String valore = hashCampi.get(nomeBean);

				if (valore != null) {
					// Assumes the stored value is a plain decimal; a formatted value would throw
					// NumberFormatException here.
					double d = Double.parseDouble(valore);
					hashCampi.put(nomeBean, MetodiUtili.trasformaComeDaSpecifica(d));
				}

				if (nomeIndicatore.equals("RendOraPrestNE")) {
					nomeBean = new StringBuffer(UtilityGerico.getCodiceIndicatoreNormalita(nomeIndicatore, isRicalcolo))
							.append("L").toString();
					valore = hashCampi.get(nomeBean);
					if (valore != null) {
						double d = Double.parseDouble(valore);
						hashCampi.put(nomeBean, MetodiUtili.trasformaComeDaSpecifica(d));
					}
				}

			}
		}

		// Passing size() gives the sum over all indicators.
		double maggiorRicavoTotale = beanMaggiorRicavo.calcolaSommaMaggiorRicavi(listaIndicatoriNorm.size());

		return maggiorRicavoTotale;
	}

	/**
	 * Metodo che controlla se e' un codFisc
	 */
	private boolean isCodFisc(String cf) {
		try {
			// Purely numeric input is taken as a VAT number (company); anything else, including
			// null, counts as a personal fiscal code.
			Long.parseLong(cf);
			return false;
		}
		catch (Exception e) {
			return true;
		}
	}

	public IndiceNE[] getIndiciNormalita() {
		return indiciNormalita;
	}

	/**
	 * @return Restituisce un array con tutti i codici degli indicatori di
	 *         normalita
	 */
	public String[] getNomiIndiciNormalita() {

		// Valid only after calcolaNormalita; a null array throws here.
		String[] nomiIndiciNormalita = new String[indiciNormalita.length];
		for (int i = 0; i < indiciNormalita.length; i++) {
			nomiIndiciNormalita[i] = indiciNormalita[i].getCodiceIndice();
		}

		return nomiIndiciNormalita;
	}

	/**
	 * Metodo che permette di caricare nella tabella della posizione i campi dell'indice
	 *
	 * @param indiceNE Indice Normalita'
	 */
	public void caricaHashcampi(IndiceNE indiceNE) {

		Hashtable<String, String> hashCampi = calcolo.getPosizione();
		String codiceIndice = indiceNE.getCodiceIndice();

		// Flag A is "0" when calculable and "1" otherwise; B follows coherence the same way, while
		// C is inverted ("1" when negative).
		hashCampi.put(UtilityGerico.getCodiceIndicatoreNormalita(codiceIndice, false) + "A",
				(indiceNE.isCalcolabile()) ? "0" : "1");

		hashCampi.put(UtilityGerico.getCodiceIndicatoreNormalita(codiceIndice, false) + "B",
				(indiceNE.isCoerente()) ? "0" : "1");

		hashCampi.put(UtilityGerico.getCodiceIndicatoreNormalita(codiceIndice, false) + "C",
				(indiceNE.isNegativo()) ? "1" : "0");

		hashCampi.put(UtilityGerico.getCodiceIndicatoreNormalita(codiceIndice, false) + "D",
				trasformaComeDaSpecifica(indiceNE.getValoreCalcolato()));

		// Fields G, H, I, N, Q and R are written only when the key already exists in the position;
		// A, B, C, D and L are always written.
		if (hashCampi.containsKey(UtilityGerico.getCodiceIndicatoreNormalita(codiceIndice, false) + "G")) {
			hashCampi.put(UtilityGerico.getCodiceIndicatoreNormalita(codiceIndice, false) + "G",
					trasformaComeDaSpecifica(indiceNE.getSogliaRiferimento()));
		}

		if (hashCampi.containsKey(UtilityGerico.getCodiceIndicatoreNormalita(codiceIndice, false) + "H")) {
			hashCampi.put(UtilityGerico.getCodiceIndicatoreNormalita(codiceIndice, false) + "H",
					trasformaComeDaSpecifica(indiceNE.getValoreNormale()));

			hashCampi.put(UtilityGerico.getCodiceIndicatoreNormalita(codiceIndice, false) + "S",
					(indiceNE.getValoreNormale() >= 0) ? "0" : "1");
		}
		if (hashCampi.containsKey(UtilityGerico.getCodiceIndicatoreNormalita(codiceIndice, false) + "I")) {
			// percentuale coefficiente x 100
			hashCampi.put(UtilityGerico.getCodiceIndicatoreNormalita(codiceIndice, false) + "I",
					String.valueOf(indiceNE.getCoeff() * 10000.0));

		}

		if (hashCampi.containsKey(UtilityGerico.getCodiceIndicatoreNormalita(codiceIndice, false) + "N")) {
			// numero di ore lavorate
			hashCampi.put(UtilityGerico.getCodiceIndicatoreNormalita(codiceIndice, false) + "N",
					trasformaComeDaSpecifica(indiceNE.getNumOre()));
		}

		if (hashCampi.containsKey(UtilityGerico.getCodiceIndicatoreNormalita(codiceIndice, false) + "Q")) {
			hashCampi.put(UtilityGerico.getCodiceIndicatoreNormalita(codiceIndice, false) + "Q",
					trasformaComeDaSpecifica(indiceNE.getNumGiorni()));
		}

		if (hashCampi.containsKey(UtilityGerico.getCodiceIndicatoreNormalita(codiceIndice, false) + "R")) {
			hashCampi.put(UtilityGerico.getCodiceIndicatoreNormalita(codiceIndice, false) + "R",
					String.valueOf(indiceNE.getConsumi()));
		}

		hashCampi.put(UtilityGerico.getCodiceIndicatoreNormalita(codiceIndice, false) + "L",
				String.valueOf(indiceNE.getMaggiorRicavo()));
	}

	/**
	 * Metodo secondo le specifiche, lo stesso si trova in una classe di utility.
	 *
	 *
	 * @param value il valore da trasformare
	 * @return il valore arrotondato (negativo o positivo) da utilizzare
	 *         nell'hash table CampiPagina
	 */
	protected String trasformaComeDaSpecifica(double value) {

		// Controlli sui valori non ammessi (da specifica)

		// SOLO PER NUMERI POSITIVI (SIA VALORI ASSOLUTI, SIA PERCENTUALI)
		if (value > Double.valueOf("999999999").doubleValue()) {
			// Positives above 999999999 are capped at the all-nines 11-digit value.
			return new String("99999999999");
		}

		if (value < 0) {
			// For negatives the cap is checked on the scaled magnitude, so the threshold differs
			// from the positive case.
			double app = Math.round(Math.abs(value) * 100);
			if (app > Double.valueOf("99999999999").doubleValue()) {
				return new String("99999999999");
			}
		}

		// Rappresentazione della stringa come da specifica, le cifre necessarie +
		// le 2 cifre decimali

		int lunghezza = 11;
		// Two implied decimals, zero-padded to 11 digits: -12.345 gives "00000001235"; the sign is
		// dropped, so negatives and positives share the same digits.
		StringBuffer sb = new StringBuffer(String.valueOf(Math.round(Math.abs(value) * 100)));
		while (sb.length() < lunghezza) {
			sb.insert(0, '0');
		}
		return new String(sb);
	}

	private Calcolo calcolo; // L'oggetto Calcolo che li contiene
	private IndiceNE indiciNormalita[]; // L'array di indici

}
