/*
 * Retrofit declaration of the core backend calls: payment pre-authorization, buying and managing
 * tickets, receipts, account and mobile-device registration. Each call returns a NetworkResponse
 * whose error branch is parsed as ErrorResponse. The x-authorization-required header states per
 * call whether a personal authorization is needed ("personal") or only used when one exists
 * ("personal-if-available"). Calls without the header send no such marker. Ticket calls are keyed
 * by the utn path value.
 */
package com.miravex.rmv30.data.services

import com.miravex.rmv30.data.models.ErrorResponse
import com.miravex.rmv30.data.models.core.AccountResponse
import com.miravex.rmv30.data.models.core.AckResponse
import com.miravex.rmv30.data.models.core.MobileDevicesResponse
import com.miravex.rmv30.data.models.core.PreAuthCallbackResponse
import com.miravex.rmv30.data.models.core.PreAuthClientTokenResponse
import com.miravex.rmv30.data.models.core.PreAuthUrlRequest
import com.miravex.rmv30.data.models.core.PreAuthUrlResponse
import com.miravex.rmv30.data.models.core.RefundValueResponse
import com.miravex.rmv30.data.models.core.TicketOrderRequest
import com.miravex.rmv30.data.models.core.TicketOrderResponse
import com.miravex.rmv30.data.models.core.UpdateMobileDeviceRequest
import com.haroldadmin.cnradapter.NetworkResponse
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Streaming
import retrofit2.http.Url

interface CoreService {
    // Payment

    @GET("payment/{mandantId}/preauthclienttoken")
    suspend fun preAuthClientToken(
        @Path("mandantId") mandantId: Int
    ): NetworkResponse<PreAuthClientTokenResponse, ErrorResponse>

    @GET
    suspend fun preAuthUrlCallback(
        @Url callbackUrl: String
    ): NetworkResponse<PreAuthCallbackResponse, ErrorResponse>

    @POST("payment/{mandantId}/preauthurl")
    suspend fun preAuthUrl(
        @Path("mandantId") mandantId: Int,
        @Body body: PreAuthUrlRequest
    ): NetworkResponse<PreAuthUrlResponse, ErrorResponse>

    @PUT("tickets/{utn}/notify")
    suspend fun notify(
        @Path("utn") utn: String
    ): NetworkResponse<AckResponse, ErrorResponse>

    /**
     * Takes the same request and result types as buyPreview, so an order can be previewed and then
     * bought unchanged.
     */
    @POST("tickets/buy")
    @Headers("x-authorization-required: personal-if-available")
    suspend fun buy(
        @Body order: TicketOrderRequest
    ): NetworkResponse<TicketOrderResponse, ErrorResponse>

    @PUT("tickets/{utn}/cancelbyuser")
    @Headers("x-authorization-required: personal")
    suspend fun cancelByUser(
        @Path("utn") utn: String
    ): NetworkResponse<AckResponse, ErrorResponse>

    @POST("tickets/buyPreview")
    @Headers("x-authorization-required: personal-if-available")
    suspend fun buyPreview(
        @Body order: TicketOrderRequest
    ): NetworkResponse<TicketOrderResponse, ErrorResponse>

    /**
     * The deviceId path value names the device that receives the ticket.
     */
    @PUT("tickets/{utn}/transfer/{deviceId}")
    @Headers("x-authorization-required: personal")
    suspend fun transferTicket(
        @Path("utn") utn: String,
        @Path("deviceId") deviceId: String,
        @Body body: Any = Any() // empty object body by default
    ): NetworkResponse<AckResponse, ErrorResponse>

    @POST("mobiledevice/{deviceId}/channel/{channelId}")
    @Headers("x-authorization-required: personal")
    suspend fun registerMobileDevice(
        @Path("deviceId") deviceId: String,
        @Path("channelId") channelId: Int,
        @Body body: UpdateMobileDeviceRequest
    ): NetworkResponse<AckResponse, ErrorResponse>

    @GET("account/{accountId}")
    @Headers("x-authorization-required: personal")
    suspend fun account(
        @Path("accountId") accountId: String
    ): NetworkResponse<AccountResponse, ErrorResponse>

    @GET("account/{accountId}/mobiledevices")
    @Headers("x-authorization-required: personal")
    suspend fun mobileDevices(
        @Path("accountId") accountId: Int
    ): NetworkResponse<MobileDevicesResponse, ErrorResponse>

    /**
     * Streamed, so the receipt is read straight from the connection, and the caller must consume
     * and close the ResponseBody.
     */
    @GET("tickets/{utn}/downloadreceipt")
    @Streaming
    @Headers("x-authorization-required: personal")
    suspend fun downloadReceipt(
        @Path("utn") utn: String
    ): NetworkResponse<ResponseBody, ErrorResponse>

    /**
     * The cancellation document of a cancelled ticket (TicketsRepository's receipt for TicketCategory.CANCELLED).
     */
    @GET("tickets/{utn}/downloadcancellation")
    @Streaming
    @Headers("x-authorization-required: personal")
    suspend fun downloadCancellation(
        @Path("utn") utn: String
    ): NetworkResponse<ResponseBody, ErrorResponse>

    /**
     * Same receipt as downloadReceipt, but the request carries no authorization marker.
     */
    @GET("tickets/{utn}/downloadreceipt/anonymous")
    @Streaming
    suspend fun downloadReceiptAnonymous(
        @Path("utn") utn: String
    ): NetworkResponse<ResponseBody, ErrorResponse>

    @GET("tickets/{utn}/refundAmount")
    @Headers("x-authorization-required: personal")
    suspend fun refundAmount(
        @Path("utn") utn: String
    ): NetworkResponse<RefundValueResponse, ErrorResponse>

    /**
     * Same endpoint as sendReceipt. The only difference is the personal-if-available marker, which
     * lets an available login accompany the request.
     */
    @PUT("tickets/{utn}/sendreceipt")
    @Headers("x-authorization-required: personal-if-available")
    suspend fun sendReceiptWithBearerHeader(
        @Path("utn") utn: String,
        @Query("email") email: String
    ): NetworkResponse<AckResponse, ErrorResponse>

    @PUT("tickets/{utn}/sendreceipt")
    suspend fun sendReceipt(
        @Path("utn") utn: String,
        @Query("email") email: String
    ): NetworkResponse<AckResponse, ErrorResponse>
}
