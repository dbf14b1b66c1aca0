/*
 * Holds a travel authorization's metadata as serializable data, and its constructor properties
 * implement TravelAuthorizationMetadata directly.
 */
package com.zalririx.sdk.internal.services.tracking.domain

import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.api.services.tracking.domain.TravelAuthorizationMetadata
import com.zalririx.sdk.internal.InstantSerializer2
import kotlinx.serialization.Serializable

@Serializable
internal data class TravelAuthorizationMetadataRestV3(
  override val travelAuthorizationExternalId: String?,
  override val regionId: String,
  override val travelAuthorizationInspectionLanguage: String,
  override val validityDescription: String,
  override val validityDetails: String,
  @Serializable(with = InstantSerializer2::class) override val validFrom: Instant,
  @Serializable(with = InstantSerializer2::class) override val validUntil: Instant,
) : TravelAuthorizationMetadata
