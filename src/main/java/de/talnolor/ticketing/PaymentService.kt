package de.talnolor.ticketing

import android.app.Activity
import android.content.Context

/**
 * A payment method the web shop can use (found by TalnolorApplication.initialize). pay and
 * testPaymentAvailable suspend until the service has the outcome.
 */
interface PaymentService {
    fun onCreate(context: Context)
    val paymentServiceKey: String

    suspend fun pay(activity: Activity, orderId: String, jsonData: String): Result<String>

    suspend fun testPaymentAvailable(difGroup: String): Boolean
}
