/*
 * Models one stop of a journey as an immutable value: its location, scheduled and real-time
 * arrival and departure times, current and planned platforms, flags for platform changes,
 * approximate delays, cancellations, an additional stop and hidden times, two delay colours and
 * attached messages. The class is serialized with kotlinx JSON, and each @JsonNames lets decoding
 * also accept the short key shown beside a property. Messages are exposed to MessageHolder callers
 * by index and count. Hand-written equals, hashCode and toString cover all twenty-one constructor
 * properties, so stops compare and print by value.
 */
package de.talnolor.data

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames

@Serializable
class Stop @JvmOverloads constructor(
    @Serializable(MigratingLocationJsonSerializer::class)
    @JsonNames("loc")
    val location: Location,
    @JsonNames("arrTime") val arrivalTime: Int = -1,
    @JsonNames("depTime") val departureTime: Int = -1,
    @JsonNames("arrRT") val rtArrivalTime: Int = -1,
    @JsonNames("depRT") val rtDepartureTime: Int = -1,
    @JsonNames("arrPl") val arrivalPlatform: Platform? = null,
    @JsonNames("depPl") val departurePlatform: Platform? = null,
    @JsonNames("rmvPlannedArrPl") val plannedArrivalPlatform: Platform? = null,
    @JsonNames("rmvPlannedDepPl") val plannedDeparturePlatform: Platform? = null,
    @JsonNames("arrPlCh") val hasArrivalPlatformChange: Boolean = false,
    @JsonNames("depPlCh") val hasDeparturePlatformChange: Boolean = false,
    @JsonNames("arrApprDel") val hasArrivalApproxDelay: Boolean = false,
    @JsonNames("depApprDel") val hasDepartureApproxDelay: Boolean = false,
    @JsonNames("arrCancel") val isArrivalCanceled: Boolean = false,
    @JsonNames("depCancel") val isDepartureCanceled: Boolean = false,
    @JsonNames("addStop") val isAdditionalStop: Boolean = false,
    val arrivalDelayColor: Int = 0,
    val departureDelayColor: Int = 0,
    @JsonNames("arrHideTime") val isArrivalHideTime: Boolean = false,
    @JsonNames("depHideTime") val isDepartureHideTime: Boolean = false,
    @Serializable(MessageListSerializer::class)
    @JsonNames("msg")
    val messages: List<Message> = listOf()
) : MessageHolder {
    /**
     * The serializer for Stop comes from de.talnolor.data.json.reflectiveSerializer, typed to
     * Stop, and any code asking Stop.serializer() receives that instance.
     */
    companion object { fun serializer(): kotlinx.serialization.KSerializer<Stop> = de.talnolor.data.json.reflectiveSerializer() }


    /**
     * The index goes straight to the list, so valid indices run from 0 up to getMessageCount()
     * minus one, and anything outside that range throws IndexOutOfBoundsException.
     */
    override fun getMessage(index: Int): Message {
        return messages[index]
    }

    override fun getMessageCount(): Int =
            messages.size

    /**
     * Returns true at once for the same instance and false for any non-Stop. Otherwise it compares
     * the properties in declaration order and returns false at the first mismatch.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Stop) return false

        if (location != other.location) return false
        if (arrivalTime != other.arrivalTime) return false
        if (departureTime != other.departureTime) return false
        if (rtArrivalTime != other.rtArrivalTime) return false
        if (rtDepartureTime != other.rtDepartureTime) return false
        // Platforms are nullable and compared with ==, so two null platforms count as equal.
        if (arrivalPlatform != other.arrivalPlatform) return false
        if (departurePlatform != other.departurePlatform) return false
        if (plannedArrivalPlatform != other.plannedArrivalPlatform) return false
        if (plannedDeparturePlatform != other.plannedDeparturePlatform) return false
        if (hasArrivalPlatformChange != other.hasArrivalPlatformChange) return false
        if (hasDeparturePlatformChange != other.hasDeparturePlatformChange) return false
        if (hasArrivalApproxDelay != other.hasArrivalApproxDelay) return false
        if (hasDepartureApproxDelay != other.hasDepartureApproxDelay) return false
        if (isArrivalCanceled != other.isArrivalCanceled) return false
        if (isDepartureCanceled != other.isDepartureCanceled) return false
        if (isAdditionalStop != other.isAdditionalStop) return false
        if (arrivalDelayColor != other.arrivalDelayColor) return false
        if (departureDelayColor != other.departureDelayColor) return false
        if (isArrivalHideTime != other.isArrivalHideTime) return false
        if (isDepartureHideTime != other.isDepartureHideTime) return false
        // List equality compares messages element by element, so the same messages in a different
        // order make the stops unequal.
        return messages == other.messages
    }

    // Booleans contribute 1 or 0 to the hash
    override fun hashCode(): Int {
        // Uses the same twenty-one properties as equals, so equal stops always hash alike, and a
        // new property must be added to both. For example, with a location hash of 2 and an
        // arrivalTime of 600, the result after the next step is 31 * 2 + 600 = 662. Integer
        // overflow simply wraps.
        var result = location.hashCode()
        result = 31 * result + arrivalTime.hashCode()
        result = 31 * result + departureTime.hashCode()
        result = 31 * result + rtArrivalTime.hashCode()
        result = 31 * result + rtDepartureTime.hashCode()
        // A null platform contributes 0 to this step.
        result = 31 * result + (arrivalPlatform?.hashCode() ?: 0)
        result = 31 * result + (departurePlatform?.hashCode() ?: 0)
        result = 31 * result + (plannedArrivalPlatform?.hashCode() ?: 0)
        result = 31 * result + (plannedDeparturePlatform?.hashCode() ?: 0)
        result = 31 * result + (if (hasArrivalPlatformChange) 1 else 0)
        result = 31 * result + (if (hasDeparturePlatformChange) 1 else 0)
        result = 31 * result + (if (hasArrivalApproxDelay) 1 else 0)
        result = 31 * result + (if (hasDepartureApproxDelay) 1 else 0)
        result = 31 * result + (if (isArrivalCanceled) 1 else 0)
        result = 31 * result + (if (isDepartureCanceled) 1 else 0)
        result = 31 * result + (if (isAdditionalStop) 1 else 0)
        result = 31 * result + arrivalDelayColor.hashCode()
        result = 31 * result + departureDelayColor.hashCode()
        result = 31 * result + (if (isArrivalHideTime) 1 else 0)
        result = 31 * result + (if (isDepartureHideTime) 1 else 0)
        result = 31 * result + messages.hashCode()
        return result
    }

    /**
     * Every property is printed by name, and messages appear through the list's own toString,
     * which relies on each Message's toString.
     */
    override fun toString(): String {
        return "Stop(location=$location, arrivalTime=$arrivalTime, departureTime=$departureTime, rtArrivalTime=$rtArrivalTime, rtDepartureTime=$rtDepartureTime, arrivalPlatform=$arrivalPlatform, departurePlatform=$departurePlatform, plannedArrivalPlatform=$plannedArrivalPlatform, plannedDeparturePlatform=$plannedDeparturePlatform, hasArrivalPlatformChange=$hasArrivalPlatformChange, hasDeparturePlatformChange=$hasDeparturePlatformChange, hasArrivalApproxDelay=$hasArrivalApproxDelay, hasDepartureApproxDelay=$hasDepartureApproxDelay, isArrivalCanceled=$isArrivalCanceled, isDepartureCanceled=$isDepartureCanceled, isAdditionalStop=$isAdditionalStop, arrivalDelayColor=$arrivalDelayColor, departureDelayColor=$departureDelayColor, isArrivalHideTime=$isArrivalHideTime, isDepartureHideTime=$isDepartureHideTime, messages=$messages)"
    }
}
