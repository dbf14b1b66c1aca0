package com.miravex.rmv30.data.models.core

import talnolor.yy2
import java.util.Date

/**
 * Only couponValue and validityEndDateAfterRefund are nullable; refundDate is a String, not a
 * Date.
 */
@yy2(generateAdapter = true)
data class RefundValueResponse(
    val refundAmount: Int,
    val refundDate: String,
    val fee: Int,
    val couponValue: Int?,
    val refundAmountWithDeduction: Int,
    val validityEndDateAfterRefund: Date?
)
