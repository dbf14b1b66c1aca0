/*
 * Checked exception that carries a numeric push error code; the message is stored in both the
 * superclass and its own field.
 */
package de.talnolor.app;

public final class PushException extends Exception {
    public int code;
    public String message;

    public PushException(int code, String message) {
        super(message);
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getErrorMessage() {
        return message;
    }
}
