/*
 * Builds positional vectors for a third sector from the field map, using typed Vector<Double>.
 * getAD returns 23 values: flags set to 1 or 0 by tests on one to three fields, interleaved with
 * raw field values, in an order unrelated to field numbering. getRegressione returns 15 values:
 * two production/value measures floored at 0 and capped copies of them, summed cost terms,
 * paired-field differences, unit sums and single fields. Exceptions are logged, and whatever was
 * added before the failure is returned.
 */
package zallavo.IDTE.studi2009.gericomotore.calcolo;

import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;
import zallavo.IDTE.studi2009.utility.MetodiUtili;

import java.util.Hashtable;
import java.util.Vector;

@SuppressWarnings("unchecked")
public class CalcoloTM80U extends Calcolo {

    public CalcoloTM80U(Hashtable posizione) {
        super(posizione);
    }
    
	public Vector getAD() throws Exception {

        Vector<Double> variabiliAD = new Vector<Double>();
        
        try {
           
            // 1 whenever Z00201 is positive. The same field is also appended raw as the last
            // element.
            double FLAG_QB_RISTORANTE_2_GES_DIRET =  ( (getDoubleValue("Z00201") > 0) ? 1 : 0 );
            variabiliAD.addElement(new Double(FLAG_QB_RISTORANTE_2_GES_DIRET));
            
            double FLAG_MERCE_METANO_L=0;
            
            // Set only when D00401 is positive and D00301 is exactly zero: D00401 = 500 with
            // D00301 = 0 gives 1, but D00301 = 10 gives 0.
            if((getDoubleValue("D00401")>0) && (getDoubleValue("D00301")==0))
            	FLAG_MERCE_METANO_L=1;
            variabiliAD.addElement(new Double(FLAG_MERCE_METANO_L));
            
            double QZ_MODATT_RIPARAZ_PNEUMAT_P = getDoubleValue("Z00401");
            variabiliAD.addElement(new Double(QZ_MODATT_RIPARAZ_PNEUMAT_P));
            
            double QZ_MODATT_AUTOLAV_AUTOMAT_P = getDoubleValue("Z00501");
            variabiliAD.addElement(new Double(QZ_MODATT_AUTOLAV_AUTOMAT_P));
            
            double FLAG_SEROFF_LAVAGGIO_MANUA_SN=0;
            
            // All three conditions must hold: Z00601 positive, with both E00501 and Z00501 zero.
            if((getDoubleValue("Z00601")>0) && (getDoubleValue("E00501")==0) && (getDoubleValue("Z00501")==0))
         	   	FLAG_SEROFF_LAVAGGIO_MANUA_SN = 1;
            variabiliAD.addElement(new Double(FLAG_SEROFF_LAVAGGIO_MANUA_SN));

            double QZ_MODATT_LAV_SELFSERV_P = getDoubleValue("Z00701");
            variabiliAD.addElement(new Double(QZ_MODATT_LAV_SELFSERV_P));

            // 1 when controlloCampo accepts B01401 against 1.0, else 0.
            double QB_BAR_2_GES_DIRET = (controlloCampo("B01401", 1.0) ? 1 : 0);
            variabiliAD.addElement(new Double(QB_BAR_2_GES_DIRET));
            
            double SEROFF_RIPARAZ_MECC_SN = getDoubleValue("D00601");
            variabiliAD.addElement(new Double(SEROFF_RIPARAZ_MECC_SN));

            double FLAG_SEROFF_LAVAGGIO_SELFS_SN = ((getDoubleValue("Z00701")>0) && (getDoubleValue("E00601")>0) ? 1 : 0);
            variabiliAD.addElement(new Double(FLAG_SEROFF_LAVAGGIO_SELFS_SN));

            double QZ_MODATT_LAV_MANUALE_P = getDoubleValue("Z00601");
            variabiliAD.addElement(new Double(QZ_MODATT_LAV_MANUALE_P));

            double FLAG_SEROFF_LAVAGGIO_AUTOM_SN = ((getDoubleValue("Z00501")>0) && (getDoubleValue("E00501")>0) ? 1 : 0);
            variabiliAD.addElement(new Double(FLAG_SEROFF_LAVAGGIO_AUTOM_SN));

            double QZ_MODATT_RIPARAZ_MECCAN_P = getDoubleValue("Z00301");
            variabiliAD.addElement(new Double(QZ_MODATT_RIPARAZ_MECCAN_P));

            double ADD_MANUT_AUTO_NODIP_N = getDoubleValue("D03001");
            variabiliAD.addElement(new Double(ADD_MANUT_AUTO_NODIP_N));

            double QZ_MODATT_BAR_P = getDoubleValue("Z00101");
            variabiliAD.addElement(new Double(QZ_MODATT_BAR_P));
            
            double SEROFF_VEN_GIORNALE_SN = getDoubleValue("D01201");
            variabiliAD.addElement(new Double(SEROFF_VEN_GIORNALE_SN));
            
            double ADD_MANUT_AUTO_DIP_GG = getDoubleValue("D03002");
            variabiliAD.addElement(new Double(ADD_MANUT_AUTO_DIP_GG));

            double MERCE_METANO_L = getDoubleValue("D00401");
            variabiliAD.addElement(new Double(MERCE_METANO_L));

            double CONS_CAFFE_KG = getDoubleValue("D01801");
            variabiliAD.addElement(new Double(CONS_CAFFE_KG));

            double SEROFF_RICEVITORIA_SN = getDoubleValue("D01401");
            variabiliAD.addElement(new Double(SEROFF_RICEVITORIA_SN));

            double ADD_BAR_RISTOR_DIP_GG = getDoubleValue("D03302");
            variabiliAD.addElement(new Double(ADD_BAR_RISTOR_DIP_GG));

            double SEROFF_SOSTITUZ_PNEUMAT_SN = getDoubleValue("D00701");
            variabiliAD.addElement(new Double(SEROFF_SOSTITUZ_PNEUMAT_SN));

            double ADD_LAVAGGIO_AUTO_DIP_GG = getDoubleValue("D03102");
            variabiliAD.addElement(new Double(ADD_LAVAGGIO_AUTO_DIP_GG));

            double QZ_MODATT_RISTORANTE_P = getDoubleValue("Z00201");
            variabiliAD.addElement(new Double(QZ_MODATT_RISTORANTE_P));
        
        }catch (Exception e) {
        	MetodiUtili.logEccezioni(e);
        }

        return variabiliAD;
	}
	  
    public String[] getDescrizioniGruppiOmogenei() {

        return ( new String[] {
            "Stazioni di servizio con bar e ristorante",
            "Stazioni di servizio con officina di riparazione e sostituzione dei pneumatici",
            "Stazioni di servizio con impianto di lavaggio automatico",
            "Stazioni di servizio con bar",
            "Distributori di metano",
            "Distributori di carburanti petroliferi",
            "Stazioni di servizio con impianto di lavaggio self-service",
            "Stazioni di servizio con lavaggio auto manuale",
            "Stazioni di servizio con officina di riparazioni meccaniche e/o elettriche" });}
   
    public Vector getRegressione() throws Exception {

        Vector<Double> variabiliReg = new Vector<Double>();
        
        try {
            
            // Both measures are floored at 0 before capping, so no capped element is negative: cv
            // 20000 gives 15000 at element 2 and 20000 at the last element.
            double cvProd = max(0,CalcoliUtili.getCvProdDeltaArt93(posizione));
            variabiliReg.addElement(new Double(cvProd));
            
            double cv = max(0,CalcoliUtili.getCvDeltaArt93(posizione));
            variabiliReg.addElement(new Double(cv));

            variabiliReg.addElement(new Double(min(cv,15000.0)));

            variabiliReg.addElement(new Double(min(cvProd,80000.0)));
        	
            // Three service cost terms summed; COSTI later adds the abatement term on top of them.
            double RSERNOLI = CalcoliUtili.getSpeseAcquistiServizi(posizione) + 
        		CalcoliUtili.getAltriCostiServizi(posizione) + 
            	CalcoliUtili.getCostoGodBeniTerLocazione(posizione);
            variabiliReg.addElement(new Double(RSERNOLI));
            
            double RSPSDIP = CalcoliUtili.calcolaAbbattimentoF12(posizione);
            variabiliReg.addElement(new Double(RSPSDIP));
            
            double RSOCIFAM = getSociFam(3);
            variabiliReg.addElement(new Double(RSOCIFAM));
            
            double COSTI =  RSERNOLI +  RSPSDIP;
            variabiliReg.addElement(new Double(COSTI));

            // PONTI and SMONTAG are plain differences of paired fields with no floor, so they can
            // be negative.
            double PONTI = getDoubleValue("E00901") - getDoubleValue("E00902");
            variabiliReg.addElement(new Double(PONTI));

            double SMONTAG = getDoubleValue("E01501") - getDoubleValue("E01502");
            variabiliReg.addElement(new Double(SMONTAG));

            // Adds the per-unit sums of two separate fields into one element.
            double TOT_OFF = getSommaUnitaLocali("B00501") + getSommaUnitaLocali("B00601"); 
            variabiliReg.addElement(new Double(TOT_OFF));
            
            double SHAMPOO = getDoubleValue("D01601");
            variabiliReg.addElement(new Double(SHAMPOO));

            double CERA = getDoubleValue("D01701");
            variabiliReg.addElement(new Double(CERA));

            double ALTAT_MQ = getSommaUnitaLocali("B00901"); 
            variabiliReg.addElement(new Double(ALTAT_MQ));

            variabiliReg.addElement(new Double(min(cv,50000)));

        } catch (Exception e) {
        	MetodiUtili.logEccezioni(e);
        }
        return variabiliReg;
    }	    

}
