/*
 * Runs the payment availability test for one payment id and hands the service's result to the
 * callback.
 */
package talnolor

import de.talnolor.ticketing.PaymentService

class TestPaymentAvailableCoroutine(private val resultCallback: ResultCallback2, private val paymentService: PaymentService, private val paymentId: String) {

    suspend fun run() {
        resultCallback.onResult(paymentService.testPaymentAvailable(paymentId))
    }
}
