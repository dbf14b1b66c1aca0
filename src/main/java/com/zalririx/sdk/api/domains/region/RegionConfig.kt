package com.zalririx.sdk.api.domains.region

import com.zalririx.sdk.api.domains.ImageMeta
import com.zalririx.sdk.api.domains.user.payment.PaymentProvider

/**
 * The RegionConfig contains the configuration of a region.
 *
 * @param id region identifier.
 * @param displayName region name.
 * @param description region description.
 * @param mainImage optional region image.
 * @param timeZone region time zone.
 * @param paymentProviders list of payment providers for this region.
 * @param userConfig user related configuration.
 * @param travelAuthorizationConfig travel authorization configuration for the region.
 * @param marketingConfig marketing configuration.
 * @param legalConfig information regarding legal requirements.
 * @param companions information regarding companions.
 * @param paymentSettings information regarding capabilities and defaults for payments.
 */
data class RegionConfig(
    val id: String,
    val displayName: String?,
    val description: String?,
    val mainImage: List<ImageMeta>?,
    val timeZone: String,
    @Deprecated("Use RegionConfig.paymentSettings instead")
    val paymentProviders: List<PaymentProvider>?,
    val userConfig: UserConfig?,
    val travelAuthorizationConfig: TravelAuthorizationConfig?,
    val marketingConfig: MarketingConfig?,
    val legalConfig: LegalConfig?,
    val companions: RegionCompanionsConfiguration?,
    val paymentSettings: PaymentSettings?,
)
