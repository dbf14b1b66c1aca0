/*
 * The SDK's HTTP API, relative to the configured base URL.
 */
package com.zalririx.sdk.internal.adapters.https

import com.zalririx.sdk.api.domains.journey.v3.JourneyV3
import com.zalririx.sdk.api.domains.pass.Pass
import com.zalririx.sdk.api.domains.user.PushToken
import com.zalririx.sdk.api.domains.user.UserDetails
import com.zalririx.sdk.api.domains.user.payment.PaymentMethod
import com.zalririx.sdk.api.domains.user.payment.PaymentMethodDraft
import com.zalririx.sdk.api.domains.user.payment.PaymentProfileRest
import com.zalririx.sdk.internal.adapters.https.model.JourneyV3Rest
import com.zalririx.sdk.internal.adapters.https.model.TrackerCreationDataRest
import com.zalririx.sdk.internal.adapters.https.model.TrackerDataRest
import com.zalririx.sdk.internal.adapters.json.InfoRest
import com.zalririx.sdk.internal.domains.CommunityRest
import com.zalririx.sdk.internal.domains.StationRest
import com.zalririx.sdk.api.domains.pass.tariff.Tariff
import com.zalririx.sdk.internal.domains.events.TrackingEvent
import com.zalririx.sdk.api.domains.invoice.Transaction
import com.zalririx.sdk.internal.domains.region.RegionConfigRest
import com.zalririx.sdk.internal.domains.telemetry.TelemetryEvent
import com.zalririx.sdk.internal.domains.user.OriginalCommunityId
import com.zalririx.sdk.internal.domains.user.UserDetailsImpl
import com.zalririx.sdk.internal.domains.user.payment.ActivePaymentProfileRest
import com.zalririx.sdk.internal.domains.user.payment.CreatePaymentProfileRest
import com.zalririx.sdk.internal.domains.user.payment.PaymentMethodIdRest
import com.zalririx.sdk.internal.domains.user.payment.PaymentMethodsOrderingRest
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

internal interface ZalririxApi {
    /**
     * Needs no arguments. Its result feeds InfoImpl together with the server clock.
     */
    @GET("v1/info")
    suspend fun getInfo(): Response<InfoRest>

    @GET("v1/users/me")
    suspend fun getUserDetails(): Response<UserDetailsImpl>

    @PUT("v1/users/me")
    suspend fun updateUserDetails(@Body update: UserDetails.Update): Response<UserDetailsImpl>

    @PUT("v1/users/me/originalCommunity")
    suspend fun setOriginalCommunity(@Body originalCommunity: OriginalCommunityId): Response<Unit>

    @PUT("v1/users/me/pushToken")
    suspend fun updatePushToken(@Body pushToken: PushToken): Response<Unit>

    /**
     * Pages by count and cursor: items is the page size and after is a cursor. When after is null,
     * Retrofit leaves the parameter out, which requests the first page.
     */
    @GET("v1/users/me/passes")
    suspend fun getPasses(@Query("items") items: Int, @Query("after") after: String?): Response<List<Pass>>

    @POST("v1/users/me/passes")
    suspend fun createPass(@Body pass: Pass): Response<Pass>

    /**
     * Only the status tells success, because the body is Unit.
     */
    @DELETE("v1/users/me/passes/{passId}")
    suspend fun deletePass(@Path("passId") passId: String): Response<Unit>

    @GET("v1/users/me/paymentProfiles")
    suspend fun getPaymentProfiles(): Response<List<PaymentProfileRest>>

    @GET("v1/users/me/paymentProfiles/active")
    suspend fun getActivePaymentProfile(): Response<PaymentProfileRest>

    @PUT("v1/users/me/paymentProfiles/active")
    suspend fun setActivePaymentProfile(@Body profile: ActivePaymentProfileRest): Response<PaymentProfileRest>

    @POST("v1/users/me/paymentProfiles")
    suspend fun createPaymentProfile(@Body profile: CreatePaymentProfileRest): Response<PaymentProfileRest>

    /**
     * Creates the method under the profile given in the path, from the draft in the body.
     */
    @POST("v1/users/me/paymentProfiles/{profileId}/paymentMethods")
    suspend fun createPaymentMethod(
        @Path("profileId") profileId: String,
        @Body draft: PaymentMethodDraft,
    ): Response<PaymentMethod>

    @DELETE("v1/users/me/paymentProfiles/{profileId}/paymentMethods/{methodId}")
    suspend fun deletePaymentMethod(@Path("profileId") profileId: String, @Path("methodId") methodId: String): Response<Unit>

    /**
     * The body carries the wanted order. The reply lists method ids.
     */
    @PUT("v1/users/me/paymentProfiles/{profileId}/paymentMethods/order")
    suspend fun orderPaymentMethods(
        @Path("profileId") profileId: String,
        @Body ordering: PaymentMethodsOrderingRest,
    ): Response<List<PaymentMethodIdRest>>

    /**
     * Coordinates are sent as the query parameters lat and lon, formatted from the Double values.
     */
    @GET("v1/stations")
    suspend fun getNearbyStations(@Query("lat") latitude: Double, @Query("lon") longitude: Double): Response<List<StationRest>>

    @GET("v1/communities")
    suspend fun getCommunities(): Response<List<CommunityRest>>

    @GET("v1/communities/{communityId}")
    suspend fun getCommunity(@Path("communityId") communityId: String): Response<CommunityRest>

    /**
     * Pages the same way as getPasses, for a single community.
     */
    @GET("v1/communities/{communityId}/tariffs")
    suspend fun getCommunityTariffs(
        @Path("communityId") communityId: String,
        @Query("items") items: Int,
        @Query("after") after: String?,
    ): Response<List<Tariff>>

    @GET("v1/tariffs")
    suspend fun getTariffs(@Query("items") items: Int, @Query("after") after: String?): Response<List<Tariff>>

    @GET("v1/tariffs/{tariffId}")
    suspend fun getTariff(@Path("tariffId") tariffId: String): Response<Tariff>

    @GET("v1/regions")
    suspend fun getRegions(): Response<List<RegionConfigRest>>

    @GET("v1/regions/{regionId}")
    suspend fun getRegion(@Path("regionId") regionId: String): Response<RegionConfigRest>

    @POST("v1/trackers")
    suspend fun createTracker(@Body creationData: TrackerCreationDataRest): Response<TrackerDataRest>

    /**
     * Looks the tracker up by tracking token, not by tracker id.
     */
    @GET("v1/trackers/active")
    suspend fun getActiveTracker(@Query("trackingToken") trackingToken: String): Response<TrackerDataRest>

    /**
     * Closing sends no body, and success shows only in the status.
     */
    @POST("v1/trackers/{trackerId}/close")
    suspend fun closeTracker(@Path("trackerId") trackerId: String): Response<Unit>

    @POST("v1/trackers/{trackerId}/events")
    suspend fun postEvents(@Path("trackerId") trackerId: String, @Body events: List<@JvmSuppressWildcards TrackingEvent>): Response<Unit>

    @GET("v1/trackers/{trackerId}/journey")
    suspend fun getTrackerJourney(@Path("trackerId") trackerId: String): Response<JourneyV3Rest>

    /**
     * includeEmpty is sent as true or false. A null after leaves the cursor out.
     */
    @GET("v1/journeys")
    suspend fun getJourneys(
        @Query("items") items: Int,
        @Query("after") after: String?,
        @Query("includeEmpty") includeEmpty: Boolean,
    ): Response<List<JourneyV3>>

    @GET("v1/journeys/{journeyId}")
    suspend fun getJourney(@Path("journeyId") journeyId: String): Response<JourneyV3Rest>

    @GET("v1/transactions")
    suspend fun getTransactions(@Query("items") items: Int, @Query("after") after: String?): Response<List<Transaction>>

    @GET("v1/transactions/{transactionId}")
    suspend fun getTransaction(@Path("transactionId") transactionId: String): Response<Transaction>

    /**
     * TelemetryEvent is a final data class, so Kotlin emits no wildcard here and no suppression
     * annotation is needed.
     */
    @POST("v1/telemetry")
    suspend fun postTelemetry(@Body events: List<TelemetryEvent>): Response<Unit>
}
