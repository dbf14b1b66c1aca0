package com.zalririx.sdk.api.domains.tmd

/**
 * Represents a specific transportation mode detected by the system.
 *
 * @property name The name identifier of the detected transportation mode
 * @property confidence The confidence level of the prediction
 *
 * Default values:
 * - timestamp: Current system time in milliseconds
 *
 */

data class TransportationMode(
    val name: String,
    val confidence: Float,
    val timestamp: Long = System.currentTimeMillis(),
)
