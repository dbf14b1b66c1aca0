/*
 * Runs one PayPal checkout through Braintree and returns the PayPal nonce together with collected
 * device data. A call fetches a client token from the core service, builds or reuses the Braintree
 * and PayPal clients for the caller's activity, and starts tokenizing a EUR checkout for the
 * product price. The callback results are turned into suspension points with a CompletableDeferred
 * and suspendCoroutine. The clients are cached per activity and cleared when that activity is
 * destroyed, so later calls on the same activity share them.
 */
package com.miravex.rmv30.data.services.payment

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import com.braintreepayments.api.BraintreeClient
import com.braintreepayments.api.BrowserSwitchClient
import com.braintreepayments.api.ClientTokenCallback
import com.braintreepayments.api.ClientTokenProvider
import com.braintreepayments.api.DataCollector
import com.braintreepayments.api.DataCollectorCallback
import com.braintreepayments.api.PayPalAccountNonce
import com.braintreepayments.api.PayPalCheckoutRequest
import com.braintreepayments.api.PayPalClient
import com.braintreepayments.api.PayPalLineItem
import com.braintreepayments.api.PayPalListener
import com.braintreepayments.api.UserCanceledException
import com.miravex.rmv30.AppConfig
import com.miravex.rmv30.R
import com.miravex.rmv30.data.models.PaymentMethod
import com.miravex.rmv30.data.models.PaymentRequest
import com.miravex.rmv30.data.models.PaymentServiceResult
import com.miravex.rmv30.data.services.CoreService
import com.miravex.rmv30.util.getLanguage
import com.miravex.rmv30.util.getOrThrow
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CompletableDeferred
import java.util.Locale
import javax.net.ssl.SSLException
import kotlin.coroutines.suspendCoroutine

class PayPalPaymentService(
  private val context: Context,
  private val appConfig: AppConfig,
  private val coreService: CoreService
) : PaymentService {

  /**
   * Tied to one activity; the clients below are rebuilt whenever the activity changes.
   */
  private var activity: FragmentActivity? = null
  private var dropIn: BraintreeClient? = null
  private var payPalClient: PayPalClient? = null

  @Throws(SSLException::class)
  override suspend fun requestPayment(
    fragment: Fragment,
    paymentRequest: PaymentRequest
  ): PaymentServiceResult {
    require(paymentRequest.method == PaymentMethod.PAYPAL)
    val activity = fragment.requireActivity()
    // A different activity gets a lifecycle observer and drops clients created for the previous
    // one.
    if (activity != this.activity) {
      this.activity = activity
      activity.lifecycle.addObserver(object : DefaultLifecycleObserver {

        override fun onDestroy(owner: LifecycleOwner) {
          // On destroy the observer unregisters itself and releases the activity and both clients.
          activity.lifecycle.removeObserver(this)
          this@PayPalPaymentService.activity = null
          this@PayPalPaymentService.dropIn = null
          this@PayPalPaymentService.payPalClient = null
        }
      })
      dropIn = null
      payPalClient = null
    }
    // Clears any browser-switch request still stored for this activity before a new checkout
    // starts.
    BrowserSwitchClient().clearActiveRequests(activity)

    val clientTokenResponse =
      coreService.preAuthClientToken(2)
        .getOrThrow()
    val clientToken = clientTokenResponse.clientToken

    val dropInClient =
      dropIn ?: BraintreeClient(activity, object : ClientTokenProvider {
        override fun getClientToken(callback: ClientTokenCallback) = callback.onSuccess(clientToken)
      }).also { dropIn = it }
    // Drops the client's cached token so the next Braintree request asks the provider again.
    dropInClient.invalidateClientToken()

    val payPalClient =
      this.payPalClient ?: PayPalClient(activity, dropInClient).also { this.payPalClient = it }

    // grossAmount is in cents: 1299 becomes "12.99"; Locale.ENGLISH keeps a dot as the decimal
    // separator.
    val amount = String.format(Locale.ENGLISH, "%2.2f", paymentRequest.product.price.grossAmount / 100.0)

    // A single line item of quantity 1 whose unit amount equals the total; the product name is cut
    // to at most 127 characters.
    val lineItem = PayPalLineItem(
      "debit",
      paymentRequest.product.name.take(127),
      "1",
      amount
    )

    val requestBuilder = PayPalCheckoutRequest(amount)
    requestBuilder.setCurrencyCode("EUR")
    // Joins the language and the country of the app's language setting, for example "de_DE".
    requestBuilder.setLocaleCode("${getLanguage(context).language}_${getLanguage(context).country}")
    requestBuilder.setLineItems(listOf(lineItem))
    // "commit" shows the pay-now button in the PayPal flow, and "sale" captures the payment at
    // once.
    requestBuilder.setUserAction("commit")
    requestBuilder.setIntent("sale")
    requestBuilder.setDisplayName(context.getString(R.string.paypal_app_display_name))

    val paypalNonce = CompletableDeferred<String>()
    // The listener is set before tokenizing starts, so the result callback can always complete the
    // deferred.
    payPalClient.setListener(object : PayPalListener {
      override fun onPayPalSuccess(payPalAccountNonce: PayPalAccountNonce) {
        paypalNonce.complete(payPalAccountNonce.string)
      }

      override fun onPayPalFailure(error: Exception) {
        paypalNonce.completeExceptionally(error)
      }
    })

    // Switches to the PayPal browser or app; the result arrives later through the listener above.
    payPalClient.tokenizePayPalAccount(activity, requestBuilder)

    // A user cancel ends the request quietly (CancellationException). Other exceptions propagate.
    val nonce = try {
      paypalNonce.await()
    } catch (e: UserCanceledException) {
      null
    } ?: throw CancellationException("PayPal payment canceled by the user") // the buy screen shows no error for it

    // Resumes with the device data, or fails with the collector's error, which runCatching turns
    // into a failed result.
    val deviceData = suspendCoroutine<String> { cont ->
      DataCollector(dropInClient).collectDeviceData(activity,
        object : DataCollectorCallback {
          override fun onResult(payPalDeviceData: String?, error: Exception?) {
            cont.resumeWith(runCatching { payPalDeviceData ?: throw error!! })
          }

        })
    }
    // Returned to the caller, which submits the nonce and device data.
    return PaymentServiceResult.PayPal(nonce, deviceData)
  }


}
