/*
 * Computes one normality indicator from D00801, D00802 and the annual hours in hashcampi, sharing
 * its results through inherited fields. valorizzaProprieta must run before formulaCA01_740 and
 * formulaMR01_740, which read the hours, and formulaCA01_740 must run before formulaCO01_740,
 * which tests its result.
 */
package zallavo.IDTE.studi2009.gericomotore.calcolo.normalita.uk17u;

import zallavo.IDTE.studi2009.gericomotore.calcolo.normalita.IndiceNormalitaNE;
import zallavo.IDTE.studi2009.gericomotore.calcolo.normalita.MaggiorRicavo;
import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;
import zallavo.IDTE.studi2009.libreria.gerico.UtilityGerico;

import java.util.Hashtable;

public class UK17UPrestazione08 extends IndiceNormalitaNE {

	private double oreAnnue_MaggOre = 0;

    public UK17UPrestazione08(String codiceIndice, String descrizione, Hashtable<String, String> hashcampi, 
    		double sommaParzialeMaggiorRicavi, MaggiorRicavo beanMaggiorRicavo, String formulaCA, String formulaCO, String formulaMR,
    		double minimoSogliaVentile, double massimoSogliaVentile, double indRiferimento, double coeffMR, double pondMesi, 
    		int progressivoIndicatore, boolean MRSeCalcolabile){
    	super(codiceIndice, descrizione, hashcampi, sommaParzialeMaggiorRicavi, beanMaggiorRicavo, formulaCA, formulaCO, formulaMR,
    			minimoSogliaVentile, massimoSogliaVentile, indRiferimento, coeffMR, pondMesi, progressivoIndicatore, MRSeCalcolabile);
    }
    
    public void valorizzaProprieta()  {
    	// OreAnnue_MaggOre must be present and numeric, whereas D00801 and D00802 default to 0
    	// when absent.
    	oreAnnue_MaggOre = Double.parseDouble((String)hashcampi.get("OreAnnue_MaggOre"));
    	// Keeps the extra amount at 0 unless formulaMR01_740 runs.
    	this.maggiorPrest = 0D;
    	return; 
    }

    public void formulaCA01_740() throws Exception {        
    	// *** D00801
        double D00801 = hashcampi.containsKey("D00801")?Double.parseDouble((String)hashcampi.get("D00801")):0D;
    	// *** D00802
        double D00802 = hashcampi.containsKey("D00802")?Double.parseDouble((String)hashcampi.get("D00802")):0D;

    	this.valoreDich = D00801;
    	// Hours times the D00802 percentage, divided by D00801: 2000 hours, D00802 50 and D00801 4
    	// give (2000*50/100)/4 = 250, which then goes through roundSas8 with precision 2.
    	this.valoreCalcolato = ((this.oreAnnue_MaggOre * D00802)/100)/D00801;
    	this.valoreCalcolato = CalcoliUtili.roundSas8(this.valoreCalcolato, 2);
    }

    public void formulaCO01_740() throws Exception {
        // The test is strictly greater, so a value equal to the threshold sets coerente to 0.
        if (this.valoreCalcolato>this.massimoSogliaVentile) this.coerente = 1;
        else this.coerente = 0;
    }

    public void formulaMR01_740() throws Exception {
    	// *** D00801
        double D00801 = hashcampi.containsKey("D00801")?Double.parseDouble((String)hashcampi.get("D00801")):0D;
    	// *** D00802
        double D00802 = hashcampi.containsKey("D00802")?Double.parseDouble((String)hashcampi.get("D00802")):0D;

    	// The same product is divided by indRiferimento, D00801 is subtracted and the result is
    	// floored at 0: with a product of 1000 and D00801 4, indRiferimento 200 gives 5-4 = 1,
    	// while 500 gives 2-4, so 0.
    	this.maggiorPrest = Math.max( ((this.oreAnnue_MaggOre*D00802)/100)/this.indRiferimento-D00801, 0D);
    	this.maggiorPrest = CalcoliUtili.roundSas8(this.maggiorPrest, 0);
        // The same value is stored under MaggiorD00801 and under the UtilityGerico indicator code
        // plus P, as String.valueOf text.
        this.hashcampi.put("Maggior".concat("D00801"),String.valueOf(this.maggiorPrest));
        this.hashcampi.put(UtilityGerico.getCodiceIndicatoreNormalita(this.codiceIndice,false).concat("P"), String.valueOf(this.maggiorPrest));
    }

}
