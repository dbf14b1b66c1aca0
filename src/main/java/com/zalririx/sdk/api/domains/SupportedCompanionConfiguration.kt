/*
 * One kind of companion a community supports, with what must be given for it.
 */
package com.zalririx.sdk.api.domains

sealed interface SupportedCompanionConfiguration {
    val maximumCompanions: Int
    val passes: ConfigRequirement

    interface Bike : SupportedCompanionConfiguration

    interface Dog : SupportedCompanionConfiguration

    interface Human : SupportedCompanionConfiguration {
        val dateOfBirth: ConfigRequirement
        val firstName: ConfigRequirement
        val lastName: ConfigRequirement
    }
}
