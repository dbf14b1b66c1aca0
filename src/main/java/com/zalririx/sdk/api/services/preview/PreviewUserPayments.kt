/*
 * Declares suspending operations on payment profiles and the payment methods inside them. Each
 * call returns an ApiResult that holds either the data or an error type specific to that call.
 * Creating, deleting and ordering methods all need a PaymentProfileId, so a profile has to be
 * fetched or created first to supply that id. Getting and setting the active profile share
 * ActivePaymentProfileError.
 */
package com.zalririx.sdk.api.services.preview

import com.zalririx.sdk.api.domains.user.payment.PaymentMethod
import com.zalririx.sdk.api.domains.user.payment.PaymentMethodDraft
import com.zalririx.sdk.api.domains.user.payment.PaymentMethodId
import com.zalririx.sdk.api.domains.user.payment.PaymentMethodsOrdering
import com.zalririx.sdk.api.domains.user.payment.PaymentProfile
import com.zalririx.sdk.api.domains.user.payment.PaymentProfileId
import com.zalririx.sdk.api.error.ActivePaymentProfileError
import com.zalririx.sdk.api.error.CreatePaymentMethodError
import com.zalririx.sdk.api.error.CreatePaymentProfileError
import com.zalririx.sdk.api.error.DeletePaymentMethodError
import com.zalririx.sdk.api.error.GetPaymentProfileError
import com.zalririx.sdk.api.error.GetPaymentProfilesError
import com.zalririx.sdk.api.error.OrderPaymentMethodError
import com.zalririx.sdk.api.services.ApiResult

import kotlin.Unit

interface PreviewUserPayments {
    suspend fun getActivePaymentProfile(): ApiResult<PaymentProfile, ActivePaymentProfileError>

    suspend fun setActivePaymentProfile(paymentProfileId: PaymentProfileId): ApiResult<PaymentProfile, ActivePaymentProfileError>

    /**
     * Returns a list of profiles, whereas the replacement returns a single active profile.
     */
    @Deprecated("use getActivePaymentProfile() instead")
    suspend fun getPaymentProfiles(): ApiResult<List<PaymentProfile>, GetPaymentProfilesError>

    suspend fun getPaymentProfile(): ApiResult<PaymentProfile, GetPaymentProfileError>

    suspend fun createPaymentProfile(): ApiResult<PaymentProfile, CreatePaymentProfileError>

    /**
     * This overload passes a name and a set of tags, while the overload above takes no arguments.
     */
    suspend fun createPaymentProfile(
        name: String,
        tags: Set<String>
    ): ApiResult<PaymentProfile, CreatePaymentProfileError>

    suspend fun createPaymentMethod(
        paymentProfileId: PaymentProfileId,
        paymentMethodDraft: PaymentMethodDraft
    ): ApiResult<PaymentMethod, CreatePaymentMethodError>

    /**
     * Success carries only Unit.
     */
    suspend fun deletePaymentMethod(
        paymentProfileId: PaymentProfileId,
        paymentMethodId: PaymentMethodId
    ): ApiResult<Unit, DeletePaymentMethodError>

    /**
     * Success yields a list of PaymentMethodId values, not full PaymentMethod objects.
     */
    suspend fun orderPaymentMethod(
        paymentProfileId: PaymentProfileId,
        paymentMethodsOrdering: PaymentMethodsOrdering
    ): ApiResult<List<PaymentMethodId>, OrderPaymentMethodError>
}
