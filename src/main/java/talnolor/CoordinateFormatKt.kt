/*
 * Formats a GeoPoint as degrees, minutes and seconds, latitude first, each followed by a
 * hemisphere letter.
 */
package talnolor

import de.talnolor.data.GeoPoint
import kotlin.math.abs

fun GeoPoint.formatCoordinates(): String {
    // Zero counts as east or north; only strictly negative values give W or S.
    val longWhere = if (longitude < 0) "W" else "E"
    val latWhere = if (latitude < 0) "S" else "N"
    val longWholeDegrees = abs(longitude).toInt()
    val latWholeDegrees = abs(latitude).toInt()
    // Fractions are truncated, not rounded: 8.6821 gives 8, then 0.6821 × 60 = 40.926 gives 40',
    // then 0.926 × 60 = 55.56 gives 55".
    val longDegreeMinutes = (abs(longitude) - longWholeDegrees) * 60.0
    val longWholeMinutes = longDegreeMinutes.toInt()
    val longMs = (longDegreeMinutes - longWholeMinutes) * 60.0
    val longWholeSeconds = longMs.toInt()

    val latDegreeMinutes = (abs(latitude) - latWholeDegrees) * 60.0
    val latWholeMinutes = latDegreeMinutes.toInt()
    val latMs = (latDegreeMinutes - latWholeMinutes) * 60.0
    val latWholeSeconds = latMs.toInt()

    return "$latWholeDegrees\u00B0${latWholeMinutes}'${latWholeSeconds}\"${latWhere} $longWholeDegrees\u00B0${longWholeMinutes}'${longWholeSeconds}\"${longWhere}"
}
