/*
 * Turns a result status and an optional journey result into the domain journey result state. Every
 * status maps to exactly one state, and only the data-provided status carries the result along.
 */
package com.miravex.rmv30.data.services.cibo

import com.miravex.rmv30.data.models.cibo.CiboJourneyResult
import com.miravex.rmv30.data.models.cibo.CiboJourneyResultStatus
import com.miravex.rmv30.domain.JourneyResultState

/**
 * Mapper for [CiboJourneyResultStatus] to [JourneyResultState].
 */
class JourneyResultStateMapper {

    /**
     * The result is read only for JOURNEY_DATA_PROVIDED and ignored for all other statuses.
     * Because the when has no else branch, every status must be listed.
     */
    fun map(status: CiboJourneyResultStatus, result: CiboJourneyResult?): JourneyResultState {
        return when (status) {
            CiboJourneyResultStatus.JOURNEY_DATA_PROVIDED ->
                //make sure that we at least got some data
                result?.let {
                    JourneyResultState.JourneyResultDataProvided(it)
                } ?: JourneyResultState.Empty

            CiboJourneyResultStatus.JOURNEY_WILL_NOT_EXIST -> JourneyResultState.JourneyResultWillNotExist
            CiboJourneyResultStatus.TRACKER_STILL_ACTIVE -> JourneyResultState.TrackerStillActive
            CiboJourneyResultStatus.TRACKER_NOT_FOUND -> JourneyResultState.TrackerNotFound
            CiboJourneyResultStatus.TIMEOUT -> JourneyResultState.Timeout
            CiboJourneyResultStatus.UNKNOWN_ERROR -> JourneyResultState.UnknownError
            CiboJourneyResultStatus.EMPTY -> JourneyResultState.Empty
        }
    }
}
