/*
 * Declares the payment-profile and payment-method operations on the user. Each takes a dispatcher
 * whose type argument fixes the payload and whose extra methods name the specific failures.
 * Profiles are listed, created or made active, and the methods inside a profile, addressed by
 * PaymentProfileId, are created, deleted or reordered.
 */
package com.zalririx.sdk.api.services

import com.zalririx.sdk.api.domains.user.payment.PaymentMethod
import com.zalririx.sdk.api.domains.user.payment.PaymentMethodDraft
import com.zalririx.sdk.api.domains.user.payment.PaymentMethodId
import com.zalririx.sdk.api.domains.user.payment.PaymentMethodsOrdering
import com.zalririx.sdk.api.domains.user.payment.PaymentProfile
import com.zalririx.sdk.api.domains.user.payment.PaymentProfileId
import com.zalririx.sdk.api.services.preview.PreviewUserPayments
import com.zalririx.sdk.api.utils.Dispatcher
import com.zalririx.sdk.api.utils.DispatcherWithAuthedApiCall

interface UserPayments : PreviewUserPayments {
    fun getPaymentProfiles(dispatcher: GetPaymentProfilesDispatcher)
    /**
     * getActivePaymentProfile and setActivePaymentProfile share ActivePaymentProfileDispatcher, so
     * both deliver a PaymentProfile.
     */
    fun getActivePaymentProfile(dispatcher: ActivePaymentProfileDispatcher)
    fun setActivePaymentProfile(
        paymentProfileId: PaymentProfileId,
        dispatcher: ActivePaymentProfileDispatcher,
    )

    /**
     * Deprecated in favor of getActivePaymentProfile, which reports through
     * ActivePaymentProfileDispatcher rather than GetPaymentProfileDispatcher.
     */
    @Deprecated("use getActivePaymentProfile() instead")
    fun getPaymentProfile(dispatcher: GetPaymentProfileDispatcher)
    fun createPaymentProfile(dispatcher: CreatePaymentProfileDispatcher)

    /**
     * Overload that also passes a name and a set of tags; both overloads report to
     * CreatePaymentProfileDispatcher.
     */
    fun createPaymentProfile(
        name: String,
        tags: Set<String>,
        dispatcher: CreatePaymentProfileDispatcher,
    )

    fun deletePaymentMethod(
        paymentProfileId: PaymentProfileId,
        paymentMethodId: PaymentMethodId,
        deletePaymentMethodDispatcher: DeletePaymentMethodDispatcher,
    )

    fun createPaymentMethod(
        paymentProfileId: PaymentProfileId,
        paymentMethodDraft: PaymentMethodDraft,
        dispatcher: CreatePaymentMethodDispatcher,
    )

    fun orderPaymentMethod(
        paymentProfileId: PaymentProfileId,
        paymentMethodsOrdering: PaymentMethodsOrdering,
        dispatcher: OrderPaymentMethodDispatcher,
    )

    interface ActivePaymentProfileDispatcher :
        DispatcherWithAuthedApiCall<PaymentProfile>,
        Dispatcher.NotFound

    /**
     * A successful reorder delivers a List of PaymentMethodId, and a missing method and a missing
     * profile each have their own callback.
     */
    interface OrderPaymentMethodDispatcher :
        DispatcherWithAuthedApiCall<List<PaymentMethodId>>,
        Dispatcher.NotFound {
        fun onPaymentMethodNotFound()
        fun onPaymentProfileDoesNotExist()
    }

    interface CreatePaymentMethodDispatcher :
        DispatcherWithAuthedApiCall<PaymentMethod>,
        Dispatcher.NotFound {
        fun onPaymentMethodRejected()
    }

    /**
     * Deletion has two dedicated refusal callbacks: the method is used by unsettled transactions,
     * or the user has an active tracker.
     */
    interface DeletePaymentMethodDispatcher :
        DispatcherWithAuthedApiCall<Unit>,
        Dispatcher.NotFound {
        fun onUsedByUnsettledTransactions()
        fun onUserHasActiveTracker()
    }

    /**
     * The only dispatcher here without Dispatcher.NotFound, and onAlreadyExists is its one extra
     * outcome.
     */
    interface CreatePaymentProfileDispatcher :
        DispatcherWithAuthedApiCall<PaymentProfile> {
        fun onAlreadyExists()
    }

    interface GetPaymentProfileDispatcher :
        DispatcherWithAuthedApiCall<PaymentProfile>,
        Dispatcher.NotFound

    interface GetPaymentProfilesDispatcher :
        DispatcherWithAuthedApiCall<List<PaymentProfile>>,
        Dispatcher.NotFound

}
