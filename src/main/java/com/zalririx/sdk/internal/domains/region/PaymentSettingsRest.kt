/*
 * Serializable payment settings that pair one default PaymentProvider with the list of providers,
 * both decoded as PaymentProvider values.
 */
package com.zalririx.sdk.internal.domains.region

import com.zalririx.sdk.api.domains.user.payment.PaymentProvider
import kotlinx.serialization.Serializable

@Serializable
internal data class PaymentSettingsRest(
    val defaultProvider: PaymentProvider,
    val providers: List<PaymentProvider>
)
