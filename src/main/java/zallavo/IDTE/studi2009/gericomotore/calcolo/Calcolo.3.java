package zallavo.IDTE.studi2009.gericomotore.calcolo;
import zallavo.IDTE.studi2009.gericomotore.calcolo.normalita.IndiceNE;
import zallavo.IDTE.studi2009.gericomotore.calcolo.normalita.IndiceNormalitaNE;
import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;
import zallavo.IDTE.studi2009.libreria.gerico.GericoConstants;
import zallavo.IDTE.studi2009.libreria.gerico.UtilityGerico;
import zallavo.IDTE.studi2009.modelEntity.IConst_risorse;
import zallavo.IDTE.studi2009.utility.MetodiUtili;
import java.util.Hashtable;
import java.util.Vector;
import v8e1moto.Motore;

public abstract class Calcolo implements ICalcolo, IEsito, GericoConstants, IConst_risorse {

	private Hashtable valoriCampiSenzaAggi = null;

	/**
	 * Values 1 and 2 change the result of hasTerritorialitaPonderata.
	 */
	public int tipoReddito = 0;

	protected Hashtable posizione;

	/**
	 * NaN marks a value not yet computed. Test it with Double.isNaN, because NaN never equals
	 * itself.
	 */
	private double ricavoDichiarato = Double.NaN;
	private double ricavoStimato = Double.NaN;
	private double ricavoMinimo = Double.NaN;
	private double aliquotaMedia = Double.NaN;
	private double ivaRicavoStimato = Double.NaN;
	private double ivaRicavoMinimo = Double.NaN;

	private boolean flagCongruo;

	private String[] probabilita;
	private Vector territorialita = new Vector();
	private Vector descrizioniTerritorialita = new Vector();
	/**
	 * There is one vector per weighting type, each created on first add.
	 */
	private Vector[] ponderazioneTerritoriale = new Vector[3];
	private Vector regressione = new Vector();
	private Vector descrizioniRegressione = new Vector();
	private Indice[] indici;

	private boolean studioCoerente = true;
	private String fieldMessaggioAggi = new String();
	private String fieldMessaggioRicavi = new String();

	private Normalita[] indiciNormalita;
	private IndiceNE[] indiciNormalitaNE;

	/**
	 * Calcola i dati per l'indice sulla normalità SociNew nelle società di persona.
	 */
	protected double getSociNew(int mattone) throws Exception {

		double sociNew = 0.0d;

		double soci = 0.0d;
		double associati = 0.0d;

		try {
			// Each mattone reads the same quantities from different field codes. A mattone not
			// listed leaves the result at 0.
			switch (mattone) {
				case 1:
				case 7:
					soci = getDoubleValue("A01502") + getDoubleValue("A01602");
					associati = getDoubleValue("A01302") + getDoubleValue("A01402");

					// With no partners, only the associates count, and the one-partner deduction
					// below is not applied.
					if (soci == 0) {
						sociNew = associati / 100;
					} else {
						// Shares are in hundredths and one partner is left out, floored at zero.
						// For example, soci 250 and associati 50 give max(0, 2.5 - 1) + 0.5 = 2.0,
						// and soci 50 gives max(0, -0.5) = 0.
						sociNew = (max(0, soci / 100 - 1) + associati / 100);
					}

					break;

				case 2:
				case 8:
					soci = getDoubleValue("A01602") + getDoubleValue("A01702");
					associati = getDoubleValue("A01402") + getDoubleValue("A01502");

					if (soci == 0) {
						sociNew = associati / 100;
					} else {
						sociNew = (max(0, soci / 100 - 1) + associati / 100);
					}

					break;

				case 3:
				case 4:
				case 9:
					soci = getDoubleValue("A01102") + getDoubleValue("A01202");
					associati = getDoubleValue("A00902") + getDoubleValue("A01002");

					if (soci == 0) {
						sociNew = associati / 100;
					} else {
						sociNew = (max(0, soci / 100 - 1) + associati / 100);
					}

					break;

			}
		} catch (Exception e) {
			// The result is assigned only after both fields are read. A missing or non-numeric
			// field is therefore logged and 0.0 is returned, so nothing is thrown from here.
			MetodiUtili.logEccezioni(e);
		}

		return sociNew;
	}

	/**
	 * Calcola i dati per l'indice sulla normalità SociFam nelle società di persona.
	 */
	protected double getSociFam(int mattone) throws Exception {

		double sociFam = 0.0d;

		double soci = 0.0d;
		double associati = 0.0d;
		double fam = 0.0d;
		try {
			switch (mattone) {
				case 1:
				case 7:
					soci = getDoubleValue("A01502") + getDoubleValue("A01602");
					associati = getDoubleValue("A01302") + getDoubleValue("A01402");
					fam = getDoubleValue("A01102") + getDoubleValue("A01202");

					if (soci == 0) {
						sociFam = fam / 100 + associati / 100;
					} else {
						// Same as getSociNew, plus family members at full weight. For example,
						// soci 100, associati 0 and fam 200 give 0 + 0 + 2 = 2.
						sociFam = (max(0, soci / 100 - 1) + associati / 100 + fam / 100);
					}

					break;

				case 2:
				case 8:
					soci = getDoubleValue("A01602") + getDoubleValue("A01702");
					associati = getDoubleValue("A01402") + getDoubleValue("A01502");
					fam = getDoubleValue("A01202") + getDoubleValue("A01302");

					if (soci == 0) {
						sociFam = fam / 100 + associati / 100;
					} else {
						sociFam = (max(0, soci / 100 - 1) + associati / 100 + fam / 100);
					}

					break;

				case 3:
				case 4:
				case 9:
					soci = getDoubleValue("A01102") + getDoubleValue("A01202");
					associati = getDoubleValue("A00902") + getDoubleValue("A01002");
					fam = getDoubleValue("A00702") + getDoubleValue("A00802");

					if (soci == 0) {
						sociFam = fam / 100 + associati / 100;
					} else {
						sociFam = (max(0, soci / 100 - 1) + associati / 100 + fam / 100);
					}

					break;

				// Mattone 6 is handled here but not in getSociNew, where it returns 0.
				case 6:

					soci = getDoubleValue("A01002") + getDoubleValue("A01102");
					associati = getDoubleValue("A00802") + getDoubleValue("A00902");
					fam = getDoubleValue("A00602") + getDoubleValue("A00702");

					if (soci == 0) {
						sociFam = fam / 100 + associati / 100;
					} else {
						sociFam = (max(0, soci / 100 - 1) + associati / 100 + fam / 100);
					}

					break;
			}
		} catch (Exception e) {
			MetodiUtili.logEccezioni(e);
		}

		return sociFam;
	}

	/**
	 * Indica se la Posizione ha il codice fiscale.
	 */
	protected boolean isCodFisc() {

		// This returns true only when getDoubleValue throws, meaning the field is absent or not
		// parseable as a number. It returns false when CodiceFiscale parses as a number.
		try {
			getDoubleValue("CodiceFiscale");
		} catch (Exception e) {
			return true;
		}

		return false;
	}

	/**
	 * Aggiungere alla ponderazione territoriale un nuovo (stringa) valore.
	 *
	 * @param model codice Model di una ponderazione
	 */
	protected void addPondTerr(String model) {

		// The slot is created lazily. This overload always writes to slot 0, the same as
		// addPondTerr(model, 1).
		if (ponderazioneTerritoriale[0] == null) {
			ponderazioneTerritoriale[0] = new Vector();
		}

		ponderazioneTerritoriale[0].addElement(model);
	}

	/**
	 * Aggiunge ad un certo tipo di ponderazione territoriale una nuova ponderazione
	 */
	protected void addPondTerr(String model, int i) {

		if (i < 0)
			MetodiUtili.logEccezioni(new Exception());

		// Here i is 1-based, so only 1 to 3 fit the three slots. The log call above does not stop
		// the access, so any other value throws ArrayIndexOutOfBoundsException.
		if (ponderazioneTerritoriale[i - 1] == null) {
			ponderazioneTerritoriale[i - 1] = new Vector();
		}

		ponderazioneTerritoriale[i - 1].addElement(model);
	}

	/**
	 * Aggiungere un nuovo valore alla statistica territoriale.
	 *
	 * @param model array bidimensionale contenente la descrizione e il valore di una statistica territoriale
	 */
	protected void addTerr(String[] model) {

		// The description and value vectors grow together, so equal indexes stay paired.
		// getModel(code, descrizioneTerr) builds this two-element shape.
		descrizioniTerritorialita.addElement(model[0]);
		territorialita.addElement(model[1]);
	}

	/**
	 Aggiunge l'indice richiesto all'array contenente gli indici della normalità.
	 @param indiceNormalita Indice della normalità.
	*/
	public void addIndiceNormalita(Normalita indiceNormalita) {

		if (indiciNormalita == null) {
			indiciNormalita = new Normalita[1];
			indiciNormalita[0] = indiceNormalita;

		} else {
			// The array grows by one on each call and keeps insertion order. Adding n indices
			// copies about n²/2 references in total.
			int lunghezzaNecessaria = indiciNormalita.length + 1;
			Normalita[] indiciNormalitaTemp = new Normalita[lunghezzaNecessaria];
			System.arraycopy(indiciNormalita, 0, indiciNormalitaTemp, 0, indiciNormalita.length);
			indiciNormalitaTemp[indiciNormalita.length] = indiceNormalita;
			indiciNormalita = indiciNormalitaTemp;
		}
	}

	/**
	 Aggiunge l'indice richiesto all'array contenente gli indici della normalità.
	 @param indiceNormalitaNE Indice della normalità.
	*/
	public void addIndiceNormalitaNE(IndiceNE indiceNormalitaNE) {

		if (indiciNormalitaNE == null) {
			// The first array's runtime type is IndiceNormalitaNE[], so storing any other IndiceNE
			// subtype here throws ArrayStoreException. Later arrays are plain IndiceNE[].
			indiciNormalitaNE = new IndiceNormalitaNE[1];
			indiciNormalitaNE[0] = indiceNormalitaNE;

		} else {
			int lunghezzaNecessaria = indiciNormalitaNE.length + 1;
			IndiceNE[] indiciNormalitaTmp = new IndiceNE[lunghezzaNecessaria];
			System.arraycopy(indiciNormalitaNE, 0, indiciNormalitaTmp, 0, indiciNormalitaNE.length);
			indiciNormalitaTmp[indiciNormalitaNE.length] = indiceNormalitaNE;
			indiciNormalitaNE = indiciNormalitaTmp;
		}
	}

	/**
	 * Metodo di valutazione della calcolabilità degli aggi
	 *
	 * @return true/false
	 */
	private boolean aggiCalcolabili() {
		// The result stays true unless a margin is found non-positive. It also stays true when any
		// lookup throws, since the catch below only prints the trace.
		boolean aggiCalcolabili = true;

		try {

			double CVProd = 0.0d;
			double CV = 0.0d;
			double CVAggi = CalcoliUtili.getCvAggi(posizione);
			double ricavi = CalcoliUtili.getRicaviArt85ab(posizione);
			double ricaviAggi = CalcoliUtili.getRicaviAggi(posizione);
			double ml_aggi = ricaviAggi - CVAggi;
			double ml_noaggi = 0.0d;

			if (getCodiceStudio().equalsIgnoreCase("TM85U")) {

				CV = CalcoliUtili.getCvCondSenzaMagMag(posizione);   //Acquisti Beni
				// These studies use a strict > for purchases against revenues. With ricavi 1000
				// and CV 1000, aggi remain calculable here but not in the default branch.
				if (CV > ricavi || CVAggi >= ricaviAggi) {
					aggiCalcolabili = false;
				}

			} else if (getCodiceStudio().equalsIgnoreCase("TM13U") || getCodiceStudio().equalsIgnoreCase("UG36U")) {

				CVProd = CalcoliUtili.getCvProdCondSenzaMagMag(posizione); //Acquisti Beni
				if (CVProd > ricavi || CVAggi >= ricaviAggi) {
					aggiCalcolabili = false;
				}
			} else if (getCodiceStudio().equalsIgnoreCase("TM80U")) {
				// CV is still 0 in this branch, so ml_noaggi equals ricavi. The result is false
				// only when both clamped margins are zero.
				ml_noaggi = ricavi - CV;

				if (ml_aggi < 0.0) {
					ml_aggi = 0.0;
				}
				if (ml_noaggi < 0.0) {
					ml_noaggi = 0.0;
				}
				if (ml_noaggi + ml_aggi == 0) {
					aggiCalcolabili = false;
				}

			} else {
				CVProd = CalcoliUtili.getCvProdCondSenzaMagMag(posizione);

				if (UtilityGerico.isStudio2009(getCodiceStudio())) {
					// For 2009 studies the purchase cost including the art. 93 change replaces the
					// plain one.
					CVProd = CalcoliUtili.getCvProdCondDeltaArt93SenzaMaggMag(posizione);
				}

				// Equality already counts as a non-positive margin here.
				if (CVProd >= ricavi || CVAggi >= ricaviAggi) {
					aggiCalcolabili = false;
				}
			}

		} catch (Exception e) {

			e.printStackTrace();

		}
		return aggiCalcolabili;
	}

	/**
	 * This does nothing in this class; subclasses may override it.
	 */
	public void calcolaEtaP(Motore m) {
	}

	/**
	 * Calcola il numero di campi di intestazioni per il personale.
	 */
	protected int calcolaNumeroCampiPersonale() {
		// The highest numbered field present wins, so the order of checks matters. Only 19 to 16,
		// 14 to 12, or 0 can be returned.
		if (posizione.get("A01901") != null) {
			return 19;
		} else if (posizione.get("A01801") != null) {
			return 18;
		} else if (posizione.get("A01701") != null) {
			return 17;
		} else if (posizione.get("A01601") != null) {
			return 16;
		} else if (posizione.get("A01401") != null) {
			return 14;
		} else if (posizione.get("A01301") != null) {
			return 13;
		} else if (posizione.get("A01201") != null) {
			return 12;
		} else {
			return 0;
		}
	}

	/**
	 * Ritorna il numero di unità locali (a seconda delle singole unità) nelle quali è compilato almeno un campo.
	 * @return Il numero di unità locali compilate.
	 */
	protected double contaLocaliCompilati() {

		double numUnitaCompilate = 0.0d;

		// The base getClustersTerritoriali returns an empty array, so this sums to 0 unless a
		// subclass overrides it.
		for (int i = 0; i < getClustersTerritoriali().length; i++) {
			numUnitaCompilate += getClustersTerritoriali()[i];
		}
		return numUnitaCompilate;
	}

	/**
	 * @return Il numero di local (a seconda delle singole unità) compilati.
	 */
	protected double contaLocaliCompilati(double[] arrayCluster) {
		double numUnitaCompilate = 0.0d;

		for (int i = 0; i < arrayCluster.length; i++) {
			numUnitaCompilate += arrayCluster[i];
		}
		return numUnitaCompilate;
	}

	/**
	 * Azzerare i campi dei quadri relativi agli indicatori.
	 *
	 * @param indicatori Stringa contenenti gli indicatori economici.
	 */
	private void eliminaIndicatoriEconomici(String[] indicatori) throws Exception {

		for (int j = 0; j < indicatori.length; j++) {
			// A, B and C are reset to "0", while D, E and F take eight zeros.
			setValueInGericoModel(UtilityGerico.getCodiceIndicatoreCoerenza(indicatori[j]) + "A", "0");
			setValueInGericoModel(UtilityGerico.getCodiceIndicatoreCoerenza(indicatori[j]) + "B", "0");
			setValueInGericoModel(UtilityGerico.getCodiceIndicatoreCoerenza(indicatori[j]) + "C", "0");
			setValueInGericoModel(UtilityGerico.getCodiceIndicatoreCoerenza(indicatori[j]) + "D", "00000000");
			setValueInGericoModel(UtilityGerico.getCodiceIndicatoreCoerenza(indicatori[j]) + "E", "00000000");
			setValueInGericoModel(UtilityGerico.getCodiceIndicatoreCoerenza(indicatori[j]) + "F", "00000000");
			// Any non-empty array marks the study as not coherent. An empty array leaves the flag
			// unchanged.
			studioCoerente = false;
		}
	}

	/**
	 Ritornare l'aliquota media calcolata.
	 @return Aliquota media in virgola fissa (es. 15% -> 0.15)
	*/
	public double getAliquotaMedia() {
		return aliquotaMedia;
	}

	/**
	 * Ritorna i cluster di territorialità.
	 */
	protected double[] getClustersTerritoriali() {
		return new double[0];
	}

	/**
	 Ritornare il codice dello studio.
	 @return String - Codice dello studio.
	*/
	public String getCodiceStudio() {
		return (String) posizione.get("CodiceStudio");
	}

	/**
	 * Ritorna il codice dell'attività.
	 */
	protected String getCodiceAttivita() {
		return (String) posizione.get("CodiceAttivita");
	}

	/**
	 * Ritornare l'anno delle dichiarazioni dei modelli.
	 *
	 * @return String - Anno.
	 */
	protected String getAnno() {
		return (String) posizione.get("Anno");
	}

	/**
	 Prendere il valore dal Model della Hashtable modificata per poi essere utilizzata dal motore di calcolo.
	 @param  code codice Model.
	 @return double.
	*/
	public double getDoubleValue(String code) throws Exception {

		// Both Double and numeric String values are accepted. A missing key (null) or any other
		// type throws, and a non-numeric String throws NumberFormatException.
		Object obj = posizione.get(code);

		if (obj instanceof Double) {
			return ((Double) obj).doubleValue();
		} else if (obj instanceof String) {
			return Double.parseDouble((String) obj);
		} else {
			System.err.println("Metodo: Calcolo.getDoubleValue, CF: " + posizione.get("CodiceFiscale"));
			System.err.println("Codice in errore passato: " + code);
			throw new Exception();
		}

	}

	/**
	 Prendere la somma del valore dal Model della Hashtable modificata per poi essere utilizzati dal motore di calcolo.
	 @param  code array dei codici Model.
	 @return double.
	*/
	public double getSommaDoubleValue(String[] code) throws Exception {
		double sommaDoubleValue = 0.0d;

		for (int i = 0; i < code.length; i++) {
			sommaDoubleValue += getDoubleValue(code[i]);
		}
		return sommaDoubleValue;
	}

	/**
	 Prendere il valore dal Model della Hashtable modificata per poi essere utilizzato dal motore di calcolo.
	 @param  code codice Model.
	 @return double.
	*/
	protected double getDoubleValueAggi(String code) throws Exception {

		Object obj = posizione.get(code);

		// When aggi are present and calculable, the value comes from valoriCampiSenzaAggi instead.
		// For 2007 studies, production cost rather than aggi revenue decides. aggiCalcolabili is
		// re-evaluated on every call.
		if (UtilityGerico.isStudio2007(getCodiceStudio())) {
			if (CalcoliUtili.getCostoProduzioneServizi(posizione) > 0.0d && aggiCalcolabili()) {
				obj = valoriCampiSenzaAggi.get(code);
			}
		} else {
			if (CalcoliUtili.getRicaviAggi(posizione) > 0.0d && aggiCalcolabili()) {
				obj = valoriCampiSenzaAggi.get(code);
			}
		}

		if (obj instanceof Double) {
			return ((Double) obj).doubleValue();
		} else if (obj instanceof String) {
			return Double.parseDouble((String) obj);
		} else {
			System.err.println("Metodo: Calcolo.getDoubleValueAggi, CF: " + posizione.get("CodiceFiscale"));
			System.err.println("Codice in errore passato: " + code);
			throw new Exception();
		}
	}

	/**
	 Ritornare il valore del flag della congruità.
	 @return boolean True se lo studio è congruo, False se lo studio non è congruo.
	*/
	public boolean getFlagCongruita() {
		return flagCongruo;
	}

	/**
	 Restituisce un array contenente gli indici.
	 @return Array di indici.
	*/
	public Indice[] getIndici() {
		return indici;
	}

	/**
	 Restituisce un array contenente gli indici della normalità.
	 @return Array di indici.
	*/
	public Normalita[] getIndiciNormalita() {
		return indiciNormalita;
	}

	/**
	 * Restituisce un array contenente gli indici della normalità.
	 *
	 * @return Array di indici.
	 */
	public IndiceNE[] getIndiciNormalitaNE() {
		return indiciNormalitaNE;
	}

	/**
	 * Ritorna un array con i nomi degli indici di normalità
	 */
	public String[] creaElencoNomiIndiciNE() {

		String[] elencoNomiIndiciNE = null;

		// 2008 studies read the IndiceNE list and all others read the Normalita list. If no index
		// was ever added, the list is null and this throws NullPointerException.
		if (UtilityGerico.isStudio2008(getCodiceStudio())) {

			IndiceNE[] indiciNE = getIndiciNormalitaNE();

			elencoNomiIndiciNE = new String[indiciNE.length];

			for (int i = 0; i < elencoNomiIndiciNE.length; i++) {
				elencoNomiIndiciNE[i] = indiciNE[i].getCodiceIndice();
			}

			return elencoNomiIndiciNE;

		} else {

			Normalita[] indiciNE = getIndiciNormalita();

			elencoNomiIndiciNE = new String[indiciNE.length];

			for (int i = 0; i < elencoNomiIndiciNE.length; i++) {
				elencoNomiIndiciNE[i] = indiciNE[i].getCodiceIndice();
			}

			return elencoNomiIndiciNE;

		}
	}

	/**
	 Ritornare il valore dell'Iva associata al ricavo minimo.
	@return Iva associata al ricavo minimo. Double.NaN se l'Iva non è stata calcolata.
	*/
	public double getIvaRicavoMinimo() {
		return ivaRicavoMinimo;
	}

	/**
	 Ritornare il valore dell'Iva associata al ricavo stimato.
	@return Iva associata al ricavo stimato. Double.NaN se l'Iva non è stata calcolata.
	*/
	public double getIvaRicavoStimato() {
		return ivaRicavoStimato;
	}

	/**
	 Ritornare una stringa di messaggio referenziante gli aggi.
	 @return String - messaggio contente la percentuale di aggi.
	*/
	public String getMessaggioAggi() {
		return fieldMessaggioAggi;
	}

	/**
	 Ritornare una stringa di messaggio referenziante il ricavo stimato.
	 @return String - messaggio contente la formattazione del ricavo.
	*/
	public String getMessaggioRicavi() {
		return fieldMessaggioRicavi;
	}

	/**
	 Ritornare il valore associato al campo model.
	@param code  String - Codice Model.
	*/
	protected String getValoreModel(String code) throws Exception {
		return getStringValue(code);
	}

	/**
	 Ritornare l'array dei campi "model".
	 @param code  String - Codice Model.
	 @return  String[] - array contenente il field e il value richiesti.
	*/
	protected String[] getModel(String code) throws Exception {

		String[] arrayModel = new String[2];

		arrayModel[0] = code;
		arrayModel[1] = getStringValue(code);
		return arrayModel;
	}

	/**
	 Ritornare l'array dei campi "model" con un terzo campo per identificare il valore.
	 @param code  String - Codice Model.
	 @param descrizioneTerr  String - Descrizione del codice.
	 @return  String[] - array contenente il terzo field e il value richiesti.
	*/
	protected String[] getModel(String code, String descrizioneTerr) throws Exception {

		String[] arrayModel = new String[2];

		// The first element is the description, not the code, matching what addTerr expects.
		arrayModel[0] = descrizioneTerr;
		arrayModel[1] = getStringValue(code);

		return arrayModel;
	}

	/**
	 Prendere il valore dalla Hashtable poi utilizzati dal motore di calcolo.
	 @return Hashtable contenente la posizione richiesta.
	*/
	public Hashtable getPosizione() {
		return posizione;
	}

	/**
	 Ritornare il valore del ricavo dichiarato.
	@return Ricavo dichiarato.
	*/
	public double getRicavoDichiarato() {
		return ricavoDichiarato;
	}

	/**
	 Ritornare il valore del ricavo minimo.
	@return Ricavo minimo. Double.NaN se il ricavo non è stato calcolato.
	*/
	public double getRicavoMinimo() {
		return ricavoMinimo;
	}

	/**
	 Ritornare il valore del ricavo stimato.
	@return Ricavo stimato. Double.NaN se il ricavo non è stato calcolato.
	*/
	public double getRicavoStimato() {
		return ricavoStimato;
	}

	/**
	 * Restituisce la Hashtable contenente i campi originali di Aggi.
	 *
	 * @return Hashtable.
	 */
	public Hashtable getValoriCampiSenzaAggi() {
		return valoriCampiSenzaAggi;
	}

	/**
	 Ritornare i valori della ponderazione territoriale.
	@return I valori della ponderazione territoriale.
	*/
	public String[] getValoriPonderazioneTerritoriale(int i) {

		// Here i is 0-based, unlike addPondTerr(model, i). A slot never filled is null and throws
		// NullPointerException.
		String[] a = new String[ponderazioneTerritoriale[i].size()];
		ponderazioneTerritoriale[i].copyInto(a);

		return a;
	}

	/**
	 Ritorna un array di String con i dati di tutti i cluster di territorialita.
	 @return String[] Dati dei cluster di territorialita.
	*/
	public String[] getValoriProbabilitaCluster() {
		return probabilita;
	}

	/**
	 Ritornare il valore della regressione.
	@return Il valore della regressione.
	*/
	public String[] getValoriRegressione() {

		String[] a = new String[regressione.size()];
		regressione.copyInto(a);

		return a;
	}

	/**
	 Ritornare la descrizione della regressione.
	@return La descrizione della regressione.
	*/
	public String[] getDescrizioniRegressione() {

		String[] a = new String[descrizioniRegressione.size()];
		descrizioniRegressione.copyInto(a);

		return a;
	}

	/**
	 Ritornare la procentuale in base all'attività svolta.
	@return I valori della statistica territoriale.
	*/

	public String[] getValoriTerritorialita() {

		String[] a = new String[territorialita.size()];
		territorialita.copyInto(a);

		return a;
	}

	/**
	 Ritornare la descrizione delle statistiche territoriali.
	@return I valori della statistica territoriale.
	*/

	public String[] getDescrizioniTerritorialita() {

		String[] a = new String[descrizioniTerritorialita.size()];
		descrizioniTerritorialita.copyInto(a);

		return a;
	}

	/**
	 Ritornare il valore dal Model della Hashtable modificata per poi essere utilizzato dal motore di calcolo.
	@param  code Codice Model.
	@return String
	*/
	public String getStringValue(String code) throws Exception {

		// A non-String value throws ClassCastException, and a missing key throws Exception.
		String valore = (String) posizione.get(code);

		if (valore == null) {
			throw new Exception();
		}

		return valore;

	}

	/**
	 * Verifica se il modello può avere ponderata territorialità.
	 */
	public boolean hasTerritorialitaPonderata() {
		// Some studies exclude weighting for one income type. Otherwise the presence of KTP101
		// decides. A missing CodiceStudio throws NullPointerException.
		if (getCodiceStudio().equals("SK30U") && tipoReddito == 1)
			return false;
		else if (getCodiceStudio().equals("UG74U") && tipoReddito == 2)
			return false;
		else
			//se siamo su di studio TK19U e tipo reddito = 1, allora non calcolare
		if (getCodiceStudio().equals("TK19U") && tipoReddito == 1) {
			return false;
		} else
			//se siamo su di studio TG91U e tipo reddito = 2, allora non calcolare
		if (getCodiceStudio().equals("TG91U") && tipoReddito == 2) {
			return false;
		} else
			//se siamo su di studio TG94U E tipo reddito = 2, allora non calcolare
		if (getCodiceStudio().equals("TG94U") && tipoReddito == 2) {
			return false;
		} else
			// Il modello dispone di territorialità
		if (posizione.containsKey("KTP101")) {
			return true;
		}

		return false;
	}

	/**
	 * Verifica se il modello può avere ponderata territorialità doppia.
	 */
	public boolean hasDoppiaPonderata() {
		// Il modello dispone di territorialità
		if (posizione.containsKey("KTP201")) {
			return true;
		}

		return false;
	}

	/**
	 * Verifica se il modello può avere ponderata territorialità tripla.
	 */
	public int getNumeroTerrPond() {
		// Il modello dispone di più di 2 pict territorialità
		if (posizione.containsKey("KTP301")) {
			return 3;
		} else if (posizione.containsKey("KTP201")) {
			return 2;
		} else if (posizione.containsKey("KTP101")) {
			// Il modello dispone di territorialità
			return 1;
		}

		return 0;
	}
}
