/*
 * Builds the TG76U inputs for one position in a fixed order: eleven classification values from
 * getAD and sixteen regression values from getRegressione. getRegressione also stores derived
 * totals in the model with setValueInGericoModel before it fills most of its vector.
 * getDescrizioniGruppiOmogenei returns the seven group labels.
 */
package zallavo.IDTE.studi2009.gericomotore.calcolo;

import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;
import zallavo.IDTE.studi2009.gericomotore.common.GestisciFormule;
import zallavo.IDTE.studi2009.utility.MetodiUtili;

import java.util.Hashtable;
import java.util.Vector;

public class CalcoloTG76U extends Calcolo {

  public CalcoloTG76U(Hashtable posizione) {
    super(posizione);}

  /**
   * Entries are read by position. An exception ends the run.
   */
  public Vector getAD() throws Exception {
    // A failure is logged, and whatever was added before it is returned.
    Vector variabiliAD = new Vector();
    try {
      double valore = 0d;
      NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1.0d);
      // The NumeroAddetti result is stored as returned. Unlike TG73B, there is no floor of 1 here.
      if (isCodFisc()) {
        valore = numeroAddetti.calcola(numeroAddetti.FORMULA_3,
                                       getPosizione(), 1.0d);
      }
      else {
        valore = numeroAddetti.calcola(numeroAddetti.FORMULA_8,
                                       getPosizione(), 1.0d);
      }
      variabiliAD.addElement(new Double(valore));
      // This slot comes from getSommaUnitaLocali on B00901 rather than from a single field read.
      variabiliAD.addElement(new Double(getSommaUnitaLocali("B00901")));
      variabiliAD.addElement(new Double(getDoubleValue("D00201")));
      variabiliAD.addElement(new Double(getDoubleValue("D00401")));
      variabiliAD.addElement(new Double(getDoubleValue("D00501")));
      variabiliAD.addElement(new
                             Double(getDoubleValue("D01201")));
      variabiliAD.addElement(new Double(getDoubleValue("D04801")));
      variabiliAD.addElement(new Double(getDoubleValue("D04901")));
      variabiliAD.addElement(new
                             Double(getDoubleValue("D06101")));
      variabiliAD.addElement(new Double(getDoubleValue("D07101")));
      // For example, D00201 + D00401 = 300 with D03102 = 20 gives 60.
      variabiliAD.addElement(new Double(GestisciFormule.calcolaEspressione("(D00201+D00401)*D03102/100",
          getPosizione())));
    }
    catch (Exception e) {
      MetodiUtili.logEccezioni(e);
    }
    return variabiliAD;
  }

  public String[] getDescrizioniGruppiOmogenei() {
    String[] descr = {"Servizio banqueting",
        "Servizio mensa effettuato da esercizi di piccole dimensioni",
        "Servizio mensa per la clientela scolastica",
        "Servizio banqueting effettuato da esercizi di piccole dimensioni",
        "Servizio mensa",
        "Esercizi di grandi dimensioni",
        "Servizio catering"};
    return descr;}

  public Vector getRegressione() throws Exception {
    // Uses the same logging catch, so a failure returns a partial vector.
    Vector variabiliReg = new Vector();
    try {
      double valore = 0d;
      double speseLavDip = CalcoliUtili.calcolaAbbattimentoF12(getPosizione());
      double CV_PROD = CalcoliUtili.getCvProdCond(getPosizione());
      // CV_PROD is stored raw, so a negative value reaches this slot and all five caps below.
      variabiliReg.addElement(new Double(CV_PROD));
      setValueInGericoModel("CvProd", CV_PROD);
      setValueInGericoModel("CostoProdSer", CalcoliUtili.getCostoProduzioneServizi(getPosizione()));
      setValueInGericoModel("SpeseAcqSer", CalcoliUtili.getSpeseAcquistiServizi(getPosizione()));
      setValueInGericoModel("SpeseLavDip", speseLavDip);
      setValueInGericoModel("Beni", CalcoliUtili.getStock(getPosizione()));

      // The value of getBeniStrumentaliMobili is floored at 0.
      variabiliReg.addElement(new
          Double(Math.max(0, CalcoliUtili.getBeniStrumentaliMobili(getPosizione())))); //PV4
      variabiliReg.addElement(new Double(speseLavDip)); //PV5
      variabiliReg.addElement(new Double(CalcoliUtili.getSpeseAcquistiServizi(getPosizione()))); //PV6
      variabiliReg.addElement(new
                              Double(CalcoliUtili.getSerDip(getPosizione()))); //PV8
      variabiliReg.addElement(new
          Double(CalcoliUtili.getCostoGodBeniTerLocazione(getPosizione()))); //PV9
      variabiliReg.addElement(new
                              Double(CalcoliUtili.getAltriCostiServizi(getPosizione()))); //PV10
      variabiliReg.addElement(new Double(getColNew(3))); //PV11
      variabiliReg.addElement(new Double(getSociNew(3))); //PV12

      variabiliReg.addElement(new Double(getSociFam(3))); //PV13
      variabiliReg.addElement(new Double(getDoubleValue("D04801"))); //PV14
      // For example, CV_PROD = 16000 gives 8000 and 15000, then 16000 in the last three caps.
      variabiliReg.addElement(new Double(Math.min(CV_PROD, 8000))); //PV15
      variabiliReg.addElement(new Double(Math.min(CV_PROD, 15000))); //PV16
      variabiliReg.addElement(new Double(Math.min(CV_PROD, 18000))); //PV17
      variabiliReg.addElement(new Double(Math.min(CV_PROD, 30000))); //PV18
      variabiliReg.addElement(new Double(Math.min(CV_PROD, 170000))); //PV19
    }
    catch (Exception e) {
      MetodiUtili.logEccezioni(e);
    }
    return variabiliReg;
  }

}
