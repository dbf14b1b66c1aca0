package com.zalririx.sdk.internal.adapters.https.model

import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.api.services.tracking.domain.CommunityId
import com.zalririx.sdk.api.services.tracking.domain.TrackerId
import com.zalririx.sdk.internal.InstantSerializer
import com.zalririx.sdk.internal.domains.trackerclientoptions.TrackerClientOption
import com.zalririx.sdk.internal.services.tracking.domain.BeaconScanning
import com.zalririx.sdk.internal.services.tracking.domain.TrackerData
import com.zalririx.sdk.internal.services.tracking.domain.TravelAuthorizationsAndTravelersRest
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames

/**
 * JsonNames accepts the alternative keys communityId, travelAuthorisationsAndTravellers and owned
 * for the same properties. CommunityId is Contextual, so the Json instance needs a serializer for
 * it in its module, or decoding fails.
 */
@Serializable
internal data class TrackerDataRest(
    val id: String,
    @Contextual
    @JsonNames("communityId")
    val regionId: CommunityId,
    @Serializable(with = InstantSerializer::class)
    val checkedInAt: Instant,
    @Serializable(with = InstantSerializer::class)
    val checkedOutAt: Instant?,
    val checkInStationId: String,
    val checkInStationName: String,
    @JsonNames("travelAuthorisationsAndTravellers")
    val travelAuthorizationsAndTravelers: List<TravelAuthorizationsAndTravelersRest>,
    val clientOptions: Set<TrackerClientOption?>?,
    val beaconScanning: BeaconScanning?,
    @JsonNames("owned")
    val isOwned: Boolean,
    val externalData: Map<String, String>?
) {

    /**
     * The raw id is wrapped with TrackerId.create. clientOptions is cleaned into a non-null set
     * without nulls: a null set gives an empty set, and {A, null} gives {A}.
     */
    fun toDomain() = TrackerData(
        id = TrackerId.create(id),
        regionId = regionId,
        checkedInAt = checkedInAt,
        checkInStationId = checkInStationId,
        checkInStationName = checkInStationName,
        travelAuthorizationsAndTravelers = travelAuthorizationsAndTravelers,
        beaconScanning = beaconScanning,
        externalData = externalData,
        clientOptions = clientOptions?.filterNotNull()?.toSet() ?: setOf(),
        checkedOutAt = checkedOutAt,
    )
}
