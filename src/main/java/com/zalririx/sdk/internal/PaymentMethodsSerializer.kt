/*
 * The payment methods of a payment profile, by kind.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.user.payment.PaymentMethod

internal object PaymentMethodsSerializer : PolymorphicListSerializer<PaymentMethod>(PaymentMethod::class)
