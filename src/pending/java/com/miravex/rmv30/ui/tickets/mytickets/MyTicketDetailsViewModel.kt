package com.miravex.rmv30.ui.tickets.mytickets

import android.annotation.SuppressLint
import android.content.Context
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.miravex.rmv30.R
import com.miravex.rmv30.data.models.ConnectionInfo
import com.miravex.rmv30.data.models.Salutation
import com.miravex.rmv30.data.models.Ticket
import com.miravex.rmv30.data.models.TicketHolder
import com.miravex.rmv30.data.models.core.RefundValueResponse
import com.miravex.rmv30.data.models.products.ProductInfo
import com.miravex.rmv30.data.models.products.groupId
import com.miravex.rmv30.data.models.products.productKey
import com.miravex.rmv30.data.models.subscription.SubscriptionState
import com.miravex.rmv30.data.models.subscription.SubscriptionType
import dagger.Lazy
import com.miravex.rmv30.data.repositories.subscription.DTicketRepository
import haf.DTicketSubscription
import haf.LoginFlowHelper
import com.miravex.rmv30.data.repositories.products.ProductsRepository
import haf.ResultLaunchers
import com.miravex.rmv30.data.repositories.subscription.SubscriptionRepository
import haf.TicketControlDataRepository
import haf.TicketDates
import haf.TicketItem
import haf.TicketProductInfo
import com.miravex.rmv30.data.repositories.tickets.TicketsRepository
import com.miravex.rmv30.data.repositories.UserRepository
import haf.addingAllRequiredSources
import com.miravex.rmv30.util.addingRequiredSources
import com.miravex.rmv30.util.addingSources
import haf.formatPrice
import haf.formatter
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

@SuppressLint("StaticFieldLeak")
class MyTicketDetailsViewModel(
    private val context: Context,
    state: SavedStateHandle,
    private val ticketControlDataRepository: TicketControlDataRepository,
    private val ticketsRepository: TicketsRepository,
    private val subscriptionRepository: SubscriptionRepository,
    private val productsRepository: ProductsRepository,
    private val userLoginFlowHelper: LoginFlowHelper,
    private val userRepository: UserRepository,
    private val lazyDTicketRepository: Lazy<DTicketRepository>,
) : ViewModel() {

    /**
     * Throws if the screen was opened without a "ticketUtn" argument.
     */
    private val ticketUtn = state.get<String>("ticketUtn")!!

    /**
     * Both fields stay unset until attachFragment runs. launchLoginFlow and requestLogin throw if
     * they are called before that.
     */
    private lateinit var fragment: Fragment
    private lateinit var launcher: ResultLaunchers.Launcher

    /**
     * Starts once, when the ViewModel is created. Any failure becomes null instead of an
     * exception, and every later updateFromItem reuses this result.
     */
    private val ticketProductsDeferred = viewModelScope.async {
        runCatching { productsRepository.getProductInfo() }.getOrNull()
    }
    private val itemSource = MutableLiveData<TicketItem>()
    private val ticket = itemSource.map { it.ticket() }
    private val productsSource = MutableLiveData<ProductInfo.Product?>()
    private val subscriptionSource = MutableLiveData<DTicketSubscription?>()
    private val productInfoGroupSource = MutableLiveData<ProductInfo.Detail?>()
    val productInfoGroup: LiveData<ProductInfo.Detail?> = productInfoGroupSource
    val ticketItemState = itemSource.map { it.isHidden() }

    private val subscriptionTitleSource = MutableLiveData<String?>()
    val subscriptionTitle: LiveData<String?> = subscriptionTitleSource
    var canCancel: Boolean = false
        private set
    var canRestart: Boolean = false
        private set
    val product = productsSource.map { it }
    val holderName = ticket.map { item ->
        item.extraData().holder().run {
            // If either name is empty, no holder is shown. The salutation prefix is placed
            // directly before the last name, for example prefix + "Doe Jane".
            if (lastName().isEmpty() || firstName().isEmpty()) return@map ""
            val salutation = Salutation.fromString(salutationCode().toString())?.toPrefix(context) ?: ""
            "$salutation${lastName()} ${firstName()}"
        }
    }
    val priceText = ticket.map {
        // toInt drops any fractional part of the amount before formatting.
        formatter(context).formatPrice(it.extraData().product().price().amount().toInt())
    }
    val refundFlag = ticket.map { hasRefundDto(it) }
    val displayDate = MediatorLiveData<String>().addingSources(ticket, subscriptionSource) { item, subscription ->
        item ?: return@addingSources

        val date = when {
            // For a cancelled ticket, the refund date wins and the subscription's cancelledAt is
            // the fallback. With neither date, an empty string is shown.
            item.isCancelled() -> {
                val refundedDate = item.extraData().refund()?.refundDate()
                val subscriptionDate = subscription?.cancelledAt()

                refundedDate ?: subscriptionDate
            }

            hasRefundDto(item) && !item.isCancelled() -> item.extraData().refund()?.refundDate()

            else -> item.extraData().validity().validTo()
        }
        value = date?.let { formatter(context).formatDate(it) } ?: ""
    }
    val ticketLabel = ticket.map { item -> item.title() }
    val ticketFlag = ticket.map { item ->
        item.isCancelled() || item.extraData().refund()?.refundDate() != null
    }
    val productTitle = productInfoGroup.map { productInfo ->
        productInfo?.titleShort()
    }
    val cancelNote = ticket.map { item ->
        item.extraData().refund()?.refundDate()
    }
    val productGroupLabel = productInfoGroup.map { productInfo ->
        productInfo?.let { it.titleShort() + " " + it.label() }
    }
    val ticketTariff = ticket.map { item ->
        item.extraData().product().tariff()
    }
    val productGroupTitle = productInfoGroup.map { productInfo ->
        productInfo?.title()
    }
    val ticketSubtitle = ticket.map { item -> item.subtitle() }
    val expiryFlag = ticket.map { item ->
        item.extraData().validity().validTo() > Date()
    }
    val isActive = ticket.map { item ->
        isActiveTicket(item)
    }
    val ticketNote = ticket.map { item -> item.note() }
    /**
     * refundable and notRefundable are exact negations of each other.
     */
    val refundable = ticket.map { item -> isActiveTicket(item) && !isStartsInFuture(item) }
    val notRefundable = ticket.map { item -> isStartsInFuture(item) || !isActiveTicket(item) }
    val availabilityFlag = MediatorLiveData<Boolean>().addingRequiredSources(ticketItemState, isActive) { hidden, active ->
        value = hidden && !active
    }
    val cancellableFlag = MediatorLiveData<Boolean>().addingAllRequiredSources(
        ticketItemState,
        isActive,
        productInfoGroup
    ) { hidden, active, productInfo ->
        value = !hidden && active && (productInfo?.cancelable() == true || productInfo?.refundable() == true)
    }
    val cancelEnabled = MediatorLiveData<Boolean>().addingSources(ticket, ticketItemState) { item, hidden ->
        item ?: return@addingSources

        // Disabled only for a ticket that starts in the future and is neither cancelled nor
        // hidden.
        val result = !isStartsInFuture(item) || item.isCancelled() || hidden == true
        value = result
    }
    /**
     * The fixed locale makes birthday parsing independent of the device's default locale.
     */
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.UK)
    val productAvailable = MediatorLiveData(false).addingRequiredSources(productInfoGroup, ticket) { productInfo, item ->
        val allowedProductGroups = setOf(
            ProductInfo.GroupId.HESSEN,
            ProductInfo.GroupId.NINE_EURO,
            ProductInfo.GroupId.DEUTSCHLAND_TICKET
        )
        // Shown only for groups outside this set, and only once validity has started.
        val result = !allowedProductGroups.contains(productInfo.groupId) && !isStartsInFuture(item)
        value = result
    }
    /**
     * The subscription value is ignored here; only the ticket's cancelled state matters.
     */
    val subscriptionCtaFlag = MediatorLiveData(false).addingRequiredSources(ticket, subscriptionSource) { item, _ ->
        value = item.isCancelled()
    }
    val subscriptionInfo = subscriptionSource.map { subscription ->
        when {
            subscription == null -> null
            // Cancellation is checked before the start date, so a cancelled presale subscription
            // shows the cancelled text and not the presale text.
            subscription.state() == SubscriptionState.CANCELED -> context.getString(
                R.string.deutschlandticket_details_subscription_info_cancelled,
                subscription.endDate()?.let { formatter(context).formatDate(it) } ?: "",
            )

            subscription.startDate() > Date() -> context.getString(
                R.string.deutschlandticket_details_subscription_info_presale,
                formatter(context).formatDate(subscription.startDate()),
            )

            else -> context.getString(
                R.string.deutschlandticket_details_subscription_info,
                subscription.renewalDate()?.let { formatter(context).formatDate(it) } ?: "",
            )
        }

    }
    val subscriptionAction = subscriptionSource.map { subscription ->
        when {
            subscription == null -> null
            // Uses the same branch order as subscriptionInfo, so the action always matches the
            // info text.
            subscription.state() == SubscriptionState.CANCELED -> SubscriptionAction.RESTART
            subscription.startDate() > Date() -> SubscriptionAction.WITHDRAW
            else -> SubscriptionAction.CANCEL
        }
    }
    val subscriptionCta = subscriptionAction.map { action ->
        when (action) {
            SubscriptionAction.CANCEL -> context.getString(R.string.cancel_subscription_cta)
            SubscriptionAction.RESTART -> context.getString(R.string.restart_subscription_cta)
            SubscriptionAction.WITHDRAW -> context.getString(R.string.withdraw_subscription_cta)
            null -> null
        }
    }
    val subscriptionActionText = subscriptionAction.map { action -> action?.name }
    val ticketUtnValue: String
        get() = ticketUtn

    /**
     * -1 means the ticket has not loaded or has no id.
     */
    val ticketIdOrDefault: Long
        get() = ticket.value?.ticketId() ?: -1L

    val cancelSubscriptionDialogText: String?
        get() = subscriptionSource.value?.let {
            // Paragraph 2 is used only when both dates exist and billing falls after renewal. A
            // missing cancellation date fills the text with an empty string.
            val strRes = when (it.renewalDate() != null && it.billingDate() != null && it.billingDate()!!
                .after(it.renewalDate())) {
                true -> R.string.cancel_subscription_dialog_paragraph_2
                false -> R.string.cancel_subscription_dialog_paragraph_1
            }
            val cancelDate = it.cancellationDate()?.let { date -> formatter(context).formatDate(date) } ?: ""
            context.getString(strRes, cancelDate)
        }

    val subscriptionType: SubscriptionType
        get() = when (productInfoGroup.value?.groupId) {
            // Resolves to UNKNOWN until the product details have loaded.
            ProductInfo.GroupId.DEUTSCHLAND_TICKET -> SubscriptionType.DEUTSCHLAND_TICKET
            else -> SubscriptionType.UNKNOWN
        }

    private var refundValue: RefundValueResponse? = null

    fun hasRefundValue(): Boolean {
        // A null refund value or an amount of zero or less counts as no refund.
        return (refundValue?.amount() ?: 0) > 0
    }

    suspend fun loadControlData() {
        ticketControlDataRepository.fetchControlData(ticketUtn)
    }

    private suspend fun updateRefundValue(item: TicketItem) {
        val ticket = item.ticket()
        val loggedIn = userRepository.isLoggedIn()
        // A refund value is fetched only for a logged-in user with an active, unrefunded, visible
        // ticket that can be cancelled or restarted. In every other case it is cleared, so
        // hasRefundValue returns false.
        if (!loggedIn || !isActiveTicket(ticket) || hasRefundDto(ticket) ||
            item.isHidden() || (!canCancel && !canRestart)
        ) {
            refundValue = null
            return
        }

        val dto = runCatching { ticketsRepository.fetchRefundValue(item.id()) }.getOrNull()
        refundValue = dto
    }

    suspend fun loadTicketItem() {
        val ticketItem = ticketsRepository.fetchTicketItem(ticketUtn)
        updateFromItem(ticketItem)
    }

    private suspend fun updateFromItem(ticketItem: TicketItem) {
        // This waits on the one product fetch started at construction. If that fetch failed,
        // product, details and the group-based values below all become null.
        val productInfo = ticketProductsDeferred.await()

        itemSource.setValue(ticketItem)
        val ticket = ticketItem.ticket()
        val productId = ticket.extraData().product().productId()
        val product = productInfo?.findProduct(productId)
        productsSource.setValue(product)
        val details = productInfo?.findDetail(productId)
        productInfoGroupSource.setValue(details)
        val title = details?.title() ?: ticketItem.ticket().title()
        subscriptionTitleSource.setValue(title)
        // canCancel and canRestart must be set before updateRefundValue runs, because that call
        // reads both flags to decide whether to fetch a refund value.
        canCancel = isCurrentlyValid(ticket)
                && productsRepository.isCancelable(product.productKey)
        canRestart = isPendingActivation(ticket)
                && productsRepository.isRestartable(product.productKey)
        updateRefundValue(ticketItem)

        val subscriptionServiceId = ticket.ticketId()
        if (details.groupId == ProductInfo.GroupId.DEUTSCHLAND_TICKET
            && subscriptionServiceId != null
        ) {
            // The subscription loads in its own coroutine, so this method returns before
            // subscriptionSource changes. Values derived from the subscription update later.
            viewModelScope.launch {
                subscriptionSource.setValue(
                    lazyDTicketRepository.get().getDTicketSubscription(subscriptionServiceId)
                )
            }
        }
    }

    suspend fun loadDeutschlandTicket() {
        when (productInfoGroup.value.groupId) {
            ProductInfo.GroupId.DEUTSCHLAND_TICKET -> {
                // A Deutschlandticket item without a ticketId cannot be renewed, so this throws
                // before anything is called.
                val subscriptionServiceId = ticket.value?.ticketId()
                    ?: throw Exception("DEUTSCHLAND_TICKET without subscriptionServiceId")
                // The subscription is renewed first, and the item is refetched afterwards so the
                // refetch reflects the renewal.
                subscriptionRepository.renewSubscription(
                    SubscriptionType.DEUTSCHLAND_TICKET,
                    subscriptionServiceId
                )
                val ticketItem = ticketsRepository.fetchTicketItemById(ticketUtn)
                updateFromItem(ticketItem)
            }

            else -> {
                val ticketItem = ticketsRepository.fetchTicketItemDefault(ticketUtn)
                updateFromItem(ticketItem)
            }
        }
    }

    suspend fun updateTicketValue(value: String) {
        ticketsRepository.updateTicketField(ticketUtn, value)
    }

    suspend fun loadSubscription() {
        // Throws IllegalArgumentException when no subscription has been loaded yet.
        val subscriptionServiceId = requireNotNull(subscriptionSource.value).serviceId()
        subscriptionSource.setValue(
            lazyDTicketRepository.get().getDTicketSubscription(subscriptionServiceId)
        )
    }

    suspend fun loadTicketDetails() = ticketsRepository.fetchTicketDetails(ticketUtn)

    private fun isPendingActivation(ticket: Ticket): Boolean {
        return !ticket.isCancelled() && isStartsInFuture(ticket)
    }

    private fun isStartsInFuture(ticket: Ticket): Boolean {
        return TicketDates.startOfValidity(ticket.extraData().validity().validFrom()) > Date()
    }

    private fun hasRefundDto(ticket: Ticket): Boolean {
        return ticket.extraData().refund()?.refundDate() != null
    }

    private fun isActiveTicket(ticket: Ticket): Boolean {
        return !ticket.isCancelled() &&
                ticket.extraData().validity().validTo() > Date()
    }

    /**
     * The check is strict at both ends and uses the start of the validFrom day. Cancelled or
     * refunded tickets are never valid.
     */
    fun isCurrentlyValid(ticket: Ticket): Boolean {
        if (ticket.isCancelled() || hasRefundDto(ticket)) return false

        val now = Date()
        val validity = ticket.extraData().validity()
        return TicketDates.startOfValidity(validity.validFrom()) < now && validity.validTo() > now
    }

    fun connectionInfo(): ConnectionInfo {
        val ticket = ticket.value!!

        // A code that is not numeric, or is empty, becomes 0.
        val startId = ticket.extraData().product().codes().origin().code().toIntOrNull() ?: 0
        val nowId = ticket.extraData().product().codes().via().code().toIntOrNull() ?: 0
        val transitDate = Calendar.getInstance()
        val date = when {
            !isActiveTicket(ticket) -> transitDate.time
            else -> when (productInfoGroup.value.groupId) {
                ProductInfo.GroupId.HESSEN,
                ProductInfo.GroupId.MONTH_9 -> {
                    // Weekend times pass through unchanged. On weekdays, hours 5 to 8 inclusive
                    // (05:00 to 08:59) are moved by adjustToSlot.
                    when (transitDate.get(Calendar.DAY_OF_WEEK)) {
                        Calendar.SUNDAY,
                        Calendar.SATURDAY -> transitDate.time

                        else -> when (transitDate.get(Calendar.HOUR_OF_DAY)) {
                            in 5..8 -> TicketDates.adjustToSlot(transitDate.time)
                            else -> transitDate.time
                        }
                    }
                }

                // Single trips search from the ticket's own start instead of from now.
                ProductInfo.GroupId.SINGLE_TRIP_SHORT,
                ProductInfo.GroupId.SINGLE_TRIP -> ticket.extraData().validity().validFrom()

                else -> transitDate.time
            }
        }

        return ConnectionInfo(startId, null, nowId, date)
    }

    suspend fun launchLoginFlow() {
        userLoginFlowHelper.launchLogin(fragment, launcher)
    }

    suspend fun requestLogin(): Boolean {
        // Returns false while the product has not loaded. Products that require login always
        // launch it directly.
        val product = productsSource.value ?: return false
        if (product.loginRequired()) {
            userLoginFlowHelper.launchLogin(fragment, launcher)
            return true
        }
        return userLoginFlowHelper.launchLoginFlow(fragment, launcher) != null
    }

    suspend fun loadDeutschlandProduct(): TicketProductInfo {
        val pair = productsRepository.findDeutschlandProduct(ProductInfo.GroupId.DEUTSCHLAND_TICKET)
        return TicketProductInfo(pair.first, pair.second, ticketHolder())
    }

    suspend fun fetchCustomerName(): String? {
        return userRepository.fetchAccount()?.basicData()?.name()
    }

    suspend fun findMatchingProduct(): TicketProductInfo? {
        val ticket = ticket.value!!
        val extracted = ticket.extraData().product()

        var baseDate = Date()
        baseDate = when (productInfoGroup.value.groupId) {
            ProductInfo.GroupId.HESSEN,
            ProductInfo.GroupId.MONTH_9,
            ProductInfo.GroupId.YEAR_9 -> {
                // maxOf keeps the search date from ever falling before now, even when the slot
                // adjustment would move it earlier.
                val date = TicketDates.adjustToSlot(baseDate)
                maxOf(baseDate, date)
            }

            else -> baseDate
        }
        val products = productsRepository.searchProducts(
            extracted.codes().origin().code(),
            extracted.codes().destination().code(),
            extracted.codes().via().code(),
            baseDate
        )

        // Only an exact productId match counts. If no searched product matches, null is returned.
        val product = products.firstOrNull { it.productId() == extracted.productId() }
        if (product != null) return TicketProductInfo(product, ticketHolder(), baseDate)

        return null
    }

    fun ticketHolder(): TicketHolder? {
        val ticket = ticket.value!!
        var holder: TicketHolder? = null
        ticket.extraData().holder().run {
            if (lastName().isNotEmpty() && firstName().isNotEmpty()) {
                val salutation = Salutation.fromCode(salutationCode()) ?: Salutation.OTHER
                // A null birthday makes the !! throw inside runCatching. That case and any
                // unparseable text both give a null birthDate. The expected text looks like
                // "1990-04-01".
                val birthDate = runCatching { dateFormat.parse(birthday()!!) }.getOrNull()
                holder = TicketHolder(
                    salutation,
                    lastName(),
                    firstName(),
                    birthDate,
                    true,
                    false
                )
            }
        }
        return holder
    }

    fun attachFragment(fragment: Fragment) {
        this.launcher = userLoginFlowHelper.createLauncher(fragment)
        this.fragment = fragment
    }

    enum class SubscriptionAction { CANCEL, RESTART, WITHDRAW }
}
