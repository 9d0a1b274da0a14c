/*
 * Computes model inputs for two kinds of income selected by the inherited tipoReddito. For
 * professional income (value 2) the regression uses the reductions from abbattimentiProf;
 * otherwise it uses those from abbattimentiImp. Only the second reduction of each feeds the cost
 * totals. getAD turns two percentages into classes 0–4 and weights D01002 by the largest of a set
 * of shares. Every method catches and logs exceptions, returning zero reductions or shortened
 * vectors, and the two regression branches produce vectors of different lengths.
 */
package zallavo.IDTE.studi2009.gericomotore.calcolo;

import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;
import zallavo.IDTE.studi2009.utility.MetodiUtili;

import java.util.Hashtable;
import java.util.Vector;


public class CalcoloTK26U extends Calcolo{
    /**
     * Hands the table to the base class, whose posizione field the helpers pass to CalcoliUtili.
     */
    public CalcoloTK26U(Hashtable posizione) {
      super(posizione);
    }
    /**
     * Returns two reductions for business income, each floored at 0; a failed lookup ends the run.
     */
    private double[] abbattimentiImp()
    {
            // Index 0 is derived from employee costs and index 1 from production-service costs;
            // each stays 0 unless its difference is positive.
            double abbattimenti[] = {0,0};
            double appo =0;
            try
            {
                 // Employee costs less 20% of X00201: 1000 - 0.2 × 500 gives 900.
                 appo= CalcoliUtili.getSpeseLavDip(posizione)-0.20*getDoubleValue("X00201");
                 if (appo >0) abbattimenti[0] = appo;

		double nSommaB05 = 0.0;
		double nSommaB04 = 0.0;
		// Sums B00401 and B00501 over each multiple form from 0 to the count minus 1; with no
		// forms both sums stay 0.
		int nNumeroQuadri = getNumeroQuadriMultipli();

		for (int i=0; i<nNumeroQuadri; i++)
		{
			nSommaB04 += getDoubleValueQuadroMultiplo("B00401", i);
			nSommaB05 += getDoubleValueQuadroMultiplo("B00501", i);
		}


		double nB54 = nSommaB05+nSommaB04;
                // Cost less X00201 and less 30% of the B sums above X00201: 2000 - 200 - 0.3 ×
                // (1000 - 200) gives 1560.
                appo = CalcoliUtili.getCostoProduzioneServizi(posizione) - getDoubleValue("X00201")-0.30*(nB54 - getDoubleValue("X00201"));
                if (appo >0) abbattimenti[1] = appo;

            }
            catch(Exception e){
                MetodiUtili.logEccezioni(e);
            }
            return abbattimenti;
    }

    /**
     * Same two reductions as the business version, but built from the G variants and third-party
     * compensation.
     */
    private double[] abbattimentiProf() {
      double abbattimenti[] = {
          0, 0};
      try {
        double appo = CalcoliUtili.getSpeseLavDipG(posizione) - 0.20 * getDoubleValue("X00201");
        if (appo > 0) {
          abbattimenti[0] = appo;
        }

        double nSommaB05 = 0.0;
        double nSommaB04 = 0.0;
        int nNumeroQuadri = getNumeroQuadriMultipli();

        for (int i = 0; i < nNumeroQuadri; i++) {
          nSommaB04 += getDoubleValueQuadroMultiplo("B00401", i);
          nSommaB05 += getDoubleValueQuadroMultiplo("B00501", i);

        }
        double nB54 = nSommaB05 + nSommaB04;
        // Compensation 1500, X00201 = 100 and B sums 600 give 1500 - 100 - 0.3 × 500 = 1250.
        double appo1 = CalcoliUtili.getCompensiTerziG(posizione) - getDoubleValue("X00201") - (0.30) * (nB54 - getDoubleValue("X00201"));

        if (appo1 > 0) {
          abbattimenti[1] = appo1;
        }

      }
      catch (Exception e) {
        MetodiUtili.logEccezioni(e);
      }
      return abbattimenti;
    }

    /**
     * The positional content is: class of D01102, class of D01202, both raw values, then the
     * weighted D01002.
     */
    public Vector getAD() throws Exception
    {
            Vector VariabiliAD = new Vector();
            double app1 = 0;
            double app2 = 0;

            try
            {
                app1 = getDoubleValue("D01102");
                app2 = getDoubleValue("D01202");

                // Classes: exactly 0 gives 0, (0, 25] gives 1, (25, 50] gives 2, (50, 75] gives 3,
                // above 75 gives 4. A negative value matches no test, so no class element is added
                // for it.
                if (app1 == 0) VariabiliAD.addElement(new Double(0));
                if ((app1 > 0) && (app1 <= 25)) VariabiliAD.addElement(new Double(1));
                if ((app1 > 25) && (app1 <= 50)) VariabiliAD.addElement(new Double(2));
                if ((app1 > 50) && (app1 <= 75)) VariabiliAD.addElement(new Double(3));
                if (app1 > 75) VariabiliAD.addElement(new Double(4));
                if (app2 == 0) VariabiliAD.addElement(new Double(0));
                if ((app2 > 0) && (app2 <= 25)) VariabiliAD.addElement(new Double(1));
                if ((app2 > 25) && (app2 <= 50)) VariabiliAD.addElement(new Double(2));
                if ((app2 > 50) && (app2 <= 75)) VariabiliAD.addElement(new Double(3));
                if (app2 > 75) VariabiliAD.addElement(new Double(4));
                VariabiliAD.addElement(new Double(app1));
                VariabiliAD.addElement(new Double(app2));

                // The chain keeps the largest of D01901 through D02801; dividing by 100 turns that
                // percentage into a factor, so a maximum of 60 with D01002 = 100 gives 60.
                double d1 = Math.max(getDoubleValue("D01901"), getDoubleValue("D02001"));
                double d2 = Math.max(d1, getDoubleValue("D02101"));
                double d3 = Math.max(d2, getDoubleValue("D02201"));
                double d4 = Math.max(d3, getDoubleValue("D02301"));
                double d5 = Math.max(d4, getDoubleValue("D02401"));
                double d6 = Math.max(d5, getDoubleValue("D02501"));
                double d7 = Math.max(d6, getDoubleValue("D02601"));
                double d8 = Math.max(d7, getDoubleValue("D02701"));
                double GUIDA_OFFERTA = Math.max(d8, getDoubleValue("D02801")) / 100;
                VariabiliAD.addElement(new Double(getDoubleValue("D01002") * GUIDA_OFFERTA));
            }

            catch(Exception e){
                MetodiUtili.logEccezioni(e);
            }
            return VariabiliAD;
    }
    public String[] getDescrizioniGruppiOmogenei() {
      return new String[] {
          "Guide turistiche che presentano una tipologia di offerta prevalente",
          "Contribuenti che presentano una tipologia di offerta diversificata",
          "Accompagnatori turistici incoming", "Accompagnatori turistici outgoing"
      };
    }
    /**
     * The professional branch adds seven elements and the other branch adds two, so a caller must
     * read the result by tipoReddito.
     */
    public Vector getRegressione() throws Exception
    {
            Vector VariabiliReg = new Vector();

            try
            {
                double[] abb = new double[0];
                double ETA_PROF =0;
                if (tipoReddito == 2)
                {

                        abb = abbattimentiProf();
                        double app = CalcoliUtili.getConsumiG(posizione);
                        VariabiliReg.addElement(new Double(app));
                        app = CalcoliUtili.getAltreSpeseG(posizione);
                        VariabiliReg.addElement(new Double(app));
                        // Sum of the nine day counts D01001 through D01801.
                        app = getDoubleValue("D01001") + getDoubleValue("D01101") + getDoubleValue("D01201") + getDoubleValue("D01301") + getDoubleValue("D01401") +
                        getDoubleValue("D01501") + getDoubleValue("D01601") + getDoubleValue("D01701") + getDoubleValue("D01801");
                        // Days are capped at 312 per person: 312 for an individual, otherwise 312
                        // × A00501. 700 days with A00501 = 2 give 624; MaggiorGiornate is added
                        // after the cap.
                        double app2 = Math.min(app,312);
                        double app3 = Math.min(app, 312 * getDoubleValue("A00501"));
                        double TOT_GG = (isCodFisc() ? app2 : app3) + getDoubleValue("MaggiorGiornate");
                        VariabiliReg.addElement(new Double(TOT_GG));
                        app = CalcoliUtili.getSpeseLavDipG(posizione) + CalcoliUtili.getSpeseCoCoCoG(posizione)+abb[1];
                        VariabiliReg.addElement(new Double(app));
                        app = CalcoliUtili.getConsumiG(posizione) + CalcoliUtili.getAltreSpeseG(posizione) + CalcoliUtili.getSpeseLavDipG(posizione) +CalcoliUtili.getSpeseCoCoCoG(posizione)+abb[1];
                        VariabiliReg.addElement(new Double(app));


                  		 // Years of activity before the previous year: getAnno() 2009 with start
                  		 // 2005 and AnnoInter 0 gives 3, which fills both start-up slots; 5 fills
                  		 // only the second, and 0 fills neither.
                  		 ETA_PROF = new Double(getAnno()).doubleValue() - 1 -  getDoubleValue("AnnoInizioAtt") - getDoubleValue("AnnoInter");
                        if (isCodFisc() && ETA_PROF > 0 && ETA_PROF <=4){
							VariabiliReg.addElement(new Double(TOT_GG));
						}
                        else
                        {
							VariabiliReg.addElement(new Double(0.00000000));
						}

                        if (isCodFisc() && ETA_PROF > 0 && ETA_PROF <= 6){
                            VariabiliReg.addElement(new Double(TOT_GG));
						}
                        else
                        {
							VariabiliReg.addElement(new Double(0.00000000));
						}
                }
                else
                {
                        // Days are capped at 312 per person counted from the A fields: an
                        // individual counts 1 plus A00601–A00901, other filers A00701–A01101 with
                        // no extra 1.
                        abb = abbattimentiImp();
                        double app = getDoubleValue("D01001") + getDoubleValue("D01101") + getDoubleValue("D01201") + getDoubleValue("D01301") + getDoubleValue("D01401") +
                                    getDoubleValue("D01501") + getDoubleValue("D01601") + getDoubleValue("D01701") + getDoubleValue("D01801");
                        double tmp1 = 1 + getDoubleValue("A00601") + getDoubleValue("A00701") + getDoubleValue("A00801") + getDoubleValue("A00901");
                        double tmp2 = Math.min(app, 312 * tmp1);
                        double tmp3 = (getDoubleValue("A00701") + getDoubleValue("A00801") + getDoubleValue("A00901") + getDoubleValue("A01001") + getDoubleValue("A01101"));
                        double tmp4 = Math.min(app, 312 * tmp3);
                        double TOT_GG = isCodFisc() ? tmp2 : tmp4;
                        TOT_GG += getDoubleValue("MaggiorGiornate");
                        VariabiliReg.addElement(new Double(TOT_GG));
                        // Variable cost: cost of goods plus opening and less closing inventories
                        // under art. 93, plus the second reduction.
                        double cv =
                                CalcoliUtili.getCv(posizione) + CalcoliUtili.getEsistenzeUltraArt93(
                                        posizione) - CalcoliUtili.getRimanenzeUltraArt93(posizione)+abb[1];
                        double f16 = CalcoliUtili.getSpeseAcquistiServizi(posizione);
                        double E_serNol = CalcoliUtili.getAltriCostiServizi(
                                posizione) + CalcoliUtili.getCostoGodBeniTerLocazione(posizione);
                        double temp = CalcoliUtili.getSpeseLavDip(posizione);
                        double temp2 = f16 + E_serNol + temp;

                         // A negative cv is dropped instead of lowering the total: with temp2 =
                         // 500, cv = -100 gives 500 and cv = 200 gives 700.
                         if (cv < 0)
                        {
                                VariabiliReg.addElement(new Double(temp2));
                        }
                        else{
                                VariabiliReg.addElement(new Double(cv + temp2));

                        }
                }

            }
            catch(Exception e){
                MetodiUtili.logEccezioni(e);
            }
            // After a logged exception the vector holds only the elements added before the
            // failure.
            return VariabiliReg;
    }

}
