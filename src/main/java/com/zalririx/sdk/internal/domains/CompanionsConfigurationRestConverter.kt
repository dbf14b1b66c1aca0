package com.zalririx.sdk.internal.domains

import com.zalririx.sdk.api.domains.CompanionsConfiguration
import com.zalririx.sdk.api.domains.ConfigRequirement
import com.zalririx.sdk.api.domains.SupportedCompanionConfiguration
import com.zalririx.sdk.internal.ConfigRequirementFactory
import com.zalririx.sdk.internal.domains.region.Bike
import com.zalririx.sdk.internal.domains.region.Dog
import com.zalririx.sdk.internal.domains.region.Human
import com.zalririx.sdk.internal.domains.region.SupportedCompanionConfigurationRest

internal object CompanionsConfigurationRestConverter {

    /**
     * Nothing is copied up front: every read of supportedCompanions reruns the mapping and builds
     * new companion objects.
     */
    fun toDomain(rest: CompanionsConfigurationRest): CompanionsConfiguration =
        object : CompanionsConfiguration {
            override val maximumCompanions: Int
                get() = rest.maximumCompanions

            // Companion types that cannot be mapped are left out
            override val supportedCompanions: List<SupportedCompanionConfiguration>
                get() = rest.supportedCompanions.mapNotNull { toDomain(it) }
        }

    fun toDomain(rest: SupportedCompanionConfigurationRest): SupportedCompanionConfiguration? {
        // Used for bike and dog; the when must cover every ConfigRequirementRest constant, so
        // adding a constant will not compile until it is mapped here.
        fun getConfigRequirement(configRequirement: ConfigRequirementRest): ConfigRequirement {
            return when (configRequirement) {
                ConfigRequirementRest.REQUIRED -> ConfigRequirement.REQUIRED
                ConfigRequirementRest.OPTIONAL -> ConfigRequirement.OPTIONAL
                ConfigRequirementRest.NOT_AVAILABLE -> ConfigRequirement.NOT_AVAILABLE
            }
        }
        // Matching is exact and case-sensitive, so for example "Bike" or an unknown type falls to
        // else and yields null.
        return when (rest.type) {
            "bike" -> {
                Bike(
                    rest.maximumCompanions,
                    getConfigRequirement(rest.passes),
                )
            }
            "dog" -> {
                Dog(
                    rest.maximumCompanions,
                    getConfigRequirement(rest.passes),
                )
            }
            "human" -> {
                // A human entry lacking any of these three settings is dropped instead of built.
                if (rest.dateOfBirth == null || rest.firstName == null || rest.lastName == null) {
                    return null
                }
                Human(
                    rest.maximumCompanions,
                    ConfigRequirementFactory.create(rest.passes),
                    ConfigRequirementFactory.create(rest.dateOfBirth),
                    ConfigRequirementFactory.create(rest.firstName),
                    ConfigRequirementFactory.create(rest.lastName)
                )
            }
            else -> null
        }
    }
}
