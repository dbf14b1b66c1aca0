/*
 * Adapts a history item for a list: it picks a numeric view type from the runtime class of the
 * item's data, derives an id from it, and adds the favorite flag to the base class's content
 * comparison.
 */
package de.talnolor.data.history.viewmodels;

import de.talnolor.data.Connection;
import de.talnolor.data.history.HistoryItem;
import de.talnolor.data.history.NearbyFavoriteItem;
import de.talnolor.data.history.SmartLocation;
import de.talnolor.data.request.connection.TalnolorConnectionRequestParams;

public class HistoryItemHistoryViewModel<T> extends HistoryViewModel {

    public final HistoryItem<T> historyItem;

    public HistoryItemHistoryViewModel(HistoryItem<T> historyItem) {
        super(getViewModelType(historyItem));
        this.historyItem = historyItem;
    }

    // Maps the type of the item's data to the view type id.
    public static int getViewModelType(HistoryItem<?> item) {
        if (item.getData() instanceof SmartLocation) {
            return 0;
        }
        if (item.getData() instanceof Connection) {
            return 1;
        }
        if (item.getData() instanceof TalnolorConnectionRequestParams) {
            // Request parameters give 6 when the item itself is a NearbyFavoriteItem and 2
            // otherwise, so one data type can yield two view types.
            return item instanceof NearbyFavoriteItem ? 6 : 2;
        }
        // Any other data type throws here, so the constructor rejects such items before the field
        // is set.
        throw new IllegalArgumentException("No HistoryViewModel found for the given type: " + item.getClass().getName());
    }

    @Override
    public boolean areContentsTheSame(HistoryViewModel model) {
        return super.areContentsTheSame(model) && ((HistoryItemHistoryViewModel) model).historyItem.isFavorite() == historyItem.isFavorite();
    }

    public HistoryItem<T> getHistoryItem() {
        return historyItem;
    }

    @Override
    public long getItemId() {
        // SmartLocation items use the data's hash and all others use the key's hash, widened from
        // int to long, so two distinct keys can still share an id.
        return historyItem.getData() instanceof SmartLocation ? historyItem.getData().hashCode() : historyItem.getKey().hashCode();
    }
}
