/*
 * Carries the outcome of a long-click dialog on a history entry: the entry's key and which of two
 * actions was chosen, with both defaulting to false. The apply methods reuse a HistoryRepository2
 * cached behind a WeakReference, or create one and cache it. They then look up the entry by key in
 * the repository's current list and launch the matching coroutine in the given view model's scope.
 * If both flags are set, both actions run.
 */
package talnolor

import android.content.Context
import androidx.lifecycle.viewModelScope
import de.talnolor.rmv.navigation.StackNavigationController
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import java.lang.ref.WeakReference

/**
 * The fixed serial name keeps the encoded form the same even if the class is renamed or moved.
 */
@Serializable
@SerialName("de.talnolor.rmv.map.RmvSuggestionLongClickDialogResult")
data class RmvSuggestionLongClickDialogResult(
    val historyKey: String,
    val addToFavoritesClicked: Boolean = false,
    val deleteHistoryClicked: Boolean = false,
) {
    /**
     * Apply the action for location history entries.
     */
    suspend fun applyLocationHistoryAction(
        context: Context,
        navigationController: StackNavigationController,
        locationViewModel: LocationSearchViewModel
    ) {
        // Reuse the cached repository while it is still reachable
        var repository = HistoryRepository2.instance?.get()
        if (repository == null) {
            repository = HistoryRepository2(context.applicationContext)
            HistoryRepository2.instance = WeakReference(repository)
        }
        // first() takes only the current snapshot of the list. A null list or a missing key ends
        // the call with no action.
        val entry = repository.getAllSuggestionsEntries().first()?.find { it.key == historyKey } ?: return
        if(addToFavoritesClicked) {
            // For a location, adding to favorites pushes a navigation entry for that location.
            navigationController.addToStack(StackEntryFactory.create(entry.location))
        }
        if(deleteHistoryClicked) {
            // A favorite is removed through favorite removal; any other entry is deleted from the
            // history.
            if (entry.isFavorite) {
                locationViewModel.viewModelScope.launch(block = RemoveLocationFavorite(entry, locationViewModel, null))
            } else {
                locationViewModel.viewModelScope.launch(block = DeleteLocationHistoryEntry(locationViewModel, entry.location, null))
            }
        }
    }

    /**
     * Apply the action for connection history entries.
     */
    suspend fun applyConnectionHistoryAction(
        context: Context,
        historyViewModel: RmvHistoryViewModel
    ) {
        // Reuse the cached repository while it is still reachable
        var repository = HistoryRepository2.instance?.get()
        if (repository == null) {
            repository = HistoryRepository2(context.applicationContext)
            HistoryRepository2.instance = WeakReference(repository)
        }
        val entry = repository.getAllConnectionEntries().first()?.find { it.key == historyKey } ?: return
        if(addToFavoritesClicked) {
            // For a connection, adding to favorites launches a connection request with the entry's
            // stored request parameters.
            historyViewModel.viewModelScope.launch(block = RequestConnectionsCoroutine(historyViewModel, entry.requestParams, null))
        }
        if(deleteHistoryClicked) {
            // Favorites and plain history entries take different removal coroutines, as in the
            // location case.
            if (entry.isFavorite) {
                historyViewModel.viewModelScope.launch(block = RemoveConnectionFavorite(entry, historyViewModel, null))
            } else {
                historyViewModel.viewModelScope.launch(block = DeleteConnectionHistoryEntry(historyViewModel, entry.requestParams, null))
            }
        }
    }

    companion object Companion

}
