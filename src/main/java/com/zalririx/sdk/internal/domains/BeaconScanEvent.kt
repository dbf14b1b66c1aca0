/*
 * Wraps one scan cycle's beacon sightings as a tracking event, passing source and timestamp
 * straight to the TrackingEvent constructor; firstBeacon is null when the list is empty.
 */
package com.zalririx.sdk.internal.domains

import com.zalririx.sdk.internal.BeaconSighting
import com.zalririx.sdk.internal.EventTimestamp
import com.zalririx.sdk.internal.domains.events.TrackingEvent
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Under polymorphic serialization, this event is tagged beaconScan instead of its class name.
 */
@Serializable
@SerialName("beaconScan")
internal class BeaconScanEvent(
    /**
     * @property beacons list of all beacon sightings recorded during the scanning cycle.
     */

    internal val beacons: List<BeaconSighting>,
    source: TrackingEventSource,
    timestamp: EventTimestamp
) : TrackingEvent(source, timestamp) {

    /**
     * @property firstBeacon handy accessor to retrieve the first sighting in the list
     */
    val firstBeacon: BeaconSighting?
        get() = beacons.firstOrNull()
}
