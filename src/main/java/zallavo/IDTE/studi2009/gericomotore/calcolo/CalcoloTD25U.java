/*
 * Builds the same kind of results as the other Calcolo subclasses in this package. getAD computes
 * its own staff count from the A fields, adding 1.0 when isCodFisc() is true. It then appends
 * local-unit sums, two indicators derived from C00901 and a long run of C, D and E fields.
 * getRegressione sends CvProd, SpeseLavDip, Beni, CostoProdSer and SpeseAcqSer to the model and
 * builds a vector of CvProd, six fractional powers of Beni and further amounts. Each vector's
 * meaning lies in its element order, and a caught exception is logged and leaves the vector short.
 */
package zallavo.IDTE.studi2009.gericomotore.calcolo;

import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;
import zallavo.IDTE.studi2009.utility.MetodiUtili;

import java.util.Hashtable;
import java.util.Vector;

public class CalcoloTD25U
    extends Calcolo {
  /**
   * Costruttore.
   * @param posizione Hashtable
   */
  public CalcoloTD25U(Hashtable posizione) {
    super(posizione);
  }


  /**
   * Restituisce le descrizioni dei gruppi omogenei.
   * @return String[]
   */
  public String[] getDescrizioniGruppiOmogenei() {
    // Eleven descriptions, built as a new array on each call.
    return new String[] {
        "Aziende converter e semiconverter",
        "Imprese di piccole dimensioni operanti in conto terzi specializzate nella fase della rifinitura",
        "Aziende operanti in conto terzi specializzate nella fase di messa al vento",
        "Aziende specializzate nella rifinitura di pelli in pelo di pregio",
        "Aziende operanti in conto terzi specializzate nella lavorazione di pelli destinate ad usi industriali",
        "Aziende integrate operanti in conto terzi con focalizzazione sulle fasi iniziali del processo produttivo",
        "Aziende integrate di piu' grandi dimensioni operanti in conto proprio",
        "Aziende operanti in conto terzi specializzate nella lavorazione di pelli per il mercato dell'arredamento/carrozzeria",
        "Aziende operanti in conto proprio specializzate nella lavorazione di pelle ovina e caprina per i settori dell'abbigliamento e delle calzature",
        "Aziende operanti in conto terzi specializzate nella rifinitura di pelli destinate al settore delle calzature",
        "Aziende di piu' grandi dimensioni operanti in conto terzi e specializzate nelle fasi finali del ciclo produttivo"
    };
  }

  /**
   * Element order is the contract: the count comes first, then local-unit sums and position
   * fields, and a caught exception returns only what was appended before it.
   */
  public Vector getAD() {
    Vector vettAD = new Vector();
    try {
      //Numero addetti: giornate retribuite / 312, percentuali di partecipazione / 100
      if (!isCodFisc()) {
        // Day fields are divided by 312 and percentage fields by 100, and the unbraced else below
        // adds 1.0 when isCodFisc() is true; for example, 312 in A00201 plus 100 in each of A01302
        // and A01402 gives 1 + 2 = 3, or 4 in the else branch.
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
      else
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
      // Index 0 holds the count, and these three local-unit sums take indices 1 to 3.
      vettAD.addElement(new Double(getSommaUnitaLocali("B00401") ));
      vettAD.addElement(new Double(getSommaUnitaLocali("B00501") ));
      vettAD.addElement(new Double(getSommaUnitaLocali("B00701")));
      vettAD.addElement(new Double(getDoubleValue("D04101")));
      vettAD.addElement(new Double(getDoubleValue("C00101")));
      vettAD.addElement(new Double(getDoubleValue("C00201")));
      vettAD.addElement(new Double(getDoubleValue("C00601")));
      // C00901 is split into two indicators: the first is 1 only for code 1 and the next only for
      // code 5, so C00901 = 5 gives 0 then 1, and any other value gives 0 and 0.
      vettAD.addElement(new Double(getDoubleValue("C00901") == (double) 1 ? (double) 1 : (double) 0 ));
      vettAD.addElement(new Double(getDoubleValue("C00901") == (double) 5 ? (double) 1 : (double) 0 ));
      vettAD.addElement(new Double(getDoubleValue("C01001") ));
      vettAD.addElement(new Double(getDoubleValue("C01101")));
      vettAD.addElement(new Double(getDoubleValue("C01201")));
      vettAD.addElement(new Double(getDoubleValue("C01301")));
      vettAD.addElement(new Double(getDoubleValue("C01401")));
      vettAD.addElement(new Double(getDoubleValue("C01701")));
      vettAD.addElement(new Double(getDoubleValue("D00401")));
      vettAD.addElement(new Double(getDoubleValue("D00501")));
      vettAD.addElement(new Double(getDoubleValue("D00701")));
      vettAD.addElement(new Double(getDoubleValue("D01201")));
      vettAD.addElement(new Double(getDoubleValue("D01301")));
      vettAD.addElement(new Double(getDoubleValue("D01401")));
      vettAD.addElement(new Double(getDoubleValue("D01501")));
      vettAD.addElement(new Double(getDoubleValue("D01601")));
      vettAD.addElement(new Double(getDoubleValue("D01801")));
      vettAD.addElement(new Double(getDoubleValue("D01901")));
      vettAD.addElement(new Double(getDoubleValue("D02001")));
      vettAD.addElement(new Double(getDoubleValue("D02101") ));
      vettAD.addElement(new Double(getDoubleValue("D02201")));
      vettAD.addElement(new Double(getDoubleValue("D02401")));
      vettAD.addElement(new Double(getDoubleValue("D02501")));
      vettAD.addElement(new Double(getDoubleValue("D03801")));
      vettAD.addElement(new Double(getDoubleValue("D04001")));
      // The E block runs in key order from E00201 to E02001 but never reads E00301 or E01701.
      vettAD.addElement(new Double(getDoubleValue("E00201")));
      vettAD.addElement(new Double(getDoubleValue("E00401")));
      vettAD.addElement(new Double(getDoubleValue("E00501")));
      vettAD.addElement(new Double(getDoubleValue("E00601")));
      vettAD.addElement(new Double(getDoubleValue("E00701")));
      vettAD.addElement(new Double(getDoubleValue("E00801")));
      vettAD.addElement(new Double(getDoubleValue("E00901")));
      vettAD.addElement(new Double(getDoubleValue("E01001")));
      vettAD.addElement(new Double(getDoubleValue("E01101")));
      vettAD.addElement(new Double(getDoubleValue("E01201")));
      vettAD.addElement(new Double(getDoubleValue("E01301")));
      vettAD.addElement(new Double(getDoubleValue("E01401")));
      vettAD.addElement(new Double(getDoubleValue("E01501")));
      vettAD.addElement(new Double(getDoubleValue("E01601")));
      vettAD.addElement(new Double(getDoubleValue("E01801") ));
      vettAD.addElement(new Double(getDoubleValue("E01901") ));
      vettAD.addElement(new Double(getDoubleValue("E02001") ));
      // The D fields resume after the E block, so a field's position in the vector does not follow
      // key order.
      vettAD.addElement(new Double(getDoubleValue("D02601") ));
      vettAD.addElement(new Double(getDoubleValue("D02801") ));
      vettAD.addElement(new Double(getDoubleValue("D03001") ));
      vettAD.addElement(new Double(getDoubleValue("D03101") ));
      vettAD.addElement(new Double(getDoubleValue("D03201") ));
      vettAD.addElement(new Double(getDoubleValue("D03401") ));
      vettAD.addElement(new Double(getDoubleValue("D03501") ));
      // D04201 is the last element: 1 count, 3 sums and 54 field reads make a complete vector of
      // 58 entries.
      vettAD.addElement(new Double(getDoubleValue("D04201")));
    }
    catch (Exception e) {
          // An exception ends the run.
          MetodiUtili.logEccezioni(e);
    }
    return vettAD;
  }

  public Vector getRegressione() {
    // Vector order: CvProd, six powers of Beni, getColNew(8), getSociNew(8), SpeseLavDip, then
    // SpeseAcqSer; CostoProdSer and Beni itself go only to the model.
    Vector vettREG = new Vector();
    try {
      double CvProd = CalcoliUtili.getCvProdCond(posizione);
      // CvProd, SpeseLavDip, Beni and CostoProdSer are passed to the model before any element is
      // added, so a later exception leaves them set while the vector stays short or empty.
      setValueInGericoModel("CvProd",CvProd);

      double SpeseLavDip = CalcoliUtili.calcolaAbbattimentoF12(posizione);
      setValueInGericoModel("SpeseLavDip",SpeseLavDip);

      // Read directly under VAL_BENI_STRUM from the inherited posizione field.
      double Beni = CalcoliUtili.getDoubleValue("VAL_BENI_STRUM",posizione);
      setValueInGericoModel("Beni",Beni);

      //CostoProdSer
      double CostoProdSer = CalcoliUtili.getCostoProduzioneServizi(posizione);
      setValueInGericoModel("CostoProdSer",CostoProdSer);

      vettREG.addElement(new Double(CvProd));
      // Each power term is guarded because Math.pow with a fractional exponent returns NaN for a
      // negative base, and zero or negative gives 0; for Beni = 10000 the exponents 0.5, 0.4, 0.6,
      // 0.7, 0.8 and 0.9 give about 100, 39.81, 251.19, 630.96, 1584.89 and 3981.07, in that
      // order.
      if (Beni > 0.0)
        vettREG.addElement(new Double(Math.pow(Beni, 0.5)));
      else
        vettREG.addElement(new Double(0.0));
      if (Beni > 0.0)
        vettREG.addElement(new Double(Math.pow(Beni, 0.4)));
      else
        vettREG.addElement(new Double(0.0));
      if (Beni > 0.0)
        vettREG.addElement(new Double(Math.pow(Beni, 0.6)));
      else
        vettREG.addElement(new Double(0.0));
      if (Beni > 0.0)
        vettREG.addElement(new Double(Math.pow(Beni, 0.7)));
      else
        vettREG.addElement(new Double(0.0));
      if (Beni > 0.0)
        vettREG.addElement(new Double(Math.pow(Beni, 0.8)));
      else
        vettREG.addElement(new Double(0.0));
      if (Beni > 0.0)
        vettREG.addElement(new Double(Math.pow(Beni, 0.9)));
      else
        vettREG.addElement(new Double(0.0));

      // Both values come from inherited methods called with 8 and are added to the vector only,
      // never to the model.
      vettREG.addElement(new Double(getColNew(8)));
      vettREG.addElement(new Double(getSociNew(8)));
      vettREG.addElement(new Double(SpeseLavDip));
      vettREG.addElement(new Double(CalcoliUtili.getSpeseAcquistiServizi(posizione)));
      // SpeseAcqSer is the only model value set after its vector entry, and
      // getSpeseAcquistiServizi is called a second time to supply it.
      setValueInGericoModel("SpeseAcqSer",CalcoliUtili.getSpeseAcquistiServizi(posizione));
    }
    catch (Exception e) {
          MetodiUtili.logEccezioni(e);
    }
    // After a logged exception this is the partly filled vector.
    return vettREG;
  }
}
