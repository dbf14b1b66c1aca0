/*
 * Checked exception that carries a RequestError, with its text built from the error's code,
 * message and description.
 */
package de.talnolor.data.request;

public class RequestException extends Exception {
    public final RequestError requestError;

    public RequestException(RequestError requestError) {
        // String.format prints a null part as "null", so new RequestError(DEVICE_OFFLINE, null)
        // gives the text "DEVICE_OFFLINE (null): null".
        super(String.format("%s (%s): %s", new Object[]{requestError.code, requestError.message, requestError.description}));
        this.requestError = requestError;
    }

    public RequestError getRequestError() {
        return this.requestError;
    }

    public RequestException(RequestError.ErrorCode errorCode, String str) {
        this(new RequestError(errorCode, str));
    }
}
