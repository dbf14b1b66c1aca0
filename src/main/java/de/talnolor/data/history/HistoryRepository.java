package de.talnolor.data.history;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import de.talnolor.data.Location;
import de.talnolor.utils.Revitalizer;

import java.util.List;
import java.util.Map;

/**
 * This is part of the history management and repository pattern.
 * The implementations are responsible that they only contain the correct data.
 */
public interface HistoryRepository<T> {
    /**
     * @return a List of currently visible items.
     */
    List<HistoryItem<T>> getItems();

    LiveData<HistoryItem<T>> createLiveItem(T data);

    LiveData<List<HistoryItem<T>>> getLiveItems();

    LiveData<HistoryItem<T>> getDeletedItem();

    /**
     * Null when the data is not stored. History relies on this in isStored and isFavorite.
     */
    HistoryItem<T> getItem(T item);

    /**
     * Returns false when the change is not applied. ActiveConnectionRepository never applies it.
     */
    boolean markAsFavorite(T item, boolean isFavorite);


    /**
     * Removes the item from {@link #getItems()}.
     *
     * @param item the item to remove, {@link ConnectionHistoryItem} might not be deleted finally, if its in a different Role.
     */
    void delete(T item);
    /**
     * Will restore a previously deleted item.
     */
    void restoreDeletedItem();

    /**
     * Removes deleted items with no chance to recover.
     */
    void finallyRemoveDeletedItem();

    /**
     * Tells the implementation that it should reload itself.
     */
    void reload();

    /**
     * Deletes every item.
     */
    void deleteAll();

    /**
     * Adds the given items.
     */
    void addItems(@NonNull List<? extends T> items);

    /**
     * @param item the item to add or update
     * @return true if its successful added/updated
     */
    boolean put(T item);

    /**
     * Provides the {@link Location}s of the contained items, so they can be refreshed.
     *
     * @param revitalizer used to find the locations of an item
     * @return the locations by key
     * @see #applyRevitalizedLocations(Revitalizer, Map, boolean)
     */
    Map<String, Location> extractLocations(Revitalizer<T> revitalizer);

    /**
     * Tells the implementation to update its items with the refreshed locations.
     *
     * @param revitalizer
     * @param map
     * @param all
     */
    void applyRevitalizedLocations(Revitalizer<T> revitalizer, Map<String, Location> map, boolean all);
}
