package zallavo.IDTE.studi2009.gericomotore.calcolo;

import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;
import zallavo.IDTE.studi2009.utility.MetodiUtili;

import java.lang.reflect.Method;
import java.util.Hashtable;

/**
 * Resa del riunito (Resa del riunito)
 * 
 *
 */

public class ResaRiu extends Indice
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

  public ResaRiu(Calcolo calcolo)
  {
    super(calcolo);
    this.caricaTabellaFormule();
    try
    {
      // "class " is removed from toString() so that forName receives the qualified name.
      Class c=Class.forName(this.getClass().toString().substring(6));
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
    this.tabellaFormule.put("UK21U"+this._740,"formula1"); 
    this.tabellaFormule.put("UK21U"+this._750,"formula1");
  } //Fine caricaTabellaFormule
/**
 * 
 * (Ricavi o compensi dichiarati)/(giornate * mesi attività)
 * 
 *
 */
  private void formula1() throws Exception
  {
    try
    {
      // When tipoReddito is 2, declared fees are used, and otherwise revenue is used. The
      // denominator is the same in both cases.
      if (calcolo.tipoReddito==2)
      {
        // For example, 6000 / (20 days * 0.5 weighting) gives 600. A zero day count or zero
        // weighting produces Infinity or NaN, which is handled below.
        this.valoreCalcolato=CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione())/(this.getDoubleValue("E00501")*(calcolo.getPonderazioneMesi()));
      }else
      {
        this.valoreCalcolato=CalcoliUtili.getRicavi(calcolo.getPosizione())/(this.getDoubleValue("E00501")*(calcolo.getPonderazioneMesi()));
      }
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
    return "Resa del riunito";
  } // fine getDescrizione()

}
