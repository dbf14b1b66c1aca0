/*
 * Common entry point for a payment; LazyPaymentService picks the implementation per PaymentMethod,
 * and each returns a PaymentServiceResult.
 */
package com.miravex.rmv30.data.services.payment

import androidx.fragment.app.Fragment

import com.miravex.rmv30.data.models.PaymentRequest
import com.miravex.rmv30.data.models.PaymentServiceResult

interface PaymentService {
    suspend fun requestPayment(fragment: Fragment, request: PaymentRequest): PaymentServiceResult
}
