/*
 * A serializable polygon whose JSON "coordinates" field holds an optional list of rings, each a
 * list of coordinates.
 */
package com.zalririx.sdk.internal.domains

import com.zalririx.sdk.internal.CoordinatesSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class Polygon(
    @SerialName("coordinates") val ringList: List<List<@Serializable(with = CoordinatesSerializer::class) Coordinates>>?,
    val type: String = "Polygon"
)
