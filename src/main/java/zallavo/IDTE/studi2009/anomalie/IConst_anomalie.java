/*
 * Names the values that callers pass to Anomalia: the four severity names accepted by its
 * GRAVITA_ERRORE table and the three-digit error codes it turns into tipoErrore. The codes are
 * strings so that leading zeros survive. Anomalia puts "8" in front of each, giving four-character
 * codes such as "8011" or "8800" in the output records. Constants are grouped by name rather than
 * sorted by value, and no two constants in the list share a value.
 */
package zallavo.IDTE.studi2009.anomalie;

public interface IConst_anomalie {
    /**
     * These four strings must match the keys of Anomalia.GRAVITA_ERRORE exactly; any other
     * severity string makes the Anomalia constructor throw IllegalArgumentException. ANOMALIA maps
     * to 4, the same value getRecordEsi assigns when it lowers an anomaly.
     */
    public static final String ANOMALIA = "anomalia";
    /**
     * Maps to 16, the only severity for which getRecordEsi returns a record instead of null.
     */
    public static final String SCARTO = "scarto";
    /**
     * Maps to 14. getRecordDgn rewrites 14 to the value of SCARTO_CONFERMATO (8) when its
     * flagConfermaErrori argument is true.
     */
    public static final String SCARTO_CONFERMABILE = "scarto_confermabile";
    public static final String SCARTO_CONFERMATO = "scarto_confermato";

    /**
     * Error codes start here. Each is exactly three characters, which keeps tipoErrore at four
     * characters and the diagnostic record at its fixed width; ERR_ERRNUMERICITA becomes "8011"
     * once the prefix is added.
     */
    public static final String ERR_ERRNUMERICITA = "011";
    public static final String ERR_VALNONAMM = "012";
    /**
     * "020" is listed before "016", so position in this list carries no meaning; codes are matched
     * only by value.
     */
    public static final String ERR_CAMPOERRATO = "020";
    public static final String ERR_CAMPOASSENTE = "016";        // Campo Assente
    public static final String ERR_INCONGR_CF_POS = "127";
    public static final String ERR_ASSENZA_CAMPI = "112";       // Assenza Campi
    public static final String ERR_ASSENZA_CAMPO = "104";       // Assenza Campo
    /**
     * "001" and "005" keep their leading zeros because they stay strings; turned into numbers they
     * would print as 1 and 5 and shorten the record.
     */
    public static final String ERR_PARAMETRI_CODATT = "001";
    public static final String ERR_PARAMETRI_CODATT_ESCLUSO = "005";
    public static final String ERR_PARAMETRI_CFNUM_P13 = "178";
    public static final String ERR_PARAMETRI_ATTIVITA_PERC_MAGG_100 = "179";
    public static final String ERR_PARAMETRI_ATTIVITA_PERCSEC_MAGG_PERCPRIM = "180";
    public static final String ERR_MODDICH_PARAM = "182";
    public static final String ERR_DICH_PARAM = "183";
    public static final String ERR_DICH_PARAM_Adeguamento_irap = "184";
    /**
     * The value "908" sits among codes whose values start with 1, so neither the numeric range nor
     * the position tells which name group a code belongs to.
     */
    public static final String ERR_PARAMETRI_CODATT_2007 = "908";

    public static final String ERR_MARGINALITA = "159";
    public static final String ERR_CALCOLO = "160";
    public static final String ERR_CALCOLO_GERICO_CONGRUITA = "164";
    public static final String ERR_CALCOLO_GERICO_RIC_PUNTUALE = "165";
    public static final String ERR_CALCOLO_GERICO_RIC_MINIMO = "166";
    public static final String ERR_CALCOLO_GERICO_INDICE_CALCOLABILE = "167";
    public static final String ERR_CALCOLO_GERICO_INDICE_COERENTE = "168";
    public static final String ERR_CALCOLO_GERICO_INDICE_SEGNO = "169";
    public static final String ERR_CALCOLO_GERICO_INDICE_VALCALC = "170";
    public static final String ERR_CALCOLO_GERICO_INDICE_VALMIN = "171";
    public static final String ERR_CALCOLO_GERICO_INDICE_VALMAX = "172";
    public static final String ERR_CALCOLO_NORM_GERICO_RIC_PUNTUALE = "185";
    public static final String ERR_CALCOLO_NORM_GERICO_RIC_MINIMO = "186";
    public static final String ERR_CALCOLO_NORM_GERICO_MAGGIORCV = "187";
    public static final String ERR_CALCOLO_NORM_GERICO_INDICE_CALCOLABILE = "188";
    public static final String ERR_CALCOLO_NORM_GERICO_INDICE_COERENTE = "189";
    public static final String ERR_CALCOLO_NORM_GERICO_INDICE_SEGNO = "190";
    public static final String ERR_CALCOLO_NORM_GERICO_INDICE_CALCOLATO = "191";
    public static final String ERR_CALCOLO_NORM_GERICO_INDICE_RIFERIMENTO = "192";
    public static final String ERR_CALCOLO_NORM_GERICO_INDICE_MAXRICAVI = "193";
    /**
     * Values from "405" to "435" run without gaps. Because the blocks are not sorted, a new value
     * has to be checked against the whole interface to keep every value unique.
     */
    public static final String ERR_PERC_LAVORO_PREVALENTE = "405";
    public static final String ERR_REDDITO_IMPRESA = "406";
    public static final String ERR_DICH_STUDI = "407";
    public static final String ERR_GENERICO_1_TOKEN = "408";
    public static final String ERR_GENERICO_2_TOKEN = "409";
    public static final String ERR_DICH_STUDI_ESCLUSIONE = "410";
    public static final String ERR_DICH_STUDI_INAPPLICABILE = "411";
    public static final String ERR_DICH_STUDI_F17_IRAP_SC = "412";
    public static final String ERR_DICH_STUDI_F17_IRAP_PFSPENC = "413";
    public static final String ERR_DICH_STUDI_F5F1_IRAP_PFSC = "414";
    public static final String ERR_DICH_STUDI_F5F1_IRAP_SP = "415";
    public static final String ERR_DICH_STUDI_F5F1_IRAP_ENC = "416";
    public static final String ERR_DICH_STUDI_F22_IRAP_PFSC = "417";
    public static final String ERR_DICH_STUDI_F22_IRAP_SP = "418";
    public static final String ERR_DICH_STUDI_F22_IRAP_ENC = "419";
    public static final String ERR_GENERICO_AS_1_TOKEN = "420";
    public static final String ERR_MODDICH_STUDIO = "421";
    public static final String ERR_DICH_STUDI_Adeguamento_irap = "422";
    public static final String ERR_DICH_STUDI_DeltaRimanenze_irap_PFSC = "423";
    public static final String ERR_DICH_STUDI_DeltaRimanenze_irap_SP = "424";
    public static final String ERR_DICH_STUDI_DeltaRimanenze_irap_ENC = "425";
    public static final String ERR_DICH_STUDI_Ammortamenti_irap_PFSC = "426";
    public static final String ERR_DICH_STUDI_Ammortamenti_irap_SP = "427";
    public static final String ERR_DICH_STUDI_Ammortamenti_irap_ENC = "428";
    public static final String ERR_DICH_STUDI_Costi_irap_PFSC = "429";
    public static final String ERR_DICH_STUDI_Costi_irap_SP = "430";
    public static final String ERR_DICH_STUDI_Costi_irap_ENC = "431";
    public static final String ERR_DICH_STUDI_RicaviAggi_irap_PFSPSC = "432";
    public static final String ERR_DICH_STUDI_RicaviAggi_irap_ENC = "433";
    public static final String ERR_DICH_STUDI_AltreSpese = "434";
    public static final String ERR_COSTI_RICAVI = "435";
    public static final String ERR_ANNOTAZIONE_SI_CAMPI_N = "302";
    public static final String ERR_RICAVO_M_POSIZIONE = "304";
    public static final String ERR_F15_NO_RICAG = "305";
    public static final String ERR_F15_FLAG = "306";
    public static final String ERR_F15_RICAG = "307";
    public static final String ERR_RICAVI_AGGI_PROVENTI = "308";
    public static final String ERR_RICAVI_AGGI_PROVENTI_RIMANENZE = "309";
    public static final String ERR_CONGRUENZA_EURO = "310";
    public static final String ERR_CONGRUENZA_MODDICH = "311";
    public static final String ERR_RICHIESTA_MARG = "312";
    public static final String ERR_PRESENZA_MN = "313";
    public static final String ERR_SEQUENZA = "314";
    public static final String ERR_CHIAVI_QR = "315";
    public static final String ERR_CHIAVI_QS = "316";
    public static final String ERR_SEQUENZA_ST = "317";
    public static final String ERR_CHIAVI_QR_ST = "318";
    public static final String ERR_POSIZIONI_ST = "319";
    public static final String ERR_CONGRUENZA_QR_ST = "320";
    public static final String ERR_SOMMA_RICAG_F15 = "321";
    public static final String ERR_NUMERO_M_DICHIARATO = "322";
    public static final String ERR_CODSTUDIO_1_AS = "323";
    public static final String ERR_CODSTUDIO_2_AS = "324";
    public static final String ERR_CALCOLO_AS = "326";
    public static final String ERR_RICAVO_PUNTUALE = "327";
    public static final String ERR_F15_NON_VALORIZZATO = "328";
    public static final String ERR_AS_RICAVO_M_POSIZIONE = "329";
    public static final String ERR_AS_SG60U_TG36U = "330";
    public static final String ERR_AS_TG36U_TG37U = "331";
    public static final String ERR_AS_ANNODISTINTA_RICAG = "332";
    public static final String ERR_AS_CAMPI_COL1_COL2 = "333";
    public static final String ERR_AS_PERC_LAV_PRESTATO = "334";
    public static final String ERR_AS_ANNODISTINTA_N01_N29 = "335";
    public static final String ERR_F15_NO_RICAG_2006 = "336";
    public static final String ERR_AS_SG96U = "337";
    public static final String ERR_F15_RICAG_2006 = "338";
    public static final String ERR_AS_RICAVO_M_POSIZIONE_2006 = "339";
    public static final String ERR_AS_RICAVO_M_POSIZIONE_SM81U = "340";
    public static final String ERR_AS_RICAVO_M_POSIZIONE_TG72B = "341";
    public static final String ERR_AS_N21_N23_SG96U = "342";
    /**
     * With the prefix this becomes "8800", the code getRecordEsi checks for S and T records when
     * flagBancheEPoste is set, lowering the severity to 4.
     */
    public static final String ERR_MULTIQUADRO = "800";
    public static final String ERR_NATGIUR = "801";
    public static final String ERR_MODDICH = "802";
    public static final String ERR_ASS_RECORD = "803";
    public static final String ERR_MOLT_RECORD = "804";
    public static final String ERR_SOMMAPERC = "805";
    public static final String ERR_MODDICH_TIPRED = "806";
    public static final String ERR_MODDICH_CODSTUDIO = "807";
    public static final String ERR_CAMPODUPLICATO = "808";
    public static final String ERR_CODCAMPO = "809";
    public static final String ERR_OMOCODICE = "810";
    public static final String ERR_CODATT = "811";
    public static final String ERR_CODFISC_ANNOIMP = "812";
    public static final String ERR_CODFISC = "813";
    public static final String ERR_MOLTEPLIC_STUDI = "814";
    public static final String ERR_ANNO = "815";
    public static final String ERR_NORECORDSTUDI = "816";
    public static final String ERR_SOLORECORDX = "817";
    public static final String ERR_ASS_POS_X = "818";
    public static final String ERR_STUDI_NUM_MAX = "819";
    public static final String ERR_STUDI_TIPO_REDDITO = "820";
    public static final String ERR_COSTI_COMPENSI = "902";
    public static final String ERR_RICAVI = "903";
    public static final String ERR_REDDITO_IMPRESA_2008 = "907";
}
