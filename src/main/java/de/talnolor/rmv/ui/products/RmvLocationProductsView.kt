/*
 * Shows a location's products as a horizontal row of badges in a RecyclerView. The constructor
 * hands one mutable list to both the LocationBadgeAdapter and the spacing decoration. The public
 * setters refill the adapter's items and then call notifyDataSetChanged so the row redraws.
 * setLoading fills the row with null entries. setLocation turns each product into a ProductSignet,
 * drops repeated badge texts and updates the content description.
 */
package de.talnolor.rmv.ui.products

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import de.talnolor.android.R
import de.talnolor.data.Location
import talnolor.LocationBadgeAdapter
import talnolor.ProductSignet
import talnolor.SectionSpacingDecoration
import talnolor.toProductInfo
import talnolor.toProductInfoWithPrice

class RmvLocationProductsView(
    context: Context,
    attrs: AttributeSet?
) : RecyclerView(context, attrs) {

    private val productAdapter: LocationBadgeAdapter

    init {
        // The same list instance goes to the adapter and to SectionSpacingDecoration.
        val signets = mutableListOf<ProductSignet?>()
        productAdapter = LocationBadgeAdapter(signets)
        adapter = productAdapter
        layoutManager = LinearLayoutManager(getContext()).apply {
            orientation = LinearLayoutManager.HORIZONTAL
        }
        addItemDecoration(
            SectionSpacingDecoration(
                resources.getDimensionPixelSize(R.dimen.haf_rmv_spacing_xxxs),
                resources.getDimensionPixelSize(R.dimen.haf_rmv_spacing_s),
                resources.getDimensionPixelSize(R.dimen.haf_rmv_spacing_xxxs),
                signets
            )
        )
    }

    fun setLoading() {
        productAdapter.items.clear()
        // Three null entries replace any earlier badges.
        repeat(3) {
            productAdapter.items.add(null)
        }
        productAdapter.notifyDataSetChanged()
    }

    fun setLocation(location: Location?) {
        // A null location or null product list leaves signets null, which empties the row and
        // formats the description with an empty string.
        val signets = location?.products?.map {
            // For product classes 1 and 2 the badge text is the product's category
            if (listOf<Int>(1, 2).contains(it.productClass)) {
                val signet = it.toProductInfo(context, emptyList())
                ProductSignet(
                    backgroundColor = signet.backgroundColor,
                    text = it.category ?: "",
                    productClass = signet.productClass,
                    productCategory = signet.productCategory,
                    productIconRes = signet.productIconRes,
                    delayInMinutes = signet.delayInMinutes,
                    joinedTextList = signet.joinedTextList,
                )
            } else {
                it.toProductInfoWithPrice(context, emptyList(), null)
            }
        }?.distinctBy { it.text }

        productAdapter.items.clear()
        signets?.let { productAdapter.items.addAll(it) }
        productAdapter.notifyDataSetChanged()

        // The badge texts are joined with the default ", " separator, for example "S1, Bus 30",
        // and fill the accessibility description.
        contentDescription =
            context.getString(
                R.string.haf_rmv_alt_text_location_badges,
                signets?.joinToString(
                    transform = BadgeTextSelector
                ) ?: ""
            )
    }
}
