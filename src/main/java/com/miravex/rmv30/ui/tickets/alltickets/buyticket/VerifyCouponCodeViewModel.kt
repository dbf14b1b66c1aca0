/*
 * Checks a coupon code with the tickets repository for a given product and exposes the outcome as
 * a state flow that starts at Loading. Each call to verify launches a coroutine in the view model
 * scope and sends the product's id, destination zone and gross price. It then publishes either
 * Error with the thrown exception or Success with a VerifiedCoupon built from the result. Earlier
 * calls are not cancelled, so the call that finishes last sets the state.
 */
package com.miravex.rmv30.ui.tickets.alltickets.buyticket

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.miravex.coroutines.stateInDefault
import com.miravex.rmv30.data.models.VerifiedCoupon
import com.miravex.rmv30.data.models.products.Product
import com.miravex.rmv30.data.repositories.tickets.TicketsRepository

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

import timber.log.Timber

@HiltViewModel
class VerifyCouponCodeViewModel @Inject constructor(
    private val ticketsRepository: TicketsRepository,
) : ViewModel() {

    private val _couponVerificationState =
        MutableStateFlow<CouponVerificationState>(CouponVerificationState.Loading)
    /**
     * Read-only view built with stateInDefault, with Loading as its initial value.
     */
    val couponVerificationState: StateFlow<CouponVerificationState> =
        stateInDefault(_couponVerificationState, CouponVerificationState.Loading)

    fun verify(code: String, product: Product) {
        viewModelScope.launch {
            runCatching {
                // Set on every call, so a new attempt shows Loading again even after an earlier
                // Error or Success.
                _couponVerificationState.value = CouponVerificationState.Loading
                ticketsRepository.verifyCouponCode(
                    couponCode = code,
                    productId = product.internalId,
                    tariffAreaId = product.destination.zoneId,
                    originalPrice = product.price.grossAmount
                )
            }.onFailure { throwable ->
                _couponVerificationState.value = CouponVerificationState.Error(throwable)
                Timber.d(throwable, "Failed to verify coupon")
            }.onSuccess { couponVerificationResult ->
                _couponVerificationState.value = CouponVerificationState.Success(
                    VerifiedCoupon(
                        // The verify response carries only the discount (CouponVerifyResponse).
                        code = code,
                        discount = couponVerificationResult.discount,
                        discountType = null,
                        priceAdjustment = null,
                        nrOfMonthsPriceIsReduced = null
                    )
                )
            }
        }
    }
}
