/*
 * Computes, from input values looked up by field code, two vectors of doubles that callers read by
 * position, plus a fixed list of 43 group descriptions. getAD combines A, B and D fields into a
 * long positional vector: a modifier clamped at 1, amounts for six product groups split by
 * customer type and weighted by how far D04401 lies from 50, most of them followed by a 0 to 4
 * band or a 0/1 flag. getRegressione builds 34 regression inputs from Cv, cost figures, capped
 * copies of Cv, territorially weighted Cv and D fields scaled by Cv. Both methods catch any
 * Exception, log it and return whatever they had appended so far.
 */
package zallavo.IDTE.studi2009.gericomotore.calcolo;

import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;
import zallavo.IDTE.studi2009.utility.MetodiUtili;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Field values come from inherited lookups such as getDoubleValue, and results go back as Vector
 * objects of Double whose meaning is fixed only by position, so inserting or removing any append
 * shifts every later index seen by the caller.
 */
public class CalcoloTM11U extends Calcolo
{

  /**
   * Hands the hashtable straight to the Calcolo constructor; this class declares no fields, so
   * every value read later goes through the inherited lookups.
   */
  public CalcoloTM11U(Hashtable pos)
  {
    super(pos);
  }

  /**
   * The 43 descriptions are grouped by trade: seven hardware and tools, six plumbing and heating,
   * six timber, six building materials, four tiles and floors, seven paint shops including the
   * fine-arts line, and seven non-specialised outlets.
   */
  public String[] getDescrizioniGruppiOmogenei()
  {

    // The trailing comma before the closing brace is legal in a Java array initializer and adds no
    // element, so the length stays 43.
    String descrizioniRigheCategorie[] = new String[] {
        "Punti vendita di piccole dimensioni specializzati in ferramenta ed utensileria per utilizzatori professionali",
        "Punti vendita di medio-grandi dimensioni specializzati in ferramenta ed utensileria per utilizzatori professionali",
        "Punti vendita specializzati in ferramenta ed utensileria per commercianti",
        "Punti vendita di medie dimensioni specializzati in ferramenta ed utensileria per clienti di tipo 'business'",
        "Punti vendita di grandi dimensioni specializzati in ferramenta ed utensileria per clienti di tipo 'business'",
        "Negozi di ferramenta ed utensileria con vendita prevalente a privati",
        "Punti vendita specializzati in ferramenta ed utensileria per una clientela diversificata",
        "Punti vendita di termoidraulica per utilizzatori professionali",
        "Punti vendita di termoidraulica per commercianti",
        "Punti vendita di termoidraulica di medio-grandi dimensioni per commercianti con forte presenza della vendita sul territorio tramite agenti",
        "Punti vendita di termoidraulica di medie dimensioni per clienti di tipo 'business'ed enti pubblici o privati",
        "Negozi di termoidraulica con vendita a privati",
        "Punti vendita di termoidraulica per una clientela diversificata",
        "Punti vendita di legname di medio-grandi dimensioni per utilizzatori professionali ed imprese di costruzione",
        "Punti vendita di legname di piccolo-medie dimensioni prevalentemente per utilizzatori professionali ed imprese di costruzione",
        "Punti vendita di legname per commercianti",
        "Punti vendita di legname per la filiera del legno",
        "Punti vendita di legname per clienti privati",
        "Punti vendita di legname per una clientela diversificata",
        "Punti vendita di materiali da costruzione per utilizzatori professionali",
        "Punti vendita di materiali da costruzione per commercianti",
        "Punti vendita di materiali da costruzione di medio-grandi dimensioni per utilizzatori professionali ed imprese di costruzione",
        "Punti vendita di materiali da costruzione per imprese di costruzione",
        "Punti vendita di materiali da costruzione per clienti privati",
        "Punti vendita di materiali da costruzione per una clientela diversificata",
        "Punti vendita di piastrelle e pavimenti per utilizzatori professionali ed imprese di costruzione",
        "Punti vendita di piastrelle e pavimenti per commercianti",
        "Negozi di piastrelle e pavimenti per clienti privati",
        "Punti vendita di piastrelle e pavimenti per una clientela diversificata",
        "Colorifici di medio-grandi dimensioni per utilizzatori professionali",
        "Colorifici di piccole dimensioni per utilizzatori professionali",
        "Colorifici per commercianti",
        "Colorifici per clienti di tipo 'business'",
        "Colorifici per clienti privati",
        "Colorifici per una clientela diversificata",
        "Negozi di articoli, vernici e colori per belle arti",
        "Punti vendita di grandi dimensioni con assortimento despecializzato per utilizzatori professionali",
        "Punti vendita di piccole-medie dimensioni con assortimento despecializzato per utilizzatori professionali",
        "Punti vendita con assortimento despecializzato per commercianti",
        "Punti vendita di piccole-medie dimensioni con assortimento despecializzato per clienti di tipo 'business'",
        "Punti vendita di medio-grandi dimensioni con assortimento despecializzato per clienti di tipo 'business'",
        "Negozi con assortimento despecializzato con vendita prevalente a privati",
        "Punti vendita con assortimento despecializzato per una clientela diversificata"
        , };
    // A new array is built on every call, so a caller can change its copy without affecting later
    // calls.
    return descrizioniRigheCategorie;

  }

  /**
   * Appends entries in a fixed order and reads earlier ones back by index, so each banding step
   * depends on exactly one value having been appended just before it. When every band finds a
   * match the vector holds 69 entries: index 0 the A sum, 1 the modifier, 2 the B sum, 3 to 55 six
   * product groups with their bands, 56 to 65 five weighted values each with a 0/1 flag, and 66 to
   * 68 three raw D fields.
   */
  public Vector getAD()
  {
    // Built empty and filled only by addElement, so each value's index equals the number of values
    // appended before it; every elementAt read below relies on that count.
    Vector vettAD = new Vector();
    // Any exception ends the run.
    try
    {
      // Both modifiers are always computed but only one is appended, chosen by isCodFisc; each is
      // raised to 1 when its formula falls below 1.
      double mod101U, mod201U;
      // The sum of A00101 to A00401 is divided by 312 and A00702, A00802, A00902 and A01002 by
      // 100. Example: a sum of 624 gives 2, A00501 of 1 and the four fields adding to 50 give 0.5,
      // so the result is 1 + 2 + 1 + 0.5 = 4.5. Because the formula starts from 1, it drops below
      // 1 only when some inputs are negative.
      if ( (1 + (getDoubleValue("A00101") + getDoubleValue("A00201") +
                 getDoubleValue("A00301") +
                 getDoubleValue("A00401")) / 312. +
            getDoubleValue("A00501") +
            (getDoubleValue("A00702") + getDoubleValue("A00802") +
             getDoubleValue("A00902") + getDoubleValue("A01002")) / 100.) <
           1.)
      {
        // Floor value, so a negative field total never pulls the modifier below 1.
        mod101U = 1.;
      }
      else
      {
        // The same expression as the test, recomputed rather than stored; a change to one copy
        // must be made to the other too, or the clamp would test a different value from the one it
        // keeps.
        mod101U = 1 + (getDoubleValue("A00101") + getDoubleValue("A00201") +
                       getDoubleValue("A00301") +
                       getDoubleValue("A00401")) / 312. +
            getDoubleValue("A00501") +
            (getDoubleValue("A00702") + getDoubleValue("A00802") +
             getDoubleValue("A00902") + getDoubleValue("A01002")) / 100.;
      }
      // Differs from mod101U in three ways: there is no leading 1, A00702 is dropped while A01102
      // and A01202 join the fields divided by 100, and A01301 is added unscaled. Example: a sum of
      // 624 gives 2, A00501 of 1, the five fields adding to 50 give 0.5 and A01301 of 0 leaves
      // 3.5.
      if ( ( (getDoubleValue("A00101") + getDoubleValue("A00201") +
              getDoubleValue("A00301") + getDoubleValue("A00401")) / 312. +
            getDoubleValue("A00501") +
            (getDoubleValue("A00802") + getDoubleValue("A00902") +
             getDoubleValue("A01002") + getDoubleValue("A01102") +
             getDoubleValue("A01202")) / 100.0 + getDoubleValue("A01301")) <
           1.)
      {
        // Reached whenever every field is zero, since without a leading 1 the formula then gives
        // 0.
        mod201U = 1.;
      }
      else
      {
        // Repeats the tested expression; keep both copies identical.
        mod201U = (getDoubleValue("A00101") + getDoubleValue("A00201") +
                   getDoubleValue("A00301") +
                   getDoubleValue("A00401")) / 312. +
            getDoubleValue("A00501") +
            (getDoubleValue("A00802") + getDoubleValue("A00902") +
             getDoubleValue("A01002") + getDoubleValue("A01102") +
             getDoubleValue("A01202")) / 100.0 + getDoubleValue("A01301");
      }

      // p and PTARIF set the triangular weighting used in every later entry: PERCRD is 100 when
      // D04401 equals PTARIF and drops by p points per unit of distance, reaching 0 at D04401 of 0
      // or 100.
      double p = 2.;
      double PTARIF = 50.;
      // Read once and reused in every branch test below, so all entries agree on which side of
      // PTARIF the case falls.
      double D04401 = getDoubleValue("D04401");
      // Example: D04401 of 30 gives 100 - 2 * 20 = 60, so 100 - PERCRD is 40; D04401 of 70 gives
      // the same 60. Values of D04401 below 0 or above 100 make PERCRD negative, for instance 110
      // gives -20.
      double PERCRD = (100. - p * Math.abs(PTARIF - D04401));
      // Sum of the customer-share fields D04501..D05401. The shares are 0 when it is 0.
      double TOTCLI = getDoubleValue("D04501") + getDoubleValue("D04601") + getDoubleValue("D04701") + getDoubleValue("D04801") + getDoubleValue("D04901") + getDoubleValue("D05001") + getDoubleValue("D05101") + getDoubleValue("D05201") + getDoubleValue("D05301") + getDoubleValue("D05401");

      // Index 0: the plain sum of A00101 to A00401, the same total that both modifiers divide by
      // 312.
      vettAD.addElement(new Double( (getDoubleValue("A00101") + getDoubleValue("A00201") + getDoubleValue("A00301") + getDoubleValue("A00401"))));
      // Index 1: the branch only decides which modifier fills the slot, so the entry's formula
      // changes with isCodFisc while its position does not.
      if (isCodFisc())
      {
        vettAD.addElement(new Double(mod101U));
      }
      else
      {
        vettAD.addElement(new Double(mod201U));
      }
      // Index 2: adds the two values getSommaUnitaLocali returns for B00401 and B00701.
      vettAD.addElement(new Double(getSommaUnitaLocali("B00401") +
                                   getSommaUnitaLocali("B00701")));
      // Index 3 opens the first product group, D02401 + D02501. When D04401 is at most PTARIF and
      // TOTCLI is nonzero, the part of the group given by 100 - PERCRD is split by customer share,
      // and this entry takes the D04501 share. Example: group 80, D04401 of 30 so 100 - PERCRD is
      // 40, D04501 of 25 out of a TOTCLI of 100, gives 80 * (40 * 25 / 100) / 100 = 8. The TOTCLI
      // test keeps the division from yielding NaN or infinity.
      if (D04401 <= PTARIF && TOTCLI != 0.)
      {
        vettAD.addElement(new Double( (getDoubleValue("D02401") + getDoubleValue("D02501")) *
                                     ((100. - PERCRD) * getDoubleValue("D04501") /
                                     (getDoubleValue("D04501") + getDoubleValue("D04601") + getDoubleValue("D04701") + getDoubleValue("D04801") + getDoubleValue("D04901") + getDoubleValue("D05001") + getDoubleValue("D05101") + getDoubleValue("D05201") + getDoubleValue("D05301") + getDoubleValue("D05401"))) / 100.));
      }
      else
      {
        // Taken either when D04401 is above PTARIF, where the weighted amount goes to the unsplit
        // entry at index 9 instead, or when TOTCLI is 0 and there is no share to split by.
        vettAD.addElement(new Double(0.));
      }
      // Index 4 bands index 3: 0 stays 0, up to 25 gives 1, up to 50 gives 2, up to 75 gives 3 and
      // above 75 gives 4, each upper bound inclusive. The example value 8 gives 1; exactly 25
      // gives 1 and 25.01 gives 2. The tests cover zero and every positive value, so one class is
      // appended only for values of zero or more; a negative or NaN value appends nothing and
      // moves every later index down by one.
      if ( ( (Double) vettAD.elementAt(3)).doubleValue() == 0.)
      {
        vettAD.addElement(new Double(0.));
      }
      else if ( ( (Double) vettAD.elementAt(3)).doubleValue() > 0.
               && ( (Double) vettAD.elementAt(3)).doubleValue() <= 25.)
      {
        vettAD.addElement(new Double(1.));
      }
      else if ( ( (Double) vettAD.elementAt(3)).doubleValue() > 25.
               && ( (Double) vettAD.elementAt(3)).doubleValue() <= 50.)
      {
        vettAD.addElement(new Double(2.));
      }
      else if ( ( (Double) vettAD.elementAt(3)).doubleValue() > 50.
               && ( (Double) vettAD.elementAt(3)).doubleValue() <= 75.)
      {
        vettAD.addElement(new Double(3.));
      }
      else if ( ( (Double) vettAD.elementAt(3)).doubleValue() > 75.)
      {
        // Has no else after it, so the cascade appends a class only when one of the five ranges
        // matched.
        vettAD.addElement(new Double(4.));
      }
      // Index 5: the same group and weight as index 3, but the share is the seven fields D04601 to
      // D05101 plus D05401. With D04501 at index 3 and D05201 + D05301 at index 7 these cover all
      // ten fields of TOTCLI, so indices 3, 5 and 7 add up to group * (100 - PERCRD) / 100; with
      // the example group 80 and weight 40 that total is 32.
      if (D04401 <= PTARIF && TOTCLI != 0.)
      {
        vettAD.addElement(new Double( (getDoubleValue("D02401") + getDoubleValue("D02501")) *
                                     (100. - PERCRD) *
                                     (getDoubleValue("D04601") + getDoubleValue("D04701") + getDoubleValue("D04801") + getDoubleValue("D04901") + getDoubleValue("D05001") + getDoubleValue("D05101") + getDoubleValue("D05401")) /
                                     (getDoubleValue("D04501") + getDoubleValue("D04601") + getDoubleValue("D04701") + getDoubleValue("D04801") + getDoubleValue("D04901") + getDoubleValue("D05001") + getDoubleValue("D05101") + getDoubleValue("D05201") + getDoubleValue("D05301") + getDoubleValue("D05401")) /
                                     100.));
      }
      else
      {
        vettAD.addElement(new Double(0.));
      }
      // Index 6 bands index 5 with the same bounds as index 4; every copy of this cascade repeats
      // the bounds, so a change to them has to be made in each copy.
      if ( ( (Double) vettAD.elementAt(5)).doubleValue() == 0.)
      {
        vettAD.addElement(new Double(0.));
      }
      else if ( ( (Double) vettAD.elementAt(5)).doubleValue() > 0.
               && ( (Double) vettAD.elementAt(5)).doubleValue() <= 25.)
      {
        vettAD.addElement(new Double(1.));
      }
      else if ( ( (Double) vettAD.elementAt(5)).doubleValue() > 25.
               && ( (Double) vettAD.elementAt(5)).doubleValue() <= 50.)
      {
        vettAD.addElement(new Double(2.));
      }
      else if ( ( (Double) vettAD.elementAt(5)).doubleValue() > 50.
               && ( (Double) vettAD.elementAt(5)).doubleValue() <= 75.)
      {
        vettAD.addElement(new Double(3.));
      }
      else if ( ( (Double) vettAD.elementAt(5)).doubleValue() > 75.)
      {
        vettAD.addElement(new Double(4.));
      }
      // Index 7: the last share, D05201 + D05301 over TOTCLI, completing the three-way split of
      // the weighted group amount.
      if (D04401 <= PTARIF && TOTCLI != 0.)
      {
        vettAD.addElement(new Double( (getDoubleValue("D02401") + getDoubleValue("D02501")) *
                                     (100. - PERCRD) *
                                     (getDoubleValue("D05201") + getDoubleValue("D05301")) /
                                     (getDoubleValue("D04501") + getDoubleValue("D04601") + getDoubleValue("D04701") + getDoubleValue("D04801") + getDoubleValue("D04901") + getDoubleValue("D05001") + getDoubleValue("D05101") + getDoubleValue("D05201") + getDoubleValue("D05301") + getDoubleValue("D05401")) /
                                     100.));
      }
      else
      {
        vettAD.addElement(new Double(0.));
      }
      // Index 8 bands index 7, which was appended immediately before, so the two steps must stay
      // adjacent.
      if ( ( (Double) vettAD.elementAt(7)).doubleValue() == 0.)
      {
        vettAD.addElement(new Double(0.));
      }
      else if ( ( (Double) vettAD.elementAt(7)).doubleValue() > 0.
               && ( (Double) vettAD.elementAt(7)).doubleValue() <= 25.)
      {
        vettAD.addElement(new Double(1.));
      }
      else if ( ( (Double) vettAD.elementAt(7)).doubleValue() > 25.
               && ( (Double) vettAD.elementAt(7)).doubleValue() <= 50.)
      {
        vettAD.addElement(new Double(2.));
      }
      else if ( ( (Double) vettAD.elementAt(7)).doubleValue() > 50.
               && ( (Double) vettAD.elementAt(7)).doubleValue() <= 75.)
      {
        vettAD.addElement(new Double(3.));
      }
      else if ( ( (Double) vettAD.elementAt(7)).doubleValue() > 75.)
      {
        vettAD.addElement(new Double(4.));
      }
      // Index 9: the unsplit weighted amount for cases above PTARIF. It complements indices 3, 5
      // and 7: for any D04401 at most one of the two sides carries group * (100 - PERCRD) / 100.
      // Example: group 80 with D04401 of 70 gives 80 * 40 / 100 = 32 here and 0 in the three
      // shares.
      if (D04401 <= PTARIF)
      {
        vettAD.addElement(new Double(0.));
      }
      else
      {
        vettAD.addElement(new Double( (getDoubleValue("D02401") + getDoubleValue("D02501")) *
                                     (100. - PERCRD) / 100));
      }
      // Index 10 bands index 9; when D04401 is at most PTARIF the amount is 0 and so is the band.
      if ( ( (Double) vettAD.elementAt(9)).doubleValue() == 0.)
      {
        vettAD.addElement(new Double(0.));
      }
      else if ( ( (Double) vettAD.elementAt(9)).doubleValue() > 0.
               && ( (Double) vettAD.elementAt(9)).doubleValue() <= 25.)
      {
        vettAD.addElement(new Double(1.));
      }
      else if ( ( (Double) vettAD.elementAt(9)).doubleValue() > 25.
               && ( (Double) vettAD.elementAt(9)).doubleValue() <= 50.)
      {
        vettAD.addElement(new Double(2.));
      }
      else if ( ( (Double) vettAD.elementAt(9)).doubleValue() > 50.
               && ( (Double) vettAD.elementAt(9)).doubleValue() <= 75.)
      {
        vettAD.addElement(new Double(3.));
      }
      else if ( ( (Double) vettAD.elementAt(9)).doubleValue() > 75.)
      {
        vettAD.addElement(new Double(4.));
      }
      // Index 11: the rest of the group, weighted by PERCRD itself written out inline, and
      // appended for every D04401. Unless the shares were zeroed for lack of TOTCLI, the weighted
      // parts add back to the group: with 80 and D04401 of 30, 80 * 60 / 100 = 48 here plus 32
      // across indices 3 to 9 gives 80.
      vettAD.addElement(new Double( (getDoubleValue("D02401") + getDoubleValue("D02501")) *
                                   (100 - (p * Math.abs(PTARIF - D04401))) /
                                   100));
      // Index 12 bands index 11; the example value 48 falls in the range above 25 up to 50, so the
      // band is 2.
      if ( ( (Double) vettAD.elementAt(11)).doubleValue() == 0.)
      {
        vettAD.addElement(new Double(0.));
      }
      else if ( ( (Double) vettAD.elementAt(11)).doubleValue() > 0.
               && ( (Double) vettAD.elementAt(11)).doubleValue() <= 25.)
      {
        vettAD.addElement(new Double(1.));
      }
      else if ( ( (Double) vettAD.elementAt(11)).doubleValue() > 25.
               && ( (Double) vettAD.elementAt(11)).doubleValue() <= 50.)
      {
        vettAD.addElement(new Double(2.));
      }
      else if ( ( (Double) vettAD.elementAt(11)).doubleValue() > 50.
               && ( (Double) vettAD.elementAt(11)).doubleValue() <= 75.)
      {
        vettAD.addElement(new Double(3.));
      }
      else if ( ( (Double) vettAD.elementAt(11)).doubleValue() > 75.)
      {
        vettAD.addElement(new Double(4.));
      }
      // Indices 13 to 22 apply the same formulas to the second group, D00301 + D00801 + D02301,
      // each entry followed by its band: D04501 share at 13, seven-field share at 15, above-PTARIF
      // amount at 17, D05201 + D05301 share at 19 and PERCRD part at 21. Unlike the first group,
      // the above-PTARIF entry comes before the last share.
      if (D04401 <= PTARIF && TOTCLI != 0.)
      {
        vettAD.addElement(new Double( (getDoubleValue("D00301") + getDoubleValue("D00801") + getDoubleValue("D02301")) *
                                     (100. - PERCRD) * getDoubleValue("D04501") /
                                     (getDoubleValue("D04501") + getDoubleValue("D04601") + getDoubleValue("D04701") + getDoubleValue("D04801") + getDoubleValue("D04901") + getDoubleValue("D05001") + getDoubleValue("D05101") + getDoubleValue("D05201") + getDoubleValue("D05301") + getDoubleValue("D05401")) / 100.));
      }
      else
      {
        vettAD.addElement(new Double(0.));
      }
      // Index 14 bands index 13.
      if ( ( (Double) vettAD.elementAt(13)).doubleValue() == 0.)
      {
        vettAD.addElement(new Double(0.));
      }
      else if ( ( (Double) vettAD.elementAt(13)).doubleValue() > 0.
               && ( (Double) vettAD.elementAt(13)).doubleValue() <= 25.)
      {
        vettAD.addElement(new Double(1.));
      }
      else if ( ( (Double) vettAD.elementAt(13)).doubleValue() > 25.
               && ( (Double) vettAD.elementAt(13)).doubleValue() <= 50.)
      {
        vettAD.addElement(new Double(2.));
      }
      else if ( ( (Double) vettAD.elementAt(13)).doubleValue() > 50.
               && ( (Double) vettAD.elementAt(13)).doubleValue() <= 75.)
      {
        vettAD.addElement(new Double(3.));
      }
      else if ( ( (Double) vettAD.elementAt(13)).doubleValue() > 75.)
      {
        vettAD.addElement(new Double(4.));
      }
      // Index 15: the same seven-field share as index 5, applied to the second group.
      if (D04401 <= PTARIF && TOTCLI != 0.)
      {
        vettAD.addElement(new Double( (getDoubleValue("D00301") + getDoubleValue("D00801") +
                                      getDoubleValue("D02301")) * (100. - PERCRD) *
                                     (getDoubleValue("D04601") + getDoubleValue("D04701") + getDoubleValue("D04801") + getDoubleValue("D04901") + getDoubleValue("D05001") + getDoubleValue("D05101") + getDoubleValue("D05401")) /
                                     (getDoubleValue("D04501") + getDoubleValue("D04601") + getDoubleValue("D04701") + getDoubleValue("D04801") + getDoubleValue("D04901") + getDoubleValue("D05001") + getDoubleValue("D05101") + getDoubleValue("D05201") + getDoubleValue("D05301") + getDoubleValue("D05401")) / 100.
                                     ));
      }
      else
      {
        vettAD.addElement(new Double(0.));
      }
      // Index 16 bands index 15.
      if ( ( (Double) vettAD.elementAt(15)).doubleValue() == 0.)
      {
        vettAD.addElement(new Double(0.));
      }
      else if ( ( (Double) vettAD.elementAt(15)).doubleValue() > 0.
               && ( (Double) vettAD.elementAt(15)).doubleValue() <= 25.)
      {
        vettAD.addElement(new Double(1.));
      }
      else if ( ( (Double) vettAD.elementAt(15)).doubleValue() > 25.
               && ( (Double) vettAD.elementAt(15)).doubleValue() <= 50.)
      {
        vettAD.addElement(new Double(2.));
      }
      else if ( ( (Double) vettAD.elementAt(15)).doubleValue() > 50.
               && ( (Double) vettAD.elementAt(15)).doubleValue() <= 75.)
      {
        vettAD.addElement(new Double(3.));
      }
      else if ( ( (Double) vettAD.elementAt(15)).doubleValue() > 75.)
      {
        vettAD.addElement(new Double(4.));
      }
      // Index 17: the second group's above-PTARIF amount, placed before its last share.
      if (D04401 <= PTARIF)
      {
        vettAD.addElement(new Double(0.));
      }
      else
      {
        vettAD.addElement(new Double( (getDoubleValue("D00301") + getDoubleValue("D00801") +
                                      getDoubleValue("D02301")) * (100. - PERCRD) / 100
                                     ));
      }
      // Index 18 bands index 17.
      if ( ( (Double) vettAD.elementAt(17)).doubleValue() == 0.)
      {
        vettAD.addElement(new Double(0.));
      }
      else if ( ( (Double) vettAD.elementAt(17)).doubleValue() > 0.
               && ( (Double) vettAD.elementAt(17)).doubleValue() <= 25.)
      {
        vettAD.addElement(new Double(1.));
      }
      else if ( ( (Double) vettAD.elementAt(17)).doubleValue() > 25.
               && ( (Double) vettAD.elementAt(17)).doubleValue() <= 50.)
      {
        vettAD.addElement(new Double(2.));
      }
      else if ( ( (Double) vettAD.elementAt(17)).doubleValue() > 50.
               && ( (Double) vettAD.elementAt(17)).doubleValue() <= 75.)
      {
        vettAD.addElement(new Double(3.));
      }
      else if ( ( (Double) vettAD.elementAt(17)).doubleValue() > 75.)
      {
        vettAD.addElement(new Double(4.));
      }
      // Index 19: the second group's D05201 + D05301 share; with indices 13 and 15 it splits the
      // same weighted amount that index 17 carries when D04401 is above PTARIF.
      if (D04401 <= PTARIF && TOTCLI != 0.)
      {
        vettAD.addElement(new Double( (getDoubleValue("D00301") + getDoubleValue("D00801") +
                                      getDoubleValue("D02301")) * (100. - PERCRD) *
                                     (getDoubleValue("D05201") + getDoubleValue("D05301")) /
                                     (getDoubleValue("D04501") + getDoubleValue("D04601") + getDoubleValue("D04701") + getDoubleValue("D04801") + getDoubleValue("D04901") + getDoubleValue("D05001") + getDoubleValue("D05101") + getDoubleValue("D05201") + getDoubleValue("D05301") + getDoubleValue("D05401")) /
                                     100.
                                     ));
      }
      else
      {
        vettAD.addElement(new Double(0.));
      }
      // Index 20 bands index 19.
      if ( ( (Double) vettAD.elementAt(19)).doubleValue() == 0.)
      {
        vettAD.addElement(new Double(0.));
      }
      else if ( ( (Double) vettAD.elementAt(19)).doubleValue() > 0.
               && ( (Double) vettAD.elementAt(19)).doubleValue() <= 25.)
      {
        vettAD.addElement(new Double(1.));
      }
      else if ( ( (Double) vettAD.elementAt(19)).doubleValue() > 25.
               && ( (Double) vettAD.elementAt(19)).doubleValue() <= 50.)
      {
        vettAD.addElement(new Double(2.));
      }
      else if ( ( (Double) vettAD.elementAt(19)).doubleValue() > 50.
               && ( (Double) vettAD.elementAt(19)).doubleValue() <= 75.)
      {
        vettAD.addElement(new Double(3.));
      }
      else if ( ( (Double) vettAD.elementAt(19)).doubleValue() > 75.)
      {
        vettAD.addElement(new Double(4.));
      }
      // Index 21: the second group's PERCRD part, appended for every D04401.
      vettAD.addElement(new Double( (getDoubleValue("D00301") + getDoubleValue("D00801") + getDoubleValue("D02301")) * (100 - (p * Math.abs(PTARIF - D04401))) / 100
                                   ));
      // Index 22 bands index 21 and closes the second group.
      if ( ( (Double) vettAD.elementAt(21)).doubleValue() == 0.)
      {
        vettAD.addElement(new Double(0.));
      }
      else if ( ( (Double) vettAD.elementAt(21)).doubleValue() > 0.
               && ( (Double) vettAD.elementAt(21)).doubleValue() <= 25.)
      {
        vettAD.addElement(new Double(1.));
      }
      else if ( ( (Double) vettAD.elementAt(21)).doubleValue() > 25.
               && ( (Double) vettAD.elementAt(21)).doubleValue() <= 50.)
      {
        vettAD.addElement(new Double(2.));
      }
      else if ( ( (Double) vettAD.elementAt(21)).doubleValue() > 50.
               && ( (Double) vettAD.elementAt(21)).doubleValue() <= 75.)
      {
        vettAD.addElement(new Double(3.));
      }
      else if ( ( (Double) vettAD.elementAt(21)).doubleValue() > 75.)
      {
        vettAD.addElement(new Double(4.));
      }
      // Indices 23 to 31 cover the third group, the six fields D00101, D00201 and D00401 to
      // D00701, in the same order as the second group, except that the D05201 + D05301 share at
      // index 29 gets no band.
      if (D04401 <= PTARIF && TOTCLI != 0.)
      {
        vettAD.addElement(new Double( (getDoubleValue("D00101") + getDoubleValue("D00201") +
                                      getDoubleValue("D00401") + getDoubleValue("D00501") + getDoubleValue("D00601") + getDoubleValue("D00701")) * (100. - PERCRD) * getDoubleValue("D04501") /
                                     (getDoubleValue("D04501") + getDoubleValue("D04601") + getDoubleValue("D04701") + getDoubleValue("D04801") + getDoubleValue("D04901") + getDoubleValue("D05001") + getDoubleValue("D05101") + getDoubleValue("D05201") + getDoubleValue("D05301") + getDoubleValue("D05401")) / 100.));
      }
      else
      {
        vettAD.addElement(new Double(0.));
      }
      // Index 24 bands index 23.
      if ( ( (Double) vettAD.elementAt(23)).doubleValue() == 0.)
      {
        vettAD.addElement(new Double(0.));
      }
      else if ( ( (Double) vettAD.elementAt(23)).doubleValue() > 0.
               && ( (Double) vettAD.elementAt(23)).doubleValue() <= 25.)
      {
        vettAD.addElement(new Double(1.));
      }
      else if ( ( (Double) vettAD.elementAt(23)).doubleValue() > 25.
               && ( (Double) vettAD.elementAt(23)).doubleValue() <= 50.)
      {
        vettAD.addElement(new Double(2.));
      }
      else if ( ( (Double) vettAD.elementAt(23)).doubleValue() > 50.
               && ( (Double) vettAD.elementAt(23)).doubleValue() <= 75.)
      {
        vettAD.addElement(new Double(3.));
      }
      else if ( ( (Double) vettAD.elementAt(23)).doubleValue() > 75.)
      {
        vettAD.addElement(new Double(4.));
      }
      // Index 25: the seven-field share for the third group.
      if (D04401 <= PTARIF && TOTCLI != 0.)
      {
        vettAD.addElement(new Double( (getDoubleValue("D00101") + getDoubleValue("D00201") + getDoubleValue("D00401") + getDoubleValue("D00501") + getDoubleValue("D00601") + getDoubleValue("D00701")) * (100. - PERCRD) *
                                     (getDoubleValue("D04601") + getDoubleValue("D04701") + getDoubleValue("D04801") + getDoubleValue("D04901") + getDoubleValue("D05001") + getDoubleValue("D05101") + getDoubleValue("D05401")) /
                                     (getDoubleValue("D04501") + getDoubleValue("D04601") + getDoubleValue("D04701") + getDoubleValue("D04801") + getDoubleValue("D04901") + getDoubleValue("D05001") + getDoubleValue("D05101") + getDoubleValue("D05201") + getDoubleValue("D05301") + getDoubleValue("D05401")) / 100.));
      }
      else
      {
        vettAD.addElement(new Double(0.));
      }
      // Index 26 bands index 25.
      if ( ( (Double) vettAD.elementAt(25)).doubleValue() == 0.)
      {
        vettAD.addElement(new Double(0.));
      }
      else if ( ( (Double) vettAD.elementAt(25)).doubleValue() > 0.
               && ( (Double) vettAD.elementAt(25)).doubleValue() <= 25.)
      {
        vettAD.addElement(new Double(1.));
      }
      else if ( ( (Double) vettAD.elementAt(25)).doubleValue() > 25.
               && ( (Double) vettAD.elementAt(25)).doubleValue() <= 50.)
      {
        vettAD.addElement(new Double(2.));
      }
      else if ( ( (Double) vettAD.elementAt(25)).doubleValue() > 50.
               && ( (Double) vettAD.elementAt(25)).doubleValue() <= 75.)
      {
        vettAD.addElement(new Double(3.));
      }
      else if ( ( (Double) vettAD.elementAt(25)).doubleValue() > 75.)
      {
        vettAD.addElement(new Double(4.));
      }
      // Index 27: the third group's above-PTARIF amount.
      if (D04401 <= PTARIF)
      {
        vettAD.addElement(new Double(0.));
      }
      else
      {
        vettAD.addElement(new Double( (getDoubleValue("D00101") + getDoubleValue("D00201") +
                                      getDoubleValue("D00401") + getDoubleValue("D00501") + getDoubleValue("D00601") + getDoubleValue("D00701")) * (100. - PERCRD) / 100
                                     ));
      }
      // Index 28 bands index 27.
      if ( ( (Double) vettAD.elementAt(27)).doubleValue() == 0.)
      {
        vettAD.addElement(new Double(0.));
      }
      else if ( ( (Double) vettAD.elementAt(27)).doubleValue() > 0.
               && ( (Double) vettAD.elementAt(27)).doubleValue() <= 25.)
      {
        vettAD.addElement(new Double(1.));
      }
      else if ( ( (Double) vettAD.elementAt(27)).doubleValue() > 25.
               && ( (Double) vettAD.elementAt(27)).doubleValue() <= 50.)
      {
        vettAD.addElement(new Double(2.));
      }
      else if ( ( (Double) vettAD.elementAt(27)).doubleValue() > 50.
               && ( (Double) vettAD.elementAt(27)).doubleValue() <= 75.)
      {
        vettAD.addElement(new Double(3.));
      }
      else if ( ( (Double) vettAD.elementAt(27)).doubleValue() > 75.)
      {
        vettAD.addElement(new Double(4.));
      }
      // Index 29: the third group's D05201 + D05301 share. No band follows, so the PERCRD part
      // lands at index 30 and the next cascade reads index 30, not 31.
      if (D04401 <= PTARIF && TOTCLI != 0.)
      {
        vettAD.addElement(new Double( (getDoubleValue("D00101") + getDoubleValue("D00201") +
                                      getDoubleValue("D00401") + getDoubleValue("D00501") + getDoubleValue("D00601") + getDoubleValue("D00701")) * (100. - PERCRD) *
                                     (getDoubleValue("D05201") + getDoubleValue("D05301")) /
                                     (getDoubleValue("D04501") + getDoubleValue("D04601") + getDoubleValue("D04701") + getDoubleValue("D04801") + getDoubleValue("D04901") + getDoubleValue("D05001") + getDoubleValue("D05101") + getDoubleValue("D05201") + getDoubleValue("D05301") + getDoubleValue("D05401")) / 100.));
      }
      else
      {
        vettAD.addElement(new Double(0.));
      }
      // Index 30: the third group's PERCRD part.
      vettAD.addElement(new Double( (getDoubleValue("D00101") + getDoubleValue("D00201") +
                                     getDoubleValue("D00401") +
                                     getDoubleValue("D00501") +
                                     getDoubleValue("D00601") +
                                     getDoubleValue("D00701")) * (100 - (p * Math.abs(PTARIF - D04401))) / 100
                                   ));
      // Index 31 bands index 30 and closes the third group.
      if ( ( (Double) vettAD.elementAt(30)).doubleValue() == 0.)
      {
        vettAD.addElement(new Double(0.));
      }
      else if ( ( (Double) vettAD.elementAt(30)).doubleValue() > 0.
               && ( (Double) vettAD.elementAt(30)).doubleValue() <= 25.)
      {
        vettAD.addElement(new Double(1.));
      }
      else if ( ( (Double) vettAD.elementAt(30)).doubleValue() > 25.
               && ( (Double) vettAD.elementAt(30)).doubleValue() <= 50.)
      {
        vettAD.addElement(new Double(2.));
      }
      else if ( ( (Double) vettAD.elementAt(30)).doubleValue() > 50.
               && ( (Double) vettAD.elementAt(30)).doubleValue() <= 75.)
      {
        vettAD.addElement(new Double(3.));
      }
      else if ( ( (Double) vettAD.elementAt(30)).doubleValue() > 75.)
      {
        vettAD.addElement(new Double(4.));
      }
      // Indices 32 to 40 cover the fourth group, the seven fields D01401 to D01801, D02001 and
      // D02201, laid out like the third group with no band after the D05201 + D05301 share at 38.
      // D01901 is left out of this group here, while the maximum used from index 56 onward
      // includes it, and it is appended raw at index 66.
      if (D04401 <= PTARIF && TOTCLI != 0.)
      {
        vettAD.addElement(new Double( (getDoubleValue("D01401") + getDoubleValue("D01501") +
                                      getDoubleValue("D01601") + getDoubleValue("D01701") + getDoubleValue("D01801") + getDoubleValue("D02001") + getDoubleValue("D02201")) * (100. - PERCRD) * getDoubleValue("D04501") /
                                     (getDoubleValue("D04501") + getDoubleValue("D04601") + getDoubleValue("D04701") + getDoubleValue("D04801") + getDoubleValue("D04901") + getDoubleValue("D05001") + getDoubleValue("D05101") + getDoubleValue("D05201") + getDoubleValue("D05301") + getDoubleValue("D05401")) / 100.));
      }
      else
      {
        vettAD.addElement(new Double(0.));
      }
      // Index 33 bands index 32.
      if ( ( (Double) vettAD.elementAt(32)).doubleValue() == 0.)
      {
        vettAD.addElement(new Double(0.));
      }
      else if ( ( (Double) vettAD.elementAt(32)).doubleValue() > 0.
               && ( (Double) vettAD.elementAt(32)).doubleValue() <= 25.)
      {
        vettAD.addElement(new Double(1.));
      }
      else if ( ( (Double) vettAD.elementAt(32)).doubleValue() > 25.
               && ( (Double) vettAD.elementAt(32)).doubleValue() <= 50.)
      {
        vettAD.addElement(new Double(2.));
      }
      else if ( ( (Double) vettAD.elementAt(32)).doubleValue() > 50.
               && ( (Double) vettAD.elementAt(32)).doubleValue() <= 75.)
      {
        vettAD.addElement(new Double(3.));
      }
      else if ( ( (Double) vettAD.elementAt(32)).doubleValue() > 75.)
      {
        vettAD.addElement(new Double(4.));
      }
      // Index 34: the seven-field share for the fourth group.
      if (D04401 <= PTARIF && TOTCLI != 0.)
      {
        vettAD.addElement(new Double( (getDoubleValue("D01401") + getDoubleValue("D01501") +
                                      getDoubleValue("D01601") + getDoubleValue("D01701") + getDoubleValue("D01801") + getDoubleValue("D02001") + getDoubleValue("D02201")) * (100. - PERCRD) *
                                     (getDoubleValue("D04601") + getDoubleValue("D04701") + getDoubleValue("D04801") + getDoubleValue("D04901") + getDoubleValue("D05001") + getDoubleValue("D05101") + getDoubleValue("D05401")) /
                                     (getDoubleValue("D04501") + getDoubleValue("D04601") + getDoubleValue("D04701") + getDoubleValue("D04801") + getDoubleValue("D04901") + getDoubleValue("D05001") + getDoubleValue("D05101") + getDoubleValue("D05201") + getDoubleValue("D05301") + getDoubleValue("D05401")) / 100.));
      }
      else
      {
        vettAD.addElement(new Double(0.));
      }
      // Index 35 bands index 34.
      if ( ( (Double) vettAD.elementAt(34)).doubleValue() == 0.)
      {
        vettAD.addElement(new Double(0.));
      }
      else if ( ( (Double) vettAD.elementAt(34)).doubleValue() > 0.
               && ( (Double) vettAD.elementAt(34)).doubleValue() <= 25.)
      {
        vettAD.addElement(new Double(1.));
      }
      else if ( ( (Double) vettAD.elementAt(34)).doubleValue() > 25.
               && ( (Double) vettAD.elementAt(34)).doubleValue() <= 50.)
      {
        vettAD.addElement(new Double(2.));
      }
      else if ( ( (Double) vettAD.elementAt(34)).doubleValue() > 50.
               && ( (Double) vettAD.elementAt(34)).doubleValue() <= 75.)
      {
        vettAD.addElement(new Double(3.));
      }
      else if ( ( (Double) vettAD.elementAt(34)).doubleValue() > 75.)
      {
        vettAD.addElement(new Double(4.));
      }
      // Index 36: the fourth group's above-PTARIF amount.
      if (D04401 <= PTARIF)
      {
        vettAD.addElement(new Double(0.));
      }
      else
      {
        vettAD.addElement(new Double( (getDoubleValue("D01401") + getDoubleValue("D01501") +
                                      getDoubleValue("D01601") + getDoubleValue("D01701") + getDoubleValue("D01801") + getDoubleValue("D02001") + getDoubleValue("D02201")) * (100. - PERCRD) / 100
                                     ));
      }
      // Index 37 bands index 36.
      if ( ( (Double) vettAD.elementAt(36)).doubleValue() == 0.)
      {
        vettAD.addElement(new Double(0.));
      }
      else if ( ( (Double) vettAD.elementAt(36)).doubleValue() > 0.
               && ( (Double) vettAD.elementAt(36)).doubleValue() <= 25.)
      {
        vettAD.addElement(new Double(1.));
      }
      else if ( ( (Double) vettAD.elementAt(36)).doubleValue() > 25.
               && ( (Double) vettAD.elementAt(36)).doubleValue() <= 50.)
      {
        vettAD.addElement(new Double(2.));
      }
      else if ( ( (Double) vettAD.elementAt(36)).doubleValue() > 50.
               && ( (Double) vettAD.elementAt(36)).doubleValue() <= 75.)
      {
        vettAD.addElement(new Double(3.));
      }
      else if ( ( (Double) vettAD.elementAt(36)).doubleValue() > 75.)
      {
        vettAD.addElement(new Double(4.));
      }
      // Index 38: the fourth group's D05201 + D05301 share, left without a band.
      if (D04401 <= PTARIF && TOTCLI != 0.)
      {
        vettAD.addElement(new Double( (getDoubleValue("D01401") + getDoubleValue("D01501") +
                                      getDoubleValue("D01601") + getDoubleValue("D01701") + getDoubleValue("D01801") + getDoubleValue("D02001") + getDoubleValue("D02201")) * (100. - PERCRD) *
                                     (getDoubleValue("D05201") + getDoubleValue("D05301")) /
                                     (getDoubleValue("D04501") + getDoubleValue("D04601") + getDoubleValue("D04701") + getDoubleValue("D04801") + getDoubleValue("D04901") + getDoubleValue("D05001") + getDoubleValue("D05101") + getDoubleValue("D05201") + getDoubleValue("D05301") + getDoubleValue("D05401")) / 100.));
      }
      else
      {
        vettAD.addElement(new Double(0.));
      }
      // Index 39: the fourth group's PERCRD part; the cascade after it reads index 39.
      vettAD.addElement(new Double( (getDoubleValue("D01401") + getDoubleValue("D01501") +
                                     getDoubleValue("D01601") + getDoubleValue("D01701") + getDoubleValue("D01801") + getDoubleValue("D02001") + getDoubleValue("D02201")) * (100 - (p * Math.abs(PTARIF - D04401))) / 100
                                   ));
      // Index 40 bands index 39 and closes the fourth group.
      if ( ( (Double) vettAD.elementAt(39)).doubleValue() == 0.)
      {
        vettAD.addElement(new Double(0.));
      }
      else if ( ( (Double) vettAD.elementAt(39)).doubleValue() > 0.
               && ( (Double) vettAD.elementAt(39)).doubleValue() <= 25.)
      {
        vettAD.addElement(new Double(1.));
      }
      else if ( ( (Double) vettAD.elementAt(39)).doubleValue() > 25.
               && ( (Double) vettAD.elementAt(39)).doubleValue() <= 50.)
      {
        vettAD.addElement(new Double(2.));
      }
      else if ( ( (Double) vettAD.elementAt(39)).doubleValue() > 50.
               && ( (Double) vettAD.elementAt(39)).doubleValue() <= 75.)
      {
        vettAD.addElement(new Double(3.));
      }
      else if ( ( (Double) vettAD.elementAt(39)).doubleValue() > 75.)
      {
        vettAD.addElement(new Double(4.));
      }
      // Indices 41 to 48 cover the fifth group, D00901 + D01101 + D01201, with a different split
      // of TOTCLI: D04501, D04601, D05001, D05101 and D05401 at index 41, D04701 to D04901 at
      // index 43 and D05201 + D05301 at index 44. These still cover all ten fields, but of the
      // three shares only index 41 gets a band.
      if (D04401 <= PTARIF && TOTCLI != 0.)
      {
        vettAD.addElement(new Double( (getDoubleValue("D00901") + getDoubleValue("D01101") +
                                      getDoubleValue("D01201")) * (100. - PERCRD) * (getDoubleValue("D04501") + getDoubleValue("D04601") + getDoubleValue("D05001") + getDoubleValue("D05101") + getDoubleValue("D05401")) /
                                     (getDoubleValue("D04501") + getDoubleValue("D04601") + getDoubleValue("D04701") + getDoubleValue("D04801") + getDoubleValue("D04901") + getDoubleValue("D05001") + getDoubleValue("D05101") + getDoubleValue("D05201") + getDoubleValue("D05301") + getDoubleValue("D05401")) / 100.));
      }
      else
      {
        vettAD.addElement(new Double(0.));
      }
      // Index 42 bands index 41.
      if ( ( (Double) vettAD.elementAt(41)).doubleValue() == 0.)
      {
        vettAD.addElement(new Double(0.));
      }
      else if ( ( (Double) vettAD.elementAt(41)).doubleValue() > 0.
               && ( (Double) vettAD.elementAt(41)).doubleValue() <= 25.)
      {
        vettAD.addElement(new Double(1.));
      }
      else if ( ( (Double) vettAD.elementAt(41)).doubleValue() > 25.
               && ( (Double) vettAD.elementAt(41)).doubleValue() <= 50.)
      {
        vettAD.addElement(new Double(2.));
      }
      else if ( ( (Double) vettAD.elementAt(41)).doubleValue() > 50.
               && ( (Double) vettAD.elementAt(41)).doubleValue() <= 75.)
      {
        vettAD.addElement(new Double(3.));
      }
      else if ( ( (Double) vettAD.elementAt(41)).doubleValue() > 75.)
      {
        vettAD.addElement(new Double(4.));
      }
      // Index 43: the D04701 + D04801 + D04901 share, unbanded, so index 44 follows directly.
      if (D04401 <= PTARIF && TOTCLI != 0.)
      {
        vettAD.addElement(new Double( (getDoubleValue("D00901") + getDoubleValue("D01101") +
                                      getDoubleValue("D01201")) * (100. - PERCRD) *
                                     (getDoubleValue("D04701") + getDoubleValue("D04801") + getDoubleValue("D04901")) /
                                     (getDoubleValue("D04501") + getDoubleValue("D04601") + getDoubleValue("D04701") + getDoubleValue("D04801") + getDoubleValue("D04901") + getDoubleValue("D05001") + getDoubleValue("D05101") + getDoubleValue("D05201") + getDoubleValue("D05301") + getDoubleValue("D05401")) / 100.));
      }
      else
      {
        vettAD.addElement(new Double(0.));
      }
      // Index 44: the D05201 + D05301 share for the fifth group, also unbanded.
      if (D04401 <= PTARIF && TOTCLI != 0.)
      {
        vettAD.addElement(new Double( (getDoubleValue("D00901") + getDoubleValue("D01101") +
                                      getDoubleValue("D01201")) * (100. - PERCRD) *
                                     (getDoubleValue("D05201") + getDoubleValue("D05301")) /
                                     (getDoubleValue("D04501") + getDoubleValue("D04601") + getDoubleValue("D04701") + getDoubleValue("D04801") + getDoubleValue("D04901") + getDoubleValue("D05001") + getDoubleValue("D05101") + getDoubleValue("D05201") + getDoubleValue("D05301") + getDoubleValue("D05401")) / 100.));
      }
      else
      {
        vettAD.addElement(new Double(0.));
      }
      // Index 45: the fifth group's above-PTARIF amount; the next cascade reads it as index 45.
      if (D04401 <= PTARIF)
      {
        vettAD.addElement(new Double(0.));
      }
      else
      {
        vettAD.addElement(new Double( (getDoubleValue("D00901") + getDoubleValue("D01101") +
                                      getDoubleValue("D01201")) * (100. - PERCRD) / 100));
      }
      // Index 46 bands index 45.
      if ( ( (Double) vettAD.elementAt(45)).doubleValue() == 0.)
      {
        vettAD.addElement(new Double(0.));
      }
      else if ( ( (Double) vettAD.elementAt(45)).doubleValue() > 0.
               && ( (Double) vettAD.elementAt(45)).doubleValue() <= 25.)
      {
        vettAD.addElement(new Double(1.));
      }
      else if ( ( (Double) vettAD.elementAt(45)).doubleValue() > 25.
               && ( (Double) vettAD.elementAt(45)).doubleValue() <= 50.)
      {
        vettAD.addElement(new Double(2.));
      }
      else if ( ( (Double) vettAD.elementAt(45)).doubleValue() > 50.
               && ( (Double) vettAD.elementAt(45)).doubleValue() <= 75.)
      {
        vettAD.addElement(new Double(3.));
      }
      else if ( ( (Double) vettAD.elementAt(45)).doubleValue() > 75.)
      {
        vettAD.addElement(new Double(4.));
      }
      // Index 47: the fifth group's PERCRD part.
      vettAD.addElement(new Double( (getDoubleValue("D00901") + getDoubleValue("D01101") +
                                     getDoubleValue("D01201")) * (100 - (p * Math.abs(PTARIF - D04401))) / 100
                                   ));
      // Index 48 bands index 47 and closes the fifth group.
      if ( ( (Double) vettAD.elementAt(47)).doubleValue() == 0.)
      {
        vettAD.addElement(new Double(0.));
      }
      else if ( ( (Double) vettAD.elementAt(47)).doubleValue() > 0.
               && ( (Double) vettAD.elementAt(47)).doubleValue() <= 25.)
      {
        vettAD.addElement(new Double(1.));
      }
      else if ( ( (Double) vettAD.elementAt(47)).doubleValue() > 25.
               && ( (Double) vettAD.elementAt(47)).doubleValue() <= 50.)
      {
        vettAD.addElement(new Double(2.));
      }
      else if ( ( (Double) vettAD.elementAt(47)).doubleValue() > 50.
               && ( (Double) vettAD.elementAt(47)).doubleValue() <= 75.)
      {
        vettAD.addElement(new Double(3.));
      }
      else if ( ( (Double) vettAD.elementAt(47)).doubleValue() > 75.)
      {
        vettAD.addElement(new Double(4.));
      }
      // Indices 49 to 55 cover the sixth group, D01001 + D03001, split in two: the eight TOTCLI
      // fields other than D05201 and D05301 at index 49 and those two at 53, with the above-PTARIF
      // amount at 51 and the PERCRD part at 54. Only 49, 51 and 54 get bands.
      if (D04401 <= PTARIF && TOTCLI != 0.)
      {
        vettAD.addElement(new Double( (getDoubleValue("D01001") + getDoubleValue("D03001")) * (100. - PERCRD) *
                                     (getDoubleValue("D04501") + getDoubleValue("D04601") + getDoubleValue("D04701") + getDoubleValue("D04801") + getDoubleValue("D04901") + getDoubleValue("D05001") + getDoubleValue("D05101") + getDoubleValue("D05401")) /
                                     (getDoubleValue("D04501") + getDoubleValue("D04601") + getDoubleValue("D04701") + getDoubleValue("D04801") + getDoubleValue("D04901") + getDoubleValue("D05001") + getDoubleValue("D05101") + getDoubleValue("D05201") + getDoubleValue("D05301") + getDoubleValue("D05401")) / 100.));
      }
      else
      {
        vettAD.addElement(new Double(0.));
      }
      // Index 50 bands index 49.
      if ( ( (Double) vettAD.elementAt(49)).doubleValue() == 0.)
      {
        vettAD.addElement(new Double(0.));
      }
      else if ( ( (Double) vettAD.elementAt(49)).doubleValue() > 0.
               && ( (Double) vettAD.elementAt(49)).doubleValue() <= 25.)
      {
        vettAD.addElement(new Double(1.));
      }
      else if ( ( (Double) vettAD.elementAt(49)).doubleValue() > 25.
               && ( (Double) vettAD.elementAt(49)).doubleValue() <= 50.)
      {
        vettAD.addElement(new Double(2.));
      }
      else if ( ( (Double) vettAD.elementAt(49)).doubleValue() > 50.
               && ( (Double) vettAD.elementAt(49)).doubleValue() <= 75.)
      {
        vettAD.addElement(new Double(3.));
      }
      else if ( ( (Double) vettAD.elementAt(49)).doubleValue() > 75.)
      {
        vettAD.addElement(new Double(4.));
      }
      // Index 51: the sixth group's above-PTARIF amount.
      if (D04401 <= PTARIF)
      {
        vettAD.addElement(new Double(0.));
      }
      else
      {
        vettAD.addElement(new Double( (getDoubleValue("D01001") + getDoubleValue("D03001")) * (100. - PERCRD) / 100
                                     ));
      }
      // Index 52 bands index 51.
      if ( ( (Double) vettAD.elementAt(51)).doubleValue() == 0.)
      {
        vettAD.addElement(new Double(0.));
      }
      else if ( ( (Double) vettAD.elementAt(51)).doubleValue() > 0.
               && ( (Double) vettAD.elementAt(51)).doubleValue() <= 25.)
      {
        vettAD.addElement(new Double(1.));
      }
      else if ( ( (Double) vettAD.elementAt(51)).doubleValue() > 25.
               && ( (Double) vettAD.elementAt(51)).doubleValue() <= 50.)
      {
        vettAD.addElement(new Double(2.));
      }
      else if ( ( (Double) vettAD.elementAt(51)).doubleValue() > 50.
               && ( (Double) vettAD.elementAt(51)).doubleValue() <= 75.)
      {
        vettAD.addElement(new Double(3.));
      }
      else if ( ( (Double) vettAD.elementAt(51)).doubleValue() > 75.)
      {
        vettAD.addElement(new Double(4.));
      }
      // Index 53: the sixth group's D05201 + D05301 share, unbanded.
      if (D04401 <= PTARIF && TOTCLI != 0.)
      {
        vettAD.addElement(new Double( (getDoubleValue("D01001") + getDoubleValue("D03001")) * (100. - PERCRD) *
                                     (getDoubleValue("D05201") + getDoubleValue("D05301")) /
                                     (getDoubleValue("D04501") + getDoubleValue("D04601") + getDoubleValue("D04701") + getDoubleValue("D04801") + getDoubleValue("D04901") + getDoubleValue("D05001") + getDoubleValue("D05101") + getDoubleValue("D05201") + getDoubleValue("D05301") + getDoubleValue("D05401")) / 100.));
      }
      else
      {
        vettAD.addElement(new Double(0.));
      }
      // Index 54: the sixth group's PERCRD part.
      vettAD.addElement(new Double( (getDoubleValue("D01001") + getDoubleValue("D03001")) * (100 - (p * Math.abs(PTARIF - D04401))) / 100
                                   ));

      // Index 55 bands index 54 and ends the group section.
      if ( ( (Double) vettAD.elementAt(54)).doubleValue() == 0.)
      {
        vettAD.addElement(new Double(0.));
      }
      else if ( ( (Double) vettAD.elementAt(54)).doubleValue() > 0.
               && ( (Double) vettAD.elementAt(54)).doubleValue() <= 25.)
      {
        vettAD.addElement(new Double(1.));
      }
      else if ( ( (Double) vettAD.elementAt(54)).doubleValue() > 25.
               && ( (Double) vettAD.elementAt(54)).doubleValue() <= 50.)
      {
        vettAD.addElement(new Double(2.));
      }
      else if ( ( (Double) vettAD.elementAt(54)).doubleValue() > 50.
               && ( (Double) vettAD.elementAt(54)).doubleValue() <= 75.)
      {
        vettAD.addElement(new Double(3.));
      }
      else if ( ( (Double) vettAD.elementAt(54)).doubleValue() > 75.)
      {
        vettAD.addElement(new Double(4.));
      }
      // Index 56 starts a second pattern. The largest of the six group sums, this time with D01901
      // in the fourth, is squared, divided by 100 and taken from 100, giving a weight of 100 at a
      // maximum of 0, 75 at 50 and 0 at 100; a maximum above 100 makes it negative. That weight
      // takes the place of the group amount in the D04501-share formula. Example: a maximum of 60
      // gives 100 - 36 = 64; with 100 - PERCRD of 40 and a D04501 share of 25 out of 100 the entry
      // is 64 * 10 / 100 = 6.4.
      if (D04401 <= PTARIF && TOTCLI != 0.)
      {
        vettAD.addElement(new Double( (100 - Math.pow(Math.max(getDoubleValue("D02401") + getDoubleValue("D02501"),
          Math.max(getDoubleValue("D00301") + getDoubleValue("D00801") +
                   getDoubleValue("D02301"),
                   Math.max(getDoubleValue("D00101") +
                            getDoubleValue("D00201") +
                            getDoubleValue("D00401") +
                            getDoubleValue("D00501") +
                            getDoubleValue("D00601") +
                            getDoubleValue("D00701"),
                            Math.max(getDoubleValue("D01401") +
                                     getDoubleValue("D01501") +
                                     getDoubleValue("D01601") +
                                     getDoubleValue("D01701") +
                                     getDoubleValue("D01801") +
                                     getDoubleValue("D01901") +
                                     getDoubleValue("D02001") +
                                     getDoubleValue("D02201"),
                                     Math.max(getDoubleValue("D00901") +
              getDoubleValue("D01101") +
              getDoubleValue("D01201"),
              getDoubleValue("D01001") +
              getDoubleValue("D03001")))))), 2) / 100) *
                                     ((100. - PERCRD) * getDoubleValue("D04501") /
                                     (getDoubleValue("D04501") + getDoubleValue("D04601") + getDoubleValue("D04701") + getDoubleValue("D04801") + getDoubleValue("D04901") + getDoubleValue("D05001") + getDoubleValue("D05101") + getDoubleValue("D05201") + getDoubleValue("D05301") + getDoubleValue("D05401"))) / 100.));
      }
      else
      {
        vettAD.addElement(new Double(0.));
      }
      // Index 57 is a 0/1 flag rather than a band: 1 only when index 56 is strictly above 50, so
      // 6.4 gives 0 and exactly 50 also gives 0.
      if ( ( (Double) vettAD.elementAt(56)).doubleValue() > 50.)
      {
        vettAD.addElement(new Double(1.));
      }
      else
      {
        vettAD.addElement(new Double(0.));
      }
      // Index 58: the same weight with the seven-field share used at index 5.
      if (D04401 <= PTARIF && TOTCLI != 0.)
      {
        vettAD.addElement(new Double( (100 -
                                      Math.pow(Math.max(getDoubleValue("D02401") +
          getDoubleValue("D02501"),
          Math.max(getDoubleValue("D00301") + getDoubleValue("D00801") +
                   getDoubleValue("D02301"),
                   Math.max(getDoubleValue("D00101") +
                            getDoubleValue("D00201") +
                            getDoubleValue("D00401") +
                            getDoubleValue("D00501") +
                            getDoubleValue("D00601") +
                            getDoubleValue("D00701"),
                            Math.max(getDoubleValue("D01401") +
                                     getDoubleValue("D01501") +
                                     getDoubleValue("D01601") +
                                     getDoubleValue("D01701") +
                                     getDoubleValue("D01801") +
                                     getDoubleValue("D01901") +
                                     getDoubleValue("D02001") +
                                     getDoubleValue("D02201"),
                                     Math.max(getDoubleValue("D00901") +
              getDoubleValue("D01101") +
              getDoubleValue("D01201"),
              getDoubleValue("D01001") +
              getDoubleValue("D03001")))))), 2) / 100) *
                                      ((100. - PERCRD) *
                                      (getDoubleValue("D04601") + getDoubleValue("D04701") + getDoubleValue("D04801") + getDoubleValue("D04901") + getDoubleValue("D05001") + getDoubleValue("D05101") + getDoubleValue("D05401")) /
                                      (getDoubleValue("D04501") + getDoubleValue("D04601") + getDoubleValue("D04701") + getDoubleValue("D04801") + getDoubleValue("D04901") + getDoubleValue("D05001") + getDoubleValue("D05101") + getDoubleValue("D05201") + getDoubleValue("D05301") + getDoubleValue("D05401"))) / 100.));
      }
      else
      {
        vettAD.addElement(new Double(0.));
      }
      // Index 59 flags index 58 above 50.
      if ( ( (Double) vettAD.elementAt(58)).doubleValue() > 50.)
      {
        vettAD.addElement(new Double(1.));
      }
      else
      {
        vettAD.addElement(new Double(0.));
      }
      // Index 60: the weight with the D05201 + D05301 share.
      if (D04401 <= PTARIF && TOTCLI != 0.)
      {
        vettAD.addElement(new Double( (100 -
                                      Math.pow(Math.max(getDoubleValue("D02401") +
          getDoubleValue("D02501"),
          Math.max(getDoubleValue("D00301") + getDoubleValue("D00801") +
                   getDoubleValue("D02301"),
                   Math.max(getDoubleValue("D00101") +
                            getDoubleValue("D00201") +
                            getDoubleValue("D00401") +
                            getDoubleValue("D00501") +
                            getDoubleValue("D00601") +
                            getDoubleValue("D00701"),
                            Math.max(getDoubleValue("D01401") +
                                     getDoubleValue("D01501") +
                                     getDoubleValue("D01601") +
                                     getDoubleValue("D01701") +
                                     getDoubleValue("D01801") +
                                     getDoubleValue("D01901") +
                                     getDoubleValue("D02001") +
                                     getDoubleValue("D02201"),
                                     Math.max(getDoubleValue("D00901") +
              getDoubleValue("D01101") +
              getDoubleValue("D01201"),
              getDoubleValue("D01001") +
              getDoubleValue("D03001")))))), 2) / 100) *
                                      ((100. - PERCRD) *
                                      (getDoubleValue("D05201") + getDoubleValue("D05301")) /
                                      (getDoubleValue("D04501") + getDoubleValue("D04601") + getDoubleValue("D04701") + getDoubleValue("D04801") + getDoubleValue("D04901") + getDoubleValue("D05001") + getDoubleValue("D05101") + getDoubleValue("D05201") + getDoubleValue("D05301") + getDoubleValue("D05401"))) / 100.));
      }
      else
      {
        vettAD.addElement(new Double(0.));
      }
      // Index 61 flags index 60 above 50.
      if ( ( (Double) vettAD.elementAt(60)).doubleValue() > 50.)
      {
        vettAD.addElement(new Double(1.));
      }
      else
      {
        vettAD.addElement(new Double(0.));
      }
      // Index 62: the weight times (100 - PERCRD) / 100 when D04401 is above PTARIF and 0
      // otherwise, following index 9.
      if (D04401 <= PTARIF)
      {
        vettAD.addElement(new Double(0.));
      }
      else
      {
        vettAD.addElement(new Double( (100 -
                                      Math.pow(Math.max(getDoubleValue("D02401") +
          getDoubleValue("D02501"),
          Math.max(getDoubleValue("D00301") + getDoubleValue("D00801") +
                   getDoubleValue("D02301"),
                   Math.max(getDoubleValue("D00101") +
                            getDoubleValue("D00201") +
                            getDoubleValue("D00401") +
                            getDoubleValue("D00501") +
                            getDoubleValue("D00601") +
                            getDoubleValue("D00701"),
                            Math.max(getDoubleValue("D01401") +
                                     getDoubleValue("D01501") +
                                     getDoubleValue("D01601") +
                                     getDoubleValue("D01701") +
                                     getDoubleValue("D01801") +
                                     getDoubleValue("D01901") +
                                     getDoubleValue("D02001") +
                                     getDoubleValue("D02201"),
                                     Math.max(getDoubleValue("D00901") +
              getDoubleValue("D01101") +
              getDoubleValue("D01201"),
              getDoubleValue("D01001") +
              getDoubleValue("D03001")))))), 2) / 100) *
                                      (100. - PERCRD) /
                                      100));
      }
      // Index 63 flags index 62 above 50.
      if ( ( (Double) vettAD.elementAt(62)).doubleValue() > 50.)
      {
        vettAD.addElement(new Double(1.));
      }
      else
      {
        vettAD.addElement(new Double(0.));
      }
      // Index 64: the weight times PERCRD / 100, appended for every D04401. Example: a maximum of
      // 60 with D04401 of 50 gives PERCRD 100, so the entry is 64 and its flag 1; D04401 of 30
      // gives 64 * 60 / 100 = 38.4 and flag 0.
      vettAD.addElement(new Double( (100 - Math.pow(Math.max(getDoubleValue("D02401") + getDoubleValue("D02501"),
        Math.max(getDoubleValue("D00301") + getDoubleValue("D00801") +
                 getDoubleValue("D02301"),
                 Math.max(getDoubleValue("D00101") + getDoubleValue("D00201") +
                          getDoubleValue("D00401") +
                          getDoubleValue("D00501") + getDoubleValue("D00601") +
                          getDoubleValue("D00701"),
                          Math.max(getDoubleValue("D01401") +
                                   getDoubleValue("D01501") +
                                   getDoubleValue("D01601") +
                                   getDoubleValue("D01701") +
                                   getDoubleValue("D01801") +
                                   getDoubleValue("D01901") +
                                   getDoubleValue("D02001") +
                                   getDoubleValue("D02201"),
                                   Math.max(getDoubleValue("D00901") +
                                            getDoubleValue("D01101") +
                                            getDoubleValue("D01201"),
                                            getDoubleValue("D01001") +
                                            getDoubleValue("D03001")))))), 2) / 100) *
                                     (100 - (p * Math.abs(PTARIF - D04401))) /
                                     100));
      // Index 65 flags index 64; like every flag, it reads the entry appended just before it.
      if ( ( (Double) vettAD.elementAt(64)).doubleValue() > 50.)
      {
        vettAD.addElement(new Double(1.));
      }
      else
      {
        vettAD.addElement(new Double(0.));
      }
      // Indices 66 to 68 pass D01901, D06001 and D06901 through unchanged, ending the vector at 69
      // entries when every cascade matched.
      vettAD.addElement(new Double(getDoubleValue("D01901")));
      vettAD.addElement(new Double(getDoubleValue("D06001")));
      vettAD.addElement(new Double(getDoubleValue("D06901")));

    }
    catch (Exception e)
    {
      // Logs the exception and falls through to the return, so the caller gets whatever entries
      // were appended before the failure and cannot assume the full length.
      MetodiUtili.logEccezioni(e);
    }

    // Returned after a caught exception as well; a failure before the first append yields an empty
    // vector.
    return vettAD;
  }

  /**
   * Builds the regression variables in a fixed order that is read by position: 34 elements. An
   * exception ends the run.
   */
  public Vector getRegressione()
  {
    // Filled only by appends, so each value's index follows the order below: 0 to 6 cost and
    // person inputs, 7 to 17 capped Cv, 18 to 21 territorial values, 22 to 33 D fields scaled by
    // Cv.
    Vector vettREG = new Vector();
    try
    {
      // Two territorial arrays are requested, one from comtr.txt for B00401 and one from
      // sm21ter.txt for four B fields, with different final flags. Only elements 0, 2, 3 and 4 are
      // read below, so each array needs at least five elements or the read throws and the run
      // stops at the catch.
      double TERPOND1[] = getClustersTerritoriali("comtr.txt",
                                                  new String[] {"B00401"},
                                                  false, false);
      // Each array goes to impostaTerrPonderata with its own number, 1 or 2, right after it is
      // built and before any of its elements is read.
      impostaTerrPonderata(TERPOND1, 1);
      double TERPOND2[] = getClustersTerritoriali("sm21ter.txt",
                                                  new String[] {"B00401",
                                                  "B00501", "B00701",
                                                  "B01001"}, false, true);
      impostaTerrPonderata(TERPOND2, 2);
      // n1 and n2 come from getUnitaLocaliCompilate for the same field lists as the two
      // territorial arrays and serve as divisors for the matching territorial entries.
      double n1 = getUnitaLocaliCompilate(new String[] {"B00401"});
      double n2 = getUnitaLocaliCompilate(new String[] {"B00401", "B00501",
          "B00701", "B01001"});
      // Cv is read once and reused in the first entry, the eleven caps, the four territorial
      // entries and the twelve scaled D fields.
      double Cv = CalcoliUtili.getCvCond(posizione);
      // Each of the five figures is passed to setValueInGericoModel under its own name right after
      // it is computed, as well as being appended below.
      setValueInGericoModel("Cv", Cv);
      double CostoProdSer = CalcoliUtili.getCostoProduzioneServizi(posizione);
      setValueInGericoModel("CostoProdSer", CostoProdSer);
      double SpeseAcqSer = CalcoliUtili.getSpeseAcquistiServizi(posizione);
      setValueInGericoModel("SpeseAcqSer", SpeseAcqSer);
      // Read with the static CalcoliUtili.getDoubleValue by key and posizione, not with the
      // inherited single-argument getDoubleValue used elsewhere.
      double Beni = CalcoliUtili.getDoubleValue("VAL_BENI_STRUM", posizione);
      setValueInGericoModel("Beni", Beni);
      double SpeseLavDip = CalcoliUtili.calcolaAbbattimentoF12(posizione);
      setValueInGericoModel("SpeseLavDip", SpeseLavDip);
      // Index 0: Cv itself, followed by the service total, Beni and SpeseLavDip at indices 1 to 3.
      vettREG.addElement(new Double(Cv));
      // Index 1 is the sum of the two service figures, not either one alone.
      vettREG.addElement(new Double(CostoProdSer + SpeseAcqSer));
      vettREG.addElement(new Double(Beni));
      vettREG.addElement(new Double(SpeseLavDip));
      // Indices 4 to 6: getSociNew, getColNew and getSociFam, each called with 3.
      vettREG.addElement(new Double(getSociNew(3)));
      vettREG.addElement(new Double(getColNew(3)));
      vettREG.addElement(new Double(getSociFam(3)));
      // Indices 7 to 17 cap Cv at eleven rising thresholds from 45000 to 250000. Example: Cv of
      // 100000 gives 45000, 70000, 80000, 90000 and then 100000 for every cap from 110000 up; the
      // difference between neighbouring entries is the part of Cv falling between those two
      // thresholds.
      vettREG.addElement(new Double(Math.min(Cv, 45000)));
      vettREG.addElement(new Double(Math.min(Cv, 70000)));
      vettREG.addElement(new Double(Math.min(Cv, 80000)));
      vettREG.addElement(new Double(Math.min(Cv, 90000)));
      vettREG.addElement(new Double(Math.min(Cv, 110000)));
      vettREG.addElement(new Double(Math.min(Cv, 120000)));
      vettREG.addElement(new Double(Math.min(Cv, 140000)));
      vettREG.addElement(new Double(Math.min(Cv, 170000)));
      vettREG.addElement(new Double(Math.min(Cv, 190000)));
      vettREG.addElement(new Double(Math.min(Cv, 210000)));
      vettREG.addElement(new Double(Math.min(Cv, 250000)));
      // Indices 18 and 19 divide by n1; when n1 is 0 the entry is 0 rather than infinity or NaN.
      if (n1 == 0)
      {
        vettREG.addElement(new Double(0));
      }
      else
      {
        // Example: Cv of 100000, TERPOND1[0] + TERPOND1[3] of 1 and n1 of 2 give 50000.
        vettREG.addElement(new Double(Cv * (TERPOND1[0] + TERPOND1[3]) / n1));
      }
      // Index 19 uses elements 2 and 4 of the same array under the same guard.
      if (n1 == 0)
      {
        vettREG.addElement(new Double(0));
      }
      else
      {
        vettREG.addElement(new Double(Cv * (TERPOND1[2] + TERPOND1[4]) / n1));
      }
      // Indices 20 and 21 repeat the pattern with TERPOND2 and n2, each guarded against n2 of 0.
      if (n2 == 0)
      {
        vettREG.addElement(new Double(0));
      }
      else
      {
        vettREG.addElement(new Double(Cv * (TERPOND2[0] + TERPOND2[3]) / n2));
      }
      if (n2 == 0)
      {
        vettREG.addElement(new Double(0));
      }
      else
      {
        vettREG.addElement(new Double(Cv * (TERPOND2[2] + TERPOND2[4]) / n2));
      }
      // Indices 22 to 33 scale twelve D fields by Cv / 100, so a field of 20 with Cv of 100000
      // gives 20000. Several of these fields are also part of the product-group sums in getAD.
      vettREG.addElement(new Double(getDoubleValue("D08101") * Cv / 100));
      vettREG.addElement(new Double(getDoubleValue("D06501") * Cv / 100));
      vettREG.addElement(new Double(getDoubleValue("D00401") * Cv / 100));
      vettREG.addElement(new Double(getDoubleValue("D00601") * Cv / 100));
      vettREG.addElement(new Double(getDoubleValue("D00701") * Cv / 100));
      vettREG.addElement(new Double(getDoubleValue("D00301") * Cv / 100));
      vettREG.addElement(new Double(getDoubleValue("D00801") * Cv / 100));
      vettREG.addElement(new Double(getDoubleValue("D01101") * Cv / 100));
      vettREG.addElement(new Double(getDoubleValue("D01001") * Cv / 100));
      vettREG.addElement(new Double(getDoubleValue("D03001") * Cv / 100));
      vettREG.addElement(new Double(getDoubleValue("D01401") * Cv / 100));
      vettREG.addElement(new Double(getDoubleValue("D01601") * Cv / 100));

    }
    catch (Exception e)
    {
      // Logs and falls through, so a failure partway returns fewer than 34 entries; nothing here
      // undoes the setValueInGericoModel calls already made.
      MetodiUtili.logEccezioni(e);
    }

    // Returned in every case, empty if the failure came before the first append.
    return vettREG;
  }

}
