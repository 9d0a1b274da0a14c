package zallavo.IDTE.studi2009.modelSession;

/**
 * Chiave: interfaccia implementata dalle classi ChiaveStudio e ChiaveAnnotazione.
 */

public interface Chiave {
  /**
   * Fiscal code and year are the fields both key types compare in equals.
   */
  public String getCodiceFiscale();
  public int getAnno();
}
