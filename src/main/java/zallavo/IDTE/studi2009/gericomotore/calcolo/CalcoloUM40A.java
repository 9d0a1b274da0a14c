/*
 * Builds the inputs for another sector from the posizione Hashtable. There are fourteen group
 * labels, plus an AD Vector and a regression Vector of Doubles whose meaning depends on position.
 * The AD Vector mixes raw field values with 0/1 flags derived from D fields and from the multiple
 * B frames. The regression Vector builds one cost chain from CVPROD and reuses it in each later
 * variable. Both builders log any exception and return the Vector filled up to the failure.
 */
package zallavo.IDTE.studi2009.gericomotore.calcolo;

import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;
import zallavo.IDTE.studi2009.utility.MetodiUtili;

import java.util.Hashtable;
import java.util.Vector;

public class CalcoloUM40A extends Calcolo
{
  public CalcoloUM40A(Hashtable posizione)
  {
    super(posizione);
  }

  /**
   * A new fourteen-element array is created on every call.
   */
  public String[] getDescrizioniGruppiOmogenei()
  {
    String[] descrGO =
        {
        "Punti vendita con offerta orientata verso allestimenti floreali per eventi, ricorrenze e cerimonie",
        "Punti vendita con approvvigionamento prevalente da imprese produttrici",
        "Chioschi",
        "Negozi di piccole dimensioni con assortimento despecializzato",
        "Punti vendita di piu' grandi dimensioni con assortimento despecializzato",
        "Punti vendita con offerta orientata verso i prodotti per il giardinaggio e l'hobbistica",
        "Punti vendita con approvvigionamento prevalente presso grossisti/importatori",
        "Chioschi ubicati in prossimita' di cimiteri",
        "Punti vendita con offerta orientata verso allestimenti funebri",
        "Punti vendita con offerta estesa ai servizi di manutenzione e/o di progettazione e realizzazione di verde pubblico e privato"
        ,"Negozi ubicati in prossimita' di cimiteri, ospedali e case di cura",
        "Vivai e garden center",
        "Negozi con offerta orientata verso le composizioni di fiori freschi, secchi e/o artificiali",
        "Punti vendita inseriti in centri commerciali al dettaglio o in ipermercati"
      };
    return descrGO;
  }

  public Vector getAD()
  {
    Vector vettoreAD = new Vector();
    try
    {
      // The instance is created with weight 1d, and the count uses formulaGenerale(3, pf) without
      // month weighting, unlike CalcoloUM35U, which passes getPonderazioneMesi().
      NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1d);
      double numAdd = 0d;
      boolean pf = isCodFisc();
      numAdd = numeroAddetti.calcola(numeroAddetti.formulaGenerale(3,
                                                                   pf),getPosizione());
      // The first AD slot is floored at 1: a computed 0.4 becomes 1, while 2.3 stays 2.3.
      if (numAdd < 1)
      {
        vettoreAD.addElement(new Double(1d));
      }
      else
      {
        vettoreAD.addElement(new Double(numAdd));
      }
      vettoreAD.addElement(new Double(getSommaUnitaLocali("B00401")));
      vettoreAD.addElement(new Double(getSommaUnitaLocali("B00501") +
                                      getDoubleValue("B16101")));
      vettoreAD.addElement(new Double(getSommaUnitaLocali("B00601") +
                                      getDoubleValue("B16201")));
      vettoreAD.addElement(new Double(getSommaUnitaLocali("B00701")));
      vettoreAD.addElement(new Double(getSommaUnitaLocali("B00801")));

      // The loop finds the frame index k with the largest B00401. The comparison is strictly
      // greater, so ties keep the earlier frame: values 3, 5, 5 give k = 1. If no value is above
      // 0, k stays 0.
      double max = 0d;
      int k = 0;

      // quadro B con il valore B00401 piu' alto
      for (int i = 0; i < getNumeroQuadriMultipli(); i++)
      {
        double B11 = getDoubleValueQuadroMultiplo("B00401", i);
        if (B11 > max)
        {
          max = B11;
          k = i;
        }
      }

      double B15 = getDoubleValueQuadroMultiplo("B01501", k);

     // This flag is 1 when frame k has B01501 equal to 2 or 3.
     if ( B15 == 2 || B15 == 3 )
      {
        vettoreAD.addElement(new Double(1d));
      }
      else
      {
        vettoreAD.addElement(new Double(0d));
      }

 // This flag is 1 if either D04801 or D04901 equals exactly 1. D04901 is then also added on its
 // own as a raw value.
 if (getDoubleValue("D04801") == 1 || getDoubleValue("D04901") == 1)
      {
        vettoreAD.addElement(new Double(1d));
      }
      else
      {
        vettoreAD.addElement(new Double(0d));
      }

  vettoreAD.addElement(new Double(getDoubleValue("D04901")));
  vettoreAD.addElement(new Double(getDoubleValue("D00101")));
  vettoreAD.addElement(new Double(getDoubleValue("D00201")));
  // This flag is 1 if D00301 or D00401 equals 1.
  if (getDoubleValue("D00301") == 1 || getDoubleValue("D00401") == 1)
      {
        vettoreAD.addElement(new Double(1d));
      }
      else
      {
        vettoreAD.addElement(new Double(0d));
      }
  vettoreAD.addElement(new Double(getDoubleValue("D04401")));
  vettoreAD.addElement(new Double(getDoubleValue("D01401")));
  vettoreAD.addElement(new Double(getDoubleValue("D01501")));
  vettoreAD.addElement(new Double(getDoubleValue("D04301")));
  vettoreAD.addElement(new Double(getDoubleValue("D02001")));
  vettoreAD.addElement(new Double(getDoubleValue("D02101")));
  vettoreAD.addElement(new Double(getDoubleValue("D02201")));
  vettoreAD.addElement(new Double(getDoubleValue("D02401")));
  vettoreAD.addElement(new Double(getDoubleValue("D02501")));
  vettoreAD.addElement(new Double(getDoubleValue("D02601")));
  vettoreAD.addElement(new Double(getDoubleValue("D02701")));
  vettoreAD.addElement(new Double(getDoubleValue("D02901")));
  vettoreAD.addElement(new Double(getDoubleValue("D03001")));
  vettoreAD.addElement(new Double(getDoubleValue("D03201")));
  vettoreAD.addElement(new Double(getDoubleValue("D03301")));
  vettoreAD.addElement(new Double(getDoubleValue("D03801")));
  vettoreAD.addElement(new Double(getDoubleValue("D03901")));
  // The thresholds are strict: 30 gives 0 and 30.5 gives 1. D03801 and D03901 also appear as raw
  // values just above.
  if (getDoubleValue("D03801") > 30)
  {
    vettoreAD.addElement(new Double(1d));
  }
  else
  {
    vettoreAD.addElement(new Double(0d));
  }
  if (getDoubleValue("D03901") > 30)
  {
    vettoreAD.addElement(new Double(1d));
  }
  else
  {
    vettoreAD.addElement(new Double(0d));
  }
      vettoreAD.addElement(new Double(getDoubleValue("D01001")));
      vettoreAD.addElement(new Double(getDoubleValue("D01101")));
  // This flag needs both a positive B00901 unit sum plus B16301 and D00301 equal to 1.
  if ((getSommaUnitaLocali("B00901") + getDoubleValue("B16301") > 0d) && getDoubleValue("D00301") == 1)
      {
        vettoreAD.addElement(new Double(1d));
      }else{vettoreAD.addElement(new Double(0d));}
    }
    catch (Exception e)
    {
      MetodiUtili.logEccezioni(e);
    }
    return vettoreAD;
  }
 
  /**
   * Returns the regression variables in a fixed positional order; any exception ends the run.
   */
  public Vector getRegressione()
   {
     Vector variabiliReg = new Vector();
     double tmp = 0d;
     try
     {
       // CVPROD is the cost from getCvProd plus the art. 93 opening stock minus the art. 93
       // closing stock.
       double CVPROD = 0d;
       double QF_SERVIZI_EURO = 0d;
       double QF_CST_SERVIZIO_EURO = 0d;
       double QF_CST_CANONE_NOLO_EURO = 0d;
       double AL_NOLI = 0d;
       double SERV_AL_NOLI = 0d;
       double LGCOSTI = 0d;
       double QF_SPS_DIP_EURO = CalcoliUtili.calcolaAbbattimentoF12(
           getPosizione());
       double W_STOCK = 0d;
       double COL_REG = 0d;
       double SOCI_REG = 0d;
       double SOCI_FAM = 0d;
       double CVPROD_MERCE_COMP_FIORE_FRESCO = 0d;
       double SERV_AL_NOLI_DI = 0d;
       double CVPROD_MERCE_PIANTA_INTERNO = 0d;
       double CVPROD_SEROFF_MANUT_VERDE = 0d;
       double CVPROD_SEROFF_ALLESTIMENTO_E = 0d;

       CVPROD = CalcoliUtili.getCvProd(getPosizione()) +
                  CalcoliUtili.getEsistenzeUltraArt93(getPosizione()) -
                  CalcoliUtili.getRimanenzeUltraArt93(getPosizione());
        // A negative total is floored: 50000 + 2000 - 60000 = -8000 becomes 0, and every CVPROD
        // share below then becomes 0.
        if(CVPROD < 0 ) CVPROD = 0d;
       variabiliReg.addElement(new Double(CVPROD));

       // ********** QF_SPS_DIP_EURO  ***********************
       variabiliReg.addElement(new Double(QF_SPS_DIP_EURO));

       // ********** QF_SERVIZI_EURO  ***********************
       QF_SERVIZI_EURO = CalcoliUtili.getSpeseAcquistiServizi(
           getPosizione());
       variabiliReg.addElement(new Double(QF_SERVIZI_EURO));

       // ********** QF_CST_SERVIZIO_EURO  ******************
       QF_CST_SERVIZIO_EURO = CalcoliUtili.getAltriCostiServizi(
           getPosizione());
       variabiliReg.addElement(new Double(QF_CST_SERVIZIO_EURO));

       // ********** QF_CST_CANONE_NOLO_EURO  ***************
       QF_CST_CANONE_NOLO_EURO = CalcoliUtili.getCostoGodBeniTerLocazione(
           getPosizione());
       variabiliReg.addElement(new Double(QF_CST_CANONE_NOLO_EURO));

       // ********** W_STOCK  *******************************
       W_STOCK = Math.max(CalcoliUtili.getBeniStrumentaliMobili(getPosizione()),0d);
       variabiliReg.addElement(new Double(W_STOCK));

       // ********** AL_NOLI  *******************************
       AL_NOLI = QF_CST_SERVIZIO_EURO + QF_CST_CANONE_NOLO_EURO;
       variabiliReg.addElement(new Double(AL_NOLI));

       // ********** SERV_AL_NOLI  **************************
       SERV_AL_NOLI = QF_SERVIZI_EURO + AL_NOLI;
       variabiliReg.addElement(new Double(SERV_AL_NOLI));

       // ********** SERV_AL_NOLI_DI  ***********************
       SERV_AL_NOLI_DI = QF_SPS_DIP_EURO + SERV_AL_NOLI;
       variabiliReg.addElement(new Double(SERV_AL_NOLI_DI));

       // ********** LGCOSTI  *******************************
       tmp = CVPROD + SERV_AL_NOLI_DI + 10d;
       LGCOSTI = Math.log10(tmp);
       variabiliReg.addElement(new Double(LGCOSTI));

       // ********** CVPROD_MERCE_COMP_FIORE_FRESCO  ********
      CVPROD_MERCE_COMP_FIORE_FRESCO =
              CVPROD * (getDoubleValue("D02101") / 100);
      variabiliReg.addElement(new Double(
          CVPROD_MERCE_COMP_FIORE_FRESCO));

      // ********** CVPROD_MERCE_PIANTA_INTERNO  ***********
      CVPROD_MERCE_PIANTA_INTERNO =
              CVPROD *
              (getDoubleValue("D02301") / 100);
      variabiliReg.addElement(new Double(
          CVPROD_MERCE_PIANTA_INTERNO));

      // ********** CVPROD_SEROFF_MANUT_VERDE  *************
      CVPROD_SEROFF_MANUT_VERDE =
              CVPROD * (getDoubleValue("D03301") / 100);
      variabiliReg.addElement(new Double(
          CVPROD_SEROFF_MANUT_VERDE));

      // ********** CVPROD_SEROFF_ALLESTIMENTO_E  **********
      CVPROD_SEROFF_ALLESTIMENTO_E =
              CVPROD * (getDoubleValue("D03901") / 100);
      variabiliReg.addElement(new Double(
          CVPROD_SEROFF_ALLESTIMENTO_E));



       // ********** DF_AFVE  *******************************
       //queste due variabili DF_AFVE e DF_NIMP
       //calcolano la somma dei DF per ogni quadro B
       double DF_AFVE = getSommaDifferenzialiComunali("diffcomcanaffloc.txt", "B00101",
                                                      new String[]
                                                      {"B00401"});
       // This sum is computed and then discarded.
       getSommaUnitaLocali("B00401");
       // getSommaDifferenzialiComunali already gives the average over the frames with B00401
       // filled, rounded to 4 decimals, as in CalcoloUM15A; CalcoloUM35U weights it by B00501.
       double CVP_AFVE = CVPROD * DF_AFVE ;
       variabiliReg.addElement(new Double(CVP_AFVE));

       // ********** DF_NIMP  *******************************
      double DF_NIMP = getSommaDifferenzialiComunali("diffmercatopotenziale.txt", "B00101",
                                                     new String[]
                                                     { "B00401"});
      double CVP_NIMP = CVPROD * DF_NIMP ;
      variabiliReg.addElement(new Double(CVP_NIMP));

       // **********SOCI_REG********************
       SOCI_REG = getSociNew( 3);
       variabiliReg.addElement(new Double(SOCI_REG));

       // **********COL_REG********************
       COL_REG = getColNew(3);
       variabiliReg.addElement(new Double(COL_REG));

       // **********SOCI_FAM********************
       SOCI_FAM = COL_REG + SOCI_REG;
       variabiliReg.addElement(new Double(SOCI_FAM));

     }
     catch (Exception e)
     {
       MetodiUtili.logEccezioni(e);
     }
     return variabiliReg;
   }
  
}
