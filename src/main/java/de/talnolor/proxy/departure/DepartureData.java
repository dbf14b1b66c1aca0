/*
 * Declares a boolean favorite flag that can be both read and written.
 */
package de.talnolor.proxy.departure;

public interface DepartureData {
    boolean isFavorite();

    void setFavorite(boolean favorite);
}
