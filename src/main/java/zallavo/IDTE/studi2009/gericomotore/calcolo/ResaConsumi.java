package zallavo.IDTE.studi2009.gericomotore.calcolo;

import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;
import zallavo.IDTE.studi2009.utility.MetodiUtili;

import java.lang.reflect.Method;
import java.util.Hashtable;

/**
 * Resa dei consumi di energia elettrica
 */

public class ResaConsumi extends Indice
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

  public ResaConsumi(Calcolo calcolo)
  {
    super(calcolo);
    this.caricaTabellaFormule();
    try
    {
      // substring(6) removes the "class " prefix that Class.toString() adds to the qualified name.
      Class c=Class.forName(this.getClass().toString().substring(6));
      // If the study code and model key is not in the table, the null name makes the lookup fail,
      // and the exception ends the run.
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
    this.tabellaFormule.put("UG67U"+this._740,"formula1"); 
    this.tabellaFormule.put("UG67U"+this._750,"formula1");

    // Both UG34U and UG36U divide by the value summed under B00301 rather than B00401.
    this.tabellaFormule.put("UG34U"+this._740,"formula2"); 
    this.tabellaFormule.put("UG34U"+this._750,"formula2");

    this.tabellaFormule.put("UG36U"+this._740,"formula2"); 
    this.tabellaFormule.put("UG36U"+this._750,"formula2");

    this.tabellaFormule.put("UG37U"+this._740,"formula1"); 
    this.tabellaFormule.put("UG37U"+this._750,"formula1");
    
    
  } //Fine caricaTabellaFormule

  /**
   * (RICAVI+RIC AGGIUNTIVI-CV AGGIUNTIVI)/KwH consumati
   * Resa dei consumi
   * @throws Exception
   */

  private void formula1() throws Exception
  {
    try
    {
      double numeratore=CalcoliUtili.getRicavi(calcolo.getPosizione())+(CalcoliUtili.getRicaviAggi(calcolo.getPosizione())-CalcoliUtili.getCvAggi(calcolo.getPosizione()));
      // The denominator is the kWh figure summed across all local units. A zero total yields NaN
      // or Infinity, which is handled below.
      double denominatore=calcolo.getSommaUnitaLocali("B00401");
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
   * (RICAVI+RIC AGGIUNTIVI-CV AGGIUNTIVI)/Prodotto Acqua Potabile
   * @throws Exception
   */

  private void formula2() throws Exception
  {
    try
    {
      double numeratore=CalcoliUtili.getRicavi(calcolo.getPosizione())+CalcoliUtili.getRicaviAggi(calcolo.getPosizione())-CalcoliUtili.getCvAggi(calcolo.getPosizione());
      double denominatore=calcolo.getSommaUnitaLocali("B00301");
      // With a zero denominator, dividing 1000 by 0 gives Infinity rather than an exception, so
      // the explicit check converts it to the not-calculable state.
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
  } //Fine formula2

  /**
   * Restituisce la descrizione dell'indice. L'utente vede questa descrizione non la descrizione
   * dell indice calcolo
   */

  public String getDescrizione()
  {
    return "Resa dei consumi di energia elettrica";
  } // fine getDescrizione()

}
