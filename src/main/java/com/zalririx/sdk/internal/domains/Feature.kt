/*
 * Serializable GeoJSON feature holding one polygon geometry; type defaults to "Feature".
 */
package com.zalririx.sdk.internal.domains

import kotlinx.serialization.Serializable

@Serializable
internal data class Feature(
    val geometry: Polygon,
    val type: String = "Feature"
)
