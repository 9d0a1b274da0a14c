/*
 * Keeps one XML trace file as a JAXB tree and merges calculation results into it before writing it
 * back. valorizzaDomCalcolo first reloads the tree from the file at filename, or starts an empty
 * one. It then finds each Posizione matching codice fiscale, progressivo, studio and attività, and
 * replaces its Calcolo of the same tipologia with a freshly built one. When nothing matches, it
 * appends a new Posizione instead. The crea* helpers turn the hashcampi strings, arrays and
 * vectors into the Calcolo subtree, and scriviFile marshals the whole tree over the file;
 * LogsManager creates each Log and calls these two methods after checking its level.
 */
package zallavo.IDTE.studi2009.libreria.xml.io.log;

import zallavo.IDTE.studi2009.libreria.gerico.GericoConstants;
import zallavo.IDTE.studi2009.libreria.gerico.UtilityGerico;
import zallavo.IDTE.studi2009.libreria.xml.log.CalcoloType;
import zallavo.IDTE.studi2009.libreria.xml.log.ClusterType;
import zallavo.IDTE.studi2009.libreria.xml.log.CoerenzaType;
import zallavo.IDTE.studi2009.libreria.xml.log.CongruitaType;
import zallavo.IDTE.studi2009.libreria.xml.log.IndiceCoerenzaType;
import zallavo.IDTE.studi2009.libreria.xml.log.IndiceNormalitaType;
import zallavo.IDTE.studi2009.libreria.xml.log.NormalitaType;
import zallavo.IDTE.studi2009.libreria.xml.log.ObjectFactory;
import zallavo.IDTE.studi2009.libreria.xml.log.PosizioneType;
import zallavo.IDTE.studi2009.libreria.xml.log.ProbabilitaType;
import zallavo.IDTE.studi2009.libreria.xml.log.RegADType;
import zallavo.IDTE.studi2009.libreria.xml.log.TipologiaCalcoloType;
import zallavo.IDTE.studi2009.libreria.xml.log.TraceType;
import zallavo.IDTE.studi2009.libreria.xml.log.VariableType;
import zallavo.IDTE.studi2009.utility.MetodiUtili;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;

/**
 * Gestisce un singolo file di log
 */
public class Log implements GericoConstants{

    /**
     * Tree being edited. It is replaced on every valorizzaDomCalcolo call by updateRootElement, so
     * a merge survives only if scriviFile runs before the next merge.
     */
    private TraceType rootElement;
    /**
     * The DEBUG default is always overwritten by the constructor; LogsManager compares this value
     * with its threshold to decide whether the log is used at all.
     */
    private int level = LogsManager.DEBUG;
    /**
     * Path used both to reload the tree and to write it; it is also the key under which
     * LogsManager stores this Log.
     */
    private String filename;

    /**
     * Costruttore
     * @param level
     * @param filename
     */
    protected Log(int level, String filename) {
        this.level = level;
        this.filename = filename;
    }

    /**
     * Ritorna il nome del file
     * @return filename
     */
    protected String getFilename() {
        return filename;
    }

    /**
     * Ritorna il livello
     * @return level
     */
    protected int getLevel() {
        return level;
    }

    /**
     * Aggiorna DOM x creare il File di Log
     *
     * @param hashcampi
     * @param tipologiaCalcolo
     * @param nomiIndiciNormalita
     * @param nomiIndiciCoerenza
     * @param vAD
     * @param vReg
     * @param maggiorRicavoTotale
     * @param ricavoDichiarato
     * @param cluster
     */
    protected boolean valorizzaDomCalcolo(
            Hashtable<String, String> hashcampi,
            TipologiaCalcoloType tipologiaCalcolo,
            String[] nomiIndiciNormalita,
            String[] nomiIndiciCoerenza,
            Vector<Double> vAD, Vector<Double> vReg,
            String maggiorRicavoTotale,
            String ricavoDichiarato, String[] cluster) {

        //aggiorna l'albero DOM
        updateRootElement();
        // Any runtime failure in here, such as a missing hashcampi key reaching toBoolean, toSegno
        // or a parse, ends the run (logEccezioni exits).
        try {
            ObjectFactory objF = new ObjectFactory();
            // Cleared only when a stored Posizione matches the four-field key, which decides
            // whether a new Posizione is appended after the search.
            boolean isPosizioneDaCreare = true;

            // estraggo i campi dall'hashtable
            String cf = hashcampi.get("CodiceFiscale");
            // A missing key gives null. Since stessaPosizione calls equals on these values, a null
            // can throw once a stored Posizione is compared; with no stored Posizione it is simply
            // set on the new one.
            String codiceStudio = hashcampi.get("CodiceStudio");
            String codiceAttivita = hashcampi.get("CodiceAttivita");
            String progressivo = hashcampi.get("Progressivo");

            List<PosizioneType> listaElementiPosizione;
            // The cast requires the JAXB list to be an ArrayList; any other List implementation
            // throws ClassCastException, which ends the run below.
            listaElementiPosizione = (ArrayList) rootElement.getPosizione();

            // An empty list skips the search and leaves isPosizioneDaCreare true, so the first
            // Posizione of the file is created below.
            if (listaElementiPosizione.size() > 0) {
                //cerco la posizione corrente
                Iterator<PosizioneType> iteratorListaElementiPosizione;
                iteratorListaElementiPosizione = listaElementiPosizione.iterator();
                    while (iteratorListaElementiPosizione.hasNext()) {
                    PosizioneType elementoPosizione;
                    elementoPosizione = iteratorListaElementiPosizione.next();
                    // Each matching Posizione receives the new Calcolo. Non-matching Posizioni are
                    // skipped; a new Posizione is appended only if none matches.
                    if (!stessaPosizione(cf, progressivo,
                            codiceStudio, codiceAttivita, elementoPosizione)) {
                        //le posizioni diverse da quella corrente vengono saltate
                        continue;
                    }
                    //la posizione e' corretta, cerco la tipologia di calcolo
                    List<CalcoloType> listaElementiCalcolo;
                    // This is the live list inside the tree, so removing through its iterator
                    // changes the tree directly.
                    listaElementiCalcolo = elementoPosizione.getCalcolo();
                    Iterator<CalcoloType> iteratorListaElementiCalcolo;
                    iteratorListaElementiCalcolo = listaElementiCalcolo.iterator();

                        // Thanks to the break, only the first Calcolo with the same tipologia is
                        // removed; a second one of that tipologia already in the file would stay
                        // beside the new one.
                        while (iteratorListaElementiCalcolo.hasNext()) {
                        //se la tipologia e' quella corrente il vecchio calcolo viene rimosso per sostituirlo con quello attuale
                        CalcoloType elementoCalcolo;
                        elementoCalcolo = iteratorListaElementiCalcolo.next();

                        if (stessaTipologia(tipologiaCalcolo, elementoCalcolo)) {
                            // Removing through the iterator, not the list, avoids
                            // ConcurrentModificationException while scanning. The new Calcolo is
                            // appended at the end, so a replaced one moves last: Calcoli of
                            // tipologia A then B, recalculated for A, become B then the new A.
                            iteratorListaElementiCalcolo.remove();
                            break;
                        }
                    }
                    // creo il nuovo Calcolo
                    CalcoloType elemCalcoloType = creaCalcolo(
                            objF, tipologiaCalcolo,
                            cluster, hashcampi,
                            ricavoDichiarato, vAD,
                            vReg, nomiIndiciCoerenza,
                            nomiIndiciNormalita,
                            maggiorRicavoTotale);
                    // e lo aggiungo alla posizione
                    elementoPosizione.getCalcolo().add(elemCalcoloType);
                    // Once any Posizione matches, no new one is created, even if the matching
                    // Posizione held no Calcolo of this tipologia before.
                    isPosizioneDaCreare = false;
                }
            } else {
                isPosizioneDaCreare = true;
            }
            // creo e aggiungo una nuova Posizione se
            // 1) non esiste ancora alcuna posizione oppure se
            // 2) la posizione corrente non e' presente
            if (isPosizioneDaCreare) {
                //creo l'elemento posizioneType
                PosizioneType elemPosizioneType = creaPosizione(
                        objF, cf, progressivo,
                        codiceStudio,
                        codiceAttivita, cluster,
                        tipologiaCalcolo,
                        hashcampi, ricavoDichiarato,
                        vAD, vReg,
                        nomiIndiciCoerenza,
                        nomiIndiciNormalita,
                        maggiorRicavoTotale);
                // ci aggiungo la nuova posizione
                rootElement.getPosizione().add(elemPosizioneType);
            }

        } catch (Exception e) {
            // The tree may already hold part of the change here, for example the old Calcolo
            // removed but the new one not added if creaCalcolo threw.
            MetodiUtili.logEccezioni(e);
            return false;
        }
        return true;
    }

    /**
     * Turns each cluster string into a Probabilita named by its 1-based position and divided by
     * 100000: {"25000","75000"} gives "1"=0.25 and "2"=0.75. A non-numeric entry throws
     * NumberFormatException.
     */
    private ClusterType creaCluster(ObjectFactory objF, String[] cluster) {
        ClusterType elemCluster = objF.createClusterType();
        ProbabilitaType elemProb = null;

        for (int i = 0; i < cluster.length; i++) {
            elemProb = objF.createProbabilitaType();
            elemProb.setNome(Integer.toString(i + 1));
            elemProb.setValore(Double.parseDouble(cluster[i]) / 100000);
            // Because i always equals the current size of the fresh list, add(i, ...) appends in
            // array order.
            elemCluster.getProbabilita().add(i, elemProb);
        }
        return elemCluster;
    }

    /**
     * Builds a Posizione carrying the four key fields read by stessaPosizione and exactly one
     * Calcolo, so a later call with the same key and tipologia finds and replaces that Calcolo.
     */
    private PosizioneType creaPosizione(ObjectFactory objF, String cf,
            String progressivo,
            String codiceStudio,
            String codiceAttivita,
            String[] cluster,
            TipologiaCalcoloType tipologiaCalcolo,
            Hashtable<String, String> hashcampi,
            String ricavoDichiarato,
            Vector<Double> vAD,
            Vector<Double> vReg,
            String[] nomiIndiciCoerenza,
            String[] nomiIndiciNormalita,
            String maggiorRicavoTotale) {
        PosizioneType elemPosizioneType = objF.createPosizioneType();
        elemPosizioneType.setCf(cf);
        elemPosizioneType.setCodiceAttivita(codiceAttivita);
        elemPosizioneType.setCodiceStudio(codiceStudio);
        elemPosizioneType.setProgressivo(progressivo);

        CalcoloType elemCalcoloType = creaCalcolo(objF, tipologiaCalcolo,
                cluster, hashcampi,
                ricavoDichiarato, vAD,
                vReg, nomiIndiciCoerenza,
                nomiIndiciNormalita,
                maggiorRicavoTotale);
        elemPosizioneType.getCalcolo().add(elemCalcoloType);
        return elemPosizioneType;
    }

    /**
     * Reads six hashcampi entries keyed by the code from UtilityGerico plus a one-letter suffix: A
     * and B become booleans, C a sign, D, E and F values divided by 100. A missing entry passes
     * null to the converter and throws.
     */
    private IndiceCoerenzaType creaIndiceCoerenzaType(ObjectFactory objF, Hashtable<String, String> hashcampi, String nomeIndicatore) {

        IndiceCoerenzaType elemIndiceCorenzaType = objF.createIndiceCoerenzaType();
        elemIndiceCorenzaType.setNome(nomeIndicatore);

        elemIndiceCorenzaType.setCalcolabitita(toBoolean(hashcampi.get(UtilityGerico.getCodiceIndicatoreCoerenza(nomeIndicatore).concat("A"))));
        elemIndiceCorenzaType.setCoerenza(toBoolean(hashcampi.get(UtilityGerico.getCodiceIndicatoreCoerenza(nomeIndicatore).concat("B"))));
        elemIndiceCorenzaType.setSegno(toSegno(hashcampi.get(UtilityGerico.getCodiceIndicatoreCoerenza(nomeIndicatore).concat("C"))));
        elemIndiceCorenzaType.setValoreCalcolato(toDividiPer100(hashcampi.get(UtilityGerico.getCodiceIndicatoreCoerenza(nomeIndicatore).concat("D"))));
        // Suffix F fills the maximum and E the minimum, so the letters do not follow field order.
        elemIndiceCorenzaType.setValoreMax(toDividiPer100(hashcampi.get(UtilityGerico.getCodiceIndicatoreCoerenza(nomeIndicatore).concat("F"))));
        elemIndiceCorenzaType.setValoreMin(toDividiPer100(hashcampi.get(UtilityGerico.getCodiceIndicatoreCoerenza(nomeIndicatore).concat("E"))));
        return elemIndiceCorenzaType;
    }

    private IndiceNormalitaType creaIndiceNormalitaType(ObjectFactory objF,
            Hashtable<String, String> hashcampi, String nomeIndicatore) {

        IndiceNormalitaType elemIndiceNormType = objF.createIndiceNormalitaType();
        elemIndiceNormType.setNome(nomeIndicatore);

        // Same A to D suffixes as for coerenza, with the code taken from
        // getCodiceIndicatoreNormalita called with false.
        elemIndiceNormType.setCalcolabitita(toBoolean(hashcampi.get(UtilityGerico.getCodiceIndicatoreNormalita(nomeIndicatore, false).concat("A"))));
        elemIndiceNormType.setCoerenza(toBoolean(hashcampi.get(UtilityGerico.getCodiceIndicatoreNormalita(nomeIndicatore, false).concat("B"))));
        elemIndiceNormType.setSegno(toSegno(hashcampi.get(UtilityGerico.getCodiceIndicatoreNormalita(nomeIndicatore, false).concat("C"))));
        elemIndiceNormType.setValoreCalcolato(toDividiPer100(hashcampi.get(UtilityGerico.getCodiceIndicatoreNormalita(nomeIndicatore, false).concat("D"))));
        //alcuni indicatori non presentano un indice di riferimento
        if (hashcampi.containsKey(UtilityGerico.getCodiceIndicatoreNormalita(nomeIndicatore, false).concat("G"))) {
            elemIndiceNormType.setValoreRiferimento(toDividiPer100(
                    hashcampi.get(UtilityGerico.getCodiceIndicatoreNormalita(
                    nomeIndicatore, false).concat("G"))));
        }
        // Unlike the suffixes above, L is copied as the raw string, not divided by 100, and is
        // null when absent.
        elemIndiceNormType.setMaggiorRicavo(hashcampi.get(UtilityGerico.getCodiceIndicatoreNormalita(nomeIndicatore, false).concat("L")));
        return elemIndiceNormType;
    }

    /**
     * Reloads from disk on every call, so the file, not the previous in-memory tree, is the base
     * of each merge.
     */
    private void updateRootElement() {
        // verifico se esiste e nel caso recupero l'elemento root del DOM
        File fileLog = new File(filename);

        if (fileLog.exists()) {
            try {
                // The context is built from the package name, so it knows every type generated
                // there, including the Trace root.
                JAXBContext jc = JAXBContext.newInstance("zallavo.IDTE.studi2009.libreria.xml.log");

                // create an Unmarshaller
                Unmarshaller unmarsh = jc.createUnmarshaller();

                //identifica la root
                JAXBElement root = (JAXBElement) unmarsh.unmarshal(fileLog);

                // get the root element
                rootElement = (TraceType) root.getValue();
            } catch (JAXBException e) {
                // A file that fails to unmarshal is replaced by an empty tree, so the next
                // scriviFile overwrites its content.
                createEmptyRootElement();
            }
        } else {
            createEmptyRootElement();
        }
    }

    /**
     * Only the root Trace is created; Posizioni are added by valorizzaDomCalcolo.
     */
    private void createEmptyRootElement() {
        ObjectFactory objF = new ObjectFactory();
        rootElement = objF.createTraceType();
    }

    /**
     * Overwrites the whole file with the current tree. A JAXB or I/O failure ends the run
     * (logEccezioni exits).
     */
    protected boolean scriviFile() {
        try {
            // Uses the same package as updateRootElement, so the written file can be read back on
            // the next merge.
            JAXBContext jc = JAXBContext.newInstance("zallavo.IDTE.studi2009.libreria.xml.log");
            Marshaller marsh = jc.createMarshaller();
            marsh.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT,
                    new Boolean(true));
            ObjectFactory objF = new ObjectFactory();
            // The TraceType value is wrapped by createTrace so the marshaller has a root element
            // to write.
            JAXBElement<TraceType> root = objF.createTrace(rootElement);
            // FileOutputStream truncates an existing file, so the whole tree is rewritten on each
            // call.
            OutputStream os = new FileOutputStream(filename);
            try {
                marsh.marshal(root, os);
            } finally {
                // Closing in finally releases the file even when marshal throws; the truncated,
                // partly written file stays on disk.
                os.close();
            }
            return true;
        } catch (JAXBException e) {
            MetodiUtili.logEccezioni(e);
        } catch (FileNotFoundException e) {
            // FileNotFoundException must be caught before its superclass IOException, otherwise
            // the code does not compile.
            MetodiUtili.logEccezioni(e);
        } catch (IOException e) {
            MetodiUtili.logEccezioni(e);
        }
        return false;
    }

    /**
     * Assembles one Calcolo: cluster probabilities, congruità with the two vectors as
     * discriminante and regressione, then one coerenza and one normalità indicator per name, in
     * array order. Null arrays or vectors throw NullPointerException; empty ones give empty
     * containers.
     */
    private CalcoloType creaCalcolo(ObjectFactory objF,
                                    TipologiaCalcoloType tipologiaCalcolo,
                                    String[] cluster,
                                    Hashtable<String, String> hashcampi,
                                    String ricavoDichiarato,
                                    Vector<Double> vAD,
                                    Vector<Double> vReg,
                                    String[] nomiIndiciCoerenza,
                                    String[] nomiIndiciNormalita,
                                    String maggiorRicavoTotale) {
        //creo il sottoalbero del calcolo
        String nomeIndice = null;
        // Calcolo
        CalcoloType elemCalcoloType = objF.createCalcoloType();
        elemCalcoloType.setTipologiaCalcolo(tipologiaCalcolo);
        // Cluster
        ClusterType elemClusterType = creaCluster(objF, cluster);
        elemCalcoloType.setCluster(elemClusterType);
        // Congruita' A/D Reg
        CongruitaType elemCongruitaType = creaCongruita(objF, hashcampi, ricavoDichiarato);
        elemCongruitaType.setDiscriminante(creaAd(objF, vAD));
        elemCongruitaType.setRegressione(creaRegressione(objF, vReg));
        // Coerenza
        CoerenzaType elemCoerenzaType = creaCoerenza(objF);
        // inserisco tutti gli indicatori
        IndiceCoerenzaType elemIndiceCoerenzaType = null;
        for (int i = 0; i < nomiIndiciCoerenza.length; i++) {
            nomeIndice = nomiIndiciCoerenza[i];
            elemIndiceCoerenzaType = creaIndiceCoerenzaType(objF, hashcampi, nomeIndice);
            elemCoerenzaType.getIndiceCoerenza().add(i, elemIndiceCoerenzaType);
        }
        // Normalita'
        NormalitaType elemNormalitaType = creaNormalita(objF, hashcampi, maggiorRicavoTotale);
        IndiceNormalitaType elemIndiceNormType = null;
        for (int i = 0; i < nomiIndiciNormalita.length; i++) {
            nomeIndice = nomiIndiciNormalita[i];
            elemIndiceNormType = creaIndiceNormalitaType(objF, hashcampi, nomeIndice);
            elemNormalitaType.getIndiceNormalita().add(i, elemIndiceNormType);
        }
        //aggancio tutto al calcolo
        elemCalcoloType.setCongruita(elemCongruitaType);
        elemCalcoloType.setCoerenza(elemCoerenzaType);
        elemCalcoloType.setNormalita(elemNormalitaType);

        return elemCalcoloType;
    }

    /**
     * Ricavo dichiarato comes from the argument, while the minimum and point values are raw
     * strings from hashcampi keys KGRIMI and KGRIST; a missing key sets null.
     */
    private CongruitaType creaCongruita(ObjectFactory objF, Hashtable<String, String> hashCampi, String ricavoDichiarato) {
        CongruitaType congruita = objF.createCongruitaType();
        congruita.setRicavoDichiarato(ricavoDichiarato);
        congruita.setRicavoMinimoC(hashCampi.get("KGRIMI"));
        congruita.setRicavoPuntualeC(hashCampi.get("KGRIST"));
        return congruita;
    }

    /**
     * Returns an empty Coerenza; creaCalcolo fills its indicator list afterwards.
     */
    private CoerenzaType creaCoerenza(ObjectFactory objF) {
        // coerenza
        CoerenzaType coerenza = objF.createCoerenzaType();

        return coerenza;

    }

    /**
     * Same pattern as creaCongruita, with keys KNRIMI and KNRIST; creaCalcolo adds the indicators
     * afterwards.
     */
    private NormalitaType creaNormalita(ObjectFactory objF, Hashtable<String, String> hashCampi, String maggiorRicavoTotale) {
        // normalita
        NormalitaType elemNormalitaType = objF.createNormalitaType();
        elemNormalitaType.setMaggiorRicavoTotale(maggiorRicavoTotale);
        elemNormalitaType.setRicavoMinimoN(hashCampi.get("KNRIMI"));
        elemNormalitaType.setRicavoPuntualeN(hashCampi.get("KNRIST"));

        return elemNormalitaType;
    }

    /**
     * Regressione and AD share one builder; only the vector passed in differs.
     */
    private RegADType creaRegressione(ObjectFactory objF, Vector<Double> vReg) {
        RegADType elemRegressioneType = creaDiscriminateORegressione(objF, vReg);
        return elemRegressioneType;
    }

    private RegADType creaAd(ObjectFactory objF, Vector<Double> vAD) {
        RegADType elemADType = creaDiscriminateORegressione(objF, vAD);
        return elemADType;
    }

    private VariableType creaVariable(ObjectFactory objF, String nome, double valore) {
        VariableType elemVariabileType = objF.createVariableType();
        elemVariabileType.setNome(nome);
        elemVariabileType.setValore(valore);
        return elemVariabileType;
    }

    /**
     * Each vector element becomes a Variable named by its 1-based position: {3.5, 0.2} gives
     * "1"=3.5 and "2"=0.2. An empty vector gives an empty RegAD, and a null element throws
     * NullPointerException on doubleValue.
     */
    private RegADType creaDiscriminateORegressione(ObjectFactory objF, Vector<Double> v) {
        RegADType elemRegADType = objF.createRegADType();
        VariableType elemVariabileType = null;
        String nome = null;
        double valore = 0;

        for (int i = 0; i < v.size(); i++) {
            nome = Integer.toString(i + 1);
            valore = v.elementAt(i).doubleValue();
            elemVariabileType = creaVariable(objF, nome, valore);
            elemRegADType.getVariable().add(i, elemVariabileType);
        }
        return elemRegADType;
    }

    /**
     * "0" maps to true and any other value to false, so "1" gives false; null throws
     * NullPointerException.
     */
    private boolean toBoolean(String str) {
        return str.equals("0");
    }

    /**
     * "0" maps to "+" and any other value, such as "1", to "-"; null throws NullPointerException.
     */
    private String toSegno(String str) {
        return str.equals("0") ? "+" : "-";
    }

    /**
     * Values arrive scaled by 100: "1250" gives 12.5. Null throws NullPointerException and
     * non-numeric text throws NumberFormatException.
     */
    private double toDividiPer100(String str) {
        return Double.parseDouble(str) / 100;
    }

    /**
     * True only when all four fields match by case-sensitive equals. A null stored field just
     * gives false, but a null argument throws once its comparison is reached through the
     * short-circuit chain.
     */
    private boolean stessaPosizione(String cf1,
                                    String progressivo1,
                                    String codiceStudio1,
                                    String codiceAttivita1,
                                    PosizioneType elementoPosizione2) {
        //estraggo i campi per effettuare il controllo
        String cf2 = elementoPosizione2.getCf();
        String progressivo2 = elementoPosizione2.getProgressivo();
        String codiceStudio2 = elementoPosizione2.getCodiceStudio();
        String codiceAttivita2 = elementoPosizione2.getCodiceAttivita();

        //Chiave primaria che mi identifica la posizione, ammesso che in due DICH_N sullo stesso codice studio
        //e attivita' non possa apparire lo stesso progressivo.
        //La chiave e' costituita da cf, progressivo, codicestudio e codiceattivita
        if (cf1.equals(cf2) && progressivo1.equals(progressivo2)
                && codiceStudio1.equals(codiceStudio2)
                && codiceAttivita1.equals(codiceAttivita2)) {
            return true;
        }
        return false;
    }

    private boolean stessaTipologia(TipologiaCalcoloType tipologiaCalcolo, CalcoloType elementoCalcolo) {
        // A result of 0 from compareTo means the same tipologia; a stored Calcolo without
        // tipologia makes this call throw NullPointerException.
        if (elementoCalcolo.getTipologiaCalcolo().compareTo(tipologiaCalcolo) == 0) {
            return true;
        }
        return false;

    }
}
