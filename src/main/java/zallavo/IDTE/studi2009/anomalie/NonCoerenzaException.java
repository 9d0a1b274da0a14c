package zallavo.IDTE.studi2009.anomalie;

/*
 * gestisce i messaggi di anomalia legati alla non coerenza
 */
public class NonCoerenzaException extends Exception {

    /**
     * Exception for anomalies found by the coherence checks.
     */
    public NonCoerenzaException() {
        super();
    }

    public NonCoerenzaException(String messaggio) {
        super(messaggio);
    }
}
