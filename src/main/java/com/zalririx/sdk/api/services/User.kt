/*
 * Declares the authenticated user's account operations and inherits payment operations from
 * UserPayments. Covers user details, the original community, the push token and passes, each
 * reported through a dispatcher whose type argument is the payload received, plus localLogout,
 * which takes no callback.
 */
package com.zalririx.sdk.api.services

import com.zalririx.sdk.api.domains.Page
import com.zalririx.sdk.api.domains.PagedContainer
import com.zalririx.sdk.api.domains.pass.Pass
import com.zalririx.sdk.api.domains.user.ZalririxAuthorizationToken
import com.zalririx.sdk.api.domains.user.PushToken
import com.zalririx.sdk.api.domains.user.UserDetails
import com.zalririx.sdk.api.services.preview.PreviewUser
import com.zalririx.sdk.api.services.tracking.domain.CommunityId
import com.zalririx.sdk.api.utils.Dispatcher
import com.zalririx.sdk.api.utils.DispatcherWithAuthedApiCall

interface User : UserPayments, PreviewUser {
    val authorizationToken: ZalririxAuthorizationToken?

    fun getUserDetails(dispatcher: GetUserDetailsDispatcher)
    fun updateUserDetails(update: UserDetails.Update, dispatcher: SetUserDetailsDispatcher)
    fun setOriginalCommunity(
        originalCommunityId: CommunityId,
        dispatcher: SetOriginalCommunityDispatcher,
    )

    /**
     * Takes a plain DispatcherWithAuthedApiCall of Unit instead of a named dispatcher, so it has
     * no not-found callback or other extra outcomes.
     */
    fun updatePushNotificationToken(pushToken: PushToken, dispatcher: DispatcherWithAuthedApiCall<Unit>)
    fun createPass(pass: Pass, dispatcher: CreatePassDispatcher)
    fun deletePass(passId: String, dispatcher: DeletePassDispatcher)
    fun getPasses(page: Page, dispatcher: GetPassesDispatcher)

    /**
     * The only method here without a dispatcher, so no outcome is reported through a callback.
     */
    fun localLogout()

    interface GetUserDetailsDispatcher :
        DispatcherWithAuthedApiCall<UserDetails>,
        Dispatcher.NotFound

    /**
     * Adds onFirstOrLastNameMissing as a separate outcome of updateUserDetails.
     */
    interface SetUserDetailsDispatcher :
        DispatcherWithAuthedApiCall<UserDetails>,
        Dispatcher.NotFound {
        fun onFirstOrLastNameMissing()
    }

    interface SetOriginalCommunityDispatcher :
        DispatcherWithAuthedApiCall<CommunityId>,
        Dispatcher.NotFound {
        fun onOriginalCommunityAlreadyExist()
    }

    interface GetPassesDispatcher :
        DispatcherWithAuthedApiCall<PagedContainer<Pass>>,
        Dispatcher.NotFound

    interface DeletePassDispatcher :
        DispatcherWithAuthedApiCall<Unit>,
        Dispatcher.NotFound

    /**
     * createPass has the most distinct outcomes: besides not-found, five dedicated callbacks cover
     * an existing pass, an unknown zone, a data mismatch, a refusal and a pass active on another
     * device.
     */
    interface CreatePassDispatcher :
        DispatcherWithAuthedApiCall<Pass>,
        Dispatcher.NotFound {
        fun onAlreadyExists()
        fun onZoneNotFound()
        fun onPersonalDataNotMatchingCardData()
        fun onPassCannotBeCreated()
        fun onPassActiveOnAnotherDevice()
    }
}
