package zallavo.IDTE.studi2009.libreria.gerico;

import java.io.File;
import java.util.Map;

/**
 * Contiene le costanti utilizzate su tutta la libreria Gerico.
 */
public interface GericoConstants {
    /**
     * Denominazioni leggibili assegnate ai tracciati record che compongono il
     * modello di dichiarazione UNICO.
     */
    public static final String[] MODELLI_DICHIARAZIONE = new String[] {
            "UNICO - Persone fisiche - Quadro RE", // 0
            "UNICO - Persone fisiche - Quadro RF", // 1
            "UNICO - Persone fisiche - Quadro RG", // 2
            "UNICO - Societa' di persone - Quadro RE", // 3
            "UNICO - Societa' di persone - Quadro RF", // 4
            "UNICO - Societa' di persone - Quadro RG", // 5
            "UNICO - Societa' di capitali", // 6
            "UNICO - Enti non commerciali - Quadro RE", // 7
            "UNICO - Enti non commerciali - Quadro RF", // 8
            "UNICO - Enti non commerciali - Quadro RG"}; // 9

                                                                            /**
                                                                             * Codici
                                                                             * studio
                                                                             * interessati
                                                                             * alla
                                                                             * gestione
                                                                             * del
                                                                             * doppio
                                                                             * modulo
                                                                             * di
                                                                             * domanda
                                                                             * per il
                                                                             * contabile.
                                                                             */
        public static final String[] CODICI_STUDIO_DOPPIO_CONTABILE = {
                "tg41u",
                "tg91u",
                "tg93u",
                "tg94u",
                "sg99u",
                "tk26u",
                "tk28u",
                "sk30u",
                "tg53u",
                "tg73B",
                "ug74u",
                "tg82u",
                "tg87u",
                "uk08u",
                "uk16u",
                "tk19u",
                "tk23u",
                "uk21u"};

    /**
     * Codici studio interessati alla
     * gestione del doppio modulo di domanda per il lavoro autonomo.
     */
    public static final String[] CODICI_STUDIO_LAVORO_AUTONOMO = {
            "tk27u",
            "tk29u",
            "uk01u",
            "uk02u",
            "uk06u",
            "tk10u",
            "uk17u",
            "uk20u",
            "tk22u",
            "tk24u",
            "tk25u",
            "uk56u",
            "uk03u",
            "uk04u",
            "uk05u",
            "uk18u"};

    /**
     * Codici studio dedicati alla modulistica degli studi di settore periodo 2006.
     */
    public static final String[] CODICI_STUDIO_2006 = {
            "TD22U",
            "TD25U",
            "TD29U",
            "TD36U",
            "TD37U",
            "TG46U",
            "TK10U",
            "TK19U",
            "TK22U",
            "TM11U",
            "TM12U",
            "TM17U",
            "TM36U",
            "TM37U"};

    /**
     * Codici studio dedicati alla modulistica degli studi di settore periodo 2007.
     */
    public static final String[] CODICI_STUDIO_2007 = {
            "SG98U",
            "SG99U",
            "SK30U",
            "SM87U",
            "SM88U",
            "TD05U",
            "TD11U",
            "TD15U",
            "TD17U",
            "TD23U",
            "TD30U",
            "TD31U",
            "TG38U",
            "TG40U",
            "TG42U",
            "TG48U",
            "TG52U",
            "TG53U",
            "TG54U",
            "TG69U",
            "TG73A",
            "TG73B",
            "TG76U",
            "TG77U",
            "TG78U",
            "TG79U",
            "TG81U",
            "TG82U",
            "TG83U",
            "TG85U",
            "TG87U",
            "TG88U",
            "TG89U",
            "TK23U",
            "TK24U",
            "TK25U",
            "TM13U",
            "TM23U",
            "TM24U",
            "TM31U",
            "TM33U",
            "TM34U",
            "TM39U",
            "TM40B",
            "TM42U",
            "TM43U",
            "TM44U",
            "TM45U",
            "TM46U",
            "TM48U",
            "UK03U",
            "UK04U",
            "UK05U",
            "UK18U",
            "UK21U"};

    /**
     * Codici studio dedicati alla modulistica degli studi di settore periodo 2008.
     */
    public static final String[] CODICI_STUDIO_2008 = {
            "TD39U",
            "TD40U",
            "TD41U",
            "TD42U",
            "TD43U",
            "TD44U",
            "TD45U",
            "TD46U",
            "TD49U",
            "TG41U",
            "TG90U",
            "TG91U",
            "TG92U",
            "TG93U",
            "TG94U",
            "TG95U",
            "TK26U",
            "TK27U",
            "TK28U",
            "TM41U",
            "TM80U",
            "TM82U",
            "TM83U",
            "TM84U",
            "TM85U",
            "TM86U",
            "UD01U",
            "UD02U",
            "UD06U",
            "UD07A",
            "UD07B",
            "UD08U",
            "UD10B",
            "UD12U",
            "UD13U",
            "UD14U",
            "UD18U",
            "UD34U",
            "UG39U",
            "UG44U",
            "UG61A",
            "UG61B",
            "UG61C",
            "UG61D",
            "UG61E",
            "UG61F",
            "UG61G",
            "UG61H",
            "UG66U",
            "UG67U",
            "UG74U",
            "UK02U",
            "UK06U",
            "UK17U",
            "UM01U",
            "UM02U",
            "UM03A",
            "UM03B",
            "UM03C",
            "UM03D",
            "UM04U",
            "UM05U",
            "UM07U",
            "UM15A",
            "UM27A",
            "UM27B",
            "UM28U",
            "UM40A",
            };

    /**
     * Codici studio dedicati alla modulistica degli studi di settore periodo 2009.
     */
    public static final String[] CODICI_STUDIO_2009 = {
        "TG57U",
        "TG96U",
        "TK29U",
        "TM47U",
        "TM81U",
        "UD03U",
        "UD04A",
        "UD04B",
        "UD09A",
        "UD09B",
        "UD16U",
        "UD19U",
        "UD20U",
        "UD21U",
        "UD24U",
        "UD26U",
        "UD27U",
        "UD28U",
        "UD32U",
        "UD33U",
        "UD35U",
        "UD38U",
        "UD47U",
        "UG31U",
        "UG33U",
        "UG34U",
        "UG36U",
        "UG37U",
        "UG50U",
        "UG51U",
        "UG55U",
        "UG58U",
        "UG60U",
        "UG68U",
        "UG70U",
        "UG72A",
        "UG72B",
        "UG75U",
        "UK01U",
        "UK08U",
        "UK16U",
        "UK20U",
        "UK56U",
        "UM06A",
        "UM06B",
        "UM08U",
        "UM09A",
        "UM09B",
        "UM10U",
        "UM15B",
        "UM16U",
        "UM18A",
        "UM18B",
        "UM19U",
        "UM20U",
        "UM21A",
        "UM21B",
        "UM21C",
        "UM21D",
        "UM21E",
        "UM22A",
        "UM22B",
        "UM22C",
        "UM25A",
        "UM25B",
        "UM29U",
        "UM30U",
        "UM32U",
        "UM35U"
    };

    /**
     * These codes are upper case, while CODICI_STUDIO_DOPPIO_CONTABILE and
     * CODICI_STUDIO_LAVORO_AUTONOMO are lower case. An exact, case-sensitive comparison between
     * these lists will therefore not match. All three codes also appear in CODICI_STUDIO_2008.
     */
    public static final String[] CODICI_STUDIO_PROF_PREST = {
            "UK02U",
            "UK06U",
            "UK17U"};

    /** Anno minimo per il quale come periodo di imposta.*/
    public static final int ANNO_MIN = 2008;

    /** Anno massimo come ultimo periodo di imposta.*/
    public static final int ANNO_MAX = 2009;

    /* Costanti generali per il file */
                                                                            /** Tipo record posizionale. */
                                                                            public static final String RECORD_POSIZIONALE = "S";

    /** Tipo record non posizionale. */
    public static final String RECORD_NON_POSIZIONALE = "T";

    /** Tipo record fisco. */
    public static final String RECORD_U = "U";

    /** Area quadro fissa. */
    public static final String AREA_FISSA = "F";

    /** Area quadro multipla. */
    public static final String AREA_MULTIPLA = "M";

    /** Numero quadri (per area multipla). */
    public static final String NUMERO_QUADRI = "NQ";

    /** Quadro multiplo. */
    public static final String QUADRO_MULTIPLO = "B";

    /** Flag reimpostato. */
    public static final String FLAG_ZERO = "0";

    /** Flag non reimpostato. */
    public static final String FLAG_UNO = "1";

    /** Costante Codice Incremento per il cod.Campo. */
    public static final String CODICE_INCREMENTO_COD_CAMPO = "Maggior";

    /** Costante Codice Incremento per il Cum_KWH. */
    public static final String CODICE_INCREMENTO_CUM_KWH = "MaggiorKWH";

    /** Costante Codice Incremento Tempo per il calcolo del Costo. */
    public static final String CODICE_INCREMENTO_TEMPO = "MaggiorTempo";

    /** Costante Codice Incremento Tempo per il calcolo del Costo. */
    public static final String CODICE_INCREMENTO_TEMPO_RIC = "MaggiorTempoRicalc";

    /** Costante Codice Incremento Giornate per il calcolo del Costo. */
    public static final String CODICE_INCREMENTO_TOT_GG = "MaggiorGiornate";

    /** Costante Codice Incremento Giornate per il calcolo del Costo. */
    public static final String CODICE_INCREMENTO_TOT_GG_RIC = "MaggiorGiornateRicalc";

    /** Costante Codice Incremento per le Giornate per anno del cod.Rec V-(B). */
    public static final String CODICE_INCREMENTO_QCD_DAYS_N = "MaggiorGiornateLavorateAnno";

    /** Costante Codice Incremento per le Giornate per anno del cod.Rec V-(B). */
    public static final String CODICE_INCREMENTO_QCD_DAYS_N_RIC = "MaggiorGiornateLavorateAnnoRicalc";

    /** Costante Codice Incremento per le spese per il cod.Rec V-(B). */
    public static final String CODICE_INCREMENTO_VBS = "MaggiorVBS";

    /** Costante Codice Incremento per le spese per il cod.Rec V-(B). */
    public static final String CODICE_INCREMENTO_VBS_RIC = "MaggiorVBSRicalc";

    /** Costante Codice Incremento per i Costi del carburante NEW_CARB. */
    public static final String CODICE_NEW_CARB = "NEW_CARB";

    /** Costante Codice Incremento per i Km MAGG_KM. */
    public static final String CODICE_MAGG_KM = "MAGG_KM";

    /** Costante Codice Riduzione per il calcolo del Costo. */
    public static final String CODICE_RIDUZIONE_1 = "X99901";

    /** Costante Codice Riduzione per il calcolo del Costo. */
    public static final String CODICE_RIDUZIONE_2 = "X99902";

    /**
     * I campi dell'area calcolo inizieranno sempre con K seguito dall'intero
     * numero della variabile
     */
    // costante utilizzata durante il post-calcolo per determinare se un
    // certo campo appartiene all'area calcolo
    public static final String PREFISSO_AREA_CALCOLO = "K";

    /**
     * This is six characters, the same as LUNGHEZZA_CODICE_CAMPO. It starts with
     * PREFISSO_AREA_CALCOLO, so a prefix test places it in the calculation area.
     */
    public static final String CODE_CALCOLABILE = "KFCALC";

    /**
     * This is also six characters and starts with "K", so it counts as a calculation-area field.
     */
    public static final String CODE_NON_CONGRUITA = "KFCONG";

    // indica se la variabile, indipendentemente dall'eventuale crisi, e'
    // congrua
    // (basandosi sul valore originale oppure su quello ricalcolato)
    public static final String CODE_FLAG_CONGRUO_DOPO_CRISI = "KFCOCR";

    // indica se e' stata apportata una modifica congiunturale al valore di
    // partenza
    public static final String CODE_CONGIUNTURALE = "KFCORR";

    // queste servono per il calcolo congiunturale
    public static final String CODE_RICAVO_STIMATO_CONG = "KGRIST";

    /**
     * Together with CODE_RICAVO_STIMATO_CONG it forms a pair of estimated and minimum values. The
     * codes share the "KG" prefix and differ only in "ST"/"MI".
     */
    public static final String CODE_RICAVO_MINIMO_CONG = "KGRIMI";

    /**
     * The simulated pair uses the "KS" prefix with the same "RIST"/"RIMI" tails.
     */
    public static final String CODE_RICAVO_STIMATO_SIMULATO = "KSRIST";

    /**
     * This is the minimum counterpart of CODE_RICAVO_STIMATO_SIMULATO.
     */
    public static final String CODE_RICAVO_MINIMO_SIMULATO = "KSRIMI";

    // questi due servono per rinormalizzare la variabile mo_tot (prima del
    // calcolo del ricavo di riferimento)
    public static final String CODE_RICAVO_STIMATO_NORMALITA = "KNRIST";

    /**
     * This is the minimum counterpart of CODE_RICAVO_STIMATO_NORMALITA. Its "KN" prefix coincides
     * with PREFISSO_NORMALITA.
     */
    public static final String CODE_RICAVO_MINIMO_NORMALITA = "KNRIMI";

    // ricavo stimato (minimo) normalizzato (dopo il calcolo del ricavo di
    // riferimento ed il ricalcolo)
    public static final String CODE_RICAVO_STIMATO_RICALC = "KRRIST";

    /**
     * This is the minimum counterpart of CODE_RICAVO_STIMATO_RICALC. Its "KR" prefix coincides
     * with PREFISSO_RICALCOLO.
     */
    public static final String CODE_RICAVO_MINIMO_RICALC = "KRRIMI";

    // ricavo stimato (minimo) normalizzato (dopo il calcolo del ricavo di
    // riferimento per l'anticrisi)
    public static final String CODE_RICAVO_STIMATO_ANTICRISI = "KARIST";

    /**
     * This is the minimum counterpart of CODE_RICAVO_STIMATO_ANTICRISI.
     */
    public static final String CODE_RICAVO_MINIMO_ANTICRISI = "KARIMI";

    // ricavo stimato (minimo) normalizzato (dopo il calcolo del ricavo di
    // riferimento per l'anticrisi ed il ricalcolo)
    public static final String CODE_RICAVO_STIMATO_ANTICRISI_RICALC = "KRRISA";

    /**
     * The anti-crisis recalculated pair ends in "SA"/"MA" instead of "ST"/"MI". That keeps it
     * distinct from KRRIST and KRRIMI while still using the "KR" prefix.
     */
    public static final String CODE_RICAVO_MINIMO_ANTICRISI_RICALC = "KRRIMA";

    /**
     * This is six characters, like every calculation-area code in this block.
     */
    public static final String CODE_ALIQUOTA_MEDIA = "KIALME";

    /**
     * This is the estimated-value counterpart of CODE_IVA_DOVUTA_MINIMO.
     */
    public static final String CODE_IVA_DOVUTA_STIMATO = "KIRIST";

    /**
     * This is the minimum-value counterpart of CODE_IVA_DOVUTA_STIMATO.
     */
    public static final String CODE_IVA_DOVUTA_MINIMO = "KIRIMI";

    /**
     * The "KN" code holds the first-pass value, and the matching "KR" code below holds the
     * recalculated one.
     */
    public static final String CODICE_INCREMENTO_MAGAZZINO = "KNMACV";

    /**
     * This is the recalculated counterpart of CODICE_INCREMENTO_MAGAZZINO.
     */
    public static final String CODE_MAGGIOR_CV_RICALCOLO = "KRMACV";

    /**
     * The "KN"/"KR" pairing follows the same pattern as the KNMACV and KRMACV pair.
     */
    public static final String CODICE_NUOVO_INCREMENTO_MAGAZZINO = "KNNUCV";

    /**
     * This is the recalculated counterpart of CODICE_NUOVO_INCREMENTO_MAGAZZINO.
     */
    public static final String CODE_NUOVO_CV_RICALCOLO = "KRNUCV";

    /**
     * This is the first-pass value. KRCARB holds its recalculated counterpart.
     */
    public static final String CODICE_MAGGIOR_CARBURANTE = "KNCARB";

    /**
     * This is the recalculated counterpart of CODICE_MAGGIOR_CARBURANTE.
     */
    public static final String CODE_MAGGIOR_CARBURANTE_RICALCOLO = "KRCARB";

    // peso del ssn da utilizzare per il calcolo del cv, qualora la
    // variabile accesso ssn sia ridotta per l'anticrisi
    public static final String CODE_PESO_SSN = "KNPSSN";

    // indica se la variabile e' stata corretta per anticrisi e se quindi
    // va utilizzato per i ricalcoli
    public static final String CODICE_CORRETTIVO_ANTICRISI_1LIVELLO = "KACOR1";

    /**
     * The three anti-crisis level codes differ only in their final digit, 1 to 3.
     */
    public static final String CODICE_CORRETTIVO_ANTICRISI_2LIVELLO = "KACOR2";

    /**
     * This is the third and last level in the KACOR sequence.
     */
    public static final String CODICE_CORRETTIVO_ANTICRISI_3LIVELLO = "KACOR3";

    // tipi di indicatori
    public static final String PREFISSO_PROBABILITA = "KP";

    /**
     * This prefix is two characters. Full variable codes built on it still total
     * LUNGHEZZA_CODICE_CAMPO characters.
     */
    public static final String PREFISSO_COERENZA = "KC";

    /**
     * "KN" also prefixes codes that are not normality indicators here, such as KNRIST, KNMACV,
     * KNCARB and KNPSSN. A bare startsWith test on this prefix captures all of them.
     */
    public static final String PREFISSO_NORMALITA = "KN";

    /**
     * "KR" likewise prefixes KRRIST, KRRIMI, KRRISA, KRMACV and KRCARB.
     */
    public static final String PREFISSO_RICALCOLO = "KR";

    /**
     * This prefix is shared by KTGENE, KTS and KTP.
     */
    public static final String PREFISSO_TERRITORIALITA = "KT";

    /**
     * This is a full six-character code, not a prefix, even though it begins with "KT".
     */
    public static final String CODE_CLUSTER_GENERALE = "KTGENE";

    /**
     * The values "KTS", "KTP" and "KTGENE" all start with PREFISSO_TERRITORIALITA ("KT"). A
     * startsWith test on "KT" matches all of them, so the longer prefixes must be tested first to
     * tell them apart.
     */
    public static final String PREFISSO_CLUSTER_SPECIFICO = "KTS";

    /**
     * "KTP" starts with "KT", so it also satisfies PREFISSO_TERRITORIALITA. Check this more
     * specific prefix before the generic one.
     */
    public static final String PREFISSO_TERRITORIALITA_PONDERATA = "KTP";

    // suffissi del codice di una variabile
    public static final String SUFFISSO_FLAG_CALCOLABILE = "A";

    /**
     * Each suffix is a single distinct letter, appended to a variable code to select one of its
     * derived values.
     */
    public static final String SUFFISSO_FLAG_COERENTE = "B";

    /**
     * This is a sign flag. SUFFISSO_FLAG_SEGNO_VALORE_NORMALE ("S") carries the sign of the normal
     * value separately.
     */
    public static final String SUFFISSO_FLAG_SEGNO = "C";

    public static final String SUFFISSO_VALORE_CALCOLATO = "D";

    /**
     * This value pairs with SUFFISSO_VALORE_MASSIMO to form a range.
     */
    public static final String SUFFISSO_VALORE_MINIMO = "E";

    /**
     * This value pairs with SUFFISSO_VALORE_MINIMO to form a range.
     */
    public static final String SUFFISSO_VALORE_MASSIMO = "F";

    /**
     * This is the reference value for the variable.
     */
    public static final String SUFFISSO_VALORE_RIFERIMENTO = "G";

    /**
     * This is the normal value. Its sign is held under SUFFISSO_FLAG_SEGNO_VALORE_NORMALE.
     */
    public static final String SUFFISSO_VALORE_NORMALE = "H";

    /**
     * This is the coefficient value.
     */
    public static final String SUFFISSO_COEFFICIENTE = "I";

    /**
     * The letter "L" follows "I". There is no "J" or "K" suffix, so "K" never appears as a suffix
     * as well as a prefix.
     */
    public static final String SUFFISSO_MAGGIOR_RICAVO = "L";

    /**
     * "N" is declared before "M", so the letters are not in declaration order. Map by value, not
     * by position.
     */
    public static final String SUFFISSO_NUM_ORE = "N";

    /**
     * This is the application flag.
     */
    public static final String SUFFISSO_FLAG_APPLICAZIONE = "M";

    /**
     * This is the extra hours.
     */
    public static final String SUFFISSO_MAGGIOR_ORE = "O";

    /**
     * This is the extra services.
     */
    public static final String SUFFISSO_MAGGIOR_PREST = "P";

    /**
     * This is the number of days.
     */
    public static final String SUFFISSO_NUM_GIORN = "Q";

    /**
     * This is the consumption.
     */
    public static final String SUFFISSO_CONSUMI = "R";

    /**
     * This is the sign of SUFFISSO_VALORE_NORMALE.
     */
    public static final String SUFFISSO_FLAG_SEGNO_VALORE_NORMALE = "S";

    // descrizioni dettagliate di suffissi per le variabili calcolate
    public static final String DESCRIZIONE_SUFFISSO_FLAG_CALCOLABILE = "flag calcolabilita'";

    /**
     * Each description here matches the suffix constant with the same ending.
     */
    public static final String DESCRIZIONE_SUFFISSO_FLAG_COERENTE = "flag coerenza";

    /**
     * This describes SUFFISSO_FLAG_SEGNO.
     */
    public static final String DESCRIZIONE_SUFFISSO_FLAG_SEGNO = "segno";

    /**
     * No SUFFISSO_ constant in this interface has this ending.
     */
    public static final String DESCRIZIONE_SUFFISSO_FLAG_CONGIUNTURALE = "Flag congiunturale";

    /**
     * This describes SUFFISSO_VALORE_CALCOLATO.
     */
    public static final String DESCRIZIONE_SUFFISSO_VALORE_CALCOLATO = "valore calcolato";

    /**
     * This describes SUFFISSO_VALORE_MINIMO.
     */
    public static final String DESCRIZIONE_SUFFISSO_VALORE_MINIMO = "valore minimo";

    /**
     * This describes SUFFISSO_VALORE_MASSIMO.
     */
    public static final String DESCRIZIONE_SUFFISSO_VALORE_MASSIMO = "valore massimo";

    /**
     * This describes SUFFISSO_VALORE_RIFERIMENTO.
     */
    public static final String DESCRIZIONE_SUFFISSO_VALORE_RIFERIMENTO = "valore di riferimento";

    /**
     * This describes SUFFISSO_VALORE_NORMALE.
     */
    public static final String DESCRIZIONE_SUFFISSO_VALORE_NORMALE = "valore normale";

    /**
     * This describes SUFFISSO_COEFFICIENTE.
     */
    public static final String DESCRIZIONE_SUFFISSO_COEFFICIENTE = "coefficiente";

    /**
     * This describes SUFFISSO_MAGGIOR_RICAVO.
     */
    public static final String DESCRIZIONE_SUFFISSO_MAGGIOR_RICAVO = "maggior ricavo";

    /**
     * This describes SUFFISSO_NUM_ORE.
     */
    public static final String DESCRIZIONE_SUFFISSO_NUM_ORE = "numero ore";

    /**
     * This describes SUFFISSO_FLAG_APPLICAZIONE.
     */
    public static final String DESCRIZIONE_SUFFISSO_FLAG_APPLICAZIONE = "flag applicazione";

    /**
     * This describes SUFFISSO_MAGGIOR_ORE.
     */
    public static final String DESCRIZIONE_SUFFISSO_MAGGIOR_ORE = "maggiori ore";

    /**
     * This describes SUFFISSO_MAGGIOR_PREST.
     */
    public static final String DESCRIZIONE_SUFFISSO_MAGGIOR_PREST = "maggiori prestazioni";

    /**
     * This describes SUFFISSO_NUM_GIORN.
     */
    public static final String DESCRIZIONE_SUFFISSO_NUM_GIORN = "numero giorni";

    /**
     * This describes SUFFISSO_CONSUMI.
     */
    public static final String DESCRIZIONE_SUFFISSO_CONSUMI = "consumi";

    /**
     * This describes SUFFISSO_FLAG_SEGNO_VALORE_NORMALE.
     */
    public static final String DESCRIZIONE_SUFFISSO_FLAG_SEGNO_VALORE_NORMALE = "segno valore normale";

    // mappe degli indicatori della normalita' e della coerenza
    public static Map s_mappaIndiciCoerenza = UtilityGerico.inizializzaMappaIndiciCoerenza();

    /**
     * Both maps are built by UtilityGerico when this interface is first initialised, in
     * declaration order. The fields are not final, so any code can replace them.
     */
    public static Map s_mappaIndiciNormalita = UtilityGerico.inizializzaMappaIndiciNormalita();

    // indicatori utilizzati per il calcolo della detrazione RF Crisi
    public static final String CODICE_RFCRISI1 = "RF_CRISI_1";

    /**
     * This is the second indicator of the RF crisis pair.
     */
    public static final String CODICE_RFCRISI2 = "RF_CRISI_2";

    // Indica che l'indicatore non e' stato modificato
    public static final String FLAG_INDICATORE_NON_MODIFICATO = "0";

    // Indica che l'indicatore non e' stato applicato
    public static final String FLAG_INDICATORE_NON_APPLICATO = "1";

    // Indica che sono state apportate delle modifiche
    public static final String FLAG_INDICATORE_MODIFICATO = "2";

    // ----------------------------------------------------------------
    // Variabili per i dati.
    // ----------------------------------------------------------------
    public static final String LINE_SEPARATOR = System.getProperty("line.separator"); //$NON-NLS-1$

    /**
     * This is a dot, not the platform path separator. "dati" + FILE_SEPARATOR therefore gives
     * "dati.", and FILE_STUDI becomes "archivi.studi.txt".
     */
    public static final String FILE_SEPARATOR = "."; //$NON-NLS-1$

    /**
     * new File(" ") resolves to the working directory plus a trailing " " name, and trim() drops
     * that space. The result is the absolute working directory followed by the platform separator,
     * so later constants are appended to it directly.
     */
    public static final String PATH_INIZIALE = new File(" ").getAbsolutePath().trim(); //$NON-NLS-1$

    /**
     * Every ".txt" name below is built from this constant. The backup variants spell ".bak"
     * literally instead.
     */
    public static final String FILE_EXT = ".txt"; //$NON-NLS-1$

    /**
     * GERICO_DATI + "utenti" + FILE_EXT gives "dati.utenti.txt".
     */
    public static final String GERICO_DATI = "dati" + FILE_SEPARATOR; //$NON-NLS-1$

    /**
     * This gives "archivi.", which prefixes FILE_STUDI and its backups.
     */
    public static final String GERICO_ARCHIVI = "archivi" + FILE_SEPARATOR;

    /**
     * The value is "stampe.".
     */
    public static final String GERICO_STAMPE = "stampe" + FILE_SEPARATOR;

    /**
     * The value is "archiviperunico.".
     */
    public static final String GERICO_ARCHIVI_PER_UNICO = "archiviperunico" + FILE_SEPARATOR;

    /**
     * The value is "accessibilita.".
     */
    public static final String GERICO_DATI_ACCESSIBILITA = "accessibilita" + FILE_SEPARATOR; //$NON-NLS-1$

    /**
     * The value is "archivi.studi.txt". It has no PATH_INIZIALE in front, so it resolves against
     * the working directory.
     */
    public static final String FILE_STUDI = GERICO_ARCHIVI + "studi" + FILE_EXT;

    /**
     * This has the same base name as FILE_STUDI, with ".bak".
     */
    public static final String FILE_STUDI_BAK = GERICO_ARCHIVI + "studi" + ".bak";

    /**
     * The base name "studitxt" differs from "studi", so this backup does not mirror FILE_STUDI.
     */
    public static final String FILE_STUDITXT_BAK = GERICO_ARCHIVI + "studitxt" + ".bak";

    /** Path del file di recovery. */
    public static final String FILE_RECOVERY = PATH_INIZIALE + GERICO_DATI + "recovery" + FILE_EXT; //$NON-NLS-1$

    /**
     * This has the same structure as FILE_RECOVERY with ".bak" in place of FILE_EXT, so both files
     * share one base name. With FILE_SEPARATOR set to ".", the name part reads
     * "dati.recovery.bak".
     */
    public static final String FILE_RECOVERY_BAK = PATH_INIZIALE + GERICO_DATI + "recovery" + ".bak"; //$NON-NLS-1$

    /** Path del file degli studi modificati/cancellati. */
    public static final String FILE_STUDI_MODIFICATI = PATH_INIZIALE + GERICO_DATI + "studimodificati" + FILE_EXT; //$NON-NLS-1$

    /** Path del file contenente gli sconti sugli apprendisti. */
    public static final String FILE_SCONTI_APPRENDISTI = GERICO_DATI + "appr" + FILE_EXT; //$NON-NLS-1$

    /** Path del file contenente i codici studio. */
    public static final String FILE_CODICI_STUDIO = GERICO_DATI + "codicistudio" + FILE_EXT; //$NON-NLS-1$

    /**
     * Path del file contenente le informazioni sugli studi per la Gerico Fornitura.
     */
    public static final String FILE_GRC = GERICO_DATI + "grcfile" + FILE_EXT; //$NON-NLS-1$

    /**
     * Path del file contenente le informazioni sui questionari.
     */
    public static final String FILE_GRCQUEST = "grcquest" + FILE_EXT; //$NON-NLS-1$

    /**
     * Path del file grcnofile.
     */
    public static final String GRCNOFILE_FILE = GERICO_DATI + "grcnofile" + FILE_EXT; //$NON-NLS-1$

    /**
     * Path del file contenente le informazioni sugli studi per la Gerico Fornitura 2008.
     */
    public static final String GRCFILE2008_FILE = GERICO_DATI + "grcfile2008" + FILE_EXT; //$NON-NLS-1$

    /** Path del file contenente l'elenco delle macchine installate. */
    public static final String FILE_INSTALLATI = GERICO_DATI + "installati" + FILE_EXT; //$NON-NLS-1$

    /** Path del file contenente l'lenco delle macchine dell'utente. */
    public static final String FILE_MACCHINE = GERICO_DATI + "macchine" + FILE_EXT; //$NON-NLS-1$

    /** Path del file contenente l'lenco delle macchine dell'utente. */
    public static final String FILE_MACCHINE_BAK = GERICO_DATI + "macchine" + ".bak"; //$NON-NLS-1$

    /** Path del file testa. */
    public static final String FILE_TESTA = GERICO_DATI + "testa" + FILE_EXT; //$NON-NLS-1$

    /** Path del file di trace. */
    public static final String FILE_TRACE = GERICO_DATI + "trace" + FILE_EXT; //$NON-NLS-1$

    /** Path del file contenente la lista degli utenti. */
    public static final String FILE_UTENTI = GERICO_DATI + "utenti" + FILE_EXT; //$NON-NLS-1$

    /** Path del file contenente la lista degli utenti di backup. */
    public static final String FILE_UTENTI_BAK = GERICO_DATI + "utenti" + ".bak"; //$NON-NLS-1$

    /** Path del file contenente le informazioni sulla fornitura. */
    public static final String FILE_WINFORNITURA = GERICO_DATI + "winFornitura" + FILE_EXT; //$NON-NLS-1$

    /** Path del file contenente le informazioni sulla fornitura. */
    public static final String FILE_WINFORNITURA_BAK = GERICO_DATI + "winFornitura" + ".bak"; //$NON-NLS-1$

    /** Path del file marginali. */
    public static final String FILE_MARGINALI = "marginali" + FILE_EXT; //$NON-NLS-1$

    /**
     * This name has no directory prefix, unlike the GERICO_DATI names above.
     */
    public static final String FILE_ACC = "acc" + FILE_EXT; //$NON-NLS-1$

    /** Path del file coeffCon. */
    public static final String FILE_COEFFCON = "coeffcon" + FILE_EXT; //$NON-NLS-1$

    /** Path del file esito. */
    public static final String FILE_ESITO = "esito" + FILE_EXT; //$NON-NLS-1$

    /** Path del file gericout. */
    public static final String FILE_GERICOUT = "gericout" + FILE_EXT; //$NON-NLS-1$

    /**
     * This is a bare file name with no directory prefix.
     */
    public static final String FILE_IND_RIF = "indRif" + FILE_EXT; //$NON-NLS-1$

    /**
     * This is a bare file name with no directory prefix.
     */
    public static final String FILE_INFO = "info" + FILE_EXT; //$NON-NLS-1$

    /**
     * This is a bare file name with no directory prefix.
     */
    public static final String FILE_LOG = "log" + FILE_EXT; //$NON-NLS-1$

    /**
     * This is a bare file name with no directory prefix.
     */
    public static final String FILE_MEDIANE = "mediane" + FILE_EXT; //$NON-NLS-1$

    /**
     * This is a bare file name with no directory prefix.
     */
    public static final String FILE_OLD = "old" + FILE_EXT; //$NON-NLS-1$

    /**
     * This is a bare file name with no directory prefix.
     */
    public static final String FILE_OLDNEW = "oldnew" + FILE_EXT; //$NON-NLS-1$

    /** Path del file pondReg. */
    public static final String FILE_PONDREG = "pondreg" + FILE_EXT; //$NON-NLS-1$

    /** Path del file popTK. */
    public static final String FILE_POPTK = "poptk" + FILE_EXT; //$NON-NLS-1$

    /** Path del file setTmercTG61. */
    public static final String FILE_SETTMERCTG61 = "settmerctg61" + FILE_EXT; //$NON-NLS-1$

    /** Path del file setTmercTM03. */
    public static final String FILE_SETTMERCTM03 = "settmerctm03" + FILE_EXT; //$NON-NLS-1$

    /** Path del file setTmercBevande. */
    public static final String FILE_SETTMERCBEVANDE = "settmercbevande" + FILE_EXT; //$NON-NLS-1$

    /**
     * The resulting name is "ven.txt". The constant name and the file name differ.
     */
    public static final String FILE_VENTILI = "ven" + FILE_EXT; //$NON-NLS-1$

    /** Path del file vpr. */
    public static final String FILE_VENTILI_PROF = "vpr" + FILE_EXT; //$NON-NLS-1$

    /**
     * This is a bare file name with no directory prefix.
     */
    public static final String FILE_ABBIGL = "abbigl" + FILE_EXT; //$NON-NLS-1$

    /**
     * This is a bare file name with no directory prefix.
     */
    public static final String FILE_CC = "cc" + FILE_EXT; //$NON-NLS-1$

    /**
     * This is a bare file name with no directory prefix.
     */
    public static final String FILE_CERAMICA = "ceramica" + FILE_EXT; //$NON-NLS-1$

    /** Path del file comreg. */
    public static final String FILE_COMREG = "commreg" + FILE_EXT; //$NON-NLS-1$

    /** Path del file comTr. */
    public static final String FILE_COMTR = "comtr" + FILE_EXT; //$NON-NLS-1$

    /**
     * Utilizzato per le statistiche territoriali, path del file contenente la descrizione
     * delle voci riportate nei file terr.
     */
    public static final String FILE_DESC_TERR = "descter" + FILE_EXT; //$NON-NLS-1$

    /**
     * Utilizzato per le statistiche territoriali, path del file contenente la descrizione
     * dei file terr.
     */
    public static final String FILE_GENTR = "gentr" + FILE_EXT; //$NON-NLS-1$

    /**
     * Utilizzato per le statistiche territoriali, path del file contenente le statistiche
     * relative a SD08.
     */
    public static final String FILE_SD08TER = "sd08ter" + FILE_EXT; //$NON-NLS-1$

    /** Path del file sgprovtr. */
    public static final String FILE_SGPROVTR = "sgprovtr" + FILE_EXT; //$NON-NLS-1$

    /** Path del file sg50tpro. */
    public static final String FILE_SG50TPROV = "sg50tpro" + FILE_EXT; //$NON-NLS-1$

    /** Path del file sg50treg. */
    public static final String FILE_SG50TREG = "sg50treg" + FILE_EXT; //$NON-NLS-1$

    /** Path del file sm21ter. */
    public static final String FILE_SM21TER = "sm21ter" + FILE_EXT; //$NON-NLS-1$

    /**
     * Utilizzato per le statistiche territoriali, path del file contenente le statistiche
     * relative a traspro.
     */
    public static final String FILE_TRASPRO = "traspro" + FILE_EXT; //$NON-NLS-1$

    // ----------------------------------------------------------------
    // Variabili per i file di controllo
    // ----------------------------------------------------------------
    /** Utilizzare il file per NON azzerare i campi di calcolo. */
    public static final String FILE_NO_AZZERA_CAMPI_CALCOLO = "no_azzeramentoCampiCalcolo" + FILE_EXT;

    /** Utilizzare il file per NON abilitare la perdita d'impresa per i professionisti. */
    public static final String FILE_NO_PERDITA_IMPRESA_PROF = "no_perditaimpresaprof" + FILE_EXT;

    /** Utilizzare il file per NON verificare la fornitura. */
    public static final String FILE_NO_VERIFICAFORNITURA = "no_verificafornitura" + FILE_EXT;

    /** Utilizzare il file per NON fare il test di normalita'. */
    public static final String FILE_NO_NORMALITA = "no_normalita" + FILE_EXT;

    /** Utilizzare il file per NON fare il test della crisi. */
    public static final String FILE_NO_VERIFICA_CRISI = "no_verificacrisi" + FILE_EXT;

    /** Utilizzare il file per abilitare il file di log in formato xml. */
    public static final String FILE_SI_LOGXML = "si_logXml" + FILE_EXT;

    /** Utilizzare il file per abilitare il file di log e trace del Correttivo. */
    public static final String FILE_SI_LOG_CORRETTIVO = "si_logCorrettivo" + FILE_EXT;

    /** File contenente gli output del Correttivo. */
    public static final String FILE_TRACE_CORRETTIVO = "traceCorrettivo" + FILE_EXT;

    // ----------------------------------------------------------------
    // Variabili per la guida.
    // ----------------------------------------------------------------
    /** Path della directory della guida. */
    public static final String GERICO_GUIDA = "guida" + FILE_SEPARATOR; //$NON-NLS-1$

    /** Path della pagina iniziale della guida operativa. */
    public static final String GERICO_GUIDA_GEN_GUIDAOPERATIVA = GERICO_GUIDA + "generale" + FILE_SEPARATOR + "studi" + FILE_SEPARATOR + "home.htm";

    /** Path della directory della nota metodologica. */
    public static final String GERICO_GUIDA_NORM_ECON = GERICO_GUIDA + "ne" + FILE_SEPARATOR;

    /** Path del file della nota metodologica per le imprese. */
    public static final String GERICO_GUIDA_NORM_ECON_IMPRESE = GERICO_GUIDA_NORM_ECON
                                                                            + "nota"
                                                                            + "-"
                                                                            + "metodologica"
                                                                            + "-"
                                                                            + "ane"
                                                                            + "-"
                                                                            + "imprese"
                                                                            + ".pdf";

    /** Path del file della nota metodologica per i professionisti/autonomi. */
    public static final String GERICO_GUIDA_NORM_ECON_AUTONOMO = GERICO_GUIDA_NORM_ECON
                                                                            + "nota"
                                                                            + "-"
                                                                            + "metodologica"
                                                                            + "-"
                                                                            + "ane"
                                                                            + "-"
                                                                            + "professionisti"
                                                                            + ".pdf";

    /** GRC_FILE aperto e vuoto. */
    public static final int GRCFILE_VUOTO = 0;

    /** GRC_FILE aperto e pieno. */
    public static final int GRCFILE_PIENO = 1;

    /** GRC_FILE non aperto o problemi durante la lettura del file. */
    public static final int GRCFILE_ERRATO = -1;

    /** File che contiene le soglie per l'indice Incidenza Costi Disponibilita' Beni. */
    public static final String FILE_INCIDENZA_COSTI_DISPONIBILITA_BENI_SOGLIE = "ne"
                                                                            + "_"
                                                                            + "inccosdisben"
                                                                            + "_"
                                                                            + "s"
                                                                            + FILE_EXT;

    /** File che contiene i coefficienti per l'indice Incidenza Costi Disponibilita' Beni. */
    public static final String FILE_INCIDENZA_COSTI_DISPONIBILITA_BENI_COEFF = "ne"
                                                                            + "_"
                                                                            + "inccosdisben"
                                                                            + "_"
                                                                            + "c"
                                                                            + FILE_EXT;

    /** File che contiene le soglie per l'indice Gestione Magazzino. */
    public static final String FILE_GESTIONE_MAGAZZINO_SOGLIE = "ne" + "_" + "gesmag" + "_" + "s" + FILE_EXT;

    /** File che contiene le soglia per l'indice territorialita'. */
    public static final String FILE_STUDIO_TERRITOR = "ne" + "_" + "studterritor" + FILE_EXT;

    /** File che contiene le soglia per l'indice territorialita' dei professionisti. */
    public static final String FILE_STUDIO_TERRITOR_PROF = "ne" + "_" + "studterritor" + "_" + "prof" + FILE_EXT;

    /** File che contiene l'associazione tra comune fiscale e anagrafico. */
    public static final String FILE_COMUNE_ANAGRAFICO = "ne" + "_" + "comuneanag" + FILE_EXT;

    /** File che contiene le soglie per l'indice Valore comp/ricavo aggiuntivo. */
    public static final String FILE_VALORE_AGGIUNTO_SOGLIE = "ne" + "_" + "valaggadd" + "_" + "s" + FILE_EXT;

    /** File che contiene le soglie per l'indice Reddittivita' dei beni. */
    public static final String FILE_REDDITIVITA_BENI_SOGLIE = "ne" + "_" + "redben" + "_" + "s" + FILE_EXT;

    /** File che contiene le soglie per l'indice Ammortamento beni. */
    public static final String FILE_AMMORTAMENTO_BENI_SOGLIE = "ne" + "_" + "ammben" + "_" + "s" + FILE_EXT;

    /** File che contiene i coefficienti per l'indice Ammortamento beni. */
    public static final String FILE_AMMORTAMENTO_BENI_COEFF = "ne" + "_" + "ammben" + "_" + "c" + FILE_EXT;

    /** File che contiene le soglie per l'indice Resa Ora Lavoro Professionisti. */
    public static final String FILE_RESA_ORA_PROF_SOGLIE = "ne" + "_" + "resaoraprof" + "_" + "s" + FILE_EXT;

    /** Nome file della mappatura dei campi relativi alla territorialita'. */
    public static final String FILE_TERRITORIALITA_XML = PATH_INIZIALE + GERICO_DATI + "mappaturaTerritorialita" + ".xml";

    /** Nome file della mappatura dei campi relativi al ricalcolo. */
    public static final String FILE_RICALCOLO_XML = PATH_INIZIALE + GERICO_DATI + "ne" + "_" + "ricalcolo" + ".xml";

    /** Nome file del trace log in formato xml. */
    public static final String FILE_TRACELOG_XML = GERICO_DATI + "tracelog" + ".xml";

    /** Nome file contenente i coefficienti dell'indice di normalita'. */
    public static final String FILE_COEFF_INC_COS_GEST_RIC_NE = GERICO_DATI + "ne" + "_" + "coeffinccosgestric" + "ne" + ".xml";

    /** Nome file della mappatura dei campi relativi alle formule. */
    public static final String FILE_FORMULE_NORMALITA_XML = "ne" + "_" + "mappaturaformule" + ".xml";

    /** Nome file contenente i minimi provinciali TK24U. */
    public static final String FILE_MINIMI_PROVINCIALI_TK24U = "tk24uminimiprov" + FILE_EXT;

    /** Nome file contenente i minimi provinciali TK23U. */
    public static final String FILE_MINIMI_PROVINCIALI_TK23U = "tk23uminimiprov" + FILE_EXT;

    /** Nome file contenente i minimi provinciali TK25U. */
    public static final String FILE_MINIMI_PROVINCIALI_TK25U = "tk25uminimiprov" + FILE_EXT;

    /** Nome file contenente i minimi provinciali TK29U. */
    public static final String FILE_MINIMI_PROVINCIALI_TK29U = "tk29uminimiprov" + FILE_EXT;

    /** Nome file contenente i minimi provinciali UK01U. */
    public static final String FILE_MINIMI_PROVINCIALI_UK01U = "uk01uminimiprov" + FILE_EXT;

    /** Nome file contenente i minimi provinciali UK02U. */
    public static final String FILE_MINIMI_PROVINCIALI_UK02U = "uk02uminimiprov" + FILE_EXT;

    /** Nome file contenente i minimi provinciali UK03U. */
    public static final String FILE_MINIMI_PROVINCIALI_UK03U = "uk03uminimiprov" + FILE_EXT;

    /** Nome file contenente i minimi provinciali UK04U. */
    public static final String FILE_MINIMI_PROVINCIALI_UK04U = "uk04uminimiprov" + FILE_EXT;

    /** Nome file contenente i minimi provinciali UK05U. */
    public static final String FILE_MINIMI_PROVINCIALI_UK05U = "uk05uminimiprov" + FILE_EXT;

    /** Nome file contenente i minimi provinciali UK06U. */
    public static final String FILE_MINIMI_PROVINCIALI_UK06U = "uk06uminimiprov" + FILE_EXT;

    /** Nome file contenente i minimi provinciali UK17U. */
    public static final String FILE_MINIMI_PROVINCIALI_UK17U = "uk17uminimiprov" + FILE_EXT;

    /** Nome file contenente i minimi provinciali UK18U. */
    public static final String FILE_MINIMI_PROVINCIALI_UK18U = "uk18uminimiprov" + FILE_EXT;

    /** Nome file contenente i minimi provinciali UK21U. */
    public static final String FILE_MINIMI_PROVINCIALI_UK21U = "uk21uminimiprov" + FILE_EXT;

    /** Nome file contenente i differenziali comunali tra canoni affitto e locali. */
    public static final String FILE_DIFFERENZIALI_COMUNALE_CANONE_AFFITTO_LOCALI = "diffcomcanaffloc"
                                                                            + FILE_EXT;

    /** Nome file contenente lo stima del mercato potenziale in base ai locali. */
    public static final String FILE_DIFFERENZIALI_MERCATO_POTENZIALE = "diffmercatopotenziale" + FILE_EXT;

    /** Nome file contenente lo stima della presenza in provincia dei Grandi Magazzini. */
    public static final String FILE_DIFFERENZIALI_GRANDI_MAGAZZINI = "diffgranmag" + FILE_EXT;

    /** Nome file del correttivo crisi per lo studio UG68U.*/
    public static final String FILE_CORRETTIVO_CRISI1_UG68U = "correttivocrisi1ug68u" + FILE_EXT;

    // ----------------------------------------------------------------
    // Variabili accessorie
    // ----------------------------------------------------------------
    public static final int LUNGHEZZA_CODICE_CAMPO = 6;

    /**
     * This is a string, not a number. Compare it with equals and not numerically.
     */
    public static final String FLAG_CVPROD_NON_REIMPOSTATO = "-1"; //$NON-NLS-1$

    /**
     * Several of these tokens are regular-expression metacharacters: "*", "$", "^", "|" and "!".
     * If one is passed to String.split or another regex API, it must be quoted.
     */
    public static final String TOKEN_FIELD_SEPARATOR = "*"; //$NON-NLS-1$

    /**
     * Only one character is reserved for each role, and no two roles share a character.
     */
    public static final String TOKEN_BLOCK_SEPARATOR = "#"; //$NON-NLS-1$

    /**
     * "$" marks end of input in a regular expression, so quote it before using it as a split
     * pattern.
     */
    public static final String TOKEN_ID_PANNELLO = "$"; //$NON-NLS-1$

    /**
     * Each token is a single character.
     */
    public static final String TOKEN_CONTROLLI_SEPARATOR = "@"; //$NON-NLS-1$

    /**
     * This is a single character.
     */
    public static final String TOKEN_MODEL_PANNELLO = "!"; //$NON-NLS-1$

    /**
     * This is a single character.
     */
    public static final String TOKEN_CONTROLLI_MSG = "%"; //$NON-NLS-1$

    /**
     * This is a single character.
     */
    public static final String TOKEN_CONTROLLI_MSG_CAMPI = "&"; //$NON-NLS-1$

    /**
     * "^" is a regex anchor, so quote it if used as a pattern.
     */
    public static final String TOKEN_CONTROLLI_RE_SEPARATOR = "^"; //$NON-NLS-1$

    /**
     * This is the same character used between the parts of the "ne_..." file names.
     */
    public static final String TOKEN_CONTROLLI_CT_SEPARATOR = "_"; //$NON-NLS-1$

    /**
     * "|" is regex alternation, so splitting on it unquoted splits between every character.
     */
    public static final String TOKEN_CONTROLLI_LREC_SEPARATOR = "|"; //$NON-NLS-1$

    /**
     * This is the minus sign used as a sign marker.
     */
    public static final String TOKEN_SEGNO = "-"; //$NON-NLS-1$

    /**
     * This is a single apostrophe.
     */
    public static final String TOKEN_APICE = "'"; //$NON-NLS-1$

    // Tag per riconoscere l'inizio della sezione "Coda".
    public static final String INTESTAZIONE_SEZIONE_CODA = "[S*Coda]"; //$NON-NLS-1$

    // Codice modello del quadro note aggiuntive.
    public static final String CODICE_MODEL_QUADRO_NOTE = "AMML"; //$NON-NLS-1$

    /**
     * This is a single-letter record type, alongside "S", "T" and "U" above.
     */
    public static final String TIPO_RECORD_QUADRO_NOTE = "X"; //$NON-NLS-1$

    // Modello per il campo V01.
    public static final String DATI_MODEL_CAMPO_V01 = "V00101*V01*1790"; //$NON-NLS-1$

    // Descrizione del pannello delle note aggiuntive.
    public static final String DESCRIZIONE_PANNELLO_NOTE = "Note aggiuntive"; //$NON-NLS-1$

    // Nome classe del pannello delle note aggiuntive.
    public static final String NOME_CLASSE_PANNELLO_NOTE = "PnlNoteAggiuntive"; //$NON-NLS-1$

    // Valori del tipo record A.
    public static final String REC_A_CODICE_FORNITURA = "GER09"; //$NON-NLS-1$

    /**
     * This is a six-digit string. Keep it as a string so the leading zero is not lost.
     */
    public static final String REC_A_VERSIONE = "010001"; //$NON-NLS-1$

    public static final String REC_A_DATA_VERSIONE = "20090522"; //$NON-NLS-1$

    /**
     * This is a string, while the two flags below are int values.
     */
    public static final String REC_A_FLAG_CONTROLLO = "1"; // $NON-NLS-1$

    /**
     * This is an int, unlike REC_A_FLAG_CONTROLLO.
     */
    public static final int REC_A_FLAG_INTERNET = 1;

    /**
     * This is an int, unlike REC_A_FLAG_CONTROLLO.
     */
    public static final int REC_A_FLAG_COMPILAZIONE = 0;

    // Nomi dei campi dello studio.
    public static final String CODE_STUDIO = "CodiceStudio";

    /**
     * The CODE_ field names from here on are readable names, not six-character field codes.
     */
    public static final String CODE_FISCALE = "CodiceFiscale";

    /**
     * This is a readable field name.
     */
    public static final String CODE_ATTIVITA = "CodiceAttivita";

    /**
     * This is a readable field name.
     */
    public static final String CODE_PROGRESSIVO = "Progressivo";

    /**
     * This is a readable field name.
     */
    public static final String CODE_MODELLO_DICHIARAZIONE = "ModelloDichiarazione";

    /**
     * This is a readable field name.
     */
    public static final String CODE_ANNO = "Anno";

    /**
     * This is a readable field name.
     */
    public static final String CODE_EURO = "Euro";

    /**
     * This is a readable field name.
     */
    public static final String CODE_OMOCODICE = "Omocodice";

    /**
     * This is a readable field name.
     */
    public static final String CODE_OMOFISCCAF2 = "OmocodiceCAF2";

    /**
     * This is a readable field name.
     */
    public static final String CODE_COGNOME = "Cognome";

    /**
     * This is a readable field name.
     */
    public static final String CODE_NOME = "Nome";

    /**
     * This is a readable field name.
     */
    public static final String CODE_DENOMINAZIONE = "Denominazione";

    /**
     * The value "DescrCodAtt" is shorter than the constant name suggests.
     */
    public static final String CODE_DESCRIZIONE = "DescrCodAtt";

    /**
     * The value is "TipRedd".
     */
    public static final String CODE_TIPO_REDDITO = "TipRedd";

    /**
     * The value is "FlagAnomalie".
     */
    public static final String CODE_ANOMALIE = "FlagAnomalie";

    /**
     * The value is "QuadriMultipli".
     */
    public static final String CODE_NUMERO_QUADRI_MULTIPLI = "QuadriMultipli";

    /**
     * This is a readable field name.
     */
    public static final String CODE_INIZIO_CESSAZIONE = "InizioCessazione";

    /**
     * The value is "MesiAttPerImp".
     */
    public static final String CODE_MESI_ATTIVITA = "MesiAttPerImp";

    /**
     * The "…Ricavi" fields pair with the study code of the same number.
     */
    public static final String CODE_STUDIO_RICAVI = "CodiceStudioRicavi"; // $NON-NLS-1$

    /**
     * This pairs with CODE_STUDIO_SECONDARIO_2_RICAVI.
     */
    public static final String CODE_STUDIO_SECONDARIO_2 = "CodiceStudioSecondario2"; // $NON-NLS-1$

    /**
     * This pairs with CODE_STUDIO_SECONDARIO_2.
     */
    public static final String CODE_STUDIO_SECONDARIO_2_RICAVI = "CodiceStudioSecondario2Ricavi"; // $NON-NLS-1$

    /**
     * This pairs with CODE_STUDIO_SECONDARIO_3_RICAVI.
     */
    public static final String CODE_STUDIO_SECONDARIO_3 = "CodiceStudioSecondario3"; // $NON-NLS-1$

    /**
     * This pairs with CODE_STUDIO_SECONDARIO_3.
     */
    public static final String CODE_STUDIO_SECONDARIO_3_RICAVI = "CodiceStudioSecondario3Ricavi"; // $NON-NLS-1$

    /**
     * This pairs with CODE_STUDIO_SECONDARIO_4_RICAVI.
     */
    public static final String CODE_STUDIO_SECONDARIO_4 = "CodiceStudioSecondario4"; // $NON-NLS-1$

    /**
     * This pairs with CODE_STUDIO_SECONDARIO_4.
     */
    public static final String CODE_STUDIO_SECONDARIO_4_RICAVI = "CodiceStudioSecondario4Ricavi"; // $NON-NLS-1$

    /**
     * This is a readable field name.
     */
    public static final String CODE_RICAVI_ALTRE_ATT_STUDI = "RicaviAltreAttStudi"; // $NON-NLS-1$

    /**
     * This is a readable field name.
     */
    public static final String CODE_RICAVI_ALTRE_ATT_NON_STUDI = "RicaviAltreAttNonStudi"; // $NON-NLS-1$

    /**
     * This is a readable field name.
     */
    public static final String CODE_RICAVI_AGGI_FISSI = "RicaviAggiFissi"; // $NON-NLS-1$

    /**
     * This six-character field code matches LUNGHEZZA_CODICE_CAMPO. Its sign is held in the next
     * code, which has the same stem ending in "02".
     */
    public static final String CODE_RISULTATO_GESTIONE_FINANZIARIA = "F02401";

    /**
     * This is the sign of F02401, with the same stem and ending "02".
     */
    public static final String CODE_SEGNO_RISULTATO_GESTIONE_FINANZIARIA = "F02402";

    /**
     * This is the value. F02802 carries its sign.
     */
    public static final String CODE_REDDITO_PERDITA_IMPRESA = "F02801";

    /**
     * This is the sign of F02801.
     */
    public static final String CODE_SEGNO_REDDITO_PERDITA_IMPRESA = "F02802";

    /**
     * This is the value. G01302 carries its sign.
     */
    public static final String CODE_REDDITO_PERDITA_PROF = "G01301";

    /**
     * This is the sign of G01301.
     */
    public static final String CODE_SEGNO_REDDITO_PERDITA_PROF = "G01302";

    /**
     * This is a readable name used for the first multiple quadro.
     */
    public static final String CODE_COMUNE1 = "comune1QuadroMultiplo"; // $NON-NLS-1$

    /**
     * This is paired with CODE_COMUNE1.
     */
    public static final String CODE_PROVINCIA1 = "provincia1QuadroMultiplo"; // $NON-NLS-1$

    // Costanti dei campi del quadro F.
    public static final String CONT_RICAVI_85AB = "RICAVI_85AB"; // $NON-NLS-1$

    /**
     * Each CONT_ value repeats its constant name without the "CONT_" prefix, with few exceptions.
     */
    public static final String CONT_ALTRI_PROVENTI = "ALTRI_PROVENTI"; // $NON-NLS-1$

    /**
     * This is a contribution key.
     */
    public static final String CONT_ALTRI_PROVENTI_85F = "ALTRI_PROVENTI_85F"; // $NON-NLS-1$

    /**
     * This is a contribution key.
     */
    public static final String CONT_ADEGUAMENTO = "ADEGUAMENTO"; // $NON-NLS-1$

    /**
     * This is a contribution key.
     */
    public static final String CONT_INCREM_IMMOB = "INCREM_IMMOB"; // $NON-NLS-1$

    /**
     * This is a contribution key.
     */
    public static final String CONT_ALTRI_COMP_POS = "ALTRI_COMP_POS"; // $NON-NLS-1$

    /**
     * This is a contribution key.
     */
    public static final String CONT_ESISTENZE_ULTRA = "ESISTENZE_ULTRA"; // $NON-NLS-1$

    /**
     * The "_ART93" variant sits next to its base key.
     */
    public static final String CONT_ESISTENZE_ULTRA_ART93 = "ESISTENZE_ULTRA_ART93"; // $NON-NLS-1$

    /**
     * This is a contribution key.
     */
    public static final String CONT_RIMANENZE_ULTRA = "RIMANENZE_ULTRA"; // $NON-NLS-1$

    /**
     * The "_ART93" variant sits next to its base key.
     */
    public static final String CONT_RIMANENZE_ULTRA_ART93 = "RIMANENZE_ULTRA_ART93"; // $NON-NLS-1$

    /**
     * This is a contribution key.
     */
    public static final String CONT_RICAVI_AGGI = "RICAVI_AGGI"; // $NON-NLS-1$

    /**
     * This is a contribution key.
     */
    public static final String CONT_ESISTENZE_AGGI = "ESISTENZE_AGGI"; // $NON-NLS-1$

    /**
     * This is a contribution key.
     */
    public static final String CONT_RIMANENZE_AGGI = "RIMANENZE_AGGI"; // $NON-NLS-1$

    /**
     * This is a contribution key.
     */
    public static final String CONT_ACQUISTI_AGGI = "ACQUISTI_AGGI"; // $NON-NLS-1$

    /**
     * This is a contribution key.
     */
    public static final String CONT_ESISTENZE_NON_ULTRA = "ESISTENZE_NON_ULTRA"; // $NON-NLS-1$

    /**
     * This is a contribution key.
     */
    public static final String CONT_RIMANENZE_NON_ULTRA = "RIMANENZE_NON_ULTRA"; // $NON-NLS-1$

    /**
     * This is a contribution key.
     */
    public static final String CONT_ACQUISTI = "ACQUISTI"; // $NON-NLS-1$

    /**
     * This is a contribution key.
     */
    public static final String CONT_COSTO_PROD_SER = "COSTO_PROD_SER"; // $NON-NLS-1$

    /**
     * This is a contribution key.
     */
    public static final String CONT_SPESE_ACQ_SER = "SPESE_ACQ_SER"; // $NON-NLS-1$

    /**
     * This is a contribution key.
     */
    public static final String CONT_ALTRI_COSTI_SERV = "ALTRI_COSTI_SERV"; // $NON-NLS-1$

    /**
     * This key is the base of the three COSTO_GOD_BENI_TER variants below.
     */
    public static final String CONT_COSTO_GOD_BENI_TER = "COSTO_GOD_BENI_TER"; // $NON-NLS-1$

    /**
     * This is a variant of COSTO_GOD_BENI_TER.
     */
    public static final String CONT_COSTO_GOD_BENI_TER_CANONI = "COSTO_GOD_BENI_TER_CANONI"; // $NON-NLS-1$

    /**
     * This is a variant of COSTO_GOD_BENI_TER.
     */
    public static final String CONT_COSTO_GOD_BENI_TER_LOCAZIONE = "COSTO_GOD_BENI_TER_LOCAZIONE"; // $NON-NLS-1$

    /**
     * Unlike its neighbours, this value keeps the "CONT_" prefix, so the stored key is
     * "CONT_COSTO_GOD_BENI_TER_LOC_FIN".
     */
    public static final String CONT_COSTO_GOD_BENI_TER_LOC_FIN = "CONT_COSTO_GOD_BENI_TER_LOC_FIN"; // $NON-NLS-1$

    /**
     * This is a contribution key.
     */
    public static final String CONT_SPESE_LAV_DIP = "SPESE_LAV_DIP"; // $NON-NLS-1$

    /**
     * This is a contribution key.
     */
    public static final String CONT_SPESE_LAV_DIP_PROF = "SPESE_LAV_DIP_PROF"; // $NON-NLS-1$

    /**
     * This is a contribution key.
     */
    public static final String CONT_SPESE_LAV_DIP_DISTAC = "SPESE_LAV_DIP_DISTAC"; // $NON-NLS-1$

    /**
     * This is a contribution key.
     */
    public static final String CONT_SPESE_LAV_DIP_COCOCO = "SPESE_LAV_DIP_COCOCO"; // $NON-NLS-1$

    /**
     * Each group of three gives a count of partners, a work percentage and a compensation amount.
     */
    public static final String CONT_NUM_SOCI_COCOCO = "NUM_SOCI_COCOCO"; // $NON-NLS-1$

    /**
     * This is a contribution key.
     */
    public static final String CONT_PERC_LAV_COCOCO = "PERC_LAV_COCOCO"; // $NON-NLS-1$

    /**
     * This is a contribution key.
     */
    public static final String CONT_SPESE_COMP_COCOCO = "SPESE_COMP_COCOCO"; // $NON-NLS-1$

    /**
     * This is a contribution key.
     */
    public static final String CONT_NUM_SOCI_LAV_DIP = "NUM_SOCI_LAV_DIP"; // $NON-NLS-1$

    /**
     * This is a contribution key.
     */
    public static final String CONT_PERC_LAV_LAV_DIP = "PERC_LAV_LAV_DIP"; // $NON-NLS-1$

    /**
     * This is a contribution key.
     */
    public static final String CONT_SPESE_COMP_LAV_DIP = "SPESE_COMP_LAV_DIP"; // $NON-NLS-1$

    /**
     * This is a contribution key.
     */
    public static final String CONT_NUM_SOCI_ALTRI_RAP = "NUM_SOCI_ALTRI_RAP"; // $NON-NLS-1$

    /**
     * This is a contribution key.
     */
    public static final String CONT_PERC_LAV_ALTRI_RAP = "PERC_LAV_ALTRI_RAP"; // $NON-NLS-1$

    /**
     * This is a contribution key.
     */
    public static final String CONT_SPESE_COMP_ALTRI_RAP = "SPESE_COMP_ALTRI_RAP"; // $NON-NLS-1$

    /**
     * This is a contribution key.
     */
    public static final String CONT_AMMORTAMENTI = "AMMORTAMENTI"; // $NON-NLS-1$

    /**
     * This is a contribution key.
     */
    public static final String CONT_AMMORTAMENTI_MOB_STRUM = "AMMORTAMENTI_MOB_STRUM"; // $NON-NLS-1$

    /**
     * This is a contribution key.
     */
    public static final String CONT_ACCANTONAMENTI = "ACCANTONAMENTI"; // $NON-NLS-1$

    /**
     * This is a contribution key.
     */
    public static final String CONT_ONERI_DIVERSI = "ONERI_DIVERSI"; // $NON-NLS-1$

    /**
     * This value also keeps the "CONT_" prefix.
     */
    public static final String CONT_ONERI_DIVERSI_GIORNALI = "CONT_ONERI_DIVERSI_GIORNALI"; // $NON-NLS-1$

    /**
     * This value also keeps the "CONT_" prefix.
     */
    public static final String CONT_ONERI_DIVERSI_OMAGGIO = "CONT_ONERI_DIVERSI_OMAGGIO"; // $NON-NLS-1$

    /**
     * This is a contribution key.
     */
    public static final String CONT_ALTRE_COMP_NEG = "ALTRE_COMP_NEG"; // $NON-NLS-1$

    /**
     * This is a contribution key.
     */
    public static final String CONT_ALTRE_COMP_NEG_UTILI = "ALTRE_COMP_NEG_UTILI"; // $NON-NLS-1$

    /**
     * This is a contribution key.
     */
    public static final String CONT_RISULT_GEST_FIN = "RISULT_GEST_FIN"; // $NON-NLS-1$

    /**
     * This is a contribution key.
     */
    public static final String CONT_INT_ONERI_FIN = "INT_ONERI_FIN"; // $NON-NLS-1$

    /**
     * This is a contribution key.
     */
    public static final String CONT_PROV_STRAORD = "PROV_STRAORD"; // $NON-NLS-1$

    /**
     * This is a contribution key.
     */
    public static final String CONT_ONERI_STRAORD = "ONERI_STRAORD"; // $NON-NLS-1$

    /**
     * This is a contribution key.
     */
    public static final String CONT_REDD_IMPR = "REDD_IMPR"; // $NON-NLS-1$

    /**
     * This is a contribution key.
     */
    public static final String CONT_VAL_BENI_STRUM = "VAL_BENI_STRUM"; // $NON-NLS-1$

    /**
     * This is a contribution key.
     */
    public static final String CONT_VAL_BENI_STRUM_LOCAZIONE = "VAL_BENI_STRUM_LOCAZIONE"; // $NON-NLS-1$

    /**
     * This is a contribution key.
     */
    public static final String CONT_VAL_BENI_STRUM_LOCAZIONE_FIN = "VAL_BENI_STRUM_LOCAZIONE_FIN"; // $NON-NLS-1$

    /**
     * This is a contribution key.
     */
    public static final String CONT_ESENZIONE_IVA = "ESENZIONE_IVA"; // $NON-NLS-1$

    /**
     * This is a contribution key.
     */
    public static final String CONT_VOLUME_AFFARI = "VOLUME_AFFARI"; // $NON-NLS-1$

    /**
     * This is a contribution key.
     */
    public static final String CONT_ALTRE_OPERAZIONI_IVA = "ALTRE_OPERAZIONI_IVA"; // $NON-NLS-1$

    /**
     * This is a contribution key.
     */
    public static final String CONT_IVA_OPER_IMPONIBILI = "IVA_OPER_IMPONIBILI"; // $NON-NLS-1$

    /**
     * This is a contribution key.
     */
    public static final String CONT_IVA_OPER_INTRATTENIMENTO = "IVA_OPER_INTRATTENIMENTO"; // $NON-NLS-1$

    /**
     * This is a contribution key.
     */
    public static final String CONT_ALTRA_IVA = "ALTRA_IVA"; // $NON-NLS-1$

    /**
     * The "_X01" in the constant name is not part of the value.
     */
    public static final String CONT_SPESE_APPRENDISTI_X01 = "SPESE_APPRENDISTI"; // $NON-NLS-1$

    /**
     * The "_X02" in the constant name is not part of the value.
     */
    public static final String CONT_RIDUZIONI_APPRENDISTI_X02 = "RIDUZIONI_APPRENDISTI"; // $NON-NLS-1$

    // Costanti dei campi del quadro G.
    public static final String CONT_G_COMPENSI_DICHIARATI = "G_COMPENSI_DICHIARATI"; // $NON-NLS-1$

    /**
     * The quadro G keys start with "G_" so they stay distinct from the quadro F keys with the same
     * stem.
     */
    public static final String CONT_G_ADEGUAMENTO = "G_ADEGUAMENTO"; // $NON-NLS-1$

    /**
     * This is a quadro G key.
     */
    public static final String CONT_G_ALTRI_PROVENTI = "G_ALTRI_PROVENTI"; // $NON-NLS-1$

    /**
     * This is a quadro G key.
     */
    public static final String CONT_G_PLUSVALENZE = "G_PLUSVALENZE"; // $NON-NLS-1$

    /**
     * This is a quadro G key.
     */
    public static final String CONT_G_SPESE_PREST_LAV_DIP = "G_SPESE_PREST_LAV_DIP"; // $NON-NLS-1$

    /**
     * This is a quadro G key.
     */
    public static final String CONT_G_SPESE_PREST_LAV_DIP_COCOCO = "G_SPESE_PREST_LAV_DIP_COCOCO"; // $NON-NLS-1$

    /**
     * This is a quadro G key.
     */
    public static final String CONT_G_SPESE_PREST_COCOCO = "G_SPESE_PREST_COCOCO"; // $NON-NLS-1$

    /**
     * This is a quadro G key.
     */
    public static final String CONT_G_COMPENSI_TERZI = "G_COMPENSI_TERZI"; // $NON-NLS-1$

    /**
     * This is a quadro G key.
     */
    public static final String CONT_G_CONSUMI = "G_CONSUMI"; // $NON-NLS-1$

    /**
     * This is a quadro G key.
     */
    public static final String CONT_G_ALTRE_SPESE = "G_ALTRE_SPESE"; // $NON-NLS-1$

    /**
     * This is a quadro G key.
     */
    public static final String CONT_G_MINUSVALENZE = "G_MINUSVALENZE"; // $NON-NLS-1$

    /**
     * This is a quadro G key.
     */
    public static final String CONT_G_AMMORTAMENTI = "G_AMMORTAMENTI"; // $NON-NLS-1$

    /**
     * This is a quadro G key.
     */
    public static final String CONT_G_AMMORTAMENTI_MOB_STRUM = "G_AMMORTAMENTI_MOB_STRUM"; // $NON-NLS-1$

    /**
     * The value ends with a space character, and equals comparisons include it.
     */
    public static final String CONT_G_ALTRE_COMP_NEG = "G_ALTRE_COMP_NEG "; // $NON-NLS-1$

    /**
     * This is a quadro G key.
     */
    public static final String CONT_G_REDD_PROF = "G_REDD_PROF"; // $NON-NLS-1$

    /**
     * This is a quadro G key.
     */
    public static final String CONT_G_VAL_BENI_STRUM_MOB = "G_VAL_BENI_STRUM_MOB"; // $NON-NLS-1$

    /**
     * This is a quadro G key.
     */
    public static final String CONT_G_VAL_BENI_STRUM_MOB_LOCAZIONE = "G_VAL_BENI_STRUM_MOB_LOCAZIONE"; // $NON-NLS-1$

    /**
     * This is a quadro G key.
     */
    public static final String CONT_G_ESENZIONE_IVA = "G_ESENZIONE_IVA"; // $NON-NLS-1$

    /**
     * This is a quadro G key.
     */
    public static final String CONT_G_VOLUME_AFFARI = "G_VOLUME_AFFARI"; // $NON-NLS-1$

    /**
     * This is a quadro G key.
     */
    public static final String CONT_G_ALTRE_OPERAZIONI_IVA = "G_ALTRE_OPERAZIONI_IVA"; // $NON-NLS-1$

    /**
     * This is a quadro G key.
     */
    public static final String CONT_G_IVA_OPER_IMPONIBILI = "G_IVA_OPER_IMPONIBILI"; // $NON-NLS-1$

    /**
     * This is a quadro G key.
     */
    public static final String CONT_G_ALTRA_IVA = "G_ALTRA_IVA"; // $NON-NLS-1$

}
