/*
 * Converts a domain check-in station source into a REST payload that kotlinx.serialization encodes
 * polymorphically, marking each variant with its serial name and writing timestamps through
 * InstantSerializer2.
 */
package com.zalririx.sdk.internal.adapters.https.model

import com.zalririx.sdk.api.domains.GeoJsonPoint
import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.internal.InstantSerializer2
import com.zalririx.sdk.internal.domains.CheckInStationSource
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal sealed class CheckInStationSourceRest {
    companion object {
        /**
         * Beacon sources are flattened, so the nested beacon's uuid, major and minor become
         * top-level fields; position sources keep their position and accuracy as given.
         */
        fun fromDomain(domain: CheckInStationSource): CheckInStationSourceRest = when (domain) {
            is CheckInStationSource.Beacon -> Beacon(
                domain.timestamp,
                domain.beacon.uuid,
                domain.beacon.major,
                domain.beacon.minor
            )
            is CheckInStationSource.Position -> Position(domain.timestamp, domain.position, domain.accuracy)
        }
    }

    /**
     * Encoded with the discriminator value "beacon".
     */
    @Serializable
    @SerialName("beacon")
    data class Beacon(
        @Serializable(InstantSerializer2::class)
        val timestamp: Instant,
        val uuid: String,
        val major: Int,
        val minor: Int
    ) : CheckInStationSourceRest()

    /**
     * Encoded with the discriminator value "position"; accuracy is passed through without any
     * range check.
     */
    @Serializable
    @SerialName("position")
    data class Position(
        @Serializable(InstantSerializer2::class)
        val timestamp: Instant,
        val position: GeoJsonPoint,
        val accuracy: Float
    ) : CheckInStationSourceRest()
}
