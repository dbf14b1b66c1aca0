package com.miravex.rmv30.data.services.coupon

import com.miravex.rmv30.data.models.core.CouponVerifyResponse
import com.miravex.rmv30.data.models.products.GuideErrorResponse
import com.miravex.rmv30.data.services.interceptors.AuthorizationInterceptor
import com.haroldadmin.cnradapter.NetworkResponse
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Query

/**
 * API for updated coupon logic
 */
interface CouponServiceV3 {
    /**
     * verify coupon
     */
    @GET("coupon/verify")
    @Headers("${AuthorizationInterceptor.HEADER_AUTHORIZATION_REQUIRED}: personal")
    suspend fun verifyCoupon(
        @Query("couponCode") couponCode: String,
        @Query("accountId") accountId: Int,
        @Query("productId") productId: String,
        @Query("tariffAreaId") tariffAreaId: String,
        @Query("originalPrice") originalPrice: Int
    ): NetworkResponse<CouponVerifyResponse, GuideErrorResponse>
}
