/*
 * Declares the contract for turning arrival or departure time info, plus an optional precomputed
 * countdown in milliseconds, into display text.
 */
package com.siemens.live.navigation.core.presentation.navigation.arrival_departure_time

import com.siemens.live.navigation.core.domain.model.navigation.time.ArrivalDepartureTimeInfo
import com.siemens.live.navigation.core.presentation.text.UiText

interface ArrivalDepartureTimeInfoTextProvider {
    fun getText(
        arrivalDepartureTimeInfo: ArrivalDepartureTimeInfo,
        durationUntilDepartureInMillis: Long?
    ): UiText
}
