/*
 * Holds coupon state for ticket purchase. Verifying a code stores the result in couponState, and
 * hasCoupon and couponCode are derived from it. A coupon can be stashed aside and taken back once.
 */
package talnolor

import android.content.Context
import androidx.lifecycle.LiveData
import com.miravex.rmv30.R
import androidx.lifecycle.map
import androidx.lifecycle.MutableLiveData

class CouponViewModel(
    val appContext: Context,
    annotatedStringService: TextSpanFormatter,
    val ticketsRepository: TicketPurchaseService
) : BaseViewModel() {
    private var stashedCoupon: VerifiedCoupon? = null
    val couponState = MutableLiveData<VerifiedCoupon?>(null)
    val hasCoupon: LiveData<Boolean> = couponState.map { it != null }
    val couponCode: LiveData<String?> = couponState.map { it?.code }

    fun stashCoupon() {
        // Stashing moves the current coupon out of couponState, so hasCoupon reads false until a
        // coupon is set again.
        stashedCoupon = couponState.value
        couponState.value = null
    }

    /**
     * Returns the stashed coupon and clears it, so a second call returns null.
     */
    fun takeStashedCoupon(): VerifiedCoupon? = stashedCoupon.also {
        stashedCoupon = null
    }

    suspend fun verifyCoupon(code: String): VerifiedCoupon {
        // A failed redemption still stores a coupon, with isValid set to false.
        val isValid = ticketsRepository.redeemCoupon(code).isSuccessful
        val state = VerifiedCoupon(code, isValid)
        couponState.value = state
        return state
    }

    var dataProtectionListener: (() -> Unit)? = null

    val dataProtectionText = annotatedStringService.formatText(R.string.use_coupon_data_protection_paragraph) {
        dataProtectionListener?.invoke()
    }
}
