/*
 * ViewModel for the product selection screen: the repository's product groups are turned into list
 * items, marked with the persisted selected group ids, then filtered by a search query behind a
 * leading header. A universal link kept in the saved state is matched against the filtered list to
 * emit one target item, after which the link is cleared. loadProducts must run before
 * selectProduct or deselectProduct, whose `!!` on selectedIds otherwise throws. bindFragment must
 * run before startPurchaseFlow, and tracker must be set before selectProduct.
 */
package talnolor

import androidx.core.net.toUri
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope

import com.miravex.rmv30.data.models.products.ProductInfo
import com.miravex.rmv30.data.models.products.groupIdOfProductInfo

import talnolor.ProductListAdapter.Item

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class ProductSelectViewModel(
    val productsRepository:ProductInfoRepository,
    private val userLoginFlowHelper:LoginFlowController,
    state: SavedStateHandle,
):BaseViewModel(){
    private val productItems = MutableLiveData<List<Item>>()
    private val selectedIds = MutableLiveData<Set<String>>()
    /**
     * Sets the selected flag on the Product items in place and re-emits the same list, only once
     * both the items and the id set have values.
     */
    private val markedProducts = MediatorLiveData<List<Item>>().apply {
        addSources(productItems, selectedIds) { list, set ->
            if (list != null && set != null) {
                for (item in list) {
                    if (item is Item.Product) {
                        item.selected = set.contains(item.group.id)
                    }
                }
                value = list
            }
        }
    }

    val searchQuery = MutableLiveData("")
    val filteredProducts: LiveData<List<Item>> = MediatorLiveData<List<Item>>().apply {
        addSources(markedProducts, searchQuery) { list, query ->
            val items = listOf<Item>(Item.Header())
            if (list != null) {
                if (!query.isNullOrEmpty()) {
                    // Keeps products whose name contains all characters of the query in order
                    value = items + list.filterIsInstance<Item.Product>().filter { product ->
                        val name = product.group.name
                        // Example: query "dt" on "D-Ticket" finds 'd' at 0, then 't' at 2, so the
                        // product is kept; "td" finds 't' at 2, then no 'd' after 3, so it is
                        // dropped.
                        var index = 0
                        for (char in query) {
                            index = name.indexOf(char, index, ignoreCase = true)
                            if (index == -1) {
                                return@filter false
                            }
                            // Moving past the match makes a repeated query character need a second
                            // occurrence, so "aa" requires two a's.
                            index++
                        }
                        true
                    }
                } else {
                    value = items + list
                }
            } else {
                value = items
            }
        }
    }
    private val universalLink = state.getLiveData<String?>("universalLink")
    // Emits the product matching the ticket type of the universal link and consumes the link
    val universalLinkResult = MediatorLiveData<Item>().addingRequiredSources(filteredProducts, universalLink){ products, link ->
        val parsedLinked = runCatching {
            // A null or unparsable link fails inside runCatching, so nothing is emitted.
            UniversalLink.parse(link!!.toUri())
        }
        if (parsedLinked.isSuccess){
            val product = parsedLinked.getOrThrow()
            products.firstOrNull checkForTicket@{ listItem ->
                if (listItem !is Item.Product) {
                    return@checkForTicket false
                }
                return@checkForTicket when (product) {
                    is UniversalLink.SparpassLink -> {
                        listItem.group.groupIdOfProductInfo == ProductInfo.GroupId.SPARPASS
                    }

                    is UniversalLink.HessenTicketLink -> {
                        listItem.group.groupIdOfProductInfo == ProductInfo.GroupId.HESSEN
                    }

                    is UniversalLink.DTicketLink -> {
                        listItem.group.groupIdOfProductInfo == ProductInfo.GroupId.DEUTSCHLAND_TICKET
                    }
                    else -> false
                }
            }?.let { item ->
                value = item
                // Clearing the saved link stops later list updates from emitting the same item
                // again.
                universalLink.value = null
            }
        }
    }
    lateinit var tracker:Payload
    private lateinit var launcher:UserAuth.AuthOperations
    private lateinit var fragment: Fragment

    fun selectProduct(id:String): Job{
        return viewModelScope.launch {
            // Adding an id that is already selected leaves the set unchanged; the set is saved
            // before the LiveData update, so a failing save leaves the marks as they were.
            val selectedGroups = selectedIds.value!! + id
            productsRepository.saveSelectedGroups(selectedGroups)
            // Only selection is tracked; deselectProduct sends no event.
            tracker.track(TrackingEvent3.forProductId(id))
            selectedIds.value = selectedGroups
        }
    }
    fun deselectProduct(id:String): Job{
        return viewModelScope.launch {
            val selectedGroups = selectedIds.value!! - id
            productsRepository.saveSelectedGroups(selectedGroups)
            selectedIds.value = selectedGroups
        }
    }
    suspend fun startPurchaseFlow(group: ProductInfo.Group2): Boolean {
        // Anonymous groups skip the login check and always report success; other groups succeed
        // only when checkLoginAndProceed returns non-null.
        if(group.anonymous){
            userLoginFlowHelper.handleExistingAccount(fragment,launcher)
            return true
        }else{
            return userLoginFlowHelper.checkLoginAndProceed(
                fragment,
                launcher,
                group.groupIdOfProductInfo
            ) !=null
        }
    }

    suspend fun getProductGroup(groupId: ProductInfo.GroupId): ProductInfo.Group2{
        return productsRepository.findProductByGroup(groupId)
    }

    fun bindFragment(fragment: Fragment) {
        // Both lateinit fields used by startPurchaseFlow are assigned here.
        launcher = userLoginFlowHelper.getAuthRequest(fragment)
        this.fragment = fragment
    }

    suspend fun loadProducts() {
        // Selected ids are set before the items, so the marking step can run as soon as the items
        // arrive.
        selectedIds.value = productsRepository.awaitInitialization()
        val items = runCatching {
            val productInfo = productsRepository.getProductInfo()
            productInfo.categories.flatMap { category ->
                listOf(Item.CategoryTitle(category.title)) +
                        category.groups.map { group ->
                            when (group.groupIdOfProductInfo){
                                // Sparpass groups get their own item type; every other group
                                // becomes a RegularProduct.
                                ProductInfo.GroupId.SPARPASS -> Item.SparpassProduct(group)
                                else -> Item.RegularProduct(group)
                            }
                        }
            }
        }
        // On failure the list is emptied, so the filtered list shows only the header.
        productItems.value = items.getOrElse { emptyList() }
        // A failure is still rethrown after the list has been cleared
        items.getOrThrow()
    }
}
