/*
 * Builds the two numeric vectors used for the estimates of the UM04U pharmacy group, reading
 * declaration fields from the position table passed to the superclass. getAD collects the
 * variables for deterministic membership and getRegressione collects the regression variables. In
 * both, the meaning of each value comes from its position in the vector. Each method catches any
 * exception, logs it and returns the vector as filled so far, so a failure gives a shorter vector
 * rather than an error. getRegressione also stores territorial cluster weights in the superclass
 * through impostaTerrPonderata.
 */
package zallavo.IDTE.studi2009.gericomotore.calcolo;

import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;
import zallavo.IDTE.studi2009.utility.MetodiUtili;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Classe che contiene i vari metodi per il calcolo dei parametri indispensabili per determinare le stime relative al gruppo <br>
 * omogeneo U - UM04U.
 *
 */
public class CalcoloUM04U extends Calcolo {

  public CalcoloUM04U(Hashtable posizione) {
    super(posizione);
  }

  /**
   * Metodo che restituisce un array con le descrizioni dei gruppi omogenei
   * @return String[]
   */
  public String[] getDescrizioniGruppiOmogenei() {
    // Builds a new array of ten descriptions on every call.
    return new String[] {"Farmacie urbane notturne ",
                    "Farmacie con ampia offerta di prodotti omeopatici, fitofarmaci, galenici",
                    "Farmacie con ampia offerta di prodotti veterinari",
                    "Farmacie di grande dimensione",
                    "Farmacie rurali di piccola dimensione",
                    "Farmacie urbane tradizionali di piccola dimensione",
                    "Farmacie dotate di dispensario",
                    "Farmacie localizzate all'interno di centri commerciali",
                    "Farmacie urbane di media dimensione",
                    "Farmacie con ampia offerta di prodotti cosmetici, di profumeria e di prodotti dietetici"};
 }

 /**
  * Metodo che restituisce il vettore delle variabili per l'appartenenza deterministica
  */
 public Vector getAD() {
  Vector vettAD = new Vector();
  // Any exception ends the run.
  try {
    NumeroAddetti num = NumeroAddetti.getInstance(1.0);

    // QD_ADD
    double app = 0;
    // The workforce formula depends on isCodFisc: FORMULA_3 when it is true, FORMULA_8 otherwise.
    if (isCodFisc())
      app = num.calcola(num.FORMULA_3, this.posizione);
    else
      app = num.calcola(num.FORMULA_8, this.posizione);

    // When D00101 is 1 or 2, one worker is taken off before the floor at 1 is applied, so 1.5
    // becomes 0.5 and is stored as 1.
    if (getDoubleValue("D00101") == 1 || getDoubleValue("D00101") == 2)
      app -= 1;
    vettAD.addElement(new Double(app < 1 ? 1 : app));

    // Elements 1 to 5 hold each field summed over all local units.
    vettAD.addElement(new Double(getSommaUnitaLocali("B00501")));
    vettAD.addElement(new Double(getSommaUnitaLocali("B00701")));
    vettAD.addElement(new Double(getSommaUnitaLocali("B00901")));
    vettAD.addElement(new Double(getSommaUnitaLocali("B01101")));
    vettAD.addElement(new Double(getSommaUnitaLocali("B01201")));

    // The flag turns on if any multiple-quadro instance has B01701 equal to 2, and the loop stops
    // at the first match; with zero instances it stays off.
    boolean isB01701Set = false;
    for (int i = 0; i < this.getNumeroQuadriMultipli(); i++)
      if (this.getDoubleValueQuadroMultiplo("B01701", i) == 2.0){
        isB01701Set = true;
        break;
      }

    double QB_CCOMM = isB01701Set ? 1.0 : 0.0;
    vettAD.addElement(new Double(QB_CCOMM));
    vettAD.addElement(new Double(getDoubleValue("B01901")));
    vettAD.addElement(new Double(getDoubleValue("B02001")));

    // MERCE_COSMETICO
    vettAD.addElement(new Double(getDoubleValue("D01101")));
    // MERCE_VETERINARIO_S2
    vettAD.addElement(new Double(getDoubleValue("D01301") + getDoubleValue("D01401")));
    // MERCE_OMEOPATICO_MEDICINALE
    vettAD.addElement(new Double(getDoubleValue("D01501")));
    // MERCE_FITOFARMACI
    vettAD.addElement(new Double(getDoubleValue("D01601")));
    // MERCE_DIETETICO_P
    double MERCE_DIETETICO_P = getDoubleValue("D17-a") + getDoubleValue("D17-b");
    vettAD.addElement(new Double(MERCE_DIETETICO_P));

    // MERCE_APPARECCHIOVETERINARIO  (D01801)
    vettAD.addElement(new Double(getDoubleValue("D01801")));

    // NOTTURB
    boolean isB01601Set = false;
    for (int i = 0; i < this.getNumeroQuadriMultipli(); i++)
      if (this.getDoubleValueQuadroMultiplo("B01601", i) == 1.0){
        isB01601Set = true;
        break;
      }

    // NOTTURB is 1 only when some instance has B01601 equal to 1 and D03401 is also 1. It is
    // worked out here, before it is added at index 19, because MERCE_INFANZIA_W needs it.
    double NOTTURB = (isB01601Set && getDoubleValue("D03401") == 1.0) ? 1.0 : 0.0;

  //  MERCE_INFANZIA
    double MERCE_INFANZIA_W = (1.0 - NOTTURB) * getDoubleValue("D01901");
    // The infant-goods share D01901 is kept when NOTTURB is 0 and becomes 0 when NOTTURB is 1.
    vettAD.addElement(new Double(MERCE_INFANZIA_W));

    // D03401 - vettAD[16] - D_SVDOMEO
    vettAD.addElement(new Double(getDoubleValue("D03401")));

    // D_SVASSIST
    if (getDoubleValue("D03601") == 1.0 || getDoubleValue("D03701") == 1.0 || getDoubleValue("D03801") == 1.0 || getDoubleValue("D03901") == 1.0){
      // Set to 1 if any of the four service flags D03601 to D03901 equals 1.
      vettAD.addElement(new Double(1.0));
    }
    else{
      vettAD.addElement(new Double(0.0));
    }

    // A narrower flag that only looks at D03701 or D03901.
    if(getDoubleValue("D03701") == 1.0 || getDoubleValue("D03901") == 1.0){
      vettAD.addElement(new Double(1.0));
    }
    else{
      vettAD.addElement(new Double(0.0));
    }

    // NOTTURB - vettAD[19]
    vettAD.addElement(new Double(NOTTURB));

    //SHA3
    double app2 = CalcoliUtili.getRicaviArt85ab(this.posizione);
    // D04401 as a percentage of revenues, so 5000 against 200000 gives 2.5. Zero or negative
    // revenues give 0 instead of a division.
    if(app2 > 0){
      vettAD.addElement(new Double((getDoubleValue("D04401")/app2)*100));
    }
    else{
      vettAD.addElement(new Double(0.0));
    }
   }
   catch (Exception e) {
    // After logging, control falls through to the return with whatever elements were already
    // added.
    MetodiUtili.logEccezioni(e);
  }
  return vettAD;

 }

 /**
  * Metodo che restituisce il vettore con le variabili per il calcolo della regressione
  */

  public Vector getRegressione() {
     Vector vettREG = new Vector();
     try {
       // Cost of goods plus opening ultra-annual stocks, minus closing ones, minus D05401, floored
       // at 0. Later variables reuse this value.
       double cvProd_REG = max(0    ,
                                                CalcoliUtili.
                                                getCvProd(this.posizione) +
                                                CalcoliUtili.
                                                getEsistenzeUltraArt93(this.posizione) -
                                                CalcoliUtili.
                                                getRimanenzeUltraArt93(this.posizione) -
                                                getDoubleValue("D05401"));
       vettREG.addElement(new Double(cvProd_REG));
       // Splits the cost at 300000 into a capped part and an excess, so 450000 gives 300000 and
       // 150000, and 200000 gives 200000 and 0.
       vettREG.addElement(new Double(min(cvProd_REG, 300000)));
       vettREG.addElement(new Double(max(cvProd_REG - 300000, 0)));
       // QF_SERVIZI_EURO
       double QF_SERVIZI_EURO = CalcoliUtili.getSpeseAcquistiServizi(this.
                         posizione);
     vettREG.addElement(new Double(QF_SERVIZI_EURO));

     // NOLO_SERV
     double NOLO_SERV = CalcoliUtili.getAltriCostiServizi(this.
         posizione) +
                                   CalcoliUtili.getCostoGodBeniTerLocazione(this.
         posizione);
     vettREG.addElement(new Double(NOLO_SERV));

     // SERV_AL_NOLI
     double SERV_AL_NOLI = QF_SERVIZI_EURO + NOLO_SERV;
     vettREG.addElement(new Double(SERV_AL_NOLI));

     // SERV_AL_NOLI_DI
     double SERV_AL_NOLI_DI = SERV_AL_NOLI +
        CalcoliUtili.calcolaAbbattimentoF12( this.posizione);
     // The same calcolaAbbattimentoF12 amount is added here and is also stored on its own two
     // elements later.
     vettREG.addElement(new Double(SERV_AL_NOLI_DI));


     //VBS
       double VBS = CalcoliUtili.getBeniStrumentaliMobili(this.
           posizione);
       vettREG.addElement(new Double(VBS));

     //ABI_F11
       vettREG.addElement(new Double(CalcoliUtili.calcolaAbbattimentoF12(this.
           posizione)));

     //soci_fam
       double soci_fam = getSociFam(3);
       vettREG.addElement(new Double(soci_fam));

     //col_reg
       double col_reg = getColNew(3);
       vettREG.addElement(new Double(col_reg));

     //soci_reg
       double soci_reg = getSociNew(3);
       vettREG.addElement(new Double(soci_reg));

     // Cluster weights are read from comtr.txt using B00701 and kept in the superclass. Indices 0
     // and 3 are read below, so a shorter array throws and ends the run.
     double[] TERPOND = getClustersTerritoriali("comtr.txt",
             new String[] {"B00701"}, false, false);
     this.impostaTerrPonderata(TERPOND);

     double n=this.getUnitaLocaliCompilate(new String[] {"B00101"});
     double n1=0,n4=0;
     n1=TERPOND[0];
     n4=TERPOND[3];
     // The cost per unit with B00101 filled in, times the sum of clusters 1 and 4. For example,
     // 600000 over 2 units with weights 0.3 and 0.2 gives 150000. With no units filled in, the
     // result is 0 instead of a division.
     vettREG.addElement(new Double(n==0?0:(cvProd_REG/n)*(n1+n4)));

     //PRGALE_W
     double PRGALE_W = (cvProd_REG/100)*getDoubleValue("D01601");
     vettREG.addElement(new Double(PRGALE_W));

     //PRVETE_W
     double PRVETE_W = (cvProd_REG/100)*getDoubleValue("D01301");
     vettREG.addElement(new Double(PRVETE_W));

     //PRCOSM_W
     double PRCOSM_W = (cvProd_REG/100)*getDoubleValue("D01101");
     vettREG.addElement(new Double(PRCOSM_W));

     //ACQCOP_W
     double ACQCOP_W = (cvProd_REG/100)*getDoubleValue("D04901");
     vettREG.addElement(new Double(ACQCOP_W));

   }
   catch (Exception e) {
      MetodiUtili.logEccezioni(e);
   }
   return vettREG;
 }

}
