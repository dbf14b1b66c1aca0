/*
 * Contract for a service that suspends until it can return the authorization result for a
 * subscription payment request, given the fragment it is called from.
 */
package com.miravex.rmv30.data.services.subscription

import androidx.fragment.app.Fragment
import com.miravex.rmv30.data.models.subscription.SubscriptionPaymentAuthorizationRequest
import com.miravex.rmv30.data.models.subscription.SubscriptionPaymentAuthorizationResponse

interface SubscriptionPaymentAuthorizationService {

    suspend fun requestSubscriptionPaymentAuthorization(
        fragment: Fragment,
        request: SubscriptionPaymentAuthorizationRequest
    ): SubscriptionPaymentAuthorizationResponse
}
