/*
 * The view model of BuyTicketFragment and of its children PrepaidPaymentDetailsFragment, CouponingFragment and
 * BuyTicketAdditionalHoldersFragment, which share it through the parent fragment. Its constructor is the one
 * BuyTicketViewModel_Factory calls; its members are the ones those fragments and their binders use. It sets up one
 * purchase from the saved PurchaseArgs: validity date, ticket holder, payment method, SparPass discount, coupon,
 * subscription confirmation and terms, and buys through the payment service and the tickets repository (a
 * Deutschlandticket through the subscription payment and DTicketRepository).
 */
package com.miravex.rmv30.ui.tickets.alltickets.buyticket

import android.content.Context
import android.text.SpannedString
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.miravex.rmv30.R
import com.miravex.rmv30.data.models.AdditionalHolder
import com.miravex.rmv30.data.models.AgbActions
import com.miravex.rmv30.data.models.PaymentMethod
import com.miravex.rmv30.data.models.PaymentRequest
import com.miravex.rmv30.data.models.PaymentServiceResult
import com.miravex.rmv30.data.models.PrepaidAccount
import com.miravex.rmv30.data.models.TicketHolder
import com.miravex.rmv30.data.models.VerifiedCoupon
import com.miravex.rmv30.data.models.products.Product
import com.miravex.rmv30.data.models.products.ProductInfo
import com.miravex.rmv30.data.models.subscription.SubscriptionPaymentAuthorizationRequest
import com.miravex.rmv30.data.repositories.PrepaidAccountsRepository
import com.miravex.rmv30.data.repositories.UserRepository
import com.miravex.rmv30.data.repositories.products.ProductsRepository
import com.miravex.rmv30.data.repositories.subscription.DTicketRepository
import com.miravex.rmv30.data.repositories.subscription.SparPassRepository
import com.miravex.rmv30.data.repositories.tickets.TicketHoldersRepository
import com.miravex.rmv30.data.repositories.tickets.TicketsRepository
import com.miravex.rmv30.data.services.payment.LazyPaymentService
import com.miravex.rmv30.data.services.subscription.LazySubscriptionPaymentAuthorizationService
import com.miravex.rmv30.data.storage.PreferencesStorage
import com.miravex.rmv30.domain.SaveStatePurchaseArgsUseCase
import com.miravex.rmv30.ui.text.AnnotatedStringService
import com.miravex.rmv30.util.DateExtensions.endOfDay
import com.miravex.rmv30.util.DateExtensions.isToday
import com.miravex.rmv30.util.language
import java.text.DateFormat
import java.util.Calendar
import java.util.Date
import java.util.TimeZone
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import timber.log.Timber

class BuyTicketViewModel(
    private val context: Context,
    private val ioDispatcher: CoroutineDispatcher,
    saveStatePurchaseArgsUseCase: SaveStatePurchaseArgsUseCase,
    private val ticketsRepository: TicketsRepository,
    private val ticketHoldersRepository: TicketHoldersRepository,
    private val userRepository: UserRepository,
    private val lazyPaymentService: LazyPaymentService,
    private val prepaidAccountsRepository: PrepaidAccountsRepository,
    private val annotatedStringService: AnnotatedStringService,
    private val productsRepository: ProductsRepository,
    private val prefs: PreferencesStorage,
    private val sparPassRepository: SparPassRepository,
    private val lazySubscriptionPaymentAuthorizationService: LazySubscriptionPaymentAuthorizationService,
    private val dTicketRepository: DTicketRepository,
    private val saveStateHandle: SavedStateHandle,
) : ViewModel() {

    enum class DiscountType { NONE, SPARPASS }

    /**
     * The purchase arguments that the product screens saved before navigating here; read once, as every
     * initializer below depends on them.
     */
    private val purchaseArgs = runBlocking { saveStatePurchaseArgsUseCase() }

    private val product: Product = purchaseArgs.bundle.first()

    private val isSubscription = product.groupId == ProductInfo.GroupId.DEUTSCHLAND_TICKET

    val selectedProduct: LiveData<Product> = MutableLiveData(product)

    // region ticket

    val title: LiveData<CharSequence> = MutableLiveData(product.name)

    val ticketShape: LiveData<ProductInfo.GroupId> = MutableLiveData(product.groupId)

    private val priceData = MutableLiveData<CharSequence>(context.language.formatPrice(product.price.grossAmount))
    val price: LiveData<CharSequence> = priceData

    val from: LiveData<CharSequence?> = MutableLiveData(product.origin.stopName)

    val to: LiveData<CharSequence?> = MutableLiveData(product.destination.stopName)

    /** Empty when the product has no via stop. */
    val via: LiveData<CharSequence?> = MutableLiveData(product.via.stopName.takeIf { it.isNotBlank() })

    val tariffArea: LiveData<SpannedString?> =
        MutableLiveData(product.additionalAttributes.validZones?.takeIf { it.isNotBlank() }?.let { SpannedString(it) })

    val locationInfo: LiveData<Boolean> = MutableLiveData(product.groupId.shouldShowLocationInformationOnBuyScreen)

    val customerGroup: LiveData<CharSequence?> = MutableLiveData(
        context.getString(
            when (product.passengerType) {
                ProductInfo.Product.PassengerType.ADULT -> R.string.customer_group_adult
                ProductInfo.Product.PassengerType.CHILD -> R.string.customer_group_child
                ProductInfo.Product.PassengerType.UNSPECIFIC -> R.string.customer_group_everyone
            }
        )
    )

    val isCustomerGroupVisible: Boolean = product.passengerType != ProductInfo.Product.PassengerType.UNSPECIFIC

    val showValidityArea: Boolean = product.groupId.shouldShowTariffAreaList

    val validityAreaText: LiveData<CharSequence> = MutableLiveData(
        product.additionalAttributes.validZones?.takeIf { it.isNotBlank() }
            ?: context.getString(R.string.all_rmv_tariff_areas)
    )

    // endregion

    // region ticket holders

    private val ticketHolderData = MutableLiveData<TicketHolder?>(purchaseArgs.ticketHolder)
    val ticketHolder: LiveData<TicketHolder?> = ticketHolderData

    /** The error shown on the holder dropdown; null while there is none. */
    private val holderErrorData = MutableLiveData<CharSequence?>(null)
    val selectedHolder: LiveData<CharSequence?> = holderErrorData

    /** A ticket for several passengers names the others in BuyTicketAdditionalHoldersFragment. */
    val hasAdditionalHolders: Boolean = product.numberOfPassengers > 1

    /** How many persons may be named besides the ticket holder. */
    val maxAdditionalHolders: Int = (product.numberOfPassengers - 1).coerceAtLeast(0)

    /** The first additional person always has a field; more are added up to the maximum. Empty names are left out of the order. */
    private val additionalHoldersData =
        MutableLiveData(if (maxAdditionalHolders > 0) listOf(AdditionalHolder(null)) else emptyList())
    val additionalHolders: LiveData<List<AdditionalHolder>> = additionalHoldersData

    fun addAdditionalHolder() {
        val holders = additionalHoldersData.value.orEmpty()
        if (holders.size < maxAdditionalHolders) additionalHoldersData.value = holders + AdditionalHolder(null)
    }

    /** Removes this very entry (entries with equal names stay). The first entry stays. */
    fun removeAdditionalHolder(holder: AdditionalHolder) {
        val holders = additionalHoldersData.value.orEmpty()
        if (holders.firstOrNull() === holder) return
        additionalHoldersData.value = holders.filterNot { it === holder }
    }

    fun refreshTicketHolders() {
        viewModelScope.launch {
            val holder = ticketHoldersRepository.getSelectedTicketHolder()
            ticketHolderData.value = holder
            if (holder != null) holderErrorData.value = null
        }
    }

    // endregion

    // region validity

    /** Earliest start: now. */
    fun minDate(): Date = Date()

    /** Latest start: the end of the day the presale period reaches; without one, now. */
    fun maxDate(): Date = product.presalePeriod?.addTo(Date())?.endOfDay() ?: Date()

    val isValidityEnabled: Boolean = product.presalePeriod?.isNotZero ?: false

    /** The start the user chose; null means the ticket starts immediately. */
    private val validityDateData = MutableLiveData<Date?>(
        purchaseArgs.date?.takeIf { it > Date() && it <= maxDate() }
    )
    /** The chosen date offered as the second option: the purchase's date on a later day within the presale period; null without one. */
    val validityDate: LiveData<Date?> = MutableLiveData(validityDateData.value?.takeIf { !it.isToday() })

    /** The start offered as the first option: immediately. */
    val defaultValidityDate: LiveData<Date?> = MutableLiveData(null)

    val option1Checked: LiveData<Boolean> = validityDateData.map { it == null }

    val validityOption2Selected: LiveData<Boolean> = validityDateData.map { it != null }

    /** The two options show where there is a chosen date to offer; otherwise the date field. */
    val validityPeriodVisible: LiveData<Boolean> = MutableLiveData(validityDate.value != null)

    /** Picks the start; a date of today or none means immediately. */
    fun selectValidityDate(date: Date?) {
        validityDateData.value = date?.takeIf { !it.isToday() && it > Date() }
    }

    private fun immediatelyText(): CharSequence {
        val now = Date()
        val locale = context.language.locale
        return context.getString(
            R.string.immediately_with_time_and_date,
            DateFormat.getTimeInstance(DateFormat.SHORT, locale).format(now),
            DateFormat.getDateInstance(DateFormat.MEDIUM, locale).format(now)
        )
    }

    private fun dateText(date: Date): CharSequence =
        DateFormat.getDateInstance(DateFormat.FULL, context.language.locale).format(date)

    val validityText: LiveData<CharSequence> = validityDateData.map { date -> date?.let(::dateText) ?: immediatelyText() }

    val option1Label: LiveData<CharSequence> = MutableLiveData(immediatelyText())

    /** The period the ticket is valid for when it starts now. */
    val option1Sublabel: LiveData<CharSequence> = MutableLiveData(periodText(Date()))

    val option2Label: LiveData<CharSequence> = validityDate.map { date -> date?.let(::dateText) ?: "" }

    val validityPeriodLabel: LiveData<CharSequence> = validityDateData.map { date -> periodText(date ?: Date()) }

    private fun periodText(start: Date): CharSequence {
        val format = DateFormat.getDateInstance(DateFormat.MEDIUM, context.language.locale)
        return context.getString(R.string.validity_date_date, format.format(start), format.format(product.validityDuration.addTo(start)))
    }

    /**
     * The date picker works on days in UTC: adjustedDate gives the UTC calendar day that holds a local date.
     */
    val validityCalendar = ValidityCalendar()

    class ValidityCalendar {
        fun adjustedDate(date: Date): Date {
            val local = Calendar.getInstance().apply { time = date }
            return Calendar.getInstance(TimeZone.getTimeZone("UTC")).apply {
                clear()
                set(local.get(Calendar.YEAR), local.get(Calendar.MONTH), local.get(Calendar.DAY_OF_MONTH))
            }.time
        }
    }

    // endregion

    // region payment

    private val paymentMethodsData = MutableLiveData<List<PaymentMethod>>(emptyList())
    val paymentMethods: LiveData<List<PaymentMethod>> = paymentMethodsData

    private val selectedPaymentMethodData = MutableLiveData<PaymentMethod>()

    private val paymentMethodErrorData = MutableLiveData(false)
    val paymentMethodError: LiveData<Boolean> = paymentMethodErrorData

    fun selectedPaymentMethod(): LiveData<PaymentMethod> = selectedPaymentMethodData

    fun selectPaymentMethod(method: PaymentMethod) {
        selectedPaymentMethodData.value = method
        paymentMethodErrorData.value = false
        prefs.setLastSelectedPaymentMethod(method)
        if (method == PaymentMethod.PREPAID_ACCOUNT) loadPrepaidAccount()
    }

    fun setSelectedPaymentMethod(method: PaymentMethod) = selectPaymentMethod(method)

    val prepaidVisible: LiveData<Boolean> = selectedPaymentMethodData.map { it == PaymentMethod.PREPAID_ACCOUNT }

    private val prepaidAccountData = MutableLiveData<PrepaidAccount?>(null)

    /** Whether the balance can't pay the ticket: only then the prepaid details are an error to point at. */
    private val prepaidTooLow = prepaidAccountData.map { account -> account == null || account.balance < product.price.grossAmount }

    val prepaidDetailsHidden: LiveData<Boolean> = MediatorLiveData(true).apply {
        val update = { value = selectedPaymentMethodData.value != PaymentMethod.PREPAID_ACCOUNT || prepaidTooLow.value != true }
        addSource(selectedPaymentMethodData) { update() }
        addSource(prepaidTooLow) { update() }
    }

    private val balanceText: LiveData<CharSequence> =
        prepaidAccountData.map { account -> context.language.formatPrice(account?.balance ?: 0) }

    private val discountHeaderText: LiveData<CharSequence> = MutableLiveData(context.getString(R.string.prepaid_discount_header))

    private val discountInfoText: LiveData<CharSequence> =
        MutableLiveData(annotatedStringService.getString(R.string.prepaid_discount_info))

    private val discountIconRes: LiveData<Int> =
        prepaidTooLow.map { tooLow -> if (tooLow) R.drawable.ic_icon_24_alert else R.drawable.ic_icon_24_checkmark }

    private val discountIconTint: LiveData<Int?> =
        prepaidTooLow.map { tooLow -> if (tooLow) R.color.hintColorsDanger_4_55_1 else null }

    private val prepaidAccountIdData: LiveData<Int?> = prepaidAccountData.map { it?.accountId }

    /** A top-up is offered only while it keeps the balance within the account's maximum. */
    val addValueHidden: LiveData<Boolean> = prepaidAccountData.map { account ->
        account == null || account.balance + prepaidAccountsRepository.topUpAmount > prepaidAccountsRepository.maxBalance
    }

    fun balanceText(): LiveData<CharSequence> = balanceText
    fun discountHeaderText(): LiveData<CharSequence> = discountHeaderText
    fun discountInfoText(): LiveData<CharSequence> = discountInfoText
    fun discountIconRes(): LiveData<Int> = discountIconRes
    fun discountIconTint(): LiveData<Int?> = discountIconTint
    fun prepaidAccountIdData(): LiveData<Int?> = prepaidAccountIdData

    private fun loadPrepaidAccount() {
        viewModelScope.launch {
            prepaidAccountData.value = runCatching { prepaidAccountsRepository.getActiveAccount() }
                .onFailure { Timber.w(it, "No active prepaid account") }
                .getOrNull()
        }
    }

    // endregion

    // region discount (SparPass) and coupon

    val sparPassVisible: LiveData<Boolean> = MutableLiveData(product.additionalAttributes.sparPassEnabled)

    private val discountTypeData = MutableLiveData(DiscountType.NONE)
    val discountType: LiveData<DiscountType> = discountTypeData

    private val hasActiveSparPass = MutableLiveData(false)

    fun setDiscountType(type: DiscountType) {
        discountTypeData.value = type
        if (type == DiscountType.SPARPASS) {
            viewModelScope.launch {
                hasActiveSparPass.value = runCatching { sparPassRepository.activePasses(fetch = true).isNotEmpty() }
                    .onFailure { Timber.w(it, "SparPass state unknown") }
                    .getOrDefault(false)
            }
        }
    }

    val discountApplied: LiveData<Boolean> = MediatorLiveData(false).apply {
        val update = { value = discountTypeData.value == DiscountType.SPARPASS && hasActiveSparPass.value == true }
        addSource(discountTypeData) { update() }
        addSource(hasActiveSparPass) { update() }
    }

    val discountNotApplied: LiveData<Boolean> = MediatorLiveData(false).apply {
        val update = { value = discountTypeData.value == DiscountType.SPARPASS && hasActiveSparPass.value != true }
        addSource(discountTypeData) { update() }
        addSource(hasActiveSparPass) { update() }
    }

    val discountAppliedReason: LiveData<CharSequence?> = MutableLiveData(context.getString(com.miravex.rmv30.resources.R.string.ticket_control_discount_rmv_sparpass))

    val discountNotAppliedReason: LiveData<CharSequence> = MutableLiveData(context.getString(R.string.sparpass_infomodal_paragraph))

    /** Advertises SparPass while a SparPass-enabled ticket is bought without it. */
    val discountAd: LiveData<Boolean> = discountTypeData.map { it == DiscountType.NONE && product.additionalAttributes.sparPassEnabled }

    val discountAdText: LiveData<CharSequence> = MutableLiveData(context.getString(R.string.sparpass_infomodal_header))

    val discountInfo: LiveData<CharSequence?> = discountApplied.map { applied ->
        if (applied) context.getString(com.miravex.rmv30.resources.R.string.ticket_control_discount_rmv_sparpass) else null
    }

    val discountIndicator: LiveData<Boolean> = discountApplied

    private val couponingVisibleData = MutableLiveData(false)
    val couponingVisible: LiveData<Boolean> = couponingVisibleData

    private var validatedCoupon: VerifiedCoupon? = null

    /** The price shown follows the coupon: the backend's preview of the order with it, the product's price without. */
    fun setValidatedCoupon(coupon: VerifiedCoupon?) {
        validatedCoupon = coupon
        viewModelScope.launch {
            val amount = if (coupon == null) product.price.grossAmount else runCatching {
                val offer = withContext(ioDispatcher) { productsRepository.offer(product, validityDateData.value ?: Date()) }
                val request = PaymentRequest(selectedPaymentMethodData.value ?: PaymentMethod.ACCOUNT, product, offer, requireNotNull(ticketHolderData.value),
                    additionalHoldersData.value.orEmpty(), userRepository.getAccount()?.id ?: 0, coupon.code)
                ticketsRepository.buyPreview(request, PaymentServiceResult.Account).ticket!!.price.grossAmount
            }.onFailure { Timber.w(it, "No purchase preview with the coupon") }.getOrNull() ?: return@launch
            priceData.value = context.language.formatPrice(amount)
        }
    }

    // endregion

    // region subscription confirmation and terms

    val additions: LiveData<Boolean> = MutableLiveData(isSubscription)

    val subscriptionConfirmed = MutableLiveData(false)

    private val subscriptionErrorData = MediatorLiveData(false).apply {
        addSource(subscriptionConfirmed) { value = false }
    }
    val subscriptionError: LiveData<Boolean> = subscriptionErrorData

    private val termsStatus = MutableLiveData<AgbActions>()

    val termsAndPrivacyVisible: LiveData<Boolean> = termsStatus.map { it !is AgbActions.None }

    val termsAcceptedVisible: LiveData<Boolean> = termsStatus.map { it is AgbActions.None }

    val termsAccepted = MutableLiveData(false)

    /** True while the unchecked-terms error is shown; checking or unchecking clears it. */
    private val termsErrorData = MediatorLiveData(false).apply {
        addSource(termsAccepted) { value = false }
    }
    val termsChecked: LiveData<Boolean> = termsErrorData

    val termsAcceptedText: LiveData<Int> = termsErrorData.map { error ->
        context.getColor(if (error) R.color.hintColorsDanger_4_55_1 else R.color.solidBlueSecondary)
    }

    private var tosListener: (() -> Unit)? = null

    fun setTosListener(listener: () -> Unit) {
        tosListener = listener
    }

    val tosText: LiveData<CharSequence?> = termsStatus.map { status ->
        annotatedStringService.getString(
            when (status) {
                is AgbActions.AcceptAlways -> R.string.ticket_terms_conditions_first_time
                is AgbActions.AcceptUpdate -> R.string.ticket_terms_conditions_updated
                is AgbActions.None -> R.string.ticket_terms_conditions_approved
            }
        ) { tosListener?.invoke() }
    }

    // endregion

    val buyEnabled: LiveData<CharSequence?> = price.map { it }

    /**
     * Loads what depends on the account: the terms state, the payment methods, the prepaid balance (again when the
     * screen comes back, e.g. from a top-up), the coupon entry and the ticket holder.
     */
    fun onStart() {
        viewModelScope.launch {
            val loggedIn = userRepository.isLoggedIn()

            val status = runCatching { userRepository.determineTicketPurchaseAgbRequiredAction() }
                .getOrDefault(AgbActions.AcceptAlways)
            termsStatus.value = status
            if (status is AgbActions.None) termsAccepted.value = true

            val methods = when {
                isSubscription -> listOf(PaymentMethod.ACCOUNT)
                !loggedIn -> listOf(PaymentMethod.PAYPAL)
                prepaidAccountsRepository.isPrepaidAvailableForProduct(product) ->
                    listOf(PaymentMethod.ACCOUNT, PaymentMethod.PAYPAL, PaymentMethod.PREPAID_ACCOUNT)
                else -> listOf(PaymentMethod.ACCOUNT, PaymentMethod.PAYPAL)
            }
            paymentMethodsData.value = methods
            if (selectedPaymentMethodData.value == null) {
                prefs.getLastSelectedPaymentMethod()?.takeIf { it in methods }?.let(::selectPaymentMethod)
            } else if (selectedPaymentMethodData.value == PaymentMethod.PREPAID_ACCOUNT) loadPrepaidAccount()

            couponingVisibleData.value = loggedIn && !product.anonymous

            if (ticketHolderData.value == null) refreshTicketHolders()
        }
    }

    /**
     * Checks every required part at once, so each error shows together: the ticket holder, the payment method,
     * the prepaid balance, the subscription confirmation and the terms. False when any is missing.
     */
    val isPurchaseEnabled: Boolean
        get() {
            var valid = true
            if (ticketHolderData.value == null) {
                holderErrorData.value = context.getString(R.string.input_error)
                valid = false
            }
            val method = selectedPaymentMethodData.value
            if (method == null) {
                paymentMethodErrorData.value = true
                valid = false
            } else if (method == PaymentMethod.PREPAID_ACCOUNT && prepaidTooLow.value != false) {
                valid = false
            }
            if (isSubscription && subscriptionConfirmed.value != true) {
                subscriptionErrorData.value = true
                valid = false
            }
            if (termsAccepted.value != true) {
                termsErrorData.value = true
                valid = false
            }
            return valid
        }

    private var orderCompletion: Deferred<Unit>? = null

    /**
     * Buys the ticket (a TicketOrderResponse) or, for a Deutschlandticket, subscribes (a Subscription). The payment
     * service decides whether it is paid; a failure is thrown to the caller.
     */
    suspend fun purchase(purchaseParent: Fragment): Any? {
        val holder = requireNotNull(ticketHolderData.value)
        val method = requireNotNull(selectedPaymentMethodData.value)
        check(termsAccepted.value == true)

        val offer = withContext(ioDispatcher) { productsRepository.offer(product, validityDateData.value ?: Date()) }

        val result: Any = if (isSubscription) {
            val request = SubscriptionPaymentAuthorizationRequest(
                method = method.asSubscriptionPaymentMethod(),
                product = product,
                offer = offer,
                couponCode = validatedCoupon?.code,
                ticketHolder = holder,
            )
            val authorization = lazySubscriptionPaymentAuthorizationService.get(request.method)
                .requestSubscriptionPaymentAuthorization(purchaseParent, request)
            dTicketRepository.subscribe(request, authorization)
        } else {
            val request = PaymentRequest(
                method = method,
                product = product,
                offer = offer,
                ticketHolder = holder,
                additionalHolders = additionalHoldersData.value.orEmpty(),
                accountId = userRepository.getAccount()?.id ?: 0,
                couponCode = validatedCoupon?.code,
            )
            val paymentResult = lazyPaymentService.get(method).requestPayment(purchaseParent, request)
            ticketsRepository.buy(request, paymentResult)
        }

        // The purchase stands; what follows only records the accepted terms version.
        orderCompletion = viewModelScope.async {
            val status = termsStatus.value
            if (status is AgbActions.AcceptUpdate) {
                runCatching { userRepository.acceptTicketPurchaseAgb(status.version) }
                    .onFailure { Timber.w(it, "Failed to accept the terms") }
            }
        }
        return result
    }

    suspend fun awaitOrderCompletion() {
        orderCompletion?.await()
    }

    /** Forgets what this purchase set up: the coupon, the errors and temporary ticket holders. */
    fun resetPurchase() {
        validatedCoupon = null
        orderCompletion = null
        holderErrorData.value = null
        paymentMethodErrorData.value = false
        subscriptionErrorData.value = false
        termsErrorData.value = false
        viewModelScope.launch { ticketHoldersRepository.clearTemporaryHolders() }
    }
}
