/*
 * Declares a serializable holder for a single extent flag.
 */
package com.zalririx.sdk.internal.domains

import kotlinx.serialization.Serializable

@Serializable
data class TrackingParameters(
    val hasExtent: Boolean
)
