/*
 * Turns the configuration requirement of the wire form into the public one.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.ConfigRequirement
import com.zalririx.sdk.internal.domains.ConfigRequirementRest

internal object ConfigRequirementFactory {
    fun create(rest: ConfigRequirementRest): ConfigRequirement = when (rest) {
        ConfigRequirementRest.REQUIRED -> ConfigRequirement.REQUIRED
        ConfigRequirementRest.OPTIONAL -> ConfigRequirement.OPTIONAL
        ConfigRequirementRest.NOT_AVAILABLE -> ConfigRequirement.NOT_AVAILABLE
    }
}
