/*
 * Joins the calls JourneyV3Ext makes on the CiBo SDK's journey values to the app's mappings: the class level as an
 * extension (`classLevel().classLevelMapper()`), and an SDK amount (`Money`, a scale of 4, 10000 to the euro) as the
 * app's PriceDto in cents, as the check-in screens read `grossAmount`.
 */
package com.miravex.rmv30.data.models.cibo

import com.zalririx.sdk.api.domains.Money
import com.zalririx.sdk.api.domains.user.ClassLevel

fun ClassLevel.classLevelMapper(): JourneyClassLevel = classLevelMapper(this)

fun Money.asPriceDto(): PriceDto = PriceDto(
    grossAmount = (value / 100).toLong(),
    taxAmount = null,
    currencyCode = "EUR",
    vat = null,
)
