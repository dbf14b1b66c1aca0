/*
 * Retrofit interface for reading tickets, either one by utn or as a page for a channel, with
 * results wrapped in NetworkResponse with ErrorResponse.
 */
package com.miravex.rmv30.data.services.tickets

import com.miravex.rmv30.AppConfig
import com.miravex.rmv30.data.models.ErrorResponse
import com.miravex.rmv30.data.models.Ticket
import com.miravex.rmv30.data.models.TicketListResponse
import com.haroldadmin.cnradapter.NetworkResponse
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Path
import retrofit2.http.Query

interface TicketService {

    @Headers("x-authorization-required: personal")
    @GET("ticket/{utn}")
    suspend fun ticket(
        @Path("utn") utn: String
    ): NetworkResponse<Ticket, ErrorResponse>

    /**
     * Unlike ticket, this call sends no personal authorization header.
     */
    @GET("ticket/{utn}/anonymous")
    suspend fun ticketAnonymous(
        @Path("utn") utn: String
    ): NetworkResponse<Ticket, ErrorResponse>

    @Headers("x-authorization-required: personal")
    @GET("ticket/channel/{channelId}/ticket?sort=validUntil,desc&type=G")
    suspend fun tickets(
        @Path("channelId") channelId: Int,
        @Query("accountId") accountId: Int,
        @Query("deviceId") deviceId: String,
        @Query("page") page: Int = 0,
        @Query("size") size: Int = 50,
        @Query("state") state: String? = null,
        @Query("validFromBefore") validFromBefore: Long? = null,
        @Query("validUntilAfter") validUntilAfter: Long? = null,
        @Query("creationDateAfter") creationDateAfter: Long = AppConfig.ticketCreationDateAfter
    ): NetworkResponse<TicketListResponse, ErrorResponse>
}
