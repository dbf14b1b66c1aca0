/*
 * Retrofit interface for listing, reading, creating, terminating and transferring subscriptions.
 * Each call suspends and returns a NetworkResponse that holds either the body or a
 * GuideErrorResponse, so callers branch on the result instead of catching HTTP failures.
 */
package com.miravex.rmv30.data.services.subscription

import com.miravex.rmv30.data.models.products.GuideErrorResponse
import com.miravex.rmv30.data.models.subscription.SubscriptionRequest
import com.miravex.rmv30.data.models.subscription.SubscriptionResponse
import com.miravex.rmv30.data.models.subscription.SubscriptionType
import com.haroldadmin.cnradapter.NetworkResponse
import java.util.Date
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface SubscriptionService {
    /**
     * The header asks for personal authorization. Retrofit leaves out any optional query that is
     * null, so only accountId and subscriptionType are always sent.
     */
    @Headers("x-authorization-required: personal")
    @GET("subscription/")
    suspend fun subscriptions(
        @Query("accountId") accountId: String,
        @Query("deviceId") deviceId: String? = null,
        @Query("subscriptionType") subscriptionType: SubscriptionType,
        @Query("id") id: Long? = null,
        @Query("validityDate") validityDate: Date? = null,
    ): NetworkResponse<List<SubscriptionResponse>, GuideErrorResponse>

    /**
     * extended defaults to true, so a caller gets the extended form unless it passes false.
     */
    @Headers("x-authorization-required: personal")
    @GET("subscription/{id}")
    suspend fun subscriptionExtendedInfo(
        @Path("id") id: Long,
        @Query("extended") extended: Boolean = true
    ): NetworkResponse<SubscriptionResponse, GuideErrorResponse>

    /**
     * The request object is serialized into the body by the converter of the Retrofit instance.
     */
    @Headers("x-authorization-required: personal")
    @POST("subscription/")
    suspend fun subscribe(
        @Body req : SubscriptionRequest
    ): NetworkResponse<SubscriptionResponse, GuideErrorResponse>

    /**
     * Success carries no body, so it comes back as Unit.
     */
    @Headers("x-authorization-required: personal")
    @PUT("subscription/{id}/terminate")
    suspend fun terminate(
        @Path("id") id: Long
    ): NetworkResponse<Unit, GuideErrorResponse>

    /**
     * The subscription id and the target device go in the path, and accountId goes in the query
     * string; success has no body.
     */
    @Headers("x-authorization-required: personal")
    @PUT("subscription/{id}/transfer/{deviceId}")
    suspend fun transfer(
        @Path("id") id: Long,
        @Path("deviceId") deviceId: String,
        @Query("accountId") accountId: String,
    ): NetworkResponse<Unit, GuideErrorResponse>
}
