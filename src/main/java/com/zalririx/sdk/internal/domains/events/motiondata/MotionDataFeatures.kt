/*
 * Holds a versioned map of named motion feature values, serialized under "features", and built
 * from DataFeature lists by the companion factory.
 */
package com.zalririx.sdk.internal.domains.events.motiondata

import com.zalririx.sdk.internal.DataFeature
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("features")
class MotionDataFeatures(
    val version: String,
    val computedFeatures: Map<String, Float>,
) {
    /**
     * When feature names repeat, associate keeps the later value, so the map can hold fewer
     * entries than the list.
     */
    companion object {
        const val VERSION_CODE = "0.0.5"

        /** Builds the features map keyed by feature name, keeping the list's order. */
        fun fromDataFeatureList(dataFeatureList: List<DataFeature>): MotionDataFeatures =
            MotionDataFeatures(
                version = VERSION_CODE,
                computedFeatures = dataFeatureList.associate { it.name to it.value },
            )
    }
}
