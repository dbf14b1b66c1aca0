package com.miravex.rmv30.data.models

/**
 * Result from a payment service
 * Different services return different information
 */
sealed class PaymentServiceResult {

    /** Paid with PayPal */
    data class PayPal(
        /**
         * PayPal nonce
         */
        val nonce: String,
        /**
         * Device data
         */
        val deviceData: String,
    ) : PaymentServiceResult()

    /** Prepaid payment */
    data object Prepaid : PaymentServiceResult()

    /** Payment with an account */
    data object Account : PaymentServiceResult()

}
