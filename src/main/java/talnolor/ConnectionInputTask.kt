/*
 * Checks a connection request before it is released and reports the outcome through
 * outputLiveData, which is set to an empty state as soon as the task is built. run launches a
 * coroutine on backgroundTaskScope that reads the start and target from requestState, rejects a
 * request whose stops are not distinct, and then resolves each current-position stop through
 * fetchCurrentLocation. A resolved position is written into the request held by sourceLiveData. A
 * success state with the request is posted only when both stops pass these checks.
 */
package talnolor

import android.app.Application
import androidx.lifecycle.MutableLiveData
import de.talnolor.android.R
import de.talnolor.data.Location
import de.talnolor.data.request.connection.TalnolorConnectionRequestParams
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import talnolor.Resource2 as ConnectionLoadState

class ConnectionInputTask(
        private val context: Application,
        private val backgroundTaskScope: CoroutineScope,
        private val requestState: ConnectionLoadState<TalnolorConnectionRequestParams?>?,
        private val sourceLiveData: MutableLiveData<ConnectionLoadState<TalnolorConnectionRequestParams?>>,
        private val outputLiveData: MutableLiveData<ConnectionLoadState<TalnolorConnectionRequestParams?>>
) : Runnable {
    init {
        // This uses setValue rather than postValue, so the empty state is visible before run
        // starts. This means the task must be constructed on the main thread, because LiveData
        // requires that for setValue; later results use postValue because they come from the
        // background scope.
        outputLiveData.value = ConnectionLoadState.empty(null)
    }

    /**
     * Returns true only when the location is not a current-position location, and run then
     * continues. For a current-position location it either posts an error (no position found) or
     * applies LocationUpdate to the request in sourceLiveData and posts it back; both branches
     * return false.
     */
    private suspend fun fetchCurrentLocation(location: Location, isStart: Boolean): Boolean =
        // 98 is the location type of the current position
        if (location.type == 98) {
            val currentLocation = TalnolorUiUtils.fetchCurrentLocation(context, false)
            if (currentLocation == null) {
                outputLiveData.postValue(
                    ConnectionLoadState.error(
                        context.getString(R.string.haf_rmv_error_current_position_not_foound), null)
                    )
                false
            } else {
                val update = LocationUpdate(currentLocation, isStart)
                val value = sourceLiveData.value
                if (value != null) {
                    update.invoke(value)
                    sourceLiveData.postValue(value)
                }
                false
            }
        } else true

    /**
     * A request is distinct when start differs from target and no via equals either of them. For
     * example, with start A, target B and vias [C, A], this returns false. With start A, target B
     * and null vias, it returns true.
     */
    private fun hasDistinctStops(requestParams: TalnolorConnectionRequestParams): Boolean {
        if (requestParams.startLocation != requestParams.targetLocation) {
            requestParams.vias?.forEach { stop ->
                if (
                        stop == requestParams.startLocation
                        || stop == requestParams.targetLocation) {
                    return false
                }
            }
            return true
        }
        return false
    }

    override fun run() {
        backgroundTaskScope.launch {
            val startStop = requestState?.data?.startLocation
            val targetStop = requestState?.data?.targetLocation
            // When either stop is missing, nothing is posted, so the output keeps the empty state
            // from init.
            if (startStop == null || targetStop == null) {
                return@launch
            }
            val requestParams = requestState?.data
            if (requestParams != null && !hasDistinctStops(requestParams)) {
                outputLiveData.postValue(ConnectionLoadState.error(context.getString(R.string.haf_rmv_error_input_identical), null))
                return@launch
            }

            // The start is checked before the target. If the start check returns false, the target
            // is not checked at all.
            if (fetchCurrentLocation(startStop, isStart = true).not()) { return@launch }
            if (fetchCurrentLocation(targetStop, isStart = false).not()) { return@launch }

            outputLiveData.postValue(ConnectionLoadState.success(requestState?.data))
        }
    }
}
