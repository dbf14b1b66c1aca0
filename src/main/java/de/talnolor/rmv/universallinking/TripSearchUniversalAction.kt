/*
 * Trip search action subtype of RmvUniversalAction, in which start, destination and via each carry
 * a name, an id and a location type, all nullable.
 */
package de.talnolor.rmv.universallinking

import de.talnolor.data.MyCalendar
import de.talnolor.data.request.him.MyCalendarSerializer
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only method is required; dateTime goes through MyCalendarSerializer, and isArrivalTime is false
 * when absent.
 */
@Serializable
@SerialName("de.talnolor.rmv.UniversalLinkingType.TRIP_SEARCH")
class TripSearchUniversalAction(
    val method: String,
    val startLid: String? = null,
    val start: String? = null,
    val startLocationType: Int? = null,
    val destinationLid: String? = null,
    val destination: String? = null,
    val destinationLocationType: Int? = null,
    val via: String? = null,
    val viaLid: String? = null,
    val viaLocationType: Int? = null,
    @Serializable(MyCalendarSerializer::class)
    val dateTime: MyCalendar? = null,
    val isArrivalTime: Boolean = false,
) : RmvUniversalAction() {
    companion object {
        /**
         * Returns the custom serializer object instead of the generated one.
         */
        fun serializer(): KSerializer<TripSearchUniversalAction> = TripSearchUniversalActionSerializer
    }
}
