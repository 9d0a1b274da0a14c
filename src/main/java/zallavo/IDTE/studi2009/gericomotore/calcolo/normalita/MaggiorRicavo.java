/*
 * Holds one boxed extra-revenue amount per normality indicator, indexed by its position, and sums
 * the first n of them.
 */
package zallavo.IDTE.studi2009.gericomotore.calcolo.normalita;

/**
 * Classe relativa agli indici di Normalita' 
 */
public class MaggiorRicavo {

  private Double[] maggiorRicavo = null;
  
  public MaggiorRicavo(int numeroIndicatoriNormalita) {
    // Every slot starts as null until setMaggiorRicavo fills it.
    maggiorRicavo = new Double[numeroIndicatoriNormalita];
  }
  
  /**
   * @return Returns the maggiorRicavo.
   */
  public Double getMaggiorRicavo(int posizioneIndicatore) {
    return maggiorRicavo[posizioneIndicatore];
  }

  /**
   * @param maggiorRicavoIn The maggiorRicavo to set.
   */
  public void setMaggiorRicavo(double maggiorRicavoIn, int posizioneIndicatore) {
    maggiorRicavo[posizioneIndicatore] = Double.valueOf(maggiorRicavoIn);
  }
  
  public Double calcolaSommaMaggiorRicavi(int numeroIndicatori){
    Double sommaParziale = 0d;
    for (int i = 0; i < numeroIndicatori; i++) {
      // Each summed slot must be set: unboxing a null throws NullPointerException, and a count
      // above the array length throws ArrayIndexOutOfBoundsException.
      sommaParziale += maggiorRicavo[i];
    }
    return sommaParziale;
  }

}
