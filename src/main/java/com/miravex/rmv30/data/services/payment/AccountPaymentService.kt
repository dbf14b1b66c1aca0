/*
 * Completes account payments and normal subscription authorizations without any user interaction:
 * both methods check the request's method and return a fixed Account result, and the fragment
 * argument goes unused. As a singleton, one instance serves both the PaymentService and
 * SubscriptionPaymentAuthorizationService roles.
 */
package com.miravex.rmv30.data.services.payment

import androidx.fragment.app.Fragment

import com.miravex.rmv30.data.models.PaymentMethod
import com.miravex.rmv30.data.models.PaymentRequest
import com.miravex.rmv30.data.models.PaymentServiceResult
import com.miravex.rmv30.data.models.subscription.SubscriptionPaymentAuthorizationRequest
import com.miravex.rmv30.data.models.subscription.SubscriptionPaymentAuthorizationResponse
import com.miravex.rmv30.data.models.subscription.SubscriptionPaymentMethod
import com.miravex.rmv30.data.services.subscription.SubscriptionPaymentAuthorizationService

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class AccountPaymentService @Inject constructor() : PaymentService, SubscriptionPaymentAuthorizationService {
    override suspend fun requestPayment(fragment: Fragment, request: PaymentRequest): PaymentServiceResult {
        // Throws IllegalArgumentException if a request for another method, such as PAYPAL, was
        // routed here.
        require(request.method == PaymentMethod.ACCOUNT)

        return PaymentServiceResult.Account
    }

    override suspend fun requestSubscriptionPaymentAuthorization(
        fragment: Fragment,
        request: SubscriptionPaymentAuthorizationRequest
    ): SubscriptionPaymentAuthorizationResponse {
        // Only NORMAL subscriptions are accepted; any other method throws before a response is
        // built.
        require(request.method == SubscriptionPaymentMethod.NORMAL)

        return SubscriptionPaymentAuthorizationResponse.Account
    }
}
