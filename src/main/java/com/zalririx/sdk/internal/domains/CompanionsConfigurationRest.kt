/*
 * Holds the decoded companions configuration, an overall companion limit plus per-type settings,
 * for CompanionsConfigurationRestConverter to map into the public model.
 */
package com.zalririx.sdk.internal.domains

import com.zalririx.sdk.internal.domains.region.SupportedCompanionConfigurationRest
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class CompanionsConfigurationRest(
    @SerialName("maximumCompanions")
    val maximumCompanions: Int,
    @SerialName("supportedCompanions")
    val supportedCompanions: List<SupportedCompanionConfigurationRest>
)
