package de.talnolor.data.history;

/**
 * An entry of a history (locations, connections, requests): the stored data under its key, whether the user
 * marked it as a favourite, and when it was last used.
 *
 * @param <T> the kind of data the history holds
 */
public interface HistoryItem<T> {

    T getData();

    /** The key the history stores the entry under. */
    String getKey();

    /** The time of the entry's last use, in milliseconds. */
    long getMruTimestamp();

    boolean isFavorite();
}
