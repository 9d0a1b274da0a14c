/*
 * Computes a daily ratio for the position in the Calcolo: the amount from getValoreAggiunto2007
 * divided by a count from NumeroAddetti times 312. The constructor maps each of four study codes,
 * under either declaration model, to one of two private methods and invokes it by reflection. The
 * two methods share the numerator and a weighting built from day counts over 312. They differ only
 * in which NumeroAddetti formula produces the count.
 */
package zallavo.IDTE.studi2009.gericomotore.calcolo;

import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;
import zallavo.IDTE.studi2009.utility.MetodiUtili;

import java.lang.reflect.Method;
import java.util.Hashtable;

public class ValAddGio extends Indice {

    //contiene per ogni modello dichiarativo la formula adatta
    private Hashtable<String, String> tabellaFormule = new Hashtable<String, String>();

    public ValAddGio(Calcolo calcolo) {

        super(calcolo);

        this.caricaTabellaFormule();

        try{

            Class c = Class.forName(this.getClass().toString().substring(6));
            // The _740 model uses formula1_740 and the _750 model uses formula1_760; a missing key
            // gives a null name and the exception ends the run.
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

        tabellaFormule.put("UM03A"+_740,"formula1_740");
        tabellaFormule.put("UM03A"+_750,"formula1_760");

        tabellaFormule.put("UM03B"+_740,"formula1_740");
        tabellaFormule.put("UM03B"+_750,"formula1_760");

        tabellaFormule.put("UM03C"+_740,"formula1_740");
        tabellaFormule.put("UM03C"+_750,"formula1_760");

        tabellaFormule.put("UM03D"+_740,"formula1_740");
        tabellaFormule.put("UM03D"+_750,"formula1_760");

    }


    //UM03A, UM03B, UM03C, UM03D PRIMA VERSIONE
    private void formula1_740() throws Exception{
        try{

            double numeratore = CalcoliUtili.getValoreAggiunto2007(calcolo.getPosizione());
            // The weighting is B00401 totalled over local units, plus B08201 and B08301, divided
            // by 312 and passed to min together with 1; a total of 156 gives 0.5.
            double pond = min(1, (calcolo.getSommaUnitaLocali("B00401")+calcolo.getDoubleValue("B08201")+calcolo.getDoubleValue("B08301"))/312.0);

            // The weighting is given both to getInstance and to calcola. FORMULA_3 selects the
            // count used for the _740 model.
            NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(pond);
            double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_3, calcolo.getPosizione(),pond);
            
            // 312.0 scales the count to days: 62400 over 2 times 312 gives 100. A count of 0 makes
            // the quotient infinite or NaN, which the check below turns into 0 with calcolabile
            // and coerente set.
            valoreCalcolato = (numeratore/(numAdd*312.0));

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

            double numeratore = CalcoliUtili.getValoreAggiunto2007(calcolo.getPosizione());
            double pond = min(1, (calcolo.getSommaUnitaLocali("B00401")+calcolo.getDoubleValue("B08201")+calcolo.getDoubleValue("B08301"))/312.0);

            NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(pond);
            // FORMULA_8 in place of FORMULA_3 is the only difference from formula1_740.
            double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_8, calcolo.getPosizione(),pond);
            
            valoreCalcolato = (numeratore/(numAdd*312.0));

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
        return "Valore aggiunto giornaliero per addetto";
    }

}
