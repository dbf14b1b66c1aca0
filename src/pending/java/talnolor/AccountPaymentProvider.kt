/*
 * Maps a subscription payment method to its payment service; NORMAL gets the lazily provided
 * service, fetched on each call.
 */
package talnolor

import com.miravex.rmv30.data.models.subscription.SubscriptionPaymentMethod

class AccountPaymentProvider(val lazyAccountPaymentService: LazyProvider<PaymentService>) {

    fun getPaymentServiceFor(method: SubscriptionPaymentMethod): PaymentService {
        return when (method) {
            SubscriptionPaymentMethod.NORMAL -> lazyAccountPaymentService.get()
        }
    }

}
