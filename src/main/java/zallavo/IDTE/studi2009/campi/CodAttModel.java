package zallavo.IDTE.studi2009.campi;

import zallavo.IDTE.studi2009.anomalie.ControlloFormaleException;
import zallavo.IDTE.studi2009.modelEntity.ModelloSet;

import java.io.IOException;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 *<p>
 * classe contenitrice del modello di un campo di tipo :
 *Codice di Attivita classe CodiceAttivita XML Tag CodAtt
 *<p><b>Descrizione:</b><br>
 *Classe di appoggio per la gestione di un campo Codice di Attivita.
 *Contiene metodi che consentono di
 *<UL>Verifica la correttezza sintattica del campo</UL>
 *<UL>Effettua la ricerca per il codice di attivita nel GRC</UL>
 *<UL>Effettua la ricerca per il codice Studio di Settore</UL>
 *<UL>Attribuisce un valore al campo</UL>
 *<UL>Ritorna la descrizione del codice di Attivita</UL>
 *</p>
 */
public class CodAttModel extends GericoModel {
        public static final int LENGTH = 6;
        public String tipoRecord=null;
        private String valorePredefinito="";
        /**
         * Holds the rows of the last file loaded. getTabellaCodiciNomiDescr builds its table from
         * these rows.
         */
        private Vector vettoreRigheGRC=null; // righe lette dal file GRC
        Vector vettoreCodiciAttivita=null;
        private Vector searchVector;
        private int index = 0;
        public Hashtable tabellaCodiciNomiDescr ; // Hashtable con chiave codici di attivita e valore codice studio e descrizione
        private String Tipologia = ""; 
        /**
         * When filled, this vector is index-aligned with vettoreCodiciAttivita: element i is the
         * type of code i.
         */
        private Vector vettoreTipologie;
        private Vector v_codatt_racc_2007=null; // vettore dei Codici di Attivita 2007 per il raccordo 1993/2007
        private Vector v_codatt_racc_1993=null; // vettore dei Codici di Attivita 1993 per il raccordo 1993/2007

/**
 * Crea un oggetto CodAttModel con un particolare codice identificativo e logico
 * Costruttore della classe
 */
    public CodAttModel (String codice,String descrizione,String tipoRecord) throws IllegalArgumentException{
        super(codice,descrizione,LENGTH);
        this.tipoRecord = tipoRecord;
        vettoreRigheGRC = new Vector();
        vettoreCodiciAttivita = new Vector();
        vettoreTipologie = new Vector();
        ModelloSet xm = new ModelloSet("");
        // Record type "U" loads the 1993 list for the field CodiceAttivita93. Otherwise it loads
        // the 2007 list and then the 1993/2007 link table. Any other record type loads the GRC
        // file. A missing file aborts construction with IllegalArgumentException.
        if (this.tipoRecord.compareTo("U") == 0 ){
           if (codice.equalsIgnoreCase("CodiceAttivita93")){
              vettCodiciU_93(xm);
           } else {
              vettCodiciU(xm);
              // This call runs last, so vettoreRigheGRC ends up holding the link-table rows, not
              // the rows of atti2007.
              vettCodiciU_Raccordo (xm);
           }
        } else vettCodici(xm);
        // Searches run on the vector of codes just loaded. The constructor passes the same object,
        // not a copy.
        setSearchVector(vettoreCodiciAttivita);
     } 

/**
 * Controllo di sintassi del Codice di Attivita
 */
    public boolean codiceValido(String codAtt){
        if (codAtt.length() < LENGTH) return false;
          return this.controlloDiRicerca(codAtt);
    }

/**
 * Controllo di ricerca
 * @return aFlag  esito della ricerca
 */
   private boolean controlloDiRicerca(String codAtt) {
      boolean aFlag = false;
      return aFlag;
   }

/**
 * Ricerca il Codice di Studio a partire dal codice di attività presente in VALORE
     * @return codice studio relativo a VALORE
 */
    public String getCodiceStudio(){
        String xCodiceStudio = "";
        Vector xv = null;
        Hashtable xt = this.getTabellaCodiciNomiDescr();
        if ( xt.size() != 0) {
            String xv_code = "";
            boolean  xFlag = false;
            // Ricerco nel vettore degli indici se presente valore
            for (int i=0;i<searchVector.size();i++) {
              xv_code = (String) searchVector.elementAt(i);
              int xIndex = xv_code.indexOf(xCodiceStudio.toUpperCase());
              if (xIndex == 0) {
                  xFlag = true;
                  break;
              }
            }
            // The lookup key is the current value. A code that is absent leaves xv null, and the
            // result stays empty.
            if (xFlag) xv=(Vector) xt.get(this.getValue());
        }
        if (xv != null) xCodiceStudio = (String) xv.elementAt(0);
        return xCodiceStudio;
    }

/**
 * Ricerca il Codice di Studio a partire dal codice di attività
 * passato in codAtt
 * 
 * @param codAtt Codice di Attività di 6 caratteri
 */
    public String getCodiceStudio(String codAtt){
        String xCodiceStudio = "";
        Vector xv = null;
        Hashtable xt = this.getTabellaCodiciNomiDescr();
        if ( xt.size() != 0) {
            String xv_code;
            boolean  xFlag = false;
            // Ricerco nel vettore degli indici se presente valore
            for (int i=0;i<searchVector.size();i++) {
              xv_code = (String) searchVector.elementAt(i);
              int xIndex = xv_code.indexOf(xCodiceStudio.toUpperCase());
              if (xIndex == 0) {
                xFlag = true;
                break;
              }
            }
            if (xFlag) xv=(Vector) xt.get(codAtt);
        }
        if (xv != null) xCodiceStudio = (String) xv.elementAt(0);
        return xCodiceStudio;
    }

/**
  * Ritorna la descrizione del codice di attività ricercata in VALORE
  * @return xv Stringa relativa a VALORE
 */
    public String getDescrizione(){
        Hashtable xt = this.getTabellaCodiciNomiDescr();
        // Element 1 of each entry is the description and element 0 is the study code. Returns null
        // when the code is unknown.
        Vector xv=(Vector) xt.get(this.valore);
        if (xv != null){
           if (xv.size() > 0) return ((String) xv.elementAt(1)).trim();
        }
        return null;
    }

/**
  * Ritorna la descrizione del codice di Attività passato in codAtt
  * @param codAtt Codice di Attività di 6 caratteri
 */
    public String getDescrizione(String codAtt){
        Hashtable xt = this.getTabellaCodiciNomiDescr();
        Vector xv=(Vector) xt.get(codAtt);
        if (xv != null){
           if (xv.size() > 0) return ((String) xv.elementAt(1)).trim();
        }
        return null;
    }

/**
 * Ritorna il contenuto del VALORE
 */
    public String getFormattedValue(){
        return valore;
    }

/**
 * Accesso all attributo index
 */
    public int getIndex() {
        return index;
    }

/**
 * Accesso all attributo searchVector
 */
    public Vector getSearchVector() {
        return searchVector;
    }

/**
 * Costruisce e ritorna la tabella tabellaCodiciNomiDescr
 * <p> a partire dalle righe gia' lette in vettoreRigheGRC, senza accedere di nuovo al file
 * <p>
 */
    public Hashtable getTabellaCodiciNomiDescr() {
        // Costruisco una tabella hashtable che ha come chiave l'intero codice di attivita
        // di sei caratteri. Assoscio al codice come elemento una vettore con due elementi: il
        // primo elemento e il codice studio, il secondo elemento e la descrizione del codice
        // di attività.
        tabellaCodiciNomiDescr = new Hashtable();
        String xRigaLetta;
        int xContatore = 0;
        if (vettoreRigheGRC != null) xContatore = vettoreRigheGRC.size();
        StringTokenizer xst = null;
        for (int i=0;i<xContatore;i++) {
           xRigaLetta = (String) vettoreRigheGRC.elementAt(i);
           xst = new StringTokenizer(xRigaLetta,"*");
           if (xst.countTokens() < 3) continue;
           String xCodiceAtt = xst.nextToken();
           String xDesc = xst.nextToken();
           String xCodiceStudio = xst.nextToken();
           Vector xVectCodiceDesc = new Vector(2);
           xVectCodiceDesc.addElement(xCodiceStudio);
           xVectCodiceDesc.addElement(xDesc);
           if (isX (xCodiceStudio, xCodiceAtt)) {
               // Some code/study pairs are stored under the key with an 'X' replacing the first
               // character. For example, "582100" with study "tk27u" is stored as "X82100". This
               // requires the code to have at least 6 characters.
               xCodiceAtt = "X" + xCodiceAtt.substring(1,6);
               tabellaCodiciNomiDescr.put(xCodiceAtt,xVectCodiceDesc);
           } else {
               tabellaCodiciNomiDescr.put(xCodiceAtt,xVectCodiceDesc);
           }
        }
        return tabellaCodiciNomiDescr;
    }

/**
 * Controlla se il codice di attività passato in codAtti va scritto con iniziale 'X'
 * per il codice studio passato in codStu.
 * Viene restituito true se la coppia codice studio / codice di attività è uno dei casi elencati nel metodo.
 * @param codStu String
 * @param codAtti String
 * @return boolean
 */
    private boolean isX (String codStu, String codAtti) {
      if ((codStu.equalsIgnoreCase("tk27u"))&&
          ((codAtti.equalsIgnoreCase("582100"))||
           (codAtti.equalsIgnoreCase("582900"))||
           (codAtti.equalsIgnoreCase("620100"))||
           (codAtti.equalsIgnoreCase("620200"))||
           (codAtti.equalsIgnoreCase("620300"))||
           (codAtti.equalsIgnoreCase("620909"))||
           (codAtti.equalsIgnoreCase("631111"))||
           (codAtti.equalsIgnoreCase("631119"))||
           (codAtti.equalsIgnoreCase("631130"))||
           (codAtti.equalsIgnoreCase("741021")))) return true;
      if (codStu.equalsIgnoreCase("uk06u")&&codAtti.equalsIgnoreCase("692013"))  return true;
      if (codStu.equalsIgnoreCase("tk10u")&&((codAtti.equalsIgnoreCase("862203"))||(codAtti.equalsIgnoreCase("862206"))||(codAtti.equalsIgnoreCase("862209"))||(codAtti.equalsIgnoreCase("869011")))) return true;
      if (codStu.equalsIgnoreCase("uk56u")&&codAtti.equalsIgnoreCase("869012"))  return true;
      return false;
    }

/**
 *Accede alla variabile d'istanza Tipologia
 */
	public String getTipologia() {
		return Tipologia;
	}

/**
 *Accede alla variabile d'istanza v_codatt_racc_1993
 */
	public Vector getV_codatt_racc_1993() {
		return v_codatt_racc_1993;
	}

/**
 *Accede alla variabile d'istanza v_codatt_racc_2007
 */
	public Vector getV_codatt_racc_2007() {
		return v_codatt_racc_2007;
	}

    public String getValorePredefinito() {return this.valorePredefinito;}
/**
 * Ritorna il contenuto del VALORE del campo codice di attività
 */
    public String getValue(){
        return this.valore;
    }

/**
 * Controlla se il vlore di default attribuito mediante il metodo, dichiarato in Model, setValorePredefinito() sia il valore attuale del campo. Controlla cioè se il valore predefinito (valore di default) sia uguale al valore attuale.
 */
    public boolean isValorePredefinito(){return this.getValue().equals(this.valorePredefinito);}

/**
 * Ritorna la lunghezza del campo (6)
 */
    public int length() {return LENGTH;}

/**
 * Ricerca il codice di attività nel vettore vettoreCodiciAttivita
 * @param key Codice di attività di 6 caratteri.
 */
   private boolean ricerca(String key) {
         //controllo che ci siano valori in ricerca
      if (this.getSearchVector() == null) return false;
         //controllo se la dimensione del token e' piu lunga del compreso
      int keyLenght = (key.trim()).length();
      if (keyLenght > LENGTH) return false;
      String xCodTemp = "";

      //controllo se il codice di attività passato e' uguale a taluno codice di
      //attività del vettore
      int xContatore = 0;
      xContatore = vettoreCodiciAttivita.size();

      for (int i=0;i<xContatore;i++) {
         xCodTemp = (String) vettoreCodiciAttivita.elementAt(i);
         // The match is exact and case-sensitive. The vector is stored in upper case, so callers
         // pass upper-case keys.
         if(xCodTemp.equals(key)){
				// index and Tipologia change only on a hit, so after a miss they keep the values
				// from the previous hit.
				setIndex(i);
           //Setta il riferimento al vettore delle TIPOLOGIE
           if (vettoreTipologie.size() != 0) Tipologia = (String) vettoreTipologie.elementAt(i);
            return true;
         }
      }
      return false;
   }

/**
 * Setta l'attributo 'index' a newValue.
 * Setta l'indice del vettore vettoreCodiciAttivita se ricerca ha avuto esito positivo
 *
 * @param newValue indice dell'occorrenza
 */
   private void setIndex(int newValue) {
      index = newValue;
   }

/**
 * Setta il vettore su cui si effettua la ricerca
 */
    public void setSearchVector(Vector newValue) {
        searchVector = newValue;
    }

/**
 * Imposta la variabile d'istanza Tipologia
 */
	public void setTipologia(String param) {
		Tipologia = param;
	}
/**
 * Attribuisce un valore al campo (parametro val)
 * se il codice inserito è contenuto nel vettore
 * @param val String costituita da una stringa di 6 caratteri (5 per CodiceAttivita93)
 */
    public void setValore(String val) throws ControlloFormaleException{
       if (val == null) {
          errore = "016";
          gravitaErrore = "scarto";
          throw new ControlloFormaleException(val);
       };
       // The length must be exactly 6. The only exception is 5 characters when the field code is
       // CodiceAttivita93. Any other length gives error 020.
       if (val.length() != this.length() ){
           // per CodiceAttivita93 e' ammesso anche un codice di 5 caratteri
           if ((val.length()==5)&&(getCode().equalsIgnoreCase("CodiceAttivita93"))){
              val = val.toUpperCase();
           } else {
              errore = "020";
              gravitaErrore = "scarto";
              throw new ControlloFormaleException(val);
           }
       };
       // The value is stored in upper case. A code not in the loaded list gives error 012. In both
       // error cases valore stays unchanged.
       if (ricerca(val.toUpperCase())) {
          valore=val.toUpperCase();
       } else {
          errore = "012";
          gravitaErrore = "scarto";
          throw new ControlloFormaleException(val);
       };
    }

/**
 * Imposta come valore il contenuto della stringa  ValorePredefinito
 */
    public void setValorePredefinito(){ this.valore=this.valorePredefinito;}

/**
 * Attribuisce un valore al campo
 *
 * @param val stringa contenente il valore da attribuire al campo di tipo codice di attivita
 */
    public void setValue(String val) throws ControlloFormaleException {this.setValore(val);}

/**
 * Ottiene il vettore dei Codici di Attività del GRC : vettoreCodiciAttivita
 * Ottiene le righe lette dal GRC : vettoreRigheGRC
 */
    public void vettCodici(ModelloSet asm) {
       try {
          vettoreRigheGRC = asm.getInformazioniModel("zallavo.IDTE.studi2009.dati_gerico.grcfile.txt");
           StringTokenizer xst = null;
           String xRigaLetta;
           int xContatore = 0;
           String xCodiceAtt = "";
   //carica il vettore dei codici di attività che e' la prima tabella da cui prendere i dati
   //il numero delle occorrenze
           if (vettoreRigheGRC != null) xContatore = vettoreRigheGRC.size();
           for (int i=0;i<xContatore;i++) {
              xRigaLetta = (String) vettoreRigheGRC.elementAt(i);
              xst = new StringTokenizer(xRigaLetta,"*");
              xCodiceAtt = xst.nextToken();
              // A repeated code is stored a second time with 'X' as its first character. For
              // example, a second "582100" becomes "X82100". This keeps the search list free of
              // plain duplicates.
              if (vettoreCodiciAttivita.contains(xCodiceAtt.toUpperCase())) {
                 vettoreCodiciAttivita.addElement("X" + xCodiceAtt.toUpperCase().substring(1));
              } else {
                 vettoreCodiciAttivita.addElement(xCodiceAtt.toUpperCase());
              }
           }
       } catch (IOException io) {
                        throw new IllegalArgumentException("Impossibile accedere al file : zallavo.IDTE.studi2009.dati_gerico.grcfile.txt");
       }

    }

/**
 * Ottiene il vettore dei Codici di Attività del GRC : vettoreCodiciAttivita
 * Ottiene le righe lette dal GRC : vettoreRigheGRC
 */
    public void vettCodiciU(ModelloSet asm) {
       try {
           vettoreRigheGRC = asm.getInformazioniModel("zallavo.IDTE.studi2009.dati_parametri.atti2007.txt");
           StringTokenizer xst = null;
           String xRigaLetta;
           int xContatore = 0;
           String xCodiceAtt = "";
           //carica il vettore dei codici di attività che e' la prima tabella da cui prendere i dati
           //il numero delle occorrenze
           if (vettoreRigheGRC != null) xContatore = vettoreRigheGRC.size();
           for (int i=0;i<xContatore;i++) {
              xRigaLetta = (String) vettoreRigheGRC.elementAt(i);
              xst = new StringTokenizer(xRigaLetta,"*");
              xCodiceAtt = xst.nextToken();
              vettoreCodiciAttivita.addElement(xCodiceAtt.toUpperCase());
           }
       } catch (IOException io) {
                        throw new IllegalArgumentException("Impossibile accedere al file : zallavo.IDTE.studi2009.dati_parametri.atti2007.txt");
       }

    }

/**
 * Ottiene il vettore dei Codici di Attività (ANNO 1993) del GRC : vettoreCodiciAttivita
 * Ottiene le righe lette dal GRC : vettoreRigheGRC
 * Carica il vettore vettoreTipologie con le tipologie dei Codici di Attivita
 */
    public void vettCodiciU_93(ModelloSet asm) {
       try {
        vettoreRigheGRC = asm.getInformazioniModel("zallavo.IDTE.studi2009.dati_parametri.attivita.txt");
           StringTokenizer xst = null;
           String xRigaLetta;
           int xContatore = 0;
           String xTipologia_Attivita = "";
           String xCodiceAtt = "";
           //carica il vettore dei codici di attività che e' la prima tabella da cui prendere i dati
           //il numero delle occorrenze
           if (vettoreRigheGRC != null) xContatore = vettoreRigheGRC.size();
           for (int i=0;i<xContatore;i++) {
              xRigaLetta = (String) vettoreRigheGRC.elementAt(i);
              xst = new StringTokenizer(xRigaLetta,"*");
              // Each row is "type*code". The type and the code are appended together so their
              // indexes stay aligned.
              xTipologia_Attivita = xst.nextToken();
              xCodiceAtt = xst.nextToken();
              vettoreTipologie.addElement(xTipologia_Attivita);
              vettoreCodiciAttivita.addElement(xCodiceAtt.toUpperCase());
           }
       } catch (IOException io) {
                        throw new IllegalArgumentException("Impossibile accedere al file : zallavo.IDTE.studi2009.dati_parametri.attivita.txt");
       }

    }

/**
 * Ottiene il vettore dei Codici di Attività (ANNO 1993) raccordato con ANNO 2007
 * N.B.: il primo vettore contiene i codici ANNO 2007, il secondo contiene i
 *       corrispondenti codici ANNO 1993.
 */
    public void vettCodiciU_Raccordo(ModelloSet asm) {
        // Both vectors are recreated on each call. Element i of the 2007 vector corresponds to
        // element i of the 1993 vector.
        v_codatt_racc_2007 = new Vector(); 
        v_codatt_racc_1993 = new Vector();
       try {
           vettoreRigheGRC = asm.getInformazioniModel("zallavo.IDTE.studi2009.dati_parametri.raccordo19932007.txt");
           StringTokenizer xst = null;
           String xRigaLetta;
           int xContatore = 0;
           String xCodiceAtt2007 = "";
           String xCodiceAtt1993 = "";
           if (vettoreRigheGRC != null) xContatore = vettoreRigheGRC.size();
           for (int i=0;i<xContatore;i++) {
              xRigaLetta = (String) vettoreRigheGRC.elementAt(i);
              xst = new StringTokenizer(xRigaLetta,"*");
              // Tokens are trimmed here, unlike in the other loaders, so stored codes carry no
              // surrounding spaces.
              xCodiceAtt2007 = (xst.nextToken()).trim();
              xCodiceAtt1993 = (xst.nextToken()).trim();
              v_codatt_racc_2007.addElement(xCodiceAtt2007);
              v_codatt_racc_1993.addElement(xCodiceAtt1993);
           }
       } catch (IOException io) {
                        throw new IllegalArgumentException("Impossibile accedere al file : zallavo.IDTE.studi2009.dati_parametri.raccordo19932007.txt");
       }

    }
}
