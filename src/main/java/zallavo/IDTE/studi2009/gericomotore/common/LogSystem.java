package zallavo.IDTE.studi2009.gericomotore.common;

import java.io.FileWriter;
import java.io.IOException;
import java.util.Hashtable;

/**
 * Single shared instance with a static table and threshold; the static log methods do nothing
 * until createLogSystem has been called.
 */
public class LogSystem {

	//	///////////////////////////////////////////////
	// Campi statici
	//	///////////////////////////////////////////////

	public static String LOG_NORMALITA = "lognormalita.csv";

	private static LogSystem instance = null;  // La nostra istanza unica
	                 // e' privata per ottenerla 
	                 // si usa il metodo createLogSystem() (Singleton).

	public final static int NORMAL = 0;	// scrive solo i messaggi di log normale
	public final static int DEBUG = 1;	// scrive i messaggi di log normale + debug
	
	// Soglia di filtraggio. Verranno considerati solo i logs di livello non superiore.
	private static int threshold = NORMAL;

	// Oggetto contente i riferimenti a tutti gli oggetti log in sessione
	// la chiave e' una stringa composta con il nome del file associato
	// al log
	private static Hashtable logsTable = new Hashtable() ;
	
	// //////////////////////////////////////////////////////////////
	// Metodi
	// //////////////////////////////////////////////////////////////	
	 
	/**
	 * Crea un'istanza di <code>LogSystem</code>.
	 * 
	 * @param threshold soglia di filtraggio (solo logs di livello non superiore a threshold saranno loggati).
	 * @return l'istanza del <code>LogSystem</code>.
	 */
	static public LogSystem createLogSystem(int threshold) 
	{
		// A second call keeps the existing instance and its registered logs and only replaces the
		// threshold.
		if(instance == null) 
		{
			instance= new LogSystem(threshold);
		}
		else 
		{
			// Ne esiste gia' almeno una ? cambio la soglia di filtraggio.
			instance.setThreshold(threshold);
		}
		// a questo punto posso sicuramente tornare l'istanza
		return instance;
	}
    

	
	/**
	 * Metodo che aggiunge un log al LogSystem.
	 *
	 * @param log Il <code>Log</code> da aggiungere.
	 */
	public void addLog(Log log)
	{
        if(instance == null)
        {
            return ;
        }
		// Logs above the threshold are never registered, so later writes to their file name are
		// silently dropped.
		if(log.getLevel() <= threshold)
		{
			// Registering a second log with the same file name replaces the first and truncates
			// the file again.
			this.logsTable.put(log.getFilename(),log);
			// creo un vuoto e pulito file di testo per il log da loggare
			emptyLog(log.getFilename());
		}
	}
	
	/**
	 * Metodo che logga un oggetto. Il messaggio viene scritto solo se il log
	 * e' stato aggiunto al <code>LogSystem</code> e il suo livello non supera la soglia.
	 *
	 * @param logFilename	Il filename del log su cui si vuole loggare.
	 * @param objMessage	oggetto da loggare.
	 */
	public static void log(String logFilename,Object objMessage)
	{
		Log log = null;
        
        if(instance == null)
        {
            return ;
        }
        
		// Unknown file names are ignored without error.
		if (!logsTable.containsKey(logFilename))
		{
			return;
		}
		
		// estraggo il riferimento al Log da usare
		log = (Log) logsTable.get(logFilename);
		// Rechecked at each write because the threshold can be lowered after registration.
		if(log.getLevel() > threshold)
		{
			return;
		}
		log.write(objMessage);
	}
	
	
	/**
	 * Metodo che logga un double convertito con <code>String.valueOf</code>.
	 *
	 * @param logFilename	Il filename del log su cui si vuole loggare.
	 * @param dValore valore da loggare.
	 */
	public static void log(String logFilename,double dValore)
	{
		String sValore = String.valueOf(dValore);
		
		log(logFilename,sValore);
	}
	
	
	/**
	 * Metodo che logga un a capo. 
	 *
	 * @param logFilename	Il filename del log su cui si vuole loggare.
	 */
	public static void newLine(String logFilename)
	{
		
		// Uses the platform separator, so the files end lines differently on different systems.
		log(logFilename,System.getProperty("line.separator"));
	}
	//	///////////////////////////////////////////////
	// Costruttore
	//	///////////////////////////////////////////////

	private LogSystem(int threshold)
	{
		// The threshold is static, so this assignment sets it for every caller.
		this.threshold = threshold ;
	}

	protected void emptyLog(String logFilename) 
	{
		if(instance == null) {
			return ;
		}
		if (!logsTable.containsKey(logFilename))
		{
			return;
		}
		// crea un file vuoto e pulito per il log da loggare
		FileWriter fw;
		try {
			// Opening without the append flag truncates the file to zero length.
			fw = new FileWriter(logFilename);
			fw.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	//------------------------------
	//	Metodi set dei campi
	//------------------------------

	/**
	 * Setta nella soglia l'intero passato.
	 * @param threshold La soglia da settare.
	 */
	private void setThreshold(int threshold) {
		if(instance == null)
		{
			return;
		}
		this.threshold = threshold;
	}
	
}
