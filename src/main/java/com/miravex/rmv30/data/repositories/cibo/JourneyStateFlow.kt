/*
 * Holds the current journey result state in a StateFlow and mirrors every change into
 * PreferencesStorage, so the last state is still there after the object is created again.
 * Construction seeds the flow from storage. Each update call sets the flow value first and then
 * writes the status and the optional result. Collectors only ever see values that have also been
 * passed to persist.
 */
package com.miravex.rmv30.data.repositories.cibo

import com.miravex.rmv30.data.models.cibo.CiboJourneyResultStatus
import com.miravex.rmv30.data.storage.PreferencesStorage
import com.miravex.rmv30.domain.JourneyResultState
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import timber.log.Timber

class JourneyStateFlow @Inject constructor(
    private val storage: PreferencesStorage
) {
    /**
     * Storage is read only once, here, during construction. Later writes go the other way, from
     * the flow into storage.
     */
    private val _journeyStateFlow = MutableStateFlow(loadFromStorage())
    val journeyStateFlow: StateFlow<JourneyResultState> = _journeyStateFlow.asStateFlow()

    fun update(newState : JourneyResultState) {
        // Replaces the value no matter what it was before. A StateFlow emits nothing when newState
        // equals the current value, but persist still runs.
        _journeyStateFlow.update { newState }
        persist(newState)
    }

    /**
     * Persist the journey information to the Storage
     */
    private fun persist(state: JourneyResultState) {
        // Only JourneyResultDataProvided carries a result. Every other state stores null, which
        // clears any earlier result. For example, DataProvided followed by Timeout leaves the
        // stored result null.
        val insertData = when (state) {
            is JourneyResultState.JourneyResultDataProvided -> Pair(state.result, CiboJourneyResultStatus.JOURNEY_DATA_PROVIDED)
            JourneyResultState.Empty -> Pair(null, CiboJourneyResultStatus.EMPTY)
            JourneyResultState.JourneyResultWillNotExist -> Pair(null, CiboJourneyResultStatus.JOURNEY_WILL_NOT_EXIST)
            JourneyResultState.TrackerNotFound -> Pair(null, CiboJourneyResultStatus.TRACKER_NOT_FOUND)
            JourneyResultState.Timeout -> Pair(null, CiboJourneyResultStatus.TIMEOUT)
            JourneyResultState.TrackerStillActive -> Pair(null, CiboJourneyResultStatus.TRACKER_STILL_ACTIVE)
            JourneyResultState.UnknownError -> Pair(null, CiboJourneyResultStatus.UNKNOWN_ERROR)
        }

        // The result and the status must agree: a JOURNEY_DATA_PROVIDED status with a null result
        // makes loadFromStorage throw.
        storage.ciboJourneyResult = insertData.first
        storage.ciboJourneyResultStatus = insertData.second
        Timber.d("Persisted CiboJourneyResultStatus : ${insertData.second}")
    }

    /**
     * This function loads the journey information from the Storage
     */
    private fun loadFromStorage(): JourneyResultState {
        val status = storage.ciboJourneyResultStatus
        val result = storage.ciboJourneyResult
        // This when and the one in persist both cover every case. A new status needs a branch in
        // each.
        return when (status) {
            // requireNotNull throws IllegalArgumentException when the stored result is missing, so
            // construction fails.
            CiboJourneyResultStatus.JOURNEY_DATA_PROVIDED -> JourneyResultState.JourneyResultDataProvided(requireNotNull(result))
            CiboJourneyResultStatus.EMPTY -> JourneyResultState.Empty
            CiboJourneyResultStatus.JOURNEY_WILL_NOT_EXIST -> JourneyResultState.JourneyResultWillNotExist
            CiboJourneyResultStatus.TIMEOUT -> JourneyResultState.Timeout
            CiboJourneyResultStatus.TRACKER_NOT_FOUND -> JourneyResultState.TrackerNotFound
            CiboJourneyResultStatus.TRACKER_STILL_ACTIVE -> JourneyResultState.TrackerStillActive
            CiboJourneyResultStatus.UNKNOWN_ERROR -> JourneyResultState.UnknownError
        }
    }

}
