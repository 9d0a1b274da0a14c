/*
 * Builds positional vectors for another sector from the field map. getAD returns six values: a
 * worker estimate floored at 1, three unit sums, one three-field sum, and a squared term that
 * applies only when the first five D-fields are all zero. getRegressione returns twelve values
 * built around getCvCond's result: capped copies, cost and asset terms, getSociFam(3), a
 * territorial share and two percentage shares. Along the way it stores several intermediates with
 * setValueInGericoModel. Exceptions in both are logged, and the partially filled vector is
 * returned.
 */
package zallavo.IDTE.studi2009.gericomotore.calcolo;

import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;
import zallavo.IDTE.studi2009.utility.MetodiUtili;

import java.util.Hashtable;
import java.util.Vector;

@SuppressWarnings("unchecked")
public class CalcoloTM48U extends Calcolo {

    
    public CalcoloTM48U(Hashtable posizione) {
        super(posizione);
    }
   
	/**
	 * Elements are positional; an exception ends the run.
	 */
	public Vector getAD() throws Exception {
      
        Vector variabiliAD = new Vector();
	    
        try {
            
            double codfis;
            // The two branches use different field sets. The isCodFisc branch adds a constant 1
            // and the A007–A010 percentages. The other branch has no +1, uses A008–A012, and adds
            // A01301 raw. The first four A-fields are divided by 312, so a total of 624
            // contributes 2.
            if (isCodFisc())
        
            	codfis = 1 + ((getDoubleValue("A00101") + getDoubleValue("A00201") + getDoubleValue("A00301")
                        + getDoubleValue("A00401") ) / 312)
                        + getDoubleValue("A00501") + ((getDoubleValue("A00702") + getDoubleValue("A00802") + 
                        getDoubleValue("A00902") + getDoubleValue("A01002"))/100);
        		
        	else
        		codfis = ((getDoubleValue("A00101") + getDoubleValue("A00201") + getDoubleValue("A00301")
                        + getDoubleValue("A00401") ) / 312)
                        + getDoubleValue("A00501") + ((getDoubleValue("A00802") + getDoubleValue("A00902") + 
                        getDoubleValue("A01002") + getDoubleValue("A01102") + getDoubleValue("A01202") )/100)
                        + getDoubleValue("A01301");
        	// Floors the estimate at 1: a computed 0.4 is stored as 1.
        	if (codfis<1)
        		variabiliAD.addElement(new Double(1));
        	else
        		variabiliAD.addElement(new Double(codfis));
            
            
            variabiliAD.addElement(new Double(getSommaUnitaLocali("B00501")));
            variabiliAD.addElement(new Double(getSommaUnitaLocali("B00601")));
            variabiliAD.addElement(new Double(getSommaUnitaLocali("B00701")));
            // Three D-fields go into one element, as a sum.
            variabiliAD.addElement(new Double(getDoubleValue("D00401")
                    + getDoubleValue("D00801") + getDoubleValue("D01201")));
            
            double variabile;
			// Exact zero test on a double sum. When it passes, the result is S·S/100, where S is
			// the sum of D00601–D01401: S = 50 gives 25. Any nonzero share among the first five
			// fields gives 0.
			if ((getDoubleValue("D00101")
                    + getDoubleValue("D00201")
                    + getDoubleValue("D00301")
                    + getDoubleValue("D00401")
                    + getDoubleValue("D00501")) == 0)
			{
                 variabile = (getDoubleValue("D00601")
                        + getDoubleValue("D00701")
                        + getDoubleValue("D00801")
                        + getDoubleValue("D00901")
                        + getDoubleValue("D01001")
                        + getDoubleValue("D01101")
                        + getDoubleValue("D01201")
                        + getDoubleValue("D01301")
                        + getDoubleValue("D01401"))
                        * ((getDoubleValue("D00601")
                        + getDoubleValue("D00701")
                        + getDoubleValue("D00801")
                        + getDoubleValue("D00901")
                        + getDoubleValue("D01001")
                        + getDoubleValue("D01101")
                        + getDoubleValue("D01201")
                        + getDoubleValue("D01301") + getDoubleValue("D01401"))) / 100;
			}
            else
            	variabile = 0;

            variabiliAD.addElement(new Double(variabile));
        } catch (Exception e) {
        	MetodiUtili.logEccezioni(e);
        }

        return variabiliAD;
	}

	public String[] getDescrizioniGruppiOmogenei() {

        return ( new String[] {
            "Negozi che vendono prevalentemente cibo e accessori per animali",
            "Negozi di animali domestici di piu' grandi dimensioni",
            "Negozi che vendono prevalentemente pesci e cibo ed accessori per pesci",
            "Negozi che vendono prevalentemente animali domestici e cibo ed accessori per animali" });} 

    public Vector getRegressione() throws Exception {
            
        Vector variabiliReg = new Vector();
        
        try {
            
            // The same field list drives both the territorial lookup and the unit count n used as
            // divisor later.
            String[] campiObbligatori = new String[]{"B00201", "B00501"};
            double[] TERPOND = getClustersTerritoriali("comtr.txt", "B00201",campiObbligatori, false, false);
            impostaTerrPonderata(TERPOND);
            
            // CV is pushed raw, saved to the model as "Cv", and then pushed four more times with
            // caps. A CV of 32000 gives 25000, 30000, 32000 and 32000.
            double CV = CalcoliUtili.getCvCond(getPosizione());
            variabiliReg.addElement(new Double(CV));
            setValueInGericoModel("Cv", CV);
            variabiliReg.addElement(new Double(min(CV,25000)));
            variabiliReg.addElement(new Double(min(CV,30000)));
            variabiliReg.addElement(new Double(min(CV,35000)));
            variabiliReg.addElement(new Double(min(CV,70000)));
            // n is reused as a scratch variable: cost sum, then abatement, then assets, then unit
            // count. Each value is pushed before the next assignment, so this order must be kept.
            double n = CalcoliUtili.getCostoProduzioneServizi(getPosizione()) + CalcoliUtili.getSpeseAcquistiServizi(getPosizione());
            variabiliReg.addElement(new Double(n));
            // The model receives the two cost components separately, while the vector holds only
            // their sum.
            setValueInGericoModel("CostoProdSer", CalcoliUtili.getCostoProduzioneServizi(getPosizione()));
            setValueInGericoModel("SpeseAcqSer", CalcoliUtili.getSpeseAcquistiServizi(getPosizione()));
            n = CalcoliUtili.calcolaAbbattimentoF12(posizione);
            variabiliReg.addElement(new Double(n));
            setValueInGericoModel("SpeseLavDip", n);
            n = CalcoliUtili.getBeniStrumentaliMobili(getPosizione());
            variabiliReg.addElement(new Double(n));
            setValueInGericoModel("Beni", n);
            variabiliReg.addElement(new Double(getSociFam(3)));
            n = getUnitaLocaliCompilate(campiObbligatori);
            // Guards the division. For example, CV 40000 with TERPOND[2]+TERPOND[4] = 0.5 and n =
            // 2 gives 10000.
            if (n!=0)
            	variabiliReg.addElement(new Double(CV*(TERPOND[2] + TERPOND[4])/n));
            else
            	variabiliReg.addElement(new Double(0));
            
            // CV scaled by a percentage total: D-fields summing to 30 with CV 40000 give 12000.
            variabiliReg.addElement(new Double(CV*(getDoubleValue("D00101")
                    + getDoubleValue("D00201")
                    + getDoubleValue("D00301")
                    + getDoubleValue("D00401")
                    + getDoubleValue("D00501")) / 100));
            // The field list skips D01501 and includes D01601.
            variabiliReg.addElement(new Double(CV*(getDoubleValue("D01001") + getDoubleValue("D01101") + getDoubleValue("D01201") + getDoubleValue("D01301") + getDoubleValue("D01401") + getDoubleValue("D01601"))/100));
            
        } catch (Exception e) {
        	 MetodiUtili.logEccezioni(e);
        }
        
        return variabiliReg;
    }

}
