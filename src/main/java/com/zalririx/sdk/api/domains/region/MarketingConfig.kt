/*
 * Per-region marketing setting whose mgmCampaignAmount is nullable, so a region may carry no
 * amount.
 */
package com.zalririx.sdk.api.domains.region

import com.zalririx.sdk.api.domains.Amount

data class MarketingConfig(
    val mgmCampaignAmount: Amount?,
)
