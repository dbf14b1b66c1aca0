/*
 * Formats an arrival or departure time of the trip model ("HH:mm" or "HH:mm:ss") for display, on
 * the 24-hour clock ("14:05") or the 12-hour clock ("2:05 PM") as the device is set.
 */
package com.siemens.live.navigation.core.presentation.util

import com.siemens.live.navigation.core.data.navigation.time.toArrivalDepartureTime
import com.siemens.live.navigation.core.domain.model.navigation.time.ArrivalDepartureTime
import com.siemens.live.navigation.core.domain.model.trip.OriginDestination
import com.siemens.live.navigation.core.domain.navigation.time.ArrivalDepartureTimeFormatter
import com.siemens.live.navigation.core.domain.util.TimeFormatProvider
import kotlinx.datetime.LocalTime

class ArrivalDepartureTimeFormatterImpl(
    private val timeFormatProvider: TimeFormatProvider,
) : ArrivalDepartureTimeFormatter {

    /**
     * A time that does not parse is shown as it came.
     */
    override fun format(arrivalDepartureTime: ArrivalDepartureTime): String {
        val time = runCatching { LocalTime.parse(arrivalDepartureTime.time) }.getOrNull()
            ?: return arrivalDepartureTime.time
        val minute = time.minute.toString().padStart(2, '0')
        return if (timeFormatProvider.is24HourFormat()) {
            "${time.hour.toString().padStart(2, '0')}:$minute"
        } else {
            val hour = (time.hour % 12).let { if (it == 0) 12 else it }
            val amPm = if (time.hour < 12) "AM" else "PM"
            "$hour:$minute $amPm"
        }
    }

    /**
     * The real-time value is used when the origin or destination has one.
     */
    override fun format(originDestination: OriginDestination): String =
        format(originDestination.toArrivalDepartureTime())
}
