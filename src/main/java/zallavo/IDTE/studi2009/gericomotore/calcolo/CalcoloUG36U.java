/*
 * Computes the input figures for one study model from the `posizione` data map inherited from
 * Calcolo. Several methods loop over the multiple frames (`getNumeroQuadriMultipli`) to total or
 * weight per-unit fields, then combine those totals with single-value D, E and Z fields. `getAD`
 * returns 38 values and `getRegressione` returns 25, each as a `Vector` of `Double`. The order of
 * the `addElement` calls fixes each value's position. Both methods catch any exception, log it and
 * return the vector built so far, so a failure yields a shorter vector rather than an error.
 */
package zallavo.IDTE.studi2009.gericomotore.calcolo;

import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;
import zallavo.IDTE.studi2009.utility.MetodiUtili;

import java.util.Hashtable;
import java.util.Vector;

public class CalcoloUG36U extends Calcolo {
  Hashtable<String, String> campiAggi = null;

  /**
   * Passes the data map to Calcolo, whose `posizione` field the methods below read through
   * `getDoubleValue` and, in `getRegressione`, through direct `get` calls.
   */
  public CalcoloUG36U(Hashtable posizione) {
    super(posizione);
  }

  /**
   * Builds a new array on each call with 25 group descriptions, so a caller can change its copy
   * without affecting later calls.
   */
  public String[] getDescrizioniGruppiOmogenei() {
    return new String[]{
        "Pizzerie con consegna a domicilio",
        "Pizzerie al taglio dotate di posti a sedere",
        "Ristoranti/pizzerie di dimensioni medio/grandi",
        "Ristoranti di piccole dimensioni specializzati in portate di pesce",
        "Ristoranti di dimensioni medio/grandi specializzati in portate di pesce",
        "Ristoranti con attivita' ricettiva",
        "Ristoranti con bar",
        "Self-service stagionali",
        "Ristoranti specializzati in banchetti",
        "Enoteche con cucina",
        "Esercizi stagionali con servizio al tavolo",
        "Birrerie con cucina",
        "Pizzerie con forno a legna",
        "Pizzerie a taglio",
        "Ristoranti/pizzerie di piccole dimensioni",
        "Gastronomie/rosticcerie",
        "Pizzerie con bar",
        "Gastronomie/rosticcerie dotate di posti a sedere",
        "Ristoranti di piccole dimensioni",
        "Ristoranti di grandi dimensioni",
        "Pizzerie con forno elettrico",
        "Esercizi stagionali con preparazione di cibi da asporto",
        "Self-service di grandi dimensioni",
        "Self-service di piccole dimensioni",
        "Ristoranti di medie dimensioni"
    };
  }

  /**
   * Fills its vector in a fixed order, starting with the workforce figure. Every share computed
   * from the loop divides by `sommaB37`; with a zero total, double division gives NaN or Infinity
   * instead of throwing.
   */
  public Vector getAD() {
    double pond = 0;
    Vector<Double> vettAD = new Vector<Double>();
    try {
      // The same month weighting `pond` is given both to `getInstance` and to `calcola`.
      pond = getPonderazioneMesi();
      NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(pond);
      double sommaB37 = 0, STAGIO = 0, APP = 0, ALBERGO = 0, GASTRON = 0, ENOTECA = 0, BIRRERIA = 0;
      double FL_ENOT = 0;
      double FL_BIRR = 0;
      // One pass over the frames accumulates the B03701 total and its subsets. `STAGIO` counts
      // units with B01801 at most 186 and B01901 equal to 1 or 2. `APP` keeps the largest B01801
      // among units with B01901 of 1 or 2, and stays 0 if there are none. Example: two such units
      // with B01801 of 120 and 200 give `APP` = 200, while only the first adds to `STAGIO`.
      int numeroQuadri = getNumeroQuadriMultipli();
      for (int i = 0; i < numeroQuadri; i++) {
        sommaB37 = sommaB37 + getDoubleValueQuadroMultiplo("B03701", i);
        if (getDoubleValueQuadroMultiplo("B01801", i) <= 186
            && (getDoubleValueQuadroMultiplo("B01901", i) == 1 || getDoubleValueQuadroMultiplo("B01901", i) == 2)) {
          STAGIO = STAGIO + getDoubleValueQuadroMultiplo("B03701", i);
        }
        if ((getDoubleValueQuadroMultiplo("B01901", i) == 1 || getDoubleValueQuadroMultiplo("B01901", i) == 2)
            && getDoubleValueQuadroMultiplo("B01801", i) > APP) {
          APP = getDoubleValueQuadroMultiplo("B01801", i);
        }
        if (getDoubleValueQuadroMultiplo("B02001", i) == 1) {
          ALBERGO = ALBERGO + getDoubleValueQuadroMultiplo("B03701", i);
        }
        if (getDoubleValueQuadroMultiplo("B02801", i) == 2) {
          GASTRON = GASTRON + getDoubleValueQuadroMultiplo("B03701", i);
        }
        if (getDoubleValueQuadroMultiplo("B02601", i) == 4) {
          ENOTECA = ENOTECA + getDoubleValueQuadroMultiplo("B03701", i);
        }
        if (getDoubleValueQuadroMultiplo("B02601", i) == 5) {
          BIRRERIA = BIRRERIA + getDoubleValueQuadroMultiplo("B03701", i);
        }
      }
      // Both flags are set only when D00101 is strictly greater than D00201 and D00301; a tie
      // leaves them at 0. Example: `ENOTECA` 30 out of `sommaB37` 50 gives 0.6, which later passes
      // the 0.50 tests.
      if (getDoubleValue("D00101") > getDoubleValue("D00201") && getDoubleValue("D00101") > getDoubleValue("D00301")) {
        FL_ENOT = ENOTECA / sommaB37;
        FL_BIRR = BIRRERIA / sommaB37;
      }
      double NUM_ADD = 0;
      // `isCodFisc` picks which formula constant `calcola` applies; the result is always the first
      // element.
      if (isCodFisc()) {
        NUM_ADD = numeroAddetti.calcola(numeroAddetti.FORMULA_3, posizione, pond);
      } else {
        NUM_ADD = numeroAddetti.calcola(numeroAddetti.FORMULA_8, posizione, pond);
      }
      vettAD.addElement(new Double(NUM_ADD));
      double CUM_EKWH = getSommaUnitaLocali("B00301");
      vettAD.addElement(new Double(CUM_EKWH));
      double CUM_SOMM = 0;
      double sommaB12 = getSommaUnitaLocali("B01201");
      double sommaB13 = getSommaUnitaLocali("B01301");
      // If the two B01201 and B01301 sums are equal, B00501 is used.
      if (sommaB12 >= sommaB13) {
        CUM_SOMM = getSommaUnitaLocali("B00501");
      } else {
        CUM_SOMM = getSommaUnitaLocali("B00601");
      }
      vettAD.addElement(new Double(CUM_SOMM));
      // `appFlag` holds when D00101 plus D00201 is at least D00301. Since `POSTI` and `ASPO_SED`
      // test opposite values of it, at most one of the two is nonzero. Example: 40 + 0 < 60 gives
      // `POSTI` 0 and `ASPO_SED` equal to all seats.
      boolean appFlag = getDoubleValue("D00101") + getDoubleValue("D00201") >= getDoubleValue("D00301");
      double POSTI = 0;
      if (appFlag) {
        POSTI = max(sommaB12, sommaB13);
      }
      vettAD.addElement(new Double(POSTI));
      double ASPO_SED = 0;
      if (!appFlag) {
        ASPO_SED = sommaB12 + sommaB13;
      }
      vettAD.addElement(new Double(ASPO_SED));
      double CUM_ASPO = 0;
      // `CUM_ASPO` is filled only when `ASPO_SED` is positive, so it also depends on `appFlag`
      // being false.
      if (ASPO_SED > 0) {
        CUM_ASPO = getSommaUnitaLocali("B00501") + getSommaUnitaLocali("B00601");
      }
      vettAD.addElement(new Double(CUM_ASPO));
      // Applies D01101 as a percentage of all seats; for example, 25 × 80 / 100 = 20.
      double POSTIBAN = getDoubleValue("D01101") * (sommaB12 + sommaB13) / 100;
      vettAD.addElement(new Double(POSTIBAN));
      // Example: `STAGIO` 30 and `sommaB37` 60 give a share of 0.5. With `APP` 150, `CUM_GSTAD` is
      // 75.
      double STAG_SI = STAGIO / sommaB37;
      double CUM_GSTAD = APP * STAG_SI;
      vettAD.addElement(new Double(CUM_GSTAD));
      vettAD.addElement(new Double(STAG_SI));
      double FL_ALBE = ALBERGO / sommaB37;
      vettAD.addElement(new Double(FL_ALBE));
      double CUM_SBAR = getSommaUnitaLocali("B02101");
      vettAD.addElement(new Double(CUM_SBAR));
      double CUM_PBAR = getSommaUnitaLocali("B02201");
      vettAD.addElement(new Double(CUM_PBAR));
      double FL_GAST = 0;
      // Set only when D00301 is strictly the largest of the three D fields.
      if (getDoubleValue("D00301") > getDoubleValue("D00101") && getDoubleValue("D00301") > getDoubleValue("D00201")) {
        FL_GAST = GASTRON / sommaB37;
      }
      vettAD.addElement(new Double(FL_GAST));
      double MODATT_RIST_TAVOLO_P = getDoubleValue("D00101");
      vettAD.addElement(new Double(MODATT_RIST_TAVOLO_P));
      double MODATT_RIST_SELF_SERV_P = getDoubleValue("D00201");
      vettAD.addElement(new Double(MODATT_RIST_SELF_SERV_P));
      double MODATT_ASPORTO_P = getDoubleValue("D00301");
      vettAD.addElement(new Double(MODATT_ASPORTO_P));
      double MODATT_BAR_P = getDoubleValue("D00801");
      vettAD.addElement(new Double(MODATT_BAR_P));
      double MODATT_ALBERGO_P = getDoubleValue("D00901");
      vettAD.addElement(new Double(MODATT_ALBERGO_P));
      double QCD_BANQUET_LOCALE_P = getDoubleValue("D01101");
      vettAD.addElement(new Double(QCD_BANQUET_LOCALE_P));
      double LEGNA = 0;
      // D01201 goes to `LEGNA` when E00601 is positive and to `NOLEGNA` when it is exactly 0. A
      // negative E00601 fills neither slot.
      if (getDoubleValue("E00601") > 0) {
        LEGNA = getDoubleValue("D01201");
      }
      vettAD.addElement(new Double(LEGNA));
      double NOLEGNA = 0;
      if (getDoubleValue("E00601") == 0) {
        NOLEGNA = getDoubleValue("D01201");
      }
      vettAD.addElement(new Double(NOLEGNA));
      double QCD_PIZZA_ASPORTO_P = getDoubleValue("D01301");
      vettAD.addElement(new Double(QCD_PIZZA_ASPORTO_P));
      double QCD_PIZZA_CONSEG_DOM_P = getDoubleValue("D01401");
      vettAD.addElement(new Double(QCD_PIZZA_CONSEG_DOM_P));
      double N_ETVIB = 0;
      // The share must be strictly above one half; exactly 0.50 leaves the value at 0.
      if (FL_ENOT > .50) {
        N_ETVIB = getDoubleValue("D02101");
      }
      vettAD.addElement(new Double(N_ETVIB));
      double N_ETBIB = 0;
      if (FL_BIRR > .50) {
        N_ETBIB = getDoubleValue("D02201");
      }
      vettAD.addElement(new Double(N_ETBIB));
      double TOT_CUO = getDoubleValue("D03201") + getDoubleValue("D03202");
      vettAD.addElement(new Double(TOT_CUO));
      double TOT_PIZ = getDoubleValue("D03401") + getDoubleValue("D03402");
      vettAD.addElement(new Double(TOT_PIZ));
      double TOT_CAM = getDoubleValue("D03801") + getDoubleValue("D03802");
      vettAD.addElement(new Double(TOT_CAM));
      // D04301 is applied as a percentage of D00101.
      double RIST_PES = (getDoubleValue("D00101") * getDoubleValue("D04301") / 100);
      vettAD.addElement(new Double(RIST_PES));
      double QCD_ACQ_PESCE_P = getDoubleValue("D04301");
      vettAD.addElement(new Double(QCD_ACQ_PESCE_P));
      double QCD_ACQ_SFARINATI_P = getDoubleValue("D04401");
      vettAD.addElement(new Double(QCD_ACQ_SFARINATI_P));
      double AC_VINB = 0;
      if (FL_ENOT > .50) {
        AC_VINB = getDoubleValue("D04501");
      }
      vettAD.addElement(new Double(AC_VINB));
      double AC_BIRB = 0;
      if (FL_BIRR > .50) {
        AC_BIRB = getDoubleValue("D04601");
      }
      vettAD.addElement(new Double(AC_BIRB));
      double CONS_GAS_MC = getDoubleValue("D04801");
      vettAD.addElement(new Double(CONS_GAS_MC));
      double QE_BANCO_SELF_M = getDoubleValue("E00101");
      vettAD.addElement(new Double(QE_BANCO_SELF_M));
      double QE_GIRARROSTO_N = getDoubleValue("E00301");
      vettAD.addElement(new Double(QE_GIRARROSTO_N));
      double QE_CICLOMOTORE_N = getDoubleValue("E03101");
      vettAD.addElement(new Double(QE_CICLOMOTORE_N));
      double CONS_LEG = 0;
      // Positive only when E00601 is positive and D01201 is positive, because `LEGNA` carries
      // those conditions.
      if (LEGNA > 0) {
        CONS_LEG = getDoubleValue("Z00501");
      }
      vettAD.addElement(new Double(CONS_LEG));
    } catch (Exception e) {
      // Elements already added stay in the vector returned below.
      MetodiUtili.logEccezioni(e);
    }
    return vettAD;
  }

  /**
   * Produces its values in a fixed order, scaled where noted by `coeffSc`.
   */
  public Vector getRegressione() {
    double CVPROD = 0;
    Vector<Double> vettREG = new Vector<Double>();
    double coeffSc = 1;
    try {
      // `coeffSc` starts at 1 and is reduced only when all three revenue and cost tests pass.
      // Example: a coefficient of 0.2 scales the costs, capital and partner values by 0.8.
      if (CalcoliUtili.getRicaviAggi(posizione) > 0
          && Math.max(0, CalcoliUtili.getCvProdSenzaMagMag(posizione)) < CalcoliUtili.getRicavi(posizione)
          && CalcoliUtili.getCvAggi(posizione) < CalcoliUtili.getRicaviAggi(posizione)) {
        coeffSc = coeffSc - CalcoliUtili.calcolaCoefficente(posizione);
      }

      // `TERPOND[k]` is the B03701 total for territorial cluster k+1, from 1 to 5. It is handed to
      // `impostaTerrPonderata` and reused near the end for the cluster 1+3 and 2+5 weights.
      double[] TERPOND = new double[5];
      for (int k = 0; k < TERPOND.length; k++) {
        TERPOND[k] = sommaB37(k + 1);
      }
      impostaTerrPonderata(TERPOND);
      // A `KNNUCV` string equal to "-1", in any case, switches to the computed value floored at 0.
      // A non-String value there makes the cast throw, which leaves the vector empty.
      if (posizione.get("KNNUCV") != null && ((String) posizione.get("KNNUCV")).equalsIgnoreCase("-1")) {
        CVPROD = max(0, CalcoliUtili.getCvProdDeltaArt93(posizione));
      } else {
        CVPROD = getDoubleValue("KNNUCV");
      }
      double QF_SERVIZI_EURO = CalcoliUtili.getSpeseAcquistiServizi(posizione);
      double QF_SPS_DIP_EURO = CalcoliUtili.calcolaAbbattimentoF12(posizione);
      double pond = getPonderazioneMesi();
      double vbs = CalcoliUtili.getBeniStrumentaliMobili(posizione) + getDoubleValue("MaggiorVBS");
      // Capital goods value floored at 800; for example, 400 becomes 800, whose square root is
      // about 28.28.
      double vbs800 = max(800, vbs);
      double PRIME = 0;
      double CARME = 0;
      double PESME = 0;
      double PIZME = 0;
      double FISME = 0;
      double PesoTariffe = 0;
      double PesoUnita = 0;
      double PesoPE = 0;
      double B37 = 0;
      int den;
      int numeroQuadri = getNumeroQuadriMultipli();
      // First pass: `B37` totals B03701 only over units that have B00401 or B00601 and a positive
      // sum of the twenty price fields. The second loop uses the same filter, so its `PesoPE`
      // shares add up to 1. This total must be complete before that loop runs.
      for (int i = 0; i < numeroQuadri; i++) {
        if (getDoubleValueQuadroMultiplo("B00401", i) + getDoubleValueQuadroMultiplo("B00601", i) > 0) {
          if (getDoubleValueQuadroMultiplo("B02901", i) + getDoubleValueQuadroMultiplo("B03001", i)
              + getDoubleValueQuadroMultiplo("B03101", i) + getDoubleValueQuadroMultiplo("B03201", i)
              + getDoubleValueQuadroMultiplo("B03301", i) + getDoubleValueQuadroMultiplo("B02902", i)
              + getDoubleValueQuadroMultiplo("B03002", i) + getDoubleValueQuadroMultiplo("B03102", i)
              + getDoubleValueQuadroMultiplo("B03202", i) + getDoubleValueQuadroMultiplo("B03302", i)
              + getDoubleValueQuadroMultiplo("B02903", i) + getDoubleValueQuadroMultiplo("B03003", i)
              + getDoubleValueQuadroMultiplo("B03103", i) + getDoubleValueQuadroMultiplo("B03203", i)
              + getDoubleValueQuadroMultiplo("B03303", i) + getDoubleValueQuadroMultiplo("B02904", i)
              + getDoubleValueQuadroMultiplo("B03004", i) + getDoubleValueQuadroMultiplo("B03104", i)
              + getDoubleValueQuadroMultiplo("B03204", i) + getDoubleValueQuadroMultiplo("B03304", i) > 0) {
            B37 = B37 + getDoubleValueQuadroMultiplo("B03701", i);
          }
        }
      }
      for (int i = 0; i < numeroQuadri; i++) {
        if (getDoubleValueQuadroMultiplo("B00401", i) + getDoubleValueQuadroMultiplo("B00601", i) > 0) {
          if (getDoubleValueQuadroMultiplo("B02901", i) + getDoubleValueQuadroMultiplo("B03001", i)
              + getDoubleValueQuadroMultiplo("B03101", i) + getDoubleValueQuadroMultiplo("B03201", i)
              + getDoubleValueQuadroMultiplo("B03301", i) + getDoubleValueQuadroMultiplo("B02902", i)
              + getDoubleValueQuadroMultiplo("B03002", i) + getDoubleValueQuadroMultiplo("B03102", i)
              + getDoubleValueQuadroMultiplo("B03202", i) + getDoubleValueQuadroMultiplo("B03302", i)
              + getDoubleValueQuadroMultiplo("B02903", i) + getDoubleValueQuadroMultiplo("B03003", i)
              + getDoubleValueQuadroMultiplo("B03103", i) + getDoubleValueQuadroMultiplo("B03203", i)
              + getDoubleValueQuadroMultiplo("B03303", i) + getDoubleValueQuadroMultiplo("B02904", i)
              + getDoubleValueQuadroMultiplo("B03004", i) + getDoubleValueQuadroMultiplo("B03104", i)
              + getDoubleValueQuadroMultiplo("B03204", i) + getDoubleValueQuadroMultiplo("B03304", i) > 0) {
            // Each price is the average of two figures, each written as a whole part plus a field
            // in hundredths. Example: 12 and 50 give 12.50, 14 and 0 give 14.00, and their average
            // is 13.25.
            PRIME = round2((getDoubleValueQuadroMultiplo("B02901", i) + getDoubleValueQuadroMultiplo("B02902", i) / 100
                + getDoubleValueQuadroMultiplo("B02903", i) + getDoubleValueQuadroMultiplo("B02904", i) / 100) / 2);
            CARME = round2((getDoubleValueQuadroMultiplo("B03001", i) + getDoubleValueQuadroMultiplo("B03002", i) / 100
                + getDoubleValueQuadroMultiplo("B03003", i) + getDoubleValueQuadroMultiplo("B03004", i) / 100) / 2);
            PESME = round2((getDoubleValueQuadroMultiplo("B03101", i) + getDoubleValueQuadroMultiplo("B03102", i) / 100
                + getDoubleValueQuadroMultiplo("B03103", i) + getDoubleValueQuadroMultiplo("B03104", i) / 100) / 2);
            PIZME = round2((getDoubleValueQuadroMultiplo("B03201", i) + getDoubleValueQuadroMultiplo("B03202", i) / 100
                + getDoubleValueQuadroMultiplo("B03203", i) + getDoubleValueQuadroMultiplo("B03204", i) / 100) / 2);
            FISME = round2((getDoubleValueQuadroMultiplo("B03301", i) + getDoubleValueQuadroMultiplo("B03302", i) / 100
                + getDoubleValueQuadroMultiplo("B03303", i) + getDoubleValueQuadroMultiplo("B03304", i) / 100) / 2);
            // `den` counts the categories with a positive price. `PesoUnita` averages each price
            // over its reference value, capped at 1. Example: only `PRIME` at 13.25 gives 13.25 /
            // 15 ≈ 0.883 with `den` 1.
            den = 0;
            if (PRIME > 0) {
              den++;
            }
            if (CARME > 0) {
              den++;
            }
            if (PESME > 0) {
              den++;
            }
            if (PIZME > 0) {
              den++;
            }
            if (FISME > 0) {
              den++;
            }
            PesoUnita = ((min(1, PRIME / 15) + min(1, CARME / 21) + min(1, PESME / 26) + min(1, PIZME / 10)
                + min(1, FISME / 50)) / den);
            // Weights the unit's index by its share of `B37`, so `PesoTariffe` becomes a
            // B03701-weighted average across qualifying units.
            PesoPE = (getDoubleValueQuadroMultiplo("B03701", i) / B37);
            PesoTariffe = (PesoTariffe + PesoUnita * PesoPE);
          }
        }
      }
      // When no unit contributed, any positive D00101 sets the weight to 1.
      if (PesoTariffe == 0 && getDoubleValue("D00101") > 0) {
        PesoTariffe = 1;
      }
      vettREG.addElement(new Double(CVPROD));

      double RSERVIZI = QF_SERVIZI_EURO * coeffSc;
      vettREG.addElement(new Double(RSERVIZI));
      double RSPSDIP = QF_SPS_DIP_EURO * coeffSc;
      vettREG.addElement(new Double(RSPSDIP));
      double RALTS_CAN_OMAG_LIB_EURO = (CalcoliUtili.getCostoGodBeniTerLocazione(posizione)
          + CalcoliUtili.getAltriCostiServizi(posizione) + CalcoliUtili.getOneriGiornaliOmaggio(posizione))
          * coeffSc;
      vettREG.addElement(new Double(RALTS_CAN_OMAG_LIB_EURO));
      // This element is the sum of the services cost and the rents, gifts and other costs above.
      vettREG.addElement(new Double(RSERVIZI + RALTS_CAN_OMAG_LIB_EURO));

      double RVBS_POND_EURO_ABB = vbs800 * pond * coeffSc;
      vettREG.addElement(new Double(RVBS_POND_EURO_ABB));
      double RSTR_04 = Math.pow(vbs800, 0.4) * pond * coeffSc;
      vettREG.addElement(new Double(RSTR_04));
      double RSTR_05 = Math.pow(vbs800, 0.5) * pond * coeffSc;
      vettREG.addElement(new Double(RSTR_05));

      // `getSociNew(3)` runs this class's override below.
      double RCOLFAM = getColNew(3) * coeffSc;
      vettREG.addElement(new Double(RCOLFAM));
      double RSOCIREG = getSociNew(3) * coeffSc;
      vettREG.addElement(new Double(RSOCIREG));
      double RSOCICOL = RCOLFAM + RSOCIREG;
      vettREG.addElement(new Double(RSOCICOL));
      double CUMVEND_POND = getSommaUnitaLocali("B00401") * pond;
      vettREG.addElement(new Double(CUMVEND_POND));
      double CUMPREP_POND = getSommaUnitaLocali("B00801") * pond;
      vettREG.addElement(new Double(CUMPREP_POND));
      double CUMSEDI_POND = getSommaUnitaLocali("B01201") * pond;
      vettREG.addElement(new Double(CUMSEDI_POND));
      double CUMSEDE_POND = getSommaUnitaLocali("B01301") * pond;
      vettREG.addElement(new Double(CUMSEDE_POND));
      double TOTSED_POND = CUMSEDI_POND + CUMSEDE_POND;
      vettREG.addElement(new Double(TOTSED_POND));

      double CVP_TARI = CVPROD * PesoTariffe;
      vettREG.addElement(new Double(CVP_TARI));
      double CVP_PESCE = CVPROD * getDoubleValue("D04301") / 100;
      vettREG.addElement(new Double(CVP_PESCE));
      double CVP_BIRRA = CVPROD * getDoubleValue("D04601") / 100;
      vettREG.addElement(new Double(CVP_BIRRA));
      double sommaB37 = getSommaUnitaLocali("B03701");
      // A B03701-weighted municipal factor, rounded to 4 decimals. With no B03701 at all, it falls
      // back to 1, as do both territorial weights below.
      double DF2AFVE = sommaB37 > 0 ? getProdottoDifferenzialiComunali("diffcomcanaffloc.txt", "B00101",
          new String[]{"B00101"}, "B03701") / sommaB37 : 1;
      DF2AFVE = CalcoliUtili.roundSas8(DF2AFVE, 4);
      double CVP_AFVE = CVPROD * DF2AFVE;
      vettREG.addElement(new Double(CVP_AFVE));
      // Uses the cluster 1 and 3 totals, taken from `TERPOND` indexes 0 and 2; `peso25` uses
      // indexes 1 and 4.
      double peso13 = sommaB37 > 0 ? (TERPOND[0] + TERPOND[2]) / sommaB37 : 1;
      double CVP_GE13 = CVPROD * peso13;
      vettREG.addElement(new Double(CVP_GE13));
      double peso25 = sommaB37 > 0 ? (TERPOND[1] + TERPOND[4]) / sommaB37 : 1;
      double CVP_GE25 = CVPROD * peso25;
      vettREG.addElement(new Double(CVP_GE25));

    } catch (Exception e) {
      MetodiUtili.logEccezioni(e);
    }
    return vettREG;
  }

  /**
   * Somma B03701 delle unita' locali appartenenti al cluster territoriale indicato.
   */
  private double sommaB37(int numeroCluster) {
    // Each unit's cluster comes from `getClusterTerritoriale`, looked up with its B00101 string.
    // An exception stops the loop and returns the partial sum, printing the trace instead of going
    // through `MetodiUtili`.
    double somma = 0;
    int terr;
    int numeroQuadri = getNumeroQuadriMultipli();
    try {
      for (int i = 0; i < numeroQuadri; i++) {
        terr = getClusterTerritoriale("gentr.txt", getStringValueQuadroMultiplo("B00101", i), 0);
        if (terr == numeroCluster) {
          somma = somma + getDoubleValueQuadroMultiplo("B03701", i);
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return somma;
  }

  /**
   * The small offset pushes values stored just below a half-cent boundary past it before
   * `Math.round`. Example: 2.675 is held as 2.67499…; the offset lifts it to 267.5001 after
   * scaling, which rounds to 268 and gives 2.68.
   */
  private double round2(double i) {
    i = i + .000001;
    i = i * 100;
    i = Math.round(i);
    return i / 100;
  }

  /**
   * Only `mattone` 3 is handled; any other value returns 0. Partners are counted as (A01102 +
   * A01202) / 100, less `pond`, floored at 0, plus associates. Example: 200, `pond` 1 and 50 give
   * 1 + 0.5 = 1.5. An exception from `getPonderazioneMesi` is thrown to the caller, because that
   * call sits outside the try.
   */
  @Override
  protected double getSociNew(int mattone) throws Exception {
    double sociNew = 0;
    double soci = 0;
    double associati = 0;
    double pond = getPonderazioneMesi();
    try {
      switch (mattone) {
        case 3:
          soci = getDoubleValue("A01102") + getDoubleValue("A01202");
          associati = getDoubleValue("A00902") + getDoubleValue("A01002");
          if (soci == 0)
            sociNew = associati / 100;
          else
            sociNew = max(0, (soci / 100 - pond)) + (associati / 100);
      }
    } catch (Exception e) {
      MetodiUtili.logEccezioni(e);
    }
    return sociNew;
  }

  /**
   * The empty body means calling this method leaves this class's values unchanged.
   */
  @Override
  protected void scorporaValoriQuadroAF(double coeff_sc) {
  }


}
