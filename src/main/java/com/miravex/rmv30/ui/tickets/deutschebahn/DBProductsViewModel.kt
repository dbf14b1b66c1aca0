/*
 * Builds the list of Deutsche Bahn ticket items for one query and publishes it through products.
 * loadProducts first emits a list holding only the BahnCard info. It then fetches products from
 * the repository, groups them by travel class in a fixed order, and emits the full list with
 * optional group titles and per-product texts. Both emissions use setValue on the same list
 * instance, so loadProducts must run on the main thread. getCardInfoText reads the repository's
 * current BahnCard each time it is called.
 */
package com.miravex.rmv30.ui.tickets.deutschebahn

import android.annotation.SuppressLint
import android.content.Context
import android.text.SpannableStringBuilder
import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import com.miravex.rmv30.R
import com.miravex.rmv30.data.models.deutschebahn.BahnCard
import com.miravex.rmv30.data.models.deutschebahn.DeutscheBahnProduct
import com.miravex.rmv30.data.models.deutschebahn.DeutscheBahnTravelClass
import com.miravex.rmv30.ui.text.AnnotatedStringService
import com.miravex.rmv30.data.repositories.deutschebahn.DeutscheBahnRepository
import androidx.lifecycle.MutableLiveData as ObservableValue
import com.miravex.rmv30.util.getLanguage
import androidx.lifecycle.ViewModel

@SuppressLint("StaticFieldLeak")
internal class DBProductsViewModel(
    private val repository: DeutscheBahnRepository,
    private val annotatedStringService: AnnotatedStringService,
    private val context: Context,
    savedStateHandle: SavedStateHandle
) : ViewModel() {

    /**
     * The search query comes from the navigation arguments held in the saved state.
     */
    val query = DBProductsFragmentArgs.fromSavedStateHandle(savedStateHandle).query

    private val mutableProducts = ObservableValue<List<DBProductsAdapter.Item>>()
    val products: LiveData<List<DBProductsAdapter.Item>> = mutableProducts

    /**
     * Display order of the groups; a class's position in this list is its sort key.
     */
    private val travelClasses = listOf(
            DeutscheBahnTravelClass.SECOND_CLASS,
            DeutscheBahnTravelClass.FIRST_CLASS,
            DeutscheBahnTravelClass.OTHER
    )

    private inner class TravelClassComparator : Comparator<DeutscheBahnTravelClass> {
        override fun compare(o1: DeutscheBahnTravelClass, o2: DeutscheBahnTravelClass): Int {
            // A class missing from travelClasses gets index -1 and therefore sorts before
            // SECOND_CLASS.
            return compareValues(travelClasses.indexOf(o1), travelClasses.indexOf(o2))
        }
    }

    fun getCardInfoText(): CharSequence {
        val card = repository.bahnCard

        return when (card) {
            BahnCard.NONE -> context.getString(R.string.db_card_discount_not_applied_info)
            else -> {
                SpannableStringBuilder(annotatedStringService.getString(R.string.db_card_discount_applied_info))
                    .apply {
                        // Only the first %s is replaced with the card name, and a string without
                        // one is shown unchanged. For "X %s", start is 2, so characters 2 up to 4
                        // are replaced.
                        val start = indexOf("%s")

                        if (start >= 0)
                            replace(start, start + 2, card.toString(context))
                    }
            }
        }
    }

    suspend fun loadProducts() {
        var productsList = mutableListOf<DBProductsAdapter.Item>()

        val cardInfo = getCardInfoText()
        productsList.add(DBProductsAdapter.Item.BahnCardInfo(cardInfo))
        mutableProducts.setValue(productsList)

        val dbProducts = repository.products(query)

        // An empty result throws after the card info item has already been emitted, so observers
        // keep seeing only that item.
        if (dbProducts.isEmpty())
            throw NoSuchElementException("No Products found.")

        // Group all products by travelClass
        val productsByTravelClass = dbProducts.groupByTo(
                mutableMapOf(),
                { product -> DeutscheBahnTravelClass.fromId(product.travelClass) }
        )

        val sortedTravelClasses =
                productsByTravelClass.keys
                        .sortedWith(TravelClassComparator())

        // Group titles and suffix stripping depend on this flag. {SECOND_CLASS} alone gives false,
        // so there is no title and names stay whole. {OTHER} alone gives true, so a title appears.
        // {SECOND_CLASS, FIRST_CLASS} also gives true.
        val hasMultipleTravelClasses =
                sortedTravelClasses.size > 1 || (sortedTravelClasses.size == 1 && sortedTravelClasses[0] == DeutscheBahnTravelClass.OTHER)

        for (travelClass in sortedTravelClasses) {

            // With titles shown, the class suffix in product names repeats the title, so it is
            // removed below except under OTHER. For example, "Flexpreis 2. Klasse" becomes
            // "Flexpreis".
            if (hasMultipleTravelClasses)
                productsList.add(DBProductsAdapter.Item.GroupTitle(travelClass.toString(context)))

            // strip a trailing " 1. Klasse" / " 2. Klasse" from the product name
            val removeClassLineFun: String.() -> String =
                    if (hasMultipleTravelClasses && travelClass != DeutscheBahnTravelClass.OTHER) {
                        { this.replace(Regex("\\s[12]\\. Klasse$"), "") }
                    } else {
                        { this }
                    }

            productsByTravelClass.getValue(travelClass).forEach {
                val productName = it.productName.removeClassLineFun()

                // forProductName may return null, in which case the item gets no info header or
                // paragraph.
                val product = DeutscheBahnProduct.forProductName(productName)

                val ticketType = context.getString(R.string.db_ticket_type_single_trip)
                val ticketPrice = context
                        .getLanguage()
                        .formatPrice(
                                it.price.toInt()
                        )

                val buttonText = context
                        .getString(
                                R.string.db_ticket_button_price_available,
                                ticketPrice
                        )

                productsList.add(
                        DBProductsAdapter.Item.Product(
                                ticketType,
                                productName,
                                buttonText,
                                product?.infoHeader(context),
                                product?.infoParagraph(context),
                                it
                        )
                )
            }
        }

        // The second emission delivers the same list object, now holding the card info followed by
        // all groups.
        mutableProducts.setValue(productsList)
    }
}
