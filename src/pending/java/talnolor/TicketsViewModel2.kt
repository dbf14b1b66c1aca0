/*
 * Builds the list shown on the tickets screen. Each loader fetches one kind of data from a
 * repository and writes it into its own MutableLiveData, and a MediatorLiveData merges them all
 * into one ordered list of headers and items, exposed as items. The product info and the favourite
 * ids first pass through ProductGroupFilter, which yields the favourite product groups; that list
 * then feeds the merge like any other source. refreshAll runs every LiveData loader and awaits
 * them, loading tickets before pending tickets, and attachFragment must be called before
 * requireLogin.
 */
package talnolor

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.miravex.rmv30.R
import com.miravex.rmv30.data.models.Ticket
import com.miravex.rmv30.data.models.products.ProductGroups
import com.miravex.rmv30.data.models.products.ProductInfo
import com.miravex.rmv30.data.models.subscription.SubscriptionState
import talnolor.TicketsAdapter.ListItem
import java.util.Date
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch

class TicketsViewModel2(
    private val context: Context,
    val repository: TicketPurchaseService,
    private val productsRepository: ProductInfoRepository,
    private val userLoginFlowHelper: LoginFlowController,
    private val deutscheBahnRepository: DbTicketLoader,
    private val sparPassRepository: SparpassSubscriptionManager,
    private val eTicketRepository: ETicketRepository,
) : BaseViewModel() {

    /**
     * Set together with fragment by attachFragment and read by requireLogin; reading either before
     * attachFragment throws UninitializedPropertyAccessException.
     */
    lateinit var launcher: AuthOperations.Launcher
    lateinit var fragment: Fragment

    /**
     * Holds a Result rather than a bare value, so a failed product load still reaches the merge;
     * tickets then get a null product and ProductGroupFilter yields no favourites.
     */
    private val productInfoLiveData: MutableLiveData<Result<ProductInfo>> = MutableLiveData()
    private val favouriteIdsLiveData: MutableLiveData<Set<String>> = MutableLiveData()
    private val ticketsLiveData: MutableLiveData<List<Ticket>> = MutableLiveData()
    private val storedTicketsLiveData: MutableLiveData<List<Ticket>> = MutableLiveData()
    private val pendingTicketsLiveData: MutableLiveData<List<Ticket>> = MutableLiveData()
    private val dbTicketsLiveData: MutableLiveData<List<DbTicket>> = MutableLiveData()
    private val sparPassesLiveData: MutableLiveData<List<Subscription>> = MutableLiveData()
    private val transferableSparPassesLiveData: MutableLiveData<List<Subscription>> = MutableLiveData()

    /**
     * Derives the favourite product groups from the product info and the favourite id set through
     * ProductGroupFilter; the merge below receives this group list, not the raw ids.
     */
    private val combinedProductInfo = MediatorLiveData<List<ProductInfo.Group2>>().addingRequiredSources(
        productInfoLiveData,
        favouriteIdsLiveData,
        ProductGroupFilter
    )

    /**
     * Recomputes the whole list whenever any source changes. Sections follow in a fixed order:
     * active tickets, spar passes, favourites, e-ticket info, then past purchases. Every header
     * except the e-ticket one is added only when its section has content.
     */
    private val combinedItems = MediatorLiveData<List<ListItem>>().apply {
        addSources(
            productInfoLiveData,
            ticketsLiveData,
            storedTicketsLiveData,
            combinedProductInfo,
            pendingTicketsLiveData,
            dbTicketsLiveData,
            sparPassesLiveData,
            transferableSparPassesLiveData,
        ) { productsResult, tickets, storedTickets, favourites, pendingTickets, dbTickets, sparPasses, transferableSparPasses ->

            productsResult ?: return@addSources

            // Nothing to show until at least one list has been loaded
            if (listOf(tickets, storedTickets, favourites, pendingTickets, dbTickets, sparPasses, transferableSparPasses).all { it == null }) {
                return@addSources
            }

            // Live and stored tickets are merged before the split by time, so a stored ticket is
            // placed exactly like a live one.
            val allTickets = tickets.orEmpty().toMutableList()
            allTickets.addAll(storedTickets.orEmpty())
            val favouriteProducts = favourites.orEmpty()
            val pending = pendingTickets.orEmpty()
            val dbTicketList = dbTickets.orEmpty()
            val sparPassList = sparPasses.orEmpty()
            val transferableSparPassList = transferableSparPasses.orEmpty()
            // One timestamp for the whole pass keeps every started, active and valid check
            // consistent with the others.
            val date = Date()

            // A ticket is active only if it is not canceled and now is before its validity end, so
            // a canceled ticket that ends tomorrow goes to the past section.
            val (activeTickets, pastTickets) = allTickets.partition { !it.isCanceled && date < it.details.validity.end }
            // DB tickets have no canceled check here and are split by validity end alone.
            val (activeDbTickets, pastDbTickets) = dbTicketList.partition { date < it.validityEnd }

            val combined = mutableListOf<ListItem>()
            // first active or upcoming/unknown
            if (activeTickets.isNotEmpty() || pending.isNotEmpty() || activeDbTickets.isNotEmpty()) {
                // The section also opens when only pending tickets exist and there is no active
                // ticket.
                combined += ListItem.Header(context.getString(R.string.my_active_tickets_header))
                val sectionItems = mutableListOf<ListItem>()
                sectionItems.addAll(activeTickets.map { ticket ->
                    val product = productsResult.getOrNull()?.findProduct(ticket.details.product.id)
                    // Regular tickets test a normalized start date, while DB and pending tickets
                    // compare their raw start with now.
                    if (TicketDates.normalize(ticket.details.validity.start) < date) {
                        ListItem.StartedTicket(ticket, product)
                    } else {
                        ListItem.NotStartedTicket(ticket, product)
                    }
                })
                sectionItems.addAll(activeDbTickets.map {
                    if (it.validityStart < date) ListItem.StartedDbTicket(it) else ListItem.NotStartedDbTicket(it)
                })
                // Sorting items in the section descending by date
                sectionItems.sortByDescending {
                    // Regular tickets are keyed by validity end and DB tickets by validity start.
                    when (it) {
                        is ListItem.TicketItem -> it.ticket.details.validity.end
                        is ListItem.DbTicketItem -> it.dbTicket.validityStart
                        else -> throw IllegalArgumentException("programmer error!")
                    }
                }
                // Already started items come before the not yet started ones
                val (startedItems, notStartedItems) = sectionItems.partition {
                    it is ListItem.StartedTicket || it is ListItem.StartedDbTicket
                }
                // sortByDescending is stable and partition keeps order, so each half stays sorted
                // latest first.
                combined.addAll(startedItems)
                combined.addAll(notStartedItems)
                // The buffer is reused for pending tickets, which come after all regular and DB
                // tickets rather than being sorted among them.
                sectionItems.clear()

                // Pending tickets are sorted before mapping, so the partition below again yields
                // started then not-started items, each latest first.
                sectionItems.addAll(pending.sortedByDescending { it.details.validity.end }.map { ticket ->
                    val product = productsResult.getOrNull()?.findProduct(ticket.details.product.id)
                    if (ticket.details.validity.start < date) {
                        ListItem.StartedPendingTicket(ticket, product)
                    } else {
                        ListItem.NotStartedPendingTicket(ticket, product)
                    }
                })
                val (startedPending, notStartedPending) = sectionItems.partition { it is ListItem.StartedPendingTicket }
                combined.addAll(startedPending)
                combined.addAll(notStartedPending)
            }

            // Passes that expired or were canceled are kept as invalidPasses for the past section.
            val (validPasses, invalidPasses) = sparPassList.partition {
                date < it.validUntil && it.state != SubscriptionState.CANCELED
            }
            // Only the valid half of the transferable passes is kept; expired or canceled
            // transferable passes appear in no section.
            val validTransferablePasses = transferableSparPassList.partition {
                date < it.validUntil && it.state != SubscriptionState.CANCELED
            }.first

            if (validPasses.isNotEmpty() || validTransferablePasses.isNotEmpty()) {
                combined += ListItem.Header(context.getString(R.string.my_sparpass_section_header))
                val sectionItems = mutableListOf<ListItem>()
                sectionItems.addAll(validPasses.map {
                    // A pass counts as started from validFrom inclusive, while a ticket's start
                    // must lie strictly before now.
                    if (it.validFrom <= date) ListItem.StartedSparPass(it) else ListItem.SparPass(it)
                })
                val (startedPasses, otherPasses) = sectionItems.partition { it is ListItem.StartedSparPass }
                combined.addAll(startedPasses)
                combined.addAll(otherPasses)
                sectionItems.clear()

                sectionItems.addAll(validTransferablePasses.map {
                    if (it.validFrom <= date) ListItem.StartedTransferableSparPass(it) else ListItem.TransferableSparPass(it)
                })
                val (startedTransferable, otherTransferable) = sectionItems.partition {
                    it is ListItem.StartedTransferableSparPass
                }
                combined.addAll(startedTransferable)
                combined.addAll(otherTransferable)
            }

            // favouriteProducts is the filtered group list from combinedProductInfo, which is
            // empty when the product info failed to load.
            if (favouriteProducts.isNotEmpty()) {
                combined += ListItem.Header(context.getString(R.string.my_favourites_header))
                combined.addAll(favouriteProducts.map { product ->
                    val item: ListItem.FavouriteItem = when (ProductGroups.groupIdOfProductInfo(product)) {
                        ProductInfo.GroupId.SPARPASS -> ListItem.FavouriteSparPassProduct(product)
                        else -> ListItem.FavouriteProduct(product)
                    }
                    // Each item in this section is flagged as a favourite.
                    item.isFavourite = true
                    item
                })
            }

            // This section depends only on the repository flag, not on any loaded data.
            if (eTicketRepository.enabled) {
                combined += ListItem.Header(context.getString(R.string.my_eTicket_header))
                combined += ListItem.ETicketInfo()
            }

            if (pastTickets.isNotEmpty() || pastDbTickets.isNotEmpty() || invalidPasses.isNotEmpty()) {
                combined += ListItem.Header(context.getString(R.string.my_past_purchases_header))
                val pastItems = mutableListOf<ListItem>()
                pastItems.addAll(pastTickets.map { ticket ->
                    val product = productsResult.getOrNull()?.findProduct(ticket.details.product.id)
                    ListItem.PastTicket(ticket, product)
                })
                pastItems.addAll(pastDbTickets.map { ListItem.PastDbTicket(it) })
                // Invalid non-transferable passes reuse the plain SparPass item in the past
                // section.
                pastItems.addAll(invalidPasses.map { ListItem.SparPass(it) })
                // Sorting past purchases descending by date
                pastItems.sortByDescending {
                    // Subscriptions are keyed by validUntil, falling back to validFrom when it is
                    // null.
                    when (it) {
                        is ListItem.TicketItem -> it.ticket.details.validity.end
                        is ListItem.DbTicketItem -> it.dbTicket.validityStart
                        is ListItem.SubscriptionItem -> it.subscription.validUntil ?: it.subscription.validFrom
                        else -> throw IllegalArgumentException("programmer error!")
                    }
                }
                // Only the ten most recent past purchases are shown
                combined.addAll(pastItems.take(10))
            }

            // Each pass replaces the whole list; nothing is diffed here.
            value = combined
        }
    }

    suspend fun cancelTicket(ticket: DbTicket) = deutscheBahnRepository.getTicketFile(ticket)

    suspend fun reactivateTicket(ticket: DbTicket) = deutscheBahnRepository.getTicketUri(ticket)

    /**
     * Completes without a result; a failure from the repository is kept in the returned Deferred.
     */
    fun loadFavourites() = viewModelScope.async {
        favouriteIdsLiveData.value = productsRepository.getFavouriteIds()
    }

    suspend fun loadProductsForGroup(groupId: ProductInfo.GroupId) = productsRepository.findProductByGroup(groupId)

    /**
     * runCatching stores a failure in the LiveData instead of failing the Deferred, so awaiting
     * this load does not throw from the repository call.
     */
    fun loadProductInfo() = viewModelScope.async {
        productInfoLiveData.value = runCatching {
            productsRepository.getProductInfo()
        }
    }

    fun loadSparPasses() = viewModelScope.async {
        // The first call's Result is kept so its failure can be rethrown at the end even when the
        // fallback call succeeds.
        val result = runCatching { sparPassRepository.getActiveSubscriptions(true, true) }
        // ensureActive stops a cancelled load before it makes a second call or writes to the
        // LiveData.
        ensureActive()
        val subscriptions = result.getOrNull()
            ?: runCatching { sparPassRepository.getActiveSubscriptions(false, true) }.getOrNull()
            ?: emptyList()
        ensureActive()
        // Transferable and other passes go to separate LiveData, which the merge handles
        // differently.
        val (transferable, other) = subscriptions.partition { it.transferable }
        sparPassesLiveData.value = other
        transferableSparPassesLiveData.value = transferable
        // The lists are published first; then the original failure, if any, fails the Deferred so
        // refreshAll's await throws.
        result.getOrThrow()
    }

    fun loadStoredTickets() = viewModelScope.async {
        // Failures are swallowed and an empty list is published, so this Deferred does not fail
        // from the repository call.
        val entries = runCatching { repository.getStoredTickets() }
            .getOrNull()
            .orEmpty()
        storedTicketsLiveData.value = entries.map { it.ticket }
    }

    fun loadDbTickets() = viewModelScope.async {
        val result = runCatching { deutscheBahnRepository.getTickets() }
        // On failure an empty list is published, replacing any earlier DB tickets, before the
        // failure is rethrown.
        dbTicketsLiveData.value = result.getOrNull().orEmpty()
        result.getOrThrow()
    }

    fun loadTickets() = viewModelScope.async {
        val result = runCatching { repository.getActiveTickets() }
        ensureActive()
        // On failure this falls back to the cached active tickets, then to an empty list.
        val entries = result.getOrNull()
            ?: runCatching { repository.getCachedActiveTickets(false) }.getOrNull()
            ?: emptyList()
        ensureActive()
        // Entries marked pending go to the pending list, which loadPendingTickets may later
        // overwrite.
        val (pendingEntries, otherEntries) = entries.partition { it.isPending }
        ticketsLiveData.value = otherEntries.map { it.ticket }
        pendingTicketsLiveData.value = pendingEntries.map { it.ticket }
        result.getOrThrow()
    }

    fun loadPendingTickets() = viewModelScope.async {
        val result = runCatching { repository.getPendingTickets() }
        // This replaces whatever pending list loadTickets published.
        pendingTicketsLiveData.value = result.getOrNull().orEmpty().map { it.ticket }
        result.getOrThrow()
    }

    suspend fun refreshAll() {
        // The load functions run in viewModelScope, not in this scope, so an await that throws
        // ends refreshAll with that exception but leaves the other loads running.
        coroutineScope {
            listOf(
                loadProductInfo(),
                loadFavourites(),
                async {
                    loadTickets().await()
                    loadPendingTickets().await()
                },
                loadStoredTickets(),
                loadDbTickets(),
                loadSparPasses(),
            ).forEach { it.await() }
        }
    }

    /**
     * Needs loadFavourites to have completed, since the !! throws if the set was never loaded. The
     * set is saved before it is published, and adding an id that is already present leaves the set
     * unchanged.
     */
    fun addFavourite(id: String) = viewModelScope.launch {
        val newSet = favouriteIdsLiveData.value!! + id
        productsRepository.saveSelectedGroups(newSet)
        favouriteIdsLiveData.value = newSet
    }

    fun attachFragment(fragment: Fragment) {
        // Must run before requireLogin, which reads both fields set here.
        this.launcher = userLoginFlowHelper.getAuthRequest(fragment)
        this.fragment = fragment
    }

    /**
     * Anonymous products trigger the login check but always return true; all others return true
     * only when checkLoginAndProceed returns a non-null value.
     */
    suspend fun requireLogin(product: ProductInfo.Group2): Boolean {
        if (product.anonymous) {
            userLoginFlowHelper.checkLogin(fragment, launcher)
            return true
        }
        return userLoginFlowHelper.checkLoginAndProceed(
            fragment,
            launcher,
            ProductGroups.groupIdOfProductInfo(product),
        ) != null
    }

    /**
     * Exposes the merged list as read-only LiveData, so observers cannot write to it.
     */
    val items: LiveData<List<ListItem>>
        get() = combinedItems


    /** Keeps the products of the product info whose ids are among the favourites. */
    object ProductGroupFilter : (MediatorLiveData<List<ProductInfo.Group2>>, Result<ProductInfo>?, Set<String>) -> Unit {
        /**
         * The !! requires a non-null Result. On success it flattens every category's groups and
         * keeps those whose id is in favourites; on failure it publishes an empty list. Example:
         * favourites {a, c} with categories [[a, b], [c]] give [a, c].
         */
        override fun invoke(receiver: MediatorLiveData<List<ProductInfo.Group2>>, productInfo: Result<ProductInfo>?, favourites: Set<String>) {
            productInfo!!
                .onSuccess {
                    receiver.value = it
                        .categories
                        .flatMap { category -> category.groups.filter { group -> favourites.contains(group.id) } }
                }
                .onFailure {
                    receiver.value = emptyList()
                }
        }
    }

    companion object
}
