/*
 * Per-region companion rules: whether one-time companions apply, a maximum count, the supported
 * regular and one-time companion configurations, and custom validations as strings.
 */
package com.zalririx.sdk.api.domains.region

import com.zalririx.sdk.api.domains.SupportedCompanionConfiguration

data class RegionCompanionsConfiguration(
    val usesOneTimeCompanions: Boolean,
    val maximumCompanions: Int,
    val supportedCompanions: List<SupportedCompanionConfiguration>,
    val supportedOneTimeCompanions: List<SupportedOneTimeCompanionConfiguration>,
    val customValidations: List<String>,
)
