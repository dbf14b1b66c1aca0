/*
 * Models a serializable tracking event that carries one position fix and is tagged "position" when
 * serialized. Events are built from an Android Location through ofGpsProvider, which records the
 * provider that the verifier reports. normalize then returns a copy in which the provider is
 * replaced by the simulated flag. Latitude and longitude are read back from the GeoJSON point, and
 * distanceBetween compares two events by those coordinates.
 */
package com.zalririx.sdk.internal.domains.events

import android.location.Location
import com.zalririx.sdk.api.domains.GeoJsonPoint
import com.zalririx.sdk.internal.EventTimestamp
import com.zalririx.sdk.internal.LocationVerifier
import com.zalririx.sdk.internal.domains.LocationProvider
import com.zalririx.sdk.internal.domains.TrackingEventSource
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("position")
class PositionEvent : TrackingEvent {

    val position: GeoJsonPoint
    val provider: LocationProvider?
    val accuracy: Float
    val altitude: Double?
    val altitudeAccuracy: Float?
    val simulated: Boolean?
    val producedByAccessory: Boolean?

    constructor(
        position: GeoJsonPoint,
        provider: LocationProvider?,
        accuracy: Float,
        altitude: Double?,
        altitudeAccuracy: Float?,
        timestamp: EventTimestamp
    ) : super(TrackingEventSource.APP, timestamp) {
        this.position = position
        this.provider = provider
        this.accuracy = accuracy
        this.altitude = altitude
        this.altitudeAccuracy = altitudeAccuracy
        // Events made through this constructor always have the app as source and leave simulated
        // and producedByAccessory null; only the copy constructor sets them.
        this.simulated = null
        this.producedByAccessory = null
    }

    /**
     * GeoJSON stores coordinates as [longitude, latitude], which matches the GeoJsonPoint.create
     * call in ofGpsProvider, so latitude is at index 1.
     */
    val latitude: Double
        get() = position.coordinates()[1]

    val longitude: Double
        get() = position.coordinates()[0]

    fun distanceBetween(endPoint: PositionEvent): Float {
        // Location.distanceBetween writes the distance in meters into result[0]; one slot is
        // enough because only that value is read.
        val result = FloatArray(1)
        Location.distanceBetween(
            this.latitude,
            this.longitude,
            endPoint.latitude,
            endPoint.longitude,
            result
        )
        return result[0]
    }

    /**
     * Copies the event with the provider cleared, the mock state moved into [simulated]
     * and [producedByAccessory] set to false.
     */
    constructor(event: PositionEvent) :
        super(event.source, event.timestamp, event.clockSource, event.deviceTimestamp) {
        this.position = event.position
        this.accuracy = event.accuracy
        this.altitude = event.altitude
        this.altitudeAccuracy = event.altitudeAccuracy
        this.provider = null
        this.simulated = event.provider == LocationProvider.MOCK
        this.producedByAccessory = false
    }

    fun isLocationMocked(): Boolean {
        return this.provider == LocationProvider.MOCK
    }

    companion object {
        @JvmStatic
        fun ofGpsProvider(
            location: Location,
            timestamp: EventTimestamp,
            locationVerifier: LocationVerifier
        ) = PositionEvent(
            GeoJsonPoint.create(
                location.longitude,
                location.latitude
            ),
            locationVerifier.providerOf(location),
            location.accuracy,
            location.altitude,
            location.verticalAccuracyMeters,
            timestamp
        )
    }

    /**
     * For a MOCK event the copy has provider null and simulated true, so isLocationMocked on the
     * copy returns false.
     */
    fun normalize(): PositionEvent {
        return PositionEvent(this)
    }
}
