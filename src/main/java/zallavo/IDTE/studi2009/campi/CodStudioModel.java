/*
 * Holds a 5-character code that is accepted only when it matches the start of an entry in a list
 * read through CalcoloSet.leggi from "codicistudio.txt". The list is a static field, so every
 * instance shares it and each construction replaces it. setValore is the validating entry point,
 * and it stores a blank value as given.
 */
package zallavo.IDTE.studi2009.campi;

import zallavo.IDTE.studi2009.anomalie.ControlloFormaleException;
import zallavo.IDTE.studi2009.gericomotore.modelEntity.CalcoloSet;

import java.util.Date;
import java.util.Vector;

public class CodStudioModel extends GericoModel {

    private final static int LENGTH = 5;

    private final static String DEFAULT_CODICE_STUDIO = "";

    private String valorePredefinito;

    private static Vector searchVector;

    public CodStudioModel(String flag,String desc) {
        super(flag,desc,LENGTH);
        this.valorePredefinito = "";
        setValorePredefinito();
        searchVector = CalcoloSet.leggi("codicistudio.txt");
    }

    public boolean codiceValido(String s) {
        if (s.length() < LENGTH)
            return false;
        return controlloDiRicerca(s);
    }

    private boolean controlloDiRicerca(String s) {
        return ricerca(s);
    }

    public String getFormattedValue() {
        String s = getValue();
        for (int j = s.length(); j < lunghezza; j++)
            s = s + " ";
        return s;
    }

    public String getValue() {

        return valore;
    }

    public boolean isDefaultValue() {
        return (getValue().trim().equals(""));
    }

    public int length() {
        return LENGTH;
    }

    /**
     * Compares s, upper-cased, with the first n characters of each upper-cased entry, where n is
     * the trimmed length of s; e.g. "ab12" matches an entry beginning "AB12". More than 5 trimmed
     * characters always fails.
     */
    private boolean ricerca(String s) {
        int lunghezza = s.trim().length();
        if (lunghezza > LENGTH)
            return false;
        for (int i = 0; i < searchVector.size(); i++) {
            String elemento = ((String) searchVector.elementAt(i)).substring(0,
                    lunghezza).toUpperCase();
            if (elemento.indexOf(s.toUpperCase()) == 0)
                return true;
        }
        return false;
    }

    /**
     * The empty default takes the blank branch of setValore, so no exception is expected; if one
     * occurs, its details go to standard output and the JVM exits with status 0.
     */
    public void setDefaultValue() {
        try {
            setValue(DEFAULT_CODICE_STUDIO);
        } catch (ControlloFormaleException cfe) {
            System.out.println(" ");
            System.out.println("---- Si e' verificata una eccezione.");
            System.out.println("---- " + new Date());
            System.out.println("---- " + cfe.getMessage());
            cfe.printStackTrace(System.out);
            System.out.println("---- Fine ");
            System.out.println(" ");
            System.exit(0);
        }
    }

    public void setValue(String s) throws ControlloFormaleException {
        setValore(s);
    }

    public String getValorePredefinito() {
        return valorePredefinito;
    }

    public boolean isValorePredefinito() {
        return (getValue().equals(valorePredefinito));
    }

    /**
     * Null gives 016, a non-blank length other than 5 gives 020, and a code absent from the list
     * gives 012, all with gravity scarto; a blank string is stored untrimmed.
     */
    public void setValore(String s) throws ControlloFormaleException {

        if (s == null) {
            errore = "016";
            gravitaErrore = "scarto";
            throw new ControlloFormaleException(s);
        }
        if (s.trim().equals("")) {
            valore = s;
        } else {
            if (s.length() != length()) {
                errore = "020";
                gravitaErrore = "scarto";
                throw new ControlloFormaleException(s);
            }
            if (ricerca(s.toUpperCase())) {
                valore = s.toUpperCase();
            } else {
                errore = "012";
                gravitaErrore = "scarto";
                throw new ControlloFormaleException(s);
            }

        }

    }

    public void setValorePredefinito() {
        this.valore = this.valorePredefinito;

    }

}
