/*
 * Declares per-community settings for profile fields, receipts, class level, fare type, finance
 * email and a campaign amount. Each setting is either required, optional or unavailable, or is
 * selectable versus fixed to one value. showClassLevel gives a plain flag alongside these enums.
 */
package com.zalririx.sdk.api.domains

interface CommunityConfig {
    @Deprecated(
        "Use RegionConfig.companions instead, that also contains configuration for one-time companions",
        ReplaceWith("RegionConfig.companions")
    )
    fun companions(): CompanionsConfiguration
    fun firstName(): ConfigRequirement
    fun lastName(): ConfigRequirement
    fun dateOfBirth(): ConfigRequirement
    fun dailyReceipt(): DailyReceiptConfigRequirement
    fun classLevel(): ClassLevelConfigRequirement
    fun fareType(): FareTypeConfigRequirement
    fun financeEmail(): ConfigRequirement
    fun mgmCampaignAmount(): MgmCampaignAmount?
    fun showClassLevel(): Boolean
}
