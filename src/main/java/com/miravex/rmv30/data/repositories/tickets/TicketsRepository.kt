/*
 * Keeps the local ticket store in step with the server and handles buying, receipts, cancelling
 * and transfers. A sync fetches the account's tickets, drops any whose product is not in the
 * tariff, and clears storage according to the last account id saved in preferences. It then
 * inserts the new tickets and reads them back through storedNonAnonymousTickets. A purchase builds
 * an order from the payment result and submits it, then fetches, stores and notifies the new
 * ticket. The purchase response is held in purchaseResult until handlePurchaseResult consumes it
 * once. Receipts are downloaded into a cache folder and handed out as file-provider URIs.
 */
package com.miravex.rmv30.data.repositories.tickets

import android.content.Context
import android.net.Uri
import com.miravex.coroutines.IoDispatcher
import com.miravex.rmv30.AppConfig
import com.miravex.rmv30.data.models.AdditionalHolder
import com.miravex.rmv30.data.models.ErrorResponse
import com.miravex.rmv30.data.models.PaymentRequest
import com.miravex.rmv30.data.models.PaymentServiceResult
import com.miravex.rmv30.data.models.Ticket
import com.miravex.rmv30.data.models.TicketHolder
import com.miravex.rmv30.data.models.core.CouponVerifyResponse
import com.miravex.rmv30.data.models.core.RefundValueResponse
import com.miravex.rmv30.data.models.core.TicketOrderInvoiveMethod
import com.miravex.rmv30.data.models.core.TicketOrderRedirectPaymentMethod
import com.miravex.rmv30.data.models.core.TicketOrderRequest
import com.miravex.rmv30.data.models.core.TicketOrderResponse
import com.miravex.rmv30.data.models.core.TicketOrderTicketUser
import com.miravex.rmv30.data.models.core.ackOrThrow
import com.miravex.rmv30.data.models.storage.StoredTicket
import com.miravex.rmv30.data.repositories.UserRepository
import com.miravex.rmv30.data.repositories.products.ProductsRepository
import com.miravex.rmv30.data.services.AntiFraudService
import com.miravex.rmv30.data.services.CoreService
import com.miravex.rmv30.data.services.FileProviderService
import com.miravex.rmv30.data.services.coupon.CouponServiceV3
import com.miravex.rmv30.data.services.tickets.TicketService
import com.miravex.rmv30.data.storage.PreferencesStorage
import com.miravex.rmv30.data.storage.TicketStorage
import com.miravex.rmv30.legacy.design.R
import com.miravex.rmv30.util.getOrThrow
import com.haroldadmin.cnradapter.NetworkResponse
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody
import timber.log.Timber
import com.miravex.rmv30.data.models.canceled

/**
 * A singleton, so purchaseResult and receiptsDir are shared by every caller in the process.
 */
@Singleton
public class TicketsRepository @Inject constructor(
        @param:ApplicationContext private val context: Context,
        private val coreService: CoreService,
        private val couponServiceV3: CouponServiceV3,
        private val ticketService: TicketService,
        private val prefs: PreferencesStorage,
        private val appConfig: AppConfig,
        private val antiFraudService: AntiFraudService,
        private val fileProviderService: FileProviderService,
        private val storage: TicketStorage,
        private val userRepository: UserRepository,
        private val productsRepository: ProductsRepository,
        @param:IoDispatcher private val ioDispatcher: CoroutineDispatcher,
) {

    /**
     * Formats the ticket user's date of birth for the order request; the fixed locale keeps the
     * output independent of the device locale.
     */
    private val ticketUserDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.UK)

    /**
     * Created once, at construction, inside the cache dir; downloadReceiptForSharing checks for a
     * file before downloading, so a receipt cleared from the cache is simply downloaded again.
     */
    private val receiptsDir: File = File(context.cacheDir, "receipts").apply {
        mkdirs()
    }

    /**
     * Get the [StoredTicket]s which belong to the current user, (or user at last sync).
     */
    private suspend fun storedNonAnonymousTickets(): List<StoredTicket> {
        // Reads the stored tickets and deletes from storage any transferable ticket that is
        // cancelled or whose validityEnd has passed; those tickets are left out of the result even
        // if the delete fails.
        val tickets = mutableListOf<StoredTicket>()

        storage.ticketsNonAnonymous().forEach { storedTicket ->

            // Remove transferable storedTicket that are either cancelled or expired
            if (storedTicket.isTransferable && (storedTicket.ticket.canceled || Date() >= storedTicket.ticket.extraData.validity.validityEnd)) {

                // A failed delete is only logged, so one bad row does not stop the loop or the
                // sync that called it.
                try {
                    storage.delete(storedTicket.utn)
                } catch (t: Throwable) {
                    Timber.e(t, "Failed to store Tickets.")
                }
            } else {
                tickets.add(storedTicket)
            }
        }

        return tickets
    }

    /**
     * Get the [Ticket]s which belonged to the current ANONYMOUS accountId
     */
    private suspend fun storedAnonymousTickets(): List<StoredTicket> {
        return storage.ticketsAnonymous()
    }

    /**
     * Fetch tickets for the currently logged in accountId (including anonymous tickets) and return
     * a list of [StoredTicket]s which belongs to the current accountId only (no anonymous tickets).
     *
     * This does NOT fetch pending transfer ticket data. If the user needs access to that data they
     * would call [transferableTickets] before calling this function
     */
    public suspend fun tickets(fetch: Boolean = true): List<StoredTicket> {

        // With fetch false, the cached tickets are returned with no network call and the saved
        // last account id is left unchanged.
        if (!fetch) {
            return storedNonAnonymousTickets()
        }

        // 0 stands for "no account" both here and in the saved preference, and the branches below
        // rely on that.
        val thisAccountId = userRepository.getAccount()?.id ?: 0
        val savedAccountId = prefs.getLastAccountId() ?: 0

        // A logged-out user makes no request and gets an empty list, which still drives the
        // storage clearing below.
        val tickets = when (thisAccountId) {
            0 -> {
                // note: This user is not logged in
                emptyList()
            }

            else -> {
                // note: This user is logged in
                ticketService.tickets(
                    6,
                    thisAccountId,
                    antiFraudService.deviceId,
                    state = "ORDERED,FETCHED,NOTIFIED,INVOICED,CANCELED,CREDITED",
                ).getOrThrow().content
            }
        }

        // savedAccountId was read before this write, so the branches below compare against the
        // previous sync's account.
        prefs.setLastAccountId(thisAccountId)

        // A ticket is kept only if its productId is in the tariff; if productInfo fails, every
        // fetched ticket is kept unfiltered.
        val filtered = runCatching { productsRepository.productInfo() }.getOrNull()?.let { tariff ->
            tickets.filter {
                tariff.productsById.containsKey(it.extraData.product.productId)
            }
        } ?: tickets

        // Worked cases: saved 42 and now 0 clears transferable tickets and account 42's
        // non-transferable ones; saved 42 and now 42 clears account 42's non-transferable tickets
        // before the re-insert; saved 42 or 0 and now 57 clears all non-anonymous tickets; saved 0
        // and now 0 clears nothing. Anonymous tickets are never cleared here.
        when (thisAccountId) {
            0 -> {
                if (savedAccountId != 0) {
                    // User has logged out since last fetch
                    storage.clearTransferable()
                    storage.clearNonTransferable(savedAccountId)
                }
            }

            savedAccountId -> {
                storage.clearNonTransferable(savedAccountId)
            }

            else -> {
                // User has logged in as different user since last storage. Remove non anonymous storage
                storage.clearAllNonAnonymous()
            }
        }

        // The result is read back from storage instead of using filtered, so expired transferable
        // tickets are pruned on the way out.
        if (filtered.isNotEmpty()) {
            storage.insert(filtered.toTypedArray(), thisAccountId)
        }

        return storedNonAnonymousTickets()
    }

    /**
     * Get the [Ticket]s which belonged to the current ANONYMOUS accountId
     */
    public suspend fun anonymousTickets(): List<StoredTicket> {
        return storedAnonymousTickets()
    }

    public suspend fun ticket(utn: String): StoredTicket {
        return storage.ticket(utn)
    }

    /**
     * Returns null for the logged-in user, so the order has no separate ticket user; the date of
     * birth may be null.
     */
    public fun adaptTicketHolderToTicketUser(holder: TicketHolder): TicketOrderTicketUser? {
        if (holder.isLoggedInUser) return null
        val name = holder.firstName
        val surname = holder.lastName
        val dob = holder.dateOfBirth?.let { ticketUserDateFormat.format(it) }
        return TicketOrderTicketUser(firstname = name, lastname = surname, dob = dob)
    }

    /**
     * Drops null and empty names, and turns an all-empty result into null. For example, "A", ""
     * and null give ["A"], while "" and null give null.
     */
    public fun adaptAdditionalHolders(additionalHolders: List<AdditionalHolder>): List<String>? {
        return additionalHolders.mapNotNull { it.name }.filter { it.isNotEmpty() }.takeIf { it.isNotEmpty() }
    }

    /**
     * Every order uses apiVersion 2 and channel 6, with deviceOrderId taken from System.nanoTime()
     * at build time. Account payments send the base request unchanged. PayPal adds the invoice and
     * redirect methods plus the nonce and device data. Prepaid sets only the invoice method. The
     * when has no else, so every PaymentServiceResult case needs its own branch.
     */
    private fun createTicketOrderRequest(paymentRequest: PaymentRequest, paymentServiceResult: PaymentServiceResult): TicketOrderRequest {
        val baseRequest =
                TicketOrderRequest(
                        mandantId = 2,
                        channelId = 6,
                        clientId = antiFraudService.deviceId,
                        clientTrxId = System.nanoTime(),
                        offerRef = paymentRequest.offer.signedOffer,
                        ticketUser = adaptTicketHolderToTicketUser(paymentRequest.ticketHolder),
                        additionalTicketUser = adaptAdditionalHolders(paymentRequest.additionalHolders),
                        couponCode = paymentRequest.couponCode
                )

        return when (paymentServiceResult) {
            is PaymentServiceResult.Account ->
                        baseRequest

            is PaymentServiceResult.PayPal ->
                        baseRequest.copy(
                                orderInvoiceMethod = TicketOrderInvoiveMethod.PAYPAL,
                                redirectPaymentMethod = TicketOrderRedirectPaymentMethod.PAYPAL,
                                paymentMethodNonce = paymentServiceResult.nonce,
                                deviceData = paymentServiceResult.deviceData
                        )

            is PaymentServiceResult.Prepaid ->
                        baseRequest.copy(orderInvoiceMethod = TicketOrderInvoiveMethod.PREPAID40)
        }
    }

    public suspend fun verifyCouponCode(couponCode: String, productId: String, tariffAreaId: String, originalPrice: Int): CouponVerifyResponse {
        // Requires a logged-in account; without one, error throws an IllegalStateException before
        // any request is made.
        val accountId = userRepository.getAccount()?.id ?: error("programmer error")
        return couponServiceV3.verifyCoupon(couponCode, accountId, productId, tariffAreaId, originalPrice).getOrThrow()
    }

    public class PurchaseFailureException : Exception()

    @Throws(PurchaseFailureException::class)
    public suspend fun buy(request: PaymentRequest, serviceResult: PaymentServiceResult): TicketOrderResponse {
        val orderRequest = createTicketOrderRequest(request, serviceResult)
        val result = coreService.buy(orderRequest).getOrThrow()

        /**
         * A FAILURE state throws before purchaseResult is set, so no success message is queued for
         * a failed order.
         */
        if (result.ticket?.state == TICKET_STATE_FAILURE) throw PurchaseFailureException()

        /**
         * Set before the follow-up work, so the success message is shown even if fetching, storing
         * or notifying the ticket fails below.
         */
        purchaseResult = result

        val ticket = result.ticket ?: return result
        val ticketId = ticket.utn

        /**
         * runCatching swallows any failure in fetching, storing or notifying, and buy still
         * returns the order response. notify is sent only after the ticket has been fetched and
         * stored.
         */
        runCatching {
            val fullTicket: Ticket

            // Fetch full ticket info
            if (request.accountId == 0) {
                fullTicket = ticketService.ticketAnonymous(ticketId).getOrThrow()
            } else {
                fullTicket = ticketService.ticket(ticketId).getOrThrow()
            }

            if (request.accountId != 0) {
                // The ticket's own accountId takes priority; the request's id is used only when
                // the ticket has none.
                storage.insert(arrayOf(fullTicket), fullTicket.accountId ?: request.accountId)
            } else {
                storage.insertAnonymous(arrayOf(fullTicket))
            }

            coreService.notify(ticketId).getOrThrow()
        }

        return result
    }

    public suspend fun buyPreview(request: PaymentRequest, serviceResult: PaymentServiceResult): TicketOrderResponse {
        // Builds the same request as buy, including a fresh deviceOrderId, but stores nothing and
        // leaves purchaseResult unchanged.
        return coreService.buyPreview(createTicketOrderRequest(request, serviceResult)).getOrThrow()
    }

    public suspend fun downloadReceiptForSharing(utn: String, category: TicketCategory): Uri {
        // Receipts are cached by utn only, so an existing file is reused whatever category is
        // asked for.
        val receiptFile = File(receiptsDir, "receipt-$utn.pdf")

        if (!receiptFile.exists()) {
            try {
                downloadAndSaveReceipt(utn, category, receiptFile)
            } catch (e: Exception) {
                // Any download or write failure reaches the caller as an IOException that names
                // the utn.
                throw IOException("Failed to download receipt for UTN: $utn", e)
            }
        }

        return fileProviderService.getUriForFile(receiptFile)
    }

    private suspend fun downloadAndSaveReceipt(ticketId: String, category: TicketCategory, outputFile: File) {
        withContext(ioDispatcher) {
            // The cancellation document is used only for a CANCELLED ticket of a logged-in user
            // that is not stored as anonymous; every other case goes to the receipt endpoints.
            // isTicketAnonymous reads the stored ticket.
            val response = if (category == TicketCategory.CANCELLED && userRepository.isLoggedIn() && !isTicketAnonymous(ticketId)) {
                coreService.downloadCancellation(ticketId)
            } else {
                getAppropriateDownloadService(ticketId)
            }
            val responseBody = response.getOrThrow()
            // Writing to a temp file in the same folder and then renaming means the final file
            // appears only after a complete copy, so the existence check above never finds a
            // partial receipt.
            val tempFile = createTempFile()
            try {
                responseBody.byteStream().use { input ->
                    tempFile.outputStream().use { output -> input.copyTo(output) }
                }
                tempFile.renameTo(outputFile)
            } finally {
                // Removes the temp file in case the copy failed or the rename did not move it.
                tempFile.delete()
            }
        }
    }

    private suspend fun getAppropriateDownloadService(ticketId: String): NetworkResponse<ResponseBody, ErrorResponse> {
        // Picks the authenticated endpoint when logged in and the ticket is not anonymous;
        // otherwise the anonymous one.
        return if (userRepository.isLoggedIn() && !isTicketAnonymous(ticketId)) {
            coreService.downloadReceipt(ticketId)
        } else {
            coreService.downloadReceiptAnonymous(ticketId)
        }
    }

    private fun createTempFile(): File {
        return try {
            // The temp file lives in receiptsDir, which keeps the rename within one folder;
            // deleteOnExit is a fallback cleanup.
            File.createTempFile("dl-", null, receiptsDir).apply { deleteOnExit() }
        } catch (e: Exception) {
            throw IOException("Failed to create temp file", e)
        }
    }

    private suspend fun isTicketAnonymous(ticketId: String) = ticket(ticketId).isAnonymous

    public suspend fun sendReceipt(utn: String, email: String) {
        // Both send variants pass the response through ackOrThrow; they differ only in which
        // coreService call makes the request.
        coreService.sendReceipt(utn, email).ackOrThrow()
    }

    public suspend fun sendReceiptWithBearerHeader(utn: String, email: String) {
        coreService.sendReceiptWithBearerHeader(utn, email).ackOrThrow()
    }

    public suspend fun cancel(utn: String): StoredTicket {
        val accountId = userRepository.getAccount()?.id ?: error("programmer error")

        // The server cancel comes first; the ticket is then fetched again so the stored copy has
        // the new state, and the first inserted row is the one returned.
        coreService.cancelByUser(utn).ackOrThrow()

        val ticket = ticketService.ticket(utn).getOrThrow()
        return storage.insert(arrayOf(ticket), accountId).first()
    }

    public suspend fun refundAmount(utn: String): RefundValueResponse {
        return coreService.refundAmount(utn).getOrThrow()
    }

    /**
     * A one-shot slot: buy writes it and handlePurchaseResult reads it and clears it.
     */
    public var purchaseResult: TicketOrderResponse? = null

    public fun handlePurchaseResult(block: (header: String, paragraph: String) -> Unit) {
        val purchaseResult = this.purchaseResult
        if (purchaseResult != null) {
            // Cleared before block runs, so each purchase shows its success message at most once.
            this.purchaseResult = null

            block(context.getString(R.string.ticket_buy_success_header), context.getString(R.string.ticket_buy_success_paragraph))
        }
    }

    /**
     * Gathers tickets held on the account's other devices and replaces the stored transferable set
     * with them.
     */
    public suspend fun transferableTickets(): List<StoredTicket> {

        try {
            // With no account, it returns an empty list without touching storage.
            val accountId = userRepository.getAccount()?.id ?: return emptyList()

            val deviceId = antiFraudService.deviceId

            // Unlike tickets(), a productInfo failure here aborts the whole refresh.
            val tariff = productsRepository.productInfo()

            val mobileDevices = userRepository.mobileDevices()

            val nowInSeconds = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis())

            // The per-device requests run in parallel; inside coroutineScope, one failure cancels
            // the rest and is rethrown into the catch below.
            val transferableTickets = coroutineScope {

                // Tickets held on the account's other devices
                mobileDevices.filter { mobileDevice ->
                    mobileDevice != deviceId
                }.map { mobileDevice ->
                    async {
                        // Only ORDERED, FETCHED and NOTIFIED tickets are asked for, and each
                        // result is given the current accountId.
                        ticketService.tickets(
                            6,
                            accountId,
                            mobileDevice,
                            0,
                            0,
                            "ORDERED,FETCHED,NOTIFIED",
                            null,
                            nowInSeconds
                        ).getOrThrow().content.map { it.copy(accountId = accountId) }
                    }
                }.awaitAll().flatten().filter { ticket ->
                    tariff.productsById.containsKey(ticket.extraData.product.productId)
                }

            }

            // The old transferable set is cleared only after every request has succeeded, then
            // replaced with the new list.
            storage.clearTransferable()

            val inserted = storage.insert(transferableTickets.toTypedArray(), accountId, true)

            return inserted
        } catch (e: CancellationException) {
            // Cancellation is rethrown without clearing, so a cancelled refresh keeps the earlier
            // transferable tickets.
            throw e
        } catch (e: Exception) {
            // Any other failure clears transferable tickets before rethrowing, so stale ones are
            // not shown.
            storage.clearTransferable()

            throw e
        }
    }

    public suspend fun transferTicket(utn: String): StoredTicket {
        // Requires an account. The ticket is moved to this device's id, then fetched again and
        // stored under the current account.
        val accountId = userRepository.getAccount()?.id ?: error("programmer error")

        val deviceId = antiFraudService.deviceId

        coreService.transferTicket(utn, deviceId).getOrThrow()

        val ticket = ticketService.ticket(utn).getOrThrow()
        return storage.insert(arrayOf(ticket), accountId).first()
    }

    public suspend fun fetchTicket(utn: String): StoredTicket {
        // Re-fetches one ticket and stores it under the current account, returning the stored
        // copy.
        val accountId = userRepository.getAccount()?.id ?: error("programmer error")

        val vticket = ticketService.ticket(utn).getOrThrow()

        return storage.insert(arrayOf(vticket), accountId).first()
    }

    public companion object {
        /**
         * Compared with the returned ticket state in buy to detect a failed order.
         */
        public const val TICKET_STATE_FAILURE: String = "FAILURE"
    }
}
