/*
 * Callback for a request's outcome: cancelled, failed with a RequestError, or finished.
 */
package de.talnolor.data.request;

public interface TalnolorRequestCallback {
    void onCancel();

    void onError(RequestError requestError);

    void onFinished();
}
