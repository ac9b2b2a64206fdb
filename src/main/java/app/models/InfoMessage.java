package app.models;

/**
 * An information message shown in an alert.
 */
public class InfoMessage {
    private String message;

    public String getMessage() {
        return message;
    }
}
