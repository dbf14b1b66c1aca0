/*
 * Maps a subscription payment method to the service that authorizes its payment; Dagger's Lazy
 * creates that service on the first get and reuses it afterwards.
 */
package com.miravex.rmv30.data.services.subscription

import com.miravex.rmv30.data.models.subscription.SubscriptionPaymentMethod
import com.miravex.rmv30.data.services.payment.AccountPaymentService
import dagger.Lazy
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class LazySubscriptionPaymentAuthorizationService @Inject constructor(
    private val lazyAccountPaymentService: Lazy<AccountPaymentService>
) {

    fun get(method: SubscriptionPaymentMethod): SubscriptionPaymentAuthorizationService {
        // This when is used as an expression, so it must cover every method, and adding a method
        // needs a branch here.
        return when (method) {
            SubscriptionPaymentMethod.NORMAL -> lazyAccountPaymentService.get()
        }
    }
}
