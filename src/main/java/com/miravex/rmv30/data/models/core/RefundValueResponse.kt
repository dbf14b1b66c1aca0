/*
 * JSON model of refund figures; refundDate is kept as text while validityEndDateAfterRefund is
 * typed as a Date.
 */
package com.miravex.rmv30.data.models.core

import com.squareup.moshi.JsonClass
import java.util.Date

@JsonClass(generateAdapter = true)
data class RefundValueResponse(
    val refundAmount: Int,
    val refundDate: String,
    val fee: Int,
    val couponValue: Int?,
    val refundAmountWithDeduction: Int,
    val validityEndDateAfterRefund: Date?
)
