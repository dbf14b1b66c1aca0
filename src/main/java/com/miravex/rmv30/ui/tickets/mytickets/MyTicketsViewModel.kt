/*
 * Gathers tickets, subscriptions, favourite product groups and check-in journeys from several
 * repositories and turns them into one sectioned list for the tickets screen. Each load method
 * launches a coroutine that publishes its result into its own observable field, often as an empty
 * list on failure. The merged value combinedItems listens to all of these fields and rebuilds the
 * whole list whenever any of them changes. The sections come in this order: check-in row, active
 * tickets and purchases, subscriptions, favourites, e-ticket instructions and the ten latest past
 * items. loadAllTickets runs every loader, and the login helpers need attachFragment to have been
 * called first.
 */
package com.miravex.rmv30.ui.tickets.mytickets

import android.annotation.SuppressLint
import android.content.Context
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.miravex.rmv30.R
import com.miravex.rmv30.data.models.Ticket
import com.miravex.rmv30.data.models.products.ProductInfo
import com.miravex.rmv30.data.models.products.toGroupId
import com.miravex.rmv30.data.models.cibo.CiboBunchDTO
import com.miravex.rmv30.data.models.cibo.CiboJourney
import com.miravex.rmv30.data.models.storage.DBTicket
import com.miravex.rmv30.data.models.subscription.Subscription
import com.miravex.rmv30.data.models.subscription.SubscriptionState
import com.miravex.rmv30.data.repositories.deutschebahn.DeutscheBahnRepository
import com.miravex.rmv30.data.repositories.ETicketRepository
import com.miravex.rmv30.data.repositories.UserRepository
import com.miravex.rmv30.data.repositories.cibo.CiboRepository
import com.miravex.rmv30.data.services.auth.AuthorizationService
import com.miravex.rmv30.data.services.auth.UserLoginFlowHelper
import haf.MergedValue
import haf.ObservableValue
import com.miravex.rmv30.data.repositories.products.ProductsRepository
import com.miravex.rmv30.data.repositories.subscription.SparPassRepository
import com.miravex.rmv30.data.repositories.tickets.TicketsRepository
import com.miravex.rmv30.ui.tickets.SharedTicketsAdapter.Item
import com.miravex.rmv30.util.addSources
import com.miravex.rmv30.util.addingRequiredSources
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Date

/**
 * The Context is used only to look up the section header strings while the list is built.
 */
@SuppressLint("StaticFieldLeak")
class MyTicketsViewModel(
    private val context: Context,
    val repository: TicketsRepository,
    private val productsRepository: ProductsRepository,
    private val userLoginFlowHelper: UserLoginFlowHelper,
    private val deutscheBahnRepository: DeutscheBahnRepository,
    private val sparPassRepository: SparPassRepository,
    private val ciboRepository: CiboRepository,
    private val eTicketRepository: ETicketRepository,
    private val userRepository: UserRepository,
    private val ioDispatcher: CoroutineDispatcher,
    private val defaultDispatcher: CoroutineDispatcher
) : ViewModel() {

    /**
     * Holds a Result, so a failed product info load still arrives as a non-null value.
     */
    private val productInfoLiveData = ObservableValue<Result<ProductInfo>>()
    /**
     * Favourite product group ids, written by loadProducts, addFavourite and removeFavourite.
     */
    private val productsLiveData = ObservableValue<Set<String>>()
    /**
     * Non-transferable tickets published by loadActiveAndPastTickets.
     */
    private val sparPassLiveData = ObservableValue<List<Ticket>>()
    /**
     * Tickets from repository.anonymousTickets, published by loadProductNames and pooled with
     * sparPassLiveData when the list is built.
     */
    private val favouritesLiveData = ObservableValue<List<Ticket>>()
    /**
     * loadActiveAndPastTickets writes this first and loadExpiredTickets writes it afterwards, so
     * the loader that finishes last decides its content.
     */
    private val pastPurchasesLiveData = ObservableValue<List<Ticket>>()
    private val ticketsLiveData = ObservableValue<List<DBTicket>>()
    /**
     * Own subscriptions from loadSparPassesAndTickets; pastTicketsLiveData holds the transferable
     * ones.
     */
    private val activeTicketsLiveData = ObservableValue<List<Subscription>>()
    private val pastTicketsLiveData = ObservableValue<List<Subscription>>()
    private val ciboJourneyLiveData = ObservableValue<CiboJourney?>()
    private val ciboBunchesLiveData = ObservableValue<List<CiboBunchDTO>>()
    private val loggedInLiveData = ObservableValue<Boolean>()

    /**
     * Favourite product groups, recomputed by FavouriteProductFilter from the product info result
     * and the favourite id set.
     */
    private val combinedSources = MergedValue<List<ProductInfo.Group>>()
        .addingRequiredSources(productInfoLiveData, productsLiveData, FavouriteProductFilter)

    /**
     * Each of the eleven sources stays null until its loader publishes, so the block below must
     * cope with any of them being null.
     */
    private val combinedItems: LiveData<List<Item>> = MergedValue<List<Item>>().also {
        // The lambda receives the target first and then one value per source, in source order. So
        // sparPasses and favouriteProducts are the two ticket lists, products the favourite groups
        // and pastProducts the past purchases. deTickets are the DBTickets, activeSparPasses the
        // own subscriptions and pastSparPasses the transferable ones.
        it.addSources(
            productInfoLiveData,
            sparPassLiveData,
            favouritesLiveData,
            combinedSources,
            pastPurchasesLiveData,
            ticketsLiveData,
            activeTicketsLiveData,
            pastTicketsLiveData,
            ciboJourneyLiveData,
            ciboBunchesLiveData,
            loggedInLiveData
        ) { result, productInfo, sparPasses, favouriteProducts, products,
            pastProducts, deTickets, activeSparPasses, pastSparPasses, ciboJourney, ciboBunches, loggedIn ->
            // Rebuild only once product info is known and at least one list has arrived
            if (productInfo != null && !listOf(
                    sparPasses,
                    favouriteProducts,
                    products,
                    pastProducts,
                    deTickets,
                    activeSparPasses,
                    pastSparPasses,
                    ciboBunches
                ).all { it == null }
            ) {
                // This is null when product info failed to load, so the group lookups below yield
                // null and items are built without a group.
                val productInfoValue = productInfo.getOrNull()

                // The whole list is rebuilt from scratch on every change and assigned in one step.
                result.value = arrayListOf<Item>().apply {
                    // The check-in row leads the list for a logged-in user, with the running
                    // journey when there is one.
                    if (loggedIn == true) {
                        add(Item.CiboInfo(ciboJourney))
                    }

                    // Both ticket lists are pooled so that anonymous tickets go through the same
                    // active or past split.
                    val sparPassesMixedList =
                        sparPasses.orEmpty().toMutableList()
                    sparPassesMixedList.addAll(favouriteProducts.orEmpty())

                    val favProductNames = products.orEmpty()
                    val charges = pastProducts.orEmpty()
                    // One timestamp serves the whole rebuild, so every comparison below uses the
                    // same moment.
                    val currentDate = Date()

                    // Active means not canceled and ending after now; every other ticket goes to
                    // the past section. Example: a ticket that ended one minute ago lands in
                    // pastSparPassProducts.
                    val (activeSparPassProducts, pastSparPassProducts) = sparPassesMixedList.partition {
                        !it.isCanceled && currentDate < it.extraData.validity.validityEnd
                    }
                    // DBTickets are split by their end date alone, with no cancel check.
                    val (activeETickets, pastETickets) = deTickets.orEmpty().partition {
                        currentDate < it.validityEnd
                    }
                    val activeSparPasses = activeSparPasses.orEmpty()
                    val pastSparPasses = pastSparPasses.orEmpty()

                    // A subscription without validUntil never counts as expired here, while one
                    // whose validUntil equals now does.
                    fun isActiveSparPass(ticket: Subscription): Boolean {
                        val isExpired = ticket.validUntil?.let { it <= currentDate } ?: false
                        return !isExpired && ticket.state != SubscriptionState.CANCELED
                    }

                    // The section appears when there is any active ticket, past purchase or active
                    // DBTicket. Every past purchase is listed in this section, whatever its dates.
                    if (activeSparPassProducts.isNotEmpty() || charges.isNotEmpty() || activeETickets.isNotEmpty()) {
                        add(
                            Item.Header(
                                context.getString(R.string.my_active_tickets_header)
                            )
                        )

                        val actualizedSparPasses = arrayListOf<Item>()
                        // A ticket whose start is before now becomes an active item; an upcoming
                        // one becomes an inactive item.
                        actualizedSparPasses.addAll(activeSparPassProducts.map {
                            val productInfoV =
                                productInfoValue?.findGroupByProductId(it.extraData.product.productId)
                            when {
                                it.extraData.validity.validityStart < currentDate -> Item.TicketItemActive(
                                    it,
                                    productInfoV
                                )

                                else -> Item.TicketItemInactive(it, productInfoV)
                            }
                        })
                        actualizedSparPasses.addAll(activeETickets.map {
                            when {
                                it.validityStart < currentDate -> Item.DBTicketItemActive(it)
                                else -> Item.DBTicketItemInactive(it)
                            }
                        })

                        // The comparator puts the latest date first, and the partition below keeps
                        // that order within each group.
                        if (actualizedSparPasses.size > 1) {
                            actualizedSparPasses.sortWith(
                                ActiveItemDateComparator()
                            )
                        }

                        // Already valid items come before upcoming ones
                        val (inactive, active) = actualizedSparPasses.partition {
                            it is Item.TicketItemActive || it is Item.DBTicketItemActive
                        }

                        addAll(inactive)
                        addAll(active)

                        val actualizedPurchases = arrayListOf<Item>()

                        // Purchases are sorted by validity end, latest first, before being split
                        // into started and upcoming ones.
                        actualizedPurchases.addAll(
                            charges.sortedWith(
                                TicketDateDescComparator()
                            ).map {
                                val productInfoV =
                                    productInfoValue?.findGroupByProductId(it.extraData.product.productId)

                                when {
                                    it.extraData.validity.validityStart < currentDate -> Item.TicketItemActiveTransferable(
                                        it, productInfoV
                                    )

                                    else -> Item.TicketItemInactiveTransferable(it, productInfoV)
                                }
                            }
                        )

                        // The first part of this partition holds the started purchases, and it is
                        // added first.
                        val (active2, inactive2) =
                            actualizedPurchases.partition { it is Item.TicketItemActiveTransferable }
                        addAll(active2)
                        addAll(inactive2)
                    }

                    // Splits a list into the subscriptions that pass isActiveSparPass and the
                    // rest.
                    fun List<Subscription>.filterActiveSparPasses() =
                        partition { isActiveSparPass(it) }

                    val (activeLocalSparPasses, pastLocalSparPasses) = activeSparPasses.filterActiveSparPasses()
                    // Only the active part is kept, so expired or canceled transferable
                    // subscriptions appear in no section.
                    val (activeOtherSparPasses) = pastSparPasses.filterActiveSparPasses()

                    if (activeLocalSparPasses.isNotEmpty() || activeOtherSparPasses.isNotEmpty()) {
                        add(
                            Item.Header(
                                context.getString(R.string.my_sparpass_section_header)
                            )
                        )

                        val actualizedSparPasses = arrayListOf<Item>()
                        actualizedSparPasses.addAll(activeLocalSparPasses.map {
                            // A subscription has started when validFrom is at or before now.
                            if (it.validFrom <= currentDate) Item.SparPassItemActive(it) else Item.SparPassItemInactive(
                                it
                            )
                        })

                        // Started subscriptions are listed before upcoming ones.
                        val (started, notStarted) = actualizedSparPasses.partition { it is Item.SparPassItemActive }

                        addAll(started)
                        addAll(notStarted)

                        // The buffer is reused for the transferable subscriptions, which follow
                        // the own ones.
                        actualizedSparPasses.clear()

                        actualizedSparPasses.addAll(activeOtherSparPasses.map {
                            val hasStarted = it.validFrom <= currentDate
                            if (hasStarted) Item.SparPassItemActiveTransferable(it) else Item.SparPassItemInactiveTransferable(it)
                        })

                        val (started2, notStarted2) = actualizedSparPasses.partition { it is Item.SparPassItemActiveTransferable }

                        addAll(started2)
                        addAll(notStarted2)
                    }

                    if (favProductNames.isNotEmpty()) {
                        add(
                            Item.Header(
                                context.getString(R.string.my_favourites_header)
                            )
                        )
                        // A group whose id maps to SPARPASS becomes a subscription group item and
                        // any other group a default item; every one is flagged as a favourite.
                        addAll(favProductNames.map {
                            (when (it.toGroupId()) {
                                ProductInfo.GroupId.SPARPASS -> Item.SparPassProductGroupItem(it)
                                else -> Item.DefaultProductGroupItem(it)
                            }).apply {
                                this.isFavourite = (
                                    true
                                )
                            }
                        })
                    }

                    // This flag is read during each rebuild but is not an observed source, so a
                    // change to it shows only when some source changes next.
                    if (eTicketRepository.shouldShowETicket) {
                        add(Item.Header(context.getString(R.string.my_eTicket_header)))
                        add(Item.ETicketInstructions())
                    }

                    val pastCiboBunches = ciboBunches.orEmpty()
                    // The past section needs at least one past ticket, past DBTicket, expired or
                    // canceled own subscription, or check-in bunch.
                    if (pastSparPassProducts.isNotEmpty() || pastETickets.isNotEmpty() || pastLocalSparPasses.isNotEmpty() || pastCiboBunches.isNotEmpty()) {
                        add(
                            Item.Header(
                                context.getString(
                                    R.string.my_past_purchases_header
                                )
                            )
                        )

                        val pastItems = arrayListOf<Item>()
                        pastItems.addAll(
                            pastSparPassProducts.map {
                                val productInfoV =
                                    productInfoValue?.findGroupByProductId(it.extraData.product.productId)
                                Item.TicketItemPast(it, productInfoV)
                            }
                        )
                        pastItems.addAll(pastETickets.map { Item.DBTicketItemPast(it) })
                        // Expired or canceled own subscriptions reuse the inactive subscription
                        // item type.
                        pastItems.addAll(pastLocalSparPasses.map { Item.SparPassItemInactive(it) })
                        // A bunch whose price was optimized shows the optimized price, any other
                        // bunch its raw price.
                        pastItems.addAll(pastCiboBunches.map {
                            if (it.optimizedPrice != null) Item.CiboTicketPastOptimized(it) else Item.CiboTicketPastNonOptimzed(it)
                        })

                        // PastItemDateComparator puts the latest date first, which makes the ten
                        // items taken below the newest ones. Example: with 14 past items, the 4
                        // oldest are dropped.
                        if (pastItems.size > 1) {
                            pastItems.sortWith(PastItemDateComparator())
                        }

                        // Only the ten most recent past purchases are shown
                        addAll(pastItems.take(10))
                    }
                }
            }
        }
    }

    /**
     * tickets and items both expose the same merged list.
     */
    val tickets: LiveData<List<Item>> get() = items

    val items: LiveData<List<Item>> get() = combinedItems

    /**
     * A ticket to open once the list is shown; set from outside, cleared when handled.
     */
    val mutableOpenTicketId = MutableLiveData<String?>()
    val openTicketId: LiveData<String?> get() = mutableOpenTicketId

    /**
     * The call is not wrapped in runCatching, so a getFavourites failure leaves productsLiveData
     * unchanged and escapes the launched coroutine.
     */
    fun loadProducts(): Job {
        return viewModelScope.launch {
            productsLiveData.setValue(productsRepository.getFavourites())
        }
    }

    /**
     * Failure is published as a Result too. FavouriteProductFilter then yields no favourites, and
     * the list can still be built.
     */
    fun loadProductInfo(): Job {
        return viewModelScope.launch {
            productInfoLiveData.setValue(kotlin.runCatching {
                productsRepository.productInfo()
            })
        }
    }

    /**
     * Publishes the own and transferable subscriptions, then rethrows the first request's failure.
     * The returned Job therefore fails even when fallback data was shown.
     */
    fun loadSparPassesAndTickets(): Job {
        return viewModelScope.launch {
            val ticketListResult = kotlin.runCatching {
                sparPassRepository.passes(true, true)
            }
            // runCatching also catches cancellation, so this check stops a cancelled coroutine
            // before it publishes anything.
            ensureActive()
            // Falls back to a second request when the first one failed
            val ticketListFallback =
                ticketListResult.getOrNull() ?: kotlin.runCatching {
                    // If this second request also fails, an empty list is published.
                    sparPassRepository.passes(false, true)
                }.getOrNull() ?: listOf()

            ensureActive()
            // Transferable subscriptions go to pastTicketsLiveData and the rest to
            // activeTicketsLiveData.
            val (shared, own) = ticketListFallback.partition { it.isTransferable }
            activeTicketsLiveData.value = own
            pastTicketsLiveData.value = shared
            ticketListResult.getOrThrow()
        }
    }

    /**
     * A failure publishes an empty list and is not rethrown.
     */
    fun loadProductNames(): Job {
        return viewModelScope.launch {
            val productListResult = kotlin.runCatching {
                repository.anonymousTickets()
            }
            val productList = productListResult.getOrNull().orEmpty()
            favouritesLiveData.setValue(productList.map { it.ticket })
        }
    }

    fun loadActiveAndPastTickets(): Job {
        return viewModelScope.launch {
            val ticketListResult = kotlin.runCatching {
                repository.tickets()
            }
            // This is the same cancellation check as in loadSparPassesAndTickets.
            ensureActive()
            // Falls back to the locally stored tickets when fetching failed
            val ticketListFallback =
                ticketListResult.getOrNull() ?: kotlin.runCatching {
                    repository.tickets(false)
                }.getOrNull().orEmpty()

            ensureActive()
            // Transferable tickets become past purchases and the rest go to sparPassLiveData; the
            // first request's failure is rethrown afterwards.
            ticketListFallback.partition { it.isTransferable }.also {
                sparPassLiveData.value = it.second.map { it.ticket }
                pastPurchasesLiveData.value = it.first.map { it.ticket }
            }
            ticketListResult.getOrThrow()
        }
    }

    /**
     * Overwrites pastPurchasesLiveData with the transferable tickets, or with an empty list on
     * failure, then rethrows any failure.
     */
    fun loadExpiredTickets(): Job {
        return viewModelScope.launch {
            val productListResult = kotlin.runCatching {
                repository.transferableTickets()
            }
            val productList = productListResult.getOrNull().orEmpty()
            pastPurchasesLiveData.setValue(productList.map { it.ticket })
            productListResult.getOrThrow()
        }
    }

    /**
     * Returns once every loader has finished; join waits through failures without rethrowing them.
     */
    suspend fun loadAllTickets() {
        coroutineScope {
            listOf(
                loadProductInfo(),
                loadProducts(),
                launch {
                    loadActiveAndPastTickets().join()
                    loadExpiredTickets().join()
                },
                loadProductNames(),
                loadDeutscheBahnTickets(),
                loadSparPassesAndTickets(),
                loadCiboJourneys()
            ).forEach { it.join() }
        }
    }

    /**
     * Needs loadProducts to have published first; otherwise the !! throws inside the Deferred. The
     * new set is persisted and then published, so the favourite groups and the list rebuild.
     * Adding an id that is already present leaves the set unchanged.
     */
    fun addFavourite(id: String): Deferred<Unit> {
        val async = viewModelScope.async {
            val productList = productsLiveData.value!!
            val newList = productList + id
            productsRepository.setFavourites(newList)
            productsLiveData.setValue(newList)
        }
        return async
    }

    /** Like addFavourite; removing an id that is not a favourite leaves the set unchanged. */
    fun removeFavourite(id: String): Deferred<Unit> {
        val async = viewModelScope.async {
            // The same precondition holds: productsLiveData must already hold a set.
            val newList = productsLiveData.value!! - id
            productsRepository.setFavourites(newList)
            productsLiveData.setValue(newList)
        }
        return async
    }

    suspend fun loadProductsForGroup(id: ProductInfo.GroupId) =
        productsRepository.specificProduct(id)

    /**
     * Both must be set by attachFragment before ensureLoggedIn runs, or the lateinit access
     * throws.
     */
    lateinit var launcher: AuthorizationService.Launcher
    lateinit var fragment: Fragment

    fun attachFragment(fragment: Fragment) {
        this.launcher = userLoginFlowHelper.setup(fragment)
        this.fragment = fragment
    }

    /**
     * Anonymous products only refresh an existing login and always return true. Other products
     * return true only when ensureLogin yields credentials.
     */
    suspend fun ensureLoggedIn(product: ProductInfo.Group): Boolean {
        return if (product.anonymous) {
            userLoginFlowHelper.ensureLoginIsFresh(fragment, launcher)
            true
        } else {
            val userCredentials = userLoginFlowHelper.ensureLogin(
                fragment, launcher, product.toGroupId()
            )
            userCredentials != null
        }
    }

    /**
     * Both ticket file lookups run on ioDispatcher.
     */
    suspend fun loadTicketImage(ticket: DBTicket) =
        withContext(ioDispatcher) { deutscheBahnRepository.getTicketLayout(ticket) }

    suspend fun loadTicketFileUri(ticket: DBTicket) =
        withContext(ioDispatcher) { deutscheBahnRepository.getTicketContentUri(ticket) }

    /**
     * On failure an empty list replaces the DBTickets, and the failure is then rethrown.
     */
    fun loadDeutscheBahnTickets(): Job {
        return viewModelScope.launch {
            val result = kotlin.runCatching {
                deutscheBahnRepository.tickets()
            }
            ticketsLiveData.setValue(result.getOrNull().orEmpty())
            result.getOrThrow()
        }
    }

    /**
     * The running check-in journey, and for a logged-in user the past journey bunches. Failures
     * are swallowed: no journey and an empty list are published instead.
     */
    fun loadCiboJourneys(): Job {
        return viewModelScope.launch {
            // A failed login check counts as logged out, which also skips the history request.
            val loggedIn = kotlin.runCatching { userRepository.isLoggedIn() }.getOrDefault(false)
            // The journey is published before the login flag, so the list may be rebuilt once with
            // the journey known but without the check-in row.
            ciboJourneyLiveData.setValue(kotlin.runCatching { ciboRepository.getJourney() }.getOrNull())
            loggedInLiveData.setValue(loggedIn)
            val result = kotlin.runCatching {
                // History is fetched on ioDispatcher, and only for a logged-in user.
                if (loggedIn) withContext(ioDispatcher) { ciboRepository.getHistoricalJourneys() } else listOf()
            }
            ciboBunchesLiveData.setValue(result.getOrNull().orEmpty())
        }
    }

    /**
     * The past journey bunch the journey detail screen shows next.
     */
    fun selectCiboJourney(bunch: CiboBunchDTO) = ciboRepository.setJourneyDetail(bunch)

    /**
     * What the Deutschland-Ticket button on a ticket's details offers for its subscription.
     */
    enum class SubscriptionAction { CANCEL, RESTART, WITHDRAW }

    companion object

}
