/*
 * Models the region configuration as a kotlinx.serialization data class, with the payment, user,
 * travel authorization, marketing, legal and companions sections held as their own serializable
 * types.
 */
package com.zalririx.sdk.internal.domains.region

import com.zalririx.sdk.internal.TravelAuthorizationConfigRest
import com.zalririx.sdk.internal.domains.ImageMetaRest
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only id and timeZone must be non-null, and SerialName maps the settings keys onto properties
 * with other names, such as userSettings onto userConfig.
 */
@Serializable
internal data class RegionConfigRest(
    val id: String,
    val displayName: String?,
    val description: String?,
    val paymentSettings: PaymentSettingsRest?,
    val timeZone: String,
    val mainImage: List<ImageMetaRest>?,
    @SerialName("userSettings") val userConfig: UserConfigRest?,
    @SerialName("travelAuthorizationSettings") val travelAuthorizationConfig: TravelAuthorizationConfigRest?,
    @SerialName("marketingSettings") val marketingConfig: MarketingConfigRest?,
    @SerialName("legalSettings") val legalConfig: LegalConfigRest?,
    @SerialName("companionsSettings") val companions: RegionCompanionsConfigurationRest?,
)
