/*
 * Builds the same pair of model input vectors for another sector and lists 11 group labels. getAD
 * first derives a staff count and working-time weights from the filing. It then splits that count
 * and several local-unit sums between the share named by percentage D02601 and the rest, and adds
 * grouped percentage fields, for 18 values. getRegressione returns 13 values for tipoReddito 1,
 * built with territorial weights read from "sgprovtr.txt", and 6 values for tipoReddito 2. Both
 * methods log exceptions and return what was built so far.
 */
package zallavo.IDTE.studi2009.gericomotore.calcolo;

import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;
import zallavo.IDTE.studi2009.utility.MetodiUtili;

import java.util.Hashtable;
import java.util.Vector;

public class CalcoloTG94U extends Calcolo {

  public CalcoloTG94U(Hashtable posizione) {
    super(posizione);
  }

  public Vector getAD() {
    Vector<Double> variabiliAD = new Vector<>();
    try {
      double num_add = 0.;
      double app_soci;
      // A00501 becomes the per-member divisor, with 1 used when it is zero so the division below
      // cannot fail.
      if (getDoubleValue("A00501") == 0.)
        app_soci = 1.;
      else
        app_soci = getDoubleValue("A00501");

      // Per-member weights cap hours at 40 and weeks at 45, and a zero weight becomes 1. For
      // example, D05801=60 with A00501=3 gives 20/40=0.5.
      double peso_ore_soci = Math.min(40., getDoubleValue("D05801") / app_soci) / 40.;
      if (peso_ore_soci == 0.) {
        peso_ore_soci = 1.;
      }
      double peso_sett_soci = Math.min(45., getDoubleValue("D05901") / app_soci) / 45.;
      if (peso_sett_soci == 0.) {
        peso_sett_soci = 1.;
      }
      // The individual weights apply the same caps to the totals without dividing. For example,
      // D05801=60 is capped at 40, giving 1.
      double peso_ore = Math.min(40., getDoubleValue("D05801")) / 40.;
      if (peso_ore == 0.) {
        peso_ore = 1.;
      }
      double peso_sett = Math.min(45., getDoubleValue("D05901")) / 45.;
      if (peso_sett == 0.) {
        peso_sett = 1.;
      }
      // Both products are computed up front, but only the tipoReddito 2 branches use them.
      double fatt_cor_ind = peso_ore * peso_sett;
      double fatt_cor_ass = peso_ore_soci * peso_sett_soci;

      // Each tipoReddito and codice fiscale pair uses its own formula, and num_add stays 0 for any
      // other tipoReddito. For example, A00101=156, A00201=156, A00301=1 and percentages summing
      // to 50 give 1+1+1+0.5=3.5 in the first branch. The second branch floors its sum at 1.
      if ( (tipoReddito == 1) && (this.isCodFisc() == true))
        num_add = 1 + (getDoubleValue("A00101") +
                       getDoubleValue("A00201")) / 312. +
            getDoubleValue("A00301") +
            (getDoubleValue("A00602") +
             getDoubleValue("A00702") +
             getDoubleValue("A00802") +
             getDoubleValue("A00902")) / 100.;
      else if ( (tipoReddito == 1) && (this.isCodFisc() == false))
        num_add = Math.max(1,
                           (getDoubleValue("A00101") + getDoubleValue("A00201")) /
                           312. + getDoubleValue("A00301") +
                           (getDoubleValue("A00702") +
                            getDoubleValue("A00802") +
                            getDoubleValue("A00902") +
                            getDoubleValue("A01002") +
                            getDoubleValue("A01102")) / 100. +
                           getDoubleValue("A01201"
            ));
      else if ( (tipoReddito == 2) && (this.isCodFisc() == true))
        num_add = (getDoubleValue("A00101") + getDoubleValue("A00201")) / 312. +
            getDoubleValue("A00301") + fatt_cor_ind;
      else if ( (tipoReddito == 2) && (this.isCodFisc() == false))
        num_add = (getDoubleValue("A00101") + getDoubleValue("A00201")) / 312. +
            getDoubleValue("A00301") + getDoubleValue("A00501") * fatt_cor_ass;

      // quote ripartite secondo la percentuale D02601
      variabiliAD.addElement(new Double(num_add * (100 - getDoubleValue("D02601")) / 100));
      // The first four elements hold the part outside D02601. For example, D02601=30 and num_add=4
      // give 2.8 here and 1.2 in the next group.
      variabiliAD.addElement(new Double(this.getSommaUnitaLocali("B00801") * (100 - getDoubleValue("D02601")) / 100));
      variabiliAD.addElement(new Double(this.getSommaUnitaLocali("B01001") * (100 - getDoubleValue("D02601")) / 100));
      variabiliAD.addElement(new Double(this.getSommaUnitaLocali("B01101") * (100 - getDoubleValue("D02601")) / 100));

      variabiliAD.addElement(new Double(num_add * getDoubleValue("D02601") / 100));
      variabiliAD.addElement(new Double(this.getSommaUnitaLocali("B00801") * getDoubleValue("D02601") / 100));
      // B00901 appears only in this D02601 share group; the complementary group above has no
      // matching element.
      variabiliAD.addElement(new Double(this.getSommaUnitaLocali("B00901") * getDoubleValue("D02601") / 100));
      variabiliAD.addElement(new Double(this.getSommaUnitaLocali("B01001") * getDoubleValue("D02601") / 100));
      variabiliAD.addElement(new Double(this.getSommaUnitaLocali("B01101") * getDoubleValue("D02601") / 100));

      // Eight percentage fields are summed and scaled by the complement of Z01201. For example, a
      // total of 60 with Z01201=25 gives 45.
      variabiliAD.addElement(new Double(
          (getDoubleValue("D00701") +
           getDoubleValue("D00801") +
           getDoubleValue("D00901") +
           getDoubleValue("D01001") +
           getDoubleValue("D01401") +
           getDoubleValue("D01501") +
           getDoubleValue("D01601") +
           getDoubleValue("D01801")) * (100 - getDoubleValue("Z01201")) / 100));

      variabiliAD.addElement(new Double(getDoubleValue("D01101")));
      variabiliAD.addElement(new Double(
          getDoubleValue("D01201") +
          getDoubleValue("D01301") +
          getDoubleValue("D01701") +
          getDoubleValue("D02501")));
      variabiliAD.addElement(new Double(getDoubleValue("D01901")));
      variabiliAD.addElement(new Double(
          getDoubleValue("D02001") +
          getDoubleValue("D02101") +
          getDoubleValue("D02201") +
          getDoubleValue("D02301")));

      // D02601 and Z01201 are also passed raw, as indices 14 and 17.
      variabiliAD.addElement(new Double(getDoubleValue("D02601")));
      variabiliAD.addElement(new Double(
          getDoubleValue("D02401") +
          getDoubleValue("D02701") + getDoubleValue("D02801")));
      variabiliAD.addElement(new Double(getDoubleValue("D07001")));
      variabiliAD.addElement(new Double(getDoubleValue("Z01201")));

    }
    catch (Exception e) {
      // The exception is only logged, so the vector returned may be shorter than 18.
      MetodiUtili.logEccezioni(e);
    }
    return variabiliAD;
  }

  public String[] getDescrizioniGruppiOmogenei() {
    return new String[] {"Produzioni cinematografiche", "Produzioni televisive", "Produzioni promo-pubblicitarie", "Riprese video di eventi ad uso privato", "Distribuzione di prodotti cinematografici e di video", "Piccole emittenti televisive", "Emittenti televisive di medio-grandi dimensioni", "Emittenti radiofoniche", "Post-produzione", "Contribuenti con offerta di servizi despecializzata", "Imprese di piu\' grandi dimensioni con ampia gamma di servizi"};
  }

  public Vector getRegressione() {
    Vector<Double> VariabiliReg = new Vector<>();
    try {
      if (tipoReddito == 1) {
        // The territorial weights for B00201 are set through impostaTerrPonderata before any
        // element is built. n, the count of filled local units, decides how pro_09, pro_11 and
        // pro_13 are scaled.
        double[] TERPOND = getClustersTerritoriali("sgprovtr.txt", "B00201",
            new String[] {"B00201"}, false, true);
        double TERANAG = getClusterAnagrafico("sgprovtr.txt", "provinciale");

        impostaTerrPonderata(TERPOND);
        double n = getUnitaLocaliCompilate(new String[] {"B00201"});

        //pro_01
        VariabiliReg.addElement(new Double(getSociFam(6)));

        //pro_02
        double cvProd = max(0,CalcoliUtili.getCvProd(posizione)+CalcoliUtili.getEsistenzeUltraArt93(posizione)-CalcoliUtili.getRimanenzeUltraArt93(posizione));
        // cvProd is floored at 0 after adding and subtracting the two art. 93 values.
        VariabiliReg.addElement(new Double(cvProd));

        //pro_03
        double QF_SERVIZI_EURO = CalcoliUtili.getSpeseAcquistiServizi(posizione);
        VariabiliReg.addElement(new Double(QF_SERVIZI_EURO));

        //pro_04
        double QF_SPS_DIP_EURO = CalcoliUtili.getSpeseLavDip(posizione);
        VariabiliReg.addElement(new Double(QF_SPS_DIP_EURO));

        //pro_05
        double AL_NOLI = CalcoliUtili.getAltriCostiServizi(posizione)+CalcoliUtili.getCostoGodBeniTerLocazione(posizione);
        VariabiliReg.addElement(new Double(AL_NOLI));

        //pro_06
        double SERV_AL_NOLI = CalcoliUtili.getSpeseAcquistiServizi(posizione)+CalcoliUtili.getAltriCostiServizi(posizione)+CalcoliUtili.getCostoGodBeniTerLocazione(posizione);
        VariabiliReg.addElement(new Double(SERV_AL_NOLI));

        //pro_07
        double SERV_AL_NOLI_DI = CalcoliUtili.getSpeseAcquistiServizi(posizione)+CalcoliUtili.getAltriCostiServizi(posizione)+CalcoliUtili.getCostoGodBeniTerLocazione(posizione)+CalcoliUtili.getSpeseLavDip(posizione);
        VariabiliReg.addElement(new Double(SERV_AL_NOLI_DI));

        //pro_08
        double STR_04 = Math.max(CalcoliUtili.getBeniStrumentaliMobili(posizione),8000);
        // Asset value is floored at 8000 and raised to 0.4. For example, 100000 gives 100. The
        // next block reads this value back as index 7 and scales it by (TERPOND[1]+TERPOND[4])/n
        // when n>0. It keeps the value unscaled when n is 0 and TERANAG is 2 or 5, and uses 0
        // otherwise.
        VariabiliReg.addElement(new Double(Math.pow(STR_04, 0.4)));

        //pro_09
        if (n > 0)
          VariabiliReg.addElement(new Double(VariabiliReg.elementAt(7).doubleValue() * (TERPOND[1] + TERPOND[4]) / n));
        else if ( (n == 0) && ( (TERANAG == 2) || (TERANAG == 5)))
          VariabiliReg.addElement(new Double(VariabiliReg.elementAt(7).doubleValue()));
        else
          VariabiliReg.addElement(new Double(0.));

        //pro_10
        double STR_05 = Math.max(CalcoliUtili.getBeniStrumentaliMobili(posizione),8000);
        // Same floor with exponent 0.5, so 100000 gives about 316.2. pro_11 reads it as index 9,
        // so inserting an element above would shift these reads.
        VariabiliReg.addElement(new Double(Math.pow(STR_05, 0.5)));

        //pro_11
        if (n > 0)
          VariabiliReg.addElement(new Double(VariabiliReg.elementAt(9).doubleValue() * (TERPOND[1] + TERPOND[4]) / n));
        else if ( (n == 0) && ( (TERANAG == 2) || (TERANAG == 5)))
          VariabiliReg.addElement(new Double(VariabiliReg.elementAt(9).doubleValue()));
        else
          VariabiliReg.addElement(new Double(0.));

        //pro_12
        double STR_06 = Math.max(CalcoliUtili.getBeniStrumentaliMobili(posizione),8000);
        // Exponent 0.6, so 100000 gives 1000. pro_13 reads it as index 11 under the same three-way
        // rule.
        VariabiliReg.addElement(new Double(Math.pow(STR_06, 0.6)));

        //pro_13
        if (n > 0)
          VariabiliReg.addElement(new Double( (double) VariabiliReg.elementAt(
              11) *
                                             (TERPOND[1] + TERPOND[4]) / n));
        else if ( (n == 0) && ( (TERANAG == 2) || (TERANAG == 5)))
          VariabiliReg.addElement(new Double( (double) VariabiliReg.elementAt(
              11)));
        else
          VariabiliReg.addElement(new Double(0.));

      }
      else if (tipoReddito == 2)
          {
        //pro_01
        double STOCK = CalcoliUtili.getValBeniStrumMobG(posizione)-CalcoliUtili.getValBeniStrumMobLocazioneG(posizione) + 10.;
        // Adding 10 keeps the logarithm's argument positive when the two asset values are equal.
        // For example, a difference of 990 gives log10(1000)=3.
        VariabiliReg.addElement(new Double(log10(STOCK)));

        //pro_02
        VariabiliReg.addElement(new Double(CalcoliUtili.getConsumiG(posizione)));

        //pro_03
        VariabiliReg.addElement(new Double(CalcoliUtili.getAltreSpeseG(posizione)));

        //pro_04
        VariabiliReg.addElement(new Double(CalcoliUtili.getSpeseLavDipG(posizione)+CalcoliUtili.getSpeseCoCoCoG(posizione)+CalcoliUtili.getCompensiTerziG(posizione)));

        //pro_05
        VariabiliReg.addElement(new Double(CalcoliUtili.getSpeseLavDipG(posizione)+CalcoliUtili.getSpeseCoCoCoG(posizione)+CalcoliUtili.getCompensiTerziG(posizione)+CalcoliUtili.getAltreSpeseG(posizione)));

        //pro_06
        VariabiliReg.addElement(new Double(CalcoliUtili.getSpeseLavDipG(posizione)+CalcoliUtili.getSpeseCoCoCoG(posizione)+CalcoliUtili.getCompensiTerziG(posizione)+CalcoliUtili.getConsumiG(posizione)+CalcoliUtili.getAltreSpeseG(posizione)));
      }
    }

    catch (Exception e) {
      // Any failure ends the run. The vector is empty if tipoReddito is neither 1 nor 2.
      MetodiUtili.logEccezioni(e);
    }

    // For tipoReddito 1 this holds 13 values and for 2 it holds 6, unless an exception cut the
    // build short.
    return VariabiliReg;
  }


}
