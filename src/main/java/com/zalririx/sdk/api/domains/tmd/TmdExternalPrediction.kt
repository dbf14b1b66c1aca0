package com.zalririx.sdk.api.domains.tmd

/**
 * Represents predictions from various external transportation detection systems.
 * This class aggregates transportation mode predictions from different sources.
 *
 * @property beaconPrediction Transportation mode prediction based on beacon data
 * @property osPrediction Transportation mode prediction from the operating system
 * @property internalMlPrediction Transportation mode prediction from the internal ML model
 */
data class TmdExternalPrediction(
    val beaconPrediction: TransportationMode,
    val osPrediction: TransportationMode,
    val internalMlPrediction: TransportationMode,
)
