/*
 * Derives, from the field values in the posizione table given to the constructor, two ordered
 * vectors of numbers for a classification of road-haulage firms, and the text of each firm group.
 * getAD and getRegressione each rebuild the same vehicle aggregates from the E-coded counts, then
 * append one value per addElement call. An entry's meaning is therefore fixed only by its
 * position, and any inserted, removed or skipped append moves every later entry. getRegressione
 * fills its collaborator entries through the getColNew and getSociNew overrides below, and passes
 * a territorial array to impostaTerrPonderata before reading three of its cells. Both vector
 * builders catch every exception, log it through MetodiUtili and return whatever entries were
 * appended before the failure.
 */
package zallavo.IDTE.studi2009.gericomotore.calcolo;

import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;
import zallavo.IDTE.studi2009.utility.MetodiUtili;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Declares no fields of its own. Every method reads its inputs through inherited accessors such as
 * getDoubleValue, getSommaUnitaLocali and getPonderazioneMesi, or through the inherited posizione
 * table.
 */
public class CalcoloUG68U extends Calcolo
{
   /**
    * Hands the table to the Calcolo constructor and adds no setup of its own. The later isCodFisc
    * check, the containsKey lookup and the CalcoliUtili calls all work on the posizione field.
    */
   public CalcoloUG68U(Hashtable posizione)
   {
      super(posizione);
   }
   
   /**
    * Builds a new array on each call, so a caller that changes it does not affect later calls. The
    * texts are constant and do not depend on posizione.
    */
   public String[] getDescrizioniGruppiOmogenei()
   {
      // The array holds 39 entries, running from the agricultural-product groups to the large
      // firms with heavy subcontracting. Nothing but array position tells the groups apart, so
      // reordering or inserting a text changes which description any index returns.
      return new String[]{"Imprese di trasporto di prodotti agricoli, di piccole dimensioni, con veicoli da 3,5 a 11,5 T di PTT",
                          "Imprese di trasporto di prodotti agricoli, di piccole dimensioni, con veicoli di oltre 11,5 T di PTT",
                          "Imprese di trasporto di prodotti agricoli con piccole flotte di veicoli di oltre 11,5 T di PTT",
                          "Imprese di trasporto di prodotti alimentari, di piccole dimensioni,con veicoli da 3,5 a 11,5 T di PTT",
                          "Imprese di trasporto di prodotti alimentari, di piccole dimensioni,con veicoli di oltre 11,5 T di PTT",
                          "Imprese di trasporto di prodotti alimentari con flotte di veicoli di oltre 11,5 T di PTT",
                          "Imprese di trasporto di prodotti agro-alimentari, di piccole dimensioni, con cisterne fino a 11,5 T di PTT",
                          "Imprese di trasporto di prodotti agro-alimentari con cisterne di oltre 11,5 T di PTT",
                          "Imprese di trasporto di prodotti alimentari, di piccole dimensioni, con veicoli frigo fino a 11,5 T di PTT",
                          "Imprese di trasporto di prodotti alimentari con piccole flotte di veicoli frigo fino a 11,5 T di PTT",
                          "Imprese di trasporto di prodotti agro-alimentari, di piccole dimensioni, con veicoli frigo di oltre 11,5 T di PTT",
                          "Imprese di trasporto di prodotti agro-alimentari, di medie dimensioni, con flotte di veicoli frigo di oltre 11,5 T di PTT",
                          "Imprese di trasporto di combustibili, di piccole dimensioni, con cisterne fino a 11,5 T di PTT",
                          "Imprese di trasporto di combustibili e prodotti chimici, di piccole dimensioni, con cisterne di oltre 11,5 T di PTT",
                          "Imprese di trasporto di prodotti combustibili e prodotti chimici con flotte di cisterne di oltre 11,5 T di PTT",
                          "Imprese di trasporto di ghiaia, sabbia e altri materiali da costruzione con veicoli ribaltabili",
                          "Imprese di trasporto di ghiaia, sabbia e altri materiali da costruzione con flotte di veicoli ribaltabili",
                          "Imprese di trasporto di piccole dimensioni con portacontainer",
                          "Imprese di trasporto con piccole flotte di portacontainer",
                          "Imprese di trasporto di prodotti manufatti con veicoli da 3,5 a 11,5 T di PTT",
                          "Imprese di trasporto di prodotti manufatti, di piccole dimensioni, con veicoli di oltre 11,5 T di PTT",
                          "Imprese di trasporto di prodotti manufatti con flotte di veicoli di oltre 11,5 T di PTT",
                          "Imprese di trasporto di calcestruzzo con betoniere",
                          "Imprese specializzate nel trasporto di rifiuti",
                          "Imprese specializzate nel trasporto di veicoli",
                          "Imprese specializzate nel trasporto di animali vivi",
                          "Imprese con specializzazione nei traslochi",
                          "Imprese con specializzazione nei trasporti eccezionali",
                          "Imprese con specializzazione nei trasporti extra-comunitari",
                          "Imprese con specializzazione nel trazionismo",
                          "Imprese di trasporto di prodotti vari tramite cisterne",
                          "Imprese di trasporto di piccole dimensioni con veicoli fino a 3,5 T di PTT",
                          "Imprese di trasporto di medie dimensioni con flotte di veicoli fino a 3,5 T di PTT",
                          "Imprese di trasporto di piccole dimensioni con veicoli da 3,5 T a 11,5 T di PTT",
                          "Imprese di trasporto di medie dimensioni con flotte di veicoli da 3,5 T a 11,5 T di PTT",
                          "Imprese di trasporto di piccole dimensioni con veicoli di oltre 11,5 T di PTT",
                          "Imprese di trasporto di medie dimensioni con flotte di veicoli di oltre 11,5 T di PTT",
                          "Flottisti",
                          "Imprese di trasporto di grandi dimensioni con elevato ricorso alla subvezione"};
   }


   /**
    * Works in four stages. It computes residual counts per vehicle row, then the fleet aggregates,
    * then the staff figure cf and the share QTA6OL11. A long run of appends follows, mixing raw D
    * and E fields with percentage splits of those aggregates. Every ratio divides by TOT_VEICOLI +
    * RIM_SEMRIMORCHI and appends 0 when that sum is not positive, so a firm with no vehicles gets
    * zeros instead of NaN or infinite entries.
    */
   public Vector getAD()
   {
      /** ASSEGNARE AI RISPETTIVI AD GLI INDICATORI ECONOMICO FISCALI CALCOLATI */
      Vector vettAD = new Vector();
      // Any exception ends the run.
      try
      {
         /*******************************************************/
         /*** ELABORAZIONE INDICATORI ECONOMICO - FINANZIARI ***/
         /*******************************************************/

         double ALT_F3 = Math.max(0d, getDoubleValue("E00101") - getDoubleValue("E00201") - getDoubleValue("E00301") - getDoubleValue("E00401") - getDoubleValue("E00501") - getDoubleValue("E00601") -
            getDoubleValue("E00701") - getDoubleValue("E00801") - getDoubleValue("E00901") - getDoubleValue("E01001"));
         // Like ALT_F3 above, each ALT_ value is the first field of a row (E001xx or E011xx) minus
         // the nine fields that follow it in the same column, floored at 0. Example: E00102 = 10
         // with the nine subtracted fields summing to 7 gives ALT_3A6 = 3. If they summed to 12,
         // the result is 0, not -2.
         double ALT_3A6 = Math.max(0d, getDoubleValue("E00102") - getDoubleValue("E00202") - getDoubleValue("E00302") - getDoubleValue("E00402") - getDoubleValue("E00502") - getDoubleValue("E00602") -
            getDoubleValue("E00702") - getDoubleValue("E00802") - getDoubleValue("E00902") - getDoubleValue("E01002"));
         double ALT_6A11 = Math.max(0d, getDoubleValue("E00103") - getDoubleValue("E00203") - getDoubleValue("E00303") - getDoubleValue("E00403") - getDoubleValue("E00503") - getDoubleValue("E00603") -
            getDoubleValue("E00703") - getDoubleValue("E00803") - getDoubleValue("E00903") - getDoubleValue("E01003"));
         // Column 04 of the E001..E010 block ends the four rigid-vehicle residuals. The suffixes
         // 01 to 04 pick the column throughout the method.
         double ALT_OL11 = Math.max(0d, getDoubleValue("E00104") - getDoubleValue("E00204") - getDoubleValue("E00304") - getDoubleValue("E00404") - getDoubleValue("E00504") - getDoubleValue("E00604") -
            getDoubleValue("E00704") - getDoubleValue("E00804") - getDoubleValue("E00904") - getDoubleValue("E01004"));
         // From here the rows switch to the E011..E020 block, with the same subtract-and-floor
         // rule. Column 01 feeds ALT_TREN, 02 feeds ALT_ARTI, 03 feeds ALT_RIM and 04 feeds
         // ALT_SEM.
         double ALT_TREN = Math.max(0d, getDoubleValue("E01101") - getDoubleValue("E01201") - getDoubleValue("E01301") - getDoubleValue("E01401") - getDoubleValue("E01501") - getDoubleValue("E01601") -
            getDoubleValue("E01701") - getDoubleValue("E01801") - getDoubleValue("E01901") - getDoubleValue("E02001"));
         double ALT_ARTI = Math.max(0d, getDoubleValue("E01102") - getDoubleValue("E01202") - getDoubleValue("E01302") - getDoubleValue("E01402") - getDoubleValue("E01502") - getDoubleValue("E01602") -
            getDoubleValue("E01702") - getDoubleValue("E01802") - getDoubleValue("E01902") - getDoubleValue("E02002"));
         // ALT_RIM and ALT_SEM are kept out of TOT_VEICOLI. They enter only RIM_SEMRIMORCHI and
         // the RIM and SEM parts appended further down.
         double ALT_RIM = Math.max(0d, getDoubleValue("E01103") - getDoubleValue("E01203") - getDoubleValue("E01303") - getDoubleValue("E01403") - getDoubleValue("E01503") - getDoubleValue("E01603") -
            getDoubleValue("E01703") - getDoubleValue("E01803") - getDoubleValue("E01903") - getDoubleValue("E02003"));
         double ALT_SEM = Math.max(0d, getDoubleValue("E01104") - getDoubleValue("E01204") - getDoubleValue("E01304") - getDoubleValue("E01404") - getDoubleValue("E01504") - getDoubleValue("E01604") -
            getDoubleValue("E01704") - getDoubleValue("E01804") - getDoubleValue("E01904") - getDoubleValue("E02004"));

         // For columns 02 and 03 only, sums the residual plus fields E002, E003, E004 and E008.
         // The E005, E006, E007, E009 and E010 fields of those columns are left out of this
         // aggregate.
         double DSP_3A11 = ALT_3A6 + getDoubleValue("E00202") + getDoubleValue("E00302") + getDoubleValue("E00402") + getDoubleValue("E00802") + ALT_6A11 + getDoubleValue("E00203") +
            getDoubleValue("E00303") + getDoubleValue("E00403") + getDoubleValue("E00803");
         // Applies the same four-field selection to column 04 of E002..E008. It does the same for
         // the matching E012, E013, E014 and E018 fields of columns 01 and 02, using their
         // residuals. E02101 is added once on top.
         double DSP_OL11 = ALT_OL11 + getDoubleValue("E00204") + getDoubleValue("E00304") + getDoubleValue("E00404") + getDoubleValue("E00804") + ALT_TREN + getDoubleValue("E01201") +
            getDoubleValue("E01301") + getDoubleValue("E01401") + getDoubleValue("E01801") + ALT_ARTI + getDoubleValue("E01202") + getDoubleValue("E01302") + getDoubleValue("E01402") +
            getDoubleValue("E01802") + getDoubleValue("E02101");

         // For each of the six vehicle rows, the residual is added back to the fields it was
         // reduced by. Each row therefore contributes max(first field, sum of its nine fields).
         // Example: E00101 = 5 with subtracted fields summing to 3 gives ALT_F3 = 2 and a
         // contribution of 5. If they summed to 7, ALT_F3 = 0 and the contribution is 7. E02101 is
         // added once at the end.
         double TOT_VEICOLI = ALT_F3 + getDoubleValue("E00201") + getDoubleValue("E00301") + getDoubleValue("E00401") + getDoubleValue("E00501") + getDoubleValue("E00601") + getDoubleValue("E00701") +
            getDoubleValue("E00801") + getDoubleValue("E00901") + getDoubleValue("E01001") + ALT_3A6 + getDoubleValue("E00202") + getDoubleValue("E00302") + getDoubleValue("E00402") +
            getDoubleValue("E00502") + getDoubleValue("E00602") + getDoubleValue("E00702") + getDoubleValue("E00802") + getDoubleValue("E00902") + getDoubleValue("E01002") + ALT_6A11 +
            getDoubleValue("E00203") + getDoubleValue("E00303") + getDoubleValue("E00403") + getDoubleValue("E00503") + getDoubleValue("E00603") + getDoubleValue("E00703") + getDoubleValue("E00803") +
            getDoubleValue("E00903") + getDoubleValue("E01003") + ALT_OL11 + getDoubleValue("E00204") + getDoubleValue("E00304") + getDoubleValue("E00404") + getDoubleValue("E00504") +
            getDoubleValue("E00604") + getDoubleValue("E00704") + getDoubleValue("E00804") + getDoubleValue("E00904") + getDoubleValue("E01004") + ALT_TREN + getDoubleValue("E01201") +
            getDoubleValue("E01301") + getDoubleValue("E01401") + getDoubleValue("E01501") + getDoubleValue("E01601") + getDoubleValue("E01701") + getDoubleValue("E01801") + getDoubleValue("E01901") +
            getDoubleValue("E02001") + ALT_ARTI + getDoubleValue("E01202") + getDoubleValue("E01302") + getDoubleValue("E01402") + getDoubleValue("E01502") + getDoubleValue("E01602") +
            getDoubleValue("E01702") + getDoubleValue("E01802") + getDoubleValue("E01902") + getDoubleValue("E02002") + getDoubleValue("E02101");

         // Built the same way from columns 03 and 04 of the E011..E020 block. It stays separate
         // from TOT_VEICOLI, but every fleet ratio in this method divides by the two added
         // together.
         double RIM_SEMRIMORCHI = ALT_RIM + getDoubleValue("E01203") + getDoubleValue("E01303") + getDoubleValue("E01403") + getDoubleValue("E01503") + getDoubleValue("E01603") +
            getDoubleValue("E01703") + getDoubleValue("E01803") + getDoubleValue("E01903") + getDoubleValue("E02003") + ALT_SEM + getDoubleValue("E01204") + getDoubleValue("E01304") +
            getDoubleValue("E01404") + getDoubleValue("E01504") + getDoubleValue("E01604") + getDoubleValue("E01704") + getDoubleValue("E01804") + getDoubleValue("E01904") + getDoubleValue("E02004");

         // The month weighting is read once and passed both to NumeroAddetti.getInstance and to
         // calcola, so both work with the same value.
         double pond = getPonderazioneMesi();
         NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(pond);
         double cf;
         // isCodFisc() chooses the formula for the staff figure: FORMULA_1 when true, FORMULA_6
         // otherwise. Either result becomes the first AD entry.
         if (isCodFisc())
            cf = numeroAddetti.calcola(numeroAddetti.FORMULA_1, posizione, pond);
         else
            cf = numeroAddetti.calcola(numeroAddetti.FORMULA_6, posizione, pond);
         double QTA6OL11;
         // Takes the over-11 aggregate plus the RIM and SEM parts and keeps the percentage left
         // after D00101, D00201, D00301, D01101 and D01301. It subtracts the E008 and E018 fields
         // weighted by D00701 + D00801, then divides by 100 and by the fleet. Example: aggregate
         // 10 with those five percentages summing to 20 gives 800. E008/E018 fields of 2 with
         // weights summing to 50 remove 100. Then 700 / 100 / 14 vehicles = 0.5.
         if (TOT_VEICOLI + RIM_SEMRIMORCHI > 0)
            QTA6OL11 = (((DSP_OL11 + ALT_RIM + getDoubleValue("E01203") + getDoubleValue("E01303") + getDoubleValue("E01403") + getDoubleValue("E01803") + ALT_SEM + getDoubleValue("E01204") +
               getDoubleValue("E01304") + getDoubleValue("E01404") + getDoubleValue("E01804")) *
               (100 - getDoubleValue("D00101") - getDoubleValue("D00201") - getDoubleValue("D00301") - getDoubleValue("D01101") - getDoubleValue("D01301")) -
               (getDoubleValue("E00804") + getDoubleValue("E01801") + getDoubleValue("E01802") + getDoubleValue("E01803") + getDoubleValue("E01804")) * (getDoubleValue("D00701") + getDoubleValue("D00801"))) / 100 /
               (TOT_VEICOLI + RIM_SEMRIMORCHI));
         else
            QTA6OL11 = 0d;

         // The append order starts here and defines what each position holds: cf first, then a run
         // of raw D fields.
         vettAD.addElement(new Double(cf));
         vettAD.addElement(new Double(getDoubleValue("D03201")));
         vettAD.addElement(new Double(getDoubleValue("D03501")));
         vettAD.addElement(new Double(getDoubleValue("D05401")));
         vettAD.addElement(new Double(getDoubleValue("D05501")));
         vettAD.addElement(new Double(getDoubleValue("D02201")));
         // D02201 has just been appended raw, and here it is appended again as a band. Exactly 0
         // gives 0, (0, 25] gives 1, (25, 50] gives 2, (50, 75] gives 3 and above 75 gives 4.
         // Example: 30 appends 30 and then 2. A negative value matches no branch and appends no
         // band entry.
         if (getDoubleValue("D02201") == 0)
            vettAD.addElement(new Double(0d));
         else if (getDoubleValue("D02201") > 0 && getDoubleValue("D02201") <= 25)
            vettAD.addElement(new Double(1d));
         else if (getDoubleValue("D02201") > 25 && getDoubleValue("D02201") <= 50)
            vettAD.addElement(new Double(2d));
         else if (getDoubleValue("D02201") > 50 && getDoubleValue("D02201") <= 75)
            vettAD.addElement(new Double(3d));
         else if (getDoubleValue("D02201") > 75)
            vettAD.addElement(new Double(4d));
         vettAD.addElement(new Double(getDoubleValue("D02301")));
         vettAD.addElement(new Double(getDoubleValue("D02401")));
         // D02401 is banded exactly like D02201, right after its raw value.
         if (getDoubleValue("D02401") == 0)
            vettAD.addElement(new Double(0d));
         else if (getDoubleValue("D02401") > 0 && getDoubleValue("D02401") <= 25)
            vettAD.addElement(new Double(1d));
         else if (getDoubleValue("D02401") > 25 && getDoubleValue("D02401") <= 50)
            vettAD.addElement(new Double(2d));
         else if (getDoubleValue("D02401") > 50 && getDoubleValue("D02401") <= 75)
            vettAD.addElement(new Double(3d));
         else if (getDoubleValue("D02401") > 75)
            vettAD.addElement(new Double(4d));
         vettAD.addElement(new Double(getDoubleValue("D02501")));
         // D04401 through D05001 are appended raw in numeric order, then D04301 after them rather
         // than before.
         vettAD.addElement(new Double(getDoubleValue("D04401")));
         vettAD.addElement(new Double(getDoubleValue("D04501")));
         vettAD.addElement(new Double(getDoubleValue("D04601")));
         vettAD.addElement(new Double(getDoubleValue("D04701")));
         vettAD.addElement(new Double(getDoubleValue("D04801")));
         vettAD.addElement(new Double(getDoubleValue("D04901")));
         vettAD.addElement(new Double(getDoubleValue("D05001")));
         vettAD.addElement(new Double(getDoubleValue("D04301")));
         // D00101 through D01901 are appended raw in order, skipping D00701 and D00801. Those two
         // appear below only as a combined percentage that weights the E008 and E018 fields.
         vettAD.addElement(new Double(getDoubleValue("D00101")));
         vettAD.addElement(new Double(getDoubleValue("D00201")));
         vettAD.addElement(new Double(getDoubleValue("D00301")));
         vettAD.addElement(new Double(getDoubleValue("D00401")));
         vettAD.addElement(new Double(getDoubleValue("D00501")));
         vettAD.addElement(new Double(getDoubleValue("D00601")));
         vettAD.addElement(new Double(getDoubleValue("D00901")));
         vettAD.addElement(new Double(getDoubleValue("D01001")));
         vettAD.addElement(new Double(getDoubleValue("D01101")));
         vettAD.addElement(new Double(getDoubleValue("D01201")));
         vettAD.addElement(new Double(getDoubleValue("D01301")));
         vettAD.addElement(new Double(getDoubleValue("D01401")));
         vettAD.addElement(new Double(getDoubleValue("D01501")));
         vettAD.addElement(new Double(getDoubleValue("D01601")));
         vettAD.addElement(new Double(getDoubleValue("D01701")));
         vettAD.addElement(new Double(getDoubleValue("D01801")));
         vettAD.addElement(new Double(getDoubleValue("D01901")));
         // Multiplication binds tighter than addition, so only E00801 is scaled here, by the share
         // left after D00701 and D00801. ALT_F3, E00201, E00301 and E00401 enter whole. Example:
         // ALT_F3 = 1, E00201..E00401 totalling 2, E00801 = 4 and D00701 + D00801 = 25 give 1 + 2
         // + 3 = 6.
         vettAD.addElement(new Double(ALT_F3 + getDoubleValue("E00201") + getDoubleValue("E00301") + getDoubleValue("E00401") + getDoubleValue("E00801") * (100 - getDoubleValue("D00701") - getDoubleValue("D00801")) / 100));
         // Appends 1 only when that same value is positive and equals the fleet TOT_VEICOLI +
         // RIM_SEMRIMORCHI exactly, and 0 otherwise. The fleet counts E00801 whole, so in the
         // example above it reaches 7 and the flag is 0. The flag can be 1 only when every vehicle
         // sits in ALT_F3, E00201, E00301, E00401 or E00801, and either E00801 or D00701 + D00801
         // is 0.
         if ((TOT_VEICOLI + RIM_SEMRIMORCHI) == (ALT_F3 + getDoubleValue("E00201") + getDoubleValue("E00301") + getDoubleValue("E00401") + getDoubleValue("E00801") * (100 - getDoubleValue("D00701") - getDoubleValue("D00801")) /100) &&
            (ALT_F3 + getDoubleValue("E00201") + getDoubleValue("E00301") + getDoubleValue("E00401") + getDoubleValue("E00801") * (100 - getDoubleValue("D00701") - getDoubleValue("D00801")) / 100) > 0)
            vettAD.addElement(new Double(1f)); //dummy
         else
            vettAD.addElement(new Double(0f)); //dummy
         // Sums E005 over the first three columns and then appends its share of the fleet. Column
         // 04 of E005 joins the E015 fields in the next ratio instead.
         vettAD.addElement(new Double(getDoubleValue("E00501") + getDoubleValue("E00502") + getDoubleValue("E00503")));
         if ((TOT_VEICOLI + RIM_SEMRIMORCHI) > 0)
            vettAD.addElement(new Double((getDoubleValue("E00501") + getDoubleValue("E00502") + getDoubleValue("E00503")) / (TOT_VEICOLI + RIM_SEMRIMORCHI)));
         else
            vettAD.addElement(new Double(0f));
         // The ratio of E00504 plus the four E015 fields to the fleet. It is always appended, as 0
         // when the fleet is empty.
         if ((TOT_VEICOLI + RIM_SEMRIMORCHI) > 0)
            vettAD.addElement(new Double((getDoubleValue("E00504") + getDoubleValue("E01501") + getDoubleValue("E01502") + getDoubleValue("E01503") + getDoubleValue("E01504")) /
                                         (TOT_VEICOLI + RIM_SEMRIMORCHI)));
         else
            vettAD.addElement(new Double(0f));
         // The fields behind that ratio, and the E017 and E019 fields, are appended raw. The order
         // is E00504 first, then E015, E017 and E019 for each column in turn.
         vettAD.addElement(new Double(getDoubleValue("E00504")));
         vettAD.addElement(new Double(getDoubleValue("E01501")));
         vettAD.addElement(new Double(getDoubleValue("E01701")));
         vettAD.addElement(new Double(getDoubleValue("E01901")));
         vettAD.addElement(new Double(getDoubleValue("E01502")));
         vettAD.addElement(new Double(getDoubleValue("E01702")));
         vettAD.addElement(new Double(getDoubleValue("E01902")));
         vettAD.addElement(new Double(getDoubleValue("E01503")));
         vettAD.addElement(new Double(getDoubleValue("E01703")));
         vettAD.addElement(new Double(getDoubleValue("E01903")));
         vettAD.addElement(new Double(getDoubleValue("E01504")));
         vettAD.addElement(new Double(getDoubleValue("E01704")));
         vettAD.addElement(new Double(getDoubleValue("E01904")));
         // All eight E008 and E018 fields, weighted by D00701 + D00801 as a percentage, per fleet
         // vehicle. Example: fields totalling 8 with the two percentages summing to 25 give 2, and
         // 2 / 10 vehicles = 0.2.
         if ((TOT_VEICOLI + RIM_SEMRIMORCHI) > 0)
            vettAD.addElement(new Double((getDoubleValue("E00801") + getDoubleValue("E00802") + getDoubleValue("E00803") + getDoubleValue("E00804") + getDoubleValue("E01801") +
               getDoubleValue("E01802") + getDoubleValue("E01803") + getDoubleValue("E01804")) * (getDoubleValue("D00701") + getDoubleValue("D00801")) / 100 /
               (TOT_VEICOLI + RIM_SEMRIMORCHI)));
         else
            vettAD.addElement(new Double(0f));

         // The same weighted amount is split into the E008 total and each E018 column. These five
         // entries add up to the numerator of the ratio just appended.
         vettAD.addElement(new Double((getDoubleValue("E00801") + getDoubleValue("E00802") + getDoubleValue("E00803") + getDoubleValue("E00804")) * (getDoubleValue("D00701") + getDoubleValue("D00801")) / 100));
         vettAD.addElement(new Double(getDoubleValue("E01801") * (getDoubleValue("D00701") + getDoubleValue("D00801")) / 100));
         vettAD.addElement(new Double(getDoubleValue("E01802") * (getDoubleValue("D00701") + getDoubleValue("D00801")) / 100));
         vettAD.addElement(new Double(getDoubleValue("E01803") * (getDoubleValue("D00701") + getDoubleValue("D00801")) / 100));
         vettAD.addElement(new Double(getDoubleValue("E01804") * (getDoubleValue("D00701") + getDoubleValue("D00801")) / 100));
         // Unweighted sum of E010 over all four columns plus E02001 and E02002. E02003 and E02004
         // are not included.
         vettAD.addElement(new Double(getDoubleValue("E01001") + getDoubleValue("E01002") + getDoubleValue("E01003") + getDoubleValue("E01004") + getDoubleValue("E02001") + getDoubleValue("E02002")));
         // From here, each of D00201, D00301, D01101 and D01301 is applied as a percentage to
         // DSP_3A11, DSP_OL11 and the RIM and SEM parts. Each part is the residual plus E012,
         // E013, E014 and E018 of that column. For D00201 the order is 3A11, its fleet ratio,
         // OL11, RIM, SEM, then the ratio of OL11 + RIM + SEM.
         vettAD.addElement(new Double(DSP_3A11 * getDoubleValue("D00201") / 100));
         if ((TOT_VEICOLI + RIM_SEMRIMORCHI) > 0)
            vettAD.addElement(new Double((DSP_3A11 * getDoubleValue("D00201") / 100) / (TOT_VEICOLI + RIM_SEMRIMORCHI)));
         else
            vettAD.addElement(new Double(0f));
         vettAD.addElement(new Double(DSP_OL11 * getDoubleValue("D00201") / 100));
         vettAD.addElement(new Double((ALT_RIM + getDoubleValue("E01203") + getDoubleValue("E01303") + getDoubleValue("E01403") + getDoubleValue("E01803")) * getDoubleValue("D00201") / 100));
         vettAD.addElement(new Double((ALT_SEM + getDoubleValue("E01204") + getDoubleValue("E01304") + getDoubleValue("E01404") + getDoubleValue("E01804")) * getDoubleValue("D00201") / 100));
         if ((TOT_VEICOLI + RIM_SEMRIMORCHI) > 0)
            vettAD.addElement(new Double(((DSP_OL11 + ALT_RIM + getDoubleValue("E01203") + getDoubleValue("E01303") + getDoubleValue("E01403") + getDoubleValue("E01803") + ALT_SEM +
                                           getDoubleValue("E01204") + getDoubleValue("E01304") + getDoubleValue("E01404") + getDoubleValue("E01804")) * getDoubleValue("D00201") / 100) /
                                          (TOT_VEICOLI + RIM_SEMRIMORCHI)));
         else
            vettAD.addElement(new Double(0f));
         // For D00301, the 3A11 fleet ratio comes before the 3A11 amount, the reverse of the order
         // used for D00201 and D01101.
         if ((TOT_VEICOLI + RIM_SEMRIMORCHI) > 0)
            vettAD.addElement(new Double((DSP_3A11 * getDoubleValue("D00301") / 100) / (TOT_VEICOLI + RIM_SEMRIMORCHI)));
         else
            vettAD.addElement(new Double(0f));
         vettAD.addElement(new Double(DSP_3A11 * getDoubleValue("D00301") / 100));
         vettAD.addElement(new Double(DSP_OL11 * getDoubleValue("D00301") / 100));
         vettAD.addElement(new Double((ALT_RIM + getDoubleValue("E01203") + getDoubleValue("E01303") + getDoubleValue("E01403") + getDoubleValue("E01803")) * getDoubleValue("D00301") / 100));
         vettAD.addElement(new Double((ALT_SEM + getDoubleValue("E01204") + getDoubleValue("E01304") + getDoubleValue("E01404") + getDoubleValue("E01804")) * getDoubleValue("D00301") / 100));
         if ((TOT_VEICOLI + RIM_SEMRIMORCHI) > 0)
            vettAD.addElement(new Double(((DSP_OL11 + ALT_RIM + getDoubleValue("E01203") + getDoubleValue("E01303") + getDoubleValue("E01403") + getDoubleValue("E01803") + ALT_SEM +
                                           getDoubleValue("E01204") + getDoubleValue("E01304") + getDoubleValue("E01404") + getDoubleValue("E01804")) * getDoubleValue("D00301") / 100) /
                                          (TOT_VEICOLI + RIM_SEMRIMORCHI)));
         else
            vettAD.addElement(new Double(0f));
         // D01101 follows the D00201 order: amount, ratio, the three larger-vehicle amounts, then
         // their combined ratio.
         vettAD.addElement(new Double(DSP_3A11 * getDoubleValue("D01101") / 100));
         if ((TOT_VEICOLI + RIM_SEMRIMORCHI) > 0)
            vettAD.addElement(new Double((DSP_3A11 * getDoubleValue("D01101") / 100) / (TOT_VEICOLI + RIM_SEMRIMORCHI)));
         else
            vettAD.addElement(new Double(0f));
         vettAD.addElement(new Double(DSP_OL11 * getDoubleValue("D01101") / 100));
         vettAD.addElement(new Double((ALT_RIM + getDoubleValue("E01203") + getDoubleValue("E01303") + getDoubleValue("E01403") + getDoubleValue("E01803")) * getDoubleValue("D01101") / 100));
         vettAD.addElement(new Double((ALT_SEM + getDoubleValue("E01204") + getDoubleValue("E01304") + getDoubleValue("E01404") + getDoubleValue("E01804")) * getDoubleValue("D01101") / 100));
         if ((TOT_VEICOLI + RIM_SEMRIMORCHI) > 0)
            vettAD.addElement(new Double(((DSP_OL11 + ALT_RIM + getDoubleValue("E01203") + getDoubleValue("E01303") + getDoubleValue("E01403") + getDoubleValue("E01803") + ALT_SEM +
                                           getDoubleValue("E01204") + getDoubleValue("E01304") + getDoubleValue("E01404") + getDoubleValue("E01804")) * getDoubleValue("D01101") / 100) /
                                          (TOT_VEICOLI + RIM_SEMRIMORCHI)));
         else
            vettAD.addElement(new Double(0f));
         // D01301 gets the four amounts and no fleet ratios.
         vettAD.addElement(new Double(DSP_3A11 * getDoubleValue("D01301") / 100));
         vettAD.addElement(new Double(DSP_OL11 * getDoubleValue("D01301") / 100));
         vettAD.addElement(new Double((ALT_RIM + getDoubleValue("E01203") + getDoubleValue("E01303") + getDoubleValue("E01403") + getDoubleValue("E01803")) * getDoubleValue("D01301") / 100));
         vettAD.addElement(new Double((ALT_SEM + getDoubleValue("E01204") + getDoubleValue("E01304") + getDoubleValue("E01404") + getDoubleValue("E01804")) * getDoubleValue("D01301") / 100));
         // D00101 then gets only the RIM and SEM parts, followed by the combined DSP_3A11 +
         // DSP_OL11 amount.
         vettAD.addElement(new Double((ALT_RIM + getDoubleValue("E01203") + getDoubleValue("E01303") + getDoubleValue("E01403") + getDoubleValue("E01803")) * getDoubleValue("D00101") / 100));
         vettAD.addElement(new Double((ALT_SEM + getDoubleValue("E01204") + getDoubleValue("E01304") + getDoubleValue("E01404") + getDoubleValue("E01804")) * getDoubleValue("D00101") / 100));
         vettAD.addElement(new Double((DSP_3A11 + DSP_OL11) * getDoubleValue("D00101") / 100));
         // Remainder for DSP_3A11 after the five percentages, minus E00802 and E00803 weighted by
         // D00701 + D00801. Example: DSP_3A11 = 10, the five percentages summing to 40, E00802 +
         // E00803 = 4 and weights of 25 give 6 - 1 = 5. The value goes negative when the weighted
         // E008 part exceeds the remainder.
         vettAD.addElement(new Double(DSP_3A11 * (100 - getDoubleValue("D00101") - getDoubleValue("D00201") - getDoubleValue("D00301") - getDoubleValue("D01101") - getDoubleValue("D01301")) / 100 -
            (getDoubleValue("E00802") + getDoubleValue("E00803")) * (getDoubleValue("D00701") + getDoubleValue("D00801")) / 100));
         if ((TOT_VEICOLI + RIM_SEMRIMORCHI) > 0)
            vettAD.addElement(new Double((DSP_3A11 * (100 - getDoubleValue("D00101") - getDoubleValue("D00201") - getDoubleValue("D00301") - getDoubleValue("D01101") - getDoubleValue("D01301")) / 100 -
                                          (getDoubleValue("E00802") + getDoubleValue("E00803")) * (getDoubleValue("D00701") + getDoubleValue("D00801")) / 100) /
                                         (TOT_VEICOLI + RIM_SEMRIMORCHI)));
         else
            vettAD.addElement(new Double(0f));
         // Same remainder for DSP_OL11, subtracting E00804, E01801 and E01802. No separate fleet
         // ratio follows. QTA6OL11, appended next, divides this remainder plus the RIM and SEM
         // remainder by the fleet.
         vettAD.addElement(new Double(DSP_OL11 * (100 - getDoubleValue("D00101") - getDoubleValue("D00201") - getDoubleValue("D00301") - getDoubleValue("D01101") - getDoubleValue("D01301")) / 100 -
            (getDoubleValue("E00804") + getDoubleValue("E01801") + getDoubleValue("E01802")) * (getDoubleValue("D00701") + getDoubleValue("D00801")) / 100));
         vettAD.addElement(new Double(QTA6OL11));
         // Bands QTA6OL11 as follows: [0, 0.25] gives 1, (0.25, 0.5] gives 2, (0.5, 0.75] gives 3
         // and above 0.75 gives 4. Unlike the D02201 banding, 0 falls in band 1, so a firm with no
         // vehicles still gets 1 here. A negative share matches no branch and appends nothing.
         if (QTA6OL11 >= 0 && QTA6OL11 <= 0.25)
            vettAD.addElement(new Double(1f));
         else if (QTA6OL11 > 0.25 && QTA6OL11 <= 0.5)
            vettAD.addElement(new Double(2f));
         else if (QTA6OL11 > 0.5 && QTA6OL11 <= 0.75)
            vettAD.addElement(new Double(3f));
         else if (QTA6OL11 > 0.75)
            vettAD.addElement(new Double(4f));

         // Remainder for the RIM and SEM parts, subtracting E01803 and E01804 weighted by D00701 +
         // D00801. Added to the DSP_OL11 remainder, it equals QTA6OL11 times the fleet.
         vettAD.addElement(new Double(((ALT_RIM + getDoubleValue("E01203") + getDoubleValue("E01303") + getDoubleValue("E01403") + getDoubleValue("E01803") + ALT_SEM + getDoubleValue("E01204") +
                                        getDoubleValue("E01304") + getDoubleValue("E01404") + getDoubleValue("E01804")) *
                                       (100 - getDoubleValue("D00101") - getDoubleValue("D00201") - getDoubleValue("D00301") - getDoubleValue("D01101") - getDoubleValue("D01301")) -
                                       (getDoubleValue("E01803") + getDoubleValue("E01804")) * (getDoubleValue("D00701") + getDoubleValue("D00801"))) / 100));

         // The E006 and E016 fields are split three ways: by D00501 + D01001, by D00201 + D00301,
         // and by what is left of 100. For any one field the three parts add back to the field.
         // Example: E00601 = 10 with the first pair at 30 and the second at 20 gives 3, 2 and 5.
         vettAD.addElement(new Double(getDoubleValue("E00601") * (getDoubleValue("D00501") + getDoubleValue("D01001")) / 100));
         vettAD.addElement(new Double(getDoubleValue("E00602") * (getDoubleValue("D00501") + getDoubleValue("D01001")) / 100));
         vettAD.addElement(new Double(getDoubleValue("E00603") * (getDoubleValue("D00501") + getDoubleValue("D01001")) / 100));
         if ((TOT_VEICOLI + RIM_SEMRIMORCHI) > 0)
            vettAD.addElement(new Double((getDoubleValue("E00601") + getDoubleValue("E00602") + getDoubleValue("E00603")) * (getDoubleValue("D00501") + getDoubleValue("D01001")) / 100 / (TOT_VEICOLI + RIM_SEMRIMORCHI)));
         else
            vettAD.addElement(new Double(0f));
         if ((TOT_VEICOLI + RIM_SEMRIMORCHI) > 0)
            vettAD.addElement(new Double((getDoubleValue("E00604") + getDoubleValue("E01601") + getDoubleValue("E01602") + getDoubleValue("E01603") + getDoubleValue("E01604")) * (getDoubleValue("D00501") + getDoubleValue("D01001")) / 100 / (TOT_VEICOLI + RIM_SEMRIMORCHI)));
         else
            vettAD.addElement(new Double(0f));
         // In this first group, both fleet ratios come before the per-field amounts, and E01602 is
         // appended before E01601, E00604, E01603 and E01604.
         vettAD.addElement(new Double(getDoubleValue("E01602") * (getDoubleValue("D00501") + getDoubleValue("D01001")) / 100));
         vettAD.addElement(new Double(getDoubleValue("E01601") * (getDoubleValue("D00501") + getDoubleValue("D01001")) / 100));
         vettAD.addElement(new Double(getDoubleValue("E00604") * (getDoubleValue("D00501") + getDoubleValue("D01001")) / 100));
         vettAD.addElement(new Double(getDoubleValue("E01603") * (getDoubleValue("D00501") + getDoubleValue("D01001")) / 100));
         vettAD.addElement(new Double(getDoubleValue("E01604") * (getDoubleValue("D00501") + getDoubleValue("D01001")) / 100));
         // The D00201 + D00301 group appends E00601 to E00603 and their ratio. It then appends
         // E00604 and the E016 fields in column order, with the second ratio last.
         vettAD.addElement(new Double(getDoubleValue("E00601") * (getDoubleValue("D00201") + getDoubleValue("D00301")) / 100));
         vettAD.addElement(new Double(getDoubleValue("E00602") * (getDoubleValue("D00201") + getDoubleValue("D00301")) / 100));
         vettAD.addElement(new Double(getDoubleValue("E00603") * (getDoubleValue("D00201") + getDoubleValue("D00301")) / 100));
         if ((TOT_VEICOLI + RIM_SEMRIMORCHI) > 0)
            vettAD.addElement(new Double((getDoubleValue("E00601") + getDoubleValue("E00602") + getDoubleValue("E00603")) * (getDoubleValue("D00201") + getDoubleValue("D00301")) / 100 / (TOT_VEICOLI + RIM_SEMRIMORCHI)));
         else
            vettAD.addElement(new Double(0f));
         vettAD.addElement(new Double(getDoubleValue("E00604") * (getDoubleValue("D00201") + getDoubleValue("D00301")) / 100));
         vettAD.addElement(new Double(getDoubleValue("E01601") * (getDoubleValue("D00201") + getDoubleValue("D00301")) / 100));
         vettAD.addElement(new Double(getDoubleValue("E01602") * (getDoubleValue("D00201") + getDoubleValue("D00301")) / 100));
         vettAD.addElement(new Double(getDoubleValue("E01603") * (getDoubleValue("D00201") + getDoubleValue("D00301")) / 100));
         vettAD.addElement(new Double(getDoubleValue("E01604") * (getDoubleValue("D00201") + getDoubleValue("D00301")) / 100));
         if ((TOT_VEICOLI + RIM_SEMRIMORCHI) > 0)
            vettAD.addElement(new Double((getDoubleValue("E00604") + getDoubleValue("E01601") + getDoubleValue("E01602") + getDoubleValue("E01603") + getDoubleValue("E01604")) * (getDoubleValue("D00201") + getDoubleValue("D00301")) / 100 / (TOT_VEICOLI + RIM_SEMRIMORCHI)));
         else
            vettAD.addElement(new Double(0f));
         // In the remainder group only the E016 columns are appended one by one. E00601 to E00604
         // appear only inside the fleet ratio and the total that follows it.
         vettAD.addElement(new Double(getDoubleValue("E01601") * (100 - getDoubleValue("D00201") - getDoubleValue("D00301") - getDoubleValue("D00501") - getDoubleValue("D01001")) / 100));
         vettAD.addElement(new Double(getDoubleValue("E01602") * (100 - getDoubleValue("D00201") - getDoubleValue("D00301") - getDoubleValue("D00501") - getDoubleValue("D01001")) / 100));
         vettAD.addElement(new Double(getDoubleValue("E01603") * (100 - getDoubleValue("D00201") - getDoubleValue("D00301") - getDoubleValue("D00501") - getDoubleValue("D01001")) / 100));
         vettAD.addElement(new Double(getDoubleValue("E01604") * (100 - getDoubleValue("D00201") - getDoubleValue("D00301") - getDoubleValue("D00501") - getDoubleValue("D01001")) / 100));
         if ((TOT_VEICOLI + RIM_SEMRIMORCHI) > 0)
            vettAD.addElement(new Double((getDoubleValue("E00601") + getDoubleValue("E00602") + getDoubleValue("E00603") + getDoubleValue("E00604") + getDoubleValue("E01601") + getDoubleValue("E01602") +
               getDoubleValue("E01603") + getDoubleValue("E01604")) * (100 - getDoubleValue("D00201") - getDoubleValue("D00301") - getDoubleValue("D00501") - getDoubleValue("D01001")) / 100 /
               (TOT_VEICOLI + RIM_SEMRIMORCHI)));
         else
            vettAD.addElement(new Double(0f));
         vettAD.addElement(new Double((getDoubleValue("E00601") + getDoubleValue("E00602") + getDoubleValue("E00603") + getDoubleValue("E00604")) * (100 - getDoubleValue("D00201") - getDoubleValue("D00301") - getDoubleValue("D00501") - getDoubleValue("D01001")) / 100));
         // Unweighted totals of E007 and of E009 over all four columns.
         vettAD.addElement(new Double(getDoubleValue("E00701") + getDoubleValue("E00702") + getDoubleValue("E00703") + getDoubleValue("E00704")));
         vettAD.addElement(new Double(getDoubleValue("E00901") + getDoubleValue("E00902") + getDoubleValue("E00903") + getDoubleValue("E00904")));
         // Totals from getSommaUnitaLocali for B00401 and B00501, both appended unconditionally.
         vettAD.addElement(new Double(getSommaUnitaLocali("B00401")));
         vettAD.addElement(new Double(getSommaUnitaLocali("B00501")));

         // The B00301 and B00201 totals count only when D05001 is positive. Otherwise 0 takes
         // their place, so the vector has the same length either way.
         if (getDoubleValue("D05001") > 0d)
            vettAD.addElement(new Double(getSommaUnitaLocali("B00301")));
         else
            vettAD.addElement(new Double(0d));
         if (getDoubleValue("D05001") > 0d)
            vettAD.addElement(new Double(getSommaUnitaLocali("B00201")));
         else
            vettAD.addElement(new Double(0d));

      }
      catch (Exception e)
      {
         // The exception is logged and not rethrown, so a failure partway through returns a
         // shorter vector holding only the entries appended before it.
         MetodiUtili.logEccezioni(e);
      }
   return vettAD;
 }



   /**
    * Builds the regression input vector in this order: the cost base T_COSTI_1 and capped copies
    * of it, the collaborator and partner figures, fuel net of tax credit, the weighted fleet and
    * trailer counts, per-vehicle capped fuel, rescaled vehicle subsets and three territorial
    * terms. Counts are multiplied by the month weighting, and the per-vehicle caps use the
    * adjusted count TOTVENEW_REG.
    */
   public Vector getRegressione()
   {
      Vector vettREG = new Vector();
      try
      {
         /** ASSEGNARE AI RISPETTIVI REG GLI INDICATORI ECONOMICO FISCALI RICHIESTI */

         double pond = getPonderazioneMesi();
         // n is the divisor of the three territorial terms at the end. When n is 0, those terms
         // are 0.
         double n = getUnitaLocaliCompilate(new String[] {"B00101"});
         // TERPOND comes from getClustersTerritorialiProvinciali over traspro.txt with B00101 and
         // the five B fields. It is passed to impostaTerrPonderata, and cells 1, 2 and 3 are read
         // again at the end.
         double[] TERPOND = getClustersTerritorialiProvinciali("traspro.txt", "B00101", new String[] {"B00101", "B00201", "B00301", "B00401", "B00501"}, true);
         impostaTerrPonderata(TERPOND);

         double costo_prod_ser = CalcoliUtili.getCostoProduzioneServizi(posizione);

         double QCD_CST_CARBURANTE_EURO = getDoubleValue("D04501");
         double QX_CREDITO_IMPOSTA_PETR_EURO = getDoubleValue("X00401");
         double NEW_CARB = getDoubleValue("NEW_CARB");
         // Any NEW_CARB value other than -1 replaces D04501 as the fuel cost for everything below.
         // costo_prod_ser is then replaced by max(costo_prod_ser, NEW_CARB).
         if (NEW_CARB != new Double("-1").doubleValue())
         {
            QCD_CST_CARBURANTE_EURO = NEW_CARB;
            costo_prod_ser = max(costo_prod_ser, NEW_CARB);
         }

         // An RF_CRISI_1 key in posizione wins whatever its value. Otherwise net fuel is the fuel
         // cost less the X00401 credit, floored at 0. Example: fuel 12000 with credit 2000 gives
         // 10000, and a credit of 15000 gives 0.
         double CARB_IMPOSTA = posizione.containsKey("RF_CRISI_1") ? getDoubleValue("RF_CRISI_1") :
                               Math.max(QCD_CST_CARBURANTE_EURO - QX_CREDITO_IMPOSTA_PETR_EURO, 0);

         // The residuals repeat getAD's subtract-and-floor rule on the same fields, so these
         // aggregates match the ones behind the AD vector.
         double ALT_F3 = Math.max(0d, getDoubleValue("E00101") - getDoubleValue("E00201") - getDoubleValue("E00301") - getDoubleValue("E00401") - getDoubleValue("E00501") - getDoubleValue("E00601") -
            getDoubleValue("E00701") - getDoubleValue("E00801") - getDoubleValue("E00901") - getDoubleValue("E01001"));
         double ALT_3A6 = Math.max(0d, getDoubleValue("E00102") - getDoubleValue("E00202") - getDoubleValue("E00302") - getDoubleValue("E00402") - getDoubleValue("E00502") - getDoubleValue("E00602") -
            getDoubleValue("E00702") - getDoubleValue("E00802") - getDoubleValue("E00902") - getDoubleValue("E01002"));
         double ALT_6A11 = Math.max(0d, getDoubleValue("E00103") - getDoubleValue("E00203") - getDoubleValue("E00303") - getDoubleValue("E00403") - getDoubleValue("E00503") - getDoubleValue("E00603") -
            getDoubleValue("E00703") - getDoubleValue("E00803") - getDoubleValue("E00903") - getDoubleValue("E01003"));
         double ALT_OL11 = Math.max(0d, getDoubleValue("E00104") - getDoubleValue("E00204") - getDoubleValue("E00304") - getDoubleValue("E00404") - getDoubleValue("E00504") - getDoubleValue("E00604") -
            getDoubleValue("E00704") - getDoubleValue("E00804") - getDoubleValue("E00904") - getDoubleValue("E01004"));
         double ALT_TREN = Math.max(0d, getDoubleValue("E01101") - getDoubleValue("E01201") - getDoubleValue("E01301") - getDoubleValue("E01401") - getDoubleValue("E01501") - getDoubleValue("E01601") -
            getDoubleValue("E01701") - getDoubleValue("E01801") - getDoubleValue("E01901") - getDoubleValue("E02001"));
         double ALT_ARTI = Math.max(0d, getDoubleValue("E01102") - getDoubleValue("E01202") - getDoubleValue("E01302") - getDoubleValue("E01402") - getDoubleValue("E01502") - getDoubleValue("E01602") -
            getDoubleValue("E01702") - getDoubleValue("E01802") - getDoubleValue("E01902") - getDoubleValue("E02002"));
         double ALT_RIM = Math.max(0d, getDoubleValue("E01103") - getDoubleValue("E01203") - getDoubleValue("E01303") - getDoubleValue("E01403") - getDoubleValue("E01503") - getDoubleValue("E01603") -
            getDoubleValue("E01703") - getDoubleValue("E01803") - getDoubleValue("E01903") - getDoubleValue("E02003"));
         double ALT_SEM = Math.max(0d, getDoubleValue("E01104") - getDoubleValue("E01204") - getDoubleValue("E01304") - getDoubleValue("E01404") - getDoubleValue("E01504") - getDoubleValue("E01604") -
            getDoubleValue("E01704") - getDoubleValue("E01804") - getDoubleValue("E01904") - getDoubleValue("E02004"));

         // AUTOTREN and AUTOARTI are the complete column 01 and column 02 rows of the E011..E020
         // block. Each equals max(first field, sum of the nine below it). ISO_F3 is built the same
         // way for column 01 of E001..E010.
         double AUTOTREN = ALT_TREN + getDoubleValue("E01201") + getDoubleValue("E01301") + getDoubleValue("E01401") + getDoubleValue("E01501") + getDoubleValue("E01601") + getDoubleValue("E01701") + getDoubleValue("E01801") + getDoubleValue("E01901") + getDoubleValue("E02001");
         double AUTOARTI = ALT_ARTI + getDoubleValue("E01202") + getDoubleValue("E01302") + getDoubleValue("E01402") + getDoubleValue("E01502") + getDoubleValue("E01602") + getDoubleValue("E01702") + getDoubleValue("E01802") + getDoubleValue("E01902") + getDoubleValue("E02002");
         double ISO_F3 = ALT_F3 + getDoubleValue("E00201") + getDoubleValue("E00301") + getDoubleValue("E00401") + getDoubleValue("E00501") + getDoubleValue("E00601") + getDoubleValue("E00701") + getDoubleValue("E00801") + getDoubleValue("E00901") + getDoubleValue("E01001");
         double ISO_3A6 = ALT_3A6 + getDoubleValue("E00202") + getDoubleValue("E00302") + getDoubleValue("E00402") + getDoubleValue("E00502") + getDoubleValue("E00602") + getDoubleValue("E00702") + getDoubleValue("E00802") + getDoubleValue("E00902") + getDoubleValue("E01002");
         double ISO_6A11 = ALT_6A11 + getDoubleValue("E00203") + getDoubleValue("E00303") + getDoubleValue("E00403") + getDoubleValue("E00503") + getDoubleValue("E00603") + getDoubleValue("E00703") + getDoubleValue("E00803") + getDoubleValue("E00903") + getDoubleValue("E01003");

         double DSP_3A11 = ALT_3A6 + getDoubleValue("E00202") + getDoubleValue("E00302") + getDoubleValue("E00402") + getDoubleValue("E00802") + ALT_6A11 + getDoubleValue("E00203") + getDoubleValue("E00303") + getDoubleValue("E00403") + getDoubleValue("E00803");
         double DSP_OL11 = ALT_OL11 + getDoubleValue("E00204") + getDoubleValue("E00304") + getDoubleValue("E00404") + getDoubleValue("E00804") + ALT_TREN + getDoubleValue("E01201") + getDoubleValue("E01301") + getDoubleValue("E01401") + getDoubleValue("E01801") + ALT_ARTI + getDoubleValue("E01202") + getDoubleValue("E01302") + getDoubleValue("E01402") + getDoubleValue("E01802") + getDoubleValue("E02101");
         double TOT_VEICOLI = ALT_F3 + getDoubleValue("E00201") + getDoubleValue("E00301") + getDoubleValue("E00401") + getDoubleValue("E00501") + getDoubleValue("E00601") + getDoubleValue("E00701") + getDoubleValue("E00801") + getDoubleValue("E00901") + getDoubleValue("E01001") + ALT_3A6 + getDoubleValue("E00202") + getDoubleValue("E00302") + getDoubleValue("E00402") + getDoubleValue("E00502") + getDoubleValue("E00602") + getDoubleValue("E00702") + getDoubleValue("E00802") + getDoubleValue("E00902") + getDoubleValue("E01002") + ALT_6A11 + getDoubleValue("E00203") + getDoubleValue("E00303") + getDoubleValue("E00403") + getDoubleValue("E00503") + getDoubleValue("E00603") + getDoubleValue("E00703") + getDoubleValue("E00803") + getDoubleValue("E00903") + getDoubleValue("E01003") + ALT_OL11 + getDoubleValue("E00204") + getDoubleValue("E00304") + getDoubleValue("E00404") + getDoubleValue("E00504") + getDoubleValue("E00604") + getDoubleValue("E00704") + getDoubleValue("E00804") + getDoubleValue("E00904") + getDoubleValue("E01004") + ALT_TREN + getDoubleValue("E01201") + getDoubleValue("E01301") + getDoubleValue("E01401") + getDoubleValue("E01501") + getDoubleValue("E01601") + getDoubleValue("E01701") + getDoubleValue("E01801") + getDoubleValue("E01901") + getDoubleValue("E02001") + ALT_ARTI + getDoubleValue("E01202") + getDoubleValue("E01302") + getDoubleValue("E01402") + getDoubleValue("E01502") + getDoubleValue("E01602") + getDoubleValue("E01702") + getDoubleValue("E01802") + getDoubleValue("E01902") + getDoubleValue("E02002") + getDoubleValue("E02101");

         // COMPL_VEIC is later rescaled to the adjusted weighted fleet before it is appended.
         double COMPL_VEIC = AUTOTREN + AUTOARTI;

         /** E' stavolta necessario detrarre dal differenziale anche il valore assoluto del costo del carburante */
         double T_COSTI_1 = max(CalcoliUtili.getCvDeltaArt93(posizione) + costo_prod_ser + CalcoliUtili.getAltriCostiServizi(posizione) -
                                getDoubleValue("D04401") - QCD_CST_CARBURANTE_EURO, 0) + CalcoliUtili.getSpeseAcquistiServizi(posizione)
             + CalcoliUtili.getCostoGodBeniTerLocazione(posizione) + CalcoliUtili.calcolaAbbattimentoF12(posizione)
             + CalcoliUtili.getOneriGiornaliOmaggio(posizione);
         // T_COSTI_1 goes through max with 0 only in its first part: the CalcoliUtili cost items
         // less D04401 and the fuel cost. getSpeseAcquistiServizi, getCostoGodBeniTerLocazione,
         // calcolaAbbattimentoF12 and getOneriGiornaliOmaggio are added after that max. With
         // NEW_CARB set, costo_prod_ser is at least NEW_CARB, so costo_prod_ser minus fuel alone
         // is not negative.
         vettREG.addElement(new Double(T_COSTI_1));

         // fasce di costo
         vettREG.addElement(new Double(Math.min(T_COSTI_1, 10000d)));
         // Each entry is T_COSTI_1 capped at the next threshold, starting from the 10000 entry
         // just before. Example: T_COSTI_1 = 35000 yields 10000, 20000, 25000, 30000, then 35000
         // for every threshold from 40000 up. The thresholds are not evenly spaced; 150000 jumps
         // to 400000 and 1000000 to 1900000.
         vettREG.addElement(new Double(Math.min(T_COSTI_1, 20000d)));
         vettREG.addElement(new Double(Math.min(T_COSTI_1, 25000d)));
         vettREG.addElement(new Double(Math.min(T_COSTI_1, 30000d)));
         vettREG.addElement(new Double(Math.min(T_COSTI_1, 40000d)));
         vettREG.addElement(new Double(Math.min(T_COSTI_1, 50000d)));
         vettREG.addElement(new Double(Math.min(T_COSTI_1, 55000d)));
         vettREG.addElement(new Double(Math.min(T_COSTI_1, 60000d)));
         vettREG.addElement(new Double(Math.min(T_COSTI_1, 70000d)));
         vettREG.addElement(new Double(Math.min(T_COSTI_1, 80000d)));
         vettREG.addElement(new Double(Math.min(T_COSTI_1, 90000d)));
         vettREG.addElement(new Double(Math.min(T_COSTI_1, 100000d)));
         vettREG.addElement(new Double(Math.min(T_COSTI_1, 150000d)));

         vettREG.addElement(new Double(Math.min(T_COSTI_1, 400000d)));
         vettREG.addElement(new Double(Math.min(T_COSTI_1, 500000d)));
         vettREG.addElement(new Double(Math.min(T_COSTI_1, 1000000d)));

         vettREG.addElement(new Double(Math.min(T_COSTI_1, 1900000d)));
         double COL_NEW;
         // getColNew(1) and getSociNew(1) run the overrides in this class. Any other argument
         // would make both return 0.
         COL_NEW = getColNew(1);
         vettREG.addElement(new Double(COL_NEW));

         // COLLABORATORI SOCI
         double SOCI_NEW;
         SOCI_NEW = getSociNew(1);
         vettREG.addElement(new Double(SOCI_NEW));

         // COLLABORATORI
         double SOCI_COL = COL_NEW + SOCI_NEW;
         // SOCI_COL is appended after both of its parts, so the vector carries each part and their
         // sum.
         vettREG.addElement(new Double(SOCI_COL));

         //CARBURANTE_IMPOSTA
         vettREG.addElement(new Double(CARB_IMPOSTA));

         //TOT_VEICOLI_NEW
         double TOTVENEW_REG = TOT_VEICOLI > 0 ? Math.max(1d, TOT_VEICOLI - (getDoubleValue("Z00101") + getDoubleValue("Z00201"))) * pond : 0;
         // TOTVENEW_REG removes Z00101 and Z00201 from the fleet but keeps at least one vehicle,
         // then applies pond. With no vehicles it is 0. Example: 5 vehicles with Z fields
         // totalling 6 give max(1, -1) = 1 times pond, while 5 and 2 give 3 times pond.
         vettREG.addElement(new Double(TOTVENEW_REG));

         // RIM - SEMIRIMORCHI NEW
         double RIM_SEMRIMORCHI = ALT_RIM + getDoubleValue("E01203") + getDoubleValue("E01303") + getDoubleValue("E01403") +
             getDoubleValue("E01503") + getDoubleValue("E01603") + getDoubleValue("E01703") + getDoubleValue("E01803") +
             getDoubleValue("E01903") + getDoubleValue("E02003") + ALT_SEM + getDoubleValue("E01204") + getDoubleValue("E01304") +
             getDoubleValue("E01404") + getDoubleValue("E01504") + getDoubleValue("E01604") + getDoubleValue("E01704") +
             getDoubleValue("E01804") + getDoubleValue("E01904") + getDoubleValue("E02004");
         // Trailers are multiplied by pond but not reduced by the Z fields.
         vettREG.addElement(new Double(RIM_SEMRIMORCHI * pond));

         // carburante per veicolo limitato a soglie crescenti
         if (TOTVENEW_REG > 0)
            vettREG.addElement(new Double(Math.min(3000d, CARB_IMPOSTA / TOTVENEW_REG) * TOTVENEW_REG));
         else
            vettREG.addElement(new Double(Math.min(CARB_IMPOSTA, 3000d)));

         // Each pair caps fuel per weighted vehicle, since min(cap, CARB_IMPOSTA / TOTVENEW_REG) *
         // TOTVENEW_REG equals min(cap * TOTVENEW_REG, CARB_IMPOSTA). Example: CARB_IMPOSTA =
         // 24000 and TOTVENEW_REG = 2 give 6000 at the 3000 cap, 20000 at 10000, and 24000 from
         // the 12000 cap up. When TOTVENEW_REG is 0, the cap applies once to the whole amount and
         // no division happens.
         if (TOTVENEW_REG > 0)
            vettREG.addElement(new Double(Math.min(10000d, CARB_IMPOSTA / TOTVENEW_REG) * TOTVENEW_REG));
         else
            vettREG.addElement(new Double(Math.min(CARB_IMPOSTA, 10000d)));

         if (TOTVENEW_REG > 0)
            vettREG.addElement(new Double(Math.min(12000d, CARB_IMPOSTA / TOTVENEW_REG) * TOTVENEW_REG));
         else
            vettREG.addElement(new Double(Math.min(CARB_IMPOSTA, 12000d)));

         if (TOTVENEW_REG > 0)
            vettREG.addElement(new Double(Math.min(15000d, CARB_IMPOSTA / TOTVENEW_REG) * TOTVENEW_REG));
         else
            vettREG.addElement(new Double(Math.min(CARB_IMPOSTA, 15000d)));

         if (TOTVENEW_REG > 0)
            vettREG.addElement(new Double(Math.min(17000d, CARB_IMPOSTA / TOTVENEW_REG) * TOTVENEW_REG));
         else
            vettREG.addElement(new Double(Math.min(CARB_IMPOSTA, 17000d)));

         if (TOTVENEW_REG > 0)
            vettREG.addElement(new Double(Math.min(18000d, CARB_IMPOSTA / TOTVENEW_REG) * TOTVENEW_REG));
         else
            vettREG.addElement(new Double(Math.min(CARB_IMPOSTA, 18000d)));

         if (TOTVENEW_REG > 0)
            vettREG.addElement(new Double(Math.min(20000d, CARB_IMPOSTA / TOTVENEW_REG) * TOTVENEW_REG));
         else
            vettREG.addElement(new Double(Math.min(CARB_IMPOSTA, 20000d)));

         if (TOTVENEW_REG > 0)
            vettREG.addElement(new Double(Math.min(25000d, CARB_IMPOSTA / TOTVENEW_REG) * TOTVENEW_REG));
         else
            vettREG.addElement(new Double(Math.min(CARB_IMPOSTA, 25000d)));

         if (TOTVENEW_REG > 0)
            vettREG.addElement(new Double(Math.min(30000d, CARB_IMPOSTA / TOTVENEW_REG) * TOTVENEW_REG));
         else
            vettREG.addElement(new Double(Math.min(CARB_IMPOSTA, 30000d)));

         if (TOTVENEW_REG > 0)
            vettREG.addElement(new Double(Math.min(40000d, CARB_IMPOSTA / TOTVENEW_REG) * TOTVENEW_REG));
         else
            vettREG.addElement(new Double(Math.min(CARB_IMPOSTA, 40000d)));

         // The 50000 cap is the last of the eleven capped fuel entries, which run from 3000 upward
         // in the order written.
         if (TOTVENEW_REG > 0)
            vettREG.addElement(new Double(Math.min(50000d, CARB_IMPOSTA / TOTVENEW_REG) * TOTVENEW_REG));
         else
            vettREG.addElement(new Double(Math.min(CARB_IMPOSTA, 50000d)));

         // Rescales COMPL_VEIC by TOTVENEW_REG / TOT_VEICOLI so that it carries the same Z
         // reduction and weighting as the fleet. Example: COMPL_VEIC = 3, TOT_VEICOLI = 6 and
         // TOTVENEW_REG = 4 give 2.
         if (TOT_VEICOLI > 0)
            vettREG.addElement(new Double(COMPL_VEIC * TOTVENEW_REG / TOT_VEICOLI));
         else
            vettREG.addElement(new Double(0d));

         // ISO_F3 is rescaled the same way. With no vehicles, 0 is appended instead of dividing.
         if (TOT_VEICOLI > 0)
            vettREG.addElement(new Double(ISO_F3 * TOTVENEW_REG / TOT_VEICOLI));
         else
            vettREG.addElement(new Double(0d));

         // D03701 is applied as a percentage of the adjusted weighted fleet.
         vettREG.addElement(new Double(TOTVENEW_REG * getDoubleValue("D03701")/ 100));

         // The territorial terms spread TOTVENEW_REG by TERPOND cells divided by n: cell 2, then
         // cell 3, then cells 1 and 3 together. Example: TOTVENEW_REG = 4, n = 2 and TERPOND[2] =
         // 1 give 2.
         if (n == 0)
            vettREG.addElement(new Double(0d));
         else
            vettREG.addElement(new Double(TOTVENEW_REG * TERPOND[2] / n));
         if (n == 0)
            vettREG.addElement(new Double(0d));
         else
            vettREG.addElement(new Double(TOTVENEW_REG * TERPOND[3] / n));
         if (n == 0)
            vettREG.addElement(new Double(0d));
         else
            vettREG.addElement(new Double(TOTVENEW_REG * (TERPOND[1] + TERPOND[3]) / n));
      }

      catch (Exception e)
      {
         // Logged and not rethrown, as in getAD, so an exception from any helper or array access
         // leaves the vector cut short at that point.
         MetodiUtili.logEccezioni(e);
      }

   return vettREG;
   }


   /**
    * Only mattone 1 is handled; any other value returns 0. pond is read before the try, so a
    * failure there is not logged here but propagates to the caller, which in getRegressione lands
    * in that method's own catch.
    */
   @Override
   protected double getSociNew(int mattone) throws Exception
   {
      double sociNew = 0d;
      double soci = 0d;
      double associati = 0d;
      double pond = getPonderazioneMesi();
      // Exceptions end the run.
      try
      {
         switch (mattone)
         {
            case 1 :
               // For mattone 1, soci is the sum of A01502 and A01602, and associati is the sum of
               // A01302 and A01402. Each is divided by 100 below.
               soci = getDoubleValue("A01502") + getDoubleValue("A01602");
               associati = getDoubleValue("A01302") + getDoubleValue("A01402");
               // With no soci, only associati / 100 counts. Otherwise pond is subtracted from soci
               // / 100, the result goes through max with 0, and associati / 100 is added. Example:
               // soci 250, associati 50 and pond 1 give 1.5 + 0.5 = 2. Soci 50 with the same pond
               // and associati gives 0 + 0.5.
               if (soci == 0)
                  sociNew = associati / 100;
               else
                  sociNew = max(0d, (soci / 100) - pond) + associati / 100;
               break;
         }
      }
      catch (Exception e)
      {
         MetodiUtili.logEccezioni(e);
      }
      return sociNew;
   }


   /**
    * Only mattone 1 computes a value; other arguments return 0. An exception inside the switch is
    * logged and also leaves the result at 0, because colNew is assigned only at the end of the
    * case.
    */
   @Override
   protected double getColNew(int mattone) throws Exception
   {
      double colNew = 0d;
      try
      {
         switch (mattone)
         {
            case 1 :

               double A01101 = getDoubleValue("A01101");
               double A01102 = getDoubleValue("A01102");
               double A01201 = getDoubleValue("A01201");
               double A01202 = getDoubleValue("A01202");
               double X00301 = getDoubleValue("X00301");

               // PER_COL and PER_FAM are the second field of each pair divided by the first, and 0
               // when the second field is not positive.
               double PER_COL = A01102 > 0 ? A01102 / A01101 : 0;
               double PER_FAM = A01202 > 0 ? A01202 / A01201 : 0;

               double somma = A01102 + A01202;
               double percMax = Math.max(PER_COL, PER_FAM);
               // The larger ratio times X00301 is subtracted from A01102 + A01202, then the result
               // is divided by 100 and floored at 0. Example: A01101 = 2, A01102 = 300, A01201 =
               // 1, A01202 = 100 and X00301 = 2 give ratios 150 and 100, so (400 - 300) / 100 = 1.
               // With X00301 = 50 the raw value is -71, and colNew is 0.
               double colCalc = (somma - X00301 * percMax) / 100;
               colNew = Math.max(colCalc, 0);
               break;

         }
      }
      catch (Exception e)
      {
         MetodiUtili.logEccezioni(e);
      }
      return colNew;
   }
}
