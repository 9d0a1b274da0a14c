/*
 * Computes one normality indicator from D01201, D01202 and the annual hours in hashcampi, sharing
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

public class UK17UPrestazione12 extends IndiceNormalitaNE {

	private double oreAnnue_MaggOre = 0;

    public UK17UPrestazione12(String codiceIndice, String descrizione, Hashtable<String, String> hashcampi, 
    		double sommaParzialeMaggiorRicavi, MaggiorRicavo beanMaggiorRicavo, String formulaCA, String formulaCO, String formulaMR,
    		double minimoSogliaVentile, double massimoSogliaVentile, double indRiferimento, double coeffMR, double pondMesi, 
    		int progressivoIndicatore, boolean MRSeCalcolabile){
    	super(codiceIndice, descrizione, hashcampi, sommaParzialeMaggiorRicavi, beanMaggiorRicavo, formulaCA, formulaCO, formulaMR,
    			minimoSogliaVentile, massimoSogliaVentile, indRiferimento, coeffMR, pondMesi, progressivoIndicatore, MRSeCalcolabile);
    }
    
    public void valorizzaProprieta()  {
    	// OreAnnue_MaggOre must be present and numeric, whereas D01201 and D01202 default to 0
    	// when absent.
    	oreAnnue_MaggOre = Double.parseDouble((String)hashcampi.get("OreAnnue_MaggOre"));
    	// Keeps the extra amount at 0 unless formulaMR01_740 runs.
    	this.maggiorPrest = 0D;
    	return; 
    }

    public void formulaCA01_740() throws Exception {        
    	// *** D01201
        double D01201 = hashcampi.containsKey("D01201")?Double.parseDouble((String)hashcampi.get("D01201")):0D;
    	// *** D01202
        double D01202 = hashcampi.containsKey("D01202")?Double.parseDouble((String)hashcampi.get("D01202")):0D;

    	this.valoreDich = D01201;
    	// Hours times the D01202 percentage, divided by D01201: 2000 hours, D01202 50 and D01201 4
    	// give (2000*50/100)/4 = 250, which then goes through roundSas8 with precision 2.
    	this.valoreCalcolato = ((this.oreAnnue_MaggOre * D01202)/100)/D01201;
    	this.valoreCalcolato = CalcoliUtili.roundSas8(this.valoreCalcolato, 2);
    }

    public void formulaCO01_740() throws Exception {
        // The test is strictly greater, so a value equal to the threshold sets coerente to 0.
        if (this.valoreCalcolato>this.massimoSogliaVentile) this.coerente = 1;
        else this.coerente = 0;
    }

    public void formulaMR01_740() throws Exception {
    	// *** D01201
        double D01201 = hashcampi.containsKey("D01201")?Double.parseDouble((String)hashcampi.get("D01201")):0D;
    	// *** D01202
        double D01202 = hashcampi.containsKey("D01202")?Double.parseDouble((String)hashcampi.get("D01202")):0D;

    	// The same product is divided by indRiferimento, D01201 is subtracted and the result is
    	// floored at 0: with a product of 1000 and D01201 4, indRiferimento 200 gives 5-4 = 1,
    	// while 500 gives 2-4, so 0.
    	this.maggiorPrest = Math.max( ((this.oreAnnue_MaggOre*D01202)/100)/this.indRiferimento-D01201, 0D);
    	this.maggiorPrest = CalcoliUtili.roundSas8(this.maggiorPrest, 0);
        // The same value is stored under MaggiorD01201 and under the UtilityGerico indicator code
        // plus P, as String.valueOf text.
        this.hashcampi.put("Maggior".concat("D01201"),String.valueOf(this.maggiorPrest));
        this.hashcampi.put(UtilityGerico.getCodiceIndicatoreNormalita(this.codiceIndice,false).concat("P"), String.valueOf(this.maggiorPrest));
    }

}
