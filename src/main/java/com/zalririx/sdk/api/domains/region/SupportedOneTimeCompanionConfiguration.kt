package com.zalririx.sdk.api.domains.region

/**
 *  Config options to add the supported one time companion
 *
 * @property type Identifier of the companion configuration
 * @property maximumCompanions Maximum number of companions which can be added
 * @property externalType External reference ID of the type
 * @property displayName Display name of the companion
 * @property displayDescription Display description of the companion (can be null)
 */
data class SupportedOneTimeCompanionConfiguration(
    val type: String,
    val maximumCompanions: Int,
    val externalType: String,
    val displayName: String,
    val displayDescription: String?,
)
