/*
 * Declares the Retrofit endpoints for the backend's cibo account, entitlement and bunch resources.
 * Every method is a suspend call that returns a NetworkResponse, so HTTP and network failures come
 * back as values carrying a CiboErrorResponse rather than as thrown exceptions. Every endpoint
 * repeats the same x-authorization-required header, so a new endpoint that needs the same handling
 * must declare it too.
 */
package com.miravex.rmv30.data.services.cibo

import com.miravex.rmv30.data.models.cibo.CiboBunchResponse
import com.miravex.rmv30.data.models.cibo.CiboEntitlementRequest
import com.miravex.rmv30.data.models.cibo.CiboEntitlementResponse
import com.miravex.rmv30.data.models.cibo.CiboErrorResponse
import com.miravex.rmv30.data.models.cibo.CiboStateResponse
import com.haroldadmin.cnradapter.NetworkResponse

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface CiboServiceApi {
    @POST("cibo/entitlement")
    @Headers("x-authorization-required: personal")
    suspend fun requestEntitlement(
        @Body body: CiboEntitlementRequest
    ): NetworkResponse<CiboEntitlementResponse, CiboErrorResponse>

    /**
     * Unless the caller passes another value, bunches are sorted newest first by creationDate.
     * Unlike the other account calls, accountId goes in the query string here rather than in the
     * path.
     */
    @GET("cibo/bunches")
    @Headers("x-authorization-required: personal")
    suspend fun getBunches(
        @Query("accountId") accountId: Int,
        @Query("sort") sort: String = "creationDate,desc",
    ): NetworkResponse<CiboBunchResponse, CiboErrorResponse>

    /**
     * The account id is substituted into the path, so accountId 42 requests
     * cibo/account/42/ciboState.
     */
    @GET("cibo/account/{accountId}/ciboState")
    @Headers("x-authorization-required: personal")
    suspend fun getCiboState(
        @Path("accountId") accountId: Int,
    ): NetworkResponse<CiboStateResponse, CiboErrorResponse>

    /**
     * The success type is Unit, so a successful response carries no body and only the success or
     * error outcome matters. The same applies to deactivate.
     */
    @POST("cibo/account/{accountId}/activate")
    @Headers("x-authorization-required: personal")
    suspend fun activate(
        @Path("accountId") accountId: Int,
    ): NetworkResponse<Unit, CiboErrorResponse>

    @POST("cibo/account/{accountId}/deactivate")
    @Headers("x-authorization-required: personal")
    suspend fun deactivate(
        @Path("accountId") accountId: Int,
    ): NetworkResponse<Unit, CiboErrorResponse>
}
