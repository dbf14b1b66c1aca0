/*
 * Saves a connection request to the history repository on the background dispatcher, then posts an
 * Event to mutableEntries.
 */
package talnolor

import de.talnolor.data.request.connection.TalnolorConnectionRequestParams
import de.talnolor.utils.livedata.Event
import kotlinx.coroutines.withContext

suspend fun RmvHistoryViewModel.requestConnections(connectionRequest: TalnolorConnectionRequestParams) {
    withContext(DispatcherProvider.background) {
        historyRepository.saveConnectionRequest(connectionRequest)
    }
    // Runs only after withContext has returned, so observers see a completed save.
    mutableEntries.postValue(Event(Unit))
}
