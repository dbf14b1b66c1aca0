/*
 * Keeps subscriptions in step between the remote subscription service, the local subscription
 * store, the signed-in account and the anti-fraud device id. Most operations read the account id
 * from the user repository and the device id from the anti-fraud service, then call the service.
 * Service results are unwrapped with getOrThrow, so a failed call throws before anything is
 * stored. Responses become subscriptions flagged by whether their device id differs from the
 * current one, and fetched results are written to storage so later non-fetching reads return the
 * cached copy. Cancel and transfer finish by re-reading the single subscription with fetch on.
 */
package com.miravex.rmv30.data.repositories.subscription

import com.miravex.rmv30.data.models.core.RefundValueResponse
import com.miravex.rmv30.data.models.subscription.Subscription
import com.miravex.rmv30.data.models.subscription.SubscriptionPaymentAuthorizationRequest
import com.miravex.rmv30.data.models.subscription.SubscriptionPaymentAuthorizationResponse
import com.miravex.rmv30.data.models.subscription.SubscriptionRequest
import com.miravex.rmv30.data.models.subscription.SubscriptionResponse
import com.miravex.rmv30.data.models.subscription.SubscriptionState
import com.miravex.rmv30.data.models.subscription.SubscriptionTicketUser
import com.miravex.rmv30.data.models.subscription.SubscriptionType
import com.miravex.rmv30.data.repositories.UserRepository
import com.miravex.rmv30.data.services.AntiFraudService
import com.miravex.rmv30.data.services.subscription.SubscriptionService
import com.miravex.rmv30.data.storage.subscription.SubscriptionStorage
import com.miravex.rmv30.util.getOrThrow

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toPersistentList
import com.miravex.rmv30.data.services.getDeviceId
import com.miravex.rmv30.data.models.subscription.asSubscription

@Singleton
///////////////////////////////////////////////////////////////////////////
// Subscription Repository
///////////////////////////////////////////////////////////////////////////
class SubscriptionRepository @Inject constructor(
    private val service: SubscriptionService,
    private val userRepo: UserRepository,
    private val antiFraudService: AntiFraudService,
    private val storage: SubscriptionStorage,
) {
    /**
     * Shared by every subscribe call; renders the ticket holder's birth date as year-month-day
     * text for the request.
     */
    private val subscriptionTicketUserDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.UK)

    ///////////////////////////////////////////////////////////////////////////
    // Subscribe
    ///////////////////////////////////////////////////////////////////////////
    suspend fun subscribe(
        subscriptionType: SubscriptionType,
        request: SubscriptionPaymentAuthorizationRequest,
        authorization: SubscriptionPaymentAuthorizationResponse
    ): Subscription {
        // Both checks throw IllegalArgumentException before any service call: one when no account
        // is signed in, the other unless the authorization is the Account variant.
        val accountId = requireNotNull(userRepo.getAccount()?.id) { "no accountId" }
        require(authorization is SubscriptionPaymentAuthorizationResponse.Account)
        val deviceId = antiFraudService.getDeviceId()
        // A separate ticket user is sent only when a holder is given and is not the logged-in
        // user; a missing holder or the logged-in user yields null, and a missing birth date stays
        // null.
        val user = request.ticketHolder?.let {
            if(!it.isLoggedInUser){
                SubscriptionTicketUser(
                    firstname = it.firstName,
                    lastname = it.lastName,
                    dateOfBirth = it.dateOfBirth?.let { date -> subscriptionTicketUserDateFormat.format(date) }
                )
            } else {
                null
            }
        }
        val r = SubscriptionRequest(
            accountId.toString(),
            deviceId,
            subscriptionType,
            request.method,
            request.offer.signedOffer,
            request.couponCode,
            user
        )
        // On this call the flag is true only when the server recorded a device id other than the
        // one sent.
        val s = service.subscribe(r).getOrThrow()
        val sub = s.asSubscription(s.deviceId != deviceId)
        storage.insert(sub)
        return sub
    }

    ///////////////////////////////////////////////////////////////////////////
    // Index
    ///////////////////////////////////////////////////////////////////////////
    suspend fun subscriptions(
        type: SubscriptionType,
        fetch: Boolean,
        doIncludeTransferable: Boolean = false
    ): PersistentList<Subscription> {
        // With no account, cached subscriptions of this type are cleared and an empty list is
        // returned, whatever fetch says.
        val accountId = userRepo.getAccount()?.id?.toString()
        if (accountId == null) {
            storage.deleteByType(type)
            return persistentListOf()
        }
        if (!fetch) return persistentListOf<Subscription>().addAll(
            storage.findByTypeAndAccountId(
                type, accountId, doIncludeTransferable
            )
        )
        val cDeviceId = antiFraudService.getDeviceId()
        // A failed device lookup is swallowed into an empty set, so only this device's
        // subscriptions survive the filter below.
        val extraDevices = if (doIncludeTransferable) runCatching { userRepo.mobileDevices() }.getOrNull().orEmpty() else emptySet()
        // The device filter sent is null when transferable subscriptions are wanted, and the
        // current device id otherwise.
        val subs = service.subscriptions(accountId, cDeviceId.takeUnless{doIncludeTransferable}, type).getOrThrow()
            .filter { sub ->
                val isThisDevice = sub.deviceId == cDeviceId
                val matchesDeviceListWithTransferable = sub.deviceId in extraDevices && !isThisDevice
                // A subscription is kept only if it is on this device or on another of the
                // account's listed devices.
                if ( !( isThisDevice || matchesDeviceListWithTransferable) ) return@filter false
                // Ones from another device must also be ACTIVE and not expired. Example:
                // validUntil yesterday makes after(now) false, so it is dropped. A null validUntil
                // compares null to false and passes.
                if (doIncludeTransferable && !isThisDevice) {
                    if (sub.state != SubscriptionState.ACTIVE) return@filter false
                    if (sub.validUntil?.after(Date()) == false) return@filter false
                }
                true
            }
            .map {
                val sub = it.asSubscription(it.deviceId != cDeviceId)
                sub
            }
        // The cache for this type is replaced wholesale. Insert is skipped when the list is empty,
        // so an empty fetch leaves the type empty in storage.
        storage.deleteByType(type)
        if (subs.isNotEmpty()) storage.insert(*subs.toTypedArray())
        return subs.toPersistentList()
    }

    ///////////////////////////////////////////////////////////////////////////
    // Show
    ///////////////////////////////////////////////////////////////////////////
    suspend fun subscription(type: SubscriptionType, id: Long, fetch: Boolean): Subscription {
        // Cache-only read; no account or device lookup happens on this path.
        if (!fetch) return storage.getByTypeAndId(type, id)
        val accountId = requireNotNull(userRepo.getAccount()?.id?.toString()) { "No accountId" }
        val cDeviceId = antiFraudService.getDeviceId()
        // Only the first returned item is used, and an empty result throws NoSuchElementException.
        // The flag is always false here, whatever device the subscription is on.
        val subs = service.subscriptions(accountId, cDeviceId, type, id).getOrThrow().let { subs ->
            subs.firstOrNull() ?: throw NoSuchElementException(
                "No subscription found for type=$type and id=$id (fetched)"
            )
        }.asSubscription(false)
        storage.insert(subs)
        return subs
    }

    ///////////////////////////////////////////////////////////////////////////
    // Cancel
    ///////////////////////////////////////////////////////////////////////////
    suspend fun cancel(type: SubscriptionType, id: Long): Subscription = service.terminate(id).getOrThrow().let { subscription(type, id, true) }

    ///////////////////////////////////////////////////////////////////////////
    // Transfer
    ///////////////////////////////////////////////////////////////////////////
    suspend fun transfer(type: SubscriptionType, id: Long): Subscription {
        val accountId: String = requireNotNull(userRepo.getAccount()?.id?.toString()) { "no accountId" }
        val deviceId = antiFraudService.getDeviceId()
        // Moves the subscription to this device under the current account, then re-reads it so
        // storage and the returned value reflect the transfer.
        service.transfer(id, deviceId, accountId).getOrThrow()
        return subscription(type, id, true)
    }

    ///////////////////////////////////////////////////////////////////////////
    // Refund
    ///////////////////////////////////////////////////////////////////////////
    suspend fun extendedSubscription(id: Long): SubscriptionResponse {
        return service.subscriptionExtendedInfo(id).getOrThrow()
    }
    fun buildRefundValueResponse(subscriptionResponse: SubscriptionResponse): RefundValueResponse {
        // Adds gross prices of tickets not yet refunded; null tickets give 0. Example: tickets of
        // 500 (refunded) and 300 (not) give 300.
        val amount = subscriptionResponse.tickets?.sumOf {
            when (it.refunded) {
                true -> 0
                false -> it.price.grossAmount
            }
        } ?: 0

        // The computed amount fills both the first and the fifth arguments; the other fields are
        // fixed empty, zero or null values.
        return RefundValueResponse(
            amount,
            "",
            0,
            null,
            amount,
            null,
        )
    }

    /**
     * Goes through the network every time and throws if the extended-info call fails.
     */
    suspend fun refundAmount(id: Long): RefundValueResponse {
        return buildRefundValueResponse(extendedSubscription(id))
    }
}
