/*
 * Backs a screen for refunding or cancelling a ticket, or withdrawing a subscription. Three
 * private sources feed it: reloadTicket fills ticketSource, loadRefundValue fills refundSource and
 * loadProductPrices fills pricesSource. Every public LiveData is derived from these sources
 * through mapSync, switchMap and the addTwo*Sources mediators, so nothing shows until the matching
 * loader has run. The loaders assign with .value, so they must resume on the main thread. Each
 * label picks the subscription text first, then chooses by whether the ticket is still within its
 * extended validity.
 */
package talnolor

import android.content.Context
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.liveData
import com.miravex.rmv30.R
import com.miravex.rmv30.data.models.Ticket
import com.miravex.rmv30.data.models.core.RefundValueResponse
import com.miravex.rmv30.data.models.subscription.SubscriptionType
import java.util.Date

/**
 * Refund of a single ticket identified by [ticketUtn], or withdrawal of a subscription
 * when [subscriptionId] is greater than -1.
 */
class RefundViewModel(
    private val context: Context,
    savedStateHandle: SavedStateHandle,
    private val ticketsRepository: TicketPurchaseService,
    private val subscriptionRepository: SubscriptionRepository,
    private val productsRepository: ProductInfoRepository,
    private val refundRepository: RefundRepository,
) : BaseViewModel() {

    /**
     * Each of these three keys must be in the saved state, or the !! throws while the view model
     * is being built.
     */
    private val ticketUtn: String = savedStateHandle["ticketUtn"]!!
    private val subscriptionId: Long = savedStateHandle["subscriptionId"]!!
    private val subscriptionType: SubscriptionType = savedStateHandle["subscriptionType"]!!


    private val ticketSource = MutableLiveData<Ticket>()

    /**
     * Each new ticket starts a fresh lookup of its product group. A lookup failure is turned into
     * a null group instead of an exception.
     */
    private val productInfo = ticketSource.switchMap {
        liveData {
            val group2 = runCatching {
                productsRepository.getProductInfo().findGroupByProductId(it.extraData.product.productId)
            }.getOrNull()
            emit(group2)
        }
    }

    private val refundSource = MutableLiveData<RefundValueResponse>()

    /**
     * True while the end date, moved forward by DateUtils.addWeek, is still after the current
     * time.
     */
    val notExpired = ticketSource.mapSync { ticket ->
        val addWeek = DateUtils.addWeek(ticket.extraData.validity.endDate)
        addWeek > Date()
    }

    val isSubscription = subscriptionId > -1

    /**
     * A subscription always gets the withdraw text, whatever notExpired holds.
     */
    val ctaText = notExpired.mapSync {
        when {
            isSubscription -> context.getString(R.string.withdraw_subscription_cta)
            it -> context.getString(R.string.cancel_ticket_header)
            else -> context.getString(R.string.refund_ticket_header)
        }
    }

    /**
     * Uses the product group title if there is one, then the ticket name, then an empty string.
     */
    val summaryAmount = addTwoSources(MediatorLiveData<String>(), ticketSource, productInfo) { target, ticket, group2 ->
        target.value = group2?.title ?: ticket?.name ?: ""
    }

    /**
     * Empty name parts are skipped, so no stray space is left. If both are empty the result is "".
     */
    val holderName = ticketSource.mapSync {
        with(it.extraData.ticketHolder) {
            mutableListOf<String>().apply {
                if (firstname.isNotEmpty()) {
                    add(firstname)
                }
                if (lastname.isNotEmpty()) {
                    add(lastname)
                }
            }.joinToString(" ")
        }
    }

    val ticketCode = ticketSource.mapSync { it.extraData.product.details.code.value }
    val productName = ticketSource.mapSync { it.extraData.product.details.name.value }
    val validUntil = ticketSource.mapSync { it.extraData.validity.endDate }
    val validFrom = ticketSource.mapSync { it.extraData.validity.startDate }
    val quantity = ticketSource.mapSync { it.extraData.product.quantity.value.toInt() }

    /**
     * Waits until both sources hold a value. For example, quantity 3 and refundAmount 1 give 2, so
     * remaining is true.
     */
    val remainingSource = addTwoNonNullSources(MediatorLiveData<Int>(), quantity, refundSource) { target, quantity, value ->
        target.value = quantity - value.refundAmount
    }

    val remaining = remainingSource.mapSync { it > 0 }

    val refundAmount = refundSource.mapSync { it.fee }
    val refundCount = refundSource.mapSync { it.refundAmountWithDeduction }

    val refundDate = refundSource.mapSync {
        it.validityEndDateAfterRefund
    }

    /**
     * Reads notExpired only when refundDate changes, and a null notExpired counts as not expired.
     */
    val dateWarning = refundDate.mapSync { it != null && notExpired.value == false }

    private val pricesSource = MutableLiveData<Map<String, String>>()

    /**
     * Emits null when there is no product group or no price for its id, and refundSummaryText then
     * becomes false.
     */
    val refundSummarySource = addTwoNonNullSources(MediatorLiveData<String>(), pricesSource, productInfo) { target, prices, group2 ->
        target.value = group2?.let {
            prices[it.id]
        }
    }

    val refundSummaryText = refundSummarySource.mapSync { it != null }

    val infoText = notExpired.mapSync {
        when (isSubscription) {
            true -> context.getString(R.string.withdraw_subscription_info)
            false -> if (it) {
                context.getString(R.string.cancel_ticket_info)
            } else {
                context.getString(R.string.refund_ticket_info)
            }
        }
    }

    val actionLabel = notExpired.mapSync {
        when (isSubscription) {
            true -> context.getString(R.string.withdraw_subscription_cta)
            false -> if (it) {
                context.getString(R.string.cancel_ticket_cta)
            } else {
                context.getString(R.string.refund_ticket_cta)
            }
        }
    }

    suspend fun reloadTicket() {
        AppLogger.log(
            "reloadTicket ticketUtn:$ticketUtn subscriptionType:$subscriptionType subscriptionId:$subscriptionId"
        )


        ticketSource.value = ticketsRepository.fetchTicketInfo(ticketUtn).ticket
    }

    suspend fun loadRefundValue() {
        // A ticket's value comes from the cancellation request, and a subscription's value comes
        // from its refund lookup by id.
        val value = when (isSubscription) {
            false -> ticketsRepository.requestCancellation(ticketUtn)
            true -> subscriptionRepository.fetchRefundValue(subscriptionId)
        }

        refundSource.value = value
    }

    suspend fun loadProductPrices() {
        // A failed fetch still emits an empty map, so refundSummarySource can fire and resolve to
        // null.
        val value = runCatching {
            refundRepository.fetchProductPrices()
        }.getOrNull()

        pricesSource.value = value ?: emptyMap()
    }

    /**
     * A subscription is handled by its type and id, and a ticket by its utn.
     */
    suspend fun cancelOrWithdraw() {
        if (isSubscription) {
            subscriptionRepository.refreshSubscription(subscriptionType, subscriptionId)
        } else {
            ticketsRepository.fetchTicketByCode(ticketUtn)
        }
    }

    companion object
}
