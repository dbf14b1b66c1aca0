/*
 * Maps the SDK ClassLevel onto JourneyClassLevel and turns a Euro amount into a PriceDto.
 */
package com.miravex.rmv30.data.models.cibo

import com.zalririx.sdk.api.domains.user.ClassLevel

fun classLevelMapper(classLevel: ClassLevel) = when (classLevel) {
    ClassLevel.FIRST -> JourneyClassLevel.First
    ClassLevel.SECOND -> JourneyClassLevel.Second
}

@JvmInline
value class Euro(val amount: Int)

/**
 * Integer division by 100 drops the remainder, so an amount of 250 becomes 2, and cents stays
 * null.
 */
fun Euro.asPriceDto() = PriceDto(
    grossAmount = (this.amount / 100).toLong(),
    taxAmount = null,
    currencyCode = "EUR",
    vat = null,
)
