/*
 * Computes a value-added figure divided by the amount from CalcoliUtili.getStock for the position
 * in the Calcolo. The constructor maps study TG69U under both declaration models to formula1 and
 * invokes it by reflection. formula1 combines revenue, inventory changes and costs into a
 * numerator and divides it by that stock amount. It then applies the NaN, sign and range checks
 * used by the other index classes.
 */
package zallavo.IDTE.studi2009.gericomotore.calcolo;

import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;
import zallavo.IDTE.studi2009.utility.MetodiUtili;

import java.lang.reflect.Method;
import java.util.Hashtable;

public class ValCap extends Indice{

        //contiene per ogni modello dichiarativo la formula adatta
        private Hashtable tabellaFormule = new Hashtable();

        public ValCap(Calcolo calcolo) {

            super(calcolo);

            this.caricaTabellaFormule();

            try{

                Class c = Class.forName(this.getClass().toString().substring(6));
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

            tabellaFormule.put("TG69U"+_740, "formula1");
            tabellaFormule.put("TG69U"+_750, "formula1");

        }

        private void formula1() throws Exception{

            try{

                double ricavi = CalcoliUtili.getRicaviArt85ab(calcolo.getPosizione())
                                 + CalcoliUtili.getAltriProventi(calcolo.getPosizione())
                                 -CalcoliUtili.getAltriProventi85F(calcolo.getPosizione());
                // Closing minus opening inventory: 30 closing and 20 opening give +10.
                double variazioneRimanenze =  CalcoliUtili.getRimanenzeUltra(calcolo.getPosizione())
                                             -CalcoliUtili.getEsistenzeUltra(calcolo.getPosizione());
                double variazioeProdFinSemilavotati = this.getDoubleValue("D05601") +
                                                      this.getDoubleValue("D03101") -
                                                      this.getDoubleValue("D05501") -
                                                      this.getDoubleValue("D03001");
                // Math.max floors the adjusted production cost at 0. The four D fields enter here
                // with signs opposite to those in variazioeProdFinSemilavotati, so the two cancel
                // in the numerator whenever the bracket is not negative.
                double sommaCosti = Math.max(CalcoliUtili.getCvProd(calcolo.getPosizione())
                                             -this.getDoubleValue("D05501")
                                             -this.getDoubleValue("D03001")
                                             +this.getDoubleValue("D05601")
                                             +this.getDoubleValue("D03101"), 0);
                double valBenStrum = CalcoliUtili.getStock(calcolo.getPosizione());
                double speseAcqSer = CalcoliUtili.getSpeseAcquistiServizi(calcolo.getPosizione());
                double altriCostiSer = CalcoliUtili.getAltriCostiServizi(calcolo.getPosizione());

                // Revenue 100, inventory change 10, product change 0, costs 40 and service costs
                // of 10 and 10 give 60; over a stock of 200 that is 0.3. A stock of 0 yields
                // infinity or NaN, and the check below flags it.
                valoreCalcolato =
                    (ricavi+variazioneRimanenze+variazioeProdFinSemilavotati-sommaCosti-speseAcqSer-altriCostiSer)
                    / valBenStrum;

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
            return "Valore aggiunto sul capitale";
        }

    }
