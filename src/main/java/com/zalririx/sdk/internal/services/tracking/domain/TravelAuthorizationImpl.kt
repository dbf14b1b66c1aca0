/*
 * Adapts a deserialized TravelAuthorizationRestV3 to TravelAuthorizationInternal, with each getter
 * reading from restV3 on every access instead of keeping its own copy.
 */
package com.zalririx.sdk.internal.services.tracking.domain

import com.zalririx.sdk.api.services.tracking.domain.TravelAuthorizationMetadata
import kotlinx.serialization.Serializable

/**
 * Encoding and decoding go through TravelAuthorizationImplSerializer rather than a generated
 * serializer.
 */
@Serializable(with = TravelAuthorizationImplSerializer::class)
internal data class TravelAuthorizationImpl(val restV3 : TravelAuthorizationRestV3) :
TravelAuthorizationInternal {
  override val additionalInfo: Map<String, String?>
    get() = restV3.additionalInfo
  override val metadata: TravelAuthorizationMetadata
    get() = restV3.metadata
  override val travelToken: TravelTokenRestV3
    get() = restV3.travelToken
}
