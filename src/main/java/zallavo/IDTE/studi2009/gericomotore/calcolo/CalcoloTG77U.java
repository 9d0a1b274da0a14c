/*
 * Builds the TG77U inputs for one position: ten values from getAD and twelve from getRegressione,
 * each at a fixed index. In getAD, the flags TraspGondola and D02701 each route a value into one
 * of two slots. getRegressione first computes the ratio PESO_G and uses it to weight the two
 * beniStrum terms and E01401. It also writes derived totals into the model.
 */
package zallavo.IDTE.studi2009.gericomotore.calcolo;

import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;
import zallavo.IDTE.studi2009.gericomotore.common.GestisciFormule;
import zallavo.IDTE.studi2009.utility.MetodiUtili;

import java.util.Hashtable;
import java.util.Vector;

public class CalcoloTG77U extends Calcolo {

  public CalcoloTG77U(Hashtable posizione) {
    super(posizione);
  }

  public Vector getAD() throws Exception {
    // Exceptions are logged, and the entries built so far are returned.
    Vector variabiliAD = new Vector();
    try {
      variabiliAD.addElement(new
                             Double(getDoubleValue("D00101")));
      // TraspGondola 0 puts D00201 in the first of two slots and 1 puts it in the second. Any
      // other value leaves both at 0, but both slots are still added.
      if (getDoubleValue("TraspGondola") == 0) {
        variabiliAD.addElement(new Double(getDoubleValue("D00201")));
      }
      else {
        variabiliAD.addElement(new Double(0));
      }
      if (getDoubleValue("TraspGondola") == 1) {
        variabiliAD.addElement(new Double(getDoubleValue("D00201")));
      }
      else {
        variabiliAD.addElement(new Double(0));
      }
      // D02701 splits D00301 + D00401 the same way: 1 fills the first slot, 0 fills the second,
      // and any other value fills neither.
      if (getDoubleValue("D02701") == 1) {
        variabiliAD.addElement(new
                             Double(getDoubleValue("D00301") + getDoubleValue("D00401")));
      }
      else {
        variabiliAD.addElement(new Double(0));
      }
      if (getDoubleValue("D02701") == 0) {
        variabiliAD.addElement(new
                             Double(getDoubleValue("D00301") + getDoubleValue("D00401")));
      }
      else {
        variabiliAD.addElement(new Double(0));
      }
      variabiliAD.addElement(new Double(getDoubleValue("D00501")));
      variabiliAD.addElement(new
                             Double(getDoubleValue("D00601")));
      variabiliAD.addElement(new
                             Double(getDoubleValue("D01001") + getDoubleValue("D01101")));
      variabiliAD.addElement(new Double(getDoubleValue("D01701")));
      variabiliAD.addElement(new
                             Double(getDoubleValue("E01401")));
    }
    catch (Exception e) {
      MetodiUtili.logEccezioni(e);
    }
    return variabiliAD;
  }

  public String[] getDescrizioniGruppiOmogenei() {
    String[] descr = {"Rimessaggio e/o manutenzione di imbarcazioni",
        "Trasporto non di linea di passeggeri",
        "Trasporto fluviale/lagunare di merci",
        "Trasporto in gondola",
        "Ormeggio/disormeggio e movimentazione navi",
        "Attivita' ausiliarie ai trasporti per via d'acqua",
        "Ormeggio e/o varo e alaggio di imbarcazioni da diporto",
        "Trasporto marittimo di merci",
        "Trasporto di linea di passeggeri",
        "Agenzia marittima"};
    return descr;}

  public Vector getRegressione() throws Exception {
    Vector variabiliReg = new Vector();
    try {
      double valore = 0d;
      double CVPROD= 0d;
      double CVPROSE= 0d;
      double CVPROSE1= 0d;
      double CVSEDIP= 0d;
      double SERDIP= 0d;
      double CVSEDIP1= 0d;
      double SOCI_COL= 0d;
      double PESO_G= 0d;
      double beniStrum= 0d;
      double STR04_G= 0d;
      double STR_G= 0d;
      double speseLavDip = CalcoliUtili.calcolaAbbattimentoF12(getPosizione());
      String[] campiObbligatori = {
          "B00101"};
      // PESO_G is the share of D02301 + D02302 left after subtracting D02401 and D02402, with each
      // difference floored at 0. For example, 100 − 20 and 50 − 60 over 150 give about 0.53. When
      // neither field is positive, PESO_G is 1.
      if ((getDoubleValue("D02301") > 0) || (getDoubleValue("D02302") > 0)) {
        PESO_G = (Math.max(getDoubleValue("D02301") - getDoubleValue("D02401"), 0.0) +
                  Math.max(getDoubleValue("D02302") - getDoubleValue("D02402"), 0.0)) /
            (getDoubleValue("D02301") + getDoubleValue("D02302"));
      }
      else {
        PESO_G = 1d;
      }

      beniStrum = CalcoliUtili.getBeniStrumentaliMobili(getPosizione());

      // Here CVPROD is getCvProdCond, used for the first slot and the model. It is overwritten
      // with getCvProd further down.
      CVPROD = CalcoliUtili.getCvProdCond(getPosizione());
      variabiliReg.addElement(new Double(CVPROD));
      setValueInGericoModel("CvProd", CVPROD);
      setValueInGericoModel("CostoProdSer", CalcoliUtili.getCostoProduzioneServizi(getPosizione()));
      setValueInGericoModel("SpeseAcqSer", CalcoliUtili.getSpeseAcquistiServizi(getPosizione()));
      setValueInGericoModel("SpeseLavDip", speseLavDip);
      setValueInGericoModel("Beni", CalcoliUtili.getStock(getPosizione()));

      variabiliReg.addElement(new Double(CalcoliUtili.getSpeseAcquistiServizi(getPosizione()))); //PV4

      CVPROSE = CalcoliUtili.getCvProse(getPosizione());

      CVPROSE1 = Math.max(CVPROSE - getDoubleValue("MD06401"), 0d);
      variabiliReg.addElement(new Double(CVPROSE1)); //PV5
      variabiliReg.addElement(new Double(CalcoliUtili.getAltriCostiServizi(getPosizione())));
      variabiliReg.addElement(new Double(speseLavDip));
      SERDIP = CalcoliUtili.getSerDip(getPosizione());

      // A negative getCvProd puts SERDIP alone in this slot. Otherwise the slot holds CVPROD +
      // SERDIP.
      CVPROD = CalcoliUtili.getCvProd(getPosizione());
      if (CVPROD < 0)
        variabiliReg.addElement(new Double(SERDIP));
      else {
        CVSEDIP = CVPROD + SERDIP;
        variabiliReg.addElement(new Double(CVSEDIP));
      }

      // The test uses CVPROSE − MD06401. Below 0 the slot holds speseLavDip; otherwise it holds
      // getCvProd + SERDIP − MD06401.
      if (CVPROSE - getDoubleValue("MD06401") < 0)
        variabiliReg.addElement(new Double(speseLavDip));
      else {
        CVSEDIP1 = CVPROD + SERDIP -
            getDoubleValue("MD06401");
        variabiliReg.addElement(new Double(CVSEDIP1));
      }
      // The first term subtracts 1 and is floored at 0 before the other sums are added. For
      // example, A01502 + A01602 = 200 with the rest at 0 gives 1.
      SOCI_COL = Math.max(GestisciFormule.calcolaEspressione(
          "(A01502+A01602)/100-1", getPosizione()), 0) +
          GestisciFormule.calcolaEspressione(
          "(A01302+A01402)/100+(A01102+A01202)/100", getPosizione());

      variabiliReg.addElement(new Double(SOCI_COL));

      // Both beniStrum terms are weighted by PESO_G and drop to 0 when beniStrum is not positive.
      // For example, beniStrum 10000 with PESO_G 0.5 gives 50 for the square root.
      if (beniStrum > 0) {
        variabiliReg.addElement(new Double(CalcoliUtili.getBeniStrumMobiliElevatoA(
            0.4d, getPosizione()) * PESO_G));
      }
      else {
        variabiliReg.addElement(new Double(0));
      }

      if (beniStrum > 0) {
        variabiliReg.addElement(new Double(Math.sqrt(beniStrum) * PESO_G));
      }
      else {
        valore = 0;
        variabiliReg.addElement(new Double(valore));
      }

      variabiliReg.addElement(new
                              Double(getDoubleValue("MD06401")));
      // E01401 is also weighted by PESO_G, so it is unchanged when PESO_G stayed at 1.
      variabiliReg.addElement(new
                              Double(getDoubleValue("E01401")* PESO_G));
    }
    catch (Exception e) {
      MetodiUtili.logEccezioni(e);
    }
    return variabiliReg;
  }

}
