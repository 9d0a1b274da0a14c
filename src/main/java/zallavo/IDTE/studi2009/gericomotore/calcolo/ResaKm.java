package zallavo.IDTE.studi2009.gericomotore.calcolo;

import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;
import zallavo.IDTE.studi2009.utility.MetodiUtili;

import java.lang.reflect.Method;
import java.util.Hashtable;

/**
 * Resa chilometrica
 * 
 *
 */

public class ResaKm extends Indice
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

  public ResaKm(Calcolo calcolo)
  {
    super(calcolo);
    this.caricaTabellaFormule();
    try
    {
      // substring(6) drops the "class " prefix that toString() produces.
      Class c=Class.forName(this.getClass().toString().substring(6));
      // A study code or model without a table entry causes an exception that ends the run.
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
    // There is no formula1 in this class. Only formula2 and formula3 are mapped.
    this.tabellaFormule.put("UG72A"+this._740,"formula2"); 
    this.tabellaFormule.put("UG72A"+this._750,"formula2");

    this.tabellaFormule.put("UG72B"+this._740,"formula3"); 
    this.tabellaFormule.put("UG72B"+this._750,"formula3");
  } //Fine caricaTabellaFormule


  /**
   * Ricavi/KM totali
   * formula2
   * @throws Exception
   */

  private void formula2() throws Exception
  {
    try
    {
      // If D01001 is zero, revenue over zero km becomes Infinity or NaN and is caught below.
      this.valoreCalcolato=CalcoliUtili.getRicavi(calcolo.getPosizione())/getDoubleValue("D01001");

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
  } //Fine formula2

  /**
   * (Ricavi+Rimb forfetari)/(KM anticipi liquidati+KM imputati personale)
   * @throws Exception
   */

  private void formula3() throws Exception
  {
    try
    {
      // The two km fields are added together before dividing. For example, (10000 + 500) / (3000 +
      // 2000) gives 2.1.
      this.valoreCalcolato=(CalcoliUtili.getRicavi(calcolo.getPosizione())+getDoubleValue("D01401"))/(getDoubleValue("D01501")+getDoubleValue("D02001"));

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
  } //Fine formula3

 /**
  * Restituisce la descrizione dell'indice. L'utente vede questa descrizione non la descrizione
  * dell indice calcolo
  */

  public String getDescrizione()
  {
    return "Resa chilometrica";
  } // fine getDescrizione()

}
