/*
 * Models one location on a route with its scheduled and real-time arrival and departure times,
 * platforms, change, delay, cancel and hide flags, delay colours and attached messages. It is
 * serialized with kotlinx.serialization, and when decoding it also accepts the short JSON keys
 * given in JsonNames besides the property names. Every time field goes through
 * MigratingTalnolorTimeIntSerializer. Instances are immutable, so any change yields a copy. The time
 * getters prefer real-time over scheduled values and fall back to the opposite direction, so a
 * stop with only a departure time still returns it as its arrival time.
 */
package de.talnolor.model

import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames

/**
 * A model class representing a stop, containing details about arrival and departure times,
 * platforms, delays, messages, etc.
 */
@Serializable
data class Stop @JvmOverloads constructor(
    @Contextual @JsonNames("loc") val location: Location,
    @Serializable(with = MigratingTalnolorTimeIntSerializer::class) @JsonNames("arrTime") val arrivalTime: RelativeLocalDateTime? = null,
    @Serializable(with = MigratingTalnolorTimeIntSerializer::class) @JsonNames("depTime") val departureTime: RelativeLocalDateTime? = null,
    @Serializable(with = MigratingTalnolorTimeIntSerializer::class) @JsonNames("arrRT") val rtArrivalTime: RelativeLocalDateTime? = null,
    @Serializable(with = MigratingTalnolorTimeIntSerializer::class) @JsonNames("depRT") val rtDepartureTime: RelativeLocalDateTime? = null,
    @JsonNames("arrPl") val arrivalPlatform: Platform? = null,
    val rtArrivalPlatform: Platform? = null,
    @JsonNames("depPl") val departurePlatform: Platform? = null,
    val rtDeparturePlatform: Platform? = null,
    @JsonNames("arrPlCh") val hasArrivalPlatformChange: Boolean = false,
    @JsonNames("depPlCh") val hasDeparturePlatformChange: Boolean = false,
    @JsonNames("arrApprDel") val hasArrivalApproxDelay: Boolean = false,
    @JsonNames("depApprDel") val hasDepartureApproxDelay: Boolean = false,
    @JsonNames("arrCancel") val isArrivalCanceled: Boolean = false,
    @JsonNames("depCancel") val isDepartureCanceled: Boolean = false,
    @JsonNames("addStop") val isAdditionalStop: Boolean = false,
    val arrivalDelayColor: Color? = null,
    val departureDelayColor: Color? = null,
    @JsonNames("arrHideTime") val isArrivalHideTime: Boolean = false,
    @JsonNames("depHideTime") val isDepartureHideTime: Boolean = false,
    @Contextual @JsonNames("msg") override val messages: List<Message> = emptyList()) : MessageHolder {

    // Returns a new Stop with the message appended after the existing ones, keeping every other
    // field; the receiver is left unchanged and duplicates are not filtered, so adding the same
    // message twice lists it twice.
    fun withMessage(message: Message) = copy(messages = messages + message)

    /**
     * Returns the best available arrival time from either real time arrival, scheduled arrival, real time departure
     * or scheduled departure.
     */
    fun getBestAvailableArrivalTime() = rtArrivalTime ?: arrivalTime ?: rtDepartureTime ?: departureTime

    /**
     * Returns the best available departure time from either real time departure, scheduled departure, real time arrival
     * or scheduled arrival.
     */
    fun getBestAvailableDepartureTime() = rtDepartureTime ?: departureTime ?: rtArrivalTime ?: arrivalTime

    /**
     * Returns the best available departure time if [departure] is set, otherwise the best available arrival time.
     */
    fun getBestAvailableTime(departure: Boolean) = if (departure) getBestAvailableDepartureTime() else getBestAvailableArrivalTime()
}
