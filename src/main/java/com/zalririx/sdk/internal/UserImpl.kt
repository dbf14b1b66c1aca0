/*
 * The signed-in user's account: details, passes, push token and payments, through the SDK's API.
 * Each request exists as a suspend function and in a form that reports to a dispatcher.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.Page
import com.zalririx.sdk.api.domains.pass.Pass
import com.zalririx.sdk.api.domains.user.PushToken
import com.zalririx.sdk.api.domains.user.UserDetails
import com.zalririx.sdk.api.domains.user.ZalririxAuthorizationToken
import com.zalririx.sdk.api.domains.user.payment.PaymentMethodDraft
import com.zalririx.sdk.api.domains.user.payment.PaymentMethodId
import com.zalririx.sdk.api.domains.user.payment.PaymentMethodsOrdering
import com.zalririx.sdk.api.domains.user.payment.PaymentProfileId
import com.zalririx.sdk.api.services.User
import com.zalririx.sdk.api.services.UserPayments
import com.zalririx.sdk.api.services.tracking.domain.CommunityId
import com.zalririx.sdk.api.utils.DispatcherWithAuthedApiCall
import com.zalririx.sdk.internal.adapters.https.ZalririxApi
import com.zalririx.sdk.internal.domains.user.OriginalCommunityId
import com.zalririx.sdk.internal.domains.user.payment.ActivePaymentProfileRest
import com.zalririx.sdk.internal.domains.user.payment.CreatePaymentProfileRest
import com.zalririx.sdk.internal.domains.user.payment.PaymentMethodIdRest
import com.zalririx.sdk.internal.domains.user.payment.PaymentMethodsOrderingRest

/**
 * Every operation has a suspend form that calls the API through apiCall or pagedApiCall. Its
 * dispatcher form wraps that suspend form in bridge.dispatch, so a change to a suspend form also
 * changes its dispatcher twin.
 */
internal class UserImpl(
    private val api: ZalririxApi,
    private val bridge: DispatcherBridge,
    private val userSession: UserSession,
) : User {
    /**
     * The token is read from userSession on every access rather than cached. It is null when no
     * session token is stored.
     */
    override val authorizationToken: ZalririxAuthorizationToken?
        get() = userSession.retrieveToken()?.token

    override suspend fun getUserDetails() = apiCall { api.getUserDetails() }

    override suspend fun updateUserDetails(update: UserDetails.Update) = apiCall { api.updateUserDetails(update) }

    /**
     * The server's reply is discarded. On success the result carries the community id that was
     * passed in.
     */
    override suspend fun setOriginalCommunity(originalCommunityId: CommunityId) =
        apiCall { api.setOriginalCommunity(OriginalCommunityId(originalCommunityId.value())) }.map { originalCommunityId }

    override suspend fun createPass(pass: Pass) = apiCall { api.createPass(pass) }

    /**
     * The page's items() and after() are passed to the API, and pagedApiCall wraps the answer.
     */
    override suspend fun getPasses(page: Page) = pagedApiCall { api.getPasses(page.items(), page.after()) }

    override suspend fun deletePass(passId: String) = apiCall { api.deletePass(passId) }

    override suspend fun updatePushNotificationToken(pushToken: PushToken) = apiCall { api.updatePushToken(pushToken) }

    override fun getUserDetails(dispatcher: User.GetUserDetailsDispatcher) =
        bridge.dispatch(dispatcher) { getUserDetails() }

    /**
     * Only the dispatcher form checks names. A null, empty or blank first or last name, such as "
     * ", calls onFirstOrLastNameMissing and sends nothing. The suspend form sends the update
     * without this check.
     */
    override fun updateUserDetails(update: UserDetails.Update, dispatcher: User.SetUserDetailsDispatcher) {
        if (update.firstName.isNullOrBlank() || update.lastName.isNullOrBlank()) {
            dispatcher.onFirstOrLastNameMissing()
            return
        }
        bridge.dispatch(dispatcher) { updateUserDetails(update) }
    }

    override fun setOriginalCommunity(originalCommunityId: CommunityId, dispatcher: User.SetOriginalCommunityDispatcher) =
        bridge.dispatch(dispatcher) { setOriginalCommunity(originalCommunityId) }

    override fun updatePushNotificationToken(pushToken: PushToken, dispatcher: DispatcherWithAuthedApiCall<Unit>) =
        bridge.dispatch(dispatcher) { updatePushNotificationToken(pushToken) }

    override fun createPass(pass: Pass, dispatcher: User.CreatePassDispatcher) =
        bridge.dispatch(dispatcher) { createPass(pass) }

    override fun deletePass(passId: String, dispatcher: User.DeletePassDispatcher) =
        bridge.dispatch(dispatcher) { deletePass(passId) }

    override fun getPasses(page: Page, dispatcher: User.GetPassesDispatcher) =
        bridge.dispatch(dispatcher) { getPasses(page) }

    /**
     * The logout happens locally in userSession only, with no API call.
     */
    override fun localLogout() = userSession.logout()

    // ---- payments ----

    override suspend fun getActivePaymentProfile() = apiCall { api.getActivePaymentProfile() }

    /**
     * The profile id is wrapped in its request body form before it is sent.
     */
    override suspend fun setActivePaymentProfile(paymentProfileId: PaymentProfileId) =
        apiCall { api.setActivePaymentProfile(ActivePaymentProfileRest(paymentProfileId.value())) }

    /**
     * This call still sends its own request to the payment profiles endpoint, separate from
     * getActivePaymentProfile.
     */
    @Deprecated("use getActivePaymentProfile() instead")
    override suspend fun getPaymentProfiles() = apiCall { api.getPaymentProfiles() }

    /**
     * No separate request exists for this call. It returns exactly what getActivePaymentProfile
     * returns.
     */
    override suspend fun getPaymentProfile() = getActivePaymentProfile()

    /**
     * The profile is created with a null name and an empty tag set, the same request as the
     * two-argument overload with those values.
     */
    override suspend fun createPaymentProfile() = apiCall { api.createPaymentProfile(CreatePaymentProfileRest(null, emptySet())) }

    override suspend fun createPaymentProfile(name: String, tags: Set<String>) =
        apiCall { api.createPaymentProfile(CreatePaymentProfileRest(name, tags)) }

    override suspend fun createPaymentMethod(paymentProfileId: PaymentProfileId, paymentMethodDraft: PaymentMethodDraft) =
        apiCall { api.createPaymentMethod(paymentProfileId.value(), paymentMethodDraft) }

    override suspend fun deletePaymentMethod(paymentProfileId: PaymentProfileId, paymentMethodId: PaymentMethodId) =
        apiCall { api.deletePaymentMethod(paymentProfileId.value(), paymentMethodId.value()) }

    /**
     * The ordering list is mapped element by element into request ids, so the order the caller
     * gives is the order sent.
     */
    override suspend fun orderPaymentMethod(paymentProfileId: PaymentProfileId, paymentMethodsOrdering: PaymentMethodsOrdering) =
        apiCall {
            api.orderPaymentMethods(
                paymentProfileId.value(),
                PaymentMethodsOrderingRest(paymentMethodsOrdering.ordering.map { PaymentMethodIdRest(it.value()) })
            )
        }

    /**
     * The suppression is needed because the dispatcher form calls the deprecated suspend
     * getPaymentProfiles.
     */
    @Suppress("DEPRECATION")
    override fun getPaymentProfiles(dispatcher: UserPayments.GetPaymentProfilesDispatcher) =
        bridge.dispatch(dispatcher) { getPaymentProfiles() }

    override fun getActivePaymentProfile(dispatcher: UserPayments.ActivePaymentProfileDispatcher) =
        bridge.dispatch(dispatcher) { getActivePaymentProfile() }

    override fun setActivePaymentProfile(paymentProfileId: PaymentProfileId, dispatcher: UserPayments.ActivePaymentProfileDispatcher) =
        bridge.dispatch(dispatcher) { setActivePaymentProfile(paymentProfileId) }

    /**
     * This call goes through getPaymentProfile, so in the end it sends the active payment profile
     * request.
     */
    @Deprecated("use getActivePaymentProfile() instead")
    override fun getPaymentProfile(dispatcher: UserPayments.GetPaymentProfileDispatcher) =
        bridge.dispatch(dispatcher) { getPaymentProfile() }

    override fun createPaymentProfile(dispatcher: UserPayments.CreatePaymentProfileDispatcher) =
        bridge.dispatch(dispatcher) { createPaymentProfile() }

    override fun createPaymentProfile(name: String, tags: Set<String>, dispatcher: UserPayments.CreatePaymentProfileDispatcher) =
        bridge.dispatch(dispatcher) { createPaymentProfile(name, tags) }

    /**
     * Only the dispatcher parameter's name differs from the other forms. Its behaviour is the
     * usual bridge.dispatch of the suspend call.
     */
    override fun deletePaymentMethod(
        paymentProfileId: PaymentProfileId,
        paymentMethodId: PaymentMethodId,
        deletePaymentMethodDispatcher: UserPayments.DeletePaymentMethodDispatcher,
    ) = bridge.dispatch(deletePaymentMethodDispatcher) { deletePaymentMethod(paymentProfileId, paymentMethodId) }

    /**
     * This dispatcher form wraps the suspend createPaymentMethod through bridge.dispatch, like the
     * other forms.
     */
    override fun createPaymentMethod(
        paymentProfileId: PaymentProfileId,
        paymentMethodDraft: PaymentMethodDraft,
        dispatcher: UserPayments.CreatePaymentMethodDispatcher,
    ) = bridge.dispatch(dispatcher) { createPaymentMethod(paymentProfileId, paymentMethodDraft) }

    /**
     * This dispatcher form wraps the suspend orderPaymentMethod through bridge.dispatch, like the
     * other forms.
     */
    override fun orderPaymentMethod(
        paymentProfileId: PaymentProfileId,
        paymentMethodsOrdering: PaymentMethodsOrdering,
        dispatcher: UserPayments.OrderPaymentMethodDispatcher,
    ) = bridge.dispatch(dispatcher) { orderPaymentMethod(paymentProfileId, paymentMethodsOrdering) }
}
