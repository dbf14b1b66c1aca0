/*
 * Serializable travel authorization whose additional info, metadata and travel token satisfy
 * TravelAuthorizationInternal; additional info values may be null.
 */
package com.zalririx.sdk.internal.services.tracking.domain

import kotlinx.serialization.Serializable

@Serializable
internal data class TravelAuthorizationRestV3(
    override val additionalInfo: Map<String, String?>,
    override val metadata: TravelAuthorizationMetadataRestV3,
    override val travelToken: TravelTokenRestV3,
) : TravelAuthorizationInternal
