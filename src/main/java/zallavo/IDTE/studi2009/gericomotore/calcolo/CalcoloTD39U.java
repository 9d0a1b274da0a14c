/*
 * Builds scoring inputs for one cluster from the position table held by Calcolo: four group
 * descriptions, a discrete-attribute vector headed by a NumeroAddetti result, and a regression
 * vector whose last element weights cvProd by territorial values. getRegressione feeds one cvProd
 * value into X1, X2 and X7, and passes the territorial array to impostaTerrPonderata after using
 * it. Both vector methods declare Exception but catch and log everything inside, returning the
 * elements added up to a failure.
 */
package zallavo.IDTE.studi2009.gericomotore.calcolo;

import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;
import zallavo.IDTE.studi2009.utility.MetodiUtili;

import java.util.Hashtable;
import java.util.Vector;

public class CalcoloTD39U extends Calcolo {

  /**
   * Costruttore.
   *
   * @param posizione the posizione to set
   */

  public CalcoloTD39U(Hashtable posizione) {
    super(posizione);
  }

  /**
   * Ritorna il vettore di attributi discreti.
   *
   * @return Vector
   */
  public Vector getAD() throws Exception {
    Vector VariabiliAD = new Vector();
    double app=0;
    try {
      // The first attribute is one NumeroAddetti formula, FORMULA_51 when isCodFisc() is true and
      // FORMULA_50 otherwise, minus the result computed for getGiornateSospensione(8).
      NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1.);
      if (isCodFisc()) {
        app = numeroAddetti.calcola(numeroAddetti.FORMULA_51, getPosizione()) - numeroAddetti.calcola(numeroAddetti.getGiornateSospensione(8), posizione);
        VariabiliAD.addElement(new Double(app));
      }
      else {
        app = numeroAddetti.calcola(numeroAddetti.FORMULA_50, getPosizione()) - numeroAddetti.calcola(numeroAddetti.getGiornateSospensione(8), posizione);
        VariabiliAD.addElement(new Double(app));
      }

      // 1 only when C01701 is exactly 4; any other value gives 0.
      if (getDoubleValue("C01701") == 4)
        VariabiliAD.addElement(new Double(1));
      else
        VariabiliAD.addElement(new Double(0));

      VariabiliAD.addElement(new Double(getDoubleValue("C02301")));
      VariabiliAD.addElement(new Double(getDoubleValue("D01101")));
      VariabiliAD.addElement(new Double(getDoubleValue("D01201")));
      VariabiliAD.addElement(new Double(getDoubleValue("D01301")));
      VariabiliAD.addElement(new Double(getDoubleValue("D01501")));
      VariabiliAD.addElement(new Double(getDoubleValue("D01701")));
      VariabiliAD.addElement(new Double(getDoubleValue("D02001")));
      VariabiliAD.addElement(new Double(getDoubleValue("D02101")));
      VariabiliAD.addElement(new Double(getDoubleValue("D02401")));
      VariabiliAD.addElement(new Double(getDoubleValue("D02501")));
      VariabiliAD.addElement(new Double(getDoubleValue("D02801")));
      VariabiliAD.addElement(new Double(getDoubleValue("D03001")));
      VariabiliAD.addElement(new Double(getDoubleValue("E00501")));
      VariabiliAD.addElement(new Double(getDoubleValue("E00601")));
      VariabiliAD.addElement(new Double(getDoubleValue("E00701")));
      VariabiliAD.addElement(new Double(getSommaUnitaLocali("B00401")));
      VariabiliAD.addElement(new Double(getSommaUnitaLocali("B00701")));
      // E00901 and E01001 are summed into the single last element.
      app = getDoubleValue("E00901") + getDoubleValue("E01001");
      VariabiliAD.addElement(new Double(app));
    }
    catch (Exception e) {
      MetodiUtili.logEccezioni( e);
    }
    return VariabiliAD;
  }

  /**
   * Ritorna le descrizioni dei gruppi omogenei.
   *
   * @return String[]
   */

  public String[] getDescrizioniGruppiOmogenei() {
    // Four descriptions, indexes 0 to 3, in a new array on each call.
    String[] desc = new String[4];
    desc[0] = "Imprese specializzate nella produzione di prodotti vernicianti per l'industria";
    desc[1] =
        "Imprese di piu' piccole dimensioni specializzate nella produzione di prodotti vernicianti per l'edilizia";
    desc[2] =
        "Imprese specializzate nella produzione di coloranti ed altri prodotti per l'industria manifatturiera";
    desc[3] =
        "Imprese di piu' grandi dimensioni specializzate nella produzione di prodotti vernicianti per l'edilizia";
    return desc;
  }

  /**
   * public Vector getRegressione().
   * Setta le regressioni
   *
   * @return Vector
   */

  public Vector getRegressione() throws Exception {
    Vector VariabiliReg = new Vector();
    try {
     //X1
     double cvProd = CalcoliUtili.getCvProdDeltaArt93(posizione);
     // The value left after max(cvProd, 0) is the one used by X1, X2 and X7.
     cvProd = max(cvProd, 0);  
     // X1 is added here; X2 comes from the same cvProd passed to min with 100000.
     VariabiliReg.addElement(new Double(cvProd));

      //X2 cvProd con valore massimo 100000
      VariabiliReg.addElement(new Double(min(cvProd, 100000)));

      //X3 (stkl)^0,5 con un valore minimo di stockli di 8000 euro
      double Stockl10 = CalcoliUtili.getBeniStrumentaliMobili(posizione);
      // Math.max makes Stk8000 at least 8000, so X3 is at least sqrt(8000) ≈ 89.44 whichever
      // branch runs: an amount of 5000 or 0 gives 89.44, and 40000 gives 200.
      double Stk8000 = Math.max(Stockl10, 8000);
      if (Stockl10 > 0) {
        VariabiliReg.addElement(new Double(Math.pow(Stk8000, 0.5)));
      } else {
        VariabiliReg.addElement(new Double(Math.pow(8000, 0.5)));
      }

      //X4 spesa personale
      double QF_SPS_DIP_EURO = CalcoliUtili.calcolaAbbattimentoF12(posizione);
      VariabiliReg.addElement(new Double(QF_SPS_DIP_EURO));
      
      // X5 spesa esterna
      double QF_SERVIZI_EURO = CalcoliUtili.getSpeseAcquistiServizi(posizione);
      VariabiliReg.addElement(new Double(QF_SERVIZI_EURO)); 
      
      // X5.2 spesa nolegg/leasing   
      double E_serNol = CalcoliUtili.getAltriCostiServizi(posizione)+CalcoliUtili.getCostoGodBeniTerLocazione(posizione);       
      // Two elements follow X5: this sum of getAltriCostiServizi and getCostoGodBeniTerLocazione,
      // then that sum added to X5, so both the separate part and the total take a slot.
      VariabiliReg.addElement(new Double(E_serNol));
      
      // somma delle ultime due
      double E_serVizNol = QF_SERVIZI_EURO + E_serNol;
      VariabiliReg.addElement(new Double(E_serVizNol));
     
      // X6 collaboratori   
      double SOCI_COL = getSociFam(8);  
      
      VariabiliReg.addElement(new Double(SOCI_COL));
      

     // X7 - indice concentrazione territoriale
      double[] TERPOND = getClustersTerritoriali("gentr.txt", new String[] {"B00401",
                                                 "B00501", "B00601", "B00701",
                                                 "B00801", "B00901", "B01001"
                                                 }, false, false);
      // n comes from getUnitaLocaliCompilate over the same seven codes passed to
      // getClustersTerritoriali, and it is the divisor for X7.
      double n = getUnitaLocaliCompilate(new String[] {"B00401",
                                         "B00501", "B00601", "B00701",
                                         "B00801", "B00901", "B01001"
                                         });
      // A zero n gives 0 instead of dividing by zero; otherwise X7 = cvProd * (TERPOND[1] +
      // TERPOND[4]) / n, e.g. 100000 * (0.2 + 0.3) / 2 = 25000. TERPOND needs at least five
      // entries, or the index error is logged and X7 is missing.
      VariabiliReg.addElement(new Double(n == 0 ? 0 : cvProd * (TERPOND[1] + TERPOND[4]) / n));
      // Called after X7 is appended, with the same array; an exception before this point skips the
      // call.
      impostaTerrPonderata(TERPOND);
      
    } catch (Exception e) {
      MetodiUtili.logEccezioni( e);
    }
    return VariabiliReg;
  }
}
