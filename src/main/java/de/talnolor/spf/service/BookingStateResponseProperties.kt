/*
 * Abstract serializable shape for booking state properties, requiring subclasses to give nullable
 * start and end locations and times, with times held as strings.
 */
package de.talnolor.spf.service

import kotlinx.serialization.Serializable

@Serializable
abstract class BookingStateResponseProperties {
    abstract val startLocation: GeoLocation?
    abstract val startTime: String?
    abstract val endLocation: GeoLocation?
    abstract val endTime: String?
}
