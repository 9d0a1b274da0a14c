/*
 * Validates and stores an identifier that is either a 16-character letter/digit code or an
 * 11-digit numeric code, the kind being chosen by setValore from the first character. setValore
 * trims the input, sets the kind flag and stores the upper-cased value, then runs codiceValido.
 * codiceValido applies controlloPosizionale and then a check routine from CheckDigit or
 * CkPartitaIva. The omoCodice flag lets positions 12 to 16 of the long layout take letters or
 * digits, and it skips that layout's check digit. setModelloDichiarazione and setOmoCodice compare
 * the stored value with a declaration model number and the flag, recording errore and
 * gravitaErrore before throwing NonCoerenzaException.
 */
package zallavo.IDTE.studi2009.campi;

import zallavo.IDTE.studi2009.anomalie.ControlloFormaleException;
import zallavo.IDTE.studi2009.anomalie.NonCoerenzaException;
import zallavo.IDTE.studi2009.libreria.common.MetodiUtili;
import zallavo.IDTE.studi2009.utility.CheckDigit;
import zallavo.IDTE.studi2009.utility.CkPartitaIva;

public class CodFiscModel extends GericoModel {

    private boolean nuovo;

    private int modelloDich;

    protected String valorePredefinito;

    private boolean obbligatorio;

    /**
     * True when the current value began with a letter (16-character layout), false for a leading
     * digit; only setValore changes it, and the validation methods branch on it.
     */
    private boolean isCodFisc;

    /**
     * Starts true, so until setOmo or setOmoCodice clears it, 16-character codes skip the check
     * digit and positions 12 to 16 accept letters or digits.
     */
    private boolean omoCodice;

    private boolean omoCodiceImpostato;

    private CheckDigit checkCF;

    private CkPartitaIva checkPIVA;

    private final static int LENGTH = 16;

    private String codice;

    /**
     * valorePredefinito is assigned before setValorePredefinito copies it into valore, so valore
     * starts as an empty string rather than null; setModelloDichiarazione calls length() on it.
     */
    public CodFiscModel(String code, String errorDescription, boolean obbligatorio) {
        super(code, errorDescription, LENGTH);
        this.valorePredefinito = "";
        this.checkCF = new CheckDigit();
        this.checkPIVA = new CkPartitaIva();
        this.obbligatorio = obbligatorio;
        this.omoCodice = true;
        this.omoCodiceImpostato = false;
        this.isCodFisc = false;
        this.codice = "";
        nuovo = true;
        this.modelloDich=0;
        setValorePredefinito();
    }

    /**
     * Returns whether s, trimmed, is a complete code of the kind currently flagged. A 16-character
     * candidate must be full length; with omoCodice on it passes on layout alone, otherwise
     * CheckDigit decides. A numeric one is left-padded with zeros to 11 digits, and its 8th to
     * 10th digits must read 1-100, 120, 121, 888 or 999 before CkPartitaIva checks it; for example
     * "1234567890" becomes "01234567890", whose digits "789" give 789, so it is rejected.
     */
    public boolean codiceValido(String s) {
        if (s == null || s.length() == 0)
            return false;
        s = s.trim();
        if (controlloPosizionale(0, s)) {
            if (this.isCodFisc()) {
                if (s.length() < LENGTH)
                    return false;
                else if (this.getOmoCodice())
                    return true;
                return getCheckCF().checkcontrol(s);
            }
            while (s.length() < LENGTH - 5) {
                s = "0" + s;
            }
            String codiceUfficioIVA = s.substring(7, 10);
            // Cannot fail here: controlloPosizionale has already allowed only digits, at most 11
            // of them.
            int cod = Integer.parseInt(codiceUfficioIVA);
            if ((cod >= 1 && cod <= 100) || (cod == 120) | (cod == 121) | (cod == 888) | (cod == 999))
                return getCheckPIVA().controlPartIva(s);

            return false;
        }
        return false;
    }

    /**
     * A blank value is accepted only when the field is optional; otherwise the result is
     * codiceValido's verdict, and codiceValido trims the value itself.
     */
    public boolean controllaSpazi(String value) {
        if (value.trim().length() == 0) {
            if (!obbligatorio)
                return true;
            else
                return false;
        }
        if (this.isCodFisc())
            return codiceValido(value);
        else if (!this.isCodFisc())
            return codiceValido(value.trim());
        return true;
    }

    /**
     * Checks s character by character against the layout of the flagged kind, so any prefix of a
     * valid code passes. The long kind needs letters at positions 1-6, 9 and 12 and digits at 7,
     * 8, 10, 11 and 13-15 (1-based), with 12 and 13-15 taking either when omoCodice is on. The
     * numeric kind needs up to 11 digits. An empty string passes both.
     */
    public boolean controlloPosizionale(int offset, String s) {
        offset = 0;
        String ch = "";
        boolean esito = true;
        int lunghezza = s.length();
        if (this.isCodFisc()) {
            if (lunghezza > LENGTH)
                return false;
            for (int i = 1; i <= lunghezza; i++) {
                ch = s.substring(i - 1, i);
                offset = i;
                if (offset <= 6 || offset == 9 || offset == 12) {
                    if (offset == 12 && this.getOmoCodice()) {
                        if (!(esito = lettere_numeri(ch))) {
                            break;
                        }
                    } else if (!(esito = lettere(ch))) {
                        break;
                    }
                } else if ((offset == 7 || offset == 8 || offset == 10 || offset == 11
                        || offset == 13 || offset == 14 || offset == 15)) {
                    if ((offset == 13 || offset == 14 || offset == 15)
                            && this.getOmoCodice()) {
                        if (!(esito = lettere_numeri(ch))) {
                            break;
                        }
                    } else if (!(esito = numeri(ch))) {
                        break;
                    }
                }
            }
            // Position 16 is checked only once the code is complete: through the check digit on
            // the upper-cased value when omoCodice is off, or as any letter or digit when it is
            // on.
            if (esito && lunghezza == LENGTH)
                if (!this.getOmoCodice())
                    esito = getCheckCF().checkcontrol(s.toUpperCase());
                else {
                    esito = lettere_numeri(s.substring(15, 16));
                }
            return esito;
        }
        if (lunghezza > 11)
            return false;
        for (int i = 1; i <= lunghezza; i++) {
            offset = i;
            ch = s.substring(i - 1, i);
            if (!(esito = numeri(ch)))
                break;
        }
        return esito;
    }

    private CheckDigit getCheckCF() {
        return checkCF;
    }

    private CkPartitaIva getCheckPIVA() {
        return checkPIVA;
    }

    /**
     * Pads the stored value with trailing spaces to 16 characters, e.g. an 11-digit value gains
     * five spaces; a longer value is returned unchanged.
     */
    public String getFormattedValue() {
        StringBuffer codiceFormattato = new StringBuffer(LENGTH);
        codiceFormattato.append(this.getValue());
        while (codiceFormattato.length() < LENGTH) {
            codiceFormattato.append(' ');
        }
        return codiceFormattato.toString();
    }

    private boolean getOmoCodice() {
        return omoCodice;
    }

    public String getValorePredefinito() {
        return valorePredefinito;
    }

    public String getValue() {
        return valore;
    }

    public boolean isCodFisc() {
        return isCodFisc;
    }

    /**
     * Shape test used by messaggioDiErrore, independent of the isCodFisc flag. It needs exactly 16
     * characters and applies the position rules of controlloPosizionale to positions 1-15 after
     * upper-casing. The check digit runs only when omoCodice is off; with it on, position 16 is
     * not examined.
     */
    private boolean isCodFisc(String s) {
        if (s == null || s.length() != LENGTH)
            return false;
        boolean esito = true;
        String ch = "";
        for (int offset = 1; offset <= LENGTH - 1; offset++) {
            ch = s.substring(offset - 1, offset);
            if (offset <= 6 || offset == 9 || offset == 12) {
                if (offset == 12 && this.getOmoCodice()) {
                    if (!(esito = lettere_numeri(ch.toUpperCase()))) {
                        break;
                    }
                } else if (!(esito = lettere(ch.toUpperCase()))) {
                    break;
                }
            } else if ((offset == 13 || offset == 14 || offset == 15)
                    && this.getOmoCodice()) {
                if (!(esito = lettere_numeri(ch.toUpperCase()))) {
                    break;
                }
            } else if (!(esito = numeri(ch.toUpperCase())))
                break;
        }
        if (!this.getOmoCodice() && esito == true)
            esito = getCheckCF().checkcontrol(s.toUpperCase());
        return esito;
    }

    /**
     * Needs exactly 11 digits, an accepted office code and a passing CkPartitaIva check; each step
     * runs only if the previous one held.
     */
    private boolean isPartitaIVA(String s) {
        if (s.length() != 11)
            return false;
        boolean esito = true;
        String ch = "";
        for (int offset = 1; offset <= 11; offset++) {
            ch = s.substring(offset - 1, offset);
            if (!(esito = numeri(ch.toUpperCase())))
                break;
        }
        if (esito) {
            // positions 8-10 hold the VAT office code
            String codiceUfficioIVA = s.substring(7, 10);
            int cod = Integer.parseInt(codiceUfficioIVA);
            boolean ufficioIVA = (cod >= 1 && cod <= 100) || (cod >= 120 && cod <= 121)
                    || cod == 888 || cod == 999;
            if (!ufficioIVA)
                esito = false;
        }
        if (esito)
            esito = getCheckPIVA().controlPartIva(s);
        return esito;
    }

    public boolean isValorePredefinito() {
        return false;
    }

    protected boolean lettere(String c) {
        if (("ABCDEFGHIJKLMNOPQSRTUVXYWZ").indexOf(c.toUpperCase()) != -1)
            return true;
        else
            return false;
    }

    protected boolean lettere_numeri(String c) {
        if (("0123456789ABCDEFGHIJKLMNOPQSRTUVXYWZ").indexOf(c.toUpperCase()) != -1)
            return true;
        else
            return false;
    }

    /**
     * Returns a message when the value, the declaration model and the omoCodice flag disagree, or
     * null when they agree, and sets errore and gravitaErrore in the matching branch. The first
     * matching test wins: omoCodice on with a model above 3; no recognised shape (null if
     * optional, else 012); an 11-digit value with omoCodice on (810); a 16-character value with
     * model 4 or more; an 11-digit value with model 1 to 3. Its only caller sets
     * omoCodiceImpostato first.
     */
    private String messaggioDiErrore(String value, int modelloDichiarazione, boolean omocodice) {
        if (this.omoCodiceImpostato && omocodice && modelloDichiarazione > 3) {
            super.errore = "802";
            super.gravitaErrore = "anomalia";
            return " Il modello di dichiarazione non e' coerente con il flag omoCodice ";
        }
        boolean codiceFiscale = this.isCodFisc(value);

        boolean partitaIva = isPartitaIVA(value);
        if (!codiceFiscale && !partitaIva && !this.obbligatorio)
            return null;
        else if (!codiceFiscale && !partitaIva && this.omoCodiceImpostato) {
            super.errore = "012";
            super.gravitaErrore = "anomalia";
            return "Il codice impostato non e' un " + super.errorDescription
                    + " valido";
        } else if (this.omoCodiceImpostato && partitaIva && omocodice) {
            super.errore = "810";
            super.gravitaErrore = "anomalia";
            return "Il campo " + super.errorDescription
                    + " non e' coerente con il flag omoCodice";
        } else if (codiceFiscale && modelloDichiarazione >= 4) {
            super.errore = "802";
            super.gravitaErrore = "scarto_confermabile";
            return "Il campo " + super.errorDescription
                    + " non e' coerente il modello di dichiarazione";
        } else if (partitaIva && (modelloDichiarazione>=1&&modelloDichiarazione<=3)) {
            super.errore = "802";
            super.gravitaErrore = "scarto_confermabile";
            return "Il campo " + super.errorDescription
                    + " non e' coerente il modello di dichiarazione";
        }
        return null;
    }

    protected boolean numeri(String c) {
        if (("0123456789").indexOf(c.toUpperCase()) != -1)
            return true;
        else
            return false;
    }

    private void setCodFisc(boolean campoCodfisc) {
        this.isCodFisc = campoCodfisc;
    }

    /**
     * Stores the model only if it agrees with the first character of the stored value: a leading
     * digit rejects models 1-3 and a leading letter rejects models above 3, and a rejection keeps
     * the previous model. For example, a value starting with a letter makes model 5 throw, while
     * model 2 is stored; model 0 is accepted for either kind.
     */
    public void setModelloDichiarazione(int modelloDich)
            throws NonCoerenzaException {
        // An empty valore has no first character to compare, so the model is stored unchecked.
        if (this.valore.length() == 0) {
            this.modelloDich = modelloDich;
            return;
        }
        String primoCar = this.valore.substring(0, 1);

        if (numeri(primoCar)) {
            if (modelloDich >= 1 && modelloDich <= 3) {
                super.errore = "802";
                super.gravitaErrore = "scarto_confermabile";
                throw new NonCoerenzaException(String.valueOf(modelloDich));
            }
        } else if (lettere(primoCar) && modelloDich > 3) {
            super.errore = "802";
            super.gravitaErrore = "scarto_confermabile";
            throw new NonCoerenzaException(String.valueOf(modelloDich));
        }
        this.modelloDich=modelloDich;
    }

    public void setOmo(boolean o) {
        this.omoCodice = o;
    }

    /**
     * The flag is marked as set and applied before the consistency check, so it stays in force
     * even when the exception is thrown. The exception carries a fixed message, not the one
     * returned by messaggioDiErrore, but the errore and gravitaErrore set there remain.
     */
    public void setOmoCodice(boolean o) throws NonCoerenzaException {
        this.omoCodiceImpostato = true;
        this.omoCodice = o;
        String messaggioErrore;
        messaggioErrore = messaggioDiErrore(valore, modelloDich, this.omoCodice);
        if (messaggioErrore != null)
            throw new NonCoerenzaException("Il campo " + super.errorDescription
                    + " non e' coerente con il flag omoCodice");
    }

    /**
     * A blank value throws 012 when the field is mandatory; otherwise the method returns and the
     * previous value stays. A first character that is neither digit nor letter leaves the kind
     * flag unchanged. The upper-cased value is stored before validation, so an invalid value is
     * kept and only throws when the field is mandatory.
     */
    public void setValore(String s) throws ControlloFormaleException {
        s = s.trim();
        // For the field coded CodiceFiscaleCAF, a value starting with a digit goes through
        // MetodiUtili.formattaStringa with length 11 and fill '0'; its IllegalArgumentException is
        // reported as a ControlloFormaleException.
        if (getCode().equalsIgnoreCase("CodiceFiscaleCAF")) {
            try {
                if (s.length() != 0 && numeri(s.substring(0, 1)))
                    s = MetodiUtili.formattaStringa(s, 11, 0, '0');
            } catch (IllegalArgumentException iae) {
                throw new ControlloFormaleException(s);
            }
        }
        if (s.length() == 0){
            if (this.obbligatorio){
                super.errore = "012";
                super.gravitaErrore = "scarto_confermabile";
                throw new ControlloFormaleException(s);
            }
            return;
        }
        String primoCar = s.substring(0, 1);
        if (numeri(primoCar))
            setCodFisc(false);
        else if (lettere(primoCar))
            setCodFisc(true);
        this.valore = s.toUpperCase();
        if (!codiceValido(s) && this.obbligatorio) {
            super.errore = "012";
            super.gravitaErrore = "scarto_confermabile";
            throw new ControlloFormaleException(s);
        }
    }

    public void setValorePredefinito() {
        this.valore = this.valorePredefinito;

    }

    public void setValue(String s) throws ControlloFormaleException {
        setValore(s);
    }
}
