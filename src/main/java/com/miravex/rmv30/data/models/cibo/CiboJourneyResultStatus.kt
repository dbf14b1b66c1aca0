/*
 * Enumerates journey-result outcomes. from maps an exact constant name to its value and turns any
 * other string into UNKNOWN_ERROR instead of throwing.
 */
package com.miravex.rmv30.data.models.cibo

enum class CiboJourneyResultStatus {
    JOURNEY_DATA_PROVIDED,
    JOURNEY_WILL_NOT_EXIST,
    TRACKER_STILL_ACTIVE,
    TRACKER_NOT_FOUND,
    TIMEOUT,
    UNKNOWN_ERROR,
    EMPTY;

    companion object {
        fun from(str: String) = runCatching {
            valueOf(str)
        }.getOrElse { UNKNOWN_ERROR }
    }
}
