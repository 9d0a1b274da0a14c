/*
 * Gathers, from one position map, the ordered numeric inputs for a calculation. getAD places a
 * count from NumeroAddetti first, then local-unit sums, raw values read by key, and 0/1
 * indicators. getRegressione builds cost and asset figures through CalcoliUtili and also writes
 * several of them into the model with setValueInGericoModel. getDescrizioniGruppiOmogenei returns
 * fixed texts for seven groups. The vectors hold unlabeled Doubles, so a value's position is the
 * only thing that identifies it, and the three methods can be called in any order.
 */
package zallavo.IDTE.studi2009.gericomotore.calcolo;

import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;
import zallavo.IDTE.studi2009.utility.MetodiUtili;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Subclass of Calcolo with no state of its own; none of its methods reads anything another one
 * sets.
 */
public class CalcoloTD15U extends Calcolo
{
	/**
	 * Creates a new <code>CalcoloTD15U</code> instance.
	 *
	 * @param Posizione a <code>Hashtable</code> value
	 */
	public CalcoloTD15U(Hashtable Posizione) {
		// The map goes to Calcolo, and the inherited accessors used below read from it.
		super(Posizione);
	}

  /**
   * Ritorna le variabili relative agli Addetti a fine periodo
   *
   * @return a <code>Vector</code> value
   * @exception Exception if an error occurs
   */
  public Vector getAD() throws Exception
  {
    // The element order is the contract; any exception ends the run.
    Vector variabiliAD = new Vector();

    // If any call throws, the catch logs the exception and the method returns the elements added
    // so far, so a caller can get a shorter vector instead of an exception.
    try
      {
        NumeroAddetti oNumeroAddetti = NumeroAddetti.getInstance(1.0);
        double AD = 0;
        // isCodFisc chooses the NumeroAddetti formula for index 0: FORMULA_51 when true and
        // FORMULA_50 otherwise. Exactly one value is added either way.
        if (isCodFisc())
          {
            AD = oNumeroAddetti.calcola(oNumeroAddetti.FORMULA_51, getPosizione());
            variabiliAD.addElement(new Double(AD));
          }
        else
          {
            AD = oNumeroAddetti.calcola(oNumeroAddetti.FORMULA_50, getPosizione());
            variabiliAD.addElement(new Double(AD));
          }

        // Indices 1 to 5 are getSommaUnitaLocali sums for these five keys, in this order.
        variabiliAD.addElement(new Double(getSommaUnitaLocali("B00401")));
        variabiliAD.addElement(new Double(getSommaUnitaLocali("B00501")));
        variabiliAD.addElement(new Double(getSommaUnitaLocali("B00601")));
        variabiliAD.addElement(new Double(getSommaUnitaLocali("B00801")));
        variabiliAD.addElement(new Double(getSommaUnitaLocali("B01201")));

        variabiliAD.addElement(new Double(getDoubleValue("C00701")));

        // An exact comparison with 1 turns the stored number into a 0/1 indicator, so 0, 2 or 1.5
        // all give 0.
        if( getDoubleValue("C00901") == 1)
          {
            variabiliAD.addElement(new Double(1));
          }
        else
          {
            variabiliAD.addElement(new Double(0));
          }

        variabiliAD.addElement(new Double(getDoubleValue("C01001")));

        // C01801 is tested three times to make indicators for the values 1, 3 and 4. At most one
        // of them is 1, and a value of 2 gives 0, 0, 0.
        if( getDoubleValue("C01801") == 1)
          {
            variabiliAD.addElement(new Double(1));
          }
        else
          {
            variabiliAD.addElement(new Double(0));
          }

        if( getDoubleValue("C01801") == 3)
          {
            variabiliAD.addElement(new Double(1));
          }
        else
          {
            variabiliAD.addElement(new Double(0));
          }
        if( getDoubleValue("C01801") == 4)
          {
            variabiliAD.addElement(new Double(1));
          }
        else
          {
            variabiliAD.addElement(new Double(0));
          }

        variabiliAD.addElement(new Double(getDoubleValue("C02101")));
        variabiliAD.addElement(new Double(getDoubleValue("C02401")));
        variabiliAD.addElement(new Double(getDoubleValue("C02501")));
        variabiliAD.addElement(new Double(getDoubleValue("C02901")));

        // Seventeen D values follow as raw numbers. After the four E values, a run with no
        // exception ends with 37 elements.
        variabiliAD.addElement(new Double(getDoubleValue("D00301")));
        variabiliAD.addElement(new Double(getDoubleValue("D00801")));
        variabiliAD.addElement(new Double(getDoubleValue("D00901")));
        variabiliAD.addElement(new Double(getDoubleValue("D01001")));
        variabiliAD.addElement(new Double(getDoubleValue("D01901")));
        variabiliAD.addElement(new Double(getDoubleValue("D02001")));
        variabiliAD.addElement(new Double(getDoubleValue("D02201")));
        variabiliAD.addElement(new Double(getDoubleValue("D03501")));
        variabiliAD.addElement(new Double(getDoubleValue("D03502")));
        variabiliAD.addElement(new Double(getDoubleValue("D03601")));
        variabiliAD.addElement(new Double(getDoubleValue("D03701")));
        variabiliAD.addElement(new Double(getDoubleValue("D03702")));
        variabiliAD.addElement(new Double(getDoubleValue("D03801")));
        variabiliAD.addElement(new Double(getDoubleValue("D04401")));
        variabiliAD.addElement(new Double(getDoubleValue("D04501")));
        variabiliAD.addElement(new Double(getDoubleValue("D04701")));
        variabiliAD.addElement(new Double(getDoubleValue("D04801")));

        variabiliAD.addElement(new Double(getDoubleValue("E00101")));
        variabiliAD.addElement(new Double(getDoubleValue("E00301")));
        variabiliAD.addElement(new Double(getDoubleValue("E00401")));
        variabiliAD.addElement(new Double(getDoubleValue("E00801")));
      }
    catch (Exception e)
      {
        // The exception ends the run, so the throws clause never fires from this body.
        MetodiUtili.logEccezioni(e);
      }
    return variabiliAD;
  }

  /**
   * Ritorna un vettore con la descrizione dei gruppi omogenei
   *
   * @return a <code>String[]</code> value
   */
  public String [] getDescrizioniGruppiOmogenei()
  {
    // A new array is built on every call, so a caller that edits it does not change later results.
    String [] descrizione = new String[7];
    descrizione[0]="Imprese operanti in conto proprio specializzate nella produzione di formaggi duri con marchio del consorzio";
    descrizione[1]="Imprese operanti in conto terzi specializzate nella produzione di formaggi duri con marchio del consorzio";
    descrizione[2]="Imprese operanti in conto proprio specializzate nella produzione di formaggi freschi vaccini e bufalini";
    descrizione[3]="Imprese operanti in conto proprio con produzione diversificata di formaggi vaccini ed ovini";
    descrizione[4]="Piccole imprese con produzione prevalente di formaggi freschi e vendita diretta a privati";
    descrizione[5]="Imprese di piu' grandi dimensioni specializzate nella produzione di formaggi freschi e molli";
    descrizione[6]="Imprese di piu' grandi dimensioni con focalizzazione nella produzione di formaggi semiduri ovini e vaccini";
    return descrizione;
  }

  /**
   * Ritorna le variabili relative alla Regressione
   *
   * @return a <code>Vector</code> value
   * @exception Exception if an error occurs
   */
  public Vector getRegressione() throws Exception
  {
    double CV_PROD,CV_BUFAL;
    double CostoProdSer,m,n,SOCI_FAM;
    double soci,associati,fam;
    Vector variabiliReg = new Vector();

    try
      {
        // CV_PROD is added at index 0 and stored under CvProd. It stays in a local variable
        // because CV_BUFAL reuses it at the end.
        CV_PROD = CalcoliUtili.getCvProdCond(getPosizione());
        variabiliReg.addElement(new Double(CV_PROD));
        setValueInGericoModel("CvProd",CV_PROD);

        // CostoProdSer is only written to the model and is never added to the vector.
        CostoProdSer = CalcoliUtili.getCostoProduzioneServizi(posizione);

        setValueInGericoModel("CostoProdSer",CostoProdSer);

        // spese per lavoro dipendente abbattute
        n = CalcoliUtili.calcolaAbbattimentoF12(getPosizione());
        variabiliReg.addElement(new Double(n));
        setValueInGericoModel("SpeseLavDip",n);
        // The acquisitions figure goes to index 2 and to SpeseAcqSer. Index 3 holds the other
        // service costs, which are not stored in the model.
        variabiliReg.addElement(new Double(CalcoliUtili.getSpeseAcquistiServizi(getPosizione())));
        setValueInGericoModel("SpeseAcqSer",CalcoliUtili.getSpeseAcquistiServizi(getPosizione()));
        variabiliReg.addElement(new Double(CalcoliUtili.getAltriCostiServizi(getPosizione())));

        soci = getDoubleValue("A01602") + getDoubleValue("A01702");
        associati = getDoubleValue("A01402") + getDoubleValue("A01502");
        fam = getDoubleValue("A01202") + getDoubleValue("A01302");
        // Example: soci=250, associati=100, fam=50 gives max(0, 1.5) + 1 + 0.5 = 3.0 at index 4.
        // With soci=50, the first term is max(0, -0.5).
        SOCI_FAM = max(0,soci/100 - 1) + associati/100 + fam/100;

        variabiliReg.addElement(new Double(SOCI_FAM));

        // Indices 5 to 7 are powers 0.5, 0.6 and 0.8 of the same figure, and each is 0 when it is
        // not positive. For example, m=10000 gives 100, about 251.19 and about 1584.89.
        m=CalcoliUtili.getBeniStrumentaliMobili(getPosizione());
        if(m > 0 ){
          m=Math.pow(m,0.5);
          variabiliReg.addElement(new Double(m));
        }else{
          variabiliReg.addElement(new Double(0));
        }
        // The model key Beni receives getStock, not the beni strumentali figure used around it.
        setValueInGericoModel("Beni",CalcoliUtili.getStock(getPosizione()));
        m=CalcoliUtili.getBeniStrumentaliMobili(getPosizione());
        if(m > 0 ){
          m=Math.pow(m,0.6);
          variabiliReg.addElement(new Double(m));
        }else{
          variabiliReg.addElement(new Double(0));
        }
        m=CalcoliUtili.getBeniStrumentaliMobili(getPosizione());
        if(m > 0 ){
          m=Math.pow(m,0.8);
          variabiliReg.addElement(new Double(m));
        }else{
          variabiliReg.addElement(new Double(0));
        }
        // The last element, at index 8, is a percentage of CV_PROD. For example, CV_PROD=200000
        // and D01001=30 give 60000.
        CV_BUFAL = CV_PROD * getDoubleValue("D01001")/100;
        variabiliReg.addElement(new Double(CV_BUFAL));
      }
    catch (Exception e)
      {
        MetodiUtili.logEccezioni(e);
      }
    return variabiliReg;
  }


}
