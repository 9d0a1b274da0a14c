/*
 * Computes a net value-added figure divided by a NumeroAddetti count times 1000 for the position
 * in the Calcolo. The constructor's table maps study UM04U under _740 to formula1_740 and under
 * _750 to formula1_760, and invokes the chosen method by reflection. Both methods build the same
 * numerator from CalcoliUtili amounts. They then lower the count by one for two values of field
 * D00101 and floor it at the Calcolo's months weighting. The shared NaN, sign and range checks
 * come last.
 */
package zallavo.IDTE.studi2009.gericomotore.calcolo;

import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;
import zallavo.IDTE.studi2009.utility.MetodiUtili;

import java.lang.reflect.Method;
import java.util.Hashtable;

public class ValAddNetto extends Indice {

    //contiene per ogni modello dichiarativo la formula adatta
    private Hashtable<String, String> tabellaFormule = new Hashtable<String, String>();

    public ValAddNetto(Calcolo calcolo) {

        super(calcolo);

        this.caricaTabellaFormule();

        try{

            Class c = Class.forName(this.getClass().toString().substring(6));
            // Only UM04U keys are loaded, so any other study code fails at this lookup and is only
            // logged by the catch.
            Method m = c.getDeclaredMethod(tabellaFormule.get(calcolo.getCodiceStudio()+modelloDichiarazione));
            m.invoke(this);

        }catch(Exception e){MetodiUtili.logEccezioni(e);}
    }

    /*
     *
     * carica la tabella che contiene per ogni modello dichiarativo
     * la formula da applicare
     *
     */
    private void caricaTabellaFormule() {

        tabellaFormule.put("UM04U"+_740,"formula1_740");
        tabellaFormule.put("UM04U"+_750,"formula1_760");

    }

   

    //PRIMA VERSIONE

    private void formula1_740() throws Exception{
        try{

            // The bracketed term adds getEsistenzeUltraArt93 to getCvProd and subtracts
            // getRimanenzeUltraArt93 and D05401. It goes through max against 0 before being
            // subtracted: 100 + 20 - 30 - 10 gives 80 taken off the numerator.
            double numeratore =  CalcoliUtili.getRicavi(calcolo.getPosizione())
                                 + CalcoliUtili.getRicaviAggi(calcolo.getPosizione())
                                 - CalcoliUtili.getCvAggi(calcolo.getPosizione())
                                 - max(0, CalcoliUtili.getCvProd(calcolo.getPosizione())
                                           + CalcoliUtili.getEsistenzeUltraArt93(calcolo.getPosizione())
                                           - CalcoliUtili.getRimanenzeUltraArt93(calcolo.getPosizione())
                                           - CalcoliUtili.getDoubleValue("D05401",calcolo.getPosizione()))
                                 - CalcoliUtili.getSpeseAcquistiServizi(calcolo.getPosizione())
                                 - CalcoliUtili.getAltriCostiServizi(calcolo.getPosizione())
                                 - CalcoliUtili.getCostoGodBeniTer(calcolo.getPosizione())
                                 - CalcoliUtili.getOneriDiversi(calcolo.getPosizione())
                                 - CalcoliUtili.getComponentiNegativeNettoUtili(calcolo.getPosizione());

            NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());
            // FORMULA_3 gives the count for the _740 model, weighted by getPonderazioneMesi.
            double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_3, calcolo.getPosizione(),calcolo.getPonderazioneMesi());
                        
            // When D00101 equals 1 or 2, one is removed from the count before the floor below; a
            // count of 1.5 becomes 0.5.
            if(CalcoliUtili.getDoubleValue("D00101",calcolo.getPosizione())==1 || CalcoliUtili.getDoubleValue("D00101",calcolo.getPosizione())==2)
                numAdd-=1;
            
            // The floor comes after the subtraction, so with a weighting of 1 the 0.5 above
            // becomes 1. This keeps the divisor above zero unless the weighting itself is 0 or
            // less.
            if(numAdd<calcolo.getPonderazioneMesi())
                numAdd=calcolo.getPonderazioneMesi();
            
            // The count is multiplied by 1000 before dividing: a numerator of 50000 with a count
            // of 2 gives 25.
            valoreCalcolato = (numeratore/(numAdd*1000.0));

            if(Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
                throw new ArithmeticException();
            
            if(valoreCalcolato<0)
                segno=1;

            if(valoreCalcolato<min || valoreCalcolato>max)
                coerente = 1;



        }catch(ArithmeticException ae){
            valoreCalcolato=0;
            calcolabile=1;
            coerente=1;
        }

    }

  //SECONDA VERSIONE

    private void formula1_760() throws Exception{
        try{

            double numeratore =  CalcoliUtili.getRicavi(calcolo.getPosizione())
                                 + CalcoliUtili.getRicaviAggi(calcolo.getPosizione())
                                 - CalcoliUtili.getCvAggi(calcolo.getPosizione())
                                 - max(0, CalcoliUtili.getCvProd(calcolo.getPosizione())
                                           + CalcoliUtili.getEsistenzeUltraArt93(calcolo.getPosizione())
                                           - CalcoliUtili.getRimanenzeUltraArt93(calcolo.getPosizione())
                                           - CalcoliUtili.getDoubleValue("D05401",calcolo.getPosizione()))
                                 - CalcoliUtili.getSpeseAcquistiServizi(calcolo.getPosizione())
                                 - CalcoliUtili.getAltriCostiServizi(calcolo.getPosizione())
                                 - CalcoliUtili.getCostoGodBeniTer(calcolo.getPosizione())
                                 - CalcoliUtili.getOneriDiversi(calcolo.getPosizione())
                                 - CalcoliUtili.getComponentiNegativeNettoUtili(calcolo.getPosizione());

            NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());
            // FORMULA_8 replaces FORMULA_3; the numerator, the D00101 adjustment and the floor are
            // the same as in formula1_740.
            double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_8, calcolo.getPosizione(),calcolo.getPonderazioneMesi());

            if(CalcoliUtili.getDoubleValue("D00101",calcolo.getPosizione())==1 || CalcoliUtili.getDoubleValue("D00101",calcolo.getPosizione())==2)
                numAdd-=1;
            
            if(numAdd<calcolo.getPonderazioneMesi())
                numAdd=calcolo.getPonderazioneMesi();

            valoreCalcolato = (numeratore/(numAdd*1000.0));

            if(Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
                throw new ArithmeticException();

            if(valoreCalcolato<0)
                segno=1;

            if(valoreCalcolato<min || valoreCalcolato>max)
                coerente = 1;



        }catch(ArithmeticException ae){
            valoreCalcolato=0;
            calcolabile=1;
            coerente=1;
        }

    }

    public String getDescrizione() {
        return "Valore aggiunto (netto resi) per addetto";
    }

}
