package com.miravex.rmv30.data.services.payment

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.braintreepayments.api.a
import com.miravex.rmv30.R
import com.miravex.rmv30.data.models.PaymentMethod
import com.miravex.rmv30.data.models.core.PreAuthClientTokenResponse
import talnolor.AppConfig
import talnolor.CoreApi
import talnolor.DateFormatProvider
import talnolor.LifecycleCallbacks
import talnolor.PaymentRequest
import talnolor.PaymentResult
import talnolor.PaymentService
import talnolor.cs6
import talnolor.cv
import talnolor.f71
import talnolor.g71
import talnolor.hw
import talnolor.ki4
import talnolor.oi4
import talnolor.tb3
import talnolor.unwrap
import talnolor.xi4
import talnolor.yi4
import kotlinx.coroutines.CompletableDeferred
import java.util.Locale
import javax.net.ssl.SSLException
import kotlin.coroutines.suspendCoroutine

class PayPalPaymentService(
  private val context: Context,
  private val appConfig: AppConfig,
  private val coreService: CoreApi
) : PaymentService {

  private var activity: FragmentActivity? = null
  private var dropIn: cv? = null
  private var payPalClient: a? = null

  @Throws(SSLException::class)
  override suspend fun requestPayment(
    fragment: Fragment,
    paymentRequest: PaymentRequest
  ): PaymentResult? {
    // Any other payment method throws IllegalArgumentException.
    require(paymentRequest.paymentMethod == PaymentMethod.PAYPAL)
    val activity = fragment.requireActivity()
    // Cached clients are built on one activity, so a new activity resets them.
    if (activity != this.activity) {
      this.activity = activity
      // Clears the cached activity and clients on destroy so a dead activity is not kept.
      activity.lifecycle.a(object : LifecycleCallbacks {

        override fun onDestroy(owner: tb3) {
          activity.lifecycle.d(this)
          this@PayPalPaymentService.activity = null
          this@PayPalPaymentService.dropIn = null
          this@PayPalPaymentService.payPalClient = null
        }
      })
      dropIn = null
      payPalClient = null
    }
    hw().c(activity)

    val clientTokenResponse =
      coreService.getPreAuthClientToken(2)
        .unwrap<PreAuthClientTokenResponse>()
    val clientToken = clientTokenResponse.clientToken

    val dropInClient =
      dropIn ?: cv(activity) { callback ->
        callback.a(clientToken)
      }.also { dropIn = it }
    dropInClient.s()

    val payPalClient =
      this.payPalClient ?: a(activity, dropInClient).also { this.payPalClient = it }

    // Converts cents to units with two decimals. Locale.ENGLISH keeps '.' as the separator, so
    // 4900 becomes "49.00".
    val amount = String.format(Locale.ENGLISH, "%2.2f", paymentRequest.product.price.cents / 100.0)

    val lineItem = xi4(
      "debit",
      paymentRequest.product.name.take(127),
      "1",
      amount
    )

    val requestBuilder = oi4(amount)
    com.miravex.rmv30.R("EUR")
    // Builds a locale string such as "de_DE" from language and country.
    requestBuilder.v("${DateFormatProvider.from(context).language}_${DateFormatProvider.from(context).country}")
    requestBuilder.t(listOf(lineItem))
    requestBuilder.T("commit")
    requestBuilder.S("sale")
    requestBuilder.s(context.getString(R.string.paypal_app_display_name))

    // Turns the callback result into a value that can be awaited.
    val paypalNonce = CompletableDeferred<String>()
    payPalClient.A(object : yi4 {
      override fun a(payPalAccountNonce: ki4) {
        paypalNonce.complete(payPalAccountNonce.a())
      }

      override fun b(error: Exception) {
        paypalNonce.completeExceptionally(error)
      }
    })

    payPalClient.C(activity, requestBuilder)

    // A cs6 failure makes the whole request return null. Other exceptions propagate.
    val nonce = try {
      paypalNonce.await()
    } catch (e: cs6) {
      null
    } ?: return null

    val deviceData = suspendCoroutine<String> { cont ->
      f71(dropInClient).b(activity,
        object : g71 {
          override fun a(payPalDeviceData: String?, error: Exception?) {
            // Missing device data rethrows the given error. If both are null, the !! throws
            // NullPointerException.
            cont.resumeWith(runCatching { payPalDeviceData ?: throw error!! })
          }

        })
    }
    return PaymentResult.PayPal(nonce, deviceData)
  }


}
