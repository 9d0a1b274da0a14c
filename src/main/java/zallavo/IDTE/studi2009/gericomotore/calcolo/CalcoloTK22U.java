/*
 * Builds the ordered numeric vectors for one return from values read through the inherited
 * lookups: getAD collects mostly raw fields, and getRegressione derives cost totals, a
 * working-time measure and territory and start-up splits of that measure. Both vector methods
 * catch any exception, log it through MetodiUtili and still return the vector, so a caller can
 * receive fewer elements than usual. getRegressione also sets the inherited terrCoerenza, applies
 * territorial weights and writes SpeseLavDip into the model on every call, before any element is
 * added. getDescrizioniGruppiOmogenei supplies twelve fixed labels.
 */
package zallavo.IDTE.studi2009.gericomotore.calcolo;

import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;
import zallavo.IDTE.studi2009.utility.MetodiUtili;

import java.util.Hashtable;
import java.util.Vector;


public class CalcoloTK22U extends Calcolo {
  /**
   * Passes the table to the base class; the methods below hand the inherited posizione to
   * CalcoliUtili.
   */
  public CalcoloTK22U(Hashtable posizione) {
    super(posizione);
  }

  /**
   * Builds a new twelve-label array on each call, so a caller changing it affects no later call.
   */
  public String[] getDescrizioniGruppiOmogenei() {
    return new String[] {
        "Veterinari che effettuano prevalentemente visite domiciliari o presso allevamenti",
        "Ambulatori e studi veterinari di piccole dimensioni",
        "Ambulatori veterinari di medie dimensioni",
        "Ambulatori veterinari di piu' grandi dimensioni",
        "Professionisti specializzati nella cura di cavalli da equitazione",
        "Professionisti specializzati in zootecnia",
        "Professionisti specializzati in zootecnia con attivita' prevalente di prestazioni di inseminazione artificiale ed assistenza al parto/ostetricia",
        "Professionisti che operano prevalentemente con strutture sanitarie private",
        "Professionisti che operano prevalentemente con strutture sanitarie pubbliche",
        "Professionisti che operano prevalentemente con imprese industriali",
        "Professionisti specializzati nell'effettuazione di esami diagnostici",
        "Cliniche veterinarie"        
    };
  }
  
   public Vector getAD() {
     Vector vettAD = new Vector();
     
     try {

       // Third-party compensation less the local-unit sums of B00301 and B00401, floored at 0:
       // 1000 - 300 - 200 gives 500, while 1000 - 800 - 400 gives 0 rather than -200.
       double Compensi = (Math.max((CalcoliUtili.getCompensiTerziG(posizione)-getSommaUnitaLocali("B00301")-getSommaUnitaLocali("B00401")), 0));
       // Element order is positional and must match the consumer's expected list; a failing lookup
       // ends the run in the catch.
       vettAD.addElement(new Double(getDoubleValue("A00101") + getDoubleValue("A00201")));
       vettAD.addElement(new Double(getDoubleValue("A00502")));
       // When no local unit has B00701 filled, this slot and the next hold 0 instead of the CoCoCo
       // expenses and Compensi; a zero is still added, so later positions do not shift.
       if (getUnitaLocaliCompilate(new String[]{"B00701"})> 0.00000000) vettAD.addElement(new Double(CalcoliUtili.getSpeseCoCoCoG(posizione)));
       else vettAD.addElement(new Double(0.00000000));
       if (getUnitaLocaliCompilate(new String[]{"B00701"})> 0.00000000) vettAD.addElement(new Double(Compensi));
       else vettAD.addElement(new Double(0.00000000));
       vettAD.addElement(new Double(getSommaUnitaLocali("B00501") + getSommaUnitaLocali("B00601")));
       vettAD.addElement(new Double(getSommaUnitaLocali("B00701")));
       vettAD.addElement(new Double(getSommaUnitaLocali("B00801")));
       vettAD.addElement(new Double(getDoubleValue("D00102")));
       // D00901 taken as a percentage of D00102: D00102 = 200 and D00901 = 25 give 50.
       vettAD.addElement(new Double((getDoubleValue("D00901") * getDoubleValue("D00102")) / 100.00000000));
       vettAD.addElement(new Double(getDoubleValue("D00202")));
       vettAD.addElement(new Double(getDoubleValue("D00301")));
       vettAD.addElement(new Double(getDoubleValue("D00402")));
       vettAD.addElement(new Double(getDoubleValue("D00502")));
       vettAD.addElement(new Double(getDoubleValue("D00602")));
       vettAD.addElement(new Double(getDoubleValue("D00702")));
       vettAD.addElement(new Double(getDoubleValue("D00901")));
       vettAD.addElement(new Double(getDoubleValue("D01001")));
       vettAD.addElement(new Double(getDoubleValue("D01201")));
       vettAD.addElement(new Double(getDoubleValue("D01401")));
       vettAD.addElement(new Double(getDoubleValue("D01501")));
       vettAD.addElement(new Double(getDoubleValue("D01601")));
       vettAD.addElement(new Double(getDoubleValue("D01701")));
       vettAD.addElement(new Double(getDoubleValue("D01801")));
       vettAD.addElement(new Double(getDoubleValue("D01901")));
       vettAD.addElement(new Double(getDoubleValue("D02001")));
       vettAD.addElement(new Double(getDoubleValue("D02201")));
       // D02801 comes before D02601 here; the sequence is not in code order, so it must not be
       // re-sorted.
       vettAD.addElement(new Double(getDoubleValue("D02801")));
       vettAD.addElement(new Double(getDoubleValue("D02601")));
       vettAD.addElement(new Double(getDoubleValue("D04401")));
       vettAD.addElement(new Double(getDoubleValue("E00101")));
       vettAD.addElement(new Double(getDoubleValue("E00401")));
       vettAD.addElement(new Double(getDoubleValue("E00501")));
       vettAD.addElement(new Double(getDoubleValue("E00601")));
       vettAD.addElement(new Double(getDoubleValue("E01001")));
       vettAD.addElement(new Double(getDoubleValue("E01101")));
       vettAD.addElement(new Double(getDoubleValue("E01501")));
       vettAD.addElement(new Double(getDoubleValue("E01601")));

     } catch(Exception e) {
       MetodiUtili.logEccezioni(e);
     }
     // After a logged exception this holds only the elements added before the failure.
     return vettAD;
   }


   public Vector getRegressione() {
     Vector vettREG = new Vector();

     try {
       double[] TERPOND = new double[0];
       // The cluster and the weights come from the same file keyed on B00101; TERPOND is indexed
       // at 0, 1, 2 and 4 below, so a shorter array throws and the vector stops at element 10.
       terrCoerenza = getCluster("sgprovtr.txt", new String[]{"B00101"}, true, true, 2, 5);
       TERPOND = getClustersTerritoriali("sgprovtr.txt", new String[]{"B00101"}, true, true);
       impostaTerrPonderata(TERPOND);
       // Number of local units with B00101 filled; it divides the territorial weights below.
       double n = getUnitaLocaliCompilate(new String[]{"B00101"});
       // Hours per A00501 unit, capped at 40 and scaled to a 0–1 factor; D04701 = 60 and A00501 =
       // 2 give 30/40 = 0.75, and A00501 = 0 gives 0 instead of a division by zero.
       double pesoOre750 = (getDoubleValue("A00501") == 0 ? 0 : min(40, getDoubleValue("D04701") / getDoubleValue("A00501")) / 40);
       double pesoSett750 = (getDoubleValue("A00501") == 0 ? 0 : min(45, getDoubleValue("D04801") / getDoubleValue("A00501")) / 45);
       // Individual version without the per-unit division: D04701 = 50 is capped to 40 and gives
       // 1.
       double pesoOre740 = min(40, getDoubleValue("D04701")) / 40;
       double pesoSett740 = min(45, getDoubleValue("D04801")) / 45;
       double corr_ind = pesoOre740 * pesoSett740;
       double corr_ass = pesoOre750 * pesoSett750;
       double Etap;
       // Compensation less X00101 and less 30% of the B00301 and B00401 sums above X00101, floored
       // at 0: 1000 - 100 - 0.3 × (500 - 100) gives 780.
       double AbbG00401 = Math.max((CalcoliUtili.getCompensiTerziG(posizione) - getDoubleValue("X00101") - 0.3 * (getSommaUnitaLocali("B00301") + getSommaUnitaLocali("B00401") - getDoubleValue("X00101"))), 0);
       double PESO_SSN;
       if (isCodFisc()) {
         // Years since the later of registration and start, less AnnoInter, floored at 0: 2008 -
         // max(2003, 2005) - 1 gives 2. The start-up tests below also require isCodFisc, so the 0
         // set for other filers is never tested.
         Etap = Math.max(2008 - Math.max(getDoubleValue("AnnoIscriz"), getDoubleValue("AnnoInizioAtt")) - getDoubleValue("AnnoInter"), 0);
       }
       else Etap = 0.00000000;

       // Share left after removing the D04401 percentage: D04401 = 30 gives 0.7. It scales every
       // cost entry below.
       PESO_SSN = (100 - getDoubleValue("D04401")) / 100;
       double SpeseLavDip = CalcoliUtili.getSpeseLavDipG(posizione);
       // The model value is stored before the vector is built; a later exception ends the run.
       setValueInGericoModel("SpeseLavDip", SpeseLavDip);
       vettREG.addElement(new Double(CalcoliUtili.getSpeseLavDipG(posizione) * PESO_SSN));
       vettREG.addElement(new Double(CalcoliUtili.getSpeseCoCoCoG(posizione) * PESO_SSN));
       vettREG.addElement(new Double(AbbG00401 * PESO_SSN));
       // Element 3 is the sum of the three preceding bases, scaled once by PESO_SSN.
       vettREG.addElement(new Double((CalcoliUtili.getSpeseLavDipG(posizione) + CalcoliUtili.getSpeseCoCoCoG(posizione) + AbbG00401 ) * PESO_SSN));
       vettREG.addElement(new Double(CalcoliUtili.getConsumiG(posizione) * PESO_SSN));
       vettREG.addElement(new Double(CalcoliUtili.getAltreSpeseG(posizione) * PESO_SSN));
       vettREG.addElement(new Double(getDoubleValue("D03601") * PESO_SSN));
       vettREG.addElement(new Double(Math.max(CalcoliUtili.getAltreSpeseG(posizione) - getDoubleValue("D03601"), 0) * PESO_SSN));
       vettREG.addElement(new Double((CalcoliUtili.getSpeseLavDipG(posizione) + CalcoliUtili.getSpeseCoCoCoG(posizione) + AbbG00401 + CalcoliUtili.getAltreSpeseG(posizione)) * PESO_SSN));
       // Element 9 is the working-time measure: an individual gets corr_ind × PESO_SSN × 40 × 45,
       // others are also multiplied by A00501. Both factors at 1 with PESO_SSN 0.7 give 1260.
       // Later entries read index 9, so adding or removing any earlier element breaks them.
       if(isCodFisc())vettREG.addElement(new Double(corr_ind * PESO_SSN * 40 * 45));
       else vettREG.addElement(new Double(corr_ass * PESO_SSN * 40 * 45 * getDoubleValue("A00501")));
       // Splits element 9 by territorial weight over n: 1260 with TERPOND[1] = 1 and n = 2 gives
       // 630. With no units, the whole value is used if the weight is positive, otherwise 0.
       if (n > 0) {
         vettREG.addElement(new Double((((Double) vettREG.elementAt(9)).doubleValue() * TERPOND[1]) / n));
       } else if ((n == 0) && (TERPOND[1] > 0)) {
         vettREG.addElement(new Double(((Double) vettREG.elementAt(9)).doubleValue()));
       } else {
         vettREG.addElement(new Double(0.00000000));
       }
       if (n > 0) {
         vettREG.addElement(new Double((((Double) vettREG.elementAt(9)).doubleValue() * TERPOND[2]) / n));
       } else if ((n == 0) && (TERPOND[2] > 0)) {
         vettREG.addElement(new Double(((Double) vettREG.elementAt(9)).doubleValue()));
       } else {
         vettREG.addElement(new Double(0.00000000));
       }
       if (n > 0) {
         vettREG.addElement(new Double((((Double) vettREG.elementAt(9)).doubleValue() * TERPOND[4]) / n));
       } else if ((n == 0) && (TERPOND[4] > 0)) {
         vettREG.addElement(new Double(((Double) vettREG.elementAt(9)).doubleValue()));
       } else {
         vettREG.addElement(new Double(0.00000000));
       }
       if (n > 0) {
         // Same split using the combined weights of positions 0 and 2; the next block combines 1
         // and 4.
         vettREG.addElement(new Double((((Double) vettREG.elementAt(9)).doubleValue() * (TERPOND[0] + TERPOND[2])) / n));
       } else if ((n == 0) && (TERPOND[0] > 0 || TERPOND[2] > 0)) {
         vettREG.addElement(new Double(((Double) vettREG.elementAt(9)).doubleValue()));
       } else {
         vettREG.addElement(new Double(0.00000000));
       }
       if (n > 0) {
         vettREG.addElement(new Double((((Double) vettREG.elementAt(9)).doubleValue() * (TERPOND[1] + TERPOND[4])) / n));
       } else if ((n == 0) && (TERPOND[1] > 0 || TERPOND[4] > 0)) {
         vettREG.addElement(new Double(((Double) vettREG.elementAt(9)).doubleValue()));
       } else {
         vettREG.addElement(new Double(0.00000000));
       }
       // Start-up indicators repeat element 9 for individuals whose Etap lies within 0–2, 0–3, 0–4
       // and 0–10. The ranges overlap, so Etap = 2 fills all four.
       if (isCodFisc() && (Etap >= 0) && (Etap <= 2)) {
         vettREG.addElement(new Double(((Double) vettREG.elementAt(9)).doubleValue()));
       } else {
         vettREG.addElement(new Double(0.00000000));
       }
       if (isCodFisc() && (Etap >= 0) && (Etap <= 3)) {
         vettREG.addElement(new Double(((Double) vettREG.elementAt(9)).doubleValue()));
       } else {
         vettREG.addElement(new Double(0.00000000));
       }
       if (isCodFisc() && (Etap >= 0) && (Etap <= 4)) {
         vettREG.addElement(new Double(((Double) vettREG.elementAt(9)).doubleValue()));
       } else {
         vettREG.addElement(new Double(0.00000000));
       }
       if (isCodFisc() && (Etap >= 0) && (Etap <= 10)) {
         vettREG.addElement(new Double(((Double) vettREG.elementAt(9)).doubleValue()));
       } else {
         vettREG.addElement(new Double(0.00000000));
       }
       // This band, 3–5, excludes the youngest activities: Etap = 2 gives 0 here.
       if (isCodFisc() && (Etap >= 3) && (Etap <= 5)) {
         vettREG.addElement(new Double(((Double) vettREG.elementAt(9)).doubleValue()));
       } else {
         vettREG.addElement(new Double(0.00000000));
       }
       // Raw D values scaled by the same PESO_SSN share.
       vettREG.addElement(new Double(getDoubleValue("D00101") * PESO_SSN));
       vettREG.addElement(new Double(getDoubleValue("D00201") * PESO_SSN));
       vettREG.addElement(new Double(getDoubleValue("D00401") * PESO_SSN));
       vettREG.addElement(new Double(getDoubleValue("D00501") * PESO_SSN));
       vettREG.addElement(new Double(getDoubleValue("D00701") * PESO_SSN));
       // Percentages of element 9, which already carries PESO_SSN: 1260 × 20 / 100 gives 252.
       vettREG.addElement(new Double(((Double)vettREG.elementAt(9)).doubleValue() *  getDoubleValue("D00301") / 100));
       vettREG.addElement(new Double(((Double)vettREG.elementAt(9)).doubleValue() *  getDoubleValue("D00602") / 100));
       vettREG.addElement(new Double(((Double)vettREG.elementAt(9)).doubleValue() *  getDoubleValue("D00802") / 100));
     }
     catch (Exception e) {
       // Any error ends the run.
       MetodiUtili.logEccezioni(e);
     }
     // After a logged exception the vector stops at the failing element.
     return vettREG;
   }
}
