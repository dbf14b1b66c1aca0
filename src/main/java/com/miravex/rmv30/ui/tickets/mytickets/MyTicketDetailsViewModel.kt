package com.miravex.rmv30.ui.tickets.mytickets

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import com.miravex.rmv30.R
import com.miravex.rmv30.data.models.ConnectionInfo
import com.miravex.rmv30.data.models.Ticket
import com.miravex.rmv30.data.models.TicketHolder
import com.miravex.rmv30.data.models.core.RefundValueResponse
import com.miravex.rmv30.data.models.products.Product
import com.miravex.rmv30.data.models.products.ProductInfo
import com.miravex.rmv30.data.models.products.toGroupId
import com.miravex.rmv30.data.models.storage.StoredTicket
import com.miravex.rmv30.data.models.subscription.Subscription
import com.miravex.rmv30.data.models.subscription.SubscriptionState
import com.miravex.rmv30.data.models.subscription.SubscriptionType
import dagger.Lazy
import com.miravex.rmv30.data.repositories.subscription.DTicketRepository
import com.miravex.rmv30.data.services.auth.AuthorizationService
import com.miravex.rmv30.data.services.auth.UserLoginFlowHelper
import com.miravex.rmv30.data.repositories.products.ProductsRepository
import com.miravex.rmv30.data.repositories.subscription.SubscriptionRepository
import com.miravex.rmv30.data.repositories.tickets.TicketCategory
import com.miravex.rmv30.data.repositories.tickets.TicketsRepository
import com.miravex.rmv30.data.repositories.UserRepository
import com.miravex.rmv30.util.addingSources
import com.miravex.rmv30.util.DateExtensions
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.CoroutineDispatcher

/**
 * Backs the ticket details screen: one stored ticket (by its "ticketUtn" argument), its product
 * group from the tariff, and for a Deutschland-Ticket its subscription.
 */
@SuppressLint("StaticFieldLeak")
class MyTicketDetailsViewModel(
    private val context: Context,
    state: SavedStateHandle,
    private val ticketsRepository: TicketsRepository,
    private val subscriptionRepository: SubscriptionRepository,
    private val productsRepository: ProductsRepository,
    private val userLoginFlowHelper: UserLoginFlowHelper,
    private val userRepository: UserRepository,
    private val lazyDTicketRepository: Lazy<DTicketRepository>,
    private val ioDispatcher: CoroutineDispatcher,
) : ViewModel() {

    /**
     * Throws if the screen was opened without a "ticketUtn" argument.
     */
    private val ticketUtn = state.get<String>("ticketUtn")!!

    /**
     * Both fields stay unset until attachFragment runs. canBuy throws if it is called before that.
     */
    private lateinit var fragment: Fragment
    private lateinit var launcher: AuthorizationService.Launcher

    private val storedTicketSource = MutableLiveData<StoredTicket>()
    private val ticket = storedTicketSource.map { it.ticket }
    private val productSource = MutableLiveData<ProductInfo.Product?>()
    private val productInfoSource = MutableLiveData<ProductInfo.Group?>()
    private val subscriptionSource = MutableLiveData<Subscription?>()
    private var refundValue: RefundValueResponse? = null

    /**
     * The ticket's product group from the tariff, null while loading or when the tariff does not
     * know the product.
     */
    val productInfo: LiveData<ProductInfo.Group?> = productInfoSource

    val ticketTitle = MediatorLiveData<String>().addingSources(ticket, productInfoSource) { result, ticket, group ->
        result.value = group?.title ?: ticket?.name ?: ""
    }

    /**
     * The localized customer group of the ticket's product; null when the tariff does not know it.
     */
    val customerGroup = productSource.map { product ->
        product?.let { PassengerGroupMapper.toCustomerGroup(it).toString(context) }
    }

    val ticketHolderName = ticket.map { ticket ->
        val holder = ticket.extraData.ticketHolder
        // If either name part is empty, the result is empty rather than half a name.
        if (holder.firstname.isEmpty() || holder.lastname.isEmpty()) "" else holder.firstname + " " + holder.lastname
    }

    val isTicketActive = ticket.map { isActiveTicket(it) }
    val isTicketPast = isTicketActive.map { !it }

    /**
     * True when the ticket's validity ended without it being cancelled or refunded.
     */
    val isExpired = ticket.map { !isActiveTicket(it) && !it.isCanceled && !hasRefundDto(it) }

    /**
     * For a cancelled ticket, the refund date wins and the subscription's termination is the
     * fallback; a refunded ticket shows its refund date, any other ticket the end of validity.
     */
    val ticketExpiredDate = MediatorLiveData<String>().addingSources(ticket, subscriptionSource) { result, ticket, subscription ->
        ticket ?: return@addingSources
        val date = when {
            ticket.isCanceled -> ticket.extraData.refundDTO?.refundDate ?: subscription?.terminatedAt
            hasRefundDto(ticket) -> ticket.extraData.refundDTO?.refundDate
            else -> ticket.extraData.validity.validityEnd
        }
        result.value = date?.let { formatDate(it) } ?: ""
    }

    /**
     * A ticket still inside its validity is cancelled, one past it is refunded; the refund or
     * cancel screen makes the same choice.
     */
    val isCancellation = ticket.map { it.extraData.validity.validityEnd > Date() }

    val isSubscription = subscriptionSource.map { it != null }

    val isTransferable = storedTicketSource.map { it.isTransferable }

    /**
     * Cancelling or refunding is offered for an active ticket on this device whose product group
     * allows it.
     */
    val isCancelAvailable = MediatorLiveData<Boolean>().addingSources(storedTicketSource, productInfoSource) { result, stored, group ->
        stored ?: return@addingSources
        val groupId = group?.toGroupId() ?: ProductInfo.GroupId.UNKNOWN
        result.value = !stored.isTransferable && isActiveTicket(stored.ticket) &&
            (productsRepository.isGroupCancellable(groupId) || productsRepository.isGroupRefundable(groupId))
    }

    val isDTicketInfoVisible = MediatorLiveData<Boolean>().addingSources(ticket, subscriptionSource) { result, ticket, subscription ->
        ticket ?: return@addingSources
        // Shown whenever a subscription exists, except when both it and the ticket are cancelled.
        result.value = subscription != null && !(subscription.state == SubscriptionState.CANCELED && ticket.isCanceled)
    }

    val dTicketInfoText = subscriptionSource.map { subscription ->
        when {
            subscription == null -> ""
            // Cancellation is checked before the start date, so a cancelled presale subscription
            // shows the cancelled text and not the presale text.
            subscription.state == SubscriptionState.CANCELED -> context.getString(
                R.string.deutschlandticket_details_subscription_info_cancelled,
                (subscription.validUntilIfTerminated ?: subscription.validUntil)?.let { formatDate(it) } ?: "",
            )

            subscription.validFrom > Date() -> context.getString(
                R.string.deutschlandticket_details_subscription_info_presale,
                formatDate(subscription.validFrom),
            )

            else -> context.getString(
                R.string.deutschlandticket_details_subscription_info,
                subscription.nextProlongation?.let { formatDate(it) } ?: "",
            )
        }
    }

    val subscriptionAction: LiveData<MyTicketsViewModel.SubscriptionAction?> = subscriptionSource.map { SubscriptionActionMapper.toSubscriptionAction(it) }
    val isDTicketInfoCtaVisible = subscriptionAction.map { it != null }
    val dTicketInfoCtaIcon = subscriptionAction.map { SubscriptionIconMapper.toIconRes(it) ?: 0 }
    val dTicketInfoCtaText: LiveData<CharSequence> = subscriptionAction.map { action ->
        when (action) {
            MyTicketsViewModel.SubscriptionAction.CANCEL -> context.getString(R.string.cancel_subscription_cta)
            MyTicketsViewModel.SubscriptionAction.RESTART -> context.getString(R.string.restart_subscription_cta)
            MyTicketsViewModel.SubscriptionAction.WITHDRAW -> context.getString(R.string.withdraw_subscription_cta)
            null -> ""
        }
    }

    val ticketFrom = ticket.map { it.extraData.product.route.origin.name }
    val ticketTo = ticket.map { it.extraData.product.route.dest.name }
    val isConnectionInfoVisible = ticket.map { routeIds(it) != null }

    /**
     * The month a monthly ticket (or a Deutschland-Ticket) is valid for; null for other products.
     */
    val validMonth = MediatorLiveData<Date?>().addingSources(ticket, productInfoSource) { result, ticket, group ->
        ticket ?: return@addingSources
        result.value = when (group?.toGroupId()) {
            ProductInfo.GroupId.MONTH,
            ProductInfo.GroupId.MONTH_9,
            ProductInfo.GroupId.DEUTSCHLAND_TICKET -> ticket.extraData.validity.validityStart
            else -> null
        }
    }
    val isValidForVisible = validMonth.map { it != null }

    val tariffInfo = ticket.map { it.extraData.product.tariffInfo }
    val isTariffInfoVisible = tariffInfo.map { it.isNotBlank() }
    val termsAndConditions = ticket.map { it.extraData.product.termsAndConditions }
    val isTermsVisible = termsAndConditions.map { it.isNotBlank() }
    val issuedAt = ticket.map { it.extraData.validity.issuedDateTimeText }

    val isRoutesForTicketVisible = ticket.map { isActiveTicket(it) && routeIds(it) != null }

    /**
     * Follows the order the primary button acts in: transfer, then cancel, then restarting a
     * Deutschland-Ticket, else buying the ticket again.
     */
    val primaryActionText = MediatorLiveData<String>().addingSources(isTransferable, isCancelAvailable, productInfoSource) { result, transferable, cancelAvailable, group ->
        result.value = context.getString(
            when {
                transferable == true -> R.string.transfer_ticket_device_cta
                cancelAvailable == true -> R.string.cancel_ticket_cta
                group?.toGroupId() == ProductInfo.GroupId.DEUTSCHLAND_TICKET -> R.string.restart_subscription_cta
                else -> R.string.buy_ticket_again_cta
            }
        )
    }

    /**
     * Enabled once the ticket has loaded; buying again also needs the product group.
     */
    val isPrimaryActionEnabled = MediatorLiveData<Boolean>().addingSources(storedTicketSource, productInfoSource) { result, stored, group ->
        result.value = stored != null && (stored.isTransferable || group != null)
    }

    val ticketId: String
        get() = ticketUtn

    /**
     * -1 when the ticket belongs to no subscription.
     */
    val subscriptionId: Long
        get() = ticket.value?.subscriptionServiceId ?: -1L

    val subscriptionType: SubscriptionType
        get() = when (productInfoSource.value?.toGroupId()) {
            // Resolves to UNKNOWN until the product details have loaded.
            ProductInfo.GroupId.DEUTSCHLAND_TICKET -> SubscriptionType.DEUTSCHLAND_TICKET
            else -> SubscriptionType.UNKNOWN
        }

    val cancelSubscriptionText: String?
        get() = subscriptionSource.value?.let {
            // Paragraph 2 is used only when both dates exist and the latest termination falls
            // after the next prolongation. A missing end date fills the text with an empty string.
            val next = it.nextProlongation
            val latest = it.latestTermination
            val strRes = when (next != null && latest != null && latest.after(next)) {
                true -> R.string.cancel_subscription_dialog_paragraph_2
                false -> R.string.cancel_subscription_dialog_paragraph_1
            }
            val cancelDate = it.validUntilIfTerminated?.let { date -> formatDate(date) } ?: ""
            context.getString(strRes, cancelDate)
        }

    /** Flags for the overflow menu: whether its refund/cancel entry shows, and with which wording. */
    val isRefundable: Boolean
        get() = ticket.value?.let { !it.isCanceled && !hasRefundDto(it) && productsRepository.isGroupRefundable(groupId()) } ?: false
    val isCancellable: Boolean
        get() = ticket.value?.let { isActiveTicket(it) && productsRepository.isGroupCancellable(groupId()) } ?: false
    val isRefundAmountPositive: Boolean
        get() = (refundValue?.refundAmount ?: 0) > 0

    /**
     * The route of the ticket for the planner; null when the ticket has no numeric route ids.
     */
    val destination: ConnectionInfo?
        get() = ticket.value?.let { connectionInfo(it) }

    fun attachFragment(fragment: Fragment) {
        this.launcher = userLoginFlowHelper.setup(fragment)
        this.fragment = fragment
    }

    suspend fun loadTicket() {
        updateFrom(ticketsRepository.ticket(ticketUtn))
    }

    private suspend fun updateFrom(stored: StoredTicket) {
        val ticket = stored.ticket
        // A failing tariff leaves product and group null; the ticket itself still shows.
        val tariff = runCatching { productsRepository.productInfo() }.getOrNull()
        val productId = ticket.extraData.product.productId
        storedTicketSource.value = stored
        productSource.value = tariff?.findProduct(productId)
        val group = tariff?.findGroupByProductId(productId)
        productInfoSource.value = group

        val subscriptionServiceId = ticket.subscriptionServiceId
        subscriptionSource.value =
            if (group?.toGroupId() == ProductInfo.GroupId.DEUTSCHLAND_TICKET && subscriptionServiceId != null) {
                runCatching { lazyDTicketRepository.get().subscription(subscriptionServiceId) }.getOrNull()
            } else null
        updateRefundValue(stored)
    }

    /**
     * A refund value is fetched only for a logged-in user's visible, unrefunded ticket; in every
     * other case it is cleared.
     */
    private suspend fun updateRefundValue(stored: StoredTicket) {
        val ticket = stored.ticket
        if (!userRepository.isLoggedIn() || stored.isTransferable || hasRefundDto(ticket) || ticket.isCanceled) {
            refundValue = null
            return
        }
        refundValue = runCatching { ticketsRepository.refundAmount(ticketUtn) }.getOrNull()
    }

    /**
     * Downloads the receipt PDF and hands it to the system share sheet.
     */
    suspend fun downloadReceipt() {
        val category = if (ticket.value?.isCanceled == true) TicketCategory.CANCELLED else TicketCategory.OTHER
        val uri = ticketsRepository.downloadReceiptForSharing(ticketUtn, category)
        val intent = Intent(Intent.ACTION_SEND).apply {
            type = "application/pdf"
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            putExtra(Intent.EXTRA_STREAM, uri)
        }
        context.startActivity(Intent.createChooser(intent, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    suspend fun sendReceipt(email: String) {
        ticketsRepository.sendReceiptWithBearerHeader(ticketUtn, email)
    }

    /**
     * Terminates the ticket's subscription; the returned subscription carries the new end date.
     */
    suspend fun cancelSubscription() {
        val id = subscriptionSource.value?.id ?: error("no subscription")
        subscriptionSource.value = subscriptionRepository.cancel(subscriptionType, id)
    }

    /**
     * Checks with the server what cancelling would refund before the refund or cancel screen opens;
     * a ticket the server refuses fails here.
     */
    suspend fun cancelTicket() {
        refundValue = ticketsRepository.refundAmount(ticketUtn)
    }

    /**
     * Moves the ticket (or its subscription) to this device and shows the stored result.
     */
    suspend fun transferToDevice() {
        val subscription = subscriptionSource.value
        if (subscription != null) {
            subscriptionSource.value = subscriptionRepository.transfer(subscriptionType, subscription.id)
            updateFrom(ticketsRepository.fetchTicket(ticketUtn))
        } else {
            updateFrom(ticketsRepository.transferTicket(ticketUtn))
        }
    }

    /**
     * An anonymous product can always be bought; any other needs a logged-in user, so this may
     * start the login.
     */
    suspend fun canBuy(): Boolean {
        val product = productSource.value ?: return false
        if (product.anonymous) return true
        return userLoginFlowHelper.ensureLogin(fragment, launcher, groupId()) != null
    }

    /**
     * The Deutschland-Ticket to restart, the date it can start and the ticket's holder. Throws
     * NoSuchElementException when the shop offers none.
     */
    suspend fun findRestartProduct(): Triple<Product, Date, TicketHolder?> {
        val (product, date) = productsRepository.specificProduct(ProductInfo.GroupId.DEUTSCHLAND_TICKET)
        return Triple(product, date, ticketHolder())
    }

    /**
     * The same product on the same route, from the current time; null when the shop no longer offers it.
     */
    suspend fun findRebuyProduct(): Triple<Product, TicketHolder?, Date>? {
        val ticket = ticket.value!!
        val route = ticket.extraData.product.route

        var baseDate = Date()
        baseDate = when (groupId()) {
            ProductInfo.GroupId.HESSEN,
            ProductInfo.GroupId.MONTH_9,
            ProductInfo.GroupId.YEAR_9 -> {
                // maxOf keeps the search date from ever falling before now, even when the slot
                // adjustment would move it earlier.
                maxOf(baseDate, at9am(baseDate))
            }

            else -> baseDate
        }
        val products = productsRepository.products(
            from = route.origin.id,
            via = route.via.id.takeIf { it.isNotEmpty() },
            to = route.dest.id,
            date = baseDate
        )

        // Only an exact productId match counts. If no searched product matches, null is returned.
        val product = products.firstOrNull { it.externalId == ticket.extraData.product.productId }
        if (product != null) return Triple(product, ticketHolder(), baseDate)

        return null
    }

    private fun ticketHolder(): TicketHolder? {
        val holder = ticket.value?.extraData?.ticketHolder ?: return null
        if (holder.lastname.isEmpty() || holder.firstname.isEmpty()) return null
        // A missing or unparseable birthday both give a null dateOfBirth. The expected text looks
        // like "1990-04-01".
        val birthDate = runCatching { SimpleDateFormat("yyyy-MM-dd", Locale.UK).parse(holder.dob!!) }.getOrNull()
        return TicketHolder(holder.firstname, holder.lastname, birthDate, true, false)
    }

    private fun groupId(): ProductInfo.GroupId =
        productInfoSource.value?.toGroupId() ?: ProductInfo.GroupId.UNKNOWN

    private fun hasRefundDto(ticket: Ticket): Boolean {
        return ticket.extraData.refundDTO?.refundDate != null
    }

    private fun isActiveTicket(ticket: Ticket): Boolean {
        return !ticket.isCanceled && !hasRefundDto(ticket) &&
                ticket.extraData.validity.validityEnd > Date()
    }

    private fun routeIds(ticket: Ticket): Pair<Int, Int>? {
        val route = ticket.extraData.product.route
        val start = route.origin.id.toIntOrNull() ?: return null
        val dest = route.dest.id.toIntOrNull() ?: return null
        return start to dest
    }

    private fun connectionInfo(ticket: Ticket): ConnectionInfo? {
        val (startId, destinationId) = routeIds(ticket) ?: return null
        val viaId = ticket.extraData.product.route.via.id.toIntOrNull()
        val transitDate = Calendar.getInstance()
        val date = when {
            !isActiveTicket(ticket) -> transitDate.time
            else -> when (groupId()) {
                ProductInfo.GroupId.HESSEN,
                ProductInfo.GroupId.MONTH_9 -> {
                    // Weekend times pass through unchanged. On weekdays, hours 5 to 8 inclusive
                    // (05:00 to 08:59) are moved to 9 o'clock, when these tickets become valid.
                    when (transitDate.get(Calendar.DAY_OF_WEEK)) {
                        Calendar.SUNDAY,
                        Calendar.SATURDAY -> transitDate.time

                        else -> when (transitDate.get(Calendar.HOUR_OF_DAY)) {
                            in 5..8 -> at9am(transitDate.time)
                            else -> transitDate.time
                        }
                    }
                }

                // Single trips search from the ticket's own start instead of from now.
                ProductInfo.GroupId.SINGLE_TRIP_SHORT,
                ProductInfo.GroupId.SINGLE_TRIP -> ticket.extraData.validity.validityStart

                else -> transitDate.time
            }
        }

        return ConnectionInfo(startId, viaId, destinationId, date)
    }

    private fun at9am(date: Date): Date = with(DateExtensions) { date.at9am() }

    private fun formatDate(date: Date): String =
        DateFormat.getDateInstance(DateFormat.MEDIUM, context.resources.configuration.locales[0]).format(date)
}
