/*
 * Reads, creates and updates subscriptions for the current account through the remote API and
 * keeps a local store in step with the results. Each call that reaches the server takes the
 * account id from the ticket account repository and the device id from the anti-fraud service.
 * Results that go through toSubscription are written to storage before they are returned, so later
 * calls with refreshLocalData false can read them back. Refund values are worked out locally from
 * the ticket prices of a loaded subscription.
 */
package talnolor

import com.miravex.rmv30.data.models.core.RefundValueResponse
import com.miravex.rmv30.data.models.subscription.SubscriptionRequest
import com.miravex.rmv30.data.models.subscription.SubscriptionResponse
import com.miravex.rmv30.data.models.subscription.SubscriptionPaymentAuthorizationResponse as SubscriptionOptions
import com.miravex.rmv30.data.models.subscription.SubscriptionState
import com.miravex.rmv30.data.models.subscription.SubscriptionTicketUser
import com.miravex.rmv30.data.models.subscription.SubscriptionType
import com.miravex.rmv30.data.services.AntiFraudService
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Service handling subscriptions on top of [SubscriptionApi].
 */
internal class SubscriptionService(
    private val service: SubscriptionApi,
    private val userRepository: TicketAccountRepository,
    private val antiFraudService: AntiFraudService,
    private val storage: SubscriptionStorageRepository
) {
    /**
     * Formats the ticket holder's date of birth as year-month-day for the request; the fixed UK
     * locale keeps the output the same whatever the device locale is.
     */
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.UK)

    /**
     * Adds up the gross price of every ticket that is not refunded, and uses 0 when the ticket
     * list is null. For example, tickets of 500 (refunded), 300 and 200 give 500. The sum goes
     * into both the first and the fifth constructor arguments.
     */
    fun toRefundValue(subscriptionResponse: SubscriptionResponse): RefundValueResponse =
        subscriptionResponse.tickets
            ?.fold(0) { acc, ticket ->
                when (ticket.refunded) {
                    // A refunded ticket adds nothing to the running total.
                    true -> acc
                    false -> acc + ticket.price.grossAmount
                }
            }
            .let { it ?: 0 }
            .let { RefundValueResponse(it, "", 0, null, it, null) }

    /**
     * Retrieve the Refund value for the subscription with the given Id.
     *
     * @param subscriptionId The subscription id
     * @return Refund value for the subscription
     */
    suspend fun fetchRefundValue(subscriptionId: Long) =
        toRefundValue(loadSubscriptions(subscriptionId))

    /**
     * Returns the unwrapped API result directly and does not touch local storage.
     */
    suspend fun loadSubscriptions(subscriptionId: Long) =
        service.getSubscription(subscriptionId, true).unwrap()

    suspend fun createSubscription(
        subscriptionType: SubscriptionType,
        paymentAuthorizationRequest: SubscriptionPaymentAuthorizationRequest,
        options: SubscriptionOptions
    ): Subscription {
        // Throws before any network call when there is no current account or its id is null.
        val accountId = userRepository.loadCurrentAccount()?.id
            ?: throw IllegalArgumentException("no accountId")
        // Only Account options are accepted; any other subtype throws IllegalArgumentException.
        require(options is SubscriptionOptions.Account)
        // The same device id goes into the request and is later compared with the response's
        // device id.
        val deviceId = antiFraudService.deviceId

        // A ticket holder is sent only when one is given and it is not the logged-in user;
        // otherwise that field is null.
        val response = service.createSubscription(
            SubscriptionRequest(
                accountId.toString(),
                deviceId,
                subscriptionType,
                paymentAuthorizationRequest.method,
                paymentAuthorizationRequest.offer.signedOffer,
                paymentAuthorizationRequest.couponCode,
                paymentAuthorizationRequest.ticketHolder
                    ?.takeUnless { it.isLoggedInUser }
                    ?.let { holder ->
                        SubscriptionTicketUser(
                            holder.firstName,
                            holder.lastName,
                            holder.dateOfBirth?.let { dateFormat.format(it) }
                        )
                    }
            )
        ).unwrap()

        // The flag passed to toSubscription is true when the server reports a different device
        // than this one.
        val capsule = response.toSubscription(response.deviceId != deviceId)
        // The new subscription is stored before it is returned, so a following cached read can
        // find it.
        storage.insertAll(arrayOf(capsule))
        return capsule
    }

    /**
     * Loads a subscription
     *
     * @param subscriptionType Type of subscription to load
     * @param subscriptionId The id of the subscription to load
     * @param refreshLocalData Whether to reload the subscription from the service instead of the local storage
     */
    suspend fun cancelSubscription(
        subscriptionType: SubscriptionType,
        subscriptionId: Long,
        refreshLocalData: Boolean
    ) =
        if (!refreshLocalData) {
            // When no refresh is asked for, the result comes from storage alone, with no account
            // check and no network call.
            storage.loadSubscription(subscriptionType, subscriptionId)
        } else {
            val accountId = userRepository.loadCurrentAccount()?.id?.toString()
                ?: throw IllegalArgumentException("no accountId")
            val deviceId = antiFraudService.deviceId
            // first() throws NoSuchElementException when the server returns no match for this id.
            val subscription = service.findSubscriptions(
                accountId,
                deviceId,
                subscriptionType,
                subscriptionId,
                null
            ).unwrap().first()
            // The flag is always false in this branch, whatever device the server reports; the
            // result replaces the stored copy.
            subscription.toSubscription(false).also { storage.insertAll(arrayOf(it)) }
        }

    /**
     * Returns list of subscriptions
     *
     * @param subscriptionType Type of subscription to find
     * @param refreshLocalData Whether to reload subscriptions
     * @param includeOtherDevices Whether to include active subscriptions of the other registered devices
     */
    suspend fun listSubscriptions(
        subscriptionType: SubscriptionType,
        refreshLocalData: Boolean,
        includeOtherDevices: Boolean = false
    ) = run {
            val accountId = userRepository.loadCurrentAccount()?.id?.toString()
            when {
                // Without a current account, the stored subscriptions of this type are cleared and
                // an empty list is returned.
                accountId == null -> {
                    storage.deleteByType(subscriptionType)
                    emptyList()
                }
                !refreshLocalData -> storage.loadSubscriptions(subscriptionType, accountId, includeOtherDevices)
                else -> {
                    val deviceId = antiFraudService.deviceId
                    val registeredDeviceNames = if (includeOtherDevices) {
                        // Any failure while reading the device names becomes an empty set, so only
                        // this device's subscriptions pass the filter below.
                        runCatching { userRepository.getRegisteredDeviceNames() }.getOrNull().orEmpty()
                    } else {
                        emptySet()
                    }
                    // With includeOtherDevices the device filter is null, so the server returns
                    // the subscriptions of all devices. The client then keeps only this device and
                    // registered names, and drops other devices' entries that are not ACTIVE or
                    // whose validUntil is in the past. An entry with a null validUntil is kept.
                    val response =
                        service.findSubscriptions(
                            accountId,
                            if (includeOtherDevices) null else deviceId,
                            subscriptionType,
                            null,
                            null
                        ).unwrap()
                            .filter { subscription ->
                                subscription.deviceId == deviceId ||
                                    subscription.deviceId in registeredDeviceNames
                            }
                            .filterNot { subscription ->
                                includeOtherDevices &&
                                    subscription.deviceId != deviceId &&
                                    (
                                        subscription.state != SubscriptionState.ACTIVE ||
                                            subscription.validUntil?.after(Date()) == false
                                    )
                            }
                            .map { it.toSubscription(it.deviceId != deviceId) }

                    // The stored list of this type is cleared even when the response is empty, so
                    // storage matches the server's answer.
                    storage.deleteByType(subscriptionType)
                    if (response.isNotEmpty()) {
                        storage.insertAll(response.toTypedArray())
                    }
                    response
                }
            }
        }

    /**
     * Reloads an existing subscription against the current account
     *
     * @param subscriptionType Type of subscription to reload
     * @param subscriptionId The id of the subscription to reload
     */
    suspend fun reloadSubscription(
        subscriptionType: SubscriptionType,
        subscriptionId: Long
    ): Subscription? {
        // Moves the subscription to this device and account first, and only then loads it fresh
        // through the refresh path of cancelSubscription.
        val accountId = userRepository.loadCurrentAccount()?.id?.toString()
            ?: throw IllegalArgumentException("no accountId")
        val deviceId = antiFraudService.deviceId
        service.transferSubscription(
            subscriptionId,
            deviceId,
            accountId
        ).unwrap()
        return cancelSubscription(subscriptionType, subscriptionId, true)
    }

    /**
     * Terminates an existing subscription and reloads it
     *
     * @param subscriptionType Type of subscription to terminate
     * @param subscriptionId The id of the subscription to terminate
     */
    suspend fun refreshSubscription(
        subscriptionType: SubscriptionType,
        subscriptionId: Long
    ): Subscription? {
        // The subscription is fetched again only after the terminate call has been unwrapped, and
        // the result is stored.
        service.terminateSubscription(subscriptionId).unwrap()
        return cancelSubscription(subscriptionType, subscriptionId, true)
    }
}
