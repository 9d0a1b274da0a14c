/*
 * Builds the numeric inputs for study UG61E from a position table of declared fields. getAD first
 * groups the Dxxx01/Dxxx02 pairs into per-code totals with sommaVarCode, reduces them to one
 * sector total with calcolaSetStud, and then appends staff, structural and per-group values to a
 * vector. getRegressione appends cost aggregates, partner coverage, capped commission totals,
 * seniority-weighted caps and territorial corrections. It then passes the weights from
 * getClustersGenReg to impostaTerrPonderata. The codMerc table built by sommaVarCode is stored on
 * the instance. Both public methods catch every exception, log it and return whatever they had
 * appended before the failure.
 */
package zallavo.IDTE.studi2009.gericomotore.calcolo;

import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;
import zallavo.IDTE.studi2009.utility.MetodiUtili;

import java.util.Hashtable;
import java.util.Vector;

public class CalcoloUG61E extends Calcolo
{
    /**
     * Ten field prefixes; sommaVarCode appends "01" to read a merchandise code and "02" to read
     * the amount booked under it, so D001 gives D00101 and D00102.
     */
    private static final String SETTMERC[] ={"D001","D002","D003","D004","D005","D006","D007","D008","D009","D010",};
    
    /**
     * Per-code totals, with a Double code as the key and a Double summed amount as the value;
     * getAD reads it through the table returned by sommaVarCode.
     */
    private Hashtable codMerc;
    /**Costruttore della classe, riceve in input l' Hashtable
         * con i dati della posizione.
         * @param posizione Hashtable contenente i dati della posizione.
         */
    public CalcoloUG61E(Hashtable posizione)
    {
        super(posizione);
    }
  
    /**
         * Calcola i valori per l' AD relativi allo studio UG61E.</P>
         * @return il vector risultante dal conteggio di dal vari campi contenuti nell' hashtable.
         */
    public Vector getAD()
    {
        // Each addElement appends at the next index, and the entries carry no labels, so the order
        // of the calls below fixes the layout of the result; when nothing throws it holds 33
        // values.
        Vector<Double> variabiliAD =new Vector<Double>();   //creo il vector.
        double tmp = 0.0, app = 0.0, v = 0.0;
        // Any exception thrown inside jumps to the catch, so the returned vector keeps only the
        // entries appended so far and may be shorter than 33.
        try{
            // sommatoria delle variabili anagrafiche relative al codice merceologico
            //associato ai settori studi
            Hashtable somma = sommaVarCode();
            //settori studi (18-22)+(66-72)+(104,105)+(107)+(110-114)+(126-133) +(139-141)+(143-148)+(152-154)+ (179-209)+(236-237)+(323-326)+(336)+(340-341)+(343-347)
            double SET_STUD = calcolaSetStud(somma);
            //costo del personale
            NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1.0);
            double numAdd=0.0;
            // The staff count uses NumeroAddetti's FORMULA_3 when isCodFisc() is true and
            // FORMULA_8 otherwise, both applied to the same position table.
            if (isCodFisc())
                numAdd=numeroAddetti.calcola(numeroAddetti.FORMULA_3,getPosizione());
            else
                numAdd=numeroAddetti.calcola(numeroAddetti.FORMULA_8,getPosizione());
            // The first entry is never below 1: a computed count of 0.4 or 0 is stored as 1.0,
            // while 2.5 stays 2.5.
            if (numAdd<1)
                variabiliAD.addElement(new Double(1.0));
            else
                variabiliAD.addElement(new Double(numAdd));  //C00101
        
            //calcolo riferito alla base operativa
            variabiliAD.addElement(new Double(getSommaUnitaLocali("B00101")));//B00101
        
            //calcolo riferito al modello di base
            variabiliAD.addElement(new Double(getDoubleValue("C00301")));//C00301
            variabiliAD.addElement(new Double(getDoubleValue("C00401")));//C00401
            variabiliAD.addElement(new Double(getDoubleValue("C00601")));//C00601
            // Interaction term between C00601 and the sector total; with C00601 = 1 and SET_STUD =
            // 8000 this appends 8000, and with C00601 = 0 it appends 0 however large SET_STUD is.
            tmp=getDoubleValue("C00601") * SET_STUD;
            variabiliAD.addElement(new Double(tmp));
        
            //disabili dipendenti
            double O_DISDEP=0;        
            // The flag is set only when either field equals exactly 1; any other value, such as 2
            // or 0.5, leaves it at 0.
            if (getDoubleValue("C00701")==1 || getDoubleValue("C00801")==1)
                O_DISDEP=1;
            variabiliAD.addElement(new Double(O_DISDEP));
        
            // Appends SET_STUD when the flag is 1 and 0 otherwise, so the sector total counts here
            // only for positions that have the flag.
            variabiliAD.addElement(new Double(O_DISDEP*SET_STUD));
        
        
            //ore di formazione
            variabiliAD.addElement(new Double(getDoubleValue("C00501")));//C00501
        
            //quota ore apprendistato
            tmp =  getDoubleValue("C01302")+
            getDoubleValue("C01402")+
            getDoubleValue("C01502")+
            getDoubleValue("C18NEWcolonna2")+
            getDoubleValue("C19NEWcolonna2") +
            getDoubleValue("C01702")
            ;
        
            // The guard avoids a division by zero when all six column-2 fields are 0. Example:
            // C00501 = 100, C01502 = 300 and a total of 1200 give 100 * 300 / 1200 = 25.
            if (tmp>0) {
                app = getDoubleValue("C00501") * getDoubleValue("C01502") / tmp ;
                variabiliAD.addElement(new Double(app));
            }			else {
                variabiliAD.addElement(new Double(0.0));
            }
        
        
            //variabili utilizzate nell' albero delle regole
        
            //C04
            v=0;
            // Each group below looks its codes up in somma with a Double key. A code that no D
            // field declared is absent, so it adds nothing, and a group with no declared codes
            // appends 0.
            if(somma.get(new Double(104))!=null)
                v=((Double)somma.get(new Double(104))).doubleValue();
            variabiliAD.addElement(new Double(v));
        
            //C08
            v=0;
            if(somma.get(new Double(128))!=null)
                v=((Double)somma.get(new Double(128))).doubleValue();
            variabiliAD.addElement(new Double(v));
        
            //C28
            v=0;
            if(somma.get(new Double(179))!=null)
                v=((Double)somma.get(new Double(179))).doubleValue();
            variabiliAD.addElement(new Double(v));
        
            //C32
            v=0;
            if(somma.get(new Double(186))!=null)
                v=((Double)somma.get(new Double(186))).doubleValue();
            variabiliAD.addElement(new Double(v));
        
            //C34
            v=0;
            if(somma.get(new Double(188))!=null)
                v=((Double)somma.get(new Double(188))).doubleValue();
            variabiliAD.addElement(new Double(v));
        
            //C46
            v=0;
            if(somma.get(new Double(206))!=null)
                v=((Double)somma.get(new Double(206))).doubleValue();
            variabiliAD.addElement(new Double(v));
        
            //C70
            v=0;
            // Sums codes 343 to 347, the same range as the last loop of calcolaSetStud, so this
            // entry is the part of SET_STUD that comes from that range.
            if(somma.get(new Double(343))!=null)
                v=((Double)somma.get(new Double(343))).doubleValue();
            if(somma.get(new Double(344))!=null)
                v+=((Double)somma.get(new Double(344))).doubleValue();
            if(somma.get(new Double(345))!=null)
                v+=((Double)somma.get(new Double(345))).doubleValue();
            if(somma.get(new Double(346))!=null)
                v+=((Double)somma.get(new Double(346))).doubleValue();
            if(somma.get(new Double(347))!=null)
                v+=((Double)somma.get(new Double(347))).doubleValue();
            variabiliAD.addElement(new Double(v));
        
            //C26
            v=0;
            // Unlike most groups, this one takes scattered codes from the 179 to 209 block rather
            // than a contiguous run; the C30, C12 and C40 groups take other codes from the same
            // block.
            if(somma.get(new Double(183))!=null)
                v=((Double)somma.get(new Double(183))).doubleValue();
            if(somma.get(new Double(194))!=null)
                v+=((Double)somma.get(new Double(194))).doubleValue();
            if(somma.get(new Double(195))!=null)
                v+=((Double)somma.get(new Double(195))).doubleValue();
            if(somma.get(new Double(202))!=null)
                v+=((Double)somma.get(new Double(202))).doubleValue();
            variabiliAD.addElement(new Double(v));
        
            //C06
            v=0;
            if(somma.get(new Double(105))!=null)
                v=((Double)somma.get(new Double(105))).doubleValue();
            if(somma.get(new Double(110))!=null)
                v+=((Double)somma.get(new Double(110))).doubleValue();
            if(somma.get(new Double(111))!=null)
                v+=((Double)somma.get(new Double(111))).doubleValue();
            if(somma.get(new Double(112))!=null)
                v+=((Double)somma.get(new Double(112))).doubleValue();
            if(somma.get(new Double(113))!=null)
                v+=((Double)somma.get(new Double(113))).doubleValue();
            if(somma.get(new Double(114))!=null)
                v+=((Double)somma.get(new Double(114))).doubleValue();
            if(somma.get(new Double(126))!=null)
                v+=((Double)somma.get(new Double(126))).doubleValue();
            variabiliAD.addElement(new Double(v));
        
            //C44
            v=0;
            if(somma.get(new Double(139))!=null)
                v+=((Double)somma.get(new Double(139))).doubleValue();
            if(somma.get(new Double(140))!=null)
                v+=((Double)somma.get(new Double(140))).doubleValue();
            if(somma.get(new Double(141))!=null)
                v+=((Double)somma.get(new Double(141))).doubleValue();
            if(somma.get(new Double(144))!=null)
                v+=((Double)somma.get(new Double(144))).doubleValue();
            variabiliAD.addElement(new Double(v));
        
            //C10
            v=0;
            if(somma.get(new Double(129))!=null)
                v=((Double)somma.get(new Double(129))).doubleValue();
            if(somma.get(new Double(130))!=null)
                v+=((Double)somma.get(new Double(130))).doubleValue();
            if(somma.get(new Double(131))!=null)
                v+=((Double)somma.get(new Double(131))).doubleValue();
            if(somma.get(new Double(132))!=null)
                v+=((Double)somma.get(new Double(132))).doubleValue();
            if(somma.get(new Double(133))!=null)
                v+=((Double)somma.get(new Double(133))).doubleValue();
            if(somma.get(new Double(146))!=null)
                v+=((Double)somma.get(new Double(146))).doubleValue();
            if(somma.get(new Double(147))!=null)
                v+=((Double)somma.get(new Double(147))).doubleValue();
            variabiliAD.addElement(new Double(v));
        
            //C14
            v=0;
            if(somma.get(new Double(18))!=null)
                v=((Double)somma.get(new Double(18))).doubleValue();
            if(somma.get(new Double(19))!=null)
                v+=((Double)somma.get(new Double(19))).doubleValue();
            if(somma.get(new Double(20))!=null)
                v+=((Double)somma.get(new Double(20))).doubleValue();
            if(somma.get(new Double(21))!=null)
                v+=((Double)somma.get(new Double(21))).doubleValue();
            if(somma.get(new Double(22))!=null)
                v+=((Double)somma.get(new Double(22))).doubleValue();
            variabiliAD.addElement(new Double(v));
        
            //C30
            v=0;
            if(somma.get(new Double(181))!=null)
                v=((Double)somma.get(new Double(181))).doubleValue();
            if(somma.get(new Double(182))!=null)
                v+=((Double)somma.get(new Double(182))).doubleValue();
            if(somma.get(new Double(191))!=null)
                v+=((Double)somma.get(new Double(191))).doubleValue();
            if(somma.get(new Double(192))!=null)
                v+=((Double)somma.get(new Double(192))).doubleValue();
            if(somma.get(new Double(198))!=null)
                v+=((Double)somma.get(new Double(198))).doubleValue();
            if(somma.get(new Double(200))!=null)
                v+=((Double)somma.get(new Double(200))).doubleValue();
            variabiliAD.addElement(new Double(v));
        
            //C12
            v=0;
            if(somma.get(new Double(180))!=null)
                v=((Double)somma.get(new Double(180))).doubleValue();
            if(somma.get(new Double(184))!=null)
                v+=((Double)somma.get(new Double(184))).doubleValue();
            if(somma.get(new Double(185))!=null)
                v+=((Double)somma.get(new Double(185))).doubleValue();
            if(somma.get(new Double(190))!=null)
                v+=((Double)somma.get(new Double(190))).doubleValue();
            if(somma.get(new Double(193))!=null)
                v+=((Double)somma.get(new Double(193))).doubleValue();
            variabiliAD.addElement(new Double(v));
        
            //C88
            v=0;
            if(somma.get(new Double(66))!=null)
                v=((Double)somma.get(new Double(66))).doubleValue();
            if(somma.get(new Double(67))!=null)
                v+=((Double)somma.get(new Double(67))).doubleValue();
            if(somma.get(new Double(68))!=null)
                v+=((Double)somma.get(new Double(68))).doubleValue();
            if(somma.get(new Double(69))!=null)
                v+=((Double)somma.get(new Double(69))).doubleValue();
            if(somma.get(new Double(70))!=null)
                v+=((Double)somma.get(new Double(70))).doubleValue();
            if(somma.get(new Double(71))!=null)
                v+=((Double)somma.get(new Double(71))).doubleValue();
            if(somma.get(new Double(72))!=null)
                v+=((Double)somma.get(new Double(72))).doubleValue();
            variabiliAD.addElement(new Double(v));
        
            //C40
            v=0;
            if(somma.get(new Double(197))!=null)
                v=((Double)somma.get(new Double(197))).doubleValue();
            if(somma.get(new Double(199))!=null)
                v+=((Double)somma.get(new Double(199))).doubleValue();
            if(somma.get(new Double(204))!=null)
                v+=((Double)somma.get(new Double(204))).doubleValue();
            variabiliAD.addElement(new Double(v));
        
            //C82
            v=0;
            if(somma.get(new Double(143))!=null)
                v=((Double)somma.get(new Double(143))).doubleValue();
            if(somma.get(new Double(145))!=null)
                v+=((Double)somma.get(new Double(145))).doubleValue();
            variabiliAD.addElement(new Double(v));
        
            //C80
            v=0;
            if(somma.get(new Double(236))!=null)
                v=((Double)somma.get(new Double(236))).doubleValue();
            if(somma.get(new Double(237))!=null)
                v+=((Double)somma.get(new Double(237))).doubleValue();
            variabiliAD.addElement(new Double(v));
        
            //C56
            v=0;
            // Codes 231, 232 and 239 here, and 235 and 240 to 245 in the next group, lie outside
            // every range summed by calcolaSetStud, so they reach the vector only through these
            // two entries.
            if(somma.get(new Double(231))!=null)
                v=((Double)somma.get(new Double(231))).doubleValue();
            if(somma.get(new Double(232))!=null)
                v+=((Double)somma.get(new Double(232))).doubleValue();
            if(somma.get(new Double(239))!=null)
                v+=((Double)somma.get(new Double(239))).doubleValue();
            variabiliAD.addElement(new Double(v));
        
            //C50
            v=0;
            if(somma.get(new Double(235))!=null)
                v=((Double)somma.get(new Double(235))).doubleValue();
            if(somma.get(new Double(240))!=null)
                v+=((Double)somma.get(new Double(240))).doubleValue();
            if(somma.get(new Double(241))!=null)
                v+=((Double)somma.get(new Double(241))).doubleValue();
            if(somma.get(new Double(242))!=null)
                v+=((Double)somma.get(new Double(242))).doubleValue();
            if(somma.get(new Double(243))!=null)
                v+=((Double)somma.get(new Double(243))).doubleValue();
            if(somma.get(new Double(244))!=null)
                v+=((Double)somma.get(new Double(244))).doubleValue();
            if(somma.get(new Double(245))!=null)
                v+=((Double)somma.get(new Double(245))).doubleValue();
            variabiliAD.addElement(new Double(v));
        
            //C16C17
            v=0;
            // The last two groups each read a single code, 208 and then 209, and append 0 when
            // that code was not declared.
            if(somma.get(new Double(208))!=null)
                v=((Double)somma.get(new Double(208))).doubleValue();
            variabiliAD.addElement(new Double(v));
        
            //C20
            v=0;
            if(somma.get(new Double(209))!=null)
                v=((Double)somma.get(new Double(209))).doubleValue();
            variabiliAD.addElement(new Double(v));
        
            // Last element, at index 32, read directly from the position rather than from the code
            // totals.
            variabiliAD.addElement(new Double(getDoubleValue("C02601")));//C02601
        
        
        }catch(Exception e){
            // The exception is logged and not rethrown, so callers see only a shorter vector.
            MetodiUtili.logEccezioni(e);
        }
        return variabiliAD;
    }
   
    /**
         * Restituisce un array con la descrizione dei possibili gruppi omogenei
         * @return String[]
         */
    public String[] getDescrizioniGruppiOmogenei() {
        // A new array is built on every call, so a caller can change it without affecting later
        // calls; it holds 25 descriptions at indexes 0 to 24.
        String[] desc = new String[]{
            "Agenti del comparto delle attrezzature e forniture per ospedali, uffici, alberghi, scuole ed esercizi",
            "Agenti del comparto hardware e software",
            "Agenti del comparto macchine per la lavorazione della gomma e della plastica",
            "Agenti monomandatari del comparto macchine per l'industria meccanica",
            "Agenti plurimandatari del comparto macchine per l'industria meccanica",
            "Agenti del comparto macchine per l'industria alimentare",
            "Agenti del comparto presse, pompe e compressori",
            "Agenti del comparto macchine ed accessori per ufficio",
            "Agenti del comparto macchine per la lavorazione del legno",
            "Agenti del comparto dell’elettrotecnica ed elettronica: convertitori, trasformatori e materiali per impianti elettrici",
            "Agenti del comparto macchine da stampa, macchine per lavorazione carta e cartone e macchine da imballo",
            "Agenti del comparto macchine per l'industria tessile, abbigliamento e pelletteria",
            "Agenti del comparto degli utensili ed accessori delle macchine per l'industria",
            "Agenti del comparto imbarcazioni a vela e a motore",
            "Agenti del comparto movimentazione merci",
            "Agenti del comparto impianti di condizionamento e riscaldamento",
            "Agenti che operano prevalentemente nel comparto macchine agricole",
            "Agenti del comparto macchine, accessori ed attrezzature varie per l'edilizia",
            "Sub-agenti",
            "Agenti monomandatari",
            "Agenti plurimandatari",
            "Agenti distributori e/o con deposito",
            "Agenti esclusivi",
            "Agenti del comparto autoveicoli",
            "Agenti del comparto ricambi ed accessori per mezzi di trasporto"
        };
        return desc;
    }
    
    /**
         * Calcola i dati necessari all' esecuzione dell' algoritmo di regressione lineare.</P>
         * @return vector risultante dal vari conteggi
         */
    public Vector getRegressione()
    {
        // As in getAD, values are appended in a fixed order and the result is read by position
        // only; an early exception leaves later positions missing.
        Vector<Double> variabiliReg = new Vector<Double>();
        double tmp = 0.0;
        double CVPROD = 0.0;
        double QF_SERVIZI_EURO = 0.0;
        double CVPROSE = 0.0;
        double QF_SPS_DIP_EURO = 0.0;
        double CVSEDIP = 0.0;
        double ALTRI_COSTI = 0.0;
        double TOT_PERV = 0.0;
        double SERV_ALTR = 0.0;
        double TOTCOSTI = 0.0;
        double SPL_TOT_PERV_450 = 0.0;
        double  SPL_TOT_PERV_700 = 0.0;
        double  SPL_TOT_PERV_800 = 0.0;
        double  SPL_TOT_PERV_900 = 0.0;
        double  SPL_TOT_PERV_1000 = 0.0;
        double CORR_TERR_PERV_450 = 0.0;
        double CORR_TERR_PERV_700 = 0.0;
        double CORR_TERR_PERV_800 = 0.0;
        double CORR_TERR_PERV_1000 = 0.0;
        int ETA_PROF = 0;
        
        try{
            // When RF_CRISI_1 is absent from the position, no reduction is applied and the cost
            // formulas below subtract 0.
            double rf_crisi = (posizione.containsKey("RF_CRISI_1") ? getDoubleValue("RF_CRISI_1"): 0.0);
            
            double v = 0.0;
            //CVPROD (cvprosit - acpresit) - (ESIGMED-RIGMD) - R_crisi
            //cost variab prod
            CVPROD = CalcoliUtili.getCvProd(getPosizione())+
            CalcoliUtili.getEsistenzeUltraArt93(getPosizione())-
            CalcoliUtili.getRimanenzeUltraArt93(getPosizione())-
            rf_crisi;
        
            // A negative CVPROD is stored as 0. Its sign also decides, further down, whether
            // CVPROSE, CVSEDIP and TOTCOSTI use their full formulas or the fallbacks built from
            // QF_SERVIZI_EURO.
            if(CVPROD >=0)
                variabiliReg.addElement(new Double(CVPROD));  //CVPROD
            else
                variabiliReg.addElement(new Double(0.0));  //CVPROD
        
            //QF_SERVIZI_EURO
            //acquisti da terzi + servizi godim + abbatt f10-f11
            //QF_SERVIZI_EURO=f10 + f11+ abbattimento f10_nuovo
            QF_SERVIZI_EURO = CalcoliUtili.getSpeseAcquistiServizi(getPosizione());
        
            variabiliReg.addElement(new Double(QF_SERVIZI_EURO));  //QF_SERVIZI_EURO
        
        
            //CVPROSE = (cvprosit - acpresit) + abbatt f12- (ESIGMED-RIGMD) - R_crisi
            CVPROSE = CalcoliUtili.getCvProse(getPosizione()) +
            CalcoliUtili.getEsistenzeUltraArt93(getPosizione()) -
            CalcoliUtili.getRimanenzeUltraArt93(getPosizione()) -
            rf_crisi;
        
            // The test is on CVPROD, not CVPROSE. When CVPROD is negative, the value stored is the
            // service purchases alone, although CVPROSE has already been computed.
            if(CVPROD >=0)
                variabiliReg.addElement(new Double(CVPROSE));  //CVPROSE
            else
                variabiliReg.addElement(new Double(QF_SERVIZI_EURO)); //CVPROSE
        
        
        
            //QF_SPS_DIP_EURO
            //abbattimento f12
            //QF_SPS_DIP_EURO=abbattimento_f12_nuovo
            QF_SPS_DIP_EURO = CalcoliUtili.calcolaAbbattimentoF12(getPosizione());
        
            // QF_SPS_DIP_EURO is appended on its own and is also the amount added to CVPROSE to
            // form CVSEDIP on the next line.
            variabiliReg.addElement(new Double(QF_SPS_DIP_EURO));  //f12
        
        
            //CVSEDIP = (cvprosit - acpresit) + abbattimento_f12 - (ESIGMED-RIGMD) - R_crisi + COSTI f12
            //CVSEDIP=CVPROSE+QF_SPS_DIP_EURO
            CVSEDIP = CVPROSE + QF_SPS_DIP_EURO;
        
            // Fallback when CVPROD is negative: services plus the F12 amount. This is the same sum
            // CVSEDIP would give if CVPROSE were replaced by QF_SERVIZI_EURO.
            if(CVPROD >=0)
                variabiliReg.addElement(new Double(CVSEDIP));  //CVSEDIP
            else
                variabiliReg.addElement(new Double(QF_SERVIZI_EURO + QF_SPS_DIP_EURO)); //CVSEDIP
        
        
            //ALTRI_COSTI
            ALTRI_COSTI=
            CalcoliUtili.getAltriCostiServizi(getPosizione())+
            CalcoliUtili.getCostoGodBeniTerLocazione(getPosizione());
        
        
            variabiliReg.addElement(new Double(ALTRI_COSTI));  //ALTRI_COSTI
        
            //SERV_ALTR
            //SERV_ALTR=acquisti da terzi + servizi godim + abbatt f10_nuovo + ALTRI_COSTI
            SERV_ALTR=(ALTRI_COSTI+CalcoliUtili.getSpeseAcquistiServizi(getPosizione()));
        
            // SERV_ALTR calls getSpeseAcquistiServizi a second time instead of reusing
            // QF_SERVIZI_EURO, so it equals ALTRI_COSTI + QF_SERVIZI_EURO as long as that call
            // returns the same value for the same position.
            variabiliReg.addElement(new Double(SERV_ALTR));  //SERV_ALTR
        
        
            //TOTCOSTI
            // CVSEDIP + ALTRI_COSTI
            TOTCOSTI=CVSEDIP+ALTRI_COSTI;
        
            // Fallback when CVPROD is negative: SERV_ALTR + QF_SPS_DIP_EURO, which is
            // QF_SERVIZI_EURO + ALTRI_COSTI + QF_SPS_DIP_EURO and mirrors the CVSEDIP fallback
            // plus other costs.
            if(CVPROD >=0)
                variabiliReg.addElement(new Double(TOTCOSTI));  //TOTCOSTI
            else
                variabiliReg.addElement(new Double(SERV_ALTR + QF_SPS_DIP_EURO)); //TOTCOSTI
        
        
            //SOCI_COV
        
            double a = (getDoubleValue("A01102") + getDoubleValue("A01202"))/100-1;
            // The fields are percentages, so each pair is divided by 100. For a, 100 is subtracted
            // first: A01102 = 100 and A01202 = 50 give a = 0.5, and a total under 100 makes a
            // negative, which the max calls below turn into 0.
            double b = (getDoubleValue("A00902") + getDoubleValue("A01002"))/100;
            double c = (getDoubleValue("A00702") + getDoubleValue("A00802"))/100;
        
            // se è società di capitali in regime di contabilità ordinaria
            //deve entrare anche il peso altri compensi<0 (serve ad "annullare una parte dell' SQ)
            double d = (getDoubleValue("A00702") -getDoubleValue("X00301")*getDoubleValue("A00702")/getDoubleValue("A00701"))/100;
        
            // d divides by A00701 before this test, so A00701 = 0 yields an infinite or NaN
            // double, with no exception; that value only feeds the first branch, which runs when
            // A00701 > 0.
            double soci_col;
            // Example for the first branch: A00701 = 2, A00702 = 100 and X00301 = 1 give d = (100
            // - 50) / 100 = 0.5. With a = 0.5, b = 0.2 and A00802 = 30, soci_col = 0.5 + 0.2 + 0.5
            // + 0.3 = 1.5.
            if (getDoubleValue("A00701")>0)
                // soci collab > 0
                soci_col = Math.max(0,a) + b + Math.max(0,d) + getDoubleValue("A00802") / 100;
            else
                soci_col = Math.max(0,a) + b + c;
        
            variabiliReg.addElement(new Double(soci_col));//SOCI_COV
        
            variabiliReg.addElement(new Double(getDoubleValue("C01301")));//C01301
        
            //TOT_PERV = C01301 + C01401 + C01501 + C18NEWcolonna1 + C19NEWcolonna1 + C01701
        
            TOT_PERV=(getDoubleValue("C01301") + getDoubleValue("C01401") + getDoubleValue("C01501") +
            getDoubleValue("C18NEWcolonna1") + getDoubleValue("C19NEWcolonna1") +
            getDoubleValue("C01701"));
        
            variabiliReg.addElement(new Double(TOT_PERV));  //TOT_PERV
            // Each of the following entries caps TOT_PERV at a fixed threshold from 400000 to
            // 1600000. With TOT_PERV = 750000, the caps up to 700000 return the cap itself, and
            // the caps from 800000 up return 750000. A negative TOT_PERV passes through every cap
            // unchanged.
            variabiliReg.addElement(new Double(Math.min(TOT_PERV,400000.0)));  //Splpu_tot_perv_400
        
            SPL_TOT_PERV_450 = Math.min(TOT_PERV,450000.0);
            variabiliReg.addElement(new Double(SPL_TOT_PERV_450));  //Splpu_tot_perv_450
        
            variabiliReg.addElement(new Double(Math.min(TOT_PERV,500000.0)));  //Splpu_tot_perv_500
        
            variabiliReg.addElement(new Double(Math.min(TOT_PERV,600000.0)));  //Splpu_tot_perv_600
        
            SPL_TOT_PERV_700 = Math.min(TOT_PERV,700000.0);
            variabiliReg.addElement(new Double(SPL_TOT_PERV_700));  //Splpu_tot_perv_700
        
        
            SPL_TOT_PERV_800 = Math.min(TOT_PERV,800000.0);
            variabiliReg.addElement(new Double(SPL_TOT_PERV_800));  //Splpu_tot_perv_800
        
        
            SPL_TOT_PERV_900 = Math.min(TOT_PERV,900000.0);
            variabiliReg.addElement(new Double(SPL_TOT_PERV_900));  //Splpu_tot_perv_900
        
        
            SPL_TOT_PERV_1000 = Math.min(TOT_PERV,1000000.0);
            variabiliReg.addElement(new Double(SPL_TOT_PERV_1000));  //Splpu_tot_perv_1000
        
            variabiliReg.addElement(new Double(Math.min(TOT_PERV,1100000.0)));  //Splpu_tot_perv_1100
        
            variabiliReg.addElement(new Double(Math.min(TOT_PERV,1200000.0)));  //Splpu_tot_perv_1200
        
            variabiliReg.addElement(new Double(Math.min(TOT_PERV,1600000.0)));  //Splpu_tot_perv_1600
        
        
            // ETA_PROF = (anno - 1) - anno inizio attività (C00201)
            ETA_PROF = (int)max(0,new Double(Integer.parseInt(getAnno())-1) - getDoubleValue("C00201"));
        
            // ETA_PROF is the year before getAnno() minus the start year in C00201, passed through
            // max with 0 and cast to int. Values 0 and 1 keep the full capped amount, 2 to 5 scale
            // it by 0.8, 0.6, 0.4 and 0.2, and anything else appends 0. Example: TOT_PERV = 600000
            // and ETA_PROF = 3 give 0.6 * 450000 = 270000.
            switch(ETA_PROF){
                case 0:
                    variabiliReg.addElement(new Double(SPL_TOT_PERV_450));  //Splpu_tot_perv_450_0
                    break;
                case 1:
                    variabiliReg.addElement(new Double(SPL_TOT_PERV_450));  //Splpu_tot_perv_450_0
                    break;
                case 2:
                    variabiliReg.addElement(new Double(0.80*SPL_TOT_PERV_450));  //Splpu_tot_perv_450_0
                    break;
                case 3:
                    variabiliReg.addElement(new Double(0.60*SPL_TOT_PERV_450));  //Splpu_tot_perv_450_0
                    break;
                case 4:
                    variabiliReg.addElement(new Double(0.40*SPL_TOT_PERV_450));  //Splpu_tot_perv_450_0
                    break;
                case 5:
                    variabiliReg.addElement(new Double(0.20*SPL_TOT_PERV_450));  //Splpu_tot_perv_450_0
                    break;
                default:variabiliReg.addElement(new Double(0.0));
            }//fine switch
        
        
            // Same seniority factors applied to the 700000, then 900000, then 1000000 caps. The
            // 800000 cap gets no seniority entry of its own, but it is used in the corrections
            // below.
            switch(ETA_PROF){
                case 0:
                    variabiliReg.addElement(new Double(SPL_TOT_PERV_700));  //Splpu_tot_perv_700_0
                    break;
                case 1:
                    variabiliReg.addElement(new Double(SPL_TOT_PERV_700));  //Splpu_tot_perv_700_0
                    break;
                case 2:
                    variabiliReg.addElement(new Double(0.80*SPL_TOT_PERV_700));  //Splpu_tot_perv_700_0
                    break;
                case 3:
                    variabiliReg.addElement(new Double(0.60*SPL_TOT_PERV_700));  //Splpu_tot_perv_700_0
                    break;
                case 4:
                    variabiliReg.addElement(new Double(0.40*SPL_TOT_PERV_700));  //Splpu_tot_perv_700_0
                    break;
                case 5:
                    variabiliReg.addElement(new Double(0.20*SPL_TOT_PERV_700));  //Splpu_tot_perv_700_0
                    break;
                default:variabiliReg.addElement(new Double(0.0));
            }//fine switch
        
            switch(ETA_PROF){
                case 0:
                    variabiliReg.addElement(new Double(SPL_TOT_PERV_900));  //Splpu_tot_perv_900_0
                    break;
                case 1:
                    variabiliReg.addElement(new Double(SPL_TOT_PERV_900));  //Splpu_tot_perv_900_0
                    break;
                case 2:
                    variabiliReg.addElement(new Double(0.80*SPL_TOT_PERV_900));  //Splpu_tot_perv_900_0
                    break;
                case 3:
                    variabiliReg.addElement(new Double(0.60*SPL_TOT_PERV_900));  //Splpu_tot_perv_900_0
                    break;
                case 4:
                    variabiliReg.addElement(new Double(0.40*SPL_TOT_PERV_900));  //Splpu_tot_perv_900_0
                    break;
                case 5:
                    variabiliReg.addElement(new Double(0.20*SPL_TOT_PERV_900));  //Splpu_tot_perv_900_0
                    break;
                default:variabiliReg.addElement(new Double(0.0));
            }//fine switch
        
            switch(ETA_PROF){
                case 0:
                    variabiliReg.addElement(new Double(SPL_TOT_PERV_1000));  //Splpu_tot_perv_1000_0
                    break;
                case 1:
                    variabiliReg.addElement(new Double(SPL_TOT_PERV_1000));  //Splpu_tot_perv_1000_0
                    break;
                case 2:
                    variabiliReg.addElement(new Double(0.80*SPL_TOT_PERV_1000));  //Splpu_tot_perv_1000_0
                    break;
                case 3:
                    variabiliReg.addElement(new Double(0.60*SPL_TOT_PERV_1000));  //Splpu_tot_perv_1000_0
                    break;
                case 4:
                    variabiliReg.addElement(new Double(0.40*SPL_TOT_PERV_1000));  //Splpu_tot_perv_1000_0
                    break;
                case 5:
                    variabiliReg.addElement(new Double(0.20*SPL_TOT_PERV_1000));  //Splpu_tot_perv_1000_0
                    break;
                default:variabiliReg.addElement(new Double(0.0));
            }//fine switch
        
            // These eight fields are exactly those in TERPOND[1] and TERPOND[4] of
            // getClustersGenReg, so sommaCampiC equals the sum of those two weights.
            double sommaCampiC = getDoubleValue("C04001") + getDoubleValue("C04101") + getDoubleValue("C04201") + getDoubleValue("C04301") +
            getDoubleValue("C04401") + getDoubleValue("C04501") + getDoubleValue("C04601") + getDoubleValue("C04701") ;
        
            // sommaCampiC is read as a percentage. With SPL_TOT_PERV_450 = 450000 and sommaCampiC
            // = 20, the correction is 450000 * 20 / 100 = 90000; when the eight fields are all 0,
            // all four corrections are 0.
            CORR_TERR_PERV_450 = SPL_TOT_PERV_450 * sommaCampiC / 100;
            variabiliReg.addElement(new Double(CORR_TERR_PERV_450));
        
            CORR_TERR_PERV_700 = SPL_TOT_PERV_700 * sommaCampiC / 100;
            variabiliReg.addElement(new Double(CORR_TERR_PERV_700));
        
            CORR_TERR_PERV_800 = SPL_TOT_PERV_800 * sommaCampiC / 100;
            variabiliReg.addElement(new Double(CORR_TERR_PERV_800));
        
            CORR_TERR_PERV_1000 = SPL_TOT_PERV_1000 * sommaCampiC / 100;
            variabiliReg.addElement(new Double(CORR_TERR_PERV_1000));
        
            // Runs last, after every regression value has been appended. Because it is inside the
            // same try, an exception earlier in the method skips the call to impostaTerrPonderata.
            double[] TERPOND = getClustersGenReg();
            impostaTerrPonderata(TERPOND);
        
        }catch(Exception e){
            // The exception is only logged, so the caller receives the partly filled vector and
            // cannot tell that the territorial weights may not have been set.
            MetodiUtili.logEccezioni(e);
        }
        return variabiliReg;
    }
    
    /**
         * Crea un Hashtable contenente la somma dei dati relativi ad ogni
         * codice merceologico rispetto allo studio di settore corrispondente
         * con l' ausilio del metodo getDoubleValue().
         * @return l' Hashtable contenente la sommatoria dei codici merceologici.
         */
    private Hashtable sommaVarCode()
    {
        try{
            // The loop visits all ten prefixes in order. A prefix whose code field reads 0 is
            // skipped, so its amount is ignored even if the amount is non-zero.
            for (int i=0;i<SETTMERC.length;i++){
                // The code is read as a double and used as a Double key. Lookups elsewhere build
                // keys such as new Double(104), so only codes with whole-number values can match
                // them.
                double key=getDoubleValue(SETTMERC[i].concat("01"));
                if (key!=0){
                    double oldValue=0.0;
                    
                    // codMerc is an instance field created lazily on the first non-zero code. An
                    // empty table is returned instead when every D0xx01 field is 0.
                    if ( codMerc!=null && codMerc.containsKey(new Double(key)))
                        oldValue=((Double)codMerc.get(new Double(key))).doubleValue();
                    
                    if (codMerc==null)
                        codMerc=new Hashtable();
                    
                    // Amounts for a repeated code are added together. Example: D00101 = 104 with
                    // D00102 = 3000, and D00301 = 104 with D00302 = 500, give the entry 104.0 ->
                    // 3500.0.
                    codMerc.put(new Double(key), new Double(oldValue+getDoubleValue(SETTMERC[i].concat("02"))));
                    
                }
            }
        } catch(Exception e){}
        // Any exception in the loop is swallowed without logging, and the totals collected up to
        // that point are still returned.
        return codMerc!=null ? codMerc : new Hashtable();
    }
    
    /**
         * Calcola i settori studi.</P>
         * SettStud=sommatoria dei codici (18-22)+(66-72)+(104,105)+(107)+(110-114)+(126-133)+(139-141)+(143-148)+(152-154)+(179-209)+(236-237)+(323-326)+(336)+(340-341)+(343-347)
         * @param somma Hashtable contenente la sommatoria dei codici merceologici.
         * @return il totale di settori studi.
         */
    private double calcolaSetStud(Hashtable somma){
        // Adds the totals of every code in the listed ranges; codes outside them, such as 231 or
        // 500, do not count. A range with no declared codes adds 0, so an empty somma gives 0.
        double _SET_STUD=0;
        
        //C14
        for(int i = 18;i <= 22;i++) {
            if(somma.get(new Double(i))!=null)
                _SET_STUD += (Double)somma.get(new Double(i));
        }
        
        for(int i = 66;i <= 72;i++) {
            if(somma.get(new Double(i))!=null)
                _SET_STUD += (Double)somma.get(new Double(i));
        }
        
        //C04
        for(int i = 104;i <= 105;i++) {
            if(somma.get(new Double(i))!=null)
                _SET_STUD += (Double)somma.get(new Double(i));
        }
        
        // Code 107 is taken alone. Code 106 and codes 108 and 109 belong to no range, so their
        // amounts do not reach the sector total.
        if(somma.get(new Double(107)) != null)
            _SET_STUD += (Double)somma.get(new Double(107));
        
        
        //C06
        for(int i = 110;i <= 114;i++) {
            if(somma.get(new Double(i))!=null)
                _SET_STUD += (Double)somma.get(new Double(i));
        }
        
        //C10
        for(int i = 126;i <= 133;i++) {
            if(somma.get(new Double(i))!=null)
                _SET_STUD += (Double)somma.get(new Double(i));
        }
        
        //C44
        for(int i = 139;i <= 141;i++) {
            if(somma.get(new Double(i))!=null)
                _SET_STUD += (Double)somma.get(new Double(i));
        }
        
        //C82
        for(int i = 143;i <= 148;i++) {
            if(somma.get(new Double(i))!=null)
                _SET_STUD += (Double)somma.get(new Double(i));
        }
        
        //D08
        for(int i = 152;i <= 154;i++) {
            if(somma.get(new Double(i))!=null)
                _SET_STUD += (Double)somma.get(new Double(i));
        }
        
        // (179-209)
        for(int i = 179;i <= 209;i++) {
            // This single loop covers the 31 codes from 179 to 209, which getAD also splits among
            // several of its group entries.
            if(somma.get(new Double(i))!=null)
                _SET_STUD += (Double)somma.get(new Double(i));
        }
        
        //C80
        for(int i = 236;i <= 237;i++) {
            if(somma.get(new Double(i))!=null)
                _SET_STUD += (Double)somma.get(new Double(i));
        }
        
        for(int i = 323;i <= 326;i++) {
            if(somma.get(new Double(i))!=null)
                _SET_STUD += (Double)somma.get(new Double(i));
        }
        
        //C42
        if(somma.get(new Double(336)) != null)
            _SET_STUD += (Double)somma.get(new Double(336));
        
        //C84
        for(int i = 340;i <= 341;i++) {
            if(somma.get(new Double(i))!=null)
                _SET_STUD += (Double)somma.get(new Double(i));
        }
        
        //SC70
        for(int i = 343;i <= 347;i++) {
            if(somma.get(new Double(i))!=null)
                _SET_STUD += (Double)somma.get(new Double(i));
        }
        
        // The result is used by getAD twice, once as a plain multiplier of C00601 and once as a
        // multiplier of the disability flag.
        return _SET_STUD;
    }
    
    /**
         * Ritorna i pesi territoriali da considerare nel sistema di regressione
         * @return double[]
         */
    private double[] getClustersGenReg()
    {
        // Java zeroes new double arrays, so each += below behaves like a plain assignment. Index 3
        // is never assigned and stays 0.0, and index 2 sums ten fields.
        double[] TERPOND = new double[5];
        try{
            //NORD
            TERPOND[0] += getDoubleValue("C03301") + getDoubleValue("C02901");
            //CENTRO
            TERPOND[1] += getDoubleValue("C04101") + getDoubleValue("C04001") + getDoubleValue("C04201") + getDoubleValue("C04301") +
            getDoubleValue("C04601") + getDoubleValue("C04701");
            //SUD - ISOLE
            TERPOND[2] += getDoubleValue("C03501") + getDoubleValue("C03901") + getDoubleValue("C03401") + getDoubleValue("C03001") +
            getDoubleValue("C03801") + getDoubleValue("C02801") + getDoubleValue("C03601") + getDoubleValue("C03101") +
            getDoubleValue("C03701") + getDoubleValue("C03201");
            //VARI
            TERPOND[4] += getDoubleValue("C04401") + getDoubleValue("C04501");
        }catch(Exception e){e.printStackTrace();}
        // If a read throws, the stack trace is printed and the array is returned with only the
        // slots filled before the failure.
        return TERPOND;
    }
}
