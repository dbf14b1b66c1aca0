/*
 * Wraps the shared subscription repository for the SPARPASS type, adding a local filter for
 * currently valid passes, a one-time purchase success notice and cached receipt PDFs shared
 * through a file provider. subscribe stores its result so a later handleLastSubscription call can
 * deliver the success strings exactly once. Receipts are downloaded on the IO dispatcher into a
 * cache subdirectory and reused by file name afterwards.
 */
package com.miravex.rmv30.data.repositories.subscription

import android.content.Context
import android.net.Uri
import com.miravex.coroutines.IoDispatcher
import com.miravex.rmv30.data.models.core.ackOrThrow
import com.miravex.rmv30.data.models.subscription.Subscription
import com.miravex.rmv30.data.models.subscription.SubscriptionPaymentAuthorizationRequest
import com.miravex.rmv30.data.models.subscription.SubscriptionPaymentAuthorizationResponse
import com.miravex.rmv30.data.models.subscription.SubscriptionState
import com.miravex.rmv30.data.models.subscription.SubscriptionType
import com.miravex.rmv30.data.services.CoreService
import com.miravex.rmv30.data.services.FileProviderService
import com.miravex.rmv30.legacy.design.R
import com.miravex.rmv30.util.StringProvider
import com.miravex.rmv30.util.getOrThrow
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import java.util.Date
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.collections.immutable.PersistentList
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import okio.buffer
import okio.sink

@Singleton
class SparPassRepository @Inject constructor(
    @ApplicationContext private val context: Context,
    private val subscriptionRepository: SubscriptionRepository,
    private val coreService: CoreService,
    private val fileProviderService: FileProviderService,
    @IoDispatcher private val ioDispatcher: CoroutineDispatcher,
    private val stringProvider: StringProvider,
) {

    /**
     * Created once per singleton instance; the mkdirs result is ignored, so an already existing
     * directory is fine.
     */
    private val receiptsDir = File(context.cacheDir, "receipts").apply { mkdirs() }

    suspend fun subscribe(
        request: SubscriptionPaymentAuthorizationRequest,
        authorization: SubscriptionPaymentAuthorizationResponse
    ): Subscription {
        val result =  subscriptionRepository.subscribe(SubscriptionType.SPARPASS, request, authorization)
        // Kept so handleLastSubscription can report this purchase once.
        lastSubscription = result
        return result
    }

    suspend fun passes(fetch: Boolean, doIncludeTransferable: Boolean = false): PersistentList<Subscription> =
        subscriptionRepository.subscriptions(SubscriptionType.SPARPASS, fetch, doIncludeTransferable)

    suspend fun activePasses(fetch: Boolean = false): List<Subscription> {
        val reference = Date()

        // A pass counts when it is ACTIVE, has started by now and either has no end or ends
        // strictly after now; a validUntil equal to the reference instant is excluded.
        return passes(fetch)
            .filter { it.state == SubscriptionState.ACTIVE && it.validFrom <= reference && it.validUntil?.after(reference) ?: true }
    }

    suspend fun refreshPasses() {
        // The returned list is discarded; passing true asks the subscription repository to fetch.
        passes(true)
    }

    suspend fun transfer(id: Long) = subscriptionRepository.transfer(SubscriptionType.SPARPASS, id)

    suspend fun pass(id: Long, fetch: Boolean = false) =
        subscriptionRepository.subscription(SubscriptionType.SPARPASS, id, fetch)

    private var lastSubscription: Subscription? = null

    fun handleLastSubscription(block: (String, String) -> Unit) {
        lastSubscription?.let {
            // Cleared before calling block, so the notice fires at most once per purchase.
            lastSubscription = null
            block(
                stringProvider.getString(R.string.sparpass_buy_success_header),
                stringProvider.getString(R.string.sparpass_buy_success_paragraph)
            )
        }
    }

    suspend fun downloadReceiptForSharing(utn: String): Uri {
        val file = File(receiptsDir, "receipt-${utn}.pdf")
        // An existing file for the same utn is reused without downloading again.
        if (!file.exists()) {
            withContext(ioDispatcher) {
                coreService.downloadReceipt(utn).getOrThrow().source().use { source ->
                    val tempFile = File.createTempFile("dl-", null, receiptsDir)
                    tempFile.sink().buffer().use { sink -> source.readAll(sink) }
                    tempFile.renameTo(file)
                }
            }
        }
        // Callers get a shareable Uri from the file provider service rather than a raw file path.
        return fileProviderService.getUriForFile(file)
    }

    suspend fun sendReceipt(utn: String, email: String) {
        coreService.sendReceipt(utn, email).ackOrThrow()
    }
}
