/*
 * A list of payment method types; types this SDK does not know are left out.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.user.payment.PaymentMethodType
import kotlin.reflect.typeOf
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.jsonArray

internal object PaymentMethodTypeListSerializer :
    JsonElementSerializer<List<PaymentMethodType>>("com.zalririx.sdk.PaymentMethodTypes") {
    override fun toJson(value: List<PaymentMethodType>): JsonElement =
        JsonArray(value.map { ReflectiveJson.toJson(it, typeOf<PaymentMethodType>()) })

    override fun fromJson(element: JsonElement): List<PaymentMethodType> =
        element.jsonArray.mapNotNull { ReflectiveJson.fromJson(it, typeOf<PaymentMethodType?>()) as PaymentMethodType? }
}

/**
 * The name some provider models use for the same serializer.
 */
internal typealias PaymentMethodTypeSerializers = PaymentMethodTypeListSerializer
