package zallavo.IDTE.studi2009.gericomotore.calcolo.correttivi;

import zallavo.IDTE.studi2009.gericomotore.calcolo.Calcolo;
import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;
import zallavo.IDTE.studi2009.libreria.gerico.GericoConstants;
import zallavo.IDTE.studi2009.libreria.gerico.UtilityGerico;
import zallavo.IDTE.studi2009.utility.MetodiUtili;

import java.io.File;
import java.lang.reflect.Constructor;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public abstract class CorrettivoCrisi implements GericoConstants {

  private String ID;

  protected Hashtable hashCampi = null;
  protected double RIC_CONG_2008 = 0, RIC_CONG_2007 = 0;
  protected Hashtable<String, String> campiRicavo2007 = null;
  protected boolean logCorrettivoAnticrisi = false;
  protected Vector<String> traceCorrettivo = null;

  /**
   * ID only labels trace lines.
   */
  protected CorrettivoCrisi(Hashtable hashCampi, String idCorr) {
    this(hashCampi);
    ID = idCorr;
  }

  protected CorrettivoCrisi(Hashtable hashCampi) {
    this.hashCampi = hashCampi;
    // Current-year revenue is read from the fields; the prior-year revenue field depends on
    // whether the study is a 2006 one and its prefix.
    RIC_CONG_2008 = CalcoliUtili.getRicavi(hashCampi);

    /*Per gli studi 2006 il ricavo 2007 si trova nei campi 
     * X00201 (studi TK) o X00301, altrimenti in Ric2007*/
    if (UtilityGerico.isStudio2006(this.hashCampi.get("CodiceStudio").toString())){
      if (this.hashCampi.get("CodiceStudio").toString().startsWith("TK")){
        RIC_CONG_2007 = new Double(this.hashCampi.get("X00201").toString());
      } else
        RIC_CONG_2007 = new Double(this.hashCampi.get("X00301").toString());
    } else {
      RIC_CONG_2007 = new Double(this.hashCampi.get("Ric2007").toString());
    }
    
    traceCorrettivo = new Vector<String>();
    // Tracing is enabled only when this file exists in the working directory.
    if (new File("si_logCorrettivo.txt").exists())  {
      logCorrettivoAnticrisi = true;
    }
  }
  
  /**
   * Verifica se il ricavo congruo bilancio è superiore al ricavo/compensi stimati
   * per la normalità economica
   * @return true se è congruo
   */
  protected boolean isCongruoNormalita() {
    try {
      // Not congruous when KNRIST exceeds current revenue; a read error ends the run.
      if (CalcoliUtili.getDoubleValue("KNRIST", hashCampi) - RIC_CONG_2008 > 0) 
        return false;
    } catch (Exception e) {
      zallavo.IDTE.studi2009.utility.MetodiUtili.logEccezioni(e);
    }
    return true;
  }

  /**
   * Restituisce true se e' presente il file no_verificacrisi.txt
   */
  protected boolean verificaPresenzaFileNOCrisi() {
    if (new File("no_verificacrisi.txt").exists()) return true;
    return false;
  }

  /**
   * Verifica se il ricavo attuale è inferiore al ricavo del 2007
   */
  public boolean isCrisiApplicabile() {
    // Applies only when revenue strictly fell from the prior year; equal revenue returns false.
    if (RIC_CONG_2007 - RIC_CONG_2008 > 0){
      if (logCorrettivoAnticrisi) traceCorrettivo.addElement("@" + ID + ", Correttivo applicabile");
      return true;
    }
    if (logCorrettivoAnticrisi) traceCorrettivo.addElement("@" + ID + ", Correttivo non applicabile"); 
    return false;
  }

  protected void setRicavi2008() {
    RIC_CONG_2008 = CalcoliUtili.getRicavi(hashCampi);
  }

  public double getRicavi2008() {
    return RIC_CONG_2008;
  }

  public double getRicavi2007() {
    return RIC_CONG_2007;
  }

  /**
   * Questo metodo applica il correttivo stesso delle regressioni
   * e restituisce i ricavi congruo bilancio 
   * @param codeCampoIncremento campo in cui impostare l'incremento
   * @param incremento valore dell'incremento
   * @return valore di KGRIST ricalcolato
   */
  protected double ricalcolaConIncrementoRegressione(String codeCampoIncremento, double incremento){
    if (logCorrettivoAnticrisi) traceCorrettivo.addElement("Ricalcolo della congruità con introduzione del correttivo in regressione");
    // Works on a duplicate so the recalculation does not overwrite the caller's computed fields.
    Hashtable<String, String> hashCampiDuplicata = ripristinaValoriDichiarati(hashCampi);
    hashCampiDuplicata.put(codeCampoIncremento, String.valueOf(incremento));
    
    //Eseguo il calcolo dello studio sulla hashtable contenente i nuovi valori
    attivaCalcolo(hashCampiDuplicata.get("CodiceStudio"), hashCampiDuplicata);
   
    // Relies on the calculation writing KGRIST into the duplicate; a failed construction ends
    // the run.
    return Double.parseDouble(hashCampiDuplicata.get("KGRIST"));
  }
  
   protected Hashtable ripristinaValoriDichiarati(Hashtable h){
    Hashtable h1 = MetodiUtili.duplicaHashtable(h); 
    Enumeration chiavi = h1.keys();
    while (chiavi.hasMoreElements()){
      String appo = (String)chiavi.nextElement();
      // Keys starting with "J" hold original declared values: the duplicate gets them under the
      // name without "J", and they are removed from the source table.
      if (appo.startsWith("J")){ //ripristino la variabile originale e tolgo la "J"
        h1.put(appo.substring(1), h.get(appo));
        h.remove(appo);
      }
    }
    return h1;
  }
  
  private void attivaCalcolo(String codiceStudio, Hashtable<String, String> campi){
    // The class name is "Calcolo" plus the study code in this package, built via a constructor
    // taking the field table; the calculation runs inside that constructor.
    StringBuffer sbClasseCalcolo = new StringBuffer("zallavo.IDTE.studi2009.gericomotore.calcolo.");
    
    sbClasseCalcolo.append("Calcolo");
    sbClasseCalcolo.append(campi.get("CodiceStudio"));

    try {
      Class<?> c = java.lang.Class.forName(sbClasseCalcolo.toString());
      Constructor co = c.getConstructor(new Class<?>[]{Hashtable.class});
      Calcolo calcolo = (Calcolo)co.newInstance(new Object[]{campi});
      if (logCorrettivoAnticrisi){
        traceCorrettivo.addElement("Valori regressione ricalcolata");
        traceCorrettivo.addAll(calcolo.getValoriCalcolatiRegressione());
      }
    } catch (Exception e) {
      MetodiUtili.logEccezioni(e);
    }
  }
  
  
  public Vector<String> getTraceCorrettivo(){
    return traceCorrettivo;
  }


}
