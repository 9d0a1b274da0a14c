package zallavo.IDTE.studi2009.gericomotore.calcolo.normalita;

import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;
import zallavo.IDTE.studi2009.utility.MetodiUtili;

import java.util.Hashtable;

/**
 * Normality indicator on consumption yield: revenues plus net commissions per unit of B00401
 * consumption, tested against the upper twentile threshold.
 */
public class ResaConsumiNE extends IndiceNormalitaNE {

  double ricavi = 0;
  double aggi = 0;

  /**
   * ResaConsumiNE.
   * costruttore ResaConsumiNE
   * @param codiceIndice
   * @param descrizione
   * @param hashcampi
   * @param sommaParzialeMaggiorRicavi
   * @param beanMaggiorRicavo
   * @param formulaCA
   * @param formulaCO
   * @param formulaMR
   * @param minimoSogliaVentile
   * @param massimoSogliaVentile
   * @param indRiferimento
   * @param coeffMR
   * @param pondMesi
   * @param progressivoIndicatore
   * @param mRSeCalcolabile
   */
  public ResaConsumiNE(String codiceIndice, String descrizione, Hashtable<String, String> hashcampi, double sommaParzialeMaggiorRicavi, MaggiorRicavo beanMaggiorRicavo, String formulaCA, String formulaCO, String formulaMR, double minimoSogliaVentile, double massimoSogliaVentile, double indRiferimento, double coeffMR, double pondMesi, int progressivoIndicatore, boolean mRSeCalcolabile) {
    super(codiceIndice, descrizione, hashcampi, sommaParzialeMaggiorRicavi, beanMaggiorRicavo, formulaCA, formulaCO, formulaMR, minimoSogliaVentile, massimoSogliaVentile, indRiferimento, coeffMR, pondMesi, progressivoIndicatore, mRSeCalcolabile);
  }

  /**
   * valorizzaProprieta.
   * valorizza le proprietà della classe
   */
  @Override
  public void valorizzaProprieta() {
    try {
      ricavi = CalcoliUtili.getRicavi(hashcampi);
      // Net commissions are commission revenues minus the commission cost; both come from the same
      // field table as ricavi.
      aggi = CalcoliUtili.getRicaviAggi(hashcampi) - CalcoliUtili.getCvAggi(hashcampi);
      // B00401 is summed over every multiple section when it is not a plain key in hashcampi.
      consumi = getSommaUnitaLocali("B00401");
      sogliaRiferimento = massimoSogliaVentile;
    } catch (Exception e) {
      MetodiUtili.logEccezioni(e);
    }
  }

  /**
   * Result is rounded to two decimals through a x100, round, /100 step: 12.3456 becomes 1234.56,
   * rounds to 1235, then 12.35.
   */
  protected void formulaCA01_740() throws Exception {
    //CALCOLO DEL CAMPO APPLICATO USANDO I RICAVI APPLICATI
    valoreCalcolato = (ricavi + aggi) / consumi;
    // Zero consumption gives NaN or Infinity, turned into an ArithmeticException so the caller
    // sees a non-computable indicator.
    if (!Double.isNaN(valoreCalcolato) && !Double.isInfinite(valoreCalcolato)) {
      double arrot = CalcoliUtili.roundSas8(valoreCalcolato * 100, 0);
      valoreCalcolato = arrot / 100;
    } else {
      throw new ArithmeticException();
    }
  }

  protected void formulaCO01_740() throws Exception {
    // Strictly above the upper threshold is not coherent; a value equal to it is coherent.
    if (valoreCalcolato > massimoSogliaVentile) {
      coerente = 1;
    } else {
      coerente = 0;
    }
  }

  protected void formulaMR01_740() throws Exception {

    // prendo il rigo KGRIST per calcolare la resa effettiva
    double RIC_TEO = CalcoliUtili.getDoubleValue("KGRIST", hashcampi);

    //CALCOLO DEL VALORE SU CUI SI CALCOLA IL MAGGIOR RICAVO E DEL MAGGIOR RICAVO A KWH
    double MAGG_KWH = Math.max((ricavi + aggi) / massimoSogliaVentile - consumi, 0);
    MAGG_KWH = CalcoliUtili.roundSas8(MAGG_KWH, 0);

    // The original KNMACV is saved so it can be put back after the regression recalculation.
    String maggMag = hashcampi.get("KNMACV");

    // KNMACV azzerato temporaneamente durante il ricalcolo
    hashcampi.put("KNMACV", String.valueOf(0.0));

    // Ricalcolo KGRIST con il maggior KWH
    double RIC_TEO_NEW1 = ricalcolaConIncrementoRegressione("MaggiorKWH", MAGG_KWH);

    // Restores KNMACV; if the recalculation throws, this line is skipped and the zero stays in the
    // table.
    hashcampi.put("KNMACV", maggMag);

    // The greater revenue is the difference between the regression result with the extra
    // consumption and the declared KGRIST.
    double MAGG_RIC_RESA_KWH = RIC_TEO_NEW1 - RIC_TEO;

    maggiorRicavo = CalcoliUtili.roundSas8(MAGG_RIC_RESA_KWH, 0);
    // Normal value is the consumption that would bring the yield to the threshold.
    valoreNormale = consumi + MAGG_KWH;
  }

  /**
   * getSommaUnitaLocali.
   * metodo che se il codice è di un quadro multiplo ne fa la somma del rigo su tutti gli altri quadri multipli
   * @param codice da cercare
   * @return somma rigo su i quadri multipli
   */
  private double getSommaUnitaLocali(String codice) {

    double somma = 0;

    // Read before the try block, so a missing or non-numeric QuadriMultipli escapes this method
    // instead of being logged.
    int nNumeroQuadri = getNumeroQuadriMultipli();

    try {
      if (appartieneAlQM(codice)) {
        for (int i = 0; i < nNumeroQuadri; i++) {
          somma += getDoubleValueQuadroMultiplo(codice, i);
        }
      } else {
        somma = getDoubleValue(codice);
      }
    } catch (Exception e) {
      MetodiUtili.logEccezioni(e);
    }

    return somma;
  }

  /**
   * getNumeroQuadriMultipli.
   * ritorna il numero di quadri multipli
   * @return numero di quadri multipli
   */
  private int getNumeroQuadriMultipli() {

    // The count is stored as a decimal string, so "3.0" gives 3.
    return (new Double(hashcampi.get("QuadriMultipli")).intValue());

  }

  /**
   * appartieneAlQM.
   * dice se il codice passato è di un quadro multiplo
   * @param codice rigo
   * @return true se il codice è di un quadro multiplo
   */
  private boolean appartieneAlQM(String codice) {

    // A code absent from hashcampi is taken as a multiple-section code, with no further check.
    if (hashcampi.containsKey(codice)) {
      return (false);
    } else {
      return (true);
    }

  }

  /**
   * getDoubleValueQuadroMultiplo.
   * ritorna il valore per il quadro multiplo passato
   * @param codice rigo
   * @param multiplo quadro multiplo
   * @return valore
   */
  private double getDoubleValueQuadroMultiplo(String codice, int multiplo) {

    double valore = 0;

    StringBuffer sbCodice = new StringBuffer(codice);
    // Section index becomes a two-digit suffix: index 0 gives B0040101, index 9 gives B0040110.
    if (multiplo < 9) {
      sbCodice.append("0");
    }

    sbCodice.append(multiplo + 1);

    // A missing suffixed key makes the Double constructor fail, which ends the run.
    valore = new Double(hashcampi.get(sbCodice.toString())).doubleValue();

    return (valore);

  }

  /**
   * getDoubleValue.
   * ritorna il valore sia se e' Double o String segnala un errore se trova qualcosa non trattabile
   * @param code codice rigo
   * @return valore
   * @throws Exception
   */

  private double getDoubleValue(String code) throws Exception {

    // Values may be Double or String, since the table is a raw Hashtable at run time.
    Object obj = hashcampi.get(code);

    if (obj instanceof Double) {
      return ((Double) obj).doubleValue();
    } else if (obj instanceof String) {
      return Double.parseDouble((String) obj);
    } else {
      System.err.println("Metodo: " + "ResaEnergiaNE" + ".getDoubleValue, CF: " + hashcampi.get("CodiceFiscale"));
      System.err.println("Codice in errore passato: " + code);
      throw new Exception();
    }

  }

}
