/*
 * Turns the values in the Hashtable given to the constructor into the numeric inputs of one study.
 * getDescrizioniGruppiOmogenei returns seven fixed group labels. getAD returns a 12-value vector.
 * getRegressione returns a regression vector whose content depends on tipoReddito. Both vectors
 * read fields by code through getDoubleValue and other inherited helpers or CalcoliUtili, and each
 * value is known only by its position in the vector. getRegressione calls getSociCol when
 * tipoReddito is 1, while getAD and the other regression branch each compute the same hour and
 * week weights on their own.
 */
package zallavo.IDTE.studi2009.gericomotore.calcolo;

import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;
import zallavo.IDTE.studi2009.utility.MetodiUtili;

import java.util.Hashtable;
import java.util.Vector;

public class CalcoloUK16U extends Calcolo
{
      //***********************************************************
      // metodi
      //***********************************************************

      public CalcoloUK16U(Hashtable posizione)
      {
            // Hands the map of field codes to values on to Calcolo, since every later read goes
            // through inherited helpers or through the posizione field.
            super(posizione);
      }

      /**
       * Elenco descrizioni Gruppi omogenei per il tipo di attivita'
       *
       * @return String[]
       */
      public String[] getDescrizioniGruppiOmogenei()
      {
            // Returns seven labels in a fixed order, with index 0 for G01 through index 6 for G07
            // as the trailing markers show, so reordering them changes which label each position
            // reports.
            return new String[]{"Gestione immobiliare", // **** G01 ****
                                "Studi di intermediazione, consulenza ed amministrazione immobiliare", // **** G02 ****
                                "Studi di amministrazione condominiale di piu' grandi dimensioni", // **** G03 ****
                                "Amministratori di condominio", // **** G04 ****
                                "Studi di amministrazione condominiale di piccole dimensioni", // **** G05 ****
                                "Servizi di contabilita', elaborazione dati ed amministrazione condominiale", // **** G06 ****
                                "Facility management"}; // **** G07 ****
      }

      /**
       * Funzione che restituisce le variabili di analisi
       * discriminante per il tipo di attivita'
       *
       * @return Vector
       */
      public Vector getAD()
      {
            // Values are appended in a fixed order and carry no names, so inserting, dropping or
            // moving one shifts the index of every value after it.
            Vector <Double> vettAD = new Vector();
            // Declared outside the try so that it still holds 0 if the formula calls below fail
            // before assigning it.
            double NUM_ADD = 0;
            // Any exception ends the run.
            try
            {
                  // pond caps the week weight below: the cap is 48 * pond but the divisor stays
                  // 48, so PESO_SETTI can reach at most pond.
                  double pond = getPonderazioneMesi();
                  double PESO_ORE = 0, PESO_SETTI = 0;

                  // getRegressione repeats these weight steps in its second branch, so a change
                  // here must be made there too.
                  if (isCodFisc())
                  {
                        // Hours are capped at 50 and scaled to at most 1: D07001 = 30 gives 0.6,
                        // and D07001 = 70 gives 1.0.
                        PESO_ORE = min(50, getDoubleValue("D07001")) / 50;
                        // Only an exact zero becomes 1, so an empty field causes no reduction,
                        // while D07001 = 1 still gives a weight of 0.02.
                        if (PESO_ORE == 0) PESO_ORE = 1;
                        // With pond = 1 and D07101 = 24, min(48, 24) / 48 gives 0.5; with pond =
                        // 0.5 and D07101 = 40, min(24, 40) / 48 also gives 0.5.
                        PESO_SETTI = min(48 * pond, getDoubleValue("D07101")) / 48;
                        if (PESO_SETTI == 0) PESO_SETTI = 1;
                  }
                  else
                  {
                        // With no tax code, the hours and weeks are totals for all people in
                        // A00501, so they are averaged per person before the cap. If A00501 is
                        // zero, the weights are taken as 0, so the zero checks set them to 1.
                        PESO_ORE = getDoubleValue("A00501") == 0 ? 0 : min(50, (getDoubleValue("D07001") / getDoubleValue("A00501"))) / 50;
                        if (PESO_ORE == 0) PESO_ORE = 1;
                        // Weeks are averaged per person in the same way as hours: A00501 = 2 and
                        // D07101 = 96 gives 48 per person, which is capped at 48 * pond and then
                        // divided by 48.
                        PESO_SETTI = getDoubleValue("A00501") == 0 ? 0 : min(48 * pond, (
                              getDoubleValue("D07101") / getDoubleValue("A00501"))) / 48;
                        if (PESO_SETTI == 0) PESO_SETTI = 1;
                  }

                  // The instance is obtained with pond, and only the FORMULA_5 and FORMULA_10 call
                  // below passes pond again.
                  NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(pond);
                  // Any tipoReddito other than 1 takes the else branch, including 0 or 2.
                  if (tipoReddito == 1)
                  {
                        // isCodFisc picks the formula: FORMULA_5 when it is true, FORMULA_10 when
                        // it is false.
                        NUM_ADD = numeroAddetti.calcola(isCodFisc() ? numeroAddetti.FORMULA_5 :
                                                        numeroAddetti.FORMULA_10, posizione, pond);
                  }
                  else
                  {
                        // Adds the weight product to the FORMULA_73 result, multiplied by A00501
                        // when there is no tax code: weights 0.6 and 0.5 with A00501 = 2 add 0.6 *
                        // 0.5 * 2 = 0.6.
                        NUM_ADD = numeroAddetti.calcola(numeroAddetti.FORMULA_73, posizione) +
                                  PESO_ORE * PESO_SETTI * (isCodFisc() ? 1 : getDoubleValue("A00501"));
                  }
                  //informazioni anagrafiche/parametriche
                  //NUMERO ADDETTI
                  vettAD.addElement(new Double(NUM_ADD));
                  //ULI_ATT
                  double ULI_ATT = getSommaUnitaLocali("B00501");

                  // B00501 goes through getSommaUnitaLocali rather than getDoubleValue, the same
                  // helper getRegressione uses for B00301 and B00401.
                  vettAD.addElement(new Double(ULI_ATT));
                  //MODATT_CONDOMINIO_P
                  double MODATT_CONDOMINIO_P = getDoubleValue("D00101");

                  vettAD.addElement(new Double(MODATT_CONDOMINIO_P));
                  //MODATT_GEST_IMMOB_P
                  double MODATT_GEST_IMMOB_P = getDoubleValue("D00201");

                  vettAD.addElement(new Double(MODATT_GEST_IMMOB_P));
                  //MODATT_FACILITY_MNG_P
                  double MODATT_FACILITY_MNG_P = getDoubleValue("D00301");

                  vettAD.addElement(new Double(MODATT_FACILITY_MNG_P));
                  //MODATT_INTERM_CONSUL_IMM_P
                  double MODATT_INTERM_CONSUL_IMM_P = getDoubleValue("D00501");

                  vettAD.addElement(new Double(MODATT_INTERM_CONSUL_IMM_P));
                  //MODATT_CONT_ELABOR_DATI_P
                  double MODATT_CONT_ELABOR_DATI_P = getDoubleValue("D00801");

                  vettAD.addElement(new Double(MODATT_CONT_ELABOR_DATI_P));
                  //TOT_ABI
                  double TOT_ABI = getDoubleValue("D01201") +
                                   getDoubleValue("D01202") +
                                   getDoubleValue("D02001") +
                                   getDoubleValue("D02002");

                  // TOT_ABI, TOT_NEG and TOT_BOX are each the sum of the same four codes in both
                  // branches of getRegressione, so the code lists must stay in step.
                  vettAD.addElement(new Double(TOT_ABI));
                  //TOT_NEG
                  double TOT_NEG = getDoubleValue("D01301") +
                                   getDoubleValue("D01302") +
                                   getDoubleValue("D02101") +
                                   getDoubleValue("D02102");

                  vettAD.addElement(new Double(TOT_NEG));
                  //TOT_BOX
                  double TOT_BOX = getDoubleValue("D01401") +
                                   getDoubleValue("D01402") +
                                   getDoubleValue("D02201") +
                                   getDoubleValue("D02202");

                  vettAD.addElement(new Double(TOT_BOX));
                  //QCD_UNITA_GESTITA_FM_N
                  double QCD_UNITA_GESTITA_FM_N = getDoubleValue("D03201");

                  // The same D03201 value also appears in the tipoReddito 1 regression vector, but
                  // not in the other branch.
                  vettAD.addElement(new Double(QCD_UNITA_GESTITA_FM_N));
                  //TIPCLI_CONDOMINIO_P
                  double TIPCLI_CONDOMINIO_P = getDoubleValue("D04901");

                  vettAD.addElement(new Double(TIPCLI_CONDOMINIO_P));
            }
            catch (Exception e)
            {
                  // The try wraps the whole build, so if this handler returns, the vector holds
                  // only the values added before the failure.
                  MetodiUtili.logEccezioni(e);
            }
            // The length is 12 on success and fewer after a caught exception.
            return (vettAD);
      }

      /**
       * Variabili per la regressione
       *
       * @return modello regressione
       */
      public Vector getRegressione()
      {
            // This vector holds 14 values when tipoReddito is 1 and 19 otherwise, in a different
            // order in each branch.
            Vector <Double> variabiliReg = new Vector();
            try
            {
                  double F15abbattuto, CVPROSE, ALTRI_COSTI,
                        SOCI_COL, CVP_ALTCOS, TOT_ABI, TOT_NEG, TOT_BOX, TOT_F30,
                        WTOT_UNI, QCD_UNITA_GESTITA_N, QCD_CST_IMM_INTERM_EURO,
                        QCD_UNITA_GESTITA_FM_N, QCD_UNITA_LOCAZ_EURO,
                        G04abbattuto, fattoreCorrettivo, SOCI_REG, CONASP,
                        QG_SPS_DIP_EURO, QG_SPS_COCO_EURO,
                        QCD_SPS_COND_AMMINIS_EURO, TERZ_COCO, DIP_COCO_TER,
                        TOT_COSTI, DIP_AMM, CONASP_PENS, QF_SPS_DIP_EURO;

                  // The two branches share only TOT_ABI, TOT_NEG, TOT_BOX, TOT_F30, WTOT_UNI,
                  // QCD_UNITA_GESTITA_N, QCD_CST_IMM_INTERM_EURO and QCD_UNITA_LOCAZ_EURO, and
                  // these sit at different positions in each.
                  if (tipoReddito == 1)
                  {
                        //RIS.15
                        F15abbattuto = max(0, CalcoliUtili.getCostoProduzioneServizi(posizione) -
                                           getDoubleValue("X00101") -
                                           0.3 * (getSommaUnitaLocali("B00301") +
                                                  getSommaUnitaLocali("B00401") -
                                                  getDoubleValue("X00101")));
                        //SOCI_COL
                        SOCI_COL = getSociCol();
                        // getSociCol catches its own field errors, so this first value is usually
                        // present even when later reads fail.
                        variabiliReg.addElement(new Double(SOCI_COL));

                        //CVPROSE
                        CVPROSE = max(0, CalcoliUtili.getCvDeltaArt93(posizione) + F15abbattuto) +
                                  CalcoliUtili.getSpeseAcquistiServizi(posizione);
                        // F15abbattuto is never stored on its own and feeds only this value. With
                        // cost 10000, X00101 = 2000 and unit sums 5000 + 1000, it is 10000 - 2000
                        // - 0.3 * (6000 - 2000) = 6800. The floor at 0 covers only its sum with
                        // getCvDeltaArt93, and getSpeseAcquistiServizi is added after the floor.
                        variabiliReg.addElement(new Double(CVPROSE));

                        //QF_SPS_DIP_EURO
                        QF_SPS_DIP_EURO = CalcoliUtili.getSpeseLavDip(posizione);
                        variabiliReg.addElement(new Double(QF_SPS_DIP_EURO));

                        //ALTRI_COSTI

                        ALTRI_COSTI = CalcoliUtili.getAltriCostiServizi(posizione) +
                                      CalcoliUtili.getCostoGodBeniTerLocazione(posizione) +
                                      CalcoliUtili.getOneriGiornaliOmaggio(posizione);

                        // Sums three CalcoliUtili amounts read from the same posizione map: other
                        // service costs, third-party assets under lease, and the journal and gift
                        // charges.
                        variabiliReg.addElement(new Double(ALTRI_COSTI));

                        //CVP_ALTCOS
                        CVP_ALTCOS = CVPROSE + ALTRI_COSTI;

                        // Reuses the two values just computed, so CVPROSE and ALTRI_COSTI each
                        // count twice in this vector, once alone and once in this total.
                        variabiliReg.addElement(new Double(CVP_ALTCOS));

                        //TOT_ABI
                        TOT_ABI = getDoubleValue("D01201") +
                                  getDoubleValue("D01202") +
                                  getDoubleValue("D02001") +
                                  getDoubleValue("D02002");

                        variabiliReg.addElement(new Double(TOT_ABI));

                        //TOT_NEG
                        TOT_NEG = getDoubleValue("D01301") +
                                  getDoubleValue("D01302") +
                                  getDoubleValue("D02101") +
                                  getDoubleValue("D02102");

                        variabiliReg.addElement(new Double(TOT_NEG));

                        //TOT_BOX
                        TOT_BOX = getDoubleValue("D01401") +
                                  getDoubleValue("D01402") +
                                  getDoubleValue("D02201") +
                                  getDoubleValue("D02202");

                        variabiliReg.addElement(new Double(TOT_BOX));

                        //TOT_F30
                        TOT_F30 = getDoubleValue("D01101") +
                                  getDoubleValue("D01102");

                        // D01101 and D01102 are also part of WTOT_UNI, so these two codes add to
                        // both values.
                        variabiliReg.addElement(new Double(TOT_F30));

                        //WTOT_UNI
                        WTOT_UNI = getDoubleValue("D01101") +
                                   getDoubleValue("D01102") +
                                   getDoubleValue("D01901") +
                                   getDoubleValue("D01902");

                        variabiliReg.addElement(new Double(WTOT_UNI));

                        //QCD_UNITA_GESTITA_N
                        QCD_UNITA_GESTITA_N = getDoubleValue("D02601");

                        variabiliReg.addElement(new Double(QCD_UNITA_GESTITA_N));

                        //QCD_CST_IMM_INTERM_EURO
                        QCD_CST_IMM_INTERM_EURO = getDoubleValue("D06101");

                        variabiliReg.addElement(new Double(QCD_CST_IMM_INTERM_EURO));

                        //QCD_UNITA_GESTITA_FM_N
                        QCD_UNITA_GESTITA_FM_N = getDoubleValue("D03201");

                        variabiliReg.addElement(new Double(QCD_UNITA_GESTITA_FM_N));

                        //QCD_UNITA_LOCAZ_EURO
                        QCD_UNITA_LOCAZ_EURO = getDoubleValue("D02702");

                        // Last value of this branch, read unchanged from D02702.
                        variabiliReg.addElement(new Double(QCD_UNITA_LOCAZ_EURO));
                  }
                  else
                  {
                        // pond is read only in this branch, because the tipoReddito 1 branch gets
                        // its pond-based reduction inside getSociCol.
                        double pond = getPonderazioneMesi();
                        //RIS.04: DAGLI IMPORTI DI CUI AL QD.G (G04) SI SOTTRAGGONO X00101
                        //E IL 30% DI (B00301 + B00401 - X00101), CON MINIMO ZERO

                        G04abbattuto = max(0, CalcoliUtili.getCompensiTerziG(posizione) -
                                           getDoubleValue("X00101") -
                                           0.3 * (getSommaUnitaLocali("B00301") +
                                                  getSommaUnitaLocali("B00401") -
                                                  getDoubleValue("X00101")));

                        //RIS.06
                        //ORE DI LAVORO PRODOTTE IN AZIENDA ALMENO PARI A 50 X DIPENDENTI-COLLABORATORI
                        //FORM SETT. ALMENO PARI A 48 MOLTIPLICATI PER I MESI DI ATTIVITA'
                        //CORRETTIVO: FORMULA INCIDENZA CALCOLATA SU RAPPORTO

                        double PESO_ORE = 0;
                        double PESO_SETTI = 0;

                        if (isCodFisc())
                        {
                              PESO_ORE = min(50, getDoubleValue("D07001")) / 50;
                              if (PESO_ORE == 0) PESO_ORE = 1;

                              PESO_SETTI = min(48 * pond, getDoubleValue("D07101")) / 48;

                              if (PESO_SETTI == 0) PESO_SETTI = 1;
                        }
                        else
                        {
                              PESO_ORE = getDoubleValue("A00501") == 0 ? 0 : min(50, (getDoubleValue("D07001") / getDoubleValue("A00501"))) / 50;

                              if (PESO_ORE == 0) PESO_ORE = 1;

                              PESO_SETTI = getDoubleValue("A00501") == 0 ? 0 : min(48 * pond, (
                                    getDoubleValue("D07101") / getDoubleValue("A00501"))) / 48;

                              if (PESO_SETTI == 0) PESO_SETTI = 1;
                        }

                        // The product of the two weights, for example 0.6 * 0.5 = 0.3. It is 1
                        // only when both weights are full or both were reset from zero.
                        fattoreCorrettivo = PESO_ORE * PESO_SETTI;

                        //SOCI EFF.MENTE RETRIBUITI NELL'ANNO
                        SOCI_REG = max( (fattoreCorrettivo *
                                         getDoubleValue("A00501")) - pond, 0);

                        // With fattoreCorrettivo = 1, A00501 = 3 and pond = 1 this gives 2. With
                        // fattoreCorrettivo = 0.3 it gives 0.9 - 1 = -0.1, which the floor turns
                        // into 0.
                        variabiliReg.addElement(new Double(SOCI_REG));

                        //CONASP
                        CONASP = CalcoliUtili.getConsumiG(posizione) +
                                 CalcoliUtili.getAltreSpeseG(posizione);

                        // Sum of the consumption and other-expense amounts from CalcoliUtili,
                        // reused below in TOT_COSTI and CONASP_PENS.
                        variabiliReg.addElement(new Double(CONASP));

                        //QG_SPS_DIP_EURO
                        QG_SPS_DIP_EURO = CalcoliUtili.getSpeseLavDipG(posizione);

                        variabiliReg.addElement(new Double(QG_SPS_DIP_EURO));

                        //QG_SPS_COCO_EURO
                        QG_SPS_COCO_EURO = CalcoliUtili.getSpeseCoCoCoG(posizione);

                        variabiliReg.addElement(new Double(QG_SPS_COCO_EURO));

                        // G04abbattuto is stored both on its own here and inside TERZ_COCO below.
                        // It is reduced the same way as F15abbattuto: X00101 and 30% of (B00301 +
                        // B00401 - X00101) are subtracted, with a floor of 0.
                        variabiliReg.addElement(new Double(G04abbattuto));

                        //TERZ_COCO
                        TERZ_COCO = QG_SPS_COCO_EURO + G04abbattuto;

                        variabiliReg.addElement(new Double(TERZ_COCO));

                        //DIP_COCO_TER
                        DIP_COCO_TER = QG_SPS_DIP_EURO + TERZ_COCO;

                        variabiliReg.addElement(new Double(DIP_COCO_TER));

                        //TOT_COSTI
                        TOT_COSTI = DIP_COCO_TER + CONASP;

                        // The chain gives TOT_COSTI = employee costs + QG_SPS_COCO_EURO +
                        // G04abbattuto + CONASP, each of which is also stored separately.
                        variabiliReg.addElement(new Double(TOT_COSTI));

                        //TOT_ABI
                        TOT_ABI = getDoubleValue("D01201") +
                                  getDoubleValue("D01202") +
                                  getDoubleValue("D02001") +
                                  getDoubleValue("D02002");

                        variabiliReg.addElement(new Double(TOT_ABI));

                        //TOT_NEG
                        TOT_NEG = getDoubleValue("D01301") +
                                  getDoubleValue("D01302") +
                                  getDoubleValue("D02101") +
                                  getDoubleValue("D02102");

                        variabiliReg.addElement(new Double(TOT_NEG));

                        //TOT_BOX
                        TOT_BOX = getDoubleValue("D01401") +
                                  getDoubleValue("D01402") +
                                  getDoubleValue("D02201") +
                                  getDoubleValue("D02202");

                        variabiliReg.addElement(new Double(TOT_BOX));

                        //TOT_F30
                        TOT_F30 = getDoubleValue("D01101") +
                                  getDoubleValue("D01102");

                        variabiliReg.addElement(new Double(TOT_F30));

                        //WTOT_UNI
                        WTOT_UNI = getDoubleValue("D01101") +
                                   getDoubleValue("D01102") +
                                   getDoubleValue("D01901") +
                                   getDoubleValue("D01902");

                        variabiliReg.addElement(new Double(WTOT_UNI));

                        //DIP_AMM
                        DIP_AMM = getDoubleValue("D01601") +
                                  getDoubleValue("D01602") +
                                  getDoubleValue("D02401") +
                                  getDoubleValue("D02402");

                        // Four-code sum in the same shape as TOT_ABI, but present only in this
                        // branch.
                        variabiliReg.addElement(new Double(DIP_AMM));

                        //QCD_UNITA_GESTITA_N
                        QCD_UNITA_GESTITA_N = getDoubleValue("D02601");

                        variabiliReg.addElement(new Double(QCD_UNITA_GESTITA_N));

                        //QCD_SPS_COND_AMMINIS_EURO
                        QCD_SPS_COND_AMMINIS_EURO = getDoubleValue("D06401");

                        variabiliReg.addElement(new Double(QCD_SPS_COND_AMMINIS_EURO));

                        //QCD_CST_IMM_INTERM_EURO
                        QCD_CST_IMM_INTERM_EURO = getDoubleValue("D06101");

                        variabiliReg.addElement(new Double(QCD_CST_IMM_INTERM_EURO));

                        // Takes CONASP only when the Pensionato field equals exactly 1; any other
                        // value, including 2, gives 0.
                        CONASP_PENS = (getDoubleValue("Pensionato") == 1 ? CONASP :
                                       0);
                        variabiliReg.addElement(new Double(CONASP_PENS));

                        QCD_UNITA_LOCAZ_EURO = getDoubleValue("D02702");
                        // Last of the 19 values in this branch.
                        variabiliReg.addElement(new Double(QCD_UNITA_LOCAZ_EURO));
                  }
            }
            catch (Exception e)
            {
                  MetodiUtili.logEccezioni(e);
            }
            return variabiliReg;
      }

      /**
       * Numero soci collaboratori
       *
       * @return double
       * @throws Exception
       */
      protected double getSociCol() throws Exception
      {
            double sociCol = 0.00;
            double soci = 0, associati = 0, familiari = 0;
            // pond is read before the try, so an exception from getPonderazioneMesi leaves through
            // the throws clause and reaches the catch in getRegressione.
            double pond = getPonderazioneMesi();
            // If an exception occurs here, it ends the run rather than being thrown, even though
            // the method declares throws Exception.
            try
            {
                  // Each group adds two fields by code; the three groups are scaled alike below,
                  // but only soci has pond subtracted.
                  soci = getDoubleValue("A01002") + getDoubleValue("A01102");
                  associati = getDoubleValue("A00802") + getDoubleValue("A00902");
                  familiari = getDoubleValue("A00602") + getDoubleValue("A00702");
                  // Each count is divided by 100, and only the soci part is reduced by pond with a
                  // floor of 0. For example, soci = 150, pond = 1, associati = 50 and familiari =
                  // 0 give 0.5 + 0.5 + 0 = 1.0.
                  sociCol = max(0, (soci / 100) - pond) + (associati / 100) +
                            (familiari / 100);
            }
            catch (Exception e)
            {
                  MetodiUtili.logEccezioni(e);
            }
            // Returns 0 if the first read fails, or the last assigned total otherwise.
            return (sociCol);
      }
}
