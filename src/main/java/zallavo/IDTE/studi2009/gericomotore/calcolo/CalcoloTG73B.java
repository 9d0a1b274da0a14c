/*
 * Builds the TG73B inputs for one position as two vectors whose slots are read by index, so every
 * value is added in a fixed order. getAD gives the classification values and getRegressione the
 * regression values. Which values enter depends on getTipoReddito (1 or 2), and in getAD also on
 * isCodFisc. getRegressione also writes derived amounts into the model through
 * setValueInGericoModel as it fills its vector. getDescrizioniGruppiOmogenei returns the fourteen
 * group labels.
 */
package zallavo.IDTE.studi2009.gericomotore.calcolo;

import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;
import zallavo.IDTE.studi2009.gericomotore.common.GestisciFormule;
import zallavo.IDTE.studi2009.utility.MetodiUtili;

import java.util.Hashtable;
import java.util.Vector;

public class CalcoloTG73B extends Calcolo {

  public CalcoloTG73B(Hashtable posizione) {
    super(posizione);}

  /**
   * Entries are positional, so their order must not change. Any exception ends the run.
   */
  public Vector getAD() throws Exception {
    // A failure in any step is logged by the catch below, and the vector built up to that point is
    // returned instead of the exception being thrown.
    Vector variabiliAD = new Vector();
    try {
      double valore = 0d;
      double ricavi = 0d;
      NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1.0d);
      // Picks the NumeroAddetti formula from the four combinations of income type 1 or 2 and
      // isCodFisc. Any other getTipoReddito leaves valore at 0, which the check below turns into
      // 1.
      if (getTipoReddito() == 1 && isCodFisc()) {
        valore = numeroAddetti.calcola(numeroAddetti.FORMULA_4,
                                       getPosizione());
      }
      else if (getTipoReddito() == 1 && !isCodFisc()) {
        valore = numeroAddetti.calcola(numeroAddetti.FORMULA_9,
                                       getPosizione(), 1.0d);
      }
      else if (getTipoReddito() == 2 && isCodFisc()) {
        valore = numeroAddetti.calcolaProfessionisti(numeroAddetti.FORMULA_63,
          true,
          40d,
          45d, "MD04601",
          "MD04701", "",
          getPosizione(), false);
      }
      else if (getTipoReddito() == 2 && !isCodFisc()) {
        // Same call as the codFisc branch, except that the flag is false and "A00601" is passed as
        // an extra field code.
        valore = numeroAddetti.calcolaProfessionisti(numeroAddetti.FORMULA_63,
          false,
          40d,
          45d,
          "MD04601",
          "MD04701", "A00601",
          getPosizione(), false);
      }
      //in mancanza di addetti se ne considera comunque uno
      if (valore == 0) {
        valore = 1;
      }
      variabiliAD.addElement(new Double(valore));
      // Slots 2 to 6 copy D00601, D00701, D00901, D01001 and D01101 unchanged. D00801 is left out
      // here but counts in the test further down.
      variabiliAD.addElement(new
                             Double(getDoubleValue("D00601")));
      variabiliAD.addElement(new
                             Double(getDoubleValue("D00701")));
      variabiliAD.addElement(new
                             Double(getDoubleValue("D00901")));
      variabiliAD.addElement(new
                             Double(getDoubleValue("D01001")));
      variabiliAD.addElement(new
                             Double(getDoubleValue("D01101")));
      // D01201 and D01301 share one slot as their sum.
      variabiliAD.addElement(new
                             Double(getDoubleValue("D01201") + getDoubleValue("D01301")));
      variabiliAD.addElement(new Double(getDoubleValue("D01401")));
      valore = 0d;
      // D01701 counts only when D01001 is positive. Otherwise the slot holds 0, so the position
      // stays filled.
      if (getDoubleValue("D01001") > 0) {
        valore = getDoubleValue("D01701");}
      variabiliAD.addElement(new
                             Double(valore));
      valore = 0d;
      // The four fields D00601 to D00901 are summed only to decide whether D01801 + D01901 is
      // taken. For example, if all four are zero the slot is 0 even when D01801 is set.
      if (getDoubleValue("D00601") + getDoubleValue("D00701") +
          getDoubleValue("D00801") +
          getDoubleValue("D00901") > 0) {
        valore = (getDoubleValue("D01801") +
                  getDoubleValue("D01901"));
      }
      variabiliAD.addElement(new Double(valore));

      variabiliAD.addElement(new
                             Double(getDoubleValue("D02101")));
      variabiliAD.addElement(new
                             Double(getDoubleValue("D02201")));

      // The expression is evaluated over the position's fields. For example, the four percentages
      // totalling 50 with D01201 + D01301 = 200 give 100.
      variabiliAD.addElement(new
                             Double(GestisciFormule.calcolaEspressione("(D02601+D02701+D02801+D02901)*(D01201+D01301)/100",
          getPosizione())));

      // For income type 1 the next three slots hold D03501, D03601 and D03801 as percentages of
      // getRicavi. For example, 5000 over 100000 gives 5. Revenue that is zero or negative gives 0
      // instead of a division.
      if (getTipoReddito() == 1) {
        valore = 0d;
        ricavi = CalcoliUtili.getRicavi(getPosizione());
        if (ricavi > 0) {
          valore = getDoubleValue("D03501") / ricavi * 100;
        }
        variabiliAD.addElement(new
                               Double(valore));

        valore = 0d;
        if (ricavi > 0) {
          valore = getDoubleValue("D03601") / ricavi * 100;
        }
        variabiliAD.addElement(new
                               Double(valore));

        valore = 0d;
        if (ricavi > 0) {
          valore = getDoubleValue("D03801") / ricavi * 100;
        }
        variabiliAD.addElement(new
                               Double(valore));
      }
      else if (getTipoReddito() == 2) {
        // Income type 2 fills the same three slots with zeros, so the later entries keep their
        // index. Any other income type adds nothing here, which moves the later entries up three
        // places.
        variabiliAD.addElement(new
                               Double(0));
        variabiliAD.addElement(new
                               Double(0));
        variabiliAD.addElement(new
                               Double(0));
      }

      // Only D04903 is divided by 312 before D04901 is added. For example, D04901 = 2 and D04903 =
      // 624 give 4.
      variabiliAD.addElement(new
                             Double(getDoubleValue("D04901") + getDoubleValue("D04903") / 312d));
      // The last four slots copy E00101, E00401, E00501 and E00601 as read.
      variabiliAD.addElement(new Double(getDoubleValue("E00101")));
      variabiliAD.addElement(new Double(getDoubleValue("E00401")));
      variabiliAD.addElement(new Double(getDoubleValue("E00501")));
      variabiliAD.addElement(new Double(getDoubleValue("E00601")));
    }
    catch (Exception e) {
      MetodiUtili.logEccezioni(e);
    }
    return variabiliAD;
  }

  public String[] getDescrizioniGruppiOmogenei() {
    String[] descr = {
        "Operatori doganali di piccole dimensioni",
        "Spedizionieri che operano ex art. 1737 del codice civile",
        "Spedizionieri marittimi",
        "Intermediari dei trasporti",
        "Spedizionieri stradali che impiegano veicoli nella propria disponibilita'",
        "Spedizionieri",
        "Agenzie marittime",
        "Spedizionieri marittimi che operano ex art. 1737 del codice civile",
        "Spedizionieri stradali che operano ex art. 1737 del codice civile",
        "Corrieri che operano in ambito urbano",
        "Spedizionieri stradali",
        "Spedizionieri aerei",
        "Corrieri che operano in ambito extra-urbano (prevalentemente regionale)",
        "Operatori doganali di grandi dimensioni"};
    return descr;}

  public Vector getRegressione() throws Exception {
    // Uses the same logging catch as getAD, so a failure returns the entries added so far.
    Vector variabiliReg = new Vector();
    try {
      double valore = 0d;
      int tipoReddito = getTipoReddito();
      double CVPROD= 0d;
      double CVPROSE= 0d;
      double CVP_CAR = 0d;
      double beniStrum = 0d;
      double SPSLAV_A = 0d;
      double ALCON_A = 0d;
      // Income type 1 adds 21 entries and type 2 adds five. Any other type returns an empty
      // vector.
      if (tipoReddito == 1) {
        double speseLavDip = new Double(CalcoliUtili.calcolaAbbattimentoF12(getPosizione())).doubleValue();
        beniStrum = CalcoliUtili.getBeniStrumentaliMobili(getPosizione());
        CVPROD = CalcoliUtili.getCvProdCond(getPosizione());
        // The vector gets CVPROD floored at 0, while the model's "CvProd" gets the raw value,
        // which may be negative.
        variabiliReg.addElement(new Double(Math.max(CVPROD, 0.0d)));
        setValueInGericoModel("CvProd", CVPROD);
        setValueInGericoModel("CostoProdSer", CalcoliUtili.getCostoProduzioneServizi(getPosizione()));
        setValueInGericoModel("SpeseAcqSer", CalcoliUtili.getSpeseAcquistiServizi(getPosizione()));
        setValueInGericoModel("SpeseLavDip", speseLavDip);
        setValueInGericoModel("Beni", CalcoliUtili.getStock(getPosizione()));
        variabiliReg.addElement(new Double(CalcoliUtili.getSpeseAcquistiServizi(getPosizione())));
        CVPROSE = CalcoliUtili.getCvProse(getPosizione());

       // When getCvProd, not getCvProdCond, is negative, CVPROSE is replaced by
       // getSpeseAcquistiServizi. The replaced value feeds the next slot and the seven caps below.
       double CV_PROD = CalcoliUtili.getCvProd(getPosizione());
       if (CV_PROD < 0)
            CVPROSE = CalcoliUtili.getSpeseAcquistiServizi(getPosizione());

        variabiliReg.addElement(new Double(CVPROSE));
        variabiliReg.addElement(new Double(getDoubleValue("MD03801")));
        // CVP_CAR starts from a fresh getCvProse, so the replacement above does not reach it.
        // MD03801 is subtracted and the result is floored at 0.
        CVP_CAR = CalcoliUtili.getCvProse(getPosizione()) - getDoubleValue("MD03801");
        variabiliReg.addElement(new Double(Math.max(CVP_CAR, 0.0d)));
        variabiliReg.addElement(new Double(speseLavDip));
        variabiliReg.addElement(new Double(Math.max(0, beniStrum)));
        valore = 0d;
        // The three powers are taken only when beniStrum is positive, because Math.pow of a
        // negative base with a fractional exponent is NaN. For example, 10000 gives about 15.85,
        // 39.81 and 100.
        if (beniStrum > 0) {
          valore = Math.pow(beniStrum, 0.3d);
        }

        variabiliReg.addElement(new Double(valore));
        valore = 0d;
        if (beniStrum > 0) {
          valore = Math.pow(beniStrum, 0.4d);
        }

        variabiliReg.addElement(new Double(valore));
        valore = 0d;
        if (beniStrum > 0) {
          valore = Math.pow(beniStrum, 0.5d);
        }

        variabiliReg.addElement(new Double(valore));
        variabiliReg.addElement(new Double(CalcoliUtili.getAltriCostiServizi(getPosizione())));
        variabiliReg.addElement(new Double(getSociFam(4)));
        // Seven caps on CVPROSE follow. For example, 45000 gives 35000 and 40000, then 45000 in
        // the remaining five slots. A negative CVPROSE passes through every cap unchanged.
        variabiliReg.addElement(new Double(Math.min(CVPROSE, 35000)));
        variabiliReg.addElement(new Double(Math.min(CVPROSE, 40000)));
        variabiliReg.addElement(new Double(Math.min(CVPROSE, 50000)));
        variabiliReg.addElement(new Double(Math.min(CVPROSE, 60000)));
        variabiliReg.addElement(new Double(Math.min(CVPROSE, 200000)));
        variabiliReg.addElement(new Double(Math.min(CVPROSE, 250000)));
        variabiliReg.addElement(new Double(Math.min(CVPROSE, 300000)));
        variabiliReg.addElement(new Double(getDoubleValue("D01701")));
        variabiliReg.addElement(new Double(getDoubleValue("D02001")));
      }
      else if (tipoReddito == 2) {
        // The model receives getSpeseLavDipG plus X00201 minus X00101. SPSLAV_A adds
        // getSpeseCoCoCoG and getCompensiTerziG on top of that.
        double SpeseLavDipProf = CalcoliUtili.getSpeseLavDipG(posizione) +
            getDoubleValue("X00201") - getDoubleValue("X00101");
        SPSLAV_A = SpeseLavDipProf +
            CalcoliUtili.getSpeseCoCoCoG(posizione) + CalcoliUtili.getCompensiTerziG(posizione);

        variabiliReg.addElement(new Double(SPSLAV_A));
        setValueInGericoModel("SpeseLavDipProf", SpeseLavDipProf);
        ALCON_A = CalcoliUtili.getConsumiG(posizione) + CalcoliUtili.getAltreSpeseG(posizione);
        variabiliReg.addElement(new Double(ALCON_A));
        // This slot is the sum of the two slots before it.
        variabiliReg.addElement(new Double(SPSLAV_A + ALCON_A));
        valore = 0d;
        // Only a positive getValBeniStrumMobG reaches log10. Otherwise the slot is 0.
        if (CalcoliUtili.getValBeniStrumMobG(posizione) > 0)
          valore = log10(CalcoliUtili.getValBeniStrumMobG(posizione));

        variabiliReg.addElement(new Double(valore));
        setValueInGericoModel("BeniProf", CalcoliUtili.getValBeniStrumMobG(posizione));
        variabiliReg.addElement(new Double(getDoubleValue("D01701")));
      }
    }
    catch (Exception e) {
      MetodiUtili.logEccezioni(e);
    }
    return variabiliReg;
  }

}
