/*
 * Picks a unit and a precision for a distance and returns an unresolved Text resource that carries
 * the formatted number, so the string can be resolved later. Imperial mode uses feet below 500
 * feet and miles above that; metric mode uses meters below 1000 and kilometers above that.
 */
package de.talnolor.utils

import de.talnolor.resources.StringResource
import de.talnolor.resources.Text

import kotlin.math.roundToInt

class LazyDistanceFormatter(private val configuration: FormatterConfiguration) {
    fun formatDistanceText(distanceInMeters: Int): Text {
        val decimalSeparator = configuration.decimalSeparator
        if (configuration.imperialLengthUnits) {
            // 3.281 feet per meter, e.g. 100 m gives 328 feet, which is still shown in feet.
            val distanceInFeet = (3.281 * distanceInMeters).roundToInt()
            return if (distanceInFeet < 500) {
                Text.FromResource(
                    StringResource.distance_feet,
                    distanceInFeet.toString(),
                )
            } else {
                val distanceInMiles = distanceInMeters * 0.000621371192
                // Precision drops as the number grows, keeping about three significant digits;
                // e.g. 2000 m is 1.2427 miles, shown as 1.24.
                val decimalPlaces = when {
                    distanceInMiles < 9.95 -> 2
                    distanceInMiles < 99.5 -> 1
                    else -> 0
                }
                val formattedDistance = distanceInMiles.formatNumber(decimalPlaces, decimalSeparator)
                Text.FromResource(StringResource.distance_miles, formattedDistance)
            }
        } else {
            return if (distanceInMeters < 1000) {
                Text.FromResource(StringResource.distance_meters, distanceInMeters.toString())
            } else {
                val distanceInKm = distanceInMeters.toDouble() / 1000
                val decimalPlaces = when {
                    // Compares meters, not km: below 9950 m one decimal is kept, e.g. 1234 m gives
                    // 1.2, while 9950 m and above round to whole kilometers, so the result is 10
                    // rather than 10.0.
                    distanceInMeters < 9950 -> 1
                    else -> 0
                }
                val formattedDistance = distanceInKm.formatNumber(decimalPlaces, decimalSeparator)
                Text.FromResource(StringResource.distance_kilometers, formattedDistance)
            }
        }
    }
}
