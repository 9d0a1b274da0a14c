/*
 * Builds the ordered Double vectors for group analysis and regression from one position table, and
 * lists thirteen fixed group descriptions. getAD mostly passes fields through or sums them, with
 * one conditional element and one percentage-scaled total. getRegressione first sets the inherited
 * territorial state (terrCoerenza and the weighted territory array), then derives cost and
 * equipment terms, stores some totals in the model, and ends with two terms weighted by territory
 * and divided by the count of compiled local units. Both methods catch and log any exception, then
 * return whatever was built so far.
 */
package zallavo.IDTE.studi2009.gericomotore.calcolo;

import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;
import zallavo.IDTE.studi2009.utility.MetodiUtili;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Keeps no fields of its own; all input comes from the table given to the Calcolo constructor.
 */
public class CalcoloTG79U extends Calcolo {


    public CalcoloTG79U( Hashtable posizione) {
        super(posizione);
    }

    /**
     * Exceptions end the run rather than being thrown, despite the throws clause.
     */
    public Vector getAD() throws Exception {
        Vector variabiliAD = new Vector();
        try {
            // The key is used exactly as written, spaces included.
            variabiliAD.addElement(new Double(getDoubleValue("NUOVA VARIABILE_4")));
            double variabile;
            // The second element is Z00501 only when E02601 is positive and the seven E fields sum
            // to exactly 0; otherwise it is 0.
            if ((getDoubleValue("E02601") > 0) &&
                (getDoubleValue("E01901") + getDoubleValue("E02001") +
                 getDoubleValue("E02101") + getDoubleValue("E02201") +
                 getDoubleValue("E02301") + getDoubleValue("E02401") +
                 getDoubleValue("E02501") ==0))
           variabile = getDoubleValue("Z00501");
            else
                variabile = 0;
                // Only the assignment above belongs to the else. This line and every line after it
                // run whichever branch was taken.
                variabiliAD.addElement(new Double(variabile));
                variabiliAD.addElement(new Double(getDoubleValue("NUOVA VARIABILE_3")));
                variabiliAD.addElement(new Double(getDoubleValue("Z00501")));
                variabiliAD.addElement(new Double(getDoubleValue("D00801") + getDoubleValue("D00901")));
                variabiliAD.addElement(new Double(getDoubleValue("D01201")));
                variabiliAD.addElement(new Double(getDoubleValue("Z00401")));
                variabiliAD.addElement(new Double(getDoubleValue("D02001")));
                variabiliAD.addElement(new Double(getDoubleValue("NUOVA VARIABILE_2")));
                variabiliAD.addElement(new Double(getDoubleValue("E00101") + getDoubleValue("E00201") + getDoubleValue(
                                "E00301") + getDoubleValue("E00401") + getDoubleValue("E00501") + getDoubleValue("E01001")));
                variabiliAD.addElement(new Double(getDoubleValue("E01101")));
                variabiliAD.addElement(new Double(getDoubleValue("E01601") + getDoubleValue("E01701")));
                variabiliAD.addElement(new Double
                                       (getDoubleValue("E01901") + getDoubleValue("E02001") + getDoubleValue("E02101") +
                                        getDoubleValue("E02201")));
                variabiliAD.addElement(new Double(getDoubleValue("E02301") + getDoubleValue("E02401") + getDoubleValue(
                                "E02501")));
                variabiliAD.addElement(new Double(getDoubleValue("E00601")));
                variabiliAD.addElement(new Double(getDoubleValue("E00701") + getDoubleValue("E00801") + getDoubleValue(
                                "E00901")));
                variabiliAD.addElement(new Double(getDoubleValue("E02601")));
                // Ten fields are summed and then scaled by D01801 as a percentage: a sum of 2000
                // with D01801=15 gives 300.
                variabile =
                                getDoubleValue("NUOVA VARIABILE_1") + getDoubleValue("NUOVA VARIABILE_2")
                                + getDoubleValue("Z00501") + getDoubleValue("NUOVA VARIABILE_3") +
                                getDoubleValue("NUOVA VARIABILE_4")
                                + getDoubleValue("D00501") + getDoubleValue("D00601") + getDoubleValue("D00801") +
                                getDoubleValue("D00901")
                                + getDoubleValue("Z00401");
                variabiliAD.addElement(new Double((variabile * getDoubleValue("D01801")) / 100D));
                variabiliAD.addElement(new Double(getDoubleValue("D04001")));
                variabiliAD.addElement(new Double(getDoubleValue("E01201") + getDoubleValue("E01301") + getDoubleValue(
                                "E01401") + getDoubleValue("E01501")));
            }

        catch (Exception e) {
            MetodiUtili.logEccezioni(e);
          
        }
        return variabiliAD;
    }

    /**
     * Returns a new thirteen-entry array on each call.
     */
    public String[] getDescrizioniGruppiOmogenei() {
        return new String[] {
                        "Imprese di noleggio di motocicli, ciclomotori e biciclette",
                        "Imprese di noleggio di autoveicoli",
                        "Imprese di noleggio con conducente di imbarcazioni",
                        "Imprese di noleggio di gommoni, pedalo' e canoe",
                        "Imprese di noleggio di camper/roulotte",
                        "Imprese di noleggio con conducente di autoveicoli",
                        "Imprese di grandi dimensioni operanti nel noleggio di autoveicoli",
                        "Imprese di noleggio di imbarcazioni a vela",
                        "Imprese di noleggio di veicoli commerciali",
                        "Imprese di noleggio di imbarcazioni a motore",
                        "Imprese di noleggio a medio e lungo termine di autoveicoli",
                        "Imprese di noleggio di autoveicoli in franchising",
                        "Imprese di noleggio di autovetture particolari per tipo e per marca"};
    }


    /**
     * Returns the regression variables in a fixed order; an exception ends the run.
     */
    public Vector getRegressione() throws Exception {
        Vector variabiliReg = new Vector();
        try {
             // Must run first: it sets the inherited terrCoerenza and the weighted territory state
             // before any element is built.
             String[] campiObbligatori = new String[] {"B00101"};
             terrCoerenza = getCluster("sgprovtr.txt", campiObbligatori, false,true,
                                      2, 5);
             // TERPOND is kept for the last two elements, which read indices 1 and 4. A shorter
             // array would throw there, and the catch would end the vector early.
             double[] TERPOND = getClustersTerritoriali("sgprovtr.txt", campiObbligatori,false, true);
             impostaTerrPonderata(TERPOND);
            double CV_PROD = CalcoliUtili.getCvProdCond(getPosizione());
            variabiliReg.addElement(new Double(CV_PROD));
            setValueInGericoModel("CvProd", CV_PROD);
            setValueInGericoModel("CostoProdSer", CalcoliUtili.getCostoProduzioneServizi(getPosizione()));

            double E_SERVIZ = CalcoliUtili.getSpeseAcquistiServizi(getPosizione());
            
           variabiliReg.addElement(new Double(E_SERVIZ));
           setValueInGericoModel("SpeseAcqSer", E_SERVIZ);

            // A negative CvProd swaps in E_SERVIZ alone instead of the getCvProse result.
            if (CalcoliUtili.getCvProd(getPosizione())<0)
              variabiliReg.addElement(new Double(E_SERVIZ));
            else
              variabiliReg.addElement(new Double(CalcoliUtili.getCvProse(getPosizione())));

            double E_SERVAL = CalcoliUtili.getAltriCostiServizi(getPosizione());
            variabiliReg.addElement(new Double(E_SERVAL));
            double E_SPSDIP = CalcoliUtili.calcolaAbbattimentoF12(getPosizione());
             variabiliReg.addElement(new Double(E_SPSDIP));

             setValueInGericoModel("SpeseLavDip", E_SPSDIP);

             // With E_SERVIZ=1000 and E_SPSDIP=300, CvProd=500 gives 1800. A negative CvProd is
             // ignored, giving 1300.
             if (CalcoliUtili.getCvProd(getPosizione()) < 0) {
                 variabiliReg.addElement(new Double(E_SERVIZ + E_SPSDIP));
             } else {
                 variabiliReg.addElement(new Double(CalcoliUtili.getCvProd(getPosizione()) + E_SERVIZ + E_SPSDIP));
             }

             // A negative amount enters as 0.
             double n = Math.max(CalcoliUtili.getBeniStrumentaliMobili(getPosizione()), 0D);
             variabiliReg.addElement(new Double(n));

             setValueInGericoModel("Beni", CalcoliUtili.getStock(getPosizione()));

             // log10 is applied only to a positive amount. Otherwise the element is 0, which keeps
             // the log undefined case out.
             double stockl = 0D;
             if (CalcoliUtili.getBeniStrumentaliMobili(getPosizione()) > 0D) {
                 stockl = log10(CalcoliUtili.getBeniStrumentaliMobili(getPosizione()));
             }
             variabiliReg.addElement(new Double(stockl));

            
             // The square root is taken only for a positive amount, so 10000 gives 100 and
             // anything else gives 0.
             n =  0D;
              if (CalcoliUtili.getBeniStrumentaliMobili(getPosizione())>0D)
                  n = Math.sqrt(CalcoliUtili.getBeniStrumentaliMobili(getPosizione()));
              variabiliReg.addElement(new Double(n));
             // The 0.4, 0.6 and 0.7 powers follow the same rule: 0 unless the amount is positive.
             // st04 is reused twice further down.
             double st04 = 0D;
             if (CalcoliUtili.getBeniStrumentaliMobili(getPosizione())>0D)
              st04 = CalcoliUtili.getBeniStrumMobiliElevatoA(0.4,getPosizione());
              variabiliReg.addElement(new Double(st04));
             double st06 = 0D;
              if (CalcoliUtili.getBeniStrumentaliMobili(getPosizione())>0D)
              st06 = CalcoliUtili.getBeniStrumMobiliElevatoA(0.6,getPosizione());
              variabiliReg.addElement(new Double(st06));
             double st07 = 0D;
              if (CalcoliUtili.getBeniStrumentaliMobili(getPosizione())>0D)
              st07 = CalcoliUtili.getBeniStrumMobiliElevatoA(0.7,getPosizione());
              variabiliReg.addElement(new Double(st07));
             double stl6m = 0D;
              // When B01201 of the local units matches 1 or 2, the log and 0.4 power terms are
              // repeated. Otherwise these two elements are 0.
              double[] valoriCondizione = new double[]{1D,2D};
              if (confrontaCampoUnitaLocali("B01201", 0, valoriCondizione,campiObbligatori, true))
                 stl6m = stockl;
              variabiliReg.addElement(new Double(stl6m));
             double st046m = 0D;
              if (confrontaCampoUnitaLocali("B01201", 0, valoriCondizione,campiObbligatori, true))
                   st046m = st04;

                variabiliReg.addElement(new Double(st046m));
                variabiliReg.addElement(new Double(CalcoliUtili.getCostoGodBeniTerLocazione(getPosizione())));
                variabiliReg.addElement(new Double(getSociFam(1)));
             double percorkm = getDoubleValue("D02401");
              variabiliReg.addElement(new Double(percorkm));
              // n becomes the count of compiled local units. It is the divisor for the last two
              // elements, guarded against 0.
              n = getUnitaLocaliCompilate(campiObbligatori);
              if (n!=0)
                variabiliReg.addElement(new Double(percorkm*(TERPOND[1]+TERPOND[ 4])/n));
              else
                  variabiliReg.addElement(new Double(0D));
              if (n!=0)
                  variabiliReg.addElement(new Double(st04*(TERPOND[1]+TERPOND[ 4])/n));
              else
                  variabiliReg.addElement(new Double(0D));
        }

        catch (Exception e) {
            // Logs the exception and returns the partial vector, so the throws clause is never
            // exercised from this body.
            MetodiUtili.logEccezioni(e);
           
        }
        return variabiliReg;
    }

}
