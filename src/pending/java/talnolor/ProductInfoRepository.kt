/*
 * Loads the product catalogue from ProductService, filters it by AppConfig flags and caches it per
 * language for five minutes behind a mutex, falling back to a stale copy when a refresh fails.
 * Price and offer lookups turn a Date into Berlin-local date and time strings before calling the
 * service, and offers are kept only if the catalogue knows them. Favourite group ids are read
 * lazily from TravelPreferences on first await and replaced in memory when saved.
 * findProductByGroup chains the catalogue, a start-date adjustment and the offer lookup to pick
 * one product of a group.
 */
package talnolor

import android.content.Context
import com.miravex.rmv30.data.models.products.Product
import com.miravex.rmv30.data.models.products.ProductGroups
import com.miravex.rmv30.data.models.products.ProductInfo
import com.miravex.rmv30.data.models.products.ProductInfo.GroupId
import com.miravex.rmv30.data.models.products.ProductInfo.Product.PassengerType
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Collections
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlin.coroutines.CoroutineContext

/**
 * Acts as its own CoroutineScope so the lazy favourites read runs on the given context under this
 * repository's Job.
 */
class ProductInfoRepository(
    private val context: Context,
    private val guideService: ProductService,
    private val prefs: TravelPreferences,
    private val appConfig: AppConfig,
    coroutineContext: CoroutineContext,
    private val refundableGroupIds: Set<GroupId>,
    private val transferableGroupIds: Set<GroupId>,
    private val cancellableGroupIds: Set<GroupId>,
) : CoroutineScope {

    /**
     * Runs on Dispatchers.IO; transferable is the refundable set plus NINE_EURO and
     * DEUTSCHLAND_TICKET, and cancellable is every group except those two.
     */
    constructor(
        context: Context,
        guideService: ProductService,
        prefs: TravelPreferences,
        appConfig: AppConfig,
    ) : this(
        context,
        guideService,
        prefs,
        appConfig,
        Dispatchers.IO,
        setOf(
            GroupId.WEEK,
            GroupId.MONTH,
            GroupId.MONTH_9,
            GroupId.YEAR,
            GroupId.YEAR_9,
            GroupId.SUPPLEMENT_WEEK,
            GroupId.SUPPLEMENT_MONTH,
            GroupId.SUPPLEMENT_YEAR,
            GroupId.SPARPASS,
        ),
        setOf(
            GroupId.WEEK,
            GroupId.MONTH,
            GroupId.MONTH_9,
            GroupId.YEAR,
            GroupId.YEAR_9,
            GroupId.SUPPLEMENT_WEEK,
            GroupId.SUPPLEMENT_MONTH,
            GroupId.SUPPLEMENT_YEAR,
            GroupId.NINE_EURO,
            GroupId.SPARPASS,
            GroupId.DEUTSCHLAND_TICKET,
        ),
        GroupId.entries.toSet() - setOf(GroupId.NINE_EURO, GroupId.DEUTSCHLAND_TICKET),
    )

    /**
     * A fresh Job makes this scope the parent of the coroutine started by async below.
     */
    override val coroutineContext: CoroutineContext = coroutineContext + Job()

    private val timeZone = TimeZone.getTimeZone("Europe/Berlin")
    /**
     * Both formatters use a fixed Berlin zone, so output is Berlin-local whatever the device zone;
     * for example 23:30 UTC in winter formats as the next day's date and 00:30:00. They are
     * shared, hence the synchronized blocks where they are used.
     */
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.GERMANY).apply { timeZone = this@ProductInfoRepository.timeZone }
    private val timeFormat = SimpleDateFormat("HH:mm:ss", Locale.GERMANY).apply { timeZone = this@ProductInfoRepository.timeZone }

    data class CachedProductInfo(
        val info: ProductInfo,
        val timestamp: Long,
    )

    class NoProductsException : NoSuchElementException()

    /**
     * Read and written only inside getProductInfo while holding the mutex.
     */
    private val productInfoCache = mutableMapOf<Language, CachedProductInfo>()
    private val mutex = Mutex()

    /**
     * LAZY means prefs are read only on the first await; saveSelectedGroups later swaps in an
     * already completed value so awaits return the saved set without rereading.
     */
    private var stateHolder: Deferred<Set<GroupId>> = async(start = CoroutineStart.LAZY) { prefs.readFavourites() }
    suspend fun awaitInitialization(): Set<GroupId> = stateHolder.await()

    /**
     * Needs both the config switch and membership, so no group is cancellable while cancellation
     * is disabled.
     */
    fun isCancellable(groupId: GroupId) = appConfig.isCancellationEnabled() && groupId in cancellableGroupIds

    fun isRefundable(groupId: GroupId) = groupId in refundableGroupIds

    fun isTransferable(groupId: GroupId) = groupId in transferableGroupIds

    /**
     * Starts from the stored value read once at construction; the setter persists the new type
     * before updating the in-memory field.
     */
    var passengerType: PassengerType = prefs.primaryPassengerType
        set(value) {
            prefs.setPrimaryPassengerType(value)
            field = value
        }

    /**
     * Drops products of group UNKNOWN; with Sparpass disabled drops both products flagged as
     * Sparpass and products of group SPARPASS; with the Deutschland-Ticket disabled drops that
     * group. Throws NoProductsException when nothing is left.
     */
    private suspend fun buildProductInfo(language: Language): ProductInfo {
        val productsResponse = guideService.getProductInfo()

        val supportedProducts = ResponseHelper.unwrapResult(productsResponse)
            .filter { ProductGroups.groupIdOfProduct(it) != GroupId.UNKNOWN }
            .filter {
                appConfig.isSparpassEnabled() ||
                    (
                        !it.additionalAttributes.isSparpass() &&
                            ProductGroups.groupIdOfProduct(it) != GroupId.SPARPASS
                    )
            }
            .filter {
                appConfig.isDeutschlandTicketEnabled() || ProductGroups.groupIdOfProduct(it) != GroupId.DEUTSCHLAND_TICKET
            }

        if (supportedProducts.isEmpty()) {
            throw NoProductsException()
        }

        val productInfo = ProductInfo(language, supportedProducts)
        return productInfo
    }

    suspend fun fetchPriceForProduct(product: Product, date: Date): FareInfo<ProductInfo> {
        val productId = product.externalId
        // The !! throws if origin or destination has no extId, while via falls back to its plain
        // id.
        val originId = product.origin.extId!!
        val viaId = product.via.extId ?: product.via.id
        val destinationId = product.destination.extId!!
        return fetchPrice(productId, originId, to = viaId, destinationId, date)
    }

    suspend fun fetchPrice(
        productId: String,
        originId: String,
        to: String?,
        destinationId: String,
        date: Date,
    ): FareInfo<ProductInfo> {
        val isoDate = synchronized(dateFormat) { dateFormat.format(date) }
        val isoTime = synchronized(timeFormat) { timeFormat.format(date) }

        return ResponseHelper.unwrapResult(
            guideService.getProducts(
                productId,
                originId,
                to,
                destinationId,
                isoDate,
                isoTime,
            ),
        )
    }

    /**
     * The whole check-and-refresh runs under the mutex, so concurrent callers wait and the next
     * one after a successful refresh finds a fresh entry instead of fetching again.
     */
    suspend fun getProductInfo(): ProductInfo {
        mutex.withLock {
            val language = DateFormatProvider.getLanguage(context)
            val currentProductInfo = productInfoCache[language]

            // The limit is 5 * 60 * 1000 = 300000 ms; an entry 301000 ms old counts as stale.
            val isStale = currentProductInfo == null ||
                Date().time - currentProductInfo.timestamp > 5 * 60 * 1000

            if (!isStale && currentProductInfo != null) {
                println("productInfo: not stale, returning current.")
                return currentProductInfo.info
            }

            println("productInfo: stale or null, refreshing... (isNull=${currentProductInfo == null})")

            val newProductInfoResult = runCatching { buildProductInfo(language) }
            newProductInfoResult.onSuccess {
                productInfoCache[language] = CachedProductInfo(it, Date().time)
                println("productInfo: success. updated cache.")
            }

            // A failure throws only when there is no cached entry for this language; otherwise the
            // stale info is returned.
            newProductInfoResult.onFailure { error ->
                // ignore an error in case we still have a cached productInfo
                if (currentProductInfo == null) {
                    println("productInfo: error fetching. throwing=$error")
                    throw error
                }
                println("productInfo: error fetching. returning stale. error=$error")
                return currentProductInfo.info
            }

            // Reached only after success, because the failure branch either throws or returns.
            return newProductInfoResult.getOrThrow()
        }
    }

    /**
     * Refreshes the catalogue first, then drops offers whose externalId it does not contain, so
     * groups filtered out by buildProductInfo never appear here.
     */
    suspend fun getAvailableProducts(
        from: String,
        to: String,
        via: String?,
        currentDate: Date,
    ): List<Product> {
        // make sure internal product info is up do date
        val productInfo = getProductInfo()

        val isoDate = synchronized(dateFormat) { dateFormat.format(currentDate) }
        val isoTime = synchronized(timeFormat) { timeFormat.format(currentDate) }

        return ResponseHelper.unwrapResult(guideService.getProductOffer(from, to, via, isoDate, isoTime))
            .filter { productInfo.findProduct(it.externalId) != null }
    }

    /**
     * Memory is updated before persisting, so if saveFavourites throws, awaitInitialization still
     * returns the new set.
     */
    suspend fun saveSelectedGroups(products: Set<GroupId>) {
        stateHolder = CompletableDeferred(products)
        prefs.saveFavourites(products)
    }

    /**
     * The query date is the later of now and the group's availableFrom, if the group has one.
     */
    suspend fun findProductByGroup(groupId: GroupId): Pair<Product, Date> {
        var currentDate = Date()
        val productInfo = getProductInfo()

        val availableFromThisGroup = productInfo.findGroup(groupId)?.availableFrom

        if (availableFromThisGroup != null) {
            currentDate = Collections.max(listOf(availableFromThisGroup, currentDate))
        }

        when (groupId) {
            // For these groups the date becomes the later of itself and
            // DateUtilsWrapper.startOfDay of it.
            GroupId.MONTH_9,
            GroupId.YEAR_9,
            GroupId.HESSEN,
            -> currentDate = Collections.max(listOf(currentDate, DateUtilsWrapper.startOfDay(currentDate)))

            GroupId.NINE_EURO -> {
                // Only year, month and day are set, so the time of day and zone come from the
                // current device calendar.
                val c = Calendar.getInstance().apply {
                    set(Calendar.YEAR, 2022)
                    set(Calendar.MONTH, Calendar.JUNE)
                    set(Calendar.DAY_OF_MONTH, 1)
                }.time

                currentDate = Collections.max(listOf(currentDate, c))
            }

            else -> {}
        }

        // Asks for offers with HOME_ID as origin and via and "0" as destination; first then throws
        // NoSuchElementException unless some offer has via id "0" and the requested group.
        val from = "$HOME_ID"
        val to = "0"
        val via = "$HOME_ID"
        val availableProducts = getAvailableProducts(from, to, via, currentDate)

        val gProduct = availableProducts
            .first { it.via.id == "0" && groupId == it.groupId }

        return gProduct to currentDate
    }

    companion object {
        private const val HOME_ID = "3000010"
    }
}
