/*
 * Computes, for one position held as a Hashtable, two ordered vectors of Double values and a list
 * of group descriptions, as a subclass of Calcolo. getAD copies coded fields from the position,
 * sums some over the local units, turns one field into a 0/1 flag and adds a weighted staff count.
 * getRegressione derives amounts through CalcoliUtili, passes several of them to
 * setValueInGericoModel, and appends them together with power terms of the instrumental-assets
 * value. In both methods the order of appends gives each value its meaning. Both log any exception
 * and return the elements gathered up to that point.
 */
package zallavo.IDTE.studi2009.gericomotore.calcolo;

import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;
import zallavo.IDTE.studi2009.utility.MetodiUtili;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Declares no fields of its own: every value comes from the position handed to the Calcolo
 * constructor, read back through inherited getters or the inherited posizione field.
 */
public class CalcoloTD22U extends Calcolo {
  /**
   * Costruttore.
   * @param posizione Hashtable : contiene i dati di una posizione.
   */
  public CalcoloTD22U(Hashtable posizione) {
    super(posizione);
  }

  /**
   * Builds a new eight-entry array on each call; the entries are plain descriptive text with no
   * codes attached.
   */
  public String[] getDescrizioniGruppiOmogenei() {
    return new String[] {
        "Imprese che producono apparecchi di illuminazione domestica",
        "Imprese di piccole dimensioni che assemblano apparecchi di illuminazione domestica",
        "Imprese di piccole dimensioni che realizzano insegne luminose",
        "Imprese monocommittenti che realizzano prodotti per l'industria illuminotecnica",
        "Imprese di piu' grandi dimensioni che producono ed installano insegne luminose",
        "Imprese che assemblano apparecchi di illuminazione domestica con prevalente vendita a privati",
        "Imprese che producono apparecchi di illuminazione domestica e componenti/semilavorati",
        "Imprese di grandi dimensioni con forte propensione all'export"};
  }

  /**
   * Calcola le variabili di addetto.
   * @return Vector
   */
  public Vector getAD() {
    // Elements are appended in a fixed order, so a value's index in the returned vector is its
    // only identity; inserting, removing or reordering a line shifts every later element.
    Vector vettAD = new Vector();
    try {
      vettAD.addElement(new Double(getDoubleValue("D03801")));
      vettAD.addElement(new Double(getDoubleValue("D01701")));
      vettAD.addElement(new Double(getDoubleValue("C00501")));
      vettAD.addElement(new Double(getDoubleValue("C00301")));
      vettAD.addElement(new Double(getDoubleValue("D03001")));
      // Unlike the neighbouring reads, this entry is not a single field of the position but a sum
      // over the local units, computed by the inherited getSommaUnitaLocali.
      vettAD.addElement(new Double(getSommaUnitaLocali("B00701") ));
      vettAD.addElement(new Double(getDoubleValue("D03802")));
      vettAD.addElement(new Double(getDoubleValue("D05701")));
      vettAD.addElement(new Double(getDoubleValue("D02701")));
      vettAD.addElement(new Double(getDoubleValue("D03401")));
      vettAD.addElement(new Double(getDoubleValue("D01801")));
      vettAD.addElement(new Double(getDoubleValue("D02001")));
      vettAD.addElement(new Double(getDoubleValue("E00901")));
      vettAD.addElement(new Double(getDoubleValue("C01201")));
      vettAD.addElement(new Double(getDoubleValue("C02201")));
      vettAD.addElement(new Double(getDoubleValue("C02001")));
      vettAD.addElement(new Double(getDoubleValue("D00701")));
      vettAD.addElement(new Double(getDoubleValue("D03201")));
      // Turns C00401 into a 0/1 indicator that yields 1 only when the field equals exactly 1, so a
      // value such as 2 or 0.5 yields 0.
      vettAD.addElement(new Double(getDoubleValue("C00401") == (double) 1 ? (double) 1 : (double) 0 ));
      vettAD.addElement(new Double(getDoubleValue("E00801")));
      vettAD.addElement(new Double(getSommaUnitaLocali("B00501") ));
      vettAD.addElement(new Double(getDoubleValue("D01001")));
      vettAD.addElement(new Double(getDoubleValue("E01001")));
      vettAD.addElement(new Double(getDoubleValue("D03601")));
      vettAD.addElement(new Double(getSommaUnitaLocali("B00801") ));
      vettAD.addElement(new Double(getDoubleValue("E00701")));
      vettAD.addElement(new Double(getDoubleValue("D03702")));
      vettAD.addElement(new Double(getDoubleValue("C00201")));
      vettAD.addElement(new Double(getDoubleValue("E01301")));
      vettAD.addElement(new Double(getDoubleValue("D02801")));
      vettAD.addElement(new Double(getDoubleValue("D03301")));
      vettAD.addElement(new Double(getDoubleValue("D02301")));
      vettAD.addElement(new Double(getDoubleValue("E01101")));
      vettAD.addElement(new Double(getDoubleValue("D05201")));
      vettAD.addElement(new Double(getDoubleValue("E00101")));
      vettAD.addElement(new Double(getDoubleValue("D03602")));
      vettAD.addElement(new Double(getDoubleValue("D03701")));
      vettAD.addElement(new Double(getDoubleValue("D02101")));
      vettAD.addElement(new Double(getDoubleValue("D01601") ));
      vettAD.addElement(new Double(getSommaUnitaLocali("B00401")));
      //Numero addetti: giornate retribuite / 312, percentuali di partecipazione / 100
      if (!isCodFisc()) {
        // Staff count: each of the nine day fields is divided by 312, A01001, A01101 and A01801
        // are added unchanged, and the six percentage fields are summed and divided by 100; for
        // example, 624 in A00101 plus 50 in A01202 gives 2 + 0.5 = 2.5.
        vettAD.addElement(new Double(getDoubleValue("A00101") / 312 +
                                     getDoubleValue("A00201") / 312 +
                                     getDoubleValue("A00301") / 312 +
                                     getDoubleValue("A00401") / 312 +
                                     getDoubleValue("A00501") / 312 +
                                     getDoubleValue("A00601") / 312 +
                                     getDoubleValue("A00701") / 312 +
                                     getDoubleValue("A00801") / 312 +
                                     getDoubleValue("A00901") / 312 +
                                     getDoubleValue("A01001") +
                                     getDoubleValue("A01101") +
                                     (getDoubleValue("A01202") +
                                      getDoubleValue("A01302") +
                                      getDoubleValue("A01402") +
                                      getDoubleValue("A01502") +
                                      getDoubleValue("A01602") +
                                      getDoubleValue("A01702")) / 100 +
                                     getDoubleValue("A01801")
                                     ));
      }
      else {
        // Same sum with 1.0 added in front when isCodFisc() is true, so the example above gives
        // 3.5; both branches must be changed together.
        vettAD.addElement(new Double(1.0 +
                                     getDoubleValue("A00101") / 312 +
                                     getDoubleValue("A00201") / 312 +
                                     getDoubleValue("A00301") / 312 +
                                     getDoubleValue("A00401") / 312 +
                                     getDoubleValue("A00501") / 312 +
                                     getDoubleValue("A00601") / 312 +
                                     getDoubleValue("A00701") / 312 +
                                     getDoubleValue("A00801") / 312 +
                                     getDoubleValue("A00901") / 312 +
                                     getDoubleValue("A01001") +
                                     getDoubleValue("A01101") +
                                     (getDoubleValue("A01202") +
                                      getDoubleValue("A01302") +
                                      getDoubleValue("A01402") +
                                      getDoubleValue("A01502") +
                                      getDoubleValue("A01602") +
                                      getDoubleValue("A01702")) / 100 +
                                     getDoubleValue("A01801")
                                     ));
      }
      // The forty reads above fill indices 0 to 39 and the staff count is index 40, so this D04201
      // value is index 41, the last of a complete 42-entry vector.
      vettAD.addElement(new Double(getDoubleValue("D04201")));
    }
    catch (Exception e) {
          // An exception ends the run.
          MetodiUtili.logEccezioni(e);
    }
    // If any read threw, the exception was logged and only the elements appended before it are
    // returned, so callers can receive fewer than 42 entries.
    return vettAD;
  }

  /**
   * Calcola le variabili esplicative della regressione.
   * @return Vector
   */
  public Vector getRegressione() {
    // The vector holds, in order: CvProd, SpeseLavDip, SpeseAcqSer, the getSociFam(8) value, four
    // powers of the instrumental-assets value and a share of CvProd; CostoProdSer goes only to the
    // model.
    Vector vettREG = new Vector();
    try {
      //Variabile 01:CVPROD
      double beni_strumentali = CalcoliUtili.getDoubleValue("VAL_BENI_STRUM",posizione);
      double CvProd = CalcoliUtili.getCvProdCond(posizione);
      // Each amount is passed to setValueInGericoModel as soon as it is computed, before any
      // vector element is added, so if a later step throws, these model values are already set
      // while the vector stays short.
      setValueInGericoModel("CvProd",CvProd);

      //Variabile 02: LAVDIP
      double SpeseLavDip = CalcoliUtili.calcolaAbbattimentoF12(posizione);
      setValueInGericoModel("SpeseLavDip",SpeseLavDip);

      double SpeseAcqSer = CalcoliUtili.getSpeseAcquistiServizi(posizione);
      setValueInGericoModel("SpeseAcqSer",SpeseAcqSer);

      double CostoProdSer = CalcoliUtili.getCostoProduzioneServizi(posizione);
      setValueInGericoModel("CostoProdSer",CostoProdSer);

      vettREG.addElement(new Double(CvProd));
      vettREG.addElement(new Double(SpeseLavDip));
      vettREG.addElement(new Double(SpeseAcqSer));
      //Variabile 04: SOCIOFAM
      vettREG.addElement(new Double(getSociFam(8)));
      // Math.pow with a fractional exponent returns NaN for a negative base, so only positive
      // values are raised and zero or negative gives 0; for 10000 the exponents 0.3, 0.5, 0.6 and
      // 0.8 give about 15.85, 100, 251.19 and 1584.89.
      if (beni_strumentali > 0.0d)
        vettREG.addElement(new Double(Math.pow(beni_strumentali,0.3d)));
      else
        vettREG.addElement(new Double(0.0d));
      // Placed between the power terms, this model update does not change the order of the vector.
      setValueInGericoModel("Beni",beni_strumentali);
      if (beni_strumentali > 0.0d)
        vettREG.addElement(new Double(Math.pow(beni_strumentali,0.5d)));
      else
        vettREG.addElement(new Double(0.0d));
      if (beni_strumentali > 0.0d)
        vettREG.addElement(new Double(Math.pow(beni_strumentali,0.6d)));
      else
        vettREG.addElement(new Double(0.0d));
      if (beni_strumentali > 0.0d)
        vettREG.addElement(new Double(Math.pow(beni_strumentali,0.8d)));
      else
        vettREG.addElement(new Double(0.0d));
      // C00301 is applied as a percentage of CvProd: a CvProd of 200000 with C00301 = 30 gives
      // 60000.
      vettREG.addElement(new Double((CvProd * getDoubleValue("C00301")) / 100));
    }
    catch (Exception e) {
          MetodiUtili.logEccezioni(e);
    }
    // After a logged exception this is the partially filled vector.
    return vettREG;
  }
}
