/*
 * Builds the numeric input vectors of a scoring model for one position held in a Hashtable, plus a
 * fixed list of 18 group descriptions. getAD and getRegressione each fill a Vector in a fixed
 * order, reading fields through inherited getters and CalcoliUtili helpers, and some later
 * elements read earlier ones by index, so inserting or reordering elements shifts every later
 * position. getRegressione also writes three territorial cluster values into the model as a side
 * effect. Both methods log any exception and return the vector filled so far.
 */
package zallavo.IDTE.studi2009.gericomotore.calcolo;

import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;
import zallavo.IDTE.studi2009.utility.MetodiUtili;

import java.util.Hashtable;
import java.util.Vector;

public class CalcoloUG39U extends Calcolo{

    public CalcoloUG39U(Hashtable posizione){
            super(posizione);
    }

    /**
     * A new array is built on every call, so a caller that changes it does not affect later calls.
     */
    public String[] getDescrizioniGruppiOmogenei(){

            return new String[] {

            	"Agenzie di grandi dimensioni operanti in franchising",
            	"Agenzie operanti con altre agenzie immobiliari",
            	"Agenti immobiliari non titolari di agenzia",
            	"Agenzie di piccole dimensioni specializzate nella mediazione per la compravendita di immobili residenziali",
                "Agenzie specializzate nella mediazione per la locazione di immobili ad uso industriale, artigianale, commerciale e di servizi",
                "Agenzie operanti prevalentemente su mandato per la compravendita di immobili",
                "Agenzie specializzate nella mediazione per la compravendita di immobili residenziali di valore piu' elevato",
                "Agenzie operanti in franchising specializzate nella mediazione per la locazione di immobili residenziali",
                "Agenzie di piccole dimensioni operanti in franchising",
                "Imprese specializzate nella consulenza immobiliare",
                "Agenzie specializzate nella mediazione per la cessione di aziende",
                "Agenzie di grandi dimensioni operanti nella compravendita di immobili residenziali",
                "Agenzie di mediazione per la compravendita operanti in piu' comparti",
                "Agenzie specializzate nella mediazione per la locazione di immobili residenziali",
                "Agenzie di mediazione per la compravendita di immobili operanti anche su mandato",
                "Agenzie specializzate nella mediazione per la locazione di immobili per finalita' turistiche",
                "Agenzie di mediazione per la compravendita di immobili ad uso industriale, artigianale, commerciale e di servizi",
                "Agenzie operanti prevalentemente con imprese di costruzione",
            };
    }

    /**
     * Fills 24 elements: positions 0 to 15 are the clamped worker count, unit sum, raw fields and
     * two sums; 16 and 17 are apportioned shares; 18 to 23 are values kept or zeroed by flags.
     */
    public Vector getAD() {

        Vector vettAD = new Vector();

        try{

        	double n;

            NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1.0);

			// The formula passed to calcola depends on isCodFisc, so the same position can give a
			// different count depending on that flag.
			if(isCodFisc())
			n = numeroAddetti.calcola(numeroAddetti.FORMULA_1, getPosizione());
			else
			n = numeroAddetti.calcola(numeroAddetti.FORMULA_6, getPosizione());

            // The count never drops below one, so a computed 0.4 or 0 is stored as 1.0.
            if(n < 1.0)
            	n = 1.0;

        	vettAD.addElement(new Double(n));
        	vettAD.addElement(new Double(getSommaUnitaLocali("B00401")));
            vettAD.addElement(new Double(getDoubleValue("D00201")));
            vettAD.addElement(new Double(getDoubleValue("D00601")));
            vettAD.addElement(new Double(getDoubleValue("D00701")));
            vettAD.addElement(new Double(getDoubleValue("D00801")));
            vettAD.addElement(new Double(getDoubleValue("D00901")));
            vettAD.addElement(new Double(getDoubleValue("D01703")));
            vettAD.addElement(new Double(getDoubleValue("D01803")));
            vettAD.addElement(new Double(getDoubleValue("D01903")));
            vettAD.addElement(new Double(getDoubleValue("D02003")));
            vettAD.addElement(new Double(getDoubleValue("D02103")));
            vettAD.addElement(new Double(getDoubleValue("D04901")));
            vettAD.addElement(new Double(getDoubleValue("Z00101")));
            vettAD.addElement(new Double(getDoubleValue("D00401")+getDoubleValue("D00501")));
            vettAD.addElement(new Double(getDoubleValue("D03601")+getDoubleValue("D03701")+getDoubleValue("D03801")+getDoubleValue("D03901")));


            // temp_4 is a weighted total in which temp_1 and temp_3 are two of the terms, so the
            // two elements added next split temp_2 by each term's share of that total.
            double temp_1 = (getDoubleValue("D31NEW1") + getDoubleValue("D31NEW2")) * 600000;
            double temp_2 = getDoubleValue("D00101") + getDoubleValue("D00201");
            double temp_3 = getDoubleValue("D03001") * 400000;
            double temp_4 = getDoubleValue("D02701") * 70000 + getDoubleValue("D02801") * 115000 + getDoubleValue("D02901") * 225000 + temp_3 + temp_1;

            // Example: D31NEW1=1, D02701=2, others zero gives temp_1=600000 and temp_4=740000, so
            // with temp_2=100 this element is about 81.08. The zero check yields 0 instead of a
            // NaN from 0/0.
            if(temp_4 != 0)
            	vettAD.addElement(new Double(temp_1/temp_4*temp_2));
            else
            	vettAD.addElement(new Double(0));

            if(temp_4 != 0)
            	vettAD.addElement(new Double(temp_3/temp_4*temp_2));
            else
            	vettAD.addElement(new Double(0));


    		// Element 13 is Z00101; D05201 goes to element 18 when it is 0 and to element 19 when
    		// it is 1, and any other value leaves both at zero.
    		if(((Double)vettAD.elementAt(13)).doubleValue() == 0.0)
				vettAD.addElement(new Double(getDoubleValue("D05201")));
    		else
    			vettAD.addElement(new Double(0.0));

    		if(((Double)vettAD.elementAt(13)).doubleValue() == 1.0)
				vettAD.addElement(new Double(getDoubleValue("D05201")));
    		else
    			vettAD.addElement(new Double(0.0));

    		// D07701 routes D00301 into element 20 when it is 1 or element 21 when it is 0; other
    		// values zero both.
    		if(getDoubleValue("D07701") ==1.0)
    			vettAD.addElement(new Double(getDoubleValue("D00301")));
    		else
    			vettAD.addElement(new Double(0.0));

    		if(getDoubleValue("D07701") ==0.0)
    			vettAD.addElement(new Double(getDoubleValue("D00301")));
    		else
    			vettAD.addElement(new Double(0.0));

    		// Complement to 100, floored at zero: D00301=30 gives 70, while D00301=120 gives 0.
    		if(getDoubleValue("D07701") ==1.0)
    			vettAD.addElement(new Double(Math.max(100.0 - getDoubleValue("D00301"), 0.0)));
    		else
    			vettAD.addElement(new Double(0.0));

    		if(getDoubleValue("D05201") ==0.0)
    			vettAD.addElement(new Double(getDoubleValue("D01101")));
    		else
    			vettAD.addElement(new Double(0.0));
		}
		catch(Exception e){
			// Elements added before the failure stay in the vector, so callers may receive fewer
			// than 24 entries.
			MetodiUtili.logEccezioni(e);
		}

		return vettAD;
	}

    /**
     * Produces 26 elements; the last three scale percentages by cluster membership, so the cluster
     * lookups must run before them.
     */
    public Vector getRegressione(){
    	Vector vettREG = new Vector();

        try{
        	double CVPROSE 				= 0.0;
        	double CVPROSE1 			= 0.0;
        	double CVPROD 				= 0.0;
        	double QF_SERVIZI_EURO 		= 0.0;
        	double QF_SPS_DIP_EURO 		= 0.0;
        	double CVSEDIP 				= 0.0;
        	double QF_CST_SERVIZIO_EURO = 0.0;
        	double VBS					= 0.0;
        	double STR_2				= 0.0;
        	double QF_CST_CANONE_NOLO_EURO = 0.0;
        	double ALTRI_COSTI = 0.0;
        	double TOT_COS_LOG 			= 0.0;

        	double QCD_COMVEN_RES_NTC_N = 0.0;
        	double QCD_LOCA_RES_NTC_N 	= 0.0;
        	double QCD_COMVEN_IND_NTC 	= 0.0;
        	double QCD_LOCA_IND_NTC_N 	= 0.0;
        	double QCD_CESS_AZIEN_NTC_N = 0.0;
        	double PRODSE_FRA			= 0.0;

        	double AP_ANN;
        	
        	// Years up to 2008, floored at zero: D07301=2006 gives 2, and any later year gives 0.
        	if(2008.0 - getDoubleValue("D07301") >=0.0)	
        		AP_ANN       =  2008.0 - getDoubleValue("D07301");
        	else
        		AP_ANN = 0.0;

        	// Each cluster value is stored in the model and registered with addTerr before being
        	// used below to decide which percentage fields count.
        	double TERGEN = getClusterAnagrafico("gentr.txt","comunale");
            setValueInGericoModel("KTGENE", TERGEN);
            addTerr(getModel("KTGENE"));

        	double TERSPEC = getClusterAnagrafico("sgprovtr.txt","provinciale");
            setValueInGericoModel("KTS001", TERSPEC);
            addTerr(getModel("KTS001"));

        	double TERSPEC2 = getClusterAnagrafico("sg50treg.txt","regionale");
            setValueInGericoModel("KTS002", TERSPEC2);
            addTerr(getModel("KTS002"));

            CVPROD		= CalcoliUtili.getCvProdDeltaArt93(posizione);
            QF_SERVIZI_EURO	= CalcoliUtili.getSpeseAcquistiServizi(posizione);

            CVPROSE1	    = 	CalcoliUtili.getCvProse(getPosizione())
        				      + CalcoliUtili.getEsistenzeUltraArt93(getPosizione())
        				      - CalcoliUtili.getRimanenzeUltraArt93(getPosizione());

            // A negative CVPROD switches element 0 from the computed CVPROSE1 to the
            // purchased-services figure.
            if(CVPROD >= 0.0)
            {
            	CVPROSE = CVPROSE1;
            	vettREG.addElement( new Double( CVPROSE ));
            }
            else
            {
            	CVPROSE = QF_SERVIZI_EURO;
            	vettREG.addElement( new Double( CVPROSE ));
            }

            QF_CST_SERVIZIO_EURO = CalcoliUtili.getAltriCostiServizi(getPosizione());
            vettREG.addElement( new Double( QF_CST_SERVIZIO_EURO ));

            QF_SPS_DIP_EURO = CalcoliUtili.calcolaAbbattimentoF12(getPosizione());
            vettREG.addElement( new Double(QF_SPS_DIP_EURO));

            // When CVPROD is negative CVPROSE already equals QF_SERVIZI_EURO, so both branches add
            // the same sum.
            CVSEDIP = CVPROSE+QF_SPS_DIP_EURO;
            if(CVPROD >= 0.0)
            	vettREG.addElement(new Double(CVSEDIP));
            else
            	vettREG.addElement(new Double(QF_SERVIZI_EURO+QF_SPS_DIP_EURO));

            // Flooring at zero keeps the square root below defined.
            VBS = Math.max(CalcoliUtili.getBeniStrumentaliMobili(getPosizione()),0.0);
            vettREG.addElement(new Double(VBS));

            vettREG.addElement(new Double(Math.pow(VBS,0.5)));

            // The 1500 floor means any VBS up to 1500, including zero, gives sqrt(1500), about
            // 38.73.
            STR_2 = Math.max(VBS,1500.0);
            vettREG.addElement(new Double(Math.pow(STR_2,0.5)));

            QF_CST_CANONE_NOLO_EURO =CalcoliUtili.getCostoGodBeniTerLocazione(getPosizione());
            vettREG.addElement(new Double(QF_CST_CANONE_NOLO_EURO));

            // Equals element 1 plus element 7, recomputed through the same helpers.
            ALTRI_COSTI = CalcoliUtili.getAltriCostiServizi(getPosizione()) +
            			  CalcoliUtili.getCostoGodBeniTerLocazione(getPosizione());
            vettREG.addElement(new Double(ALTRI_COSTI));

            // The +10 offset keeps the logarithm defined when costs are zero: a zero sum gives
            // log10(10) = 1.
            TOT_COS_LOG = Math.log10(CVPROSE+ALTRI_COSTI+10.0);
            vettREG.addElement(new Double(TOT_COS_LOG));


            // CVPROSE is rebuilt from the helpers because the branch above may have replaced it
            // with QF_SERVIZI_EURO; element 10 then follows the same CVPROD rule.
            CVPROSE	= 	CalcoliUtili.getCvProse(getPosizione())
		      	  + CalcoliUtili.getEsistenzeUltraArt93(getPosizione())
		      	  - CalcoliUtili.getRimanenzeUltraArt93(getPosizione());

		    if(CVPROD >= 0.0)
		    {
		    	PRODSE_FRA = CVPROSE;
		    	vettREG.addElement( new Double( PRODSE_FRA ));
		    }
		    else
		    {
		    	PRODSE_FRA = QF_SERVIZI_EURO;
		    	vettREG.addElement( new Double( PRODSE_FRA ));
		    }

		    vettREG.addElement(new Double(getDoubleValue("D04501") + getDoubleValue("D04601") + getDoubleValue("D04701")));

			double TOT_COSLOG_FR = Math.log10(PRODSE_FRA+ALTRI_COSTI+10.0);
			vettREG.addElement(new Double(TOT_COSLOG_FR));

			vettREG.addElement(new Double(getColNew(1)));
			vettREG.addElement(new Double(getSociNew(1)));
			vettREG.addElement(new Double(getSociFam(1)));

		    QCD_COMVEN_RES_NTC_N = getDoubleValue("D01703");
		    vettREG.addElement(new Double(QCD_COMVEN_RES_NTC_N));

		    QCD_LOCA_RES_NTC_N  = getDoubleValue("D01803");
		    vettREG.addElement(new Double(QCD_LOCA_RES_NTC_N));

		    QCD_COMVEN_IND_NTC	= getDoubleValue("D01903");
		    vettREG.addElement(new Double(QCD_COMVEN_IND_NTC));

		    QCD_LOCA_IND_NTC_N 	= getDoubleValue("D02003");
		    vettREG.addElement(new Double(QCD_LOCA_IND_NTC_N));

		    QCD_CESS_AZIEN_NTC_N = getDoubleValue("D02103");
		    vettREG.addElement(new Double(QCD_CESS_AZIEN_NTC_N));

		    vettREG.addElement(new Double(getDoubleValue("D03601")+getDoubleValue("D03701")+getDoubleValue("D03801")+getDoubleValue("D03901")));

		    // Element 9 is TOT_COS_LOG, repeated here only for positions started three or fewer
		    // years before 2008, otherwise zero.
		    if(AP_ANN <= 3.0)
		            vettREG.addElement(new Double(((Double)vettREG.elementAt(9)).doubleValue()));
		        else
		            vettREG.addElement(new Double(0.0));

		    double app1,app2,app3;

		    // Each of the three cluster levels contributes only when its value is 2 or 5, applying
		    // its own percentage field to D01703. Example: TERGEN=2, D06301=10, D06401=5,
		    // D01703=40 gives app1 = 15*40/100 = 6.
		    if(TERGEN == 2 || TERGEN == 5)
		        app1 = (getDoubleValue("D06301") + getDoubleValue("D06401"))*QCD_COMVEN_RES_NTC_N/100.0;
		    else
		        app1 = 0.0;

		    if(TERSPEC == 2 || TERSPEC == 5)
		        app2 = getDoubleValue("D06501") * QCD_COMVEN_RES_NTC_N/100.0;
		    else
		        app2 = 0.0;

		    if(TERSPEC2 == 2 || TERSPEC2 == 5)
		        app3 = getDoubleValue("D06601") * QCD_COMVEN_RES_NTC_N/100.0;
		    else
		        app3 = 0.0;
		    vettREG.addElement(new Double(app1+app2+app3));

		    // Same cluster rule as above, applied to residential plus industrial sale counts.
		    if(TERGEN == 2 || TERGEN == 5)
		        app1 = (getDoubleValue("D06301") + getDoubleValue("D06401")) * (QCD_COMVEN_RES_NTC_N +QCD_COMVEN_IND_NTC ) /100.0;
		    else
		        app1 = 0.0;

		    if(TERSPEC == 2 || TERSPEC == 5)
		        app2 = getDoubleValue("D06501") * (QCD_COMVEN_RES_NTC_N+QCD_COMVEN_IND_NTC)/100.0;
		    else
		        app2 = 0.0;

		    if(TERSPEC2 == 2 || TERSPEC2 == 5)
		        app3 = getDoubleValue("D06601") * (QCD_COMVEN_RES_NTC_N+QCD_COMVEN_IND_NTC)/100.0;
		    else
		        app3 = 0.0;
		    vettREG.addElement(new Double(app1+app2+app3));

		    // Same cluster rule as above, applied to the log of total costs from element 9.
		    if(TERGEN == 2 || TERGEN == 5)
		        app1 = (getDoubleValue("D06301") + getDoubleValue("D06401")) * TOT_COS_LOG /100.0;
		    else
		        app1 = 0.0;

		    if(TERSPEC == 2 || TERSPEC == 5)
		        app2 = getDoubleValue("D06501")*TOT_COS_LOG/100.0;
		    else
		        app2 = 0.0;

		    if(TERSPEC2 == 2 || TERSPEC2 == 5)
		        app3 = getDoubleValue("D06601")*TOT_COS_LOG/100.0;
		    else
		        app3 = 0.0;
		    vettREG.addElement(new Double(app1+app2+app3));
        }
        catch(Exception e){
        	// As in getAD, the vector is returned partially filled after a logged exception.
        	MetodiUtili.logEccezioni(e);
        }

        return vettREG;

    }

}
