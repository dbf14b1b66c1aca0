/*
 * Declares suspending operations on the user's details, original community, passes and push token.
 * Each call returns an ApiResult that holds either the data or an error type specific to that
 * call. Reading and updating details both yield UserDetails, and passes are listed one Page at a
 * time.
 */
package com.zalririx.sdk.api.services.preview

import com.zalririx.sdk.api.domains.Page
import com.zalririx.sdk.api.domains.PagedContainer
import com.zalririx.sdk.api.domains.pass.Pass
import com.zalririx.sdk.api.domains.user.PushToken
import com.zalririx.sdk.api.domains.user.UserDetails
import com.zalririx.sdk.api.error.CommonErrors
import com.zalririx.sdk.api.error.CreatePassError
import com.zalririx.sdk.api.error.DeletePassError
import com.zalririx.sdk.api.error.GetPassesError
import com.zalririx.sdk.api.error.GetUserDetailsError
import com.zalririx.sdk.api.error.SetOriginalCommunityError
import com.zalririx.sdk.api.error.SetUserDetailsError
import com.zalririx.sdk.api.services.ApiResult
import com.zalririx.sdk.api.services.tracking.domain.CommunityId

import kotlin.Unit

interface PreviewUser {

    suspend fun getUserDetails(): ApiResult<UserDetails, GetUserDetailsError>

    suspend fun updateUserDetails(update: UserDetails.Update): ApiResult<UserDetails, SetUserDetailsError>

    suspend fun setOriginalCommunity(originalCommunityId: CommunityId): ApiResult<CommunityId, SetOriginalCommunityError>

    suspend fun createPass(pass: Pass): ApiResult<Pass, CreatePassError>

    suspend fun getPasses(page: Page): ApiResult<PagedContainer<Pass>, GetPassesError>

    /**
     * Success carries only Unit, so the error side is the only informative outcome.
     */
    suspend fun deletePass(passId: String): ApiResult<Unit, DeletePassError>

    /**
     * Uses the shared CommonErrors type rather than a dedicated error type.
     */
    suspend fun updatePushNotificationToken(pushToken: PushToken): ApiResult<Unit, CommonErrors>
}
