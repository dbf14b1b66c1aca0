/*
 * Retrofit definition of the prepaid account endpoints: create, cancel, top up, fetch one and
 * list. Every call sends the same x-authorization-required header. Each returns a NetworkResponse
 * holding either the decoded body or an ErrorResponse, so callers branch on the result instead of
 * catching HTTP errors.
 */
package com.miravex.rmv30.data.services.prepaidAccount

import com.miravex.rmv30.data.models.AddPrepaidValueRequest
import com.miravex.rmv30.data.models.AddPrepaidValueResponse
import com.miravex.rmv30.data.models.ErrorResponse
import com.miravex.rmv30.data.models.PrepaidAccount
import com.miravex.rmv30.data.models.PrepaidAccountCreateRequestDTO
import com.miravex.rmv30.data.models.PrepaidAccountListResponse
import com.haroldadmin.cnradapter.NetworkResponse

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface PrepaidAccountsService {
    @Headers("x-authorization-required: personal")
    @POST("prepaid/account")
    suspend fun createAccount(
        @Body body: PrepaidAccountCreateRequestDTO
    ): NetworkResponse<PrepaidAccount, ErrorResponse>

    /**
     * Uses PUT on a cancel sub-path and returns the account as the server then holds it.
     */
    @Headers("x-authorization-required: personal")
    @PUT("prepaid/account/{accountId}/cancel")
    suspend fun cancel(
        @Path("accountId") accountId: Int
    ): NetworkResponse<PrepaidAccount, ErrorResponse>

    /**
     * Posts a booking carrying the AddPrepaidValueRequest against the account whose id fills the
     * path.
     */
    @Headers("x-authorization-required: personal")
    @POST("prepaid/account/{accountId}/booking")
    suspend fun addPrepaidValue(
        @Path("accountId") accountId: Int,
        @Body body: AddPrepaidValueRequest,
    ): NetworkResponse<AddPrepaidValueResponse, ErrorResponse>

    /**
     * The argument fills the {accountId} path segment whatever its parameter name.
     */
    @Headers("x-authorization-required: personal")
    @GET("prepaid/account/{accountId}")
    suspend fun getPrepaidAccount(
        @Path("accountId") channelId: Int
    ): NetworkResponse<PrepaidAccount, ErrorResponse>

    /**
     * Paged listing that by default asks for page 0 with 50 items. Retrofit omits null query
     * values, so states, prepaidTypes and sort are left out of the URL unless given.
     */
    @Headers("x-authorization-required: personal")
    @GET("prepaid/account")
    suspend fun listPrepaidAccounts(
        @Query("externalCustomerId") externalCustomerId: Int,
        @Query("channelId") channelId: Int,
        @Query("mandantId") mandantId: Int,
        @Query("states") states: String? = null,
        @Query("prepaidTypes") prepaidTypes: String? = null,
        @Query("sort") sort: String? = null,
        @Query("page") page: Int = 0,
        @Query("size") size: Int = 50,
    ): NetworkResponse<PrepaidAccountListResponse, ErrorResponse>
}
