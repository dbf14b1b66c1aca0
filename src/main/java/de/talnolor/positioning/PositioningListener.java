package de.talnolor.positioning;

/**
 * Listener interface for the results of a location search.
 */
public interface PositioningListener {

    /**
     * SERVICE_DISCONNECTED is sent by LocationService.cancelAllRequests, for example when the last
     * binding is released.
     */
    public enum ErrorType {
        ERR_NOT_AVAILABLE,
        ERR_NO_PROVIDER,
        ERR_NO_SERVICE,
        // missing permission
        PERMISSION_DENIED,
        // service unbound
        SERVICE_DISCONNECTED
    }

    /**
     * Eine neue Position wurde gefunden. <br>
     *
     * @param newGPS Position
     */
    void onLocationFound(GeoPositioning newGPS);

    /**
     * Es konnte keine neue Position ermittelt werden. <br>
     *
     * @param errType Grund
     */
    void onError(PositioningListener.ErrorType errType);

    /**
     * Die Positionssuche dauert zu lange.
     */
    void onTimeout();
}
