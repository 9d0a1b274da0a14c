package zallavo.IDTE.studi2009.gericomotore.calcolo;

import zallavo.IDTE.studi2009.libreria.gerico.GericoConstants;
import zallavo.IDTE.studi2009.modelEntity.IConst_risorse;
import zallavo.IDTE.studi2009.utility.MetodiUtili;
import java.util.Hashtable;

/**
 * The position table maps field codes, with a quadro suffix for multiple quadri, to string values.
 */
public abstract class Calcolo implements ICalcolo, IEsito, GericoConstants,IConst_risorse {
    protected Hashtable posizione;
    protected int clusterGen;
    public double[] clustersTerritorialiPerVentili = null;

    /**
     * Returns the cluster of one unit. When no field in campi is filled and anagrafica is set, the
     * general unit's CodiceCatastale is used instead of codiceComuneQM.
     */
    protected int getClusterSingolaUnitaLocale(String file, String codiceComuneQM, String[] campi, boolean anagrafica,
            boolean provincia) {
        try {
            // Conto i campi valorizzati (diversi da vuoto e da 0)
            // -> l'unità locale è compilata
            int j = 0;
            for (int k = 0; k < campi.length; k++) {
                String valore = getStringValue(campi[k]).toString();
                if (valore.equals("0.0"))
                    valore = "0";
                if (!valore.trim().equals("") && !valore.equals("0")) {
                    j++;
                }
            }
            // Se nessun campo è valorizzato -> unità locale non compilata.
            // Cerco il cluster dell'unità generale
            if (j == 0 && anagrafica) {
                if (provincia) {
                    int ret = this.getClusterTerritoriale(file, this.getStringValue("CodiceCatastale"), 1);
                    // In province mode a -1 lookup result is turned into 0. In comune mode the
                    // result is passed back unchanged.
                    if (ret == -1)
                        return 0;
                    return ret;

                } else {
                    if (getStringValue("CodiceCatastale").trim().equals("")) {
                        return 0;
                    } else {
                        return this.getClusterTerritoriale(file, this.getStringValue("CodiceCatastale"), 0);
                    }
                }

            } else {
                // Calcolo il cluster del comune dell'unità locale, a seconda
                // del tipo di calcolo scelto
                if (provincia) {
                    int ret = this.getClusterTerritoriale(file, this.getStringValue(codiceComuneQM), 1);
                    if (ret == -1)
                        return 0;
                    return ret;
                } else
                    return this.getClusterTerritoriale(file, this.getStringValue(codiceComuneQM), 0);
            } // else
        }
        catch (Exception e) {
            // Any failure yields cluster 0.
            MetodiUtili.logEccezioni(e);
            return 0;
        }
    } // getClusterSingolaUnitaLocale

    protected double[] getClustersTerritoriali(String file, String[] campi, boolean anagrafica,
            boolean provincia) {
        return this.getClustersTerritoriali(file, "B00101", campi, anagrafica, provincia);
    } // getClustersTerritoriali

    
    
    
    /**
     * Counts local units per cluster, looking each one up by province code with mode 2. Unlisted
     * files get 5 slots.
     */
    public double[] getClustersTerritorialiProvinciali(String file,String codiceProvinciaQM, String[] campi,
            boolean anagrafica) {
        boolean unitaLocaliCompilate = false;
        double[] clustersTerritorialiProvinciali=new double[5];
       
try{

    String Provn = "";
    int numQ = 0;
    int v=0;
    numQ = this.getNumeroQuadriMultipli();
    
    if (file.equals("abbigl.txt")) {
        clustersTerritorialiProvinciali = new double[9];
    } else if (file.equals("ceramica.txt") || file.equals("sm21ter.txt") || file.equals("commreg.txt")) {
        clustersTerritorialiProvinciali = new double[6];
    }

    else if (file.equals("gentr.txt") || file.equals("mobili.txt") || file.equals("sd33uter.txt")
            || file.equals("sg50treg.txt") || file.equals("sgprovtr.txt") || file.equals("traspro.txt")) {
        clustersTerritorialiProvinciali = new double[5];
    } else if (file.equals("legno.txt") || file.equals("sd28uter.txt")) {
        clustersTerritorialiProvinciali = new double[4];
    }

    else if (file.equals("comtr.txt") || file.equals("sd08ter.txt")) {
        clustersTerritorialiProvinciali = new double[7];
    }
    else if (file.equals("sd20uter.txt")){
        clustersTerritorialiProvinciali= new double[8];
    }
    else if (file.equals("sd32uter.txt")){
        clustersTerritorialiProvinciali= new double[12];
    }

    int i = 0;
    while (i < numQ) {
        Provn = this.getStringValueQuadroMultiplo(codiceProvinciaQM, i);
        v = 0;
        for (int k = 0; k < campi.length; k++) {
            String valore = this.getStringValueQuadroMultiplo(campi[k], i).trim();
            // Only blank counts as empty here, so a field holding "0" still marks the unit as
            // filled.
            if (!valore.trim().equals("")) v++;
        }
        if (!Provn.trim().equals("") && v != 0) {
            unitaLocaliCompilate = true;
            clusterGen = this.getClusterTerritoriale(file, Provn, 2);
            clustersTerritorialiProvinciali[clusterGen-1]++;
        }
        i++;
    }//fine while
    
    if (!unitaLocaliCompilate && anagrafica) {

        Provn = this.getStringValue("CodiceCatastale");
        if (!Provn.trim().equals("")) {
           // The general unit stores a codice catastale, which is converted to a province before
           // the lookup.
           Provn = this.getProvincia(Provn);
           clusterGen = this.getClusterTerritoriale(file, Provn, 2);
           clustersTerritorialiProvinciali[clusterGen-1]++;
           
        }
    }
}
catch(Exception ex){ex.printStackTrace();}

        
        this.clustersTerritorialiPerVentili = clustersTerritorialiProvinciali;
        return clustersTerritorialiProvinciali;
   
}//getClustersTerritorialiProvinciali
    
    
    
    public double[]  getClustersTerritoriali(String file, String codiceComuneQM, String[] campi,
                                             boolean anagrafica, boolean provincia) {
        boolean unitaLocaliCompilate = false;
        boolean regionale = false;
        double[] clustersTerritoriali_ventili =new double[5];
       
try{

    String Comn = "";
    int numQ = 0;
    int cluster = 0;
    int v=0;
    numQ = this.getNumeroQuadriMultipli();
    
    if (file.equals("abbigl.txt")) {
        clustersTerritoriali_ventili = new double[9];
    } else if (file.equals("ceramica.txt") || file.equals("sm21ter.txt") || file.equals("commreg.txt")) {
        clustersTerritoriali_ventili = new double[6];
    }

    else if (file.equals("gentr.txt") || file.equals("mobili.txt") || file.equals("sd33uter.txt")
            || file.equals("sg50treg.txt") || file.equals("sgprovtr.txt") || file.equals("traspro.txt")) {
        clustersTerritoriali_ventili = new double[5];
    } else if (file.equals("sd28uter.txt")) {
        clustersTerritoriali_ventili = new double[4];
    }

    else if (file.equals("comtr.txt") || file.equals("sd08ter.txt")) {
        clustersTerritoriali_ventili = new double[7];
    }
    else if (file.equals("sd20uter.txt")){
        clustersTerritoriali_ventili= new double[8];
    }
    else if (file.equals("sd32uter.txt")){
        clustersTerritoriali_ventili= new double[12];
    } else
    
    if (file.equals("legno.txt")){
            // Here legno.txt gets 33 slots, while the provincial variant gives it 4.
            clustersTerritoriali_ventili= new double[33];
    }

   
   // This only matters when provincia is false, because the province mode is checked first below.
   if(file.equalsIgnoreCase("commreg.txt") || file.equalsIgnoreCase("sg50treg.txt"))
       regionale = true;

    int i = 0;
    while (i < numQ) {

        Comn = this.getStringValueQuadroMultiplo(codiceComuneQM, i);
        v = 0;
        for (int k = 0; k < campi.length; k++) {
            // A null field keeps this non-empty, non-zero default and therefore counts as filled.
            String valore = "0,0";   
            
            if(this.getStringValueQuadroMultiplo(campi[k], i)!= null) valore = this.getStringValueQuadroMultiplo(campi[k], i).trim();
            // "0.0" is turned into "0" so that a zero stored as a double does not mark the unit as
            // filled. Other spellings such as "0.00" still count as filled.
            if (valore.equals("0.0")) valore = "0";
            if (!valore.trim().equals("") && !valore.equals("0")) v++;
            
        }//for
        
        if (Comn!=null && !Comn.trim().equals("") && v != 0) {
            unitaLocaliCompilate = true;
            // Mode 1 is used when provincia is set, mode 3 for the regional files, and mode 0
            // otherwise.
            if (provincia)
                cluster = this.getClusterTerritoriale(file, Comn, 1);
            else if(regionale) cluster = this.getClusterTerritoriale(file, Comn, 3); else       
                cluster = this.getClusterTerritoriale(file, Comn, 0);
            
             // Counts are stored 1-based, so cluster 1 goes to index 0. A cluster beyond the array
             // size for this file throws, and the counts gathered so far are returned.
             clustersTerritoriali_ventili[cluster-1]++;
        }
        
        i++;
    }//fine while
    
    // Falls back to the general unit only when no local unit had both a comune and a filled field.
    if (!unitaLocaliCompilate && anagrafica) {
        Comn = this.getStringValue("CodiceCatastale");
        if (Comn!=null && !Comn.trim().equals("")) {
            if (provincia){
                cluster = this.getClusterTerritoriale(file, Comn, 1);
            }else if(regionale) cluster = this.getClusterTerritoriale(file, Comn, 3);else
            cluster = this.getClusterTerritoriale(file, Comn, 0);
            
            clustersTerritoriali_ventili[cluster-1]++;
           }
    }
}
catch(Exception ex){ex.printStackTrace();}

        
        // The result is also kept for later use. If an exception occurs, the counts gathered so
        // far are kept and returned.
        this.clustersTerritorialiPerVentili = clustersTerritoriali_ventili;
        return clustersTerritoriali_ventili;
   
}//getClustersTerritoriali
    
    protected int[] getClustersTerritoriali(String file, String[] campi, String tipo) {
        return this.getClustersTerritoriali(file, "B00101", campi, tipo);
    } // getClustersTerritoriali

    protected int[] getClustersTerritoriali(String file, String codiceComuneQM, String[] campi,
            String tipo) {
        int[] clustersTerritoriali = new int[6];
try{
    String Comn = "";
    int numQ = 0;
    int cluster = 0;
    int v=0;
    numQ = this.getNumeroQuadriMultipli();
    
    if (file.equals("abbigl.txt")) {
        clustersTerritoriali = new int[10];
    } else if (file.equals("ceramica.txt") || file.equals("sm21ter.txt") || file.equals("commreg.txt")) {
        clustersTerritoriali = new int[7];
    }

    else if (file.equals("gentr.txt") || file.equals("mobili.txt") || file.equals("sd33uter.txt")
            || file.equals("sg50treg.txt") || file.equals("sgprovtr.txt") || file.equals("traspro.txt")) {
        clustersTerritoriali = new int[6];
    } else if (file.equals("legno.txt") || file.equals("sd28uter.txt")) {
        clustersTerritoriali = new int[5];
    }

    else if (file.equals("comtr.txt") || file.equals("sd08ter.txt")) {
        clustersTerritoriali = new int[8];
    }
    else if (file.equals("sd20uter.txt")){
        clustersTerritoriali= new int[9];
    }
    else if (file.equals("sd32uter.txt")){
        clustersTerritoriali= new int[13];
    }

    int i = 0;
    while (i < numQ) {

        Comn = this.getStringValueQuadroMultiplo(codiceComuneQM, i);
        v = 0;
        for (int k = 0; k < campi.length; k++) {
            String valore = this.getStringValueQuadroMultiplo(campi[k], i).trim();
            if (valore.equals("0.0")) valore = "0";
            if (!valore.trim().equals("") && !valore.equals("0")) v++;
        }
        if (!Comn.trim().equals("") && v != 0) {
           
            if (tipo.equalsIgnoreCase("provinciale"))
                cluster = this.getClusterTerritoriale(file, Comn, 1);
            else if(tipo.equalsIgnoreCase("regionale")) cluster = this.getClusterTerritoriale(file, Comn, 3); else       
                cluster = this.getClusterTerritoriale(file, Comn, 0);
            
            // Counts are stored at index cluster, not cluster-1, because index 0 is reserved for
            // the general unit's cluster. That is why every array here is one longer than in the
            // double[] variant.
            clustersTerritoriali[cluster]++;
        }
        i++;
    }//fine while

    // la prima posizione contiene il cluster dell'unità generale (-1 se assente)
    try {
        // Runs whether or not any local unit was counted. It overwrites index 0 with the cluster,
        // or with -1 when CodiceCatastale is blank or reading it fails.
        Comn = this.getStringValue("CodiceCatastale");
        if (!Comn.trim().equals("")) {
            if (tipo.equalsIgnoreCase("provinciale"))
                cluster = this.getClusterTerritoriale(file, Comn, 1);
            else if(tipo.equalsIgnoreCase("regionale")) cluster = this.getClusterTerritoriale(file, Comn, 3);else
            cluster = this.getClusterTerritoriale(file, Comn, 0);
            clustersTerritoriali[0] = cluster;
        } else
            clustersTerritoriali[0] = -1;
    } catch (Exception e) {
        clustersTerritoriali[0] = -1;
    }

}
catch(Exception ex){ex.printStackTrace();}

        return clustersTerritoriali;
    } // getClustersTerritoriali

    protected double getSommaUnitaLocali(String codice) {
        double somma = 0.0D;
        int nNumeroQuadri = getNumeroQuadriMultipli();

        try {
            // Fields belonging to the multiple quadro are summed over every quadro. Other fields
            // are read once. After an exception, the partial sum is returned.
            if (this.appartieneAlQM(codice)) {
                for (int i = 0; i < nNumeroQuadri; i++)
                    somma += this.getDoubleValueQuadroMultiplo(codice, i);
            } else
                somma = this.getDoubleValue(codice);
        } catch (Exception e) {
            MetodiUtili.logEccezioni(e);
        }

        return somma;
    } // getSommaUnitaLocali

    /**
     * Builds the key as code plus a two-digit, 1-based quadro number: multiplo 0 gives "B0010101"
     * from "B00101", multiplo 9 gives "B0010110". Returns null when posizione has no such key.
     */
    protected String getStringValueQuadroMultiplo(String codice, int multiplo) {
        String valore = null;
        StringBuffer sbCodice = new StringBuffer(codice);

        if (multiplo < 9) {
            sbCodice.append("0");
        }
        sbCodice.append(multiplo + 1);
        valore = (String) this.posizione.get(sbCodice.toString());
        return valore;
    } // getStringValueQuadroMultiplo

    protected double getDoubleValueQuadroMultiplo(String codice, int multiplo) {
        double valore = 0.0;
        StringBuffer sbCodice = new StringBuffer(codice);

        if (multiplo < 9) {
            sbCodice.append("0");
        }
        sbCodice.append(multiplo + 1);
        // A missing key or a non-numeric string makes this throw, so callers rely on their own
        // catch blocks.
        valore = new Double((String) this.posizione.get(sbCodice.toString())).doubleValue();
        return valore;
    } // getDoubleValueQuadroMultiplo
    
    public double getDoubleValueQM_ventili(String codice, int multiplo){
        return this.getDoubleValueQuadroMultiplo(codice, multiplo);
    }
    
    protected double getSommaCondizionataUnitaLocali(String campo, String condizione) {
        double somma = 0.0D;
        int nNumeroQuadri = getNumeroQuadriMultipli();

        try {
            for (int i = 0; i < nNumeroQuadri; i++) {
                String sVal = getStringValueQuadroMultiplo(condizione, i);
                try {
                    // Sembra un numero -> lo converto e se è <> 0 addiziono il
                    // valore di campo
                    double dVal = Double.parseDouble(sVal);

                    // A numeric condition counts only when it is non-zero. A non-numeric condition
                    // counts when it is non-empty. A missing condition key ends the loop in the
                    // outer catch, keeping the sum so far.
                    if (dVal != 0)
                        somma += this.getDoubleValueQuadroMultiplo(campo, i);
                } catch (NumberFormatException nfe) {
                    // Sarà una stringa -> se non è vuota, addiziono il valore
                    // dello stesso quadro multiplo
                    if (sVal.length() > 0)
                        somma += this.getDoubleValueQuadroMultiplo(campo, i);
                }
            }
        } catch (Exception e) {
            MetodiUtili.logEccezioni(e);
        }

        return somma;
    } // getSommaCondizionataUnitaLocali

    protected double getSommaCondizionataUnitaLocali(String campo, String condizione, String valore) {
        double somma = 0.0D;
        int nNumeroQuadri = getNumeroQuadriMultipli();

        try {
            for (int i = 0; i < nNumeroQuadri; i++) {
                String sVal = getStringValueQuadroMultiplo(condizione, i);
               
                // The comparison ignores case. A missing condition key ends the loop with the
                // partial sum.
                if (sVal.equalsIgnoreCase(valore)) {
                        somma += this.getDoubleValueQuadroMultiplo(campo, i);
                }
            }
        } catch (Exception e) {
            MetodiUtili.logEccezioni(e);
        }

        return somma;
    } // getSommaCondizionataUnitaLocali

    protected double getMaxUnitaLocali(String codiceMax, String codiceOut) throws Exception {
        double val = 0.0;

        try {
            double max = 0.0;
            double maxTemp = 0;
            int nNumeroQuadri = getNumeroQuadriMultipli();

            for (int i = 0; i < nNumeroQuadri; i++) {
                maxTemp = getDoubleValueQuadroMultiplo(codiceMax, i);
                // With >=, a tie picks the last quadro. Starting from 0 means a zero value
                // qualifies, while all-negative values return 0.
                if (maxTemp >= max) {
                    val = getDoubleValueQuadroMultiplo(codiceOut, i);
                    max = maxTemp;
                }
            }
        } catch (Exception e) {
            MetodiUtili.logEccezioni(e);
        }

        return val;
    }

    protected double getMaxUnitaLocaliPrimo(String codiceMax, String codiceOut) throws Exception {
        double val = 0.0;

        try {
            // Starting from -1 with > means the first quadro holding the highest value wins. A
            // value of 0 still qualifies.
            double max = -1.0;
            double maxTemp = 0;
            int nNumeroQuadri = getNumeroQuadriMultipli();

            for (int i = 0; i < nNumeroQuadri; i++) {
                maxTemp = getDoubleValueQuadroMultiplo(codiceMax, i);
                if (maxTemp > max) {
                    val = getDoubleValueQuadroMultiplo(codiceOut, i);
                    max = maxTemp;
                }
            }
        } catch (Exception e) {
            MetodiUtili.logEccezioni(e);
        }

        return val;
    }

    protected double getMaxUnitaLocaliTM85U(String codiceMax, String codiceOut) throws Exception {
        double val = 0.0;

        try {
            double max = 0.0;
            double maxTemp = 0;
            int nNumeroQuadri = getNumeroQuadriMultipli();

            for (int i = 0; i < nNumeroQuadri; i++) {
                maxTemp = getDoubleValueQuadroMultiplo(codiceMax, i);
                // The value must be strictly above 0. Ties keep the first quadro, and all-zero
                // input returns 0.
                if (maxTemp > max) {
                    val = getDoubleValueQuadroMultiplo(codiceOut, i);
                    max = maxTemp;
                }
            }
        } catch (Exception e) {
            MetodiUtili.logEccezioni(e);
        }

        return val;
    }

    /**
     * Counts the quadri in which at least one field is a non-zero number or non-blank text. A null
     * field throws, which ends the count early.
     */
    protected double getUnitaLocaliCompilate(String[] campi) throws Exception {
        double num = 0.0;

        try {
            int nNumeroQuadri = getNumeroQuadriMultipli();

            for (int i = 0; i < nNumeroQuadri; i++) {
                int j = 0;

                for (int k = 0; k < campi.length; k++) {
                    String s = getStringValueQuadroMultiplo(campi[k], i);

                    if (s.equals("0.0"))
                        s = "0";
                    try {
                        Double.parseDouble(s);
                        // è un numero.
                        if (!s.equals("0"))
                            j++;
                    } catch (NumberFormatException nfe) {
                        // contiene qualcosa di diverso da un numero -> l'unità
                        // locale è compilata
                        if (!s.trim().equals(""))
                            j++;
                    }
                }
                if (j > 0) {
                    num++;
                }
            }
        } catch (Exception e) {
            MetodiUtili.logEccezioni(e);
        }

        return num;
    }

    protected boolean controlloCampo(String codice, double valore) throws Exception {
        try {
            int nNumeroQuadri = getNumeroQuadriMultipli();

            for (int i = 0; i < nNumeroQuadri; i++) {
                // Uses exact double equality on every quadro.
                if (getDoubleValueQuadroMultiplo(codice, i) == valore) {
                    return true;
                }
            } // for
        } // try
        catch (Exception e) {
            MetodiUtili.logEccezioni(e);
        } // catch eccezioni

        return false;
    } // controlloCampo

    protected boolean controlloCampoMagZero(String codice1, double valore, String codice2)
            throws Exception {
        try {
            int nNumeroQuadri = getNumeroQuadriMultipli();

            for (int i = 0; i < nNumeroQuadri; i++) {
                // Both tests must hold in the same quadro.
                if (getDoubleValueQuadroMultiplo(codice1, i) == valore) {

                    if (getDoubleValueQuadroMultiplo(codice2, i) > 0) {
                        return true;
                    }
                }
            } // for
        } // try
        catch (Exception e) {
            MetodiUtili.logEccezioni(e);
        } // catch eccezioni

        return false;
    } // controlloCampoMagZero

    /**
     * Sums the amounts (suffix "02") per merchandise-sector code (suffix "01"). For example,
     * D02001=3 and D02101=3 with D02002=100 and D02102=50 give {3.0=150.0}.
     */
    protected Hashtable sommaVarCode(String nomeStudio) {
        Hashtable<Double, Double> codMerc = new Hashtable<Double, Double>();
        String[] SETTMERC = null;

        try {

            if (nomeStudio.equalsIgnoreCase("TM03A")
                    || nomeStudio.equalsIgnoreCase("TM03B")
                    || nomeStudio.equalsIgnoreCase("TM03C")
                    || nomeStudio.equalsIgnoreCase("TM03D")) {
                SETTMERC = new String[10];
                SETTMERC[0] = "D020";
                SETTMERC[1] = "D021";
                SETTMERC[2] = "D022";
                SETTMERC[3] = "D023";
                SETTMERC[4] = "D024";
                SETTMERC[5] = "D025";
                SETTMERC[6] = "D026";
                SETTMERC[7] = "D027";
                SETTMERC[8] = "D028";
                SETTMERC[9] = "D029";
            } else if (nomeStudio.equalsIgnoreCase("UM21A")
                    || nomeStudio.equalsIgnoreCase("UM21B")
                    || nomeStudio.equalsIgnoreCase("UM21C")
                    || nomeStudio.equalsIgnoreCase("UM21D")
                    || nomeStudio.equalsIgnoreCase("UM21E")) {
                SETTMERC = new String[10];
                SETTMERC[0] = "D009";
                SETTMERC[1] = "D010";
                SETTMERC[2] = "D011";
                SETTMERC[3] = "D012";
                SETTMERC[4] = "D013";
                SETTMERC[5] = "D014";
                SETTMERC[6] = "D015";
                SETTMERC[7] = "D016";
                SETTMERC[8] = "D017";
                SETTMERC[9] = "D018";
            } else if (nomeStudio.equalsIgnoreCase("SG99U")) {
                SETTMERC = new String[7];
                SETTMERC[0] = "D001";
                SETTMERC[1] = "D002";
                SETTMERC[2] = "D003";
                SETTMERC[3] = "D004";
                SETTMERC[4] = "D005";
                SETTMERC[5] = "D006";
                SETTMERC[6] = "D007";
            }

            // For an unlisted study SETTMERC stays null. The exception is swallowed and an empty
            // table is returned.
            for (int i = 0; i < SETTMERC.length; i++) {
                double key = getDoubleValue(SETTMERC[i].concat("01"));

                if (key != 0) { //non inserisco i codici settore merceologico pari a 0
                    double oldValue = (codMerc.containsKey(new Double(key)) ? ((Double)codMerc.get(new Double(key))).doubleValue() : 0D);

                    codMerc.put(new Double(key), new Double(oldValue + getDoubleValue(SETTMERC[i].concat("02"))));
                }
            }
        } catch (Exception e) {
        }

        return codMerc;
    }

    /**
     * Adds the amounts for integer codes from primoCodice to secondoCodice inclusive. For example,
     * range 1..3 over {3.0=150.0} gives 150. Non-integer codes are never matched.
     */
    protected double sommaSetMerc(Hashtable codMerc, int primoCodice, int secondoCodice) {
        double val = 0.0D;

        for (int i = primoCodice; i <= secondoCodice; i++) {
            if (codMerc.get(new Double(i)) != null)
                val += ((Double)codMerc.get(new Double(i))).doubleValue();
        }

        return val;
    }

    protected double getColNew(int mattone) throws Exception {
        double colNew = 0.0;

        try {
            // Percentages are turned into a fraction: 30 and 20 give 0.5. Any other mattone
            // returns 0.
            switch (mattone) {
                case 1:
                case 7:
                    colNew = (getDoubleValue("A01102") + getDoubleValue("A01202")) / 100D;
                    break;
                case 2:
                case 8:
                    colNew = (getDoubleValue("A01202") + getDoubleValue("A01302")) / 100D;
                    break;
                case 3:
                case 4:
                case 9:
                    colNew = (getDoubleValue("A00702") + getDoubleValue("A00802")) / 100D;
                    break;
            }
        } catch (Exception e) {
            MetodiUtili.logEccezioni(e);
        }

        return colNew;
    }

} // Calcolo
