/*
 * Latitude and longitude pair; CoordinatesSerializer, not generated code, defines its serialized
 * form.
 */
package com.zalririx.sdk.internal.domains

import com.zalririx.sdk.internal.CoordinatesSerializer
import kotlinx.serialization.Serializable

@Serializable(with = CoordinatesSerializer::class)
data class Coordinates(
  val latitude: Double,
  val longitude: Double
)
