/*
 * Turns the values held in the inherited posizione table into the numeric inputs of one
 * calculation model built on Calcolo. getDescrizioniGruppiOmogenei returns fifteen fixed group
 * labels. getAD builds a vector of field totals, several of them followed by a band code.
 * getRegressione builds a 56-entry vector of weighted fees, auxiliary sums of such fees and two
 * seniority entries. Both vector builders read fields through inherited getters and CalcoliUtili,
 * and callers read the results by position, so the order of the addElement calls is the contract.
 * getRegressione also writes the inherited terrCoerenza field before it appends anything.
 */
package zallavo.IDTE.studi2009.gericomotore.calcolo;

import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;
import zallavo.IDTE.studi2009.utility.MetodiUtili;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Declares no fields of its own, so each method reads state held by the superclass: posizione, the
 * getters getDoubleValue and getSommaUnitaLocali, isCodFisc, getCluster and the provincial-minimum
 * loader. Of this class's methods, only getRegressione writes terrCoerenza.
 */
public class CalcoloUK05U extends Calcolo {
    
    /** Creates a new instance of CalcoloUK05U */
    public CalcoloUK05U(Hashtable posizione) {
        // Only forwards the table to Calcolo. Every later CalcoliUtili call passes the inherited
        // posizione field, and the inherited getters read the same field values.
        super(posizione);
    }
    
    /**
     * Builds a new array on each call, so a caller that edits the returned array does not affect
     * later calls. The only link between a label and a group is its index in the array. Inserting,
     * removing or reordering a label therefore changes which text any group index selects.
     */
    public String[] getDescrizioniGruppiOmogenei(){
        
        return new String[]{ "Studi che forniscono servizi contabili e fiscali",
        "Studi che forniscono servizi di amministrazione del personale",
        "Studi che forniscono con remunerazione a forfait servizi contabili e fiscali alle imprese in contabilita' ordinaria",
        "Studi plurispecializzati di grandi dimensioni",
        "Studi individuali che forniscono servizi di consulenza contabile, fiscale, aziendale e finanziaria",
        "Studi che forniscono servizi contabili e fiscali con remunerazione a forfait alle imprese in contabilita' semplificata",
        "Studi individuali specializzati in revisione contabile in enti pubblici",
        "Studi con una gamma di servizi ampia",
        "Studi che forniscono servizi contabili e fiscali e consulenza fiscale, societaria e del lavoro con remunerazione a forfait",
        "Studi individuali specializzati in perizie e consulenze tecniche, incarichi giudiziali e procedure concorsuali",
        "Studi che forniscono servizi contabili e consulenza fiscale e societaria con remunerazione a forfait alle imprese in contabilita' ordinaria",
        "Studi individuali specializzati in consulenza contabile, bilancio e dichiarazioni fiscali con remunerazione a forfait",
        "Studi individuali specializzati in collegi sindacali",
        "Studi che forniscono servizi contabili e consulenza fiscale e societaria con remunerazione a forfait alle imprese in contabilita' semplificata",
        "Studi che forniscono servizi di consulenza del lavoro con remunerazione a forfait" };

    }
    
    /**
     * Builds the vector of additional variables in a fixed order that callers read by position.
     * Several entries are immediately followed by a band code that classifies the value just added.
     * Any exception ends the run.
     */
    public Vector getAD(){
        // The vector is filled only by appending, so each entry's index equals the number of
        // addElement calls made before it. Entries 0 to 3 come from A and B fields, 4 is a D sum
        // and 5 its band, 6 to 11 are single D values and 12 is the band of 11, and so on up to
        // index 33. Every entry is a Double, which is why the band steps cast elementAt results
        // back to Double before comparing.
        Vector vettAD =new Vector();
        try{
            vettAD.addElement(new Double(getDoubleValue("A00101")+getDoubleValue("A00201")));
            // Index 1 is floored at zero. It takes CalcoliUtili.getCompensiTerziG and subtracts
            // the unit-local totals of B00301 and B00401. With 1000, 700 and 500 the difference is
            // -200, so 0 is stored. With a first value of 1500 the stored value would be 300.
            vettAD.addElement(new Double(Math.max(CalcoliUtili.getCompensiTerziG(this.posizione)-getSommaUnitaLocali("B00301")-getSommaUnitaLocali("B00401"),0)));
            vettAD.addElement(new Double(getDoubleValue("A00502")));
            // Index 3 reads B00501 through getSommaUnitaLocali, like the two terms subtracted at
            // index 1. Index 2 is the single field A00502.
            vettAD.addElement(new Double(getSommaUnitaLocali("B00501")));
            // Index 4 adds the second column of the D rows 001 to 005 and 007. D00602 is not part
            // of this sum and is stored on its own at index 6.
            vettAD.addElement(new Double(getDoubleValue("D00102")+getDoubleValue("D00202")+getDoubleValue("D00302")+getDoubleValue("D00402")+getDoubleValue("D00502")+getDoubleValue("D00702")));
            // Index 5 is a four-code band of index 4: 0 for 0 to 25, 1 above 25 up to 50, 2 above
            // 50 up to 75, and 3 above 75. The upper bound of each range is inclusive, so 25 gives
            // 0, 25.5 gives 1 and 60 gives 2. Reading elementAt(4) relies on exactly four entries
            // already being present.
            if (((Double)vettAD.elementAt(4)).doubleValue()>=0 && ((Double)vettAD.elementAt(4)).doubleValue()<=25)
                vettAD.addElement(new Double(0));
            else if (((Double)vettAD.elementAt(4)).doubleValue()>25 && ((Double)vettAD.elementAt(4)).doubleValue()<=50)
                vettAD.addElement(new Double(1));
            else if (((Double)vettAD.elementAt(4)).doubleValue()>50 && ((Double)vettAD.elementAt(4)).doubleValue()<=75)
                vettAD.addElement(new Double(2));
            else if (((Double)vettAD.elementAt(4)).doubleValue()>75)
                vettAD.addElement(new Double(3));
            // Indexes 6 to 11 copy single D values in order. Index 11, D01302, is the value
            // classified by the next step, so it must stay directly before its band.
            vettAD.addElement(new Double(getDoubleValue("D00602")));
            vettAD.addElement(new Double(getDoubleValue("D00802")));
            vettAD.addElement(new Double(getDoubleValue("D00902")));
            vettAD.addElement(new Double(getDoubleValue("D01002")));
            vettAD.addElement(new Double(getDoubleValue("D01102")));
            vettAD.addElement(new Double(getDoubleValue("D01302")));
            // Index 12 bands D01302 with the same four codes as index 5, but re-reads the field
            // instead of reading the vector. Zero shares code 0 with values up to 25, so 40 gives
            // 1 and 80 gives 3.
            if (getDoubleValue("D01302")>=0 && getDoubleValue("D01302")<=25)
                vettAD.addElement(new Double(0));
            else if (getDoubleValue("D01302")>25 && getDoubleValue("D01302")<=50)
                vettAD.addElement(new Double(1));
            else if (getDoubleValue("D01302")>50 && getDoubleValue("D01302")<=75)
                vettAD.addElement(new Double(2));
            else if (getDoubleValue("D01302")>75)
                vettAD.addElement(new Double(3));
            // Indexes 13 to 18 are single D values. The last of them, D02502, is banded
            // immediately afterwards.
            vettAD.addElement(new Double(getDoubleValue("D01402")));
            vettAD.addElement(new Double(getDoubleValue("D01602")));
            vettAD.addElement(new Double(getDoubleValue("D01702")));
            vettAD.addElement(new Double(getDoubleValue("D01802")));
            vettAD.addElement(new Double(getDoubleValue("D02002")));
            vettAD.addElement(new Double(getDoubleValue("D02502")));
            // Index 19 uses a five-code band. Exactly 0 gets its own code 0, values above 0 up to
            // 25 get 1, and each later range moves up one code. D02502 = 30 gives 2 here, while
            // the same 30 in a four-code band such as index 12 gives 1.
            if (getDoubleValue("D02502")==0)
                vettAD.addElement(new Double(0));
            else if (getDoubleValue("D02502")>0 && getDoubleValue("D02502")<=25)
                vettAD.addElement(new Double(1));
            else if (getDoubleValue("D02502")>25 && getDoubleValue("D02502")<=50)
                vettAD.addElement(new Double(2));
            else if (getDoubleValue("D02502")>50 && getDoubleValue("D02502")<=75)
                vettAD.addElement(new Double(3));
            else if (getDoubleValue("D02502")>75)
                vettAD.addElement(new Double(4));
            // Index 20 is D02602 and index 21 is its five-code band, built the same way as index
            // 19.
            vettAD.addElement(new Double(getDoubleValue("D02602")));
            if (getDoubleValue("D02602")==0)
                vettAD.addElement(new Double(0));
            else if (getDoubleValue("D02602")>0 && getDoubleValue("D02602")<=25)
                vettAD.addElement(new Double(1));
            else if (getDoubleValue("D02602")>25 && getDoubleValue("D02602")<=50)
                vettAD.addElement(new Double(2));
            else if (getDoubleValue("D02602")>50 && getDoubleValue("D02602")<=75)
                vettAD.addElement(new Double(3));
            else if (getDoubleValue("D02602")>75)
                vettAD.addElement(new Double(4));
            // Index 22 is the sum of D02702 and D02802. The next step reads it back with
            // elementAt(22), which finds this sum only when indexes 5, 12, 19 and 21 each received
            // a code. Adding or removing any earlier entry therefore means updating that index.
            vettAD.addElement(new Double(getDoubleValue("D02702")+getDoubleValue("D02802")));
            // Index 23 is a four-code band whose first branch has no lower bound, unlike index 5,
            // so any sum up to 25 gets 0. With D02702 = 20 and D02802 = 15 the sum is 35, which
            // gives 1.
            if (((Double)vettAD.elementAt(22)).doubleValue()<=25)
                vettAD.addElement(new Double(0));
            else if (((Double)vettAD.elementAt(22)).doubleValue()>25 && ((Double)vettAD.elementAt(22)).doubleValue()<=50)
                vettAD.addElement(new Double(1));
            else if (((Double)vettAD.elementAt(22)).doubleValue()>50 && ((Double)vettAD.elementAt(22)).doubleValue()<=75)
                vettAD.addElement(new Double(2));
            else if (((Double)vettAD.elementAt(22)).doubleValue()>75)
                vettAD.addElement(new Double(3));
            // Indexes 24 to 31 are four value-and-band pairs, for D02902, D03002, D03102 and
            // D03202. Each is banded with the five-code scale of index 19.
            vettAD.addElement(new Double(getDoubleValue("D02902")));
            if (getDoubleValue("D02902")==0)
                vettAD.addElement(new Double(0));
            else if (getDoubleValue("D02902")>0 && getDoubleValue("D02902")<=25)
                vettAD.addElement(new Double(1));
            else if (getDoubleValue("D02902")>25 && getDoubleValue("D02902")<=50)
                vettAD.addElement(new Double(2));
            else if (getDoubleValue("D02902")>50 && getDoubleValue("D02902")<=75)
                vettAD.addElement(new Double(3));
            else if (getDoubleValue("D02902")>75)
                vettAD.addElement(new Double(4));
            // With D03002 = 0, index 26 holds 0 and index 27 holds code 0. A value of 75 gives
            // code 3 and 75.01 gives 4.
            vettAD.addElement(new Double(getDoubleValue("D03002")));
            if (getDoubleValue("D03002")==0)
                vettAD.addElement(new Double(0));
            else if (getDoubleValue("D03002")>0 && getDoubleValue("D03002")<=25)
                vettAD.addElement(new Double(1));
            else if (getDoubleValue("D03002")>25 && getDoubleValue("D03002")<=50)
                vettAD.addElement(new Double(2));
            else if (getDoubleValue("D03002")>50 && getDoubleValue("D03002")<=75)
                vettAD.addElement(new Double(3));
            else if (getDoubleValue("D03002")>75)
                vettAD.addElement(new Double(4));
            // Indexes 28 and 29. Each branch calls getDoubleValue("D03102") again instead of
            // reading the value just stored at index 28.
            vettAD.addElement(new Double(getDoubleValue("D03102")));
            if (getDoubleValue("D03102")==0)
                vettAD.addElement(new Double(0));
            else if (getDoubleValue("D03102")>0 && getDoubleValue("D03102")<=25)
                vettAD.addElement(new Double(1));
            else if (getDoubleValue("D03102")>25 && getDoubleValue("D03102")<=50)
                vettAD.addElement(new Double(2));
            else if (getDoubleValue("D03102")>50 && getDoubleValue("D03102")<=75)
                vettAD.addElement(new Double(3));
            else if (getDoubleValue("D03102")>75)
                vettAD.addElement(new Double(4));
            // Indexes 30 and 31 close the banded part of the vector. No entry after this has a
            // band code.
            vettAD.addElement(new Double(getDoubleValue("D03202")));
            if (getDoubleValue("D03202")==0)
                vettAD.addElement(new Double(0));
            else if (getDoubleValue("D03202")>0 && getDoubleValue("D03202")<=25)
                vettAD.addElement(new Double(1));
            else if (getDoubleValue("D03202")>25 && getDoubleValue("D03202")<=50)
                vettAD.addElement(new Double(2));
            else if (getDoubleValue("D03202")>50 && getDoubleValue("D03202")<=75)
                vettAD.addElement(new Double(3));
            else if (getDoubleValue("D03202")>75)
                vettAD.addElement(new Double(4));
            // Indexes 32 and 33 are the single field D03701 and the result of
            // CalcoliUtili.getSpeseCoCoCoG for the same posizione table. When every band step adds
            // its code, the vector ends with 34 entries.
            vettAD.addElement(new Double(getDoubleValue("D03701")));
            vettAD.addElement(new Double(CalcoliUtili.getSpeseCoCoCoG(this.posizione)));
        }
        catch(Exception e){
            // Errors end the run.
            MetodiUtili.logEccezioni(e);
            }
        // Reached either after the try completes or after the catch has logged. If logEccezioni
        // returns, the vector holds only the entries appended before the exception.
        return vettAD;
    }
    
    /**
     * Builds the regression inputs: the per-activity weighted fees, then the auxiliary sums, then
     * the two seniority bands. Any exception ends the run.
     */
    public Vector getRegressione(){
        // Every addElement below runs unconditionally, so a run without an exception always yields
        // 56 entries. Indexes 0 to 28 are weighted fees, 29 to 53 are auxiliary sums, and 54 and
        // 55 are the two seniority entries.
        Vector variabiliReg=new Vector();
        // Declared before the try and set inside it. It is read only after the loader call
        // succeeds.
        double [] minimiProvincialiD=null;
        try {
                    
                    String[] campiObbligatori= { "B00101"};
                    // Fills the inherited terrCoerenza from the territorial table, with B00101 as
                    // the only required field. It runs before anything is appended; if it throws,
                    // the run ends.
                    terrCoerenza=getCluster("sgprovtr.txt",campiObbligatori,true,true,2,5);
                    // Stays 0 when isCodFisc() returns false. The last two entries also test
                    // isCodFisc(), so in that case both are 0 whatever value this holds.
                    double eta_prof=0;
                    // Counts from the later of AnnoIscriz and AnnoInizioAtt. With 2003 and 2005
                    // the result is 2008 - 2005 = 3.
                    if (this.isCodFisc())
                            eta_prof=2008-Math.max(getDoubleValue("AnnoIscriz"),getDoubleValue("AnnoInizioAtt"));
                    // A start year after 2008 gives a negative count. It is raised to 0 here, so
                    // it later falls in the 0-to-6 range tested for index 54.
                    if (eta_prof<0)
                            eta_prof=0;
                    // The provincial minimums are read by position, 0 to 31, so the table must give
                    // at least 32 values in exactly the order of the locals below. A shorter or
                    // null array throws inside the try and ends the run.
                    minimiProvincialiD=getMinimiProvincialiQuadroMultiplo("uk05uminimiprov.txt","B00101", campiObbligatori);
                    // Each local names one slot of the loaded table and is used as the floor in
                    // the formulas of the matching activity. Reading a slot under the wrong name
                    // would floor a different activity's fee, with no error raised.
                    double contor_minimo_provinciale=minimiProvincialiD[0];
                    double contse_minimo_provinciale=minimiProvincialiD[1];
                    double mod740_minimo_provinciale=minimiProvincialiD[2];
                    double mod750_minimo_provinciale=minimiProvincialiD[3];
                    double mod760_minimo_provinciale=minimiProvincialiD[4];
                    double mod770_minimo_provinciale=minimiProvincialiD[5];
                    double modiva_minimo_provinciale=minimiProvincialiD[6];
                    double conten_minimo_provinciale=minimiProvincialiD[7];
                    double confis_minimo_provinciale=minimiProvincialiD[8];
                    double bilanc_minimo_provinciale=minimiProvincialiD[9];
                    double finanz_minimo_provinciale=minimiProvincialiD[10];
                    double constr_minimo_provinciale=minimiProvincialiD[11];
                    double sindac_minimo_provinciale=minimiProvincialiD[12];
                    double reenti_minimo_provinciale=minimiProvincialiD[13];
                    double rediv_minimo_provinciale=minimiProvincialiD[14];
                    double incgiu_minimo_provinciale=minimiProvincialiD[15];
                    double procon_minimo_provinciale=minimiProvincialiD[16];
                    double perizi_minimo_provinciale=minimiProvincialiD[17];
                    double formaz_minimo_provinciale=minimiProvincialiD[18];
                    double ammper_minimo_provinciale=minimiProvincialiD[19];
                    double raplav_minimo_provinciale=minimiProvincialiD[20];
                    double selper_minimo_provinciale=minimiProvincialiD[21];
                    double sicur_minimo_provinciale=minimiProvincialiD[22];
                    double altpre_minimo_provinciale=minimiProvincialiD[23];
                    double sefiso_minimo_provinciale=minimiProvincialiD[24];
                    double orfiso_minimo_provinciale=minimiProvincialiD[25];
                    double sefila_minimo_provinciale=minimiProvincialiD[26];
                    double orfila_minimo_provinciale=minimiProvincialiD[27];
                    double orbifi_minimo_provinciale=minimiProvincialiD[28];
                    double semfis_minimo_provinciale=minimiProvincialiD[29];
                    double contbil_minimo_provinciale=minimiProvincialiD[30];	
                    double asslav_minimo_provinciale=minimiProvincialiD[31];
                    // Every first-block fee follows one pattern. If the Dxx01 value is above 0:
                    // take CalcoliUtili.getCompensiDichiaratiG times Dxx02 / 100, divide by Dxx01,
                    // raise the result to the provincial floor if it is lower, divide by the
                    // activity's constant and multiply by Dxx01. Otherwise the fee is 0. Example:
                    // 100000, D00102 = 20 and D00101 = 10 give 2000 per unit. With a floor of 1500
                    // the result is 2000 / 877 * 10 = 22.805; with a floor of 3000 it is about
                    // 34.21.
                    double contorw = getDoubleValue("D00101")>0?Math.max(CalcoliUtili.getCompensiDichiaratiG(this.posizione)*getDoubleValue("D00102")/100/getDoubleValue("D00101"),contor_minimo_provinciale)/ 877 *getDoubleValue("D00101"):0;
                    // Index 0 of the regression vector.
                    variabiliReg.addElement(new Double(contorw));
                    
                    // The same pattern repeats down to asslavw. Only the field pair, the floor and
                    // the divisor change, and each divisor belongs to its own line (402 here, 71
                    // for mod740w). Copying a line therefore means updating all three.
                    double contsew=getDoubleValue("D00201")>0?Math.max(CalcoliUtili.getCompensiDichiaratiG(this.posizione)*getDoubleValue("D00202")/100/getDoubleValue("D00201"),contse_minimo_provinciale)/ 402*getDoubleValue("D00201"):0; 
                    variabiliReg.addElement(new Double(contsew));
                    
                    double mod740w=getDoubleValue("D00301")>0?Math.max(CalcoliUtili.getCompensiDichiaratiG(this.posizione)*getDoubleValue("D00302")/100/getDoubleValue("D00301"),mod740_minimo_provinciale)/ 71*getDoubleValue("D00301"):0;
                    variabiliReg.addElement(new Double(mod740w));
                    
                    double mod750w= getDoubleValue("D00401")>0?Math.max(CalcoliUtili.getCompensiDichiaratiG(this.posizione)*getDoubleValue("D00402")/100/getDoubleValue("D00401"),mod750_minimo_provinciale)/ 188*getDoubleValue("D00401"):0;
                    variabiliReg.addElement(new Double(mod750w));
                    
                    double mod760w= getDoubleValue("D00501")>0?Math.max(CalcoliUtili.getCompensiDichiaratiG(this.posizione)*getDoubleValue("D00502")/100/getDoubleValue("D00501"),mod760_minimo_provinciale)/ 276*getDoubleValue("D00501"):0;
                    variabiliReg.addElement(new Double(mod760w));
                    
                    // The result of Math.max is already a double, so the division is
                    // floating-point with or without the (double) cast on 68.
                    double mod770w= getDoubleValue("D00601")>0?Math.max(CalcoliUtili.getCompensiDichiaratiG(this.posizione)*getDoubleValue("D00602")/100/getDoubleValue("D00601"),mod770_minimo_provinciale)/ (double)68*getDoubleValue("D00601"):0;
                    variabiliReg.addElement(new Double(mod770w));
            
                    double modivaw= getDoubleValue("D00701")>0?Math.max(CalcoliUtili.getCompensiDichiaratiG(this.posizione)*getDoubleValue("D00702")/100/getDoubleValue("D00701"),modiva_minimo_provinciale)/ 54*getDoubleValue("D00701"):0;
                    variabiliReg.addElement(new Double(modivaw));
                    
                    double contenw= getDoubleValue("D00801")>0?Math.max(CalcoliUtili.getCompensiDichiaratiG(this.posizione)*getDoubleValue("D00802")/100/getDoubleValue("D00801"),conten_minimo_provinciale)/ 338*getDoubleValue("D00801"):0;
                    variabiliReg.addElement(new Double(contenw));
                    
                    double confisw= getDoubleValue("D00901")>0?Math.max(CalcoliUtili.getCompensiDichiaratiG(this.posizione)*getDoubleValue("D00902")/100/getDoubleValue("D00901"),confis_minimo_provinciale)/ 615*getDoubleValue("D00901"):0;
                    variabiliReg.addElement(new Double(confisw));
            
                    double bilancw= getDoubleValue("D01001")>0?Math.max(CalcoliUtili.getCompensiDichiaratiG(this.posizione)*getDoubleValue("D01002")/100/getDoubleValue("D01001"),bilanc_minimo_provinciale)/ 404*getDoubleValue("D01001"):0;
                    variabiliReg.addElement(new Double(bilancw));
            
                    double finanzw=getDoubleValue("D01101")>0?Math.max(CalcoliUtili.getCompensiDichiaratiG(this.posizione)*getDoubleValue("D01102")/100/getDoubleValue("D01101"),finanz_minimo_provinciale)/ 1314*getDoubleValue("D01101"):0;
                    variabiliReg.addElement(new Double(finanzw));
                    
                    double constrw=getDoubleValue("D01201")>0? Math.max(CalcoliUtili.getCompensiDichiaratiG(this.posizione)*getDoubleValue("D01202")/100/getDoubleValue("D01201"),constr_minimo_provinciale)/ 1600*getDoubleValue("D01201"):0;
                    variabiliReg.addElement(new Double(constrw));
                    
                    // sindacw, at index 12, is also the value copied into whichever of indexes 54
                    // and 55 is selected at the end. Changing it changes both positions.
                    double sindacw=getDoubleValue("D01301")>0?Math.max(CalcoliUtili.getCompensiDichiaratiG(this.posizione)*getDoubleValue("D01302")/100/getDoubleValue("D01301"), sindac_minimo_provinciale)/ 1498*getDoubleValue("D01301"):0;
                    variabiliReg.addElement(new Double(sindacw));
                    
                    double reentiw=getDoubleValue("D01401")>0?Math.max(CalcoliUtili.getCompensiDichiaratiG(this.posizione)*getDoubleValue("D01402")/100/getDoubleValue("D01401"), reenti_minimo_provinciale)/ 1525*getDoubleValue("D01401"):0;
                    variabiliReg.addElement(new Double(reentiw));
            
                    double redivw=getDoubleValue("D01501")>0?Math.max(CalcoliUtili.getCompensiDichiaratiG(this.posizione)*getDoubleValue("D01502")/100/getDoubleValue("D01501"), rediv_minimo_provinciale)/ 979*getDoubleValue("D01501"):0;
                    variabiliReg.addElement(new Double(redivw));
                    
                    double incgiuw=getDoubleValue("D01601")>0?Math.max(CalcoliUtili.getCompensiDichiaratiG(this.posizione)*getDoubleValue("D01602")/100/getDoubleValue("D01601"), incgiu_minimo_provinciale)/ 923*getDoubleValue("D01601"):0;
                    variabiliReg.addElement(new Double(incgiuw));
                    
                    double proconw=getDoubleValue("D01701")>0?Math.max(CalcoliUtili.getCompensiDichiaratiG(this.posizione)*getDoubleValue("D01702")/100/getDoubleValue("D01701"), procon_minimo_provinciale)/ 877*getDoubleValue("D01701"):0;
                    variabiliReg.addElement(new Double(proconw));
                    
                    double periziw=getDoubleValue("D01801")>0?Math.max(CalcoliUtili.getCompensiDichiaratiG(this.posizione)*getDoubleValue("D01802")/100/getDoubleValue("D01801"), perizi_minimo_provinciale)/ 1130*getDoubleValue("D01801"):0;
                    variabiliReg.addElement(new Double(periziw));
                    double formazw=getDoubleValue("D01901")>0?Math.max(CalcoliUtili.getCompensiDichiaratiG(this.posizione)*getDoubleValue("D01902")/100/getDoubleValue("D01901"), formaz_minimo_provinciale)/ 667*getDoubleValue("D01901"):0;
                    variabiliReg.addElement(new Double(formazw));
            
                    double ammperw=getDoubleValue("D02001")>0?Math.max(CalcoliUtili.getCompensiDichiaratiG(this.posizione)*getDoubleValue("D02002")/100/getDoubleValue("D02001"),ammper_minimo_provinciale)/ 244*getDoubleValue("D02001"):0;
                    variabiliReg.addElement(new Double(ammperw));
                    
                    // raplavw is index 20. D022, D023 and D024, whose floors are selper, sicur and
                    // altpre, have no first-block entry and appear only in the auxiliary terms
                    // below.
                    double raplavw=getDoubleValue("D02101")>0?Math.max(CalcoliUtili.getCompensiDichiaratiG(this.posizione)*getDoubleValue("D02102")/100/getDoubleValue("D02101"), raplav_minimo_provinciale)/ 330*getDoubleValue("D02101"):0;
                    variabiliReg.addElement(new Double(raplavw));
                    
                    // sefisow is index 21. From here on the first block covers the D025 to D032
                    // rows in order.
                    double sefisow=getDoubleValue("D02501")>0?Math.max(CalcoliUtili.getCompensiDichiaratiG(this.posizione)*getDoubleValue("D02502")/100/getDoubleValue("D02501"), sefiso_minimo_provinciale)/ 492*getDoubleValue("D02501"):0;
                    variabiliReg.addElement(new Double(sefisow));
                    
                    double orfisow=getDoubleValue("D02601")>0?Math.max(CalcoliUtili.getCompensiDichiaratiG(this.posizione)*getDoubleValue("D02602")/100/getDoubleValue("D02601"), orfiso_minimo_provinciale)/ 1069*getDoubleValue("D02601"):0;
                    variabiliReg.addElement(new Double(orfisow));
                    
                    double sefilaw=getDoubleValue("D02701")>0?Math.max(CalcoliUtili.getCompensiDichiaratiG(this.posizione)*getDoubleValue("D02702")/100/getDoubleValue("D02701"), sefila_minimo_provinciale)/ 565*getDoubleValue("D02701"):0;
                    variabiliReg.addElement(new Double(sefilaw));
                    
                    double orfilaw=getDoubleValue("D02801")>0?Math.max(CalcoliUtili.getCompensiDichiaratiG(this.posizione)*getDoubleValue("D02802")/100/getDoubleValue("D02801"), orfila_minimo_provinciale)/ 942*getDoubleValue("D02801"):0;
                    variabiliReg.addElement(new Double(orfilaw));
                    
                    double orbifiw=getDoubleValue("D02901")>0?Math.max(CalcoliUtili.getCompensiDichiaratiG(this.posizione)*getDoubleValue("D02902")/100/getDoubleValue("D02901"), orbifi_minimo_provinciale)/ 964*getDoubleValue("D02901"):0;
                    variabiliReg.addElement(new Double(orbifiw));
                    
                    double semfisw=getDoubleValue("D03001")>0?Math.max(CalcoliUtili.getCompensiDichiaratiG(this.posizione)*getDoubleValue("D03002")/100/getDoubleValue("D03001"), semfis_minimo_provinciale)/ 421*getDoubleValue("D03001"):0;
                    variabiliReg.addElement(new Double(semfisw));
                    
                    double contbilw=getDoubleValue("D03101")>0?Math.max(CalcoliUtili.getCompensiDichiaratiG(this.posizione)*getDoubleValue("D03102")/100/getDoubleValue("D03101"), contbil_minimo_provinciale)/ 1188*getDoubleValue("D03101"):0;
                    variabiliReg.addElement(new Double(contbilw));
                    
                    // asslavw, at index 28, closes the first block of 29 fees.
                    double asslavw=getDoubleValue("D03201")>0?Math.max(CalcoliUtili.getCompensiDichiaratiG(this.posizione)*getDoubleValue("D03202")/100/getDoubleValue("D03201"), asslav_minimo_provinciale)/ 527*getDoubleValue("D03201"):0;
                    variabiliReg.addElement(new Double(asslavw));
                    
                    
                    // The remaining locals reuse the first-block formula with other divisors (221,
                    // 54, 188, 492, 421, 527, 565 and 68) and feed only the auxiliary sums. They
                    // differ in two ways: the guard tests Dxx01 for exactly 0, so only zero yields
                    // 0, and the comparison uses the unqualified max instead of Math.max. The
                    // numeric suffix does not fix the divisor: w1 terms use 221 or 492, and w2
                    // terms use 54 or 421.
                    double mod760w1=getDoubleValue("D00501")==0?0:max(CalcoliUtili.getCompensiDichiaratiG(this.posizione)*getDoubleValue("D00502")/100/getDoubleValue("D00501"),mod760_minimo_provinciale)/ 221*getDoubleValue("D00501");
                    double sindacw1=getDoubleValue("D01301")==0?0:max(CalcoliUtili.getCompensiDichiaratiG(this.posizione)*getDoubleValue("D01302")/100/getDoubleValue("D01301"),sindac_minimo_provinciale)/ 221*getDoubleValue("D01301");
                    double redivw1=getDoubleValue("D01501")==0?0:max(CalcoliUtili.getCompensiDichiaratiG(this.posizione)*getDoubleValue("D01502")/100/getDoubleValue("D01501"),rediv_minimo_provinciale)/ 221*getDoubleValue("D01501");
                    double proconw1=getDoubleValue("D01701")==0?0:max(CalcoliUtili.getCompensiDichiaratiG(this.posizione)*getDoubleValue("D01702")/100/getDoubleValue("D01701"),procon_minimo_provinciale)/ 221*getDoubleValue("D01701");
                    double periziw1=getDoubleValue("D01801")==0?0:max(CalcoliUtili.getCompensiDichiaratiG(this.posizione)*getDoubleValue("D01802")/100/getDoubleValue("D01801"), perizi_minimo_provinciale)/ 221*getDoubleValue("D01801");
                    double formazw1=getDoubleValue("D01901")==0?0:max(CalcoliUtili.getCompensiDichiaratiG(this.posizione)*getDoubleValue("D01902")/100/getDoubleValue("D01901"), formaz_minimo_provinciale)/ 221*getDoubleValue("D01901");
                    double raplavw1=getDoubleValue("D02101")==0?0:max(CalcoliUtili.getCompensiDichiaratiG(this.posizione)*getDoubleValue("D02102")/100/getDoubleValue("D02101"), raplav_minimo_provinciale)/ 221*getDoubleValue("D02101");
                    double selperw1=getDoubleValue("D02201")==0?0:max(CalcoliUtili.getCompensiDichiaratiG(this.posizione)*getDoubleValue("D02202")/100/getDoubleValue("D02201"), selper_minimo_provinciale)/ 221*getDoubleValue("D02201");
                    double sicurw1=getDoubleValue("D02301")==0?0:max(CalcoliUtili.getCompensiDichiaratiG(this.posizione)*getDoubleValue("D02302")/100/getDoubleValue("D02301"), sicur_minimo_provinciale)/ 221*getDoubleValue("D02301");
                    double altprew1=getDoubleValue("D02401")==0?0:max(CalcoliUtili.getCompensiDichiaratiG(this.posizione)*getDoubleValue("D02402")/100/getDoubleValue("D02401"), altpre_minimo_provinciale)/ 221*getDoubleValue("D02401");
                    // From here the w1 terms use 492. sefisow1 has the same field pair, floor and
                    // divisor as sefisow, so for a positive D02501 the two are equal, and the sum
                    // at index 44 contains the value of index 21.
                    double sefisow1=getDoubleValue("D02501")==0?0:max(CalcoliUtili.getCompensiDichiaratiG(this.posizione)*getDoubleValue("D02502")/100/getDoubleValue("D02501"), sefiso_minimo_provinciale)/ 492*getDoubleValue("D02501");
                    double orfisow1=getDoubleValue("D02601")==0?0:max(CalcoliUtili.getCompensiDichiaratiG(this.posizione)*getDoubleValue("D02602")/100/getDoubleValue("D02601"), orfiso_minimo_provinciale)/ 492*getDoubleValue("D02601");
                    double sefilaw1=getDoubleValue("D02701")==0?0:max(CalcoliUtili.getCompensiDichiaratiG(this.posizione)*getDoubleValue("D02702")/100/getDoubleValue("D02701"), sefila_minimo_provinciale)/ 492*getDoubleValue("D02701");
                    double orfilaw1=getDoubleValue("D02801")==0?0:max(CalcoliUtili.getCompensiDichiaratiG(this.posizione)*getDoubleValue("D02802")/100/getDoubleValue("D02801"), orfila_minimo_provinciale)/ 492*getDoubleValue("D02801");
                    double contbilw1=getDoubleValue("D03101")==0?0:max(CalcoliUtili.getCompensiDichiaratiG(this.posizione)*getDoubleValue("D03102")/100/getDoubleValue("D03101"), contbil_minimo_provinciale)/ 492*getDoubleValue("D03101");
                    // The w2 family mostly divides by 54. Example: D00801 = 4, D00802 = 10 and
                    // 100000 give 2500 per unit. With a lower floor, 2500 / 54 * 4 is about
                    // 185.19, against about 29.59 for contenw at index 7, which divides by 338.
                    double contenw2=getDoubleValue("D00801")==0?0:max(CalcoliUtili.getCompensiDichiaratiG(this.posizione)*getDoubleValue("D00802")/100/getDoubleValue("D00801"),conten_minimo_provinciale)/ 54*getDoubleValue("D00801");
                    double constrw2=getDoubleValue("D01201")==0?0:max(CalcoliUtili.getCompensiDichiaratiG(this.posizione)*getDoubleValue("D01202")/100/getDoubleValue("D01201"),constr_minimo_provinciale)/ 54*getDoubleValue("D01201");
                    double reentiw2=getDoubleValue("D01401")==0?0:max(CalcoliUtili.getCompensiDichiaratiG(this.posizione)*getDoubleValue("D01402")/100/getDoubleValue("D01401"), reenti_minimo_provinciale)/ 54*getDoubleValue("D01401");
                    double redivw2=getDoubleValue("D01501")==0?0:max(CalcoliUtili.getCompensiDichiaratiG(this.posizione)*getDoubleValue("D01502")/100/getDoubleValue("D01501"), rediv_minimo_provinciale)/ 54*getDoubleValue("D01501");
                    double proconw2=getDoubleValue("D01701")==0?0:max(CalcoliUtili.getCompensiDichiaratiG(this.posizione)*getDoubleValue("D01702")/100/getDoubleValue("D01701"), procon_minimo_provinciale)/ 54*getDoubleValue("D01701");
                    double selperw2=getDoubleValue("D02201")==0?0:max(CalcoliUtili.getCompensiDichiaratiG(this.posizione)*getDoubleValue("D02202")/100/getDoubleValue("D02201"), selper_minimo_provinciale)/ 54*getDoubleValue("D02201");
                    double sicurw2=getDoubleValue("D02301")==0?0:max(CalcoliUtili.getCompensiDichiaratiG(this.posizione)*getDoubleValue("D02302")/100/getDoubleValue("D02301"), sicur_minimo_provinciale)/ 54*getDoubleValue("D02301");
                    double mod740w2=getDoubleValue("D00301")==0?0:max(CalcoliUtili.getCompensiDichiaratiG(this.posizione)*getDoubleValue("D00302")/100/getDoubleValue("D00301"), mod740_minimo_provinciale)/ 54*getDoubleValue("D00301");
                    double mod750w2=getDoubleValue("D00401")==0?0:max(CalcoliUtili.getCompensiDichiaratiG(this.posizione)*getDoubleValue("D00402")/100/getDoubleValue("D00401"), mod750_minimo_provinciale)/ 54*getDoubleValue("D00401");
                    double mod760w2=getDoubleValue("D00501")==0?0:max(CalcoliUtili.getCompensiDichiaratiG(this.posizione)*getDoubleValue("D00502")/100/getDoubleValue("D00501"), mod760_minimo_provinciale)/ 54*getDoubleValue("D00501");
                    double modivaw2=getDoubleValue("D00701")==0?0:max(CalcoliUtili.getCompensiDichiaratiG(this.posizione)*getDoubleValue("D00702")/100/getDoubleValue("D00701"), modiva_minimo_provinciale)/ 54*getDoubleValue("D00701");
                    double periziw2=getDoubleValue("D01801")==0?0:max(CalcoliUtili.getCompensiDichiaratiG(this.posizione)*getDoubleValue("D01802")/100/getDoubleValue("D01801"), perizi_minimo_provinciale)/ 54*getDoubleValue("D01801");
                    double incgiuw2=getDoubleValue("D01601")==0?0:max(CalcoliUtili.getCompensiDichiaratiG(this.posizione)*getDoubleValue("D01602")/100/getDoubleValue("D01601"), incgiu_minimo_provinciale)/ 54*getDoubleValue("D01601");
                    double contorw2=getDoubleValue("D00101")==0?0:max(CalcoliUtili.getCompensiDichiaratiG(this.posizione)*getDoubleValue("D00102")/100/getDoubleValue("D00101"),contor_minimo_provinciale)/ 54*getDoubleValue("D00101");
                    double confisw2=getDoubleValue("D00901")==0?0:max(CalcoliUtili.getCompensiDichiaratiG(this.posizione)*getDoubleValue("D00902")/100/getDoubleValue("D00901"), confis_minimo_provinciale)/ 54*getDoubleValue("D00901");
                    double bilancw2=getDoubleValue("D01001")==0?0:max(CalcoliUtili.getCompensiDichiaratiG(this.posizione)*getDoubleValue("D01002")/100/getDoubleValue("D01001"), bilanc_minimo_provinciale)/ 54*getDoubleValue("D01001");
                    double sindacw2=getDoubleValue("D01301")==0?0:max(CalcoliUtili.getCompensiDichiaratiG(this.posizione)*getDoubleValue("D01302")/100/getDoubleValue("D01301"), sindac_minimo_provinciale)/ 54*getDoubleValue("D01301");
                    double altprew2=getDoubleValue("D02401")==0?0:max(CalcoliUtili.getCompensiDichiaratiG(this.posizione)*getDoubleValue("D02402")/100/getDoubleValue("D02401"), altpre_minimo_provinciale)/ 54*getDoubleValue("D02401");
                    double orfisow2=getDoubleValue("D02601")==0?0:max(CalcoliUtili.getCompensiDichiaratiG(this.posizione)*getDoubleValue("D02602")/100/getDoubleValue("D02601"), orfiso_minimo_provinciale)/ 421*getDoubleValue("D02601");
                    double sefilaw2=getDoubleValue("D02701")==0?0:max(CalcoliUtili.getCompensiDichiaratiG(this.posizione)*getDoubleValue("D02702")/100/getDoubleValue("D02701"), sefila_minimo_provinciale)/ 421*getDoubleValue("D02701");
                    double orfilaw2=getDoubleValue("D02801")==0?0:max(CalcoliUtili.getCompensiDichiaratiG(this.posizione)*getDoubleValue("D02802")/100/getDoubleValue("D02801"), orfila_minimo_provinciale)/ 421*getDoubleValue("D02801");
                    double semfisw2=getDoubleValue("D03001")==0?0:max(CalcoliUtili.getCompensiDichiaratiG(this.posizione)*getDoubleValue("D03002")/100/getDoubleValue("D03001"), semfis_minimo_provinciale)/ 421*getDoubleValue("D03001");
                    // The w3 terms all divide by 188. mod750w3 uses the same 188 as mod750w, so
                    // for a positive D00401 the two are equal.
                    double selperw3=getDoubleValue("D02201")==0?0:max(CalcoliUtili.getCompensiDichiaratiG(this.posizione)*getDoubleValue("D02202")/100/getDoubleValue("D02201"), selper_minimo_provinciale)/ 188*getDoubleValue("D02201");
                    double sicurw3=getDoubleValue("D02301")==0?0:max(CalcoliUtili.getCompensiDichiaratiG(this.posizione)*getDoubleValue("D02302")/100/getDoubleValue("D02301"), sicur_minimo_provinciale)/ 188*getDoubleValue("D02301");
                    double raplavw3=getDoubleValue("D02101")==0?0:max(CalcoliUtili.getCompensiDichiaratiG(this.posizione)*getDoubleValue("D02102")/100/getDoubleValue("D02101"), raplav_minimo_provinciale)/ 188*getDoubleValue("D02101");
                    double formazw3=getDoubleValue("D01901")==0?0:max(CalcoliUtili.getCompensiDichiaratiG(this.posizione)*getDoubleValue("D01902")/100/getDoubleValue("D01901"), formaz_minimo_provinciale)/ 188*getDoubleValue("D01901");
                    double contsew3=getDoubleValue("D00201")==0?0:max(CalcoliUtili.getCompensiDichiaratiG(this.posizione)*getDoubleValue("D00202")/100/getDoubleValue("D00201"), contse_minimo_provinciale)/ 188*getDoubleValue("D00201");
                    double mod750w3=getDoubleValue("D00401")==0?0:max(CalcoliUtili.getCompensiDichiaratiG(this.posizione)*getDoubleValue("D00402")/100/getDoubleValue("D00401"), mod750_minimo_provinciale)/ 188*getDoubleValue("D00401");
                    double mod760w3=getDoubleValue("D00501")==0?0:max(CalcoliUtili.getCompensiDichiaratiG(this.posizione)*getDoubleValue("D00502")/100/getDoubleValue("D00501"), mod760_minimo_provinciale)/ 188*getDoubleValue("D00501");
                    double contenw3=getDoubleValue("D00801")==0?0:max(CalcoliUtili.getCompensiDichiaratiG(this.posizione)*getDoubleValue("D00802")/100/getDoubleValue("D00801"), conten_minimo_provinciale)/ 188*getDoubleValue("D00801");
                    double confisw3=getDoubleValue("D00901")==0?0:max(CalcoliUtili.getCompensiDichiaratiG(this.posizione)*getDoubleValue("D00902")/100/getDoubleValue("D00901"), confis_minimo_provinciale)/ 188*getDoubleValue("D00901");
                    double redivw3=getDoubleValue("D01501")==0?0:max(CalcoliUtili.getCompensiDichiaratiG(this.posizione)*getDoubleValue("D01502")/100/getDoubleValue("D01501"), rediv_minimo_provinciale)/ 188*getDoubleValue("D01501");
                    double proconw3=getDoubleValue("D01701")==0?0:max(CalcoliUtili.getCompensiDichiaratiG(this.posizione)*getDoubleValue("D01702")/100/getDoubleValue("D01701"), procon_minimo_provinciale)/ 188*getDoubleValue("D01701");
                    double periziw3=getDoubleValue("D01801")==0?0:max(CalcoliUtili.getCompensiDichiaratiG(this.posizione)*getDoubleValue("D01802")/100/getDoubleValue("D01801"), perizi_minimo_provinciale)/ 188*getDoubleValue("D01801");
                    double incgiuw3=getDoubleValue("D01601")==0?0:max(CalcoliUtili.getCompensiDichiaratiG(this.posizione)*getDoubleValue("D01602")/100/getDoubleValue("D01601"), incgiu_minimo_provinciale)/ 188*getDoubleValue("D01601");
                    double altprew3=getDoubleValue("D02401")==0?0:max(CalcoliUtili.getCompensiDichiaratiG(this.posizione)*getDoubleValue("D02402")/100/getDoubleValue("D02401"), altpre_minimo_provinciale)/ 188*getDoubleValue("D02401");
                    // The w4 and w5 terms mix divisors. formazw4, raplavw4, finanzw4, mod770w4,
                    // ammperw5 and contsew5 use 54 and fill gaps in the w2 set. orfilaw4,
                    // orbifiw4, asslavw4, sefilaw5 and contbilw5 use 527, so asslavw4 equals
                    // asslavw at index 28 when D03201 is positive.
                    double formazw4=getDoubleValue("D01901")==0?0:max(CalcoliUtili.getCompensiDichiaratiG(this.posizione)*getDoubleValue("D01902")/100/getDoubleValue("D01901"), formaz_minimo_provinciale)/ 54*getDoubleValue("D01901");
                    double raplavw4=getDoubleValue("D02101")==0?0:max(CalcoliUtili.getCompensiDichiaratiG(this.posizione)*getDoubleValue("D02102")/100/getDoubleValue("D02101"), raplav_minimo_provinciale)/ 54*getDoubleValue("D02101");
                    double finanzw4=getDoubleValue("D01101")==0?0:max(CalcoliUtili.getCompensiDichiaratiG(this.posizione)*getDoubleValue("D01102")/100/getDoubleValue("D01101"), finanz_minimo_provinciale)/ 54*getDoubleValue("D01101");
                    double mod770w4=getDoubleValue("D00601")==0?0:max(CalcoliUtili.getCompensiDichiaratiG(this.posizione)*getDoubleValue("D00602")/100/getDoubleValue("D00601"), mod770_minimo_provinciale)/ 54*getDoubleValue("D00601");
                    double orfilaw4=getDoubleValue("D02801")==0?0:max(CalcoliUtili.getCompensiDichiaratiG(this.posizione)*getDoubleValue("D02802")/100/getDoubleValue("D02801"), orfila_minimo_provinciale)/ 527*getDoubleValue("D02801");
                    double orbifiw4=getDoubleValue("D02901")==0?0:max(CalcoliUtili.getCompensiDichiaratiG(this.posizione)*getDoubleValue("D02902")/100/getDoubleValue("D02901"), orbifi_minimo_provinciale)/ 527*getDoubleValue("D02901");
                    double asslavw4=getDoubleValue("D03201")==0?0:max(CalcoliUtili.getCompensiDichiaratiG(this.posizione)*getDoubleValue("D03202")/100/getDoubleValue("D03201"), asslav_minimo_provinciale)/ 527*getDoubleValue("D03201");
                    double ammperw5=getDoubleValue("D02001")==0?0:max(CalcoliUtili.getCompensiDichiaratiG(this.posizione)*getDoubleValue("D02002")/100/getDoubleValue("D02001"), ammper_minimo_provinciale)/ 54*getDoubleValue("D02001");
                    double contsew5=getDoubleValue("D00201")==0?0:max(CalcoliUtili.getCompensiDichiaratiG(this.posizione)*getDoubleValue("D00202")/100/getDoubleValue("D00201"), contse_minimo_provinciale)/ 54*getDoubleValue("D00201");
                    double sefilaw5=getDoubleValue("D02701")==0?0:max(CalcoliUtili.getCompensiDichiaratiG(this.posizione)*getDoubleValue("D02702")/100/getDoubleValue("D02701"), sefila_minimo_provinciale)/ 527*getDoubleValue("D02701");
                    double contbilw5=getDoubleValue("D03101")==0?0:max(CalcoliUtili.getCompensiDichiaratiG(this.posizione)*getDoubleValue("D03102")/100/getDoubleValue("D03101"), contbil_minimo_provinciale)/ 527*getDoubleValue("D03101");
                    // orfisow6, sefilaw6 and orfilaw6 use 565, the divisor of sefilaw at index 23.
                    // sefilaw7 and contbilw7 use 527, which gives them the same values as sefilaw5
                    // and contbilw5.
                    double orfisow6=getDoubleValue("D02601")==0?0:max(CalcoliUtili.getCompensiDichiaratiG(this.posizione)*getDoubleValue("D02602")/100/getDoubleValue("D02601"), orfiso_minimo_provinciale)/ 565*getDoubleValue("D02601");
                    double sefilaw6=getDoubleValue("D02701")==0?0:max(CalcoliUtili.getCompensiDichiaratiG(this.posizione)*getDoubleValue("D02702")/100/getDoubleValue("D02701"), sefila_minimo_provinciale)/ 565*getDoubleValue("D02701");
                    double orfilaw6=getDoubleValue("D02801")==0?0:max(CalcoliUtili.getCompensiDichiaratiG(this.posizione)*getDoubleValue("D02802")/100/getDoubleValue("D02801"), orfila_minimo_provinciale)/ 565*getDoubleValue("D02801");
                    double sefilaw7=getDoubleValue("D02701")==0?0:max(CalcoliUtili.getCompensiDichiaratiG(this.posizione)*getDoubleValue("D02702")/100/getDoubleValue("D02701"), sefila_minimo_provinciale)/ 527*getDoubleValue("D02701");
                    double contbilw7=getDoubleValue("D03101")==0?0:max(CalcoliUtili.getCompensiDichiaratiG(this.posizione)*getDoubleValue("D03102")/100/getDoubleValue("D03101"), contbil_minimo_provinciale)/ 527*getDoubleValue("D03101");
                    double constrw8=getDoubleValue("D01201")==0?0:max(CalcoliUtili.getCompensiDichiaratiG(this.posizione)*getDoubleValue("D01202")/100/getDoubleValue("D01201"),constr_minimo_provinciale)/ 221*getDoubleValue("D01201");
                    // Most w11 terms divide by 68, so mod770w11 equals mod770w at index 5 for a
                    // positive D00601. orfisow10 uses 527 instead. The w14 group uses 68, except
                    // contbilw14, which uses 421.
                    double contorw11=getDoubleValue("D00101")==0?0:max(CalcoliUtili.getCompensiDichiaratiG(this.posizione)*getDoubleValue("D00102")/100/getDoubleValue("D00101"),contor_minimo_provinciale)/ 68*getDoubleValue("D00101");
                    double contsew11=getDoubleValue("D00201")==0?0:max(CalcoliUtili.getCompensiDichiaratiG(this.posizione)*getDoubleValue("D00202")/100/getDoubleValue("D00201"), contse_minimo_provinciale)/ 68*getDoubleValue("D00201");
                    double mod750w11=getDoubleValue("D00401")==0?0:max(CalcoliUtili.getCompensiDichiaratiG(this.posizione)*getDoubleValue("D00402")/100/getDoubleValue("D00401"), mod750_minimo_provinciale)/ 68*getDoubleValue("D00401");
                    double mod760w11=getDoubleValue("D00501")==0?0:max(CalcoliUtili.getCompensiDichiaratiG(this.posizione)*getDoubleValue("D00502")/100/getDoubleValue("D00501"), mod760_minimo_provinciale)/ 68*getDoubleValue("D00501");
                    double mod770w11=getDoubleValue("D00601")==0?0:max(CalcoliUtili.getCompensiDichiaratiG(this.posizione)*getDoubleValue("D00602")/100/getDoubleValue("D00601"), mod770_minimo_provinciale)/ 68*getDoubleValue("D00601");
                    double contenw11=getDoubleValue("D00801")==0?0:max(CalcoliUtili.getCompensiDichiaratiG(this.posizione)*getDoubleValue("D00802")/100/getDoubleValue("D00801"), conten_minimo_provinciale)/ 68*getDoubleValue("D00801");
                    double finanzw11=getDoubleValue("D01101")==0?0:max(CalcoliUtili.getCompensiDichiaratiG(this.posizione)*getDoubleValue("D01102")/100/getDoubleValue("D01101"), finanz_minimo_provinciale)/ 68*getDoubleValue("D01101");
                    double redivw11=getDoubleValue("D01501")==0?0:max(CalcoliUtili.getCompensiDichiaratiG(this.posizione)*getDoubleValue("D01502")/100/getDoubleValue("D01501"), rediv_minimo_provinciale)/ 68*getDoubleValue("D01501");
                    double incgiuw11=getDoubleValue("D01601")==0?0:max(CalcoliUtili.getCompensiDichiaratiG(this.posizione)*getDoubleValue("D01602")/100/getDoubleValue("D01601"), incgiu_minimo_provinciale)/ 68*getDoubleValue("D01601");
                    double raplavw11=getDoubleValue("D02101")==0?0:max(CalcoliUtili.getCompensiDichiaratiG(this.posizione)*getDoubleValue("D02102")/100/getDoubleValue("D02101"), raplav_minimo_provinciale)/ 68*getDoubleValue("D02101");
                    double selperw11=getDoubleValue("D02201")==0?0:max(CalcoliUtili.getCompensiDichiaratiG(this.posizione)*getDoubleValue("D02202")/100/getDoubleValue("D02201"), selper_minimo_provinciale)/ 68*getDoubleValue("D02201");
                    double sicurw11=getDoubleValue("D02301")==0?0:max(CalcoliUtili.getCompensiDichiaratiG(this.posizione)*getDoubleValue("D02302")/100/getDoubleValue("D02301"), sicur_minimo_provinciale)/ 68*getDoubleValue("D02301");
                    double altprew11=getDoubleValue("D02401")==0?0:max(CalcoliUtili.getCompensiDichiaratiG(this.posizione)*getDoubleValue("D02402")/100/getDoubleValue("D02401"), altpre_minimo_provinciale)/ 68*getDoubleValue("D02401");
                    double orfisow10=getDoubleValue("D02601")==0?0:max(CalcoliUtili.getCompensiDichiaratiG(this.posizione)*getDoubleValue("D02602")/100/getDoubleValue("D02601"), orfiso_minimo_provinciale)/ 527*getDoubleValue("D02601");
                    double bilancw14=getDoubleValue("D01001")==0?0:max(CalcoliUtili.getCompensiDichiaratiG(this.posizione)*getDoubleValue("D01002")/100/getDoubleValue("D01001"), bilanc_minimo_provinciale)/ 68*getDoubleValue("D01001");
                    double constrw14=getDoubleValue("D01201")==0?0:max(CalcoliUtili.getCompensiDichiaratiG(this.posizione)*getDoubleValue("D01202")/100/getDoubleValue("D01201"), constr_minimo_provinciale)/ 68*getDoubleValue("D01201");
                    double ammperw14=getDoubleValue("D02001")==0?0:max(CalcoliUtili.getCompensiDichiaratiG(this.posizione)*getDoubleValue("D02002")/100/getDoubleValue("D02001"), ammper_minimo_provinciale)/ 68*getDoubleValue("D02001");
                    double contbilw14=getDoubleValue("D03101")==0?0:max(CalcoliUtili.getCompensiDichiaratiG(this.posizione)*getDoubleValue("D03102")/100/getDoubleValue("D03101"), contbil_minimo_provinciale)/ 421*getDoubleValue("D03101");
                    // orbifiw15 uses the 492 divisor of the later w1 terms and appears only at
                    // index 53.
                    double orbifiw15=getDoubleValue("D02901")==0?0:max(CalcoliUtili.getCompensiDichiaratiG(this.posizione)*getDoubleValue("D02902")/100/getDoubleValue("D02901"), orbifi_minimo_provinciale)/ 492*getDoubleValue("D02901");
                    double proconw14=getDoubleValue("D01701")==0?0:max(CalcoliUtili.getCompensiDichiaratiG(this.posizione)*getDoubleValue("D01702")/100/getDoubleValue("D01701"), procon_minimo_provinciale)/ 68*getDoubleValue("D01701");

                    //-- variabili ausiliarie
                                                                                                                                    
                    variabiliReg.addElement(new Double(mod760w1+sindacw1+redivw1+proconw1+periziw1+formazw1+raplavw1+selperw1+sicurw1+altprew1));
                    // This is index 30; index 29, just above, sums the ten 221-divisor w1 terms.
                    // Each auxiliary entry is a fixed sum, and terms such as contenw2 or altprew2
                    // appear in several sums, so changing one term's formula moves every entry
                    // that includes it. A term whose Dxx01 value is 0 adds 0.
                    variabiliReg.addElement(new Double(contenw2+constrw2+reentiw2+redivw2+proconw2+selperw2+sicurw2+mod740w2+mod750w2+mod760w2+modivaw2+periziw2+incgiuw2+contorw2+confisw2+bilancw2+sindacw2+altprew2));
                    // Index 31 is the only sum built entirely from 188-divisor terms.
                    variabiliReg.addElement(new Double(selperw3+sicurw3+raplavw3+formazw3+contsew3+mod750w3+mod760w3+contenw3+confisw3+redivw3+proconw3+periziw3+incgiuw3+altprew3));
                    // Indexes 32 to 35 and 37, 38, 40, 41 and 43 combine only 54-divisor terms
                    // from the w2, w4 and w5 families. The lists differ only in which activities
                    // they leave out.
                    variabiliReg.addElement(new Double(contenw2+constrw2+bilancw2+proconw2+selperw2+sicurw2+mod760w2+modivaw2+periziw2+incgiuw2+formazw4+raplavw4+finanzw4+mod770w4+altprew2));
                    variabiliReg.addElement(new Double(constrw2+selperw2+sicurw2+mod740w2+mod750w2+mod760w2+modivaw2+incgiuw2+contorw2+raplavw4+mod770w4+formazw4+ammperw5+contsew5+altprew2));
                    variabiliReg.addElement(new Double(contsew5+mod740w2+mod750w2+mod760w2+mod770w4+modivaw2+contenw2+confisw2+finanzw4+constrw2+sindacw2+redivw2+incgiuw2+proconw2+formazw4+ammperw5+raplavw4+selperw2+sicurw2+altprew2));
                    variabiliReg.addElement(new Double(mod750w2+mod760w2+mod770w4+modivaw2+confisw2+proconw2+periziw2+constrw2+ammperw5+raplavw4+selperw2+sicurw2+redivw2+altprew2));
                    // Index 36 adds constrw8 to three 221-divisor w1 terms. constrw8 is the only
                    // 221-divisor term outside the w1 set.
                    variabiliReg.addElement(new Double(constrw8+selperw1+sicurw1+altprew1));
                    variabiliReg.addElement(new Double(contorw2+contsew5+mod750w2+mod760w2+modivaw2+contenw2+confisw2+bilancw2+finanzw4+constrw2+sindacw2+reentiw2+incgiuw2+proconw2+formazw4+raplavw4+selperw2+sicurw2+altprew2));
                    variabiliReg.addElement(new Double(contorw2+contsew5+mod740w2+mod750w2+mod760w2+mod770w4+modivaw2+contenw2+bilancw2+finanzw4+constrw2+redivw2+formazw4+ammperw5+raplavw4+selperw2+sicurw2+altprew2));
                    // Index 39 sums thirteen w11 terms, all dividing by 68.
                    variabiliReg.addElement(new Double(contorw11+contsew11+mod750w11+mod760w11+mod770w11+contenw11+finanzw11+redivw11+incgiuw11+raplavw11+selperw11+sicurw11+altprew11));
                    variabiliReg.addElement(new Double(mod760w2+mod770w4+modivaw2+contenw2+finanzw4+constrw2+redivw2+raplavw4+selperw2+sicurw2+altprew2));
                    variabiliReg.addElement(new Double(mod740w2+mod760w2+mod770w4+modivaw2+contenw2+constrw2+incgiuw2+formazw4+ammperw5+raplavw4+selperw2+sicurw2+altprew2));
                    // Index 42 also uses only 68-divisor terms. Compared with index 39, it leaves
                    // out contsew, mod750, mod760, conten and finanz, and adds bilanc, constr,
                    // ammper and procon through the w14 terms.
                    variabiliReg.addElement(new Double(contorw11+mod770w11+bilancw14+constrw14+redivw11+incgiuw11+ammperw14+raplavw11+selperw11+sicurw11+altprew11+proconw14));
                    variabiliReg.addElement(new Double(contorw2+contsew5+mod740w2+mod750w2+mod760w2+modivaw2+contenw2+confisw2+bilancw2+constrw2+sindacw2+reentiw2+redivw2+incgiuw2+proconw2+formazw4+selperw2+sicurw2+altprew2));
                    // Indexes 44 to 53 draw only on the D025 to D032 rows. Index 44 sums
                    // 492-divisor terms and index 45 sums the four 421-divisor terms.
                    variabiliReg.addElement(new Double(sefisow1+orfisow1+sefilaw1+orfilaw1+contbilw1));
                    variabiliReg.addElement(new Double(orfisow2+sefilaw2+orfilaw2+semfisw2));
            
                    // Index 46 sums orfilaw4, orbifiw4 and asslavw4. Indexes 47, 49, 50 and 51
                    // each start from these same three 527-divisor terms and add others with that
                    // divisor.
                    variabiliReg.addElement(new Double(orfilaw4+orbifiw4+asslavw4));
                    variabiliReg.addElement(new Double(sefilaw5+orfilaw4+orbifiw4+asslavw4+contbilw5));
                    // Index 48 is the only sum that uses the 565 divisor.
                    variabiliReg.addElement(new Double(orfisow6+sefilaw6+orfilaw6));
                    variabiliReg.addElement(new Double(sefilaw7+orfilaw4+orbifiw4+asslavw4+contbilw7));
                    variabiliReg.addElement(new Double(orfisow10+sefilaw7+orfilaw4+orbifiw4+asslavw4));
                    variabiliReg.addElement(new Double(sefilaw7+orfilaw4+orbifiw4+asslavw4));
                    // Index 52 adds the two 421-divisor terms for the D030 and D031 rows.
                    variabiliReg.addElement(new Double(semfisw2+contbilw14));
                    // Index 53, the last auxiliary sum, joins three w1 terms with orbifiw15, all
                    // divided by 492.
                    variabiliReg.addElement(new Double(sefisow1+orfisow1+orbifiw15+orfilaw1));

            // Index 54 repeats sindacw when isCodFisc() holds and eta_prof is 0 to 6. At most one
            // of indexes 54 and 55 carries the value: eta_prof = 8 gives 0 then sindacw, 12 gives
            // 0 twice, and a false isCodFisc() also gives 0 twice. The >=0 test always passes
            // because eta_prof was raised to 0 earlier.
            if(this.isCodFisc() && eta_prof>=0 && eta_prof<=6)
                variabiliReg.addElement(new Double(sindacw));
            else
                variabiliReg.addElement(new Double(0));
            // Index 55 covers values above 6 up to 10, with 10 included: 7 lands here, while 6
            // stays at index 54.
            if(this.isCodFisc() && eta_prof>6 && eta_prof<=10)
                variabiliReg.addElement(new Double(sindacw));
            else
                variabiliReg.addElement(new Double(0));

        }
        catch (Exception e){
            // As in getAD, a failure here ends the run.
            MetodiUtili.logEccezioni(e);
        }
        // If logEccezioni returns after a failure, the vector holds only what was appended before
        // the exception. A failure in getCluster or in the provincial-minimum loader leaves it
        // empty.
        return variabiliReg;
    }
}
