/*
 * Toggles the favourite state of the route described by the request params, based on whether the
 * view model's current history entry is a favourite. Adding posts a via event, calls
 * AddRouteFavouriteJob on the IO dispatcher and tracks an analytics event. Removing calls
 * HistoryEntryUpdateJob on IO and then posts an undo action whose callback launches
 * ClearHistoryEntryJob in the view model scope.
 */
package talnolor

import de.talnolor.android.R
import de.talnolor.data.request.connection.TalnolorConnectionRequestParams
import de.talnolor.rmv.history.RmvConnectionHistoryEntry
import de.talnolor.utils.livedata.Event
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers
import androidx.lifecycle.viewModelScope

class RouteFavouriteToggle(private val m: ViaPlannerViewModel, private val requestParams: TalnolorConnectionRequestParams) {

    suspend operator fun invoke() {
        val parameter = m.connectionGroups.value as RmvConnectionHistoryEntry?
        if (parameter == null || !parameter.isFavorite) {
            m.viaLive.postValue(Event(Unit))
            withContext(Dispatchers.IO) {
                AddRouteFavouriteJob(requestParams, m.repository)
            }

            TalnolorUiUtils.trackEvent(
                "Favourites",
                "27_E_AddRouteFavourite",
                "Favourite Saved",
            )
        } else {
            val historyKey = HistoryKeys.fromRequestParams(requestParams)
            withContext(Dispatchers.IO) {
                HistoryEntryUpdateJob(
                    m.repository,
                    historyKey);
            }

            val action = UndoEntry(R.string.haf_rmv_favorite_removed_success) {
                m.viewModelScope.launch {
                    ClearHistoryEntryJob(m, parameter)
                }
            }
            m.targetLive.postValue(Event(action))
        }
    }
}
