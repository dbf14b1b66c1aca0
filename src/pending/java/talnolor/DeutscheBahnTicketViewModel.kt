/*
 * Backs a Deutsche Bahn ticket screen by restoring the chosen product from saved state and
 * deriving its label, travel class and price as LiveData. It also keeps the BahnCard and the
 * active ticket holder observable. Choosing a BahnCard refetches offers and swaps in the matching
 * product, and every derived value then follows it.
 */
package talnolor

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.miravex.rmv30.data.models.CustomerGroup
import com.miravex.rmv30.data.models.deutschebahn.BahnCard
import com.miravex.rmv30.data.models.deutschebahn.DeutscheBahnTravelClass
import kotlinx.coroutines.launch

internal class DeutscheBahnTicketViewModel(
    state: SavedStateHandle,
    private val ticketHoldersRepository: TicketHolderRepository,
    private val deutscheBahnRepository: DbTicketLoader,
) : ViewModel() {
    private val ticketSelection = TicketSelection.from(state)
    private val selectedProduct = MutableLiveData(ticketSelection.product())
    /**
     * For a product named "ICE 2. Klasse" whose travel class maps to something other than OTHER,
     * the label becomes "ICE"; with class OTHER the full name is kept.
     */
    val productLabel: LiveData<String> = selectedProduct
        .map {
            val hasTravelClass =
                DeutscheBahnTravelClass.toDeutscheBahnTravelClass(it.travelClass) != DeutscheBahnTravelClass.OTHER

            if (hasTravelClass) {
                it.productName.replace(classSuffixRegex, "")
            } else {
                it.productName
            }
        }
    val travelClass: LiveData<DeutscheBahnTravelClass> = selectedProduct
        .map { DeutscheBahnTravelClass.toDeutscheBahnTravelClass(it.travelClass) }
    /**
     * True only when the travel class maps to something other than OTHER.
     */
    val filteredTravelClass = travelClass
        .map { it != DeutscheBahnTravelClass.OTHER }
    val price: LiveData<Int> = selectedProduct
        .map { it.price.toInt() }
    val customerGroup = CustomerGroup.ADULTS
    val ticketTokenState = MutableLiveData<ActiveTicketHolder?>()
    private val bahnCardState = MutableLiveData(deutscheBahnRepository.bahnCard)
    val bahnCard: LiveData<out BahnCard?> = bahnCardState

    /**
     * Setting LiveData.value requires the main thread, so the calling coroutine must be on it when
     * fetchOffers returns.
     */
    suspend fun selectMatchingProduct(card: BahnCard) {
        deutscheBahnRepository.bahnCard = card
        bahnCardState.value = card

        val products = deutscheBahnRepository.fetchOffers(ticketSelection.query())
        // Matches by name and travel class against the product from the saved selection, not the
        // currently selected one; first throws NoSuchElementException when no offer matches.
        selectedProduct.value = products.first { product ->
            product.productName == ticketSelection.product().productName &&
                product.travelClass == ticketSelection.product().travelClass
        }
    }

    fun loadTicketHolders() = viewModelScope.launch {
        ticketHoldersRepository.removeExpiredTicketHolders()
    }

    fun getSelectedTicketToken() = selectedProduct.value!!.ticketToken

    /**
     * Runs in viewModelScope, so no result is stored if the view model is cleared before the
     * lookup finishes.
     */
    fun loadTicketToken() = viewModelScope.launch {
        ticketTokenState.value = ticketHoldersRepository.getActiveTicketHolder()
    }

    companion object {
        // Matches a trailing travel class suffix such as " 1. Klasse" in product names.
        private val classSuffixRegex =
            Regex("""\s[12]\. Klasse$""")
    }
}
