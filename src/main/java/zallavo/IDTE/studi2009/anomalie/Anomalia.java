/*
 * Builds one diagnostic anomaly from a record key, a record type, a severity name and a
 * three-digit error code, then formats it as fixed-width text. Every constructor goes through the
 * four-argument one, which maps the severity through GRAVITA_ERRORE, puts "8" in front of the code
 * and copies the key parts that the record type uses; the other constructors then set the field
 * text. getRecordDgn and getRecordEsi each build one output line, or an empty string or null for
 * filtered cases. Both can lower gravitaErrore in place, so the order in which they are called
 * changes later output.
 */
package zallavo.IDTE.studi2009.anomalie;

import zallavo.IDTE.generale2009.Diagnostici;
import zallavo.IDTE.studi2009.campi.GericoModel;
import zallavo.IDTE.studi2009.controlli.GericoControllo;
import zallavo.IDTE.studi2009.modelSession.Chiave;
import zallavo.IDTE.studi2009.modelSession.ChiaveStudio;

import java.util.ListResourceBundle;
import java.util.MissingResourceException;
import java.util.Vector;

public class Anomalia {

    /**
     * Maps severity names to numeric codes. impostaGravitaErrore reads this table, so a name
     * missing from it makes the constructor throw. Only 16 reaches the esito record.
     */
    public final static ListResourceBundle GRAVITA_ERRORE = new ListResourceBundle() {
        Object[][] contents = {
            {"scarto", new Integer(16)},
            {"scarto_confermabile", new Integer(14)},
            {"scarto_confermato", new Integer(8)},
            {"anomalia", new Integer(4)}
        };

        @Override
        public Object[][] getContents() {
            return contents;
        }
    };
    private int gravitaErrore;
    private String tipoErrore;
    private String campoErrato = "";
    private String ch_CodFiscale = "";
    private String ch_CodAttivita = "";
    private String ch_CodStudio = "";
    private String ch_Progressivo = "";
    private String tipoRecord = "";
    private String ch_Anno = "";
    /**
     * Joined in front of each error code, so "800" becomes "8800".
     */
    private String PRE_TIPO_ERRORE = "8";
    /**
     * Width budget for the joined field list built by the GericoControllo constructor;
     * getCampoErrato then fixes the output width at 60.
     */
    private int LUNGH_STRINGA_CAMPI = 59;
    private boolean flagNonConforme = false;

    public Anomalia(Chiave chiave, String tipoRecord, GericoModel campo) {
        this(campo.getGravitaErrore(), campo.getErrore(), chiave, tipoRecord);
        // A null description, or one of three characters or fewer, falls back to the field code.
        if (campo.getDescription() != null && campo.getDescription().length() > 3) {
            this.campoErrato = campo.getDescription();
        } else {
            this.campoErrato = campo.getCode();
        }
    }

    public Anomalia(Chiave chiave, String tipoRecord, GericoControllo controllo) {
        this(controllo.getGravitaErrore(), controllo.getErrore(), chiave, tipoRecord);
        // Each element is cast to a String[] of field names; an empty vector leaves campoErrato as
        // the empty string.
        Vector v_campiErrati = controllo.getCampiMsg();
        if (v_campiErrati.size() > 0) {
            String[] campiMsg = null;
            String sepCampi = ",";
            String sepToken = "*";
            StringBuffer campi = new StringBuffer();
            String PUNTI = "...";
            int size_v_campiErrati = v_campiErrati.size();
            int size_campiMsg = 0;
            int cont_sepCampi = 0;
            int size_token = this.LUNGH_STRINGA_CAMPI;
            String msg_campi = "";
            StringBuffer sb_campiToken = new StringBuffer();
            // Calcolo della lunghezza dei token e gestione del troncamento per restare entro LUNGH_STRINGA_CAMPI caratteri.
            for (int t = 0; t < size_v_campiErrati; t++) {
                int tt = 0;
                campiMsg = (String[]) v_campiErrati.elementAt(t);
                for (tt = 0; tt < campiMsg.length; tt++) {
                    sb_campiToken.append(campiMsg[tt]);
                }
                // tt ends at the array length, so this adds one comma for each gap inside a group.
                cont_sepCampi += (tt - 1);
            }
            msg_campi = sb_campiToken.toString();
            int msg_campi_lenght = msg_campi.length() + cont_sepCampi;
            // The budget reserves one character for each "*" between groups. Example: two groups
            // totalling 70 characters exceed 59 - 2 + 1 = 58, so each group gets 58 / 2 = 29
            // characters.
            if (msg_campi_lenght > (this.LUNGH_STRINGA_CAMPI - size_v_campiErrati + 1)) {
                size_token = ((this.LUNGH_STRINGA_CAMPI - size_v_campiErrati + 1) / size_v_campiErrati);
            }

            for (int i = 0; i < size_v_campiErrati; i++) {
                StringBuffer campiToken = new StringBuffer();
                campiMsg = (String[]) v_campiErrati.elementAt(i);
                size_campiMsg = campiMsg.length;
                for (int j = 0; j < size_campiMsg; j++) {
                    campiToken.append(campiMsg[j]);
                    if (j < size_campiMsg - 1) {
                        campiToken.append(sepCampi);
                    }

                }
                if (campiToken.length() > size_token) {
                    // An oversized group keeps size_token - 3 characters and gains "...", landing
                    // exactly on size_token; with 29 that is 26 characters plus the dots.
                    campi.append(campiToken.substring(0, size_token - 3));
                    campi.append(PUNTI);
                } else {
                    campi.append(campiToken);
                }
                if (i < size_v_campiErrati - 1) {
                    campi.append(sepToken);
                }
            }
            this.campoErrato = campi.toString();

        }

    }

    public Anomalia(Chiave chiave, String tipoRecord, String gravitaErrore, String errore) {
        this(gravitaErrore, errore, chiave, tipoRecord);
    }

    public Anomalia(Chiave chiave, String tipoRecord, String gravitaErrore, String errore, String campi) {
        this(gravitaErrore, errore, chiave, tipoRecord);
        this.campoErrato = campi;
    }

    /**
     * Every other constructor delegates here; the severity and key fields are set before any
     * constructor-specific campoErrato is assigned.
     */
    public Anomalia(String codiceGravita, String codiceTipo, Chiave chiave, String tipoRec) {
        // An unknown severity name yields -1 and stops construction before any key part is read.
        gravitaErrore = impostaGravitaErrore(codiceGravita);
        if (gravitaErrore == -1) {
            throw new IllegalArgumentException("Codice gravita' errore non valido: " + codiceGravita);
        }
        tipoErrore = this.getCodiceErrore(codiceTipo);
        if (tipoErrore == null) {
            throw new IllegalArgumentException("Codice tipo errore non valido: " + codiceTipo);
        }
        // Copies only the key parts that the record type uses; the rest stay empty and come out as
        // blanks.
        impostaTipoRecord(tipoRec, chiave);
    }

    private String getCampoErrato() {
        // The result is always 60 characters: shorter text is padded with spaces, and longer text
        // is cut to 59 characters and gets one trailing space.
        if (campoErrato.length() <= 60) {
            return riempiADestra(60, campoErrato);
        } else {
            return riempiADestra(60, campoErrato.substring(0, 59));
        }
    }

    private String getCodiceErrore(String codice) {
        return new StringBuilder(PRE_TIPO_ERRORE).append(codice).toString();
    }

    private String getCodiceFiscale() {
        // A fiscal code longer than 16 characters is passed through whole, which widens the
        // record.
        if (ch_CodFiscale.length() < 16) {
            return riempiADestra(16, ch_CodFiscale);
        } else {
            return ch_CodFiscale;
        }
    }

    public int getGravitaErrore() {
        return gravitaErrore;
    }

    /**
     * Builds "YYZ", then the record type, studio code and activity code padded to 1, 5 and 6
     * characters, then a two-character progressivo: 3+1+5+6+2 = 17 characters when all fields fit.
     */
    private String getProgressivo() {
        StringBuffer tipoErr = new StringBuffer();
        if (!ch_Progressivo.equals("")) {
            try {
                // A numeric progressivo is trimmed and zero-padded ("3" becomes "03"); a
                // non-numeric value falls into the catch and is padded with spaces instead.
                Long.parseLong(ch_Progressivo.trim());
                tipoErr.append(new StringBuilder("YYZ").append(riempiADestra(1, tipoRecord)).append(riempiADestra(5, ch_CodStudio)).append(riempiADestra(6, ch_CodAttivita)).append(riempiASinistra(2, Long.parseLong(ch_Progressivo.trim()))).toString());
            } catch (NumberFormatException nfe) {
                tipoErr.append("YYZ").append(riempiADestra(1, tipoRecord)).append(riempiADestra(5, ch_CodStudio)).append(riempiADestra(6, ch_CodAttivita)).append(riempiADestra(2, ch_Progressivo));
            }
        } else {
            tipoErr.append("YYZ").append(riempiADestra(1, tipoRecord)).append(riempiADestra(5, ch_CodStudio)).append(riempiADestra(6, ch_CodAttivita)).append(riempiADestra(2, ch_Progressivo));
        }
        return tipoErr.toString();
    }

    public String getRecordDgn(boolean flagBancheEPoste, boolean flagConfermaErrori) {
        StringBuffer sb = new StringBuffer(106);
        // Type U records with one of these four activity codes and error 8404 produce an empty
        // string, so nothing is written for them.
        if (tipoRecord.equals("U") && (ch_CodAttivita.equals("476210") || ch_CodAttivita.equals("464920") || ch_CodAttivita.equals("476100") || ch_CodAttivita.equals("473000")) && tipoErrore.equals("8404")) {
            sb.append("");
            return sb.toString();
        }

        sb.append("1").append(getCodiceFiscale());
        // A confirmable rejection (14) becomes confirmed (8) when errors are confirmed. The field
        // itself changes, so getGravitaErrore and getRecordEsi see 8 afterwards.
        if (this.gravitaErrore == 14 && flagConfermaErrori) {
            this.gravitaErrore = 8;
        }
        // The layout is "1", fiscal code 16, severity 2 digits, error code, progressivo block,
        // field text 60, then Diagnostici.startRec zero-padded to 5. With a three-digit code and
        // fields that fit, that is 1+16+2+4+17+60+5 = 105 characters.
        sb.append(riempiASinistra(2, gravitaErrore)).append(tipoErrore).append(getProgressivo()).append(getCampoErrato()).append(riempiASinistra(5, Diagnostici.startRec));
        return sb.toString();
    }

    public String getRecordEsi(boolean flagBancheEPoste) {
        StringBuffer sb = new StringBuffer(41);
        // When flagBancheEPoste is set, error 8800 on S or T records drops to severity 4. The
        // change persists, and such anomalies then yield no esito record.
        if (tipoErrore.equals("8800") && (tipoRecord.equals("S") || tipoRecord.equals("T")) && flagBancheEPoste) {
            this.gravitaErrore = 4;
        }
        if (flagBancheEPoste && flagNonConforme) {
            this.gravitaErrore = 4;
        }
        // Il record di esito viene prodotto solo per gli scarti
        if (gravitaErrore == 16) {
            // The esito layout is severity, fiscal code padded to 16, error code, "YYZ", record
            // type, then field text fixed at 16 (longer text is cut to 15 plus a space).
            sb.append(riempiASinistra(2, gravitaErrore));
            if (ch_CodFiscale.length() < 16) {
                sb.append(riempiADestra(16, ch_CodFiscale));
            } else {
                sb.append(ch_CodFiscale);
            }
            sb.append(tipoErrore).append("YYZ").append(tipoRecord);
            if (campoErrato.length() <= 16) {
                sb.append(riempiADestra(16, campoErrato));
            } else {
                sb.append(riempiADestra(16, campoErrato.substring(0, 15)));
            }
            return sb.toString();
        }
        // Callers get null, not an empty string, for every severity other than 16.
        return null;
    }

    private String getTipoRecord() {
        return this.tipoRecord;
    }

    private static int impostaGravitaErrore(String codice) {
        try {
            // getObject throws MissingResourceException for an unknown key; that case is turned
            // into -1 here.
            return ((Integer) GRAVITA_ERRORE.getObject(codice)).intValue();
        } catch (MissingResourceException e) {
        }
        return -1;
    }

    private void impostaTipoRecord(String tipoRec, Chiave chiave) {
        this.tipoRecord = tipoRec;
        this.ch_CodFiscale = chiave.getCodiceFiscale();
        // Q and R records keep only the year. Types other than Q, R, S, T and U keep only the
        // fiscal code.
        if (tipoRecord.equals("Q") || tipoRecord.equals("R")) {
            ch_Anno = String.valueOf(chiave.getAnno());
        } else if (tipoRecord.equals("S") || tipoRecord.equals("T")) {
            // S, T and U keys are cast to ChiaveStudio, so a key of another class with these types
            // fails with ClassCastException.
            if (!((ChiaveStudio) chiave).getCodiceAttivita().equals("")) {
                ch_CodAttivita = ((ChiaveStudio) chiave).getCodiceAttivita();
                ch_CodStudio = ((ChiaveStudio) chiave).getCodiceStudio();
            } else if (!((ChiaveStudio) chiave).getCodiceStudio().equals("")) //prendo lo studio se il codice attivita è vuoto
            {
                ch_CodStudio = ((ChiaveStudio) chiave).getCodiceStudio();
            }
            if (!((ChiaveStudio) chiave).getProgressivo().equals("")) {
                // A non-empty progressivo is replaced by its validated form when one exists.
                if (((ChiaveStudio) chiave).getProgressivoValido() != null) {
                    ch_Progressivo = ((ChiaveStudio) chiave).getProgressivoValido();
                } else {
                    ch_Progressivo = ((ChiaveStudio) chiave).getProgressivo();
                }

            }
            // This runs after the branch above, so for S and T records the stored activity code
            // always comes from getCodiceAttivitaDaSpecifica.
            ch_CodAttivita = ((ChiaveStudio) chiave).getCodiceAttivitaDaSpecifica();

        } else if (tipoRecord.equals("U")) {
            if (!((ChiaveStudio) chiave).getCodiceAttivita().equals("")) {
                ch_CodAttivita = ((ChiaveStudio) chiave).getCodiceAttivita();
            }
        }

    }

    private String riempiADestra(int lunghezza, String s) {
        StringBuffer sb = new StringBuffer(lunghezza);
        sb.append(s);
        // Appends spaces (char 32) up to lunghezza; longer input is returned whole, never cut.
        for (int i = 32, k = sb.length(); k < lunghezza; k++) {
            sb.append((char) i);
        }
        return sb.toString();
    }

    private String riempiASinistra(int lunghezza, long l) {
        String s = String.valueOf(l);
        StringBuffer sb = new StringBuffer(lunghezza);
        // Zeros (char 48) go in front until the digits reach lunghezza, so 8 with width 2 gives
        // "08"; wider numbers are left as they are.
        for (int i = 48, k = s.length(); k < lunghezza; k++) {
            sb.append((char) i);
        }
        sb.append(s);
        return sb.toString();
    }

    @Override
    public String toString() {
        return new StringBuilder(getClass().getName()).append("[").append("tipo= ").append(tipoErrore).append(", ").append("gravita= ").append(gravitaErrore).append(", ").append("campo= ").append(campoErrato).append("]").toString();
    }


}
