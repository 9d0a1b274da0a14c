package zallavo.IDTE.studi2009.anomalie;

/*
 * gestisce i messaggi di anomalia legati al controllo formale
 */
public class ControlloFormaleException extends Exception {

    /**
     * Exception for anomalies found by formal checks.
     */
    public ControlloFormaleException() {
        super();
    }

    public ControlloFormaleException(String messaggio) {
        super(messaggio);
    }
}
