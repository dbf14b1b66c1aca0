/*
 * Builds the departure text of a boarding instruction. It takes the real-time departure when one
 * is present and the scheduled one otherwise. The countdown comes from the caller or from
 * ArrivalDepartureTimeDurationCalculator and is rounded up to whole minutes. That count then
 * selects the "departing in", "departing now" or "departed at" string resource.
 */
package com.siemens.live.navigation.core.presentation.navigation.arrival_departure_time

import androidx.compose.runtime.Stable
import com.siemens.live.navigation.core.R
import com.siemens.live.navigation.core.domain.model.navigation.time.ArrivalDepartureTimeInfo
import com.siemens.live.navigation.core.domain.navigation.time.ArrivalDepartureTimeDurationCalculator
import com.siemens.live.navigation.core.domain.navigation.time.ArrivalDepartureTimeFormatter
import com.siemens.live.navigation.core.presentation.text.UiText
import kotlin.math.ceil

@Stable
class DepartureTimeInfoTextProvider(
    private val arrivalDepartureTimeDurationCalculator: ArrivalDepartureTimeDurationCalculator,
    private val arrivalDepartureTimeFormatter: ArrivalDepartureTimeFormatter
) : ArrivalDepartureTimeInfoTextProvider {

    override fun getText(
        arrivalDepartureTimeInfo: ArrivalDepartureTimeInfo,
        durationUntilDepartureInMillis: Long?
    ): UiText = arrivalDepartureTimeInfo.toDepartureText(durationUntilDepartureInMillis)

    private fun ArrivalDepartureTimeInfo.toDepartureText(
        durationUntilDepartureInMillis: Long?
    ): UiText {
        // Real-time data wins whenever it is present, and this same time is what the formatter
        // prints in the departed case.
        val effectiveDeparture = realTime ?: scheduled
        val effectiveDuration = durationUntilDepartureInMillis ?: arrivalDepartureTimeDurationCalculator.calculateDurationFromNowInMillis(effectiveDeparture)
        // Rounding up means 90_000 ms gives 2 and -30_000 ms gives 0 (now), and only -60_000 ms or
        // less drops below zero. If neither the caller nor the calculator gives a duration, the
        // result is an empty string.
        val updatedDepartsInMinutes =
            effectiveDuration?.let { ceil(it / (1_000.0 * 60.0)).toInt() }
                ?: return UiText.DynamicString("")

        if (updatedDepartsInMinutes > 0) {
            return UiText.StringResource(R.string.title_boarding_departing_in, listOf(updatedDepartsInMinutes))
        } else if (updatedDepartsInMinutes == 0) {
            return UiText.StringResource(R.string.title_boarding_departing_now, listOf(updatedDepartsInMinutes))
        } else {
            // The formatter can return null, and then an empty string is shown instead of the
            // departed text.
            val formattedTime =
                arrivalDepartureTimeFormatter.format(effectiveDeparture) ?: return UiText.DynamicString("")
            return UiText.StringResource(R.string.title_boarding_departed_at, listOf(formattedTime))
        }
    }
}
