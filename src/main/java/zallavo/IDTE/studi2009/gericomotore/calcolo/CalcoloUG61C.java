/*
 * Builds two ordered lists of numeric inputs from the declared values in the posizione table, plus
 * a fixed list of group descriptions. Each element's meaning lies only in its position. getAD
 * reads staff and activity fields. It also totals the amounts of rows D001 to D010 by their code
 * in sommaVarCode, then adds those totals in fixed bundles of codes. getRegressione derives cost
 * and revenue figures and caps total revenue at a ladder of thresholds. It tapers some of those
 * caps by professional age and finally passes territorial weights to impostaTerrPonderata. getAD
 * resets the shared codMerc table before calling sommaVarCode, which adds into it.
 */
package zallavo.IDTE.studi2009.gericomotore.calcolo;

import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;
import zallavo.IDTE.studi2009.utility.MetodiUtili;

import java.util.Hashtable;
import java.util.Vector;

public class CalcoloUG61C extends Calcolo {

  /**
   * Row prefixes scanned by sommaVarCode. Appending "01" gives the field holding a row's code and
   * "02" the field holding its amount, so D003 gives D00301 and D00302.
   */
  private static final String[] SETTMERC = { "D001", "D002", "D003", "D004", "D005", "D006", "D007", "D008", "D009", "D010" };

  /**
   * Running totals per row code, keyed by Double. getAD replaces it with an empty table on each
   * call, so totals never carry over from a previous getAD call.
   */
  private Hashtable codMerc = new Hashtable();

  /**
   * Hands the declared values to the superclass; getRegressione later reads the same table through
   * the posizione field.
   */
  public CalcoloUG61C(Hashtable posizione) {
    super(posizione);
  }

  /**
   * Elements are added in a fixed order and carry no names, so inserting, removing or reordering
   * an add shifts every later element. Any exception is logged, and the vector is returned holding
   * only the elements added before the failure.
   */
  public Vector getAD() throws Exception {
    Vector variabiliAD = new Vector();
    // Reset before sommaVarCode runs, so the per-code totals come only from this call's rows.
    // Without it, a second call would add each row's amount again on top of the old totals.
    this.codMerc = new Hashtable();
    try {
      double numAdd;
      //Variabili Addetti
      NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1.0D);

      // The formula depends on isCodFisc: FORMULA_3 when it is true, FORMULA_8 otherwise.
      if (isCodFisc())
        numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_3, getPosizione());
      else {
        numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_8, getPosizione());
      }

      // The count is floored at one, so a result of 0 or 0.4 becomes 1.0, while 2.5 stays 2.5.
      numAdd = Math.max(1.0D, numAdd);

      variabiliAD.add(new Double(numAdd));

      variabiliAD.addElement(new Double(getSommaUnitaLocali("B00101")));

      variabiliAD.addElement(new Double(getSommaUnitaLocali("B00201")));

      variabiliAD.add(new Double(getDoubleValue("C00301")));

      variabiliAD.add(new Double(getDoubleValue("C00401")));

      variabiliAD.add(new Double(getDoubleValue("C00501")));

      variabiliAD.add(new Double(getDoubleValue("C00601")));

      double odisdep;
      // The flag is 1 when either field equals exactly 1.0. Any other value, including 2, gives 0.
      if ((getDoubleValue("C00701") == 1.0D) || (getDoubleValue("C00801") == 1.0D)) {
        odisdep = 1.0D;
      } else {
        odisdep = 0.0D;
      }
      variabiliAD.addElement(new Double(odisdep));

      variabiliAD.add(new Double(getDoubleValue("C01001")));

      variabiliAD.add(new Double(getDoubleValue("Z00801")));

      double wperc_age = 0.0D;
      // Checking the six-field total first keeps the division below from dividing by zero. With a
      // zero or negative total, the element stays 0.
      if (getDoubleValue("C01302") + getDoubleValue("C01402") + getDoubleValue("C01502") + getDoubleValue("C01602") + getDoubleValue("C18NEWcolonna2") + getDoubleValue("C19NEWcolonna2") > 0.0D)
      {
        // The share of C01502 in the six column-02 fields, scaled by C00501. With C00501 = 2,
        // C01502 = 30 and a total of 120, the result is 2 × 30 / 120 = 0.5.
        wperc_age = getDoubleValue("C00501") * getDoubleValue("C01502") / (getDoubleValue("C01302") + getDoubleValue("C01402") + getDoubleValue("C01502") + getDoubleValue("C01602") + getDoubleValue("C18NEWcolonna2") + getDoubleValue("C19NEWcolonna2"));
      }

      // C00501 enters once, inside wperc_age. With the numbers above the result is 1.0.
      variabiliAD.addElement(new Double(wperc_age));

      variabiliAD.add(new Double(getDoubleValue("C01901")));

      // Totals per row code. Each bundle below adds the totals of its codes and skips codes that
      // no row used.
      Hashtable somma = sommaVarCode();

      double totale = 0.0D;
      int[] codici13 = { 1, 2 };
      for (int i = 0; i < codici13.length; i++) {
        // Keys are Doubles, so code 1 matches only a stored 1.0. A row code such as 1.5 never
        // falls into any bundle.
        if (somma.containsKey(new Double(codici13[i]))) {
          totale += ((Double)somma.get(new Double(codici13[i]))).doubleValue();
        }
      }
      variabiliAD.addElement(new Double(totale));

      totale = 0.0D;
      // Bundle of codes 3 and 100: a row coded 3 with 500 and a row coded 100 with 200 give 700.
      int[] codici14 = { 3, 100 };
      for (int i = 0; i < codici14.length; i++) {
        if (somma.containsKey(new Double(codici14[i]))) {
          totale += ((Double)somma.get(new Double(codici14[i]))).doubleValue();
        }
      }
      variabiliAD.addElement(new Double(totale));

      totale = 0.0D;
      int[] codici15 = { 4 };
      for (int i = 0; i < codici15.length; i++) {
        if (somma.containsKey(new Double(codici15[i]))) {
          totale += ((Double)somma.get(new Double(codici15[i]))).doubleValue();
        }
      }
      variabiliAD.addElement(new Double(totale));

      totale = 0.0D;
      int[] codici16 = { 5, 7, 10 };
      for (int i = 0; i < codici16.length; i++) {
        if (somma.containsKey(new Double(codici16[i]))) {
          totale += ((Double)somma.get(new Double(codici16[i]))).doubleValue();
        }
      }
      variabiliAD.addElement(new Double(totale));

      totale = 0.0D;
      int[] codici17 = { 8, 9 };
      for (int i = 0; i < codici17.length; i++) {
        if (somma.containsKey(new Double(codici17[i]))) {
          totale += ((Double)somma.get(new Double(codici17[i]))).doubleValue();
        }
      }
      variabiliAD.addElement(new Double(totale));

      totale = 0.0D;
      int[] codici18 = { 11, 12 };
      for (int i = 0; i < codici18.length; i++) {
        if (somma.containsKey(new Double(codici18[i]))) {
          totale += ((Double)somma.get(new Double(codici18[i]))).doubleValue();
        }
      }
      variabiliAD.addElement(new Double(totale));

      totale = 0.0D;
      int[] codici19 = { 97 };
      for (int i = 0; i < codici19.length; i++) {
        if (somma.containsKey(new Double(codici19[i]))) {
          totale += ((Double)somma.get(new Double(codici19[i]))).doubleValue();
        }
      }
      variabiliAD.addElement(new Double(totale));

      totale = 0.0D;
      int[] codici20 = { 98 };
      for (int i = 0; i < codici20.length; i++) {
        if (somma.containsKey(new Double(codici20[i]))) {
          totale += ((Double)somma.get(new Double(codici20[i]))).doubleValue();
        }
      }
      variabiliAD.addElement(new Double(totale));

      totale = 0.0D;
      // Five codes share one element. A code that appears in several rows arrives here already
      // summed by sommaVarCode.
      int[] codici21 = { 96, 99, 101, 102, 103 };
      for (int i = 0; i < codici21.length; i++) {
        if (somma.containsKey(new Double(codici21[i]))) {
          totale += ((Double)somma.get(new Double(codici21[i]))).doubleValue();
        }
      }
      variabiliAD.addElement(new Double(totale));

      totale = 0.0D;
      int[] codici22 = { 302 };
      for (int i = 0; i < codici22.length; i++) {
        if (somma.containsKey(new Double(codici22[i]))) {
          totale += ((Double)somma.get(new Double(codici22[i]))).doubleValue();
        }
      }
      variabiliAD.addElement(new Double(totale));

      totale = 0.0D;
      int[] codici23 = { 316 };
      for (int i = 0; i < codici23.length; i++) {
        if (somma.containsKey(new Double(codici23[i]))) {
          totale += ((Double)somma.get(new Double(codici23[i]))).doubleValue();
        }
      }
      variabiliAD.addElement(new Double(totale));

      totale = 0.0D;
      int[] codici24 = { 313 };
      for (int i = 0; i < codici24.length; i++) {
        if (somma.containsKey(new Double(codici24[i]))) {
          totale += ((Double)somma.get(new Double(codici24[i]))).doubleValue();
        }
      }
      variabiliAD.addElement(new Double(totale));

      totale = 0.0D;
      // Seven codes from the 300 range share this last bundle. Codes 302, 313 and 316 each have
      // their own element above.
      int[] codici25 = { 309, 310, 311, 312, 314, 315, 317 };
      for (int i = 0; i < codici25.length; i++) {
        if (somma.containsKey(new Double(codici25[i]))) {
          totale += ((Double)somma.get(new Double(codici25[i]))).doubleValue();
        }
      }
      variabiliAD.addElement(new Double(totale));

      // D01801 follows the bundles as the final element of the list.
      variabiliAD.addElement(new Double(getDoubleValue("D01801")));
    }
    catch (Exception e) {
      MetodiUtili.logEccezioni(e);
    }
    return variabiliAD;
  }

  /**
   * Returns a new array of 32 descriptions on each call, so a caller that changes it does not
   * affect later calls.
   */
  public String[] getDescrizioniGruppiOmogenei()
  {
    return new String[] { 
      "Agenti del comparto cuoio e pelli conciate", 
      "Agenti del comparto abbigliamento in pelle e pellicceria", 
      "Agenti monomandatari del comparto tessuti", 
      "Agenti plurimandatari del comparto tessuti", 
      "Agenzie di intermediazione del comparto tessuti", 
      "Agenti del comparto fibre tessili e filati", 
      "Agenti monomandatari del comparto calzature", 
      "Agenti plurimandatari del comparto calzature", 
      "Agenzie di intermediazione del comparto calzature", 
      "Agenti monomandatari del comparto abbigliamento uomo, donna e bambino", 
      "Agenti plurimandatari del comparto abbigliamento uomo, donna e bambino", 
      "Agenzie di intermediazione del comparto abbigliamento uomo, donna e bambino", 
      "Agenti monomandatari del comparto abbigliamento intimo, calzetteria e costumi da bagno", 
      "Agenti plurimandatari del comparto abbigliamento intimo, calzetteria e costumi da bagno", 
      "Agenti monomandatari del comparto biancheria, tessuti per arredamento e tendaggi", 
      "Agenti plurimandatari del comparto biancheria, tessuti per arredamento e tendaggi", 
      "Agenti monomandatari del comparto abbigliamento sportivo/casual", 
      "Agenti plurimandatari del comparto abbigliamento sportivo/casual", 
      "Agenzie di intermediazione del comparto abbigliamento sportivo/casual", 
      "Agenti del comparto borse, pelletteria e valigeria", 
      "Agenti monomandatari del comparto camiceria e maglieria uomo, donna e bambino", 
      "Agenti plurimandatari del comparto camiceria e maglieria uomo, donna e bambino", 
      "Agenti plurimandatari del comparto camiceria, maglieria e abbigliamento", 
      "Agenti del comparto guanti e cravatte", 
      "Agenti del comparto abbigliamento tecnico", 
      "Sub-agenti", "Agenti esclusivi", "Agenti distributori e/o con deposito", "Commissionari", "Mediatori", "Agenti monomandatari", "Agenti plurimandatari" };
  }

  /**
   * As in getAD, each element's position is its meaning. A failure is logged and the partly filled
   * vector is returned; the territorial weights are set only when every step before them succeeds.
   */
  public Vector getRegressione()
    throws Exception
  {
    Vector variabiliReg = new Vector();
    try {
      //Variabili Regressione
      double rf_crisi = !posizione.containsKey("RF_CRISI_1") ? 0.0D : getDoubleValue("RF_CRISI_1");
      // Adds getEsistenzeUltraArt93 and subtracts getRimanenzeUltraArt93 and rf_crisi, clamped at
      // zero. For example, 1000 + 200 − 300 − 50 = 850, while a sum of −100 becomes 0.
      double cvProd = Math.max(0.0D, CalcoliUtili.getCvProd(posizione) + CalcoliUtili.getEsistenzeUltraArt93(posizione) - CalcoliUtili.getRimanenzeUltraArt93(posizione) - rf_crisi);
      variabiliReg.addElement(new Double(cvProd));
      double qfServiziEuro = CalcoliUtili.getSpeseAcquistiServizi(posizione);
      variabiliReg.addElement(new Double(qfServiziEuro));

      // Later elements build on one another: cvProse, then with staff cost added, then with other
      // costs added as well.
      double cvProse = cvProd + qfServiziEuro;
      if (cvProd >= 0.0D)
        variabiliReg.addElement(new Double(cvProse));
      else {
        variabiliReg.addElement(new Double(qfServiziEuro));
      }
      double qfSpsDipEuro = CalcoliUtili.calcolaAbbattimentoF12(posizione);
      variabiliReg.addElement(new Double(qfSpsDipEuro));

      if (cvProd < 0.0D) {
        variabiliReg.addElement(new Double(qfServiziEuro + qfSpsDipEuro));
      } else {
        variabiliReg.addElement(new Double(cvProse + qfSpsDipEuro));
      }

      double altriCosti = CalcoliUtili.getAltriCostiServizi(posizione) + CalcoliUtili.getCostoGodBeniTerLocazione(posizione);
      variabiliReg.addElement(new Double(altriCosti));

      variabiliReg.addElement(new Double(qfServiziEuro + altriCosti));

      if (cvProd < 0.0D)
        variabiliReg.addElement(new Double(altriCosti + qfSpsDipEuro));
      else {
        variabiliReg.addElement(new Double(cvProse + altriCosti + qfSpsDipEuro));
      }

      // a counts only the part of the summed percentages above 100. Fields summing 150 give 0.5,
      // which Math.max keeps; fields summing 80 give −0.2, which is clamped to 0 below.
      double a = (getDoubleValue("A01102") + getDoubleValue("A01202")) / 100.0D - 1.0D;

      double b = (getDoubleValue("A00902") + getDoubleValue("A01002")) / 100.0D;

      double c = (getDoubleValue("A00702") + getDoubleValue("A00802")) / 100.0D;

      // d removes from A00702 the share X00301/A00701 of it. A00702 = 200, X00301 = 1 and A00701 =
      // 4 give (200 − 50) / 100 = 1.5. It is used only when A00701 > 0, so a zero A00701 never
      // reaches the result.
      double d = (getDoubleValue("A00702") - getDoubleValue("X00301") * getDoubleValue("A00702") / getDoubleValue("A00701")) / 100.0D;

      double soci_col;
      // With A00701 positive, d and A00802 take the place of c. Otherwise A00702 and A00802 both
      // enter in full through c.
      if (getDoubleValue("A00701") > 0.0D)
        soci_col = Math.max(0.0D, a) + b + Math.max(0.0D, d) + getDoubleValue("A00802") / 100.0D;
      else {
        soci_col = Math.max(0.0D, a) + b + c;
      }
      variabiliReg.addElement(new Double(soci_col));

      // Total of the six column-01 fields. It is the base for the shares and caps that follow.
      double totPerv = getDoubleValue("C01301") + getDoubleValue("C01401") + getDoubleValue("C01501") + getDoubleValue("C01601") + getDoubleValue("C18NEWcolonna1") + getDoubleValue("C19NEWcolonna1");
      variabiliReg.addElement(new Double(totPerv));

      variabiliReg.addElement(new Double(getDoubleValue("C01301")));

      variabiliReg.addElement(new Double(getDoubleValue("C01401")));

      variabiliReg.addElement(new Double(getDoubleValue("C01501")));

      variabiliReg.addElement(new Double(getDoubleValue("Z01501")));

      // C02001 and C02101 are read as percentages of totPerv: 25 on a total of 80000 gives 20000.
      variabiliReg.addElement(new Double(totPerv * getDoubleValue("C02001") / 100.0D));

      variabiliReg.addElement(new Double(totPerv * getDoubleValue("C02101") / 100.0D));

      // Each cap keeps totPerv up to its threshold. With totPerv = 450000, the 300000 and 400000
      // caps give their thresholds, and the 500000 cap and higher give 450000.
      double splTotPerv300 = Math.min(totPerv, 300000.0D);
      variabiliReg.addElement(new Double(splTotPerv300));

      double splTotPerv400 = Math.min(totPerv, 400000.0D);
      variabiliReg.addElement(new Double(splTotPerv400));

      double splTotPerv500 = Math.min(totPerv, 500000.0D);
      variabiliReg.addElement(new Double(splTotPerv500));

      double splTotPerv600 = Math.min(totPerv, 600000.0D);
      variabiliReg.addElement(new Double(splTotPerv600));

      double splTotPerv650 = Math.min(totPerv, 650000.0D);
      variabiliReg.addElement(new Double(splTotPerv650));

      double splTotPerv700 = Math.min(totPerv, 700000.0D);
      variabiliReg.addElement(new Double(splTotPerv700));

      double splTotPerv800 = Math.min(totPerv, 800000.0D);
      variabiliReg.addElement(new Double(splTotPerv800));

      double splTotPerv900 = Math.min(totPerv, 900000.0D);
      variabiliReg.addElement(new Double(splTotPerv900));

      double splTotPerv1000 = Math.min(totPerv, 1000000.0D);
      variabiliReg.addElement(new Double(splTotPerv1000));

      double splTotPerv1300 = Math.min(totPerv, 1300000.0D);
      variabiliReg.addElement(new Double(splTotPerv1300));

      double splTotPerv1400 = Math.min(totPerv, 1400000.0D);
      variabiliReg.addElement(new Double(splTotPerv1400));

      double splTotPerv1500 = Math.min(totPerv, 1500000.0D);
      variabiliReg.addElement(new Double(splTotPerv1500));

      double splTotPerv2400 = Math.min(totPerv, 2400000.0D);
      variabiliReg.addElement(new Double(splTotPerv2400));

      // Years from C00201 to the year before getAnno, never below zero. When C00201 is four below
      // the parsed year, etaProf is 3. If getAnno does not hold a whole number, parseInt throws
      // and every later element is skipped.
      double etaProf = max(0.0D, new Double(Integer.parseInt(getAnno()) - 1) - getDoubleValue("C00201"));
      double elem30 = splTotPerv650;
      // The cast truncates, so 2.7 counts as 2. Ages 0 and 1 keep the full capped value, ages 2 to
      // 5 scale it by 0.8 down to 0.2, and 6 or more give 0. With etaProf = 3 and splTotPerv650 =
      // 500000, the element is 300000.
      switch ((int)etaProf)
      {
      case 0:
      case 1:
        break;
      case 2:
        elem30 *= 0.8D;
        break;
      case 3:
        elem30 *= 0.6D;
        break;
      case 4:
        elem30 *= 0.4D;
        break;
      case 5:
        elem30 *= 0.2D;
        break;
      default:
        elem30 = 0.0D;
      }
      variabiliReg.addElement(new Double(elem30));

      // Same taper as above, applied to the 800000 cap. The four switches use the same set of
      // factors.
      double elem31 = splTotPerv800;
      switch ((int)etaProf)
      {
      case 0:
      case 1:
        break;
      case 2:
        elem31 *= 0.8D;
        break;
      case 3:
        elem31 *= 0.6D;
        break;
      case 4:
        elem31 *= 0.4D;
        break;
      case 5:
        elem31 *= 0.2D;
        break;
      default:
        elem31 = 0.0D;
      }
      variabiliReg.addElement(new Double(elem31));

      double elem32 = splTotPerv900;
      switch ((int)etaProf)
      {
      case 0:
      case 1:
        break;
      case 2:
        elem32 *= 0.8D;
        break;
      case 3:
        elem32 *= 0.6D;
        break;
      case 4:
        elem32 *= 0.4D;
        break;
      case 5:
        elem32 *= 0.2D;
        break;
      default:
        elem32 = 0.0D;
      }
      variabiliReg.addElement(new Double(elem32));

      double elem33 = splTotPerv1000;
      switch ((int)etaProf)
      {
      case 0:
      case 1:
        break;
      case 2:
        elem33 *= 0.8D;
        break;
      case 3:
        elem33 *= 0.6D;
        break;
      case 4:
        elem33 *= 0.4D;
        break;
      case 5:
        elem33 *= 0.2D;
        break;
      default:
        elem33 = 0.0D;
      }
      variabiliReg.addElement(new Double(elem33));

      // Eight percentage fields summed and turned into a fraction. Fields summing 40 give 0.4, so
      // a 400000 cap contributes 160000 below.
      double sommaC04 = (getDoubleValue("C04001") + getDoubleValue("C04101") + getDoubleValue("C04201") + getDoubleValue("C04301") + getDoubleValue("C04401") + getDoubleValue("C04501") + getDoubleValue("C04601") + getDoubleValue("C04701")) / 100.0D;

      variabiliReg.addElement(new Double(splTotPerv400 * sommaC04));

      variabiliReg.addElement(new Double(splTotPerv600 * sommaC04));

      variabiliReg.addElement(new Double(splTotPerv650 * sommaC04));

      variabiliReg.addElement(new Double(splTotPerv700 * sommaC04));

      variabiliReg.addElement(new Double(splTotPerv800 * sommaC04));

      variabiliReg.addElement(new Double(splTotPerv1000 * sommaC04));

      variabiliReg.addElement(new Double(splTotPerv1300 * sommaC04));

      variabiliReg.addElement(new Double(splTotPerv1400 * sommaC04));

      variabiliReg.addElement(new Double(splTotPerv1500 * sommaC04));

      // Territorial weights are computed after all regression elements have been added, and
      // impostaTerrPonderata receives the five-slot array.
      double[] TERPOND = getClustersGenReg();
      impostaTerrPonderata(TERPOND);
    }
    catch (Exception e) {
      MetodiUtili.logEccezioni(e);
    }
    return variabiliReg;
  }

  // Sums the column 02 values of each row, grouped by the code found in column 01
  private Hashtable sommaVarCode()
  {
    // Rows whose code field reads 0 are skipped, so empty rows add nothing. An exception stops the
    // scan without logging, and the totals gathered so far are returned.
    try {
      for (int i = 0; i < SETTMERC.length; i++) {
        double key = getDoubleValue(SETTMERC[i].concat("01"));
        if (key != 0.0D) {
          double oldValue;
          // Rows sharing a code add up: two rows coded 5 with amounts 100 and 40 leave 140 under
          // key 5.0.
          if (this.codMerc.containsKey(new Double(key))) {
            oldValue = ((Double)this.codMerc.get(new Double(key))).doubleValue();
          }
          else oldValue = 0.0D;
          this.codMerc.put(new Double(key), new Double(oldValue + getDoubleValue(SETTMERC[i].concat("02"))));
        }
      }
    } catch (Exception e) {
    }
    // Returns the codMerc field itself rather than a separate table.
    return this.codMerc;
  }

  /**
   * Fills slots 0, 1, 2 and 4 of a five-slot array with sums of C-section fields. On an exception,
   * the stack trace is printed and the partly filled array is returned.
   */
  private double[] getClustersGenReg()
  {
    double[] TERPOND = new double[5];
    try {
      TERPOND[0] = (getDoubleValue("C03301") + getDoubleValue("C02901"));
      TERPOND[1] = (getDoubleValue("C04101") + getDoubleValue("C04001") + getDoubleValue("C04201") + getDoubleValue("C04301") + getDoubleValue("C04601") + getDoubleValue("C04701"));
      TERPOND[2] = (getDoubleValue("C03501") + getDoubleValue("C03901") + getDoubleValue("C03401") + getDoubleValue("C03001") + getDoubleValue("C03801") + getDoubleValue("C02801") + getDoubleValue("C03601") + getDoubleValue("C03101") + getDoubleValue("C03701") + getDoubleValue("C03201"));

      TERPOND[4] = (getDoubleValue("C04401") + getDoubleValue("C04501"));
    } catch (Exception e) {
      e.printStackTrace();
    }
    return TERPOND;
  }
}
