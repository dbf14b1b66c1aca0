/*
 * Serializable V2 travel authorization of additional info, metadata and token, which migration
 * code converts to V3.
 */
package com.zalririx.sdk.internal.services.tracking.domain.legacy

import kotlinx.serialization.Serializable

@Serializable
internal data class TravelAuthorizationRestV2(
        val additionalInfo: TravelAuthorizationAdditionalInfoV2,
        val metadata: TravelAuthorizationMetadataRestV2,
        val travelToken: TravelTokenRestV2,
)
