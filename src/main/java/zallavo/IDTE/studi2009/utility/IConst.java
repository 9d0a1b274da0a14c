/*
 * Gathers the constants shared across the application: identifiers for menu commands, relative
 * paths of data, help, image and archive resources, separator tokens for its structured text
 * files, and fixed values for generated records. Resource paths are built by joining a folder
 * prefix, a dot (FILE_SEPARATOR) and a file name, so one prefix change moves every file under it.
 * Most values are compile-time constants, which javac copies into each class that uses them, so
 * changing one means recompiling those classes. PATH_INIZIALE and LINE_SEPARATOR call methods, so
 * they are instead computed once, when the interface is first initialized.
 */
package zallavo.IDTE.studi2009.utility;

import java.io.File;

/**
 * Classes that implement this interface can use every constant without qualifying it; other
 * classes must write IConst.NAME or use a static import.
 */
public interface IConst {
    
    // prefissi per voci di menù
    public static final String VOCE_APPLICA_STUDIO = "ApplicaStudio"; // +cod_studio
    public static final String VOCE_APRI           = "Apri";          // eventuale fornitura iniziale
    public static final String VOCE_ACQUISIZIONE   = "Aquisizione";   // aquisizione dati studi 
    public static final String VOCE_BENVENUTO      = "Benvenuto";     // una serie di dati tra cui l'utenza 
    public static final String VOCE_CHIUDI         = "Chiudi";
    /**
     * The trailing underscore separates the prefix from the index appended after it, so
     * VOCE_CHIUDI_RICALCOLO + 3 gives "ChiudiRicalcolo_3".
     */
    public static final String VOCE_CHIUDI_RICALCOLO = "ChiudiRicalcolo_"; // + indice studio    
    public static final String VOCE_ELENCHI        = "Elenchi";
    public static final String VOCE_ELIMINA        = "Elimina";
    public static final String VOCE_ESCI           = "Esci";          
    public static final String VOCE_ESITO          = "Esito";         // + cod_studio
    public static final String VOCE_IMPORTA        = "Importa";
    public static final String VOCE_INFOCLUSTER    = "Cluster";
    public static final String VOCE_INFOINDICI     = "Indici";        // +cod_studio
    public static final String VOCE_NUOVI_CODICI_ATTIVITA = "NuoviCodiciAttivita";  // delibere
    public static final String VOCE_INFOTERR       = "Territorialita";
    public static final String VOCE_INFPOSIZIONE   = "InformazioniGenerali";
    public static final String VOCE_ISTRUZIONI     = "Istruzioni";    // delibere
    public static final String VOCE_MODALITA       = "ModalitaOperative";       // delibere
    public static final String VOCE_NORMALITA      = "Normalita";     // +cod_studio
    public static final String VOCE_NORMALITA_IMPRESE   = "NormalitaImprese";     // +cod_studio
    public static final String VOCE_NORMALITA_AUTONOMO  = "NormalitaAutonomo";     // +cod_studio    
    public static final String VOCE_NUOVA          = "Nuova";         // nuova posizione 
    public static final String VOCE_PREDISPOSIZIONE= "Predisposizione";   // importazione file grc 
    public static final String VOCE_REQUISITI      = "Requisiti";     // +cod_studio 
    public static final String VOCE_RIDUZIONI      = "CalcoloRiduzioni";
    public static final String VOCE_RIPRISTINO     = "RipristinoArchivi";    // pagina recupero archivi
    public static final String VOCE_RECOVERY       = "Recovery";      // creazione copie di sicurezza degli archivi
    public static final String VOCE_SALVA          = "Salva";
    public static final String VOCE_SALVA_ANNO     = "SalvaAnno";     // salvataggio posizione in studio su altro anno
    public static final String VOCE_SALVATAGGIO    = "SalvataggioArchivi";    // pagina salvataggio archivi
    public static final String VOCE_STAMPA         = "Stampa"; 
    public static final String VOCE_TRASFERIMENTO  = "Trasferimento"; // da FASCICOLO a FASCICOLO
    public static final String VOCE_VERSIONE       = "Versione";      
    
    /**
     * RegistraQM, NuovoQM and CancellaQM are complete identifiers, while SELEZIONA_QM ends in an
     * underscore so a table row index can follow it, for example "SelezioneQM_0".
     */
    public static final String REGISTRA_QM         = "RegistraQM";
    public static final String NUOVO_QM            = "NuovoQM";
    public static final String CANCELLA_QM         = "CancellaQM";
    public static final String SELEZIONA_QM        = "SelezioneQM_"; // +indice tabella QM
    
    // cluster senza riduzioni - normalità
    public static final String VOCE_ESITO_MARGINALI       = "EsitoMarginali";          // +cod_studio
    public static final String VOCE_APPLICA_MARGINALI     = "ApplicaMarginali";        // +cod_studio
    public static final String VOCE_ATTESTAZIONE_NON_ADEGUAMENTO = "AttestazioneNonAdeguamento";
    
    
    
    // voci per ripristino e ricalcolo
    public static final String VOCE_RIPRISTINA_DATI_DICHIARATI="RipristinaDatiDichiarati_";
    public static final String VOCE_RICALCOLA_INDICATORE="RicalcolaIndicatore_";
    public static final String VOCE_NON_APPLICO="NonApplico_";
    public static final String VOCE_RICALCOLA="Ricalcola_";
    public static final String VOCE_CALCOLO="Strumenti";
    public static final String VOCE_INFO_STUDIO_SETTORE = "StudioDiSettore";
    public static final String VOCE_UTILITA        = "Utilita";
    public static final String VOCE_SOGEI          = "Sogei";
    
    
    // costanti di interesse generale
    public static final int ANNO_MIN = 2007;  // primo anno di applicazione studi di settore
    public static final int ANNO_MAX = 2009;  // ultimo anno di applicazione studi di settore
    /**
     * This length matches the first field of DATI_MODEL_CAMPO_V01, "V00101", which has six
     * characters.
     */
    public static final int LUNGHEZZA_CODICE_CAMPO = 6;
    /**
     * The property is read once at class initialization, so it is "\n" on Unix-like systems and
     * "\r\n" on Windows for the whole run.
     */
    public static final String LINE_SEPARATOR= System.getProperty("line.separator");
    /**
     * Despite its name this is a dot, not a path separator: GERICO_ARCHIVI + "studi.txt" evaluates
     * to "archivi.studi.txt", and every path below is built the same way.
     */
    public static final String FILE_SEPARATOR = "."; 
    /**
     * File(" ") is resolved against the working directory, so getAbsolutePath returns that
     * directory, the platform separator and a space; trim drops the space, leaving for example
     * "/home/user/".
     */
    public static final String PATH_INIZIALE = new File(" ").getAbsolutePath().trim();

    // richieste FILE GUIDE ONLINE
    public static final String GERICO_GUIDA = "guida" + FILE_SEPARATOR;
    /**
     * Concatenation gives "guida.generale.studi.home.htm"; each dot comes from FILE_SEPARATOR, not
     * from a directory separator.
     */
    public static final String GERICO_GUIDA_GEN_GUIDAOPERATIVA = GERICO_GUIDA + "generale"+ FILE_SEPARATOR + "studi" + FILE_SEPARATOR + "home.htm";
    /**
     * The two methodological notes share this prefix and evaluate to "guida.ne." followed by their
     * PDF file names.
     */
    public static final String GERICO_GUIDA_NORM_ECON = GERICO_GUIDA + "ne"+FILE_SEPARATOR;
    public static final String GERICO_GUIDA_NORM_ECON_IMPRESE 		  = GERICO_GUIDA_NORM_ECON + "nota-metodologica-ane-imprese.pdf";
    public static final String GERICO_GUIDA_NORM_ECON_AUTONOMO 		  = GERICO_GUIDA_NORM_ECON + "nota-metodologica-ane-professionisti.pdf";
    public static final String GERICO_LINK_NUOVI_CODICI_ATTIVITA = "http://www.agenziaentrate.gov.it/documentazione/atecofin/";
    
   
    
    // richieste CARTELLE per il programma
    public static final String GERICO_ARCHIVI = "archivi"+FILE_SEPARATOR;
    public static final String GERICO_DATI = "dati_gerico"+FILE_SEPARATOR;
    public static final String GERICO_IMMAGINI = "immagini"+FILE_SEPARATOR;
    public static final String GERICO_STAMPE = "stampe"+FILE_SEPARATOR;
    public static final String GERICO_ARCHIVI_PER_UNICO = "archiviperunico"+FILE_SEPARATOR;
    
    // richieste FILE DI DATI
    public static final String FILE_UTENTI     = GERICO_DATI + "utenti.txt";  
    /**
     * Same name as FILE_UTENTI with a .bak extension, under the same prefix.
     */
    public static final String FILE_UTENTI_BAK = GERICO_DATI + "utenti.bak";  
    public static final String FILE_STUDI      = GERICO_ARCHIVI + "studi.txt";  
    public static final String FILE_TESTA      = GERICO_DATI + "testa.txt";  
    public static final String FILE_NATGIUR    = GERICO_DATI + "nat_giur.txt";  
    public static final String FILE_TRASPRO    = GERICO_DATI + "traspro.txt";  
    public static final String FILE_GENTR      = GERICO_DATI + "gentr.txt";  
    public static final String FILE_CODICI_STUDIO = "codicistudio.txt";  
    public static final String FILE_GRC        = GERICO_DATI + "grcfile.txt";  
    public static final String GRCFILE2007_FILE= GERICO_DATI + "grcfile2007.txt";    
    public static final String FILE_SETTMERC   = GERICO_DATI + "settmerc.txt";  
    public static final String FILE_CC         = GERICO_DATI + "cc.txt";  
    public static final String FILE_SG50UPROV  = GERICO_DATI + "sg50tpro.txt";  
    public static final String FILE_SG50UREG   = GERICO_DATI + "sg50treg.txt";  
    public static final String FILE_DESC_TERR  = GERICO_DATI + "descter.txt";  
    public static final String FILE_SCONTI_APPRENDISTI  = GERICO_DATI + "appr.txt";
    public static final String FILE_SCONTI_TRASPORTI_SG61  = GERICO_DATI + "trasg61.txt";
    public static final String FILE_SCONTI_TRASPORTI_SG68U  = GERICO_DATI + "trasg68u.txt";
   
    
    // esiti controlli
    public static final int GRCFILE_VUOTO = 0;
    public static final int GRCFILE_PIENO = 1;  // e cioè correttamente importato
    public static final int GRCFILE_ERRATO = -1; 
    
    // immagini          
    public static final String IMMAGINE_SFONDO     = GERICO_IMMAGINI + "cover.gif";  
    public static final String IMMAGINE_SPLASH     = GERICO_IMMAGINI + "splash.gif";  
    public static final String LOGO_MINISTERO      = GERICO_IMMAGINI + "logomin.gif";
    public static final String ATTIV2              = GERICO_IMMAGINI + "attiv2.txt";  
    
    /**
     * ICONA_SELEZIONE and ICONA_STUDIO point to the same image file.
     */
    public static final String ICONA_SELEZIONE     = GERICO_IMMAGINI + "studio2.gif";  
    public static final String ICONA_STUDIO        = GERICO_IMMAGINI + "studio2.gif";  
    public static final String ICONA_FINE          = GERICO_IMMAGINI + "fine.gif";  
    public static final String ICONA_PULS_AVANTI   = GERICO_IMMAGINI + "avanti.gif";  
    public static final String ICONA_PULS_AVANTI_SEL = GERICO_IMMAGINI + "avantisel.gif";  
    public static final String ICONA_PULS_INDIETRO = GERICO_IMMAGINI + "indietro.gif";  
    public static final String ICONA_PULS_INDIETRO_SEL = GERICO_IMMAGINI + "indietrosel.gif";  
    /**
     * ICONA_PULS_ANNULLA and ICONA_ANNULLA resolve to the same path, "immagini.annulla.gif".
     */
    public static final String ICONA_PULS_ANNULLA = GERICO_IMMAGINI + "annulla.gif";  

    public static final String ICONA_NUOVO         = GERICO_IMMAGINI + "new.gif";  
    public static final String ICONA_APRI          = GERICO_IMMAGINI + "open.gif";  
    public static final String ICONA_SALVA         = GERICO_IMMAGINI + "save.gif";  
    public static final String ICONA_STAMPA_STUDIO = GERICO_IMMAGINI + "stampas.gif";  
    public static final String ICONA_STAMPA_ELENCHI= GERICO_IMMAGINI + "stampae.gif";  
    public static final String ICONA_CHIUDI        = GERICO_IMMAGINI + "exit.gif";  
    public static final String ICONA_ANNULLA       = GERICO_IMMAGINI + "annulla.gif";  
    public static final String ICONA_RIPETI        = GERICO_IMMAGINI + "ripeti.gif";  
    public static final String ICONA_CALCOLA        = GERICO_IMMAGINI + "calcola.gif";  
    public static final String ICONA_ELIMINA       = GERICO_IMMAGINI + "elimina.gif";  
    public static final String ICONA_ELENCHI       = GERICO_IMMAGINI + "elenchi.gif";  
    public static final String ICONA_TRASFERIMENTO = GERICO_IMMAGINI + "trasf.gif";  
    public static final String ICONA_TRASFERIMENTO_POSIZIONI = GERICO_IMMAGINI + "trasf2.gif";  
    
    public static final String ICONA_GUIDA         = GERICO_IMMAGINI + "guida.gif";  
    public static final String ICONA_INFO          = GERICO_IMMAGINI + "info.gif";  
    public static final String ICONA_ATTENZ        = GERICO_IMMAGINI + "attenz.gif";  
    public static final String ICONA_COERENTE      = GERICO_IMMAGINI + "coere.gif";  
    public static final String ICONA_NCOERENTE     = GERICO_IMMAGINI + "noncoere.gif";  
    public static final String ICONA_NONCALC       = GERICO_IMMAGINI + "noncalc.gif";  
    public static final String ICONA_CART_CHIUSA   = GERICO_IMMAGINI + "cartellac.gif";  
    public static final String ICONA_CART_APERTA   = GERICO_IMMAGINI + "cartellap.gif";  
    public static final String ICONA_PROGRESSIVO   = GERICO_IMMAGINI + "progressivo.gif";
    public static final String ICONA_STUDI         = GERICO_IMMAGINI + "studi.gif";
    public static final String ICONA_RICALCOLA     = GERICO_IMMAGINI + "ricalcola.png";
    public static final String ICONA_RIPRISTINA     = GERICO_IMMAGINI + "ripristina.png";
    /**
     * From here the images come in pairs: the plain constant names a p_ image and its _ROLL
     * partner names the matching hp_ image, for example p_ok.gif and hp_ok.gif.
     */
    public static final String ICONA_ELIMINA_P     = GERICO_IMMAGINI + "p_elimina.gif";  
    public static final String ICONA_ELIMINA_ROLL   = GERICO_IMMAGINI + "hp_elimina.gif";  
    public static final String ICONA_OK     = GERICO_IMMAGINI + "p_ok.gif";  
    public static final String ICONA_OK_ROLL   = GERICO_IMMAGINI + "hp_ok.gif";  
    public static final String ICONA_ANNULLARE     = GERICO_IMMAGINI + "p_annulla.gif";  
    public static final String ICONA_ANNULLARE_ROLL   = GERICO_IMMAGINI + "hp_annulla.gif";
    public static final String ICONA_RICERCA = GERICO_IMMAGINI + "p_ricerca.gif";
    public static final String ICONA_RICERCA_ROLL = GERICO_IMMAGINI + "hp_ricerca.gif";
    public static final String ICONA_FOLDER = GERICO_IMMAGINI + "ico_folder.gif";
    public static final String ICONA_FOLDEROPEN = GERICO_IMMAGINI + "ico_folderopen.gif";
    public static final String ICONA_POSIZIONE = GERICO_IMMAGINI + "ico_posizione.gif";
    public static final String ICONA_CONFERMA = GERICO_IMMAGINI + "p_conferma.gif";
    public static final String ICONA_CONFERMA_ROLL = GERICO_IMMAGINI + "hp_conferma.gif";
    public static final String ICONA_DETTAGLI = GERICO_IMMAGINI + "p_dettagli.gif";
    public static final String ICONA_DETTAGLI_ROLL = GERICO_IMMAGINI + "hp_dettagli.gif";
    public static final String ICONA_SOGEI = GERICO_IMMAGINI + "ico_sogei.gif";
    public static final String ICONA_APRIMODIFICA = GERICO_IMMAGINI + "p_aprimodifica.gif";
    public static final String ICONA_APRIMODIFICA_ROLL = GERICO_IMMAGINI + "hp_aprimodifica.gif";
    public static final String ICONA_TRASFERISCI = GERICO_IMMAGINI + "p_trasferimento.gif";
    public static final String ICONA_TRASFERISCI_ROLL = GERICO_IMMAGINI + "hp_trasferimento.gif";

    
    
    
    // descrizioni campi secondo alcuni specifici file grc...
    public static final String ATECO_FILE = GERICO_DATI + "ateco1.txt";
    public static final String GRCFILE2003_FILE=GERICO_DATI+"grcfile2003.txt";
    public static final String GRCNOFILE_FILE=GERICO_DATI+"grcnofile.txt";
    
    
    // immagini 
    public static final String IMMAGINE_SFONDO_1024 = GERICO_IMMAGINI  + "cover1024.gif";  
    public static final String IMMAGINE_ARROWDOWN   = GERICO_IMMAGINI  + "ScrollDownArrowActive.gif";
    
    // messaggi di errore
    public static final String MSG_ERR_STUDIO_NON_INSTALLATO = "Lo studio non risulta installato.";
    
    /**
     * The prefix here is "dati." rather than GERICO_DATI ("dati_gerico."), so this file resolves
     * to "dati.messaggi.txt"; the three two-character tokens that follow differ from one another.
     */
    public static final String FILE_MESSAGGI = "dati" + FILE_SEPARATOR + "messaggi.txt";
    public static final String TOKEN_MESSAGGI = "##";
    public static final String TOKEN1_MESSAGGI = "@@";
    public static final String TOKEN2_MESSAGGI = "&&";
    
    // impostazione dialog
    public static String ICONA_ERRORE=GERICO_IMMAGINI+"errore.gif";
    public static String ICONA_ATTENZIONE=GERICO_IMMAGINI+"attenz.gif";
    public static String ICONA_INFORMAZIONE=GERICO_IMMAGINI+"info.gif";
    public static String ICONA_DOMANDA=GERICO_IMMAGINI+"domanda.gif";
    
    // nome log
    public static String FILE_LOG="log.txt";
    
    // simboli messi nei file per evidenziare determinati scopi
    public static final String TOKEN_FIELD_SEPARATOR = "*";
    public static final String TOKEN_BLOCK_SEPARATOR = "#";
    public static final String TOKEN_ID_PANNELLO = "$";
    public static final String TOKEN_CONTROLLI_SEPARATOR = "@";
    public static final String TOKEN_MODEL_PANNELLO = "!";
    public static final String TOKEN_CONTROLLI_MSG = "%";
    public static final String TOKEN_CONTROLLI_MSG_CAMPI = "&";
    public static final String TOKEN_CONTROLLI_RE_SEPARATOR = "^";
    public static final String TOKEN_CONTROLLI_CT_SEPARATOR = "_";
    public static final String TOKEN_CONTROLLI_LREC_SEPARATOR = "|";
    
    
    // parametri per la gestione della memoria su drive di memorizzazione
    public static final long DIM_DRIVE = (long)1400000; // in K, circa 1.4 Giga.
    /**
     * Equals the -1 that String.indexOf and List.indexOf return when nothing is found.
     */
    public static final int ELEMENT_NOT_FOUND = -1;
    /**
     * A shared String holding the single character "0".
     */
    public static final String ZERO_STRING = "0";  // evita di dover dichiarare una variabile in tutta l'applicazione
    
    // campi fissi a disposizione per la classe pannello note aggiuntive
    public static final String CODICE_MODEL_QUADRO_NOTE    = "AMML";
    /**
     * Same value as TIPO_RECORD_X.
     */
    public static final String TIPO_RECORD_QUADRO_NOTE     = "X";
    /**
     * Splitting on TOKEN_FIELD_SEPARATOR gives three fields: "V00101", "V01" and a numeric third
     * field.
     */
    public static final String DATI_MODEL_CAMPO_V01        = "V00101*V01*1790";  // sempre V01 indipendentemente dall'anno
    public static final String DESCRIZIONE_PANNELLO_NOTE   = "Note aggiuntive";
    public static final String NOME_CLASSE_PANNELLO_NOTE   = "PnlNoteAggiuntive";    
    
    // fissi gestiti con la combo di previste e dichiarate 
    public static final String INTESTAZIONE_SEZIONE_CODA = "[S*Coda]";
    
    // dati costanti per il quadro A
    public static final String REC_A_VERSIONE       = "000001";
    public static final String REC_A_DATA_VERSIONE  = "19700101"; 
    /**
     * This flag is a String, while the two flags below are ints, so each must be compared with a
     * value of its own type: "1".equals(...) here, == for the others.
     */
    public static final String REC_A_FLAG_CONTROLLO = "1";
    public static final int REC_A_FLAG_INTERNET = 1;
    public static final int REC_A_FLAG_COMPILAZIONE = 0;
    
    // tipo reddito
    public static final int TIPO_REDDITO_IMPRESA = 1;
    public static final int TIPO_REDDITO_LAVAUTONOMO = 2;
    
    // tipo record generici
    public static final String TIPO_RECORD_Q = "Q";
    public static final String TIPO_RECORD_R = "R";
    public static final String TIPO_RECORD_S = "S";
    public static final String TIPO_RECORD_T = "T";
    public static final String TIPO_RECORD_U = "U";
    public static final String TIPO_RECORD_X = "X";
}
