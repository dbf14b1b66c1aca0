/*
 * Serializable marketing configuration whose mgmCampaignAmount is nullable, so readers must handle
 * a missing amount.
 */
package com.zalririx.sdk.internal.domains.region

import com.zalririx.sdk.internal.domains.AmountRest
import kotlinx.serialization.Serializable

@Serializable
internal data class MarketingConfigRest(val mgmCampaignAmount: AmountRest?)
