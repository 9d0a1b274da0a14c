package zallavo.IDTE.studi2009.gericomotore.calcolo;

import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;
import zallavo.IDTE.studi2009.utility.MetodiUtili;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Questa classe si occupa di fornire i metodi di calcolo previsti
 * per la gestione dei calcoli che riguardano i fornai.
 */
public class CalcoloUD12U extends Calcolo {

	/**
	 * Stores the position data in the base class; every getDoubleValue and getSommaUnitaLocali
	 * lookup in this class reads from it.
	 */
	public CalcoloUD12U(Hashtable posizione) {
		super(posizione);
	}

    /**
     * Questo metodo popola il vector dei valori ad_ys da utilizzare per il
     * calcolo dei parametri relativi alla formula degli addetti standard.
     * @return Un Vector contenente i parametri necessari al calcolo dell'AD standard.
     */
	public Vector getAD()
	{
		// Downstream code reads this vector by position as ad_ys[0..58], so adding, removing or
		// reordering an element shifts every later index.
		Vector variabiliAD = new Vector();
		double tmp = 0;
		// If any lookup throws, the exception ends the run.
		try {
			//ad_ys[0]
			tmp = getDoubleValue("A00101") / 312 + getDoubleValue("A00201") / 312 +
				  getDoubleValue("A00301") / 312 + getDoubleValue("A00401") / 312 -
				  getDoubleValue("A01401") / 312;
			variabiliAD.addElement(new Double(tmp));

			//ad_ys[1]
			variabiliAD.addElement(new Double(getSommaUnitaLocali("B00301")));

			//ad_ys[2]
			variabiliAD.addElement(new Double(getSommaUnitaLocali("B00401")));

			//ad_ys[3]
			variabiliAD.addElement(new Double(getSommaUnitaLocali("B00501")));

			//ad_ys[4]
		  	variabiliAD.addElement(new Double(getSommaUnitaLocali("B00601")));

			//ad_ys[5]
		  	variabiliAD.addElement(new Double(getSommaUnitaLocali("B00801")));

			//ad_ys[6]  -->  dummy: valore B00901 dell'unita' locale prevalente pari a 1
			tmp = this.getMaxUnitaLocaliPrimo("B00601", "B00901");
			// This value and ad_ys[7] come from the same lookup. They are mutually exclusive
			// dummies, and any result other than 1 or 2 leaves both at 0.
			if (tmp == 1) variabiliAD.addElement(new Double(1));
			else variabiliAD.addElement(new Double(0));

			//ad_ys[7]  -->  dummy: valore B00901 dell'unita' locale prevalente pari a 2
			tmp = this.getMaxUnitaLocaliPrimo("B00601", "B00901");
			if (tmp == 2) variabiliAD.addElement(new Double(1));
			else variabiliAD.addElement(new Double(0));

		    //ad_ys[8]
			variabiliAD.addElement(new Double(getDoubleValue("C00101")));

			//ad_ys[9]
			variabiliAD.addElement(new Double(getDoubleValue("C00501")));

			//ad_ys[10]
			variabiliAD.addElement(new Double(getDoubleValue("C00601")));

			//ad_ys[11]  -->  dummy: C00801 pari a 3 o 4
			double tipora1 = getDoubleValue("C00801");
			// Only exact values 3 or 4 count; any other value, including 0 for an empty field,
			// gives 0.
			if( tipora1 == 3 || tipora1 == 4 )variabiliAD.addElement(new Double(1));
			else variabiliAD.addElement(new Double(0));

			//ad_ys[12]
			variabiliAD.addElement(new Double(getDoubleValue("C01001")));

			//ad_ys[13]
		    variabiliAD.addElement(new Double(getDoubleValue("C01501")));

			//ad_ys[14]
			tmp = getDoubleValue("C00901") +
				  getDoubleValue("C01101") +
				  getDoubleValue("C01201");
			variabiliAD.addElement(new Double(tmp));

			//ad_ys[15]
			tmp = getDoubleValue("C01301") +
				  getDoubleValue("C01401") +
				  getDoubleValue("C01601");
			variabiliAD.addElement(new Double(tmp));

			//ad_ys[16]
			variabiliAD.addElement(new Double(getDoubleValue("D00401")));

			//ad_ys[17]
			variabiliAD.addElement(new Double(getDoubleValue("D00701")));

			//ad_ys[18]  -->  dummy D00101 > 0
			tmp = getDoubleValue("D00101") > 0 ? 1 : 0;
			variabiliAD.addElement(new Double(tmp));

			//ad_ys[19]  -->  dummy D00201 > 0
			tmp = getDoubleValue("D00201") > 0 ? 1 : 0;
			variabiliAD.addElement(new Double(tmp));

			//ad_ys[20]  -->  dummy D00301 > 0
			tmp = getDoubleValue("D00301") > 0 ? 1 : 0;
			variabiliAD.addElement(new Double(tmp));

			//ad_ys[21]  -->  dummy D00501 > 0
			tmp = getDoubleValue("D00501") > 0 ? 1 : 0;
			variabiliAD.addElement(new Double(tmp));

			//ad_ys[22]  -->  dummy D00601 > 0
			tmp = getDoubleValue("D00601") > 0 ? 1 : 0;
			variabiliAD.addElement(new Double(tmp));

			//ad_ys[23]  -->  dummy D00801 > 0
			tmp = getDoubleValue("D00801") > 0 ? 1 : 0;
			variabiliAD.addElement(new Double(tmp));

			//ad_ys[24]  -->  dummy D00901 > 0
			tmp = getDoubleValue("D00901") > 0 ? 1 : 0;
			variabiliAD.addElement(new Double(tmp));

			//ad_ys[25]
			variabiliAD.addElement(new Double(getDoubleValue("D01001")));

			//ad_ys[26]
			variabiliAD.addElement(new Double(getDoubleValue("D01101")));

			//ad_ys[27]
			variabiliAD.addElement(new Double(getDoubleValue("D01401")));

			//ad_ys[28]
			variabiliAD.addElement(new Double(getDoubleValue("D01501")));

			//ad_ys[29]
			variabiliAD.addElement(new Double(getDoubleValue("D01601")));

			//ad_ys[30]
			variabiliAD.addElement(new Double(getDoubleValue("D01701")));

			//ad_ys[31]
			variabiliAD.addElement(new Double(getDoubleValue("D01801")));

			//ad_ys[32]
			variabiliAD.addElement(new Double(getDoubleValue("D01901")));

			//ad_ys[33]
			variabiliAD.addElement(new Double(getDoubleValue("D02001")));

			//ad_ys[34]
			variabiliAD.addElement(new Double(getDoubleValue("D02101")));

			//ad_ys[35]
			variabiliAD.addElement(new Double(getDoubleValue("D02401")));

			//ad_ys[36]
			variabiliAD.addElement(new Double(getDoubleValue("D02501")));

			//ad_ys[37]
			variabiliAD.addElement(new Double(getDoubleValue("D02701")));

			//ad_ys[38]  -->  dummy D02801 pari a 1
			tmp = getDoubleValue("D02801") == 1 ? 1 : 0;
			// The D02801 dummies for 1, 2 and 3 are mutually exclusive; any other value sets all
			// three to 0.
			variabiliAD.addElement(new Double(tmp));

			//ad_ys[39]  -->  dummy D02801 pari a 2
			tmp = getDoubleValue("D02801") == 2 ? 1 : 0;
			variabiliAD.addElement(new Double(tmp));

			//ad_ys[40]  -->  dummy D02801 pari a 3
			tmp = getDoubleValue("D02801") == 3 ? 1 : 0;
			variabiliAD.addElement(new Double(tmp));

			//ad_ys[41]  -->  quota percentuale D03001/D03002 sul totale D030-D031
			tmp = getDoubleValue("D03001") +
				  getDoubleValue("D03002") +
				  getDoubleValue("D03101") +
				  getDoubleValue("D03102");
			// The raw sum guards the division below. When all four fields are zero, the share is 0
			// instead of a division by zero.
			if (tmp > 0)
			{
				// D03001 and D03101 are divided by 312 before they are combined, but D03002 and
				// D03102 are used as they are. Example: D03001=624, D03002=3, D03101=0, D03102=1
				// gives (2+3)/(2+3+0+1)*100 = 83.33.
				tmp = ( (getDoubleValue("D03001") / 312 + getDoubleValue("D03002")) /
					    (getDoubleValue("D03001") / 312 +
					     getDoubleValue("D03002") +
					     getDoubleValue("D03101") / 312  +
						 getDoubleValue("D03102") )) * 100;
				variabiliAD.addElement(new Double(tmp));
			}
			else variabiliAD.addElement(new Double(0));

			//ad_ys[42]  -->  quota percentuale D03101/D03102 sul totale D030-D031
			tmp = getDoubleValue("D03001") +
				  getDoubleValue("D03002") +
				  getDoubleValue("D03101") +
				  getDoubleValue("D03102");
			if (tmp > 0)
			{
				// This uses the same denominator as ad_ys[41], so when it is positive the two
				// shares add up to 100. With the example above, this gives 16.67.
				tmp = ( (getDoubleValue("D03101") / 312 + getDoubleValue("D03102")) /
					    (getDoubleValue("D03001") / 312 +
					     getDoubleValue("D03002") +
					     getDoubleValue("D03101") / 312 +
					     getDoubleValue("D03102") )) * 100;
				variabiliAD.addElement(new Double(tmp));
			}
			else variabiliAD.addElement(new Double(0));
			//variabili da E00101 a E01601
			variabiliAD.addElement(new Double(getDoubleValue("E00101")));
			variabiliAD.addElement(new Double(getDoubleValue("E00201")));
			variabiliAD.addElement(new Double(getDoubleValue("E00301")));
			variabiliAD.addElement(new Double(getDoubleValue("E00401")));
			variabiliAD.addElement(new Double(getDoubleValue("E00501")));
			variabiliAD.addElement(new Double(getDoubleValue("E00601")));
			variabiliAD.addElement(new Double(getDoubleValue("E00701")));
			variabiliAD.addElement(new Double(getDoubleValue("E00801")));
			variabiliAD.addElement(new Double(getDoubleValue("E00901")));
			variabiliAD.addElement(new Double(getDoubleValue("E01001")));
			variabiliAD.addElement(new Double(getDoubleValue("E01101")));
			variabiliAD.addElement(new Double(getDoubleValue("E01201")));
			variabiliAD.addElement(new Double(getDoubleValue("E01301")));
			variabiliAD.addElement(new Double(getDoubleValue("E01401")));
			variabiliAD.addElement(new Double(getDoubleValue("E01501")));
			variabiliAD.addElement(new Double(getDoubleValue("E01601")));
		} catch (Exception e)
		{
			MetodiUtili.logEccezioni(e);
		}
		return variabiliAD;
	}

    /**
     * Questo metodo conta, per ciascuno dei sette cluster territoriali, le
     * unita' locali con comune indicato e almeno una superficie valorizzata.
     * Il risultato viene calcolato una sola volta e poi riutilizzato.
     * @return Un array con il numero di unita' locali per cluster territoriale.
     */
	@Override
	public double[] getClustersTerritoriali(){
        try {
    			// The result is cached in the field after the first successful pass. Later calls
    			// return the same array, so position data changed afterwards is not reflected.
    			if(clustersTerritoriali == null){

    				double n1 = 0.0;
    				double n2 = 0.0;
    				double n3 = 0.0;
    				double n4 = 0.0;
    				double n5 = 0.0;
    				double n6 = 0.0;
    				double n7 = 0.0;
    				int clusterGen = 0;
					String Comn = "";
					int numQ = getNumeroQuadriMultipli();

        			for(int i = 0; i < numQ; i++){
    					Comn = getStringValueQuadroMultiplo("B00101",i);
    					// Rows with a blank municipality are skipped and counted in no cluster.
    					if(Comn == "" || Comn.trim().equals("")){
    						continue;
    					}
    					// A row is counted only if at least one of B00301, B00401, B00501 or
    					// B00601 is positive. B00801 does not qualify a row.
    					if (getDoubleValueQuadroMultiplo("B00301",i) > 0 || getDoubleValueQuadroMultiplo("B00401",i) > 0 || getDoubleValueQuadroMultiplo("B00501",i) > 0 || getDoubleValueQuadroMultiplo("B00601",i) > 0){

    						// Every row is counted in at most one cluster. A returned code outside
    						// 1..7 is not counted anywhere.
    						clusterGen = getClusterTerritoriale("comtr.txt", Comn, 0);
    						n1 = clusterGen == 1 ? n1 + 1 : n1;
    						n2 = clusterGen == 2 ? n2 + 1 : n2;
    						n3 = clusterGen == 3 ? n3 + 1 : n3;
    						n4 = clusterGen == 4 ? n4 + 1 : n4;
    						n5 = clusterGen == 5 ? n5 + 1 : n5;
    						n6 = clusterGen == 6 ? n6 + 1 : n6;
    						n7 = clusterGen == 7 ? n7 + 1 : n7;
    					}
    				}
    				clustersTerritoriali = new double[] {n1, n2, n3, n4, n5, n6, n7};
    			}
        	} catch (Exception ex) {
        		ex.printStackTrace();
        	}

        return clustersTerritoriali;
	 }

    /**
       * Questo metodo restituisce un array contenente tutte le descrizioni
       * testuali dei gruppi omogenei.
       * @return Un array contenente le descrizioni dei gruppi omogenei.
       */
     public String[] getDescrizioniGruppiOmogenei() {
        // The array order follows the homogeneous group numbering, so the descriptions must not be
        // reordered.
        return new String[] {
            "Forni con produzione di pane e prodotti da " +
                  "forno e prevalente vendita al dettaglio",
           "Forni con vendita diretta al dettaglio di " +
                  "pane e prodotti da forno","Forni di piu' grandi dimensioni con " +
                  "produzione di pane, prodotti da forno e " +
                  "dolci e con attivita' di vendita mista",
           "Esercizi commerciali con vendita di pane ed " +
                  "altri generi alimentari", "Forni con produzione di pane e prodotti " +
                  "da forno senza vendita diretta al dettaglio",
           "Forni con produzione di pane, prodotti da " +
                  "forno e dolci, con prevalente vendita al " +
                  "dettaglio"
        };
     }

	/**
	 * This method builds the regression variables. Their order in the vector is positional, just
	 * as it is in getAD.
	 */
	public Vector getRegressione(){

		Vector variabiliReg = new Vector();
  	 	double tmp = 0;
  	  try{
  	  		// The result is clamped to zero below, so every value derived from cvprod is
  	  		// non-negative.
  	  		double cvprod =  CalcoliUtili.getCvProd(getPosizione()) + CalcoliUtili.getEsistenzeUltraArt93(getPosizione()) - CalcoliUtili.getRimanenzeUltraArt93(getPosizione());

				// Valori negativi sostituiti con zero
				if (cvprod < 0) cvprod = 0;

  	  		variabiliReg.addElement(new Double(cvprod));

  	  		// Quota D01401 (in %) di cvprod
  	  		double cv_Tpane = cvprod*getDoubleValue("D01401")/100;
				variabiliReg.addElement(new Double(cv_Tpane));

				// Quote D01401, D01501, D01601, D01801 (in %) di cvprod
				double cv_Tfr = cv_Tpane + cvprod*getDoubleValue("D01501")/100 + cvprod*getDoubleValue("D01601")/100 + cvprod*getDoubleValue("D01801")/100;
				variabiliReg.addElement(new Double(cv_Tfr));

				// Quote D01701, D01901, D02001 (in %) di cvprod
				double cv_TNfr = cvprod*getDoubleValue("D01701")/100 + cvprod*getDoubleValue("D01901")/100 + cvprod*getDoubleValue("D02001")/100;
				variabiliReg.addElement(new Double(cv_TNfr));

				// Two percentages are applied one after the other. Example: cvprod=10000,
				// D01001=50, D02101=20 gives 10000*0.5*0.2 = 1000.
				double cv_pez1 = cvprod*getDoubleValue("D01001")/100*(getDoubleValue("D02101")/100);
				variabiliReg.addElement(new Double(cv_pez1));

				double cv_pez12 = cv_pez1 + cvprod*getDoubleValue("D01001")/100*(getDoubleValue("D02201")/100);
				variabiliReg.addElement(new Double(cv_pez12));

				// cvprod per la media dei differenziali comunali delle unita' locali
				double cv_affi = cvprod*getMediaDifferenzialiComunali("diffcomcanaffloc.txt","B00101",new String[]{"B00301","B00401","B00501","B00601"});
				variabiliReg.addElement(new Double(cv_affi));

				// Beni strumentali mobili (minimo 1000) elevati a potenza
				double stk1000_3 = 0;
				tmp = CalcoliUtili.getBeniStrumentaliMobili(getPosizione());
				// Values from 0 up to 1000 all end up at the 1000 floor: zero or negative values
				// take the else branch, and positive values are raised to at least 1000 by
				// Math.max. Example: 500 gives 1000^0.3, about 7.94.
				if( tmp > 0 ){
					stk1000_3 = Math.pow(Math.max(tmp,1000),0.3);
				}else{
					stk1000_3 = Math.pow(1000,0.3);
				}
				variabiliReg.addElement(new Double(stk1000_3));

				// The same floor of 1000 applies to each exponent below. The 0.45, 0.5 and 0.6
				// results are reused later for the cluster weighting.
				double stk1000_45 = 0;
				tmp = CalcoliUtili.getBeniStrumentaliMobili(getPosizione());
				if( tmp > 0 ){
					stk1000_45 = Math.pow(Math.max(tmp,1000),0.45);
				}else{
					stk1000_45 = Math.pow(1000,0.45);
				}
				variabiliReg.addElement(new Double(stk1000_45));

				tmp = CalcoliUtili.getBeniStrumentaliMobili(getPosizione());
				double stk1000_5;
				if( tmp > 0 ){
					stk1000_5 = Math.pow(Math.max(tmp, 1000),0.5);
				}else{
					stk1000_5 = Math.pow(1000, 0.5);
				}
				variabiliReg.addElement(new Double(stk1000_5));

				tmp = CalcoliUtili.getBeniStrumentaliMobili(getPosizione());
				double stk1000_6;
				if( tmp > 0 ){
					stk1000_6 = Math.pow(Math.max(tmp, 1000),0.6);
				}else{
					stk1000_6 = Math.pow(1000, 0.6);
				}
				variabiliReg.addElement(new Double(stk1000_6));

				tmp = CalcoliUtili.getBeniStrumentaliMobili(getPosizione());
				double stk1000_65;
				if( tmp > 0 ){
					stk1000_65 = Math.pow(Math.max(tmp, 1000),0.65);
				}else{
					stk1000_65 = Math.pow(1000, 0.65);
				}
				variabiliReg.addElement(new Double(stk1000_65));

				double QF_SPS_DIP_EURO = CalcoliUtili.calcolaAbbattimentoF12(getPosizione());
			  variabiliReg.addElement(new Double(QF_SPS_DIP_EURO));

				//Spese acquisti servizi
				double QF_SERVIZI_EURO = CalcoliUtili.getSpeseAcquistiServizi(getPosizione());
				variabiliReg.addElement(new Double(QF_SERVIZI_EURO));

				//Altri costi per servizi
				double QF_CST_SERVIZIO_EURO = CalcoliUtili.getAltriCostiServizi(getPosizione());
				variabiliReg.addElement(new Double(QF_CST_SERVIZIO_EURO));

				//Costo per godimento di beni di terzi
				double QF_CST_CANONE_NOLO_EURO = CalcoliUtili.getCostoGodBeniTerLocazione(getPosizione());
				variabiliReg.addElement(new Double(QF_CST_CANONE_NOLO_EURO));

				//Altri costi per servizi e godimento di beni di terzi
				double e_serNol = (QF_CST_SERVIZIO_EURO + QF_CST_CANONE_NOLO_EURO);
				variabiliReg.addElement(new Double(e_serNol));

				// The fields are read as percentages and converted to fractions. Example: 50 + 50
				// gives 1.0.
				double col_new = ((getDoubleValue("A00702") + getDoubleValue("A00802"))/100);
				variabiliReg.addElement(new Double(col_new));

				// Percentuali A011/A012 al netto del 100% (valori negativi sostituiti con zero) piu' A009/A010
				double a = ((getDoubleValue("A01102") + getDoubleValue("A01202"))/100)-1;
				double b = ((getDoubleValue("A00902") + getDoubleValue("A01002"))/100);
				double soci_new = Math.max(0,a) + b;
				variabiliReg.addElement(new Double(soci_new));

				// Come sopra, sommando anche A007/A008
				a = ((getDoubleValue("A01102") + getDoubleValue("A01202"))/100)-1;
				b = ((getDoubleValue("A00702") + getDoubleValue("A00802"))/100);
				double c = ((getDoubleValue("A00902") + getDoubleValue("A01002"))/100);
				double soci_col = Math.max(0,a) + b  + c;
				variabiliReg.addElement(new Double(soci_col));

				double mq_pr = getSommaUnitaLocali("B00301");
				variabiliReg.addElement(new Double(mq_pr));

				double mq_venY = getSommaUnitaLocali("B00601");
				variabiliReg.addElement(new Double(mq_venY));

				// Unita' locali per cluster territoriale (n1, n4, totale)
				double n1 = getClustersTerritoriali()[0];
				double n4 = getClustersTerritoriali()[3];
				double n = 0;
				// n is the total number of qualifying local units across all seven clusters. It is
				// zero when no row qualified.
				for (int i=0; i<getClustersTerritoriali().length; i++)
					n = n + getClustersTerritoriali()[i];

				// The same cached cluster array is passed on, so both calls see identical counts.
				impostaTerrPonderata(getClustersTerritoriali());

				// Beni strumentali ponderati per la quota dei cluster 1 e 4
				double stk1000_45_COM14 = n == 0 ? 0 : stk1000_45 * (n1+n4) / n;
				variabiliReg.addElement(new Double(stk1000_45_COM14));
				double stk1000_5_COM14 = n == 0 ? 0 : stk1000_5 * (n1+n4) / n;
				variabiliReg.addElement(new Double(stk1000_5_COM14));
				double stk1000_6_COM14 = n == 0 ? 0 : stk1000_6 * (n1+n4) / n;
				variabiliReg.addElement(new Double(stk1000_6_COM14));

	  	}catch(Exception e) {
			MetodiUtili.logEccezioni(e);
		}

  	return variabiliReg;
	}

}
