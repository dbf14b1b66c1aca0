/*
 * Fetches route products and price offers from GuideService and keeps only products whose group
 * appears in a per-language ProductInfo catalog. The catalog is cached for each language and
 * guarded by a mutex. products and specificProduct call productInfo first, and productInfo loads
 * through loadProductInfo only when its cached copy is missing or expired. Before every service
 * call, dates are split into date and time strings in the Berlin zone. Favourites are read from
 * preferences lazily, once, and are then replaced in memory on each set, while fixed group sets
 * decide refund, transfer and cancel eligibility.
 */
package com.miravex.rmv30.data.repositories.products

import android.content.Context
import com.miravex.rmv30.AppConfig
import com.miravex.rmv30.data.models.products.Product
import com.miravex.rmv30.data.models.products.ProductInfo
import com.miravex.rmv30.data.models.products.ProductOffer
import com.miravex.rmv30.data.models.products.groupId
import com.miravex.rmv30.data.services.products.GuideService
import com.miravex.rmv30.data.storage.PreferencesStorage
import com.miravex.rmv30.util.DateExtensions
import com.miravex.rmv30.util.SupportedLanguage
import com.miravex.rmv30.util.getLanguage
import com.miravex.rmv30.util.getOrThrow
import dagger.hilt.android.qualifiers.ApplicationContext
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import com.miravex.rmv30.data.models.products.get

@Singleton
class ProductsRepository(
	private val context: Context,
	private val guideService: GuideService,
	private val prefs: PreferencesStorage,
	private val appConfig: AppConfig,
	coroutineContext: CoroutineContext,
	private val refundableGroupIds: Set<ProductInfo.GroupId>,
	private val transferableGroupIds: Set<ProductInfo.GroupId>,
	private val cancellableGroupIds: Set<ProductInfo.GroupId>,
) : CoroutineScope {

	/**
	 * The SupervisorJob lets a failed child, such as the lazy favourites read, fail without
	 * cancelling this scope's other coroutines.
	 */
	override val coroutineContext: CoroutineContext = coroutineContext + SupervisorJob()

    /**
     * The timestamp is epoch milliseconds taken when the catalog was stored, and productInfo
     * compares it against MAX_PRODUCT_INFO_CACHE_TIME.
     */
    private data class CachedProductInfo(val info: ProductInfo, val timestamp: Long)

	/**
	 * The injected constructor supplies the defaults. The cancellable set is every GroupId entry
	 * minus NINE_EURO and DEUTSCHLAND_TICKET, so any new enum entry counts as cancellable unless
	 * it is excluded here.
	 */
	@Inject
	constructor(
		@ApplicationContext context: Context,
		guideService: GuideService,
		prefs: PreferencesStorage,
		appConfig: AppConfig,
	) : this(
		context = context,
		guideService = guideService,
		prefs = prefs,
		appConfig = appConfig,
		coroutineContext = Dispatchers.Default,
		refundableGroupIds = setOf(
            ProductInfo.GroupId.WEEK,
            ProductInfo.GroupId.MONTH,
            ProductInfo.GroupId.MONTH_9,
            ProductInfo.GroupId.YEAR,
            ProductInfo.GroupId.YEAR_9,
            ProductInfo.GroupId.SUPPLEMENT_WEEK,
            ProductInfo.GroupId.SUPPLEMENT_MONTH,
            ProductInfo.GroupId.SUPPLEMENT_YEAR,
            ProductInfo.GroupId.SPARPASS,
        ),
		transferableGroupIds = setOf(
			ProductInfo.GroupId.WEEK,
			ProductInfo.GroupId.MONTH,
			ProductInfo.GroupId.MONTH_9,
			ProductInfo.GroupId.YEAR,
			ProductInfo.GroupId.YEAR_9,
			ProductInfo.GroupId.SUPPLEMENT_WEEK,
			ProductInfo.GroupId.SUPPLEMENT_MONTH,
			ProductInfo.GroupId.SUPPLEMENT_YEAR,
			ProductInfo.GroupId.NINE_EURO,
			ProductInfo.GroupId.SPARPASS,
            ProductInfo.GroupId.DEUTSCHLAND_TICKET,
		),
		cancellableGroupIds = ProductInfo.GroupId.entries.toSet() - setOf(
			ProductInfo.GroupId.NINE_EURO,
            ProductInfo.GroupId.DEUTSCHLAND_TICKET,
		),
	)

	/**
	 * Because both formats use this zone, the strings sent to the service do not depend on the
	 * device zone. An instant at 23:30 UTC in winter formats as the next day and 00:30:00.
	 */
	private val formatTimeZone = TimeZone.getTimeZone("Europe/Berlin")
	private val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.GERMANY).apply { timeZone = formatTimeZone }
	private val timeFormat = SimpleDateFormat("HH:mm:ss", Locale.GERMANY).apply { timeZone = formatTimeZone }

	/**
	 * Each language has its own entry and its own timestamp, so switching language triggers a
	 * separate load instead of reusing another language's catalog.
	 */
	private var translatedProductInfo = mutableMapOf<SupportedLanguage, CachedProductInfo>()
	private val productInfoMutex = Mutex()

	/**
	 * Preferences are read only when getFavourites first awaits this, and setFavourites replaces
	 * it with an already completed value.
	 */
	private var _favourites = async(start = CoroutineStart.LAZY) { prefs.getFavourites() }
	var primaryPassengerType = prefs.getPrimaryPassengerType()
		set(value) {
			prefs.setPrimaryPassengerType(value)
			field = value
		}

	class EmptyProductCatalogException : NoSuchElementException()

	suspend fun products(from: String, via: String? = null, to: String, date: Date): List<Product> {
		/**
		 * The catalog is fetched before the route query, so a catalog failure with no cached copy
		 * throws before the service is asked for products.
		 */
		val productInfo = productInfo()
		val dateStr = synchronized(dateFormat) { dateFormat.format(date) }
		val timeStr = synchronized(timeFormat) { timeFormat.format(date) }
		val products = guideService.products(
			originStopId = from,
			viaStopId = via,
			destinationStopId = to,
			startDate = dateStr,
			startTime = timeStr,
		).getOrThrow()
		return products.filter {
			productInfo[it.externalId] != null
		}
	}

	suspend fun offer(productId: String, from: String, via: String? = null, to: String, date: Date): ProductOffer {
		val dateStr = synchronized(dateFormat) { dateFormat.format(date) }
		val timeStr = synchronized(timeFormat) { timeFormat.format(date) }
		return guideService.offer(
			productId = productId,
			originStopId = from,
			viaStopId = via,
			destinationStopId = to,
			startDate = dateStr,
			startTime = timeStr,
		).getOrThrow()
	}

	/**
	 * Origin and destination stop ids are asserted non-null, so a product with a zone-only
	 * endpoint throws here. The via point falls back to its zone id.
	 */
	suspend fun offer(product: Product, date: Date) = offer(
		from = product.origin.stopId!!,
		via = product.via.stopId ?: product.via.zoneId,
		to = product.destination.stopId!!,
		productId = product.externalId,
		date = date,
	)

	/**
	 * Returns a Product and a Date for which this combination is probably returned from a API call
	 */
	suspend fun specificProduct(groupId: ProductInfo.GroupId): Pair<Product, Date> {
		// The date starts at now and only ever moves later, for example to the group's
		// availableFrom when that is in the future.
		var date = Date()
		val productInfo = productInfo()
		productInfo[groupId]?.let { product ->
			product.availableFrom?.let {
				date = maxOf(it, date)
			}
		}
		// maxOf keeps whichever date is later. Listed groups are pushed to at least the time given
		// by at9am, and NINE_EURO to a fixed calendar day.
		when (groupId) {
			ProductInfo.GroupId.MONTH_9, ProductInfo.GroupId.YEAR_9, ProductInfo.GroupId.HESSEN -> {
				date = maxOf(date, with(DateExtensions) { date.at9am() })
			}

			ProductInfo.GroupId.NINE_EURO -> {
				date = maxOf(date, Calendar.getInstance().apply {
					set(2022, 5, 1)
				}.time)
			}

			else -> {}
		}
		// first throws NoSuchElementException when no returned product has via zone "0" and the
		// requested group.
		return products(from = "3000010", via = "0", to = "3000010", date = date).first { it.via.zoneId == "0" && it.groupId == groupId } to date
	}

	private suspend fun loadProductInfo(lang: SupportedLanguage): ProductInfo {
        val products = guideService.productInfo().getOrThrow()
        
        // If SparPass is disabled, a product is dropped when its group is SPARPASS or its
        // attributes mark it sparPassEnabled. Unknown groups are always dropped.
        val info = products
            .filter { it.groupId != ProductInfo.GroupId.UNKNOWN }
            .filter { appConfig.isSparPassEnabled || (!it.additionalAttributes.sparPassEnabled && it.groupId != ProductInfo.GroupId.SPARPASS) }
            .filter { appConfig.isDTicketEnabled || it.groupId != ProductInfo.GroupId.DEUTSCHLAND_TICKET }
            
        // Rejecting an empty result makes callers get an exception instead of a catalog that would
        // filter out every product.
        if (info.isEmpty()) throw EmptyProductCatalogException()
        
        return ProductInfo(lang, info)
    }

	/**
	 * The whole check, load and store sequence runs under the lock, so concurrent callers wait for
	 * one refresh instead of each calling the service.
	 */
	suspend fun productInfo(): ProductInfo = productInfoMutex.withLock {
        val selectedLanguage = context.getLanguage()
        val cached = translatedProductInfo[selectedLanguage]
        // With a copy stored at time t, a call at t+300000 ms still returns it because the check
        // uses <=, while a call at t+300001 ms reloads.
        val now = Date().time

        // Check if cache is valid and fresh
        if (cached != null && (now - cached.timestamp) <= MAX_PRODUCT_INFO_CACHE_TIME) {
             println("productInfo: not stale, returning current.")
             return cached.info
        }

        println("productInfo: stale or null, refreshing... (isNull=${cached == null})")
        
        // On failure, an existing stale copy is returned without touching its timestamp, so the
        // next call tries again. With no copy, the original error is rethrown.
        val result = runCatching { loadProductInfo(selectedLanguage) }
            .onSuccess {
                 translatedProductInfo[selectedLanguage] = CachedProductInfo(it, Date().time)
                 println("productInfo: success. updated cache.")
            }
            .recoverCatching { e ->
                 // If fetch failed, return stale cache if available
                 val stale = cached?.info
                 if (stale == null) {
                     println("productInfo: error fetching. throwing=$e")
                     throw e
                 }
                 println("productInfo: error fetching. returning stale. error=$e")
                 stale
            }

        return result.getOrThrow()
    }

	/**
	 * The first await starts the lazy read, and later calls get the same completed set until
	 * setFavourites replaces it.
	 */
	suspend fun getFavourites() = _favourites.await()
	suspend fun setFavourites(value: Set<String>) {
		// The in-memory value is swapped before preferences are written, so getFavourites sees the
		// new set immediately.
		_favourites = CompletableDeferred(value)
		prefs.setFavourites(value)
	}

	fun isGroupRefundable(id: ProductInfo.GroupId): Boolean = refundableGroupIds.contains(id)
	fun isGroupTransferable(id: ProductInfo.GroupId): Boolean = transferableGroupIds.contains(id)
	/**
	 * A group is cancellable only when the config flag is on and the group is in the set.
	 */
	fun isGroupCancellable(id: ProductInfo.GroupId): Boolean = appConfig.cancellationEnabled && cancellableGroupIds.contains(id)

	private companion object {
		// 5 * 60 * 1000 is 300000 milliseconds, which is five minutes.
		const val MAX_PRODUCT_INFO_CACHE_TIME = 5 * 60 * 1000
	}
}
