/*
 * Exposes a decoded community configuration through the CommunityConfig interface. The
 * serializable class keeps the raw wire enums, and each accessor maps its field to the matching
 * api-domain enum on every call. Each mapping is an exhaustive when with no else branch, so adding
 * a REST constant stops compilation until a branch is added. Companion settings go through
 * CompanionsConfigurationRestConverter, and the two nullable fields are either passed through or
 * given a default.
 */
package com.zalririx.sdk.internal.domains

import com.zalririx.sdk.api.domains.ClassLevelConfigRequirement
import com.zalririx.sdk.api.domains.CommunityConfig
import com.zalririx.sdk.api.domains.CompanionsConfiguration
import com.zalririx.sdk.api.domains.ConfigRequirement
import com.zalririx.sdk.api.domains.DailyReceiptConfigRequirement
import com.zalririx.sdk.api.domains.FareTypeConfigRequirement
import com.zalririx.sdk.api.domains.MgmCampaignAmount
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The companions property is read from the key "companionsConfig". The non-null properties have no
 * default values, so decoding fails when any of their keys is missing.
 */
@Serializable
internal data class CommunityConfigRest(
    val firstName: ConfigRequirementRest,
    val lastName: ConfigRequirementRest,
    val dateOfBirth: ConfigRequirementRest,
    val financeEmail: ConfigRequirementRest,
    val dailyReceipt: DailyReceiptConfigRequirementRest,
    val fareType: FareTypeConfigRequirementRest,
    val classLevel: ClassLevelConfigRequirementRest,
    val mgmCampaignAmount: MgmCampaignAmount?,
    val showClassLevel: Boolean?,
    @SerialName("companionsConfig")
    val companions: CompanionsConfigurationRest
) : CommunityConfig {

    override fun dailyReceipt(): DailyReceiptConfigRequirement {
        // Each REST constant maps to the domain constant with the same name, so FIXED_ENABLED
        // stays FIXED_ENABLED and no value is dropped or merged.
        return when (dailyReceipt) {
            DailyReceiptConfigRequirementRest.AVAILABLE -> DailyReceiptConfigRequirement.AVAILABLE
            DailyReceiptConfigRequirementRest.FIXED_ENABLED -> DailyReceiptConfigRequirement.FIXED_ENABLED
            DailyReceiptConfigRequirementRest.FIXED_DISABLED -> DailyReceiptConfigRequirement.FIXED_DISABLED
        }
    }

    /**
     * firstName, financeEmail and dateOfBirth repeat this same three-way mapping, so a change to
     * ConfigRequirementRest must be applied in all four accessors.
     */
    override fun lastName(): ConfigRequirement {
        return when (lastName) {
            ConfigRequirementRest.REQUIRED -> ConfigRequirement.REQUIRED
            ConfigRequirementRest.OPTIONAL -> ConfigRequirement.OPTIONAL
            ConfigRequirementRest.NOT_AVAILABLE -> ConfigRequirement.NOT_AVAILABLE
        }
    }

    override fun firstName(): ConfigRequirement {
        return when (firstName) {
            ConfigRequirementRest.REQUIRED -> ConfigRequirement.REQUIRED
            ConfigRequirementRest.OPTIONAL -> ConfigRequirement.OPTIONAL
            ConfigRequirementRest.NOT_AVAILABLE -> ConfigRequirement.NOT_AVAILABLE
        }
    }

    override fun financeEmail(): ConfigRequirement {
        return when (financeEmail) {
            ConfigRequirementRest.REQUIRED -> ConfigRequirement.REQUIRED
            ConfigRequirementRest.OPTIONAL -> ConfigRequirement.OPTIONAL
            ConfigRequirementRest.NOT_AVAILABLE -> ConfigRequirement.NOT_AVAILABLE
        }
    }

    /**
     * This is a name-for-name mapping, so FIXED_FIRST in the payload yields
     * ClassLevelConfigRequirement.FIXED_FIRST.
     */
    override fun classLevel(): ClassLevelConfigRequirement {
        return when (classLevel) {
            ClassLevelConfigRequirementRest.AVAILABLE -> ClassLevelConfigRequirement.AVAILABLE
            ClassLevelConfigRequirementRest.FIXED_FIRST -> ClassLevelConfigRequirement.FIXED_FIRST
            ClassLevelConfigRequirementRest.FIXED_SECOND -> ClassLevelConfigRequirement.FIXED_SECOND
        }
    }

    override fun dateOfBirth(): ConfigRequirement {
        return when (dateOfBirth) {
            ConfigRequirementRest.REQUIRED -> ConfigRequirement.REQUIRED
            ConfigRequirementRest.OPTIONAL -> ConfigRequirement.OPTIONAL
            ConfigRequirementRest.NOT_AVAILABLE -> ConfigRequirement.NOT_AVAILABLE
        }
    }

    /**
     * The mapping is one to one in the same way, so a payload of FIXED_HALF returns
     * FareTypeConfigRequirement.FIXED_HALF.
     */
    override fun fareType(): FareTypeConfigRequirement {
        return when (fareType) {
            FareTypeConfigRequirementRest.AVAILABLE -> FareTypeConfigRequirement.AVAILABLE
            FareTypeConfigRequirementRest.FIXED_FULL -> FareTypeConfigRequirement.FIXED_FULL
            FareTypeConfigRequirementRest.FIXED_HALF -> FareTypeConfigRequirement.FIXED_HALF
        }
    }

    /**
     * The decoded value is returned unchanged, and it is null whenever decoding produced null.
     */
    override fun mgmCampaignAmount(): MgmCampaignAmount? {
        return this.mgmCampaignAmount
    }

    // Class level is shown unless the backend explicitly says otherwise
    override fun showClassLevel(): Boolean {
        // A null value gives true, while an explicit false stays false.
        return showClassLevel ?: true
    }

    override fun companions(): CompanionsConfiguration {
        // The conversion runs again on each call because its result is not stored.
        return CompanionsConfigurationRestConverter.toDomain(companions)
    }
}
