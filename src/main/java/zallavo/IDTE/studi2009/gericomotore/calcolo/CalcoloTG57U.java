/*
 * Derives model input variables from the declaration fields in the position table passed to the
 * base class. getAD returns a Vector of area sums, field sums, two 0/1 flags and equipment counts.
 * getRegressione computes a weight PESO_SSN, stores it in the model under "KNPSSN", and returns a
 * Vector of values mostly multiplied by that weight. A variable's position in each Vector follows
 * the order of its addElement call. If an exception is caught, the Vector holds only the elements
 * added before it.
 */
package zallavo.IDTE.studi2009.gericomotore.calcolo;

import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;
import zallavo.IDTE.studi2009.utility.MetodiUtili;

import java.util.Hashtable;
import java.util.Vector;

public class CalcoloTG57U extends Calcolo
{

 /**
  * Hands the position table to the base class; the methods below read it through the posizione
  * field and getDoubleValue.
  */
 public CalcoloTG57U(final Hashtable posizione)
 {
  super(posizione);
 }

 /**
  * Builds a new eleven-entry array on each call, so callers indexing it depend on this exact
  * order.
  */
 public String[] getDescrizioniGruppiOmogenei()
 {
  return new String[] {"Laboratori di radiologia tradizionale ed ecografia", "Centri di terapie fisiche e riabilitative di piccole dimensioni", "Ambulatori specialistici", "Laboratori di base di grandi dimensioni", "Centri di terapie fisiche e riabilitative di grandi dimensioni", "Laboratori di radiologia-diagnostica per immagini", "Centri di dialisi", "Ambulatori di diagnostica strumentale", "Laboratori di analisi cliniche specializzati", "Poliambulatori", "Laboratori di base di piccole dimensioni"};
 }

 public Vector getAD()
 {
  final Vector vettAD = new Vector();
  try
  {
   // Sums the 33 fields D034..D066 ending in 01; the total is used only to gate FL_SPE_STR and is
   // not added to the Vector.
   final double SPECIAL_STRU = getDoubleValue("D03401") + getDoubleValue("D03501") + getDoubleValue("D03601") + getDoubleValue("D03701") + getDoubleValue("D03801") + getDoubleValue("D03901") + getDoubleValue("D04001") + getDoubleValue("D04101") + getDoubleValue("D04201") + getDoubleValue("D04301") + getDoubleValue("D04401") + getDoubleValue("D04501") + getDoubleValue("D04601") + getDoubleValue("D04701") + getDoubleValue("D04801") + getDoubleValue("D04901") + getDoubleValue("D05001") + getDoubleValue("D05101") + getDoubleValue("D05201") + getDoubleValue("D05301") + getDoubleValue("D05401") + getDoubleValue("D05501") + getDoubleValue("D05601") + getDoubleValue("D05701") + getDoubleValue("D05801") + getDoubleValue("D05901") + getDoubleValue("D06001") + getDoubleValue("D06101") + getDoubleValue("D06201") + getDoubleValue("D06301") + getDoubleValue("D06401") + getDoubleValue("D06501") + getDoubleValue("D06601");
   // Same 33 fields ending in 02; used only to gate FL_SPE_NOSTR.
   final double SPECIAL_NO_STRU = getDoubleValue("D03402") + getDoubleValue("D03502") + getDoubleValue("D03602") + getDoubleValue("D03702") + getDoubleValue("D03802") + getDoubleValue("D03902") + getDoubleValue("D04002") + getDoubleValue("D04102") + getDoubleValue("D04202") + getDoubleValue("D04302") + getDoubleValue("D04402") + getDoubleValue("D04502") + getDoubleValue("D04602") + getDoubleValue("D04702") + getDoubleValue("D04802") + getDoubleValue("D04902") + getDoubleValue("D05002") + getDoubleValue("D05102") + getDoubleValue("D05202") + getDoubleValue("D05302") + getDoubleValue("D05402") + getDoubleValue("D05502") + getDoubleValue("D05602") + getDoubleValue("D05702") + getDoubleValue("D05802") + getDoubleValue("D05902") + getDoubleValue("D06002") + getDoubleValue("D06102") + getDoubleValue("D06202") + getDoubleValue("D06302") + getDoubleValue("D06402") + getDoubleValue("D06502") + getDoubleValue("D06602");
   final double CUM_LABO_MQ = getSommaUnitaLocali("B00601");
   vettAD.addElement(new Double(CUM_LABO_MQ));
   final double CUM_AMBU_MQ = getSommaUnitaLocali("B00801");
   vettAD.addElement(new Double(CUM_AMBU_MQ));
   final double CUM_DIAL_MQ = getSommaUnitaLocali("B00901");
   vettAD.addElement(new Double(CUM_DIAL_MQ));
   // Equals ANALSPEC plus D00401.
   final double TIPO_AT1 = getDoubleValue("D00401") + getDoubleValue("D00501") + getDoubleValue("D00601") + getDoubleValue("D00701") + getDoubleValue("D00801");
   vettAD.addElement(new Double(TIPO_AT1));
   final double ANALSPEC = getDoubleValue("D00501") + getDoubleValue("D00601") + getDoubleValue("D00701") + getDoubleValue("D00801");
   vettAD.addElement(new Double(ANALSPEC));
   final double RADIECOG = getDoubleValue("D00901") + getDoubleValue("D01001");
   vettAD.addElement(new Double(RADIECOG));
   final double RADISPEC = getDoubleValue("D01101") + getDoubleValue("D01201") + getDoubleValue("D01301") + getDoubleValue("D01401") + getDoubleValue("D01501");
   vettAD.addElement(new Double(RADISPEC));
   final double DIAGN_STRU = getDoubleValue("D01601") + getDoubleValue("D01701") + getDoubleValue("D01801") + getDoubleValue("D01901");
   vettAD.addElement(new Double(DIAGN_STRU));
   final double TER_FIS = getDoubleValue("D02001") + getDoubleValue("D02101") + getDoubleValue("D02201");
   vettAD.addElement(new Double(TER_FIS));
   final double TIPSPE_DIALISI_P = getDoubleValue("D02301");
   vettAD.addElement(new Double(TIPSPE_DIALISI_P));
   final double TIPSPE_VISITE_ALTRO_P = getDoubleValue("D02501");
   vettAD.addElement(new Double(TIPSPE_VISITE_ALTRO_P));
   // Includes D02501, which is also added on its own as TIPSPE_VISITE_ALTRO_P.
   final double app = getDoubleValue("D02501") + getDoubleValue("D02701");
   // Set to 1 only when the sum strictly exceeds 80 and some 01 field is positive; e.g. app 50 and
   // DIAGN_STRU 40 give 90, so the flag is 1 if SPECIAL_STRU > 0, while a sum of exactly 80 gives
   // 0.
   final double FL_SPE_STR = (app + DIAGN_STRU > 80 && SPECIAL_STRU > 0) ? 1 : 0;
   vettAD.addElement(new Double(FL_SPE_STR));
   // Unlike FL_SPE_STR, DIAGN_STRU is not added here, so app alone must exceed 80.
   final double FL_SPE_NOSTR = (app > 80 && SPECIAL_NO_STRU > 0) ? 1 : 0;
   vettAD.addElement(new Double(FL_SPE_NOSTR));
   final double CONS_LABORATORIO_EURO = getDoubleValue("D02801");
   vettAD.addElement(new Double(CONS_LABORATORIO_EURO));
   final double CONS_DIALISI_EURO = getDoubleValue("D03301");
   vettAD.addElement(new Double(CONS_DIALISI_EURO));
   final double ADD_TECNICO_LAB_DIP_N = getDoubleValue("D08202");
   vettAD.addElement(new Double(ADD_TECNICO_LAB_DIP_N));
   // The RMN and TC totals each add the 01 and 03 columns of their row.
   final double RMN_TT = getDoubleValue("E00901") + getDoubleValue("E00903");
   vettAD.addElement(new Double(RMN_TT));
   final double TC_TT = getDoubleValue("E01001") + getDoubleValue("E01003");
   vettAD.addElement(new Double(TC_TT));
   final double QE_RADAR_N = getDoubleValue("E01201");
   vettAD.addElement(new Double(QE_RADAR_N));
   final double QE_LASERTERAPIA_N = getDoubleValue("E01301");
   vettAD.addElement(new Double(QE_LASERTERAPIA_N));
   final double QE_TRAZIONE_CERVICALE_N = getDoubleValue("E01401");
   vettAD.addElement(new Double(QE_TRAZIONE_CERVICALE_N));
   final double QE_MAGNETO_N = getDoubleValue("E01501");
   vettAD.addElement(new Double(QE_MAGNETO_N));
  }
  catch (final Exception e)
  {
   MetodiUtili.logEccezioni(e);
  }
  return vettAD;
 }

 public Vector getRegressione()
 {
  final Vector vettREG = new Vector();
  try
  {
   // Each pair counts only when both columns are positive, and then only as an increase; e.g. 100
   // and 250 give 150, while 300 and 250 give 0.
   final double diff67 = (getDoubleValue("D06701") > 0 && getDoubleValue("D06702") > 0) ? max(0.0, getDoubleValue("D06702") - getDoubleValue("D06701")) : 0.0;
   final double diff68 = (getDoubleValue("D06801") > 0 && getDoubleValue("D06802") > 0) ? max(0.0, getDoubleValue("D06802") - getDoubleValue("D06801")) : 0.0;
   final double diff69 = (getDoubleValue("D06901") > 0 && getDoubleValue("D06902") > 0) ? max(0.0, getDoubleValue("D06902") - getDoubleValue("D06901")) : 0.0;
   final double diff70 = (getDoubleValue("D07001") > 0 && getDoubleValue("D07002") > 0) ? max(0.0, getDoubleValue("D07002") - getDoubleValue("D07001")) : 0.0;
   final double diff71 = (getDoubleValue("D07101") > 0 && getDoubleValue("D07102") > 0) ? max(0.0, getDoubleValue("D07102") - getDoubleValue("D07101")) : 0.0;
   final double Delta = diff67 + diff68 + diff69 + diff70 + diff71;
   final double ricavi = CalcoliUtili.getRicavi(posizione);
   // Share of D00101 after adding Delta to both sides, with zero guarded against division; e.g.
   // ricavi 1000, D00101 40, Delta 200 give (400 + 200) * 100 / 1200 = 50.
   final double Delta1 = (ricavi + Delta) > 0 ? ((ricavi * getDoubleValue("D00101") / 100.0 + Delta)) * 100 / (ricavi + Delta) : 0.0;
   // With Delta1 = 50 the weight is 0.5; when D00101 is not positive the weight is 1.0 and Delta
   // has no effect.
   final double PESO_SSN = getDoubleValue("D00101") > 0 ? (100 - Delta1) / 100.0 : 1.0;
   // Stored in the model before the regression values are built.
   setValueInGericoModel("KNPSSN", PESO_SSN);
   final double MAGG_VBS = getDoubleValue("MaggiorVBS");
   double CVPROD = 0.0;
   // The string "-1" (compared ignoring case) selects the computed value, clamped at zero; any
   // other value is read as a number.
   if ((posizione.get("KNNUCV") != null) && (((String) posizione.get("KNNUCV")).equalsIgnoreCase("-1")))
   {
    CVPROD = max(0.0, CalcoliUtili.getCvProdDeltaArt93(posizione));
   }
   else
   {
    CVPROD = getDoubleValue("KNNUCV");
   }
   final double QF_SERVIZI_EURO = CalcoliUtili.getSpeseAcquistiServizi(posizione);
   final double QF_SPS_DIP_EURO = CalcoliUtili.calcolaAbbattimentoF12(posizione);
   final double QF_CST_CANONE_NOLO_EURO = CalcoliUtili.getCostoGodBeniTerLocazione(posizione);
   final double ALTRI_CST_SERV = CalcoliUtili.getAltriCostiServizi(posizione) + CalcoliUtili.getOneriGiornaliOmaggio(posizione);
   // Month weighting applied below to the VBS and local-unit area values.
   final double pond = getPonderazioneMesi();
   double RCVPROD = CVPROD * PESO_SSN;
   vettREG.addElement(new Double(RCVPROD));
   // The max(1.0, ...) keeps the logarithm defined and non-negative: CVPROD 0 or negative gives 0,
   // CVPROD 1000 gives 3 before weighting.
   final double RCVPRODL = log10(max(1.0, CVPROD)) * PESO_SSN;
   vettREG.addElement(new Double(RCVPRODL));
   final double RE_SERVI = QF_SERVIZI_EURO * PESO_SSN;
   vettREG.addElement(new Double(RE_SERVI));
   // Built from already-weighted values, so it is not multiplied by PESO_SSN again.
   final double RCVPROSE = RCVPROD + RE_SERVI;
   vettREG.addElement(new Double(RCVPROSE));
   final double RALCOSTI = (QF_CST_CANONE_NOLO_EURO + ALTRI_CST_SERV) * PESO_SSN;
   vettREG.addElement(new Double(RALCOSTI));
   final double RSERALCST = RE_SERVI + RALCOSTI;
   vettREG.addElement(new Double(RSERALCST));
   final double RESPSDIP = QF_SPS_DIP_EURO * PESO_SSN;
   vettREG.addElement(new Double(RESPSDIP));
   final double RVBS = (CalcoliUtili.getBeniStrumentaliMobili(posizione) + MAGG_VBS) * pond * PESO_SSN;
   vettREG.addElement(new Double(RVBS));
   // Uses case 3 of getSociNew; exceptions raised there reach the catch below.
   final double RSOCICOL = (getSociNew(3) + getColNew(3)) * PESO_SSN;
   vettREG.addElement(new Double(RSOCICOL));
   // Caps CVPROD before weighting; e.g. CVPROD 150000 contributes 100000 here and 140000 to
   // RCVPMIN140.
   final double RCVPMIN100 = min(CVPROD, 100000.00) * PESO_SSN;
   vettREG.addElement(new Double(RCVPMIN100));
   final double RCVPMIN140 = min(CVPROD, 140000.00) * PESO_SSN;
   vettREG.addElement(new Double(RCVPMIN140));
   // The caps in RCVPSMIN80 and RCVPSMIN400 apply to CVPROD plus service costs, not CVPROD alone.
   final double RCVPSMIN80 = min(CVPROD + QF_SERVIZI_EURO, 80000.00) * PESO_SSN;
   vettREG.addElement(new Double(RCVPSMIN80));
   final double RCVPSMIN400 = min(CVPROD + QF_SERVIZI_EURO, 400000.00) * PESO_SSN;
   vettREG.addElement(new Double(RCVPSMIN400));
   // The RCUM_LABP and RCUM_RADP area sums are weighted by both pond and PESO_SSN.
   final double RCUM_LABP = getSommaUnitaLocali("B00601") * pond * PESO_SSN;
   vettREG.addElement(new Double(RCUM_LABP));
   final double RCUM_RADP = getSommaUnitaLocali("B00701") * pond * PESO_SSN;
   vettREG.addElement(new Double(RCUM_RADP));
   final double RRADDIAG = getDoubleValue("D03201") * PESO_SSN;
   vettREG.addElement(new Double(RRADDIAG));
  }
  catch (final Exception e)
  {
   MetodiUtili.logEccezioni(e);
  }
  return vettREG;
 }

 /**
  * Only mattone 3 yields a value; every other value returns 0. For case 3, soci and associati are
  * each summed from two fields and divided by 100, and pond is subtracted from the soci part only,
  * clamped at zero; e.g. soci 200, pond 1, associati 50 give max(0, 2 - 1) + 0.5 = 1.5. When soci
  * is 0, only associati / 100 is returned, with no pond deduction. getPonderazioneMesi runs before
  * the try, so an exception from it propagates to the caller instead of being logged.
  */
 @Override
 protected double getSociNew(final int mattone) throws Exception
 {

  double sociNew = 0, soci = 0, associati = 0;
  final double pond = getPonderazioneMesi();

  try
  {
   switch (mattone)
   {
    case 3:
     soci = getDoubleValue("A01102") + getDoubleValue("A01202");
     associati = getDoubleValue("A00902") + getDoubleValue("A01002");
     if (soci == 0) sociNew = associati / 100.0;
     else sociNew = max(0.0, (soci / 100.0) - pond) + associati / 100.0;
    default:
   }
  }
  catch (final Exception e)
  {
   MetodiUtili.logEccezioni(e);
  }
  return sociNew;
 }

}
