/*
 * Builds the inputs for one sector calculation from the field values held in posizione, the
 * Hashtable passed to the constructor. getDescrizioniGruppiOmogenei lists ten group labels. getAD
 * and getRegressione each read field codes and fill a Vector with Doubles in a fixed position
 * order. getRegressione also calls impostaTerrPonderata and uses the getSociNew override defined
 * at the end of the class. Both Vector builders log any exception through MetodiUtili and return
 * whatever was added before the failure.
 */
package zallavo.IDTE.studi2009.gericomotore.calcolo;

import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;
import zallavo.IDTE.studi2009.utility.MetodiUtili;

import java.util.Hashtable;
import java.util.Vector;

public class CalcoloUM35U extends Calcolo
{
  public CalcoloUM35U(Hashtable posizione)
  {
    super(posizione);
  }

  /**
   * The array initializer runs on every call, so each caller gets a new ten-element array and can
   * change it without affecting later calls.
   */
  public String[] getDescrizioniGruppiOmogenei()
  {
    String[] descrGO =
        {
        "Erboristerie con offerta focalizzata su erbe, piante officinali e derivati da piante officinali",
        "Erboristerie con offerta focalizzata su cosmesi naturale e derivati da piante officinali",
        "Erboristerie con offerta prevalente di prodotti di alimentazione naturale e/o biologica",
        "Erboristerie che commercializzano articoli prodotti da terzi con marchio commerciale del punto vendita"
        ,"Erboristerie con vendita di prodotti di propria produzione",
        "Erboristerie tradizionali",
        "Erboristerie di piu' grandi dimensioni",
        "Erboristerie in franchising o in affiliazione commerciale",
        "Catene di erboristerie",
        "Punti vendita con offerta prevalente di prodotti non erboristici"
      };
    return descrGO;
  }
  /**
   * Returns the AD variables in a fixed order that the consumer reads by position, so adding,
   * removing or moving an element shifts every following variable. Any exception ends the run.
   */
  public Vector getAD()
   {
     Vector vettAD = new Vector();
     try
     {
       // n is the count from getUnitaLocaliCompilate over B00501. Below, it decides which
       // local-unit sums go into the MONO_* slots and which go into the MULT_* slots.
       double n = getUnitaLocaliCompilate(new String[]
                                          {"B00501"});
       double pond = getPonderazioneMesi();

       // ********** NUMERO ADDETTI ********************* }

       NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(pond);
       double NUM_ADD = 0d;
       // When isCodFisc is true the count comes from FORMULA_3, otherwise from FORMULA_8. Both
       // calls pass the month weighting pond.
       if (isCodFisc())
       {
         NUM_ADD = numeroAddetti.calcola(numeroAddetti.FORMULA_3, posizione, pond);
       }
       else
       {
         NUM_ADD = numeroAddetti.calcola(numeroAddetti.FORMULA_8, posizione, pond);
       }
       vettAD.addElement(new Double(NUM_ADD));

       // ********** MONO_VEN  ******************************
       double MONO_VEN = n == 1 ? getSommaUnitaLocali("B00501") : 0d;
       vettAD.addElement(new Double(MONO_VEN));

       // ********** MONO_ESP  ******************************
       double MONO_ESP = n == 1 ? getSommaUnitaLocali("B00801") : 0d;
       vettAD.addElement(new Double(MONO_ESP));

       // ********** MONO_MAG  ******************************
       double MONO_MAG = n == 1 ? getSommaUnitaLocali("B00601") : 0d;
       vettAD.addElement(new Double(MONO_MAG));

       // ********** MONO_LAB  ******************************
       double MONO_LAB = n == 1 ? getSommaUnitaLocali("B00901") : 0d;
       vettAD.addElement(new Double(MONO_LAB));

       // ********** MULT_VEN  ******************************
       double MULT_VEN = n > 1 ? getSommaUnitaLocali("B00501") : 0d;
       vettAD.addElement(new Double(MULT_VEN));

       // ********** MULT_ESP  ******************************
       double MULT_ESP = n > 1 ? getSommaUnitaLocali("B00801") : 0d;
       vettAD.addElement(new Double(MULT_ESP));

       // ********** MULT_MAG  ******************************
       double MULT_MAG = n > 1 ? getSommaUnitaLocali("B00601") : 0d;
       vettAD.addElement(new Double(MULT_MAG));

       // ********** STRUMENT  ******************************
       double STRUMENT = getDoubleValue("E00301") + getDoubleValue("E00401") +
           getDoubleValue("E00501") + getDoubleValue("E00601");
       vettAD.addElement(new Double(STRUMENT));

       // ********** QCD_COMMERC_PROP_P  ********************
       double QCD_COMMERC_PROP_P = getDoubleValue("D01701");
       vettAD.addElement(new Double(QCD_COMMERC_PROP_P));

       // ********** W_PROTER  ******************************
       double W_PROTER = getDoubleValue("D01801") / 100 *
           (getDoubleValue("D00101") + getDoubleValue("D00201") +
            getDoubleValue("D00301") + getDoubleValue("D00401"));
       vettAD.addElement(new Double(W_PROTER));

       // ********** W_DERCOS  ******************************
       double W_DERCOS = (getDoubleValue("D00201") * getDoubleValue("D00301")) /
           100;
       vettAD.addElement(new Double(W_DERCOS));

       // ********** MERCE_ALIMENTAZIONE_P  *****************
       double MERCE_ALIMENTAZIONE_P = getDoubleValue("D00401");
       vettAD.addElement(new Double(MERCE_ALIMENTAZIONE_P));

       // ********** W_PIADER  ******************************
       double W_PIADER = (getDoubleValue("D00201") * getDoubleValue("D00101")) /
           100;
       vettAD.addElement(new Double(W_PIADER));

       // ********** NO_ERBOR  ******************************
       double NO_ERBOR = 100 - (getDoubleValue("D00101") +
                                getDoubleValue("D00201") +
                                getDoubleValue("D00301") +
                                getDoubleValue("D00401"));
       vettAD.addElement(new Double(NO_ERBOR));

       // ********** QCD_CST_GRUPACQ_EURO  ******************
       double QCD_CST_GRUPACQ_EURO = getDoubleValue("D02501");
       vettAD.addElement(new Double(QCD_CST_GRUPACQ_EURO));

       // ********** MODORG_FRANC_AFF_SN  *******************
       double MODORG_FRANC_AFF_SN = getDoubleValue("D02301");
       vettAD.addElement(new Double(MODORG_FRANC_AFF_SN));
     }
     catch (Exception e)
     {
       MetodiUtili.logEccezioni(e);
     }
     return vettAD;
   }
  /**
   * Returns the regression variables in a fixed positional order; any exception ends the run.
   */
  public Vector getRegressione()
  {
    Vector vettREG = new Vector();
    try
    {
      // The code later reads TERPOND at indices 0, 2, 3 and 4. An array shorter than five throws
      // at the CVP_CO lines, and the vector ends there.
      double[] TERPOND = getClustersTerritoriali("comtr.txt", new String[]{"B00101"} , false, false);
      impostaTerrPonderata(TERPOND); 
      // vbs adds the MaggiorVBS field to the movable capital goods and only reaches the vector
      // weighted by pond, as VBS_POND.
      double vbs = CalcoliUtili.getBeniStrumentaliMobili(posizione) +
                  getDoubleValue("MaggiorVBS");
      double n = getUnitaLocaliCompilate(new String[]
                                         {"B00501"});
      double pond = getPonderazioneMesi();
      double CVPROD = 0d;
      // The KNNUCV text "-1" switches CVPROD to the art. 93 delta cost from CalcoliUtili, floored
      // at 0. Any other value, including a missing key, is read as a number through
      // getDoubleValue.
      if(posizione.get("KNNUCV") != null && ((String)posizione.get("KNNUCV")).equalsIgnoreCase("-1"))
         CVPROD =  max(0d, CalcoliUtili.getCvProdDeltaArt93(posizione));
      else 
        CVPROD = getDoubleValue("KNNUCV");
        
      // ********** SOCI_COL  ******************************
      double SOCI_COL = getSociNew(3) + getColNew(3);
      vettREG.addElement(new Double(SOCI_COL));

      // ********** ALTS_CAN_OMAG_LIB  *********************
      double ALTS_CAN_OMAG_LIB = CalcoliUtili.getAltriCostiServizi(posizione) + CalcoliUtili.getCostoGodBeniTerLocazione(posizione) + CalcoliUtili.getOneriGiornaliOmaggio(posizione);
      vettREG.addElement(new Double(ALTS_CAN_OMAG_LIB));

      // ********** QF_SERVIZI_EURO  ***********************
      double QF_SERVIZI_EURO = CalcoliUtili.getSpeseAcquistiServizi(posizione);
      vettREG.addElement(new Double(QF_SERVIZI_EURO));

      // ********** QF_SPS_DIP_EURO  ***********************
      double QF_SPS_DIP_EURO = CalcoliUtili.calcolaAbbattimentoF12(posizione);
      vettREG.addElement(new Double(QF_SPS_DIP_EURO));

      // ********** AL_COSTI_SPS  **************************
      double AL_COSTI_SPS = ALTS_CAN_OMAG_LIB + QF_SERVIZI_EURO + QF_SPS_DIP_EURO;
      vettREG.addElement(new Double(AL_COSTI_SPS));

      // ********** TOT_COSTI  *****************************
      double TOT_COSTI = CVPROD + AL_COSTI_SPS;
      vettREG.addElement(new Double(TOT_COSTI));

      // ********** VBS_POND  ******************************
      double VBS_POND = vbs * pond;
      vettREG.addElement(new Double(VBS_POND));

      // ********** CVPROD  ********************************
      vettREG.addElement(new Double(CVPROD));

      // ********** CVP_CO14  ******************************
      double CVP_CO14 = n != 0 ? CVPROD * (TERPOND[0] + TERPOND[3]) / n : 0d;
      vettREG.addElement(new Double(CVP_CO14));

      // ********** CVP_CO35  ******************************
      double CVP_CO35 = n != 0 ? CVPROD * (TERPOND[2]+ TERPOND[4]) / n : 0d;
      vettREG.addElement(new Double(CVP_CO35));

      // ********** CVPMIN30  ******************************
      double  CVPMIN30 = min(CVPROD, 3e4);
      vettREG.addElement(new Double(CVPMIN30));

      // ********** CVPMIN50  ******************************
      double  CVPMIN50 = min(CVPROD, 5e4);
      vettREG.addElement(new Double(CVPMIN50));

      // ********** CVPMIN60  ******************************
      double  CVPMIN60 = min(CVPROD, 6e4);
      vettREG.addElement(new Double(CVPMIN60));

      // ********** CVPMIN70  ******************************
      double  CVPMIN70 = min(CVPROD, 7e4);
      vettREG.addElement(new Double(CVPMIN70));

      // ********** CVPMIN80  ******************************
      double  CVPMIN80 = min(CVPROD, 8e4);
      vettREG.addElement(new Double(CVPMIN80));

      // ********** COSMIN30  ******************************
      double  COSMIN30 = min(TOT_COSTI, 3e4);
      vettREG.addElement(new Double(COSMIN30));

      // ********** CVP_AFVE  ******************************
      double DF2AFVE = getSommaUnitaLocali("B00501") != 0 ? getProdottoDifferenzialiComunali("diffcomcanaffloc.txt",
          "B00101", new String[]
          {
          "B00501"}
          , "B00501") / getSommaUnitaLocali("B00501") : 1d;
      // DF2AFVE is rounded to 4 decimals before it multiplies CVPROD, so CVP_AFVE uses the rounded
      // factor.
      DF2AFVE = CalcoliUtili.roundSas8(DF2AFVE, 4);
      double CVP_AFVE = CVPROD * DF2AFVE;
      vettREG.addElement(new Double(CVP_AFVE));
    }
    catch (Exception e)
    {
      MetodiUtili.logEccezioni(e);
    }
    return vettREG;
  }
  
  /**
   * Only mattone 3 computes a value; any other argument returns 0.
   */
  @Override
  protected double getSociNew(int mattone) throws Exception
  {
    double sociFam = 0d;
    double soci = 0d;
    double associati = 0d;
    // pond is read outside the try, so its exception reaches the caller. Failures inside the try
    // are logged, and the method returns sociFam as it stands, which is 0 if the failure came
    // before the assignment.
    double pond = getPonderazioneMesi();
    try
    {
      switch (mattone)
      {
        case 3:
          soci = getDoubleValue("A01102") + getDoubleValue("A01202");
          associati = getDoubleValue("A00902") + getDoubleValue("A01002");
          // Example: soci = 150, pond = 1 and associati = 50 give max(0, 1.5 - 1) + 0.5 = 1.0.
          // With soci = 0, only associati / 100 counts.
          if (soci == 0) sociFam = associati / 100;
          else
            // quota dei soci eccedente la ponderazione dei mesi, piu' gli associati
            sociFam = max(0, ((soci / 100) - pond)) + (associati / 100);
          break;
        default:
          break;
      }
    }
    catch (Exception ex)
    {
      MetodiUtili.logEccezioni(ex);
    }
    return sociFam;
  }

}
