/*
 * Backs a screen that cancels or refunds a ticket, or withdraws a subscription. reloadTicket fills
 * ticketData, from which the product lookup, title, holder name, dates, price and the header, info
 * and button texts are mapped. loadRefundValue fills refundValueData, which feeds the refund, fee,
 * date and amount-due values, and loadRefundOptions fills the product name map. The derived values
 * stay empty until the matching load has run, and cancelOrRefund then sends the request to either
 * the subscription or the ticket repository.
 */
package com.miravex.rmv30.ui.tickets.mytickets

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import com.miravex.rmv30.R
import com.miravex.rmv30.data.models.Ticket
import com.miravex.rmv30.data.models.core.RefundValueResponse
import com.miravex.rmv30.data.models.subscription.SubscriptionType
import haf.MergedValue as MediatorCombiner
import haf.ObservableValue
import com.miravex.rmv30.data.repositories.products.ProductsRepository
import com.miravex.rmv30.data.repositories.tickets.TicketRefundRepository as RefundRepository
import com.miravex.rmv30.data.repositories.subscription.SubscriptionRepository
import com.miravex.rmv30.data.repositories.tickets.TicketsRepository
import androidx.lifecycle.ViewModel
import com.miravex.rmv30.util.addingRequiredSources
import com.miravex.rmv30.util.addingSources
import androidx.lifecycle.liveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import java.util.Date

class TicketRefundOrCancelViewModel(
    private val context: Context,
    state: SavedStateHandle,
    private val ticketsRepository: TicketsRepository,
    private val subscriptionRepository: SubscriptionRepository,
    private val productsRepository: ProductsRepository,
    private val refundRepository: RefundRepository
) : ViewModel() {

    /**
     * The three arguments must be present in the SavedStateHandle, or construction fails with a
     * NullPointerException.
     */
    private val ticketUtn = state.get<String>("ticketUtn")!!
    private val subscriptionId = state.get<Long>("subscriptionId")!!
    private val subscriptionType = state.get<SubscriptionType>("subscriptionType")!!

    private val ticketData = ObservableValue<Ticket>()

    private val productInfo = ticketData.switchMap { ticket ->
        liveData {
            // Any failure in the product lookup becomes null, so ticketTitle falls back to the
            // ticket name and productName yields null.
            emit(runCatching { productsRepository.productInfo().findGroupByProductId(ticket.extraData.product.productId) }.getOrNull())
        }
    }

    private val refundValueData = ObservableValue<RefundValueResponse>()

    /**
     * The end date is compared with the clock only when a ticket is set, so the flag stays the
     * same as time passes until the next reloadTicket.
     */
    val cancellable = ticketData.map { ticket -> ticket.extraData.validity.validityEnd > Date() }

    /**
     * An id of -1 or below marks a plain ticket. For example, 0 counts as a subscription.
     */
    val isSubscription = subscriptionId > -1
    val headerText = cancellable.map { cancellable ->
        when {
            // The subscription case wins over cancellable, so a subscription always shows the
            // withdraw text.
            isSubscription -> context.getString(R.string.withdraw_subscription_cta)
            cancellable -> context.getString(R.string.cancel_ticket_header)
            else -> context.getString(R.string.refund_ticket_header)
        }
    }

    /**
     * Falls back from product title to ticket name to an empty string.
     */
    val ticketTitle = MediatorCombiner<String>().addingSources(ticketData, productInfo) { result, ticket, product ->
        result.setValue(product?.title ?: ticket?.name ?: "")
    }

    val holderName = ticketData.map { ticket ->
        val holder = ticket.extraData.ticketHolder
        // Empty parts are dropped before joining, so firstname "" and lastname "Lee" give "Lee"
        // with no leading space.
        listOfNotNull(
            if (holder.firstname.isNotEmpty()) holder.firstname else null,
            if (holder.lastname.isNotEmpty()) holder.lastname else null
        ).joinToString(" ")
    }

    val categoryCode = ticketData.map { ticket -> ticket.extraData.product.route.origin.name }

    val productId = ticketData.map { ticket -> ticket.extraData.product.route.dest.name }

    val validUntil = ticketData.map { ticket -> ticket.extraData.validity.validityEnd }

    val validFrom = ticketData.map { ticket -> ticket.extraData.validity.validityStart }

    val amount = ticketData.map { ticket -> ticket.extraData.product.price.grossAmount.toInt() }

    /**
     * Price minus refund. For example, 500 - 300 = 200 gives hasAmountDue true, while a full
     * refund gives 0 and false.
     */
    val amountDue = MediatorCombiner<Int>().addingRequiredSources(amount, refundValueData) { result, amount, refundValue ->
        result.setValue(amount - refundValue.refundAmount)
    }
    val hasAmountDue = amountDue.map { amountDue -> amountDue > 0 }
    val refundValue = refundValueData.map { it.refundAmountWithDeduction }
    val cancellationFee = refundValueData.map { it.fee }
    val refundDate = refundValueData.map { it.refundDate }
    /**
     * Reads cancellable's current value instead of observing it, so this is false when no ticket
     * is loaded yet.
     */
    val refundDateExpired = refundDate.map { it != null && cancellable.value == false }

    private val productNameMap = ObservableValue<Map<String, String>>()

    val productName: LiveData<String?> =
        MediatorCombiner<String?>().addingRequiredSources(productNameMap, productInfo) { result, nameMap, product ->
            result.setValue(product?.let { nameMap[it.id] })
        }
    val hasProductName = productName.map { it != null }

    val infoText = cancellable.map { cancellable ->
        when {
            isSubscription -> context.getString(R.string.withdraw_subscription_info)
            cancellable -> context.getString(R.string.cancel_ticket_info)
            else -> context.getString(R.string.refund_ticket_info)
        }
    }

    val ctaText = cancellable.map { cancellable ->
        when {
            isSubscription -> context.getString(R.string.withdraw_subscription_cta)
            cancellable -> context.getString(R.string.cancel_ticket_cta)
            else -> context.getString(R.string.refund_ticket_cta)
        }
    }

    suspend fun loadRefundOptions() {
        // Do not throw an exception if loading refund options fail.
        val loadedRefundOptions = runCatching {
            refundRepository.loadMessages()
        }.getOrNull()
        // On failure an empty map is set, so productName resolves to null instead of staying
        // unset.
        productNameMap.setValue(loadedRefundOptions ?: emptyMap())
    }

    /**
     * Repository errors reach the caller.
     */
    suspend fun cancelOrRefund() {
        if (isSubscription) {
            subscriptionRepository.cancel(subscriptionType, subscriptionId)
        } else {
            ticketsRepository.cancel(ticketUtn)
        }
    }

    suspend fun reloadTicket() {
        "reloadTicket ticketUtn:$ticketUtn subscriptionType:$subscriptionType subscriptionId:$subscriptionId"
        // Setting a new ticket recomputes every mapped value and runs the product lookup again.
        ticketData.setValue(ticketsRepository.ticket(ticketUtn).ticket)
    }

    /**
     * If the repository call throws, the previous refund value is kept and the error reaches the
     * caller.
     */
    suspend fun loadRefundValue() {
        refundValueData.setValue(
            if (!isSubscription) {
                ticketsRepository.refundAmount(ticketUtn)
            } else {
                subscriptionRepository.refundAmount(subscriptionId)
            }
        )
    }

    companion object
}
