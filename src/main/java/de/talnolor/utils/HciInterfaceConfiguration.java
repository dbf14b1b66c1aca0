package de.talnolor.utils;

/**
 * Options of the HCI requests: the server extension they name (null: none) and whether eco values may be asked for.
 * Declared nowhere in the first commit; written from its callers (HciRequestBuilder reads extension, GisRouteLoader
 * isEcoRequestAvailable; HciRequestFactory.createConfiguration builds it from the settings).
 */
public class HciInterfaceConfiguration {
    public final String extension;
    private final boolean ecoRequestAvailable;

    public HciInterfaceConfiguration(String extension, boolean ecoRequestAvailable) {
        this.extension = extension;
        this.ecoRequestAvailable = ecoRequestAvailable;
    }

    public boolean isEcoRequestAvailable() {
        return ecoRequestAvailable;
    }
}
