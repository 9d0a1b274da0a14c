/*
 * Computes an occupancy percentage for the position in the Calcolo: presences times 100 divided by
 * a bed-place total. As in the sibling index classes, the constructor loads a table keyed by study
 * code plus declaration model and then calls the named private formula by reflection. formula2,
 * the one the table selects, sums B00701 for presences and B00801 times B01601 for places across
 * the multiple forms held by the Calcolo.
 */
package zallavo.IDTE.studi2009.gericomotore.calcolo;

import zallavo.IDTE.studi2009.utility.MetodiUtili;

import java.lang.reflect.Method;
import java.util.Hashtable;

public class TasMed extends Indice{

        //contiene per ogni modello dichiarativo la formula adatta
        private Hashtable tabellaFormule = new Hashtable();

        public TasMed(Calcolo calcolo) {

            super(calcolo);

            this.caricaTabellaFormule();

            try{

                Class c = Class.forName(this.getClass().toString().substring(6));
                // Only the UG44U keys are mapped, both to formula2; any other study code raises an
                // exception that ends the run.
                Method m = c.getDeclaredMethod((String)tabellaFormule.get(calcolo.getCodiceStudio()+modelloDichiarazione));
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

            tabellaFormule.put("UG44U"+_740, "formula2");
            tabellaFormule.put("UG44U"+_750, "formula2");

        }

        private void formula1() throws Exception{

            try{

                double totPresenze = this.getPresenze_tg44u();
                // Here the place total is the product of two totals over local units, not a
                // per-form sum: totals of 15 and 30 give 450.
                double totPostiLetto = calcolo.getSommaUnitaLocali("B00801")*calcolo.getSommaUnitaLocali("B01601");

                valoreCalcolato = (totPresenze * 100)/totPostiLetto;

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

        /**
         * Sums B00801 times B01601 for each multiple form, for example 10 by 30 plus 5 by 30 gives
         * 450; any exception ends the run.
         */
        protected double getPostiLetto()throws Exception{
            // If a failure happens part-way through the loop, the exception is logged and the sum
            // built up to that form is returned; with no multiple forms the result is 0.
            double sommaPonderata = 0;

            try{

                for(int i=0;i<calcolo.getNumeroQuadriMultipli();i++)
                    sommaPonderata += calcolo.getDoubleValueQuadroMultiplo("B00801",i) * calcolo.getDoubleValueQuadroMultiplo("B01601",i);

            }catch(Exception e){
                MetodiUtili.logEccezioni(e);
            }

            return sommaPonderata;
        }

        private void formula2() throws Exception{

            try{

                // 225 presences over 450 places give 225*100/450 = 50. Zero places with zero
                // presences give NaN, which the check below turns into 0 marked as not computable.
                double totPresenze = this.getPresenze_ug44u();
                double totPostiLetto = this.getPostiLetto();

                valoreCalcolato = (totPresenze * 100)/totPostiLetto;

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

        protected double getPresenze_ug44u() throws Exception{

            double presenze = 0;

            double D38_39 = this.calcolo.getDoubleValue("D03801")+this.calcolo.getDoubleValue("D03901");

            // Adds B00701 from each multiple form. Exceptions are not caught here, pass through
            // formula2, which only catches ArithmeticException, and reach the constructor's catch.
            for(int i=0;i<calcolo.getNumeroQuadriMultipli();i++)
                presenze += calcolo.getDoubleValueQuadroMultiplo("B00701",i);

            return presenze;
        }

        public String getDescrizione() {
            return "Tasso medio di occupazione";
        }

    }
