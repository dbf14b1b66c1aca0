/*
 * Walks all coordinates of a feature collection: feature by feature, ring by ring.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.internal.domains.Coordinates
import com.zalririx.sdk.internal.domains.FeatureCollection

internal class CoordinateIterator(featureCollection: FeatureCollection) : Iterator<Coordinates> {
    private val coordinates: Iterator<Coordinates> = featureCollection.features
        .asSequence()
        .flatMap { feature -> feature.geometry.ringList.orEmpty().asSequence() }
        .flatMap { ring -> ring.asSequence() }
        .iterator()

    override fun hasNext(): Boolean = coordinates.hasNext()

    override fun next(): Coordinates = coordinates.next()
}
