package de.talnolor.data.callbacks;

import de.talnolor.data.Journey;
import de.talnolor.data.request.RequestError;

/**
 * Callbacks for the result of loading a Journey.
 */
public interface JourneyLoaderCallback {
    /**
     * Receives the loaded Journey; failures arrive through onLoadingError instead.
     */
    void onJourneyLoaded(Journey journey);
    void onLoadingError(RequestError error);
}
