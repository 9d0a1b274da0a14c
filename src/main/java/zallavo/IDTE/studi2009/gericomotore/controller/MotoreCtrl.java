/*
 * Runs the whole congruity computation for one sector study over a shared Hashtable of named
 * fields and writes the results back into that same table. calcola builds a study-specific Calcolo
 * by reflection, then adds normality surcharges through either NormalitaCtrl for 2008 studies or a
 * chain of Gestore indicators otherwise. It then stores the SSN weight, applies the automatic
 * corrective and subtracts the three anti-crisis correctives, and finally flags whether congruity
 * was reached only because of those correctives. hashCampi is the state every step shares: later
 * steps read keys such as KNRIST, KNRIMI, KGRIST, KIALME, KFCONG and KACOR1-3 that earlier steps
 * or the caller are expected to have filled, so the call order in calcola matters. Marker files in
 * the working directory switch tracing, normality, the post-corrective check and XML logging on or
 * off.
 */
package zallavo.IDTE.studi2009.gericomotore.controller;

import zallavo.IDTE.studi2009.gericomotore.calcolo.Calcolo;
import zallavo.IDTE.studi2009.gericomotore.calcolo.GestoreAmmortamentoBeni;
import zallavo.IDTE.studi2009.gericomotore.calcolo.GestoreIncidenzaCostiDisponibilitaBeni;
import zallavo.IDTE.studi2009.gericomotore.calcolo.GestoreMagazzino;
import zallavo.IDTE.studi2009.gericomotore.calcolo.GestoreRedditivita;
import zallavo.IDTE.studi2009.gericomotore.calcolo.GestoreResaOrariaAddetto;
import zallavo.IDTE.studi2009.gericomotore.calcolo.GestoreResaOrariaProf;
import zallavo.IDTE.studi2009.gericomotore.calcolo.GestoreValoreAggiuntoPerAddetto;
import zallavo.IDTE.studi2009.gericomotore.calcolo.Normalita;
import zallavo.IDTE.studi2009.gericomotore.calcolo.correttivi.CorrettivoAutomatico;
import zallavo.IDTE.studi2009.gericomotore.calcolo.correttivi.CorrettivoCrisi1;
import zallavo.IDTE.studi2009.gericomotore.calcolo.correttivi.CorrettivoCrisi2;
import zallavo.IDTE.studi2009.gericomotore.calcolo.correttivi.CorrettivoCrisi3;
import zallavo.IDTE.studi2009.gericomotore.calcolo.normalita.IndiceNE;
import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;
import zallavo.IDTE.studi2009.gericomotore.common.fsm.FSMMotoreCalcolo;
import zallavo.IDTE.studi2009.gericomotore.common.fsm.StatoMotoreCalcolo;
import zallavo.IDTE.studi2009.gericomotore.modelEntity.CorrettiviSet;
import zallavo.IDTE.studi2009.libreria.common.MetodiUtili;
import zallavo.IDTE.studi2009.libreria.gerico.GericoConstants;
import zallavo.IDTE.studi2009.libreria.gerico.UtilityGerico;
import zallavo.IDTE.studi2009.libreria.xml.io.log.LogsManager;
import zallavo.IDTE.studi2009.libreria.xml.log.TipologiaCalcoloType;

import java.io.File;
import java.lang.reflect.Constructor;
import java.util.Hashtable;
import java.util.Vector;

/** Controller del motore di calcolo (pattern "Facade") MotoreCtrl.java
  */

public class MotoreCtrl  implements GericoConstants{

	/**
	 * Assigned only in calcolaNormalita2008; log reads it for 2008 studies, so logging a 2008
	 * study relies on the normality step having run first in this instance.
	 */
	NormalitaCtrl normalitaCtrl = null;
	/**
	 * Input and output of every step, keyed by field code; calcolaNormalita2007 briefly swaps this
	 * reference for a copy during the stock recalculation.
	 */
	private Hashtable hashCampi;
	/** CONSTRUCTOR */
	public MotoreCtrl(Hashtable hash){
		// The caller's table is stored by reference, so every put made by the engine is visible to
		// the caller after calcola returns.
		this.hashCampi = hash;
	}

	/**
	 * Metodo di avvio calcoli
	 * @return Calcolo
	 */
	public Calcolo calcola(){
		// The study code decides both which Calcolo subclass is loaded and which normality branch
		// (2008 or not) runs.
		String codiceStudio = (String)hashCampi.get("CodiceStudio");
		// *** Attivazione trace correttivo AntiCrisi
		Vector<String> v = null;
		boolean logCorrettivoAnticrisi = false;
		// The path is relative to the working directory; only the file's existence matters and it
		// turns on the anti-crisis trace for this run.
		File logCorrettivo = new File("si_logCorrettivo.txt");
		if (logCorrettivo.exists()) {
			logCorrettivoAnticrisi = true;
			v = new Vector<String>();
			// Header line identifying the taxpayer record, written before any corrective trace so
			// later appended lines follow it.
			v.addElement("CF: "+hashCampi.get("CodiceFiscale")+", CodAtt: "+hashCampi.get("CodiceAttivita")+", Progr: "+hashCampi.get("Progressivo")+", Studio: "+hashCampi.get("CodiceStudio"));
			CorrettiviSet.scriviTrace(v, "traceCorrettivo.txt", false);
		}
		// ***

		// *** Calcolo corrispondente allo studio di settore presente in hashCampi
		Calcolo calcoloCongruita = attivaCalcolo(codiceStudio);

		// *** Attivazione controller normalità
		calcoloCongruita = attivaNormalita(codiceStudio, calcoloCongruita, false);

		// *** Scrittura peso SSN in hashCampi
		calcoloCongruita = (Calcolo)salvaPesoSSN(calcoloCongruita);

		// *** Attivazione correttivo automatico
		CorrettivoAutomatico correttivo = new CorrettivoAutomatico(hashCampi, calcoloCongruita);
		// The automatic corrective changes hashCampi before the pre-corrective congruity check
		// below, so that check already sees the corrected values.
		if (correttivo.isDaApplicare()) {
			// correzione in hashCampi dei dati di calcoloCongruita se deve essere applicato il correttivo
			correttivo.applicaCorrettivoAutomatico();
		}
		// fine correttivo automatico

		// controllo di congruita' prima dei correttivi
		boolean flagCongrPrimaDeiCorrettivi = congruitaPrimaDeiCorrettivi(calcoloCongruita);

		// *** Attivazione correttivi Anticrisi
		attivaCorrettiviAnticrisi(calcoloCongruita, logCorrettivoAnticrisi, true);

		// *** Log formato XML
		log(calcoloCongruita, hashCampi);

		// *** Flag congruo per effetto correttivi
		boolean congroXeffettoCrisi = congruitaPerEffettoCorrettivi(calcoloCongruita, flagCongrPrimaDeiCorrettivi);

		// KFCOCR is "1" only when the record was not congruous before the anti-crisis correctives
		// and KFCONG is "0" after them; in every other case it is "0".
		hashCampi.put("KFCOCR", congroXeffettoCrisi ? String.valueOf(1) : String.valueOf(0));

		// The same Calcolo built by attivaCalcolo is returned; every intermediate step mutates it
		// and hashCampi in place rather than creating a new one.
		return calcoloCongruita;
	}

    /**
     * Per l'effettuazione del ricalcolo NE (dopo la modifica dell'operatore) andiamo a ricaricare la normalita'
     *
     * @param codiceStudio String
     * @param calcoloCongruita Calcolo
     * @return Calcolo
     */
	public Calcolo ricalcolaNormalita(String codiceStudio, Calcolo calcoloCongruita){
		// isRicalcolo true is handed down to each indicator's gestisciNonApplico and to
		// NormalitaCtrl, which then rewrites KNRIST and KNRIMI.
		Calcolo calcolo = attivaNormalita(codiceStudio, calcoloCongruita, true);

		// che sia corretto?
		calcolo = attivaCorrettiviAnticrisi(calcoloCongruita, false, false);

		// Logs from the Calcolo's own position table instead of hashCampi.
		log(calcolo, calcolo.getPosizione());

		// The anti-crisis step passes false for effettuaCalcoloCorrettivi, so KACOR1-3 already
		// stored in hashCampi are reused and subtracted from the newly written KNRIST/KNRIMI
		// instead of being recomputed.
		return calcolo;
	}

	/*
	 * Metodo di calcolo della sola congruita'
	 *
	 * @param codiceStudio String
	 * @return Calcolo
	*/

	public Calcolo calcolaCongruita(String codiceStudio){
		// Only builds the study's Calcolo: no normality, correctives, KFCONG or KFCOCR are
		// produced.
		return attivaCalcolo(codiceStudio);
	}

	/**
	 * Scrittura peso_ssn in hashCampi al fine di scriverlo dopo su payload
	 * @param calcoloCongruita Calcolo
	 * @return Calcolo (eventuale Null)
	 */
	private Calcolo salvaPesoSSN(Calcolo calcoloCongruita){
		// Any exception, including a null calcoloCongruita, is logged and swallowed, leaving
		// KNPSSN in hashCampi as it was.
		try{
			if(calcoloCongruita.getPosizione().containsKey("KNPSSN")){
				double peso_ssn = calcoloCongruita.getDoubleValue("KNPSSN");
				// A weight of -1 is treated as absent and nothing is written; otherwise the value
				// is reformatted by trasformaComeDaSpecifica before being stored.
				if(peso_ssn != -1)
					hashCampi.put("KNPSSN",MetodiUtili.trasformaComeDaSpecifica(11, calcoloCongruita.getDoubleValue("KNPSSN"), 5));
			}
		} catch(Exception e){
			MetodiUtili.logEccezioni(e);
		}
		return calcoloCongruita;
	}

	/**
	 * caricaRicaviNormalita
	 * @param calcolo (Calcolo)
	 * @return boolean
	 */
	private boolean caricaRicaviNormalita(Calcolo calcolo, double maggiorRicavoTotale){
		// se siamo nella fase di ricalcolo i ricavi eventuali gia' presenti in hashcampi non devono essere tenuti in conto
		double ricavoStimato = calcolo.getRicavoStimato() + maggiorRicavoTotale;
		// Both the estimated and the minimum revenue are raised by the same normality surcharge
		// before being stored.
		double ricavoMinimo = calcolo.getRicavoMinimo() + maggiorRicavoTotale;

		double ricavoSoglia = 0;

		// Non-2008 studies take the larger of the raised minimum and the unraised estimate, 2008
		// studies take the raised estimate; e.g. estimate 100000, minimum 90000, surcharge 5000
		// gives max(95000, 100000) = 100000 versus 105000.
		if(!UtilityGerico.isStudio2008(calcolo.getCodiceStudio()))
			ricavoSoglia = Math.max(ricavoMinimo, calcolo.getRicavoStimato());
		else
			ricavoSoglia = ricavoStimato;

		// KNRIST and KNRIMI include the surcharge; congruitaPrimaDeiCorrettivi and
		// attivaCorrettiviAnticrisi read them back from here.
		hashCampi.put("KNRIST",String.valueOf(ricavoStimato));
		hashCampi.put("KNRIMI",String.valueOf(ricavoMinimo));

		boolean flagCongruo = true;

		// Equality counts as congruous: declared 100000 against a threshold of 100000 gives true.
		flagCongruo = (calcolo.getRicavoDichiarato() >= ricavoSoglia);

		// The stored flag is inverted with respect to flagCongruo: "0" means congruous, "1" means
		// not.
		hashCampi.put("KFCONG",(flagCongruo ? String.valueOf(0) : String.valueOf(1)));

		// aliquota IVA media
		double aliquotaMedia = calcolo.getAliquotaMedia();
		// Ricavi dichiarati
		double ricDic = calcolo.getRicavoDichiarato();
		// Ricavi maggiori minimi dovuti
		double ricMinDov = ricavoMinimo - ricDic;
		// Ricavi maggiori puntuali dovuti
		double ricPunDov = ricavoSoglia - ricDic;
		// Iva dovuta puntuale
		double ivaDovutaPun = Math.max(Math.round(ricPunDov * aliquotaMedia / 100), 0);
		// Iva dovuta minimale
		double ivaDovutaMin = 0;
		// Minimum VAT is computed only for 2008 studies; both amounts are round(gap × rate / 100)
		// clamped at zero, e.g. threshold 100000, declared 95000, rate 20 gives 1000, while a
		// negative gap gives 0.
		if(!UtilityGerico.isStudio2008(calcolo.getCodiceStudio())){
			ivaDovutaMin = 0;
		}
		else{
			ivaDovutaMin = Math.max(Math.round(ricMinDov * aliquotaMedia / 100), 0);
		}
		// Both VAT keys are overwritten on every call, so a rerun never leaves stale amounts from
		// a previous run.
		hashCampi.put("KIRIMI",String.valueOf(ivaDovutaMin));
		hashCampi.put("KIRIST",String.valueOf(ivaDovutaPun));

		// Modifiche per Subcontrollo coerenza (caso crisi con recupero costi)
		if (calcolo.getPosizione().get("KNMACV") != null)
			hashCampi.put("KNMACV", calcolo.getPosizione().get("KNMACV"));
		// Each of these keys is copied only when the Calcolo's position table holds it, so absent
		// keys keep whatever hashCampi already had.
		if (calcolo.getPosizione().get("KRMACV")!= null)
			hashCampi.put("KRMACV", calcolo.getPosizione().get("KRMACV"));
		if (calcolo.getPosizione().get("KNNUCV")!= null)
			hashCampi.put("KNNUCV", calcolo.getPosizione().get("KNNUCV"));
		if (calcolo.getPosizione().get("KRNUCV")!= null)
			hashCampi.put("KRNUCV", calcolo.getPosizione().get("KRNUCV"));
		if (calcolo.getPosizione().get("KNCARB")!= null)
			hashCampi.put("KNCARB", calcolo.getPosizione().get("KNCARB"));
		if (calcolo.getPosizione().get("KRCARB")!= null)
			hashCampi.put("KRCARB", calcolo.getPosizione().get("KRCARB"));

		// Returned to the callers, which ignore it and rely on KFCONG instead.
		return flagCongruo;
	}

	/**
	 * Metodo per azzerare i campi di calcolo
	 *
	 * @param calcolo (Calcolo)
	 * @return void
	 */
	private void azzeramentoCampiCalcolo(Calcolo calcolo){
		// These six keys are always written, creating them if missing, while the guarded keys
		// below are reset only when already present so absent keys stay absent.
		hashCampi.put("KGRIST","0.0");
		hashCampi.put("KGRIMI","0.0");
		hashCampi.put("KNRIST","0.0");
		hashCampi.put("KNRIMI","0.0");
		hashCampi.put("KRRIST","0.0");
		hashCampi.put("KRRIMI","0.0");
		if(hashCampi.containsKey("KARIST"))
			hashCampi.put("KARIST","0.0");
		if(hashCampi.containsKey("KARIMI"))
			hashCampi.put("KARIMI","0.0");
		if(hashCampi.containsKey("KRRISA"))
			hashCampi.put("KRRISA","0.0");
		if(hashCampi.containsKey("KRRIMA"))
			hashCampi.put("KRRIMA","0.0");
		if (hashCampi.containsKey("KACOR1"))
			hashCampi.put("KACOR1","0.0");
		if (hashCampi.containsKey("KACOR2"))
			hashCampi.put("KACOR2","0.0");
		if (hashCampi.containsKey("KACOR3"))
			hashCampi.put("KACOR3","0.0");
		hashCampi.put("KIRIMI","0.0");
		hashCampi.put("KIRIST","0.0");
		// KIALME is reset to the four-character string "0000", unlike the "0.0" used for the
		// amounts.
		hashCampi.put("KIALME","0000");

		// Indicator fields are cleared last, after the revenue and VAT amounts.
		azzeramentoIndicatoriNormalita(calcolo);
	}

	/**
	 * Metodo per azzerare i campi relativi agli indicatori di normalita
	 *
	 * @param par_calcolo (Calcolo)
	 * @return void
	 */
    private void azzeramentoIndicatoriNormalita(Calcolo par_calcolo) {
        // Collects every key to reset; only keys already present in hashCampi are touched later.
        Vector<String> campiDaAzzerare = new Vector<String>();
        String nomeIndice = null;

        // Non-2008 studies hold Normalita objects and 2008 studies hold IndiceNE objects; both
        // branches derive the same suffixed key names from the indicator code.
        if (!UtilityGerico.isStudio2008(par_calcolo.getCodiceStudio())) {
			// Indici di normalita
            Normalita[] indiciNorm = par_calcolo.getIndiciNormalita();

            for (int i = 0; i < indiciNorm.length; i++) {
                nomeIndice = indiciNorm[i].getCodiceIndice();
                // The indicator object is reset in the Calcolo as well as its keys in hashCampi.
                indiciNorm[i].azzera(nomeIndice);

                // Each indicator code maps through getCodiceIndicatoreNormalita to a base key, and
                // the suffixes build the per-indicator field names.
                campiDaAzzerare.addElement(UtilityGerico.getCodiceIndicatoreNormalita(nomeIndice, true) + "A");
                campiDaAzzerare.addElement(UtilityGerico.getCodiceIndicatoreNormalita(nomeIndice, true) + "B");
                campiDaAzzerare.addElement(UtilityGerico.getCodiceIndicatoreNormalita(nomeIndice, true) + "D");
                campiDaAzzerare.addElement(UtilityGerico.getCodiceIndicatoreNormalita(nomeIndice, true) + "G");
                campiDaAzzerare.addElement(UtilityGerico.getCodiceIndicatoreNormalita(nomeIndice, true) + "L");
                campiDaAzzerare.addElement(UtilityGerico.getCodiceIndicatoreNormalita(nomeIndice, true) + "A");
                campiDaAzzerare.addElement(UtilityGerico.getCodiceIndicatoreNormalita(nomeIndice, true) + "C");
            }
        } else {
			// Indici NE (studi 2008)
            IndiceNE[] indiciNorm = par_calcolo.getIndiciNormalitaNE();

            for (int i = 0; i < indiciNorm.length; i++) {
                // Here the reset comes before reading the code, so azzera must leave
                // getCodiceIndice intact.
                indiciNorm[i].azzera();
				// Prendo il codice dell'indice
                nomeIndice = indiciNorm[i].getCodiceIndice();
                campiDaAzzerare.addElement(UtilityGerico.getCodiceIndicatoreNormalita(nomeIndice, true) + "A");
                campiDaAzzerare.addElement(UtilityGerico.getCodiceIndicatoreNormalita(nomeIndice, true) + "B");
                campiDaAzzerare.addElement(UtilityGerico.getCodiceIndicatoreNormalita(nomeIndice, true) + "D");
                campiDaAzzerare.addElement(UtilityGerico.getCodiceIndicatoreNormalita(nomeIndice, true) + "G");
                campiDaAzzerare.addElement(UtilityGerico.getCodiceIndicatoreNormalita(nomeIndice, true) + "L");
                campiDaAzzerare.addElement(UtilityGerico.getCodiceIndicatoreNormalita(nomeIndice, true) + "A");
                campiDaAzzerare.addElement(UtilityGerico.getCodiceIndicatoreNormalita(nomeIndice, true) + "C");
            }
        }

        // Fixed keys for the cost-recovery and extra time, days, VBS, fuel and km fields,
        // independent of the study's indicators.
        campiDaAzzerare.addElement("KNMACV");
        campiDaAzzerare.addElement("KRMACV");
        campiDaAzzerare.addElement("KNNUCV");
        campiDaAzzerare.addElement("KRNUCV");
        campiDaAzzerare.addElement("KRMACV");
        campiDaAzzerare.addElement("MaggiorTempo");
        campiDaAzzerare.addElement("MaggiorTempoRicalc");
        campiDaAzzerare.addElement("MaggiorGiornate");
        campiDaAzzerare.addElement("MaggiorGiornateRicalc");
        campiDaAzzerare.addElement("MaggiorGiornateLavorateAnno");
        campiDaAzzerare.addElement("MaggiorGiornateLavorateAnnoRicalc");
        campiDaAzzerare.addElement("MaggiorVBS");
        campiDaAzzerare.addElement("MaggiorVBSRicalc");
        campiDaAzzerare.addElement("NEW_CARB");
        campiDaAzzerare.addElement("MAGG_KM");
        campiDaAzzerare.addElement("KNCARB");
        campiDaAzzerare.addElement("KRCARB");

        // Keys that are missing are skipped, so the reset never adds new fields to hashCampi.
        for (int i = 0; i < campiDaAzzerare.size(); i++) {
            if (hashCampi.containsKey(campiDaAzzerare.elementAt(i))) {
                hashCampi.put(campiDaAzzerare.elementAt(i), "0.0");
            }
        }

		// azzeramento KNNUCV e KRNUCV
        if (hashCampi.containsKey("KNNUCV")) {
            // KNNUCV and KRNUCV end at "-1", overriding the "0.0" just written; KRNUCV is written
            // whenever KNNUCV exists, even if KRNUCV itself was absent.
            hashCampi.put("KNNUCV","-1");
            hashCampi.put("KRNUCV","-1");
        }

    }

	/**
	 * attivaCalcolo
	 * @param codiceStudio (String)
	 * @return Calcolo
	 */
	private Calcolo attivaCalcolo(String codiceStudio){

		// Stays null when the class is missing, lacks the Hashtable constructor or throws while
		// being built; the exception is only logged, so callers receive null.
		Calcolo calcolo = null;

		// The class name is built from the study code. For example, "UG68U" loads
		// zallavo.IDTE.studi2009.gericomotore.calcolo.CalcoloUG68U, which must be public and have
		// a public constructor taking a Hashtable.
		StringBuffer sbClasseCalcolo = new StringBuffer("zallavo.IDTE.studi2009.gericomotore.calcolo.");
		sbClasseCalcolo.append("Calcolo");
		sbClasseCalcolo.append(codiceStudio);
		try {
			// Class.forName uses the full name, so the study code is appended without any case
			// change or validation.
			Class classeCalcolo = Class.forName(sbClasseCalcolo.toString());
			Constructor costruttoreCalcolo = classeCalcolo.getConstructor(new Class[] {Hashtable.class});
			// The live hashCampi field is passed, which is why calcolaNormalita2007 can redirect a
			// recalculation to a copy just by swapping the field before calling.
			calcolo = (Calcolo)costruttoreCalcolo.newInstance(new Object[] {this.hashCampi});

		} catch (Exception e) {
			MetodiUtili.logEccezioni(e);
		}
		return calcolo;
	}

    /**
     * Attivo i correttivi anticrisi
     *
     * @param calcoloCongruita Calcolo
     * @param logCorrettivoAnticrisi boolean
     * @param effettuaCalcoloCorrettivi boolean
     * @return Calcolo
     */
	private Calcolo attivaCorrettiviAnticrisi(Calcolo calcoloCongruita, boolean logCorrettivoAnticrisi, boolean effettuaCalcoloCorrettivi) {
		// Sum of the three rounded correctives; with no KACOR keys present it stays 0 and the
		// post-corrective amounts equal the pre-corrective ones.
		double totCorr = 0;
		Vector<String> v = new Vector<String>();
		try {
			totCorr = calcolaCorrettiviCrisi(calcoloCongruita, logCorrettivoAnticrisi, effettuaCalcoloCorrettivi);
			// When this marker file exists the correctives are still computed and stored in
			// KACOR1-3, but KARIST, KARIMI, the VAT keys and KFCONG are left as the normality step
			// wrote them.
			File verificacrisi = new File("no_verificacrisi.txt");
 			if(!verificacrisi.exists()){
				// *** Ricavi teorici post correttivi
				double ricTeoCorr = Math.max(0, CalcoliUtili.getDoubleValue("KNRIST",hashCampi) - totCorr);
				double ricMinCorr = Math.max(0, CalcoliUtili.getDoubleValue("KNRIMI",hashCampi) - totCorr);

 				// Scrittura in HashCampi
 				hashCampi.put("KARIST", String.valueOf(ricTeoCorr));
 				// KARIST and KARIMI hold the revenues after correctives, next to the untouched
 				// pre-corrective KNRIST and KNRIMI.
 				hashCampi.put("KARIMI", String.valueOf(ricMinCorr));

                double ricavoSoglia = 0;

                // Non-2008 threshold is max(corrected minimum, KGRIST - totCorr), where the KGRIST
                // term is not clamped; 2008 studies use the corrected estimate.
                if(!UtilityGerico.isStudio2008((String)hashCampi.get("CodiceStudio")))
                	ricavoSoglia = Math.max(ricMinCorr, CalcoliUtili.getDoubleValue("KGRIST", hashCampi) - totCorr);
                else
                	ricavoSoglia = ricTeoCorr;

                // aliquota IVA media
				double aliquotaMedia = (CalcoliUtili.getDoubleValue("KIALME", hashCampi)) / 100;
				// Ricavi dichiarati
				double ricDic = calcoloCongruita.getRicavoDichiarato();
				// Ricavi maggiori minimi dovuti
				double ricMinDov = ricMinCorr - ricDic;
				// Ricavi maggiori puntuali dovuti
				double ricPunDov = ricavoSoglia - ricDic;

				// Iva dovuta puntuale
				double ivaDovutaPun = Math.max(Math.round(ricPunDov * aliquotaMedia / 100), 0);
				// Iva dovuta minimale
				double ivaDovutaMin = 0;
				// As in caricaRicaviNormalita, only 2008 studies get a non-zero minimum VAT.
				if(!UtilityGerico.isStudio2008((String)hashCampi.get("CodiceStudio")))
					ivaDovutaMin = 0;
				else
					ivaDovutaMin = Math.max(Math.round(ricMinDov * aliquotaMedia / 100), 0);

				// Scrittura in HashCampi
				hashCampi.put("KIRIMI", String.valueOf(ivaDovutaMin));
				// Overwrites the VAT amounts set during normality with the post-corrective ones.
				hashCampi.put("KIRIST", String.valueOf(ivaDovutaPun));

				// This KFCONG replaces the one from caricaRicaviNormalita, and
				// congruitaPerEffettoCorrettivi in calcola reads this final value.
				boolean flagCongruo = (ricDic >= ricavoSoglia);
				hashCampi.put("KFCONG", (flagCongruo ? String.valueOf(0) : String.valueOf(1)));

				// Appends the post-corrective figures after the per-corrective trace lines already
				// written by calcolaCorrettiviCrisi.
				if (logCorrettivoAnticrisi) {
					v.addElement("ricTeoCorr: "+ricTeoCorr);
					v.addElement("ricMinCorr: "+ricMinCorr);
					v.addElement("ivaDovutaPunt: "+ivaDovutaPun);
					v.addElement("ivaDovutaMin: "+ivaDovutaMin);
					CorrettiviSet.scriviTrace(v, "traceCorrettivo.txt", true);
				}
			}
		} catch(Exception e) {
			// Any failure is only printed, so hashCampi may be partly updated and the unchanged
			// Calcolo is still returned.
			e.printStackTrace();
		}
		return calcoloCongruita;
	}

    /**
     * Vado a calcolare i correttivi anticrisi
     *
     * @param calcoloCongruita Calcolo
     * @param logCorrettivoAnticrisi boolean
     * @param effettuaCalcoloCorrettivi boolean
     * @return double
     */
	private double calcolaCorrettiviCrisi(Calcolo calcoloCongruita, boolean logCorrettivoAnticrisi, boolean effettuaCalcoloCorrettivi) {
		// Filled by the first corrective and read only for the trace summary below.
		Ricavi0708 ricavi20072008 = new Ricavi0708();
		Vector<String> v = new Vector<String>();

		// *** Correttivo 1
		double correttivo1 = this.getCorrettivoCrisi1(calcoloCongruita, logCorrettivoAnticrisi, ricavi20072008, v, effettuaCalcoloCorrettivi);
		// *** Correttivo 2
		double correttivo2 = this.getCorrettivoCrisi2(calcoloCongruita, logCorrettivoAnticrisi, v, effettuaCalcoloCorrettivi);
		// *** Correttivo 3
		double correttivo3 = this.getCorrettivoCrisi3(calcoloCongruita, logCorrettivoAnticrisi, v, effettuaCalcoloCorrettivi);
		// Totale
		double totCorr = correttivo1 + correttivo2 + correttivo3;
		// The summary is appended after every corrective has added its own trace lines to v.
		if (logCorrettivoAnticrisi) {
			v.addElement("");
			v.addElement("FINE METODO attivaCorrettiviAnticrisi(...)");
			v.addElement("RIEPILOGO");
			v.addElement("RIC_CONG_2007: " + ricavi20072008.getRicavo2007());
			v.addElement("RIC_CONG_2008: " + ricavi20072008.getRicavo2008());
			CorrettiviSet.scriviTrace(v, "traceCorrettivo.txt", true);
		}

		return totCorr;
	}

    /**
     * Vado a calcolare il correttivo anticrisi 1
     *
     * @param calcoloCongruita Calcolo
     * @param logCorrettivoAnticrisi boolean
     * @param ricavi20072008 Ricavi0708
     * @param v Vector
     * @param effettuaCalcoloCorrettivi boolean
     * @return double
     */
	private double getCorrettivoCrisi1(Calcolo calcoloCongruita, boolean logCorrettivoAnticrisi, Ricavi0708 ricavi20072008, Vector v, boolean effettuaCalcoloCorrettivi) {
		// Stays 0 when KACOR1 is absent, so the key's presence in hashCampi is what enables this
		// corrective.
		double corr1 = 0;
		try {
			CorrettivoCrisi1 correttivo1 = new CorrettivoCrisi1(hashCampi);
			// The 2007 and 2008 revenues are recorded even when the corrective itself does not
			// apply.
			ricavi20072008.setRicavo2007(correttivo1.getRicavi2007());
			ricavi20072008.setRicavo2008(correttivo1.getRicavi2008());
			if (hashCampi.containsKey("KACOR1")) {
				// On a first calculation the value is computed from the discriminant-analysis
				// values and stored; on a recalculation the stored KACOR1 is reused.
				if (effettuaCalcoloCorrettivi) {
					correttivo1.setAnalisiDiscriminante(calcoloCongruita.getValoriCalcolatiAnalisiDiscriminante());
					correttivo1.setTipoReddito(calcoloCongruita.tipoReddito);
					// roundSas8 with 0 decimals rounds the amount to a whole figure before it is
					// stored and summed.
					corr1 = CalcoliUtili.roundSas8(correttivo1.getCorrettivoCrisi1(), 0);
					hashCampi.put("KACOR1", String.valueOf(corr1));
					if (logCorrettivoAnticrisi) {
						v.addAll(correttivo1.getTraceCorrettivo());
					}
				} else {
					// Reads back the value saved by an earlier full calculation.
					corr1 = CalcoliUtili.getDoubleValue("KACOR1", hashCampi);
				}
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
		return corr1;
	}

    /**
     * Vado a calcolare il correttivo anticrisi 2
     *
     * @param calcoloCongruita Calcolo
     * @param logCorrettivoAnticrisi boolean
     * @param v Vector
     * @param effettuaCalcoloCorrettivi boolean
     * @return double
     */
	private double getCorrettivoCrisi2(Calcolo calcoloCongruita, boolean logCorrettivoAnticrisi, Vector v, boolean effettuaCalcoloCorrettivi) {
		double corr2 = 0;
		// Read before the try so it can pick the formula; a missing study code makes
		// equalsIgnoreCase throw inside the try, leaving the result at 0.
		String codiceStudio = (String)hashCampi.get("CodiceStudio");
		try {
			CorrettivoCrisi2 correttivo2 = new CorrettivoCrisi2(hashCampi);
			if (hashCampi.containsKey("KACOR2")) {
				if (effettuaCalcoloCorrettivi) {
					correttivo2.setAnalisiDiscriminante(calcoloCongruita.getValoriCalcolatiAnalisiDiscriminante());
					correttivo2.setTipoReddito(calcoloCongruita.tipoReddito);
					// Study UM04U uses its own formula; every other study uses the common one.
					if (codiceStudio.equalsIgnoreCase("UM04U"))
						corr2 = CalcoliUtili.roundSas8(correttivo2.getCorrettivoCrisi2_UM04U(), 0);
					else
						corr2 = CalcoliUtili.roundSas8(correttivo2.getCorrettivoCrisi2(), 0);
					hashCampi.put("KACOR2", String.valueOf(corr2));
					if (logCorrettivoAnticrisi) {
						v.addAll(correttivo2.getTraceCorrettivo());
					}
				} else {
					// Recalculation path: reuses the stored KACOR2 instead of recomputing.
					corr2 = CalcoliUtili.getDoubleValue("KACOR2", hashCampi);
				}
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
		return corr2;
	}

    /**
     * Vado a calcolare il correttivo anticrisi 3
     *
     * @param calcoloCongruita Calcolo
     * @param logCorrettivoAnticrisi boolean
     * @param v Vector
     * @param effettuaCalcoloCorrettivi boolean
     * @return double
     */
	private double getCorrettivoCrisi3(Calcolo calcoloCongruita, boolean logCorrettivoAnticrisi, Vector v, boolean effettuaCalcoloCorrettivi) {
		double corr3 = 0;
		try {
			CorrettivoCrisi3 correttivo3 = new CorrettivoCrisi3(hashCampi);
			if (hashCampi.containsKey("KACOR3")) {
				if (effettuaCalcoloCorrettivi) {
					// Filled either from the territorial cluster files or as a one-hot vector from
					// the registry cluster.
					double[] ponderazioneTerritoriale = (double[]) null;
					// A non-empty municipal or provincial code selects weighted territorial
					// clusters; an empty code falls back to a single registry cluster.
					if (!correttivo3.getCodComuneProvincia().equals("")) {
						// Study UG68U reads provincial clusters through a dedicated lookup instead
						// of the generic one.
						if (((String)hashCampi.get("CodiceStudio")).equalsIgnoreCase("UG68U")) {
							ponderazioneTerritoriale = calcoloCongruita.getClustersTerritorialiProvinciali(correttivo3.getNomeFileTerr(), correttivo3.getCodComuneProvincia(), new String[]{correttivo3.getCodComuneProvincia()}, false);
						} else {
							// The fourth argument is true as soon as either CodiceCatastale or
							// Provincia exists in hashCampi.
							if (!hashCampi.containsKey("CodiceCatastale") && !hashCampi.containsKey("Provincia"))	{
								ponderazioneTerritoriale = calcoloCongruita.getClustersTerritoriali(correttivo3.getNomeFileTerr(), correttivo3.getCodComuneProvincia(), new String[]{correttivo3.getCodComuneProvincia()}, false, !correttivo3.isTerrComunale());
							} else {
								ponderazioneTerritoriale = calcoloCongruita.getClustersTerritoriali(correttivo3.getNomeFileTerr(), correttivo3.getCodComuneProvincia(), new String[]{correttivo3.getCodComuneProvincia()}, true, !correttivo3.isTerrComunale());
							}
						}
						// QuadriMultipli must be an integer string; 0 is treated as 1 so the
						// division below never divides by zero.
						double nUnitaCompilate = Integer.parseInt((String)calcoloCongruita.getPosizione().get("QuadriMultipli"));
						if (nUnitaCompilate == 0)
							nUnitaCompilate = 1;
						double clusterTerr = 0;
						try {
							// Each weight is divided by the number of compiled units, e.g. weights
							// {0.6, 0.4} with 2 units become {0.3, 0.2}.
							for (int i = 0; i < ponderazioneTerritoriale.length; i++) {
								if (nUnitaCompilate == 0)
									clusterTerr = 0;
								else
									clusterTerr = ponderazioneTerritoriale[i]/nUnitaCompilate;
								ponderazioneTerritoriale[i] = clusterTerr;
							}
						} catch (Exception e) {
							MetodiUtili.logEccezioni(e);
						}
					} else {
						// The cluster file is read in municipal or provincial mode depending on
						// isTerrComunale.
						int clusterAnagrafico = calcoloCongruita.getClusterAnagrafico(correttivo3.getNomeFileTerr(), (correttivo3.isTerrComunale() ? "comunale" : "provinciale"));
						ponderazioneTerritoriale = new double[]{0,0,0,0,0,0,0};
						// Cluster 3 sets index 2 to 1; cluster 0 or below sets index 0; a cluster
						// above 7 throws, the outer catch prints it and the corrective stays 0.
						ponderazioneTerritoriale[Math.max(clusterAnagrafico-1,0)] = 1;
					}
					correttivo3.setAnalisiDiscriminante(calcoloCongruita.getValoriCalcolatiAnalisiDiscriminante());
					correttivo3.setPonderazioneTerritoriale(ponderazioneTerritoriale);
					correttivo3.setTipoReddito(calcoloCongruita.tipoReddito);
					// The weights, discriminant values and income type must all be set before this
					// call.
					corr3 = CalcoliUtili.roundSas8(correttivo3.getCorrettivoCrisi3(), 0);
					hashCampi.put("KACOR3", String.valueOf(corr3));
					if (logCorrettivoAnticrisi) {
						v.addAll(correttivo3.getTraceCorrettivo());
					}
				} else {
					// Recalculation path: reuses the stored KACOR3.
					corr3 = CalcoliUtili.getDoubleValue("KACOR3", hashCampi);
				}
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
		return corr3;
	}

    /**
     * Check di congruita' prima dei correttivi
     *
     * @param calcolo Calcolo
     * @return boolean
     */
	private boolean congruitaPrimaDeiCorrettivi(Calcolo calcolo){
		// Both the 2008 and the 2009 test decide which threshold the check uses.
		boolean is2008 = UtilityGerico.isStudio2008((String)hashCampi.get("CodiceStudio"));
		boolean is2009 = UtilityGerico.isStudio2009((String)hashCampi.get("CodiceStudio"));
		// KNRIST must be a parsable number here; a missing key makes new Double throw, and the
		// exception propagates out of calcola.
		double ricavoStimatoCongruitaNormalita = new Double((String)hashCampi.get("KNRIST"));
		double ricavoDichiarato = calcolo.getRicavoDichiarato();
		double ricavoSoglia = 0;

		// 2008 and 2009 studies compare against KNRIST; e.g. KNRIST 105000 and declared 105000
		// gives true, since equality counts as congruous.
		if (is2008 || is2009){ //gestione 2008 e 2009 (stimato)
			if(ricavoStimatoCongruitaNormalita <= ricavoDichiarato)
				return true;
			else
				return false;
		}
		else{
			// Other studies compare against max(KNRIMI, KGRIST) from getRicavoSoglia.
			ricavoSoglia = getRicavoSoglia();
			if(ricavoSoglia <= ricavoDichiarato)
				return true;
			else
				return false;
		}
	}

    /**
     * "Congruita' per effetto correttivi allo stato attuale della congruita'
     *
     * @param calcolo Calcolo
     * @param congruitaPrimaDeiCorrettivi boolean
     * @return boolean
     */
	private boolean congruitaPerEffettoCorrettivi(Calcolo calcolo, boolean congruitaPrimaDeiCorrettivi){
		// KFCONG must be present, otherwise the cast value is null and equalsIgnoreCase throws.
		boolean flagCongruitaDopoCorrettivi = ((String)hashCampi.get("KFCONG")).equalsIgnoreCase("0");

		// Returns true only for the case "not congruous before, congruous after";
		// already-congruous records always give false.
		if (congruitaPrimaDeiCorrettivi)
			return false;
		else if(!congruitaPrimaDeiCorrettivi && flagCongruitaDopoCorrettivi)
			return true;
		else
			return false;
	}


	/**
	 * getRicavoSoglia
	 * @return double
	 */
	private double getRicavoSoglia(){
		double ricavoSoglia = 0;

		// Both keys must hold parsable numbers; a missing one makes new Double throw.
		String ricavoMinimoNorm = (String)hashCampi.get("KNRIMI");
		String ricavoStimatoCongr = (String)hashCampi.get("KGRIST");

		double dRicavoMinimoNorm = new Double(ricavoMinimoNorm).doubleValue();
		double dRicavoStimatoCongr = new Double(ricavoStimatoCongr).doubleValue();

		// KNRIMI 95000 and KGRIST 100000 give a threshold of 100000.
		ricavoSoglia = Math.max(dRicavoMinimoNorm, dRicavoStimatoCongr);

		return ricavoSoglia;
	}

    /**
     * Attivazione controller Normalita
     *
     * @param codiceStudio String
     * @param calcoloCongruita Calcolo
     * @param isRicalcolo boolean
     * @return Calcolo
     */
	private Calcolo attivaNormalita(String codiceStudio, Calcolo calcoloCongruita, boolean isRicalcolo) {
		// When this marker file exists no normality runs, so KNRIST, KNRIMI and the VAT keys keep
		// whatever hashCampi already held.
		File normalita = new File("no_normalita.txt");
		if (!normalita.exists()) {
			// ModelloDichiarazione must be an integer string; otherwise NumberFormatException
			// propagates out of calcola.
			int modello = Integer.parseInt((String)hashCampi.get("ModelloDichiarazione"));
			int tipoReddito = UtilityGerico.modelloDichiarazioneToTipologiaReddito(modello);

			// 2008 studies go through NormalitaCtrl, all others through the Gestore chain of
			// calcolaNormalita2007.
			if (UtilityGerico.isStudio2008(codiceStudio)) {
				calcolaNormalita2008(calcoloCongruita, tipoReddito, codiceStudio, isRicalcolo);
			} else {
				calcolaNormalita2007(calcoloCongruita, tipoReddito, codiceStudio, isRicalcolo);
			}
		}
		return calcoloCongruita;
	}

	private void calcolaNormalita2008(Calcolo calcoloCongruita, int tipoReddito, String codiceStudio, boolean isRicalcolo) {
		// A new controller is built on each call and kept in the field so log can later ask it for
		// indicator names.
		normalitaCtrl = new NormalitaCtrl(calcoloCongruita);
		double maggiorRicavoTotale = normalitaCtrl.calcolaNormalita(codiceStudio, tipoReddito, isRicalcolo);
		// The surcharge is stored on the Calcolo, where log reads it, and is also passed on to
		// build the revenue keys.
		calcoloCongruita.setMaggiorRicavoTotale(maggiorRicavoTotale);

        // Andiamo a caricare: ricavi minimo, stimato,
        // IVA dovuta minimale e dovuta puntuale
        caricaRicaviNormalita(calcoloCongruita, maggiorRicavoTotale);
	}

	private Hashtable duplicaHashtable(Hashtable hashSorgente){
		// Hashtable.clone is shallow: keys and values are shared, but puts on the copy leave the
		// original table unchanged.
		Hashtable hashDuplicato = (Hashtable)hashSorgente.clone();
		return hashDuplicato;
	}

	// Calcolo delle normalita'
	private void calcolaNormalita2007(Calcolo calcoloCongruita, int tipoReddito, String codiceStudio, boolean isRicalcolo) {
		// Sum of the surcharges that apply; stays 0 when no indicator is applicable or coherent.
		double maggiorRicavoTotale = 0;
		// tipoReddito 1 chains four indicators whose surcharges are simply added; any other type
		// uses the depreciation indicator plus the larger of the two hourly-yield indicators.
		if (tipoReddito == 1) {
			// Incidenza costi e disponibilita' beni strumentali
			// Se l'indice è applicabile e non è coerente si determina il maggior ricavo;
			// se applicabile viene aggiunto agli indici di normalita'
			GestoreIncidenzaCostiDisponibilitaBeni gestoreIncCostiDispBeni = new GestoreIncidenzaCostiDisponibilitaBeni(hashCampi, calcoloCongruita);
			// An indicator joins the Calcolo's list only when applicable, and its surcharge is
			// computed only when it is not coherent.
			if (gestoreIncCostiDispBeni.isApplicabile()) {
				if (!gestoreIncCostiDispBeni.isCoerente()) {
					gestoreIncCostiDispBeni.determinaMaggiorRicavo();
				}
				calcoloCongruita.addIndiceNormalita(gestoreIncCostiDispBeni);
			}
			// gestisciNonApplico and caricaHashcampi run even for non-applicable indicators, so
			// their fields in hashCampi are always written.
			gestoreIncCostiDispBeni.gestisciNonApplico(isRicalcolo);
			gestoreIncCostiDispBeni.caricaHashcampi(GestoreIncidenzaCostiDisponibilitaBeni.codiceIndice);

			// Incremento delle rimanenze
			// Se l'indice è applicabile e non è coerente si chiama
			// attivaIncrementoMagazzinoInHashcampi(), si ricalcola la congruita'
			// su una copia di hashCampi, si passa il calcolo ottenuto con
			// setCalcoloFinale() e infine determinaMaggiorRicavo()
			// imposta il maggior ricavo ricalcolato
			GestoreMagazzino gestoreMagazzino = new GestoreMagazzino(hashCampi, calcoloCongruita);
			if (gestoreMagazzino.isApplicabile()) {
				// Each later indicator is given the surcharges already found as its starting
				// value, so it can account for them.
				gestoreMagazzino.setMaggiorRicavoIniziale(gestoreIncCostiDispBeni.getMaggiorRicavo());
				if (!gestoreMagazzino.isCoerente()) {
					// The stock increment is written into the original table before the copy is
					// taken, so the copy carries it; the field is then swapped because
					// attivaCalcolo builds the Calcolo from this.hashCampi, and restored right
					// after so later indicators see the original.
					gestoreMagazzino.attivaIncrementoMagazzinoInHashcampi();

					// Salvataggio hashCampi
					Hashtable hashCampiSalvata = hashCampi;

					// Creazione copia di lavoro dell'hashtable
					Hashtable hashCampiDuplicata = duplicaHashtable(hashCampi);
					// Cio' che si carica in hashCampi è la copia
					hashCampi = hashCampiDuplicata;
					// Il calcolo lavora sulla copia di hashCampi e non sull'originale
					Calcolo calcoloRicalcolato = attivaCalcolo(codiceStudio);
					// Ripristino l'hashCampi
					hashCampi = hashCampiSalvata;

					// The recalculated Calcolo may be null when the reflective build fails.
					gestoreMagazzino.setCalcoloFinale(calcoloRicalcolato);
					gestoreMagazzino.determinaMaggiorRicavo();
				}
				calcoloCongruita.addIndiceNormalita(gestoreMagazzino);
			}
			gestoreMagazzino.gestisciNonApplico(isRicalcolo);
			gestoreMagazzino.caricaHashcampi(GestoreMagazzino.codiceIndice);

			GestoreValoreAggiuntoPerAddetto valAggPerAdd = new GestoreValoreAggiuntoPerAddetto(hashCampi, calcoloCongruita);
			// correttivo5 found by the stock indicator is passed on to the two following
			// indicators.
			valAggPerAdd.correttivo5 = gestoreMagazzino.correttivo5;
			if (valAggPerAdd.isApplicabile()) {
				// Starting value is the cost-incidence surcharge plus the stock surcharge.
				valAggPerAdd.setMaggiorRicavoIniziale(gestoreIncCostiDispBeni.getMaggiorRicavo() + gestoreMagazzino.getMaggiorRicavo());
				if (!valAggPerAdd.isCoerente()) {
					valAggPerAdd.determinaMaggiorRicavo();
				}
				calcoloCongruita.addIndiceNormalita(valAggPerAdd);
			}
			valAggPerAdd.gestisciNonApplico(isRicalcolo);
			valAggPerAdd.caricaHashcampi(GestoreValoreAggiuntoPerAddetto.codiceIndice);

			// The profitability indicator receives no starting surcharge, unlike the two before
			// it.
			GestoreRedditivita gestoreRedditivita = new GestoreRedditivita(hashCampi, calcoloCongruita);
			gestoreRedditivita.correttivo5 = gestoreMagazzino.correttivo5;
			if (gestoreRedditivita.isApplicabile()) {
				if (!gestoreRedditivita.isCoerente()) {
					gestoreRedditivita.determinaMaggiorRicavo();
				}
				calcoloCongruita.addIndiceNormalita(gestoreRedditivita);
			}
			gestoreRedditivita.gestisciNonApplico(isRicalcolo);
			gestoreRedditivita.caricaHashcampi(GestoreRedditivita.codiceIndice);

			// Calcolo del maggior ricavo totale
			maggiorRicavoTotale = gestoreIncCostiDispBeni.getMaggiorRicavo() + gestoreMagazzino.getMaggiorRicavo() + valAggPerAdd.getMaggiorRicavo() + gestoreRedditivita.getMaggiorRicavo();

		} else {
			// Depreciation-indicator path: each surcharge counts towards the total only when
			// getCalcolabilita is true.
			GestoreAmmortamentoBeni gestoreAmmBeni = new GestoreAmmortamentoBeni(hashCampi, calcoloCongruita);
			if (gestoreAmmBeni.isApplicabile()) {
				if (!gestoreAmmBeni.isCoerente()) {
					gestoreAmmBeni.determinaMaggiorRicavo();
				}
				calcoloCongruita.addIndiceNormalita(gestoreAmmBeni);
			}
			gestoreAmmBeni.gestisciNonApplico(isRicalcolo);

			if (gestoreAmmBeni.getCalcolabilita()) {
				maggiorRicavoTotale += gestoreAmmBeni.getMaggiorRicavo();
			}

			gestoreAmmBeni.caricaHashcampi(GestoreAmmortamentoBeni.codiceIndice);

			GestoreResaOrariaAddetto gestoreResaOraAddetto = new GestoreResaOrariaAddetto(hashCampi, calcoloCongruita);
			if (gestoreResaOraAddetto.isApplicabile()) {
				// Both hourly-yield indicators start from the depreciation surcharge and are
				// evaluated independently before one is chosen.
				gestoreResaOraAddetto.setMaggiorRicavoIniziale(gestoreAmmBeni.getMaggiorRicavo());
				if (!gestoreResaOraAddetto.isCoerente()) {
					gestoreResaOraAddetto.determinaMaggiorRicavo();
				}
			}
			GestoreResaOrariaProf gestoreResaOraProf = new GestoreResaOrariaProf(hashCampi, calcoloCongruita);
			// correttivo5 is copied after the per-employee indicator has been evaluated.
			gestoreResaOraProf.correttivo5 = gestoreResaOraAddetto.correttivo5;
			if (gestoreResaOraProf.isApplicabile()) {
				gestoreResaOraProf.setMaggiorRicavoIniziale(gestoreAmmBeni.getMaggiorRicavo());
				if (!gestoreResaOraProf.isCoerente()) {
					gestoreResaOraProf.determinaMaggiorRicavo();
				}
			}
			gestoreResaOraAddetto.gestisciNonApplico(isRicalcolo);
			gestoreResaOraProf.gestisciNonApplico(isRicalcolo);

			// Only the larger hourly-yield surcharge counts, with ties going to the per-employee
			// one; e.g. professional 3000 against per-employee 2000 marks professional 1 and
			// per-employee 2 and adds 3000 if calcolable.
			if (gestoreResaOraProf.getMaggiorRicavo() > gestoreResaOraAddetto.getMaggiorRicavo()) {
				if (gestoreResaOraProf.getCalcolabilita()) {
					maggiorRicavoTotale += gestoreResaOraProf.getMaggiorRicavo();
				}
				gestoreResaOraProf.setApplicato(1);
				gestoreResaOraAddetto.setApplicato(2);
			} else {
				if (gestoreResaOraAddetto.getCalcolabilita()) {
					maggiorRicavoTotale += gestoreResaOraAddetto.getMaggiorRicavo();
				}
				gestoreResaOraAddetto.setApplicato(1);
				gestoreResaOraProf.setApplicato(2);
			}
			// Runs after setApplicato so the written fields see the final 1/2 marks.
			gestoreResaOraAddetto.caricaHashcampi(GestoreResaOrariaAddetto.codiceIndice);
			gestoreResaOraProf.caricaHashcampi(GestoreResaOrariaProf.codiceIndice);

			// The professional indicator is listed before the per-employee one, each only when
			// applicable.
			if (gestoreResaOraProf.isApplicabile()) {
				calcoloCongruita.addIndiceNormalita(gestoreResaOraProf);
			}
			if (gestoreResaOraAddetto.isApplicabile()) {
				calcoloCongruita.addIndiceNormalita(gestoreResaOraAddetto);
			}
		}
		// Stored on the Calcolo before the revenue keys are derived from the same total.
		calcoloCongruita.setMaggiorRicavoTotale(maggiorRicavoTotale);
		// Ricavi minimo e stimato, IVA dovuta minimale e dovuta puntuale
		caricaRicaviNormalita(calcoloCongruita, maggiorRicavoTotale);
	}

	/*
	 * Gestione per la FSM
	 * Viene passato alla FSM lo stato Calcolo, RicalcoloNE o SimulazioneRicavi.
	 *
	 * @param stato StatoMotoreCalcolo
	 * @return void
	*/

	public void setStatoCalcolo(StatoMotoreCalcolo stato){
		 // The state is held by a singleton and read by log to label the trace, so it should be
		 // set before calcola or ricalcolaNormalita runs.
		 FSMMotoreCalcolo.getIstance().cambiaStatoCalcolo(stato);
	}

	private void log(Calcolo calcoloCongruita, Hashtable par_hashCampi){
		// XML logging runs only when this marker file exists in the working directory.
		File log = new File("si_logXml.txt");
		if(!log.exists())
			return;

		String codiceStudio = (String)par_hashCampi.get("CodiceStudio");

		// Creates the trace log under the same name that logCalcolo and writeLog use below.
		LogsManager logMgr = LogsManager.getInstance(1);
		logMgr.createLog(1,"dati.tracelog.xml");

		TipologiaCalcoloType tipologiaCalcolo = null;

		// A state other than the three listed leaves tipologiaCalcolo null.
		if((FSMMotoreCalcolo.getIstance().getStatoCalcolo()).compareTo(StatoMotoreCalcolo.CALCOLO) == 0)
			tipologiaCalcolo = TipologiaCalcoloType.DEFAULT;
		else if((FSMMotoreCalcolo.getIstance().getStatoCalcolo()).compareTo(StatoMotoreCalcolo.SIMULAZIONE_RICAVI) == 0)
				tipologiaCalcolo = TipologiaCalcoloType.CALCOLO_RICAVI_SIMULATI;
		else if((FSMMotoreCalcolo.getIstance().getStatoCalcolo()).compareTo(StatoMotoreCalcolo.RICALCOLO_NE) == 0)
				tipologiaCalcolo = TipologiaCalcoloType.RICALCOLO_NE;

		String[] nomiIndiciNormalita = (String[])null;
		String[] nomiIndiciCoerenza = (String[])null;

		// Non-2008 studies list the codes of the Normalita objects held by the Calcolo; 2008
		// studies ask normalitaCtrl.
		if(!UtilityGerico.isStudio2008(codiceStudio)){
			Normalita[] indiciNormalita = calcoloCongruita.getIndiciNormalita();
			nomiIndiciNormalita = new String[indiciNormalita.length];

			for(int i = 0; i < indiciNormalita.length; i++)
				nomiIndiciNormalita[i] = indiciNormalita[i].getCodiceIndice();
		} else{
			nomiIndiciNormalita = normalitaCtrl.getNomiIndiciNormalita();
		}

		// Coherence indicator names are looked up by study code and are null when the table has no
		// entry for it.
		nomiIndiciCoerenza = (String[])calcoloCongruita.getTabellaIndicatoriEconomici().get(codiceStudio);

		Vector vAD = calcoloCongruita.getValoriCalcolatiAnalisiDiscriminante();
		Vector vReg  = calcoloCongruita.getValoriCalcolatiRegressione();

		String maggiorRicavoTotale = Double.toString(calcoloCongruita.getMaggiorRicavoTotale());
		String ricavoDichiarato = Double.toString(calcoloCongruita.getRicavoDichiarato());

		String[] cluster = calcoloCongruita.getValoriProbabilitaCluster();

		// Logs the field table passed in, which is hashCampi from calcola and the Calcolo's
		// position table from ricalcolaNormalita.
		logMgr.logCalcolo("dati.tracelog.xml", par_hashCampi, tipologiaCalcolo, nomiIndiciNormalita, nomiIndiciCoerenza, vAD, vReg, maggiorRicavoTotale, ricavoDichiarato, cluster);

		// The collected entry is written out only after logCalcolo has filled it.
		logMgr.writeLog("dati.tracelog.xml");
	}

	/**
	 * Classe locale (decl. inner class a livello di membro)
	 */
	protected class Ricavi0708{
	/**
	 * Both values stay 0 when the first corrective's constructor throws before the setters run,
	 * and the trace summary then shows 0.
	 */
	double ricavo2007 = 0;
	double ricavo2008 = 0;

	public double getRicavo2007() {
		return ricavo2007;
	}

	public void setRicavo2007(double ricavo2007) {
		this.ricavo2007 = ricavo2007;
	}

	public double getRicavo2008() {
		return ricavo2008;
	}

	public void setRicavo2008(double ricavo2008) {
		this.ricavo2008 = ricavo2008;
	}


	}
}
