package zallavo.IDTE.studi2009.gericomotore.calcolo;

import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;
import zallavo.IDTE.studi2009.utility.MetodiUtili;

import java.lang.reflect.Method;
import java.util.Hashtable;

/**
 * Resa del capitale rispetto al valore aggiunto(Resa di capitale)
 * 
 *
 */

public class ResaCapVal extends Indice
{
  /**
   * Tabella contenente l'associazione fra il codice studio
   * e il metodo di calcolo. Il codice studio viene concatenato
   * al modello di dichiarazione
   */

  private Hashtable<String, String> tabellaFormule=new Hashtable<String, String>();

  /**
   * Costruttore della classe
   */

  public ResaCapVal(Calcolo calcolo)
  {
    super(calcolo);
    this.caricaTabellaFormule();
    try
    {
      // Class.toString() returns "class " plus the fully qualified name, so substring(6) drops
      // that six-character prefix before Class.forName resolves the concrete subclass.
      Class c=Class.forName(this.getClass().toString().substring(6));
      // The lookup key is the study code followed by the declaration model, as in
      // caricaTabellaFormule. If the key is absent, get returns null, getDeclaredMethod throws, and
      // the error ends the run.
      Method m=c.getDeclaredMethod(this.tabellaFormule.get(calcolo.getCodiceStudio()+this.modelloDichiarazione));
      // The formula is private, and invoke succeeds because the caller is this same class. A new
      // formula must be declared here with no parameters and its name must match the table entry
      // exactly.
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
    // Each study code is registered twice, once for each declaration model, and both entries point
    // to the same formula.
    tabellaFormule.put("TD44U"+this._740,"formula1");
    tabellaFormule.put("TD44U"+this._750,"formula1");

    tabellaFormule.put("UD12U"+this._740,"formula1");
    tabellaFormule.put("UD12U"+this._750,"formula1");

    tabellaFormule.put("UD10B"+this._740,"formula1");
    tabellaFormule.put("UD10B"+this._750,"formula1");

    tabellaFormule.put("UD06U"+this._740,"formula1");
    tabellaFormule.put("UD06U"+this._750,"formula1");
    
    tabellaFormule.put("UD14U"+this._740,"formula1");
    tabellaFormule.put("UD14U"+this._750,"formula1");
    
    tabellaFormule.put("UD07A"+this._740,"formula1");
    tabellaFormule.put("UD07A"+this._750,"formula1");
    
    tabellaFormule.put("TD39U"+this._740,"formula1");
    tabellaFormule.put("TD39U"+this._750,"formula1");
    
    tabellaFormule.put("TD40U"+this._740,"formula1");
    tabellaFormule.put("TD40U"+this._750,"formula1");
    
    tabellaFormule.put("TD49U"+this._740,"formula1");
    tabellaFormule.put("TD49U"+this._750,"formula1");

    tabellaFormule.put("UD01U"+this._740,"formula1");
    tabellaFormule.put("UD01U"+this._750,"formula1");

    tabellaFormule.put("UD34U"+this._740,"formula1");
    tabellaFormule.put("UD34U"+this._750,"formula1");

    tabellaFormule.put("UD18U"+this._740,"formula1");
    tabellaFormule.put("UD18U"+this._750,"formula1");

    tabellaFormule.put("TD46U"+this._740,"formula1"); 
    tabellaFormule.put("TD46U"+this._750,"formula1"); 

    tabellaFormule.put("UD08U"+this._740,"formula1"); 
    tabellaFormule.put("UD08U"+this._750,"formula1");

    tabellaFormule.put("TD41U"+this._740,"formula1");
    tabellaFormule.put("TD41U"+this._750,"formula1");

    tabellaFormule.put("TD42U"+this._740,"formula1");
    tabellaFormule.put("TD42U"+this._750,"formula1");

    tabellaFormule.put("TD43U"+this._740,"formula1");
    tabellaFormule.put("TD43U"+this._750,"formula1");
    
    tabellaFormule.put("TG96U"+this._740,"formula1"); 
    tabellaFormule.put("TG96U"+this._750,"formula1");


    tabellaFormule.put("UD07B"+this._740,"formula1");
    tabellaFormule.put("UD07B"+this._750,"formula1");

    tabellaFormule.put("UD13U"+this._740,"formula1");
    tabellaFormule.put("UD13U"+this._750,"formula1");

    tabellaFormule.put("UD02U"+this._740,"formula1");
    tabellaFormule.put("UD02U"+this._750,"formula1");

    tabellaFormule.put("UD03U"+this._740,"formula1");
    tabellaFormule.put("UD03U"+this._750,"formula1");

    tabellaFormule.put("UD04A"+this._740,"formula1");
    tabellaFormule.put("UD04A"+this._750,"formula1");

    tabellaFormule.put("UD04B"+this._740,"formula1"); 
    tabellaFormule.put("UD04B"+this._750,"formula1");

    tabellaFormule.put("UD09A"+this._740,"formula1");
    tabellaFormule.put("UD09A"+this._750,"formula1");

    tabellaFormule.put("UD09B"+this._740,"formula1"); 
    tabellaFormule.put("UD09B"+this._750,"formula1");

    tabellaFormule.put("UD16U"+this._740,"formula1");
    tabellaFormule.put("UD16U"+this._750,"formula1");

    tabellaFormule.put("UD19U"+this._740,"formula1");
    tabellaFormule.put("UD19U"+this._750,"formula1");

    tabellaFormule.put("UD20U"+this._740,"formula1"); 
    tabellaFormule.put("UD20U"+this._750,"formula1");

    tabellaFormule.put("UD21U"+this._740,"formula1");
    tabellaFormule.put("UD21U"+this._750,"formula1");

    tabellaFormule.put("UD24U"+this._740,"formula1"); 
    tabellaFormule.put("UD24U"+this._750,"formula1");

    tabellaFormule.put("UD26U"+this._740,"formula1");
    tabellaFormule.put("UD26U"+this._750,"formula1");

    tabellaFormule.put("UD27U"+this._740,"formula1"); 
    tabellaFormule.put("UD27U"+this._750,"formula1");

    tabellaFormule.put("UD28U"+this._740,"formula1");
    tabellaFormule.put("UD28U"+this._750,"formula1");

    tabellaFormule.put("UD32U"+this._740,"formula1");
    tabellaFormule.put("UD32U"+this._750,"formula1");

    tabellaFormule.put("UD33U"+this._740,"formula1"); 
    tabellaFormule.put("UD33U"+this._750,"formula1");

    tabellaFormule.put("UD35U"+this._740,"formula1");
    tabellaFormule.put("UD35U"+this._750,"formula1");

    tabellaFormule.put("UD38U"+this._740,"formula1"); 
    tabellaFormule.put("UD38U"+this._750,"formula1");

    tabellaFormule.put("UD47U"+this._740,"formula1"); 
    tabellaFormule.put("UD47U"+this._750,"formula1");
    
    tabellaFormule.put("UG31U"+this._740,"formula1"); 
    tabellaFormule.put("UG31U"+this._750,"formula1");

  } //Fine caricaTabellaFormule

  /**
   * (prodotto - cv- cv prod-acquisti-servizi- altri costi- god beni terzi- oneri div- compon negative)/(beni mob* mesi attività)
   *
   */

  private void formula1() throws Exception
  {
    try
    {
    	// A negative delta is clamped to zero, so it can never raise the numerator.
    	double cvProd=Math.max(CalcoliUtili.getCvProdDeltaArt93(calcolo.getPosizione()),0);
    	double numeratore=CalcoliUtili.getRicavi(calcolo.getPosizione())+
    			(CalcoliUtili.getRicaviAggi(calcolo.getPosizione())-CalcoliUtili.getCvAggi(calcolo.getPosizione()))
    			-cvProd
    			-CalcoliUtili.getSpeseAcquistiServizi(calcolo.getPosizione())
    			-CalcoliUtili.getAltriCostiServizi(calcolo.getPosizione())
    			-this.getGodBeniTer(calcolo.getPosizione())
    			-CalcoliUtili.getOneriDiversi(calcolo.getPosizione())
    			-CalcoliUtili.getComponentiNegativeNettoUtili(calcolo.getPosizione());
    	// Negative movable assets count as zero, which makes the denominator zero. The resulting
    	// NaN or Infinity is then treated as not calculable. For example, 1200 in assets times 0.5
    	// month weighting gives 600.
    	double denominatore=Math.max(CalcoliUtili.getBeniStrumentaliMobili(calcolo.getPosizione()),0)
    			*(calcolo.getPonderazioneMesi());
    	// Floating-point division by zero does not throw, so the NaN and Infinity check below is
    	// what catches a missing denominator.
    	this.valoreCalcolato=numeratore/denominatore;
    	if (Double.isNaN(this.valoreCalcolato)||Double.isInfinite(this.valoreCalcolato))
    	{
    		throw new ArithmeticException();
    	}
    	// The sign flag is set in addition to the range check, not instead of it. A negative value
    	// can be flagged both negative and incoherent.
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
       // When the index cannot be computed, the value is forced to zero and marked both not
       // calculable and incoherent.
       this.valoreCalcolato=0;
       this.calcolabile=1;
       this.coerente=1;
    }
  } //Fine formula1
  
  /**
   * Calcolo Spese per godim beni di terzi da considerare ai beni -locazioni finanziarie
   * @return le spese per godimento beni di terzi al netto delle locazioni finanziarie, mai negative
   */
  public double getGodBeniTer(Hashtable posizione)
  {
	  double cosGod=0;
	  try{
		  // Finance-lease charges are subtracted from the third-party asset costs, and the result
		  // is floored at zero. For example, 500 - 700 gives 0. The posizione parameter is
		  // ignored, and the calculation's own posizione is read instead.
		  cosGod=Math.max(0, CalcoliUtili.getDoubleValue("COSTO_GOD_BENI_TER", calcolo.getPosizione())
				  -CalcoliUtili.getDoubleValue("CONT_COSTO_GOD_BENI_TER_LOC_FIN", calcolo.getPosizione()));
		  
	  }catch(Exception ex)
	  {
		  // A failure ends the run.
		  MetodiUtili.logEccezioni(ex);
	  }
	  return cosGod;
  }

 /**
  * Restituisce la descrizione dell'indice. L'utente vede questa descrizione non la descrizione
  * dell indice calcolo
  */

  public String getDescrizione()
  {
    return "Resa del capitale rispetto al valore aggiunto";
  } // fine getDescrizione()

}
