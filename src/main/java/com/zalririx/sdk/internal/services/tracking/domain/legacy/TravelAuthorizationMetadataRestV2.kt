/*
 * Version-2 wire form of a travel authorization's metadata.
 */
package com.zalririx.sdk.internal.services.tracking.domain.legacy

import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.internal.InstantSerializer2
import kotlinx.serialization.Serializable

/**
 * No property has a default, so each non-null key must be present when decoding. validFrom and
 * validUntil go through InstantSerializer2, and a communityId key is what selects this version-2
 * form for migration.
 */
@Serializable
internal data class TravelAuthorizationMetadataRestV2(
    val travelAuthorisationExternalId: String?,
    val communityId: String,
    val language: String,
    val validityDescription: String,
    val validityDetails: String,
    @Serializable(with = InstantSerializer2::class) val validFrom: Instant,
    @Serializable(with = InstantSerializer2::class) val validUntil: Instant,
)
