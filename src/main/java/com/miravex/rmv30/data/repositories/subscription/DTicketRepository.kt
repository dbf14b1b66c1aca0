/*
 * Narrows SubscriptionRepository to SubscriptionType.DEUTSCHLAND_TICKET and remembers the latest
 * successful subscribe. That lets the UI show a success message exactly once. Because the class is
 * a singleton, every caller shares that remembered subscription.
 */
package com.miravex.rmv30.data.repositories.subscription

import com.miravex.rmv30.data.models.ErrorResponse
import com.miravex.rmv30.data.models.subscription.Subscription
import com.miravex.rmv30.data.models.subscription.SubscriptionPaymentAuthorizationRequest
import com.miravex.rmv30.data.models.subscription.SubscriptionPaymentAuthorizationResponse
import com.miravex.rmv30.data.models.subscription.SubscriptionType
import com.miravex.rmv30.legacy.design.R
import com.miravex.rmv30.util.StringProvider
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class DTicketRepository @Inject constructor(
    private val subscriptionRepository: SubscriptionRepository,
    private val stringProvider: StringProvider
) {
    /**
     * Held in memory only. It is set by a successful subscribe and cleared by
     * handleLastSubscription.
     */
    private var lastSubscription: Subscription? = null

    @Throws(ErrorResponse.ErrorResponseException::class)
    suspend fun subscribe(request: SubscriptionPaymentAuthorizationRequest, authorization: SubscriptionPaymentAuthorizationResponse): Subscription {
        // If subscribe throws, the also block does not run and lastSubscription keeps its previous
        // value.
        return subscriptionRepository.subscribe(SubscriptionType.DEUTSCHLAND_TICKET, request, authorization)
            .also {
                lastSubscription = it
            }
    }

    suspend fun subscription(id: Long, fetch: Boolean = false) = subscriptionRepository.subscription(SubscriptionType.DEUTSCHLAND_TICKET, id, fetch)

    suspend fun cancel(id: Long) = subscriptionRepository.cancel(SubscriptionType.DEUTSCHLAND_TICKET, id)

    /**
     * Calls block at most once per successful subscribe, passing the header and then the paragraph
     * string. Does nothing while lastSubscription is null.
     */
    fun handleLastSubscription(block: (String, String) -> Unit) {
        lastSubscription?.let {
            // Cleared before block runs, so a repeated call, even one made from inside block, does
            // nothing.
            lastSubscription = null

            block(
                stringProvider.getString(R.string.ticket_buy_success_header),
                stringProvider.getString(R.string.ticket_buy_success_paragraph)
            )
        }
    }
}
