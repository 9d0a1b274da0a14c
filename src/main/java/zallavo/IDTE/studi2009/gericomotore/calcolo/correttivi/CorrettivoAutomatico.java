package zallavo.IDTE.studi2009.gericomotore.calcolo.correttivi;

import zallavo.IDTE.studi2009.gericomotore.calcolo.Calcolo;
import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;
import zallavo.IDTE.studi2009.gericomotore.modelEntity.CalcoloSet;
import zallavo.IDTE.studi2009.libreria.gerico.GericoConstants;

import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import v8e1moto.Motore;

/**
 * Questa classe effettua il calcolo del coefficiente che consente 
 * il passaggio dalla stima calcolata in regressione alla stima della normalità
 * attraverso la trasformazione prevista dall'analisi discriminante.
 * La classe permette la verifica della congruita' della dichiarazione ed 
 * in caso negativo restituisce i valori di KNRIST e KNRIMI ricalcolati in
 * base alla variazione stimata del coefficiente congiunturale.
 *
 */
public class CorrettivoAutomatico implements GericoConstants {

  /**
   * Applies the automatic correction to a fixed list of study codes, rescaling the normality
   * revenue estimates.
   */
  private String codiceStudio = "";
  private Hashtable hashCampi = null;
  private double ricavoAnnoBase = 0, ricavoStimato = 0, ricavoStimatoNormalita = 0, ricavoMinimoNormalita = 0, ricavoDichiarato = 0;
  private Calcolo calcolo;

  public CorrettivoAutomatico(Hashtable hashCampi, Calcolo calcolo){
    this.codiceStudio = (String)hashCampi.get("CodiceStudio");
    this.hashCampi = hashCampi;
    this.calcolo = calcolo;
  }

  public boolean isDaApplicare() {
    boolean isDaApplicare = false;
    
    try {

      /*Controllo se lo studio prevede il correttivo automatico*/
      if (!isCorrettivoAutomatico()) return false;
      
      /*Recupero i ricavi*/
      setRicavi();


      // Applies only when the position is not congruous and declared revenue is below the
      // base-year revenue.
      isDaApplicare = isNotCongruo() && isMaggiorRicavoAnnoBase();

      if (isDaApplicare) {
        // KFCORR records the outcome as 1 or 0; an exception leaves it unchanged and returns
        // false.
        setGericoModelValue("KFCORR", 1);
      } else {
        setGericoModelValue("KFCORR", 0);
      }
      return isDaApplicare;
    } catch (Exception e) {
      e.printStackTrace();
    }
    return false;
  }

  
  private void setRicavi(){
    if (!codiceStudio.equalsIgnoreCase("UM05U")){ //codici non triennali
      ricavoAnnoBase = getGericoModelValue("X00301_NEW");
    }
    else{
      // UM05U uses a three-year average as base; e.g. 90, 120, 150 give 120.
      ricavoAnnoBase = (getGericoModelValue("X00301_NEW") + getGericoModelValue("X00401_NEW") + getGericoModelValue("Ric2007"))/3;
    }
   
    ricavoStimato = getGericoModelValue("KGRIST");
    ricavoStimatoNormalita = getGericoModelValue("KNRIST");
    ricavoMinimoNormalita = getGericoModelValue("KNRIMI");
    ricavoDichiarato = CalcoliUtili.getRicaviEdilizia(hashCampi); 
    
  }

  
  private boolean isCorrettivoAutomatico() {
   
    if (!codiceStudio.equalsIgnoreCase("UD07A") &&
        !codiceStudio.equalsIgnoreCase("UD07B") &&
        !codiceStudio.equalsIgnoreCase("UD08U") &&
        !codiceStudio.equalsIgnoreCase("UD13U") &&
        !codiceStudio.equalsIgnoreCase("UD14U")&&
        !codiceStudio.equalsIgnoreCase("UD18U")&&
        !codiceStudio.equalsIgnoreCase("UD21U")&&
        !codiceStudio.equalsIgnoreCase("UD33U")&&
        !codiceStudio.equalsIgnoreCase("UM05U")
        
        )
      return false;

    return true;
  }
  

  /**
   * Metodo che restituisce true se la posizione non risulta congrua
   * (KFCONG uguale a 1)
   */
  private boolean isNotCongruo() {
    if (getGericoModelValue("KFCONG") == 1)
      return true;
    return false;
  }

  /**
   * Metodo che restituisce true se il ricavo stimato di normalita'
   * non supera il ricavo stimato
   */
  private boolean isNormale() {
    return !(ricavoStimatoNormalita > ricavoStimato);
  }

  
  /**
   * Metodo che restituisce true se il ricavo dichiarato e' 
   * minore del ricavo dell'anno base per il calcolo della regressione
   */
  private boolean isMaggiorRicavoAnnoBase() {
    return ricavoDichiarato < ricavoAnnoBase;
  }

  /**
   * Questo metodo applica la percentuale risultante dalla trasformazione
   * in analisi discriminante dei valori ottenuti in regressione.
   * Il coefficiente trasformato viene applicato a tutti i ricavi ammessi al
   * calcolo.
   *
   */
  public void applicaCorrettivoAutomatico() {
    double COEFF_CONG = calcolaCoefficienteCongiunturale();
    // Relative revenue change; a zero base revenue makes this infinite or NaN.
    double VAR_RIC = (ricavoDichiarato - ricavoAnnoBase)/ricavoAnnoBase;
    // Example: VAR_RIC -0.2 and COEFF_CONG 0.5 give -0.1/(1 - 0.3) ≈ -0.1429, so estimates rise by
    // about 14.3%.
    double correttivoCongiunturale = (VAR_RIC * COEFF_CONG)/(1 + (VAR_RIC * (1 + COEFF_CONG )));

    //aggiorno ricavi stimati normalità
    setGericoModelValue("KNRIST", Math.round(ricavoStimatoNormalita * (1 - correttivoCongiunturale)));
    setGericoModelValue("KNRIMI", Math.round(ricavoMinimoNormalita * (1 - correttivoCongiunturale)));
	
    double aliquotaMedia = calcolo.getAliquotaMedia();
    double ricDic = calcolo.getRicavoDichiarato();
    
    // Must run after KNRIST and KNRIMI are rewritten so the new values are read back.
    double ricMinDov = (getGericoModelValue("KNRIMI") - ricDic);
    double ricPunDov = (getGericoModelValue("KNRIST") - ricDic);

    /*
      nel caso di ricavo puntuale dovuto inferiore a 0 la variabile KFCONG
      viene impostata a 0
     */
    if (ricPunDov < 0) setGericoModelValue("KFCONG", 0);

    
    /*Ipotizziamo l'importo di conguaglio necessario con la nuova aliquota 
     * media applicata alle differenze tra ricavi/compensi rivisti rispetto
     * a quelli dichiarati*/
    double ivaDovutaPunt = Math.max(Math.round((ricPunDov * aliquotaMedia)/100),0);
    double ivaDovutaMin =  Math.max(Math.round((ricMinDov * aliquotaMedia)/100),0);

    setGericoModelValue("KIRIST", Math.round(ivaDovutaPunt));
    setGericoModelValue("KIRIMI", Math.round(ivaDovutaMin));
    
    
    
  }

  /**
   * Il metodo lavora su un vettore di probabilita' e restituisce il coefficiente
   * congiunturale
   * @return  COEFF_CONG (coefficiente trasformato)
   */
  private double calcolaCoefficienteCongiunturale() {
    double coefficiente = 0;
    Vector<Double> probabilita = new  Vector<Double>();
    try {

      Motore m = new Motore(5);
      m.setNumCluster(calcolo.getDescrizioniGruppiOmogenei().length);
      m.caricaMatrici(codiceStudio);
      
      m.setMatriceInput(Motore.vector2matrix(calcolo.getValoriCalcolatiAnalisiDiscriminante()));
      probabilita = m.calcolaAnalisiDiscriminante();

      // Each row's second '*'-separated token is a coefficient with comma decimals; row i is
      // weighted by cluster probability i, so row count must not exceed the probability vector
      // size.
      Vector righeFile = CalcoloSet.leggi(codiceStudio.toLowerCase()+ "." + codiceStudio.toLowerCase()+"coeffcon.txt");
      
      for(int i = 0; i < righeFile.size(); i++){
        String riga = (String)righeFile.elementAt(i);
        StringTokenizer strTok = new StringTokenizer(riga, "*");
        strTok.nextToken();
        double coeffFile = Double.parseDouble(strTok.nextToken().replaceAll(",", "."));
        coefficiente += probabilita.get(i)*coeffFile;
      }

    } catch (Exception e) {
      // On any failure the sum accumulated so far is still returned, rounded to 4 decimals.
      e.printStackTrace();
    }
    return CalcoliUtili.roundSas8(coefficiente, 4); 
  }
 


  public double getGericoModelValue(String codice) {
    String valore = (String)hashCampi.get(codice);
    return Double.parseDouble(valore);
  }

  private void setGericoModelValue(String codice, double valore) {
    hashCampi.put(codice, String.valueOf(valore));
  }

}
