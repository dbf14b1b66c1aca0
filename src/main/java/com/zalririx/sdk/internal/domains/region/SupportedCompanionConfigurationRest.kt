/*
 * Describes one supported companion setup as serializable data: its type, a companion limit, and
 * which traveller details each companion must give.
 */
package com.zalririx.sdk.internal.domains.region

import com.zalririx.sdk.internal.domains.ConfigRequirementRest
import kotlinx.serialization.Serializable

/**
 * The pass requirement is always present, while the birth date and name requirements may be null.
 */
@Serializable
internal data class SupportedCompanionConfigurationRest(
    val type: String,
    val maximumCompanions: Int,
    val passes: ConfigRequirementRest,
    val dateOfBirth: ConfigRequirementRest?,
    val firstName: ConfigRequirementRest?,
    val lastName: ConfigRequirementRest?,
)
