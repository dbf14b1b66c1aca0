/*
 * Backs a subscription purchase screen. At construction it reads the saved purchase arguments,
 * takes the first bundled product and starts loading an offer for the chosen start date. It
 * exposes LiveData for the price, the start-date text, payment method choice and terms state. The
 * start-date text combines a per-minute clock with the offer's start date. Before `purchase`, call
 * `fetchTermsStatus` and then `validateAndRequireTerms`, because building the order throws if no
 * payment method is selected or `termsChecked` is not true; `purchase` then waits for the offer,
 * gets payment authorization and subscribes.
 */
package talnolor

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.miravex.rmv30.R
import com.miravex.rmv30.data.models.PaymentMethod
import com.miravex.rmv30.data.models.products.ProductOffer
import com.miravex.rmv30.data.models.subscription.SubscriptionPaymentMethod
import com.miravex.rmv30.data.models.AgbActions
import com.miravex.rmv30.data.models.subscription.Subscription
import com.miravex.rmv30.data.models.subscription.SubscriptionPaymentAuthorizationRequest
import com.miravex.rmv30.data.models.tracking.TrackingOrder
import com.miravex.rmv30.data.models.tracking.TrackingProduct
import com.miravex.rmv30.data.repositories.UserRepository
import com.miravex.rmv30.data.repositories.products.ProductsRepository
import com.miravex.rmv30.data.repositories.subscription.SparPassRepository
import com.miravex.rmv30.data.services.subscription.LazySubscriptionPaymentAuthorizationService
import com.miravex.rmv30.data.services.tracking.TrackingService
import com.miravex.rmv30.domain.SaveStatePurchaseArgsUseCase
import com.miravex.rmv30.ui.text.AnnotatedStringService
import com.miravex.rmv30.util.DateExtensions.endOfDay
import com.miravex.rmv30.util.DateExtensions.isToday
import com.miravex.rmv30.util.addSources
import com.miravex.rmv30.util.addingRequiredSource
import com.miravex.rmv30.util.addingSource
import com.miravex.rmv30.util.getLanguage
import haf.BaseViewModel
import java.text.DateFormat
import java.util.Date
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking

open class SparPassViewModel(
  private val context: Context,
  saveStatePurchaseArgsUseCase: SaveStatePurchaseArgsUseCase,
  private val productsRepository: ProductsRepository,
  private val lazySubscriptionPaymentAuthorizationService: LazySubscriptionPaymentAuthorizationService,
  private val sparPassRepository: SparPassRepository,
  private val trackingService: TrackingService,
  private val userRepository: UserRepository,
  private val annotatedStringService: AnnotatedStringService
) : BaseViewModel() {
  /**
   * Invoked by the click callback of every terms text built in `termsTextState`.
   */
  var onCompleted: (() -> Unit)? = null

  /**
   * `runBlocking` blocks the constructing thread until the saved arguments are returned.
   */
  private val purchaseArgs = runBlocking { saveStatePurchaseArgsUseCase() }

  /**
   * `first()` throws if the bundle is empty, so construction fails for an empty bundle.
   */
  private val product = purchaseArgs.bundle.first()

  private val priceState = MutableLiveData(product.price.grossAmount)
  val priceText = priceState.map { amount -> context.getLanguage().formatPrice(amount) }

  private val termsCheckedState = MutableLiveData(false)
  val termsAccepted: LiveData<Boolean> = termsCheckedState

  fun toggleTermsChecked() {
    // Starts as false, so the first call sets it to true; this flag is separate from
    // `termsChecked`, which the order check uses.
    termsCheckedState.value = !termsCheckedState.value!!
  }

  /**
   * Emits only while the start-date text is observed, so no receiver stays registered while
   * nothing observes it.
   */
  private val timeTick = TimeTickLiveData()

  var validFrom: Date? = null
    set(value) {
      // A date that is today counts as "now" and is stored as null, like no date at all.
      val validInput = value?.takeIf { !it.isToday() }

      field = validInput
      validFromState.value = validInput
      // Each assignment, including the one in `init`, starts a new offer load for the new date.
      offer = startOfferLoading()
    }

  /**
   * Emits the current time on activation, so observers do not wait up to a minute for the first
   * system time tick.
   */
  inner class TimeTickLiveData : LiveData<Date>() {
    private fun emitCurrentTime() {
      postValue(Date())
    }

    private val tickReceiver = object : BroadcastReceiver() {
      override fun onReceive(context: Context?, intent: Intent?) {
        emitCurrentTime()
      }
    }

    override fun onActive() {
      context.registerReceiver(tickReceiver, IntentFilter(Intent.ACTION_TIME_TICK))
      emitCurrentTime()
    }

    override fun onInactive() {
      context.unregisterReceiver(tickReceiver)
    }
  }

  private val validFromState = MutableLiveData<Date?>(null)
  private val offerPriceState = MutableLiveData<Date>()

  val validFromText: LiveData<String> = ValidFromMediator()

  inner class ValidFromMediator : MediatorLiveData<String>() {
    private lateinit var timeFormat: DateFormat
    private lateinit var dateFormat: DateFormat
    private lateinit var userSelectionFormat: DateFormat

    init {
      // Produces nothing until the clock has emitted. A start date within 5 minutes (300000 ms) of
      // now shows as "immediately" with the current time. For example, at 10:00 a start of 10:04
      // shows 10:00, a start of 10:06 today shows "today" with 10:06, and tomorrow shows the full
      // date. A null date also shows as immediately.
      addSources(timeTick, offerPriceState) { _, now, validFrom ->
        now?.let { now ->
          value = validFrom?.let { validFrom ->
            // differentiate between close future and more distant one
            if (validFrom.time <= now.time + 5 * 60 * 1000) {
              context.getString(R.string.immediately_with_time_and_date, timeFormat.format(now), dateFormat.format(now))
            } else if (validFrom.isToday()) {
              context.getString(R.string.today_with_time_and_date, timeFormat.format(validFrom), dateFormat.format(validFrom))
            } else {
              userSelectionFormat.format(validFrom)
            }
          } ?: context.getString(
            R.string.immediately_with_time_and_date,
            timeFormat.format(now), dateFormat.format(now)
          )
          println("SparPassViewModel::validFromString = ${value} (now=${now}, validFrom=${validFrom})")
        }
      }
    }

    // The formats are created here, before `super.onActive()` connects the sources, so the
    // lateinit formats exist before any source callback can use them.
    override fun onActive() {
      context.getLanguage().apply {
        timeFormat = DateFormat.getTimeInstance(DateFormat.SHORT, locale)
        dateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM, locale)
        userSelectionFormat = DateFormat.getDateInstance(DateFormat.FULL, locale)
      }

      super.onActive()
    }
  }

  private lateinit var offer: Deferred<ProductOffer>

  /**
   * First publishes the requested date so the text updates at once, then replaces it with the
   * start date of the offer that was returned.
   */
  private fun startOfferLoading() = viewModelScope.async {
    val validDate = validFrom ?: Date() // we use "now" for the offer, if no date is set
    offerPriceState.value = validDate
    val productOffer = productsRepository.offer(product, validDate)
    offerPriceState.value = productOffer.validFrom
    productOffer
  }

  /**
   * A product without a presale period has no custom period.
   */
  val isCustomPeriod = product.presalePeriod?.isNotZero ?: false
  /**
   * The latest start is the end of the day that is the presale period after now; without a period
   * it is now, so no future date passes the check in `init`.
   */
  val maxValidFrom = product.presalePeriod?.addTo(Date())?.run { endOfDay() } ?: Date()
  val customPeriod = product.validityDuration

  /**
   * This sits below the state and offer declarations because the setter writes `validFromState`
   * and `offer`, which must already be initialized.
   */
  init {
    // Only strictly future dates up to and including the maximum are kept; a past or too-late date
    // becomes null, which means "now".
    validFrom = purchaseArgs.date?.takeIf { purchaseDate ->
      purchaseDate > Date() && purchaseDate <= maxValidFrom // the purchase time may be exactly the maximum
    }
  }

  val paymentMethods = MutableLiveData(listOf(SubscriptionPaymentMethod.NORMAL).map { it.asPaymentMethod() })
  val selectedPaymentMethod = MutableLiveData<PaymentMethod>()

  /**
   * Any change of the selected method clears the missing-selection flag that
   * `validateAndRequireTerms` sets.
   */
  private object ResetSelectionSource : Function2<MediatorLiveData<Boolean>, PaymentMethod?, Unit> {
    override fun invoke(mediator: MediatorLiveData<Boolean>, p: PaymentMethod?) {
      mediator.value = false
    }
  }

  private val paymentMethodSelectedSource = MediatorLiveData(false).addingSource(selectedPaymentMethod, ResetSelectionSource)
  val paymentMethodSelectedState: LiveData<Boolean> = paymentMethodSelectedSource

  private val termsStatus = MutableLiveData<AgbActions>()

  /**
   * True when the user still has to accept terms, either for the first time or after an update.
   */
  private object TermsPendingMapper : Function1<AgbActions, Boolean> {
    override fun invoke(m: AgbActions) =
      when (m) {
        is AgbActions.AcceptAlways -> true
        is AgbActions.AcceptUpdate -> true
        is AgbActions.None -> false
      }
  }

  private object NegateBoolean : Function1<Boolean, Boolean> {
    override fun invoke(p: Boolean) = !p
  }

  val termsRequired = termsStatus.map(TermsPendingMapper)
  val termsNotRequired = termsRequired.map(NegateBoolean)

  val termsChecked = MutableLiveData(false)

  /**
   * Any change of `termsChecked` clears the unchecked-terms flag that `validateAndRequireTerms`
   * sets.
   */
  private object ResetRequiredSource : Function2<MediatorLiveData<Boolean>, Boolean, Unit> {
    override fun invoke(mediator: MediatorLiveData<Boolean>, p: Boolean) {
      mediator.value = false
    }
  }

  private val termsCheckedSource = MediatorLiveData(false).addingRequiredSource(termsChecked, ResetRequiredSource)
  val termsCheckedStatus: LiveData<Boolean> = termsCheckedSource

  val termsTextState = termsStatus.map { status: AgbActions ->
    when (status) {
      is AgbActions.AcceptAlways -> annotatedStringService.getString(R.string.ticket_terms_conditions_first_time) { onCompleted?.invoke() }
      is AgbActions.AcceptUpdate -> annotatedStringService.getString(R.string.ticket_terms_conditions_updated) { onCompleted?.invoke() }
      is AgbActions.None -> annotatedStringService.getString(R.string.ticket_terms_conditions_approved) { onCompleted?.invoke() }
    }
  }

  /**
   * Danger colour while validation has flagged the terms as unchecked.
   */
  val termsColor = termsCheckedStatus.map { termsCheckedStatus: Boolean ->
    context.getColor(
      if (termsCheckedStatus) R.color.hintColorsDanger_4_55_1
      else R.color.solidBlueSecondary
    )
  }

  val buyButtonText = priceText.map { priceText: String ->
    context.getString(R.string.sparpass_buy_cta, priceText)
  }

  /**
   * Throws `IllegalArgumentException` without a selected method or with `termsChecked` not true,
   * then suspends until the offer loads and rethrows any loading failure.
   */
  private suspend fun buildSubscriptionOrder(): SubscriptionPaymentAuthorizationRequest {
    val paymentMethod = requireNotNull(selectedPaymentMethod.value).asSubscriptionPaymentMethod()
    require(termsChecked.value == true)
    val subscriptionOffer = offer.await()

    return SubscriptionPaymentAuthorizationRequest(
      method = paymentMethod,
      product = product,
      offer = subscriptionOffer,
      null,
      null,
    )
  }

  /**
   * Checks both fields without stopping early, so both error flags can be raised in one call.
   */
  fun validateAndRequireTerms(): Boolean {
    var formValid = true

    if (selectedPaymentMethod.value == null) {
      formValid = false
      paymentMethodSelectedSource.value = true
    }
    if (termsChecked.value != true) {
      formValid = false
      termsCheckedSource.value = true
    }

    return formValid
  }

  /**
   * Only an update acceptance is sent. A failure is only printed and not rethrown, so the caller
   * carries on as if the terms were accepted.
   */
  suspend fun acceptTerms() {
    val status = termsStatus.value
    if (status is AgbActions.AcceptUpdate) {
      try {
        userRepository.acceptTicketPurchaseAgb(status.version)
      } catch (ex: Throwable) {
        ex.printStackTrace()
      }
    }
  }

  /**
   * Writes LiveData with `value`, so it must run on the main thread. Already accepted terms
   * pre-check `termsChecked`, so no checkbox action is needed.
   */
  suspend fun fetchTermsStatus() {
    val status = userRepository.determineTicketPurchaseAgbRequiredAction()
    termsStatus.value = status
    if (status is AgbActions.None) {
      termsChecked.value = true
    }
  }

  /**
   * The selected method picks the authorization service, which uses the given fragment for its UI.
   * Its result is passed on to the subscription call.
   */
  suspend fun purchase(purchaseParent: Fragment): Subscription {
    val order = buildSubscriptionOrder()
    val purchaseOptions = lazySubscriptionPaymentAuthorizationService.get(order.method).requestSubscriptionPaymentAuthorization(purchaseParent, order)

    return sparPassRepository.subscribe(order, purchaseOptions)
  }

  fun trackSubscription(subscription: Subscription) {
    trackingService.track(TrackingOrder(subscription, TrackingProduct(product)))
  }

  fun trackScreenView() {
    trackingService.track(TrackingProduct(product))
  }
}
