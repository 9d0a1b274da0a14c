package zallavo.IDTE.studi2009.modelEntity;

import zallavo.IDTE.studi2009.utility.MetodiUtili;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * carica dal file i coefficenti per il calcolo degli indicatori as
 * 
 */
public class CalcoloAsSet {
	/**
	 * Resource name in dotted form; MetodiUtili.getInputStreamDati turns it into the path passed
	 * to getResourceAsStream.
	 */
	private String NOME_FILE_COEFFICENTI = "zallavo.IDTE.studi2009.dati_as.coefficientias.txt";
	
	/**
	 * Column indexes inside a row split on '*': column 0 is the study code itself, so the
	 * coefficients start at 1.
	 */
	public static final int CODICE_STUDIO=0;
	public static final int COSTO_PROD_SERV=1;
	public static final int BENI=2;
	public static final int SPESE_LAV_DIP=3;
	public static final int SPESE_ACQ_SERV=4;
	public static final int VALORE_MED_MAGAZZ=5;
	public static final int CV_CVPROD=6;
	public static final int VAR_UTILIZZATA=7;
	
	private RigaCoefficenti[] rigaCoefficenti=null;
	private Vector messaggioErrore=null;
	
	/*
	 * questa classe gestisce i dati dei coefficenti per il calcolo degli indicatori as.
	 * 
	 * ogni riga coefficenti contiene sequenzialmente i coefficenti per le varie formule
	 * di calcolo degli indicatori as, per esempio della stessa riga fanno parte il coefficente 
	 * per costo produzione del servizio, il coefficente per i beni, per le spese per lavoro 
	 * dipendente
	 * 
	 */
	private class RigaCoefficenti{
		
		private String[] rigaCoef=null;
		public RigaCoefficenti(String riga){
			// StringTokenizer merges consecutive '*' characters, so an empty field is dropped and
			// every later column shifts back by one. For example, "A**B" gives 2 tokens, not 3.
			StringTokenizer st=new StringTokenizer(riga,"*");
			rigaCoef =new String[st.countTokens()];
			for(int i=0; st.hasMoreElements();)
				rigaCoef[i++]=(String)st.nextElement();
			st=null;
		}
		
		/**
		 * ritorna un coefficente in base al codice della variabile AS passato come parametro
		 * @param codiceCoefficente
		 * @return
		 */
		public String getCoefficente(int codiceCoefficente){
			// Returns null for an index outside the row instead of throwing.
			return (codiceCoefficente>=0)&&(codiceCoefficente<rigaCoef.length) ? rigaCoef[codiceCoefficente] : null;
		}
		
		/**
		 * ritorna l'array con i coefficenti sequenziali per lo studio
		 * @return
		 */
		public String[] getCoefficenti(){
			return rigaCoef;
		}
	}
	
	/**
	 * costruttore della classe, prende come parametro l'array dei codici studio di cui 
	 * si vogliono caricare i relativi coefficenti dal file
	 * @param listaCodiciStudio
	 * @throws Exception
	 */
	public CalcoloAsSet(String[] listaCodiciStudio) throws Exception{
		// A missing resource makes getResourceAsStream return null and ends up here as a
		// NullPointerException. The same catch gets the missing-code exception thrown by getRighe,
		// so errors are recorded in messaggioErrore instead of being thrown, and rigaCoefficenti
		// stays null.
		try {
			BufferedReader br=new BufferedReader(new InputStreamReader(getClass().getResourceAsStream(MetodiUtili.getInputStreamDati(NOME_FILE_COEFFICENTI))));
			rigaCoefficenti=getRighe(listaCodiciStudio,br);
		}catch(FileNotFoundException fnfe){
			setMessaggioErrore(new StringBuilder().append("file : ").append(NOME_FILE_COEFFICENTI).append(" non trovato ").toString());
		}catch(IOException io){
			setMessaggioErrore(new StringBuilder().append("Impossibile leggere il file : ").append(NOME_FILE_COEFFICENTI).toString());
		}catch(NullPointerException npe){
			setMessaggioErrore(npe.getMessage());
		}
	}
	
	/**
	 * ritorna un coefficente in base al codice della variabile AS passato come parametro e in 
	 * base allo studio, questo studio viene valutato in base alla posizione dello stesso nell'array 
	 * dei codici passati al costruttore
	 * 
	 * @param posizioneStudio
	 * @param codiceCoefficente
	 * @return
	 */
	public String getCoefficente(int posizioneStudio,int codiceCoefficente){
		// posizioneStudio is the index in the array passed to the constructor. If loading failed,
		// rigaCoefficenti is null and this call throws.
		return rigaCoefficenti[posizioneStudio].getCoefficente(codiceCoefficente);	
	}
	
	/**
	 * se ci sono errori vengono salvisti in questo vettore
	 * @return
	 */
	public Vector getMessaggioErrore() {
		return messaggioErrore;
	}
	
	/**
	 * ritorna l'array di tutti i coefficenti di uno studio
	 * @param posizioneStudio
	 * @return
	 */
	public String[] getRigaCoefficenti(int posizioneStudio){
		return rigaCoefficenti[posizioneStudio].getCoefficenti();
	}
	
	/*
	 * metodo privato (nascosto)
	 * legge tutte le righe coefficenti dalb file e ritorna un array di oggetti RigaCoefficenti
	 * ognuno dei quali racchiude i coefficenti di uno studio per poter calcolare tutti gli 
	 * indicatori.
	 * Come parametri riceve il codice dello studio e il buffered in input con cui leggere dal 
	 * file.
	 */
	private RigaCoefficenti[] getRighe(String[] codiceStudio,BufferedReader input)throws IOException,NullPointerException{
		String linea=null;
		RigaCoefficenti[] rc=(RigaCoefficenti[])null;
		linea=input.readLine();
		//creo un array di RigaCoefficenti per contenere la linea che rappresenta una riga
		//di coefficenti ossia un codice studio con i suoi rispettivi coefficenti per il calcolo 
		//degli indicatori as
		rc=new RigaCoefficenti[codiceStudio.length];
		//ciclo in lettura del file notificando errore solo alla fine della lettura del file in 
		//modo da fornire un array di tutti i codici studio non trovati
		while(linea!=null){
			//ciclo tra tutti i codici studi fino a quello che mi interessa se corrisponde 
			//al codice nella posizione del ciclo
			for(int i=0;i<codiceStudio.length;i++)
				if(linea.startsWith(codiceStudio[i]))
					rc[i]=new RigaCoefficenti(linea);
			linea=input.readLine();
		}
		input.close();
		//controllo se ci sono tutte le righe di coefficenti che mi servono
		for(int i=0;i<rc.length;i++)
			if(rc[i]==null)throw new NullPointerException(new StringBuilder().append("Codice Studio Non trovato : ").append(codiceStudio[i]).toString());
		
		return rc;
	}
	
	public static void main(String[] args) {
		CalcoloAsSet cs=null;
		String studi[]={"SD07B","SM03A"};
		String ap[]=(String[])null;
		try{
			cs=new CalcoloAsSet(studi);
			for(int i=0;i<studi.length;i++){
				ap=cs.getRigaCoefficenti(i);
				System.out.println(cs.getCoefficente(i,CalcoloAsSet.CODICE_STUDIO));
				for(int j=1;j<ap.length;j++)
					System.out.println(ap[j]);
			}
		}catch(Exception e){
			// Index 1 holds the first message, because index 0 is the "E" marker added by
			// setMessaggioErrore.
			System.out.println((String)cs.getMessaggioErrore().elementAt(1));
		}
	}

	/**
	 * The first call puts "E" at position 0 as a severity marker; messages follow from index 1.
	 */
	private void setMessaggioErrore(String messaggio) {
		if(messaggioErrore==null){
			messaggioErrore=new Vector();
			messaggioErrore.addElement("E");
		}
		messaggioErrore.addElement(messaggio);
	}


}
