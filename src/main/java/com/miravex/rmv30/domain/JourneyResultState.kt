/*
 * Outcomes of a Cibo journey result lookup: either the result data itself, or a data-free state
 * such as a timeout, a missing or still-active tracker, or an error.
 */
package com.miravex.rmv30.domain

import com.miravex.rmv30.data.models.cibo.CiboJourneyResult

sealed class JourneyResultState {
    data class JourneyResultDataProvided(val result: CiboJourneyResult) : JourneyResultState()
    data object TrackerNotFound : JourneyResultState()
    data object TrackerStillActive : JourneyResultState()
    data object Timeout : JourneyResultState()
    data object JourneyResultWillNotExist : JourneyResultState()
    data object Empty : JourneyResultState()
    data object UnknownError : JourneyResultState()
}
