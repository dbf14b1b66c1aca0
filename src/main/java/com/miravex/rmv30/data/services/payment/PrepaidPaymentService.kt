/*
 * Handles payment from a prepaid account by checking the request's method, then returning a fixed
 * Prepaid result with no UI step.
 */
package com.miravex.rmv30.data.services.payment

import androidx.fragment.app.Fragment

import com.miravex.rmv30.data.models.PaymentMethod
import com.miravex.rmv30.data.models.PaymentRequest
import com.miravex.rmv30.data.models.PaymentServiceResult

import javax.inject.Inject

class PrepaidPaymentService @Inject constructor() : PaymentService {
    override suspend fun requestPayment(fragment: Fragment, request: PaymentRequest): PaymentServiceResult {
        // A misrouted request, such as one for ACCOUNT, throws IllegalArgumentException here.
        require(request.method == PaymentMethod.PREPAID_ACCOUNT)

        return PaymentServiceResult.Prepaid
    }
}
