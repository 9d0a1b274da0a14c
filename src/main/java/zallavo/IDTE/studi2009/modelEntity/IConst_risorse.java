/*
 * Central constants for the platform line and file separators, the working directory, and the
 * dotted resource names of data files. Names are built by concatenation of a prefix under PATH, a
 * base name and a suffix, e.g. FILE_GERICO_TESTA resolves to
 * zallavo.IDTE.studi2009.dati_gerico.testa.txt. Every field is implicitly public static final, and
 * the system-property values are fixed when the interface is first initialized.
 */
package zallavo.IDTE.studi2009.modelEntity;

import java.io.File;

public interface IConst_risorse {
  
  
  
  /**
   * carattere di separazione per il testo 
   */
  public static final String LINE_SEPARATOR=System.getProperty("line.separator");
  //creo una variabile di sistema per vedere che sistema operativo è in esecuzione e per fare in modo di 
  // inserire dei slash in linea con il Sistema operativo quando creo dei files mantenendo un assoluto in vez 
  // di un relativo
  public static final String FILE_SEPARATOR=System.getProperty("file.separator");
  
  /**
   * Absolute path of a blank relative name, trimmed: with working directory /home/u this is
   * "/home/u/ " trimmed to "/home/u/", so it ends with the separator and can be put directly
   * before a file name.
   */
  public static final String PATH_INIZIALE=new File(" ").getAbsolutePath().trim();
  
  /**
   * Common root for every dotted resource name below.
   */
  public static final String PATH="zallavo.IDTE.studi2009";
  
  /**
   * Has no suffix, unlike the FILE_ names.
   */
  public static final String PATH_DATI_VISUALIZZATORE=PATH+".studi.EstraiValori";
    
  /************** PATHS ***************************************************/
  public static final String PATH_DATI_CALCOLO=PATH+".gericomotore.calcolo.";
  
  /**
   * Prefix for FILE_DECOD_ERRORI.
   */
  public static final String PATH_DECOD=PATH+".decod";
  
  /**
   * Prefix for FILE_ANOMALIE_HELP.
   */
  public static final String PATH_ANOMALIE=PATH+".anomalie";
  
  /**
   * Prefix for all FILE_GERICO_ names.
   */
  public static final String PATH_GERICO=PATH+".dati_gerico";
  
  /**
   * Prefix for all FILE_AS_ names, e.g. FILE_AS_IMPRESA becomes
   * zallavo.IDTE.studi2009.dati_as.impresa.txt.
   */
  public static final String PATH_GERICOAS=PATH+".dati_as";
  
  /**
   * Prefix for the FILE_PARAMETRI names.
   */
  public static final String PATH_PARAMETRI=PATH+".dati_parametri";
  
  /**
   * Every file name in this interface ends in SUFFISSO_DATI; the two suffixes after it are not
   * used here.
   */
  public static final String SUFFISSO_DATI=".txt";
  public static final String SUFFISSO_MATRICI=".ser";
  public static final String SUFFISSO_PARAMETRI=".prm";
  
  
  /*********** FILES_GERICO *********************************************/  
  /* BEGIN */
  public static final String FILE_GERICO_TESTA=PATH_GERICO+".testa"+SUFFISSO_DATI;
  
  public static final String FILE_GERICO_NATGIUR=PATH_GERICO+".nat_giur"+SUFFISSO_DATI;
  
  public static final String FILE_GERICO_GRCFILE=PATH_GERICO+".grcfile"+SUFFISSO_DATI;
  
  public static final String FILE_GERICO_SETTMERC_TG61=PATH_GERICO+".settmerctg61"+SUFFISSO_DATI;
  
  public static final String FILE_GERICO_SETTMERC_TM03=PATH_GERICO+".settmerctm03"+SUFFISSO_DATI;  

  public static final String FILE_GERICO_CC=PATH_GERICO+".cc"+SUFFISSO_DATI;
  
  public static final String FILE_GERICO_BEANS=PATH_GERICO+".beans"+SUFFISSO_DATI;
  
  public static final String FILE_GERICO_PROVINCIE=PATH_GERICO+".provincie"+SUFFISSO_DATI;
  
  /**
   * Resolves to the same name as FILE_GERICO_GRCFILE, so both constants point at one resource.
   */
  public static final String FILE_GERICO_INSTALLATI=PATH_GERICO+".grcfile"+SUFFISSO_DATI;
  
  public static final String FILE_GERICO_MATTONE_F=PATH_GERICO+".mattonef"+SUFFISSO_DATI;
  
  public static final String FILE_GERICO_MATTONE_G=PATH_GERICO+".mattoneg"+SUFFISSO_DATI;
  
  public static final String FILE_GERICO_TRASPRO=PATH_GERICO+".traspro"+SUFFISSO_DATI;
  
  // costo servizio bilanci in euro
  public static final String FILE_GERICO_STUDIEURO=PATH_GERICO+".studi_euro"+SUFFISSO_DATI;
  
  public static final String FILE_GERICO_MARGINALI=PATH_GERICO+".marginali"+SUFFISSO_DATI;
  
  public static final String FILE_GERICO_DESCTER=PATH_GERICO+".descter"+SUFFISSO_DATI;
  
  /**
   * Base name is sg50tpro, giving zallavo.IDTE.studi2009.dati_gerico.sg50tpro.txt.
   */
  public static final String FILE_GERICO_SG50UPROV=PATH_GERICO+".sg50tpro"+SUFFISSO_DATI;
  
  public static final String FILE_GERICO_SG50UREG=PATH_GERICO+".sg50treg"+SUFFISSO_DATI;
  
  public static final String FILE_GERICO_SETTMERC_BEVANDE=PATH_GERICO+".settmercbevande"+SUFFISSO_DATI;
    
  /* END */
  
  
  
  /********* FILE_AS ********************************************************/
  /* BEGIN */
  // Programmaz. As
  public static final String FILE_AS_TESTA=PATH_GERICOAS+".testaas"+SUFFISSO_DATI;
  
  // Programmaz. As
  public static final String FILE_AS_TESTAM=PATH_GERICOAS+".testam"+SUFFISSO_DATI;
  
  // Programmaz. As
  public static final String FILE_AS_TESTAN=PATH_GERICOAS+".testan"+SUFFISSO_DATI;
  
  // Sottoprogramma e modulo
  public static final String FILE_AS_ANNOSEPAM=PATH_GERICOAS+".annosepam"+SUFFISSO_DATI;
  
  // sottoprogramm(indexb.dat) e modulo
  public static final String FILE_AS_ANNOSEPAN=PATH_GERICOAS+".annosepan"+SUFFISSO_DATI;
  
  // Sottoprogramma e modulo
  public static final String FILE_AS_CODATTIV=PATH_GERICOAS+".codattiv"+SUFFISSO_DATI;
  
  // Sottoprogramma e modulo
  public static final String FILE_AS_CODSTUDI=PATH_GERICOAS+".codstudi"+SUFFISSO_DATI;
  
  // Sottoprogramma e modulo
  public static final String FILE_AS_CODINDEX=PATH_GERICOAS+".codIndex"+SUFFISSO_DATI;
  
  // programmazione,modulo e sottoprogramma
  public static final String FILE_AS_CODICI=PATH_GERICOAS+".codici"+SUFFISSO_DATI;
  
  //cardine
  public static final String FILE_AS_IMPRESA=PATH_GERICOAS+".impresa"+SUFFISSO_DATI;
  
  public static final String FILE_AS_MULTIPLI=PATH_GERICOAS+".multipli"+SUFFISSO_DATI;
  
  /**
   * Same string as NOME_FILE_COEFFICENTI in CalcoloAsSet, which spells it out literally rather
   * than building it from this constant.
   */
  public static final String FILE_AS_COEFFICIENTI=PATH_GERICOAS+".coefficientias"+SUFFISSO_DATI;
  
  /*END */
  
  
  
  public static final String FILE_PARAMETRI_TESTA=PATH_PARAMETRI+".testa_parametri"+SUFFISSO_DATI;
  
  
  /**
   * Resolves to zallavo.IDTE.studi2009.dati_parametri.parametri.txt.
   */
  public static final String FILE_PARAMETRI=PATH_PARAMETRI+".parametri"+SUFFISSO_DATI;
  
  // attività con nuovi indicatori
  public static final String FILE_PARAMETRI_ATTIVITA=PATH_PARAMETRI+".atti2007"+SUFFISSO_DATI;
  //attività con nuovi indicatori
  public static final String FILE_PARAMETRI_ATTIVITA_93=PATH_PARAMETRI+".attivita"+SUFFISSO_DATI;
  //File raccordo per attività
  public static final String FILE_PARAMETRI_ATTIVITA_RACCORDO=PATH_PARAMETRI+".raccordo19932007"+SUFFISSO_DATI;
  
  
  /**
   * Resolves to zallavo.IDTE.studi2009.anomalie.help.txt.
   */
  public static final String FILE_ANOMALIE_HELP=PATH_ANOMALIE+".help"+SUFFISSO_DATI;
  
  
  /**
   * Resolves to zallavo.IDTE.studi2009.decod.erroristudi.txt.
   */
  public static final String FILE_DECOD_ERRORI=PATH_DECOD+".erroristudi"+SUFFISSO_DATI;
  
  
    
}
