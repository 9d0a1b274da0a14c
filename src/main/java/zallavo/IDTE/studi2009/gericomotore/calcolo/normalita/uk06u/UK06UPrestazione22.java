package zallavo.IDTE.studi2009.gericomotore.calcolo.normalita.uk06u;

import zallavo.IDTE.studi2009.gericomotore.calcolo.normalita.IndiceNormalitaNE;
import zallavo.IDTE.studi2009.gericomotore.calcolo.normalita.MaggiorRicavo;
import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;
import zallavo.IDTE.studi2009.libreria.gerico.UtilityGerico;

import java.util.Hashtable;

/**
 * 
 * Descrizione classe: Implementa la classe per il trattamento dell'indice UK06
 */
public class UK06UPrestazione22 extends IndiceNormalitaNE
{
    
    /**
     * Read from hashcampi in valorizzaProprieta and used by both formulaCA01_740 and
     * formulaMR01_740, so valorizzaProprieta must run before either of them; until then the field
     * stays 0.0.
     */
    private double oreAnnue_MaggOre;
    
    /**
     * In un unico metodo si prede ogni informazione utile per inizialiare l'oggetto IndiceNormalita
     * 
     * @param codiceIndice
     *            Nome dell'indice di normalita - ad es. UK08O
     * @param descrizione
     *            Descrizione dell'indice di normalita
     * @param hashcampi
     *            hashtable all'interno della quale troviamo i valori necessari ad enucleare le variabili utili
     * @param sommaParzialeMaggiorRicavi
     * @param formulaCA
     * @param formulaCO
     * @param formulaMR
     * @param minimoSogliaVentile
     * @param massimoSogliaVentile
     * @param indRiferimento
     * @param coeffMR
     * @param pondMesi
     */
    public UK06UPrestazione22( String codiceIndice, String descrizione, Hashtable<String, String> hashcampi,
                                double sommaParzialeMaggiorRicavi, MaggiorRicavo beanMaggiorRicavo, String formulaCA,
                                String formulaCO, String formulaMR, double minimoSogliaVentile, double massimoSogliaVentile,
                                double indRiferimento, double coeffMR, double pondMesi, int progressivoIndicatore,
                                boolean mRSeCalcolabile )
    {
        super(codiceIndice, descrizione, hashcampi, sommaParzialeMaggiorRicavi, beanMaggiorRicavo, formulaCA, formulaCO, formulaMR,
                minimoSogliaVentile, massimoSogliaVentile, indRiferimento, coeffMR, pondMesi, progressivoIndicatore, mRSeCalcolabile);
    }
    
    /**
     * Assegna valore di MaggiorPrestazione, in UK06 la variabile di PrestazioneDichiarata 'p'
     */
    public void valorizzaProprieta()
    {
        // The key "OreAnnue_MaggOre" must be present and numeric: Double.parseDouble throws on a
        // null or unparsable value. maggiorPrest is reset to 0 here, so each run starts clean.
        oreAnnue_MaggOre = Double.parseDouble(hashcampi.get("OreAnnue_MaggOre"));    
        // MaggPrest si ottiene mediante la variabile valoreDich impostata nel metodo formulaCA de Indicatore di Normalita
        maggiorPrest = 0;
    }
    
    /**
     * Use this to compute field's intermediate values
     * 
     * @throws Exception
     */  
    public void formulaCA01_740() throws Exception
    {
        // An absent key leaves the field at 0.0 rather than failing, so only OreAnnue_MaggOre is
        // mandatory.
        double D02201 = 0.0;
        if ( hashcampi.containsKey("D02201") )
        {
            D02201 = Double.parseDouble(hashcampi.get("D02201"));
        }
        
        double D02202 = 0.0;
        if ( hashcampi.containsKey("D02202") )
        {
            D02202 = Double.parseDouble(hashcampi.get("D02202"));
        }
        // la variabile D02201 costituisce la variabile PrestazioneDichiarata 'p' per gli indici
        // di normalita UK06, viene quindi assegnata a valoreDich
        valoreDich = D02201;    
        // Example: oreAnnue_MaggOre 2000, D02202 50 and D02201 4 give 2000 * 50 / 100 = 1000, then
        // 1000 / 4 = 250.
        valoreCalcolato = ((oreAnnue_MaggOre * D02202) / 100.0) / D02201;
        // Rounded to two decimals before formulaCO01_740 compares it with the threshold.
        valoreCalcolato = CalcoliUtili.roundSas8(valoreCalcolato, 2);
    }
    
    /**
     * E' il metodo che garantisce il calcolo del valore di coerenza confrontando il valore calcolato con il massimo
     * della soglia ventile.
     * 
     * @throws Exception
     */
    public void formulaCO01_740() throws Exception
    {
        // The comparison is strict, so a value equal to massimoSogliaVentile counts as 0.
        if ( valoreCalcolato > massimoSogliaVentile )
        {
            coerente = 1;
        }
        else
        {
            coerente = 0;
        }
    }
    
    /**
     * Tramite il calcolo effettuato mediante la valorizzazione della variabile valoreDich viene calcolato il valore di MaggiorPrestazioni
     * 
     * @throws Exception
     */
    public void formulaMR01_740() throws Exception
    {
        double D02201 = 0.0;
        if ( hashcampi.containsKey("D02201") )
        {
            D02201 = Double.parseDouble(hashcampi.get("D02201"));
        }
        
        double D02202 = 0.0;
        if ( hashcampi.containsKey("D02202") )
        {
            D02202 = Double.parseDouble(hashcampi.get("D02202"));
        }
        // Math.pow(D02201, 1) equals D02201. Example: 1000 / indRiferimento 200 = 5, and 5 - 4 =
        // 1. The result is floored at 0, so it is never negative.
        maggiorPrest = Math.max((((oreAnnue_MaggOre * D02202) / 100.0) / indRiferimento - Math.pow(D02201, 1)), 0);
        
        // Rounded to a whole number before it is stored.
        maggiorPrest = CalcoliUtili.roundSas8(maggiorPrest, 0);
        // Stores the same value under two keys, overwriting any earlier entry in the shared
        // hashcampi.
        hashcampi.put("Maggior".concat("D02201"), String.valueOf(maggiorPrest));
        // The key is built from the indicator code plus the suffix "P".
        hashcampi.put(UtilityGerico.getCodiceIndicatoreNormalita(codiceIndice, false).concat("P"), String.valueOf(maggiorPrest));
        
    }
}
