package zallavo.IDTE.studi2009.modelEntity;

import zallavo.IDTE.studi2009.utility.MetodiUtili;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Classe che legge i file di risorse all'interno del package
 */
public class LeggiRisorse{

  private Hashtable hTipiBeans = null;

  private Hashtable getHTipiBeans() throws IOException{
    // The beans table is read once per instance and then reused.
    if (hTipiBeans == null){
      hTipiBeans = leggiTipiBeans();
    }
    return hTipiBeans;
  }

  /**
   * Legge dal file zallavo.IDTE.studi2009.dati_gerico.grcfile.txt
   * il codice attivita' economica e restituisce un Vector di array di stringa
   * con i due valori: Codice Attivita' e Codice Studio
   */
  public Vector leggiCodiciStudio()  throws IOException{
    try{
    	InputStream is = getClass().getResourceAsStream(MetodiUtili.getInputStreamDati("zallavo.IDTE.studi2009.dati_gerico.grcfile.txt")); 
		if (is == null)
			throw new FileNotFoundException();
		LineNumberReader random = new LineNumberReader(new InputStreamReader(is));

      Vector vCodAttivita = new Vector();

      String linea = "";
      linea = random.readLine();
      StringTokenizer st = null;

      String codiceAtt = null;
      String codiceStudio = null;

      while (linea!=null){
           // Each line must have at least three '*' fields. For example, "A*B*C" gives activity
           // "A" and study "C". Fewer fields cause an exception, which is reported as a malformed
           // file.
           st = new StringTokenizer(linea,"*");
           codiceAtt = st.nextToken();
           st.nextToken(); // id cat
           codiceStudio = st.nextToken();

           vCodAttivita.addElement(new String[] {codiceAtt, codiceStudio});

          linea = random.readLine();
      }
      random.close();
      random = null;
      linea = null;
      st = null;
      codiceAtt = null;
      codiceStudio = null;
      return vCodAttivita;
    }catch (FileNotFoundException fnfe){
      throw new IOException ("File zallavo.IDTE.studi2009.dati_gerico.grcfile.txt non trovato");
    }catch (IOException io){
      throw new IOException ("Errore nella lettura del file zallavo.IDTE.studi2009.dati_gerico.grcfile.txt");
    }catch(Exception e){
      throw new IOException("Errore nella lettura del file : file zallavo.IDTE.studi2009.dati_gerico.grcfile.txt errato ");
    }
  }

 /**
  * Legge dal file nomeFile le righe dei record Q, R, S, T, U e X
  */
  public Vector leggiFile(String nomeFile) throws IOException{
    try {
      // Reads from the file system, not from the classpath resources like the other methods.
      FileReader fr = new FileReader(nomeFile);
      BufferedReader br = new BufferedReader(fr);
      String linea = "";
      Vector vecRecord = new Vector();
      linea = br.readLine();

      while (linea!=null){
        // Keeps only lines whose first character is Q, R, S, T, U or X, which is case-sensitive.
        // Other lines are dropped.
        if (linea.startsWith("Q") || linea.startsWith("R") ||
            linea.startsWith("S") || linea.startsWith("T") ||
            linea.startsWith("U") || linea.startsWith("X")){
            vecRecord.addElement(linea);
        }
        linea = br.readLine();
      }
      br.close();
      fr.close();
      return vecRecord;

    }catch (FileNotFoundException fnfe){
       throw new IOException("File " + nomeFile + "non trovato");
    }catch (IOException io){
       throw new IOException("Errore nella lettura del file " + nomeFile);
    }catch(Exception e){
       throw new IOException("Errore nella lettura del file " + nomeFile);
    }
  }

 /**
  * Legge l'intero contenuto del file di help specificato
  */
  public StringBuffer leggiFileHelp(String nomeFile) throws IOException {
    try {
      LineNumberReader br = new LineNumberReader (new InputStreamReader(getClass().getResourceAsStream(MetodiUtili.getInputStreamDati(nomeFile))));
      String linea = "";
      StringBuffer sb = new StringBuffer();
      linea = br.readLine();

      while (linea!=null){
        // Every line, including the last one, ends with "\r\n".
        sb.append(linea + "\r\n");
        linea = br.readLine();
      }
      br.close();
      return sb;

    }catch (FileNotFoundException fnfe){
       throw new IOException("File " + nomeFile + "non trovato");
    }catch (IOException io){
       throw new IOException("Errore nella lettura del file " + nomeFile);
    }catch(Exception e){
       throw new IOException("Errore nella lettura del file " + nomeFile);
    }
  }

 /**
 * Aggiunge a specifichePos un array per ogni variabile della tabella
 * specificata: il primo elemento e' la descrizione della variabile, il
 * secondo la sua lunghezza. Ritorna specifichePos.
 */
  public  Vector leggiTabella(Vector specifichePos, String fileTabella, boolean isRecordR)
                                                           throws IOException{
    try{
		InputStream is = getClass().getResourceAsStream(MetodiUtili.getInputStreamDati(fileTabella)); 
		if (is == null)
			throw new FileNotFoundException();
		LineNumberReader random = new LineNumberReader(new InputStreamReader(is));

      String linea = "";
      String tipo = "";
      String codice = "";
      String lunghezza = "";
      String descrizione = "";
      linea = random.readLine();
      // The first line is always skipped, so it is never treated as a header or a variable.
      linea = random.readLine();
      StringTokenizer st = null;
      // Leggo il file tabelle finche' non incontro una delle sezioni di chiusura
      while (linea!=null){
          // Reading stops at the first of these sections. Variables after it are never added.
          if(linea.startsWith("[T*Personale") || linea.startsWith("[Y*Modello M")||
             linea.startsWith("[Z*Modello N") || linea.startsWith("[Q*Calcolo")){
              break;
          }
          if (linea.startsWith("[") || linea.startsWith("-") || linea.startsWith("(")){
              if (linea.startsWith("-")){
                 // Lines after a "-" line are skipped up to the next "[" or "(" line. If the end
                 // of the file comes first, linea becomes null, and the resulting exception is
                 // reported as a malformed file.
                 while (!linea.startsWith("[") && !linea.startsWith("(")){
                   linea = random.readLine();
                 }
                 continue;
              }
              if(linea.trim().equalsIgnoreCase("[pannelli]")){
            	  //se arrivo in questo punto vuol dire che il file tabelle.txt
            	  //e senza la sezione Q o T del calcolo
            	  break;
              }
              // Every variable inside this section is skipped until the next "[" header.
              if(linea.trim().equalsIgnoreCase("[S*Dati Anagrafici*2]")){
            	  linea = random.readLine();
            	  // ignoro tutte le righe fino al pannello successivo
            	  while(!linea.startsWith("[")){
            		 linea = random.readLine();
            	  }
            	  continue;
              }
          } else {
              st = new StringTokenizer(linea,"*");
              tipo = st.nextToken();
              codice = st.nextToken();          //  codice variabile
              descrizione = st.nextToken();     //  descrizione variabile
              if (descrizione.endsWith("#O")){
                  descrizione = descrizione.substring(0, descrizione.length() - 2);
              }
              if (descrizione.equalsIgnoreCase("Ricavo/Compenso stimato")){
                descrizione = "Ricavo/Compenso puntuale";
              }

              if (codice.equalsIgnoreCase("OmocodiceCAF")){
                   descrizione = "Flag omocodice CAF";
              } else if (codice.equalsIgnoreCase("Omocodice")){
                   descrizione = "Flag omocodice";
              }
             // caratteristiche  del tipo
             // qualora il tipo sia un beans prendo la lunghezza da quest'ultimo, altrimenti da tabelle
              if (Integer.parseInt(getHTipiBeans().get(tipo).toString()) > 0){
                lunghezza = getHTipiBeans().get(tipo).toString();
               } else {
                lunghezza = st.nextToken();    //  lunghezza variabile
               }
              // Lines that contain '#' (except codes starting with "K") and code "SCM1" are marked
              // with the description "#". Their length is cut at '#'. For example, "10#O" becomes
              // "10".
              if (( (linea.indexOf("#")!=-1) && (!codice.startsWith("K"))) || (codice.compareTo("SCM1")==0) ) {
                 descrizione = "#";
                 int pos = lunghezza.indexOf("#");
                 if (pos != -1){
                   lunghezza = lunghezza.substring(0,pos);
                 }
              }
              // Removes a trailing "#O" from the length, which the check above leaves in place
              // when it does not apply.
              if (lunghezza.endsWith("#O")){
                  lunghezza = lunghezza.substring(0, lunghezza.length() - 2);
              }
              // Entries are added in file order, and the caller's Vector is changed in place.
              specifichePos.addElement(new String[] {descrizione, lunghezza});
          }
          linea = random.readLine();
          st = null;
      }
      random.close();
      is.close();
      random = null;
      is = null;
      linea = null;
      tipo = null;
      codice = null;
      lunghezza = null;
      return specifichePos;
    }catch (FileNotFoundException fnfe){
      throw new IOException("File " + fileTabella + " non trovato");
    }catch (IOException io){
      throw new IOException("Errore nella lettura del file " + fileTabella.toLowerCase());
    }catch(Exception e){
      throw new IOException("Errore nella lettura : il file " + fileTabella.toLowerCase()+ " e'errato ");
    }
  }

  /**
   * Legge il contenuto del file di testa passato da parametro
   * @param specifichePos
   * @param nomeFileTesta
   */
   public void leggiTesta(Vector specifichePos, String nomeFileTesta) throws IOException {
     try {
		InputStream is = getClass().getResourceAsStream(MetodiUtili.getInputStreamDati(nomeFileTesta)); 
		if (is == null)
			throw new FileNotFoundException();
		LineNumberReader random = new LineNumberReader(new InputStreamReader(is));

       String linea = "";
       String tipo = "";
       String codice = "";
       String lunghezza = "";

       linea = random.readLine();
       StringTokenizer st = null;
       while (linea!=null){
           // Only lines that are not "[...]" headers define variables. Each one needs the fields
           // type, description and code.
           if(!linea.startsWith("[")) {
                st = new StringTokenizer(linea,"*");
                tipo = st.nextToken();
                // descrizione var
                st.nextToken();
                codice = st.nextToken();          //  codice variabile

                // qualora il tipo sia un beans prendo la lunghezza da quest'ultimo, altrimenti da tabelle
                 if (Integer.parseInt(getHTipiBeans().get(tipo).toString()) > 0){
                   lunghezza = getHTipiBeans().get(tipo).toString();
                  } else {
                   lunghezza = st.nextToken();    //  lunghezza variabile
                  }

                 // controllo se la var e' di tipo # o no ( se la riga contiene il carattere '#')
                  if ( (linea.indexOf("#")!=-1) || (codice.compareTo("SCM1")==0) ) {
                    codice = "#";
                    int pos = lunghezza.indexOf("#");
                    if (pos != -1){
                      lunghezza = lunghezza.substring(0,pos);
                    }
                  }
                  // The first element is the variable code, or "#", not its description.
                  specifichePos.addElement(new String[] {codice, lunghezza});
          }
          linea = random.readLine();
          st = null;
      }
      random.close();
      is = null;
      linea = null;
      tipo = null;
      codice = null;
      st = null;
      lunghezza = null;
      return;
    } catch (FileNotFoundException fnfe){
      throw new IOException("File " + nomeFileTesta + " non trovato");
    } catch (IOException io){
      throw new IOException("Errore nella lettura del file " + nomeFileTesta);
    } catch(Exception e){
      throw new IOException("Errore nella lettura : il file " + nomeFileTesta+ " e'errato ");
    }
   }

  /**
  * Analizza il file zallavo.IDTE.studi2009.dati_gerico.beans.txt e restituisce l'elenco dei tipi e la relativa lunghezza
  * in un hashtable.
  * Se la lunghezza e' presente nel file di testo viene restituita quella,
  * altrimenti viene restituito "0" e si usa quella presente nel file tabelle.txt
  */
  private  Hashtable leggiTipiBeans()
                                                           throws IOException{
    try{
      Hashtable hTipiBeans = new Hashtable();

		LineNumberReader random = new LineNumberReader(new InputStreamReader(getClass().getResourceAsStream(MetodiUtili.getInputStreamDati("zallavo.IDTE.studi2009.dati_gerico.beans.txt"))));
      String linea = "";
      String tipo = "";
      String lunghezza = "";
      linea = random.readLine();
      StringTokenizer st = null;
      while (linea!=null){
              // The type is the text before the first '='. For example, "X=desc*8" gives type "X"
              // and length "8", while "X=desc" gives "0".
              st = new StringTokenizer(linea,"=");
              tipo = st.nextToken();
              st = new StringTokenizer(linea,"*");
              // la descrizione non serve
              st.nextToken();          //  descrizione variabile
              // se c'e' la lunghezza, la prendo, altrimenti metto "0"
              if (st.hasMoreElements()){
                lunghezza = st.nextToken();     //  lunghezza variabile
              } else {
                lunghezza = "0";
              }

              // If a type appears twice, the later line replaces the earlier one.
              hTipiBeans.put(tipo, lunghezza);
             linea = random.readLine();
             st = null;
      }
      random.close();
      return hTipiBeans;
    }catch (FileNotFoundException fnfe){
      throw new IOException ("File zallavo.IDTE.studi2009.dati_gerico.beans.txt non trovato");
    }catch (IOException io){
      throw new IOException ("Errore nella lettura del file zallavo.IDTE.studi2009.dati_gerico.beans.txt");
    }catch(Exception e){
      throw new IOException("Errore in lettura del file : file zallavo.IDTE.studi2009.dati_gerico.beans.txt errato ");
    }
  }

  /**
   * Main per i test
   */
  public static void main(String[] args) {
    try {
      LeggiRisorse l = new LeggiRisorse();
      Hashtable h = l.leggiTipiBeans();
      System.out.println(h);
    } catch (IOException io) {
      io.printStackTrace();
    }
  }

}
