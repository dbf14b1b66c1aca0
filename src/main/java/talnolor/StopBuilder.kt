/*
 * Converts an HCI journey stop and its shared HciCommon lookup tables into a Stop. The constructor
 * resolves the location through an index into common.locList. It also starts the message list with
 * the location's messages followed by the stop's own messages. buildStop then appends the
 * journey's messages, fills either the arrival or the departure side, clears both realtime flags
 * and calls toStop. Fields on the side that was not applied keep their defaults: null platforms,
 * false flags, 0 capacity and -1 indices.
 */
package talnolor

import de.talnolor.data.Location
import de.talnolor.data.Platform
import de.talnolor.data.Stop
import de.talnolor.hci.model.HciCommon
import de.talnolor.hci.model.HciJourney
import de.talnolor.hci.model.HciJourneyStop
import de.talnolor.utils.messages

class StopBuilder(
    val hciStop: HciJourneyStop,
    val common: HciCommon,
    val isPartOfJourney: Boolean
) {
    val location: Location = HciLocationMapper().createLocation(
        common,
        HciConverters.requireListItem(common.locList, hciStop.locationIndex)
    )
    /**
     * messageOffset is negated before it is passed on, so an offset of 3 becomes -3; a missing
     * offset becomes 0.
     */
    val messages =
        location.messages().toMutableList().also {
            HciConverters.appendMessages(
                it,
                hciStop.messageList,
                common,
                false,
                location.getName(),
                hciStop.messageOffset?.let { offset -> -offset } ?: 0
            )
        }
    var departurePlatform: Platform? = null
    var plannedDeparturePlatform: Platform? = null
    var arrivalPlatform: Platform? = null
    var plannedArrivalPlatform: Platform? = null
    var isDeparturePlatformChanged = false
    var isArrivalPlatformChanged = false
    var isDepartureFlagged = false
    var isArrivalFlagged = false
    var isDepartureCancelled = false
    var isArrivalCancelled = false
    /**
     * Copied straight from the stop, unlike the per-side realtime flags, which buildStop resets
     * afterwards.
     */
    val hasRealtime: Boolean = hciStop.hasRealtime
    var departureCapacity = 0
    var arrivalCapacity = 0
    var isDepartureRealtime = false
    var isArrivalRealtime = false
    /**
     * The four index fields stay -1 whenever the matching text is missing.
     */
    var departureTrackIndex = -1
    var arrivalTrackIndex = -1
    var departurePlatformIndex = -1
    var arrivalPlatformIndex = -1

    fun applyDepartureData() {
        // Each side's flagged value copies isPartOfJourney, but only for the side that is applied.
        isDepartureFlagged = isPartOfJourney
        isDeparturePlatformChanged = hciStop.depPlatformChanged
        // A changed or missing planned platform falls back to the other platform value
        departurePlatform = PlatformConverter.toPlatform(
            if (isDeparturePlatformChanged || hciStop.plannedDepPlatform == null) hciStop.depPlatform else hciStop.plannedDepPlatform
        )
        // The planned platform is stored on its own, so a stop with a changed platform carries
        // both the actual depPlatform and the planned one.
        plannedDeparturePlatform = PlatformConverter.toPlatform(hciStop.plannedDepPlatform)
        departurePlatformIndex = hciStop.depIndexText?.let { HciValueParser.parseInt(it) } ?: -1
        departureTrackIndex = hciStop.depTrackText?.let { HciValueParser.parseInt(it) } ?: -1
        isDepartureCancelled = hciStop.depCancelled
        // Capacity is the foreground color of the icon found by depIconIndex in common.icoList,
        // converted by toColor; a missing icon or color leaves 0.
        departureCapacity = HciConverters.getListItemOrNull(
            common.icoList,
            hciStop.depIconIndex
        )?.foregroundColor?.let { HciConverters.toColor(it) } ?: 0
        isDepartureRealtime = hciStop.depRealtime
    }

    fun applyArrivalData() {
        isArrivalFlagged = isPartOfJourney
        isArrivalPlatformChanged = hciStop.arrPlatformChanged
        // A changed or missing planned platform falls back to the other platform value
        arrivalPlatform = PlatformConverter.toPlatform(
            if (isArrivalPlatformChanged || hciStop.plannedArrPlatform == null) hciStop.arrPlatform else hciStop.plannedArrPlatform
        )
        plannedArrivalPlatform = PlatformConverter.toPlatform(hciStop.plannedArrPlatform)
        arrivalPlatformIndex = hciStop.arrIndexText?.let { HciValueParser.parseInt(it) } ?: -1
        arrivalTrackIndex = hciStop.arrTrackText?.let { HciValueParser.parseInt(it) } ?: -1
        isArrivalCancelled = hciStop.arrCancelled
        // Same lookup as the departure capacity, using arrIconIndex; a missing icon or color
        // leaves 0.
        arrivalCapacity = HciConverters.getListItemOrNull(
            common.icoList,
            hciStop.arrIconIndex
        )?.foregroundColor?.let { HciConverters.toColor(it) } ?: 0
        isArrivalRealtime = hciStop.arrRealtime
    }

    /**
     * The positional arguments list the arrival value before the departure value in each pair, so
     * swapping them would silently mix up the two sides.
     */
    fun toStop(): Stop {
        return Stop(
            location,
            arrivalTrackIndex,
            departureTrackIndex,
            arrivalPlatformIndex,
            departurePlatformIndex,
            arrivalPlatform,
            departurePlatform,
            plannedArrivalPlatform,
            plannedDeparturePlatform,
            isArrivalPlatformChanged,
            isDeparturePlatformChanged,
            isArrivalFlagged,
            isDepartureFlagged,
            isArrivalCancelled,
            isDepartureCancelled,
            hasRealtime,
            arrivalCapacity,
            departureCapacity,
            isArrivalRealtime,
            isDepartureRealtime,
            messages
        )
    }

    companion object {
        @JvmStatic
        fun buildStop(
            journey: HciJourney,
            common: HciCommon,
            isArrivalRequest: Boolean
        ): Stop {
            // A journey without a stop throws IllegalStateException.
            val hciStop = journey.stop ?: error("Undefined journey stop")

            val stopBuilder = StopBuilder(
                hciStop = hciStop,
                common = common,
                isPartOfJourney = journey.isPartOfJourney
            )

            // Journey-level messages go after the stop's messages and are labeled with the product
            // name from common.prodList when journey.productIndex resolves; otherwise the label is
            // null.
            HciConverters.appendMessages(
                stopBuilder.messages,
                journey.messageList,
                stopBuilder.common,
                false,
                HciConverters.getListItemOrNull(
                    stopBuilder.common.prodList,
                    journey.productIndex
                )?.name,
                0
            )

            // Only one side is filled: an arrival request applies arrival data, and any other
            // request applies departure data.
            if (isArrivalRequest) {
                stopBuilder.applyArrivalData()
            } else {
                stopBuilder.applyDepartureData()
            }

            // Both flags are forced to false after the data is applied, so the depRealtime and
            // arrRealtime values set above never reach the Stop.
            stopBuilder.isDepartureRealtime = false
            stopBuilder.isArrivalRealtime = false

            return stopBuilder.toStop()
        }
    }
}
