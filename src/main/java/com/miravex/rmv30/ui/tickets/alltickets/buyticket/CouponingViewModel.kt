/*
 * The view model of CouponingFragment under the name its Hilt factory and map key use
 * (CouponingViewModel_Factory, _HiltModules). Its members are the ones CouponingFragment calls, as the
 * library copy talnolor.CouponViewModel names them; a coupon is checked with
 * TicketsRepository.verifyCouponCode for the product being bought.
 */
package com.miravex.rmv30.ui.tickets.alltickets.buyticket

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import com.miravex.rmv30.R
import com.miravex.rmv30.data.models.VerifiedCoupon
import com.miravex.rmv30.data.models.products.Product
import com.miravex.rmv30.data.repositories.tickets.TicketsRepository
import com.miravex.rmv30.ui.text.AnnotatedStringService

class CouponingViewModel(
    private val context: Context,
    annotatedStringService: AnnotatedStringService,
    private val ticketsRepository: TicketsRepository,
) : ViewModel() {

    private val couponState = MutableLiveData<VerifiedCoupon?>(null)
    val hasCoupon: LiveData<Boolean> = couponState.map { it != null }
    val couponCode: LiveData<String?> = couponState.map { it?.code }

    private var stashedCoupon: VerifiedCoupon? = null

    /** Moves the current coupon aside, so an undo can bring it back. */
    fun stashCoupon() {
        stashedCoupon = couponState.value
        couponState.value = null
    }

    /** The stashed coupon, once; later calls give null. */
    fun takeStashedCoupon(): VerifiedCoupon? = stashedCoupon.also { stashedCoupon = null }

    /**
     * Checks the code for the product at its full price in the zone of its destination; a refused code throws
     * (the server's error) and leaves no coupon set.
     */
    suspend fun verifyCoupon(code: String, product: Product): VerifiedCoupon {
        val response = ticketsRepository.verifyCouponCode(
            couponCode = code,
            productId = product.internalId,
            tariffAreaId = product.destination.zoneId,
            originalPrice = product.price.grossAmount,
        )
        val coupon = VerifiedCoupon(
            code = code,
            discount = response.discount,
            discountType = null,
            priceAdjustment = null,
            nrOfMonthsPriceIsReduced = null,
        )
        couponState.value = coupon
        return coupon
    }

    private var dataProtectionListener: (() -> Unit)? = null

    fun setDataProtectionListener(listener: () -> Unit) {
        dataProtectionListener = listener
    }

    val dataProtectionText: CharSequence =
        annotatedStringService.getString(R.string.use_coupon_data_protection_paragraph) { dataProtectionListener?.invoke() }
}
