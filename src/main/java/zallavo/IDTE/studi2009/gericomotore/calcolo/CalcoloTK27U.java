/*
 * Builds the input vectors for one sector's estimate from the position values passed to the
 * constructor, and supplies its 13 group labels. getAD copies 29 declared D fields in a fixed
 * order. getRegressione first resolves three territorial clusters and stores them in the model. It
 * then adds cost aggregates, including the third-party fee reduction from abbattimentiProf, and a
 * weighted working time. It ends with cluster-driven, share-driven and activity-age splits of that
 * time, 14 values in all. Every method catches its own exceptions, logs them and returns what it
 * has built so far.
 */
package zallavo.IDTE.studi2009.gericomotore.calcolo;

import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;
import zallavo.IDTE.studi2009.utility.MetodiUtili;

import java.util.Hashtable;
import java.util.Vector;

public class CalcoloTK27U
    extends Calcolo {

  public CalcoloTK27U(Hashtable posizione) {
    super(posizione);
  }

  /**
   * Returns two non-negative reductions, both starting at zero: index 0 is staff cost above 20% of
   * X00201, index 1 is third-party fees net of X00201 and of 30% of the B03+B04 excess over it. Any
   * exception ends the run.
   */
  private double[] abbattimentiProf() {
    double[] abbattimenti = new double[2];
    abbattimenti[0] = 0.0d;
    abbattimenti[1] = 0.0d;
    try {
      // The difference can be negative, in which case index 0 stays at zero. For example, staff
      // cost 10000 and X00201 20000 give 10000 - 4000 = 6000.
      double appo = CalcoliUtili.getSpeseLavDipG(posizione) - 0.20d * getDoubleValue("X00201");
      if (appo > 0.0d) {
        abbattimenti[0] = appo;
      }
      double nSommaB03 = 0;
      double nSommaB04 = 0;
      // B00301 and B00401 are summed across every multiple frame index, so with no frames both
      // sums are zero.
      int nNumeroQuadri = getNumeroQuadriMultipli();
      for (int i = 0; i < nNumeroQuadri; i++) {
        nSommaB03 += getDoubleValueQuadroMultiplo("B00301", i);
        nSommaB04 += getDoubleValueQuadroMultiplo("B00401", i);
      }
      double nB54 = nSommaB03 + nSommaB04;
      // Worked example: fees 50000, X00201 10000 and B03+B04 30000 give 50000 - 10000 - 0.3 *
      // 20000 = 34000. The result is only kept when positive.
      double appo1 = CalcoliUtili.getCompensiTerziG(posizione) - getDoubleValue("X00201") -
          0.3d * (nB54 - getDoubleValue("X00201"));
      if (appo1 > 0.0d) {
        abbattimenti[1] = appo1;
      }
      return abbattimenti;
    }
    catch (Exception e) {
      // The array is still returned after logging, holding any reduction set before the failure
      // and zero for the rest.
      MetodiUtili.logEccezioni(e);
    }
    return abbattimenti;
  }

  /**
   * The order of these values is the order the caller receives them in. Inserting or removing a
   * field shifts every later position. An exception ends the run.
   */
  public Vector getAD() {
    // A failure partway leaves a shorter vector, which shifts the positions the caller expects.
    Vector<Double> VariabiliAD = new Vector<Double> ();
    double app = 0.0;
    double app1 = 0.0;
    try {
      VariabiliAD.addElement(new Double(getDoubleValue("D00201")));
      VariabiliAD.addElement(new Double(getDoubleValue("D00801")));
      VariabiliAD.addElement(new Double(getDoubleValue("D01001")));
      VariabiliAD.addElement(new Double(getDoubleValue("D01002")));
      VariabiliAD.addElement(new Double(getDoubleValue("D01101")));
      VariabiliAD.addElement(new Double(getDoubleValue("D01401")));
      VariabiliAD.addElement(new Double(getDoubleValue("D01501")));
      VariabiliAD.addElement(new Double(getDoubleValue("D02002")));
      VariabiliAD.addElement(new Double(getDoubleValue("D02101")));
      VariabiliAD.addElement(new Double(getDoubleValue("D02102")));
      VariabiliAD.addElement(new Double(getDoubleValue("D02201")));
      VariabiliAD.addElement(new Double(getDoubleValue("D02202")));
      VariabiliAD.addElement(new Double(getDoubleValue("D02401")));
      VariabiliAD.addElement(new Double(getDoubleValue("D02402")));
      VariabiliAD.addElement(new Double(getDoubleValue("D02601")));
      VariabiliAD.addElement(new Double(getDoubleValue("D02602")));
      VariabiliAD.addElement(new Double(getDoubleValue("D03301")));
      VariabiliAD.addElement(new Double(getDoubleValue("D03401")));
      VariabiliAD.addElement(new Double(getDoubleValue("D03501")));
      VariabiliAD.addElement(new Double(getDoubleValue("D03601")));
      VariabiliAD.addElement(new Double(getDoubleValue("D04101")));
      VariabiliAD.addElement(new Double(getDoubleValue("D04301")));
      VariabiliAD.addElement(new Double(getDoubleValue("D04501")));
      VariabiliAD.addElement(new Double(getDoubleValue("D04601")));
      VariabiliAD.addElement(new Double(getDoubleValue("D05001")));
      VariabiliAD.addElement(new Double(getDoubleValue("D05201")));
      VariabiliAD.addElement(new Double(getDoubleValue("D05401")));
      VariabiliAD.addElement(new Double(getDoubleValue("D05501")));
      VariabiliAD.addElement(new Double(getDoubleValue("D05701")));
    }
    catch (Exception e) {
      MetodiUtili.logEccezioni(e);
    }
    return VariabiliAD;
  }

  /**
   * Each call builds a new array of 13 labels.
   */
  public String[] getDescrizioniGruppiOmogenei() {
    return new String[] {
        "Consulenti per aziende di informatica",
        "Sistemisti/esperti in sicurezza informatica",
        "Consulenti/programmatori per il comparto industriale",
        "Consulenti per il comparto dei servizi",
        "Consulenti per la pubblica amministrazione",
        "Programmatori per aziende informatiche",
        "Esperti in robotica",
        "Sviluppo siti web",
        "Acquisizione ed elaborazione dati",
        "Docenti/programmatori per soggetti privati",
        "Docenti per enti e societa'",
        "Elaborazione grafica",
        "Programmatori per societa'"};
  }

  /**
   * The position of each value in the returned vector is significant. The three territorial lookups
   * must run first because their clusters feed the somma term below. An exception ends the run.
   */
  public Vector getRegressione() {
    Vector<Double> VariabiliReg = new Vector<Double> ();
    double app = 0.0;
    double app1 = 0.0;
    double _B03 = 0.0;
    double _B04 = 0.0;

    try {
      int clusterGen = 0;
      int clusterProv = 0;
      int clusterReg = 0;

      // The cluster comes from the named table, keyed by the cadastral code, and is written to the
      // model under KTGENE. Its model value is then registered with addTerr; the two other lookups
      // follow the same pattern.
      clusterGen = this.getClusterTerritoriale("gentr.txt",
                                               getStringValue("CodiceCatastale"),
                                               0);
      this.setValueInGericoModel("KTGENE", clusterGen);
      this.addTerr(this.getModel("KTGENE"));
      clusterProv = this.getClusterTerritoriale("sgprovtr.txt",
                                                getStringValue("CodiceCatastale"),
                                                1);
      this.setValueInGericoModel("KTS001", clusterProv);
      this.addTerr(this.getModel("KTS001"));
      clusterReg = this.getClusterTerritoriale("sg50treg.txt",
                                               getStringValue("CodiceCatastale"),
                                               3);
      this.setValueInGericoModel("KTS002", clusterReg);
      this.addTerr(this.getModel("KTS002"));

      int nQuadMult = getNumeroQuadriMultipli();
      for (int i = 0; i < nQuadMult; i++) {
        _B03 += getDoubleValueQuadroMultiplo("B00301", i);
        _B04 += getDoubleValueQuadroMultiplo("B00401", i);
      }

      // anni di attivita' trascorsi
      double nEta_p = 0.0;
      // Elapsed years of activity are computed only for codice fiscale positions and are floored
      // at zero. A year difference of 3 from getAnno() gives 3 - 1 = 2; otherwise the value stays
      // 0.
      if (isCodFisc()) {
        nEta_p = max(0.0,
                     new Double(getAnno()).doubleValue() - 1.0 -
                     getDoubleValue("AnnoInizioAtt"));
      }

      // Only index 1, the third-party fee reduction, enters the cost figures below.
      double[] abbattimenti = abbattimentiProf();

      // Staff cost plus CoCoCo cost plus the positive part of third-party fees net of the X00201
      // deductions.
      double SPSLAV_A = CalcoliUtili.getSpeseLavDipG(posizione) +
          CalcoliUtili.getSpeseCoCoCoG(posizione) + abbattimenti[1];
      VariabiliReg.addElement(new Double(SPSLAV_A));

      app = CalcoliUtili.getConsumiG(posizione);
      VariabiliReg.addElement(new Double(app));
      app1 = CalcoliUtili.getAltreSpeseG(posizione);
      VariabiliReg.addElement(new Double(app1));
      // Consumption plus other expenses; the next value adds SPSLAV_A to give total costs.
      double CONASP = app + app1;
      VariabiliReg.addElement(new Double(CONASP));
      VariabiliReg.addElement(new Double(SPSLAV_A + CONASP));

      double TEMPO = 0.0;
      if (isCodFisc()) {
        // Hours are capped at 40 and weeks at 45, then each is turned into a fraction of that cap.
        // For example, 30 hours and 36 weeks give 0.75 * 0.8 * 1800 = 1080. A zero weight becomes
        // 1, so a missing figure counts as full time.
        double PESO_ORE = min(40.0, getDoubleValue("OreLavSett")) / 40.0d;
        if (PESO_ORE == 0.0) { // per non azzerare il prodotto
          PESO_ORE = 1.0;
        }
        double PESO_SETTI = min(45.0, getDoubleValue("SettLav")) / 45.0d;
        if (PESO_SETTI == 0.0) { // per non azzerare il prodotto
          PESO_SETTI = 1.0;
        }
        TEMPO = PESO_ORE * PESO_SETTI * 40.0d * 45.0d;
      }
      else {
        // ore e settimane medie per addetto (A00501)
        double PESO_ORE = min(40.0d, getDoubleValue("OreLavSett") / getDoubleValue(
            "A00501")) / 40.0d;
        if (PESO_ORE == 0.0d) { // per non azzerare il prodotto
          PESO_ORE = 1.0;
        }
        double PESO_SETTI = min(45.0d, getDoubleValue("SettLav") / getDoubleValue(
            "A00501")) / 45.0d;
        if (PESO_SETTI == 0.0d) { // per non azzerare il prodotto
          PESO_SETTI = 1.0d;
        }
        TEMPO = PESO_ORE * PESO_SETTI * 40.0d * 45.0d *
            getDoubleValue("A00501");

      }
      // Extra time is added after weighting, so it is not limited by the 40 and 45 caps.
      TEMPO += getDoubleValue("MaggiorTempo");

      VariabiliReg.addElement(new Double(TEMPO));

      // Each cluster equal to 2 or 5 adds its D field as a percentage of TEMPO. For example,
      // clusterGen 2 with D02801 of 25 and TEMPO 1080 adds 270.
      double somma = 0.0;
      if (clusterGen == 2 || clusterGen == 5) {
        somma = somma + getDoubleValue("D02801") * TEMPO / 100.0d;
      }
      if (clusterProv == 2 || clusterProv == 5) {
        somma = somma + getDoubleValue("D02901") * TEMPO / 100.0d;
      }
      if (clusterReg == 2 || clusterReg == 5) {
        somma = somma + getDoubleValue("D03001") * TEMPO / 100.0d;
      }
      VariabiliReg.addElement(new Double(somma));
      // TEMPO is split in proportion to D05101 over the sum of the nine D05 fields. For example,
      // 30 out of 100 with TEMPO 1080 gives 324. The guard returns 0 when the field is not
      // positive.
      if (getDoubleValue("D05101") > 0) {
        app = TEMPO * getDoubleValue("D05101") / (getDoubleValue("D05001") + getDoubleValue("D05101") +
                                                  getDoubleValue("D05201") + getDoubleValue("D05301") +
                                                  getDoubleValue("D05401") + getDoubleValue("D05501") +
                                                  getDoubleValue("D05601") + getDoubleValue("D05701") +
                                                  getDoubleValue("D05801"));
      }
      else {
        app = 0.0;
      }
      VariabiliReg.addElement(new Double(app));
      // The same proportional split is applied to D05301.
      if (getDoubleValue("D05301") > 0) {
        app = TEMPO * getDoubleValue("D05301") / (getDoubleValue("D05001") + getDoubleValue("D05101") +
                                                  getDoubleValue("D05201") + getDoubleValue("D05301") +
                                                  getDoubleValue("D05401") + getDoubleValue("D05501") +
                                                  getDoubleValue("D05601") + getDoubleValue("D05701") +
                                                  getDoubleValue("D05801"));
      }
      else {
        app = 0.0;
      }
      VariabiliReg.addElement(new Double(app));

      double TEMPO_1 = 0.0;
      // The age bands overlap, so one position can fill several of them. An nEta_p of 2 puts TEMPO
      // into TEMPO_13, TEMPO_23 and TEMPO_25, and an nEta_p of 1 fills both TEMPO_1 and TEMPO_13.
      // Without a codice fiscale all five stay zero.
      if (isCodFisc() && nEta_p >= 0.0 && nEta_p <= 1.0) {
        TEMPO_1 = TEMPO;
      }
      VariabiliReg.addElement(new Double(TEMPO_1));
      double TEMPO_13 = 0.0;
      if (isCodFisc() && nEta_p >= 1.0 && nEta_p <= 3.0) {
        TEMPO_13 = TEMPO;
      }
      VariabiliReg.addElement(new Double(TEMPO_13));
      double TEMPO_23 = 0.0;
      if (isCodFisc() && nEta_p >= 2.0 && nEta_p <= 3.0) {
        TEMPO_23 = TEMPO;
      }
      VariabiliReg.addElement(new Double(TEMPO_23));
      double TEMPO_25 = 0.0;
      if (isCodFisc() && nEta_p >= 2.0 && nEta_p <= 5.0) {
        TEMPO_25 = TEMPO;
      }
      VariabiliReg.addElement(new Double(TEMPO_25));
      double TEMPO_45 = 0.0;
      if (isCodFisc() && nEta_p >= 4.0 && nEta_p <= 5.0) {
        TEMPO_45 = TEMPO;
      }
      VariabiliReg.addElement(new Double(TEMPO_45));
    }
    catch (Exception e) {
      // The vector is returned with only the values added before the failure, so later positions
      // are missing.
      MetodiUtili.logEccezioni(e);
    }
    return VariabiliReg;
  }
}
