/*
 * Serializable data for one supported one-time companion kind, with its type, external type,
 * companion limit and display text.
 */
package com.zalririx.sdk.internal.domains.region

import kotlinx.serialization.Serializable

/**
 * Only displayDescription may be null.
 */
@Serializable
internal data class SupportedOneTimeCompanionConfigurationRest(
    val type: String,
    val externalType: String,
    val maximumCompanions: Int,
    val displayName: String,
    val displayDescription: String?,
)
