package zallavo.IDTE.studi2009.gericomotore.calcolo;

import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;
import zallavo.IDTE.studi2009.utility.MetodiUtili;

import java.lang.reflect.Method;
import java.util.Hashtable;

/**
 * Resa Giornaliera per Addetto (Resa giornaliera)
 * 
 *
 */

public class ResaGior extends Indice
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

  public ResaGior(Calcolo calcolo)
  {
    super(calcolo);
    this.caricaTabellaFormule();
    try
    {
      // The "class " prefix is stripped from toString() so that forName receives the bare
      // qualified name.
      Class c=Class.forName(this.getClass().toString().substring(6));
      // The table key is the study code plus the declaration model. A missing key causes an
      // exception that ends the run.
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
    this.tabellaFormule.put("TK28U"+this._740,"formula1"); 
    this.tabellaFormule.put("TK28U"+this._750,"formula1");
  } //Fine caricaTabellaFormule

  /**
   * (Cpsi Dichiarati-Spese per CoCoCo-COmpensi terzi)/Giorni
   *
   */

  private void formula1() throws Exception
  {
    try
    {
      // If D06101 is zero, the division gives Infinity or NaN, which becomes not calculable. For
      // example, (9000 - 1000 - 2000) / 200 gives 30.
      this.valoreCalcolato=(CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione())-CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione())-
                            CalcoliUtili.getCompensiTerziG(calcolo.getPosizione()))/getDoubleValue("D06101");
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
    return "Resa Giornaliera per Addetto";
  } // fine getDescrizione()

}
