/*
 * Loads ticket offers for the query taken from the screen's navigation arguments and turns them
 * into the item list that DBProductsAdapter displays. loadItems first publishes only the BahnCard
 * info row. It then fetches offers from the DbTicketLoader, groups them by travel class, orders
 * the groups with TravelClassComparator, and publishes the full list of group titles and product
 * rows. bahnCardInfo reads the stored BahnCard from the same loader.
 */
package com.miravex.rmv30.ui.tickets.deutschebahn

import android.content.Context
import android.text.SpannableStringBuilder

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle

import com.miravex.rmv30.R
import com.miravex.rmv30.data.models.deutschebahn.BahnCard
import com.miravex.rmv30.data.models.deutschebahn.DBGatewayProduct
import com.miravex.rmv30.data.models.deutschebahn.DeutscheBahnProduct
import com.miravex.rmv30.data.models.deutschebahn.DeutscheBahnQuery
import com.miravex.rmv30.data.models.deutschebahn.DeutscheBahnTravelClass

import talnolor.BaseViewModel
import talnolor.DateFormatProvider
import talnolor.DbTicketLoader
import talnolor.PriceFormatter
import talnolor.TextSpanFormatter

internal class DBTicketsViewModel(
  private val repository: DbTicketLoader,
  private val annotatedStringService: TextSpanFormatter,
  private val context: Context,
  savedStateHandle: SavedStateHandle
) : BaseViewModel() {
  val query: DeutscheBahnQuery = DBTicketsFragmentArgs.fromSavedStateHandle(savedStateHandle).query

  private val mutableItems = MutableLiveData<ArrayList<DBProductsAdapter.Item>>()
  val items: LiveData<ArrayList<DBProductsAdapter.Item>> = mutableItems

  private val travelClassOrder = listOf(
    DeutscheBahnTravelClass.SECOND_CLASS, DeutscheBahnTravelClass.FIRST_CLASS,
    DeutscheBahnTravelClass.OTHER
  )

  private fun bahnCardInfo(): CharSequence {
    val cardName = repository.getBahnCard()
    return when (cardName) {
      BahnCard.NONE -> context.getString(R.string.db_card_discount_not_applied_info)
      else -> SpannableStringBuilder(
          annotatedStringService.formatText(R.string.db_card_discount_applied_info)
      ).apply {
        // replace "%s" with card name
        val position = indexOf("%s")
        // If the formatted text contains no "%s", it is shown unchanged, without the card name.
        if (position >= 0) replace(position, position + 2, cardName.toString(context))
      }
    }
  }

  suspend fun loadItems() {
    val data = ArrayList<DBProductsAdapter.Item>()
    data.add(DBProductsAdapter.Item.BahnCardInfo(bahnCardInfo()))
    // Published before the fetch so the info row is visible while offers load. LiveData.setValue
    // must run on the main thread, so this coroutine must resume there.
    mutableItems.value = data

    val products = repository.fetchOffers(query)
    // An empty result throws after the info row is already published, which leaves that single row
    // in items.
    if (products.isEmpty()) throw NoSuchElementException("No Products found.")

    // LinkedHashMap keeps offers in fetch order within each travel class, and the key sort below
    // does not reorder them.
    val precedences = LinkedHashMap<DeutscheBahnTravelClass, ArrayList<DBGatewayProduct>>()
    products.forEach {
      val travelClass = DeutscheBahnTravelClass.fromValue(it.travelClass)
      val list = precedences[travelClass] ?: ArrayList<DBGatewayProduct>().also { list ->
        precedences[travelClass] = list
      }

      list.add(it)
    }

    val sortedKeys = precedences.keys.sortedWith(TravelClassComparator())
    // True only when there is exactly one class and it is not OTHER; zero keys cannot occur after
    // the empty check. For example, offers only in SECOND_CLASS give no group title and full
    // names. SECOND_CLASS plus FIRST_CLASS give two titles, second class first. Offers only in
    // OTHER still get a title.
    val isSingleClass = sortedKeys.size <= 1 && (sortedKeys.size != 1 ||
        sortedKeys.last() != DeutscheBahnTravelClass.OTHER)

    for (key in sortedKeys) {
      if (!isSingleClass) data.add(DBProductsAdapter.Item.GroupTitle(key.toString(context)))

      val removeClass = !isSingleClass && key != DeutscheBahnTravelClass.OTHER

      for (product in precedences[key]!!) {
        // In a titled first-class or second-class group, the trailing class suffix is dropped, so
        // "Flexpreis 2. Klasse" becomes "Flexpreis". fromName then looks up this shortened name.
        val name = if (removeClass) product.productName.replace(Regex("\\s[12]\\. Klasse$"), "")
        else product.productName
        val cls = DeutscheBahnProduct.fromName(name)

        val type = context.getString(R.string.db_ticket_type_single_trip)
        val title = context.getString(
            R.string.db_ticket_button_price_available,
            PriceFormatter.format(DateFormatProvider.fromContext(context), product.price.toInt())
        )
        val header = cls?.infoHeader(context)
        val text = cls?.infoParagraph(context)

        data.add(DBProductsAdapter.Item.Product(type, name, title, header, text, product))
      }
    }

    mutableItems.value = data
  }

  private inner class TravelClassComparator : Comparator<DeutscheBahnTravelClass> {
    /**
     * Compares each class by its position in travelClassOrder. A class missing from that list gets
     * index -1 and sorts ahead of all the others.
     */
    override fun compare(first: DeutscheBahnTravelClass, second: DeutscheBahnTravelClass): Int =
      compareValues(travelClassOrder.indexOf(first), travelClassOrder.indexOf(second))
  }
}
