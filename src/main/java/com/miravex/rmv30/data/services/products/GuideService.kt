/*
 * Retrofit definition of the guide endpoints that return products and offers for a trip. A trip
 * runs from an origin stop, optionally via another stop, to a destination at a start date and
 * time. Errors arrive as a GuideErrorResponse inside the NetworkResponse.
 */
package com.miravex.rmv30.data.services.products

import com.miravex.rmv30.data.models.products.GuideErrorResponse
import com.miravex.rmv30.data.models.products.Product
import com.miravex.rmv30.data.models.products.ProductInfo
import com.miravex.rmv30.data.models.products.ProductOffer
import com.haroldadmin.cnradapter.NetworkResponse

import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface GuideService {
    /**
     * A null viaStopId drops that parameter from the query; salesChannelId is sent as "6" unless
     * the caller passes another value.
     */
    @GET("guide/provider/talnolor-proxy/product")
    suspend fun products(
        @Query("originStopId") originStopId: String,
        @Query("viaStopId") viaStopId: String? = null,
        @Query("destinationStopId") destinationStopId: String,
        @Query("startDate") startDate: String,
        @Query("startTime") startTime: String,
        @Query("salesChannelId") salesChannelId: String = "6"
    ): NetworkResponse<List<Product>, GuideErrorResponse>

    /**
     * Takes no trip data, only the sales channel, and lists product descriptions from a different
     * provider path than products and offer.
     */
    @GET("guide/provider/talnolor-product/product")
    suspend fun productInfo(
        @Query("salesChannelId") salesChannelId: String = "6"
    ): NetworkResponse<List<ProductInfo.Product>, GuideErrorResponse>

    /**
     * Takes the same trip parameters as products, plus productId, which goes into the path to
     * request the offer for that one product.
     */
    @GET("guide/provider/talnolor-proxy/product/{productId}/offer")
    suspend fun offer(
        @Path("productId") productId: String,
        @Query("originStopId") originStopId: String,
        @Query("viaStopId") viaStopId: String? = null,
        @Query("destinationStopId") destinationStopId: String,
        @Query("startDate") startDate: String,
        @Query("startTime") startTime: String,
        @Query("salesChannelId") salesChannelId: String = "6"
    ): NetworkResponse<ProductOffer, GuideErrorResponse>
}
