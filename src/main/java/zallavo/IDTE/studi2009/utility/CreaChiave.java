/*
 * Extracts fields from fixed-width declaration records by character offset and builds the keys for
 * study and annotation records. getChiaveDoc reads the fiscal code, activity code, progressive and
 * year, prefixes listed activity codes with X when isStudi_x reports business income, and asks the
 * shared CodAttModel for the study code. getChiaveDocAS validates the fiscal code and year; on
 * failure it stores an Anomalia in the shared anomalie vector before throwing. All state is static
 * and shared by every caller: the lazily built codAtt, the anomalie vector and the last studi_x
 * result.
 */
package zallavo.IDTE.studi2009.utility;

import zallavo.IDTE.studi2009.anomalie.Anomalia;
import zallavo.IDTE.studi2009.anomalie.ControlloFormaleException;
import zallavo.IDTE.studi2009.campi.CodAttModel;
import zallavo.IDTE.studi2009.campi.CodFiscModel;
import zallavo.IDTE.studi2009.campi.RangeNumericModel;
import zallavo.IDTE.studi2009.modelSession.ChiaveAnnotazione;
import zallavo.IDTE.studi2009.modelSession.ChiaveStudio;

import java.util.Vector;

public class CreaChiave
{
    /**
     * Created once by creaBeanCodAtt and then reused; it stays null until getChiaveDoc first runs.
     */
    public static CodAttModel codAtt = null;
    public static String codiceStudio = null;
    static boolean info = false;
    /**
     * getChiaveDocAS writes each anomaly at index 0, replacing any earlier one there.
     */
    static Vector anomalie = new Vector();
    private static boolean flag_fioraio = false;
    /**
     * Holds the result of the last isStudi_x call; it is kept between calls because records of
     * other types leave it unchanged.
     */
    private static boolean studi_x = false;

    private static void creaBeanCodAtt()
    {
        if (!info) {
            info = true;
            codAtt = new CodAttModel("CodiceAttivita", "Codice attivita'", "S");
        }
    }

    public static String getAnno(String record)
    {
        // Reads four characters at offsets 95-98; a record shorter than 99 characters makes
        // substring throw.
        String valore = record.substring(95, 99);
        return valore;
    }

    public static Vector getAnomalie()
    {
        return anomalie;
    }

    public static String getAttivitaDiFioraioSM40B(String record)
    {
        return record.substring(290, 291);
    }

    public static ChiaveStudio getChiaveDoc(String recordChiave)
    {
        ChiaveStudio chiave = null;
        String s_codiceFiscale = null;
        String s_codiceAttivita = null;
        String s_progressivo = null;
        int n_annoModello = 0;
        String s_codiceStudio = null;
        String s_codiceAttivita_grcFile = null;

        s_codiceFiscale = getCodFisc(recordChiave);
        s_codiceAttivita = getCodAtt(recordChiave);
        s_progressivo = getProg(recordChiave);

        try {
            // A non-numeric year becomes 0 instead of failing the key.
            n_annoModello = Integer.parseInt(getAnno(recordChiave));
        } catch (NumberFormatException ne) {
            n_annoModello = 0;
        }

        // This must run before codAtt is used, since codAtt is null until the first call.
        creaBeanCodAtt();
        try {
        	//per gli studi x il codice attivita' viene preceduto dalla lettera X
        	if(isCodAtt_x(s_codiceAttivita)) {
        		if(isStudi_x(recordChiave)) {
        			// For example, "620100" in such a record becomes "X" + "20100" = "X20100",
        			// still six characters long.
        			s_codiceAttivita_grcFile = new StringBuilder("X").append(s_codiceAttivita.substring(1, 6)).toString();
        		}else {
        			s_codiceAttivita_grcFile = s_codiceAttivita;
        		}
        	}else {
        		s_codiceAttivita_grcFile = s_codiceAttivita;
        	}
            codAtt.setValore(s_codiceAttivita_grcFile);
            
            s_codiceStudio = codAtt.getCodiceStudio();
        }
        catch (ControlloFormaleException cfe) {
            // Any ControlloFormaleException from setting the code or reading its study leaves the
            // study code as five blanks.
            s_codiceStudio = "     ";
        }

        // Passes both the possibly X-prefixed code and the code as read from the record.
        chiave = new ChiaveStudio(s_codiceFiscale, n_annoModello, s_codiceAttivita_grcFile, s_progressivo, s_codiceStudio,  s_codiceAttivita);

        return chiave;
    }

    public static ChiaveAnnotazione getChiaveDocAS(String recordChiaveAS, String tipoRecord) throws IllegalArgumentException,
            ControlloFormaleException
    {
        ChiaveAnnotazione chiaveAS = null;
        CodFiscModel codiceFiscaleModel = new CodFiscModel("CodiceFiscale", "Codice fiscale", true);
        try {
            codiceFiscaleModel.setValore(getCodFisc(recordChiaveAS));
        }
        catch (ControlloFormaleException cfe) {
            // The anomaly's key holds the fiscal code as read, since the validated value is not
            // available.
            Anomalia anom = new Anomalia(new ChiaveStudio(getCodFisc(recordChiaveAS)), tipoRecord, "scarto", "813");
            // Overwrites slot 0 when it exists and otherwise inserts there, so each failure
            // replaces the previous anomaly in that slot.
            if (anomalie.size() > 0) {
                anomalie.setElementAt(anom, 0);
            } else {
                anomalie.insertElementAt(anom, 0);
            }
            // A new exception is thrown, so callers see the failure but not its original cause;
            // the details are in anomalie.
            throw new ControlloFormaleException();
        }
        // Both range bounds passed here are 2009.
        RangeNumericModel AnnoModello = new RangeNumericModel("AnnoModello", "Anno modello", 4, 2009L, 2009L);
        try {
            AnnoModello.setValore(getAnno(recordChiaveAS));
        }
        catch (ControlloFormaleException cfe) {
            Anomalia anom = new Anomalia(new ChiaveStudio(getCodFisc(recordChiaveAS)), tipoRecord, AnnoModello);
            if (anomalie.size() > 0) {
                anomalie.setElementAt(anom, 0);
            } else {
                anomalie.insertElementAt(anom, 0);
            }
            throw new ControlloFormaleException();
        }
        // Built from the validated models' values instead of the raw record.
        chiaveAS = new ChiaveAnnotazione(codiceFiscaleModel.getValue(), Integer.parseInt(AnnoModello.getValue()));
        return chiaveAS;
    }

    public static String getCodAtt(String record)
    {
        // Reads six characters at offsets 89-94, just before the four-character year.
        return record.substring(89, 95);
    }

    public static String getTipoRecord(String record)
    {
        return record.substring(0, 1);
    }

    /**
     * Reads five characters at offsets 1892-1896, so the record must be at least 1897 characters
     * long.
     */
    public static String getCodAtt93(String record)
    {
        return record.substring(1892, 1897);
    }

    /**
     * Takes the 16 characters after the record-type letter, trims the padding and uppercases the
     * result.
     */
    public static String getCodFisc(String record)
    {
        return record.substring(1, 17).trim().toUpperCase();
    }

    /**
     * The flag's offset depends on the record type in the first character (S, Q or U); any other
     * type yields false.
     */
    public static boolean getFlagEuro(String record)
    {
        if (record.startsWith("S")) {
            return record.substring(285, 286).equals("1");
        } else if (record.startsWith("Q")) {
            return record.substring(105, 106).equals("1");
        } else if (record.startsWith("U")) {
            return record.substring(654, 655).equals("1");
        } else {
            return false;
        }
    }

    /**
     * Uses the same dispatch as getFlagEuro, with each flag one column later.
     */
    public static boolean getFlagNonConformita(String record)
    {
        if (record.startsWith("S")) {
            return record.substring(286, 287).equals("1");
        } else if (record.startsWith("Q")) {
            return record.substring(106, 107).equals("1");
        } else if (record.startsWith("U")) {
            return record.substring(655, 656).equals("1");
        } else {
            return false;
        }
    }

    public static String getFlagRichiestaMarginali(String record)
    {
        return record.substring(1751, 1752);
    }

    public static String getModelloDichiarazione(String record)
    {
        // Reads two characters at offsets 101-102, which getTipoReddInModDich parses.
        return record.substring(101, 103);
    }

    public static String getModelloDichParametri(String record)
    {
        return record.substring(100, 101);
    }

    public static boolean getMultiAttivita(String recordQ)
    {
        return recordQ.substring(110, 111).equals("1");
    }

    public static boolean getMultipunto(String recordQ)
    {
        return recordQ.substring(109, 110).equals("1");
    }

    /**
     * For S and Q records the flag is one column after the non-conformity flag; for U records it
     * is two columns after.
     */
    public static boolean getOmocodice(String record)
    {
        if (record.startsWith("S")) {
            return record.substring(287, 288).equals("1");
        } else if (record.startsWith("Q")) {
            return record.substring(107, 108).equals("1");
        } else if (record.startsWith("U")) {
            return record.substring(657, 658).equals("1");
        } else {
            return false;
        }
    }

    public static String getProg(String record)
    {
        // Offsets 99-100 overlap getTipologiaContribuente (99) and getModelloDichParametri (100),
        // so the progressive is those two characters together.
        return record.substring(99, 101);
    }

    public static String getTipologiaContribuente(String record)
    {
        return record.substring(99, 100);
    }

    public static String getPercAtt2007(String record)
    {
        return record.substring(1889, 1892);
    }

    /*
     * Ritorna il tipo di reddito della dichiarazione <BR>
     * 1 se dichiarazione relativa a redditi da lavoro autonomo<BR> 2 se
     * dichiarazione relativa a redditi da impresa<BR>
     */
    public static int getTipoReddInModDich(int modelloDich)
    {
        int mod_dich = modelloDich;
        // Model codes 1, 4 and 8 mean business income (2); every other value, including 0 or
        // negatives, means self-employment (1).
        if (mod_dich == 1 || mod_dich == 4 || mod_dich == 8) {
            // dichiarazione su redditi di impresa
            return 2;
        } else {
            // dichiarazioni su redditi di lavoro autonomo
            return 1;
        }
    }

    public static int getTipoReddInModDich(String record)
    {
        int mod_dich;

        // For example, "04" parses to 4 and returns 2; a non-numeric field throws
        // NumberFormatException to the caller.
        mod_dich = Integer.parseInt(getModelloDichiarazione(record));
        if (mod_dich == 1 || mod_dich == 4 || mod_dich == 8) {
            // dichiarazione su redditi di impresa
            return 2;
        } else {
            // dichiarazioni su redditi di lavoro autonomo
            return 1;
        }
    }

    public static String getTipoReddito2008(String record)
    {
        return record.substring(103, 104);
    }

    /**
     * Each study's income-type flag is a single character at its own offset, and some studies
     * share one; for example, TG53U and Sg73B both read offset 229.
     */
    public static String getTipoRedditoSG41U(String record)
    {
        return record.substring(237, 238);
    }

    public static String getTipoRedditoTG53U(String record)
    {
        return record.substring(229, 230);
    }

    public static String getTipoRedditoSG56U(String record)
    {
        return record.substring(235, 236);
    }

    public static String getTipoRedditoSg73B(String record)
    {
        return record.substring(229, 230);
    }

    public static String getTipoRedditoTG74U(String record)
    {
        return record.substring(239, 240);
    }

    public static String getTipoRedditoTG82U(String record)
    {
        return record.substring(231, 232);
    }

    public static String getTipoRedditoSG94U(String record)
    {
        return record.substring(233, 234);
    }

    public static String getTipoRedditoTG87U(String record)
    {
        return record.substring(233, 234);
    }

    public static String getTipoRedditoTK08U(String record)
    {
        return record.substring(236, 237);
    }

    public static String getTipoRedditoTK16U(String record)
    {
        return record.substring(236, 237);
    }

    public static String getTipoRedditoTK19U(String record)
    {
        return record.substring(241, 242);
    }

    public static String getTipoRedditoTK23U(String record)
    {
        return record.substring(236, 237);
    }

    public static String getTipoRedditoSK26U(String record)
    {
        return record.substring(241, 242);
    }

    public static String getTipoRedditoSK30U(String record)
    {
        return record.substring(245, 246);
    }

    public static String getTipoRedditoUK21U(String record)
    {
        return record.substring(244, 245);
    }

    public static String getTipoRedditoSG99U(String record)
    {
        String sub = record.substring(246, 247);
        return sub;
    }

    /**
     * The list is rebuilt on every call; contains compares with equals, so the code must match one
     * of these six-character strings exactly, and null matches nothing.
     */
    public static boolean isCodAtt_x(String codAtt)
    {
        // codici di attivita' degli studi x
        Vector v_XStudi = new Vector();
        v_XStudi.addElement("582100");
        v_XStudi.addElement("582900");
        v_XStudi.addElement("620100");
        v_XStudi.addElement("620200");
        v_XStudi.addElement("620300");
        v_XStudi.addElement("620909");
        v_XStudi.addElement("631111");
        v_XStudi.addElement("631119");
        v_XStudi.addElement("631130");
        v_XStudi.addElement("741021");
        v_XStudi.addElement("692013");
        v_XStudi.addElement("862203");
        v_XStudi.addElement("862206");
        v_XStudi.addElement("862209");
        v_XStudi.addElement("869011");
        v_XStudi.addElement("869012");

        if (v_XStudi.contains(codAtt)) {
            return true;
        }
        return false;
    }

    private static boolean isStudi_x(String record) 
    {
        String codiceAttivita = CreaChiave.getCodAtt(record);

        // Business income in an S record with a listed code sets the flag, and self-employment
        // clears it.
        if ( record.startsWith("S") && CreaChiave.isCodAtt_x(codiceAttivita) ) 
        {
            // Parses offsets 101-102; a non-numeric value throws NumberFormatException, which
            // getChiaveDoc does not catch.
            int result = CreaChiave.getTipoReddInModDich(record);

            // 2 redditi d'impresa, 1 redditi da lavoro autonomo
            if (result == 2) 
            {
                studi_x = true;
            }
            else {
                studi_x = false;
            }

        } else if (record.startsWith("S")) 
        {
            // An S record with an unlisted code clears the flag.
            studi_x = false;
        }
        // Records of other types return the value left by the previous call.
        return studi_x;
    }
    
}
