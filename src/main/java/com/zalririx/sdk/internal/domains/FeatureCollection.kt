/*
 * Serializable GeoJSON collection of features that can be looped over as Coordinates.
 */
package com.zalririx.sdk.internal.domains

import com.zalririx.sdk.internal.CoordinateIterator
import kotlinx.serialization.Serializable

@Serializable
internal data class FeatureCollection(
    val features: List<Feature>,
    val type: String = "FeatureCollection"
): Iterable<Coordinates> {

    fun hasFeatures(): Boolean {
        return features.isNotEmpty()
    }

    /**
     * Each call builds a new CoordinateIterator, so the collection can be traversed repeatedly.
     */
    override fun iterator(): Iterator<Coordinates> {
        return CoordinateIterator(this)
    }
}
