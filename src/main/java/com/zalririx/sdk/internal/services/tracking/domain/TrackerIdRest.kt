/*
 * Wraps a tracker identifier string as a serializable TrackerId.
 */
package com.zalririx.sdk.internal.services.tracking.domain

import com.zalririx.sdk.api.services.tracking.domain.TrackerId
import kotlinx.serialization.Serializable

@Serializable
internal data class TrackerIdRest (val value: String) : TrackerId {
  override fun value() = value

  init {
    // Construction fails with IllegalArgumentException on an empty string, including during
    // deserialization.
    require(value.isNotEmpty()) { "Argument can't be empty" }
  }
}
