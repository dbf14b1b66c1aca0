package com.miravex.rmv30.ui.tickets.alltickets

import androidx.core.net.toUri
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.miravex.rmv30.data.models.products.ProductInfo
import com.miravex.rmv30.data.models.products.toGroupId
import com.miravex.rmv30.data.services.auth.AuthorizationService
import com.miravex.rmv30.data.services.auth.UserLoginFlowHelper
import haf.MergedValue
import haf.ObservableValue
import com.miravex.rmv30.data.repositories.products.ProductsRepository
import com.miravex.rmv30.ui.tickets.SharedTicketsAdapter as TicketList
import com.miravex.rmv30.data.services.tracking.TrackingService
import com.miravex.rmv30.data.models.tracking.TrackingEvent
import com.miravex.rmv30.data.models.misc.UniversalLink
import com.miravex.rmv30.util.addSources
import com.miravex.rmv30.util.addingRequiredSources
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * all tickets viewmodel
 */
class AllTicketsViewModel(
    val productsRepository: ProductsRepository,
    private val userLoginFlowHelper: UserLoginFlowHelper,
    state: SavedStateHandle,
) : ViewModel() {

    lateinit var tracker: TrackingService

    /**
     * Set only by attachFragment. ensureLoggedIn throws until attachFragment has run.
     */
    private lateinit var launcher: AuthorizationService.Launcher
    private lateinit var fragment: Fragment

    /** are populated by [loadTickets] */
    private val ticketItems = ObservableValue<List<TicketList.Item>>()

    /** are populated by [loadTickets] */
    private val selectedIds = ObservableValue<Set<String>>()

    /** are populated from [ticketItems] and [selectedIds] */
    private val markedTickets = MergedValue<List<TicketList.Item>>().apply {
        addSources(ticketItems, selectedIds, TicketSelectionMarker)
    }

    /** live data for searching tickets */
    val searchQuery = ObservableValue("")

    /** are populated from [markedTickets] and [searchQuery] */
    val visibleTickets: LiveData<List<TicketList.Item>> = MergedValue<List<TicketList.Item>>().apply {
        addSources(markedTickets, searchQuery, TicketSearchFilter)
    }

    /**
     * Kept in the SavedStateHandle under "universalLink", so a link that has not matched yet is
     * still pending after the state is restored.
     */
    private val pendingUniversalLink = state.getLiveData<String>("universalLink")

    val selectedTicket = MergedValue<TicketList.Item>().addingRequiredSources(
        visibleTickets,
        pendingUniversalLink,
    ) { result, valueCollection, link ->
        val parsedLinkResult = runCatching {
            // A null or unparseable link throws here and is caught. The result is then a failure
            // and nothing is selected.
            UniversalLink.parse(link!!.toUri())
        }
        if (parsedLinkResult.isSuccess) {
            val parsedLink = parsedLinkResult.getOrThrow()
            // stops at the first matching item, otherwise all visible tickets are checked
            val foundProduct = valueCollection.firstOrNull { item ->
                if (item !is TicketList.Item.ProductGroupItem) {
                    // Headers and other non-product items never match. Returning early lets the
                    // checks below use item.product.
                    return@firstOrNull false // typesafety for when below!
                }
                when (parsedLink) {
                    is UniversalLink.BuyDTicket -> item.group.toGroupId() == ProductInfo.GroupId.DEUTSCHLAND_TICKET
                    is UniversalLink.BuyHessenTicket -> item.group.toGroupId() == ProductInfo.GroupId.HESSEN
                    is UniversalLink.BuySparPass -> item.group.toGroupId() == ProductInfo.GroupId.SPARPASS
                    else -> false
                }
            } // foundProduct is only set when a match is found
            if (foundProduct != null) {
                result.setValue(foundProduct)
                // Clearing the link stops later list changes, such as a new search, from selecting
                // the ticket again.
                pendingUniversalLink.setValue(null)
            }
            // otherwise nothing to set and the link stays pending
        }
    }

    /**
     * initialize the launcher on the Fragment
     */
    fun attachFragment(fragment: Fragment) {
        launcher = userLoginFlowHelper.setup(fragment)
        this.fragment = fragment
    }

    /**
     * Add [id] to the [selectedIds] and track the selection
     *
     * @return [Job]
     */
    fun selectTicket(id: String) = viewModelScope.launch {
        // Non-null only after loadTickets has run. Called earlier, the launched job fails here.
        val currentIds = selectedIds.value!!
        val newIds = currentIds + id
        // Saved before anything else. If saving throws, the observed set stays unchanged and
        // nothing is tracked. Adding an id that is already present leaves the set as it is.
        productsRepository.setFavourites(newIds)

        tracker.track(TrackingEvent.TICKET_FAVOURITE(id))
        selectedIds.setValue(newIds)
    }

    /**
     * Remove [id] from [selectedIds]
     *
     * @return [Job]
     */
    fun deselectTicket(id: String) = viewModelScope.launch {
        // Requires loadTickets first. Removing an id that is absent saves the same set again.
        val currentIds = selectedIds.value!!
        val newIds = currentIds - id
        productsRepository.setFavourites(newIds)

        selectedIds.setValue(newIds)
    }

    /**
     * Load all available tickets from [ProductsRepository]
     */
    suspend fun loadTickets() {
        // Set before the products, so the marker already has the ids when ticketItems arrives. If
        // this throws, ticketItems keeps its old value.
        selectedIds.setValue(productsRepository.getFavourites())

        val result = runCatching {
            val products = productsRepository.productInfo()
            // Each group becomes its header followed by its products, so groups of 2 and 3
            // products give 7 items. Products of the SPARPASS group become SparpassItem.
            products.categories.flatMap { productGroup ->
                listOf(TicketList.Item.Header(productGroup.title)) + productGroup.groups.map { ticket ->
                    when (ticket.toGroupId()) {
                        ProductInfo.GroupId.SPARPASS -> TicketList.Item.SparPassProductGroupItem(ticket)
                        else -> TicketList.Item.DefaultProductGroupItem(ticket)
                    }
                }
            }
        }
        // On failure the list becomes null, which leaves only the page header visible. The error
        // is then rethrown to the caller.
        ticketItems.setValue(result.getOrNull())
        result.getOrThrow()
    }

    /**
     * Ensure, that the user is logged in, using the [fragment] and the [launcher].
     *
     * @param product the product wanting to be selected
     * @return [Boolean] true after the general login, otherwise whether the login for the group of [product] gave a result
     */
    suspend fun ensureLoggedIn(product: ProductInfo.Group): Boolean {
        // For group-independent products the login result is not checked and true is returned.
        return if (product.anonymous) {
            userLoginFlowHelper.ensureLoginIsFresh(fragment, launcher)
            true
        } else {
            userLoginFlowHelper.ensureLogin(fragment, launcher, product.toGroupId()) != null
        }
    }

    suspend fun fetchProductGroup(group: ProductInfo.GroupId) =
        productsRepository.specificProduct(group)
}
