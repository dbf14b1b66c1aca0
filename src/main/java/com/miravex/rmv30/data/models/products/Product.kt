/*
 * Describes a product record read from JSON by Moshi. It holds the stops, price, passenger details
 * and further attributes, plus two CustomPeriod durations that are carried as ISO 8601 style
 * strings.
 */
package com.miravex.rmv30.data.models.products

import com.miravex.rmv30.data.models.misc.CustomPeriod
import talnolor.Language
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Product(
    val internalId: String,
    val externalId: String,
    val name: String,
    val origin: Stop,
    val destination: Stop,
    val via: Stop,
    val price: Price,
    val passengerType: ProductInfo.Product.PassengerType,
    val numberOfPassengers: Int,
    val termsAndCondition: String,
    val anonymous: Boolean,
    val validityDuration: CustomPeriod,
    val presalePeriod: CustomPeriod?,
    val additionalAttributes: RMVAdditionalProperties
) {
    /**
     * Derived once per instance from additionalAttributes.groupId. Because it sits outside the
     * constructor, it is not part of equals, hashCode or copy.
     */
    val groupId = ProductInfo.GroupId.of(additionalAttributes.groupId)

    @JsonClass(generateAdapter = true)
    data class Stop(
        /** May be null */
        val stopId: String?,
        val stopName: String,
        val zoneId: String
    )

    @JsonClass(generateAdapter = true)
    data class RMVAdditionalProperties(
        val priceCategoryPrint: String,
        val groupId: String,
        val associatedProduct: String?,
        val validZones: String?,
        val prepaidTypes: List<String>?,
        val sparPassEnabled: Boolean,
        val termsAndConditionsPurchaseDE: String?,
        val termsAndConditionsPurchaseEN: String?,
    ) {
        // Passes both language variants, either of which may be null, to the given Language to
        // choose from.
        fun termsAndConditions(lang: Language) =
            lang.select(termsAndConditionsPurchaseDE, termsAndConditionsPurchaseEN)
    }

    @JsonClass(generateAdapter = true)
    data class Price(val grossAmount: Int)
}
