/*
 * A sealed hierarchy, so a when over it can be exhaustive; Account is a stateless singleton case.
 */
package com.miravex.rmv30.data.models.subscription

sealed class SubscriptionPaymentAuthorizationResponse {
    data object Account : SubscriptionPaymentAuthorizationResponse() {
        override fun toString(): String {
            return "Account"
        }
    }
}
