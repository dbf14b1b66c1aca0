/*
 * Turns the wire form of a region's configuration into the public RegionConfig.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.Amount
import com.zalririx.sdk.api.domains.ClassLevelConfigRequirement
import com.zalririx.sdk.api.domains.DailyReceiptConfigRequirement
import com.zalririx.sdk.api.domains.FareTypeConfigRequirement
import com.zalririx.sdk.api.domains.ImageFormat
import com.zalririx.sdk.api.domains.ImageMeta
import com.zalririx.sdk.api.domains.region.AppRatingPromptConfig
import com.zalririx.sdk.api.domains.region.LegalConfig
import com.zalririx.sdk.api.domains.region.MarketingConfig
import com.zalririx.sdk.api.domains.region.PaymentSettings
import com.zalririx.sdk.api.domains.region.RegionCompanionsConfiguration
import com.zalririx.sdk.api.domains.region.RegionConfig
import com.zalririx.sdk.api.domains.region.SupportedOneTimeCompanionConfiguration
import com.zalririx.sdk.api.domains.region.TravelAuthorizationConfig
import com.zalririx.sdk.api.domains.region.UserConfig
import com.zalririx.sdk.internal.domains.CompanionsConfigurationRestConverter
import com.zalririx.sdk.internal.domains.ImageMetaRest
import com.zalririx.sdk.internal.domains.region.RegionConfigRest

internal object RegionConfigConverter {
    /**
     * Copies field by field, and each nullable section stays null when the wire form lacks it.
     * paymentSettings feeds two fields: paymentProviders gets its providers alone and
     * paymentSettings gets the whole. mainImage goes through the private overload at the end of
     * this object.
     */
    fun toDomain(rest: RegionConfigRest): RegionConfig = RegionConfig(
        id = rest.id,
        displayName = rest.displayName,
        description = rest.description,
        mainImage = rest.mainImage?.map(::toDomain),
        timeZone = rest.timeZone,
        paymentProviders = rest.paymentSettings?.providers,
        userConfig = rest.userConfig?.let {
            // The four personal fields go through ConfigRequirementFactory, while dailyReceipt is
            // matched to the domain enum by constant name; valueOf throws IllegalArgumentException
            // for a name the domain enum lacks, and that fails the whole conversion.
            UserConfig(
                firstName = ConfigRequirementFactory.create(it.firstName),
                lastName = ConfigRequirementFactory.create(it.lastName),
                dateOfBirth = ConfigRequirementFactory.create(it.dateOfBirth),
                financeEmail = ConfigRequirementFactory.create(it.financeEmail),
                dailyReceipt = DailyReceiptConfigRequirement.valueOf(it.dailyReceipt.name),
                appRatingPromptConfig = it.appRatingPromptConfig?.let { prompt ->
                    AppRatingPromptConfig(prompt.showAppRatingPrompt, prompt.requiredNumberOfJourneys)
                },
            )
        },
        travelAuthorizationConfig = rest.travelAuthorizationConfig?.let {
            // Fare type and class level are matched by enum constant name in the same way, so each
            // wire enum and its domain enum must share their constant names.
            TravelAuthorizationConfig(
                fareType = FareTypeConfigRequirement.valueOf(it.fareType.name),
                classLevel = ClassLevelConfigRequirement.valueOf(it.classLevel.name),
                showClassLevel = it.showClassLevel,
            )
        },
        marketingConfig = rest.marketingConfig?.let {
            // A marketing config with no campaign amount still becomes a MarketingConfig, holding
            // null.
            MarketingConfig(it.mgmCampaignAmount?.let { amount -> Amount(amount.value, amount.currency) })
        },
        legalConfig = rest.legalConfig?.let { LegalConfig(it.showRevokeConsentDeclaration) },
        companions = rest.companions?.let {
            // mapNotNull drops any supported companion for which the converter returns null, so
            // the domain list can be shorter than the wire list; one-time companions are copied
            // one to one.
            RegionCompanionsConfiguration(
                usesOneTimeCompanions = it.usesOneTimeCompanions,
                maximumCompanions = it.maximumCompanions,
                supportedCompanions = it.supportedCompanions.mapNotNull(CompanionsConfigurationRestConverter::toDomain),
                supportedOneTimeCompanions = it.supportedOneTimeCompanions.map { oneTime ->
                    SupportedOneTimeCompanionConfiguration(
                        type = oneTime.type,
                        maximumCompanions = oneTime.maximumCompanions,
                        externalType = oneTime.externalType,
                        displayName = oneTime.displayName,
                        displayDescription = oneTime.displayDescription,
                    )
                },
                customValidations = it.customValidations,
            )
        },
        paymentSettings = rest.paymentSettings?.let { PaymentSettings(it.defaultProvider, it.providers) },
    )

    /**
     * The image format is matched by constant name, as the enums above are, and the url passes
     * through unchanged.
     */
    private fun toDomain(rest: ImageMetaRest) = ImageMeta(ImageFormat.valueOf(rest.imageFormat.name), rest.url)
}
