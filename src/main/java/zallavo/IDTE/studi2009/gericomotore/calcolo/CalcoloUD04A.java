/*
 * Supplies the UD04A model's inputs from the posizione table given to the constructor: fifteen
 * group descriptions, a variable vector built by getAD and a regression vector built by
 * getRegressione. Both builders read input values by code, through getDoubleValue,
 * getSommaUnitaLocali or CalcoliUtili, and both scale some results by the weighting from
 * getPonderazioneMesi. getRegressione ends by calling getSociFam(7), the only case that method
 * computes. Neither vector carries labels, so each element's meaning is its position and the
 * append order must be kept.
 */
package zallavo.IDTE.studi2009.gericomotore.calcolo;

import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;
import zallavo.IDTE.studi2009.utility.MetodiUtili;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Classe per il calcolo del modello statistico UD04A.
 */
public class CalcoloUD04A extends Calcolo {

  /**
   * Hands the table to the Calcolo superclass; getRegressione later passes the inherited posizione
   * field to CalcoliUtili.
   */
  public CalcoloUD04A(Hashtable posizione) {
    super(posizione);
  }

  // GRUPPI OMOGENEI
  public String[] getDescrizioniGruppiOmogenei() {

    // Index i holds the description of group i, for i from 0 to 14; a new array is built on every
    // call, so a caller may change it without affecting later calls.
    String[] gruppiOmo = new String[15];

    gruppiOmo[0] = "Imprese di piu' grandi dimensioni che estraggono e lavorano prevalentemente calcare";

    gruppiOmo[1] = "Imprese di piu' grandi dimensioni che estraggono e lavorano prevalentemente ghiaia";

    gruppiOmo[2] = "Imprese che estraggono sabbie silicee";

    gruppiOmo[3] = "Imprese di piu' grandi dimensioni che estraggono e lavorano prevalentemente sabbie e ghiaia";

    gruppiOmo[4] = "Imprese terziste monocommittenti";

    gruppiOmo[5] = "Imprese di piu' piccole dimensioni che estraggono e lavorano prevalentemente ghiaia";

    gruppiOmo[6] = "Imprese che estraggono e lavorano porfido";

    gruppiOmo[7] = "Imprese che estraggono e lavorano prevalentemente sabbie non silicee e ghiaia";

    gruppiOmo[8] = "Imprese che estraggono e lavorano tufo";

    gruppiOmo[9] = "Imprese di piccole dimensioni che estraggono materiali diversi";

    gruppiOmo[10] = "Imprese che estraggono granito";

    gruppiOmo[11] = "Imprese che effettuano estrazione, segagione ed altre lavorazioni";

    gruppiOmo[12] = "Imprese di piu' grandi dimensioni che estraggono marmo";

    gruppiOmo[13] = "Imprese di piu' piccole dimensioni che estraggono marmo ed altri materiali";

    gruppiOmo[14] = "Imprese di piu' grandi dimensioni che estraggono e lavorano materiali diversi";

    return gruppiOmo;

  }

  /**
   * Builds the model's variable vector; the position of each element is its meaning, so adding,
   * removing or reordering any addElement shifts every later variable. Any exception ends the run.
   */
  public Vector getAD() {
    // Il vettore viene riempito con numeri
    Vector vettAD = new Vector();
    try {

      double pond = this.getPonderazioneMesi();
      double numAdd = 0;

      // Sum of the seventeen fields D00401 through D02001, in steps of 100; it is the denominator
      // of every percentage below, so a sum of zero or less sends those blocks to their fallback
      // branches.
      double tot_materiali_estratti = getDoubleValue("D00401")
          + getDoubleValue("D00501") + getDoubleValue("D00601")
          + getDoubleValue("D00701") + getDoubleValue("D00801")
          + getDoubleValue("D00901") + getDoubleValue("D01001")
          + getDoubleValue("D01101") + getDoubleValue("D01201")
          + getDoubleValue("D01301") + getDoubleValue("D01401")
          + getDoubleValue("D01501") + getDoubleValue("D01601")
          + getDoubleValue("D01701") + getDoubleValue("D01801")
          + getDoubleValue("D01901") + getDoubleValue("D02001");

      NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(pond);

      // The worker count uses FORMULA_42 when isCodFisc() is true and FORMULA_43 otherwise, with
      // pond passed to both getInstance and calcola.
      if (this.isCodFisc())
        numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_42, this
            .getPosizione(), pond);
      else
        numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_43, this
            .getPosizione(), pond);

      // Element 0 is the worker count; the C and D fields follow in fixed order.
      vettAD.addElement(new Double(numAdd));
      vettAD.addElement(new Double(getDoubleValue("C00101")));
      vettAD.addElement(new Double(getDoubleValue("C00201")));
      // Turns C00401 into a 0/1 flag: exactly 1 gives 1.0 and any other value gives 0.0.
      double NUM_COM1 = 0;
      if (getDoubleValue("C00401") == 1)
        NUM_COM1 = 1.0;
      vettAD.addElement(new Double(NUM_COM1));
      vettAD.addElement(new Double(getDoubleValue("C00501")));
      vettAD.addElement(new Double(getDoubleValue("C01001")));
      vettAD.addElement(new Double(getDoubleValue("C01101")));
      vettAD.addElement(new Double(getDoubleValue("C01301")));
      vettAD.addElement(new Double(getDoubleValue("C01401")));

      vettAD.addElement(new Double(getDoubleValue("C01701")));
      vettAD.addElement(new Double(getDoubleValue("C02501")));
      vettAD.addElement(new Double(getDoubleValue("D00201")));
      vettAD.addElement(new Double(getDoubleValue("D00502")));

      // Share of D00601 in the total as a percentage, e.g. 30 out of 120 gives 25.0. With no
      // positive total, D00602 is taken as is only when it is positive, D00601 is 0 and D00101
      // equals 100; otherwise 0.0. Unlike the later blocks, D00602 itself is not appended after
      // this one.
      if (tot_materiali_estratti > 0)
        vettAD.addElement(new Double(getDoubleValue("D00601")
            / tot_materiali_estratti * 100.0));
      else if (tot_materiali_estratti <= 0 && getDoubleValue("D00602") > 0
          && getDoubleValue("D00601") == 0 && getDoubleValue("D00101") == 100)
        vettAD.addElement(new Double(getDoubleValue("D00602")));
      else
        vettAD.addElement(new Double(0.0));

      if (tot_materiali_estratti > 0)
        vettAD.addElement(new Double(getDoubleValue("D00901")
            / tot_materiali_estratti * 100.0));
      else if (tot_materiali_estratti <= 0 && getDoubleValue("D00902") > 0
          && getDoubleValue("D00901") == 0 && getDoubleValue("D00101") == 100)
        vettAD.addElement(new Double(getDoubleValue("D00902")));
      else
        vettAD.addElement(new Double(0.0));

      // The raw D00902 follows its percentage; the blocks for D010, D012, D013, D014, D015, D016
      // and D019 repeat this pair of percentage, then raw second column.
      vettAD.addElement(new Double(getDoubleValue("D00902")));

      if (tot_materiali_estratti > 0)
        vettAD.addElement(new Double(getDoubleValue("D01001")
            / tot_materiali_estratti * 100.0));
      else if (tot_materiali_estratti <= 0 && getDoubleValue("D01002") > 0
          && getDoubleValue("D01001") == 0 && getDoubleValue("D00101") == 100)
        vettAD.addElement(new Double(getDoubleValue("D01002")));
      else
        vettAD.addElement(new Double(0.0));
      vettAD.addElement(new Double(getDoubleValue("D01002")));

      if (tot_materiali_estratti > 0)
        vettAD.addElement(new Double(getDoubleValue("D01201")
            / tot_materiali_estratti * 100.0));
      else if (tot_materiali_estratti <= 0 && getDoubleValue("D01202") > 0
          && getDoubleValue("D01201") == 0 && getDoubleValue("D00101") == 100)
        vettAD.addElement(new Double(getDoubleValue("D01202")));
      else
        vettAD.addElement(new Double(0.0));
      vettAD.addElement(new Double(getDoubleValue("D01202")));

      if (tot_materiali_estratti > 0)
        vettAD.addElement(new Double(getDoubleValue("D01301")
            / tot_materiali_estratti * 100.0));
      else if (tot_materiali_estratti <= 0 && getDoubleValue("D01302") > 0
          && getDoubleValue("D01301") == 0 && getDoubleValue("D00101") == 100)
        vettAD.addElement(new Double(getDoubleValue("D01302")));
      else
        vettAD.addElement(new Double(0.0));
      vettAD.addElement(new Double(getDoubleValue("D01302")));

      // Here the fallback is tested first and without the total check: when D01402 is positive,
      // D01401 is 0 and D00101 is 100, D01402 is used even if the total is positive, where the
      // percentage would have been 0.0.
      if (getDoubleValue("D01402") > 0 && getDoubleValue("D01401") == 0
          && getDoubleValue("D00101") == 100)
        vettAD.addElement(new Double(getDoubleValue("D01402")));
      else if (tot_materiali_estratti > 0)
        vettAD.addElement(new Double(getDoubleValue("D01401")
            / tot_materiali_estratti * 100.0));
      else
        vettAD.addElement(new Double(0.0));
      vettAD.addElement(new Double(getDoubleValue("D01402")));

      if (tot_materiali_estratti > 0)
        vettAD.addElement(new Double(getDoubleValue("D01501")
            / tot_materiali_estratti * 100.0));
      else if (tot_materiali_estratti <= 0 && getDoubleValue("D01502") > 0
          && getDoubleValue("D01501") == 0 && getDoubleValue("D00101") == 100)
        vettAD.addElement(new Double(getDoubleValue("D01502")));
      else
        vettAD.addElement(new Double(0.0));
      vettAD.addElement(new Double(getDoubleValue("D01502")));

      if (tot_materiali_estratti > 0)
        vettAD.addElement(new Double(getDoubleValue("D01601")
            / tot_materiali_estratti * 100.0));
      else if (tot_materiali_estratti <= 0 && getDoubleValue("D01602") > 0
          && getDoubleValue("D01601") == 0 && getDoubleValue("D00101") == 100)
        vettAD.addElement(new Double(getDoubleValue("D01602")));
      else
        vettAD.addElement(new Double(0.0));
      vettAD.addElement(new Double(getDoubleValue("D01602")));

      if (tot_materiali_estratti > 0)
        vettAD.addElement(new Double(getDoubleValue("D01901")
            / tot_materiali_estratti * 100.0));

      else if (tot_materiali_estratti <= 0 && getDoubleValue("D01902") > 0
          && getDoubleValue("D01901") == 0 && getDoubleValue("D00101") == 100)
        vettAD.addElement(new Double(getDoubleValue("D01902")));

      else
        vettAD.addElement(new Double(0.0));
      vettAD.addElement(new Double(getDoubleValue("D01902")));

      vettAD.addElement(new Double(getDoubleValue("D02201")));
      vettAD.addElement(new Double(getDoubleValue("D02301")));
      vettAD.addElement(new Double(getDoubleValue("D02701_NEW")));
      vettAD.addElement(new Double(getDoubleValue("D02801_NEW")));
      vettAD.addElement(new Double(getDoubleValue("D02901_NEW")));
      vettAD.addElement(new Double(getDoubleValue("D03001_NEW")));

      vettAD.addElement(new Double(getDoubleValue("D03003")));

      vettAD.addElement(new Double(getDoubleValue("D03101_NEW")));
      vettAD.addElement(new Double(getDoubleValue("D03201_NEW")));
      vettAD.addElement(new Double(getDoubleValue("D03301_NEW")));
      vettAD.addElement(new Double(getDoubleValue("D03401_NEW")));
      vettAD.addElement(new Double(getDoubleValue("D03501_NEW")));
      vettAD.addElement(new Double(getDoubleValue("D03601_NEW")));
      vettAD.addElement(new Double(getDoubleValue("D03701_NEW")));
      vettAD.addElement(new Double(getDoubleValue("D03801_NEW")));
      vettAD.addElement(new Double(getDoubleValue("D03901_NEW")));
      vettAD.addElement(new Double(getDoubleValue("D04001_NEW")));
      vettAD.addElement(new Double(getDoubleValue("D04201_NEW")));
      vettAD.addElement(new Double(getDoubleValue("D04301")));
      vettAD.addElement(new Double(getDoubleValue("D04401")));
      vettAD.addElement(new Double(getDoubleValue("D04501")));
      vettAD.addElement(new Double(getDoubleValue("D04701")));
      vettAD.addElement(new Double(getDoubleValue("D04801")));
      vettAD.addElement(new Double(getDoubleValue("D05101")));
      vettAD.addElement(new Double(getDoubleValue("D05201")));
      vettAD.addElement(new Double(getDoubleValue("D05601")));
      vettAD.addElement(new Double(getDoubleValue("D05701")));
      vettAD.addElement(new Double(getDoubleValue("D05801")));
      vettAD.addElement(new Double(getDoubleValue("D06001")));
      vettAD.addElement(new Double(getDoubleValue("D07601")));
      vettAD.addElement(new Double(getDoubleValue("E00101")));
      vettAD.addElement(new Double(getDoubleValue("E00201")));
      vettAD.addElement(new Double(getDoubleValue("E00301")));
      vettAD.addElement(new Double(getDoubleValue("E00601")));
      vettAD.addElement(new Double(getDoubleValue("E00801")));
      vettAD.addElement(new Double(getDoubleValue("E00901")));
      vettAD.addElement(new Double(getDoubleValue("E01001")));
      // A single element: the sum of the five fields E01101 through E01501.
      vettAD.addElement(new Double(getDoubleValue("E01101")
          + getDoubleValue("E01201") + getDoubleValue("E01301")
          + getDoubleValue("E01401") + getDoubleValue("E01501")));
      vettAD.addElement(new Double(getDoubleValue("E01801")));
      vettAD.addElement(new Double(getDoubleValue("E02001")));
      vettAD.addElement(new Double(getDoubleValue("E02101")));
      vettAD.addElement(new Double(getDoubleValue("E02201")));
      vettAD.addElement(new Double(getDoubleValue("E02301")));
      vettAD.addElement(new Double(getDoubleValue("E02701")));
      vettAD.addElement(new Double(getDoubleValue("E02801")));
      vettAD.addElement(new Double(getDoubleValue("E02901")));
      vettAD.addElement(new Double(getDoubleValue("E03001")));
      vettAD.addElement(new Double(getDoubleValue("E03301")));

      // unita' locali
      vettAD.addElement(new Double(getSommaUnitaLocali("B00301")));
      vettAD.addElement(new Double(getSommaUnitaLocali("B00401")));
      vettAD.addElement(new Double(getSommaUnitaLocali("B00501")));
      vettAD.addElement(new Double(getSommaUnitaLocali("B00801")));
      // The five getSommaUnitaLocali sums close the vector.
      vettAD.addElement(new Double(getSommaUnitaLocali("B01401")));

    } catch (Exception e) {
      // The exception is logged and not rethrown, so the caller receives the vector filled only up
      // to the failing step, shorter than a complete one.
      MetodiUtili.logEccezioni(e);
    }
    return vettAD;
  }

  /**
   * Builds the regression vector in a fixed order. As in getAD, an exception ends the run.
   */
  public Vector getRegressione() {
    // Elements, in order: COSTI_INTERM, TOT_COSTI, QF_SPS_DIP_EURO, capped and piecewise splits of
    // the two cost totals, the square-root term, then the getSociFam(7) value.
    Vector vettREG = new Vector();
    try {
      double pond = this.getPonderazioneMesi();

      double cvProd = 0;
      double COSTI_INTERM = 0;
      double TOT_COSTI = 0;
      double QF_SPS_DIP_EURO = 0;
      double appo = 0;

      cvProd = CalcoliUtili.getCvProdDeltaArt93(posizione);
      appo = CalcoliUtili.getDoubleValue("SPESE_ACQ_SER", posizione)
          + CalcoliUtili.getDoubleValue("ALTRI_COSTI_SERV", posizione)
          + CalcoliUtili.getOneriGiornaliOmaggio(posizione)
          + CalcoliUtili.getCostoGodBeniTerLocazione(posizione);
      // QF_SPS_DIP_EURO is added only to TOT_COSTI, never to COSTI_INTERM.
      QF_SPS_DIP_EURO = CalcoliUtili.calcolaAbbattimentoF12(posizione);

      // A negative cvProd is dropped rather than subtracted, so COSTI_INTERM equals appo plus the
      // larger of cvProd and 0; e.g. cvProd -5,000 with appo 80,000 gives 80,000.
      if (cvProd < 0)
        COSTI_INTERM = appo;
      else
        COSTI_INTERM = cvProd + appo;

      vettREG.addElement(new Double(COSTI_INTERM));

      // Same rule for TOT_COSTI, which therefore always equals COSTI_INTERM plus QF_SPS_DIP_EURO.
      if (cvProd < 0)

        TOT_COSTI = appo + QF_SPS_DIP_EURO;

      else
        TOT_COSTI = cvProd + appo + QF_SPS_DIP_EURO;
      vettREG.addElement(new Double(TOT_COSTI));

      vettREG.addElement(new Double(QF_SPS_DIP_EURO));
      // Single caps: each of these elements is a cost total truncated at the given threshold, e.g.
      // COSTI_INTERM 750,000 gives 600,000 here and 200,000 next.
      vettREG.addElement(new Double(Math.min(COSTI_INTERM, 600000)));
      vettREG.addElement(new Double(Math.min(COSTI_INTERM, 200000)));
      vettREG.addElement(new Double(Math.min(TOT_COSTI, 100000)));
      vettREG.addElement(new Double(Math.min(TOT_COSTI, 1900000)));
      vettREG.addElement(new Double(Math.min(TOT_COSTI, 2800000)));
      vettREG.addElement(new Double(Math.min(COSTI_INTERM, 1000000)));
      // Middle piece of a three-part split at 1,000,000 and 2,200,000; for a non-negative
      // COSTI_INTERM the three pieces add back to it, e.g. 2,500,000 gives 1,000,000, 1,200,000
      // and 300,000.
      vettREG.addElement(new Double(Math.min(Math.max(COSTI_INTERM - 1000000,
          0), 1200000)));
      vettREG.addElement(new Double(Math.max(COSTI_INTERM - 2200000, 0)));

      // Same split of TOT_COSTI at 60,000 and 1,400,000, where 1,340,000 is the gap between the
      // two knots; 1,500,000 gives 60,000, 1,340,000 and 100,000.
      vettREG.addElement(new Double(Math.min(TOT_COSTI, 60000)));
      vettREG.addElement(new Double(Math.min(Math.max(TOT_COSTI - 60000, 0),
          1340000)));
      vettREG.addElement(new Double(Math.max(TOT_COSTI - 1400000, 0)));
      // COSTI_INTERM split again at 500,000 and 2,000,000; 2,100,000 gives 500,000, 1,500,000 and
      // 100,000.
      vettREG.addElement(new Double(Math.min(COSTI_INTERM, 500000)));
      vettREG.addElement(new Double(Math.min(Math.max(COSTI_INTERM - 500000, 0),
          1500000)));
      vettREG.addElement(new Double(Math.max(COSTI_INTERM - 2000000, 0)));

      // Values of getBeniStrumentaliMobili below 1800 are raised to 1800 before the square root,
      // so this element is at least about 42.43 times pond; 10,000 gives 100 times pond.
      double vbs1800 = Math.max(1800, CalcoliUtili
          .getBeniStrumentaliMobili(posizione));
      double vbs18001 = Math.pow(vbs1800, 0.5) * pond;
      vettREG.addElement(new Double(vbs18001));

      // Last element, from the case 7 branch of getSociFam.
      vettREG.addElement(new Double(getSociFam(7)));

    } catch (Exception e) {
      MetodiUtili.logEccezioni(e);
    }

    return vettREG;
  }

  /**
   * Only mattone 7 is computed; any other value leaves sociFam at 0 and returns 0.
   */
  @Override
  protected double getSociFam(int mattone) throws Exception {

    double sociFam = 0;
    double soci = 0;
    double associati = 0;
    double fam = 0;
    double pond = this.getPonderazioneMesi();

    try {
      switch (mattone) {

        case 7:
          // Each of the three counts is the sum of two fields and enters the result divided by
          // 100, e.g. associati fields totalling 50 add 0.5.
          soci = getDoubleValue("A01502") + getDoubleValue("A01602");

          associati = getDoubleValue("A01302") + getDoubleValue("A01402");

          fam = getDoubleValue("A01102") + getDoubleValue("A01202");

          // Without soci, only the fam and associati shares count. With soci, pond is subtracted
          // from the soci share before the max with 0.0, so soci 200 with pond 1 contributes 1.0
          // while soci 50 with pond 1 contributes 0.
          if (soci == 0)
            sociFam = (fam / 100.0) + (associati / 100.0);

          else
            sociFam = max(0.0, (soci / 100.0) - pond) + (associati / 100.0)
                + (fam / 100.0);

          break;
      }

    } catch (Exception e) {
      // The exception is logged and swallowed; since sociFam is assigned in one final statement, a
      // failure before it returns 0.
      MetodiUtili.logEccezioni(e);
    }

    return sociFam;
  }

}
