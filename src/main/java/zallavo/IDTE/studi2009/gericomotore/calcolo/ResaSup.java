package zallavo.IDTE.studi2009.gericomotore.calcolo;

import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;
import zallavo.IDTE.studi2009.utility.MetodiUtili;

import java.lang.reflect.Method;
import java.util.Hashtable;

/**
 * Resa delle superfici(Resa superficie)
 * 
 *
 */

public class ResaSup extends Indice
{
  /**
   * Tabella contenente l'associazione fra il codice studio
   * e il metodo di calcolo. Il codice studio viene concatenato
   * al modello di dichiarazione
   */

  private Hashtable tabellaFormule=new Hashtable();

  /**
   * Costruttore della classe
   */

  public ResaSup(Calcolo calcolo)
  {
    super(calcolo);
    this.caricaTabellaFormule();
    try
    {
      // substring(6) removes the "class " prefix added by Class.toString().
      Class c=Class.forName(this.getClass().toString().substring(6));
      // If the key is missing, the method name is null, the lookup throws, and the exception ends
      // the run.
      Method m=c.getDeclaredMethod((String)this.tabellaFormule.get(calcolo.getCodiceStudio()+this.modelloDichiarazione));
      m.invoke(this);
    } catch (Exception e)
    {
      MetodiUtili.logEccezioni(e);
    }
  } //Fine costruttore

  /**
   * inserisce nella tabella delle formule, tutte le dichiarazioni 
   * dei redditi dichiarabili dal settore in oggetto.
   * Per le nuove dichiarazioni dichiarabili dal settore in oggetto bisogna inserire 
   * una riga per ogni riga nuova, la sintassi è: 
   * tabellaFormule.put("CODICE STUDIO HEADER" + "MODELLO DICHIARAZIONE","NOME METODO");
   * 
   */

  private void caricaTabellaFormule()
  {
    this.tabellaFormule.put("UM27B"+this._740,"formula1"); 
    this.tabellaFormule.put("UM27B"+this._750,"formula1");
  } //Fine caricaTabellaFormule


  /**
   * (Ricavi+Ric aggiuntivi-Cv aggiuntivi)/(somma superfici * mesi attività)
   */
  private void formula1() throws Exception
  {
    try
    {
      double numeratore=CalcoliUtili.getRicavi(calcolo.getPosizione())+
      (CalcoliUtili.getRicaviAggi(calcolo.getPosizione())-CalcoliUtili.getCvAggi(calcolo.getPosizione()));
      // This sums four surfaces totalled across local units and three declared values, then
      // weights the sum by months. For example, (100 + 50 + 0 + 0 + 20 + 10 + 20) * 0.5 gives 100.
      double denominatore=((calcolo.getSommaUnitaLocali("B00401")+calcolo.getSommaUnitaLocali("B00501")+
                          calcolo.getSommaUnitaLocali("B00601")+calcolo.getSommaUnitaLocali("B00701")+
                          getDoubleValue("B14101")+getDoubleValue("B14201")+
                          getDoubleValue("B14301"))*calcolo.getPonderazioneMesi());
      // If every surface is zero, the division does not throw. The NaN or Infinity check is what
      // marks the index not calculable.
      this.valoreCalcolato=numeratore/denominatore;
      if (Double.isNaN(this.valoreCalcolato)||Double.isInfinite(this.valoreCalcolato))
      {
        throw new ArithmeticException();
      }
      if (this.valoreCalcolato<0)
      {
        this.segno=1;
      }
      if (this.valoreCalcolato<this.min||this.valoreCalcolato>this.max)
      {
        this.coerente=1;
      }
    } catch (ArithmeticException ae)
    {
      this.valoreCalcolato=0;
      this.calcolabile=1;
      this.coerente=1;
    }
  } //Fine formula1



 /**
  * Restituisce la descrizione dell'indice. L'utente vede questa descrizione non la descrizione
  * dell indice calcolo
  */

  public String getDescrizione()
  {
    return "Resa delle superfici";
  } // fine getDescrizione()

}
