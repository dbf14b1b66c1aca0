package de.talnolor.utils;

/**
 * Options of the HCI requests: the server extension they name (null: none) and whether eco values may be asked for.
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
