/*
 * Computes one ratio for the position held by the Calcolo passed in and stores it in the fields
 * inherited from Indice. The constructor fills a table that maps a study code joined with a
 * declaration model to the name of a private formula method. It then finds that method by
 * reflection and invokes it on this object. The chosen formula divides a cost amount from
 * CalcoliUtili by getGm for the same position and sets the flags segno, calcolabile and coerente.
 * Every key loaded here maps to formula2.
 */
package zallavo.IDTE.studi2009.gericomotore.calcolo;

import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;
import zallavo.IDTE.studi2009.utility.MetodiUtili;

import java.lang.reflect.Method;
import java.util.Hashtable;

public class RotMag extends Indice{

        //contiene per ogni modello dichiarativo la formula adatta
        private Hashtable tabellaFormule = new Hashtable();

        public RotMag(Calcolo calcolo) {

            // super must run first because the lookup below reads modelloDichiarazione, which this
            // class never assigns and takes from Indice.
            super(calcolo);

            // The table has to be loaded before the lookup, otherwise every get returns null.
            this.caricaTabellaFormule();

            try{

                // Class.toString returns "class " followed by the binary name, and substring(6)
                // strips that prefix, so forName resolves the runtime class of this object.
                Class c = Class.forName(this.getClass().toString().substring(6));
                // The key is the study code followed by the declaration model; a pair missing from
                // the table gives a null name, the lookup throws, and the exception ends the run.
                Method m = c.getDeclaredMethod((String)tabellaFormule.get(calcolo.getCodiceStudio()+modelloDichiarazione));
                // The method is invoked with no arguments. Formula methods are reached only
                // through the names stored in the table, so renaming one needs the same change in
                // caricaTabellaFormule. An exception the formula does not handle arrives wrapped
                // in InvocationTargetException and goes to the catch below.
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

            // Each study code gets two entries, one per declaration model, so both models resolve
            // to the same method; a new study needs both puts or one model will find no key.
            tabellaFormule.put("TM17U"+_740,"formula2");
            tabellaFormule.put("TM17U"+_750,"formula2");

            tabellaFormule.put("TM37U"+_740,"formula2");
            tabellaFormule.put("TM37U"+_750,"formula2");

            tabellaFormule.put("TM11U"+_740,"formula2");
            tabellaFormule.put("TM11U"+_750,"formula2");

            tabellaFormule.put("TM12U"+_740,"formula2");
            tabellaFormule.put("TM12U"+_750,"formula2");

            tabellaFormule.put("TM34U"+_740,"formula2");
            tabellaFormule.put("TM34U"+_750,"formula2");

            tabellaFormule.put("TM36U"+_740,"formula2");
            tabellaFormule.put("TM36U"+_750,"formula2");

            tabellaFormule.put("TM48U"+_740,"formula2");
            tabellaFormule.put("TM48U"+_750,"formula2");

            tabellaFormule.put("TM23U"+_740,"formula2");
            tabellaFormule.put("TM23U"+_750,"formula2");


            tabellaFormule.put("TM24U"+_740,"formula2");
            tabellaFormule.put("TM24U"+_750,"formula2");

            tabellaFormule.put("TM44U"+_740,"formula2");
            tabellaFormule.put("TM44U"+_750,"formula2");
            tabellaFormule.put("TM42U"+_740,"formula2");
            tabellaFormule.put("TM42U"+_750,"formula2");
            tabellaFormule.put("TM39U"+_740,"formula2");
            tabellaFormule.put("TM39U"+_750,"formula2");
            tabellaFormule.put("TM46U"+_740,"formula2");
            tabellaFormule.put("TM46U"+_750,"formula2");
            tabellaFormule.put("TM31U"+_740,"formula2");
            tabellaFormule.put("TM31U"+_750,"formula2");
            tabellaFormule.put("TM45U"+_740,"formula2");
            tabellaFormule.put("TM45U"+_750,"formula2");

            tabellaFormule.put("SM87U"+_740,"formula2");
            tabellaFormule.put("SM87U"+_750,"formula2");
            tabellaFormule.put("SM88U"+_740,"formula2");
            tabellaFormule.put("SM88U"+_750,"formula2");

            tabellaFormule.put("TM43U"+_740,"formula2");
            tabellaFormule.put("TM43U"+_750,"formula2");

            tabellaFormule.put("TM33U"+_740,"formula2");
            tabellaFormule.put("TM33U"+_750,"formula2");

        }

        private void formula1() throws Exception{

            try{
                // Divides getCvProd by getGm. Double division by zero yields Infinity or NaN
                // instead of throwing, which is why the explicit check follows.
                valoreCalcolato = (CalcoliUtili.getCvProd(calcolo.getPosizione()))
                / (CalcoliUtili.getGm(calcolo.getPosizione()));

                // The check turns NaN or infinity into an ArithmeticException so the catch handles
                // it; for example getGm of 0 with a positive numerator ends as 0 with calcolabile
                // and coerente both set to 1.
                if(Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
                    throw new ArithmeticException();

                // A negative ratio sets segno, but the range check still runs, so a negative value
                // can set both segno and coerente.
                if(valoreCalcolato<0)
                    segno=1;

                // min and max are the bounds held by Indice; a value outside them keeps its
                // computed number and only sets coerente to 1.
                if(valoreCalcolato<min || valoreCalcolato>max)
                    coerente = 1;

            }catch(ArithmeticException ae){
                valoreCalcolato=0;
                calcolabile=1;
                coerente=1;
            }

        }
        private void formula2() throws Exception{

            try{
                // Same steps as formula1, but the numerator is getCv; getCv 300000 with getGm
                // 60000 gives 5.
                valoreCalcolato = (CalcoliUtili.getCv(calcolo.getPosizione()))
                / (CalcoliUtili.getGm(calcolo.getPosizione()));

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

        private void formula5() throws Exception{

            try{
                // The numerator here is getCvProdCond; the rest of the checks match formula1.
                valoreCalcolato = (CalcoliUtili.getCvProdCond(calcolo.getPosizione()))
                / (CalcoliUtili.getGm(calcolo.getPosizione()));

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

        private void formula6() throws Exception{

            try{
                // D05601 is taken off getCv before dividing: getCv 500, D05601 100 and getGm 50
                // give 8.
                valoreCalcolato = (CalcoliUtili.getCv(calcolo.getPosizione()) - this.getDoubleValue("D05601"))
                / (CalcoliUtili.getGm(calcolo.getPosizione()));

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
            return "Rotazione di magazzino";
        }

    }
