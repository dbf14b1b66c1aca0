/*
 * Wraps repository and receipt API calls for the SPARPASS subscription type and caches receipts as
 * PDF files. loadSparpassSubscription keeps the created subscription so that a later
 * notifyPurchaseSuccess can deliver a localized title and message once, then clear it. Receipts
 * are fetched on the IO dispatcher into the cache's receipts folder and returned as a
 * file-provider Uri.
 */
package talnolor

import android.content.Context
import android.net.Uri
import com.miravex.rmv30.R
import com.miravex.rmv30.data.models.subscription.SubscriptionState
import com.miravex.rmv30.data.models.subscription.SubscriptionType
import java.io.File
import kotlinx.coroutines.withContext
import okio.buffer
import okio.sink

class SparpassSubscriptionManager(
    private val context: Context,
    private val subscriptionRepository: SubscriptionRepository,
    private val coreService: ReceiptApi,
    private val fileProviderService: FileProviderService,
    private val ioDispatcher: IoDispatcher,
    private val stringProvider: StringProvider
) {

    private val receiptDir = File(context.cacheDir, "receipts").apply(File::mkdirs)
    private var sparpassSubscription: Subscription? = null

    /**
     * Same as the primary constructor, with the dispatcher taken from DispatcherProvider.io().
     */
    constructor(
        context: Context,
        subscriptionRepository: SubscriptionRepository,
        coreService: ReceiptApi,
        fileProviderService: FileProviderService,
        stringProvider: StringProvider
    ) : this(context, subscriptionRepository, coreService, fileProviderService, DispatcherProvider.io(), stringProvider)

    suspend fun loadSparpassSubscription(
        purchaseRequest: PurchaseRequest?,
        options: SubscriptionOptions?
    ): Subscription = subscriptionRepository.createSubscription(SubscriptionType.SPARPASS, purchaseRequest, options).also {
        sparpassSubscription = it
    }

    suspend fun activateSparpass() {
        renewSparpass(true)
    }

    /**
     * Delegates to listSubscriptions with both flags; activateSparpass and getActiveSubscriptions
     * both go through this call.
     */
    suspend fun renewSparpass(refresh: Boolean, force: Boolean = false) = subscriptionRepository.listSubscriptions(SubscriptionType.SPARPASS, refresh, force)

    /**
     * Delegates to reloadSubscription with the given purchase id.
     */
    suspend fun cancelSparpass(purchaseId: Long) = subscriptionRepository.reloadSubscription(SubscriptionType.SPARPASS, purchaseId)

    /**
     * Delegates to cancelSubscription with the product id and force flag.
     */
    suspend fun purchaseSparpass(productId: Long, force: Boolean = false) = subscriptionRepository.cancelSubscription(SubscriptionType.SPARPASS, productId, force)

    suspend fun sendReport(
        productId: String?,
        reportData: String?
    ) {
        ResultConsumer.consume(coreService.report(productId, reportData))
    }

    fun notifyPurchaseSuccess(messageListener: (title: String, message: String) -> Unit) {
        // Runs only while a loaded subscription is pending, and clears it before calling the
        // listener, so each load yields at most one message.
        sparpassSubscription?.apply {
            sparpassSubscription = null
            val title = stringProvider.getString(R.string.sparpass_buy_success_header)
            val message = stringProvider.getString(R.string.sparpass_buy_success_paragraph)
            messageListener(title, message)
        }
    }

    /**
     * An existing receipt-<id>.pdf is reused without a request; a null id names the file
     * receipt-null.pdf.
     */
    suspend fun downloadReceipt(id: String?): Uri = File(receiptDir, "receipt-$id.pdf").apply {
        if (!exists()) withContext(ioDispatcher) {
            ResultUnwrapper.unwrap(coreService.getReceipt(id)).source().use { source ->
                val dl = File.createTempFile("dl-", null, receiptDir)

                // Copying into a temp file and renaming it afterwards keeps an interrupted
                // download from appearing under the receipt name.
                dl.sink().buffer().use(source::readAll)

                dl.renameTo(this@apply)
            }
        }
    }.let(fileProviderService::getFileUri)

    /**
     * Refreshes only if asked, never forces, and keeps just the ACTIVE entries.
     */
    suspend fun getActiveSubscriptions(refresh: Boolean = false) =
        renewSparpass(refresh).filter { it.state == SubscriptionState.ACTIVE }
}
