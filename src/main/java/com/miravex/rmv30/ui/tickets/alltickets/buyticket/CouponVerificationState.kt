/*
 * A coupon check has three outcomes: still loading, a verified coupon, or a failure that keeps its
 * throwable and a message defaulting to generic text.
 */
package com.miravex.rmv30.ui.tickets.alltickets.buyticket

import com.miravex.rmv30.data.models.VerifiedCoupon

sealed class CouponVerificationState {
    data object Loading : CouponVerificationState()
    data class Success(
        val coupon: VerifiedCoupon,
    ) : CouponVerificationState()
    data class Error(
        val throwable: Throwable,
        val message: String = "Error occurred during coupon verification",
    ) : CouponVerificationState()
}
