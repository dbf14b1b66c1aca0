/*
 * Reports how a load ended: completion, or a RequestError describing the failure.
 */
package de.talnolor.data.callbacks;

import de.talnolor.data.request.RequestError;

public interface LoadDataCallback {
    void onLoadingComplete();

    void onLoadingError(RequestError e);
}
