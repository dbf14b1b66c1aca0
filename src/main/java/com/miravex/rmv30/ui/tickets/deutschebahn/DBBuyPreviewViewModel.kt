/*
 * Shows a Deutsche Bahn product picked for purchase, taken from the navigation arguments, and
 * derives its display name, travel class, whether that class is known, and its price through the
 * mapper objects. Each derived LiveData follows selectedProduct, so replacing the product updates
 * all of them. Choosing a BahnCard stores it in DeutscheBahnRepository, refetches the products for
 * the same query and swaps in the matching one. Ticket holder calls read the selected holder and
 * clear temporary holders in TicketHoldersRepository.
 */
package com.miravex.rmv30.ui.tickets.deutschebahn

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.miravex.rmv30.data.models.CustomerGroup
import com.miravex.rmv30.data.models.TicketHolder
import com.miravex.rmv30.data.models.deutschebahn.BahnCard
import com.miravex.rmv30.data.models.deutschebahn.DBGatewayProduct
import com.miravex.rmv30.data.repositories.deutschebahn.DeutscheBahnRepository
import com.miravex.rmv30.data.repositories.tickets.TicketHoldersRepository
import kotlinx.coroutines.launch

class DBBuyPreviewViewModel(
    state: SavedStateHandle,
    private val ticketHoldersRepository: TicketHoldersRepository,
    private val deutscheBahnRepository: DeutscheBahnRepository
) : ViewModel() {
    /**
     * Holds the navigation arguments. Its product seeds the view, and its query is reused whenever
     * products are refetched.
     */
    private val selection = DBBuyPreviewFragmentArgs.fromSavedStateHandle(state)

    private val selectedProduct = MutableLiveData<DBGatewayProduct>(selection.product)

    val productNames = selectedProduct.map(ProductNameMapper)

    val travelClasses = selectedProduct.map(TravelClassMapper)
    val travelClassKnown = travelClasses.map(TravelClassKnownFilter)

    val prices = selectedProduct.map(PriceParser)

    val customerGroup: CustomerGroup = CustomerGroup.ADULTS

    val pendingHolders = MutableLiveData<TicketHolder>()
    fun loadPendingHolders() = viewModelScope.launch {
        pendingHolders.value = ticketHoldersRepository.getSelectedTicketHolder()
    }

    fun checkTicketHolders() = viewModelScope.launch {
        ticketHoldersRepository.clearTemporaryHolders()
    }

    private val bahnCard = MutableLiveData<BahnCard>(deutscheBahnRepository.bahnCard)
    val bahnCardLive: LiveData<BahnCard> = bahnCard

    /**
     * The card is stored in the repository before refetching. The match is then found against the
     * original argument's name and class, not the current product, and first throws
     * NoSuchElementException if no product matches.
     */
    suspend fun selectBahnCard(selectedCard: BahnCard) {
        deutscheBahnRepository.bahnCard = selectedCard
        bahnCard.value = selectedCard

        selectedProduct.value = deutscheBahnRepository.products(selection.query)
            .first { it.productName == selection.product.productName && it.travelClass == selection.product.travelClass }
    }

    fun getTicketToken(): String {
        return selectedProduct.value!!.ticketToken
    }

    companion object {

        /**
         * For example "Sparpreis 1. Klasse" becomes "Sparpreis". Only the digits 1 and 2 match,
         * and the whitespace must come right before them.
         */
        val classSuffixPattern = Regex("\\s[12]\\. Klasse$") // match strings ending in something like " 1. Klasse"
    }
}
