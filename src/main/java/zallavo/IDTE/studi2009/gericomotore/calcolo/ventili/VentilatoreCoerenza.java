package zallavo.IDTE.studi2009.gericomotore.calcolo.ventili;

import zallavo.IDTE.studi2009.gericomotore.calcolo.Calcolo;
import zallavo.IDTE.studi2009.gericomotore.calcolo.NumeroAddetti;
import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;
import zallavo.IDTE.studi2009.utility.MetodiUtili;

import java.util.Hashtable;

/**
 * Classe di ausilio per i calcoli della UMC di tipo ventilatore
 *
 */
public class VentilatoreCoerenza extends Ventilatore {
  
  /**
   * Each constant is a threshold code that individuaSoglie switches on. Its value is also the
   * first key the matching impostaRangeN passes on, for example SOGLIA_58 leads to keys "58", "59"
   * and "60".
   */
  private static final int SOGLIA_7 = 7;
  private static final int SOGLIA_15 = 15;
  private static final int SOGLIA_35 = 35;
  private static final int SOGLIA_25 = 25;
  private static final int SOGLIA_44 = 44;
  private static final int SOGLIA_48 = 48;
  private static final int SOGLIA_55 = 55;
  private static final int SOGLIA_58 = 58;
  private static final int SOGLIA_61 = 61;
  private static final int SOGLIA_63 = 63;
  private static final int SOGLIA_66 = 66;
  private static final int SOGLIA_70 = 70;
  private static final int SOGLIA_73 = 73;
  private static final int SOGLIA_80 = 80;
  private static final int SOGLIA_82 = 82;
  private static final int SOGLIA_84 = 84;
  private static final int SOGLIA_86 = 86;
  private static final int SOGLIA_90 = 90;
  private static final int SOGLIA_93 = 93;
  private static final int SOGLIA_99 = 99;
  private static final int SOGLIA_103 = 103;
  private static final int SOGLIA_107 = 107;
  private static final int SOGLIA_109 = 109;
  private static final int SOGLIA_112 = 112;
  private static final int SOGLIA_115 = 115;
  private static final int SOGLIA_117 = 117;
  /**
   * SOGLIA_999 is handled like the others: it goes through impostaRange999 and so to the "999"
   * range.
   */
  private static final int SOGLIA_999 = 999;
  
  /**
   * All state (calcolo, codiceStudio, isImpresa) is kept by the parent; this class only adds the
   * per-threshold methods.
   */
  public VentilatoreCoerenza(Calcolo calcolo, String codiceStudio, boolean isImpresa) {
    super(calcolo, codiceStudio, isImpresa);
  }

  /**
   * Restituisce il range della soglia 25.
   * 
   * @return il range per la soglia 25.
   */
  private SogliaMinimaMassima impostaRange25(String nomeIndicatore) {
    try {
      Hashtable<String, String> htSoglieCoeff = new Hashtable<String, String>();
      double sommaB31_1o4 = 0;
      double sommaB31_no1no4 = 0;
      double ct1o4 = 0.0;
      double ctno1no4 = 0.0;
      int territorialita = 0;

      // Number of compiled local units, from QuadriMultipli. It is stored as a double so that it
      // can be used directly as a divisor below.
      double nUnitaCompilate = Integer.parseInt((String) calcolo.getPosizione().get("QuadriMultipli"));
      double sommaB31 = 0;
      double valoreB03101xx = 0.0;
      // se UM09B fai calcoli tradizionali (ora i quadri multipli ci sono )
      if (!codiceStudio.equalsIgnoreCase("UM09B")) {
        for (int i = 0; i < nUnitaCompilate; i++) {
          // The unit's territorial cluster, looked up through B00501 for unit i.
          territorialita = calcolo.getClusterSingolaUnitaLocalePerVentili("comtr.txt", "B00101", new String[] { "B00501" }, i, false, false);
          valoreB03101xx = calcolo.getDoubleValueQM_ventili("B03101", i);
          sommaB31 += valoreB03101xx;
          // Clusters 1 and 4 form one group; every other cluster, including any unexpected value,
          // goes to the other. So the two shares always add up to sommaB31.
          if (territorialita == 1 || territorialita == 4)
            sommaB31_1o4 += valoreB03101xx;
          else
            sommaB31_no1no4 += valoreB03101xx;

        }
        // With one unit, or a zero B03101 total, the share formula would divide by zero. The
        // weights come from the TERPOND table instead, divided by the unit count, which is taken
        // as 1 when there are no units.
        if (nUnitaCompilate == 1 || sommaB31 == 0)  {// se definito un solo campo o il totale e' 0
          if (nUnitaCompilate == 0)
            nUnitaCompilate = 1;
          double[] TERPOND = calcolo.getClustersTerritoriali("comtr.txt", "B00101", new String[] { "B00101" }, false, false);
          ct1o4 = (TERPOND[0] + TERPOND[3]) / nUnitaCompilate;
          ctno1no4 = (TERPOND[1] + TERPOND[2] + TERPOND[4] + TERPOND[5] + TERPOND[6]) / nUnitaCompilate;
        } else {
          // Example: B03101 values of 40 in cluster 4 and 60 in cluster 3 give ct1o4 = 0.4 and
          // ctno1no4 = 0.6.
          ct1o4 = sommaB31_1o4 / sommaB31;
          ctno1no4 = sommaB31_no1no4 / sommaB31;
        }
      } else {

        String[] campiRichiesti = {"B00101"};
        double[] probTerritoriale = calcolo.getClustersTerritoriali("comtr.txt", "B00101", campiRichiesti, false, false);

      //se viene definito un solo campo nUnitaCompilate=0 quindi pone TERPOND[i]=1
      //se piu di un campo viene definito nUnità=1 per cui devo dividere per uno
        if(nUnitaCompilate == 0)
          nUnitaCompilate = 1;

        //centro+isole   / totale dichiarazioni	
        ct1o4 = (probTerritoriale[0] + probTerritoriale[3]) / nUnitaCompilate;
        //qualsiasi cosa diversa da 1 e da 4, calcolate in base alla divisione fra dic appartenenti a comuni diversi da 1 e 4 e numero di dic analizzate
        ctno1no4 = (probTerritoriale[1] + probTerritoriale[2] + probTerritoriale[4] + probTerritoriale[5] + probTerritoriale[6]) / nUnitaCompilate;
      }

      // Key 25 carries the cluster 1/4 share and key 26 the rest. Both are passed as decimal
      // strings.
      htSoglieCoeff.put("25", Double.toString(ct1o4));
      htSoglieCoeff.put("26", Double.toString(ctno1no4));

      return impostaRangeConPonderazioneTerritoriale(nomeIndicatore, htSoglieCoeff);
    } catch (Exception e) {
      MetodiUtili.logEccezioni(e);
    }
    return null;
  }

  /**
   * Restituisce il range della soglia 55.
   * 
   * @return il range per la soglia 55, 56 o 57 a seconda del comune.
   */
  private SogliaMinimaMassima impostaRange55(String nomeIndicatore) {
    try {
      // Territorial weights from gentr.txt. Their sum is used below as the count of units.
      double[] probTerritoriale = calcolo.getClustersTerritoriali("gentr.txt", "B00101", new String[] { "B00101" }, false, false);
      double nUnitaCompilate = 0;
      for (int i = 0; i < probTerritoriale.length; i++)
        nUnitaCompilate += probTerritoriale[i];

      double ct1o4 = 0.0;
      double ct3 = 0.0;
      double ct2o5 = 0.0;

      // If every weight is zero, there is no study-level territorial data. The threshold is then
      // chosen from the municipality's registry cluster alone, with no weighting.
      if (nUnitaCompilate == 0) {
        // non vi e' territoriale su studi puro: ci andiamo a prendere il territoriale che si trova relativo al comune
        // solo se questa condizione e' verificata e coperta dalla territoriale su studi di settore potremmo passare alla ivde
        // del gestore nel caso non esista la territoriale su studio
        double probabilita = calcolo.getClusterAnagrafico("gentr.txt", "comunale");
        // Registry cluster 1 or 4 gives 55, cluster 2 or 5 gives 57, and any other value,
        // including unexpected ones, gives 56.
        if (probabilita == 1 || probabilita == 4)
          return impostaRange(nomeIndicatore, "55");
        else if (probabilita == 2 || probabilita == 5)
          return impostaRange(nomeIndicatore, "57");
        else
          return impostaRange(nomeIndicatore, "56");
      } else {
        // The weights are normalised by their own sum, so the three shares add up to 1. Example:
        // weights [1,1,0,0,0] give 0.5, 0 and 0.5.
        ct1o4 = (probTerritoriale[0] + probTerritoriale[3]) / nUnitaCompilate;
        ct3 = (probTerritoriale[2]) / nUnitaCompilate;
        ct2o5 = (probTerritoriale[1] + probTerritoriale[4]) / nUnitaCompilate;
        Hashtable<String, String> htSoglieCoeff = new Hashtable<String, String>();
        htSoglieCoeff.put("55", Double.toString(ct1o4));
        htSoglieCoeff.put("56", Double.toString(ct3));
        htSoglieCoeff.put("57", Double.toString(ct2o5));
        return impostaRangeConPonderazioneTerritoriale(nomeIndicatore, htSoglieCoeff);
      }

    } catch (Exception e) {
      MetodiUtili.logEccezioni(e);
    }
    return null;
  }

  /**
   * Restituisce il range della soglia 58.
   * 
   * 
   * @return il range per la soglia 58, 59 o 60 a seconda del territoriale.
   */
  private SogliaMinimaMassima impostaRange58(String nomeIndicatore) {
    try {
      Hashtable<String, String> htSoglieCoeff = new Hashtable<String, String>();
      double sommaB10_1o4 = 0.0;
      double sommaB10_2o7 = 0.0;
      double sommaB10_3o5o6 = 0.0;
      double sommaB15_1o4 = 0.0;
      double sommaB15_2o7 = 0.0;
      double sommaB15_3o5o6 = 0.0;
      double sommaB04_1o4 = 0.0;
      double sommaB04_2o7 = 0.0;
      double sommaB04_3o5o6 = 0.0;
      double ct1o4 = 0.0;
      double ct2o7 = 0.0;
      double ct3o5o6 = 0.0;
      int territorialita = 0;
      // QuadriMultipli is read as a String from the position map and parsed. A missing or
      // non-numeric value throws, and the catch then ends the run.
      double nUnitaCompilate = Integer.parseInt((String) calcolo.getPosizione().get("QuadriMultipli"));
      double sommaB10 = 0.0;
      double sommaB15 = 0.0;
      double sommaB04 = 0.0;
      double valoreB01001xx = 0.0;
      double valoreB01501xx = 0.0;
      double valoreB00401xx = 0.0;
    //considera il caso in cui siano stati compilati piu studi di settore
      if(codiceStudio.equalsIgnoreCase("UM02U")){
        // One pass per compiled local unit, with i as the unit index. Each unit adds its B01001
        // value to the total and to the bucket of its territorial cluster. Clusters outside 1 to 7
        // reach no bucket, but they still count in the total.
        for (int i = 0; i < nUnitaCompilate; i++)
        {
          territorialita = calcolo.getClusterSingolaUnitaLocalePerVentili("comtr.txt","B00101",new String[]{"B00401"}, i, false, false);
          valoreB01001xx = calcolo.getDoubleValueQM_ventili("B01001", i);
          sommaB10 += valoreB01001xx;
          // centro+ sud 
          if (territorialita == 1 || territorialita == 4)
            sommaB10_1o4 += valoreB01001xx;
          //ovest
          else if (territorialita == 2 || territorialita == 7)
            sommaB10_2o7 += valoreB01001xx;
          //sud ovest + sud orientale+ est
          else if (territorialita == 3 || territorialita == 5
              || territorialita == 6)
            sommaB10_3o5o6 += valoreB01001xx;

        }
        // With a single unit, or a zero total, the weights come from the territorial weights
        // instead of the B01001 shares. This also avoids the 0/0 that the share formula would give
        // on a zero total.
        if (nUnitaCompilate == 1 || sommaB10 == 0) {// se definito un solo campo o il totale e' 0
          if (nUnitaCompilate == 0)
            nUnitaCompilate = 1;
          double[] TERPOND = calcolo.getClustersTerritoriali("comtr.txt", "B00101", new String[] { "B00101" }, false, false);
          ct1o4 = (TERPOND[0] + TERPOND[3]) / nUnitaCompilate;
          ct2o7 = (TERPOND[1] + TERPOND[6]) / nUnitaCompilate;
          ct3o5o6 = (TERPOND[2] + TERPOND[4] + TERPOND[5]) / nUnitaCompilate;
        } else {
          // Shares of the total. Example: unit values 30 in cluster 1 and 70 in cluster 2 give
          // ct1o4 = 0.3, ct2o7 = 0.7 and ct3o5o6 = 0.
          ct1o4 = sommaB10_1o4 / sommaB10;
          ct2o7 = sommaB10_2o7 / sommaB10;
          ct3o5o6 = sommaB10_3o5o6 / sommaB10;
        }
      }
      else if(codiceStudio.equalsIgnoreCase("UM05U")){//per ogni unita locale
        // Same scheme as UM02U, except that the unit's cluster is looked up with B00301 and the
        // weight is B01501.
        for (int i = 0; i < nUnitaCompilate; i++)
        {
          territorialita = calcolo.getClusterSingolaUnitaLocalePerVentili("comtr.txt","B00101",new String[]{"B00301"}, i, false, false);
          valoreB01501xx = calcolo.getDoubleValueQM_ventili("B01501", i);
          sommaB15 += valoreB01501xx;
          // centro+ sud 
          if (territorialita == 1 || territorialita == 4)
            sommaB15_1o4 += valoreB01501xx;
          //ovest
          else if (territorialita == 2 || territorialita == 7)
            sommaB15_2o7 += valoreB01501xx;
          //sud ovest + sud orientale+ est
          else if (territorialita == 3 || territorialita == 5
              || territorialita == 6)
            sommaB15_3o5o6 += valoreB01501xx;
        }
      //non dovrebbe essere necessario !!!!
        if (nUnitaCompilate == 1 || sommaB15 == 0) {// se definito un solo campo o il totale e' 0
          if (nUnitaCompilate == 0)
            nUnitaCompilate = 1;
          double[] TERPOND = calcolo.getClustersTerritoriali("comtr.txt", "B00101", new String[] { "B00101" }, false, false);
          ct1o4 = (TERPOND[0] + TERPOND[3]) / nUnitaCompilate;
          ct2o7 = (TERPOND[1] + TERPOND[6]) / nUnitaCompilate;
          ct3o5o6 = (TERPOND[2] + TERPOND[4] + TERPOND[5]) / nUnitaCompilate;
        } else {
          ct1o4 = sommaB15_1o4 / sommaB15;
          ct2o7 = sommaB15_2o7 / sommaB15;
          ct3o5o6 = sommaB15_3o5o6 / sommaB15;
        }
      }
      else if(codiceStudio.equalsIgnoreCase("UM27A") || codiceStudio.equalsIgnoreCase("UM27B") || codiceStudio.equalsIgnoreCase("UM28U")){//per ogni unita locale
        // Same scheme, weighting by B00401. A zero total falls back to the territorial weights.
        for (int i = 0; i < nUnitaCompilate; i++)
        {
          territorialita = calcolo.getClusterSingolaUnitaLocalePerVentili("comtr.txt","B00101",new String[]{"B00401"}, i, false, false);
          valoreB00401xx = calcolo.getDoubleValueQM_ventili("B00401", i);
          sommaB04 += valoreB00401xx;
          // centro+ sud 
          if (territorialita == 1 || territorialita == 4)
            sommaB04_1o4 += valoreB00401xx;
          //ovest
          else if (territorialita == 2 || territorialita == 7)
            sommaB04_2o7 += valoreB00401xx;
          //sud ovest + sud orientale+ est
          else if (territorialita == 3 || territorialita == 5
              || territorialita == 6)
            sommaB04_3o5o6 += valoreB00401xx;
        }
        if (sommaB04 == 0) {// il totale e' 0
          if (nUnitaCompilate == 0)
            nUnitaCompilate = 1;
          double[] TERPOND = calcolo.getClustersTerritoriali("comtr.txt", "B00101", new String[] { "B00101" }, false, false);
          ct1o4 = (TERPOND[0] + TERPOND[3]) / nUnitaCompilate;
          ct2o7 = (TERPOND[1] + TERPOND[6]) / nUnitaCompilate;
          ct3o5o6 = (TERPOND[2] + TERPOND[4] + TERPOND[5]) / nUnitaCompilate;
        } else {
          ct1o4 = sommaB04_1o4 / sommaB04;
          ct2o7 = sommaB04_2o7 / sommaB04;
          ct3o5o6 = sommaB04_3o5o6 / sommaB04;
        }
      }
      else{

        // The remaining studies use the aggregate territorial weights. Only the requested field
        // varies by study: B00401 for UM07U and UM06A, B00501 for UM20U, and B00101 otherwise.
        String[] campiRichiesti = {"B00101"};
        if (codiceStudio.equalsIgnoreCase("UM07U") || codiceStudio.equalsIgnoreCase("UM06A"))
          campiRichiesti = new String[]{"B00401"};
        else if (codiceStudio.equalsIgnoreCase("UM20U"))
          campiRichiesti = new String[]{"B00501"};
        double[] probTerritoriale = calcolo.getClustersTerritoriali("comtr.txt", "B00101", campiRichiesti, false, false);

      //se viene definito un solo campo nUnitaCompilate=0 quindi pone TERPOND[i]=1
      //se piu di un campo viene definito nUnità=1 per cui devo dividere per uno
        if(nUnitaCompilate == 0)
          nUnitaCompilate = 1;

        //centro+isole   / totale dichiarazioni	
        ct1o4 = (probTerritoriale[0] + probTerritoriale[3]) / nUnitaCompilate;
        //ovest / tutti quelli del nord
        ct2o7 = (probTerritoriale[1] + probTerritoriale[6]) / nUnitaCompilate;
        //sud ovest + sud orientale+ est / tutti quelli del sud
        ct3o5o6 = (probTerritoriale[2] + probTerritoriale[4] + probTerritoriale[5]) / nUnitaCompilate;
      }

      // Keys 58, 59 and 60 must match the thresholds defined for this indicator, since
      // impostaRangeConPonderazioneTerritoriale weighs each range by its coefficient.
      htSoglieCoeff.put("58", Double.toString(ct1o4));
      htSoglieCoeff.put("59", Double.toString(ct2o7));
      htSoglieCoeff.put("60", Double.toString(ct3o5o6));

      return impostaRangeConPonderazioneTerritoriale(nomeIndicatore, htSoglieCoeff);
    } catch (Exception e) {
      MetodiUtili.logEccezioni(e);
    }
    return null;
  }	

  /**
   * Restituisce il range della soglia 61.
   * 
   * 
   * @return il range per la soglia 61 o 62 a seconda del territoriale.
   */
  private SogliaMinimaMassima impostaRange61(String nomeIndicatore) {
    try {
      Hashtable<String, String> htSoglieCoeff = new Hashtable<String, String>();
      // This count divides the TERPOND sums in most of the branches below, so it has to be at
      // least 1 before they run.
      double nUnitaCompilate = Integer.parseInt((String) calcolo.getPosizione().get("QuadriMultipli"));
      double[] TERPOND = calcolo.getClustersTerritoriali("gentr.txt", "B00101", new String[] { "B00101" }, false, false);
      double ct2o5 = 0.0;
      double ct1o3o4 = 0.0;
      double ctno2no5 = 0.0;
      //se viene definito un solo campo nUnitaCompilate=0 quindi pone TERPOND[i]=1
      //se piu di un campo viene definito nUnità=1 per cui devo dividere per uno
      if (nUnitaCompilate == 0)
        nUnitaCompilate = 1;
      // The studies in this first list skip the special cases and use the plain formula in the
      // final else. The studies in the second list also use the plain 2/5 share, but set the
      // complement to 1 minus that share.
      if (!(codiceStudio.equalsIgnoreCase("TD39U") || codiceStudio.equalsIgnoreCase("TD44U")
          || codiceStudio.equalsIgnoreCase("TD46U") || codiceStudio.equalsIgnoreCase("UD01U")
          || codiceStudio.equalsIgnoreCase("UD02U") || codiceStudio.equalsIgnoreCase("UD07A")
          || codiceStudio.equalsIgnoreCase("UD07B") || codiceStudio.equalsIgnoreCase("UD08U")
          || codiceStudio.equalsIgnoreCase("UD12U") || codiceStudio.equalsIgnoreCase("UD18U")
          || codiceStudio.equalsIgnoreCase("UD24U") || codiceStudio.equalsIgnoreCase("UD26U")
          || codiceStudio.equalsIgnoreCase("UD27U") || codiceStudio.equalsIgnoreCase("UD28U")
          || codiceStudio.equalsIgnoreCase("UD33U") || codiceStudio.equalsIgnoreCase("UD34U")
          || codiceStudio.equalsIgnoreCase("UD47U"))) {
        if (codiceStudio.equalsIgnoreCase("TD40U") || codiceStudio.equalsIgnoreCase("TD41U")
            || codiceStudio.equalsIgnoreCase("TG96U") || codiceStudio.equalsIgnoreCase("TM80U")
            || codiceStudio.equalsIgnoreCase("UD06U") || codiceStudio.equalsIgnoreCase("UD10B")
            || codiceStudio.equalsIgnoreCase("UG44U") || codiceStudio.equalsIgnoreCase("UG67U")
            || codiceStudio.equalsIgnoreCase("UG74U") || codiceStudio.equalsIgnoreCase("UD04A")
            || codiceStudio.equalsIgnoreCase("UD04B") || codiceStudio.equalsIgnoreCase("UD09A")
            || codiceStudio.equalsIgnoreCase("UD09B") || codiceStudio.equalsIgnoreCase("UG70U")
            || codiceStudio.equalsIgnoreCase("UG31U") || codiceStudio.equalsIgnoreCase("UG33U")) {
          // ctno2no5 and ct1o3o4 are the same complement here. Example: TERPOND[1]+TERPOND[4] =
          // 0.25 over one unit gives 0.25 and 0.75.
          ct2o5 = (TERPOND[1] + TERPOND[4]) / nUnitaCompilate;
          ctno2no5 = 1 - ct2o5;
          ct1o3o4 = ctno2no5;
        } else {
          if (codiceStudio.equalsIgnoreCase("UD32U")) {
            // UD32U recomputes the weights from its own set of fields with the first flag set to
            // true, and the divisor is still the QuadriMultipli count.
            TERPOND = calcolo.getClustersTerritoriali("gentr.txt", "B00101", new String[] {"B00401", "B00501", "B00601", "B00701_NEW", "B00801"}, true, false);
            ct2o5 = (TERPOND[1] + TERPOND[4]) / nUnitaCompilate;
            ct1o3o4 = 1 - ct2o5;
          } else if (codiceStudio.equalsIgnoreCase("UD16U")) {
            TERPOND = calcolo.getClustersTerritoriali("gentr.txt", "B00101", new String[] { "B00301", "B00401", "B00501", "B00601" }, false, false);
            // UD16U divides by the sum of its own weights rather than by QuadriMultipli. The
            // fallback to 1 applies only when every weight is zero.
            nUnitaCompilate = 0;
            for (int k = 0; k < TERPOND.length; k++)
              nUnitaCompilate += TERPOND[k];
            //se viene definito un solo campo nUnitaCompilate=0 quindi pone TERPOND[i]=1
            //se piu di un campo viene definito nUnità=1 per cui devo dividere per uno
            if (nUnitaCompilate == 0)
              nUnitaCompilate = 1;
            ct2o5 = (TERPOND[1] + TERPOND[4]) / nUnitaCompilate;
            ct1o3o4 = 1 - ct2o5;
          } else if (codiceStudio.equalsIgnoreCase("UD20U")) {
            TERPOND = calcolo.getClustersTerritoriali("gentr.txt", "B00101", new String[] { "B00401", "B00501", "B00801" }, true, false);
            ct2o5 = (TERPOND[1] + TERPOND[4]) / nUnitaCompilate;
            ct1o3o4 = 1 - ct2o5;
          } else if (codiceStudio.equalsIgnoreCase("UG34U")) {
            double totKwh = 0.0;
            double sommaB03_2o5 = 0.0;
            // UG34U weighs each unit by its B00301 value. It counts only clusters 2 and 5 toward
            // the share; everything else falls into the complement.
            for (int i = 0; i < nUnitaCompilate; i++) {
              int territorialita = calcolo.getClusterSingolaUnitaLocalePerVentili("gentr.txt", "B00101", new String[] {}, i, false,false);
              double valoreB00301i = calcolo.getDoubleValueQM_ventili("B00301", i);
              totKwh += valoreB00301i;
              if (territorialita == 2 || territorialita == 5)
                sommaB03_2o5 += valoreB00301i;
            }
            ct2o5 = (totKwh == 0)?0:sommaB03_2o5 / totKwh;
            ctno2no5 = 1 - ct2o5;
            ct1o3o4 = ctno2no5;
          } 
          else if (codiceStudio.equalsIgnoreCase("UG36U")) {
            double sommaB37 = 0.0;
            double sommaB37_2o5 = 0.0;
            for (int i = 0; i < nUnitaCompilate; i++) 
            {
              int terr = calcolo.getClusterSingolaUnitaLocalePerVentili("gentr.txt", "B00101", new String[] {"B00101"}, i, false,false);
              double B37i = calcolo.getDoubleValueQM_ventili("B03701", i);
              sommaB37 +=B37i;    
              if(terr == 2 || terr ==5 )
                sommaB37_2o5 +=B37i;
            }
            // UG36U works like UG34U but uses B03701 as the weight and looks up the cluster
            // through B00101.
            ct2o5 = (sommaB37 == 0)?0:(sommaB37_2o5) / (sommaB37);
            ctno2no5 = 1 - ct2o5;
            ct1o3o4 = ctno2no5;
          } 
          else if(codiceStudio.equalsIgnoreCase("UG60U")){
            TERPOND = calcolo.getClustersTerritoriali("gentr.txt","B00101",new String[]{"B01801","B01901"},false,false);
            ct2o5 = (TERPOND[1] + TERPOND[4])/nUnitaCompilate;			
            ctno2no5 = 1 - ct2o5;
            ct1o3o4 = ctno2no5;
          }else if (codiceStudio.equalsIgnoreCase("UG75U") || codiceStudio.equalsIgnoreCase("UG72B"))
          {
            TERPOND = calcolo.getClustersTerritoriali("gentr.txt", "B00101", new String[] { "B00101" }, true, false);
            ct2o5 = (TERPOND[1] + TERPOND[4]) / nUnitaCompilate;
            ct1o3o4 = 1 - ct2o5;
          } 
          else if (codiceStudio.equalsIgnoreCase("UG37U")) {
            double sommaB39 = 0.0;
            double sommaB39_2o5 = 0.0;
            for (int i = 0; i < nUnitaCompilate; i++) 
            {
              int terr = calcolo.getClusterSingolaUnitaLocalePerVentili("gentr.txt", "B00101", new String[] {"B00101"}, i, false,false);
              double B39i = calcolo.getDoubleValueQM_ventili("B03901", i);
              sommaB39 +=B39i;    
              if(terr == 2 || terr ==5 )
                sommaB39_2o5 +=B39i;
            }
            // UG37U guards against a zero B03901 total: the share becomes 0, so the whole weight
            // goes to key 62.
            ct2o5 = (sommaB39 == 0)?0:(sommaB39_2o5) / (sommaB39);
            ctno2no5 = 1 - ct2o5;
            ct1o3o4 = ctno2no5;
          } 
          else if(codiceStudio.equalsIgnoreCase("UG72A")){
            // A non-zero D02001 means the license is present. In that case the weights are built
            // from the single cluster TERGEN instead of being read from the table.
            boolean licenza = (calcolo.getDoubleValue("D02001")!=0);
            int TERGEN = -1;
            //potrebbe non essere presente la territoriale su studio ma solo il cluster territoriale generico
            TERGEN = calcolo.getClusterTerritoriale("gentr.txt", calcolo.getStringValue("D02201"), 0);
            if(TERGEN == -1)
              TERGEN = calcolo.getClusterTerritoriale("gentr.txt", calcolo.getStringValue("CodiceCatastale"), 0); 
            //se la licenza è valorizzata poniamo
            if (licenza){
              // new double[5] starts at zero, and only the TERGEN-1 slot is set to 1. Outside 1..5
              // no slot is set.
              TERPOND = new double[5];//inizializza tutto a zero !!!!!!!
              if (TERGEN >= 1 && TERGEN <= TERPOND.length)
                TERPOND[TERGEN-1] = 1;
            }//TERPOND[2] contiene 1 quando TERRGEN == 3 che indica un territoriale su studio del sud ecc .. (sudoccidentale,..,isole)
            else
              TERPOND = calcolo.getClustersTerritoriali("gentr.txt","B00101",new String[]{"B00101"},true,false);

            // With the one-hot vector above, the share is 1 for clusters 2 and 5 and 0 otherwise,
            // before the division by the unit count.
            ct2o5 = (TERPOND[1] + TERPOND[4])/nUnitaCompilate;
            ct1o3o4 = 1 - ct2o5;			  
          }
          else if (codiceStudio.equalsIgnoreCase("UD03U"))
          {
            TERPOND = calcolo.getClustersTerritoriali("gentr.txt", "B00101", new String[] {"B00401", "B00501", "B00601", "B00701", "B00901"}, true, false);
            ct2o5 = (TERPOND[1] + TERPOND[4]) / nUnitaCompilate;
            ct1o3o4 = 1 - ct2o5;
          }
        }
      } else {
        // The plain formula divides the two groups separately, so their sum depends on the weights
        // rather than being forced to 1.
        ct2o5 = (TERPOND[1] + TERPOND[4]) / nUnitaCompilate;
        ct1o3o4 = (TERPOND[0] + TERPOND[2] + TERPOND[3]) / nUnitaCompilate;
      }

      // Key 61 always carries the 2/5 share and key 62 the rest.
      htSoglieCoeff.put("61", Double.toString(ct2o5));
      htSoglieCoeff.put("62", Double.toString(ct1o3o4));

      return impostaRangeConPonderazioneTerritoriale(nomeIndicatore, htSoglieCoeff);
    } catch (Exception e) {
      MetodiUtili.logEccezioni(e);
    }
    return null;
  }

  /**
   * Restituisce il range della soglia 63.
   * 
   * 
   * @return il range per la soglia 63, 64 o 65 a seconda del territoriale.
   */
  private SogliaMinimaMassima impostaRange63(String nomeIndicatore)
  {
    try
    {	  
      // Territorial weights from sm21ter.txt, read with the second flag set to true. The sum of
      // these weights decides whether the registry fallback is used.
      double[] probTerritoriale = calcolo.getClustersTerritoriali("sm21ter.txt","B00101",new String[]{"B00101"},false,true);
      double nUnitaCompilate = 0;
      Hashtable<String, String> htSoglieCoeff = new Hashtable<String, String>();
      /**
       * Cluster territoriali:
       * <ul>
       * 	<li>NORD-OVEST (piemonte e liguria) </li>
       * 	<li>NORD-EST (trentino alto adige e friuli venezia giulia) </li>
       * 	<li>NORD-OVEST + NORD-EST (tutte quelle del nord meno la lombardia) </li>
       * 	<li>LOMBARDIA </li>
       *  <li>ZONE DI MONTAGNA</li>
       *  <li>CENTRO</li>
       *  <li>SUD ,SUD-ORIENTALE + ISOLE (tutto quelo che sta sotto lo stato pontificio)</li>
       *	</ul>
       *   
       * Regioni appartenenti:
       * <ul>
       *  <li>NORD-OVEST (piemonte e liguria)  catastali: 001-019   600000-600999 </li>
       *	<li>NORD-EST (trentino alto adige e friuli venezia giulia)  catastali: 020-036</li> 
       *	<li>NORD-OVEST + NORD-EST (tutte quelle del nord meno la lombardia) </li>
       *	<li>LOMBARDIA: catastali 037-044 ***** non abbiamo il territoriale anagrafico per la lombardia!!!! *****</li>
       *	<li>ZONE DI MONTAGNA</li> 
       *	<li>CENTRO:  catastali: 045-091 ( emilia romagna Toscana, umbria, marche, lazio, abruzzo, molise, code delle isole)</li>
       *	<li>SUD ,SUD-ORIENTALE + ISOLE (tutto quelo che sta sotto lo stato pontificio):  campania puglia..  calabria sicilia sardegna catastali: 092-098  600000-600999</li>
       *</ul>
       *  
       * %sui clusters territorilai   tutte quelle al nord / tutti i dichiaranti
       *			   lombardia / tutti i dichiaranti
       *			   zone montane / tutti i dichiaranti
       *			   centro / altre tutti i dichiaranti
       */

      double ct1o2o4 = 0.0;
      double ct3o6 = 0.0;
      double ct5 = 0.0;

      for (int i = 0; i < probTerritoriale.length; i++)
        nUnitaCompilate += probTerritoriale[i];

      // If every weight is zero, the threshold comes directly from the provincial registry
      // cluster: 1, 2 or 4 give 63, 3 or 6 give 64, and anything else gives 65.
      if (nUnitaCompilate == 0) { // non vi e' territoriale su studio: ci andiamo a prendere il territoriale che si trova relativo al comune
        double territorialita = calcolo.getClusterAnagrafico("sm21ter.txt", "provinciale");
        if (territorialita == 1 || territorialita == 2 || territorialita == 4)
          return impostaRange(nomeIndicatore, "63");
        else if (territorialita == 3 || territorialita == 6)
          return impostaRange(nomeIndicatore, "64");
        return impostaRange(nomeIndicatore, "65");
      }
      else {
        // Normalised by the sum of the weights. Indices 0, 1 and 3 map to key 63, indices 2 and 5
        // to key 64, and index 4 to key 65. Any seventh slot is counted in the sum but not in any
        // share.
        ct1o2o4 = (probTerritoriale[0] + probTerritoriale[1] + probTerritoriale[3]) / nUnitaCompilate;
        ct3o6 = ( probTerritoriale[2] + probTerritoriale[5] ) / nUnitaCompilate;
        ct5 = probTerritoriale[4]/ nUnitaCompilate;
        htSoglieCoeff.put("63", Double.toString(ct1o2o4));
        htSoglieCoeff.put("64", Double.toString(ct3o6));
        htSoglieCoeff.put("65", Double.toString(ct5));
        return impostaRangeConPonderazioneTerritoriale(nomeIndicatore, htSoglieCoeff);
      }
    } catch (Exception e)
    {
      MetodiUtili.logEccezioni(e);
    }
    return null;
  }

  /**
   * Restituisce il range della soglia 66.
   * 
   * 
   * @return il range per la soglia 66, 67 ,68 o 69 a seconda del territoriale.
   */
  private SogliaMinimaMassima impostaRange66(String nomeIndicatore)
  {
    try
    {	  
      // Unlike impostaRange55 and impostaRange63, this method has no registry fallback. An
      // all-zero table makes the divisor 1, and all four coefficients become 0.
      double[] probTerritoriale = calcolo.getClustersTerritoriali("comtr.txt","B00101",new String[]{"B00101"},false,false);
      double nUnitaCompilate = 0;
      for (int i = 0; i < probTerritoriale.length; i++)
        nUnitaCompilate += probTerritoriale[i];
      //Se si compila un solo quadro potrebbe dare valore zero a tutti i terpond
      if(nUnitaCompilate == 0)
        nUnitaCompilate = 1;

      double ct1o4 = 0.0;
      double ct2o7 = 0.0;
      double ct3o6 = 0.0;
      double ct5 = 0.0;

      // Example: weights [1,0,0,1,0,0,0] have a sum of 2, so ct1o4 = 1 and the other three are 0.
      ct1o4 = (probTerritoriale[0] + probTerritoriale[3]) / nUnitaCompilate;
      ct2o7 = (probTerritoriale[1] + probTerritoriale[6]) / nUnitaCompilate;
      ct3o6 = (probTerritoriale[2] + probTerritoriale[5]) / nUnitaCompilate;
      ct5 = probTerritoriale[4]/ nUnitaCompilate;

      Hashtable<String, String> htSoglieCoeff = new Hashtable<String, String>();
      htSoglieCoeff.put("66", Double.toString(ct1o4));
      htSoglieCoeff.put("67", Double.toString(ct2o7));
      htSoglieCoeff.put("68", Double.toString(ct3o6));
      htSoglieCoeff.put("69", Double.toString(ct5));

      return impostaRangeConPonderazioneTerritoriale(nomeIndicatore, htSoglieCoeff);

    } catch (Exception e)
    {
      MetodiUtili.logEccezioni(e);
    }
    return null;
  }

  /**
   * Restituisce il range della soglia 70.
   * 
   * 
   * @return il range per la soglia 70, 71 ,72 a seconda del territoriale.
   */
  private SogliaMinimaMassima impostaRange70(String nomeIndicatore)
  {
    try
    {	  
      // impostaRange70 and impostaRange73 read the weights through B00201 rather than B00101.
      double[] probTerritoriale = calcolo.getClustersTerritoriali("comtr.txt","B00201",new String[]{"B00201"},false,false);
      double nUnitaCompilate = 0;
      for (int i = 0; i < probTerritoriale.length; i++)
        nUnitaCompilate += probTerritoriale[i];
      //Se si compila un solo quadro potrebbe dare valore zero a tutti i terpond
      if(nUnitaCompilate == 0)
        nUnitaCompilate = 1;

      double ct1o7 = 0.0;//centro e nord
      double ct4 = 0.0;//lombardia
      double ct2o3o5o6 = 0.0;//sud compreso terremoto

      // Index 0 and index 6 are combined into key 70, index 3 goes alone to key 71, and indices 1,
      // 2, 4 and 5 go to key 72.
      ct1o7 = (probTerritoriale[0] + probTerritoriale[6]) / nUnitaCompilate;
      ct4 = probTerritoriale[3]/nUnitaCompilate;
      ct2o3o5o6 = ( probTerritoriale[1] + probTerritoriale[2] + probTerritoriale[4] + probTerritoriale[5] )/nUnitaCompilate;

      Hashtable<String, String> htSoglieCoeff = new Hashtable<String, String>();
      htSoglieCoeff.put("70", Double.toString(ct1o7));
      htSoglieCoeff.put("71", Double.toString(ct4));
      htSoglieCoeff.put("72", Double.toString(ct2o3o5o6));

      return impostaRangeConPonderazioneTerritoriale(nomeIndicatore, htSoglieCoeff);
    } catch (Exception e)
    {
      MetodiUtili.logEccezioni(e);
    }
    return null;
  }

  /**
   * Restituisce il range della soglia 73.
   * 
   * 
   * @return il range per la soglia 73, 74 ,75, 76, 77, 78, 79 a seconda del territoriale.
   */
  private SogliaMinimaMassima impostaRange73(String nomeIndicatore)
  {
    try
    {	  
      double[] probTerritoriale = calcolo.getClustersTerritoriali("comtr.txt","B00201",new String[]{"B00201"},false,false);
      double nUnitaCompilate = 0;
      for (int i = 0; i < probTerritoriale.length; i++)
        nUnitaCompilate += probTerritoriale[i];
      //Se si compila un solo quadro potrebbe dare valore zero a tutti i terpond
      if(nUnitaCompilate == 0)
        nUnitaCompilate = 1;

      double ct1 = 0.0;
      double ct2 = 0.0;
      double ct3 = 0.0;
      double ct4 = 0.0;
      double ct5 = 0.0;
      double ct6 = 0.0;
      double ct7 = 0.0;

      // Each of the seven clusters gets its own key, from 73 to 79, in index order.
      ct1 =  probTerritoriale[0]/ nUnitaCompilate;
      ct2 =  probTerritoriale[1]/ nUnitaCompilate;
      ct3 =  probTerritoriale[2]/ nUnitaCompilate;
      ct4 =  probTerritoriale[3]/ nUnitaCompilate;
      ct5 =  probTerritoriale[4]/ nUnitaCompilate;
      ct6 =  probTerritoriale[5]/ nUnitaCompilate;
      ct7 =  probTerritoriale[6]/ nUnitaCompilate;

      Hashtable<String, String> htSoglieCoeff = new Hashtable<String, String>();
      htSoglieCoeff.put("73", Double.toString(ct1));
      htSoglieCoeff.put("74", Double.toString(ct2));
      htSoglieCoeff.put("75", Double.toString(ct3));
      htSoglieCoeff.put("76", Double.toString(ct4));
      htSoglieCoeff.put("77", Double.toString(ct5));
      htSoglieCoeff.put("78", Double.toString(ct6));
      htSoglieCoeff.put("79", Double.toString(ct7));

      return impostaRangeConPonderazioneTerritoriale(nomeIndicatore, htSoglieCoeff);
    } catch (Exception e)
    {
      MetodiUtili.logEccezioni(e);
    }
    return null;
  }

  /**
   * Restituisce il range della soglia 80.
   * 
   * 
   * @return il range per la soglia 80 o 81 a seconda del territoriale.
   */
  private SogliaMinimaMassima impostaRange80(String nomeIndicatore)
  {
    try
    {
      Hashtable<String, String> htSoglieCoeff = new Hashtable<String, String>();
      double ct1o2o4 = 0.0;
      double ct3o5o6 = 0.0;
      double[] TERPOND = null;
      // Only the studies listed below fill TERPOND. The choice of file field and flags depends on
      // the study.
      double nUnitaCompilate = Integer
      .parseInt((String) calcolo.getPosizione().get("QuadriMultipli"));
      
      //extra,extra,extra GAS solo gas
      if(codiceStudio.equalsIgnoreCase("TM41U"))
        TERPOND = calcolo.getClustersTerritoriali("sm21ter.txt", "B00101", new String[] {"B00101"}, true,true);
      if(codiceStudio.equalsIgnoreCase("UM21A") || codiceStudio.equalsIgnoreCase("UM21B") || codiceStudio.equalsIgnoreCase("UM21C") || 
          codiceStudio.equalsIgnoreCase("UM21D")|| codiceStudio.equalsIgnoreCase("UM21E") || codiceStudio.equalsIgnoreCase("UM22A") || 
          codiceStudio.equalsIgnoreCase("UM22B") || codiceStudio.equalsIgnoreCase("UM18B") || codiceStudio.equalsIgnoreCase("UM18A") || 
          codiceStudio.equalsIgnoreCase("UM10U"))
        TERPOND = calcolo.getClustersTerritoriali("sm21ter.txt", "B00101", new String[] {"B00101"}, false,true);
      else if(codiceStudio.equalsIgnoreCase("TM84U"))//extra metano solo corr
        TERPOND = calcolo.getClustersTerritoriali("sm21ter.txt", "B00201", new String[] {"B00201"}, true,true);
      else if(codiceStudio.equalsIgnoreCase("TM81U"))//extra pressurizzazione solo corr
        TERPOND = calcolo.getClustersTerritoriali("sm21ter.txt", "B00201", new String[] {"B00201"}, false,true);
      else if(codiceStudio.equalsIgnoreCase("UM25A") || codiceStudio.equalsIgnoreCase("UM25B"))
        TERPOND = calcolo.getClustersTerritoriali("sm21ter.txt", "B00101", new String[] {"B00301","B00401","B00501"}, false,true);
      if (nUnitaCompilate == 0)
        nUnitaCompilate = 1;

      // Each group sum is tested for zero before the division, so an empty group gives exactly
      // 0.0.
      ct1o2o4 = (TERPOND[0] + TERPOND[1] + TERPOND[3]) == 0 ? 0.0 : (TERPOND[0] + TERPOND[1] + TERPOND[3]) / nUnitaCompilate;
      ct3o5o6 = (TERPOND[2] + TERPOND[4] + TERPOND[5]) == 0 ? 0.0 : (TERPOND[2] + TERPOND[4] + TERPOND[5]) / nUnitaCompilate;
      // If both groups are empty, the whole weight goes to key 81, so at least one coefficient is
      // non-zero.
      if (ct1o2o4 + ct3o5o6 == 0)
        ct3o5o6 = 1;

      htSoglieCoeff.put("80", Double.toString(ct1o2o4));
      htSoglieCoeff.put("81", Double.toString(ct3o5o6));

      return impostaRangeConPonderazioneTerritoriale(nomeIndicatore, htSoglieCoeff);
    }
    catch (Exception e)
    {
      MetodiUtili.logEccezioni(e);
    }
    return null;
  }

  /**
   * Restituisce il range della soglia 107.
   * 
   * 
   * @return il range per la soglia 107 o 108 a seconda del territoriale.
   */
  private SogliaMinimaMassima impostaRange107(String nomeIndicatore)
  {
    try
    {
      Hashtable<String, String> htSoglieCoeff = new Hashtable<String, String>();
      double ct1o2o4 = 0.0;
      double ct3o5o6o7 = 0.0;
      double[] TERPOND = calcolo.getClustersTerritoriali("comtr.txt", "B00101", new String[] {"B00101"}, false,false);
      double nUnitaCompilate = Integer.parseInt((String) calcolo.getPosizione().get("QuadriMultipli"));

      if (nUnitaCompilate == 0)
        nUnitaCompilate = 1;  

      // Same scheme as impostaRange80 with seven clusters: 0, 1 and 3 go to key 107, the rest to
      // key 108, and key 108 takes weight 1 when both groups are zero.
      ct1o2o4 = (TERPOND[0] + TERPOND[1] + TERPOND[3]) == 0 ? 0.0 : (TERPOND[0] + TERPOND[1] + TERPOND[3]) / nUnitaCompilate;
      ct3o5o6o7 = (TERPOND[2] + TERPOND[4] + TERPOND[5] + TERPOND[6]) == 0 ? 0.0 : (TERPOND[2] + TERPOND[4] + TERPOND[5] + TERPOND[6]) / nUnitaCompilate;

      if (ct1o2o4 + ct3o5o6o7 == 0)
        ct3o5o6o7 = 1;
      htSoglieCoeff.put("107", Double.toString(ct1o2o4));
      htSoglieCoeff.put("108", Double.toString(ct3o5o6o7));

      return impostaRangeConPonderazioneTerritoriale(nomeIndicatore, htSoglieCoeff);
    }
    catch (Exception e)
    {
      MetodiUtili.logEccezioni(e);
    }
    return null;
  }

  /**
   * Restituisce il range della soglia 109.
   * 
   * 
   * @return il range per la soglia 109, 110 o 111 a seconda del territoriale.
   */
  private SogliaMinimaMassima impostaRange109(String nomeIndicatore)
  {
    try
    {
      Hashtable<String, String> htSoglieCoeff = new Hashtable<String, String>();
      double ct1o2o4 = 0.0;
      double ct3 = 0.0;
      double ct5o6 = 0.0;
      double[] TERPOND = calcolo.getClustersTerritoriali("sm21ter.txt", "B00101", new String[] {"B00101"}, false,true);
      double nUnitaCompilate = Integer.parseInt((String) calcolo.getPosizione().get("QuadriMultipli"));

      if (nUnitaCompilate == 0)
        nUnitaCompilate = 1;  

      // Index 2 goes alone to key 110. Its value is divided without a zero test, which gives the
      // same result, since 0 divided by a positive count is 0.
      ct1o2o4 = (TERPOND[0] + TERPOND[1] + TERPOND[3]) == 0 ? 0.0 : (TERPOND[0] + TERPOND[1] + TERPOND[3]) / nUnitaCompilate;
      ct3 = (TERPOND[2]) / nUnitaCompilate;
      ct5o6 = (TERPOND[4] + TERPOND[5]) == 0 ? 0.0 : (TERPOND[4] + TERPOND[5]) / nUnitaCompilate;
      htSoglieCoeff.put("109", Double.toString(ct1o2o4));
      htSoglieCoeff.put("110", Double.toString(ct3));
      htSoglieCoeff.put("111", Double.toString(ct5o6));

      return impostaRangeConPonderazioneTerritoriale(nomeIndicatore, htSoglieCoeff);
    }
    catch (Exception e)
    {
      MetodiUtili.logEccezioni(e);
    }
    return null;
  }

  /**
   * Restituisce il range della soglia 82.
   * 
   * 
   * @return il range per la soglia 82 o 83, e' solo per comunale.
   */
  private SogliaMinimaMassima impostaRange82(String nomeIndicatore)
  {
    try
    {
      Hashtable<String, String> htSoglieCoeff = new Hashtable<String, String>();
      double sommaB04_1o2o4o7 = 0, sommaB04_3o5o6 = 0;
      int territorialita = 0;// 1o 4 sono del CENTRO , 2o7 del NORD , 3o5o6
      //sono del SUD
      double valoreTotalePosteggi = 0, valoreB00401xx = 0, ct1o2o4o7 = 0, ct3o5o6 = 0;
      String[] campiRichiesti = null;
      String comune = null;

      // Each study group picks which fields to read and which municipality field to use. UM03
      // studies set only the fields, because they read the clusters one unit at a time.
      if (codiceStudio.equalsIgnoreCase("TM86U") || codiceStudio.equalsIgnoreCase("TM47U")) {
        campiRichiesti = new String[] { "B00201" }; 
        comune = "B00201";
      }

      else if (codiceStudio.equalsIgnoreCase("UM15A")) {
        campiRichiesti = new String[] { "B00301", "B00601" };
        comune = "B00101";
      }
      else if (codiceStudio.equalsIgnoreCase("UM40A") || codiceStudio.equalsIgnoreCase("UM15B") ||
          codiceStudio.equalsIgnoreCase("UM06B") || codiceStudio.equalsIgnoreCase("UM35U") || codiceStudio.equalsIgnoreCase("UM32U") || 
          codiceStudio.equalsIgnoreCase("UM16U")) {
        campiRichiesti = new String[] { "B00101" };
        comune = "B00101";
      }
      else if (codiceStudio.startsWith("UM03")) {
        campiRichiesti = new String[] { "B00401" };
      }

      double nUnitaCompilate = Integer.parseInt((String) calcolo.getPosizione().get("QuadriMultipli"));
      if (codiceStudio.equalsIgnoreCase("TM86U") || codiceStudio.equalsIgnoreCase("UM15A") || codiceStudio.equalsIgnoreCase("UM15B") || 
          codiceStudio.equalsIgnoreCase("UM40A") || codiceStudio.equalsIgnoreCase("UM06B") ||
          codiceStudio.equalsIgnoreCase("TM47U") || codiceStudio.equalsIgnoreCase("UM16U") || codiceStudio.equalsIgnoreCase("UM32U") || 
          codiceStudio.equalsIgnoreCase("UM35U")) {
        double[] TERPOND = null;
        if (nUnitaCompilate == 0)
          nUnitaCompilate = 1;
        // The positive weights come from comtr.txt through the chosen municipality field. Indices
        // 0, 1, 3 and 6 go to key 82; indices 2, 4 and 5 go to key 83.
        TERPOND = calcolo.getClustersTerritoriali("comtr.txt", comune, campiRichiesti, false,false);

        ct1o2o4o7 = (TERPOND[0] + TERPOND[1] + TERPOND[3] + TERPOND[6]) == 0 ? 0.0 : (TERPOND[0] + TERPOND[1] + TERPOND[3] + TERPOND[6]) / nUnitaCompilate;
        ct3o5o6 = (TERPOND[2] + TERPOND[4] + TERPOND[5]) == 0 ? 0.0 : (TERPOND[2] + TERPOND[4] + TERPOND[5]) / nUnitaCompilate;

      }
      else if (codiceStudio.startsWith("UM03")) {
        // With no compiled units, UM03 falls back to the municipal registry cluster. Clusters 1,
        // 2, 4 and 7 give 82, and everything else gives 83.
        if (nUnitaCompilate == 0)
        {
          territorialita = calcolo.getClusterAnagrafico("comtr.txt", "comunale");
          if (territorialita == 1 || territorialita == 2 || territorialita == 4 || territorialita == 7)
            return impostaRange(nomeIndicatore, "82");
          else
            return impostaRange(nomeIndicatore, "83");
        }
        else {
          // Each unit's B00401 (called posteggi here) is added to the bucket of its cluster. Any
          // cluster outside 1, 2, 4 and 7 counts toward key 83.
          for (int i = 0; i < nUnitaCompilate; i++)
          {
            territorialita = calcolo.getClusterSingolaUnitaLocalePerVentili("comtr.txt", "B00101", campiRichiesti, i, false,false);
            valoreB00401xx = calcolo.getDoubleValueQM_ventili("B00401", i);
            valoreTotalePosteggi += valoreB00401xx;
            if (territorialita == 1 || territorialita == 2 || territorialita == 4 || territorialita == 7)
              sommaB04_1o2o4o7 += valoreB00401xx;
            else
              sommaB04_3o5o6 += valoreB00401xx;
          }
          // Example: 3 posteggi in cluster 2 and 1 in cluster 5 give 0.75 and 0.25. A zero total
          // falls back to the territorial weights.
          if (valoreTotalePosteggi == 0) {// il totale e' 0
            double[] TERPOND = calcolo.getClustersTerritoriali("comtr.txt", "B00101", new String[] { "B00101" }, false, false);
            ct1o2o4o7 = (TERPOND[0] + TERPOND[1] + TERPOND[3] + TERPOND[6]) / nUnitaCompilate;
            ct3o5o6 = (TERPOND[2] + TERPOND[4] + TERPOND[5]) / nUnitaCompilate;
          } else {
            ct1o2o4o7 = sommaB04_1o2o4o7 / valoreTotalePosteggi;
            ct3o5o6 = sommaB04_3o5o6 / valoreTotalePosteggi;
          }
        }
      }

      htSoglieCoeff.put("82", Double.toString(ct1o2o4o7));
      htSoglieCoeff.put("83", Double.toString(ct3o5o6));

      return impostaRangeConPonderazioneTerritoriale(nomeIndicatore, htSoglieCoeff);
    }
    catch (Exception e)
    {
      MetodiUtili.logEccezioni(e);
    }
    return null;
  }

  /**
   * Restituisce il range della soglia 84.
   * 
   * 
   * @return il range per la soglia 84 o 85 a seconda del territoriale.
   */
  private SogliaMinimaMassima impostaRange84(String nomeIndicatore)
  {
    try
    {
      Hashtable<String, String> htSoglieCoeff = new Hashtable<String, String>();
      double ct1o4 = 0.0;
      double ct2o3o5o6 = 0.0;
      double nUnitaCompilate = Integer.parseInt((String) calcolo.getPosizione().get("QuadriMultipli"));

      // The default weights come from B00101. UM22C switches to fields B00301, B00401 and B00501.
      double[] TERPOND = calcolo.getClustersTerritoriali("sm21ter.txt", "B00101", new String[] {"B00101"}, false,true);
      
      if(codiceStudio.startsWith("UM22C"))
        TERPOND = calcolo.getClustersTerritoriali("sm21ter.txt", "B00101", new String[] {"B00301","B00401","B00501"}, false,true);

      if (nUnitaCompilate == 0)
        nUnitaCompilate = 1;

      // A QuadriMultipli count of 0 is taken as 1 before the division. An
      // empty group is still turned into 0.0 before the division.
      ct1o4 = (TERPOND[0] + TERPOND[3]) == 0 ? 0.0 : (TERPOND[0] + TERPOND[3]) / nUnitaCompilate;
      ct2o3o5o6 = (TERPOND[1] + TERPOND[2] + TERPOND[4] + TERPOND[5]) == 0 ? 0.0 : (TERPOND[1] + TERPOND[2] + TERPOND[4] + TERPOND[5]) / nUnitaCompilate;

      htSoglieCoeff.put("84", Double.toString(ct1o4));
      htSoglieCoeff.put("85", Double.toString(ct2o3o5o6));

      return impostaRangeConPonderazioneTerritoriale(nomeIndicatore, htSoglieCoeff);
    }
    catch (Exception e)
    {
      MetodiUtili.logEccezioni(e);
    }
    return null;
  }

  /**
   * Restituisce il range della soglia 86.
   * 
   * 
   * @return il range per la soglia 86, 87, 88 o 89 a seconda del volume venduto.
   */
  private SogliaMinimaMassima impostaRange86(String nomeIndicatore)
  {
    try
    {
      double volVen = 0.0;

      // The sold volume is the sum of the C fields listed for each study; studies ug61c and ug61g
      // use C01601 where ug61f uses C20NEWcolonna1.
      if (codiceStudio.equalsIgnoreCase("ug61c") || codiceStudio.equalsIgnoreCase("ug61g"))
        volVen = calcolo.getDoubleValue("C01301") + calcolo.getDoubleValue("C01401") + calcolo.getDoubleValue("C01501") + 
        calcolo.getDoubleValue("C01601") + calcolo.getDoubleValue("C18NEWcolonna1") + calcolo.getDoubleValue("C19NEWcolonna1");
      else if (codiceStudio.equalsIgnoreCase("ug61f"))
        volVen = calcolo.getDoubleValue("C01301") + calcolo.getDoubleValue("C01401") + calcolo.getDoubleValue("C01501") + 
        calcolo.getDoubleValue("C18NEWcolonna1") + calcolo.getDoubleValue("C19NEWcolonna1") + calcolo.getDoubleValue("C20NEWcolonna1");

      // The bands are closed on the right: 400000 goes to 86, 400001 to 87, 1000000 to 87, 1500000
      // to 88, and anything above that to 89. A volume of 0 or less matches no band, and the
      // method returns null.
      if (volVen > 0 && volVen <= 400000)
        return impostaRange(nomeIndicatore, "86");
      else if (volVen > 400000 && volVen <= 1000000)
        return impostaRange(nomeIndicatore, "87");
      else if (volVen > 1000000 && volVen <= 1500000)
        return impostaRange(nomeIndicatore, "88");
      else if (volVen > 1500000)
        return impostaRange(nomeIndicatore, "89");

    } catch (Exception e)
    {
      MetodiUtili.logEccezioni(e);
    }
    return null;
  }

  /**
   * Restituisce il range della soglia 90.
   * 
   * 
   * @return il range per la soglia 90, 91 o 92 a seconda del volume venduto.
   */
  private SogliaMinimaMassima impostaRange90(String nomeIndicatore)
  {
    try
    {
      double volVen = 0;

      if (codiceStudio.equalsIgnoreCase("ug61h"))
        volVen = calcolo.getDoubleValue("C01301") + calcolo.getDoubleValue("C01401") + calcolo.getDoubleValue("C01501") + 
        calcolo.getDoubleValue("C01601") + calcolo.getDoubleValue("C18NEWcolonna1") + calcolo.getDoubleValue("C19NEWcolonna1");
      else if (codiceStudio.equalsIgnoreCase("ug61e"))
        volVen = calcolo.getDoubleValue("C01301") + calcolo.getDoubleValue("C01401") + calcolo.getDoubleValue("C01501") + 
        calcolo.getDoubleValue("C01701") + calcolo.getDoubleValue("C18NEWcolonna1") + calcolo.getDoubleValue("C19NEWcolonna1");

      // There are three bands: up to 400000 gives 90, up to 1500000 gives 91, and above that gives
      // 92. A non-positive volume returns null.
      if (volVen > 0 && volVen <= 400000)
        return impostaRange(nomeIndicatore, "90");
      else if (volVen > 400000 && volVen <= 1500000)
        return impostaRange(nomeIndicatore, "91");
      else if (volVen > 1500000)
        return impostaRange(nomeIndicatore, "92");

    } catch (Exception e)
    {
      MetodiUtili.logEccezioni(e);
    }
    return null;
  }

  /**
   * Restituisce il range della soglia 93.
   * 
   * 
   * @return il range per la soglia 93, 94,95,96 o 97 a seconda del volume venduto.
   */
  private SogliaMinimaMassima impostaRange93(String nomeIndicatore)
  {
    try
    {
      // These are the upper limits of the first four bands. A volume above the fourth one goes to
      // 97.
      double volVen = 0, ventiliPRIMO = 200000, ventiliSECONDO = 600000, ventiliTERZO = 1000000, ventiliQUARTO = 1500000;

      if (codiceStudio.equalsIgnoreCase("ug61b"))
        volVen = calcolo.getDoubleValue("C01301") + calcolo.getDoubleValue("C01401") + calcolo.getDoubleValue("C01501") + 
        calcolo.getDoubleValue("C01601") + calcolo.getDoubleValue("C18NEWcolonna1") + calcolo.getDoubleValue("C19NEWcolonna1");
      else if (codiceStudio.equalsIgnoreCase("ug61d"))
        volVen = calcolo.getDoubleValue("C01301") + calcolo.getDoubleValue("C01401") + calcolo.getDoubleValue("C01501") + 
        calcolo.getDoubleValue("C01701") + calcolo.getDoubleValue("C18NEWcolonna1") + calcolo.getDoubleValue("C19NEWcolonna1");

      // Each test excludes its lower limit, so a volume of exactly 200000 goes to 93 and 200001
      // goes to 94. A volume of zero returns null.
      if (volVen > 0 && volVen <= ventiliPRIMO)
        return impostaRange(nomeIndicatore, "93");
      else if (volVen > ventiliPRIMO && volVen <= ventiliSECONDO)
        return impostaRange(nomeIndicatore, "94");
      else if (volVen > ventiliSECONDO && volVen <= ventiliTERZO)
        return impostaRange(nomeIndicatore, "95");
      else if (volVen > ventiliTERZO && volVen <= ventiliQUARTO)
        return impostaRange(nomeIndicatore, "96");
      else if (volVen > ventiliQUARTO)
        return impostaRange(nomeIndicatore, "97");

    }
    catch (Exception e)
    {
      MetodiUtili.logEccezioni(e);
    }
    return null;
  }

  /**
   * Restituisce il range della soglia 99.
   * 
   * 
   * @return il range per la soglia 99.
   */
  private SogliaMinimaMassima impostaRange99(String nomeIndicatore)
  {
    try
    {

      // This threshold has no conditions and always maps to key 99.
      return impostaRange(nomeIndicatore, "99");

    } catch (Exception e)
    {
      MetodiUtili.logEccezioni(e);
    }
    return null;
  }

  /**
   * Restituisce il range della soglia 999.
   * 
   * 
   * @return il range per la soglia 999.
   */
  private SogliaMinimaMassima impostaRange999(String nomeIndicatore)
  {
    try
    {

      return impostaRange(nomeIndicatore, "999");

    } catch (Exception e)
    {
      MetodiUtili.logEccezioni(e);
    }
    return null;
  }

  /**
   * Dispatches on the code that trovaIndiceDiDistribuzioneMinimo returns for the indicator. Every
   * SOGLIA_ constant has its own impostaRangeN method, and any other code falls to default and
   * yields null, so a new code needs both a constant and a case here.
   */
  @Override
  public SogliaMinimaMassima individuaSoglie(String nomeIndice)
  {
    // The switch compares this int with the SOGLIA_ constants by value, so their declaration order
    // in the class does not matter.
    int codificaVentili = trovaIndiceDiDistribuzioneMinimo(nomeIndice);

    switch (codificaVentili) {
    case SOGLIA_7:
      return impostaRange7(nomeIndice);
    case SOGLIA_15:
      return impostaRange15(nomeIndice);
    case SOGLIA_25:
      return impostaRange25(nomeIndice);
    case SOGLIA_35:
      return impostaRange35(nomeIndice);
    case SOGLIA_44:
      return impostaRange44(nomeIndice);
    case SOGLIA_48:
      return impostaRange48(nomeIndice);
    case SOGLIA_55:
      return impostaRange55(nomeIndice);
    case SOGLIA_58:
      return impostaRange58(nomeIndice);
    case SOGLIA_61:
      return impostaRange61(nomeIndice);
    case SOGLIA_63:
      return impostaRange63(nomeIndice);
    case SOGLIA_66:
      return impostaRange66(nomeIndice);
    case SOGLIA_70:
      return impostaRange70(nomeIndice);
    case SOGLIA_73:
      return impostaRange73(nomeIndice);
    case SOGLIA_80:
      return impostaRange80(nomeIndice);
    case SOGLIA_82:
      return impostaRange82(nomeIndice);
    case SOGLIA_84:
      return impostaRange84(nomeIndice);
    case SOGLIA_86:
      return impostaRange86(nomeIndice);
    case SOGLIA_90:
      return impostaRange90(nomeIndice);
    case SOGLIA_93:
      return impostaRange93(nomeIndice);
    case SOGLIA_99:
      return impostaRange99(nomeIndice);
    case SOGLIA_103:
      return impostaRange103(nomeIndice);
    case SOGLIA_107:
      return impostaRange107(nomeIndice);
    case SOGLIA_109:
      return impostaRange109(nomeIndice);
    case SOGLIA_112:
      return impostaRange112(nomeIndice);
    case SOGLIA_115:
      return impostaRange115(nomeIndice);
    case SOGLIA_117:
      return impostaRange117(nomeIndice);
    case SOGLIA_999:
      return impostaRange999(nomeIndice);
    default:
      return null;
    }

  }
  /**
   * Restituisce il range della soglia 35.
   * 
   * @return il range per la soglia 35 o 36 a seconda del territoriale.
   */
  private SogliaMinimaMassima impostaRange35(String nomeIndicatore) {
    Hashtable<String, String> htSoglieCoeff = new Hashtable<String, String>();
    double ct2o5 = 0.0;
    double ctno2no5 = 0.0;

    // The rows C04001 to C04701 hold percentages, so their sum is divided by 100 to get a 0 to 1
    // share. Example: a sum of 30 gives 0.3 for key 35 and 0.7 for key 36.
    try {
      // somma delle percentuali dei righi da C04001 a C04701
      ct2o5 = (calcolo.getDoubleValue("C04001") + calcolo.getDoubleValue("C04101") + calcolo.getDoubleValue("C04201")
          + calcolo.getDoubleValue("C04301") + calcolo.getDoubleValue("C04401") + calcolo.getDoubleValue("C04501") + calcolo
          .getDoubleValue("C04601") + calcolo.getDoubleValue("C04701"))
          / 100;
      ctno2no5 = 1 - ct2o5;

    } catch (Exception e) {
      // If reading the rows fails, both coefficients stay at 0.0, and the range is still built
      // from those zeros.
      e.printStackTrace();
    }

    htSoglieCoeff.put("35", Double.toString(ct2o5));
    htSoglieCoeff.put("36", Double.toString(ctno2no5));

    return impostaRangeConPonderazioneTerritoriale(nomeIndicatore, htSoglieCoeff);
  }

  /**
   * Restituisce il range della soglia 44.
   * 
   * @return il range per la soglia 44, 45, 46 o 47 a seconda del territoriale e della forza lavoro.
   */
  private SogliaMinimaMassima impostaRange44(String nomeIndicatore) {
    try {
      // A worker is considered present when the sum of employee, co.co.co. and third-party costs
      // is positive.
      double G00501 = CalcoliUtili.getDoubleValue("G_SPESE_PREST_LAV_DIP_COCOCO",calcolo.getPosizione());
      double G00601 = CalcoliUtili.getDoubleValue("G_SPESE_PREST_COCOCO",calcolo.getPosizione());
      double G00701 = CalcoliUtili.getDoubleValue("G_COMPENSI_TERZI",calcolo.getPosizione());
      boolean presenzaForzaLavoro = ( G00501 + G00601 + G00701  > 0);
      // The territorial cluster of the coherence check is read twice; only 2 and 5 count as the
      // special group.
      boolean cluster2o5 = (calcolo.getTerrCoerenza() == 2 ||
          calcolo.getTerrCoerenza() == 5);
      /*
       * Se I cluster e' 2 o 5 ==>  (diventa sicuramente punto di attenzione)
       *  0% sulle dichiarazioni del cluster 2o5 senza forza lavoro (no)
       * -50% sulle dichiarazioni del cluster 2o5 con forza lavoro  (si)
       * Altrimenti senza considerare il territoriale
       * -50 % sulle dichiarazioni senza forza lavoro
       *   0 % sulle dichiarazioni con forza lavoro
       */
      
      if(!presenzaForzaLavoro && cluster2o5){
      	return impostaRange(nomeIndicatore, "44");//non applica un malus
      }
      else if(presenzaForzaLavoro && cluster2o5){
       	return impostaRange(nomeIndicatore, "45");//applica un malus
      }
      else if(!presenzaForzaLavoro && !cluster2o5){
       	return impostaRange(nomeIndicatore, "46");//applica un malus
      }
      else if(presenzaForzaLavoro && !cluster2o5){
      	return impostaRange(nomeIndicatore, "47");//non applica un malus
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return null;
  }

  /**
   * Restituisce il range della soglia 48.
   * 
   * 
   * @return il range per la soglia 48 o 49 a seconda della forza lavoro.
   */
  private SogliaMinimaMassima impostaRange48(String nomeIndicatore) {
    try {
      // 0% sulle dichiarazioni con spese forza lavoro dipendente > 0
      // -50% sulle dichiarazioni con spese forza lavoro dipendente = 0

    	boolean presenzaForzaLavoro = false;
      // UK56U also counts co.co.co. and third-party costs from the G table. Every other study
      // looks only at employee costs. The comparison uses equals, so the case of the letters
      // matters.
      if (codiceStudio.equals("UK56U"))// caso particolare: va anche preso il modell5
        presenzaForzaLavoro = CalcoliUtili.getSpeseLavDipG(calcolo.getPosizione()) > 0 || CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione()) > 0 || CalcoliUtili.getCompensiTerziG(calcolo.getPosizione()) > 0;
      else	  
      	presenzaForzaLavoro = CalcoliUtili.getSpeseLavDip(calcolo.getPosizione()) > 0;
      
      // Having a workforce leads to key 49. No workforce leads to key 48.
      if(presenzaForzaLavoro){
    	   return impostaRange(nomeIndicatore, "49");//non applica un malus 
      } else{
        return impostaRange(nomeIndicatore, "48");
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return null;
  }
  /**
   * Restituisce il range della soglia 15.
   * 
   * 
   * @return il range per la soglia 15 o 16 a seconda del territoriale.
   */
  private SogliaMinimaMassima impostaRange15(String nomeIndicatore) {
    try {
      Hashtable<String, String> htSoglieCoeff = new Hashtable<String, String>();
      double cto2o5 = 0.0;
      double ct1o3o4 = 0.0;
      double[] TERPOND = null;
      double nUnitaCompilate = Integer.parseInt((String) calcolo.getPosizione().get("QuadriMultipli"));

      // The studies are grouped by which field and flags they use on sgprovtr.txt. Comparisons
      // that use equals, for UG55U and UG68U, are case-sensitive.
      if (codiceStudio.equalsIgnoreCase("TG91U") || codiceStudio.equalsIgnoreCase("TK27U") || codiceStudio.equalsIgnoreCase("TK28U") 
          || codiceStudio.equalsIgnoreCase("UG66U") || codiceStudio.equalsIgnoreCase("UK56U") 
          || codiceStudio.equalsIgnoreCase("UK08U") || codiceStudio.equalsIgnoreCase("UK16U") || codiceStudio.equalsIgnoreCase("UK20U") 
          || codiceStudio.equalsIgnoreCase("UG50U") || codiceStudio.equalsIgnoreCase("UG51U")) // Relativo al team 4
        TERPOND = calcolo.getClustersTerritoriali("sgprovtr.txt", "B00101", new String[] {"B00101"}, true,true);
      else if (codiceStudio.equalsIgnoreCase("TG92U") || codiceStudio.equalsIgnoreCase("TG94U")) // Relativo al team 11
        TERPOND = calcolo.getClustersTerritoriali("sgprovtr.txt", "B00201", new String[] {"B00201"},true,true);
      else if(codiceStudio.equals("UG55U")){//SOLO perche per la 30 c'è carburanti !!!
        TERPOND = calcolo.getClustersTerritoriali("sgprovtr.txt", "B00101", new String[] {"B00101"},false,true);
      }else if (codiceStudio.equalsIgnoreCase("UK01U")){//team in questione 109 e 102 101								
        TERPOND = calcolo.getClustersTerritoriali("sgprovtr.txt", "B00101", new String[] {"B00101"}, true,true);
        //solo nel caso di un solo quadro
        if(nUnitaCompilate == 0)
          nUnitaCompilate = 1;
        /*
         * inizializzato a zero  - solamente il terpond nella posizione 5 (centro+ isole) assume valore UNO
         */
        //quindi se la somma delle posizioni di terpond 2o5 vale uno significa che sono tutti centro isole
        if(TERPOND[1]+TERPOND[4] == nUnitaCompilate)
          return impostaRange(nomeIndicatore, "15");//0 punti di malus
        else
          return impostaRange(nomeIndicatore, "16");//-50 di malus 
      }
      else if (codiceStudio.equals("UG68U")){
        // UG68U uses the provincial variant of the territorial lookup.
        TERPOND = calcolo.getClustersTerritorialiProvinciali("sgprovtr.txt","B00101",new String[]{"B00101"}, true);
      }

      if (nUnitaCompilate == 0)
        nUnitaCompilate = 1;

      // Key 15 takes the share of clusters 2 and 5, key 16 the share of clusters 1, 3 and 4. An
      // empty group gives 0.0.
      cto2o5 = (TERPOND[1] + TERPOND[4]) == 0 ? 0.0 : (TERPOND[1] + TERPOND[4]) / nUnitaCompilate;
      ct1o3o4 = (TERPOND[0] + TERPOND[2] + TERPOND[3]) == 0 ? 0.0 : (TERPOND[0] + TERPOND[2] + TERPOND[3]) / nUnitaCompilate;

      htSoglieCoeff.put("15", Double.toString(cto2o5));
      htSoglieCoeff.put("16", Double.toString(ct1o3o4));
      return impostaRangeConPonderazioneTerritoriale(nomeIndicatore, htSoglieCoeff);
    } catch (Exception e) {
      MetodiUtili.logEccezioni(e);
    }
    return null;
  }

  /**
   * Restituisce il range della soglia 7.
   * 
   * 
   * @return il range per la soglia 7.
   */
  private SogliaMinimaMassima impostaRange7(String nomeIndicatore) {
    double giornateRetribuite = 0;
    // The workforce brick is chosen from the position before the try block, so an exception thrown
    // here is not caught by this method.
    NumeroAddetti numAdd = NumeroAddetti.getInstance(1.0);
    int mattone = numAdd.individuaMattone(this.calcolo.getPosizione());
    try {
      // TG53U and TG91U count paid days with getDipendenti(12). The other studies use the brick's
      // employee expression minus its suspension days, joined by "-".
      if (codiceStudio.equalsIgnoreCase("TG53U") || codiceStudio.equalsIgnoreCase("TG91U")) // Relativo al team 2
        giornateRetribuite = numAdd.calcola(numAdd.getDipendenti(12), calcolo.getPosizione());
      else
        giornateRetribuite = numAdd.calcola(numAdd.getDipendenti(mattone) + "-" + numAdd.getGiornateSospensione(mattone), calcolo.getPosizione());

      // Zero paid days give key 7; any other value, including a negative one, gives key 8.
      if (giornateRetribuite == 0)
        return impostaRange(nomeIndicatore, "7");
      else
        return impostaRange(nomeIndicatore, "8");

    } catch (Exception e) {
      e.printStackTrace();
      return null;
    }

  }



  /**
   * Restituisce il range della soglia 103.
   * 
   * 
   * @return il range per la soglia 103, 104 o 105,106 a seconda del modello dichiarativo e delle giornate retribuite
   */
  private SogliaMinimaMassima impostaRange103(String nomeIndicatore){
    try{
      NumeroAddetti numAdd = NumeroAddetti.getInstance(1.0);
      int mattone = numAdd.individuaMattone(this.calcolo.getPosizione());
      double totaleGiornate = numAdd.calcola(numAdd.getDipendenti(mattone) + "-" + numAdd.getGiornateSospensione(mattone), calcolo.getPosizione());
      // ModelloDichiarazione is parsed as an int. A value that is missing or not numeric throws,
      // and the method returns null.
      int modello = Integer.parseInt((String) calcolo.getPosizione().get("ModelloDichiarazione"));
      // Models 3, 6 and 10 use keys 103 and 104, and models 2, 5, 7 and 9 use 105 and 106. Any
      // other model returns null.
      if(modello == 3 || modello == 6 || modello ==10 ){//societa di capitali
        if(totaleGiornate == 0)
          return impostaRange(nomeIndicatore, "103");
        else
          return impostaRange(nomeIndicatore, "104");
      }
      else if(modello == 2 || modello == 5 ||  modello == 7 ||  modello == 9 ){
        if(totaleGiornate == 0)
          return impostaRange(nomeIndicatore, "105");
        else
          return impostaRange(nomeIndicatore, "106");
      }     
    }catch (Exception e) {
      e.printStackTrace();
    }

    return null;
  }
  /**
   * Restituisce il range della soglia 112.
   * 
   * 
   * @return il range per la soglia 112, 113 o 114 a seconda del territoriale.
   */
  private SogliaMinimaMassima impostaRange112(String nomeIndicatore)
  {
    try
    {
      Hashtable<String, String> htSoglieCoeff = new Hashtable<String, String>();
      double ct1o4o7 = 0.0;
      double ct2o3o6 = 0.0;
      double ct5 = 0.0;
      double[] TERPOND = null;
      double nUnitaCompilate = Integer.parseInt((String) calcolo.getPosizione().get("QuadriMultipli"));

      // Only UM08U fills the weights, through field B00401.
      if(codiceStudio.equalsIgnoreCase("UM08U"))
        TERPOND = calcolo.getClustersTerritoriali("comtr.txt", "B00101", new String[] {"B00401"}, false,false); 

      if (nUnitaCompilate == 0)
        nUnitaCompilate = 1;
      // Indices 0, 3 and 6 go to key 112, indices 1, 2 and 5 to key 113, and index 4 to key 114.
      ct1o4o7 = (TERPOND[0] + TERPOND[3] + TERPOND[6]) == 0 ? 0.0 : (TERPOND[0] + TERPOND[3] + TERPOND[6]) / nUnitaCompilate;
      ct2o3o6 = (TERPOND[1] + TERPOND[2] + TERPOND[5]) == 0 ? 0.0 : (TERPOND[1] + TERPOND[2] + TERPOND[5]) / nUnitaCompilate;
      ct5 = (TERPOND[4]) == 0 ? 0.0 : (TERPOND[4]) / nUnitaCompilate;

      // When all groups are empty, key 113 takes the whole weight.
      if (ct1o4o7 + ct2o3o6 + ct5 == 0)
        ct2o3o6 = 1;  

      htSoglieCoeff.put("112", Double.toString(ct1o4o7));
      htSoglieCoeff.put("113", Double.toString(ct2o3o6));
      htSoglieCoeff.put("114", Double.toString(ct5));

      return impostaRangeConPonderazioneTerritoriale(nomeIndicatore, htSoglieCoeff);
    }
    catch (Exception e)
    {
      MetodiUtili.logEccezioni(e);
    }
    return null;
  }
  /**
   * Restituisce il range della soglia 115.
   * 
   * 
   * @return il range per la soglia 115 o 116 .
   */
  private SogliaMinimaMassima impostaRange115(String nomeIndicatore){
    try{
      int modello = Integer.parseInt((String) calcolo.getPosizione().get("ModelloDichiarazione"));
      // Models 3, 6 and 10 give key 115. Every other parsed model gives key 116.
      if(modello == 3 || modello == 6 || modello ==10 ){//societa di capitali

        return impostaRange(nomeIndicatore, "115");  
      }
      else {
        return impostaRange(nomeIndicatore, "116");  
      }     
    }catch (Exception e) {
      e.printStackTrace();
    }
    return null;
  }
  /**
   * Restituisce il range della soglia 117.
   * 
   * 
   * @return il range per la soglia 117, 118 o 119 a seconda del territoriale.
   */
  private SogliaMinimaMassima impostaRange117(String nomeIndicatore)
  {
    try
    {
      Hashtable<String, String> htSoglieCoeff = new Hashtable<String, String>();
      double ct1 = 0.0;
      double ct2o5 = 0.0;
      double ct304 = 0.0;
      double[] TERPOND = null;
      double nUnitaCompilate = Integer.parseInt((String) calcolo.getPosizione().get("QuadriMultipli"));

      // Only UD19U fills the weights, from gentr.txt.
      if(codiceStudio.equalsIgnoreCase("UD19U"))
        TERPOND = calcolo.getClustersTerritoriali("gentr.txt", "B00101", new String[] {"B00101"}, false,false); 

      if (nUnitaCompilate == 0)
        nUnitaCompilate = 1;
      // There are five clusters here: index 0 goes to key 117, indices 1 and 4 to key 118, and
      // indices 2 and 3 to key 119.
      ct1 = (TERPOND[0]) == 0 ? 0.0 : (TERPOND[0]) / nUnitaCompilate;
      ct2o5 = (TERPOND[1] + TERPOND[4]) == 0 ? 0.0 : (TERPOND[1] + TERPOND[4]) / nUnitaCompilate;
      ct304 = (TERPOND[2] + TERPOND[3]) == 0 ? 0.0 : (TERPOND[2] + TERPOND[3]) / nUnitaCompilate;

      // When every weight is zero, key 119 takes the whole weight.
      if (ct1 + ct2o5 + ct304 == 0)
        ct304 = 1;  

      htSoglieCoeff.put("117", Double.toString(ct1));
      htSoglieCoeff.put("118", Double.toString(ct2o5));
      htSoglieCoeff.put("119", Double.toString(ct304));

      return impostaRangeConPonderazioneTerritoriale(nomeIndicatore, htSoglieCoeff);
    }
    catch (Exception e)
    {
      MetodiUtili.logEccezioni(e);
    }
    return null;
  }
}
