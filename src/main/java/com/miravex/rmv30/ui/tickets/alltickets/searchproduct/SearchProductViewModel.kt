/*
 * Turns a route search query into a list of ticket items for display. Each new query value runs
 * through switchMap: it loads product info, adjusts the search date for the requested group,
 * fetches products, drops SPARPASS products from the displayed list, sorts the rest and emits both
 * the sorted and the full list. A MediatorLiveData combines that pair with the selected passenger
 * type and the query to build header and bundle items. The loading, error and searching flags are
 * exposed as LiveData. productInfo and searchDate are set only once a query with a connection has
 * run, and startBooking needs attachFragment to have been called first.
 */
package com.miravex.rmv30.ui.tickets.alltickets.searchproduct

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import com.miravex.rmv30.R
import com.miravex.rmv30.data.models.products.Product
import com.miravex.rmv30.data.models.products.ProductInfo
import com.miravex.rmv30.data.models.tracking.TrackingScreen
import com.miravex.rmv30.AppConfig
import com.miravex.rmv30.data.services.auth.AuthorizationService
import com.miravex.rmv30.util.DateUtils as DateChecker
import com.miravex.rmv30.util.DateUtils as DateUtilsWrapper
import com.miravex.rmv30.data.services.auth.UserLoginFlowHelper
import kotlin.Pair as Pair2
import com.miravex.rmv30.data.services.tracking.TrackingService
import com.miravex.rmv30.data.repositories.products.ProductsRepository
import com.miravex.rmv30.data.models.SearchProductsQuery
import com.miravex.rmv30.data.models.tracking.TrackingEvent
import com.miravex.rmv30.util.addSources
import com.miravex.rmv30.util.language
import java.util.Date
import java.util.concurrent.CancellationException
import kotlinx.coroutines.launch

/**
 * Every value posted to the shared query LiveData restarts the search.
 */
class SearchProductResultsViewModel(
    appConfig: AppConfig,
    private val context: Context,
    private val productsRepository: ProductsRepository,
    private val userLoginFlowHelper: UserLoginFlowHelper,
    private val query: MutableLiveData<SearchProductsQuery>,
    private val trackingService: TrackingService,
    bestOfferOnlyGroupIds: Set<ProductInfo.GroupId>
) : ViewModel() {

    /**
     * Fills the group set with the single trip, short single trip and supplement groups. Note that
     * trackingService comes before query here, unlike in the primary constructor.
     */
    constructor(
        appConfig: AppConfig,
        context: Context,
        productsRepository: ProductsRepository,
        userLoginFlowHelper: UserLoginFlowHelper,
        trackingService: TrackingService,
        query: MutableLiveData<SearchProductsQuery>
    ) : this(
        appConfig,
        context,
        productsRepository,
        userLoginFlowHelper,
        query,
        trackingService,
        setOf(
            ProductInfo.GroupId.SINGLE_TRIP,
            ProductInfo.GroupId.SINGLE_TRIP_SHORT,
            ProductInfo.GroupId.SUPPLEMENT
        )
    )

    /**
     * Runs before the property initializers declared below it, so the tracking call it launches
     * relies only on constructor parameters.
     */
    init {
        trackScreenShown()
    }

    /**
     * 20 * 60 * 1000 = 1,200,000 ms, the minimum lead time for single trips in isValidForSearch.
     */
    private val validityWindowMillis: Int = 20 * 60 * 1000

    /**
     * Thrown inside the search when nothing remains after filtering, so that the catch block shows
     * the route error message.
     */
    class NoTicketsException : Exception()

    private val _loading = MutableLiveData(false)
    val loadingLive: LiveData<Boolean> = _loading

    private val _errorMessage = MutableLiveData<String?>(null)
    val errorMessageLive: LiveData<String?> = _errorMessage

    /**
     * Set to true by markBestOfferShown and never reset here. While it is true, combineResults
     * inserts category headers.
     */
    private val bestOfferShown = MutableLiveData(false)

    /**
     * Starts from the repository's stored type. setPassengerType writes the choice back to the
     * repository.
     */
    private val _passengerType: MutableLiveData<ProductInfo.Product.PassengerType> =
        MutableLiveData(productsRepository.primaryPassengerType)

    val passengerTypeLive: LiveData<ProductInfo.Product.PassengerType> = _passengerType

    private val _searching = MutableLiveData(true)
    val searchingLive: LiveData<Boolean> = _searching

    /**
     * Receives search failures other than cancellation and NoTicketsException.
     */
    var onError : ((Throwable) -> Unit)? = null
    /**
     * The pair holds the sorted, SPARPASS-free list first and the full fetched list second.
     */
    private val queryResults: LiveData<Pair2<List<Product>, List<Product>>> = query.switchMap { ki ->
        liveData {
            try {
                // The empty pair makes combineResults output an empty list while the new search
                // runs.
                emit(Pair2(emptyList(), emptyList()))
                _loading.value = false
                _errorMessage.value = null

                val groupId = ki.groupId

                if (ki.displayGroupHeaders) {
                    markBestOfferShown()
                }

                // Without a connection only the empty pair is emitted, and _searching keeps its
                // current value.
                ki.connection?.let { connection ->
                    _searching.value = true
                    // This must be assigned before adjustSearchDate and compareRoutes run, because
                    // both read productInfo.
                    productInfo = productsRepository.productInfo()

                    val dateQuery = connection.date
                    // The result is stored so that getSearchDateFor and isValidForSearch can reuse
                    // it later.
                    searchDate = if (groupId != null) {
                        adjustSearchDate(dateQuery, ProductInfo.GroupId.fromId(groupId))
                    } else dateQuery

                    val products = productsRepository.products(
                        from = connection.startId.toString(),
                        via = null,
                        to = connection.destinationId.toString(),
                        date = searchDate
                    )

                    // SPARPASS products are kept in the second element, so collectRelatedProducts
                    // can still bundle them as associated products.
                    val filtered = products.filter {
                        it.groupId != ProductInfo.GroupId.SPARPASS
                    }

                    // Only an empty filtered list counts as no tickets, even if the raw list has
                    // SPARPASS entries.
                    if (filtered.isEmpty()) throw NoTicketsException()

                    val sorted = filtered.sortedWith { a, b -> compareRoutes(a, b) }

                    emit(Pair2(sorted, products))
                    _searching.value = false
                }
            } catch (error: Throwable) {
                _searching.value = false
                // Cancellation is rethrown so the coroutine ends normally instead of showing an
                // error.
                if (error is CancellationException) throw error
                else if (error is NoTicketsException) {
                    _errorMessage.value = context.getString(R.string.no_ticket_for_route_error)
                } else {
                    // Unexpected errors reach the callback and also show the same route error as
                    // an empty result.
                    onError?.invoke(error)
                    _errorMessage.value = context.getString(R.string.no_ticket_for_route_error)
                }
            }
        }
    }

    /**
     * The first value passed to the lambda is ignored. The item list is rebuilt whenever the
     * results, the passenger type or the query change.
     */
    val combinedResultsLive = MediatorLiveData<List<SearchProductResultsAdapter.Item>>().also { mediator ->
        mediator.addSources(queryResults, passengerTypeLive, query) { _, uf, type, ki ->
            combineResults(mediator, uf, type, ki)
        }
    }

    /**
     * For single trip, short single trip and supplement products, the adjusted search time must be
     * at least 20 minutes ahead. A search for now + 30 min gives 1,800,000 ≥ 1,200,000, which is
     * valid; now + 10 min is not. Any other group needs a date other than today. If the product
     * has a presale period, the date must also fall after the end of the day reached by adding
     * that period to now.
     */
    fun isValidForSearch(product: Product): Boolean {
        val searchTime = getSearchDateFor(product.groupId).time
        val now = Date()

        val validTime = when (product.groupId) {
            ProductInfo.GroupId.SINGLE_TRIP,
            ProductInfo.GroupId.SINGLE_TRIP_SHORT,
            ProductInfo.GroupId.SUPPLEMENT -> (searchTime - now.time) >= validityWindowMillis
            else -> {
                !DateChecker.isToday(Date(searchTime)) && (product.presalePeriod?.let {
                    searchTime > DateUtilsWrapper.endOfDay(it.addTo(now)).time
                } ?: true)
            }
        }
        return validTime
    }

    /**
     * Returns the product first, followed by the list entries that its product info names as
     * associated products and that share its origin, via and destination. If the product is
     * missing from the info, the result is just the product.
     */
    fun collectRelatedProducts(product: Product, list: List<Product>, info: ProductInfo): List<Product> {
        val target = info.findProduct(product.externalId)
        val matches = target?.let { t ->
            list.filter { other ->
                val aa = t.additionalAttributes
                aa.associatedProducts?.contains(other.externalId) == true &&
                        other.origin == product.origin &&
                        other.via == product.via &&
                        other.destination == product.destination
            }
        } ?: emptyList()

        return listOf(product) + matches
    }

    private val bestOfferOnlyGroupIds: Set<ProductInfo.GroupId> = bestOfferOnlyGroupIds
    /**
     * Assigned only inside the search. Reading it before that throws.
     */
    private lateinit var searchDate: Date
    fun getSearchDateFor(groupId: ProductInfo.GroupId):Date{
        return adjustSearchDate(searchDate, groupId)
    }
    /**
     * An unchanged selection returns early, so the mediator is not triggered again.
     */
    fun setPassengerType(selection: ProductInfo.Product.PassengerType) {
        if (selection == passengerTypeLive.value) return
        productsRepository.primaryPassengerType = selection
        _passengerType.value = selection
    }

    /**
     * Products without attributes sort last. Otherwise the lower categoryOrder comes first, and
     * groupOrder breaks ties. A missing or non-numeric order counts as Int.MAX_VALUE, so "2"
     * against a missing value returns -1.
     */
    private fun compareRoutes(a: Product, b: Product): Int {
        val aa = productInfo.findProduct(a.externalId)?.additionalAttributes
        val ba = productInfo.findProduct(b.externalId)?.additionalAttributes
        if (aa == null) return if (ba == null) 0 else 1
        if (ba == null) return -1

        val aCategory = aa.categoryOrder?.toIntOrNull() ?: Int.MAX_VALUE
        val bCategory = ba.categoryOrder?.toIntOrNull() ?: Int.MAX_VALUE

        if (aCategory == bCategory) {
            val aGroup = aa.groupOrder?.toIntOrNull() ?: Int.MAX_VALUE
            val bGroup = ba.groupOrder?.toIntOrNull() ?: Int.MAX_VALUE

            return aGroup.compareTo(bGroup)
        }
        return if (aCategory < bCategory) -1 else 1
    }

    private fun combineResults(
        output: MediatorLiveData<List<SearchProductResultsAdapter.Item>>,
        uf: Pair2<List<Product>, List<Product>>?,
        type: ProductInfo.Product.PassengerType?,
        ki: SearchProductsQuery?
    ) {
        // Does nothing until all three sources have a value.
        if (uf == null || type == null || ki == null){
            return
        }
        val allResults = uf.first
        val availableProducts = uf.second

        // This also covers the empty pair emitted at the start of each search.
        if (allResults.isEmpty() || availableProducts.isEmpty()) {
            output.value = emptyList()
            return
        }

        val groupId = ki.groupId

        _loading.value = false
        _errorMessage.value = null

        // Products with the UNSPECIFIC passenger type are shown for every selection.
        val allowedTypes = setOf(type, ProductInfo.Product.PassengerType.UNSPECIFIC)
        val byPassengers = allResults.filter { product -> product.passengerType in allowedTypes }

        val filtered = byPassengers.filter { product ->
            groupId == null || product.additionalAttributes.groupId == groupId
        }

        val results: List<Product> = when {
            filtered.isNotEmpty() -> filtered
            // Returning here leaves the output at its previous value and only sets the error.
            groupId == null -> {
                _errorMessage.value = context.getString(R.string.no_ticket_for_route_error)
                return
            }
            else -> {
                if (byPassengers.isEmpty()) {
                    _errorMessage.value = context.getString(R.string.no_ticket_for_route_error)
                    return
                } else {
                    // Nothing matches the requested group, so all products for the passenger type are shown
                    _loading.value = true
                    byPassengers
                }
            }
        }

        // Starting from an empty string, products without a headline add no header until a
        // non-empty headline appears. After that, a header is added each time the headline
        // changes, so the earlier sort decides the grouping.
        var lastSubtitle  = ""
        var returnValue = mutableListOf<SearchProductResultsAdapter.Item>()

        results
            .forEach { product ->
                collectRelatedProducts(product, availableProducts, productInfo)
                    .also { related ->
                        if (bestOfferShown.value == true) {
                            val info = productInfo.findProduct(product.externalId)
                            (info?.additionalAttributes?.getCategoryHeadline(context.language) ?: "")
                                .also { subtitle ->
                                    if (subtitle != lastSubtitle) {
                                        returnValue.add(SearchProductResultsAdapter.Item.HeaderItem(subtitle))
                                        lastSubtitle = subtitle
                                    }
                                }
                        }
                        // Each displayed product becomes one bundle together with its related
                        // products.
                        returnValue.add(SearchProductResultsAdapter.Item.ProductBundleItem(related))
                    }
            }

        output.value = returnValue
    }

    private lateinit var fragment: Fragment

    private lateinit var launcher: AuthorizationService.Launcher

    /**
     * Must be called before startBooking, which reads both the fragment and the launcher.
     */
    fun attachFragment(fragment: Fragment) {
        launcher = userLoginFlowHelper.setup(fragment)
        this.fragment = fragment
    }
    fun trackScreenShown() {
        viewModelScope.launch {
            trackingService.track(TrackingScreen.TICKET_RECOMMENDATION)
        }
    }

    fun trackProductSelected(product: Product) {
        viewModelScope.launch {
            // Sends the product's group id with the event.
            trackingService.track(TrackingEvent.TICKET_INFO(product.groupId.id))
        }
    }

    fun markBestOfferShown() {
        bestOfferShown.value = true
    }

    /**
     * Takes the later of the group's availableFrom and the query date. For HESSEN, MONTH_9 and
     * YEAR_9, that date is compared with its own start of day and the later value is kept. For
     * example, a query date before a group's availableFrom yields availableFrom.
     */
    fun adjustSearchDate(queryDate: Date, groupId: ProductInfo.GroupId): Date {
        val selectedDate = productInfo.findGroup(groupId)?.availableFrom
            ?.let { groupDate -> maxOf(groupDate, queryDate) }
            ?: queryDate
        return when (groupId) {
            ProductInfo.GroupId.HESSEN,
            ProductInfo.GroupId.MONTH_9,
            ProductInfo.GroupId.YEAR_9 ->
                maxOf(selectedDate, DateUtilsWrapper.startOfDay(selectedDate))

            else -> selectedDate
        }
    }

    /**
     * Anonymous products refresh the login and always return true. Other products return true when
     * ensureLogin returns a non-null result.
     */
    suspend fun startBooking(product: Product): Boolean {
        if (product.anonymous) {
            userLoginFlowHelper.ensureLoginIsFresh(fragment, launcher)
            return true
        }

        val skippedOrLaunch = userLoginFlowHelper.ensureLogin(
            fragment, launcher, product.groupId
        )

        return skippedOrLaunch != null
    }

    /**
     * Assigned when a search with a connection starts. compareRoutes, adjustSearchDate and
     * getProductInfoById all need it.
     */
    private lateinit var productInfo: ProductInfo

    /**
     * Looks up the group that contains the given product id in the last loaded product info.
     */
    fun getProductInfoById(productId: String): ProductInfo.Group? {
        return productInfo.findGroupByProductId(productId)
    }
}
