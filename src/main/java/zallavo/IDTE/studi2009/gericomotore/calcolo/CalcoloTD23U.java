/*
 * Supplies a Calcolo subclass for one position. getAD puts a staff count from NumeroAddetti first,
 * followed by local-unit sums and position fields. getRegressione appends CalcoliUtili amounts and
 * power terms of the movable instrumental assets, passing several amounts to
 * setValueInGericoModel. In each vector the element order carries the meaning; an exception in
 * either method is logged, and the method returns the vector filled up to that point.
 */
package zallavo.IDTE.studi2009.gericomotore.calcolo;

import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;
import zallavo.IDTE.studi2009.utility.MetodiUtili;

import java.util.Hashtable;
import java.util.Vector;

public class CalcoloTD23U
    extends Calcolo {
  /**
   * Costruttore.
   * @param posizione Hashtable
   */
  public CalcoloTD23U(Hashtable posizione) {
    super(posizione);
  }

  /**
   * Calcola le variabili di addetto.
   * @throws Exception
   * @return Vector
   */
  public Vector getAD() throws Exception {
    Vector variabiliAD = new Vector();
    try {
      // NumeroAddetti is obtained with 1.0 as its argument; the staff count goes first in the
      // vector, using FORMULA_51 when isCodFisc() is true and FORMULA_50 otherwise, both applied
      // to the same position.
      NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1.0);
      if (super.isCodFisc()) {
        double n = numeroAddetti.calcola(numeroAddetti.FORMULA_51, getPosizione());
        variabiliAD.addElement(new Double(n));
      }
      else {
        double n = numeroAddetti.calcola(numeroAddetti.FORMULA_50, getPosizione());
        variabiliAD.addElement(new Double(n));
      }
      // Three local-unit sums follow, then single position fields copied one-to-one; the keys
      // ending in _NEW are distinct position keys from the plain D codes.
      variabiliAD.addElement(new Double(getSommaUnitaLocali("B00401")));
      variabiliAD.addElement(new Double(getSommaUnitaLocali("B00801")));
      variabiliAD.addElement(new Double(getSommaUnitaLocali("B00901")));
      variabiliAD.addElement(new Double(getDoubleValue("C00401")));
      variabiliAD.addElement(new Double(getDoubleValue("C01201")));
      variabiliAD.addElement(new Double(getDoubleValue("C01301")));
      variabiliAD.addElement(new Double(getDoubleValue("C01401")));
      variabiliAD.addElement(new Double(getDoubleValue("C01501")));
      variabiliAD.addElement(new Double(getDoubleValue("C01601")));
      variabiliAD.addElement(new Double(getDoubleValue("C01701") ));
      variabiliAD.addElement(new Double(getDoubleValue("C02201")));
      variabiliAD.addElement(new Double(getDoubleValue("C02501")));
      variabiliAD.addElement(new Double(getDoubleValue("D00701_NEW")));
      variabiliAD.addElement(new Double(getDoubleValue("D00801_NEW") ));
      variabiliAD.addElement(new Double(getDoubleValue("D00901_NEW")));
      variabiliAD.addElement(new Double( getDoubleValue("D01001_NEW")));
      variabiliAD.addElement(new Double( getDoubleValue("D01101_NEW")));
      variabiliAD.addElement(new Double( getDoubleValue("D01201_NEW") ));
      variabiliAD.addElement(new Double( getDoubleValue("D01301_NEW")));
      variabiliAD.addElement(new Double( getDoubleValue("D01501")));
      variabiliAD.addElement(new Double( getDoubleValue("D01601")));
      variabiliAD.addElement(new Double( getDoubleValue("D01701")));
      variabiliAD.addElement(new Double( getDoubleValue("D01901")));
      // Four E fields are added together into one element, so they occupy a single index rather
      // than four.
      variabiliAD.addElement(new Double( getDoubleValue("E00401") +
                                        getDoubleValue("E00701") +
                                        getDoubleValue("E01001") +
                                        getDoubleValue("E01301")
                                        ));
      variabiliAD.addElement(new Double( getDoubleValue("E01501")));
    }
    catch (Exception e) {
          // Although the method declares Exception, failures are caught here and end the run.
          MetodiUtili.logEccezioni(e);
    }
    // Holds only the entries appended before a caught exception, if one occurred.
    return variabiliAD;
  }

  /**
   * Calcola le descrizioni dei gruppi omogenei.
   * @return String[]
   */
  public String[] getDescrizioniGruppiOmogenei() {
    // Six descriptions, returned in a new array on each call.
    return new String[] {
        "Laboratori di corniciai con attivita' di riparazione e restauro",
        "Imprese specializzate nella produzione di cornici in serie",
        "Laboratori di corniciai di tipo tradizionale",
        "Imprese di piu' grandi dimensioni che effettuano produzione di cornici su misura",
        "Laboratori di corniciai tradizionali che effettuano anche produzione di cornici in serie",
        "Laboratori di corniciai con attivita' di vendita di dipinti, grafica d'autore, stampe e poster"
    };
  }

  /**
   * Calcola le variabili esplicative della regressione.
   * @throws Exception
   * @return Vector
   */
  public Vector getRegressione() throws Exception {
    Vector variabiliReg = new Vector();
    try {
      //Variabile 01: CVPROD
      double CV = CalcoliUtili.getCvProdCond(getPosizione());
      variabiliReg.addElement(new Double(CV));
      setValueInGericoModel("CvProd",CV);
      // CostoProdSer goes only to the model, while the getAltriCostiServizi amount below goes only
      // to the vector.
      setValueInGericoModel("CostoProdSer",CalcoliUtili.
                            getCostoProduzioneServizi(getPosizione()));
      double m = CalcoliUtili.getSpeseAcquistiServizi(getPosizione());
      variabiliReg.addElement(new Double(m));
      setValueInGericoModel("SpeseAcqSer",m);
      m = CalcoliUtili.getAltriCostiServizi(getPosizione());
      variabiliReg.addElement(new Double(m));
      m = CalcoliUtili.calcolaAbbattimentoF12(getPosizione());
      variabiliReg.addElement(new Double(m));
      setValueInGericoModel("SpeseLavDip",m);
      // The guard keeps a fractional power of a negative value from producing NaN; for 10000 the
      // exponents 0.4, 0.5 and 0.7 give about 39.81, 100 and 630.96.
      m = CalcoliUtili.getBeniStrumentaliMobili(getPosizione());
      if (m > 0.0)
        variabiliReg.addElement(new Double(Math.pow(m, 0.4)));
      else
        variabiliReg.addElement(new Double(0.0));
      // The model's Beni value comes from getStock, not from the movable-assets value used in the
      // power terms.
      setValueInGericoModel("Beni",CalcoliUtili.getStock(getPosizione()));
      // Fetched again for each power term instead of reusing the value already in m.
      m = CalcoliUtili.getBeniStrumentaliMobili(getPosizione());
      if (m > 0.0)
        variabiliReg.addElement(new Double(Math.pow(m, 0.5)));
      else
        variabiliReg.addElement(new Double(0.0));
      m = CalcoliUtili.getBeniStrumentaliMobili(getPosizione());
      if (m > 0.0)
        variabiliReg.addElement(new Double(Math.pow(m, 0.7)));
      else
        variabiliReg.addElement(new Double(0.0));
      variabiliReg.addElement(new Double(getSociFam(8)));
    }
    catch (Exception e) {
          MetodiUtili.logEccezioni(e);
    }
    return variabiliReg;
  }
}
