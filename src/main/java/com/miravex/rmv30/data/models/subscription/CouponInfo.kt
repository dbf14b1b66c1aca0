package com.miravex.rmv30.data.models.subscription

import com.miravex.rmv30.data.models.core.DiscountType
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.util.Date

/**
 *
 * @param couponCode 券号
 * @param couponState 券状态
 * @param discount 折扣
 * @param discountType 折扣类型
 * @param reducedTicketPrice 折扣后价格
 * @param validFrom 有效期开始
 * @param validUntil 有效期结束
 * @param monthRemain 月余量
 */
@JsonClass(generateAdapter = true)
data class CouponInfo(
    @Json(name = "couponCode") val couponCode: String? = null,
    @Json(name = "couponState") val couponState: CouponState? = null,
    @Json(name = "discount") val discount: Double? = null,
    @Json(name = "discountType") val discountType: DiscountType,
    @Json(name = "reducedTicketPrice") val reducedTicketPrice: Double,
    @Json(name = "validFrom") val validFrom: Date,
    @Json(name = "validUntil") val validUntil: Date,
    @Json(name = "monthRemain") val monthRemain: Int? = null
)
