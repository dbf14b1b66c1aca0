package com.miravex.rmv30.data.models

import com.miravex.rmv30.data.models.core.DiscountType
import com.miravex.rmv30.data.models.core.PriceAdjustment

/**
 * Coupon Model that provides information about the discount
 * of the verified coupon code.
 */
data class VerifiedCoupon(
    /**
     * Coupon code
     */
    val code: String,
    /**
     * Discount amount
     */
    val discount: Int,
    /**
     * Discount type
     */
    val discountType: DiscountType?,
    /**
     * Additional: price adjustment
     */
    val priceAdjustment: PriceAdjustment?,
    /**
     * Number of months that price is reduced
     */
    val nrOfMonthsPriceIsReduced: Int?,
)
