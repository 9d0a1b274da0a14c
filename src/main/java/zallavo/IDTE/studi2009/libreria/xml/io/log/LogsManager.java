package zallavo.IDTE.studi2009.libreria.xml.io.log;

import zallavo.IDTE.studi2009.libreria.gerico.GericoConstants;
import zallavo.IDTE.studi2009.libreria.xml.log.TipologiaCalcoloType;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Rappresenta un singleton per la gestione dei file di log
 */
public class LogsManager implements GericoConstants{

    /**
     * Lazily created and not synchronized. Threshold and logsTable are static, so they are shared
     * by every caller.
     */
    private static LogsManager instance = null;
    public static final int NORMAL = 0;
    public static final int DEBUG = 1;
    /**
     * Logs with level <= threshold are enabled. NORMAL (0) is always enabled at the default DEBUG
     * (1) threshold.
     */
    private static int threshold = LogsManager.DEBUG;
    private static Hashtable<String, Log> logsTable = new Hashtable<String, Log>();

    /**
     * Costruttore privato, accessibile tramite un metodo factory
     */
    private LogsManager(int threshold){
        LogsManager.threshold = threshold;
    }

    /**
     * Metodo di accesso all'istanza
     *
     * @param threshold
     * @return Ritorna l'istanza unica del LogsManager, creandola se non esiste; altrimenti ne aggiorna la soglia
     */
    public static LogsManager getInstance(int threshold) {
        if (instance == null) {
            // Calling again with a different threshold changes filtering for all logs already
            // registered.
            instance = new LogsManager(threshold);
        } else
            instance.setThreshold(threshold);
        return instance;
    }

    /**
     * Crea un nuovo file xml di log. Attenzione lo crea, ma ancora non lo scrive su file
     *
     * @param level
     * @param filename
     * @return false se esiste gia'
     */
    public boolean createLog(int level, String filename) {
        //se esiste gia' ritorno false; si vuole gestire un file solo per ogni trace
        if (logsTable.containsKey(filename)) {
            return false;
        }

        Log log = new Log(level, filename);
        addLog(log);
        return true;
    }

    private void addLog(Log log) {
        // createLog is an instance method, so instance is normally set here; this guard only stops
        // registration before getInstance.
        if (instance == null) {
            return;
        }

        // Logs above the threshold at creation time are never stored. Lowering the level later has
        // no effect, and logCalcolo and writeLog return false for them.
        if (log.getLevel() <= threshold) {
            logsTable.put(log.getFilename(), log);
        }
    }

    /**
     * Verifica che il log esista e sia abilitato per la soglia corrente; il messaggio non viene scritto
     *
     * @param logFilename
     * @param objMsg
     */
    public static void log(String logFilename, Object objMsg) {
        // Only checks registration and level; objMsg is never written anywhere.
        Log log = null;
        if (instance == null) {
            return;
        }

        if (!logsTable.containsKey(logFilename)) {
            return;
        }

        log = logsTable.get(logFilename);
        if (log.getLevel() > threshold) {
            return;
        }
    }

    /**
     * Passa un separatore di riga al metodo log
     *
     * @param logFilename
     */
    public static void newLine(String logFilename) {
        log(logFilename, LINE_SEPARATOR);
    }

    private void setThreshold(int threshold) {
        if (instance == null) {
            return;
        }
        LogsManager.threshold = threshold;
    }

    /**
     * valorizza il dom
     *
     * @param filename
     * @param hashcampi
     * @param tipologiaCalcolo
     * @param nomiIndiciNormalita
     * @param nomiIndiciCoerenza
     * @param vAd
     * @param vReg
     * @param maggiorRicavoTotale
     * @param ricavoDichiarato
     * @param cluster
     * @return false se il log non esiste o non e' abilitato
     */
    public boolean logCalcolo(String filename,
            Hashtable<String, String> hashcampi,
            TipologiaCalcoloType tipologiaCalcolo,
            String[] nomiIndiciNormalita,
            String[] nomiIndiciCoerenza,
            Vector<Double> vAd,
            Vector<Double> vReg,
            String maggiorRicavoTotale,
            String ricavoDichiarato, String[] cluster) {
        //deve essere creato almeno un file prima lanciando la create log
        if (!logsTable.containsKey(filename)) {
            return false;
        }
        //get the log's level
        Log log = logsTable.get(filename);
        if (log.getLevel() > threshold) {
            return false; //scrittura non permessa a questo livello
        }
        return log.valorizzaDomCalcolo(hashcampi, tipologiaCalcolo,
                nomiIndiciNormalita, nomiIndiciCoerenza,
                vAd, vReg, maggiorRicavoTotale,
                ricavoDichiarato, cluster);
    }

    /**
     * scrivi su file il dom
     *
     * @param filename
     * @return false se il log non esiste o non e' abilitato
     */
    public boolean writeLog(String filename) {
        //se il log non esiste ritorno false
        if (!logsTable.containsKey(filename)) {
            return false;
        }
        Log log = logsTable.get(filename);
        // The threshold is checked again because getInstance may have lowered it after the log was
        // registered.
        if (log.getLevel() > threshold) {
            return false; //scrittura non permessa a questo livello
        }
        return log.scriviFile();
    }
}
