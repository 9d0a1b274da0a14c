/*
 * Turns one declaration, a Hashtable handed to the superclass, into two ordered vectors of
 * unlabeled Double values: getAD reads area sums, form fields, 0/1 dummies and grouped totals,
 * while getRegressione derives capped, floored and power-transformed regression inputs through
 * CalcoliUtili. Since entries carry no names, their position in each vector is their only
 * identity, so the order of the addElement calls is part of the contract. getRegressione also
 * passes territorial cluster weights to impostaTerrPonderata, which stores them in superclass
 * state. Both builders log any exception and return the entries added before it.
 */
package zallavo.IDTE.studi2009.gericomotore.calcolo;

import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;
import zallavo.IDTE.studi2009.utility.MetodiUtili;

import java.util.Hashtable;
import java.util.Vector;

public class CalcoloUD10B
	extends Calcolo {

  /**
   * The Hashtable is kept by the superclass; getRegressione later reads it through the inherited
   * posizione field when calling the CalcoliUtili helpers.
   */
  public CalcoloUD10B(Hashtable posizione) {
    super(posizione);
  }

  public String[] getDescrizioniGruppiOmogenei() {

    // Builds a new seven-element array on every call, so a caller that changes it does not affect
    // later calls.
    return new String[] {
        "Imprese con produzione focalizzata nel comparto della biancheria da letto imbottita e prodotti per l'arredamento",
        "Laboratori operanti in conto proprio specializzati nella produzione di "
        + "tessile per arredamento di pregio",
        "Imprese di piu' grandi dimensioni operanti in conto terzi specializzate nella produzione di "
        + "biancheria e tendaggi",
        "Imprese monocommittenti specializzate nella cucitura di biancheria",
        "Imprese di piu' grandi dimensioni operanti in conto proprio specializzate nel comparto della "
        + "biancheria con ciclo produttivo parzialmente esternalizzato",
        "Laboratori in conto proprio specializzati nella produzione di tendaggi",
        "Imprese operanti in conto proprio specializzate nel comparto della biancheria"};

  }

  public Vector getAD() {
    Vector vettAD = new Vector();

    // One try covers every step, so an exception in any lookup stops filling and the vector
    // returned holds only the entries added before it.
    try {
      // dalla scheda B - Informazioni generali

      // 00401
      double mq_proY = this.getSommaUnitaLocali("B00401");
      // The area entry is the result of getSommaUnitaLocali for the field code, not a single field
      // read directly.
      vettAD.addElement(new Double(mq_proY));

      // 00601
      double mq_uffY = this.getSommaUnitaLocali("B00601");
      vettAD.addElement(new Double(mq_uffY));

      // num_com1
      double num_com1 = (this.getDoubleValue("C00501") == 1.0) ? 1 : 0;
      // Dummy that is 1 only when C00501 equals exactly 1.0; a value of 3 gives 0 here and 1 in
      // the next entry.
      vettAD.addElement(new Double(num_com1));

      // num_com3
      double num_com3 = (this.getDoubleValue("C00501") == 3.0) ? 1 : 0;
      // With C00501 at 2, both this dummy and the previous one are 0, so a third case is encoded
      // by both being zero.
      vettAD.addElement(new Double(num_com3));

      // dalla scheda C - Dati economici
      // QCD_PROD_CT_P C00201
      double QCD_PROD_CT_P = this.getDoubleValue("C00201");
      // From here the C fields go in as read, with no rescaling.
      vettAD.addElement(new Double(QCD_PROD_CT_P));

      // QCD_MARCHIO_PROP_P C00401
      double QCD_MARCHIO_PROP_P = this.getDoubleValue("C00401");
      vettAD.addElement(new Double(QCD_MARCHIO_PROP_P));

      // QCD_RICAVI_COMMIT_PRINC_P C00601
      double QCD_RICAVI_COMMIT_PRINC_P = this.getDoubleValue("C00601");
      vettAD.addElement(new Double(QCD_RICAVI_COMMIT_PRINC_P));

      // QCD_LAV_AT_EURO C00801
      double QCD_LAV_AT_EURO = this.getDoubleValue("C00801");
      vettAD.addElement(new Double(QCD_LAV_AT_EURO));

      // TIPCLI_INDUS_ARTIG_P C01401
      double TIPCLI_INDUS_ARTIG_P = this.getDoubleValue("C01401");
      vettAD.addElement(new Double(TIPCLI_INDUS_ARTIG_P));

      // TIPCLI_GROS_P C01601
      double TIPCLI_GROS_P = this.getDoubleValue("C01601");
      vettAD.addElement(new Double(TIPCLI_GROS_P));

      // TIPCLI_DETT_NOAMB_P C01701
      double TIPCLI_DETT_NOAMB_P = this.getDoubleValue("C01701");
      vettAD.addElement(new Double(TIPCLI_DETT_NOAMB_P));

      // TIPCLI_PRIV_P C02001
      double TIPCLI_PRIV_P = this.getDoubleValue("C02001");
      vettAD.addElement(new Double(TIPCLI_PRIV_P));

      // TIPCLI_ALTRO_P C02101
      double TIPCLI_ALTRO_P = this.getDoubleValue("C02101");
      vettAD.addElement(new Double(TIPCLI_ALTRO_P));


      // MERCE_BIANCHERIA_BAGNO_P D00101
      double MERCE_BIANCHERIA_BAGNO_P = this.getDoubleValue("D00101");
      vettAD.addElement(new Double(MERCE_BIANCHERIA_BAGNO_P));

      // MERCE_BIANCHERIA_LETTO_IMB_P D00301
      double MERCE_BIANCHERIA_LETTO_IMB_P = this.getDoubleValue("D00301");
      vettAD.addElement(new Double(MERCE_BIANCHERIA_LETTO_IMB_P));

      // MERCE_BIANCHERIA_CUCINA_P D00401
      double MERCE_BIANCHERIA_CUCINA_P = this.getDoubleValue("D00401");
      vettAD.addElement(new Double(MERCE_BIANCHERIA_CUCINA_P));

      // MERCE_TAPPEZZERIA_P D00701
      double MERCE_TAPPEZZERIA_P = this.getDoubleValue("D00701");
      vettAD.addElement(new Double(MERCE_TAPPEZZERIA_P));

      // dalla scheda D- Natura dell'attivita'
      vettAD.addElement(new Double(this.getDoubleValue("D00801")));
      // Each D field is appended unchanged; the order of these calls fixes each value's index, so
      // inserting or removing one shifts every later entry.
      vettAD.addElement(new Double(this.getDoubleValue("D01001")));
      vettAD.addElement(new Double(this.getDoubleValue("D01102")));
      vettAD.addElement(new Double(this.getDoubleValue("D01201")));
      vettAD.addElement(new Double(this.getDoubleValue("D01301")));
      vettAD.addElement(new Double(this.getDoubleValue("D01302")));
      vettAD.addElement(new Double(this.getDoubleValue("D01401")));
      vettAD.addElement(new Double(this.getDoubleValue("D01502")));
      vettAD.addElement(new Double(this.getDoubleValue("D01503")));
      vettAD.addElement(new Double(this.getDoubleValue("D01601")));
      vettAD.addElement(new Double(this.getDoubleValue("D01602")));
      vettAD.addElement(new Double(this.getDoubleValue("D01603")));
      vettAD.addElement(new Double(this.getDoubleValue("D01701")));
      vettAD.addElement(new Double(this.getDoubleValue("D01702")));
      vettAD.addElement(new Double(this.getDoubleValue("D01703")));
      vettAD.addElement(new Double(this.getDoubleValue("D01901")));
      vettAD.addElement(new Double(this.getDoubleValue("D02001")));
      vettAD.addElement(new Double(this.getDoubleValue("D02002")));
      vettAD.addElement(new Double(this.getDoubleValue("D02003")));
      vettAD.addElement(new Double(this.getDoubleValue("D02102")));
      vettAD.addElement(new Double(this.getDoubleValue("D02202")));
      vettAD.addElement(new Double(this.getDoubleValue("D02301")));
      vettAD.addElement(new Double(this.getDoubleValue("D02302")));
      vettAD.addElement(new Double(this.getDoubleValue("D02401")));
      vettAD.addElement(new Double(this.getDoubleValue("D02402")));
      vettAD.addElement(new Double(this.getDoubleValue("D02501")));
      vettAD.addElement(new Double(this.getDoubleValue("D02502")));
      vettAD.addElement(new Double(this.getDoubleValue("D02601")));
      vettAD.addElement(new Double(this.getDoubleValue("D02602")));
      vettAD.addElement(new Double(this.getDoubleValue("D02901")));
      vettAD.addElement(new Double(this.getDoubleValue("D03201")));
      vettAD.addElement(new Double(this.getDoubleValue("D03301")));
      vettAD.addElement(new Double(this.getDoubleValue("D03401")));
      vettAD.addElement(new Double(this.getDoubleValue("D03501")));
      vettAD.addElement(new Double(this.getDoubleValue("D03601")));
      vettAD.addElement(new Double(this.getDoubleValue("D03701")));
      vettAD.addElement(new Double(this.getDoubleValue("D03801")));
      vettAD.addElement(new Double(this.getDoubleValue("D03901")));

      // dalla scheda e- Ricavi per natura
      vettAD.addElement(new Double(this.getDoubleValue("E00301")));
      vettAD.addElement(new Double(this.getDoubleValue("E01101")));
      vettAD.addElement(new Double(this.getDoubleValue("E01801")));
      vettAD.addElement(new Double(this.getDoubleValue("E02001")));

      // Seven E fields are collapsed into one entry; for example, E00401 at 100, E01001 at 50 and
      // the rest at 0 give 150.
      vettAD.addElement(new Double(
          this.getDoubleValue("E00401") +
          this.getDoubleValue("E00501") +
          this.getDoubleValue("E00601") +
          this.getDoubleValue("E00701") +
          this.getDoubleValue("E00801") +
          this.getDoubleValue("E00901") +
          this.getDoubleValue("E01001")
      ));
      // Likewise E01401 to E01701 are summed into a single entry.
      vettAD.addElement(new Double(
          this.getDoubleValue("E01401") +
          this.getDoubleValue("E01501") +
          this.getDoubleValue("E01601") +
          this.getDoubleValue("E01701")
      ));

      // dalla scheda c
      // 1 se C01101 vale 3 o 4
      vettAD.addElement(
          new Double(((this.getDoubleValue("C01101") == 3.0) || (this.getDoubleValue("C01101") == 4.0)) ? 1
                     : 0));

    }
    catch (Exception e) {
      // After logging, control falls through to the return, so callers receive a shorter vector
      // rather than an exception.
      MetodiUtili.logEccezioni(e);
    }

    return vettAD;

  }

  /**
   * getRegressione
   *
   * @return Vector
   */
  public Vector getRegressione() {
    Vector vettREG = new Vector();

    try {
      // Floored at zero: a base of 1000 with 200 opening and 1500 closing stock gives -300, which
      // becomes 0.
      double cvProd = max(0.0,
                          CalcoliUtili.getCvProd(posizione) +
                          CalcoliUtili.getEsistenzeUltraArt93(posizione) -
                          CalcoliUtili.getRimanenzeUltraArt93(posizione));

      vettREG.addElement(new Double(cvProd));

      // =MIN(20000,CV)
      double CV_MIN02 = min(20000.0, cvProd);
      // With cvProd at 35000 the three capped entries are 20000, 35000 and 30000; below 20000 all
      // three equal cvProd.
      vettREG.addElement(new Double(CV_MIN02));

      // =MIN(55000,CV)
      double CV_MIN05 = min(55000.0, cvProd);
      vettREG.addElement(new Double(CV_MIN05));

      // =MIN(30000,CV)
      double CV_MIN07 = min(30000.0, cvProd);
      vettREG.addElement(new Double(CV_MIN07));

      // =MAX(300,BeniStrumentaliMobili)
      double Stk300 = max(CalcoliUtili.getBeniStrumentaliMobili(posizione),
                          300.0);

      // Stk300^0.2
      double Stk300_2 = Math.pow(Stk300, 0.2);
      // Stk300 itself is never added, only its powers; with stock under 300 the floor gives
      // 300^0.2, about 3.13.
      vettREG.addElement(new Double(Stk300_2));

      // Stk300^0.4
      double Stk300_4 = Math.pow(Stk300, 0.4);
      vettREG.addElement(new Double(Stk300_4));

      // Stk300^0.6
      double Stk300_6 = Math.pow(Stk300, 0.6);
      vettREG.addElement(new Double(Stk300_6));

      // clustering
      double[] TERPOND = getClustersTerritoriali("gentr.txt",
    		  new String[] {"B00401", "B00501", "B00601", "B00701"}, false, false);

      // TERPOND is indexed from 0, so n2 and n5 are its second and fifth entries. The array must
      // therefore hold at least five values, or the index throws and ends the run.
      impostaTerrPonderata(TERPOND);
      double n2 = TERPOND[1];
      double n5 = TERPOND[4];

      // =STK^0,2*($GENTR2+$GENTR5)/$NUNITLOCM
      double n = getUnitaLocaliCompilate(new String[] {"B00401", "B00501",
    		  "B00601", "B00701"});
      // When no unit sections are filled in, n is 0 and the entry is 0 instead of a division by
      // zero; with Stk300_2 at 3.13, n2 plus n5 at 1.0 and n at 2 it is about 1.56.
      double stkGEN25 = ((n == 0.0) ? 0 : Stk300_2 * (n2 + n5) / n);
      vettREG.addElement(new Double(stkGEN25));

      // spese per lavoro dipendente
      double QF_SPS_DIP_EURO = CalcoliUtili.calcolaAbbattimentoF12(posizione);
      // The employee cost entry is the result of calcolaAbbattimentoF12 on the declaration, not a
      // raw field.
      vettREG.addElement(new Double(QF_SPS_DIP_EURO));

      // Servizi e godimento beni di terzi
      double QF_SERVIZI_EURO = CalcoliUtili.getSpeseAcquistiServizi(posizione);
      vettREG.addElement(new Double(QF_SERVIZI_EURO));

      double ALTRI_SERVIZI =
          CalcoliUtili.getAltriCostiServizi(posizione) +
          CalcoliUtili.getCostoGodBeniTerLocazione(posizione);

      //=QF_SERVIZI_EURO+ALTRI_SERVIZI
      double SERVIZI = QF_SERVIZI_EURO + ALTRI_SERVIZI;
      // SERVIZI is added before ALTRI_SERVIZI, so the vector holds both the total and one of its
      // parts.
      vettREG.addElement(new Double(SERVIZI));

      vettREG.addElement(new Double(ALTRI_SERVIZI));

      double SOCI_NEW = getSociNew(1);
      // getSociNew and getColNew are both called with 1; their results are added separately and
      // then again as a sum.
      vettREG.addElement(new Double(SOCI_NEW));

      double COL_NEW = getColNew(1);
      vettREG.addElement(new Double(COL_NEW));

      // =SOCI_NEW + COL_NEW
      double SOCI_COL = SOCI_NEW + COL_NEW;
      // For example, SOCI_NEW at 1.0 and COL_NEW at 0.5 give 1.5 as the last entry.
      vettREG.addElement(new Double(SOCI_COL));

    }
    catch (Exception e) {
      // As in getAD, an exception leaves the later regression entries out of the returned vector.
      MetodiUtili.logEccezioni(e);
    }

    return vettREG;
  }

}
