/*
 * Holds a region's companion limits, supported companion configurations and validation names, read
 * from serialized data.
 */
package com.zalririx.sdk.internal.domains.region

import kotlinx.serialization.Serializable

/**
 * The kotlinx.serialization plugin generates this class's serializer, so the property names are
 * also the serialized field names.
 */
@Serializable
internal data class RegionCompanionsConfigurationRest(
    val usesOneTimeCompanions: Boolean,
    val maximumCompanions: Int,
    val supportedCompanions: List<SupportedCompanionConfigurationRest>,
    val supportedOneTimeCompanions: List<SupportedOneTimeCompanionConfigurationRest>,
    val customValidations: List<String>
)
