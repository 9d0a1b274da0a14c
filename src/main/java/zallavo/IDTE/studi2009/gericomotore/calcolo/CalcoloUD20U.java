package zallavo.IDTE.studi2009.gericomotore.calcolo;

import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;
import zallavo.IDTE.studi2009.utility.MetodiUtili;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Calculation for this study built on the position table passed to the constructor. getAD returns
 * the activity data, getRegressione the regression variables and getDescrizioniGruppiOmogenei the
 * group labels, each as a positional list.
 */
public class CalcoloUD20U extends Calcolo {

    /**
     * costruttore della classe
     */
    public CalcoloUD20U(Hashtable posizione) {
        super(posizione);
    }

    /**
     * Builds the activity-data vector by appending one Double per variable in a fixed order. An
     * element's position is the only thing that identifies it, so inserting, removing or reordering
     * a line shifts every later element. Any exception ends the run.
     */
    public Vector getAD() {
        Vector<Double> vettAD = new Vector<Double>();
        try {
            //"NUM_ADD" numero addetti proporzionali
            NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1.0);
            // The employee and suspension-day descriptors for 8 are joined with "-" into one
            // argument. getRegressione repeats the same computation for TOT_DIPN, so the two
            // should change together.
            double NUM_ADD = numeroAddetti.calcola(numeroAddetti.getDipendenti(8) + "-" + numeroAddetti.getGiornateSospensione(8), this.posizione);
            vettAD.addElement(new Double(NUM_ADD));

            //"mq_proY" aree m2 produzione
            double mq_proY = getSommaUnitaLocali("B00401");
            vettAD.addElement(new Double(mq_proY));
            //"mq_magY" aree m2 magazzino
            double mq_magY = getSommaUnitaLocali("B00501");
            vettAD.addElement(new Double(mq_magY));
            //"mq_uffY" aree m2 uffici
            double mq_uffY = getSommaUnitaLocali("B00801");
            vettAD.addElement(new Double(mq_uffY));

            //"QCD_INSTALLAZ_P" C0040010 l'impresa realizza direttamente installazioni di strutture (da vedere se attinente)
            double QCD_INSTALLAZ_P = getDoubleValue("C00401");
            vettAD.addElement(new Double(QCD_INSTALLAZ_P));

            //"QCD_MARCHIO_PROP_P" C0050053 produce prodotti con marchio proprio per la vendita su catalogo per corrispondenza (da vedere se attinente)
            double QCD_MARCHIO_PROP_P = getDoubleValue("C00501");
            vettAD.addElement(new Double(QCD_MARCHIO_PROP_P));

            //"NUM_COM1" C0070055 ha solo un grande cliente
            double NUM_COM1 = (getDoubleValue("C00701") == 1) ? 1.00 : 0.00;
            vettAD.addElement(new Double(NUM_COM1));

            //"QCD_RICAVI_COMMIT_PRINC_P" C0080057 % ricavi realizzati con il commitente principale
            double QCD_RICAVI_COMMIT_PRINC_P = getDoubleValue("C00801");
            vettAD.addElement(new Double(QCD_RICAVI_COMMIT_PRINC_P));

            //"QCD_LAV_AT_EURO" C0090059 valore della lavorazione per conto del clinte al pezzo
            double QCD_LAV_AT_EURO = getDoubleValue("C00901");
            vettAD.addElement(new Double(QCD_LAV_AT_EURO));

            //"QCD_PROD_CATALOGO_P" C0100061 % prodotti venduti con ordine su catalogo (da vedere se attinente)
            double QCD_PROD_CATALOGO_P = getDoubleValue("C01001");
            vettAD.addElement(new Double(QCD_PROD_CATALOGO_P));

            //"TIPCLI_INDUS_P" C0150073 % fatturato a clienti costituiti da industria/serv.logistica/ artigiani/imprese prestatori di servizi
            double TIPCLI_INDUS_P = getDoubleValue("C01501");
            vettAD.addElement(new Double(TIPCLI_INDUS_P));

            //"TIPCLI_GROS_P" C0200080 % fatturato a clienti costituiti da grossisti
            double TIPCLI_GROS_P = getDoubleValue("C02001");
            vettAD.addElement(new Double(TIPCLI_GROS_P));

            //"TIPCLI_DETT_P" C0210081 % fatturato a clienti costituiti da dettanti
            double TIPCLI_DETT_P = getDoubleValue("C02101");
            vettAD.addElement(new Double(TIPCLI_DETT_P));

            //"TIPCLI_PRIV_P" C0230083 % fatturato a clienti costituiti da consumatori finali (privati)
            double TIPCLI_PRIV_P = getDoubleValue("C02301");
            vettAD.addElement(new Double(TIPCLI_PRIV_P));

            //"AM_COMU" C0260090 le imprese operano prevalentemente in paesi della CE
            double AM_COMU = (getDoubleValue("C02601") == 1) ? 1.00 : 0.00;
            vettAD.addElement(new Double(AM_COMU));

            //"QCD_MERC_EDILIZIA_INFRAS_P" C0290107 % fatturato costituita da lamiera per infrastrutture (di questo utilizzo)
            double QCD_MERC_EDILIZIA_INFRAS_P = getDoubleValue("C02901");
            vettAD.addElement(new Double(QCD_MERC_EDILIZIA_INFRAS_P));

            //"QCD_MERC_EDILIZIA_ABIT_P" C0300108 % fatturato costituita da lamiera per edilizia abitativa (di questo utilizzo)
            double QCD_MERC_EDILIZIA_ABIT_P = getDoubleValue("C03001");
            vettAD.addElement(new Double(QCD_MERC_EDILIZIA_ABIT_P));

            //"QCD_MERC_LAV_GOMMA_P" C0320110 % fatturato costituita da semilavorati/comp. per l-industria della lavorazione della gomma
            double QCD_MERC_LAV_GOMMA_P = getDoubleValue("C03201");
            vettAD.addElement(new Double(QCD_MERC_LAV_GOMMA_P));

            //"QCD_MERC_ELETTROMECC_P" C0330111 % fatturato costituita da semilavorati/comp. per l-industria elettromeccanica
            double QCD_MERC_ELETTROMECC_P = getDoubleValue("C03301");
            vettAD.addElement(new Double(QCD_MERC_ELETTROMECC_P));

            //"QCD_MERC_METR_P" C0360114 % fatturato costituita da semilavorati/comp. per l-industria metrologica
            double QCD_MERC_METR_P = getDoubleValue("C03601");
            vettAD.addElement(new Double(QCD_MERC_METR_P));

            //"QCD_MERC_IMPIANTO_P" C0370115 % fatturato costituita da semilavorati/comp. per l-impiantistica industriale
            double QCD_MERC_IMPIANTO_P = getDoubleValue("C03701");
            vettAD.addElement(new Double(QCD_MERC_IMPIANTO_P));

            //"QCD_MERC_ARREDAMENTO_P" C0380116 % fatturato costituita da prodotti per l-arredamento
            double QCD_MERC_ARREDAMENTO_P = getDoubleValue("C03801");
            vettAD.addElement(new Double(QCD_MERC_ARREDAMENTO_P));

            //"QCD_MERC_ARREDAMENTO_INDUS_P" C0390117 % fatturato costituita da struttura metallica destinata all industria delllarredamento (string a 4 posiz)
            double QCD_MERC_ARREDAMENTO_INDUS_P = getDoubleValue("C03901");
            vettAD.addElement(new Double(QCD_MERC_ARREDAMENTO_INDUS_P));

            //"QCD_MERC_SICUREZZA_P" C0400118 % fatturato costituita da prodotti per la sicurezza
            double QCD_MERC_SICUREZZA_P = getDoubleValue("C04001");
            vettAD.addElement(new Double(QCD_MERC_SICUREZZA_P));

            //"QCD_MERC_ALIMENTARE_P" C0420120 % fatturato costituita da semilavorati/comp. per l industria alimentare/coop. agricole
            double QCD_MERC_ALIMENTARE_P = getDoubleValue("C04201");
            vettAD.addElement(new Double(QCD_MERC_ALIMENTARE_P));

            //"QCD_MERC_TESSILE_P" C0450123 % fatturato costituita da semilavorati/comp. per l industria tessile-abbigliamento
            double QCD_MERC_TESSILE_P = getDoubleValue("C04501");
            vettAD.addElement(new Double(QCD_MERC_TESSILE_P));

            //"QCD_MERC_LAV_LEGNO_P" C0460124 % fatturato costituita da semilavorati/comp. per l industria della lavorazione del legno
            double QCD_MERC_LAV_LEGNO_P = getDoubleValue("C04601");
            vettAD.addElement(new Double(QCD_MERC_LAV_LEGNO_P));

            //"QCD_MERC_ALTRO_CARPENT_P" C0470125 % fatturato costituita da semilavorati/comp. per l industria della carpenteria
            double QCD_MERC_ALTRO_CARPENT_P = getDoubleValue("C04701");
            vettAD.addElement(new Double(QCD_MERC_ALTRO_CARPENT_P));

            //"QCD_MERC_HOBBY_P" C0480126 % fatturato costituita da prodotti per accessori per l hobby
            double QCD_MERC_HOBBY_P = getDoubleValue("C04801");
            vettAD.addElement(new Double(QCD_MERC_HOBBY_P));

            //"QCD_MERC_DOMESTICO_P" C0490127 % fatturato costituita da prodotti ferramenteria domestico
            double QCD_MERC_DOMESTICO_P = getDoubleValue("C04901");
            vettAD.addElement(new Double(QCD_MERC_DOMESTICO_P));

            //"QCD_ACQ_MATERIALE_P" C0510129 acquisizione di materiale dal committente
            double QCD_ACQ_MATERIALE_P = getDoubleValue("C05101");
            vettAD.addElement(new Double(QCD_ACQ_MATERIALE_P));

            //"QCD_PRODUZ_SEMILAV_P" C0520131 produzione di semilavorati e sottocomponenti singoli
            double QCD_PRODUZ_SEMILAV_P = getDoubleValue("C05201");
            vettAD.addElement(new Double(QCD_PRODUZ_SEMILAV_P));

            //"QCD_ASSEMB_P" C0530133 l imp effettua l assemblaggio di particolari
            double QCD_ASSEMB_P = getDoubleValue("C05301");
            vettAD.addElement(new Double(QCD_ASSEMB_P));

            //"QCD_EVASIONE_MAG_P" C0540135 l imp è un terminale di smistamento/evasione merci
            double QCD_EVASIONE_MAG_P = getDoubleValue("C05401");
            vettAD.addElement(new Double(QCD_EVASIONE_MAG_P));

            //"TIPSPE_FABBRICAZ_P" D0020141 % servizio costituito da Esecuzione lav. a fabbricazione
            double TIPSPE_FABBRICAZ_P = getDoubleValue("D00201");
            vettAD.addElement(new Double(TIPSPE_FABBRICAZ_P));

            //"TIPSPE_MANUTENZ_P" D0030142 % servizio costituito da Esecuzione lav. di manutenzione/riparazione
            double TIPSPE_MANUTENZ_P = getDoubleValue("D00301");
            vettAD.addElement(new Double(TIPSPE_MANUTENZ_P));

            //"TIPSPE_INSTALLAZ_P" D0040143 % servizio costituito da Esecuzione lav. di installazione/montaggio
            double TIPSPE_INSTALLAZ_P = getDoubleValue("D00401");
            vettAD.addElement(new Double(TIPSPE_INSTALLAZ_P));

            //"MATPROD_MATPRIME_METALLO_P" D0050144 % prod costituita da acciaio/alluminio per trafilati, moli e laminati
            double MATPROD_MATPRIME_METALLO_P = getDoubleValue("D00501");
            vettAD.addElement(new Double(MATPROD_MATPRIME_METALLO_P));

            //"MATPROD_VETRO_P" D0060145 % prod costituita da vetro
            double MATPROD_VETRO_P = getDoubleValue("D00601");
            vettAD.addElement(new Double(MATPROD_VETRO_P));

            //"MATPROD_PLASTICA_P" D0070146 % prod costituita da resine a base di polimeri sintetici
            double MATPROD_PLASTICA_P = getDoubleValue("D00701");
            vettAD.addElement(new Double(MATPROD_PLASTICA_P));

            //"MATPROD_LEGNO_P" D0080147 % prod costituita da lamellare, piastrami e agglomerati in legno
            double MATPROD_LEGNO_P = getDoubleValue("D00801");
            vettAD.addElement(new Double(MATPROD_LEGNO_P));

            //"MATPROD_VERNICE_P" D0090148 % prod costituita da vernice
            double MATPROD_VERNICE_P = getDoubleValue("D00901");
            vettAD.addElement(new Double(MATPROD_VERNICE_P));

            //"MATPROD_COLLA_P" D0100149 % prod costituita da colle, stucchi e mastici
            double MATPROD_COLLA_P = getDoubleValue("D01001");
            vettAD.addElement(new Double(MATPROD_COLLA_P));

            //"QCD_BARRE_P" D0120151 % utilizzo di barre
            double QCD_BARRE_P = getDoubleValue("D01201");
            vettAD.addElement(new Double(QCD_BARRE_P));

            //"QCD_LAMIERA_P" D0130153 % utilizzo di lamiere
            double QCD_LAMIERA_P = getDoubleValue("D01301");
            vettAD.addElement(new Double(QCD_LAMIERA_P));

            //"QCD_TUBOLARE_P" D0140155 % utilizzo tubolari
            double QCD_TUBOLARE_P = getDoubleValue("D01401");
            vettAD.addElement(new Double(QCD_TUBOLARE_P));

            //"QCD_COMPONENTI_FORM_MET_P" D0170158 % utilizzo comp. formate in metall. ottenuti dalla lamiera
            double QCD_COMPONENTI_FORM_MET_P = getDoubleValue("D01701");
            vettAD.addElement(new Double(QCD_COMPONENTI_FORM_MET_P));

            //"MATPROD_FERRO_P" D0180159 % prod costituita da profilati in ferro
            double MATPROD_FERRO_P = getDoubleValue("D01801");
            vettAD.addElement(new Double(MATPROD_FERRO_P));

            //"MATPROD_INOX_P" D0190160 % prod costituita da profilati in acciaio inox
            double MATPROD_INOX_P = getDoubleValue("D01901");
            vettAD.addElement(new Double(MATPROD_INOX_P));

            //"MATPROD_OTTONE_P" D0200161 % prod costituita da profilati in OTTONE/ALPACCA/RAME
            double MATPROD_OTTONE_P = getDoubleValue("D02001");
            vettAD.addElement(new Double(MATPROD_OTTONE_P));

            //"MATPROD_ALLUMINIO_P" D0230164 % prod costituita da profilati in alluminio
            double MATPROD_ALLUMINIO_P = getDoubleValue("D02301");
            vettAD.addElement(new Double(MATPROD_ALLUMINIO_P));

            //"MATPROD_POLVERE_P" D0240165 % prod costituita da comp. in acciaio/inox/allum. sottoposti a metallurgia
            double MATPROD_POLVERE_P = getDoubleValue("D02401");
            vettAD.addElement(new Double(MATPROD_POLVERE_P));

            //"QCD_MATPROD_TZ_P" D0260167 % prod costituita da profilati tzafilati in ferro/acciaio/ott/rame
            double QCD_MATPROD_TZ_P = getDoubleValue("D02601");
            vettAD.addElement(new Double(QCD_MATPROD_TZ_P));

            //"QCD_PROD_LOTTO_P" D0280169 % prod diretta prodotti in piccoli o medi lotti produttivi
            double QCD_PROD_LOTTO_P = getDoubleValue("D02801");
            vettAD.addElement(new Double(QCD_PROD_LOTTO_P));

            //"QCD_PROD_SINGOLO_P" D0290170 % prod direttiva pezzi singoli
            double QCD_PROD_SINGOLO_P = getDoubleValue("D02901");
            vettAD.addElement(new Double(QCD_PROD_SINGOLO_P));

            //"FASE_INT_PROGETTAZ_SN" D0300172 progettaz meccanica
            double FASE_INT_PROGETTAZ_SN = getDoubleValue("D03001");
            // From here on, fields ending in 01 feed the FASE_INT variables and fields ending in
            // 02 feed the FASE_AT variable of the same phase. Some phases have only the 01 field,
            // so the vector does not strictly alternate.
            vettAD.addElement(new Double(FASE_INT_PROGETTAZ_SN));

            //"FASE_AT_PROGETTAZ_SN" D0300222 progettaz meccanica
            double FASE_AT_PROGETTAZ_SN = getDoubleValue("D03002");
            vettAD.addElement(new Double(FASE_AT_PROGETTAZ_SN));

            //"FASE_INT_SINTERIZZAZ_SN" D0310178 sinterizzazione
            double FASE_INT_SINTERIZZAZ_SN = getDoubleValue("D03101");
            vettAD.addElement(new Double(FASE_INT_SINTERIZZAZ_SN));

            //"FASE_INT_LAV_CALDO_SN" D0320182 lav a caldo
            double FASE_INT_LAV_CALDO_SN = getDoubleValue("D03201");
            vettAD.addElement(new Double(FASE_INT_LAV_CALDO_SN));

            //"FASE_AT_LAV_CALDO_SN" D0320228 lav a caldo
            double FASE_AT_LAV_CALDO_SN = getDoubleValue("D03202");
            vettAD.addElement(new Double(FASE_AT_LAV_CALDO_SN));

            //"FASE_INT_LAV_FREDDO_SN" D0330183 lav a freddo
            double FASE_INT_LAV_FREDDO_SN = getDoubleValue("D03301");
            vettAD.addElement(new Double(FASE_INT_LAV_FREDDO_SN));

            //"FASE_AT_LAV_FREDDO_SN" D0330229 lav a freddo
            double FASE_AT_LAV_FREDDO_SN = getDoubleValue("D03302");
            vettAD.addElement(new Double(FASE_AT_LAV_FREDDO_SN));

            //"FASE_INT_LAV_TRUCIOLO_SN" D0340187 lav con asportazione di truciolo
            double FASE_INT_LAV_TRUCIOLO_SN = getDoubleValue("D03401");
            vettAD.addElement(new Double(FASE_INT_LAV_TRUCIOLO_SN));

            //"FASE_AT_LAV_TRUCIOLO_SN" D0340230 lav con asportazione di truciolo
            double FASE_AT_LAV_TRUCIOLO_SN = getDoubleValue("D03402");
            vettAD.addElement(new Double(FASE_AT_LAV_TRUCIOLO_SN));

            //"FASE_INT_TRAT_TERMICO_SN" D0350189 trattamento termico
            double FASE_INT_TRAT_TERMICO_SN = getDoubleValue("D03501");
            vettAD.addElement(new Double(FASE_INT_TRAT_TERMICO_SN));

            //"FASE_AT_TRAT_TERMICO_SN" D0350231 trattamento termico
            double FASE_AT_TRAT_TERMICO_SN = getDoubleValue("D03502");
            vettAD.addElement(new Double(FASE_AT_TRAT_TERMICO_SN));

            //"FASE_INT_LAV_RIFIN_SN" D0360192 lav rifinitura
            double FASE_INT_LAV_RIFIN_SN = getDoubleValue("D03601");
            vettAD.addElement(new Double(FASE_INT_LAV_RIFIN_SN));

            //"FASE_AT_LAV_RIFIN_SN" D0360232 lav rifinitura
            double FASE_AT_LAV_RIFIN_SN = getDoubleValue("D03602");
            vettAD.addElement(new Double(FASE_AT_LAV_RIFIN_SN));
            //"FASE_INT_TRAT_PROTETTIVO_SN" D0370194 trattamenti protettivi, no galvanici
            double FASE_INT_TRAT_PROTETTIVO_SN = getDoubleValue("D03701");
            vettAD.addElement(new Double(FASE_INT_TRAT_PROTETTIVO_SN));

            //"FASE_AT_TRAT_PROTETTIVO_SN" D0370233 trattamenti protettivi, no galvanici
            double FASE_AT_TRAT_PROTETTIVO_SN = getDoubleValue("D03702");
            vettAD.addElement(new Double(FASE_AT_TRAT_PROTETTIVO_SN));

            //"FASE_INT_DECORAZ_SN" D0380195 decorazione
            double FASE_INT_DECORAZ_SN = getDoubleValue("D03801");
            vettAD.addElement(new Double(FASE_INT_DECORAZ_SN));

            //"FASE_AT_DECORAZ_SN" D0380234 decorazione
            double FASE_AT_DECORAZ_SN = getDoubleValue("D03802");
            vettAD.addElement(new Double(FASE_AT_DECORAZ_SN));

            //"FASE_INT_ASSEMB_SALDATURA_SN" D0390196 assemblaggio, saldatura
            double FASE_INT_ASSEMB_SALDATURA_SN = getDoubleValue("D03901");
            vettAD.addElement(new Double(FASE_INT_ASSEMB_SALDATURA_SN));

            //"FASE_AT_ASSEMB_SALDATURA_SN" D0390235 assemblaggio, saldatura
            double FASE_AT_ASSEMB_SALDATURA_SN = getDoubleValue("D03902");
            vettAD.addElement(new Double(FASE_AT_ASSEMB_SALDATURA_SN));

            //"FASE_INT_ASSEMB_INCOLLAGGIO_SN" D0400197 assemblaggio, incollaggio
            double FASE_INT_ASSEMB_INCOLLAGGIO_SN = getDoubleValue("D04001");
            vettAD.addElement(new Double(FASE_INT_ASSEMB_INCOLLAGGIO_SN));

            //"FASE_INT_ASSEMB_MECCANICO_SN" D0410199 assemblaggio, meccanico
            double FASE_INT_ASSEMB_MECCANICO_SN = getDoubleValue("D04101");
            vettAD.addElement(new Double(FASE_INT_ASSEMB_MECCANICO_SN));

            //"FASE_AT_ASSEMB_MECCANICO_SN" D0410238 assemblaggio, meccanico
            double FASE_AT_ASSEMB_MECCANICO_SN = getDoubleValue("D04102");
            vettAD.addElement(new Double(FASE_AT_ASSEMB_MECCANICO_SN));

            //"FASE_INT_LAV_SPECIALE_SN" D0420201 lav speciale
            double FASE_INT_LAV_SPECIALE_SN = getDoubleValue("D04201");
            vettAD.addElement(new Double(FASE_INT_LAV_SPECIALE_SN));

            //"FASE_AT_LAV_SPECIALE_SN" D0420239 lav speciale
            double FASE_AT_LAV_SPECIALE_SN = getDoubleValue("D04202");
            vettAD.addElement(new Double(FASE_AT_LAV_SPECIALE_SN));

            //"FASE_INT_LAV_GOMMA_SN" D0430203 lav su gomma
            double FASE_INT_LAV_GOMMA_SN = getDoubleValue("D04301");
            vettAD.addElement(new Double(FASE_INT_LAV_GOMMA_SN));

            //"FASE_INT_LAV_LEGNO_SN" D0450206 lav legno
            double FASE_INT_LAV_LEGNO_SN = getDoubleValue("D04501");
            vettAD.addElement(new Double(FASE_INT_LAV_LEGNO_SN));

            //"FASE_INT_LAV_FORBICE_SN" D0460207 lav forbice lam
            double FASE_INT_LAV_FORBICE_SN = getDoubleValue("D04601");
            vettAD.addElement(new Double(FASE_INT_LAV_FORBICE_SN));

            //"FASE_INT_IMBALLAGGIO_SN" D0470209 imballaggio con predisposizione del committente
            double FASE_INT_IMBALLAGGIO_SN = getDoubleValue("D04701");
            vettAD.addElement(new Double(FASE_INT_IMBALLAGGIO_SN));

            //"FASE_INT_REALIZZAZ_ATTR_SN" D0480210 realizzazione attrezzature per la lav del comm.
            double FASE_INT_REALIZZAZ_ATTR_SN = getDoubleValue("D04801");
            vettAD.addElement(new Double(FASE_INT_REALIZZAZ_ATTR_SN));
            //"FASE_AT_REALIZZAZ_ATTR_SN" D0480213 realizzazione attrezzature per la lav del comm.
            double FASE_AT_REALIZZAZ_ATTR_SN = getDoubleValue("D04802");
            vettAD.addElement(new Double(FASE_AT_REALIZZAZ_ATTR_SN));

            //"FASE_INT_INSTALLAZ_SN" D0490211 fase attiva -installazione prod fornitura venduta dal cliente
            double FASE_INT_INSTALLAZ_SN = getDoubleValue("D04901");
            vettAD.addElement(new Double(FASE_INT_INSTALLAZ_SN));

            //"FASE_AT_INSTALLAZ_SN" D0490212 fase at -installazione prod fornitura venduta dal cliente
            double FASE_AT_INSTALLAZ_SN = getDoubleValue("D04902");
            vettAD.addElement(new Double(FASE_AT_INSTALLAZ_SN));

            //"FASE_INT_RIPARAZ_SN" D0500236 fase attiva -riparazione
            double FASE_INT_RIPARAZ_SN = getDoubleValue("D05001");
            vettAD.addElement(new Double(FASE_INT_RIPARAZ_SN));

            //"FASE_AT_RIPARAZ_SN" D0500237 fase at riparazione
            double FASE_AT_RIPARAZ_SN = getDoubleValue("D05002");
            vettAD.addElement(new Double(FASE_AT_RIPARAZ_SN));

            //"QCD_INSTALLAZ_PROD_P" D0510241 % attività di gen costituita da installaz prod su edifici/ infrastrutture
            double QCD_INSTALLAZ_PROD_P = getDoubleValue("D05101");
            vettAD.addElement(new Double(QCD_INSTALLAZ_PROD_P));

            //"QCD_SEMILAV_P" D0520242 % impiego di semilavorati
            double QCD_SEMILAV_P = getDoubleValue("D05201");
            vettAD.addElement(new Double(QCD_SEMILAV_P));

            //"QCD_PRODOTTO_FIN_P" D0540280 % impiego di prodotti finiti
            double QCD_PRODOTTO_FIN_P = getDoubleValue("D05401");
            vettAD.addElement(new Double(QCD_PRODOTTO_FIN_P));

            //"MERCE_STRUTT_METAL_P" D0550460 % merce_strutture metalliche
            double MERCE_STRUTT_METAL_P = getDoubleValue("D05501");
            vettAD.addElement(new Double(MERCE_STRUTT_METAL_P));

            //"MERCE_SERRAMENTA_P" D0560461 % merce_serramenti
            double MERCE_SERRAMENTA_P = getDoubleValue("D05601");
            vettAD.addElement(new Double(MERCE_SERRAMENTA_P));

            //"MERCE_CISTERNA_P" D0570463 % merce_cisterne,serbatoi,differnziatori
            double MERCE_CISTERNA_P = getDoubleValue("D05701");
            vettAD.addElement(new Double(MERCE_CISTERNA_P));

            //"MERCE_SISTEMA_COMBUSTIONE_P" D0580467 % merce_sistemi e parti di combustione(caldaie, stufe, camini,altro)
            double MERCE_SISTEMA_COMBUSTIONE_P = getDoubleValue("D05801");
            vettAD.addElement(new Double(MERCE_SISTEMA_COMBUSTIONE_P));

            //"MERCE_SISTEMA_RISCALDAMENTO_P" D0590468 % merce_altri sistemi e parti per riscaldamento
            double MERCE_SISTEMA_RISCALDAMENTO_P = getDoubleValue("D05901");
            vettAD.addElement(new Double(MERCE_SISTEMA_RISCALDAMENTO_P));

            //"MERCE_SISTEMA_SICUREZZA_P" D0600470 % merce_sicurezza
            double MERCE_SISTEMA_SICUREZZA_P = getDoubleValue("D06001");
            vettAD.addElement(new Double(MERCE_SISTEMA_SICUREZZA_P));

            //"MERCE_SISTEMA_TRASMISSIONE_P" D0610473 % merce_sistemi e parti per la trasmissione del moto (ruota,cinghie, ingranaggie.a)
            double MERCE_SISTEMA_TRASMISSIONE_P = getDoubleValue("D06101");
            vettAD.addElement(new Double(MERCE_SISTEMA_TRASMISSIONE_P));

            //"MERCE_SISTEMA_IMBALLAGGIO_P" D0620478 % merce_sistemi e parti per l imballaggio
            double MERCE_SISTEMA_IMBALLAGGIO_P = getDoubleValue("D06201");
            vettAD.addElement(new Double(MERCE_SISTEMA_IMBALLAGGIO_P));

            //"MERCE_SISTEMA_CONSERVAZIONE_P" D0630479 % merce_sistemi e parti per la conservazione
            double MERCE_SISTEMA_CONSERVAZIONE_P = getDoubleValue("D06301");
            vettAD.addElement(new Double(MERCE_SISTEMA_CONSERVAZIONE_P));

            //"MERCE_FABBRIC_METALLO_P" D0640480 % merce_fabbricsti ecc
            double MERCE_FABBRIC_METALLO_P = getDoubleValue("D06401");
            vettAD.addElement(new Double(MERCE_FABBRIC_METALLO_P));

            //"MERCE_MINUTERIA_METAL_P" D0650481 % merce_minuterie metalliche
            double MERCE_MINUTERIA_METAL_P = getDoubleValue("D06501");
            vettAD.addElement(new Double(MERCE_MINUTERIA_METAL_P));

            //"MERCE_IMPIANTO_PROD_P" D0660482 % merce_parti strutturali di ciclo produttivo
            double MERCE_IMPIANTO_PROD_P = getDoubleValue("D06601");
            vettAD.addElement(new Double(MERCE_IMPIANTO_PROD_P));

            //"MERCE_SISTEMA_CANALIZZAZIONE_P" D0670483 % merce_sistemi e parti per la canalizzazione e movimentai liquidi
            double MERCE_SISTEMA_CANALIZZAZIONE_P = getDoubleValue("D06701");
            vettAD.addElement(new Double(MERCE_SISTEMA_CANALIZZAZIONE_P));

            //"MERCE_UTENSILE_P" D0680484 % merce_utensileria in genere, anche monotaglio
            double MERCE_UTENSILE_P = getDoubleValue("D06801");
            vettAD.addElement(new Double(MERCE_UTENSILE_P));

            //"MERCE_UTENSILE_MACCHINA_P" D0690485 % merce_utensileria per macchine e attrezzature di lav
            double MERCE_UTENSILE_MACCHINA_P = getDoubleValue("D06901");
            vettAD.addElement(new Double(MERCE_UTENSILE_MACCHINA_P));

            //"MERCE_SISTEMA_ILLUMINAZ_P" D0700486 % merce_sistemie parti di illuminazione
            double MERCE_SISTEMA_ILLUMINAZ_P = getDoubleValue("D07001");
            vettAD.addElement(new Double(MERCE_SISTEMA_ILLUMINAZ_P));

            //"MERCE_SISTEMA_ARREDAMENTO_P" D0710487 % merce_sistemi e parti per l arredamento
            double MERCE_SISTEMA_ARREDAMENTO_P = getDoubleValue("D07101");
            vettAD.addElement(new Double(MERCE_SISTEMA_ARREDAMENTO_P));

            //"MERCE_SISTEMA_LAMIERA_P" D0720488 % merce_sistemi in lamiera
            double MERCE_SISTEMA_LAMIERA_P = getDoubleValue("D07201");
            vettAD.addElement(new Double(MERCE_SISTEMA_LAMIERA_P));

            //"MERCE_TAGLIO_P" D0730490 % merce_attrezzature da taglio per prodotti alimentari
            double MERCE_TAGLIO_P = getDoubleValue("D07301");
            vettAD.addElement(new Double(MERCE_TAGLIO_P));

            //"MERCE_FORBICE_P" D0760493 % merce_forbici
            double MERCE_FORBICE_P = getDoubleValue("D07601");
            vettAD.addElement(new Double(MERCE_FORBICE_P));

            //"MERCE_COLTELLERIA_P" D0770494 % merce_coltelleria posateri 
            double MERCE_COLTELLERIA_P = getDoubleValue("D07701");
            vettAD.addElement(new Double(MERCE_COLTELLERIA_P));

            //"MERCE_ALTRO_CASALINGO_P" D0780495 % merce_altri articoli casalinghi
            double MERCE_ALTRO_CASALINGO_P = getDoubleValue("D07801");
            vettAD.addElement(new Double(MERCE_ALTRO_CASALINGO_P));

            //"MERCE_ORNAMENTALE_P" D0800497 % merce_articoli artastici e ornamentali
            double MERCE_ORNAMENTALE_P = getDoubleValue("D08001");
            vettAD.addElement(new Double(MERCE_ORNAMENTALE_P));

            //"MERCE_MINUTERIA_METAL_PRIV_P" D0810498 % merce_minuteria metallica Struttura non omogenea al gop
            double MERCE_MINUTERIA_METAL_PRIV_P = getDoubleValue("D08101");
            vettAD.addElement(new Double(MERCE_MINUTERIA_METAL_PRIV_P));

            //"QE_SINTERIZZAZ_N" F6 capacità produt teorica degli impianti> metallurgia delle polveri
            double QE_SINTERIZZAZ_N = getDoubleValue("E00101");
            vettAD.addElement(new Double(QE_SINTERIZZAZ_N));

            //"QE_STAMPAGGIO_CORSA_N" F6 capacità produt teorica degli impianti> stampaggio curve per minuti
            double QE_STAMPAGGIO_CORSA_N = getDoubleValue("E00301");
            vettAD.addElement(new Double(QE_STAMPAGGIO_CORSA_N));

            //"QE_LAV_TUBO_N" F6 capacità produt teorica degli impianti> lav tubo metri/ora
            double QE_LAV_TUBO_N = getDoubleValue("E00601");
            vettAD.addElement(new Double(QE_LAV_TUBO_N));

            //"QE_ROTATORIO_NOROT_N" F6 capacità produt teorica degli impianti> piatto rotatorio capacità di carico KG/ora
            double QE_ROTATORIO_NOROT_N = getDoubleValue("E00801");
            vettAD.addElement(new Double(QE_ROTATORIO_NOROT_N));

            //"QE_ROTATORIO_ROT_N" F6 capacità produt teorica degli impianti> piatto rotatorio capacità di carico Kg/ora
            double QE_ROTATORIO_ROT_N = getDoubleValue("E00901");
            vettAD.addElement(new Double(QE_ROTATORIO_ROT_N));

            //"QE_PULITURA_N" F6 capacità produt teorica degli impianti> impianti di pulitura e asciugatura KG/ora
            double QE_PULITURA_N = getDoubleValue("E01101");
            vettAD.addElement(new Double(QE_PULITURA_N));

            //"QE_FORNO_N" F6 capacità produt teorica degli impianti> forni (carico su tapis roulant KG/ora
            double QE_FORNO_N = getDoubleValue("E01201");
            vettAD.addElement(new Double(QE_FORNO_N));

            //"QE_BARILATRICE_N" F6 capacità produt teorica degli impianti> barilatrice Kg/ora
            double QE_BARILATRICE_N = getDoubleValue("E01301");
            vettAD.addElement(new Double(QE_BARILATRICE_N));

            //"QE_BAGNO_N" F6 capacità produt teorica degli impianti> marmitta KG/ora
            double QE_BAGNO_N = getDoubleValue("E01401");
            vettAD.addElement(new Double(QE_BAGNO_N));

            //"QE_INCOLLAGGIO_N" F6 capacità produt teorica degli impianti> incollaggio su tapis roulant KG/ora
            double QE_INCOLLAGGIO_N = getDoubleValue("E01501");
            vettAD.addElement(new Double(QE_INCOLLAGGIO_N));

            //"QE_CABINA_VERN_N" F6 capacità produt teorica degli impianti> cabine verniciatura KG/ora
            double QE_CABINA_VERN_N = getDoubleValue("E01701");
            vettAD.addElement(new Double(QE_CABINA_VERN_N));

            //"QE_LAV_PLASTICA_N" F6 capacità produt teorica degli impianti> lav plastica N./gior
            double QE_LAV_PLASTICA_N = getDoubleValue("E01801");
            vettAD.addElement(new Double(QE_LAV_PLASTICA_N));

            //"QE_LAV_LEGNO_N" F6 capacità produt teorica degli impianti> lav legno  N./gior
            double QE_LAV_LEGNO_N = getDoubleValue("E02001");
            vettAD.addElement(new Double(QE_LAV_LEGNO_N));

            //"QE_ALTRO_SPECIALE_N" F6 capacità produt teorica degli impianti> altri impianti speciali specificati N./gior
            double QE_ALTRO_SPECIALE_N = getDoubleValue("E02201");
            vettAD.addElement(new Double(QE_ALTRO_SPECIALE_N));

            //"QE_CN_ASSERV_AUTO_N" F6 capacità produt teorica degli impianti> CN asservite da automatismi N./gior
            double QE_CN_ASSERV_AUTO_N = getDoubleValue("E02301");
            vettAD.addElement(new Double(QE_CN_ASSERV_AUTO_N));

            //"QE_MISURA_N" F6 capacità produt teorica degli impianti> macchine per misura N./gior
            double QE_MISURA_N = getDoubleValue("E02401");
            vettAD.addElement(new Double(QE_MISURA_N));

            //"QE_LAB_CHIMICO_N" F6 capacità produt teorica degli impianti> laboratori chimici N./gior
            double QE_LAB_CHIMICO_N = getDoubleValue("E02501");
            vettAD.addElement(new Double(QE_LAB_CHIMICO_N));



        } catch (Exception e) {
            MetodiUtili.logEccezioni(e);
        }
        return vettAD;
    }

    /**
     * descrizione dei grupi omogenei
     *
     */
    public String[] getDescrizioniGruppiOmogenei() {

        // The array has 32 entries. Strings split across lines with + form a single entry each, so
        // counting lines does not give the count. Entries are identified only by position, and a
        // new array is built on every call.
        String[] descrizioni = {
            "Imprese specializzate nei trattamenti termici",
            "Imprese di manutenzione, riparazione ed installazione di strutture metalliche anche per conto delle case costruttrici",
            "Imprese specializzate nella produzione di sistemi e parti per la canalizzazione e gestione dei liquidi",
            "Imprese di fabbricazione di parti ed impianti per il riscaldamento",
            "Imprese specializzate nella produzione di forbici",
            "Imprese specializzate nella produzione di minuteria metallica",
            "Imprese specializzate nella produzione di sistemi e parti per l'arredamento",
            "Piccole imprese artigiane che realizzano prevalentemente strutture "
            + "e articoli in metallo per una clientela privata",
            "Imprese specializzate nella produzione di serramenti",
            "Imprese di piu' grandi dimensioni con ciclo produttivo parzialmente "
            + "esternalizzato",
            "Imprese specializzate nella produzione di cisterne, serbatoi e "
            + "contenitori di grandi dimensioni",
            "Imprese specializzate nella rifinitura di prodotti di coltelleria e "
            + "posateria",
            "Imprese specializzate nella produzione di strutture metalliche e di "
            + "utensili per macchine anche sinterizzati",
            "Imprese che realizzano prodotti finiti venduti con ordine su catalogo "
            + "con marchio proprio",
            "Imprese di piu' grandi dimensioni specializzate nella produzione di "
            + "minuteria metallica",
            "Imprese di piu' grandi dimensioni con prodotti a marchio proprio "
            + "venduti con ordine su catalogo",
            "Imprese specializzate nella produzione di sistemi e parti per la sicurezza",
            "Piccole imprese specializzate nella produzione di serramenti e sistemi "
            + "di recinzione",
            "Imprese specializzate nella produzione di articoli casalinghi",
            "Imprese terziste monocommittenti",
            "Imprese di piu' grandi dimensioni specializzate nella verniciatura",
            "Imprese specializzate nella produzione di parti di impianti di "
            + "produzione",
            "Imprese specializzate nella produzione di strutture metalliche con "
            + "rilevante esternalizzazione delle fasi del ciclo produttivo",
            "Imprese specializzate nella produzione e manutenzione di strutture "
            + "metalliche, di serramenti e sistemi di recinzione",
            "Imprese specializzate nella produzione di strutture metalliche",
            "Imprese produttrici di minuteria metallica per il mercato del tessile "
            + "abbigliamento",
            "Imprese specializzate nei trattamenti protettivi con bagni galvanici",
            "Imprese specializzate nella produzione di semilavorati e componenti "
            + "per i comparti della carpenteria ed elettromeccanico ed elettronico",
            "Imprese specializzate nella produzione di sistemi e parti per la "
            + "trasmissione del moto",
            "Imprese specializzate nella verniciatura",
            "Imprese specializzate nella fabbricazione di prodotti ottenuti con "
            + "fili metallici",
            "Imprese specializzate nella produzione di utensili per macchine"
        };
        return descrizioni;
    }

    /**
     * Definizione Variabili di Regressione
     *
     */
    public Vector getRegressione() {
        // Regression variables are appended in a fixed order and identified only by position. An
        // exception ends the run.
        Vector<Double> VariabiliReg = new Vector<Double>();
        try {
            // pond weights VBS1000_P and VBSL10_P below. An exception here ends the run.
            double pond = getPonderazioneMesi();

            //       VBS
            double vbs = CalcoliUtili.getBeniStrumentaliMobili(posizione);
            // MaggiorVBS is added before the floor and the logarithm, so the extra amount is
            // weighted by months like the rest of the VBS.
            vbs += getDoubleValue("MaggiorVBS");


            //       CVPROD
            double cvProd = 0.00;
            // RF_CRISI_1 takes priority over KNNUCV whenever the key is present, even if its value
            // is zero. Zero means use the value computed from the position, floored at zero. Any
            // other value is used unchanged, negative ones included.
            if (this.posizione.containsKey("RF_CRISI_1")) {
                double rf_crisi = getDoubleValue("RF_CRISI_1");
                if (rf_crisi == 0) {
                    // The computed value never goes below zero here, while an explicit non-zero
                    // RF_CRISI_1 gets no such floor.
                    cvProd = max(0.00, CalcoliUtili.getCvProdDeltaArt93(this.posizione));
                } else {
                    cvProd = rf_crisi;
                }
            } else {
                // Without RF_CRISI_1, KNNUCV decides. The text "-1", compared as a string with case
                // ignored, asks for the computed value floored at zero. Any other value goes
                // through getDoubleValue, so a value such as "-1.0" fails the string test and is
                // read as a number. If KNNUCV holds something other than a String, the cast throws
                // and the run ends.
                if (this.posizione.get("KNNUCV") != null && ((String) this.posizione.get("KNNUCV")).equalsIgnoreCase("-1")) {
                    cvProd = max(0.00, CalcoliUtili.getCvProdDeltaArt93(this.posizione));
                } else {
                    cvProd = getDoubleValue("KNNUCV");
                }
            }
            String[] keys = {"B00101"};
            // TERPOND must have at least five entries, because indexes 1 and 4 are read below. A
            // shorter array throws inside the try and ends the run. impostaTerrPonderata runs
            // before any regression variable is added.
            double TERPOND[] = getClustersTerritoriali("gentr.txt", keys, true, false);
            this.impostaTerrPonderata(TERPOND);


            //COSTI_OPERATIVI_TOTALI	COSTI OPERATIVI
            double n = this.getUnitaLocaliCompilate(keys);
            // n divides both COSTI_GEN25 and VBSL_GEN25. When no local unit row for B00101 is
            // filled, n is forced to 1, so both divisions stay finite and the weighted value goes
            // undivided.
            if (n == 0) {
                n = 1;
            }
            // Sum of cvProd and five cost items read from the position. This total is the base of
            // every cost variable below and is the first element of the vector.
            double COSTI_OPERATIVI_TOTALI = cvProd
                    + CalcoliUtili.calcolaAbbattimentoF12(this.posizione)
                    + CalcoliUtili.getSpeseAcquistiServizi(this.posizione)
                    + CalcoliUtili.getAltriCostiServizi(this.posizione)
                    + CalcoliUtili.getCostoGodBeniTerLocazione(this.posizione)
                    + CalcoliUtili.getOneriGiornaliOmaggio(this.posizione);
            VariabiliReg.addElement(new Double(COSTI_OPERATIVI_TOTALI));


            //COSTI_GEN25    COSTI OPERATIVI GENERICI TOTALI - dec.25
            double COSTI_GEN25 = (COSTI_OPERATIVI_TOTALI * (TERPOND[1] + TERPOND[4]) / n);
            VariabiliReg.addElement(new Double(COSTI_GEN25));


            //COSTI_QUAD COSTI OPERATIVI TOTALI AL QUADRATO
            double COSTI_QUAD = Math.pow(COSTI_OPERATIVI_TOTALI, 2) / 1000000;

            VariabiliReg.addElement(new Double(COSTI_QUAD));


            //COSTI_LAVT INCIDENZA	DEI	COSTI DERIVANTI DA LAVORAZIONI CONTO TERZI
            double ricavi = CalcoliUtili.getRicaviArt85ab(this.posizione);
            // Zero or negative revenue yields 0 instead of a division. Example: costs of 200,000,
            // C00901 = 5 and revenue of 400,000 give 200,000 × 5 / 400,000 = 2.5.
            double COSTI_LAVT = ricavi > 0 ? (COSTI_OPERATIVI_TOTALI * getDoubleValue("C00901") / ricavi)
                    : 0.00;
            VariabiliReg.addElement(new Double(COSTI_LAVT));


            //CVPROD_COMMERC  CVPROD COSTI PER L ACQUISTO MERCI PER LA RIVENDITA AL NETTO DEGLI INCREMENTI DI
            double CVPROD_COMMERC = cvProd * getDoubleValue("C00301")
                    / 100;
            VariabiliReg.addElement(new Double(CVPROD_COMMERC));


            //SOCI_NEW  SOCI DA COLLABORAZIONI
            double SOCI_NEW = getSociNew();
            VariabiliReg.addElement(new Double(SOCI_NEW));


            //COL_NEW COLLABORATORI  imprese infrasettoriali
            double COL_NEW = getColNew(8);
            VariabiliReg.addElement(new Double(COL_NEW));


            //SOCI_COL SOCI	E COLLABORATORI
            double SOCI_COL = SOCI_NEW + COL_NEW;
            VariabiliReg.addElement(new Double(SOCI_COL));


            //VBS1000*pond  VBS troncata a 1000 euro , ponderato in base al numero di mesi di produzione
            double VBS1000_P = max(vbs, 1000) * pond;
            VariabiliReg.addElement(new Double(VBS1000_P));


            //VBSL10*pond VBS logaritmizzato,  ponderato in base al numero di mesi di produzione
            double VBSL10_P = log10(vbs + 10) * pond;
            VariabiliReg.addElement(new Double(VBSL10_P));


            //VBSL_GEN25  VBS LOG PESATA NELLA SOSTIZIONE DEI CLUSTER GENERICI DEC25
            double VBSL_GEN25 = (VBSL10_P * (TERPOND[1] + TERPOND[4]) / n);
            VariabiliReg.addElement(new Double(VBSL_GEN25));


            //TOT_DIP*h piccola impresa con solo collaboratori
            NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1.0);
            double TOT_DIPN = numeroAddetti.calcola(numeroAddetti.getDipendenti(8) + "-" + numeroAddetti.getGiornateSospensione(8), this.posizione);
            // This is the same employee count as NUM_ADD in getAD. The log VBS term is kept only
            // when that count is exactly zero; with any employees the element is 0.
            double VBSL10_P_NODIP = (TOT_DIPN == 0) ? VBSL10_P : 0;
            VariabiliReg.addElement(new Double(VBSL10_P_NODIP));

            // COSTI_OPERATIVI_TOTALI troncati alle soglie da 100.000 a 500.000 euro
            double cmin_100 = min(COSTI_OPERATIVI_TOTALI, 100000);
            VariabiliReg.addElement(new Double(cmin_100));
            double cmin_200 = min(COSTI_OPERATIVI_TOTALI, 200000);
            VariabiliReg.addElement(new Double(cmin_200));
            double cmin_300 = min(COSTI_OPERATIVI_TOTALI, 300000);
            VariabiliReg.addElement(new Double(cmin_300));
            double cmin_400 = min(COSTI_OPERATIVI_TOTALI, 400000);
            VariabiliReg.addElement(new Double(cmin_400));
            double cmin_500 = min(COSTI_OPERATIVI_TOTALI, 500000);
            VariabiliReg.addElement(new Double(cmin_500));

            //"COSTI_OPERATIVI_TOTALI"	nella classe di costi fino a 800.00 euro
            double cmin_800 = min(COSTI_OPERATIVI_TOTALI, 800000);
            VariabiliReg.addElement(new Double(cmin_800));
//			"COSTI_OPERATIVI_TOTALI"	nella classe di costi compresa tra 1 milione di euro e 1,4 milioni di euro 
            double cmin_1000 = min(COSTI_OPERATIVI_TOTALI, 1000000);
            VariabiliReg.addElement(new Double(cmin_1000));
//			"COSTI_OPERATIVI_TOTALI"	nella classe di costi compresa tra 1,4 milioni di euro e 1,6 milioni di euro
            double cmin_1400 = min(COSTI_OPERATIVI_TOTALI, 1400000);
            VariabiliReg.addElement(new Double(cmin_1400));
//			"COSTI_OPERATIVI_TOTALI"	nella classe di costi compresa tra 1,6 milioni di euro e 1,7 milioni di euro 
            double cmin_1600 = min(COSTI_OPERATIVI_TOTALI, 1600000);
            VariabiliReg.addElement(new Double(cmin_1600));
//			"COSTI_OPERATIVI_TOTALI"	nella classe di costi compresa tra 1,7 milioni di euro e 1,8 milioni di euro 
            double cmin_1700 = min(COSTI_OPERATIVI_TOTALI, 1700000);
            VariabiliReg.addElement(new Double(cmin_1700));
//			"COSTI_OPERATIVI_TOTALI"	nella classe di costi compresa tra 1,8 milioni di euro e 2,4 milioni di euro 	
            double cmin_1800 = min(COSTI_OPERATIVI_TOTALI, 1800000);
            VariabiliReg.addElement(new Double(cmin_1800));
//			"COSTI_OPERATIVI_TOTALI"	nella classe di costi compresa tra 2,4 milioni di euro e 2,6 milioni di euro 	
            double cmin_2400 = min(COSTI_OPERATIVI_TOTALI, 2400000);
            VariabiliReg.addElement(new Double(cmin_2400));
//			"COSTI_OPERATIVI_TOTALI"	nella classe di costi compresa tra 2,6 milioni di euro e 2,8 milioni di euro 	
            double cmin_2600 = min(COSTI_OPERATIVI_TOTALI, 2600000);
            VariabiliReg.addElement(new Double(cmin_2600));
//			"COSTI_OPERATIVI_TOTALI"	nella classe di costi compresa tra 2,8 milioni di euro e 3,2 milioni di euro 	
            double cmin_2800 = min(COSTI_OPERATIVI_TOTALI, 2800000);
            VariabiliReg.addElement(new Double(cmin_2800));
//			"COSTI_OPERATIVI_TOTALI"	nella classe di costi da 3,2 milioni di euro in poi 	
            double cmin_3200 = min(COSTI_OPERATIVI_TOTALI, 3200000);
            VariabiliReg.addElement(new Double(cmin_3200));
//			se l'impresa utilizza aree esterne allo stabilimento per l'esercizio dell'attivita' caratteristica	
            //AREA_EXUE_SN
            double AREA_EXUE_SN=getDoubleValue("C02801");
            VariabiliReg.addElement(new Double(AREA_EXUE_SN));

        } catch (Exception e) {
            MetodiUtili.logEccezioni(e);
        }
        return VariabiliReg;
    }

    /**
     * calcolo Soci nuova analisi
     */
    protected double getSociNew() throws Exception {
        // Returns partners plus associates in units. The partner fields are summed, divided by
        // 100, reduced by the month weighting and floored at zero. The associate fields are
        // divided by 100 and added without reduction. Example: partners 200, associates 50 and
        // pond 1 give max(0, 2 - 1) + 0.5 = 1.5.
        double sociCol = 0, soci = 0, associati = 0;
        // Read outside the try, so a failure in getPonderazioneMesi reaches the caller. Failures
        // while reading the fields end the run.
        double pond = getPonderazioneMesi();

        try {
            soci = getDoubleValue("A01602") + getDoubleValue("A01702");
            associati = getDoubleValue("A01402") + getDoubleValue("A01502");
            // soci effettivi ridotti della ponderazione mesi
            sociCol = max(0, (soci / 100) - pond) + (associati / 100);
        } catch (Exception e) {
            MetodiUtili.logEccezioni(e);
        }
        return sociCol;

    }
}
