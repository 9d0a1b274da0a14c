/*
 * Judges whether inventory growth fits a stock index and, if it does not, yields extra revenue.
 * The constructor computes the crisis reduction RfCrisi through CorrettivoCrisi5. isApplicabile
 * prefers a RotMag or DuScorte index already present in calcolo and otherwise reads a days
 * threshold from a file. isCoerente nets RfCrisi out of the inventory increase and, when the
 * increase is positive, compares the index with a threshold adjusted by correttivo5.
 * determinaMaggiorRicavo compares the revenues of calcoloFinale and calcolo, so setCalcoloFinale
 * must run first. Each step appends trace lines to traceCorrettivo.txt.
 */
package zallavo.IDTE.studi2009.gericomotore.calcolo;

import zallavo.IDTE.studi2009.gericomotore.calcolo.correttivi.CorrettivoCrisi5;
import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;
import zallavo.IDTE.studi2009.gericomotore.modelEntity.CorrettiviSet;
import zallavo.IDTE.studi2009.gericomotore.modelEntity.GestisciIndiciSet;
import zallavo.IDTE.studi2009.libreria.gerico.UtilityGerico;
import zallavo.IDTE.studi2009.utility.MetodiUtili;

import java.util.Hashtable;
import java.util.Vector;

public class GestoreMagazzino extends Normalita {
    public static String codiceIndice = "GestMagNE";
    private double coefficiente;
    private Calcolo calcoloFinale;
    private Indice indiceMagazzino;
    /**
     * The increase is set by isCoerente and clamped to 0 when not positive. It is written to
     * KNMACV, returned by getMaggiorCV, and reset by azzeraIndice.
     */
    private double incrementoMagazzino;
     public CorrettivoCrisi5 correttivo5 = null;

    public GestoreMagazzino(Hashtable hashCampi, Calcolo calcolo) {
        super(hashCampi, calcolo);
        nomeIndice = "Durata delle scorte";
        maggiorRicavoIniziale = 0;
        // RfCrisi is computed once here, before isCoerente subtracts it from the stock increase. A
        // failure ends the run.
        correttivo5 = new CorrettivoCrisi5( hashCampi );
        try {
            correttivo5.calcolaRfCrisi();
        } catch( Exception e ) {
            MetodiUtili.logEccezioni( e );
        }
    }

    public boolean isApplicabile() {
        // A found index takes priority over the file threshold, and its description replaces the
        // indicator name.
        indiceMagazzino = getIndice();

        if (indiceMagazzino != null) {
            setNomeIndice(indiceMagazzino.getDescrizione());
            return true;
        } else {
            double valore = GestisciIndiciSet.leggiValoreDaFile("ne_gesmag_s.txt", getCodiceStudio());

            if (valore != GestisciIndiciSet.VALORE_NON_TROVATO) {
                valoreRiferimento = valore;
                return true;
            }
        }
            // Reached only when there is neither an index nor a file value; the code traces this
            // and marks the indicator neither computable nor coherent.
            Vector localTraceCorrettivo = new Vector();
            localTraceCorrettivo.addElement( " " );
            localTraceCorrettivo.addElement( "@CORR5, GestoreMagazzino non previsto" );
            CorrettiviSet.scriviTrace( localTraceCorrettivo,"traceCorrettivo.txt",true );

            calcolabilita = false;
            coerenza = false;
            return false;
    }

    public boolean isCoerente() {

        incrementoMagazzino = calcolaIncrementoRimanenzeEsistenze();

        Vector localTraceCorrettivo = new Vector();
        localTraceCorrettivo.addElement( "@CORR5, incrementoMagazzino (Rimanenze - Esistenze - RF_CRISI): " + incrementoMagazzino );
        CorrettiviSet.scriviTrace( localTraceCorrettivo,"traceCorrettivo.txt",true );
        // A zero or negative increase counts as coherent and is clamped to 0, so KNMACV and
        // getMaggiorCV report 0.
        if (incrementoMagazzino <= 0) {
            coerenza = true;
            incrementoMagazzino = 0;
            localTraceCorrettivo = new Vector();
            localTraceCorrettivo.addElement( " " );
            localTraceCorrettivo.addElement( "@CORR5, GestoreMagazzino non applicabile (incrementoMagazzino <= 0) " );
            CorrettiviSet.scriviTrace( localTraceCorrettivo,"traceCorrettivo.txt",true );
        } else {
            // A coefficient of 1 leaves each threshold unchanged when multiplied.
            coefficiente = 1;
            if (indiceMagazzino == null) {
                valoreRiferimento = coefficiente * valoreRiferimento;
                try {
                    localTraceCorrettivo = new Vector();
                    localTraceCorrettivo.addElement( " " );
                    localTraceCorrettivo.addElement( "@CORR5, GestoreMagazzino (Durata delle scorte)" );
                    CorrettiviSet.scriviTrace( localTraceCorrettivo,"traceCorrettivo.txt",true );
                    // If the adjustment fails, the catch ends the run.
                    valoreRiferimento = correttivo5.getMaxSogliaVentileCrisi( valoreRiferimento );
                } catch (Exception e) {
                    MetodiUtili.logEccezioni(e);
                }
                // Days of stock: getGm over getCvProd times 365. For example, 30000 / 180000 × 365
                // gives 60.83, coherent when it does not exceed the adjusted maximum.
                double cvProd = CalcoliUtili.getCvProd( hashCampi );
                if( cvProd != 0.0 ) {
                    valoreIndice = CalcoliUtili.getGm( hashCampi ) / cvProd * 365;
                    valoreIndice = Math.round( valoreIndice * 100 ) / 100.0;
                    coerenza = valoreIndice <= valoreRiferimento;
                } else {
                    valoreIndice = 0;
                    calcolabilita = false;
                    coerenza = false;
                }
            } else {
                // Reuses the value the found index already computed, rounded to two decimals.
                valoreIndice = indiceMagazzino.getDoubleValueValoreCalcolato();
                valoreIndice = Math.round(valoreIndice * 100) / 100.0;
                // Rotation is coherent at or above its adjusted minimum; duration is coherent at
                // or below its adjusted maximum.
                if (indiceMagazzino instanceof RotMag) {
                    valoreRiferimento = coefficiente * indiceMagazzino.getDoubleValueValoreMinimo();
                    try {
                        localTraceCorrettivo = new Vector();
                        localTraceCorrettivo.addElement( " " );
                        localTraceCorrettivo.addElement( "@CORR5, GestoreMagazzino (Rotazione magazzino)" );
                        CorrettiviSet.scriviTrace( localTraceCorrettivo,"traceCorrettivo.txt",true );
                        valoreRiferimento = correttivo5.getMinSogliaVentileCrisi( valoreRiferimento );
                    } catch (Exception e) {
                        MetodiUtili.logEccezioni(e);
                    }
                    coerenza = valoreIndice >= valoreRiferimento;
                } else if (indiceMagazzino instanceof DuScorte) {
                    valoreRiferimento = coefficiente * indiceMagazzino.getDoubleValueValoreMassimo();
                    try {
                        localTraceCorrettivo = new Vector();
                        localTraceCorrettivo.addElement( " " );
                        localTraceCorrettivo.addElement( "@CORR5, GestoreMagazzino (Durata delle scorte)" );
                        CorrettiviSet.scriviTrace( localTraceCorrettivo,"traceCorrettivo.txt",true );
                        valoreRiferimento = correttivo5.getMaxSogliaVentileCrisi( valoreRiferimento );
                    } catch (Exception e) {
                        MetodiUtili.logEccezioni(e);
                    }
                    coerenza = valoreIndice <= valoreRiferimento;
                }

                // A non-computable found index overrides the comparison just made.
                if (indiceMagazzino.calcolabile() == 1) {
                    valoreIndice = 0;
                    calcolabilita = false;
                    coerenza = false;
                }
            }
                
            localTraceCorrettivo = new Vector();
            localTraceCorrettivo.addElement( " " );
            localTraceCorrettivo.addElement( "@CORR5, valoreIndice: " + valoreIndice );
            localTraceCorrettivo.addElement( "@CORR5, coerente: " + coerenza );
            CorrettiviSet.scriviTrace( localTraceCorrettivo,"traceCorrettivo.txt",true );

        }
        return coerenza;
    }

    private Indice getIndice() {
        // The first RotMag or DuScorte in array order wins; a null array prints a message and
        // yields null.
        Indice[] indici = calcolo.getIndici();
        if (indici != null) {
            for (int i = 0; i < indici.length; i++) {
                if (indici[i] instanceof RotMag || indici[i] instanceof DuScorte) {
                    return indici[i];
                }
            }
            return null;
        } else {
            System.out.println("GestoreMagazzino - indici non presenti " + calcolo.getCodiceFiscale() + "-" +
                    calcolo.getCodiceStudio() + "-");
            return null;
        }
    }


    /**
     * RIMANENZE_NON_ULTRA 50000 minus ESISTENZE_NON_ULTRA 30000 minus RfCrisi 5000 gives 15000. A
     * failure ends the run.
     */
    private double calcolaIncrementoRimanenzeEsistenze() {
        double delta = 0;
        try {
            delta = CalcoliUtili.getDoubleValue( "RIMANENZE_NON_ULTRA", hashCampi ) -
                    CalcoliUtili.getDoubleValue( "ESISTENZE_NON_ULTRA", hashCampi ) -
                    correttivo5.getRfCrisi();
        } catch( Exception e ) {
            MetodiUtili.logEccezioni( e );
        }
        // If reading fails before the assignment completes, delta stays 0, which isCoerente treats
        // as no increase.
        return delta;
    }


    public void attivaIncrementoMagazzinoInHashcampi() {
        hashCampi.put("KNMACV", String.valueOf(incrementoMagazzino));
    }

    public double determinaMaggiorRicavo() {
        // Extra revenue is the rounded gap between the two calcolo objects'
        // getRicavoPuntualeOMinimo results, floored at 0: 520000.4 against 500000 gives 20000.
        maggiorRicavo = Math.max(0, Math.round(getRicavoPuntualeOMinimo(calcoloFinale) - getRicavoPuntualeOMinimo(calcolo)));

        
        Vector localTraceCorrettivo = new Vector();
        localTraceCorrettivo.addElement( "@CORR5, maggiorRicavo: " + maggiorRicavo);
        CorrettiviSet.scriviTrace( localTraceCorrettivo,"traceCorrettivo.txt",true );

        return maggiorRicavo;
    }

    public void azzeraIndice() {
        // The parent reset runs first, then the increase is cleared so a stale value does not
        // reach KNMACV.
        super.azzeraIndice();
        incrementoMagazzino = 0;
    }

    public double getMaggiorCV() {
        return incrementoMagazzino;
    }

    public void setCalcoloFinale(Calcolo calcoloFinale) {
        this.calcoloFinale = calcoloFinale;
    }

    public void caricaHashcampi(String codiceIndice) {
        super.caricaHashcampi(codiceIndice);

        // An incoherent result publishes the increase as KNMACV; a coherent one writes "0.0".
        if (!getCoerenza()) {
            hashCampi.put("KNMACV", String.valueOf(incrementoMagazzino));
        } else {
            hashCampi.put("KNMACV", String.valueOf("0.0"));
        }
        // When the field named by the indicator code plus "M" holds "1", KRMACV in the position
        // table is forced to "0.0".
        if(hashCampi.get( UtilityGerico.getCodiceIndicatoreNormalita( GestoreMagazzino.codiceIndice , true).concat( "M" ) ) != null &&
            ((String)hashCampi.get( UtilityGerico.getCodiceIndicatoreNormalita( GestoreMagazzino.codiceIndice , true).concat( "M" ) )).equals("1") ) {
            calcolo.getPosizione().put( "KRMACV","0.0" );
        }
    }

    public String getNomeFileHelp() {
        return "GestMagNE.html";
    }
}
