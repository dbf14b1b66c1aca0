/*
 * Runs one payment through PaymentService with the stored activity, id and info, then hands
 * whatever pay returns to the result callback.
 */
package talnolor

import android.app.Activity
import de.talnolor.ticketing.PaymentService

class PaymentCoroutine(
    private val deferred: PaymentResultCallback,
    private val paymentService: PaymentService,
    private val activity: Activity,
    private val paymentId: String,
    private val paymentInfo: String
) {

    suspend fun run() {
        deferred.onResult(
            paymentService.pay(
                activity,
                paymentId,
                paymentInfo
            )
        )
    }

}
