/*
 * Produces the staff-estimate and value-added input vectors for a position, reading fields of the
 * position Hashtable and scaling several terms by the month weighting from getPonderazioneMesi.
 * getAD appends up to five values. getRegressione first applies optional fuel and kilometre
 * overrides. It then takes territorial weights either from a single municipal cluster, when D02001
 * is nonzero, or from getClustersTerritoriali, registers them with impostaTerrPonderata, and
 * appends up to thirteen cost, capital and territory terms. getSociCol and getClusterUG72A serve
 * getRegressione. Exceptions in the vector builders are logged and the partial vector is returned.
 */
package zallavo.IDTE.studi2009.gericomotore.calcolo;

import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;
import zallavo.IDTE.studi2009.utility.MetodiUtili;

import java.util.Hashtable;
import java.util.Vector;


public class CalcoloUG72A extends Calcolo {

    public CalcoloUG72A(Hashtable posizione) {
        super(posizione);
    }

    public String[] getDescrizioniGruppiOmogenei() {
        // Returns a new array of four labels on each call.
        return new String[] { "Imprese di noleggio di autovettura con conducente di grandi dimensioni",
                "Imprese di noleggio di autovettura con conducente di piccole dimensioni",
                "Tassisti non dotati di collegamento radio taxi",
                "Tassisti dotati di collegamento radio taxi"};
    }


    /** VARIABILI STIMA ADDETTI [AD] **/

    public Vector getAD() {
        Vector<Double> vettAD = new Vector<>();
        try {
            double pond = getPonderazioneMesi();

            double cf;
            // With a tax code, cf is pond, plus the sum of A00101..A00801 divided by 312, plus
            // A00901*pond, plus A01102..A01402 over 100. Without one, the leading pond term and
            // A01102 are dropped, A01502 and A01602 join the /100 term, and A01701*pond is added.
            // For example, with no tax code, pond 1, A00101..A00801 summing to 624 and the rest 0,
            // cf is 2.
            if (isCodFisc()) {
                cf  = 1.0 * pond +
                      (getDoubleValue("A00101") + getDoubleValue("A00201") +
                       getDoubleValue("A00301") + getDoubleValue("A00401") +
                       getDoubleValue("A00501") + getDoubleValue("A00601") +
                       getDoubleValue("A00701") + getDoubleValue("A00801")) /312  +
                       getDoubleValue("A00901") * pond +
                       (getDoubleValue("A01102")+getDoubleValue("A01202")+getDoubleValue("A01302")+getDoubleValue("A01402"))/100 ;

            } else {
                cf = (getDoubleValue("A00101") + getDoubleValue("A00201") +
                      getDoubleValue("A00301") + getDoubleValue("A00401") +
                       getDoubleValue("A00501") + getDoubleValue("A00601") +
                       getDoubleValue("A00701") + getDoubleValue("A00801") ) /312    +
                       getDoubleValue("A00901") * pond+
                       (getDoubleValue("A01202")+getDoubleValue("A01302")+getDoubleValue("A01402")+getDoubleValue("A01502")+getDoubleValue("A01602"))/100 +
                       getDoubleValue("A01701") * pond;
            }

            // Floors the estimate at pond, so it is never below the month weighting.
            cf = max(pond, cf);
            vettAD.addElement(new Double(cf));


            /* Variabili ottenute in base ai campi del quadro */
            vettAD.addElement(new Double(getDoubleValue("D01101")));
            vettAD.addElement(new Double(getDoubleValue("D02801")));

            /* Variabili (dummy) in base all'esistenza della radiocollegatura */
            double RADIO_SI = ((getDoubleValue("D02001") ==1) && (getDoubleValue("D02401") ==1))?1:0;
            vettAD.addElement(new Double(RADIO_SI));

            double RADIO_NO = ((getDoubleValue("D02001") ==1) && (getDoubleValue("D02401") ==0))?1:0;
            vettAD.addElement(new Double(RADIO_NO));

        } catch (Exception e) {
            MetodiUtili.logEccezioni(e);
        }
        return vettAD;
    }


    /** VARIABILI STIMA VALORE AGGIUNTO [REG] **/

    public Vector getRegressione() {
        Vector<Double> VariabiliReg = new Vector<>();
        try {
            double pond = getPonderazioneMesi();

            // vbs is the movable instrumental goods value plus the MaggiorVBS increase.
            double vbs = CalcoliUtili.getBeniStrumentaliMobili(posizione) + getDoubleValue("MaggiorVBS");

            double D01401 = getDoubleValue("D01401");
            double costo_prod_ser = CalcoliUtili.getCostoProduzioneServizi(posizione);
            // NEW_CARB e MAGG_KM si applicano solo se diversi da -1
            double NEW_CARB = getDoubleValue("NEW_CARB");
            // The comparison unboxes to a numeric test against -1. Any other value replaces D01401
            // and raises costo_prod_ser to at least NEW_CARB.
            if (NEW_CARB != new Double("-1")){
            	D01401=NEW_CARB;
            	costo_prod_ser = max(costo_prod_ser, NEW_CARB);
            }

            double D01001 = getDoubleValue("D01001");
            double MAGG_KM = getDoubleValue("MAGG_KM");
            // Any MAGG_KM other than -1 is added to the kilometre field D01001.
            if (MAGG_KM != new Double("-1"))
            	D01001 += MAGG_KM;


            // Determinazione appartenenza ai clusters territoriali

            double n= getUnitaLocaliCompilate(new String[] {"B00101"});

            // Appartenenza ai clusters territoriali
            boolean licenza = (getDoubleValue("D02001")==0)?false:true;
            int TERGEN= getClusterUG72A();

            double [] TERPOND=null;
            // With a licence the single municipal cluster is used with weight 1 and n=0, which is
            // turned into 1 below. Outside 1..5 no cluster weight is set; getClusterUG72A returns
            // -1 when no cluster is found.
            if(licenza){
                TERPOND=new double[5];
                if (TERGEN >= 1 && TERGEN <= TERPOND.length)
                    TERPOND[TERGEN-1]=1.0;
                n=0.0;
            }
            else
                TERPOND=getClustersTerritoriali("gentr.txt",new String[] {"B00101"},true,false);

            impostaTerrPonderata(TERPOND);
            // Turning n = 0 into 1 prevents division by zero in the territory terms. With a
            // licence, n is therefore always 1.
            if(n==0)n=1;
            double ALTS_CAN_OMAG_LIB_EURO = CalcoliUtili.getAltriCostiServizi(posizione) +
            								CalcoliUtili.getCostoGodBeniTerLocazione(posizione) +
            								CalcoliUtili.getOneriGiornaliOmaggio(posizione);

            double ALTRICOSTI_EURO = ALTS_CAN_OMAG_LIB_EURO + CalcoliUtili.calcolaAbbattimentoF12(posizione);
            VariabiliReg.addElement(new Double(ALTRICOSTI_EURO));
            VariabiliReg.addElement(new Double(ALTS_CAN_OMAG_LIB_EURO));

            // For example, if CV plus production, service purchases and minus D01401 comes to
            // -500, the value falls back to service purchases alone.
            double CVPROSE_POS_DECAR_EURO = CalcoliUtili.getCvDeltaArt93(posizione) + costo_prod_ser + CalcoliUtili.getSpeseAcquistiServizi(posizione) - D01401;
            if (CVPROSE_POS_DECAR_EURO < 0) CVPROSE_POS_DECAR_EURO = CalcoliUtili.getSpeseAcquistiServizi(posizione);

            VariabiliReg.addElement(new Double(CVPROSE_POS_DECAR_EURO));

            // RF_CRISI_1 is optional and counts as 0 when absent.
            double rf_crisi = (!posizione.containsKey("RF_CRISI_1"))?0.0:getDoubleValue("RF_CRISI_1");
            VariabiliReg.addElement( new Double(D01401)-rf_crisi);
            VariabiliReg.addElement( new Double(D01001));

            double QF_SPS_DIP_EURO = CalcoliUtili.calcolaAbbattimentoF12(posizione);
            VariabiliReg.addElement(new Double(QF_SPS_DIP_EURO));
            double SOCI_COL_N = getSociCol();
            VariabiliReg.addElement(new Double(SOCI_COL_N));

            // Halves the part of D02701 above 16000, subtracts it from vbs and floors the result
            // at 0 before the square root. For example, vbs 30000 and D02701 36000 give
            // sqrt(20000) ≈ 141.4 times pond.
            double STRDE_EURO_POND = Math.pow(max(vbs - max(getDoubleValue("D02701") - 16000.0, 0) * 0.5, 0), 0.5) * pond;
            VariabiliReg.addElement(new Double(STRDE_EURO_POND));

            double STR_EURO_POND = Math.pow(vbs, 0.5) * pond;
            VariabiliReg.addElement(new Double(STR_EURO_POND));

            // TERPOND must have at least five entries, or the index throws and the vector ends
            // here. For example, with a licence and TERGEN 5, TERPOND[4] is 1 and n is 1, so the
            // term equals STR_EURO_POND.
            double STT_TER_2_5 = STR_EURO_POND * (TERPOND[1] + TERPOND[4]) / n;
            VariabiliReg.addElement(new Double(STT_TER_2_5));

            // This term equals STRDE_EURO_POND only when D01901 is exactly 1.
            double ST_TERR_LOCA_1 = (getDoubleValue("D01901") == 1) ? STRDE_EURO_POND : 0.0;

            VariabiliReg.addElement(new Double (ST_TERR_LOCA_1));

            double ST_TER_2_5 = (STRDE_EURO_POND * (TERPOND[1] + TERPOND[4])) / n;

            VariabiliReg.addElement(new Double (ST_TER_2_5));

            // Same weighting as the terms above, for cluster 3 alone.
            double STT_TER_3 = (STRDE_EURO_POND * TERPOND[2]) / n;
            VariabiliReg.addElement(new Double(STT_TER_3));

        } catch (Exception e) {
            MetodiUtili.logEccezioni(e);
        }
        return VariabiliReg;
    }


    /** Calcolo dei soci collaboratori */
    protected double getSociCol() throws Exception {
        double sociCol = 0.0;
        double soci = 0;
        double associati = 0;
        double familiari = 0;
        // The getPonderazioneMesi call sits outside the try, so its exception propagates to the
        // caller. A failing field read is logged and 0 is returned, because sociCol is set only
        // after all three reads succeed.
        double pond= getPonderazioneMesi();
        try {
	        soci = getDoubleValue("A01502") + getDoubleValue("A01602");
            associati = getDoubleValue("A01302") + getDoubleValue("A01402");
            familiari = getDoubleValue("A01102") + getDoubleValue("A01202");

            // For example, soci 150, associati 0, familiari 50 and pond 1 give 0.5 + 0 + 0.5 =
            // 1.0.
            sociCol = max(0.0, soci/100.0 - pond) + associati/100.0 + familiari/100.0;

        } catch (Exception e) {
        	MetodiUtili.logEccezioni(e);
        }
        return sociCol;

    }

    /**
     * Returns the municipal cluster, or -1 if neither code is found; an exception ends the run.
     */
    protected int getClusterUG72A()
    {
    	try
    	{
    		// D02201 is tried first and CodiceCatastale only when that lookup gives -1. An
    		// exception is logged and 0 is returned; with a licence, 0 lies outside 1..5, so every
    		// weight stays 0.
    		int cluster=-1;
    		//prima verifica il codice comune indicato in D02201
    		cluster=getClusterTerritoriale("gentr.txt",getStringValue("D02201"),0);
    //  se non e' stato trovato un cluster, usa il codice comune
    		if (cluster==-1)
    			cluster=getClusterTerritoriale("gentr.txt",getStringValue("CodiceCatastale"),0);

    		return cluster;

    	}
    	catch (Exception e)
    	{
    		MetodiUtili.logEccezioni(e);
    		return 0;
    	}
    }


}
